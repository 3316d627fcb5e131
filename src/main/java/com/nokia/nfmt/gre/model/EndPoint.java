/*
 * Describes one end of a route. It holds the NE and its labels, the physical port and its CTP, the
 * card type and class, port and effective rates, frequency and time slot data, and flags for PTP
 * and fixed-grid frequency. Fields are filled one by one through setters, and the boxed ids stay
 * null until set. toStringConcise builds a one-line log form from four of the fields.
 */
package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.capability.enums.CardClass;
import com.nokia.nfmt.capability.enums.LayerRate;
import java.math.BigInteger;
import java.util.List;

public class EndPoint {
	private String cardType;
	private String ctpLabel;
	private String neLabel;
	/**
	 * nprNeId, otnNodeHandle, portId and ptpId are boxed, so null means not set, and reading one
	 * into a primitive before its setter runs throws NullPointerException.
	 */
	private Integer nprNeId;
	private Integer otnNodeHandle;
	private String physPortLabel;
	private Long portId;
	private LayerRate portRate;
	private Long ptpId;
	/**
	 * bBox and pTP are primitive booleans, so they default to false.
	 */
	private boolean bBox;
	private Integer ifIndex;

	public String getCardType() {
		return cardType;
	}

	public String getCtpLabel() {
		return ctpLabel;
	}

	public String getNeLabel() {
		return neLabel;
	}

	public Integer getNprNeId() {
		return nprNeId;
	}

	public Integer getOtnNodeHandle() {
		return otnNodeHandle;
	}

	public String getPhysPortLabel() {
		return physPortLabel;
	}

	public Long getPortId() {
		return portId;
	}

	public LayerRate getPortRate() {
		return portRate;
	}

	public Long getPtpId() {
		return ptpId;
	}

	public void setBBox(boolean bBox) {
		this.bBox = bBox;
	}

	public void setIfIndex(Integer ifIndex) {
		this.ifIndex = ifIndex;
	}

	public void setNeLabel(String neLabel) {
		this.neLabel = neLabel;
	}

	public void setNprNeId(Integer nprNeId) {
		this.nprNeId = nprNeId;
	}

	public void setOtnNodeHandle(Integer otnNodeHandle) {
		this.otnNodeHandle = otnNodeHandle;
	}

	public void setPhysPortLabel(String physPortLabel) {
		this.physPortLabel = physPortLabel;
	}

	public void setPortId(Long portId) {
		this.portId = portId;
	}

	public void setPtpId(Long ptpId) {
		this.ptpId = ptpId;
	}
	private Long associatedPhysicalPortId;
	private boolean pTP;
	private CardClass cardClass;
	private LayerRate effectiveRate;
	/**
	 * equipId and ifGroup are typed Object, so a reader has to cast them back to whatever type was
	 * stored.
	 */
	private Object equipId;
	private boolean fixedGridFrequency;
	private String frequency;
	private Object ifGroup;
	/**
	 * Unlike the Long and Integer ids above, subNeId is a BigInteger, so it can hold values beyond
	 * the range of long.
	 */
	private BigInteger subNeId;
	private List<String> sysReservedFreq;
	private String timeslot;

	public Long getAssociatedPhysicalPortId() {
		return associatedPhysicalPortId;
	}

	public Integer getIfIndex() {
		return ifIndex;
	}

	public boolean isPTP() {
		return pTP;
	}

	public void setAssociatedPhysicalPortId(Long associatedPhysicalPortId) {
		this.associatedPhysicalPortId = associatedPhysicalPortId;
	}

	public void setCardClass(CardClass cardClass) {
		this.cardClass = cardClass;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCtpLabel(String ctpLabel) {
		this.ctpLabel = ctpLabel;
	}

	public void setEffectiveRate(LayerRate effectiveRate) {
		this.effectiveRate = effectiveRate;
	}

	public void setEquipId(Object equipId) {
		this.equipId = equipId;
	}

	public void setFixedGridFrequency(boolean fixedGridFrequency) {
		this.fixedGridFrequency = fixedGridFrequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setIfGroup(Object ifGroup) {
		this.ifGroup = ifGroup;
	}

	public void setPortRate(LayerRate portRate) {
		this.portRate = portRate;
	}

	public void setSubNeId(BigInteger subNeId) {
		this.subNeId = subNeId;
	}

	public void setSysReservedFreq(List<String> sysReservedFreq) {
		this.sysReservedFreq = sysReservedFreq;
	}

	public void setTimeslot(String timeslot) {
		this.timeslot = timeslot;
	}

	/** The end point's NE, port and TP in one short line, for logs. */
	public String toStringConcise() {
		// Unset fields print as null; for example, ne NE1, port 1/2, no CTP and ptpId 7 give
		// EndPoint[ne=NE1, port=1/2, ctp=null, ptpId=7].
		return "EndPoint[ne=" + neLabel + ", port=" + physPortLabel + ", ctp=" + ctpLabel + ", ptpId=" + ptpId + "]";
	}
	private LayerRate ptpSignalType;

	public void setPtpSignalType(LayerRate ptpSignalType) {
		this.ptpSignalType = ptpSignalType;
	}
}
