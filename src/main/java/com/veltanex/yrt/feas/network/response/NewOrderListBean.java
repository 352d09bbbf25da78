/*
 * Mutable Serializable row model with a getter and setter for each field, so a builder can fill it
 * piece by piece before handing it on. Its fields mirror DXDOrderListBean.ResultBean.DataBean,
 * with orderCode in place of mainOrderCode, plus type and goodsImages. The goods field reuses
 * DXDOrderListBean's GoodsBean, which is Serializable, so the nested lists survive serialization
 * as long as the concrete List classes put into them are serializable too. Setters store the given
 * references and do not copy them.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表的一行（由代下单列表或建议订单列表转换而来），作为"bean"传给订单详情
 */
public class NewOrderListBean implements Serializable {

    /**
     * Primitive int, so an unset value reads 0 and therefore counts as the 0 kind; a row of any
     * other kind needs setType called explicitly.
     */
    private int type; //0 建议订单，其余为代下单
    private String customerId;
    private String storeName;
    private String orderCode;
    private String orderPrice;
    /**
     * Text here, while OrderTraceListBean.DataBean reports its status as a boxed Integer, so
     * filling this from that model needs a conversion that handles null.
     */
    private String status;
    private String linkMan;
    private String linkPhone;
    private String linkAddress;
    private String odpName;
    private String odpPhone;
    private String createTime;
    private String shareProfit;
    /**
     * Same nesting as the list response: groups inside an outer list. The setter keeps the list it
     * is given, not a copy, so later changes to that list appear here as well.
     */
    private List<List<DXDOrderListBean.ResultBean.DataBean.GoodsBean>> goods;
    private String platOrderId;
    private String yrdOrderMainId;
    private String yrdOrderId;
    private String paymentTypes;
    /**
     * Of the two list models shown, only OrderTraceListBean.DataBean has a goodsImages list; for
     * rows built from DXDOrderListBean this field has no direct source and stays null unless set.
     */
    private List<String> goodsImages; //列表中预览的商品图片

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public String getOdpName() {
        return odpName;
    }

    public void setOdpName(String odpName) {
        this.odpName = odpName;
    }

    public String getOdpPhone() {
        return odpPhone;
    }

    public void setOdpPhone(String odpPhone) {
        this.odpPhone = odpPhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getShareProfit() {
        return shareProfit;
    }

    public void setShareProfit(String shareProfit) {
        this.shareProfit = shareProfit;
    }

    public List<List<DXDOrderListBean.ResultBean.DataBean.GoodsBean>> getGoods() {
        return goods;
    }

    public void setGoods(List<List<DXDOrderListBean.ResultBean.DataBean.GoodsBean>> goods) {
        this.goods = goods;
    }

    public String getPlatOrderId() {
        return platOrderId;
    }

    public void setPlatOrderId(String platOrderId) {
        this.platOrderId = platOrderId;
    }

    public String getYrdOrderMainId() {
        return yrdOrderMainId;
    }

    public void setYrdOrderMainId(String yrdOrderMainId) {
        this.yrdOrderMainId = yrdOrderMainId;
    }

    public String getYrdOrderId() {
        return yrdOrderId;
    }

    public void setYrdOrderId(String yrdOrderId) {
        this.yrdOrderId = yrdOrderId;
    }

    public String getPaymentTypes() {
        return paymentTypes;
    }

    public void setPaymentTypes(String paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public List<String> getGoodsImages() {
        return goodsImages;
    }

    /**
     * Stores the reference as given; an empty list and null are kept distinct, so readers should
     * check for both.
     */
    public void setGoodsImages(List<String> goodsImages) {
        this.goodsImages = goodsImages;
    }
}
