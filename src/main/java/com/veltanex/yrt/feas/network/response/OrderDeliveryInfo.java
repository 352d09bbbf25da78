/*
 * Delivery-method response nested two levels. data carries its own message, code and an inner data
 * record. That record holds the customer's contact, store and delivery addresses, coordinates,
 * delivery range and its coefficient, payment and account details, and identity and licence
 * images. All are strings whose snake_case names are the keys Gson matches.
 */
package com.veltanex.yrt.feas.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * 送货方式
 *
 */
public class OrderDeliveryInfo extends BaseEntity {

    public ResultBean data;

    public static class ResultBean {
        /**
         * Gson reads the JSON key "message" into messageX and writes messageX back out under
         * "message".
         */
        @SerializedName("message")
        public String messageX;
        public DataBean data;
        /**
         * A primitive int, so a missing code reads 0.
         */
        public int code;

        public static class DataBean {

            public String id;
            public String user_id;
            public String phone;
            public String name;
            public String lng;      //经纬度
            public String delivery_adress;  //送货范围详细
            public String adress;     //门店详细
            public String lat;      //经纬度
            public String area_type;   //区域类型 ： 1 区域 2 汇通网点
            public String area_id;   //区域id 和area_type 对应
            public String delivery_range;   //送货范围
            /**
             * Held as text; parse it before combining it with delivery_range.
             */
            public String range_coefficient;   //送货范围矫正系数
            public String bank_card_num;  //银行卡号
            public String customer_type;  //客户类别 1：大客户；1：团膳
            public String id_card_front_img;    //身份证正面照片
            public String id_card_back_img;    //身份证反面照片
            public String channel_id;
            public String wallet_amount;    //钱包金额
            public String level;    //客户层级
            public String pay_type;    //支付方式
            public String contacts;    //联系人
            public String account_amount;    //账户余额
            public String account_period;    //账户账期(单位:天)
            public String business_img;    //营业执照图片
            public String door_img;    //门头照片
            public String tax_num;    //税号
            public String id_card;    //身份证号
            public String license;
            public String store_id;
            public String is_del;
            public String create_time;
            public String update_time;
            public String custom_area_id;
            public String reg_time;

        }
    }
}
