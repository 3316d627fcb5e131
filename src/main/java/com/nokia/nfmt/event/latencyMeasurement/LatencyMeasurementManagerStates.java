/*
 * Four lifecycle states of the latency manager's initialization, including failure.
 */
package com.nokia.nfmt.event.latencyMeasurement;

public enum LatencyMeasurementManagerStates {
	NOT_INITIALIZED, 
	INITIALIZING,
	INITIALIZING_FAILED, 
	INITIALIZED
}
