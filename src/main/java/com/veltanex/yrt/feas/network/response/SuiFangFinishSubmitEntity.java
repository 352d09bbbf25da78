/*
 * Groups the beans submitted when a visit ends: a store assessment, an employee assessment and a
 * list of store freight lines, tied together by SuiFangFinishSubmit under one follow-visit id.
 * Yes-or-no answers are strings holding 0 or 1. The StoreFreight constructor builds each freight
 * line from a goods entry of SuiFangLogsGoodSpreadDetailRespEntity and attaches a photo path. The
 * entity itself declares no data field.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 拜访结束，提交问卷
 * */
public class SuiFangFinishSubmitEntity extends BaseEntity {


    /**
     * Non-static inner class, so an instance needs an enclosing SuiFangFinishSubmitEntity. The
     * other three beans are static and can be created alone.
     */
    public class SuiFangFinishSubmit {
        public String followVisitId;// 拜访id
        public StoreAssess storeAssess;// 拜访-门店评价Bean
        public EmployeeAssess employeeAssess;// 拜访-职员评价Bean
        public List<StoreFreight> storeFreightList;// 门店下道货明细列表

    }

    // 门店评价Bean
    public static class StoreAssess{
        public String storeId;// 门店id
        public String storeName;// 门店名称
        public String isPerfect;// 是否需要完善资料：0：否，1：是
        public String perfectRemark;// 完善资料说明
        public String perfectSuggest;// 建议
        public String beforeImg;// 完善前照片
        public String afterImg;// 完善后照片
        public String isPriceQualified;// 价格管理是否合格：0：否，1：是
        public String isStockEnough;// 库存适量判断：0：否，1：是
        public String isDisplayNice;// 陈列美观判断：0：否，1：是
        public String isExpiryGoods;// 是否有过期临期商品：0：否，1：是
        /**
         * Store-level flag, separate from the isFreight that each StoreFreight copies from its
         * goods entry.
         */
        public String isFreight;// 是否有下道货：0：否，1：是
    }

    // 员工评价实体类 - 晨夕随访提交到服务器的实体
    public static class EmployeeAssess {
        public String employeeId;// 员工id
        public String storeId;// 门店id
        public String planVisit;// 计划拜访门店
        public String gainOrder;// 有效拜访获取订单
        public String stackManage;// 堆头商品管理
        public String priceMark;// 商品价格管理标识
        public String productKnowledge;// 商品相关知识了解
        public String salesTools;// 释义销售工具
        public String clientCase;// 释义动销案例
        public String profitStory;// 释义利润故事
        public String sellingPointExecute;// 重点卖点执行
        public String expireHandle;// 临期滞销货品处理
        public String otherSuggest;// 其他建议
    }

    // 门店下道货明细列表Bean
    public static class StoreFreight{
        public String barcode;
        public String goodsId;
        public String goodsName;
        public String taste;
        public String picture;
        public String spec;
        public String onlyCoding;
        public String brandId;
        public String brandName;
        public String unitName;
        public String price;
        public String brandCompanyName;
        public String brandCompanyId;
        public String isFreight;
        public String skuCode;
        public String skuId;
        public String freightImg;
        public String deliveryLineId;
        public String cdpId;
        public String deliveryFeeRate;
        public String fee;
        public String minNum;

        /**
         * Copies one goods entry field by field. goodsId fills both skuId and goodsId, and skuCode
         * fills both onlyCoding and skuCode. spuName becomes goodsName and nowPrice becomes price.
         * barcode, deliveryLineId, cdpId, deliveryFeeRate, fee and minNum are not set here and
         * stay null. A null goodListBean throws NullPointerException on the first read.
         */
        public StoreFreight(SuiFangLogsGoodSpreadDetailRespEntity.DataBean.GoodListBean goodListBean, String imgPath) {
            this.skuId = goodListBean.goodsId;
            this.goodsId = goodListBean.goodsId;
            this.goodsName = goodListBean.spuName;
            this.taste = goodListBean.taste;
            this.picture = goodListBean.image;
            this.spec = goodListBean.spec;
            this.onlyCoding = goodListBean.skuCode;
            this.brandId = goodListBean.brandId;
            this.brandName = goodListBean.brandName;
            this.unitName = goodListBean.unitName;
            this.price = goodListBean.nowPrice;
            this.brandCompanyName = goodListBean.brandCompanyName;
            this.brandCompanyId = goodListBean.brandCompanyId;
            this.isFreight = goodListBean.isFreight;
            this.skuCode = goodListBean.skuCode;
            // Stores the photo path as given, with no check, so a null path stays null.
            this.freightImg = imgPath;
        }
    }
}
