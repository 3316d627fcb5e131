/*
 * Carries the settings of one service testing job: request id, test signal, a user check, job and
 * task ids, test type, direction and scope, then monitoring settings and failure thresholds per
 * measurement, and a list of PM counter maps. Fields are stored as given, with no checks. Numeric
 * settings are longs that read 0 until set, while the thresholds are split between strings and
 * longs.
 */
package com.belvevan.oms1350.wdm.common.model.servicetesting;

import java.util.List;
import java.util.Map;

public class ComputeServiceTestingJobInfo {
	private String requestId;
	private String supportedTestSignal;
	/**
	 * A Boolean, not a boolean, so it has three states: null until set, then true or false.
	 * Unboxing getIsValidUser() into a boolean while it is null throws NullPointerException.
	 */
	private Boolean isValidUser;
	/**
	 * jobId and taskId are Long objects and start as null. setJobId takes a primitive long, so it
	 * can't put null back, while setTaskId takes a Long and can.
	 */
	private Long jobId;
	private Long taskId;
	/**
	 * testType, testDirection, testScope and externalFiberJumpers are free strings; no allowed
	 * values are enforced here.
	 */
	private String testType;
	private String testDirection;
	private String testScope;
	private String externalFiberJumpers;
	/**
	 * A primitive boolean that is false until set; its getter is isQmarginMonitoring, the bean
	 * form for a boolean.
	 */
	private boolean qmarginMonitoring;
	/**
	 * The ethernet idle, PRBS and error insertion checks each get a monitoring direction string
	 * plus an observation period and a measurement frequency as longs. Latency, further down, gets
	 * only the two longs. This class fixes no units for them.
	 */
	private String ethernetIdleMonitoringDirection;
	/**
	 * Because these are primitive longs, an unset period or frequency reads 0, the same as an
	 * explicit 0, so a reader can't tell the two apart.
	 */
	private long ethernetIdleObservationPeriod;
	private long ethernetIdleMeasurementFrequency;
	private String prbsMonitoringDirection;
	private long prbsObservationPeriod;
	private long prbsMeasurementFrequency;
	/**
	 * The ODU BBE thresholds for ODU4, ODUFlex400Gbe, ODUTC1, ODUTC4 and ODUTC8 are strings,
	 * carried as text; this class parses none of them.
	 */
	private String failureThresholdODUBBE_ODU4;
	private String failureThresholdODUBBE_ODUFlex400Gbe;
	private String failureThresholdODUBBE_ODUTC1;
	private String failureThresholdODUBBE_ODUTC4;
	private String failureThresholdODUBBE_ODUTC8;
	/**
	 * The UAS threshold, the three CVPCS rate thresholds and the FEC_UCB threshold are longs, so
	 * they default to 0 rather than null.
	 */
	private long failureThresholdForODUUAS;
	private long failureThresholdCVPCS_100G;
	private long failureThresholdCVPCS_400G;
	private long failureThresholdCVPCS_800G;
	private long failureThresholdForFEC_UCB;
	/**
	 * The one-way and round-trip PRBS thresholds are strings again, unlike the long thresholds
	 * just above. The lowercase f in failureThresholdforOneWayPRBSMeasurement is kept in its
	 * accessor names.
	 */
	private String failureThresholdforOneWayPRBSMeasurement;
	private String failureThresholdForRoundTripPRBSMeasurement;
	private long latencyObservationPeriod;
	private long latencyMeasurementFrequency;
	/**
	 * Each PM counter is a map of strings to strings, and the class fixes no keys. The getter
	 * returns the stored list itself, so a caller's edits change this job info.
	 */
	private List<Map<String,String>> pmCounters;
	private String errorInsertionMonitoringDirection;
	private long errorInsertionObservationPeriod;
	private long errorInsertionMeasurementFrequency;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getSupportedTestSignal() {
		return supportedTestSignal;
	}

	public void setSupportedTestSignal(String supportedTestSignal) {
		this.supportedTestSignal = supportedTestSignal;
	}

	public Boolean getIsValidUser() {
		return isValidUser;
	}

	public void setIsValidUser(Boolean isValidUser) {
		this.isValidUser = isValidUser;
	}

	public Long getJobId() {
		return jobId;
	}

