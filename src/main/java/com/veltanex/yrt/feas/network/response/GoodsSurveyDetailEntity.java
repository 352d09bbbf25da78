/*
 * Holds survey-detail questions. Each question is tied to its questionnaire and carries its type,
 * order and required flag as strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 市场调研详情实体
 */
public class GoodsSurveyDetailEntity extends BaseEntity {

    public List<GoodsSurveyDetail> data;

    public class GoodsSurveyDetail {

        /**
         * title : 你最喜欢购买何种品牌的运动器材？
         * content :
         * type : DANXUAN
         * questionnaireId : 45bae5aa66454f9dbd3d5ac88520a8bb
         * seq : 1
         * isMust : 1
         * questionnaireDetailId : 0c65c4bffa9046e8aff43235551443fa
         */

        public String title;
        public String content;
        public String type;
        public String questionnaireId;
        /**
         * seq is text, so a string sort puts "10" before "2"; parse it to order questions
         * numerically.
         */
        public String seq;
        public String isMust;
        public String questionnaireDetailId;
    }

}
