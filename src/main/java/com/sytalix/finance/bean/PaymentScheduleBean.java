/*
 * Getter-only schedule row of five strings. Nothing here assigns them, so they read as null unless
 * the private fields are written directly.
 */
package com.sytalix.finance.bean;

public class PaymentScheduleBean {
	private String corpus;
	private String interest;
	private String period;
	private String repayDate;
	private String status;

	public String getCorpus() {
		return corpus;
	}

	public String getInterest() {
		return interest;
	}

	public String getPeriod() {
		return period;
	}

	public String getRepayDate() {
		return repayDate;
	}

	public String getStatus() {
		return status;
	}
}
