/*
 * Holds a spinner's max, min and step as plain strings behind getters and setters; nothing here
 * parses them or checks that they form a valid range.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

public class SpinnerConfig {

	private String max;
	private String min;
	private String step;

	public String getMax() {
		return max;
	}

	public String getMin() {
		return min;
	}

	public String getStep() {
		return step;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public void setStep(String step) {
		this.step = step;
	}
}
