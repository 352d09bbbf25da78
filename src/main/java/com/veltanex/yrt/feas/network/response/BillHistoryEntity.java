/*
 * A paged response with an int total and a list of rows. Each row has a user id, a double money
 * sum, a day string and a list of day entries. Each day entry holds a double actualMoney plus
 * status, name, cashOut and colaNum strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class BillHistoryEntity extends BaseEntity {

    public int total;
    public List<BillBean> rows;

    public static class BillBean implements Serializable {

        public int userId;
        public double money;
        public String fanliDay;
        public List<DayBillBean> dayBill;

        public static class DayBillBean implements Serializable {

            public double actualMoney;
            public String status;
            public String customerName;
            public String cashOut;
            public String colaNum;

        }

    }

}
