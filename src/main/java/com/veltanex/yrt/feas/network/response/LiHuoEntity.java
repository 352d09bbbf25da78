/*
 * Holds a list of tally tasks, each with plan, status, photo URLs, remarks and three item lists.
 * items, categories and tallyProList all use ResultBeanItems. That one class therefore holds both
 * the item data as received and the fields the front end fills while counting.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 理货任务返回值
 */
public class LiHuoEntity extends BaseEntity implements Serializable {

    public List<ResultBean> data;

    public static class ResultBean implements Serializable {
        public String logId;
        public String planName;
        public String planId;
        /**
         * isDo and status are separate string codes; neither is derived from the other here.
         */
        public String isDo;
        public String status;
        public String execTime;
        /**
         * 任务要求
         */
        public String taskRequirements;

        /**
         * 是否校验大日期商品
         */
        public String checkBigDateProduct;

        public String checkProduct;
        /**
         * 理货前照片
         */
        public String beforeTallyPhotoUrl;
        /**
         * 合格品照
         */
        public String qualifiedPhotoUrl;
        /**
         * 不合格品照
         */
        public String unqualifiedPhotoUrl;
        /**
         * 理货后照片
         */
        public String afterTallyPhotoUrl;
        /**
         * 备注
         */
        public String remark;

        public String reviewComment;
        public String rejectReason;// 驳回原因

        //品项
        public List<ResultBeanItems> items;

        public List<ResultBeanItems> categories;//品类

        public List<ResultBeanItems> tallyProList;//理货产品列表，公里送奶通用

    }

    public static class ResultBeanItems implements Serializable {
        public String skuName;//名称
        public String skuAmount;//盘点之前 数量
        public String skuUnit;//盘点之前 单位
        public String skuPrice;//当前售价;最高价或最低价
        public String barcode;//条形码
        public String categoryId;//分类id
        public String categoryName;//分类name
        public String thirdCategoryId;//三级分类id
        public String thirdCategoryName;//三级分类name
        /**
         * Main images of the goods. photoUrl below is a separate single URL used while counting.
         */
        public List<String> photoUrlList;//商品主图

        // 校验对象（1=S单/品项，2=S单/品类，3=全品项，4=全品类，5=SPU品项，6=SPU品类）
        public String checkType;

        //盘点的时候前端用到的
        public String photoUrl;//图片url
        /**
         * Upper bound for a counted amount, held as text, so parse it before comparing
         * numerically.
         */
        public String maxAmount;//当前允许盘点的最大值
        public String expiryDate;//到期时间
        // 当且公里品的数量
        public String existStock;

        //公里送奶新增
        public String commodityName;
        public String commodityCode;
    }

}
