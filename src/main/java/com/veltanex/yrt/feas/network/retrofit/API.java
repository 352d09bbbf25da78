/*
 * Declares the Retrofit service interfaces for the backend, each nested in a holder class with no
 * fields or methods. Retrofit builds an implementation from each interface, joining the relative
 * annotation path to its base URL and shaping the request from the parameter annotations. Most
 * endpoints POST a Map<String, String> body, written by whatever converter the Retrofit instance
 * carries, and return a Call typed to a response entity. A Call runs once through execute or
 * enqueue, and running it again needs clone. ApiDownload streams from any URL, and ApiCommon posts
 * to a caller-given path and returns an RxJava Observable of the raw body.
 */
package com.veltanex.yrt.feas.network.retrofit;

import com.veltanex.yrt.feas.bean.MyAgreementClientBean;
import com.veltanex.yrt.feas.bean.TaskReqBean;
import com.veltanex.yrt.feas.network.bean.CreateAreaPurchasePlanSubmitBean;
import com.veltanex.yrt.feas.network.bean.StockManageStockDetailProdReqEntity;
import com.veltanex.yrt.feas.network.bean.VerifyAreaPurchasePlanSubmitBean;
import com.veltanex.yrt.feas.network.response.AgreementDataBean;
import com.veltanex.yrt.feas.network.response.AgreementTaskDetailEntity;
import com.veltanex.yrt.feas.network.response.AgreementTaskListEntity;
import com.veltanex.yrt.feas.network.response.ApiCreateAreaPurchasePlanDataRespEntity;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.CashOutConfigRespEntity;
import com.veltanex.yrt.feas.network.response.CheckOrdersThisMonthAndUnpaidEntity;
import com.veltanex.yrt.feas.network.response.ClientListBean;
import com.veltanex.yrt.feas.network.response.ContractSignedListRespEntity;
import com.veltanex.yrt.feas.network.response.ContractSignedSaleLogListRespEntity;
import com.veltanex.yrt.feas.network.response.GoodRecieveInfoRespEntity;
import com.veltanex.yrt.feas.network.response.GoodsPersentageRespEntity;
import com.veltanex.yrt.feas.network.response.MapStoreListRespEntity;
import com.veltanex.yrt.feas.network.response.MyAgreementBean;
import com.veltanex.yrt.feas.network.response.OrderAgainEntity;
import com.veltanex.yrt.feas.network.response.OrderDetailGoodsEntity;
import com.veltanex.yrt.feas.network.response.OrderPayLinkRespEntity;
import com.veltanex.yrt.feas.network.response.OrderPaymentStatusRespEntity;
import com.veltanex.yrt.feas.network.response.OrderStatusDetailBean;
import com.veltanex.yrt.feas.network.response.OrderSubRespEntity;
import com.veltanex.yrt.feas.network.response.OrderTraceBean;
import com.veltanex.yrt.feas.network.response.PcdListRespEntity;
import com.veltanex.yrt.feas.network.response.PicUploadEntity;
import com.veltanex.yrt.feas.network.response.PlatHdDetailRespEntity;
import com.veltanex.yrt.feas.network.response.PlatOrderConfirmRespEntity;
import com.veltanex.yrt.feas.network.response.PlatOrderConfirmRespEntityNew;
import com.veltanex.yrt.feas.network.response.PrchasePlanListRespEntity;
import com.veltanex.yrt.feas.network.response.PurchaseListRespEntity;
import com.veltanex.yrt.feas.network.response.PurchaseOrderListRespEntity;
import com.veltanex.yrt.feas.network.response.SignDetailBean;
import com.veltanex.yrt.feas.network.response.SignRecordBean;
import com.veltanex.yrt.feas.network.response.StockManageCreateAreaPurchasePlanGoodsAddRespEntity;
import com.veltanex.yrt.feas.network.response.StockManageOverviewRespEntity;
import com.veltanex.yrt.feas.network.response.StockManageStockDetailCateListRespEntity;
import com.veltanex.yrt.feas.network.response.StockManageStockDetailProdRespEntity;
import com.veltanex.yrt.feas.network.response.StockManageStockoutGoodsRespEntity;
import com.veltanex.yrt.feas.network.response.StockManageTdpListRespEntity;
import com.veltanex.yrt.feas.network.response.SuiFangCountRespEntity;
import com.veltanex.yrt.feas.network.response.SuiFangJldInfoRespEntity;
import com.veltanex.yrt.feas.network.response.SuiFangLinesListRespEntity;
import com.veltanex.yrt.feas.network.response.SuiFangLogsGoodSpreadDetailRespEntity;
import com.veltanex.yrt.feas.network.response.SuiFangLogsStoreListRespEntity;
import com.veltanex.yrt.feas.network.response.SuiFangStoreGoodsRespEntity;
import com.veltanex.yrt.feas.network.response.SuiFangStoreListRespEntity;
import com.veltanex.yrt.feas.network.response.SuiFangTabsCountRespEntity;
import com.veltanex.yrt.feas.network.response.TaskDetailRespEntity;
import com.veltanex.yrt.feas.network.response.TaskListRespEntity;
import com.veltanex.yrt.feas.network.response.TimeStudyContractDataRespEntity;
import com.veltanex.yrt.feas.network.response.TimeStudyGmvDataRespEntity;
import com.veltanex.yrt.feas.network.response.TimeStudyHeadDataRespEntity;
import com.veltanex.yrt.feas.network.response.TimeStudyTccDataRespEntity;
import com.veltanex.yrt.feas.network.response.TimeStudyVisitDataRespEntity;
import com.veltanex.yrt.feas.network.response.VerifyAreaPurchasePlanSubmitRespEntity;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 接口
 *
 */

