/*
 * A bean for one ASON link: A and Z port labels, an NPA name, a name, an int id, an OTN connection
 * id, a category, and the node and port names at each end.
 */
package com.belvevan.oms1350.wdm.common.model;

public class OtnAsonLink {
	private String APortLabel;
	private String ZPortLabel;
	private String npaName;
	private String name;
	private int id;
	/**
	 * This is a long, unlike the int id, so connection ids beyond the int range fit here.
	 */
	private long otnConnId;
	private String category;
	/**
	 * The four end node and port names have getters but no setters, so no method in this class
	 * assigns them.
	 */
	private String aEndNodeName;
	private String aEndPortName;
	private String zEndNodeName;
	private String zEndPortName;

	public String getAPortLabel() {
		return APortLabel;
	}

	public void setAPortLabel(String APortLabel) {
		this.APortLabel = APortLabel;
	}

	public String getZPortLabel() {
		return ZPortLabel;
	}

	public void setZPortLabel(String ZPortLabel) {
		this.ZPortLabel = ZPortLabel;
	}

	public String getNpaName() {
		return npaName;
	}

	public void setNpaName(String npaName) {
		this.npaName = npaName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getOtnConnId() {
		return otnConnId;
	}

	public void setOtnConnId(long otnConnId) {
		this.otnConnId = otnConnId;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getaEndNodeName() {
		return aEndNodeName;
	}

	public String getaEndPortName() {
		return aEndPortName;
	}

	public String getzEndNodeName() {
		return zEndNodeName;
	}

	public String getzEndPortName() {
		return zEndPortName;
	}
}
