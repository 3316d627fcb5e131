/*
 * Holds one NPT project entry with its design and project identifiers, names, modification date
 * and status, all kept as text and exposed only through getters.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTProject {
	private String designId;
	private String projectId;
	private String projectName;
	private String designName;
	/**
	 * projectModifiedDate is kept as text, so no date parsing or time zone handling takes place
	 * here.
	 */
	private String projectModifiedDate;
	private String projectStatus;

	public String getDesignId() {
		return designId;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getDesignName() {
		return designName;
	}

	public String getProjectModifiedDate() {
		return projectModifiedDate;
	}

	public String getProjectStatus() {
		return projectStatus;
	}
}
