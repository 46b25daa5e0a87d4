/*
 * Declares purchase, trend, draw-detail, history, feedback and winning-check requests. All post to
 * /api/data with values in the query string and return the raw body as a String, because
 * HttpCore.getLotteryAPI registers only the scalars converter for this service.
 */
package com.peldevex.app.android.net;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Apart from the last three methods, each call ends with userid, password and timestamp after its
 * own fields.
 */
public interface LotteryService {

    //购彩接口
    @POST("/api/data")
    Observable<String> getLotteryListInfo(@Query("key") String key,
                                          @Query("lotid") int lotid,
                                          @Query("type") int type,
                                          @Query("userid") int userid,
                                          @Query("password") String password,
                                          @Query("timestamp") String timestamp);

    /**
     * match_date is an int here, so the date must be passed as a number.
     */
    @POST("/api/data")
    Observable<String> getChooseNineInfo(@Query("key") String key,
                                         @Query("lotid") int lotid,
                                         @Query("match_date") int match_date,
                                         @Query("userid") int userid,
                                         @Query("password") String password,
                                         @Query("timestamp") String timestamp);


    //走势图&历史开奖数据接口
    @POST("/api/data")
    Observable<String> getLotteryTread(@Query("key") String key,
                                       @Query("lotid") int lotid,
                                       @Query("issue_count") int issue_count,
                                       @Query("userid") int userid,
                                       @Query("password") String password,
                                       @Query("timestamp") String timestamp);

    /**
     * issue_code picks one issue and is an int.
     */
    @POST("/api/data")
    Observable<String> getLotteryDetail(@Query("key") String key,
                                        @Query("lotid") int lotid,
                                        @Query("issue_code") int issue_code,
                                        @Query("userid") int userid,
                                        @Query("password") String password,
                                        @Query("timestamp") String timestamp);

    /**
     * Same parameter list as getLotteryTread; only the key value separates the two requests.
     */
    @POST("/api/data")
    Observable<String> getLotteryHistoryIssue(@Query("key") String key,
                                              @Query("lotid") int lotid,
                                              @Query("issue_count") int issue_count,
                                              @Query("userid") int userid,
                                              @Query("password") String password,
                                              @Query("timestamp") String timestamp);

    //意见反馈
    @POST("/api/data")
    Observable<String> sendSurggest(@Query("key") String key,
                                    @Query("usercode") String usercode,
                                    @Query("username") String username,
                                    @Query("phone") String phone,
                                    @Query("content") String content,
                                    @Query("userid") int userid,
                                    @Query("password") String password,
                                    @Query("timestamp") String timestamp);

    /**
     * One of three calls here without userid, password or timestamp; money, note_count, multiple
     * and issuecount are ints.
     */
    @POST("/api/data")
    Observable<String> getTestResult(@Query("key") String key,
                                     @Query("lotid") int lotid,
                                     @Query("playid") int playid,
                                     @Query("code") String code,
                                     @Query("money") int money,
                                     @Query("note_count") int note_count,
                                     @Query("multiple") int multiple,
                                     @Query("issuecount") int issuecount);


    /**
     * test_winning_no is a String, so its text is sent as given.
     */
    @POST("/api/data")
    Observable<String> getWinInfo(@Query("key") String key,
                                  @Query("test_winning_no") String test_winning_no,
                                  @Query("type") int type);


    /**
     * Same as getWinInfo plus two int values, begin_issue and end_issue.
     */
    @POST("/api/data")
    Observable<String> getWinDetail(@Query("key") String key,
                                    @Query("test_winning_no") String test_winning_no,
                                    @Query("type") int type,
                                    @Query("begin_issue") int begin_issue,
                                    @Query("end_issue") int end_issue);

}
