package app.main.core.mvp.view;

import com.selvavan.app.mvp.modle.AppConfigBean;

public interface SplashView {

    /**
     * @param status 0 loaded (with the config), 1 the server's answer is not a success, -1 the
     *               server can't be reached
     */
    void onConfigLoaded(int status, AppConfigBean appConfig);
}
