/*
 * Builds a Retrofit instance whose OkHttp client puts a bearer token on each request and whose
 * bodies are converted with Gson.
 */
package com.dev.unicornialab.tipspesa.mpesa;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * A new client on every call, so each one carries the token it was given as a bearer header.
     */
    public static Retrofit getClient(String baseUrl, final String token) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // header() replaces any Authorization header already on the request
                        // instead of adding a second one. The token is captured once per client,
                        // so a new token needs a new getClient call.
                        return chain.proceed(chain.request().newBuilder()
                                .header("Authorization", "Bearer " + token)
                                .build());
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
