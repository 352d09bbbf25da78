/*
 * Butter Knife view binding for BindLinesActivity. The constructor looks up each bound view by id,
 * casts it, and stores it in the matching field of the activity. unbind nulls those fields once
 * and throws if it is called again.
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

public class BindLinesActivity_ViewBinding implements Unbinder {
    private BindLinesActivity target;

    public BindLinesActivity_ViewBinding(BindLinesActivity target) {
        // Uses the window's decor view as the root, so lookups search the activity's whole layout.
        this(target, target.getWindow().getDecorView());
    }

    public BindLinesActivity_ViewBinding(BindLinesActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or has the wrong type, and the quoted field name
        // appears in that error.
        target.searchEditView = Utils.findRequiredViewAsType(source, R.id.activity_bind_lines_search, "field 'searchEditView'", EditText.class);
        target.recyclerViewL = Utils.findRequiredViewAsType(source, R.id.activity_bind_lines_lv1, "field 'recyclerViewL'", RecyclerView.class);
        target.recyclerViewR = Utils.findRequiredViewAsType(source, R.id.activity_bind_lines_lv2, "field 'recyclerViewR'", RecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'llNoData'", LinearLayout.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.activity_bind_lines_num, "field 'tvNum'", TextView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.activity_bind_lines_submit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    public void unbind() {
        BindLinesActivity target = this.target;
        if (target == null) {
            // A second unbind throws, because target was set to null by the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears the activity's view fields so they no longer hold the views after unbinding.
        target.searchEditView = null;
        target.recyclerViewL = null;
        target.recyclerViewR = null;
        target.llNoData = null;
        target.tvNum = null;
        target.tvSubmit = null;
    }
}
