/*
 * Models a photo-task response in which data wraps a list of Showphoto entries. Each entry has
 * store identity, a required flag, an example image, submitted photos and approval fields.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * Suppresses the missing serialVersionUID warning for this Serializable class.
 */
@SuppressWarnings("serial")
public class VisitClpzListEntity extends BaseEntity implements Serializable {

    public VisitClpzList data;

    public class VisitClpzList implements Serializable {

        public List<Showphoto> showphoto;
    }

    /**
     * VisitMapDetailEntity reuses Showphoto, so its fields also shape that response.
     */
    public class Showphoto implements Serializable {
        public String customerCode;
        public String customerName;
        public String name;
        public String address;
        public String photoLiphotosst;
        public List<String> photoList;
        public String remark;
        public String description;
        public String timeframe;
        public String isMust;
        public String egImage;
        public String showphotoLogId;
        public String showphotoId;
        public String showphotoWhiteId;
        public String apprReason;
        public String apprRemark;
        public String apprPass;//审核结果：1不合格 2合格
        public String apprStatus;//1通过 2审核中  3审核未通过
    }
}
