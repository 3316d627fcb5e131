/*
 * Runs the Z-end retrieval step of a PSSPRBS measurement within a service test. It reads PRBS
 * counters and sync states for the ingress and egress sides from a network element reply, turns
 * them into bit error rates, checks them against a threshold, and records per-side data rows and
 * overall statuses through ServiceTestingHelper. processCommandBeforeStoring puts the
 * ServiceTestingRequestData into the commandInput field and sets the adapter target.
 * preExecutionProcess then configures delay and timeout and bumps a counter, and
 * mayIProceedForDoWrite decides whether the step runs at all. A normal reply goes to
 * processResponse, while processTimeout, processJobDetailsForTimerExpiry and processFailedResponse
 * handle the other endings, sharing the request's timed-out flag so failure rows are not written
 * twice.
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
import com.belvevan.oms1350.wdm.common.model.TPData;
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.DecimalFormat;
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
 * Spring's prototype scope gives each command its own instance, so the commandInput field holds
 * the state of one request only.
 */
@Component ("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSMeasurementRetrieveZendCmd")
@Scope ("prototype")

public class PSSPRBSMeasurementRetrieveZendCmd extends AbstractCmd {

	private static Logger logger = LoggerFactory.getLogger(PSSPRBSMeasurementRetrieveZendCmd.class);
	@Autowired
	@Qualifier ("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	// Resolves each server connection id from the DAO below to its NetworkConnection so its rate
	// can be checked.
	@Autowired
	@Qualifier ("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	NCBrowserJdbcDao connBrowser;

	// Request being processed. It is assigned only in processCommandBeforeStoring and again in
	// processResponse, and the response, timeout and failure handlers and preExecutionProcess all
	// read it, so they rely on it having been set first.
	private ServiceTestingRequestData commandInput;

	// Used in processResponse to call addUAL and to update the job once a complete reply has been
	// recorded.
	@Autowired
	private ServiceTestingValidator stValidator;
	
	// Supplies the parent-child server connection tuples read at the start of processResponse.
	@Autowired
	private ConnectionBrowserDAO connBrowserDao;
	
	@Autowired
	@Qualifier("connectionEventPublisher")
    ConnEventSubscriberPublisher subscriber;
	
	// Carries out the result, status and data-row reads and writes used throughout this command.
	@Autowired
	private ServiceTestingHelper stHelper;
	
	// Used only when a timer expires, to create and update the timeout subtask.
	@Autowired
	@Qualifier ("CommandJobUtil")
	public CommandJobUtil commandJobUtil;
	
	
	public ConnEventSubscriberPublisher getSubscriber() {
        return subscriber;
    }


    public void setSubscriber(ConnEventSubscriberPublisher subscriber) {
        this.subscriber = subscriber;
    }

	// Text written as the bit error rate wherever no rate is available. berCalculate formats a
	// zero rate as the same text.
	public static final String DEFAULT_VALUE ="0.0E0";

	@Override
    protected void processCommandBeforeStoring() {
        // Only a ServiceTestingRequestData is taken. Any other object leaves commandInput null on
        // a fresh instance, which ends the method at the check below.
        OtnObject commandMadeFor = getObjectActedUpon(); 
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) getObjectActedUpon();            
	  }
        logger.debug("PSSPRBSMeasurementRetrieveZendCmd:: Inside processCommandBeforeStoring{}",commandInput);
         
        if(commandInput == null){
            logger.error("commandInput is null");
            return;
        }

        logger.debug("PSSPRBSMeasurementRetrieveZendCmd :: before saveNetworkCommandData");
        // The target locator is set only for a usable request.
        saveNetworkCommandData(commandInput);
        
    }

	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();

		// The adapter name is built from the sink EML domain id, so id 7 gives EML_7_SNA. The
		// format call passes the string through unchanged.
		target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");
		 	    
		// Guarantees that additionalInfo is a non-null map before the target is registered.
		if (target.additionalInfo == null)
			target.additionalInfo = new LinkedHashMap<String, Object>();

