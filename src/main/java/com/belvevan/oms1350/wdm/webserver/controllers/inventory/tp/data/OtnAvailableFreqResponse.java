/*
 * Response body with a status and a list of available frequency lists; it has setters only, so
 * Jackson writes out the private fields directly.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class OtnAvailableFreqResponse {

	private List<AvailableFrequencyList> items;
	private String status;

	public void setItems(List<AvailableFrequencyList> items) {
		this.items = items;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
