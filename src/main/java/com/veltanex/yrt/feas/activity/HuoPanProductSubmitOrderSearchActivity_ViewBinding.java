/*
 * Binds nine views of HuoPanProductSubmitOrderSearchActivity to its fields by resource id, and
 * releases them again. The constructor looks up each view in the source view through ButterKnife's
 * Utils.findRequiredViewAsType, which fails if an id is missing or has a different type. unbind
 * clears the same fields and can be called only once.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HuoPanProductSubmitOrderSearchActivity_ViewBinding implements Unbinder {
  private HuoPanProductSubmitOrderSearchActivity target;

  /**
   * Searches the window's decor view, so setContentView must already have run.
   */
  public HuoPanProductSubmitOrderSearchActivity_ViewBinding(HuoPanProductSubmitOrderSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HuoPanProductSubmitOrderSearchActivity_ViewBinding(HuoPanProductSubmitOrderSearchActivity target,
      View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'etSearch'", EditText.class);
    target.qrscan = Utils.findRequiredViewAsType(source, R.id.qrscan, "field 'qrscan'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.productListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'productListView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.lihuo_layout = Utils.findRequiredViewAsType(source, R.id.lihuo_layout, "field 'lihuo_layout'", LinearLayout.class);
    target.lihuo_close = Utils.findRequiredViewAsType(source, R.id.lihuo_close, "field 'lihuo_close'", ImageView.class);
    target.lihuo_gv = Utils.findRequiredViewAsType(source, R.id.lihuo_gv, "field 'lihuo_gv'", GridView.class);
    target.lihuo_submit = Utils.findRequiredViewAsType(source, R.id.lihuo_submit, "field 'lihuo_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    HuoPanProductSubmitOrderSearchActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.qrscan = null;
    target.smartRefreshLayout = null;
    target.productListView = null;
    target.tvNoData = null;
    target.lihuo_layout = null;
    target.lihuo_close = null;
    target.lihuo_gv = null;
    target.lihuo_submit = null;
  }
}
