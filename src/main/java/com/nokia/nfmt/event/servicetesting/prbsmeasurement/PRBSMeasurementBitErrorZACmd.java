/*
 * Runs the Z-A direction PRBS bit-error measurement as a repeatable command on the adapter for the
 * request's source EML domain, and records its readings and outcome through ServiceTestingHelper.
 * processCommandBeforeStoring captures the ServiceTestingRequestData and sets the target adapter.
 * Before each run, preExecutionProcess sets delay and timeout, stamps the Z-A start time on the
 * first run and increments the Z-A command count. processResponse reads bit error, error rate and
 * test time, judges Pass or Fail against the BER threshold and stores them. processTimeout and
 * processFailedResponse store zero-valued Fail rows instead. A timed-out flag on the request makes
 * mayIProceedForDoWrite return 2 and processFailedResponse skip its writes.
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
 * Prototype scope gives every lookup a fresh instance, so the commandInput field belongs to a
 * single command rather than being shared between requests.
 */
@Component("com.nokia.nfmt.event.servicetesting.prbsmeasurement.PRBSMeasurementBitErrorZACmd")
@Scope("prototype")
public class PRBSMeasurementBitErrorZACmd extends AbstractCmd {

    private static Logger logger = LoggerFactory.getLogger(PRBSMeasurementBitErrorZACmd.class);
    @Autowired
    @Qualifier("otnNcUtil")
    private OtnNcUtil otnNcUtil;
    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;
    @Autowired
    NCBrowserJdbcDao connBrowser;

    /**
     * Request captured from the acted-upon object, or null when that object is not a
     * ServiceTestingRequestData. It carries the Z-A command count and the timed-out flag that the
     * lifecycle methods read and update, so processCommandBeforeStoring has to have set it before
     * the other methods dereference it.
     */
    private ServiceTestingRequestData commandInput;


    @Autowired
    private ServiceTestingValidator stValidator;

    @Autowired
    private ServiceTestingHelper stHelper;
    

    @Autowired
    private ConnectionBrowserDAO connBrowserDao;
    
    /**
     * Publisher injected by qualifier; the accessor pair below lets callers read or replace it.
     */
    @Autowired
	@Qualifier("connectionEventPublisher")
	ConnEventSubscriberPublisher subscriber;
    
    public ConnEventSubscriberPublisher getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(ConnEventSubscriberPublisher subscriber) {
		this.subscriber = subscriber;
	}
	
	/**
	 * Job utility used by processJobDetailsForTimerExpiry to write the timeout subtask and its
	 * error reason.
	 */
	@Autowired
	@Qualifier("CommandJobUtil")
	public CommandJobUtil commandJobUtil;

    /**
     * Runs before the command is stored; when the acted-upon object is not a
     * ServiceTestingRequestData it logs and returns without setting a target locator.
     */
    @Override
    protected void processCommandBeforeStoring() {

        
        final OtnObject commandMadeFor = this.getObjectActedUpon();
        if(commandMadeFor instanceof ServiceTestingRequestData)
        	 commandInput =  (ServiceTestingRequestData)(this.getObjectActedUpon());
           
     
        logger.debug("PRBSMeasurementBitErrorZACmd:: Inside processCommandBeforeStoring{}",commandInput);
        if (commandInput == null) {
        	LOG.error("commandInput is null");
        	return;
        }
        

   
    	logger.debug("PRBSMeasurementBitErrorZACmd :: before saveNetworkCommandData");
		saveNetworkCommandData( commandInput);
      
        
    }

    /**
     * Points the command at the adapter named EML_ plus the source EML domain id plus _SNA; for
     * example a source domain id of 5 gives EML_5_SNA. A fresh TargetLocatorInfo gets an empty
     * ordered additionalInfo map when it has none.
     */
    private void saveNetworkCommandData(final ServiceTestingRequestData req ) {
  
  		  
  		TargetLocatorInfo target = new TargetLocatorInfo() ;
  				target.adapterName = String.format("%s","EML_"+ req.getSourceEmlDomId() + "_SNA");
  				if(target.additionalInfo == null)
  				target.additionalInfo = new LinkedHashMap<String, String>();
  				setTargetLocator(target);
  		  
  		  
		  logger.debug("PRBSMeasurementBitErrorZACmd :: Leaving saveNetworkCommandData");
	}

