/*
 * Models an activity detail payload two levels deep: the outer data is a ResultBean extending
 * BaseEntityInner, whose own data holds the activity. The activity carries counts, texts, prices,
 * two goods lists of the same ActivityGoodsBean type and a list of rules, each rule listing its
 * gift goods. Every class in the tree implements Serializable, so the whole tree can be serialized
 * together.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class PlatHdDetailRespEntity extends BaseEntity implements Serializable{

	public ResultBean data;


	public static class ResultBean extends BaseEntityInner implements Serializable {

		/**
		 * Reached as entity.data.data, so either level can be null.
		 */
		public DataBean data;


		public static class DataBean implements Serializable {

			public String activityCount;
			public String activityDescription;
			public List<ActivityGoodsBean> activityGoods;
			public String activityResidueCount;
			public List<ActivityRulesBean> activityRules;
			public String activityTitle;
			public String campaignTitle;
			public String canNotSaleInfo;
			public String fixPrice;
			public String goodsAmount;
			public List<ActivityGoodsBean> goodsList;
			public String id;
			public String imgUrl;
			public boolean joinStatus;
			/**
			 * Primitive int, so it reads 0 rather than null when not filled, unlike the string
			 * counts beside it.
			 */
			public int minNum;
			public String num;
			public String ruleType;
			public String singleNum;
			public String stockAmount;

			public static class ActivityRulesBean implements Serializable {

				public List<GiftGoodsBean> giftGoods;
				public boolean joinStatus;
				public String num;
				public String orderAmount;
				public String orderNum;
				public String ruleId;
				public String ruleResidueCount;
				public String ruleType;
				public String showHead;
				public String showTail;
				public String soldCount;
				public String stockAmount;
				/**
				 * Starts false on every new rule, so selection is held on the rule bean itself.
				 */
				public boolean isSelected = false;

				public static class GiftGoodsBean implements Serializable {

					public String giftNum;
					public String giftUnit;
					public String goodsId;
					public String goodsTitle;
				}
			}

			public static class ActivityGoodsBean implements Serializable {

				public String brand;
				public String goodsCode;
				public String goodsSource;
				public String id;
				public Boolean isActivity;
				public Integer isShowStar;
				public String localNum;
				public Integer minNum;
				public String name;
				public String num;
				public String onlyCoding;
				public String picture;
				public String price;
				public String productType;
				public String skuId;
				public String spec;
				public String taste;
			}
		}
	}
}
