/*
 * Hands out Retrofit service proxies from one shared, lazily built Retrofit whose OkHttp client
 * adds HttpManager's common parameters. getRetrofit checks the base URL on every create call and
 * builds a new client and Retrofit only when the URL differs from the cached one.
 */
package com.leibown.base.http;

import android.text.TextUtils;

import com.leibown.base.R;
import com.leibown.base.utils.Utils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API services. The base URL is the system property "api.base.url", else the string
 * resource api_base_url; the client is rebuilt when that value changes.
 */
public class RetrofitManager {
    private static RetrofitManager instance;
    private Retrofit retrofit;
    private String baseUrl;

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    private synchronized Retrofit getRetrofit() {
        // A non-empty system property overrides the resource, so the host can be changed at run
        // time.
        String url = System.getProperty("api.base.url");
        if (TextUtils.isEmpty(url)) {
            url = Utils.getContext().getString(R.string.api_base_url);
        }
        // Services created before a URL change keep using the previous Retrofit.
        if (retrofit == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(HttpManager.getInstance())
                    .build();
            // Retrofit rejects a base URL whose path does not end in '/'.
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }
}
