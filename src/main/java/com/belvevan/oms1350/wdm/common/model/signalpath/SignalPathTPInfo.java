/*
 * Describes one termination point on a signal path: port and pack names, ids, direction,
 * transmission mode, measurement and power management types, gain limits, card usage and power
 * data. Fields are public and also reached through accessors. tpName and tpType have only getters,
 * maxGain and minGain only setters, and transmissionMode has neither, so callers use those fields
 * directly. The copy constructor lets a caller duplicate an entry and change the copy's fields
 * without touching the source's.
 */
package com.belvevan.oms1350.wdm.common.model.signalpath;

public class SignalPathTPInfo {
	public String direction;
	public String packName;
	public String ptpName;
	public SignalPathPowerDataInfo powerDataInfo;
	public long ptpId;
	public long ctpId;
	public String tpName;
	public String transmissionMode;
	public int tpType;
	public String wtdUsageType;
	public String wtdUsageTypeL;
	public String ingressMeasType;
	public String egressMeasType;
	public String powerManagementType;
	public String maxGain;
	public String minGain;
	public String cardUsage;
	public long nprTlId;
	public String adjResult;

	public SignalPathTPInfo() {
	}

	/** A copy of other; lists and objects it holds are shared, not copied. */
	public SignalPathTPInfo(SignalPathTPInfo other) {
		// other must not be null, or this first read throws NullPointerException.
		this.direction = other.direction;
		this.packName = other.packName;
		this.ptpName = other.ptpName;
		// powerDataInfo is the one copied field that refers to a mutable object. Both entries
		// point at the same power data, so an edit through one shows in the other.
		this.powerDataInfo = other.powerDataInfo;
		this.ptpId = other.ptpId;
		this.ctpId = other.ctpId;
		this.tpName = other.tpName;
		this.transmissionMode = other.transmissionMode;
		this.tpType = other.tpType;
		this.wtdUsageType = other.wtdUsageType;
		this.wtdUsageTypeL = other.wtdUsageTypeL;
		this.ingressMeasType = other.ingressMeasType;
		this.egressMeasType = other.egressMeasType;
		this.powerManagementType = other.powerManagementType;
		this.maxGain = other.maxGain;
		this.minGain = other.minGain;
		this.cardUsage = other.cardUsage;
		this.nprTlId = other.nprTlId;
		this.adjResult = other.adjResult;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getPackName() {
		return packName;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public String getPtpName() {
		return ptpName;
	}

	public void setPtpName(String ptpName) {
		this.ptpName = ptpName;
	}

	public SignalPathPowerDataInfo getPowerDataInfo() {
		return powerDataInfo;
	}

	public void setPowerDataInfo(SignalPathPowerDataInfo powerDataInfo) {
		this.powerDataInfo = powerDataInfo;
	}

	public long getPtpId() {
		return ptpId;
	}

	public void setPtpId(long ptpId) {
		this.ptpId = ptpId;
	}

	public long getCtpId() {
		return ctpId;
	}

	public void setCtpId(long ctpId) {
		this.ctpId = ctpId;
	}

	public String getTpName() {
		return tpName;
	}

	/**
	 * There is no setter for tpType, so writers assign the public field.
	 */
	public int getTpType() {
		return tpType;
	}

	public String getWtdUsageType() {
		return wtdUsageType;
	}

	public void setWtdUsageType(String wtdUsageType) {
		this.wtdUsageType = wtdUsageType;
	}

	public String getWtdUsageTypeL() {
		return wtdUsageTypeL;
	}

	public void setWtdUsageTypeL(String wtdUsageTypeL) {
		this.wtdUsageTypeL = wtdUsageTypeL;
	}

	public String getIngressMeasType() {
		return ingressMeasType;
	}

	public void setIngressMeasType(String ingressMeasType) {
		this.ingressMeasType = ingressMeasType;
	}

	public String getEgressMeasType() {
		return egressMeasType;
	}

	public void setEgressMeasType(String egressMeasType) {
		this.egressMeasType = egressMeasType;
	}

	public String getPowerManagementType() {
		return powerManagementType;
	}

	public void setPowerManagementType(String powerManagementType) {
		this.powerManagementType = powerManagementType;
	}

	/**
	 * Gains are kept as text and have no getters here, so readers use the public maxGain and
	 * minGain fields.
	 */
	public void setMaxGain(String maxGain) {
		this.maxGain = maxGain;
	}

	public void setMinGain(String minGain) {
		this.minGain = minGain;
	}

	public String getCardUsage() {
		return cardUsage;
	}

	public void setCardUsage(String cardUsage) {
		this.cardUsage = cardUsage;
	}

	public long getNprTlId() {
		return nprTlId;
	}

	public void setNprTlId(long nprTlId) {
		this.nprTlId = nprTlId;
	}

	public String getAdjResult() {
		return adjResult;
	}

	public void setAdjResult(String adjResult) {
		this.adjResult = adjResult;
	}
}
