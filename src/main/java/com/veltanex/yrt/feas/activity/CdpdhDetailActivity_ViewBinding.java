/*
 * Connects the views of CdpdhDetailActivity to its annotated fields and disconnects them again.
 * The one-argument constructor uses the activity window's decor view as the root. The two-argument
 * constructor looks up each of the twelve ids in that root with Utils.findRequiredViewAsType,
 * which throws when a view is missing or of another type. unbind sets every one of those fields
 * back to null and may run only once per binding.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class CdpdhDetailActivity_ViewBinding implements Unbinder {
  private CdpdhDetailActivity target;

  public CdpdhDetailActivity_ViewBinding(CdpdhDetailActivity target) {
    // The decor view holds the whole content set by setContentView, so it must be called after the
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public CdpdhDetailActivity_ViewBinding(CdpdhDetailActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when the lookup fails.
    target.activityCdpdhDetailTime = Utils.findRequiredViewAsType(source, R.id.activity_cdpdh_detail_time, "field 'activityCdpdhDetailTime'", TextView.class);
    target.activityCdpdhDetailNo = Utils.findRequiredViewAsType(source, R.id.activity_cdpdh_detail_no, "field 'activityCdpdhDetailNo'", TextView.class);
    target.activityCdpdhDetailOutCdp = Utils.findRequiredViewAsType(source, R.id.activity_cdpdh_detail_out_cdp, "field 'activityCdpdhDetailOutCdp'", TextView.class);
    target.activityCdpdhDetailOutExecutor = Utils.findRequiredViewAsType(source, R.id.activity_cdpdh_detail_out_executor, "field 'activityCdpdhDetailOutExecutor'", TextView.class);
    target.activityCdpdhDetailEnterCdp = Utils.findRequiredViewAsType(source, R.id.activity_cdpdh_detail_enter_cdp, "field 'activityCdpdhDetailEnterCdp'", TextView.class);
    target.activityCdpdhDetailEnterExecutor = Utils.findRequiredViewAsType(source, R.id.activity_cdpdh_detail_enter_executor, "field 'activityCdpdhDetailEnterExecutor'", TextView.class);
    target.activityCdpdhDetailRv = Utils.findRequiredViewAsType(source, R.id.activity_cdpdh_detail_rv, "field 'activityCdpdhDetailRv'", RecyclerView.class);
    target.activityCdpdhDetailRemark = Utils.findRequiredViewAsType(source, R.id.activity_cdpdh_detail_remark, "field 'activityCdpdhDetailRemark'", TextView.class);
    target.activityCdpdhDetailOutPic = Utils.findRequiredViewAsType(source, R.id.activity_cdpdh_detail_out_pic, "field 'activityCdpdhDetailOutPic'", ImageView.class);
    target.tvOutPicEmpty = Utils.findRequiredViewAsType(source, R.id.activity_cdpdh_detail_out_pic_empty, "field 'tvOutPicEmpty'", TextView.class);
    target.activityCdpdhDetailEnterPic = Utils.findRequiredViewAsType(source, R.id.activity_cdpdh_detail_enter_pic, "field 'activityCdpdhDetailEnterPic'", ImageView.class);
    target.tvEnterPicEmpty = Utils.findRequiredViewAsType(source, R.id.activity_cdpdh_detail_enter_pic_empty, "field 'tvEnterPicEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    CdpdhDetailActivity target = this.target;
    // A second call to unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds on to the activity.
    this.target = null;

    target.activityCdpdhDetailTime = null;
    target.activityCdpdhDetailNo = null;
    target.activityCdpdhDetailOutCdp = null;
    target.activityCdpdhDetailOutExecutor = null;
    target.activityCdpdhDetailEnterCdp = null;
    target.activityCdpdhDetailEnterExecutor = null;
    target.activityCdpdhDetailRv = null;
    target.activityCdpdhDetailRemark = null;
    target.activityCdpdhDetailOutPic = null;
    target.tvOutPicEmpty = null;
    target.activityCdpdhDetailEnterPic = null;
    target.tvEnterPicEmpty = null;
  }
}
