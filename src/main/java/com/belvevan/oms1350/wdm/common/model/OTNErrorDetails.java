/*
 * Pairs an OTNGraph with a list of OTNError entries, read through getters only.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.util.List;

public class OTNErrorDetails {
	private OTNGraph errorGraph;
	private List<OTNError> errors;

	public OTNGraph getErrorGraph() {
		return errorGraph;
	}

	public List<OTNError> getErrors() {
		return errors;
	}
}
