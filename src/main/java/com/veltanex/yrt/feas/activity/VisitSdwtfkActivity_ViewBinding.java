/*
 * Connects VisitSdwtfkActivity's five annotated view fields to the views with the matching ids in
 * its layout. The one-argument constructor searches the window's decor view, and each lookup fails
 * if the view is missing or of another type. unbind nulls the fields again and may run only once.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.EnableLinearLayout;

public class VisitSdwtfkActivity_ViewBinding implements Unbinder {
  private VisitSdwtfkActivity target;

  @UiThread
  public VisitSdwtfkActivity_ViewBinding(VisitSdwtfkActivity target) {
    // Searches the activity's whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitSdwtfkActivity_ViewBinding(VisitSdwtfkActivity target, View source) {
    this.target = target;

    target.layout = Utils
        .findRequiredViewAsType(source, R.id.visit_sdwtfk_layout, "field 'layout'", EnableLinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_visit_sdwtfk_type, "field 'tvType'", TextView.class);
    target.etDes = Utils
        .findRequiredViewAsType(source, R.id.et_visit_sdwtfk_des, "field 'etDes'", EditText.class);
    target.recyclerView = Utils
        .findRequiredViewAsType(source, R.id.rv_visit_sdwtfk_photo, "field 'recyclerView'", RecyclerView.class);
    target.btSbumit = Utils.findRequiredViewAsType(source, R.id.bt_sbumit, "field 'btSbumit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitSdwtfkActivity target = this.target;
    // A second unbind call throws because target has already been cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target reference first makes any later unbind call fail.
    this.target = null;

    target.layout = null;
    target.tvType = null;
    target.etDes = null;
    target.recyclerView = null;
    target.btSbumit = null;
  }
}
