/*
 * Runs one retrieval step of an error-insertion test. Each run reads the ethernetTestRxNearEndBBE
 * counter from the response and compares the errors counted since a stored reference with the
 * number of retrievals made so far. processCommandBeforeStoring captures the request and picks the
 * adapter, mayIProceedForDoWrite decides whether to skip, preExecutionProcess sets timing and
 * bumps the retrieval counter, and processResponse records expected and measured rows, MAINTENANCE
 * flags, end times and the final success. The reference reading sits in a static map on
 * ServiceTestingHelper, keyed by test id, and is removed when the run closes. The timeout,
 * timer-expiry and failure handlers record failures through a timed-out flag on the request.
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
import com.nokia.nfmt.event.servicetesting.AEndPssPrbsErrorData;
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
 * Prototype scope gives every lookup of this bean its own instance, so the commandInput field and
 * its retrieval counter belong to a single command and are not shared between commands.
 */
@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSInsertErrorRetrieveACmd")
@Scope("prototype")
public class PSSPRBSInsertErrorRetrieveACmd extends AbstractCmd {

	private static Logger logger = LoggerFactory.getLogger(PSSPRBSInsertErrorRetrieveACmd.class);

	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil; 
	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;
	@Autowired
	NCBrowserJdbcDao connBrowser;

	/**
	 * Set by processCommandBeforeStoring and reassigned in processResponse. It stays null until
	 * then, and preExecutionProcess, processTimeout, processJobDetailsForTimerExpiry and
	 * processFailedResponse read it as already set, so processCommandBeforeStoring has to run
	 * first.
	 */
	private ServiceTestingRequestData commandInput = null;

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
	 * Only a ServiceTestingRequestData target fills commandInput and sets a target locator; any
	 * other object leaves both unset and only logs an error.
	 */
	@Override
	protected void processCommandBeforeStoring() {
		final OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}
		logger.debug("PSSPRBSInsertErrorRetrieveACmd:: Inside processCommandBeforeStoring{}",commandInput);
		if(commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("PSSPRBSInsertErrorRetrieveACmd :: before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);

	}

	/**
	 * Builds the adapter name from the source EML domain id, so an id of 5 gives "EML_5_SNA".
	 * additionalInfo is filled with an empty insertion-ordered map when it is null, so later code
	 * can add entries without a null check.
	 */
	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		final TargetLocatorInfo target = new TargetLocatorInfo();
		// setting up Adapter
		target.adapterName = String.format("%s", ("EML_" + req.getSourceEmlDomId()
				+ "_SNA"));

		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<String, Object>();
		}

