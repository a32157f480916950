/*
 * Wraps one feedback in a feedback holder whose nested types carry its text, contact, times, reply
 * and picture addresses, all read-only.
 */
package com.sytalix.ec.bean;

import java.util.List;

/** Answer of G.feedBackDetail: one feedback with its reply and pictures. */
public class FeedBackDetailBean {

    /**
     * Null until filled from outside; check it before reading the nested fields.
     */
    private FeedbackBean feedback;

    public FeedbackBean getFeedback() {
        return feedback;
    }

    public static class FeedbackBean {
        private String type;
        private String content;
        private String contactInfo;
        private String createTime;
        /**
         * The reply text; with solveTime it stays null or empty until the feedback has been
         * answered, as far as this class knows nothing else.
         */
        private String answers;
        private String solveTime;
        /**
         * May be null when there are no pictures, so guard before iterating.
         */
        private List<PicBean> pics;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getContactInfo() {
            return contactInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAnswers() {
            return answers;
        }

        public String getSolveTime() {
            return solveTime;
        }

        public List<PicBean> getPics() {
            return pics;
        }
    }

    public static class PicBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
