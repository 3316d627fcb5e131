/*
 * Runs the "A-Z" direction of a bit-error measurement as a device command and records its readings
 * in service-test tables. Before storing, the request is captured into commandInput and the target
 * adapter name is built from the sink domain id. Before each execution the run counter is raised,
 * and on the first run start and in-progress markers are written. A response is checked against
 * the failure threshold and saved as three rows, while the timeout and failure paths save
 * zero-valued failing rows instead. The request's timedOut flag links the timeout, timer-expiry
 * and failure handlers with the write check.
 */
package com.nokia.nfmt.event.servicetesting.prbsmeasurement;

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

@Component("com.nokia.nfmt.event.servicetesting.prbsmeasurement.PRBSMeasurementBitErrorAZCmd")
@Scope("prototype")
public class PRBSMeasurementBitErrorAZCmd extends AbstractCmd {
	private static Logger logger = LoggerFactory
			.getLogger(PRBSMeasurementBitErrorAZCmd.class);

	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	NCBrowserJdbcDao connBrowser;
	/**
	 * Request set in processCommandBeforeStoring and read by every later hook; with prototype
	 * scope each command instance holds its own request.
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

		// The cast happens only when the acted-upon object is a ServiceTestingRequestData;
		// otherwise commandInput keeps its earlier value, which can be null, and no target locator
		// is stored.
		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData)
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();

		logger.debug("PRBSMeasurementBitErrorAZCmd:: Inside processCommandBeforeStoring{}",
				commandInput);

		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("PRBSMeasurementBitErrorAZCmd :: before saveNetworkCommandData");

		saveNetworkCommandData(commandInput);
	}

	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();
		// For a sink domain id of 5 the adapter name becomes "EML_5_SNA".
		target.adapterName = String.format("%s", "EML_"
				+ req.getSinkEmlDomId() + "_SNA");
		// Gives the locator an empty ordered map so that later readers of additionalInfo get a map
		// rather than null.
		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<>();
		}
		setTargetLocator(target);
		logger.debug("PRBSMeasurementBitErrorAZCmd :: Leaving saveNetworkCommandData");
	}

	/**
	 * Returns the helper's skip code unchanged, except that a result of 0 becomes 2 once the
	 * request has been marked timed out. This lets a timed-out measurement stop later writes.
	 */
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;
		OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip = stHelper.skipCommand(commandMadeFor);
		if (shouldSkip == 0) {
			if (commandInput.isTimedOut()) {
				shouldSkip = 2;
			}
		}
		return shouldSkip;
	}

	@Override
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	@ExtensionPoint
	public List<Object> processResponse(Object response) {

		logger.debug(
				"PRBSMeasurementBitErrorAZCmd processResponse start- commandInput.getConnectionId()={}",
				commandInput.getConnectionId());

		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		List<ParentChildTuple> serverIdListAll = connBrowserDao
				.getImmediateServerConnectionIdMap(req.getConnectId());

		List<Long> validServerConnIds = new ArrayList<Long>();

		for (int i = 0; i < serverIdListAll.size(); i++) {
			ParentChildTuple parentChildTuple =  serverIdListAll.get(i);
			logger.debug("Inside PRBSMeasurementBitErrorAZCmd parent={} :: child{}",parentChildTuple.getParent(),parentChildTuple.getChild());
			Long serverConnId = serverIdListAll.get(i).getParent();
			NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId);
			if (serverConn.getConnRate() != 20)
				validServerConnIds.add(serverConn.getId());
		}

		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		Map<String, Object> actualResp = cmdResp.getActualResponse();

		// The three readings are read from the response map as strings under their device keys,
		// and any of them can be null if the key is absent.
		String bitError = (String) actualResp.get("prbsBitError");

		String bitErrorRate = (String) actualResp.get("prbsErrorRate");

		String testLockTime = (String) actualResp.get("prbsTestTime");

		String result = "Pass";

		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);

		// The helper compares the reported rate against the configured failure threshold. If it is
		// exceeded, the result becomes "Fail", the helper's threshold tables are updated, and the
		// connection's TESTSTATUSAZ parameter is set to the maintenance value.
		boolean berExceeds = stHelper.berExceedsThreshold(
				stHelper.FailureThresholdForBER(), bitErrorRate);
		if (berExceeds) {
			result = "Fail";
			stHelper.updateTablesWhenBERExceedsThreshold(
					req.getTestId(), req.getConnectId(), req.getConnectionId(),
					"A-Z");
			Map<String, Object> input1 = new HashMap<String, Object>();
			input1.put("connectionid", commandInput.getConnectId());
			input1.put("paramName", "TESTSTATUSAZ");
			input1.put("paramValue", ServiceTestingHelper.MAINTENANCE);
			connBrowser.insertOrUpdateConnectionParamOfNC(input1);
		}

		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData)
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();

		// Both counters are logged exactly as the device returned them.
		logger.debug(
				"PRBSMeasurementBitErrorAZCmd:: bitError={} bitErrorRate={} testTime={}",
				bitError, bitErrorRate,
				testLockTime);

		// The sink termination point id keys every data row, and an id of 0 prevents any row from
		// being written.
		long tpId = req.getSinkTPData().getTpId();

		// Rows are saved only when a rate was reported. All three rows share the same timestamp
		// and Pass/Fail result, so one measurement can be read back as a group.
		if (commandInput != null && bitErrorRate != null && tpId != 0) {
			stValidator.addUAL(this);

			logger.debug("before into DB");

			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),
					tpId, "BITERROR", bitError, "A-Z", time, result);
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),
					tpId, "BITERRORRATE", bitErrorRate, "A-Z", time, result);
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),
					tpId, "TESTLOCKTIME", testLockTime, "A-Z", time, result);
			// The A-Z end time is recorded when this response belongs to the last allowed run or
			// when the connection's TESTSTATUS is already maintenance, compared without regard to
			// case. For example, if berMaxRetries is 3, the count is 3 on the third response
			// because preExecutionProcess has already counted that run, and the end time is then
			// written.
			if ((commandInput.getPrbsAZCmdCount().intValue() == ServiceTestingHelper.berMaxRetries)
					|| ((stHelper.getConnectionParameterValue(
							req.getConnectId(), "TESTSTATUS")
							.equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)))) {

				stHelper.updateServiceTestResult(req.getTestId(),
						req.getConnectId(), "prbsAZEndTime", timeToString);
			}
			stValidator.updateJOB(req);
		}

		return super.processResponse(response);

	}

	@Override
	protected Object preExecutionProcess() {
		logger.debug("PRBSMeasurementBitErrorAZCmd::preExecutionProcess:: CommandCount: {}",commandInput.getPrbsAZCmdCount());
		// Each run is delayed by the configured interval, and its timeout is the measurement
		// frequency cast to int.
		getCommandConfig().delay = ServiceTestingHelper.berInterval;
		getCommandConfig().timeout = (int) stHelper.getBERMeasurementFrequency();
		logger.debug("PRBSMeasurementBitErrorAZCmd ::preExecutionProcess :{}",getCommandConfig().timeout);
		if (commandInput!=null && (commandInput.getConnectId() != 0)) {
			// A count of 0 means this is the first execution. Only then are the measurement result
			// set to in-progress, the A-Z start time stamped, and the end time set to the
			// in-progress marker, which processResponse later replaces.
			if (commandInput.getPrbsAZCmdCount() == 0l) {
				logger.debug("update the ber measurement field to inprogress ");
				Timestamp time = stHelper.getCurrentTime();
				String timeString = stHelper.timeInString(time);
				stHelper.updateBERMeasurementResult(commandInput.getConnectId(),
						ServiceTestingHelper.INPROGRESS);
				stHelper.updateServiceTestResult(commandInput.getTestId(),
						commandInput.getConnectId(), "prbsAZStartTime",
						timeString);
				stHelper.updateServiceTestResult(commandInput.getTestId(),
						commandInput.getConnectId(), "prbsAZEndTime",
						ServiceTestingHelper.INPROGRESS);
			}
		}
		if (commandInput != null) {
			// The counter is raised before the command runs, so during processResponse it equals
			// the number of executions so far.
			commandInput.setPrbsAZCmdCount(commandInput.getPrbsAZCmdCount() + 1L);
		}
		return super.preExecutionProcess();
	}

	@Override
	protected List<Object> processTimeout(Object response) {
		logger.debug("PRBSMeasurementBitErrorAZCmd: processTimeout");
		// Setting the flag first makes processFailedResponse skip its rows and makes
		// mayIProceedForDoWrite return 2.
		commandInput.setTimedOut(true);
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);
		// A timeout is stored as three "0" readings marked "Fail", followed by the end time and
		// the helper's failure tables with the PRBS timeout message.
		stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),
				req.getSinkTPData().getTpId(), "BITERROR", "0", "A-Z", time,
				"Fail");
		stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),
				req.getSinkTPData().getTpId(), "BITERRORRATE", "0", "A-Z", time,
				"Fail");
		stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),
				req.getSinkTPData().getTpId(), "TESTLOCKTIME", "0", "A-Z", time,
				"Fail");
		stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),
				"prbsAZEndTime", timeToString);
		stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(),
				req.getConnectionId(), "A-Z", ServiceTestingHelper.PRBS,
				ServiceTestingHelper.TIMEOUT_MESSAGE_PRBS, req);
		return super.processTimeout(response);
	}

	@Override
	public void processJobDetailsForTimerExpiry() {
		logger.debug("PRBSMeasurementBitErrorAZCmd: processJobDetailsForTimerExpiry");
		// Marks the request timed out even when no task exists, so later write checks and failure
		// handling still see the expiry.
		commandInput.setTimedOut(true);
		TaskInfo ti = (TaskInfo) getInitialTaskInfo();
		if (ti == null) {
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}
		long taskId = ti.getHandle();

		String prefix = "TimedOut:  ";
		String friendlyName = getFriendlyName();

		// A subtask labelled "TimedOut:  " plus the command's friendly name is created under the
		// initial task's handle in the timeout state, and then the timeout message is attached as
		// its error reason.
		commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
				JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix + friendlyName,
				commandStatusToString(2));
		commandJobUtil.updateTaskInfoErrorReason(taskId,ServiceTestingHelper.TIMEOUT_MESSAGE_PRBS);

		JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
		commandJobUtil.updateTaskInfo(taskId, computedStatus, null);
	}

	@Override
	public List<Object> processFailedResponse(Object response) {
		logger.debug("PRBSMeasurementBitErrorAZCmd processFailedResponse");
		// processTimeout sets timedOut and writes the same zero-valued "Fail" rows and end time,
		// so this guard keeps a timed-out run from storing them twice.
		if (!(commandInput.isTimedOut())) {
			Timestamp time = stHelper.getCurrentTime();
			String timeToString = stHelper.timeInString(time);
			ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
			stHelper.updateServiceTestResult(req.getTestId(),
					req.getConnectId(), "prbsAZEndTime", timeToString);
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),
					req.getSinkTPData().getTpId(), "BITERROR", "0", "A-Z", time,
					"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),
					req.getSinkTPData().getTpId(), "BITERRORRATE", "0", "A-Z",
					time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),
					req.getSinkTPData().getTpId(), "TESTLOCKTIME", "0", "A-Z",
					time, "Fail");
		}
		logger.debug("PRBSMeasurementBitErrorAZCmd processFailedResponse ends");
		return super.processFailedResponse(response);
	}

}
