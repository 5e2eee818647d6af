// Stand-in for the mylibsutil library, which can't be had here: the heights of banner ad slots.
package mylibsutil;

public enum AdSizeBanner {
    HEIGHT_250DP(250), HEIGHT_ADAPTIVE_BANNER(50);

    private final int value;

    AdSizeBanner(int value) {
        this.value = value;
    }

    /** The height in dp. */
    public int getValue() {
        return value;
    }
}
