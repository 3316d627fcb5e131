/*
 * Holds the settings for one custom service test as a mutable bean: test kind, direction and
 * scope, per-test monitoring direction with observation period and measurement frequency, failure
 * thresholds, a list of PM counter maps and a list of connection names. Callers fill an instance
 * through the setters and read it back through the getters, and no method validates, converts or
 * links one field to another. Until set, string and list fields stay null, long fields stay 0 and
 * the boolean stays false, so a reader cannot tell an unset number from an explicit zero. toString
 * renders every field into one line.
 */
package com.nokia.wsnoc.wdm.appserver.helpers.connections.prov;

import java.util.List;
import java.util.Map;

/**
 * Fields are plain, non-volatile and unsynchronized, so a write made on one thread is only
 * guaranteed visible on another through synchronization outside this class.
 */
public class CustomServiceTestingParam {

	/* Service Testing Parameters valid for all(at least most) type of tests */
	private String testType;
	/**
	 * Direction, scope and the jumper setting are free-form strings, and any value, including null
	 * or empty, is stored exactly as given.
	 */
	private String testDirection;
	private String testScope;
	private String externalFiberJumpers;

	/* Qmargin Test Parameters */
	private boolean qmarginMonitoring;

	/* Etherent Idle Test Parameters */
	private String ethernetIdleMonitoringDirection;
	/**
	 * Period and frequency are raw longs with no unit attached here and no check that either is
	 * positive or that the frequency fits within the period; for example, period 0 with frequency
	 * 60 is stored unchanged.
	 */
	private long ethernetIdleObservationPeriod;
	private long ethernetIdleMeasurementFrequency;

	/* PRBS Test Parameters */
	private String prbsMonitoringDirection;
	/**
	 * These have the same shape as the Ethernet idle group but are separate fields, so setting one
	 * test's period or frequency leaves every other test's values untouched.
	 */
	private long prbsObservationPeriod;
	private long prbsMeasurementFrequency;

	/* Error Insertion */
	private String errorInsertionMonitoringDirection;
	/**
	 * Error insertion follows the same pattern: a string direction plus two longs that default to
	 * 0.
	 */
	private long errorInsertionObservationPeriod;
	private long errorInsertionMeasurementFrequency;

	/* Service Test Threshold Parameters */
	private String failureThresholdODUBBE_ODU4;
	private String failureThresholdODUBBE_ODUFlex400Gbe;
	private String failureThresholdODUBBE_ODUTC1;
	private String failureThresholdODUBBE_ODUTC4;
	private String failureThresholdODUBBE_ODUTC8;
	/**
	 * From here to the CVPCS 800G field the thresholds are longs, while the ODUBBE ones above and
	 * the PRBS ones below are strings, so a string threshold can hold any text and a long one
	 * reads as 0 when never set.
	 */
	private long failureThresholdForODUUAS;
	private long failureThresholdForFEC_UCB;
	private long failureThresholdCVPCS_100G;
	private long failureThresholdCVPCS_400G;
	private long failureThresholdCVPCS_800G;
	/**
	 * One-way and round-trip PRBS thresholds are kept apart as two independent strings with no
	 * parsing or format check.
	 */
	private String failureThresholdForOneWayPrbsMeasurement;
	private String failureThresholdForRoundTripPrbsMeasurement;

	/* Latency Test */
	private long latencyObservationPeriod;
	/**
	 * Latency carries only a period and a frequency; unlike the idle, PRBS and error insertion
	 * groups, it has no direction field of its own.
	 */
	private long latencyMeasurementFrequency;

	// List of PM counters
	private List<Map<String, String>> pmCounters;

	// list of connection Name
	private List<String> connectionNameList;

	// Getters and Setters
	public List<String> getConnectionNameList() {
		// Returns the stored list reference itself, not a copy, so changes a caller makes to it
		// are seen by this object; null if never set.
		return connectionNameList;
	}

