/*
 * Detail of one purchase order. It has header fields for the store, contact, remark and status,
 * plus a goodsList of products. Each Product repeats ordering-store and user data alongside goods
 * fields such as barcode, spec, unit, taste and stock, all as strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class NybOrderDetailEntity extends BaseEntity {
    public NybOrderDetail data;

    public class NybOrderDetail {
        public String createTime;
        public String orderCode;
        public String cdpName;
        public String cdpRemark;
        public String status;
        public String cdpUserName;
        public String cdpAddress;
        public String cdpUserTel;

        /**
         * Null when no goods were received, so check it before iterating.
         */
        public List<Product> goodsList;
    }

    public class Product {
        public String id;  //商品id
        public String goodsId;
        public String purchaseOrderId;
        public String amount;
        public String barcode;
        public String nybUserId;
        public String goodsTitle;
        public String spec;
        public String unitId;
        public String unitName;
        public String imgPath;
        public String taste;
        /**
         * Separate from the header's cdpRemark; the two are not linked in this class.
         */
        public String cdpRemark;
        public String examiningReport;
        public String dateProduct;
        public String availableStock; //有效库存
        public String regionVal; //地市
        public String cdpId; //采购门店
        public String cdpName; //采购门店名称
        public String colaNum;  //→1:C类0：B类-1:A类
        public String updateTime;
        public String cdpOrderId;
        public String isDel;
        public String createTime;
        public String nybUserName;
    }
}
