/*
 * Models a three-level province, city and district tree in which each node has a display label and
 * a value, and the upper two levels also hold a child list.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * @Description: pcd选择器使用
 */
public class PcdListRespEntity extends BaseEntity {


    public List<ProvinceBean> result;

    public static class ProvinceBean{

        public String label;
        public String value;
        public List<CityBean> child;

        public static class CityBean {

            public String label;
            public String value;
            public List<DistrictBean> child;

            /**
             * Sets only label and value and leaves child null, so a city built here has no
             * districts until that list is assigned.
             */
            public CityBean(String label, String value) {
                this.label = label;
                this.value = value;
            }

            public static class DistrictBean {

                public String label;
                public String value;

                public DistrictBean(String label, String value) {
                    this.label = label;
                    this.value = value;
                }
            }
        }
    }
}
