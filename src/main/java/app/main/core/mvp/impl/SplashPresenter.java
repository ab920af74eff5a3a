/*
 * Requests the app config on each loadConfig call and reports one of three statuses to the
 * SplashView. Every answer is posted to the main looper.
 */
package app.main.core.mvp.impl;

import android.os.Handler;
import android.os.Looper;

import app.main.core.mvp.presenter.BasePresenter;
import app.main.core.mvp.view.SplashView;

import com.selvavan.app.funs.wifi_scan.http.HttpResult;
import com.selvavan.app.mvp.modle.AppConfigBean;

import lib.common.core.base.http.HttpManager;
import lib.common.core.base.http.NetworkClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the app's config from the server and answers the splash screen on the main thread.
 */
public class SplashPresenter extends BasePresenter<SplashView> {

    /**
     * Bound to the main looper so view callbacks run on the UI thread, whatever thread delivers
     * the network result.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SplashPresenter(SplashView view) {
        super(view);
    }

    public void loadConfig() {
        NetworkClient client = (NetworkClient) HttpManager.Holder.INSTANCE.client;
        client.apiService.getConfig().enqueue(new Callback<HttpResult<AppConfigBean>>() {
            @Override
            public void onResponse(Call<HttpResult<AppConfigBean>> call, Response<HttpResult<AppConfigBean>> response) {
                HttpResult<AppConfigBean> result = response.body();
                // Retrofit gives a null body for non-2xx responses, so an HTTP error and an
                // unsuccessful result both give status 1.
                if (result != null && result.isSuccess()) {
                    answer(0, result.data);
                } else {
                    answer(1, null);
                }
            }

            @Override
            public void onFailure(Call<HttpResult<AppConfigBean>> call, Throwable t) {
                // Status -1 covers no connection, a timeout or a body that cannot be read.
                answer(-1, null);
            }
        });
    }

    private void answer(int status, AppConfigBean appConfig) {
        mainHandler.post(() -> view.onConfigLoaded(status, appConfig));
    }
}
