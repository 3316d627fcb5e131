/*
 * Retrieves the A-end PSS PRBS near-end receive error count for a service test and records what
 * happened. processCommandBeforeStoring captures the request into commandInput and points the
 * target locator at the source EML domain's adapter. mayIProceedForDoWrite decides whether to run
 * or skip, and preExecutionProcess sets the delay before the command runs. processResponse stores
 * the returned count in a static map on ServiceTestingHelper, keyed by test id, and updates the
 * audit log and job. The timeout and failure handlers write end times and fail results, and they
 * share the timedOut flag on commandInput.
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
import com.nokia.nfmt.event.servicetesting.AEndPssPrbsErrorData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingValidator;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.util.cmd.CommandJobUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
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
 * Prototype scope gives each execution its own instance, so commandInput and its timedOut flag are
 * never shared between requests.
 */
@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSErrorMeasurementRetInitACmd")
@Scope("prototype")
public class PSSPRBSErrorMeasurementRetInitACmd extends AbstractCmd{

	private static Logger logger = LoggerFactory.getLogger(PSSPRBSErrorMeasurementRetInitACmd.class);

	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	NCBrowserJdbcDao connBrowser;

	/**
	 * Request captured from getObjectActedUpon in processCommandBeforeStoring and processResponse;
	 * processTimeout, processJobDetailsForTimerExpiry and processFailedResponse read it without a
	 * null check, so they rely on it having been set.
	 */
	private ServiceTestingRequestData commandInput;

	@Autowired
	private ServiceTestingValidator stValidator;

	@Autowired
	private ConnectionBrowserDAO connBrowserDao;

	@Autowired
	@Qualifier("connectionEventPublisher")
	ConnEventSubscriberPublisher subscriber;

	@Autowired
	private ServiceTestingHelper stHelper;
	
	@Autowired
	@Qualifier("CommandJobUtil")
	public CommandJobUtil commandJobUtil = null;

	public ConnEventSubscriberPublisher getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(ConnEventSubscriberPublisher subscriber) {
		this.subscriber = subscriber;
	}

