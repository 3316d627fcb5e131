/*
 * Retrieves the error count that the sink (Z) end of a service-tested connection reports, and
 * records it for the test. processCommandBeforeStoring caches the request in commandInput and
 * points the command at the sink node's adapter. mayIProceedForDoWrite decides whether to run or
 * skip, and preExecutionProcess sets the delay. processResponse stores the value found under
 * "ethernetTestRxNearEndBBE" in the helper's shared Z-end map and resets the Z-end command count.
 * processTimeout, processJobDetailsForTimerExpiry and processFailedResponse read commandInput
 * without a null check, so they rely on it having been set first; the first two mark it timed out.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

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
import com.nokia.nfmt.event.servicetesting.ZEndPssPrbsErrorData;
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

@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSErrorMeasurementRetInitZCmd")
@Scope("prototype")
public class PSSPRBSErrorMeasurementRetInitZCmd extends AbstractCmd {
	private static Logger logger = LoggerFactory.getLogger(PSSPRBSErrorMeasurementRetInitZCmd.class);
	
	@Autowired
	@Qualifier("otnNcUtil")
    private OtnNcUtil                otnNcUtil;
	
	
	/**
	 * Turns the server connection IDs found in processResponse into NetworkConnection objects so
	 * that their rate can be checked.
	 */
	@Autowired
	@Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser  otnConnBrowser;
	
	@Autowired
	NCBrowserJdbcDao        connBrowser;
	/**
	 * Request cached from getObjectActedUpon, set in processCommandBeforeStoring and again in
	 * processResponse; it stays null if the acted-upon object is not a ServiceTestingRequestData.
	 */
	private ServiceTestingRequestData commandInput;
	/**
	 * Adds the UAL entry and updates the job in processResponse once a Z-end reading is present.
	 */
	@Autowired
	private ServiceTestingValidator stValidator;
	/**
	 * Supplies the parent/child tuples of the request connection's immediate server connections.
	 */
	@Autowired
	private ConnectionBrowserDAO   connBrowserDao;
	
	 @Autowired
     @Qualifier("connectionEventPublisher")
     ConnEventSubscriberPublisher subscibers;  
	
	/**
	 * Shared helper that gives the initial skip verdict, the error-insertion direction, the delay
	 * interval and the Z-end error map, and writes test results.
	 */
	@Autowired
	private ServiceTestingHelper stHelper;
	

	/**
	 * Used only on timer expiry, to write the timed-out subtask into the job list.
	 */
	@Autowired
	@Qualifier("CommandJobUtil")
	public CommandJobUtil commandJobUtil;

	
	public ConnEventSubscriberPublisher getSubscriber() {
		return subscibers;
	}

	public void setSubscriber(ConnEventSubscriberPublisher subscribers) {
		this.subscibers = subscribers;
	}	
	
	   /**
     * Process the command (set target locator, save object data etc) before it
     * is actually persisted
     */
    @Override
    protected void processCommandBeforeStoring() {
    	OtnObject commandMadeFor = this.getObjectActedUpon();
    			
    	// Other object types leave commandInput as it was, so it may stay null and the target
    	// locator is then never set.
    	if( commandMadeFor instanceof ServiceTestingRequestData){
    		commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
    	}
    	logger.debug("PSSPRBSErrorMeasurementRetInitZCmd:: Inside processCommandBeforeStoring {}",commandInput);
    	    	   	
    	if (commandInput == null ) {
    		logger.error( "commandInput is null" ); 
    		return;
    	}    	
       	
       	logger.debug("PSSPRBSErrorMeasurementRetInitZCmd :: before saveNetworkCommandData");
    	this.saveNetworkCommandData(commandInput);
    }    
    
    /**
     * Set the target locator to be the EML adapter of the sink node
     * 
     * @param req
     */
    private void saveNetworkCommandData(ServiceTestingRequestData req) {
    	TargetLocatorInfo target = new TargetLocatorInfo();
        // The adapter name is built from the sink EML domain ID; for domain 7 it is "EML_7_SNA".
        // Formatting with "%s" returns the same string unchanged.
        target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");
        // Makes sure additionalInfo is non-null, as an empty insertion-ordered map, before the
        // locator is handed over.
        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<String, String>();
        }
        this.setTargetLocator(target);
        logger.debug("PSSPRBSErrorMeasurementRetInitZCmd :: Leaving saveNetworkCommandData");
    }	

	/**
	 * Returns a skip code, starting from the helper's verdict for the request. It becomes 2, the
	 * value the logs call skipping, when a custom test does not cover the Z end, or when a verdict
	 * of 0 meets a request that has timed out.
	 */
	protected int mayIProceedForDoWrite()
	{

		int shouldSkip = -1;
		OtnObject commandMadeFor = this.getObjectActedUpon();
		
		shouldSkip = stHelper.skipCommand(commandMadeFor);
		
		ServiceTestingRequestData commandInput;
		// This cast is unconditional, unlike the one in processCommandBeforeStoring, so the
		// acted-upon object must be a ServiceTestingRequestData here.
		commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
		logger.debug("test isCustomSt:{}",commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}", commandInput.getTestDirection());
		logger.debug("test Scope:{}", commandInput.getTestScope());
		String errorinsertionDirection= stHelper.errorinsertionDirection;
		logger.debug("errorinsertionDirection:{}", errorinsertionDirection);
		
		if(commandInput.isCustomServiceTesting()){
		
			// Comparisons ignore case. Bidirectional with any scope other than "line to client" is
			// skipped, while Bidirectional with "Line to Client" is not skipped here. A null
			// direction or scope would throw.
			if( (commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")) && (!(commandInput.getTestScope().equalsIgnoreCase("line to client")))){
				logger.debug("Enters to skip since test scope is Line to client");
				shouldSkip = 2;
				
			}else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
				logger.debug("Enters to Skip Z End since test Direction is Uni-ZA");
				shouldSkip = 2;	
			}
			
			
			// This branch only logs and leaves shouldSkip unchanged.
			if(shouldSkip == 2){
				logger.debug("pssprbsInsertError retInit Z end should skip is proceed by skipping");

			} else {
				logger.debug("pssprbsInsertError retInit Z end should proceed");
			}
		}
		 
			
		 	
		 // Only a verdict of 0 is changed. If the helper returns 0 and processTimeout or a timer
		 // expiry has already set timedOut, the result is 2. Other non-zero verdicts pass through
		 // unchanged.
		 if ((shouldSkip == 0) && commandInput.isTimedOut()) {
		 	shouldSkip = 2;
		 }
		return shouldSkip;
		 
	}

	
	  /**
     * Process the response (gather information from actual response, make
     * calls, schedule subsequent commands etc)
     * 
     * @param response
     *            object representing the response data
     * @return new list of commands for the framework to save and execute
     */
	@Override
	@Transactional( readOnly=false,
			value = "otnAsonTransactionManager" )
	@ExtensionPoint
	public List<Object> processResponse(Object response) {
		// Reads the field commandInput, which processCommandBeforeStoring must already have set.
		logger.debug("PSSPRBSErrorMeasurementRetInitZCmd processResponse start- commandInput.getConnectionId()={}",commandInput.getConnectionId());
		
		ServiceTestingRequestData req = (ServiceTestingRequestData)this.getObjectActedUpon();
		
		// The parent of each tuple is taken as a server connection ID of the request's connection.
		List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(req.getConnectId());
		List<Long> validServerConnIds = new ArrayList<Long>();
        for (int i = 0; i < serverIdListAll.size(); i++ ) {
		    ParentChildTuple parentChildTuple = serverIdListAll.get(i);
		    logger.debug("Inside PSSPRBSErrorMeasurementRetInitZCmd parent= {} , :: child {}",parentChildTuple.getParent(),parentChildTuple.getChild());
		    
		    Long serverConnId = serverIdListAll.get(i).getParent();
		 // Get the server connection
            NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId);
            // Server connections of rate 20 are left out
            if( serverConn.getConnRate() != 20){
            	// The filtered IDs are only logged below and do not affect what follows.
            	validServerConnIds.add(serverConn.getId());
            }
        }
        logger.debug("Inside PSSPRBSErrorMeasurementRetInitZCmd validServerConnIds={}, req: {}, req.getRate(): {}",new Object[]{validServerConnIds,req,req.getRate()});
        
		
		// The value is cast to String and may be null when the response lacks the key. A null
		// value later blocks the UAL and job update.
		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		Map<String, Object> actualResp = cmdResp.getActualResponse();	
		String pssprbsNeRx = (String)actualResp.get("ethernetTestRxNearEndBBE");
		logger.debug("sai pssprbsNeRx Resp from NE:{}",pssprbsNeRx);
		
		ZEndPssPrbsErrorData ZEndPssPrbsErrorData = new ZEndPssPrbsErrorData(pssprbsNeRx);
		// Stores the reading, possibly null, under the test ID and replaces any earlier entry for
		// that test, so the helper holds it after this command ends.
		stHelper.getZENDPSSPRBSERRORMAP().put(req.getTestId(), ZEndPssPrbsErrorData);
		
		String result="Pass";
		Timestamp time = stHelper.getCurrentTime();
    	String timeToString=stHelper.timeInString(time);
    	
		logger.debug("Inside EthernetIdleMeasRetInitACmd Init Test ID = {}, pssprbsNeRx = {}",req.getTestId(),pssprbsNeRx);
		
		OtnObject commandMadeFor = this.getObjectActedUpon();
		
		// Refreshes the cached request from the object this response belongs to.
		if( commandMadeFor instanceof ServiceTestingRequestData ){
    		commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
    	}
    
		long tpId=req.getSinkTPData().getTpId();
		// The UAL and job are updated only when the request, the reading and a non-zero sink TP ID
		// are all present. For example, a missing reading skips the update but the map entry above
		// is still written.
		if (commandInput != null && pssprbsNeRx != null && tpId!=0)  {
			 stValidator.addUAL( this);
			 stValidator.updateJOB(req);
		}
		
		String testType = commandInput.getSupportedTestSignal();
		// Only a test signal equal, ignoring case, to ServiceTestingHelper.PSSPRBS resets the
		// Z-end command count. Other signals keep their count.
		if (commandInput != null && testType!= null && testType.equalsIgnoreCase (ServiceTestingHelper.PSSPRBS) ){
			logger.debug ("PSSPRBSErrorMeasurementRetInitZCmd :: setCmdCount from = {} ", commandInput.getPssprbsErrorZEndCmdCount());		
			commandInput.setPssprbsErrorZEndCmdCount(0);
			logger.debug ("PSSPRBSErrorMeasurementRetInitZCmd :: setCmdCount after reset = {} ", commandInput.getPssprbsErrorZEndCmdCount());		
		}
		// The superclass builds the list of follow-up commands returned to the framework.
		return super.processResponse(response);

	}
	
	@Override
	protected Object preExecutionProcess() {
		if (commandInput != null && commandInput.getConnectId() != 0)
			logger.debug("PSSPRBSErrorMeasurementRetInitZCmd::preExecutionProcess");
		
		// Replaces the configured delay with the helper's error interval before each execution.
		this.getCommandConfig().delay=stHelper.errorInterval;
		
		return super.preExecutionProcess();
	}
	

    @Override
    protected List<Object> processTimeout(Object response)
    {
    	logger.debug("PSSPRBSErrorMeasurementRetInitZCmd: processTimeout");
	    // Set first so that a later mayIProceedForDoWrite turns a 0 verdict into 2 and
	    // processFailedResponse leaves the end time alone.
	    commandInput.setTimedOut(true);
    	
     	ServiceTestingRequestData req = (ServiceTestingRequestData)this.getObjectActedUpon();
	    Timestamp time = stHelper.getCurrentTime();
	    String timeToString=stHelper.timeInString(time);
	    
		// "Both" and "Rx" write the same two Fail rows with value "0". Any other direction, such
		// as "Tx", writes no rows.
		if ("Both".equalsIgnoreCase(stHelper.errorinsertionDirection)) {
    	  	stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), 
    	  			"ERROR_EXPECTED", "0", stHelper.errorinsertionDirection, time, "Fail");
    	  	stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), 
    	  			"ERROR_MEASURED", "0", stHelper.errorinsertionDirection, time, "Fail");
    	} else if ("Rx".equalsIgnoreCase(stHelper.errorinsertionDirection) ){
    	  	stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), 
    	  			"ERROR_EXPECTED", "0", stHelper.errorinsertionDirection, time, "Fail");
    	  	stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), 
    	  			"ERROR_MEASURED", "0", stHelper.errorinsertionDirection, time, "Fail");
    	}
	    
	    // UniDirectional and UnidirectionalAZ store the end time under the AZ field name. All
	    // other directions, including bidirectional, use the plain field.
	    if(commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")|| commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")){
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorInsertionEndTimeAZ",timeToString);
		}else{
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorInsertionEndTime",timeToString);
		}
	    // Records the test as failed with the error-insertion timeout message.
	    stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectId(), stHelper.errorinsertionDirection, "errorInsertion", ServiceTestingHelper.TIMEOUT_MESSAGE_ERROR_INSERTION, req);	   
	    return super.processTimeout(response);
    }
    
	@Override
	public void processJobDetailsForTimerExpiry()
	{
		logger.debug ("PSSPRBSErrorMeasurementRetInitZCmd: processJobDetailsForTimerExpiry");
		// Set even when no initial task exists, so later skip checks still see the timeout.
		commandInput.setTimedOut(true);
		// If initialTask is not available, then skip creating job info
		if ((TaskInfo) getInitialTaskInfo() == null) {
			logger.error ("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}
		
		long taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();
		String prefix = "TimedOut:  ";
    	String friendlyName = getFriendlyName();
	    // Adds a subtask in the S_TIMEOUT state named "TimedOut:  " plus the friendly name, under
	    // the initial task's handle.
	    commandJobUtil.createTaskInfo (taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, 
	    				prefix+friendlyName, this.commandStatusToString(2));
	    commandJobUtil.updateTaskInfoErrorReason (taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_ERROR_INSERTION);
	    JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
	    // Writes the S_TIMEOUT state again after the error reason has been set.
	    commandJobUtil.updateTaskInfo (taskId, computedStatus, null);
	}
	
    @Override
    public List<Object> processFailedResponse(Object response)
    {
    	logger.debug("PSSPRBSErrorMeasurementRetInitZCmd processFailedResponse");
    	// A timed-out request keeps whatever end time it already has. processTimeout writes one,
    	// but a timer expiry alone does not.
    	if(!commandInput.isTimedOut()){
	    	Timestamp time = stHelper.getCurrentTime();
	    	String timeToString=stHelper.timeInString(time);
	    	ServiceTestingRequestData req = (ServiceTestingRequestData)this.getObjectActedUpon();
	    	if(commandInput.getTestDirection().equalsIgnoreCase("UniDirectional") || commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")){
	 	    	
	 	    	stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorInsertionEndTimeAZ",timeToString);
	 	    }else{
	 	    	stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorInsertionEndTime",timeToString);
		    }
    	}
    	logger.debug("PSSPRBSErrorMeasurementRetInitZCmd processFailedResponse ends");
    	return super.processFailedResponse(response);
    }
    
}
