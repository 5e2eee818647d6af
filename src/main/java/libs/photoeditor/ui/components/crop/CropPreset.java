package libs.photoeditor.ui.components.crop;

/** Shape of the crop window. */
public enum CropPreset {
    RECT, CIRCULAR
}
