/*
 * Deposit panel response: a list of order records with create and audit times, leased money, order
 * code and status, all as strings. Each record is Serializable.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 押金面板实体
 *
 */
public class OrderAuditListEntity extends BaseEntity {
    public List<OrderAuditBean> data;

    public class OrderAuditBean implements Serializable {
        public String createTime;
        public String auditTime;
        public String leasedMoney;
        public String orderCode;
        public String orderStatus;
        public String id;
    }
}
