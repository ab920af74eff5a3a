/*
 * Reports one package's install or uninstall status to the page. It calls setInstallStatus or
 * setUnInstallStatus with a JSON object holding packageName and status, and it runs on the UI
 * thread, posted by StatusListener.
 */
package app.webbridge;

import com.selvavan.app.ui.activity.web.JavaScriptBean;

import app.json.JsonCodec;
import app.json.JsonMap;
import app.text.StringConcat;

public final class StatusScript implements Runnable
{

    @Override
    public final void run()
    {
        JsonMap json = new JsonMap();
        json.map.put("packageName", javabean.packageName);
        // status is passed through as the integer received; when the service is lost it is
        // PackageInstaller.STATUS_FAILURE, which is 1.
        json.map.put("status", status);
        // install only chooses the page function; the JSON shape is the same for both.
        if (install)
        {
            listener.getManager().webView.loadUrl(StringConcat.startWith("javascript:setInstallStatus(").append(JsonCodec.toJsonString(json)).append(")")
                    .toString());
        }
        else
        {
            listener.getManager().webView.loadUrl(StringConcat.startWith("javascript:setUnInstallStatus(").append(JsonCodec.toJsonString(json)).append(")")
                    .toString());
        }
    }

    public StatusScript(InstallManager.StatusListener listener, JavaScriptBean javabean, int status, boolean install)
    {
        this.listener = listener;
        this.javabean = javabean;
        this.status = status;
        this.install = install;
    }

    public final InstallManager.StatusListener listener;
    public final JavaScriptBean javabean;
    public final int status;
    public final boolean install;
}
