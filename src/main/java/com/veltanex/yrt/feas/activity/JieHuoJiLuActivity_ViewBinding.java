/*
 * Binds JieHuoJiLuActivity's annotated view fields by looking up each id under a source view and
 * assigning the result to the target, and releases them again in unbind. Each lookup requires the
 * view to exist with the expected type, and the quoted field name labels the error when it does
 * not. The one-argument constructor uses the activity window's decor view as the source.
 * Construction must come before any field use, and unbind may be called once.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JieHuoJiLuActivity_ViewBinding implements Unbinder {
  private JieHuoJiLuActivity target;

  public JieHuoJiLuActivity_ViewBinding(JieHuoJiLuActivity target) {
    // The decor view is the window's root, so every id in the content layout can be found beneath
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public JieHuoJiLuActivity_ViewBinding(JieHuoJiLuActivity target, View source) {
    this.target = target;

    // view_1 and view_2 are fetched without a type check because their fields are plain View.
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.activity_jhjl_sv, "field 'scrollView'", ScrollView.class);
    target.llSpcx = Utils.findRequiredViewAsType(source, R.id.activity_jhjl_spcx, "field 'llSpcx'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.activity_jhjl_tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.activity_jhjl_tv2, "field 'tv2'", TextView.class);
    target.lv1 = Utils.findRequiredViewAsType(source, R.id.activity_jhjl_lv1, "field 'lv1'", ListView.class);
    target.lv2 = Utils.findRequiredViewAsType(source, R.id.activity_jhjl_lv2, "field 'lv2'", ListView.class);
    target.lvYsp = Utils.findRequiredViewAsType(source, R.id.activity_jhjl_ysp, "field 'lvYsp'", ListView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.activity_jie_huo_jl_tv_submit, "field 'tvSubmit'", TextView.class);
  }

  /**
   * Clears the target first so that a second call fails fast with IllegalStateException, then
   * nulls every bound field so the views can be released with the activity.
   */
  @Override
  public void unbind() {
    JieHuoJiLuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_1 = null;
    target.tv_1 = null;
    target.view_1 = null;
    target.ll_2 = null;
    target.tv_2 = null;
    target.view_2 = null;
    target.smartRefreshLayout = null;
    target.scrollView = null;
    target.llSpcx = null;
    target.tv1 = null;
    target.tv2 = null;
    target.lv1 = null;
    target.lv2 = null;
    target.lvYsp = null;
    target.tvSubmit = null;
  }
}
