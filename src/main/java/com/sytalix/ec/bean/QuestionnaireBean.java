/*
 * Models one questionnaire result as a tree of holders: an EvaluationVOBean, a NewSalesResultBean
 * with four lists of scored items, six category sections typed NaireListBean, and lists of
 * CleanGovernmentListBean and DepictDetailListBean rows. Data goes in through setters and comes
 * out through getters with no computation, validation or copying, so each getter returns the
 * reference last set, or null. Several nested types share a shape but differ in field types,
 * mainly whether ids, scores and satisfaction counts are int or String. That matters to any code
 * that fills them from text.
 */
package com.sytalix.ec.bean;

import java.util.List;

public class QuestionnaireBean {

    /**
     * The accessor pair is named getNewSalesResultBean/setNewSalesResultBean, so the property name
     * taken from the accessors is newSalesResultBean while the field is newSalesResult. Mapping by
     * accessors and mapping by fields therefore see different keys.
     */
    private NewSalesResultBean newSalesResult;
    /**
     * All six category sections share NaireListBean, whose rows hold basicSatisfaction and qrdid
     * as int, unlike the nested CementResultBean rows defined below.
     */
    private NaireListBean clinkerResult;
    private NaireListBean cementResult;
    /**
     * A single header object, not a list. It stays null until setEvaluationVO is called.
     */
    private EvaluationVOBean evaluationVO;
    private NaireListBean financialResult;
    private NaireListBean packagingResult;
    private NaireListBean salesResult;
    private NaireListBean shippingResult;
    /**
     * Both lists start null. The getters return the stored list itself, so changes a caller makes
     * show through.
     */
    private List<CleanGovernmentListBean> cleanGovernmentList;
    private List<DepictDetailListBean> depictDetailList;

    /**
     * Renaming this accessor or the field changes which key a name-based mapper reads.
     */
    public NewSalesResultBean getNewSalesResultBean() {
        return newSalesResult;
    }

    public void setNewSalesResultBean(NewSalesResultBean newSalesResult) {
        this.newSalesResult = newSalesResult;
    }

    /**
     * These getters and setters pass references straight through. Nothing turns a null section
     * into an empty NaireListBean.
     */
    public NaireListBean getClinkerResult() {
        return clinkerResult;
    }

    public void setClinkerResult(NaireListBean clinkerResult) {
        this.clinkerResult = clinkerResult;
    }

    public NaireListBean getCementResult() {
        return cementResult;
    }

    public void setCementResult(NaireListBean cementResult) {
        this.cementResult = cementResult;
    }

    public EvaluationVOBean getEvaluationVO() {
        return evaluationVO;
    }

    public void setEvaluationVO(EvaluationVOBean evaluationVO) {
        this.evaluationVO = evaluationVO;
    }

    public NaireListBean getFinancialResult() {
        return financialResult;
    }

    public void setFinancialResult(NaireListBean financialResult) {
        this.financialResult = financialResult;
    }

    public NaireListBean getPackagingResult() {
        return packagingResult;
    }

    public void setPackagingResult(NaireListBean packagingResult) {
        this.packagingResult = packagingResult;
    }

    public NaireListBean getSalesResult() {
        return salesResult;
    }

    public void setSalesResult(NaireListBean salesResult) {
        this.salesResult = salesResult;
    }

    public NaireListBean getShippingResult() {
        return shippingResult;
    }

    public void setShippingResult(NaireListBean shippingResult) {
        this.shippingResult = shippingResult;
    }

    public List<CleanGovernmentListBean> getCleanGovernmentList() {
        return cleanGovernmentList;
    }

    public void setCleanGovernmentList(List<CleanGovernmentListBean> cleanGovernmentList) {
        this.cleanGovernmentList = cleanGovernmentList;
    }

    public List<DepictDetailListBean> getDepictDetailList() {
        return depictDetailList;
    }

    public void setDepictDetailList(List<DepictDetailListBean> depictDetailList) {
        this.depictDetailList = depictDetailList;
    }

    /**
     * Every field is a String, including sumScore and month, so no number or date format is
     * enforced and sorting by them is by text.
     */
    public static class EvaluationVOBean {

