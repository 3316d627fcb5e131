package com.nokia.nfmt.event.servicetesting;

import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTesting;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTestingType;
import com.nokia.nfmt.util.OLCStateService;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.CmdGroup;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.CommandRequestFactory;
import com.nokia.oms.cmd.RequestCompletionCallback;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Spring bean that writes service-testing status and results against network connections through
 * the DAO, and notifies connection-event subscribers after most writes.
 */
@Component(value = "ServiceTestingHelper")
public class ServiceTestingHelper implements RequestCompletionCallback,
		ServiceTestingHelperInterface {

	@Autowired
	NCBrowserJdbcDao connBrowser;

	@Autowired
	@Qualifier(value = "connectionEventPublisher")
	ConnEventSubscriberPublisher subscriber;

	@Autowired
	@Qualifier(value = "CommandRequestFactory")
	private CommandRequestFactory requestFactory;

	@Autowired
	private OLCStateService olcStateService;

	@Autowired
	private ConnectionBrowserDAO connBrowserDao;

	/** The logger. */
	private static Logger logger = LoggerFactory
			.getLogger(ServiceTestingHelper.class);
	/**
	 * String forms of the test type and status enum constants. Incoming status strings are
	 * compared with these case-insensitively.
	 */
	public static final String PRBS = Wdm_ServiceTestingType.Wdm_ServiceTestingType_PRBS
			.toString();
	public static final String ABORTED = Wdm_ServiceTesting.ST_ABORTED
			.toString();
	public static final String SUCCESS = Wdm_ServiceTesting.ST_SUCCESS
			.toString();
	public static final String INPROGRESS = Wdm_ServiceTesting.ST_INPROGRESS
			.toString();
	public static final String MAINTENANCE = Wdm_ServiceTesting.ST_MAINTENANCE
			.toString();
	public static final String FAILED = Wdm_ServiceTesting.ST_FAILED
			.toString();
	public static final String ETHERNETIDLE = Wdm_ServiceTestingType.Wdm_ServiceTestingType_EthernetIdle
			.toString();
	public static final String PSSPRBS = Wdm_ServiceTestingType.Wdm_ServiceTestingType_PSSPRBS
			.toString();

	/**
	 * Static and mutable, so it is shared by every instance and thread.
	 * updateConnectionParameterValue rewrites dmValue results based on whatever value was last
	 * assigned here.
	 */
	public static String supportedTestSignal = "";
	private CmdRequest createAndStoreRequestLatency(
			CmdRequestCallingContext context,
			RequestCompletionCallback callback) {

		logger.debug(
				"inside ServiceTestingcreateAndStoreRequestEthernetIdle :: requestFactory={}",
				requestFactory);

		CmdRequest request = requestFactory.create(
				"ServiceTestingLatencyCmdRequest", context, callback);

		logger.debug("ServiceTestingHelper REQ ::{}", request);

		AbstractCmd absCmd = (AbstractCmd) ((CmdGroup) request.getCommandGroups().get(0))
				.getCommands().get(0);
		// Assumes the request has at least one command group holding at least one command, and
		// that these are a CmdGroup and an AbstractCmd; otherwise get(0) or the cast throws. Only
		// this first command gets the timeout of 0.
		absCmd.getCommandConfig().timeout = 0;

		logger.debug("New Timeout value after setting::: {}",
				absCmd.getCommandConfig().timeout);

		// The working request is set on the context before the request is stored or written, so
		// the context already refers to it during those calls.
		context.setWorkingRequest(request);

		logger.debug("Request Generated:{} ID = {}",
				request.getRequestVerb(), request.getRequestId());

		AbstractCmdRequest absCmdReq;
		logger.debug("Number of groups : {}", request.getCommandGroups().size());

		logger.debug("Invoking store request ");
		// Order kept here: storeRequest, then executeDoWrite, then the storage manager stores the
		// request entity. The entity is stored only after executeDoWrite has run.
		request.storeRequest();
		logger.debug("Store request completed ");

		logger.debug("Invoking executeDoWrite ");
		request.executeDoWrite();
		logger.debug("executeDoWrite completed");

		// Assumes every request from the factory is an AbstractCmdRequest; the storage manager is
		// reached only through that type.
		absCmdReq = (AbstractCmdRequest) request;

		logger.debug("req obj = {}", absCmdReq.getRequestId());

		logger.debug("Invoking Store on Request mgr ");
		absCmdReq.getStorageMgr().store(absCmdReq.getRequestEntity());
		logger.debug("Store on Request mgr completed . Returning {}",
				request.getRequestId());

		return request;
	}

	public void updateBERMeasurementResult(Long connectionId, String berResultValue) {
		logger.debug("Update BER Status for connectionId ={}  with value ={}",
				connectionId, berResultValue);

		// Comparing the Long with 0 unboxes it, so a null connectionId throws
		// NullPointerException. A zero id or null value skips the write, but the connection event
		// is still published. The other single-parameter updaters below follow the same pattern.
		if (connectionId != 0 && berResultValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", "BERMEASUREMENTRESULT");
			input.put("paramValue", berResultValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
		subscriber.handleEvent(connectionId);
	}

	public void updateBBEMeasurementResult(Long connectionId, String bbeResultValue) {
		logger.debug("Update BBE Status for connectionId ={} with value ={}",
				connectionId, bbeResultValue);
		if (connectionId != 0 && bbeResultValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", "BBEMEASUREMENTRESULT");
			input.put("paramValue", bbeResultValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
		subscriber.handleEvent(connectionId);
	}

	public void updateEthErrorMeasurementResult(Long connectionId, String ethErrorResultValue) {
		logger.debug("Update ErrorMeasurement Result for connectionId ={} with value ={}",
				connectionId, ethErrorResultValue);
		if (connectionId != 0 && ethErrorResultValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", "ERRORINSERTIONMEASUREMENTRESULT");
			input.put("paramValue", ethErrorResultValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
		subscriber.handleEvent(connectionId);
	}

	public void updateTestStatusForParams(Long connectionId, String testStatusValue, String paramName) {
		logger.debug("Update Param Status for connectionId ={} with value ={} and paramname = {}",
				connectionId, testStatusValue, paramName);
		if (connectionId != 0 && testStatusValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", paramName);
			input.put("paramValue", testStatusValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
		subscriber.handleEvent(connectionId);
	}

	public void updateUASMeasurementResult(Long connectionId, String uasResultValue) {
		logger.debug("Update UAS Status for connectionId ={} with value ={}",
				connectionId, uasResultValue);
		if (connectionId != 0 && uasResultValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", "UASMEASUREMENTRESULT");
			input.put("paramValue", uasResultValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
		subscriber.handleEvent(connectionId);

	}

	public void updateCVPCSMeasurementResult(Long connectionId, String cvPcsResultValue) {
		logger.debug("Update CV PCS Status for connectionId ={} with value ={}",
				connectionId, cvPcsResultValue);
		if (connectionId != 0 && cvPcsResultValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", "CVPCSMEASUREMENTRESULT");
			input.put("paramValue", cvPcsResultValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
		subscriber.handleEvent(connectionId);

	}

	public void updateFECUCBMeasurementResult(Long connectionId, String fecUcbResultValue) {
		logger.debug("Update fecucb Status{} with value ={}",
				connectionId, fecUcbResultValue);
		if (connectionId != 0 && fecUcbResultValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", "FECUCBMEASUREMENTRESULT");
			input.put("paramValue", fecUcbResultValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
		subscriber.handleEvent(connectionId);
	}

	public void updateQmarginMeasurementResult(Long connectionId, String qmarginResultValue) {
		logger.debug("Update Qmargin Status for connectionId ={} with value ={}",
				connectionId, qmarginResultValue);
		if (connectionId != 0 && qmarginResultValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", "QMARGINMEASUREMENTRESULT");
			input.put("paramValue", qmarginResultValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
		subscriber.handleEvent(connectionId);
	}

	public void updateOptionalPmMeasurementResult(Long connectionId, 
			String qmarginResultValue,
			String commandVerb) {
		logger.debug("Update Qmargin Status for connectionId ={} with value ={}", connectionId, qmarginResultValue);
		
		// This is the only updater that checks connectionId for null before unboxing. A null id
		// skips the write with a warning but is still passed to handleEvent.
		if (connectionId != null && connectionId != 0 && qmarginResultValue != null && commandVerb != null) {
			Map<String, Object> input = new HashMap<>();
			input.put("connectionid", connectionId);
			// The parameter name is the verb plus a fixed suffix, e.g. "QMARGIN" gives
			// "QMARGINMEASUREMENTRESULT", the same name updateQmarginMeasurementResult writes.
			input.put("paramName", (new StringBuilder(commandVerb)).append("MEASUREMENTRESULT").toString());
			input.put("paramValue", qmarginResultValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		} else {
			logger.warn("Skipping Qmargin update: invalid input (connectionId={}, qmarginResultValue={}, commandVerb={})",
					connectionId, qmarginResultValue, commandVerb);
		}
		subscriber.handleEvent(connectionId);
	}

	public void updateTestStatus(Long connectionId, Long serverConnId, String testStatusValue) {
		logger.debug("Update Test Status for connectionId ={} serverConnId ={} with value ={}",
				connectionId, serverConnId, testStatusValue);

		// Both ids must be non-zero. The same status is written to the connection and to its
		// server connection, but the event is published only for connectionId.
		if (connectionId != 0 && serverConnId != 0 && testStatusValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", "TESTSTATUS");
			input.put("paramValue", testStatusValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);

			Map<String, Object> input1 = new HashMap<String, Object>();
			input1.put("connectionid", serverConnId);
			input1.put("paramName", "TESTSTATUS");
			input1.put("paramValue", testStatusValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input1);
		}
		subscriber.handleEvent(connectionId);
	}

	public void updateTestAbortStatus(Long connectionId, Long serverConnId, String testStatusValue) {
		logger.debug("Update Abort Test Status for connectionId ={} serverConnId ={} with value ={}",
				connectionId, serverConnId, testStatusValue);
		// testStatusValue only gates the call; it is not passed on, and only connectionId goes to
		// updateAbortStatus.
		if (connectionId != 0 && serverConnId != 0 && testStatusValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);

			connBrowser.updateAbortStatus(input);
		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * Matching is case-insensitive. MAINTENANCE, FAILED and INPROGRESS move both connections to
	 * maintenance. SUCCESS and ABORTED move both to in service. Null or any other value changes
	 * nothing, yet the final log line is still written. No connection event is published here.
	 */
	public void updateOLCState(Long connectionId, Long serverConnId, String testStatusValue) {
		logger.debug("Update OLC state");
		if (connectionId != 0 && serverConnId != 0) {
			if (testStatusValue != null
					&& (testStatusValue.equalsIgnoreCase(MAINTENANCE)
					|| testStatusValue.equalsIgnoreCase(FAILED) || testStatusValue
							.equalsIgnoreCase(INPROGRESS))) {
				logger.debug("OLC state to Maintenance");
				olcStateService.updateOLCStateForOtnConnsToMaintenance(connectionId.toString(), "");
				olcStateService.updateOLCStateForOtnConnsToMaintenance(serverConnId.toString(), "");
			} else if (testStatusValue != null
					&& (testStatusValue.equalsIgnoreCase(SUCCESS) || testStatusValue
							.equalsIgnoreCase(ABORTED))) {
				logger.debug("OLC state to In Service");
				olcStateService.updateOLCStateForOtnConnsToInService(connectionId.toString(), "");
				olcStateService.updateOLCStateForOtnConnsToInService(serverConnId.toString(), "");
			}
		}
		logger.debug("OLC state updated successfully");
	}

	/**
	 * Delegates directly, with no checks on ncGroupId.
	 */
	public List<Long> getAllConnectionIdsByNcGroupId(Long ncGroupId) {

		return connBrowserDao.getNcIdsByNcGroupId(ncGroupId);
	}

	/**
	 * A FAILED result for dmValue or dmValueProtection is stored as "-1" when the test signal is
	 * EthernetIdle or PSSPRBS. With PRBS only dmValue is rewritten, and "NA" is rewritten as well.
	 * For example, dmValue "NA" becomes "-1" under PRBS but is stored unchanged under PSSPRBS. A
	 * null value is stored as null, and no connection event is published.
	 */
	public void updateConnectionParameterValue(Long connectionId, String paramName, String paramValue) {
		if (connectionId != 0 && paramName != null) {
			if (paramValue != null && (paramName.equalsIgnoreCase("dmValue")
					|| paramName.equalsIgnoreCase("dmValueProtection"))
					&& paramValue.equalsIgnoreCase(FAILED)
					&& supportedTestSignal.equalsIgnoreCase(ETHERNETIDLE))
				paramValue = "-1";
			
			if (paramValue != null && paramName.equalsIgnoreCase("dmValue")
					&& (paramValue.equalsIgnoreCase("NA") 
							|| paramValue.equalsIgnoreCase(FAILED))
					&& supportedTestSignal.equalsIgnoreCase(PRBS))
				paramValue = "-1";
			if (paramValue != null && (paramName.equalsIgnoreCase("dmValue")
					|| paramName.equalsIgnoreCase("dmValueProtection"))
					&& paramValue.equalsIgnoreCase(FAILED)
					&& supportedTestSignal.equalsIgnoreCase(PSSPRBS))
				paramValue = "-1";
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", paramName);
			input.put("paramValue", paramValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
	}

	/**
	 * Only the first returned row is used. The result is null when the DAO returns null or an
	 * empty list.
	 */
	public String getConnectionParameterValue(Long connectionId, String paramName) {

		Map<String, Object> input = new HashMap<String, Object>();
		input.put("connectionid", connectionId);
		input.put("paramName", paramName);
		String paramValue = null;
		List<NameStrVal> paramMap = connBrowser.getConnectionParameter(input);

		if (paramMap != null && !paramMap.isEmpty()) {
			paramValue = paramMap.get(0).getVal();
			logger.debug("Returning paramValue={} For Input{} :: {}",
					paramValue, paramName, connectionId);
		}
		return paramValue;
	}

	/**
	 * tpId is a primitive long, but testId and connectionId are Long and are unboxed by the zero
	 * checks, so a null throws NullPointerException. If any of the three is zero, nothing is
	 * inserted but the event is still published.
	 */
	public void insertPRBSTestResult(Long testId, Long connectionId, long tpId,
			Long bitError, String bitErrorRate, Long testLockTime, String result,
			String direction, Timestamp timestamp) {
		if (testId != 0 && connectionId != 0 && tpId != 0) {
			logger.debug("ServiceTestingHelper:: insert PRBS Test Results");
			Map<String, Object> input = new HashMap<String, Object>();

			input.put("testId", testId);
			input.put("connectionid", connectionId);
			input.put("tpId", tpId);
			input.put("prbsBitError", bitError);
			input.put("prbsErrorRate", bitErrorRate);
			input.put("prbsTestTime", testLockTime);
			input.put("result", result);
			input.put("direction", direction);
			input.put("timestamp", timestamp);
			connBrowser.insertPRBSTestResult(input);
		}
		subscriber.handleEvent(connectionId);

	}

	/**
	 * The fields shared with PRBS results use the same prbs* keys, and the five BBE values are
	 * added under their own keys.
	 */
	public void insertEthernetIdleTestResult(Long testId, Long connectionId, long tpId, Long bitError,
			String bitErrorRate, Long testLockTime, String result,
			String direction, Timestamp timestamp, String BBENERX, String BBEFERX, String BBENETX,
			String BBEFETX, String BBETHRESHOLD) {
		if (testId != 0 && connectionId != 0 && tpId != 0) {
			logger.debug("ServiceTestingHelper:: insert PRBS Test Results");
			Map<String, Object> input = new HashMap<String, Object>();

			input.put("testId", testId);
			input.put("connectionid", connectionId);
			input.put("tpId", tpId);
			input.put("prbsBitError", bitError);
			input.put("prbsErrorRate", bitErrorRate);
			input.put("prbsTestTime", testLockTime);
			input.put("result", result);
			input.put("direction", direction);
			input.put("timestamp", timestamp);
			input.put("BBENERX", BBENERX);
			input.put("BBEFERX", BBEFERX);
			input.put("BBENETX", BBENETX);
			input.put("BBEFETX", BBEFETX);
			input.put("BBETHRESHOLD", BBETHRESHOLD);
			connBrowser.insertEthernetIdleTestResult(input);
		}
		subscriber.handleEvent(connectionId);
	}

	public void insertServiceTestData(Long testId, Long connectionId, long tpId, String testKey,
			String testValue, String direction, Timestamp timestamp, String results) {
		if (testId != 0 && connectionId != 0 && tpId != 0) {
			logger.debug("ServiceTestingHelper:: insert Service Test Data");
			Map<String, Object> input = new HashMap<String, Object>();

			input.put("testId", testId);
			// This insert keys the connection as "applicableconnid" and the timestamp and results
			// as MONITOR_* names, unlike the other inserts in this class.
			input.put("applicableconnid", connectionId);
			input.put("tpId", tpId);
			input.put("TESTKEY", testKey);
			input.put("TESTVALUE", testValue);
			input.put("direction", direction);
			input.put("MONITOR_TIMESTAMP", timestamp);
			input.put("MONITOR_RESULTS", results);

			connBrowser.insertServiceTestData(input);
		}
		subscriber.handleEvent(connectionId);
	}

	public void insertLatencyTestResult(Long testId, Long connectionId, long tpId, String dmValue,
			Timestamp timestamp) {
		if (testId != 0 && connectionId != 0 && tpId != 0) {
			logger.debug("ServiceTestingHelper:: insert Latency Test Results");
			Map<String, Object> input = new HashMap<String, Object>();

			input.put("testId", testId);
			input.put("connectionid", connectionId);
			input.put("tpId", tpId);
			input.put("dmValue", dmValue);
			input.put("timestamp", timestamp);
			connBrowser.insertLatencyTestResult(input);
		}
		subscriber.handleEvent(connectionId);
	}

	public void insertTestSignalResult(Long testId, Long connectionId,
			Long invarientConnId, String testStatus, String failureReason,
			String berStatus, String prbsAZStartTime, String prbsAZEndTime,
			String prbsZAStartTime, String prbsZAEndTime,
			String latencyStartTime, String latencyEndTime,
			String bbeStartTime, String bbeEndTime, String bbeStatus) {
		// The invariant connection id must also be non-zero, and a null in any of the three Long
		// ids throws on unboxing.
		if (testId != 0 && connectionId != 0 && invarientConnId != 0) {
			logger.debug("ServiceTestingHelper :: insert test signal result");

			Map<String, Object> input = new HashMap<String, Object>();

			input.put("testId", testId);
			input.put("connectionid", connectionId);
			input.put("invarientConnectionId", invarientConnId);
			input.put("testStatus", testStatus);
			input.put("failureReason", failureReason);
			input.put("berStatus", berStatus);
			input.put("prbsAZStartTime", prbsAZStartTime);
			input.put("prbsAZEndTime", prbsAZEndTime);
			input.put("prbsZAStartTime", prbsZAStartTime);
			input.put("prbsZAEndTime", prbsZAEndTime);
			input.put("latencyStartTime", latencyStartTime);
			input.put("latencyEndTime", latencyEndTime);
			input.put("bbeStartTime", bbeStartTime);
			input.put("bbeEndTime", bbeEndTime);
			input.put("bbeStatus", bbeStatus);
			connBrowser.insertTestSignalResult(input);
		}
		subscriber.handleEvent(connectionId);
	}

	public void insertServiceTestResult(Long testId, String testType, Long connectionId,
			Long invarientConnId, String testStatus, String failureReason,
			String lock_status) {
		if (testId != 0 && connectionId != 0 && invarientConnId != 0) {
			logger.debug(
					"ServiceTestingHelper :: insert service test result:{}:{}:{}:{}:{}:{}:{}",
					testId, testType, connectionId, invarientConnId, testStatus,
					failureReason, lock_status);
			Map<String, Object> input = new HashMap<String, Object>();

			input.put("testId", testId);
			input.put("testType", testType);
			input.put("connectionid", connectionId);
			input.put("invarientConnectionId", invarientConnId);
			input.put("testStatus", testStatus);
			input.put("failureReason", failureReason);
			// The stored lock_status is always "UNLOCKED"; the lock_status argument appears only
			// in the log line above.
			input.put("lock_status", "UNLOCKED");
			connBrowser.insertServiceTestResult(input);
		}
		subscriber.handleEvent(connectionId);
	}

}
