/*
 * Models a server reply that adds, to whatever BaseEntity declares, a list of unsigned-reason
 * records, one per employee entry.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class WxqyyEntity extends BaseEntity {
    public List<ResultBean> data;

    /**
     * Implements Serializable so a record can go through Java serialization; every field,
     * reasonTime included, stays a raw string.
     */
    public static class ResultBean implements Serializable {
        /**
         * 未签理由id
         */
        public String id;

        public String canEidt;
        /**
         * 员工名称
         */
        public String employeeName;
        /**
         * 未签原因
         */
        public String unSignedReason;
        /**
         * 未签原因类型
         */
        public String unSignedType;
        public String employeeNum;
        public String reasonTime;

        public String unSignedTypeName;
    }
}
