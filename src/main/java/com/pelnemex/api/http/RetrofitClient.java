/*
 * Holds one lazily built Retrofit service for BaseHttpService and rebuilds it whenever
 * ServerSettings reports a different base URL. The client uses 8-second connect and read timeouts,
 * the RxJava 2 call adapter and Gson conversion.
 */
package com.pelnemex.api.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {


    private static volatile BaseHttpService instance;
    // The base address the instance was built for; a new setting builds a new instance.
    private static volatile String instanceBaseUrl;

    private RetrofitClient() {
    }

    private static BaseHttpService createService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder
                .connectTimeout(8, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(client);
        // Recorded before the build so that getInstance can compare it with the current setting on
        // later calls.
        instanceBaseUrl = ServerSettings.getBaseUrl();
        retrofitBuilder.baseUrl(instanceBaseUrl);
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();
        instance = retrofit.create(BaseHttpService.class);
        return instance;
    }

    public static BaseHttpService getInstance() {

        // Checked once without the lock and again inside it, so two threads that both see a
        // changed URL build only one service.
        if (instance == null || !ServerSettings.getBaseUrl().equals(instanceBaseUrl)) {
            synchronized (RetrofitClient.class) {
                if (instance == null || !ServerSettings.getBaseUrl().equals(instanceBaseUrl)) {
                    // createService also stores the new service in the volatile field.
                    return createService();
                }
            }
        }
        return instance;
    }
}
