/*
 * Shows the details of one goods transfer between two CDP stores. onCreate binds the views, and
 * initView builds the item list and the two photo click handlers before requestDetail sends the
 * record id through an RSAUploadTask. The record id comes from the Intent extra under
 * STOCKREVISEID. The answer comes back in onHttpSuccess, which fills the header texts and appends
 * the line items to listData, the same list the inner adapter reads. It also shows each of the two
 * photos, or a placeholder text in its place. The loaded entity is kept in cdpdhDetailEntity,
 * which the photo click handlers read to open a full-size popup, so a tap before the answer
 * arrives does nothing.
 */
package com.veltanex.yrt.feas.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.bean.TaskPicEntity;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.CdpdhDetailEntity;
import com.veltanex.yrt.feas.pop.LookBigPicturePop;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc CDP调货明细
 */
public class CdpdhDetailActivity extends BaseHttpActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate through the generated binding class,
     * so each id here must match the one used there.
     */
    @BindView(R.id.activity_cdpdh_detail_time)
    TextView activityCdpdhDetailTime;
    @BindView(R.id.activity_cdpdh_detail_no)
    TextView activityCdpdhDetailNo;
    @BindView(R.id.activity_cdpdh_detail_out_cdp)
    TextView activityCdpdhDetailOutCdp;
    @BindView(R.id.activity_cdpdh_detail_out_executor)
    TextView activityCdpdhDetailOutExecutor;
    @BindView(R.id.activity_cdpdh_detail_enter_cdp)
    TextView activityCdpdhDetailEnterCdp;
    @BindView(R.id.activity_cdpdh_detail_enter_executor)
    TextView activityCdpdhDetailEnterExecutor;
    @BindView(R.id.activity_cdpdh_detail_rv)
    RecyclerView activityCdpdhDetailRv;
    @BindView(R.id.activity_cdpdh_detail_remark)
    TextView activityCdpdhDetailRemark;
    @BindView(R.id.activity_cdpdh_detail_out_pic)
    ImageView activityCdpdhDetailOutPic;
    @BindView(R.id.activity_cdpdh_detail_out_pic_empty)
    TextView tvOutPicEmpty;
    @BindView(R.id.activity_cdpdh_detail_enter_pic)
    ImageView activityCdpdhDetailEnterPic;
    @BindView(R.id.activity_cdpdh_detail_enter_pic_empty)
    TextView tvEnterPicEmpty;

    /**
     * adapter数据
     */
    private List<CdpdhDetailEntity.DetailList> listData = new ArrayList<>();
    /**
     * 适配器
     */
    private DetailListAdapter adapter;
    /**
     * 单据id
     */
    public static final String STOCKREVISEID = "stockReviseId";
    /**
     * 单据明细实体类
     */
    private CdpdhDetailEntity cdpdhDetailEntity;
    /**
     * Holds the most recently opened popup; each popup's close callback reads this field when
     * pressed, so it dismisses whichever popup is current.
     */
    private LookBigPicturePop popWindow;// 查看大图的popwindow

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdpdh_detail);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
        setActionBarTitle("CDP调货明细");

        // The adapter and click handlers are set up before the request goes out, so the response
        // handler can notify an adapter that already exists.
        initView();
        requestDetail();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        //禁止列表自身纵向滑动
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false) {
            // Returning false stops the RecyclerView from scrolling vertically by itself; its rows
            // are still laid out top to bottom.
            public boolean canScrollVertically() {
                return false;
            }
        };
        activityCdpdhDetailRv.setLayoutManager(layoutManager);
        // The adapter keeps a reference to listData itself, so adding to listData and then
        // notifying is how rows appear.
        adapter = new DetailListAdapter(CdpdhDetailActivity.this, listData);
        activityCdpdhDetailRv.setAdapter(adapter);

        //查看调出图片
        activityCdpdhDetailOutPic.setOnClickListener(v -> {
            // Stays null until a successful response with data arrives, so taps before then are
            // ignored.
            if (null != cdpdhDetailEntity && null != cdpdhDetailEntity.data) {
                TaskPicEntity taskPic = new TaskPicEntity();
                taskPic.netUrl = UiUtils.picPath(getActivity(), cdpdhDetailEntity.data.outStockFile);

                // A new popup is built on every tap, and its close callback reads popWindow at the
                // time it is pressed.
                popWindow = new LookBigPicturePop(mContext, taskPic, view -> popWindow.dismiss());
                // The popup is placed over fr_container at offset 0,0 with no gravity.
                popWindow.showAtLocation((View) findViewById(R.id.fr_container), Gravity.NO_GRAVITY, 0, 0);
            }
        });
        //查看调入图片
        activityCdpdhDetailEnterPic.setOnClickListener(v -> {
            if (null != cdpdhDetailEntity && null != cdpdhDetailEntity.data) {
                TaskPicEntity taskPic = new TaskPicEntity();
                // Same as the outgoing photo, but the path is built from inputStockFile.
                taskPic.netUrl = UiUtils.picPath(getActivity(), cdpdhDetailEntity.data.inputStockFile);

                popWindow = new LookBigPicturePop(mContext, taskPic, view -> popWindow.dismiss());
                popWindow.showAtLocation((View) findViewById(R.id.fr_container), Gravity.NO_GRAVITY, 0, 0);
            }
        });
    }

    /**
     * 获取详情数据接口请求
     */
    private void requestDetail() {
        setProgressShown(true);
        Map<String, String> params = new HashMap<>();
        // The same constant serves as the Intent extra key and as the request parameter name.
        params.put(STOCKREVISEID, getIntent().getStringExtra(STOCKREVISEID));
        // The response is parsed into CdpdhDetailEntity and delivered to onHttpSuccess under
        // REVISE_DETAIL.
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.REVISE_DETAIL, params, CdpdhDetailEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object uploadRetObj) {
        super.onHttpSuccess(protocolType, uploadRetObj);
        // Only the REVISE_DETAIL response is handled here; other protocol types pass through to
        // the base class call above.
        if (protocolType.equals(Protocol.ProtocolType.REVISE_DETAIL)) {
            CdpdhDetailEntity detailEntity = (CdpdhDetailEntity) uploadRetObj;
            // Only a success code of "1" fills the screen; any other code and its message go to
            // UiUtils.updateAndLogin. A "1" with null data leaves the screen unchanged.
            if (TextUtils.equals("1", detailEntity.success)) {
                if (null != detailEntity.data) {
                    // Stored only after a successful response, so the photo handlers see either
                    // nothing or a complete record.
                    cdpdhDetailEntity = detailEntity;

                    activityCdpdhDetailTime.setText("发布日期：" + detailEntity.data.createTime);
                    activityCdpdhDetailNo.setText(detailEntity.data.item);
                    activityCdpdhDetailOutCdp.setText("调出CDP：" + detailEntity.data.outCdpStoreName);
                    activityCdpdhDetailOutExecutor.setText("调出执行人：" + detailEntity.data.outEmployeeName);
                    activityCdpdhDetailEnterCdp.setText("调入CDP：" + detailEntity.data.inputCdpStoreName);
                    activityCdpdhDetailEnterExecutor.setText("调入执行人：" + detailEntity.data.inputEmployeeName);
                    // The items are appended to the list the adapter shares, and
                    // notifyDataSetChanged makes the new rows show.
                    listData.addAll(detailEntity.data.detailList);
                    adapter.notifyDataSetChanged();
                    // Null or empty remarks are shown as "无".
                    activityCdpdhDetailRemark.setText(TextUtils.isEmpty(detailEntity.data.remarks) ? "无" : detailEntity.data.remarks);

                    // 调出图片处理
                    if (TextUtils.isEmpty(detailEntity.data.outStockFile)) {
                        tvOutPicEmpty.setVisibility(View.VISIBLE);
                        activityCdpdhDetailOutPic.setVisibility(View.GONE);
                    } else {
                        PicassoUtils.loadImg(UiUtils.picPath(mContext, detailEntity.data.outStockFile), activityCdpdhDetailOutPic);
                        tvOutPicEmpty.setVisibility(View.GONE);
                        activityCdpdhDetailOutPic.setVisibility(View.VISIBLE);
                    }
                    // 调入图片处理
                    if (TextUtils.isEmpty(detailEntity.data.inputStockFile)) {
                        tvEnterPicEmpty.setVisibility(View.VISIBLE);
                        activityCdpdhDetailEnterPic.setVisibility(View.GONE);
                    } else {
                        PicassoUtils.loadImg(UiUtils.picPath(mContext, detailEntity.data.inputStockFile), activityCdpdhDetailEnterPic);
                        tvEnterPicEmpty.setVisibility(View.GONE);
                        activityCdpdhDetailEnterPic.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                UiUtils.updateAndLogin(detailEntity.success, detailEntity.message, getActivity());
            }
        }
    }

    /**
     * Shows one row per transfer line, reading the list it was given, which is the activity's
     * listData, at bind time.
     */
    private class DetailListAdapter extends RecyclerView.Adapter<DetailListAdapter.RecylerViewHolder> {

        private List<CdpdhDetailEntity.DetailList> list;
        private Activity activity;

        public DetailListAdapter(Activity activity, List<CdpdhDetailEntity.DetailList> list) {
            this.activity = activity;
            this.list = list;

        }

        @Override
        public RecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent for its layout params but not attached,
            // because RecyclerView attaches it.
            View view = LayoutInflater.from(activity).inflate(R.layout.list_item_cdpdh_detail_rl, parent, false);
            return new RecylerViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of an exception.
            return null == list ? 0 : list.size();
        }

        @Override
        public void onBindViewHolder(RecylerViewHolder holder, int position) {
            holder.tvItem.setText(list.get(position).item);
            holder.tvName.setText(list.get(position).goodsName);
            // Amount and unit are joined as "amount(unit)", so an amount of 5 with unit 箱 shows as
            // "5(箱)".
            holder.tvAmount.setText(list.get(position).amount + "(" + list.get(position).unit + ")");
        }

        private class RecylerViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvItem;
            private final TextView tvName;
            private final TextView tvAmount;

            public RecylerViewHolder(View itemView) {
                super(itemView);
                // Looked up once per holder, so binding a recycled row only sets text.
                tvItem = (TextView) itemView.findViewById(R.id.list_item_cdpdh_detail_rl_item);
                tvName = (TextView) itemView.findViewById(R.id.list_item_cdpdh_detail_rl_name);
                tvAmount = (TextView) itemView.findViewById(R.id.list_item_cdpdh_detail_rl_amount);
            }
        }
    }
}
