/*
 * View binding for the activity_splash layout. inflate loads the layout, optionally attaches it,
 * and calls bind. bind requires the app_version TextView and fails with a NullPointerException
 * naming the missing resource if that view is absent. The root is cast to RelativeLayout.
 */
package com.selvavan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.application.lock.R;

public final class ActivitySplashBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TextView appVersion;

    private ActivitySplashBinding(
            RelativeLayout rootView,

            TextView appVersion) {
        this.rootView = rootView;
        this.appVersion = appVersion;
    }

    public static ActivitySplashBinding bind(
            View rootView) {

        int id;
        // The labeled block sends any failed lookup to one shared error path below, with id still
        // holding the ID of the view that was not found.
        missingId:
        {
            id = R.id.app_version;
            // There is no null check on rootView, so a null root fails here with a plain
            // NullPointerException.
            TextView appVersion = rootView.findViewById(id);
            if (appVersion == null) {
                break missingId;
            }

            // Reached only when app_version was found.
            return new ActivitySplashBinding((RelativeLayout) rootView, appVersion);
        }
        // getResourceName turns the numeric ID into its full resource name for the error message.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivitySplashBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