public class API {

    // 获取子订单物流轨迹进度列表
    public interface ApiOrderProgressList {
        /**
         * Shares PrchasePlanListRespEntity with the transfer list and the plan list below, so one
         * model parses all three replies and only the path differs.
         */
        @POST("api/miniPrograms/yrtApp/stockManage/purchase/brand/order")
        Call<PrchasePlanListRespEntity> getCall(@Body Map<String, String> params);
    }
    // 获取调拨订单进度列表
    public interface ApiTransferProgressList {
        /**
         * Same body and reply types as ApiOrderProgressList; the allot path is the only difference
         * between the two.
         */
        @POST("api/miniPrograms/yrtApp/stockManage/allot/order")
        Call<PrchasePlanListRespEntity> getCall(@Body Map<String, String> params);
    }
    // 采购计划明细移除商品
    public interface ApiDetailAreaPurchasePlanDataProdDel {
        /**
         * The reply parses into BaseEntity alone, so no typed payload beyond that class's fields
         * comes back.
         */
        @POST("api/miniPrograms/yrtApp/stockManage/purchase/plan/detail/del\n")
        Call<BaseEntity> getCall(@Body Map<String, String> params);
    }
    // 获取采购计划列表
    public interface ApiPrchasePlanList {
        /**
         * Plan list request; every filter value must be put into the map as a string.
         */
        @POST("api/miniPrograms/yrtApp/stockManage/purchase/plan/list")
        Call<PrchasePlanListRespEntity> getCall(@Body Map<String, String> params);
    }
    // 审核大区采购计划
    public interface ApiVerifyAreaPurchasePlanSubmit {
        /**
         * Takes a typed VerifyAreaPurchasePlanSubmitBean instead of a map, so the converter writes
         * that bean's fields as the body, and the reply has its own entity type.
         */
        @POST("api/miniPrograms/yrtApp/stockManage/purchase/plan/modify")
        Call<VerifyAreaPurchasePlanSubmitRespEntity> getCall(@Body VerifyAreaPurchasePlanSubmitBean params);
    }
    // 跟进营养代表发起采购计划
    public interface ApiCreateAreaPurchasePlanSubmit {
        /**
         * Also posts a typed bean, CreateAreaPurchasePlanSubmitBean, but only BaseEntity comes
         * back, so the created plan's data is not returned in a typed field.
         */
        @POST("api/miniPrograms/yrtApp/stockManage/purchase/plan/create")
        Call<BaseEntity> getCall(@Body CreateAreaPurchasePlanSubmitBean params);
    }
    // 大区采购计划明细商品数据获取
    public interface ApiDetailAreaPurchasePlanData {
        /**
         * This plan detail and the stockout/goods/all endpoint below both parse into
         * ApiCreateAreaPurchasePlanDataRespEntity, so one model holds an existing plan's lines and
         * the goods offered for a new plan.
         */
        @POST("api/miniPrograms/yrtApp/stockManage/purchase/plan/detail")
        Call<ApiCreateAreaPurchasePlanDataRespEntity> getCall(@Body Map<String, String> params);
    }
    // 大区采购计划数据获取
    public interface ApiCreateAreaPurchasePlanData {
        /**
         * Although it serves plan creation, the path sits under stockout/goods, not purchase/plan.
         */
        @POST("api/miniPrograms/yrtApp/stockManage/stockout/goods/all")
        Call<ApiCreateAreaPurchasePlanDataRespEntity> getCall(@Body Map<String, String> params);
    }
    // 大区采购计划商品添加列表
    public interface ApiStockManageCreateAreaPurchasePlanGoodsAdd {
        /**
         * Reuses StockManageStockDetailProdReqEntity, the request bean of
         * ApiStockManageStockDetailProd, so both lists take one query shape while returning
         * different entities.
         */
        @POST("api/miniPrograms/yrtApp/stockManage/add/goods/list")
        Call<StockManageCreateAreaPurchasePlanGoodsAddRespEntity> getCall(@Body StockManageStockDetailProdReqEntity params);
    }
    // 获取库存管理库存明细商品列表
    public interface ApiStockManageStockDetailProd {
        @POST("api/miniPrograms/yrtApp/stockManage/stockDetail")
        Call<StockManageStockDetailProdRespEntity> getCall(@Body StockManageStockDetailProdReqEntity params);
    }
    // 获取库存管理库存明细品类列表
    public interface ApiStockManageStockDetailCate {
        /**
         * GET, so QueryMap puts the map into the query string rather than a body; Retrofit throws
         * IllegalArgumentException for a null map or any null key or value.
         */
        @GET("api/miniPrograms/yrtApp/stockManage/categoryTree")
        Call<StockManageStockDetailCateListRespEntity> getCall(@QueryMap Map<String, String> params);
    }
    // 获取库存管理滞销商品列表
    public interface ApiStockManageUnsalableGoods {
        /**
         * The unsalable list and the stockout list below both parse into
         * StockManageStockoutGoodsRespEntity and differ only by path.
         */
        @POST("api/miniPrograms/yrtApp/stockManage/dull/goods/list")
        Call<StockManageStockoutGoodsRespEntity> getCall(@Body Map<String, String> params);
    }

