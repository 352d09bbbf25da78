/*
 * Wraps the list of nearby visit records found while locating or navigating on the map. The
 * constructor stores the list and the getter returns that same list.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 地图附近客户实体
 *
 */
public class MapDataEvent {
    public List<VisitlistEntity.Visit> customerList;    //定位导航时附近的客户

    public MapDataEvent(List<VisitlistEntity.Visit> customerList) {
        this.customerList = customerList;
    }

    public List<VisitlistEntity.Visit> getCustomerList() {
        return customerList;
    }
}
