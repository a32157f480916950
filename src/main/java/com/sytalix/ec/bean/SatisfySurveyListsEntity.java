package com.sytalix.ec.bean;

/** Customer satisfaction surveys: each entry a month's survey, whether it was filled in and its score. */
public class SatisfySurveyListsEntity {

    public static class EvaluationListBean {
        private String stname;
        private String month;
        /** "1" filled in, "0" not */
        private String ifappraise;
        private String sumScore;

        public String getStname() {
            return stname;
        }

        public String getMonth() {
            return month;
        }

        public String getIfappraise() {
            return ifappraise;
        }

        public String getSumScore() {
            return sumScore;
        }
    }
}
