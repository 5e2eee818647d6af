/*
 * Hosts a crop screen for the image file whose path comes in the launching intent. It swaps a
 * CropFragment into frameCrop for the rectangular or oval preset and applies either fixed ratios,
 * picked from a row built in the background, or free cropping. Apply asks the fragment for the
 * cropped image, and OnCropComplete then saves it as a PNG, requesting storage permission first if
 * needed. It may then show an interstitial, and returnActivity() hands the saved path back as the
 * result. The keyManagerAd key ties the banner to this instance, so removeAds() can release it
 * from both returnActivity() and onDestroy().
 */
package libs.photoeditor.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import java.io.File;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.BackgroundAd;
import lib.bazookastudio.utils.InterstitialAdTimer;

import libs.photoeditor.AppConst;
import libs.photoeditor.AppUtils;
import libs.photoeditor.R;
import libs.photoeditor.ui.components.crop.CropFragment;
import libs.photoeditor.ui.components.crop.CropImageViewOptions;
import libs.photoeditor.ui.components.crop.CropPreset;
import libs.photoeditor.ui.components.crop.OnCropListener;

import mylibsutil.AdSizeBanner;
import mylibsutil.dialog.DialogFullAD;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.myinterface.OnCustomTouchListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

import org.andengine.ui.activity.BaseActivity;

public class CropActivity extends BaseActivity implements View.OnClickListener, OnCustomClickListener, OnCropListener {
    private static final String TAG = "CropActivity";
    /**
     * Parallel to defineRatio: entry i in both arrays describes the same ratio button. loadRatio()
     * indexes both with one counter, so the two arrays must keep the same length and order.
     */
    private final int[] idRatio = new int[]{R.drawable.r_1_1, R.drawable.r_2_3, R.drawable.r_3_2,
            R.drawable.r_3_4, R.drawable.r_3_5, R.drawable.r_4_3,
            R.drawable.r_4_5, R.drawable.r_5_3, R.drawable.r_5_4,
            R.drawable.r_9_16, R.drawable.r_10_16, R.drawable.r_16_9, R.drawable.r_16_10};
    /**
     * Width:height pairs. For example, index 9 is 9:16: it is shown as the label "9 : 16" and
     * passed to the crop options as Pair(9, 16).
     */
    private final Point[] defineRatio = new Point[]{new Point(1, 1), new Point(2, 3), new Point(3, 2),
            new Point(3, 4), new Point(3, 5), new Point(4, 3),
            new Point(4, 5), new Point(5, 3), new Point(5, 4),
            new Point(9, 16), new Point(10, 16), new Point(16, 9), new Point(16, 10)};
    /**
     * Result extra holding the path of the saved PNG; it is set by returnActivity().
     */
    public static final String BUNDLE_KEY_PATH_FILE_CROPPED = "BUNDLE_KEY_PATH_FILE_CROP";
    public static final String BUNDLE_KEY_URI_CROP = "BUNDLE_KEY_URI_CROP";
    public static final String BUNDLE_SHOW_FULL_ONLY_ADMOB = "BUNDLE_SHOW_FULL_ADMOB";
    /**
     * Request code shared by the storage permission request in OnCropComplete() and the retry from
     * the deny dialog; onRequestPermissionsResult() matches on it.
     */
    private static final int SAVE_PHOTO = 1212;
    /**
     * Last cropped bitmap from OnCropComplete(). startSavePhoto() writes it, including when it
     * runs later after a permission grant.
     */
    private Bitmap bitmap;
    private Uri mCropImageUri;
    private CropFragment mCurrentFragment;
    private CropImageViewOptions mCropImageViewOptions;
    private boolean isOnlyShowFullAdmob = false;


    // ----------------------VIEW----------------------//
    private FrameLayout frameCrop;
    private ImageView cropCancel, cropApply, cropRec, cropOval, imageRotateCrop;
    private LinearLayout btnCustomCrop, cropRotate, listRatio, layoutAds;
    private TextView textRotateCrop;
    private HorizontalScrollView hRatio;
    private AsyncTaskLoader asyncTaskLoader;

