/*
 * Describes a network node by handle, names, model, software version, communication state and user
 * label, and links it to an Ne and a Node from the ason.nml entities together with their ids. Only
 * the handle and the name have setters; every other field is read through a getter. OtnTp holds
 * one of these as its node.
 */
package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.ason.nml.entities.Ne;
import com.nokia.oms1350.otn.entities.enums.EA_COMMON.CommsState;

public class OtnNode {

	private Long handle;
	private String name;
	private CommsState commstate;
	private String displayname;
	private String model;
	private String nodename;
	private Ne nprNe;
	private com.nokia.oms1350.otn.ason.nml.entities.Node nprNode;
	private Integer nprcomponentneid;
	private Integer nprneid;
	private String softwareversion;
	private String userlabel;
	/**
	 * Primitive, so an unset flag reads false; bean naming turns it into the getter isPSD.
	 */
	private boolean pSD;

	public CommsState getCommstate() {
		return commstate;
	}

	public String getDisplayname() {
		return displayname;
	}

	public Long getHandle() {
		return handle;
	}

	public String getModel() {
		return model;
	}

	public String getName() {
		return name;
	}

	public String getNodename() {
		return nodename;
	}

	public Ne getNprNe() {
		return nprNe;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.Node getNprNode() {
		return nprNode;
	}

	public Integer getNprcomponentneid() {
		return nprcomponentneid;
	}

	public Integer getNprneid() {
		return nprneid;
	}

	public String getSoftwareversion() {
		return softwareversion;
	}

	public String getUserlabel() {
		return userlabel;
	}

	public boolean isPSD() {
		return pSD;
	}

	public void setHandle(Long handle) {
		this.handle = handle;
	}

	public void setName(String name) {
		this.name = name;
	}
}
