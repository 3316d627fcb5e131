/*
 * Carries the data for one connection's service-testing event as a mutable bean. It holds
 * identifiers for the connection, task, job, request and session, the event type and a user check,
 * support flags, and a large set of test settings: monitoring directions, observation periods,
 * measurement frequencies, failure thresholds and PM counter maps. No logic runs here beyond
 * storing and returning values: each getter hands back the field as stored, and each setter
 * overwrites it with no validation or copying. Instances come from one of two constructors, one
 * for identity and eligibility data and one for identity plus test settings, after which setters
 * can change single values.
 */
package com.nokia.nfmt.event.servicetesting;

import java.util.List;
import java.util.Map;

/**
 * Declaring two constructors means Java supplies no no-argument one, so every instance is built by
 * one of them. Fields that the chosen constructor does not take keep Java defaults: null for
 * objects, 0 for long, false for boolean.
 */
public class ServiceTestingConnectionData
{
    /**
     * Boxed Long, like taskId and jobId, so each identifier can be null, and a caller unboxing it
     * to long would then throw NullPointerException.
     */
    private Long connId;
    private Long taskId;
    private Long jobId;
    /**
     * Only the ten-argument constructor and setOnDemand write this field; the long constructor
     * leaves it false. The getter isOnDemand() shares the field's name, which Java allows because
     * fields and methods live in separate namespaces.
     */
    private boolean isOnDemand;
    private String requestId;
    private String sessionId;
    private String eventType;
    /**
     * Boxed Boolean with three states, true, false and null; getIsValidUser returns it unchanged,
     * so a caller testing the result directly in an if throws NullPointerException when it is
     * null.
     */
    private Boolean isValidUser;
    /**
     * Set by the ten-argument constructor but not by the long one, so an object built with test
     * settings reports false here until setServiceTestingSupportedConnection is called.
     */
    private boolean isServiceTestingSupportedConnection;
    private String supportedTestSignal;
    /**
     * Written by the long constructor and by two setters, setCustomServiceTesting and
     * setIsCustomServiceTesting, which assign the same value the same way; the ten-argument
     * constructor leaves it false.
     */
    private boolean isCustomServiceTesting;

    /**
     * The test settings from here down are filled only by the long constructor or by their
     * setters; with the ten-argument constructor they stay null, 0 or false.
     */
    private String testType;
    private String testDirection;
    private String testScope;
    private String externalFiberJumpers;
    private boolean qmarginMonitoring;
    private String ethernetIdleMonitoringDirection;
    /**
     * This period and frequency, and those for PRBS, latency and error insertion, are plain long
     * values with no unit or range enforced in this class; 0 is both the default and a value a
     * caller may set.
     */
    private long ethernetIdleObservationPeriod;
    private long ethernetIdleMeasurementFrequency;
    private String prbsMonitoringDirection;
    private long prbsObservationPeriod;
    private long prbsMeasurementFrequency;
    /**
     * These five thresholds, like the two PRBS thresholds, are held as String while the other
     * thresholds are long, so any numeric parsing or range checking of them happens outside this
     * class.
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
     * Each map is a string-to-string record; the list is kept by reference, so later changes made
     * through the caller's list or through getPmCounters show up in this object and in toString.
     */
    private List<Map<String,String>> pmCounters;

    /**
     * The three error-insertion settings are filled by the long constructor and their setters but
     * do not appear in the text toString builds.
     */
    private String errorInsertionMonitoringDirection;
    private long errorInsertionObservationPeriod;
    private long errorInsertionMeasurementFrequency;

    public String getTestType()
    {
        return testType;
    }

    public void setTestType(String testType)
    {
        this.testType = testType;
    }

    public String getTestDirection()
    {
        return testDirection;
    }

    public void setTestDirection(String testDirection)
    {
        this.testDirection = testDirection;
    }

    public String getTestScope()
    {
        return testScope;
    }

