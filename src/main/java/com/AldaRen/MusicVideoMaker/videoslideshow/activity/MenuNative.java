/*
 * Drives the main menu screen of a MenuActivity, using views taken from that activity's window.
 * The constructor binds the views, wires clicks and touch listeners, sizes the header image,
 * buttons and icons in proportion to the screen width, and then requests a menu ad. Every tap goes
 * through the same one-second debounce held in mLastClickTime, so the menu buttons, the ad trigger
 * and the privacy link all share one time window. Taps are routed by view id to the activity's own
 * actions, to store or browser pages, or to share and feedback dialogs.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow.activity;

import android.Manifest;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.MusicVideoMaker.videoslideshow.CustomLayoutAdvanced;
import com.AldaRen.MusicVideoMaker.videoslideshow.R;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class MenuNative implements View.OnClickListener {
    private MenuActivity menuActivity;

    @BindView(R.id.btn_pick_photo)
    ImageView btnPickPhoto;
    @BindView(R.id.btn_my_video)
    ImageView btnMyVideo;
    @BindView(R.id.btn_rate)
    ImageView btnRate;
    @BindView(R.id.btn_more_app)
    ImageView btnMore;
    @BindView(R.id.btn_cat_face)
    ImageView btnCatFace;
    @BindView(R.id.linear_pick_photo)
    LinearLayout linearPickPhoto;
    @BindView(R.id.linear_my_video)
    LinearLayout linearMyVideo;
    @BindView(R.id.linear_rate_app)
    LinearLayout linearRate;
    @BindView(R.id.linear_more_app)
    LinearLayout linearMore;
    @BindView(R.id.linear_cat_face)
    LinearLayout linearCatFace;
    @BindView(R.id.linear_app_hot)
    LinearLayout bottomAppHot;
    @BindView(R.id.linear_support_us)
    LinearLayout bottomSupport;
    @BindView(R.id.linear_bottom_share)
    LinearLayout bottomShare;
    @BindView(R.id.linear_exit_app)
    LinearLayout bottomExit;
    @BindView(R.id.image_icon_app_hot)
    ImageView iconAppHot;
    @BindView(R.id.image_icon_share)
    ImageView iconShare;
    @BindView(R.id.image_icon_exit)
    ImageView iconExit;
    @BindView(R.id.image_icon_support)
    ImageView iconSupport;
    @BindView(R.id.image_top)
    ImageView imageTop;
    @BindView(R.id.layout_menu_ads)
    LinearLayout layoutAds;
    @BindView(R.id.root_button)
    LinearLayout rootButton;
    @BindView(R.id.layoutPhoto)
    FrameLayout layoutPhoto;
    @BindView(R.id.linear_trigger_ad_menu)
    LinearLayout btnTriggerAd;
    @BindView(R.id.image_trigger_ad)
    ImageView imgTriggerAd;
    @BindView(R.id.text_privacy)
    TextView txtPrivacy;

    /**
     * Elapsed-realtime timestamp of the last tap that was accepted; it starts at 0, so the first
     * tap after boot time is always accepted.
     */
    private long mLastClickTime = 0;

    /**
     * The constructor is private, so instances are created only through this factory; it must be
     * called after the activity's layout is in place.
     */
    public static MenuNative handler(MenuActivity act) {
        return new MenuNative(act);
    }

    private MenuNative(MenuActivity activity) {
        this.menuActivity = activity;
        View parent = this.menuActivity.getWindow().getDecorView();
        // Fills every @BindView field through the generated binding; the listener and sizing code
        // below depend on those fields being non-null, so this call must come first.
        ButterKnife.bind(this, parent);
        // view

        linearPickPhoto.setOnClickListener(this);
        linearMyVideo.setOnClickListener(this);
        linearRate.setOnClickListener(this);
        linearMore.setOnClickListener(this);
        linearCatFace.setOnClickListener(this);

        bottomSupport.setOnClickListener(this);
        bottomShare.setOnClickListener(this);
        bottomExit.setOnClickListener(this);
        bottomAppHot.setOnClickListener(this);

        // touch
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(btnTriggerAd, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent e) {
                if (!canTouch()) {
                    return;
                }
                menuActivity.showFullAd(new OnAdsListener() {
                    @Override
                    public void OnLoaded(AdNetworks adNetwork) {

                    }

                    @Override
                    public void OnLoadFail() {

                    }

                    @Override
                    public void OnCloseAds() {

                    }
                });
            }
        });

        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(txtPrivacy, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent e) {
                if (!canTouch()) {
                    return;
                }
                // Opens the privacy page in a browser after the shared debounce check.
                String url = "https://studio.example/privacy-policy/";
                ExtraUtils.openBrowser(menuActivity, url);
            }
        });

        // layout ratio
        DisplayMetrics displayInfo = ExtraUtils.getDisplayInfo();
        int WIDTH_SCREEN = displayInfo.widthPixels;
        // Design sizes in pixels against a 720-pixel-wide reference: each view's width is scaled
        // to the real screen width, and its height follows from that width so the aspect ratio is
        // kept.
        final int TOP_WIDTH = 720, TOP_HEIGHT = 502;
        final int BTN_WIDTH = 96, BTN_HEIGHT = 96;
        final int BTN_VID_WIDTH = 106, BTN_VID_HEIGHT = 80;
        int bottom_app_width = 54, bottom_app_height = 38,
                bottom_share_width = 37, bottom_share_height = 37,
                bottom_exit_width = 33, bottom_exit_height = 35,
                bottom_support_width = 38, bottom_support_height = 36;

        // top
        int topHeight = WIDTH_SCREEN * TOP_HEIGHT / TOP_WIDTH;
        imageTop.getLayoutParams().width = WIDTH_SCREEN;
        imageTop.getLayoutParams().height = topHeight;
        // trigger ad
        int triggerAdWidth = WIDTH_SCREEN * 60 / TOP_WIDTH;
        int triggerAdHeight = triggerAdWidth * 52 / 60;
        imgTriggerAd.getLayoutParams().width = triggerAdWidth;
        imgTriggerAd.getLayoutParams().height = triggerAdHeight;

        // button
        int Bw = WIDTH_SCREEN * BTN_WIDTH / TOP_WIDTH;
        int Bh = Bw * BTN_HEIGHT / BTN_WIDTH;
        // set size
        btnPickPhoto.getLayoutParams().width = Bw;
        btnPickPhoto.getLayoutParams().height = Bh;
        btnRate.getLayoutParams().width = Bw;
        btnRate.getLayoutParams().height = Bh;

        // Bw and Bh are reused for the video and more-apps buttons; at 1080 pixels these are 159
        // by 159*80/106 = 120.
        Bw = WIDTH_SCREEN * BTN_VID_WIDTH / TOP_WIDTH;
        Bh = Bw * BTN_VID_HEIGHT / BTN_VID_WIDTH;
        // set size
        btnMyVideo.getLayoutParams().width = Bw;
        btnMyVideo.getLayoutParams().height = Bh;
        btnMore.getLayoutParams().width = Bw;
        btnMore.getLayoutParams().height = Bh;

        // bottom appHot
        int Sw = WIDTH_SCREEN * bottom_app_width / TOP_WIDTH;
        int Sh = Sw * bottom_app_height / bottom_app_width;
        iconAppHot.getLayoutParams().width = Sw;
        iconAppHot.getLayoutParams().height = Sh;
        // bottom exit
        Sw = WIDTH_SCREEN * bottom_exit_width / TOP_WIDTH;
        Sh = Sw * bottom_exit_height / bottom_exit_width;
        iconExit.getLayoutParams().width = Sw;
        iconExit.getLayoutParams().height = Sh;
        // bottom support
        Sw = WIDTH_SCREEN * bottom_support_width / TOP_WIDTH;
        Sh = Sw * bottom_support_height / bottom_support_width;
        iconSupport.getLayoutParams().width = Sw;
        iconSupport.getLayoutParams().height = Sh;
        // bottom share
        Sw = WIDTH_SCREEN * bottom_share_width / TOP_WIDTH;
        Sh = Sw * bottom_share_height / bottom_share_width;
        iconShare.getLayoutParams().width = Sw;
        iconShare.getLayoutParams().height = Sh;

        // The ad is requested only after all sizes are set, because its load callback may change
        // the photo area's height or hide the header image.
        loadAds();
    }

    /**
     * Picks a native ad when the ad manager reports advanced mode and a 250dp banner otherwise;
     * both are placed in layoutAds and keyed by the activity's keyManagerAdMain.
     */
    private void loadAds() {
        if (AdManager.getInstance().isAdvanced()) {
            AdManager.getInstance().createAdvancedAndAddView(menuActivity, layoutAds,
                    CustomLayoutAdvanced.getAdMobView300dpForMenuLeftOrSave(menuActivity),
                    CustomLayoutAdvanced.getFacebookView300dpForMenuLeftOrSave(menuActivity),
                    AdSizeAdvanced.HEIGHT_300DP, new OnAdsListener() {
                        @Override
                        public void OnLoaded(AdNetworks adNetwork) {
                            // AdMob: resize the photo area to the ad height; otherwise hide the top image
                            if (adNetwork == AdNetworks.ADMOB) {
                                int heightDp = AdSizeAdvanced.HEIGHT_300DP.getValue();
                                int heightPx = (int) ExtraUtils.convertDpToPixel(heightDp, menuActivity);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutPhoto.getLayoutParams();
                                layoutParams.height = heightPx;
                                layoutPhoto.setLayoutParams(layoutParams);
                            } else {
                                imageTop.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void OnLoadFail() {

                        }

                        @Override
                        public void OnCloseAds() {

                        }
                    }, menuActivity.keyManagerAdMain);

        } else {
            AdSizeBanner adSizeBanner = AdSizeBanner.HEIGHT_250DP;
            AdManager.getInstance().createBanner(menuActivity, layoutAds, adSizeBanner, new OnAdsListener() {
                @Override
                public void OnLoaded(AdNetworks adNetwork) {
                    // Sets the photo area's height to the banner height converted to pixels,
                    // whichever network supplied the banner.
                    int heightPx = (int) ExtraUtils.convertDpToPixel(adSizeBanner.getValue(), menuActivity);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutPhoto.getLayoutParams();
                    layoutParams.height = heightPx;
                    layoutPhoto.setLayoutParams(layoutParams);
                }

                @Override
                public void OnLoadFail() {

                }

                @Override
                public void OnCloseAds() {

                }
            }, menuActivity.keyManagerAdMain);
        }
    }

    private void rateUs() {
        UtilLib.getInstance().showDetailApp(menuActivity, "com.AldaRen.MusicVideoMaker");
    }

    private void getMore() {
        UtilLib.getInstance().nextMyListAppOnGooglePlay(menuActivity, "Best+Photo+Editor");
    }

    /**
     * Accepts a tap only if at least 1000 ms have passed since the last accepted one; a rejected
     * tap does not move the timestamp, so fast repeated taps cannot extend the lockout.
     */
    private boolean canTouch() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (!canTouch()) {
            return;
        }

        // Routes by the id of the tapped container, which is why each container above has this
        // object set as its click listener.
        switch (v.getId()) {
            case R.id.linear_pick_photo:
                menuActivity.pickImage();
                break;
            case R.id.linear_my_video:
                // The video list opens only when the permission check with request code 101
                // returns true; otherwise this tap does nothing further here.
                if (UtilLib.getInstance().isPermissionAllow(menuActivity, 101, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    menuActivity.myVideos();
                }
                break;
            case R.id.linear_rate_app:
                rateUs();
                break;
            case R.id.linear_more_app:
                getMore();
                break;
            case R.id.linear_cat_face:
                ExtraUtils.openMarket(menuActivity, "com.AldaRen.CatFace.PhotoEditor");
                break;
            // bottom
            case R.id.linear_app_hot:
                // The hot-apps entry does not open a page; it toggles the activity's slide menu.
                menuActivity.toggleSlideMenu();
                break;
            case R.id.linear_support_us:
                // The feedback subject is built from a format string that takes the app name.
                String subject = menuActivity.getString(R.string.subject_feedback_app,
                        menuActivity.getString(R.string.app_name));
                ExtraUtils.feedBack(menuActivity, "support@studio.example", subject);
                break;
            case R.id.linear_bottom_share:
                String app_name = menuActivity.getString(R.string.app_name);
                String link = "https://play.google.com/store/apps/details?id=com.AldaRen.MusicVideoMaker";
                // The share text is a format string filled with the app name and its store link,
                // then handed to the share dialog.
                String message = menuActivity.getString(R.string.text_share_app, app_name, link);
                UtilLib.getInstance().showDialogShare(menuActivity, message);
                break;
            case R.id.linear_exit_app:
                // Exit goes through the activity's back handling, so any logic the activity has
                // there also runs here.
                menuActivity.onBackPressed();
                break;
        }
    }
}
