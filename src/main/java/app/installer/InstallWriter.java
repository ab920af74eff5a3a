/*
 * Copies the content behind each given uri into an already open package installer session, then
 * runs a callback on the UI thread. As a Runnable it can do this blocking copying off the main
 * thread. The callback runs after every uri has been tried, whether each copy succeeded or not.
 */
package app.installer;

import android.content.pm.PackageInstaller;
import android.net.Uri;

import com.selvavan.app.funs.doubleopen.ui.DummyActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

public final class InstallWriter implements Runnable
{
    public final   DummyActivity          activity;
    public final   ArrayList<Uri>         uris;
    public final   PackageInstaller.Session session;
    public final   Runnable                 callback;

    public InstallWriter(DummyActivity activity, ArrayList<Uri> uris, PackageInstaller.Session session, Runnable callback)
    {
        this.activity = activity;
        this.uris = uris;
        this.session = session;
        this.callback = callback;
    }

    public final void run()
    {
        for (Uri uri : uris)
        {
            // Each uri becomes its own randomly named entry in the install session;
            // a uri that fails with an IOException is skipped
            try (InputStream input = activity.getContentResolver().openInputStream(uri);
                 OutputStream output = session.openWrite(UUID.randomUUID().toString(), 0L, input.available()))
            {
                // The data is copied in 64 KiB chunks; read returns -1 only at end of stream, and
                // a zero-length read simply loops again.
                byte[] buffer = new byte[65536];
                int read;
                while ((read = input.read(buffer)) > -1)
                {
                    output.write(buffer, 0, read);
                }
                // fsync makes sure the written bytes reach the session's storage before the stream
                // is closed.
                session.fsync(output);
            }
            catch (IOException ignored)
            {
            }
        }
        // This runs even when some or all uris failed, so the callback alone cannot tell whether
        // every entry was written.
        activity.runOnUiThread(callback);
    }

}
