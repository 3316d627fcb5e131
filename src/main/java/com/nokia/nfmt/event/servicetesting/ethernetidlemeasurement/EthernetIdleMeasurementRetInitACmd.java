/*
 * Runs one retrieve step of an Ethernet idle or PSS PRBS service test and records its outcome.
 * processCommandBeforeStoring captures the request into the commandInput field and targets the
 * source EML adapter. Before each execution, preExecutionProcess sets the timeout from a
 * measurement frequency and raises a per-signal counter, which processResponse resets to zero.
 * processResponse turns the returned BBE and UAS counters and thresholds into an EthernetIdleData
 * held in a static map on ServiceTestingHelper, keyed by test id. A timeout flags the request, and
 * that flag later turns a 0 from mayIProceedForDoWrite into 2 and stops processFailedResponse from
 * writing end times.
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
import com.nokia.nfmt.event.servicetesting.EthernetIdleData;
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
 * Prototype scope gives every command its own instance, so the commandInput field is not shared
 * between command instances.
 */
@Component(value = "com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleMeasurementRetInitACmd")
@Scope("prototype")
public class EthernetIdleMeasurementRetInitACmd extends AbstractCmd {
	private static Logger logger = LoggerFactory.getLogger(EthernetIdleMeasurementRetInitACmd.class);

	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	NCBrowserJdbcDao connBrowser;

	/**
	 * Request under test, assigned only when the acted-upon object is a ServiceTestingRequestData;
	 * preExecutionProcess, processTimeout, processJobDetailsForTimerExpiry and
	 * processFailedResponse use it directly and so expect it to have been assigned first.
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
	
	public ConnEventSubscriberPublisher getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(ConnEventSubscriberPublisher subscriber) {
		this.subscriber = subscriber;
	}
	
	/**
	 * Job-list helper, used here only at timer expiry to record the timed-out subtask.
	 */
	@Autowired
	@Qualifier("CommandJobUtil")
	public CommandJobUtil commandJobUtil;

	@Override
	protected void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();