    public void setTestScope(String testScope)
    {
        this.testScope = testScope;
    }

    public String getExternalFiberJumpers()
    {
        return externalFiberJumpers;
    }

    public void setExternalFiberJumpers(String externalFiberJumpers)
    {
        this.externalFiberJumpers = externalFiberJumpers;
    }

    public boolean isQmarginMonitoring()
    {
        return qmarginMonitoring;
    }

    public void setQmarginMonitoring(boolean qmarginMonitoring)
    {
        this.qmarginMonitoring = qmarginMonitoring;
    }

    public String getEthernetIdleMonitoringDirection()
    {
        return ethernetIdleMonitoringDirection;
    }

    public void setEthernetIdleMonitoringDirection(String ethernetIdleMonitoringDirection)
    {
        this.ethernetIdleMonitoringDirection = ethernetIdleMonitoringDirection;
    }

    public long getEthernetIdleObservationPeriod()
    {
        return ethernetIdleObservationPeriod;
    }

    public void setEthernetIdleObservationPeriod(long ethernetIdleObservationPeriod)
    {
        this.ethernetIdleObservationPeriod = ethernetIdleObservationPeriod;
    }

    public long getEthernetIdleMeasurementFrequency()
    {
        return ethernetIdleMeasurementFrequency;
    }

    public void setEthernetIdleMeasurementFrequency(long ethernetIdleMeasurementFrequency)
    {
        this.ethernetIdleMeasurementFrequency = ethernetIdleMeasurementFrequency;
    }

    public String getFailureThresholdODUBBE_ODU4()
    {
        return failureThresholdODUBBE_ODU4;
    }

    public void setFailureThresholdODUBBE_ODU4(String failureThresholdODUBBE_ODU4)
    {
        this.failureThresholdODUBBE_ODU4 = failureThresholdODUBBE_ODU4;
    }

    public String getFailureThresholdODUBBE_ODUFlex400Gbe()
    {
        return failureThresholdODUBBE_ODUFlex400Gbe;
    }

    public void setFailureThresholdODUBBE_ODUFlex400Gbe(String failureThresholdODUBBE_ODUFlex400Gbe)
    {
        this.failureThresholdODUBBE_ODUFlex400Gbe = failureThresholdODUBBE_ODUFlex400Gbe;
    }

    public String getFailureThresholdODUBBE_ODUTC1()
    {
        return failureThresholdODUBBE_ODUTC1;
    }

    public void setFailureThresholdODUBBE_ODUTC1(String failureThresholdODUBBE_ODUTC1)
    {
        this.failureThresholdODUBBE_ODUTC1 = failureThresholdODUBBE_ODUTC1;
    }

    public String getFailureThresholdODUBBE_ODUTC4()
    {
        return failureThresholdODUBBE_ODUTC4;
    }

    public void setFailureThresholdODUBBE_ODUTC4(String failureThresholdODUBBE_ODUTC4)
    {
        this.failureThresholdODUBBE_ODUTC4 = failureThresholdODUBBE_ODUTC4;
    }

    public String getFailureThresholdODUBBE_ODUTC8()
    {
        return failureThresholdODUBBE_ODUTC8;
    }

    public void setFailureThresholdODUBBE_ODUTC8(String failureThresholdODUBBE_ODUTC8)
    {
        this.failureThresholdODUBBE_ODUTC8 = failureThresholdODUBBE_ODUTC8;
    }

    /**
     * Same effect as setIsCustomServiceTesting: both assign isCustomServiceTesting, which
     * getIsCustomServiceTesting reads back.
     */
    public void setCustomServiceTesting(boolean customServiceTesting)
    {
        this.isCustomServiceTesting = customServiceTesting;
    }

    public long getFailureThresholdForODUUAS()
    {
        return failureThresholdForODUUAS;
    }

    public void setFailureThresholdForODUUAS(long failureThresholdForODUUAS)
    {
        this.failureThresholdForODUUAS = failureThresholdForODUUAS;
    }

