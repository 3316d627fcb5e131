/*
 * Carries the state of one service request as a serializable value object: identity and labels,
 * client and session data, caller inputs, a free-form extra-info map, and a set of test,
 * monitoring and failure-threshold parameters. Construction stamps the start time and copies the
 * current SLF4J MDC value for "otn.request.id", so an instance should be created on the thread
 * whose logging context it is meant to carry. Most members are plain accessors; a few getters
 * substitute "??" or "" for unset text so that toString, which builds a one-line summary from
 * those getters, stays readable. The extra-info map is recreated on demand, while the inputs list
 * and PM counters are handed out as the live objects the instance holds.
 */
package com.belvevan.oms1350.wdm.appserver.common;

import com.belvevan.oms1350.wdm.common.interfaces.common.MDCkeys;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Besides plain storage, behaviour lies in the null substitutes of a few getters, the elapsed-time
 * helpers, the by-name logger lookup and the lazily recreated extra-info map.
 */
public class WdmRequestImpl implements WdmRequest, MDCkeys, Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with an InvalidClassException.
     */
    protected static final long serialVersionUID = 2013_10_31L;

    /**
     * Stays -1 until setRequestId is called, and toString prints it as is, for example
     * "svc(label/-1)".
     */
    protected long _requestId = -1;
    protected long _timeout = 0;

    /**
     * Set only by the constructor, with no setter. Java deserialization of this class does not run
     * the constructor, so a copy received from a stream keeps the sender's start time and elapsed
     * time keeps counting from it.
     */
    protected long _startTime = 0;

    protected String _serviceName = null;
    protected String _userLabel = null;

    protected String _clientListener = null;
    protected String _clientUser = null;
    protected String _clientLocation = null;

    /**
     * The two session ids are kept separately, each with its own accessors, and neither appears in
     * toString.
     */
    protected String _sessionId = null;
    protected String _jsessionId = null;
    protected String _mdcid = null;
    protected String _nadString = null;

    /**
     * Name passed to LoggerFactory.getLogger on every getLogger call; only this string, not a
     * Logger, is part of the serialized state.
     */
    protected String _logname = null;

    /**
     * Serializing the request succeeds only if every element put in this list is itself
     * serializable.
     */
    protected ArrayList<Object> inputs = new ArrayList<Object>();

    /**
     * Can become null through setRequestAdditionalInfo; the getter replaces null with a new empty
     * map.
     */
    protected Map<String, Object> requestAdditionalInfo = new HashMap<String, Object>(0);
    
    protected String testType;
    protected String testDirection;
    protected String testScope;
    protected String externalFiberJumpers;
    protected boolean qmarginMonitoring;
    protected String ethernetIdleMonitoringDirection;
    protected long ethernetIdleObservationPeriod;
    protected long ethernetIdleMeasurementFrequency;
    protected String errorInsertionMonitoringDirection;
    protected long errorInsertionObservationPeriod;
    protected long errorInsertionMeasurementFrequency;
    protected String prbsMonitoringDirection;
    protected long prbsObservationPeriod;
    protected long prbsMeasurementFrequency;
    protected String failureThresholdODUBBE_ODU4;
    protected String failureThresholdODUBBE_ODUFlex400Gbe;
    protected String failureThresholdODUBBE_ODUTC1;
    protected String failureThresholdODUBBE_ODUTC4;
    protected String failureThresholdODUBBE_ODUTC8;
    protected long failureThresholdForODUUAS;
    protected long failureThresholdForFEC_UCB;
    protected long failureThresholdCVPCS_100G;
    protected long failureThresholdCVPCS_400G;
    protected long failureThresholdCVPCS_800G;
    protected String failureThresholdForOneWayPrbsMeasurment;
    protected String failureThresholdForRoundTripPrbsMeasurement;
    protected long latencyObservationPeriod;
    protected long latencyMeasurementFrequency;
    
    /**
     * Left null until setPmCounters is called; toString then prints "pmCounters(null)".
     */
    protected List<Map<String,String>> pmCounters;

	public List<Map<String,String>> getPmCounters() {
		return pmCounters;
	}

	/**
	 * Stores the given list reference, not a copy, so later changes by the caller show through
	 * getPmCounters and toString.
	 */
	public void setPmCounters(List<Map<String,String>> curePm) {
		pmCounters = curePm;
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
    
    /**
     * Runs only for new instances, not for deserialized ones, so the start time and MDC id below
     * are those of the original construction.
     */
    public WdmRequestImpl() {
        // Wall-clock milliseconds, the base that getElapsedTime subtracts from.
        _startTime = System.currentTimeMillis();

        // Default log name
        _logname = "com.belvevan.oms1350.wdm.service";

        // Default MDC
        setMdcId(MDC.get("otn.request.id"));
    }

    public long getRequestId() {
        return _requestId;
    }

    public void setRequestId(long requestId) {
        _requestId = requestId;
    }

    /**
     * Returns "??" rather than null while no service name has been set, so toString starts with
     * "??(" for an unnamed request.
     */
    public String getServiceName() {
        if (_serviceName == null) {
            return "??";
        }
        return _serviceName;
    }

    public void setServiceName(String serviceName) {
        _serviceName = serviceName;
    }

    public String getSessionId() {
        return _sessionId;
    }

    public void setSessionId(String sessionId) {
        _sessionId = sessionId;
    }

    public String getJSessionId() {
        return _jsessionId;
    }

    public void setJSessionId(String jsessionId) {
        _jsessionId = jsessionId;
    }

    /**
     * Reads the _clientUser field written by setClientName; returns "??" while it is null.
     */
    public String getClientName() {
        if (_clientUser == null) {
            return "??";
        }
        return _clientUser;
    }

    public void setClientName(String clientName) {
        _clientUser = clientName;
    }

    /**
     * Returns "" instead of null when no location is set; toString does not use this value.
     */
    public String getClientLocation() {
        if (_clientLocation == null) {
            return "";
        }
        return _clientLocation;
    }

    public void setClientLocation(String clientLocation) {
        _clientLocation = clientLocation;
    }

    public long getTimeout() {
        return _timeout;
    }

    public void setTimeout(long timeout) {
        _timeout = timeout;
    }

    public long getStartTime() {
        return _startTime;
    }

    /**
     * Current wall-clock time minus the start time, in milliseconds; if the system clock is set
     * back the result can be negative.
     */
    public long getElapsedTime() {
        return System.currentTimeMillis() - getStartTime();
    }

    /**
     * Integer division truncates toward zero: 1999 ms gives 1 and 999 ms gives 0.
     */
    public long getElapsedTimeInSeconds() {
        return getElapsedTime() / 1000;
    }

    /**
     * Returns "" when unset, so toString shows "svc(/42)" for request 42 with no label.
     */
    public String getUserLabel() {
        if (_userLabel == null) {
            return "";
        }
        return _userLabel;
    }

    public void setUserLabel(String u) {
        _userLabel = u;
    }

    public String getClientListener() {
        return _clientListener;
    }

    public void setClientListener(String name) {
        _clientListener = name;
    }

    /**
     * Looks the logger up by name on each call; with the default name every request logs under the
     * same category.
     */
    public Logger getLogger() {
        return LoggerFactory.getLogger(_logname);
    }

    /**
     * Returns the held list itself, so adding to it changes the request; after setInputs(null)
     * this returns null, as nothing recreates it.
     */
    public ArrayList<Object> getInputs() {
        return inputs;
    }

    /**
     * Replaces the list reference; the previous list is no longer reachable through this request.
     */
    public void setInputs(ArrayList<Object> inputs) {
        this.inputs = inputs;
    }

    /**
     * Builds the summary from the getters, so unset service, label and client appear as "??", ""
     * and "??", unset String settings print "null" and unset numbers print 0, for example "??(/-1)
     * user(??), testType(null), ... qmarginMonitoring(false), ...". Session ids, timeout, inputs,
     * the extra-info map and the error-insertion settings are not included.
     */
    public String toString() {
        // 500 is only the starting capacity; StringBuilder grows past it when the text is longer.
        StringBuilder dbg = new StringBuilder(500);
        dbg.append(getServiceName());
        dbg.append("(");
        dbg.append(getUserLabel());
        dbg.append("/");
        dbg.append(getRequestId());
        dbg.append(") user(");
        dbg.append(getClientName());
        dbg.append(")");
        
        dbg.append(", testType(").append(getTestType()).append(")");
        dbg.append(", testDirection(").append(getTestDirection()).append(")");
        dbg.append(", testScope(").append(getTestScope()).append(")");
        dbg.append(", externalFiberJumpers(").append(getExternalFiberJumpers()).append(")");
        dbg.append(", qmarginMonitoring(").append(getQmarginMonitoring()).append(")");
        dbg.append(", ethernetIdleMonitoringDirection(").append(getEthernetIdleMonitoringDirection()).append(")");
        dbg.append(", ethernetIdleObservationPeriod(").append(getEthernetIdleObservationPeriod()).append(")");
        dbg.append(", ethernetIdleMeasurementFrequency(").append(getEthernetIdleMeasurementFrequency()).append(")");
        dbg.append(", prbsMonitoringDirection(").append(getPrbsMonitoringDirection()).append(")");
        dbg.append(", prbsObservationPeriod(").append(getPrbsObservationPeriod()).append(")");
        dbg.append(", prbsMeasurementFrequency(").append(getPrbsMeasurementFrequency()).append(")");
        dbg.append(", failureThresholdODUBBE_ODU4(").append(getFailureThresholdODUBBE_ODU4()).append(")");
        dbg.append(", failureThresholdODUBBE_ODUFlex400Gbe(").append(getFailureThresholdODUBBE_ODUFlex400Gbe()).append(")");
        dbg.append(", failureThresholdODUBBE_ODUTC1(").append(getFailureThresholdODUBBE_ODUTC1()).append(")");
        dbg.append(", failureThresholdODUBBE_ODUTC4(").append(getFailureThresholdODUBBE_ODUTC4()).append(")");
        dbg.append(", failureThresholdODUBBE_ODUTC8(").append(getFailureThresholdODUBBE_ODUTC8()).append(")");
        dbg.append(", failureThresholdForODUUAS(").append(getFailureThresholdForODUUAS()).append(")");
        dbg.append(", failureThresholdForFEC_UCB(").append(getFailureThresholdForFEC_UCB()).append(")");
        dbg.append(", failureThresholdCVPCS_100G(").append(getFailureThresholdCVPCS_100G()).append(")");
        dbg.append(", failureThresholdCVPCS_400G(").append(getFailureThresholdCVPCS_400G()).append(")");
        dbg.append(", failureThresholdCVPCS_800G(").append(getFailureThresholdCVPCS_800G()).append(")");
        dbg.append(", failureThresholdForOneWayPrbsMeasurement(").append(getFailureThresholdForOneWayPrbsMeasurement()).append(")");
        dbg.append(", failureThresholdForRoundTripPrbsMeasurement(").append(getFailureThresholdForRoundTripPrbsMeasurement()).append(")");
        dbg.append(", latencyObservationPeriod(").append(getLatencyObservationPeriod()).append(")");
        dbg.append(", latencyMeasurementFrequency(").append(getLatencyMeasurementFrequency()).append(")");
        dbg.append(", pmCounters(").append(getPmCounters()).append(")");

        return dbg.toString();
    }

    /**
     * Holds the MDC value captured at construction unless overwritten; null when the constructing
     * thread had no "otn.request.id" entry.
     */
    public String getMdcId() {
        return _mdcid;
    }

    public void setMdcId(String id) {
        _mdcid = id;
    }

    public String getNadString() {
        return _nadString;
    }

    public void setNadString(String nadString) {
        this._nadString = nadString;
    }

    // Additional (specific) request info, created lazily when missing
    public Map<String, Object> getRequestAdditionalInfo() {

        // Covers both setRequestAdditionalInfo(null) and a null field left after deserialization;
        // the new map is kept, so later calls return the same instance.
        if (requestAdditionalInfo == null) {
            requestAdditionalInfo = new HashMap<String, Object>(0);
        }

        return this.requestAdditionalInfo;
    }

    /**
     * Stores the given map itself; passing null is allowed because the getter recreates an empty
     * map.
     */
    public void setRequestAdditionalInfo(Map<String, Object> requestAdditionalInfo) {
        this.requestAdditionalInfo = requestAdditionalInfo;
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
    /**
     * Primitive boolean, so an unset value reads as false rather than null.
     */
    public boolean getQmarginMonitoring() {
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
        return ethernetIdleObservationPeriod = ethernetIdleObservationPeriod;
    }
    public void setEthernetIdleObservationPeriod(long ethernetIdleObservationPeriod) {
        this.ethernetIdleObservationPeriod = ethernetIdleObservationPeriod;
    }
    public long getEthernetIdleMeasurementFrequency() {
        return ethernetIdleMeasurementFrequency = ethernetIdleMeasurementFrequency;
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
    /**
     * Backed by the field failureThresholdForOneWayPrbsMeasurment; toString labels it
     * failureThresholdForOneWayPrbsMeasurement.
     */
    public String getFailureThresholdForOneWayPrbsMeasurement() {
        return failureThresholdForOneWayPrbsMeasurment;
    }
    public void setFailureThresholdForOneWayPrbsMeasurement(String failureThresholdForOneWayPrbsMeasurment) {
        this.failureThresholdForOneWayPrbsMeasurment = failureThresholdForOneWayPrbsMeasurment;
    }
    public String getFailureThresholdForRoundTripPrbsMeasurement() {
        return failureThresholdForRoundTripPrbsMeasurement;
    }
    public void setFailureThresholdForRoundTripPrbsMeasurement(String failureThresholdForRoundTripPrbsMeasurement) {
        this.failureThresholdForRoundTripPrbsMeasurement = failureThresholdForRoundTripPrbsMeasurement;
    }
    /**
     * The BBE thresholds are held as Strings and passed through unparsed, while the UAS, FEC and
     * CV-PCS thresholds below are longs that start at 0.
     */
    public String getFailureThresholdODUBBE_ODU4() {
        return this.failureThresholdODUBBE_ODU4;
    }
    public void setFailureThresholdODUBBE_ODU4(String ft) {
        this.failureThresholdODUBBE_ODU4=ft;
    }
    public String getFailureThresholdODUBBE_ODUFlex400Gbe() {
        return this.failureThresholdODUBBE_ODUFlex400Gbe;
    }
    public void setFailureThresholdODUBBE_ODUFlex400Gbe(String ft) {
        this.failureThresholdODUBBE_ODUFlex400Gbe=ft;
    }
    public String getFailureThresholdODUBBE_ODUTC1() {
        return this.failureThresholdODUBBE_ODUTC1;
    }
    public void setFailureThresholdODUBBE_ODUTC1(String ft) {
        this.failureThresholdODUBBE_ODUTC1=ft;
    }
    public String getFailureThresholdODUBBE_ODUTC4() {
        return this.failureThresholdODUBBE_ODUTC4;
    }
    public void setFailureThresholdODUBBE_ODUTC4(String ft) {
        this.failureThresholdODUBBE_ODUTC4=ft;
    }
    public String getFailureThresholdODUBBE_ODUTC8() {
        return this.failureThresholdODUBBE_ODUTC8;
    }
    public void setFailureThresholdODUBBE_ODUTC8(String ft) {
        this.failureThresholdODUBBE_ODUTC8=ft;
    }
    /**
     * Like every long setting here, starts at 0 until set; nothing in the class checks its range.
     */
    public long getFailureThresholdForODUUAS() {
        return this.failureThresholdForODUUAS;
    }
    public void setFailureThresholdForODUUAS(long ft) {
        this.failureThresholdForODUUAS=ft;
    }
    public long getFailureThresholdForFEC_UCB() {
        return this.failureThresholdForFEC_UCB;
    }
    public void setFailureThresholdForFEC_UCB(long ft) {
        this.failureThresholdForFEC_UCB=ft;
    }
    public long getFailureThresholdCVPCS_100G() {
        return this.failureThresholdCVPCS_100G;
    }
    public void setFailureThresholdCVPCS_100G(long ft) {
        this.failureThresholdCVPCS_100G=ft;
    }
    public long getFailureThresholdCVPCS_400G() {
        return this.failureThresholdCVPCS_400G;
    }
    public void setFailureThresholdCVPCS_400G(long ft) {
        this.failureThresholdCVPCS_400G=ft;
    }
    public long getFailureThresholdCVPCS_800G() {
        return this.failureThresholdCVPCS_800G;
    }
    public void setFailureThresholdCVPCS_800G(long ft) {
        this.failureThresholdCVPCS_800G=ft;
    }
    public long getLatencyObservationPeriod() {
        return this.latencyObservationPeriod;
    }
    public void setLatencyObservationPeriod(long latencyObservationPeriod) {
        this.latencyObservationPeriod=latencyObservationPeriod;
    }
    public long getLatencyMeasurementFrequency() {
        return this.latencyMeasurementFrequency;
    }
    public void setLatencyMeasurementFrequency(long latencyMeasurementFrequency) {
        this.latencyMeasurementFrequency = latencyMeasurementFrequency;
    }
}
