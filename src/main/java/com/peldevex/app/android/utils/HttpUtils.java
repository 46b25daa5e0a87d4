/*
 * Shared OkHttp helpers that run blocking GET, form POST and multipart upload requests through a
 * single lazily built client. Each call uses execute, so it must run off the main thread. The
 * caller receives the Response and takes care of its status and body. Request arguments arrive as
 * untyped varargs whose position decides their meaning. A static cookie list can be set and read
 * back.
 */
package com.peldevex.app.android.utils;

import android.support.v4.util.ArrayMap;

import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpUtils {

    private static final int REQUEST_TIMEOUT = 3;

    private static final int SO_TIMEOUT = 3;

    /**
     * Returns the stored list, or a fresh empty list when none has been set. That fresh list is
     * not stored, so anything added to it is lost.
     */
    public static List<Cookie> getCookies() {
        return null != cookies ? cookies : new ArrayList<Cookie>();
    }

    private static List<Cookie> cookies;

    public static void setCookies(List<Cookie> cookies) {
        HttpUtils.cookies = cookies;
    }

    private static OkHttpClient okHttpClient = null;

    /**
     * Builds the shared client on first use with basic request logging, a Content-Type header on
     * every request and a 5-second connect timeout. Later calls return the same instance, whatever
     * isLong is.
     */
    public static OkHttpClient getOkHttpClient(boolean isLong) {

        if (okHttpClient == null) {
            synchronized (HttpUtils.class) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(loggingInterceptor)
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                // The interceptor adds the form-encoded Content-Type to every
                                // request, GETs included.
                                Request build = chain.request().newBuilder()
                                        .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8").build();
                                return chain.proceed(build);
                            }
                        })
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .build();
            }
        }
        return okHttpClient;
    }

    /**
     * Sends a plain GET to the given URL and blocks until the response arrives.
     */
    public static Response doGet(String strUrl) throws Exception {
        Request request = new Request.Builder().url(strUrl).get().build();
        Response response = getOkHttpClient(false).newCall(request).execute();
        return response;
    }

    /**
     * The URL gets "?" and then the parameters as key=value pairs joined by "&". For example, base
     * "u" and map {a=1, b=2} give "u?a=1&b=2". Keys and values are appended as given. An empty map
     * leaves a trailing "?". A null varargs array skips the request and returns null.
     */
    public static Response doGet(String strUrl, Object... object)
            throws Exception {
        Response response = null;
        if (object != null) {
            StringBuilder url = new StringBuilder(strUrl);
            url.append("?");
            ArrayMap<String, String> hmap = null;
            ArrayMap<String, String> map = null;
            // Two arguments mean a header map and then a parameter map. Any other count takes the
            // parameters from the first argument alone, so at least one argument must follow the
            // URL.
            if (object.length == 2) {
                hmap = (ArrayMap<String, String>) object[0];
                map = (ArrayMap<String, String>) object[1];
            } else {
                map = (ArrayMap<String, String>) object[0];
            }

            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            int i = 0;
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String val = entry.getValue();
                // The last entry gets no trailing "&"; the counter i finds it by comparing with
                // map.size() - 1.
                if (i == map.size() - 1) {
                    url.append(key).append("=").append(val);
                } else {
                    url.append(key).append("=").append(val).append("&");
                }
                i++;
            }
            Request.Builder request = new Request.Builder();
            if (hmap != null) {
                for (Map.Entry<String, String> entry : hmap.entrySet()) {
                    String key = entry.getKey();
                    String val = entry.getValue();
                    request.addHeader(key, val);
                }
            }
            request.url(url.toString()).get();
            response = getOkHttpClient(false).newCall(request.build()).execute();
        }
        return response;
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final List<Cookie> allCookies = new ArrayList<Cookie>();

    /**
     * Sends the parameters as a form-encoded body. The arguments follow the same rule as doGet:
     * two arguments mean headers and then a NameValueBean list, otherwise the list comes first.
     * The method is synchronized, so concurrent posts run one at a time.
     */
    public static synchronized Response doPost(String strUrl, Object... object)
            throws Exception {
        Response response = null;
        if (object != null) {
            ArrayMap<String, String> hmap = null;
            List<NameValueBean> map = null;
            if (object.length == 2) {
                hmap = (ArrayMap<String, String>) object[0];
                map = (List<NameValueBean>) object[1];
            } else {
                map = (List<NameValueBean>) object[0];
            }

            FormBody.Builder formBody = new FormBody.Builder();
            HashMap hmap1 = new HashMap();
            // Each value is turned into text with String.valueOf, and the same pairs are copied
            // into a map only so they can be logged as JSON.
            for (NameValueBean nameValueBean : map) {
                String key = (String) nameValueBean.getName();
                String val = String.valueOf(nameValueBean.getValue());
                formBody.add(key, val);
                hmap1.put(key, val);
            }

            LogUtil.d(JsonCommonUtils.objectToJson(hmap1));
            Request.Builder request = new Request.Builder();
            request.url(strUrl).post(formBody.build());
            if (null != hmap) {
                for (Map.Entry<String, String> entry : hmap.entrySet()) {
                    String key = entry.getKey();
                    String val = entry.getValue();
                    request.addHeader(key, val);
                }
            }
            response = getOkHttpClient(false).newCall(request.build()).execute();
        }
        return response;
    }


    /**
     * The first argument must be a NameValueBean list; its pairs go into the query string, not
     * into the body. An optional second argument is the File sent as the multipart part named
     * "file".
     */
    public static Response postFile(String strUrl, Object... object) throws Exception {

        MultipartBody.Builder mbody = new MultipartBody.Builder().setType(MultipartBody.FORM);

        ArrayList<NameValueBean> list = (ArrayList<NameValueBean>) object[0];


        // parameters go into the query string
        for (int i = 0; i < list.size(); i++) {
            // The first pair starts the query with "?" and the rest follow "&". For example, [a=1,
            // b=2] appended to "u" gives "u?a=1&b=2"; an empty list leaves the URL unchanged.
            if (i == 0) {
                strUrl += "?" + list.get(i).getName() + "=" + list.get(i).getValue();
            } else {
                strUrl += "&" + list.get(i).getName() + "=" + list.get(i).getValue();
            }
        }


        if (object.length > 1) {
            File file = (File) object[1];
            // The part's file name is the file's name with ".jpeg" appended, so "photo" is sent as
            // "photo.jpeg".
            mbody.addFormDataPart("file", file.getName() + ".jpeg", RequestBody.create(MediaType.parse("image/jpeg/jpg/png"), file));
            RequestBody imageBody = mbody.build();


            Request request = new Request.Builder().url(strUrl).post(imageBody).build();

            return getOkHttpClient(false).newCall(request).execute();
        } else {
            // With no file argument, a part named "file" is still sent, with no file name and
            // empty content.
            mbody.addFormDataPart("file", null, RequestBody.create(MediaType.parse("image/jpeg/jpg/png"), ""));
            RequestBody imageBody = mbody.build();


            Request request = new Request.Builder().url(strUrl).post(imageBody).build();

            return getOkHttpClient(false).newCall(request).execute();
        }

    }

}
