/*
 * Carries one service testing request or event as a mutable bean. It holds identifiers for the
 * connection, job, task, session and request, the event type and two user flags, and an optional
 * block of test settings: type, direction, scope, monitoring directions, observation periods,
 * measurement frequencies, per-counter failure thresholds and a list of PM counter maps. Instances
 * come only from the two constructors, since no no-argument constructor is declared. The short
 * constructor fills just the identifiers, supported test signal and ServiceTestingOPSBData, while
 * the long one fills every field. Setters can replace any value afterwards, and no accessor
 * validates, copies or derives anything.
 */
package com.nokia.nfmt.event.servicetesting;

import java.util.List;
import java.util.Map;

public class ServiceTestingInfo {

    /**
     * Identifier fields are wrapper types, so they hold null when a caller passes null. The long
     * constructor takes them in the order connId, taskId, jobId, unlike the short one, which takes
     * connId, jobId, taskId.
     */
    private Long connId;
    private Long jobId;
    private Long taskId;
    private String sessionId;
    /**
     * Boolean wrappers can hold null as well as true or false; unboxing getIsUser() or
     * getIsValidUser() into a primitive boolean throws NullPointerException when the stored value
     * is null.
     */
    private Boolean isUser;
    private String requestId;
    private String eventType;
    private Boolean isValidUser;

    /**
     * Port endpoints grouped in ServiceTestingOPSBData; both constructors take it as their last
     * argument and store the reference as given, null included.
     */
    private ServiceTestingOPSBData serviceTestingOPSBData;

    /**
     * Primitive flag, so it reads false whenever the short constructor is used and no setter call
     * follows.
     */
    private boolean isCustomServiceTesting;

    /**
     * Test settings from here down are set only by the long constructor or by their setters. After
     * the short constructor the String settings are null, the booleans false and the longs 0.
     */
    private String testType;
    private String testDirection;
    private String testScope;

    /**
     * Kept as free text; nothing in this class restricts its value or ties it to testScope.
     */
    private String externalFiberJumpers;
    private boolean qmarginMonitoring;
    /**
     * The monitoring directions for Ethernet idle, PRBS and error insertion are three independent
     * Strings; none is checked against testDirection or against each other here.
     */
    private String ethernetIdleMonitoringDirection;
    /**
     * Observation periods and measurement frequencies are plain longs with no unit or range check
     * in this class. Since 0 is both the default and a value a caller can pass, a reader cannot
     * tell an unset period from one explicitly set to zero.
     */
    private long ethernetIdleObservationPeriod;
    private long ethernetIdleMeasurementFrequency;
    private String prbsMonitoringDirection;
    private long prbsObservationPeriod;
    private long prbsMeasurementFrequency;

    // Failure threshold for ODU BBE counter will change based on ODU signal.
    private String failureThresholdODUBBE_ODU4;
    private String failureThresholdODUBBE_ODUFlex400Gbe;
    private String failureThresholdODUBBE_ODUTC1;
    private String failureThresholdODUBBE_ODUTC4;
    private String failureThresholdODUBBE_ODUTC8;
    private long failureThresholdForODUUAS;

    /**
     * The five ODU BBE thresholds above are Strings, while this one, failureThresholdForODUUAS and
     * the three CVPCS thresholds are longs. Only the String thresholds can be null or hold
     * non-numeric text; the long ones default to 0.
     */
    private long failureThresholdForFEC_UCB;
    private long failureThresholdCVPCS_100G;
    private long failureThresholdCVPCS_400G;
    private long failureThresholdCVPCS_800G;
    /**
     * PRBS thresholds are Strings, kept separately for one-way and round-trip measurement; neither
     * is parsed here or linked to prbsMonitoringDirection.
     */
    private String failureThresholdForOneWayPrbsMeasurement;
    private String failureThresholdForRoundTripPrbsMeasurement;
    /**
     * Latency has a period and a frequency but, unlike the Ethernet idle, PRBS and error insertion
     * settings, no monitoring direction of its own.
     */
    private long latencyObservationPeriod;
    private long latencyMeasurementFrequency;
    private String errorInsertionMonitoringDirection;
    private long errorInsertionObservationPeriod;
    private long errorInsertionMeasurementFrequency;
    /**
     * Each map is one counter's string key-value entries. The list is stored and returned as the
     * same reference, so edits made through getPmCounters() or through the caller's own list
     * change this object's state.
     */
    private List<Map<String, String>> pmCounters;
    /**
     * Set by both constructors, unlike the other test settings, and one of the few values toString
     * prints.
     */
    private String supportedTestSignal;

