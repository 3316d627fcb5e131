/*
 * Holds one subnet of the network map as plain properties with no checks: its id, the id of the
 * subnet it sits in, a label and an alarm status, each of which may be null.
 */
package com.belvevan.oms1350.ason.map;

/** A group (subnet) of the network map. */
public class Subnet {

	private Integer id;
	private Integer parentId;
	private String guiLabel;
	private String almStatus;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public String getAlmStatus() {
		return almStatus;
	}

	public void setAlmStatus(String almStatus) {
		this.almStatus = almStatus;
	}
}
