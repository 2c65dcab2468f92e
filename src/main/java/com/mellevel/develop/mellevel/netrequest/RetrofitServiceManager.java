package com.mellevel.develop.mellevel.netrequest;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The server address is a setting: the system property
 * mellevel.baseUrl, else this machine on port 8080; setBaseUrl replaces it for later getInstance
 * calls. The address must end with "/".
 */
public class RetrofitServiceManager {
    private static String baseUrl = System.getProperty("mellevel.baseUrl", "http://127.0.0.1:8080/");
    private static RetrofitServiceManager instance;

    private final Retrofit retrofit;

    private RetrofitServiceManager(String url) {
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized RetrofitServiceManager getInstance() {
        if (instance == null) {
            instance = new RetrofitServiceManager(baseUrl);
        }
        return instance;
    }

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        instance = null;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
