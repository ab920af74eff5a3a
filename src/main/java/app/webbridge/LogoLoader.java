/*
 * Loads the icon of every app in a list through the manager's service. Each app gets an
 * AllIconCallback, and all of them share one counter, so the list is sent to the page once every
 * icon is in. It runs on its own thread.
 */
package app.webbridge;

import android.os.RemoteException;

import com.selvavan.app.funs.doubleopen.util.ApplicationInfoWrapper;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class LogoLoader  implements Runnable
{

    public final void run()
    {
        // A fresh counter starting at zero for each run means the count reaches wrappers.size()
        // exactly once; an empty list sends nothing.
        AtomicInteger counter = new AtomicInteger();
        for (ApplicationInfoWrapper wrapper : wrappers)
        {
            AllIconCallback callback = new AllIconCallback(manager, counter, wrapper, wrappers, tag);
            try
            {
                manager.service.loadIcon(wrapper, callback);
            }
            catch (RemoteException e)
            {
                // The app goes without a logo, but its icon is counted, so the list is still sent
                callback.onIcon(null);
            }
        }
    }

    public LogoLoader(InstallManager manager, List<ApplicationInfoWrapper> wrappers, String tag)
    {
        this.manager = manager;
        this.wrappers = wrappers;
        this.tag = tag;
    }

    public final InstallManager manager;
    public final List<ApplicationInfoWrapper> wrappers;
    public final String tag;
}
