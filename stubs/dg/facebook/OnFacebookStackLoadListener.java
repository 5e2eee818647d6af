// Stand-in for the Facebook ad stack's load listener, which can't be had here. The stand-in ad
// manager loads no Facebook ad, so the listener is never called back and declares nothing.
package dg.facebook;

public interface OnFacebookStackLoadListener {
}
