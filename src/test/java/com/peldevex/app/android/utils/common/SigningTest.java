/*
 * Checks request signing in HttpParamUtil and CommonUtils against an independent reference:
 * expectedSignature rebuilds the MD5 a server would expect from whatever parameters end up in the
 * list, so each test compares the appended password with a signature over exactly what is sent. It
 * also pins MD5's hex format and how CommonUtils.getPlayId numbers plays.
 */
package com.peldevex.app.android.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.NameValueBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SigningTest {

    /** What a server checking the request would compute: MD5 over every sent parameter but password, sorted. */
    private static String expectedSignature(List<NameValueBean> sent) {
        // A TreeMap sorts by name, so the order of the sent list does not matter; password is left
        // out because it is the signature itself, and a repeated name keeps its last value.
        Map<String, String> sorted = new TreeMap<>();
        for (NameValueBean bean : sent) {
            if (!"password".equals(bean.getName())) {
                sorted.put(String.valueOf(bean.getName()), String.valueOf(bean.getValue()));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            // Joins as name=value pairs with & between, e.g. key=300020&lotid=22&userid=200.
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        return CommonUtils.getMD5(sb.toString());
    }

    private static String value(List<NameValueBean> params, String name) {
        for (NameValueBean bean : params) {
            if (name.equals(bean.getName())) {
                return String.valueOf(bean.getValue());
            }
        }
        // null when the name is absent; the unsigned-user case expects exactly that for userid.
        return null;
    }

    @Test
    public void signedListCarriesUserIdTimestampAndAPasswordOverExactlyWhatIsSent() {
        List<NameValueBean> params = new ArrayList<>(Arrays.asList(
                new NameValueBean("key", "250101"), new NameValueBean("user_token", "t1"), new NameValueBean("current_page", 2)));
        // Appends userid and password to the list in place; with false as the first flag no userid
        // is added.
        HttpParamUtil.formatUrl(params, true, true);
        assertEquals("200", value(params, "userid"));
        assertEquals(expectedSignature(params), value(params, "password"));

        List<NameValueBean> plain = new ArrayList<>(Arrays.asList(new NameValueBean("key", "980011")));
        HttpParamUtil.formatUrl(plain, false, true);
        assertEquals(null, value(plain, "userid"));
        assertEquals(expectedSignature(plain), value(plain, "password"));
    }

    @Test
    public void sharedListIsSignedInPlaceAndTheCallerAddsThePassword() {
        // The list is static and shared, so it is cleared of whatever earlier callers left.
        HttpParamUtil.getHttpParam().clear();
        HttpParamUtil.addParamItem("key", "501600");
        HttpParamUtil.addParamItem(new NameValueBean("help_type", 0));
        // The signature is computed before password is in the list, which is why the reference,
        // skipping password, matches it.
        HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
        assertEquals(expectedSignature(HttpParamUtil.getHttpParam()), value(HttpParamUtil.getHttpParam(), "password"));
    }

    @Test
    public void signatureDoesNotDependOnParameterOrderButOnEveryValue() {
        VerifyPwdAndTime a = CommonUtils.getVerifyParm(Arrays.asList(
                new NameValueBean("key", "300020"), new NameValueBean("lotid", 22)), true, false);
        VerifyPwdAndTime b = CommonUtils.getVerifyParm(Arrays.asList(
                new NameValueBean("lotid", 22), new NameValueBean("key", "300020")), true, false);
        VerifyPwdAndTime c = CommonUtils.getVerifyParm(Arrays.asList(
                new NameValueBean("lotid", 23), new NameValueBean("key", "300020")), true, false);
        assertEquals(a.getBuffer(), b.getBuffer());
        assertNotEquals(a.getBuffer(), c.getBuffer());
        // With true as the second argument, userid=200 joins the signed string, sorted in after
        // lotid.
        assertEquals(CommonUtils.getMD5("key=300020&lotid=22&userid=200"), a.getBuffer());
    }

    @Test
    public void md5IsLowerCaseHex() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", CommonUtils.getMD5("123456"));
    }

    @Test
    public void playIdIsLotteryTimesThousandPlusThePlayNumber() {
        // The second argument is not added as is: 2 gives 001, 8 gives 013, 9 gives 014 and 13
        // gives 019, each after 22.
        assertEquals("22001", CommonUtils.getPlayId(22, 2));   // 任选二
        assertEquals("22013", CommonUtils.getPlayId(22, 8));   // 任选八
        assertEquals("22014", CommonUtils.getPlayId(22, 9));   // 前一
        assertEquals("22019", CommonUtils.getPlayId(22, 13));  // 前三组选
    }
}
