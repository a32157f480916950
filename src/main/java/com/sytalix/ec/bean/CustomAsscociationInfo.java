/*
 * Carries two lists, SalerInfosBean entries and specification strings, each stored and returned by
 * reference and null until set. SalerInfosBean adapts an entry to DialogItemChooseBaseBean by
 * reporting pkCorp as its key and unitname as its name.
 */
package com.sytalix.ec.bean;

import java.util.List;

public class CustomAsscociationInfo {
    private List<SalerInfosBean> salerInfos;
    private List<String> specifications;

    public List<SalerInfosBean> getSalerInfos() {
        return salerInfos;
    }

    public void setSalerInfos(List<SalerInfosBean> salerInfos) {
        this.salerInfos = salerInfos;
    }

    public List<String> getSpecifications() {
        return specifications;
    }

    public void setSpecifications(List<String> specifications) {
        this.specifications = specifications;
    }

    public static class SalerInfosBean extends DialogItemChooseBaseBean {

        private String areaclName;
        private String pkCorp;
        private String psnName;
        private String unitname;

        /**
         * Both arguments go straight to the superclass. getKey and getName below read pkCorp and
         * unitname instead, so those return null until setPkCorp and setUnitname run.
         */
        public SalerInfosBean(String s, String s1) {
            super(s, s1);
        }

        @Override
        public String getKey() {
            return pkCorp;
        }

        @Override
        public String getName() {
            return unitname;
        }

        public String getAreaclName() {
            return areaclName;
        }

        public void setAreaclName(String areaclName) {
            this.areaclName = areaclName;
        }

        public String getPkCorp() {
            return pkCorp;
        }

        public void setPkCorp(String pkCorp) {
            this.pkCorp = pkCorp;
        }

        public String getPsnName() {
            return psnName;
        }

        public void setPsnName(String psnName) {
            this.psnName = psnName;
        }

        public String getUnitname() {
            return unitname;
        }

        public void setUnitname(String unitname) {
            this.unitname = unitname;
        }
    }
}
