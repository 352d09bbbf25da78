/*
 * Binds the search activity's four views (the text field, refresh layout, result list and no-data
 * text) into its fields by id and clears them on unbind. The constructor throws if any id is
 * missing or has another type. unbind throws on a second call because it nulls target first.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductLibsSearchActivity_ViewBinding implements Unbinder {
  private ProductLibsSearchActivity target;

  @UiThread
  public ProductLibsSearchActivity_ViewBinding(ProductLibsSearchActivity target) {
    // Searches the decor view, so setContentView has to run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductLibsSearchActivity_ViewBinding(ProductLibsSearchActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", EditText.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.spListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'spListView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductLibsSearchActivity target = this.target;
    // A null target shows unbind already ran, so the repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.smartRefreshLayout = null;
    target.spListView = null;
    target.tvNoData = null;
  }
}
