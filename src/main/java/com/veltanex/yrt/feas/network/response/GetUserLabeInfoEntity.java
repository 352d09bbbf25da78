/*
 * Holds a list of customer-label groups for a tasting activity. Each group carries its own option
 * list and its uploaded label-image URLs, and every flag and value arrives as a string.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 品鉴活动  账户进口  顾客标签选择
 */
public class GetUserLabeInfoEntity extends BaseEntity implements Serializable {


    public List<GetUserLabeInfo> data;

    public class GetUserLabeInfo implements Serializable {
        public String title;
        public String type;
        public String name;

        public String isRequired;//1=是

        public List<InfoList> list;
        public List<String> imgList;//上传标签图
    }

    public class InfoList implements Serializable {
        public String id;
        public String key;//显示用的
        public String value;//选择这的value 0、1
        public String isChecked;

    }

}
