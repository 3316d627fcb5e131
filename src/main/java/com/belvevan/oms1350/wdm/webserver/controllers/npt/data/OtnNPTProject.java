/*
 * Holds one project row as plain strings, exposed both as public fields and through getters and
 * setters, so a JSON binder can fill it either way. The design and project getters override the
 * parent model type, so code that works against the parent reads the values stored here. Nothing
 * is parsed or checked.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.npt.data;

import com.belvevan.oms1350.wdm.common.model.npt.NPTProject;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * With ignoreUnknown set, incoming JSON keys that match no field or setter are skipped; without
 * it, any such key would make deserialization throw.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnNPTProject extends NPTProject {
	public String className;
	public String id;
	public String key;
	public String guiLabel;
	public String designName;
	public String designId;
	public String projectName;
	public String projectId;
	/**
	 * The modified date stays a raw string, so callers that compare or sort by it must parse it
	 * themselves.
	 */
	public String projectModifiedDate;
	public String projectStatus;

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
	
	/**
	 * The override returns this subclass's own field, so any design name held by the parent is not
	 * consulted.
	 */
	@Override
	public String getDesignName() {
		return designName;
	}
	public void setDesignName(String designName) {
		this.designName = designName;
	}
	@Override
	public String getDesignId() {
		return designId;
	}
	public void setDesignId(String designId) {
		this.designId = designId;
	}
	@Override
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	@Override
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	@Override
	public String getProjectModifiedDate() {
		return projectModifiedDate;
	}
	public void setProjectModifiedDate(String projectModifiedDate) {
		this.projectModifiedDate = projectModifiedDate;
	}
	@Override
	public String getProjectStatus() {
		return projectStatus;
	}
	public void setProjectStatus(String projectStatus) {
		this.projectStatus = projectStatus;
	}
}
