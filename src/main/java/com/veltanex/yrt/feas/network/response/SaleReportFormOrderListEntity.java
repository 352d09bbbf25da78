/*
 * Models a sales order list. Each order carries store, user, payment and status fields and a list
 * of detail lines. Both the order and its lines implement Serializable, so an order can be passed
 * along with its details attached. Both are non-static inner classes of the entity.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

//销量订单列表
public class SaleReportFormOrderListEntity extends BaseEntity{


    public List<SaleReportFormOrderListBean> data;

    /**
     * Implements Serializable, as does DetailsBean, the element type of its details list.
     */
    public class SaleReportFormOrderListBean implements Serializable {

        public String brandNames;
        public String distributionOrderCode;
        public String distributionOrderStatus;
        public String id;
        public String orderSource;
        public String payMoney;
        public String payType;
        public String storeCode;
        public String storeName;
        public String userId;
        public String userName;
        public List<DetailsBean> details;

    }

    /**
     * One goods line of an order: name, brand, flavour, packing, specification, image, amount,
     * paid money, unit and remark.
     */
    public class DetailsBean implements Serializable {

        public String brandName;
        public String goodsAmount;
        public String goodsFlavor;
        public String goodsImage;
        public String goodsName;
        public String goodsPacking;
        public String goodsSpecifications;
        public String payMoney;
        public String remark;
        public String unit;
    }


}
