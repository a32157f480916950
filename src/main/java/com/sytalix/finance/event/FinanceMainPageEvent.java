/*
 * Value object carrying a tab index and, optionally, a second-level tab index.
 */
package com.sytalix.finance.event;

public class FinanceMainPageEvent {
	private int tab;
	/**
	 * -1 means no second tab was chosen; only the two-argument constructor or the setter changes
	 * it.
	 */
	private int secondTab = -1;

	public FinanceMainPageEvent(int tab) {
		this.tab = tab;
	}

	public FinanceMainPageEvent(int tab, int secondTab) {
		this.tab = tab;
		this.secondTab = secondTab;
	}

	public int getSecondTab() {
		return secondTab;
	}

	public void setSecondTab(int secondTab) {
		this.secondTab = secondTab;
	}

	public int getTab() {
		return tab;
	}

	public void setTab(int tab) {
		this.tab = tab;
	}


}
