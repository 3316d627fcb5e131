/*
 * Jackson-bound description of one TP whose PM bin is to be cleared: node, NE, PTP and TP
 * identifiers and labels, the layer rate, the NE model, the software version and the card.
 * ClearPmBinCmd reads neName, tpDisplayLabel and emlMapper from it to build per-TP status text
 * when sending fails or the command times out. Most fields are public and also have accessors, and
 * unknown JSON properties are ignored.
 */
package com.nokia.oms1350.wdm.cmd.pmbin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PmBinTpData {
	/**
	 * This per-TP value appears only in the communication-failure status text; the adapter name is
	 * built from the request-level emlMapper instead.
	 */
	private String emlMapper;
	public long nodeId;
	public long neId;
	public String nodeName;
	/**
	 * Key used when ClearPmBinCmd checks at timeout whether an NE has already responded, and the
	 * outer key of each status map it builds.
	 */
	public String neName;
	private long tpId;
	public long ptpId;
	public String ptpName;
	public String tpName;
	/**
	 * Becomes the inner key of each status map that ClearPmBinCmd builds for failure and timeout
	 * entries.
	 */
	public String tpDisplayLabel;
	public String tpUserLabel;
	public String signalType;
	public int layerRate;
	public String ncName;
	public String neModel;
	public String neSoftwareVersion;
	public String cardName;
	/**
	 * Kept apart from tpDisplayLabel; its setter sits further down, next to the list accessors.
	 */
	private String tpLabel;
	private List<String> granList;
    private List<String> ModeTypeList;
    
   
	public int getLayerRate() {
		return layerRate;
	}
	public void setLayerRate(int layerRate) {
		this.layerRate = layerRate;
	}
	public String getNcName() {
		return ncName;
	}
	public void setNcName(String ncName) {
		this.ncName = ncName;
	}
	public long getNeId() {
		return neId;
	}
	public void setNeId(long neId) {
		this.neId = neId;
	}
	
	public String getEmlMapper() {
		return emlMapper;
	}

	public void setEmlMapper(String emlMapper) {
		this.emlMapper = emlMapper;
	}
	
	public long getTpId() {
		return tpId;
	}
	public void setTpId(long tpId) {
		this.tpId = tpId;
	}
	
	
	public String getTpLabel() {
		return tpLabel;
	}
	public long getNodeId() {
		return nodeId;
	}
	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}
	public String getNodeName() {
		return nodeName;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
	public String getNeName() {
		return neName;
	}
	public void setNeName(String neName) {
		this.neName = neName;
	}
	public long getPtpId() {
		return ptpId;
	}
	public void setPtpId(long ptpId) {
		this.ptpId = ptpId;
	}
	public String getPtpName() {
		return ptpName;
	}
	public void setPtpName(String ptpName) {
		this.ptpName = ptpName;
	}
	public String getTpName() {
		return tpName;
	}
	public void setTpName(String tpName) {
		this.tpName = tpName;
	}
	public String getTpDisplayLabel() {
		return tpDisplayLabel;
	}
	public void setTpDisplayLabel(String tpDisplayLabel) {
		this.tpDisplayLabel = tpDisplayLabel;
	}
	public String getTpUserLabel() {
		return tpUserLabel;
	}
	public void setTpUserLabel(String tpUserLabel) {
		this.tpUserLabel = tpUserLabel;
	}
	public String getSignalType() {
		return signalType;
	}
	public void setSignalType(String signalType) {
		this.signalType = signalType;
	}
	public String getNeModel() {
		return neModel;
	}
	public void setNeModel(String neModel) {
		this.neModel = neModel;
	}
	public String getNeSoftwareVersion() {
		return neSoftwareVersion;
	}
	public void setNeSoftwareVersion(String neSoftwareVersion) {
		this.neSoftwareVersion = neSoftwareVersion;
	}
	public String getCardName() {
		return cardName;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public void setTpLabel(String tpLabel) {
		this.tpLabel = tpLabel;
	}
	/**
	 * Returns the stored list itself, so changes made by the caller show through here.
	 */
	public List<String> getGranList() {
		return granList;
	}
	public void setGranList(List<String> granList) {
		this.granList = granList;
	}
	public List<String> getModeTypeList() {
		return ModeTypeList;
	}
	/**
	 * Stores the given list as-is, so later changes to that list are visible through
	 * getModeTypeList.
	 */
	public void setModeTypeList(List<String> modeTypeList) {
		ModeTypeList = modeTypeList;
	}
	
	

}
