/*
 * Declares a service request: its identity and routing data, such as request id, service name,
 * session, client, listener, timeout, user label, MDC id and NAD string, its inputs and additional
 * info, and many test and monitoring parameters.
 */
package com.belvevan.oms1350.wdm.common.interfaces.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;

public interface WdmRequest {

	/**
	 * Each counter is a map from string keys to string values; the setter replaces the whole list.
	 */
	List<Map<String,String>> getPmCounters();

	void setPmCounters(List<Map<String,String>> curePm);

	/**
	 * Error insertion, Ethernet idle and PRBS monitoring each take a direction string, an
	 * observation period and a measurement frequency, the last two as long values with no unit
	 * stated here.
	 */
	String getErrorInsertionMonitoringDirection();

	void setErrorInsertionMonitoringDirection(String errorInsertionMonitoringDirection);

	long getErrorInsertionObservationPeriod();

	void setErrorInsertionObservationPeriod(long errorInsertionObservationPeriod);

	long getErrorInsertionMeasurementFrequency();

	void setErrorInsertionMeasurementFrequency(long errorInsertionMeasurementFrequency);

	/**
	 * The request id can be replaced after the request exists through setRequestId.
	 */
	long getRequestId();

	void setRequestId(long requestId);

	String getServiceName();

	String getSessionId();

	String getClientName();

	void setClientName(String clientName);

	long getTimeout();

	String getUserLabel();

	void setUserLabel(String u);

	String getClientListener();

	Logger getLogger();

	/**
	 * Inputs are typed as ArrayList, not List, so callers and implementations must use that
	 * concrete class.
	 */
	ArrayList<Object> getInputs();

	void setInputs(ArrayList<Object> inputs);

	String getMdcId();

	String getNadString();

	Map<String, Object> getRequestAdditionalInfo();

	/**
	 * Test type, direction and scope are free strings; no permitted values are declared here.
	 */
	String getTestType();

	void setTestType(String testType);

	String getTestDirection();

	void setTestDirection(String testDirection);

	String getTestScope();

	void setTestScope(String testScope);

	String getExternalFiberJumpers();

	void setExternalFiberJumpers(String externalFiberJumpers);

	/**
	 * getQmarginMonitoring is a plain flag, unlike the monitors that carry direction, period and
	 * frequency.
	 */
	boolean getQmarginMonitoring();

	void setQmarginMonitoring(boolean qmarginMonitoring);

	String getEthernetIdleMonitoringDirection();

	void setEthernetIdleMonitoringDirection(String ethernetIdleMonitoringDirection);

	long getEthernetIdleObservationPeriod();

	void setEthernetIdleObservationPeriod(long ethernetIdleObservationPeriod);

	long getEthernetIdleMeasurementFrequency();

	void setEthernetIdleMeasurementFrequency(long ethernetIdleMeasurementFrequency);

	String getPrbsMonitoringDirection();

	void setPrbsMonitoringDirection(String prbsMonitoringDirection);

	long getPrbsObservationPeriod();

	void setPrbsObservationPeriod(long prbsObservationPeriod);

	long getPrbsMeasurementFrequency();

	void setPrbsMeasurementFrequency(long prbsMeasurementFrequency);

	/**
	 * The one-way and round-trip PRBS failure thresholds are strings, while the UAS, FEC_UCB and
	 * CVPCS thresholds below are long values.
	 */
	String getFailureThresholdForOneWayPrbsMeasurement();

	void setFailureThresholdForOneWayPrbsMeasurement(String failureThresholdForOneWayPrbsMeasurment);

	String getFailureThresholdForRoundTripPrbsMeasurement();

	void setFailureThresholdForRoundTripPrbsMeasurement(String failureThresholdForRoundTripPrbsMeasurement);

	/**
	 * The ODUBBE thresholds are strings, one per suffix: ODU4, ODUFlex400Gbe, ODUTC1, ODUTC4 and
	 * ODUTC8.
	 */
	String getFailureThresholdODUBBE_ODU4();

	void setFailureThresholdODUBBE_ODU4(String ft);

	String getFailureThresholdODUBBE_ODUFlex400Gbe();

	void setFailureThresholdODUBBE_ODUFlex400Gbe(String ft);

	String getFailureThresholdODUBBE_ODUTC1();

	void setFailureThresholdODUBBE_ODUTC1(String ft);

	String getFailureThresholdODUBBE_ODUTC4();

	void setFailureThresholdODUBBE_ODUTC4(String ft);

	String getFailureThresholdODUBBE_ODUTC8();

	void setFailureThresholdODUBBE_ODUTC8(String ft);

	long getFailureThresholdForODUUAS();

	void setFailureThresholdForODUUAS(long ft);

	long getFailureThresholdForFEC_UCB();

	void setFailureThresholdForFEC_UCB(long ft);

	/**
	 * The CVPCS thresholds come one per rate: 100G, 400G and 800G.
	 */
	long getFailureThresholdCVPCS_100G();

	void setFailureThresholdCVPCS_100G(long ft);

	long getFailureThresholdCVPCS_400G();

	void setFailureThresholdCVPCS_400G(long ft);

	long getFailureThresholdCVPCS_800G();

	void setFailureThresholdCVPCS_800G(long ft);

	/**
	 * Latency takes a period and a frequency but no direction, unlike the monitors above.
	 */
	long getLatencyObservationPeriod();

	void setLatencyObservationPeriod(long latencyObservationPeriod);

	long getLatencyMeasurementFrequency();

	void setLatencyMeasurementFrequency(long latencyMeasurementFrequency);

	/**
	 * setNadString is the only setter for the NAD or MDC values; getMdcId has no matching setter
	 * in this interface.
	 */
	void setNadString(String nadString);
}
