/*
 * Wraps each subclass's content in a shared root layout. That layout holds a status-bar spacer, a
 * title bar, a data container, and empty and loading pages that are inflated on first use, and the
 * class exposes helpers to change each part. In onCreate the window background is cleared, then
 * initBind reflectively inflates the subclass's ViewBinding and hands its root to the overridden
 * setContentView. That builds the root view and obtains the BaseViewManager, and the subclass init
 * hook runs last. The page and title-bar helpers read mBaseViewManager without a null check, so
 * they may only be called after setContentView has run. showEmpty and showLoadViewAnimation hide
 * the data container and showDataPage shows it again, while onDestroy clears animations and child
 * views and then dismisses the progress dialog.
 */
package com.bririvan.cc.commom.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.common.lib.base.dialog.LoadingDialog;
import com.common.lib.base.net.callback.ActivityCallback;
import com.common.lib.base.update.dialog.UpdateProgressDialog;
import com.common.lib.base.util.ObjectUtils;
import com.common.lib.base.view.BackClickListener;
import com.common.lib.base.view.BaseViewManager;
import com.common.lib.base.view.EmptyView;
import com.common.lib.base.view.LoadingView;
import com.common.lib.base.view.RetryClickListener;
import com.common.lib.base.view.TopBar;

import com.application.lock.R;
import com.bririvan.cc.commom.base.BririVanBaseView;
import com.bririvan.cc.commom.base.BririVanLoadingView;

import base.utils.CommonUtils;
import lib.common.core.base.bridge.BridgeViewManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * M is the generated binding class; initBind can only resolve it when a subclass extends this
 * class directly with a concrete binding type.
 */
public abstract class BririVanBaseActivity<M extends ViewBinding> extends AppCompatActivity implements ActivityCallback {

    /**
     * Set by initBind; stays null when the superclass is not parameterized or the reflective
     * inflate fails.
     */
    public M mViewBinding;
    /**
     * Created on the first showProgress call and reused afterwards, so one dialog instance serves
     * the whole activity.
     */
    public LoadingDialog mLoadingProgressDialog;
    private UpdateProgressDialog mUpdateProgressDialog;
    /**
     * The caller's content view, placed inside the data container of the wrapping root layout.
     */
    private View mDataView;
    /**
     * Inflated fresh on each setContentView call from bririvan_layout_has_title; that layout's
     * root must be a BririVanBaseView or the cast throws.
     */
    private BririVanBaseView mRootView;
    /**
     * Null until setContentView runs, and replaced on each later call, so views created lazily
     * through an earlier manager are no longer reachable.
     */
    private BaseViewManager mBaseViewManager;

