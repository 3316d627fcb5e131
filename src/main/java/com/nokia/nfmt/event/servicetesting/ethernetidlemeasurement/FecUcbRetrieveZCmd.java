/*
 * Polls the Z-end received FEC UCB counter for ethernet idle and PSS PRBS service tests and
 * records each poll as test data. processCommandBeforeStoring caches the request and targets the
 * sink-side adapter. preExecutionProcess sets the timing, marks the first run in progress and
 * bumps a per-signal command counter, and mayIProceedForDoWrite decides whether a poll is skipped.
 * Each response is matched to a trail and TP through the helper's key-to-request-id map,
 * differenced against the stored reference count, checked against a threshold, and stored back as
 * the new reference. Timeouts and failed responses write zero-valued Fail rows instead, and each
 * path that matches a key removes it from the request-id map.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.event.servicetesting.FecUcbEthernetIdleDataonZEnd;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Prototype scope gives each command run its own instance, so the cached commandInput field
 * belongs to one command rather than being shared across commands.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.FecUcbRetrieveZCmd")
@Scope(value = "prototype")
public class FecUcbRetrieveZCmd extends AbstractCmd {

	private static Logger logger = LoggerFactory.getLogger(FecUcbRetrieveZCmd.class);
	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	/**
	 * Used only to write the TESTSTATUSFECUCB connection parameter when a poll exceeds its
	 * threshold.
	 */
	@Autowired
	NCBrowserJdbcDao connBrowser;

	/**
	 * Request cached from getObjectActedUpon, set in processCommandBeforeStoring and again in
	 * processResponse; preExecutionProcess, processTimeout, processJobDetailsForTimerExpiry and
	 * processFailedResponse use it directly, so they need it to have been set earlier.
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

	@Override
	protected void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();

		// Only a service testing request is cached; any other acted-upon object leaves the field
		// as it was.
		if (commandMadeFor instanceof ServiceTestingRequestData) {

			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}
		logger.debug("FecUcbRetrieveZCmd:: Inside processCommandBeforeStoring{}", commandInput);

		// With no request there is nothing to derive the adapter from, so the target locator is
		// left unset.
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("FecUcbRetrieveZCmd :: before saveNetworkCommandData");

		saveNetworkCommandData(commandInput);
	}

	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();
		// The adapter name is built from the sink EML domain id, e.g. id 7 gives EML_7_SNA; the
		// format call passes the concatenated string through unchanged.
		target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");

		// Guarantees the locator carries a non-null additionalInfo map, even though no entries are
		// added here.
		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<>();
		}

		setTargetLocator(target);
		logger.debug("FecUcbRetrieveZCmd :: Leaving saveNetworkCommandData");
	}

	/**
	 * Returns the helper's skip code, forced to 2 when the Z-end poll should not run. Under custom
	 * service testing that happens when the helper's BER or BBE direction is Tx or the test
	 * direction is UnidirectionalZA. It also happens once the request has timed out while the code
	 * is still 0. Only the value 2 is set here; every other code comes from skipCommand.
	 */
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;
		OtnObject commandMadeFor = getObjectActedUpon();

		shouldSkip = stHelper.skipCommand(commandMadeFor);
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		logger.debug("test isCustomSt:{}", commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}", commandInput.getTestDirection());
		logger.debug("test Scope:{}", commandInput.getTestScope());
		String bbeDirection = stHelper.bbeDirection;
		String berDirection = stHelper.customberDirection;
		logger.debug("bbeDirection,berDirection:{}{}", bbeDirection, berDirection);
		if (commandInput.isCustomServiceTesting()) {
			if ((berDirection != null && berDirection.equalsIgnoreCase("Tx"))
					|| (bbeDirection != null && bbeDirection.equalsIgnoreCase("Tx"))) {
				shouldSkip = 2;
			} else {
				if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
					logger.debug("Enters to Skip Z End since test Direction is Uni-AZ");
					shouldSkip = 2;
				}

				if (shouldSkip == 2) {
					logger.debug("fecucb retrieve z end should skip is proceed by skipping");
				} else {
					logger.debug("fecucb retrieve z end should proceed");
				}
			}
		}
		// The timeout flag is set by processTimeout and processJobDetailsForTimerExpiry, so polls
		// after a timeout are skipped; a nonzero code from skipCommand is kept as is.
		if (shouldSkip == 0 && commandInput.isTimedOut()) {
			logger.debug("fecucb retrieve z end timedout");
			shouldSkip = 2;
		}

		return shouldSkip;
	}

	@Override
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	@ExtensionPoint
	public List<Object> processResponse(Object response) {
		logger.debug("FecUcbRetrieveZCmd processResponse start- commandInput.getConnectionId()={}",
				commandInput.getConnectId());

		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		logger.debug("Inside FecUcbRetrieveZCmd req:{},req.getRate():{}", req, req.getRate());

		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		String respId = cmdResp.getRequestId();
		logger.debug("respId:{}", respId);

		logger.debug(
				"Inside FecUcbRetrieveZCmd processResponse getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",
				respId, req.getConnectId(), stHelper.getTrailIdReqMap());

		// Only responses whose request id appears as a value in the helper's key-to-request-id map
		// are handled; any other response goes straight to the base handler.
		if (stHelper.getTrailIdReqMap().containsValue(respId)) {
			// Get the key if value matched
			String key = stHelper.getTrailIdReqMap().entrySet().stream().filter(entry -> respId.equals(entry.getValue()))
					.map(Map.Entry::getKey).findFirst().orElse(null);
			if (key != null) {
				logger.debug("Found the key for respId:{} ", key);
				// Keys are underscore-separated, with the trail id in the second field and the TP
				// id in the third, e.g. a_12_34 gives trail 12 and TP 34; a key with fewer or
				// non-numeric fields throws here.
				String[] splitter = key.split("_");
				Long trailId = Long.parseLong(splitter[1]);
				long tpId = Long.parseLong(splitter[2]);
				Map<String, Object> actualResp = cmdResp.getActualResponse();
				// A response without this counter leaves fecUcbRx null, which selects the
				// no-values branch below when the TP id is nonzero.
				String fecUcbRx = (String) actualResp.get("serviceTestTunnelRxFECUCB");
				String result = "Pass";
				Timestamp time = stHelper.getCurrentTime();
				String timeToString = stHelper.timeInString(time);
				String fecUcbRxRef = "";
				long fecUcbThreshold = 0;
				logger.debug("FecUcbRetrieveZCmd bbeMaxRetries:{}", stHelper.bbeMaxRetries);
				logger.debug("FecUcbRetrieveZCmd size:{}", req.getTrailConnIdMap().size());
				// The retry budget scales with the number of trails. For example, bbeMaxRetries 5
				// and 2 trails give 5*2-1 = 9, so the later check count-1 >= 9 passes from the
				// tenth command on.
				int fecMaxRetries = (stHelper.bbeMaxRetries * (req.getTrailConnIdMap().size())) - 1;
				// MaxRetries value for PSSPRBS
				int fecMaxRetriesForPSSPRBS = (stHelper.berMaxRetries * (req.getTrailConnIdMap().size())) - 1;
				logger.debug("FecUcbRetrieveZCmd berMaxRetries:{}", stHelper.berMaxRetries);
				logger.debug("FecUcbRetrieveZCmd fecMaxRetriesForPSSPRBS:{}", fecMaxRetriesForPSSPRBS);
				logger.debug("FecUcbRetrieveZCmd fecMaxRetries:{}", fecMaxRetries);
				logger.debug("secondMapKey:{}, 2nd Map:{}", key, stHelper.getFecUcbEthernetIdleDataonZEnd());
				// Without a stored entry the reference stays the empty string and the threshold
				// stays 0, which is what the first poll of a key sees.
				if (stHelper.getFecUcbEthernetIdleDataonZEnd().containsKey(key)) {
					FecUcbEthernetIdleDataonZEnd fecUcbEthernetIdleData = stHelper.getFecUcbEthernetIdleDataonZEnd()
							.get(key);
					fecUcbRxRef = fecUcbEthernetIdleData.getfecUcbRxRef();
					fecUcbThreshold = fecUcbEthernetIdleData.getfecUcbThreshold();
				}
				logger.debug(
						"Inside FecUcbRetrieveZCmd Ref for Test ID = {}, fecUcbRx = {}, fecUcbRxRef = {}, fecUcbThreshold = {}",
						req.getTestId(), fecUcbRx, fecUcbRxRef, fecUcbThreshold);

				// Delta since the previous poll, e.g. a current count of 150 and a reference of
				// 100 give 50. Right after this, the stored entry is overwritten with the current
				// count and the same threshold, so the next poll measures only the increase after
				// this one.
				long fecUcbRxDiff = stHelper.parseToLongIfNotEmpty(fecUcbRx)
						- stHelper.parseToLongIfNotEmpty(fecUcbRxRef);
				logger.debug("FecUcbRetrieveZCmd: fecUcbRxDiff:{}", fecUcbRxDiff);
				boolean fecUcbExceeds = stHelper.fecUcbExceedsThreshold(fecUcbThreshold, fecUcbRxDiff);

				// Store fecUcbRx as part of the fecUcbRx reference value
				stHelper.getFecUcbEthernetIdleDataonZEnd().put(key,
						new FecUcbEthernetIdleDataonZEnd(fecUcbRx, fecUcbThreshold));
				logger.debug("FecUcbRetrieveZCmd: Store new reference size:{}, content:{}",
						stHelper.getFecUcbEthernetIdleDataonZEnd().size(),
						stHelper.getFecUcbEthernetIdleDataonZEnd());
				logger.debug("fecUcbExceeds?:{}", fecUcbExceeds);

				// On exceedance the rows written below carry Fail, the helper records a FECUCB
				// threshold breach, and the connection's TESTSTATUSFECUCB parameter is set to
				// maintenance.
				if (fecUcbExceeds == true) {
					result = "Fail";

					stHelper.updateTablesWhenBBEExceedsThreshold(req.getTestId(), req.getConnectId(), trailId,
							stHelper.bbeDirection, req, "FECUCB");
					Map<String, Object> input1 = new HashMap<>();
					input1.put("connectionid", req.getConnectId());
					input1.put("paramName", "TESTSTATUSFECUCB");
					input1.put("paramValue", ServiceTestingHelper.MAINTENANCE);
					connBrowser.insertOrUpdateConnectionParamOfNC(input1);

				}
				// Refreshes the cached request from the acted-upon object before its counters and
				// signal are read.
				OtnObject commandMadeFor = getObjectActedUpon();

				if (commandMadeFor instanceof ServiceTestingRequestData) {

					commandInput = (ServiceTestingRequestData) getObjectActedUpon();
				}
				logger.debug("FecUcbRetrieveZCmd :: cmdCount= {}", commandInput.getfecUcbZEndEthernetIdleCmdCount());
				String testType = commandInput.getSupportedTestSignal();
				// TESTSTATUS is read once and used by both success checks below.
				String testStatusValue = stHelper.getConnectionParameterValue(req.getConnectionId(),
						"TESTSTATUS");
				// Mark the FEC UCB measurement successful once the max retries are reached
				if (testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)
						&& commandInput.getConnectId() != 0) {
					// Success is written only when a FECUCBMEASUREMENTRESULT value exists, the
					// counter has reached the retry budget, this poll did not exceed the threshold
					// and TESTSTATUS is not FAILED. With a budget of 9, that is the tenth command.
					String fecUcbStatus = stHelper.getConnectionParameterValue(req.getConnectId(),
							"FECUCBMEASUREMENTRESULT");
					logger.debug("FecUcbRetrieveZCmd fecUcbStatus:{}", fecUcbStatus);
					if ((fecUcbStatus != null)
							&& ((commandInput.getfecUcbZEndEthernetIdleCmdCount() - 1) >= fecMaxRetries) && !fecUcbExceeds
							&& !testStatusValue.equalsIgnoreCase(ServiceTestingHelper.FAILED)) {
						logger.debug("update the fec ucb ZEnd measurement field to success ");
						stHelper.updateFECUCBMeasurementResult(req.getConnectId(), ServiceTestingHelper.SUCCESS);
						stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbStatus",
								ServiceTestingHelper.SUCCESS);
						stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbEndTime", timeToString);
					}
				}
				if (testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)
						&& commandInput.getConnectId() != 0) {
					// Same success rule for PSS PRBS, using its own counter and the BER-based
					// budget.
					String fecUcbStatus = stHelper.getConnectionParameterValue(req.getConnectId(),
							"FECUCBMEASUREMENTRESULT");
					logger.debug("FecUcbRetrieveZCmd fecUcbStatus:{}", fecUcbStatus);
					logger.debug("FecUcbRetrieveZCmd :: cmdCount= {}", commandInput.getFecUcbZEndPssPrbsCmdCount());
					if ((fecUcbStatus != null)
							&& ((commandInput.getFecUcbZEndPssPrbsCmdCount() - 1) >= fecMaxRetriesForPSSPRBS)
							&& !fecUcbExceeds && !testStatusValue.equalsIgnoreCase(ServiceTestingHelper.FAILED)) {
						logger.debug("update the fec ucb ZEnd measurement field to success ");
						stHelper.updateFECUCBMeasurementResult(req.getConnectId(), ServiceTestingHelper.SUCCESS);
						stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbStatus",
								ServiceTestingHelper.SUCCESS);
						stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbEndTime", timeToString);
					}
				}
				// No counter in the response. The helper records missing values, the command is
				// added to the UAL, and the active signal's counter is bumped once more. A
				// zero-valued Fail row is written for Both or Rx, Tx writes nothing, and the job
				// is updated.
				if ((commandInput != null) && (fecUcbRx == null) && (tpId != 0)) {

					stHelper.updateTablesWhenNENotSendingValuesOfBBE(req.getTestId(), req.getConnectId(), trailId,
							"FECUCB");

					stValidator.addUAL(this);
					logger.debug("FEC UCB values are not received in the RESP");

					if (testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
						commandInput.setfecUcbZEndEthernetIdleCmdCount(
								commandInput.getfecUcbZEndEthernetIdleCmdCount() + 1);
					}
					if (testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
						commandInput.setFecUcbZEndPssPrbsCmdCount(commandInput.getFecUcbZEndPssPrbsCmdCount() + 1);
					}
					// Update the Fec Ucb End Time
					stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbEndTime", timeToString);

					if ("Both"
							.equalsIgnoreCase(commandInput.getDirection())) {

						stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "FECUCBZENDRX",
								String.valueOf("0"), stHelper.bbeDirection, time,
								"Fail");

					} else if ("Rx"
							.equalsIgnoreCase(commandInput.getDirection())) {

						stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "FECUCBZENDRX",
								String.valueOf("0"), stHelper.bbeDirection, time,
								"Fail");

					} else if ("Tx"
							.equalsIgnoreCase(commandInput.getDirection())) {

					}
					// Drops the reference just stored with a null count, so the next value for
					// this key starts without one.
					stHelper.getFecUcbEthernetIdleDataonZEnd().remove(key);
					logger.debug("Removing the key from map {} for input {} and retries {}", req.getTestId(),
							commandInput.getfecUcbZEndEthernetIdleCmdCount(), fecMaxRetries);

					stValidator.updateJOB(req);

				} else if ((commandInput != null) && (fecUcbRxDiff >= 0) && (tpId != 0)) {
					// Reached only when the counter is present and the delta is non-negative. A
					// negative delta writes no row and skips the job update, though the reference
					// has already been replaced and the key is still removed below.
					stValidator.addUAL(this);
					logger.debug(
							"Inside FecUcbRetrieveZCmd Diff for Test ID = {}, fecUcbRxDiff = {}, fecUcbThreshold ={}",
							req.getTestId(), fecUcbRxDiff, fecUcbThreshold);

					// The delta itself is stored, with Pass or Fail from the threshold check; Tx
					// again writes nothing.
					if ("Both"
							.equalsIgnoreCase(commandInput.getDirection())) {

						stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "FECUCBZENDRX",
								String.valueOf(fecUcbRxDiff), stHelper.bbeDirection, time, result);
					} else if ("Rx"
							.equalsIgnoreCase(commandInput.getDirection())) {

						stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "FECUCBZENDRX",
								String.valueOf(fecUcbRxDiff), stHelper.bbeDirection, time, result);
					} else if ("Tx"
							.equalsIgnoreCase(commandInput.getDirection())) {

					}

					// Unless the stop check below passes, the reference just stored is kept so the
					// next poll of this key differences against it.
					logger.debug("getfecUcbZEndEthernetIdleCmdCount value in FecRetrieveZcmd:{}",
							commandInput.getfecUcbZEndEthernetIdleCmdCount());
					logger.debug("bbeMaxRetries in FecRetrieveZcmd:{}", ServiceTestingHelper.bbeMaxRetries);
					logger.debug("fecMaxRetries needed for FecRetrieveZcmd:{}", fecMaxRetries);
					// Stop tracking the reference value once max attempts are reached or the connection is in maintenance
					if (((commandInput.getfecUcbZEndEthernetIdleCmdCount() - 1) >= fecMaxRetries
							&& testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))
							|| ((commandInput.getFecUcbZEndPssPrbsCmdCount() - 1) >= fecMaxRetriesForPSSPRBS
									&& testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS))
							|| (stHelper.getConnectionParameterValue(req.getConnectId(),
									"TESTSTATUS")
											.equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE))) {
						// Remove the element from secondMap when it reaches max attempt
						stHelper.getFecUcbEthernetIdleDataonZEnd().remove(key);
						logger.debug("Removing the key from map {} for input {} and retries {}", req.getTestId(),
								commandInput.getfecUcbZEndEthernetIdleCmdCount(), fecMaxRetries);
						// Update the Fec Ucb End Time
						stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbEndTime", timeToString);
					}
					// The job is updated on every non-negative poll, whether or not tracking
					// stopped.
					stValidator.updateJOB(req);

				}

				// Remove the element from firstMap after processing
				stHelper.getTrailIdReqMap().remove(key);
				logger.debug(
						"FecucbretrieveZcmd :: processResponse key removed:{}, getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",
						key, respId, req.getConnectId(), stHelper.getTrailIdReqMap());
			}
		}

		// Base response handling runs after the bookkeeping above, whether or not the response
		// matched a key.
		return super.processResponse(response);
	}

	// Sets delay and timeout per test signal and marks the measurement in progress on the first command
	@Override
	protected Object preExecutionProcess() {

		// The test signal is read from the cached request before any null check, so
		// processCommandBeforeStoring must have cached it.
		String testType = commandInput.getSupportedTestSignal();
		if (testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
			logger.debug("FecUcbRetrieveZCmd::preExecutionProcess:: CommandCount: {}",
					commandInput.getfecUcbZEndEthernetIdleCmdCount());

			// Ethernet idle uses the BBE interval and measurement frequency, and PSS PRBS below
			// uses the BER ones; any other signal leaves the command config unchanged.
			this.getCommandConfig().delay = stHelper.bbeInterval;
			this.getCommandConfig().timeout = (int) stHelper.getBBEMeasurementFrequency();
			logger.debug("FecUcbRetrieveZCmd ::preExecutionProcess :{}", this.getCommandConfig().timeout);
			logger.debug("FecUcbRetrieveZCmd ::getfecUcbZEndEthernetIdleCmdCount : {} ",commandInput.getfecUcbZEndEthernetIdleCmdCount());

		}
		if (testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
			logger.debug("FecUcbRetrieveZCmd::preExecutionProcess:: CommandCount PSSPRBS: {}",
					commandInput.getFecUcbZEndPssPrbsCmdCount());
			this.getCommandConfig().delay = stHelper.berInterval;
			this.getCommandConfig().timeout = (int) stHelper.getBERMeasurementFrequency();
			logger.debug("FecUcbRetrieveZCmd ::preExecutionProcess :{}", this.getCommandConfig().timeout);
			logger.debug("FecUcbRetrieveZCmd ::getFecUcbZEndPssPrbsCmdCount : {} ",commandInput.getFecUcbZEndPssPrbsCmdCount());
		}

		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		// Runs for every trail with a nonzero id. On the first command of the active signal
		// (counter still 0) it marks the measurement in progress and stamps the start time. The
		// end time holds the in-progress marker until a result arrives.
		Map<Long, List<TPData>> connId = commandInput.getTrailConnIdMap();
		Iterator<Entry<Long, List<TPData>>> it = connId.entrySet().iterator();
		Long trailId = 0L;
		while (it.hasNext()) {
			Entry<Long, List<TPData>> entry = it.next();
			trailId = entry.getKey();
			if ((commandInput != null) && (trailId != 0) && ((commandInput.getfecUcbZEndEthernetIdleCmdCount() == 0
					&& testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))
					|| (commandInput.getFecUcbZEndPssPrbsCmdCount() == 0 && testType != null
							&& testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)))) {
				logger.debug("update the fec ucb measurement field to inprogress ");
				Timestamp time = stHelper.getCurrentTime();
				String timeString = stHelper.timeInString(time);

				stHelper.updateFECUCBMeasurementResult(req.getConnectId(), ServiceTestingHelper.INPROGRESS);
				stHelper.updateServiceTestResult(commandInput.getTestId(), trailId, "fecUcbStartTime", timeString);
				stHelper.updateServiceTestResult(commandInput.getTestId(), trailId, "fecUcbEndTime",
						ServiceTestingHelper.INPROGRESS);
			}
		}

		// The counter is bumped per command created, before its response arrives, so
		// processResponse already sees this command counted; that is why its checks compare
		// count-1 with the budget.
		if ((commandInput != null) && (testType != null)
				&& (testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))) {
			logger.debug("FecUcbRetrieveZCmd inside if loop before increment fec:{}",
					commandInput.getfecUcbZEndEthernetIdleCmdCount());
			commandInput.setfecUcbZEndEthernetIdleCmdCount(commandInput.getfecUcbZEndEthernetIdleCmdCount() + 1);
			logger.debug("FecUcbRetrieveZCmd inside if after increment fec:{}",
					commandInput.getfecUcbZEndEthernetIdleCmdCount());
		}
		// Increment the count for the number of PSSPRBS command created
		if ((commandInput != null) && (testType != null) && (testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS))) {
			commandInput.setFecUcbZEndPssPrbsCmdCount(commandInput.getFecUcbZEndPssPrbsCmdCount() + 1);
			logger.debug("FecUcbRetrieveZCmd inside if after increment fec PSSPRBS:{}",
					commandInput.getFecUcbZEndPssPrbsCmdCount());
		}
		return super.preExecutionProcess();
	}

	@Override
	protected List<Object> processTimeout(Object response) {
		logger.debug("FecUcbRetrieveZCmd: processTimeout");
		// Setting the flag makes mayIProceedForDoWrite return 2 for later polls whose skip code is
		// 0, and makes processFailedResponse only delegate to the base handler.
		commandInput.setTimedOut(true);

		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);

		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		String respId = cmdResp.getRequestId();
		logger.debug("respId:{}", respId);

		logger.debug(
				"Inside FecUcbRetrieveZCmd processTimeout getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",
				respId, req.getConnectId(), stHelper.getTrailIdReqMap());

		if (stHelper.getTrailIdReqMap().containsValue(respId)) {

			String key = stHelper.getTrailIdReqMap().entrySet().stream().filter(entry -> respId.equals(entry.getValue()))
					.map(Map.Entry::getKey).findFirst().orElse(null);
			if (key != null) {
				logger.debug("Found the key for respId:{} ", key);
				String[] splitter = key.split("_");
				Long trailId = Long.parseLong(splitter[1]);
				long tpId = Long.parseLong(splitter[2]);
				// A zero-valued Fail row is written for Both or Rx; Tx writes nothing.
				if ("Both".equalsIgnoreCase(commandInput.getDirection())) {
					stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "FECUCBZENDRX", String.valueOf("0"),
							stHelper.bbeDirection, time, "Fail");

				} else if ("Rx"
						.equalsIgnoreCase(commandInput.getDirection())) {

					stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "FECUCBZENDRX", String.valueOf("0"),
							stHelper.bbeDirection, time, "Fail");

				} else if ("Tx"
						.equalsIgnoreCase(commandInput.getDirection())) {
				}
				// Update the Fec Ucb End Time
				stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbEndTime", timeToString);
				// The failure is recorded with the ethernet idle signal and its FEC UCB timeout
				// message, whatever the request's test signal is.
				stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), trailId, stHelper.bbeDirection,
						ServiceTestingHelper.ETHERNETIDLE, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_FEC_UCB,
						"FECUCB");

				// Remove the element from firstMap after processing
				stHelper.getTrailIdReqMap().remove(key);
				logger.debug(
						"FecUcbRetrieveZCmd :: processTimeout key removed:{}, getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",
						key, respId, req.getConnectId(), stHelper.getTrailIdReqMap());
			}
		} else {
			// An unmatched id is only logged, then base timeout handling runs.
			logger.debug(
					"Response id not found in first map. Inside FecUcbRetrieveZCmd processTimeout getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",
					respId, req.getConnectId(), stHelper.getTrailIdReqMap());
		}

		return super.processTimeout(response);
	}

	@Override
	public void processJobDetailsForTimerExpiry() {
		logger.debug("FecUcbRetrieveZCmd: processJobDetailsForTimerExpiry");
		// The request is marked timed out before the task check, so later polls are skipped even
		// when no job record can be written.
		commandInput.setTimedOut(true);

		// Without an initial task there is no handle to attach the timed-out subtask to.
		if ((TaskInfo) getInitialTaskInfo() == null) {
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}

		long taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();
		String prefix = "TimedOut:  ";
		String friendlyName = getFriendlyName();
		// Records a timed-out subtask under the initial task's handle, then sets its error reason
		// to the FEC UCB timeout message and its state to S_TIMEOUT.
		commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT,
				prefix + friendlyName, commandStatusToString(2));

		// update error_msg
		commandJobUtil.updateTaskInfoErrorReason(taskId,
				ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_FEC_UCB);

		// update completion_status
		JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;

		commandJobUtil.updateTaskInfo(taskId, computedStatus, null);

	}

	@Override
	public List<Object> processFailedResponse(Object response) {
		logger.debug("FecUcbRetrieveZCmd processFailedResponse");
		// After a timeout the failure has already been handled by the timeout path, so only the
		// base handler runs.
		if (!commandInput.isTimedOut()) {
			Timestamp time = stHelper.getCurrentTime();
			String timeToString = stHelper.timeInString(time);
			ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
			BasicCommandResponse cmdResp = (BasicCommandResponse) response;
			String respId = cmdResp.getRequestId();
			logger.debug("respId:{}", respId);

			logger.debug(
					"Inside FecUcbRetrieveZCmd processFailedResponse getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",
					respId, req.getConnectId(), stHelper.getTrailIdReqMap());

			if (stHelper.getTrailIdReqMap().containsValue(respId)) {
				// Get the key if value matched
				String key = stHelper.getTrailIdReqMap().entrySet().stream()
						.filter(entry -> respId.equals(entry.getValue())).map(Map.Entry::getKey).findFirst().orElse(null);
				if (key != null) {
					logger.debug("Found the key for respId:{} ", key);
					String[] splitter = key.split("_");
					Long trailId = Long.parseLong(splitter[1]);
					long tpId = Long.parseLong(splitter[2]);
					// Update the Fec Ucb End Time
					stHelper.updateServiceTestResult(req.getTestId(), trailId, "fecUcbEndTime", timeToString);
					// Writes the same zero-valued Fail row as the timeout path, but without the
					// helper's test-failure update.
					if ("Both".equalsIgnoreCase(commandInput.getDirection())) {
						stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "FECUCBZENDRX",
								String.valueOf("0"), stHelper.bbeDirection, time, "Fail");

					} else if ("Rx"
							.equalsIgnoreCase(commandInput.getDirection())) {

						stHelper.insertServiceTestData(req.getTestId(), trailId, tpId, "FECUCBZENDRX",
								String.valueOf("0"), stHelper.bbeDirection, time, "Fail");

					} else if ("Tx"
							.equalsIgnoreCase(commandInput.getDirection())) {
					}
					// Remove the element from firstMap after processing
					stHelper.getTrailIdReqMap().remove(key);
					logger.debug(
							"FecUcbRetrieveZCmd :: processFailedResponse key removed:{}, getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",
							key, respId, req.getConnectId(), stHelper.getTrailIdReqMap());
				}
			}
		}
		logger.debug("FecUcbRetrieveZCmd processFailedResponse ends");

		// Base failure handling runs whether or not any row was written above.
		return super.processFailedResponse(response);
	}

}
