/*
 * Lists TDP entries, each with a code and a name. toString returns the name, so an entry shows its
 * name wherever it is rendered as text.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class StockManageTdpListRespEntity extends BaseEntity {

    public List<DataBean> data;

    public static class DataBean {

        /**
         * code	String	示例值:TDP编码
         * name	String	示例值:TDP名称
         */

        public String code;
        public String name;

        /**
         * Returns only the name and leaves out the code. If the name is null, the method returns
         * null.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
