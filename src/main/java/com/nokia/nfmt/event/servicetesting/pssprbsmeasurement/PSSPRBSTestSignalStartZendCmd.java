/*
 * Prepares and records the start of a PRBS test-signal command aimed at the Z end of a connection,
 * taking a ServiceTestingRequestData as input. processCommandBeforeStoring keeps the request in
 * the commandInput field and points the command at an adapter named from the sink EML domain id.
 * mayIProceedForDoWrite returns 2 or 0 based only on the request's custom flag, test direction and
 * scope. preExecutionProcess reads the same field and, through ServiceTestingHelper, sets
 * connection status to INPROGRESS and writes a summary row plus many named test-data rows. It
 * handles three cases: on-demand testing, custom measurement testing and custom error insertion.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives every lookup a fresh instance, so the commandInput field holds the request
 * of one command object only. The class adds four things to the base command: a target locator
 * built from the request, a proceed/skip decision, a logging hook on responses and the database
 * bookkeeping done just before execution.
 */
@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSTestSignalStartZendCmd")
@Scope("prototype")
public class PSSPRBSTestSignalStartZendCmd extends AbstractCmd {

	private static Logger logger = LoggerFactory.getLogger(PSSPRBSTestSignalStartZendCmd.class);

	/**
	 * Set only by processCommandBeforeStoring, and only when the acted-upon object is a
	 * ServiceTestingRequestData. Otherwise it stays null, and preExecutionProcess then records
	 * nothing and just delegates to the base class.
	 */
	private ServiceTestingRequestData commandInput;

	/**
	 * Injected helper used for the skip check, every status update and test-data insert, and the
	 * on-demand thresholds and settings.
	 */
	@Autowired
	private ServiceTestingHelper stHelper;

