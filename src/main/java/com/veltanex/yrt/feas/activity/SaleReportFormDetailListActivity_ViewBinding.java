/*
 * Looks up the two required views of the sale report detail screen by id in the given root, by
 * default the window's decor view, and assigns them to the activity's fields. unbind clears both
 * fields and the target, so calling unbind a second time throws.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

/**
 * Binds the activity's view fields by resource id, and clears them again on unbind.
 */
public class SaleReportFormDetailListActivity_ViewBinding implements Unbinder {
  private SaleReportFormDetailListActivity target;

  public SaleReportFormDetailListActivity_ViewBinding(SaleReportFormDetailListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaleReportFormDetailListActivity_ViewBinding(SaleReportFormDetailListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the root or the view is not of the
    // given type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SaleReportFormDetailListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.noDataLayout = null;
  }
}
