/*
 * Lists leased-goods orders for audit. Each entry holds order code, status, user, money fields and
 * reasons as strings, and the entry type is Serializable.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class LeasedGoodsOrderAuditListEntity extends BaseEntity {

    public List<LeasedGoodsOrderAuditBean> data;

    public class LeasedGoodsOrderAuditBean implements  Serializable{

        public String id;
        public String userId;
        /**
         * discountMoney, orderMoney and leasedMoney are separate strings; this class derives none
         * of them from the others.
         */
        public String discountMoney;
        public String rejectReason;
        public String updateTime;
        public String businessCode;
        public String parentId;
        public String orderCode;
        public String createTime;
        public String orderStatus;
        public String userName;
        public String orderMoney;
        public String leasedMoney;
        public String leasedReason;

    }


}
