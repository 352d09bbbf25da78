/*
 * Builds request URLs for the app's server calls by joining a base host with a relative route
 * path. Routes come in two forms. Plain String constants go to generateUrl(String). ProtocolType
 * constants return their path from toString() and go to generateUrl(ProtocolType) or
 * generateUrl(String, ProtocolType). The base is DEFAULT_HOST, chosen by D.DEBUG, unless D.DEBUG
 * is true and a non-empty override was saved under the "debugprotocol" preference. Both base
 * values are static and are fixed when the class is first initialized, so the application context
 * must already be available at that moment.
 */
package com.veltanex.yrt.feas.network;

import android.content.Context;
import android.text.TextUtils;

import com.veltanex.yrt.feas.SpuuPriApplication;
import com.veltanex.yrt.feas.tools.D;

/**
 * Every path here is relative and has no leading slash, while both built-in hosts end in a slash,
 * so the plain concatenation in generateUrl yields exactly one separator. Some names exist in both
 * forms with different paths. Protocol.ORDER_DETAIL ends in pendingOrderDetail but
 * ProtocolType.ORDER_DETAIL is api/order/detail, and Protocol.APIUPLOAD and ProtocolType.APIUPLOAD
 * also differ, so qualify such names when picking one.
 */
public class Protocol {

    /**
     * These String constants are ordered by name in plain character order rather than by path.
     * Routes under yrd-app/, api/ and api/miniPrograms/yrtApp/ therefore sit side by side, and all
     * of them resolve against the same base in generateUrl(String). A new constant can be slotted
     * in by its name.
     */
    public static final String ADD_STORE = "yrd-app/store/add/save";
    /**
     * Shares the yrd-app/store/ prefix with ADD_STORE. It is one of three region-list paths, next
     * to ProtocolType.QUERYREGIONLIST and ProtocolType.GET_REGION, which sit under other prefixes.
     */
    public static final String ADD_STORE_SHENGSHIQU = "yrd-app/store/region/list";
    /**
     * The three AGREEMENT_TASK_* paths share the contact/execue/ folder and differ only in the
     * last segment, so a change to that folder must be made in all three.
     */
    public static final String AGREEMENT_TASK_DETAIL = "api/miniPrograms/yrtApp/contact/execue/yrtDetail";
    public static final String AGREEMENT_TASK_DETAIL_SUBMIT = "api/miniPrograms/yrtApp/contact/execue/execute";
    public static final String AGREEMENT_TASK_LIST = "api/miniPrograms/yrtApp/contact/execue/listByUserId";
    /**
     * Not the same route as ProtocolType.APIUPLOAD, which points under api/fs/. Code that uploads
     * through generateUrl(String) with this constant reaches a different path than code that
     * passes the enum constant.
     */
    public static final String APIUPLOAD = "yrd-app/aliyun/uploadFiled";
    /**
     * Extends CASH_OUT_ACTION's yrd-app/money/withdraw path with an /option child, next to the
     * enum's CASH_OUT and CASH_OUT_VARIFY routes.
     */
    public static final String CASHOUT_CONFIG = "yrd-app/money/withdraw/option";
    public static final String CHECK_MONTH_ORDERS_AND_UNPAID_ORDERS = "api/miniPrograms/yrtApp/store/getStoreOrderInfo";
    /**
     * CONTRACT_SIGNED_LIST and CONTRACT_SIGNED_LIST_SALE_DETAILS differ only in the final segment.
     * Both live in the agreement/ folder shared with GET_AGREEMENT_DATA, GET_MY_AGREEMENT_* and
     * SUBMIT_AGREEMENT_DATA.
     */
    public static final String CONTRACT_SIGNED_LIST = "api/miniPrograms/yrtApp/agreement/getSignLogList";
    public static final String CONTRACT_SIGNED_LIST_SALE_DETAILS = "api/miniPrograms/yrtApp/agreement/getSignLogDetail";
    /**
     * Sits under stockManage/purchase/plan/, the folder shared with the four PURCHASE_PLAN_*
     * constants, so a change to that folder means editing five constants here.
     */
    public static final String CREATE_AREA_PURCHASE_PLAN = "api/miniPrograms/yrtApp/stockManage/purchase/plan/create";
    public static final String GET_AGREEMENT_DATA = "api/miniPrograms/yrtApp/agreement/agreementInfo";
    public static final String GET_MY_AGREEMENT_LIST = "api/miniPrograms/yrtApp/agreement/canSignAgreement";
    public static final String GET_MY_AGREEMENT_SIGN_LIST = "api/miniPrograms/yrtApp/agreement/canSignAgreementCustomer";
    /**
     * The _YSD variants of the payment status and pay link routes insert a delivered/ segment
     * after order/. For example, order/pay/status becomes order/delivered/pay/status, and each
     * plain/_YSD pair is otherwise identical.
     */
    public static final String GET_ORDER_PAYMENT_STATUS = "api/miniPrograms/yrtApp/order/pay/status";
    public static final String GET_ORDER_PAYMENT_STATUS_YSD = "api/miniPrograms/yrtApp/order/delivered/pay/status";
    public static final String GET_ORDER_PAY_LINK = "api/miniPrograms/yrtApp/order/pay/link";
    public static final String GET_ORDER_PAY_LINK_YSD = "api/miniPrograms/yrtApp/order/delivered/pay/link";
    /**
     * Uses the api/adviceOrder/ folder, the same one used by the enum routes GET_ORDER_TRACE_LIST,
     * HANDLE_ORDER, QUERYADVICEORDERLIST and QUERYADVICEORDERDETAIL.
     */
    public static final String GET_ORDER_TRACE_DETAIL = "api/adviceOrder/detail";
    public static final String GET_SIGN_DETAIL = "api/miniPrograms/yrtApp/agreement/agreementCustomerDetail";
    public static final String GET_SIGN_RECORD_LIST = "api/miniPrograms/yrtApp/agreement/agreementCustomerList";
    /**
     * Starts with api/store/ and not api/miniPrograms/yrtApp/store/, so despite the similar name
     * it is in a different folder from GET_STORE_PURCHASE_INFO on the next line.
     */
    public static final String GET_STORE_GOOD_RECIEVE_INFO = "api/store/receive/info";
    public static final String GET_STORE_PURCHASE_INFO = "api/miniPrograms/yrtApp/store/getStorePurchaseInfo";
    /**
     * Under api/goods/, the folder also used by the enum routes KLT_PRO_MENU, PROLIST and
     * SUBMIT_COLLECT. It is not the api/miniPrograms/yrtApp/goods/ folder that PRODUCT_LIST and
     * others use.
     */
    public static final String GOODS_CAMPAIGN_DETAILS = "api/goods/campaign/details";
    /**
     * Under the userEmployee/ folder, shared with enum routes such as PARTNER_YD_LIST,
     * LIST_PARENT_EMPLOYEE and ADD_USER_EMPLOYEE.
     */
    public static final String GOODS_PERCENTAGE_DETAILS = "api/miniPrograms/yrtApp/userEmployee/queryBrokerageDetail";
    /**
     * GOOD_DETAIL_PACT, GOOD_PACT_ORDER_CREATE and both GOOD_PACT_SETTLE constants all live under
     * api/plat/activity/.
     */
    public static final String GOOD_DETAIL_PACT = "api/plat/activity/details";
    public static final String GOOD_PACT_ORDER_CREATE = "api/plat/activity/submit/create/order";
    public static final String GOOD_PACT_SETTLE = "api/plat/activity/confirm";
    /**
     * Differs from GOOD_PACT_SETTLE only in its final segment, batchConfirm instead of confirm.
     * Both constants stay defined and resolve independently.
     */
    public static final String GOOD_PACT_SETTLE_NEW = "api/plat/activity/batchConfirm";
    /**
     * MY_TASK_LIST, TASK_DETAIL, TASK_LIST and TASK_SUBMIT all sit under yrd-app/task/.
     */
    public static final String MY_TASK_LIST = "yrd-app/task/myList";
    /**
     * Shares its name with ProtocolType.ORDER_DETAIL but not its path. Outside the enum,
     * Protocol.ORDER_DETAIL names this String, and the enum constant has to be written
     * Protocol.ProtocolType.ORDER_DETAIL.
     */
    public static final String ORDER_DETAIL = "api/miniPrograms/yrtApp/order/pendingOrderDetail";
    /**
     * Same path as ProtocolType.PURCHASE_ORDER_DETAIL, so generateUrl(ORDER_PROGRESS_DETAIL) and
     * generateUrl(ProtocolType.PURCHASE_ORDER_DETAIL) build identical URLs. Changing one without
     * the other makes them diverge.
     */
    public static final String ORDER_PROGRESS_DETAIL = "api/miniPrograms/yrtApp/stockManage/purchase/brand/order/detail";
    /**
     * Equals ORDER_PROGRESS_DETAIL without its trailing /detail segment. TRANSFER_PROGRESS_LIST
     * and TRANSFER_PROGRESS_DETAIL repeat the same list/detail pairing under allot/order.
     */
    public static final String ORDER_PROGRESS_LIST = "api/miniPrograms/yrtApp/stockManage/purchase/brand/order";
    /**
     * Despite the ORDER_ prefix in the name, the path points into api/yrtEmployee/, the folder
     * used by enum routes such as TERMINAL_CUSTOMER_LIST and CDP_LIST.
     */
    public static final String ORDER_TRACE = "api/yrtEmployee/queryAllEmployeeByParentId";
    /**
     * Under api/miniPrograms/yrtApp/order/, the folder shared with ORDER_DETAIL above,
     * UNPAY_ORDER_CANCEL below, and the enum routes OGO_ORDER_LIST and PLACE_ORDER_NEW.
     */
    public static final String PLACEAGAINORDER = "api/miniPrograms/yrtApp/order/placeAgainOrder";
    public static final String PURCHASE_PLAN_DETAIL_PROD_DEL = "api/miniPrograms/yrtApp/stockManage/purchase/plan/detail/del\n";
    /**
     * PURCHASE_PLAN_LIST_DETAIL and PURCHASE_PLAN_SAVE below use the same plan/ folder. SAVE maps
     * to a modify segment, not one named save.
     */
    public static final String PURCHASE_PLAN_LIST = "api/miniPrograms/yrtApp/stockManage/purchase/plan/list";
    public static final String PURCHASE_PLAN_LIST_DETAIL = "api/miniPrograms/yrtApp/stockManage/purchase/plan/detail";
    public static final String PURCHASE_PLAN_SAVE = "api/miniPrograms/yrtApp/stockManage/purchase/plan/modify";
    /**
     * Under ReturnedGoods/ with a capital R, the folder also used by RETURNORDERLIST,
     * RETURNORDERCANCEL and RETURNORDERAUDIT in ProtocolType. generateUrl passes paths through
     * unchanged, so the casing here is exactly what the request carries.
     */
    public static final String RETURNED_CREATE = "api/miniPrograms/yrtApp/ReturnedGoods/create";
    /**
     * Same path as ProtocolType.SET_CLIENT_DATA, so either form builds the same URL.
     * SET_CLIENT_DATA_LIST adds a ListV1 suffix to the same final segment.
     */
    public static final String SET_CLIENT_DATA = "api/miniPrograms/yrtApp/store/infoAmendment";
    public static final String SET_CLIENT_DATA_LIST = "api/miniPrograms/yrtApp/store/infoAmendmentListV1";
    /**
     * The STOCK_DETAIL_* and STOCK_MANAGER_* constants share the stockManage/ folder, which is
     * also the parent of the purchase/plan, purchase/brand/order and allot/order routes.
     */
    public static final String STOCK_DETAIL_PROD_LIST = "api/miniPrograms/yrtApp/stockManage/stockDetail";
    public static final String STOCK_DETAIL_THREE_CATE = "api/miniPrograms/yrtApp/stockManage/categoryTree";
    public static final String STOCK_MANAGER_ADD_GOODS_PROD_LIST = "api/miniPrograms/yrtApp/stockManage/add/goods/list";
    /**
     * STOCK_MANAGER_ALL_STOCKOUT_GOODS and STOCK_MANAGER_STOCKOUT_GOODS share stockout/goods/ and
     * differ only in all versus list.
     */
    public static final String STOCK_MANAGER_ALL_STOCKOUT_GOODS = "api/miniPrograms/yrtApp/stockManage/stockout/goods/all";
    public static final String STOCK_MANAGER_OVERVIEW = "api/miniPrograms/yrtApp/stockManage/overview";
    public static final String STOCK_MANAGER_STOCKOUT_GOODS = "api/miniPrograms/yrtApp/stockManage/stockout/goods/list";
    public static final String STOCK_MANAGER_TDP_LIST = "api/miniPrograms/yrtApp/stockManage/tdp/list";
    /**
     * The UNSALABLE name maps to a dull/goods/list path. The name and the path words differ, so
     * search by path when tracing this route.
     */
    public static final String STOCK_MANAGER_UNSALABLE_GOODS = "api/miniPrograms/yrtApp/stockManage/dull/goods/list";
    public static final String SUBMIT_AGREEMENT_DATA = "api/miniPrograms/yrtApp/agreement/submitCustomerAgreement";
    /**
     * The SUI_FANG_* constants span the follow/visit/, followVisitLog/ and goods/ folders, and the
     * goods/ ones sit under two different prefixes.
     */
    public static final String SUI_FANG_COUNT = "api/miniPrograms/yrtApp/follow/visit/finish/count";
    public static final String SUI_FANG_JLD_INFO = "api/miniPrograms/yrtApp/followVisitLog/baseInfo";
    public static final String SUI_FANG_LINES_LIST = "api/miniPrograms/yrtApp/follow/visit/line/list";
    /**
     * SUI_FANG_LOGS_STORE_LIST and SUI_FANG_LOG_GOODS_SPREAD_DETAIL share followVisitLog/ with
     * SUI_FANG_JLD_INFO and with the enum routes STORE_ASSESS_DETAIL and EMPLOYEE_ASSESS_DETAIL.
     */
    public static final String SUI_FANG_LOGS_STORE_LIST = "api/miniPrograms/yrtApp/followVisitLog/list";
    public static final String SUI_FANG_LOG_GOODS_SPREAD_DETAIL = "api/miniPrograms/yrtApp/followVisitLog/store/freightDetail";
    public static final String SUI_FANG_STORE_ALL = "api/miniPrograms/yrtApp/follow/visit/line/store/list";
    /**
     * Uses api/miniPrograms/yrdApp/, the same prefix as ProtocolType.SEND_CAPTCHA, rather than the
     * yrtApp prefix of its neighbours.
     */
    public static final String SUI_FANG_STORE_CATEGORY = "api/miniPrograms/yrdApp/goods/queryFollowBrandList";
    /**
     * The V1 form of the path behind ProtocolType.PRODUCT_LIST. The two names build different
     * URLs.
     */
    public static final String SUI_FANG_STORE_GOODS = "api/miniPrograms/yrtApp/goods/queryGoodsListV1";
    /**
     * Shares follow/visit/ with SUI_FANG_STORE_TODAY, SUI_FANG_TABS_COUNT, SUI_FANG_LINES_LIST,
     * SUI_FANG_STORE_ALL and the enum routes STORE_INTO and FINISH_SUIFANG.
     */
    public static final String SUI_FANG_STORE_LIST = "api/miniPrograms/yrtApp/follow/visit/nearby/store/list";
    public static final String SUI_FANG_STORE_TODAY = "api/miniPrograms/yrtApp/follow/visit/today/list";
    public static final String SUI_FANG_TABS_COUNT = "api/miniPrograms/yrtApp/follow/visit/store/count";
    public static final String TASK_DETAIL = "yrd-app/task/taskDetail";
    /**
     * Not equal to the path of ProtocolType.TASK_LIST, whose last segment is capitalized, so this
     * String and that enum constant resolve to different URLs.
     */
    public static final String TASK_LIST = "yrd-app/task/list";
    public static final String TASK_SUBMIT = "yrd-app/task/taskSubmit";
    /**
     * The TIME_STUDY_* constants share api/timestudy/ with the enum's PROFIT_*_REPORT_FORM routes
     * and QUERY_BUSINESS_ABODE.
     */
    public static final String TIME_STUDY_CONTRACT = "api/timestudy/ctrData";
    public static final String TIME_STUDY_GMV = "api/timestudy/gmvData";
    public static final String TIME_STUDY_HEAD = "api/timestudy/summary";
    public static final String TIME_STUDY_TCC = "api/timestudy/tccData";
    public static final String TIME_STUDY_VISIT = "api/timestudy/visitData";
    /**
     * Same path as ProtocolType.ALLOT_ORDER_DETAIL, so both forms build the same URL.
     */
    public static final String TRANSFER_PROGRESS_DETAIL = "api/miniPrograms/yrtApp/stockManage/allot/order/detail";
    public static final String TRANSFER_PROGRESS_LIST = "api/miniPrograms/yrtApp/stockManage/allot/order";
    /**
     * Last of the String constants; every other route in the class is a ProtocolType constant.
     */
    public static final String UNPAY_ORDER_CANCEL = "api/miniPrograms/yrtApp/order/cancel";