    // 获取库存管理缺货商品列表
    public interface ApiStockManageStockoutGoods {
        @POST("api/miniPrograms/yrtApp/stockManage/stockout/goods/list")
        Call<StockManageStockoutGoodsRespEntity> getCall(@Body Map<String, String> params);
    }

    // 获取库存管理概览
    public interface ApiStockManageOverview {
        /**
         * The body holds strings only, so numbers must be turned into text before they go into the
         * map.
         */
        @POST("api/miniPrograms/yrtApp/stockManage/overview")
        Call<StockManageOverviewRespEntity> getCall(@Body Map<String, String> params);
    }

    // 获取库存管理页面TDP列表
    public interface ApiStockManageTdpList {
        /**
         * TDP list for the stock screen, parsed into its own StockManageTdpListRespEntity.
         */
        @POST("api/miniPrograms/yrtApp/stockManage/tdp/list")
        Call<StockManageTdpListRespEntity> getCall(@Body Map<String, String> params);
    }

    // 客户采购订单信息
    public interface ApiGetStorePurchaseInfo {
        /**
         * Returns PurchaseListRespEntity for a customer's purchase information.
         */
        @POST("api/miniPrograms/yrtApp/store/getStorePurchaseInfo")
        Call<PurchaseListRespEntity> getCall(@Body Map<String, String> params);
    }


