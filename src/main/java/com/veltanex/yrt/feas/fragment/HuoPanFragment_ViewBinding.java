/*
 * Connects a HuoPanFragment to its layout. The constructor looks up twelve views by id in the
 * given root and assigns them to the fragment's fields, and unbind sets those fields back to null.
 * Each lookup goes through Utils.findRequiredViewAsType, which fails with the quoted field
 * description when a view is missing or of the wrong type.
 */
package com.veltanex.yrt.feas.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HuoPanFragment_ViewBinding implements Unbinder {
    /**
     * Set only until unbind runs. After that, null marks the binding as cleared.
     */
    private HuoPanFragment target;

    @UiThread
    public HuoPanFragment_ViewBinding(HuoPanFragment target, View source) {
        this.target = target;

        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_click_to_search, "field 'llSearch'", LinearLayout.class);
        target.iv_scan_code = Utils.findRequiredViewAsType(source, R.id.iv_scan_code, "field 'iv_scan_code'", ImageView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.huo_pan_store_name, "field 'tvStoreName'", TextView.class);
        target.leftListView = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'leftListView'", ListView.class);
        target.rvPinLei = Utils.findRequiredViewAsType(source, R.id.pin_lei_list, "field 'rvPinLei'", RecyclerView.class);
        target.rvPinPai = Utils.findRequiredViewAsType(source, R.id.pin_pai_list, "field 'rvPinPai'", RecyclerView.class);
        target.header_screen_iv = Utils.findRequiredViewAsType(source, R.id.header_screen_iv, "field 'header_screen_iv'", ImageView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.productListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'productListView'", RecyclerView.class);
        target.huo_pan_yu_lan = Utils.findRequiredViewAsType(source, R.id.huo_pan_yu_lan, "field 'huo_pan_yu_lan'", TextView.class);
        target.huo_pan_create = Utils.findRequiredViewAsType(source, R.id.huo_pan_create, "field 'huo_pan_create'", TextView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HuoPanFragment target = this.target;
        // A second unbind call throws instead of doing nothing, because target was already set to
        // null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the view fields are nulled, so after unbind neither this
        // binding nor the fragment holds the released views.
        this.target = null;

        target.llSearch = null;
        target.iv_scan_code = null;
        target.tvStoreName = null;
        target.leftListView = null;
        target.rvPinLei = null;
        target.rvPinPai = null;
        target.header_screen_iv = null;
        target.smartRefreshLayout = null;
        target.productListView = null;
        target.huo_pan_yu_lan = null;
        target.huo_pan_create = null;
        target.tvNoData = null;
    }
}
