/*
 * Order history response holding a list of orders. Each order carries codes from two ordering
 * sources, store and warehouse, money and payment fields, status, refund and return details,
 * delivery contact and images. Each order is Serializable.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 历史订单实体
 *
 */
public class OrderListEntity  extends BaseEntity {
    public List<ResultBean> data;

    public static class ResultBean implements Serializable {
        public String orderCode;  //易订货订单号
        public String code;      //易简订货订单号
        public String typeForReturn;
        public String storeName;
        public String warehouseName;//订货单位
        public String orderId;
        public String postAddress;
        public String createTime;
        /**
         * Money fields are strings, so parse them before doing arithmetic.
         */
        public String orderMoney;
        public String payMoney;
        public String payType;
        public String status;   //主单状态 2:已审核, 9:已发货, 10:已签收,11:已入库, 1:待审核  -1:已取消  -2：待上传
        public String statusName;
        public String remark;
        public String postName;

        public String postPhone;
        public String linkPhone;
        public String discountMoney;
        public String couponMoney;
        public String refundStatus;
        public String returnStatus;
        public String returnOrderCode;
        public String payStatus;
        public String reasonReject;
        public String deliveryOrNot;
        public String storeCode;

        public String deliveryMobile;
        public String deliveryName;
        public String applyTime;
        public String orderSource;  //1 易订货 2 易简订货
        public String sourceOrderCode; // 源订单号

        /**
         * isShowCancelFlag and isShowAudit start false unless the received data sets them. Nothing
         * here derives them from status.
         */
        public boolean isShowCancelFlag;
        public boolean isShowAudit;
        public List<String> imageList;
    }
}
