/*
 * Describes one route identifier with its endpoints, as private strings behind getters and
 * setters. Besides the two endpoint sets it keeps availableFromPort and availableToPort, plus an
 * ODU name and a comment. The design and project identifiers are spelled designID and projectID,
 * so a bean-style binder maps them to JSON keys with that spelling.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.npt.data;

public class OtnNPTRouteID {
	private String className;
	private String id;
	private String key;
	private String guiLabel;
	private String routeId;
	private String fromPort;
	private String toPort;
	/**
	 * The available ports are separate from fromPort and toPort; setting one pair never changes
	 * the other.
	 */
	private String availableFromPort;
	private String availableToPort;
	private String fromPort2;
	private String toPort2;
	private String fromNE;
	private String toNE;
	private String fromNE2;
	private String toNE2;
	private String oduName;
	private String comment;
	/**
	 * The capital ID spelling differs from the designId and projectId of the route detail type, so
	 * JSON written for that type leaves these two fields null here.
	 */
	private String designID;
	private String projectID;
	public String getClassName() {
		return className;
	}
	public void setClassName(String cn) {
		className=cn;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key=key;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id=id;
	}
	public String getGuiLabel() {
		return guiLabel;
	}
	public void setGuiLabel(String label) {
		guiLabel=label;
	}
	public String getRouteId() {
		return routeId;
	}
	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}
	public String getFromPort() {
		return fromPort;
	}
	public void setFromPort(String fromPort) {
		this.fromPort = fromPort;
	}
	public String getToPort() {
		return toPort;
	}
	public void setToPort(String toPort) {
		this.toPort = toPort;
	}
	public String getFromPort2() {
		return fromPort2;
	}
	public void setFromPort2(String fromPort2) {
		this.fromPort2 = fromPort2;
	}
	public String getToPort2() {
		return toPort2;
	}
	public void setToPort2(String toPort2) {
		this.toPort2 = toPort2;
	}
	public String getOduName() {
		return oduName;
	}
	public void setOduName(String oduName) {
		this.oduName = oduName;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getDesignID() {
		return designID;
	}
	public void setDesignID(String designID) {
		this.designID = designID;
	}
	public String getProjectID() {
		return projectID;
	}
	public void setProjectID(String projectID) {
		this.projectID = projectID;
	}
	public String getFromNE() {
		return fromNE;
	}
	public void setFromNE(String fromNE) {
		this.fromNE = fromNE;
	}
	public String getToNE() {
		return toNE;
	}
	public void setToNE(String toNE) {
		this.toNE = toNE;
	}
	public String getFromNE2() {
		return fromNE2;
	}
	public void setFromNE2(String fromNE2) {
		this.fromNE2 = fromNE2;
	}
	public String getToNE2() {
		return toNE2;
	}
	public void setToNE2(String toNE2) {
		this.toNE2 = toNE2;
	}

	public String getAvailableFromPort() {
		return availableFromPort;
	}
	/**
	 * The parameter is named fromPort, but the setter writes only availableFromPort and leaves the
	 * plain fromPort field untouched.
	 */
	public void setAvailableFromPort(String fromPort) {
		this.availableFromPort = fromPort;
	}
	public String getAvailableToPort() {
		return availableToPort;
	}
	public void setAvailableToPort(String toPort) {
		this.availableToPort = toPort;
	}

}