    public long getFailureThresholdForFEC_UCB()
    {
        return failureThresholdForFEC_UCB;
    }

    public void setFailureThresholdForFEC_UCB(long failureThresholdForFEC_UCB)
    {
        this.failureThresholdForFEC_UCB = failureThresholdForFEC_UCB;
    }

    public long getFailureThresholdCVPCS_100G()
    {
        return failureThresholdCVPCS_100G;
    }

    public void setFailureThresholdCVPCS_100G(long failureThresholdCVPCS_100G)
    {
        this.failureThresholdCVPCS_100G = failureThresholdCVPCS_100G;
    }

    public long getFailureThresholdCVPCS_400G()
    {
        return failureThresholdCVPCS_400G;
    }

    public void setFailureThresholdCVPCS_400G(long failureThresholdCVPCS_400G)
    {
        this.failureThresholdCVPCS_400G = failureThresholdCVPCS_400G;
    }

    public long getFailureThresholdCVPCS_800G()
    {
        return failureThresholdCVPCS_800G;
    }

    public void setFailureThresholdCVPCS_800G(long failureThresholdCVPCS_800G)
    {
        this.failureThresholdCVPCS_800G = failureThresholdCVPCS_800G;
    }

    public long getLatencyObservationPeriod()
    {
        return latencyObservationPeriod;
    }

    public void setLatencyObservationPeriod(long latencyObservationPeriod)
    {
        this.latencyObservationPeriod = latencyObservationPeriod;
    }

    public long getLatencyMeasurementFrequency()
    {
        return latencyMeasurementFrequency;
    }

    public void setLatencyMeasurementFrequency(long latencyMeasurementFrequency)
    {
        this.latencyMeasurementFrequency = latencyMeasurementFrequency;
    }

    /**
     * Returns the stored list itself, or null when neither the long constructor nor setPmCounters
     * supplied one.
     */
    public List<Map<String, String>> getPmCounters()
    {
        return pmCounters;
    }

    /**
     * Keeps the caller's list rather than a copy; passing null clears the counters, and toString
     * then prints pmCounters=null.
     */
    public void setPmCounters(List<Map<String, String>> pmCounters)
    {
        this.pmCounters = pmCounters;
    }

    public String getPrbsMonitoringDirection()
    {
        return prbsMonitoringDirection;
    }

    public void setPrbsMonitoringDirection(String prbsMonitoringDirection)
    {
        this.prbsMonitoringDirection = prbsMonitoringDirection;
    }

    public long getPrbsObservationPeriod()
    {
        return prbsObservationPeriod;
    }

    public void setPrbsObservationPeriod(long prbsObservationPeriod)
    {
        this.prbsObservationPeriod = prbsObservationPeriod;
    }

    public long getPrbsMeasurementFrequency()
    {
        return prbsMeasurementFrequency;
    }

    public void setPrbsMeasurementFrequency(long prbsMeasurementFrequency)
    {
        this.prbsMeasurementFrequency = prbsMeasurementFrequency;
    }

    public String getFailureThresholdForOneWayPrbsMeasurement()
    {
        return failureThresholdForOneWayPrbsMeasurement;
    }

    public void setFailureThresholdForOneWayPrbsMeasurement(String failureThresholdForOneWayPrbsMeasurement)
    {
        this.failureThresholdForOneWayPrbsMeasurement = failureThresholdForOneWayPrbsMeasurement;
    }

    public String getFailureThresholdForRoundTripPrbsMeasurement()
    {
        return failureThresholdForRoundTripPrbsMeasurement;
    }

