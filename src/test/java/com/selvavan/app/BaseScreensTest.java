/*
 * Checks what the application sets up when Robolectric creates it (the network client held by
 * HttpManager, the bridge's login screen name, local storage and the debug flag), then drives the
 * base screen through LoginActivity. The screen tests switch between empty, loading and data
 * pages, work the title bar buttons and back, and show and dismiss the progress dialog across the
 * screen's lifecycle.
 */
package com.selvavan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;

import app.webbridge.LocalStorage;

import com.application.lock.R;
import com.bririvan.cc.commom.base.BririVanApplication;
import com.common.lib.base.view.BaseViewManager;
import com.selvavan.app.ui.activity.LoginActivity;

import lib.common.core.base.bridge.BridgeViewManager;
import lib.common.core.base.http.HttpManager;
import lib.common.core.base.http.NetworkClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The application's start, and the titled base screen as the login screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * Robolectric creates the application before the test, so its start-up code has already filled
     * the singletons read here.
     */
    @Test
    public void applicationSetsUpClientLoginScreenAndStorage() {
        assertSame(RuntimeEnvironment.getApplication(), BririVanApplication.context);
        // HttpManager holds the client typed as Object, hence the cast.
        NetworkClient client = (NetworkClient) HttpManager.Holder.INSTANCE.client;
        // The trailing slash is kept, which relative paths such as app/config need.
        assertEquals("https://api.example/", client.retrofit.baseUrl().toString());
        // Retrofit's call factory is the very same OkHttpClient, so requests get its timeout and
        // cache.
        assertSame(client.okHttpClient, client.retrofit.callFactory());
        // 60 000 ms, a 60-second read timeout.
        assertEquals(60_000, client.okHttpClient.readTimeoutMillis());
        assertNotNull(client.okHttpClient.cache());
        assertNotNull(client.apiService);
        assertEquals(LoginActivity.class.getName(), BridgeViewManager.Holder.INSTANCE.loginActivityClassName);
        assertNotNull(LocalStorage.getInstance());
        // Debug mode is expected to be off here.
        assertFalse(base.utils.CommonUtils.debug);
    }

    @Test
    public void invalidLoginOpensTheLoginScreenInTheTitledLayout() {
        // setup() takes the screen to resumed, so its presenter and base layout exist.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(screen.presenter);
        BaseViewManager views = screen.getBaseViewManager();
        // The screen's own binding is the first child of the data container: the titled layout
        // wraps the screen's content rather than replacing it.
        assertSame(screen.mViewBinding.getRoot(), views.dataContainer.getChildAt(0));
        // An invalid login starts LoginActivity anew, even from the login screen itself.
        screen.onLoginInvalid();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyLoadingAndDataPagesReplaceEachOther() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        BaseViewManager views = screen.getBaseViewManager();
        // A one-element array lets the lambda count, as lambdas capture only effectively final
        // locals.
        int[] clicks = {0};
        // The full form shows the retry button with its listener and the network-settings link,
        // and hides the data container.
        screen.showEmpty(R.mipmap.base_ic_empty, "重试", "出错了", v -> clicks[0]++, true);
        assertTrue(screen.isShowEmpty());
        assertEquals(View.GONE, views.dataContainer.getVisibility());
        assertEquals("出错了", views.emptyView.messageText.getText().toString());
        views.emptyView.button.performClick();
        assertEquals(1, clicks[0]);
        // The settings link opens the system's wireless settings, not a screen of the app.
        views.emptyView.settingNetText.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        // The one-argument form hides both the button and the settings link, even right after the
        // full form showed them.
        screen.showEmpty(R.string.data_error);
        assertEquals(View.GONE, views.emptyView.button.getVisibility());
        assertEquals(View.GONE, views.emptyView.settingNetText.getVisibility());

        // The loading view replaces the empty page: isShowEmpty turns false and the tip shows the
        // string resource given, the same text the retry button carried above.
        screen.showLoadViewAnimation(R.string.try_again);
        assertFalse(screen.isShowEmpty());
        assertEquals(View.VISIBLE, views.loadingView.loadingRoot.getVisibility());
        assertEquals("重试", views.loadingView.tipCenterText.getText().toString());
        assertEquals(View.GONE, views.dataContainer.getVisibility());

        // The data page hides the loading view and shows the container again.
        screen.showDataPage();
        assertEquals(View.GONE, views.loadingView.loadingRoot.getVisibility());
        assertEquals(View.VISIBLE, views.dataContainer.getVisibility());
    }

    @Test
    public void titleBarButtonsAndBack() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        BaseViewManager views = screen.getBaseViewManager();
        screen.showTitleBar();
        screen.setTopBarTitle("标题");
        assertEquals("标题", views.topBar.titleText.getText().toString());
        // One counter per button, so a click reaching the wrong listener would show up.
        int[] clicks = {0, 0};
        screen.setTopBarRightButton("保存", v -> clicks[0]++);
        assertEquals(View.VISIBLE, views.topBar.rightLayout.getVisibility());
        views.topBar.rightButton.performClick();
        // The second button takes an icon resource instead of text.
        screen.setTopBarSecondBtn(R.mipmap.ic_launcher, v -> clicks[1]++);
        views.topBar.secondButton.performClick();
        assertEquals(1, clicks[0]);
        assertEquals(1, clicks[1]);
        screen.hideTitleBar();
        assertEquals(View.GONE, views.topBar.titleBarView.getVisibility());
        screen.showTitleBar();
        assertEquals(View.VISIBLE, views.topBar.titleBarView.getVisibility());

        screen.initStatusBar(screen);
        assertEquals(View.VISIBLE, views.statusBarView.getVisibility());

        // The default left button finishes the screen, acting as back.
        screen.initTopBarLeftButton();
        views.topBar.leftButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void progressDialogShowsAndHidesAndGoesWithItsScreen() {
        // The controller is kept so the lifecycle can be driven to destroy later.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity screen = controller.get();
        screen.showProgress();
        assertTrue(screen.mLoadingProgressDialog.isShowing());
        screen.dismissProgress();
        assertFalse(screen.mLoadingProgressDialog.isShowing());

        // Left showing while the screen finishes and is destroyed; the dialog must be closed by
        // then.
        screen.showProgress();
        screen.finish();
        controller.pause().stop().destroy();
        assertFalse(screen.mLoadingProgressDialog.isShowing());
    }
}
