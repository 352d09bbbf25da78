/*
 * A three-level response shape. A plan header with counts, status and reason strings holds a list
 * of groups keyed by tdpId, and each group holds its goods lines. All nested types are static, so
 * goods lines can be created and passed around without an enclosing response, as the bean classes
 * in this package do. Counts, prices and quantities are strings; confirmPurchaseQuantity is the
 * only int.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class ApiCreateAreaPurchasePlanDataRespEntity extends BaseEntity {

    public DataDTO data;

    public static class DataDTO {

        public String purchasePlanCode;
        public String purchasePlanId;
        public String purchaseCount;
        public String skuCount;
        public String planStatus;
        /**
         * A header-level list of reason strings; each goods line also carries its own single
         * withoutPurchaseReason.
         */
        public List<String> withoutPurchaseReasonArr;
        public List<TdpArrDTO> tdpArr;

        public static class TdpArrDTO {

            public String tdpId;
            public String tdpName;
            public String purchaseCount;
            public String skuCount;
            public List<GoodsListDTO> goodsList;

            public static class GoodsListDTO {

                public String id;
                public String skuId;
                public String productImg;
                public String skuName;
                public String category1Id;
                public String category2Id;
                public String category3Id;
                public String category1Name;
                public String category2Name;
                public String category3Name;
                /**
                 * A primitive int, so a line that lacks this value reads 0. It can be changed in
                 * place as a number, unlike the string quantities beside it.
                 */
                public int confirmPurchaseQuantity;
                public String salesCode;
                public String salesName;
                public String brandId;
                public String brandName;
                public String settlementPrice;
                public String stockQuantity;
                public String saleableQuantity;
                public String planAreaId;
                public String category1Sort;
                public String category2Sort;
                public String category3Sort;
                public String withoutPurchaseReason;
                public String suggestStockQuantity;
                /**
                 * Goods lines repeat the tdpId and tdpName of their group, so a line still names
                 * its group after it is taken out of the list.
                 */
                public String tdpId;
                public String tdpName;
                public String goodsScope;
                public String necessityType;
                public String stockAmount;
                public String stockLowerLimit;
                public String stockUpperLimit;
                public String last30SalesQuantity;
                public String nearExpiredQuantity;
                public String expiredQuantity;
                public String unsalableDays;
                public String cooperationType;
                public String brandCustomerId;
                public String brandCustomerCode;
                public String brandCustomerName;
            }
        }
    }
}
