/*
 * Holds the state of one service-testing request as a mutable bean: connection and job
 * identifiers, source and sink termination-point data, per-test command counters, failure
 * thresholds, observation settings and collected PM data. Callers fill it through setters and read
 * it back through getters; no method validates, converts or copies what it is given, so lists and
 * maps are shared with whoever passed them in. It also implements OtnObject, deriving the object
 * id from connectId and reporting OtnNetworkconnection as its class, while the interface's setters
 * store nothing. Two detail lists start empty and grow through single-item setter overloads, so
 * their order follows the order of those calls.
 */
package com.nokia.nfmt.event.servicetesting;

import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.servicetesting.FecUcbDetails;
import com.belvevan.oms1350.wdm.common.model.servicetesting.QMarginDetails;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Being an OtnObject lets a request be passed wherever that interface is accepted; its identity
 * comes only from connectId (see getObjectId), and its class is reported as OtnNetworkconnection
 * rather than this type.
 */
public class ServiceTestingRequestData  implements OtnObject{
	/**
	 * connectionId and connectId are separate fields with separate setters; only connectId feeds
	 * getObjectId, while toString prints both, so setting one does not fill the other.
	 */
	private Long connectionId;
	private Long jobHandle;
	private Long connectId;
	private String sessionId;
	private String requestId;
	/**
	 * isUser is a Boolean wrapper and stays null until set, unlike the primitive flags below,
	 * which start false unless an initializer says otherwise.
	 */
	private Boolean isUser;
	/**
	 * clogStatus holds a RequestStatus value as given; it is only stored and printed by toString
	 * here.
	 */
	private RequestStatus clogStatus;
	private Long jobId;
	private Long testId;
	private Long invarientConnId;
	/**
	 * Stored by reference and null until setServerConnIdList is called; no empty list is created
	 * for it.
	 */
	private List<Long> serverConnIdList;
	/**
	 * Both flags start false, so a request reads as supported and not DMF until a caller changes
	 * them.
	 */
	private boolean isNotSupported = false;
	private boolean isDMF = false;

	/**
	 * Two pairs of TPData: the TP pair and the PTP pair, each with a source and a sink, all null
	 * until set and all printed by toString.
	 */
	private TPData sourceTPData;
	private TPData sinkTPData;
	private TPData sourcePTPData;
	private TPData sinkPTPData;

	/**
	 * Domain and NE ids are Integer wrappers, so each stays null, not 0, until set.
	 */
	private Integer sourceEmlDomId;
	private Integer sinkEmlDomId;
	private Integer sourceEmlNeId;
	private Integer sinkEmlNeId;
	/**
	 * rate and ptpMappingRate are primitive ints that read 0 until set, while dsrRate is a String
	 * that reads null.
	 */
	private int rate;
	private String dsrRate;
	private int ptpMappingRate ;
	/**
	 * isTimedOut starts false, but areAllLatencyTimedout on the next line starts true, so a fresh
	 * request reports every latency measurement as timed out until a caller sets it to false.
	 */
	private boolean isTimedOut = false;
	private boolean areAllLatencyTimedout = true;
	/**
	 * Command counters are Long wrappers that read null until assigned, so null and zero are
	 * different states; some of their setters take a primitive long, and those counters can be
	 * filled but never set back to null through their setter.
	 */
	private Long prbsAZCmdCount;
	private Long customPrbsZCmdCount;
	private Long prbsZACmdCount;
	private Long latencyCmdCount;
	/**
	 * skipLatency starts false, so latency is not skipped unless a caller sets it.
	 */
	private boolean skipLatency = false;
	private Long ethernetIdleCmdCount;
	private Long fecUcbEthernetIdleCmdCount;
	private Long fecUcbZEndEthernetIdleCmdCount;
	private Long qMargingAEndEthernetIdleCmdCount;
	private Long qMargingZEndEthernetIdleCmdCount;
	private Long ethernetIdleZEndCmdCount;
	private Long ethernetIdleErrorAEndCmdCount;
	private Long ethernetIdleErrorZEndCmdCount;
	private Long pssprbsErrorAEndCmdCount;
	private Long pssprbsErrorZEndCmdCount;
	private Long optionalEthernetIdleCmdCount;
	private Long optionalPssPrbsCmdCount;
	private Long optionalErrorInsertionCmdCount;
	private Long cvPcsACmdCount;
	private Long cvPcsZCmdCount;
	/**
	 * isOPSBConnection is primitive and starts false; its setter takes a parameter without the is
	 * prefix.
	 */
	private boolean isOPSBConnection ;
	private String supportedTestSignal ;
	/**
	 * bbeCustomThreshold is kept as a String while cvpcsCustomThreshold is a long that reads 0
	 * until set.
	 */
	private String bbeCustomThreshold;
	private long cvpcsCustomThreshold;
	private String direction;
	private String routeType;
	private String routeTypeProtection;
	/**
	 * isControlPlaneOduj is primitive and starts false; routeType and routeTypeProtection above
	 * are plain Strings.
	 */
	private boolean isControlPlaneOduj ;
	/**
	 * Both maps key a Long connection id to a list of TPData; they are stored by reference and
	 * stay null until their setters run.
	 */
	private Map<Long,List<TPData>> trailConnIdMap;
	private Map<Long,List<TPData>> otsigConnIdMap;
	
