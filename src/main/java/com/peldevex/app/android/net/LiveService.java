/*
 * Declares the live-match requests. Each posts to /api/data with all values in the query string
 * and returns the raw body as a String for the caller to parse. HttpCore.getLiveAPI registers only
 * the scalars converter for this service, so return types must stay String.
 */
package com.peldevex.app.android.net;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getLiveInfo, getOBetInfo, getScoreInfo, getRecordInfo, getSBetInfo and getYBetInfo have
 * identical parameter lists, so the requests they send differ only in the key value the caller
 * passes.
 */
public interface LiveService {
    /**
     * The one paged call: current_page and page_size pick the slice; match_date and
     * league_short_name are strings here, while match_status and order_type are ints.
     */
    @POST("/api/data")
    Observable<String> getLiveList(@Query("key") String key,
                                   @Query("lotid") int lotid,
                                   @Query("match_date") String match_date,
                                   @Query("league_short_name") String league_short_name,
                                   @Query("match_status") int match_status,
                                   @Query("current_page") int current_page,
                                   @Query("page_size") int page_size,
                                   @Query("order_type") int order_type,
                                   @Query("userid") int userid,
                                   @Query("password") String password,
                                   @Query("timestamp") String timestamp);

    /**
     * Same request shape as getLiveList but without date, league, paging or ordering values.
     */
    @POST("/api/data")
    Observable<String> getGameList(@Query("key") String key,
                                   @Query("lotid") int lotid,
                                   @Query("match_status") int match_status,
                                   @Query("userid") int userid,
                                   @Query("password") String password,
                                   @Query("timestamp") String timestamp);

    /**
     * match_date is an int here, unlike the String in getLiveList, so the date must be passed as a
     * number.
     */
    @POST("/api/data")
    Observable<String> getLiveInfo(@Query("key") String key,
                                   @Query("lotid") int lotid,
                                   @Query("cc_number") int cc_number,
                                   @Query("match_date") int match_date,
                                   @Query("userid") int userid,
                                   @Query("password") String password,
                                   @Query("timestamp") String timestamp);

    /**
     * Retrofit writes each int query value as decimal text, e.g. lotid 90 becomes "lotid=90".
     */
    @POST("/api/data")
    Observable<String> getOBetInfo(@Query("key") String key,
                                   @Query("lotid") int lotid,
                                   @Query("cc_number") int cc_number,
                                   @Query("match_date") int match_date,
                                   @Query("userid") int userid,
                                   @Query("password") String password,
                                   @Query("timestamp") String timestamp);

    /**
     * The only call here with company_id, sent as a String between match_date and userid.
     */
    @POST("/api/data")
    Observable<String> getOBetData(@Query("key") String key,
                                   @Query("lotid") int lotid,
                                   @Query("cc_number") int cc_number,
                                   @Query("match_date") int match_date,
                                   @Query("company_id") String company_id,
                                   @Query("userid") int userid,
                                   @Query("password") String password,
                                   @Query("timestamp") String timestamp);

    /**
     * Parameters match getLiveInfo; only the key value sent tells the requests apart.
     */
    @POST("/api/data")
    Observable<String> getScoreInfo(@Query("key") String key,
                                    @Query("lotid") int lotid,
                                    @Query("cc_number") int cc_number,
                                    @Query("match_date") int match_date,
                                    @Query("userid") int userid,
                                    @Query("password") String password,
                                    @Query("timestamp") String timestamp);

    /**
     * Same parameters again; userid, password and timestamp close the query as in most calls here.
     */
    @POST("/api/data")
    Observable<String> getRecordInfo(@Query("key") String key,
                                     @Query("lotid") int lotid,
                                     @Query("cc_number") int cc_number,
                                     @Query("match_date") int match_date,
                                     @Query("userid") int userid,
                                     @Query("password") String password,
                                     @Query("timestamp") String timestamp);

    /**
     * Parameters match getLiveInfo; like every method here it returns the unparsed body.
     */
    @POST("/api/data")
    Observable<String> getSBetInfo(@Query("key") String key,
                                   @Query("lotid") int lotid,
                                   @Query("cc_number") int cc_number,
                                   @Query("match_date") int match_date,
                                   @Query("userid") int userid,
                                   @Query("password") String password,
                                   @Query("timestamp") String timestamp);

    /**
     * Same parameters as getSBetInfo; only the key value differs.
     */
    @POST("/api/data")
    Observable<String> getYBetInfo(@Query("key") String key,
                                   @Query("lotid") int lotid,
                                   @Query("cc_number") int cc_number,
                                   @Query("match_date") int match_date,
                                   @Query("userid") int userid,
                                   @Query("password") String password,
                                   @Query("timestamp") String timestamp);
}
