/*
 * Click handler that first dismisses the dialog it was clicked in and then finishes the held
 * splash activity; which button was pressed is ignored.
 */
package app.main.core.ui.listener;

import android.content.DialogInterface;

import com.selvavan.app.ui.activity.SplashActivity;

/**
 * The privacy dialog's decline button: the app closes.
 */
public class LeaveClickListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    public LeaveClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
