/*
 * Holds the min, max and average qMargin reference strings for the A end. The constructor sets all
 * three, and each setter replaces one without checking how they relate to each other.
 */
package com.nokia.nfmt.event.servicetesting;

public class QmarginEthernetIdleDataOnAEnd {
	private String qMarginMinRef;
	private String qMarginMaxRef;
	private String qMarginAvgRef;

	public String getqMarginMinRef() {
		return qMarginMinRef;
	}

	public void setqMarginMinRef(String qMarginMinRef) {
		this.qMarginMinRef = qMarginMinRef;
	}

	public String getqMarginMaxRef() {
		return qMarginMaxRef;
	}

	public void setqMarginMaxRef(String qMarginMaxRef) {
		this.qMarginMaxRef = qMarginMaxRef;
	}

	public String getqMarginAvgRef() {
		return qMarginAvgRef;
	}

	public void setqMarginAvgRef(String qMarginAvgRef) {
		this.qMarginAvgRef = qMarginAvgRef;
	}

	/**
	 * Arguments go in min, max, avg order; all three are Strings, so a swap still compiles.
	 */
	public QmarginEthernetIdleDataOnAEnd(String qMarginMinRef, String qMarginMaxRef, String qMarginAvgRef) {
		super();
		this.qMarginMinRef = qMarginMinRef;
		this.qMarginMaxRef = qMarginMaxRef;
		this.qMarginAvgRef = qMarginAvgRef;
	}

}
