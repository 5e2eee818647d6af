// Stand-in for the network library's web-service interface, which can't be had here. The app
// calls none of its methods, so it declares none; RestClient builds it with Retrofit.
package com.bazooka.networklibs.core;

public interface ApiService {
}
