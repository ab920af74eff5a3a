package app.webbridge;

import java.util.List;

import app.json.JsonCodec;
import app.json.JsonMap;
import app.text.StringConcat;

/**
 * Sends one page of apps and the full list size to the page function funcName. appList is already
 * a JSON string, so it is encoded again inside the argument.
 */
public final class AppListScript  implements Runnable
{

    public final void run()
    {
        JsonMap json = new JsonMap();
        String appList = JsonCodec.toJsonString(apps);
        json.map.put("appList", appList);
        Integer totalSize = allApps.size();
        json.map.put("totalSize", totalSize);
        callback.manager.webView.loadUrl(StringConcat.startWithAll("javascript:", funcName, "(").append(JsonCodec.toJsonString(json)).append(")").toString());
    }

    public final AppIconCallback callback;
    public final List            apps;
    public final List allApps;
    public final String          funcName;

    public AppListScript(AppIconCallback appiconcallback, List list, List list1, String s)
    {
        callback = appiconcallback;
        apps = list;
        allApps = list1;
        funcName = s;
    }
}
