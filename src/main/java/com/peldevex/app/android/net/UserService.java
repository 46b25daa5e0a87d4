/*
 * Declares three RxJava-returning Retrofit POST calls that all target the same /api/data path and
 * answer with a CommonDown body. getYzm sends every argument in the query string, while login and
 * reg are form-encoded so their pwd argument can go in the request body as a field.
 */
package com.peldevex.app.android.net;

import com.peldevex.app.android.bean.down.CommonDown;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface UserService {

    //发送手机验证码
    @POST("/api/data")
    Observable<CommonDown> getYzm(@Query("key") String key,
                                  @Query("code") String code,
                                  @Query("type") int type);

    //登陆接口
    @FormUrlEncoded
    @POST("/api/data")
    Observable<CommonDown> login(@Query("key") String key,
                                 @Query("code") String code,
                                 @Field("pwd") String pwd);

    //注册接口
    @FormUrlEncoded
    @POST("/api/data")
    Observable<CommonDown> reg(@Query("key") String key,
                               @Query("type") int type,
                               @Query("code") String code,
                               @Field("pwd") String pwd,
                               @Query("check") String check);
}
