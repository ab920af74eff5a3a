/*
 * View binding for the authsdk_widget_custom_layout layout. The root RelativeLayout serves both as
 * the binding root and as flyContainer. Two child views are required: tb_wechat_login and
 * tv_other_login_methods. bind looks them up in that order and throws a NullPointerException
 * naming the first one missing. inflate loads the layout unattached, optionally adds it to the
 * parent, and delegates to bind.
 */
package com.selvavan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.application.lock.R;

public final class AuthsdkWidgetCustomLayoutBinding implements ViewBinding {

    private final RelativeLayout rootView;

    /**
     * flyContainer is the same object that getRoot returns, not a separate child.
     */
    public final RelativeLayout flyContainer;

    public final ImageButton tbWechatLogin;

    public final TextView tvOtherLoginMethods;

    private AuthsdkWidgetCustomLayoutBinding(
            RelativeLayout rootView,

            RelativeLayout flyContainer,

            ImageButton tbWechatLogin,

            TextView tvOtherLoginMethods) {
        this.rootView = rootView;
        this.flyContainer = flyContainer;
        this.tbWechatLogin = tbWechatLogin;
        this.tvOtherLoginMethods = tvOtherLoginMethods;
    }

    public static AuthsdkWidgetCustomLayoutBinding bind(
            View rootView) {

        // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException before missing views are checked.
        RelativeLayout flyContainer = (RelativeLayout) rootView;

        int id;
        missingId:
        {
            // If both views are missing, the error names tb_wechat_login, because the first failed
            // lookup breaks out at once.
            id = R.id.tb_wechat_login;
            ImageButton tbWechatLogin = rootView.findViewById(id);
            if (tbWechatLogin == null) {
                break missingId;
            }

            id = R.id.tv_other_login_methods;
            TextView tvOtherLoginMethods = rootView.findViewById(id);
            if (tvOtherLoginMethods == null) {
                break missingId;
            }

            // Only reached after both required children have been found.
            return new AuthsdkWidgetCustomLayoutBinding((RelativeLayout) rootView, flyContainer,
                    tbWechatLogin, tvOtherLoginMethods);
        }
        // id holds the ID from the lookup that failed, and it is resolved to its resource name for
        // the message.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static AuthsdkWidgetCustomLayoutBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AuthsdkWidgetCustomLayoutBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so that the view passed to bind is the layout's own
        // root.
        View root = inflater.inflate(R.layout.authsdk_widget_custom_layout, parent, false);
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
