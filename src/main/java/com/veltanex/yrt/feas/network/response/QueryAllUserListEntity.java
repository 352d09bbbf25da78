/*
 * Carries the list of all users, each reduced to a display name and an employee code.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class QueryAllUserListEntity extends BaseEntity{
    /**
     * 获取所有用户列表 - 负责人、客户经理
     * */
    public List<QueryAllUser> data;
    public static class QueryAllUser{
        public String name;// 名字
        public String employeeCode;// 工号

        /**
         * Stores both values exactly as passed, with no null checks, so callers can also create
         * entries directly.
         */
        public QueryAllUser(String name, String employeeCode) {
            this.name = name;
            this.employeeCode = employeeCode;
        }
    }
}
