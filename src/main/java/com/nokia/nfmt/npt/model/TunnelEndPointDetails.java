/*
 * Carries a tunnel's source and destination end-point identifiers: a logical NE id, an OTN TP
 * index and a TE index for each side, plus an NE id for each side. Field visibility is ANY, so
 * Jackson reads and writes the private fields directly, including fields that have no getter.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TunnelEndPointDetails {
	private Long destinationLogicalNeid;
	private String destinationOtnTpIndex;
	private String destinationTeIndex;
	private Long sourceLogicalNeid;
	private String sourceOtnTpIndex;
	private String sourceTeIndex;

	public void setDestinationLogicalNeid(Long destinationLogicalNeid) {
		this.destinationLogicalNeid = destinationLogicalNeid;
	}

	public void setDestinationOtnTpIndex(String destinationOtnTpIndex) {
		this.destinationOtnTpIndex = destinationOtnTpIndex;
	}

	public void setDestinationTeIndex(String destinationTeIndex) {
		this.destinationTeIndex = destinationTeIndex;
	}

	public void setSourceLogicalNeid(Long sourceLogicalNeid) {
		this.sourceLogicalNeid = sourceLogicalNeid;
	}

	public void setSourceOtnTpIndex(String sourceOtnTpIndex) {
		this.sourceOtnTpIndex = sourceOtnTpIndex;
	}

	public void setSourceTeIndex(String sourceTeIndex) {
		this.sourceTeIndex = sourceTeIndex;
	}
	/**
	 * This one is primitive, so it reads 0 when never set, while sourceNeid is boxed and stays
	 * null until set.
	 */
	private long destinationNeid;
	private Long sourceNeid;

	public void setDestinationNeid(long destinationNeid) {
		this.destinationNeid = destinationNeid;
	}

	public void setSourceNeid(Long sourceNeid) {
		this.sourceNeid = sourceNeid;
	}

	public Long getSourceNeid() {
		return sourceNeid;
	}
}
