/*
 * Models a list response in which each DataBean pairs a record id and a guide's name and brand
 * with the goods attached to that record. GoodListBean is also reused as the item type of
 * SuiFangStoreGoodsRespEntity, so changing its fields changes both responses.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class SuiFangLogsGoodSpreadDetailRespEntity extends BaseEntity{

    public List<DataBean> data;

    public static class DataBean implements Serializable{
        public String id; //随访记录Id
        public String nickName; //导购名字
        public String brandName; //导购品牌

        public List<GoodListBean> goodList;

        public static class GoodListBean implements Serializable{
            public String goodsImgPath;
            public String goodsId;
            public String skuId;
            public String skuCode;
            public String goodsTitle;
            public String nowPrice;
            public String stockFlag;
            public String spec;
            public String unitName;
            public String taste;
            public String type;
            public String isFreight;
            public String id;
            public String brandCompanyName;
            public String brandName;
            public String brandId;
            public String brandCompanyId;
            public String description;
            public String image;
            public String spuName;
            /**
             * This is the only list-typed field of a goods item. Every other value, including
             * nowPrice and stockFlag, is a String and must be parsed by any caller that needs a
             * number.
             */
            public List<String> freightImgs;
        }
    }
}
