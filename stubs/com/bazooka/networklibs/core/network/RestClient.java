// Stand-in for the network library's REST client, which can't be had here. Retrofit builds the
// services; the base URL is the system property "networklibs.baseUrl", which points at this
// machine unless it is set.
package com.bazooka.networklibs.core.network;

import com.bazooka.networklibs.core.ApiService;

import retrofit2.Retrofit;

public class RestClient {
    private static RestClient instance;
    private final Retrofit retrofit;
    private Class<?> customServiceClass;

    private RestClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("networklibs.baseUrl", "http://localhost:8080/"))
                .build();
    }

    public static RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    public static RestClient getInstance(Class<?> customServiceClass) {
        RestClient client = getInstance();
        client.customServiceClass = customServiceClass;
        return client;
    }

    public ApiService getService() {
        return retrofit.create(ApiService.class);
    }

    public Object getCustomService() {
        return retrofit.create(customServiceClass);
    }
}
