/*
 * Holds the reply to a request for OTDR custom properties: a status, an identifier, the property
 * items and a message, filled through setters and written out by Jackson.
 */
package com.belvevan.oms1350.wdm.common.wrapper.otdr;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.appserver.preference.holdoff.otdr.OtnOtdrCustomProperties;
import java.util.List;

/**
 * Field visibility ANY lets Jackson write identifier, items and message, which have setters but no
 * getters.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class OtdrCustomProResponse {

	private String status;
	private String identifier;
	private List<OtnOtdrCustomProperties> items;
	private String message;

	public String getStatus() {
		return status;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setItems(List<OtnOtdrCustomProperties> items) {
		this.items = items;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
