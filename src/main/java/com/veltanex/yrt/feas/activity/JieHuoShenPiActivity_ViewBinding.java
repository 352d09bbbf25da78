/*
 * Looks up the detail screen's views in a root view by resource id and stores them in the
 * activity's fields, then sets those fields back to null on unbind. Each lookup uses Butter
 * Knife's required-view helpers, which fail with an exception if a view is missing or has the
 * wrong type. That means the layout must contain every id listed here.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JieHuoShenPiActivity_ViewBinding implements Unbinder {
  private JieHuoShenPiActivity target;

  public JieHuoShenPiActivity_ViewBinding(JieHuoShenPiActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public JieHuoShenPiActivity_ViewBinding(JieHuoShenPiActivity target, View source) {
    this.target = target;

    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_jhsp_lv, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    JieHuoShenPiActivity target = this.target;
    // The target is cleared before the fields are, so a second unbind call finds null and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding on to its views after unbind.
    target.ll_1 = null;
    target.tv_1 = null;
    target.view_1 = null;
    target.ll_2 = null;
    target.tv_2 = null;
    target.view_2 = null;
    target.smartRefreshLayout = null;
    target.listView = null;
  }
}
