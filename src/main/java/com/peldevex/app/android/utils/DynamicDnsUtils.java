/*
 * Keeps the app's server configuration. It holds a JSON document of candidate URLs, parsed into
 * DynamicDns and persisted in SharedPreferences, plus the chosen API base from which five endpoint
 * URLs are built. On first use the bundled asset v.json seeds the preferences. Later,
 * updateDnsJson1 fetches a newer document by trying each entry of its url list in turn, and
 * checkApiUrl probes the app_data_url entries until one answers with a flag, then switches the
 * base. The preference keys dns_version, dns_str and dns_api_url are the state these methods
 * share.
 */
package com.peldevex.app.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.bean.DynamicDns;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class DynamicDnsUtils {
    /**
     * Filled lazily by getInstance; the constructor is also public, so other code can build
     * separate instances.
     */
    public static DynamicDnsUtils instance = null;

    /**
     * Every endpoint field below is this base plus a fixed path, and setNewApiUrl rebuilds them
     * all together.
     */
    private String api_url;
    private String COMMON_REQUEST_WEB_DATA_URL; // 公共数据请求地址（网页用）
    private String COMMON_REQUEST_DATA_URL; // 公共数据请求地址（APP用）
    private String LOGIN_CALLBACK_URL; // 登陆回调地址
    private String WX_LOGIN_CALLBACK_URL; // 微信登陆回调地址
    private String MI_REDIRECT_URI; // 小米登陆授权地址

    public String getCOMMON_REQUEST_WEB_DATA_URL() {
        return COMMON_REQUEST_WEB_DATA_URL;
    }

    public String getCOMMON_REQUEST_DATA_URL() {
        return COMMON_REQUEST_DATA_URL;
    }

    public String getLOGIN_CALLBACK_URL() {
        return LOGIN_CALLBACK_URL;
    }

    public String getWX_LOGIN_CALLBACK_URL() {
        return WX_LOGIN_CALLBACK_URL;
    }

    public String getMI_REDIRECT_URI() {
        return MI_REDIRECT_URI;
    }

    /**
     * Cached parsed configuration, replaced only by saveNewDynamicDns when a fetched version
     * differs.
     */
    private DynamicDns dynamicDns;
    private OkHttpClient okHttpClient;
    private SharedPreferences sharedPreferences;
    /**
     * One editor is reused for every write, and each write ends with apply(), which persists
     * asynchronously.
     */
    private SharedPreferences.Editor editor;
    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized DynamicDnsUtils getInstance() {//单例实现
        if (null == instance) {
            instance = new DynamicDnsUtils();
        }
        return instance;
    }

    public DynamicDnsUtils() {
        HttpLoggingInterceptor interceptor1 = new HttpLoggingInterceptor();
        interceptor1.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Every request logs full bodies and carries a form-encoded Content-Type header;
        // connections time out after 5 seconds.
        okHttpClient = new OkHttpClient.Builder().addInterceptor(interceptor1)
                .addInterceptor( new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request mRequest = chain.request()
                                .newBuilder()
                                .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                                .build();
                        return chain.proceed(mRequest);
                    }
                })
                .connectTimeout(5, TimeUnit.SECONDS).build();
        sharedPreferences= BaseApplication.getInstance().getSharedPreferences("caimi.app.android.lottery.sp",Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();

        // Must run before dns_api_url is read, so a first launch stores the asset's first
        // app_data_url as the base before it is used.
        initDnsToPreferences();
        api_url=sharedPreferences.getString("dns_api_url","");

        // For a base X, the results are X/api/data, X/api/app, X/login/callback and so on.
        COMMON_REQUEST_WEB_DATA_URL=api_url+"/api/data";
        COMMON_REQUEST_DATA_URL=api_url+"/api/app";
        LOGIN_CALLBACK_URL=api_url+"/login/callback";
        WX_LOGIN_CALLBACK_URL=api_url+"/login/callbackv2";
        MI_REDIRECT_URI=api_url+"/login/ipub/user/authlogin!toLoginSuccess.action";
        // Loads the configuration eagerly so later version comparisons in saveNewDynamicDns have
        // something to compare against.
        initDynamicDns();
    }

    public void initDynamicDns() {
        dynamicDns= getDynamicDns();
    }

    public DynamicDns getDynamicDns() {
        // Parses dns_str only when nothing is cached. If it is empty, the asset is copied first,
        // which happens only while dns_version is empty.
        if(dynamicDns==null){
            String dnsStr=sharedPreferences.getString("dns_str","");
                if(TextUtils.isEmpty(dnsStr)){
                    initDnsToPreferences();
                    dnsStr=sharedPreferences.getString("dns_str","");
                }
            dynamicDns=new Gson().fromJson(dnsStr,DynamicDns.class);
        }
        Log.d("zl",dynamicDns.toString());
        return dynamicDns;
    }

    public String getDyStr() {
        return sharedPreferences.getString("dns_str","");
    }
    public String getApi_url() {
        return api_url;
    }


    /**
     * Accepts a fetched document whenever its version string differs from the cached one, not only
     * when it is newer. Both the version and the raw text are persisted. The API base is left
     * alone here; checkApiUrl changes it. Parse failures are caught and logged.
     */
    public void saveNewDynamicDns(String str) {
        try {
            DynamicDns mdynamicDns=new Gson().fromJson(str,DynamicDns.class);
            Log.d("zl","oldv"+dynamicDns.getVersion());
            Log.d("zl","newV"+mdynamicDns.getVersion());
            Log.d("zl",""+dynamicDns.getVersion().equals(mdynamicDns.getVersion()));
            if(!mdynamicDns.getVersion().equals(dynamicDns.getVersion())){
                Log.d("zl",""+dynamicDns.getVersion().equals(mdynamicDns.getVersion()));
                dynamicDns=mdynamicDns;

                editor.putString("dns_version",mdynamicDns.getVersion());
                editor.putString("dns_str",str);
                editor.apply();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * An empty dns_version makes the next initDnsToPreferences call reload the asset, overwriting
     * dns_str and dns_api_url. The in-memory dynamicDns is left as is.
     */
    public void cleanDnsVersion() {
        editor.putString("dns_version","");
        editor.apply();
    }

    /**
     * Persists the base so the constructor restores it on the next launch instead of the asset's
     * first entry.
     */
    public void setNewApiUrl(String url) {
        api_url=url;


            COMMON_REQUEST_WEB_DATA_URL=api_url+"/api/data";
            COMMON_REQUEST_DATA_URL=api_url+"/api/app";
            LOGIN_CALLBACK_URL=api_url+"/login/callback";
            WX_LOGIN_CALLBACK_URL=api_url+"/login/callbackv2";
            MI_REDIRECT_URI=api_url+"/login/ipub/user/authlogin!toLoginSuccess.action";


        editor.putString("dns_api_url",url);
        editor.apply();
    }


    /**
     * Seeds the preferences from v.json only when no dns_version is stored. The first app_data_url
     * entry becomes the initial API base.
     */
    public void initDnsToPreferences() {
        String dns_version=sharedPreferences.getString("dns_version","");
        if(TextUtils.isEmpty(dns_version)){
            try {
                //获得assets资源管理器
                AssetManager assetManager =  BaseApplication.getInstance().getResources().getAssets();
                //使用IO流读取json文件内容
                InputStream inputStream = assetManager.open("v.json");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Copies the asset into memory in 1 KB chunks. The bytes are decoded as UTF-8
                // twice, once for parsing and once for storing.
                byte[] bytes=new byte[1024];
                int size=-1;
                while ((size = inputStream.read(bytes)) != -1){
                    baos.write(bytes, 0, size);
                }
                DynamicDns dynamicDns=new Gson().fromJson(new String(baos.toByteArray(),"UTF-8"),DynamicDns.class);
                Log.d("zl","initDns:"+dynamicDns.toString());
                editor.putString("dns_version",dynamicDns.getVersion());
                editor.putString("dns_str",new String(baos.toByteArray(),"UTF-8"));
                editor.putString("dns_api_url",(String) dynamicDns.getApp_data_url().get(0));
                editor.apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }




    /////////////////////////////发网络请求更新本地json dns///////////////////////////////////////////
    public void updateDnsJson1(final Context context, final int current_index) {
        try {
            // current_index is the position in the url list. An index past its end throws, and
            // that exception is only logged.
            final String url = (String) getDynamicDns().getUrl().get(current_index);
            Request.Builder request1 = new Request.Builder();
            Request request2=request1.get().url(url).build();
           okHttpClient.newCall(request2).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("zl","updateDnsJson1 fail");
                    // On failure the next URL is tried. The chain stops after the last index; for
                    // example, with 3 URLs, a failure at index 2 ends it.
                    final int m_index=current_index+1;
                    if(m_index<=getDynamicDns().getUrl().size()-1){
                        updateDnsJson1(context,m_index);

                }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A 2xx response ends the walk even if saveNewDynamicDns rejects the body; any
                    // other status moves on like a failure.
                    if(response.isSuccessful()) {
                        String msg=response.body().string();
                        Log.d("zl","updateDnsJson1 "+msg);
                        saveNewDynamicDns(msg);
                    }else{
                        Log.d("zl","updateDnsJson1 r");
                        final int m_index=current_index+1;
                        if(m_index<=getDynamicDns().getUrl().size()-1){
                            updateDnsJson1(context,m_index);

                    }
                    }
                }
                   });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shape Gson fills from the probe reply through reflection; only flag is inspected.
     */
    public class M{
        private String msg;
        private String flag;
    }

    /////////////////////////////检查api地址///////////////////////////////////////////
    public void checkApiUrl(final Context context, final int current_index) {
        try {
            final String url = (String) getDynamicDns().getApp_data_url().get(current_index);
            Request.Builder request1 = new Request.Builder();

            // Each candidate base is probed with the same fixed query appended. It counts as
            // working only if the JSON reply has a non-empty flag.
            Request request2=request1.get().url(url+"/api/app?key=000013").build();
            // Callbacks run on OkHttp background threads, so setNewApiUrl and saveNewDynamicDns
            // update shared fields off the main thread without locking.
            okHttpClient.newCall(request2).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    final int m_index=current_index+1;
                    if(m_index<=getDynamicDns().getApp_data_url().size()-1){
                        checkApiUrl(context,m_index);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(response.isSuccessful()) {
                        try {
                            String msg=response.body().string();
                            // A body that does not parse as M throws here, and the catch moves on
                            // to the next candidate.
                            M m=new Gson().fromJson(msg,M.class);
                            if(!TextUtils.isEmpty(m.flag)){
                                // Switches every endpoint to this candidate and stops probing.
                                setNewApiUrl(url);
                            }else{
                                final int m_index=current_index+1;
                                if(m_index<=getDynamicDns().getApp_data_url().size()-1){
                                    checkApiUrl(context,m_index);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            final int m_index=current_index+1;
                            if(m_index<=getDynamicDns().getApp_data_url().size()-1){
                                checkApiUrl(context,m_index);
                            }
                        }

                    }else{
                        final int m_index=current_index+1;
                        if(m_index<=getDynamicDns().getApp_data_url().size()-1){
                            checkApiUrl(context,m_index);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lists the base and endpoint URLs for logging; the parsed configuration and HTTP objects are
     * left out.
     */
    @Override
    public String toString() {
        return "DynamicDnsUtils{" +
                ", api_url='" + api_url + '\'' +
                ", COMMON_REQUEST_WEB_DATA_URL='" + COMMON_REQUEST_WEB_DATA_URL + '\'' +
                ", COMMON_REQUEST_DATA_URL='" + COMMON_REQUEST_DATA_URL + '\'' +
                ", LOGIN_CALLBACK_URL='" + LOGIN_CALLBACK_URL + '\'' +
                ", WX_LOGIN_CALLBACK_URL='" + WX_LOGIN_CALLBACK_URL + '\'' +
                ", MI_REDIRECT_URI='" + MI_REDIRECT_URI + '\'' +
                '}';
    }
}