    // 判断本月及待支付订单
    public interface ApiPurchaseOrderList {
        /**
         * Posts to the same getStoreOrderInfo path as ApiCheckOrdersThisMonthAndUnpaid; the two
         * differ only in the entity the reply is parsed into, CheckOrdersThisMonthAndUnpaidEntity
         * here.
         */
        @POST("api/miniPrograms/yrtApp/store/getStoreOrderInfo")
        Call<CheckOrdersThisMonthAndUnpaidEntity> getCall(@Body Map<String, String> params);
    }

    // 判断本月及待支付订单
    public interface ApiCheckOrdersThisMonthAndUnpaid {
        /**
         * Same request as ApiPurchaseOrderList, parsed here as PurchaseOrderListRespEntity, so
         * choosing the interface chooses the model.
         */
        @POST("api/miniPrograms/yrtApp/store/getStoreOrderInfo")
        Call<PurchaseOrderListRespEntity> getCall(@Body Map<String, String> params);
    }

    // 累计可拿提点金额
    public interface ApiGoodsPercentageDetails {
        /**
         * Brokerage detail under the userEmployee path, parsed into GoodsPersentageRespEntity.
         */
        @POST("api/miniPrograms/yrtApp/userEmployee/queryBrokerageDetail")
        Call<GoodsPersentageRespEntity> getCall(@Body Map<String, String> params);
    }

    //时间轴基础数据
    public interface ApiTimeStudyTcc {
        /**
         * The five timestudy endpoints (tccData, gmvData, ctrData, visitData, summary) share the
         * api/timestudy prefix and a string-map body, each with its own response entity.
         */
        @POST("api/timestudy/tccData")
        Call<TimeStudyTccDataRespEntity> getCall(@Body Map<String, String> params);
    }

    //时间轴基础数据
    public interface ApiTimeStudyGmv {
        @POST("api/timestudy/gmvData")
        Call<TimeStudyGmvDataRespEntity> getCall(@Body Map<String, String> params);
    }

    //时间轴基础数据
    public interface ApiTimeStudyContract {
        @POST("api/timestudy/ctrData")
        Call<TimeStudyContractDataRespEntity> getCall(@Body Map<String, String> params);
    }

    //时间轴基础数据
    public interface ApiTimeStudyVisit {
        @POST("api/timestudy/visitData")
        Call<TimeStudyVisitDataRespEntity> getCall(@Body Map<String, String> params);
    }

    //时间轴基础数据
    public interface ApiTimeStudyHead {
        /**
         * summary parses into the head data entity, separate from the four per-metric endpoints
         * above.
         */
        @POST("api/timestudy/summary")
        Call<TimeStudyHeadDataRespEntity> getCall(@Body Map<String, String> params);
    }

    // 签约日志回显
    public interface ApiContractSignedSaleLogList {
        /**
         * Sign-log detail and the sign-log list below are separate calls with separate reply
         * entities.
         */
        @POST("api/miniPrograms/yrtApp/agreement/getSignLogDetail")
        Call<ContractSignedSaleLogListRespEntity> getCall(@Body Map<String, String> params);
    }

    // 客户已签约列表
    public interface ApiContractSignedList {
        @POST("api/miniPrograms/yrtApp/agreement/getSignLogList")
        Call<ContractSignedListRespEntity> getCall(@Body Map<String, String> params);
    }

    // 签约明细
    public interface ApiGetSignDetail {
        /**
         * SignDetailBean and SignRecordBean are reply models handled like the RespEntity types,
         * typed through Call in the same way.
         */
        @POST("api/miniPrograms/yrtApp/agreement/agreementCustomerDetail")
        Call<SignDetailBean> getCall(@Body Map<String, String> params);
    }

