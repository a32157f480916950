/*
 * Holds one category of survey results as a name plus a list of rows, each row having an item
 * label, int satisfaction counts, an int qrdid and an int score. Both classes only store values.
 * Nothing checks ranges or how the counts relate. QuestionnaireBean keeps six of these, one per
 * category result field.
 */
package com.sytalix.ec.bean;

import java.util.List;

public class NaireListBean {

    private String categoryName;
    /**
     * Null until setResultList is called. The getter returns this same list, so a caller that
     * changes it changes this bean.
     */
    private List<ResultListBean> resultList;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * Every numeric field here is a primitive int, so a value never set reads as 0 and cannot be
     * told apart from a real zero.
     */
    public static class ResultListBean {

        private int basicSatisfaction;
        private int general;
        private String gradeItem;
        private int notSatisfied;
        private int qrdid;
        private int score;
        private int verySatisfied;

        public int getBasicSatisfaction() {
            return basicSatisfaction;
        }

        public void setBasicSatisfaction(int basicSatisfaction) {
            this.basicSatisfaction = basicSatisfaction;
        }

        public int getGeneral() {
            return general;
        }

        public void setGeneral(int general) {
            this.general = general;
        }

        public String getGradeItem() {
            return gradeItem;
        }

        public void setGradeItem(String gradeItem) {
            this.gradeItem = gradeItem;
        }

        public int getNotSatisfied() {
            return notSatisfied;
        }

        public void setNotSatisfied(int notSatisfied) {
            this.notSatisfied = notSatisfied;
        }

        public int getQrdid() {
            return qrdid;
        }

        public void setQrdid(int qrdid) {
            this.qrdid = qrdid;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getVerySatisfied() {
            return verySatisfied;
        }

        public void setVerySatisfied(int verySatisfied) {
            this.verySatisfied = verySatisfied;
        }
    }
}
