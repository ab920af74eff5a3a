package com.common.lib.base.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The empty page: an icon, a message, a button and a link to the network settings.
 */
public class EmptyView {

    public final Context context;
    public View emptyRoot;
    public TextView messageText;
    public TextView settingNetText;
    public TextView button;
    public ImageView iconImage;

    public EmptyView(Context context) {
        this.context = context;
    }
}
