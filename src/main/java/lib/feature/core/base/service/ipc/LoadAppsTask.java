/*
 * Queries the service's PackageManager, keeps the apps installed for this user plus those hidden
 * in this profile, wraps each with its label loaded, and passes the whole list to the IPC callback
 * in one call when run.
 */
package lib.feature.core.base.service.ipc;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import app.ipc.IAppListCallback;

import com.selvavan.app.funs.doubleopen.services.ShelterService;
import com.selvavan.app.funs.doubleopen.util.ApplicationInfoWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps of the service's profile and hands them to the callback. With showHidden the
 * apps this profile has hidden are listed too.
 */
public class LoadAppsTask implements Runnable {

    public final ShelterService service;
    public final boolean showHidden;
    public final IAppListCallback callback;

    public LoadAppsTask(ShelterService service, boolean showHidden, IAppListCallback callback) {
        this.service = service;
        this.showHidden = showHidden;
        this.callback = callback;
    }

    @Override
    public void run() {
        // MATCH_UNINSTALLED_PACKAGES also returns packages not installed for this user, which is
        // the only way hidden apps reach the list; with flags 0 the query returns installed apps
        // only.
        int flags = showHidden ? PackageManager.MATCH_UNINSTALLED_PACKAGES : 0;
        List<ApplicationInfoWrapper> apps = new ArrayList<>();
        for (ApplicationInfo info : service.packageManager.getInstalledApplications(flags)) {
            // An entry passes if it is installed here or hidden here, so with showHidden an
            // uninstalled package that is not hidden is still dropped.
            if ((info.flags & ApplicationInfo.FLAG_INSTALLED) != 0
                    || ShelterService.isAppHidden(service, info.packageName)) {
                apps.add(new ApplicationInfoWrapper(info).loadLabel(service.packageManager));
            }
        }
        try {
            // Called exactly once per run, with an empty list if nothing matched.
            callback.onAppList(apps);
        } catch (RemoteException ignored) {
            // The caller is gone.
        }
    }
}
