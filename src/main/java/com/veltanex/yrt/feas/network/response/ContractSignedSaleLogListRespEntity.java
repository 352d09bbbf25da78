/*
 * Holds one data object: a dateRange string plus a skuList of entries giving each SKU's id, name,
 * amount and type as strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class ContractSignedSaleLogListRespEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {

        public String dateRange;
        public List<SkuListBean> skuList;

        public static class SkuListBean {

            public String skuId;
            public String skuName;
            public String amount;
            public String skuType;
        }
    }
}