	/**
	 * isCustomServiceTesting starts false; the three test strings are stored as given with no
	 * check against any set of allowed values.
	 */
	private boolean isCustomServiceTesting;
	private String testType;
	private String testDirection;
	private String testScope;
	
	private String externalFiberJumpers;
	
	private String ethernetIdleMonitoringDirection;
	/**
	 * Observation periods and measurement frequencies are longs that read 0 until set; this class
	 * fixes no unit for them.
	 */
	private long ethernetIdleObservationPeriod;
	private long ethernetIdleMeasurementFrequency;
	private String prbsMonitoringDirection;
	private long prbsObservationPeriod;
	private long prbsMeasurementFrequency;
	/**
	 * BBE and one-way or round-trip PRBS thresholds are Strings that read null until set, while
	 * the UAS, FEC_UCB and CVPCS thresholds are longs that read 0, so a 0 there cannot be told
	 * apart from a threshold that was never set.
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
	 * Each list element is a map of String to String; the list and its maps are stored as given.
	 */
	private List<Map<String,String>> pmCounters;
	
	private String signalType;
	private int oduType;
	/**
	 * The field name starts with a capital letter; it is reached only through getConnectionName
	 * and setConnectionName, and toString does not print it.
	 */
	private String ConnectionName;
	
	/**
	 * Error-insertion settings follow the same pattern as the Ethernet idle and PRBS ones: a
	 * direction String plus two longs that read 0 until set.
	 */
	private String errorInsertionMonitoringDirection;
	private long errorInsertionObservationPeriod;
	private long errorInsertionMeasurementFrequency;
	
	/**
	 * serviceTestingPMCountersData and pmDataMap have no initializer, so both read null until
	 * their setters are called.
	 */
	private List<ServiceTestingPMCountersData> serviceTestingPMCountersData;
	private TPData actualTrailTPData;
	private Long actualTrailId;
	private Map<String,OtnPmCountersData> pmDataMap;
	/**
	 * isBasicTestModeSupport is primitive and starts false.
	 */
	private boolean isBasicTestModeSupport ;
	
	public Long getOptionalEthernetIdleCmdCount() {
		return optionalEthernetIdleCmdCount;
	}

	public void setOptionalEthernetIdleCmdCount(Long optionalEthernetIdleCmdCount) {
		this.optionalEthernetIdleCmdCount = optionalEthernetIdleCmdCount;
	}

	public Long getOptionalPssPrbsCmdCount() {
		return optionalPssPrbsCmdCount;
	}

	public void setOptionalPssPrbsCmdCount(Long optionalPssPrbsCmdCount) {
		this.optionalPssPrbsCmdCount = optionalPssPrbsCmdCount;
	}

	public Long getOptionalErrorInsertionCmdCount() {
		return optionalErrorInsertionCmdCount;
	}

	public void setOptionalErrorInsertionCmdCount(Long optionalErrorInsertionCmdCount) {
		this.optionalErrorInsertionCmdCount = optionalErrorInsertionCmdCount;
	}

	/**
	 * Returns the stored map itself, so entries a caller adds or removes through it change this
	 * request's data too.
	 */
	public Map<String, OtnPmCountersData> getPmDataMap() {
		return pmDataMap;
	}

	public void setPmDataMap(Map<String, OtnPmCountersData> pmDataMap) {
		this.pmDataMap = pmDataMap;
	}

	/**
	 * Returns null on a new object, since the field has no initializer; the list returned is the
	 * one last passed to the setter.
	 */
	public List<ServiceTestingPMCountersData> getServiceTestingPMCountersData() {
		return serviceTestingPMCountersData;
	}

	/**
	 * actualTrailTPData and actualTrailId are set independently; nothing here keeps them
	 * consistent with each other or with trailConnIdMap.
	 */
	public TPData getActualTrailTPData() {
		return actualTrailTPData;
	}

	public void setActualTrailTPData(TPData actualTrailTPData) {
		this.actualTrailTPData = actualTrailTPData;
	}

