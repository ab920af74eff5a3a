/*
 * Receives a full app list, drops the system apps, and starts a background thread. That thread
 * loads icons for one page of the remaining apps and sends the page to the setMobileAllApps script
 * function.
 */
package app.webbridge;

import com.selvavan.app.funs.doubleopen.util.ApplicationInfoWrapper;
import app.ipc.IAppListCallback;

import java.util.List;
import java.util.stream.Collectors;

public class AllAppsHandler extends IAppListCallback.AppListListener
{
    public AllAppsHandler(InstallManager manager, int page)
    {
        this.manager = manager;
        // The page number is 1-based; BatchLoader uses it to cut the list into slices of 40 apps.
        this.page = page;
    }

    @Override
    public void onAppList(List<ApplicationInfoWrapper> apps)
    {
        // Keep only the apps that are not system apps
        final List<ApplicationInfoWrapper> nls = (List<ApplicationInfoWrapper>) apps
                .stream()
                .filter(NonSystemFilter.INSTANCE)
                .collect(Collectors.toList());

        (new Thread(new BatchLoader(manager, nls, page, "setMobileAllApps"))).start();
    }

    public final InstallManager manager;
    public final int page;
}