    /**
     * 基础域名
     */
    private static String debugUrl = SpuuPriApplication.getContext()
            .getSharedPreferences("debugsp", Context.MODE_PRIVATE).getString("debugprotocol", "");
    /**
     * Public, static and not final, so other code may reassign it. Unlike the route paths, it is a
     * complete base address, so passing it to generateUrl would put a second host in front of it.
     */
    public static String PIC_URL = "https://images.example/";
    /**
     * Evaluated once, when the class initializes, and never recomputed here. The value ends in a
     * slash, which every relative path below relies on. It is public and not final, so a
     * reassignment elsewhere changes every generateUrl result that uses neither the debug override
     * nor an explicit base.
     */
    public static String DEFAULT_HOST = D.DEBUG
            ? "http://10.0.0.8:8183/mdd-platform/"
            : "https://platform.example/route-mdd-platform-common/mdd-platform/";
    /**
     * Each constant overrides toString() to return its relative path. toString() is therefore the
     * route, while name() stays the Java identifier, and valueOf(String) cannot map a path back to
     * a constant. Every constant has a body, so each is an anonymous subclass and getClass() is
     * not ProtocolType; use getDeclaringClass() or identity comparison. Paths are not unique:
     * HUO_PAN_PRODUCT_MENU_LIST and HUO_PAN_PRODUCT_MANAGEMENT_LIST return the same one.
     */
    public enum ProtocolType {

        LOGIN{
            @Override
            public String toString() {
                // Worked trace for any constant: with D.DEBUG false, generateUrl(LOGIN) formats
                // "%s%s" with DEFAULT_HOST and this string. The result is the release host
                // followed directly by api/miniPrograms/yrtApp/login, with one slash between them
                // because the host ends in one.
                return "api/miniPrograms/yrtApp/login";
            }
        },
        YEYUN_CHECK_UPDATE{
            @Override
            public String toString() {
                // Shares the api/miniPrograms/yrtApp/ prefix used by most constants here. Others
                // start with api/visit/, api/order/, yrd-app/, brand/line/ and more, yet all are
                // joined to the same base.
                return "api/miniPrograms/yrtApp/checkForUpdates";
            }
        },
        ORDER_CUS_LIST{
            @Override
            public String toString() {
                // Lives under store/, the folder holding many of the store routes, such as
                // GETSTOREINFOR, GETSTOREDETAIL and GET_FILTERS.
                return "api/miniPrograms/yrtApp/store/queryStoreList";
            }
        },

