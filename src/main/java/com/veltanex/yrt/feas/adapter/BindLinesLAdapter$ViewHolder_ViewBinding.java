/*
 * Connects a BindLinesLAdapter.ViewHolder to its row view: the constructor looks up the container,
 * name text and dot views by id and stores them on the holder, and unbind clears those fields and
 * its own target reference so the row views are no longer held.
 */
package com.veltanex.yrt.feas.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class BindLinesLAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BindLinesLAdapter.ViewHolder target;

  public BindLinesLAdapter$ViewHolder_ViewBinding(BindLinesLAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the row layout, and the quoted
    // field name goes into that failure message.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.brand_lines_l_layout, "field 'llContainer'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.brand_lines_l_name_text, "field 'tvName'", TextView.class);
    target.redDot = Utils.findRequiredView(source, R.id.brand_lines_l_reddot, "field 'redDot'");
  }

  @Override
  public void unbind() {
    BindLinesLAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.tvName = null;
    target.redDot = null;
  }
}
