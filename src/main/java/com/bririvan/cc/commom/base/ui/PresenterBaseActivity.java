package com.bririvan.cc.commom.base.ui;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import app.main.core.mvp.presenter.BasePresenter;

/**
 * A screen with a presenter, which is created before the screen binds its layout and runs init.
 */
public abstract class PresenterBaseActivity<M extends ViewBinding> extends BririVanBaseActivity<M> {

    public BasePresenter presenter;

    public abstract BasePresenter createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }
}
