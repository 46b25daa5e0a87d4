/*
 * Drives the welcome screen shown at start-up. queryHomePageStartUp posts a request event, and
 * onEventRunEnd handles the reply. A usable reply has its image URLs, link targets, display time
 * and skip flag saved in BaseApplication's local manager, and then showImage runs; any other
 * outcome hides the welcome view and shows the radio group at once. showImage reads those saved
 * values back, so the save must happen first. On the UI thread it loads the image and wires the
 * click handlers, then a background thread counts down the display time before closing the welcome
 * screen. downImage is a separate static helper that copies a URL into a file.
 */
package com.peldevex.app.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.QueryHomePageStartUpEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.manage.EventManager;
import com.peldevex.app.android.ui.MainWebActivity;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity supplies every view this class touches. The radio group is made visible whenever
 * the welcome screen closes. notFirstOpen decides whether the image, click handlers and one-second
 * countdown steps are used.
 */
public class HomePageStartUp implements EventManager.OnEventListener {
    private static final String TAG = "RequstClient";
    private static final int TIMEOUT_SECOND = 10000;
    private Activity context;
    private RadioGroup group;
    private boolean notFirstOpen;
    public static final String IMAGE_SHOEW_WAY = "1";

    public HomePageStartUp(Activity context, RadioGroup group, boolean notFirstOpen) {
        this.context = context;
        this.group = group;
        this.notFirstOpen = notFirstOpen;
    }

