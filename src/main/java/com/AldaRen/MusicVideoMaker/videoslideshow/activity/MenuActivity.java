package com.AldaRen.MusicVideoMaker.videoslideshow.activity;

import android.content.Intent;
import android.database.Cursor;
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

import com.AldaRen.MusicVideoMaker.videoslideshow.R;

import lib.bazookastudio.admanager.AdManager;

import libs.photoeditor.ui.activity.CropActivity;

import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.ExtraUtils;

/**
 * The launcher screen: MenuNative wires its buttons. The slide menu on the left opens from the
 * app-hot button and closes with its back button, Exit or Back.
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

    String keyManagerAdMain = System.currentTimeMillis() + "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);
        btnBackMenuLeft.setOnClickListener(v -> layoutMenuLeft.setVisibility(View.GONE));
        initAds(null);
        MenuNative.handler(this);
    }

    public void showFullAd(OnAdsListener onAdsListener) {
        AdManager.getInstance().showInterstitialAd(onAdsListener);
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = getFilePath(data.getData());
            if (!ExtraUtils.isBlank(path)) {
                Intent intent = new Intent(this, CropActivity.class);
                intent.putExtra(CropActivity.BUNDLE_KEY_URI_CROP, path);
                startActivity(intent);
            }
        }
    }

    private String getFilePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void myVideos() {
        MyVideoActivity.startActivity(this);
    }

    public void toggleSlideMenu() {
        layoutMenuLeft.setVisibility(layoutMenuLeft.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (layoutMenuLeft.getVisibility() == View.VISIBLE) {
            layoutMenuLeft.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        AdManager.getInstance().destroy(keyManagerAdMain);
        super.onDestroy();
    }
}
