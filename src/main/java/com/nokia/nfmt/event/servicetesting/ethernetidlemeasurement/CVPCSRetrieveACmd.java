/*
 * Reads the A-end Rx and Tx CVPCS counters during an Ethernet idle service test and turns each
 * reply into Pass or Fail records and job updates. The command framework drives the flow. First,
 * processCommandBeforeStoring captures the request and routes it to an adapter. Next,
 * mayIProceedForDoWrite decides whether to skip, and preExecutionProcess sets timing and counts
 * the attempt. After that, processResponse, processTimeout or processFailedResponse handles the
 * outcome. The counter baseline for each test lives in the static map returned by
 * ServiceTestingHelper.getAENDPCSETHERNETIDLEMAP, keyed by test id, and each response replaces it,
 * so every poll is measured against the previous one.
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
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.event.servicetesting.AEndPcsEthernetIdleData;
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

/**
 * Prototype scope gives each command its own instance, which matters because commandInput carries
 * request state between the callback methods below.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.CVPCSRetrieveACmd")
@Scope("prototype")
public class CVPCSRetrieveACmd extends AbstractCmd {

    private static Logger logger = LoggerFactory.getLogger(CVPCSRetrieveACmd.class);

	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	/**
	 * Resolves each server connection id to its NetworkConnection so its rate can be read in
	 * processResponse.
	 */
	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;


	/**
	 * Writes connection parameters, such as TESTSTATUSPCS, when the counter threshold is exceeded.
	 */
	@Autowired
	NCBrowserJdbcDao connBrowser;

	/**
	 * The request being measured. It is set in processCommandBeforeStoring, or at the start of
	 * processResponse if it is still null. processTimeout, processJobDetailsForTimerExpiry and
	 * processFailedResponse dereference it without a check, so it must be set before they run.
	 */
	private ServiceTestingRequestData commandInput;

	@Autowired
    private ServiceTestingValidator stValidator;

    /**
     * Supplies the immediate server connections of the tested connection.
     */
    @Autowired
    private ConnectionBrowserDAO connBrowserDao;
    
    @Autowired
    @Qualifier("connectionEventPublisher")
    ConnEventSubscriberPublisher subscriber;

	@Autowired
	private ServiceTestingHelper stHelper;

    /**
     * Creates and updates the job-list task entries when the command timer expires.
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

	@Override
	protected void processCommandBeforeStoring() {

		// Only a ServiceTestingRequestData is taken as input; any other object leaves commandInput
		// unchanged, and if it is still null no target locator is registered.
		OtnObject commandMadeFor = getObjectActedUpon();

		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}

		logger.debug("CVPCSRetrieveACmd:: Inside processCommandBeforeStoring{}", commandInput);
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}

		logger.debug("CVPCSRetrieveACmd :: before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);

	}

	private void saveNetworkCommandData(ServiceTestingRequestData req) {

		TargetLocatorInfo target = new TargetLocatorInfo();
		// The adapter name comes from the source EML domain id, so domain 12 gives "EML_12_SNA";
		// the "%s" format adds nothing beyond the concatenation.
		target.adapterName = String.format("%s", "EML_"+req.getSourceEmlDomId()+"_SNA");

		// Guarantees an insertion-ordered map, so code that later reads additionalInfo does not
		// meet null.
		if (target.additionalInfo == null)
			target.additionalInfo = new LinkedHashMap<String, Object>();
		setTargetLocator(target);
		logger.debug("CVPCSRetrieveACmd :: Leaving saveNetworkCommandData");
	}

	/**
	 * Returns the helper's skip code, raised to 2 in the cases below; 2 is the value the log lines
	 * treat as "skip".
	 */
	protected int mayIProceedForDoWrite() {

		int shouldSkip = -1;
		ServiceTestingRequestData commandInput;
		OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip = stHelper.skipCommand(commandMadeFor);
		// This local variable shadows the commandInput field, so the field is not updated by this
		// method.
		commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		logger.debug("test isCustomSt:{}",commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}",commandInput.getTestDirection());
		logger.debug("test Scope:{}",commandInput.getTestScope());
		// bbeDirection is a static field on ServiceTestingHelper, shared by every command, rather
		// than a value carried in this request.
		logger.debug("test bbeDirection cvpcsRetInitACmd:{}",ServiceTestingHelper.bbeDirection);
		if (commandInput.isCustomServiceTesting())
		{
        	// For custom tests, a bidirectional line-to-client test is skipped, and so is an
        	// A-to-Z unidirectional test while the shared direction is Rx; equalsIgnoreCase is
        	// called on the request's direction and scope, so both must be non-null here.
        	if(commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") && commandInput.getTestScope().equalsIgnoreCase("line to client"))
        	{
        		logger.debug("Enters to skip since test scope is Line to client");
        		shouldSkip =  2;
        	}
        	else if(commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && ServiceTestingHelper.bbeDirection.equalsIgnoreCase("Rx") )
        	{
        		logger.debug("Enters to skip UniAz and Direction RX");
        		shouldSkip =  2;
        	}
			if(shouldSkip == 2)
			{
	        	logger.debug("cvpcs retrieve a end should skip is proceed by skipping");
			}
			else
			{
				logger.debug("cvpcs retrieve a end should proceed");
			}
		}
	
		// A timeout forces a skip only when the helper returned 0; any other helper code is
		// returned unchanged.
		if(shouldSkip == 0 && commandInput.isTimedOut())
		{
			logger.debug("cvpcs retrieve a end timedout");
			shouldSkip =2;
		}
		
		return shouldSkip;

		
	}

    @Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager")
    @ExtensionPoint
    public List<Object> processResponse(Object response) {

        // The cast assumes the acted-upon object is a request; commandInput falls back to it when
        // processCommandBeforeStoring left the field null.
        ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
        if (commandInput == null) {
            commandInput = req;
        }
        logger.debug("CVPCSRetrieveACmd processResponse start- commandInput.getConnectionId()={}", req.getConnectId());

        // Server connections whose rate code is 20 are left out; the resulting id list is only
        // logged and does not affect the outcome below.
        List<ParentChildTuple> serverIdListAll = connBrowserDao
                .getImmediateServerConnectionIdMap(req.getConnectId());
        List<Long> validServerConnIds = new ArrayList<Long>();
        for (int i = 0; i < serverIdListAll.size(); i++) {
    		ParentChildTuple parentChildTuple =  serverIdListAll.get(i); 
    		
    		logger.debug("Inside CVPCSRetrieveACmd parent={} :: child{}",parentChildTuple.getParent(), parentChildTuple.getChild());
    		
            Long serverConnId = serverIdListAll.get(i).getParent();
            NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId);
            if (serverConn.getConnRate() != 20) {
                validServerConnIds.add(serverConn.getId());
            }

        }
        logger.debug("Inside CVPCSRetrieveACmd validServerConnIds={}req:{}req.getRate():{}",validServerConnIds,req,req.getRate());

        BasicCommandResponse cmdResp = (BasicCommandResponse) response;
        Map<String, Object> actualResp = cmdResp.getActualResponse();

        // Raw counter strings from the reply; when both are null, the no-values branch further
        // down runs instead of the difference branch.
        String cvPcsRx = (String) actualResp.get("serviceTestDSRRxCVPCS");
        String cvPcsTx = (String) actualResp.get("serviceTestDSRTxCVPCS");

        String result = "Pass";
        Timestamp time = stHelper.getCurrentTime();
        String timeToString = stHelper.timeInString(time);
        long cvPcsRxDiff = 0;
        long cvPcsTxDiff = 0;
        String cvPcsRxRef="";
        String cvPcsTxRef="";
        // Without a stored entry for this test, the references stay empty strings and the
        // threshold stays 0.
        long cvPcsThreshold = 0;
        
        if (ServiceTestingHelper.getAENDPCSETHERNETIDLEMAP().containsKey(req.getTestId())) {
        	AEndPcsEthernetIdleData aEndPcsEthernetIdleData  = ServiceTestingHelper.getAENDPCSETHERNETIDLEMAP().get(req.getTestId());
        	cvPcsRxRef = aEndPcsEthernetIdleData.getcvPcsRxRef();
        	cvPcsTxRef = aEndPcsEthernetIdleData.getcvPcsTxRef(); 
        	cvPcsThreshold = aEndPcsEthernetIdleData.getcvPcsThreshold(); 
            }
        
        logger.debug("Inside CVPCSRetrieveACmd Ref for Test ID = {}, cvPcsRxRef = {}, cvPcsTxRef = {}, cvPcsThreshold = {}", req.getTestId(),cvPcsRxRef , cvPcsTxRef, cvPcsThreshold);
        
        logger.debug("Inside CVPCSRetrieveACmd Polling for Test ID = {}, cvPcsRxRef = {}, cvPcsTxRef = {}, cvPcsThreshold = {}", req.getTestId(),cvPcsRxRef , cvPcsTxRef, cvPcsThreshold);
        
        // Each difference is the current counter minus the previous poll's counter: a stored Rx of
        // "100" and a reply of "130" give 30, while a counter that went down gives a negative
        // difference.
        cvPcsRxDiff = (ServiceTestingHelper.parseToLongIfNotEmpty(cvPcsRx) -  ServiceTestingHelper.parseToLongIfNotEmpty(cvPcsRxRef));
		cvPcsTxDiff = (ServiceTestingHelper.parseToLongIfNotEmpty(cvPcsTx) -  ServiceTestingHelper.parseToLongIfNotEmpty(cvPcsTxRef));
		
		// Either direction exceeding the threshold fails the whole poll; the comparison rule
		// itself belongs to pcsExceedsThreshold.
		boolean flag = stHelper.pcsExceedsThreshold(cvPcsThreshold, cvPcsRxDiff) || 
					   stHelper.pcsExceedsThreshold(cvPcsThreshold, cvPcsTxDiff);
        // The current readings replace the baseline before any branch below runs, so the next poll
        // measures only what accrued since this one; the threshold is carried over unchanged.
        AEndPcsEthernetIdleData  aEndPcsEthernetIdleData = new AEndPcsEthernetIdleData(cvPcsRx, cvPcsTx, cvPcsThreshold);
        ServiceTestingHelper.getAENDPCSETHERNETIDLEMAP().put(req.getTestId(), aEndPcsEthernetIdleData);
		
		logger.debug("cvpcsExceeds?:{}",flag);
		

            // A failure also closes the OTSIG-level checks of every trail connection, then flags
            // the connection's TESTSTATUSPCS parameter as maintenance.
            if (flag) {
                result = "Fail";
                stHelper.updateTablesWhenBBEExceedsThreshold(req.getTestId(), req.getConnectId(),req.getConnectionId(), ServiceTestingHelper.bbeDirection, req,"CVPCS");
                // The map is iterated directly, so getTrailConnIdMap must return a non-null map.
                Map<Long, List<TPData>> otsigTrailMap = commandInput.getTrailConnIdMap();
                Long otsigConnId = 0L;               
                // Q-margin status is looked up once per failure, before the loop, and applies to
                // every trail connection alike.
                boolean isQmarginEnabled=stHelper.isQMarginEnabledOnTestStart(commandInput);   
         		for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {
         			
         			otsigConnId = entry.getKey();
         			
         			//update the status of fecUcbStatus as incomplete	
                	stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "fecUcbStatus", ServiceTestingHelper.INCOMPLETE); 
                	
                	//If QmarginEnabled on OTSIG then update qmarginStatus as incomplete
                	if(isQmarginEnabled)
                	{   	
                		stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "qmarginStatus", ServiceTestingHelper.INCOMPLETE);      	      		
                	}
         		}
         		Map<String, Object> input1 = new HashMap<String, Object>();
         		input1.put("connectionid", commandInput.getConnectId());
         			input1.put("paramName", "TESTSTATUSPCS");
         			input1.put("paramValue", ServiceTestingHelper.MAINTENANCE);
         			connBrowser.insertOrUpdateConnectionParamOfNC(input1);
            } 

            // Re-reads the request into the field, so the branches below use the acted-upon object
            // even if the field held another request.
            OtnObject commandMadeFor = getObjectActedUpon();

			if (commandMadeFor instanceof ServiceTestingRequestData) {
				commandInput = (ServiceTestingRequestData) getObjectActedUpon();
			}
            long tpId = req.getSourcePTPData().getTpId();
            logger.debug("CVPCSRetrieveACmd :: cmdCount= {}",commandInput.getcvPcsACmdCount());
			
			// A connection id of 0 skips the success check. Success is recorded only on the last
			// allowed attempt, and only when the stored status is non-null and not FAILED. For
			// example, with bbeMaxRetries 5, the reply to the run that preExecutionProcess counted
			// as 5 marks success.
			if(commandInput.getConnectId() != 0)
			{
				String cvpcsStatus = stHelper.getConnectionParameterValue(req.getConnectId(),"CVPCSMEASUREMENTRESULT");
				if(cvpcsStatus != null && (commandInput.getcvPcsACmdCount() == ServiceTestingHelper.bbeMaxRetries) && !(cvpcsStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED))){
					
					logger.debug("update the cv pcs measurement field to success ");
					stHelper.updateCVPCSMeasurementResult(commandInput.getConnectId(),ServiceTestingHelper.SUCCESS);
					stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "cvPcsStatus", ServiceTestingHelper.SUCCESS);
					stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "cvPcsEndTime", timeToString);
				}
			}
			// Both counters missing is treated as a failed poll. Zero-valued Fail rows are written
			// for each configured direction, the attempt counter moves an extra step, and the
			// baseline is dropped, so a later reply starts from empty references.
			if(commandInput != null && cvPcsRx==null && cvPcsTx==null && tpId != 0)
            {
            	
            	stHelper.updateTablesWhenNENotSendingValuesOfBBE(req.getTestId(), req.getConnectId(), req.getConnectionId(), "CVPCS");
            	stValidator.addUAL(this);
            	
            	 logger.debug("PCS values are not received in the RESP");
            
            	// This adds to the increment preExecutionProcess already made for this run; for
            	// example, count 2 becomes 3, so the retry limit is reached one poll sooner.
            	commandInput.setcvPcsACmdCount(commandInput.getcvPcsACmdCount()+1);
            	stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "cvPcsEndTime", timeToString);
				// A direction other than Both, Rx or Tx writes no rows, but the baseline is still
				// removed and the job updated.
				if("Both".equalsIgnoreCase(commandInput.getDirection()))
				{	
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourcePTPData().getTpId(),"CVPCSAENDRX","0",ServiceTestingHelper.bbeDirection,time,"Fail");
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourcePTPData().getTpId(),"CVPCSAENDTX","0",ServiceTestingHelper.bbeDirection,time,"Fail");
				}
				else if("Rx".equalsIgnoreCase(commandInput.getDirection()))
				{
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourcePTPData().getTpId(),"CVPCSAENDRX","0",ServiceTestingHelper.bbeDirection,time,"Fail");
				}
				else if("Tx".equalsIgnoreCase(commandInput.getDirection()))
				{
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourcePTPData().getTpId(),"CVPCSAENDTX","0",ServiceTestingHelper.bbeDirection,time,"Fail");
				}

				ServiceTestingHelper.getAENDPCSETHERNETIDLEMAP().remove(req.getTestId());
				stValidator.updateJOB(req);
            }
            else if(commandInput != null && cvPcsRxDiff >= 0 && cvPcsTxDiff >= 0 && tpId != 0)
                {
            	
            	// Reached only when both differences are zero or more; if either is negative, for
            	// example after a counter reset, neither branch runs, no row is written and
            	// updateJOB is not called.
            	stValidator.addUAL(this);
            	
            	logger.debug("Inside CVPCSRetrieveACmd Diff for Test ID = {}, cvPcsRxDiff = {}, cvPcsTxDiff = {} cvPcsThreshold ={}", req.getTestId(),cvPcsRxDiff , cvPcsTxDiff, cvPcsThreshold);
            	
				// The stored value is the difference for this poll rather than the raw counter,
				// tagged with the Pass or Fail decided above.
				if("Both".equalsIgnoreCase(commandInput.getDirection()))
				{
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),tpId,"CVPCSAENDRX",String.valueOf(cvPcsRxDiff),ServiceTestingHelper.bbeDirection,time,result);
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),tpId,"CVPCSAENDTX",String.valueOf(cvPcsTxDiff),ServiceTestingHelper.bbeDirection,time,result);
				}
				else if("Rx".equalsIgnoreCase(commandInput.getDirection()))
				{
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),tpId,"CVPCSAENDRX",String.valueOf(cvPcsRxDiff),ServiceTestingHelper.bbeDirection,time,result);
				}
				else if("Tx".equalsIgnoreCase(commandInput.getDirection()))
				{
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),tpId,"CVPCSAENDTX",String.valueOf(cvPcsTxDiff),ServiceTestingHelper.bbeDirection,time,result);
				}

				// The baseline is dropped and the end time stamped on the last allowed attempt, or
				// once the connection's TESTSTATUS parameter reads maintenance; either way, a
				// finished test leaves no entry in the shared map.
				if ((commandInput.getcvPcsACmdCount() == ServiceTestingHelper.bbeMaxRetries)||stHelper.getConnectionParameterValue(req.getConnectId(),"TESTSTATUS").equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)) {
					
					ServiceTestingHelper.getAENDPCSETHERNETIDLEMAP().remove(req.getTestId());
					logger.debug("Removing the key from map {} for input {} and retries {}" ,req.getTestId(),commandInput.getcvPcsACmdCount(),ServiceTestingHelper.bbeMaxRetries);
					stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "cvPcsEndTime", timeToString);
				}
				stValidator.updateJOB(req);
			}
            
        // The base class finishes the response handling after all the test tables and the job have
        // been updated.
        return super.processResponse(response);
    }

    @Override
    protected Object preExecutionProcess() {

        logger.debug("EthernetIdleMeasurementRetrieveACmd::preExecutionProcess:: CommandCount: {}",commandInput != null ? commandInput.getcvPcsACmdCount() : null);
        
        // Runs before each attempt: the delay between polls comes from bbeInterval, and the
        // timeout is the measurement frequency narrowed to int.
        getCommandConfig().delay = ServiceTestingHelper.bbeInterval;
        getCommandConfig().timeout = (int) (stHelper.getBBEMeasurementFrequency());
    	logger.debug("CVPCSRetrieveACmd ::preExecutionProcess :{}", getCommandConfig().timeout);
    	logger.debug("CVPCSRetrieveACmd ::getcvPcsACmdCount : {} ",commandInput != null ? commandInput.getcvPcsACmdCount() : null);
        // A count of 0 marks the first attempt, so the measurement is set in progress and the
        // start time stamped only once per request, with the end time held at in-progress until a
        // reply closes it.
        if (commandInput != null  && commandInput.getConnectId() != 0 && commandInput.getcvPcsACmdCount() == 0) {
			logger.debug("update the cv pcs measurement field to inprogress ");
        	Timestamp time = stHelper.getCurrentTime();
            String timeString = stHelper.timeInString(time);
            stHelper.updateCVPCSMeasurementResult(commandInput.getConnectId(),ServiceTestingHelper.INPROGRESS);  	
            stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "cvPcsStartTime", timeString);
            stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "cvPcsEndTime", ServiceTestingHelper.INPROGRESS);
		}
        // The counter is raised on every attempt, so processResponse sees 1 for the first reply;
        // this is the value compared with bbeMaxRetries.
        if (commandInput != null) {
            commandInput.setcvPcsACmdCount(commandInput.getcvPcsACmdCount()+ 1);
        }

        return super.preExecutionProcess();
    }

    @Override
    protected List<Object> processTimeout(Object response) {

        logger.debug("EthernetIdleMeasurementRetrieveACmd: processTimeout");
        // Marking the request timed out makes a later processFailedResponse skip its rows, and
        // makes mayIProceedForDoWrite return 2 when the helper gave 0.
        commandInput.setTimedOut(true);
        ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
        Timestamp time = stHelper.getCurrentTime();
        String timeToString = stHelper.timeInString(time);
			// Zero-valued Fail rows follow the same direction rules as the other paths, and then
			// the test is failed with the CVPCS Ethernet idle timeout message.
			if("Both".equalsIgnoreCase(commandInput.getDirection())) 
			 { 
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourcePTPData().getTpId(),"CVPCSAENDRX","0",ServiceTestingHelper.bbeDirection,time,"Fail"); 
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourcePTPData().getTpId(),"CVPCSAENDTX","0",ServiceTestingHelper.bbeDirection,time,"Fail"); 
			 } else
			 if("Rx".equalsIgnoreCase(commandInput.getDirection()))
			 { 
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourcePTPData().getTpId(),"CVPCSAENDRX","0",ServiceTestingHelper.bbeDirection,time,"Fail"); 
			 } 
			else if("Tx".equalsIgnoreCase(commandInput.getDirection())) 
			{ 
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourcePTPData().getTpId(),"CVPCSAENDTX","0",ServiceTestingHelper.bbeDirection,time,"Fail"); 
			 } 
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "cvPcsEndTime", timeToString);
        	stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectionId(),ServiceTestingHelper.bbeDirection,ServiceTestingHelper.ETHERNETIDLE,ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_CV_PCS,"CVPCS");
        return super.processTimeout(response);
    }

	@Override
	public void processJobDetailsForTimerExpiry() {
		logger.debug("CVPCSRetrieveACmd: processJobDetailsForTimerExpiry");

		// The timed-out flag is set before the task check, so later callbacks see it even when no
		// initial task exists.
		commandInput.setTimedOut(true);
		if (this.getInitialTaskInfo() == null) {
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}
		
		// The initial task's handle identifies the job entry: a SUBTASK entry in S_TIMEOUT state
		// is created for that handle, its error reason set, and the task then updated to
		// S_TIMEOUT.
		long taskId = ((TaskInfo) this.getInitialTaskInfo()).getHandle();
		// The prefix evaluates to "TimedOut:" followed by two spaces, placed before the friendly
		// name.
		String prefix = "TimedOut:" + " " + (" ");
		String friendlyName = getFriendlyName();
		commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT,
				prefix + friendlyName, this.commandStatusToString(2));
		// Update the error reason
		commandJobUtil.updateTaskInfoErrorReason(taskId,
					ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_CV_PCS);

		JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
		commandJobUtil.updateTaskInfo(taskId, computedStatus, null);
	}
    
	@Override
	public List<Object> processFailedResponse(Object response) {
		logger.debug("CVPCSRetrieveACmd processFailedResponse");
		
		// Skipped after a timeout, because processTimeout has already written the Fail rows and
		// end time for this attempt, which keeps them from being recorded twice.
		if(!commandInput.isTimedOut())
		{	
		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "cvPcsEndTime", timeToString);
		if("Both".equalsIgnoreCase(commandInput.getDirection()))
		{	
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourcePTPData().getTpId(),"CVPCSAENDRX","0",ServiceTestingHelper.bbeDirection,time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourcePTPData().getTpId(),"CVPCSAENDTX","0",ServiceTestingHelper.bbeDirection,time,"Fail");
		}
		else if("Rx".equalsIgnoreCase(commandInput.getDirection()))
		{
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourcePTPData().getTpId(),"CVPCSAENDRX","0",ServiceTestingHelper.bbeDirection,time,"Fail");
		}
		else if("Tx".equalsIgnoreCase(commandInput.getDirection()))
		{
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourcePTPData().getTpId(),"CVPCSAENDTX","0",ServiceTestingHelper.bbeDirection,time,"Fail");
		}
		}
		logger.debug("EthernetIdleMeasurementRetrieveACmd processFailedResponse ends"); 
		return super.processFailedResponse(response);
	}
    
}
