/*
 * Lists survey categories, each grouping questionnaire id and description pairs. Each category
 * also has an isSelected flag that starts false and that the sample JSON does not carry.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 市场调研实体
 */
public class GoodsSurveyEntity extends BaseEntity {

    public List<GoodsSurvey> data;

    public class GoodsSurvey {

        /**
         * category : 问卷3
         * list : [{"id":"34e83f32","description":"问卷3"},{"id":"c8cb02a5","description":"问卷2"},{"id":"ea366d45","description":"问卷1"}]
         */

        public String category;
        public List<Category> list;
        // 自定义 选中状态
        public boolean isSelected;

    }

    public class Category {

        /**
         * id : 34e83f32
         * description : 问卷3
         */

        public String id;
        public String description;
    }

}