    public void setFailureThresholdForRoundTripPrbsMeasurement(String failureThresholdForRoundTripPrbsMeasurement)
    {
        this.failureThresholdForRoundTripPrbsMeasurement = failureThresholdForRoundTripPrbsMeasurement;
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

    public Long getConnId()
    {
        return connId;
    }

    public void setConnId(Long connId)
    {
        this.connId = connId;
    }

    public Long getTaskId()
    {
        return taskId;
    }

    public void setTaskId(Long taskId)
    {
        this.taskId = taskId;
    }

    public Long getJobId()
    {
        return jobId;
    }

    public void setJobId(Long jobId)
    {
        this.jobId = jobId;
    }

    public boolean isOnDemand()
    {
        return isOnDemand;
    }

    /**
     * Assigns without this. because the parameter onDemand does not shadow the field isOnDemand.
     */
    public void setOnDemand(boolean onDemand)
    {
        isOnDemand = onDemand;
    }

    public String getRequestId()
    {
        return requestId;
    }

    public void setRequestId(String requestId)
    {
        this.requestId = requestId;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public String getEventType()
    {
        return eventType;
    }

    public void setEventType(String eventType)
    {
        this.eventType = eventType;
    }

    /**
     * Returns the boxed value as stored, null included.
     */
    public Boolean getIsValidUser()
    {
        return isValidUser;
    }

    /**
     * As with setOnDemand, the parameter name validUser differs from the field, so no this. is
     * needed; null is accepted and stored.
     */
    public void setIsValidUser(Boolean validUser)
    {
        isValidUser = validUser;
    }

    public boolean isServiceTestingSupportedConnection()
    {
        return isServiceTestingSupportedConnection;
    }

    public void setServiceTestingSupportedConnection(boolean serviceTestingSupportedConnection)
    {
        // Only this setter and the ten-argument constructor write
        // isServiceTestingSupportedConnection.
        isServiceTestingSupportedConnection = serviceTestingSupportedConnection;
    }

    public String getSupportedTestSignal()
    {
        return supportedTestSignal;
    }

    public void setSupportedTestSignal(String supportedTestSignal)
    {
        this.supportedTestSignal = supportedTestSignal;
    }

    /**
     * Uses a get prefix on a boolean, unlike isOnDemand and isServiceTestingSupportedConnection;
     * it pairs with both setIsCustomServiceTesting and setCustomServiceTesting.
     */
    public boolean getIsCustomServiceTesting()
    {
        return isCustomServiceTesting;
    }

    public void setIsCustomServiceTesting(boolean customServiceTesting)
    {
        isCustomServiceTesting = customServiceTesting;
    }

    /**
     * Builds the object from identity and eligibility data only: it sets isOnDemand and
     * isServiceTestingSupportedConnection, while isCustomServiceTesting and every test setting
     * keep their defaults. Example: new ServiceTestingConnectionData(5L, 7L, null, true, "r", "s",
     * "e", null, true, null) leaves jobId, isValidUser and supportedTestSignal null, and all long
     * test values 0.
     */
    public ServiceTestingConnectionData(Long connId, Long taskId, Long jobId, boolean isOnDemand, String requestId, String sessionId, String eventType, Boolean isValidUser, boolean isServiceTestingSupportedConnection, String supportedTestSignal)
    {
        this.connId = connId;
        this.taskId = taskId;
        this.jobId = jobId;
        this.isOnDemand = isOnDemand;
        this.requestId = requestId;
        this.sessionId = sessionId;
        this.eventType = eventType;
        this.isValidUser = isValidUser;
        this.isServiceTestingSupportedConnection = isServiceTestingSupportedConnection;
        this.supportedTestSignal = supportedTestSignal;
    }

    /**
     * Builds the object with test settings as well. The fourth argument fills
     * isCustomServiceTesting, not isOnDemand, and no argument exists for
     * isServiceTestingSupportedConnection, so both of those stay false. Many neighbouring
     * parameters share a type, so arguments in the wrong position still compile;
     * failureThresholdForFEC_UCB comes after the three CVPCS values here, although the field is
     * declared before them.
     */
    public ServiceTestingConnectionData(Long connId, Long taskId, Long jobId, boolean isCustomServiceTesting, String requestId, String sessionId, String eventType, Boolean isValidUser,
                                        String supportedTestSignal, String testType, String testDirecton, String testScope, String externalFiberJumpers, boolean qmarginMonitoring, String ethernetIdleMonitoringDirection, long ethernetIdleObservationPeriod,
                                        long ethernetIdleMeasurementFrequency, String prbsMonitoringDirection, long prbsObservationPeriod, long prbsMeasurementFrequency, String failureThresholdODUBBE_ODU4, String failureThresholdODUBBE_ODUFlex400Gbe,
                                        String failureThresholdODUBBE_ODUTC1, String failureThresholdODUBBE_ODUTC4, String failureThresholdODUBBE_ODUTC8, long failureThresholdForODUUAS, long failureThresholdCVPCS_100G,
                                        long failureThresholdCVPCS_400G, long failureThresholdCVPCS_800G, long failureThresholdForFEC_UCB, String failureThresholdForOneWayPrbsMeasurement, String failureThresholdForRoundTripPrbsMeasurement,
                                        long latencyObservationPeriod, long latencyMeasurementFrequency,
                                        List<Map<String, String>> pmCounters,
                                        String errorInsertionMonitoringDirection,
                                        long errorInsertionObservationPeriod,
                                        long errorInsertionMeasurementFrequency)
    {
        this.connId = connId;
        this.taskId = taskId;
        this.jobId = jobId;
        // The long constructor's fourth boolean lands here, while in the ten-argument constructor
        // the fourth boolean is isOnDemand, so a call switched from one constructor to the other
        // changes which flag is set.
        this.isCustomServiceTesting = isCustomServiceTesting;
        this.requestId = requestId;
        this.sessionId = sessionId;
        this.eventType = eventType;
        this.isValidUser = isValidUser;
        // supportedTestSignal is set here, but isServiceTestingSupportedConnection, which sits
        // beside it in the other constructor, is not.
        this.supportedTestSignal = supportedTestSignal;
        this.testType = testType;
        // The parameter testDirecton is the one that feeds testDirection; renaming either side
        // must keep this pairing.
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
        // Assigned by name, so the differing parameter order has no effect inside the constructor,
        // only at call sites.
        this.failureThresholdForFEC_UCB = failureThresholdForFEC_UCB;
        this.failureThresholdForOneWayPrbsMeasurement = failureThresholdForOneWayPrbsMeasurement;
        this.failureThresholdForRoundTripPrbsMeasurement = failureThresholdForRoundTripPrbsMeasurement;
        this.latencyObservationPeriod = latencyObservationPeriod;
        this.latencyMeasurementFrequency = latencyMeasurementFrequency;
        // Stores the list as passed, without copying; a null argument is kept as null.
        this.pmCounters = pmCounters;
        this.errorInsertionMonitoringDirection = errorInsertionMonitoringDirection;
        this.errorInsertionObservationPeriod = errorInsertionObservationPeriod;
        this.errorInsertionMeasurementFrequency = errorInsertionMeasurementFrequency;
    }

    /**
     * Builds one line in which String fields are wrapped in single quotes while numbers, booleans,
     * isValidUser and pmCounters are not; a null String prints as 'null' inside the quotes.
     * pmCounters is rendered by the list's own toString, and the output ends after pmCounters.
     */
    @Override
    public String toString()
    {
        return "ServiceTestingConnectionData{" +
                "connId=" + connId +
                ", taskId=" + taskId +
                ", jobId=" + jobId +
                ", isOnDemand=" + isOnDemand +
                ", requestId='" + requestId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", eventType='" + eventType + '\'' +
                ", isValidUser=" + isValidUser +
                ", isServiceTestingSupportedConnection=" + isServiceTestingSupportedConnection +
                ", supportedTestSignal='" + supportedTestSignal + '\'' +
                ", isCustomServiceTesting=" + isCustomServiceTesting +
                ", testType='" + testType + '\'' +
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
                '}';
    }
}
