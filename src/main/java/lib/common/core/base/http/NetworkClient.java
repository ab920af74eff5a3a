package lib.common.core.base.http;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The network client the application sets up: the OkHttp client, Retrofit and the ApiService made
 * from it, all against baseUrl.
 */
public class NetworkClient {

    public static String baseUrl;
    public Context context;
    public Interceptor interceptor = chain -> chain.proceed(chain.request());
    public OkHttpClient okHttpClient;
    public Retrofit retrofit;
    public ApiService apiService;
}
