/*
 * Carries one hop of the ordered hop list held by GpcOtnPathState. Callers fill it through
 * setters, and Jackson, which can see private fields, writes every field out, including label,
 * otnTpIndex, teLinkDirection and teLinkTpIndex, which have no getter.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import com.nokia.gpcint.tpce.core.model.enums.TeLinkDirection;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class GpcOtnEroHop {
	/**
	 * Boxed, so an unset node id stays null instead of defaulting to 0 like the int indexes below.
	 */
	private Integer logicalNodeId;

	public Integer getLogicalNodeId() {
		return logicalNodeId;
	}

	public void setLogicalNodeId(Integer logicalNodeId) {
		this.logicalNodeId = logicalNodeId;
	}
	private String label;
	private int otnTpIndex;
	private TeLinkDirection teLinkDirection;
	private int teLinkTpIndex;

	public void setLabel(String label) {
		this.label = label;
	}

	public void setOtnTpIndex(int otnTpIndex) {
		this.otnTpIndex = otnTpIndex;
	}

	public void setTeLinkDirection(TeLinkDirection teLinkDirection) {
		this.teLinkDirection = teLinkDirection;
	}

	public void setTeLinkTpIndex(int teLinkTpIndex) {
		this.teLinkTpIndex = teLinkTpIndex;
	}
}
