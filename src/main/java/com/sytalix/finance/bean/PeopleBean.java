/*
 * Getter-only profile of twelve strings and one int. The class never assigns them, so values
 * arrive only by writing the private fields directly, for example through reflection.
 */
package com.sytalix.finance.bean;

public class PeopleBean {
	private String childStatus;
	private String compName;
	private String education;
	private String employmentSituation;
	private String financialSituation;
	private String houseAddress;
	private String income;
	private String liveAddress;
	private String marriageStatus;
	/**
	 * This is a primitive int, so it reads 0 rather than null when never set, and callers cannot
	 * tell a missing value from a real 0.
	 */
	private int positId;
	private String qq;
	private String sex;
	private String socialSecurity;

	public String getChildStatus() {
		return childStatus;
	}

	public String getCompName() {
		return compName;
	}

	public String getEducation() {
		return education;
	}

	public String getEmploymentSituation() {
		return employmentSituation;
	}

	public String getFinancialSituation() {
		return financialSituation;
	}

	public String getHouseAddress() {
		return houseAddress;
	}

	public String getIncome() {
		return income;
	}

	public String getLiveAddress() {
		return liveAddress;
	}

	public String getMarriageStatus() {
		return marriageStatus;
	}

	public int getPositId() {
		return positId;
	}

	public String getQq() {
		return qq;
	}

	public String getSex() {
		return sex;
	}

	public String getSocialSecurity() {
		return socialSecurity;
	}
}
