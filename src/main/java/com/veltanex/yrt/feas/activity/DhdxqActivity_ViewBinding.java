/*
 * ButterKnife view binding for DhdxqActivity. The constructor looks up each annotated id in the
 * source view and assigns the view to the activity's package-visible field. unbind() later clears
 * those fields and drops its own target reference. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails with an exception when the id is missing or the view
 * has a different type.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class DhdxqActivity_ViewBinding implements Unbinder {
  private DhdxqActivity target;

  public DhdxqActivity_ViewBinding(DhdxqActivity target) {
    // With no source given, the window's decor view is searched, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public DhdxqActivity_ViewBinding(DhdxqActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the exception message if this view cannot be found.
    target.activity_dhdxq_code = Utils.findRequiredViewAsType(source, R.id.activity_dhdxq_code, "field 'activity_dhdxq_code'", TextView.class);
    target.activity_dhdxq_status = Utils.findRequiredViewAsType(source, R.id.activity_dhdxq_status, "field 'activity_dhdxq_status'", TextView.class);
    target.activity_dhdxq_tv1 = Utils.findRequiredViewAsType(source, R.id.activity_dhdxq_tv1, "field 'activity_dhdxq_tv1'", TextView.class);
    target.activity_dhdxq_tv2 = Utils.findRequiredViewAsType(source, R.id.activity_dhdxq_tv2, "field 'activity_dhdxq_tv2'", TextView.class);
    target.activity_dhdxq_tv3 = Utils.findRequiredViewAsType(source, R.id.activity_dhdxq_tv3, "field 'activity_dhdxq_tv3'", TextView.class);
    target.activity_dhdxq_tv4 = Utils.findRequiredViewAsType(source, R.id.activity_dhdxq_tv4, "field 'activity_dhdxq_tv4'", TextView.class);
    target.activity_dhdxq_tv5 = Utils.findRequiredViewAsType(source, R.id.activity_dhdxq_tv5, "field 'activity_dhdxq_tv5'", TextView.class);
    target.activity_dhdxq_tv6 = Utils.findRequiredViewAsType(source, R.id.activity_dhdxq_tv6, "field 'activity_dhdxq_tv6'", TextView.class);
    target.activity_dhdxq_tv7 = Utils.findRequiredViewAsType(source, R.id.activity_dhdxq_tv7, "field 'activity_dhdxq_tv7'", TextView.class);
    target.activity_dhdxq_lv = Utils.findRequiredViewAsType(source, R.id.activity_dhdxq_lv, "field 'activity_dhdxq_lv'", ListView.class);
  }

  @Override
  public void unbind() {
    DhdxqActivity target = this.target;
    // A second unbind throws. The target is cleared before the fields, so bindings are released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_dhdxq_code = null;
    target.activity_dhdxq_status = null;
    target.activity_dhdxq_tv1 = null;
    target.activity_dhdxq_tv2 = null;
    target.activity_dhdxq_tv3 = null;
    target.activity_dhdxq_tv4 = null;
    target.activity_dhdxq_tv5 = null;
    target.activity_dhdxq_tv6 = null;
    target.activity_dhdxq_tv7 = null;
    target.activity_dhdxq_lv = null;
  }
}
