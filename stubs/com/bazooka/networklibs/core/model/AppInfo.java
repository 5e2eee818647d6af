// Stand-in for the network library's app information model, which can't be had here: plain data
// that Gson fills from the server's JSON.
package com.bazooka.networklibs.core.model;

public class AppInfo {
    private int versionCode;
    private String forceUpdate;
    private String urlSwitch;

    public int getVersionCode() {
        return versionCode;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getUrlSwitch() {
        return urlSwitch;
    }
}
