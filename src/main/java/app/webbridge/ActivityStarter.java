package app.webbridge;

import android.content.Intent;
import android.os.RemoteException;

import app.ipc.IActivityStarter;

/**
 * Lets the remote side start an intent, unchanged, through the manager's current activity.
 */
public class ActivityStarter extends IActivityStarter.ActivityStarterStub
{
    public ActivityStarter(InstallManager installmanager)
    {
        manager = installmanager;
    }

    @Override
    public void startActivity(Intent intent) throws RemoteException
    {
        manager.activity.startActivity(intent);
    }

    public final InstallManager manager;
}