    //-----------SAVE PHOTO-----------
    private String pathFileSaveForOtherApp = "";
    /**
     * Per-instance key built from the creation time in milliseconds. It is passed to
     * createBanner() and later to AdManager.destroy(), so only this activity's ads are released.
     */
    private String keyManagerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        mCropImageViewOptions = new CropImageViewOptions();
        keyManagerAd = System.currentTimeMillis() + "";

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Selects the AdMob-only interstitial path or the general one. The same flag decides
            // the preload here and the display logic in showFullAd() and startSavePhoto().
            isOnlyShowFullAdmob = bundle.getBoolean(BUNDLE_SHOW_FULL_ONLY_ADMOB, false);
            String pathFile = bundle.getString(BUNDLE_KEY_URI_CROP);
            // Without a usable path there is nothing to crop, so the activity finishes at once; no
            // views are bound and no ads are requested in that case.
            if (!ExtraUtils.isBlank(pathFile)) {
                File file = new File(pathFile);
                mCropImageUri = Uri.fromFile(file);

                L.d(TAG, "CROP URL: " + pathFile);

                // --------------------AD-----------------------//

                if (isOnlyShowFullAdmob) {
                    AdManager.getInstance().loadInterstitialAd_AdMob_Fail_Nothing(this);
                } else {
                    AdManager.getInstance().initInterstitialAd(this);
                }


                //---------------//
                findId();
                //load tỉ lệ của crop ảnh
                loadRatio();
                UtilLib.getInstance().setOnCustomTouchViewScale(cropCancel, this);
                UtilLib.getInstance().setOnCustomTouchViewScale(cropApply, this);
                UtilLib.getInstance().setOnCustomTouchViewScale(cropRec, this);
                UtilLib.getInstance().setOnCustomTouchViewScale(cropOval, this);
                UtilLib.getInstance().setOnCustomTouchViewScale(btnCustomCrop, this);
                // Rotate uses raw touch callbacks to swap the icon and text colour between pressed
                // and idle states. The 90° rotation happens only on touch up, not when the finger
                // moves out of the view.
                UtilLib.getInstance().setOnCustomTouchView(cropRotate, new OnCustomTouchListener() {

                    @Override
                    public void OnCustomTouchUp(View clickedView, MotionEvent event) {
                        textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.rotate_un_select));
                        imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop);
                        if (mCurrentFragment != null)
                            mCurrentFragment.getCropView().rotateImage(90);
                    }

                    @Override
                    public void OnCustomTouchOther(View clickedView, MotionEvent event) {
                    }

