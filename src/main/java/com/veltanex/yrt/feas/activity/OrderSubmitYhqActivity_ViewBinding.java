/*
 * Binds the confirm layout and three labels of OrderSubmitYhqActivity to its fields and nulls them
 * on unbind. Lookups run under the window's decor view by default and throw on a missing id or
 * wrong type. No listeners are set here, because the activity attaches the layout's click itself.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class OrderSubmitYhqActivity_ViewBinding implements Unbinder {
  private OrderSubmitYhqActivity target;

  public OrderSubmitYhqActivity_ViewBinding(OrderSubmitYhqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderSubmitYhqActivity_ViewBinding(OrderSubmitYhqActivity target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderSubmitYhqActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
  }
}
