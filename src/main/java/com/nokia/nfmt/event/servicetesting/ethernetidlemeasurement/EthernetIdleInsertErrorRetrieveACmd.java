/*
 * Runs one polling round of the A end error-insertion check in an Ethernet idle service test. It
 * sends a command to the source domain's EML adapter, reads the returned Rx/Tx error counts,
 * compares them with a running expected count, and writes pass or fail rows, end times and
 * connection parameters through ServiceTestingHelper. processCommandBeforeStoring caches the
 * request in commandInput and sets the target. mayIProceedForDoWrite chooses a skip code.
 * preExecutionProcess sets delay and timeout and raises the expected count. processResponse,
 * processTimeout and processFailedResponse then record the outcome. The timedOut flag on
 * commandInput is set by both timeout paths. Once set, it turns a proceed code into a skip and
 * stops processFailedResponse from writing rows.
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
 * Retrieves the A end error counts of an Ethernet idle error insertion test and records the results.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleInsertErrorRetrieveACmd")
@Scope("prototype")
public class EthernetIdleInsertErrorRetrieveACmd
        extends AbstractCmd {

    private static Logger logger = LoggerFactory.getLogger(EthernetIdleInsertErrorRetrieveACmd.class);

    @Autowired
    @Qualifier("otnNcUtil")
    private OtnNcUtil otnNcUtil;
    
    /**
     * Used only in processResponse, to load each immediate server connection of the tested
     * connection by id.
     */
    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;
    /**
     * Writes the errorCountResult connection parameter as MAINTENANCE whenever a measured count
     * fails its threshold check in processResponse.
     */
    @Autowired
    NCBrowserJdbcDao connBrowser;
    /**
     * The request this command acts on, set by processCommandBeforeStoring and set again in
     * processResponse. preExecutionProcess, processTimeout, processFailedResponse and
     * processJobDetailsForTimerExpiry read it without a null check, so it must already be set when
     * they run.
     */
    private ServiceTestingRequestData commandInput;
    
    /**
     * processResponse uses it to add this command through addUAL and to call updateJOB after
     * results are written.
     */
    @Autowired
    private ServiceTestingValidator stValidator;
    /**
     * Supplies the parent/child tuples of the tested connection; processResponse uses their parent
     * ids as server connection ids.
     */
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

    /**
     * Almost every read and write of test state goes through this helper: connection parameters,
     * service-test rows, result columns and the current time.
     */
    @Autowired
    private ServiceTestingHelper stHelper; 
    
    /**
     * Used only at timer expiry, to create and update the timeout subtask.
     */
    @Autowired
    @Qualifier("CommandJobUtil")
    public CommandJobUtil commandJobUtil;
	
    /**
     * Casts and caches the request only when the acted-upon object is a ServiceTestingRequestData.
     * When nothing is cached, it logs an error and returns without setting a target locator.
     */
    @Override
    protected void processCommandBeforeStoring() {
        OtnObject commandMadeFor = getObjectActedUpon();
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) getObjectActedUpon();
        }
        
    	logger.debug("EthernetIdleInsertErrorRetrieveACmd:: Inside processCommandBeforeStoring{}",commandInput);
        if( commandInput ==  null) {
            logger.error("commandInput is null");
            return;
        }

        logger.debug("EthernetIdleInsertErrorRetrieveACmd :: before saveNetworkCommandData");
        // The target locator is the last step before the command is stored, and it depends only on
        // the source EML domain id.
        saveNetworkCommandData(commandInput);
    }

    private void saveNetworkCommandData(ServiceTestingRequestData req) {
    	// Builds the routing target. For example, source domain id 7 gives adapter name
    	// "EML_7_SNA"; the "%s" format returns the concatenated string unchanged.
    	TargetLocatorInfo target = new TargetLocatorInfo();
        target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
        // Makes sure additionalInfo is a non-null map that keeps insertion order before the
        // locator is handed over.
        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<String,Object>();
        }
        setTargetLocator(target);
       
        logger.debug("EthernetIdleInsertErrorRetrieveACmd :: Leaving saveNetworkCommandData");
	}
    
    
	/**
	 * Returns a skip code: 2 means skip and 0 means proceed. Any other value is whatever
	 * stHelper.skipCommand returned, which stands for non-custom tests and for custom tests that
	 * match no branch below.
	 */
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;
		OtnObject commandMadeFor = getObjectActedUpon();
		
        shouldSkip = stHelper.skipCommand(commandMadeFor);
        // This local copy hides the field. The cast has no instanceof check, so any other
        // acted-upon type throws ClassCastException here.
        ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
        logger.debug("test isCustomSt:{}", commandInput.isCustomServiceTesting());
        logger.debug("test direction:{}", commandInput.getTestDirection());
        logger.debug("test Scope:{}", commandInput.getTestScope());

        // The TESTSTATUS parameter is read on every call, but only the last custom branch compares
        // it with MAINTENANCE.
        String testStatus = stHelper.getConnectionParameterValue(commandInput.getConnectId(),"TESTSTATUS");
        logger.debug("testStatus:{}",testStatus);

		// Decision table for custom tests. Bidirectional with scope "line to client" gives 2, and
		// Bidirectional with any other scope gives 0. UnidirectionalAZ while the global insertion
		// direction is Rx gives 2, and UnidirectionalZA while it is Tx gives 2. Either
		// unidirectional direction with Both gives 0 when the test status is not MAINTENANCE.
		// Matching ignores case. For example, UnidirectionalAZ with global direction "rx" gives 2.
		if (commandInput.isCustomServiceTesting()) {
			if (commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")
					&& commandInput.getTestScope().equalsIgnoreCase("line to client")) {
				logger.debug("Enters to skip since test scope is Line to client");
				shouldSkip = 2;
			} else if (commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")
					&& !commandInput.getTestScope().equalsIgnoreCase("line to client")) {
				logger.debug("proceeding for C2C/C2L");
				shouldSkip = 0;

			} else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")
					&& ServiceTestingHelper.errorinsertionDirection.equalsIgnoreCase("Rx")) {
				logger.debug("Enters to skip UniAZ and Direction RX");
				shouldSkip = 2;
			} else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")
					&& ServiceTestingHelper.errorinsertionDirection.equalsIgnoreCase("Tx")) {
				logger.debug("Enters to skip UniZA and Direction TX");
				shouldSkip = 2;
			} else if (((commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ"))
					|| (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")))
					&& ServiceTestingHelper.errorinsertionDirection.equalsIgnoreCase("Both")
					&& !testStatus.equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)) {
				logger.debug("Enters to Proceed UniAZ or UniZA and Direction BOTH");
				shouldSkip = 0;
			}

            if(shouldSkip == 2)
            	logger.debug("EthernetIdle Insert Error retrieve A end should skip is proceed by skipping");
            else
            	logger.debug("EthernetIdle Insert Error retrieve A end should proceed");

        }
        // A timed-out request never proceeds: a 0 becomes 2. A non-zero code coming from
        // skipCommand is returned unchanged.
        if(shouldSkip == 0 && commandInput.isTimedOut())
        {
        	shouldSkip = 2;
        }
        return shouldSkip;

	}

   /**
    * Runs in a write transaction on otnAsonTransactionManager. Under Spring's default rules, a
    * runtime exception rolls back the parameter updates and row inserts made here together.
    */
   @Override
   @Transactional(readOnly=false, value="otnAsonTransactionManager")
   @ExtensionPoint
   public List<Object> processResponse(Object response) {

    	logger.debug("EthernetIdleInsertErrorRetrieveACmd processResponse start- commandInput.getConnectionId()={}", commandInput.getConnectionId());
    	// Takes the request from the acted-upon object for reading ids. Counts and test signal are
    	// read through the commandInput field.
    	ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
    	List<Long> validServerConnIds;
    	validServerConnIds = new ArrayList<Long>();
		List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(req.getConnectionId());
		int i;
    	for(i =0; i< serverIdListAll.size(); i++) {
    		ParentChildTuple parentChildTuple = serverIdListAll.get(i);
    		logger.debug("Inside EthernetIdleInsertErrorRetrieveACmd parent={} :: child{}" , parentChildTuple.getParent(), parentChildTuple.getChild());
    		Long serverConnId = serverIdListAll.get(i).getParent();
            NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId);
    		if(serverConn.getConnRate() != 20) {
    			validServerConnIds.add(serverConn.getId());
    		}
    	}
        logger.debug("Inside EthernetIdleInsertErrorRetrieveACmd validServerConnIds={}"
        		+ "req:{}req.getRate():{}", validServerConnIds,req,req.getRate());
		String bbeNeRx = null;
		String bbeNeTx = null;

		// The response must be a BasicCommandResponse; its actual-response map holds the test
		// signal results keyed by attribute name.
		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		Map<String, Object> actualResp = cmdResp.getActualResponse();

		// For either unidirectional test the keys are crossed: the Tx result key is read into
		// bbeNeRx and the Rx key into bbeNeTx. Bidirectional and all other directions read each
		// key as named.
		if (req.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")
				|| req.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
			bbeNeRx = (String) actualResp.get("DwdmCmnClientPortTestSignalResultTx");
			bbeNeTx = (String) actualResp.get("DwdmCmnClientPortTestSignalResultRx");
		} else {
			bbeNeRx = (String) actualResp.get("DwdmCmnClientPortTestSignalResultRx");
			bbeNeTx = (String) actualResp.get("DwdmCmnClientPortTestSignalResultTx");
		}
		// Starts as Pass and becomes Fail only when one of the four threshold flags below is set.
		String result = "Pass";

		
		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);

		// These longs are compared with the expected count. The raw strings bbeNeRx and bbeNeTx
		// are what gets stored as measured values later.
		long measurederrorRx = ServiceTestingHelper.parseToLongIfNotEmpty(bbeNeRx);
		long measurederrorTx = ServiceTestingHelper.parseToLongIfNotEmpty(bbeNeTx);
		
		
		// The last poll is detected when the expected count equals this limit. The limit is scaled
		// to match the per-poll step in preExecutionProcess: 1 for 100GbE, 4 for 400GbE, 8 for
		// 800GbE. With a base of 5, a 400GbE test counts 4, 8, 12, 16, 20 and reaches 5 × 4 = 20
		// after five polls.
		int ethErrorMaxRetries = ServiceTestingHelper.errorinsertionMaxRetries;
		
		if (commandInput.getSignalType() != null && commandInput.getSignalType().equalsIgnoreCase("400GbE")) {
			ethErrorMaxRetries = ServiceTestingHelper.errorinsertionMaxRetries * 4;
		} else if (commandInput.getSignalType() != null && commandInput.getSignalType().equalsIgnoreCase("800GbE")) {
			ethErrorMaxRetries = ServiceTestingHelper.errorinsertionMaxRetries * 8;
		}

		// The expected count is the running total already raised by preExecutionProcess for this
		// poll. Its string form is what gets stored in the ERROR_EXPECTED rows.
		String expectedErrorcount = String.valueOf(commandInput.getEthernetIdleErrorAEndCmdCount());
		logger.debug("expectedErrorcount:{}", expectedErrorcount);
		boolean errorExceedsonRx = false;
		boolean errorExceedsonTx = false;
		boolean errorExceedsonTxLess = false;
		boolean errorExceedsonRxLess = false;

		logger.debug("A end measurederrorRx :{}", measurederrorRx);
		logger.debug("A endmeasurederrorTx :{}", measurederrorTx);

		// If Rx value is non empty and greater than threshold then error exceeds.

		if (measurederrorRx > commandInput.getEthernetIdleErrorAEndCmdCount()
				&& ((req.getErrorInsertionMonitoringDirection().equalsIgnoreCase("Both"))
						|| (req.getErrorInsertionMonitoringDirection().equalsIgnoreCase("Rx")))) {
			logger.debug("measured Error Rx is greater than Expected Error");
			errorExceedsonRx = true;
		} else if (measurederrorTx > commandInput.getEthernetIdleErrorAEndCmdCount()
				&& ((req.getErrorInsertionMonitoringDirection().equalsIgnoreCase("Both"))
						|| (req.getErrorInsertionMonitoringDirection().equalsIgnoreCase("TX")))) {
			logger.debug("measured Error Tx is greater than Expected Error");

			errorExceedsonTx = true;
		} else if ((measurederrorRx < commandInput.getEthernetIdleErrorAEndCmdCount()
				&& !(req.getTestDirection().equalsIgnoreCase("UnidirectionalAZ"))
				&& (((req.getErrorInsertionMonitoringDirection().equalsIgnoreCase("Both"))
						|| (req.getErrorInsertionMonitoringDirection().equalsIgnoreCase("Rx")))))) {
			logger.debug("measured Error Rx is less than Expected Error");

			errorExceedsonRxLess = true;
		} else if ((measurederrorTx < commandInput.getEthernetIdleErrorAEndCmdCount()
				&& !(req.getTestDirection().equalsIgnoreCase("UnidirectionalZA"))
				&& (((req.getErrorInsertionMonitoringDirection().equalsIgnoreCase("Both"))
						|| (req.getErrorInsertionMonitoringDirection().equalsIgnoreCase("TX")))))) {
			logger.debug("measured Error Tx is less than Expected Error");
			errorExceedsonTxLess = true;
		}

		logger.debug(
				"errorExceedsonRx?:{},errorExceedsonTx?:{},errorExceedsonRxLess?:{},errorExceedsonTxLess?:{}",
				errorExceedsonRx, errorExceedsonTx, errorExceedsonRxLess, errorExceedsonTxLess);

		// Since only one flag can be true, exactly one block below runs. An "above" flag calls the
		// ExceedsThreshold table update and a "below" flag calls the ExceedsThresholdLess update.
		// Every block then sets errorCountResult to MAINTENANCE, and that value blocks the success
		// update later in this same call.
		if (errorExceedsonRx || errorExceedsonTx || errorExceedsonRxLess || errorExceedsonTxLess) {
			result = "Fail";
			if (errorExceedsonRx == true) {
				stHelper.updateTablesWhenEthernetidleErrorinsertionExceedsThreshold(req.getTestId(), req.getConnectId(),
						req.getConnectionId(), ServiceTestingHelper.errorinsertionDirection, req, "ERRORINSERTION");
				Map<String, Object> input1 = new HashMap<String, Object>();
				input1.put("connectionid", commandInput.getConnectId());
				input1.put("paramName", "errorCountResult");
				input1.put("paramValue", ServiceTestingHelper.MAINTENANCE);
				connBrowser.insertOrUpdateConnectionParamOfNC(input1);
			}
			if (errorExceedsonTx == true) {
				stHelper.updateTablesWhenEthernetidleErrorinsertionExceedsThreshold(req.getTestId(), req.getConnectId(),
						req.getConnectionId(), ServiceTestingHelper.errorinsertionDirection, req, "ERRORINSERTION");
				Map<String, Object> input1 = new HashMap<String, Object>();
				input1.put("connectionid", commandInput.getConnectId());
				input1.put("paramName", "errorCountResult");
				input1.put("paramValue", ServiceTestingHelper.MAINTENANCE);
				connBrowser.insertOrUpdateConnectionParamOfNC(input1);
			}
			if (errorExceedsonRxLess == true) {
				stHelper.updateTablesWhenEthernetidleErrorinsertionExceedsThresholdLess(req.getTestId(),
						req.getConnectId(), req.getConnectionId(), ServiceTestingHelper.errorinsertionDirection, req,
						"ERRORINSERTION");
				Map<String, Object> input1 = new HashMap<String, Object>();
				input1.put("connectionid", commandInput.getConnectId());
				input1.put("paramName", "errorCountResult");
				input1.put("paramValue", ServiceTestingHelper.MAINTENANCE);
				connBrowser.insertOrUpdateConnectionParamOfNC(input1);

			}
			if (errorExceedsonTxLess == true) {
				stHelper.updateTablesWhenEthernetidleErrorinsertionExceedsThresholdLess(req.getTestId(),
						req.getConnectId(), req.getConnectionId(), ServiceTestingHelper.errorinsertionDirection, req,
						"ERRORINSERTION");
				Map<String, Object> input1 = new HashMap<String, Object>();
				input1.put("connectionid", commandInput.getConnectId());
				input1.put("paramName", "errorCountResult");
				input1.put("paramValue", ServiceTestingHelper.MAINTENANCE);
				connBrowser.insertOrUpdateConnectionParamOfNC(input1);
			}
		}
    	// Refreshes the field from the acted-upon object, so the steps below use the current
    	// request.
    	OtnObject commandMadeFor = getObjectActedUpon();
    	if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) getObjectActedUpon();
    	}
        
        
		// Both result branches below require a non-zero source termination point id; with 0
		// neither branch writes rows or calls updateJOB.
		long tpId = req.getSourcePTPData().getTpId();
		logger.debug("EthernetIdleInsertErrorRetrieveACmd :: cmdCount= {},maxRetryCount={}",commandInput.getEthernetIdleErrorAEndCmdCount(), ethErrorMaxRetries);
		
		/*
		 * Updating ethernet-error-measurement field when the test completes
		 */
		if(commandInput.getConnectId() != 0){
		// Read after the threshold updates above, so a failure found in this response is already
		// stored as MAINTENANCE. Success is written only on the final poll, only for ETHERNETIDLE
		// tests, and only when the stored status is neither FAILED nor MAINTENANCE.
		String bbeStatus = stHelper.getConnectionParameterValue(req.getConnectId(), "errorCountResult");
		String testType = commandInput.getSupportedTestSignal();
		 logger.debug("EthernetIdleInsertErrorRetrieveACmd Testtype ={}",testType);

		 if(bbeStatus != null && (testType != null) && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
			 // Compares the int value of the running count with the scaled limit. With a base of 5
			 // on 800GbE, success is possible only when the count is exactly 40.
			 if((commandInput.getEthernetIdleErrorAEndCmdCount().intValue() == ethErrorMaxRetries)) {
				 logger.debug("update the error measurement field to success");
				 if(!bbeStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED)
						 && !bbeStatus.equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)) {
						stHelper.updateEthErrorMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.SUCCESS);
						stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorCountResult", ServiceTestingHelper.SUCCESS);
						// The end time goes to the ZA column for "UniDirectional" or
						// "UnidirectionalZA", and to the plain column for every other direction.
						// The same split appears wherever an end time is written.
						if (commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
								|| commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
							stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(),
									"errorInsertionEndTimeZA", timeToString);
						} else {
							stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(),
									"errorInsertionEndTime", timeToString);

						}
				 		}

			 }
		 }
		  }
		// Both result keys are missing or null, which means the network element sent no counts.
		// The method records the failure, stamps the end time and writes Fail rows that keep the
		// expected count and show a measured value of "0".
		if ((commandInput != null) && bbeNeRx == null && bbeNeTx == null && tpId != 0) {
		
			stHelper.updateTablesWhenNENotSendingValuesOfErrorInsertion(req.getTestId(), req.getConnectId(),
					req.getConnectionId());
			stValidator.addUAL(this);
			logger.debug("Error values are not received in the RESP");
			if (commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
					|| commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA"))
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorInsertionEndTimeZA",
						timeToString);
			else
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorInsertionEndTime",
						timeToString);

			// Rows follow the global insertion direction. Both writes four rows, the Rx pair and
			// the _TX pair. Rx writes only the ERROR_EXPECTED/ERROR_MEASURED pair, and Tx writes
			// only the _TX pair. Any other value writes no rows.
			if (("Both").equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {

				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
						"ERROR_EXPECTED", expectedErrorcount,ServiceTestingHelper.errorinsertionDirection, time,"Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
						"ERROR_MEASURED", "0", ServiceTestingHelper.errorinsertionDirection,  time,"Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
						"ERROR_EXPECTED_TX", expectedErrorcount,ServiceTestingHelper.errorinsertionDirection, time,"Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
						"ERROR_MEASURED_TX", "0", ServiceTestingHelper.errorinsertionDirection,  time,"Fail");

			}

			else if (("Rx").equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {

				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
						"ERROR_EXPECTED", expectedErrorcount,ServiceTestingHelper.errorinsertionDirection, time,"Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
						"ERROR_MEASURED", "0", ServiceTestingHelper.errorinsertionDirection, time,"Fail");
			} else if (("Tx").equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {

				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
						"ERROR_EXPECTED_TX", expectedErrorcount,ServiceTestingHelper.errorinsertionDirection, time,"Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
						"ERROR_MEASURED_TX", "0", ServiceTestingHelper.errorinsertionDirection, time,"Fail");
			}
			// Job state is updated only after all failure rows for this poll have been inserted.
			stValidator.updateJOB(req);

		}

		// Values received and not negative: record expected and measured errors.
		else if ((commandInput != null)
				&& (ServiceTestingHelper.parseToLongIfNotEmpty(bbeNeRx) >= 0
						|| ServiceTestingHelper.parseToLongIfNotEmpty(bbeNeTx) >= 0) && tpId != 0) {
			// Reached when at least one count is present and parses to a value of zero or more.
			// The row layout depends on whether a threshold flag was set.
			stValidator.addUAL(this);

			logger.debug("Inside EthernetIdleMeasRetACmd Diff for Test ID = {}, bbeNeRx = {},  bbeNeTx = {}",
					req.getTestId(), bbeNeRx, bbeNeTx);
			
			// No flag set, so rows carry "Pass". With global direction Both, UnidirectionalAZ
			// writes only the _TX pair and UnidirectionalZA only the Rx pair; other directions
			// write both pairs. With Rx, UnidirectionalAZ writes nothing, and with Tx,
			// UnidirectionalZA writes nothing.
			if ((errorExceedsonRx != true) && (errorExceedsonTx != true) &&
					(errorExceedsonRxLess != true) && (errorExceedsonTxLess != true)) {
				if (("Both").equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
					if (req.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_EXPECTED_TX", expectedErrorcount,
								ServiceTestingHelper.errorinsertionDirection, time,result);
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_MEASURED_TX", bbeNeTx, ServiceTestingHelper.errorinsertionDirection,
								time,result);
					} else if (req.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_EXPECTED", expectedErrorcount,
								ServiceTestingHelper.errorinsertionDirection, time,result);
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_MEASURED", bbeNeRx, ServiceTestingHelper.errorinsertionDirection,
								time,result);
					} else {
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_EXPECTED_TX", expectedErrorcount,
								ServiceTestingHelper.errorinsertionDirection, time,result);
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_MEASURED_TX", bbeNeTx, ServiceTestingHelper.errorinsertionDirection,
								time,result);
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_EXPECTED", expectedErrorcount,
								ServiceTestingHelper.errorinsertionDirection, time,result);
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_MEASURED", bbeNeRx, ServiceTestingHelper.errorinsertionDirection,
								time,result);
					}
				}

				else if (("Rx").equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {

					if (!(req.getTestDirection().equalsIgnoreCase("UnidirectionalAZ"))) {
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_EXPECTED", expectedErrorcount,
								ServiceTestingHelper.errorinsertionDirection, time,result);
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_MEASURED", bbeNeRx, ServiceTestingHelper.errorinsertionDirection,
								time,result);
					}

				}

				else if (("Tx").equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {

					if (!(req.getTestDirection().equalsIgnoreCase("UnidirectionalZA"))) {
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_EXPECTED_TX", expectedErrorcount,
								ServiceTestingHelper.errorinsertionDirection, time,result);
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_MEASURED_TX", bbeNeTx, ServiceTestingHelper.errorinsertionDirection,
								time,result);
					}

				}
			} else {
				// Same row layout as the passing branch, but every row is marked Fail because one
				// threshold flag was set.
				result = "Fail";
				if (("Both").equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
					if (req.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_EXPECTED_TX", expectedErrorcount,
								ServiceTestingHelper.errorinsertionDirection, time,result);
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_MEASURED_TX", bbeNeTx, ServiceTestingHelper.errorinsertionDirection,
								time,result);
					} else if (req.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_EXPECTED", expectedErrorcount,
								ServiceTestingHelper.errorinsertionDirection, time,result);
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_MEASURED", bbeNeRx, ServiceTestingHelper.errorinsertionDirection,
								time,result);
					} else {
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_EXPECTED_TX", expectedErrorcount,
								ServiceTestingHelper.errorinsertionDirection, time,result);
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_MEASURED_TX", bbeNeTx, ServiceTestingHelper.errorinsertionDirection,
								time,result);
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_EXPECTED", expectedErrorcount,
								ServiceTestingHelper.errorinsertionDirection, time,result);
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_MEASURED", bbeNeRx, ServiceTestingHelper.errorinsertionDirection,
								time,result);
					}
				}

				else if (("Rx").equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {

					if (!(req.getTestDirection().equalsIgnoreCase("UnidirectionalAZ"))) {
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_EXPECTED", expectedErrorcount,
								ServiceTestingHelper.errorinsertionDirection, time,result);
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_MEASURED", bbeNeRx, ServiceTestingHelper.errorinsertionDirection,
								time,result);
					}

				}

				else if (("Tx").equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {

					if (!(req.getTestDirection().equalsIgnoreCase("UnidirectionalZA"))) {
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_EXPECTED_TX", expectedErrorcount,
								ServiceTestingHelper.errorinsertionDirection, time,result);
						stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
								"ERROR_MEASURED_TX", bbeNeTx, ServiceTestingHelper.errorinsertionDirection,
								time,result);
					}

				}
			}
			// The end time is stamped on the last poll of an ETHERNETIDLE test. It is also stamped
			// whenever TESTSTATUS is MAINTENANCE, whatever the count.
			String testType = commandInput.getSupportedTestSignal();
			 logger.debug("EthernetIdleInsertErrorRetrieveACmd Testtype ={}",testType);
			 
			if ((((commandInput.getEthernetIdleErrorAEndCmdCount().intValue() == ethErrorMaxRetries) && testType != null)
					&& testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) || (stHelper.getConnectionParameterValue(req.getConnectId(),"TESTSTATUS")).equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)) {

				logger.debug("TestId {}  and retries {}", req.getTestId(), ethErrorMaxRetries);

				if (commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
						|| commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA"))
					stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorInsertionEndTimeZA",
							timeToString);
				else
					stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorInsertionEndTime",
							timeToString);

			}
			// Called on every poll that reaches this branch, whether or not this was the last
			// poll.
			stValidator.updateJOB(req);

		}

		// The base class handles the response after all test data for this poll has been written.
		return super.processResponse(response);
	}

    /**
     * Sets the command delay and timeout from the helper's static settings; the timeout cast drops
     * any fractional part. It then raises the expected count by the signal-rate step. On the first
     * poll, with count 0, it also marks the measurement INPROGRESS and writes the start time, with
     * INPROGRESS as a placeholder end time. Example for 400GbE: the first call turns 0 into 4, and
     * the next call turns 4 into 8.
     */
    @Override
    protected Object preExecutionProcess() {
    	 
    	String testType = commandInput.getSupportedTestSignal();
		 logger.debug("EthernetIdleInsertErrorRetrieveACmd Testtype = {}",testType);
         logger.debug("EthernetIdleInsertErrorRetrieveACmd::preExecutionProcess:: CommandCount: {}", commandInput.getEthernetIdleErrorAEndCmdCount());
         getCommandConfig().delay = ServiceTestingHelper.errorInterval;
         getCommandConfig().timeout = (int) ServiceTestingHelper.errorMeasurementFrequency;
         logger.debug("EthernetIdleInsertErrorRetrieveACmd ::preExecutionProcess : {}",getCommandConfig().timeout);
         
			
		if (commandInput != null && commandInput.getConnectId() != 0) {
			Long count = commandInput.getEthernetIdleErrorAEndCmdCount();
			String signalType = commandInput.getSignalType();
			// Auto-unboxes the Long, so a count of 0 picks the first-poll path.
			if (count == 0) {
				// First occurrence
				logger.debug("Updating BBE measurement field to INPROGRESS");

				Timestamp time = stHelper.getCurrentTime();
				String timeString = stHelper.timeInString(time);

				stHelper.updateEthErrorMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.INPROGRESS);


				// Same split as elsewhere: "UniDirectional" and "UnidirectionalZA" write the ZA
				// start and end columns, and all other directions write the plain columns.
				if (commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
						|| commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
					logger.debug("kdm inserting Uni case start and end time --> start a end {} ",
							commandInput.getSourceTPData().getPtpId());
					stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectionId(),
							"errorInsertionStartTimeZA", timeString);
					stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectionId(),
							"errorInsertionEndTimeZA", ServiceTestingHelper.INPROGRESS);

					logger.debug("kdm inserting Uni case start and end time --> end a end");
				} else {
					logger.debug("kdm inserting non Uni case start and end time --> else a end {} ",
							commandInput.getSourceTPData().getPtpId());

					stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectionId(),
							"errorInsertionStartTime", timeString);
					stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectionId(),
							"errorInsertionEndTime", ServiceTestingHelper.INPROGRESS);

				}

				// The step is 1 for 100GbE, 4 for 400GbE and 8 for 800GbE. Any other signal type
				// leaves the count unchanged, so the total never moves for such a type.
				if ("100GbE".equalsIgnoreCase(signalType)) {
					count = commandInput.getEthernetIdleErrorAEndCmdCount() + 1;

				} else if ("400GbE".equalsIgnoreCase(signalType)) {
					count = commandInput.getEthernetIdleErrorAEndCmdCount() + 4;
				} else if ("800GbE".equalsIgnoreCase(signalType)) {
					count = commandInput.getEthernetIdleErrorAEndCmdCount() + 8;
				}

				logger.debug("First occurrence for {}: expectedError={}", signalType, count);

			} else {
				// Later occurrences
				if ("100GbE".equalsIgnoreCase(signalType)) {
					count = commandInput.getEthernetIdleErrorAEndCmdCount() + 1;

				} else if ("400GbE".equalsIgnoreCase(signalType)) {
					count = commandInput.getEthernetIdleErrorAEndCmdCount() + 4;
				} else if ("800GbE".equalsIgnoreCase(signalType)) {
					count = commandInput.getEthernetIdleErrorAEndCmdCount() + 8;
				}

				logger.debug("Second occurrence for {}: expectedError={}", signalType, count);
			}

			// Stored back on the shared request, so processResponse for this same poll compares
			// the measured counts with the new total.
			commandInput.setEthernetIdleErrorAEndCmdCount(count);
			logger.debug("After preExecutionProcess: expectedError={}", count);

		}else {
			logger.warn("Invalid command input or connectId");
		} 
         
         
		
        
        return super.preExecutionProcess();
    }

    /**
     * Sets timedOut before anything else. From then on mayIProceedForDoWrite turns a proceed code
     * into a skip, and processFailedResponse writes nothing. The rows use the same direction
     * layout as processResponse, but both expected and measured values are "0" and every row is
     * marked Fail. The end time is then stamped, and the test is failed with the timeout message.
     */
    @Override
    protected List<Object> processTimeout(Object response) {
    	logger.debug("EthernetIdleInsertErrorRetrieveACmd: processTimeout");
		commandInput.setTimedOut(true);
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();

		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);
		if (("Both").equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {

			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
					"ERROR_EXPECTED", "0",ServiceTestingHelper.errorinsertionDirection, time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
					"ERROR_MEASURED", "0", ServiceTestingHelper.errorinsertionDirection,  time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
					"ERROR_EXPECTED_TX", "0",ServiceTestingHelper.errorinsertionDirection, time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
					"ERROR_MEASURED_TX", "0", ServiceTestingHelper.errorinsertionDirection,  time,"Fail");

		}

		else if (("Rx").equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {

			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
					"ERROR_EXPECTED", "0",ServiceTestingHelper.errorinsertionDirection, time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
					"ERROR_MEASURED", "0", ServiceTestingHelper.errorinsertionDirection, time,"Fail");
		} else if (("Tx").equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {

			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
					"ERROR_EXPECTED_TX", "0",ServiceTestingHelper.errorinsertionDirection, time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
					"ERROR_MEASURED_TX", "0", ServiceTestingHelper.errorinsertionDirection, time,"Fail");
		}

		if (commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
				|| commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA"))
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorInsertionEndTimeZA",
					timeToString);
		else
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorInsertionEndTime",
					timeToString);
		
		stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectionId(),ServiceTestingHelper.errorinsertionDirection,"errorInsertion",
				ServiceTestingHelper.TIMEOUT_MESSAGE_ERROR_INSERTION,req);
		
		
        return super.processTimeout(response);
    }
    
    /**
     * Marks the request timed out even when no task exists. With an initial task, it creates a
     * timeout subtask under that task's handle, named "TimedOut:  " followed by the friendly name,
     * then records the timeout message as the error reason and sets the state to S_TIMEOUT.
     */
    @Override
    public void processJobDetailsForTimerExpiry() {
        logger.debug( "EthernetIdleInsertErrorRetrieveACmd: processJobDetailsForTimerExpiry");
        commandInput.setTimedOut(true);
        if (  getInitialTaskInfo() == null ) {
            logger.error( "No pre-existing task, skipping creating jobinfo at expiry");
            return;
        }
        long taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();
        String prefix =  "TimedOut:  ";
        String friendlyName = getFriendlyName();
        commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix + friendlyName, commandStatusToString(2));
        commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_ERROR_INSERTION);
        JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
        commandJobUtil.updateTaskInfo(taskId, computedStatus, null );
    }
    
    
    /**
     * Writes results only when the request has not timed out, because the timeout paths have
     * already written theirs. It stamps the end time in the direction-dependent column and writes
     * "0" Fail rows laid out by the global insertion direction. It always hands the response to
     * the base class.
     */
    @Override
    public List<Object> processFailedResponse(Object response) {
    	logger.debug("EthernetIdleInsertErrorRetrieveACmd processFailedResponse");
	    if (!commandInput.isTimedOut()) {
		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();

		if (commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
				|| commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA"))
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorInsertionEndTimeZA",
					timeToString);
		else
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorInsertionEndTime",
					timeToString);

		if (("Both").equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {

			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
					"ERROR_EXPECTED", "0",ServiceTestingHelper.errorinsertionDirection, time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
					"ERROR_MEASURED", "0", ServiceTestingHelper.errorinsertionDirection, time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
					"ERROR_EXPECTED_TX", "0",ServiceTestingHelper.errorinsertionDirection, time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
					"ERROR_MEASURED_TX", "0", ServiceTestingHelper.errorinsertionDirection,  time,"Fail");

		}

		else if (("Rx").equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {

			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
					"ERROR_EXPECTED", "0",ServiceTestingHelper.errorinsertionDirection, time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
					"ERROR_MEASURED", "0", ServiceTestingHelper.errorinsertionDirection, time,"Fail");
		} else if (("Tx").equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {

			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
					"ERROR_EXPECTED_TX", "0",ServiceTestingHelper.errorinsertionDirection, time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(),
					"ERROR_MEASURED_TX", "0", ServiceTestingHelper.errorinsertionDirection, time,"Fail");
		}

	    }
    	logger.debug("EthernetIdleInsertErrorRetrieveACmd processFailedResponse ends");
    	return super.processFailedResponse(response);
    }
}
