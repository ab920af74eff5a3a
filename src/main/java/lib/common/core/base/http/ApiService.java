/*
 * Declares the config server's call; Retrofit builds the implementation from this interface.
 */
package lib.common.core.base.http;

import com.selvavan.app.funs.wifi_scan.http.HttpResult;
import com.selvavan.app.mvp.modle.AppConfigBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The config server's calls.
 */
public interface ApiService {

    /**
     * The path is relative, so it resolves against the Retrofit base URL.
     */
    @GET("app/config")
    Call<HttpResult<AppConfigBean>> getConfig();
}
