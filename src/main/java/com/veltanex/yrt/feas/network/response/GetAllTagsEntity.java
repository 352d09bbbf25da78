/*
 * Holds one data object with tags, a remark, a store image and the last visit time; each tag has a
 * subTagList of SubTag choices with their own selectVal flags, plus a selectId list of strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class GetAllTagsEntity extends BaseEntity {

    public GetAllTags data;

    public class GetAllTags {
        public List<Tags> tags;
        public String remark;
        public String storeImg;
        public String lastVisitTime;
    }

    /**
     * Static, unlike GetAllTags and SubTag, so a Tags can be created without an enclosing entity.
     */
    public static class Tags {
        public String id;
        public String type;
        public String tagName;
        public String subtagText;
        public String createUser;
        public List<SubTag> subTagList;
        public List<String> selectId;
    }

    public class SubTag {
        public String tagName;
        public String id;
        public boolean selectVal;
    }
}
