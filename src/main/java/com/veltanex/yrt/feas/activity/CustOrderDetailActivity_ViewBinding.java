/*
 * Connects CustOrderDetailActivity's bound fields to views under a given root and clears them
 * again. The one-argument constructor uses the window's decor view as root; the two-argument
 * constructor looks each id up and assigns the matching field, with the quoted field name used in
 * the error raised when a view is missing or of the wrong type. unbind nulls every field and may
 * run only once.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class CustOrderDetailActivity_ViewBinding implements Unbinder
{
    private CustOrderDetailActivity target;

    public CustOrderDetailActivity_ViewBinding(CustOrderDetailActivity target)
    {
        // The decor view spans the whole window, so every id placed by setContentView is reachable
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    public CustOrderDetailActivity_ViewBinding(CustOrderDetailActivity target, View source)
    {
        this.target = target;

        target.llJhfx = Utils.findRequiredViewAsType(source, R.id.cust_order_detail_jhfx_layout,
                "field 'llJhfx'", LinearLayout.class);
        target.tvJhfx = Utils.findRequiredViewAsType(source, R.id.cust_order_detail_jhfx,
                "field 'tvJhfx'", TextView.class);
        // The line views are declared as plain View, so only presence is checked, not type.
        target.lineJhfx = Utils.findRequiredView(source, R.id.cust_order_detail_jhfx_line,
                "field 'lineJhfx'");
        target.llLsjhxq = Utils.findRequiredViewAsType(source,
                R.id.cust_order_detail_lsjhxq_layout, "field 'llLsjhxq'", LinearLayout.class);
        target.tvLsjhxq = Utils.findRequiredViewAsType(source, R.id.cust_order_detail_lsjhxq,
                "field 'tvLsjhxq'", TextView.class);
        target.lineLsjhxq = Utils.findRequiredView(source, R.id.cust_order_detail_lsjhxq_line,
                "field 'lineLsjhxq'");

        target.llJhfxTag = Utils.findRequiredViewAsType(source,
                R.id.cust_order_detail_jhfx_tag_layout, "field 'llJhfxTag'", LinearLayout.class);
        target.llLsjhxqTag = Utils.findRequiredViewAsType(source,
                R.id.cust_order_detail_lsjhxq_tag_layout, "field 'llLsjhxqTag'",
                LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.cust_order_detail_listview,
                "field 'listView'", ListView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'llNoData'",
                LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        CustOrderDetailActivity target = this.target;
        // A second unbind throws because the first one already cleared target.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llJhfx = null;
        target.tvJhfx = null;
        target.lineJhfx = null;
        target.llLsjhxq = null;
        target.tvLsjhxq = null;
        target.lineLsjhxq = null;
        target.llJhfxTag = null;
        target.llLsjhxqTag = null;
        target.listView = null;
        target.llNoData = null;
    }
}
