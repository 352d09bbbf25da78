/*
 * Looks up the views the customer board screen needs under one root view and stores each in a
 * field of the CustomerBoardActivity passed in, then drops them all on unbind. The one-argument
 * constructor supplies the activity window's decor view as the root and hands off to the
 * two-argument constructor, which does every lookup in a single pass. Each lookup goes through
 * ButterKnife's Utils.findRequiredViewAsType, so a missing id or a view of the wrong class throws
 * during construction instead of leaving a null field. unbind may be called once after a
 * successful construction; a second call throws, because the stored target is already cleared.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

/**
 * Implements ButterKnife's Unbinder, so a caller holding only the Unbinder interface can release
 * every view reference set here through the single unbind method.
 */
public class CustomerBoardActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in and later cleared; it is the only state kept, and a
   * null value marks the bindings as already released.
   */
  private CustomerBoardActivity target;

  /**
   * Uses the decor view as the search root, so every id below may sit anywhere in the activity's
   * window hierarchy. The layout must already be set on the activity when this runs, or the first
   * lookup finds nothing and throws.
   */
  public CustomerBoardActivity_ViewBinding(CustomerBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root searched for every id. Passing a view narrower than the decor view
   * limits the lookups to that subtree, and any required id outside it throws.
   */
  public CustomerBoardActivity_ViewBinding(CustomerBoardActivity target, View source) {
    // Stored before the lookups so unbind knows which activity to clear. If a lookup throws
    // partway through, the fields assigned before it stay set on the target and this object is
    // never returned.
    this.target = target;

    // Each call passes a description string naming the field, which ButterKnife puts into the
    // exception message when the id is absent or the found view is not of the requested class. For
    // example, if customer_board_img were laid out as a TextView, the message would name field
    // 'customer_board_img'.
    target.customer_board_img = Utils.findRequiredViewAsType(source, R.id.customer_board_img, "field 'customer_board_img'", ImageView.class);
    // The name and code are plain TextViews, so the activity can only set their text; no click
    // handling is bound here for either of them.
    target.customer_board_name = Utils.findRequiredViewAsType(source, R.id.customer_board_name, "field 'customer_board_name'", TextView.class);
    target.customer_board_code = Utils.findRequiredViewAsType(source, R.id.customer_board_code, "field 'customer_board_code'", TextView.class);
    // customer_board_edit is located as an ImageView only; any click listener on it has to be
    // attached by the activity after binding.
    target.customer_board_edit = Utils.findRequiredViewAsType(source, R.id.customer_board_edit, "field 'customer_board_edit'", ImageView.class);
    target.customer_board_link_man = Utils.findRequiredViewAsType(source, R.id.customer_board_link_man, "field 'customer_board_link_man'", TextView.class);
    target.customer_board_link_phone = Utils.findRequiredViewAsType(source, R.id.customer_board_link_phone, "field 'customer_board_link_phone'", TextView.class);
    target.customer_board_qd = Utils.findRequiredViewAsType(source, R.id.customer_board_qd, "field 'customer_board_qd'", TextView.class);
    target.customer_board_fj = Utils.findRequiredViewAsType(source, R.id.customer_board_fj, "field 'customer_board_fj'", TextView.class);
    target.customer_board_yd = Utils.findRequiredViewAsType(source, R.id.customer_board_yd, "field 'customer_board_yd'", TextView.class);
    // The last visit and last order fields are TextViews, so their values must be formatted as
    // text before being set on them.
    target.customer_board_last_visit = Utils.findRequiredViewAsType(source, R.id.customer_board_last_visit, "field 'customer_board_last_visit'", TextView.class);
    target.customer_board_last_order = Utils.findRequiredViewAsType(source, R.id.customer_board_last_order, "field 'customer_board_last_order'", TextView.class);
    target.customer_board_before = Utils.findRequiredViewAsType(source, R.id.customer_board_before, "field 'customer_board_before'", TextView.class);
    target.customer_board_after = Utils.findRequiredViewAsType(source, R.id.customer_board_after, "field 'customer_board_after'", TextView.class);
    // From here the fields come in groups sharing a prefix such as cgsj, byjhl, bydds or zjhl,
    // usually a LinearLayout next to one or more TextViews or ListViews. Each lookup is
    // independent of the others, so the order of these lines has no effect on the result.
    target.customer_board_cgsj_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_cgsj_layout, "field 'customer_board_cgsj_layout'", LinearLayout.class);
    target.customer_board_hcs = Utils.findRequiredViewAsType(source, R.id.customer_board_hcs, "field 'customer_board_hcs'", TextView.class);
    target.customer_board_hcs_agreement_detail = Utils.findRequiredViewAsType(source, R.id.customer_board_hcs_agreement_detail, "field 'customer_board_hcs_agreement_detail'", TextView.class);
    target.customer_board_byjhl_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_byjhl_layout, "field 'customer_board_byjhl_layout'", LinearLayout.class);
    target.customer_board_byjhl = Utils.findRequiredViewAsType(source, R.id.customer_board_byjhl, "field 'customer_board_byjhl'", TextView.class);
    target.customer_board_bydds_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_bydds_layout, "field 'customer_board_bydds_layout'", LinearLayout.class);
    target.customer_board_bydds = Utils.findRequiredViewAsType(source, R.id.customer_board_bydds, "field 'customer_board_bydds'", TextView.class);
    target.customer_board_zjhl_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_zjhl_layout, "field 'customer_board_zjhl_layout'", LinearLayout.class);
    target.customer_board_zjhl = Utils.findRequiredViewAsType(source, R.id.customer_board_zjhl, "field 'customer_board_zjhl'", TextView.class);
    target.customer_board_whkje_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_whkje_layout, "field 'customer_board_whkje_layout'", LinearLayout.class);
    target.customer_board_whkje = Utils.findRequiredViewAsType(source, R.id.customer_board_whkje, "field 'customer_board_whkje'", TextView.class);
    target.customer_board_mdhp_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_mdhp_layout, "field 'customer_board_mdhp_layout'", LinearLayout.class);
    target.customer_board_mdhp_detail_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_mdhp_detail_layout, "field 'customer_board_mdhp_detail_layout'", LinearLayout.class);
    // customer_board_mdhp_detail_btn is requested as a TextView even though its name ends in btn;
    // the class argument must match the view type declared in the layout or the lookup throws.
    target.customer_board_mdhp_detail_btn = Utils.findRequiredViewAsType(source, R.id.customer_board_mdhp_detail_btn, "field 'customer_board_mdhp_detail_btn'", TextView.class);
    target.customer_board_mdhp_tv = Utils.findRequiredViewAsType(source, R.id.customer_board_mdhp_tv, "field 'customer_board_mdhp_tv'", TextView.class);
    target.customer_board_xygl_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_xygl_layout, "field 'customer_board_xygl_layout'", LinearLayout.class);
    target.customer_board_xygl_can_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_xygl_can_layout, "field 'customer_board_xygl_can_layout'", LinearLayout.class);
    // ListView fields are only located here; no adapter is attached, so whatever code fills these
    // lists must set an adapter after binding.
    target.customer_board_xygl_can_lv = Utils.findRequiredViewAsType(source, R.id.customer_board_xygl_can_lv, "field 'customer_board_xygl_can_lv'", ListView.class);
    target.customer_board_xygl_signed_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_xygl_signed_layout, "field 'customer_board_xygl_signed_layout'", LinearLayout.class);
    target.customer_board_xygl_signed_lv = Utils.findRequiredViewAsType(source, R.id.customer_board_xygl_signed_lv, "field 'customer_board_xygl_signed_lv'", ListView.class);
    target.customer_board_jlff_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_jlff_layout, "field 'customer_board_jlff_layout'", LinearLayout.class);
    target.customer_board_jlff_detail_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_jlff_detail_layout, "field 'customer_board_jlff_detail_layout'", LinearLayout.class);
    target.customer_board_jlff_tv = Utils.findRequiredViewAsType(source, R.id.customer_board_jlff_tv, "field 'customer_board_jlff_tv'", TextView.class);
    target.customer_board_lhrw_before_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_lhrw_before_layout, "field 'customer_board_lhrw_before_layout'", LinearLayout.class);
    target.customer_board_lhrw_before_detail_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_lhrw_before_detail_layout, "field 'customer_board_lhrw_before_detail_layout'", LinearLayout.class);
    target.customer_board_lhrw_before_tv = Utils.findRequiredViewAsType(source, R.id.customer_board_lhrw_before_tv, "field 'customer_board_lhrw_before_tv'", TextView.class);
    target.customer_board_whmdxx_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_whmdxx_layout, "field 'customer_board_whmdxx_layout'", LinearLayout.class);
    target.customer_board_whmdxx_detail_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_whmdxx_detail_layout, "field 'customer_board_whmdxx_detail_layout'", LinearLayout.class);
    // The tv1 and tv2 pairs in the whmdxx, hpgl, hcs and whkddsk groups are two separate TextViews
    // under separate ids, and each must exist in the layout on its own.
    target.customer_board_whmdxx_tv1 = Utils.findRequiredViewAsType(source, R.id.customer_board_whmdxx_tv1, "field 'customer_board_whmdxx_tv1'", TextView.class);
    target.customer_board_whmdxx_tv2 = Utils.findRequiredViewAsType(source, R.id.customer_board_whmdxx_tv2, "field 'customer_board_whmdxx_tv2'", TextView.class);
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
    target.customer_board_whkddsk_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_whkddsk_layout, "field 'customer_board_whkddsk_layout'", LinearLayout.class);
    target.customer_board_whkddsk_detail_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_whkddsk_detail_layout, "field 'customer_board_whkddsk_detail_layout'", LinearLayout.class);
    target.customer_board_whkddsk_tv1 = Utils.findRequiredViewAsType(source, R.id.customer_board_whkddsk_tv1, "field 'customer_board_whkddsk_tv1'", TextView.class);
    target.customer_board_whkddsk_tv2 = Utils.findRequiredViewAsType(source, R.id.customer_board_whkddsk_tv2, "field 'customer_board_whkddsk_tv2'", TextView.class);
    // customer_board_clrw_lv is the last ListView bound in the constructor; it follows the same
    // rule as the others and gets no adapter here.
    target.customer_board_clrw_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_clrw_layout, "field 'customer_board_clrw_layout'", LinearLayout.class);
    target.customer_board_clrw_lv = Utils.findRequiredViewAsType(source, R.id.customer_board_clrw_lv, "field 'customer_board_clrw_lv'", ListView.class);
    target.customer_board_leave_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_leave_layout, "field 'customer_board_leave_layout'", LinearLayout.class);
    // customer_board_leave_et is requested as an EditText. A layout declaring this id as a plain
    // TextView would fail the lookup, even though EditText extends TextView, because the found
    // view must be an instance of the requested class.
    target.customer_board_leave_et = Utils.findRequiredViewAsType(source, R.id.customer_board_leave_et, "field 'customer_board_leave_et'", EditText.class);
    target.customer_board_leave = Utils.findRequiredViewAsType(source, R.id.customer_board_leave, "field 'customer_board_leave'", TextView.class);
    // customer_board_leave and customer_board_enter are both TextViews bound under separate ids,
    // so each one must be present in the layout.
    target.customer_board_enter = Utils.findRequiredViewAsType(source, R.id.customer_board_enter, "field 'customer_board_enter'", TextView.class);
    // tvNoData breaks the customer_board_ naming and is bound to tv_no_data; the field name and
    // the id need not match because the id is given explicitly in each call.
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.customer_board_enter_layout = Utils.findRequiredViewAsType(source, R.id.customer_board_enter_layout, "field 'customer_board_enter_layout'", LinearLayout.class);
    // enter_close is an ImageView under its own id, outside the customer_board_ prefix like the
    // fields that follow it.
    target.enter_close = Utils.findRequiredViewAsType(source, R.id.enter_close, "field 'enter_close'", ImageView.class);
    // The photo, code-empty and remark fields below use ids beginning with
    // activity_visit_detail_in_visit_, so the layout this binds against must also contain those
    // views; leaving out any of them makes construction throw.
    target.imgTakePhotoDoor = Utils.findRequiredViewAsType(source, R.id.activity_visit_detail_in_visit_take_photo_door, "field 'imgTakePhotoDoor'", ImageView.class);
    target.imgDelTakePhotoDoor = Utils.findRequiredViewAsType(source, R.id.activity_visit_detail_in_visit_take_photo_door_delete, "field 'imgDelTakePhotoDoor'", ImageView.class);
    target.imgTakePhotoHead = Utils.findRequiredViewAsType(source, R.id.activity_visit_detail_in_visit_take_photo_head, "field 'imgTakePhotoHead'", ImageView.class);
    target.imgDelTakePhotoHead = Utils.findRequiredViewAsType(source, R.id.activity_visit_detail_in_visit_take_photo_head_delete, "field 'imgDelTakePhotoHead'", ImageView.class);
    // llCodeEmptyChoose and tvCodeEmptyChoose are bound to two different ids, one a LinearLayout
    // and one a TextView, so each lookup is checked against its own class.
    target.llCodeEmptyChoose = Utils.findRequiredViewAsType(source, R.id.activity_visit_detail_in_visit_nfc_code_empty_layout, "field 'llCodeEmptyChoose'", LinearLayout.class);
    target.tvCodeEmptyChoose = Utils.findRequiredViewAsType(source, R.id.activity_visit_detail_in_visit_nfc_code_empty, "field 'tvCodeEmptyChoose'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.activity_visit_detail_in_visit_remark, "field 'etRemark'", EditText.class);
    // tvInVisit is bound to customer_board_enter_dialog, an id distinct from customer_board_enter
    // above, so the two fields refer to different views.
    target.tvInVisit = Utils.findRequiredViewAsType(source, R.id.customer_board_enter_dialog, "field 'tvInVisit'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before the field is cleared, so the assignments below can
    // still reach the activity.
    CustomerBoardActivity target = this.target;
    // Guards against a repeated call: after the first unbind the field is null, so calling again
    // throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so this object counts as unbound from here on, even though
    // the activity's fields are nulled afterward.
    this.target = null;

    // Every field assigned in the constructor is set back to null here, in the same order, so the
    // activity no longer holds these views. A field added to the constructor needs a matching line
    // here, and activity code that reads these fields after unbind gets null.
    target.customer_board_img = null;
    target.customer_board_name = null;
    target.customer_board_code = null;
    target.customer_board_edit = null;
    target.customer_board_link_man = null;
    target.customer_board_link_phone = null;
    target.customer_board_qd = null;
    target.customer_board_fj = null;
    target.customer_board_yd = null;
    target.customer_board_last_visit = null;
    target.customer_board_last_order = null;
    target.customer_board_before = null;
    target.customer_board_after = null;
    target.customer_board_cgsj_layout = null;
    target.customer_board_hcs = null;
    target.customer_board_hcs_agreement_detail = null;
    target.customer_board_byjhl_layout = null;
    target.customer_board_byjhl = null;
    target.customer_board_bydds_layout = null;
    target.customer_board_bydds = null;
    target.customer_board_zjhl_layout = null;
    target.customer_board_zjhl = null;
    target.customer_board_whkje_layout = null;
    target.customer_board_whkje = null;
    target.customer_board_mdhp_layout = null;
    target.customer_board_mdhp_detail_layout = null;
    target.customer_board_mdhp_detail_btn = null;
    target.customer_board_mdhp_tv = null;
    target.customer_board_xygl_layout = null;
    target.customer_board_xygl_can_layout = null;
    target.customer_board_xygl_can_lv = null;
    target.customer_board_xygl_signed_layout = null;
    target.customer_board_xygl_signed_lv = null;
    target.customer_board_jlff_layout = null;
    target.customer_board_jlff_detail_layout = null;
    target.customer_board_jlff_tv = null;
    target.customer_board_lhrw_before_layout = null;
    target.customer_board_lhrw_before_detail_layout = null;
    target.customer_board_lhrw_before_tv = null;
    target.customer_board_whmdxx_layout = null;
    target.customer_board_whmdxx_detail_layout = null;
    target.customer_board_whmdxx_tv1 = null;
    target.customer_board_whmdxx_tv2 = null;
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
    target.customer_board_whkddsk_layout = null;
    target.customer_board_whkddsk_detail_layout = null;
    target.customer_board_whkddsk_tv1 = null;
    target.customer_board_whkddsk_tv2 = null;
    target.customer_board_clrw_layout = null;
    target.customer_board_clrw_lv = null;
    target.customer_board_leave_layout = null;
    target.customer_board_leave_et = null;
    target.customer_board_leave = null;
    target.customer_board_enter = null;
    // Fields bound to ids outside the customer_board_ prefix are cleared in exactly the same way
    // as the rest.
    target.tvNoData = null;
    target.customer_board_enter_layout = null;
    target.enter_close = null;
    target.imgTakePhotoDoor = null;
    target.imgDelTakePhotoDoor = null;
    target.imgTakePhotoHead = null;
    target.imgDelTakePhotoHead = null;
    target.llCodeEmptyChoose = null;
    target.tvCodeEmptyChoose = null;
    target.etRemark = null;
    // The last assignment; once it runs, no view reference set by the constructor remains on the
    // target.
    target.tvInVisit = null;
  }
}
