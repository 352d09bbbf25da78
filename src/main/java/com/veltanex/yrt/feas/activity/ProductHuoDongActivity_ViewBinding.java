/*
 * Binds ProductHuoDongActivity's layout views into the activity's fields and wires four click
 * targets, then undoes both on unbind. The constructor looks up each view by id under the source
 * view and casts it to the field's type. It keeps the four clickable views in its own fields so
 * unbind can later detach their listeners. All four clicks reach the same
 * target.onViewClicked(View), which gets the clicked view to tell them apart. The object holds the
 * activity until unbind, and a second unbind call throws.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class ProductHuoDongActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ProductHuoDongActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the other three View
   * fields serve the same purpose.
   */
  private View llCartBottomView;

  private View llCartTransparentView;

  private View tvClearCartView;

  private View tvSubmitOrderView;

  @UiThread
  public ProductHuoDongActivity_ViewBinding(ProductHuoDongActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductHuoDongActivity_ViewBinding(final ProductHuoDongActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted text names the field in that message.
    target.huo_dong_name = Utils.findRequiredViewAsType(source, R.id.huo_dong_name, "field 'huo_dong_name'", TextView.class);
    target.huo_dong_desc = Utils.findRequiredViewAsType(source, R.id.huo_dong_desc, "field 'huo_dong_desc'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_product_huo_dong, "field 'gridView'", GridView.class);
    target.llTotalProView = Utils.findRequiredViewAsType(source, R.id.ll_total_proview, "field 'llTotalProView'", LinearLayout.class);
    // Looked up once as a plain View so the same reference can be cast into the field, remembered
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_cart_transparent, "field 'llCartTransparent' and method 'onViewClicked'");
    target.llCartTransparent = Utils.castView(view, R.id.ll_cart_transparent, "field 'llCartTransparent'", LinearLayout.class);
    llCartTransparentView = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click to the activity.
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
    ProductHuoDongActivity target = this.target;
    // Clearing target before the fields makes any second call fail here rather than touch the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.huo_dong_name = null;
    target.huo_dong_desc = null;
    target.gridView = null;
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

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // no longer reach it after unbind.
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
