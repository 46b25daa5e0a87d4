/*
 * Holds a fixed column of the numbers 1 to 35 beside four string columns. Each list is created
 * once and never swapped out, because each setter clears its list and refills it, so a list taken
 * from a getter earlier reflects later updates.
 */
package com.peldevex.app.android.bean.down.msg;

import java.util.ArrayList;
import java.util.List;

public class FrontColdHotBean {

    private List<String> time30,time50,time100,time_omit,num;

    public FrontColdHotBean(){
        time30=new ArrayList<>(33);
        time50=new ArrayList<>(33);
        time100=new ArrayList<>(33);
        time_omit=new ArrayList<>(33);
        num=new ArrayList<>(33);
        // The bound 36 is exclusive, giving the strings "1" to "35": 35 entries, which is more
        // than the initial capacity of 33.
        for(int i=1;i< 36;i++){
            num.add(String.valueOf(i));
        }
    }


    public List<String> getNum() {
        return num;
    }

	public List<String> getTime30() {
		return time30;
	}

	public void setTime30(List<String> time30) {
        this.time30.clear();
        this.time30.addAll(time30);
	}

	public List<String> getTime50() {
		return time50;
	}

	public void setTime50(List<String> time50) {
        this.time50.clear();
        this.time50.addAll(time50);
	}

	public List<String> getTime100() {
		return time100;
	}

	public void setTime100(List<String> time100) {
        this.time100.clear();
        this.time100.addAll(time100);
	}

	public List<String> getTime_omit() {
		return time_omit;
	}

	public void setTime_omit(List<String> time_omit) {
        this.time_omit.clear();
        this.time_omit.addAll(time_omit);
	}
}
