/*
 * Binds the nine views that OrderSubmitCustYhqActivity declares with @BindView to its fields and
 * nulls them again on unbind. Each id is looked up under a root view, by default the activity
 * window's decor view, and a missing id or wrong type throws during construction. The three plain
 * View fields are fetched without a cast. No listeners are attached here, because the activity
 * sets its own in initView, so unbind only clears fields.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class OrderSubmitCustYhqActivity_ViewBinding implements Unbinder {
  private OrderSubmitCustYhqActivity target;

  public OrderSubmitCustYhqActivity_ViewBinding(OrderSubmitCustYhqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderSubmitCustYhqActivity_ViewBinding(OrderSubmitCustYhqActivity target, View source) {
    this.target = target;

    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recyclerView'", RecyclerView.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderSubmitCustYhqActivity target = this.target;
    // target doubles as the bound flag; null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_1 = null;
    target.tv_1 = null;
    target.view_1 = null;
    target.ll_2 = null;
    target.tv_2 = null;
    target.view_2 = null;
    target.recyclerView = null;
    target.empty_view = null;
    target.tv_submit = null;
  }
}
