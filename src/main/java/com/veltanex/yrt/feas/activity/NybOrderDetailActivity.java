/*
 * Shows the details of one order. onCreate binds the views and requests the order whose code came
 * in the ORDER_ID extra, using an RSAUploadTask. The parsed response comes back through
 * onHttpSuccess. On a success code, initData fills the header text views and gives the goods list
 * to an inner BaseAdapter, which draws one product row per item using a ViewHolder. A click on the
 * view with id back_img goes to onBackPressed.
 */
package com.veltanex.yrt.feas.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.NybOrderDetailEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NybOrderDetailActivity extends BaseHttpActivity implements View.OnClickListener {

    /**
     * Intent extra key for the order code; requestOrderDetail sends its value to the server as the
     * orderCode field.
     */
    public static final String ORDER_ID = "NybOrderDetailActivity_ORDER_ID";

    @BindView(R.id.nyb_order_detail_lv)
    ListView lvOrderGoodsDetails;
    @BindView(R.id.nyb_order_detail_no)
    TextView tvOrderNo;
    @BindView(R.id.nyb_order_detail_time)
    TextView tvTime;
    @BindView(R.id.nyb_order_detail_shf)
    TextView tvShf;
    @BindView(R.id.nyb_order_detail_address)
    TextView tvAddress;
    @BindView(R.id.nyb_order_detail_link_name)
    TextView tvLinkName;
    @BindView(R.id.nyb_order_detail_link_mobile)
    TextView tvMobile;
    @BindView(R.id.nyb_order_detail_status)
    TextView tvStatus;
    @BindView(R.id.nyb_order_detail_remark)
    TextView tvRemark;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nyb_order_list_detail);
        // Binding has to come after setContentView, because it looks the annotated ids up in the
        // content just set; before that every lookup would fail.
        ButterKnife.bind(this);
        setActionBarTitle("订单详情");
        // The request is started last, so all bound views exist before a response can try to fill
        // them.
        requestOrderDetail();
    }


    private void requestOrderDetail() {
        setProgressShown(true);
        Map<String, String> texts = new HashMap<>();
        texts.put("orderCode", getIntent().getStringExtra(ORDER_ID));
        // The protocol type does two jobs: it picks the request, and it is the key onHttpSuccess
        // matches on. The entity class is what the response body is parsed into.
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.NYB_GET_ORDERLIST_DETAIL, texts, NybOrderDetailEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object response) {
        super.onHttpSuccess(type, response);
        // The callback is shared by every request of this activity, so only responses of the
        // order-detail type are handled here.
        if (type.equals(Protocol.ProtocolType.NYB_GET_ORDERLIST_DETAIL)) {
            NybOrderDetailEntity entity = (NybOrderDetailEntity) response;
            // "1" means success, and the fields are filled only when data is present.
            // Any other code goes to UiUtils.updateAndLogin along with the message.
            if (TextUtils.equals(entity.success, "1")) {
                // A success code with no data leaves the page empty rather than failing.
                if (entity.data != null) {
                    initData(entity);
                }
            } else {
                UiUtils.updateAndLogin(entity.success, entity.message, this);
            }
        }
    }

    /**
     * Expects response.data to be non-null; the caller checks this. goodsList may still be null,
     * because the adapter treats null as zero rows.
     */
    private void initData(NybOrderDetailEntity response) {
        NybOrderDetailGoodsListAdapter adapter = new NybOrderDetailGoodsListAdapter(getActivity(), response.data.goodsList);
        lvOrderGoodsDetails.setAdapter(adapter);
        tvOrderNo.setText(response.data.orderCode);
        tvTime.setText(response.data.createTime);
        tvShf.setText(response.data.cdpName);
        tvAddress.setText(response.data.cdpAddress);
        tvLinkName.setText(response.data.cdpUserName);
        tvMobile.setText(response.data.cdpUserTel);


        // 1：待收货 2：已完成 其他：已拒收
        if (!TextUtils.isEmpty(response.data.status)) {
            switch (response.data.status) {
                case "1":
                    tvStatus.setText("待收货");
                    break;
                case "2":
                    tvStatus.setText("已完成");
                    break;
                default:
                    tvStatus.setText("已拒收");
                    break;
            }
        }

        // An empty or null remark shows "无" ("none") instead of a blank line.
        tvRemark.setText(TextUtils.isEmpty(response.data.cdpRemark) ? "无" : response.data.cdpRemark);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_img) {// 点击关闭
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Adapter that draws one ListView row per product in the order. It reads the list it was given
     * and never changes it.
     */
    private class NybOrderDetailGoodsListAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private final List<NybOrderDetailEntity.Product> goodsList;
        private Activity activity;

        public NybOrderDetailGoodsListAdapter(Activity activity,
                                              List<NybOrderDetailEntity.Product> goodsList) {
            this.activity = activity;
            this.goodsList = goodsList;
            mInflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so getView is never called and the null is never
            // read there.
            return goodsList == null ? 0 : goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row only when the ListView has no recycled view to offer. The four child
         * views are cached in a ViewHolder stored as the row's tag, so reuse skips findViewById.
         * Every field is set again on each call, so a recycled row never keeps the previous
         * product's data.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Passing parent with false applies the parent's layout params without attaching
                // the row; the ListView attaches it itself.
                convertView = mInflater.inflate(
                        R.layout.list_item_nyb_order_list_detail, parent, false);
                holder = new ViewHolder();
                holder.ivGoods = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
                holder.tvGoodsName = (TextView) convertView
                        .findViewById(R.id.tv_goods_name);
                holder.tvGoodsSpec = (TextView) convertView
                        .findViewById(R.id.tv_goods_spec);
                holder.tvGoodsAmount = (TextView) convertView
                        .findViewById(R.id.tv_goods_amount);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NybOrderDetailEntity.Product goods = goodsList.get(position);
            // The product's image path and the row's image view are handed to
            // PicassoUtils.loadImg.
            PicassoUtils.loadImg(goods.imgPath, holder.ivGoods);
            holder.tvGoodsName.setText(goods.goodsTitle);
            holder.tvGoodsSpec.setText(goods.spec);
            holder.tvGoodsAmount.setText(goods.amount);


            return convertView;
        }

        /**
         * Holds the child views of one row so a recycled row can be filled without looking them up
         * again.
         */
        class ViewHolder {
            ImageView ivGoods;
            TextView tvGoodsName;
            TextView tvGoodsSpec;
            TextView tvGoodsAmount;
        }
    }
}
