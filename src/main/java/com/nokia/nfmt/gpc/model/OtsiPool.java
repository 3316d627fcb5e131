/*
 * Identified by a node id and a pool id, both fixed at construction. It holds an optional label
 * and a list of OtsigCapability entries, each of which holds permutations of OTU signal
 * occurrences.
 */
package com.nokia.nfmt.gpc.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.ArrayList;
import java.util.List;

/**
 * Field visibility ANY lets Jackson read the private fields, so the ids and label are serialized
 * without getters.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class OtsiPool {
	private final long nodeId;
	private final long poolId;
	private String userLabel;
	private final List<OtsigCapability> otsigCapabilitys = new ArrayList<>();

	public OtsiPool(long nodeId, long poolId) {
		this.nodeId = nodeId;
		this.poolId = poolId;
	}

	public void addOtsigCapability(OtsigCapability otsigCapability) {
		otsigCapabilitys.add(otsigCapability);
	}

	public List<OtsigCapability> getOtsigCapabilitys() {
		return otsigCapabilitys;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}
}
