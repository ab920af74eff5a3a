package app.main.core.ui.listener;

import android.app.Activity;

/**
 * The privacy policy's link in the privacy text.
 */
public class PrivacySpan extends UserAgreementSpan {

    public PrivacySpan(Activity activity, String url) {
        super(activity, url);
    }
}
