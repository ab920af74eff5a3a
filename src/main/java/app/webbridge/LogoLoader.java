package app.webbridge;

import android.os.RemoteException;

import com.selvavan.app.funs.doubleopen.util.ApplicationInfoWrapper;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests every app's icon. The one counter is shared by all callbacks so they can tell when the
 * last icon has arrived.
 */
public final class LogoLoader  implements Runnable
{

    public final void run()
    {
        AtomicInteger counter = new AtomicInteger();
        for (ApplicationInfoWrapper wrapper : (List<ApplicationInfoWrapper>) wrappers)
        {
            try
            {
                manager.service.loadIcon(wrapper, new AllIconCallback(manager, counter, wrapper, wrappers, tag));
            }
            catch (RemoteException ignored)
            {
            }
        }
    }

    public LogoLoader(InstallManager installmanager, List list, String s)
    {
        manager = installmanager;
        wrappers = list;
        tag = s;
    }

    public final InstallManager manager;
    public final List wrappers;
    public final String tag;
}
