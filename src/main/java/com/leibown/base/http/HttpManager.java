package com.leibown.base.http;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Common parameters sent with every request as URL query parameters. RetrofitManager installs this
 * as an OkHttp interceptor, so parameters added later reach the following requests.
 */
public class HttpManager implements Interceptor {
    private static final HttpManager INSTANCE = new HttpManager();
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addParameter(String key, String value) {
        parameters.put(key, value);
    }

    public synchronized void removeParameter(String key) {
        parameters.remove(key);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder builder = request.url().newBuilder();
        synchronized (this) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                builder.setQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(request.newBuilder().url(builder.build()).build());
    }
}
