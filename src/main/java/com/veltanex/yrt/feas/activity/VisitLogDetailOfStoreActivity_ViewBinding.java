/*
 * Connects each view field of VisitLogDetailOfStoreActivity to its layout view by resource id and
 * later clears those fields. The one-argument constructor looks views up in the activity window's
 * decor view, and the two-argument constructor searches any given root view. Each lookup is
 * required, so a layout without one of these ids fails at bind time rather than leaving a null
 * field. unbind drops the target reference and nulls every field it set, and it refuses a second
 * call. A field added to the activity with a binding annotation needs matching lines in both the
 * constructor and unbind.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class VisitLogDetailOfStoreActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were bound; set to null by unbind so that a repeated unbind is detected.
   */
  private VisitLogDetailOfStoreActivity target;

  public VisitLogDetailOfStoreActivity_ViewBinding(VisitLogDetailOfStoreActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run when this is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns all 27 view fields of the target, each found under source by id and cast to its
   * declared widget type.
   */
  public VisitLogDetailOfStoreActivity_ViewBinding(VisitLogDetailOfStoreActivity target,
      View source) {
    this.target = target;

    // The string argument names the field, to identify which view was missing or of the wrong type
    // when the lookup fails.
    target.customer_board_img = Utils.findRequiredViewAsType(source, R.id.customer_board_img, "field 'customer_board_img'", ImageView.class);
    target.customer_board_name = Utils.findRequiredViewAsType(source, R.id.customer_board_name, "field 'customer_board_name'", TextView.class);
    target.customer_board_code = Utils.findRequiredViewAsType(source, R.id.customer_board_code, "field 'customer_board_code'", TextView.class);
    target.customer_board_link_man = Utils.findRequiredViewAsType(source, R.id.customer_board_link_man, "field 'customer_board_link_man'", TextView.class);
    target.customer_board_link_phone = Utils.findRequiredViewAsType(source, R.id.customer_board_link_phone, "field 'customer_board_link_phone'", TextView.class);
    target.customer_board_qd = Utils.findRequiredViewAsType(source, R.id.customer_board_qd, "field 'customer_board_qd'", TextView.class);
    target.customer_board_fj = Utils.findRequiredViewAsType(source, R.id.customer_board_fj, "field 'customer_board_fj'", TextView.class);
    target.customer_board_yd = Utils.findRequiredViewAsType(source, R.id.customer_board_yd, "field 'customer_board_yd'", TextView.class);
    target.customer_board_hpgl_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_hpgl_layout, "field 'customer_board_hpgl_layout'", LinearLayout.class);
    target.customer_board_hpgl_detail_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_hpgl_detail_layout, "field 'customer_board_hpgl_detail_layout'", LinearLayout.class);
    target.customer_board_hpgl_tv1 = Utils.findRequiredViewAsType(source, R.id.customer_board_hpgl_tv1, "field 'customer_board_hpgl_tv1'", TextView.class);
    target.customer_board_hpgl_tv2 = Utils.findRequiredViewAsType(source, R.id.customer_board_hpgl_tv2, "field 'customer_board_hpgl_tv2'", TextView.class);
    target.customer_board_lhrw_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_lhrw_layout, "field 'customer_board_lhrw_layout'", LinearLayout.class);
    target.customer_board_lhrw_lv = Utils.findRequiredViewAsType(source, R.id.customer_board_lhrw_lv, "field 'customer_board_lhrw_lv'", ListView.class);
    target.customer_board_hcs_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_hcs_layout, "field 'customer_board_hcs_layout'", LinearLayout.class);
    target.customer_board_hcs_detail_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_hcs_detail_layout, "field 'customer_board_hcs_detail_layout'", LinearLayout.class);
    target.customer_board_hcs_tv1 = Utils.findRequiredViewAsType(source, R.id.customer_board_hcs_tv1, "field 'customer_board_hcs_tv1'", TextView.class);
    target.customer_board_hcs_tv2 = Utils.findRequiredViewAsType(source, R.id.customer_board_hcs_tv2, "field 'customer_board_hcs_tv2'", TextView.class);
    target.customer_board_xygl_after_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_xygl_after_layout, "field 'customer_board_xygl_after_layout'", LinearLayout.class);
    target.customer_board_xygl_after_can_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_xygl_after_can_layout, "field 'customer_board_xygl_after_can_layout'", LinearLayout.class);
    target.customer_board_xygl_after_can_lv = Utils.findRequiredViewAsType(source, R.id.customer_board_xygl_after_can_lv, "field 'customer_board_xygl_after_can_lv'", ListView.class);
    target.customer_board_xygl_after_signed_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_xygl_after_signed_layout, "field 'customer_board_xygl_after_signed_layout'", LinearLayout.class);
    target.customer_board_xygl_after_signed_lv = Utils.findRequiredViewAsType(source, R.id.customer_board_xygl_after_signed_lv, "field 'customer_board_xygl_after_signed_lv'", ListView.class);
    target.customer_board_clrw_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_clrw_layout, "field 'customer_board_clrw_layout'", LinearLayout.class);
    target.customer_board_clrw_lv = Utils.findRequiredViewAsType(source, R.id.customer_board_clrw_lv, "field 'customer_board_clrw_lv'", ListView.class);
    target.customer_board_dd_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_dd_layout, "field 'customer_board_dd_layout'", LinearLayout.class);
    target.customer_board_dd_lv = Utils.findRequiredViewAsType(source, R.id.customer_board_dd_lv, "field 'customer_board_dd_lv'", ListView.class);
  }

  @Override
  public void unbind() {
    VisitLogDetailOfStoreActivity target = this.target;
    // A second call finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the null check above catches any later call.
    this.target = null;

    // Each field assigned in the constructor is reset to null here; the two lists must name the
    // same fields.
    target.customer_board_img = null;
    target.customer_board_name = null;
    target.customer_board_code = null;
    target.customer_board_link_man = null;
    target.customer_board_link_phone = null;
    target.customer_board_qd = null;
    target.customer_board_fj = null;
    target.customer_board_yd = null;
    target.customer_board_hpgl_layout = null;
    target.customer_board_hpgl_detail_layout = null;
    target.customer_board_hpgl_tv1 = null;
    target.customer_board_hpgl_tv2 = null;
    target.customer_board_lhrw_layout = null;
    target.customer_board_lhrw_lv = null;
    target.customer_board_hcs_layout = null;
    target.customer_board_hcs_detail_layout = null;
    target.customer_board_hcs_tv1 = null;
    target.customer_board_hcs_tv2 = null;
    target.customer_board_xygl_after_layout = null;
    target.customer_board_xygl_after_can_layout = null;
    target.customer_board_xygl_after_can_lv = null;
    target.customer_board_xygl_after_signed_layout = null;
    target.customer_board_xygl_after_signed_lv = null;
    target.customer_board_clrw_layout = null;
    target.customer_board_clrw_lv = null;
    target.customer_board_dd_layout = null;
    target.customer_board_dd_lv = null;
  }
}
