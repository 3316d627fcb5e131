/*
 * Port descriptor for a span-loss request; GetSpanLossCommandForPort casts its acted-upon object
 * to this type and reads the NE id from it. It holds the NE and port ids, display labels, board
 * data and OTN-side names, direction and frequency as plain fields. Of the OtnAlignableObject
 * methods, getTargetId returns the ne field and getAuditProperties a new empty list. The other
 * getters return null, and setConsistencyState ignores its argument.
 */
package com.nokia.oms1350.wdm.cmd.spanloss;

import com.nokia.oms.cmd.xos.data.TechnologyEntry;
import com.nokia.oms1350.otn.ason.nml.entities.OtnAlignableObject;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ConsistencyStatus;

import java.util.ArrayList;
import java.util.List;

public class SpanLossPortObject extends TechnologyEntry implements OtnAlignableObject {
	Integer ne;
	Integer portId;
	
	String guiLabel;
	String cardName;
	String boardType;
	String fdnMapper;
	
	String otnPortId;
	String otnPortName;
	String direction;
	String ptpName;
	String ncName;
	String tpDir;
	String otnNeName;
	String neFrequency;
	String band;
	/**
	 * Passes zero for id, bit rate and encoding to TechnologyEntry; all own fields start null.
	 */
	public SpanLossPortObject () {
		super (0,0,0);
	}
	
	public String getGuiLabel() {
		return guiLabel;
	}
	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}
	public String getCardName() {
		return cardName;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public String getBoardType() {
		return boardType;
	}
	public void setBoardType(String boardType) {
		this.boardType = boardType;
	}
	public String getFdnMapper() {
		return fdnMapper;
	}
	public void setFdnMapper(String fdnMapper) {
		this.fdnMapper = fdnMapper;
	}

	public void setConsistencyState(ConsistencyStatus consistencyState) {
		
	}

	public ConsistencyStatus getConsistencyState() {
		return null;
	}

	public List<String> getAlignableProperties() {
		return null;
	}

	/**
	 * The NE id serves as the alignment target.
	 */
	public Integer getTargetId() {
		return ne;
	}

	public Integer getAlignableObjectClass() {
		return null;
	}

	/**
	 * Each call builds a new list, so a caller that modifies it does not affect later calls.
	 */
	public List<String> getAuditProperties() {
		final List<String> auditProperties = new ArrayList<String>();
				
		return auditProperties;
	}

	public Integer getPortId() {
		return portId;
	}

	public void setPortId(Integer portId) {
		this.portId = portId;
	}

	public Integer getNe() {
		return ne;
	}

	public void setNe(Integer ne) {
		this.ne = ne;
	}

	public String getOtnPortId() {
		return otnPortId;
	}

	public void setOtnPortId(String otnPortId) {
		this.otnPortId = otnPortId;
	}

	public String getOtnPortName() {
		return otnPortName;
	}

	public void setOtnPortName(String otnPortName) {
		this.otnPortName = otnPortName;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getPtpName() {
		return ptpName;
	}

	public void setPtpName(String ptpName) {
		this.ptpName = ptpName;
	}

	public String getNcName() {
		return ncName;
	}

	public void setNcName(String ncName) {
		this.ncName = ncName;
	}

	public String getTpDir() {
		return tpDir;
	}

	public void setTpDir(String tpDir) {
		this.tpDir = tpDir;
	}

	public String getOtnNeName() {
		return otnNeName;
	}

	public void setOtnNeName(String otnNeName) {
		this.otnNeName = otnNeName;
	}

	public String getNeFrequency() {
		return neFrequency;
	}

	public void setNeFrequency(String neFrequency) {
		this.neFrequency = neFrequency;
	}
	public String getBand() {
		return band;
	}

	public void setBand(String band) {
		this.band = band;
	}

	@Override
	public String toString() {
		return "SpanLossPortObject [ne=" + ne + ", portId=" + portId
				+ ", guiLabel=" + guiLabel + ", cardName=" + cardName
				+ ", boardType=" + boardType + ", fdnMapper=" + fdnMapper
				+ ", otnPortId=" + otnPortId + ", otnPortName=" + otnPortName
				+ ", direction=" + direction + ", ptpName=" + ptpName
				+ ", ncName=" + ncName + ", tpDir=" + tpDir + ", otnNeName="
				+ otnNeName + ", neFrequency=" + neFrequency + ", band=" + band
				+ "]";
	}	
}
