/*
 * Models pallet order submission. data holds a category tree: top categories carry a type and hold
 * second-level groups, and each group lists brands and sub-categories. GoodsInfoBean describes one
 * orderable goods item and is reused by the goods-list and search responses. ShelfPhotoListBean
 * describes one shelf-photo slot and is used by the version response. Each tree node carries a
 * selected flag that starts false.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class HuoPanProductSubmitOrderEntity extends BaseEntity implements Serializable {


    /**
     * data holds only the category tree; goods items come through the separate goods-list and
     * search responses.
     */
    public HuoPanProductSubmitOrder data;

    public class HuoPanProductSubmitOrder implements Serializable {
        /**
         * update_num : 0
         * category_list : [{"categoryId":"6e6244d9b6b84fdaad1d1eb3e225468a","categoryName":"酸奶","type":"SYFL",
         * "selected":true,"category_list":[{"categoryId":"39db3d59864145eba3d8c4d97a8bd911","categoryName":"安慕希","selected":false},
         * {"categoryId":"e71a57e0881a4b1698a84c3622f40c11","categoryName":"谷粒多","selected":false},{"categoryId":"62e698f6190545e7b6799e2a3a4c2bb9","categoryName":"希腊Y","selected":false}]},
         * {"categoryId":"c4a59e6de1bb4c0191fa0639782a3c42","categoryName":"调制乳","type":"ZYMFL","selected":false,"category_list":[{"categoryId":"39db3d59864145eba3d8c4d97a8bd911","categoryName":"安慕希","selected":false},{"categoryId":"62e698f6190545e7b6799e2a3a4c2bb9","categoryName":"希腊Y","selected":false}]},{"categoryId":"2f9ead8c342347adb2db951df29d8e8b","categoryName":"乳制饮品","type":"ZYMFL","selected":false,"category_list":[{"categoryId":"39db3d59864145eba3d8c4d97a8bd911","categoryName":"安慕希","selected":false},{"categoryId":"62e698f6190545e7b6799e2a3a4c2bb9","categoryName":"希腊Y","selected":false}]},{"categoryId":"0f796e2dbef843c4960094190b6dd2ae","categoryName":"营养早餐奶","type":"YYZCF","selected":false,"category_list":[{"categoryId":"39db3d59864145eba3d8c4d97a8bd911","categoryName":"安慕希","selected":false},{"categoryId":"e71a57e0881a4b1698a84c3622f40c11","categoryName":"谷粒多","selected":false},{"categoryId":"62e698f6190545e7b6799e2a3a4c2bb9","categoryName":"希腊Y","selected":false}]},{"categoryId":"e7d81c29c6d744ed8af4e8106a0cec0a","categoryName":"其它乳制品","type":"QTZCF","selected":false,"category_list":[{"categoryId":"39db3d59864145eba3d8c4d97a8bd911","categoryName":"安慕希","selected":false},{"categoryId":"62e698f6190545e7b6799e2a3a4c2bb9","categoryName":"希腊Y","selected":false}]}]
         */

        public List<CategoryBean> categoryList;



    }

    //屏幕和左边区域的分类集合
    public class CategoryBean implements Serializable {
        //父类名称
        public String categoryName;
        public String categoryId;
        /**
         * Second-level groups. In the sample, the same brand id appears under several top
         * categories, so ids are not unique across the tree.
         */
        public List<CategoryInfoVoList> categoryList;

        /**
         * @selected 默认是false
         */
        public boolean selected = false;

        //分类类型
        public String type;
    }
    //右边区域的品类集合
    public class CategoryInfoVoList implements Serializable {
        /**
         * Second-level node. Unlike HuoPanEntity.CategoryInfoVoList, it has no product list, only
         * brands and sub-categories.
         */
        public String categoryId;
        public String categoryName;
        //品牌类
        public List<PinPaiBean> brandList;
        //二级分类
        public List<PinLeiBean> categoryList;
        /**
         * @selected 默认是false
         */
        public boolean selected = false;

    }
    //品牌类
    public static class PinPaiBean implements Serializable {
        /**
         * Static, so lists of it can be built and filled outside a response instance.
         */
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

    //货架照片
    public static class ShelfPhotoListBean {
        /**
         * Photo entries for this slot. The constructor leaves this field null, so set it before
         * reading.
         */
        public List<String> value;
        public String name;
        public boolean haveImg;

        /**
         * Sets only name and haveImg. haveImg is a separate flag and is not derived from value.
         */
        public ShelfPhotoListBean(String name, boolean haveImg) {
            this.name = name;
            this.haveImg = haveImg;
        }
    }

    /**
     * One goods item. Most fields are strings, including prices, stock and counts.
     * totalPriceDouble, stockSort, saleMoney and grossMarginRatio are doubles, limitNumber is an
     * int, and palletFlag and isPalletGoods are booleans. Several keys in the sample, such as
     * taste1, flavor and bulkWeight, have no field here.
     */
    public static class GoodsInfoBean implements Serializable {
        /**
         * id : 001796
         * changePrice : null
         * num : 0
         * tallyType : null
         * spuId : 001796
         * commodityId : 198723
         * spuName : 以纯原味
         * commodityCode : 198723
         * productDate : 1(7天)
         * taste : 法式慢煮
         * tag : 0,0,0,0,0,0,0
         * minPrice : 0.00
         * description : 内附入门套装
         * unit : 斤
         * totalPriceDouble : 0.0
         * productCategoryName : 纯牛奶
         * warehouseCode : null
         * amount : 0
         * brandId : 4
         * nowPrice : 78.00
         * palletFlag : false
         * bulkCategoryId : null
         * description2 :
         * productCategoryId : d378429b784d11e8ad7e525400b783c5
         * details :
         * brandName : 安慕希
         * spuEleStock : null
         * promotionStock :
         * tallyPlanId : null
         * reminder :
         * spec : null
         * spuSpecs : null
         * buyPrice : 65.00
         * spuSalesUnitName : 盒
         * grossMarginGrade : B
         * stock : 0
         * type : null
         * aftercare :
         * platformActivityId : 0
         * isPalletGoods : false
         * totalPrice : 0.0
         * barCode : 301126157008
         * limitNumber : 0
         * warehouseTransportAmount : null
         * spuSugar :
         * flavor :
         * rmb : 65.00
         * taste1 :
         * productCategoryRanking : Y
         * stockSort : 0.0
         * unitName : 盒
         * promotionType :
         * bulkWeight :
         * buyCount : 0
         * saleMoney : 0.0
         * productQuality :
         * stockFlag : 1
         * decription :
         * category_info_vo_list : null
         * bulkLabel : 1
         * buyNum :
         * eleStock : 0
         * grossMarginRatio : 12.0
         */

        public String id;
        public String changePrice;
        public String num;
        public String commodityId;
        public String spuId;
        public String productDate;
        public String tag;
        public String minPrice;
        public String description;
        public String unit;
        public String image;
        /**
         * Numeric counterpart of the string totalPrice; both are 0.0 in the sample. Nothing in
         * this class derives one from the other, so updating one leaves the other as it was.
         */
        public double totalPriceDouble;
        public String productCategoryName;
        public String warehouseCode;

        public String brandId;
        public String nowPrice;
        public String brandName;
        public String promotionStock;
        public String reminder;
        public String spuSalesUnitName;
        public String grossMarginGrade;
        /**
         * stock is text ("0" in the sample), so parse it before any arithmetic or numeric
         * comparison.
         */
        public String stock;
        public String totalPrice;
        public String barCode;
        public String buyCount;
        public String productCategoryId;
        public String stockFlag;
        public String buyNum;
        /**
         * palletFlag and isPalletGoods are separate booleans, both false in the sample; nothing
         * here keeps them in step.
         */
        public boolean palletFlag;
        public String aftercare;
        public String platformActivityId;
        public String spuName;
        public String taste;
        public String type;
        public String buyPrice;
        /**
         * Numeric sort key held apart from the string stock; both are 0 in the sample.
         */
        public double stockSort;
        public double saleMoney;
        public String productQuality;
        /**
         * decription and description are distinct keys, and both appear in the sample, so keep
         * both when mapping.
         */
        public String decription;


        public String tallyType;
        public String spec;
        public String rmb;
        /**
         * grossMarginRatio is a double (12.0 in the sample), while grossMarginGrade is the letter
         * "B"; neither is computed from the other here.
         */
        public double grossMarginRatio;
        public String unitName;
        public String commodityCode;
        public String promotionType;
        public String details;
        public String spuSpecs;
        public String tallyPlanId;
        /**
         * int field, so it reads 0 when never set, which is also the sample's value.
         */
        public int limitNumber;
        public boolean isPalletGoods;
        public String productCategoryRanking;


    }
}
