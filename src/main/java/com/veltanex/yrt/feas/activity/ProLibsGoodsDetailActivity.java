/*
 * Shows one product at a time from a list fetched for a goods id and business code, and lets the
 * user mark each product as learned before stepping to the next. requestData sends
 * PRO_LIBS_STORE_GOODS_DETAIL; onHttpSuccess stores the returned list, and initData renders the
 * entry at position. The submit text sends PRO_LIBS_LEARN_GOODS for the current entry; each
 * success moves position forward until the last entry. isRefresh records whether a product that
 * was not yet learned has been confirmed, and onDestroy then posts two refresh events over
 * EventBus.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.fragment.CusListFragment;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.LearnGoodsEntity;
import com.veltanex.yrt.feas.network.response.ProLibsProListEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ProLibsGoodsDetailActivity extends BaseHttpActivity {
    /**
     * Extra key for the goods id, which is sent as "goodsId" in the detail request.
     */
    public static final String GOODS_ID = "ProLibsGoodsDetailActivity_GOODS_ID";

    @BindView(R.id.tv_goods_yx)
    TextView tv_goods_yx;// 已学
    @BindView(R.id.iv_goods_pic)
    ImageView iv_goods_pic;// 商品图片
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;// 商品名称
    @BindView(R.id.tv_goods_desc)
    TextView tv_goods_desc;// 商品描述

    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;// 售价
    @BindView(R.id.tv_goods_spec)
    TextView tv_goods_spec;// 规格
    @BindView(R.id.tv_goods_unit)
    TextView tv_goods_unit;// 销售单位
    @BindView(R.id.tv_goods_box)
    TextView tv_goods_box;// 箱容
    @BindView(R.id.tv_goods_stock)
    TextView tv_goods_stock;// 库存
    @BindView(R.id.tv_goods_date)
    TextView tv_goods_date;// 生产日期

    @BindView(R.id.tv_goods_submit)
    TextView tv_goods_submit;// 我已学习该商品信息
    @BindView(R.id.iv_goods_shopping)
    ImageView iv_goods_shopping;// 购物车

    /**
     * Filled only from a successful detail response; it is cleared first, so a repeated response
     * replaces the entries instead of appending to them.
     */
    private List<ProLibsProListEntity.ProductBean> productBeanList = new ArrayList<>();
    /**
     * Set by initData to the entry at position. The learn handler reads it before calling initData
     * again, so at that point it still refers to the product just submitted.
     */
    private ProLibsProListEntity.ProductBean item;// 商品信息
    /**
     * Index into productBeanList of the product shown; it only increases and stops at the last
     * index.
     */
    private int position = 0;// 第几个商品

    /**
     * Becomes true once a product whose isLearn was "0" is confirmed learned; onDestroy reads it
     * to tell other screens to reload.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_libs_detail);
        setActionBarTitle("商品详情");

        // Binding must come before initView, because initView sets listeners on the bound views.
        ButterKnife.bind(this);

        initView();
        requestData(getIntent().getStringExtra(GOODS_ID));
    }

    private void initView() {

        tv_goods_submit.setOnClickListener(v -> {

            // Before the detail response arrives the list is empty, so a tap sends nothing.
            if (productBeanList != null && productBeanList.size() > 0) {
                requestDataLearnGoods(productBeanList.get(position).id);
            }

        });

        iv_goods_shopping.setOnClickListener(v -> {
            if (UiUtils.isClickEnable) {
                UiUtils.continuousClicks();
                // Opens GeneralSubActivity and passes the customer list fragment's class name, a
                // title and a show-title flag as extras.
                Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                intent.putExtra("key_title", "选择客户");
                intent.putExtra("key_class", CusListFragment.class.getName());
                intent.putExtra("CusListFragment_SHOW_TITLE", "true");
                UiUtils.startActivity(getActivity(), intent);
            }
        });
    }

    /**
     * 请求网络数据
     *
     * @param goodsId
     */
    private void requestData(String goodsId) {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        // businessCode is read from the extra set by the product list screen; both requests send
        // this same pair of keys.
        params.put("businessCode", getIntent().getStringExtra("ProductLibsActivity_BUSINESS_CODE"));
        new RSAUploadTask(Protocol.ProtocolType.PRO_LIBS_STORE_GOODS_DETAIL, params, ProLibsProListEntity.class).execute();
        setProgressShown(true);
    }

    /**
     * 我已学习该商品信息
     *
     * @param goodsId
     */
    private void requestDataLearnGoods(String goodsId) {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);// ProLibsProListEntity.ProductBean.id（商品ID）
        params.put("businessCode", getIntent().getStringExtra("ProductLibsActivity_BUSINESS_CODE"));
        new RSAUploadTask(Protocol.ProtocolType.PRO_LIBS_LEARN_GOODS, params, LearnGoodsEntity.class).execute();
        setProgressShown(true);
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object result) {
        super.onHttpSuccess(protocolType, result);

        // The two protocol checks are independent, so this one callback serves both request types.
        if (protocolType.equals(Protocol.ProtocolType.PRO_LIBS_STORE_GOODS_DETAIL)) {
            ProLibsProListEntity proListEntity = (ProLibsProListEntity) result;

            // Any code other than "0" goes to UiUtils.updateAndLogin with the server message; a
            // "0" with empty data leaves the screen as it was.
            if (TextUtils.equals(proListEntity.code, "0")) {
                if (proListEntity.data != null && proListEntity.data.size() > 0) {

                    productBeanList.clear();
                    productBeanList.addAll(proListEntity.data);
                    initData();// 初始化界面数据

                    // With learnNum 3 the label gains the suffix "（已学习3个商品）"; with 0 it shows the
                    // plain label.
                    tv_goods_submit.setText(productBeanList.get(position).learnNum > 0 ? "我已学习该商品信息（" + "已学习" +
                            productBeanList.get(position).learnNum + "个商品）" : "我已学习该商品信息");
                }
            } else {
                UiUtils.updateAndLogin(proListEntity.code, proListEntity.message, this);
            }
        }

        if (protocolType.equals(Protocol.ProtocolType.PRO_LIBS_LEARN_GOODS)) {
            LearnGoodsEntity learnGoodsEntity = (LearnGoodsEntity) result;

            if (TextUtils.equals(learnGoodsEntity.code, "0")) {

                // Only a product that was not yet learned sets isRefresh; submitting one already
                // learned does not.
                if (TextUtils.equals("0", item.isLearn)) {
                    isRefresh = true;
                }

                // With 4 products, a success at position 3 shows the completion notice and stays
                // put, while a success at position 1 moves to 2 and re-renders.
                if (position == productBeanList.size() - 1) {
                    UiUtils.showCrouton(getActivity(), "该品牌/分类商品已经全部学习完成，请返回商品列表，从新选择分类或品牌。");
                } else {
                    position++;
                    initData();
                }

                // The count comes from the learn response and is updated whether or not position
                // advanced.
                tv_goods_submit.setText(learnGoodsEntity.data.learnNum > 0 ? "我已学习该商品信息（" + "已学习" + learnGoodsEntity.data.learnNum +
                        "个商品）" : "我已学习该商品信息");

            } else {
                UiUtils.updateAndLogin(learnGoodsEntity.code, learnGoodsEntity.message, this);
            }
        }
    }

    /**
     * 初始化界面数据
     */
    private void initData() {
        if (productBeanList != null && productBeanList.size() > 0) {

            item = productBeanList.get(position);

            // The "learned" marker is hidden only for "0"; any other value, null included, shows
            // it.
            if (TextUtils.equals("0", item.isLearn)) {
                tv_goods_yx.setVisibility(View.GONE);
            } else {
                tv_goods_yx.setVisibility(View.VISIBLE);
            }

            PicassoUtils.loadImg(item.image, iv_goods_pic, R.drawable.morentu);

            String tagName;
            // The name is HTML-escaped because tagName is parsed as HTML below, so characters such
            // as < in a name show literally.
            String name = item.spuName == null ? null : TextUtils.htmlEncode(item.spuName);

            // A tag of "0" adds one icon, "1" adds the other, and any other non-empty value adds
            // both; an empty tag adds none. Each img src carries a drawable resource id as a
            // decimal string.
            if (TextUtils.isEmpty(item.tag)){
                tagName = name;
            } else {
                if (TextUtils.equals(item.tag, "0")){
                    tagName = "<img src='"+R.drawable.xinpin+"'>  "+name;
                } else {
                    if (TextUtils.equals(item.tag, "1")){
                        tagName = "<img src='"+R.drawable.rexiao+"'>  "+name;
                    } else {
                        tagName = "<img src='"+R.drawable.xinpin+"'>  "+"<img src='"+R.drawable.rexiao+"'>  "+name;
                    }

                }

            }

            tv_goods_name.setText(Html.fromHtml(tagName, source -> {
                // The image getter turns src back into that resource id; the bounds add 5 px to
                // each side length, so a 40×20 icon is drawn at 45×25.
                int id = Integer.parseInt(source);
                Drawable d = ContextCompat.getDrawable(mContext, id);
                d.setBounds(0, 0, d.getIntrinsicWidth() + 5, d.getIntrinsicHeight() + 5);
                return d;
            }, null));

            tv_goods_desc.setText(item.description);

            // An empty price clears the field; otherwise PriceTool formats the price together with
            // the sales unit.
            if (TextUtils.isEmpty(item.nowPrice)) {
                tv_goods_price.setText("");
            } else {
                PriceTool.scaleFormat(item.nowPrice, tv_goods_price, item.spuSalesUnitName);
            }

            tv_goods_spec.setText(item.spuSpecs);
            tv_goods_unit.setText(item.spuSalesUnitName);
            tv_goods_box.setText(item.boxGauge);
            // Stock and unit are joined with no space, so a stock of 12 and a unit of "box" give
            // "12box".
            tv_goods_stock.setText(item.stock+item.spuSalesUnitName);
            tv_goods_date.setText(item.productDate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The events are plain strings, so subscribers must match these exact values.
        if (isRefresh) {
            EventBus.getDefault().post("ProductLibsFragment_REFRESH");
            EventBus.getDefault().post("ProductLibsSearchActivity_REFRESH");
        }
    }
}
