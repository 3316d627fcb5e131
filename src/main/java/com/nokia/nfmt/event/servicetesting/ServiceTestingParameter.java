/*
 * Carries the settings for one service test run as a mutable bean, and is the only argument of
 * every ServiceTestingService measurement method. The short constructor fills thirteen job,
 * connection and session fields and leaves the thirty-one custom-test fields at Java defaults
 * (false, 0 or null). The long constructor fills all forty-four. Getters and setters read and
 * write fields directly, with no checks, copies or derived values, so lists and maps stay shared
 * with whoever passed them in. toString uses isCustomServiceTesting to choose between printing the
 * thirteen base fields only and printing every field.
 */
package com.nokia.nfmt.event.servicetesting;

import com.nokia.oms.ason.common.factoryMessage.RequestStatus;

import java.util.List;
import java.util.Map;

/**
 * Both constructors take arguments, so Java generates no no-argument constructor, and every
 * instance is built through one of the two below.
 */
public class ServiceTestingParameter {
	/**
	 * The identifier fields are boxed types, so they can hold null, and null is what toString
	 * prints when they were never given a value.
	 */
	private Long odujId;
	private Long jobHandle;
	private Long connectId;
	private String sessionId;
	private String requestId;
	/**
	 * Boolean rather than boolean, so it has three states: true, false or null when the caller
	 * passes null.
	 */
	private Boolean isUser;
	private RequestStatus clogStatus;
	private Long jobId;
	private Long invarientConnectId;
	private String supportedTestSignal;
	/**
	 * The list reference is stored as given; later changes made by the caller to that list show up
	 * here and in toString.
	 */
	private List<Long> serverConnIdList;
	/**
	 * Printed through its own toString when this object is turned into a string.
	 */
	private ServiceTestingOPSBData serviceTestingOPSBData;
	/**
	 * A plain int with no increment logic in this class; it only changes through the constructor
	 * or setCounter, and defaults to 0.
	 */
	private int counter;
	/**
	 * Chooses which toString branch runs; the short constructor never assigns it, so it stays
	 * false there.
	 */
	private boolean isCustomServiceTesting;
	private String testType;
	private String testDirection;
	private String testScope;
	private String externalFiberJumpers;
	private boolean qmarginMonitoring;
	private String ethernetIdleMonitoringDirection;
	/**
	 * The periods, frequencies and numeric thresholds are primitive longs, so a value that was
	 * never set reads as 0 and cannot be told apart from an explicit 0.
	 */
	private long ethernetIdleObservationPeriod;
	private long ethernetIdleMeasurementFrequency;
	private String prbsMonitoringDirection;
	private long prbsObservationPeriod;
	private long prbsMeasurementFrequency;
	private String errorInsertionMonitoringDirection;
	private long errorInsertionObservationPeriod;
	private long errorInsertionMeasurementFrequency;
	/**
	 * These thresholds are held as Strings and are never parsed here, unlike the long-valued
	 * thresholds further down.
	 */
	private String failureThresholdODUBBE_ODU4;
	private String failureThresholdODUBBE_ODUFlex400Gbe;
	private String failureThresholdODUBBE_ODUTC1;
	private String failureThresholdODUBBE_ODUTC4;
	private String failureThresholdODUBBE_ODUTC8;
	private long failureThresholdForODUUAS;
	private long failureThresholdForFEC_UCB;
	private long failureThresholdCVPCS_100G;
	private long failureThresholdCVPCS_400G;
	private long failureThresholdCVPCS_800G;
	private String failureThresholdForOneWayPrbsMeasurement;
	private String failureThresholdForRoundTripPrbsMeasurement;
	private long latencyObservationPeriod;
	private long latencyMeasurementFrequency;
	/**
	 * A list of string-to-string maps, stored by reference and printed through the list's
	 * toString.
	 */
	private List<Map<String, String>> pmCounters;
	/**
	 * Stored by reference; the key and value meanings come from whoever builds the map.
	 */
	private Map<String, OtnPmCountersData> pmDataMap;
	
	/**
	 * The getter starts with "is" and the setter drops it, so bean tooling sees this as a property
	 * called customServiceTesting.
	 */
	public boolean isCustomServiceTesting() {
		return isCustomServiceTesting;
	}

