/*
 * Connects the ten view fields of SuiFangDetailActivity to their layout views by id, and later
 * clears them. The one-argument constructor uses the window's decor view as the search root and
 * delegates to the two-argument one, which does every lookup. unbind nulls each field and drops
 * the held activity, so views are not kept alive through these fields after teardown.
 */
package com.veltanex.yrt.feas.manager.logs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class SuiFangDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind; null afterwards marks the bindings as
     * cleared.
     */
    private SuiFangDetailActivity target;

    public SuiFangDetailActivity_ViewBinding(SuiFangDetailActivity target) {
        // The decor view contains the content set by setContentView, so the activity must already
        // have its layout when this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup requires the id to exist in source with the given view type. The quoted field
     * name is what the failure message reports.
     */
    public SuiFangDetailActivity_ViewBinding(SuiFangDetailActivity target, View source) {
        this.target = target;

        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'ivHead'", ImageView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
        target.tvColaNum = Utils.findRequiredViewAsType(source, R.id.tv_cola_num, "field 'tvColaNum'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddr'", TextView.class);
        target.tvLastVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_last_visit_time, "field 'tvLastVisitTime'", TextView.class);
        target.llStoreEnterLeaveInfo = Utils.findRequiredViewAsType(source, R.id.ll_store_enter_leave_info, "field 'llStoreEnterLeaveInfo'", LinearLayout.class);
        target.llGoodsCheck = Utils.findRequiredViewAsType(source, R.id.ll_goods_check, "field 'llGoodsCheck'", LinearLayout.class);
        target.llStoreJudement = Utils.findRequiredViewAsType(source, R.id.ll_store_judement, "field 'llStoreJudement'", LinearLayout.class);
        target.llClerkJudement = Utils.findRequiredViewAsType(source, R.id.ll_clerk_jugement, "field 'llClerkJudement'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SuiFangDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated call takes the exception path above.
        this.target = null;

        target.ivHead = null;
        target.tvStoreName = null;
        target.tvColaNum = null;
        target.tvPhone = null;
        target.tvAddr = null;
        target.tvLastVisitTime = null;
        target.llStoreEnterLeaveInfo = null;
        target.llGoodsCheck = null;
        target.llStoreJudement = null;
        target.llClerkJudement = null;
    }
}
