/*
 * Connects ProLibsGoodsDetailActivity's twelve annotated view fields to the views in its layout,
 * and clears them again. The one-argument constructor searches the activity's decor view. The
 * two-argument constructor looks up each id under the given root and throws if a view is missing
 * or has the wrong type. unbind drops the target and nulls every field so the activity no longer
 * holds its views.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class ProLibsGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and so doubles as the marker that bindings were cleared.
   */
  private ProLibsGoodsDetailActivity target;

  public ProLibsGoodsDetailActivity_ViewBinding(ProLibsGoodsDetailActivity target) {
    // The decor view spans the whole window, so this works only after setContentView has inflated
    // the layout, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public ProLibsGoodsDetailActivity_ViewBinding(ProLibsGoodsDetailActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message when the id is missing or the view
    // has the wrong type.
    target.tv_goods_yx = Utils.findRequiredViewAsType(source, R.id.tv_goods_yx, "field 'tv_goods_yx'", TextView.class);
    target.iv_goods_pic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'iv_goods_pic'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_desc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tv_goods_desc'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goods_spec = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'tv_goods_spec'", TextView.class);
    target.tv_goods_unit = Utils.findRequiredViewAsType(source, R.id.tv_goods_unit, "field 'tv_goods_unit'", TextView.class);
    target.tv_goods_box = Utils.findRequiredViewAsType(source, R.id.tv_goods_box, "field 'tv_goods_box'", TextView.class);
    target.tv_goods_stock = Utils.findRequiredViewAsType(source, R.id.tv_goods_stock, "field 'tv_goods_stock'", TextView.class);
    target.tv_goods_date = Utils.findRequiredViewAsType(source, R.id.tv_goods_date, "field 'tv_goods_date'", TextView.class);
    target.tv_goods_submit = Utils.findRequiredViewAsType(source, R.id.tv_goods_submit, "field 'tv_goods_submit'", TextView.class);
    target.iv_goods_shopping = Utils.findRequiredViewAsType(source, R.id.iv_goods_shopping, "field 'iv_goods_shopping'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProLibsGoodsDetailActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_goods_yx = null;
    target.iv_goods_pic = null;
    target.tv_goods_name = null;
    target.tv_goods_desc = null;
    target.tv_goods_price = null;
    target.tv_goods_spec = null;
    target.tv_goods_unit = null;
    target.tv_goods_box = null;
    target.tv_goods_stock = null;
    target.tv_goods_date = null;
    target.tv_goods_submit = null;
    target.iv_goods_shopping = null;
  }
}
