// Stand-in for the mylibsutil library, which can't be had here: callbacks of an ad's life.
package mylibsutil.myinterface;

public interface OnAdsListener {
    void OnLoaded(AdNetworks adNetwork);

    void OnLoadFail();

    void OnCloseAds();
}
