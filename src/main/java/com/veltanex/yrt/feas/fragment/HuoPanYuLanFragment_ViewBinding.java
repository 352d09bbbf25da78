/*
 * Connects a HuoPanYuLanFragment to its inflated layout: the constructor looks up each required
 * view by id and stores it in the fragment, and unbind nulls the same fields once. A missing id or
 * a view of the wrong type makes construction throw.
 */
package com.veltanex.yrt.feas.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HuoPanYuLanFragment_ViewBinding implements Unbinder {
  private HuoPanYuLanFragment target;

  public HuoPanYuLanFragment_ViewBinding(HuoPanYuLanFragment target, View source) {
    this.target = target;

    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_click_to_search, "field 'llSearch'", LinearLayout.class);
    // findRequiredView returns a plain View with no type check, so lineSearch only needs the id to
    // exist; the same holds for lineStoreName.
    target.lineSearch = Utils.findRequiredView(source, R.id.ll_click_to_search_line, "field 'lineSearch'");
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.huo_pan_store_name, "field 'tvStoreName'", TextView.class);
    target.lineStoreName = Utils.findRequiredView(source, R.id.huo_pan_store_name_line, "field 'lineStoreName'");
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'leftListView'", ListView.class);
    target.rvPinLei = Utils.findRequiredViewAsType(source, R.id.pin_lei_list, "field 'rvPinLei'", RecyclerView.class);
    target.rvPinPai = Utils.findRequiredViewAsType(source, R.id.pin_pai_list, "field 'rvPinPai'", RecyclerView.class);
    target.header_screen_iv = Utils.findRequiredViewAsType(source, R.id.header_screen_iv, "field 'header_screen_iv'", ImageView.class);
    // The refreshLayout id must resolve to a SmartRefreshLayout, or the type check fails.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.productListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'productListView'", RecyclerView.class);
    target.huo_pan_yu_lan = Utils.findRequiredViewAsType(source, R.id.huo_pan_yu_lan, "field 'huo_pan_yu_lan'", TextView.class);
    target.huo_pan_create = Utils.findRequiredViewAsType(source, R.id.huo_pan_create, "field 'huo_pan_create'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    HuoPanYuLanFragment target = this.target;
    // A second unbind call finds target null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is reset here, including the two untyped line views, so
    // the fragment keeps no reference to the old layout.
    target.llSearch = null;
    target.lineSearch = null;
    target.tvStoreName = null;
    target.lineStoreName = null;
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
