/*
 * Runs one FEC UCB measurement step on the A end of a service test, acting on a
 * ServiceTestingRequestData. processCommandBeforeStoring captures the request into commandInput
 * and picks the adapter; mayIProceedForDoWrite decides whether to skip; preExecutionProcess sets
 * the timeout and bumps a per-signal command counter; then exactly one of processResponse,
 * processTimeout or processFailedResponse settles the outcome. All three find their entry in the
 * static ServiceTestingHelper trail-id map by reverse lookup on the response request id, and they
 * remove it when done. Later methods read commandInput, which only processCommandBeforeStoring
 * sets first, so that call has to come first.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.nokia.nfmt.event.servicetesting.FecUcbEthernetIdleDataonAEnd;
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
 * Prototype scope gives each command its own instance, so the commandInput and timed-out state of
 * one test run are not shared with another.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.FecUcbRetInitACmd")
@Scope("prototype")
public class FecUcbRetInitACmd extends AbstractCmd {

	private static Logger logger = LoggerFactory.getLogger(FecUcbRetInitACmd.class);

	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	NCBrowserJdbcDao connBrowser;

	/**
	 * Request this command acts on; its timed-out flag links the timeout path to
	 * mayIProceedForDoWrite and processFailedResponse, and its counters link preExecutionProcess
	 * to processResponse.
	 */
	private ServiceTestingRequestData commandInput;

	@Autowired
	private ServiceTestingValidator stValidator;

	@Autowired
	private ConnectionBrowserDAO connBrowserDao;

	@Autowired
	@Qualifier("connectionEventPublisher")
	ConnEventSubscriberPublisher subscriber;

	public ConnEventSubscriberPublisher getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(ConnEventSubscriberPublisher subscriber) {
		this.subscriber = subscriber;
	}

	@Autowired
	private ServiceTestingHelper stHelper;

	@Autowired
	@Qualifier("CommandJobUtil")
	public CommandJobUtil commandJobUtil;

	@Override
	protected void processCommandBeforeStoring() {

		// Only a ServiceTestingRequestData is captured; any other object leaves commandInput null,
		// so the error is logged and no target locator is set.
		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		saveNetworkCommandData(commandInput);
	}

	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();
		// For a source EML domain id of 7 this gives "EML_7_SNA"; the "%s" format returns the
		// concatenated string unchanged.
		target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
		// A fresh LinkedHashMap guarantees a non-null, insertion-ordered map for anything added to
		// the locator later.
		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<>();
		}
		setTargetLocator(target);

	}

	/**
	 * Returns stHelper.skipCommand's code, forced to 2 (skip) in some cases. For a custom test it
	 * is 2 if either shared helper direction is "Tx" (any case), otherwise 2 for a
	 * "UnidirectionalAZ" test direction. For an on-demand test the helper's code is kept. For
	 * example, a custom test with berDirection "tx" skips whatever its test direction is.
	 */
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;

		OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip = stHelper.skipCommand(commandMadeFor);
		// This cast is unchecked, unlike the one in processCommandBeforeStoring, so the acted-upon
		// object must be a request here.
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		logger.debug("test isCustomSt:{}", commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}", commandInput.getTestDirection());
		logger.debug("test Scope:{}", commandInput.getTestScope());
		// These are static helper fields, so the directions are read from state shared by every
		// command, not from this request.
		String bbeDirection = ServiceTestingHelper.bbeDirection;
		String berDirection = ServiceTestingHelper.customberDirection;
		logger.debug("bbeDirection,berDirection:{}{}", bbeDirection, berDirection);
		if (commandInput.isCustomServiceTesting()) {
			if ((berDirection != null && berDirection.equalsIgnoreCase("Tx"))
					|| (bbeDirection != null && bbeDirection.equalsIgnoreCase("Tx"))) {
				shouldSkip = 2;
			} else {
				if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
					logger.debug("Enters to Skip A End since test Direction is Uni-AZ");
					shouldSkip = 2;
				}
				if (shouldSkip == 2) {
					logger.debug("fecucb retinit a end should skip is proceed by skipping");
				} else {
					logger.debug("fecucs retinit a end should proceed");

				}
			}
		}
		// Only a 0 result becomes a skip once the request has timed out; other codes pass through
		// unchanged.
		if (shouldSkip == 0 && (commandInput.isTimedOut())) {
			logger.debug("fecucs retinit a end timedout");
			shouldSkip = 2;
		}
		return shouldSkip;

	}

	@Override
	@Transactional(value = "otnAsonTransactionManager", readOnly = false)
	@ExtensionPoint
	public List<Object> processResponse(Object response) {
		logger.debug("FecUcbRetInitACmd processResponse start- commandInput.getConnectionId()={}",
				commandInput.getConnectionId());
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		String respId = cmdResp.getRequestId();
		logger.debug("respId:{}", respId);
		Map<String, Object> actualResp = cmdResp.getActualResponse();
		// Null when the response has no Rx FEC UCB value; it is stored as-is in the per-key data
		// below.
		String fecUcbRx = (String) actualResp.get("serviceTestTunnelRxFECUCB");
		long fecUcbThreshold = 0;
		logger.debug("Enters into FecUcbRetInitACmd is customservice:{}", commandInput.isCustomServiceTesting());

		// On-demand tests use the helper's global threshold; custom tests use the threshold
		// carried on the request.
		if (!commandInput.isCustomServiceTesting()) {
			fecUcbThreshold = stHelper.getFECUCBThreshold();
			logger.debug("ondemand fecUcbThreshold:{}", fecUcbThreshold);

		} else {
			fecUcbThreshold = commandInput.getFailureThresholdForFEC_UCB();
			logger.debug("custom fecUcbThreshold:{}", fecUcbThreshold);

		}

		logger.debug(
				"Inside FecUcbRetInitACmd processResponse getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",
				respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());

		if (ServiceTestingHelper.getTrailIdReqMap().containsValue(respId)) {

			// Reverse lookup: the first key whose mapped request id equals respId, in the map's
			// iteration order.
			String key = ServiceTestingHelper.getTrailIdReqMap().entrySet().stream()
					.filter(entry -> respId.equals(entry.getValue())).map(Map.Entry::getKey).findFirst().orElse(null);

			if (key != null) {
				logger.debug("Found the key for respId:{} ", key);

				FecUcbEthernetIdleDataonAEnd fecUcbEthernetIdleData = new FecUcbEthernetIdleDataonAEnd(fecUcbRx,
						fecUcbThreshold);

				logger.debug("Begin getFecUcbEthernetIdleDataonAEnd for requestid: {}, connectionid: {}, Fecucb Second Map: {}",
						respId, req.getConnectId(), ServiceTestingHelper.getFecUcbEthernetIdleDataonAEnd());

				logger.debug("Key for storing in FecUcbEthernetIdleDataonAEnd:{}", key);
				// Put replaces any earlier A-end result stored for the same key.
				ServiceTestingHelper.getFecUcbEthernetIdleDataonAEnd().put(key, fecUcbEthernetIdleData);
				logger.debug("FecUcbRetInitACmd processResponse Second Map size:{}, contents:{}",
						(ServiceTestingHelper.getFecUcbEthernetIdleDataonAEnd()).size(),
						ServiceTestingHelper.getFecUcbEthernetIdleDataonAEnd());

				String result = "Pass";
				Timestamp time = stHelper.getCurrentTime();
				String timeToString = stHelper.timeInString(time);
				logger.debug("Inside FecUcbRetInitACmd Init Test ID = {}, fecUcbRx = {}, fecUcbThreshold = {}",
						req.getTestId(), fecUcbRx, fecUcbThreshold);
				OtnObject commandMadeFor = getObjectActedUpon();
				if (commandMadeFor instanceof ServiceTestingRequestData) {
					commandInput = (ServiceTestingRequestData) getObjectActedUpon();
				}
				logger.debug("FecUcbRetInitACmd :: cmdCount= {} ", commandInput.getfecUcbEthernetIdleCmdCount());

				// The UAL entry and job update happen only if there is an Rx value or a nonzero
				// threshold; with no Rx value and a threshold of 0 both are skipped.
				if (commandInput != null && (fecUcbRx != null || fecUcbThreshold != 0)) {
					logger.debug("adding in UAL and updating Jobs");
					stValidator.addUAL(this);
					stValidator.updateJOB(req);
				}

				// Removing the key means a later timeout or failed response with the same request
				// id finds nothing and records nothing more.
				ServiceTestingHelper.getTrailIdReqMap().remove(key);
				logger.debug(
						"FecUcbRetInitACmd :: processResponse key removed:{}, getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",
						key, respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());

			}
			// The counter reset runs whenever respId was in the map, even if no key matched, and
			// it undoes the increment done in preExecutionProcess for the same signal type.
			String testType = commandInput.getSupportedTestSignal();
			if ((testType != null)
					&& testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
				if (commandInput != null) {
					logger.debug("FecUcbRetInitACmd :: setCmdCount from = {} ",
							commandInput.getfecUcbEthernetIdleCmdCount());
					commandInput.setfecUcbEthernetIdleCmdCount(0);
				}

			}
			if ((testType != null)
					&& testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
				if (commandInput != null) {
					logger.debug("FecUcbRetInitACmd :: setCmdCount PSSPRBS from = {} ",
							commandInput.getFecUcbAEndPssPrbsCmdCount());
					commandInput.setFecUcbAEndPssPrbsCmdCount(0);
				}

			}
		} else {
			logger.debug(
					"Response id not found in first map. Inside FecUcbRetInitACmd processResponse getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",
					respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());
		}

		// The base class finishes processing the response after the shared maps and job state are
		// updated.
		return super.processResponse(response);
	}

	/**
	 * For Ethernet-idle or PSS PRBS signals, sets the command timeout from the matching
	 * measurement frequency (helper value on demand, request value for custom tests) and
	 * increments that signal's counter. Any other signal type leaves both unchanged.
	 */
	@Override
	protected Object preExecutionProcess() {
		String testType = commandInput.getSupportedTestSignal();
		if (testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {

			logger.debug("FecUcbRetInitACmd::preExecutionProcess:: CommandCount: {}",
					commandInput.getfecUcbEthernetIdleCmdCount());

			if (!commandInput.isCustomServiceTesting()) {
				// The cast narrows the frequency to int, and the "+ 0" leaves the value unchanged.
				this.getCommandConfig().timeout = (int) stHelper.getBBEMeasurementFrequency() + 0;
			} else {
				this.getCommandConfig().timeout = (int) commandInput.getEthernetIdleMeasurementFrequency() + 0;
			}
			logger.debug("FecUcbRetInitACmd ::preExecutionProcess : {} ", this.getCommandConfig().timeout);
			if(commandInput != null)
				{
				commandInput.setfecUcbEthernetIdleCmdCount(commandInput.getfecUcbEthernetIdleCmdCount() + 1);
				}
		}
		if (testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
			if (commandInput != null) {

				logger.debug("FecUcbRetInitACmd::preExecutionProcess:: CommandCount PSSPRBS: {}",
						commandInput.getFecUcbAEndPssPrbsCmdCount());

			}
			if (!commandInput.isCustomServiceTesting()) {
				// PRBS uses the BER measurement frequency where Ethernet idle uses the BBE one.
				this.getCommandConfig().timeout = (int) stHelper.getBERMeasurementFrequency() + 0;
			} else {
				this.getCommandConfig().timeout = (int) commandInput.getPrbsMeasurementFrequency() + 0;
			}
			logger.debug("FecUcbRetInitACmd ::preExecutionProcess PSSPRBS: {} ", this.getCommandConfig().timeout);
			if(commandInput != null)
			{
				commandInput.setFecUcbAEndPssPrbsCmdCount(commandInput.getFecUcbAEndPssPrbsCmdCount() + 1);
			}

		}
		return super.preExecutionProcess();
	}

	/**
	 * Records a failed FEC UCB result for the trail whose map entry matches the response, then
	 * removes that entry.
	 */
	@Override
	protected List<Object> processTimeout(Object response) {
		logger.debug("FecUcbRetInitACmd: processTimeout");
		// Set first, so that a later mayIProceedForDoWrite skips and processFailedResponse does no
		// bookkeeping.
		commandInput.setTimedOut(true);
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);

		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		String respId = cmdResp.getRequestId();
		logger.debug(
				"Inside FecUcbRetInitACmd processTimeout getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",
				respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());
		if (ServiceTestingHelper.getTrailIdReqMap().containsValue(respId)) {

			String key = ServiceTestingHelper.getTrailIdReqMap().entrySet().stream()
					.filter(entry -> respId.equals(entry.getValue())).map(Map.Entry::getKey).findFirst().orElse(null);

			if (key != null) {
				logger.debug("Found the key for respId:{} ", key);
				// trail id and TP id are the second and third "_"-separated parts of the key
				String[] splitter = key.split("_");
				// For a key "X_12_34" this gives trailId 12 and tpId 34; a non-numeric or missing
				// part throws here before anything is recorded.
				Long trailId = Long.parseLong(splitter[1]);
				long tpId = Long.parseLong(splitter[2]);

				// Both and Rx insert the same fail row with a value of "0"; Tx inserts none, but
				// the end time and failure updates below still run.
				if ("Both".equalsIgnoreCase(commandInput.getDirection())) {
					stHelper.insertServiceTestData(req.getTestId(), trailId, tpId,
							"FECUCBAENDRX", "0",
							ServiceTestingHelper.bbeDirection, time, "Fail");

				} else if ("Rx".equalsIgnoreCase(commandInput.getDirection())) {
					stHelper.insertServiceTestData(req.getTestId(), trailId, tpId,
							"FECUCBAENDRX", "0",
							ServiceTestingHelper.bbeDirection, time, "Fail");
				} else if ("Tx".equalsIgnoreCase(commandInput.getDirection())) {
				}

				stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbEndTime", timeToString);

				// Marks the test failed with the Ethernet-idle FEC UCB timeout message, using the
				// shared BBE direction.
				stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), trailId,
						ServiceTestingHelper.bbeDirection, ServiceTestingHelper.ETHERNETIDLE,
						ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_FEC_UCB, "FECUCB");

				ServiceTestingHelper.getTrailIdReqMap().remove(key);

				logger.debug(
						"FecUcbRetInitACmd :: processTimeout key removed:{}, getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",
						key, respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());
			}
		} else {
			logger.debug(
					"Response id not found in first map. Inside FecUcbRetInitACmd processTimeout getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",
					respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());
		}

		return super.processTimeout(response);
	}

	/**
	 * Also marks the request timed out, then records a timed-out subtask under the initial task's
	 * handle, named with the "TimedOut:  " prefix. It sets the timeout error reason and the
	 * S_TIMEOUT state. Without an initial task, only the flag is set.
	 */
	@Override
	public void processJobDetailsForTimerExpiry() {
		
		logger.debug("FecUcbRetInitACmd: processJobDetailsForTimerExpiry");
		commandInput.setTimedOut(true);

		TaskInfo jobInfo = (TaskInfo) getInitialTaskInfo();
		if (jobInfo == null) {
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}

		long taskId = jobInfo.getHandle();

		String prefix = "TimedOut:  ";
		String friendlyName = this.getFriendlyName();
		JOB_LIST_DB_ENUMS.TASK_TYPE taskType = JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK;

		commandJobUtil.createTaskInfo(taskId, taskType, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix + friendlyName,
				commandStatusToString(2));
		// save error reason
		commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_FEC_UCB);

		JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
		commandJobUtil.updateTaskInfo(taskId, computedStatus, null);

	}

	/**
	 * Does nothing extra once the request has timed out, because the timeout path has already
	 * written the end time and removed the map entry.
	 */
	@Override
	public List<Object> processFailedResponse(Object response) {
		logger.debug("FecUcbRetInitACmd processFailedResponse");
		if (!commandInput.isTimedOut()) {
			Timestamp time = stHelper.getCurrentTime();
			String timeToString = stHelper.timeInString(time);
			ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();

			BasicCommandResponse cmdResp = (BasicCommandResponse) response;
			String respId = cmdResp.getRequestId();
			logger.debug("respId:{}", respId);
			logger.debug(
					"Inside FecUcbRetInitACmd processFailedResponse getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",
					respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());
			if (ServiceTestingHelper.getTrailIdReqMap().containsValue(respId)) {

				String key = ServiceTestingHelper.getTrailIdReqMap().entrySet().stream()
						.filter(entry -> respId.equals(entry.getValue())).map(Map.Entry::getKey).findFirst()
						.orElse(null);

				if (key != null) {
					String[] splitter = key.split("_");
					Long trailId = Long.parseLong(splitter[1]);
					long tpId = Long.parseLong(splitter[2]);

					// On failure only the end time is written; unlike a timeout, no fail row or
					// failure-table update is made here.
					stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbEndTime", timeToString);

					ServiceTestingHelper.getTrailIdReqMap().remove(key);

					logger.debug(
							"FecUcbRetInitACmd :: processFailedResponse key removed:{}, getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",
							key, respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());
				}
			}
		}
		logger.debug("FecUcbRetInitACmd processFailedResponse ends");
		return super.processFailedResponse(response);

	}

}
