package com.selvavan.app.ui.activity.web;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.RemoteException;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.common.lib.base.web.js.bridge.BaseJsInterface;
import app.json.JsonCodec;
import app.webbridge.AllAppsHandler;
import app.webbridge.InstallAppsHandler;
import app.webbridge.InstallManager;
import app.webbridge.ManagerServiceConnection;
import app.webbridge.ServiceBinder;

import com.google.gson.JsonParseException;
import com.selvavan.app.funs.doubleopen.receivers.ShelterDeviceAdminReceiver;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * What the web screen's page may ask of the app. Creating it hands the screen and its web view to
 * InstallManager, through which the work-profile calls answer the page.
 */
public class JsInterface extends BaseJsInterface<WebviewNoInteract> {

    public JsInterface(WebView webView, WebviewNoInteract activity) {
        super(webView, activity);
        InstallManager manager = InstallManager.getInstance();
        manager.activity = activity;
        manager.webView = webView;
    }

    /**
     * The page's one call: a JavaScriptBean as JSON, whose action says what to do. Bad JSON and
     * unknown actions are ignored.
     */
    @JavascriptInterface
    public void jsToAppFunction(String json) {
        JavaScriptBean bean;
        try {
            bean = JsonCodec.fromJson(json, JavaScriptBean.class);
        } catch (JsonParseException e) {
            return;
        }
        if (bean != null && bean.action != null) {
            activity.runOnUiThread(() -> handle(bean));
        }
    }

    private void handle(JavaScriptBean bean) {
        InstallManager manager = InstallManager.getInstance();
        try {
            switch (bean.action) {
                case "forbidBack":
                    activity.forbidBack(bean.forbidBack);
                    break;
                case "wechatLogin":
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    activity.regToWx().sendReq(req);
                    break;
                case "setupProfile":
                    setupProfile(manager);
                    break;
                case "getInstallApps":
                    manager.localService.getApps(new InstallAppsHandler(manager), false);
                    break;
                case "getAllApps":
                    manager.service.getApps(new AllAppsHandler(manager, bean.page), false);
                    break;
                case "installApp":
                    manager.changeInstallState(bean, true);
                    break;
                case "uninstallApp":
                    manager.changeInstallState(bean, false);
                    break;
                default:
                    break;
            }
        } catch (RemoteException ignored) {
        }
    }

    /**
     * Binds the work profile's services once the profile is set up; before that, asks the system
     * to create the profile, which answers under request 144.
     */
    private void setupProfile(InstallManager manager) {
        if (manager.storage.prefs.getBoolean("has_setup", false)) {
            ServiceBinder.getInstance().bindShelter(new ManagerServiceConnection(manager), false);
        } else {
            Intent intent = new Intent(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE);
            intent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME,
                    new ComponentName(activity, ShelterDeviceAdminReceiver.class));
            activity.startActivityForResult(intent, 144);
        }
    }
}
