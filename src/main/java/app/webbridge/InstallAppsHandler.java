package app.webbridge;

import com.selvavan.app.funs.doubleopen.util.ApplicationInfoWrapper;
import app.ipc.IAppListCallback;

import java.util.List;

public class InstallAppsHandler extends IAppListCallback.AppListListener
{
    @Override
    public void onAppList(List<ApplicationInfoWrapper> installapps)
    {
        InstallManager installmanager = manager;
        (new Thread(new LogoLoader(installmanager, installapps, "setInstallApps"))).start();
    }

    public InstallAppsHandler(InstallManager installmanager)
    {
        manager = installmanager;
    }

    public final InstallManager manager;
}
