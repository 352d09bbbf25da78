/*
 * Finds TargetFormActivity's refresh layout, list view and empty-state layout by id, assigns them
 * to its fields, and clears them on unbind. The one-argument constructor searches the activity
 * window's decor view. unbind may run only once, and a second call throws IllegalStateException.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TargetFormActivity_ViewBinding implements Unbinder {
    private TargetFormActivity target;

    public TargetFormActivity_ViewBinding(TargetFormActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TargetFormActivity_ViewBinding(TargetFormActivity target, View source) {
        this.target = target;

        // Each lookup fails if its id is missing or of another type. The quoted field name appears
        // in that error.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.activtiy_target_form_lv, "field 'listView'", ListView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TargetFormActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.listView = null;
        target.noDataLayout = null;
    }
}