    /**
     * Builds two form parameters, key and app_tag, and formats them with HttpParamUtil. It then
     * posts QUERY_HOME_PAGE_START_UP with the request URL from DynamicDnsUtils; onEventRunEnd,
     * which checks for this event code, handles the outcome.
     */
    public void queryHomePageStartUp() {
        List<NameValueBean> httpParam = new ArrayList<NameValueBean>();
        NameValueBean nameValueBean = null;
        nameValueBean = new NameValueBean("key", String.valueOf(980011));
        httpParam.add(nameValueBean);
        nameValueBean = new NameValueBean("app_tag", BuildInfoUtils.getTagFrom());
        httpParam.add(nameValueBean);
        // The listener is registered before the event is posted, so the finished event has a
        // listener to reach.
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_HOME_PAGE_START_UP, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_HOME_PAGE_START_UP, 0l, new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.formatUrl(httpParam, false, true)});
    }

    public static final String HOMEIMAGE1 = "/homeImage1.jpg";
    public static final String HOMEIMAGE2 = "/homeImage2.jpg";

    /**
     * Streams downUrl into the file at saveUrl on a new thread and returns at once. Failures are
     * only printed, and the caller gets no signal when the copy ends.
     */
    public static void downImage(final String downUrl, final String saveUrl) {


        Runnable r = new Runnable() {
            public void run() {
                try {

                    URL picUrl = new URL(downUrl);
                    InputStream in = picUrl.openStream();
                    File file = new File(saveUrl);

                    // The parent directories are created only when missing; FileOutputStream then
                    // creates the file or overwrites an existing one.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }

                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];


                    int count = 0;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    // Only len bytes are written each time, because the last chunk is usually
                    // shorter than the buffer.
                    while (true) {
                        count++;
                        int len = in.read(buffer);
                        if (len == -1) {
                            break;
                        }

                        out.write(buffer, 0, len);
                    }

                    in.close();
                    out.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // The copy runs off the caller's thread because Android rejects network I/O on the main
        // thread.
        new Thread(r).start();
    }


    /**
     * Everything is posted to the UI thread, because findViewById and view changes must run there
     * whichever thread calls showImage. Any exception while setting up the image and handlers is
     * swallowed, and the countdown still runs afterwards.
     */
    public void showImage() {

        // thread to run the image and time

        Runnable r = new Runnable() {
            public void run() {

                final TextView textView = (TextView) context.findViewById(R.id.welcome_btn);
                // When notFirstOpen is false, the image view is hidden and no click handlers are
                // attached. Only the countdown below runs, and it closes the screen almost at
                // once.
                if (notFirstOpen) {
                    try {
                        //获取控件
                        final ImageView iv = (ImageView) context.findViewById(R.id.welcome_image);

                        Glide.with(context)
                                .load(BaseApplication.getLocalManager().getImgUrlOne())
                                .asBitmap()
                                .into(iv);

                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                String imgUrl = BaseApplication.getLocalManager().getImgToUrl1();

                                // A tap opens MainWebActivity only when a non-empty link was
                                // stored. The welcome view is closed in that case too, so
                                // returning from the web page lands on the main content.
                                if (imgUrl != null && !"".equals(imgUrl)) {
                                    Intent intent = new Intent(context, MainWebActivity.class);
                                    intent.putExtra("url", imgUrl);
                                    context.startActivity(intent);
                                    context.findViewById(R.id.welcome).setVisibility(View.GONE);
                                    group.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        // The skip button is shown only when the stored is_skip value is exactly
                        // "1"; an empty value or any other value hides it.
                        if (!TextUtils.isEmpty(BaseApplication.getLocalManager().getIsSkip()) && BaseApplication.getLocalManager().getIsSkip().equals("1")) {
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            textView.setVisibility(View.GONE);
                        }

                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                context.findViewById(R.id.welcome).setVisibility(View.GONE);
                                group.setVisibility(View.VISIBLE);
                            }
                        });

                    } catch (Exception e) {

                    }
                } else {
                    final ImageView ivs = (ImageView) context.findViewById(R.id.welcome_image);
                    ivs.setVisibility(View.GONE);
                }

                // The countdown runs on its own thread because it sleeps between steps. Each label
                // change is posted back to the UI thread.
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        int count = 3;

                        try {
                            // If the stored show_time is missing or not an integer, parseInt
                            // throws and the default of 3 stays.
                            count = Integer.parseInt(BaseApplication.getLocalManager().getShowTime());
                            Log.v("xika", "count:" + count);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // With show_time "5", the label reads 5, 4, 3, 2, 1 at one-second steps
                        // before the screen closes, about five seconds in total. A value of 0 or
                        // below skips the loop and closes the screen at once.
                        for (int i = count; i > 0; i--) {

                            // The copy into a final local lets the posted Runnable capture this
                            // step's value.
                            final int n = i;
                            try {
                                Runnable r = new Runnable() {
                                    public void run() {
                                        textView.setText(n + "跳过");
                                    }
                                };

                                context.runOnUiThread(r);

                                // Without notFirstOpen there is no sleep, so all the label updates
                                // are queued back to back and the welcome screen closes right
                                // after them.
                                if (notFirstOpen) {
                                    Thread.sleep(1000);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        Runnable rs = new Runnable() {
                            public void run() {
                                context.findViewById(R.id.welcome).setVisibility(View.GONE);
                                group.setVisibility(View.VISIBLE);
                            }
                        };

                        // This runs after the loop whatever the outcome, so the welcome screen
                        // always closes even if a step threw.
                        context.runOnUiThread(rs);

                    }
                });
                t.start();


            }
        };

        context.runOnUiThread(r);
    }


    @Override
    public void onEventRunEnd(BaseEvent event) {
        if (event.getEventCode() == EventCode.QUERY_HOME_PAGE_START_UP) {
            QueryHomePageStartUpEvent queryHomeBannerEvent = (QueryHomePageStartUpEvent) event;
            // 网络请求成功
            if (queryHomeBannerEvent.isNetSuccess()) {
                if (queryHomeBannerEvent.isOk()) {
                    String content = queryHomeBannerEvent.getStrHttpResult().toString();
                    try {
                        JSONObject json = new JSONObject(content);
                        if (json.getString("flag").equals("1")) {
                            JSONObject roots = json.getJSONObject("msg");

                            // org.json's get throws JSONException for a missing key, which lands
                            // in the catch below and closes the welcome screen. Appending "" turns
                            // a JSON null into the text "null".
                            String img_url_one = roots.get("img_url_one") + "";
                            String img_url_two = roots.get("img_url_two") + "";
                            String show_time = roots.get("show_time") + "";
                            String show_way = roots.get("show_way") + "";
                            String img_to_url1 = roots.get("img_to_url1") + "";
                            String img_to_url2 = roots.get("img_to_url2") + "";
                            //是否启动页跳过按钮
                            String is_skip = roots.get("is_skip") + "";

                            // The values are saved before showImage, which reads them back from
                            // the local manager.
                            BaseApplication.getLocalManager().setShowWay(show_way);
                            BaseApplication.getLocalManager().setImgUrlOne(img_url_one);
                            BaseApplication.getLocalManager().setImgUrlTwo(img_url_two);
                            BaseApplication.getLocalManager().setImgToUrl1(img_to_url1);
                            BaseApplication.getLocalManager().setImgToUrl2(img_to_url2);
                            BaseApplication.getLocalManager().setShowTime(show_time);
                            BaseApplication.getLocalManager().setIsSkip(is_skip);

                            showImage();
                        } else {
                            context.findViewById(R.id.welcome).setVisibility(View.GONE);
                            group.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        context.findViewById(R.id.welcome).setVisibility(View.GONE);
                        group.setVisibility(View.VISIBLE);
                    }
                } else {
                    context.findViewById(R.id.welcome).setVisibility(View.GONE);
                    group.setVisibility(View.VISIBLE);
                }

            } else {
                context.findViewById(R.id.welcome).setVisibility(View.GONE);
                group.setVisibility(View.VISIBLE);
            }
        }

    }

}
