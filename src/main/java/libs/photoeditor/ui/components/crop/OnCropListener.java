package libs.photoeditor.ui.components.crop;

import android.graphics.Bitmap;

public interface OnCropListener {
    /** Called on the main thread with the cropped image, or null if cropping failed. */
    void OnCropComplete(Bitmap bitmap);
}
