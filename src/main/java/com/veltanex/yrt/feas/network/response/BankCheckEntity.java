/*
 * A response whose result holds a bank name and a card type string.
 */
package com.veltanex.yrt.feas.network.response;

public class BankCheckEntity extends BaseEntity {

    public ResultBean result;


    public static class ResultBean {

        public String bankName;
        public String cardType;
    }
}
