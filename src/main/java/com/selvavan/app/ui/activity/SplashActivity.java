/*
 * Launch screen that gates entry on a consent dialog, then loads the remote configuration through
 * a SplashPresenter and routes to the web home screen. init either shows the consent dialog, whose
 * agree and leave listeners receive this activity, or, once the stored flag is "1", goes straight
 * to requestPermissionsAndLoad. The presenter answers through onConfigLoaded with a status and an
 * AppConfigBean. A good config with a high enough version number brings up an update dialog;
 * otherwise the web screen opens directly or an error view is shown. The config is kept in a field
 * so the dialog's click handlers can read it later.
 */
package com.selvavan.app.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import app.common.lib.base.dialog.TipDialog;
import app.common.lib.base.permission.request.PermissionRequester;
import app.common.lib.base.store.Store;
import app.common.lib.base.update.dialog.UpdateDialog;
import app.common.lib.base.utils.AppUtils;
import app.main.core.mvp.impl.SplashPresenter;
import app.main.core.mvp.presenter.BasePresenter;
import app.main.core.mvp.view.SplashView;
import app.main.core.ui.listener.AgreeClickListener;
import app.main.core.ui.listener.LeaveClickListener;
import app.main.core.ui.listener.PrivacySpan;
import app.main.core.ui.listener.UserAgreementSpan;

import com.application.lock.R;
import com.bririvan.cc.commom.base.ui.PresenterBaseActivity;
import com.selvavan.app.databinding.ActivitySplashBinding;
import com.selvavan.app.mvp.modle.AppConfigBean;
import com.selvavan.app.ui.activity.web.WebviewNoInteract;

import java.util.List;

/**
 * 启动页
 */

public class SplashActivity extends PresenterBaseActivity<ActivitySplashBinding> implements SplashView {

    public static final int REQUEST_CODE = 0;
    public UpdateDialog updateDialog;
    /**
     * Empty by default, so requestPermissionsAndLoad loads the config at once without asking for
     * anything; filling it routes loading through the permission request.
     */
    public String[] permissions = new String[0];
    public AppConfigBean appConfig;

    @Override
    public BasePresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {

        //如果非root activity，直接finish
        if (!isTaskRoot()) {
            // When this activity is not the root of its task, another splash would be stacked over
            // screens that are already running, so it closes before doing anything.
            finish();
            return;
        }

        ((TextView) findViewById(R.id.app_version)).setText("v1.0.0");

        hideTitleBar();
        // The empty default makes a first launch show the consent dialog; only the exact value "1"
        // skips it.
        String showPraContents = Store.Holder.INSTANCE.get(
                "key_show_pravite", "", false);
        if (!showPraContents.equals("1")) {
            String showText = getResources().getString(R.string.private_loading_tip_contents,
                    AppUtils.getAppName(getApplicationContext()),
                    "用户协议",
                    "隐私政策",
                    AppUtils.getAppName(getApplicationContext()));
            // Each bracketed title is six characters, four letters plus two brackets, which gives
            // the +6 span ends below. The string resource must contain both exact titles, since
            // indexOf returns -1 for a missing one and setSpan rejects a negative start.
            int protocolStartIndex = showText.indexOf("《用户协议》"),
                    privateStartIndex = showText.indexOf("《隐私政策》");
            SpannableStringBuilder spannableStringBuilder =
                    new SpannableStringBuilder(showText);
            // Makes the user agreement title clickable so it opens its page; the privacy title
            // gets the same treatment next.
            spannableStringBuilder.setSpan(
                    new UserAgreementSpan(this, "https://agreement.example/"),
                    protocolStartIndex,
                    protocolStartIndex + 6,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            );
            spannableStringBuilder.setSpan(
                    new PrivacySpan(this, "https://agreement.example/"),
                    privateStartIndex,
                    privateStartIndex + 6,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            );
            TipDialog.Builder builder = new TipDialog.Builder(this);
            builder.setTitle(R.string.title_tips);
            // Assigns the styled text itself so the clickable spans reach the dialog message.
            builder.message = spannableStringBuilder;
            builder.setNegativeButton(R.string.do_not_use, new LeaveClickListener(this));
            builder.setPositiveButton(R.string.lable_agreenment_, new AgreeClickListener(this));
            builder.create().show();
        } else {
            // Consent already given: skip the dialog and go on to permissions and config loading.
            requestPermissionsAndLoad();
        }
    }