	/**
	 * Autoboxes the long into the Long field, so after any call to it getJobId is non-null.
	 */
	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public Long getTaskId() {
		return taskId;
	}

	/**
	 * Accepts null, which puts the task id back to its unset state.
	 */
	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public String getTestType() {
		return testType;
	}

	public void setTestType(String testType) {
		this.testType = testType;
	}

	public String getTestDirection() {
		return testDirection;
	}

	public void setTestDirection(String testDirection) {
		this.testDirection = testDirection;
	}

	public String getTestScope() {
		return testScope;
	}

	public void setTestScope(String testScope) {
		this.testScope = testScope;
	}

	public String getExternalFiberJumpers() {
		return externalFiberJumpers;
	}

	public void setExternalFiberJumpers(String externalFiberJumpers) {
		this.externalFiberJumpers = externalFiberJumpers;
	}

	public boolean isQmarginMonitoring() {
		return qmarginMonitoring;
	}

	public void setQmarginMonitoring(boolean qmarginMonitoring) {
		this.qmarginMonitoring = qmarginMonitoring;
	}

	public String getEthernetIdleMonitoringDirection() {
		return ethernetIdleMonitoringDirection;
	}

	public void setEthernetIdleMonitoringDirection(String ethernetIdleMonitoringDirection) {
		this.ethernetIdleMonitoringDirection = ethernetIdleMonitoringDirection;
	}

	public long getEthernetIdleObservationPeriod() {
		return ethernetIdleObservationPeriod;
	}

	public void setEthernetIdleObservationPeriod(long ethernetIdleObservationPeriod) {
		this.ethernetIdleObservationPeriod = ethernetIdleObservationPeriod;
	}

	public long getEthernetIdleMeasurementFrequency() {
		return ethernetIdleMeasurementFrequency;
	}

	public void setEthernetIdleMeasurementFrequency(long ethernetIdleMeasurementFrequency) {
		this.ethernetIdleMeasurementFrequency = ethernetIdleMeasurementFrequency;
	}

	public String getPrbsMonitoringDirection() {
		return prbsMonitoringDirection;
	}

	public void setPrbsMonitoringDirection(String prbsMonitoringDirection) {
		this.prbsMonitoringDirection = prbsMonitoringDirection;
	}

	public long getPrbsObservationPeriod() {
		return prbsObservationPeriod;
	}

	public void setPrbsObservationPeriod(long prbsObservationPeriod) {
		this.prbsObservationPeriod = prbsObservationPeriod;
	}

	public long getPrbsMeasurementFrequency() {
		return prbsMeasurementFrequency;
	}

	public void setPrbsMeasurementFrequency(long prbsMeasurementFrequency) {
		this.prbsMeasurementFrequency = prbsMeasurementFrequency;
	}

	public String getFailureThresholdODUBBE_ODU4() {
		return failureThresholdODUBBE_ODU4;
	}

	public void setFailureThresholdODUBBE_ODU4(String failureThresholdODUBBE_ODU4) {
		this.failureThresholdODUBBE_ODU4 = failureThresholdODUBBE_ODU4;
	}

	public String getFailureThresholdODUBBE_ODUFlex400Gbe() {
		return failureThresholdODUBBE_ODUFlex400Gbe;
	}

	public void setFailureThresholdODUBBE_ODUFlex400Gbe(String failureThresholdODUBBE_ODUFlex400Gbe) {
		this.failureThresholdODUBBE_ODUFlex400Gbe = failureThresholdODUBBE_ODUFlex400Gbe;
	}

	public String getFailureThresholdODUBBE_ODUTC1() {
		return failureThresholdODUBBE_ODUTC1;
	}

	public void setFailureThresholdODUBBE_ODUTC1(String failureThresholdODUBBE_ODUTC1) {
		this.failureThresholdODUBBE_ODUTC1 = failureThresholdODUBBE_ODUTC1;
	}

	public String getFailureThresholdODUBBE_ODUTC4() {
		return failureThresholdODUBBE_ODUTC4;
	}

	public void setFailureThresholdODUBBE_ODUTC4(String failureThresholdODUBBE_ODUTC4) {
		this.failureThresholdODUBBE_ODUTC4 = failureThresholdODUBBE_ODUTC4;
	}

