/*
 * Lists the staff under the current user. Each entry carries employee code, id, name, organisation
 * code, organisation type and job title.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 查询所辖门店人员信息接口
 * */
public class SubordinateEntity extends BaseEntity {


    public List<ResultBean> data;

    /**
     * A non-static inner class that implements Serializable, so each instance refers to an
     * enclosing SubordinateEntity.
     */
    public class ResultBean implements Serializable {
        public String employeeCode;
        public String employeeId;
        public String employeeName;
        public String employeeOrgCode;
        public String employeeOrgType;
        public String jobTitle;
    }


}
