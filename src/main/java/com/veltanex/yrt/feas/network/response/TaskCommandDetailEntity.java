/*
 * Models a task command detail response in which TaskCommandDetail holds one JobInfo describing
 * the task and a list of JobExecInfo execution entries. JobInfo and JobExecInfo both carry their
 * photos as ImageList entries, so one type serves task photos and execution photos. TakePic is a
 * separate static holder that pairs a picture path with a Bitmap.
 */
package com.veltanex.yrt.feas.network.response;

import android.graphics.Bitmap;

import java.util.List;

public class TaskCommandDetailEntity extends BaseEntity {

    public TaskCommandDetail data;

    public class TaskCommandDetail {
        public JobInfo taskInfo;
        public List<JobExecInfo> taskExecInfo;
    }

    public class JobExecInfo {
        public String taskId;
        public String createTime;
        public String note;
        public String statusText;
        public List<ImageList> photoPathList;
        public String superAssess;
        public String superAssessTime;
    }

    public class JobInfo {
        public String jobId;
        public String jobCode;
        public String jobType;
        public String statusText;
        public String unRead;
        public String read;
        public String taskTheme;
        public String taskDesc;
        public String releaseName;
        public String startDate;
        public String endDate;
        public String address;

        public String releaseUserId;
        public String releaseSalesLine;
        public String execJobId;
        public String execUserName;
        public String execSalesLine;
        /**
         * There are two coordinate pairs, one g-prefixed and one b-prefixed, both as Strings, and
         * this class does not convert between them.
         */
        public String glat;
        public String glon;
        public String blat;
        public String blon;
        public String addressDetail;
        public List<ImageList> taskPhotoPathList;
    }

    public class ImageList {
        public String id;
        public String jobImage;
        public String imageTitle;
        public String orderNo;
    }

    /**
     * Unlike its sibling classes this one is static, so it can be created without a
     * TaskCommandDetailEntity instance.
     */
    public static class TakePic {
        public String picPath;
        public Bitmap bitmap;
    }

}
