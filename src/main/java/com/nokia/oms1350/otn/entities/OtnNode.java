package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.ason.nml.entities.Ne;
import com.nokia.oms1350.otn.entities.enums.EA_COMMON.CommsState;

public class OtnNode {

	private String handle;
	private String name;
	private CommsState commstate;
	private String displayname;
	private String model;
	private Object nodename;
	private Ne nprNe;
	private Boolean nprNode;
	private Integer nprcomponentneid;
	private Object nprneid;
	private String softwareversion;
	private String userlabel;

	public CommsState getCommstate() {
		return commstate;
	}

	public String getDisplayname() {
		return displayname;
	}

	public String getHandle() {
		return handle;
	}

	public String getModel() {
		return model;
	}

	public String getName() {
		return name;
	}

	public Object getNodename() {
		return nodename;
	}

	public Ne getNprNe() {
		return nprNe;
	}

	public Boolean getNprNode() {
		return nprNode;
	}

	public Integer getNprcomponentneid() {
		return nprcomponentneid;
	}

	public Object getNprneid() {
		return nprneid;
	}

	public String getSoftwareversion() {
		return softwareversion;
	}

	public String getUserlabel() {
		return userlabel;
	}

	public void setHandle(String handle) {
		this.handle = handle;
	}

	public void setName(String name) {
		this.name = name;
	}
}
