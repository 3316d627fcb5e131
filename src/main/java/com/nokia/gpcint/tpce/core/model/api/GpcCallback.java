package com.nokia.gpcint.tpce.core.model.api;

import java.util.Map;

/**
 * Receives the result of an asynchronous path computation element operation.
 */
public interface GpcCallback {

	/**
	 * The result arrives as a map of Object values, which the receiver has to cast.
	 */
	void update(Map<String, Object> result);

	enum GpcOperation {
		TopologyUpload, ReportServiceStates, ResetTpce
	}
}
