package com.nokia.nfmt.event.servicetesting;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.ason.dao.CommonDb;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTesting;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTestingType;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.util.cmd.CommandJobUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("ServiceTestingHelper")
public class ServiceTestingHelper implements RequestCompletionCallback,ServiceTestingHelperInterface {
	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;
	@Autowired
	NCBrowserJdbcDao connBrowser;
	private CommonDb cdb = null;
	@Autowired
	CommandJobUtil commandJobUtil;
	@Autowired
	@Qualifier("connectionEventPublisher")
	ConnEventSubscriberPublisher subscriber;
	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory asonSessionFactory;

	private ServiceTestingRequestData commandInput;

	private static Logger logger = LoggerFactory.getLogger(ServiceTestingHelper.class);

	/**
	 * The status constants are the enums' toString values and are always compared ignoring case.
	 */
	public static final String INPROGRESS = Wdm_ServiceTesting.ST_INPROGRESS.toString();
	public static final String MAINTENANCE = Wdm_ServiceTesting.ST_MAINTENANCE.toString();
	public static final String FAILED = Wdm_ServiceTesting.ST_FAILED.toString();
	public static final String ETHERNETIDLE=Wdm_ServiceTestingType.Wdm_ServiceTestingType_EthernetIdle.toString();
	public static final String PSSPRBS=Wdm_ServiceTestingType.Wdm_ServiceTestingType_PSSPRBS.toString();
	/**
	 * Public, static and mutable, so any change applies to every caller that passes it as a
	 * direction.
	 */
	public static String bbeDirection = "Rx";