		// Any other acted-upon type leaves commandInput as it was, and if it is still null the
		// check below returns before a target is stored.
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}
		logger.debug("EthernetIdleMeasurementRetInitACmd:: Inside processCommandBeforeStoring {}", commandInput);
		if (commandInput == null){
			logger.error("commandInput is null");
			return;
		}	
		logger.debug("EthernetIdleMeasurementRetInitACmd :: before saveNetworkCommandData"); 
		saveNetworkCommandData(commandInput);
	}

	private void saveNetworkCommandData(ServiceTestingRequestData req) {

		TargetLocatorInfo target = new TargetLocatorInfo();
		// The adapter name is built from the source EML domain id; for example, id 7 gives
		// "EML_7_SNA". The "%s" format passes the concatenated string through unchanged.
		target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");

		// Makes sure additionalInfo is a non-null, insertion-ordered map before the target is
		// stored, although nothing is added to it here.
		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<>();
		}

		setTargetLocator(target);

		logger.debug("EthernetIdleMeasurementRetInitACmd :: Leaving saveNetworkCommandData");

	}

	/**
	 * Returns the skip code for this write. It starts from stHelper.skipCommand. Custom tests then
	 * force 2 for a Tx static direction, for bidirectional line-to-client scope, or for
	 * UnidirectionalAZ. Finally a 0 becomes 2 once the request has timed out. For example, a
	 * custom test whose customberDirection is "tx" returns 2 whatever skipCommand said.
	 */
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;
		OtnObject commandMadeFor = getObjectActedUpon();
		
		shouldSkip = stHelper.skipCommand(commandMadeFor);
		// The cast assumes the acted-upon object is a ServiceTestingRequestData and throws
		// ClassCastException otherwise. This local shadows the commandInput field.
		ServiceTestingRequestData commandInput = ((ServiceTestingRequestData) getObjectActedUpon());
		logger.debug("test isCustomSt:{}",commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}",commandInput.getTestDirection());
		logger.debug("test Scope:{}",commandInput.getTestScope());
		// Both directions are static fields of ServiceTestingHelper, so they hold whatever was
		// last assigned there, not a value taken from this request.
		String bbeDirection = ServiceTestingHelper.bbeDirection;
		String berDirection = ServiceTestingHelper.customberDirection;
		logger.debug("bbeDirection,berDirection:{}{}",bbeDirection,berDirection);
		if(commandInput.isCustomServiceTesting()){
			// The comparisons ignore case, so "TX" and "tx" also force the skip.
			if((berDirection!= null && berDirection.equalsIgnoreCase("Tx")) || (bbeDirection!=null&& bbeDirection.equalsIgnoreCase("Tx")) ){
				shouldSkip=2;
			}else if(commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") && commandInput.getTestScope().equalsIgnoreCase("line to client")){
				logger.debug("Enters to skip since test scope is Line to client");
				shouldSkip=2;
			}else if(commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")){
				logger.debug("Enters to Skip Z End since test Direction is Uni-AZ");
				shouldSkip=2;
			}
		}

		// The timeout check only overrides a 0; any other code is returned as it stands.
		if(shouldSkip==0){
			if(commandInput.isTimedOut())
				shouldSkip=2;
			}
		
		return shouldSkip;
	}

	
	/**
	 * Builds the measurement record for this test from the device response and advances the job.
	 * It runs in a read-write transaction on otnAsonTransactionManager and returns the superclass
	 * result.
	 */
	@Override
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	@ExtensionPoint
	public List<Object> processResponse(Object response) {

		logger.debug("EthernetIdleMeasurementRetInitACmd processResponse start- commandInput.getConnectionId()={}",
				commandInput.getConnectionId());
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();

		// Each tuple's parent id is taken as an immediate server connection of the tested
		// connection, and each one is looked up separately.
		List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(req.getConnectId());
		List<Long> validServerConnIds = new ArrayList<>();
		for (int i = 0; i < serverIdListAll.size(); i++) {
			ParentChildTuple parentChildTuple = serverIdListAll.get(i);
			logger.debug("Inside EthernetIdleMeasurementRetInitACmd parent= {} , :: child {}", parentChildTuple.getParent(),
					parentChildTuple.getChild());
			Long serverConnId = serverIdListAll.get(i).getParent();

			NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId);
			// Servers whose connection rate is not 20 are valid servers.
			if(serverConn.getConnRate() != 20){
				validServerConnIds.add(serverConn.getId());
			}
		}

		logger.debug("Inside EthernetIdleMeasurementRetInitACmd validServerConnIds={}, req: {}, req.getRate(): {}",
				validServerConnIds, req, req.getRate());

		// The cast assumes a BasicCommandResponse. Counters are read as strings by fixed key, and
		// a key missing from the map gives null.
		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		Map<String, Object> actualResp = cmdResp.getActualResponse();
		String bbeNeRx = (String) actualResp.get("ethernetTestRxNearEndBBE");
		String bbeFeRx = (String) actualResp.get("ethernetTestRxFarEndBBE");
		String bbeNeTx = (String) actualResp.get("ethernetTestTxNearEndBBE");
		String bbeFeTx = (String) actualResp.get("ethernetTestTxFarEndBBE");
		String bbeThreshold = null;
		long uasThreshold = 0;
	
		logger.debug("Enters EthernetIdleRetInitACmd isCustomService:{}",commandInput.isCustomServiceTesting());
		// On-demand tests take the BBE threshold for the request's rate and a global UAS threshold
		// from the helper; custom tests use the thresholds carried in the request.
		if (!commandInput.isCustomServiceTesting()) {
			bbeThreshold = stHelper.getFailureThresholdForBBE(req.getRate());
			uasThreshold = stHelper.getUASThreshold();
			logger.debug("Enters for Ondemand Scenarios with bbe and uas Thresholds :{}{}", bbeThreshold, uasThreshold);
		} else {
			bbeThreshold = commandInput.getBbeCustomThreshold();
			uasThreshold = commandInput.getFailureThresholdForODUUAS();
			logger.debug("Enters for Custom Scenarios with bbe and uas Thresholds:{}{}", bbeThreshold, uasThreshold);
		}
		
		// Only receive-side UAS counters are read, near end and far end; no transmit UAS values
		// are stored.
		String uasNeRx = (String) actualResp.get("serviceTestOdukRxNeUAS");
		String uasFeRx = (String) actualResp.get("serviceTestOdukRxFeUAS");
		EthernetIdleData ethernetIdleData = new EthernetIdleData(bbeNeRx, bbeFeRx, bbeNeTx, bbeFeTx, bbeThreshold,
				uasNeRx, uasFeRx, uasThreshold);
		// Store the ethernetIdleData in the Ethernet idle map, keyed by test id
		ServiceTestingHelper.getETHERNETIDLEMAP().put(req.getTestId(), ethernetIdleData);
		String result = "Pass";
        Timestamp time = stHelper.getCurrentTime();
		stHelper.timeInString(time);

		logger.debug(
				"Inside EthernetIdleMeasRetInitACmd Init Test ID = {}, bbeNeRx = {}, bbeFeRx = {}, bbeNeTx = {},  bbeFeTx = {}, bbeThreshold = {}, uasNeRx = {}, uasFeRx ={}, uasThreshold = {}",
				req.getTestId(), bbeNeRx, bbeFeRx, bbeNeTx, bbeFeTx, bbeThreshold, uasNeRx, uasFeRx, uasThreshold);
		
		OtnObject commandMadeFor = getObjectActedUpon();

		// commandInput is read again from the acted-upon object before the counter and job steps
		// below use it.
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}

		// A tpId of 0 blocks the UAL entry and job update below, even when counters were returned.
		long tpId = req.getSourceTPData().getTpId();
		
		logger.debug("EthernetIdleMeasurementRetInitACmd :: cmdCount= {} ", commandInput.getEthernetIdleCmdCount());
		
		// Add the UAL entry and update the job once any measurement was reported
		if ((commandInput!= null) && ((bbeNeRx != null) || (bbeFeRx != null) || (bbeNeTx != null) || (bbeFeTx != null) || (uasNeRx != null) || (uasFeRx != null))  && (tpId != 0)) {
			stValidator.addUAL(this);
			stValidator.updateJOB(req);
    	}

		// Resets only the counter that matches the test signal, undoing the increments
		// preExecutionProcess makes before each execution. For example, after three executions an
		// ETHERNETIDLE count goes from 3 back to 0.
		String testType = commandInput.getSupportedTestSignal();
		if(commandInput!= null && testType != null && (testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))){
			logger.debug("EthernetIdleMeasurementRetInitACmd :: setCmdCount from = {} " ,commandInput.getEthernetIdleCmdCount());
			commandInput.setEthernetIdleCmdCount(0); // reset
			logger.debug("EthernetIdleMeasurementRetInitACmd :: setCmdCount after reset = {} " ,commandInput.getEthernetIdleCmdCount());
		}
		
		if(commandInput!= null && testType != null && (testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS))){
			logger.debug("EthernetIdleMeasurementRetInitACmd :: setCmdCount PSSPRBS from = {} " ,commandInput.getPssPrbsCmdCount());
			commandInput.setPssPrbsCmdCount(0); // reset
			logger.debug("EthernetIdleMeasurementRetInitACmd :: setCmdCount PSSPRBS after reset = {} " ,commandInput.getPssPrbsCmdCount());
		}		
		
		return super.processResponse(response);
	}

	/**
	 * Before each execution, sets the command timeout from the measurement frequency for the test
	 * signal and adds one to that signal's counter. On-demand tests take the frequency from the
	 * helper, custom tests from the request. A null or other signal type changes neither the
	 * timeout nor the counters.
	 */
	@Override
	protected Object preExecutionProcess() {

		 String testType = commandInput.getSupportedTestSignal();

		 if(testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)){

		 logger.debug("EthernetIdleMeasurementRetInitACmd::preExecutionProcess:: CommandCount: {}", commandInput.getEthernetIdleCmdCount());
		 if(!commandInput.isCustomServiceTesting()){
			 // The frequency is cast to int to fit the timeout field.
			 getCommandConfig().timeout = (int) stHelper.getBBEMeasurementFrequency();
		 }else{
			 getCommandConfig().timeout=(int)commandInput.getEthernetIdleMeasurementFrequency();
		 }
		
		 logger.debug("EthernetIdleMeasurementRetInitACmd ::preExecutionProcess : {} ", getCommandConfig().timeout);
		 if(commandInput!= null){
			 commandInput.setEthernetIdleCmdCount(commandInput.getEthernetIdleCmdCount()+1);
		 }
		
		 }
		 // Same steps for PRBS, using the BER frequency and the PRBS counter.
		 if(testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)){			
			 if(commandInput!= null){
				 logger.debug("EthernetIdleMeasurementRetInitACmd:: PSSPRBS preExecutionProcess:: CommandCount: {}", commandInput.getPssPrbsCmdCount());
			 }
			 if(!commandInput.isCustomServiceTesting()){
				 getCommandConfig().timeout = (int) stHelper.getBERMeasurementFrequency();
			 }else{
				 getCommandConfig().timeout=(int)commandInput.getPrbsMeasurementFrequency();
			 }
			
			 logger.debug("EthernetIdleMeasurementRetInitACmd :: PSSPRBS preExecutionProcess : {} ", getCommandConfig().timeout);
			 if(commandInput!= null){
				 commandInput.setPssPrbsCmdCount(commandInput.getPssPrbsCmdCount()+1);
			 }
		 }			
			
		return super.preExecutionProcess();
	}

		/**
		 * Flags the request as timed out and records a failing outcome. It writes zero-valued
		 * "Fail" rows for each counter the direction covers, sets the BBE and UAS end times, then
		 * runs the helper's failure-table update with the Ethernet idle timeout message.
		 */
		@Override
	protected List<Object> processTimeout(Object response) {
		logger.debug("EthernetIdleMeasurementRetInitACmd: processTimeout");
		commandInput.setTimedOut(true);
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		Timestamp time=stHelper.getCurrentTime();
		// One timestamp goes into the rows and, as a string, into both end-time fields, so they
		// all match.
		String timeToString=stHelper.timeInString(time);
		
		// "Both" writes six rows (four BBE, two receive UAS), "Rx" writes four, and "Tx" writes
		// only the two transmit BBE rows. Any other direction writes no rows but still sets the
		// end times. Every row uses the static bbeDirection.
		if("Both".equalsIgnoreCase(commandInput.getDirection())) {
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSourceTPData().getTpId(), "BBENERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSourceTPData().getTpId(), "BBEFERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSourceTPData().getTpId(), "BBENETX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSourceTPData().getTpId(), "BBEFETX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
	        stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSourceTPData().getTpId(), "UASNERX", "0", ServiceTestingHelper.bbeDirection , time, "Fail");
	        stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSourceTPData().getTpId(), "UASFERX", "0", ServiceTestingHelper.bbeDirection , time, "Fail");
		}
		else if("Rx".equalsIgnoreCase(commandInput.getDirection())) {
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSourceTPData().getTpId(), "BBENERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSourceTPData().getTpId(), "BBEFERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSourceTPData().getTpId(), "UASNERX", "0", ServiceTestingHelper.bbeDirection , time, "Fail");
	        stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSourceTPData().getTpId(), "UASFERX", "0", ServiceTestingHelper.bbeDirection , time, "Fail");
		}
		else if("Tx".equalsIgnoreCase(commandInput.getDirection())) {
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSourceTPData().getTpId(), "BBENETX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSourceTPData().getTpId(), "BBEFETX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
		}

		stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "bbeEndTime", timeToString);
		stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "uasEndTime", timeToString);
		stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectionId(), ServiceTestingHelper.bbeDirection , ServiceTestingHelper.ETHERNETIDLE , ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE, req);
		
		return super.processTimeout(response);
	}

	/**
	 * Flags the request as timed out. When an initial task exists, it records a timed-out SUBTASK
	 * using that task's handle, named "TimedOut:  " plus the friendly name, stores the Ethernet
	 * idle timeout message as the error reason, and sets the task state to S_TIMEOUT.
	 */
	@Override
	public void processJobDetailsForTimerExpiry() {
		logger.debug("EthernetIdleMeasurementRetInitACmd: processJobDetailsForTimerExpiry");		
		// The flag is set before the task check, so later calls see the timeout even when no job
		// record is made.
		commandInput.setTimedOut(true);
		
		if (getInitialTaskInfo() == null) {
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}
		// The cast assumes the initial task info is a TaskInfo.
		long taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();
		String prefix = "TimedOut:  ";
		String friendlyName = getFriendlyName();
		commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix + friendlyName,
		commandStatusToString(2));
		commandJobUtil.updateTaskInfoErrorReason(taskId,ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE);
		
		JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
		commandJobUtil.updateTaskInfo(taskId, computedStatus, null);
	}
		
	/**
	 * Writes the BBE and UAS end times for a failed response unless the request is flagged timed
	 * out, in which case nothing is written here. The superclass result is returned in both cases.
	 */
	@Override
	public List<Object> processFailedResponse(Object response) {
		logger.debug("EthernetIdleMeasurementRetInitACmd processFailedResponse");
		if (!(commandInput.isTimedOut())) {	 
			Timestamp time=stHelper.getCurrentTime();
			String timeToString=stHelper.timeInString(time);
			ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "bbeEndTime", timeToString);
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "uasEndTime", timeToString);
		}
		logger.debug("EthernetIdleMeasurementRetInitACmd processFailedResponse ends");
		return super.processFailedResponse(response);
	}

}
