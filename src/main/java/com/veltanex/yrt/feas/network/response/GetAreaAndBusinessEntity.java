/*
 * Two-level tree model: each ResultBean has a code, a name and a childrenList of the same type, so
 * one class serves both levels; toString returns name, so a picker shows it, and it returns null
 * when name is unset.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 业务区域（一级）及其下的营业所（二级）
 */
public class GetAreaAndBusinessEntity extends BaseEntity {
    public List<ResultBean> data;

    public static class ResultBean {
        public String code;
        public String name;
        public List<ResultBean> childrenList;

        public ResultBean() {
        }

        public ResultBean(String code, String name) {
            this.code = code;
            this.name = name;
        }

        /**
         * 选择器中显示name
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
