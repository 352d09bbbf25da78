/*
 * Holds pallet data under data: an update counter, a category tree and a flat pallet product list.
 * The tree runs from top category to second-level groups, and each group holds brands,
 * sub-categories and products. The products use the same PalletBean as palletList, and every tree
 * node and product has a selected flag that starts false.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class HuoPanEntity extends BaseEntity implements Serializable {

    public HuoPanBean data;

    //货盘
    public class HuoPanBean implements Serializable {
        /**
         * int field, so it reads 0 when never set rather than null.
         */
        public int updateNum;
        public List<CategoryBean> categoryList;
        public List<PalletBean> palletList;
    }

    /**
     * Top category node. Its selected flag is set to false in the declaration, which equals the
     * JVM default, so it reads false however the object is built.
     */
    public class CategoryBean implements Serializable {
        public String categoryName;
        public String categoryId;
        public List<CategoryInfoVoList> categoryList;

        /**
         * @selected 默认是false
         */
        public boolean selected = false;

    }

    //产品分类
    public static class PalletBean implements Serializable {
        /**
         * PalletBean is static, so other responses such as HuoPanProductEntity reuse it without an
         * outer instance. categoryId1 to categoryId3, with their names, hold its three category
         * levels.
         */
        public String commodityCode;
        public String rmb;
        public String unit;
        public String brandName;
        public String brandId;
        public String categoryId1;
        public String categoryName1;
        public String categoryId2;
        public String categoryName2;
        public String categoryId3;
        public String categoryName3;
        public String grossMarginGrade;
        public String commodityId;
        public String commodityName;

        /**
         * @selected 默认是false
         */
        public boolean selected = false;

        /***
         * @buyNum  大桶公里送奶需要的Keys
         * @buyPrice
         * @goodsId
         * @productImg
         */
        public String buyNum;
        public String buyPrice;
        public String goodsId;
        public String productImg;


    }


    //二级产品分类
    public class CategoryInfoVoList implements Serializable {
        public String categoryId;

        public String categoryName;
        public List<PinPaiBean> brandList;
        public List<PinLeiBean> categoryList;
        /**
         * Reuses PalletBean, so products in the tree and in palletList share one shape and the
         * same selected flag.
         */
        public List<PalletBean> productList;
        /**
         * @selected 默认是false
         */
        public boolean selected = false;

    }


    //品牌类
    public static class PinPaiBean implements Serializable {

        public String brandId;

        public String brandName;
        /**
         * @selected 默认是false
         */
        public boolean selected = false;


    }


    //二级分类类
    public static class PinLeiBean implements Serializable {
        public String categoryId;

        public String categoryName;
        /**
         * @selected 默认是false
         */
        public boolean selected = false;


    }

}
