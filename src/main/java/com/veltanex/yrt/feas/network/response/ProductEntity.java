/*
 * Holds a list of Serializable product rows with ids, codes, amounts, spec and units as strings,
 * three int stock figures and a selection flag.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class ProductEntity extends BaseEntity {

    public List<Product> result;

    public static class Product implements Serializable {

        public String skuId;
        public String unCode;
        public String amt;
        public String num;
        public String content;
        public String btNum;
        /**
         * This and the next two fields are primitive ints that read 0 when not filled, unlike the
         * string amounts above.
         */
        public int storeAmount;
        public int brokenAmount;
        public int longStoreAge;
        public String title;
        public String spec;
        public String tempUnit;
        public String eaNum;
        public String vrkme;
        public boolean isSelected;
        public String id;
        public String name;
        public String price;
        public String carNum;
        public String picture;//图片URL地址

    }


}
