/*
 * Looks up nine views of ProductLibsActivity by id, stores each one typed in the activity's
 * fields, and nulls them all again on unbind. No click listeners are set, so unbind has only
 * fields to clear. A view that is missing from the layout or has the wrong type makes the
 * constructor throw IllegalStateException.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductLibsActivity_ViewBinding implements Unbinder {
  private ProductLibsActivity target;

  @UiThread
  public ProductLibsActivity_ViewBinding(ProductLibsActivity target) {
    // Binds against the whole window, which only finds the views after the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductLibsActivity_ViewBinding(ProductLibsActivity target, View source) {
    this.target = target;

    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_click_to_search, "field 'llSearch'", LinearLayout.class);
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'leftListView'", ListView.class);
    // The refresh layout comes from the SmartRefresh library, so the view at this id has to be
    // that class for the cast to succeed.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.spListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'spListView'", RecyclerView.class);
    target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tv_bg'", TextView.class);
    target.header_screen_layout = Utils.findRequiredViewAsType(source, R.id.header_screen_layout, "field 'header_screen_layout'", RelativeLayout.class);
    target.change_rv_style_btn = Utils.findRequiredViewAsType(source, R.id.change_rv_style_btn, "field 'change_rv_style_btn'", ImageButton.class);
    target.rvTopMenu = Utils.findRequiredViewAsType(source, R.id.screen_list_view, "field 'rvTopMenu'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductLibsActivity target = this.target;
    // A null target means unbind already ran; the check turns a double call into an exception
    // instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.leftListView = null;
    target.smartRefreshLayout = null;
    target.spListView = null;
    target.tv_bg = null;
    target.header_screen_layout = null;
    target.change_rv_style_btn = null;
    target.rvTopMenu = null;
    target.tvNoData = null;
  }
}
