/*
 * Holds sales statistics: today's sales, an agency fee and two lists that share SpuBean, one for
 * single products and one for packages.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class SaleStatisticsEntity extends BaseEntity{

    public SaleStatisticsBean data;

    public class SaleStatisticsBean implements Serializable{

        public String todaySales;//今日销售
        public String leasedMoney;//代理费
        public List<SpuBean> spuList;//单品
        /**
         * Reuses SpuBean, so package entries use the same fields as single products.
         */
        public List<SpuBean> packageList;//餐包



    }

    public class SpuBean implements Serializable{

        public String brandName;
        public String goodsAmount;
        public String id;
        public String image;
        public String nowPrice;
        public String spec;
        public String spuName;
        public String surplusAmount;
        public String surplusPrice;
        public String taste;
        public String unitName;
        /**
         * Filled for package entries; this is the field that carries the package name.
         */
        public String cdpName;//菜品包名称

    }
}
