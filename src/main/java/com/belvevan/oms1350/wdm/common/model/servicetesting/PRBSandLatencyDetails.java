/*
 * Collects what is reported about one service test on a connection. This covers working and
 * protection test ids, latency summaries, start and end times for many measurement types (several
 * split into AZ and ZA directions and into working and protection copies), thresholds, results,
 * performance-counter data and endpoint names. Nearly every member is a getter and setter pair
 * that stores the value or reference as given, with no parsing or checks. The only logic is in the
 * four add methods, which go through the private addAll helper to create a list on first use and
 * then append to it. Boxed and reference fields read null until set, and primitive ones read 0.
 */
package com.belvevan.oms1350.wdm.common.model.servicetesting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Nothing here is synchronized, and the add methods append in place to an ArrayList or to a list
 * the caller supplied. Concurrent use of one instance therefore needs outside locking.
 */
public class PRBSandLatencyDetails {
	/**
	 * Protection-side counterparts of fecDetailsData and qMarginDetails. They have no setter, so
	 * they change only through addFecDetailsDataProt and addQMarginDetailsProt, and they read null
	 * until the first such call.
	 */
	private List<FecUcbDetails> fecDetailsDataProt;
	private List<QMarginDetails> qMarginDetailsProt;

	/**
	 * These are boxed so that null can mean the id was never set. Each setter takes a primitive
	 * long, though, so once set a field cannot be put back to null through this class.
	 */
	private Long workTestId;
	private Long protTestId;
	/**
	 * testId is stored separately from workTestId and protTestId, and no method here derives one
	 * from the others.
	 */
	private Long testId;
	/**
	 * Working-side latency window and summary. The times are text, and nothing here checks that
	 * start precedes end or that min, average and max are in order.
	 */
	private String latencyStartTime;
	private String latencyEndTime;
	/**
	 * maxLatency and minLatency are primitive and read 0 before they are set, while averageLatency
	 * is a Long and reads null. A caller can tell an unset average from a zero one, but not an
	 * unset max or min.
	 */
	private long maxLatency;
	private long minLatency;
	private Long averageLatency;
	/**
	 * Protection-side latency copy. All three summary values are primitive here, including the
	 * average, so getAverageLatencyProt returns 0 rather than null when unset, unlike
	 * getAverageLatency.
	 */
	private String latencyStartTimeProt;
	private String latencyEndTimeProt;
	private long maxLatencyProt;
	private long minLatencyProt;
	private long averageLatencyProt;
	private String testKey;
	private String testValue;
	/**
	 * Primitive, so 0 both before setTpId is called and after it is called with 0.
	 */
	private long tpId;
	/**
	 * BBE window: an overall start and end, plus AZ and ZA copies of each. The overall pair keeps
	 * an all-lowercase spelling in its field and accessor names (getBbestarttime, getBbeendtime),
	 * while the directional ones use camel case.
	 */
	private String bbestarttime;
	private String bbeStartTimeAZ;
	private String bbeStartTimeZA;
	private String bbeendtime;
	private String bbeEndTimeAZ;
	private String bbeEndTimeZA;
	/**
	 * The PRBS directional times are declared end before start, the reverse of the BBE group. The
	 * overall PRBS pair is declared further down as prbsEndTime and prbsStartTime.
	 */
	private String prbsEndTimeAZ;
	private String prbsStartTimeAZ;
	private String prbsEndTimeZA;
	private String prbsStartTimeZA;
	/**
	 * BER and BBE result text, stored verbatim. Nothing in this class compares them with any
	 * threshold field.
	 */
	private String berMeasurementResult;
	private String bbemeasurementresult;
	private String testType;
	private String direction;
	/**
	 * The UAS group follows the BBE layout (overall, AZ and ZA start and end times), then adds a
	 * threshold and a result, all as strings.
	 */
	private String uasStartTime;
	private String uasStartTimeAZ;
	private String uasStartTimeZA;
	private String uasEndTime;
	private String uasEndTimeAZ;
	private String uasEndTimeZA;
	private String uasThreshold;
	private String uasMeasurementResult;
	/**
	 * The cvpcs group repeats the UAS layout, except that the result is declared before the
	 * threshold.
	 */
	private String cvpcsStartTime;
	private String cvpcsStartTimeAZ;
	private String cvpcsStartTimeZA;
	private String cvpcsEndTime;
	private String cvpcsEndTimeAZ;
	private String cvpcsEndTimeZA;
	private String cvpcsMeasurementResult;
	private String cvpcsThreshold;
	private String routeType;
	/**
	 * bbeThreshold is declared apart from the rest of the BBE fields. Like every threshold here it
	 * is a String, so any numeric comparison must parse it elsewhere.
	 */
	private String bbeThreshold;
	private String prbsEndTime;
	private String prbsStartTime;
	/**
	 * Three PRBS threshold strings: one general, one for round-trip and one for one-way
	 * measurement. This class does not decide which of them applies.
	 */
	private String pssPrbsBERThreshold;
	private String failureThresholdForRoundTripPrbsMeasurement;
	private String failureThresholdForOneWayPrbsMeasurement;
	/**
	 * The sopr group has start, end, threshold and result, with no AZ or ZA split.
	 */
	private String soprStartTime;
	private String soprEndTime;
	private String soprThreshold;
	private String soprmeasurementresult;
	/**
	 * From here through berPreFECEndTime, each measurement type has only a single start and end
	 * pair, with no direction or protection copies.
	 */
	private String fecpmStartTime;
	private String fecpmEndTime;
	private String pcsStartTime;
	private String pcsEndTime;
	private String oprClientStartTime;
	private String oprClientEndTime;
	private String oprLineStartTime;
	private String oprLineEndTime;
	private String optClientStartTime;
	private String optClientEndTime;
	private String optLineStartTime;
	private String optLineEndTime;
	private String cdStartTime;
	private String cdEndTime;
	private String dgdStartTime;
	private String dgdEndTime;
	private String foffrStartTime;
	private String foffrEndTime;
	private String csrStartTime;
	private String csrEndTime;
	private String esnrStartTime;
	private String esnrEndTime;
	private String pdlStartTime;
	private String pdlEndTime;
	private String evmStartTime;
	private String evmEndTime;
	private String errorInsertionStartTime;
	private String errorInsertionEndTime;
	/**
	 * Kept as a String although it names a count, so no numeric range is enforced.
	 */
	private String errorCountResult;
	private String ochoprStartTime;
	private String ochoprEndTime;
	private String qfactorStartTime;
	private String qfactorEndTime;
	private String osnrStartTime;
	private String osnrEndTime;
	private String laStartTime;
	private String laEndTime;
	private String otuStartTime;
	private String otuEndTime;
	private String odurxStartTime;
	private String odurxEndTime;
	private String preFECBitsStartTime;
	private String preFECBitsEndTime;
	private String berPreFECStartTime;
	private String berPreFECEndTime;
	/**
	 * testDirection is a separate field from direction above. Each of the three
	 * monitoring-direction strings is also stored independently, and none is checked against the
	 * others.
	 */
	private String testDirection;
	private String testScope;
	private String customTestType;
	private String prbsMonitoringDirection;
	private String ethernetIdleMonitoringDirection;
	private String errorInsertionMonitoringDirection;
	private String customServiceTest;
	/**
	 * Each element maps string to string. The list is held by reference, so changes the caller
	 * makes after setPmCounters show through getPmCounters.
	 */
	private List<Map<String,String>> pmCounters;
	/**
	 * AZ and ZA copies of the error-insertion window, declared well apart from its overall pair.
	 */
	private String errorInsertionStartTimeAZ;
	private String errorInsertionStartTimeZA;
	private String errorInsertionEndTimeAZ;
	private String errorInsertionEndTimeZA;
	/**
	 * Integer, so it reads null until setProtType is called. That setter takes an int, so the
	 * field cannot be reset to null, and unboxing getProtType before it is set throws
	 * NullPointerException.
	 */
	private Integer protType;
	/**
	 * Stored alongside protType, but no code here keeps the two consistent.
	 */
	private String displayProtType;
	private String fromTpNativeName;
	private String testStatus;
	/**
	 * Single qmargin string, kept separately from the qMarginDetails list.
	 */
	private String qmargin;
	/**
	 * Working-side lists. Unlike the protection lists, these can be replaced through a setter as
	 * well as appended to.
	 */
	private List<FecUcbDetails> fecDetailsData;
	private List<QMarginDetails> qMarginDetails;
	/**
	 * Protection copies of the BBE, UAS, cvpcs and PRBS windows: four groups of six fields, each
	 * with overall, AZ and ZA start and end times.
	 */
	private String bbeStartTimeProt;
	private String bbeStartTimeProtAZ;
	private String bbeStartTimeProtZA;
	private String bbeEndTimeProt;
	private String bbeEndTimeProtAZ;
	private String bbeEndTimeProtZA;
	private String uasStartTimeProt;
	private String uasStartTimeProtAZ;
	private String uasStartTimeProtZA;
	private String uasEndTimeProt;
	private String uasEndTimeProtAZ;
	private String uasEndTimeProtZA;
	private String cvpcsStartTimeProt;
	private String cvpcsStartTimeProtAZ;
	private String cvpcsStartTimeProtZA;
	private String cvpcsEndTimeProt;
	private String cvpcsEndTimeProtAZ;
	private String cvpcsEndTimeProtZA;
	private String prbsStartTimeProt;
	private String prbsStartTimeProtAZ;
	private String prbsStartTimeProtZA;
	private String prbsEndTimeProt;
	private String prbsEndTimeProtAZ;
	private String prbsEndTimeProtZA;
	private String failureReason;
	/**
	 * Primitive, so it reads 0 until setId is called. setId is declared at the end of the class,
	 * apart from getId.
	 */
	private long id;
	/**
	 * Maps from a string key to lists of counter data, one map for the working side and one for
	 * protection. Both are held by reference exactly as given.
	 */
	private Map<String,List<PmCounterConnectionData>> pmDetailsData;
	private Map<String,List<PmCounterConnectionData>> pmDetailsDataProt;
	/**
	 * Protection counterpart of routeType, set and read independently of it.
	 */
	private String routeTypeProtection;
	/**
	 * Protection copies of the error-insertion window: overall, AZ and ZA, each with a start and
	 * an end.
	 */
	private String errorInsertionStartTimeProt;
	private String errorInsertionEndTimeProt;
	private String errorInsertionStartTimeProtAZ;
	private String errorInsertionEndTimeProtAZ;
	private String errorInsertionStartTimeProtZA;
	private String errorInsertionEndTimeProtZA;
	/**
	 * Connection and endpoint descriptors, all plain strings. The IP address fields are neither
	 * parsed nor validated here.
	 */
	private String connectionRate;
	private String connectionName;
	private String fromNeName;
	private String toNeName;
	private String fromNeIpAddress;
	private String toNeIpAddress;