        private String areaclName;
        /**
         * corppk and managerpk are kept as opaque Strings, and this class never parses them.
         */
        private String corppk;
        private String managerpk;
        private String month;
        private String qrcid;
        private String questionnaireId;
        /**
         * The total score is kept as text, so compare it as a number only after parsing: by text,
         * "10" sorts before "9" because '1' comes before '9'.
         */
        private String sumScore;
        private String unitshortname;

        public String getAreaclName() {
            return areaclName;
        }

        public void setAreaclName(String areaclName) {
            this.areaclName = areaclName;
        }

        public String getCorppk() {
            return corppk;
        }

        public void setCorppk(String corppk) {
            this.corppk = corppk;
        }

        public String getManagerpk() {
            return managerpk;
        }

        public void setManagerpk(String managerpk) {
            this.managerpk = managerpk;
        }

        /**
         * Month is free text, and no format is checked on set.
         */
        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getQrcid() {
            return qrcid;
        }

        public void setQrcid(String qrcid) {
            this.qrcid = qrcid;
        }

        public String getQuestionnaireId() {
            return questionnaireId;
        }

        public void setQuestionnaireId(String questionnaireId) {
            this.questionnaireId = questionnaireId;
        }

        public String getSumScore() {
            return sumScore;
        }

        public void setSumScore(String sumScore) {
            this.sumScore = sumScore;
        }

        public String getUnitshortname() {
            return unitshortname;
        }

        public void setUnitshortname(String unitshortname) {
            this.unitshortname = unitshortname;
        }
    }

    /**
     * Holds four lists of CommonSalesBean items and one attitude String. Each list is a separate
     * reference that may be null on its own.
     */
    public static class NewSalesResultBean {

        /**
         * A single String stored beside attitudeList; nothing ties it to the list's contents.
         */
        private String attitude;
        private List<CommonSalesBean> attitudeList;
        private List<CommonSalesBean> visitList;
        private List<CommonSalesBean> efficiencyList;
        private List<CommonSalesBean> constructList;

        /**
         * Returns the stored list or null. These accessors are in a different order from the
         * fields, which has no effect.
         */
        public List<CommonSalesBean> getConstructList() {
            return constructList;
        }

        public void setConstructList(List<CommonSalesBean> constructList) {
            this.constructList = constructList;
        }

        public List<CommonSalesBean> getVisitList() {
            return visitList;
        }

        public void setVisitList(List<CommonSalesBean> visitList) {
            this.visitList = visitList;
        }

        public List<CommonSalesBean> getEfficiencyList() {
            return efficiencyList;
        }

        public void setEfficiencyList(List<CommonSalesBean> efficiencyList) {
            this.efficiencyList = efficiencyList;
        }

        public String getAttitude() {
            return attitude;
        }

        public void setAttitude(String attitude) {
            this.attitude = attitude;
        }

        public List<CommonSalesBean> getAttitudeList() {
            return attitudeList;
        }

        public void setAttitudeList(List<CommonSalesBean> attitudeList) {
            this.attitudeList = attitudeList;
        }

        /**
         * Unlike the row types elsewhere in this file, score here is a String while the two
         * satisfaction counts are ints, and there is no general or basicSatisfaction field.
         */
        public static class CommonSalesBean {

            private String content;
            private String gradeItem;
            private int notSatisfied;
            /**
             * As text, a missing score reads as null rather than 0, so callers must check for null
             * before parsing.
             */
            private String score;
            /**
             * A primitive int, so an absent count reads as 0.
             */
            private int verySatisfied;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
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

    /**
     * Underscore field names stay exactly as spelled, so any name-based mapping must use
     * discriptive_item and questionnaire_id as written.
     */
    public static class DepictDetailListBean {

        private String discriptive_item;
        /**
         * Both ids are int, so an unset id reads as 0.
         */
        private int id;
        private int questionnaire_id;
        private String result;

        public String getDiscriptive_item() {
            return discriptive_item;
        }