		setTargetLocator(target);
		logger.debug("PSSPRBSMeasurementRetrieveZendCmd :: Leaving saveNetworkCommandData");
	}

	// 0 proceeds with the command, 2 skips it
	protected int mayIProceedForDoWrite() {
        // The -1 is replaced at once by the helper's verdict. That verdict survives only for
        // custom tests that are neither skipped below nor timed out.
        int shouldSkip = -1; 
        
        OtnObject commandMadeFor = getObjectActedUpon(); 
        shouldSkip = stHelper.skipCommand(commandMadeFor);

        // The cast assumes the acted-upon object is a ServiceTestingRequestData; anything else
        // throws ClassCastException here.
        ServiceTestingRequestData commandInput = (ServiceTestingRequestData)getObjectActedUpon();
        
        logger.debug("test isCustomSt:{}",commandInput.isCustomServiceTesting());
        logger.debug("test direction:{}",commandInput.getTestDirection());
        logger.debug("test Scope:{}",commandInput.getTestScope());
         
        if(commandInput.isCustomServiceTesting())
        {
        	// A custom bidirectional test runs this Z-end step only when its scope is line to
        	// client, compared ignoring case. Any other scope returns 2.
        	if(commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") && !commandInput.getTestScope().equalsIgnoreCase("line to client"))
        	{
        		logger.debug("Enters to skip since test scope other than Line to client");
        		shouldSkip = 2;
        	}
        	else if(commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA"))
        	{
        		// A one-way test in the Z-to-A direction also skips this step.
        		logger.debug("Enters to Skip Z End since test Direction is Uni-ZA");
        		shouldSkip = 2;
        	}
        	
        	if(shouldSkip == 2)
        	{
        		logger.debug("pssprbs retrieve z end should skip is proceed by skipping");
        	}
        	else
        	{
        		logger.debug("pssprbs retrieve z end should proceed");
        	}
        	
        }
        else if(!commandInput.isCustomServiceTesting())
        {
        	// Non-custom tests always get 2 here, overriding whatever skipCommand returned.
        	logger.debug("For Ondemand Proceed Skipping since Z end Command Not Applicable");
        	shouldSkip = 2;
        }
         
        // A step that would run is still skipped once the request carries the timed-out flag set
        // by processTimeout or processJobDetailsForTimerExpiry. Any other helper value, such as
        // -1, is returned unchanged.
        if(shouldSkip == 0)
        {
        	if(commandInput.isTimedOut())
        	{
        		shouldSkip = 2;
        	}
        }
        
        return shouldSkip;
	}

	@Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager")
    @ExtensionPoint
    public List<Object> processResponse(Object response) {

		
        // Relies on commandInput and on its PSSPRBS command count, both also read in
        // preExecutionProcess.
        logger.debug("PSSPRBSMeasurementRetrieveZendCmd processResponse start- commandInput.getConnectionId()={}" ,commandInput.getConnectionId());
        logger.debug("PSSPRBSMeasurementRetrieveZendCmd Interval={},counter={}",ServiceTestingHelper.berInterval,commandInput.getPssPrbsCmdCount().intValue());
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		String testDirection = req.getTestDirection();
		logger.debug("testDirection:{}",testDirection);
		// Fetches the immediate server connection tuples of the request's connection. The loop
		// keeps the parent ids whose connection rate is not 20.
		List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(req.getConnectId());
		List<Long> validServerConnIds = new ArrayList<>();
        
		
        for(int i=0;i<serverIdListAll.size();i++)
        {
        	ParentChildTuple parentChildTuple = serverIdListAll.get(i);
        	logger.debug("Inside PSSPRBSMeasurementRetrieveZendCmd parent={} :: child{}",parentChildTuple.getParent(),parentChildTuple.getChild());
        	Long serverConnId = serverIdListAll.get(i).getParent(); 
        	// Each parent is looked up separately, so the cost grows with one lookup per tuple.
        	NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId); 
    		
            if(serverConn.getConnRate() != 20)
            {
            	validServerConnIds.add(serverConn.getId());
            }
        	
        }
        
		// The response must be a BasicCommandResponse. Every value is cast to String from its
		// actual-response map, and a missing key becomes null.
		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		Map<String, Object> actualResp = cmdResp.getActualResponse();

		// Ingress values use keys with the prbsIngress prefix, while egress values use the plain
		// prbs keys.
		String prbsIngressInSyncState = (String) actualResp.get("prbsIngressInSyncState");
		String prbsTseCounter = (String) actualResp.get("prbsIngressTseCounter");
		String prbsInSyncSeconds = (String) actualResp.get("prbsIngressInSyncSeconds");
		String prbsNoSyncSeconds = (String) actualResp.get("prbsIngressNoSyncSeconds");
		
		String prbsEgressInSyncState = (String) actualResp.get("prbsInSyncState");
		String prbsEgressTseCounter = (String) actualResp.get("prbsTseCounter");
		String prbsEgressInSyncSeconds = (String) actualResp.get("prbsInSyncSeconds");
		String prbsEgressNoSyncSeconds = (String) actualResp.get("prbsNoSyncSeconds");
		
	
//	  If prbsTseCounter or prbsInSyncSeconds is null then
//	  set the ber as null.Else Calculate value.
		String bitErrorRate = (prbsTseCounter != null && prbsInSyncSeconds != null) ? berCalculate(prbsTseCounter, prbsInSyncSeconds) : null;
		// Each side's rate is null unless both its error counter and its in-sync seconds are
		// present, parse as numbers and the seconds are non-zero.
		String bitErrorRate_egress = (prbsEgressTseCounter != null && prbsEgressInSyncSeconds != null) ? berCalculate(prbsEgressTseCounter, prbsEgressInSyncSeconds) : null;
        // Starts as Pass and turns into Fail only when either side's rate exceeds the threshold.
        // It is stamped on the data rows written for in-sync sides below.
        String result = "Pass";
		// One timestamp is taken up front, so every row and end time written in this call share
		// it.
		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);
		
		logger.debug("PRBS Values - IngressInSyncState: {}, TseCounter: {}, InSyncSeconds: {}, NoSyncSeconds: {}, EgressInSyncState: {}, EgressTseCounter: {}, EgressInSyncSeconds: {}, EgressNoSyncSeconds: {}, bitErrorRate: {}, result: {}",
				prbsIngressInSyncState, prbsTseCounter, prbsInSyncSeconds, prbsNoSyncSeconds, 
				prbsEgressInSyncState, prbsEgressTseCounter, prbsEgressInSyncSeconds, prbsEgressNoSyncSeconds, 
				bitErrorRate, result);
		
//		BER Threshold 
		String prbsBerThreshold = null;
		
		// Threshold source: the helper's global value for non-custom tests. For custom tests it is
		// the request's round-trip threshold when the direction is Bidirectional, and its one-way
		// threshold for any other direction.
		if(!commandInput.isCustomServiceTesting())
		{
			prbsBerThreshold = String.valueOf(stHelper.getPRBSBERThreshold());
		}
		else
		{
			logger.debug("Enters for Custom Scenarios");
			if(testDirection.equalsIgnoreCase("Bidirectional"))
			{
				prbsBerThreshold = commandInput.getFailureThresholdForRoundTripPrbsMeasurement();
				logger.debug("bidirectional Round Trip Threshold:{}",prbsBerThreshold);
			}
			else
			{
				prbsBerThreshold = commandInput.getFailureThresholdForOneWayPrbsMeasurement();
				logger.debug("Unidirectional One way Threshold:{}",prbsBerThreshold);
			}
		}
		
		 // Checking Value Calculated Exceeding Threshold 
        boolean berExceeds = (bitErrorRate != null) ? stHelper.berExceedsThreshold(prbsBerThreshold, bitErrorRate) : false;
        // A side without a rate never counts as exceeding, so missing values cannot produce Fail
        // here. Such cases reach the fallback branch further down.
        boolean berExceeds_egress = (bitErrorRate_egress != null) ? stHelper.berExceedsThreshold(prbsBerThreshold, bitErrorRate_egress) : false;
        
        logger.debug("berExceeds: {}", berExceeds);
        logger.debug("berExceeds_egress: {}", berExceeds_egress);
        
		//Checking whether Exceeds or not 
		if (berExceeds || berExceeds_egress)
		{
			// On an exceeded threshold, each side whose sync state is True gets its tables updated
			// and the test status becomes maintenance. Every trail entry's fecUcbStatus is marked
			// incomplete, as is its qmarginStatus when Q-margin was enabled at test start, and
			// berStatus is set to FAILED.
			result = "Fail";
			
			if (prbsIngressInSyncState != null && prbsIngressInSyncState.equalsIgnoreCase("True"))
			{
				stHelper.updateTablesWhenBBEExceedsThreshold(req.getTestId(), req.getConnectId(), req.getConnectId(), "ingressAend", req,ServiceTestingHelper.PSSPRBS);
			}

			if (prbsEgressInSyncState != null && prbsEgressInSyncState.equalsIgnoreCase("True"))
			{
				stHelper.updateTablesWhenBBEExceedsThreshold(req.getTestId(), req.getConnectId(), req.getConnectId(), "egressAend", req,ServiceTestingHelper.PSSPRBS);
			}
			
			stHelper.updateTestStatusForParams(commandInput.getConnectId(),ServiceTestingHelper.MAINTENANCE,"TESTSTATUSMONONEWAY");
			
			//Fetching Trail's TP's Id From Command Input 
			Map<Long, List<TPData>> otsigTrailMap = commandInput.getTrailConnIdMap();
			
			//Fetching Trail Connection from Trail's TP's Id 
			Long otsigConnId =0l;
			
			boolean isQmarginEnabled = stHelper.isQMarginEnabledOnTestStart(commandInput);
			
	        // Map keys are the trail connection ids; their TP lists are not used here.
	        for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {
			otsigConnId = entry.getKey();
			
			stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "fecUcbStatus", ServiceTestingHelper.INCOMPLETE);
			
			if (isQmarginEnabled)
			{
				stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "qmarginStatus", ServiceTestingHelper.INCOMPLETE);
			}
			
			}
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),"berStatus", ServiceTestingHelper.FAILED);
		}

		// Re-reads the acted-upon object into commandInput, so from here the field and req refer
		// to the same request.
		OtnObject commandMadeFor = getObjectActedUpon();
		
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}
		logger.debug("PSSPRBSMeasurementRetrieveZendCmd:: bitError={} bitErrorRate={} testTime={}", prbsTseCounter, bitErrorRate, prbsInSyncSeconds);

		// With a tpId of 0 neither branch below runs, so nothing further is recorded for this
		// reply.
		long tpId = req.getSinkTPData().getTpId();
		// Reads the stored BER measurement result, so a FAILED value already recorded for the
		// connection blocks the success update below.
		String berStatus = stHelper.getConnectionParameterValue(req.getConnectId(), "BERMEASUREMENTRESULT");

		// The main path needs the ingress rate, a sink TP and both sync states. When a rate or a
		// state is missing, the else branch fails the whole measurement.
		if (commandInput != null && bitErrorRate != null && tpId != 0L && prbsEgressInSyncState != null && prbsIngressInSyncState != null) 
		{
			stValidator.addUAL(this);
			logger.debug("before into DB");

			// Success is recorded only when the command count equals berMaxRetries, so earlier
			// runs leave the measurement result as it is.
			if (commandInput.getPssPrbsCmdCount().intValue() == stHelper.berMaxRetries && !berStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED)) {
				logger.debug("update the BER measurement field to success ");

				stHelper.updateBERMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.SUCCESS);
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),"berStatus", ServiceTestingHelper.SUCCESS);
			}

			// An in-sync egress side gets six rows: error count, rate (or DEFAULT_VALUE), total
			// test time, lock time, sync state and no-sync seconds, all stamped with result.
			if (bitErrorRate_egress != null && prbsEgressInSyncState != null && prbsEgressInSyncState.equalsIgnoreCase("True")) {
				
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "BITERROR", prbsEgressTseCounter, "egressAend",time, result);
				
				if (!bitErrorRate.isEmpty()) {
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "BITERRORRATE", bitErrorRate_egress, "egressAend",time, result);
				} else {
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "BITERRORRATE", DEFAULT_VALUE, "egressAend",time, result);
				}

				// The helper derives the total test time from the measurement interval and the
				// command count.
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "BITTOTALTESTTIME", stHelper.totalTestTimeInString(stHelper.berInterval, commandInput.getPssPrbsCmdCount().intValue()), "egressAend", time, result);

				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "BITTESTLOCKTIME", prbsEgressInSyncSeconds,"egressAend",time, result);
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "PRBSINSYNCSTATE",prbsEgressInSyncState,"egressAend",time, result);
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "PRBSNOSYNCSECONDS",prbsEgressNoSyncSeconds,"egressAend",time, result);

				// PRBS_ENDTIME is written on the final run, or as soon as the connection's
				// TESTSTATUS reads maintenance.
				if (commandInput.getPssPrbsCmdCount().intValue() == stHelper.berMaxRetries || stHelper.getConnectionParameterValue(req.getConnectId(), "TESTSTATUS").equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)) {
					stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "PRBS_ENDTIME" , timeToString );
				}

			} else if (prbsEgressInSyncState != null && prbsEgressInSyncState.equalsIgnoreCase("False")) 
			{
				
				// When egress is out of sync, the lock failure is recorded and berStatus is
				// failed. Trail statuses are then marked incomplete, and four Fail rows with zero
				// counts and DEFAULT_VALUE are written.
				logger.debug("Entering here {}",prbsEgressInSyncState);
				stHelper.updateTablesWhenPRBSlock(req.getTestId(), req.getConnectId(), req.getConnectionId(), "egressAend", req,"BitErrors");
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "berStatus", ServiceTestingHelper.FAILED);
				//Fetching Trail's TP's Id From Command Input 
				Map<Long, List<TPData>> otsigTrailMap = commandInput.getTrailConnIdMap();
				
				//Fetching Trail Connection from Trail's TP's Id 
				Long otsigConnId =0l;
				
				boolean isQmarginEnabled = stHelper.isQMarginEnabledOnTestStart(commandInput);
				
		        for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {
				otsigConnId = entry.getKey();
				
				stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "fecUcbStatus", ServiceTestingHelper.INCOMPLETE);
				
				if (isQmarginEnabled)
				{
					stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "qmarginStatus", ServiceTestingHelper.INCOMPLETE);
				}
				}
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITERROR", "0","egressAend", time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITERRORRATE", DEFAULT_VALUE, "egressAend", time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITTESTLOCKTIME", "0", "egressAend", time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITTOTALTESTTIME", stHelper.totalTestTimeInString(stHelper.berInterval, commandInput.getPssPrbsCmdCount().intValue()), "egressAend", time, "Fail");
			}
			// The ingress side follows the same rules as egress, using the ingress counter,
			// seconds and sync-state row names.
			if (bitErrorRate != null && prbsIngressInSyncState != null && prbsIngressInSyncState.equalsIgnoreCase("True")) {
				logger.debug("inside prbsIngressInSyncState :{}" ,prbsIngressInSyncState);
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "BITERROR", prbsTseCounter,"ingressAend",time, result);				
				if (!bitErrorRate.isEmpty()) {
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "BITERRORRATE",bitErrorRate,"ingressAend",time, result);
				} else {
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "BITERRORRATE",DEFAULT_VALUE,"ingressAend",time, result);
				}
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "BITTOTALTESTTIME",stHelper.totalTestTimeInString(stHelper.berInterval, commandInput.getPssPrbsCmdCount().intValue()),"ingressAend",time, result);
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "BITTESTLOCKTIME", prbsInSyncSeconds,"ingressAend",time, result);
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "PRBSINGRESSINSYNCSTATE",prbsIngressInSyncState,"ingressAend",time, result);
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "PRBSINGRESSNOSYNCSECONDS",prbsNoSyncSeconds,"ingressAend",time, result);

				if (commandInput.getPssPrbsCmdCount().intValue() == stHelper.berMaxRetries|| stHelper.getConnectionParameterValue(req.getConnectId(), "TESTSTATUS").equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)) {
					stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "PRBS_ENDTIME" , timeToString );
				}
			}

			else if (prbsIngressInSyncState != null &&prbsIngressInSyncState.equalsIgnoreCase("False")) 
			{
				// An out-of-sync ingress side is handled like the egress case, with rows tagged
				// ingressAend.
				stHelper.updateTablesWhenPRBSlock(req.getTestId(), req.getConnectId(), req.getConnectionId(), "ingressAend", req,"BitErrors");
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "berStatus", ServiceTestingHelper.FAILED);
				//Fetching Trail's TP's Id From Command Input 
				Map<Long, List<TPData>> otsigTrailMap = commandInput.getTrailConnIdMap();
				
				//Fetching Trail Connection from Trail's TP's Id 
				Long otsigConnId =0l;
				
				boolean isQmarginEnabled = stHelper.isQMarginEnabledOnTestStart(commandInput);
				
		        for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {
				otsigConnId = entry.getKey();
				
				stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "fecUcbStatus", ServiceTestingHelper.INCOMPLETE);
				
				if (isQmarginEnabled)
				{
					stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "qmarginStatus", ServiceTestingHelper.INCOMPLETE);
				}

			   }
		        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITERROR", "0", "ingressAend",time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITERRORRATE", DEFAULT_VALUE, "ingressAend",time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITTESTLOCKTIME", "0", "ingressAend",time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITTOTALTESTTIME", stHelper.totalTestTimeInString(stHelper.berInterval, commandInput.getPssPrbsCmdCount().intValue()), "ingressAend",time, "Fail");
			}

			// The job is updated once per reply, after both sides are recorded.
			stValidator.updateJOB(req);
		} 
		else if (commandInput != null && tpId != 0l) 
		{
			// Fallback path: for each side without a rate, the helper records that the element
			// sent no values. If that side also lacks both sync state and counter, four zero Fail
			// rows are written. When both rates exist but a sync state is missing, only the
			// failure updates at the end apply.
			if (bitErrorRate_egress == null) {
				stHelper.updateTablesWhenNENotSendingValuesOfBBE(req.getTestId(), req.getConnectId(), req.getConnectionId(), ServiceTestingHelper.PSSPRBS);
			
				if(prbsEgressInSyncState == null && prbsEgressTseCounter == null){
					
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITERROR", "0", "egressAend", time, "Fail");
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITERRORRATE", DEFAULT_VALUE, "egressAend", time, "Fail");
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITTESTLOCKTIME", "0", "egressAend", time, "Fail");
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITTOTALTESTTIME", stHelper.totalTestTimeInString(stHelper.berInterval, commandInput.getPssPrbsCmdCount().intValue()), "egressAend", time, "Fail");

				}

			}

			if (bitErrorRate == null) {
				stHelper.updateTablesWhenNENotSendingValuesOfBBE(req.getTestId(), req.getConnectId(), req.getConnectionId(), ServiceTestingHelper.PSSPRBS);
				
				if(prbsIngressInSyncState == null && prbsTseCounter == null){
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITERROR", "0", "ingressAend", time, "Fail");
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITERRORRATE", DEFAULT_VALUE, "ingressAend", time, "Fail");
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITTESTLOCKTIME", "0", "ingressAend", time, "Fail");
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITTOTALTESTTIME", stHelper.totalTestTimeInString(stHelper.berInterval, commandInput.getPssPrbsCmdCount().intValue()), "ingressAend", time, "Fail");
				}
			}
			// Whatever the cause, this path fails berStatus and the measurement result and closes
			// PRBS_ENDTIME. It then marks the test failed for BOTH sides with the PM count
			// message.
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "berStatus", ServiceTestingHelper.FAILED);
			stHelper.updateBERMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.FAILED);
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "PRBS_ENDTIME" , timeToString );
			stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectId(), "BOTH", ServiceTestingHelper.PSSPRBS, "Failure to Initialize PM Count", req);

		}
		return super.processResponse(response);
	}

	
	
	// Computes errors per in-sync second and formats the result in scientific notation with one
	// digit after the point. For example, counter 3 and seconds 600 give 0.005, formatted as
	// 5.0E-3; counter 7 and seconds 3 give 2.333333333333333, formatted as 2.3E0. Returns null for
	// a null argument, zero seconds, or text that BigDecimal cannot parse.
	public static String berCalculate(String prbsTseCounter,String prbsInSyncSeconds )
	{
		try
		{
			
//			No rate can be calculated without both values
			if (prbsTseCounter == null || prbsInSyncSeconds == null) {
				return null;
			}
			
			BigDecimal counter = new BigDecimal(prbsTseCounter);
	        BigDecimal seconds = new BigDecimal(prbsInSyncSeconds);
	        // compareTo treats 0 and 0.00 alike as zero, and returning null here avoids a division
	        // by zero.
	        if(seconds.compareTo(BigDecimal.ZERO) == 0) {
	        	return null; 
	        }
	       
	        // Calculate the BER as errors per in-sync second
	        BigDecimal ber = counter.divide(seconds, 15, RoundingMode.HALF_UP);
	        DecimalFormat scientificFormat = new DecimalFormat("0.0E0");
	        return scientificFormat.format(ber);
		}
		catch (NumberFormatException e) 
		{
			// Non-numeric text yields null, which the caller handles as a side without a rate.
			return null;
		}
		
    }		
	
	@Override
    protected Object preExecutionProcess() {
		
		logger.debug("PSSPRBSMeasurementRetrieveZendCmd::preExecutionProcess:: CommandCount: {}",commandInput.getPssPrbsCmdCount());
		
		// Each run waits berInterval before executing. The timeout comes from the helper for
		// non-custom tests and from the request's PRBS measurement frequency for custom ones, cast
		// to int.
		getCommandConfig().delay = ServiceTestingHelper.berInterval;

        if(!commandInput.isCustomServiceTesting())
		{
			getCommandConfig().timeout = (int) stHelper.getBERMeasurementFrequency();
		}
		else
		{
			getCommandConfig().timeout = (int) commandInput.getPrbsMeasurementFrequency();
		}
        logger.debug("PSSPRBSMeasurementRetrieveZendCmd ::preExecutionProcess :{}",getCommandConfig().timeout);

        // Only a run with command count 0 and a non-zero connection id marks the measurement in
        // progress. It also stamps PRBS_STARTTIME and sets PRBS_ENDTIME to in progress.
        if(commandInput != null && commandInput.getConnectId().longValue() != 0L && commandInput.getPssPrbsCmdCount().longValue() == 0L )
        {
			logger.debug("update the ber measurement field to inprogress ");
			Timestamp time = stHelper.getCurrentTime();
			String timeString = stHelper.timeInString(time);
			stHelper.updateBERMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.INPROGRESS);
			stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "PRBS_STARTTIME", timeString);
			stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "PRBS_ENDTIME", ServiceTestingHelper.INPROGRESS);
        }


		if(commandInput != null)
		{
			// Stores the PSSPRBS command count plus one as the custom PRBS Z count, so a count of
			// 2 sets it to 3.
			commandInput.setCustomPrbsZCmdCount(commandInput.getPssPrbsCmdCount() +1L);
		}
		return super.preExecutionProcess();
	}

	
	@Override
    protected List<Object> processTimeout(Object response) {
		 logger.debug("PSSPRBSMeasurementRetrieveZendCmd: processTimeout");
		 // Flagging the request as timed out makes processFailedResponse skip its rows. It also
		 // makes mayIProceedForDoWrite skip a later run that would otherwise proceed.
		 commandInput.setTimedOut(true);
		 ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		 Timestamp time = stHelper.getCurrentTime();
		 String timeToString = stHelper.timeInString(time);
		 
		 // Only sides reporting a True sync state get zero Fail rows. A missing or False state
		 // writes nothing for that side.
		 BasicCommandResponse cmdResp = (BasicCommandResponse) response;
	     Map<String, Object> actualResp = cmdResp.getActualResponse();
	     
	     String prbsIngressInSyncState = (String) actualResp.get("prbsIngressInSyncState");
	     String prbsEgressInSyncState = (String) actualResp.get("prbsInSyncState");
	   
	     if (prbsEgressInSyncState != null && prbsEgressInSyncState.equalsIgnoreCase("True")) 
		 {
	    	stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITERROR","0", "egressAend",time, "Fail");
	 		stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITERRORRATE",DEFAULT_VALUE, "egressAend",time, "Fail");
	 		stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITTESTLOCKTIME","0", "egressAend",time, "Fail");
	 		stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITTOTALTESTTIME", stHelper.totalTestTimeInString(stHelper.berInterval, commandInput.getPssPrbsCmdCount().intValue()), "egressAend",time, "Fail");
		 }
	     
	     if (prbsIngressInSyncState != null && prbsIngressInSyncState.equalsIgnoreCase("True")) 
		 {
	    	stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITERROR","0", "ingressAend",time, "Fail");
	 		stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITERRORRATE",DEFAULT_VALUE, "ingressAend",time, "Fail");
	 		stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITTESTLOCKTIME","0", "ingressAend",time, "Fail");
	 		stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITTOTALTESTTIME", stHelper.totalTestTimeInString(stHelper.berInterval, commandInput.getPssPrbsCmdCount().intValue()), "ingressAend",time, "Fail");
		 }
	     // The end time and the test failure with the PRBS timeout message are recorded whatever
	     // the sync states were.
	     stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "PRBS_ENDTIME" , timeToString );
	     stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectId(), "BOTH", ServiceTestingHelper.PSSPRBS, ServiceTestingHelper.TIMEOUT_MESSAGE_PRBS, req);
	     
	     return super.processTimeout(response);
	}
	
	@Override
    public void processJobDetailsForTimerExpiry()
    {
		logger.debug("PSSPRBSMeasurementRetrieveZendCmd: processJobDetailsForTimerExpiry");
		// Sets the same flag as processTimeout, so later failure handling does not record this
		// test again.
		commandInput.setTimedOut(true);
		
		TaskInfo existingTask = (TaskInfo) getInitialTaskInfo();
        // Without an initial task there is nothing to attach a timeout subtask to.
        if(existingTask == null) {
            logger.error("No pre-existing task, skipping creating jobinfo at expiry");
            return;
        }

        final long taskId = existingTask.getHandle();
        String prefix =  "TimedOut:  ";
        String friendlyName = this.getFriendlyName();
        // Creates a timeout subtask under the initial task's handle, named TimedOut followed by
        // the friendly name. It then stores the PRBS timeout message as its error reason and sets
        // its state to S_TIMEOUT.
        commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix + friendlyName, commandStatusToString(2));
        commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_PRBS);
        
        JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;

        commandJobUtil.updateTaskInfo(taskId,computedStatus,null);
      
    }

	@Override
	public List<Object> processFailedResponse(Object response) {
		logger.debug("PSSPRBSMeasurementRetrieveZendCmd processFailedResponse");
		// Skipped entirely once a timeout handler has run, so rows already written for the timeout
		// are not duplicated.
		if(!commandInput.isTimedOut())
		{
			Timestamp time = stHelper.getCurrentTime();
			String timeToString = stHelper.timeInString(time);
			BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		     Map<String, Object> actualResp = cmdResp.getActualResponse();
		     String prbsIngressInSyncState = (String) actualResp.get("prbsIngressInSyncState");
		     String prbsEgressInSyncState = (String) actualResp.get("prbsInSyncState");
		     
		     ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		     stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "PRBS_ENDTIME" , timeToString );

			 // Unlike processTimeout, a missing sync state also counts here. A side is written
			 // unless it reported some state other than True.
			 if (prbsEgressInSyncState == null || prbsEgressInSyncState.equalsIgnoreCase("True")) 
			 {
		    	stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITERROR","0", "egressAend",time, "Fail");
		 		stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITERRORRATE",DEFAULT_VALUE, "egressAend",time, "Fail");
		 		stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITTESTLOCKTIME","0", "egressAend",time, "Fail");		 		
		 		stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITTOTALTESTTIME", stHelper.totalTestTimeInString(stHelper.berInterval, commandInput.getPssPrbsCmdCount().intValue()), "egressAend",time, "Fail");
		 	  }
			  
			  if (prbsIngressInSyncState == null || prbsIngressInSyncState.equalsIgnoreCase("True")) 
			  {
		    	stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITERROR","0", "ingressAend",time, "Fail");
		 		stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITERRORRATE",DEFAULT_VALUE, "ingressAend",time, "Fail");
		 		stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITTESTLOCKTIME","0", "ingressAend",time, "Fail");
		 		stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkTPData().getTpId(), "BITTOTALTESTTIME", stHelper.totalTestTimeInString(stHelper.berInterval, commandInput.getPssPrbsCmdCount().intValue()), "ingressAend",time, "Fail");
		 		
			  }
			  
			  // Both the test result and the stored measurement result are failed, whatever the
			  // side states were.
			  stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "berStatus", ServiceTestingHelper.FAILED);
		      stHelper.updateBERMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.FAILED);
		}
		 logger.debug("PSSPRBSMeasurementRetrieveZendCmd processFailedResponse ends");
		 return super.processFailedResponse(response);
	}
}
