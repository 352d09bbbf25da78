/*
 * Connects OrderFinishedActivity's view fields and its click handler to the views under a root
 * view, and later releases them. The constructor finds each view by id, casts it to the field's
 * type and stores it in the activity. The two clickable text views are also kept here, and each
 * gets a listener that forwards to the activity's onViewClicked. unbind() may run once after
 * construction; it clears the fields and detaches both listeners.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class OrderFinishedActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled; unbind() sets it to null, and that is how a second
     * unbind() call is detected.
     */
    private OrderFinishedActivity target;

    /**
     * Kept only so unbind() can remove the click listeners from the two clickable views.
     */
    private View tvGoShoppingView;
    private View tvToOrderView;

    /**
     * Uses the window's decor view as the root, so every id below is searched across the whole
     * activity window.
     */
    public OrderFinishedActivity_ViewBinding(OrderFinishedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderFinishedActivity_ViewBinding(final OrderFinishedActivity target, View source) {
        this.target = target;

        View view;
        // Throws if no view with this id exists under source; the description string names the
        // field and the method in that error.
        view = Utils.findRequiredView(source, R.id.tv_go_shopping, "field 'tvGoShopping' and method 'onViewClicked'");
        target.tvGoShopping = Utils.castView(view, R.id.tv_go_shopping, "field 'tvGoShopping'", TextView.class);
        tvGoShoppingView = view;
        // Both clickable views forward to the same onViewClicked, passing the clicked view so one
        // handler serves both.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_order, "field 'tvToOrder' and method 'onViewClicked'");
        target.tvToOrder = Utils.castView(view, R.id.tv_to_order, "field 'tvToOrder'", TextView.class);
        tvToOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These six views get no listener, so no separate reference is kept for unbind().
        target.tvShopString = Utils.findRequiredViewAsType(source, R.id.submit_order_msg, "field 'tvShopString'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.submit_order_next_msg, "field 'tvTips'", TextView.class);
        target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.submit_order_next_msg1, "field 'tvTips1'", TextView.class);
        target.recvRecomendTask = Utils.findRequiredViewAsType(source, R.id.recv_recomend_tasks, "field 'recvRecomendTask'", RecyclerView.class);
        target.tvToOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_to_order_detail, "field 'tvToOrderDetail'", TextView.class);
        target.payLayout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'payLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        OrderFinishedActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else so that a repeated unbind() fails at the check above
        // instead of running twice.
        this.target = null;

        target.tvGoShopping = null;
        target.tvToOrder = null;
        target.tvShopString = null;
        target.tvTips = null;
        target.tvTips1 = null;
        target.recvRecomendTask = null;
        target.tvToOrderDetail = null;
        target.payLayout = null;

        // Each anonymous listener captures target, so removing the listeners drops their hold on
        // the activity.
        tvGoShoppingView.setOnClickListener(null);
        tvGoShoppingView = null;
        tvToOrderView.setOnClickListener(null);
        tvToOrderView = null;
    }
}
