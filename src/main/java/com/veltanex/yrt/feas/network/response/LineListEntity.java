/*
 * Response holding a list of sales lines, each with its code, name, and the business store code
 * and name it belongs to.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 线路列表
 *
 */
public class LineListEntity extends BaseEntity {

    public List<LineList> data;

    public class LineList{
        public String code;
        public String name;
        public String businessStoreCode;
        public String businessName;
    }
}
