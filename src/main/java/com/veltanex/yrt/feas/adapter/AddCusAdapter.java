/*
 * Binds each row of a selectable customer list. A row shows an icon for whether the customer is
 * marked as added, then the name, code, mobile, address and a joined tag line. The adapter keeps
 * its own reference to the list it hands to the base adapter, and bindView casts each element to
 * EditCusEntity.EditCus, so the list has to hold those objects despite the generic T. Row taps go
 * out through CallBack with the row position; changing the item state and refreshing the list are
 * left to the caller.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.EditCusEntity;

import java.util.List;

public class AddCusAdapter<T> extends BaseCommonAdapter<T> {
    private Context context;
    /**
     * Same list instance passed to the base constructor; bindView reads items from it by position.
     */
    private List<T> list;
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public AddCusAdapter(Context context, List<T> list) {
        super(context, R.layout.list_item_add_cus, list);
        this.context = context;
        this.list = list;
    }

    @Override
    protected Object createViewHolder(View convertView, Object itemData) {
        ViewHolder holder = new ViewHolder();

        holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.list_item_add_cus_layout);
        holder.imageView = (ImageView) convertView.findViewById(R.id.list_item_add_cus_img);
        holder.tvName = (TextView) convertView.findViewById(R.id.list_item_add_cus_name);
        holder.tvId = (TextView) convertView.findViewById(R.id.list_item_add_cus_id);
        holder.tvMobile = (TextView) convertView.findViewById(R.id.list_item_add_cus_mobile);
        holder.tvAddress = (TextView) convertView.findViewById(R.id.list_item_add_cus_address);
        holder.tvTag = (TextView) convertView.findViewById(R.id.list_item_add_cus_tag);

        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, final int position, View convertView) {
        ViewHolder holder = (ViewHolder) viewHolder;
        EditCusEntity.EditCus editCus = (EditCusEntity.EditCus) list.get(position);
        // The listener is replaced on every bind so a reused row reports its current position.
        // setCallBack needs to have run before the first tap, because the lambda calls mCallBack
        // directly.
        holder.linearLayout.setOnClickListener(view -> mCallBack.add(position));
        // Both branches set an icon so a reused row never keeps the previous item's state.
        if (editCus.isAdd) {
            holder.imageView.setImageResource(R.drawable.add_s);
        } else {
            holder.imageView.setImageResource(R.drawable.add_no_s);

        }
        holder.tvName.setText(editCus.customerName);
        holder.tvId.setText(editCus.customerCode);
        holder.tvMobile.setText(editCus.customerMobile);
        holder.tvAddress.setText(editCus.customerAddress);
        // Each tag is followed by two spaces, e.g. ["VIP", "New"] gives "VIP  New  ". A null or
        // empty tag list hides the tag view entirely instead of showing blank text.
        if (editCus.customerTags != null && editCus.customerTags.size() > 0) {
            holder.tvTag.setVisibility(View.VISIBLE);
            String tag = "";
            for (String t : editCus.customerTags) {
                tag = tag + t + "  ";
            }
            holder.tvTag.setText(tag);
        } else {
            holder.tvTag.setVisibility(View.GONE);

        }


    }


    class ViewHolder {
        LinearLayout linearLayout;
        TextView tvName;
        ImageView imageView;
        TextView tvId;
        TextView tvMobile;
        TextView tvAddress;
        TextView tvTag;
    }

    public interface CallBack {
        void add(int position);

    }
}
