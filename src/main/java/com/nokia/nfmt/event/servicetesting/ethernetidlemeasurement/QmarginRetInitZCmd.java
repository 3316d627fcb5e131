/*
 * Runs the Z-end step of a Q-margin measurement in a service test and records the min, max and
 * average readings it returns. processCommandBeforeStoring captures the request data and builds
 * the target locator. mayIProceedForDoWrite decides whether to skip the step, and
 * preExecutionProcess sets the timeout and counts executions for each signal type. The response,
 * timeout and failure hooks all find their trail and termination point the same way: they look up
 * the response request id among the values of a static map in ServiceTestingHelper, then remove
 * that entry once it is handled. The commandInput field is filled in processCommandBeforeStoring
 * and then read by all of the later hooks.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.nokia.nfmt.event.servicetesting.QmarginEthernetIdleDataOnZEnd;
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
 * Prototype scope gives each command its own instance, so the commandInput field and its counters
 * are not shared between commands.
 */
@Component ("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.QmarginRetInitZCmd")
@Scope("prototype")
public class QmarginRetInitZCmd extends AbstractCmd{

	private static Logger logger = LoggerFactory.getLogger(QmarginRetInitZCmd.class);
	
	@Autowired @Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired @Qualifier ("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired 
	NCBrowserJdbcDao connBrowser;
	
	// Set only from getObjectActedUpon when that object is ServiceTestingRequestData. The later
	// hooks change its timed-out flag and execution counters.
	private ServiceTestingRequestData commandInput;
	
    
	@Autowired
	private ServiceTestingValidator stValidator;
	
	
	@Autowired
	private ConnectionBrowserDAO connBrowserDao;
	
	
	
	@Autowired
	@Qualifier("connectionEventPublisher")
	ConnEventSubscriberPublisher subscriber;
	
	
	public ConnEventSubscriberPublisher getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(ConnEventSubscriberPublisher subscriber) {
		this.subscriber = subscriber;
	}
	
	@Autowired
	private ServiceTestingHelper stHelper;
	
	@Autowired
	@Qualifier("CommandJobUtil")
    public CommandJobUtil commandJobUtil;
    
    @Override
    protected void processCommandBeforeStoring() {
    	// When the acted-upon object is some other type, commandInput keeps its previous value,
    	// which is null on a fresh prototype instance. The null check below then returns without
    	// setting a target.
    	OtnObject commandMadeFor = getObjectActedUpon();
    	if(commandMadeFor instanceof ServiceTestingRequestData){
        commandInput= (ServiceTestingRequestData)getObjectActedUpon();
        }
    	logger.debug("QmarginRetInitZCmd:: Inside processCommandBeforeStoring {}",commandInput);
        if (commandInput == null) {
        	logger.error("commandInput is null");
            return;
        }
        logger.debug("QmarginRetInitZCmd :: before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);
   
    }
    
    // The adapter name is built from the sink EML domain id. For example, id 12 gives
    // "EML_12_SNA"; the format with "%s" passes the string through unchanged.
    private void saveNetworkCommandData(final ServiceTestingRequestData req) {
        final TargetLocatorInfo target = new TargetLocatorInfo();
        
        target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");
        // Makes sure additionalInfo is a non-null, insertion-ordered map before the locator is
        // registered with setTargetLocator.
        if(target.additionalInfo == null){
            target.additionalInfo = new LinkedHashMap<String, Object>();
        }
        setTargetLocator(target);
        logger.debug("QmarginRetInitZCmd :: Leaving saveNetworkCommandData");
        
    }
   
    
	// Starts from stHelper.skipCommand and can force the result to 2, which the log lines treat as
	// "skip"; any other value is returned exactly as the helper gave it. For example, a custom
	// test with direction "UnidirectionalZA" returns 2 whatever the helper said.
	protected int mayIProceedForDoWrite() {
		
		int shouldSkip = -1;
		 OtnObject commandMadeFor = getObjectActedUpon();
		 shouldSkip = stHelper.skipCommand(commandMadeFor);
		
		ServiceTestingRequestData commandInput= (ServiceTestingRequestData)getObjectActedUpon();
		logger.debug("test isCustomSt:{}",commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}",commandInput.getTestDirection());
		logger.debug("test Scope:{}",commandInput.getTestScope());
		if(commandInput.isCustomServiceTesting()){
			String testDirection = commandInput.getTestDirection();
			ServiceTestingHelper stHelper = this.stHelper;
			if(testDirection.equalsIgnoreCase("UnidirectionalZA")){
				logger.debug("Enters to Skip Z End since test Direction is Uni-AZ");
				shouldSkip = 2;
			}
			if(shouldSkip == 2){

				logger.debug("qmargin retinit z end should skip is proceed by skipping");
			}
			else{
				logger.debug("qmargin retinit z end should proceed");
			}
		}
		// Timeout overrides the result only when the helper returned 0, so a timed-out command
		// whose helper result was 1 still returns 1.
		if(shouldSkip==0 && commandInput.isTimedOut()){
			logger.debug("qmargin retinit z end timedout");
			shouldSkip = 2;
		}
		// Checked last, and it only ever sets 2, so a disabled Q-margin always gives a skip.
		// Non-custom tests ask the helper whether Q-margin was enabled at test start. Custom tests
		// use the request's own flag instead.
		if(!commandInput.isCustomServiceTesting()){
			if(stHelper.isQMarginEnabledOnTestStart(commandInput) == false){
				logger.debug("Skip QmarginRetInitZCmd command");
				shouldSkip = 2;
			}
		}else{
			logger.debug("Enters into QmarginInitZCmd with custom service:{}", commandInput.isQMarginEnabled());
			if(commandInput.isQMarginEnabled() == false){
				logger.debug("Skip QmarginRetInitZCmd command");
				shouldSkip = 2;
			}
		}
		
		return shouldSkip;
	}
		
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	@Override
	@ExtensionPoint
	public List<Object> processResponse(Object response) {
		logger.debug("QmarginRetInitZCmd processResponse start- commandInput.getConnectionId()={}",commandInput.getConnectionId());
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		String respId = cmdResp.getRequestId();
		logger.debug("respId:{}",respId);
    	Map<String, Object> actualResp = cmdResp.getActualResponse();
    		
    	// Each reading is read as a String; a missing key yields null. Whether these values are
    	// null later decides if UAL and the job are updated.
    	String qMarginMin = (String) actualResp.get("serviceTestTunnelQmarginMin");
    	String qMarginMax= (String) actualResp.get("serviceTestTunnelQmarginMax");
    	String qMarginAvg= (String) actualResp.get("serviceTestTunnelQmarginAvg");
    	
    	logger.debug("Inside QmarginRetInitZCmd processResponse getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}",respId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMapForQmargin());
		
		String testType = commandInput.getSupportedTestSignal();
		// The static map is keyed by "<prefix>_<trailId>_<tpId>" with request ids as values, so
		// the lookup is a reverse scan over its entries. If several keys hold the same id, the
		// first one found by the stream wins.
		if(ServiceTestingHelper.getTrailIdReqMapForQmargin().containsValue(respId)){
			String key =ServiceTestingHelper.getTrailIdReqMapForQmargin().entrySet().stream()
	                .filter(entry -> respId.equals(entry.getValue()))
	                .map(Map.Entry::getKey)
	                .findFirst()
	                .orElse(null);
		if ( key!= null)
		{
			// key format: <prefix>_<trailId>_<tpId>
			String[] splitter= key.split("_");
			// Example: a key "QM_101_7" splits into trailId 101 and tpId 7. A prefix that itself
			// contained "_" would shift these indexes.
			Long trailId =Long.parseLong(splitter[1]);
			long tpId = Long.parseLong(splitter[2]);
			logger.debug("Found the key for respId:{} ",key);
		QmarginEthernetIdleDataOnZEnd QmarginEthernetIdleDataOnZEnd1 = new QmarginEthernetIdleDataOnZEnd(qMarginMin,qMarginMax,qMarginAvg);
		logger.debug("Key for storing in QmarginEthernetIdleDataOnZEnd:{}",key);
		// The readings are stored in the second static map under the same key, so the Z-end data
		// stays tied to its trail and termination point.
		ServiceTestingHelper.getQMarginEthernetIdleDataonZEnd().put(key,QmarginEthernetIdleDataOnZEnd1);
		
		logger.debug("QmarginRetInitZCmd processResponse 2nd Map size:{}, contents:{}", ServiceTestingHelper.getQMarginEthernetIdleDataonZEnd().size(), ServiceTestingHelper.getQMarginEthernetIdleDataonZEnd());
		
		String result = "Pass";
		Timestamp time = stHelper.getCurrentTime();
		stHelper.timeInString(time); 
		logger.debug("Inside QmarginRetInitZCmd Init Test ID = {}, qMarginMin = {}, qMarginMax = {} , qMarginAvg ={}",req.getTestId(), qMarginMin, qMarginMax, qMarginAvg);
		OtnObject commandMadeFor = getObjectActedUpon();
		if(commandMadeFor instanceof ServiceTestingRequestData){
			commandInput= (ServiceTestingRequestData)getObjectActedUpon();
		}
		logger.debug("QmarginRetInitZCmd :: cmdCount= {} ",commandInput.getqMargingZEndEthernetIdleCmdCount());
		// UAL and the job are updated only when at least one reading is present and tpId is
		// non-zero. If all three readings are null, nothing is updated, but the key is still
		// removed below.
		if(commandInput!=null && (qMarginMin != null ||  qMarginMax != null || qMarginAvg !=null) &&  tpId != 0 ){
			logger.debug("adding in UAL and updating Jobs");
			stValidator.addUAL(this);
			stValidator.updateJOB(req);
		}
		// Removing the entry stops a repeated or late message with the same request id from
		// matching this trail again.
		ServiceTestingHelper.getTrailIdReqMapForQmargin().remove(key);
		logger.debug("QmarginRetInitZCmd :: processResponse key removed:{}, getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}",key, respId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMapForQmargin());
		}
		// The execution counter for the matching signal type is reset to 0 after a matched
		// response. It is the counterpart of the increment in preExecutionProcess.
		if (commandInput != null && testType!=null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)){
			logger.debug("QmarginRetInitZCmd :: setCmdCount from = {} ",commandInput.getqMargingZEndEthernetIdleCmdCount());
			commandInput.setqMargingZEndEthernetIdleCmdCount(0L);
		}
		if (commandInput != null && testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)){
			logger.debug("QmarginRetInitZCmd :: setCmdCount PSSPRBS from = {} ",commandInput.getqMargingZEndPssPrbsCmdCount());
			commandInput.setqMargingZEndPssPrbsCmdCount(0L);
		}
	}
		else{
			// An unmatched request id is only logged; the base class still processes the response.
			logger.debug("Response id not found in first map. Inside QmarginRetInitZCmd processResponse getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}",respId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMapForQmargin());
		}
	return super.processResponse(response);
	}
	