	/**
	 * Returns null until setWorkTestId is called, so unboxing the result into a long in that state
	 * throws NullPointerException.
	 */
	public Long getWorkTestId() {
		return workTestId;
	}

	/**
	 * The long argument is autoboxed into the Long field, so this setter can set the id but never
	 * clear it back to null.
	 */
	public void setWorkTestId(long workTestId) {
		this.workTestId = workTestId;
	}

	/**
	 * Protection-side run id, kept apart from workTestId. Nothing here checks whether the two
	 * differ.
	 */
	public Long getProtTestId() {
		return protTestId;
	}

	public void setProtTestId(long protTestId) {
		this.protTestId = protTestId;
	}

	/**
	 * Reads null until setTestId is called. No method fills it from workTestId or protTestId.
	 */
	public Long getTestId() {
		return testId;
	}

	public void setTestId(long testId) {
		this.testId = testId;
	}

	public String getLatencyStartTime() {
		return latencyStartTime;
	}

	public void setLatencyStartTime(String latencyStartTime) {
		this.latencyStartTime = latencyStartTime;
	}

	public String getLatencyEndTime() {
		return latencyEndTime;
	}

	public void setLatencyEndTime(String latencyEndTime) {
		this.latencyEndTime = latencyEndTime;
	}

	public long getMaxLatency() {
		return maxLatency;
	}

	public void setMaxLatency(long maxLatency) {
		this.maxLatency = maxLatency;
	}

	public long getMinLatency() {
		return minLatency;
	}

