/*
 * Wraps a list of BodyBean entries, each a Serializable record of twelve strings with a getter and
 * a setter per field. The wrapper itself is not Serializable, while each entry is.
 */
package com.sytalix.finance.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 旧版定期预收款列表
 */
public class OldPreCollectionsListBean {
	/**
	 * getBody and setBody pass this reference through without copying, so the caller and the bean
	 * share one list. It starts null.
	 */
	private List<BodyBean> body;

	public List<BodyBean> getBody() {
		return body;
	}

	public void setBody(List<BodyBean> body) {
		this.body = body;
	}

	/**
	 * Because the nested class is static, it holds no hidden reference to an outer instance. That
	 * is why serializing an entry does not also try to serialize the non-Serializable wrapper,
	 * which would fail.
	 */
	public static class BodyBean implements Serializable {
		private String corpPk;
		private String corpShortName;
		private String custPk;
		private String effDate;
		private String feePk;
		private String feeType;
		private String feeTypeId;
		/**
		 * Amount fields such as lessProfit, acturalProfit, mny and profit are Strings. Any sum or
		 * comparison must parse them first, and the setters check no format.
		 */
		private String lessProfit;
		private String acturalProfit;
		private String mny;
		private String profit;
		private String status;

		public String getCorpPk() {
			return corpPk;
		}

		public void setCorpPk(String corpPk) {
			this.corpPk = corpPk;
		}

		public String getCorpShortName() {
			return corpShortName;
		}

		public void setCorpShortName(String corpShortName) {
			this.corpShortName = corpShortName;
		}

		public String getCustPk() {
			return custPk;
		}

		public void setCustPk(String custPk) {
			this.custPk = custPk;
		}

		public String getEffDate() {
			return effDate;
		}

		public void setEffDate(String effDate) {
			this.effDate = effDate;
		}

		public String getFeePk() {
			return feePk;
		}

		public void setFeePk(String feePk) {
			this.feePk = feePk;
		}

		public String getFeeType() {
			return feeType;
		}

		public void setFeeType(String feeType) {
			this.feeType = feeType;
		}

		public String getFeeTypeId() {
			return feeTypeId;
		}

		public void setFeeTypeId(String feeTypeId) {
			this.feeTypeId = feeTypeId;
		}

		public String getLessProfit() {
			return lessProfit;
		}

		public void setLessProfit(String lessProfit) {
			this.lessProfit = lessProfit;
		}

		public String getActuralProfit() {
			return acturalProfit;
		}

		public void setActuralProfit(String acturalProfit) {
			this.acturalProfit = acturalProfit;
		}

		public String getMny() {
			return mny;
		}

		public void setMny(String mny) {
			this.mny = mny;
		}

		public String getProfit() {
			return profit;
		}

		public void setProfit(String profit) {
			this.profit = profit;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}
}
