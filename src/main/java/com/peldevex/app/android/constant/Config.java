/*
 * Gathers app-wide constants: request keys written as six-digit strings, paging and module
 * numbers, one mutable user id and a base URL. Most are compile-time constants. BASE_URL is
 * computed once from DynamicDnsUtils when the class is first initialised.
 */
package com.peldevex.app.android.constant;

import com.peldevex.app.android.utils.DynamicDnsUtils;

public class Config {




    /**
     * A mutable static shared across the process; it starts as an empty string until some code
     * assigns it.
     */
    public static String userid = "";//用户信息



    /**
     * Primitive and String constants with literal values are inlined into calling classes at
     * compile time. Changing one here takes effect only after those callers are recompiled.
     */
    public static final boolean DEBUG = false;
    public static final String TAG = "cmapp";
    public static final String FILE_NAME = "cmapp";

    /**
     * Not a constant expression. It is evaluated once during static initialisation by asking the
     * DynamicDnsUtils singleton for its API URL and appending a slash, so a URL changed afterwards
     * is not picked up here.
     */
    public static final String BASE_URL = DynamicDnsUtils.getInstance().getApi_url() + "/";

    public static final String BANNER_KEY = "910000";
    public static final String USER_LOGIN = "911000";//登录 key
    public static final String USER_REG = "911002";//注册 key
    public static final String USER_GETYZM = "911004";//验证码
    public static final String GAME_KEY = "136000";//开奖 key
    public static final String INFO_KEY = "501600";//开奖详情 key
    public static final String OBET_KEY = "136900";//胜负玩法 key
    public static final String OBET_DETAIL_KEY = "136910";//胜负玩法详情 key
    public static final String YBET_KEY = "137000";//让球玩法 key
    public static final String YBET_DETAIL_KEY = "137010";//让球玩法详情 key
    public static final String SBET_KEY = "137100";//比分玩法 key
    public static final String SBET_DETAIL_KEY = "137110";//比分玩法详情 key
    public static final String SCORE_KEY = "136700";//比分 key
    public static final String RECODE_KEY = "136500";//战绩 key
    public static final String LIVE_KEY = "136100";//直播 key
    /**
     * Has the same value as GAME_KEY, so code comparing by value cannot tell the two apart.
     */
    public static final String LIVE_DATE_GAME = "136000";//直播 key

    /**
     * The lottery keys below use the 3000xx range; the choose-five keys use 2000xx.
     */
    public static final String LOTTERY_NOW_ISSUE_KEY = "300010";//当前期号开奖时间
    public static final String LOTTERY_HISTORY = "300011";//历史开奖信息
    public static final String LOTTERY_DETAIL_KEY = "300012";//开奖详情
    public static final String CHOOSE_FIVE_RESULT_KEY = "200010";//选5模拟投注
    public static final String CHOOSE_FIVE_WIN_KEY = "200011";//选5模拟投注
    public static final String CHOOSE_FIVE_WIN_DETAIL_KEY = "200012";//选5模拟投注
    public static final String LIVE_BROADCAST_KEY = "136400";
    /**
     * Shares its value with CHOOSE_FIVE_WIN_KEY, so a value-based lookup cannot distinguish them.
     */
    public static final String TOOL_PEI = "200011";//赔率计算器

    public static final String SURGGEST_KEY = "400010";//专家推荐

    /**用户注册时的类型，1为注册，2为修改密码
     */
    public static final int USER_REGTYPE_REG = 1;
    public static final int USER_REGTYPE_PWD = 2;

    /**赛果的模块
     */
    public static final int TYPE_TOP_KEY = 1;//重要赛事
    public static final int TYPE_NUMBER_KEY = 2;//数字彩赛事
    public static final int TYPE_SPORTS_KEY = 3;//竞彩赛事
    public static final int TYPE_INDURSTRY_KEY = 4;//行业数据


    public static final int LOTTERY_NO_ALL_KEY=0;
    public static final String LOTTERY_TREND ="300020";//开奖号码

    public static final int CHOOSE_THREE_PLAY_KEY = 22003;

    /**
     * -1 and 1 mark the two live states, leaving 0 as neither.
     */
    public static final int LIVE_NEND=-1;
    public static final int LIVE_END=1;
    public static final int LIVE_BASKETBALL = 10; //直播篮球标识
    public static final int LIVE_FOOTBALL = 9;//直播足球标识
    /**
     * Page numbering starts at 1, not 0.
     */
    public static final int INDEX = 1;//页码索引

    public static final int SIZE = 10;//分页大小
    public static final int NUMBER = 5005;
    public static final int DATE = 20170602;
    public static final int LIVE_ORDER_TYPE_TIME=1;//按时间排序
    public static final int LIVE_ORDER_TYPE_TOP=0;//按照热门
    private static int ConfigCode = 0;

    public static final String SP_INDEX="index";//和服务器对接相关的数据

    public static final int CHOOSE_FIVE_KEY=22;
    public static final int ISSUE_COUNT=30;

}
