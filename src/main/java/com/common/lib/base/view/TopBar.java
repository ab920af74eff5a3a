/*
 * Holds the title bar's views once inflate has found them in the stub's layout; the setters then
 * change the title, left icon and right buttons. Every method after the constructor uses views
 * that inflate assigns, so inflate must run first or they throw NullPointerException.
 */
package com.common.lib.base.view;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.application.lock.R;

/**
 * The title bar, inflated from the titled layout's stub the first time a screen shows it.
 */
public class TopBar {

    public final Context context;
    public View titleBarView;
    public View layout;
    public TextView leftButton;
    public TextView titleText;
    public View rightLayout;
    public TextView rightButton;
    public TextView secondButton;
    public View divideLine;

    public TopBar(Context context) {
        this.context = context;
    }

    /**
     * Inflates the title bar and finds its views.
     */
    public void inflate(ViewStub stub, boolean hidden) {
        // A ViewStub inflates only once and leaves its parent; calling inflate again on the same
        // stub throws IllegalStateException.
        titleBarView = stub.inflate();
        // layout and titleBarView point at the same inflated view.
        layout = titleBarView;
        leftButton = titleBarView.findViewById(R.id.left_button);
        titleText = titleBarView.findViewById(R.id.title_text);
        rightLayout = titleBarView.findViewById(R.id.right_layout);
        rightButton = titleBarView.findViewById(R.id.right_button);
        secondButton = titleBarView.findViewById(R.id.second_button);
        divideLine = titleBarView.findViewById(R.id.divide_line);
        // hidden true gives GONE, so the bar takes no space; false shows it.
        titleBarView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setTitle(String title, int colorId) {
        titleText.setText(title);
        // colorId is a color resource id resolved through the context, not a color value.
        titleText.setTextColor(context.getColor(colorId));
    }

    public void setLeftButtonIcon(int iconId) {
        // The icon goes in the start slot, on the left in left-to-right layouts and on the right
        // in right-to-left ones; the 0s clear the other three slots.
        leftButton.setCompoundDrawablesRelativeWithIntrinsicBounds(iconId, 0, 0, 0);
    }

    public void setRightButton(String text, int colorId, View.OnClickListener listener) {
        // rightLayout is made visible so the button inside it can show.
        rightLayout.setVisibility(View.VISIBLE);
        rightButton.setText(text);
        rightButton.setTextColor(context.getColor(colorId));
        rightButton.setOnClickListener(listener);
    }

    public void hideSecondButton() {
        secondButton.setVisibility(View.GONE);
        secondButton.setOnClickListener(null);
    }
}
