/*
 * Mutable flat model with a string getter and setter per field. Every value is a String, including
 * counts and prices, so an unset field stays null and any arithmetic happens in callers. Ordered
 * figures (buyCount, totalPrice) and final figures (finalBuyCount, finalTotalPrice) are kept in
 * separate fields, so setting one pair leaves the other untouched.
 */
package com.veltanex.yrt.feas.network.response;

/**
 * 订单跟踪详情的商品行（由接口数据转换而来）
 */
public class GoodsBean {

    private String goodsImage;
    private String goodsSpec;
    /**
     * Compared as text, so the marker must be set as the string "1"; an Integer source such as
     * OrderStatusDetailBean.ResultBean.Bean.getGoodsType() has to be converted to a String first,
     * and a null Integer must be handled before that.
     */
    private String goodsType; //"1"为赠品
    private String buyCount;
    private String name;
    private String totalPrice;
    private String price;
    private String finalBuyCount;
    private String finalTotalPrice;

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFinalBuyCount() {
        return finalBuyCount;
    }

    public void setFinalBuyCount(String finalBuyCount) {
        this.finalBuyCount = finalBuyCount;
    }

    public String getFinalTotalPrice() {
        return finalTotalPrice;
    }

    public void setFinalTotalPrice(String finalTotalPrice) {
        this.finalTotalPrice = finalTotalPrice;
    }
}