	/**
	 * Writes one result column for a test signal, chosen by paramName. Names not listed are
	 * ignored, and a zero testId or connectionId skips the write. The connection event is
	 * published in every case. A null id fails on unboxing and a null paramName fails in the
	 * switch.
	 */
	@Override
	public void updateTestSignalResult(Long testId, Long connectionId, String paramName, String paramValue) {

		if (testId != 0 && connectionId != 0) {
			logger.debug("ServiceTestingHelper :: update test signal result with paramname = {} paramValue = {}", paramName, paramValue);
			Map<String, Object> input = new HashMap<>();
			input.put("testId", testId);
			input.put("connectionid", connectionId);
			switch (paramName) {
			case "testStatus":
				input.put("testStatus", paramValue);
				connBrowser.updateTestSignalStatus(input);
				break;
			case "failureReason":
				input.put("failureReason", paramValue);
				connBrowser.updateTestSignalFailureReason(input);
				break;
			case "berStatus":
				input.put("berStatus", paramValue);
				connBrowser.updateTestSignalBERStatus(input);
				break;
			case "prbsAZStartTime":
				input.put("prbsAZStartTime", paramValue);
				connBrowser.updateTestSignalPRBSAZStartTime(input);
				break;
			case "prbsAZEndTime":
				input.put("prbsAZEndTime", paramValue);
				connBrowser.updateTestSignalPRBSAZEndTime(input);
				break;
			case "prbsZAStartTime":
				input.put("prbsZAStartTime", paramValue);
				connBrowser.updateTestSignalPRBSZAStartTime(input);
				break;
			case "prbsZAEndTime":
				input.put("prbsZAEndTime", paramValue);
				connBrowser.updateTestSignalPRBSZAEndTime(input);
				break;
			case "latencyStartTime":
				input.put("latencyStartTime", paramValue);
				connBrowser.updateTestSignalLatencyStartTime(input);
				break;
			case "latencyEndTime":
				input.put("latencyEndTime", paramValue);
				connBrowser.updateTestSignalLatencyEndTime(input);
				break;
			case "bbeStatus":
				input.put("bbeStatus", paramValue);
				connBrowser.updateTestSignalBBEStatus(input);
				break;
			case "bbeStartTime":
				input.put("bbeStartTime",paramValue);
				connBrowser.updateTestSignalEthernetIdleBBEStartTime(input);break;
			case "bbeEndTime":
				input.put("bbeEndTime",paramValue);
				connBrowser.updateTestSignalEthernetIdleBBEEndTime(input);break;
			default:
				break;

			}
		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * Same contract as updateTestSignalResult, but for service test results. The connection id is
	 * also passed as "applicableconnid". Unlisted names and zero ids skip the write but still
	 * publish the event.
	 */
	@Override
	public void updateServiceTestResult(Long testId, Long connectionId, String paramName, String paramValue) {

		if (testId != 0 && connectionId != 0) {
			logger.debug("updateServiceTestResult :: update service test result with paramname = {} paramValue = {}", paramName, paramValue);
			Map<String, Object> input = new HashMap<>();
			input.put("testId", testId);
			input.put("connectionid", connectionId);
			input.put("applicableconnid", connectionId);
			switch (paramName) {
			case "testStatus":
				input.put("testStatus", paramValue);
				connBrowser.updateServiceTestStatus(input);
				break;
			case "failureReason":
				input.put("failureReason", paramValue);
				connBrowser.updateServiceTestFailureReason(input);
				break;
			case "berStatus":
				input.put("berStatus", paramValue);
				connBrowser.updateServiceTestBERStatus(input);
				break;
			case "prbsAZStartTime":
				input.put("prbsAZStartTime", paramValue);
				connBrowser.updateServiceTestPRBSAZStartTime(input);
				break;
			case "prbsAZEndTime":
				input.put("prbsAZEndTime", paramValue);
				connBrowser.updateServiceTestPRBSAZEndTime(input);
				break;
			case "prbsZAStartTime":
				input.put("prbsZAStartTime", paramValue);
				connBrowser.updateServiceTestPRBSZAStartTime(input);
				break;
			case "prbsZAEndTime":
				input.put("prbsZAEndTime", paramValue);
				connBrowser.updateServiceTestPRBSZAEndTime(input);
				break;
			case "latencyStartTime":
				input.put("latencyStartTime", paramValue);
				connBrowser.updateServiceTestLatencyStartTime(input);
				break;
			case "latencyEndTime":
				input.put("latencyEndTime", paramValue);
				connBrowser.updateServiceTestLatencyEndTime(input);
				break;
			case "bbeStatus":
				input.put("bbeStatus", paramValue);
				connBrowser.updateServiceTestBBEStatus(input);
				break;
			case "bbeStartTime":
				input.put("bbeStartTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleBBEStartTime(input);
				break;
			case "bbeEndTime":
				input.put("bbeEndTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleBBEEndTime(input);
				break;
			case "uasStatus":
				input.put("uasStatus",paramValue);
				connBrowser.updateServiceTestUASStatus(input);
				break;
			case "uasStartTime":
				input.put("uasStartTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleUASStartTime(input);
				break;
			case "uasEndTime":
				input.put("uasEndTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleUASEndTime(input);
				break;
			case "cvPcsStatus":
				input.put("cvPcsStatus",paramValue);
				connBrowser.updateServiceTestCVPCSStatus(input);
				break;
			case "cvPcsStartTime":
				input.put("cvPcsStartTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleCVPCSStartTime(input);
				break;
			case "cvPcsEndTime":
				input.put("cvPcsEndTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleCVPCSEndTime(input);
				break;
			case "fecUcbStatus":
				input.put("fecUcbStatus",paramValue);
				connBrowser.updateServiceTestFecUcbStatus(input);
				break;
			case "fecUcbStartTime":
				input.put("fecUcbStartTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleFECUCBStartTime(input);
				break;
			case "fecUcbEndTime":
				input.put("fecUcbEndTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleFECUCBEndTime(input);
				break;
			case "qmarginStatus":
				input.put("qmarginStatus",paramValue);
				connBrowser.updateServiceTestQMarginStatus(input);
				break;
			case "qMarginStartTime":
				input.put("qMarginStartTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleQMarginStartTime(input);
				break;
			case "qMarginEndTime":
				input.put("qMarginEndTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleQMarginEndTime(input);
				break;
			case "lock_status":
				input.put("lock_status",paramValue);
				connBrowser.updateServiceTestEthernetIdleLockStatus(input);
				break;
			case "PRBS_STARTTIME":
				input.put("PRBS_STARTTIME",paramValue);
				connBrowser.updateServiceTestPRBSStartTime(input);
				break;
			case "PRBS_ENDTIME":
				input.put("PRBS_ENDTIME",paramValue);
				connBrowser.updateServiceTestPRBSEndTime(input);
				break;
			case "errorCountResult":
				input.put("errorCountResult",paramValue);
				connBrowser.updateServiceTestErrorinsertionstatus(input);
				break;
			case "errorInsertionStartTime":
				input.put("errorInsertionStartTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleErrorinsertionStartTime(input);
				break;
			case "errorInsertionEndTime":
				input.put("errorInsertionEndTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleErrorinsertionEndTime(input);
				break;
			case "errorInsertionStartTimeAZ":
				input.put("errorInsertionStartTimeAZ",paramValue);
				connBrowser.updateServiceTestEthernetIdleErrorinsertionStartTimeAZ(input);
				break;
			case "errorInsertionEndTimeAZ":
				input.put("errorInsertionEndTimeAZ",paramValue);
				connBrowser.updateServiceTestEthernetIdleErrorinsertionEndTimeAZ(input);
				break;
			case "errorInsertionStartTimeZA":
				input.put("errorInsertionStartTimeZA",paramValue);
				connBrowser.updateServiceTestEthernetIdleErrorinsertionStartTimeZA(input);
				break;
			case "errorInsertionEndTimeZA":
				input.put("errorInsertionEndTimeZA",paramValue);
				connBrowser.updateServiceTestEthernetIdleErrorinsertionEndTimeZA(input);
				break;
			default:
				break;
			}

		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * Method to check whether the connection has entries in the locked table
	 * 
	 * @param conn
	 * @return true if the connection has a locked entry
	 */
	@Override
	public boolean checkWhetherConnHasLockedEntry(Long conn) {
		logger.debug("Entered checkWhetherConnHasLockedEntry with conn:{}", conn);
		boolean retVal = false;
		try {
			// A null conn fails on unboxing inside the try and ends up as false. Non-positive ids
			// return false without a query, and any query exception also yields false.
			if (conn > 0) {
				retVal = connBrowser.checkWhetherConnHasLockedEntry(conn);
			}
		} catch (Exception e) {
			logger.error("Exception in checkWhetherConnHasLockedEntry:", e);
			return retVal;
		}
		logger.debug("Exiting checkWhetherConnHasLockedEntry with conn:{}, retVal:{}", conn, retVal);
		return retVal;
	}

	/**
	 * If CommonDb cannot be built, the error is only logged and cdb keeps its previous value.
	 */
	private void initCommonDb() {
		logger.debug("ServiceTestingHelper : Inside initCommonDb ");
		try {
			cdb = new CommonDb(asonSessionFactory);
		} catch (Exception e) {
			logger.error("ServiceTestingHelper: Error during  initdb ");
		}
	}

	/**
	 * Converts the local wall-clock time back to an instant in the system zone. In a
	 * daylight-saving overlap, atZone picks the earlier offset.
	 */
	public Timestamp getCurrentTime() {
		LocalDateTime time = LocalDateTime.now();
		ZoneId zoneId = ZoneId.systemDefault();
		ZonedDateTime date = time.atZone(zoneId);
		Timestamp timestamp = Timestamp.from(date.toInstant());
		logger.debug("time is :: {}", timestamp);
		return timestamp;

	}

	public String timeInString(Timestamp time){
		// Uses a 12-hour clock with an AM/PM marker in the default locale and zone; for example,
		// 14:05:09 prints as 02:05:09 PM. A new formatter is built per call because
		// SimpleDateFormat is not thread-safe.
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
		String dateInString = formatter.format(time);
		logger.debug("Date in String is : {}", dateInString);
		return dateInString;
	}

	@Override
	public void requestCompleted(CmdRequest request, CmdRequestCallingContext ctx) {
		logger.debug("Service Testing request is completed : ");
		// Only execution status 3 is handled here; it is reported to the job as a duplicate start
		// ("already initiated"). The request's object must be a ServiceTestingRequestData,
		// otherwise nothing is updated.
		if (request != null && request.getExecutionStatus() == 3) {
			String errorReason = "Service Testing is already initiated on the connection";
			String taskDetail = "Service Testing validation";
			ServiceTestingRequestData stReqData = null;
			if (request.getObjectActedUpon() instanceof ServiceTestingRequestData) {
				stReqData = (ServiceTestingRequestData) request.getObjectActedUpon();
			}
			if (stReqData != null) {
				NetworkConnection netConn = otnConnBrowser.getNetworkConnectionById(stReqData.getConnectId());
				// The task record is created as completed and then moved to failed. After that the
				// task is marked FAILURE and the whole job ABORTED, in that order, using the
				// ordinals of those enums.
				TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(stReqData.getJobHandle(), JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
						JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, netConn.getName(), taskDetail, errorReason);
				commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetail);
				commandJobUtil.updateTaskWithStatus(stReqData.getJobHandle(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
				commandJobUtil.updateJobWithStatus(stReqData.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
				logger.debug("Updated job for conn {}", netConn.getName());
			}
		}
	}

	@Override
	public void handlePostCompletion(CmdRequestCallingContext ctx) {
		logger.debug("Handle on completion of Request");

	}

	/**
	 * Returns 2 to skip when the stored test status is MAINTENANCE or FAILED, or when the abort
	 * flag is "true" (only checked if a status exists). Returns 0 otherwise; -1 is never returned.
	 * commandInput is an instance field, so a non-ServiceTestingRequestData argument reuses the
	 * request from the previous call.
	 */
	public int skipCommand(OtnObject commandMadeFor) {
		int shouldSkip = -1;
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) commandMadeFor;
		}
		logger.debug("ConnectionId ={}", commandInput.getConnectId());
		String latencyCommand = commandInput.getTestType();
		logger.debug("latencyCommand ={}", latencyCommand);
		String testStatus = getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS");
		String testStatus_abort = getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS_ABORT");
		if (testStatus != null && (testStatus.equalsIgnoreCase(MAINTENANCE) || testStatus.equalsIgnoreCase(FAILED)
				|| ((testStatus_abort != null) && testStatus_abort.equalsIgnoreCase("true")))) {
			shouldSkip = 2;
		} else {
			shouldSkip = 0;
		}
		// First latency command of a custom test puts the test back in progress
		if (commandInput != null && latencyCommand != null
				&& latencyCommand.equalsIgnoreCase("LATENCY")) {
			// A custom test's first latency command (count 0) sets the status back to INPROGRESS
			// and forces 0. This overrides a 2 decided from an earlier MAINTENANCE or FAILED
			// status.
			if (commandInput.getLatencyCmdCount() == 0) {
				if (commandInput.isCustomServiceTesting()) {
					updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(), INPROGRESS);
					shouldSkip = 0;
				}
			}
		}
		logger.debug("shouldSkip ={}", shouldSkip);
		// testStatus was read before the latency reset above, so this check still sees the old
		// value.
		if(commandInput.isOPSBConnection())
		{
			if (testStatus != null && !testStatus.equalsIgnoreCase(INPROGRESS)) 
			{
				// check ODUj connection test status
				checkAndUpdateOPSBServiceInCaseofFailure(commandInput, testStatus);
			}
		}
		return shouldSkip;
	}

	/**
	 * Acts only while the connection from getConnectionId() is INPROGRESS. A MAINTENANCE result is
	 * recorded as a BBE threshold breach in the shared bbeDirection. A FAILED result marks the
	 * test FAILED first, then records the BBE failure if any, else the BER failure, else a generic
	 * OPSB failure reason.
	 */
	public void checkAndUpdateOPSBServiceInCaseofFailure(ServiceTestingRequestData commandInput, String testStatus)
	{
		logger.debug("Skip : Check for In Progress oduj {} ", commandInput.getConnectId());
		String serverConnTestStatus = getConnectionParameterValue(commandInput.getConnectionId(), "TESTSTATUS");
		if (serverConnTestStatus != null && serverConnTestStatus.equalsIgnoreCase(INPROGRESS)) {
			if(testStatus.equalsIgnoreCase(MAINTENANCE)){
				logger.debug("Updating the results oduj of OPSB to  MAINTENANCE" );
				updateTablesWhenBBEExceedsThreshold(commandInput.getTestId(), commandInput.getConnectId(),commandInput.getConnectionId(), bbeDirection);
			}
			if(testStatus.equalsIgnoreCase(FAILED))
			{
				logger.debug("Updating the results oduj of OPSB to FAIL" );
				String bbeMeasurementStatus=getConnectionParameterValue(commandInput.getConnectId(), "BBEMEASUREMENTRESULT");
				String berMeasurementStatus=getConnectionParameterValue(commandInput.getConnectId(), "BERMEASUREMENTRESULT");
			    
				// Status is set to FAILED before the per-measurement tables are updated, whichever
				// branch follows.
				updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(), FAILED);
					logger.debug("bbeMeasurementStatus {} ",bbeMeasurementStatus);
					// A BBE failure takes precedence; BER is only considered when the BBE result
					// is not FAILED.
					if(bbeMeasurementStatus!=null && bbeMeasurementStatus.equalsIgnoreCase(FAILED)){
						updateTablesWhenTestFails(commandInput.getTestId(), commandInput.getConnectId(),commandInput.getConnectionId(), bbeDirection, ETHERNETIDLE, "-",commandInput);
						updateTestSignalResult(commandInput.getTestId(), commandInput.getConnectId(), "bbeEndTime", timeInString(getCurrentTime()));
					}
					else if(berMeasurementStatus!=null && berMeasurementStatus.equalsIgnoreCase(FAILED)){
						updateTablesWhenTestFails(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getConnectionId(), "Both", PSSPRBS, "-",commandInput);
						updateTestSignalResult(commandInput.getTestId(), commandInput.getConnectId(),
								"PRBS_ENDTIME", timeInString(getCurrentTime()));
					}
					else{
						updateOLCState(commandInput.getConnectId(),commandInput.getConnectionId(),FAILED);
						updateTestSignalResult(commandInput.getTestId(), commandInput.getConnectId(),
								"latencyEndTime", "NA");
						updateTestSignalResult(commandInput.getTestId(), commandInput.getConnectId(),
								"failureReason", "Failed - One of the ODUj connection of OPSB has issue");
					}
			}

		}
	}
	
	/**
	 * Expects mantissa and exponent separated by an upper-case "E". For example, "1.5E-6" gives
	 * 1.5 × 10^-6 = 0.0000015. Input without "E", or with a lower-case "e", throws
	 * ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
	 */
	public double berValue(String ber)
	{
		logger.debug("PRBSMeasurementBitErrorAZCmd::Entering berValue::");
		double i;
		double j;

		String arrOfStr[] = ber.split("E");

		i = Double.parseDouble(arrOfStr[0]);
		j = Double.parseDouble(arrOfStr[1]);  
		double val = i * (Math.pow(10, j));  
		logger.debug("PRBSMeasurementBitErrorZACmd::Printing berValue::{}", val);
		return val;
	}

	/**
	 * The comparison is strict: a measured rate equal to the preference does not exceed it. Both
	 * strings must follow the berValue format.
	 */
	public boolean berExceedsThreshold(String sysprefBer,String biterrorrate) 
	{
		boolean berExceeds=false;
		double sysPrefBer =berValue(sysprefBer);
		double currBer=berValue(biterrorrate);
	
		if (currBer> sysPrefBer){
			berExceeds=true;
		}
		
		return berExceeds;
	}
	
	/**
	 * The comparison is strict: a difference equal to the preference does not exceed it. Null
	 * arguments fail on unboxing.
	 */
	public boolean bbeExceedsThreshold(Long sysprefBbe,Long diffBBE) {
		boolean bbeExceeds=false;
		if (diffBBE > sysprefBbe) {
			logger.debug("ServiceTestingHelper::bbeExceeds:: actualBBELong-refBBELong {}", diffBBE);
			bbeExceeds=true;
		}
		logger.debug("ServiceTestingHelper::bbeExceeds::{}", bbeExceeds);
		return bbeExceeds;
	}
	
	/**
	 * The comparison is strict: equal values do not exceed. Null arguments fail on unboxing.
	 */
	public boolean uasExceedsThreshold(Long sysprefUas,Long diffUas){
		boolean uasExceeds=false;
		if (diffUas > sysprefUas) {
			logger.debug("ServiceTestingHelper::uasExceeds:: actualUas-refUas {}", diffUas);
			uasExceeds=true;
		}
		logger.debug("ServiceTestingHelper::uas::{}", uasExceeds);
		return uasExceeds;
	}
	
	/**
	 * The comparison is strict: equal values do not exceed. Null arguments fail on unboxing.
	 */
	public boolean pcsExceedsThreshold(Long sysprefPcs,Long diffPcs){
		boolean pcsExceeds=false;
		if (diffPcs > sysprefPcs) {
			logger.debug("ServiceTestingHelper::pcsExceeds:: actualPcs-refPcs {}", diffPcs);
			pcsExceeds=true;
		}
		logger.debug("ServiceTestingHelper::pcs::{}", pcsExceeds);
		return pcsExceeds;
	}
}
