/*
 * Collects the parameters of one simulated betting request on top of CommonUpBean, storing values
 * through getters and setters with no further logic. Besides the documented fields, it keeps a
 * code type, a filter type, three boolean modes and two counters. Unset fields take Java defaults
 * (0, false, null), except track_count and is_try, which start at 1. The key lives in this class's
 * own field, read and written by the overridden getKey and setKey.
 */
package com.peldevex.app.android.bean.up;

/**
 * desc   :模拟投注
 * 参数 下注信息    key:用户id  lotid:彩种id
 *                playid--- 玩法id
 *                issue_count---- 期次序列长度
 *                type--- key值
 *                code--- 投注内容
 *                note_count---注数
 *                money --单价，单位 元
 *                multiple --倍数
 *                min_profit_rate --- 最小盈利回报率%
 *                max_loss --- 最大累计亏损值
 *                min_profit --- 最小回报（本金+盈利）
 *                max_issue --- 最大追号期数
 *                continue_issue --- 是否连续投注(1-是,0-否)
 */
public class TestResultUp extends CommonUpBean {
    /**
     * Not among the documented parameters; it stays 0 until setCode_type is called, and no range
     * is checked.
     */
    private int code_type;
    private boolean isAptitude;//是否是保底模式

    public void setMaxStop(boolean maxStop) {
        isMaxStop = maxStop;
    }

    /**
     * Both this flag and isProfit default to false, so a request built without their setters has
     * those modes off.
     */
    private boolean isMaxStop = false;

    public void setProfit(boolean profit) {
        isProfit = profit;
    }

    private boolean isProfit = false;


    /**
     * Returns a plain int that is 0 until setFilter_type is called; any value is accepted.
     */
    public int getFilter_type() {
        return filter_type;
    }

    public void setFilter_type(int filter_type) {
        this.filter_type = filter_type;
    }

    private int filter_type;

    public int getCode_type() {
        return code_type;
    }

    public void setCode_type(int code_type) {
        this.code_type = code_type;
    }

    public boolean isAptitude() {
        return isAptitude;
    }

    public void setAptitude(boolean aptitude) {
        isAptitude = aptitude;
    }

    /**
     * Overrides the superclass accessor to return the private key field below. A key set through
     * setKey here is therefore read back from this class, not from any storage in CommonUpBean.
     */
    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    private String key;

    public String getLotid() {
        return lotid;
    }

    public void setLotid(String lotid) {
        this.lotid = lotid;
    }

    public String getPlayid() {
        return playid;
    }

    public void setPlayid(String playid) {
        this.playid = playid;
    }

    public int getIssue_count() {
        return issue_count;
    }

    public void setIssue_count(int issue_count) {
        this.issue_count = issue_count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getNote_count() {
        return note_count;
    }

    public void setNote_count(int note_count) {
        this.note_count = note_count;
    }

    /**
     * An int, so a unit price with a fractional part cannot be held here.
     */
    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    /**
     * A double, so fractional percentages such as 12.5 fit, while max_loss and min_profit are
     * whole ints.
     */
    public double getMin_profit_rate() {
        return min_profit_rate;
    }

    public void setMin_profit_rate(double min_profit_rate) {
        this.min_profit_rate = min_profit_rate;
    }

    public int getMax_loss() {
        return max_loss;
    }

    public void setMax_loss(int max_loss) {
        this.max_loss = max_loss;
    }

    public int getMin_profit() {
        return min_profit;
    }

    public void setMin_profit(int min_profit) {
        this.min_profit = min_profit;
    }

    /**
     * Kept as a String rather than an int, like continue_issue, whose 1/0 flag is passed as text.
     */
    public String getMax_issue() {
        return max_issue;
    }

    public void setMax_issue(String max_issue) {
        this.max_issue = max_issue;
    }

    public String getContinue_issue() {
        return continue_issue;
    }

    public void setContinue_issue(String continue_issue) {
        this.continue_issue = continue_issue;
    }

    private String lotid;
    private String playid; // 玩法id
    private int issue_count;
    private int type;
    private String code;
    private int note_count;
    private int money;
    private int multiple;
    private double min_profit_rate;
    private int max_loss;
    private int min_profit;
    private String max_issue;
    private String continue_issue;

    public void setTrack_count(int track_count) {
        this.track_count = track_count;
    }

    public int getTrack_count() {
        return track_count;
    }

    /**
     * Starts at 1, not 0, so a request that never calls setTrack_count still asks for one rollover
     * issue.
     */
    private int track_count=1;//滚存期数

    public void setIs_try(int is_try) {
        this.is_try = is_try;
    }

    public int getIs_try() {
        return is_try;
    }

    /**
     * Also starts at 1, so following the trial number stays on unless another value is set; the
     * setter stores any int unchecked.
     */
    private int is_try=1;//是否按试机号追号

    public boolean isMaxStop() {
        return isMaxStop;
    }

    public boolean isProfit() {
        return isProfit;
    }

}
