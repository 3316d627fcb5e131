package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSandLatencyDetails;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ServiceMeasuringLog;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Data access for the network connection browser's service testing view. It builds on
 * BasicConnectionBrowserJdbcDao for the JDBC template, the tp id row mapper and the tunnel and
 * connection lookups.
 */
public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

	/*
	 * Fills the service testing log entries with the test data rows that match each
	 * test id, then sets protection and display values and attaches the tunnel FEC
	 * and Q-margin details.
	 */
	public List<PRBSandLatencyDetails> getNewSTandLatencyTableDataTestid(
			List<PRBSandLatencyDetails> serviceTestingLogDatanewList,
			List<PRBSandLatencyDetails> serviceTestingLogDataOnlyTpidnewList) {

		// The database logger can be absent, so a class logger is used in its place. Every later
		// step logs through lg, so it must not be null.
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}

		// This holds the result of the tp id query in the OPSB branch. It is declared once and
		// reused for every entry, so each query replaces the previous entry's result.
		List<ServiceMeasuringLog> serviceTestingLogDataOnlyTpidList = new ArrayList<ServiceMeasuringLog>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();

		for (PRBSandLatencyDetails serviceLog : serviceTestingLogDatanewList) {
			// The test id is unboxed here. The equals checks below compare the rows' ids against
			// this value boxed again as a Long.
			long testid = serviceLog.getTestId();
			lg.debug("getNewSTTableData serviceTestingLogDatanewList 1st loop testID : " + testid);

			/*
			 * traffic direction = uni/bidirectional based on testid
			 */
			// Default to Bidirectional if not found
			String testDirection_Uni = "Bidirectional"; // default
			// These lists stay empty unless a matching row supplies them. With an empty list, the
			// "UniDirectional" mode sets no directional fields at all.
			List<Long> aEndTpIdList = new ArrayList<>();
			List<Long> zEndTpIdList = new ArrayList<>();

			// First pass over the rows: it collects the direction and the A and Z end tp id lists
			// before any value is mapped. The second pass depends on this order, so that a
			// direction row placed after a time row in the list still takes effect.
			for (PRBSandLatencyDetails row : serviceTestingLogDataOnlyTpidnewList) {
				if (!row.getTestId().equals(testid))
					continue;

				String key = row.getTestKey();
				String value = row.getTestValue();

				// Keys here are matched ignoring case. The direction values in the second pass are
				// matched exactly, so "bidirectional" in lower case falls into the default branch
				// and those times are dropped.
				try {
					if ("testDirection".equalsIgnoreCase(key)) {
						testDirection_Uni = value;
						lg.debug("Found testDirection=" + testDirection_Uni + " for testid=" + testid);
					} else if ("aEndTpIdList".equalsIgnoreCase(key)) {
						// The value must be a JSON array of numbers, for example "[101, 102]",
						// which gives a list of 101 and 102. If parsing fails, the error is logged
						// and the list keeps whatever it held before: empty, or an earlier row's
						// result.
						ObjectMapper objectMapper = new ObjectMapper();
						aEndTpIdList = objectMapper.readValue(value,
								new TypeReference<List<Long>>() {
								});
						lg.debug("Found aEndTpIdList=" + aEndTpIdList + " for testid=" + testid);
					} else if ("zEndTpIdList".equalsIgnoreCase(key)) {
						ObjectMapper objectMapper = new ObjectMapper();
						zEndTpIdList = objectMapper.readValue(value,
								new TypeReference<List<Long>>() {
								});
						lg.debug("Found zEndTpIdList=" + zEndTpIdList + " for testid=" + testid);
					}
				} catch (Exception e) {
					// A bad row does not stop the pass. The remaining rows for this test id are
					// still read.
					lg.error("Error parsing a/zEndTpIdList for testid " + testid + " key " + key, e);
				}
			}

			// Second pass: each row's key is mapped onto the matching field of the entry. Rows for
			// other test ids are skipped.
			for (PRBSandLatencyDetails logData : serviceTestingLogDataOnlyTpidnewList) {
				lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop: " + logData.getTestId());

				if (logData.getTestId().equals(testid)) {

					// The tp id is only consulted in "UniDirectional" mode, where it decides which
					// direction the row's value belongs to.
					long tpId = logData.getTpId();
					String testKeyAZ = null;
					String testKeyZA = null;

					String testKey = logData.getTestKey();
					String testValue = logData.getTestValue();

					// Keys are upper-cased, so stored keys may use any case. A row must have a
					// non-null key to reach this switch. Keys with no case here are only logged.
					switch (testKey.toUpperCase()) {
					case "BBE_STARTTIME":

						// Direction modes: "Bidirectional" fills the plain field, and
						// "UnidirectionalAZ" and "UnidirectionalZA" fill a fixed side. In
						// "UniDirectional" the tp id picks the side: a tp in the Z end list gives
						// the AZ value, and a tp in the A end list gives the ZA value. A tp in
						// both lists sets both, and a tp in neither list sets nothing.
						switch (testDirection_Uni) {

						case "Bidirectional":
							serviceLog.setBbestarttime(testValue);
							lg.debug("Bidirectional: set bbeStartTime = {}", testValue);
							break;

						case "UnidirectionalAZ":
							serviceLog.setBbeStartTimeAZ(testValue);
							lg.debug("Unidirectional_AZ: tpId {} in Z list, set bbeStartTimeAZ = {}", tpId, testValue);
							break;

						case "UnidirectionalZA":
							serviceLog.setBbeStartTimeZA(testValue);
							lg.debug("Unidirectional_ZA: tpId {} in A list, set bbeStartTimeZA = {}", tpId, testValue);
							break;

						// Example: with the Z list [7] and the A list [3], a row for tp 7 sets the
						// AZ start time, a row for tp 3 sets the ZA start time, and a row for tp 9
						// is ignored.
						case "UniDirectional":
							if (zEndTpIdList.contains(tpId)) {
								serviceLog.setBbeStartTimeAZ(testValue);
								lg.debug("Unidirectional: tpId {} in Z list, set bbeStartTimeAZ = {}", tpId, testValue);
							}
							if (aEndTpIdList.contains(tpId)) {
								serviceLog.setBbeStartTimeZA(testValue);
								lg.debug("Unidirectional: tpId {} in A list, set bbeStartTimeZA = {}", tpId, testValue);
							}
							break;
						default:
							// Unknown direction; ignore
							break;
						}
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList BBE Start time: " + testValue);
						break;

					case "BBE_ENDTIME":
						switch (testDirection_Uni) {

						case "Bidirectional":
							serviceLog.setBbeendtime(testValue);
							lg.debug("Bidirectional: set bbeEndTime = {}", testValue);
							break;

						case "UnidirectionalAZ":
							serviceLog.setBbeEndTimeAZ(testValue);
							lg.debug("Unidirectional_AZ: tpId {} in Z list, set bbeEndTimeAZ = {}", tpId, testValue);
							break;

						case "UnidirectionalZA":
							serviceLog.setBbeEndTimeZA(testValue);
							lg.debug("Unidirectional_ZA: tpId {} in A list, set bbeEndTimeZA = {}", tpId, testValue);
							break;

						case "UniDirectional":
							if (zEndTpIdList.contains(tpId)) {
								serviceLog.setBbeEndTimeAZ(testValue);
								lg.debug("Unidirectional: tpId {} in Z list, set bbeEndTimeAZ = {}", tpId, testValue);
							}
							if (aEndTpIdList.contains(tpId)) {
								serviceLog.setBbeEndTimeZA(testValue);
								lg.debug("Unidirectional: tpId {} in A list, set bbeEndTimeZA = {}", tpId, testValue);
							}
							break;
						default:
							// Unknown direction; ignore
							break;
						}
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList BBE End time else: "
								+ testValue);
						break;

					case "LATENCY_ENDTIME":
						serviceLog.setLatencyEndTime(testValue);
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList Latency End time else: "
								+ testValue);
						break;

					case "LATENCY_STARTTIME":
						serviceLog.setLatencyStartTime(testValue);
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList Latency start time else: "
								+ testValue);
						break;

					case "PRBS_AZ_ENDTIME":
						// The PRBS AZ and ZA keys set their directional fields directly, whatever
						// the test direction is. A plain PRBS_ENDTIME or PRBS_STARTTIME row can
						// overwrite the same fields, depending on row order.
						testKeyAZ = "PRBS_AZ_ENDTIME";
						serviceLog.setPrbsEndTimeAZ(testValue);
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList Latency " + testKeyAZ
								+ " else: " + testValue);
						break;

					case "PRBS_AZ_STARTTIME":
						testKeyAZ = "PRBS_AZ_STARTTIME";
						serviceLog.setPrbsStartTimeAZ(testValue);
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList Latency " + testKeyAZ
								+ " else: " + testValue);
						break;

					case "PRBS_ZA_ENDTIME":
						testKeyAZ = "PRBS_ZA_ENDTIME";
						serviceLog.setPrbsEndTimeZA(testValue);
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList Latency " + testKeyAZ
								+ " else: " + testValue);
						break;

					case "PRBS_ZA_STARTTIME":
						testKeyZA = "PRBS_ZA_STARTTIME";
						serviceLog.setPrbsStartTimeZA(testValue);
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList Latency " + testKeyZA
								+ " else: " + testValue);
						break;

					// Ber measurement begin
					case "BERMEASUREMENTRESULT":
						serviceLog.setBerMeasurementResult(testValue);
						String berMeasurementResult = serviceLog.getBerMeasurementResult();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList ber MEASUREMENTRESULT else: "
								+ berMeasurementResult);
						break;
					// Ber measurement End

					// Bbe measurement Begin
					case "BBEMEASUREMENTRESULT":
						serviceLog.setBbemeasurementresult(testValue);
						String bbeMeasurementResult = serviceLog.getBbemeasurementresult();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList bbe MEASUREMENTRESULT else: "
								+ bbeMeasurementResult);
						break;
					// Bbe measurement End

					/*
					 * Ethernet directional logic : start
					 */
					case "BBENERX":
						// For BBENERX, only the row's direction is taken, and only for Ethernet
						// idle and PSS PRBS tests. The test value of this row is not stored.
						if (serviceLog.getTestType() != null
								&& ((serviceLog.getTestType().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))
										|| (serviceLog.getTestType().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)))) {

							serviceLog.setDirection(logData.getDirection());
							String direction = logData.getDirection();
							lg.debug("Direction " + direction);
						}
						break;
					/*
					 * Ethernet directional logic : end
					 */

					// UAS start time
					case "UAS_STARTTIME":
						switch (testDirection_Uni) {

						case "Bidirectional":
							serviceLog.setUasStartTime(testValue);
							lg.debug("Bidirectional: set UAS_STARTTIME = {}", testValue);
							break;

						case "UnidirectionalAZ":
							serviceLog.setUasStartTimeAZ(testValue);
							lg.debug("Unidirectional_AZ: tpId {} matched Z list, set UAS_STARTTIME_AZ = {}", tpId,
									testValue);
							break;

						case "UnidirectionalZA":
							serviceLog.setUasStartTimeZA(testValue);
							lg.debug("Unidirectional_ZA: tpId {} matched A list, set UAS_STARTTIME_ZA = {}", tpId,
									testValue);
							break;

						case "UniDirectional":
							if (zEndTpIdList.contains(tpId)) {
								serviceLog.setUasStartTimeAZ(testValue);
								lg.debug("Unidirectional: tpId {} in Z list, set UAS_STARTTIME_AZ = {}", tpId,
										testValue);
							}
							if (aEndTpIdList.contains(tpId)) {
								serviceLog.setUasStartTimeZA(testValue);
								lg.debug("Unidirectional: tpId {} in A list, set UAS_STARTTIME_ZA = {}", tpId,
										testValue);
							}
							break;
						default:
							// unknown direction; ignore
							break;
						}
						// The log reads the plain UAS start time, which only the "Bidirectional"
						// mode writes. In the other modes this log shows the earlier value.
						String uasStartTime = serviceLog.getUasStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList UAS Start Time else: "
								+ uasStartTime);
						break;

					case "UAS_ENDTIME":
						switch (testDirection_Uni) {

						case "Bidirectional":
							serviceLog.setUasEndTime(testValue);
							lg.debug("Bidirectional: set UAS_ENDTIME = {}", testValue);
							break;

						case "UnidirectionalAZ":
							serviceLog.setUasEndTimeAZ(testValue);
							lg.debug("Unidirectional_AZ: tpId {} in Z list, set UAS_ENDTIME_AZ = {}", tpId, testValue);
							break;

						case "UnidirectionalZA":
							serviceLog.setUasEndTimeZA(testValue);
							lg.debug("Unidirectional_ZA: tpId {} in A list, set UAS_ENDTIME_ZA = {}", tpId, testValue);
							break;

						case "UniDirectional":
							if (zEndTpIdList.contains(tpId)) {
								serviceLog.setUasEndTimeAZ(testValue);
								lg.debug("Unidirectional: tpId {} in Z list, set UAS_ENDTIME_AZ = {}", tpId, testValue);
							}
							if (aEndTpIdList.contains(tpId)) {
								serviceLog.setUasEndTimeZA(testValue);
								lg.debug("Unidirectional: tpId {} in A list, set UAS_ENDTIME_ZA = {}", tpId, testValue);
							}
							break;
						default:
							// unknown direction; ignore
							break;
						}
						String uasendTime = serviceLog.getUasEndTime();
						lg.debug(
								"getNewSTTableData serviceTestingLogDataOnlyTpidnewList UAS End Time else: " + uasendTime);
						break;

					case "UASTHRESHOLD":
						serviceLog.setUasThreshold(testValue);
						String uasThreshold = serviceLog.getUasThreshold();
						lg.debug(
								"getNewSTTableData serviceTestingLogDataOnlyTpidnewList UAS THRESHOLD else: " + uasThreshold);
						break;

					case "UASMEASUREMENTRESULT":
						serviceLog.setUasMeasurementResult(testValue);
						String uasMeasurementResult = serviceLog.getUasMeasurementResult();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList UAS MEASUREMENTRESULT else: "
								+ uasMeasurementResult);
						break;

					// CVPCS logic Begin
					case "CVPCS_STARTTIME":
						switch (testDirection_Uni) {
						case "Bidirectional":
							serviceLog.setCvpcsStartTime(testValue);
							lg.debug("Bidirectional: set CvpcsStartTime = {}", testValue);
							break;

						case "UnidirectionalAZ":
							serviceLog.setCvpcsStartTimeAZ(testValue);
							lg.debug("Unidirectional_AZ: tpId {} in Z list, set CvpcsStartTimeAZ = {}", tpId, testValue);
							break;

						case "UnidirectionalZA":
							serviceLog.setCvpcsStartTimeZA(testValue);
							lg.debug("Unidirectional_ZA: tpId {} in A list, set CvpcsStartTimeZA = {}", tpId, testValue);
							break;

						case "UniDirectional":
							if (zEndTpIdList.contains(tpId)) {
								serviceLog.setCvpcsStartTimeAZ(testValue);
								lg.debug("Unidirectional: tpId {} in Z list, set CvpcsStartTimeAZ = {}", tpId,
										testValue);
							}
							if (aEndTpIdList.contains(tpId)) {
								serviceLog.setCvpcsStartTimeZA(testValue);
								lg.debug("Unidirectional: tpId {} in A list, set CvpcsStartTimeZA = {}", tpId,
										testValue);
							}
							break;
						default:
							// Unknown direction; ignore
							break;
						}
						String cvpcsStartTime = serviceLog.getCvpcsStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList cvpcs starttime else: "
								+ cvpcsStartTime);
						break;

					case "CVPCS_ENDTIME":
						switch (testDirection_Uni) {
						case "Bidirectional":
							serviceLog.setCvpcsEndTime(testValue);
							lg.debug("Bidirectional: set CvpcsEndTime = {}", testValue);
							break;

						case "UnidirectionalAZ":
							serviceLog.setCvpcsEndTimeAZ(testValue);
							lg.debug("Unidirectional_AZ: tpId {} in Z list, set CvpcsEndTimeAZ = {}", tpId, testValue);
							break;

						case "UnidirectionalZA":
							serviceLog.setCvpcsEndTimeZA(testValue);
							lg.debug("Unidirectional_ZA: tpId {} in A list, set CvpcsEndTimeZA = {}", tpId, testValue);
							break;

						case "UniDirectional":
							if (zEndTpIdList.contains(tpId)) {
								serviceLog.setCvpcsEndTimeAZ(testValue);
								lg.debug("Unidirectional: tpId {} in Z list, set CvpcsEndTimeAZ = {}", tpId, testValue);
							}
							if (aEndTpIdList.contains(tpId)) {
								serviceLog.setCvpcsEndTimeZA(testValue);
								lg.debug("Unidirectional: tpId {} in A list, set CvpcsEndTimeZA = {}", tpId, testValue);
							}
							break;
						default:
							// Unknown direction; ignore
							break;
						}
						String cvpcsEndTime = serviceLog.getCvpcsEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList cvpcs endtime else: "
								+ cvpcsEndTime);
						break;

					case "CVPCSMEASUREMENTRESULT":
						serviceLog.setCvpcsMeasurementResult(testValue);
						String cvpcsMeasurementResult = serviceLog.getCvpcsMeasurementResult();
						lg.debug(
								"getNewSTTableData serviceTestingLogDataOnlyTpidnewList cvpcs MEASUREMENTRESULT else: "
										+ cvpcsMeasurementResult);
						break;

					case "CVPCSTHRESHOLD":
						serviceLog.setCvpcsThreshold(testValue);
						String cvpcsThreshold = serviceLog.getCvpcsThreshold();
						lg.debug(
								"getNewSTTableData serviceTestingLogDataOnlyTpidnewList cvpcs threshold else: " + cvpcsThreshold);
						break;
					// CVPCS end

					case "ROUTE_TYPE":
						serviceLog.setRouteType(testValue);
						String routeType = serviceLog.getRouteType();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList routeType else: " + routeType);
						break;

					case "BBETHRESHOLD":
						serviceLog.setBbeThreshold(testValue);
						String bbeThreshold = serviceLog.getBbeThreshold();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList bbeThreshold else: " + bbeThreshold);
						break;

					// Direction check for PRBS ENDTIME/STARTTIME
					case "PRBS_ENDTIME":
						switch (testDirection_Uni) {
						case "Bidirectional":
							serviceLog.setPrbsEndTime(testValue);
							lg.debug("Bidirectional: set PRBS_ENDTIME = {}", testValue);
							break;
						case "UnidirectionalAZ":
							serviceLog.setPrbsEndTimeAZ(testValue);
							lg.debug("Unidirectional_AZ: tpId {} in Z list, set PRBS_ENDTIME_AZ = {}", tpId, testValue);
							break;
						case "UnidirectionalZA":
							serviceLog.setPrbsEndTimeZA(testValue);
							lg.debug("Unidirectional_ZA: tpId {} in A list, set PRBS_ENDTIME_ZA = {}", tpId, testValue);
							break;
						case "UniDirectional":
							if (zEndTpIdList.contains(tpId)) {
								serviceLog.setPrbsEndTimeAZ(testValue);
								lg.debug("Unidirectional: tpId {} in Z list, set PRBS_ENDTIME_AZ = {}", tpId, testValue);
							}
							if (aEndTpIdList.contains(tpId)) {
								serviceLog.setPrbsEndTimeZA(testValue);
								lg.debug("Unidirectional: tpId {} in A list, set PRBS_ENDTIME_ZA = {}", tpId, testValue);
							}

							break;
						default:
							// Unknown direction; ignore
							break;
						}
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList PRBS_ENDTIME else: " + testValue);
						break;

					case "PRBS_STARTTIME":
						switch (testDirection_Uni) {
						case "Bidirectional":
							serviceLog.setPrbsStartTime(testValue);
							lg.debug("Bidirectional: set PRBS_STARTTIME = {}", testValue);
							break;
						case "UnidirectionalAZ":
							serviceLog.setPrbsStartTimeAZ(testValue);
							lg.debug("Unidirectional_AZ: tpId {} matched Z list, set PRBS_STARTTIME_AZ = {}", tpId,
									testValue);
							break;
						case "UnidirectionalZA":
							serviceLog.setPrbsStartTimeZA(testValue);
							lg.debug("Unidirectional_ZA: tpId {} matched A list, set PRBS_STARTTIME_ZA = {}", tpId,
									testValue);
							break;
						case "UniDirectional":
							if (zEndTpIdList.contains(tpId)) {
								serviceLog.setPrbsStartTimeAZ(testValue);
								lg.debug("Unidirectional: tpId {} in Z list, set PRBS_STARTTIME_AZ = {}", tpId,
										testValue);
							}
							if (aEndTpIdList.contains(tpId)) {
								serviceLog.setPrbsStartTimeZA(testValue);
								lg.debug("Unidirectional: tpId {} in A list, set PRBS_STARTTIME_ZA = {}", tpId,
										testValue);
							}
							break;
						default:
							// Unknown direction; ignore
							break;
						}
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList PRBS_STARTTIME else: " + testValue);
						break;
					// ======PRBS thresholds=======//
					case "BERTHRESHOLDROUNDTRIP":
						// The round trip BER threshold also fills the round trip PRBS failure
						// threshold. A FAILURETHRESHOLDFORROUNDTRIPPRBSMEASUREMENT row that comes
						// later in the list replaces that second value.
						serviceLog.setPssPrbsBERThreshold(testValue);
						String pssPrbsBerThreshold = serviceLog.getPssPrbsBERThreshold();
						serviceLog.setFailureThresholdForRoundTripPrbsMeasurement(testValue);
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList pssPrbsBerThreshold else: "
								+ pssPrbsBerThreshold);
						break;

					case "FAILURETHRESHOLDFORROUNDTRIPPRBSMEASUREMENT":
						serviceLog.setFailureThresholdForRoundTripPrbsMeasurement(testValue);
						String failureThresholdForRoundTripPrbsMeasurement = serviceLog
								.getFailureThresholdForRoundTripPrbsMeasurement();
						lg.debug(
								"getNewSTTableData serviceTestingLogDataOnlyTpidnewList failureThresholdForRoundTripPrbsMeasurement else: "
										+ failureThresholdForRoundTripPrbsMeasurement);

						break;
					case "FAILURETHRESHOLDFORONEWAYPRBSMEASUREMENT":
						serviceLog.setFailureThresholdForOneWayPrbsMeasurement(testValue);
						String failureThresholdForOneWayPrbsMeasurement = serviceLog
								.getFailureThresholdForOneWayPrbsMeasurement();
						lg.debug(
								"getNewSTTableData serviceTestingLogDataOnlyTpidnewList failureThresholdForOneWayPrbsMeasurement else: "
										+ failureThresholdForOneWayPrbsMeasurement);
						break;

					case "SOPR_STARTTIME":
						serviceLog.setSoprStartTime(testValue);
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList SOPR Start time: " + testValue);
						break;
					case "SOPR_ENDTIME":
						serviceLog.setSoprEndTime(testValue);
						lg.debug(
								"getNewSTTableData serviceTestingLogDataOnlyTpidnewList SOPR End time else: " + testValue);
						break;

					case "SOPRTHRESHOLD":
						serviceLog.setSoprThreshold(testValue);
						String soprThreshold = serviceLog.getSoprThreshold();
						lg.debug(
								"getNewSTTableData serviceTestingLogDataOnlyTpidnewList soprThreshold else: " + soprThreshold);
						break;

					case "SOPRMEASUREMENTRESULT":
						serviceLog.setSoprmeasurementresult(testValue);
						String soprMeasurementResult = serviceLog.getSoprmeasurementresult();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList sopr MEASUREMENTRESULT else: "
								+ soprMeasurementResult);
						break;

					case "FECPM_STARTTIME":
						serviceLog.setFecpmStartTime(testValue);
						String fecpmStartTime = serviceLog.getFecpmStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList FECPM starttime: " + fecpmStartTime);
						break;

					case "FECPM_ENDTIME":
						serviceLog.setFecpmEndTime(testValue);
						String fecpmEndTime = serviceLog.getFecpmEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList FECPM endtime: " + fecpmEndTime);
						break;

					case "PCS_STARTTIME":
						serviceLog.setPcsStartTime(testValue);
						String pcsStartTime = serviceLog.getPcsStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList PCS starttime: " + pcsStartTime);
						break;

					case "PCS_ENDTIME":
						serviceLog.setPcsEndTime(testValue);
						String pcsEndTime = serviceLog.getPcsEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList PCS endtime: " + pcsEndTime);
						break;
					// OPR client/line times (keys are matched upper-cased)
					case "OPR-CLIENT_STARTTIME":
						serviceLog.setOprClientStartTime(testValue);
						String oprClientStartTime = serviceLog.getOprClientStartTime();
						lg.debug("OPR Client StartTime: " + oprClientStartTime);
						break;
					case "OPR-CLIENT_ENDTIME":
						serviceLog.setOprClientEndTime(testValue);
						String oprClientEndTime = serviceLog.getOprClientEndTime();
						lg.debug("OPR Client EndTime: " + oprClientEndTime);
						break;
					case "OPR-LINE_STARTTIME":
						serviceLog.setOprLineStartTime(testValue);
						String oprLineStartTime = serviceLog.getOprLineStartTime();
						lg.debug("OPR Line StartTime: " + oprLineStartTime);
						break;
					case "OPR-LINE_ENDTIME":
						serviceLog.setOprLineEndTime(testValue);
						String oprLineEndTime = serviceLog.getOprLineEndTime();
						lg.debug("OPR Line EndTime: " + oprLineEndTime);
						break;
					// OPT client/line times
					case "OPT-CLIENT_STARTTIME":
						serviceLog.setOptClientStartTime(testValue);
						String optClientStartTime = serviceLog.getOptClientStartTime();
						lg.debug("OPT Client StartTime: " + optClientStartTime);
						break;
					case "OPT-CLIENT_ENDTIME":
						serviceLog.setOptClientEndTime(testValue);
						String optClientEndTime = serviceLog.getOptClientEndTime();
						lg.debug("OPT Client EndTime: " + optClientEndTime);
						break;
					case "OPT-LINE_STARTTIME":
						serviceLog.setOptLineStartTime(testValue);
						String optLineStartTime = serviceLog.getOptLineStartTime();
						lg.debug("OPT Line StartTime: " + optLineStartTime);
						break;
					case "OPT-LINE_ENDTIME":
						serviceLog.setOptLineEndTime(testValue);
						String optLineEndTime = serviceLog.getOptLineEndTime();
						lg.debug("OPT Line EndTime: " + optLineEndTime);
						break;
					case "CD_STARTTIME":
						serviceLog.setCdStartTime(testValue);
						String cdStartTime = serviceLog.getCdStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList CD starttime: " + cdStartTime);
						break;

					case "CD_ENDTIME":
						serviceLog.setCdEndTime(testValue);
						String cdEndTime = serviceLog.getCdEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList CD endtime: " + cdEndTime);
						break;

					case "DGD_STARTTIME":
						serviceLog.setDgdStartTime(testValue);
						String dgdStartTime = serviceLog.getDgdStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList DGD starttime: " + dgdStartTime);
						break;

					case "DGD_ENDTIME":
						serviceLog.setDgdEndTime(testValue);
						String dgdEndTime = serviceLog.getDgdEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList DGD endtime: " + dgdEndTime);
						break;

					case "FOFFR_STARTTIME":
						serviceLog.setFoffrStartTime(testValue);
						String foffrStartTime = serviceLog.getFoffrStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList FOFFR starttime: " + foffrStartTime);
						break;

					case "FOFFR_ENDTIME":
						serviceLog.setFoffrEndTime(testValue);
						String foffrEndTime = serviceLog.getFoffrEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList FOFFR endtime: " + foffrEndTime);
						break;

					case "CSR_STARTTIME":
						serviceLog.setCsrStartTime(testValue);
						String csrStartTime = serviceLog.getCsrStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList CSR starttime: " + csrStartTime);
						break;

					case "CSR_ENDTIME":
						serviceLog.setCsrEndTime(testValue);
						String csrEndTime = serviceLog.getCsrEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList CSR endtime: " + csrEndTime);
						break;

					case "ESNR_STARTTIME":
						serviceLog.setEsnrStartTime(testValue);
						String esnrStartTime = serviceLog.getEsnrStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList ESNR starttime: " + esnrStartTime);
						break;

					case "ESNR_ENDTIME":
						serviceLog.setEsnrEndTime(testValue);
						String esnrEndTime = serviceLog.getEsnrEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList ESNR endtime: " + esnrEndTime);
						break;

					case "PDL_STARTTIME":
						serviceLog.setPdlStartTime(testValue);
						String pdlStartTime = serviceLog.getPdlStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList PDL starttime: " + pdlStartTime);
						break;

					case "PDL_ENDTIME":
						serviceLog.setPdlEndTime(testValue);
						String pdlEndTime = serviceLog.getPdlEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList PDL endtime: " + pdlEndTime);
						break;

					case "EVM_STARTTIME":
						serviceLog.setEvmStartTime(testValue);
						String evmStartTime = serviceLog.getEvmStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList EVM starttime: " + evmStartTime);
						break;

					case "EVM_ENDTIME":
						serviceLog.setEvmEndTime(testValue);
						String evmEndTime = serviceLog.getEvmEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList EVM endtime: " + evmEndTime);
						break;

					case "ERRORINSERTIONSTARTTIME":
						serviceLog.setErrorInsertionStartTime(testValue);
						String errorInsertionStartTime = serviceLog.getErrorInsertionStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList ERRORINSERTION starttime: "
								+ errorInsertionStartTime);
						break;

					case "ERRORINSERTIONENDTIME":
						serviceLog.setErrorInsertionEndTime(testValue);
						String errorInsertionEndTime = serviceLog.getErrorInsertionEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList ERRORINSERTION endtime: "
								+ errorInsertionEndTime);
						break;

					case "ERRORCOUNTRESULT":
						serviceLog.setErrorCountResult(testValue);
						String errorCountResult = serviceLog.getErrorCountResult();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList ERRORCOUNTRESULT : "
								+ errorCountResult);
						break;

					case "OCHOPR_STARTTIME":
						serviceLog.setOchoprStartTime(testValue);
						String ochoprStartTime = serviceLog.getOchoprStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList OCHOPR starttime: " + ochoprStartTime);
						break;

					case "OCHOPR_ENDTIME":
						serviceLog.setOchoprEndTime(testValue);
						String ochoprEndTime = serviceLog.getOchoprEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList OCHOPR endtime: " + ochoprEndTime);
						break;

					case "QFACTOR_STARTTIME":
						serviceLog.setQfactorStartTime(testValue);
						String qfactorStartTime = serviceLog.getQfactorStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList QFACTOR starttime: " + qfactorStartTime);
						break;

					case "QFACTOR_ENDTIME":
						serviceLog.setQfactorEndTime(testValue);
						String qfactorEndTime = serviceLog.getQfactorEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList QFACTOR endtime: " + qfactorEndTime);
						break;

					case "OSNR_STARTTIME":
						serviceLog.setOsnrStartTime(testValue);
						String osnrStartTime = serviceLog.getOsnrStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList OSNR starttime: " + osnrStartTime);
						break;

					case "OSNR_ENDTIME":
						serviceLog.setOsnrEndTime(testValue);
						String osnrEndTime = serviceLog.getOsnrEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList OSNR endtime: " + osnrEndTime);
						break;

					case "LA_STARTTIME":
						serviceLog.setLaStartTime(testValue);
						String laStartTime = serviceLog.getLaStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList LA starttime: " + laStartTime);
						break;

					case "LA_ENDTIME":
						serviceLog.setLaEndTime(testValue);
						String laEndTime = serviceLog.getLaEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList LA endtime: " + laEndTime);
						break;

					case "OTU_STARTTIME":
						serviceLog.setOtuStartTime(testValue);
						String otuStartTime = serviceLog.getOtuStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList OTU starttime: " + otuStartTime);
						break;

					case "OTU_ENDTIME":
						serviceLog.setOtuEndTime(testValue);
						String otuEndTime = serviceLog.getOtuEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList OTU endtime: " + otuEndTime);
						break;

					case "ODURX_STARTTIME":
						serviceLog.setOdurxStartTime(testValue);
						String odurxStartTime = serviceLog.getOdurxStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList ODURX starttime: " + odurxStartTime);
						break;

					case "ODURX_ENDTIME":
						serviceLog.setOdurxEndTime(testValue);
						String odurxEndTime = serviceLog.getOdurxEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList ODURX endtime: " + odurxEndTime);
						break;

					case "PREFECBITS_STARTTIME":
						serviceLog.setPreFECBitsStartTime(testValue);
						String preFECBitsStartTime = serviceLog.getPreFECBitsStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList PREFECBITS starttime: "
								+ preFECBitsStartTime);
						break;

					case "PREFECBITS_ENDTIME":
						serviceLog.setPreFECBitsEndTime(testValue);
						String preFECBitsEndTime = serviceLog.getPreFECBitsEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList PREFECBITS endtime: " + preFECBitsEndTime);
						break;

					case "BERPREFEC_STARTTIME":
						serviceLog.setBerPreFECStartTime(testValue);
						String berPreFECStartTime = serviceLog.getBerPreFECStartTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList BERPREFEC starttime: " + berPreFECStartTime);
						break;

					case "BERPREFEC_ENDTIME":
						serviceLog.setBerPreFECEndTime(testValue);
						String berPreFECEndTime = serviceLog.getBerPreFECEndTime();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList BERPREFEC endtime: " + berPreFECEndTime);
						break;
					// Custom service test settings
					case "TESTDIRECTION":
						// This stores the direction on the entry for display. The mapping in this
						// pass already used the value found in the first pass.
						serviceLog.setTestDirection(testValue);
						String testDirection = serviceLog.getTestDirection();
						lg.debug("ST Test Direction: ", testDirection);
						break;
					case "TESTSCOPE":
						serviceLog.setTestScope(testValue);
						String testScope = serviceLog.getTestScope();
						lg.debug("ST Test Scope: ", testScope);
						break;
					case "TESTTYPE":
						serviceLog.setCustomTestType(testValue);
						String testType = serviceLog.getCustomTestType();
						lg.debug("ST Test Type: ", testType);
						break;
					case "PRBSMONITORINGDIRECTION":
						serviceLog.setPrbsMonitoringDirection(testValue);
						String prbsMonitoringDirection = serviceLog.getPrbsMonitoringDirection();
						lg.debug("ST prbsMonitoringDirection: ", prbsMonitoringDirection);
						break;

					case "ETHERNETIDLEMONITORINGDIRECTION":
						serviceLog.setEthernetIdleMonitoringDirection(testValue);
						String ethernetIdleMonitoringDirection = serviceLog.getEthernetIdleMonitoringDirection();
						lg.debug("ST ethernetIdleMonitoringDirection: ", ethernetIdleMonitoringDirection);
						break;

					case "ERRORINSERTIONMONITORINGDIRECTION":
						serviceLog.setErrorInsertionMonitoringDirection(testValue);
						String errorInsertionMonitoringDirection = serviceLog.getErrorInsertionMonitoringDirection();
						lg.debug("ST errorInsertionMonitoringDirection: ", errorInsertionMonitoringDirection);
						break;

					case "CUSTOMSERVICETEST":
						serviceLog.setCustomServiceTest(testValue);
						String CustomServiceTest = serviceLog.getCustomServiceTest();
						lg.debug("ST CustomServiceTest: ", CustomServiceTest);
						break;

					case "PMCOUNTERS":
						// The counters are parsed from the stored string by the inherited parser,
						// and the resulting list replaces any earlier counters on the entry.
						List<Map<String, String>> pmCounters = parsePmCounterString(testValue);
						serviceLog.setPmCounters(pmCounters);
						System.out.print("ST pmCounters: {}" + pmCounters);
						break;
					// Error insertion AZ and ZA times
					case "ERRORINSERTIONSTARTTIMEAZ":
						serviceLog.setErrorInsertionStartTimeAZ(testValue);
						String errorInsertionStartTimeAZ = serviceLog.getErrorInsertionStartTimeAZ();
						lg.debug(
								"getNewSTTableData serviceTestingLogDataOnlyTpidnewList ERRORINSERTION starttime AZ: "
										+ errorInsertionStartTimeAZ);
						break;

					case "ERRORINSERTIONSTARTTIMEZA":
						serviceLog.setErrorInsertionStartTimeZA(testValue);
						String errorInsertionStartTimeZA = serviceLog.getErrorInsertionStartTimeZA();
						lg.debug(
								"getNewSTTableData serviceTestingLogDataOnlyTpidnewList ERRORINSERTION starttime ZA: "
										+ errorInsertionStartTimeZA);
						break;

					case "ERRORINSERTIONENDTIMEAZ":
						serviceLog.setErrorInsertionEndTimeAZ(testValue);
						String errorInsertionEndTimeAZ = serviceLog.getErrorInsertionEndTimeAZ();
						lg.debug(
								"getNewSTTableData serviceTestingLogDataOnlyTpidnewList ERRORINSERTION endtime AZ: "
										+ errorInsertionEndTimeAZ);
						break;

					case "ERRORINSERTIONENDTIMEZA":
						serviceLog.setErrorInsertionEndTimeZA(testValue);
						String errorInsertionEndTimeZA = serviceLog.getErrorInsertionEndTimeZA();
						lg.debug(
								"getNewSTTableData serviceTestingLogDataOnlyTpidnewList ERRORINSERTION endtime ZA: "
										+ errorInsertionEndTimeZA);
						break;

					default:
						lg.debug("Unknown testKey: {}", testKey);
						break;
					}

				}

			}

			/*
			 * Setting DisplayProtType
			 */
			if (serviceLog.getProtType() != null && (serviceLog.getProtType()) != 5) {
				// Only PRBS tests distinguish prot types 11 and 14. Every other non-5 type shows
				// "Unprotected", and non-PRBS tests also get "-" as the from tp name.
				if (serviceLog.getTestType() != null && serviceLog.getTestType().equalsIgnoreCase("PRBS")) {
					if (serviceLog.getProtType() == 11) {
						serviceLog.setDisplayProtType("SNC-N Server Protected");
					} else if (serviceLog.getProtType() == 14) {
						serviceLog.setDisplayProtType("SNCP-N Server Protected");
					} else {
						serviceLog.setDisplayProtType("Unprotected");
					}
				} else {
					serviceLog.setDisplayProtType("Unprotected");
					serviceLog.setFromTpNativeName("-");
				}
			} else if (serviceLog.getProtType() != null && (serviceLog.getProtType()) == 5) {
				// Kept outside the try block so that the catch can log which test id failed. It
				// stays 0 if the failure happens before the test type check.
				Long testIdtp = 0l;
				try {
					// An aborted OPSB test is shown with "-" for both the protection type and the
					// tp name. The tp name lookup below can still overwrite the tp name.
					if (!"ST_ABORTED".equalsIgnoreCase(serviceLog.getTestStatus())) {
						serviceLog.setDisplayProtType("OPSB");
					} else {
						serviceLog.setDisplayProtType("-");
						serviceLog.setFromTpNativeName("-");
					}

					lg.debug("getServiceTestingLog returns inside new for loop with prot type : " + serviceLog.getProtType());

					// TpNativeName
					if (serviceLog.getTestType() != null
							&& serviceLog.getTestType().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
						testIdtp = serviceLog.getTestId();

						// Ethernet idle tests take their source tp from the CVPCS start time rows
						// of this test.
						String querytpid = "select distinct testid,tpid from SERVICETESTDATA where testid=" + testIdtp
								+ " and testkey like 'CVPCS_STARTTIME'";

						serviceTestingLogDataOnlyTpidList = namedTemplate.query(querytpid, servicetestingdataTpidmapper);

						lg.debug("getServiceTestingLog serviceTestingLogDataOnlyTpidList : " + serviceTestingLogDataOnlyTpidList);

						if (serviceTestingLogDataOnlyTpidList != null && !serviceTestingLogDataOnlyTpidList.isEmpty()) {
							// Only the first returned row is used to name the source tp. The row
							// must belong to this entry's test id. When it does not, the tp name
							// keeps its earlier value.
							if (serviceTestingLogDataOnlyTpidList.get(0).getTestId().equals(serviceLog.getTestId())) {

								lg.debug("getServiceTestingLog serviceTestingLogDataOnlyTpidList inside for-if  : "
										+ serviceTestingLogDataOnlyTpidList);
								String tpNativeName = getTpNativeName(serviceTestingLogDataOnlyTpidList.get(0).getTpId());
								lg.debug("getServiceTestingLog serviceTestingLogDataOnlyTpidList tpNativeName  : "
										+ tpNativeName);
								serviceLog.setFromTpNativeName(tpNativeName);
							}
						} else {
							lg.debug("Updating TpNativeName to - , Since TestId and TpId are Empty");
							serviceLog.setFromTpNativeName("-");
						}
					} else if (serviceLog.getTestType() != null
							&& serviceLog.getTestType().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
						testIdtp = serviceLog.getTestId();

						// PSS PRBS tests take their source tp from the BBE start time rows instead
						// of the CVPCS rows.
						String querytpid = "select distinct testid,tpid from SERVICETESTDATA where testid=" + testIdtp
								+ " and testkey like 'BBE_STARTTIME'";

						serviceTestingLogDataOnlyTpidList = namedTemplate.query(querytpid, servicetestingdataTpidmapper);
						lg.debug("getServiceTestingLog serviceTestingLogDataOnlyTpidList pssprbs : "
								+ serviceTestingLogDataOnlyTpidList);

						if (serviceTestingLogDataOnlyTpidList != null && !serviceTestingLogDataOnlyTpidList.isEmpty()) {
							if (serviceTestingLogDataOnlyTpidList.get(0).getTestId().equals(serviceLog.getTestId())) {

								lg.debug("getServiceTestingLog serviceTestingLogDataOnlyTpidList inside for-if PSSPRBS : "
										+ serviceTestingLogDataOnlyTpidList);
								String tpNativeName = getTpNativeName(serviceTestingLogDataOnlyTpidList.get(0).getTpId());
								lg.debug("getServiceTestingLog serviceTestingLogDataOnlyTpidList tpNativeName  PSSPRBS: "
										+ tpNativeName);
								serviceLog.setFromTpNativeName(tpNativeName);
							}

						} else {
							lg.debug("Updating TpNativeName to - , Since TestId and TpId are Empty PSSPRBS");
							serviceLog.setFromTpNativeName("-");
						}
					}

				} catch (Exception e) {
					// Any failure in the OPSB branch is reduced to a debug log. The entry keeps
					// whatever display values were set before the failure.
					e.getMessage();
					lg.debug("Exception in setting DisplayProtType and for TpNativeName testId= {}", testIdtp);
				}

			}
			// FEC and Q-margin details from the associated tunnels
			if (serviceLog.getTestType() != null
					&& ((serviceLog.getTestType().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))
							|| (serviceLog.getTestType().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)))) {
				long conid = connectionIdBasedOntestId(String.valueOf(testid));
				String qmarginEnabled = isqmarginEnabledBasedOnId(String.valueOf(testid));
				List<Long> tunnels = new ArrayList<>();
				// OPSB connections (prot type 5) read their trails. All other connections read
				// their associated tunnels.
				if (serviceLog.getProtType() != null && serviceLog.getProtType() == 5) {
					tunnels = getTrailsForOPSB(conid);
				} else {
					tunnels = getAssociatedTunnelForConnection(conid);
				}
				
				lg.debug("Tunnels "+ tunnels);
				
				// A null or empty Q-margin setting leaves the entry's Q-margin unchanged.
				if (qmarginEnabled != null && !qmarginEnabled.isEmpty()) {
					serviceLog.setQmargin(qmarginEnabled);
				}
				// Tunnel details are only fetched once a BBE result exists and is not "NA".
				// Because of this, the BBEMEASUREMENTRESULT row must already have been mapped in
				// the second pass.
				if (serviceLog.getBbemeasurementresult() != null
						&& !serviceLog.getBbemeasurementresult().equals("NA")) {
					List<PRBSandLatencyDetails> testdatalistIncTunnel = tunnelQueryforTestforTestId(tunnels, conid,
							String.valueOf(testid), testid);
					if (testdatalistIncTunnel != null && testdatalistIncTunnel.size() > 0
							&& !testdatalistIncTunnel.isEmpty()) {
						for (PRBSandLatencyDetails trails : testdatalistIncTunnel) {
							// Details from every returned trail are added to the entry, so
							// multiple tunnels accumulate on the entry rather than replacing one
							// another.
							serviceLog.addFecDetailsData(trails.getFecDetailsData());
							// Q-margin details are added only when the setting equals "enabled",
							// ignoring case. Any other non-empty value is stored on the entry but
							// adds no details.
							if (qmarginEnabled != null && !qmarginEnabled.isEmpty()
									&& qmarginEnabled.equalsIgnoreCase("enabled")) {
								serviceLog.addQMarginDetails(trails.getqMarginDetails());
							}
						}
					}
				}
			}
		}

		return serviceTestingLogDatanewList;
	}

}
