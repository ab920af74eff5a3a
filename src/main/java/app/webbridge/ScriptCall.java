package app.webbridge;

import java.util.List;

import app.json.JsonCodec;
import app.text.StringConcat;

/**
 * Calls the page function functionName with args as one JSON value. It must run on the UI thread
 * for the WebView.
 */
public final class ScriptCall  implements Runnable
{

    public final void run()
    {
        owner.manager.webView.loadUrl(StringConcat.startWithAll("javascript:", functionName, "(").append(JsonCodec.toJsonString(args)).append(")").toString());
    }

    public final AllIconCallback owner;
    public final String functionName;
    public final List args;

    public ScriptCall(AllIconCallback parentcls, String s, List intelligentapps)
    {
        owner = parentcls;
        functionName = s;
        args = intelligentapps;
    }
}
