/*
 * Asks the A-end network element for Qmargin minimum, maximum and average, and records the outcome
 * in the service test tables and jobs. processCommandBeforeStoring takes the
 * ServiceTestingRequestData being acted on and targets the command at an adapter named from its
 * source EML domain ID. mayIProceedForDoWrite decides whether delivery is skipped.
 * preExecutionProcess sets the timeout from a measurement frequency and increments a per-signal
 * command counter. processResponse, processTimeout and processFailedResponse each find the request
 * ID among the values of the static request map in ServiceTestingHelper, act on the matching key,
 * and remove that key; they read the commandInput field set before storing.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.nokia.nfmt.event.servicetesting.QmarginEthernetIdleDataOnAEnd;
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
 * Command retrieving the Qmargin values from the A-End.
 */
@Component(value = "com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.QmarginRetInitACmd")
@Scope("prototype")
public class QmarginRetInitACmd extends AbstractCmd {

	private static Logger logger = LoggerFactory.getLogger(QmarginRetInitACmd.class);

	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	NCBrowserJdbcDao connBrowser;

	/**
	 * The request under test. It is assigned in processCommandBeforeStoring and again in
	 * processResponse, and read without a null check by preExecutionProcess, processTimeout,
	 * processJobDetailsForTimerExpiry and processFailedResponse.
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
	public CommandJobUtil commandJobUtil;

	public ConnEventSubscriberPublisher getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(ConnEventSubscriberPublisher subscriber) {
		this.subscriber = subscriber;
	}

	/**
	 * @see AbstractCmd#processCommandBeforeStoring()
	 */
	@Override
	protected void processCommandBeforeStoring() {
		// The cast happens only when the acted-upon object is a ServiceTestingRequestData;
		// otherwise commandInput keeps whatever value it already had.
		OtnObject commandMadeFor = getObjectActedUpon();

		if (commandMadeFor instanceof ServiceTestingRequestData) {

			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}
		logger.debug("QmarginRetInitACmd:: Inside processCommandBeforeStoring {}", commandInput);

		// With no request the method returns early, so no target locator is set for this command.
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("QmarginRetInitACmd :: before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}

	/**
	 * Save the source EML ID in the target
	 *
	 * @param req
	 */
	private void saveNetworkCommandData(ServiceTestingRequestData req) {

		// A new target is built on each call, so any earlier target locator is replaced by
		// setTargetLocator.
		TargetLocatorInfo target = new TargetLocatorInfo();
		// the command runs on EML_<sourceemlid>_SNA
		target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");

		// A null additionalInfo is replaced by an empty insertion-ordered map, so the target
		// carries a map rather than null.
		if (null == target.additionalInfo) {
			target.additionalInfo = new LinkedHashMap<String, String>();
		}

		// Put the target back into the command
		setTargetLocator(target);

		logger.debug("QmarginRetInitACmd :: Leaving saveNetworkCommandData");

	}

	/**
	 * This method is used to determine whether to skip command delivery.
	 *
	 * @return 2 if the command must be skipped, otherwise the value decided by the helper
	 */

	protected int mayIProceedForDoWrite() {
		// The -1 is always overwritten by the helper's decision on the next step.
		int shouldSkip = -1;

		OtnObject commandMadeFor = getObjectActedUpon();

		/*
		 * Initial decision taken by the helper
		 */
		shouldSkip = stHelper.skipCommand(commandMadeFor);

		// This local shadows the field and assumes the acted-upon object is a
		// ServiceTestingRequestData; a different type fails the cast.
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		logger.debug("test isCustomSt:{}", commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}", commandInput.getTestDirection());
		logger.debug("test Scope:{}", commandInput.getTestScope());

		// For custom tests, the direction "UnidirectionalAZ" (case ignored) forces 2, so the A-end
		// measurement is not sent. getTestDirection must be non-null here.
		if (commandInput.isCustomServiceTesting()) {

			if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {

				logger.debug("Enters to Skip A End since test Direction is Uni-AZ");
				shouldSkip = 2;
			}

			if (shouldSkip == 2)
				logger.debug("qmargin retinit a end should skip is proceed by skipping");
			else
				logger.debug("qmargin retinit a end should proceed");
		}

		// A timeout turns the decision into 2 only when the value so far is 0; any other value is
		// kept.
		if (shouldSkip == 0 && commandInput.isTimedOut()) {
			logger.debug("qmargin retinit a end timeout");
			shouldSkip = 2;
		}

		// This Qmargin check runs last and can force 2 whatever was decided before. Non-custom
		// tests ask the helper whether Qmargin was enabled at test start; custom tests read the
		// flag on the request itself.
		if (!commandInput.isCustomServiceTesting()) {
			if (!stHelper.isQMarginEnabledOnTestStart(commandInput)) {

				logger.debug("Skip QmarginRetInitACmd command");
				shouldSkip = 2;
			}
		} else {
			logger.debug("Enters into QmarginInitACmd with custom service:{}", commandInput.isQMarginEnabled());
			if (!commandInput.isQMarginEnabled()) {
				// we should not schedule when not enabled
				logger.debug("Skip QmarginRetInitACmd command");
				shouldSkip = 2;
			}

		}
		// Example: a custom test whose direction is not UnidirectionalAZ, with Qmargin enabled and
		// not timed out, keeps the helper's 0. The same test with Qmargin disabled returns 2.
		return shouldSkip;
	}

	/**
	 * Stores the Qmargin values of the response for the matching request and resets the command count.
	 */
	@Override
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	@ExtensionPoint
	public List<Object> processResponse(final Object response) {
		// Reads the commandInput field, so processCommandBeforeStoring must have set it or this
		// line fails.
		logger.debug("QmarginRetInitACmd processResponse start- commandInput.getConnectionId()={}",
				commandInput.getConnectionId());
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		String respId = cmdResp.getRequestId();
		logger.debug("respId:{}", respId);
		QmarginEthernetIdleDataOnAEnd QmarginEthernetIdleDataOnAEnd1;

		// get the Qmargin values from the response
		Map<String, Object> actualResp = cmdResp.getActualResponse();

		// The three values are read as strings; a missing key yields null.
		String qMarginMin = (String) actualResp.get("serviceTestTunnelQmarginMin");
		String qMarginMax = (String) actualResp.get("serviceTestTunnelQmarginMax");
		String qMarginAvg = (String) actualResp.get("serviceTestTunnelQmarginAvg");

		logger.debug(
				"Inside QmarginRetInitACmd processResponse getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}",
				new Object[] { respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMapForQmargin() });
		// The test signal is read up front because it decides, after matching, which command
		// counter is reset.
		String testType = commandInput.getSupportedTestSignal();

		// The map's values are request IDs. Only a response whose ID is present is processed;
		// everything else only logs before delegating.
		if (ServiceTestingHelper.getTrailIdReqMapForQmargin().containsValue(respId)) {
			/*
			 * Get and fetch the key corresponding to the respId
			 */
			String key = ServiceTestingHelper.getTrailIdReqMapForQmargin().entrySet().stream()
					.filter(entry -> (respId.equals(entry.getValue()))).map(Map.Entry::getKey).findFirst().orElse(null);
			if (key != null) {
				// Keys are split on "_": segment 1 is the connection ID and segment 2 the tp ID.
				// Example: "T_42_7" gives 42 and 7. Non-numeric or missing segments throw.
				String splitter[] = key.split("_");
				Long connId = Long.valueOf(Long.parseLong(splitter[1]));
				long tpId = Long.parseLong(splitter[2]);
				logger.debug("Found the key for respId:{} ", key);

				// The values are stored in a second static map under the same key, overwriting any
				// earlier entry for that key.
				QmarginEthernetIdleDataOnAEnd1 = new QmarginEthernetIdleDataOnAEnd(qMarginMin, qMarginMax, qMarginAvg);
				logger.debug("Key for storing in QmarginEthernetIdleDataOnAEnd:{}", key);
				ServiceTestingHelper.getQMarginEthernetIdleDataonAEnd().put(key, QmarginEthernetIdleDataOnAEnd1);
				logger.debug("QmarginRetInitACmd processResponse 2nd Map size:{}, contents:{}",
						ServiceTestingHelper.getQMarginEthernetIdleDataonAEnd().size(),
						ServiceTestingHelper.getQMarginEthernetIdleDataonAEnd());
				String result = "Pass";
				Timestamp time = stHelper.getCurrentTime();
				String timeToString = stHelper.timeInString(time);

				logger.debug(
						"Inside QmarginRetInitACmd Init Test ID = {}, qMarginMin = {}, qMarginMax = {} , qMarginAvg ={}",
						req.getTestId(), qMarginMin, qMarginMax, qMarginAvg);

				// The field is refreshed from the acted-upon object before it is read below.
				OtnObject commandMadeFor = getObjectActedUpon();
				if (commandMadeFor instanceof ServiceTestingRequestData) {
					commandInput = (ServiceTestingRequestData) getObjectActedUpon();
				}
				logger.debug("QmarginRetInitACmd :: cmdCount= {} ", commandInput.getqMargingAEndEthernetIdleCmdCount());

				// The UAL entry and job update need at least one non-null Qmargin value and a
				// non-zero tp ID. Example: key "T_42_0" still stores the values in the second map
				// but adds no UAL entry and updates no job.
				if (commandInput != null && (qMarginMin != null || qMarginMax != null || qMarginAvg != null)
						&& tpId != 0) {
					logger.debug("adding in UAL and updating Jobs");
					stValidator.addUAL(this);

					stValidator.updateJOB(req);
				}
				/*
				 * Remove the key from map after processing the Response
				 */
				ServiceTestingHelper.getTrailIdReqMapForQmargin().remove(key);
				logger.debug(
						"QmarginRetInitAcmd :: processResponse key removed:{}, getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}",
						key, respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMapForQmargin());
			} // end of if(key!=null)

			// To change the Cmdcount back to zero to start a new ethernet Idle schedule
			if (commandInput != null && testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
				// Runs only when respId was found in the map. It undoes the increments made in
				// preExecutionProcess for EthernetIdle.
				logger.debug("QmarginRetInitACmd :: setCmdCount from = {} ",
						commandInput.getqMargingAEndEthernetIdleCmdCount());
				commandInput.setqMargingAEndEthernetIdleCmdCount(0L);

			}

			// To change the Cmdcount back to zero to start a new PssPrbs schedule
			if (commandInput != null && testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
				// Same reset for PSSPRBS. A signal matching neither constant leaves both counters
				// unchanged.
				logger.debug("QmarginRetInitACmd :: setCmdCount PSSPRBS from = {} ",
						commandInput.getqMargingAEndPssPrbsCmdCount());
				commandInput.setqMargingAEndPssPrbsCmdCount(0L);

			}
		} else {
			// An unmatched response stores nothing and resets no counter; the base class still
			// handles it below.
			logger.debug(
					"Response id not found in first map. Inside QmarginRetInitACmd processResponse getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}",
					new Object[] { respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMapForQmargin() });

		}

		// Base-class response handling always runs, whether or not the ID matched.
		return super.processResponse(response);
	}

	@Override
	protected Object preExecutionProcess() {
		// The signal selects both the timeout source and the counter to increment. A null or
		// unrecognised signal leaves the timeout and both counters as they were.
		String testType = commandInput.getSupportedTestSignal();

		if (testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {

			logger.debug("QmarginRetInitACmd::preExecutionProcess:: CommandCount: {}",
					commandInput.getqMargingAEndEthernetIdleCmdCount());

			if (!commandInput.isCustomServiceTesting()) {

				// Non-custom tests take the helper's BBE measurement frequency; custom tests use
				// the frequency given on the request. Either value is cast to int for the timeout.
				this.getCommandConfig().timeout = (int) (stHelper.getBBEMeasurementFrequency());
			} else {
				this.getCommandConfig().timeout = (int) (commandInput.getEthernetIdleMeasurementFrequency());
			}

			logger.debug("QmarginRetInitACmd ::preExecutionProcess : {} ", this.getCommandConfig().timeout);

			if (commandInput != null) {

				// The count grows by one per execution until a matched response resets it to 0.
				// Example: two executions with no matched response leave it at its prior value
				// plus 2.
				commandInput
						.setqMargingAEndEthernetIdleCmdCount(commandInput.getqMargingAEndEthernetIdleCmdCount() + 1);
			}

		}
		if (testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
			if (commandInput != null) {
				logger.debug("QmarginRetInitACmd::preExecutionProcess:: PSSPRBS CommandCount: {}",
						commandInput.getqMargingAEndPssPrbsCmdCount());
			}

			if (!commandInput.isCustomServiceTesting()) {

				// PSSPRBS uses the BER measurement frequency for non-custom tests, and the
				// request's PRBS frequency for custom tests.
				this.getCommandConfig().timeout = (int) (stHelper.getBERMeasurementFrequency());
			} else {

				this.getCommandConfig().timeout = (int) (commandInput.getPrbsMeasurementFrequency());
			}

			logger.debug("QmarginRetInitACmd ::preExecutionProcess : {} ", this.getCommandConfig().timeout);

			if (commandInput != null) {

				// The PSSPRBS counter follows the same increment-and-reset cycle as the
				// EthernetIdle one.
				commandInput.setqMargingAEndPssPrbsCmdCount(commandInput.getqMargingAEndPssPrbsCmdCount() + 1);
			}
		}

		return super.preExecutionProcess();
	}

	/**
	 * @see AbstractCmd#processTimeout(Object)
	 */
	@Override
	protected List<Object> processTimeout(final Object response) {
		logger.debug("QmarginRetInitACmd: processTimeout");
		// The flag is set before anything else. A later mayIProceedForDoWrite then turns a 0
		// decision into 2, and processFailedResponse records nothing for this request.
		commandInput.setTimedOut(true);
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);
		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		String respId = cmdResp.getRequestId();
		logger.debug(
				"Inside QmarginRetInitACmd processTimeout getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}",
				new Object[] { respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMapForQmargin() });

		// This uses the same request-ID lookup and "_" key split as processResponse.
		if (ServiceTestingHelper.getTrailIdReqMapForQmargin().containsValue(respId)) {

			/*
			 * Get and fetch the key corresponding to the respId
			 */
			String key = ServiceTestingHelper.getTrailIdReqMapForQmargin().entrySet().stream()
					.filter(entry -> (respId.equals(entry.getValue()))).map(Map.Entry::getKey).findFirst().orElse(null);
			if (key != null) {
				logger.debug("Found the key for respId:{} ", key);
				String splitter[] = key.split("_");
				Long trailId = Long.parseLong(splitter[1]);
				long tpId = Long.parseLong(splitter[2]);

				// A timeout writes three Fail rows with value "0" (max, min and avg) in the BBE
				// direction at the current time.
				stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINAENDMAX", "0",
						ServiceTestingHelper.bbeDirection, time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINAENDMIN", "0",
						ServiceTestingHelper.bbeDirection, time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINAENDAVG", "0",
						ServiceTestingHelper.bbeDirection, time, "Fail");
				// The end time is recorded first; then updateTablesWhenTestFails runs with the
				// EthernetIdle signal, the Qmargin timeout message and "QMARGIN".
				stHelper.updateServiceTestResult(req.getTestId(), trailId, "qMarginEndTime", timeToString);
				stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), trailId,
						ServiceTestingHelper.bbeDirection, ServiceTestingHelper.ETHERNETIDLE,
						ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_QMARGIN, "QMARGIN");

				/*
				 * Remove the key from map after processing the Response
				 */
				ServiceTestingHelper.getTrailIdReqMapForQmargin().remove(key);
				logger.debug(
						"QmarginRetInitAcmd :: processTimeout key removed:{}, getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}",
						key, respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMapForQmargin());

			}
		} else {
			// An unmatched timeout writes no rows, although the request is already marked as timed
			// out above.
			logger.debug(
					"Response id not found in first map. Inside QmarginRetInitAcmd processTimeout getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}",
					new Object[] { respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMapForQmargin() });

		}
		// The base-class timeout handling always runs after the local updates.
		return super.processTimeout(response);
	}

	/**
	 * @see AbstractCmd#processJobDetailsForTimerExpiry()
	 */
	@Override
	public void processJobDetailsForTimerExpiry() {
		logger.debug("QmarginRetInitACmd: processJobDetailsForTimerExpiry");
		// Marks the request as timed out, so processFailedResponse records nothing afterwards and
		// mayIProceedForDoWrite turns a 0 decision into 2.
		commandInput.setTimedOut(true);
		TaskInfo initialTaskInfo = (TaskInfo) this.getInitialTaskInfo();
		// Without an initial task there is no handle to attach the timeout subtask to, so job
		// records are left unchanged.
		if (initialTaskInfo == null) {
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}
		// The initial task's handle is used as the ID for the subtask and for both updates below.
		long taskId = ((TaskInfo) this.getInitialTaskInfo()).getHandle();

		String prefix = "TimedOut:  ";
		String friendlyName = this.getFriendlyName();
		// Creates a timeout subtask named with the "TimedOut:  " prefix and the command's friendly
		// name, then sets the EthernetIdle timeout error reason and the S_TIMEOUT state on the
		// same ID.
		commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT,
				prefix + friendlyName, commandStatusToString(2));
		commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE);

		JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
		commandJobUtil.updateTaskInfo(taskId, computedStatus, null);
	}

	/**
	 * Unless the command already timed out, records the Qmargin end time for the failed request and
	 * removes its key from the request map.
	 */

	@Override
	public List<Object> processFailedResponse(Object response) {
		logger.debug("QmarginRetInitACmd processFailedResponse");
		// Nothing is recorded once the request is marked as timed out, whether by processTimeout
		// or by processJobDetailsForTimerExpiry.
		if (!commandInput.isTimedOut()) {
			Timestamp time = stHelper.getCurrentTime();
			String timeToString = stHelper.timeInString(time);
			ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
			BasicCommandResponse cmdResp = (BasicCommandResponse) response;
			String respId = cmdResp.getRequestId();
			logger.debug("respId:{}", respId);
			logger.debug(
					"Inside QmarginRetInitACmd processFailedResponse getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}",
					new Object[] { respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMapForQmargin() });

			if (ServiceTestingHelper.getTrailIdReqMapForQmargin().containsValue(respId)) {

				/*
				 * Get and fetch the key corresponding to the respId
				 */
				String key = ServiceTestingHelper.getTrailIdReqMapForQmargin().entrySet().stream()
						.filter(entry -> (respId.equals(entry.getValue()))).map(Map.Entry::getKey).findFirst()
						.orElse(null);
				if (key != null) {
					String splitter[] = key.split("_");
					Long trailId = Long.parseLong(splitter[1]);
					Long tpId = Long.parseLong(splitter[2]);

					// A failed response records only the Qmargin end time; unlike a timeout, it
					// writes no Fail rows.
					stHelper.updateServiceTestResult(req.getTestId(), trailId, "qMarginEndTime", timeToString);
					/*
					 * Remove the key from map after processing the Response
					 */
					ServiceTestingHelper.getTrailIdReqMapForQmargin().remove(key);
					logger.debug(
							"QmarginRetInitACmd :: processFailedResponse key removed:{}, getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}",
							key, respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMapForQmargin());

				}

			}
		}
		logger.debug("QmarginRetInitACmd processFailedResponse ends");
		// Base-class failure handling runs in every case, including timed-out requests.
		return super.processFailedResponse(response);
	}

}
