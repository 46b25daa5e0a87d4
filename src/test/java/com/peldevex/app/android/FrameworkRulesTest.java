/*
 * Robolectric tests of app-wide rules: login state through BaseApplication and its local store,
 * the fast-click guard, the two string forms of ChooseNumBean, and StringUtil and TimeUtil
 * conversions. Each test asserts values directly and starts no server.
 */
package com.peldevex.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.peldevex.app.android.bean.down.ChooseNumBean;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.utils.StringUtil;
import com.peldevex.app.android.utils.TimeUtil;
import com.peldevex.app.android.utils.common.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

    @Test
    public void loginStateIsOneFactKeptByTheLocalStoreAndClearedByLogout() {
        // Setting has_login on the application must also show in the local manager, and logout
        // must reset both and drop the login bean.
        BaseApplication app = BaseApplication.getInstance();
        LoginBean bean = new LoginBean();
        bean.setUser_token("tok");
        app.setLoginBean(bean);
        app.setHas_login(true);
        assertTrue(app.isHas_login());
        assertTrue(BaseApplication.getLocalManager().isHasLogin());
        assertEquals("tok", app.getLoginBean().getUser_token());

        app.logout();
        assertFalse(app.isHas_login());
        assertFalse(BaseApplication.getLocalManager().isHasLogin());
        assertNull(app.getLoginBean());
    }

    @Test
    public void aSecondClickWithinHalfASecondIsFast() {
        // The opening sleep puts any earlier call outside the window, so the first check reports a
        // slow click and the immediate second one a fast click.
        SystemClock.sleep(1000);
        assertFalse(CommonUtils.isButtonFastClickAtALittleTime());
        assertTrue(CommonUtils.isButtonFastClickAtALittleTime());
        // 600 ms is past the half-second window, so the next click counts as slow again.
        SystemClock.sleep(600);
        assertFalse(CommonUtils.isButtonFastClickAtALittleTime());
    }

    @Test
    public void chosenNumbersAreSentPerPositionAndShownWithSpaces() {
        ChooseNumBean bean = new ChooseNumBean();
        bean.setNum1("01");
        bean.setNum2("07");
        bean.setNum01("03");
        bean.setNum001("11");
        // For sending, each position's numbers end in a comma and positions are joined by "|"; for
        // display, spaces replace the commas and pad the bars.
        assertEquals("01,07,|03,|11,", bean.toStringForHttp());
        assertEquals("01 07 | 03 | 11", bean.toString());

        ChooseNumBean single = new ChooseNumBean();
        single.setNum1("05");
        // With only the first position set, no bars appear.
        assertEquals("05,", single.toStringForHttp());
    }

    @Test
    public void stringAndTimeRules() {
        // Thousands grouping keeps the decimal part, and a value that is not a number, such as
        // "--", comes back unchanged.
        assertEquals("1,234,567.5", StringUtil.getMoney("1234567.5"));
        assertEquals("--", StringUtil.getMoney("--"));
        assertTrue(StringUtil.isMobileNO("13800138000"));
        // A number starting with 12 fails, and so does a ten-digit one.
        assertFalse(StringUtil.isMobileNO("12800138000"));
        assertFalse(StringUtil.isMobileNO("1380013800"));
        // A scheme-prefixed URL counts as a website; a relative asset path does not.
        assertTrue(StringUtil.isWebSite("https://x.example/a"));
        assertFalse(StringUtil.isWebSite("modules/home.html"));
        assertTrue(StringUtil.isNumericZidai("12"));
        assertFalse(StringUtil.isNumericZidai("欧冠"));
        // Putting the result in a set checks that getRandom yields exactly 11 distinct values.
        assertEquals(11, new java.util.HashSet<>(StringUtil.getRandom()).size());
        // Day 3 reads 周三 and day 7 reads 周日, so the numbering ends the week on Sunday.
        assertEquals("周三", TimeUtil.getDate(3));
        assertEquals("周日", TimeUtil.getDate(7));
        // A date with no time part yields 0, and two times one minute apart differ by 60,000, so
        // results are in milliseconds.
        assertEquals(0, TimeUtil.getTimeStamp("2026-12-14"));
        assertEquals(60000, TimeUtil.getTimeStamp("2026-12-14 10:01:00") - TimeUtil.getTimeStamp("2026-12-14 10:00:00"));
    }
}
