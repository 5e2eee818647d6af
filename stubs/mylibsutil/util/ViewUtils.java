// Stand-in for the mylibsutil library, which can't be had here: drops the listeners and drawable
// callbacks that would keep a finished activity in memory.
package mylibsutil.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public class ViewUtils {

    public static void clearActivity(Activity activity) {
        clear(activity.getWindow().getDecorView());
    }

    private static void clear(View view) {
        // AdapterView throws on any setOnClickListener call.
        if (!(view instanceof AdapterView)) {
            view.setOnClickListener(null);
        }
        view.setOnTouchListener(null);
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clear(group.getChildAt(i));
            }
        }
    }
}