	public void setMinLatency(long minLatency) {
		this.minLatency = minLatency;
	}

	/**
	 * The only working-side latency getter that returns a boxed value. Callers comparing it with
	 * getMaxLatency or getMinLatency must handle null first.
	 */
	public Long getAverageLatency() {
		return averageLatency;
	}

	/**
	 * Takes a primitive long, so the average can be set but not cleared.
	 */
	public void setAverageLatency(long averageLatency) {
		this.averageLatency = averageLatency;
	}

	public String getLatencyStartTimeProt() {
		return latencyStartTimeProt;
	}

	public void setLatencyStartTimeProt(String latencyStartTimeProt) {
		this.latencyStartTimeProt = latencyStartTimeProt;
	}

	public String getLatencyEndTimeProt() {
		return latencyEndTimeProt;
	}

	public void setLatencyEndTimeProt(String latencyEndTimeProt) {
		this.latencyEndTimeProt = latencyEndTimeProt;
	}

	public long getMaxLatencyProt() {
		return maxLatencyProt;
	}

	public void setMaxLatencyProt(long maxLatencyProt) {
		this.maxLatencyProt = maxLatencyProt;
	}

	public long getMinLatencyProt() {
		return minLatencyProt;
	}

	public void setMinLatencyProt(long minLatencyProt) {
		this.minLatencyProt = minLatencyProt;
	}

	public long getAverageLatencyProt() {
		return averageLatencyProt;
	}

	public void setAverageLatencyProt(long averageLatencyProt) {
		this.averageLatencyProt = averageLatencyProt;
	}

	public String getTestKey() {
		return testKey;
	}

	public void setTestKey(String testKey) {
		this.testKey = testKey;
	}

	public String getTestValue() {
		return testValue;
	}

	public void setTestValue(String testValue) {
		this.testValue = testValue;
	}

