package com.veltanex.yrt.feas.network.response;

public class StockManageOverviewRespEntity extends BaseEntity {


    public DataBean data;

    public static class DataBean {
        /**
         * availableAmount	String	示例值:可用库存金额
         * availableInventory	String	示例值:可用商品数量
         * totalAmount	number	示例值:总库存金额(可用，待补货)
         * totalInventory	number	示例值:总库存数量(可用，待补货)
         */

        public String availableAmount;
        public String availableInventory;
        /**
         * totalAmount and totalInventory are numbers in the reply but are held as text here. Parse
         * them before use.
         */
        public String totalAmount;
        public String totalInventory;
    }
}
