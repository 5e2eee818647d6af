/*
 * Lists the videos saved in the app's output folder, or shows an empty state with a native ad when
 * there are none. On create, it ensures the folder exists, builds an adapter over it and either
 * attaches the adapter to the list or switches to the empty view. The adapter and a per-instance
 * ad key are released in onDestroy.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.MusicVideoMaker.videoslideshow.AppConst;
import com.AldaRen.MusicVideoMaker.videoslideshow.CustomLayoutAdvanced;
import com.AldaRen.MusicVideoMaker.videoslideshow.R;
import com.AldaRen.MusicVideoMaker.videoslideshow.adapter.MyVideoAdapter;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

/**
 * Shows the Video saved by user.
 */
public class MyVideoActivity extends BaseActivity {
    private MyVideoAdapter mVideoAdapter;
    @BindView(R.id.recycler_list_video_saved)
    RecyclerView mRecyclerView;
    @BindView(R.id.linear_root_video_empty)
    LinearLayout rootEmptyVideo;
    @BindView(R.id.linear_root_btn_back)
    LinearLayout rootBack;
    @BindView(R.id.text_action_bar_title_common)
    TextView textTitleBar;
    @BindView(R.id.linear_ad_empty_video)
    LinearLayout layoutAd;
    /**
     * Key for the empty-state native ad, made from the creation time plus a suffix, so each
     * activity instance creates and later destroys its own ad under a distinct key.
     */
    private String keyAdvanced = System.currentTimeMillis() + "1";


    /**
     * Convenience launcher; the new activity has no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MyVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        ButterKnife.bind(this);

        textTitleBar.setText(R.string.menu_my_video);

        // The back control closes only this screen, with no further action.
        UtilLib.getInstance().setOnCustomTouchViewScale(rootBack, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent e) {
                finish();
            }
        });

        // The folder is created before the adapter reads it, so that an app with no saved videos
        // starts with an empty folder instead of a missing one.
        ExtraUtils.createFolder(AppConst.OUT_VIDEO_FOLDER);
        mVideoAdapter = new MyVideoAdapter(this, AppConst.OUT_VIDEO_FOLDER);

        // The adapter's item count decides the view: any items show the list, and zero items falls
        // through to the empty state.
        if (mVideoAdapter.getItemCount() != 0) {
            rootEmptyVideo.setVisibility(View.INVISIBLE);
            mRecyclerView.setAdapter(mVideoAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            showNoVideos();
        }
    }

    /**
     * Can be called again after the list was shown: it releases the adapter's ad, detaches the
     * adapter, shows the empty layout and loads a 100dp native ad into it.
     */
    public void showNoVideos() {
        if (mVideoAdapter != null) {
            mVideoAdapter.destroyAd();
        }

        mRecyclerView.setAdapter(null);
        rootEmptyVideo.setVisibility(View.VISIBLE);

        // The ad callbacks are empty, so the empty layout looks the same whether the ad loads or
        // fails.
        AdManager.getInstance().createAdvancedAndAddView(this, layoutAd,
                    CustomLayoutAdvanced.getAdMobView100dp(MyVideoActivity.this),
                    CustomLayoutAdvanced.getFacebookView100dp(MyVideoActivity.this),
                    AdSizeAdvanced.HEIGHT_100DP, new OnAdsListener() {
                        @Override
                        public void OnLoaded(AdNetworks adNetwork) {

                        }

                        @Override
                        public void OnLoadFail() {

                        }

                        @Override
                        public void OnCloseAds() {

                        }
                    }, keyAdvanced);
    }

    /**
     * Only delegates to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Adapter ads and the empty-state ad are released before the superclass teardown; the
        // adapter may be null only if onCreate did not reach its creation.
        if (mVideoAdapter != null) {
            mVideoAdapter.destroyAd();
        }
        AdManager.getInstance().destroy(keyAdvanced);
        super.onDestroy();
    }
}
