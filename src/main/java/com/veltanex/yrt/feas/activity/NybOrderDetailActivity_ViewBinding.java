/*
 * Connects NybOrderDetailActivity's nine view fields to the views of its layout, and disconnects
 * them again. The one-argument constructor uses the window's decor view as the root to search. The
 * two-argument constructor looks up each id under the given root and casts it to the field's type;
 * findRequiredViewAsType fails with an error naming the field if a view is missing. unbind sets
 * the target and every field back to null.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class NybOrderDetailActivity_ViewBinding implements Unbinder {
  private NybOrderDetailActivity target;

  public NybOrderDetailActivity_ViewBinding(NybOrderDetailActivity target) {
    // Searching from the decor view covers the whole window, including the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public NybOrderDetailActivity_ViewBinding(NybOrderDetailActivity target, View source) {
    this.target = target;

    target.lvOrderGoodsDetails = Utils.findRequiredViewAsType(source, R.id.nyb_order_detail_lv, "field 'lvOrderGoodsDetails'", ListView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.nyb_order_detail_no, "field 'tvOrderNo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.nyb_order_detail_time, "field 'tvTime'", TextView.class);
    target.tvShf = Utils.findRequiredViewAsType(source, R.id.nyb_order_detail_shf, "field 'tvShf'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.nyb_order_detail_address, "field 'tvAddress'", TextView.class);
    target.tvLinkName = Utils.findRequiredViewAsType(source, R.id.nyb_order_detail_link_name, "field 'tvLinkName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.nyb_order_detail_link_mobile, "field 'tvMobile'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.nyb_order_detail_status, "field 'tvStatus'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.nyb_order_detail_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    NybOrderDetailActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, because the target was already
    // cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this object stops holding
    // the activity and a repeat call is detected by the check above.
    this.target = null;

    target.lvOrderGoodsDetails = null;
    target.tvOrderNo = null;
    target.tvTime = null;
    target.tvShf = null;
    target.tvAddress = null;
    target.tvLinkName = null;
    target.tvMobile = null;
    target.tvStatus = null;
    target.tvRemark = null;
  }
}
