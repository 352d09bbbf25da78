/*
 * Looks up the search box, refresh layout, list and empty-state layout of a LiHuoSpuListActivity
 * in a root view by resource id, and sets those four fields back to null in unbind. The
 * one-argument form searches the window's decor view, so the content view must be set first. Each
 * lookup fails with an exception naming the field if the view is missing or has the wrong type.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiHuoSpuListActivity_ViewBinding implements Unbinder {
  private LiHuoSpuListActivity target;

  public LiHuoSpuListActivity_ViewBinding(LiHuoSpuListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiHuoSpuListActivity_ViewBinding(LiHuoSpuListActivity target, View source) {
    this.target = target;

    target.searchEditView = Utils.findRequiredViewAsType(source, R.id.lihuo_search_text, "field 'searchEditView'", EditText.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiHuoSpuListActivity target = this.target;
    // unbind can be used only once; after the first call target is null and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditView = null;
    target.smartRefreshLayout = null;
    target.listview = null;
    target.noDataLayout = null;
  }
}
