/*
 * Gathers string key constants in one place so that code writing a keyed value and code reading it
 * use the same text; for example, STORE_ID is "store_id".
 */
package com.veltanex.yrt.feas.network.response;


public class ConstructorClass {
    /**
     * Fields without final, like this one, can be reassigned at runtime, which changes the key for
     * every later reader; the final ones are compile-time constants that are inlined into callers
     * and can serve as switch case labels.
     */
    public static String CUSTOMER_ID = "customerId";

    public static String LINK_MAN = "link_man";
    public static String LINK_PHONE = "phone";
    public static String OBJECT_ID = "objectId";
    public static String ORDER_ID = "order_id";
    public final static String SALES_LINES = "sales_lines";
    public static String STORE_CODE = "store_code";
    public static String STORE_NAME = "store_name";
    public static String STORE_ID = "store_id";
    public static String REGISST_ADDRESS = "register_address";


    /**
     * Unlike the lowercase keys, this key's value is the uppercase text "TYPE".
     */
    public static final String TYPE = "TYPE";

    public final static String YD_NAME = "yd_name";
    public static String ZZSALESORG = "zzsalesorg";
    public final static String USER_TYPE = "user_type";



    public static String VISIT_LOGS_ID = "visit_logs_id";

    public final static String PDF_FILEPATH = "pdf_filepath";

    public static final String PUT_ORDER_DETAIL = "order_detail";

    public static final String PUT_SERVER_ORDER_DETAIL = "put_server_detail";
    public static final String FISH_BY_ASSESS_STATUS = "finish_by_assess_status";
    public static final String DEVICE_TYPE = "device_type";

    public static final String SELECT_TYPE = "select_type";
    public static final String TITLE_TEXT = "title_text";

    public static String REFRESH_VISIT_LIST = "refresh_visit_list";
    public static String REFRESH_VISIT_TASK = "refresh_visit_task";
    public static String TOOL_BAR_TITLE = "toolbar_title";

    public static String TASK_NAME = "task_name";

    public static String TASK_ID = "task_id";

    public static String VISIT_STATUS = "visit_status";
    public static String CUSTOER_PHONE = "customer_phone";

    public static String VISIT_DETAIL_FINISH = "customer_visit_finish";

    public static String FINISH_FL_ACTIVITY = "finish_fl_activity";

    /**
     * Its value "customer_id" differs from CUSTOMER_ID's "customerId", so the two keys never
     * collide.
     */
    public static String CUSTOMER_PROTOCOL_ID = "customer_id";

    public static final String CHANGE_KZ_STATUS = "change_kz_status";
}
