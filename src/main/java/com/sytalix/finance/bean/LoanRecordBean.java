/*
 * Getter-only record of five strings. No code here assigns them, so each getter returns null
 * unless the private fields are filled directly, for example by reflection.
 */
package com.sytalix.finance.bean;

public class LoanRecordBean {
	private String create_time;
	private String dead_line_record;
	private String id;
	private String loan_money;
	private String serial_num;

	public String getCreate_time() {
		return create_time;
	}

	public String getDead_line_record() {
		return dead_line_record;
	}

	public String getId() {
		return id;
	}

	public String getLoan_money() {
		return loan_money;
	}

	public String getSerial_num() {
		return serial_num;
	}
}
