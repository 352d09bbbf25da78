/*
 * Same three-level menu as ProMenuDssEntity, but wrapped in a result object with an int code, and
 * first-level entries use id, sortno and categoryName where that entity uses menuId, sequence and
 * menuName.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class ProMenuEntity extends BaseEntity {
    public ResultBean result;


    public static class ResultBean implements Serializable {
        public int code;

        public List<FirstLevelMenuBean> data;
    }


    public static class FirstLevelMenuBean implements Serializable {
        public String sortno;
        public String type;
        public String id;
        public String categoryName;
        /**
         * Uses the leaf brand type directly at the first level, so brands can sit on a first-level
         * entry without a second-level category.
         */
        public List<SecondLevelMenuBean.ThirdLevelMenuBean> brandDtoList;

        public List<SecondLevelMenuBean> categoryList;

        public static class SecondLevelMenuBean implements Serializable {
            public String id;
            public String name;
            public List<ThirdLevelMenuBean> brandDtoList;

            public static class ThirdLevelMenuBean implements Serializable {
                public boolean isSelect;
                public String id;
                public String name;
                public Object packing;
                public Object taste;
                public Object spec;
            }
        }
    }
}