    /**
     * Returns the helper's skip decision for the acted-upon object. Only a decision of 0 is
     * changed, to 2, when the request has timed out; any non-zero helper answer comes back
     * unchanged.
     */
    protected int mayIProceedForDoWrite() {
        int shouldSkip = -1;
        final OtnObject commandMadeFor = this.getObjectActedUpon();
        shouldSkip = stHelper.skipCommand(commandMadeFor);
        if(shouldSkip == 0) {
        	if(commandInput.isTimedOut())
        		shouldSkip = 2;
        }
        return shouldSkip;
    }

    
	/**
	 * Runs inside an otnAsonTransactionManager read-write transaction, so the result updates and
	 * data inserts below commit or roll back together.
	 */
	@Transactional(value = "otnAsonTransactionManager", readOnly = false)
	@Override
	@ExtensionPoint
	public List<Object> processResponse(Object response) {

		        logger.info("PRBSMeasurementBitErrorZACmd processResponse start-commandInput.getConnectionId()={}",commandInput.getConnectionId());

		        
		 		ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();

		        // Fetches the immediate server connections of the tested connection and looks each
		        // parent id up through otnConnBrowser, one lookup per tuple, collecting the ids
		        // whose connection rate is not 20.
		        List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(req.getConnectId());
				List<Long> validServerConnIds = new ArrayList<>();
				for (int i =0 ; i < serverIdListAll.size() ; i++) {
					ParentChildTuple parentChildTuple = serverIdListAll.get(i);
					logger.debug("Inside PRBSMeasurementBitErrorZACmd parent={} :: child{}",parentChildTuple.getParent(),parentChildTuple.getChild());
				
				       Long ServerConnId = serverIdListAll.get(i).getParent();         
					 NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(ServerConnId);
	                 if (serverConn.getConnRate() != 20) {
	                     validServerConnIds.add(serverConn.getId());
					 }
				   }
		 		
				
		        // The response has to be a BasicCommandResponse. The three PRBS values are cast to
		        // String from its map and are null when a key is absent.
		        BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		        Map<String, Object> actualResp = cmdResp.getActualResponse();
		        String bitError = (String)actualResp.get("prbsBitError");
		        String bitErrorRate = (String)actualResp.get("prbsErrorRate");
		        String testLockTime = (String)actualResp.get("prbsTestTime");
				// Result starts as Pass and becomes Fail only when the helper finds the error rate
				// above its BER failure threshold. In that case the failure tables are updated for
				// Z-A and the Z-A end time is stamped at once.
				String result = "Pass";
		        Timestamp time = stHelper.getCurrentTime();
				String timeToString = stHelper.timeInString(time);    
		        boolean berExceeds = stHelper.berExceedsThreshold(stHelper.FailureThresholdForBER(), bitErrorRate);
		        if (berExceeds) {
		        	result = "Fail";
					stHelper.updateTablesWhenBERExceedsThreshold(req.getTestId(), req.getConnectId(), req.getConnectionId(), "Z-A");
					stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "prbsZAEndTime", timeToString);
		        }
		        
				// Re-reads the request into commandInput when the acted-upon object is a
				// ServiceTestingRequestData, so the count and connect id below come from the
				// current request.
				final OtnObject commandMadeFor = this.getObjectActedUpon();
				if (commandMadeFor instanceof ServiceTestingRequestData)
					commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
				// The bitError and testLockTime values are logged as received, without parsing.
				logger.debug("PRBSMeasurementBitErrorZACmd:: bitError={} bitErrorRate={} testTime={}", bitError, bitErrorRate, testLockTime);
		 		
