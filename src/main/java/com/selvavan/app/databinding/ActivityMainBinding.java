/*
 * View binding for the activity_main layout. It has the same shape as the login binding: inflate,
 * optionally attach, then bind the root as a ConstraintLayout. No child lookups are made.
 */
package com.selvavan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.application.lock.R;

import java.util.Objects;

public final class ActivityMainBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    private ActivityMainBinding(
            ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public static ActivityMainBinding bind(
            View rootView) {
        // A null root throws NullPointerException naming rootView. A root of another view type
        // throws ClassCastException.
        Objects.requireNonNull(rootView, "rootView");
        return new ActivityMainBinding((ConstraintLayout) rootView);
    }

    public static ActivityMainBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding afterwards keeps the returned view equal to the layout
        // root, which bind needs.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // Passing attachToParent true with a null parent would throw here.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
