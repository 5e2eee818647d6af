/*
 * Setup happens in onViewCreated: the image is decoded on the main thread and given the preset
 * shape, and the activity becomes the crop listener and receives this fragment and fresh default
 * options. setCropImageViewOptions works only after that, because cropImageView is null before.
 */
package libs.photoeditor.ui.components.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;

import libs.photoeditor.R;
import libs.photoeditor.ui.activity.CropActivity;

/** Shows the image at the Uri in a CropImageView of the given shape, reporting to CropActivity. */
public class CropFragment extends Fragment {
    private final CropActivity activity;
    private final CropPreset preset;
    private final Uri uri;
    private CropImageView cropImageView;
    private CropImageViewOptions options;

    public CropFragment(CropActivity activity, CropPreset preset, Uri uri) {
        this.activity = activity;
        this.preset = preset;
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crop, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cropImageView = view.findViewById(R.id.cropImageView);
        // decode may return null, which leaves the view empty; a crop request then reports a null
        // bitmap.
        cropImageView.setImageBitmap(decode());
        cropImageView.setCropShape(preset);
        cropImageView.setOnCropListener(activity);
        options = new CropImageViewOptions();
        // The activity learns of the fragment and its default options (free window, 1:1) only once
        // the view exists.
        activity.setCurrentFragment(this);
        activity.setCurrentOptions(options);
    }

    /**
     * A file Uri is decoded from its path, and any other Uri is opened through the
     * ContentResolver. A failed open returns null, and BitmapFactory also returns null for data it
     * cannot decode.
     */
    private Bitmap decode() {
        if ("file".equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath());
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public CropImageView getCropView() {
        return cropImageView;
    }

    /** Keeps the options and applies their fixed ratio, or the free window, to the view. */
    public void setCropImageViewOptions(CropImageViewOptions options) {
        this.options = options;
        // When fixAspectRatio is false the ratio is stored but not used, so the window covers the
        // whole image.
        cropImageView.setFixedAspectRatio(options.fixAspectRatio, options.aspectRatio.first, options.aspectRatio.second);
    }
}
