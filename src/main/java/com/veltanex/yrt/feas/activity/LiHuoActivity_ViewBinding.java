/*
 * Looks up the refresh layout, list and empty-state views of a LiHuoActivity by resource id,
 * stores them in its fields, and sets those fields back to null when unbind is called. The
 * one-argument constructor searches the activity's window decor view, so the content view must
 * already be set. Each lookup fails with an exception naming the field if the view is missing or
 * has the wrong type.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiHuoActivity_ViewBinding implements Unbinder {
  private LiHuoActivity target;

  public LiHuoActivity_ViewBinding(LiHuoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiHuoActivity_ViewBinding(LiHuoActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiHuoActivity target = this.target;
    // unbind works only once, because the first call clears target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.listview = null;
    target.noDataLayout = null;
  }
}
