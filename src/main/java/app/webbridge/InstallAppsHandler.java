/*
 * Receives the installed app list and hands it to a new LogoLoader thread, which loads every icon
 * and then calls the page's setInstallApps function.
 */
package app.webbridge;

import com.selvavan.app.funs.doubleopen.util.ApplicationInfoWrapper;
import app.ipc.IAppListCallback;

import java.util.List;

public class InstallAppsHandler extends IAppListCallback.AppListListener
{
    @Override
    public void onAppList(List<ApplicationInfoWrapper> installedApps)
    {
        (new Thread(new LogoLoader(manager, installedApps, "setInstallApps"))).start();
    }

    public InstallAppsHandler(InstallManager manager)
    {
        this.manager = manager;
    }

    public final InstallManager manager;
}
