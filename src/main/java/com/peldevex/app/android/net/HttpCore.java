/*
 * Builds Retrofit proxies for the app's API interfaces. getInstance keeps one HttpCore per process
 * holding the first Context given; each get*API call builds a new Retrofit and OkHttpClient
 * against DynamicDnsUtils' current API address plus "/", so a changed address applies to the next
 * proxy created. Info-list, user and DNS services get scalars then Gson converters; live and
 * lottery services get scalars only, matching their String results. Every request carries a
 * form-encoded Content-Type header and a 5-second connect timeout, with full body logging in debug
 * builds.
 */
package com.peldevex.app.android.net;

import android.content.Context;

import com.peldevex.app.android.BuildConfig;
import com.peldevex.app.android.utils.DynamicDnsUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpCore{

    public Context mContext;

    private HttpCore(){
    }

    private HttpCore(Context context){
        this.mContext = context;
    }

    private static HttpCore instance = null;

    /**
     * Double-checked locking; calls after the first return the existing instance and ignore their
     * context argument.
     */
    public static HttpCore getInstance(Context context){
        if (instance==null){
            synchronized (HttpCore.class){
                if (instance==null){
                    instance = new HttpCore(context);
                }
            }
        }
        return instance;
    }

    public InfoListService getInfoListAPI(){
        return createRetrofit(InfoListService.class);
    }

    public LiveService getLiveAPI(){
        // The true argument only selects the overload without Gson; its value is never read.
        return createRetrofit(LiveService.class, true);
    }

    public LotteryService getLotteryAPI(){
        return createRetrofit(LotteryService.class, true);
    }

    public UserService getUserAPI(){
        return createRetrofit(UserService.class);
    }

    public DnsService getDnsAPI(){

        //获取接口。
        return createRetrofit(DnsService.class);
    }

    //创建 Retrofit
    private <T> T createRetrofit(Class<T> classAPI){
        Retrofit mRetrofit =
                new Retrofit.Builder()
                        .client(initOkHttp(BuildConfig.DEBUG))
                        .baseUrl(DynamicDnsUtils.getInstance().getApi_url() + "/")        //接口地址
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

        return mRetrofit.create(classAPI);

    }

    //创建 Retrofit
    private <T> T createRetrofit(Class<T> classAPI, boolean flag){
        Retrofit mRetrofit =
                new Retrofit.Builder()
                        .client(initOkHttp(BuildConfig.DEBUG))
                        .baseUrl(DynamicDnsUtils.getInstance().getApi_url() + "/")        //接口地址
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .build();

        return mRetrofit.create(classAPI);

    }

    /**
     * Called once per proxy, so each service gets its own client and connection pool.
     */
    private OkHttpClient initOkHttp(Boolean isDebug){

        // log 拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

        // debug 模式打开 log
        loggingInterceptor.setLevel(isDebug ?
                HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);

        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)         //日志拦截器
                .addInterceptor(new Interceptor(){
                    @Override
                    public Response intercept(Chain chain) throws IOException{
                        Request original = chain.request();

                        // Request customization: add request headers
                        Request.Builder requestBuilder = original.newBuilder()
                                .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        // addHeader appends, so a request that already sets Content-Type would
                        // send both values.
                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                })
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        return client;

    }


}
