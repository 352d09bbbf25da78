/*
 * Wires GoodsDetailActivity's cart views to its fields and routes clicks on four of them to its
 * onViewClicked method, following the ButterKnife binding pattern. The constructor looks up each
 * view by id in the given root and fails if a required view is missing or has the wrong type. It
 * keeps the clickable views so unbind can detach their listeners. unbind clears every bound field
 * and listener and may be called only once.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    private GoodsDetailActivity target;

    /**
     * Held only so unbind can remove their click listeners.
     */
    private View llCartTransparentView;
    private View tvClearCartView;
    private View llCartBottomView;
    private View tvSubmitOrderView;

    /**
     * Uses the window's decor view as the lookup root, so the content view must already be set.
     */
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the exception message when the id is not found.
        view = Utils.findRequiredView(source, R.id.ll_cart_transparent, "field 'llCartTransparent' and method 'onViewClicked'");
        target.llCartTransparent = Utils.castView(view, R.id.ll_cart_transparent, "field 'llCartTransparent'", LinearLayout.class);
        llCartTransparentView = view;
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All four clickable views share this handler; the clicked view is passed so it
                // can tell them apart.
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
    public void unbind() {
        GoodsDetailActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Removing the listeners drops their captured references to the activity, so views that
        // outlive it do not keep it reachable.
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
