/*
 * FrameLayout with only the inflation constructor, so layouts can declare it; it adds no
 * behaviour.
 */
package com.bririvan.cc.commom.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the loading page.
 */
public class BririVanLoadingView extends FrameLayout {

    public BririVanLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
