/*
 * Read-only view of an OTS port. It has getters but no setters, so its fields get values only
 * through Jackson's access to the private fields and otherwise stay null.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class GpcOtsPort {
	private Object centralFrequencyGranularity;
	private Object endPointType;
	/**
	 * Boxed Booleans, so null means the state was not supplied, which is distinct from false.
	 */
	private Boolean isOpStateUp;
	private Boolean isPreparedForOps;
	private Long localIfIndex;
	private Long nprNeId;

	public Object getCentralFrequencyGranularity() {
		return centralFrequencyGranularity;
	}

	public Object getEndPointType() {
		return endPointType;
	}

	public Boolean getIsOpStateUp() {
		return isOpStateUp;
	}

	public Boolean getIsPreparedForOps() {
		return isPreparedForOps;
	}

	public Long getLocalIfIndex() {
		return localIfIndex;
	}

	public Long getNprNeId() {
		return nprNeId;
	}
}
