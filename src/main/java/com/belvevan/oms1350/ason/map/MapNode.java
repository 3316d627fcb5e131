/*
 * Plain bean for one node on the network map. The node query in PhysConnLightForMapDaoImpl sets
 * only the id, label, alarm synthesis, communication state, localization and multi-NE flag, so the
 * other state fields stay null for nodes read that way.
 */
package com.belvevan.oms1350.ason.map;

/** A node of the network map with its alarm synthesis, location and states. */
public class MapNode {

	/**
	 * Filled with getInt from NODEID, so a node from that query never has a null id.
	 */
	private Integer id;
	private String guiLabel;
	/**
	 * Named as it stands, after the ALARMSYNTESIS column it is read from.
	 */
	private String alarmSyntesis;
	/**
	 * Comes from the MAP_NODE table, not from the ASON node view like the other fields.
	 */
	private String localization;
	private String communicationState;
	private String supervisionState;
	/**
	 * This field and the following state fields up to neAlignment are not set by the node query
	 * and stay null unless another caller sets them.
	 */
	private String newCommunicationState;
	private String newSupervisionState;
	private String alignmentState;
	private String neAlignment;
	/**
	 * True when more than one NE row names this node as ASSOCIATEDNODEID; a count of 0 or 1 gives
	 * false, never null, from that query.
	 */
	private Boolean isMultiNEs;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public String getAlarmSyntesis() {
		return alarmSyntesis;
	}

	public void setAlarmSyntesis(String alarmSyntesis) {
		this.alarmSyntesis = alarmSyntesis;
	}

	public String getLocalization() {
		return localization;
	}

	public void setLocalization(String localization) {
		this.localization = localization;
	}

	public String getCommunicationState() {
		return communicationState;
	}

	public void setCommunicationState(String communicationState) {
		this.communicationState = communicationState;
	}

	public String getSupervisionState() {
		return supervisionState;
	}

	public void setSupervisionState(String supervisionState) {
		this.supervisionState = supervisionState;
	}

	public String getNewCommunicationState() {
		return newCommunicationState;
	}

	public void setNewCommunicationState(String newCommunicationState) {
		this.newCommunicationState = newCommunicationState;
	}

	public String getNewSupervisionState() {
		return newSupervisionState;
	}

	public void setNewSupervisionState(String newSupervisionState) {
		this.newSupervisionState = newSupervisionState;
	}

	public String getAlignmentState() {
		return alignmentState;
	}

	public void setAlignmentState(String alignmentState) {
		this.alignmentState = alignmentState;
	}

	public String getNeAlignment() {
		return neAlignment;
	}

	public void setNeAlignment(String neAlignment) {
		this.neAlignment = neAlignment;
	}

	public Boolean getIsMultiNEs() {
		return isMultiNEs;
	}

	public void setIsMultiNEs(Boolean isMultiNEs) {
		this.isMultiNEs = isMultiNEs;
	}
}
