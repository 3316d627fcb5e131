/*
 * Runs the Z-end retrieval step of an Ethernet idle or PSS PRBS service test against the sink NE.
 * It sends the command to an adapter named from the sink EML domain id, decides whether a write
 * should happen, and on each response turns the NE's BBE and UAS counters into differences since
 * the previous reading, stored as Pass or Fail rows. processCommandBeforeStoring must run first
 * because it sets commandInput, which the later hooks read. preExecutionProcess counts executions,
 * and processResponse compares that count with the retry limit to close the test. Reference
 * counters and thresholds pass between responses through the static map from
 * ServiceTestingHelper.getZENDETHERNETIDLEMAP, keyed by test id, and the timedOut flag stops
 * repeat writes after a timeout.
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
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingValidator;
import com.nokia.nfmt.event.servicetesting.ZEndEthernetIdleData;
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
 * EthernetIdleMeasurementRetrieveZCmd retrieves the Z end BBE and UAS values from the NE and updates them in the DB
 *
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleMeasurementRetrieveZCmd")
@Scope("prototype")
public class EthernetIdleMeasurementRetrieveZCmd extends AbstractCmd {
    private static Logger logger = LoggerFactory.getLogger(EthernetIdleMeasurementRetrieveZCmd.class);

    @Autowired
    @Qualifier("otnNcUtil")
    private OtnNcUtil otnNcUtil;

    /**
     * Loads each immediate server connection by id in processResponse, so that its rate can be
     * checked.
     */
    @Autowired
    @Qualifier("otnConnBrowser")

    private NetworkConnectionBrowser otnConnBrowser;
    /**
     * Writes the TESTSTATUSUAS and TESTSTATUSBBE connection parameters when a threshold is
     * exceeded.
     */
    @Autowired
    NCBrowserJdbcDao connBrowser;

    /**
     * Request for this command. It is set from the object acted upon in
     * processCommandBeforeStoring and set again in processResponse. Because the bean has prototype
     * scope, each command instance holds its own value. It stays null when the object acted upon
     * is not a ServiceTestingRequestData.
     */
    private ServiceTestingRequestData commandInput;

    /**
     * Used to call addUAL and updateJOB once a response has been recorded.
     */
    @Autowired
    private ServiceTestingValidator stValidator;

    /**
     * Source of the parent-child tuples that link the tested connection to its immediate server
     * connections.
     */
    @Autowired
    private ConnectionBrowserDAO connBrowserDao;

    @Autowired
    @Qualifier("connectionEventPublisher")
    ConnEventSubscriberPublisher subscriber;

    /**
     * Supplies timestamps and threshold checks, and performs the writes of result rows,
     * measurement statuses and start and end times.
     */
    @Autowired
    private ServiceTestingHelper stHelper;

    /**
     * Creates and updates the job-list task records when the timer expires.
     */
    @Autowired
    @Qualifier("CommandJobUtil")
    public CommandJobUtil commandJobUtil;

    public ConnEventSubscriberPublisher getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(ConnEventSubscriberPublisher subscriber) {
        this.subscriber = subscriber;
    }

    /**
     * Prepares the command before it is stored. It takes the request from the object acted upon
     * and builds the target locator from it. The later hooks depend on commandInput being set
     * here.
     */
    @Override
    protected void processCommandBeforeStoring() {
        OtnObject commandMadeFor = getObjectActedUpon();

        // The cast happens only after the instanceof check, so any other type leaves commandInput
        // unchanged, which is null on a fresh prototype instance.
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) getObjectActedUpon();
        }

        logger.debug("EthernetIdleMeasurementRetrieveZCmd:: Inside processCommandBeforeStoring{}", commandInput);

        // Without a request there is no sink EML domain id, so returning here leaves the target
        // locator unset.
        if (commandInput == null) {
            logger.error("commandInput is null");
            return;
        }
        logger.debug("EthernetIdleMeasurementRetrieveZCmd :: before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);
    }

    /**
     * Points the command at the sink, or Z end, element. The adapter name is "EML_" plus the sink
     * EML domain id plus "_SNA"; for example, domain id 7 gives "EML_7_SNA". The %s format returns
     * that string as built.
     */
    private void saveNetworkCommandData(ServiceTestingRequestData req) {
        TargetLocatorInfo target = new TargetLocatorInfo();
        target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");
        // An empty insertion-ordered map is created only when none exists, so the locator always
        // carries a non-null additionalInfo.
        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<String, Object>();
        }
        setTargetLocator(target);
        logger.debug("EthernetIdleMeasurementRetrieveZCmd :: Leaving saveNetworkCommandData");
    }

    /**
     * Returns the write decision for this command, with 2 used throughout as the skip value.
     * Non-custom tests always get 2. Custom tests get 2 in three cases: either static direction is
     * Tx, the test is bidirectional and its scope is not line to client, or the test is
     * unidirectional Z-to-A. Otherwise the value from stHelper.skipCommand is kept.
     */
    protected int mayIProceedForDoWrite() {
        int shouldSkip = -1;
        OtnObject commandMadeFor = getObjectActedUpon();

        // The initial -1 is replaced at once by skipCommand's result, and that result is what a
        // custom test passing every check below returns.
        shouldSkip = stHelper.skipCommand(commandMadeFor);

        // Cast without an instanceof check, so this method expects the object acted upon to be a
        // ServiceTestingRequestData.
        ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
        logger.debug("test isCustomSt:{}", commandInput.isCustomServiceTesting());
        logger.debug("test direction:{}", commandInput.getTestDirection());
        logger.debug("test Scope:{}", commandInput.getTestScope());
        // Both directions are static fields of ServiceTestingHelper, so they are shared by every
        // command rather than taken from this request.
        String bbeDirection = ServiceTestingHelper.bbeDirection;
        String berDirection = ServiceTestingHelper.customberDirection;
        logger.debug("bbeDirection,berDirection:{}{}", bbeDirection, berDirection);
        if (commandInput.isCustomServiceTesting()) {
            // A Tx value in either static field skips the Z end before the request's own direction
            // and scope are looked at; because the comparison ignores case, "tx" matches too.
            if ((berDirection != null && berDirection.equalsIgnoreCase("Tx")) || (bbeDirection != null && bbeDirection.equalsIgnoreCase("Tx"))) {
                shouldSkip = 2;
            } else if ((commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")) && !(commandInput.getTestScope().equalsIgnoreCase("line to client"))) {
                logger.debug("Enters to skip since test scope is Line to client");
                shouldSkip = 2;
            } else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
                logger.debug("Enters to Skip Z End since test Direction is Uni-ZA");
                shouldSkip = 2;
            }
        } else if (!commandInput.isCustomServiceTesting()) {
            shouldSkip = 2;
        }

        // a timed out test is not written again
        if (shouldSkip == 0 && commandInput.isTimedOut()) {
            // Only a 0 left by the checks above becomes 2; a skip already chosen passes through
            // unchanged.
            shouldSkip = 2;
        }
        return shouldSkip;

    }

    /**
     * Turns one NE response into stored results. It subtracts the previous counters kept for this
     * test id from the six counters in the response and checks the differences against the stored
     * thresholds. It then saves the new counters as the next reference, flags maintenance when a
     * threshold is exceeded, and writes Pass or Fail rows for the request's direction. On the last
     * retry, or when TESTSTATUS is MAINTENANCE, it drops the reference entry and sets end times.
     * When called through the Spring proxy, the writes run in a transaction on
     * otnAsonTransactionManager.
     */
    @Transactional(readOnly = false, value = "otnAsonTransactionManager")
    @ExtensionPoint
    @Override
    public List<Object> processResponse(Object response) {
        Long serverConnId;
        logger.debug("EthernetIdleMeasurementRetrieveZCmd processResponse start- commandInput.getConnectionId()={}", commandInput.getConnectionId());
        ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();

        // Walks the immediate server connections of the tested connection and keeps the parent ids
        // of those whose rate is not 20.
        List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(req.getConnectionId());
        List<Long> validServerConnIds = new ArrayList<Long>();

        for (int i = 0; i < serverIdListAll.size(); i++) {
            ParentChildTuple parentChildTuple = serverIdListAll.get(i);
            logger.debug("Inside EthernetIdleMeasurementRetrieveZCmd parent={} :: child{}", parentChildTuple.getParent(), parentChildTuple.getChild());
            serverConnId = serverIdListAll.get(i).getParent();
            NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId);
            if (serverConn.getConnRate() != 20) {
                validServerConnIds.add(serverConn.getId());
            }
        }

        logger.debug("Inside EthernetIdleMeasurementRetrieveZCmd validServerConnIds={}req:{}req.getRate():{}", validServerConnIds, req, req.getRate());
        // The response is cast to BasicCommandResponse and each counter is read as a String.
        // Map.get gives null for any key the NE did not return, and the no-values branch further
        // down tests for exactly that.
        BasicCommandResponse cmdResp = (BasicCommandResponse) response;
        Map<String, Object> actualResp = cmdResp.getActualResponse();
        String bbeNeRx = (String) actualResp.get("ethernetTestRxNearEndBBE");
        String bbeFeRx = (String) actualResp.get("ethernetTestRxFarEndBBE");
        String bbeNeTx = (String) actualResp.get("ethernetTestTxNearEndBBE");
        String bbeFeTx = (String) actualResp.get("ethernetTestTxFarEndBBE");
        // Unavailable seconds are read only for Rx, at the near and far end; no Tx UAS counters
        // are read.
        String uasNeRx = (String) actualResp.get("serviceTestOdukRxNeUAS");
        String uasFeRx = (String) actualResp.get("serviceTestOdukRxFeUAS");
        // Stays "Pass" unless bbeExceeds or uasExceeds turns it into "Fail", so the
        // neither-exceeds branches below, the only places it is written, always use "Pass".
        String result = "Pass";

        // One timestamp is taken per response and used for every row and end time written here, so
        // they all match.
        Timestamp time = stHelper.getCurrentTime();
        String timeToString = stHelper.timeInString(time);
        // Defaults used when no earlier reading exists for this test id: empty reference strings,
        // an empty BBE threshold and a UAS threshold of 0.
        String bbeNeRxRef = "";
        String bbeFeRxRef = "";
        String bbeNeTxRef = "";
        String bbeFeTxRef = "";
        String bbeThreshold = "";
        String uasNeRxRef = "";
        String uasFeRxRef = "";
        long uasThreshold = 0;

        logger.debug("Inside EthernetIdleMeasRetZCmd Map Ref for Test ID ={},getZENDETHERNETIDLEMAP={}", req.getTestId(), ServiceTestingHelper.getZENDETHERNETIDLEMAP());
        // The entry holds the counters saved by the previous response for this test id, together
        // with both thresholds. It is reached through a static accessor, so every command with the
        // same test id shares it.
        if (ServiceTestingHelper.getZENDETHERNETIDLEMAP().containsKey(req.getTestId())) {
            logger.debug("Received Map Ref for Test ID = {} in the map", req.getTestId());
            ZEndEthernetIdleData zEndIdleData = ServiceTestingHelper.getZENDETHERNETIDLEMAP().get(req.getTestId());
            bbeNeRxRef = zEndIdleData.getBbeNeRxRef();
            bbeFeRxRef = zEndIdleData.getBbeFeRxRef();
            bbeNeTxRef = zEndIdleData.getBbeNeTxRef();
            bbeFeTxRef = zEndIdleData.getBbeFeTxRef();
            bbeThreshold = zEndIdleData.getBbeThreshold();
            uasNeRxRef = zEndIdleData.getuasNeRxRef();
            uasFeRxRef = zEndIdleData.getuasFeRxRef();
            uasThreshold = zEndIdleData.getuasThreshold();
        }

        logger.debug("Inside EthernetIdleMeasRetZCmd Map Ref for Test ID = {}, bbeNeRxRef = {}, bbeFeRxRef = {}, bbeNeTxRef = {},  bbeFeTxRef = {}, bbeThreshold = {}, uasNeRxRef ={}, uasFeRxRef={}, uasThreshold={}", req.getTestId(), bbeNeRxRef, bbeFeRxRef, bbeNeTxRef, bbeFeTxRef, bbeThreshold, uasNeRxRef, uasFeRxRef, uasThreshold);
        logger.debug("Inside EthernetIdleMeasRetZCmd NE Data for Test ID = {}, bbeNeRx = {}, bbeFeRx = {}, bbeNeTx = {},  bbeFeTx = {}, bbeThreshold = {}, uasNeRxRef ={}, uasFeRxRef={}, uasThreshold={}", req.getTestId(), bbeNeRx, bbeFeRx, bbeNeTx, bbeFeTx, bbeThreshold, uasNeRx, uasFeRx, uasThreshold);

        // Each difference is the current NE counter minus the previous reference; for example, a
        // stored BBENERX of "120" and a new value of "135" give bbeNeRxDiff 15. A counter that
        // went down gives a negative difference, which keeps the measured-results branch below
        // from running.
        long bbeNeRxDiff = ServiceTestingHelper.parseToLongIfNotEmpty(bbeNeRx) - ServiceTestingHelper.parseToLongIfNotEmpty(bbeNeRxRef);
        long bbeFeRxDiff = ServiceTestingHelper.parseToLongIfNotEmpty(bbeFeRx) - ServiceTestingHelper.parseToLongIfNotEmpty(bbeFeRxRef);
        long bbeNeTxDiff = ServiceTestingHelper.parseToLongIfNotEmpty(bbeNeTx) - ServiceTestingHelper.parseToLongIfNotEmpty(bbeNeTxRef);
        long bbeFeTxDiff = ServiceTestingHelper.parseToLongIfNotEmpty(bbeFeTx) - ServiceTestingHelper.parseToLongIfNotEmpty(bbeFeTxRef);
        long uasNeRxRefDiff = ServiceTestingHelper.parseToLongIfNotEmpty(uasNeRx) - ServiceTestingHelper.parseToLongIfNotEmpty(uasNeRxRef);
        long uasFeRxRefDiff = ServiceTestingHelper.parseToLongIfNotEmpty(uasFeRx) - ServiceTestingHelper.parseToLongIfNotEmpty(uasFeRxRef);
        // The BBE threshold is kept in the map as a String and parsed here, while the UAS
        // threshold is already a long.
        long bbeThresholdLong = ServiceTestingHelper.parseToLongIfNotEmpty(bbeThreshold);

        logger.debug("Inside EthernetIdleMeasRetZCmd Difference for Test ID = {}, bbeNeRxDiff={}, bbeFeRxDiff={}, bbeNeTxDiff={}, bbeFeTxDiff={}, uasNeRxRefDiff={}, uasFeRxRefDiff={}, bbeThresholdLong={}, uasThreshold={}", req.getTestId(), bbeNeRxDiff, bbeFeRxDiff, bbeNeTxDiff, bbeFeTxDiff, uasNeRxRefDiff, uasFeRxRefDiff, bbeThresholdLong, uasThreshold);

        // bbeExceeds is a single flag for all four BBE differences, and || stops at the first one
        // over the threshold. Every BBE row written later takes the same verdict; for example, if
        // only the far-end Rx difference exceeds, the BBENERX row is still written as Fail.
        boolean bbeExceeds = stHelper.bbeExceedsThreshold(bbeThresholdLong, bbeNeRxDiff)
                || stHelper.bbeExceedsThreshold(bbeThresholdLong, bbeFeRxDiff)
                || stHelper.bbeExceedsThreshold(bbeThresholdLong, bbeNeTxDiff)
                || stHelper.bbeExceedsThreshold(bbeThresholdLong, bbeFeTxDiff);

        // The two Rx UAS differences are combined into one flag in the same way.
        boolean uasExceeds = stHelper.uasExceedsThreshold(uasThreshold, uasNeRxRefDiff)
                || stHelper.uasExceedsThreshold(uasThreshold, uasFeRxRefDiff);

        // the current NE values become the reference for the next retrieval
        ServiceTestingHelper.getZENDETHERNETIDLEMAP().put(req.getTestId(), new ZEndEthernetIdleData(bbeNeRx, bbeFeRx, bbeNeTx, bbeFeTx, bbeThreshold, uasNeRx, uasFeRx, uasThreshold));
        // The put above writes the thresholds back unchanged, so they carry over to the next
        // reading, and a null counter in this response becomes the next reference. The entry is
        // removed again in the no-values branch and once the test is final.
        logger.debug("Alex size of Z Map:" +ServiceTestingHelper.getZENDETHERNETIDLEMAP().size());
        logger.debug("bbeExceeds?:{},uasExceeds?:{}",bbeExceeds,uasExceeds);

        // For each measure that was exceeded, updateTablesWhenBBEExceedsThreshold records it with
        // the tag "UAS" or "BBE", and the matching TESTSTATUSUAS or TESTSTATUSBBE connection
        // parameter is set to MAINTENANCE. When both are exceeded, both blocks run.
        if (bbeExceeds || uasExceeds) {

            result = "Fail";
            if (uasExceeds) {

                stHelper.updateTablesWhenBBEExceedsThreshold(req.getTestId(), req.getConnectId(), req.getConnectionId(), ServiceTestingHelper.bbeDirection, req, "UAS");
                Map<String, Object> input1 = new HashMap<String, Object>();
                // The parameter is keyed by the connect id taken from commandInput, not by the
                // connection id used for the result rows.
                input1.put("connectionid", commandInput.getConnectId());
                input1.put("paramName", "TESTSTATUSUAS");
                input1.put("paramValue", ServiceTestingHelper.MAINTENANCE);
                connBrowser.insertOrUpdateConnectionParamOfNC(input1);
            }
            if (bbeExceeds) {

                stHelper.updateTablesWhenBBEExceedsThreshold(req.getTestId(), req.getConnectId(), req.getConnectionId(), ServiceTestingHelper.bbeDirection, req, "BBE");
                Map<String, Object> input1 = new HashMap<String, Object>();
                input1.put("connectionid", commandInput.getConnectId());
                input1.put("paramName", "TESTSTATUSBBE");
                input1.put("paramValue", ServiceTestingHelper.MAINTENANCE);
                connBrowser.insertOrUpdateConnectionParamOfNC(input1);
            }

        // Still inside the exceeded branch: for every trail connection id in the request's trail
        // map, the FEC UCB status is set to INCOMPLETE. The qmargin status is also set to
        // INCOMPLETE when qmargin was enabled at test start.
        Map<Long, List<TPData>> otsigTrailMap = commandInput.getTrailConnIdMap();
        Long otsigConnId = 0L;
        // Read once before the loop, because the answer is the same for every trail entry.
        boolean isQmarginEnabled = stHelper.isQMarginEnabledOnTestStart(commandInput);

         for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {
                otsigConnId = entry.getKey();

            stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "fecUcbStatus", ServiceTestingHelper.INCOMPLETE);

            if (isQmarginEnabled) {
            stHelper.updateServiceTestResult(req.getTestId(), otsigConnId, "qmarginStatus", ServiceTestingHelper.INCOMPLETE);
            }
            }

        }
        // commandInput is read again from the object acted upon before the final checks, behind
        // the same instanceof guard as in processCommandBeforeStoring.
        OtnObject commandMadeFor = getObjectActedUpon();
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) getObjectActedUpon();
        }
        // A tpId of 0 keeps both result branches below from running.
        long tpId = req.getSinkTPData().getTpId();
        logger.debug("EthernetIdleMeasurementRetrieveZCmd :: cmdCount= {},maxRetryCount={}", commandInput.getEthernetIdleZEndCmdCount(), ServiceTestingHelper.bbeMaxRetries);
        // BBE and UAS measurement results once the last retry is reached
        if (commandInput.getConnectId() != 0L) {

            // Runs only for a non-zero connect id. Both measurement result parameters are read so
            // that a measure already marked FAILED is left alone. If either parameter is null,
            // neither final block runs.
            String bbeStatus = stHelper.getConnectionParameterValue(req.getConnectId(), "BBEMEASUREMENTRESULT");
            String uasStatus = stHelper.getConnectionParameterValue(req.getConnectId(), "UASMEASUREMENTRESULT");
            String testType = commandInput.getSupportedTestSignal();
            logger.debug("EthernetIdleMeasurementRetrieveZCmd Testtype ={}", testType);
            // Final Ethernet idle reading: the Z-end count from preExecutionProcess equals
            // bbeMaxRetries. If preExecutionProcess runs once before each retrieval and
            // bbeMaxRetries is 3, the three responses see counts 1, 2 and 3, and only the third
            // sets BBE and UAS to SUCCESS with end times, each only if not already FAILED.
            if ((bbeStatus != null) && (uasStatus != null) && (testType != null) && (testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) && commandInput.getEthernetIdleZEndCmdCount() == ServiceTestingHelper.bbeMaxRetries) {

                logger.debug("update the bbe measurement field to success ");
                if (!(bbeStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED))) {
                    stHelper.updateBBEMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.SUCCESS);
                    stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "bbeStatus", ServiceTestingHelper.SUCCESS);
                    stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "bbeEndTime", timeToString);
                }
                if (!(uasStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED))) {
                    stHelper.updateUASMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.SUCCESS);
                    stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "uasStatus", ServiceTestingHelper.SUCCESS);
                    stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "uasEndTime", timeToString);

                }

            }
            // The same final step for a PSS PRBS test, driven by the PSS PRBS count and
            // berMaxRetries instead.
            if ((bbeStatus != null) && (uasStatus != null) && (testType != null) && (testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) && commandInput.getPssPrbsCmdCount() == ServiceTestingHelper.berMaxRetries) {

                logger.debug("update the bbe measurement field to success ");
                if (!(bbeStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED))) {
                    stHelper.updateBBEMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.SUCCESS);
                    stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "bbeStatus", ServiceTestingHelper.SUCCESS);
                    stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "bbeEndTime", timeToString);
                }
                if (!(uasStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED))) {
                    stHelper.updateUASMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.SUCCESS);
                    stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "uasStatus", ServiceTestingHelper.SUCCESS);
                    stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "uasEndTime", timeToString);
                }
            }
        }

        // No-values branch: all six counters are missing from the response and the sink TP is
        // known. Both measures are recorded as not sent, the end times are set, zero-valued Fail
        // rows are written for the direction, the reference entry saved a few lines up is removed,
        // and the job is updated.
        if (commandInput != null && bbeNeRx == null && bbeFeRx == null && bbeNeTx == null && bbeFeTx == null && uasFeRx == null && uasNeRx == null && tpId != 0L) {
            // the NE sent no BBE and UAS values
            stHelper.updateTablesWhenNENotSendingValuesOfBBE(req.getTestId(), req.getConnectId(), req.getConnectionId());
            stHelper.updateTablesWhenNENotSendingValuesOfBBE(req.getTestId(), req.getConnectId(), req.getConnectionId(), "UAS");

            stValidator.addUAL(this);
            logger.debug("BBE values are not received in the RESP");

            stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "bbeEndTime", timeToString);
            stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "uasEndTime", timeToString);

            // Rows per direction: Both writes all four BBE rows and both UAS rows, Rx writes the
            // two Rx BBE rows and both UAS rows, and Tx writes only the two Tx BBE rows. Any other
            // direction writes no rows. processTimeout and processFailedResponse use the same
            // layout.
            if ("Both".equalsIgnoreCase(commandInput.getDirection())) {

                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBENERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBEFERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBENETX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBEFETX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");

                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "UASNERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "UASFERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");

            } else if ("Rx".equalsIgnoreCase(commandInput.getDirection())) {

                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBENERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBEFERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");

                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "UASNERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "UASFERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");

            } else if ("Tx".equalsIgnoreCase(commandInput.getDirection())) {
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBENETX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBEFETX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");

            }

            // With the entry removed, a later reading for this test id starts again from empty
            // references.
            ServiceTestingHelper.getZENDETHERNETIDLEMAP().remove(req.getTestId());
            logger.debug("Removing the key from map {} for input {} and retries {}",req.getTestId(), commandInput.getEthernetIdleZEndCmdCount(), ServiceTestingHelper.bbeMaxRetries);
            stValidator.updateJOB(req);

        } else if (commandInput != null && bbeNeRxDiff >= 0 && bbeFeRxDiff >= 0 && bbeNeTxDiff >= 0 && bbeFeTxDiff >= 0 && uasNeRxRefDiff >= 0 && uasFeRxRefDiff >= 0 && tpId != 0L) {
            stValidator.addUAL(this);
            logger.debug("Inside EthernetIdleMeasRetZCmd Diff for Test ID = {}, bbeNeRxDiff = {}, bbeFeRxDiff = {}, bbeNeTxDiff = {},  bbeFeTxDiff = {}, bbeThreshold = {},uasNeRxRefDiff ={},uasFeRxRefDiff = {},uasThreshold ={}", req.getTestId(), bbeNeRxDiff, bbeFeRxDiff, bbeNeTxDiff, bbeFeTxDiff, bbeThreshold, uasNeRxRefDiff, uasFeRxRefDiff, uasThreshold);
            // The first three cases give the BBE and UAS rows separate verdicts taken from the two
            // flags; only the last case, where neither is exceeded, uses result.
            if ("Both".equalsIgnoreCase(commandInput.getDirection())) {
                // In the Both direction, every case where something is exceeded writes only the
                // two Rx BBE rows plus the UAS rows; the Tx BBE rows are written only when neither
                // is exceeded.
                if (bbeExceeds && !uasExceeds) {
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBENERX", String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBEFERX", String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");

                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASNERX", String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASFERX", String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                } else if (uasExceeds && !bbeExceeds) {

                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBENERX", String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBEFERX", String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, "Pass");

                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASNERX", String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASFERX", String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                } else if (bbeExceeds && uasExceeds) {
                    
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBENERX", String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBEFERX", String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");

                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASNERX", String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASFERX", String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                } else {
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBENERX", String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, result);
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBEFERX", String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, result);
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBENETX", String.valueOf(bbeNeTxDiff), ServiceTestingHelper.bbeDirection, time, result);
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBEFETX", String.valueOf(bbeFeTxDiff), ServiceTestingHelper.bbeDirection, time, result);

                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASNERX", String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, result);
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASFERX", String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, result);
                }
            } else if ("Rx".equalsIgnoreCase(commandInput.getDirection())) {  
                // The Rx direction follows the same four cases, but even the neither-exceeds case
                // writes no Tx BBE rows.
                if (bbeExceeds && !uasExceeds) {
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBENERX", String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBEFERX", String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");

                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASNERX", String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASFERX", String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                } else if (uasExceeds && !bbeExceeds) {

                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBENERX", String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBEFERX", String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, "Pass");

                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASNERX", String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASFERX", String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                } else if (bbeExceeds && uasExceeds) {
                    
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBENERX", String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBEFERX", String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");

                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASNERX", String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASFERX", String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                } else {
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBENERX", String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, result);
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBEFERX", String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, result);

                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASNERX", String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, result);
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASFERX", String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, result);
                }
            } else if ("Tx".equalsIgnoreCase(commandInput.getDirection())) {

                // In the Tx direction, the three exceeded cases write the Rx BBE rows and the UAS
                // rows with their differences, while the neither-exceeds case writes only the two
                // Tx BBE rows.
                if (bbeExceeds && !uasExceeds) {
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBENERX", String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBEFERX", String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");

                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASNERX", String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASFERX", String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                } else if (uasExceeds && !bbeExceeds) {

                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBENERX", String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, "Pass");
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBEFERX", String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, "Pass");

                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASNERX", String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASFERX", String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                } else if (bbeExceeds && uasExceeds) {
                    
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBENERX", String.valueOf(bbeNeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBEFERX", String.valueOf(bbeFeRxDiff), ServiceTestingHelper.bbeDirection, time, "Fail");

                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASNERX", String.valueOf(uasNeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "UASFERX", String.valueOf(uasFeRxRefDiff), ServiceTestingHelper.bbeDirection, time, "Fail");
                } else {
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBENETX", String.valueOf(bbeNeTxDiff), ServiceTestingHelper.bbeDirection, time, result);
                    stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), tpId, "BBEFETX", String.valueOf(bbeFeTxDiff), ServiceTestingHelper.bbeDirection, time, result);
                }
            }

			// Decides whether this reading closes the test.
			String testType = commandInput.getSupportedTestSignal();
            logger.debug("EthernetIdleMeasurementRetrieveZCmd Testtype ={}", testType);
            // && binds tighter than ||, so the test reads: the Ethernet idle count is reached and
            // the type is ETHERNETIDLE, or the PSS PRBS count is reached and the type is PSSPRBS,
            // or TESTSTATUS equals MAINTENANCE. The last condition is enough on its own. When
            // true, the reference entry is dropped and both end times are set.
            if (commandInput.getEthernetIdleZEndCmdCount() == ServiceTestingHelper.bbeMaxRetries && testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)
                || (commandInput.getPssPrbsCmdCount() == ServiceTestingHelper.berMaxRetries && testType != null && testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS) || stHelper.getConnectionParameterValue(req.getConnectId(), "TESTSTATUS").equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE))) {
                ServiceTestingHelper.getZENDETHERNETIDLEMAP().remove(req.getTestId());
                logger.debug("Removing the key from map {} for input {} and retries {}",req.getTestId(), commandInput.getEthernetIdleZEndCmdCount(), ServiceTestingHelper.bbeMaxRetries);
                stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "bbeEndTime", timeToString);
                stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "uasEndTime", timeToString);
            }
            // The job is updated after every measured reading, whether or not it is final.
            stValidator.updateJOB(req);
        }

        // The base class handling runs last, after every row for this response has been stored.
        return super.processResponse(response);
    }

    /**
     * Runs before each execution. It sets the delay and timeout for the test type and marks BBE
     * and UAS in progress, with start times, on the first execution. It then increments that
     * type's counter, which processResponse compares with the retry limit. A test type matching
     * neither ETHERNETIDLE nor PSSPRBS leaves the command config and both counters untouched.
     */
    @Override
    protected Object preExecutionProcess() {
		
		// commandInput is read here, so processCommandBeforeStoring must already have set it.
		String testType = commandInput.getSupportedTestSignal();
        logger.debug("EthernetIdleMeasurementRetrieveZCmd Testtype ={}", testType);
        if ((testType != null) && (testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))) {
            logger.debug("EthernetIdleMeasurementRetrieveZCmd::preExecutionProcess:: CommandCount: {}", commandInput.getEthernetIdleZEndCmdCount());

            // The delay comes from the static bbeInterval, and the timeout from the request's
            // measurement frequency narrowed from long to int.
            getCommandConfig().delay = ServiceTestingHelper.bbeInterval;
            getCommandConfig().timeout = (int) commandInput.getEthernetIdleMeasurementFrequency();

            logger.debug("EthernetIdleMeasurementRetrieveZCmd ::preExecutionProcess :{}", getCommandConfig().timeout);
            logger.debug("EthernetIdleMeasurementRetrieveZCmd ::getEthernetIdleZEndCmdCount : {} ", commandInput.getEthernetIdleZEndCmdCount());

            // A count of 0 marks the first execution: both results become INPROGRESS, the start
            // times are set to now and the end times to INPROGRESS. Later executions skip this
            // block.
            if (commandInput != null && commandInput.getConnectId() != 0L && commandInput.getEthernetIdleZEndCmdCount() == 0L) {
                logger.debug("update the bbe measurement field to inprogress ");
                Timestamp time = stHelper.getCurrentTime();
                String timeString = stHelper.timeInString(time);
                stHelper.updateBBEMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.INPROGRESS);
                stHelper.updateUASMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.INPROGRESS);

                stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectionId(), "bbeStartTime", timeString);
                stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectionId(), "bbeEndTime", ServiceTestingHelper.INPROGRESS);

                stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectionId(), "uasStartTime", timeString);
                stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectionId(), "uasEndTime", ServiceTestingHelper.INPROGRESS);
            }

            if (commandInput != null) {
                logger.debug("EthernetIdleMeasurementRetrieveZCmd: preExecutionProcess before:" + commandInput.getEthernetIdleZEndCmdCount());
                // The counter is incremented before the retrieval runs; for example, 0 becomes 1
                // on the first execution, so the response to the N-th execution sees a count of N.
                commandInput.setEthernetIdleZEndCmdCount(commandInput.getEthernetIdleZEndCmdCount() + 1L);
                logger.debug("EthernetIdleMeasurementRetrieveZCmd: preExecutionProcess after:" + commandInput.getEthernetIdleZEndCmdCount());
            }
        }
		// PSS PRBS counterpart: the delay comes from berInterval, the timeout from the helper's
		// BER measurement frequency, and it uses its own counter, which processResponse compares
		// with berMaxRetries.
		if ((testType != null) && (testType.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS))) {
            logger.debug("EthernetIdleMeasurementRetrieveZCmd::preExecutionProcess:: CommandCount PSSPRBS: {}", commandInput.getPssPrbsCmdCount());

            getCommandConfig().delay = ServiceTestingHelper.berInterval;
            getCommandConfig().timeout = (int) stHelper.getBERMeasurementFrequency();

            logger.debug("EthernetIdleMeasurementRetrieveZCmd ::preExecutionProcess :{}", getCommandConfig().timeout);
            logger.debug("EthernetIdleMeasurementRetrieveZCmd ::getPssPrbsCmdCount : {} ", commandInput.getPssPrbsCmdCount());

            if (commandInput != null && commandInput.getConnectId() != 0L && commandInput.getPssPrbsCmdCount() == 0L) {
                logger.debug("update the bbe measurement field to inprogress ");
                Timestamp time = stHelper.getCurrentTime();
                String timeString = stHelper.timeInString(time);
                stHelper.updateBBEMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.INPROGRESS);
                stHelper.updateUASMeasurementResult(commandInput.getConnectId(), ServiceTestingHelper.INPROGRESS);

                stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectionId(), "bbeStartTime", timeString);
                stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectionId(), "bbeEndTime", ServiceTestingHelper.INPROGRESS);

                stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectionId(), "uasStartTime", timeString);
                stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectionId(), "uasEndTime", ServiceTestingHelper.INPROGRESS);
            }

            if (commandInput != null) {
                logger.debug("EthernetIdleMeasurementRetrieveZCmd: preExecutionProcess before:" + commandInput.getPssPrbsCmdCount());
                commandInput.setPssPrbsCmdCount(commandInput.getPssPrbsCmdCount() + 1L);
                logger.debug("EthernetIdleMeasurementRetrieveZCmd: preExecutionProcess after:" + commandInput.getPssPrbsCmdCount());
            }
        }
		
        return super.preExecutionProcess();
    }

    /**
     * Handles a timeout. It marks the request timed out, writes zero-valued Fail rows for the
     * direction, sets both end times and records the failure with the Ethernet idle timeout
     * message. With timedOut set, mayIProceedForDoWrite turns a proceed into a skip, and
     * processFailedResponse does not write its own Fail rows, so the failure is not recorded
     * twice.
     */
    @Override
    protected List<Object> processTimeout(Object response) {

        logger.debug("EthernetIdleMeasurementRetrieveZCmd: processTimeout");
        commandInput.setTimedOut(true);

        ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
        Timestamp time = stHelper.getCurrentTime();
        String timeToString = stHelper.timeInString(time);
        if ("Both".equalsIgnoreCase(commandInput.getDirection())) {
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBENERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBEFERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBENETX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBEFETX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");

            stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "UASNERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "UASFERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");

        } else if ("Rx".equalsIgnoreCase(commandInput.getDirection())) {

            stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBENERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBEFERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");

            stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "UASNERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "UASFERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");

        } else if ("Tx".equalsIgnoreCase(commandInput.getDirection())) {
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBENETX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBEFETX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
        }

        stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "bbeEndTime", timeToString);
        stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "uasEndTime", timeToString);
        // ETHERNETIDLE and the Ethernet idle timeout text are passed whatever the test type is.
        stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectionId(), ServiceTestingHelper.bbeDirection, ServiceTestingHelper.ETHERNETIDLE, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE, req);
        return super.processTimeout(response);
    }

    /**
     * Records a timer expiry in the job list. It sets timedOut, adds a subtask in the S_TIMEOUT
     * state under the initial task's handle, stores the Ethernet idle timeout message as the error
     * reason, and moves the task itself to S_TIMEOUT.
     */
    @Override
    public void processJobDetailsForTimerExpiry() {

        logger.debug("EthernetIdleMeasurementRetrieveZCmd: processJobDetailsForTimerExpiry");
        commandInput.setTimedOut(true);

        // Without an initial task there is no handle to attach a subtask to, so only the timedOut
        // flag is set.
        if (this.getInitialTaskInfo() == null) {
            logger.error("No pre-existing task, skipping creating jobinfo at expiry");
            return;
        }

        long taskId = ((TaskInfo) this.getInitialTaskInfo()).getHandle();
        String prefix = "TimedOut:  ";
        String friendlyName = this.getFriendlyName();
        // The subtask name is "TimedOut:  " plus the friendly name; for example, a friendly name
        // "Retrieve Z" gives "TimedOut:  Retrieve Z", with two spaces.
        commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix + friendlyName, commandStatusToString(2));
        commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE);

        // The task is then set to S_TIMEOUT with no extra details.
        JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
        commandJobUtil.updateTaskInfo(taskId, computedStatus, null);
    }

    /**
     * Handles a failed response. Unless the test has already timed out, it sets both end times and
     * writes zero-valued Fail rows for the request's direction, then hands over to the base class.
     */
    @Override
    public List<Object> processFailedResponse(Object response) {
        logger.debug("EthernetIdleMeasurementRetrieveZCmd processFailedResponse");
        // Skipped once the test has timed out, because processTimeout has already written the Fail
        // rows and end times.
        if (!commandInput.isTimedOut()) {
            Timestamp time = stHelper.getCurrentTime();
            String timeToString = stHelper.timeInString(time);
            ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();

            stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "bbeEndTime", timeToString);
            stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "uasEndTime", timeToString);
            if ("Both".equalsIgnoreCase(commandInput.getDirection())) {
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBENERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBEFERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBENETX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBEFETX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");

                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "UASNERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "UASFERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
            } else if ("Rx".equalsIgnoreCase(commandInput.getDirection())) {

                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBENERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBEFERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");

                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "UASNERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "UASFERX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");

            } else if ("Tx".equalsIgnoreCase(commandInput.getDirection())) {

                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBENETX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectionId(), req.getSinkTPData().getTpId(), "BBEFETX", "0", ServiceTestingHelper.bbeDirection, time, "Fail");
            }
        }
        logger.debug("EthernetIdleMeasurementRetrieveZCmd processFailedResponse ends");
        return super.processFailedResponse(response);
    }
}