    // 签约记录
    public interface ApiGetSignRecord {
        @POST("api/miniPrograms/yrtApp/agreement/agreementCustomerList")
        Call<SignRecordBean> getCall(@Body Map<String, String> params);
    }

    // 客户签约提交
    public interface ApiSubmitCustomerAgreement {
        /**
         * The body is Map<String, Object>, so values can be nested maps, lists or numbers rather
         * than only strings, and the converter decides how each is written.
         */
        @POST("api/miniPrograms/yrtApp/agreement/submitCustomerAgreement")
        Call<BaseEntity> getCall(@Body Map<String, Object> params);
    }

    //促销执行提交接口
    public interface ApiAgreementTaskDetailSubmit {
        /**
         * Also takes an Object-valued map, so structured execution data can be sent, while the
         * reply is only BaseEntity.
         */
        @POST("api/miniPrograms/yrtApp/contact/execue/execute")
        Call<BaseEntity> getCall(@Body Map<String, Object> params);
    }

    // 查询促销任务详情
    public interface ApiAgreementTaskDetail {
        /**
         * GET with QueryMap, so the parameters travel in the URL and the same null-key and
         * null-value rule applies.
         */
        @GET("api/miniPrograms/yrtApp/contact/execue/yrtDetail")
        Call<AgreementTaskDetailEntity> getCall(@QueryMap Map<String, String> params);
    }


    // 签约第一步，获得协议信息
    public interface ApiGetAgreementData {
        /**
         * Returns AgreementDataBean, the agreement information used at the first signing step.
         */
        @POST("api/miniPrograms/yrtApp/agreement/agreementInfo")
        Call<AgreementDataBean> getCall(@Body Map<String, String> params);
    }

    // 信息资料修改
    public interface ApiSetClientDataList {
        /**
         * The V1 list and the infoAmendment submit below share the store path; the list returns
         * ClientListBean and the submit only BaseEntity.
         */
        @POST("api/miniPrograms/yrtApp/store/infoAmendmentListV1")
        Call<ClientListBean> getCall(@Body Map<String, String> params);
    }

    // 信息资料修改
    public interface ApiSetClientData {
        @POST("api/miniPrograms/yrtApp/store/infoAmendment")
        Call<BaseEntity> getCall(@Body Map<String, String> params);
    }

    // 客户协议
    public interface ApiGetMyAgreementClientList {
        /**
         * canSignAgreementCustomer here and canSignAgreement below return different models:
         * MyAgreementClientBean from the bean package and MyAgreementBean from the response
         * package.
         */
        @POST("api/miniPrograms/yrtApp/agreement/canSignAgreementCustomer")
        Call<MyAgreementClientBean> getCall(@Body Map<String, String> params);
    }

    // 促销执行任务列表查询
    public interface ApiAgreementTaskList {
        /**
         * GET; Retrofit adds the map entries to the query string in the map's iteration order.
         */
        @GET("api/miniPrograms/yrtApp/contact/execue/listByUserId")
        Call<AgreementTaskListEntity> getCall(@QueryMap Map<String, String> params);
    }

    // 列表
    public interface ApiGetMyAgreementList {
        @POST("api/miniPrograms/yrtApp/agreement/canSignAgreement")
        Call<MyAgreementBean> getCall(@Body Map<String, String> params);
    }

    // 物流轨迹中订单详情
    public interface ApiGetOrderTraceDetail {
        /**
         * Sits under api/adviceOrder, outside the miniPrograms tree, and parses into
         * OrderStatusDetailBean.
         */
        @POST("api/adviceOrder/detail")
        Call<OrderStatusDetailBean> getCall(@Body Map<String, String> params);
    }

    // 物流轨迹
    public interface ApiOrderTrace {
        /**
         * Sits under api/yrtEmployee and parses into OrderTraceBean.
         */
        @POST("api/yrtEmployee/queryAllEmployeeByParentId")
        Call<OrderTraceBean> getCall(@Body Map<String, String> params);
    }

