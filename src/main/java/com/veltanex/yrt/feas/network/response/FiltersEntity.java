/*
 * Holds filter groups as data; each Filters has a name, a title and options, and each option
 * (class list) carries text, a data value and a selected flag.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class FiltersEntity extends BaseEntity {

    public List<Filters> data;

    public static class Filters {

        /**
         * Keeps the passed list itself rather than a copy, so later changes to that list show
         * here.
         */
        public Filters(String name, String title, List<list> list) {
            this.name = name;
            this.title = title;
            this.list = list;
        }

        public String name;
        public String title;
        public List<list> list;
    }

    public static class list {

        /**
         * The datta argument is stored in data, and flag is stored in isSelected.
         */
        public list(String text, String datta,boolean flag){
            this.text = text;
            this.data = datta;
            this.isSelected = flag;
        }
        public String text;
        public String data;
        public boolean isSelected;

    }
}
