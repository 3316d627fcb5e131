/*
 * Runs one A-end PRBS measurement retrieval as a command in the service-testing flow and records
 * the results. processCommandBeforeStoring caches the request and sets the adapter target,
 * preExecutionProcess sets the delay and timeout and advances the per-test cycle counter, and
 * mayIProceedForDoWrite decides whether the cycle is skipped. processResponse reads ingress and
 * egress PRBS counters from the reply, computes bit error rates with berCalculate, and compares
 * them to a threshold. It then writes the per-side result rows and statuses through
 * ServiceTestingHelper. The timeout, timer-expiry and failed-response handlers write failure rows
 * instead, and share a timed-out flag on the request so later cycles are skipped.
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
 * Prototype scope gives each lookup from the Spring context its own instance, so the cached
 * commandInput below belongs to a single command object rather than being shared across commands.
 */
@Component(value="com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSMeasurementRetrieveAendCmd")
@Scope(value="prototype")
public class PSSPRBSMeasurementRetrieveAendCmd extends AbstractCmd {
	private static Logger logger = LoggerFactory.getLogger(PSSPRBSMeasurementRetrieveAendCmd.class);

	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;
	
	@Autowired
	NCBrowserJdbcDao connBrowser;
	
	/**
	 * Request cached by processCommandBeforeStoring and reused by the later lifecycle methods.
	 * preExecutionProcess, processTimeout, processJobDetailsForTimerExpiry and
	 * processFailedResponse dereference it without checking for null, so they rely on it having
	 * been set first.
	 */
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

	/**
	 * Same text that berCalculate produces for a zero rate, so rows written with this placeholder
	 * look like a measured zero.
	 */
	public static final String DEFAULT_VALUE = "0.0E0";


	/**
	 * Caches the acted-upon object only when it is a ServiceTestingRequestData. Any other type
	 * leaves commandInput null, and the method then returns early without setting a target
	 * locator.
	 */
	@Override
	protected void processCommandBeforeStoring() {
		OtnObject commandMadeFor = this.getObjectActedUpon();
		if(commandMadeFor instanceof ServiceTestingRequestData){
			this.commandInput = (ServiceTestingRequestData)this.getObjectActedUpon();
		}
		logger.debug("PSSPRBSMeasurementRetrieveAendCmd:: Inside processCommandBeforeStoring{}",this.commandInput);
		if(this.commandInput == null){
			logger.error("commandInput is null");
			return;
		}
		logger.debug("PSSPRBSMeasurementRetrieveAendCmd :: before saveNetworkCommandData");
		saveNetworkCommandData(this.commandInput);
	}

	/**
	 * Points the command at an adapter named from the source EML domain id. For example, domain id
	 * 5 gives "EML_5_SNA"; the format call with "%s" returns the concatenated text unchanged.
	 */
	private void saveNetworkCommandData(ServiceTestingRequestData req){
		TargetLocatorInfo target = new TargetLocatorInfo();
		target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
		// Replaces a null additionalInfo with an empty ordered map, so any code that later adds
		// entries to it has a map to write into.
		if(target.additionalInfo == null){
			target.additionalInfo = new LinkedHashMap<String, Object>();
		}
		super.setTargetLocator(target);
		logger.debug("PSSPRBSMeasurementRetrieveAendCmd :: Leaving saveNetworkCommandData");
	}

