package com.common.lib.base.net.callback;

/**
 * What a screen does for the work it starts: show and hide progress, and leave for the login
 * screen when the login is no longer valid.
 */
public interface ActivityCallback {

    void showProgress();

    void dismissProgress();

    void onLoginInvalid();
}