		        // The source termination point id keys every data row written in this method.
		        long tpId = req.getSourceTPData().getTpId();
				logger.debug("PRBSMeasurementBitErrorZACmd :: cmdCount= {}",commandInput.getPrbsZACmdCount());
				// Closes the measurement when the connection's BERMEASUREMENTRESULT parameter is
				// still INPROGRESS and this Z-A command has run exactly berMaxRetries times. The
				// helper's SUCCESS value then goes to the BER result and berStatus, and the Z-A
				// end time is recorded. For example, with berMaxRetries of 3, the count reaches 3
				// in the third preExecutionProcess, so the third response closes it.
				if (commandInput.getConnectId() != 0){
					String berStatus = stHelper.getConnectionParameterValue(req.getConnectId(), "BERMEASUREMENTRESULT");
					if (berStatus != null && berStatus.equalsIgnoreCase(stHelper.INPROGRESS)
							&& commandInput.getPrbsZACmdCount() == stHelper.berMaxRetries) {

						 logger.debug("update the ber measurement field to success ");


						String success = stHelper.SUCCESS;
						 stHelper.updateBERMeasurementResult(commandInput.getConnectId(),success);
						 stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),"berStatus",success);
						 stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),"prbsZAEndTime", timeToString);
					}
				}
				
				
				// Rows are written only when an error rate came back. stValidator.addUAL is called
				// with this command first. Bit error, error rate and lock time each go in as their
				// own Z-A row, sharing one timestamp and one Pass/Fail result, and the job is
				// updated last.
				if (bitErrorRate != null) {
					stValidator.addUAL(this);
					logger.debug("before into DB");
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
							"BITERROR", bitError, "Z-A", time, result);
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
							"BITERRORRATE", bitErrorRate, "Z-A", time, result);
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
							"TESTLOCKTIME", testLockTime, "Z-A", time, result);
					
					stValidator.updateJOB(req);				
				}
				
		         
		        return super.processResponse(response);
		    }


  
	/**
	 * Before each run, sets the delay from berInterval and the timeout from the helper's BER
	 * measurement frequency cast to int. On the first run, when the count is 0 and the connect id
	 * is non-zero, it records the Z-A start time and marks the Z-A end time INPROGRESS. The count
	 * is then incremented, so it reads 1 after the first run and 2 after the second.
	 */
	@Override
	protected Object preExecutionProcess() {
		logger.debug("PRBSMeasurementBitErrorZACmd::preExecutionProcess:: CommandCount: {}",commandInput.getPrbsZACmdCount());
		getCommandConfig().delay = stHelper.berInterval;
		getCommandConfig().timeout = (int) stHelper.getBERMeasurementFrequency();
		logger.debug("PRBSMeasurementBitErrorZACmd ::preExecutionProcess :{}",getCommandConfig().timeout);
		if(commandInput != null && commandInput.getConnectId() != 0 && commandInput.getPrbsZACmdCount() == 0 ) {
			logger.debug("update the testsignalresult ");
		    Timestamp time = stHelper.getCurrentTime();
			String timeString = stHelper.timeInString(time);
			stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "prbsZAStartTime", timeString);
			stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "prbsZAEndTime", stHelper.INPROGRESS);
		}
		if(commandInput != null)
			commandInput.setPrbsZACmdCount(commandInput.getPrbsZACmdCount() + 1);
		return super.preExecutionProcess();
	}
	
	
	/**
	 * Marks the request timed out so later mayIProceedForDoWrite and processFailedResponse calls
	 * see the flag. It then stores zero-valued Fail rows for all three readings, stamps the Z-A
	 * end time, and passes the failure to the helper with the PRBS timeout message.
	 */
	@Override
	protected List<Object> processTimeout(Object response) {
		logger.debug("PRBSMeasurementBitErrorZACmd: processTimeout");
		commandInput.setTimedOut(true);
		ServiceTestingRequestData req = (ServiceTestingRequestData)this.getObjectActedUpon();
	    Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);    
		
		 stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(),
				"BITERROR", "0", "Z-A", time, "Fail");
		 stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(),
				"BITERRORRATE", "0", "Z-A", time, "Fail");
		 stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(),
				"TESTLOCKTIME", "0", "Z-A", time, "Fail");
		 
		 stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),"prbsZAEndTime", timeToString);

		 stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectionId(), "Z-A", stHelper.PRBS, stHelper.TIMEOUT_MESSAGE_PRBS,req);
		return super.processTimeout(response);
	}
	/**
	 * Sets the timed-out flag as well. With an initial task, it adds a TimedOut-prefixed subtask
	 * in S_TIMEOUT state under that task's handle, attaches the PRBS timeout reason and sets the
	 * task state to S_TIMEOUT; without one, only the flag changes.
	 */
	@Override
	public void processJobDetailsForTimerExpiry() {
		logger.debug("PRBSMeasurementBitErrorZACmd: processJobDetailsForTimerExpiry");
		commandInput.setTimedOut(true);
		if (this.getInitialTaskInfo() == null) {
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}
		long taskId = ((TaskInfo) this.getInitialTaskInfo()).getHandle();
		String prefix = "TimedOut:  ";
		String friendlyName = getFriendlyName();
		commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix + friendlyName, commandStatusToString(2));
		commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_PRBS);
		JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
		commandJobUtil.updateTaskInfo(taskId,computedStatus, null);

	}
	/**
	 * Only when the request has not timed out does it record the Z-A end time and three
	 * zero-valued Fail rows. After processTimeout has already written those rows, the flag keeps
	 * them from being written twice.
	 */
	@Override
	public List<Object> processFailedResponse(Object response) {
		logger.debug("PRBSMeasurementBitErrorZACmd: processFailedResponse");
		if(!commandInput.isTimedOut()){
			Timestamp time = stHelper.getCurrentTime();
			String timeToString = stHelper.timeInString(time);    
			ServiceTestingRequestData req = (ServiceTestingRequestData)this.getObjectActedUpon();
			//update service_test_data table and service_test_result table
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),"prbsZAEndTime", timeToString);
			 stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(),
					"BITERROR", "0", "Z-A", time, "Fail");
			 stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(),
					"BITERRORRATE", "0", "Z-A", time, "Fail");
			 stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(),
					"TESTLOCKTIME", "0", "Z-A", time, "Fail");
		}
		logger.debug("PRBSMeasurementBitErrorZACmd processFailedResponse ends");
		return super.processFailedResponse(response);
	}


	
}
