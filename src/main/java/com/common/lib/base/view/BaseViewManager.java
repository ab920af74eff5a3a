package com.common.lib.base.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The parts of a titled screen: status bar, title bar, and the content area that holds the data,
 * empty and loading pages.
 */
public class BaseViewManager {

    public final Context context;
    public View rootView;
    public View statusBarView;
    public ViewGroup contentLayout;
    public ViewGroup dataContainer;
    public TopBar topBar;
    public EmptyView emptyView;
    public LoadingView loadingView;

    public BaseViewManager(Context context) {
        this.context = context;
    }

    /**
     * Hides the empty page, if one was shown.
     */
    public void refreshPageVisibility() {
        if (emptyView != null && emptyView.emptyRoot != null) {
            emptyView.emptyRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the loading page, if one was shown.
     */
    public void updateLoadingView() {
        if (loadingView != null && loadingView.loadingRoot != null) {
            loadingView.loadingRoot.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        if (topBar != null && topBar.titleText != null) {
            topBar.titleText.setText(title);
        }
    }

    public void hideTitleBar() {
        if (topBar != null && topBar.titleBarView != null) {
            topBar.titleBarView.setVisibility(View.GONE);
        }
    }

    public void setRootBackground(int resId) {
        if (topBar != null && topBar.titleBarView != null) {
            topBar.titleBarView.setBackgroundResource(resId);
        }
    }
}