        // 商品分类品牌主营（客户）
        QUERYSALESBUSINESSLIST{
            @Override
            public String toString() {
                // Under goodsLibrary/, the folder shared with PRO_LIBS_PRODUCT_MENU_LIST,
                // PRO_LIBS_PRODUCT_LIST, PRO_LIBS_SEARCHGOODSBYNAME, PRO_LIBS_STORE_GOODS_DETAIL
                // and PRO_LIBS_LEARN_GOODS.
                return "api/miniPrograms/yrtApp/goodsLibrary/querySalesBusinessList";
            }
        },

        GETAREAANDBUSINESS{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/store//getAreaAndBusiness";
            }
        },
        PURCHASE_ORDER_DETAIL{
            @Override
            public String toString() {
                // Identical to Protocol.ORDER_PROGRESS_DETAIL, so the enum and String forms build
                // the same URL.
                return "api/miniPrograms/yrtApp/stockManage/purchase/brand/order/detail";
            }
        },
        ALLOT_ORDER_DETAIL{
            @Override
            public String toString() {
                // Identical to Protocol.TRANSFER_PROGRESS_DETAIL.
                return "api/miniPrograms/yrtApp/stockManage/allot/order/detail";
            }
        },
        STOCK_MANAGE_GOODS_DETAIL{
            @Override
            public String toString() {
                // A third stockManage/ detail route next to the purchase and allot order details
                // above, this one ending in goods/detail.
                return "api/miniPrograms/yrtApp/stockManage/goods/detail";
            }
        },
        BEFOREENTERSTORE{
            @Override
            public String toString() {
                // BEFOREENTERSTORE and AFTERENTERSTORE differ only in the before/after start of
                // their final store/ segment.
                return "api/miniPrograms/yrtApp/store/beforeEnterStore";
            }
        },
        AFTERENTERSTORE{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/store/afterEnterStore";
            }
        },
        //线上签署--获取协议模板
        HCS_PDF_EXAMPLE{
            @Override
            public String toString() {
                // HCS_PDF_EXAMPLE and HCS_USER_SUBMIT share agreement/ with GETSTORESTATISTICSDATA
                // and GETORDERAMOUNT in this enum and with the agreement String constants above.
                return "api/miniPrograms/yrtApp/agreement/hcsPdfExample";
            }
        },
        //线上签署-用户提交签名后的pdf和截图(合并)
        HCS_USER_SUBMIT{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/agreement/hcsUserSubmit";
            }
        },

        //只订货  商品分类品牌主营(客户)
        PRODUCT_MENU_LIST{
            @Override
            public String toString() {
                // Differs from PRO_LIBS_PRODUCT_MENU_LIST only by goods/ versus goodsLibrary/. The
                // same split separates PRODUCT_LIST from PRO_LIBS_PRODUCT_LIST and
                // STORE_GOODS_DETAIL from PRO_LIBS_STORE_GOODS_DETAIL.
                return "api/miniPrograms/yrtApp/goods/queryBrandList";
            }
        },
        //商品库
        PRO_LIBS_PRODUCT_MENU_LIST{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/goodsLibrary/queryBrandList";
            }
        },
        //货盘
        HUO_PAN_PRODUCT_MENU_LIST{
            @Override
            public String toString() {
                // Same path as HUO_PAN_PRODUCT_MANAGEMENT_LIST further down. Both constants build
                // one URL, so their requests cannot be told apart by address.
                return "api/miniPrograms/yrtApp/store/pallet/create/categories";
            }
        },
        //货盘
        HUO_PAN_PRODUCT_LIST{
            @Override
            public String toString() {
                // The pallet/create/ folder holds categories, prolist and preview routes, while
                // PALLET_CREATE is the create path itself with no child segment.
                return "api/miniPrograms/yrtApp/store/pallet/create/prolist";
            }
        },
        //货盘编辑界面商品搜索
        PALLET_SEARCH_GOODS{
            @Override
            public String toString() {
                // The remaining pallet routes sit directly under store/pallet/, for example
                // searchGoods, addGoods, queryPallet, goodsList, palletGoodsSettle, addGoodsLog,
                // queryImageTitle and uploadImages.
                return "api/miniPrograms/yrtApp/store/pallet/searchGoods";
            }
        },
        //直接下单  订货 新建货盘
        PALLET_CREATE{
            @Override
            public String toString() {
                // Has no child segment after create, unlike the create/categories, create/prolist
                // and create/preview routes around it.
                return "api/miniPrograms/yrtApp/store/pallet/create";
            }
        },
        //直接下单  订货 购物车加入货盘
        PALLET_ADD_GOODS{
            @Override
            public String toString() {
                // ADD_GOODS_LOG further down extends this final segment with a Log suffix.
                return "api/miniPrograms/yrtApp/store/pallet/addGoods";
            }
        },


        // 预览页面
        HUO_PAN_PRODUCT_YU_LAN_MENU_LIST{
            @Override
            public String toString() {
                // preview is the third child of pallet/create/, after categories and prolist.
                return "api/miniPrograms/yrtApp/store/pallet/create/preview";
            }
        },
        //访销只显示货盘
        PALLET_QUERYPALLET{
            @Override
            public String toString() {
                // Under store/pallet/, like PALLET_SEARCH_GOODS and PALLET_ADD_GOODS.
                return "api/miniPrograms/yrtApp/store/pallet/queryPallet";
            }
        },
        //货盘管理
        HUO_PAN_PRODUCT_MANAGEMENT_LIST{
            @Override
            public String toString() {
                // Equal to the path of HUO_PAN_PRODUCT_MENU_LIST; editing either constant alone
                // makes them diverge.
                return "api/miniPrograms/yrtApp/store/pallet/create/categories";
            }
        },
        //货盘商品列表
        HUO_PAN_PRODUCT_MANAGEMENT_GOODS_LIST{
            @Override
            public String toString() {
                // Differs from LEASED_GOODS_GOODSLIST only in the store/pallet versus leasedGoods
                // folder.
                return "api/miniPrograms/yrtApp/store/pallet/goodsList";
            }
        },
        //理货货盘提交
        HUO_PAN_PRODUCT_SUBMIT_PHOTO_TASK{
            @Override
            public String toString() {
                // Under tally/, the folder of the TALLY_* routes, not under store/pallet/ like
                // most HUO_PAN_* routes.
                return "api/miniPrograms/yrtApp/tally/submitPhotoTask";
            }
        },
        //大数据
        GOODS_BIGDATE{
            @Override
            public String toString() {
                // GOODS_BIGDATE and BIGDATE_BRAND share goods/ and differ only by a Brand suffix.
                return "api/miniPrograms/yrtApp/goods/bigdate";
            }
        },
        BIGDATE_BRAND{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/goods/bigdateBrand";
            }
        },
        //首页  查询用户可租赁品牌
        LEASEDGOODS_QUERYLEASEDBRANDLIST{
            @Override
            public String toString() {
                // The leasedGoods/ folder holds the LEASED*, LEASEDGOODS*, QUERY_LEASED_GOODS,
                // CALC_STOCK_JIE_HUO, SALESSTATISTICS and QUERYUSERVALIDLEASEDORDER routes. A
                // change to that folder means editing each of them here.
                return "api/miniPrograms/yrtApp/leasedGoods/queryLeasedBrandList";
            }
        },
        PRODUCT_LIST{
            @Override
            public String toString() {
                // Protocol.SUI_FANG_STORE_GOODS is the V1 form of this path, and the two build
                // different URLs.
                return "api/miniPrograms/yrtApp/goods/queryGoodsList";
            }
        },
        PRO_LIBS_PRODUCT_LIST{
            @Override
            public String toString() {
                // Same last segment as PRODUCT_LIST, under goodsLibrary/ instead of goods/.
                return "api/miniPrograms/yrtApp/goodsLibrary/queryGoodsList";
            }
        },
        //根据品牌 获取品牌下的所有商品
        PRO_LIBS_SEARCHGOODSBYNAME{
            @Override
            public String toString() {
                // PRODUCT_SEARCH uses the same final segment under goods/.
                return "api/miniPrograms/yrtApp/goodsLibrary/searchGoodsByName";
            }
        },
        //可租赁品牌下的商品
        LEASED_GOODS_GOODSLIST{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/leasedGoods/goodsList";
            }
        },
        //查询用户可租赁商品
        LEASEDGOODS_QUERYUSERLEASEDGOODS{
            @Override
            public String toString() {
                // LEASEDGOODS_QUERYUSERLEASEDGOODS and QUERY_LEASED_GOODS differ only in the User
                // infix of the final segment.
                return "api/miniPrograms/yrtApp/leasedGoods/queryUserLeasedGoods";
            }
        },
        QUERY_LEASED_GOODS{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/leasedGoods/queryLeasedGoods";
            }
        },


        //结算
        CALC_STOCK{
            @Override
            public String toString() {
                // The settle routes are spread over four folders: order/settle here,
                // order/suggest/settle, leasedGoods/settle and store/pallet/palletGoodsSettle.
                return "api/miniPrograms/yrtApp/order/settle";
            }
        },
        //货盘结算
        HUO_PAN_CALC_STOCK{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/store/pallet/palletGoodsSettle";
            }
        },
        //补货单提交
        CALC_STOCK_SUGGEST{
        @Override
        public String toString () {
            // Under order/suggest/, alongside SENDCOLAADVICEORDER, SUGGEST_ORDER_LIST and
            // SUGGEST_ORDER_DETAIL; this one ends in settle where SENDCOLAADVICEORDER ends in
            // submit.
            return "api/miniPrograms/yrtApp/order/suggest/settle";
        }
    },
        //补货提交
        CALC_STOCK_JIE_HUO{
        @Override
        public String toString () {
            // Despite the CALC_STOCK prefix in the name, the path is in leasedGoods/, not order/.
            return "api/miniPrograms/yrtApp/leasedGoods/settle";
        }
    },
        //租赁订单验证补货
        LEASEDGOODS_REPLENISHORDERVERIFICATION{
            @Override
            public String toString() {
                // Under leasedGoods/, alongside LEASED_GOODS_CREATE_ORDER and the leased audit
                // routes.
                return "api/miniPrograms/yrtApp/leasedGoods/replenishOrderVerification";
            }
        },

        STORE_GOODS_DETAIL{
            @Override
            public String toString() {
                // PRO_LIBS_STORE_GOODS_DETAIL uses the same last segment under goodsLibrary/.
                return "api/miniPrograms/yrtApp/goods/goodsInfo";
            }
        },
        //通过sku查询商品详情
        GOODSINFOBYSERIES{
            @Override
            public String toString() {
                // Sits under goods/ next to goodsInfo, with a BySeries suffix on the same stem.
                return "api/miniPrograms/yrtApp/goods/goodsInfoBySeries";
            }
        },
        //销量排行
        SALESRANKING{
            @Override
            public String toString() {
                // goods/ folder again; SALESSTATISTICS below is a different route under
                // leasedGoods/.
                return "api/miniPrograms/yrtApp/goods/salesRanking";
            }
        },


        //预包装专区
        PACKAGEZONELIST{
            @Override
            public String toString() {
                // Another goods/ route. That folder is also the parent of PRODUCT_LIST,
                // PRODUCT_SEARCH, STORE_GOODS_DETAIL and GOODS_BIGDATE.
                return "api/miniPrograms/yrtApp/goods/packageZoneList";
            }
        },
        //APP 商品详情
        PRO_LIBS_STORE_GOODS_DETAIL{
            @Override
            public String toString() {
                // goodsLibrary/ counterpart of STORE_GOODS_DETAIL.
                return "api/miniPrograms/yrtApp/goodsLibrary/goodsInfo";
            }
        },
        //app 商品学习
        PRO_LIBS_LEARN_GOODS{
            @Override
            public String toString() {
                // Like QUERYSALESBUSINESSLIST, this goodsLibrary/ route has no goods/ counterpart
                // in the enum.
                return "api/miniPrograms/yrtApp/goodsLibrary/learnGoods";
            }
        },
        //业务订单列表    待确认
        OGO_ORDER_LIST_DFK{
            @Override
            public String toString() {
                // OGO_ORDER_LIST_DFK and OGO_ORDER_LIST are both under order/. SELECTMAINORDERLIST
                // ends in the same orderList segment but under orderReport/.
                return "api/miniPrograms/yrtApp/order/pendingOrderList";
            }
        },
        OGO_ORDER_LIST{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/order/orderList";
            }
        },

        //退货单列表
        RETURNORDERLIST{
            @Override
            public String toString() {
                // RETURNORDERLIST, RETURNORDERCANCEL and RETURNORDERAUDIT share ReturnedGoods/
                // with Protocol.RETURNED_CREATE.
                return "api/miniPrograms/yrtApp/ReturnedGoods/returnOrderList";
            }
        },
        //我的订单  待确认弹窗 退回和撤单
        RETURNORDERCANCEL{
            @Override
            public String toString() {
                // Unlike Protocol.UNPAY_ORDER_CANCEL and ORDER_CANCEL, this cancel route is in
                // ReturnedGoods/.
                return "api/miniPrograms/yrtApp/ReturnedGoods/cancel";
            }
        },
        //退货单审核
        RETURNORDERAUDIT{
            @Override
            public String toString() {
                // Audit routes also exist under leasedGoods/; this one is ReturnedGoods/audit.
                return "api/miniPrograms/yrtApp/ReturnedGoods/audit";
            }
        },

        //访销--获取跟进记录列表
        GETFOLLOWRECORDLIST{
            @Override
            public String toString() {
                // The api/visit/ folder has no miniPrograms/yrtApp segment. Its routes are
                // scattered through the enum, for example here, GET_VISIT_TAB_TEXT, START_VISIT
                // and INSTOREIMAGE.
                return "api/visit/getFollowRecordList";
            }
        },
        //访销--删除跟进记录
        DELFOLLOWRECORD{
            @Override
            public String toString() {
                // The FollowRecord routes come as a get…List, a del and an update on the same
                // suffix.
                return "api/visit/delFollowRecord";
            }
        },
        //访销--修改跟进记录
        UPDATEFOLLOWRECORD{
            @Override
            public String toString() {
                return "api/visit/updateFollowRecord";
            }
        },
        //访销--获取未签到原因列表
        GETUNSIGNEDREASONLIST{
            @Override
            public String toString() {
                // The UnSignedReason routes mirror the FollowRecord ones: a get…List, an update
                // and a del.
                return "api/visit/getUnSignedReasonList";
            }
        },
        //访销--保存未签到原因
        UPDATEUNSIGNEDREASON{
            @Override
            public String toString() {
                return "api/visit/updateUnSignedReason";
            }
        },
        //访销--删除未签到原因
        DELUNSIGNEDREASON{
            @Override
            public String toString() {
                return "api/visit/delUnSignedReason";
            }
        },


        //新提交订单
        PLACE_ORDER_NEW{
            @Override
            public String toString() {
                // Under order/submit. PLACE_ORDER further down is a separate api/order/create
                // route outside miniPrograms/yrtApp.
                return "api/miniPrograms/yrtApp/order/submit";
            }
        },

        //补货单提交
        SENDCOLAADVICEORDER{
            @Override
            public String toString() {
                // order/suggest/submit, the submit counterpart of the order/suggest/settle path of
                // CALC_STOCK_SUGGEST.
                return "api/miniPrograms/yrtApp/order/suggest/submit";
            }
        },

        //租赁提交
        LEASED_GOODS_CREATE_ORDER{
            @Override
            public String toString() {
                // leasedGoods/createOrder; compare CALC_STOCK_JIE_HUO, which is
                // leasedGoods/settle.
                return "api/miniPrograms/yrtApp/leasedGoods/createOrder";
            }
        },

        //客户--查询补货单列表
        SUGGEST_ORDER_LIST{
            @Override
            public String toString() {
                // SUGGEST_ORDER_LIST and SUGGEST_ORDER_DETAIL end in orderList and orderDetail,
                // one folder deeper than OGO_ORDER_LIST, under order/suggest/.
                return "api/miniPrograms/yrtApp/order/suggest/orderList";
            }
        },

        //客户--查询补货单详情
        SUGGEST_ORDER_DETAIL{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/order/suggest/orderDetail";
            }
        },

        //小城市商品搜索
        PRODUCT_SEARCH{
            @Override
            public String toString() {
                // goods/ counterpart of PRO_LIBS_SEARCHGOODSBYNAME. PRODUCT_SEARCH_ODP is a
                // further search route, under yrd-app/goods/.
                return "api/miniPrograms/yrtApp/goods/searchGoodsByName";
            }
        },



        //访销--获取访销页面tab对应数量
        GET_VISIT_TAB_TEXT{
            @Override
            public String toString() {
                // These api/visit/ routes are separate from the follow/visit/ routes under
                // api/miniPrograms/yrtApp/, such as Protocol.SUI_FANG_TABS_COUNT.
                return "api/visit/getVisitTabText";
            }
        },
        //访销--今日拜访
        GET_TODAY_VISIT_PLAN{
            @Override
            public String toString() {
                return "api/visit/getTodayVisitPlan";
            }
        },
        //访销--附近客户
        GET_CUSTOMER_BY_DISTANCE{
            @Override
            public String toString() {
                // GETSTORELISTBYDISTANCE further down is a sibling under api/visit/ whose segment
                // names a store list.
                return "api/visit/getCustomerByDistance";
            }
        },
        //访销 终端管理 终端路线下的终端列表
        STORE_MAP_LIST{
            @Override
            public String toString() {
                // store/map/store/ is shared with UPDATESTORELINE, UNBINDSTORELINE,
                // VISIT_VIEW_MAP_DATA and VISIT_MAP_DETAIL, and listV1 is the only versioned
                // segment among them.
                return "api/miniPrograms/yrtApp/store/map/store/listV1";
            }
        },
        UPDATESTORELINE{
            @Override
            public String toString() {
                // UPDATESTORELINE and UNBINDSTORELINE differ only in the update/unBind start of
                // the segment.
                return "api/miniPrograms/yrtApp/store/map/store/updateStoreLine";
            }
        },
        UNBINDSTORELINE{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/store/map/store/unBindStoreLine";
            }
        },
        //客户--根据关键字查询客户
        GET_CUSTOMER_BOARD{
            @Override
            public String toString() {
                // Under store/customer/, a subfolder that no other route in this class uses.
                return "api/miniPrograms/yrtApp/store/customer/board";
            }
        },
        //访销--签到
        START_VISIT{
            @Override
            public String toString() {
                // START_VISIT and FINISH_VISIT pair inStore with leaveStore under api/visit/, and
                // INSTOREIMAGE reuses the inStore stem. STORE_INTO, under follow/visit/store/, is
                // a separate path.
                return "api/visit/inStore";
            }
        },
        FINISH_VISIT{
            @Override
            public String toString() {
                return "api/visit/leaveStore";
            }
        },
        //访销-- 任务考评
        GET_VISIT_TASK_LIST{
            @Override
            public String toString() {
                // Under api/visit/, like the photo-task and survey routes that follow.
                // GET_SHOW_PHOTO_TASK_HISTORY_LIST is the exception, under api/yrtEmployee/.
                return "api/visit/getVisitTaskList";
            }
        },
        //提交理货图片展示任务列表
        GET_SHOW_PHOTO_TASK_LIST{
            @Override
            public String toString() {
                // GET_SHOW_PHOTO_TASK_LIST and SAVE_SHOW_PHOTO_TASK pair a get…List with a save…
                // on the same ShowphotoTask stem.
                return "api/visit/getShowphotoTaskList";
            }
        },
        //提交理货图片展示任务
        SAVE_SHOW_PHOTO_TASK{
            @Override
            public String toString() {
                return "api/visit/saveShowphotoTask";
            }
        },
        //商品调研列表
        GOODS_SURVEY_LIST{
            @Override
            public String toString() {
                // goodsSurveyList and goodsSurveyDetail form a list/detail pair, while SAVE_SURVEY
                // ends in saveSurvey without the goods prefix.
                return "api/visit/goodsSurveyList";
            }
        },
        //获取商品调研详情
        GOODS_SURVEY_DETAIL{
            @Override
            public String toString() {
                return "api/visit/goodsSurveyDetail";
            }
        },
        //保存任务考评
        SAVE_SURVEY{
            @Override
            public String toString() {
                return "api/visit/saveSurvey";
            }
        },
        //访销 首页
        GET_HOMEDATA{
            @Override
            public String toString() {
                // Sits directly under api/miniPrograms/yrtApp/ with no subfolder, like LOGIN,
                // YEYUN_CHECK_UPDATE and CHANGEPASSWORD.
                return "api/miniPrograms/yrtApp/getHomeData";
            }
        },
        //访销 新客户历史
        NEW_CUSTOMER_LIST{
            @Override
            public String toString() {
                // NEW_CUSTOMER_LIST and ADD_NEW_CUSTOMER share store/, and only the list path
                // carries a V1 suffix.
                return "api/miniPrograms/yrtApp/store/newRegisterStoreListV1";
            }
        },

        //访销 新客户登记
        ADD_NEW_CUSTOMER{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/store/registerStore";
            }
        },

        //设置客户资料
        SET_CLIENT_DATA{
            @Override
            public String toString() {
                // Same path as Protocol.SET_CLIENT_DATA.
                return "api/miniPrograms/yrtApp/store/infoAmendment";
            }
        },

        //查询地址
        QUERYREGIONLIST{
            @Override
            public String toString() {
                // Region-list paths appear in three folders: this store/ one, GET_REGION under
                // api/cola/miniPrograms/common/, and Protocol.ADD_STORE_SHENGSHIQU under
                // yrd-app/store/region/.
                return "api/miniPrograms/yrtApp/store/queryRegionList";
            }
        },

        LINELIST{
            @Override
            public String toString() {
                // The enum name LINELIST and the path segment getVisitLineAndBusinessCode differ,
                // so search by path when tracing it.
                return "api/miniPrograms/yrtApp/store/getVisitLineAndBusinessCode";
            }
        },


        GETSTORELISTBYDISTANCE{
            @Override
            public String toString() {
                // api/visit/ sibling of GET_CUSTOMER_BY_DISTANCE.
                return "api/visit/getStoreListByDistance";
            }
        },
        GET_REGION{
            @Override
            public String toString() {
                // The only route here with the api/cola/ prefix.
                return "api/cola/miniPrograms/common/regionList";
            }
        },

        GETUSERLABELINFO{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/store/getUserLabelInfo";
            }
        },

        GETSTOREINFOR{
            @Override
            public String toString() {
                // GETSTOREINFOR (getStoreInfo) and GETSTOREDETAIL (getStoreDetail) are distinct
                // store/ routes.
                return "api/miniPrograms/yrtApp/store/getStoreInfo";
            }
        },
        //根据用户编码和客户编码获取终端标签
        STORE_GETLABLES{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/store/getLables";
            }
        },


        GETALLBUSINESSUSERBYYRT{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/store/getALLBusinessUserByYrt";
            }
        },


        CALCULATEDDISTANCE{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/store/calculatedDistance";
            }
        },


        SALESSTATISTICS{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/leasedGoods/salesStatistics";
            }
        },
        LEASEDGOODSORDERLIST{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/leasedGoods/orderList";
            }
        },
        QUERYUSERVALIDLEASEDORDER{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/leasedGoods/queryUserValidLeasedOrder";
            }
        },

        LEASEDGOODSORDERDETAIL{
            @Override
            public String toString() {
                // orderDetail under leasedGoods/, the same final segment SUGGEST_ORDER_DETAIL uses
                // under order/suggest/.
                return "api/miniPrograms/yrtApp/leasedGoods/orderDetail";
            }
        },
        //租赁订单审核列表
        LEASEDGOODSORDERAUDITLIST{
            @Override
            public String toString() {
                // The three LEASEDGOODSORDERAUDIT* routes end in orderAuditList, auditDetail and
                // audit.
                return "api/miniPrograms/yrtApp/leasedGoods/orderAuditList";
            }
        },
        //租赁单审核详情
        LEASEDGOODSORDERAUDITDETAIL{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/leasedGoods/auditDetail";
            }
        },
        //租赁单审核
        LEASEDGOODSORDERAUDIT{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/leasedGoods/audit";
            }
        },



        //业务报表
        ORDER_REPORT_FORM{
            @Override
            public String toString() {
                // orderReport/ holds every ORDER_REPORT_* route plus SELECTMAINORDERLIST and
                // UNPAY_ORDER_TRACKING. Several of them end in V1, such as staffOrderNumberV1 and
                // visitV1.
                return "api/miniPrograms/yrtApp/orderReport/orderNumber";
            }
        },

        //毛利报表
        PROFIT_SUM_REPORT_FORM{
            @Override
            public String toString() {
                // The PROFIT_* routes move to api/timestudy/, outside miniPrograms/yrtApp, and
                // every one of their segments starts with orderGrossMargin.
                return "api/timestudy/orderGrossMarginCollect";
            }
        },

        PROFIT_ORDERS_REPORT_FORM{
            @Override
            public String toString() {
                // PROFIT_ORDERS_REPORT_FORM and PROFIT_BUSINESS_STORE_REPORT_FORM_ORDERS both
                // start their segment with orderGrossMarginListBy.
                return "api/timestudy/orderGrossMarginListByUserCode";
            }
        },

        PROFIT_USERS_REPORT_FORM{
            @Override
            public String toString() {
                // Ends in ByUserList; it is a different path from ListByUserCode two constants
                // above.
                return "api/timestudy/orderGrossMarginByUserList";
            }
        },

        PROFIT_BUSINESS_STORE_REPORT_FORM{
            @Override
            public String toString() {
                // PROFIT_BUSINESS_STORE_REPORT_FORM and its _ORDERS variant differ only by the
                // List infix.
                return "api/timestudy/orderGrossMarginByBusinessStore";
            }
        },

        PROFIT_BUSINESS_STORE_REPORT_FORM_ORDERS{
            @Override
            public String toString() {
                return "api/timestudy/orderGrossMarginListByBusinessStore";
            }
        },


        ORDER_REPORT_STAFFORDERNUMBER{
            @Override
            public String toString() {
                // ORDER_REPORT_STAFFORDERNUMBER and ORDER_REPORT_STAFFORDERGMV carry a V1 suffix,
                // while ORDER_REPORT_FORM (orderNumber) and ORDER_REPORT_GMV (orderGmv) do not.
                return "api/miniPrograms/yrtApp/orderReport/staffOrderNumberV1";
            }
        },

        ORDER_REPORT_QUERYALLUSERLIST{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/orderReport/queryAllUserList";
            }
        },
        ORDER_REPORT_GMV{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/orderReport/orderGmv";
            }
        },
        ORDER_REPORT_STAFFORDERGMV{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/orderReport/staffOrderGmvV1";
            }
        },
        ORDER_REPORT_VISIT{
            @Override
            public String toString() {
                // ORDER_REPORT_VISIT and ORDER_REPORT_VISIT_SUCCESS are both V1 paths.
                return "api/miniPrograms/yrtApp/orderReport/visitV1";
            }
        },
        ORDER_REPORT_VISIT_SUCCESS{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/orderReport/visitSuccessV1";
            }
        },
        //查询主订单列表(包括子单及售后单)
        SELECTMAINORDERLIST{
            @Override
            public String toString() {
                // Same final segment as OGO_ORDER_LIST but under orderReport/, so the two build
                // different URLs.
                return "api/miniPrograms/yrtApp/orderReport/orderList";
            }
        },

        //未支付订单跟踪列表
        ORDER_REPORT_UNPAIDORDERLIS{
            @Override
            public String toString() {
                // UNPAY_ORDER_TRACKING later uses the same orderReport/ folder with
                // unpaidOrderTracking, which lacks the List suffix.
                return "api/miniPrograms/yrtApp/orderReport/unpaidOrderTrackingList";
            }
        },


        //进入门店
        STORE_INTO{
            @Override
            public String toString() {
                // A follow/visit/ route, separate from START_VISIT under api/visit/.
                return "api/miniPrograms/yrtApp/follow/visit/store/into";
            }
        },
        //访销 签约
        GETSTORESTATISTICSDATA{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/agreement/getStoreStatisticsData";
            }
        },

        //随访完成
        FINISH_SUIFANG{
            @Override
            public String toString() {
                // Also under follow/visit/, the folder shared with several Protocol.SUI_FANG_*
                // constants.
                return "api/miniPrograms/yrtApp/follow/visit/finish";
            }
        },
        STORE_ASSESS_DETAIL{
            @Override
            public String toString() {
                // STORE_ASSESS_DETAIL and EMPLOYEE_ASSESS_DETAIL share followVisitLog/ and the
                // assessDetail segment, and differ only in store/ versus employee/.
                return "api/miniPrograms/yrtApp/followVisitLog/store/assessDetail";
            }
        },
        EMPLOYEE_ASSESS_DETAIL{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/followVisitLog/employee/assessDetail";
            }
        },


        //签约页面 当月获取开票金额，本月累计开票填报
        GETORDERAMOUNT{
            @Override
            public String toString() {
                // An agreement/ route, like GETSTORESTATISTICSDATA.
                return "api/miniPrograms/yrtApp/agreement/getOrderAmount";
            }
        },

        //门店详情
        GETSTOREDETAIL{
            @Override
            public String toString() {
                // store/getStoreDetail; compare getStoreInfo in GETSTOREINFOR.
                return "api/miniPrograms/yrtApp/store/getStoreDetail";
            }
        },

        CHECKCHANNEL{
            @Override
            public String toString() {
                // CHECKCHANNEL, GET_FILTERS and COLLECT_STORE all live under store/.
                return "api/miniPrograms/yrtApp/store/checkchannel";
            }
        },
        //访销--获取筛选列表
        GET_FILTERS{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/store/getFilters";
            }
        },
        //收藏
        COLLECT_STORE{
            @Override
            public String toString() {
                // Distinct from STORE_COLLECTION and STORE_COLLECTION_DEL, which use
                // yrd-app/usrStore/.
                return "api/miniPrograms/yrtApp/store/collectStore";
            }
        },


        //o服务订单列表
        ORDER_LIST {
            @Override
            public String toString() {
                // ORDER_LIST and GET_ORDER_TRACE_LIST leave miniPrograms/yrtApp for api/order/ and
                // api/adviceOrder/.
                return "api/order/yrdOrderList";
            }
        },
        GET_ORDER_TRACE_LIST{
            @Override
            public String toString() {
                return "api/adviceOrder/list";
            }
        },

        //解绑终端绑定数量
        BINDING_NUMBER{
            @Override
            public String toString() {
                // brand/line/ has no api/ prefix and is shared with BINDI_LIST, BRANDLINEBYNAME
                // and BATCH_BINGING, so all four resolve straight under the base host.
                return "brand/line/get/store/binding/number";
            }
        },

        //发送短信验证码
        SEND_CAPTCHA {
            @Override
            public String toString() {
                // Under api/miniPrograms/yrdApp/, while CHECK_CAPTCHA is under yrd-app/; the two
                // captcha routes do not share a folder.
                return "api/miniPrograms/yrdApp/sendVerificationCode";
            }
        },

        //校验验证码
        CHECK_CAPTCHA{
            @Override
            public String toString() {
                return "yrd-app/checkYzCode";
            }
        },

        //重置密码
        RESET_PWD_BY_CAPTCHA {
            @Override
            public String toString() {
                // RESET_PWD_BY_CAPTCHA and SUBMIT_REGISTER sit directly under yrd-app/, like
                // CHECK_CAPTCHA and LOG_OUT.
                return "yrd-app/fixPassword";
            }
        },
        //提交注册
        SUBMIT_REGISTER{
            @Override
            public String toString() {
                return "yrd-app/registered";
            }
        },


        //提交图片
        APIUPLOAD {
            @Override
            public String toString() {
                // Differs from Protocol.APIUPLOAD; this enum constant resolves under api/fs/.
                return "api/fs/apiUpload";
            }
        },

        //查看详情
        ORDER_DETAIL{
            @Override
            public String toString() {
                // ORDER_IN_SUGGEST_ORDER_DETAIL below has this same path, while
                // Protocol.ORDER_DETAIL shares this name but has a different path.
                return "api/order/detail";
            }
        },

        //搜索门店
        STORE_SEARCH{
            @Override
            public String toString() {
                // yrd-app/store/ also holds the search/page path here and the add/save path of
                // Protocol.ADD_STORE.
                return "yrd-app/store/search/page";
            }
        },

        //处理订单
        HANDLE_ORDER{
            @Override
            public String toString() {
                // adviceOrder/ folder, shared with Protocol.GET_ORDER_TRACE_DETAIL and
                // GET_ORDER_TRACE_LIST.
                return "api/adviceOrder/handleOrder";
            }
        },

        //提交订单
        PLACE_ORDER{
            @Override
            public String toString() {
                // PLACE_ORDER and PLACE_ORDER_NEW are separate paths: api/order/create here and
                // api/miniPrograms/yrtApp/order/submit there.
                return "api/order/create";
            }
        },

        ORDER_PROGRESS{
            @Override
            public String toString() {
                // Under yrd-app/order/, a folder that no other route in this class uses.
                return "yrd-app/order/progress";
            }
        },

        LOG_OUT{
            @Override
            public String toString() {
                return "yrd-app/goOut";
            }
        },

        //用户协议及隐私政策
        USER_LICENSE_H5{
            @Override
            public String toString() {
                // The …_H5 routes, PRIVACY_POLITY, USER_AGREEMENT and COMMODITYLIFECYCLERULE are
                // built by generateUrl like any API call, so they point at the same base host.
                // yrd-app/h5/ and api/h5/ are two separate folders.
                return "yrd-app/h5/protocolAndPrivacy";
            }
        },

        //历史收入h5
        HIS_INCOME_H5{
            @Override
            public String toString() {
                // HIS_INCOME_H5 (h5/incomeList) and MY_WALLET_BILL_HISTORY (money/incomeList)
                // share the final segment but not the folder.
                return "yrd-app/h5/incomeList";
            }
        },

        //提现明细
        CASH_OUT_DETAILS_H5{
            @Override
            public String toString() {
            // CASH_OUT_DETAILS_H5 and MY_WALLET_H5 are the remaining yrd-app/h5/ routes.
            return "yrd-app/h5/withdrawDetail";
            }
        },

        //钱包
        MY_WALLET_H5{
            @Override
            public String toString() {
            return "yrd-app/h5/wallet";
            }
        },

        // 钱包信息
        MY_WALLET_ALL{
            @Override
            public String toString() {
            // MY_WALLET_ALL, MY_WALLET_BILL_HISTORY, CASH_OUT and the bank routes below share
            // yrd-app/money/.
            return "yrd-app/money/walletInfo";
            }
        },

        // 账单历史
        MY_WALLET_BILL_HISTORY{
            @Override
            public String toString() {
            return "yrd-app/money/incomeList";
            }
        },


        // 提现
        CASH_OUT{
            @Override
            public String toString() {
            // Three withdrawal paths exist under yrd-app/money/: cashOut here, withdraw for
            // CASH_OUT_ACTION and withdrawApply for CASH_OUT_VARIFY.
            return "yrd-app/money/cashOut";
            }
        },

        // 门店收藏
        STORE_COLLECTION{
            @Override
            public String toString() {
            // The usrStore/ routes end in add, update and list. STORE_COLLECTION_DEL maps to
            // update, not to a delete segment.
            return "yrd-app/usrStore/add";
            }
        },

        // 门店取消收藏
        STORE_COLLECTION_DEL{
            @Override
            public String toString() {
            return "yrd-app/usrStore/update";
            }
        },

        // 门店有知列表
        STORE_YOUZHI_LIST{
            @Override
            public String toString() {
            // Under yrd-app/store/, with Protocol.ADD_STORE, Protocol.ADD_STORE_SHENGSHIQU and
            // STORE_SEARCH.
            return "yrd-app/store/getOdp";
            }
        },

        // 客户收藏列表
        STORE_COLLECTION_LIST{
            @Override
            public String toString() {
            return "yrd-app/usrStore/list";
            }
        },

        //物流信息
        ORDER_DELIVERY_INFO{
            @Override
            public String toString() {
                // api/order/ folder, shared with ORDER_LIST, ORDER_DETAIL, ORDER_CANCEL,
                // PLACE_ORDER, GET_ORDER_LIMIT, ORDER_COUNTS and ORDER_IN_SUGGEST_ORDER_DETAIL.
                return "api/order/deliveryInfo";
            }
        },

        //取消订单
        ORDER_CANCEL{
            @Override
            public String toString() {
                // Both this path and Protocol.UNPAY_ORDER_CANCEL end in order/cancel; only the
                // api/ versus api/miniPrograms/yrtApp/ prefix tells them apart.
                return "api/order/cancel";
            }
        },

        //银行卡 列表
        BANK_LIST{
            @Override
            public String toString() {
                // The bank routes all sit under yrd-app/money/, and bankCardBand and
                // bankCardUnBand differ only by the Un infix.
                return "yrd-app/money/bandList";
            }
        },

        //查询银行名称
        BANK_NAME_QUERY{
            @Override
            public String toString() {
                // BANK_NAME_QUERY (getBankName) and BANK_NAME_LIST (getBankByName) are distinct
                // paths.
                return "yrd-app/money/getBankName";
            }
        },

        //绑定银行卡第一步
        ADD_CARD_FIRST_STEP{
            @Override
            public String toString() {
                return "yrd-app/money/bankCardBand";
            }
        },

        //填写第三方验证码
        FILL_CODE{
            @Override
            public String toString() {
                return "yrd-app/money/fillVerCode";
            }
        },

        //提现验证
        CASH_OUT_VARIFY{
            @Override
            public String toString() {
                // withdrawApply starts with the same withdraw stem as CASH_OUT_ACTION but is a
                // sibling segment, not a child path.
                return "yrd-app/money/withdrawApply";
            }
        },

        //提现
        CASH_OUT_ACTION{
            @Override
            public String toString() {
                return "yrd-app/money/withdraw";
            }
        },

        //解绑银行卡
        BANK_CARD_UNBIND{
            @Override
            public String toString() {
                return "yrd-app/money/bankCardUnBand";
            }
        },
        //根据姓名查询银行名称列表
        BANK_NAME_LIST{
            @Override
            public String toString() {
                return "yrd-app/money/getBankByName";
            }
        },

        //ODP商品列表
        PRODUCRT_LIST_ODP{
            @Override
            public String toString() {
                // PRODUCRT_LIST_ODP, MENU_LIST_ODP and PRODUCT_SEARCH_ODP are yrd-app/goods/
                // routes ending in odpList, odpMenu and odpSearch. KLT_PRO_MENU and PROLIST use
                // api/goods/ instead.
                return "yrd-app/goods/odpList";
            }
        },

        //ODP菜单列表
        MENU_LIST_ODP{
            @Override
            public String toString() {
                return "yrd-app/goods/odpMenu";
            }
        },

        //搜索商品列表
        PRODUCT_SEARCH_ODP{
            @Override
            public String toString() {
                return "yrd-app/goods/odpSearch";
            }
        },

        //提现弹框验证
        MICRO_AMOUNT_VARIFY{
            @Override
            public String toString() {
                return "yrd-app/money/checkAmount";
            }
        },

        //获取下单所需判断
        GET_ORDER_LIMIT{
            @Override
            public String toString() {
                // Another api/order/ route.
                return "api/order/getOrderLimit";
            }
        },

        //获取分享率
        GET_SHARE_RATE{
            @Override
            public String toString() {
                // yrd-app/share/, a folder that no other route in this class uses.
                return "yrd-app/share/getShareRate";
            }
        },

        //获取爆品榜单
        GET_TOP_LIST{
            @Override
            public String toString() {
                // yrd-app/goods/, with the ODP routes above.
                return "yrd-app/goods/topList";
            }
        },

        //微级签约
        YEYUN_SIGN{
            @Override
            public String toString() {
                // Under yrd-app/money/, unlike the agreement/ routes used for other signing steps.
                return "yrd-app/money/yySign";
            }
        },
        //任务列表
        TASK_LIST{
            @Override
            public String toString() {
                // Not the same string as Protocol.TASK_LIST, which has a lowercase list segment.
                return "yrd-app/task/List";
            }
        },

        //隐私政策
        PRIVACY_POLITY{
            @Override
            public String toString() {
                // api/h5/ folder, shared with USER_AGREEMENT and COMMODITYLIFECYCLERULE.
                return "api/h5/userPrivacy";
            }
        },
        //用户协议
        USER_AGREEMENT{
            @Override
            public String toString() {
                return "api/h5/userAgreement";
            }
        },

        //新零售商品生命周期管理制度
        COMMODITYLIFECYCLERULE{
            @Override
            public String toString() {
                return "api/h5/commodityLifeCycleRule";
            }
        },

        //业代任务
        JOB_LIST{
            @Override
            public String toString() {
                // The api/task/ routes end in list, getDetail and submitTask, and are separate
                // from the yrd-app/task/ String constants.
                return "api/task/list";
            }
        },

        //获取业代任务详情
        GET_JOB_DETAIL{
            @Override
            public String toString() {
                return "api/task/getDetail";
            }
        },

        //业代提交任务
        YD_TASK_COMMIT{
            @Override
            public String toString() {
                return "api/task/submitTask";
            }
        },

        //黄牛屯货查看用户合作业代列表
        PARTNER_YD_LIST{
            @Override
            public String toString() {
                // PARTNER_YD_LIST through LISTEMPLOYEESTORE share userEmployee/ with
                // Protocol.GOODS_PERCENTAGE_DETAILS.
                return "api/miniPrograms/yrtApp/userEmployee/listUserEmployeeStoreCount";
            }
        },

        //查看父级合作业务
        LIST_PARENT_EMPLOYEE{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/userEmployee/listParentEmployee";
            }
        },

        //添加黄牛建立管理关系
        ADD_USER_EMPLOYEE{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/userEmployee/addUserEmployee";
            }
        },

        //查看合作的cdp
        PARTNER_CDP_LIST{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/userEmployee/listTDPDtos";
            }
        },
        //查看当前用户管理的终端信息列表
        LISTEMPLOYEESTORE{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/userEmployee/listEmployeeStore";
            }
        },

        //展示图片任务历史列表
        GET_SHOW_PHOTO_TASK_HISTORY_LIST{
            @Override
            public String toString() {
                // Under api/yrtEmployee/, not api/visit/ like GET_SHOW_PHOTO_TASK_LIST.
                return "api/yrtEmployee/getShowphotoTaskHistoryList";
            }
        },

        //开路通菜单列表
        KLT_PRO_MENU{
            @Override
            public String toString() {
                // An api/goods/ route, in the same folder as Protocol.GOODS_CAMPAIGN_DETAILS.
                return "api/goods/odpGoodsMenu";
            }
        },

        //开路通查询商品列表
        PROLIST{
            @Override
            public String toString() {
                return "api/goods/getOdpGoods";
            }
        },

        //开路通提交商品收藏
        SUBMIT_COLLECT{
            @Override
            public String toString() {
                return "api/goods/submitCollect";
            }
        },

        //开路通密码修改
        CHANGE_PASSWORD{
            @Override
            public String toString() {
                // Not the same route as CHANGEPASSWORD further down, which is
                // api/miniPrograms/yrtApp/changePassword.
                return "api/yrtEmployee/modifyPwd";
            }
        },

        //代理商首页绩效接口
        PARTNER_COUNTS{
            @Override
            public String toString() {
                // api/partner/, used by this route only.
                return "api/partner/partnerCounts";
            }
        },


        //账单及当前分润
        ORDER_COUNTS{
            @Override
            public String toString() {
                return "api/order/orderCounts";
            }
        },

        KPI{
            @Override
            public String toString() {
                // api/kpi/ is shared with SUBORDERDETAIL.
                return "api/kpi/kpiSummary";
            }
        },

        //业务获取该客户标签和访销服务卡内容
        GET_TAG_AND_VISIT{
            @Override
            public String toString() {
                return "api/visit/getTagAndVisit";
            }
        },

        //业代查询客户标签列表
        GET_CUSTOMER_TAG_LIST{
            @Override
            public String toString() {
                // api/tag/ holds GET_CUSTOMER_TAG_LIST, SAVE_CUSTOMER_TAG and GET_CDP_TAG_LIST.
                // Other tag routes live under api/yrtUserTag/ and api/yrtEmployee/tagConfigList.
                return "api/tag/getCustomerTagList";
            }
        },

        //业代添加客户标签
        SAVE_CUSTOMER_TAG{
            @Override
            public String toString() {
                return "api/tag/saveCustomerTag";
            }
        },

        //业代查询cdp列表
        GET_CDP_TAG_LIST{
            @Override
            public String toString() {
                return "api/tag/getCdpTagList";
            }
        },

        //代理管理客户
        SAVE_VISIT_CONFIG{
            @Override
            public String toString() {
                return "api/visit/saveVisitConfig";
            }
        },

        SUBORDERDETAIL{
            @Override
            public String toString() {
                return "api/kpi/subOrderDetail";
            }
        },

        //代理管理终端
        TERMINAL_CUSTOMER_LIST{
            @Override
            public String toString() {
                // api/yrtEmployee/ holds TERMINAL_CUSTOMER_LIST through LOCATION_INIT, plus
                // GET_SHOW_PHOTO_TASK_HISTORY_LIST, CHANGE_PASSWORD and Protocol.ORDER_TRACE.
                return "api/yrtEmployee/terminalCustomerList";
            }
        },

        REMOVE_CUSTOMER_LIST{
            @Override
            public String toString() {
                // REMOVE_CUSTOMER_LIST and ADD_CUSTOMER_LIST differ only in remove versus add.
                return "api/yrtEmployee/removeCustomerForYd";
            }
        },

        ADD_CUSTOMER_LIST{
            @Override
            public String toString() {
                return "api/yrtEmployee/addCustomerForYd";
            }
        },
        CDP_LIST{
            @Override
            public String toString() {
                return "api/yrtEmployee/cdpList";
            }
        },
        TAG_CONFIG_LIST{
            @Override
            public String toString() {
                return "api/yrtEmployee/tagConfigList";
            }
        },
        YRT_CDP_LIST{
            @Override
            public String toString() {
                // YRT_CDP_LIST ends in odpList, not cdpList, so it and CDP_LIST are different
                // paths.
                return "api/yrtEmployee/odpList";
            }
        },

        LOCATION_INIT{
            @Override
            public String toString() {
                return "api/yrtEmployee/locationInit";
            }
        },
        //首页考核汇总
        EXECREPORT{
            @Override
            public String toString() {
                // The api/teamData/ routes are grouped here. EXECREPORTCHART and
                // BRANDSALEREPORTCHART append /chart to the paths of EXECREPORT and
                // BRANDSALEREPORT.
                return "api/teamData/execReport";
            }
        },
        //品牌汇总
        BRANDSALEREPORT{
            @Override
            public String toString() {
                return "api/teamData/brandSaleReport";
            }
        },
        EXECREPORTCHART{
            @Override
            public String toString() {
                return "api/teamData/execReport/chart";
            }
        },
        BRANDLIST{
            @Override
            public String toString() {
                // api/teamData/brandList, separate from the brand/line/get/brand/list path of
                // BINDI_LIST.
                return "api/teamData/brandList";
            }
        },
        BRANDSALEREPORTCHART{
            @Override
            public String toString() {
                return "api/teamData/brandSaleReport/chart";
            }
        },
        //修正库存
        REVISE_LIST{
            @Override
            public String toString() {
                // api/stock/revise/ holds list, detail, export and import, and export and import
                // each have /reset and /confirm children.
                return "api/stock/revise/list";
            }
        },
        //导出列表
        REVISE_EXPORT{
            @Override
            public String toString() {
                return "api/stock/revise/export";
            }
        },
        //查询导出列表
        REVISE_EXPORT_RESET{
            @Override
            public String toString() {
                // REVISE_EXPORT_RESET and REVISE_EXPORT_CONFIRM are children of the REVISE_EXPORT
                // path, and the import trio repeats the same shape.
                return "api/stock/revise/export/reset";
            }
        },
        //确认导出列表
        REVISE_EXPORT_CONFIRM{
            @Override
            public String toString() {
                return "api/stock/revise/export/confirm";
            }
        },
        //导入
        REVISE_IMPORT{
            @Override
            public String toString() {
                return "api/stock/revise/import";
            }
        },
        //查询导入
        REVISE_IMPORT_RESET{
            @Override
            public String toString() {
                // Child of the REVISE_IMPORT path, matching the export side's reset child.
                return "api/stock/revise/import/reset";
            }
        },
        //确认导入
        REVISE_IMPORT_CONFIRM{
            @Override
            public String toString() {
                return "api/stock/revise/import/confirm";
            }
        },

        //解绑品牌列表
        BINDI_LIST{
            @Override
            public String toString() {
                return "brand/line/get/brand/list";
            }
        },

        //根据关键字查询解绑品牌列表
        BRANDLINEBYNAME{
            @Override
            public String toString() {
                return "brand/line/search/brandLineByName";
            }
        },

        //批量绑定
        BATCH_BINGING{
            @Override
            public String toString() {
                return "brand/line/batch/binging";
            }
        },

        //进店图片
        INSTOREIMAGE{
            @Override
            public String toString() {
                // inStoreImage under api/visit/, sharing the inStore stem with START_VISIT.
                return "api/visit/inStoreImage";
            }
        },

        //修正库存详情
        REVISE_DETAIL{
            @Override
            public String toString() {
                // stock/revise/detail, the detail route beside the list route of REVISE_LIST.
                return "api/stock/revise/detail";
            }
        },

        //意见反馈
        SAVE_MESSAGE{
            @Override
            public String toString() {
                // api/problemFeedback/, used by this route only.
                return "api/problemFeedback/saveMessage";
            }
        },


        QUERYADVICEORDERLIST{
            @Override
            public String toString() {
                // QUERYADVICEORDERLIST and QUERYADVICEORDERDETAIL are different paths from
                // GET_ORDER_TRACE_LIST (adviceOrder/list) and Protocol.GET_ORDER_TRACE_DETAIL
                // (adviceOrder/detail).
                return "api/adviceOrder/queryAdviceOrderList";
            }
        },
        QUERYADVICEORDERDETAIL{
            @Override
            public String toString() {
                return "api/adviceOrder/queryAdviceOrderDetail";
            }
        },


        //终端标签  黄牛操作
        CHECKOUTUSERTAG{
            @Override
            public String toString() {
                // The api/yrtUserTag/ routes end in checkoutUserTag, getAllTags and updateUserTag.
                return "api/yrtUserTag/checkoutUserTag";
            }
        },
        //查询所有标签
        GETALLTAGS{
            @Override
            public String toString() {
                return "api/yrtUserTag/getAllTags";
            }
        },
        //保存标签
        UPDATEUSERTAG{
            @Override
            public String toString() {
                return "api/yrtUserTag/updateUserTag";
            }
        },


        //订货中的分润接口
        //获取采购单列表
        NYB_GET_ORDERLIST{
            @Override
            public String toString() {
                // api/cdpPurchaseOrder/ holds both NYB_* routes.
                return "api/cdpPurchaseOrder/getOrderList";
            }
        },
        //获取采购单详情
        NYB_GET_ORDERLIST_DETAIL{
            @Override
            public String toString() {
                return "api/cdpPurchaseOrder/getOrderDetailByCode";
            }
        },
        //订货 生产商  补货单详情分润
        ORDER_IN_SUGGEST_ORDER_DETAIL{
            @Override
            public String toString() {
                // Same path as ORDER_DETAIL above, so both constants build one URL.
                return "api/order/detail";
            }
        },


        PARTTIME_YD_FENRUN_OVER_LOOK{
            @Override
            public String toString() {
                // The bkge/ routes end in kanban, bill, rule and kanbanJL.
                // MANAGER_FENRUN_OVER_LOOK differs from PARTTIME_YD_FENRUN_OVER_LOOK only by the
                // JL suffix.
                return "api/miniPrograms/yrtApp/bkge/kanban";
            }
        },
        PARTTIME_YD_FENRUN_BILLS{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/bkge/bill";
            }
        },
        PARTTIME_YD_FENRUN_RULES{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/bkge/rule";
            }
        },
        MANAGER_FENRUN_OVER_LOOK{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/bkge/kanbanJL";
            }
        },

        //查询人力组织
        ORGANIZATION_LIST{
            @Override
            public String toString() {
                // employee/organization/list, distinct from the userEmployee/ and api/yrtEmployee/
                // folders.
                return "api/miniPrograms/yrtApp/employee/organization/list";
            }
        },

        //通用的代表获取
        SUMMARYDATA{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/user/summaryData";
            }
        },
        //我的目标榜单
        TARGET_BOARD{
            @Override
            public String toString() {
                // data/target/ holds the board path here and the employee path of SUBORDINATE.
                return "api/miniPrograms/yrtApp/data/target/board";
            }
        },
        SUBORDINATE{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/data/target/employee";
            }
        },
        //未支付订单跟踪
        UNPAY_ORDER_TRACKING{
            @Override
            public String toString() {
                // An orderReport/ route; compare ORDER_REPORT_UNPAIDORDERLIS, which ends in
                // unpaidOrderTrackingList.
                return "api/miniPrograms/yrtApp/orderReport/unpaidOrderTracking";
            }
        },

        //理货相关接口
        //理货计划列表查询
        TALLY_PLANLIST{
            @Override
            public String toString() {
                // The tally/ routes end in planList, logList, shoppingList, submit, logDetail,
                // searchSkuName and submitPhotoTask.
                return "api/miniPrograms/yrtApp/tally/planList";
            }
        },
        //理货计划日志列表查询
        TALLY_PLANLIST_LOG{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/tally/logList";
            }
        },
        //加入货盘系列化
        ADD_GOODS_LOG{
            @Override
            public String toString() {
                // A store/pallet/ route placed among the tally ones; its segment extends the
                // addGoods segment of PALLET_ADD_GOODS.
                return "api/miniPrograms/yrtApp/store/pallet/addGoodsLog";
            }
        },
        //理货管理商品查询列表
        TALLY_SHOPPINGLIST{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/tally/shoppingList";
            }
        },
        //理货管理保存计划
        TALLY_SUBMIT{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/tally/submit";
            }
        },
        //理货管理计划查看
        TALLY_LOGDETAIL{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/tally/logDetail";
            }
        },
        //理货管理商品搜索
        TALLY_SEARCHSKUNAME{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/tally/searchSkuName";
            }
        },
        //修改密码
        CHANGEPASSWORD{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/changePassword";
            }
        },
        //查询占比
        QUERY_BUSINESS_ABODE{
            @Override
            public String toString() {
                // api/timestudy/, like the PROFIT_* routes.
                return "api/timestudy/queryBusinessAbode";
            }
        },

        //随访任务地图数据
        VISIT_VIEW_MAP_DATA{
            @Override
            public String toString() {
                // Both map routes sit under store/map/store/, and visitPlanShowDetail extends
                // visitPlanShow with Detail.
                return "api/miniPrograms/yrtApp/store/map/store/visitPlanShow";
            }
        },
        //任务明细
        VISIT_MAP_DETAIL{
            @Override
            public String toString() {
                return "api/miniPrograms/yrtApp/store/map/store/visitPlanShowDetail";
            }
        },

        //货盘拍照理货名称
        HUO_PAN_PHOTO_TITLE{
            @Override
            public String toString() {
                // store/pallet/ routes again, ending in queryImageTitle and uploadImages.
                return "api/miniPrograms/yrtApp/store/pallet/queryImageTitle";
            }
        },
        //货盘拍照理货提交
        HUO_PAN_PHOTO_SUBMIT{
            @Override
            public String toString() {
                // Declaration order sets ordinal() and the order of values(). Inserting a constant
                // anywhere but the end shifts the ordinal of every constant after it.
                return "api/miniPrograms/yrtApp/store/pallet/uploadImages";
            }
        },



    }

    /**
     * Uses the debug override only when D.DEBUG is true and debugUrl is non-empty;
     * TextUtils.isEmpty treats null and "" alike. Otherwise it uses DEFAULT_HOST. The result is
     * plain concatenation with no separator, encoding or query string, so any parameters are the
     * caller's to add. Example: with D.DEBUG true and "debugprotocol" never saved, debugUrl is "",
     * so LOGIN still resolves against DEFAULT_HOST.
     */
    public static String generateUrl(ProtocolType protocolType) {
        // debugUrl is read once, from the "debugprotocol" key of the private "debugsp"
        // preferences, when the class initializes. A value saved later is not seen while the class
        // stays loaded. It must end in a slash, like DEFAULT_HOST, or the host and path run
        // together.
        if (D.DEBUG && !TextUtils.isEmpty(debugUrl)) {
            // "%s%s" gives the same text as debugUrl + protocolType.toString(). toString() is the
            // overridden method, so the path is appended, not the constant's name.
            return String.format("%s%s", debugUrl, protocolType.toString());
        } else {
            // Whenever D.DEBUG is false this branch runs, whatever debugUrl holds.
            return String.format("%s%s", DEFAULT_HOST, protocolType.toString());
        }
    }

    //拼接URL
    public static String generateUrl(String templateUrl) {
        // Same base choice as the ProtocolType overload, used for the String constants at the top
        // of the class. A null templateUrl is formatted as the text null rather than throwing.
        if (D.DEBUG && !TextUtils.isEmpty(debugUrl)) {
            return String.format("%s%s", debugUrl, templateUrl);
        } else {
            // An absolute URL passed here would still get the host in front of it, so only
            // relative paths such as the constants above fit this method.
            return String.format("%s%s", DEFAULT_HOST, templateUrl);
        }
    }

    // 使用指定的基础地址拼接URL
    public static String generateUrl(String ip, ProtocolType protocolType) {
        // Skips both the debug override and DEFAULT_HOST and uses the caller's ip verbatim as the
        // base. That base therefore needs its own scheme and a trailing slash; for example, a base
        // ending in / followed by START_VISIT gives that base plus api/visit/inStore.
        return String.format("%s%s", ip, protocolType.toString());
    }

}
