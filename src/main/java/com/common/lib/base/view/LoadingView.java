/*
 * Holds the loading page's views, which callers assign after inflating; setText shows the page in
 * its centred form with the given tip.
 */
package com.common.lib.base.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The loading page, shown centred with its tip text.
 */
public class LoadingView {

    public final Context context;
    public View loadingRoot;
    public View positionCenter;
    public View positionTop;
    public ImageView juhuaImage;
    public ImageView juhuaCenterImage;
    public TextView tipCenterText;

    public LoadingView(Context context) {
        this.context = context;
    }

    public void setText(String tip) {
        // Only loadingRoot is checked, so positionCenter, positionTop and tipCenterText must
        // already be set or this throws NullPointerException.
        if (loadingRoot != null) {
            loadingRoot.setVisibility(View.VISIBLE);
            positionCenter.setVisibility(View.VISIBLE);
            positionTop.setVisibility(View.GONE);
            tipCenterText.setText(tip);
        }
    }
}