	/**
	 * The field is assigned only when the acted-upon object is ServiceTestingRequestData; if it
	 * stays null, no target locator is set and storing continues without one.
	 */
	protected void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData)
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		logger.debug("PSSPRBSErrorMeasurementRetInitACmd:: Inside processCommandBeforeStoring {}", commandInput);
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("PSSPRBSErrorMeasurementRetInitACmd :: before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}

	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();
		// Adapter name comes from the source EML domain id, e.g. domain id 5 gives "EML_5_SNA";
		// the "%s" format leaves the concatenated string unchanged.
		target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
		// A new TargetLocatorInfo gets an empty insertion-ordered map, so later readers of
		// additionalInfo get a map rather than null.
		if (target.additionalInfo == null)
			target.additionalInfo = new LinkedHashMap<String, Object>();
		setTargetLocator(target);
		logger.debug("PSSPRBSErrorMeasurementRetInitACmd :: Leaving saveNetworkCommandData");
	}

	/**
	 * The result starts from stHelper.skipCommand, and 2 means skip; custom tests can override it,
	 * and a proceed result of 0 can still become 2 after a timeout.
	 */
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;
		OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip = stHelper.skipCommand(commandMadeFor);

		// This local shadows the field and is cast without a type check, so it assumes the
		// acted-upon object is request data.
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		logger.debug("test isCustomSt:{}", commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}", commandInput.getTestDirection());
		logger.debug("test Scope:{}", commandInput.getTestScope());
		final String errorinsertionDirection = ServiceTestingHelper.errorinsertionDirection;
		logger.debug("errorinsertionDirection : {}", errorinsertionDirection);
		// 2 means the command is skipped
		if (commandInput.isCustomServiceTesting()) {
			// Custom tests skip the A-end retrieval for Bidirectional with scope "line to client"
			// and for UnidirectionalAZ; both are compared ignoring case, and any other combination
			// keeps the skipCommand result.
			if (commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")
					&& commandInput.getTestScope().equalsIgnoreCase("line to client")) {
				logger.debug("Enters to skip since test scope is Line to client");
				shouldSkip = 2;
			} else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
				logger.debug("Enters to Skip A End retrieval Error since test Direction is Uni-AZ");
				shouldSkip = 2;
			}
			if (shouldSkip == 2)
				logger.debug("pssprbsInsertError retInit a end should skip is proceed by skipping");
			else
				logger.debug("pssprbsInsertError retInit a end should proceed");

		}
		// Only a proceed result of 0 is turned into a skip when the request already timed out, so
		// a request marked by the timeout handlers is not retrieved again.
		if (shouldSkip == 0) {
			if (commandInput.isTimedOut())
				shouldSkip = 2;
		}
		return shouldSkip;
	}

	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	@ExtensionPoint
	public List<Object> processResponse(Object response) {
		logger.debug("PSSPRBSErrorMeasurementRetInitACmd processResponse start- commandInput.getConnectionId()={}",
				commandInput.getConnectionId());
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		// Walks the immediate server connections of the request's connection, loads each parent
		// connection and keeps the ids of those whose rate is not 20; the list is only logged
		// here.
		List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(req.getConnectId());
		List<Long> validServerConnIds = new ArrayList<Long>();
		for (int i = 0; i < serverIdListAll.size(); i++) {
			ParentChildTuple parentChildTuple = serverIdListAll.get(i);
			logger.debug("Inside PSSPRBSErrorMeasurementRetInitACmd parent= {} , :: child {}",
					parentChildTuple.getParent(),
					parentChildTuple.getChild());
			Long serverConnId = serverIdListAll.get(i).getParent();
			NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId);

			if (serverConn.getConnRate() != 20)
				validServerConnIds.add(serverConn.getId());
		}

		logger.debug("Inside PSSPRBSErrorMeasurementRetInitACmd validServerConnIds={}, req: {}, req.getRate(): {}",
				validServerConnIds, req, req.getRate());
		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		Map<String, Object> actualResp = cmdResp.getActualResponse();

		// The near-end BBE value is read from the response map and may be null if the key is
		// missing; it is wrapped and published under the test id so other service-testing code can
		// read the A-end count.
		String pssprbsNeRx = (String) actualResp.get("ethernetTestRxNearEndBBE");
		logger.debug("jdoe pssprbsNeRx Resp from NE:{}", pssprbsNeRx);
		AEndPssPrbsErrorData AEndPssPrbsErrorData1 = new AEndPssPrbsErrorData(pssprbsNeRx);
		ServiceTestingHelper.getAENDPSSPRBSERRORMAP().put(req.getTestId(), AEndPssPrbsErrorData1);
		String result = "Pass";
		Timestamp time = stHelper.getCurrentTime();
		stHelper.timeInString(time);
		logger.debug("Inside EthernetIdleMeasRetInitACmd Init Test ID = {}, pssprbsNeRx = {}", req.getTestId(),
				pssprbsNeRx);
		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData)
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		long tpId = req.getSourceTPData().getTpId();
		// The audit log and job are updated only when the request is present, a count came back
		// and the source TP id is non-zero.
		if (commandInput != null && pssprbsNeRx != null && tpId != 0) {
			stValidator.addUAL(this);
			stValidator.updateJOB(req);
		}
		// For the PSSPRBS test signal, compared ignoring case, the A-end command count is reset to
		// 0 after each successful response.
		String testType = commandInput.getSupportedTestSignal();
		if (commandInput != null && testType != null
				&& testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
			logger.debug("PSSPRBSErrorMeasurementRetInitACmd :: getPssprbsErrorAEndCmdCount= {} ",
					commandInput.getPssprbsErrorAEndCmdCount());
			commandInput.setPssprbsErrorAEndCmdCount(0L);
			logger.debug("PSSPRBSErrorMeasurementRetInitACmd :: setCmdCount after reset = {} ",
					commandInput.getPssprbsErrorAEndCmdCount());
		}

		return super.processResponse(response);
	}

	@Override
	protected Object preExecutionProcess() {
		if (commandInput != null) {
			if (commandInput.getConnectId() != 0)
				logger.debug("PSSPRBSErrorMeasurementRetInitACmd::preExecutionProcess");
		}
		// The delay is set from ServiceTestingHelper.errorInterval before the base pre-execution
		// step, so the base class uses it for this run.
		getCommandConfig().delay = ServiceTestingHelper.errorInterval;
		return super.preExecutionProcess();
	}

	@Override
	protected List<Object> processTimeout(Object response) {
		logger.debug("PSSPRBSErrorMeasurementRetInitACmd: processTimeout");
		// Marking the request timed out makes mayIProceedForDoWrite skip it and stops
		// processFailedResponse from writing the end time a second time.
		commandInput.setTimedOut(true);
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);
		// For direction "Both" or "Rx", ignoring case, two rows are written, ERROR_EXPECTED and
		// ERROR_MEASURED, each with value "0" and result "Fail"; any other direction writes no
		// rows.
		if ("Both".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(),
					"ERROR_EXPECTED", "0", ServiceTestingHelper.errorinsertionDirection, time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(),
					"ERROR_MEASURED", "0", ServiceTestingHelper.errorinsertionDirection, time, "Fail");
		} else if ("Rx".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(),
					"ERROR_EXPECTED", "0", ServiceTestingHelper.errorinsertionDirection, time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(),
					"ERROR_MEASURED", "0", ServiceTestingHelper.errorinsertionDirection, time, "Fail");
		}
		// UniDirectional or UnidirectionalZA writes the end time to errorInsertionEndTimeZA; any
		// other direction, for example Bidirectional, writes it to errorInsertionEndTime.
		if (!(commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
				|| commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")))
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorInsertionEndTime",
					timeToString);
		else
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorInsertionEndTimeZA",
					timeToString);

		// The connection id is passed in both id positions, together with the error-insertion
		// timeout message, to mark the test failed.
		stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectId(),
				ServiceTestingHelper.errorinsertionDirection, "errorInsertion",
				ServiceTestingHelper.TIMEOUT_MESSAGE_ERROR_INSERTION, req);

		return super.processTimeout(response);
	}

	@Override
	public void processJobDetailsForTimerExpiry() {
		logger.debug("PSSPRBSErrorMeasurementRetInitACmd: processJobDetailsForTimerExpiry");
		// The flag is set before the task check, so a timer expiry marks the request timed out
		// even when there is no task to record.
		commandInput.setTimedOut(true);
		if ((TaskInfo) getInitialTaskInfo() == null) {
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}
		// A subtask named with the "TimedOut:  " prefix is created under the initial task's
		// handle, its error reason is set, and it is then updated to S_TIMEOUT.
		long taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();
		String prefix = "TimedOut:  ";
		String friendlyName = getFriendlyName();
		commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT,
				prefix + friendlyName, commandStatusToString(2));
		commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_ERROR_INSERTION);
		JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
		commandJobUtil.updateTaskInfo(taskId, computedStatus, null);
	}

	@Override
	public List<Object> processFailedResponse(Object response) {
		logger.debug("PSSPRBSErrorMeasurementRetInitACmd processFailedResponse");
		// The end time is written only when no timeout was recorded, because processTimeout
		// already writes it on that path; in both cases the base class handles the failed
		// response.
		if (!(commandInput.isTimedOut())) {
			Timestamp time = stHelper.getCurrentTime();
			String timeToString = stHelper.timeInString(time);
			ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
			if (!(commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
					|| commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")))
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorInsertionEndTime",
						timeToString);
			else
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorInsertionEndTimeZA",
						timeToString);
		}
		logger.debug("PSSPRBSErrorMeasurementRetInitACmd processFailedResponse ends");
		return super.processFailedResponse(response);
	}

}