	public String getFailureThresholdODUBBE_ODUTC8() {
		return failureThresholdODUBBE_ODUTC8;
	}

	public void setFailureThresholdODUBBE_ODUTC8(String failureThresholdODUBBE_ODUTC8) {
		this.failureThresholdODUBBE_ODUTC8 = failureThresholdODUBBE_ODUTC8;
	}

	public long getFailureThresholdForODUUAS() {
		return failureThresholdForODUUAS;
	}

	public void setFailureThresholdForODUUAS(long failureThresholdForODUUAS) {
		this.failureThresholdForODUUAS = failureThresholdForODUUAS;
	}

	public long getFailureThresholdCVPCS_100G() {
		return failureThresholdCVPCS_100G;
	}

	public void setFailureThresholdCVPCS_100G(long failureThresholdCVPCS_100G) {
		this.failureThresholdCVPCS_100G = failureThresholdCVPCS_100G;
	}

	public long getFailureThresholdCVPCS_400G() {
		return failureThresholdCVPCS_400G;
	}

	public void setFailureThresholdCVPCS_400G(long failureThresholdCVPCS_400G) {
		this.failureThresholdCVPCS_400G = failureThresholdCVPCS_400G;
	}

	public long getFailureThresholdCVPCS_800G() {
		return failureThresholdCVPCS_800G;
	}

	public void setFailureThresholdCVPCS_800G(long failureThresholdCVPCS_800G) {
		this.failureThresholdCVPCS_800G = failureThresholdCVPCS_800G;
	}

	public long getFailureThresholdForFEC_UCB() {
		return failureThresholdForFEC_UCB;
	}

	public void setFailureThresholdForFEC_UCB(long failureThresholdForFEC_UCB) {
		this.failureThresholdForFEC_UCB = failureThresholdForFEC_UCB;
	}

	public String getFailureThresholdforOneWayPRBSMeasurement() {
		return failureThresholdforOneWayPRBSMeasurement;
	}

	public void setFailureThresholdforOneWayPRBSMeasurement(String failureThresholdforOneWayPRBSMeasurement) {
		this.failureThresholdforOneWayPRBSMeasurement = failureThresholdforOneWayPRBSMeasurement;
	}

	public String getFailureThresholdForRoundTripPRBSMeasurement() {
		return failureThresholdForRoundTripPRBSMeasurement;
	}

	public void setFailureThresholdForRoundTripPRBSMeasurement(String failureThresholdForRoundTripPRBSMeasurement) {
		this.failureThresholdForRoundTripPRBSMeasurement = failureThresholdForRoundTripPRBSMeasurement;
	}

	public long getLatencyObservationPeriod() {
		return latencyObservationPeriod;
	}

	public void setLatencyObservationPeriod(long latencyObservationPeriod) {
		this.latencyObservationPeriod = latencyObservationPeriod;
	}

	public long getLatencyMeasurementFrequency() {
		return latencyMeasurementFrequency;
	}

	public void setLatencyMeasurementFrequency(long latencyMeasurementFrequency) {
		this.latencyMeasurementFrequency = latencyMeasurementFrequency;
	}

	public List<Map<String,String>> getPmCounters() {
		return pmCounters;
	}

	public void setPmCounters(List<Map<String,String>> pmCounters) {
		this.pmCounters = pmCounters;
	}

	public String getErrorInsertionMonitoringDirection() {
		return errorInsertionMonitoringDirection;
	}

	public void setErrorInsertionMonitoringDirection(String errorInsertionMonitoringDirection) {
		this.errorInsertionMonitoringDirection = errorInsertionMonitoringDirection;
	}

	public long getErrorInsertionObservationPeriod() {
		return errorInsertionObservationPeriod;
	}

	public void setErrorInsertionObservationPeriod(long errorInsertionObservationPeriod) {
		this.errorInsertionObservationPeriod = errorInsertionObservationPeriod;
	}

	public long getErrorInsertionMeasurementFrequency() {
		return errorInsertionMeasurementFrequency;
	}

	/**
	 * Like the other long setters, it stores the value as given, with no range check, so negative
	 * values are kept.
	 */
	public void setErrorInsertionMeasurementFrequency(long errorInsertionMeasurementFrequency) {
		this.errorInsertionMeasurementFrequency = errorInsertionMeasurementFrequency;
	}
}
