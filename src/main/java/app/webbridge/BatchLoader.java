/*
 * Loads the icons of one page of apps through the manager's service, with one AppIconCallback per
 * app. All callbacks share one counter, so the last icon to arrive sends the page. It runs on its
 * own thread because it makes one service call per app.
 */
package app.webbridge;

import com.selvavan.app.funs.doubleopen.util.ApplicationInfoWrapper;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class BatchLoader implements Runnable
{

    @Override
    public final void run()
    {
        AtomicInteger counter = new AtomicInteger();
        // Pages are 1-based and hold 40 apps each
        List<ApplicationInfoWrapper> pageApps = apps.subList((page - 1) * 40, Math.min(apps.size(), page * 40));
        for (int i = 0; i < pageApps.size(); i++)
        {
            ApplicationInfoWrapper wrapper = pageApps.get(i);
            // i is the index within the page; the whole filtered list goes along so the script can
            // report its total size.
            AppIconCallback callback = new AppIconCallback(manager, counter, wrapper, i, pageApps, apps, funcName);
            try
            {
                manager.service.loadIcon(wrapper, callback);
            }
            catch (Exception e)
            {
                // The app goes without a logo, but its icon is counted, so the page is still sent
                callback.onIcon(null);
            }
        }
    }

    public final   InstallManager manager;
    public final   List<ApplicationInfoWrapper> apps;
    public final   int page;
    public final   String funcName;

    public BatchLoader(InstallManager manager, List<ApplicationInfoWrapper> apps, int page, String funcName)
    {
        this.manager = manager;
        this.apps = apps;
        this.page = page;
        this.funcName = funcName;
    }
}
