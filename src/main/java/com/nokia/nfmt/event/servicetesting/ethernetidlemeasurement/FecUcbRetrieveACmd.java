/*
 * Polls the A-end receive FEC UCB counter for a service test and turns each reading into a stored
 * measurement row plus status updates. processCommandBeforeStoring captures the request and sets
 * the target adapter. mayIProceedForDoWrite decides whether to run or skip. preExecutionProcess
 * sets the poll delay and timeout, marks the measurement in progress on the first poll, and bumps
 * a per-test-type command count. processResponse, processTimeout and processFailedResponse each
 * find their trail and TP by matching the response's request id against the static trail-request
 * map in ServiceTestingHelper, then remove that entry. Successive readings are turned into deltas
 * through a second static map that keeps the previous reading per key.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.event.servicetesting.FecUcbEthernetIdleDataonAEnd;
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
 * Prototype scope gives each lookup a fresh instance, so the commandInput field belongs to a
 * single command and is never shared between commands.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.FecUcbRetrieveACmd")
@Scope("prototype")
public class FecUcbRetrieveACmd extends AbstractCmd {
	
	private static Logger logger = LoggerFactory.getLogger(FecUcbRetrieveACmd.class);

    @Autowired
    @Qualifier("otnNcUtil")
    private OtnNcUtil otnNcUtil;
    
    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;
    
    /**
     * Used only to write the TESTSTATUSFECUCB connection parameter when a delta exceeds its
     * threshold.
     */
    @Autowired
    NCBrowserJdbcDao connBrowser;
    
    /**
     * Request set by processCommandBeforeStoring. preExecutionProcess, processTimeout,
     * processJobDetailsForTimerExpiry and processFailedResponse dereference it without a null
     * check, so processCommandBeforeStoring must have stored it first.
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
    
    /**
     * Used only on timer expiry to create and update the timed-out subtask in the job list.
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
     * If the acted-upon object is not ServiceTestingRequestData, commandInput keeps its previous
     * value, which is null on a fresh prototype instance. In that case only an error is logged and
     * no target locator is set.
     */
    @Override
    protected void processCommandBeforeStoring() {
    	OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}
		logger.debug("FecUcbRetrieveACmd:: Inside processCommandBeforeStoring{}", this.commandInput);
		if (this.commandInput == null) {
			logger.error("commandInput is null");
		} else {
			logger.debug("FecUcbRetrieveACmd :: before saveNetworkCommandData");
			saveNetworkCommandData(commandInput);
		}
    }
    
    /**
     * Points the command at the network adapter of the request's source domain, leaving an empty
     * ordered map for any extra locator info.
     */
    private void saveNetworkCommandData(ServiceTestingRequestData req) {
        TargetLocatorInfo target = new TargetLocatorInfo();
        
        // The format call returns its argument unchanged, so a source domain id of 7 yields the
        // adapter name "EML_7_SNA".
        target.adapterName = String.format("%s", "EML_"+req.getSourceEmlDomId()+"_SNA");
        
        // A freshly built TargetLocatorInfo may carry a null map; setting an empty one lets later
        // code add entries without a null check.
        if (target.additionalInfo==null)
        {
        	target.additionalInfo = new LinkedHashMap<String, String>();
        }

        setTargetLocator(target);
        logger.debug("FecUcbRetrieveACmd :: Leaving saveNetworkCommandData");
    }
    
	// Returns 0 to proceed, 2 to skip this command
	protected int mayIProceedForDoWrite() {
		// Starts at -1 but is always overwritten by the helper's decision, so the returned value
		// is whatever skipCommand gives unless a rule below forces 2.
		int shouldSkip = -1;

		
		
		OtnObject commandMadeFor = getObjectActedUpon();
		
		// The helper decides first; the custom-testing and timeout rules below can only turn the
		// result into a skip and never back into a proceed.
		shouldSkip = stHelper.skipCommand(commandMadeFor);

		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		logger.debug("test isCustomSt:{}", commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}" , commandInput.getTestDirection());
		logger.debug("test Scope:{}",commandInput.getTestScope());
		
		// Both directions are static fields of the helper, so every command in the JVM reads the
		// same current values.
		String bbeDirection = ServiceTestingHelper.bbeDirection;
		String berDirection = ServiceTestingHelper.customberDirection;
		logger.debug("bbeDirection,berDirection:{}{}",bbeDirection, berDirection);


		// For custom service testing, a Tx setting on either the BER or BBE direction skips this
		// A-end receive read. Otherwise a UnidirectionalAZ test direction skips it too, since only
		// the Z end receives in that case.
		if (commandInput.isCustomServiceTesting()) {
			if(berDirection !=null && berDirection.equalsIgnoreCase("Tx")  || bbeDirection !=null && bbeDirection.equalsIgnoreCase("Tx")){
				shouldSkip = 2;
			} else {
			
			String testDirection=commandInput.getTestDirection();
			if(testDirection.equalsIgnoreCase("UnidirectionalAZ")){
				logger.debug("Enters to Skip A End since test Direction is Uni-AZ");
				shouldSkip = 2;
			}
			
			if (shouldSkip == 2) {
				
				logger.debug("fecucb retrieve a end should skip is proceed by skipping");
				
			
			}else {
				logger.debug("fecucb retrieve a end should proceed");
			}}
		}

		// A timeout recorded by processTimeout or processJobDetailsForTimerExpiry turns a proceed
		// (0) into a skip (2). A value the helper already set to anything other than 0 is returned
		// unchanged.
		if(shouldSkip == 0 && commandInput.isTimedOut())
		{
			logger.debug("fecucb retrieve a end timedout");
			shouldSkip = 2;
		}
		return shouldSkip;
	}

    /**
     * @param response the BasicCommandResponse carrying the FEC UCB counters
     */
    @Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager")
    @ExtensionPoint
    public List<Object> processResponse(Object response) {
        
    	// Matches the response to its trail and TP, computes the counter delta since the previous
    	// poll, and records a pass/fail row. It also marks the measurement successful once enough
    	// polls have run, then delegates to the parent handler. Responses whose id is not in the
    	// shared map pass straight to the parent.
    	logger.debug("FecUcbRetrieveACmd processResponse start- commandInput.getConnectionId()={}" ,commandInput.getConnectId());
    	
    	
    	ServiceTestingRequestData req = (ServiceTestingRequestData)this.getObjectActedUpon();
    	logger.debug("Inside FecUcbRetrieveACmd req:{},req.getRate():{}", req,req.getRate());
	
		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		
	
		
		String respId = cmdResp.getRequestId();
    	
		logger.debug("respId:{}",respId);
		
		logger.debug("Inside FecUcbRetrieveACmd processResponse getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}", respId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMap());
		// The map goes from key to request id, so the key is found by a linear scan of its values.
		// If two keys held the same id, only the first one met would be used.
		if(ServiceTestingHelper.getTrailIdReqMap().containsValue(respId)) {
			
			String key = ServiceTestingHelper.getTrailIdReqMap().entrySet().stream()
	                .filter(entry -> respId.equals(entry.getValue()))
	                .map(Map.Entry::getKey)
	                .findFirst()
	                .orElse(null);
			
			if (key != null) {
				logger.debug("Found the key for respId:{} ",key);
				// key holds the trail id and the TP id at positions 1 and 2
				String[] splitter = key.split("_");
				Long trailId =  Long.parseLong(splitter[1]);
				long tpId = Long.parseLong(splitter[2]);
						
				Map<String, Object> actualResp = cmdResp.getActualResponse();
				// The counter arrives as a string and may be absent, which the null check further
				// down treats as the element not reporting a value.
				String fecUcbRx = (String)actualResp.get("serviceTestTunnelRxFECUCB");
				String result = "Pass";
				Timestamp time = stHelper.getCurrentTime();
				String timeToString = stHelper.timeInString(time);
				String fecUcbRxRef = "";
				long fecUcbThreshold = 0;
				

				logger.debug("FecUcbRetrieveACmd bbeMaxRetries:{}",ServiceTestingHelper.bbeMaxRetries);
				logger.debug("FecUcbRetrieveACmd size:{}",req.getTrailConnIdMap().size());
				// The retry limit scales with the number of trails in the request. With
				// bbeMaxRetries 3 and 2 trails it is 3*2-1 = 5, so the success check (count-1) >=
				// 5 first holds on the sixth command. The PSS PRBS limit is derived the same way
				// from berMaxRetries.
				int fecMaxRetries = (ServiceTestingHelper.bbeMaxRetries * req.getTrailConnIdMap().size())-1;
				int fecMaxRetriesForPSSPRBS = (ServiceTestingHelper.berMaxRetries * req.getTrailConnIdMap().size())-1;
				logger.debug("Inside FecUcbRetrieveACmd Ref for fecMaxRetriesForPSSPRBS ={}, Test ID = {}, berMaxRetries = {}, req.getTrailConnIdMap() = {}", fecMaxRetriesForPSSPRBS,req.getTestId(),ServiceTestingHelper.berMaxRetries,req.getTrailConnIdMap());
				
				String secondMapKey = key;
				logger.debug("secondMapKey:{}, 2nd Map:{}",secondMapKey,ServiceTestingHelper.getFecUcbEthernetIdleDataonAEnd());
				
				// The second map holds the previous reading and threshold for the same key. On the
				// first poll there is no entry, so the reference stays empty and the threshold
				// stays 0.
				if(ServiceTestingHelper.getFecUcbEthernetIdleDataonAEnd().containsKey(secondMapKey))
				{
					logger.debug("Found Key in 2ndMap:{}",secondMapKey);
					FecUcbEthernetIdleDataonAEnd fecUcbEthernetIdleData = ServiceTestingHelper.getFecUcbEthernetIdleDataonAEnd().get(secondMapKey);
					fecUcbRxRef = fecUcbEthernetIdleData.getfecUcbRxRef();
					fecUcbThreshold = fecUcbEthernetIdleData.getfecUcbThreshold();
				}else
				{
					logger.debug("Key not found in 2ndMap:{}",secondMapKey);
				}
				
				logger.debug("Inside FecUcbRetrieveACmd Ref for secondMapKey={}, Test ID = {}, fecUcbRx = {}, fecUcbRxRef = {}, fecUcbThreshold = {}", secondMapKey,req.getTestId(),fecUcbRx,fecUcbRxRef,fecUcbThreshold);
				// The delta is the increase since the last stored reading. For example, a stored
				// reference of 100 and a current reading of 130 give 30, which is compared with
				// the threshold and written as the row value.
				long fecUcbRxDiff = ServiceTestingHelper.parseToLongIfNotEmpty(fecUcbRx) - ServiceTestingHelper.parseToLongIfNotEmpty(fecUcbRxRef);
				logger.debug("FecUcbRetrieveACmd: fecUcbRxDiff:{}",fecUcbRxDiff);
				
				// The threshold test is computed before the reference is replaced, so it uses the
				// delta against the old reading.
				boolean fecUcbExceeds = stHelper.fecUcbExceedsThreshold(fecUcbThreshold,fecUcbRxDiff);
				// The current reading becomes the new reference, so the next poll measures only
				// what accumulated since this one. The stored threshold is carried over unchanged.
				ServiceTestingHelper.getFecUcbEthernetIdleDataonAEnd().put(secondMapKey,new FecUcbEthernetIdleDataonAEnd(fecUcbRx,fecUcbThreshold));
				logger.debug("FecUcbRetrieveACmd: Store new reference size:{}, content:{}",ServiceTestingHelper.getFecUcbEthernetIdleDataonAEnd().size(),ServiceTestingHelper.getFecUcbEthernetIdleDataonAEnd());
				logger.debug("fecUcbExceeds?:{}",fecUcbExceeds);
				
				
				// On an exceeded threshold, the row result becomes "Fail", the helper updates its
				// failure tables for the BBE direction with the FECUCB tag, and the connection's
				// TESTSTATUSFECUCB parameter is set to maintenance.
				if(fecUcbExceeds)
				{
					result = "Fail";
					stHelper.updateTablesWhenBBEExceedsThreshold(req.getTestId(), req.getConnectId(), trailId, ServiceTestingHelper.bbeDirection, req,"FECUCB");
					Map<String, Object> input1 = new HashMap<String, Object>();
					input1.put("connectionid",req.getConnectId());
					input1.put("paramName","TESTSTATUSFECUCB");
					input1.put("paramValue",ServiceTestingHelper.MAINTENANCE);
					connBrowser.insertOrUpdateConnectionParamOfNC(input1);
				}
					
				// Refreshes the field from the acted-upon object, so the count and direction
				// checks below read the same request as req.
				OtnObject commandMadeFor = getObjectActedUpon();
				if (commandMadeFor instanceof ServiceTestingRequestData) {
					commandInput = (ServiceTestingRequestData) getObjectActedUpon();
				}
				
			
				// The test status is read once here and reused by both success checks below.
				String testType = commandInput.getSupportedTestSignal();
				String testStatusValue = stHelper.getConnectionParameterValue(req.getConnectionId(), "TESTSTATUS");
				if(testType!=null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
					logger.debug("FecUcbRetrieveACmd :: cmdCount= {}",commandInput.getfecUcbEthernetIdleCmdCount());
					
					if (commandInput.getConnectId()!=0) {
					String fecUcbStatus = stHelper.getConnectionParameterValue(req.getConnectId(), "FECUCBMEASUREMENTRESULT");
					logger.debug("fecUcbStatus: {}",fecUcbStatus);
					// Success is written only when a status row already exists, the Ethernet-idle
					// command count has reached the retry limit, this delta did not exceed the
					// threshold, and the connection test status is not FAILED. The start and end
					// times in the test result are then closed with the current time.
					if(fecUcbStatus != null && ((commandInput.getfecUcbEthernetIdleCmdCount()-1) >= fecMaxRetries) && !fecUcbExceeds &&
							!testStatusValue.equalsIgnoreCase(ServiceTestingHelper.FAILED))   {
						
						
						logger.debug("update the fec ucb AEnd measurement field to success ");
					stHelper.updateFECUCBMeasurementResult(req.getConnectId(),ServiceTestingHelper.SUCCESS);
					stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbStatus",ServiceTestingHelper.SUCCESS);
					stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbEndTime",timeToString);
					}}
				
				}
				
				//PSSPRBS:Checking and updating the status and test result. 
				
				if(testType!=null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
				
				
					if(commandInput.getConnectId()!=0) {
					String fecUcbStatus = stHelper.getConnectionParameterValue(req.getConnectId(), "FECUCBMEASUREMENTRESULT");
					logger.debug("fecUcbStatus: {}",fecUcbStatus);
					// Same success rule as the Ethernet-idle case, but it uses the PSS PRBS
					// command count and the BER-based retry limit.
					if(fecUcbStatus != null && (commandInput.getFecUcbAEndPssPrbsCmdCount()-1) >= fecMaxRetriesForPSSPRBS && !fecUcbExceeds && !testStatusValue.equalsIgnoreCase(ServiceTestingHelper.FAILED)) {
					
						logger.debug("update the fec ucb AEnd measurement field to success ");
						stHelper.updateFECUCBMeasurementResult(req.getConnectId(),ServiceTestingHelper.SUCCESS);
					stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbStatus",ServiceTestingHelper.SUCCESS);
					stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbEndTime",timeToString);
					}}
				}
				
				// A missing reading with a real TP (tpId not 0) is treated as the element sending
				// no value. It is recorded as a failed row with value "0" and still counts toward
				// the retries.
				if ( commandInput!=null && fecUcbRx==null && tpId!=0)
				{
					stHelper.updateTablesWhenNENotSendingValuesOfBBE(req.getTestId(), req.getConnectId(), trailId,"FECUCB");
					stValidator.addUAL(this);
					logger.debug("FEC UCB values are not received in the RESP");
										
					if(testType!=null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
					// This adds a second increment on top of the one made in preExecutionProcess,
					// so a poll with no value moves the count toward the retry limit twice as
					// fast.
					commandInput.setfecUcbEthernetIdleCmdCount(commandInput.getfecUcbEthernetIdleCmdCount()+1);
					}
				
					//PSSPRBS:Checking and updating the command count.
					
					if(testType!=null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
				
					commandInput.setFecUcbAEndPssPrbsCmdCount(commandInput.getFecUcbAEndPssPrbsCmdCount() + 1);
					}
					   
					
					logger.debug("FEC PSSPRBS Command Count: {}",  commandInput.getFecUcbAEndPssPrbsCmdCount());
					
					stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbEndTime",timeToString);
					// Both and Rx directions record the A-end receive row. A Tx direction inserts
					// no row here.
					if ("Both".equalsIgnoreCase(commandInput.getDirection())) {
						stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "FECUCBAENDRX", "0",
								ServiceTestingHelper.bbeDirection, time, "Fail");
					} else if ("Rx".equalsIgnoreCase(commandInput.getDirection())) {
						stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "FECUCBAENDRX", "0",
								ServiceTestingHelper.bbeDirection, time, "Fail");
					} else if ("Tx".equalsIgnoreCase(commandInput.getDirection())) {
					}
					
						// Dropping the reference means the next reading starts a fresh delta
						// instead of being compared with the missing value stored just above.
						ServiceTestingHelper.getFecUcbEthernetIdleDataonAEnd().remove(secondMapKey);
						logger.debug("Removing the key from map {} for input {} and retries {}",req.getTestId(),commandInput.getfecUcbEthernetIdleCmdCount(),fecMaxRetries);
					
					
					// The job is updated after the row and end time are written, so the job sees
					// this poll's outcome.
					stValidator.updateJOB(req);
				} else if (commandInput!=null && fecUcbRxDiff>=0 && tpId!=0)
				{
					// A negative delta, for example after the counter restarts below the stored
					// reference, falls into neither branch. No row is written and the job is not
					// updated, though the new reference has already been stored.
					stValidator.addUAL(this);
					 logger.debug("Inside FecUcbRetrieveACmd Diff for Test ID = {}, fecUcbRxDiff = {}, fecUcbThreshold ={}", req.getTestId(),fecUcbRxDiff,fecUcbThreshold);
					if ("Both".equalsIgnoreCase(commandInput.getDirection())) {
						stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "FECUCBAENDRX", String.valueOf(fecUcbRxDiff),
								ServiceTestingHelper.bbeDirection, time, result);
					} else if ("Rx".equalsIgnoreCase(commandInput.getDirection())) {
						stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "FECUCBAENDRX", String.valueOf(fecUcbRxDiff),
								ServiceTestingHelper.bbeDirection, time, result);
					} else if ("Tx".equalsIgnoreCase(commandInput.getDirection())) {
					}
					
					
					
					logger.debug("getfecUcbEthernetIdleCmdCount value in FecRetrieveAcmd:{}",
							commandInput.getfecUcbEthernetIdleCmdCount());
					logger.debug("bbeMaxRetries in FecRetrieveAcmd:{}",ServiceTestingHelper.bbeMaxRetries);
					logger.debug("fecMaxRetries needed for FecRetrieveAcmd:{}",fecMaxRetries);
					logger.debug("getFecUcbAEndPssPrbsCmdCount value in FecRetrieveAcmd:{}",
							commandInput.getFecUcbAEndPssPrbsCmdCount());
					logger.debug("berMaxRetries in FecRetrieveAcmd:{}",ServiceTestingHelper.berMaxRetries);
					
					// The measurement window closes when the count for the active test type
					// reaches its retry limit, or when the connection's TESTSTATUS is already
					// maintenance. It then drops the stored reference and stamps the end time.
					if(((((commandInput.getfecUcbEthernetIdleCmdCount()-1) >= fecMaxRetries) && testType!=null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) || ((commandInput.getFecUcbAEndPssPrbsCmdCount() -1) >=fecMaxRetriesForPSSPRBS ) && testType!=null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) || stHelper.getConnectionParameterValue(req.getConnectId(), "TESTSTATUS").equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)) {
						
						ServiceTestingHelper.getFecUcbEthernetIdleDataonAEnd().remove(secondMapKey);
						logger.debug("Removing the key from map {} for input {} and retries {}",req.getTestId(),commandInput.getfecUcbEthernetIdleCmdCount(),fecMaxRetries);
						stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbEndTime",timeToString);
					}
					
					stValidator.updateJOB(req);
					
					
				}
				
				// Removing the key ensures a later response is not matched to this trail and TP
				// again.
				ServiceTestingHelper.getTrailIdReqMap().remove(key);
				logger.debug("FecUcbRetrieveACmd :: processResponse key removed:{}, getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}", key,respId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMap());
			}
			
		}
		

		
       // The parent handler runs for every response, matched or not.
       return super.processResponse(response);
    }
    
    
    
	/**
	 * Before each poll, sets the command delay and timeout from the helper's BBE or BER settings
	 * according to the test signal. On the first poll it marks every non-zero trail as in progress
	 * with a start time, and then increments the matching command count. Because the count is
	 * incremented last, the first response handled sees a count of 1.
	 */
	@Override
	protected Object preExecutionProcess() {
		String testType = commandInput.getSupportedTestSignal();
		if(testType!=null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
			logger.debug("FecUcbRetrieveACmd::preExecutionProcess:: CommandCount: {}",commandInput.getfecUcbEthernetIdleCmdCount());
				
				// The timeout comes from the measurement frequency cast to int, and the delay
				// comes from the shared interval, so both follow the helper's current
				// configuration.
				this.getCommandConfig().delay =  ServiceTestingHelper.bbeInterval;
				this.getCommandConfig().timeout = (int) stHelper.getBBEMeasurementFrequency();
				logger.debug("FecUcbRetrieveACmd ::preExecutionProcess :{}",this.getCommandConfig().timeout);
				logger.debug("FecUcbRetrieveACmd ::getfecUcbEthernetIdleCmdCount : {} ",commandInput.getfecUcbEthernetIdleCmdCount());
		}
		
		//PSSPRBS:Setting the timeout flow
		
		
		if(testType!=null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
		
			logger.debug("FecUcbRetrieveACmd::preExecutionProcess:: CommandCount PSSPRBS: {}",
				     commandInput.getFecUcbAEndPssPrbsCmdCount());
	
			// PSS PRBS polls use the BER interval and frequency instead of the BBE ones.
			this.getCommandConfig().delay = ServiceTestingHelper.berInterval;
			this.getCommandConfig().timeout = (int) stHelper.getBERMeasurementFrequency();
			logger.debug("FecUcbRetrieveACmd ::preExecutionProcess :{}",
				     this.getCommandConfig().timeout);
			logger.debug("FecUcbRetrieveACmd ::getFecUcbAEndPssPrbsCmdCount : {} ",
				     commandInput.getFecUcbAEndPssPrbsCmdCount());
	
			}
		
		
		
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		
		// The map goes from trail id to its TPs. Only the keys are used here, to stamp each
		// trail's test result.
		Map<Long, List<TPData>> connId = commandInput.getTrailConnIdMap();

		Long trailId = 0L;


		// On the first command of a test, mark the FEC UCB measurement as in progress
		for(Map.Entry<Long, List<TPData>> entry : connId.entrySet()){
			trailId = entry.getKey();
			// The count is still 0 only before the first increment below, so this block runs only
			// on the first poll of a test. A trail id of 0 is skipped.
			if(commandInput!=null && trailId !=0 && (commandInput.getfecUcbEthernetIdleCmdCount()==0 && testType!=null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE) || commandInput.getFecUcbAEndPssPrbsCmdCount()==0 && testType!=null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS))) {
				logger.debug("update the fec ucb measurement field to inprogress ");
				Timestamp time = stHelper.getCurrentTime();
				String timeString = stHelper.timeInString(time);
				stHelper.updateFECUCBMeasurementResult(req.getConnectId(),ServiceTestingHelper.INPROGRESS);
				stHelper.updateServiceTestResult(commandInput.getTestId(), trailId,"fecUcbStartTime" ,timeString );
				stHelper.updateServiceTestResult(commandInput.getTestId(), trailId, "fecUcbEndTime", ServiceTestingHelper.INPROGRESS);
			}
			
		}		
		
			
		 // One increment per execution. processResponse compares count-1 against the retry limit
		 // to decide when the window has ended.
		 if(commandInput!=null && testType!=null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
			
			commandInput.setfecUcbEthernetIdleCmdCount(commandInput.getfecUcbEthernetIdleCmdCount() + 1);
		}
		 
		//PSSPRBS:Setting the Command Count during Preexecution proccess.
		 
		if(commandInput!=null && testType!=null &&testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
			
			commandInput.setFecUcbAEndPssPrbsCmdCount(commandInput.getFecUcbAEndPssPrbsCmdCount() + 1);
		
		}
		 
		 
		return super.preExecutionProcess();
	}
    
	/**
	 * Handles a response timeout: marks the request timed out, writes a failed "0" row and the end
	 * time for the matched trail, records the failure with the Ethernet-idle FEC UCB timeout
	 * message, and removes the map entry.
	 */
	@Override
	protected List<Object> processTimeout(Object response) {

		logger.debug("FecUcbRetrieveACmd: processTimeout");
		// Setting this flag makes mayIProceedForDoWrite skip later runs and makes
		// processFailedResponse do nothing for this request.
		commandInput.setTimedOut(true);

		ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();

		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);

		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		String respId = cmdResp.getRequestId();
		
		logger.debug("respId:{}", respId);
		logger.debug("Inside FecUcbRetrieveACmd processTimeout getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}", respId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMap());

		if(ServiceTestingHelper.getTrailIdReqMap().containsValue(respId)) {
			
			String key = ServiceTestingHelper.getTrailIdReqMap().entrySet().stream()
	                .filter(entry -> respId.equals(entry.getValue()))
	                .map(Map.Entry::getKey)
	                .findFirst()
	                .orElse(null);
			
			
			if (key != null) {
				logger.debug("Found the key for respId:{} ",key);
				String[] splitter = key.split("_");
				Long trailId =  Long.parseLong(splitter[1]);
				long tpId = Long.parseLong(splitter[2]);

				// As in processResponse, a Tx direction records no row.
				if ("Both".equalsIgnoreCase(commandInput.getDirection())) {
					
					stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "FECUCBAENDRX", "0",
							ServiceTestingHelper.bbeDirection, time, "Fail");
				} else if ("Rx".equalsIgnoreCase(commandInput.getDirection())) {
					stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "FECUCBAENDRX", "0",
							ServiceTestingHelper.bbeDirection, time, "Fail");
				} else if ("Tx".equalsIgnoreCase(commandInput.getDirection())) {
				}

				stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbEndTime",timeToString);
				// The failure tables are updated with the Ethernet-idle test type and message
				// whatever the request's test signal is.
				stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), trailId,ServiceTestingHelper.bbeDirection,ServiceTestingHelper.ETHERNETIDLE,ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_FEC_UCB,"FECUCB");
				
				// The entry is removed only when a key was found. An unmatched request id just
				// logs the map and leaves it untouched.
				ServiceTestingHelper.getTrailIdReqMap().remove(key);
				logger.debug("FecUcbRetrieveACmd :: processTimeout key removed:{}, getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}", key,respId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMap());
				
			}
		}else {
			logger.debug("Response id not found in first map. Inside FecUcbRetrieveACmd processTimeout getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}", respId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMap());
		}
		
		return super.processTimeout(response);

	}

	/**
	 * On timer expiry, flags the request as timed out and, when an initial task exists, records a
	 * timed-out subtask with an error reason in the job list.
	 */
	@Override
	public void processJobDetailsForTimerExpiry() {

		logger.debug("FecUcbRetrieveACmd: processJobDetailsForTimerExpiry");

		commandInput.setTimedOut(true);
		// Without an initial task there is no handle to attach the subtask to, so nothing is
		// written to the job list.
		TaskInfo taskInfo = (TaskInfo) getInitialTaskInfo();

		if (taskInfo == null) {
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
		} else {
			// The handle of the existing task is reused as the id for the new subtask and for the
			// updates that follow.
			long taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();
			String prefix = "TimedOut:  ";
			String friendlyName = getFriendlyName();

			// The subtask name is the friendly name with a "TimedOut:  " prefix. Its status text
			// comes from the parent's mapping of status code 2.
			commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
					JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix + friendlyName, commandStatusToString(2));
			commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_FEC_UCB);

			JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
			// The task state is set to timeout again after the error reason is stored.
			commandJobUtil.updateTaskInfo(taskId, computedStatus, null);
		}
	}
	/**
	 * Handles a failed response: unless the request has already timed out, it writes the end time
	 * and a failed "0" row for the matched trail and TP, removes the map entry, and then delegates
	 * to the parent.
	 */
	@Override
	public List<Object> processFailedResponse(Object response)
	{
		logger.debug("FecUcbRetrieveACmd processFailedResponse");
		// After a timeout the failure has already been recorded, so nothing is written again here.
		// The parent handler still runs.
		if(!commandInput.isTimedOut()) {
			Timestamp time = stHelper.getCurrentTime();
			String timeToString = stHelper.timeInString(time);
			ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();
			
			BasicCommandResponse cmdResp = (BasicCommandResponse) response;
			String respId = cmdResp.getRequestId();
			
			logger.debug("respId:{}", respId);
			logger.debug("Inside FecUcbRetrieveACmd processFailedResponse getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}", respId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMap());

			if(ServiceTestingHelper.getTrailIdReqMap().containsValue(respId)) {
				
				String key = ServiceTestingHelper.getTrailIdReqMap().entrySet().stream()
		                .filter(entry -> respId.equals(entry.getValue()))
		                .map(Map.Entry::getKey)
		                .findFirst()
		                .orElse(null);
				
				
				if (key != null) {
					logger.debug("Found the key for respId:{} ",key);					
					String[] splitter = key.split("_");
					Long trailId =  Long.parseLong(splitter[1]);
					long tpId = Long.parseLong(splitter[2]);
					
					// Unlike processTimeout, this path does not update the failure tables or the
					// job; it records only the end time and the row.
					stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbEndTime",timeToString);
					if ("Both".equalsIgnoreCase(commandInput.getDirection())) {
						stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "FECUCBAENDRX", "0",
								ServiceTestingHelper.bbeDirection, time, "Fail");
					} else if ("Rx".equalsIgnoreCase(commandInput.getDirection())) {
						stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "FECUCBAENDRX", "0",
								ServiceTestingHelper.bbeDirection, time, "Fail");
					} else if ("Tx".equalsIgnoreCase(commandInput.getDirection())) {
					}
					// Removal keeps the shared map from holding request ids that will never be
					// answered again.
					ServiceTestingHelper.getTrailIdReqMap().remove(key);
					logger.debug("FecUcbRetrieveACmd :: processFailedResponse key removed:{}, getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}", key,respId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMap());	
					
				}
				}
		
			}
		logger.debug("FecUcbRetrieveACmd processFailedResponse ends");
		// Delegation happens in both cases, whether or not the request timed out.
		return super.processFailedResponse(response);
	}
}
