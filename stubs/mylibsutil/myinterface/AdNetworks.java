// Stand-in for the mylibsutil library, which can't be had here: the ad networks an ad came from.
package mylibsutil.myinterface;

public enum AdNetworks {
    ADMOB, FACEBOOK
}
