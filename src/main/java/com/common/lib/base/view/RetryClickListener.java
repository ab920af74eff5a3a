package com.common.lib.base.view;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The empty page's network link: opens the system's network settings.
 */
public class RetryClickListener implements View.OnClickListener {

    public final EmptyView emptyView;

    public RetryClickListener(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public void onClick(View v) {
        emptyView.context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
