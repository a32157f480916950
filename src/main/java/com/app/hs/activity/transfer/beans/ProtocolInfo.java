/*
 * Holds an error string, a query-result string and a ProtocolEntity instruction, each with a plain
 * getter and setter. toString joins all three field values into one line.
 */
package com.app.hs.activity.transfer.beans;

public class ProtocolInfo {
	private String error;
	private String queryResult;
	private ProtocolEntity mobileInstruction;
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public String getQueryResult() {
		return queryResult;
	}
	public void setQueryResult(String queryResult) {
		this.queryResult = queryResult;
	}
	public ProtocolEntity getMobileInstruction() {
		return mobileInstruction;
	}
	public void setMobileInstruction(ProtocolEntity mobileInstruction) {
		this.mobileInstruction = mobileInstruction;
	}
	@Override
	public String toString() {
		return "ProtocolInfo [error=" + error + ", queryResult=" + queryResult
				+ ", mobileInstruction=" + mobileInstruction + "]";
	}
	
}
