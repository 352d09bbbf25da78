/*
 * Looks up the seven views that HcsSignActivity marks with @BindView and assigns them to its
 * fields, each checked for the expected view type. unbind clears those fields again.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class HcsSignActivity_ViewBinding implements Unbinder {
  private HcsSignActivity target;

  @UiThread
  public HcsSignActivity_ViewBinding(HcsSignActivity target) {
    // With no source view given, lookups start from the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HcsSignActivity_ViewBinding(HcsSignActivity target, View source) {
    this.target = target;

    target.id_font = Utils.findRequiredViewAsType(source, R.id.id_font, "field 'id_font'", ImageView.class);
    target.id_font_del = Utils.findRequiredViewAsType(source, R.id.id_font_del, "field 'id_font_del'", ImageView.class);
    target.id_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'id_back'", ImageView.class);
    target.id_back_del = Utils.findRequiredViewAsType(source, R.id.id_back_del, "field 'id_back_del'", ImageView.class);
    target.door = Utils.findRequiredViewAsType(source, R.id.door, "field 'door'", ImageView.class);
    target.door_del = Utils.findRequiredViewAsType(source, R.id.door_del, "field 'door_del'", ImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HcsSignActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_font = null;
    target.id_font_del = null;
    target.id_back = null;
    target.id_back_del = null;
    target.door = null;
    target.door_del = null;
    target.submit = null;
  }
}