	public Long getActualTrailId() {
		return actualTrailId;
	}

	public void setActualTrailId(Long actualTrailId) {
		this.actualTrailId = actualTrailId;
	}

	public void setServiceTestingPMCountersData(List<ServiceTestingPMCountersData> serviceTestingPMCountersData) {
		this.serviceTestingPMCountersData = serviceTestingPMCountersData;
	}

	public boolean isCustomServiceTesting() {
		return isCustomServiceTesting;
	}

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

	public boolean isBasicTestModeSupport() {
		return isBasicTestModeSupport;
	}

	public void setBasicTestModeSupport(boolean isBasicTestModeSupport) {
		this.isBasicTestModeSupport = isBasicTestModeSupport;
	}
	
	
	public String getExternalFiberJumpers() {
		return externalFiberJumpers;
	}

	public void setExternalFiberJumpers(String externalFiberJumpers) {
		this.externalFiberJumpers = externalFiberJumpers;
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

	public Map<Long, List<TPData>> getOtsigConnIdMap() {
		return otsigConnIdMap;
	}

	public void setOtsigConnIdMap(Map<Long, List<TPData>> otsigConnIdMap) {
		this.otsigConnIdMap = otsigConnIdMap;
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
	 * Returns the list last stored, or null if setPmCounters was never called.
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

	public Map<Long, List<TPData>> getTrailConnIdMap() {
		return trailConnIdMap;
	}

	public void setTrailConnIdMap(Map<Long, List<TPData>> trailConnIdMap) {
		this.trailConnIdMap = trailConnIdMap;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getSupportedTestSignal() {
		return supportedTestSignal;
	}

	public void setSupportedTestSignal(String supportedTestSignal) {
		this.supportedTestSignal = supportedTestSignal;
	}

	/**
	 * Returns a Long that is null until the setter below has run once.
	 */
	public Long getEthernetIdleCmdCount() {
		return ethernetIdleCmdCount;
	}

	/**
	 * The parameter is a primitive long that is boxed into the Long field, so a null Long argument
	 * throws NullPointerException on unboxing, and this counter cannot be reset to null through
	 * here.
	 */
	public void setEthernetIdleCmdCount(long ethernetIdleCmdCount) {
		this.ethernetIdleCmdCount = ethernetIdleCmdCount;
	}
	
	/**
	 * Takes a primitive long like setEthernetIdleCmdCount, so the field can be filled but not
	 * cleared to null through this setter.
	 */
	public void setfecUcbEthernetIdleCmdCount(long fecUcbEthernetIdleCmdCount) {
		this.fecUcbEthernetIdleCmdCount = fecUcbEthernetIdleCmdCount;
	}
	public Long getfecUcbEthernetIdleCmdCount() {
		return fecUcbEthernetIdleCmdCount;
	}
	
	/**
	 * Takes a Long, so unlike setfecUcbEthernetIdleCmdCount this counter can be set back to null.
	 */
	public void setfecUcbZEndEthernetIdleCmdCount(Long fecUcbZEndEthernetIdleCmdCount) {
		this.fecUcbZEndEthernetIdleCmdCount = fecUcbZEndEthernetIdleCmdCount;
	}
	public Long getfecUcbZEndEthernetIdleCmdCount() {
		return fecUcbZEndEthernetIdleCmdCount;
	}
	
	
	/**
	 * The A-end and Z-end qMarging Ethernet idle counters both take Long and accept null.
	 */
	public void setqMargingAEndEthernetIdleCmdCount(Long qMargingAEndEthernetIdleCmdCount) {
		this.qMargingAEndEthernetIdleCmdCount = qMargingAEndEthernetIdleCmdCount;
	}
	public Long getqMargingAEndEthernetIdleCmdCount() {
		return qMargingAEndEthernetIdleCmdCount;
	}
	
	public void setqMargingZEndEthernetIdleCmdCount(Long qMargingZEndEthernetIdleCmdCount) {
		this.qMargingZEndEthernetIdleCmdCount = qMargingZEndEthernetIdleCmdCount;
	}
	public Long getqMargingZEndEthernetIdleCmdCount() {
		return qMargingZEndEthernetIdleCmdCount;
	}
	

	/**
	 * @return the prbsAZCmdCount
	 */
	public Long getPrbsAZCmdCount() {
		return prbsAZCmdCount;
	}

	/**
	 * @param prbsAZCmdCount the prbsAZCmdCount to set
	 */
	public void setPrbsAZCmdCount(Long prbsAZCmdCount) {
		this.prbsAZCmdCount = prbsAZCmdCount;
	}

	/**
	 * @return the prbsZACmdCount
	 */
	public Long getPrbsZACmdCount() {
		return prbsZACmdCount;
	}

	/**
	 * @param prbsZACmdCount the prbsZACmdCount to set
	 */
	public void setPrbsZACmdCount(Long prbsZACmdCount) {
		this.prbsZACmdCount = prbsZACmdCount;
	}

	public Long getLatencyCmdCount() {
		return latencyCmdCount;
	}

	public void setLatencyCmdCount(Long latencyCmdCount) {
		this.latencyCmdCount = latencyCmdCount;
	}

	/**
	 * @return the areAllLatencyTimedout
	 */
	public boolean isAreAllLatencyTimedout() {
		// Returns true on a new object, because the field is initialized to true.
		return areAllLatencyTimedout;
	}

	/**
	 * @param areAllLatencyTimedout the areAllLatencyTimedout to set
	 */
	public void setAreAllLatencyTimedout(boolean areAllLatencyTimedout) {
		this.areAllLatencyTimedout = areAllLatencyTimedout;
	}

	/**
	 * @return the isTimedOut
	 */
	public boolean isTimedOut() {
		// Returns false until setTimedOut(true) is called.
		return isTimedOut;
	}

	/**
	 * @param isTimedOut the isTimedOut to set
	 */
	public void setTimedOut(boolean isTimedOut) {
		this.isTimedOut = isTimedOut;
	}

	/**
	 * @return the skipLatency
	 */
	public boolean isSkipLatency() {
		return skipLatency;
	}

	/**
	 * @param skipLatency the skipLatency to set
	 */
	public void setSkipLatency(boolean skipLatency) {
		this.skipLatency = skipLatency;
	}

	/**
	 * @return the connectionId
	 */
	public Long getConnectionId() {
		return connectionId;
	}

	/**
	 * @param connectionId the connectionId to set
	 */
	public void setConnectionId(Long connectionId) {
		this.connectionId = connectionId;
	}

	/**
	 * @return the jobHandle
	 */
	public Long getJobHandle() {
		return jobHandle;
	}

	/**
	 * @param jobHandle the jobHandle to set
	 */
	public void setJobHandle(Long jobHandle) {
		this.jobHandle = jobHandle;
	}

	/**
	 * @return the connectId
	 */
	public Long getConnectId() {
		return connectId;
	}

	/**
	 * @param connectId the connectId to set
	 */
	public void setConnectId(Long connectId) {
		this.connectId = connectId;
	}

	/**
	 * @return the sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * @param sessionId the sessionId to set
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * @return the requestId
	 */
	public String getRequestId() {
		return requestId;
	}

	/**
	 * @param requestId the requestId to set
	 */
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	/**
	 * @return the isUser
	 */
	public Boolean getIsUser() {
		// May return null when the flag was never set; using the result directly in a boolean
		// condition would then throw NullPointerException on unboxing.
		return isUser;
	}

	/**
	 * @param isUser the isUser to set
	 */
	public void setIsUser(Boolean isUser) {
		this.isUser = isUser;
	}

	/**
	 * @return the clogStatus
	 */
	public RequestStatus getClogStatus() {
		return clogStatus;
	}

	/**
	 * @param clogStatus the clogStatus to set
	 */
	public void setClogStatus(RequestStatus clogStatus) {
		this.clogStatus = clogStatus;
	}

	/**
	 * @return the jobId
	 */
	public Long getJobId() {
		return jobId;
	}

	/**
	 * @param jobId the jobId to set
	 */
	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	/**
	 * @return the isNotSupported
	 */
	public boolean isNotSupported() {
		return isNotSupported;
	}

	/**
	 * @param isNotSupported the isNotSupported to set
	 */
	public void setNotSupported(boolean isNotSupported) {
		this.isNotSupported = isNotSupported;
	}

	/**
	 * @return the isDMF
	 */
	public boolean isDMF() {
		// Returns false on a fresh request, because of the initializer on the field.
		return isDMF;
	}

	/**
	 * @param isDMF the isDMF to set
	 */
	public void setDMF(boolean isDMF) {
		this.isDMF = isDMF;
	}

	/**
	 * @return the sourceTPData
	 */
	public TPData getSourceTPData() {
		return sourceTPData;
	}

	/**
	 * @param sourceTPData the sourceTPData to set
	 */
	public void setSourceTPData(TPData sourceTPData) {
		this.sourceTPData = sourceTPData;
	}

	/**
	 * @return the sinkTPData
	 */
	public TPData getSinkTPData() {
		return sinkTPData;
	}

	/**
	 * @param sinkTPData the sinkTPData to set
	 */
	public void setSinkTPData(TPData sinkTPData) {
		this.sinkTPData = sinkTPData;
	}

	/**
	 * @return the sourcePTPData
	 */
	public TPData getSourcePTPData() {
		return sourcePTPData;
	}

	/**
	 * @param sourcePTPData the sourcePTPData to set
	 */
	public void setSourcePTPData(TPData sourcePTPData) {
		this.sourcePTPData = sourcePTPData;
	}

	/**
	 * @return the sinkPTPData
	 */
	public TPData getSinkPTPData() {
		return sinkPTPData;
	}

	/**
	 * @param sinkPTPData the sinkPTPData to set
	 */
	public void setSinkPTPData(TPData sinkPTPData) {
		this.sinkPTPData = sinkPTPData;
	}

	/**
	 * @return the sourceEmlDomId
	 */
	public Integer getSourceEmlDomId() {
		return sourceEmlDomId;
	}

	/**
	 * @param sourceEmlDomId the sourceEmlDomId to set
	 */
	public void setSourceEmlDomId(Integer sourceEmlDomId) {
		this.sourceEmlDomId = sourceEmlDomId;
	}

	/**
	 * @return the sinkEmlDomId
	 */
	public Integer getSinkEmlDomId() {
		return sinkEmlDomId;
	}

	/**
	 * @param sinkEmlDomId the sinkEmlDomId to set
	 */
	public void setSinkEmlDomId(Integer sinkEmlDomId) {
		this.sinkEmlDomId = sinkEmlDomId;
	}

	/**
	 * @return the sourceEmlNeId
	 */
	public Integer getSourceEmlNeId() {
		return sourceEmlNeId;
	}

	/**
	 * @param sourceEmlNeId the sourceEmlNeId to set
	 */
	public void setSourceEmlNeId(Integer sourceEmlNeId) {
		this.sourceEmlNeId = sourceEmlNeId;
	}

	/**
	 * @return the sinkEmlNeId
	 */
	public Integer getSinkEmlNeId() {
		return sinkEmlNeId;
	}

	/**
	 * @param sinkEmlNeId the sinkEmlNeId to set
	 */
	public void setSinkEmlNeId(Integer sinkEmlNeId) {
		this.sinkEmlNeId = sinkEmlNeId;
	}

	/**
	 * @return the rate
	 */
	public int getRate() {
		return rate;
	}

	/**
	 * @param rate the rate to set
	 */
	public void setRate(int rate) {
		this.rate = rate;
	}
	
	
	public String getDsrRate() {
		return dsrRate;
	}

	/**
	 * @param dsrRate the dsrRate to set
	 */
	public String setDsrRate(String dsrRate) {
		this.dsrRate = dsrRate;
		return dsrRate;
	}

	/**
	 * @return the ptpMappingRate
	 */
	public int getPtpMappingRate() {
		return ptpMappingRate;
	}

	/**
	 * @param ptpMappingRate the ptpMappingRate to set
	 */
	public void setPtpMappingRate(int ptpMappingRate) {
		this.ptpMappingRate = ptpMappingRate;
	}

	public Long getcvPcsACmdCount() {
		return cvPcsACmdCount;
	}

	/**
	 * The A-end setter takes a Long and accepts null, while the Z-end setter below takes a
	 * primitive long.
	 */
	public void setcvPcsACmdCount(Long cvPcsACmdCount) {
		this.cvPcsACmdCount = cvPcsACmdCount;
	}
	public Long getcvPcsZCmdCount() {
		return cvPcsZCmdCount;
	}

	/**
	 * A null Long argument fails when it is unboxed, so cvPcsZCmdCount can be filled but not
	 * cleared here.
	 */
	public void setcvPcsZCmdCount(long cvPcsZCmdCount) {
		this.cvPcsZCmdCount = cvPcsZCmdCount;
	}

	public List<Long> getServerConnIdList() {
		return serverConnIdList;
	}

	public void setServerConnIdList(List<Long> serverConnIdList) {
		this.serverConnIdList = serverConnIdList;
	}
	@Override
	public String toString() {
		// Builds the text by string concatenation, so null fields print as null and TPData, lists
		// and maps print through their own toString; only a subset appears, and most command
		// counters, thresholds and test settings are left out.
		return "ServiceTestingRequestData ["
								+ "connectionId=" + connectionId 
								+ ", jobHandle=" + jobHandle 
								+ ", connectId=" + connectId 
								+ ", sessionId=" + sessionId
								+ ", requestId=" + requestId 
								+ ", isUser=" + isUser 
								+ ", clogStatus=" + clogStatus 
								+ ", jobId=" + jobId
								+ ", testId=" + testId
								+ ", invarientConnId=" + invarientConnId
								+ ", isNotSupported="
								+ isNotSupported 
								+ ", isDMF=" + isDMF
								+ ", sourceTPData=" + sourceTPData 
								+ ", sinkTPData=" + sinkTPData
								+ ", sourcePTPData=" + sourcePTPData
								+ ", sinkPTPData=" + sinkPTPData 
								+ ", sourceEmlDomId=" + sourceEmlDomId
								+ ", sinkEmlDomId=" + sinkEmlDomId 
								+ ", sourceEmlNeId=" + sourceEmlNeId
								+ ", sinkEmlNeId=" + sinkEmlNeId
								+ ", rate="	+ rate 
								+ ", dsrRate=" + dsrRate
								+ ", cvPcsACmdCount=" + cvPcsACmdCount 
								+", cvPcsZCmdCount "+cvPcsZCmdCount 
								+ ", ptpMappingRate=" + ptpMappingRate
								+ ", serverConnIdList=" + serverConnIdList
								+",routeType="+routeType
								+",routeTypeProtection="+routeTypeProtection
								+",isControlPlaneOduj="+isControlPlaneOduj
								+",trailTracePerTp="+trailTracePerTp
								+",trailConnIdMap="+trailConnIdMap
								+",actualTrailTPData="+actualTrailTPData
								+",actualTrailId="+actualTrailId
								+",pmDataMap="+pmDataMap
								+ "]";
	}
	/**
	 * Derives the id from connectId alone: the Long is unboxed and wrapped by BigDecimal.valueOf,
	 * so a connectId of 1200 yields a BigDecimal of 1200 with scale 0, and a null connectId throws
	 * NullPointerException.
	 */
	@Override
	public BigDecimal getObjectId() {
		return BigDecimal.valueOf(connectId);
	}
	/**
	 * Returns the constant Integer.class, whatever connectId holds.
	 */
	@Override
	public Class<?> getObjectIdClass() {
		
		return Integer.class;
	}
	/**
	 * Returns null whatever ConnectionName holds, so callers of the OtnObject name must handle
	 * null.
	 */
	@Override
	public String getOtnObjectName() {
		
		return null;
	}
	/**
	 * Class.getName gives the package-qualified name of OtnNetworkconnection, while getObjectClass
	 * below uses getSimpleName and gives the bare class name.
	 */
	@Override
	public String getImplementingClassName() {
		
		return OtnNetworkconnection.class.getName();
	}
	@Override
	public String getObjectClass() {
		
		return OtnNetworkconnection.class.getSimpleName();
	}
	/**
	 * These four setters ignore their argument: id, name and class are derived from connectId or
	 * fixed constants, so calling them never changes what the matching getters return.
	 */
	@Override
	public void setObjectId(BigDecimal id) {
		
	}
	@Override
	public void setOtnObjectName(String name) {
		
	}
	@Override
	public void setImplementingClassName(String className) {
		
	}
	@Override
	public void setObjectClass(String objClass) {
		
	}
	public Long getTestId() {
		return testId;
	}

	public void setTestId(Long testId) {
		this.testId = testId;
	}
 	 public Long getInvarientConnId() {
		return invarientConnId;
	}

	public void setInvarientConnId(Long invarientConnId) {
		this.invarientConnId = invarientConnId;
	}

	public boolean isOPSBConnection() {
		return isOPSBConnection;
	}

	/**
	 * The parameter has no is prefix, so the plain assignment targets the field without needing
	 * this.
	 */
	public void setOPSBConnection(boolean OPSBConnection) {
		isOPSBConnection = OPSBConnection;
	}
	/**
	 * Both detail lists start as empty ArrayLists, so their getters return an empty list, not
	 * null, until a list setter stores something else.
	 */
	private List<FecUcbDetails> fecUcbDetails= new ArrayList<>();
	private List<QMarginDetails> qMarginDetails= new ArrayList<>();

	/**
	 * Returns the live list, so additions made by the caller are seen by later readers of this
	 * request.
	 */
	public List<FecUcbDetails> getFecUcbDetails() {
		return fecUcbDetails;
	}

	/**
	 * Replaces the whole list with the caller's reference; later single-item calls then append to
	 * that list.
	 */
	public void setFecUcbDetails(List<FecUcbDetails> fecUcbDetails) {
		this.fecUcbDetails = fecUcbDetails;
	}
	/**
	 * Appends one item instead of replacing: on a fresh object, calling this with a and then b
	 * leaves the list as a, b; if a null or fixed-size list was stored before, the add throws.
	 */
	public void setFecUcbDetails(FecUcbDetails fecUcbDetails) {
		this.fecUcbDetails.add(fecUcbDetails);
	}

	public List<QMarginDetails> getqMarginDetails() {
		return qMarginDetails;
	}

	/**
	 * Replaces the whole list with the caller's reference, as setFecUcbDetails(List) does.
	 */
	public void setqMarginDetails(List<QMarginDetails> qMarginDetails) {
		this.qMarginDetails = qMarginDetails;
	}
	/**
	 * Appends one item to the current list; calls with c and then d after a fresh start give c, d
	 * in that order.
	 */
	public void setqMarginDetails(QMarginDetails qMarginDetails) {
		this.qMarginDetails.add(qMarginDetails);
	}


	public String getRouteType() {
		return routeType;
	}

	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}

	public String getRouteTypeProtection() {
		return routeTypeProtection;
	}

	public void setRouteTypeProtection(String routeTypeProtection) {
		this.routeTypeProtection = routeTypeProtection;
	}

    public boolean isControlPlaneOduj() {
        return isControlPlaneOduj;
    }

    public void setControlPlaneOduj(boolean isControlPlaneOduj) {
        this.isControlPlaneOduj = isControlPlaneOduj;
    }

	/**
	 * isTrailTraceMonitorValue is a String despite its is prefix, and trailTracePerTp maps a Long
	 * key to a String value; all three read null until set.
	 */
	private String protectionRole;
	private String isTrailTraceMonitorValue;
	private Map<Long, String> trailTracePerTp;

	public String getProtectionRole() {
		return protectionRole;
	}

	public void setProtectionRole(String protectionRole) {
		this.protectionRole = protectionRole;
	}

	public String getIsTrailTraceMonitorValue() {
		return isTrailTraceMonitorValue;
	}

	public void setIsTrailTraceMonitorValue(String isTrailTraceMonitorValue) {
		this.isTrailTraceMonitorValue = isTrailTraceMonitorValue;
	}

	public Map<Long, String> getTrailTracePerTp() {
		return trailTracePerTp;
	}

	public void setTrailTracePerTp(Map<Long, String> trailTracePerTp) {
		this.trailTracePerTp = trailTracePerTp;
	}

    /**
     * Both fields are public, so code can write them directly without the setters; the flag starts
     * false and currentTxTpId starts null.
     */
    public boolean isTrailtraceNeededForNNI = false;
    public Long currentTxTpId;

    public boolean isTrailtraceNeededForNNI() {
        return isTrailtraceNeededForNNI;
    }

    public void setTrailtraceNeededForNNI(boolean isTrailtraceNeededForNNI) {
        this.isTrailtraceNeededForNNI = isTrailtraceNeededForNNI;
    }

    public Long getCurrentTxTpId() {
        return currentTxTpId;
    }

    public void setCurrentTxTpId(Long currentTxTpId) {
        this.currentTxTpId = currentTxTpId;
    }

	/**
	 * PSS PRBS counters are Long wrappers that read null until set; isQMarginEnabled is primitive
	 * and starts false.
	 */
	private Long pssPrbsCmdCount;
	private Long fecUcbAEndPssPrbsCmdCount;
	private Long fecUcbZEndPssPrbsCmdCount;
	private Long qMargingAEndPssPrbsCmdCount;
	private Long qMargingZEndPssPrbsCmdCount ;
	private boolean isQMarginEnabled ;
	
	public Long getPssPrbsCmdCount() {
		return pssPrbsCmdCount;
	}

	/**
	 * Takes a primitive long, so a null Long argument throws NullPointerException on unboxing and
	 * this counter cannot be cleared to null.
	 */
	public void setPssPrbsCmdCount(long pssPrbsCmdCount) {
		this.pssPrbsCmdCount = pssPrbsCmdCount;
	}

	public Long getFecUcbAEndPssPrbsCmdCount() {
		return fecUcbAEndPssPrbsCmdCount;
	}

	/**
	 * The A-end setter takes a primitive long while the Z-end setter below takes a Long, so only
	 * the Z-end counter can be reset to null.
	 */
	public void setFecUcbAEndPssPrbsCmdCount(long fecUcbAEndPssPrbsCmdCount) {
		this.fecUcbAEndPssPrbsCmdCount = fecUcbAEndPssPrbsCmdCount;
	}

	public Long getFecUcbZEndPssPrbsCmdCount() {
		return fecUcbZEndPssPrbsCmdCount;
	}

	public void setFecUcbZEndPssPrbsCmdCount(Long fecUcbZEndPssPrbsCmdCount) {
		this.fecUcbZEndPssPrbsCmdCount = fecUcbZEndPssPrbsCmdCount;
	}

	public Long getqMargingAEndPssPrbsCmdCount() {
		return qMargingAEndPssPrbsCmdCount;
	}

	/**
	 * Both qMarging PSS PRBS setters take Long and accept null.
	 */
	public void setqMargingAEndPssPrbsCmdCount(Long qMargingAEndPssPrbsCmdCount) {
		this.qMargingAEndPssPrbsCmdCount = qMargingAEndPssPrbsCmdCount;
	}

	public Long getqMargingZEndPssPrbsCmdCount() {
		return qMargingZEndPssPrbsCmdCount;
	}

	public void setqMargingZEndPssPrbsCmdCount(Long qMargingZEndPssPrbsCmdCount) {
		this.qMargingZEndPssPrbsCmdCount = qMargingZEndPssPrbsCmdCount;
	}

	public boolean isQMarginEnabled() {
		return isQMarginEnabled;
	}

	public void setQMarginEnabled(boolean isQMarginEnabled) {
		this.isQMarginEnabled = isQMarginEnabled;
	}

	public String getBbeCustomThreshold() {
		return bbeCustomThreshold;
	}

	public void setBbeCustomThreshold(String bbeCustomThreshold) {
		this.bbeCustomThreshold = bbeCustomThreshold;
	}

	/**
	 * Returns 0 when no custom CVPCS threshold was set, while getBbeCustomThreshold returns null
	 * in that case.
	 */
	public long getCvpcsCustomThreshold() {
		return cvpcsCustomThreshold;
	}

	public void setCvpcsCustomThreshold(long cvpcsCustomThreshold) {
		this.cvpcsCustomThreshold = cvpcsCustomThreshold;
	}

	public String getSignalType() {
		return signalType;
	}

	public void setSignalType(String signalType) {
		this.signalType = signalType;
	}
	
	/**
	 * oduType is a primitive int and reads 0 until set.
	 */
	public int getOduType() {
		return oduType;
	}

	public void setOduType(int oduType) {
		this.oduType = oduType;
	}

	public String getConnectionName() {
		return ConnectionName;
	}

	/**
	 * Writes the capitalized ConnectionName field; the parameter name differs only in case, so the
	 * assignment needs no this.
	 */
	public void setConnectionName(String connectionName) {
		ConnectionName = connectionName;
	}

	public Long getEthernetIdleZEndCmdCount() {
		return ethernetIdleZEndCmdCount;
	}

	public void setEthernetIdleZEndCmdCount(Long ethernetIdleZEndCmdCount) {
		this.ethernetIdleZEndCmdCount = ethernetIdleZEndCmdCount;
	}

	public Long getCustomPrbsZCmdCount() {
		return customPrbsZCmdCount;
	}

	/**
	 * customPrbsZCmdCount takes a Long and accepts null, like the Z-end Ethernet idle counter
	 * above.
	 */
	public void setCustomPrbsZCmdCount(Long customPrbsZCmdCount) {
		this.customPrbsZCmdCount = customPrbsZCmdCount;
	}

	public Long getEthernetIdleErrorAEndCmdCount() {
		return ethernetIdleErrorAEndCmdCount;
	}

	public void setEthernetIdleErrorAEndCmdCount(Long ethernetIdleErrorAEndCmdCount) {
		this.ethernetIdleErrorAEndCmdCount = ethernetIdleErrorAEndCmdCount;
	}

	public Long getEthernetIdleErrorZEndCmdCount() {
		return ethernetIdleErrorZEndCmdCount;
	}

	public void setEthernetIdleErrorZEndCmdCount(Long ethernetIdleErrorZEndCmdCount) {
		this.ethernetIdleErrorZEndCmdCount = ethernetIdleErrorZEndCmdCount;
	}

	public Long getPssprbsErrorAEndCmdCount() {
		return pssprbsErrorAEndCmdCount;
	}

	/**
	 * The A-end error counter setter takes a Long, while the Z-end one below takes a primitive
	 * long.
	 */
	public void setPssprbsErrorAEndCmdCount(Long pssprbsErrorAEndCmdCount) {
		this.pssprbsErrorAEndCmdCount = pssprbsErrorAEndCmdCount;
	}

	public Long getPssprbsErrorZEndCmdCount() {
		return pssprbsErrorZEndCmdCount;
	}

	/**
	 * A null Long argument throws NullPointerException on unboxing, so this Z-end counter can be
	 * filled but not cleared to null here.
	 */
	public void setPssprbsErrorZEndCmdCount(long pssprbsErrorZEndCmdCount) {
		this.pssprbsErrorZEndCmdCount = pssprbsErrorZEndCmdCount;
	}
	
}
