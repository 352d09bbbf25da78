/*
 * Holds a list of Serializable product beans, and other entities reuse ProListEntity.ProductBean
 * for their goods lists. Each bean carries descriptive, pricing, stock, promotion and selection
 * fields, mostly as strings, plus a list of platform activities. toString flattens a fixed subset
 * of those fields into one string of key=value pairs joined by ampersands.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class ProListEntity extends BaseEntity {

    public List<ProductBean> data;



    public static class ProductBean implements Serializable {

        public String barCode; //商品条码
        public String productCategoryRanking;
        public String boxGaugeDescription; //福利标签
        public String spuName; //名称
        public String productQuality; //保质期
        public String num;
        public String aftercare; //售后关怀
        public String spuSalesUnitName; //最小单位
        public String unitName; //单位名称
        public String spuId;
        public String boxGauge;
        public String unit;
        /*
        * 活动相关
        * */
        public String nowPrice;
        public String buyPrice; //买优惠价
        public String description; //描述
        /**
         * Primitive, so it starts false on each new bean.
         */
        public boolean isSelected; //当前spu是否被选中
        public int limitNumber;//商品限购数量


        public String buyCount; //购买数量
        public String productCategoryId;
        public String productCategoryName; //分类
        public String spuSpecs;
        public String productDate;
        public String taste;
        public String spec;

        public String brandId;
        public String brandName;
        public String tag;


        public String image;

        public String storeCode;
        public String warehouseCode;
        public String platformActivityId;//平台活动id
        public String promotionType;//活动类型
        public String promotionStock;//活动库存量
        public String stockFlag;//是否有库存 1有库存 0无库存
        public String stock; //库存量

        public String totalPrice;
        /**
         * A double beside the string totalPrice; nothing in this class keeps the two in step, so
         * whoever sets one must also update the other.
         */
        public double totalPriceDouble;
        public String type;
        public String details;
        public String id;
        /**
         * A separate field from description above; toString prints only description.
         */
        public String decription;
        public String grossMarginGrade; //商品毛利标识
        public String reminder; //毛利率提醒 备注


        public List<PlatformActivity> platformActivity;

           /**
            * Builds key=value pairs joined by & with no encoding, so a null prints as the text
            * null and an & or = inside a value is left as is. The id field goes out under the key
            * goodsId; for example, spuId 7 and id 9 give ...&spuId=7&...&goodsId=9.
            */
           @Override
        public String toString() {
            return "productQuality=" + productQuality +
                    "&productDate=" + productDate +
                    "&stock=" + stock +
                    "&warehouseCode=" + warehouseCode +
                    "&limitNumber=" + limitNumber +
                    "&promotionType=" + promotionType +
                    "&promotionStock=" + promotionStock +
                    "&stockFlag=" + stockFlag +
                    "&buyCount=" + buyCount +
                    "&unit=" + unit +
                    "&spuSalesUnitName=" + spuSalesUnitName +
                    "&spuSpecs=" + spuSpecs +
                    "&spec=" + spec +
                    "&taste=" + taste +
                    "&brandName=" + brandName +
                    "&brandId=" + brandId +
                    "&spuId=" + spuId +
                    "&tag=" + tag +
                    "&description=" + description +
                    "&image=" + image +
                    "&nowPrice=" + nowPrice +
                    "&buyPrice=" + buyPrice +
                    "&spuName=" + spuName +
                    "&type=" + type +
                    "&goodsId=" + id;
        }

        /**
         * An activity id and name pair, one per entry in platformActivity.
         */
        public static class PlatformActivity implements Serializable{
            public String activityId;
            public String activityName;
        }
    }



}
