/*
 * Contract for latency work: two methods send plain or TCM measurement requests built from
 * parameter objects, and computeLatency works out latency for one network connection with job,
 * task, session and trigger flags.
 */
package com.nokia.nfmt.event.latencyMeasurement;

import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.nokia.nfmt.event.latencyMeasurement.model.MeasureLatencyParameter;
import com.nokia.nfmt.event.latencyMeasurement.model.TCMMeasureLatencyParameter;

public interface LatencyMeasurementService {
	public void measureLatency(MeasureLatencyParameter latencyParam);
	public void measureTCMLatency(TCMMeasureLatencyParameter tcmLatencyParam);
	public void computeLatency(NetworkConnection serviceConn, Long jobId,
			Long taskId, Boolean isUser, String sessionId,
			String requestId, Boolean isOnDemand,
			boolean isLongLLOrTerm, boolean isImmediateTrigger);
}
