/*
 * View binding for the activity_login layout. inflate loads the layout without attaching it, adds
 * it to the parent when asked, then bind wraps the root as a ConstraintLayout. No child views are
 * looked up.
 */
package com.selvavan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.application.lock.R;

import java.util.Objects;

public final class ActivityLoginBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    private ActivityLoginBinding(
            ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public static ActivityLoginBinding bind(
            View rootView) {
        // A null root throws NullPointerException with the message rootView. A root that is not a
        // ConstraintLayout fails the cast.
        Objects.requireNonNull(rootView, "rootView");
        return new ActivityLoginBinding((ConstraintLayout) rootView);
    }

    public static ActivityLoginBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching by hand after inflating means bind gets the layout root itself, not the
        // parent.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // The one-argument inflate passes a null parent with false, so this line never runs on
            // that path.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
