/*
 * Binder stub that launches the intent of each incoming startActivity call, unchanged, from the
 * manager's current activity.
 */
package app.webbridge;

import android.content.Intent;
import android.os.RemoteException;

import app.ipc.IActivityStarter;

public class ActivityStarter extends IActivityStarter.ActivityStarterStub
{
    public ActivityStarter(InstallManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void startActivity(Intent intent) throws RemoteException
    {
        // manager.activity is read at call time, so it must be set before any call arrives.
        manager.activity.startActivity(intent);
    }

    public final InstallManager manager;
}
