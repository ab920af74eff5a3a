package app.installer;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.selvavan.app.funs.doubleopen.ui.DummyActivity;

/**
 * Commits a session whose entries are already written. The install result comes back to
 * DummyActivity as an intent with the callback action.
 */
public final class SessionCommit implements Runnable
{

        public SessionCommit(DummyActivity activity1, PackageInstaller.Session session1)
        {
            activity = activity1;
            session = session1;
        }

        public final void run()
        {
            DummyActivity activity1 = activity;
            PackageInstaller.Session session1 = session;
            session1.setStagingProgress(0.1F);
            Intent intent = new Intent(activity1, DummyActivity.class);
            intent.setAction("net.typeblog.shelter.action.PACKAGEINSTALLER_CALLBACK");
            // An earlier pending intent for the same target takes this intent's extras.
            session1.commit(PendingIntent.getActivity(activity1, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
        }

        public final   DummyActivity          activity;
        public final   PackageInstaller.Session session;
}
