/*
 * Runs one latency (delay) measurement retrieval for a service test and records the outcome
 * against the connection and its test. processCommandBeforeStoring captures the request and points
 * the command at the source EML adapter, and preExecutionProcess sets the command timeout from the
 * measurement frequency. The outcome then arrives through processResponse, processTimeout or
 * processFailedResponse. Each of these three bumps the latency counter held in commandInput,
 * writes a latency result row, writes the start time on the first count and the end time on the
 * count equal to latencyMaxRetries. The timeout flag lets processFailedResponse skip a second
 * count after a timeout for the same measurement.
 */
package com.nokia.nfmt.event.servicetesting.latencymeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.nokia.nfmt.event.latencyMeasurement.LatencyMeasurementUtil;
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

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Latency measurement retrieve command, which retrieves delay measurement
 * results from the EML and stores them as service testing results.
 * 
 */
@Component(value = "com.nokia.nfmt.event.servicetesting.latencymeasurement.LatencyMeasurementRetrieveCmd")
@Scope(value = "prototype")
public class LatencyMeasurementRetrieveCmd extends AbstractCmd {

	private static Logger logger = LoggerFactory.getLogger(LatencyMeasurementRetrieveCmd.class);

	/**
	 * Request being measured; it also carries the latency counter shared by the response, timeout
	 * and failure callbacks, so they rely on it being set before they run.
	 */
	private ServiceTestingRequestData commandInput;

	@Autowired
	NCBrowserJdbcDao connBrowser;

	@Autowired
	@Qualifier("connectionEventPublisher")
	ConnEventSubscriberPublisher subscriber;

	@Autowired
	CommandJobUtil commandJobUtil;

	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired
	private ConnectionBrowserDAO connBrowserDao;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	private ServiceTestingHelper stHelper;

	@Autowired
	private ServiceTestingValidator stValidator;

	@Autowired
	private LatencyMeasurementUtil latencyUtil;

	/**
	 * Set by processTimeout and cleared by processFailedResponse, so a failed response that
	 * follows a timeout is not counted twice.
	 */
	private boolean isCurrentMeasurementTimedOut = false;

	public ConnEventSubscriberPublisher getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(ConnEventSubscriberPublisher subscriber) {
		this.subscriber = subscriber;
	}

