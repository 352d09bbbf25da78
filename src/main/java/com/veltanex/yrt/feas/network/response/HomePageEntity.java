/*
 * Holds home-page data: banners, two menu groups and an unread flag for advice orders. An enum
 * maps menu code strings to drawable icons. getImg turns a code from a menu into an icon resource
 * and falls back to a fixed default icon when nothing matches.
 */
package com.veltanex.yrt.feas.network.response;

import android.text.TextUtils;

import com.veltanex.yrt.feas.R;

import java.util.List;

public class HomePageEntity extends BaseEntity {
    public HomePage data;

    /**
     * Each constant pairs a lookup code with a drawable. The code is not always the constant's
     * name: YDDXD answers to "DXD", YDRWZL to "RWZL", YDKPI to "KPI" and CDPDH to "DH".
     */
    public enum MainPageImg {
        YDBF("YDBF", R.drawable.homepage_visit_list),//拜访
        YDDXD("DXD", R.drawable.homepage_order),//订单
        SPDY("SPDY", R.drawable.homepage_spdy),//商品电跃
        DDJL("DDJL", R.drawable.homepage_ddjl),//订单记录
        LSRW("LSRW", R.drawable.homepage_lsrw),
        XSBB("XSBB", R.drawable.home_xsbb),//销售报表
        ZDSF("ZDSF", R.drawable.homepage_zdsf),//终端送货
        SFJL("SFJL", R.drawable.homepage_sfjl),//送货记录
        SUGGEST("SUGGEST", R.drawable.homepage_suggest_order),//建议订单
        XYQS("XYQS", R.drawable.homepage_xyqs),//收款
        FRKB("FRKB", R.drawable.homepage_frkb),//收益看板
        THSP("THSP", R.drawable.homepage_thsp),//退货申请
        YDPHB("YDPHB", R.drawable.homepage_phb),//排行榜
        MBKB("MBKB", R.drawable.homepage_mbkb),//目标看板
        WHKDDZZ("WHKDDZZ", R.drawable.homepage_whkddzz),//微盒矿订单追踪
        SPK("SPK", R.drawable.homepage_pro_libs),//商品库
        BIGDATE("BIGDATE", R.drawable.homepage_drqsp),//大日期商品
        TIMESTUDY("TIMESTUDY", R.drawable.homepage_timestudy),//时间学习
        YDRWZL("RWZL", R.drawable.homepage_task_list),//任务管理
        YDKPI("KPI", R.drawable.homepage_kpi_list),//kpi
        CDPPK("CDPPK", R.drawable.homepage_cdppk),//巡展陈列
        JHXS("JHXS", R.drawable.homepage_jhxs),//价格巡视
        TDSJ("TDSJ", R.drawable.home_tdsj),//淡点数据
        CDPDH("DH", R.drawable.cdp_dh),//cdp导航
        PPDH("PPDH", R.drawable.homepage_ppdh),//品牌导航
        PARTTIME("PARTTIME", R.drawable.icon_jzydgz),//兼职改造
        KCGL("KCGL", R.drawable.icon_stock_manage),//库存管理
        XSZB("XSZB", R.drawable.icon_xszb);//销售指标

        private String imgName;
        private int imgRes;

        MainPageImg(String imgName, int imgRes) {
            this.imgName = imgName;
            this.imgRes = imgRes;
        }

        /**
         * Scans all constants in declaration order and compares imgName with TextUtils.equals. No
         * constant has a null code, so a null argument matches nothing and gets the default. For
         * example, getImg("DXD") returns homepage_order, while getImg("YDDXD") finds no match and
         * returns homepage_ddjl. If two constants ever shared a code, the first one declared would
         * win.
         */
        public static int getImg(String imgName) {
            MainPageImg[] values = MainPageImg.values();
            for (MainPageImg value : values) {
                if (TextUtils.equals(value.imgName, imgName)) {
                    return value.imgRes;
                }
            }
            // The fallback is the same drawable as DDJL, so an unknown code shows the order-record
            // icon.
            return R.drawable.homepage_ddjl;
        }

    }



    //主页
    public class HomePage {
        public String adviceOrderIsRead;//0无  1有
        public List<Banners> banners;
        public List<Menus> dataQuery;
        public List<Menus> commonTools;
    }

    //Banner广告
    public class Banners {
        public String num;
        public String name;//banner名称
        public String url;//跳转的url
        public String img;//banner图片的url
    }

    //产品菜单
    public static class Menus {
        public String num;
        public String name;
        public String url;
        public String code;

        /**
         * Menus is the only nested class here that is static and has an all-field constructor, so
         * it can be created without a HomePageEntity instance.
         */
        public Menus(String num, String name, String url, String code) {
            this.num = num;
            this.name = name;
            this.url = url;
            this.code = code;

        }
    }


}