	/**
	 * Keeps the caller's list by reference, so later edits to that list show through the getter
	 * and in toString.
	 */
	public void setConnectionNameList(List<String> connectionNameList) {
		this.connectionNameList = connectionNameList;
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

	/**
	 * Threshold getters hand back the value exactly as stored, with no default substituted for a
	 * null string or a 0 long.
	 */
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

	public long getFailureThresholdForFEC_UCB() {
		return failureThresholdForFEC_UCB;
	}

	public void setFailureThresholdForFEC_UCB(long failureThresholdForFEC_UCB) {
		this.failureThresholdForFEC_UCB = failureThresholdForFEC_UCB;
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

	/**
	 * Each map in the list holds one counter's string key/value pairs; the list and its maps are
	 * returned as stored, not copied, and the result is null when unset.
	 */
	public List<Map<String, String>> getPmCounters() {
		return pmCounters;
	}

	/**
	 * Stores the reference without copying the list or its maps, so outside changes to either
	 * remain visible here.
	 */
	public void setPmCounters(List<Map<String, String>> pmCounters) {
		this.pmCounters = pmCounters;
	}

	/**
	 * These error insertion accessors sit apart from the PRBS ones but work the same way, passing
	 * values straight through.
	 */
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

	public void setErrorInsertionMeasurementFrequency(long errorInsertionMeasurementFrequency) {
		this.errorInsertionMeasurementFrequency = errorInsertionMeasurementFrequency;
	}

	/**
	 * Nothing here checks testType against the per-test groups, so fields for several test kinds
	 * may be set together and all are kept.
	 */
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

	/**
	 * The boolean getter uses the is prefix from JavaBeans naming, so bean-based mappers expose
	 * the property as qmarginMonitoring.
	 */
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

	/**
	 * Returned verbatim, so any comparison or numeric use of this threshold is up to the caller.
	 */
	public String getFailureThresholdForOneWayPrbsMeasurement() {
		return failureThresholdForOneWayPrbsMeasurement;
	}

	public void setFailureThresholdForOneWayPrbsMeasurement(String failureThresholdForOneWayPrbsMeasurement) {
		this.failureThresholdForOneWayPrbsMeasurement = failureThresholdForOneWayPrbsMeasurement;
	}

	public String getFailureThresholdForRoundTripPrbsMeasurement() {
		return failureThresholdForRoundTripPrbsMeasurement;
	}

	public void setFailureThresholdForRoundTripPrbsMeasurement(String failureThresholdForRoundTripPrbsMeasurement) {
		this.failureThresholdForRoundTripPrbsMeasurement = failureThresholdForRoundTripPrbsMeasurement;
	}

	@Override
	public String toString() {
		// Builds the text by plain concatenation, so a null string prints as the word null inside
		// its quotes, for example testType='null', and the two lists print through their own
		// toString; error insertion fields come last, out of declaration order.
		return "CustomServiceTestingParam{" +
				"testType='" + testType + '\'' +
				", testDirection='" + testDirection + '\'' +
				", testScope='" + testScope + '\'' +
				", externalFiberJumpers='" + externalFiberJumpers + '\'' +
				", qmarginMonitoring=" + qmarginMonitoring +
				", ethernetIdleMonitoringDirection='" + ethernetIdleMonitoringDirection + '\'' +
				", ethernetIdleObservationPeriod=" + ethernetIdleObservationPeriod +
				", ethernetIdleMeasurementFrequency=" + ethernetIdleMeasurementFrequency +
				", prbsMonitoringDirection='" + prbsMonitoringDirection + '\'' +
				", prbsObservationPeriod=" + prbsObservationPeriod +
				", prbsMeasurementFrequency=" + prbsMeasurementFrequency +
				", failureThresholdODUBBE_ODU4='" + failureThresholdODUBBE_ODU4 + '\'' +
				", failureThresholdODUBBE_ODUFlex400Gbe='" + failureThresholdODUBBE_ODUFlex400Gbe + '\'' +
				", failureThresholdODUBBE_ODUTC1='" + failureThresholdODUBBE_ODUTC1 + '\'' +
				", failureThresholdODUBBE_ODUTC4='" + failureThresholdODUBBE_ODUTC4 + '\'' +
				", failureThresholdODUBBE_ODUTC8='" + failureThresholdODUBBE_ODUTC8 + '\'' +
				", failureThresholdForODUUAS=" + failureThresholdForODUUAS +
				", failureThresholdForFEC_UCB=" + failureThresholdForFEC_UCB +
				", failureThresholdCVPCS_100G=" + failureThresholdCVPCS_100G +
				", failureThresholdCVPCS_400G=" + failureThresholdCVPCS_400G +
				", failureThresholdCVPCS_800G=" + failureThresholdCVPCS_800G +
				", failureThresholdForOneWayPrbsMeasurement='" + failureThresholdForOneWayPrbsMeasurement + '\'' +
				", failureThresholdForRoundTripPrbsMeasurement='" + failureThresholdForRoundTripPrbsMeasurement + '\'' +
				", latencyObservationPeriod=" + latencyObservationPeriod +
				", latencyMeasurementFrequency=" + latencyMeasurementFrequency +
				", pmCounters=" + pmCounters +
				", connectionNameList=" + connectionNameList +
				", errorInsertionMonitoringDirection=" + errorInsertionMonitoringDirection +
				", errorInsertionObservationPeriod=" + errorInsertionObservationPeriod +
				", errorInsertionMeasurementFrequency=" + errorInsertionMeasurementFrequency +
				'}';
	}
}
