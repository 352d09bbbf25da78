/*
 * Holds one visit-record detail: planned start and finish times, stay time, deviation distance,
 * two photo strings and a deviation reason.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;

public class SuiFangJldInfoRespEntity extends BaseEntity {


    public DataBean data;

    public static class DataBean implements Serializable {
        public String id;
        public String startTime; // 计划开始时间
        public String finishTime; // 计划完成时间
        /**
         * Minutes and, in the next field, metres arrive as strings, so callers must parse them
         * before any arithmetic.
         */
        public String stayedTime; // 停留时间 - 分钟
        public String deviationDistance; // 偏离距离 - 米
        public String doorImage; // 门头照
        public String bigImage; // 大图
        public String reason; // 偏差原因
    }
}
