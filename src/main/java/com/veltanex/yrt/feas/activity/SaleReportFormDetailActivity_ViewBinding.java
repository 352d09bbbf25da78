/*
 * Binds the seven view fields of SaleReportFormDetailActivity from its content view and clears
 * them in unbind. That activity calls setContentView before ButterKnife.bind(this), so these ids
 * already exist in the decor view when the lookups run.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class SaleReportFormDetailActivity_ViewBinding implements Unbinder {
  private SaleReportFormDetailActivity target;

  public SaleReportFormDetailActivity_ViewBinding(SaleReportFormDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of another class, throws an IllegalStateException that quotes the
   * field description. The layout must therefore keep all seven views, including no_data_layout as
   * a LinearLayout.
   */
  public SaleReportFormDetailActivity_ViewBinding(SaleReportFormDetailActivity target, View source) {
    this.target = target;

    target.tvStoreInfo = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_detail_store_info, "field 'tvStoreInfo'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_detail_code, "field 'tvOrderCode'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_detail_price, "field 'tvPrice'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_detail_status, "field 'tvStatus'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_detail_type, "field 'tvType'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_detail_lv, "field 'listView'", ListView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SaleReportFormDetailActivity target = this.target;
    // Unbinding twice throws; after the first call each field is null and the binding no longer
    // refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreInfo = null;
    target.tvOrderCode = null;
    target.tvPrice = null;
    target.tvStatus = null;
    target.tvType = null;
    target.listView = null;
    target.noDataLayout = null;
  }
}
