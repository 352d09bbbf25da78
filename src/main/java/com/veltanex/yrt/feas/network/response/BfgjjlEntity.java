/*
 * A response whose data is a list of serializable string records holding record text, employee
 * name and number, time, id and canEidt.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class BfgjjlEntity extends BaseEntity {

    public List<ResultBean> data;

    public static class ResultBean implements Serializable {

        public String followRecord;
        public String employeeName;
        public String employeeNum;
        public String followTime;
        public String id;
        public String canEidt;
    }
}
