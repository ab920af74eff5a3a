/*
 * Finishes process-wide setup after the base application's own onCreate. It makes sure the shared
 * HttpManager has a client, then builds an OkHttp client and a Retrofit instance on it and stores
 * both, plus the ApiService proxy, on that NetworkClient. The cast assumes HttpManager's client is
 * a NetworkClient. After the network setup it registers the login screen's class name with the
 * bridge view manager, turns CommonUtils debug off, creates the LocalStorage singleton and
 * replaces the StrictMode VM policy.
 */
package com.selvavan.app;

import android.os.StrictMode;

import lib.common.core.base.bridge.BridgeViewManager;
import lib.common.core.base.http.ApiService;
import lib.common.core.base.http.HttpManager;
import lib.common.core.base.http.NetworkClient;
import lib.common.core.base.http.factory.RetrofitFactory;
import app.webbridge.LocalStorage;
import base.utils.CommonUtils;

import com.bririvan.cc.commom.base.BririVanApplication;
import com.selvavan.app.ui.activity.LoginActivity;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import java.io.File;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class MyApplication extends BririVanApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        HttpManager httpManager = HttpManager.Holder.INSTANCE;
        // init runs only when no client exists yet, so a client created earlier is reused and
        // reconfigured below.
        if (httpManager.client == null) {
            httpManager.init();
        }
        NetworkClient client = (NetworkClient) httpManager.client;
        // The context has to be set before the cache directory is resolved through client.context
        // below.
        client.context = this;
        // baseUrl is static and shared, and must be set before the Retrofit builder reads it
        // further down. The system property app.baseUrl points it at another server.
        NetworkClient.baseUrl = System.getProperty("app.baseUrl", "https://api.example/");
        File cacheDir = new File(client.context.getCacheDir(), "responses_cache");
        // The response cache lives in responses_cache under the app cache directory and is capped
        // at 10485760 bytes, which is 10 × 1024 × 1024, or 10 MiB.
        Cache cache = new Cache(cacheDir, 10485760L);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so the logger sees requests
        // after client.interceptor has handled them.
        builder.addInterceptor(client.interceptor);
        builder.addInterceptor(loggingInterceptor);
        builder.cache(cache);
        SSLSocketFactory socketFactory;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Passing null key managers and trust managers makes the context use the platform
            // defaults.
            sslContext.init(null, null, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // If this fails, the message is logged and socketFactory stays null.
            CommonUtils.v("common", e.getMessage());
            socketFactory = null;
        }
        builder.sslSocketFactory(socketFactory);
        builder.retryOnConnectionFailure(true);
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        // The built client is kept on NetworkClient and also serves as Retrofit's transport below.
        client.okHttpClient = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(NetworkClient.baseUrl);
        retrofitBuilder.client(client.okHttpClient);
        retrofitBuilder.addConverterFactory(new RetrofitFactory());
        // Callers reach the API through client.apiService. RetrofitFactory is the only converter
        // registered.
        client.apiService = (client.retrofit = retrofitBuilder.build()).create(ApiService.class);
        BridgeViewManager.Holder.INSTANCE.loginActivityClassName = LoginActivity.class.getName();
        CommonUtils.debug = false;
        LocalStorage.INSTANCE = new LocalStorage(this);
        // Install an empty VM policy so file:// URIs can be shared with other apps
        StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(vmPolicyBuilder.build());
        vmPolicyBuilder.detectFileUriExposure();
    }
}
