/*
 * Defines shared event codes. Fixed strings and ints cover identifiers and play types, followed by
 * a run of int codes numbered by incrementing one private counter during class initialisation. The
 * counter is read and advanced in declaration order. So the first counted code is 0, each next one
 * is one higher, and QUERY_THIRDPARTY ends at 50. The numbers therefore depend entirely on where
 * each constant sits.
 */
package com.peldevex.app.android.constant;

/**
 * 记录EventBus事件的code
 */

public class EventCode {
    /**
     * Must stay declared above the first CODE_INC++ initializer, since using it earlier by simple
     * name would be an illegal forward reference. It advances once per counted constant, so it
     * holds 51 after initialisation.
     */
    private static int CODE_INC = 0;
    /**
     * A string, so it cannot collide with any counted int code.
     */
    public static final String USER_ID = "200";


    public static final String TREND_DATA_CHANGED = "com.micai.caimi.app.trend";

    public static final String PERSONAL_KEY = "personal_key";
    public static final String PERSONAL_VALUE = "shoucai_youxuan";

    //QQ相关常量 - S
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    //QQ相关常量 - E

    //微信的
    public static final String WXAPP_ID = "YOUR_WX_APP_ID";
    public static final String WXAPP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String WX_STATE = "cp_youxuan_app"; //唯一标识


   //小米配置
    public static final long XIAO_MI_APP_ID = 0L;
    public static final String XIAO_MI_REDIRECT_URI = "https://mi.com/";

    //成功和失败的返回信息code
    public static final int QUEST_SUCCESS = 1;
    /**
     * These reuse 1 and 0, the same numbers the counter gives QUERY_AWARD_TEST_RESULT and
     * DIALOG_OF_NORMAL_CHOICE_PHOTO_CALLBACK, so the two groups must not be compared against each
     * other.
     */
    public static final int QUEST_FAIL = 0;


    /**玩法类型
     */
    public static final int PLAY_TYPE_RANDOM_TWO = 2;
    /**
     * Play types run contiguously from 2 to 13, so a range check of 2 to 13 covers all of them; no
     * type uses 0 or 1.
     */
    public static final int PLAY_TYPE_RANDOM_THREE = 3;
    public static final int PLAY_TYPE_RANDOM_FOUR = 4;
    public static final int PLAY_TYPE_RANDOM_FIVE = 5;
    public static final int PLAY_TYPE_RANDOM_SIX = 6;
    public static final int PLAY_TYPE_RANDOM_SEVEN = 7;
    public static final int PLAY_TYPE_RANDOM_EIGHT = 8;
    public static final int PLAY_TYPE_FIRST_ONE = 9;
    public static final int PLAY_TYPE_TWO_DIR = 10;
    public static final int PLAY_TYPE_TWO_GRO = 11;
    public static final int PLAY_TYPE_THREE_DIR = 12;
    public static final int PLAY_TYPE_THREE_GRO = 13;


    public static final String FILE_CONTENT_FILEPROVIDER = "com.peldevex.app.android.fileprovider";

    /**
     * From here each code takes CODE_INC++: this one gets 0, QUERY_AWARD_TEST_RESULT 1,
     * QUERY_AWARD_RANGE 2, and so on. These values are not compile-time constants. They cannot be
     * used as switch case labels, and callers read them at run time instead of inlining them.
     * Inserting, removing or reordering an entry shifts every code after it, which breaks any
     * value stored or compared outside this build.
     */
    public static final int DIALOG_OF_NORMAL_CHOICE_PHOTO_CALLBACK = CODE_INC++;

    /**
     * 查询模拟开奖结果
     */
    public static final int QUERY_AWARD_TEST_RESULT = CODE_INC++;

    /**
     * 查询开奖期数
     */
    public static final int QUERY_AWARD_RANGE = CODE_INC++;

    /**
     * 查询重号遗漏
     */
    public static final int QUERY_OMIT_TWO = CODE_INC++;
    /**
     * 查询基础号码
     */
    public static final int QUERY_OMIT = CODE_INC++;

    /**
     * 查询斜连
     */
    public static final int QUERY_OMIT_FOUR = CODE_INC++;
    /**
     * 查询跨度
     */
    public static final int QUERY_OMIT_FIVE = CODE_INC++;
    /**
     * 和值
     */
    public static final int QUERY_OMIT_SIX = CODE_INC++;

    /**
     * 大小
     */
    public static final int QUERY_OMIT_SEVEN = CODE_INC++;
    /**
     * 奇偶
     */
    public static final int QUERY_OMIT_EIGHT = CODE_INC++;
    /**
     * 奇偶型态
     */
    public static final int QUERY_OMIT_NINE = CODE_INC++;