	/**
	 * Stores the request in the field and sets the target locator. If the acted-upon object has
	 * another type, the field stays null; this is logged as an error and the method returns
	 * without setting a locator.
	 */
	@Override
	protected void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}
		logger.debug("PSSPRBSTestSignalStartZendCmd:: Inside processCommandBeforeStoring {}", commandInput);
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("before saveNetworkCommandData");

		/* Save the command with target info */
		saveNetworkCommandData(commandInput);
	}

	/**
	 * The adapter name is the sink EML domain id wrapped as EML_<id>_SNA; for example, domain id
	 * 12 gives "EML_12_SNA". Formatting with "%s" returns the concatenated text unchanged.
	 */
	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();
		target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");
		// Only a null additionalInfo is replaced, with an empty insertion-ordered map, so the
		// locator handed to setTargetLocator never carries a null map.
		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<String, String>();
		}
		setTargetLocator(target);
		logger.debug("Leaving saveNetworkCommandData");
	}

	/**
	 * Adds only a debug log; the base class does all the response handling.
	 */
	@Override
	public void handleResponse(final Object response) {
		logger.debug("PSSPRBSTestSignalStartZendCmd:: Inside handleResponse");
		super.handleResponse(response);
	}

	/**
	 * Returns 2 for on-demand tests, for custom Bidirectional tests whose scope is not "line to
	 * client", and for custom UnidirectionalAZ. It returns 0 for every other custom case, such as
	 * UnidirectionalZA, or Bidirectional with scope "Line To Client". All the string comparisons
	 * ignore case.
	 */
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;
		OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip = stHelper.skipCommand(commandMadeFor);
		// Reads the request into a local that shadows the field, so this decision does not depend
		// on processCommandBeforeStoring having filled commandInput.
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();

		// Requirement is different for On-demand and CUSTOM Service testing
		logger.debug("isCustomSt:{}" , commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}" , commandInput.getTestDirection());
		logger.debug("test Scope:{}" , commandInput.getTestScope());
		if (!commandInput.isCustomServiceTesting()) { // for ondemand service testing
			shouldSkip = 2;
		} else if (commandInput.isCustomServiceTesting()) {
			// A Bidirectional test with scope "line to client" fails this test and falls through
			// to the final else, so it proceeds with 0.
			if (commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")
					&& !commandInput.getTestScope().equalsIgnoreCase("line to client")) {
				logger.debug("Enters to skip Z end Testsignal Since Test scope is other than Line to Client");
				shouldSkip = 2;
			} else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
				logger.debug("Enters to skip test signal command");
				shouldSkip = 2;
			} else {
				logger.debug("Enters to proceed test signal command");
				shouldSkip = 0; // proceed for Uni-ZAoneWay and BiDirectional
			}
		}
		logger.debug("Exiting PSSPRBSTestSignalStartZendCmd mayIproceed with shouldSkip:{}" , shouldSkip);
		return shouldSkip;
	}

	/**
	 * Before delegating to the base class, records the test start in one of three mutually
	 * exclusive ways chosen from the field: on-demand (not custom), custom measurement (test type
	 * other than errorInsertion) and custom error insertion. Every branch needs a non-zero connect
	 * id; with a null field or a zero id nothing is recorded. Each branch first marks the test
	 * status and OLC state INPROGRESS, then passes each insertServiceTestData call a test id, an
	 * id, the sink TP id, a parameter name, a value and one shared timestamp.
	 */
	@Override
	protected Object preExecutionProcess() {
		// On-demand branch: the thresholds and the QMargin switch come from the helper's settings,
		// not from the request.
		if (commandInput != null && commandInput.getConnectId().longValue() != 0
				&& !commandInput.isCustomServiceTesting()) {
			stHelper.updateInitialConnectionParamsForPSSPRBS(commandInput.getConnectId());
			stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(),
					ServiceTestingHelper.INPROGRESS);
			stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(),
					ServiceTestingHelper.INPROGRESS);
			// The time is read once and reused for every row of this start, so all rows written
			// here carry the same timestamp.
			Timestamp time = stHelper.getCurrentTime();
			// In the on-demand case the summary result row is always written; the custom branches
			// skip it when the direction is plain UniDirectional.
			stHelper.insertServiceTestResult(commandInput.getTestId(), commandInput.getSupportedTestSignal(),
					commandInput.getConnectId(), commandInput.getInvarientConnId(),
					ServiceTestingHelper.INPROGRESS, "-", "UNLOCKED");

			// The BER and PRBS rows use the connect id, while the UAS and BBE rows below use the
			// connection id; the request supplies these as two separate values. Result rows start
			// as INPROGRESS or "Scheduled".
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
					commandInput.getSinkTPData().getTpId(), "BERMEASUREMENTRESULT", ServiceTestingHelper.INPROGRESS,
					"NA", time, "NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
					commandInput.getSinkTPData().getTpId(), "PRBS_STARTTIME", "Scheduled", "NA", time, "NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
					commandInput.getSinkTPData().getTpId(), "PRBS_ENDTIME", "Scheduled", "NA", time, "NA");
			// The round-trip BER threshold is always stored here, from the helper's PRBS setting,
			// whereas the custom branch stores it only for Bidirectional.
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
					commandInput.getSinkTPData().getTpId(), "BERTHRESHOLDROUNDTRIP", stHelper.getPRBSBERThreshold(),
					"NA", time, "NA");
			// The UAS threshold comes from the helper and is stored as text; the custom branch
			// uses the request's own UAS threshold instead.
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
					commandInput.getSinkTPData().getTpId(), "UAS_STARTTIME", "Scheduled", "NA", time, "NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
					commandInput.getSinkTPData().getTpId(), "UAS_ENDTIME", "Scheduled", "NA", time, "NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
					commandInput.getSinkTPData().getTpId(), "UASMEASUREMENTRESULT", "Scheduled", "NA", time, "NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
					commandInput.getSinkTPData().getTpId(), "UASTHRESHOLD",
					String.valueOf(stHelper.getUASThreshold()), "NA", time, "NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
					commandInput.getSinkTPData().getTpId(), "BBE_STARTTIME", "Scheduled", "NA", time, "NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
					commandInput.getSinkTPData().getTpId(), "BBE_ENDTIME", "Scheduled", "NA", time, "NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
					commandInput.getSinkTPData().getTpId(), "BBEMEASUREMENTRESULT", "Scheduled", "NA", time, "NA");
			// The BBE threshold is looked up by the helper from the request's rate.
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
					commandInput.getSinkTPData().getTpId(), "BBETHRESHOLD",
					stHelper.getFailureThresholdForBBE(commandInput.getRate()), "NA", time, "NA");
			// A PROTECTION_ROLE row is written only for OPSB connections that carry a role; a null
			// role writes nothing.
			if (commandInput.isOPSBConnection()) {
				logger.debug("OPSB Case insert Protection Role");
				if (commandInput.getProtectionRole() != null) {
					logger.debug("OPSB Case insert Protection Role has value");
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
							commandInput.getSinkTPData().getTpId(), "PROTECTION_ROLE",
							commandInput.getProtectionRole(), "NA", time, "NA");
				}
			}
			// Each key of the trail map gets its own FEC UCB rows, plus QMargin rows when QMargin
			// is enabled, using that key as the id. An empty map writes none of these rows, and
			// the TPData lists in the values are not read.
			Map<Long, List<TPData>> otsigTrailMap = commandInput.getTrailConnIdMap();
			Long otsigConnId = 0l;
			// Enablement is read once and used both for the QmarginEnabled row and inside the
			// loop, so the flag row and the per-trail rows always agree.
			boolean isQmarginEnabled = stHelper.isQMarginEnabled();
			if (isQmarginEnabled) {
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), "QmarginEnabled", "enabled", "NA", time, "NA");
			} else {
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), "QmarginEnabled", "disabled", "NA", time, "NA");
			}
			for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {
				otsigConnId = entry.getKey();
				stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
						commandInput.getSinkTPData().getTpId(), "FECUCB_STARTTIME", "Scheduled", "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
						commandInput.getSinkTPData().getTpId(), "FECUCB_ENDTIME", "Scheduled", "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
						commandInput.getSinkTPData().getTpId(), "FECUCBMEASUREMENTRESULT", "Scheduled", "NA", time,
						"NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
						commandInput.getSinkTPData().getTpId(), "FECUCBTHRESHOLD",
						String.valueOf(stHelper.getFECUCBThreshold()), "NA", time, "NA");
				// Per-trail QMargin start, end and result rows exist only when the flag above was
				// stored as "enabled".
				if (isQmarginEnabled) {
					stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
							commandInput.getSinkTPData().getTpId(), "QMARGIN_STARTTIME", "Scheduled", "NA", time,
							"NA");
					stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
							commandInput.getSinkTPData().getTpId(), "QMARGIN_ENDTIME", "Scheduled", "NA", time,
							"NA");
					stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
							commandInput.getSinkTPData().getTpId(), "QMARGINMEASUREMENTRESULT", "Scheduled", "NA",
							time, "NA");
				}
			}
			// For control-plane connections at most one route row is written: the working route
			// type if present, otherwise the protection route type, and none if both are null.
			if (commandInput.isControlPlaneOduj()) {
				logger.debug("CP Case insert Routetype working");
				if (commandInput.getRouteType() != null) {
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
							commandInput.getSinkTPData().getTpId(), "ROUTE_TYPE", commandInput.getRouteType(), "NA",
							time, "NA");
				} else if (commandInput.getRouteTypeProtection() != null) {
					logger.debug("CP Case insert Routetype protection");
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
							commandInput.getSinkTPData().getTpId(), "ROUTE_TYPE_PROTECTION",
							commandInput.getRouteTypeProtection(), "NA", time, "NA");
				}
			}

			/** Delete the records if exceed the threshold **/
			stHelper.deleteServiceTestResults(commandInput.getConnectId(), stHelper.NoOfDataSets());
			logger.debug(
					"PSSPRBSTestSignalStartZendCmd::preExecutionProcess-updated test status for Ondemand Scenarios");
		} else if (commandInput != null && commandInput.isCustomServiceTesting() && !commandInput.getTestType().equalsIgnoreCase("errorInsertion")) {
			String testDirection = commandInput.getTestDirection();
			// A custom request with a zero connect id skips all recording here but still reaches
			// the base call at the end.
			if (commandInput.getConnectId().longValue() != 0l) {
				stHelper.updateInitialConnectionParamsForPSSPRBS(commandInput.getConnectId());
				stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(),
						ServiceTestingHelper.INPROGRESS);
				stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(),
						ServiceTestingHelper.INPROGRESS);
				Timestamp time = stHelper.getCurrentTime();
				// The comparison only ignores case, so only a direction of exactly
				// "UniDirectional" skips the summary row; UnidirectionalAZ and UnidirectionalZA
				// still write it.
				if (!commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")) {
					logger.debug("Need for Z end only");
					stHelper.insertServiceTestResult(commandInput.getTestId(), commandInput.getSupportedTestSignal(),
							commandInput.getConnectId(), commandInput.getInvarientConnId(),
							ServiceTestingHelper.INPROGRESS, "-", "UNLOCKED");
				}

				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), "BERMEASUREMENTRESULT",
						ServiceTestingHelper.INPROGRESS, "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), "PRBS_STARTTIME", "Scheduled", "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), "PRBS_ENDTIME", "Scheduled", "NA", time, "NA");
				// Unlike the on-demand branch, the value comes from the request's round-trip
				// threshold and is written only when the direction is Bidirectional.
				if (testDirection.equalsIgnoreCase("Bidirectional")) { // only if BiDirectional
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
							commandInput.getSinkTPData().getTpId(), "BERTHRESHOLDROUNDTRIP",
							commandInput.getFailureThresholdForRoundTripPrbsMeasurement(), "NA", time,
							"NA");
				}
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
						commandInput.getSinkTPData().getTpId(), "UAS_STARTTIME", "Scheduled", "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
						commandInput.getSinkTPData().getTpId(), "UAS_ENDTIME", "Scheduled", "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
						commandInput.getSinkTPData().getTpId(), "UASMEASUREMENTRESULT", "Scheduled", "NA", time,
						"NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
						commandInput.getSinkTPData().getTpId(), "UASTHRESHOLD",
						String.valueOf(commandInput.getFailureThresholdForODUUAS()), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
						commandInput.getSinkTPData().getTpId(), "BBE_STARTTIME", "Scheduled", "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
						commandInput.getSinkTPData().getTpId(), "BBE_ENDTIME", "Scheduled", "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
						commandInput.getSinkTPData().getTpId(), "BBEMEASUREMENTRESULT", "Scheduled", "NA", time,
						"NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
						commandInput.getSinkTPData().getTpId(), "BBETHRESHOLD", commandInput.getBbeCustomThreshold(),
						"NA", time, "NA");
				if (commandInput.isOPSBConnection()) {
					logger.debug("OPSB Case insert Protection Role");
					if (commandInput.getProtectionRole() != null) {
						logger.debug("OPSB Case insert Protection Role has value");
						stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
								commandInput.getSinkTPData().getTpId(), "PROTECTION_ROLE",
								commandInput.getProtectionRole(), "NA", time, "NA");
					}
				}

				// Same per-trail loop as the on-demand branch, but the FEC UCB threshold and the
				// QMargin switch come from the request, not the helper.
				Map<Long, List<TPData>> otsigTrailMap = commandInput.getTrailConnIdMap();
				Long otsigConnId = 0l;
				boolean isQmarginEnabled = commandInput.isQMarginEnabled();
				if (isQmarginEnabled) {
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
							commandInput.getSinkTPData().getTpId(), "QmarginEnabled", "enabled", "NA", time, "NA");
				} else {
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
							commandInput.getSinkTPData().getTpId(), "QmarginEnabled", "disabled", "NA", time, "NA");
				}

				for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {
					otsigConnId = entry.getKey();
					stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
							commandInput.getSinkTPData().getTpId(), "FECUCB_STARTTIME", "Scheduled", "NA", time,
							"NA");
					stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
							commandInput.getSinkTPData().getTpId(), "FECUCB_ENDTIME", "Scheduled", "NA", time, "NA");
					stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
							commandInput.getSinkTPData().getTpId(), "FECUCBMEASUREMENTRESULT", "Scheduled", "NA",
							time, "NA");
					stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
							commandInput.getSinkTPData().getTpId(), "FECUCBTHRESHOLD",
							String.valueOf(commandInput.getFailureThresholdForFEC_UCB()), "NA", time, "NA");
					if (isQmarginEnabled) {
						stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
								commandInput.getSinkTPData().getTpId(), "QMARGIN_STARTTIME", "Scheduled", "NA", time,
								"NA");
						stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
								commandInput.getSinkTPData().getTpId(), "QMARGIN_ENDTIME", "Scheduled", "NA", time,
								"NA");
						stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
								commandInput.getSinkTPData().getTpId(), "QMARGINMEASUREMENTRESULT", "Scheduled", "NA",
								time, "NA");
					}
				}
				if (commandInput.isControlPlaneOduj()) {
					logger.debug("CP Case insert Routetype working");
					if (commandInput.getRouteType() != null) {
						stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
								commandInput.getSinkTPData().getTpId(), "ROUTE_TYPE", commandInput.getRouteType(),
								"NA", time, "NA");
					} else if (commandInput.getRouteTypeProtection() != null) {
						logger.debug("CP Case insert Routetype protection");
						stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
								commandInput.getSinkTPData().getTpId(), "ROUTE_TYPE_PROTECTION",
								commandInput.getRouteTypeProtection(), "NA", time, "NA");
					}
				}

				// Capturing Additional Params
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.START_PERIOD,
						time.toString(), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.TEST_TYPE,
						commandInput.getTestType(), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.TEST_DIRECTION,
						commandInput.getTestDirection(), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.TEST_SCOPE,
						commandInput.getTestScope(), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.EXTERNAL_FIBER_JUMPERS,
						commandInput.getExternalFiberJumpers(), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.PRBS_MONITORING_DIRECTION,
						commandInput.getPrbsMonitoringDirection(), "NA", time, "NA");
				// The measurement frequency is stored divided by 1000; for example, a frequency of
				// 60000 is recorded as 60, written in the text form of the getter's numeric type.
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(),
						ServiceTestingHelper.PRBS_MEASUREMENT_FREQUENCY,
						String.valueOf(commandInput.getPrbsMeasurementFrequency() / 1000), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.PRBS_OBSERVATION_PERIOD,
						String.valueOf(commandInput.getPrbsObservationPeriod()), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.JOB_ID,
						String.valueOf(commandInput.getJobId()), "NA", time, "NA");
				// Checking if prbsFailureThresholdOneWay
				if (testDirection.equalsIgnoreCase("Unidirectional") || testDirection.equalsIgnoreCase("UnidirectionalAZ") || testDirection.equalsIgnoreCase("UnidirectionalZA")) {
					// Any of the three unidirectional spellings stores the one-way threshold;
					// every other direction stores the round-trip one. A Bidirectional custom test
					// therefore records its round-trip value under two names.
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
							commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ONE_WAY_PRBS_MEASUREMENT,
							commandInput.getFailureThresholdForOneWayPrbsMeasurement(), "NA", time, "NA");
				}else {
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
							commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ROUND_TRIP_PRBS_MEASUREMENT,
							commandInput.getFailureThresholdForRoundTripPrbsMeasurement(), "NA", time, "NA");
				}
				// Records the same flag as the QmarginEnabled row above, here as "true" or
				// "false".
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.QMARGIN_MONITORING,
						String.valueOf(isQmarginEnabled), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.ISCUSTOMST,
						String.valueOf(commandInput.isCustomServiceTesting()), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.CONNECTION_NAME,
						commandInput.getConnectionName(), "NA", time, "NA");
				
				// Each of five ODU type codes picks its own BBE threshold name for the same custom
				// BBE value. Any other code adds no per-type row, though the general BBETHRESHOLD
				// row above is still present.
				if (commandInput.getOduType() == 236 ) {
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
							commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODU4,
							commandInput.getBbeCustomThreshold(), "NA", time, "NA");
				}else if (commandInput.getOduType() == 248 ) {
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
							commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODUFLEX,
							commandInput.getBbeCustomThreshold(), "NA", time, "NA");
				}else if (commandInput.getOduType() == 140 ) {
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
							commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODUTC1,
							commandInput.getBbeCustomThreshold(), "NA", time, "NA");
				}else if (commandInput.getOduType() == 138 ) {
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
							commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODUTC4,
							commandInput.getBbeCustomThreshold(), "NA", time, "NA");
				}else if (commandInput.getOduType() == 136 ) {
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
							commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODUTC8,
							commandInput.getBbeCustomThreshold(), "NA", time, "NA");
				}
				
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ODU_UAS,
						String.valueOf(commandInput.getFailureThresholdForODUUAS()), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_FEC_UCB,
						String.valueOf(commandInput.getFailureThresholdForFEC_UCB()), "NA", time, "NA");
				// The optional PM row is written only for a non-empty counter collection, and its
				// value is the collection's toString text.
				if (!commandInput.getPmCounters().isEmpty()) {
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
							commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.OPTIONAL_PM,
							commandInput.getPmCounters().toString(), "NA", time, "NA");
				}
				
				/** Delete the records if exceed the threshold **/
				stHelper.deleteServiceTestResults(commandInput.getConnectId(), stHelper.NoOfDataSets());
				logger.debug(
						"PSSPRBSTestSignalStartZendCmd::preExecutionProcess-updated test status for customScenarios");
			}
		} else if (commandInput != null && commandInput.isCustomServiceTesting() && commandInput.getTestType().equalsIgnoreCase("errorInsertion")) {
			if (commandInput.getConnectId().longValue() != 0l) {
				stHelper.updateInitialConnectionParamsForPSSPRBS(commandInput.getConnectId());
				stHelper.updateInitialConnectionParamsForERROR(commandInput.getConnectId());
				stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.INPROGRESS);
				stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.INPROGRESS);
				Timestamp time = stHelper.getCurrentTime();
				// As in the measurement branch, only a direction equal to UniDirectional (ignoring
				// case) skips the summary row. For every other direction, non-OPSB connections
				// also get setPmDataForGui called with the request.
				if(!commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")) {
					logger.debug("Enters to update Servicetestresults main table only incase of Line to client and uniZa");
					stHelper.insertServiceTestResult(commandInput.getTestId(), commandInput.getSupportedTestSignal(),
							commandInput.getConnectId(), commandInput.getInvarientConnId(), ServiceTestingHelper.INPROGRESS, "-",
							"UNLOCKED");
					if(!commandInput.isOPSBConnection()) {
						logger.debug("alex unp case setting pmdata");
						stHelper.setPmDataForGui(commandInput);
					}

				}
				
				if (commandInput.isOPSBConnection()) {
					logger.debug("OPSB Case insert Protection Role");
					if (commandInput.getProtectionRole() != null) {
						logger.debug("OPSB Case insert Protection Role has value");
						stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
								commandInput.getSinkTPData().getTpId(), "PROTECTION_ROLE",
								commandInput.getProtectionRole(), "NA", time, "NA");
					}
				}
				if (commandInput.isControlPlaneOduj()) {
					logger.debug("CP Case insert Routetype working");
					if (commandInput.getRouteType() != null) {
						stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
								commandInput.getSinkTPData().getTpId(), "ROUTE_TYPE", commandInput.getRouteType(),
								"NA", time, "NA");
					} else if (commandInput.getRouteTypeProtection() != null) {
						logger.debug("CP Case insert Routetype protection");
						stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
								commandInput.getSinkTPData().getTpId(), "ROUTE_TYPE_PROTECTION",
								commandInput.getRouteTypeProtection(), "NA", time, "NA");
					}
				}

				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.START_PERIOD, time.toString(), "NA",
						time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.TEST_TYPE, commandInput.getTestType(),
						"NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.TEST_DIRECTION,
						commandInput.getTestDirection(), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.TEST_SCOPE, commandInput.getTestScope(),
						"NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.EXTERNAL_FIBER_JUMPERS,
						commandInput.getExternalFiberJumpers(), "NA", time, "NA");
				
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.JOB_ID,
						String.valueOf(commandInput.getJobId()), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.ISCUSTOMST,
						String.valueOf(commandInput.isCustomServiceTesting()), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.CONNECTION_NAME,
						commandInput.getConnectionName(), "NA", time, "NA");
				if (!commandInput.getPmCounters().isEmpty()) {
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
							commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.OPTIONAL_PM, commandInput.getPmCounters().toString(), "NA", time, "NA");
				}
				// The observation period, frequency and direction come from the helper's static
				// values, not the request, so every error-insertion test records the same
				// settings.
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.ERROR_INSERTION_MONITORING_OBSERVATION_PERIOD,
						String.valueOf(ServiceTestingHelper.errorObservationPeriod), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.ERROR_INSERTION_MONITORING_FREQUENCY,
						String.valueOf(ServiceTestingHelper.errorMeasurementFrequency), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
						commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.ERROR_INSERTION_MONITORING_DIRECTION,
						ServiceTestingHelper.errorinsertionDirection, "NA", time, "NA");
				// UniDirectional and UnidirectionalZA record start and end under the ZA-suffixed
				// names; every other direction, including UnidirectionalAZ and Bidirectional, uses
				// the unsuffixed names.
				if (commandInput.isCustomServiceTesting() &&(commandInput.getTestDirection().equalsIgnoreCase("UniDirectional") || commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") ) ) {
					logger.debug("Enters for UniCases");
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
							commandInput.getSinkTPData().getTpId(), "errorInsertionStartTimeZA", "Scheduled", "NA", time, "NA");
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
							commandInput.getSinkTPData().getTpId(), "errorInsertionEndTimeZA", "Scheduled", "NA", time, "NA");
				}else {
					logger.debug("Alex Enters for Line to client");
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
							commandInput.getSinkTPData().getTpId(), "errorInsertionStartTime", "Scheduled", "NA", time, "NA");
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
							commandInput.getSinkTPData().getTpId(), "errorInsertionEndTime", "Scheduled", "NA", time, "NA");
				}
				// The error count result row is written for every direction, and old results are
				// then pruned as in the other branches.
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
						commandInput.getSinkTPData().getTpId(), "errorCountResult", "Scheduled", "NA", time, "NA");
				stHelper.deleteServiceTestResults(commandInput.getConnectId(), stHelper.NoOfDataSets());   
				logger.debug(
						"PSSPRBSTestSignalStartZendCmd::preExecutionProcess-updated test status for only errorInsertion");
			}
		}
		// Every path reaches this delegation, including a null field, a zero connect id, or a
		// custom request with neither branch's work done.
		return super.preExecutionProcess();
	}
}
