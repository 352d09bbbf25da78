/*
 * Models a three-level menu: first-level entries hold category lists and a brand list,
 * second-level entries hold their own brand lists, and the third level is the brand leaf with a
 * selection flag.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class ProMenuDssEntity extends BaseEntity {

    public List<FirstLevelMenuBean> result;

    public static class FirstLevelMenuBean implements Serializable  {

        public String sequence;
        public String type;
        public String menuName;
        public String menuId;
        public List<SecondLevelMenuBean.ThirdLevelMenuBean> brandDtoList;
        public List<SecondLevelMenuBean> categoryList;

        public static class SecondLevelMenuBean implements Serializable  {
            public String id;
            public String name;
            public List<ThirdLevelMenuBean> brandDtoList;

            public static class ThirdLevelMenuBean implements Serializable   {

                public boolean isSelect;
                public String id;
                public String name;
                /**
                 * Typed as Object, as are taste and spec, so callers must check the runtime type
                 * before use.
                 */
                public Object packing;
                public Object taste;
                public Object spec;

            }
        }
    }
}
