/*
 * Connects the seven view fields of SuiFangLogJldInfoActivity to their layout views by id, and
 * clears them again on unbind. The one-argument constructor searches from the window's decor view
 * and delegates to the two-argument one, which does the typed lookups. unbind may succeed once;
 * after that the cleared target makes any further call throw.
 */
package com.veltanex.yrt.feas.manager.logs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class SuiFangLogJldInfoActivity_ViewBinding implements Unbinder {
    private SuiFangLogJldInfoActivity target;

    public SuiFangLogJldInfoActivity_ViewBinding(SuiFangLogJldInfoActivity target) {
        // Needs setContentView to have run already, otherwise the decor view does not contain the
        // ids looked up next.
        this(target, target.getWindow().getDecorView());
    }

    public SuiFangLogJldInfoActivity_ViewBinding(SuiFangLogJldInfoActivity target, View source) {
        this.target = target;

        target.tvStoreEnterTime = Utils.findRequiredViewAsType(source, R.id.tv_store_enter_time, "field 'tvStoreEnterTime'", TextView.class);
        // ivLeft is the view the activity fills with doorImage, and ivRight below is the one it
        // fills with bigImage.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.activity_visit_detail_in_visit_take_photo_door, "field 'ivLeft'", ImageView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.activity_visit_detail_in_visit_take_photo_head, "field 'ivRight'", ImageView.class);
        target.tvLocationAccurrcy = Utils.findRequiredViewAsType(source, R.id.tv_location_acuurcy, "field 'tvLocationAccurrcy'", TextView.class);
        target.tvInStoreTime = Utils.findRequiredViewAsType(source, R.id.tv_in_store_time, "field 'tvInStoreTime'", TextView.class);
        target.tvLeaveStoreTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_store_time, "field 'tvLeaveStoreTime'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    }

    @Override
    public void unbind() {
        SuiFangLogJldInfoActivity target = this.target;
        // Guards against a repeated unbind, which finds target null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Clearing these drops the activity's references to the views, and any later use of a
        // field sees null.
        target.tvStoreEnterTime = null;
        target.ivLeft = null;
        target.ivRight = null;
        target.tvLocationAccurrcy = null;
        target.tvInStoreTime = null;
        target.tvLeaveStoreTime = null;
        target.tvReason = null;
    }
}
