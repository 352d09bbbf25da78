/*
 * Models a list of goods under result.data. Here ResultBean carries its own int code instead of
 * extending BaseEntityInner as the other result-wrapped responses do.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class TopListGoodsRespEntity extends BaseEntity{

    public ResultBean result;

    public static class ResultBean {

        public int code;
        public List<DataBean> data;

        public static class DataBean {

            public String odpId;
            public String skuId;
            /**
             * price, redPackage and minNum are primitives, so they default to 0 and never hold
             * null, unlike the String fields.
             */
            public double price;
            public String isCola;
            public String unitName;
            public String goodsSource;
            public String picture;
            public String brand;
            public double redPackage;
            public String spec;
            public String onlyCoding;
            public String status;
            public String barcode;
            public String taste;
            public String name;
            public String id;
            public int minNum;
        }
    }
}
