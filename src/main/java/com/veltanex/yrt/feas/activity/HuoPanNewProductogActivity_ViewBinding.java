/*
 * Finds the four views the activity uses by resource id, assigns them to its fields, and sets them
 * back to null in unbind. Binding has to happen after setContentView, because the lookups search
 * the inflated layout and fail when an id is missing.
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

public class HuoPanNewProductogActivity_ViewBinding implements Unbinder {
  private HuoPanNewProductogActivity target;

  public HuoPanNewProductogActivity_ViewBinding(HuoPanNewProductogActivity target) {
    // Without an explicit root view, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HuoPanNewProductogActivity_ViewBinding(HuoPanNewProductogActivity target, View source) {
    this.target = target;

    target.searchEditView = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchEditView'", EditText.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HuoPanNewProductogActivity target = this.target;
    // unbind can succeed only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditView = null;
    target.smartRefreshLayout = null;
    target.listview = null;
    target.noDataLayout = null;
  }
}
