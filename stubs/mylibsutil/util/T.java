// Stand-in for the mylibsutil library, which can't be had here: short toasts.
package mylibsutil.util;

import android.widget.Toast;

public class T {

    /** Shows the string briefly, through the context given to UtilLib.init. */
    public static void show(int resId) {
        Toast.makeText(UtilLib.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
