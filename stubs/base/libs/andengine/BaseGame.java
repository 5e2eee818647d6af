// Stand-in for the engine's game activity, which can't be had here. It starts no engine; it only
// opens onResume to subclasses that override it publicly.
package base.libs.andengine;

import org.andengine.ui.activity.BaseActivity;

public class BaseGame extends BaseActivity {

    @Override
    public void onResume() {
        super.onResume();
    }
}
