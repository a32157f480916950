/*
 * Holds one contact-phone query response as plain fields with accessors: an error message, a
 * result string and a list of ContactHSVO records. toString prints all three and shows each record
 * through that record's own toString.
 */
package com.app.hs.activity.contacthssn.beans;

import java.util.List;

public class ContactHS {
	private String error; // 错误信息
	private String queryResult; // 结果集
	private List<ContactHSVO> queryList; // 客服电话VO集合LIST - 返回为空时 请检测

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

	public List<ContactHSVO> getQueryList() {
		return queryList;
	}

	public void setQueryList(List<ContactHSVO> queryList) {
		this.queryList = queryList;
	}

	@Override
	public String toString() {
		return "ContactHS [error=" + error + ", queryResult=" + queryResult
				+ ", queryList=" + queryList + "]";
	}
}
