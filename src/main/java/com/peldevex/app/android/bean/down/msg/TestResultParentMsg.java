/*
 * Summarizes one test run: long money totals and largest loss, int counts of issues, reaches,
 * intervals and the longest run, a ratio and a number as strings, and a list of child results. No
 * field is derived from another here, and the ratio string is stored as given, not computed from
 * the totals.
 */
package com.peldevex.app.android.bean.down.msg;

import com.peldevex.app.android.bean.down.TestResultChildBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestResultParentMsg implements Serializable {
	
	private long spend_total;
	
	private long profit_total;

	private int issue_count;
	
	private int reach_count;
	
	/**
	 * Set independently of the interval list; nothing here keeps it equal to interval.size().
	 */
	private int interval_count;
	
	private int max_continue;
	
	private long max_loss ;
	
	private String profit_loss_ratio;
	
	private String test_winning_no;
	
	/**
	 * Starts as an empty list, so a fresh instance returns a list rather than null. setInterval
	 * stores the given reference as is, so passing null or a shared list replaces this default,
	 * and later changes to that list show here.
	 */
	private List<TestResultChildBean> interval=new ArrayList<TestResultChildBean>();

	public long getSpend_total() {
		return spend_total;
	}

	public void setSpend_total(long spend_total) {
		this.spend_total = spend_total;
	}

	public long getProfit_total() {
		return profit_total;
	}

	public void setProfit_total(long profit_total) {
		this.profit_total = profit_total;
	}

	public int getIssue_count() {
		return issue_count;
	}

	public void setIssue_count(int issue_count) {
		this.issue_count = issue_count;
	}

	public int getReach_count() {
		return reach_count;
	}

	public void setReach_count(int reach_count) {
		this.reach_count = reach_count;
	}

	public int getInterval_count() {
		return interval_count;
	}

	public void setInterval_count(int interval_count) {
		this.interval_count = interval_count;
	}

	public int getMax_continue() {
		return max_continue;
	}

	public void setMax_continue(int max_continue) {
		this.max_continue = max_continue;
	}

	public long getMax_loss() {
		return max_loss;
	}

	public void setMax_loss(long max_loss) {
		this.max_loss = max_loss;
	}

	public String getProfit_loss_ratio() {
		return profit_loss_ratio;
	}

	public void setProfit_loss_ratio(String profit_loss_ratio) {
		this.profit_loss_ratio = profit_loss_ratio;
	}

	public String getTest_winning_no() {
		return test_winning_no;
	}

	public void setTest_winning_no(String test_winning_no) {
		this.test_winning_no = test_winning_no;
	}

	public List<TestResultChildBean> getInterval() {
		return interval;
	}

	public void setInterval(List<TestResultChildBean> interval) {
		this.interval = interval;
	}
	
}
