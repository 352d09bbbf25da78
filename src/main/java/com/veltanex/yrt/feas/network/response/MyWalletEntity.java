/*
 * Wallet response: account balance, withdrawable balance, today's income, money being withdrawn
 * and money already arrived.
 */
package com.veltanex.yrt.feas.network.response;

/**
 * 我的钱包实体
 *
 */
public class MyWalletEntity extends BaseEntity {
    public ResultBean result;

    public static class ResultBean {
//        "accountBalance": "4094500.00",//账户余额
//                "withDrawBalance": 294500,//可提现余额
//                "todayIncome": "0.00",//今日收益
//                "withDrawIng": "0.00",//提现中
//                "arrivalIng": "0.00"//已到账
        public String accountBalance;
        /**
         * A double, unlike the other string amounts, so a missing value reads 0.0 and the caller
         * must format it for display.
         */
        public double withDrawBalance;
        public String todayIncome;
        public String withDrawIng;
        public String arrivalIng;
    }
}
