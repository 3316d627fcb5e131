/*
 * Holds tracker details: NE, port and PTP ids and names, a direction, a rate, an expected power
 * and its deviation, a gain with its limits, and two modify flags. Each field has one getter and
 * one setter, and none of them checks or converts its value.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt;

public class WLTrackerDetails {

	/**
	 * The direction is kept as a String here, while WLTrackerFilterParams holds its direction as a
	 * Wdm_WltPortDirection.
	 */
	private String direction;
	/**
	 * Power and gain figures are kept as Strings, so this class does no numeric parsing or range
	 * checking on them.
	 */
	private String expectedPower;
	private String expectedPowerDeviation;
	private String gain;
	private String maxGain;
	private String minGain;
	/**
	 * The three ids are primitive longs and read 0 until set.
	 */
	private long neId;
	private String neName;
	private long portId;
	private String portName;
	private long ptpId;
	private String ptpName;
	/**
	 * The rate is a String, unlike the int rates used by TransmissionParamConfiguration.
	 */
	private String tpRate;
	/**
	 * Both flags start false; their accessors are isCTPModify/setCTPModify and
	 * isPTPModify/setPTPModify.
	 */
	private boolean cTPModify;
	private boolean pTPModify;

	public String getDirection() {
		return direction;
	}

	public String getExpectedPower() {
		return expectedPower;
	}

	public String getExpectedPowerDeviation() {
		return expectedPowerDeviation;
	}

	public String getGain() {
		return gain;
	}

	public String getMaxGain() {
		return maxGain;
	}

	public String getMinGain() {
		return minGain;
	}

	public long getNeId() {
		return neId;
	}

	public String getNeName() {
		return neName;
	}

	public long getPortId() {
		return portId;
	}

	public String getPortName() {
		return portName;
	}

	public long getPtpId() {
		return ptpId;
	}

	public String getPtpName() {
		return ptpName;
	}

	public String getTpRate() {
		return tpRate;
	}

	public boolean isCTPModify() {
		return cTPModify;
	}

	public boolean isPTPModify() {
		return pTPModify;
	}

	public void setCTPModify(boolean cTPModify) {
		this.cTPModify = cTPModify;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setExpectedPower(String expectedPower) {
		this.expectedPower = expectedPower;
	}

	public void setExpectedPowerDeviation(String expectedPowerDeviation) {
		this.expectedPowerDeviation = expectedPowerDeviation;
	}

	public void setGain(String gain) {
		this.gain = gain;
	}

	public void setMaxGain(String maxGain) {
		this.maxGain = maxGain;
	}

	public void setMinGain(String minGain) {
		this.minGain = minGain;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setPTPModify(boolean pTPModify) {
		this.pTPModify = pTPModify;
	}

	public void setPortId(long portId) {
		this.portId = portId;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public void setPtpId(long ptpId) {
		this.ptpId = ptpId;
	}

	public void setPtpName(String ptpName) {
		this.ptpName = ptpName;
	}

	public void setTpRate(String tpRate) {
		this.tpRate = tpRate;
	}
}
