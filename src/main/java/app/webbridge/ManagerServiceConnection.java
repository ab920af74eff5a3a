/*
 * On binding, stores the service proxy on the manager, then starts an activity for the
 * try-start-service action and expects its result under request code 145.
 */
package app.webbridge;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.ipc.IShelterService;
import app.profile.lib.base.utils.IntentUtils;

public class ManagerServiceConnection implements ServiceConnection
{

    public ManagerServiceConnection(InstallManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder)
    {
        // asInterface wraps the binder in a proxy when the service lives in another process.
        manager.service = IShelterService.ShelterServiceStub.asInterface(binder);
        Intent intent = new Intent("net.typeblog.shelter.action.TRY_START_SERVICE");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        IntentUtils.resolveIntent(manager.activity, intent);
        // The activity's onActivityResult picks up this answer by request code 145.
        manager.activity.startActivityForResult(intent, 145);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName)
    {
    }

    public final InstallManager manager;
}
