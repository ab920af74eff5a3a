/*
 * Login screen that binds its layout through a generated view binding and hands its logic to a
 * LoginPresenter, with itself as the LoginView the presenter reports to; init adds nothing to the
 * base setup.
 */
package com.selvavan.app.ui.activity;

import android.os.Bundle;

import app.common.lib.base.mvp.login.LoginView;
import app.main.core.mvp.impl.LoginPresenter;
import app.main.core.mvp.presenter.BasePresenter;

import com.bririvan.cc.commom.base.ui.PresenterBaseActivity;
import com.selvavan.app.databinding.ActivityLoginBinding;

public class LoginActivity extends PresenterBaseActivity<ActivityLoginBinding> implements LoginView {
    @Override
    public BasePresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }
}
