/*
 * Holds a list of customer entries with id, code, name, address, mobile, a tag list, and an isAdd
 * flag that is false unless set.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class EditCusEntity extends BaseEntity {

    public List<EditCus> data;

    public static class EditCus {
        public String customerId;
        public String customerCode;
        public String customerName;
        public String customerAddress;
        public String customerMobile;
        public boolean isAdd;
        public List<String> customerTags;
    }
}
