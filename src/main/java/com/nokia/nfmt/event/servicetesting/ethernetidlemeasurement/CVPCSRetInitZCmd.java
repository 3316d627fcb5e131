/*
 * Runs the Z-end CVPCS reading for one service test, with the framework calling its hooks.
 * processCommandBeforeStoring keeps the request in commandInput and points the command at the sink
 * EML adapter. mayIProceedForDoWrite decides whether to skip. preExecutionProcess sets the timeout
 * and counts attempts. processResponse builds a ZEndPcsEthernetIdleData from the Rx/Tx counters
 * and a threshold and stores it in a static helper map under the test id. processTimeout and
 * processFailedResponse record failure rows and the end time. The hooks share the commandInput
 * field, ServiceTestingHelper.bbeDirection and that map.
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
import com.nokia.nfmt.event.servicetesting.ZEndPcsEthernetIdleData;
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
 * Prototype scope gives each command its own instance, so the commandInput held between hooks is
 * not shared between tests.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.CVPCSRetInitZCmd")
@Scope("prototype")
public class CVPCSRetInitZCmd extends AbstractCmd {


	private static Logger logger = LoggerFactory.getLogger(CVPCSRetInitZCmd.class);


	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	NCBrowserJdbcDao connBrowser;

	/**
	 * Set only when the acted-upon object is a ServiceTestingRequestData; the later hooks read it
	 * and depend on it having been set.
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


	public CVPCSRetInitZCmd() {
	}


	@Override
	protected void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();
		// If the object is of another type, commandInput keeps its earlier value (null on a new
		// instance), and the method returns before a target is set.
		if (commandMadeFor instanceof ServiceTestingRequestData)
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		logger.debug("CVPCSRetInitZCmd:: Inside processCommandBeforeStoring {}", commandInput);
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}

		logger.debug("CVPCSRetInitZCmd :: before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}


	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();
		// The adapter name comes from the sink EML domain id; for id 7 it is "EML_7_SNA".
		target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");

		// Gives the target a non-null, insertion-ordered, empty map when none is present.
		if (target.additionalInfo == null)
			target.additionalInfo = new LinkedHashMap<String, Object>();

		setTargetLocator(target);
		logger.debug("CVPCSRetInitZCmd :: Leaving saveNetworkCommandData");
	}

	/**
	 * Returns the helper's skipCommand value unless an override applies; 2 means skip. Custom
	 * Bidirectional "client to line" tests and custom UnidirectionalZA tests with bbeDirection
	 * "Rx" always get 2. A timed-out request also gets 2, but only when the helper returned 0.
	 */
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;
		OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip = stHelper.skipCommand(commandMadeFor);

		// This cast needs the acted-upon object to be a ServiceTestingRequestData.
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		logger.debug("test isCustomSt:{}", commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}", commandInput.getTestDirection());
		logger.debug("test Scope:{}", commandInput.getTestScope());
		logger.debug("test bbeDirection cvpcsRetInitACmd:{}", ServiceTestingHelper.bbeDirection);

		if (commandInput.isCustomServiceTesting()) {
			// In custom mode, test direction and scope must be non-null for these case-insensitive
			// checks.
			if ((commandInput.getTestDirection().equalsIgnoreCase("Bidirectional"))
					&& (commandInput.getTestScope().equalsIgnoreCase("client to line"))) {
				logger.debug("Enters to skip since test scope is client to Line");
				shouldSkip = 2;
			} else if ((commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA"))
					&& (ServiceTestingHelper.bbeDirection.equalsIgnoreCase("Rx"))) {
				logger.debug("Enters to skip Uniza since monitoring direction is RX");
				shouldSkip = 2;
			}
			if (shouldSkip == 2) {
				logger.debug("cvpcs ret init z end should skip is proceed by skipping");
			} else {
				logger.debug("cvpcs ret init z end should proceed");
			}
		}

		// Any helper value other than 0 is returned unchanged, even if the request has timed out.
		if ((shouldSkip == 0) && (commandInput.isTimedOut() == true)) {
			logger.debug("cvpcs ret init z end timedout");
			shouldSkip = 2;
		}

		return shouldSkip;

	}


	@Override
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	@ExtensionPoint
	public List<Object> processResponse(Object response) {

		logger.debug("CVPCSRetInitZCmd processResponse start- commandInput.getConnectionId()={}", commandInput.getConnectId());

		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();

		// Keeps the parent ids of the immediate server connections whose rate is not 20; for
		// parents A at rate 20 and B at rate 10, the list is [B].
		List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(req.getConnectId());
		List<Long> validServerConnIds  =  new ArrayList<Long>();
		Long serverConnId;
		for (int i=0; i<serverIdListAll.size(); i++) {
			final ParentChildTuple parentChildTuple = serverIdListAll.get(i);
			logger.debug("Inside CVPCSRetInitZCmd parent= {} , :: child {}",parentChildTuple.getParent(), parentChildTuple.getChild());

			serverConnId = serverIdListAll.get(i).getParent();

			NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId);
        	if(serverConn.getConnRate() != 20)
			validServerConnIds.add(serverConn.getId()); 
				
		}
		logger.debug("Inside CVPCSRetInitZCmd validServerConnIds={}, req: {}, req.getRate(): {}", validServerConnIds, req, req.getRate());

		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		Map<String, Object> actualResp = cmdResp.getActualResponse();

		// Either counter may be absent from the response and is then null.
		String cvPcsRx = (String) actualResp.get("serviceTestDSRRxCVPCS");
		String cvPcsTx = (String) actualResp.get("serviceTestDSRTxCVPCS");
		long cvPcsThreshold = 0;
		logger.debug("Enters into CvpcsRetInitZCmd is custom service:{}",commandInput.isCustomServiceTesting());
		// On-demand tests take the helper's PCS failure threshold for the DSR rate; custom tests
		// use the threshold given in the request.
		if(!commandInput.isCustomServiceTesting()) {
		cvPcsThreshold = stHelper.getFailureThresholdForPCS(req.getDsrRate());
		logger.debug("Enters for Ondemand cvPcsThreshold:{}",cvPcsThreshold);
		} else {

		cvPcsThreshold = commandInput.getCvpcsCustomThreshold();
		logger.debug("Enters for custom cvPcsThreshold:{}",cvPcsThreshold);
		}


		ZEndPcsEthernetIdleData zEndPcsEthernetIdleData = new ZEndPcsEthernetIdleData(cvPcsRx, cvPcsTx, cvPcsThreshold);

		// The data is keyed by test id in a static map, so other components can read it while this
		// command instance is not involved.
		ServiceTestingHelper.getZENDPCSETHERNETIDLEMAP().put(req.getTestId(), zEndPcsEthernetIdleData);

		String result="Pass";
		final Timestamp time = stHelper.getCurrentTime();
		final String timeToString = stHelper.timeInString(time);
		logger.debug("Inside CVPCSRetInitZCmd Init Test ID = {}, cvPcsRx = {}, cvPcsTx = {}, cvPcsThreshold = {}",req.getTestId(), 
				cvPcsRx, cvPcsTx, cvPcsThreshold);


		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData)
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();

		long tpId = req.getSinkPTPData().getTpId();

		logger.debug("CVPCSRetInitZCmd :: cmdCount= {} ", commandInput.getcvPcsZCmdCount());

		// The UAL entry and job update happen only if at least one counter came back and the sink
		// TP id is non-zero.
		if (commandInput!=null && (cvPcsRx!= null || cvPcsTx!=null) && tpId!=0) {

			stValidator.addUAL(this);
			stValidator.updateJOB(req);
		}
		if (commandInput!=null) {
			logger.debug("CVPCSRetInitZCmd:: setCmdCount from = {} ",commandInput.getcvPcsZCmdCount());
			// Resets the attempt count that preExecutionProcess increments, so after each response
			// it counts only later attempts.
			commandInput.setcvPcsZCmdCount(0);
		}
		return super.processResponse(response);
	}
	@Override
	protected Object preExecutionProcess() {
		logger.debug("CVPCSRetInitZCmd::preExecutionProcess:: CommandCount: {}", commandInput.getcvPcsZCmdCount());

		int cmdTimeOut;
		// The timeout is the helper's BBE measurement frequency for on-demand tests and the
		// request's ethernet-idle frequency for custom tests. The cast to int drops any fractional
		// or out-of-range part.
		if(commandInput.isCustomServiceTesting()==false){
			cmdTimeOut = (int) stHelper.getBBEMeasurementFrequency();
		} else{
			cmdTimeOut = (int) commandInput.getEthernetIdleMeasurementFrequency();
		}
		getCommandConfig().timeout = cmdTimeOut;
		logger.debug("CVPCSRetInitZCmd ::preExecutionProcess : {} ", cmdTimeOut);
		if (commandInput!=null)
			commandInput.setcvPcsZCmdCount(commandInput.getcvPcsZCmdCount() + 1);

		return super.preExecutionProcess();
	}



	@Override
	protected List<Object> processTimeout(Object response) {
		logger.debug("CVPCSRetInitZCmd: processTimeout");
		// The flag makes a later mayIProceedForDoWrite return 2 and stops processFailedResponse
		// from writing the end time a second time.
		commandInput.setTimedOut(true);	
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		final Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);



		// Both writes Fail rows with value "0" for RX and TX; Rx and Tx write only their own row;
		// any other direction writes none.
		if("Both".equalsIgnoreCase(commandInput.getDirection())){
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),"CVPCSZENDRX",
					"0", ServiceTestingHelper.bbeDirection, time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),"CVPCSZENDTX",
					"0", ServiceTestingHelper.bbeDirection, time, "Fail");

		} else if("Rx".equalsIgnoreCase(commandInput.getDirection())){
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),"CVPCSZENDRX",
					"0", ServiceTestingHelper.bbeDirection, time, "Fail");


		} else if("Tx".equalsIgnoreCase(commandInput.getDirection())){
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),"CVPCSZENDTX",
					"0", ServiceTestingHelper.bbeDirection, time, "Fail");

		}


		// The end time and the failure of the test tables are recorded for every direction, using
		// the ethernet-idle CVPCS timeout message.
		stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "cvPcsEndTime",
				timeToString);
		stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectionId(),ServiceTestingHelper.bbeDirection,
				ServiceTestingHelper.ETHERNETIDLE, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_CV_PCS, "CVPCS");

		return super.processTimeout(response);
	}

	/**
	 * Creates a task info for command timeout if it was not yet created.
	 */
	@Override
	public void processJobDetailsForTimerExpiry() {
		// The timed-out flag is set before the task check, so it holds even when no task exists
		// and nothing else is written.
		logger.debug("CVPCSRetInitZCmd: processJobDetailsForTimerExpiry");

		commandInput.setTimedOut(true);
		if (( (TaskInfo)getInitialTaskInfo() == null)) {
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}
		// Under the initial task's handle, creates a timeout SUBTASK named "TimedOut:  " plus the
		// friendly name, then sets its error reason and its timeout state.
		long taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();
		String prefix = "TimedOut:  ";
		String friendlyName = getFriendlyName();
		commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
				JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix + friendlyName, commandStatusToString(2));
		commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_CV_PCS);
		JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
		commandJobUtil.updateTaskInfo(taskId, computedStatus, null);
	}




	@Override
	public List<Object> processFailedResponse(Object response) {
		logger.debug("CVPCSRetInitZCmd processFailedResponse");
		// A timed-out request is skipped here because processTimeout has already written
		// cvPcsEndTime.
		if(!commandInput.isTimedOut())
		{
			final Timestamp time = stHelper.getCurrentTime();
			final String timeToString = stHelper.timeInString(time);
			ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "cvPcsEndTime",
					timeToString);
		}

		logger.debug("CVPCSRetInitZCmd processFailedResponse ends");

		return super.processFailedResponse(response);
	}

}
