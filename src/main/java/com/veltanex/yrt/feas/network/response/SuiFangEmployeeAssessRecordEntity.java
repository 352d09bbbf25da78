package com.veltanex.yrt.feas.network.response;

/**
 * 查看上一次随访云审核记录
 * */
public class SuiFangEmployeeAssessRecordEntity extends BaseEntity {


    public SuiFangEmployeeAssessRecord data;

    /**
     * Shares the assessment fields with EmployeeAssess. It adds id, followVisitId, employeeNum,
     * lineNum and employeeName, and has no storeId.
     */
    public class SuiFangEmployeeAssessRecord{
        /**
         *  {
         *  	"id": "随访主键",
         *  	"followVisitId": "随访id",
         *  	"employeeId": "员工id",
         *  	"employeeNum": "员工工号",
         *  	"employeeName": "员工名称",
         *  	"lineNum": "路线编号",
         *  	"planVisit": "计划拜访门店：0：否，1：是",
         *  	"gainOrder": "有效拜访且获取订单：0：否，1：是",
         *  	"stackManage": "堆头商品管理：0：否，1：是",
         *  	"priceMark": "商品价格管理标识：0：否，1：是",
         *  	"productKnowledge": "商品相关知识了解：0：否，1：是",
         *  	"salesTools": "释义销售工具：0：否，1：是",
         *  	"clientCase": "释义动销案例：0：否，1：是",
         *  	"profitStory": "释义利润故事：0：否，1：是",
         *  	"sellingPointExecute": "重点卖点执行：0：否，1：是",
         *  	"expireHandle": "临期滞销货品处理：0：否，1：是",
         *  	"otherSuggest": "其他建议"
         *  }
         */

        public String otherSuggest;
        /**
         * Flags are "0" or "1" strings, as in the sample above. Compare them as text, not as
         * booleans.
         */
        public String clientCase;
        public String employeeId;
        public String employeeNum;
        public String expireHandle;
        public String followVisitId;
        public String gainOrder;
        public String id;
        public String lineNum;
        public String planVisit;
        public String priceMark;
        public String productKnowledge;
        public String profitStory;
        public String salesTools;
        public String sellingPointExecute;
        public String stackManage;
        public String employeeName;



    }
}
