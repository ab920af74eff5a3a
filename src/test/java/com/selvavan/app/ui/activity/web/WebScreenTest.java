/*
 * Tests the in-app web screen, built from an intent whose url extra it must load, with
 * Robolectric's WebView shadow standing in for the page. Each test drives the screen through its
 * public pieces. The WebViewClient handles outgoing links, back presses and key events, and the
 * JavaScript bridge is called directly with JSON strings. The WeChat login answer is delivered
 * through WXEntryActivity and should come back to the page as evaluated script.
 */
package com.selvavan.app.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.application.lock.R;
import com.application.lock.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web screen as the splash opens it; the page's part is played by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {

    private WebviewNoInteract screen;
    private WebView web;
    private ShadowWebView page;

    @Before
    public void open() {
        // setup() runs create, start and resume, so the URL load and bridge registration have
        // already happened when the tests read the shadow.
        screen = Robolectric.buildActivity(WebviewNoInteract.class,
                new Intent().putExtra("url", "http://page/?channel=HW_YYSK")).setup().get();
        web = screen.webContent;
        page = shadowOf(web);
    }

    /**
     * Looks up the interface under the name in R.string.injectedObject and invokes it as the
     * page's script would, with a raw JSON string.
     */
    private void call(String json) {
        ((JsInterface) page.getJavascriptInterface(screen.getString(R.string.injectedObject))).jsToAppFunction(json);
    }

    @Test
    public void opensTheUrlWithItsBridgeAndNoTitleBar() {
        assertEquals("http://page/?channel=HW_YYSK", page.getLastLoadedUrl());
        assertSame(screen.mViewBinding.getRoot(), web.getParent());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(screen.getString(R.string.userAgent), web.getSettings().getUserAgentString());
        assertTrue(page.getJavascriptInterface("android") instanceof JsInterface);
        assertSame(screen.getCommJsInterface(), page.getJavascriptInterface("android"));
        assertTrue(page.getWebViewClient() != null);
        // A null topBar shows that this screen is built without a title bar.
        assertNull(screen.getBaseViewManager().topBar);
    }

    @Test
    public void linksOpenDialerWeChatAlipayOrLoadInPlace() {
        WebViewClient client = page.getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // Lets the screen step back off the scheme URL after warning that the app is missing,
        // which is why two goBack calls are counted below and no activity starts.
        page.setCanGoBack(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://pay"));
        assertEquals("请安装微信，再进行支付操作", ShadowToast.getTextOfLatestToast());
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://pay"));
        assertEquals("请安装支付宝，再进行支付操作", ShadowToast.getTextOfLatestToast());
        assertEquals(2, page.getGoBackInvocations());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Once both packages are installed, each scheme is handed to an activity with the URL as
        // its data.
        for (String app : new String[]{"com.tencent.mm", "com.eg.android.AlipayGphone"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(screen.getPackageManager()).installPackage(info);
        }
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://pay"));
        assertEquals("weixin://pay", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://pay"));
        assertEquals("alipays://pay", shadowOf(screen).getNextStartedActivity().getDataString());

        // Any other URL is loaded in the same WebView and still reported as handled.
        page.setHitTestResult(null);
        assertTrue(client.shouldOverrideUrlLoading(web, "http://other/"));
        assertEquals("http://other/", page.getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInThePageElseClosesUnlessThePageForbidsIt() {
        screen.busiType = "0"; // back skips three pages
        for (int i = 1; i <= 4; i++) page.pushEntryToHistory("http://page/" + i);
        screen.onBackPressed();
        // With four entries, one press ends on entry 1 rather than entry 3.
        assertEquals("http://page/1", web.getUrl());
        screen.busiType = null;

        page.setCanGoBack(true);
        screen.onBackPressed();
        // The shadow's counter keeps growing: three calls from the skip above plus this press make
        // four.
        assertEquals(4, page.getGoBackInvocations());
        assertFalse(screen.isFinishing());

        call("{\"action\":\"forbidBack\",\"forbidBack\":1}");
        call("{not json");
        call("{\"action\":\"noSuchAction\",\"forbidBack\":0}");
        // Only the first call took effect; malformed JSON and an unknown action are ignored, even
        // though the latter carries forbidBack 0.
        assertEquals(1, screen.isForbidCanBack);
        page.setCanGoBack(false);
        // With no history left and back forbidden, both halves of the key press are consumed and
        // the screen stays open.
        assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());

        call("{\"action\":\"forbidBack\",\"forbidBack\":0}");
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Clearing the lock lets the same key pair close the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weChatLoginCodeReachesThePageAndACancelSendsNothing() {
        call("{\"action\":\"wechatLogin\"}");
        // The login answer arrives through this activity's onResp, as the SDK would deliver it.
        WXEntryActivity answer = Robolectric.buildActivity(WXEntryActivity.class).create().get();

        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer.onResp(cancel);
        // The result reaches the page via the main looper, so it is drained before checking; a
        // cancelled login evaluates no script.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getLastEvaluatedJavascript());

        SendAuth.Resp granted = new SendAuth.Resp();
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        granted.code = "CODE1";
        answer.onResp(granted);
        shadowOf(Looper.getMainLooper()).idle();
        // The granted code is passed in extendedParameters of the appToJsFunction call.
        assertEquals("appToJsFunction({\"code\":104,\"extendedParameters\":\"CODE1\"})",
                page.getLastEvaluatedJavascript());
    }
}