	@Override
	protected Object preExecutionProcess() {
		// The timeout comes from the measurement frequency for the signal type. Non-custom tests
		// use the helper's BBE frequency for Ethernet idle and its BER frequency for PRBS, while
		// custom tests use the request's own frequencies. The int cast drops any fraction, and any
		// other signal type leaves the timeout unchanged.
		String testType = commandInput.getSupportedTestSignal();
		if ( testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)){
			logger.debug("QmarginRetInitZCmd::preExecutionProcess:: CommandCount: {}",commandInput.getqMargingZEndEthernetIdleCmdCount());
		if(commandInput.isCustomServiceTesting() == false){
			this.getCommandConfig().timeout = (int) stHelper.getBBEMeasurementFrequency();
		}
		else{
			this.getCommandConfig().timeout = (int) (commandInput.getEthernetIdleMeasurementFrequency()); 
		}
		logger.debug("QmarginRetInitZCmd ::preExecutionProcess : {} ",this.getCommandConfig().timeout);
		
		if (commandInput != null ){ 
			// Increased once per execution and reset only by a matched response. A value above 1
			// therefore means the command ran again before any response was matched.
			commandInput.setqMargingZEndEthernetIdleCmdCount((commandInput.getqMargingZEndEthernetIdleCmdCount()) + 1);
		}
	}
	if (testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)){
		if (commandInput != null ){
			logger.debug("QmarginRetInitZCmd::preExecutionProcess:: PSSPRBS CommandCount: {}",commandInput.getqMargingZEndPssPrbsCmdCount());
		}
		if(commandInput.isCustomServiceTesting() == false){
			this.getCommandConfig().timeout = (int) (stHelper.getBERMeasurementFrequency()); 
		}
		else{
			this.getCommandConfig().timeout = (int) (commandInput.getPrbsMeasurementFrequency()); 
		}
		logger.debug("QmarginRetInitZCmd ::preExecutionProcess : {} ",this.getCommandConfig().timeout);
		if (commandInput != null ){ 
			commandInput.setqMargingZEndPssPrbsCmdCount((commandInput.getqMargingZEndPssPrbsCmdCount()) + 1);
		}
	}
		return super.preExecutionProcess();
		
	}
	
	@Override
    protected List<Object> processTimeout(Object response) {
        logger.debug("QmarginRetInitZCmd: processTimeout");
        // With this flag set, mayIProceedForDoWrite turns a helper result of 0 into 2, and
        // processFailedResponse skips its own update.
        commandInput.setTimedOut(true);
        
        ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		
		// The current time is used both as the timestamp of the fail rows and, as a string, as the
		// Q-margin end time.
		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);
		
		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		String respId = cmdResp.getRequestId();
		
		logger.debug("Inside QmarginRetInitZCmd processTimeout getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}",respId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMapForQmargin());
		if(ServiceTestingHelper.getTrailIdReqMapForQmargin().containsValue(respId)){
			String key =ServiceTestingHelper.getTrailIdReqMapForQmargin().entrySet().stream()
                .filter(entry -> respId.equals(entry.getValue()))
                .map(Map.Entry::getKey)
                .findFirst()
                .orElse(null);
			if ( key!=null){
				
				logger.debug("Found the key for respId:{} ",key);
				String[] splitter= key.split("_");
				 Long trailId =Long.parseLong(splitter[1]);
				 long tpId = Long.parseLong(splitter[2]);

		
		// All three Z-end readings are written as "0" with result "Fail". The end time is then
		// recorded, and the test is marked failed with the Ethernet idle Q-margin timeout message.
		stHelper.insertServiceTestData(req.getTestId(), trailId,tpId, "QMARGINZENDMAX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
		stHelper.insertServiceTestData(req.getTestId(), trailId,tpId, "QMARGINZENDMIN", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
		stHelper.insertServiceTestData(req.getTestId(), trailId,tpId, "QMARGINZENDAVG", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
		stHelper.updateServiceTestResult(req.getTestId(), trailId, "qMarginEndTime", timeToString);
		
		stHelper.updateTablesWhenTestFails(req.getTestId(),req.getConnectId(),trailId,ServiceTestingHelper.bbeDirection,ServiceTestingHelper.ETHERNETIDLE,ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_QMARGIN,"QMARGIN");
		// Removed after the fail rows are written, so a failure arriving later for the same id
		// finds no key and writes no end time.
		ServiceTestingHelper.getTrailIdReqMapForQmargin().remove(key);
		logger.debug("QmarginRetInitZCmd :: processTimeout key removed:{}, getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}",key, respId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMapForQmargin());
			}
		}
		else{
			logger.debug("Response id not found in first map. Inside QmarginRetInitZCmd processTimeout getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}",respId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMap());
		}
        return super.processTimeout(response);
    }

	@Override
	public void processJobDetailsForTimerExpiry() {
		logger.debug("QmarginRetInitZCmd: processJobDetailsForTimerExpiry");
        // The flag is set before the task check, so it holds even when no initial task exists.
        commandInput.setTimedOut(true);
    	
    	TaskInfo initialInfo = (TaskInfo) getInitialTaskInfo();
        // Without an initial task there is no handle to attach the timeout subtask to, so no job
        // information is written.
        if(initialInfo == null) {
        	logger.error("No pre-existing task, skipping creating jobinfo at expiry");
            return;
        }

        long initTaskId = initialInfo.getHandle();
        String notificationMessagePrefix = "TimedOut:  ";
        String friendlyName = getFriendlyName();
        // Creates a timed-out subtask under the initial task, then sets the Ethernet idle timeout
        // error reason and the timeout state on that task.
        commandJobUtil.createTaskInfo(initTaskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, notificationMessagePrefix
               + friendlyName, commandStatusToString(2));
        commandJobUtil.updateTaskInfoErrorReason(initTaskId, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE);
        JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
        commandJobUtil.updateTaskInfo(initTaskId,computedStatus, null);
	}
	
	@Override
	public List<Object> processFailedResponse(Object response) {
		logger.debug("QmarginRetInitZCmd processFailedResponse");
		
		// Once timed out, a failure only reaches the base class, because processTimeout has
		// already written the fail rows and the end time.
		if(commandInput.isTimedOut() == false){
			
			Timestamp time = stHelper.getCurrentTime();
			String timeToString = stHelper.timeInString(time);
			ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
			BasicCommandResponse cmdResp = (BasicCommandResponse) response;
			String respId = cmdResp.getRequestId();
			logger.debug("respId:{}",respId);
			logger.debug("Inside QmarginRetInitZCmd processFailedResponse getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}",respId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMapForQmargin());
			
			if(ServiceTestingHelper.getTrailIdReqMapForQmargin().containsValue(respId)){
				String key =ServiceTestingHelper.getTrailIdReqMapForQmargin().entrySet().stream()
			                .filter(entry -> respId.equals(entry.getValue()))
			                .map(Map.Entry::getKey)
			                .findFirst()
			                .orElse(null);
				if ( key!= null)
				{	
					String[] splitter= key.split("_");
					 Long trailId =Long.parseLong(splitter[1]);
					 long tpId = Long.parseLong(splitter[2]);
			
			// Only the Q-margin end time is recorded here; unlike processTimeout, no reading rows
			// are inserted.
			stHelper.updateServiceTestResult(req.getTestId(), trailId, "qMarginEndTime", timeToString);
			ServiceTestingHelper.getTrailIdReqMapForQmargin().remove(key);
			logger.debug("QmarginRetInitZCmd :: processFailedResponse key removed:{}, getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}",key, respId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMapForQmargin());
				}
	       }
		}
		
		logger.debug("QmarginRetInitZCmd processFailedResponse ends");
		return super.processFailedResponse(response);
	}
	

}
