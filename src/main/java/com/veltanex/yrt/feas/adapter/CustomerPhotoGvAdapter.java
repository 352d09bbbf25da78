/*
 * Fills a photo grid from CustomerPhotoEntity elements and routes taps to an ItemClickListener.
 * For each cell, bindView picks the image source in order: an in-memory bitmap first, then a
 * stored picPath loaded through the shared ImageLoader, and otherwise a placeholder. The isShowDel
 * flag, fixed at construction, separates an editable grid from a read-only one. In the editable
 * grid, empty cells start a capture through takePic and filled cells show a delete icon; the
 * read-only grid has no delete icons. The listener must be set before any tap, since each click
 * handler calls it directly.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.CustomerPhotoEntity;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class CustomerPhotoGvAdapter<T> extends BaseCommonAdapter<T> {

	private Context mContext;
	private List<T> result;
	private ItemClickListener itemClickListener;
	/**
	 * True for the editable grid. bindView only reads it when the entity holds no bitmap.
	 */
	private boolean isShowDel;
	private DisplayImageOptions imageOptions;

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public CustomerPhotoGvAdapter(Context context, List<T> list, boolean isShowDel) {
		super(context, R.layout.list_item_task_command_take_pic_detail_gv, list);
		this.result = list;
		this.mContext = context;
		this.isShowDel = isShowDel;

		// Built once and shared by every displayImage call. default_picture stands in while
		// loading, for an empty uri and on failure. RGB_565 and IN_SAMPLE_INT keep decoded bitmaps
		// small, and results are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_picture)
				.showImageForEmptyUri(R.drawable.default_picture).showImageOnFail(R.drawable.default_picture)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).cacheInMemory(true)
				.build();
	}

	@Override
	protected Object createViewHolder(View convertView, Object parentView) {
		ViewHolder holder = new ViewHolder();

		holder.imgTakePic = convertView.findViewById(R.id.list_item_task_command_take_pic_detail_gv_take_pic);
		holder.imgTakePicDel = convertView.findViewById(R.id.list_item_task_command_take_pic_detail_gv_take_pic_delete);

		return holder;
	}

	@Override
	protected void bindView(Object holder, final int position, View view) {
		ViewHolder viewHolder = (ViewHolder) holder;
		final CustomerPhotoEntity entity = (CustomerPhotoEntity) result.get(position);

		// A bitmap wins over picPath even in read-only mode, and it always shows the delete icon.
		if (entity.bitmap != null) {
			viewHolder.imgTakePic.setImageBitmap(entity.bitmap);
			viewHolder.imgTakePicDel.setVisibility(View.VISIBLE);
			viewHolder.imgTakePic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					itemClickListener.showBigPhoto(entity.bitmap);
				}
			});
		} else {
			if (isShowDel) {
				// An empty or null picPath marks a free slot, and its camera placeholder calls
				// takePic with this position.
				if (TextUtils.isEmpty(entity.picPath)) {
					viewHolder.imgTakePic.setImageResource(R.drawable.photo);
					viewHolder.imgTakePicDel.setVisibility(View.GONE);
					viewHolder.imgTakePic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							itemClickListener.takePic(position);
						}
					});
				} else {
					// The path goes through UiUtils.picPath before loading, but the tap hands the
					// raw picPath, not the resolved one, to showBigPhotoPicPath.
					ImageLoader.getInstance().displayImage(UiUtils.picPath(mContext, entity.picPath), viewHolder.imgTakePic, imageOptions);
					viewHolder.imgTakePicDel.setVisibility(View.VISIBLE);
					viewHolder.imgTakePic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							itemClickListener.showBigPhotoPicPath(entity.picPath);
						}
					});
				}
			} else {
				if (TextUtils.isEmpty(entity.picPath)) {
					viewHolder.imgTakePic.setImageResource(R.drawable.default_picture);
				} else {
					ImageLoader.getInstance().displayImage(UiUtils.picPath(mContext, entity.picPath), viewHolder.imgTakePic, imageOptions);

				}
				// Read-only cells never show the delete icon. Even a placeholder cell opens
				// showBigPhotoPicPath, which then receives an empty or null path.
				viewHolder.imgTakePicDel.setVisibility(View.GONE);
				viewHolder.imgTakePic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						itemClickListener.showBigPhotoPicPath(entity.picPath);
					}
				});
			}
		}
		// Attached in every branch so a recycled view never keeps a handler for an older position;
		// it can only be tapped while the icon is visible.
		viewHolder.imgTakePicDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				itemClickListener.delPhoto(position);
			}
		});

	}

	private class ViewHolder {
		private ImageView imgTakePic;
		private ImageView imgTakePicDel;
	}

	public interface ItemClickListener {
		void takePic(int position);

		void delPhoto(int position);

		void showBigPhoto(Bitmap bitmap);

		void showBigPhotoPicPath(String picPath);
	}
}
