/*
 * Holds a topology reply as a status, a message and rows of string-keyed maps, each with a plain
 * get/set pair and each null until set.
 */
package com.belvevan.oms1350.wdm.common.model.nbi;

import java.util.List;
import java.util.Map;

public class NbiTopoResponse {
	private String status;
	private String message;
	/**
	 * One map per row; the setter stores the list it is given, not a copy.
	 */
	private List<Map<String,String>> topoData;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<Map<String,String>> getTopoData() {
		return topoData;
	}

	public void setTopoData(List<Map<String,String>> topoData) {
		this.topoData = topoData;
	}
}
