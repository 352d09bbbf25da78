/*
 * Connects each view field of KcmxSpxqActivity to the view with the matching resource id, checking
 * the view's type, and sets every one of those fields back to null on unbind. The one-argument
 * constructor searches the activity's window decor view, while the two-argument one searches any
 * given root. unbind may run only once; a second call throws.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.veltanex.yrt.feas.R;

public class KcmxSpxqActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private KcmxSpxqActivity target;

    /**
     * Uses the whole window as the search root, so setContentView must already have run.
     */
    public KcmxSpxqActivity_ViewBinding(KcmxSpxqActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Assigns all twenty-one fields in one pass; if any lookup fails, the fields after it stay
     * unassigned.
     */
    public KcmxSpxqActivity_ViewBinding(KcmxSpxqActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; ButterKnife's
        // findRequiredViewAsType throws, quoting the field description, when it is missing or of
        // another type.
        target.activity_kcmx_spxq_img = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_img, "field 'activity_kcmx_spxq_img'", ImageView.class);
        target.activity_kcmx_spxq_name = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_name, "field 'activity_kcmx_spxq_name'", TextView.class);
        target.activity_kcmx_spxq_code = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_code, "field 'activity_kcmx_spxq_code'", TextView.class);
        target.activity_kcmx_spxq_category = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_category, "field 'activity_kcmx_spxq_category'", TextView.class);
        target.activity_kcmx_spxq_brand = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_brand, "field 'activity_kcmx_spxq_brand'", TextView.class);
        target.activity_kcmx_spxq_tv1 = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_tv1, "field 'activity_kcmx_spxq_tv1'", TextView.class);
        target.activity_kcmx_spxq_tv2 = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_tv2, "field 'activity_kcmx_spxq_tv2'", TextView.class);
        target.activity_kcmx_spxq_tv3 = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_tv3, "field 'activity_kcmx_spxq_tv3'", TextView.class);
        target.activity_kcmx_spxq_tv4 = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_tv4, "field 'activity_kcmx_spxq_tv4'", TextView.class);
        target.activity_kcmx_spxq_tv5 = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_tv5, "field 'activity_kcmx_spxq_tv5'", TextView.class);
        target.activity_kcmx_spxq_tv6 = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_tv6, "field 'activity_kcmx_spxq_tv6'", TextView.class);
        target.activity_kcmx_spxq_tv7 = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_tv7, "field 'activity_kcmx_spxq_tv7'", TextView.class);
        target.activity_kcmx_spxq_tv8 = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_tv8, "field 'activity_kcmx_spxq_tv8'", TextView.class);
        target.activity_kcmx_spxq_tv9 = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_tv9, "field 'activity_kcmx_spxq_tv9'", TextView.class);
        target.activity_kcmx_spxq_tv10 = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_tv10, "field 'activity_kcmx_spxq_tv10'", TextView.class);
        target.activity_kcmx_spxq_tv11 = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_tv11, "field 'activity_kcmx_spxq_tv11'", TextView.class);
        target.activity_kcmx_spxq_tv12 = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_tv12, "field 'activity_kcmx_spxq_tv12'", TextView.class);
        target.activity_kcmx_spxq_tv13 = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_tv13, "field 'activity_kcmx_spxq_tv13'", TextView.class);
        target.activity_kcmx_spxq_tv14 = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_tv14, "field 'activity_kcmx_spxq_tv14'", TextView.class);
        target.activity_kcmx_spxq_tv15 = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_tv15, "field 'activity_kcmx_spxq_tv15'", TextView.class);
        // The field is named lineChart but is bound to the id activity_kcmx_spxq_chart.
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.activity_kcmx_spxq_chart, "field 'lineChart'", LineChart.class);
    }

    @Override
    public void unbind() {
        KcmxSpxqActivity target = this.target;
        // Because target is cleared on the first call, any later unbind fails here instead of
        // nulling the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views; after this the
        // activity must not touch them.
        target.activity_kcmx_spxq_img = null;
        target.activity_kcmx_spxq_name = null;
        target.activity_kcmx_spxq_code = null;
        target.activity_kcmx_spxq_category = null;
        target.activity_kcmx_spxq_brand = null;
        target.activity_kcmx_spxq_tv1 = null;
        target.activity_kcmx_spxq_tv2 = null;
        target.activity_kcmx_spxq_tv3 = null;
        target.activity_kcmx_spxq_tv4 = null;
        target.activity_kcmx_spxq_tv5 = null;
        target.activity_kcmx_spxq_tv6 = null;
        target.activity_kcmx_spxq_tv7 = null;
        target.activity_kcmx_spxq_tv8 = null;
        target.activity_kcmx_spxq_tv9 = null;
        target.activity_kcmx_spxq_tv10 = null;
        target.activity_kcmx_spxq_tv11 = null;
        target.activity_kcmx_spxq_tv12 = null;
        target.activity_kcmx_spxq_tv13 = null;
        target.activity_kcmx_spxq_tv14 = null;
        target.activity_kcmx_spxq_tv15 = null;
        target.lineChart = null;
    }
}
