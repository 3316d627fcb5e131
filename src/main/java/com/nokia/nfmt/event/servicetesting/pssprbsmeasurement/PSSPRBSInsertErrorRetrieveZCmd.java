/*
 * Spring prototype command for the Z end of a PSS PRBS service test. It reads the near-end Rx BBE
 * counter from the response and subtracts a per-test reference kept in the helper's static map,
 * keyed by test ID. It then records that difference against an expected count as
 * ERROR_EXPECTED/ERROR_MEASURED rows, along with result and end-time fields.
 * processCommandBeforeStoring caches the request in commandInput and sets the target adapter, and
 * preExecutionProcess sets timing and increments the run counter that serves as the expected
 * count. The timeout, timer-expiry and failed-response callbacks record failures. commandInput is
 * assigned only in processCommandBeforeStoring and processResponse, so the other callbacks rely on
 * it being set first.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingValidator;
import com.nokia.nfmt.event.servicetesting.ZEndPssPrbsErrorData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.util.cmd.CommandJobUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Prototype scope gives each bean lookup a new instance, so the commandInput field holds the state
 * of one request only.
 */
@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSInsertErrorRetrieveZCmd")
@Scope(value = "prototype")
public class PSSPRBSInsertErrorRetrieveZCmd extends AbstractCmd {

	private static Logger logger = LoggerFactory.getLogger(PSSPRBSInsertErrorRetrieveZCmd.class);

	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	/**
	 * Used only to load each server connection by ID, so its rate can be checked in
	 * processResponse.
	 */
	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	/**
	 * Writes the errorCountResult connection parameter when the measured count does not match the
	 * expected one.
	 */
	@Autowired
	NCBrowserJdbcDao connBrowser;

	/**
	 * The request under test, shared across callbacks. It also carries the Z-end command counter
	 * and the timedOut flag that later callbacks read.
	 */
	private ServiceTestingRequestData commandInput;

	/**
	 * After a response carrying usable data, addUAL is called with this command and updateJOB with
	 * the request.
	 */
	@Autowired
	private ServiceTestingValidator stValidator;

	/**
	 * Supplies the parent/child tuples of a connection's immediate server connections.
	 */
	@Autowired
	private ConnectionBrowserDAO connBrowserDao;

	@Autowired
	@Qualifier("connectionEventPublisher")
	ConnEventSubscriberPublisher subscriber;

	/**
	 * Performs every table update, result write and timestamp used here.
	 */
	@Autowired
	private ServiceTestingHelper stHelper;

	/**
	 * Used only when the timer expires, to create and update the timed-out task record.
	 */
	@Autowired
	@Qualifier("CommandJobUtil")
	public CommandJobUtil commandJobUtil;

	/**
	 * @return the subscriber
	 */
	public ConnEventSubscriberPublisher getSubscriber() {
		return subscriber;
	}

	/**
	 * @param subscriber
	 *            the subscriber to set
	 */
	public void setSubscriber(ConnEventSubscriberPublisher subscriber) {
		this.subscriber = subscriber;
	}

	/**
	 * Override of method in AbstractCmd(super class) to save the command data to
	 * Network_command table
	 **/

	@Override
	protected void processCommandBeforeStoring() {

		// The instanceof guard leaves commandInput untouched when the acted-upon object is some
		// other type, which on a fresh prototype instance means it stays null and the method
		// returns early.
		OtnObject commandMadeFor = getObjectActedUpon();

		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}

		logger.debug("PSSPRBSInsertErrorRetrieveZCmd:: Inside processCommandBeforeStoring{}", commandInput);

		// Returning here skips saveNetworkCommandData, so no target locator is set for this
		// command.
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("PSSPRBSInsertErrorRetrieveZCmd :: before saveNetworkCommandData");

