package app.common.lib.base.web.js.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * What a web screen's page may ask of the app, with the calls every web screen shares.
 */
public abstract class BaseJsInterface<T extends Activity> {

    public final WebView webView;
    public final T activity;

    protected BaseJsInterface(WebView webView, T activity) {
        this.webView = webView;
        this.activity = activity;
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public void makePhoneCall(String number) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