    /**
     * Hashes the string's bytes in the platform default charset with MD5 and returns 32 lowercase
     * hex characters. A null source throws, and the empty string is returned only if the MD5
     * algorithm is unavailable.
     */
    public static String encode(String source) {
        try {
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(source.getBytes());
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            StringBuffer sb = new StringBuffer();
            for (byte b : md) {
                // Masking with 0xFF turns the signed byte into 0..255; for byte -1 the result is
                // "ff", whereas toHexString(-1) without the mask would give "ffffffff".
                String string = Integer.toHexString(b & 0xFF);
                // Pads single-digit values so each byte adds exactly two characters: 0x0a becomes
                // "a" and then "0a", and 16 digest bytes give 32 characters.
                if (string.length() < 2) {
                    string = "0" + string;
                }
                sb.append(string);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Subclass hook called at the end of onCreate, after initBind, so mViewBinding and the view
     * manager are ready here when binding succeeded.
     */
    public void init(Bundle savedInstanceState) {

    }

    /**
     * Plain launch with no flags, unlike toSingleActivity, so repeated calls can stack several
     * instances of the same activity.
     */
    public void comming(Class<? extends Activity> aclass){
        Intent intent = new Intent(this, aclass);
        startActivity(intent);
    }

    /**
     * Same as the two-argument form using the transparent colour resource.
     */
    public void initStatusBar(Context context) {
        initStatusBar(context, R.color.transparent);
    }
    /**
     * Takes a drawable or colour resource id; skipped when the data container is absent.
     */
    public void setDataPageBg(int dataPageBg) {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.dataContainer)) {
            baseViewManager.dataContainer.setBackgroundResource(dataPageBg);
        }
    }
    public void setRootViewBg(int rootPageBg) {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.rootView)) {
            baseViewManager.rootView.setBackgroundResource(rootPageBg);
        }
    }

    /**
     * Lazily creates the dialog, and skips showing while the activity is finishing so a dialog is
     * not attached to a window being torn down; the isShowing check makes repeated calls harmless.
     */
    @Override
    public void showProgress() {
        //如果没有初始化/创建dialog，则创建一个
        if (mLoadingProgressDialog == null) {
            mLoadingProgressDialog = new LoadingDialog(this, R.style.Loading_dialog);
        }

        if (!isFinishing()) {
            if (!mLoadingProgressDialog.isShowing()) {
                mLoadingProgressDialog.show();
            }
        }
    }

    @Override
    public void dismissProgress() {
        // Safe to call when the dialog was never created or is already hidden, which lets
        // onDestroy call it unconditionally.
        if (mLoadingProgressDialog != null) {
            //如果Dialog正在显示，先让它隐藏
            if (mLoadingProgressDialog.isShowing()) {
                mLoadingProgressDialog.dismiss();
            }
        }
    }

    /**
     * Sizes the status-bar spacer view to the system status-bar height, raised to the notch height
     * on Huawei devices with a notch, then makes it visible and paints it with the colour
     * resource.
     */
    public void initStatusBar(Context context, int color) {
        BaseViewManager baseViewManager = mBaseViewManager;
        // Looks up the platform dimension by name; an identifier of 0 means it is not defined, and
        // the height then falls back to -1.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight;
        if (identifier > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(identifier);
        } else {
            statusBarHeight = -1;
        }
        // 按厂商判断是否为刘海屏
        boolean hasNotch;
        // Notch detection runs only on API 26 and above and only for four brands matched exactly
        // on the lower-cased Build.BRAND; any other case leaves hasNotch false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String brand = Build.BRAND.toLowerCase();
            if (context.getPackageManager() != null && !TextUtils.isEmpty(brand)) {
                // Oppo reports the notch through a system feature flag queried on the package
                // manager.
                if (TextUtils.equals(brand, "oppo")) {
                    hasNotch = context.getPackageManager()
                            .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                } else if (TextUtils.equals(brand, "vivo")) {
                    // Vivo is queried through a reflectively loaded feature class; any failure,
                    // including the class not existing, is logged and treated as no notch.
                    try {
                        Class<?> featureClass = Class.forName("android.util.FtFeature");
                        Object feature = featureClass.newInstance();
                        hasNotch = (Boolean) featureClass.getDeclaredMethod("isFeatureSupport", int.class)
                                .invoke(feature, 32);
                    } catch (Throwable e) {
                        CommonUtils.v("WindowUtils", e.getMessage());
                        hasNotch = false;
                    }
                } else if (TextUtils.equals(brand, "huawei")) {
                    // Huawei counts as notched only when the device reports a notch and the secure
                    // setting display_notch_status is 0, which is also the value used when the
                    // setting is absent.
                    try {
                        Class<?> notchSizeUtil = context.getClassLoader()
                                .loadClass("com.huawei.android.util.HwNotchSizeUtil");
                        boolean hasNotchInScreen = (Boolean) notchSizeUtil.getMethod("hasNotchInScreen")
                                .invoke(notchSizeUtil);
                        boolean notchShown = Settings.Secure.getInt(context.getContentResolver(),
                                "display_notch_status", 0) == 0;
                        hasNotch = hasNotchInScreen && notchShown;
                    } catch (Throwable e) {
                        CommonUtils.v("WindowUtils", e.getMessage());
                        hasNotch = false;
                    }
                } else if (TextUtils.equals(brand, "xiaomi")) {
                    // Xiaomi is read from the system property ro.miui.notch through the hidden
                    // SystemProperties.getInt with default 0; only the value 1 counts as a notch.
                    try {
                        hasNotch = (Integer) context.getClassLoader().loadClass("android.os.SystemProperties")
                                .getMethod("getInt", String.class, int.class)
                                .invoke(null, "ro.miui.notch", 0) == 1;
                    } catch (Throwable e) {
                        CommonUtils.v("WindowUtils", e.getMessage());
                        hasNotch = false;
                    }
                } else {
                    hasNotch = false;
                }
            } else {
                hasNotch = false;
            }
        } else {
            hasNotch = false;
        }
        // 华为刘海屏取刘海高度与状态栏高度中的较大值
        if (hasNotch && Build.BRAND.toLowerCase().contains("huawei")) {
            int[] notchSize = {0, 0};
            try {
                Class<?> notchSizeUtil = context.getClassLoader()
                        .loadClass("com.huawei.android.util.HwNotchSizeUtil");
                notchSize = (int[]) notchSizeUtil.getMethod("getNotchSize").invoke(notchSizeUtil);
            } catch (Throwable e) {
                CommonUtils.v("WindowUtils", e.getMessage());
            }
            int notchHeight = notchSize[1];
            if (notchHeight > statusBarHeight) {
                statusBarHeight = notchHeight;
            }
        }
        // The spacer spans the full width, with the computed height as its fixed height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        baseViewManager.statusBarView.setVisibility(View.VISIBLE);
        baseViewManager.statusBarView.setLayoutParams(params);
        baseViewManager.statusBarView.setBackgroundResource(color);
    }

    /**
     * False before the first showEmpty call, and also when the empty layout was inflated but its
     * root view was not found.
     */
    public boolean isShowEmpty() {
        BaseViewManager baseViewManager = mBaseViewManager;
        return !ObjectUtils.isNull(baseViewManager.emptyView)
                && baseViewManager.emptyView.emptyRoot != null
                && baseViewManager.emptyView.emptyRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * INVISIBLE rather than GONE keeps the right area's layout space in the top bar.
     */
    public void hideRightBtn() {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            TopBar topBar = baseViewManager.topBar;
            if (!ObjectUtils.isNull(topBar.rightLayout)) {
                topBar.rightLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void hideLeftButton() {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            TopBar topBar = baseViewManager.topBar;
            if(topBar.leftButton!=null){
                topBar.leftButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Changes only the text; the click listener set elsewhere is kept.
     */
    public void setLeftBottonText(String text) {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            TopBar topBar = baseViewManager.topBar;
            if (!ObjectUtils.isNull(topBar.leftButton)) {
                topBar.leftButton.setText(text);
            }
        }
    }

    public void setLeftBottonTextColor(int color) {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            TopBar topBar = baseViewManager.topBar;
            if (!ObjectUtils.isNull(topBar.leftButton)) {
                topBar.leftButton.setTextColor(color);
            }
        }
    }

    /**
     * Wires the left button to a BackClickListener built around the current top bar; does nothing
     * when the top bar or its left button is absent.
     */
    public void initTopBarLeftButton() {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            TopBar topBar = baseViewManager.topBar;
            BackClickListener backClickListener = new BackClickListener(topBar);
            if (!ObjectUtils.isNull(topBar.leftButton)) {
                topBar.leftButton.setOnClickListener(backClickListener);
            }
        }
    }

    public BaseViewManager getBaseViewManager() {
        return mBaseViewManager;
    }

    /**
     * Returns the manager's root view, and throws if setContentView has not run yet.
     */
    public View getRootView() {
        return mBaseViewManager.rootView;
    }

    /**
     * Counterpart of showEmpty and showLoadViewAnimation, both of which set the data container to
     * GONE; nothing happens when the container is absent.
     */
    public void showDataPage() {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.dataContainer)) {
            baseViewManager.dataContainer.setVisibility(View.VISIBLE);
            baseViewManager.refreshPageVisibility();
            baseViewManager.updateLoadingView();
        }
    }


    /**
     * Keeps the settings link hidden.
     */
    public void showEmpty(int imgId, String buttonText, String message, OnClickListener buttonListener) {
        showEmpty(imgId, buttonText, message, buttonListener, false);
    }

    /**
     * Uses the default empty image and keeps the settings link hidden.
     */
    public void showEmpty(String buttonText, String message, OnClickListener buttonListener) {

        showEmpty(R.mipmap.base_ic_empty, buttonText, message, buttonListener, false);
    }

    /**
     * Passes no button text and no listener, so the button ends up hidden.
     */
    public void showEmpty(int imgId, int msgId) {

        showEmpty(imgId, null, getString(msgId), null);
    }

    /**
     * Default image, message from a string resource, no button.
     */
    public void showEmpty(int msgId) {
        showEmpty(R.mipmap.base_ic_empty, null, getString(msgId), null);
    }

    /**
     * Inflates the empty layout into contentLayout only on the first call and reuses it
     * afterwards. If R.id.empty is not found, an EmptyView with a null root is still stored, and
     * this and later calls skip all UI updates but still hide the data container.
     */
    public void showEmpty(int imgId, String buttonText, String message, OnClickListener buttonListener, boolean showSetting) {
        BaseViewManager baseViewManager = mBaseViewManager;
        // 空页面未创建时先加载布局
        if (ObjectUtils.isNull(baseViewManager.emptyView)) {
            LayoutInflater.from(baseViewManager.context).inflate(R.layout.bririvan_layout_custom_empty, baseViewManager.contentLayout);
            EmptyView emptyView = new EmptyView(baseViewManager.context);
            View viewById = baseViewManager.contentLayout.findViewById(R.id.empty);
            if (!ObjectUtils.isNull(viewById)) {
                emptyView.emptyRoot = viewById;
                emptyView.messageText = viewById.findViewById(R.id.msg);
                emptyView.settingNetText = emptyView.emptyRoot.findViewById(R.id.settingNet);
                emptyView.button = emptyView.emptyRoot.findViewById(R.id.btn);
                emptyView.iconImage = emptyView.emptyRoot.findViewById(com.mobile.auth.R.id.icon);
            }
            baseViewManager.emptyView = emptyView;
        }
        EmptyView emptyView = baseViewManager.emptyView;
        View emptyRoot = emptyView.emptyRoot;
        // Once the root exists, messageText, button and settingNetText are used without null
        // checks, so the empty layout must contain all three ids.
        if (emptyRoot != null) {
            int settingVisibility = View.VISIBLE;
            emptyRoot.setVisibility(View.VISIBLE);
            ImageView iconImage = emptyView.iconImage;
            if (iconImage != null) {
                iconImage.setImageResource(imgId);
                emptyView.iconImage.setVisibility(View.VISIBLE);
            }
            emptyView.messageText.setText(message);
            emptyView.messageText.setVisibility(View.VISIBLE);
            emptyView.button.setText(buttonText);
            emptyView.button.setVisibility(View.VISIBLE);
            // The listener, not the text, decides visibility: text "Retry" with a null listener
            // still leaves the button GONE.
            if (buttonListener == null) {
                emptyView.button.setVisibility(View.GONE);
            } else {
                emptyView.button.setOnClickListener(buttonListener);
                emptyView.button.setVisibility(View.VISIBLE);
            }
            // The network-settings link is shown only when showSetting is true. Otherwise its
            // listener is cleared, so a RetryClickListener from an earlier call cannot fire on a
            // hidden view.
            if (!showSetting) {
                settingVisibility = View.GONE;
            }
            emptyView.settingNetText.setVisibility(settingVisibility);
            if (settingVisibility == View.VISIBLE) {
                emptyView.settingNetText.setOnClickListener(new RetryClickListener(emptyView));
            } else {
                emptyView.settingNetText.setOnClickListener(null);
            }
        }
        // The data container is hidden last, so the empty page replaces the content even when the
        // empty root could not be found.
        baseViewManager.updateLoadingView();
        if (!ObjectUtils.isNull(baseViewManager.dataContainer)) {
            baseViewManager.dataContainer.setVisibility(View.GONE);
        }
    }

    public void hideTitleBar() {
        this.mBaseViewManager.hideTitleBar();
    }

    public void showTopDivideLine(boolean isShow) {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            TopBar topBar = baseViewManager.topBar;
            if (!ObjectUtils.isNull(topBar.divideLine)) {
                topBar.divideLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Resolves the string resource, then applies the colour through the top bar; skipped without a
     * top bar.
     */
    public void setTopBarTitle(int titleId, int colorId) {
        setTopBarTitle(getString(titleId), colorId);
    }

    public void setTopBarTitle(int titleId) {
        this.mBaseViewManager.setTitle(getString(titleId));
    }

    /**
     * Places the icon at the start edge of the title text; passing 0 removes any drawable there.
     */
    public void setTitleBarImage(int titleIcon) {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            TopBar topBar = baseViewManager.topBar;
            if (!ObjectUtils.isNull(topBar.titleText)) {
                topBar.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(titleIcon, 0, 0, 0);
            }
        }
    }

    public void setTopBarTitle(String title) {
        this.mBaseViewManager.setTitle(title);
    }

    public void setTopBarTitle(String title, int colorId) {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            baseViewManager.topBar.setTitle(title, colorId);
        }
    }

    /**
     * The icon is applied even when the left button is absent, while the listener needs the
     * button.
     */
    public void setTopBarLeftButton(int iconId, OnClickListener listener) {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            TopBar topBar = baseViewManager.topBar;
            if (!ObjectUtils.isNull(topBar.leftButton)) {
                topBar.leftButton.setOnClickListener(listener);
            }
            topBar.setLeftButtonIcon(iconId);
        }
    }

    public void setTopBarLeftButton(int iconId) {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            baseViewManager.topBar.setLeftButtonIcon(iconId);
        }
    }

    /**
     * Draws the icon at the end edge of the right button; the listener is attached only when the
     * right layout exists.
     */
    public void setTopBarRightIconButton(int iconId, OnClickListener listener) {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            TopBar topBar = baseViewManager.topBar;
            if (!ObjectUtils.isNull(topBar.rightLayout)) {
                topBar.rightButton.setOnClickListener(listener);
            }
            TextView rightButton = topBar.rightButton;
            if (rightButton != null) {
                rightButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconId, 0);
            }
        }
    }

    /**
     * The string is resolved before the top-bar check, so an invalid id throws even when no top
     * bar exists.
     */
    public void setTopBarRightButton(int stringId, int colorId, OnClickListener listener) {
        BaseViewManager baseViewManager = mBaseViewManager;
        String string = getString(stringId);
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            baseViewManager.topBar.setRightButton(string, colorId, listener);
        }
    }

    /**
     * Falls back to the topbar_text_color colour resource.
     */
    public void setTopBarRightButton(int stringId, OnClickListener listener) {
        BaseViewManager baseViewManager = mBaseViewManager;
        String string = getString(stringId);
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            baseViewManager.topBar.setRightButton(string, R.color.topbar_text_color, listener);
        }
    }

    public void setTopBarRightButton(String itemName, OnClickListener listener) {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            baseViewManager.topBar.setRightButton(itemName, R.color.topbar_text_color, listener);
        }
    }

    public void setTopBarRightButton(String itemName, int colorId, OnClickListener listener) {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            baseViewManager.topBar.setRightButton(itemName, colorId, listener);
        }
    }

    /**
     * Resets the second button first, then makes it visible with base_margin horizontal padding
     * and the icon on its right, and attaches the listener last.
     */
    public void setTopBarSecondBtn(int iconId, OnClickListener listener) {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            baseViewManager.topBar.hideSecondButton();
        }
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            TopBar topBar = baseViewManager.topBar;
            if (!ObjectUtils.isNull(topBar.secondButton)) {
                topBar.secondButton.setVisibility(View.VISIBLE);
                topBar.secondButton.setPadding(topBar.context.getResources().getDimensionPixelOffset(R.dimen.base_margin), 0,
                        topBar.context.getResources().getDimensionPixelOffset(R.dimen.base_margin), 0);
                topBar.secondButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0);
            }
        }
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            TopBar topBar = baseViewManager.topBar;
            if (!ObjectUtils.isNull(topBar.secondButton)) {
                topBar.secondButton.setOnClickListener(listener);
            }
        }
    }

    /**
     * Routed to the manager's setRootBackground, so it applies to whatever that method targets
     * rather than to the top bar view itself.
     */
    public void setTopBarBackgroundResource(int resId) {
        this.mBaseViewManager.setRootBackground(resId);
    }

    /**
     * Login-expiry callback from ActivityCallback; it simply starts the login screen through
     * toLogin.
     */
    @Override
    public void onLoginInvalid() {
        toLogin();
    }

    /**
     * The login activity comes from BridgeViewManager by class name; if that class cannot be found the
     * error is logged and no navigation happens.
     */
    public void toLogin() {
        // Class.forName needs the fully qualified name of the login activity class.
        try {
            toSingleActivity((Class) Class.forName(BridgeViewManager.Holder.INSTANCE.loginActivityClassName));
        } catch (ClassNotFoundException e) {
            CommonUtils.v("common", e.getMessage());
        }
    }

    /**
     * setFlags replaces any existing flags; with SINGLE_TOP, an instance already on top of the
     * task receives onNewIntent instead of being recreated.
     */
    public void toSingleActivity(Class<Activity> activityClass) {
        startActivity(new Intent(this, activityClass).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * Closes only this activity.
     */
    public void finishSel() {
        this.finish();
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Inflating with a null parent discards the layout_ attributes of the XML root; the view is
     * then wrapped by the View overload.
     */
    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    /**
     * Called by initBind through the binding root, so every subclass page ends up inside the title
     * layout rather than directly in the window.
     */
    @Override
    public void setContentView(View contentView) {
        mDataView = contentView;
        mRootView = (BririVanBaseView) LayoutInflater.from(this).inflate(R.layout.bririvan_layout_has_title, null);  //构建根节点
        mBaseViewManager = mRootView.getBaseViewManager();
        // Without a data container, the content view is never attached and the page shows only the
        // wrapper.
        if (!ObjectUtils.isNull(mBaseViewManager.dataContainer)) {
            mBaseViewManager.dataContainer.addView(mDataView);
        }
        super.setContentView(mRootView);
    }


    /**
     * Resolves the tip text from a string resource.
     */
    public void showLoadViewAnimation(int tipStringRes) {
        showLoadViewAnimation(getString(tipStringRes));
    }

    /**
     * Inflates the loading layout into contentLayout on first use, then only updates its text. If
     * R.id.loading is missing, the LoadingView keeps null fields but is still stored and used.
     */
    public void showLoadViewAnimation(String tipString) {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.loadingView)) {
            baseViewManager.loadingView.setText(tipString);
        } else {
            LayoutInflater.from(baseViewManager.context).inflate(R.layout.bririvan_layout_custom_loading, baseViewManager.contentLayout);
            LoadingView loadingView = new LoadingView(baseViewManager.context);
            baseViewManager.loadingView = loadingView;
            View viewById = baseViewManager.contentLayout.findViewById(R.id.loading);
            if (!ObjectUtils.isNull(viewById)) {
                loadingView.loadingRoot = viewById;
                loadingView.positionCenter = viewById.findViewById(R.id.positionCenter);
                loadingView.positionTop = loadingView.loadingRoot.findViewById(R.id.positionTop);
                loadingView.juhuaImage = loadingView.loadingRoot.findViewById(R.id.img_juhua);
                loadingView.juhuaCenterImage = loadingView.loadingRoot.findViewById(R.id.img_juhuaCenter);
                loadingView.tipCenterText = loadingView.loadingRoot.findViewById(R.id.tipTextViewCenter);
            }
            baseViewManager.loadingView.setText(tipString);
        }
        // The data container is hidden after the visibility refresh; showDataPage is what makes it
        // visible again.
        baseViewManager.refreshPageVisibility();
        if (!ObjectUtils.isNull(baseViewManager.dataContainer)) {
            baseViewManager.dataContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Only updates the loading view; the data container stays hidden until showDataPage is called.
     */
    public void hideLoading() {
        BaseViewManager baseViewManager = mBaseViewManager;
        baseViewManager.updateLoadingView();
    }

    /**
     * Shows an existing top bar, or on first use inflates the ViewStub R.id.titlebar into a new
     * TopBar. A ViewStub can be inflated only once, and topBar is set here, so this branch runs at
     * most once per manager.
     */
    public void showTitleBar() {
        BaseViewManager baseViewManager = mBaseViewManager;
        if (!ObjectUtils.isNull(baseViewManager.topBar)) {
            TopBar topBar = baseViewManager.topBar;
            if (!ObjectUtils.isNull(topBar.titleBarView)) {
                topBar.titleBarView.setVisibility(View.VISIBLE);
            }
        } else {
            // 标题栏尚未创建时从 ViewStub 加载
            ViewStub stub = baseViewManager.rootView.findViewById(R.id.titlebar);
            (baseViewManager.topBar = new TopBar(baseViewManager.context)).inflate(stub, false);
        }
    }

    /**
     * 重新此方法，加入viewbinding
     */
    public void initBind() {
        try {
            // Reads the generic superclass of the runtime subclass to find the binding class, then
            // calls that class's static inflate(LayoutInflater).
            Type superclass = getClass().getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                Class<?> aClass = (Class<?>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
                Method inflate = aClass.getDeclaredMethod("inflate", LayoutInflater.class);
                // Requires the subclass to extend this class directly with a concrete binding
                // class, such as BririVanBaseActivity<ActivityMainBinding>; otherwise the superclass
                // is not parameterized, binding is skipped, and the subclass must call
                // setContentView itself.
                mViewBinding = (M) inflate.invoke(null, getLayoutInflater());
                // Goes through the overridden setContentView, so the binding root is wrapped in
                // the title layout and mBaseViewManager is set.
                setContentView(mViewBinding.getRoot());
            }

        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            CommonUtils.v("common", e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: binding and view setup run before init, so subclass init code can use
        // mViewBinding and the view helpers.
        super.onCreate(savedInstanceState);

        //把默认的背景色去除
        getWindow().setBackgroundDrawable(null);

        initBind();

        init(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The null check covers activities whose setContentView never ran. The casts require the
     * loading root to be a BririVanLoadingView, the empty root a ViewGroup and the top bar layout
     * a RelativeLayout.
     */
    @Override
    public void onDestroy() {
        final BaseViewManager baseViewManager = getBaseViewManager();
        if (baseViewManager != null) {
            //取消动画并移除子视图
            if (!ObjectUtils.isNull(baseViewManager.dataContainer)) {
                baseViewManager.dataContainer.clearAnimation();
                baseViewManager.dataContainer.removeAllViews();
                // Drops the manager's reference to the container after its children are removed,
                // so later helper calls find it absent.
                baseViewManager.dataContainer = null;
            }
            if (!ObjectUtils.isNull(baseViewManager.emptyView)) {
                if (baseViewManager.emptyView.iconImage != null) {
                    baseViewManager.emptyView.iconImage.setVisibility(View.GONE);
                    baseViewManager.emptyView.iconImage.clearAnimation();
                }
                if (baseViewManager.emptyView.emptyRoot != null) {
                    ((ViewGroup) baseViewManager.emptyView.emptyRoot).removeAllViews();
                }
            }
            if (!ObjectUtils.isNull(baseViewManager.loadingView)) {
                if (!ObjectUtils.isNull(baseViewManager.loadingView.juhuaCenterImage)) {
                    baseViewManager.loadingView.juhuaCenterImage.clearAnimation();
                }
                if (!ObjectUtils.isNull(baseViewManager.loadingView.juhuaImage)) {
                    baseViewManager.loadingView.juhuaImage.clearAnimation();
                }
                if (!ObjectUtils.isNull(baseViewManager.loadingView.loadingRoot)) {
                    ((BririVanLoadingView) baseViewManager.loadingView.loadingRoot).removeAllViews();
                }
            }

            if (!ObjectUtils.isNull(baseViewManager.topBar)) {
                if (!ObjectUtils.isNull(baseViewManager.topBar.rightButton)) {
                    baseViewManager.topBar.rightButton.clearAnimation();
                }
                if (!ObjectUtils.isNull(baseViewManager.topBar.secondButton)) {
                    baseViewManager.topBar.secondButton.clearAnimation();
                }
                if (!ObjectUtils.isNull(baseViewManager.topBar.layout)) {
                    ((RelativeLayout) baseViewManager.topBar.layout).removeAllViews();
                }
            }
        }

        // Dismissed before super.onDestroy so the dialog is not left attached to the window of a
        // destroyed activity.
        dismissProgress();
        super.onDestroy();
    }
}
