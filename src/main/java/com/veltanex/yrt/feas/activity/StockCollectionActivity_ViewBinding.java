/*
 * Looks up each of the activity's bound views by id under a root view, assigns it to the matching
 * field, and lets unbind clear those fields. The one-argument constructor uses the activity
 * window's decor view as the root, so it must run after setContentView. Unbind may be called once,
 * after which the target reference is dropped.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.ScrollGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StockCollectionActivity_ViewBinding implements Unbinder {
  private StockCollectionActivity target;

  public StockCollectionActivity_ViewBinding(StockCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StockCollectionActivity_ViewBinding(StockCollectionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root or the view is not of the given
    // class; the quoted field name goes into that error message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.entryScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'entryScroll'", NestedScrollView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_stock_collection_layout, "field 'layout'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.activity_stock_collection_tv, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.activity_stock_collection_iv, "field 'imageView'", ImageView.class);
    target.stockRecycler = Utils.findRequiredViewAsType(source, R.id.stock_recyclerView, "field 'stockRecycler'", RecyclerView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.nscr_grid_view, "field 'gridView'", ScrollGridView.class);
    target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.remark_edit, "field 'remarkEdit'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_sub_btn, "field 'saveButton'", Button.class);
  }

  @Override
  public void unbind() {
    StockCollectionActivity target = this.target;
    // A second unbind finds target null and throws, so the bindings are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.smartRefreshLayout = null;
    target.entryScroll = null;
    target.layout = null;
    target.textView = null;
    target.imageView = null;
    target.stockRecycler = null;
    target.gridView = null;
    target.remarkEdit = null;
    target.saveButton = null;
  }
}