	public long getTpId() {
		return tpId;
	}

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}

	/**
	 * The accessor names keep the field's lowercase spelling, so renaming the field and its
	 * accessors changes the method names every caller uses.
	 */
	public String getBbestarttime() {
		return bbestarttime;
	}

	public void setBbestarttime(String bbestarttime) {
		this.bbestarttime = bbestarttime;
	}

	public String getBbeStartTimeAZ() {
		return bbeStartTimeAZ;
	}

	public void setBbeStartTimeAZ(String bbeStartTimeAZ) {
		this.bbeStartTimeAZ = bbeStartTimeAZ;
	}

	public String getBbeStartTimeZA() {
		return bbeStartTimeZA;
	}

	public void setBbeStartTimeZA(String bbeStartTimeZA) {
		this.bbeStartTimeZA = bbeStartTimeZA;
	}

	public String getBbeendtime() {
		return bbeendtime;
	}

	public void setBbeendtime(String bbeendtime) {
		this.bbeendtime = bbeendtime;
	}

	public String getBbeEndTimeAZ() {
		return bbeEndTimeAZ;
	}

	public void setBbeEndTimeAZ(String bbeEndTimeAZ) {
		this.bbeEndTimeAZ = bbeEndTimeAZ;
	}

	public String getBbeEndTimeZA() {
		return bbeEndTimeZA;
	}

	public void setBbeEndTimeZA(String bbeEndTimeZA) {
		this.bbeEndTimeZA = bbeEndTimeZA;
	}

	public String getPrbsEndTimeAZ() {
		return prbsEndTimeAZ;
	}

	public void setPrbsEndTimeAZ(String prbsEndTimeAZ) {
		this.prbsEndTimeAZ = prbsEndTimeAZ;
	}

	public String getPrbsStartTimeAZ() {
		return prbsStartTimeAZ;
	}

	public void setPrbsStartTimeAZ(String prbsStartTimeAZ) {
		this.prbsStartTimeAZ = prbsStartTimeAZ;
	}

	public String getPrbsEndTimeZA() {
		return prbsEndTimeZA;
	}

	public void setPrbsEndTimeZA(String prbsEndTimeZA) {
		this.prbsEndTimeZA = prbsEndTimeZA;
	}

	public String getPrbsStartTimeZA() {
		return prbsStartTimeZA;
	}

	public void setPrbsStartTimeZA(String prbsStartTimeZA) {
		this.prbsStartTimeZA = prbsStartTimeZA;
	}

	public String getBerMeasurementResult() {
		return berMeasurementResult;
	}

	public void setBerMeasurementResult(String berMeasurementResult) {
		this.berMeasurementResult = berMeasurementResult;
	}

	public String getBbemeasurementresult() {
		return bbemeasurementresult;
	}

	public void setBbemeasurementresult(String bbemeasurementresult) {
		this.bbemeasurementresult = bbemeasurementresult;
	}

	/**
	 * testType, customTestType and customServiceTest are separate free-text fields, and none of
	 * them is derived from the others here.
	 */
	public String getTestType() {
		return testType;
	}

	public void setTestType(String testType) {
		this.testType = testType;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getUasStartTime() {
		return uasStartTime;
	}

	public void setUasStartTime(String uasStartTime) {
		this.uasStartTime = uasStartTime;
	}

	public String getUasStartTimeAZ() {
		return uasStartTimeAZ;
	}

	public void setUasStartTimeAZ(String uasStartTimeAZ) {
		this.uasStartTimeAZ = uasStartTimeAZ;
	}

	public String getUasStartTimeZA() {
		return uasStartTimeZA;
	}

	public void setUasStartTimeZA(String uasStartTimeZA) {
		this.uasStartTimeZA = uasStartTimeZA;
	}

	public String getUasEndTime() {
		return uasEndTime;
	}

	public void setUasEndTime(String uasEndTime) {
		this.uasEndTime = uasEndTime;
	}

	public String getUasEndTimeAZ() {
		return uasEndTimeAZ;
	}

	public void setUasEndTimeAZ(String uasEndTimeAZ) {
		this.uasEndTimeAZ = uasEndTimeAZ;
	}

	public String getUasEndTimeZA() {
		return uasEndTimeZA;
	}

	public void setUasEndTimeZA(String uasEndTimeZA) {
		this.uasEndTimeZA = uasEndTimeZA;
	}

	public String getUasThreshold() {
		return uasThreshold;
	}

	public void setUasThreshold(String uasThreshold) {
		this.uasThreshold = uasThreshold;
	}

	public String getUasMeasurementResult() {
		return uasMeasurementResult;
	}

	public void setUasMeasurementResult(String uasMeasurementResult) {
		this.uasMeasurementResult = uasMeasurementResult;
	}

	public String getCvpcsStartTime() {
		return cvpcsStartTime;
	}

	public void setCvpcsStartTime(String cvpcsStartTime) {
		this.cvpcsStartTime = cvpcsStartTime;
	}

	public String getCvpcsStartTimeAZ() {
		return cvpcsStartTimeAZ;
	}

	public void setCvpcsStartTimeAZ(String cvpcsStartTimeAZ) {
		this.cvpcsStartTimeAZ = cvpcsStartTimeAZ;
	}

	public String getCvpcsStartTimeZA() {
		return cvpcsStartTimeZA;
	}

	public void setCvpcsStartTimeZA(String cvpcsStartTimeZA) {
		this.cvpcsStartTimeZA = cvpcsStartTimeZA;
	}

	public String getCvpcsEndTime() {
		return cvpcsEndTime;
	}

	public void setCvpcsEndTime(String cvpcsEndTime) {
		this.cvpcsEndTime = cvpcsEndTime;
	}

	public String getCvpcsEndTimeAZ() {
		return cvpcsEndTimeAZ;
	}

	public void setCvpcsEndTimeAZ(String cvpcsEndTimeAZ) {
		this.cvpcsEndTimeAZ = cvpcsEndTimeAZ;
	}

	public String getCvpcsEndTimeZA() {
		return cvpcsEndTimeZA;
	}

	public void setCvpcsEndTimeZA(String cvpcsEndTimeZA) {
		this.cvpcsEndTimeZA = cvpcsEndTimeZA;
	}

	public String getCvpcsMeasurementResult() {
		return cvpcsMeasurementResult;
	}

	public void setCvpcsMeasurementResult(String cvpcsMeasurementResult) {
		this.cvpcsMeasurementResult = cvpcsMeasurementResult;
	}

	public String getCvpcsThreshold() {
		return cvpcsThreshold;
	}

	public void setCvpcsThreshold(String cvpcsThreshold) {
		this.cvpcsThreshold = cvpcsThreshold;
	}

	/**
	 * Working-side route type. Its protection counterpart is routeTypeProtection, and nothing
	 * links their values.
	 */
	public String getRouteType() {
		return routeType;
	}

	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}

	public String getBbeThreshold() {
		return bbeThreshold;
	}

	public void setBbeThreshold(String bbeThreshold) {
		this.bbeThreshold = bbeThreshold;
	}

	public String getPrbsEndTime() {
		return prbsEndTime;
	}

	public void setPrbsEndTime(String prbsEndTime) {
		this.prbsEndTime = prbsEndTime;
	}

	public String getPrbsStartTime() {
		return prbsStartTime;
	}

	public void setPrbsStartTime(String prbsStartTime) {
		this.prbsStartTime = prbsStartTime;
	}

	/**
	 * Returned exactly as stored. Parsing the value as a number is left to callers.
	 */
	public String getPssPrbsBERThreshold() {
		return pssPrbsBERThreshold;
	}

	public void setPssPrbsBERThreshold(String pssPrbsBERThreshold) {
		this.pssPrbsBERThreshold = pssPrbsBERThreshold;
	}

	public String getFailureThresholdForRoundTripPrbsMeasurement() {
		return failureThresholdForRoundTripPrbsMeasurement;
	}

	public void setFailureThresholdForRoundTripPrbsMeasurement(String failureThresholdForRoundTripPrbsMeasurement) {
		this.failureThresholdForRoundTripPrbsMeasurement = failureThresholdForRoundTripPrbsMeasurement;
	}

	public String getFailureThresholdForOneWayPrbsMeasurement() {
		return failureThresholdForOneWayPrbsMeasurement;
	}

	public void setFailureThresholdForOneWayPrbsMeasurement(String failureThresholdForOneWayPrbsMeasurement) {
		this.failureThresholdForOneWayPrbsMeasurement = failureThresholdForOneWayPrbsMeasurement;
	}

	public String getSoprStartTime() {
		return soprStartTime;
	}

	public void setSoprStartTime(String soprStartTime) {
		this.soprStartTime = soprStartTime;
	}

	public String getSoprEndTime() {
		return soprEndTime;
	}

	public void setSoprEndTime(String soprEndTime) {
		this.soprEndTime = soprEndTime;
	}

	public String getSoprThreshold() {
		return soprThreshold;
	}

	public void setSoprThreshold(String soprThreshold) {
		this.soprThreshold = soprThreshold;
	}

	public String getSoprmeasurementresult() {
		return soprmeasurementresult;
	}

	public void setSoprmeasurementresult(String soprmeasurementresult) {
		this.soprmeasurementresult = soprmeasurementresult;
	}

	public String getFecpmStartTime() {
		return fecpmStartTime;
	}

	public void setFecpmStartTime(String fecpmStartTime) {
		this.fecpmStartTime = fecpmStartTime;
	}

	public String getFecpmEndTime() {
		return fecpmEndTime;
	}

	public void setFecpmEndTime(String fecpmEndTime) {
		this.fecpmEndTime = fecpmEndTime;
	}

	public String getPcsStartTime() {
		return pcsStartTime;
	}

	public void setPcsStartTime(String pcsStartTime) {
		this.pcsStartTime = pcsStartTime;
	}

	public String getPcsEndTime() {
		return pcsEndTime;
	}

	public void setPcsEndTime(String pcsEndTime) {
		this.pcsEndTime = pcsEndTime;
	}

	public String getOprClientStartTime() {
		return oprClientStartTime;
	}

	public void setOprClientStartTime(String oprClientStartTime) {
		this.oprClientStartTime = oprClientStartTime;
	}

	public String getOprClientEndTime() {
		return oprClientEndTime;
	}

	public void setOprClientEndTime(String oprClientEndTime) {
		this.oprClientEndTime = oprClientEndTime;
	}

	public String getOprLineStartTime() {
		return oprLineStartTime;
	}

	public void setOprLineStartTime(String oprLineStartTime) {
		this.oprLineStartTime = oprLineStartTime;
	}

	public String getOprLineEndTime() {
		return oprLineEndTime;
	}

	public void setOprLineEndTime(String oprLineEndTime) {
		this.oprLineEndTime = oprLineEndTime;
	}

	public String getOptClientStartTime() {
		return optClientStartTime;
	}

	public void setOptClientStartTime(String optClientStartTime) {
		this.optClientStartTime = optClientStartTime;
	}

	public String getOptClientEndTime() {
		return optClientEndTime;
	}

	public void setOptClientEndTime(String optClientEndTime) {
		this.optClientEndTime = optClientEndTime;
	}

	public String getOptLineStartTime() {
		return optLineStartTime;
	}

	public void setOptLineStartTime(String optLineStartTime) {
		this.optLineStartTime = optLineStartTime;
	}

	public String getOptLineEndTime() {
		return optLineEndTime;
	}

	public void setOptLineEndTime(String optLineEndTime) {
		this.optLineEndTime = optLineEndTime;
	}

	public String getCdStartTime() {
		return cdStartTime;
	}

	public void setCdStartTime(String cdStartTime) {
		this.cdStartTime = cdStartTime;
	}

	public String getCdEndTime() {
		return cdEndTime;
	}

	public void setCdEndTime(String cdEndTime) {
		this.cdEndTime = cdEndTime;
	}

	public String getDgdStartTime() {
		return dgdStartTime;
	}

	public void setDgdStartTime(String dgdStartTime) {
		this.dgdStartTime = dgdStartTime;
	}

	public String getDgdEndTime() {
		return dgdEndTime;
	}

	public void setDgdEndTime(String dgdEndTime) {
		this.dgdEndTime = dgdEndTime;
	}

	public String getFoffrStartTime() {
		return foffrStartTime;
	}

	public void setFoffrStartTime(String foffrStartTime) {
		this.foffrStartTime = foffrStartTime;
	}

	public String getFoffrEndTime() {
		return foffrEndTime;
	}

	public void setFoffrEndTime(String foffrEndTime) {
		this.foffrEndTime = foffrEndTime;
	}

	public String getCsrStartTime() {
		return csrStartTime;
	}

	public void setCsrStartTime(String csrStartTime) {
		this.csrStartTime = csrStartTime;
	}

	public String getCsrEndTime() {
		return csrEndTime;
	}

	public void setCsrEndTime(String csrEndTime) {
		this.csrEndTime = csrEndTime;
	}

	public String getEsnrStartTime() {
		return esnrStartTime;
	}

	public void setEsnrStartTime(String esnrStartTime) {
		this.esnrStartTime = esnrStartTime;
	}

	public String getEsnrEndTime() {
		return esnrEndTime;
	}

	public void setEsnrEndTime(String esnrEndTime) {
		this.esnrEndTime = esnrEndTime;
	}

	public String getPdlStartTime() {
		return pdlStartTime;
	}

	public void setPdlStartTime(String pdlStartTime) {
		this.pdlStartTime = pdlStartTime;
	}

	public String getPdlEndTime() {
		return pdlEndTime;
	}

	public void setPdlEndTime(String pdlEndTime) {
		this.pdlEndTime = pdlEndTime;
	}

	public String getEvmStartTime() {
		return evmStartTime;
	}

	public void setEvmStartTime(String evmStartTime) {
		this.evmStartTime = evmStartTime;
	}

	public String getEvmEndTime() {
		return evmEndTime;
	}

	public void setEvmEndTime(String evmEndTime) {
		this.evmEndTime = evmEndTime;
	}

	/**
	 * Overall error-insertion window. The AZ and ZA copies have their own accessors further down,
	 * and nothing keeps them in step with this pair.
	 */
	public String getErrorInsertionStartTime() {
		return errorInsertionStartTime;
	}

	public void setErrorInsertionStartTime(String errorInsertionStartTime) {
		this.errorInsertionStartTime = errorInsertionStartTime;
	}

	public String getErrorInsertionEndTime() {
		return errorInsertionEndTime;
	}

	public void setErrorInsertionEndTime(String errorInsertionEndTime) {
		this.errorInsertionEndTime = errorInsertionEndTime;
	}

	public String getErrorCountResult() {
		return errorCountResult;
	}

	public void setErrorCountResult(String errorCountResult) {
		this.errorCountResult = errorCountResult;
	}

	public String getOchoprStartTime() {
		return ochoprStartTime;
	}

	public void setOchoprStartTime(String ochoprStartTime) {
		this.ochoprStartTime = ochoprStartTime;
	}

	public String getOchoprEndTime() {
		return ochoprEndTime;
	}

	public void setOchoprEndTime(String ochoprEndTime) {
		this.ochoprEndTime = ochoprEndTime;
	}

	public String getQfactorStartTime() {
		return qfactorStartTime;
	}

	public void setQfactorStartTime(String qfactorStartTime) {
		this.qfactorStartTime = qfactorStartTime;
	}

	public String getQfactorEndTime() {
		return qfactorEndTime;
	}

	public void setQfactorEndTime(String qfactorEndTime) {
		this.qfactorEndTime = qfactorEndTime;
	}

	public String getOsnrStartTime() {
		return osnrStartTime;
	}

	public void setOsnrStartTime(String osnrStartTime) {
		this.osnrStartTime = osnrStartTime;
	}

	public String getOsnrEndTime() {
		return osnrEndTime;
	}

	public void setOsnrEndTime(String osnrEndTime) {
		this.osnrEndTime = osnrEndTime;
	}

	public String getLaStartTime() {
		return laStartTime;
	}

	public void setLaStartTime(String laStartTime) {
		this.laStartTime = laStartTime;
	}

	public String getLaEndTime() {
		return laEndTime;
	}

	public void setLaEndTime(String laEndTime) {
		this.laEndTime = laEndTime;
	}

	public String getOtuStartTime() {
		return otuStartTime;
	}

	public void setOtuStartTime(String otuStartTime) {
		this.otuStartTime = otuStartTime;
	}

	public String getOtuEndTime() {
		return otuEndTime;
	}

	public void setOtuEndTime(String otuEndTime) {
		this.otuEndTime = otuEndTime;
	}

	public String getOdurxStartTime() {
		return odurxStartTime;
	}

	public void setOdurxStartTime(String odurxStartTime) {
		this.odurxStartTime = odurxStartTime;
	}

	public String getOdurxEndTime() {
		return odurxEndTime;
	}

	public void setOdurxEndTime(String odurxEndTime) {
		this.odurxEndTime = odurxEndTime;
	}

	public String getPreFECBitsStartTime() {
		return preFECBitsStartTime;
	}

	public void setPreFECBitsStartTime(String preFECBitsStartTime) {
		this.preFECBitsStartTime = preFECBitsStartTime;
	}

	public String getPreFECBitsEndTime() {
		return preFECBitsEndTime;
	}

	public void setPreFECBitsEndTime(String preFECBitsEndTime) {
		this.preFECBitsEndTime = preFECBitsEndTime;
	}

	public String getBerPreFECStartTime() {
		return berPreFECStartTime;
	}

	public void setBerPreFECStartTime(String berPreFECStartTime) {
		this.berPreFECStartTime = berPreFECStartTime;
	}

	public String getBerPreFECEndTime() {
		return berPreFECEndTime;
	}

	public void setBerPreFECEndTime(String berPreFECEndTime) {
		this.berPreFECEndTime = berPreFECEndTime;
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

	public String getCustomTestType() {
		return customTestType;
	}

	public void setCustomTestType(String customTestType) {
		this.customTestType = customTestType;
	}

	public String getPrbsMonitoringDirection() {
		return prbsMonitoringDirection;
	}

	public void setPrbsMonitoringDirection(String prbsMonitoringDirection) {
		this.prbsMonitoringDirection = prbsMonitoringDirection;
	}

	public String getEthernetIdleMonitoringDirection() {
		return ethernetIdleMonitoringDirection;
	}

	public void setEthernetIdleMonitoringDirection(String ethernetIdleMonitoringDirection) {
		this.ethernetIdleMonitoringDirection = ethernetIdleMonitoringDirection;
	}

	public String getErrorInsertionMonitoringDirection() {
		return errorInsertionMonitoringDirection;
	}

	public void setErrorInsertionMonitoringDirection(String errorInsertionMonitoringDirection) {
		this.errorInsertionMonitoringDirection = errorInsertionMonitoringDirection;
	}

	public String getCustomServiceTest() {
		return customServiceTest;
	}

	public void setCustomServiceTest(String customServiceTest) {
		this.customServiceTest = customServiceTest;
	}

	/**
	 * Returns the stored list itself, so edits made through the returned reference change this
	 * object's contents.
	 */
	public List<Map<String,String>> getPmCounters() {
		return pmCounters;
	}

	public void setPmCounters(List<Map<String,String>> pmCounters) {
		this.pmCounters = pmCounters;
	}

	public String getErrorInsertionStartTimeAZ() {
		return errorInsertionStartTimeAZ;
	}

	public void setErrorInsertionStartTimeAZ(String errorInsertionStartTimeAZ) {
		this.errorInsertionStartTimeAZ = errorInsertionStartTimeAZ;
	}

	public String getErrorInsertionStartTimeZA() {
		return errorInsertionStartTimeZA;
	}

	public void setErrorInsertionStartTimeZA(String errorInsertionStartTimeZA) {
		this.errorInsertionStartTimeZA = errorInsertionStartTimeZA;
	}

	public String getErrorInsertionEndTimeAZ() {
		return errorInsertionEndTimeAZ;
	}

	public void setErrorInsertionEndTimeAZ(String errorInsertionEndTimeAZ) {
		this.errorInsertionEndTimeAZ = errorInsertionEndTimeAZ;
	}

	public String getErrorInsertionEndTimeZA() {
		return errorInsertionEndTimeZA;
	}

	public void setErrorInsertionEndTimeZA(String errorInsertionEndTimeZA) {
		this.errorInsertionEndTimeZA = errorInsertionEndTimeZA;
	}

	public Integer getProtType() {
		return protType;
	}

	/**
	 * The int argument is boxed into the Integer field, so passing 0 stores 0, which is distinct
	 * from the unset null state.
	 */
	public void setProtType(int protType) {
		this.protType = protType;
	}

	public String getDisplayProtType() {
		return displayProtType;
	}

	public void setDisplayProtType(String displayProtType) {
		this.displayProtType = displayProtType;
	}

	public String getFromTpNativeName() {
		return fromTpNativeName;
	}

	public void setFromTpNativeName(String fromTpNativeName) {
		this.fromTpNativeName = fromTpNativeName;
	}

	/**
	 * Free text: no set of allowed status values is checked here.
	 */
	public String getTestStatus() {
		return testStatus;
	}

	public void setTestStatus(String testStatus) {
		this.testStatus = testStatus;
	}

	public String getQmargin() {
		return qmargin;
	}

	public void setQmargin(String qmargin) {
		this.qmargin = qmargin;
	}

	/**
	 * Returns the live list rather than a copy, or null before any setter or add call. Edits made
	 * through the returned list change this object.
	 */
	public List<FecUcbDetails> getFecDetailsData() {
		return fecDetailsData;
	}

	/**
	 * Stores the caller's list itself. Later addFecDetailsData calls append into that same object,
	 * so it must support add (a fixed-size or unmodifiable list throws
	 * UnsupportedOperationException), and the caller sees the growth.
	 */
	public void setFecDetailsData(List<FecUcbDetails> fecDetailsData) {
		this.fecDetailsData = fecDetailsData;
	}

	/**
	 * The lowercase q after get matches the field name as declared.
	 */
	public List<QMarginDetails> getqMarginDetails() {
		return qMarginDetails;
	}

	/**
	 * Follows the same ownership rule as setFecDetailsData: the given list becomes the target of
	 * later addQMarginDetails calls.
	 */
	public void setqMarginDetails(List<QMarginDetails> qMarginDetails) {
		this.qMarginDetails = qMarginDetails;
	}

	public String getBbeStartTimeProt() {
		return bbeStartTimeProt;
	}

	public void setBbeStartTimeProt(String bbeStartTimeProt) {
		this.bbeStartTimeProt = bbeStartTimeProt;
	}

	public String getBbeStartTimeProtAZ() {
		return bbeStartTimeProtAZ;
	}

	public void setBbeStartTimeProtAZ(String bbeStartTimeProtAZ) {
		this.bbeStartTimeProtAZ = bbeStartTimeProtAZ;
	}

	public String getBbeStartTimeProtZA() {
		return bbeStartTimeProtZA;
	}

	public void setBbeStartTimeProtZA(String bbeStartTimeProtZA) {
		this.bbeStartTimeProtZA = bbeStartTimeProtZA;
	}

	public String getBbeEndTimeProt() {
		return bbeEndTimeProt;
	}

	public void setBbeEndTimeProt(String bbeEndTimeProt) {
		this.bbeEndTimeProt = bbeEndTimeProt;
	}

	public String getBbeEndTimeProtAZ() {
		return bbeEndTimeProtAZ;
	}

	public void setBbeEndTimeProtAZ(String bbeEndTimeProtAZ) {
		this.bbeEndTimeProtAZ = bbeEndTimeProtAZ;
	}

	public String getBbeEndTimeProtZA() {
		return bbeEndTimeProtZA;
	}

	public void setBbeEndTimeProtZA(String bbeEndTimeProtZA) {
		this.bbeEndTimeProtZA = bbeEndTimeProtZA;
	}

	public String getUasStartTimeProt() {
		return uasStartTimeProt;
	}

	public void setUasStartTimeProt(String uasStartTimeProt) {
		this.uasStartTimeProt = uasStartTimeProt;
	}

	public String getUasStartTimeProtAZ() {
		return uasStartTimeProtAZ;
	}

	public void setUasStartTimeProtAZ(String uasStartTimeProtAZ) {
		this.uasStartTimeProtAZ = uasStartTimeProtAZ;
	}

	public String getUasStartTimeProtZA() {
		return uasStartTimeProtZA;
	}

	public void setUasStartTimeProtZA(String uasStartTimeProtZA) {
		this.uasStartTimeProtZA = uasStartTimeProtZA;
	}

	public String getUasEndTimeProt() {
		return uasEndTimeProt;
	}

	public void setUasEndTimeProt(String uasEndTimeProt) {
		this.uasEndTimeProt = uasEndTimeProt;
	}

	public String getUasEndTimeProtAZ() {
		return uasEndTimeProtAZ;
	}

	public void setUasEndTimeProtAZ(String uasEndTimeProtAZ) {
		this.uasEndTimeProtAZ = uasEndTimeProtAZ;
	}

	public String getUasEndTimeProtZA() {
		return uasEndTimeProtZA;
	}

	public void setUasEndTimeProtZA(String uasEndTimeProtZA) {
		this.uasEndTimeProtZA = uasEndTimeProtZA;
	}

	public String getCvpcsStartTimeProt() {
		return cvpcsStartTimeProt;
	}

	public void setCvpcsStartTimeProt(String cvpcsStartTimeProt) {
		this.cvpcsStartTimeProt = cvpcsStartTimeProt;
	}

	public String getCvpcsStartTimeProtAZ() {
		return cvpcsStartTimeProtAZ;
	}

	public void setCvpcsStartTimeProtAZ(String cvpcsStartTimeProtAZ) {
		this.cvpcsStartTimeProtAZ = cvpcsStartTimeProtAZ;
	}

	public String getCvpcsStartTimeProtZA() {
		return cvpcsStartTimeProtZA;
	}

	public void setCvpcsStartTimeProtZA(String cvpcsStartTimeProtZA) {
		this.cvpcsStartTimeProtZA = cvpcsStartTimeProtZA;
	}

	public String getCvpcsEndTimeProt() {
		return cvpcsEndTimeProt;
	}

	public void setCvpcsEndTimeProt(String cvpcsEndTimeProt) {
		this.cvpcsEndTimeProt = cvpcsEndTimeProt;
	}

	public String getCvpcsEndTimeProtAZ() {
		return cvpcsEndTimeProtAZ;
	}

	public void setCvpcsEndTimeProtAZ(String cvpcsEndTimeProtAZ) {
		this.cvpcsEndTimeProtAZ = cvpcsEndTimeProtAZ;
	}

	public String getCvpcsEndTimeProtZA() {
		return cvpcsEndTimeProtZA;
	}

	public void setCvpcsEndTimeProtZA(String cvpcsEndTimeProtZA) {
		this.cvpcsEndTimeProtZA = cvpcsEndTimeProtZA;
	}

	public String getPrbsStartTimeProt() {
		return prbsStartTimeProt;
	}

	public void setPrbsStartTimeProt(String prbsStartTimeProt) {
		this.prbsStartTimeProt = prbsStartTimeProt;
	}

	public String getPrbsStartTimeProtAZ() {
		return prbsStartTimeProtAZ;
	}

	public void setPrbsStartTimeProtAZ(String prbsStartTimeProtAZ) {
		this.prbsStartTimeProtAZ = prbsStartTimeProtAZ;
	}

	public String getPrbsStartTimeProtZA() {
		return prbsStartTimeProtZA;
	}

	public void setPrbsStartTimeProtZA(String prbsStartTimeProtZA) {
		this.prbsStartTimeProtZA = prbsStartTimeProtZA;
	}

	public String getPrbsEndTimeProt() {
		return prbsEndTimeProt;
	}

	public void setPrbsEndTimeProt(String prbsEndTimeProt) {
		this.prbsEndTimeProt = prbsEndTimeProt;
	}

	public String getPrbsEndTimeProtAZ() {
		return prbsEndTimeProtAZ;
	}

	public void setPrbsEndTimeProtAZ(String prbsEndTimeProtAZ) {
		this.prbsEndTimeProtAZ = prbsEndTimeProtAZ;
	}

	public String getPrbsEndTimeProtZA() {
		return prbsEndTimeProtZA;
	}

	public void setPrbsEndTimeProtZA(String prbsEndTimeProtZA) {
		this.prbsEndTimeProtZA = prbsEndTimeProtZA;
	}

	public String getFailureReason() {
		return failureReason;
	}

	public void setFailureReason(String failureReason) {
		this.failureReason = failureReason;
	}

	/**
	 * Returns 0 until setId has been called.
	 */
	public long getId() {
		return id;
	}

	/**
	 * Returns the stored map as is, or null until setPmDetailsData has been called. Keys and list
	 * contents are not checked here.
	 */
	public Map<String,List<PmCounterConnectionData>> getPmDetailsData() {
		return pmDetailsData;
	}

	/**
	 * Keeps the caller's map reference, so later changes to that map are visible through
	 * getPmDetailsData.
	 */
	public void setPmDetailsData(Map<String,List<PmCounterConnectionData>> pmDetailsData) {
		this.pmDetailsData = pmDetailsData;
	}

	public Map<String,List<PmCounterConnectionData>> getPmDetailsDataProt() {
		return pmDetailsDataProt;
	}

	/**
	 * Same reference-holding rule as setPmDetailsData, applied to the protection-side map.
	 */
	public void setPmDetailsDataProt(Map<String,List<PmCounterConnectionData>> pmDetailsDataProt) {
		this.pmDetailsDataProt = pmDetailsDataProt;
	}

	public String getRouteTypeProtection() {
		return routeTypeProtection;
	}

	public void setRouteTypeProtection(String routeTypeProtection) {
		this.routeTypeProtection = routeTypeProtection;
	}

	public String getErrorInsertionStartTimeProt() {
		return errorInsertionStartTimeProt;
	}

	public void setErrorInsertionStartTimeProt(String errorInsertionStartTimeProt) {
		this.errorInsertionStartTimeProt = errorInsertionStartTimeProt;
	}

	public String getErrorInsertionEndTimeProt() {
		return errorInsertionEndTimeProt;
	}

	public void setErrorInsertionEndTimeProt(String errorInsertionEndTimeProt) {
		this.errorInsertionEndTimeProt = errorInsertionEndTimeProt;
	}

	public String getErrorInsertionStartTimeProtAZ() {
		return errorInsertionStartTimeProtAZ;
	}

	public void setErrorInsertionStartTimeProtAZ(String errorInsertionStartTimeProtAZ) {
		this.errorInsertionStartTimeProtAZ = errorInsertionStartTimeProtAZ;
	}

	public String getErrorInsertionEndTimeProtAZ() {
		return errorInsertionEndTimeProtAZ;
	}

	public void setErrorInsertionEndTimeProtAZ(String errorInsertionEndTimeProtAZ) {
		this.errorInsertionEndTimeProtAZ = errorInsertionEndTimeProtAZ;
	}

	public String getErrorInsertionStartTimeProtZA() {
		return errorInsertionStartTimeProtZA;
	}

	public void setErrorInsertionStartTimeProtZA(String errorInsertionStartTimeProtZA) {
		this.errorInsertionStartTimeProtZA = errorInsertionStartTimeProtZA;
	}

	public String getErrorInsertionEndTimeProtZA() {
		return errorInsertionEndTimeProtZA;
	}

	public void setErrorInsertionEndTimeProtZA(String errorInsertionEndTimeProtZA) {
		this.errorInsertionEndTimeProtZA = errorInsertionEndTimeProtZA;
	}

	/**
	 * A String rather than a number, so no unit or range is checked here.
	 */
	public String getConnectionRate() {
		return connectionRate;
	}

	public void setConnectionRate(String connectionRate) {
		this.connectionRate = connectionRate;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getFromNeName() {
		return fromNeName;
	}

	public void setFromNeName(String fromNeName) {
		this.fromNeName = fromNeName;
	}

	public String getToNeName() {
		return toNeName;
	}

	public void setToNeName(String toNeName) {
		this.toNeName = toNeName;
	}

	/**
	 * The address is returned exactly as stored, with no parsing or format check.
	 */
	public String getFromNeIpAddress() {
		return fromNeIpAddress;
	}

	public void setFromNeIpAddress(String fromNeIpAddress) {
		this.fromNeIpAddress = fromNeIpAddress;
	}

	public String getToNeIpAddress() {
		return toNeIpAddress;
	}

	public void setToNeIpAddress(String toNeIpAddress) {
		this.toNeIpAddress = toNeIpAddress;
	}

	/**
	 * Appends to the working FEC list through addAll. The field is reassigned because addAll
	 * returns a new list when the field was still null.
	 */
	public void addFecDetailsData(List<FecUcbDetails> details) {
		fecDetailsData = addAll(fecDetailsData, details);
	}

	/**
	 * Works like addFecDetailsData, but targets the working qMarginDetails list.
	 */
	public void addQMarginDetails(List<QMarginDetails> details) {
		qMarginDetails = addAll(qMarginDetails, details);
	}

	/**
	 * This and addQMarginDetailsProt are the only ways to fill the protection lists. Even a null
	 * argument turns a null field into an empty list.
	 */
	public void addFecDetailsDataProt(List<FecUcbDetails> details) {
		fecDetailsDataProt = addAll(fecDetailsDataProt, details);
	}

	public void addQMarginDetailsProt(List<QMarginDetails> details) {
		qMarginDetailsProt = addAll(qMarginDetailsProt, details);
	}

	/**
	 * Null until addFecDetailsDataProt has been called at least once; after that it is the live
	 * accumulated list.
	 */
	public List<FecUcbDetails> getFecDetailsDataProt() {
		return fecDetailsDataProt;
	}

	/**
	 * Null until addQMarginDetailsProt has been called at least once; after that it is the live
	 * accumulated list.
	 */
	public List<QMarginDetails> getqMarginDetailsProt() {
		return qMarginDetailsProt;
	}

	/**
	 * Returns list itself when it is non-null and otherwise a fresh ArrayList, then appends
	 * details in order when details is non-null. Example: with list null and details [a, b] it
	 * returns a new list [a, b]; called again with [c] it appends to that same list, giving [a, b,
	 * c]. With both null it returns an empty list. Duplicates are kept, because nothing checks for
	 * repeats.
	 */
	private static <T> List<T> addAll(List<T> list, List<T> details) {
		// Reusing the existing list instead of copying keeps the same object across calls, so
		// references obtained earlier from the getter see later additions.
		List<T> result = list == null ? new ArrayList<>() : list;
		// A null details list is skipped rather than passed to List.addAll, which would throw
		// NullPointerException on an ArrayList.
		if (details != null) {
			result.addAll(details);
		}
		return result;
	}

	/**
	 * Stores the value as given, with no check for 0 or negative ids.
	 */
	public void setId(long id) {
		this.id = id;
	}
}
