/*
 * Response for a manager's profit-share overview. Its figures reuse the part-time rep overview
 * DTO, and empList lists reps with their codes.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 分润页面概览返回数据
 */
public class ManagerFenrunOverLookRespEntity extends BaseEntity {

    public DataDTO data;

    public static class DataDTO {
        public PartTimeYdFenrunOverLookRespEntity.DataDTO bkgeDTO;     //业代数据
        public List<EmpListDTO> empList;

        /**
         * Two reps with the same name print alike through toString; only employeeCode tells them
         * apart.
         */
        public static class EmpListDTO {
            public String name;  //姓名
            public String employeeCode;  //业代code

            /**
             * Note the argument order: employee code first, then name.
             */
            public EmpListDTO(String employeeCode, String name) {
                this.employeeCode = employeeCode;
                this.name = name;
            }

            /**
             * toString() 返回 name 的值，而不是对象地址
             * @return 姓名
             */
            @Override
            public String toString() {
                return name;
            }
        }

    }
}
