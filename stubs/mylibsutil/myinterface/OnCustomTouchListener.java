// Stand-in for the mylibsutil library, which can't be had here: the stages of a touch on a view.
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

public interface OnCustomTouchListener {
    void OnCustomTouchDown(View v, MotionEvent e);

    void OnCustomTouchUp(View v, MotionEvent e);

    void OnCustomTouchMoveOut(View v, MotionEvent e);

    void OnCustomTouchOther(View v, MotionEvent e);
}
