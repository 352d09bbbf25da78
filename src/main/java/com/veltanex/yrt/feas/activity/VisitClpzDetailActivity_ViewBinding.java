/*
 * Connects each @BindView field of VisitClpzDetailActivity to its view in the layout and clears
 * them again on unbind. The constructor looks up every id under the source view and fails if one
 * is missing or of the wrong type. unbind nulls those fields so the activity no longer holds its
 * views.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class VisitClpzDetailActivity_ViewBinding implements Unbinder {
  private VisitClpzDetailActivity target;

  /**
   * Uses the activity's window decor view as the root for every view lookup.
   */
  public VisitClpzDetailActivity_ViewBinding(VisitClpzDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisitClpzDetailActivity_ViewBinding(VisitClpzDetailActivity target, View source) {
    this.target = target;

    // The text in quotes names the field in the error raised when an id is missing or the found
    // view is not the expected class.
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_visit_task_detail_name, "field 'tvTaskName'", TextView.class);
    target.tvTaskDescribe = Utils.findRequiredViewAsType(source, R.id.tv_visit_task_detail_describe, "field 'tvTaskDescribe'", TextView.class);
    target.ivMentouDel = Utils.findRequiredViewAsType(source, R.id.iv_visit_task_detail_head_pic_del, "field 'ivMentouDel'", ImageView.class);
    target.ivEgPhoto = Utils.findRequiredViewAsType(source, R.id.iv_visit_task_detail_eg, "field 'ivEgPhoto'", ImageView.class);
    target.recvTaskShotContent = Utils.findRequiredViewAsType(source, R.id.rv_visit_task_detail_photo, "field 'recvTaskShotContent'", RecyclerView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.rv_visit_task_detail_remark, "field 'etRemark'", EditText.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.tv_visit_task_detail_result, "field 'llResult'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_visit_task_detail_status, "field 'tvStatus'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_visit_task_detail_reason, "field 'tvReason'", TextView.class);
    target.tvReasonRemark = Utils.findRequiredViewAsType(source, R.id.tv_visit_task_detail_reason_remark, "field 'tvReasonRemark'", TextView.class);
    target.btSbumit = Utils.findRequiredViewAsType(source, R.id.bt_sbumit, "field 'btSbumit'", Button.class);
  }

  @Override
  public void unbind() {
    VisitClpzDetailActivity target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskName = null;
    target.tvTaskDescribe = null;
    target.ivMentouDel = null;
    target.ivEgPhoto = null;
    target.recvTaskShotContent = null;
    target.etRemark = null;
    target.llResult = null;
    target.tvStatus = null;
    target.tvReason = null;
    target.tvReasonRemark = null;
    target.btSbumit = null;
  }
}
