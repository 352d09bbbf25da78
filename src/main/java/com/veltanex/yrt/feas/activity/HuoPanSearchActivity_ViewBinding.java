/*
 * Binds the search activity's five annotated view fields: each id is looked up in the given root
 * view, or in the window's decor view by default, and the result is cast to the field's type and
 * assigned. unbind sets the fields back to null, and a second call throws.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HuoPanSearchActivity_ViewBinding implements Unbinder {
    private HuoPanSearchActivity target;

    public HuoPanSearchActivity_ViewBinding(HuoPanSearchActivity target) {
        // Uses the whole window as the lookup root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public HuoPanSearchActivity_ViewBinding(HuoPanSearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has the wrong type; the
        // quoted field name is used in that error message.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'etSearch'", EditText.class);
        target.qrscan = Utils.findRequiredViewAsType(source, R.id.qrscan, "field 'qrscan'", ImageView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.productListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'productListView'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        HuoPanSearchActivity target = this.target;
        // The target is cleared on the first call, so any later call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.qrscan = null;
        target.smartRefreshLayout = null;
        target.productListView = null;
        target.tvNoData = null;
    }
}
