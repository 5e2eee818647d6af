/*
 * Binds the menu views into a MenuNative's fields from a given root view, and nulls them all when
 * unbound. MenuNative's constructor reaches this through ButterKnife.bind with the activity's
 * decor view, so every id below must exist in the window's layout at that time. The field list in
 * the constructor and the one in unbind must stay in step; each covers the same 24 fields.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.MusicVideoMaker.videoslideshow.R;

public class MenuNative_ViewBinding implements Unbinder {
    private MenuNative target;

    /**
     * Only a target-and-root constructor exists, so the caller always chooses the root to search.
     */
    public MenuNative_ViewBinding(MenuNative target, View source) {
        this.target = target;

        // Ad trigger, privacy link, photo area, ad container and header image are the views
        // MenuNative resizes or attaches listeners to while it is being built; a missing id fails
        // there at once, not on first use.
        target.btnTriggerAd = Utils.findRequiredViewAsType(source, R.id.linear_trigger_ad_menu, "field 'btnTriggerAd'", LinearLayout.class);
        target.imgTriggerAd = Utils.findRequiredViewAsType(source, R.id.image_trigger_ad, "field 'imgTriggerAd'", ImageView.class);
        target.txtPrivacy = Utils.findRequiredViewAsType(source, R.id.text_privacy, "field 'txtPrivacy'", TextView.class);
        // Bound as a FrameLayout, although MenuNative casts its layout params to
        // LinearLayout.LayoutParams, which rests on the view's parent type, not its own.
        target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layoutPhoto, "field 'layoutPhoto'", FrameLayout.class);
        target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_menu_ads, "field 'layoutAds'", LinearLayout.class);
        target.imageTop = Utils.findRequiredViewAsType(source, R.id.image_top, "field 'imageTop'", ImageView.class);

        // Main menu images and their tappable containers; the containers are what MenuNative
        // registers for clicks, and the images are only resized.
        target.btnPickPhoto = Utils.findRequiredViewAsType(source, R.id.btn_pick_photo, "field 'btnPickPhoto'", ImageView.class);
        target.btnMyVideo = Utils.findRequiredViewAsType(source, R.id.btn_my_video, "field 'btnMyVideo'", ImageView.class);
        target.btnRate = Utils.findRequiredViewAsType(source, R.id.btn_rate, "field 'btnRate'", ImageView.class);
        target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more_app, "field 'btnMore'", ImageView.class);
        target.btnCatFace = Utils.findRequiredViewAsType(source, R.id.btn_cat_face, "field 'btnCatFace'", ImageView.class);
        target.linearPickPhoto = Utils.findRequiredViewAsType(source, R.id.linear_pick_photo, "field 'linearPickPhoto'", LinearLayout.class);
        target.linearMyVideo = Utils.findRequiredViewAsType(source, R.id.linear_my_video, "field 'linearMyVideo'", LinearLayout.class);
        target.linearRate = Utils.findRequiredViewAsType(source, R.id.linear_rate_app, "field 'linearRate'", LinearLayout.class);
        target.linearMore = Utils.findRequiredViewAsType(source, R.id.linear_more_app, "field 'linearMore'", LinearLayout.class);
        target.linearCatFace = Utils.findRequiredViewAsType(source, R.id.linear_cat_face, "field 'linearCatFace'", LinearLayout.class);
        target.rootButton = Utils.findRequiredViewAsType(source, R.id.root_button, "field 'rootButton'", LinearLayout.class);

        // The bottom bar containers and their icons, bound in the same container-then-icon pairing
        // as the main buttons.
        target.bottomShare = Utils.findRequiredViewAsType(source, R.id.linear_bottom_share, "field 'bottomShare'", LinearLayout.class);
        target.bottomSupport = Utils.findRequiredViewAsType(source, R.id.linear_support_us, "field 'bottomSupport'", LinearLayout.class);
        target.bottomAppHot = Utils.findRequiredViewAsType(source, R.id.linear_app_hot, "field 'bottomAppHot'", LinearLayout.class);
        target.bottomExit = Utils.findRequiredViewAsType(source, R.id.linear_exit_app, "field 'bottomExit'", LinearLayout.class);
        target.iconShare = Utils.findRequiredViewAsType(source, R.id.image_icon_share, "field 'iconShare'", ImageView.class);
        target.iconAppHot = Utils.findRequiredViewAsType(source, R.id.image_icon_app_hot, "field 'iconAppHot'", ImageView.class);
        target.iconExit = Utils.findRequiredViewAsType(source, R.id.image_icon_exit, "field 'iconExit'", ImageView.class);
        target.iconSupport = Utils.findRequiredViewAsType(source, R.id.image_icon_support, "field 'iconSupport'", ImageView.class);
    }

    @Override
    public void unbind() {
        MenuNative target = this.target;
        // A second unbind fails, because the target reference is cleared just below before the
        // fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btnTriggerAd = null;
        target.imgTriggerAd = null;
        target.txtPrivacy = null;
        target.layoutPhoto = null;
        target.layoutAds = null;
        target.imageTop = null;

        target.btnPickPhoto = null;
        target.btnMyVideo = null;
        target.btnRate = null;
        target.btnMore = null;
        target.btnCatFace = null;
        target.linearPickPhoto = null;
        target.linearMyVideo = null;
        target.linearRate = null;
        target.linearMore = null;
        target.linearCatFace = null;
        target.rootButton = null;

        target.bottomShare = null;
        target.bottomSupport = null;
        target.bottomAppHot = null;
        target.bottomExit = null;
        target.iconShare = null;
        target.iconAppHot = null;
        target.iconExit = null;
        target.iconSupport = null;
    }
}
