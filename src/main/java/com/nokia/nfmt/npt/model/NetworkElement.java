package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An NE of the NE id list file given to the path computation data export.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NetworkElement {
	/**
	 * Primitive, so an entry without a neId reads as 0. Unknown keys in the file are skipped
	 * rather than failing.
	 */
	private long neId;
	private String neName;

	public long getNeId() {
		return neId;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}
}
