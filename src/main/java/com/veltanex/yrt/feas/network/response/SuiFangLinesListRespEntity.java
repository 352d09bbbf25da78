/*
 * Lists route lines. Each static, Serializable entry ties an employee id and name to a line id,
 * line number and view name.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class SuiFangLinesListRespEntity extends BaseEntity{

    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String employeeId;
        public String lineId;
        public String lineNum;
        public String viewName;
        public String employeeName;
    }
}
