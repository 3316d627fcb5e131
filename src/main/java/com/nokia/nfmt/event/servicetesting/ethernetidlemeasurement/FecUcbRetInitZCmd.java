/*
 * Runs one step of a service test: it asks the element behind the sink EML domain for its FEC UCB
 * receive counter, then records that value with a threshold and handles the test's timeout and
 * failure. processCommandBeforeStoring caches the request and sets the target adapter, and
 * mayIProceedForDoWrite returns a skip code. preExecutionProcess sets the timeout and counts runs,
 * and processResponse, processTimeout and processFailedResponse settle the outcome. The result
 * callbacks share state through stHelper: they look up the response's request id in
 * getTrailIdReqMap, act on the key they find, then remove it so no later callback handles the same
 * request. The timedOut flag on the request links the timeout paths to the skip and failure logic.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.nokia.nfmt.event.servicetesting.FecUcbEthernetIdleDataonZEnd;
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
 * Prototype scope gives each lookup a new instance, so commandInput and the command config belong
 * to a single command run.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.FecUcbRetInitZCmd")
@Scope("prototype")
public class FecUcbRetInitZCmd extends AbstractCmd {

	private static Logger logger = LoggerFactory.getLogger(FecUcbRetInitZCmd.class);

	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	NCBrowserJdbcDao connBrowser;

	/**
	 * Set in processCommandBeforeStoring and read by the later callbacks; only processResponse
	 * assigns it again.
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
	private ServiceTestingHelper  stHelper;
	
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
	 * Caches the request and sets the target only when the acted-upon object is a
	 * ServiceTestingRequestData; otherwise it logs and returns with no target set.
	 */
	@Override
	protected void processCommandBeforeStoring() {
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
	
	private void saveNetworkCommandData(ServiceTestingRequestData req){
		
		TargetLocatorInfo target = new TargetLocatorInfo();
	
		// The adapter name is built from the sink domain id, so a sink id of 12 gives
		// "EML_12_SNA".
		target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");
		// A new TargetLocatorInfo may already carry a map, so one is created only when it is null.
		if (target.additionalInfo == null)
			target.additionalInfo = new LinkedHashMap<>();
		setTargetLocator(target);
		
	}
	
	/**
	 * Starts from the helper's skip code and changes it only to 2, which the logs treat as skip;
	 * other helper codes are returned unchanged.
	 */
	protected int mayIProceedForDoWrite() {
		
		int shouldSkip = -1;
		
		OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip = stHelper.skipCommand(commandMadeFor);
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		logger.debug("test isCustomSt:{}",commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}",commandInput.getTestDirection());
		logger.debug("test Scope:{}",commandInput.getTestScope());
		// Both directions are read from the shared helper, so values set there by other commands
		// decide whether this custom test skips.
		String bbeDirection = stHelper.bbeDirection;
		String berDirection = stHelper.customberDirection;
		
		logger.debug("bbeDirection,berDirection:{}{}",bbeDirection,berDirection);
		
		if(commandInput.isCustomServiceTesting() ) {
			// For a custom test, a Tx direction on either the BER or BBE side forces a skip, and
			// the test direction is not checked.
			if((berDirection!=null && berDirection.equalsIgnoreCase("Tx"))  ||  (bbeDirection !=null && bbeDirection.equalsIgnoreCase("Tx"))) {
				shouldSkip = 2;
			}
		
			else{
			// Without a Tx direction, a custom test still skips when its direction is
			// UnidirectionalZA.
			if(commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
				logger.debug("Enters to Skip Z End since test Direction is Uni-AZ");
				shouldSkip = 2;
				
			}

			if(shouldSkip ==2 ) {
			 logger.debug("fecucb retinit z end should skip is proceed by skipping");
			}
		 else {
			logger.debug("fecucb retinit z end should proceed");
			}
			}
		}
		// Applies to custom and on-demand tests alike: a run that would go ahead (code 0) is
		// skipped once the request is marked timed out.
		if(shouldSkip==0 && (commandInput.isTimedOut()))
		{	logger.debug("fecucb retinit z end timedout");
		 shouldSkip =2;}
		return shouldSkip;
	}

	/**
	 * Stores the received counter and threshold under the trail key that matches the response's
	 * request id, updates the UAL and the job, removes the key, then resets the per-signal run
	 * counter.
	 */
	@Override
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	@ExtensionPoint
	public List<Object> processResponse(final Object response) {
		logger.debug("FecUcbRetInitZCmd processResponse start- commandInput.getConnectionId()={}",commandInput.getConnectionId());
		final ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		String respId = cmdResp.getRequestId();

		logger.debug("respId:{}",respId);
		Map<String, Object> actualResp = cmdResp.getActualResponse();
		// Null when the response carries no serviceTestTunnelRxFECUCB entry.
		String fecUcbRx = (String) actualResp.get("serviceTestTunnelRxFECUCB");
		long fecUcbThreshold = 0;

		logger.debug("Enters into FecUcbRetInitZCmd is customService:{}", commandInput.isCustomServiceTesting());

		// On-demand tests take the helper's global threshold; custom tests take the threshold from
		// the request.
		if (!commandInput.isCustomServiceTesting()) {
			fecUcbThreshold = stHelper.getFECUCBThreshold();
			logger.debug("ondemand fecUcbThreshold:{}",fecUcbThreshold);
		} else {
			fecUcbThreshold = commandInput.getFailureThresholdForFEC_UCB();
			logger.debug("custom fecUcbThreshold:{}",fecUcbThreshold);
		}

		// The map goes from trail key to request id, so the key is found by matching values; if
		// several keys share the id, the first one in the map's iteration order is used.
		if (stHelper.getTrailIdReqMap().containsValue(respId)) {
			String key = stHelper.getTrailIdReqMap().entrySet().stream()
					.filter(entry -> respId.equals(entry.getValue())).map(Map.Entry::getKey).findFirst().orElse(null);
			if (key != null) {
				logger.debug("Found the key for respId:{} ", key);
				// Stored under the same trail key, so readers of the Z-end map can pair it with
				// its trail.
				FecUcbEthernetIdleDataonZEnd fecUcbEthernetIdleData = new FecUcbEthernetIdleDataonZEnd(fecUcbRx, fecUcbThreshold);
				logger.debug("Key for storing in FecUcbEthernetIdleDataonZEnd:{}", key);
				stHelper.getFecUcbEthernetIdleDataonZEnd().put(key, fecUcbEthernetIdleData);
				
				logger.debug("FecUcbRetInitZCmd processResponse 2nd Map size:{}, contents:{}",
						stHelper.getFecUcbEthernetIdleDataonZEnd().size(), stHelper.getFecUcbEthernetIdleDataonZEnd());
				
				final String result = "Pass";
				final Timestamp time = stHelper.getCurrentTime();
				String timeToString = stHelper.timeInString(time);
				
				logger.debug("Inside FecUcbRetInitZCmd Init Test ID = {}, fecUcbRx = {}, fecUcbThreshold = {}", req.getTestId(), fecUcbRx, fecUcbThreshold);
				
				OtnObject commandMadeFor = getObjectActedUpon();
				if (commandMadeFor instanceof ServiceTestingRequestData) {
				commandInput = (ServiceTestingRequestData) getObjectActedUpon();
				}
				
				logger.debug("FecUcbRetInitZCmd :: cmdCount= {} ", commandInput.getfecUcbZEndEthernetIdleCmdCount());
				// The UAL and job are updated only when a counter arrived or the threshold is
				// nonzero; a null counter with threshold 0 skips both.
				if (commandInput!=null && (fecUcbRx!=null || fecUcbThreshold!=0))
				{
					logger.debug("adding in UAL and updating Jobs");
					stValidator.addUAL(this);
					stValidator.updateJOB(req); 
				}
				// Removing the key makes any later timeout or failure callback for this request
				// fall into its not-found branch.
				stHelper.getTrailIdReqMap().remove(key);
				logger.debug("FecUcbRetInitZCmd :: processResponse key removed:{}, getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",  key, respId, req.getConnectId(),stHelper.getTrailIdReqMap());
			}
			
			//Reset the ethernet idle count
			final String testType = commandInput.getSupportedTestSignal();
			// The counter reset runs whenever the response id was in the map, even if no key was
			// resolved; each signal type resets only its own counter.
			if( testType!=null && testType.equalsIgnoreCase(stHelper.ETHERNETIDLE) && commandInput!=null) {
				logger.debug("FecUcbRetInitZCmd :: setCmdCount from = {} ",commandInput.getfecUcbZEndEthernetIdleCmdCount());
				commandInput.setfecUcbZEndEthernetIdleCmdCount(0L);
			}
			
			if( testType!=null && testType.equalsIgnoreCase(stHelper.PSSPRBS) && commandInput!=null) {
				logger.debug("FecUcbRetInitZCmd::preExecutionProcess:: CommandCount PSSPRBS: {}",commandInput.getFecUcbZEndPssPrbsCmdCount());
				commandInput.setFecUcbZEndPssPrbsCmdCount(0L);
			}
		}else {
			
			logger.debug("Response id not found in first map. Inside FecUcbRetInitZCmd processResponse getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}", respId, req.getConnectId(),stHelper.getTrailIdReqMap());
		}
		
		return super.processResponse(response);
	}
	
	/**
	 * Sets the command timeout to the measurement frequency of the test signal and increments that
	 * signal's run counter, so an ethernet idle count of 3 becomes 4; processResponse sets it back
	 * to 0.
	 */
	@Override
	protected Object preExecutionProcess() {
		final String testType = commandInput.getSupportedTestSignal();

		/* Reset the dbMeasurementFrequency timer for different command counts */
		if( testType!=null && testType.equalsIgnoreCase(stHelper.ETHERNETIDLE)) {
			logger.debug("FecUcbRetInitZCmd::preExecutionProcess:: CommandCount: {}",commandInput.getfecUcbZEndEthernetIdleCmdCount());
			if(!commandInput.isCustomServiceTesting()) {
				// The frequency is narrowed to int, so a value above Integer.MAX_VALUE would wrap.
				getCommandConfig().timeout = (int) stHelper.getBBEMeasurementFrequency();
			}else {
				getCommandConfig().timeout = (int)commandInput.getEthernetIdleMeasurementFrequency();
			}
			logger.debug("FecUcbRetInitZCmd ::preExecutionProcess : {} ", getCommandConfig().timeout);
			
			if (commandInput!=null) {
				commandInput.setfecUcbZEndEthernetIdleCmdCount(commandInput.getfecUcbZEndEthernetIdleCmdCount()+1);
			}
		}
		if( testType!=null && testType.equalsIgnoreCase(stHelper.PSSPRBS)) {
			if(commandInput!=null) {
			logger.debug("FecUcbRetInitZCmd::preExecutionProcess PSSPRBS:: CommandCount: {}",commandInput.getFecUcbZEndPssPrbsCmdCount());
			}
			if(!commandInput.isCustomServiceTesting()) {
				getCommandConfig().timeout = (int) stHelper.getBERMeasurementFrequency();
			}else {
				getCommandConfig().timeout = (int)commandInput.getPrbsMeasurementFrequency();
			}
			logger.debug("FecUcbRetInitZCmd ::preExecutionProcess PSSPRBS: {} ", getCommandConfig().timeout);
			
			if (commandInput!=null) {
				commandInput.setFecUcbZEndPssPrbsCmdCount(commandInput.getFecUcbZEndPssPrbsCmdCount()+1);
			}
		}
		
		return super.preExecutionProcess();
	}

	/**
	 * Marks the request timed out before anything else, so mayIProceedForDoWrite skips later runs
	 * and processFailedResponse does nothing for it.
	 */
	@Override
	protected List<Object> processTimeout(final Object response) {
		logger.debug("FecUcbRetInitZCmd: processTimeout");
		commandInput.setTimedOut(true);
		final ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		final Timestamp time = stHelper.getCurrentTime();
		final String timeToString = stHelper.timeInString(time);
		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		final String respId = cmdResp.getRequestId();
		logger.debug("Inside FecUcbRetInitZCmd processTimeout getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",  respId, req.getConnectId(),stHelper.getTrailIdReqMap());
		
		if (stHelper.getTrailIdReqMap().containsValue(respId)) {

			final String key = stHelper.getTrailIdReqMap().entrySet().stream()
					.filter(entry -> respId.equals(entry.getValue())).map(Map.Entry::getKey).findFirst().orElse(null);
			if (key != null) {
				logger.debug("Found the key for respId:{} ", key);
				// The key is split on underscores, with the trail id at index 1 and the tp id at
				// index 2, so a key "A_101_202" gives trail 101 and tp 202; a non-numeric part
				// throws NumberFormatException.
				final String[] splitter = key.split("_");
				final Long trailId = Long.parseLong(splitter[1]);
				final long tpId = Long.parseLong(splitter[2]);
				// Stats column is written as "0" rather than null
                if ("Both".equalsIgnoreCase(commandInput.getDirection())) {
					
					// Both and Rx write the same Fail row for the Z-end receive stat, while Tx
					// writes no row.
					stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "FECUCBZENDRX", "0",
							stHelper.bbeDirection, time, "Fail");
				} else if ("Rx".equalsIgnoreCase(commandInput.getDirection())) {
					
					stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "FECUCBZENDRX", "0",
							stHelper.bbeDirection, time, "Fail");
				} else if ("Tx".equalsIgnoreCase(commandInput.getDirection())) {
				
				}

				// The end time and the failure tables are updated for every direction, Tx
				// included.
				stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbEndTime",
						timeToString);
				stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), trailId, stHelper.bbeDirection,
						stHelper.ETHERNETIDLE, stHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_FEC_UCB, "FECUCB");
				stHelper.getTrailIdReqMap().remove(key);
				logger.debug("FecUcbRetInitZCmd :: processTimeout key removed:{}, getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",  key, respId, req.getConnectId(), stHelper.getTrailIdReqMap());
			} 
		} else {
			logger.debug("Response id not found in first map. Inside FecUcbRetInitZCmd processTimeout getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}", respId, req.getConnectId(),stHelper.getTrailIdReqMap());
		}

		return super.processTimeout(response);
	}

	/**
	 * Marks the request timed out, then logs a timeout subtask under the initial task's handle,
	 * prefixed "TimedOut:  " and carrying the ethernet idle FEC UCB timeout message, and sets its
	 * state to timeout.
	 */
	@Override
	public void processJobDetailsForTimerExpiry() {
		logger.debug("FecUcbRetInitZCmd: processJobDetailsForTimerExpiry");
		commandInput.setTimedOut(true);
		TaskInfo initialTask = (TaskInfo) getInitialTaskInfo();
		// With no initial task there is no handle to attach to, so no job entries are written.
		if (initialTask == null) {
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}
		
		
		long taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();
		String prefix = "TimedOut:  ";
		String friendlyName =  getFriendlyName();
		
		commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix + friendlyName, commandStatusToString(2));
		commandJobUtil.updateTaskInfoErrorReason(taskId, stHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_FEC_UCB);

		// updating the task info status.
        JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
		commandJobUtil.updateTaskInfo(taskId, computedStatus, null);
	}
	
	/**
	 * Does nothing beyond the base call once the request has timed out, because the timeout path
	 * has already written the end time and removed the key.
	 */
	@Override
	public List<Object> processFailedResponse(final Object response) {
		logger.debug("FecUcbRetInitZCmd processFailedResponse");
		if( !commandInput.isTimedOut()) {
			final Timestamp time = stHelper.getCurrentTime();
			final String timeToString = stHelper.timeInString(time);
			final ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
			BasicCommandResponse cmdResp = (BasicCommandResponse)response;
			String respId= cmdResp.getRequestId();
			logger.debug("respId:{}",respId);
			logger.debug("Inside FecUcbRetInitZCmd processFailedResponse getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",  respId, req.getConnectId(),stHelper.getTrailIdReqMap());
			if( stHelper.getTrailIdReqMap().containsValue(respId)) {
		
				String key = stHelper.getTrailIdReqMap().entrySet().stream().filter(entry-> respId.equals(entry.getValue())).map(Map.Entry::getKey).findFirst().orElse(null);
				if(key!=null) {
					String splitter[]=key.split("_");
					final Long trailId = Long.parseLong(splitter[1]);
					final long tpId = Long.parseLong(splitter[2]);
					// Only the end time is written; unlike the timeout path, no Fail row is
					// inserted and the failure tables are left as they are.
					stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbEndTime",
							timeToString);
	
					stHelper.getTrailIdReqMap().remove(key);
					logger.debug("FecUcbRetInitZCmd :: processFailedResponse key removed:{}, getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",  key, respId, req.getConnectId(), stHelper.getTrailIdReqMap());
				}
			}
		}
		logger.debug("FecUcbRetInitZCmd processFailedResponse ends");
		return super.processFailedResponse(response);
	}
}
