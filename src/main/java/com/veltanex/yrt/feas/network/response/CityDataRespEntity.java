/*
 * Models a three-level region tree: data lists Province entries, each Province has City children,
 * and each City has District children, all described by key and value strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class CityDataRespEntity extends BaseEntity {


    public List<Province> data;

    /**
     * toString returns value alone, so anything that renders a UnitBean through toString shows "v"
     * for new UnitBean("k", "v").
     */
    public static class UnitBean {

        public String key;
        public String value;

        public  UnitBean(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }


    public static class Province {


        public String key;
        public String value;
        public List<City> childesList;

        public static class City {

            public String key;
            public String value;
            public List<District> childesList;

            public static class District {

                /**
                 * This is the only constructor, so a District cannot be created without a key and
                 * a value.
                 */
                public District(String key, String value) {

                    this.key = key;
                    this.value = value;
                }

                public String key;
                public String value;
                /**
                 * Wildcard-typed, so code can read entries only as Object and cannot add anything
                 * but null.
                 */
                public List<?> childesList;
            }
        }
    }
}
