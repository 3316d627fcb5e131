/*
 * Polls the sink end of an Ethernet idle service test for its CV PCS counters and records per-poll
 * pass or fail rows. processCommandBeforeStoring caches the request in commandInput and routes the
 * command to an adapter named after the sink EML domain. mayIProceedForDoWrite decides whether to
 * skip. preExecutionProcess sets the poll delay and timeout and bumps the request's poll counter.
 * processResponse subtracts the previous poll's counters, kept in the helper's shared map under
 * the test id, and stores the new counters as the next reference. The timeout, timer-expiry and
 * failed-response hooks mark the request timed out or write zero-valued Fail rows.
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
 * Prototype scope gives each command lookup its own instance, so the cached commandInput and other
 * field state belong to one command run.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.CVPCSRetrieveZCmd")
@Scope("prototype")
public class CVPCSRetrieveZCmd extends AbstractCmd {

    /**
     * The logger.
     */
    private static Logger logger = LoggerFactory.getLogger(CVPCSRetrieveZCmd.class);
    @Autowired
    @Qualifier("otnNcUtil")
    private OtnNcUtil otnNcUtil;

    /**
     * Loads each immediate server connection in processResponse so its rate can be checked.
     */
    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;

    /**
     * Used only to write the TESTSTATUSPCS connection parameter when a threshold is exceeded.
     */
    @Autowired
    NCBrowserJdbcDao connBrowser;

    /**
     * Set from the object acted upon in processCommandBeforeStoring and again in processResponse;
     * the other hooks read it, including the poll counter and the timed-out flag kept on it.
     */
    private ServiceTestingRequestData commandInput;

    @Autowired
    private ServiceTestingValidator stValidator;
    
    /**
     * Supplies the parent/child tuples of the tested connection's immediate server connections.
     */
    @Autowired
    private ConnectionBrowserDAO connBrowserDao;

    public ConnEventSubscriberPublisher getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(ConnEventSubscriberPublisher subscriber) {
		this.subscriber = subscriber;
	}

	@Autowired
    @Qualifier("connectionEventPublisher")
	ConnEventSubscriberPublisher subscriber; 
	   
    
    @Autowired
    private ServiceTestingHelper stHelper;

    /**
     * Creates and updates the job task records when the command's timer expires.
     */
    @Autowired
    @Qualifier("CommandJobUtil")
    public CommandJobUtil commandJobUtil;

        
    /**
     * If the object acted upon is not a ServiceTestingRequestData, commandInput keeps its previous
     * value, which is null on a fresh prototype instance. In that case the method returns without
     * setting a target locator.
     */
    @Override
    protected void processCommandBeforeStoring() {
        OtnObject commandMadeFor = this.getObjectActedUpon();
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) getObjectActedUpon();
        }
        logger.debug("CVPCSRetrieveZCmd:: Inside processCommandBeforeStoring{}", commandInput);
        if (commandInput == null) {
        	logger.error("commandInput is null");
            return;
        }
       
        logger.debug("CVPCSRetrieveZCmd :: before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);
    }

    
    /**
     * Sets the target locator to the SNA adapter of the sink EML domain.
     */
    private void saveNetworkCommandData(ServiceTestingRequestData req) {
        // Builds the adapter name by concatenation, so a sink EML domain id of 5 gives
        // "EML_5_SNA"; the "%s" format returns that string unchanged.
        TargetLocatorInfo target = new TargetLocatorInfo();
        target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");
        // Guarantees the locator carries a non-null additionalInfo map, left empty here.
        if (target.additionalInfo == null) {
        	target.additionalInfo = new LinkedHashMap<>();
        }
        setTargetLocator(target);
        logger.debug("CVPCSRetrieveZCmd :: Leaving saveNetworkCommandData");
    }

    /**
     * The starting value comes from stHelper.skipCommand. This method forces 2 to mean skip, and
     * it only turns a 0 result into 2 on timeout.
     */
    protected int mayIProceedForDoWrite() {
        int shouldSkip = -1;
		OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip = stHelper.skipCommand(commandMadeFor);
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		logger.debug("test isCustomSt:{}",commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}",commandInput.getTestDirection());
		logger.debug("test Scope:{}",commandInput.getTestScope());
		logger.debug("test bbeDirection cvpcsRetInitACmd:{}", ServiceTestingHelper.bbeDirection);
		// Custom tests only, compared case-insensitively. A bidirectional test with scope "client
		// to line" is skipped. A UnidirectionalZA test is skipped when the shared static
		// bbeDirection is "Rx".
		if(commandInput.isCustomServiceTesting()){
	    	if(commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") && commandInput.getTestScope().equalsIgnoreCase("client to line")){
        		logger.debug("Enters to skip since test scope is Line to client");
        		shouldSkip =2; 
        	}
        	else if(commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")&& ServiceTestingHelper.bbeDirection.equalsIgnoreCase("Rx")){
        		logger.debug("Enters to skip Uniza since Monitoring direction is Rx");
        		shouldSkip =2;
        	}
        	if(shouldSkip== 2){
        		logger.debug("cvpcs retrieve z end should skip is proceed by skipping");
        	}else{
        		logger.debug("cvpcs retrieve z end should proceed");
        	}
        }
	    //if the job is timed out, we should not invoke any commands
	    if(shouldSkip==0&&(commandInput.isTimedOut())){
	    	logger.debug("cvpcs retrieve z end timedout");
	    	shouldSkip=2;
	    }
		
        return shouldSkip;
    }
    
    
    
    
    /**
     * Create the service test result records from the difference with the last result
     */

    @Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager")
    @ExtensionPoint
    public List<Object> processResponse(Object response) 
    {
    	logger.debug("CVPCSRetrieveZCmd processResponse start- commandInput.getConnectionId()={}",commandInput.getConnectionId());
    	ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
    	//server connections with rate 20 are left out
    	List<ParentChildTuple> serverIdListAll=connBrowserDao.getImmediateServerConnectionIdMap(req.getConnectId());
    	Long serverConnId;
    	NetworkConnection serverConn;
    	List<Long> validServerConnIds = new ArrayList<Long>();
    	for(int i=0; i < serverIdListAll.size(); i++){
    		ParentChildTuple parentChildTuple = serverIdListAll.get(i);
    		logger.debug("Inside CVPCSRetrieveZCmd parent={} :: child{}",parentChildTuple.getParent(),parentChildTuple.getChild());
    		serverConnId = serverIdListAll.get(i).getParent();
    		serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId);
    		if(serverConn.getConnRate() != 20){
    			validServerConnIds.add(serverConn.getId());
    			
    		}
    	}
    	logger.debug("Inside CVPCSRetrieveZCmd validServerConnIds={}req:{}req.getRate():{}",validServerConnIds,req,req.getRate());
    	BasicCommandResponse cmdResp = (BasicCommandResponse)response;

        Map<String, Object> actualResp = cmdResp.getActualResponse(); 
        
        // The raw counters arrive as strings in the adapter's response map. Either value is null
        // when the network element did not report it, which selects the branch further down.
        String cvPcsRx = (String)actualResp.get("serviceTestDSRRxCVPCS");
        String cvPcsTx = (String)actualResp.get("serviceTestDSRTxCVPCS");
        String result="Pass";
        Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);
        
        String cvPcsRxRef =  "";
        String cvPcsTxRef =  "";
        long cvPcsThreshold = 0;
        
        // Reads the reference counters and threshold from the previous poll of this test. With no
        // entry, the references stay empty strings and the threshold stays 0.
        if(stHelper.getZENDPCSETHERNETIDLEMAP().containsKey(req.getTestId())){

        	ZEndPcsEthernetIdleData zEndPcsEthernetIdleData = stHelper.getZENDPCSETHERNETIDLEMAP().get(req.getTestId()); 
        	cvPcsRxRef = zEndPcsEthernetIdleData.getcvPcsRxRef();
        	cvPcsTxRef = zEndPcsEthernetIdleData.getcvPcsTxRef();
        	cvPcsThreshold = zEndPcsEthernetIdleData.getcvPcsThreshold();
        	
        }
        logger.debug("Inside CVPCSRetrieveZCmd Ref for Test ID = {}, cvPcsRxRef = {}, "
    			+ "cvPcsTxRef = {}, cvPcsThreshold = {}", req.getTestId(),  cvPcsRxRef, cvPcsTxRef, cvPcsThreshold);
        logger.debug("Inside CVPCSRetrieveZCmd " + "Polling for Test ID = {}, cvPcsRxRef = {}, "
    			+ "cvPcsTxRef = {}, cvPcsThreshold = {}", req.getTestId(),  cvPcsRxRef, cvPcsTxRef, cvPcsThreshold);
    	// The diff is the increase since the last poll; for example, a reference Rx value of "100"
    	// and a new value of "130" give a cvPcsRxDiff of 30. The test counts as exceeded if either
    	// direction's diff exceeds the threshold.
    	long cvPcsRxDiff =  stHelper.parseToLongIfNotEmpty(cvPcsRx) - stHelper.parseToLongIfNotEmpty(cvPcsRxRef);
    	long cvPcsTxDiff =  stHelper.parseToLongIfNotEmpty(cvPcsTx) - stHelper.parseToLongIfNotEmpty(cvPcsTxRef);
    	boolean cvpcsExceeds = stHelper.pcsExceedsThreshold(cvPcsThreshold,cvPcsRxDiff) || stHelper.pcsExceedsThreshold(cvPcsThreshold,cvPcsTxDiff);
    	// Stores this poll's raw counters, with the unchanged threshold, as the next poll's
    	// reference, so each poll measures only its own increment. This runs before the null
    	// check, so a response without counters stores nulls here.
    	stHelper.getZENDPCSETHERNETIDLEMAP().put(req.getTestId(),new ZEndPcsEthernetIdleData(cvPcsRx, cvPcsTx, cvPcsThreshold));
        logger.debug("cvpcsExceeds?:{}",cvpcsExceeds);
        // On exceeding, the result becomes Fail and the failure tables are updated. FEC UCB
        // status, and Q-margin status when enabled at test start, is set to INCOMPLETE for each
        // trail connection in the trail map. The connection's TESTSTATUSPCS parameter is then set
        // to MAINTENANCE.
        if(cvpcsExceeds){
        	result="Fail";
        	stHelper.updateTablesWhenBBEExceedsThreshold(req.getTestId(),  req.getConnectId(), req.getConnectionId(), ServiceTestingHelper.bbeDirection,req, "CVPCS");
			Map<Long,List<TPData>> otsigTrailMap=  commandInput.getTrailConnIdMap();
			Long otsigConnId=0l;
			boolean isQmarginEnabled = stHelper.isQMarginEnabledOnTestStart(commandInput);
			for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {
				otsigConnId = entry.getKey();
				stHelper.updateServiceTestResult(req.getTestId(),otsigConnId,"fecUcbStatus",ServiceTestingHelper.INCOMPLETE);
   	        	if(isQmarginEnabled){
   	        		stHelper.updateServiceTestResult(req.getTestId(),otsigConnId,"qmarginStatus",ServiceTestingHelper.INCOMPLETE);
   	        	}
			}
			
			//mark parameter as maintenance
			Map<String,Object> input1 = new HashMap<String,Object>();
	    	input1.put("connectionid",commandInput.getConnectId());
			input1.put("paramName","TESTSTATUSPCS");
			input1.put("paramValue",ServiceTestingHelper.MAINTENANCE);
	    	connBrowser.insertOrUpdateConnectionParamOfNC(input1);
        }
            
        // Refreshes commandInput from the object acted upon before the counter and direction
        // checks below read it.
        OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}
		long tpId=req.getSinkPTPData().getTpId();
		logger.debug("CVPCSRetrieveZCmd :: cmdCount= {}", commandInput.getcvPcsZCmdCount());
       // Skipped when the connect id is 0. Because preExecutionProcess increments the counter
       // before each run, the nth poll's response sees a count of n. With bbeMaxRetries of 3, the
       // third poll marks the measurement SUCCESS, unless the stored status is null or FAILED.
       if(commandInput.getConnectId()!=0){
		String cvpcsStatus = stHelper.getConnectionParameterValue(req.getConnectId(), "CVPCSMEASUREMENTRESULT");
			if ((cvpcsStatus != null) && commandInput.getcvPcsZCmdCount().intValue() == ServiceTestingHelper.bbeMaxRetries
               && !cvpcsStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED)) {
	          logger.debug("update the z end cv pcs measurement field to success ");
			  stHelper.updateCVPCSMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.SUCCESS);
			  stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "cvPcsStatus", ServiceTestingHelper.SUCCESS);
			  stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "cvPcsEndTime", timeToString);
		   }
       }

		//the NE did not send the CV PCS values: record failed results
		if(commandInput!=null && cvPcsRx==null && cvPcsTx==null && tpId!=0){
			stHelper.updateTablesWhenNENotSendingValuesOfBBE(req.getTestId(),  req.getConnectId(), req.getConnectionId(), "CVPCS");
			stValidator.addUAL(this);
			logger.debug("PCS values are not received in the RESP");
			// Adds one more to the poll counter, in addition to the increment made in
			// preExecutionProcess for this run.
			commandInput.setcvPcsZCmdCount(commandInput.getcvPcsZCmdCount() + 1L);
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "cvPcsEndTime", timeToString);
			if("Both".equalsIgnoreCase(commandInput.getDirection())){
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(), "CVPCSZENDRX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(), "CVPCSZENDTX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
			}
			else if("Rx".equalsIgnoreCase(commandInput.getDirection())){
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(), "CVPCSZENDRX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
			}
			else if("Tx".equalsIgnoreCase(commandInput.getDirection())){
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(), "CVPCSZENDTX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
			}
			// Dropping the reference means a later poll of this test finds no entry and compares
			// against empty references.
			stHelper.getZENDPCSETHERNETIDLEMAP().remove(req.getTestId());
			logger.debug("Removing the key from map {} for input  {}",req.getTestId(),commandInput.getcvPcsZCmdCount().intValue());
			stValidator.updateJOB(req);
		}else if(commandInput!=null && cvPcsRxDiff>=0 && cvPcsTxDiff>=0 && tpId!=0){//we have received the values for cvpcs, perform the diff and insert the values in service test data
			stValidator.addUAL(this);	
			logger.debug("Inside CVPCSRetrieveZCmd Diff for Test ID = {}, cvPcsRxDiff = {}, "
	    			+ "cvPcsTxDiff = {} cvPcsThreshold ={}", req.getTestId(),  cvPcsRxDiff, cvPcsTxDiff,cvPcsThreshold);
	    	if("Both".equalsIgnoreCase(commandInput.getDirection())){
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "CVPCSZENDRX", String.valueOf(cvPcsRxDiff), ServiceTestingHelper.bbeDirection, time, result);
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "CVPCSZENDTX", String.valueOf(cvPcsTxDiff), ServiceTestingHelper.bbeDirection, time, result);
	    	}
			else if("Rx".equalsIgnoreCase(commandInput.getDirection())){
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "CVPCSZENDRX", String.valueOf(cvPcsRxDiff), ServiceTestingHelper.bbeDirection, time, result);
			}
			else if("Tx".equalsIgnoreCase(commandInput.getDirection())){
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "CVPCSZENDTX", String.valueOf(cvPcsTxDiff), ServiceTestingHelper.bbeDirection, time, result);
			}

	        // Ends the series on the last retry or when the connection's TESTSTATUS parameter, not
	        // TESTSTATUSPCS, is MAINTENANCE. It removes the reference entry and stamps the CV PCS
	        // end time.
	        if(commandInput.getcvPcsZCmdCount().intValue() == ServiceTestingHelper.bbeMaxRetries
	        		|| ServiceTestingHelper.MAINTENANCE.equalsIgnoreCase(stHelper.getConnectionParameterValue(req.getConnectId(), "TESTSTATUS"))) {
				stHelper.getZENDPCSETHERNETIDLEMAP().remove(req.getTestId());
				logger.debug("Removing the key from map {} for input {} and retries {}",req.getTestId(),commandInput.getcvPcsZCmdCount().intValue(),ServiceTestingHelper.bbeMaxRetries);
	            stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "cvPcsEndTime", timeToString);
			}
			
	    	stValidator.updateJOB(req);
		}
		
		return super.processResponse(response);
    }

    @Override
    protected Object preExecutionProcess() {
    	logger.debug("CVPCSRetrieveZCmd::preExecutionProcess:: CommandCount: {}", commandInput.getcvPcsZCmdCount());
    	// The delay comes from the static bbeInterval. The timeout is the measurement frequency
    	// cast to int, which truncates any value beyond the int range.
    	this.getCommandConfig().delay = ServiceTestingHelper.bbeInterval;	
    	this.getCommandConfig().timeout = (int)stHelper.getBBEMeasurementFrequency();
    	logger.debug("CVPCSRetrieveZCmd ::preExecutionProcess :{}",this.getCommandConfig().timeout);
    	logger.debug("CVPCSRetrieveZCmd ::getcvPcsZCmdCount : {} ", commandInput.getcvPcsZCmdCount());
       // Only on the first execution, when the counter is still 0, are the measurement result and
       // the end-time field marked INPROGRESS for a nonzero connect id.
       if(commandInput != null && commandInput.getConnectId()!=0 && commandInput.getcvPcsZCmdCount() == 0){//set the initial done parameter as in progress			
			logger.debug("update the cv pcs measurement field to inprogress ");			
			Timestamp time = stHelper.getCurrentTime();
			stHelper.timeInString(time);			
			stHelper.updateCVPCSMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.INPROGRESS);
			stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "cvPcsEndTime", ServiceTestingHelper.INPROGRESS);
			
		}
		
    	if(commandInput != null){
    		// Incrementing before execution makes the first poll's response see a count of 1,
    		// which the retry comparisons in processResponse depend on.
    		commandInput.setcvPcsZCmdCount(commandInput.getcvPcsZCmdCount() + 1L);
    	}
    	
    	
        return super.preExecutionProcess();
    }
    
    /**
	 * In case of Timeout, mark the command as timed out and record failed results
	 */

	@Override
	protected List<Object> processTimeout(Object response) {
	    logger.debug("CVPCSRetrieveZCmd: processTimeout");
	    commandInput.setTimedOut(true);//since job is timedout, make sure we are not invoking other command after this job
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);
		// Writes zero-valued Fail rows for the request's direction, using the same direction rules
		// as processResponse. It then stamps the end time and records the test failure with the
		// Ethernet idle CV PCS timeout message. The reference entry in the shared map is left in
		// place.
		if("Both".equalsIgnoreCase(commandInput.getDirection())){
		    stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(), "CVPCSZENDRX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
		    stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(), "CVPCSZENDTX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
		}
		else if("Rx".equalsIgnoreCase(commandInput.getDirection())){
		    stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(), "CVPCSZENDRX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
		}
		else if("Tx".equalsIgnoreCase(commandInput.getDirection())){
		    stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(), "CVPCSZENDTX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
		}
			
		stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "cvPcsEndTime", timeToString);
		stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectionId(), ServiceTestingHelper.bbeDirection,  ServiceTestingHelper.ETHERNETIDLE, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_CV_PCS, "CVPCS");
		
		return super.processTimeout(response);
    }
	
	
	/**
	 * Flags the request as timed out, so mayIProceedForDoWrite skips later runs whose base result
	 * is 0. When an initial task exists, it records a SUBTASK in S_TIMEOUT state named "TimedOut:
	 * " plus the friendly name, with the timeout message as its error reason.
	 */
	@Override
	public void processJobDetailsForTimerExpiry(){
		  logger.debug("CVPCSRetrieveZCmd: processJobDetailsForTimerExpiry");
		  commandInput.setTimedOut(true);//since job is timedout, make sure we are not invoking other command after this job
	        long taskId;
	        // The cast has no effect on the null test. Without an initial task, no job record is
	        // created, but the timed-out flag set above still applies.
	        if((TaskInfo) this.getInitialTaskInfo()==null){
	        	logger.error("No pre-existing task, skipping creating jobinfo at expiry");
	        	return;
	        }else{
	        taskId = ((TaskInfo) this.getInitialTaskInfo()).getHandle();}
	        String prefix = "TimedOut:  ";	        	        
	        String friendlyName = getFriendlyName();
	        commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,  JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, (prefix + friendlyName), commandStatusToString(2));
	        commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_CV_PCS);
	        JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
	        commandJobUtil.updateTaskInfo(taskId, computedStatus, null);

	}

    /**
     * When the request has not timed out, it stamps the end time and writes zero-valued Fail rows
     * by direction. Unlike the missing-counters path in processResponse, it does not bump the
     * counter, remove the reference entry or update the job.
     */
    @Override
    public List<Object> processFailedResponse(Object response) {
    	logger.debug("CVPCSRetrieveZCmd processFailedResponse");
    	//Check whether the job is already timed out and result table is updated
    	if(!commandInput.isTimedOut()){
	    	Timestamp time = stHelper.getCurrentTime();
			String timeToString = stHelper.timeInString(time);
			ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();		
			
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "cvPcsEndTime",timeToString);
			if("Both".equalsIgnoreCase(commandInput.getDirection())){
			    stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(), "CVPCSZENDRX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
			    stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(), "CVPCSZENDTX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
			}
			else if("Rx".equalsIgnoreCase(commandInput.getDirection())){
			    stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(), "CVPCSZENDRX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
			}
			else if("Tx".equalsIgnoreCase(commandInput.getDirection())){
			    stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(), "CVPCSZENDTX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
			}
    	}
    	logger.debug("CVPCSRetrieveZCmd processFailedResponse ends");
		return super.processFailedResponse(response);
    }
}