    // MapStoreList 地图页面客户列表
    public interface ApiMapStoreList {
        /**
         * Nearby store list for the map page; any location values must be put into the string map
         * as text.
         */
        @POST("api/miniPrograms/yrtApp/follow/visit/nearby/store/list")
        Call<MapStoreListRespEntity> getCall(@Body Map<String, String> params);
    }

    // 拜访分页客户品类试用品牌列表
    public interface ApiSuiFangStoreGoodsUnderCate {
        /**
         * Returns SuiFangStoreGoodsRespEntity from the V1 goods query under yrtApp.
         */
        @POST("api/miniPrograms/yrtApp/goods/queryGoodsListV1")
        Call<SuiFangStoreGoodsRespEntity> getCall(@Body Map<String, String> params);
    }

    // 获得客户品类列表
    public interface ApiSuiFangStoreCate {
        /**
         * Uses the yrdApp path segment rather than yrtApp and shares
         * SuiFangLogsGoodSpreadDetailRespEntity with ApiGoodsSpreadInfo below.
         */
        @POST("api/miniPrograms/yrdApp/goods/queryFollowBrandList")
        Call<SuiFangLogsGoodSpreadDetailRespEntity> getCall(@Body Map<String, String> params);
    }

    // 好评明细
    public interface ApiGoodsSpreadInfo {
        /**
         * Shares its reply type with ApiSuiFangStoreCate above, so both replies are read through
         * the same fields.
         */
        @POST("api/miniPrograms/yrtApp/followVisitLog/store/freightDetail")
        Call<SuiFangLogsGoodSpreadDetailRespEntity> getCall(@Body Map<String, String> params);
    }

    // 随访记录页面拼装用户信息
    public interface ApiJldInfo {
        /**
         * Returns SuiFangJldInfoRespEntity from the followVisitLog base-info path.
         */
        @POST("api/miniPrograms/yrtApp/followVisitLog/baseInfo")
        Call<SuiFangJldInfoRespEntity> getCall(@Body Map<String, String> params);
    }

    // 获得随访记录客户列表
    public interface ApiSuiFangLogsStoreList {
        /**
         * Returns SuiFangLogsStoreListRespEntity; any paging or filter values go into the same
         * string map.
         */
        @POST("api/miniPrograms/yrtApp/followVisitLog/list")
        Call<SuiFangLogsStoreListRespEntity> getCall(@Body Map<String, String> params);
    }

    // 获得路线所有的dss
    public interface ApiSuiFangAllDss {
        /**
         * The line store list and today's list below both parse into SuiFangStoreListRespEntity
         * and differ only by path.
         */
        @POST("api/miniPrograms/yrtApp/follow/visit/line/store/list")
        Call<SuiFangStoreListRespEntity> getCall(@Body Map<String, String> params);
    }

    // 获得本日dss
    public interface ApiSuiFangTodayDss {
        @POST("api/miniPrograms/yrtApp/follow/visit/today/list")
        Call<SuiFangStoreListRespEntity> getCall(@Body Map<String, String> params);
    }

    // 拜访计划当周头部数量统计
    public interface ApiSuiFangStoreCount {
        /**
         * Tab header counts parse into SuiFangTabsCountRespEntity, separate from the finish count
         * endpoint further down.
         */
        @POST("api/miniPrograms/yrtApp/follow/visit/store/count")
        Call<SuiFangTabsCountRespEntity> getCall(@Body Map<String, String> params);
    }

    // 拜访计划当周切换路线
    public interface ApiSuiFangLineList {
        /**
         * Line list for switching routes, parsed into SuiFangLinesListRespEntity.
         */
        @POST("api/miniPrograms/yrtApp/follow/visit/line/list")
        Call<SuiFangLinesListRespEntity> getCall(@Body Map<String, String> params);
    }

    //获取当周拜访计划完成次数
    public interface ApiSuiFangCount {
        /**
         * Finish count parses into SuiFangCountRespEntity.
         */
        @POST("api/miniPrograms/yrtApp/follow/visit/finish/count")
        Call<SuiFangCountRespEntity> getCall(@Body Map<String, String> params);
    }


