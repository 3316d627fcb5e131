/*
 * Request bean with only getters: old and new names and a boxed span id, which may be null.
 */
package com.nokia.nfmt.wdm.omsspan.model;

public class OmsSpanRenameRequest {
	private String newName;
	private String oldName;
	private Long spanId;

	public String getNewName() {
		return newName;
	}

	public String getOldName() {
		return oldName;
	}

	public Long getSpanId() {
		return spanId;
	}
}
