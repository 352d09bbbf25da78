/*
 * Models an order confirmation payload nested as data.data: one DataBean with activity goods, gift
 * goods, and coupon, contact, address and money fields as strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class PlatOrderConfirmRespEntity extends BaseEntity {

    public ResultBean data;

    public static class ResultBean extends BaseEntityInner {

        public DataBean data;

        public static class DataBean implements Serializable {

            public List<ActivityGiftGoodsListBean> activityGiftGoodsList;
            /**
             * Typed as ProListEntity.ProductBean, so that class's fields and toString apply to
             * each activity good.
             */
            public List<ProListEntity.ProductBean> activityGoodsList;

            public String activityId;
            public String address;
            public String buyCount;
            public String couponId;
            public String couponMoney;
            public String linkMan;
            public String mobile;
            public String orderActualMoney;
            public String orderMoney;
            public String ruleId;

            /**
             * One gift row: image, title, id, count and unit, all strings.
             */
            public static class ActivityGiftGoodsListBean implements Serializable {
                public String goodsImg;
                public String goodsTitle;
                public String goodsId;
                public String giftNum;
                public String giftUnit;
            }
        }
    }
}
