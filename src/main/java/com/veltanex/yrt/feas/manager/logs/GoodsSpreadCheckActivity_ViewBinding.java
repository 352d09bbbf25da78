/*
 * Sets GoodsSpreadCheckActivity's verticalTabLayout and viewPager fields to the views with those
 * ids, found under the given root view, and clears both fields again in unbind.
 */
package com.veltanex.yrt.feas.manager.logs;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.partner.tabtools.verticalTab.VerticalTabLayout;

public class GoodsSpreadCheckActivity_ViewBinding implements Unbinder {
    private GoodsSpreadCheckActivity target;

    public GoodsSpreadCheckActivity_ViewBinding(GoodsSpreadCheckActivity target) {
        // This form searches the whole window, so setContentView has to have run before binding,
        // as it does in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    public GoodsSpreadCheckActivity_ViewBinding(GoodsSpreadCheckActivity target, View source) {
        this.target = target;

        target.verticalTabLayout = Utils.findRequiredViewAsType(source, R.id.verticalTabLayout, "field 'verticalTabLayout'", VerticalTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        GoodsSpreadCheckActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.verticalTabLayout = null;
        target.viewPager = null;
    }
}
