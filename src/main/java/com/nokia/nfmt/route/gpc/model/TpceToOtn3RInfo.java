/*
 * Holds the result of the 3R lookup: an OTN node id, a network element label, and the id and label
 * of the matching termination point. toString feeds the DAO's debug logging.
 */
package com.nokia.nfmt.route.gpc.model;

/**
 * This POJO class stores the information about the 3R element which maps to the 
 * TPCE Router Element.
 */
public class TpceToOtn3RInfo {
	Integer otnNodeId;
	String neLabel;
	Long otnTpId;
	String otnTpLabel;
	
	public Integer getOtnNodeId() {
		return otnNodeId;
	}
	public void setOtnNodeId(Integer otnNodeId) {
		this.otnNodeId = otnNodeId;
	}
	public String getNeLabel() {
		return neLabel;
	}
	public void setNeLabel(String neLabel) {
		this.neLabel = neLabel;
	}
	public Long getOtnTpId() {
		return otnTpId;
	}
	public void setOtnTpId(Long otnTpId) {
		this.otnTpId = otnTpId;
	}
	public String getOtnTpLabel() {
		return otnTpLabel;
	}
	public void setOtnTpLabel(String otnTpLabel) {
		this.otnTpLabel = otnTpLabel;
	}
	
	
	/**
	 * Prints the class name and then each field in declaration order; fields that were never set
	 * print as null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getName());
		sb.append(" [");
		sb.append(" otnNodeId=" + otnNodeId);
		sb.append(" neLabel=" + neLabel);
		sb.append(" otnTpId=" + otnTpId);
		sb.append(" otnTpLabel=" + otnTpLabel);
		sb.append(" ]");
		return sb.toString();
	}
	
}
