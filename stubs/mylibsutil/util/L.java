// Stand-in for the mylibsutil library, which can't be had here: short names for android.util.Log.
package mylibsutil.util;

import android.util.Log;

public class L {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
