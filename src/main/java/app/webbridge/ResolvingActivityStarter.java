/*
 * Binder stub that launches a requested intent after pointing it at the component that the
 * intent's action alone resolves to from the manager's activity.
 */
package app.webbridge;

import android.content.Intent;
import android.os.RemoteException;

import app.ipc.IActivityStarter;
import app.profile.lib.base.utils.IntentUtils;

public class ResolvingActivityStarter extends IActivityStarter.ActivityStarterStub
{

    @Override
    public void startActivity(Intent intent)
            throws RemoteException
    {
        // Only the action is copied for resolving, so the request's data, type and categories do
        // not affect which component is chosen; the original intent keeps them when it is started.
        Intent resolved = new Intent(intent.getAction());
        IntentUtils.resolveIntent(manager.activity, resolved);
        intent.setComponent(resolved.getComponent());
        manager.activity.startActivity(intent);
    }

    public ResolvingActivityStarter(InstallManager manager)
    {
        this.manager = manager;
    }

    public final InstallManager manager;
}
