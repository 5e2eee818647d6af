// Stand-in for the mylibsutil library, which can't be had here: a click with touch feedback.
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

public interface OnCustomClickListener {
    /** The event is null when the click came from View.performClick rather than a touch. */
    void OnCustomClick(View view, MotionEvent e);
}