    /**
     * 验证第三方是否注册
     */
    public static final int QUERY_VALIDATE_THIRD_LOGIN = CODE_INC++;

    /**
     * 微信第二步登陆
     */
    public static final int QUERY_WE_CHAT_LOGIN_SECOND_STEP = CODE_INC++;


    /**
     * 获取微信个人信息
     */
    public static final int QUERY_WE_CHAT_USER_INFO = CODE_INC++;

    /**
     * 请求验证码
     */
    public static final int QUERY_VALIDATE_CODE = CODE_INC++;

    /**
     * 退出登录
     */
    public static final int LOGOUT = CODE_INC++;

    /**
     * 选五走势
     */
    public static final int QUERY_CHOSE_FIVE_TREND = CODE_INC++;

    /**
     * 查询当前期数开奖
     */
    public static final int QUERY_CURRENT_AWARD = CODE_INC++;
    /**
     * 查询走势数据
     */
    public static final int QUERY_DOUBLE_BALL_TREND = CODE_INC++;
    /**
     * 查询遗漏排行
     */
    public static final int QUERY_OMIT_RANK_ON_RESULT = CODE_INC++;
    /**
     * 第三方登录
     */
    public static final int THIRD_TYPE_LOGIN = CODE_INC++;
    /**
     * 上传图片
     */
    public static final int HTTP_POST_UPLOAD_IMG = CODE_INC++;
    /**
     * 修改密码(注册)
     */
    public static final int HTTP_POST_CHANGE_PASSWORD_OR_REGISTER = CODE_INC++;
    /**
     * 账号登录
     */
    public static final int HTTP_POST_NATIVE_LOGIN = CODE_INC++;
    /**
     * 修改手机号
     */
    public static final int HTTP_POST_CHANGE_PHONE = CODE_INC++;
    /**
     * 修改用户信息
     */
    public static final int HTTP_POST_CHANGE_NICKNAME_AND_PIC = CODE_INC++;
    /**
     * 作品页接口
     */
    public static final int QUERY_BET_TRANSCRIPT = CODE_INC++;

    /**
     * 单一作品详情
     */
    public static final int QUERY_BET_TRANSCRIPT_INFO = CODE_INC++;
    /**
     * 查询预售未购买彩种
     */
    public static final int QUERY_SALE_LOT_ISSUE = CODE_INC++;

    /**
     * 猜你喜欢
     */
    public static final int QUERY_LIKE_BET = CODE_INC++;

    /**
     * 首页banner数据
     */
    public static final int QUERY_BANNERS_OF_HOME = CODE_INC++;

    /**
     * 查询新闻数据
     */
    public static final int QUERY_NEWS_OF_HOME = CODE_INC++;

    /**
     * 资讯详情
     */
    public static final int QUERY_NEWS_DETAIL = CODE_INC++;

    /**
     * 查询版本信息
     */
    public static final int QUERY_VERSION=CODE_INC++;

    /**
     * 更新背景
     */
    public static final int QUERY_UPDATA_BG=CODE_INC++;
    /**
     * 停止追号
     */
    public static final int HTTP_POST_STOP_CHASE=CODE_INC++;

    /**
     * 玩法说明
     */
    public static final int QUERY_GAME_EXPLAIN = CODE_INC++;

    /**
     * 技巧
     */
    public static final int QUERY_ARTICLE = CODE_INC++;

    /**
     * 查询分享
     */
    public static final int QUERY_SHARE_WAY = CODE_INC++;
    /**
     * 查询分享内容
     */
    public static final int QUERY_SHARE_CONTENT = CODE_INC++;
    /**
     * 查询分享结果
     */
    public static final int QUERY_SHARE_BACK = CODE_INC++;



    /**
     * 查询签到情况
     */
    public static final int QUERY_SIGN_IN = CODE_INC++;
    /**
     * 用户签到
     */
    public static final int HTTP_SIGN_IN = CODE_INC++;
    /**
     * 绑定手机获得金币
     */
    public static final int HTTP_BIND_CODE = CODE_INC++;
    /**
     * 查询个人竞币
     */
    public static final int QUERY_COIN = CODE_INC++;
    /**
     * 个人中心banner
     */
    public static final int QUERY_BANNER = CODE_INC++;
    /**
     * 首页开屏
     */
    public static final int QUERY_HOME_PAGE_START_UP = CODE_INC++;
    /**
     * 发送设备信息
     */
    public static final int HTTP_SEND_DEIVCES_INFO = CODE_INC++;
    /**
     * 查询反馈数量
     */
    public static final int QUERY_FEEDBACK_COUNT = CODE_INC++;
    /**
     * DNS
     */
    public static final int QUERY_DNS = CODE_INC++;
    /**
     * 查询第三方
     */
    public static final int QUERY_THIRDPARTY = CODE_INC++;

}
