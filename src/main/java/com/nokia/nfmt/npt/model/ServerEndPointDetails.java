/*
 * Holds source and destination endpoint details: NE ids, logical NE ids, OTN pool indexes and OTSi
 * TP indexes. It has setters only, so its data leaves the object when Jackson reads the private
 * fields.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ServerEndPointDetails {
	/**
	 * The pool and TP indexes are held as text, while the NE ids are long values that default to
	 * 0.
	 */
	private String destinationOtnPoolIndex;
	/**
	 * Under field visibility the field name sourceeOtnPoolIndex, including its doubled e, is also
	 * the JSON property name, so renaming the field changes the output.
	 */
	private String sourceeOtnPoolIndex;

	public void setDestinationOtnPoolIndex(String destinationOtnPoolIndex) {
		this.destinationOtnPoolIndex = destinationOtnPoolIndex;
	}

	public void setSourceeOtnPoolIndex(String sourceeOtnPoolIndex) {
		this.sourceeOtnPoolIndex = sourceeOtnPoolIndex;
	}
	private long destinationLogicalNeid;
	private long destinationNeid;
	private long sourceLogicalNeid;
	private long sourceNeid;

	public void setDestinationLogicalNeid(long destinationLogicalNeid) {
		this.destinationLogicalNeid = destinationLogicalNeid;
	}

	public void setDestinationNeid(long destinationNeid) {
		this.destinationNeid = destinationNeid;
	}

	public void setSourceLogicalNeid(long sourceLogicalNeid) {
		this.sourceLogicalNeid = sourceLogicalNeid;
	}

	public void setSourceNeid(long sourceNeid) {
		this.sourceNeid = sourceNeid;
	}
	private String destinationOtsiTpIndex;
	private String sourceOtsiTpIndex;

	public void setDestinationOtsiTpIndex(String destinationOtsiTpIndex) {
		this.destinationOtsiTpIndex = destinationOtsiTpIndex;
	}

	public void setSourceOtsiTpIndex(String sourceOtsiTpIndex) {
		this.sourceOtsiTpIndex = sourceOtsiTpIndex;
	}
}
