/*
 * Declares the home-page information-list and banner requests; both post to /api/data and differ
 * only by their parameters, key among them, with bodies parsed by Gson into InfoListBean and
 * BannerBean.
 */
package com.peldevex.app.android.net;

import com.peldevex.app.android.bean.BannerBean;
import com.peldevex.app.android.bean.InfoListBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface InfoListService {

    //首页资讯列表
    @POST("/api/data")
    Observable<InfoListBean> getInfoList(@Query("key") String key,
                                         @Query("refer_type") int refer_type,
                                         @Query("current_page") int current_page,
                                         @Query("page_size") int page_size,
                                         @Query("order_type") String order_type,
                                         @Query("userid") int userid,
                                         @Query("password") String password,
                                         @Query("timestamp") String timestamp);

    //Banner 列表
    @POST("/api/data")
    Observable<BannerBean> getBanner(@Query("key") String key,
                                     @Query("from") int from,
                                     @Query("position") int position);
}
