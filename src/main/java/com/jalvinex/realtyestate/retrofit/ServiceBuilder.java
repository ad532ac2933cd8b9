/*
 * Builds one shared Retrofit instance, with Gson conversion and an OkHttp client that logs
 * traffic, and creates service proxies such as MessagingService from it.
 */
package com.jalvinex.realtyestate.retrofit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceBuilder {
    /**
     * A system property can override this; Retrofit rejects a base URL without a trailing slash,
     * which would make class initialization fail.
     */
    private static final String URL = System.getProperty("realtyestate.fcm.url", "https://fcm.googleapis.com/fcm/");
    private static final HttpLoggingInterceptor mLogger = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
    private static final OkHttpClient mOkHttp = new OkHttpClient.Builder().addInterceptor(mLogger).build();
    private static final Retrofit.Builder mBuilder = new Retrofit.Builder().baseUrl(URL).addConverterFactory(GsonConverterFactory.create()).client(mOkHttp);
    private static final Retrofit mRetrofit = mBuilder.build();

    public static <T> T buildService(Class<T> type) {
        return mRetrofit.create(type);
    }
}
