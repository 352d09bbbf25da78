/*
 * Holds ten lists of rule text lines, one list per commission category, plus a small wrapper that
 * pairs a title with a list of lines.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class PartTimeYdFenrunRulesRespEntity extends BaseEntity {

    public DataDTO data;

    public static class DataDTO {
        public List<String> activeBkgeList;
        public List<String> visitSalesBkgeList;
        public List<String> visitBkgeList;
        public List<String> vpoBkgeList;
        public List<String> registrationBkgeList;
        public List<String> ctrctBkgeList;
        public List<String> proBkgeList;
        public List<String> ordBkgeList;
        public List<String> activeSalesBkgeList;
        public List<String> otherBkgeList;
    }

    public static class ListBeanWrapper {
        public String title;
        public List<String> content;

        /**
         * Stores the given list reference as it is, with no copy, so later edits to that list show
         * through content.
         */
        public ListBeanWrapper(String title, List<String> content) {
            this.title = title;
            this.content = content;
        }
    }
}
