// Stand-in for the network library's advertisement settings model, which can't be had here:
// plain data that Gson fills from the server's JSON.
package com.bazooka.networklibs.core.model;

public class Advertisement {
    private String fbAdsBanner;
    private String fbAdsFull;
    private String fbAdsNative;
    private String fbAdsNativeBanner;
    private String fbAdsRewarded;

    public String getFbAdsBanner() {
        return fbAdsBanner;
    }

    public String getFbAdsFull() {
        return fbAdsFull;
    }

    public String getFbAdsNative() {
        return fbAdsNative;
    }

    public String getFbAdsNativeBanner() {
        return fbAdsNativeBanner;
    }

    public String getFbAdsRewarded() {
        return fbAdsRewarded;
    }
}
