package com.bririvan.cc.commom.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.application.lock.R;
import com.common.lib.base.view.BaseViewManager;

/**
 * Root of the titled layout: a status bar placeholder, the title bar stub and the content area,
 * which holds the data page and, once shown, the empty and loading pages.
 */
public class BririVanBaseView extends LinearLayout {

    private BaseViewManager baseViewManager;

    public BririVanBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseViewManager getBaseViewManager() {
        if (baseViewManager == null) {
            baseViewManager = new BaseViewManager(getContext());
            baseViewManager.rootView = this;
            baseViewManager.statusBarView = findViewById(R.id.status_bar);
            baseViewManager.contentLayout = findViewById(R.id.content);
            baseViewManager.dataContainer = findViewById(R.id.data_container);
        }
        return baseViewManager;
    }
}
