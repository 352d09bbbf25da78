/*
 * Lists the titles for pallet photos; each entry holds only a name string.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 货盘拍照标题
 */
public class HuoPanPhotoTitleRespEntity extends BaseEntity {

    /**
     * data : [{"name":"酸奶、调制乳专柜变化照片"},{"name":"安慕希陈列位排面"},{"name":"营养早餐奶陈列区排面"},{"name":"常温专柜陈列位排面"},{"name":"大块状板生奶陈列区排面"}]
     */

    public List<DataBean> data;

    public static class DataBean {
        /**
         * name : 酸奶、调制乳专柜变化照片
         */

        public String name;
    }
}