                    @Override
                    public void OnCustomTouchMoveOut(View clickedView, MotionEvent event) {
                        textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.rotate_un_select));
                        imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop);
                    }

                    @Override
                    public void OnCustomTouchDown(View clickedView, MotionEvent event) {
                        textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.rotate_select));
                        imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop_select);
                    }
                });

                // get Path tên file khi ta lưu ... có thể bắt ngoài resutl
                ExtraUtils.createFolder(AppConst.TEMP_PHOTO);
                // Fixed file name in the temp folder, so each crop overwrites the previous one;
                // this path is what the caller receives.
                pathFileSaveForOtherApp = AppConst.TEMP_PHOTO + ".cropTmp.png";

                //set fragment crop ảnh lên
                setMainFragmentByPreset(CropPreset.RECT);
                AdManager.getInstance().createBanner(CropActivity.this, layoutAds, AdSizeBanner.HEIGHT_ADAPTIVE_BANNER, new OnAdsListener() {
                    @Override
                    public void OnLoaded(AdNetworks adNetwork) {
                        // Setting the preset again builds a fresh CropFragment in place of the one
                        // created just above.
                        setMainFragmentByPreset(CropPreset.RECT);
                        // Only Facebook banners get the extra background applied.
                        if (adNetwork == AdNetworks.FACEBOOK)
                            BackgroundAd.setBanner(layoutAds, adNetwork);
                    }

                    @Override
                    public void OnLoadFail() {
                    }

                    @Override
                    public void OnCloseAds() {
                    }
                }, keyManagerAd);
            } else {
                finish();
            }
        } else
            finish();

    }

    private void findId() {
        frameCrop = findViewById(R.id.frameCrop);
        cropCancel = findViewById(R.id.cropCancel);
        cropApply = findViewById(R.id.cropApply);
        cropRec = findViewById(R.id.cropRec);
        cropOval = findViewById(R.id.cropOval);
        imageRotateCrop = findViewById(R.id.imageRotateCrop);
        btnCustomCrop = findViewById(R.id.btnCustomCrop);
        cropRotate = findViewById(R.id.cropRotate);
        textRotateCrop = findViewById(R.id.textRotateCrop);
        hRatio = findViewById(R.id.hRatio);
        listRatio = findViewById(R.id.listRatio);
        layoutAds = findViewById(R.id.linear_layout_ad_crop);
    }

    private void loadRatio() {
        // Ratio items are inflated in onDoBackGround and attached to listRatio only in
        // onCompleted. The loader handle is kept so removeAds() can cancel it if the activity
        // leaves first.
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean canceled) {
                int N = idRatio.length;
                mLinearLayout = (LinearLayout) View.inflate(CropActivity.this,
                        R.layout.layout_linearlayout_crop, null);
                for (int i = 0; i < N; i++) {
                    RelativeLayout itemRatio = (RelativeLayout) View.inflate(CropActivity.this,
                            R.layout.item_ratio, null);
                    ImageView icon = itemRatio.findViewById(R.id.iconRatio);
                    icon.setBackgroundResource(idRatio[i]);
                    TextView name = itemRatio.findViewById(R.id.nameRatio);
                    Point point = defineRatio[i];
                    name.setText(point.x + " : " + point.y);

                    // Copy of the loop counter captured by the listener, so each item's click
                    // reads its own ratio.
                    final int index = i;
                    UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(itemRatio, new OnCustomClickListener() {
                        @Override
                        public void OnCustomClick(View clickedView, MotionEvent event) {
                            UtilLib.getInstance().handlerDoWork(new IHandler() {

                                @Override
                                public void doWork() {
                                    Point point = defineRatio[index];
                                    // Selecting a ratio locks it. btnCustomCrop later clears
                                    // fixAspectRatio but leaves the last aspectRatio pair in
                                    // place.
                                    mCropImageViewOptions.fixAspectRatio = true;
                                    mCropImageViewOptions.aspectRatio = new Pair<>(point.x, point.y);
                                    if (mCurrentFragment != null)
                                        mCurrentFragment.setCropImageViewOptions(mCropImageViewOptions);
                                }
                            });
                        }
                    });
                    mLinearLayout.addView(itemRatio);
                }
            }

            @Override
            public void onCompleted() {
                listRatio.addView(mLinearLayout);
            }
        }, new IGetAsyncTaskLoader() {

            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTask) {
                asyncTaskLoader = asyncTask;
            }
        });
    }

    /**
     * CHUYỂN BIÊN KÍCH THƯỚC THEO MỘT VAR DEFINE
     */
    private void setMainFragmentByPreset(final CropPreset preset) {
        // Each call builds a new CropFragment for the preset and replaces whatever is in
        // frameCrop. The isFinishing check skips this once the activity is closing, and
        // commitAllowingStateLoss lets the transaction proceed even after state has been saved.
        if (!isFinishing())
            UtilLib.getInstance().handlerDoWork(new IHandler() {

                @Override
                public void doWork() {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    if (null != fragmentManager) {
                        // mCurrentFragment points to the new fragment immediately, before the
                        // transaction commits, so later apply, rotate and ratio taps target it.
                        mCurrentFragment = new CropFragment(CropActivity.this, preset, mCropImageUri);
                        fragmentManager.beginTransaction().replace(R.id.frameCrop, mCurrentFragment).commitAllowingStateLoss();
                    }
                }
            });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cropOval)
            setMainFragmentByPreset(CropPreset.CIRCULAR);
        else if (id == R.id.cropRec)
            setMainFragmentByPreset(CropPreset.RECT);
        else if (id == R.id.cropApply) {
            if (mCurrentFragment != null) {
                // Runs asynchronously; the cropped bitmap arrives through OnCropComplete().
                mCurrentFragment.getCropView().getCroppedImageAsync();
            }
        } else if (id == R.id.cropCancel) {
            onBackPressed();
        } else if (id == R.id.btnCustomCrop) {
            mCropImageViewOptions.fixAspectRatio = false;
            if (mCurrentFragment != null)
                mCurrentFragment.setCropImageViewOptions(mCropImageViewOptions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == SAVE_PHOTO) {
            // If permission was granted, the bitmap kept from OnCropComplete() is saved. If not,
            // and the system will no longer show a rationale (denied with don't-ask-again), the
            // user is pointed to app settings; otherwise a dialog offers to request again with the
            // same code.
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, SAVE_PHOTO);
                }
            }
        }
    }

    private void showDenyDialog(final String permission, final int code) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(CropActivity.this, permission, code);
            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    private void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(CropActivity.this, CropActivity.this.getPackageName());
            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * Show Full AD
     */
    public void showFullAd(final OnAdsListener onAdsListener) {
        // In AdMob-only mode, when no AdMob ad is ready, the listener's OnCloseAds() is called
        // directly so the caller still continues. In the other mode, a Facebook interstitial is
        // preceded by an 800 ms loading dialog, and every other case goes straight to
        // showInterstitialAd().
        if (isOnlyShowFullAdmob) {
            if (AdManager.getInstance().isShowInterstitialAdMob())
                AdManager.getInstance().showInterstitialAd(onAdsListener);
            else if (onAdsListener != null)
                onAdsListener.OnCloseAds();
        } else {
            if (AdManager.getInstance().isShowInterstitialFacebook()) {
                final AlertDialog dialog = DialogFullAD.showLoadingDialog(this);
                UtilLib.getInstance().handlerDelay(new IHandler() {

                    @Override
                    public void doWork() {
                        DialogFullAD.dismissDialog(CropActivity.this, dialog);
                        AdManager.getInstance().showInterstitialAd(onAdsListener);
                    }
                }, 800);
            } else {
                AdManager.getInstance().showInterstitialAd(onAdsListener);
            }
        }
    }

    public void startSavePhoto() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // Writes to the fixed temp path. If the write fails, a toast is shown and the
                // activity stays open without returning a result.
                boolean isSave = ExtraUtils.saveBitmapToPNG(bitmap, pathFileSaveForOtherApp);
                if (isSave) {
                    // Check show ads
                    // An ad is considered only when this returns 0; any other value returns at
                    // once.
                    int random = UtilLib.getInstance().getRandomIndex(0, 3);
                    if (random == 0) {

                        // show admod
                        if (isOnlyShowFullAdmob) {
                            showFullAd(new OnAdsListener() {
                                @Override
                                public void OnLoaded(AdNetworks adNetwork) {
                                }

                                @Override
                                public void OnLoadFail() {
                                }

                                @Override
                                public void OnCloseAds() {
                                    returnActivity();
                                }
                            });
                        } else {
                            // No ad is shown while the cooldown counts down. canbeShown() is true
                            // after the countdown finishes or when no timer has been started. In
                            // the ad branches, returnActivity() runs only from OnCloseAds(), so
                            // the screen stays until the ad closes.
                            if (InterstitialAdTimer.getInstance().isRunning()) {
                                returnActivity();
                            } else if (InterstitialAdTimer.getInstance().canbeShown()) {
                                showFullAd(new OnAdsListener() {
                                    @Override
                                    public void OnLoaded(AdNetworks adNetwork) {
                                    }

                                    @Override
                                    public void OnLoadFail() {
                                    }

                                    @Override
                                    public void OnCloseAds() {
                                        returnActivity();
                                    }
                                });
                            } else {
                                returnActivity();
                            }
                        }
                    } else
                        returnActivity();

                    //---------------------//
                    L.e("TAG", "save crop = " + pathFileSaveForOtherApp);
                } else {
                    T.show(R.string.error_save_image);
                }

            }

        });
    }

    private void returnActivity() {
        removeAds();
        // Starts the cooldown after each successful return. start() creates a new countdown only
        // if none exists or the last one has finished, and it does nothing but reset when skip-all
        // is set.
        InterstitialAdTimer.getInstance().start();

        Intent returnIntent = new Intent();
        returnIntent.putExtra(BUNDLE_KEY_PATH_FILE_CROPPED, pathFileSaveForOtherApp);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void OnCustomClick(View clickedView, MotionEvent event) {
        onClick(clickedView);
    }

    @Override
    public void OnCropComplete(Bitmap bitmap) {
        // Stored before branching so a later permission grant can still save it. A null bitmap
        // ends the activity with RESULT_CANCELED.
        this.bitmap = bitmap;
        if (bitmap == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startSavePhoto(); // Save photo to TEMP_FOLDER
        } else {
            AppUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, SAVE_PHOTO);
        }
    }

    /**
     * Lets the fragment register itself with the activity, replacing the reference set in
     * setMainFragmentByPreset().
     */
    public void setCurrentFragment(CropFragment fragment) {
        mCurrentFragment = fragment;
    }

    public void setCurrentOptions(CropImageViewOptions options) {
        this.mCropImageViewOptions = options;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAds() also runs from returnActivity() before finish(), so it can run twice for one
        // instance.
        removeAds();
    }

    private void removeAds() {
        AdManager.getInstance().destroy(keyManagerAd);

        if (asyncTaskLoader != null)
            asyncTaskLoader.cancel(true);
        // Cleared even when it was never set, so a second removeAds() call does not cancel the
        // loader again.
        asyncTaskLoader = null;
    }
}
