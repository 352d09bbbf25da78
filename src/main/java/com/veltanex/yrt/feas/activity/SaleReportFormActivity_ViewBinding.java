/*
 * Looks up every view field of SaleReportFormActivity by resource id in one pass, casts each one
 * to its declared type, and releases them all in unbind. The activity can use these fields only
 * after this constructor has run and only until unbind is called. The views form four header
 * labels, a refresh layout, and four scrollable sections named in their ids: order count, gmv,
 * visit count and gross profit. Each section has its own totals and lists. The constructor and
 * unbind must list the same fields, or a view stays referenced after unbind.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SaleReportFormActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value marks the binding as spent.
   */
  private SaleReportFormActivity target;

  /**
   * Uses the window's decor view as the search root, so every view placed by setContentView is
   * reachable. Calling this before the content view is set makes the first required lookup fail.
   */
  public SaleReportFormActivity_ViewBinding(SaleReportFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an IllegalStateException that quotes the field description if the id is
   * absent under source or the view is not of the given class. A layout edit that drops or retypes
   * any of these views therefore fails here at bind time, not later when the field is used.
   */
  public SaleReportFormActivity_ViewBinding(SaleReportFormActivity target, View source) {
    this.target = target;

    // The four tab labels come first; their ids use the sale_report_form_ prefix rather than the
    // activity_ prefix used by the section views below.
    target.tvOrderTabType = Utils.findRequiredViewAsType(source, R.id.sale_report_form_order, "field 'tvOrderTabType'", TextView.class);
    target.tvGmvTabType = Utils.findRequiredViewAsType(source, R.id.sale_report_form_gmv, "field 'tvGmvTabType'", TextView.class);
    target.tvVisitTabType = Utils.findRequiredViewAsType(source, R.id.sale_report_form_visit, "field 'tvVisitTabType'", TextView.class);
    target.tvGrossProfitTabType = Utils.findRequiredViewAsType(source, R.id.sale_report_form_gross_profit, "field 'tvGrossProfitTabType'", TextView.class);
    target.tvUpdataTime = Utils.findRequiredViewAsType(source, R.id.sale_report_form_updata_time, "field 'tvUpdataTime'", TextView.class);
    target.tvYd = Utils.findRequiredViewAsType(source, R.id.sale_report_form_yd, "field 'tvYd'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Order-count section: a ScrollView container, an amount, three value and ratio label pairs,
    // and a list.
    target.svOrderCount = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_order_count_sv, "field 'svOrderCount'", ScrollView.class);
    target.tvOrderCountAmount = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_order_count_amount, "field 'tvOrderCountAmount'", TextView.class);
    target.tvOrderCountYrt = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_order_count_yrt, "field 'tvOrderCountYrt'", TextView.class);
    target.tvOrderCountYrtRatio = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_order_count_yrt_ratio, "field 'tvOrderCountYrtRatio'", TextView.class);
    target.tvOrderCountYrd = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_order_count_yrd, "field 'tvOrderCountYrd'", TextView.class);
    target.tvOrderCountYrdRatio = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_order_count_yrd_ratio, "field 'tvOrderCountYrdRatio'", TextView.class);
    target.tvOrderCountKlgo = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_order_count_klgo, "field 'tvOrderCountKlgo'", TextView.class);
    target.tvOrderCountKlgoRatio = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_order_count_klgo_ratio, "field 'tvOrderCountKlgoRatio'", TextView.class);
    target.lvOrderCount = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_order_count_lv, "field 'lvOrderCount'", ListView.class);
    // Gmv section container; its id lacks the _sv suffix that the other three section containers
    // carry, so search for this exact id when editing the layout.
    target.svGmv = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_gmv, "field 'svGmv'", ScrollView.class);
    target.tvGmvAmount = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_gmv_amount, "field 'tvGmvAmount'", TextView.class);
    target.tvGmvYrt = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_gmv_yrt, "field 'tvGmvYrt'", TextView.class);
    target.tvGmvYrtRatio = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_gmv_yrt_ratio, "field 'tvGmvYrtRatio'", TextView.class);
    target.tvGmvKlgo = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_gmv_klgo, "field 'tvGmvKlgo'", TextView.class);
    target.tvGmvKlgoRatio = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_gmv_klgo_ratio, "field 'tvGmvKlgoRatio'", TextView.class);
    // The COD-suffixed labels sit beside the unsuffixed labels with the same id stems; both sets
    // are required, so removing either one from the layout breaks binding.
    target.tvGmvAmountCOD = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_gmv_amount_COD, "field 'tvGmvAmountCOD'", TextView.class);
    target.tvGmvKlgoCOD = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_gmv_klgo_COD, "field 'tvGmvKlgoCOD'", TextView.class);
    target.tvGmvKlgoRatioCOD = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_gmv_klgo_ratio_COD, "field 'tvGmvKlgoRatioCOD'", TextView.class);
    target.tvGmvWfkdds = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_gmv_wfkdds, "field 'tvGmvWfkdds'", TextView.class);
    target.tvGmvYrtCOD = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_gmv_yrt_COD, "field 'tvGmvYrtCOD'", TextView.class);
    target.tvGmvYrtRatioCOD = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_gmv_yrt_ratio_COD, "field 'tvGmvYrtRatioCOD'", TextView.class);
    target.tvGmvYrtWfkdds = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_gmv_yrt_wfkdds, "field 'tvGmvYrtWfkdds'", TextView.class);
    // Two lists and a LinearLayout close the gmv section; llGmvOrder is cast to LinearLayout, so
    // its layout element must be that class or a subclass.
    target.lvGmv = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_gmv_lv, "field 'lvGmv'", ListView.class);
    target.lvGmvOrder = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_gmv_order_lv, "field 'lvGmvOrder'", ListView.class);
    target.llGmvOrder = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_gmv_order_layout, "field 'llGmvOrder'", LinearLayout.class);
    // Visit section: two amount-and-list pairs, one for the visit count and one for successful
    // visits.
    target.svVisitCount = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_visit_count_sv, "field 'svVisitCount'", ScrollView.class);
    target.tvVisitCountAmount = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_visit_count_amount, "field 'tvVisitCountAmount'", TextView.class);
    target.lvVisitCount = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_visit_count_lv, "field 'lvVisitCount'", ListView.class);
    target.tvVisitSuccessCountAmount = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_visit_success_count_amount, "field 'tvVisitSuccessCountAmount'", TextView.class);
    target.lvVisitSuccessCount = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_visit_success_count_lv, "field 'lvVisitSuccessCount'", ListView.class);
    // Gross-profit section container. The views bound after it use short tv_ and lv_ ids without
    // the activity prefix. Lookup takes the first matching id under the decor view, so reusing one
    // of these ids elsewhere in the window would bind the wrong view.
    target.svGrossProfit = Utils.findRequiredViewAsType(source, R.id.activity_sale_report_form_gross_profit_sv, "field 'svGrossProfit'", ScrollView.class);
    // Four amount and diff pairs follow. The field for tv_gmv_amount is named
    // tvGrossProfitGmvAmount, which keeps it apart from tvGmvAmount in the gmv section.
    target.tvGrossProfitGmvAmount = Utils.findRequiredViewAsType(source, R.id.tv_gmv_amount, "field 'tvGrossProfitGmvAmount'", TextView.class);
    target.tvGmvAmountDiff = Utils.findRequiredViewAsType(source, R.id.tv_gmv_amount_diff, "field 'tvGmvAmountDiff'", TextView.class);
    target.tvMlrAmount = Utils.findRequiredViewAsType(source, R.id.tv_mlr_amount, "field 'tvMlrAmount'", TextView.class);
    target.tvMlrAmountDiff = Utils.findRequiredViewAsType(source, R.id.tv_mlr_amount_diff, "field 'tvMlrAmountDiff'", TextView.class);
    target.tvMlrlAmount = Utils.findRequiredViewAsType(source, R.id.tv_mlrl_amount, "field 'tvMlrlAmount'", TextView.class);
    target.tvMlrlAmountDiff = Utils.findRequiredViewAsType(source, R.id.tv_mlrl_amount_diff, "field 'tvMlrlAmountDiff'", TextView.class);
    target.tvBfsAmount = Utils.findRequiredViewAsType(source, R.id.tv_bfs_amount, "field 'tvBfsAmount'", TextView.class);
    target.tvBfsAmountDiff = Utils.findRequiredViewAsType(source, R.id.tv_bfs_amount_diff, "field 'tvBfsAmountDiff'", TextView.class);
    target.lvYdbfmlr = Utils.findRequiredViewAsType(source, R.id.lv_ydbfmlr, "field 'lvYdbfmlr'", ListView.class);
    target.lvYysmlr = Utils.findRequiredViewAsType(source, R.id.lv_yysmlr, "field 'lvYysmlr'", ListView.class);
  }

  @Override
  public void unbind() {
    SaleReportFormActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means this binding no longer keeps the activity reachable.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity holds no view references
    // afterward; code that touches these fields after unbind gets a NullPointerException.
    target.tvOrderTabType = null;
    target.tvGmvTabType = null;
    target.tvVisitTabType = null;
    target.tvGrossProfitTabType = null;
    target.tvUpdataTime = null;
    target.tvYd = null;
    target.smartRefreshLayout = null;
    target.svOrderCount = null;
    target.tvOrderCountAmount = null;
    target.tvOrderCountYrt = null;
    target.tvOrderCountYrtRatio = null;
    target.tvOrderCountYrd = null;
    target.tvOrderCountYrdRatio = null;
    target.tvOrderCountKlgo = null;
    target.tvOrderCountKlgoRatio = null;
    target.lvOrderCount = null;
    target.svGmv = null;
    target.tvGmvAmount = null;
    target.tvGmvYrt = null;
    target.tvGmvYrtRatio = null;
    target.tvGmvKlgo = null;
    target.tvGmvKlgoRatio = null;
    target.tvGmvAmountCOD = null;
    target.tvGmvKlgoCOD = null;
    target.tvGmvKlgoRatioCOD = null;
    target.tvGmvWfkdds = null;
    target.tvGmvYrtCOD = null;
    target.tvGmvYrtRatioCOD = null;
    target.tvGmvYrtWfkdds = null;
    target.lvGmv = null;
    target.lvGmvOrder = null;
    target.llGmvOrder = null;
    target.svVisitCount = null;
    target.tvVisitCountAmount = null;
    target.lvVisitCount = null;
    target.tvVisitSuccessCountAmount = null;
    target.lvVisitSuccessCount = null;
    target.svGrossProfit = null;
    target.tvGrossProfitGmvAmount = null;
    target.tvGmvAmountDiff = null;
    target.tvMlrAmount = null;
    target.tvMlrAmountDiff = null;
    target.tvMlrlAmount = null;
    target.tvMlrlAmountDiff = null;
    target.tvBfsAmount = null;
    target.tvBfsAmountDiff = null;
    target.lvYdbfmlr = null;
    target.lvYysmlr = null;
  }
}
