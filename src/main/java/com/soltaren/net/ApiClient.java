/*
 * Builds one shared Retrofit service over an OkHttp client and hands it out through a synchronized
 * accessor. The constructor sets up body-level logging, retries on connection failure and a
 * 6-second connect timeout on the client. It then creates the RetrofitApi proxy, which callers
 * reach through the public api field.
 */
package com.soltaren.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    public RetrofitApi api;
    private static ApiClient instance;

    private ApiClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .retryOnConnectionFailure(true)
                .connectTimeout(6, TimeUnit.SECONDS)
                .addNetworkInterceptor(logging).build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://push.service.example")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create()).build();
        api = retrofit.create(RetrofitApi.class);
    }

    /**
     * Synchronized so that concurrent first calls build the client only once. Every later call
     * returns that same instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }
}
