/*
 * Binds the views of VisitClpzListActivity by looking up each required id in a source view and
 * storing it in the matching field, and unbinds by nulling those fields. The one-argument
 * constructor uses the window's decor view as the source, and each lookup goes through
 * ButterKnife's Utils, which throws if the id is missing or of the wrong type.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class VisitClpzListActivity_ViewBinding implements Unbinder {
    private VisitClpzListActivity target;

    /**
     * Binds against the whole window, so the activity's layout must already be set when this runs.
     */
    public VisitClpzListActivity_ViewBinding(VisitClpzListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VisitClpzListActivity_ViewBinding(VisitClpzListActivity target, View source) {
        this.target = target;

        // Every field assigned here is cleared again in unbind, so a field added to one list
        // belongs in the other too.
        target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
        target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
        target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
        target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
        target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
        target.recyclerViewAgreement = Utils.findRequiredViewAsType(source, R.id.recycler_agreement, "field 'recyclerViewAgreement'", RecyclerView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_sdsf_location_checkoutlist, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
        target.searchEditView = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchEditView'", EditText.class);
    }

    @Override
    public void unbind() {
        VisitClpzListActivity target = this.target;
        // A second unbind fails here because the first cleared target, so each binding can be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_1 = null;
        target.tv_1 = null;
        target.view_1 = null;
        target.ll_2 = null;
        target.tv_2 = null;
        target.view_2 = null;
        target.recyclerViewAgreement = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.empty_view = null;
        target.mFooter = null;
        target.searchEditView = null;
    }
}
