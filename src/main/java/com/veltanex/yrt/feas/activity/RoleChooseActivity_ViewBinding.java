/*
 * Fills RoleChooseActivity's Button and ListView fields by id from the bound view tree and nulls
 * them again in unbind; the one-argument constructor searches the window's decor view, so the
 * content view must already be set.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class RoleChooseActivity_ViewBinding implements Unbinder {
  private RoleChooseActivity target;

  public RoleChooseActivity_ViewBinding(RoleChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoleChooseActivity_ViewBinding(RoleChooseActivity target, View source) {
    this.target = target;

    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_sbumit, "field 'btSubmit'", Button.class);
    target.lvRoleList = Utils.findRequiredViewAsType(source, R.id.lv_role_bind, "field 'lvRoleList'", ListView.class);
  }

  @Override
  public void unbind() {
    RoleChooseActivity target = this.target;
    // A second call throws, because the first one clears target before nulling the two fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSubmit = null;
    target.lvRoleList = null;
  }
}
