/*
 * Binds the views of the activity's title bar and left-menu layout into fields of a MenuActivity,
 * and clears them again on unbind. The constructor looks each view up in the given root by
 * resource id and type, and unbind nulls the same nine fields, so a field added to one list must
 * be added to the other.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.MusicVideoMaker.videoslideshow.R;

public class MenuActivity_ViewBinding implements Unbinder {
    private MenuActivity target;

    /**
     * Uses the activity window's decor view as the search root, so it must run after the
     * activity's content view has been set or the lookups will not find the views.
     */
    public MenuActivity_ViewBinding(MenuActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Each required lookup fails at once if its id is absent from the root or the view is not of
     * the stated class, and the quoted field name appears in that error.
     */
    public MenuActivity_ViewBinding(MenuActivity target, View source) {
        this.target = target;

        target.rootTitle = Utils.findRequiredViewAsType(source, R.id.root_title_bar, "field 'rootTitle'", RelativeLayout.class);
        target.txtAdLabel = Utils.findRequiredViewAsType(source, R.id.text_ad_top, "field 'txtAdLabel'", TextView.class);
        target.textTitleMenuLeft = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'textTitleMenuLeft'", TextView.class);
        target.btnBackMenuLeft = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBackMenuLeft'", LinearLayout.class);
        target.btnStoreMenuLeft = Utils.findRequiredViewAsType(source, R.id.btnHome, "field 'btnStoreMenuLeft'", TextView.class);

        target.layoutMenuLeft = Utils.findRequiredViewAsType(source, R.id.layoutMenuLeft, "field 'layoutMenuLeft'", LinearLayout.class);
        target.layoutAdMenuLeft = Utils.findRequiredViewAsType(source, R.id.layoutAdMenuLeft, "field 'layoutAdMenuLeft'", LinearLayout.class);
        target.layoutScrollMenuLeft = Utils.findRequiredViewAsType(source, R.id.layoutScrollMenuLeft, "field 'layoutScrollMenuLeft'", ScrollView.class);
        target.txtMessageNetworkNotConnection = Utils.findRequiredViewAsType(source, R.id.txtMessageNetworkNotConnection, "field 'txtMessageNetworkNotConnection'", TextView.class);
    }

    @Override
    public void unbind() {
        MenuActivity target = this.target;
        // The binding can be cleared only once; a second unbind call fails here, because the
        // target reference is dropped on the line below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rootTitle = null;
        target.txtAdLabel = null;
        target.textTitleMenuLeft = null;
        target.btnBackMenuLeft = null;
        target.btnStoreMenuLeft = null;
        target.layoutMenuLeft = null;
        target.layoutAdMenuLeft = null;
        target.layoutScrollMenuLeft = null;
        target.txtMessageNetworkNotConnection = null;
    }
}
