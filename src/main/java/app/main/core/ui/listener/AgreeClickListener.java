package app.main.core.ui.listener;

import android.content.DialogInterface;

import app.common.lib.base.store.Store;

import com.selvavan.app.ui.activity.SplashActivity;

/**
 * The privacy dialog's agree button: remembers the agreement, so the dialog is not shown again,
 * and goes on loading.
 */
public class AgreeClickListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    public AgreeClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Store.Holder.INSTANCE.put("key_show_pravite", "1", false);
        activity.requestPermissionsAndLoad();
    }
}
