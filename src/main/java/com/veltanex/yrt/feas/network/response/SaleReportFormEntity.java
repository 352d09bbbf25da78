package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 销量表格
 * */
public class SaleReportFormEntity extends BaseEntity {
    /**
     * data is a single object here. The V1 entities hold lists of SaleReportFormList instead.
     */
    public SaleReportForm data;

    public static class SaleReportForm{
        public String id;// id
        public String name;// 员工名称
        public String employeeCode;// 员工工号
        public String parentCode;//上级工号
        public String positionCode;//职位编码:40001客户经理,10001负责人
        public String totalVal;//订单GMV数据，用于响展示
        /**
         * The GMV values are strings, so sort by their parsed numbers. Text order puts "9" after
         * "10".
         */
        public String orderVal;//普通订单GMV，用于排序
        public String onlineVal;//线上订单GMV，用于排序
        public String offlineVal;//线下订单GMV，用于排序
        public String lastTime;//最后一次拜访时间

        public String visitCount;//拜访次数(总拜访)
        public String visitStoreCount;//拜访次数(去重后，门店个数)

        public String visitStoreCountLastDay;//前一天转化率
        public String grossMarginLastDay;//前一天毛利额
        public String grossMarginRateLastDay;//前一天毛利率
        public String gmvLastDay;//前一天gmv

        public String grossMarginRate;//毛利率(归属人)
        public String grossMargin;//毛利额(归属人)
        public String gmv;//总gmv(归属人)

        public String orderCount;// 普通订单数
        //以下为服务器为页面处理的数据字段集合
        public List<OrderReport> orderReportList;//各种类型的订单展示集合【在线支付或者货到付款】
        public List<OrderReport> onlineOrderCountList;//线上订单
        public List<OrderReport> offlineOrderCountList;//线下订单

        /**
         * Children use SaleReportFormList, which nests through its own children list.
         */
        public List<SaleReportFormList> children;//子项
        public boolean isFirst;// 当前是否处于编辑操作
    }
    public static class SaleReportFormList{
        public String id;// id
        public String name;// 员工名称
        public String employeeCode;// 员工工号
        public String parentCode;//上级工号
        public String positionCode;//职位编码:40001客户经理,10001负责人

        public String totalVal;//订单GMV数据，用于响展示
        public String orderVal;//普通订单GMV，用于排序

        /**
         * Recursive: each child can carry its own children, to any depth.
         */
        public List<SaleReportFormList> children;//子项
        public boolean isFirst;// 当前是否处于编辑操作

        // 本地字段
        public boolean isGone;//区域经理是否能被点击 - false 表示放开，能被点击，反之则不能被点击
    }

    /**
     * countVal and ratio are ready-made display text such as "暂无". Show them as they are rather
     * than parsing them as numbers.
     */
    public class OrderReport{
        public String employeeCode;//当前员工code
        public String orderSource;//订单来源 1、PC端，2、小程序 等【此字段是多个数组集合，需要循环】
        public String payStatus;//支付状态：0，到付【不区分订单来源】，1，在线支付,2、普通类型，需要处理
        public String countVal;//订单数量:显示的字符串,如2单、暂无
        public String ratio;//占比:百分比字符串，如(20%)、暂无
    }


}
