/*
 * Commits a package installer session and asks for the outcome to come back as an intent to
 * DummyActivity carrying a fixed callback action.
 */
package app.installer;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.selvavan.app.funs.doubleopen.ui.DummyActivity;

public final class SessionCommit implements Runnable
{

        public SessionCommit(DummyActivity activity, PackageInstaller.Session session)
        {
            this.activity = activity;
            this.session = session;
        }

        public final void run()
        {
            // Staging progress is a fraction from 0 to 1, so 0.1F shows a tenth done before the
            // commit.
            session.setStagingProgress(0.1F);
            // The status intent targets DummyActivity, so the install outcome arrives there under
            // this action.
            Intent intent = new Intent(activity, DummyActivity.class);
            intent.setAction("net.typeblog.shelter.action.PACKAGEINSTALLER_CALLBACK");
            // An earlier pending intent for the same target takes this intent's extras.
            session.commit(PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
        }

        public final   DummyActivity          activity;
        public final   PackageInstaller.Session session;
}
