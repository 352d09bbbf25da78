/*
 * A response listing code and name pairs, each built through a two-argument constructor.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class BusinessAbodeListRespEntity extends BaseEntity {

    public List<DataBean> data;

    public static class DataBean {

        public String code;
        public String name;

        public DataBean(String code, String name) {
            this.code = code;
            this.name = name;
        }

        /**
         * Returns only the name, so anything that turns these objects into text, such as a list
         * adapter, shows the name.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
