/*
 * Starts SplashActivity under Robolectric against a MockWebServer, whose dispatcher returns
 * whatever MockResponse the static answer holds when a request arrives. The port is picked once
 * per class and handed to the app through the app.baseUrl system property before any app starts;
 * before each test a new server binds that same port, and it shuts down after. Tests set answer,
 * start the screen fresh or with agreement already stored, then poll the main looper until the
 * screen reacts.
 */
package com.selvavan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.common.lib.base.store.Store;
import app.common.lib.base.update.dialog.UpdateDialog;

import com.application.lock.R;
import com.selvavan.app.ui.activity.SplashActivity;
import com.selvavan.app.ui.activity.web.WebviewNoInteract;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * The splash screen: privacy dialog, config loading and what each answer of the server leads to.
 * The config server is a MockWebServer that gives the answer a test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * One port for the whole class, so every test's server matches the base URL the app reads.
     */
    private static int port;
    /**
     * Volatile because the server's thread reads it while the test thread sets it.
     */
    private static volatile MockResponse answer;
    private MockWebServer server;

    /**
     * The app reads its server at start; okhttp's classes must not be touched before the app has
     * set up its host, so the server only takes the port later.
     */
    @BeforeClass
    public static void pickPort() throws Exception {
        // Port 0 lets the system choose a free port; the socket closes at once so the server can
        // bind it later.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The trailing slash keeps it usable as a Retrofit base URL.
        System.setProperty("app.baseUrl", "http://127.0.0.1:" + port + "/");
    }

    @AfterClass
    public static void clearServer() {
        // Cleared so later test classes no longer get this server.
        System.clearProperty("app.baseUrl");
    }

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        // A dispatcher rather than queued responses gives the same answer to any number of
        // requests, such as a retry.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer;
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a config answer: code is the result code as a string, versionCode and forceupdate
     * choose what follows. In these tests 100 leads straight to the page, 101 brings the update
     * dialog, and forceupdate 1 makes that update forced, as in config("1", 101, 1).
     */
    private static MockResponse config(String code, int versionCode, int forceupdate) {
        return new MockResponse().setBody("{\"code\":\"" + code + "\",\"message\":\"m\",\"data\":{"
                + "\"urlweb\":\"http://page/\",\"version\":\"1.0.1\",\"versionCode\":" + versionCode
                + ",\"forceupdate\":" + forceupdate + ",\"applink\":\"http://page/app.apk\","
                + "\"updatedesc\":\"新功能\"}}");
    }

    /**
     * Up to 500 rounds of 10 ms, about five seconds; each round runs what the network callback
     * posted to the main looper, and a last check fails with timed out.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static SplashActivity startAgreed() {
        // Stores the flag that agreeing stores, so the privacy dialog is skipped and loading
        // starts at once.
        Store.Holder.INSTANCE.put("key_show_pravite", "1", false);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartAsksForAgreementWithLinksToThePages() {
        // Nothing is stored on a first start, so the privacy dialog shows.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("v1.0.0", ((TextView) splash.findViewById(R.id.app_version)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", text(dialog, R.id.tip_title));
        assertEquals("不同意", text(dialog, R.id.tip_negative));
        assertEquals("同意", text(dialog, R.id.tip_positive));
        Spanned message = (Spanned) ((TextView) dialog.findViewById(R.id.tip_message)).getText();
        // Exactly two clickable spans, in text order, each covering a bracketed title.
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《用户协议》", message.subSequence(message.getSpanStart(links[0]), message.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", message.subSequence(message.getSpanStart(links[1]), message.getSpanEnd(links[1])).toString());
        // The second link opens its page in the in-app web screen, with the address in the url
        // extra.
        links[1].onClick(dialog.findViewById(R.id.tip_message));
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebviewNoInteract.class.getName(), page.getComponent().getClassName());
        assertEquals("https://agreement.example/", page.getStringExtra("url"));
    }

    @Test
    public void leavingClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Refusing finishes the screen and stores nothing, so the next start asks again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_negative).performClick();
        assertTrue(splash.isFinishing());
        assertEquals("", Store.Holder.INSTANCE.get("key_show_pravite", "", false));
    }

    @Test
    public void agreeingIsRememberedAndOpensTheConfigPage() throws Exception {
        // Version 100 with no forced update leads straight to the page.
        answer = config("1", 100, 0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tip_positive).performClick();
        // The dialog closes and the flag is stored before any loading.
        assertFalse(dialog.isShowing());
        assertEquals("1", Store.Holder.INSTANCE.get("key_show_pravite", "", false));
        waitFor(splash::isFinishing);
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebviewNoInteract.class.getName(), page.getComponent().getClassName());
        // The page address carries the channel parameter that AppConfigBean's getter adds.
        assertEquals("http://page/?channel=HW_YYSK", page.getStringExtra("url"));

        // Recorded dialogs are cleared so the first start's dialog can't count; a start with the
        // stored flag shows none.
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateOnlyLetsTheUserUpdateOrLeave() throws Exception {
        answer = config("1", 101, 1);
        SplashActivity splash = startAgreed();
        // The dialog field is set only once the config arrives, so it serves as the signal to wait
        // for.
        waitFor(() -> splash.updateDialog != null);
        UpdateDialog dialog = splash.updateDialog;
        assertTrue(dialog.isShowing());
        // The page address is stored even though a forced update never opens it.
        assertEquals("http://page/?channel=HW_YYSK", Store.Holder.INSTANCE.get("key_home_url", "", false));
        assertEquals("版本更新", dialog.titleView.getText().toString());
        assertEquals("当前版本：1.0.0", text(dialog, R.id.update_version));
        assertEquals("新功能", text(dialog, R.id.update_content));
        // Back is ignored, so a forced update can't be dismissed.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Updating opens the APK link with ACTION_VIEW, started from the application, hence its
        // shadow is read.
        dialog.findViewById(R.id.update_now).performClick();
        Intent download = shadowOf(splash.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://page/app.apk", download.getDataString());
        // The other button closes the dialog and finishes the screen without opening the page.
        dialog.confirmView.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void optionalUpdateGoesOnToThePage() throws Exception {
        answer = config("1", 101, 0);
        SplashActivity splash = startAgreed();
        waitFor(() -> splash.updateDialog != null);
        // With an optional update the same button goes on to the page.
        splash.updateDialog.confirmView.performClick();
        assertTrue(splash.isFinishing());
        assertEquals("http://page/?channel=HW_YYSK", shadowOf(splash).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void serverOutOfReachShowsTryAgainWhichLoadsAgain() throws Exception {
        // The connection drops before any answer, as when the server can't be reached.
        answer = new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
        SplashActivity splash = startAgreed();
        // msg and btn exist only once the error page is inflated, so the wait looks for the view.
        waitFor(() -> splash.findViewById(R.id.msg) != null);
        TextView button = splash.findViewById(R.id.btn);
        assertEquals("网络连接失败，请检查网络", ((TextView) splash.findViewById(R.id.msg)).getText().toString());
        assertEquals("重试", button.getText().toString());
        // The error page hides the data container.
        assertEquals(View.GONE, splash.getBaseViewManager().dataContainer.getVisibility());

        // The next request gets a success, so the retry loads again and the screen moves on.
        answer = config("1", 100, 0);
        button.performClick();
        waitFor(splash::isFinishing);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void answerThatIsNotASuccessOrHasNoConfigShowsDataError() throws Exception {
        // Two bad answers, code 0 with a config and code 1 without data, must give the same error
        // page.
        for (MockResponse bad : new MockResponse[]{config("0", 100, 0),
                new MockResponse().setBody("{\"code\":\"1\",\"message\":\"m\"}")}) {
            answer = bad;
            // A fresh screen each round while the server keeps running.
            SplashActivity splash = startAgreed();
            waitFor(() -> splash.findViewById(R.id.msg) != null);
            assertEquals("数据错误", ((TextView) splash.findViewById(R.id.msg)).getText().toString());
            // The retry button is hidden for a data error, and the screen stays open.
            assertEquals(View.GONE, splash.findViewById(R.id.btn).getVisibility());
            assertFalse(splash.isFinishing());
        }
    }
}
