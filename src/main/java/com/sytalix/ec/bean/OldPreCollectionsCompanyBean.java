/*
 * Carries the list of companies as pk/name pairs taken from the finance reply's body.
 */
package com.sytalix.ec.bean;

import java.util.List;

/** The companies that hold old fixed advance payments (getNC56Subcompanys), in the finance envelope. */
public class OldPreCollectionsCompanyBean {
    /**
     * Null when the body is absent; callers iterating it must check first.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * The key to send back when a company is chosen; name is only for display.
         */
        private String pk;
        private String name;

        public String getPk() {
            return pk;
        }

        public void setPk(String pk) {
            this.pk = pk;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
