/*
 * Retrofit endpoints resolved against the base URL HttpCore sets: a GET of the root and a
 * verification-code post.
 */
package com.peldevex.app.android.net;

import com.peldevex.app.android.bean.down.CommonDown;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface DnsService {

    /**
     * Returns the raw body as a String, which the scalars converter HttpCore always registers
     * makes possible.
     */
    @GET("/")
    Call<String> getDnsJson();

    @POST("/api/data")
    Observable<CommonDown> getYzm(@Query("key") String key,
                                  @Query("code") String code,
                                  @Query("type") int type);
}
