/*
 * Holds an int update counter plus the shelf-photo slots defined in
 * HuoPanProductSubmitOrderEntity.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class HuoPanProductVersionEntity extends BaseEntity {

    public HuoPanProductVersion data;

    public class HuoPanProductVersion{

        public int updateNum;
        public List<HuoPanProductSubmitOrderEntity.ShelfPhotoListBean> shelfPhotos;

    }
}
