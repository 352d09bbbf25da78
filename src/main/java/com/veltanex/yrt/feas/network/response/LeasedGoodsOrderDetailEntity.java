/*
 * Holds the detail of one leased-goods order. It carries the same header fields as the audit list
 * entries, minus the user name, plus goodsAmount and a goods list.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class LeasedGoodsOrderDetailEntity extends BaseEntity {
    public LeasedGoodsOrderDetail data;

    public class LeasedGoodsOrderDetail implements Serializable {

        public String id;
        public String userId;
        public String discountMoney;
        public String rejectReason;
        public String updateTime;
        public String businessCode;
        public String parentId;
        public String orderCode;
        public String createTime;
        public String orderStatus;
        public String orderMoney;
        public String leasedMoney;
        public String goodsAmount;
        public String leasedReason;
        /**
         * Goods lines reuse OrderDetailGoodsEntity.OrderDetailBean, so changes to that class also
         * reach this response.
         */
        public List<OrderDetailGoodsEntity.OrderDetailBean> goodsList;
    }


}
