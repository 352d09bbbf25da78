/*
 * Connects each bound field of the activity to its view by id, searching the window's decor view
 * or a given root view. `unbind` then clears those fields so the activity stops holding the views.
 * A binding can be cleared only once.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UnpayOrderActivity_ViewBinding implements Unbinder {
  private UnpayOrderActivity target;

  public UnpayOrderActivity_ViewBinding(UnpayOrderActivity target) {
    // Using the decor view as the search root means the activity's content must already be set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public UnpayOrderActivity_ViewBinding(UnpayOrderActivity target, View source) {
    this.target = target;

    // Each required lookup fails if the id is absent or the view has the wrong type. The quoted
    // field name is used only to identify the field in that error.
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    // Fields `view_1` and `view_2` are plain views, so they are looked up without a type check.
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.unpay_order_name = Utils.findRequiredViewAsType(source, R.id.unpay_order_name, "field 'unpay_order_name'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    UnpayOrderActivity target = this.target;
    // `target` is set to null on the first call, so a second `unbind` throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views; any use of them afterwards
    // sees null.
    target.ll_1 = null;
    target.tv_1 = null;
    target.view_1 = null;
    target.ll_2 = null;
    target.tv_2 = null;
    target.view_2 = null;
    target.unpay_order_name = null;
    target.smartRefreshLayout = null;
    target.scrollview = null;
    target.noDataLayout = null;
    target.listview = null;
  }
}
