/*
 * Fills the activity's five view fields by looking up each id in a source view and casting it to
 * the field's type, and sets them to null again in unbind.
 */
package com.veltanex.yrt.feas.manager;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class ManagerSuiFangListActivity_ViewBinding implements Unbinder {
  private ManagerSuiFangListActivity target;

  public ManagerSuiFangListActivity_ViewBinding(ManagerSuiFangListActivity target) {
    // Without a given source, the lookup runs over the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ManagerSuiFangListActivity_ViewBinding(ManagerSuiFangListActivity target, View source) {
    this.target = target;

    target.tvSelectNameAndLine = Utils.findRequiredViewAsType(source, R.id.tv_select_name_and_line, "field 'tvSelectNameAndLine'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list_search_edit, "field 'searchEt'", EditText.class);
    target.tvTabLeft = Utils.findRequiredViewAsType(source, R.id.tv_tab_left, "field 'tvTabLeft'", TextView.class);
    target.tvTabRight = Utils.findRequiredViewAsType(source, R.id.tv_tab_right, "field 'tvTabRight'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ManagerSuiFangListActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectNameAndLine = null;
    target.searchEt = null;
    target.tvTabLeft = null;
    target.tvTabRight = null;
    target.mViewPager = null;
  }
}
