/*
 * Assigns each bound field of MyVideoActivity from a root view, failing at once when an id is
 * missing or has another view type. unbind nulls those same fields so the activity stops holding
 * its views, and it can run only once per binding.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.MusicVideoMaker.videoslideshow.R;

/**
 * Binds the saved-videos list, its empty view, the back button, the title and the empty view's ad
 * slot onto MyVideoActivity's fields, and clears them again in unbind().
 */
public class MyVideoActivity_ViewBinding implements Unbinder {
    private MyVideoActivity target;

    /**
     * The window's decor view is the root, so the activity's content view must already be set when
     * this runs.
     */
    public MyVideoActivity_ViewBinding(MyVideoActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public MyVideoActivity_ViewBinding(MyVideoActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field from its quoted description, such as
        // field 'mRecyclerView', if the view is absent or is not of the requested class.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list_video_saved, "field 'mRecyclerView'", RecyclerView.class);
        target.rootEmptyVideo = Utils.findRequiredViewAsType(source, R.id.linear_root_video_empty, "field 'rootEmptyVideo'", LinearLayout.class);
        target.rootBack = Utils.findRequiredViewAsType(source, R.id.linear_root_btn_back, "field 'rootBack'", LinearLayout.class);
        target.textTitleBar = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title_common, "field 'textTitleBar'", TextView.class);
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.linear_ad_empty_video, "field 'layoutAd'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyVideoActivity target = this.target;
        // A second unbind throws instead of repeating silently, because the first call nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.rootEmptyVideo = null;
        target.rootBack = null;
        target.textTitleBar = null;
        target.layoutAd = null;
    }
}