        public void setDiscriptive_item(String discriptive_item) {
            this.discriptive_item = discriptive_item;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getQuestionnaire_id() {
            return questionnaire_id;
        }

        public void setQuestionnaire_id(int questionnaire_id) {
            this.questionnaire_id = questionnaire_id;
        }

        /**
         * Free text for this descriptive row, with no length or value check.
         */
        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    /**
     * All six fields are Strings, including id and qrcid, unlike the int ids in
     * DepictDetailListBean.
     */
    public static class CleanGovernmentListBean {

        private String description;
        private String id;
        private String personnel;
        /**
         * Stored beside personnel; no method derives one from the other.
         */
        private String personnelDesc;
        private String qrcid;
        private String result;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPersonnel() {
            return personnel;
        }

        public void setPersonnel(String personnel) {
            this.personnel = personnel;
        }

        public String getPersonnelDesc() {
            return personnelDesc;
        }

        public void setPersonnelDesc(String personnelDesc) {
            this.personnelDesc = personnelDesc;
        }

        /**
         * qrcid here is a String, as in EvaluationVOBean, so the two can be compared with equals.
         */
        public String getQrcid() {
            return qrcid;
        }

        public void setQrcid(String qrcid) {
            this.qrcid = qrcid;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    /**
     * Same shape as CementResultBean, and its rows are CementResultBean.ResultListBean. So the
     * String-typed basicSatisfaction and qrdid apply here, not NaireListBean's int ones.
     */
    public static class ShippingResultBean {

        private String categoryName;
        private List<CementResultBean.ResultListBean> resultList;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        /**
         * The list holds CementResultBean rows. NaireListBean rows are a different class and
         * cannot be added to it.
         */
        public List<CementResultBean.ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<CementResultBean.ResultListBean> resultList) {
            this.resultList = resultList;
        }


    }

    /**
     * Has the same fields as ShippingResultBean. Changing CementResultBean.ResultListBean changes
     * the row type for all five nested section types that use it.
     */
    public static class SalesResultBean {

        private String categoryName;
        private List<CementResultBean.ResultListBean> resultList;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<CementResultBean.ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<CementResultBean.ResultListBean> resultList) {
            this.resultList = resultList;
        }


    }

    /**
     * Another copy of the same two-field shape; only the class name differs.
     */
    public static class PackagingResultBean {

        private String categoryName;
        private List<CementResultBean.ResultListBean> resultList;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<CementResultBean.ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<CementResultBean.ResultListBean> resultList) {
            this.resultList = resultList;
        }


    }

    /**
     * Also reuses CementResultBean's row type. Its categoryName is separate text with no link to
     * the rows.
     */
    public static class FinancialResultBean {

        private String categoryName;
        private List<CementResultBean.ResultListBean> resultList;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<CementResultBean.ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<CementResultBean.ResultListBean> resultList) {
            this.resultList = resultList;
        }


    }

    /**
     * Defines the row type that the four nested sections above reuse by its qualified name.
     */
    public static class CementResultBean {

        private String categoryName;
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
         * basicSatisfaction and qrdid are Strings here, while general, notSatisfied, score and
         * verySatisfied are ints. NaireListBean.ResultListBean keeps basicSatisfaction and qrdid
         * as int.
         */
        public static class ResultListBean {

            /**
             * Text rather than int, so a missing value is null, not 0.
             */
            private String basicSatisfaction;
            private int general;
            private String gradeItem;
            private int notSatisfied;
            /**
             * A String id, so comparisons need equals rather than ==.
             */
            private String qrdid;
            /**
             * A primitive, so an unset score reads as 0 and cannot be told apart from a real zero.
             */
            private int score;
            private int verySatisfied;

            public String getBasicSatisfaction() {
                return basicSatisfaction;
            }

            public void setBasicSatisfaction(String basicSatisfaction) {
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

            public String getQrdid() {
                return qrdid;
            }

            public void setQrdid(String qrdid) {
                this.qrdid = qrdid;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            /**
             * Like the other counts, verySatisfied is an int with no range check, so a negative
             * value is stored as given.
             */
            public int getVerySatisfied() {
                return verySatisfied;
            }

            public void setVerySatisfied(int verySatisfied) {
                this.verySatisfied = verySatisfied;
            }
        }
    }
}
