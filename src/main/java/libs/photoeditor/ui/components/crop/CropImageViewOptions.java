package libs.photoeditor.ui.components.crop;

import android.util.Pair;

/** Crop window settings; free (not fixed) with a 1:1 ratio by default. */
public class CropImageViewOptions {
    public boolean fixAspectRatio = false;
    public Pair<Integer, Integer> aspectRatio = new Pair<>(1, 1);
}
