/*
 * Calls a page script function with one page of apps plus the total count. It runs on the UI
 * thread because it drives the WebView.
 */
package app.webbridge;

import java.util.List;

import com.selvavan.app.funs.doubleopen.util.ApplicationInfoWrapper;

import app.json.JsonCodec;
import app.json.JsonMap;
import app.text.StringConcat;

public final class AppListScript  implements Runnable
{

    public final void run()
    {
        JsonMap json = new JsonMap();
        // The page's apps are encoded to JSON text here, before they go into the outer map.
        String appList = JsonCodec.toJsonString(apps);
        json.map.put("appList", appList);
        // totalSize is the size of the whole filtered list, not of this page, so the page can work
        // out how many pages exist.
        json.map.put("totalSize", allApps.size());
        // The call becomes a javascript: URL of the form funcName({...}), so funcName must be a
        // function defined on the loaded page.
        callback.manager.webView.loadUrl(StringConcat.startWithAll("javascript:", funcName, "(").append(JsonCodec.toJsonString(json)).append(")").toString());
    }

    public final AppIconCallback callback;
    public final List<ApplicationInfoWrapper> apps;
    public final List<ApplicationInfoWrapper> allApps;
    public final String          funcName;

    public AppListScript(AppIconCallback callback, List<ApplicationInfoWrapper> apps, List<ApplicationInfoWrapper> allApps, String funcName)
    {
        this.callback = callback;
        this.apps = apps;
        this.allApps = allApps;
        this.funcName = funcName;
    }
}
