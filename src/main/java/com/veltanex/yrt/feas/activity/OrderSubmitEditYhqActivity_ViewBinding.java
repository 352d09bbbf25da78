/*
 * Binds the edit field, message label and submit button of OrderSubmitEditYhqActivity, and routes
 * button clicks to its onViewClicked through a debouncing listener. unbind clears the target, the
 * three fields and the button's listener; a second call throws.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class OrderSubmitEditYhqActivity_ViewBinding implements Unbinder {
  private OrderSubmitEditYhqActivity target;

  private View btSubmitView;

  public OrderSubmitEditYhqActivity_ViewBinding(OrderSubmitEditYhqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderSubmitEditYhqActivity_ViewBinding(final OrderSubmitEditYhqActivity target,
      View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.msg, "field 'textView'", TextView.class);
    // Fetched once as a View so it serves the cast field, the retained reference and the listener
    // alike; the description names both field and method for the missing-id error.
    View view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OrderSubmitEditYhqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.textView = null;
    target.btSubmit = null;

    // Detaches the listener, whose anonymous class holds the activity, from the button before the
    // reference is dropped.
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