    public Long getConnId() {
        return connId;
    }

    public void setConnId(Long connId) {
        this.connId = connId;
    }

    public Long getJobId() {
        return jobId;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Boolean getIsUser() {
        return isUser;
    }

    public void setIsUser(Boolean isUser) {
        this.isUser = isUser;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public Boolean getIsValidUser() {
        return isValidUser;
    }

    public void setIsValidUser(Boolean isValidUser) {
        this.isValidUser = isValidUser;
    }

    /**
     * @return the supportedTestSignal
     */
    public String getSupportedTestSignal() {
        return supportedTestSignal;
    }

    public void setSupportedTestSignal(String supportedTestSignal) {
        this.supportedTestSignal = supportedTestSignal;
    }

    /**
     * @return the serviceTestingOPSBData
     */
    public ServiceTestingOPSBData getServiceTestingOPSBData() {
        return serviceTestingOPSBData;
    }

    public void setServiceTestingOPSBData(ServiceTestingOPSBData serviceTestingOPSBData) {
        this.serviceTestingOPSBData = serviceTestingOPSBData;
    }

    /**
     * @return the isCustomServiceTesting
     */
    public boolean isCustomServiceTesting() {
        // Named isCustomServiceTesting instead of get..., following the JavaBeans pattern for a
        // primitive boolean; the matching setter is setCustomServiceTesting, without the "is".
        return isCustomServiceTesting;
    }

    /**
     * @param isCustomServiceTesting the isCustomServiceTesting to set
     */
    public void setCustomServiceTesting(boolean isCustomServiceTesting) {
        // Overwrites whatever the long constructor stored; no other field is adjusted to match.
        this.isCustomServiceTesting = isCustomServiceTesting;
    }

    /**
     * @return the testType
     */
    public String getTestType() {
        return testType;
    }

    /**
     * @param testType the testType to set
     */
    public void setTestType(String testType) {
        this.testType = testType;
    }

    /**
     * @return the testDirection
     */
    public String getTestDirection() {
        return testDirection;
    }

    /**
     * @param testDirection the testDirection to set
     */
    public void setTestDirection(String testDirection) {
        this.testDirection = testDirection;
    }

    /**
     * @return the testScope
     */
    public String getTestScope() {
        return testScope;
    }

    /**
     * @param testScope the testScope to set
     */
    public void setTestScope(String testScope) {
        this.testScope = testScope;
    }

    /**
     * @return the externalFiberJumpers
     */
    public String getExternalFiberJumpers() {
        return externalFiberJumpers;
    }

    /**
     * @param externalFiberJumpers the externalFiberJumpers to set
     */
    public void setExternalFiberJumpers(String externalFiberJumpers) {
        this.externalFiberJumpers = externalFiberJumpers;
    }

    /**
     * @return the qmarginMonitoring
     */
    public boolean isQmarginMonitoring() {
        // Same JavaBeans boolean naming: isQmarginMonitoring reads the flag and
        // setQmarginMonitoring writes it.
        return qmarginMonitoring;
    }

    /**
     * @param qmarginMonitoring the qmarginMonitoring to set
     */
    public void setQmarginMonitoring(boolean qmarginMonitoring) {
        this.qmarginMonitoring = qmarginMonitoring;
    }

    /**
     * @return the ethernetIdleMonitoringDirection
     */
    public String getEthernetIdleMonitoringDirection() {
        return ethernetIdleMonitoringDirection;
    }

    /**
     * @param ethernetIdleMonitoringDirection the ethernetIdleMonitoringDirection to set
     */
    public void setEthernetIdleMonitoringDirection(String ethernetIdleMonitoringDirection) {
        this.ethernetIdleMonitoringDirection = ethernetIdleMonitoringDirection;
    }

    /**
     * @return the ethernetIdleObservationPeriod
     */
    public long getEthernetIdleObservationPeriod() {
        return ethernetIdleObservationPeriod;
    }

    /**
     * @param ethernetIdleObservationPeriod the ethernetIdleObservationPeriod to set
     */
    public void setEthernetIdleObservationPeriod(long ethernetIdleObservationPeriod) {
        this.ethernetIdleObservationPeriod = ethernetIdleObservationPeriod;
    }

    /**
     * @return the ethernetIdleMeasurementFrequency
     */
    public long getEthernetIdleMeasurementFrequency() {
        return ethernetIdleMeasurementFrequency;
    }

    /**
     * @param ethernetIdleMeasurementFrequency the ethernetIdleMeasurementFrequency to set
     */
    public void setEthernetIdleMeasurementFrequency(long ethernetIdleMeasurementFrequency) {
        this.ethernetIdleMeasurementFrequency = ethernetIdleMeasurementFrequency;
    }

    /**
     * @return the prbsMonitoringDirection
     */
    public String getPrbsMonitoringDirection() {
        return prbsMonitoringDirection;
    }

    /**
     * @param prbsMonitoringDirection the prbsMonitoringDirection to set
     */
    public void setPrbsMonitoringDirection(String prbsMonitoringDirection) {
        this.prbsMonitoringDirection = prbsMonitoringDirection;
    }

    /**
     * @return the prbsObservationPeriod
     */
    public long getPrbsObservationPeriod() {
        return prbsObservationPeriod;
    }

    /**
     * @param prbsObservationPeriod the prbsObservationPeriod to set
     */
    public void setPrbsObservationPeriod(long prbsObservationPeriod) {
        this.prbsObservationPeriod = prbsObservationPeriod;
    }

    /**
     * @return the prbsMeasurementFrequency
     */
    public long getPrbsMeasurementFrequency() {
        return prbsMeasurementFrequency;
    }

    /**
     * @param prbsMeasurementFrequency the prbsMeasurementFrequency to set
     */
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

    /**
     * @return the failureThresholdForODUUAS
     */
    public long getFailureThresholdForODUUAS() {
        return failureThresholdForODUUAS;
    }

    /**
     * @param failureThresholdForODUUAS the failureThresholdForODUUAS to set
     */
    public void setFailureThresholdForODUUAS(long failureThresholdForODUUAS) {
        this.failureThresholdForODUUAS = failureThresholdForODUUAS;
    }

    /**
     * @return the failureThresholdForFEC_UCB
     */
    public long getFailureThresholdForFEC_UCB() {
        return failureThresholdForFEC_UCB;
    }

    /**
     * @param failureThresholdForFEC_UCB the failureThresholdForFEC_UCB to set
     */
    public void setFailureThresholdForFEC_UCB(long failureThresholdForFEC_UCB) {
        this.failureThresholdForFEC_UCB = failureThresholdForFEC_UCB;
    }

    /**
     * @return the failureThresholdCVPCS_100G
     */
    public long getFailureThresholdCVPCS_100G() {
        return failureThresholdCVPCS_100G;
    }

    /**
     * @param failureThresholdCVPCS_100G the failureThresholdCVPCS_100G to set
     */
    public void setFailureThresholdCVPCS_100G(long failureThresholdCVPCS_100G) {
        this.failureThresholdCVPCS_100G = failureThresholdCVPCS_100G;
    }

    /**
     * @return the failureThresholdCVPCS_400G
     */
    public long getFailureThresholdCVPCS_400G() {
        return failureThresholdCVPCS_400G;
    }

    /**
     * @param failureThresholdCVPCS_400G the failureThresholdCVPCS_400G to set
     */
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

    /**
     * @return the latencyObservationPeriod
     */
    public long getLatencyObservationPeriod() {
        return latencyObservationPeriod;
    }

    /**
     * @param latencyObservationPeriod the latencyObservationPeriod to set
     */
    public void setLatencyObservationPeriod(long latencyObservationPeriod) {
        this.latencyObservationPeriod = latencyObservationPeriod;
    }

    /**
     * @return the latencyMeasurementFrequency
     */
    public long getLatencyMeasurementFrequency() {
        return latencyMeasurementFrequency;
    }

    /**
     * @param latencyMeasurementFrequency the latencyMeasurementFrequency to set
     */
    public void setLatencyMeasurementFrequency(long latencyMeasurementFrequency) {
        this.latencyMeasurementFrequency = latencyMeasurementFrequency;
    }
    
    public List<Map<String, String>> getPmCounters() {
        // Returns the live list, not a copy; it is null when the short constructor was used and
        // setPmCounters has not been called since.
        return pmCounters;
    }

    public void setPmCounters(List<Map<String, String>> pmCounters) {
        // Accepts null or an empty list as given; nothing here rejects either.
        this.pmCounters = pmCounters;
    }
    
    /**
     * @return the errorInsertionMonitoringDirection
     */
    public String getErrorInsertionMonitoringDirection() {
        return errorInsertionMonitoringDirection;
    }

    /**
     * @param errorInsertionMonitoringDirection the errorInsertionMonitoringDirection to set
     */
    public void setErrorInsertionMonitoringDirection(String errorInsertionMonitoringDirection) {
        this.errorInsertionMonitoringDirection = errorInsertionMonitoringDirection;
    }

    /**
     * @return the errorInsertionObservationPeriod
     */
    public long getErrorInsertionObservationPeriod() {
        return errorInsertionObservationPeriod;
    }

    /**
     * @param errorInsertionObservationPeriod the errorInsertionObservationPeriod to set
     */
    public void setErrorInsertionObservationPeriod(long errorInsertionObservationPeriod) {
        this.errorInsertionObservationPeriod = errorInsertionObservationPeriod;
    }

    /**
     * @return the errorInsertionMeasurementFrequency
     */
    public long getErrorInsertionMeasurementFrequency() {
        return errorInsertionMeasurementFrequency;
    }

    /**
     * @param errorInsertionMeasurementFrequency the errorInsertionMeasurementFrequency to set
     */
    public void setErrorInsertionMeasurementFrequency(long errorInsertionMeasurementFrequency) {
        this.errorInsertionMeasurementFrequency = errorInsertionMeasurementFrequency;
    }

    /**
     * Short form for events that need only the identifiers and OPSB data. Every test setting keeps
     * its Java default, so thresholds, periods and frequencies read back as 0, the flags as false,
     * and the String settings and pmCounters as null.
     */
    public ServiceTestingInfo(Long connId, Long jobId, Long taskId, String sessionId, Boolean isUser, String requestId,
                              String eventType, Boolean isValidUser, String supportedTestSignal,
                              ServiceTestingOPSBData serviceTestingOPSBData) {
        super();
        this.connId = connId;
        this.jobId = jobId;
        this.taskId = taskId;
        this.sessionId = sessionId;
        this.isUser = isUser;
        this.requestId = requestId;
        this.eventType = eventType;
        this.isValidUser = isValidUser;
        this.supportedTestSignal = supportedTestSignal;
        this.serviceTestingOPSBData = serviceTestingOPSBData;

    }

    /**
     * Full form with one parameter per field, in an order that differs from both the field order
     * and the short constructor. taskId comes before jobId, isCustomServiceTesting is fourth,
     * requestId precedes sessionId, and the CVPCS thresholds come before
     * failureThresholdForFEC_UCB. Many adjacent parameters share a type, so a positional swap
     * still compiles and silently stores values in the wrong fields.
     */
    public ServiceTestingInfo(Long connId, Long taskId, Long jobId, boolean isCustomServiceTesting, String requestId,
                              String sessionId, Boolean isUser, String eventType, Boolean isValidUser,
                              String supportedTestSignal, String testType, String testDirecton, String testScope,
                              String externalFiberJumpers, boolean qmarginMonitoring,
                              String ethernetIdleMonitoringDirection, long ethernetIdleObservationPeriod,
                              long ethernetIdleMeasurementFrequency, String prbsMonitoringDirection,
                              long prbsObservationPeriod, long prbsMeasurementFrequency, String failureThresholdODUBBE_ODU4,
                              String failureThresholdODUBBE_ODUFlex400Gbe, String failureThresholdODUBBE_ODUTC1, String failureThresholdODUBBE_ODUTC4,
                              String failureThresholdODUBBE_ODUTC8, long failureThresholdForODUUAS, long failureThresholdCVPCS_100G, long failureThresholdCVPCS_400G, long failureThresholdCVPCS_800G, long failureThresholdForFEC_UCB,
                              String failureThresholdForOneWayPrbsMeasurement, String failureThresholdForRoundTripPrbsMeasurement,
                              long latencyObservationPeriod, long latencyMeasurementFrequency, String errorInsertionMonitoringDirection,
                              long errorInsertionObservationPeriod, long errorInsertionMeasurementFrequency,List<Map<String, String>> pmCounters, ServiceTestingOPSBData serviceTestingOPSBData) {
        super();
        this.connId = connId;
        // taskId and jobId come from their matching parameters, so a call written in the short
        // constructor's order would exchange the two IDs without any error.
        this.taskId = taskId;
        this.jobId = jobId;
        this.isCustomServiceTesting = isCustomServiceTesting;
        this.requestId = requestId;
        this.sessionId = sessionId;
        this.isUser = isUser;
        this.eventType = eventType;
        this.isValidUser = isValidUser;
        this.supportedTestSignal = supportedTestSignal;
        this.testType = testType;
        // testDirection is filled from the parameter spelled testDirecton.
        this.testDirection = testDirecton;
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
        this.failureThresholdCVPCS_100G = failureThresholdCVPCS_100G;
        this.failureThresholdCVPCS_400G = failureThresholdCVPCS_400G;
        this.failureThresholdCVPCS_800G = failureThresholdCVPCS_800G;
        this.failureThresholdForFEC_UCB = failureThresholdForFEC_UCB;
        this.failureThresholdForOneWayPrbsMeasurement = failureThresholdForOneWayPrbsMeasurement;
        this.failureThresholdForRoundTripPrbsMeasurement = failureThresholdForRoundTripPrbsMeasurement;
        this.latencyObservationPeriod = latencyObservationPeriod;
        this.latencyMeasurementFrequency = latencyMeasurementFrequency;
        this.pmCounters = pmCounters;
        this.errorInsertionMonitoringDirection = errorInsertionMonitoringDirection;
        this.errorInsertionObservationPeriod = errorInsertionObservationPeriod;
        this.errorInsertionMeasurementFrequency = errorInsertionMeasurementFrequency;
        // The OPSB data is assigned last but, like every other value here, is stored without a
        // null check.
        this.serviceTestingOPSBData = serviceTestingOPSBData;

    }

    @Override
    public String toString() {
        // Only the identifiers, the user flags, supportedTestSignal and the OPSB data appear; the
        // test settings and pmCounters are left out, so two instances that differ only in their
        // settings print the same. ServiceTestingOPSBData does not override toString, so a
        // non-null value prints as its class name and hash code, and a null one prints as "null".
        return "ServiceTestingInfo [connId=" + connId + ", jobId=" + jobId + ", taskId=" + taskId + ", sessionId="
                        + sessionId + ", isUser=" + isUser + ", requestId=" + requestId + ", eventType=" + eventType
                        + ", isValidUser=" + isValidUser + ", supportedTestSignal=" + supportedTestSignal
                        + ", serviceTestingOPSBData=" + serviceTestingOPSBData + "]";
    }

}
