/*
 * Binds the views of a ProductFragmentNew layout to the fragment's fields and wires four click
 * targets to its onViewClicked. The constructor looks up each id in the source view. Butterknife
 * fails with the quoted description, which names the field, if a view is missing or has the wrong
 * type. Four of the views are also kept here so their listeners can be removed later. unbind
 * reverses all of this exactly once: it nulls the target's fields, clears the listeners and drops
 * the kept views, and a second call throws.
 */
package com.veltanex.yrt.feas.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductFragmentNew_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bindings. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private ProductFragmentNew target;

  /**
   * The four clickable views are held here, apart from the target's fields, because unbind nulls
   * those fields before it removes the listeners.
   */
  private View cartTransparentView;
  private View clearCartView;
  private View cartBottomView;
  private View submitOrderView;

  public ProductFragmentNew_ViewBinding(ProductFragmentNew target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    // Each lookup searches source by id and casts to the given class; the quoted text becomes the
    // library's error message if the lookup fails.
    target.llTotalProView = Utils.findRequiredViewAsType(source, R.id.ll_total_proview, "field 'llTotalProView'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_click_to_search, "field 'llSearch'", LinearLayout.class);
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'leftListView'", ListView.class);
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
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.spListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'spListView'", RecyclerView.class);
    target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tv_bg'", TextView.class);
    target.change_rv_style_btn = Utils.findRequiredViewAsType(source, R.id.change_rv_style_btn, "field 'change_rv_style_btn'", ImageButton.class);
    target.rvTopMenu = Utils.findRequiredViewAsType(source, R.id.screen_list_view, "field 'rvTopMenu'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rlFenRunLayout = Utils.findRequiredViewAsType(source, R.id.rl_fenrun_layout, "field 'rlFenRunLayout'", RelativeLayout.class);
    target.rlFenRunLayoutDetail = Utils.findRequiredViewAsType(source, R.id.rl_fenrun_layout_detail, "field 'rlFenRunLayoutDetail'", RelativeLayout.class);
    target.llFenrunDetailList = Utils.findRequiredViewAsType(source, R.id.ll_fenrun_detail_list, "field 'llFenrunDetailList'", LinearLayout.class);
    target.tvFenrun1 = Utils.findRequiredViewAsType(source, R.id.tv_fenrun_1, "field 'tvFenrun1'", TextView.class);
    target.tvGoodsTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvGoodsTotalPrice'", TextView.class);
    target.tvProfitAmount = Utils.findRequiredViewAsType(source, R.id.tv_profit_amount, "field 'tvProfitAmount'", TextView.class);
    target.tvProfitCalcProcess = Utils.findRequiredViewAsType(source, R.id.tv_profit_calc_process, "field 'tvProfitCalcProcess'", TextView.class);
    target.tvRedPocket = Utils.findRequiredViewAsType(source, R.id.tv_red_pocket, "field 'tvRedPocket'", TextView.class);
    target.tvRedAndProfit = Utils.findRequiredViewAsType(source, R.id.tv_red_pocket_and_profit_total, "field 'tvRedAndProfit'", TextView.class);
    // A clickable view is found once, cast into its field, kept for unbind and then given a
    // listener. The description names both the field and the method, so an error for a missing
    // view reports both.
    view = Utils.findRequiredView(source, R.id.ll_cart_transparent, "field 'llCartTransparent' and method 'onViewClicked'");
    target.llCartTransparent = Utils.castView(view, R.id.ll_cart_transparent, "field 'llCartTransparent'", LinearLayout.class);
    cartTransparentView = view;
    // DebouncingOnClickListener ignores further clicks until shortly after one is handled, so a
    // fast double tap calls onViewClicked only once. All four listeners call the same method with
    // the clicked view, so the fragment tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCartType = Utils.findRequiredViewAsType(source, R.id.tv_cart_type, "field 'tvCartType'", TextView.class);
    // Clearing the cart also goes through onViewClicked; the tv_clear_cart id tells it apart.
    view = Utils.findRequiredView(source, R.id.tv_clear_cart, "field 'tvClearCart' and method 'onViewClicked'");
    target.tvClearCart = Utils.castView(view, R.id.tv_clear_cart, "field 'tvClearCart'", TextView.class);
    clearCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvCart'", RecyclerView.class);
    target.llCartList = Utils.findRequiredViewAsType(source, R.id.ll_cart_list, "field 'llCartList'", LinearLayout.class);
    target.tvCartNums = Utils.findRequiredViewAsType(source, R.id.tv_cart_nums, "field 'tvCartNums'", TextView.class);
    target.tvCartPrice = Utils.findRequiredViewAsType(source, R.id.tv_cart_price, "field 'tvCartPrice'", TextView.class);
    // The bottom bar and the submit button below are both clickable. Both reach onViewClicked,
    // with different ids.
    view = Utils.findRequiredView(source, R.id.ll_cart_bottom, "field 'llCartBottom' and method 'onViewClicked'");
    target.llCartBottom = Utils.castView(view, R.id.ll_cart_bottom, "field 'llCartBottom'", LinearLayout.class);
    cartBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_order, "field 'tvSubmitOrder' and method 'onViewClicked'");
    target.tvSubmitOrder = Utils.castView(view, R.id.tv_submit_order, "field 'tvSubmitOrder'", TextView.class);
    submitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Fields with no listener need no kept reference for unbind.
    target.llCartNumWhole = Utils.findRequiredViewAsType(source, R.id.ll_cart_num_whole, "field 'llCartNumWhole'", LinearLayout.class);
    target.llCartPage = Utils.findRequiredViewAsType(source, R.id.ll_cart_page, "field 'llCartPage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the field can be cleared first. A second call then finds
    // null and throws IllegalStateException instead of working on a released fragment again.
    ProductFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the view hierarchy be freed while the fragment object lives on.
    target.llTotalProView = null;
    target.llSearch = null;
    target.leftListView = null;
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
    target.spListView = null;
    target.tv_bg = null;
    target.change_rv_style_btn = null;
    target.rvTopMenu = null;
    target.tvNoData = null;
    target.rlFenRunLayout = null;
    target.rlFenRunLayoutDetail = null;
    target.llFenrunDetailList = null;
    target.tvFenrun1 = null;
    target.tvGoodsTotalPrice = null;
    target.tvProfitAmount = null;
    target.tvProfitCalcProcess = null;
    target.tvRedPocket = null;
    target.tvRedAndProfit = null;
    target.llCartTransparent = null;
    target.tvCartType = null;
    target.tvClearCart = null;
    target.rvCart = null;
    target.llCartList = null;
    target.tvCartNums = null;
    target.tvCartPrice = null;
    target.llCartBottom = null;
    target.tvSubmitOrder = null;
    target.llCartNumWhole = null;
    target.llCartPage = null;

    // Listeners are removed through the kept references because the target fields for these views
    // were cleared above. Removing them also drops each listener's reference to the fragment.
    cartTransparentView.setOnClickListener(null);
    cartTransparentView = null;
    clearCartView.setOnClickListener(null);
    clearCartView = null;
    cartBottomView.setOnClickListener(null);
    cartBottomView = null;
    submitOrderView.setOnClickListener(null);
    submitOrderView = null;
  }
}
