/*
 * Holds a list of product entries, each with barcode, image, name, spec, amount, a unit and a list
 * of selectable units. Entries are built through the all-field constructor and read through plain
 * getters. The fields are also public, so callers can change them directly.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 商品列表数据
 */
public class LiHuoSpuListEntity extends BaseEntity {

    public List<ResultBean> data;

    public static class ResultBean {

        public String barCode;
        public String image;
        public String skuName;
        public String spec;
        public String amount;
        public String unit;
        public List<String> selUnits;

        /**
         * Takes the seven values in field order. selUnits stores the given list reference, so
         * later changes to that list show through getSelUnits.
         */
        public ResultBean(String barCode, String image, String skuName, String spec, String amount, String unit, List<String> selUnits) {
            this.barCode = barCode;
            this.image = image;
            this.skuName = skuName;
            this.spec = spec;
            this.amount = amount;
            this.unit = unit;
            this.selUnits = selUnits;
        }

        public String getBarCode() {
            return barCode;
        }

        public String getImage() {
            return image;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getSpec() {
            return spec;
        }

        public String getAmount() {
            return amount;
        }

        public String getUnit() {
            return unit;
        }

        public List<String> getSelUnits() {
            return selUnits;
        }
    }
}