	/**
	 * Changing this after construction also switches toString between its short form and its full
	 * form.
	 */
	public void setCustomServiceTesting(boolean isCustomServiceTesting) {
		this.isCustomServiceTesting = isCustomServiceTesting;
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
	 * Returns the stored list itself, so edits made through the result change this object's state.
	 */
	public List<Map<String, String>> getPmCounters() {
		return pmCounters;
	}

	public void setPmCounters(List<Map<String, String>> pmCounters) {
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

	public void setErrorInsertionMeasurementFrequency(long errorInsertionMeasurementFrequency) {
		this.errorInsertionMeasurementFrequency = errorInsertionMeasurementFrequency;
	}

	public Long getOdujId() {
		return odujId;
	}

	public void setOdujId(Long odujId) {
		this.odujId = odujId;
	}

	public Long getJobHandle() {
		return jobHandle;
	}

	public void setJobHandle(Long jobHandle) {
		this.jobHandle = jobHandle;
	}

	public Long getConnectId() {
		return connectId;
	}

	public void setConnectId(Long connectId) {
		this.connectId = connectId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	/**
	 * Named getIsUser because the field is a Boolean; a caller that unboxes the result to boolean
	 * gets a NullPointerException when it is null.
	 */
	public Boolean getIsUser() {
		return isUser;
	}

	public void setIsUser(Boolean isUser) {
		this.isUser = isUser;
	}

	public RequestStatus getClogStatus() {
		return clogStatus;
	}

	public void setClogStatus(RequestStatus clogStatus) {
		this.clogStatus = clogStatus;
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public Long getInvarientConnectId() {
		return invarientConnectId;
	}

	public void setInvarientConnectId(Long invarientConnectId) {
		this.invarientConnectId = invarientConnectId;
	}

	public String getSupportedTestSignal() {
		return supportedTestSignal;
	}

	public void setSupportedTestSignal(String supportedTestSignal) {
		this.supportedTestSignal = supportedTestSignal;
	}

	public ServiceTestingOPSBData getServiceTestingOPSBData() {
		return serviceTestingOPSBData;
	}

	public void setServiceTestingOPSBData(ServiceTestingOPSBData serviceTestingOPSBData) {
		this.serviceTestingOPSBData = serviceTestingOPSBData;
	}

	public List<Long> getServerConnIdList() {
		return serverConnIdList;
	}

	public void setServerConnIdList(List<Long> serverConnIdList) {
		this.serverConnIdList = serverConnIdList;
	}

	public int getCounter() {
		return counter;
	}

	/**
	 * No bounds check is made, so negative values are accepted.
	 */
	public void setCounter(int counter) {
		this.counter = counter;
	}

	/**
	 * Returns the stored map itself rather than a copy, so callers share it.
	 */
	public Map<String, OtnPmCountersData> getPmDataMap() {
		return pmDataMap;
	}

	public void setPmDataMap(Map<String, OtnPmCountersData> pmDataMap) {
		this.pmDataMap = pmDataMap;
	}

	/**
	 * Sets only the thirteen base fields; the custom-test flag stays false, the long fields stay 0
	 * and the String, List and Map fields stay null.
	 */
	public ServiceTestingParameter(Long odujId, Long jobHandle, Long connectId, String sessionId, String requestId,
			Boolean isUser, RequestStatus clogStatus, Long jobId, Long invarientConnectId, String supportedTestSignal,
			ServiceTestingOPSBData serviceTestingOPSBData, List<Long> serverConnIdList, int counter) {
		super();
		this.odujId = odujId;
		this.jobHandle = jobHandle;
		this.connectId = connectId;
		this.sessionId = sessionId;
		this.requestId = requestId;
		this.isUser = isUser;
		this.clogStatus = clogStatus;
		this.jobId = jobId;
		this.invarientConnectId = invarientConnectId;
		this.supportedTestSignal = supportedTestSignal;
		this.serviceTestingOPSBData = serviceTestingOPSBData;
		this.serverConnIdList = serverConnIdList;
		this.counter = counter;
	}
	
	/**
	 * Takes all forty-four fields. The arguments do not follow field order: pmCounters comes
	 * before the three error-insertion values and pmDataMap comes last. Many neighbouring
	 * arguments share a type, long or String, so the compiler will not catch two of them swapped.
	 */
	public ServiceTestingParameter(Long odujId, Long jobHandle, Long connectId, String sessionId, String requestId,
			Boolean isUser, RequestStatus clogStatus, Long jobId, Long invarientConnectId, String supportedTestSignal,
			ServiceTestingOPSBData serviceTestingOPSBData, List<Long> serverConnIdList, int counter, boolean isCustomServiceTesting, String testType,String testDirection, 
			String testScope, String externalFiberJumpers, boolean qmarginMonitoring, String ethernetIdleMonitoringDirection, 
			long ethernetIdleObservationPeriod, long ethernetIdleMeasurementFrequency, String prbsMonitoringDirection, 
			long prbsObservationPeriod, long prbsMeasurementFrequency, String failureThresholdODUBBE_ODU4, String failureThresholdODUBBE_ODUFlex400Gbe, 
			String failureThresholdODUBBE_ODUTC1, String failureThresholdODUBBE_ODUTC4, String failureThresholdODUBBE_ODUTC8, long failureThresholdForODUUAS, 
			long failureThresholdForFEC_UCB, long failureThresholdCVPCS_100G, long failureThresholdCVPCS_400G, long failureThresholdCVPCS_800G, 
			String failureThresholdForOneWayPrbsMeasurement, String failureThresholdForRoundTripPrbsMeasurement, long latencyObservationPeriod, 
			long latencyMeasurementFrequency, List<Map<String, String>> pmCounters, String errorInsertionMonitoringDirection,
			long errorInsertionObservationPeriod,long errorInsertionMeasurementFrequency, Map<String, OtnPmCountersData> pmDataMap) {
		super();
		this.odujId = odujId;
		this.jobHandle = jobHandle;
		this.connectId = connectId;
		this.sessionId = sessionId;
		this.requestId = requestId;
		this.isUser = isUser;
		this.clogStatus = clogStatus;
		this.jobId = jobId;
		this.invarientConnectId = invarientConnectId;
		this.supportedTestSignal = supportedTestSignal;
		this.serviceTestingOPSBData = serviceTestingOPSBData;
		this.serverConnIdList = serverConnIdList;
		this.counter = counter;
		// The assignments from here on cover the custom-test fields that the short constructor
		// leaves at their defaults.
		this.isCustomServiceTesting = isCustomServiceTesting;
		this.testType = testType;
		this.testDirection = testDirection;
		this.testScope = testScope;
		this.externalFiberJumpers = externalFiberJumpers;
		this.qmarginMonitoring = qmarginMonitoring;
		this.ethernetIdleMonitoringDirection = ethernetIdleMonitoringDirection;
		this.ethernetIdleObservationPeriod = ethernetIdleObservationPeriod;
		this.ethernetIdleMeasurementFrequency = ethernetIdleMeasurementFrequency;
		this.prbsMonitoringDirection = prbsMonitoringDirection;
		this.prbsObservationPeriod = prbsObservationPeriod;
		this.prbsMeasurementFrequency = prbsMeasurementFrequency;
		this.failureThresholdODUBBE_ODU4 = failureThresholdODUBBE_ODU4;
		this.failureThresholdODUBBE_ODUFlex400Gbe = failureThresholdODUBBE_ODUFlex400Gbe;
		this.failureThresholdODUBBE_ODUTC1 = failureThresholdODUBBE_ODUTC1;
		this.failureThresholdODUBBE_ODUTC4 = failureThresholdODUBBE_ODUTC4;
		this.failureThresholdODUBBE_ODUTC8 = failureThresholdODUBBE_ODUTC8;
		this.failureThresholdForODUUAS = failureThresholdForODUUAS;
		this.failureThresholdForFEC_UCB = failureThresholdForFEC_UCB;
		this.failureThresholdCVPCS_100G = failureThresholdCVPCS_100G;
		this.failureThresholdCVPCS_400G = failureThresholdCVPCS_400G;
		this.failureThresholdCVPCS_800G = failureThresholdCVPCS_800G;
		this.failureThresholdForOneWayPrbsMeasurement = failureThresholdForOneWayPrbsMeasurement;
		this.failureThresholdForRoundTripPrbsMeasurement = failureThresholdForRoundTripPrbsMeasurement;
		this.latencyObservationPeriod = latencyObservationPeriod;
		this.latencyMeasurementFrequency = latencyMeasurementFrequency;
		// pmCounters is assigned before the error-insertion trio, in the same order as the
		// argument list.
		this.pmCounters = pmCounters;
		this.errorInsertionMonitoringDirection = errorInsertionMonitoringDirection;
		this.errorInsertionObservationPeriod = errorInsertionObservationPeriod;
		this.errorInsertionMeasurementFrequency = errorInsertionMeasurementFrequency;
		this.pmDataMap = pmDataMap;
	}

	@Override
	public String toString() {
		// When the flag is false, the custom-test fields are left out of the text even if setters
		// have filled them.
		if(!isCustomServiceTesting) {			
			// Prints only the thirteen fields that the short constructor sets; null references
			// show up as "null" through string concatenation.
			return "ServiceTestingParameter [odujId=" + odujId + ", jobHandle=" + jobHandle + ", connectId=" + connectId + ", sessionId="
					+ sessionId + ", requestId=" + requestId + ", isUser=" + isUser + ", clogStatus=" + clogStatus
					+ ", jobId=" + jobId + ", invarientConnectId=" + invarientConnectId + ", supportedTestSignal="
					+ supportedTestSignal + ", serviceTestingOPSBData=" + serviceTestingOPSBData + ", serverConnIdList="
					+ serverConnIdList + ", counter=" + counter + "]";
		}
		else {
			// Prints every field, including the flag. Lists and maps show through their own
			// toString, and a null reference shows as "null".
			return "ServiceTestingParameter [odujId=" + odujId + ", jobHandle=" + jobHandle + ", connectId=" + connectId + ", sessionId="
					+ sessionId + ", requestId=" + requestId + ", isUser=" + isUser + ", clogStatus=" + clogStatus
					+ ", jobId=" + jobId + ", invarientConnectId=" + invarientConnectId + ", supportedTestSignal="
					+ supportedTestSignal + ", serviceTestingOPSBData=" + serviceTestingOPSBData + ", serverConnIdList="
					+ serverConnIdList + ", counter=" + counter + ", isCustomServiceTesting=" +isCustomServiceTesting+ 
					", testType=" + testType +", testDirection=" + testDirection +", testScope=" + testScope +", externalFiberJumpers=" + externalFiberJumpers +
					", qmarginMonitoring=" + qmarginMonitoring +	", ethernetIdleMonitoringDirection=" + ethernetIdleMonitoringDirection +
					", ethernetIdleObservationPeriod=" + ethernetIdleObservationPeriod +", ethernetIdleMeasurementFrequency=" + ethernetIdleMeasurementFrequency +
					", prbsMonitoringDirection=" + prbsMonitoringDirection +", prbsObservationPeriod=" + prbsObservationPeriod + 
					", prbsMeasurementFrequency=" + prbsMeasurementFrequency +", failureThresholdODUBBE_ODU4=" + failureThresholdODUBBE_ODU4 +
					", failureThresholdODUBBE_ODUFlex400Gbe=" + failureThresholdODUBBE_ODUFlex400Gbe +", failureThresholdODUBBE_ODUTC1=" + failureThresholdODUBBE_ODUTC1 +
					", failureThresholdODUBBE_ODUTC4=" + failureThresholdODUBBE_ODUTC4 +", failureThresholdODUBBE_ODUTC8=" + failureThresholdODUBBE_ODUTC8 +
					", failureThresholdForODUUAS=" + failureThresholdForODUUAS +", failureThresholdForFEC_UCB=" + failureThresholdForFEC_UCB +
					", failureThresholdCVPCS_100G=" + failureThresholdCVPCS_100G +", failureThresholdCVPCS_400G=" + failureThresholdCVPCS_400G +
					", failureThresholdCVPCS_800G=" + failureThresholdCVPCS_800G +", failureThresholdForOneWayPrbsMeasurement=" + failureThresholdForOneWayPrbsMeasurement +
					", failureThresholdForRoundTripPrbsMeasurement=" + failureThresholdForRoundTripPrbsMeasurement +", latencyObservationPeriod=" + latencyObservationPeriod +
					", latencyMeasurementFrequency=" + latencyMeasurementFrequency +", pmCounters=" + pmCounters +", errorInsertionMonitoringDirection=" + errorInsertionMonitoringDirection +
					", errorInsertionObservationPeriod=" + errorInsertionObservationPeriod +", errorInsertionMeasurementFrequency=" + errorInsertionMeasurementFrequency + ", pmDataMap =" + pmDataMap +"]";
		}
	}
	
	
}
