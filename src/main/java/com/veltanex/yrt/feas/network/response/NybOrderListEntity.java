/*
 * Order list response in which data.records holds the orders. Each order carries a status code,
 * its own id plus brand-order and approval ids, remark, shipping fields and an image list. Orders
 * are Serializable; the wrapping ResultBean is not.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class NybOrderListEntity extends BaseEntity {
    public ResultBean data;

    public static class ResultBean {

        public List<DataBean> records;

        public static class DataBean implements Serializable {

            public String id;
            public String cdpId;
            public String status;  //     96：暂存  -1：取消  10：待签收 20：待核对  90：待完成  100：已完成 5:待确认签收
            public String orderCode;
            public String remark;
            public String createTime;
            public String rejectReason;//暂存 为未上传
            public String createUser;
            public String purchaseBrandOrderId;// 品牌订单id
            public String purchaseOrderId;// 审批单id
            public String signatureForm;
            public String shippingChannel;
            public String dispatchBill;
            public List<String> imageList;
        }
    }
}
