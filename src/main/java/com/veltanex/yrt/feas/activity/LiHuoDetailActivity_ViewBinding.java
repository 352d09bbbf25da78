/*
 * Fills the twenty-two view fields of a LiHuoDetailActivity from a root view, looking each one up
 * by resource id, and clears them all again in unbind. The constructor that takes only the
 * activity searches its window decor view, so it must run after the content view is set. Every
 * lookup is required: a missing id, or a view of another type, stops binding with an exception
 * whose message names the field. unbind works once, and afterwards the activity's view fields are
 * null until it is bound again.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class LiHuoDetailActivity_ViewBinding implements Unbinder {
  private LiHuoDetailActivity target;

  public LiHuoDetailActivity_ViewBinding(LiHuoDetailActivity target) {
    // The decor view is the search root, so each id below is looked up across the whole window
    // rather than inside one sub-layout.
    this(target, target.getWindow().getDecorView());
  }

  public LiHuoDetailActivity_ViewBinding(LiHuoDetailActivity target, View source) {
    this.target = target;

    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.tv_opinion = Utils.findRequiredViewAsType(source, R.id.tv_opinion, "field 'tv_opinion'", TextView.class);
    target.tv_task_detail = Utils.findRequiredViewAsType(source, R.id.tv_task_detail, "field 'tv_task_detail'", TextView.class);
    target.iv_example_qualified = Utils.findRequiredViewAsType(source, R.id.iv_example_qualified, "field 'iv_example_qualified'", ImageView.class);
    target.iv_example_unqualified = Utils.findRequiredViewAsType(source, R.id.iv_example_unqualified, "field 'iv_example_unqualified'", ImageView.class);
    target.gv_before = Utils.findRequiredViewAsType(source, R.id.gv_before, "field 'gv_before'", GridView.class);
    target.gv_after = Utils.findRequiredViewAsType(source, R.id.gv_after, "field 'gv_after'", GridView.class);
    target.ll_hpjc = Utils.findRequiredViewAsType(source, R.id.ll_hpjc, "field 'll_hpjc'", LinearLayout.class);
    target.lv_hpjc = Utils.findRequiredViewAsType(source, R.id.lv_hpjc, "field 'lv_hpjc'", ListView.class);
    target.ll_lihuoSpu = Utils.findRequiredViewAsType(source, R.id.ll_lihuospu, "field 'll_lihuoSpu'", LinearLayout.class);
    target.lv_lihuoSpu = Utils.findRequiredViewAsType(source, R.id.lv_lihuospu, "field 'lv_lihuoSpu'", ListView.class);
    target.ll_big_date_product = Utils.findRequiredViewAsType(source, R.id.ll_big_date_product, "field 'll_big_date_product'", LinearLayout.class);
    target.tv_add_big_data = Utils.findRequiredViewAsType(source, R.id.tv_add_big_data, "field 'tv_add_big_data'", TextView.class);
    target.lv_big_date_product = Utils.findRequiredViewAsType(source, R.id.lv_big_date_product, "field 'lv_big_date_product'", ListView.class);
    target.ll_product = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'll_product'", LinearLayout.class);
    target.tv_add_product = Utils.findRequiredViewAsType(source, R.id.tv_add_product, "field 'tv_add_product'", TextView.class);
    // The field lv_spu is bound to the id lv_product, so renaming either one must keep this
    // pairing; the quoted description is what an error would report.
    target.lv_spu = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lv_spu'", ListView.class);
    target.et_other = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'et_other'", EditText.class);
    target.ll_submit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    LiHuoDetailActivity target = this.target;
    // Copying target into a local first lets the method clear this.target before it nulls the
    // views, so a second call finds null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity holds no view references, so code that runs after unbind must
    // not use these fields.
    target.ll_status = null;
    target.tv_status = null;
    target.tv_reason = null;
    target.tv_opinion = null;
    target.tv_task_detail = null;
    target.iv_example_qualified = null;
    target.iv_example_unqualified = null;
    target.gv_before = null;
    target.gv_after = null;
    target.ll_hpjc = null;
    target.lv_hpjc = null;
    target.ll_lihuoSpu = null;
    target.lv_lihuoSpu = null;
    target.ll_big_date_product = null;
    target.tv_add_big_data = null;
    target.lv_big_date_product = null;
    target.ll_product = null;
    target.tv_add_product = null;
    target.lv_spu = null;
    target.et_other = null;
    target.ll_submit = null;
    target.tv_submit = null;
  }
}
