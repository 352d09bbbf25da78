/*
 * Connects a HuoPanProductSubmitOrderFragment to its inflated layout. The constructor finds each
 * required view in the source view by resource id, checks it against the declared widget class and
 * stores it in the matching fragment field. unbind later sets every one of those fields back to
 * null. The binding holds the fragment in target between the two calls, and unbind may run only
 * once. Construction throws as soon as the layout lacks one of the ids or an id names a view of
 * another type, so the layout and this field list must change together.
 */
package com.veltanex.yrt.feas.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HuoPanProductSubmitOrderFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value marks the bindings as already cleared.
   */
  private HuoPanProductSubmitOrderFragment target;

  /**
   * The source hierarchy must contain every id below. The lookups run in order, so a missing id
   * stops binding at that lookup and leaves the fields before it already set on the fragment.
   */
  public HuoPanProductSubmitOrderFragment_ViewBinding(HuoPanProductSubmitOrderFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is absent or the view is
    // not of the given class. The quoted text only labels the field in that error message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // Field and id names need not match: llSearch is bound to ll_click_to_search, and the lookup
    // goes by the id alone.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_click_to_search, "field 'llSearch'", LinearLayout.class);
    target.iv_scan_code = Utils.findRequiredViewAsType(source, R.id.iv_scan_code, "field 'iv_scan_code'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.huo_pan_store_name, "field 'tvStoreName'", TextView.class);
    // leftListView comes from the expand_list id, which must resolve to a ListView or a subclass
    // of it.
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'leftListView'", ListView.class);
    target.header_screen_layout = Utils.findRequiredViewAsType(source, R.id.header_screen_layout, "field 'header_screen_layout'", LinearLayout.class);
    target.rvPinLei = Utils.findRequiredViewAsType(source, R.id.pin_lei_list, "field 'rvPinLei'", RecyclerView.class);
    target.rvPinPai = Utils.findRequiredViewAsType(source, R.id.pin_pai_list, "field 'rvPinPai'", RecyclerView.class);
    target.header_screen_iv = Utils.findRequiredViewAsType(source, R.id.header_screen_iv, "field 'header_screen_iv'", ImageView.class);
    target.order_layout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'order_layout'", LinearLayout.class);
    target.order_by_lrl_layout = Utils.findRequiredViewAsType(source, R.id.order_by_lrl_layout, "field 'order_by_lrl_layout'", LinearLayout.class);
    target.order_by_lrl_tv = Utils.findRequiredViewAsType(source, R.id.order_by_lrl_tv, "field 'order_by_lrl_tv'", TextView.class);
    target.order_by_lrl_iv = Utils.findRequiredViewAsType(source, R.id.order_by_lrl_iv, "field 'order_by_lrl_iv'", ImageView.class);
    target.order_by_kc_layout = Utils.findRequiredViewAsType(source, R.id.order_by_kc_layout, "field 'order_by_kc_layout'", LinearLayout.class);
    target.order_by_kc_tv = Utils.findRequiredViewAsType(source, R.id.order_by_kc_tv, "field 'order_by_kc_tv'", TextView.class);
    target.order_by_kc_iv = Utils.findRequiredViewAsType(source, R.id.order_by_kc_iv, "field 'order_by_kc_iv'", ImageView.class);
    target.order_by_xl_layout = Utils.findRequiredViewAsType(source, R.id.order_by_xl_layout, "field 'order_by_xl_layout'", LinearLayout.class);
    target.order_by_xl_tv = Utils.findRequiredViewAsType(source, R.id.order_by_xl_tv, "field 'order_by_xl_tv'", TextView.class);
    target.order_by_xl_iv = Utils.findRequiredViewAsType(source, R.id.order_by_xl_iv, "field 'order_by_xl_iv'", ImageView.class);
    // The type check also covers library views: the refreshLayout id must resolve to a
    // SmartRefreshLayout.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.productListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'productListView'", RecyclerView.class);
    target.huo_pan_product_info = Utils.findRequiredViewAsType(source, R.id.huo_pan_product_info, "field 'huo_pan_product_info'", LinearLayout.class);
    target.huo_pan_product_amount = Utils.findRequiredViewAsType(source, R.id.huo_pan_product_amount, "field 'huo_pan_product_amount'", TextView.class);
    target.huo_pan_product_price = Utils.findRequiredViewAsType(source, R.id.huo_pan_product_price, "field 'huo_pan_product_price'", TextView.class);
    target.huo_pan_product_yh_layout = Utils.findRequiredViewAsType(source, R.id.huo_pan_product_yh_layout, "field 'huo_pan_product_yh_layout'", LinearLayout.class);
    target.huo_pan_product_yhj = Utils.findRequiredViewAsType(source, R.id.huo_pan_product_yhj, "field 'huo_pan_product_yhj'", TextView.class);
    target.huo_pan_submit_order = Utils.findRequiredViewAsType(source, R.id.huo_pan_submit_order, "field 'huo_pan_submit_order'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // From here the yhmx_ views form one group and the lihuo_ views another. Each group's layout,
    // close icon, grid and text views are required like the rest.
    target.yhmx_layout = Utils.findRequiredViewAsType(source, R.id.yhmx_layout, "field 'yhmx_layout'", LinearLayout.class);
    target.yhmx_close = Utils.findRequiredViewAsType(source, R.id.yhmx_close, "field 'yhmx_close'", ImageView.class);
    // yhmx_gv, like lihuo_gv, must resolve to a GridView, not just any list view.
    target.yhmx_gv = Utils.findRequiredViewAsType(source, R.id.yhmx_gv, "field 'yhmx_gv'", GridView.class);
    target.yhmx_amout = Utils.findRequiredViewAsType(source, R.id.yhmx_amout, "field 'yhmx_amout'", TextView.class);
    target.yhmx_total_price = Utils.findRequiredViewAsType(source, R.id.yhmx_total_price, "field 'yhmx_total_price'", TextView.class);
    target.yhmx_gj_layout = Utils.findRequiredViewAsType(source, R.id.yhmx_gj_layout, "field 'yhmx_gj_layout'", LinearLayout.class);
    target.yhmx_gj = Utils.findRequiredViewAsType(source, R.id.yhmx_gj, "field 'yhmx_gj'", TextView.class);
    target.yhmx_mjhd_layout = Utils.findRequiredViewAsType(source, R.id.yhmx_mjhd_layout, "field 'yhmx_mjhd_layout'", LinearLayout.class);
    target.yhmx_mjhd = Utils.findRequiredViewAsType(source, R.id.yhmx_mjhd, "field 'yhmx_mjhd'", TextView.class);
    target.yhmx_yhq_layout = Utils.findRequiredViewAsType(source, R.id.yhmx_yhq_layout, "field 'yhmx_yhq_layout'", LinearLayout.class);
    target.yhmx_yhq = Utils.findRequiredViewAsType(source, R.id.yhmx_yhq, "field 'yhmx_yhq'", TextView.class);
    target.yhmx_lrl_layout = Utils.findRequiredViewAsType(source, R.id.yhmx_lrl_layout, "field 'yhmx_lrl_layout'", LinearLayout.class);
    target.yhmx_lrl = Utils.findRequiredViewAsType(source, R.id.yhmx_lrl, "field 'yhmx_lrl'", TextView.class);
    target.lihuo_layout = Utils.findRequiredViewAsType(source, R.id.lihuo_layout, "field 'lihuo_layout'", LinearLayout.class);
    target.lihuo_close = Utils.findRequiredViewAsType(source, R.id.lihuo_close, "field 'lihuo_close'", ImageView.class);
    target.lihuo_gv = Utils.findRequiredViewAsType(source, R.id.lihuo_gv, "field 'lihuo_gv'", GridView.class);
    target.lihuo_submit = Utils.findRequiredViewAsType(source, R.id.lihuo_submit, "field 'lihuo_submit'", TextView.class);
  }

  /**
   * Releases the view references so the fragment stops holding the old view hierarchy. A second
   * call throws because target is already null.
   */
  @Override
  public void unbind() {
    HuoPanProductSubmitOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails the check above instead
    // of nulling the fields again.
    this.target = null;

    // Every field set in the constructor is nulled here. A field added there needs a matching line
    // here, or it keeps its view after unbind.
    target.layout = null;
    target.llSearch = null;
    target.iv_scan_code = null;
    target.tvStoreName = null;
    target.leftListView = null;
    target.header_screen_layout = null;
    target.rvPinLei = null;
    target.rvPinPai = null;
    target.header_screen_iv = null;
    target.order_layout = null;
    target.order_by_lrl_layout = null;
    target.order_by_lrl_tv = null;
    target.order_by_lrl_iv = null;
    target.order_by_kc_layout = null;
    target.order_by_kc_tv = null;
    target.order_by_kc_iv = null;
    target.order_by_xl_layout = null;
    target.order_by_xl_tv = null;
    target.order_by_xl_iv = null;
    target.smartRefreshLayout = null;
    target.productListView = null;
    target.huo_pan_product_info = null;
    target.huo_pan_product_amount = null;
    target.huo_pan_product_price = null;
    target.huo_pan_product_yh_layout = null;
    target.huo_pan_product_yhj = null;
    target.huo_pan_submit_order = null;
    target.tvNoData = null;
    target.yhmx_layout = null;
    target.yhmx_close = null;
    target.yhmx_gv = null;
    target.yhmx_amout = null;
    target.yhmx_total_price = null;
    target.yhmx_gj_layout = null;
    target.yhmx_gj = null;
    target.yhmx_mjhd_layout = null;
    target.yhmx_mjhd = null;
    target.yhmx_yhq_layout = null;
    target.yhmx_yhq = null;
    target.yhmx_lrl_layout = null;
    target.yhmx_lrl = null;
    target.lihuo_layout = null;
    target.lihuo_close = null;
    target.lihuo_gv = null;
    target.lihuo_submit = null;
  }
}
