/*
 * Calls a named page script function with a list of apps encoded as JSON, in the form name([...]);
 * it runs on the UI thread because it drives the WebView.
 */
package app.webbridge;

import java.util.List;

import com.selvavan.app.funs.doubleopen.util.ApplicationInfoWrapper;

import app.json.JsonCodec;
import app.text.StringConcat;

public final class ScriptCall  implements Runnable
{

    public final void run()
    {
        // The WebView is reached through the owning callback's manager.
        owner.manager.webView.loadUrl(StringConcat.startWithAll("javascript:", functionName, "(").append(JsonCodec.toJsonString(args)).append(")").toString());
    }

    public final AllIconCallback owner;
    public final String functionName;
    public final List<ApplicationInfoWrapper> args;

    public ScriptCall(AllIconCallback owner, String functionName, List<ApplicationInfoWrapper> args)
    {
        this.owner = owner;
        this.functionName = functionName;
        this.args = args;
    }
}