    //上传图片接口cola
    public interface ApiImgUploadCola {
        /**
         * Multipart POST: each entry of both maps becomes one form-data part named by its key,
         * with the RequestBody giving content and media type. Splitting fields and images into two
         * maps changes only the grouping, not the request shape. A null map or null value makes
         * Retrofit throw. The path is the same as ApiImgUpload's.
         */
        @Multipart
        @POST("yrd-app/aliyun/uploadFiled")
        Call<PicUploadEntity> myUpload(@PartMap Map<String, RequestBody> params,
                                       @PartMap Map<String, RequestBody> imgs);
    }

    // 客户档案录入接口
    public interface ApiStoreAdd {
        /**
         * Store record entry; only BaseEntity returns, so no new store identifier comes back in a
         * typed field.
         */
        @POST("yrd-app/store/add/save")
        Call<BaseEntity> getCall(@Body Map<String, String> params);
    }

    public interface ApiGetPcdData {
        /**
         * Region list under the yrd-app store path, parsed into PcdListRespEntity.
         */
        @POST("yrd-app/store/region/list")
        Call<PcdListRespEntity> getCall(@Body Map<String, String> params);
    }

    // 收货信息相关数据
    public interface ApiGetGoodRecieveInfo {
        /**
         * Returns GoodRecieveInfoRespEntity from api/store/receive/info.
         */
        @POST("api/store/receive/info")
        Call<GoodRecieveInfoRespEntity> getCall(@Body Map<String, String> params);
    }

    // 提交退货单
    public interface ReturnedCreate {
        /**
         * Return-goods creation; the reply is only BaseEntity.
         */
        @POST("api/miniPrograms/yrtApp/ReturnedGoods/create")
        Call<BaseEntity> getCall(@Body Map<String, String> params);
    }

    // 取消待付款订单
    public interface ApiUnpayOrderCancel {
        /**
         * Cancels an unpaid order, with the same body and reply types as the return call above.
         */
        @POST("api/miniPrograms/yrtApp/order/cancel")
        Call<BaseEntity> getCall(@Body Map<String, String> params);
    }


    // 订单详情
    public interface OrderDetail {
        /**
         * Pending order detail, parsed into OrderDetailGoodsEntity.
         */
        @POST("api/miniPrograms/yrtApp/order/pendingOrderDetail")
        Call<OrderDetailGoodsEntity> getCall(@Body Map<String, String> params);
    }

    // 下单方获取营养币付款链接
    public interface ApiOrderPayLinkYsd {
        /**
         * delivered/pay/link here and pay/link below both return OrderPayLinkRespEntity, so one
         * model reads either payment link.
         */
        @POST("api/miniPrograms/yrtApp/order/delivered/pay/link")
        Call<OrderPayLinkRespEntity> getCall(@Body Map<String, String> params);
    }

    // 再次下单
    public interface ApiPlaceAgainOrder {
        /**
         * Reorder call; the reply parses into OrderAgainEntity.
         */
        @POST("api/miniPrograms/yrtApp/order/placeAgainOrder")
        Call<OrderAgainEntity> getCall(@Body Map<String, String> params);
    }

    // 下单方获取营养币付款链接
    public interface ApiOrderPayLink {
        @POST("api/miniPrograms/yrtApp/order/pay/link")
        Call<OrderPayLinkRespEntity> getCall(@Body Map<String, String> params);
    }

    // 下单方查询订单支付状态
    public interface ApiQueryOrderStatusYsd {
        /**
         * delivered/pay/status here and pay/status below both parse into
         * OrderPaymentStatusRespEntity and differ only by path.
         */
        @POST("api/miniPrograms/yrtApp/order/delivered/pay/status")
        Call<OrderPaymentStatusRespEntity> getCall(@Body Map<String, String> params);
    }

    // 查询订单支付状态
    public interface ApiQueryOrderStatus {
        @POST("api/miniPrograms/yrtApp/order/pay/status")
        Call<OrderPaymentStatusRespEntity> getCall(@Body Map<String, String> params);
    }

