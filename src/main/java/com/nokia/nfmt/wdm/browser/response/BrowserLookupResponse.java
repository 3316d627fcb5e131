/*
 * Mutable bean pairing an identifier string and a status string with a list of OtdrPorts items;
 * the accessors do no checks, so each field stays null until its setter is called.
 */
package com.nokia.nfmt.wdm.browser.response;

import com.nokia.nfmt.wdm.browser.model.OtdrPorts;
import java.util.List;

public class BrowserLookupResponse {
	private String identifier;
	private List<OtdrPorts> items;
	private String status;

	public String getIdentifier() {
		return identifier;
	}

	public List<OtdrPorts> getItems() {
		return items;
	}

	public String getStatus() {
		return status;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setItems(List<OtdrPorts> items) {
		this.items = items;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
