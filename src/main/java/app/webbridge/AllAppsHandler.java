package app.webbridge;

import com.selvavan.app.funs.doubleopen.util.ApplicationInfoWrapper;
import app.ipc.IAppListCallback;

import java.util.List;
import java.util.stream.Collectors;

public class AllAppsHandler extends IAppListCallback.AppListListener
{
    public AllAppsHandler(InstallManager installmanager, int pageNumber)
    {
        manager = installmanager;
        page = pageNumber;
    }

    /**
     * Runs on a binder callback, so icon loading for the requested page is moved to a new thread.
     * System apps are filtered out first.
     */
    @Override
    public void onAppList(List<ApplicationInfoWrapper> apps)
    {
        // Keep only the apps that are not system apps
        final List<ApplicationInfoWrapper> nls = (List<ApplicationInfoWrapper>) apps
                .stream()
                .filter(NonSystemFilter.INSTANCE)
                .collect(Collectors.toList());

        InstallManager installmanager = manager;
        int pageNumber = page;
        (new Thread(new BatchLoader(installmanager, nls, pageNumber, "setMobileAllApps"))).start();
    }

    public final InstallManager manager;
    public final int page;
}
