/*
 * Connects a BindLinesRAdapter.ViewHolder to its row view: the constructor finds the container,
 * name, contact, select-icon and bound-label views by id and stores them on the holder, and unbind
 * clears all five fields and its own target reference. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.veltanex.yrt.feas.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class BindLinesRAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BindLinesRAdapter.ViewHolder target;

  public BindLinesRAdapter$ViewHolder_ViewBinding(BindLinesRAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup casts to the stated widget class and fails with the quoted field name if the id
    // is absent from the row layout.
    target.layout = Utils.findRequiredViewAsType(source, R.id.list_item_bind_lines_r_layout, "field 'layout'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.list_item_bind_lines_r_name, "field 'tvName'", TextView.class);
    target.tvLinkMan = Utils.findRequiredViewAsType(source, R.id.list_item_bind_lines_r_linkman, "field 'tvLinkMan'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.list_item_bind_lines_r_select, "field 'ivSelect'", ImageView.class);
    target.tvBound = Utils.findRequiredViewAsType(source, R.id.list_item_bind_lines_r_bound, "field 'tvBound'", TextView.class);
  }

  @Override
  public void unbind() {
    BindLinesRAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.tvName = null;
    target.tvLinkMan = null;
    target.ivSelect = null;
    target.tvBound = null;
  }
}
