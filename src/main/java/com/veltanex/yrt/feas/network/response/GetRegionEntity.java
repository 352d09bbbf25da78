/*
 * Holds data as a list of area entries, each an area code and an area name.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class GetRegionEntity extends BaseEntity{
    public  List<ProvinceList> data;
    public   static  class ProvinceList{
        public   String areaCode;
        public   String areaName;
    }
}
