/*
 * Holds one test's results: a key and value string, a bit-error count and total test time, four
 * BBE readings (bbeNeRx, bbeFeRx, bbeNeTx, bbeFeTx) and a bit error rate.
 */
package com.belvevan.oms1350.wdm.common.model.servicetesting;

public class PRBSTestResults {
	private String testKey;
	private String testValue;
	/**
	 * Long rather than long, so both of these read null until set, and unboxing either getter's
	 * result into a long before then throws NullPointerException.
	 */
	private Long bitError;
	private Long totalTestTime;
	/**
	 * The BBE readings and bitErrorRate are strings and are stored as given, with no numeric
	 * check.
	 */
	private String bbeNeRx;
	private String bbeFeRx;
	private String bbeNeTx;
	private String bbeFeTx;
	private String bitErrorRate;

	public String getTestKey() {
		return testKey;
	}

	public String getTestValue() {
		return testValue;
	}

	public Long getBitError() {
		return bitError;
	}

	public void setBitError(Long bitError) {
		this.bitError = bitError;
	}

	public Long getTotalTestTime() {
		return totalTestTime;
	}

	public void setTotalTestTime(Long totalTestTime) {
		this.totalTestTime = totalTestTime;
	}

	public String getBbeNeRx() {
		return bbeNeRx;
	}

	public void setBbeNeRx(String bbeNeRx) {
		this.bbeNeRx = bbeNeRx;
	}

	public String getBbeFeRx() {
		return bbeFeRx;
	}

	public void setBbeFeRx(String bbeFeRx) {
		this.bbeFeRx = bbeFeRx;
	}

	public String getBbeNeTx() {
		return bbeNeTx;
	}

	public void setBbeNeTx(String bbeNeTx) {
		this.bbeNeTx = bbeNeTx;
	}

	public String getBbeFeTx() {
		return bbeFeTx;
	}

	public void setBbeFeTx(String bbeFeTx) {
		this.bbeFeTx = bbeFeTx;
	}

	public String getBitErrorRate() {
		return bitErrorRate;
	}

	public void setBitErrorRate(String bitErrorRate) {
		this.bitErrorRate = bitErrorRate;
	}
}