		setTargetLocator(target);
		logger.debug("PSSPRBSInsertErrorRetrieveACmd :: Leaving saveNetworkCommandData");
	} 

	/**
	 * Starts from the helper's verdict and can only raise it to 2, the value the logs describe as
	 * skipping. Custom tests skip the Bidirectional "line to client" scope and the
	 * UnidirectionalAZ direction, and a request already marked timed out turns a 0 into 2. Any
	 * other starting value is returned unchanged.
	 */
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;
		final OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip =  stHelper.skipCommand(commandMadeFor);
		final ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		logger.debug("test isCustomSt:{}",commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}",commandInput.getTestDirection());
		logger.debug("test Scope:{}",commandInput.getTestScope());
		// Only custom service tests get these direction and scope checks; for other tests the
		// helper's result stands apart from the time-out rule below.
		if(commandInput.isCustomServiceTesting()){
			if(commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") && commandInput.getTestScope().equalsIgnoreCase("line to client")){
				logger.debug("Enters to skip since test scope is Line to client");
				shouldSkip =2;
			} else if(commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")){
				logger.debug("Enters to Skip A End retrieval Error since test Direction is Uni-AZ");
				shouldSkip =2;
			}

			if(shouldSkip == 2){
				logger.debug("pssprbsInsertError retrieve A end should skip is proceed by skipping");
			} else {
				logger.debug("pssprbsInsertError retrieve A end should proceed");
			}
		}
		logger.debug("A end ShouldSkip,timedout:{}{}",shouldSkip,commandInput.isTimedOut());
		// The timed-out flag is set by processTimeout and processJobDetailsForTimerExpiry, so once
		// the timer has fired later retrievals are skipped.
		if(shouldSkip==0 && commandInput.isTimedOut()){
			shouldSkip = 2;
		}
		return shouldSkip;
	}                                             

	/**
	 * Measures the errors counted since the stored reference and classifies them against the
	 * expected count. It then writes either a no-values failure or the expected/measured rows,
	 * closes the run on the last retry, and returns the superclass result.
	 */
	@Override
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	@ExtensionPoint
	public List<Object> processResponse(Object response) {

		logger.debug("PSSPRBSInsertErrorRetrieveACmd processResponse start- commandInput.getConnectionId()={}",commandInput.getConnectionId());
		final ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();


		// Each tuple's parent is treated as an immediate server connection of the tested
		// connection. Every parent is looked up by id, so the result is only used for the rate
		// filter and the log that follows.
		List<ParentChildTuple>  serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(req.getConnectId());

		List<Long>  validServerConnIds = new ArrayList<Long>();
		for (int i = 0; i < serverIdListAll.size(); i++)
		{
			ParentChildTuple  parentChildTuple = serverIdListAll.get(i);
			logger.debug("Inside PSSPRBSInsertErrorRetrieveACmd parent={} :: child{}", parentChildTuple.getParent(), parentChildTuple.getChild());

			Long serverConnId=serverIdListAll.get(i).getParent();
			NetworkConnection serverConn=otnConnBrowser.getNetworkConnectionById(serverConnId);
			if(serverConn.getConnRate()!= 20){// server connections of rate 20 are not collected
				validServerConnIds.add(serverConn.getId());
			}

		}
		logger.debug("Inside PSSPRBSInsertErrorRetrieveACmd validServerConnIds={}req:{}req.getRate():{}", validServerConnIds,req,req.getRate());
		final BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		final Map<String, Object> actualResp = cmdResp.getActualResponse();	
		// The counter arrives as a String in the response map and is null when the response lacks
		// the key, which selects the no-values branch further down.
		final String pssprbsNeRx = (String) actualResp.get("ethernetTestRxNearEndBBE");
		// The expected count is the retrieval counter that preExecutionProcess raised before this
		// run, so the first response expects 1 error and the third expects 3.
		String expectedErrorcount = String.valueOf(commandInput.getPssprbsErrorAEndCmdCount());
		logger.debug("expectedErrorcount:{}",expectedErrorcount);
		String result = "Pass";
		Timestamp time = this.stHelper.getCurrentTime();
		String timeToString = this.stHelper.timeInString(time);
		String pssprbsNeRxRef = "";

		logger.debug(
				"Inside EthernetIdleMeasRetACmd Map Ref for Test ID ={},getAENDPSSPRBSERRORMAP={}",
				req.getTestId(),
				ServiceTestingHelper.getAENDPSSPRBSERRORMAP());			

		// The reference reading is looked up by test id. When no entry exists, the reference stays
		// "" and is passed to parseToLongIfNotEmpty in that form.
		if (ServiceTestingHelper.getAENDPSSPRBSERRORMAP().containsKey(req.getTestId())) {
			logger.debug("Received Map Ref for Test ID = {} in the map", req.getTestId());
			final AEndPssPrbsErrorData AEndPssPrbsErrorData1 = ServiceTestingHelper.getAENDPSSPRBSERRORMAP().get(req.getTestId());
			pssprbsNeRxRef = AEndPssPrbsErrorData1.getpssPrbsNeRxRef();
			logger.debug("RetInitValue :{}", pssprbsNeRxRef);
		}
		// Measured errors are cumulative since the reference, not since the last retrieval.
		// Example: a reference of 7 and a reading of 10 give 3, which passes on the third
		// retrieval and exceeds on the second.
		long measurederrorRx=ServiceTestingHelper.parseToLongIfNotEmpty(pssprbsNeRx)-ServiceTestingHelper.parseToLongIfNotEmpty(pssprbsNeRxRef);
		logger.debug("measurederrorRx:{}",measurederrorRx);
		boolean  errorExceedsonRx=false;
		boolean  errorExceedsonRxLess=false;
		// The two flags cover opposite mismatches: more errors than expected, or fewer. At most
		// one of them can be true, and an exact match leaves both false, so the result stays
		// "Pass".
		if(measurederrorRx>commandInput.getPssprbsErrorAEndCmdCount()) {
			errorExceedsonRx = true;
		}

		else if(measurederrorRx < commandInput.getPssprbsErrorAEndCmdCount()){//fewer errors than expected also count as a failure
			logger.debug("measured Error Rx is less than Expected Error");
			errorExceedsonRxLess = true;
		}
		logger.debug("errorExceedsonRx?:{}",errorExceedsonRx);
		// The entry is written back with the same reference, so later retrievals keep measuring
		// from the original baseline. If no entry existed, this creates one holding "".
		ServiceTestingHelper.getAENDPSSPRBSERRORMAP().put(req.getTestId(), new AEndPssPrbsErrorData(
				pssprbsNeRxRef));
		logger.debug("Map Size,data:{}{}",ServiceTestingHelper.getAENDPSSPRBSERRORMAP().size(),ServiceTestingHelper.getAENDPSSPRBSERRORMAP().get(req.getTestId()).getpssPrbsNeRxRef());

		// Either mismatch stores MAINTENANCE as the connection's errorCountResult parameter, and
		// that value blocks the SUCCESS update on the final retry below.
		if(errorExceedsonRx || errorExceedsonRxLess){//test is failed
			//update connectionparam as "MAINTENANCE" into ConnectionParam Table

			if(errorExceedsonRx){
				result="Fail";

				// Only the over-count case sets result to "Fail" here; the under-count case gets
				// "Fail" later, in the measured-rows branch.
				this.stHelper.updateTablesWhenEthernetidleErrorinsertionExceedsThreshold(req.getTestId(), req.getConnectId(), req.getConnectId(),ServiceTestingHelper.errorinsertionDirection, req, "ERRORINSERTION");
				final Map<String, Object> input1 = new HashMap<String, Object>();
				input1.put("connectionid", commandInput.getConnectId());
				input1.put("paramName","errorCountResult" );
				input1.put("paramValue",ServiceTestingHelper.MAINTENANCE);
				connBrowser.insertOrUpdateConnectionParamOfNC(input1);

			}
			if(errorExceedsonRxLess){
				this.stHelper.updateTablesWhenEthernetidleErrorinsertionExceedsThresholdLess(req.getTestId(), req.getConnectId(), req.getConnectionId(),ServiceTestingHelper.errorinsertionDirection, req,"ERRORINSERTION");
				final Map<String, Object> input1 = new HashMap<String, Object>();
				input1.put("connectionid", commandInput.getConnectId());
				input1.put("paramName","errorCountResult" );
				input1.put("paramValue",ServiceTestingHelper.MAINTENANCE);
				connBrowser.insertOrUpdateConnectionParamOfNC(input1);
			}


		}
		final OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}


		// A source TP id of 0 prevents both result branches below, so no expected/measured rows
		// are written and updateJOB is not called from this method.
		long tpId = req.getSourceTPData().getTpId();
		logger.debug("PSSPRBSInsertErrorRetrieveACmd :: cmdCount= {},maxRetryCount={}",commandInput.getPssprbsErrorAEndCmdCount(),ServiceTestingHelper.errorinsertionMaxRetries);
		// Success is read from the stored errorCountResult parameter rather than from this run's
		// flags, so a MAINTENANCE value written by any earlier retrieval, or just above, still
		// stops the SUCCESS update.
		if(commandInput.getConnectId() != 0L){
			String pssprbserrorStatus = this.stHelper.getConnectionParameterValue(req.getConnectId(),"errorCountResult");
			String testType=commandInput.getSupportedTestSignal();
			logger.debug("PSSPRBSInsertErrorRetrieveACmd Testtype ={}",testType);
			if(pssprbserrorStatus != null)
			{
				if(testType != null &&
						testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS))
				{
					// The run is closed as a success only on the final retry, and only if no
					// step has stored FAILED or MAINTENANCE as the status.
					if(commandInput.getPssprbsErrorAEndCmdCount().intValue() == ServiceTestingHelper.errorinsertionMaxRetries)
					{
						logger.debug("update the error measurement field to success");
						if(!pssprbserrorStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED)
								&& !pssprbserrorStatus.equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)){
							this.stHelper.updateEthErrorMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.SUCCESS);
							this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorCountResult", ServiceTestingHelper.SUCCESS);

							// The direction picks the column: "UniDirectional" and
							// "UnidirectionalZA" use the ZA end-time column, and every other
							// value, UnidirectionalAZ included, uses errorInsertionEndTime. The
							// other methods split directions the same way.
							if(commandInput.getTestDirection().equalsIgnoreCase("UniDirectional") || commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")){
								this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorInsertionEndTimeZA", timeToString);
							}else{
								this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorInsertionEndTime", timeToString);	
							}
						}
					}
				}
			}
		}
		
		// A missing counter closes the run as failed, with measured "0", whatever the retry count.
		// When the counter is present but below the reference (a reading of 4 against a reference
		// of 10 gives -6), the earlier under-count branch has already stored MAINTENANCE, but
		// neither branch here runs.
		if(commandInput!=null && pssprbsNeRx==null && tpId !=0){
			this.stHelper.updateTablesWhenNENotSendingValuesOfErrorInsertion(req.getTestId(),req.getConnectId(),req.getConnectionId());
			stValidator.addUAL(this);
			logger.debug("Error values are not received in the RESP");
			if(commandInput.getTestDirection().equalsIgnoreCase("UniDirectional") || commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")){
				this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorInsertionEndTimeZA", timeToString);
			}else{
				this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorInsertionEndTime", timeToString);	
			}
			// Rows are written only when the configured direction is "Both" or "Rx"; any other
			// value still gets the end time, the map removal and the job update.
			if("Both".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)){
				this.stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(), req.getSourceTPData().getTpId(),"ERROR_EXPECTED",expectedErrorcount,ServiceTestingHelper.errorinsertionDirection, time,"Fail");
				this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourceTPData().getTpId(),"ERROR_MEASURED", "0",ServiceTestingHelper.errorinsertionDirection, time,"Fail");

			} else if("Rx".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection) ){
				this.stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(), req.getSourceTPData().getTpId(),"ERROR_EXPECTED",expectedErrorcount,ServiceTestingHelper.errorinsertionDirection, time,"Fail");
				this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourceTPData().getTpId(),"ERROR_MEASURED", "0",ServiceTestingHelper.errorinsertionDirection, time,"Fail");

			}
			// Removing the reference ends the run; a later retrieval for the same test id would
			// find no entry and start from "".
			ServiceTestingHelper.getAENDPSSPRBSERRORMAP()
			.remove(req.getTestId());
			logger.debug("Removing the key from map {} for expectedError {} and retries {}"
					, req.getTestId(), commandInput.getPssprbsErrorAEndCmdCount().intValue(), ServiceTestingHelper.errorinsertionMaxRetries);

			// The job update follows the result rows and the map removal.
			this.stValidator.updateJOB(req);	

		}else if(commandInput!=null && measurederrorRx>=0 && tpId != 0L)
		{

			// The UAL entry is added before the rows, as in the no-values branch.
			stValidator.addUAL(this);
			logger.debug(
					"Inside EthernetIdleMeasRetACmd Diff for Test ID = {},,measuredErroRx={}",
					req.getTestId(),measurederrorRx);

			logger.debug("enters here with expectederrorRx:{}",expectedErrorcount);
			logger.debug("enters here with String.valueOf(measurederrorRx):{}",String.valueOf(measurederrorRx));
			// Both arms write the same expected and measured rows. The only difference is the
			// result text, "Fail" on any mismatch and otherwise the "Pass" set at the start.
			if(errorExceedsonRx || errorExceedsonRxLess ){
				result="Fail";
				this.stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(), req.getSourceTPData().getTpId(),"ERROR_EXPECTED",expectedErrorcount,ServiceTestingHelper.errorinsertionDirection, time,result);
				this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourceTPData().getTpId(),"ERROR_MEASURED", String.valueOf(measurederrorRx),ServiceTestingHelper.errorinsertionDirection, time,result);
			}else{
				this.stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(), req.getSourceTPData().getTpId(),"ERROR_EXPECTED",expectedErrorcount,ServiceTestingHelper.errorinsertionDirection, time,result);
				this.stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourceTPData().getTpId(),"ERROR_MEASURED", String.valueOf(measurederrorRx),ServiceTestingHelper.errorinsertionDirection, time,result);
			}

			String testType=commandInput.getSupportedTestSignal();
			logger.debug("PSSPRBSInsertErrorRetrieveACmd Testtype ={}",testType);
			// Because && binds tighter than ||, this reads as (last retry AND the test signal is
			// PSSPRBS) OR a TESTSTATUS parameter of MAINTENANCE. The TESTSTATUS lookup runs only
			// when the first part is false, and either condition removes the reference and stamps
			// the end time.
			if(commandInput.getPssprbsErrorAEndCmdCount().intValue() == ServiceTestingHelper.errorinsertionMaxRetries && testType != null &&
					testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)
					|| (this.stHelper.getConnectionParameterValue(req.getConnectId(), "TESTSTATUS").equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)))
			{
				logger.debug("Removing the key from map {} for expectedError {} and retries {}"
						, req.getTestId(), commandInput.getPssprbsErrorAEndCmdCount().intValue(), ServiceTestingHelper.errorinsertionMaxRetries);
				ServiceTestingHelper.getAENDPSSPRBSERRORMAP()
				.remove(req.getTestId());

				if(commandInput.getTestDirection().equalsIgnoreCase("UniDirectional") || commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")){
					this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorInsertionEndTimeZA", timeToString);
				}else{
					this.stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorInsertionEndTime", timeToString);	
				}
			}

			// Unlike the no-values branch, this job update runs on every retrieval that reaches
			// this branch, not only on the last one.
			stValidator.updateJOB(req);	

		}
		return super.processResponse(response);
	}



	/**
	 * Runs before each send. The retrieval delay comes from errorInterval, and the timeout from
	 * errorMeasurementFrequency, cast to int. The first run (counter 0) marks the measurement
	 * INPROGRESS, stamps the start time and sets the end time to INPROGRESS. Every run then adds 1
	 * to the counter, so it equals the expected error count when processResponse reads it.
	 */
	@Override
	protected Object preExecutionProcess() {
		
		String testType=commandInput.getSupportedTestSignal();
		logger.debug("PSSPRBSInsertErrorRetrieveACmd Testtype ={}",testType);

		logger.debug("PSSPRBSInsertErrorRetrieveACmd::preExecutionProcess:: CommandCount: {}",
				commandInput.getPssprbsErrorAEndCmdCount());
		getCommandConfig().delay = ServiceTestingHelper.errorInterval;
		getCommandConfig().timeout = (int)ServiceTestingHelper.errorMeasurementFrequency;
		logger.debug("PSSPRBSInsertErrorRetrieveACmd ::preExecutionProcess :{}",getCommandConfig().timeout);
		logger.debug("PSSPRBSInsertErrorRetrieveACmd ::getPssprbsErrorAEndCmdCount : {} ",commandInput.getPssprbsErrorAEndCmdCount());
		// A connect id of 0 leaves the counter and the start time untouched, so the following
		// response compares against an unchanged expected count.
		if(commandInput!= null && commandInput.getConnectId() != 0L) {

			if (commandInput.getPssprbsErrorAEndCmdCount() == 0L) {

				logger.debug("update the bbe measurement field to inprogress");
				Timestamp time = stHelper.getCurrentTime();
				String timeString = stHelper.timeInString(time);
				stHelper.updateEthErrorMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.INPROGRESS);
				logger.debug("TestDirection:{}",commandInput.getTestDirection());

				// Start and end times go to the ZA columns for "UniDirectional" and
				// "UnidirectionalZA"; every other direction uses the unsuffixed columns.
				if(commandInput.getTestDirection().equalsIgnoreCase("UniDirectional") || commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")){
					logger.debug("enters for uni");
					stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "errorInsertionStartTimeZA", timeString);
					stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "errorInsertionEndTimeZA", ServiceTestingHelper.INPROGRESS);

				}else{
					logger.debug("enters for bi");
					stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "errorInsertionStartTime", timeString);
					stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "errorInsertionEndTime", ServiceTestingHelper.INPROGRESS);

				}
				commandInput.setPssprbsErrorAEndCmdCount(commandInput.getPssprbsErrorAEndCmdCount() + 1L);
			}else{
				logger.debug("PSSPRBSInsertErrorRetrieveACmd: preExecutionProcess before:" + commandInput.getPssprbsErrorAEndCmdCount());
				commandInput.setPssprbsErrorAEndCmdCount(commandInput.getPssprbsErrorAEndCmdCount() + 1L);
				logger.debug("PSSPRBSInsertErrorRetrieveACmd: preExecutionProcess after:" 	+ commandInput.getPssprbsErrorAEndCmdCount());
			}
		} else{
			logger.warn("Invalid command input or connectId");
			return super.preExecutionProcess();
		}
		return super.preExecutionProcess();
	} 

	/**
	 * Marks the request timed out, so mayIProceedForDoWrite skips later runs and
	 * processFailedResponse writes nothing. It then records expected and measured as "0" with
	 * result "Fail" for the "Both" or "Rx" directions, stamps the end time, and records the
	 * failure with the time-out message.
	 */
	@Override
	protected List<Object> processTimeout(Object response) {
		logger.debug("PSSPRBSInsertErrorRetrieveACmd: processTimeout");
		commandInput.setTimedOut(true);
		final ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);
		if ("Both".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)){

			stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(), req.getSourceTPData().getTpId(),"ERROR_EXPECTED","0",ServiceTestingHelper.errorinsertionDirection, time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourceTPData().getTpId(),"ERROR_MEASURED", "0",ServiceTestingHelper.errorinsertionDirection, time,"Fail");


		}else if ("Rx".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection) ){

			stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(), req.getSourceTPData().getTpId(),"ERROR_EXPECTED","0",ServiceTestingHelper.errorinsertionDirection, time,"Fail");
			stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourceTPData().getTpId(),"ERROR_MEASURED", "0",ServiceTestingHelper.errorinsertionDirection, time,"Fail");


		}

		if(commandInput.getTestDirection().equalsIgnoreCase("UniDirectional") || commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")){
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorInsertionEndTimeZA", timeToString);

		}else{
			stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorInsertionEndTime", timeToString);
		}	 
		stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectId(),ServiceTestingHelper.errorinsertionDirection, "errorInsertion", ServiceTestingHelper.TIMEOUT_MESSAGE_ERROR_INSERTION , req);

		return super.processTimeout(response);

	}

	/**
	 * Marks the request timed out even when no initial task exists. Otherwise it adds a S_TIMEOUT
	 * subtask under the initial task's handle, named with the "TimedOut:  " prefix, then sets the
	 * error reason and the task state to S_TIMEOUT.
	 */
	@Override
	public void processJobDetailsForTimerExpiry(){
		logger.debug("PSSPRBSInsertErrorRetrieveACmd: processJobDetailsForTimerExpiry");
		commandInput.setTimedOut(true);
		if(getInitialTaskInfo() == null) {
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}
		final long taskId = ((TaskInfo)getInitialTaskInfo()).getHandle();
		final String prefix = "TimedOut:  ";
		final String friendlyName = getFriendlyName();
		commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix+friendlyName, commandStatusToString(2));
		commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_ERROR_INSERTION);
		JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
		commandJobUtil.updateTaskInfo(taskId, computedStatus, null);
	}

	/**
	 * Records an end time and "0"/"0" Fail rows only when the request is not timed out, since
	 * processTimeout has already written the same rows and end time for a timed-out request. The
	 * superclass handling runs in both cases.
	 */
	@Override
	public List<Object> processFailedResponse(Object response) {
		logger.debug("PSSPRBSInsertErrorRetrieveACmd processFailedResponse");
		if(!commandInput.isTimedOut()){

			Timestamp time = stHelper.getCurrentTime();
			String timeToString = stHelper.timeInString(time);
			final ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
			if(commandInput.getTestDirection().equalsIgnoreCase("UniDirectional") || commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")){
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorInsertionEndTimeZA", timeToString);

			}else{
				stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "errorInsertionEndTime", timeToString);

			}
			if ("Both".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)){

				stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(), req.getSourceTPData().getTpId(),"ERROR_EXPECTED","0",ServiceTestingHelper.errorinsertionDirection, time,"Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourceTPData().getTpId(),"ERROR_MEASURED", "0",ServiceTestingHelper.errorinsertionDirection, time,"Fail");


			}else if ("Rx".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection) ){

				stHelper.insertServiceTestData(req.getTestId(),req.getConnectId(), req.getSourceTPData().getTpId(),"ERROR_EXPECTED","0",ServiceTestingHelper.errorinsertionDirection, time,"Fail");
				stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(),req.getSourceTPData().getTpId(),"ERROR_MEASURED", "0",ServiceTestingHelper.errorinsertionDirection, time,"Fail");


			}		

		}
		logger.debug("PSSPRBSInsertErrorRetrieveACmd processFailedResponse ends");
		return super.processFailedResponse(response);
	}



}