	@Override
	public void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			// A request of any other type leaves commandInput unchanged, and if it is still null
			// nothing is routed.
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}
		logger.debug("LatencyMeasurementRetrieveCmdST:: Inside processCommandBeforeStoring{}", commandInput);
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}

	/**
	 * Sets the adapter name from the source EML domain id; for example, a domain id of 5 gives
	 * "EML_5_SNA". The additional-info map is created empty only when absent, so the locator
	 * always carries a non-null map.
	 */
	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();
		target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");

		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<String, String>();
		}
		setTargetLocator(target);
		logger.debug("Leaving saveNetworkCommandData");
	}

	@Override
	@Transactional(value = "otnAsonTransactionManager", readOnly = false)
	@ExtensionPoint
	public List<Object> processResponse(Object response) {
		// get the immediate server connections
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		// Takes the parent of each tuple as a server connection id and keeps the ids whose
		// connection rate is not 20.
		List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(req.getConnectId());
		List<Long> validServerConnIds = new ArrayList<Long>();
		Long serverConnId;
		NetworkConnection serverConn;
		for (int i = 0; i < serverIdListAll.size(); ++i) {
			// get the connection id.
			ParentChildTuple parentChildTuple = serverIdListAll.get(i);
			logger.debug("Inside LatencyMeasurementRetrieveCmd parent={} :: child{}", parentChildTuple.getParent(),
					parentChildTuple.getChild());
			serverConnId = serverIdListAll.get(i).getParent();
			// server connections with conn rate 20 are not collected
			serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId);

			if (serverConn.getConnRate() != 20) {
				// Valid server connection
				validServerConnIds.add(serverConn.getId());
			}
		}
		logger.debug("Inside RetrieveCmdST.processResponse() isNotSupported=={} isDMF=={} connectionId = {}",
				req.isNotSupported(), req.isDMF(), commandInput.getConnectionId());
		// Unsupported or DMF requests skip response parsing and record status "NOT SUPPORTED" with
		// value "0" and an empty timestamp as a non-protection value.
		if (req.isNotSupported() || req.isDMF()) {
			stValidator.addUAL(this);
			insertOrUpdateLatencyParams("NOT SUPPORTED", "0", "", commandInput.getConnectId(), false);
		} else {
			logger.debug("LatencyMeasurementRetrieveCmdST:: Inside processResponse");
			BasicCommandResponse cmdResp = (BasicCommandResponse) response;
			Map<String, Object> actualResp = cmdResp.getActualResponse();
			String dmStatus = (String) actualResp.get("dmStatus");
			String dmValue = (String) actualResp.get("dmValue");
			String dmTimeStamp = (String) actualResp.get("dmTimestamp");
			String dmScheme = (String) actualResp.get("dmScheme");
			String dmParam = "dmValue";

			OtnObject commandMadeFor = getObjectActedUpon();
			if (commandMadeFor instanceof ServiceTestingRequestData) {
				commandInput = (ServiceTestingRequestData) getObjectActedUpon();
			}
			logger.debug(
					"LatencyMeasurementRetrieveCmd:: dmStatus={} dmValue = {} dmTimeStamp:{} dmScheme:{} connectionId= {}",
					dmStatus, dmValue, dmTimeStamp, dmScheme, commandInput.getConnectionId());

			// A failure status overrides whatever value came back. For example, status
			// "Terminated" with value "12" becomes FAILED.
			dmValue = getDMValue(dmStatus, dmValue);
			Timestamp time = stHelper.getCurrentTime();
			String timeToString = stHelper.timeInString(time);

			long tpId = req.getSourceTPData().getTpId();
			logger.debug("time is :: {} code for DB updation", time);
			// The counter is incremented before the checks below, so the first response for a test
			// makes it 1.
			commandInput.setLatencyCmdCount(commandInput.getLatencyCmdCount() + 1);

			// Runs after getDMValue, so only a non-failure status can turn "-1" into "NA"; a
			// failed status keeps FAILED even if the value was "-1".
			if (null != dmValue && dmValue.equalsIgnoreCase("-1")) {
				dmValue = "NA";
			}

			// Store latency test result
			stHelper.insertLatencyTestResult(req.getTestId(), req.getConnectId(), tpId, dmValue, time);
			logger.debug("Init value:{}", commandInput.getLatencyCmdCount().intValue());
			logger.debug("latencyMaxRetries:{}", ServiceTestingHelper.latencyMaxRetries);
			// Updating Service test result for Latency Start time on first retry
			if (commandInput.getLatencyCmdCount() == 1) {
				logger.debug("commandInput.getLatencyCmdCount() == 1");
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "latencyStartTime",
						timeToString);
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "latencyEndTime",
						ServiceTestingHelper.INPROGRESS);
			}

			// Connection parameters are written only on the count equal to latencyMaxRetries. For
			// example, with a limit of 3, the first two responses add result rows and only the
			// third publishes dmValue, dmStatus, dmTimestamp and dmScheme.
			if (commandInput.getLatencyCmdCount().intValue() == ServiceTestingHelper.latencyMaxRetries) {
				// Updating Service test result for Latency End time on final
				// retry
				logger.debug("End latency time");
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "latencyEndTime", timeToString);

				// On an OPSB connection whose stored protection test id equals this test id, the
				// value goes to dmValueProtection instead of dmValue. A non-numeric stored id
				// makes Long.valueOf throw NumberFormatException.
				if (req.isOPSBConnection()) {
					String protTestId = stHelper.getConnectionParameterValue(req.getConnectId(),
							ServiceTestingHelper.PROT_TEST_ID);
					if ((!StringUtils.isEmpty(protTestId)) && (req.getTestId().equals(Long.valueOf(protTestId)))) {
						dmParam = "dmValueProtection";
						logger.debug("Updating dmValueProtection param : {} value : {} ", dmParam, dmValue);
					}
				}
				logger.debug("Updating dmValue param : {} value : {} ", dmParam, dmValue);
				stHelper.updateConnectionParameterValue(req.getConnectId(), dmParam, dmValue);
				stHelper.updateConnectionParameterValue(req.getConnectId(), "dmStatus", dmStatus);
				stHelper.updateConnectionParameterValue(req.getConnectId(), "dmTimestamp", dmTimeStamp);
				stHelper.updateConnectionParameterValue(req.getConnectId(), "dmScheme", dmScheme);

				req.setAreAllLatencyTimedout(false);
			}
			// The match is case-insensitive. A FAILED value marks this task S_FAILED with a fixed
			// reason and sets the parent task status to the FAILURE ordinal, while any other value
			// clears the all-timed-out flag and updates the job through the validator.
			if (ServiceTestingHelper.FAILED.equalsIgnoreCase(dmValue)) {
				TaskInfo taskInfo = (TaskInfo) getInitialTaskInfo();
				String taskDetails = "Latency retrieval failed";
				String errorReason = "Please check active alarm on servers or if the selected card supports delay measurement"
						+ " or response from Network element has timed-out, check status in jobs ";
				commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
				commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
				commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),
						JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());

				stValidator.addUAL(this);
			} else {
				req.setAreAllLatencyTimedout(false);
				stValidator.addUAL(this);
				stValidator.updateJOB(req);
			}
		}
		return super.processResponse(response);
	}

	/**
	 * Writes the latency attributes first and then publishes an event for the connection, so
	 * anything notified by the event can read the new values.
	 */
	public void insertOrUpdateLatencyParams(final String dmStatus, final String dmValue, final String dmTimeStamp,
			final Long connectionId, final boolean isProtectionLegValue) {
		latencyUtil.updateLatencyAttributes(dmStatus, dmValue, dmTimeStamp, connectionId, isProtectionLegValue);
		subscriber.handleEvent(connectionId);
	}

	/**
	 * Maps failure statuses of the retrieve response to a FAILED value
	 * 
	 * @return dmValueNew
	 */
	private String getDMValue(String dmStatus, String dmValue) {
		String dmValueNew = dmValue;
		// Five statuses count as failure, compared case-insensitively: Invalid, NotAvailable,
		// terminated, FAILED and UNAVAILABLE. A null or any other status returns the value
		// unchanged, including null.
		if (dmStatus != null && (dmStatus.equalsIgnoreCase("Invalid") || dmStatus.equalsIgnoreCase("NotAvailable")
				|| dmStatus.equalsIgnoreCase("terminated") || dmStatus.equalsIgnoreCase("FAILED")
				|| dmStatus.equalsIgnoreCase("UNAVAILABLE"))) {
			dmValueNew = ServiceTestingHelper.FAILED;
		}
		return dmValueNew;
	}

	/**
	 * Returns the helper's skip code, except that a code of 0 becomes 2 when the request asks to
	 * skip latency. Any other code passes through unchanged, and commandInput must be non-null
	 * here.
	 */
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;

		OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip = stHelper.skipCommand(commandMadeFor);
		if (shouldSkip == 0 && commandInput.isSkipLatency()) {
			shouldSkip = 2;
		}
		return shouldSkip;
	}

	@Override
	protected List<Object> processTimeout(final Object response) {
		logger.debug("LatencyMeasurementRetrieveCmdST processTimeout {}", isCurrentMeasurementTimedOut);

		// Marks this measurement as timed out so that a later processFailedResponse does not count
		// it again.
		isCurrentMeasurementTimedOut = true;
		commandInput.setLatencyCmdCount(commandInput.getLatencyCmdCount() + 1);
		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);
		// Store latency test result
		stHelper.insertLatencyTestResult(commandInput.getTestId(), commandInput.getConnectId(),
				commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.FAILED, time);
		if (commandInput.getLatencyCmdCount() == 1) {
			// Updating Service test result for Latency Start time on first retry
			stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "latencyStartTime",
					timeToString);
			stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "latencyEndTime",
					ServiceTestingHelper.INPROGRESS);
		}
		// On the final count, a timeout also closes the end time and sets test status, OLC state
		// and the testStatus result to SUCCESS.
		if (commandInput.getLatencyCmdCount().intValue() == ServiceTestingHelper.latencyMaxRetries) {
			stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "latencyEndTime",
					timeToString);
			stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(),
					ServiceTestingHelper.SUCCESS);
			stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(),
					ServiceTestingHelper.SUCCESS);
			stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "testStatus",
					ServiceTestingHelper.SUCCESS);
		}

		return super.processTimeout(response);
	}

	@Override
	public void processJobDetailsForTimerExpiry() {
		logger.debug("LatencyMeasurementRetrieveCmdST: processJobDetailsForTimerExpiry");

		// Without an initial task, no timeout subtask can be attached, so the method returns
		// without touching the job records.
		if ((TaskInfo) getInitialTaskInfo() == null) {
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}
		long taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();

		String prefix = "TimedOut:  ";
		String friendlyName = getFriendlyName();

		// Adds a timeout subtask under the initial task, named with the "TimedOut:  " prefix plus
		// the friendly name, then sets its error reason and its S_TIMEOUT state.
		commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
				JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix + friendlyName,
				commandStatusToString(2));
		commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_LATENCY);
		JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
		commandJobUtil.updateTaskInfo(taskId, computedStatus, null);
	}

	@Override
	protected Object preExecutionProcess() {
		logger.debug("LatencyMeasurementRetrieveCmdST preExecutionProcess :");
		// Custom service tests use the request's own frequency and the others use the helper's
		// global value. The long is cast to int, which keeps only its low 32 bits.
		if (commandInput.isCustomServiceTesting()) {
			getCommandConfig().timeout = (int) commandInput.getLatencyMeasurementFrequency();
		} else {
			getCommandConfig().timeout = (int) stHelper.getLatencyMeasurementFrequency();
		}
		return super.preExecutionProcess();
	}

	@Override
	public List<Object> processFailedResponse(final Object response) {

		logger.debug("LatencyMeasurementRetrieveCmdST processFailedResponse {}", isCurrentMeasurementTimedOut);

		// When processTimeout already ran for this measurement, the count, result row and time
		// updates are skipped here. Otherwise they follow the same first-count and final-count
		// rules as a timeout, without changing the test status.
		if (!isCurrentMeasurementTimedOut) {
			commandInput.setLatencyCmdCount(commandInput.getLatencyCmdCount() + 1);
			Timestamp time = stHelper.getCurrentTime();
			String timeToString = stHelper.timeInString(time);
			// Store latency test result

			stHelper.insertLatencyTestResult(commandInput.getTestId(), commandInput.getConnectId(),
					commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.FAILED, time);

			if (commandInput.getLatencyCmdCount() == 1) {
				// Updating Service test result for Latency Start time on first retry
				stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(),
						"latencyStartTime", timeToString);
				stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(),
						"latencyEndTime", ServiceTestingHelper.INPROGRESS);
			}
			if (commandInput.getLatencyCmdCount().intValue() == ServiceTestingHelper.latencyMaxRetries) {
				stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(),
						"latencyEndTime", timeToString);
			}
		}
		// Cleared in both cases so that the next measurement starts with the flag off.
		isCurrentMeasurementTimedOut = false;
		return super.processFailedResponse(response);
	}
}
