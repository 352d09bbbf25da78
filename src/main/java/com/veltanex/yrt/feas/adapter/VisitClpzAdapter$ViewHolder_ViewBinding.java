/*
 * Binds the seven views of a VisitClpzAdapter.ViewHolder by id from a row view, and clears them
 * again on unbind. The constructor fills every field through Utils.findRequiredViewAsType, which
 * fails with the quoted field name when a view is missing or has the wrong type. unbind may run
 * only once, because the first call sets target to null and a second call then throws
 * IllegalStateException.
 */
package com.veltanex.yrt.feas.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class VisitClpzAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VisitClpzAdapter.ViewHolder target;

  public VisitClpzAdapter$ViewHolder_ViewBinding(VisitClpzAdapter.ViewHolder target, View source) {
    this.target = target;

    target.llStoreName = Utils.findRequiredViewAsType(source, R.id.tv_task_store_name_layout, "field 'llStoreName'", LinearLayout.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_task_store_name, "field 'tvStoreName'", TextView.class);
    target.tvStoreId = Utils.findRequiredViewAsType(source, R.id.tv_task_store_id, "field 'tvStoreId'", TextView.class);
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_task_store_address, "field 'tvStoreAddress'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_task_duration_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitClpzAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets a repeated unbind be detected at the null
    // check above.
    this.target = null;

    target.llStoreName = null;
    target.tvStoreName = null;
    target.tvStoreId = null;
    target.tvStoreAddress = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvStatus = null;
  }
}
