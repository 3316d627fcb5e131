/*
 * Runs the A-end Q-margin retrieve step of a service test as a network command. Before storing, it
 * routes the command to the source EML adapter. Before each scheduled run, it sets delay and
 * timeout by test signal type and raises a per-type run counter. Each reply is matched back to a
 * trail and termination point through a request map held by stHelper, and then writes min, max and
 * average Q-margin rows. A present TCA alarm fails the test, and the measurement is marked
 * successful at the last scheduled retrieve; timeouts and failed replies write zero-valued Fail
 * rows instead.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingManager;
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
 * Prototype scope gives each command its own instance, so the commandInput field belongs to one
 * command rather than being shared between commands.
 */
@Component(value = "com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.QmarginRetrieveACmd")
@Scope("prototype")
public class QmarginRetrieveACmd extends AbstractCmd {
    private static Logger logger = LoggerFactory.getLogger(QmarginRetrieveACmd.class);
    @Autowired
    @Qualifier("otnNcUtil")
    private OtnNcUtil otnNcUtil;

    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;

    /**
     * Used in processResponse to write the TESTSTATUSQMARGIN connection parameter when a TCA alarm
     * fails the test.
     */
    @Autowired
    NCBrowserJdbcDao connBrowser;
    /**
     * Request under test, filled by processCommandBeforeStoring only when the acted-upon object is
     * a ServiceTestingRequestData. preExecutionProcess, processTimeout,
     * processJobDetailsForTimerExpiry and processFailedResponse read it without reassigning it.
     */
    private  ServiceTestingRequestData commandInput;
	
	/**
	 * addUAL and updateJOB on it are called after each reply that matches a trail.
	 */
	@Autowired
    private ServiceTestingValidator stValidator;
	
	@Autowired
	private ConnectionBrowserDAO connBrowserDao;
	
	/**
	 * Connection event publisher, injected by qualifier and exposed through the accessor pair
	 * below.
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
	 * Holds what this command works against: the trail request map, the A-end Q-margin data map,
	 * retry limits, intervals, status constants and the database update helpers.
	 */
	@Autowired
	private ServiceTestingHelper stHelper;
	
	/**
	 * Used only for the TCA alarm check in processResponse.
	 */
	@Autowired
	private ServiceTestingManager stMgr;	
	
	/**
	 * Used only by processJobDetailsForTimerExpiry to write the timed-out job entry.
	 */
	@Autowired
	@Qualifier("CommandJobUtil")
	public CommandJobUtil commandJobUtil;

    @Override
    protected void processCommandBeforeStoring() {


        // Captures the request before the command is stored; when the acted-upon object is of
        // another type, the field keeps its prior value, null on a fresh instance.
        OtnObject commandMadeFor = this.getObjectActedUpon();
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
        }
        logger.debug("QmarginRetrieveACmd:: Inside processCommandBeforeStoring{}",commandInput);
        // Without a request there is no source EML domain to route to, so no target locator is
        // set.
        if (commandInput == null) {
            logger.error("commandInput is null");
            return;
        }        
        logger.debug("QmarginRetrieveACmd :: before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);
    }


