/*
 * Holds one data object of order identifiers, order and pay amounts, a countdown, a share value
 * and two link strings, all kept as raw strings.
 */
package com.veltanex.yrt.feas.network.response;

public class OrderSubRespEntity extends BaseEntity{

	public ResultBean data;


	public static class ResultBean {

		public String orderId;
		public String orderCode;
		public String orderMoney;
		public String payMoney;
		public String countDown;
		public String shareProfit;
		public String alqrLink;
		public String wxqrLink;
	}
}
