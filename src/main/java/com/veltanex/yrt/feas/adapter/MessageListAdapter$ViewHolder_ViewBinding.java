/*
 * Binds MessageListAdapter.ViewHolder fields to child views of a message row by resource id, and
 * clears them again on unbind. The constructor does every lookup at once. unbind may run only
 * once, and then releases both the holder and its view references.
 */
package com.veltanex.yrt.feas.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class MessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is absent or the view has an unexpected type, so the row layout
   * must contain all six ids.
   */
  public MessageListAdapter$ViewHolder_ViewBinding(MessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.list_item_message_layout, "field 'layout'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.list_item_message_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.list_item_message_type, "field 'tvType'", TextView.class);
    // redDot is bound as a plain View, so any view type in the layout satisfies it.
    target.redDot = Utils.findRequiredView(source, R.id.list_item_message_red_dot, "field 'redDot'");
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.list_item_message_value, "field 'tvValue'", TextView.class);
    target.llShowDetail = Utils.findRequiredViewAsType(source, R.id.list_item_message_show_detail, "field 'llShowDetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.tvTime = null;
    target.tvType = null;
    target.redDot = null;
    target.tvValue = null;
    target.llShowDetail = null;
  }
}
