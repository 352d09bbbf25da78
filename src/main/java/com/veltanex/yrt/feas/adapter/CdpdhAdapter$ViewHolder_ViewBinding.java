/*
 * Connects each view field of CdpdhAdapter.ViewHolder to a child of an inflated list-item view,
 * and later clears those links. The constructor looks up every ID inside source, checks the view's
 * type and stores it in the matching holder field. unbind then sets the same fields to null and
 * drops its own reference to the holder. The two calls must happen in that order, and unbind only
 * once, because a second call finds target already null and throws. Each view field the holder
 * declares with @BindView is assigned in the constructor and cleared in unbind.
 */
package com.veltanex.yrt.feas.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

/**
 * ButterKnife.bind finds this class by the holder's runtime class name plus _ViewBinding, so
 * renaming either class breaks that lookup.
 */
public class CdpdhAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. It is non-null from construction until unbind and null afterwards,
     * which is how unbind detects a repeated call.
     */
    private CdpdhAdapter.ViewHolder target;

    /**
     * Runs inside ButterKnife.bind from the holder's constructor. Here source is the item's root
     * view, and each lookup searches its subtree by ID.
     */
    public CdpdhAdapter$ViewHolder_ViewBinding(CdpdhAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the ID is absent under source or
        // the view is not of the given class. The quoted field name only serves to make that
        // message readable, so a layout missing any of these IDs fails at bind time rather than
        // with a later null dereference.
        target.layout = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_layout, "field 'layout'", RelativeLayout.class);
        target.llCh = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ch, "field 'llCh'", LinearLayout.class);
        target.tvChTime = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ch_time, "field 'tvChTime'", TextView.class);
        target.tvChExecutor = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ch_executor, "field 'tvChExecutor'", TextView.class);
        target.tvChSku = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ch_sku, "field 'tvChSku'", TextView.class);
        target.tvChCount = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ch_count, "field 'tvChCount'", TextView.class);
        target.tvChPeople1 = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ch_people1, "field 'tvChPeople1'", TextView.class);
        target.tvChPeople2 = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ch_people2, "field 'tvChPeople2'", TextView.class);
        target.imgChShowPic = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ch_showpic, "field 'imgChShowPic'", ImageView.class);
        target.imgChTakePic = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ch_takepic, "field 'imgChTakePic'", ImageView.class);
        target.imgChDel = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ch_del, "field 'imgChDel'", ImageView.class);
        target.tvChPicMsg = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ch_pic_msg, "field 'tvChPicMsg'", TextView.class);
        target.tvChSubmit = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ch_submit, "field 'tvChSubmit'", TextView.class);
        target.tvChMsg = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ch_msg, "field 'tvChMsg'", TextView.class);
        target.llQr = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_qr, "field 'llQr'", LinearLayout.class);
        target.tvQrTime = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_qr_time, "field 'tvQrTime'", TextView.class);
        target.tvQrExecutor = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_qr_executor, "field 'tvQrExecutor'", TextView.class);
        target.tvQrSku = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_qr_sku, "field 'tvQrSku'", TextView.class);
        target.tvQrCount = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_qr_count, "field 'tvQrCount'", TextView.class);
        target.tvQrPeople1 = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_qr_people1, "field 'tvQrPeople1'", TextView.class);
        target.tvQrPeople2 = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_qr_people2, "field 'tvQrPeople2'", TextView.class);
        target.tvQrShowPic = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_qr_showpic, "field 'tvQrShowPic'", TextView.class);
        target.tvQrSubmit = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_qr_submit, "field 'tvQrSubmit'", TextView.class);
        target.tvQrMsg = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_qr_msg, "field 'tvQrMsg'", TextView.class);
        target.llYwc = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ywc, "field 'llYwc'", LinearLayout.class);
        target.tvYwcTime = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ywc_time, "field 'tvYwcTime'", TextView.class);
        target.tvYwcExecutor = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ywc_executor, "field 'tvYwcExecutor'", TextView.class);
        target.tvYwcSku = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ywc_sku, "field 'tvYwcSku'", TextView.class);
        target.tvYwcCount = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ywc_count, "field 'tvYwcCount'", TextView.class);
        target.tvYwcPeople1 = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ywc_people1, "field 'tvYwcPeople1'", TextView.class);
        target.tvYwcPeople2 = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ywc_people2, "field 'tvYwcPeople2'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.list_item_cdpdh_ywc_status, "field 'tvStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the field to a local so the field can be nulled first and the holder's fields
        // still cleared through the local.
        CdpdhAdapter.ViewHolder target = this.target;
        // A second unbind call reaches here with target already null and throws instead of
        // silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field releases the holder's references to the item's views, so the
        // holder no longer keeps that view tree reachable.
        target.layout = null;
        target.llCh = null;
        target.tvChTime = null;
        target.tvChExecutor = null;
        target.tvChSku = null;
        target.tvChCount = null;
        target.tvChPeople1 = null;
        target.tvChPeople2 = null;
        target.imgChShowPic = null;
        target.imgChTakePic = null;
        target.imgChDel = null;
        target.tvChPicMsg = null;
        target.tvChSubmit = null;
        target.tvChMsg = null;
        target.llQr = null;
        target.tvQrTime = null;
        target.tvQrExecutor = null;
        target.tvQrSku = null;
        target.tvQrCount = null;
        target.tvQrPeople1 = null;
        target.tvQrPeople2 = null;
        target.tvQrShowPic = null;
        target.tvQrSubmit = null;
        target.tvQrMsg = null;
        target.llYwc = null;
        target.tvYwcTime = null;
        target.tvYwcExecutor = null;
        target.tvYwcSku = null;
        target.tvYwcCount = null;
        target.tvYwcPeople1 = null;
        target.tvYwcPeople2 = null;
        target.tvStatus = null;
    }
}