    /**
     * 显示 无网络 或者连接错误 等
     *
     * @param status
     */
    @Override
    public void onConfigLoaded(int status, AppConfigBean appConfig) {

        // Status 0 is a completed request, -1 a network failure with a retry button and 1 a data
        // error; any other value does nothing.
        if (status == 0) {

            this.appConfig = appConfig;

            // Only a version number above 100 brings up the update dialog: 101 does, while 100
            // goes straight to the web screen. The home URL is saved only in this branch.
            if (null != appConfig && appConfig.getVersionCode() > 100) {

                // Stores the home address with the channel parameter already appended.
                Store.Holder.INSTANCE.put("key_home_url", this.appConfig.getUrlweb(), false);

                // Forced update (flag 1): confirming only closes the dialog and this activity and
                // never opens the web screen. Here the dialog is shown before the confirm listener
                // is attached.
                if (appConfig.getForceupdate() == 1) {
                    updateDialog = new UpdateDialog(this);
                    TextView titleView = updateDialog.titleView;
                    if (titleView != null) {
                        titleView.setText("版本更新");
                    }
                    updateDialog.downloadUrl = appConfig.getApplink();
                    updateDialog.setVersionText(String.format("当前版本：%s", "1.0.0"));
                    updateDialog.setContent(appConfig.getUpdatedesc());
                    updateDialog.showDialog(true);
                    TextView confirmView = updateDialog.confirmView;
                    if (confirmView != null) {
                        confirmView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateDialog.dismiss();
                                finish();
                            }
                        });
                    }
                } else {
                    // Optional update: confirming opens the web home screen and then closes the
                    // splash. Here the listener is attached before the dialog is shown.
                    updateDialog = new UpdateDialog(this);
                    TextView titleView = updateDialog.titleView;
                    if (titleView != null) {
                        titleView.setText("版本更新");
                    }
                    updateDialog.downloadUrl = appConfig.getApplink();
                    updateDialog.setVersionText(
                            String.format("当前版本：%s", "1.0.0"));
                    updateDialog.setContent(appConfig.getUpdatedesc());
                    TextView confirmView = updateDialog.confirmView;
                    if (confirmView != null) {
                        confirmView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateDialog.dismiss();
                                // Reads the config through the activity field, which holds the
                                // same object assigned above.
                                WebviewNoInteract.startWebviewNoInteract(SplashActivity.this, SplashActivity.this.appConfig.getUrlweb());
                                finish();
                            }
                        });
                    }
                    updateDialog.showDialog(false);
                }
            } else if (null == appConfig) {
                // A success status with no config body is treated as a data error.
                showEmpty(R.string.data_error);
            } else {
                // Version number 100 or lower: no update prompt; open the web home screen and
                // close the splash so that back does not return to it.
                WebviewNoInteract.startWebviewNoInteract(SplashActivity.this, this.appConfig.getUrlweb());
                finish();
            }

        } else if (status == -1) {
            // Network failure: the error view's button asks the presenter to load the config
            // again.
            showEmpty(getString(R.string.try_again), getString(R.string.netword_error),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((SplashPresenter) presenter).loadConfig();
                        }
                    });
        } else if (status == 1) {
            showEmpty(R.string.data_error);
        }
    }

    /**
     * 请求权限并加载
     */
    public final void requestPermissionsAndLoad() {
        // With no permissions listed the config loads at once; otherwise loading waits for the
        // grant callback.
        if (permissions.length == 0) {
            ((SplashPresenter) presenter).loadConfig();
        } else {
            PermissionRequester.Holder.INSTANCE.request(SplashActivity.this, new PermissionRequester.Callback() {
                @Override
                public void onGranted() {
                    ((SplashPresenter) presenter).loadConfig();
                }

                @Override
                public void onDenied(List<String> permissions) {
                    // A denial closes the splash without loading the config.
                    finish();
                }
            }, permissions);
        }
    }
}
