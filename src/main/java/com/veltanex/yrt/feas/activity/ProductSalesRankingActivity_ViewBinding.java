/*
 * Binds ProductSalesRankingActivity's views by id into its fields. These are a custom action bar
 * with back and title, the ranking list and header text, and a cart panel with four clickable
 * views. Each clickable view gets a debounced listener that forwards to target.onViewClicked(View)
 * and is kept in a field here so unbind can detach it. unbind nulls target first, then every
 * activity field, then removes the listeners, and a second call throws IllegalStateException.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class ProductSalesRankingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null as its already-cleared marker.
   */
  private ProductSalesRankingActivity target;

  /**
   * The four View fields exist only so unbind can reach the views whose listeners it must remove.
   */
  private View llCartBottomView;

  private View llCartTransparentView;

  private View tvClearCartView;

  private View tvSubmitOrderView;

  @UiThread
  public ProductSalesRankingActivity_ViewBinding(ProductSalesRankingActivity target) {
    // The default root is the window's decor view, so all ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductSalesRankingActivity_ViewBinding(final ProductSalesRankingActivity target, View source) {
    this.target = target;

    View view;
    // No click listener is attached to back here; it is only bound as a LinearLayout field.
    target.back = Utils.findRequiredViewAsType(source, R.id.product_sales_ranking_action_bar_back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.product_sales_ranking_action_bar_title, "field 'title'", TextView.class);
    target.product_sales_ranking_3 = Utils.findRequiredViewAsType(source, R.id.product_sales_ranking_3, "field 'product_sales_ranking_3'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_product_sales_ranking, "field 'listView'", ListView.class);
    target.llTotalProView = Utils.findRequiredViewAsType(source, R.id.ll_total_proview, "field 'llTotalProView'", LinearLayout.class);
    // Fetched as a plain View first so one reference serves the typed field, the unbind field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.ll_cart_transparent, "field 'llCartTransparent' and method 'onViewClicked'");
    target.llCartTransparent = Utils.castView(view, R.id.ll_cart_transparent, "field 'llCartTransparent'", LinearLayout.class);
    llCartTransparentView = view;
    // Every cart click ends in the same onViewClicked, which receives the clicked view so the
    // activity can tell the four apart; the debouncing listener drops rapid repeat taps first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCartType = Utils.findRequiredViewAsType(source, R.id.tv_cart_type, "field 'tvCartType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_cart, "field 'tvClearCart' and method 'onViewClicked'");
    target.tvClearCart = Utils.castView(view, R.id.tv_clear_cart, "field 'tvClearCart'", TextView.class);
    tvClearCartView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_cart_bottom, "field 'llCartBottom' and method 'onViewClicked'");
    target.llCartBottom = Utils.castView(view, R.id.ll_cart_bottom, "field 'llCartBottom'", LinearLayout.class);
    llCartBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_order, "field 'tvSubmitOrder' and method 'onViewClicked'");
    target.tvSubmitOrder = Utils.castView(view, R.id.tv_submit_order, "field 'tvSubmitOrder'", TextView.class);
    tvSubmitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llCartNumWhole = Utils.findRequiredViewAsType(source, R.id.ll_cart_num_whole, "field 'llCartNumWhole'", LinearLayout.class);
    target.llCartPage = Utils.findRequiredViewAsType(source, R.id.ll_cart_page, "field 'llCartPage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSalesRankingActivity target = this.target;
    // Throwing here keeps a repeat unbind from running on already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.product_sales_ranking_3 = null;
    target.listView = null;
    target.llTotalProView = null;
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

    // Detaching listeners releases the anonymous classes that capture the activity, so the views
    // no longer reference it after unbind.
    llCartTransparentView.setOnClickListener(null);
    llCartTransparentView = null;
    tvClearCartView.setOnClickListener(null);
    tvClearCartView = null;
    llCartBottomView.setOnClickListener(null);
    llCartBottomView = null;
    tvSubmitOrderView.setOnClickListener(null);
    tvSubmitOrderView = null;
  }
}
