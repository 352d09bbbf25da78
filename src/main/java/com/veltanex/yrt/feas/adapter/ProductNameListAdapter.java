/*
 * Lists brand names with one highlighted row. The caller chooses the highlighted row through
 * setSelectedPosition, and a tap only reports its position through CallBack. The adapter never
 * changes the selection by itself, so the caller must update it and refresh the list. Until it is
 * set, selectedPosition is 0, so the first row starts highlighted.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ProductNameEntity;

import java.util.List;

public class ProductNameListAdapter extends RecyclerView.Adapter {
	private LayoutInflater inflater;
	private CallBack callBack;
	private List<ProductNameEntity.BrandList> product_name;
	private Context mContext;

	/**
	 * Defaults to 0, so the first row is highlighted before any call to setSelectedPosition.
	 */
	private int selectedPosition;

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public ProductNameListAdapter(Context context,
			List<ProductNameEntity.BrandList> product_name) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.product_name = product_name;
	}

	/**
	 * This only stores the index; the highlight moves only after the caller triggers a rebind,
	 * such as notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.product_name_list_item, parent, false);
		RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
		return mViewHolder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		ViewHolder viewHolder = (ViewHolder) holder;

		// Both branches set selection, pressed state, background and text colour, so a recycled
		// row never keeps the previous row's highlight.
		if (selectedPosition == position) {
			viewHolder.name.setSelected(true);
			viewHolder.name.setPressed(true);
			viewHolder.nameLayout.setBackgroundResource(R.drawable.itemselect);
			viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.common_orange));
		} else {
			viewHolder.name.setSelected(false);
			viewHolder.name.setPressed(false);
			viewHolder.nameLayout.setBackgroundColor(mContext.getResources().getColor(R.color.page_list_bg));
			viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.common_black));
		}

		viewHolder.name.setText(product_name.get(position).brand);
		// The position is captured at bind time and passed as-is to nameOnClick.
		viewHolder.nameLayout.setOnClickListener(view -> callBack.nameOnClick(position));
	}

	@Override
	public int getItemCount() {
		// A null or empty list gives zero rows.
		if (product_name != null && product_name.size() > 0) {
			return product_name.size();
		} else {
			return 0;
		}
	}

	/**
	 * Static, so it holds no reference to the adapter; it only caches the row's layout and name
	 * text views.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout nameLayout;
		public TextView name;

		public ViewHolder(View itemView) {
			super(itemView);
			nameLayout = (LinearLayout) itemView.findViewById(R.id.product_name_list_item_name);
			name = (TextView) itemView.findViewById(R.id.name_text);
		}
	}

	public interface CallBack {
		void nameOnClick(int position);
	}

}
