/*
 * Web container screen built on a shared H5 base activity: it loads a page, intercepts phone,
 * WeChat and Alipay links, injects a JavaScript interface and can block the back key when asked.
 * onActivityResult also completes a work-profile setup flow for request codes 144 to 146, working
 * through InstallManager's shared activity, storage and service fields; code 145 launches the
 * request that comes back as 146. That last step hands both service binders to a background
 * service and requests the app list. For WeChat it lazily creates an API object and a login-result
 * receiver that forwards results to the page through appToJsFunction, and onDestroy unregisters
 * that receiver.
 */
package com.selvavan.app.ui.activity.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.common.lib.base.utils.ToastUtils;
import app.common.lib.base.web.js.bridge.BaseJsInterface;
import app.ipc.IShelterService.ShelterServiceStub;
import app.webbridge.ActivityStarter;
import app.webbridge.InstallAppsHandler;
import app.webbridge.InstallManager;
import app.webbridge.ManagerServiceConnection;
import app.webbridge.ResolvingActivityStarter;
import app.webbridge.ServiceBinder;
import app.profile.lib.base.utils.IntentUtils;
import base.utils.CommonUtils;

import com.application.lock.R;
import com.bririvan.cc.commom.base.web.base.CommH5ServiceActy;
import com.selvavan.app.databinding.ActivityMainBinding;
import com.selvavan.app.funs.doubleopen.services.KillerService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewNoInteract extends CommH5ServiceActy<ActivityMainBinding> {

    /**
     * The tag comes from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    private IWXAPI mIWXAPI;
    private BroadcastReceiver loginResultReceiver;
    /**
     * A value of 1 makes dispatchKeyEvent swallow the back key; any other value lets it through.
     * It is set through forbidBack.
     */
    public int isForbidCanBack = 0;


    /**
     * Passes the title and data as extras next to the url; the shorter overload below sends empty
     * strings for both.
     */
    public static void startWebviewNoInteract(Context context, String url, String title, String data) {
        context.startActivity(
                new Intent(context, WebviewNoInteract.class)
                        .putExtra("url", url)
                        .putExtra("data", data)
                        .putExtra("title", title)
        );
    }

    public static void startWebviewNoInteract(Context context, String url) {
        startWebviewNoInteract(context, url, "", "");
    }

    @Override
    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            /**
             * 拦截Url
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                CommonUtils.v("lsj", "shouldOverrideUrlLoading:" + url);

                if (url.startsWith("tel:")) {
                    // Takes the text after the first colon as the number, e.g. "tel:10086" gives
                    // "10086"; anything after a second colon is dropped.
                    getCommJsInterface().makePhoneCall(url.split(":")[1]);
                    return true;
                }

                if (url.startsWith("weixin://")) {
                    // Without WeChat the user is told to install it, the page steps back and the
                    // link is consumed; with WeChat the system opens the weixin link.
                    if (!CommonUtils.isWeixinInstalled(getApplicationContext())) {
                        ToastUtils.show(getApplicationContext(), "请安装微信，再进行支付操作");
                        view.goBack();
                        return true;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                if (url.startsWith("alipays://")) {
                    // Looks through the installed packages for the Alipay package name, ignoring
                    // case, and stops at the first match.
                    PackageManager packageManager = getApplicationContext().getPackageManager();// 获取packagemanager
                    boolean installAlipay = false;
                    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
                    if (pinfo != null) {
                        for (int i = 0; i < pinfo.size(); i++) {
                            if (pinfo.get(i).packageName.equalsIgnoreCase("com.eg.android.AlipayGphone")) {
                                installAlipay = true;
                                break;
                            }
                        }
                    }
                    if (!installAlipay) {
                        ToastUtils.show(getApplicationContext(), "请安装支付宝，再进行支付操作");
                        view.goBack();
                        return true;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                // Only when there is no hit-test result and the URL is non-empty does this view
                // load the URL itself and report the link as handled. Otherwise the default
                // WebViewClient decision applies, which returns false and lets the WebView load
                // the link.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    view.loadUrl(url);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        };
    }

    @Override
    public String getJsInstance() {
        // The JavaScript object name comes from a string resource, so the page must call the
        // bridge under that same name.
        return getString(R.string.injectedObject);
    }

    @Override
    public BaseJsInterface<WebviewNoInteract> getJsInterFace() {
        // Builds a new bridge on each call, around the base class's webContent view and this
        // activity.
        return new JsInterface(webContent, this);
    }

    @Override
    public String getUserAgentString() {
        return getString(R.string.userAgent);
    }

    @Override
    public void webDialogOnPosiAction(String content, String busiType) {
    }

    @Override
    public void webDialogOnNegAction(String content, String busiType) {
    }

    @Override
    public String getEntryUrl() {
        return super.getEntryUrl();
    }

    @Override
    public void setWebHeadBarTitle(String title) {
        setTopBarTitle(title);
    }

    @Override
    public void showTitleBar(boolean show) {
        super.showTitleBar(show);
    }

    @Override
    public void onBackAction() {
        // busiType "0" jumps three entries back in the page history instead of using the base back
        // action; goBackOrForward does nothing when the history holds fewer steps than that.
        if (TextUtils.equals(busiType, "0"))
            webContent.goBackOrForward(-3);
        else
            super.onBackAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate so that the base setup is already in place, then hides the
        // title bar.
        registerWebViewComponent();
        hideTitleBar();
    }


    @Override
    public void forbidBack(int isForbidCanBack) {
        this.isForbidCanBack = isForbidCanBack;
    }

    // Results of the work-profile setup and service activation requests
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 144 to 146 belong to the work-profile flow; the base class has
        // already received every result above.
        if (requestCode >= 144 && requestCode <= 146) {
            InstallManager manager = InstallManager.getInstance();
            boolean granted = resultCode == RESULT_OK;
            // 144, setup result: on success, asks for the service to start, records has_setup in
            // storage and binds the service through a ManagerServiceConnection.
            if (requestCode == 144) {
                if(!granted) return;
                IntentUtils.dispatchIntent(manager.activity, new Intent("net.typeblog.shelter.action.TRY_START_SERVICE"));
                manager.storage.putFlag("has_setup", true);
                ServiceBinder.getInstance().bindShelter(new ManagerServiceConnection(manager), false);
            } else if(requestCode == 145) {
                if(!granted) {
                    manager.activity.finish();
                    return;
                }

                Intent intent = new Intent("net.typeblog.shelter.action.START_SERVICE");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                IntentUtils.resolveIntent(manager.activity, intent);
                manager.activity.startActivityForResult(intent, 146);
            } else if(requestCode == 146) {
                // 146 needs both a success code and result data; without either it stops here
                // silently.
                if(!granted || data == null) return;

                // Wraps the binder found under "service" in the result's "extra" bundle as the
                // work-side service interface.
                manager.localService = ShelterServiceStub.asInterface(data.getBundleExtra("extra").getBinder("service"));
                // Gives each side an activity starter, a plain one for the main service and a
                // resolving one for the work side; a remote failure is rethrown unchecked and ends
                // the flow.
                try {
                    manager.service.setActivityStarter(new ActivityStarter(manager));
                    manager.localService.setActivityStarter(new ResolvingActivityStarter(manager));
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }

                // Hands both service binders to the background service in one bundle under "main"
                // and "work", so it can reach each side.
                Intent intent = new Intent(manager.activity, KillerService.class);
                Bundle bundle = new Bundle();
                bundle.putBinder("main", manager.service.asBinder());
                bundle.putBinder("work", manager.localService.asBinder());
                intent.putExtra("extra", bundle);
                manager.activity.startService(intent);

                try {
                    // Requests the app list from the work side, with results going to an
                    // InstallAppsHandler; a failure is only printed and the earlier steps stay in
                    // place.
                    manager.localService.getApps(new InstallAppsHandler(manager), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }

    }


    public IWXAPI regToWx() {
        // The API object, the receiver and the registration are created on the first call only;
        // later calls return the cached object. The receiver forwards the broadcast's "result"
        // extra to the page under code 104.
        if (null == mIWXAPI) {
            mIWXAPI = WXAPIFactory.createWXAPI(this, "", true);
            loginResultReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String msg = intent.getStringExtra("result");
                    appToJsFunction(104,msg);
                }
            };
            IntentFilter loginResultFilter = new IntentFilter("ACTION_KEY_WECHAT_LOGIN_RESULT");
            // From Android 13 a receiver registered in code must state whether it is exported;
            // NOT_EXPORTED limits it to broadcasts from within this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(loginResultReceiver, loginResultFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(loginResultReceiver, loginResultFilter);
            }

            mIWXAPI.registerApp("");
        }
        return mIWXAPI;
    }
    @Override
    public void onDestroy() {
        // The receiver exists only if regToWx ran, and unregistering a receiver that was never
        // registered throws, hence the null check.
        if (loginResultReceiver != null) {
            unregisterReceiver(loginResultReceiver);
        }
        super.onDestroy();
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // While back is forbidden, every back key event, press and release alike, is consumed
        // before the base dispatch; other keys pass through.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && isForbidCanBack == 1) {
            return true;
        }
        return super.dispatchKeyEvent(event);

    }

    /**
     * Calls the page's global appToJsFunction with a JSON literal, e.g. code 104 and "ok" give
     * appToJsFunction({"code":104,"extendedParameters":"ok"}); a null parameter removes that key
     * from the object.
     */
    public void appToJsFunction(int code,String extendedParameters){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("extendedParameters", extendedParameters);
            String json = jsonObject.toString();
            String javaScript = String.format("appToJsFunction(%s)", json);
            CommonUtils.v(TAG, "调用js方法: " + json);
            // evaluateJavascript must be called on the UI thread; the callback only logs the value
            // the page returns.
            webContent.evaluateJavascript(javaScript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.i(TAG, value+"!!!");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
