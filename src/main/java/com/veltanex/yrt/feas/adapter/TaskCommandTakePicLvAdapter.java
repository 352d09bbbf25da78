/*
 * Lists the execution records of a task, one TaskCommandDetailEntity.JobExecInfo per row. Each row
 * shows the record's time, an optional remark, and a heading plus result line chosen from
 * statusText. When the record has photos, bindView builds a nested GridView backed by a new
 * TaskPicExampleGvAdapter. Taps on that grid are forwarded to ItemClickListener.showBigPhoto with
 * the tapped photo's jobImage string. The listener has to be set before a photo is tapped, because
 * the handler calls it without a null check.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.TaskCommandDetailEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class TaskCommandTakePicLvAdapter<T> extends BaseCommonAdapter<T> {

    private Context mContext;
    private List<T> result;

    private ItemClickListener itemClickListener;
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only photo taps are reported; the row itself has no click action here.
     */
    public interface ItemClickListener{
        void showBigPhoto(String url);
    }

    private DisplayImageOptions optionsThumbNail;

    /**
     * tvPhoto is the label above the photo grid and is shown or hidden together with gvPhoto.
     */
    private class ViewHolder {
        private TextView tvDetail, tvTime, tvPhoto, tvResult, tvRemark;
        private GridView gvPhoto;
    }

    public TaskCommandTakePicLvAdapter(Context context, List<T> data) {
        super(context, R.layout.list_item_task_command_take_pic_detail_lv, data);
        this.result = data;
        this.mContext = context;

        optionsThumbNail = new DisplayImageOptions.Builder()
                //设置图片在加载中显示的图片
                .showImageOnLoading(R.drawable.default_picture)
                //设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.default_picture)
                //设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.default_picture)
                //来设置图片可以放大（要填充的ImageView大小比图片大时放大图片）、压缩（ImageView较小时压缩图片），
                //还可以调整图片方向（ImageView和图片的长宽比不同），还有一个保持原图尺寸不变的选项
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                //使用RGB_565以减少内存占用
                .bitmapConfig(Bitmap.Config.RGB_565)
                //设置是否将图片缓存于内存中
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    protected Object createViewHolder(View view, Object tag) {
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.tvDetail = (TextView) view.findViewById(R.id.task_execute_detail);
        viewHolder.tvTime = (TextView) view.findViewById(R.id.task_execute_detail_time);
        viewHolder.tvPhoto = (TextView) view.findViewById(R.id.task_execute_detail_photo_tv);
        viewHolder.gvPhoto = (GridView) view.findViewById(R.id.task_execute_detail_photo);
        viewHolder.tvRemark = (TextView) view.findViewById(R.id.task_execute_detail_remark);
        viewHolder.tvResult = (TextView) view.findViewById(R.id.task_approval_detail_result);

        return viewHolder;
    }

    @Override
    protected void bindView(Object tag, final int position, View view) {
        ViewHolder holder=(ViewHolder)tag;
        // Elements must be JobExecInfo, or this unchecked cast throws ClassCastException.
        final TaskCommandDetailEntity.JobExecInfo jobExecInfo = (TaskCommandDetailEntity.JobExecInfo) result.get(position);

        // createTime is set without an empty check, so a null time simply leaves the view blank.
        holder.tvTime.setText(jobExecInfo.createTime);

        // A null list and an empty list are treated the same: both the label and the grid are
        // hidden.
        if (jobExecInfo.photoPathList != null && jobExecInfo.photoPathList.size() > 0) {
            holder.tvPhoto.setVisibility(View.VISIBLE);
            holder.gvPhoto.setVisibility(View.VISIBLE);

            // A fresh inner adapter is built on every bind; it casts its own elements to
            // TaskCommandDetailEntity.ImageList, so photoPathList must hold that type.
            TaskPicExampleGvAdapter gvAdapter = new TaskPicExampleGvAdapter<>(mContext, jobExecInfo.photoPathList);
            holder.gvPhoto.setAdapter(gvAdapter);
            holder.gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This position is the onItemClick parameter, which shadows the row position
                    // and indexes photoPathList. The listener gets the stored jobImage string
                    // unchanged, without the path resolution the inner grid applies.
                    itemClickListener.showBigPhoto(jobExecInfo.photoPathList.get(position).jobImage);
                }
            });
        } else {
            holder.tvPhoto.setVisibility(View.GONE);
            holder.gvPhoto.setVisibility(View.GONE);
        }

        // Only the exact status "待审批" (awaiting approval) gets the execution-details heading with
        // the result line hidden. Any other status, including null or empty, gets the
        // approval-result heading. For example, statusText "X" shows "审批结果：X".
        if (TextUtils.equals("待审批", jobExecInfo.statusText)) {
            holder.tvDetail.setText("执行详情");
            holder.tvResult.setVisibility(View.GONE);
        } else {
            holder.tvDetail.setText("审批结果");
            holder.tvResult.setVisibility(View.VISIBLE);
            holder.tvResult.setText("审批结果：" + jobExecInfo.statusText);
        }


        // An empty or null note hides the remark, so a reused row does not keep an earlier row's
        // note.
        if (TextUtils.isEmpty(jobExecInfo.note)) {
            holder.tvRemark.setVisibility(View.GONE);
        } else {
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setText(jobExecInfo.note);
        }
    }

}