		/**
		 * Saving information to network command table
		 */
		saveNetworkCommandData(commandInput);
	}

	/**
	 * This method is used to store the information to network command table
	 * 
	 * @param req
	 */
	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		// The adapter name is built from the source EML domain ID. For example, domain ID 3 gives
		// "EML_3_SNA"; the "%s" format returns the concatenated string as is.
		TargetLocatorInfo target = new TargetLocatorInfo();
		target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId()
				+ "_SNA");

		// Ensures additionalInfo is a non-null, insertion-ordered map before the locator is handed
		// to setTargetLocator.
		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<>();
		}

		setTargetLocator(target);

		logger.debug("PSSPRBSInsertErrorRetrieveZCmd :: Leaving saveNetworkCommandData");

	}

	/**
	 * Method to determine whether rsp is skippable or not. This method will
	 * decide to proceed or skip the command
	 */
	protected int mayIProceedForDoWrite() {

		// The initial -1 is always overwritten by the helper's answer on the next call.
		int shouldSkip = -1;

		OtnObject commandMadeFor = getObjectActedUpon();

		// The helper's generic decision is the starting value. The custom-test rules below can
		// only change it to 2, and a timeout can only turn 0 into 2.
		shouldSkip = stHelper.skipCommand(commandMadeFor);

		// Unlike processCommandBeforeStoring, this casts without an instanceof check. The local
		// variable shadows the field of the same name.
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();

		logger.debug("test isCustomSt:{}", commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}", commandInput.getTestDirection());
		logger.debug("test Scope:{}", commandInput.getTestScope());

		// Only custom tests are filtered here, and all comparisons ignore case. Bidirectional with
		// any scope except "line to client" gives 2, and UnidirectionalZA gives 2. For example,
		// Bidirectional with "Line to Client" keeps the helper's value.
		if (commandInput.isCustomServiceTesting()) {
			if (commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")
					&& !commandInput.getTestScope().equalsIgnoreCase("line to client")) {
				/*
				 * Error Insertion and measurement commands for PSS need to be only
				 * executed only in the Z End when test scope is Line to Client
				 */
				logger.debug("Enters to skip since test scope is Line to client");
				shouldSkip = 2;
			} else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
				logger.debug("Enters to Skip Z End since test Direction is Uni-ZA");
				shouldSkip = 2;
			}
			if (shouldSkip == 2) {
				logger.debug("pssprbsInsertError retrieve Z end should skip is proceed by skipping");
			} else {
				logger.debug("pssprbsInsertError retrieve Z end should proceed");
			}
		}
		logger.debug("Z end ShouldSkip,timedout:{}{}", shouldSkip, commandInput.isTimedOut());
		// A timed-out request turns a 0 into 2; every other value is returned unchanged. For
		// example, helper 0 with isTimedOut true returns 2.
		if (shouldSkip == 0 && commandInput.isTimedOut()) {
			shouldSkip = 2;
		}
		return shouldSkip;
	}

	/**
	 * Computes the measured count as the current Rx BBE counter minus the stored reference, then
	 * compares it with the run counter. It records rows and results, and ends the measurement
	 * after the last retry or in maintenance. The super result is always returned.
	 */
	@Override
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	@ExtensionPoint
	/**
	 * Override of method in AbstractCmd(super class) extended point method to
	 * process the Message Response from NBI
	 */
	public List<Object> processResponse(Object response) {
		logger.debug("PSSPRBSInsertErrorRetrieveZCmd processResponse start- commandInput.getConnectionId()={}",
				commandInput.getConnectionId());

		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();

		/**
		 * Collects the server connections whose connection rate is not 20
		 */

		List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(req.getConnectId());

		// Holds parent IDs of server connections whose rate is not 20. In this method the list
		// appears only in the debug log below.
		List<Long> validServerConnIds = new ArrayList<Long>();
		for (int i = 0; i < serverIdListAll.size(); i++) {
			ParentChildTuple parentChildTuple = serverIdListAll.get(i);
			logger.debug("Inside PSSPRBSInsertErrorRetrieveZCmd parent={} :: child{}", parentChildTuple.getParent(),
					parentChildTuple.getChild());

			// The parent side of each tuple is the server connection whose rate is checked.
			Long serverConnId = serverIdListAll.get(i).getParent();
			NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId);

			if (serverConn.getConnRate() != 20) {
				validServerConnIds.add(serverConn.getId());
			}
		}

		logger.debug(
				"Inside PSSPRBSInsertErrorRetrieveZCmd validServerConnIds={}" + "req:{}" + "req.getRate():{}",
				validServerConnIds, req, req.getRate());

		/**
		 * Response from NBI
		 */

		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		Map<String, Object> actualResp = cmdResp.getActualResponse();

		// Null when the response has no such key, which later selects the branch for a device that
		// sent no values.
		String pssprbsNeRx = (String) actualResp.get("ethernetTestRxNearEndBBE");

		// The expected count is the run counter itself, already incremented by
		// preExecutionProcess. For example, on the third run it is "3".
		String expectedErrorcount = String.valueOf(commandInput.getPssprbsErrorZEndCmdCount());

		logger.debug("expectedErrorcount:{}", expectedErrorcount);

		// Stays "Pass" unless a count mismatch sets it to "Fail" below.
		String result = "Pass";
		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);

		// Stays empty when the map holds no entry for this test ID.
		String pssprbsNeRxRef = "";

		logger.debug("Inside PSSPRBSInsertErrorRetrieveZCommand Map Ref for Test ID ={},getETHERNETIDLEMAP={}",
				req.getTestId(), ServiceTestingHelper.getZENDPSSPRBSERRORMAP());

		// Reference Rx value stored for this test
		if (ServiceTestingHelper.getZENDPSSPRBSERRORMAP().containsKey(req.getTestId())) {
			logger.debug("Received Map Ref for Test ID = {} in the map", req.getTestId());
			ZEndPssPrbsErrorData zEndPssPrbsErrorData = ServiceTestingHelper
					.getZENDPSSPRBSERRORMAP().get(req.getTestId());
			pssprbsNeRxRef = zEndPssPrbsErrorData.getpssPrbsNeRxRef();
		}

		logger.debug("pssprbsNeRxRef:{}", pssprbsNeRxRef);

		// For example, an Rx reading of 150 with a reference of 100 gives a measured count of 50.
		long measurederrorRx = ServiceTestingHelper.parseToLongIfNotEmpty(pssprbsNeRx)
				- ServiceTestingHelper.parseToLongIfNotEmpty(pssprbsNeRxRef);

		logger.debug("measurederrorRx:" + measurederrorRx);

		boolean errorExceedsonRx = false;
		boolean errorExceedsonRxLess = false;

		// This is a three-way comparison, and at most one flag is set. For example, with an
		// expected count of 3, a measured count of 5 sets the "exceeds" flag, 1 sets the "less"
		// flag, and 3 sets neither, so the result stays Pass.
		if (measurederrorRx > commandInput.getPssprbsErrorZEndCmdCount()) {
			errorExceedsonRx = true;
		} else if (measurederrorRx < commandInput.getPssprbsErrorZEndCmdCount()) {
			logger.debug("measured Error Rx is less than Expected Error");
			errorExceedsonRxLess = true;
		}

		logger.debug("errorExceedsonRx?:{}", errorExceedsonRx);
		// Stores the same reference again, not the new reading, so each later run subtracts the
		// same baseline. When no entry existed, an empty reference is stored under this test ID.
		ServiceTestingHelper.getZENDPSSPRBSERRORMAP().put(req.getTestId(), new ZEndPssPrbsErrorData(pssprbsNeRxRef));
		// Either kind of mismatch writes MAINTENANCE into the connection's errorCountResult
		// parameter, after the matching helper table update.
		if (errorExceedsonRx || errorExceedsonRxLess) {
			if (errorExceedsonRx) {
				result = "Fail";
				stHelper.updateTablesWhenEthernetidleErrorinsertionExceedsThreshold(req.getTestId(), req.getConnectId(),
						req.getConnectId(), ServiceTestingHelper.errorinsertionDirection, req, "ERRORINSERTION");
				Map<String, Object> input1 = new HashMap<String, Object>();
				input1.put("connectionid", commandInput.getConnectId());
				input1.put("paramName", "errorCountResult");
				input1.put("paramValue", ServiceTestingHelper.MAINTENANCE);
				connBrowser.insertOrUpdateConnectionParamOfNC(input1);
			}
			if (errorExceedsonRxLess) {
				stHelper.updateTablesWhenEthernetidleErrorinsertionExceedsThresholdLess(req.getTestId(),
						req.getConnectId(), req.getConnectionId(), ServiceTestingHelper.errorinsertionDirection, req, "ERRORINSERTION");
				Map<String, Object> input1 = new HashMap<String, Object>();
				input1.put("connectionid", commandInput.getConnectId());
				input1.put("paramName", "errorCountResult");
				input1.put("paramValue", ServiceTestingHelper.MAINTENANCE);
				connBrowser.insertOrUpdateConnectionParamOfNC(input1);
			}
		}

		OtnObject commandMadeFor = getObjectActedUpon();

		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}

		// A zero sink TP ID stops both of the row-writing branches below from running.
		long tpId = req.getSinkTPData().getTpId();

		logger.debug("PSSPRBSInsertErrorRetrieveZCmd :: cmdCount= {},maxRetryCount={}",
				commandInput.getPssprbsErrorZEndCmdCount(), ServiceTestingHelper.errorinsertionMaxRetries);

		/** Updating the error measurement as success **/

		if (commandInput.getConnectId() != 0) {
			// Read after the writes above, so a mismatch in this same run already shows
			// MAINTENANCE here and blocks the success update.
			String pssprbserrorStatus = stHelper.getConnectionParameterValue(req.getConnectId(),
					"errorCountResult");
			String testType = commandInput.getSupportedTestSignal();
			logger.debug("PSSPRBSInsertErrorRetrieveZCmd Testtype ={}", testType);
			if (pssprbserrorStatus != null && testType != null
					&& testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
				// Success is written only on the run whose command count equals the configured
				// maximum retries. It is also skipped if errorCountResult already holds the failed
				// or maintenance state, so an earlier failure is never overwritten.
				if (commandInput.getPssprbsErrorZEndCmdCount() == ServiceTestingHelper.errorinsertionMaxRetries) {
					logger.debug("update the error measurement field to success");
					logger.debug("pssprbserrorStatus,testdirection:{}{}", pssprbserrorStatus,
							commandInput.getTestDirection());
					if (!pssprbserrorStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED)
							&& !pssprbserrorStatus.equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)) {
						stHelper.updateEthErrorMeasurementResult(commandInput.getConnectId(),
								ServiceTestingHelper.SUCCESS);
						stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),
								"errorCountResult", ServiceTestingHelper.SUCCESS);
						// The direction picks the column. UniDirectional and UnidirectionalAZ,
						// matched without regard to case, write the AZ end-time field; any other
						// direction writes errorInsertionEndTime. The same choice repeats in the
						// other callbacks.
						if (!commandInput.getTestDirection()
								.equalsIgnoreCase("UniDirectional")
								&& !commandInput.getTestDirection()
										.equalsIgnoreCase("UnidirectionalAZ")) {
							stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),
									"errorInsertionEndTime", timeToString);
						} else {
							stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),
									"errorInsertionEndTimeAZ", timeToString);
						}
					}
				}
			}
		}

		/**
		 * check for errorCounts are not received in response
		 */

		if (commandInput != null && pssprbsNeRx == null && tpId != 0L) {
			// This branch runs when the device sent no Rx counter. The failure is recorded, the
			// end time is stamped, and the job is updated.
			stHelper.updateTablesWhenNENotSendingValuesOfErrorInsertion(req.getTestId(), req.getConnectId(),
					req.getConnectionId());

			stValidator.addUAL(this);

			logger.debug("Error values are not received in the RESP");

			if (!commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
					&& !commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),
						"errorInsertionEndTime", timeToString);
			} else {
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),
						"errorInsertionEndTimeAZ", timeToString);
			}

			// Fail rows, with "0" as the measured count, are written only for the Both and Rx
			// directions; any other direction writes no rows here.
			if ("Both".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(),
						"ERROR_EXPECTED", expectedErrorcount,
						ServiceTestingHelper.errorinsertionDirection, time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(),
						"ERROR_MEASURED", "0", ServiceTestingHelper.errorinsertionDirection, time,
						"Fail");
			} else if ("Rx".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(),
						"ERROR_EXPECTED", expectedErrorcount,
						ServiceTestingHelper.errorinsertionDirection, time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(),
						"ERROR_MEASURED", "0", ServiceTestingHelper.errorinsertionDirection, time,
						"Fail");
			}
			// Dropping the entry removes the test's stored reference, so a later run for this test
			// ID finds no baseline.
			ServiceTestingHelper.getZENDPSSPRBSERRORMAP().remove(req.getTestId());
			logger.debug("Removing the key from map {} for expectedError {} and retries {}", req.getTestId(),
					commandInput.getPssprbsErrorZEndCmdCount(), ServiceTestingHelper.errorinsertionMaxRetries);
			stValidator.updateJOB(req);
		} else if (commandInput != null && measurederrorRx >= 0 && tpId != 0L) {
			/**
			 * Inserting in to the table the pss received values will be inputted into in the
			 * values fields
			 **/
			stValidator.addUAL(this);
			logger.debug("Inside PSSPRBSInsertErrorRetrieveZCmd Diff for Test ID = {}, measurederrorRx = {},",
					req.getTestId(), measurederrorRx);

			// Both branches insert the same two rows and differ only in the result. Here the
			// result becomes Fail for either kind of mismatch, including a count that is lower
			// than expected.
			if (errorExceedsonRx || errorExceedsonRxLess) {
				result = "Fail";
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(),
						"ERROR_EXPECTED", expectedErrorcount,
						ServiceTestingHelper.errorinsertionDirection, time, result);
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(),
						"ERROR_MEASURED", String.valueOf(measurederrorRx),
						ServiceTestingHelper.errorinsertionDirection, time, result);
			} else {
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(),
						"ERROR_EXPECTED", expectedErrorcount,
						ServiceTestingHelper.errorinsertionDirection, time, result);
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(),
						"ERROR_MEASURED", String.valueOf(measurederrorRx),
						ServiceTestingHelper.errorinsertionDirection, time, result);

			}

			String testType = commandInput.getSupportedTestSignal();
			logger.debug("PSSPRBSInsertErrorRetrieveZCmd Testtype ={}", testType);

			// For example, with maximum retries of 5 on a PSSPRBS test, only the fifth run removes
			// the map entry; runs 1 to 4 keep the reference. A TESTSTATUS of MAINTENANCE ends the
			// measurement on any run.
			if ((commandInput.getPssprbsErrorZEndCmdCount() == ServiceTestingHelper.errorinsertionMaxRetries
					&& testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS))
					|| (stHelper.getConnectionParameterValue(req.getConnectId(), "TESTSTATUS")
							.equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE))) {
				logger.debug("Removing the key from map {} for input {} and retries {}", req.getTestId(),
						commandInput.getPssprbsErrorZEndCmdCount(), ServiceTestingHelper.errorinsertionMaxRetries);
				ServiceTestingHelper.getZENDPSSPRBSERRORMAP().remove(req.getTestId());
				/**
				 * Updating Errorinsertion end time only when the test status is maintenece or
				 * the input count received equals max retries for errorcount insertion
				 */
				if (!commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
						&& !commandInput.getTestDirection()
								.equalsIgnoreCase("UnidirectionalAZ")) {
					stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),
							"errorInsertionEndTime", timeToString);
				} else {
					stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),
							"errorInsertionEndTimeAZ", timeToString);
				}
			}
			// The job is updated after each run that reached this branch, whether or not the
			// measurement ended.
			stValidator.updateJOB(req);
		}
		// The base class result is returned on every path, including runs that wrote nothing.
		return super.processResponse(response);
	}

	/**
	 * Override of method in AbstractCmd(super class) extended point method which
	 * is called before the command is executed
	 */
	@Override
	protected Object preExecutionProcess() {
		// Sets delay and timeout, marks the measurement in progress on the first run, and
		// increments the counter that processResponse treats as the expected error count.
		String testType = commandInput.getSupportedTestSignal();
		logger.debug("PSSPRBSInsertErrorRetrieveZCmd Testtype ={}", testType);
		logger.debug("PSSPRBSInsertErrorRetrieveZCmd::preExecutionProcess:: CommandCount: {}",
				commandInput.getPssprbsErrorZEndCmdCount());

		// Delay and timeout come from the error measurement settings
		getCommandConfig().delay = ServiceTestingHelper.errorInterval;
		// Both values come from static helper settings, so every run of this command gets the same
		// delay and timeout.
		getCommandConfig().timeout = (int) ServiceTestingHelper.errorMeasurementFrequency;
		logger.debug("PSSPRBSInsertErrorRetrieveZCmd ::preExecutionProcess :{}", getCommandConfig().timeout);
		logger.debug("PSSPRBSInsertErrorRetrieveZCmd ::getPssprbsErrorZEndCmdCount : {} ",
				commandInput.getPssprbsErrorZEndCmdCount());

		// A zero connect ID leaves the counter unchanged and writes no results before handing off
		// to the base class.
		if ((commandInput == null) || (commandInput.getConnectId() == 0L)) {
			logger.warn("Invalid command input or connectId");
			return super.preExecutionProcess();
		}

		// The first run, with counter 0, marks the measurement INPROGRESS, stamps the start time
		// and sets the end-time field to INPROGRESS. These go to the AZ columns for the
		// unidirectional directions.
		if (commandInput.getPssprbsErrorZEndCmdCount() == 0L) {
			// Update the field with inprogress
			logger.debug("update the bbe measurement field to inprogress");
			Timestamp time = stHelper.getCurrentTime();
			String timeString = stHelper.timeInString(time);
			stHelper.updateEthErrorMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.INPROGRESS);
			if (!commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
					&& !commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
				stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(),
						"errorInsertionStartTime", timeString);
				stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(),
						"errorInsertionEndTime", ServiceTestingHelper.INPROGRESS);
			} else {
				stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(),
						"errorInsertionStartTimeAZ", timeString);
				stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(),
						"errorInsertionEndTimeAZ", ServiceTestingHelper.INPROGRESS);
			}
			// Both branches increment the counter, so the first run takes it from 0 to 1. The
			// expected count therefore equals the number of runs started.
			commandInput.setPssprbsErrorZEndCmdCount(commandInput.getPssprbsErrorZEndCmdCount() + 1);
		} else {
			logger.debug("PSSPRBSInsertErrorRetrieveZCmd: preExecutionProcess before:"
					+ commandInput.getPssprbsErrorZEndCmdCount());
			commandInput.setPssprbsErrorZEndCmdCount(commandInput.getPssprbsErrorZEndCmdCount() + 1);
			logger.debug("PSSPRBSInsertErrorRetrieveZCmd: preExecutionProcess after:"
					+ commandInput.getPssprbsErrorZEndCmdCount());
		}

		return super.preExecutionProcess();
	}

	@Override
	protected List<Object> processTimeout(Object response) {

		logger.debug("PSSPRBSInsertErrorRetrieveZCmd: processTimeout");

		// Setting the flag first makes later calls to mayIProceedForDoWrite turn a 0 into 2, and
		// makes processFailedResponse write nothing.
		commandInput.setTimedOut(true);
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();

		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);

		// Unlike processResponse, the expected count is recorded as "0" here. Rows are written
		// only for the Both and Rx directions.
		if ("Both".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),
					req.getSinkTPData().getTpId(), "ERROR_EXPECTED", "0",
					ServiceTestingHelper.errorinsertionDirection, time, "Fail");

			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(),
					"ERROR_MEASURED", "0", ServiceTestingHelper.errorinsertionDirection, time,
					"Fail");
		} else if ("Rx".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),
					req.getSinkTPData().getTpId(), "ERROR_EXPECTED", "0",
					ServiceTestingHelper.errorinsertionDirection, time, "Fail");

			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(),
					"ERROR_MEASURED", "0", ServiceTestingHelper.errorinsertionDirection,
					 time, "Fail");
		}

		if (!commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
				&& !commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),
					"errorInsertionEndTime", timeToString);
		} else {
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),
					"errorInsertionEndTimeAZ", timeToString);
		}
		
		// Records the test failure with the error-insertion timeout message, after the rows and
		// end time have been written.
		stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectId(),
				ServiceTestingHelper.errorinsertionDirection, "errorInsertion", ServiceTestingHelper.TIMEOUT_MESSAGE_ERROR_INSERTION, req);
		
		return super.processTimeout(response);
	}

	/*
	 * this method creates a timed out task
	 */
	@Override
	public void processJobDetailsForTimerExpiry() {
		// The flag is set before the task check, so the request is marked timed out even when no
		// task record can be written.
		logger.debug("PSSPRBSInsertErrorRetrieveZCmd: processJobDetailsForTimerExpiry");
		commandInput.setTimedOut(true);

		if (getInitialTaskInfo() == null) {
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}
		// The handle of the initial task is the ID passed to all three job calls below.
		long taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();
		String prefix = "TimedOut:  ";
		String friendlyName = getFriendlyName();

		// The task name is the friendly name prefixed with "TimedOut:  ", and its state is
		// S_TIMEOUT.
		commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
				JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, (prefix + friendlyName),
				commandStatusToString(2));
		commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_ERROR_INSERTION);

		JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
		commandJobUtil.updateTaskInfo(taskId, computedStatus, null);
	}

	@Override
	public List<Object> processFailedResponse(Object response) {
		logger.debug("PSSPRBSInsertErrorRetrieveZCmd processFailedResponse");

		// Skipped once timed out, because processTimeout has already written the Fail rows and end
		// time for this request. This avoids writing a second set.
		if (!commandInput.isTimedOut()) {
			Timestamp time = stHelper.getCurrentTime();
			String timeToString = stHelper.timeInString(time);
			ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();

			if (!commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
					&& !commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),
						"errorInsertionEndTime", timeToString);
			} else {
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),
						"errorInsertionEndTimeAZ", timeToString);
			}
			// As in processTimeout, Fail rows with both counts recorded as "0" are written only
			// for the Both and Rx directions.
			if ("Both".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(),
						"ERROR_EXPECTED", "0", ServiceTestingHelper.errorinsertionDirection,
						time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(),
						"ERROR_MEASURED", "0", ServiceTestingHelper.errorinsertionDirection, time,
						"Fail");
			} else if ("Rx".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(),
						"ERROR_EXPECTED", "0", ServiceTestingHelper.errorinsertionDirection, time,
						"Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(),
						"ERROR_MEASURED", "0", ServiceTestingHelper.errorinsertionDirection, time,
						"Fail");
			}
		}
		logger.debug("PSSPRBSInsertErrorRetrieveZCmd processFailedResponse ends");
		return super.processFailedResponse(response);
	}

}
