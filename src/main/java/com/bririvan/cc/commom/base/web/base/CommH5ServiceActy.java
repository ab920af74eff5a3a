/*
 * init adds a full-size WebView to the binding's root; registerWebViewComponent then builds the
 * settings, JS bridge and both clients from the subclass hooks and loads the url extra.
 * registerWebViewComponent must run after init, since it uses webContent, and getCommJsInterface
 * returns null until it has run. Back presses walk the page history before closing the screen.
 */
package com.bririvan.cc.commom.base.web.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewbinding.ViewBinding;

import app.common.lib.base.web.js.bridge.BaseJsInterface;

import com.bririvan.cc.commom.base.ui.BririVanBaseActivity;

/**
 * A screen that shows a web page in its layout's root and lets the page call the app through a
 * JS interface. Subclasses give the parts; registerWebViewComponent puts them together.
 */
public abstract class CommH5ServiceActy<M extends ViewBinding> extends BririVanBaseActivity<M> {

    public WebView webContent;
    public String busiType;
    private BaseJsInterface<?> jsInterface;

    public abstract WebViewClient getWebViewClient();

    public abstract WebChromeClient getWebChromeClient();

    public abstract String getJsInstance();

    public abstract BaseJsInterface<?> getJsInterFace();

    public abstract String getUserAgentString();

    public abstract void webDialogOnPosiAction(String content, String busiType);

    public abstract void webDialogOnNegAction(String content, String busiType);

    public abstract void setWebHeadBarTitle(String title);

    public abstract void forbidBack(int isForbidCanBack);

    @Override
    public void init(Bundle savedInstanceState) {
        // The WebView is built in code; the cast below throws ClassCastException if the binding's
        // root is not a ViewGroup.
        webContent = new WebView(this);
        ((ViewGroup) mViewBinding.getRoot()).addView(webContent,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The page's address, from the "url" extra.
     */
    public String getEntryUrl() {
        // Returns null when the intent has no url extra.
        return getIntent().getStringExtra("url");
    }

    public void registerWebViewComponent() {
        WebSettings settings = webContent.getSettings();
        // JavaScript must be on for the page to reach the interface added below.
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString(getUserAgentString());
        // Kept in a field so getCommJsInterface returns the same instance the page talks to.
        jsInterface = getJsInterFace();
        // The page sees the object under the name from getJsInstance, and injected objects appear
        // only on pages loaded afterwards, so this must come before loadUrl.
        webContent.addJavascriptInterface(jsInterface, getJsInstance());
        webContent.setWebViewClient(getWebViewClient());
        webContent.setWebChromeClient(getWebChromeClient());
        // Loading comes last so the settings, bridge and clients are in place for the first page.
        webContent.loadUrl(getEntryUrl());
    }

    public BaseJsInterface<?> getCommJsInterface() {
        return jsInterface;
    }

    public void showTitleBar(boolean show) {
        if (show) {
            showTitleBar();
        } else {
            hideTitleBar();
        }
    }

    /**
     * Back goes back in the page's history, else closes the screen.
     */
    public void onBackAction() {
        // canGoBack is false on the first page, so back then closes the screen.
        if (webContent.canGoBack()) {
            webContent.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }
}