	/**
	 * Returns the skip code from stHelper.skipCommand, overridden to 2 in the cases this command
	 * skips, as the log messages show. Assumes the acted-upon object is a
	 * ServiceTestingRequestData, since it casts without a check.
	 */
	protected int mayIProceedForDoWrite() {
		int shouldSkip=-1;
		OtnObject commandMadeFor = this.getObjectActedUpon();
		shouldSkip = stHelper.skipCommand(commandMadeFor);
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData)this.getObjectActedUpon();
		logger.debug("test isCustomSt:{}",commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}",commandInput.getTestDirection());
		logger.debug("test Scope:{}",commandInput.getTestScope());
		// Custom tests skip the A-end retrieval when the test is bidirectional with scope "line to
		// client", or when it is unidirectional A-to-Z. Both checks compare text
		// case-insensitively and need non-null direction and scope.
		if(commandInput.isCustomServiceTesting())
		{
			if(commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") && commandInput.getTestScope().equalsIgnoreCase("line to client"))
			{
				logger.debug("Enters to skip since test scope is Line to client");
				shouldSkip=2;
			}
			else if(commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ"))
			{
				logger.debug("Enters to Skip A End since test Direction is Uni-AZ");
				shouldSkip = 2 ;
			}
			if (shouldSkip==2)
				logger.debug("pssprbs retrieve a end should skip is proceed by skipping");
			else 
				logger.debug("pssprbs retrieve a end should proceed");			

		}
		// The timed-out flag is only consulted when the helper returned 0. A flag set by
		// processTimeout or processJobDetailsForTimerExpiry therefore turns a proceeding cycle
		// into a skip, while any other helper result passes through unchanged.
		if (shouldSkip == 0 && commandInput.isTimedOut()){
			logger.debug("pssprbs retrieve a end timedout");
			shouldSkip = 2;
		} 
		return shouldSkip;
	}
	
	/**
	 * Runs in a read-write transaction on the otnAsonTransactionManager, so the helper's table
	 * updates made here are tied to that transaction. The call order inside decides which rows and
	 * statuses a single reply produces.
	 */
	@Override
	@Transactional(readOnly=false,value="otnAsonTransactionManager")
	@ExtensionPoint
	public List<Object> processResponse(Object response) {
		logger.debug("PSSPRBSMeasurementRetrieveAendCmd processResponse start- commandInput.getConnectionId()={}"
				,this.commandInput.getConnectionId());
		logger.debug("PSSPRBSMeasurementRetrieveAendCmd Interval={},counter={}", ServiceTestingHelper.berInterval, this.commandInput.getPrbsAZCmdCount().intValue());
		ServiceTestingRequestData req = (ServiceTestingRequestData)this.getObjectActedUpon();
		   String testDirection = req.getTestDirection();
		   logger.debug("testDirection:{}",testDirection);
		// Collect the immediate server connections whose rate is not 20
				List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(req.getConnectId());
				List<Long> validServerConnIds = new ArrayList<Long>();
				for(int i=0; i<serverIdListAll.size(); i++) {
					ParentChildTuple parentChildTuple = serverIdListAll.get(i);
					logger.debug("Inside PSSPRBSMeasurementRetrieveAendCmd parent={} :: child{}",parentChildTuple.getParent(),parentChildTuple.getChild());
					Long serverConnId = serverIdListAll.get(i).getParent();
					NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId); 
					if(serverConn.getConnRate() != 20) 
						validServerConnIds.add(serverConn.getId());
				}
	
		// Ingress values come from keys prefixed "prbsIngress", while egress values use the
		// unprefixed "prbs" keys. Any key that is absent yields null here.
		BasicCommandResponse cmdResp = (BasicCommandResponse)response;
		Map<String, Object> actualResp = cmdResp.getActualResponse();
		String prbsIngressInSyncState = (String)actualResp.get("prbsIngressInSyncState");
		String prbsTseCounter = (String)actualResp.get("prbsIngressTseCounter"); 
		String prbsInSyncSeconds = (String)actualResp.get("prbsIngressInSyncSeconds"); 
		String prbsNoSyncSeconds = (String)actualResp.get("prbsIngressNoSyncSeconds");
		String prbsEgressInSyncState = (String)actualResp.get("prbsInSyncState");
		String prbsEgressTseCounter = (String)actualResp.get("prbsTseCounter");
		String prbsEgressInSyncSeconds = (String)actualResp.get("prbsInSyncSeconds");
		String prbsEgressNoSyncSeconds = (String)actualResp.get("prbsNoSyncSeconds");
		// Bit error rate per side is the TSE counter divided by in-sync seconds, and is null when
		// either input is absent. berCalculate also returns null for zero seconds or non-numeric
		// text, so a null rate here covers all of these cases.
		String bitErrorRate = ((prbsTseCounter != null) && (prbsInSyncSeconds != null)) ? berCalculate(prbsTseCounter, prbsInSyncSeconds) : null;
		String bitErrorRate_egress = ((prbsEgressTseCounter != null) && (prbsEgressInSyncSeconds != null)) ? berCalculate(prbsEgressTseCounter, prbsEgressInSyncSeconds) : null;
		// Starts as "Pass" and becomes "Fail" only when a rate exceeds the threshold. It is then
		// stamped on every in-sync row written below, together with the single timestamp taken
		// here.
		String result="Pass";
		Timestamp time=stHelper.getCurrentTime();
		String timeToString= stHelper.timeInString(time);
		logger.debug("PRBS Values - IngressInSyncState: {}, TseCounter: {}, InSyncSeconds: {}, NoSyncSeconds: {}, EgressInSyncState: {}, EgressTseCounter: {}, EgressInSyncSeconds: {}, EgressNoSyncSeconds: {}, bitErrorRate: {}, result: {}",
		    prbsIngressInSyncState, prbsTseCounter, prbsInSyncSeconds, prbsNoSyncSeconds, prbsEgressInSyncState, prbsEgressTseCounter, prbsEgressInSyncSeconds, prbsEgressNoSyncSeconds, bitErrorRate, result);
		
		String prbsBerThreshold =null;
       // Standard tests take the threshold from the helper. Custom tests use the round-trip
       // threshold when the direction is "Bidirectional", and the one-way threshold for any other
       // direction.
       if(!commandInput.isCustomServiceTesting()) {
			prbsBerThreshold=String.valueOf(stHelper.getPRBSBERThreshold());

		}else {
			logger.debug("Enters for Custom Scenarios");
			if(testDirection.equalsIgnoreCase("Bidirectional")) { 
				prbsBerThreshold=commandInput.getFailureThresholdForRoundTripPrbsMeasurement();
				logger.debug("bidirectional Round Trip Threshold:{}",prbsBerThreshold);
			}else {
				prbsBerThreshold=commandInput.getFailureThresholdForOneWayPrbsMeasurement(); 
				logger.debug("Unidirectional One way Threshold:{}",prbsBerThreshold);
			}
		}
		// A side with no computed rate counts as not exceeding, so a missing reply never triggers
		// the threshold-failure path below and is handled later by the null-rate branch instead.
		boolean berExceeds = (bitErrorRate != null) ? stHelper.berExceedsThreshold(prbsBerThreshold, bitErrorRate) : false;
		boolean berExceeds_egress = (bitErrorRate_egress != null) ? stHelper.berExceedsThreshold(prbsBerThreshold, bitErrorRate_egress) : false;
		logger.debug("berExceeds: {}", berExceeds);
		logger.debug("berExceeds_egress: {}", berExceeds_egress);
		// When either side is over the threshold, the table update runs only for each side whose
		// sync state is "True". The status and result updates that follow run whenever either side
		// exceeds.
		if (berExceeds || berExceeds_egress)
		{
			result = "Fail"; 
			if(prbsIngressInSyncState != null && prbsIngressInSyncState.equalsIgnoreCase("True")) {

				stHelper.updateTablesWhenBBEExceedsThreshold(req.getTestId(), req.getConnectId(),req.getConnectId(),"ingressAend",req,ServiceTestingHelper.PSSPRBS);

			}
			if(prbsEgressInSyncState != null && prbsEgressInSyncState.equalsIgnoreCase("True")){
				stHelper.updateTablesWhenBBEExceedsThreshold(req.getTestId(), req.getConnectId(), req.getConnectId(),"egressAend",req,ServiceTestingHelper.PSSPRBS);
			}
			// Marks the connection's one-way monitoring test status as maintenance. The later
			// PRBS_ENDTIME checks read TESTSTATUS for MAINTENANCE, so they depend on what this
			// sets.
			stHelper.updateTestStatusForParams(commandInput.getConnectId(), ServiceTestingHelper.MAINTENANCE,"TESTSTATUSMONONEWAY");
			Map<Long,List<TPData>> otsigTrailMap =  commandInput.getTrailConnIdMap();
			Long otsigConnId =0L;
			boolean isQmarginEnabled = stHelper.isQMarginEnabledOnTestStart(commandInput);
			// Each key of the trail map is a connection id. Every trail gets its FEC
			// uncorrectable-block status set to incomplete, plus its Q-margin status when Q-margin
			// was enabled at test start. An empty map skips the loop.
			for(Map.Entry<Long, List<TPData>> entry: otsigTrailMap.entrySet()) {
				otsigConnId = entry.getKey();
				stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "fecUcbStatus", ServiceTestingHelper.INCOMPLETE);
				if(isQmarginEnabled) { //Q- Margin Enabled
					stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "qmarginStatus", ServiceTestingHelper.INCOMPLETE);
				}				
			}
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "berStatus", ServiceTestingHelper.FAILED);
		}
		// Refreshes the cached request from the acted-upon object when it has the expected type.
		// If it does not, the previously cached value stays in place.
		OtnObject commandMadeFor = this.getObjectActedUpon();
		if(commandMadeFor instanceof ServiceTestingRequestData){
			this.commandInput = (ServiceTestingRequestData)this.getObjectActedUpon();
		}
		logger.debug("PSSPRBSMeasurementRetrieveAendCmd:: bitError={} bitErrorRate={} testTime={}",prbsTseCounter,bitErrorRate,prbsInSyncSeconds);
		long tpId = req.getSourceTPData().getTpId();
		
		String berStatus=  stHelper.getConnectionParameterValue(req.getConnectId(),"BERMEASUREMENTRESULT");

		// The normal recording path needs a cached request, an ingress rate, a non-zero source TP
		// id and both sync states. If only the request and TP id are present, the else branch
		// records a failure. When the TP id is 0, neither path runs and no rows are written.
		if(this.commandInput!=null && bitErrorRate!=null && tpId!=0l && prbsEgressInSyncState!=null && prbsIngressInSyncState!=null) {
			// The method is called with this command before the results are written.
			stValidator.addUAL(this);
			logger.debug("before into DB");
			// Success is declared only on the last cycle, when the counter equals berMaxRetries,
			// and only if the stored BER result is not already FAILED. An earlier threshold
			// failure in any cycle therefore blocks the success update.
			if (commandInput.getPrbsAZCmdCount().intValue()==ServiceTestingHelper.berMaxRetries && !(berStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED) ) ) {
				logger.debug("update the BER measurement field to success ");
				stHelper.updateBERMeasurementResult(this.commandInput.getConnectId(), ServiceTestingHelper.SUCCESS);
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "berStatus", ServiceTestingHelper.SUCCESS);
			}
			// An in-sync egress side gets one row for each of bit errors, rate, total test time,
			// lock time, sync state and no-sync seconds, all under "egressAend".
			if (bitErrorRate_egress!=null && prbsEgressInSyncState!=null && prbsEgressInSyncState.equalsIgnoreCase("True"))
			{
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "BITERROR", prbsEgressTseCounter,"egressAend", time,result);
				// The empty check is done on the ingress rate, while the row stores the egress
				// rate. berCalculate returns either null or formatted text, so a non-null rate is
				// not empty in practice.
				if(!bitErrorRate.isEmpty())
				{
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "BITERRORRATE", bitErrorRate_egress,"egressAend", time,result);
				} else {
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "BITERRORRATE", DEFAULT_VALUE,"egressAend", time,result);
				}
				// Total test time is derived by the helper from the retry interval and the current
				// cycle count. That count was already incremented in preExecutionProcess, so the
				// first reply is reported as cycle 1.
				stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(),tpId,"BITTOTALTESTTIME", stHelper.totalTestTimeInString(ServiceTestingHelper.berInterval, this.commandInput.getPrbsAZCmdCount().intValue()),"egressAend", time,result);
				stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(),tpId,"BITTESTLOCKTIME", prbsEgressInSyncSeconds,"egressAend", time,result);
				stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(),tpId,"PRBSINSYNCSTATE",prbsEgressInSyncState,"egressAend", time,result);
				stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(),tpId,"PRBSNOSYNCSECONDS",prbsEgressNoSyncSeconds,"egressAend", time,result);
				// The end time is written on the last cycle, or as soon as the connection's test
				// status reads maintenance. A threshold failure in this same call therefore closes
				// the run at once.
				if (commandInput.getPrbsAZCmdCount().intValue()==ServiceTestingHelper.berMaxRetries
						||stHelper.getConnectionParameterValue(req.getConnectId(),"TESTSTATUS").equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)) {
					stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(),"PRBS_ENDTIME", timeToString);
				}
			}else if(prbsEgressInSyncState!=null && prbsEgressInSyncState.equalsIgnoreCase("False")) {
				logger.debug("Entering here {}",prbsEgressInSyncState);
				stHelper.updateTablesWhenPRBSlock(req.getTestId(), req.getConnectId(),req.getConnectionId(), "egressAend",req, "BitErrors");
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "berStatus", ServiceTestingHelper.FAILED);
				Map<Long,List<TPData>> otsigTrailMap =  commandInput.getTrailConnIdMap();
				Long otsigConnId =0L;
				boolean isQmarginEnabled = stHelper.isQMarginEnabledOnTestStart(commandInput);
				for(Map.Entry<Long, List<TPData>> entry: otsigTrailMap.entrySet()) {
					otsigConnId = entry.getKey();
					stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "fecUcbStatus", ServiceTestingHelper.INCOMPLETE);
					if(isQmarginEnabled) { //Q- Margin Enabled
						stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "qmarginStatus", ServiceTestingHelper.INCOMPLETE);
					}				
				}
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITERROR","0", "egressAend", time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITERRORRATE",DEFAULT_VALUE, "egressAend", time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITTESTLOCKTIME", "0", "egressAend", time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(), req.getSourceTPData().getTpId(), "BITTOTALTESTTIME", stHelper.totalTestTimeInString(ServiceTestingHelper.berInterval, this.commandInput.getPrbsAZCmdCount().intValue()),"egressAend",time, "Fail");
			
			}
			// Ingress counterpart of the egress block above, using the ingress counters and the
			// ingress-specific sync-state and no-sync parameter names under "ingressAend".
			if (bitErrorRate!=null && prbsIngressInSyncState!=null && prbsIngressInSyncState.equalsIgnoreCase("True"))
			{
				logger.debug("inside prbsIngressInSyncState :{}",prbsIngressInSyncState);
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "BITERROR", prbsTseCounter,"ingressAend", time,result);
				if(!bitErrorRate.isEmpty()){
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "BITERRORRATE", bitErrorRate,"ingressAend", time,result);
				}else {
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId, "BITERRORRATE", DEFAULT_VALUE,"ingressAend", time,result);
				}
				stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(),tpId,"BITTOTALTESTTIME", stHelper.totalTestTimeInString(ServiceTestingHelper.berInterval, this.commandInput.getPrbsAZCmdCount().intValue()),"ingressAend", time,result);
				stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(),tpId,"BITTESTLOCKTIME", prbsInSyncSeconds,"ingressAend", time,result);
				stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(),tpId,"PRBSINGRESSINSYNCSTATE", prbsIngressInSyncState,"ingressAend", time,result);
				stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(),tpId,"PRBSINGRESSNOSYNCSECONDS", prbsNoSyncSeconds,"ingressAend", time,result);
				if (commandInput.getPrbsAZCmdCount().intValue()==ServiceTestingHelper.berMaxRetries
						||stHelper.getConnectionParameterValue(req.getConnectId(),"TESTSTATUS").equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)) {
					stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "PRBS_ENDTIME", timeToString);
				}
			}else if(prbsIngressInSyncState!=null && prbsIngressInSyncState.equalsIgnoreCase("False")) {
				
				stHelper.updateTablesWhenPRBSlock(req.getTestId(), req.getConnectId(), req.getConnectionId(), "ingressAend",req, "BitErrors");
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "berStatus", ServiceTestingHelper.FAILED);
				Map<Long,List<TPData>> otsigTrailMap =  commandInput.getTrailConnIdMap();
				Long otsigConnId =0L;
				boolean isQmarginEnabled = stHelper.isQMarginEnabledOnTestStart(commandInput);
				for(Map.Entry<Long, List<TPData>> entry: otsigTrailMap.entrySet()) {
					otsigConnId = entry.getKey();
					stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "fecUcbStatus", ServiceTestingHelper.INCOMPLETE);
					if(isQmarginEnabled) { //Q- Margin Enabled
						stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "qmarginStatus", ServiceTestingHelper.INCOMPLETE);
					}				
				}
				
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITERROR", "0", "ingressAend", time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITERRORRATE",DEFAULT_VALUE, "ingressAend", time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITTESTLOCKTIME", "0", "ingressAend", time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITTOTALTESTTIME", stHelper.totalTestTimeInString(ServiceTestingHelper.berInterval, this.commandInput.getPrbsAZCmdCount().intValue()),"ingressAend",time, "Fail");	
			}

			// The job update is reached only on the full-data path, after both sides have been
			// handled.
			stValidator.updateJOB(req);
		}else if(this.commandInput!=null && tpId!=0l) {
			if (bitErrorRate_egress == null) {
				stHelper.updateTablesWhenNENotSendingValuesOfBBE(req.getTestId(),req.getConnectId(),req.getConnectionId(),ServiceTestingHelper.PSSPRBS);
				if (prbsEgressInSyncState == null && prbsEgressTseCounter == null) {
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(),"BITERROR", "0", "egressAend", time,"Fail");
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(),"BITERRORRATE", DEFAULT_VALUE, "egressAend", time,"Fail");
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(),"BITTESTLOCKTIME", "0", "egressAend", time,"Fail");
					stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(),req.getSourceTPData().getTpId(),"BITTOTALTESTTIME", stHelper.totalTestTimeInString(ServiceTestingHelper.berInterval, this.commandInput.getPrbsAZCmdCount().intValue()),"egressAend",time, "Fail");
				
				}
			}
			if (bitErrorRate == null) {
				stHelper.updateTablesWhenNENotSendingValuesOfBBE(req.getTestId(),req.getConnectId(),req.getConnectionId(),ServiceTestingHelper.PSSPRBS);
				if (prbsIngressInSyncState == null && prbsTseCounter == null) {
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(),"BITERROR", "0", "ingressAend", time,"Fail");
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(),"BITERRORRATE", DEFAULT_VALUE, "ingressAend", time,"Fail");
					stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(),"BITTESTLOCKTIME", "0", "ingressAend", time,"Fail");
					stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(),req.getSourceTPData().getTpId(),"BITTOTALTESTTIME", stHelper.totalTestTimeInString(ServiceTestingHelper.berInterval, this.commandInput.getPrbsAZCmdCount().intValue()),"ingressAend",time, "Fail");
				
				}
			}
			// Whatever was missing, this path always ends the run as failed: berStatus and the BER
			// result are set to FAILED, the end time is written, and the test is failed for both
			// sides with an initialization message.
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "berStatus", ServiceTestingHelper.FAILED);
			stHelper.updateBERMeasurementResult(this.commandInput.getConnectId(), ServiceTestingHelper.FAILED);
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "PRBS_ENDTIME", timeToString);
			stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectId(), "BOTH", ServiceTestingHelper.PSSPRBS,"Failure to Initialize PM Count", req);
		}
		return super.processResponse(response);
	}


	/**
	 * Computes the counter divided by the seconds to 15 decimal places with half-up rounding, then
	 * formats the result with one significant digit of mantissa. For example, "12" errors over
	 * "3600" seconds gives 0.003333333333333, formatted as "3.3E-3". Null input, zero seconds or
	 * text that is not a number returns null.
	 */
	public static String berCalculate(String prbsTseCounter, String prbsInSyncSeconds) {       
		try {
			if (prbsTseCounter == null || prbsInSyncSeconds == null) {
				return null;
			}
			
			BigDecimal counter = new BigDecimal(prbsTseCounter);
			BigDecimal seconds = new BigDecimal(prbsInSyncSeconds);
			
			if (seconds.compareTo(BigDecimal.ZERO) == 0) {
				return null;
			}
			
			// The fixed scale of 15 means any rate below 5E-16 rounds to zero, which formats as
			// "0.0E0", the same text as DEFAULT_VALUE.
			BigDecimal ber = counter.divide(seconds, 15, RoundingMode.HALF_UP);
			
			DecimalFormat scientificFormat = new DecimalFormat("0.0E0");
			return scientificFormat.format(ber);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Runs before each execution. It sets the delay to the BER interval and the timeout from
	 * either the helper's measurement frequency or the request's custom PRBS frequency, cast to
	 * int so any fraction is dropped.
	 */
	@Override
	protected Object preExecutionProcess() {
		logger.debug("PSSPRBSMeasurementRetrieveAendCmd::preExecutionProcess:: CommandCount: {}", this.commandInput.getPrbsAZCmdCount());
		getCommandConfig().delay = ServiceTestingHelper.berInterval;
		if(!commandInput.isCustomServiceTesting()) {
			this.getCommandConfig().timeout = (int)stHelper.getBERMeasurementFrequency();
		}else {
			this.getCommandConfig().timeout = (int)commandInput.getPrbsMeasurementFrequency();
		}
		logger.debug("PSSPRBSMeasurementRetrieveAendCmd ::preExecutionProcess :{}",getCommandConfig().timeout);
		// Only the first execution, seen as a counter of 0, marks the BER measurement in progress,
		// records PRBS_STARTTIME and sets PRBS_ENDTIME to the in-progress marker. A connect id of
		// 0 skips these updates.
		if (commandInput != null && commandInput.getConnectId().longValue() != 0L && commandInput.getPrbsAZCmdCount().longValue() == 0L)
		{   
			logger.debug("update the ber measurement field to inprogress ");
			Timestamp time = stHelper.getCurrentTime();
			String timeString= stHelper.timeInString(time);
			stHelper.updateBERMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.INPROGRESS);
			stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "PRBS_STARTTIME",timeString);
			stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "PRBS_ENDTIME",ServiceTestingHelper.INPROGRESS);
		}
		// The counter is incremented before the command executes. processResponse and the failure
		// handlers therefore see 1 on the first reply and berMaxRetries on the last cycle.
		if (commandInput != null)
			commandInput.setPrbsAZCmdCount(Long.valueOf(commandInput.getPrbsAZCmdCount().longValue() + 1L));
		return super.preExecutionProcess();
	}
	
	/**
	 * Sets the shared timed-out flag first, so mayIProceedForDoWrite skips later cycles and
	 * processFailedResponse writes nothing. Zero or placeholder "Fail" rows are written only for a
	 * side whose sync state is "True"; a side with no sync state gets no rows here.
	 */
	@Override
	protected List<Object> processTimeout(Object response) {
		logger.debug("PSSPRBSMeasurementRetrieveAendCmd: processTimeout");
		commandInput.setTimedOut(true);
		ServiceTestingRequestData req = (ServiceTestingRequestData)this.getObjectActedUpon();
		Timestamp time=stHelper.getCurrentTime();
		String timeToString= stHelper.timeInString(time);
		BasicCommandResponse cmdResp = (BasicCommandResponse)response;
		Map<String, Object> actualResp = cmdResp.getActualResponse();
		String prbsIngressInSyncState = (String)actualResp.get("prbsIngressInSyncState");
		String prbsEgressInSyncState = (String)actualResp.get("prbsInSyncState");
		if(prbsEgressInSyncState!=null && prbsEgressInSyncState.equalsIgnoreCase("True")) {
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITERROR", "0", "egressAend", time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITERRORRATE", DEFAULT_VALUE, "egressAend", time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITTESTLOCKTIME", "0", "egressAend", time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(), req.getSourceTPData().getTpId(), "BITTOTALTESTTIME", stHelper.totalTestTimeInString(ServiceTestingHelper.berInterval, this.commandInput.getPrbsAZCmdCount().intValue()),"egressAend",time, "Fail");

		}
		if(prbsIngressInSyncState!=null && prbsIngressInSyncState.equalsIgnoreCase("True")) {
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITERROR", "0", "ingressAend", time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITERRORRATE", DEFAULT_VALUE, "ingressAend", time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITTESTLOCKTIME", "0", "ingressAend", time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(), req.getSourceTPData().getTpId(), "BITTOTALTESTTIME", stHelper.totalTestTimeInString(ServiceTestingHelper.berInterval, this.commandInput.getPrbsAZCmdCount().intValue()),"ingressAend",time, "Fail");

		}
		// The end time and the test failure, for both sides with the PRBS timeout message, are
		// recorded on every timeout, whatever the sync states were.
		stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "PRBS_ENDTIME", timeToString);
		stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectId(), "BOTH", ServiceTestingHelper.PSSPRBS,ServiceTestingHelper.TIMEOUT_MESSAGE_PRBS, req);
		return super.processTimeout(response);
	}
	
	/**
	 * Also sets the timed-out flag. Without an initial task it stops there and creates no job
	 * entries.
	 */
	@Override
	public void processJobDetailsForTimerExpiry() {
		logger.debug("PSSPRBSMeasurementRetrieveAendCmd: processJobDetailsForTimerExpiry");
		this.commandInput.setTimedOut(true);


		if((TaskInfo)(this.getInitialTaskInfo())== null) {
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}
		// The parent task's handle keys a new subtask in timeout state, named "TimedOut:  " plus
		// the friendly name. The error reason and the final timeout state are then written against
		// that same handle.
		long taskId = ((TaskInfo)(this.getInitialTaskInfo())).getHandle();

		String prefix = "TimedOut:  ";
		String friendlyName = this.getFriendlyName();
		
		this.commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix + friendlyName, this.commandStatusToString(2));
		commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_PRBS);

		JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
		this.commandJobUtil.updateTaskInfo(taskId, computedStatus, null);
	}
	/**
	 * Does nothing beyond the base handling once the request is marked timed out, so a timeout is
	 * not recorded twice. Unlike processTimeout, a side with a null sync state counts here and
	 * gets zero or placeholder "Fail" rows; only an explicit value other than "True" skips that
	 * side.
	 */
	@Override
	public List<Object> processFailedResponse(Object response) {
		logger.debug("PSSPRBSMeasurementRetrieveAendCmd processFailedResponse");
		if(!commandInput.isTimedOut()) {
			Timestamp time=stHelper.getCurrentTime();
			String timeToString= stHelper.timeInString(time);
			BasicCommandResponse cmdResp = (BasicCommandResponse)response;
			Map<String, Object> actualResp = cmdResp.getActualResponse();
			String prbsIngressInSyncState = (String)actualResp.get("prbsIngressInSyncState");
			String prbsEgressInSyncState = (String)actualResp.get("prbsInSyncState");
			ServiceTestingRequestData req = (ServiceTestingRequestData)this.getObjectActedUpon();
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "PRBS_ENDTIME", timeToString);
			if(prbsEgressInSyncState==null || prbsEgressInSyncState.equalsIgnoreCase("True")) {
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITERROR", "0", "egressAend", time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITERRORRATE", DEFAULT_VALUE, "egressAend", time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITTESTLOCKTIME", "0", "egressAend", time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(),req.getSourceTPData().getTpId(),"BITTOTALTESTTIME", stHelper.totalTestTimeInString(ServiceTestingHelper.berInterval, this.commandInput.getPrbsAZCmdCount().intValue()),"egressAend",time,"Fail");

			}
			if(prbsIngressInSyncState==null || prbsIngressInSyncState.equalsIgnoreCase("True")) {
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITERROR", "0", "ingressAend", time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITERRORRATE", DEFAULT_VALUE, "ingressAend", time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), "BITTESTLOCKTIME", "0", "ingressAend", time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(),req.getSourceTPData().getTpId(),"BITTOTALTESTTIME", stHelper.totalTestTimeInString(ServiceTestingHelper.berInterval, this.commandInput.getPrbsAZCmdCount().intValue()),"ingressAend",time, "Fail");

			}
			// A failed response always ends with berStatus and the BER measurement result set to
			// FAILED, after the end time was written at the start of this branch.
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "berStatus", ServiceTestingHelper.FAILED);
			stHelper.updateBERMeasurementResult(this.commandInput.getConnectId(), ServiceTestingHelper.FAILED);
		}	
		logger.debug("PSSPRBSMeasurementRetrieveAendCmd processFailedResponse ends");
		return super.processFailedResponse(response);
	}
	
	
}
