/*
 * Holds the shared state that ties the web page to the installer service: the activity and WebView
 * to call back into, and the service proxies. It turns a page request into an install or uninstall
 * call on localService and relays the resulting status to the page through StatusListener and
 * StatusScript. The fields are public and set from outside, so activity, webView and localService
 * must be set before changeInstallState or any callback runs.
 */
package app.webbridge;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInstaller;
import android.os.RemoteException;
import android.webkit.WebView;

import com.selvavan.app.funs.doubleopen.util.ApplicationInfoWrapper;
import com.selvavan.app.ui.activity.web.JavaScriptBean;
import app.ipc.IInstallCallback;
import app.ipc.IShelterService;

public class InstallManager
{
    public Activity activity;
    public WebView webView;
    public IShelterService service;
    public IShelterService localService;
    public final LocalStorage storage;
    /**
     * getInstance creates this on its first call, without any locking.
     */
    public static InstallManager instance = null;

    public InstallManager()
    {
        service = null;
        localService = null;
        // LocalStorage must already be initialized; otherwise its getInstance throws and no
        // manager is created.
        storage = LocalStorage.getInstance();
    }

    public static InstallManager getInstance()
    {
        if (instance == null)
        {
            instance = new InstallManager();
        }

        return instance;
    }

    // Forwards the install or uninstall status of one package to the page
    public class StatusListener extends IInstallCallback.InstallListener
    {
        private final JavaScriptBean javaScriptBean;
        private final boolean installedState;

        StatusListener(JavaScriptBean javaScriptBean, boolean installedState)
        {
            this.javaScriptBean = javaScriptBean;
            this.installedState = installedState;
        }

        /**
         * This gives StatusScript a way to reach the outer manager's WebView.
         */
        public InstallManager getManager()
        {
            return InstallManager.this;
        }

        @Override
        public void onResult(int status)
        {
            // The status can come in on a binder thread, so the WebView call is posted to the UI
            // thread.
            activity.runOnUiThread(new StatusScript(this, javaScriptBean, status, installedState));
        }
    }

    public void changeInstallState(final JavaScriptBean javaScriptBean, final boolean installedState)
    {
        StatusListener statusListener = new StatusListener(javaScriptBean, installedState);

        try
        {
            // The service gets an ApplicationInfo with only these three fields copied from the
            // page's bean; all other fields keep their defaults.
            ApplicationInfo ai = new ApplicationInfo();
            ai.packageName = javaScriptBean.packageName;
            ai.sourceDir = javaScriptBean.sourceDir;
            ai.splitSourceDirs = javaScriptBean.splitSourceDirs;
            ApplicationInfoWrapper installedApp = new ApplicationInfoWrapper(ai);
            // installedState chooses the direction: true installs and false uninstalls, and the
            // same listener reports the result either way.
            if(installedState)
            {
                localService.installApp(installedApp, statusListener);
            }
            else
            {
                localService.uninstallApp(installedApp, statusListener);
            }
        } catch (RemoteException e) {
            // The service is gone; 1 is a failure to the installer and the uninstaller alike
            statusListener.onResult(PackageInstaller.STATUS_FAILURE);
        }
    }
}