    private void saveNetworkCommandData(ServiceTestingRequestData req) {
        // Set the target adapter for the network command.
        TargetLocatorInfo target = new TargetLocatorInfo();
        // A source domain id of 7 gives the adapter name EML_7_SNA.
        target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId()  + "_SNA");
        // The map is created only when absent, so the locator handed over always carries a
        // non-null additionalInfo map.
        if(target.additionalInfo == null){
        	target.additionalInfo = new LinkedHashMap<String,Object>();
        }
        setTargetLocator(target); 
        logger.debug("QmarginRetrieveACmd :: Leaving saveNetworkCommandData");
    }
    
    /**
     * Starts from the code returned by stHelper.skipCommand and may force it to 2, the value every
     * skip branch here uses, per the log messages.
     */
    protected int mayIProceedForDoWrite() {
        int shouldSkip = -1;

        OtnObject commandMadeFor = this.getObjectActedUpon();
        shouldSkip = stHelper.skipCommand(commandMadeFor);

        // This local shadows the field, so the checks below read the acted-upon object directly
        // instead of the value captured before storing.
        ServiceTestingRequestData commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
		logger.debug("test isCustomSt:{}", commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}", commandInput.getTestDirection());
		logger.debug("test Scope:{}", commandInput.getTestScope());

        if (commandInput.isCustomServiceTesting()) {
        	String testDirection = commandInput.getTestDirection();
        	ServiceTestingHelper stHelper = this.stHelper;
        	// A custom test whose direction is UnidirectionalAZ, in any letter case, skips this
        	// command.
        	if(testDirection.equalsIgnoreCase("UnidirectionalAZ")){
        		logger.debug("Enters to Skip A End since test Direction is Uni-AZ");
        		shouldSkip = 2;
        	}
        	if (shouldSkip == 2) {
    			logger.debug ("qmargin retrieve a end should skip is proceed by skipping");
    		} else {
    			logger.debug ("qmargin retrieve a end should proceed");
    		} 
        }
		// Only a code of 0 is turned into a skip once the request has timed out; any other code
		// from skipCommand is kept as it is.
		if(shouldSkip==0 && commandInput.isTimedOut()){
			logger.debug("qmargin retrieve a end timedout");
			shouldSkip = 2;
		}
		// Standard tests consult the Q-margin setting captured at test start, while custom tests
		// use the request's own flag. Either way, a disabled Q-margin overrides every earlier
		// result with 2.
		if (!commandInput.isCustomServiceTesting())  {
			if (!stHelper.isQMarginEnabledOnTestStart(commandInput)) {
				logger.debug ("Skip QmarginRetInitACmd command");
				shouldSkip = 2;
			}
		}
		else {
			logger.debug("Enters into QmarginInitACmd with custom service:{}",commandInput.isQMarginEnabled());
			if (!commandInput.isQMarginEnabled()) {
				logger.debug ("Skip QmarginRetInitACmd command");
				shouldSkip = 2;
			}
		}
        return shouldSkip;
    }


    @Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager")
	@ExtensionPoint
    public List<Object> processResponse(Object response) {
        // Reads the field set by processCommandBeforeStoring before it is refreshed further down.
        logger.debug("QmarginRetrieveACmd processResponse start- commandInput.getConnectionId()={}", commandInput.getConnectId());
        ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();
        logger.debug("Inside QmarginRetrieveACmd req:{},req.getRate():{}",req,req.getRate());
        BasicCommandResponse cmdResp = (BasicCommandResponse) response;

        String respId = cmdResp.getRequestId();
        logger.debug("respId:{}", respId);
        logger.debug("Inside QmarginRetrieveACmd processResponse getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}", respId,req.getConnectId(), stHelper.getTrailIdReqMapForQmargin());
	    // Finds the map key whose value is this reply's request id. A reply whose id is not
	    // present skips all writes and goes straight to the superclass. If several keys share the
	    // id, the first in the map's iteration order wins.
	    if (stHelper.getTrailIdReqMapForQmargin().containsValue(respId)) {
		    String key = stHelper.getTrailIdReqMapForQmargin().entrySet().stream().filter(entry -> respId.equals(entry.getValue())).map(Map.Entry::getKey).
				findFirst().orElse(null);
						
			if (key!=null) {
				logger.debug("Found the key for respId:{} ", key);	
				// The key must have at least three underscore-separated parts with numeric second
				// and third parts, since Long.parseLong throws otherwise. A key ending in
				// _1001_2002 gives trail 1001 and TP 2002.
				String[] splitter = key.split("_");
				Long trailId = Long.parseLong(splitter[1]);
				long tpId = Long.parseLong(splitter[2]);
				Map<String, Object> actualResp = cmdResp.getActualResponse();
        
				// The three figures arrive as strings and any of them may be absent, which selects
				// the missing-values branch below.
				String qMarginMin = (String)actualResp.get("serviceTestTunnelQmarginMin");
				String qMarginMax = (String)actualResp.get("serviceTestTunnelQmarginMax");
				String qMarginAvg = (String)actualResp.get("serviceTestTunnelQmarginAvg");
				String result = "Pass";
        /*If tca alarm occurs, set result as "Fail" and test status as "Fail"*/
                Timestamp time = stHelper.getCurrentTime();
				String timeToString = stHelper.timeInString(time);
                logger.debug("Inside QmarginRetrieveACmd Polling for Test ID = {}, qMarginMin = {},qMarginMax = {}, qMarginAvg = {}",
                        req.getTestId(), qMarginMin, qMarginMax, qMarginAvg);

                Boolean isUser = req.getIsUser();
                boolean qMarginAlarms = stMgr.isTCAAlaramAvailable(req.getConnectionId(), isUser);
                logger.debug("TcaAlarmPresent?:{}", qMarginAlarms);
                String testType = commandInput.getSupportedTestSignal();
                // This is the count value reached on the last scheduled retrieve across all
                // trails. For example, bbeMaxRetries 3 and 2 trails give 3*2-1 = 5, so the check
                // count-1 >= 5 first matches when the count reaches 6. The count is raised in
                // preExecutionProcess before each run, so it already includes the current run.
                int qMaxRetries =(stHelper.bbeMaxRetries * req.getTrailConnIdMap().size()) -1;
                // Same formula for PSSPRBS tests using berMaxRetries: 4 retries and 2 trails give
                // 4*2-1 = 7, first matched when the PSSPRBS counter reaches 8.
                int qMaxRetriesForPSSPRBS = (stHelper.berMaxRetries * req.getTrailConnIdMap().size()) -1;
                logger.debug("qMaxRetries: {}", qMaxRetries);
                //if TCA alarm is triggered during Service testing, Mark Connection as Under Maintenance and fail the test.
                if (qMarginAlarms && stHelper.isQMarginEnabledOnTestStart(commandInput)) {
                    // The alarm counts only when Q-margin was enabled at test start. The loop
                    // below marks every trail of the request, not only the trail decoded from the
                    // key, while the maintenance parameter is written for the decoded trail alone.
                    result = "Fail";
                    stHelper.updateTablesWhenBBEExceedsThreshold(req.getTestId(), req.getConnectId(), trailId, stHelper.bbeDirection, req, "QMARGIN");
                    Map<Long, List<TPData>> otsigTrailMap;
                    otsigTrailMap = commandInput.getTrailConnIdMap();
                    Long otsigConnId = 0L;
                    for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {
                        otsigConnId = entry.getKey();
                        stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "fecUcbStatus", stHelper.INCOMPLETE);
                        stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "qmarginStatus", stHelper.FAILED);
                    }
                    
                    Map <String, Object> input1 = new HashMap<>();
                    input1.put("connectionid", trailId);
                    input1.put("paramName", "TESTSTATUSQMARGIN");
                    input1.put("paramValue", stHelper.MAINTENANCE);
                    connBrowser.insertOrUpdateConnectionParamOfNC(input1);
                }
                
                // Refreshes the field from the acted-upon object so the counters below are read
                // from the same request the rest of this method uses.
                OtnObject commandMadeFor = this.getObjectActedUpon();
                if (commandMadeFor instanceof ServiceTestingRequestData) {
                    commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
                }
                logger.debug("QmarginRetrieveACmd :: cmdCount= {}",commandInput.getqMargingAEndEthernetIdleCmdCount());
                // Success is decided only when the connection id is non-zero and the stored
                // QMARGINMEASUREMENTRESULT exists and is not already failed. It also needs the
                // final scheduled retrieve for the current signal type and no TCA alarm in this
                // reply. It is checked before this reply's own values are examined.
                if(commandInput.getConnectId() != 0L){
                	String qMarginStatus = stHelper.getConnectionParameterValue(req.getConnectId(), "QMARGINMEASUREMENTRESULT");
                	if(qMarginStatus != null && !qMarginStatus.equalsIgnoreCase(stHelper.FAILED)){
                		if((((commandInput.getqMargingAEndEthernetIdleCmdCount()-1) >= qMaxRetries && testType!=null && testType.equalsIgnoreCase(stHelper.ETHERNETIDLE))
                		|| ((commandInput.getqMargingAEndPssPrbsCmdCount()-1) >= qMaxRetriesForPSSPRBS && testType!=null && testType.equalsIgnoreCase(stHelper.PSSPRBS))) && (qMarginAlarms == false)){
                			logger.debug("update the qmargin measurement field to success");
                			stHelper.updateQmarginMeasurementResult(req.getConnectId(),stHelper.SUCCESS);
        			        stHelper.updateServiceTestResult(req.getTestId(), trailId, "qmarginStatus", stHelper.SUCCESS);
        			        stHelper.updateServiceTestResult(req.getTestId(), trailId, "qMarginEndTime", timeToString);
                		}
                	}
                }
            
                // Missing-values branch: any figure absent and a non-zero TP id. It writes
                // zero-valued Fail rows and drops the key from the A-end data map. It also raises
                // the counter of the current signal type once more on top of the raise in
                // preExecutionProcess, so a reply without values moves the counter two steps
                // toward the final retrieve: from 3 to 4 instead of staying at 3.
                if ((commandInput != null) && (qMarginMin == null || qMarginMax == null || qMarginAvg == null) && tpId != 0){
                    stHelper.updateTablesWhenNENotSendingValuesOfBBE(req.getTestId(), req.getConnectId(), trailId, "QMARGIN");
                    stValidator.addUAL(this);
                    logger.debug("q margin values are not received in the RESP");
                    if(testType!=null && testType.equalsIgnoreCase(stHelper.ETHERNETIDLE)){
                    	commandInput.setqMargingAEndEthernetIdleCmdCount(commandInput.getqMargingAEndEthernetIdleCmdCount() + 1);
                    }
                    if(testType!=null && testType.equalsIgnoreCase(stHelper.PSSPRBS)){
                    	commandInput.setqMargingAEndPssPrbsCmdCount(commandInput.getqMargingAEndPssPrbsCmdCount() + 1);
                    }
                    stHelper.updateServiceTestResult(req.getTestId(), trailId, "qMarginEndTime", timeToString);
        			stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINAENDMAX", "0", stHelper.bbeDirection, time, "Fail");
        			stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINAENDMIN", "0", stHelper.bbeDirection, time, "Fail");
        			stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINAENDAVG", "0", stHelper.bbeDirection, time, "Fail");
        			stHelper.getQMarginEthernetIdleDataonAEnd().remove(key);
        			logger.debug("Removing the key from map {} for input {} and retries {}", req.getTestId(),commandInput.getqMargingAEndEthernetIdleCmdCount(),stHelper.bbeMaxRetries);        		    	
        			stValidator.updateJOB(req);
                }
                else if((commandInput != null) && (stHelper.parseToLongIfNotEmpty(qMarginMin) >= 0 || stHelper.parseToLongIfNotEmpty(qMarginMax) >= 0 || stHelper.parseToLongIfNotEmpty(qMarginAvg) >= 0) && tpId != 0){
                    stValidator.addUAL(this);
                    logger.debug("Inside QmarginRetrieveACmd Diff for Test ID = {}, qMarginMin = {}, qMarginMax ={}, qMarginAvg ={}",
                            req.getTestId(), stHelper.parseToLongIfNotEmpty(qMarginMin), stHelper.parseToLongIfNotEmpty(qMarginMax), stHelper.parseToLongIfNotEmpty(qMarginAvg));

                    stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINAENDMAX", stHelper.convertQMarginValues(stHelper.parseToLongIfNotEmpty(qMarginMax)), stHelper.bbeDirection, time, result);
                    stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINAENDMIN", stHelper.convertQMarginValues(stHelper.parseToLongIfNotEmpty(qMarginMin)), stHelper.bbeDirection, time, result);
                    stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINAENDAVG", stHelper.convertQMarginValues(stHelper.parseToLongIfNotEmpty(qMarginAvg)), stHelper.bbeDirection, time, result);
                    logger.debug("qMargingAEndEthernetIdleCmdCount value in QmarginRetrieveAcmd:{}",commandInput.getqMargingAEndEthernetIdleCmdCount());                    	
                    logger.debug("qmarginRetrieveACmd bbeMaxRetries in QmarginRetieveACmd:{}",stHelper.bbeMaxRetries);     
                    logger.debug("qmaxRetries needed for QmarginRetieveACmd:{}",qMaxRetries);
                    // The A-end data entry is dropped and the end time stamped either on the final
                    // scheduled retrieve for the signal type or once the connection's TESTSTATUS
                    // equals the maintenance value. Otherwise the entry stays for the next
                    // retrieve.
                    if (((commandInput.getqMargingAEndEthernetIdleCmdCount()-1) >= qMaxRetries && testType!=null && testType.equalsIgnoreCase(stHelper.ETHERNETIDLE)) 
                    || ((commandInput.getqMargingAEndPssPrbsCmdCount()-1) >= qMaxRetriesForPSSPRBS && testType!=null && testType.equalsIgnoreCase(stHelper.PSSPRBS)) 
        			|| (stHelper.getConnectionParameterValue(req.getConnectId(), "TESTSTATUS").equalsIgnoreCase(stHelper.MAINTENANCE))) {
        				
                        stHelper.getQMarginEthernetIdleDataonAEnd().remove(key);
                        logger.debug("Removing the key from map {} for input {} and retries {}", req.getTestId(),commandInput.getqMargingAEndEthernetIdleCmdCount(),stHelper.bbeMaxRetries);
            // Update qMarginEndTime
                        stHelper.updateServiceTestResult(req.getTestId(), trailId, "qMarginEndTime", timeToString);
		    }
                    // The job is updated after every reply carrying values, whether or not it was
                    // the final retrieve.
                    stValidator.updateJOB(req);
                }
				// Removed for every matched reply, so a repeated reply with the same request id no
				// longer matches unless another key carries that id.
				stHelper.getTrailIdReqMapForQmargin().remove(key);
				logger.debug("QmarginRetrieveACmd :: processResponse key removed:{}, getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}", key, respId,req.getConnectId(), stHelper.getTrailIdReqMapForQmargin());
        		
	    	}
	    }
        return super.processResponse(response);
    }

 


    @Override
    protected Object preExecutionProcess() {

        // Set delay and timeout from the measurement interval and frequency,
        // mark the first run as in progress and increment the command count.
        String testType = commandInput.getSupportedTestSignal();
        // Signal types other than ETHERNETIDLE and PSSPRBS, compared without regard to case, leave
        // the command config, the progress fields and both counters untouched.
        if(testType!=null && testType.equalsIgnoreCase(stHelper.ETHERNETIDLE)){
        	logger.debug("QmarginRetrieveACmd::preExecutionProcess:: CommandCount: {}",commandInput.getqMargingAEndEthernetIdleCmdCount());
            getCommandConfig().delay = stHelper.bbeInterval;
            getCommandConfig().timeout = (int)stHelper.getBBEMeasurementFrequency();
        	logger.debug("QmarginRetrieveACmd ::preExecutionProcess :{}",getCommandConfig().timeout);
        	logger.debug("QmarginRetrieveACmd ::getqMargingAEndEthernetIdleCmdCount : {} ",commandInput.getqMargingAEndEthernetIdleCmdCount());
        }
        if(testType!=null && testType.equalsIgnoreCase(stHelper.PSSPRBS)){
        	logger.debug("QmarginRetrieveACmd::preExecutionProcess:: CommandCount PSSPRBS: {}",commandInput.getqMargingAEndPssPrbsCmdCount());
            getCommandConfig().delay = stHelper.berInterval;
            getCommandConfig().timeout = (int)stHelper.getBERMeasurementFrequency();
        	logger.debug("QmarginRetrieveACmd ::preExecutionProcess :{}",getCommandConfig().timeout);
        	logger.debug("QmarginRetrieveACmd ::getqMargingAEndPssPrbsCmdCount : {} ",commandInput.getqMargingAEndPssPrbsCmdCount());
        }
        ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();
        // Each trail id of the request is a key of this map, and id 0 is passed over.
        Map<Long, List<TPData>> connId = commandInput.getTrailConnIdMap();
        Long trailId = 0L;
        for(Map.Entry<Long, List<TPData>> entry : connId.entrySet()) {
        	trailId = entry.getKey();			        	
        	// The counter is read before it is raised below, so this holds only on the first run.
        	// Counter 0 marks the start time and in-progress status, then becomes 1, and the reply
        	// to that run then sees 1-1 = 0 in processResponse.
        	if ((commandInput != null) &&trailId!=0 && ((commandInput.getqMargingAEndEthernetIdleCmdCount() == 0 && testType!=null && testType.equalsIgnoreCase(stHelper.ETHERNETIDLE))
        			|| (commandInput.getqMargingAEndPssPrbsCmdCount() == 0 && testType!=null && testType.equalsIgnoreCase(stHelper.PSSPRBS)))) {
				logger.debug ("update the AEnd qmargin measurement field to inprogress ");
				Timestamp time = stHelper.getCurrentTime();
				String timeString = stHelper.timeInString(time);
				// Written on each pass of the loop, so a request with several trails sets the same
				// connection-level value more than once.
				stHelper.updateQmarginMeasurementResult(req.getConnectId(), stHelper.INPROGRESS);
				stHelper.updateServiceTestResult(commandInput.getTestId(), trailId, "qMarginStartTime", timeString);
				stHelper.updateServiceTestResult(commandInput.getTestId(), trailId, "qMarginEndTime", stHelper.INPROGRESS);
				}
        	}
        if ((commandInput != null) && testType!=null && testType.equalsIgnoreCase(stHelper.ETHERNETIDLE)) {                        
            commandInput.setqMargingAEndEthernetIdleCmdCount(commandInput.getqMargingAEndEthernetIdleCmdCount() + 1);
            
        }
        if ((commandInput != null) && testType!=null && testType.equalsIgnoreCase(stHelper.PSSPRBS)) {                        
            commandInput.setqMargingAEndPssPrbsCmdCount(commandInput.getqMargingAEndPssPrbsCmdCount() + 1);
            
        }
        // The counter raise must stay before the superclass call so that the value processResponse
        // compares already counts the run being sent.
        return super.preExecutionProcess();
    }

    @Override
    protected List<Object> processTimeout(Object response) {
        logger.debug("QmarginRetrieveACmd: processTimeout");
        // Setting this flag makes mayIProceedForDoWrite skip later runs that would otherwise
        // proceed, and makes processFailedResponse skip its writes.
        commandInput.setTimedOut(true);
        ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();

        Timestamp time = stHelper.getCurrentTime();
        String timeToString = stHelper.timeInString(time);
        BasicCommandResponse cmdResp = (BasicCommandResponse) response;

		String respId = cmdResp.getRequestId();
        logger.debug("respId:{}", respId);
        logger.debug("Inside QmarginRetrieveACmd processTimeout getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}", respId,req.getConnectId(), stHelper.getTrailIdReqMapForQmargin());
	    // Matched the same way as in processResponse. An unmatched request id writes nothing and
	    // only the superclass timeout handling runs.
	    if (stHelper.getTrailIdReqMapForQmargin().containsValue(respId)) {
		    String key = stHelper.getTrailIdReqMapForQmargin().entrySet().stream().filter(entry -> respId.equals(entry.getValue())).map(Map.Entry::getKey).
				findFirst().orElse(null);
				if (key!=null) {
					logger.debug("Found the key for respId:{} ", key);	
					String[] splitter = key.split("_");
					Long trailId = Long.parseLong(splitter[1]);
					long tpId = Long.parseLong(splitter[2]);
					stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINAENDMAX", "0", stHelper.bbeDirection, time, "Fail");
        			stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINAENDMIN", "0", stHelper.bbeDirection, time, "Fail");
        			stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINAENDAVG", "0", stHelper.bbeDirection, time, "Fail");
					stHelper.updateServiceTestResult(req.getTestId(), trailId, "qMarginEndTime", timeToString);
					// Records the test failure for the decoded trail with the Ethernet-idle
					// Q-margin timeout message after the zero-valued Fail rows and end time are
					// written.
					stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), trailId, stHelper.bbeDirection, stHelper.ETHERNETIDLE,
                        stHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_QMARGIN, "QMARGIN");			
        			// Removing the key keeps a later reply with the same id from writing rows for
        			// this trail again.
        			stHelper.getTrailIdReqMapForQmargin().remove(key);
					logger.debug("QmarginRetrieveACmd :: processTimeout key removed:{}, getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}", key, respId,req.getConnectId(), stHelper.getTrailIdReqMapForQmargin());
		        	}
		}	
        return super.processTimeout(response);
    }
    
    @Override
	public void processJobDetailsForTimerExpiry() {
		logger.debug("QmarginRetrieveACmd: processJobDetailsForTimerExpiry");
		// The flag is set before the task check, so it holds even when no job entry is written.
		commandInput.setTimedOut(true);
		
    	// Without an initial task there is no handle to attach the sub-task to, so only the flag
    	// is set.
    	if(this.getInitialTaskInfo()==null) {
        	logger.error("No pre-existing task, skipping creating jobinfo at expiry");
        	return;
        }
        long taskId = ((TaskInfo)this.getInitialTaskInfo()).getHandle();
        String prefix = "TimedOut:  ";
        String dsc = getFriendlyName();
        // Creates a timeout sub-task under the initial task's handle, described as the "TimedOut:
        // " prefix followed by the friendly name, then sets its error reason and timeout state.
        commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT,  prefix + dsc, commandStatusToString(2));
        commandJobUtil.updateTaskInfoErrorReason(taskId, stHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_QMARGIN);
        JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
        commandJobUtil.updateTaskInfo(taskId, computedStatus, null);
	}
    
   
	@Override
	public List<Object> processFailedResponse(Object response) {
		logger.debug("QmarginRetrieveACmd processFailedResponse");
		// Once timedOut is set by processTimeout or processJobDetailsForTimerExpiry, the body is
		// skipped and only the superclass runs.
		if(!commandInput.isTimedOut()) {
		Timestamp time = stHelper.getCurrentTime();
        String timeToString = stHelper.timeInString(time);
        ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();
        BasicCommandResponse cmdResp = (BasicCommandResponse) response;
        String respId = cmdResp.getRequestId();
        logger.debug("respId:{}", respId);
        logger.debug("Inside QmarginRetrieveACmd processFailedResponse getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}", respId,req.getConnectId(), stHelper.getTrailIdReqMapForQmargin());
	    // A matched request id gets an end time and zero-valued Fail rows for the decoded trail
	    // and TP, and its key is removed. Unlike processTimeout, no test-failure tables are
	    // updated here.
	    if (stHelper.getTrailIdReqMapForQmargin().containsValue(respId)) {
		    String key = stHelper.getTrailIdReqMapForQmargin().entrySet().stream().filter(entry -> respId.equals(entry.getValue())).map(Map.Entry::getKey).
				findFirst().orElse(null);
				if (key!=null) {
					logger.debug("Found the key for respId:{} ", key);	
					String[] splitter = key.split("_");
					Long trailId = Long.parseLong(splitter[1]);
					long tpId = Long.parseLong(splitter[2]);
					stHelper.updateServiceTestResult(req.getTestId(), trailId, "qMarginEndTime", timeToString);
					stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINAENDMAX", "0", stHelper.bbeDirection, time, "Fail");
        			stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINAENDMIN", "0", stHelper.bbeDirection, time, "Fail");
        			stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINAENDAVG", "0", stHelper.bbeDirection, time, "Fail");
        			
		    		stHelper.getTrailIdReqMapForQmargin().remove(key);
		    		logger.debug("QmarginRetrieveACmd :: processFailedResponse key removed:{}, getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}", key, respId,req.getConnectId(), stHelper.getTrailIdReqMapForQmargin());
                		
	    		}
	    	}
		}
		logger.debug("QmarginRetrieveACmd processFailedResponse ends");
        return super.processFailedResponse(response);
	}
	
}
