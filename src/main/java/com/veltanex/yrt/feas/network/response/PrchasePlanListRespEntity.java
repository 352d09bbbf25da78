/*
 * Holds a list of plan records, each a flat Serializable bean of many string fields covering plan
 * and order codes, warehouse, input and output parties, status flags, times and remarks, plus a
 * list of SKU image strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class PrchasePlanListRespEntity extends BaseEntity {

    public List<DataListBean> data;

    public static class DataListBean implements Serializable {

        public String status;
        public String salesCode;
        public String isDel;
        public String inputId;
        public String createUser;
        public String shippingOrderTime;
        public String id;
        public String createTime;
        public String nybCustomerId;
        public String purchaseQuantity;
        public String inputCdpName;
        public String isShipping;
        public String planCode;
        public String updateTime;
        public String outputId;
        public String purchaseOrderId;
        public String dataSources;
        public String isRemind;
        public String warehouseCode;
        public String warehouseName;
        public String cdpShippingChannel;
        public String updateBy;
        public String outputCdpId;
        public String remark;
        public String receiveOrderTime;
        public String inputCdpId;
        public String nybCustomerName;
        public String skuCount;
        public String warehouseId;
        public String outputCdpName;
        public String orderCode;
        public String mainPlanCode;
        public String mainPlanId;
        /**
         * Separate from status above; both are strings and this code interprets neither.
         */
        public String planStatus;
        public String allotNo;
        public String createBy;

        /**
         * The only list field in the bean; its items are plain strings, and it stays null when
         * never filled.
         */
        public List<String> skuImgs;


        public String cdpDispatchBill; //CDP发货单编号
        public String finishTime;//任务完成时间
        public String isReceiveTimeout;//是否接收超时:0-否,1-是
        public String isShippingTimeout;//是否发货超时:0-否,1-是
        public String cancelCause;//任务取消原因
    }
}
