/*
 * Models a list of tag configuration rows.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class TagConfigListEntity extends BaseEntity {

    public List<TagConfigList> data;

    public static class TagConfigList {
        public String id;
        public String storeType;
        public String tagName;
        public String tagStatus;
        public String createTime;
        public String updateTime;
        /**
         * This is the only boolean field and the only field not of type String, and it starts as
         * false.
         */
        public boolean isSelect;
    }
}
