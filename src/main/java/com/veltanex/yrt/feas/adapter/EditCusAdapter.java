/*
 * Lists customer records (name, code, mobile, address and an optional tag line) inside a
 * SwipeListLayout. Its delete view reports the row position through a CallBack. Each bind attaches
 * a MyOnSlipStatusListener built from that row's swipe layout and the Set given to the
 * constructor, so every row shares one set. The CallBack must be set before any delete view is
 * tapped.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.EditCusEntity;
import com.veltanex.yrt.feas.tools.MyOnSlipStatusListener;
import com.veltanex.yrt.feas.tools.SwipeListLayout;

import java.util.List;
import java.util.Set;

public class EditCusAdapter<T> extends BaseCommonAdapter<T> {

    private List<T> list;
    /**
     * Static, so one set is shared by every instance of this adapter. Each constructor call
     * replaces it for all instances.
     */
    private static Set<SwipeListLayout> sets;
    private Context context;

    public interface CallBack {

        public void delete(int position);
    }

    /**
     * Invoked from a row's delete view with the bound position; it must be non-null by the time
     * that view is clicked.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public EditCusAdapter(Context c, List<T> mData, Set<SwipeListLayout> sets) {
        super(c, R.layout.list_item_edit_cus, mData);

        context = c;
        list = mData;
        EditCusAdapter.sets = sets;
    }

    @Override
    protected Object createViewHolder(View view, Object extra) {
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.swipeListLayout = (SwipeListLayout) view.findViewById(R.id.list_item_edit_cus_swipelistlayout);
        viewHolder.delete = (TextView) view.findViewById(R.id.list_item_edit_cus_delete);

        viewHolder.tvName = (TextView) view.findViewById(R.id.list_item_edit_cus_name);
        viewHolder.tvId = (TextView) view.findViewById(R.id.list_item_edit_cus_id);
        viewHolder.tvMobile = (TextView) view.findViewById(R.id.list_item_edit_cus_mobile);
        viewHolder.tvAddress = (TextView) view.findViewById(R.id.list_item_edit_cus_address);
        viewHolder.tvTag = (TextView) view.findViewById(R.id.list_item_edit_cus_tag);

        return viewHolder;
    }

    @Override
    protected void bindView(Object holder, int position, View convertView) {
        ViewHolder viewHolder = (ViewHolder) holder;
        EditCusEntity.EditCus bean = (EditCusEntity.EditCus) list.get(position);

        // A fresh listener is attached on every bind, so a recycled swipe layout is always tied to
        // the current shared set.
        viewHolder.swipeListLayout.setOnSwipeStatusListener(new MyOnSlipStatusListener(viewHolder.swipeListLayout, sets));

        // Only the position is passed back, not the item. The lambda is rebuilt each bind, so the
        // position matches whichever record the recycled row now shows.
        viewHolder.delete.setOnClickListener(v -> {
            mCallBack.delete(position);
        });

        viewHolder.tvName.setText(bean.customerName);
        viewHolder.tvId.setText(bean.customerCode);
        viewHolder.tvMobile.setText(bean.customerMobile);
        viewHolder.tvAddress.setText(bean.customerAddress);
        // Each tag is followed by two spaces, so ["VIP", "New"] shows as "VIP  New  " with a
        // trailing gap. A null or empty tag list hides the view, so a recycled row shows no stale
        // tags.
        if (bean.customerTags != null && bean.customerTags.size() > 0) {
            viewHolder.tvTag.setVisibility(View.VISIBLE);
            String s = "";
            for (String str : bean.customerTags) {
                s += str + "  ";
            }
            viewHolder.tvTag.setText(s);
        } else {
            viewHolder.tvTag.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        SwipeListLayout swipeListLayout;
        TextView delete, tvName, tvId, tvMobile, tvAddress, tvTag;
    }
}
