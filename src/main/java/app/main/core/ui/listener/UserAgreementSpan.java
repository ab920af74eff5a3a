package app.main.core.ui.listener;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selvavan.app.ui.activity.web.WebviewNoInteract;

/**
 * A link in the privacy text that opens its page in the app's web screen.
 */
public class UserAgreementSpan extends ClickableSpan {

    public final Activity activity;
    public final String url;

    public UserAgreementSpan(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        WebviewNoInteract.startWebviewNoInteract(activity, url);
    }
}
