/*
 * Connects ExpiredProductActivity's annotated view fields to views in its layout. The constructor
 * looks up each id under a source view and assigns the matching field, and unbind nulls them all
 * again, so the fields are valid only between the two calls.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class ExpiredProductActivity_ViewBinding implements Unbinder {
  private ExpiredProductActivity target;

  public ExpiredProductActivity_ViewBinding(ExpiredProductActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ExpiredProductActivity_ViewBinding(ExpiredProductActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.tv_sku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tv_sku'", TextView.class);
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    target.sku_layout = Utils.findRequiredViewAsType(source, R.id.sku_layout, "field 'sku_layout'", LinearLayout.class);
    target.brand_list = Utils.findRequiredViewAsType(source, R.id.brand_list, "field 'brand_list'", ListView.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.left_list, "field 'leftListView'", ListView.class);
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.right_list, "field 'rightListView'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpiredProductActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sku = null;
    target.tv_brand = null;
    target.sku_layout = null;
    target.brand_list = null;
    target.tv_rule = null;
    target.leftListView = null;
    target.rightListView = null;
    target.tvNoData = null;
  }
}
