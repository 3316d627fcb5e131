/*
 * Carries one route's details as private string fields reached only through getters and setters,
 * so a bean-style JSON binder reads and writes it through the accessors. A route has two endpoint
 * sets: one from fromNE, fromPort, toNE and toPort, and a second from the same names ending in 2.
 * The remaining fields hold identifiers, type, rate, frequency, provisioning state and protection
 * type. Every value, numeric-looking ones included, is stored as given, with no parsing or
 * validation.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.npt.data;

/**
 * The class carries no JSON annotation, so how unknown keys are treated depends on the binder's
 * default settings, unlike the project row type.
 */
public class OtnNPTRouteDetail {
	private String className;
	private String id;
	private String key;
	private String guiLabel;
	private String type;
	private String rate;
	private String fromNE;
	private String fromPort;
	private String toNE;
	private String toPort;
	/**
	 * The second endpoint set is independent of the first; nothing here links or checks the two,
	 * and each field stays null until its setter runs.
	 */
	private String fromNE2;
	private String fromPort2;
	private String toNE2;
	private String toPort2;
	private String serverLinkName;
	/**
	 * Frequency is kept as text, so any arithmetic or comparison needs a conversion by the caller.
	 */
	private String frequency;
	/**
	 * Provisioned is a string rather than a boolean, so any text is accepted and callers decide
	 * what counts as true.
	 */
	private String provisioned;
	private String designId;
	private String projectId;
	private String routeId;
	private String protectionType;
	private String serverId;
	
	public String getServerId() {
		return serverId;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public String getProtectionType() {
		return protectionType;
	}
	public void setProtectionType(String protectionType) {
		this.protectionType = protectionType;
	}
	public String getDesignId() {
		return designId;
	}
	public void setDesignId(String designId) {
		this.designId = designId;
	}
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public String getRouteId() {
		return routeId;
	}
	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}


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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getFromNE() {
		return fromNE;
	}
	public void setFromNE(String fromNE) {
		this.fromNE = fromNE;
	}
	public String getFromPort() {
		return fromPort;
	}
	public void setFromPort(String fromPort) {
		this.fromPort = fromPort;
	}
	public String getToNE() {
		return toNE;
	}
	public void setToNE(String toNE) {
		this.toNE = toNE;
	}
	public String getToPort() {
		return toPort;
	}
	public void setToPort(String toPort) {
		this.toPort = toPort;
	}
	public String getFromNE2() {
		return fromNE2;
	}
	public void setFromNE2(String fromNE2) {
		this.fromNE2 = fromNE2;
	}
	public String getFromPort2() {
		return fromPort2;
	}
	public void setFromPort2(String fromPort2) {
		this.fromPort2 = fromPort2;
	}
	public String getToNE2() {
		return toNE2;
	}
	public void setToNE2(String toNE2) {
		this.toNE2 = toNE2;
	}
	public String getToPort2() {
		return toPort2;
	}
	public void setToPort2(String toPort2) {
		this.toPort2 = toPort2;
	}
	public String getServerLinkName() {
		return serverLinkName;
	}
	public void setServerLinkName(String serverLinkName) {
		this.serverLinkName = serverLinkName;
	}
	public String getFrequency() {
		return frequency;
	}
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	public String getProvisioned() {
		return provisioned;
	}
	public void setProvisioned(String provisioned) {
		this.provisioned = provisioned;
	}

}
