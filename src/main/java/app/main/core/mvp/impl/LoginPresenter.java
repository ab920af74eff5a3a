/*
 * Presenter for the login screen; it stores its LoginView through BasePresenter and adds nothing.
 */
package app.main.core.mvp.impl;

import app.common.lib.base.mvp.login.LoginView;
import app.main.core.mvp.presenter.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView view) {
        super(view);
    }
}
