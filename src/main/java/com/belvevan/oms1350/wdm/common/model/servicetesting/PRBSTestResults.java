package com.belvevan.oms1350.wdm.common.model.servicetesting;

public class PRBSTestResults {
	private String testKey;
	private String testValue;
	private Long bitError;
	private Long totalTestTime;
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

	public void setBitError(Long bitError) {
		this.bitError = bitError;
	}

	public void setTotalTestTime(Long totalTestTime) {
		this.totalTestTime = totalTestTime;
	}

	public void setBbeNeRx(String bbeNeRx) {
		this.bbeNeRx = bbeNeRx;
	}

	public void setBbeFeRx(String bbeFeRx) {
		this.bbeFeRx = bbeFeRx;
	}

	public void setBbeNeTx(String bbeNeTx) {
		this.bbeNeTx = bbeNeTx;
	}

	public void setBbeFeTx(String bbeFeTx) {
		this.bbeFeTx = bbeFeTx;
	}

	public void setBitErrorRate(String bitErrorRate) {
		this.bitErrorRate = bitErrorRate;
	}
}
