/*
 * One cropRect computation serves both drawing and cropping: onDraw maps it through the
 * fit-to-view matrix, and getCroppedImageAsync applies it to the full bitmap, so the visible
 * window is what gets cut. The setters only store state and invalidate. A crop captures its inputs
 * on the calling thread, does the pixel work on a new thread and posts the result to the main
 * looper.
 */
package libs.photoeditor.ui.components.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a bitmap scaled to fit and, over it, a fixed crop window (rectangle or oval) with the
 * outside dimmed. The window is the whole image, or with a fixed ratio the largest centred window
 * of that ratio.
 */
public class CropImageView extends View {
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();
    private final RectF imageRect = new RectF();
    private final RectF windowRect = new RectF();
    private Bitmap bitmap;
    private CropPreset shape = CropPreset.RECT;
    private boolean fixed;
    private int ratioX = 1;
    private int ratioY = 1;
    private OnCropListener listener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x99 is 153 of 255, about 60% opaque black.
        dimPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // The border is 2dp wide; at density 3 it is 6 pixels.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // With EVEN_ODD filling, the area inside both the image rect and the window is crossed
        // twice and left unfilled, which cuts the window out of the dim layer.
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setCropShape(CropPreset shape) {
        this.shape = shape;
        invalidate();
    }

    /** Fixes the window to the x:y ratio, or frees it (whole image) when fixed is false. */
    public void setFixedAspectRatio(boolean fixed, int x, int y) {
        // When fixed is true, x and y must be positive, because cropRect divides by them.
        this.fixed = fixed;
        ratioX = x;
        ratioY = y;
        invalidate();
    }

    /** Turns the image itself by degrees; the window follows the new size. */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees);
        // The new bitmap takes the rotated size: 400x300 turned by 90 becomes 300x400. Filtering
        // smooths angles that are not right angles.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        invalidate();
    }

    public void setOnCropListener(OnCropListener listener) {
        this.listener = listener;
    }

    /**
     * Cuts the window from the full-size image on a background thread and passes it to the
     * listener on the main thread; null if there is no image or cropping fails.
     */
    public void getCroppedImageAsync() {
        // Fields are read here, on the caller's thread, so setter calls made later do not change a
        // crop that is already running.
        final Bitmap source = bitmap;
        final CropPreset cropShape = shape;
        final Rect window = source == null ? null : cropRect(source);
        final OnCropListener target = listener;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap result;
                try {
                    result = source == null ? null : crop(source, window, cropShape);
                } catch (Exception | OutOfMemoryError e) {
                    result = null;
                }
                final Bitmap cropped = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener captured at call time is used, so one must be set before
                        // cropping starts.
                        target.OnCropComplete(cropped);
                    }
                });
            }
        }).start();
    }

    /** The crop window in bitmap pixels, used both to draw and to crop. */
    private Rect cropRect(Bitmap image) {
        int w = image.getWidth();
        int h = image.getHeight();
        // A free window is the whole bitmap; a fixed ratio shrinks the side that is too long. At
        // 4000x3000 and 1:1, 4000 > 3000, so w = 3000 and the window is (500,0,3500,3000). At
        // 16:9, 36000 > 48000 fails, so h = 4000*9/16 = 2250 and top = 375.
        if (fixed) {
            // The long products keep the comparison from overflowing for large images and ratios.
            if ((long) w * ratioY > (long) h * ratioX) {
                // Integer division rounds down, so the window can be one pixel short of the exact
                // ratio.
                w = h * ratioX / ratioY;
            } else {
                h = w * ratioY / ratioX;
            }
        }
        // The leftover space is split in half on each side, rounded down, which centres the
        // window.
        int left = (image.getWidth() - w) / 2;
        int top = (image.getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    private static Bitmap crop(Bitmap source, Rect window, CropPreset cropShape) {
        // Cuts out the window's pixels; for RECT this bitmap is the result.
        Bitmap cut = Bitmap.createBitmap(source, window.left, window.top, window.width(), window.height());
        if (cropShape != CropPreset.CIRCULAR) {
            return cut;
        }
        // For a circular crop, a filled oval is drawn on a transparent ARGB_8888 bitmap. SRC_IN
        // then keeps the cut pixels only where the oval is, so the corners stay transparent.
        Bitmap oval = Bitmap.createBitmap(cut.getWidth(), cut.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(oval);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, cut.getWidth(), cut.getHeight()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cut, 0, 0, paint);
        return oval;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // The smaller factor fits the whole image inside the view. A 1080x1920 view and a
        // 4000x3000 bitmap give min(0.27, 0.64) = 0.27, so the image is 810 tall and is shifted
        // down by (1920-810)/2 = 555.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);

        imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        windowRect.set(cropRect(bitmap));
        // The same matrix maps both rects, so the window and the image line up on screen.
        matrix.mapRect(imageRect);
        matrix.mapRect(windowRect);
        path.reset();
        // The path holds the outer image rect and the inner window shape; with EVEN_ODD only the
        // ring between them is dimmed.
        path.addRect(imageRect, Path.Direction.CW);
        if (shape == CropPreset.CIRCULAR) {
            path.addOval(windowRect, Path.Direction.CW);
            canvas.drawPath(path, dimPaint);
            canvas.drawOval(windowRect, borderPaint);
        } else {
            path.addRect(windowRect, Path.Direction.CW);
            canvas.drawPath(path, dimPaint);
            canvas.drawRect(windowRect, borderPaint);
        }
    }
}
