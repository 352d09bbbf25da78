/*
 * Same shape as PlatOrderConfirmRespEntity, except that the inner data is a list of DataBean, each
 * bean adds activityTitle, and gift rows add giftType.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class PlatOrderConfirmRespEntityNew extends BaseEntity {


    public ResultBean data;

    public static class ResultBean extends BaseEntityInner{

        /**
         * A list here, where the other confirmation entity holds one object, so callers iterate it
         * and must allow for an empty or null list.
         */
        public List<DataBean> data;

        public static class DataBean implements Serializable {

            public List<ProListEntity.ProductBean> activityGoodsList;
            
            public List<ActivityGiftGoodsListBean> activityGiftGoodsList;

            public String activityId;
            public String activityTitle;
            public String address;
            public String buyCount;
            public String couponId;
            public String couponMoney;
            public String linkMan;
            public String mobile;
            public String orderActualMoney;
            public String orderMoney;
            public String ruleId;

            public static class ActivityGiftGoodsListBean implements Serializable {
                /**
                 * Extra field compared with the other entity's gift row; this code does not
                 * interpret its values.
                 */
                public String giftType;
                public String goodsImg;
                public String goodsTitle;
                public String goodsId;
                public String giftUnit;
                public String giftNum;
            }
        }
    }
}
