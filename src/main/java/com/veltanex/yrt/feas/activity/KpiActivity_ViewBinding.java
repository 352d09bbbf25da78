/*
 * Connects KpiActivity's view fields to the views in its layout and disconnects them again. The
 * two-argument constructor finds every view by its id under a root view, checks its type and
 * assigns it to the matching field; the one-argument constructor uses the activity window's decor
 * view as that root. unbind clears the same fields and can run only once per instance. Each field
 * set here must also be cleared in unbind and declared with @BindView in KpiActivity, so the three
 * lists have to change together.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class KpiActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. The constructor sets it and unbind sets it to null, which is how a
     * second unbind is detected.
     */
    private KpiActivity target;

    /**
     * Searches the whole window, so setContentView must already have run on the activity.
     */
    public KpiActivity_ViewBinding(KpiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * ButterKnife.bind(this) in KpiActivity arrives here with the window's decor view as source.
     * Each lookup below throws if the id is absent under source or the view is not of the given
     * class. The quoted field name appears in that error, so the broken binding can be found.
     */
    public KpiActivity_ViewBinding(KpiActivity target, View source) {
        this.target = target;

        // The picker icon and the two header texts come first. The rest goes section by section
        // (order, income, visit, store), each with four team views followed by five personal
        // views: name, target, reach, difference and rate.
        target.imgSelectTime = Utils.findRequiredViewAsType(source, R.id.kpi_select_time, "field 'imgSelectTime'", ImageView.class);
        target.tvUpdataTime = Utils.findRequiredViewAsType(source, R.id.kpi_updata_time, "field 'tvUpdataTime'", TextView.class);
        target.tvDelSelectTime = Utils.findRequiredViewAsType(source, R.id.kpi_del_select_time, "field 'tvDelSelectTime'", TextView.class);
        target.tvOrderTarget = Utils.findRequiredViewAsType(source, R.id.kpi_order_target, "field 'tvOrderTarget'", TextView.class);
        target.tvOrderReach = Utils.findRequiredViewAsType(source, R.id.kpi_order_reach, "field 'tvOrderReach'", TextView.class);
        target.tvOrderDiff = Utils.findRequiredViewAsType(source, R.id.kpi_order_diff, "field 'tvOrderDiff'", TextView.class);
        target.tvOrderRate = Utils.findRequiredViewAsType(source, R.id.kpi_order_rate, "field 'tvOrderRate'", TextView.class);
        target.tvEmpOrderUserName = Utils.findRequiredViewAsType(source, R.id.kpi_emp_order_username, "field 'tvEmpOrderUserName'", TextView.class);
        target.tvEmpOrderTarget = Utils.findRequiredViewAsType(source, R.id.kpi_emp_order_target, "field 'tvEmpOrderTarget'", TextView.class);
        target.tvEmpOrderReach = Utils.findRequiredViewAsType(source, R.id.kpi_emp_order_reach, "field 'tvEmpOrderReach'", TextView.class);
        target.tvEmpOrderDiff = Utils.findRequiredViewAsType(source, R.id.kpi_emp_order_diff, "field 'tvEmpOrderDiff'", TextView.class);
        target.tvEmpOrderRate = Utils.findRequiredViewAsType(source, R.id.kpi_emp_order_rate, "field 'tvEmpOrderRate'", TextView.class);
        // Income section, in the same order of four team views and five personal views.
        target.tvIncomeTarget = Utils.findRequiredViewAsType(source, R.id.kpi_income_target, "field 'tvIncomeTarget'", TextView.class);
        target.tvIncomeReach = Utils.findRequiredViewAsType(source, R.id.kpi_income_reach, "field 'tvIncomeReach'", TextView.class);
        target.tvIncomeDiff = Utils.findRequiredViewAsType(source, R.id.kpi_income_diff, "field 'tvIncomeDiff'", TextView.class);
        target.tvIncomeRate = Utils.findRequiredViewAsType(source, R.id.kpi_income_rate, "field 'tvIncomeRate'", TextView.class);
        target.tvEmpIncomeUserName = Utils.findRequiredViewAsType(source, R.id.kpi_emp_income_username, "field 'tvEmpIncomeUserName'", TextView.class);
        target.tvEmpIncomeTarget = Utils.findRequiredViewAsType(source, R.id.kpi_emp_income_target, "field 'tvEmpIncomeTarget'", TextView.class);
        target.tvEmpIncomeReach = Utils.findRequiredViewAsType(source, R.id.kpi_emp_income_reach, "field 'tvEmpIncomeReach'", TextView.class);
        target.tvEmpIncomeDiff = Utils.findRequiredViewAsType(source, R.id.kpi_emp_income_diff, "field 'tvEmpIncomeDiff'", TextView.class);
        target.tvEmpIncomeRate = Utils.findRequiredViewAsType(source, R.id.kpi_emp_income_rate, "field 'tvEmpIncomeRate'", TextView.class);
        // Visit section, same order.
        target.tvVisitTarget = Utils.findRequiredViewAsType(source, R.id.kpi_visit_target, "field 'tvVisitTarget'", TextView.class);
        target.tvVisitReach = Utils.findRequiredViewAsType(source, R.id.kpi_visit_reach, "field 'tvVisitReach'", TextView.class);
        target.tvVisitDiff = Utils.findRequiredViewAsType(source, R.id.kpi_visit_diff, "field 'tvVisitDiff'", TextView.class);
        target.tvVisitRate = Utils.findRequiredViewAsType(source, R.id.kpi_visit_rate, "field 'tvVisitRate'", TextView.class);
        target.tvEmpVisitUserName = Utils.findRequiredViewAsType(source, R.id.kpi_emp_visit_username, "field 'tvEmpVisitUserName'", TextView.class);
        target.tvEmpVisitTarget = Utils.findRequiredViewAsType(source, R.id.kpi_emp_visit_target, "field 'tvEmpVisitTarget'", TextView.class);
        target.tvEmpVisitReach = Utils.findRequiredViewAsType(source, R.id.kpi_emp_visit_reach, "field 'tvEmpVisitReach'", TextView.class);
        target.tvEmpVisitDiff = Utils.findRequiredViewAsType(source, R.id.kpi_emp_visit_diff, "field 'tvEmpVisitDiff'", TextView.class);
        target.tvEmpVisitRate = Utils.findRequiredViewAsType(source, R.id.kpi_emp_visit_rate, "field 'tvEmpVisitRate'", TextView.class);
        // Store section, same order.
        target.tvStoreTarget = Utils.findRequiredViewAsType(source, R.id.kpi_store_target, "field 'tvStoreTarget'", TextView.class);
        target.tvStoreReach = Utils.findRequiredViewAsType(source, R.id.kpi_store_reach, "field 'tvStoreReach'", TextView.class);
        target.tvStoreDiff = Utils.findRequiredViewAsType(source, R.id.kpi_store_diff, "field 'tvStoreDiff'", TextView.class);
        target.tvStoreRate = Utils.findRequiredViewAsType(source, R.id.kpi_store_rate, "field 'tvStoreRate'", TextView.class);
        target.tvEmpStoreUserName = Utils.findRequiredViewAsType(source, R.id.kpi_emp_store_username, "field 'tvEmpStoreUserName'", TextView.class);
        target.tvEmpStoreTarget = Utils.findRequiredViewAsType(source, R.id.kpi_emp_store_target, "field 'tvEmpStoreTarget'", TextView.class);
        target.tvEmpStoreReach = Utils.findRequiredViewAsType(source, R.id.kpi_emp_store_reach, "field 'tvEmpStoreReach'", TextView.class);
        target.tvEmpStoreDiff = Utils.findRequiredViewAsType(source, R.id.kpi_emp_store_diff, "field 'tvEmpStoreDiff'", TextView.class);
        target.tvEmpStoreRate = Utils.findRequiredViewAsType(source, R.id.kpi_emp_store_rate, "field 'tvEmpStoreRate'", TextView.class);
    }

    @Override
    public void unbind() {
        KpiActivity target = this.target;
        // A second call throws, because the first call has already set target to null on the next
        // line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so this binding counts as used before its fields are
        // reset.
        this.target = null;

        // Every view field is set to null, dropping the activity's references to its views. After
        // this, any code in KpiActivity that touches these fields finds null.
        target.imgSelectTime = null;
        target.tvUpdataTime = null;
        target.tvDelSelectTime = null;
        target.tvOrderTarget = null;
        target.tvOrderReach = null;
        target.tvOrderDiff = null;
        target.tvOrderRate = null;
        target.tvEmpOrderUserName = null;
        target.tvEmpOrderTarget = null;
        target.tvEmpOrderReach = null;
        target.tvEmpOrderDiff = null;
        target.tvEmpOrderRate = null;
        target.tvIncomeTarget = null;
        target.tvIncomeReach = null;
        target.tvIncomeDiff = null;
        target.tvIncomeRate = null;
        target.tvEmpIncomeUserName = null;
        target.tvEmpIncomeTarget = null;
        target.tvEmpIncomeReach = null;
        target.tvEmpIncomeDiff = null;
        target.tvEmpIncomeRate = null;
        target.tvVisitTarget = null;
        target.tvVisitReach = null;
        target.tvVisitDiff = null;
        target.tvVisitRate = null;
        target.tvEmpVisitUserName = null;
        target.tvEmpVisitTarget = null;
        target.tvEmpVisitReach = null;
        target.tvEmpVisitDiff = null;
        target.tvEmpVisitRate = null;
        target.tvStoreTarget = null;
        target.tvStoreReach = null;
        target.tvStoreDiff = null;
        target.tvStoreRate = null;
        target.tvEmpStoreUserName = null;
        target.tvEmpStoreTarget = null;
        target.tvEmpStoreReach = null;
        target.tvEmpStoreDiff = null;
        target.tvEmpStoreRate = null;
    }
}
