// Stand-in for the mylibsutil library, which can't be had here: the app's preferences, kept in one
// SharedPreferences file.
package mylibsutil.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefUtils {

    private static SharedPreferences prefs() {
        return UtilLib.getContext().getSharedPreferences("mylibsutil", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