    // 提现配置
    public interface ApiCashoutConfig {
        /**
         * Withdraw options under yrd-app/money, parsed into CashOutConfigRespEntity.
         */
        @POST("yrd-app/money/withdraw/option")
        Call<CashOutConfigRespEntity> getCall(@Body Map<String, String> params);
    }

    // 平台活动订单创建
    public interface ApiPlatHDOrderCreate {
        /**
         * Creates the platform activity order and returns OrderSubRespEntity.
         */
        @POST("api/plat/activity/submit/create/order")
        Call<OrderSubRespEntity> getCall(@Body Map<String, String> params);
    }

    // 平台活动商品批量确认
    public interface ApiPlatHDConfirmNew {
        /**
         * batchConfirm returns PlatOrderConfirmRespEntityNew, while the single confirm below
         * returns PlatOrderConfirmRespEntity.
         */
        @POST("api/plat/activity/batchConfirm")
        Call<PlatOrderConfirmRespEntityNew> getCall(@Body Map<String, String> params);
    }

    // 平台活动商品确认
    public interface ApiPlatHDConfirm {
        @POST("api/plat/activity/confirm")
        Call<PlatOrderConfirmRespEntity> getCall(@Body Map<String, String> params);
    }

    // 平台活动详情
    public interface ApiPlatActivityDetail {
        /**
         * Campaign details and the activity details below both parse into PlatHdDetailRespEntity
         * from different paths.
         */
        @POST("api/goods/campaign/details")
        Call<PlatHdDetailRespEntity> getCall(@Body Map<String, String> params);
    }

    // 平台活动详情
    public interface ApiPlatHDDetail {
        @POST("api/plat/activity/details")
        Call<PlatHdDetailRespEntity> getCall(@Body Map<String, String> params);
    }

    // 任务提交
    public interface ApiTaskSubmit {
        /**
         * Takes a typed TaskReqBean from the bean package instead of a map; only BaseEntity comes
         * back.
         */
        @POST("yrd-app/task/taskSubmit")
        Call<BaseEntity> getCall(@Body TaskReqBean params);
    }

    // 任务详情
    public interface ApiTaskDetail {
        /**
         * Returns TaskDetailRespEntity for one task.
         */
        @POST("yrd-app/task/taskDetail")
        Call<TaskDetailRespEntity> getCall(@Body Map<String, String> params);
    }

    // 我的任务列表
    public interface ApiMyTaskList {
        /**
         * myList here and list below share TaskListRespEntity and the same map body.
         */
        @POST("yrd-app/task/myList")
        Call<TaskListRespEntity> getCall(@Body Map<String, String> params);
    }

    // 任务列表
    public interface ApiTaskList {
        @POST("yrd-app/task/list")
        Call<TaskListRespEntity> getCall(@Body Map<String, String> params);
    }

    // 图片上传接口
    public interface ApiImgUpload {
        /**
         * Single-map multipart upload to the same path as ApiImgUploadCola, so every part, text or
         * file, must be in this one map.
         */
        @Multipart
        @POST("yrd-app/aliyun/uploadFiled")
        Call<PicUploadEntity> myUpload(@PartMap Map<String, RequestBody> params);
    }


    // Download APK接口
    public interface ApiDownload {
        /**
         * Streaming keeps Retrofit from reading the whole body into memory, so the caller must
         * read the ResponseBody stream and close it. A GET with no path takes its location from
         * the Url parameter, and an absolute value there replaces the base URL.
         */
        @Streaming
        @GET
        Call<ResponseBody> downloadApk(@Url() String filePath);
    }

    // common 接口
    public interface ApiCommon {
        /**
         * encoded = true inserts url without escaping, so slashes in it stay path separators and
         * the value must already be URL-encoded. Retrofit accepts the rx Observable return type
         * only if the instance has an RxJava 1 call adapter factory, and the raw ResponseBody is
         * left for the caller to parse and close.
         */
        @POST("{url}")
        Observable<ResponseBody> doCommonPost(@Path(value = "url", encoded = true) String url, @Body Map<String, String> params);
    }


}
