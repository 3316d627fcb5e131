/*
 * Provisioning data for one NE, named by NE name and EML domain id, with a list of direct CLI
 * command strings and a map of template values. The setters store the given list and map
 * themselves, not copies.
 */
package com.nokia.oms1350.app.cpb.interfaces.data;

import java.util.List;
import java.util.Map;

public class CPBGxProvisioningData {

	private List<String> directCliCommands;
	private String emlDomainId;
	private String neName;
	/**
	 * A raw Map, so the types of its keys and values are not checked at compile time.
	 */
	private Map templateValueMap;

	public List<String> getDirectCliCommands() {
		return directCliCommands;
	}

	public String getEmlDomainId() {
		return emlDomainId;
	}

	public String getNeName() {
		return neName;
	}

	public Map getTemplateValueMap() {
		return templateValueMap;
	}

	public void setDirectCliCommands(List<String> directCliCommands) {
		this.directCliCommands = directCliCommands;
	}

	public void setEmlDomainId(String emlDomainId) {
		this.emlDomainId = emlDomainId;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setTemplateValueMap(Map templateValueMap) {
		this.templateValueMap = templateValueMap;
	}
}
