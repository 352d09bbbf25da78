/*
 * Passes the list_item_four_col_mlr row layout to FourColumAdapter, which binds every row; it uses
 * the same layout as YdbfmlrListAdater.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;

import com.veltanex.yrt.feas.R;

import java.util.List;

public class YysmlrListAdater extends FourColumAdapter {

    public YysmlrListAdater(Context context, List result) {
        super(context, R.layout.list_item_four_col_mlr, result);
    }


}
