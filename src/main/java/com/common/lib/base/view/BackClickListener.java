package com.common.lib.base.view;

import android.app.Activity;
import android.view.View;

/**
 * The title bar's back button: the screen goes back.
 */
public class BackClickListener implements View.OnClickListener {

    public final TopBar topBar;

    public BackClickListener(TopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onClick(View v) {
        ((Activity) topBar.context).onBackPressed();
    }
}
