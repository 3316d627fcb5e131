/*
 * Runs one polled A-end counter measurement of a service test as a prototype command bean whose
 * hooks the AbstractCmd framework calls. processCommandBeforeStoring captures the
 * ServiceTestingRequestData into commandInput and routes the command to the source EML adapter.
 * mayIProceedForDoWrite decides whether the write is skipped. preExecutionProcess sets the polling
 * delay and timeout and raises the poll counter kept on the request. processResponse turns the six
 * BBE and UAS counters of each reply into increments against the previous poll, held in the static
 * ETHERNETIDLEMAP keyed by test id, judges them against thresholds and records the results through
 * ServiceTestingHelper. processTimeout, processJobDetailsForTimerExpiry and processFailedResponse
 * handle the failure paths and share the timedOut flag on the request, so a failed reply after a
 * timeout does not rewrite the rows processTimeout already wrote.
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
import com.nokia.nfmt.event.servicetesting.EthernetIdleData;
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
 * The bean is registered under its fully qualified class name. Prototype scope gives each lookup a
 * fresh instance, so the commandInput field belongs to one command and is not shared between tests
 * running at the same time.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleMeasurementRetrieveACmd")
@Scope("prototype")
public class EthernetIdleMeasurementRetrieveACmd extends AbstractCmd
{
  private static Logger logger = LoggerFactory.getLogger(EthernetIdleMeasurementRetrieveACmd.class);
  
	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;
	
	/**
	 * Used in processResponse to load each immediate server connection by id so that its rate can
	 * be checked.
	 */
	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;
	
	/**
	 * JDBC DAO that this class uses only to insert or update connection parameters. It writes
	 * TESTSTATUSUAS and TESTSTATUSBBE set to MAINTENANCE when a threshold is exceeded, keyed by
	 * the request's connect id.
	 */
	@Autowired
	NCBrowserJdbcDao connBrowser;
	
	/**
	 * The request this command acts on. processCommandBeforeStoring copies it from
	 * getObjectActedUpon and processResponse refreshes it. preExecutionProcess, processTimeout,
	 * processJobDetailsForTimerExpiry and processFailedResponse read it directly, so they depend
	 * on processCommandBeforeStoring having set it first.
	 */
	private ServiceTestingRequestData commandInput;

	/**
	 * Used in processResponse to add a UAL entry for this command and then update the job for the
	 * request.
	 */
	@Autowired
	private ServiceTestingValidator stValidator;
	
	/**
	 * Supplies the parent/child tuples for the immediate server connections of the tested
	 * connection.
	 */
	@Autowired
	private ConnectionBrowserDAO connBrowserDao;
	
	/**
	 * Exposed only through the getter and setter below; none of the hooks in this class publish
	 * through it.
	 */
	@Autowired
	@Qualifier("connectionEventPublisher")
	ConnEventSubscriberPublisher subscriber;

	/**
	 * Carries most of the persistence: measurement statuses, per-counter result rows, test-result
	 * fields, threshold comparisons, fail-table updates and the static reference map.
	 */
	@Autowired
	private ServiceTestingHelper stHelper;

   /**
    * Used only when the timer expires, to add a timed-out subtask and to set the task's error
    * reason and state.
    */
   @Autowired
   @Qualifier(value = "CommandJobUtil")
   public CommandJobUtil commandJobUtil;

	/**
	 * These accessors let the injected publisher be read or replaced after Spring has wired it.
	 */
	public ConnEventSubscriberPublisher getSubscriber()
	{
		return subscriber;
	}

	public void setSubscriber(ConnEventSubscriberPublisher subscriber)
	{
		this.subscriber = subscriber;
	}

	/**
	 * Runs before the command is stored. If the acted-upon object is not a
	 * ServiceTestingRequestData, the field keeps its previous value, which is null on a fresh
	 * prototype instance.
	 */
	@Override
	protected void processCommandBeforeStoring()
	{
		/* set the server domain instance id as the 'target locator' of the command. */
    OtnObject commandMadeFor = this.getObjectActedUpon();
    
	  	if(commandMadeFor instanceof ServiceTestingRequestData)
	    {
		  	commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}
		logger.debug("EthernetIdleMeasurementRetrieveACmd:: Inside processCommandBeforeStoring{}", commandInput);
			
		// A null request ends the hook after an error log, and no target locator is set here.
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		
    logger.debug("EthernetIdleMeasurementRetrieveACmd :: before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
		
	}


	/**
	 * Sets the source EML adapter as the target locator of the command.
	 * 
	 */
	private void saveNetworkCommandData(ServiceTestingRequestData req)
	{
    // The adapter name is built from the source EML domain id, so an id of 7 gives "EML_7_SNA". A
    // format string of a single %s passes the concatenated text through unchanged.
    TargetLocatorInfo target = new TargetLocatorInfo();
    target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
   
    // Ensures additionalInfo is a non-null, insertion-ordered map, so whoever reads the locator
    // gets an empty map rather than null. An existing map is kept as it is.
    if (target.additionalInfo == null)
    {
      target.additionalInfo = new LinkedHashMap<String,String>();
    }
   
    setTargetLocator(target);
    logger.debug("EthernetIdleMeasurementRetrieveACmd :: Leaving saveNetworkCommandData");	}

	/**
	 * Returns the write decision to the framework. It starts from stHelper.skipCommand for the
	 * acted-upon object, and the rules below can only replace that value with 2. The timeout rule
	 * acts only on 0, so a command that already got a different value from skipCommand keeps it
	 * even after a timeout.
	 */
	protected int mayIProceedForDoWrite() {
	    
      int shouldSkip = -1;
  
	  OtnObject commandMadeFor = this.getObjectActedUpon();
	  shouldSkip = stHelper.skipCommand(commandMadeFor);
	  
	  // This cast is unconditional, unlike the one in processCommandBeforeStoring, so any other
	  // object type throws ClassCastException here.
	  ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
	  logger.debug("test isCustomSt:{}",commandInput.isCustomServiceTesting());
	  logger.debug("test direction:{}",commandInput.getTestDirection());
	  logger.debug("test Scope:{}",commandInput.getTestScope());
	  
	  // Both directions come from static fields of ServiceTestingHelper, not from this request.
	  // They therefore hold whatever was last stored there by other code.
	  String bbeDirection = ServiceTestingHelper.bbeDirection;
	  String berDirection = ServiceTestingHelper.customberDirection;
	  
	  logger.debug("bbeDirection,berDirection:{}{}",bbeDirection,berDirection);
	  
	  // 2 = skip the write and notify
	  if ((commandInput.isCustomServiceTesting())){
		  // Because && binds tighter than ||, this reads as (ber direction is Tx) or (bbe
		  // direction is Tx), ignoring case. Either one skips the A-end retrieve for a custom
		  // test.
		  if ((berDirection != null )&& berDirection.equalsIgnoreCase("Tx") || (bbeDirection != null ) && (bbeDirection.equalsIgnoreCase("Tx"))){
				shouldSkip = 2;
			  }
		  else{
		  
	  		// Reached only for custom tests where neither static direction is Tx. A Bidirectional
	  		// test with scope "line to client" is skipped, and so is a UnidirectionalAZ test. Any
	  		// other combination keeps the skipCommand value. The test direction and scope are
	  		// dereferenced, so they must be non-null here.
	  		if(commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") && commandInput.getTestScope().equalsIgnoreCase("line to client"))
	  		{
	  			logger.debug("Enters to skip since test scope is Line to client");
	  			shouldSkip = 2;
	  		}
	  		else if(commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")){
	  			logger.debug("Enters to Skip A End since test Direction is Uni-AZ");
	  			shouldSkip = 2;
	  		}
	  		if(shouldSkip == 2){
	  			logger.debug("ethernetidle retrieve a end should skip is proceed by skipping");
	  		}else{
	  			logger.debug("ethernetidle retrieve a end should proceed");
	  		}
	  	    }
	  }
	  // Applies to custom and non-custom tests alike. A command that would proceed (0) becomes a
	  // skip if processTimeout or processJobDetailsForTimerExpiry has flagged the request as timed
	  // out.
	  if ((shouldSkip == 0)&& (commandInput.isTimedOut())){
			logger.debug("ethernetidle retrieve a end timedout");
			shouldSkip = 2;
		}
	  	return shouldSkip;
	  }
	
	/**
	 * Handles a successful reply inside a read-write transaction on otnAsonTransactionManager. It
	 * turns the counters into increments, judges them against thresholds, writes result rows,
	 * maintains the reference map and the job, and then returns the framework's own
	 * processResponse result.
	 */
	@Transactional(value = "otnAsonTransactionManager", readOnly = false)
	@Override
	@ExtensionPoint
	public List<Object> processResponse(Object response)
	{
	  // The field is dereferenced here before req is cast, so processCommandBeforeStoring must
	  // already have set it.
	  logger.debug("EthernetIdleMeasurementRetrieveACmd processResponse start- commandInput.getConnectionId()={}", commandInput.getConnectionId());
      
      ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon(); 

	  // For each immediate server tuple, the parent connection is loaded and its id is kept when
	  // its rate is not 20. The collected ids are written to the debug log below.
	  List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(req.getConnectionId());
	  List<Long> validServerConnIds = new ArrayList<Long>();
	  for(int i =0;i<serverIdListAll.size(); i++) {
		 ParentChildTuple parentChildTuple = serverIdListAll.get(i);
		 logger.debug("Inside EthernetIdleMeasurementRetrieveACmd parent={} :: child{}", parentChildTuple.getParent(), parentChildTuple.getChild());
      
		 Long serverConnId = serverIdListAll.get(i).getParent();
		 NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId);
		 if(serverConn.getConnRate() != 20) {
          validServerConnIds.add(serverConn.getId());
         }
	  }
	  logger.debug("Inside EthernetIdleMeasurementRetrieveACmd validServerConnIds={}req:{}req.getRate():{}",validServerConnIds, req, req.getRate());

      // The reply must be a BasicCommandResponse. Each counter is read from its actual-response
      // map as a String, and a key the NE did not send yields null, which the no-values branch
      // further down tests for.
      BasicCommandResponse cmdResp = (BasicCommandResponse) response;
     Map<String, Object> actualResp = cmdResp.getActualResponse();
      
      String bbeNeRx = (String)actualResp.get("ethernetTestRxNearEndBBE");
      String bbeFeRx = (String)actualResp.get("ethernetTestRxFarEndBBE");
      String bbeNeTx = (String)actualResp.get("ethernetTestTxNearEndBBE");
      String bbeFeTx = (String)actualResp.get("ethernetTestTxFarEndBBE");
      String uasNeRx = (String)actualResp.get("serviceTestOdukRxNeUAS");
      String uasFeRx = (String)actualResp.get("serviceTestOdukRxFeUAS");
      // Starts as "Pass" and becomes "Fail" when either limit is exceeded. It is written unchanged
      // only in the branches where neither limit was exceeded, so those rows carry "Pass".
      String result = "Pass";
      // One timestamp serves every row and end-time field this reply writes, so all records of one
      // poll share the same time.
      Timestamp time = this.stHelper.getCurrentTime();
      String timeToString = this.stHelper.timeInString(time);
      
      // These empty-string references and the zero UAS threshold are what the differences and
      // checks use when no earlier poll of this test id left an entry in the map.
      String bbeNeRxRef ="";
      String bbeFeRxRef ="";
      String bbeNeTxRef ="";
      String bbeFeTxRef ="";
      String bbeThreshold ="";
      String uasNeRxRef = "";
      String uasFeRxRef = "";
      long uasThreshold = 0;
      
      logger.debug("Inside EthernetIdleMeasRetACmd Map Ref for Test ID ={},getETHERNETIDLEMAP={}",req.getTestId(),ServiceTestingHelper.getETHERNETIDLEMAP());
      
      // The static map keeps the counters of the previous poll for the same test id across command
      // instances, along with the BBE and UAS thresholds.
      if(ServiceTestingHelper.getETHERNETIDLEMAP().containsKey(req.getTestId())){
    	  logger.debug("Received Map Ref for Test ID = {} in the map",req.getTestId());
    	  EthernetIdleData ethernetIdleData = ServiceTestingHelper.getETHERNETIDLEMAP().get(req.getTestId());
          bbeNeRxRef = ethernetIdleData.getBbeNeRxRef();
          bbeFeRxRef = ethernetIdleData.getBbeFeRxRef();
          bbeNeTxRef = ethernetIdleData.getBbeNeTxRef();
          bbeFeTxRef = ethernetIdleData.getBbeFeTxRef();
          bbeThreshold = ethernetIdleData.getBbeThreshold();
          uasNeRxRef = ethernetIdleData.getuasNeRxRef();
          uasFeRxRef = ethernetIdleData.getuasFeRxRef();
          uasThreshold = ethernetIdleData.getuasThreshold();
     }
      logger.debug("Inside EthernetIdleMeasRetACmd Map Ref for Test ID = {}, bbeNeRxRef = {}, bbeFeRxRef = {}, bbeNeTxRef = {},  bbeFeTxRef = {}, bbeThreshold = {}, uasNeRxRef ={}, uasFeRxRef={}, uasThreshold={}",
                   req.getTestId(),bbeNeRxRef,bbeFeRxRef,bbeNeTxRef,bbeFeTxRef,bbeThreshold,uasNeRxRef,uasFeRxRef,uasThreshold);
      
      logger.debug("Inside EthernetIdleMeasRetACmd NE Data for Test ID = {}, bbeNeRx = {}, bbeFeRx = {}, bbeNeTx = {},  bbeFeTx = {}, bbeThreshold = {}, uasNeRxRef ={}, uasFeRxRef={}, uasThreshold={}",
                   req.getTestId(),bbeNeRx,bbeFeRx,bbeNeTx,bbeFeTx,bbeThreshold,uasNeRx, uasFeRx, uasThreshold);
      
      // Each difference is the current counter minus its reference, with both parsed by
      // parseToLongIfNotEmpty. For example, a reference near-end Rx BBE that parses to 100 and a
      // current value of 112 give bbeNeRxDiff 12. A counter lower than its reference, such as 3
      // after 500, gives a negative difference of -497.
      long bbeNeRxDiff = ServiceTestingHelper.parseToLongIfNotEmpty(bbeNeRx) - ServiceTestingHelper.parseToLongIfNotEmpty(bbeNeRxRef);
      long bbeFeRxDiff = ServiceTestingHelper.parseToLongIfNotEmpty(bbeFeRx) - ServiceTestingHelper.parseToLongIfNotEmpty(bbeFeRxRef);
      long bbeNeTxDiff = ServiceTestingHelper.parseToLongIfNotEmpty(bbeNeTx) - ServiceTestingHelper.parseToLongIfNotEmpty(bbeNeTxRef);
      long bbeFeTxDiff = ServiceTestingHelper.parseToLongIfNotEmpty(bbeFeTx) - ServiceTestingHelper.parseToLongIfNotEmpty(bbeFeTxRef);
      long uasNeRxRefDiff = ServiceTestingHelper.parseToLongIfNotEmpty(uasNeRx) - ServiceTestingHelper.parseToLongIfNotEmpty(uasNeRxRef);
      long uasFeRxRefDiff = ServiceTestingHelper.parseToLongIfNotEmpty(uasFeRx) - ServiceTestingHelper.parseToLongIfNotEmpty(uasFeRxRef);
      // The BBE threshold arrives as a String and is parsed the same way, while the UAS threshold
      // is already a long from the map entry or the default.
      long bbeThresholdLong = ServiceTestingHelper.parseToLongIfNotEmpty(bbeThreshold);
      
      logger.debug("Inside EthernetIdleMeasRetACmd Difference for Test ID = {}, bbeNeRxDiff={}, bbeFeRxDiff={}, bbeNeTxDiff={}, bbeFeTxDiff={}, uasNeRxRefDiff={}, uasFeRxRefDiff={}, bbeThresholdLong={}, uasThreshold={}",
                    req.getTestId(),bbeNeRxDiff,bbeFeRxDiff,bbeNeTxDiff,bbeFeTxDiff,uasNeRxRefDiff,uasFeRxRefDiff,bbeThresholdLong,uasThreshold);
     // Any one of the four BBE increments over the threshold marks BBE as exceeded, and either UAS
     // increment marks UAS as exceeded. The comparison itself is done in the helper.
     boolean bbeExceeds = (this.stHelper.bbeExceedsThreshold(bbeThresholdLong, bbeNeRxDiff) || this.stHelper.bbeExceedsThreshold(bbeThresholdLong, bbeFeRxDiff)
            || this.stHelper.bbeExceedsThreshold(bbeThresholdLong, bbeNeTxDiff) || this.stHelper.bbeExceedsThreshold(bbeThresholdLong, bbeFeTxDiff));
     boolean uasExceeds = (this.stHelper.uasExceedsThreshold(uasThreshold, uasNeRxRefDiff) || this.stHelper.uasExceedsThreshold(uasThreshold, uasFeRxRefDiff));
     
     // Overwrites the reference with this poll's raw values before any branch runs, so the next
     // poll measures only what accrued since this one. The thresholds carry forward unchanged, and
     // nulls are stored when the NE sent nothing, although that branch removes the entry again.
     ServiceTestingHelper.getETHERNETIDLEMAP().put(req.getTestId(),new EthernetIdleData(bbeNeRx,bbeFeRx,bbeNeTx,bbeFeTx,bbeThreshold,uasNeRx,uasFeRx,uasThreshold));
	 logger.debug("bbeExceeds?:{},uasExceeds?:{}",bbeExceeds,uasExceeds);
      
	  // On any exceedance, each family that exceeded has its fail tables updated and its
	  // connection parameter set to MAINTENANCE. Then every key of the request's trail map gets
	  // fecUcbStatus set to INCOMPLETE, plus qmarginStatus when Q-margin was enabled at test
	  // start.
	  if (bbeExceeds || uasExceeds)
		{
			result = "Fail";

			if (uasExceeds)
			{
				// UAS is handled before BBE. Both calls pass the static bbeDirection and name the
				// counter family in their last argument.
				this.stHelper.updateTablesWhenBBEExceedsThreshold(req.getTestId(),req.getConnectId(), req.getConnectionId(), ServiceTestingHelper.bbeDirection, req, "UAS");
                Map<String,Object> input1 = new HashMap<String,Object>();
                // The parameter is keyed by the connect id, the same id that
                // getConnectionParameterValue reads back later in this method.
                input1.put("connectionid", commandInput.getConnectId());
                input1.put("paramName", "TESTSTATUSUAS");
                input1.put("paramValue", ServiceTestingHelper.MAINTENANCE);
                connBrowser.insertOrUpdateConnectionParamOfNC(input1);
			}
			if (bbeExceeds)
			{
				this.stHelper.updateTablesWhenBBEExceedsThreshold(req.getTestId(),req.getConnectId(), req.getConnectionId(), ServiceTestingHelper.bbeDirection, req, "BBE");
                Map<String,Object> input1 = new HashMap<String,Object>();
                input1.put("connectionid", commandInput.getConnectId());
                input1.put("paramName", "TESTSTATUSBBE");
                input1.put("paramValue", ServiceTestingHelper.MAINTENANCE);
                connBrowser.insertOrUpdateConnectionParamOfNC(input1);
			}
			// Only the keys of this map are used, as connection ids for result updates, and the
			// TPData lists are not read.
			Map<Long, List<TPData>> otsigTrailMap = commandInput.getTrailConnIdMap();
			Long otsigConnId = 0L;
			// Q-margin state is read once before the loop, so every trail connection gets the same
			// decision.
			boolean isQmarginEnabled = stHelper.isQMarginEnabledOnTestStart(commandInput);

			for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) 
			{
				otsigConnId = entry.getKey();
				// These results are written per trail connection id rather than for the tested
				// connection.
				this.stHelper.updateServiceTestResult(req.getTestId(), otsigConnId,"fecUcbStatus", ServiceTestingHelper.INCOMPLETE);

				if (isQmarginEnabled)
				{
					this.stHelper.updateServiceTestResult(req.getTestId(), otsigConnId,"qmarginStatus", ServiceTestingHelper.INCOMPLETE);
				}
			}
		}

      // Refreshes the field from getObjectActedUpon, so the counters, direction and connect id
      // read below come from the current acted-upon object.
      OtnObject commandMadeFor = this.getObjectActedUpon();
	  if(commandMadeFor instanceof ServiceTestingRequestData)
	  {
		  commandInput = (ServiceTestingRequestData)getObjectActedUpon();
	  }
      
      // The source TP id gates both recording branches below. With a tpId of 0 neither runs, so no
      // rows are written and the job is not updated for this reply.
      long tpId = req.getSourceTPData().getTpId();
      logger.debug("EthernetIdleMeasurementRetrieveACmd :: cmdCount= {},maxRetryCount={}",
     		 commandInput.getEthernetIdleCmdCount(), ServiceTestingHelper.bbeMaxRetries);
      
	   /* send the bbe and uas measurement status if max retry is happened.*/
      if(commandInput.getConnectId() != 0){
	  // Runs only for a non-zero connect id. The stored BBE and UAS measurement results are read
	  // back, and both must be present for either finalisation below to run.
	  String bbeStatus =  stHelper.getConnectionParameterValue(req.getConnectId(), "BBEMEASUREMENTRESULT");
      String uasStatus =  stHelper.getConnectionParameterValue(req.getConnectId(), "UASMEASUREMENTRESULT");
      String testType = commandInput.getSupportedTestSignal();
      logger.debug("EthernetIdleMeasurementRetrieveACmd Testtype ={}",testType);
      // Finalises an ethernet idle test on its last poll. preExecutionProcess raises the count
      // before each send, so with bbeMaxRetries of 5 the fifth reply matches. A result already
      // FAILED is left as it is; otherwise it and its test-result status become SUCCESS, and the
      // end time is stamped.
      if((bbeStatus != null) && (uasStatus != null) && ( testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))
          && (commandInput.getEthernetIdleCmdCount().intValue() == ServiceTestingHelper.bbeMaxRetries))
      {
           logger.debug("update the bbe measurement field to success ");
           if (!bbeStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED)) {
               this.stHelper.updateBBEMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.SUCCESS);
               this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(),"bbeStatus", ServiceTestingHelper.SUCCESS);
               this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(),"bbeEndTime", timeToString);
           }
           if (!uasStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED)) {
               this.stHelper.updateUASMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.SUCCESS);
               this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(),"uasStatus", ServiceTestingHelper.SUCCESS);
               this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(),"uasEndTime", timeToString);
           }
       }

      // The same finalisation for PSSPRBS tests, using getPssPrbsCmdCount and berMaxRetries
      // instead.
      if((bbeStatus != null) && (uasStatus != null) && ( testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS))
              && (commandInput.getPssPrbsCmdCount().intValue() == ServiceTestingHelper.berMaxRetries))
          {
               logger.debug("update the bbe measurement field to success ");
               if (!bbeStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED)) {
                   this.stHelper.updateBBEMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.SUCCESS);
                   this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(),"bbeStatus", ServiceTestingHelper.SUCCESS);
                   this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(),"bbeEndTime", timeToString);
               }
               if (!uasStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED)) {
                   this.stHelper.updateUASMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.SUCCESS);
                   this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(),"uasStatus", ServiceTestingHelper.SUCCESS);
                   this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(),"uasEndTime", timeToString);
               }
           }
      }
      // Case where NE is not sending BBE values
      if (commandInput != null && bbeNeRx == null && bbeFeRx == null && bbeNeTx == null
              && bbeFeTx == null && uasFeRx == null && uasNeRx == null && tpId != 0) 
      {
		// Reached when none of the six counters was sent and tpId is non-zero. The BBE and UAS
		// fail tables are updated, a UAL is added and both end times are stamped. Zero-valued Fail
		// rows are then written for the direction, the reference entry is dropped and the job is
		// updated, so the test ends here.
		this.stHelper.updateTablesWhenNENotSendingValuesOfBBE(req.getTestId(), req.getConnectId(), req.getConnectionId());
		this.stHelper.updateTablesWhenNENotSendingValuesOfBBE(req.getTestId(), req.getConnectId(), req.getConnectionId(), "UAS");
		stValidator.addUAL(this);
		logger.debug("BBE values are not received in the RESP");
		this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(),"bbeEndTime", timeToString);
		this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(),"uasEndTime", timeToString);
                // Rows follow getDirection, which is separate from the getTestDirection used in
                // mayIProceedForDoWrite. Both gives six rows, Rx gives four and Tx gives the two
                // Tx BBE rows, while any other value writes none.
                if ("Both".equalsIgnoreCase(commandInput.getDirection()))
		{
			this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBENERX","0", ServiceTestingHelper.bbeDirection, time, "Fail");
			this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBEFERX", "0",ServiceTestingHelper.bbeDirection, time, "Fail");
			this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBENETX","0",ServiceTestingHelper.bbeDirection, time, "Fail");
			this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBEFETX","0",ServiceTestingHelper.bbeDirection, time, "Fail");
			this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "UASNERX", "0",ServiceTestingHelper.bbeDirection, time, "Fail");
			this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "UASFERX", "0",ServiceTestingHelper.bbeDirection, time, "Fail");
		}
                else if ("Rx".equalsIgnoreCase(commandInput.getDirection()))
		{
			this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBENERX","0", ServiceTestingHelper.bbeDirection, time, "Fail");
			this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBEFERX", "0",ServiceTestingHelper.bbeDirection, time, "Fail");
			this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "UASNERX", "0",ServiceTestingHelper.bbeDirection, time, "Fail");
			this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "UASFERX", "0",ServiceTestingHelper.bbeDirection, time, "Fail");
		}else if ("Tx".equalsIgnoreCase(commandInput.getDirection()))
		{
			this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBENETX","0",ServiceTestingHelper.bbeDirection, time, "Fail");
			this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBEFETX","0",ServiceTestingHelper.bbeDirection, time, "Fail");
		}
                //Remove the entry which has id
                ServiceTestingHelper.getETHERNETIDLEMAP().remove(req.getTestId());
                logger.debug("Removing the key from map {} for input {} and retries {}",
                        req.getTestId(), commandInput.getEthernetIdleCmdCount(), ServiceTestingHelper.bbeMaxRetries);
                // The job is updated after the map entry is removed, so a later poll of the same
                // test id would start again from the empty defaults.
                stValidator.updateJOB(req);
     }
     else if (commandInput != null && bbeNeRxDiff >= 0 && bbeFeRxDiff >= 0 && bbeNeTxDiff >= 0
              && bbeFeTxDiff >= 0 && uasNeRxRefDiff >= 0 && uasFeRxRefDiff >= 0 && tpId != 0) 
     {
    	// Normal path, reached only when counters were sent and every increment is zero or more.
    	// One negative increment skips both branches, so nothing is recorded and the job is not
    	// updated for that poll, although the new reference was already stored above.
    	stValidator.addUAL(this);
      	logger.debug("Inside EthernetIdleMeasRetACmd Diff for Test ID = {}, bbeNeRxDiff = {}, bbeFeRxDiff = {}, bbeNeTxDiff = {},  bbeFeTxDiff = {}, bbeThreshold = {},uasNeRxRefDiff ={},uasFeRxRefDiff = {},uasThreshold ={}",
                       req.getTestId(),bbeNeRxDiff,bbeFeRxDiff,bbeNeTxDiff,bbeFeTxDiff,bbeThreshold,uasNeRxRefDiff, uasFeRxRefDiff, uasThreshold);
          // For Both, a pass writes all six increments. When a limit is exceeded, the four Rx BBE
          // and UAS rows are written instead, each family labelled Fail or Pass by its own check,
          // and the Tx BBE rows are left out.
          if ("Both".equalsIgnoreCase(commandInput.getDirection()))
          {
                if (bbeExceeds && !uasExceeds) {
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBENERX",String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBEFERX",String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASNERX",String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASFERX",String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                }else if (uasExceeds && !bbeExceeds) {
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBENERX",String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBEFERX",String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASNERX",String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASFERX",String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                }else if (bbeExceeds && uasExceeds) {
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBENERX",String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBEFERX",String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASNERX",String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASFERX",String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                }else{
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBENERX",String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time,result);
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBEFERX",String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, result);
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBENETX",String.valueOf(bbeNeTxDiff), ServiceTestingHelper.bbeDirection, time, result);
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBEFETX",String.valueOf(bbeFeTxDiff), ServiceTestingHelper.bbeDirection, time, result);
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASNERX",String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time,result);
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASFERX",String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, result);
                }
          }else if ("Rx".equalsIgnoreCase(commandInput.getDirection())){
                if (bbeExceeds && !uasExceeds) {
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBENERX",String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBEFERX",String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASNERX",String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASFERX",String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                }else if (uasExceeds && !bbeExceeds) {
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBENERX",String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBEFERX",String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASNERX",String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASFERX",String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                }else if (bbeExceeds && uasExceeds) {
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBENERX",String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBEFERX",String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASNERX",String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASFERX",String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                }else{
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBENERX",String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, result);
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBEFERX",String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, result);
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASNERX",String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, result);
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASFERX",String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, result);
                }
          }else if ("Tx".equalsIgnoreCase(commandInput.getDirection()))
          {
                if (bbeExceeds && !uasExceeds) {
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBENERX",String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBEFERX",String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASNERX",String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASFERX",String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                }else if (uasExceeds && !bbeExceeds) {
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBENERX",String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBEFERX",String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASNERX",String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASFERX",String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                }else if (bbeExceeds && uasExceeds) {
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBENERX",String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBEFERX",String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASNERX",String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "UASFERX",String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                }else{
                    // A Tx pass writes only the two Tx BBE increments, labelled with result, which
                    // is "Pass" here.
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBENETX",String.valueOf(bbeNeTxDiff), ServiceTestingHelper.bbeDirection, time,result);
                    this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),tpId, "BBEFETX",String.valueOf(bbeFeTxDiff), ServiceTestingHelper.bbeDirection, time, result);
                }
          }
          
          // Read again because the earlier testType lives only inside the connect-id block.
          String testType = commandInput.getSupportedTestSignal();
          logger.debug("EthernetIdleMeasurementRetrieveACmd Testtype ={}",testType);
          
          // Ends reference tracking after the last ethernet idle poll, after the last PSSPRBS
          // poll, or when the connection's TESTSTATUS parameter reads MAINTENANCE. Until then the
          // entry stays, so the next poll diffs against this one.
          if((commandInput.getEthernetIdleCmdCount().intValue() == ServiceTestingHelper.bbeMaxRetries && testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) || (commandInput.getPssPrbsCmdCount().longValue() == ServiceTestingHelper.berMaxRetries && testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) || ServiceTestingHelper.MAINTENANCE.equalsIgnoreCase(stHelper.getConnectionParameterValue(req.getConnectId(), "TESTSTATUS"))){
        	  //update BBE End Time
        	//Remove the entry which has id
              ServiceTestingHelper.getETHERNETIDLEMAP().remove(req.getTestId());
              logger.debug("Removing the key from map {} for input {} and retries {}",
            		  req.getTestId(), commandInput.getEthernetIdleCmdCount(), ServiceTestingHelper.bbeMaxRetries);
        	  this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(),"bbeEndTime", timeToString);
        	  this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(),"uasEndTime", timeToString);            
          }          
          // Every reply reaching the normal branch updates the job, whether or not it was the last
          // poll.
          stValidator.updateJOB(req);
      }
      // The framework's own reply handling runs after all the recording above, including for
      // replies that matched neither branch.
      return super.processResponse(response);
	}
	
	
	/**
	 * Runs before each send. For ETHERNETIDLE and PSSPRBS tests it sets the delay and timeout,
	 * marks the measurements in progress on the first send and raises the matching poll count. Any
	 * other test type gets only the framework's default handling.
	 */
	@Override
	protected Object preExecutionProcess() {
		
		// The test type is read from the field directly, so processCommandBeforeStoring must have
		// set it.
		String testType = commandInput.getSupportedTestSignal();
		logger.debug("EthernetIdleMeasurementRetrieveACmd Testtype ={}",testType);
		if(testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)){
			logger.debug("EthernetIdleMeasurementRetrieveACmd::preExecutionProcess:: CommandCount: {}", commandInput.getEthernetIdleCmdCount());
			// The delay comes from the static bbeInterval, and the timeout is the helper's BBE
			// measurement frequency cast to int.
			getCommandConfig().delay = ServiceTestingHelper.bbeInterval;
			getCommandConfig().timeout = (int) stHelper.getBBEMeasurementFrequency();
			logger.debug("EthernetIdleMeasurementRetrieveACmd ::preExecutionProcess :{}", getCommandConfig().timeout);
			logger.debug("EthernetIdleMeasurementRetrieveACmd ::getEthernetIdleCmdCount : {} ", commandInput.getEthernetIdleCmdCount());
			
			// Runs on the first send only, when the count is still 0 and the connect id is
			// non-zero. Both measurement results become INPROGRESS, the start times get the
			// current time and the end times get the INPROGRESS marker. Later sends skip this
			// block because the count has been raised.
			if (commandInput != null && commandInput.getConnectId() != 0 && commandInput.getEthernetIdleCmdCount() == 0)
			{
				logger.debug("update the bbe measurement field to inprogress ");
				Timestamp time = this.stHelper.getCurrentTime();
				String timeString = this.stHelper.timeInString(time);
				this.stHelper.updateBBEMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.INPROGRESS);
				this.stHelper.updateUASMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.INPROGRESS);
				this.stHelper.updateServiceTestResult(commandInput.getTestId(),commandInput.getConnectionId(), "bbeStartTime", timeString);
				this.stHelper.updateServiceTestResult(commandInput.getTestId(),commandInput.getConnectionId(), "bbeEndTime",ServiceTestingHelper.INPROGRESS);
				this.stHelper.updateServiceTestResult(commandInput.getTestId(),commandInput.getConnectionId(), "uasStartTime", timeString);
				this.stHelper.updateServiceTestResult(commandInput.getTestId(),commandInput.getConnectionId(), "uasEndTime",ServiceTestingHelper.INPROGRESS);
			}
			if (commandInput != null) {
				logger.debug("EthernetIdleMeasurementRetrieveACmd: preExecutionProcess before:"+commandInput.getEthernetIdleCmdCount());
				// The increment happens before the send, so the count goes from 0 to 1 on the
				// first send and that reply sees 1. processResponse compares this count with
				// bbeMaxRetries to recognise the last poll.
				commandInput.setEthernetIdleCmdCount(commandInput.getEthernetIdleCmdCount() + 1L);
				logger.debug("EthernetIdleMeasurementRetrieveACmd: preExecutionProcess after:"+commandInput.getEthernetIdleCmdCount());
			}	
		}
		
			if (testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
				logger.debug("EthernetIdleMeasurementRetrieveACmd::preExecutionProcess:: CommandCount PSSPRBS: {}",
						commandInput.getPssPrbsCmdCount());
				// Mirrors the ethernet idle setup using berInterval and the BER measurement
				// frequency, with its own poll count.
				getCommandConfig().delay = ServiceTestingHelper.berInterval;
				getCommandConfig().timeout = (int) stHelper.getBERMeasurementFrequency();
				logger.debug("EthernetIdleMeasurementRetrieveACmd ::preExecutionProcess :{}",
						getCommandConfig().timeout);
				logger.debug("EthernetIdleMeasurementRetrieveACmd ::getPssPrbsCmdCount : {} ", commandInput.getPssPrbsCmdCount());

				// The first-send rule is the same as above: a count of 0 and a non-zero connect id
				// set the same BBE and UAS in-progress fields and start times.
				if (commandInput != null && commandInput.getConnectId() != 0
						&& commandInput.getPssPrbsCmdCount() == 0) {
					logger.debug("update the bbe measurement field to inprogress ");
					Timestamp time = this.stHelper.getCurrentTime();
					String timeString = this.stHelper.timeInString(time);
					this.stHelper.updateBBEMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.INPROGRESS);
					this.stHelper.updateUASMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.INPROGRESS);
					this.stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectionId(),
							"bbeStartTime", timeString);
					this.stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectionId(),
							"bbeEndTime", ServiceTestingHelper.INPROGRESS);
					this.stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectionId(),
							"uasStartTime", timeString);
					this.stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectionId(),
							"uasEndTime", ServiceTestingHelper.INPROGRESS);
				}
				if (commandInput != null) {
					logger.debug("EthernetIdleMeasurementRetrieveACmd: preExecutionProcess before:"
							+ commandInput.getPssPrbsCmdCount());
					// Raised before the send, so processResponse can match the last PSSPRBS reply
					// against berMaxRetries.
					commandInput.setPssPrbsCmdCount(commandInput.getPssPrbsCmdCount() + 1L);
					logger.debug("EthernetIdleMeasurementRetrieveACmd: preExecutionProcess after:"
							+ commandInput.getPssPrbsCmdCount());
				}
			}
		// The framework's pre-execution result is returned for every test type, after the
		// configuration changes above.
		return super.preExecutionProcess();
	}
	
	/**
	 * Marks the request as timed out before anything else, so mayIProceedForDoWrite turns a
	 * proceeding poll into a skip and processFailedResponse does not repeat these rows. It then
	 * writes zero-valued Fail rows for the direction, stamps both end times and records the
	 * timeout as the test failure.
	 */
	@Override
	protected List<Object> processTimeout(Object response) {

		logger.debug("EthernetIdleMeasurementRetrieveACmd: processTimeout");
		commandInput.setTimedOut(true);
		
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
      
		Timestamp time = this.stHelper.getCurrentTime();
		String timeToString = this.stHelper.timeInString(time);
		// Both writes six rows, Rx four and Tx the two Tx BBE rows. Any other direction writes no
		// rows but still stamps the end times and fails the test.
		if ("Both".equalsIgnoreCase(commandInput.getDirection()))
		{
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBENERX","0", ServiceTestingHelper.bbeDirection, time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBEFERX", "0",ServiceTestingHelper.bbeDirection, time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBENETX","0",ServiceTestingHelper.bbeDirection, time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBEFETX","0",ServiceTestingHelper.bbeDirection, time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "UASNERX", "0",ServiceTestingHelper.bbeDirection, time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "UASFERX", "0",ServiceTestingHelper.bbeDirection, time, "Fail");
		}
		else if ("Rx".equalsIgnoreCase(commandInput.getDirection()))
		{
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBENERX","0", ServiceTestingHelper.bbeDirection, time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBEFERX", "0",ServiceTestingHelper.bbeDirection, time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "UASNERX", "0",ServiceTestingHelper.bbeDirection, time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "UASFERX", "0",ServiceTestingHelper.bbeDirection, time, "Fail");
		}
		else if ("Tx".equalsIgnoreCase(commandInput.getDirection()))
		{
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBENETX","0",ServiceTestingHelper.bbeDirection, time, "Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBEFETX","0",ServiceTestingHelper.bbeDirection, time, "Fail");
		}
		stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(),"bbeEndTime", timeToString);
		stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(),"uasEndTime", timeToString);
		// The failure is filed with the ETHERNETIDLE type, the ethernet idle timeout message and
		// the static bbeDirection, for the request's test id, connect id and connection id.
		stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectionId(), ServiceTestingHelper.bbeDirection,ServiceTestingHelper.ETHERNETIDLE, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE, req);
		return super.processTimeout(response);
	}

	/**
	 * Called when the command's timer expires. It flags the request as timed out and, if the
	 * command has an initial task, adds a timed-out subtask and sets the task's error reason and
	 * state to S_TIMEOUT.
	 */
	@Override
	public void processJobDetailsForTimerExpiry()

	{
		logger.debug("EthernetIdleMeasurementRetrieveACmd: processJobDetailsForTimerExpiry");
      commandInput.setTimedOut(true);

      TaskInfo theTaskInfo = (TaskInfo) getInitialTaskInfo();
      // Without an initial task the method stops here, but the timedOut flag set above still takes
      // effect in mayIProceedForDoWrite and processFailedResponse.
      if (theTaskInfo == null)
      {
         logger.error("No pre-existing task, skipping creating jobinfo at expiry");
         return;
      }
      long theTaskHandle = theTaskInfo.getHandle();
      // The two spaces after the colon are part of the stored subtask name, so a friendly name of
      // "Retrieve" becomes "TimedOut:  Retrieve".
      StringBuilder finalStatusPrefix = new StringBuilder("TimedOut:  ");
      String subtask = getFriendlyName();

		// The subtask is created under the task's handle before the task's own error reason and
		// state are changed.
		commandJobUtil.createTaskInfo(theTaskHandle, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT,
			finalStatusPrefix.toString() + subtask,
			commandStatusToString(2));
      commandJobUtil.updateTaskInfoErrorReason(theTaskHandle, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE);
		JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
		commandJobUtil.updateTaskInfo(theTaskHandle, computedStatus, null); 
	}
	
	/**
	 * Handles a failed reply. If the request has not timed out, it stamps both end times and
	 * writes the same zero-valued Fail rows as processTimeout; after a timeout those rows already
	 * exist, so it only logs and defers to the framework.
	 */
	@Override
	public List<Object> processFailedResponse(Object result)
	{
		logger.debug("EthernetIdleMeasurementRetrieveACmd processFailedResponse");
		// The flag is set by processTimeout or processJobDetailsForTimerExpiry, and the field must
		// be non-null here.
		if(!commandInput.isTimedOut())
		{
			Timestamp time = this.stHelper.getCurrentTime();
			String timeToString = this.stHelper.timeInString(time);
			ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
      
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(),"bbeEndTime", timeToString);
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(),"uasEndTime", timeToString);
			// Uses the same direction mapping as processTimeout: six rows for Both, four for Rx,
			// two Tx BBE rows for Tx, and none for any other value.
			if ("Both".equalsIgnoreCase(commandInput.getDirection()))
			{
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBENERX","0", ServiceTestingHelper.bbeDirection, time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBEFERX", "0",ServiceTestingHelper.bbeDirection, time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBENETX","0",ServiceTestingHelper.bbeDirection, time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBEFETX","0",ServiceTestingHelper.bbeDirection, time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "UASNERX", "0",ServiceTestingHelper.bbeDirection, time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "UASFERX", "0",ServiceTestingHelper.bbeDirection, time, "Fail");
			}
			else if ("Rx".equalsIgnoreCase(commandInput.getDirection()))
			{
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBENERX","0", ServiceTestingHelper.bbeDirection, time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBEFERX", "0",ServiceTestingHelper.bbeDirection, time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "UASNERX", "0",ServiceTestingHelper.bbeDirection, time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "UASFERX", "0",ServiceTestingHelper.bbeDirection, time, "Fail");
			}
			else if ("Tx".equalsIgnoreCase(commandInput.getDirection()))
			{
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBENETX","0",ServiceTestingHelper.bbeDirection, time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(),req.getSourceTPData().getTpId(), "BBEFETX","0",ServiceTestingHelper.bbeDirection, time, "Fail");
			}
		}
		logger.debug("EthernetIdleMeasurementRetrieveACmd processFailedResponse ends");

		// The framework's failed-reply handling runs in both cases, timed out or not.
		return super.processFailedResponse(result);
	}
}
