/*
 * Describes a template's catalog entry: numeric id and folder id, name, folder path, owner,
 * last-modified text, type and published flag. It is a plain bean whose getters and setters only
 * read and assign the public fields, with Schema descriptions for the API docs; unknown JSON
 * properties are ignored on binding, so extra client fields do not fail deserialization.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

@JsonIgnoreProperties(ignoreUnknown = true)
@Schema(name = "OtnTemplateInfo")
public class OtnTemplateInfo {
	/**
	 * Ints default to 0 when the JSON omits them, so an id of 0 cannot be told apart from a
	 * missing one.
	 */
	public int id;
	public int folderId;
	public String name;
	public String folder;
	public String owner;
	/**
	 * Kept as free text, so no date format is checked on binding.
	 */
	public String lastmodified;
	public String templateType;
	/**
	 * Defaults to false when absent; the getIsPublished/setIsPublished pair maps to the same
	 * "isPublished" JSON property as the field.
	 */
	public boolean isPublished;

	public void setId(int s) {
		id = s;
	}
    @Schema(description = "Connection ID")
	public int getId() {
		return id;
	}

	public void setFolderId(int s) {
		folderId = s;
	}
	@Schema(description = "Folder ID")
	public int getFolderId() {
		return folderId;
	}
	
	public void setName(String s) {
		name = s;
	}
	@Schema(description = "Name")
	public String getName() {
		return name;
	}

	public void setFolder(String s) {
		folder = s;
	}
	@Schema(description = "Folder Name under which Service is created. Ex:/Best Practices/Service/SONET/Unprotected")
	public String getFolder() {
		return folder;
	}

	public void setOwner(String s) {
		owner = s;
	}
	@Schema(description = "Owner, Allowable Values : System,User")
	public String getOwner() {
		return owner;
	}

	public void setLastmodified(String s) {
		lastmodified = s;
	}
	@Schema(description = "Last Modified Date and Time")
	public String getLastmodified() {
		return lastmodified;
	}

	public void setTemplateType(String s) {
		templateType = s;
	}
	@Schema(description = "Template Type")
	public String getTemplateType() {
		return templateType;
	}

	public void setIsPublished(boolean b) {
		isPublished = b;
	}
	@Schema(description = "Published-Boolean(True/False)")
	public boolean getIsPublished() {
		return isPublished;
	}
}
