/*
 * Runs the sink-end retrieval step of an Ethernet idle or PSS PRBS service test as a prototype
 * command. processCommandBeforeStoring caches the request and points the command at the sink
 * domain's SNA adapter. mayIProceedForDoWrite then picks a skip code. preExecutionProcess sets the
 * timeout and raises a per-type counter on the request. processResponse turns the returned BBE and
 * UAS counters into a ZEndEthernetIdleData entry, updates the job and clears that counter. The
 * timeout, timer-expiry and failure hooks share the request's timedOut flag, so
 * processFailedResponse leaves the end times alone once a timeout has been recorded.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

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
import com.nokia.nfmt.event.servicetesting.ZEndEthernetIdleData;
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
 * Prototype scope gives each command run its own instance, so the cached commandInput field is not
 * shared between runs.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleMeasurementRetInitZCmd")
@Scope("prototype")
public class EthernetIdleMeasurementRetInitZCmd extends AbstractCmd {

	private static Logger logger = LoggerFactory.getLogger(EthernetIdleMeasurementRetInitZCmd.class);

	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	NCBrowserJdbcDao connBrowser;
	/**
	 * Set by processCommandBeforeStoring and read by the execution, response, timeout and failure
	 * hooks. It stays null when the acted-upon object is not a ServiceTestingRequestData. The
	 * hooks write its timedOut flag and command counters, so those changes land on the request
	 * object itself.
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
	private ServiceTestingHelper stHelper ;

	/**
	 * In this class it is used only on timer expiry, to create and update job-list task rows.
	 */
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
	 * Caches the request before the command is stored. If the acted-upon object is not a request,
	 * the field keeps its old value, and when that is null the method returns without setting a
	 * target locator.
	 */
	@Override
	protected void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}
		logger.debug("EthernetIdleMeasurementRetInitZCmd:: Inside processCommandBeforeStoring {}", commandInput);
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("EthernetIdleMeasurementRetInitZCmd :: before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}

	/**
	 * Points the command at the SNA adapter of the sink end's EML domain.
	 */
	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		// The adapter name comes from the sink EML domain id: domain 12 gives "EML_12_SNA". The %s
		// format passes the concatenated string through unchanged.
		TargetLocatorInfo target = new TargetLocatorInfo();
		target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");
		// Makes sure additionalInfo is a non-null, insertion-ordered map, even though nothing is
		// added to it here.
		if (target.additionalInfo == null)
			target.additionalInfo = new LinkedHashMap<>();
		setTargetLocator(target);
		logger.debug("EthernetIdleMeasurementRetInitZCmd :: Leaving saveNetworkCommandData");
	}

	/**
	 * Returns the helper's skip code unless a rule below forces 2. A non-custom (on-demand) test
	 * always yields 2. A custom test yields 2 when the BBE or PRBS monitoring direction is Tx,
	 * when it is Bidirectional with a scope other than "line to client", or when it is
	 * UnidirectionalZA. For example, a custom Bidirectional "line to client" test with Rx
	 * directions keeps the helper's value.
	 */
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;

		OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip = stHelper.skipCommand(commandMadeFor);

		// This local cast shadows the field, so the check works from the acted-upon object
		// directly rather than from the cached request.
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData)getObjectActedUpon();

		logger.debug("test isCustomSt:{}", commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}", commandInput.getTestDirection());
		logger.debug("test Scope:{}", commandInput.getTestScope());

		String bbeDirection = commandInput.getDirection();
		String berDirection = commandInput.getPrbsMonitoringDirection();

		logger.debug("bbeDirection,berDirection:{}{}", bbeDirection , berDirection);

		if (commandInput.isCustomServiceTesting()) {
			if ((berDirection != null && berDirection.equalsIgnoreCase("Tx")) ||
					(bbeDirection!= null && bbeDirection.equalsIgnoreCase("Tx"))) {
				shouldSkip = 2;
			}
			else if (commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") && !commandInput.getTestScope().equalsIgnoreCase("line to client")) {
				logger.debug("Enters to skip since test scope is Line to client");
				shouldSkip = 2;
			}else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
				logger.debug("Enters to Skip Z End since test Direction is Uni-ZA");
				shouldSkip = 2;
			}
		}else if (!commandInput.isCustomServiceTesting()){
			logger.debug("Enters to Skip Z End since Z end wont support onDemand");
			shouldSkip = 2;
		}
		// A timed-out test replaces only a helper result of 0. Any other value that reaches this
		// point is returned as it is.
		if(shouldSkip==0 && commandInput.isTimedOut()){
			shouldSkip = 2;
		}

		return shouldSkip;
	}

	@Override
	@Transactional(readOnly=false, value="otnAsonTransactionManager")
	@ExtensionPoint
	public List<Object> processResponse(Object response) {
		logger.debug("EthernetIdleMeasurementRetInitZCmd processResponse start- commandInput.getConnectionId()={}",commandInput.getConnectionId());
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();

		// Walks the immediate server connections of the request's connection. It resolves each
		// parent id through the connection browser and keeps the ids of those whose rate is not
		// 20.
		List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(req.getConnectId());
		List<Long> validServerConnIds = new ArrayList<>();
		for (int i = 0; i < serverIdListAll.size(); i++) {
			ParentChildTuple parentChildTuple = serverIdListAll.get(i);
			logger.debug("Inside EthernetIdleMeasurementRetInitZCmd parent= {} , :: child {}", parentChildTuple.getParent(), parentChildTuple.getChild());
			Long serverConnId = serverIdListAll.get(i).getParent();
			NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId);
			if (serverConn.getConnRate() != 20) {
				validServerConnIds.add(serverConn.getId());
			}
		}
		logger.debug("Inside EthernetIdleMeasurementRetInitZCmd validServerConnIds={}, req: {}, req.getRate(): {}", validServerConnIds, req, req.getRate());

		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		Map<String, Object> actualResp = cmdResp.getActualResponse();
		// The near-end and far-end BBE counters for both directions are read by key from the
		// adapter's response map. A key that is absent yields null.
		String bbeNeRx = (String) actualResp.get("ethernetTestRxNearEndBBE");
		String bbeFeRx = (String) actualResp.get("ethernetTestRxFarEndBBE");
		String bbeNeTx = (String) actualResp.get("ethernetTestTxNearEndBBE");
		String bbeFeTx = (String) actualResp.get("ethernetTestTxFarEndBBE");
		String bbeThreshold = null;
		long uasThreshold = 0;
		logger.debug("Enters EthernetIdleRetInitZCmd isCustomService:{}",commandInput.isCustomServiceTesting());
		// On-demand tests take their thresholds from the helper, with BBE chosen by the request
		// rate. Custom tests take both thresholds from the request.
		if (!(commandInput.isCustomServiceTesting())) {

			bbeThreshold = stHelper.getFailureThresholdForBBE(req.getRate());
			uasThreshold = stHelper.getUASThreshold();
			logger.debug("Enters for Ondemand Scenarios with bbe and uas Thresholds :{}{}", bbeThreshold,uasThreshold);
		}else{
			bbeThreshold = commandInput.getBbeCustomThreshold();
			uasThreshold = commandInput.getFailureThresholdForODUUAS();
			logger.debug("Enters for Custom Scenarios with bbe and uas Thresholds:{}{}", bbeThreshold,uasThreshold);
		}
		String uasNeRx = (String) actualResp.get("serviceTestOdukRxNeUAS");
		String uasFeRx = (String) actualResp.get("serviceTestOdukRxFeUAS");
		ZEndEthernetIdleData zEndEthernetIdleData = new ZEndEthernetIdleData(bbeNeRx, bbeFeRx, bbeNeTx, bbeFeTx,
				bbeThreshold, uasNeRx, uasFeRx, uasThreshold);
		// Stores the sink-end figures in the helper's static map, keyed by test id, so they
		// outlive this prototype command instance.
		ServiceTestingHelper.getZENDETHERNETIDLEMAP().put(req.getTestId(), zEndEthernetIdleData);
		String result = "Pass";
		Timestamp time = stHelper.getCurrentTime();
		stHelper.timeInString(time);
		logger.debug(
				"Inside EthernetIdleMeasRetInitACmd Init Test ID = {}, bbeNeRx = {}, bbeFeRx = {}, bbeNeTx = {},  bbeFeTx = {}, bbeThreshold = {}, uasNeRx = {}, uasFeRx ={}, uasThreshold = {}",
				req.getTestId(), bbeNeRx, bbeFeRx, bbeNeTx, bbeFeTx, bbeThreshold, uasNeRx, uasFeRx, uasThreshold);

		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}
		long tpId = req.getSinkTPData().getTpId();
		logger.debug("EthernetIdleMeasurementRetInitZCmd :: cmdCount= {} ", commandInput.getEthernetIdleZEndCmdCount());
		// The UAL entry and the job update happen only when at least one of the six counters came
		// back and the sink TP id is non-zero. An all-null response leaves the job untouched.
		if (commandInput != null && (bbeNeRx != null || bbeFeRx != null || bbeNeTx != null || bbeFeTx != null
				|| uasNeRx != null || uasFeRx != null) && tpId != 0) {
			stValidator.addUAL(this);
			stValidator.updateJOB(req);
		}
		String testType = commandInput.getSupportedTestSignal();
		// Clearing the counter for the running test type undoes the increment made in
		// preExecutionProcess once a response arrives. For example, a count raised from 0 to 1
		// before execution goes back to 0 here.
		if (commandInput != null && testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
			logger.debug("EthernetIdleMeasurementRetInitZCmd :: setCmdCount from = {} ", commandInput.getEthernetIdleZEndCmdCount());
			commandInput.setEthernetIdleZEndCmdCount(0L);
			logger.debug("EthernetIdleMeasurementRetInitZCmd :: setCmdCount after reset = {} ", commandInput.getEthernetIdleZEndCmdCount());
		}
		if (commandInput != null && testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
			logger.debug("EthernetIdleMeasurementRetInitZCmd :: setCmdCount PSSPRBS from = {} ", commandInput.getPssPrbsCmdCount());
			commandInput.setPssPrbsCmdCount(0L);
			logger.debug("EthernetIdleMeasurementRetInitZCmd :: setCmdCount PSSPRBS after reset = {} ", commandInput.getPssPrbsCmdCount());
		}
		return super.processResponse(response);
	}
	/**
	 * Runs before execution. The command timeout is taken from the measurement frequency of the
	 * active test type, and that type's counter on the request goes up by one, to be cleared again
	 * in processResponse. For PSS PRBS, on-demand tests use the helper's BER frequency and custom
	 * tests use the request's PRBS frequency.
	 */
	@Override
	protected Object preExecutionProcess() {
		String testType = commandInput.getSupportedTestSignal();
		if (testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
			logger.debug("EthernetIdleMeasurementRetInitZCmd::preExecutionProcess:: CommandCount: {}",commandInput.getEthernetIdleZEndCmdCount());
			getCommandConfig().timeout = (int) commandInput.getEthernetIdleMeasurementFrequency();
			logger.debug("EthernetIdleMeasurementRetInitZCmd ::preExecutionProcess : {} ", getCommandConfig().timeout);
			if(commandInput!=null){
				commandInput.setEthernetIdleZEndCmdCount(commandInput.getEthernetIdleZEndCmdCount() + 1);
			}
		}
		if (testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
			if(commandInput!=null){
				logger.debug("EthernetIdleMeasurementRetInitZCmd:: PSSPRBS preExecutionProcess:: CommandCount: {}",commandInput.getPssPrbsCmdCount());
			}
			if(!commandInput.isCustomServiceTesting()) {
				getCommandConfig().timeout = (int) stHelper.getBERMeasurementFrequency();
			}else{
				getCommandConfig().timeout = (int) commandInput.getPrbsMeasurementFrequency();
			}
			logger.debug("EthernetIdleMeasurementRetInitZCmd :: PSSPRBS preExecutionProcess : {} ", getCommandConfig().timeout);
			if(commandInput!=null){
				commandInput.setPssPrbsCmdCount(commandInput.getPssPrbsCmdCount() + 1);
			}
		}
		return super.preExecutionProcess();
	}

	/**
	 * Writes a "0" value with result Fail for each metric the direction covers. Both gives the
	 * four BBE rows plus both Rx UAS rows; Rx gives the two Rx BBE rows and both UAS rows; Tx
	 * gives only the two Tx BBE rows; any other direction gives none. The BBE and UAS end times
	 * and the failure tables are then updated whatever the direction.
	 */
	@Override
	protected List<Object> processTimeout(Object response) {
		logger.debug("EthernetIdleMeasurementRetInitZCmd: processTimeout");
		// With this flag set, processFailedResponse skips its end-time writes, and
		// mayIProceedForDoWrite turns a helper result of 0 into 2.
		commandInput.setTimedOut(true);
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);
		if("Both".equalsIgnoreCase(commandInput.getDirection())) {
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBENERX",
				"0", req.getDirection(), time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBEFERX",
				"0", req.getDirection(), time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBENETX",
				"0", req.getDirection(), time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBEFETX",
				"0", req.getDirection(), time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "UASNERX",
				"0", req.getDirection(), time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "UASFERX",
				"0", req.getDirection(), time,"Fail");
		}else if("Rx".equalsIgnoreCase(commandInput.getDirection())) {
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBENERX",
				"0", req.getDirection(), time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBEFERX",
				"0", req.getDirection(), time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "UASNERX",
				"0", req.getDirection(), time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "UASFERX",
				"0", req.getDirection(), time,"Fail");
		}else if("Tx".equalsIgnoreCase(commandInput.getDirection())) {
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBENETX",
				"0", req.getDirection(), time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBEFETX",
				"0", req.getDirection(), time,"Fail");
		}

		stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "bbeEndTime", timeToString);
		stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "uasEndTime", timeToString);
		stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectionId(),req.getDirection(),
			ServiceTestingHelper.ETHERNETIDLE, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE, req);
		return super.processTimeout(response);
	}
	/**
	 * The timed-out flag is set even when there is no initial task. When there is one, a timed-out
	 * subtask is created under its handle, the Ethernet idle timeout message is stored as its
	 * error reason, and the task itself moves to S_TIMEOUT.
	 */
	@Override
	public void processJobDetailsForTimerExpiry() {
		logger.debug("EthernetIdleMeasurementRetInitZCmd: processJobDetailsForTimerExpiry");
		commandInput.setTimedOut(true);
		if (getInitialTaskInfo() == null) {
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}
		long taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();
		String prefix = "TimedOut:  ";
		String friendlyName = this.getFriendlyName();
		// create the timed-out subtask
		commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT,
				prefix + friendlyName, this.commandStatusToString(2));
		commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE);

		// mark the task as timed out
		JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
		commandJobUtil.updateTaskInfo(taskId, computedStatus, null);
	}
	/**
	 * End times are stamped only while the timedOut flag is unset, because processTimeout, which
	 * sets the flag, has already written both end times. The superclass then handles the failure.
	 */
	@Override
	public List<Object> processFailedResponse(Object response) {
		logger.debug("EthernetIdleMeasurementRetInitZCmd processFailedResponse");
		if(!commandInput.isTimedOut()) {
			Timestamp time = stHelper.getCurrentTime();
			String timeToString = stHelper.timeInString(time);
			ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "bbeEndTime", timeToString);
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "uasEndTime", timeToString);
		}
		logger.debug("EthernetIdleMeasurementRetInitZCmd processFailedResponse ends");
		return super.processFailedResponse(response);
	}
}
