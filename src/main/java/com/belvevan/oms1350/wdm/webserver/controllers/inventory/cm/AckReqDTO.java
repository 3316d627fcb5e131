/*
 * Holds a network element id and two lists of alarm ids that together form an acknowledge request.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.List;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class AckReqDTO {
	private String ne_id;

	/**
	 * The two lists have getters but no setters, so Jackson fills them straight into the fields
	 * through its any-visibility field detection.
	 */
	private List<String> cAlarmIds;
	private List<String> eAlarmIds;

	public List<String> getcAlarmIds() {
		return cAlarmIds;
	}

	public List<String> geteAlarmIds() {
		return eAlarmIds;
	}

	public String getNe_id() {
		return ne_id;
	}

	public void setNe_id(String ne_id) {
		this.ne_id = ne_id;
	}
}
