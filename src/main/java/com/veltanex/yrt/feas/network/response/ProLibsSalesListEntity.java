/*
 * Flat list of code and name pairs with public fields and a two-argument constructor for building
 * entries by hand; toString returning name lets a list adapter show the name while the code stays
 * on the object.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 门店业务（营业所）列表
 */
public class ProLibsSalesListEntity extends BaseEntity {
    public List<ProLibsSalesList> data;

    public static class ProLibsSalesList {
        public String code;
        public String name;

        public ProLibsSalesList() {
        }

        public ProLibsSalesList(String code, String name) {
            this.code = code;
            this.name = name;
        }

        /**
         * ArrayAdapter中显示name
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
