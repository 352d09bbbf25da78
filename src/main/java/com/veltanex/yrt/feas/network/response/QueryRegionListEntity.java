/*
 * Models the region-list response, where each region has an id, a name and a warehouse code.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 *
 * 区域列表
 * */
public class QueryRegionListEntity extends BaseEntity {

    public List<QueryRegionList> data;

    /**
     * Non-static inner class, so an instance is tied to an enclosing QueryRegionListEntity.
     */
    public class QueryRegionList {
        public String id;// id
        public String name;// 名称
        public String warehouseCode;// 编号 - 也就是区域id
    }
}
