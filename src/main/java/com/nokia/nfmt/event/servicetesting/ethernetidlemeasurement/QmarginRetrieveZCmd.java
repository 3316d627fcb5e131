/*
 * Polls a network element for Z-end Q-margin minimum, maximum and average values during a service
 * test and records each poll against the trail and termination point it belongs to. Before the
 * command is stored it takes its ServiceTestingRequestData input and targets an adapter named from
 * the sink EML domain id. mayIProceedForDoWrite then decides whether the poll runs, and
 * preExecutionProcess sets the polling delay and timeout and advances a poll count kept per test
 * type on the request. Responses, failures and timeouts are matched to a trail by finding their
 * request id among the values of the map from ServiceTestingHelper.getTrailIdReqMapForQmargin().
 * The matching key is split into trail and TP ids and then removed, and the poll counts decide
 * when the measurement is marked finished.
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

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.QmarginRetrieveZCmd")
@Scope("prototype")
public class QmarginRetrieveZCmd extends AbstractCmd {

	private static Logger logger = LoggerFactory.getLogger(QmarginRetrieveZCmd.class);
	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;
	@Autowired
	NCBrowserJdbcDao connBrowser;

	/**
	 * Set in processCommandBeforeStoring and re-read in processResponse. preExecutionProcess,
	 * processTimeout, processJobDetailsForTimerExpiry and processFailedResponse dereference it
	 * without a null check, so they rely on processCommandBeforeStoring having found a
	 * ServiceTestingRequestData.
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
	private ServiceTestingManager stMgr;

	/**
	 * Used only on timer expiry, to write the timeout entries in the job list.
	 */
	@Autowired
	@Qualifier("CommandJobUtil")
	public CommandJobUtil commandJobUtil;

	@Override
	protected void processCommandBeforeStoring() {
		// commandInput is set only when the object acted upon is a ServiceTestingRequestData, otherwise it stays as it was.
		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
		}
		logger.debug("QmarginRetrieveZCmd:: Inside processCommandBeforeStoring{}", commandInput);

		// With no request there is no sink EML domain id, so no target locator is set and the
		// method returns early.
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}

		logger.debug("QmarginRetrieveZCmd :: before saveNetworkCommandData");

		saveNetworkCommandData(commandInput);
	}

	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();

		// For a sink EML domain id of 12 the adapter name becomes EML_12_SNA, and formatting with
		// "%s" returns the concatenated string unchanged.
		target.adapterName = String.format("%s", "EML" + "_" + req.getSinkEmlDomId() + "_SNA");
		// additionalInfo gets an empty insertion-ordered map when it is unset, so the target
		// locator carries a map rather than null.
		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<>();
		}

		this.setTargetLocator(target);

		logger.debug("QmarginRetrieveZCmd :: Leaving saveNetworkCommandData");

	}

	/**
	 * Starts from the skip code returned by stHelper.skipCommand and only ever overrides it with
	 * 2, the code every branch here uses to skip. Example: skipCommand returns 0 for a custom test
	 * in direction UnidirectionalZA, and the result becomes 2.
	 */
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;
		//Object that carries the inputs or for which the command is to be executed
		OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip = this.stHelper.skipCommand(commandMadeFor);
		
		// Cast without an instanceof check, so the acted-upon object must be a
		// ServiceTestingRequestData here.
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();

		logger.debug("test isCustomSt:{}", commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}", commandInput.getTestDirection());
		logger.debug("test Scope:{}", commandInput.getTestScope());
		if(commandInput.isCustomServiceTesting()) {
			// The direction is compared case-insensitively. Setting 2 here does not end the
			// method: the Q-margin flag checks below still run, but they can only set 2 again.
			if(commandInput.getTestDirection().equalsIgnoreCase(stHelper.UnidirectionalZA)){
				logger.debug("Enters to Skip Z End since test Direction is Uni-AZ");
				shouldSkip = 2;
			}
			if (shouldSkip == 2){
				logger.debug("qmargin retrieve z end should skip is proceed by skipping");
			}else{
				logger.debug("qmargin retrieve z end should proceed");
			}
		}

		// A timed-out test is skipped here only when skipCommand returned 0; any other code from
		// skipCommand passes through this check unchanged.
		if(shouldSkip  == 0) {
			if(commandInput.isTimedOut()) {
				logger.debug("qmargin retrieve z end timedout");
				shouldSkip = 2;
			}

		}

		// Non-custom tests use the Q-margin flag that stHelper recorded at test start, while
		// custom tests use the flag on the request itself. Either flag being off forces 2.
		if(!commandInput.isCustomServiceTesting()) {
			if (!this.stHelper.isQMarginEnabledOnTestStart(commandInput)) {
				logger.debug("Skip QmarginRetrieveZCmd command");
				shouldSkip = 2;
			}
		}else {
			logger.debug("Enters into QmarginRetrieveZCmd with custom service:{}", commandInput.isQMarginEnabled());
			if(!commandInput.isQMarginEnabled()) {
				logger.debug("Skip QmarginRetrieveZCmd command");
				shouldSkip = 2;
			}
		}

		return shouldSkip;
	}

	@Override
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	@ExtensionPoint
	public List<Object> processResponse(Object response) {

		logger.debug("QmarginRetrieveZCmd processResponse start- commandInput.getConnectionId()={}", commandInput.getConnectId());
		ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();
		logger.debug("Inside QmarginRetrieveZCmd req:{},req.getRate():{}",req,req.getRate());
		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		String respId = cmdResp.getRequestId();
		logger.debug("respId:{}",respId);
		logger.debug("Inside QmarginRetrieveZCmd processResponse getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}", respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMapForQmargin());
		// Only responses whose request id is a value in the shared map are handled; any other
		// response goes straight to the superclass.
		if (ServiceTestingHelper.getTrailIdReqMapForQmargin().containsValue(respId)) {
			// Find the key of the entry whose value is the respId
			String key = ServiceTestingHelper.getTrailIdReqMapForQmargin().entrySet().stream()
					.filter(entry -> respId.equals(entry.getValue()))
					.map(Map.Entry::getKey)
					.findFirst()
					.orElse(null);
			if (key != null) {
				// Found the key for the respId
				logger.debug("Found the key for respId:{} ",key);
				// key carries the trail id and the tp id as its second and third "_" separated parts
				String[] splitter = key.split("_");
				// Example: a key of the form p_42_7 gives trail id 42 and TP id 7. A key with
				// fewer than three parts, or with non-numeric parts, throws here.
				Long trailId = Long.parseLong(splitter[1]);
				long tpId = Long.parseLong(splitter[2]);
				Map<String, Object> actualResp = cmdResp.getActualResponse();

				// The three values arrive as strings in the actual response map. Any of them may
				// be null, and a null selects the missing-values branch below.
				String qMarginMin =  (String) actualResp.get("serviceTestTunnelQmarginMin");
				String qMarginMax = (String) actualResp.get("serviceTestTunnelQmarginMax");
				String qMarginAvg = (String) actualResp.get("serviceTestTunnelQmarginAvg");
				// result stays Pass unless a TCA alarm is present while Q-margin was enabled at
				// test start. The received values are written with this result further down.
				String result = "Pass";
				Timestamp time = stHelper.getCurrentTime();
				String timeToString = stHelper.timeInString(time);
				logger.debug("Inside QmarginRetrieveZCmd Polling for Test ID = {}, qMarginMin = {},qMarginMax = {}, qMarginAvg = {}", req.getTestId(), qMarginMin, qMarginMax, qMarginAvg);

				// The user flag and the connection id are passed to stMgr.isTCAAlaramAvailable,
				// which reports whether a TCA alarm is present for this connection.
				Boolean isUser = req.getIsUser();

				boolean qMarginAlarms = this.stMgr.isTCAAlaramAvailable(req.getConnectionId(), isUser);

				logger.debug("TcaAlarmPresent?:{}", qMarginAlarms);
				String testType =	commandInput.getSupportedTestSignal();
				// Multiplication binds before the subtraction: with bbeMaxRetries 3 and 2 trails,
				// the limit is 3 * 2 - 1 = 5. Because preExecutionProcess has already incremented
				// the count for this poll, count - 1 >= 5 first matches the poll sent when the count
				// was 5.
				int qMaxRetries =  ServiceTestingHelper.bbeMaxRetries * (req.getTrailConnIdMap().size())-1;
				// Same formula using berMaxRetries, for PSSPRBS tests. Each limit is compared only
				// against the poll count of its own test type.
				int qMaxRetriesForPSSPRBS =  ServiceTestingHelper.berMaxRetries * (req.getTrailConnIdMap().size())-1;
				logger.debug("qMaxRetries: {}", qMaxRetries);

				// On failure every connection key in the trail map gets fecUcbStatus INCOMPLETE
				// and qmarginStatus FAILED. The trail taken from the key gets connection parameter
				// TESTSTATUSQMARGIN set to MAINTENANCE.
				if (qMarginAlarms &&  this.stHelper.isQMarginEnabledOnTestStart(commandInput)) {
					result = "Fail";
					this.stHelper.updateTablesWhenBBEExceedsThreshold(req.getTestId(), req.getConnectId(), trailId, ServiceTestingHelper.bbeDirection, req, "QMARGIN");
					Map<Long, List<TPData>> otsigTrailMap = commandInput.getTrailConnIdMap();
					Long otsigConnId = 0L;
					for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {
						otsigConnId = entry.getKey();
						stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "fecUcbStatus", ServiceTestingHelper.INCOMPLETE);
						stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "qmarginStatus", ServiceTestingHelper.FAILED);
					}
					Map<String, Object> input1 = new HashMap<String, Object>();
					input1.put("connectionid", trailId);
					input1.put("paramName", "TESTSTATUSQMARGIN");
					input1.put("paramValue", ServiceTestingHelper.MAINTENANCE);
					connBrowser.insertOrUpdateConnectionParamOfNC(input1);
				}

				// Re-reads the request into commandInput, so the counts checked below come from
				// the acted-upon object.
				OtnObject commandMadeFor = getObjectActedUpon();
				if (commandMadeFor instanceof ServiceTestingRequestData) {
					commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
				}
				logger.debug("QmarginRetrieveZCmd :: cmdCount= {}", commandInput.getqMargingZEndEthernetIdleCmdCount());
				// The measurement is marked SUCCESS only when all of these hold: the stored
				// QMARGINMEASUREMENTRESULT exists and is not FAILED, this is the last poll for the
				// test type, and no TCA alarm was found. A connect id of 0 skips this step.
				if (commandInput.getConnectId().longValue() != 0L) {
					String qMarginStatus = stHelper.getConnectionParameterValue(req.getConnectId(), "QMARGINMEASUREMENTRESULT");
					if (qMarginStatus != null && !qMarginStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED)
							&& ((commandInput.getqMargingZEndEthernetIdleCmdCount() - 1 >= qMaxRetries
							&& testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))
							|| (commandInput.getqMargingZEndPssPrbsCmdCount() - 1 >= qMaxRetriesForPSSPRBS
							&& testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)))
							&& !qMarginAlarms) {
						logger.debug("update the qmargin measurement field to success");
						this.stHelper.updateQmarginMeasurementResult(req.getConnectId(), ServiceTestingHelper.SUCCESS);
						stHelper.updateServiceTestResult(req.getTestId(), trailId, "qmarginStatus", ServiceTestingHelper.SUCCESS);
						stHelper.updateServiceTestResult(req.getTestId(), trailId, "qMarginEndTime", timeToString);
					}
				}
				// If any value is missing and the TP id is nonzero, zero values are stored with
				// Fail. The poll count for the test type is also raised again, on top of the
				// increment in preExecutionProcess, so the limit is reached sooner.
				if (commandInput != null && ((qMarginMin == null || qMarginMax == null || qMarginAvg == null) && tpId != 0)) {
					this.stHelper.updateTablesWhenNENotSendingValuesOfBBE(req.getTestId(), req.getConnectId(), trailId, "QMARGIN");

					stValidator.addUAL(this);
					logger.debug("q margin values are not received in the RESP");
					if(testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
						commandInput.setqMargingZEndEthernetIdleCmdCount(commandInput.getqMargingZEndEthernetIdleCmdCount() + 1);
					}
					if(testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
						commandInput.setqMargingZEndPssPrbsCmdCount(commandInput.getqMargingZEndPssPrbsCmdCount() + 1);
					}
					stHelper.updateServiceTestResult(req.getTestId(), trailId, "qMarginEndTime", timeToString);
					stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINZENDMAX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
					stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINZENDMIN", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
					stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINZENDAVG", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
					// In this branch the key is removed from the Z-end data map on every response
					// with missing values, not only on the last poll.
					ServiceTestingHelper.getQMarginEthernetIdleDataonZEnd().remove(key);
					logger.debug("Removing the key from testId {} for Count {} and retries {}", req.getTestId(), commandInput.getqMargingZEndEthernetIdleCmdCount(),qMaxRetries);
					stValidator.updateJOB(req);
				} else if (commandInput != null && ((ServiceTestingHelper.parseToLongIfNotEmpty(qMarginMin) >= 0) || (ServiceTestingHelper.parseToLongIfNotEmpty(qMarginMax) >= 0) || (ServiceTestingHelper.parseToLongIfNotEmpty(qMarginAvg) >= 0))
						&& tpId != 0) {
					stValidator.addUAL(this);
					logger.debug("Inside QmarginRetrieveZCmd Diff for Test ID = {}, qMarginMin = {}, qMarginMax ={}, qMarginAvg ={}", req.getTestId(), ServiceTestingHelper.parseToLongIfNotEmpty(qMarginMin), ServiceTestingHelper.parseToLongIfNotEmpty(qMarginMax), ServiceTestingHelper.parseToLongIfNotEmpty(qMarginAvg));
					stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINZENDMAX", stHelper.convertQMarginValues(ServiceTestingHelper.parseToLongIfNotEmpty(qMarginMax)), ServiceTestingHelper.bbeDirection, time, result);
					stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINZENDMIN", stHelper.convertQMarginValues(ServiceTestingHelper.parseToLongIfNotEmpty(qMarginMin)), ServiceTestingHelper.bbeDirection, time, result);
					stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINZENDAVG", stHelper.convertQMarginValues(ServiceTestingHelper.parseToLongIfNotEmpty(qMarginAvg)), ServiceTestingHelper.bbeDirection, time, result);
					
					logger.debug("getqMargingZEndEthernetIdleCmdCount value in QmarginRetrieveZcmd:{}",commandInput.getqMargingZEndEthernetIdleCmdCount());
					logger.debug("bbeMaxRetries in QmarginRetrieveZcmd:{}",ServiceTestingHelper.bbeMaxRetries);
					logger.debug("qMaxRetries in QmarginRetrieveZcmd:{}",qMaxRetries);
					// The Z-end data entry is removed and the end time written on the last poll of
					// the test type. The same happens earlier when the connection's TESTSTATUS
					// parameter is MAINTENANCE.
					if ((commandInput.getqMargingZEndEthernetIdleCmdCount() - 1 >= qMaxRetries
							&& testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) ||
							(commandInput.getqMargingZEndPssPrbsCmdCount() - 1 >= qMaxRetriesForPSSPRBS
									&& testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) || stHelper
							.getConnectionParameterValue(req.getConnectId(), "TESTSTATUS")
							.equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)) {
						ServiceTestingHelper.getQMarginEthernetIdleDataonZEnd().remove(key);
						logger.debug("Removing the key from testId {} for Count {} and retries {}", req.getTestId(), commandInput.getqMargingZEndEthernetIdleCmdCount(),qMaxRetries);
						stHelper.updateServiceTestResult(req.getTestId(), trailId, "qMarginEndTime", timeToString);

					}

					stValidator.updateJOB(req);
				}
				// The request-map entry is removed for every matched response, so a later response
				// with the same request id is not handled again.
				ServiceTestingHelper.getTrailIdReqMapForQmargin().remove(key);
				logger.debug("QmarginRetrieveZCmd :: processResponse key removed:{}, getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}", key, respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMapForQmargin());
			}
		}
		// Superclass processing runs whether or not the request id matched.
		return super.processResponse(response);
	}

	/**
	 * Runs before each poll: it sets the command delay and timeout for the test type, marks first
	 * polls in progress, and then raises the count. Example: for an ETHERNETIDLE test the first
	 * call sees count 0 and writes INPROGRESS markers for each trail. It leaves the count at 1, so
	 * processResponse for that poll sees count - 1 = 0.
	 */
	@Override
	protected Object preExecutionProcess() {

		String testType=	commandInput.getSupportedTestSignal();
		if(testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
			logger.debug("QmarginRetrieveZCmd::preExecutionProcess:: CommandCount: {}", commandInput.getqMargingZEndEthernetIdleCmdCount());
			// The delay comes from the BBE interval and the timeout from stHelper's BBE
			// measurement frequency cast to int; PSSPRBS uses the BER pair below. A test type
			// matching neither keeps the existing command config, and no count is advanced.
			this.getCommandConfig().delay  = ServiceTestingHelper.bbeInterval;
			this.getCommandConfig().timeout = (int) stHelper.getBBEMeasurementFrequency();
			logger.debug("QmarginRetrieveZCmd ::preExecutionProcess :{}", this.getCommandConfig().timeout);
			logger.debug("QmarginRetrieveZCmd ::getqMargingZEndEthernetIdleCmdCount : {} ", commandInput.getqMargingZEndEthernetIdleCmdCount());
		}
		if(testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
			logger.debug("QmarginRetrieveZCmd::preExecutionProcess:: CommandCount PSSPRBS: {}", commandInput.getqMargingZEndPssPrbsCmdCount());
			this.getCommandConfig().delay  = ServiceTestingHelper.berInterval;
			this.getCommandConfig().timeout = (int) stHelper.getBERMeasurementFrequency();
			logger.debug("QmarginRetrieveZCmd ::preExecutionProcess :{}", this.getCommandConfig().timeout);
			logger.debug("QmarginRetrieveZCmd ::getqMargingZEndPssPrbsCmdCount : {} ", commandInput.getqMargingZEndPssPrbsCmdCount());
		}

		ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();
		Map<Long, List<TPData>> connId = commandInput.getTrailConnIdMap();
		Long trailId = 0L;
		// With several trails, updateQmarginMeasurementResult writes INPROGRESS for the same
		// connect id once per trail. A trail key of 0 is skipped.
		for (Map.Entry<Long, List<TPData>> entry : connId.entrySet()) {
			trailId = entry.getKey();

			// && binds tighter than ||, so the test reads: first poll of an ETHERNETIDLE test, or
			// first poll of a PSSPRBS test.
			if (commandInput != null && trailId != 0 && (((commandInput.getqMargingZEndEthernetIdleCmdCount() == 0) && (testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))) || (commandInput.getqMargingZEndPssPrbsCmdCount() == 0) && (testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)))) {
				logger.debug("update the Zend qmargin measurement field to inprogress ");
				Timestamp time = stHelper.getCurrentTime();
				String timeString = stHelper.timeInString(time);
				this.stHelper.updateQmarginMeasurementResult(req.getConnectId(), ServiceTestingHelper.INPROGRESS);
				stHelper.updateServiceTestResult(commandInput.getTestId(),trailId,"qMarginStartTime",timeString); 
				stHelper.updateServiceTestResult(commandInput.getTestId(),trailId,"qMarginEndTime",ServiceTestingHelper.INPROGRESS);             
			}
		}
		// The count is raised only after the first-poll check above, so that check sees 0 on the
		// first poll.
		if (commandInput != null && (testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))) {
			commandInput.setqMargingZEndEthernetIdleCmdCount(commandInput.getqMargingZEndEthernetIdleCmdCount() + 1);
		}
		if (commandInput != null && (testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS))) {
			commandInput.setqMargingZEndPssPrbsCmdCount(commandInput.getqMargingZEndPssPrbsCmdCount() + 1);
		}

		return super.preExecutionProcess();
	}

	/**
	 * Sets the timed-out flag first. After that, mayIProceedForDoWrite returns 2 whenever
	 * skipCommand gives 0, and processFailedResponse records nothing. For a matched request id it
	 * stores zero Fail values and the end time, and reports the failure through
	 * updateTablesWhenTestFails with the Ethernet idle Q-margin timeout message. It then removes
	 * the map entry.
	 */
	@Override
	protected List<Object> processTimeout(Object response) {

		logger.debug("QmarginRetrieveZCmd: processTimeout");
		commandInput.setTimedOut(true);
		ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();
		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);

		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		String respId = cmdResp.getRequestId();
		logger.debug("respId:{}",respId);
		logger.debug("Inside QmarginRetrieveZCmd processTimeout getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}", respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMapForQmargin());
		if (ServiceTestingHelper.getTrailIdReqMapForQmargin().containsValue(respId)) {
			String key = ServiceTestingHelper.getTrailIdReqMapForQmargin().entrySet().stream()
					.filter(entry -> respId.equals(entry.getValue()))
					.map(Map.Entry::getKey)
					.findFirst()
					.orElse(null);
			if (key != null) {
				logger.debug("Found the key for respId:{} ", key);
				String[] splitter = key.split("_");
				Long trailId = Long.parseLong(splitter[1]);
				long tpId = Long.parseLong(splitter[2]);
				stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINZENDMAX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINZENDMIN", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINZENDAVG", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
				stHelper.updateServiceTestResult(req.getTestId(), trailId, "qMarginEndTime", timeToString);
				this.stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(),trailId,ServiceTestingHelper.bbeDirection, ServiceTestingHelper.ETHERNETIDLE, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_QMARGIN, "QMARGIN");               
				ServiceTestingHelper.getTrailIdReqMapForQmargin().remove(key);
				logger.debug("QmarginRetrieveZCmd :: processTimeout key removed:{}, getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}", key, respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMapForQmargin());
			}
		}
		return super.processTimeout(response);
	}

	/**
	 * Marks the request timed out even when there is no initial task. When a task exists it
	 * creates a TIMEOUT subtask named with the "TimedOut:  " prefix and the friendly name. It then
	 * sets the error reason to the Ethernet idle Q-margin timeout message and updates the state to
	 * S_TIMEOUT.
	 */
	@Override
	public void processJobDetailsForTimerExpiry() {

		logger.debug("QmarginRetrieveZCmd: processJobDetailsForTimerExpiry");

		commandInput.setTimedOut(true);
		if (this.getInitialTaskInfo() == null) {
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}

		// The cast requires the initial task info to be a TaskInfo; its handle is the id passed to
		// all three job-util calls below.
		long taskId = ((TaskInfo) this.getInitialTaskInfo()).getHandle();
		String prefix = "TimedOut:  ";
		String friendlyName = this.getFriendlyName();
		this.commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
				JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix + friendlyName,
				this.commandStatusToString(2));

		this.commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_QMARGIN);
		JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
		this.commandJobUtil.updateTaskInfo(taskId, computedStatus, null);

	}

	@Override
	public List<Object> processFailedResponse(Object response) {
		logger.debug("QmarginRetrieveZCmd processFailedResponse");

		// When processTimeout has set the flag, it has already written zero Fail rows and removed
		// the key, so nothing is recorded a second time. The flag also comes from
		// processJobDetailsForTimerExpiry, which records no rows, and the superclass runs in every
		// case.
		if(!commandInput.isTimedOut()) {
		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);
		ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();

		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		String respId = cmdResp.getRequestId();
		logger.debug("respId:{}",respId);
		logger.debug("Inside QmarginRetrieveZCmd processFailedResponse getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}", respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMapForQmargin());
		if (ServiceTestingHelper.getTrailIdReqMapForQmargin().containsValue(respId)) {
			String key = ServiceTestingHelper.getTrailIdReqMapForQmargin().entrySet().stream()
					.filter(entry -> respId.equals(entry.getValue()))
					.map(Map.Entry::getKey)
					.findFirst()
					.orElse(null);
			if (key != null) {
				logger.debug("Found the key for respId:{} ", key);
				String[] splitter = key.split("_");
				Long trailId = Long.parseLong(splitter[1]);
				long tpId = Long.parseLong(splitter[2]);
				stHelper.updateServiceTestResult(req.getTestId(), trailId, "qMarginEndTime", timeToString);
				stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINZENDMAX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINZENDMIN", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
				stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "QMARGINZENDAVG", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
				ServiceTestingHelper.getTrailIdReqMapForQmargin().remove(key);
				logger.debug("QmarginRetrieveZCmd :: processFailedResponse key removed:{}, getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, Qmargin First Map: {}", key, respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMapForQmargin());
			}
		}
		}
		logger.debug("QmarginRetrieveZCmd processFailedResponse ends");
		return super.processFailedResponse(response);
	}

}
