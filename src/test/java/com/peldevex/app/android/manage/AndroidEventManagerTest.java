/*
 * Robolectric tests of AndroidEventManager: it posts the home-banner query over HTTP and delivers
 * the parsed event to a registered listener. The listener records each event and the Looper it ran
 * on, so tests can check the parsed result, the delivery thread and how many deliveries happened.
 * Three server setups are used: the running stub server, a stub server stopped before the post,
 * and a local HttpServer that answers every request with 500.
 */
package com.peldevex.app.android.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.peldevex.app.android.TestServer;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.QueryHomeBannerEvent;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AndroidEventManagerTest {

    /**
     * delivered and loopers grow together, one entry per callback, so index i of each describes
     * the same delivery.
     */
    private final List<BaseEvent> delivered = new ArrayList<>();
    private final List<Looper> loopers = new ArrayList<>();

    private final EventManager.OnEventListener listener = new EventManager.OnEventListener() {
        @Override
        public void onEventRunEnd(BaseEvent event) {
            delivered.add(event);
            // myLooper is read inside the callback, so it records the thread that actually ran the
            // delivery.
            loopers.add(Looper.myLooper());
        }
    };

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** The banner query as UpdataNewVersion.queryPhone posts it. */
    private void postBannerQuery() {
        List<NameValueBean> params = new ArrayList<>();
        params.add(new NameValueBean("key", "910000"));
        params.add(new NameValueBean("from", "0"));
        params.add(new NameValueBean("position", "0"));
        // The listener is registered before posting so it is in place whenever the response
        // completes.
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_BANNER, listener, true);
        // The target URL comes from DynamicDnsUtils, and the third test relies on setNewApiUrl
        // changing where it points.
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_BANNER, 0,
                DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),
                HttpParamUtil.formatUrl(params, false, true));
    }

    @Test
    public void eventReachesTheServerAndItsListenerGetsTheParsedAnswerOnTheMainThread() throws Exception {
        TestServer.start();
        postBannerQuery();
        // Delivery is asynchronous, so the test polls until the first callback has been recorded.
        TestServer.await(() -> !delivered.isEmpty());

        QueryHomeBannerEvent event = (QueryHomeBannerEvent) delivered.get(0);
        assertTrue(event.isNetSuccess() && event.isOk());
        assertEquals(1, event.getResult().getFlag());
        // The expected phone is read from the seed JSON the stub server serves, at
        // app.servant_phone, so the parse is checked against the served data.
        assertEquals(StubServer.state().seed.getAsJsonObject("app").get("servant_phone").getAsString(),
                event.getResult().getServant_phone());
        assertFalse(((List<?>) event.getResult().getMsg()).isEmpty());
        // assertSame on the main Looper shows the result was handed back to the main thread.
        assertSame(Looper.getMainLooper(), loopers.get(0));
    }

    @Test
    public void listenerGetsTheFailureWhenTheServerIsDownAndIsCalledOnce() throws Exception {
        TestServer.start();
        // Starting and then stopping the server leaves nothing listening, so the request fails at
        // the network level and isNetSuccess is false.
        StubServer.stop();
        postBannerQuery();
        TestServer.await(() -> !delivered.isEmpty());
        assertFalse(((QueryHomeBannerEvent) delivered.get(0)).isNetSuccess());

        // a listener added with bOnce is gone after its first delivery
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_BANNER, 0,
                DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), new ArrayList<NameValueBean>());
        // The sleep gives the second request time to finish before the count is read. A second
        // delivery would show up as a size of 2.
        Thread.sleep(300);
        TestServer.await(() -> true);
        assertEquals(1, delivered.size());
    }

    @Test
    public void aServerErrorReachesTheListenerAsUnavailableWithNothingParsed() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort().
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // A response length of -1 sends headers with no body, so the client gets a bare 500.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            DynamicDnsUtils.getInstance().setNewApiUrl("http://127.0.0.1:" + failing.getAddress().getPort());
            postBannerQuery();
            TestServer.await(() -> !delivered.isEmpty());
        } finally {
            // Stopped in finally so the port is released even if the wait fails.
            failing.stop(0);
        }
        QueryHomeBannerEvent event = (QueryHomeBannerEvent) delivered.get(0);
        // A 500 still counts as network success. The event marks the server as unavailable, not
        // unauthorized, and leaves the result null because there was no body to parse.
        assertTrue(event.isNetSuccess());
        assertFalse(event.isOk());
        assertTrue(event.isServerIsServerNotArrabile());
        assertFalse(event.isUnAuthorized());
        assertEquals(null, event.getResult());
    }
}
