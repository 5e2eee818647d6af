/*
 * Binds the views with ButterKnife, loads a 300dp native ad into the slide menu and then hands the
 * activity to MenuNative; the public methods are the actions the buttons can call. A gallery pick
 * is turned into a file path and passed to CropActivity. Two AdManager keys, both built from the
 * creation time, tag this screen's ads so that onDestroy releases exactly those.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.MusicVideoMaker.videoslideshow.CustomLayoutAdvanced;
import com.AldaRen.MusicVideoMaker.videoslideshow.R;

import lib.bazookastudio.admanager.AdManager;

import libs.photoeditor.ui.activity.CropActivity;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

/**
 * The launcher screen: MenuNative wires its buttons. The slide menu on the left opens from the
 * app-hot button and closes with its back button, Exit or Back. Its Store button opens the maker's
 * apps on the store; it holds its own ad and says so when there is no network.
 */
public class MenuActivity extends BaseActivity {
    private static final int REQUEST_PICK_IMAGE = 100;

    @BindView(R.id.root_title_bar)
    RelativeLayout rootTitle;
    @BindView(R.id.text_ad_top)
    TextView txtAdLabel;
    @BindView(R.id.text_action_bar_title)
    TextView textTitleMenuLeft;
    @BindView(R.id.btnBack)
    LinearLayout btnBackMenuLeft;
    @BindView(R.id.btnHome)
    TextView btnStoreMenuLeft;
    @BindView(R.id.layoutMenuLeft)
    LinearLayout layoutMenuLeft;
    @BindView(R.id.layoutAdMenuLeft)
    LinearLayout layoutAdMenuLeft;
    @BindView(R.id.layoutScrollMenuLeft)
    ScrollView layoutScrollMenuLeft;
    @BindView(R.id.txtMessageNetworkNotConnection)
    TextView txtMessageNetworkNotConnection;

    /**
     * Both keys come from the creation time in milliseconds: 12345 gives 12345 and 12345MenuLeft.
     * The suffix separates the menu's ad from the main one.
     */
    String keyManagerAdMain = System.currentTimeMillis() + "";
    String keyManagerAdMenuLeft = keyManagerAdMain + "MenuLeft";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);
        btnBackMenuLeft.setOnClickListener(v -> layoutMenuLeft.setVisibility(View.GONE));
        btnStoreMenuLeft.setOnClickListener(v -> UtilLib.getInstance().nextMyListAppOnGooglePlay(this, "Best+Photo+Editor"));
        initAds(null);
        // The menu ad is tagged with keyManagerAdMenuLeft so that onDestroy can release it
        // separately from the main ad.
        AdManager.getInstance().createAdvancedAndAddView(this, layoutAdMenuLeft,
                CustomLayoutAdvanced.getAdMobView300dpForMenuLeftOrSave(this),
                CustomLayoutAdvanced.getFacebookView300dpForMenuLeftOrSave(this),
                AdSizeAdvanced.HEIGHT_300DP, null, keyManagerAdMenuLeft);
        // This runs last, after binding and the ad setup, so the fields used by the wired actions
        // are already set.
        MenuNative.handler(this);
    }

    /**
     * The listener goes straight to AdManager, so the caller decides what happens after the ad.
     */
    public void showFullAd(OnAdsListener onAdsListener) {
        AdManager.getInstance().showInterstitialAd(onAdsListener);
    }

    /**
     * The chosen image comes back in onActivityResult under REQUEST_PICK_IMAGE.
     */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a Uri goes on; a cancelled pick leaves the menu
        // unchanged.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // CropActivity receives a String path, not the Uri. A Uri that resolves to a blank or
            // null path starts nothing.
            String path = getFilePath(data.getData());
            if (!ExtraUtils.isBlank(path)) {
                Intent intent = new Intent(this, CropActivity.class);
                intent.putExtra(CropActivity.BUNDLE_KEY_URI_CROP, path);
                startActivity(intent);
            }
        }
    }

    /**
     * A file Uri gives its path directly. Any other Uri is queried for the DATA column, and the
     * result is null when the cursor is null or empty.
     */
    private String getFilePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // try-with-resources closes the cursor on every return path.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void myVideos() {
        MyVideoActivity.startActivity(this);
    }

    public void toggleSlideMenu() {
        // The network check below runs only when the menu has just opened, so the message shows
        // the state at the moment of opening.
        layoutMenuLeft.setVisibility(layoutMenuLeft.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (layoutMenuLeft.getVisibility() == View.VISIBLE) {
            NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // The no-connection message shows when there is no active network or the active
            // network is not connected.
            txtMessageNetworkNotConnection.setVisibility(network != null && network.isConnected() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu; only when the menu is closed does the default back
        // handling run.
        if (layoutMenuLeft.getVisibility() == View.VISIBLE) {
            layoutMenuLeft.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Both ads are released by the keys they were created with, before the superclass tears
        // the activity down.
        AdManager.getInstance().destroy(keyManagerAdMain);
        AdManager.getInstance().destroy(keyManagerAdMenuLeft);
        super.onDestroy();
    }
}
