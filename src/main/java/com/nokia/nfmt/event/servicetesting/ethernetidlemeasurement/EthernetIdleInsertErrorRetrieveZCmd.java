/*
 * Runs one step of an Ethernet idle error-insertion test at the Z (sink) end of a connection. It
 * reads the Rx and Tx error counters the network element returns, compares them with an expected
 * count kept on the request, and records pass or fail rows, end times and job state through the
 * service-testing helper. processCommandBeforeStoring caches the request in commandInput and
 * points the command at the sink EML adapter. mayIProceedForDoWrite decides whether to skip (2) or
 * proceed (0). preExecutionProcess raises the expected count by a step that depends on signal
 * rate. processResponse judges the reply, while processTimeout, processJobDetailsForTimerExpiry
 * and processFailedResponse write failure state. All of these share commandInput, its Z-end
 * command count and its timedOut flag, together with static settings on ServiceTestingHelper such
 * as errorinsertionDirection and errorinsertionMaxRetries.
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
 * Spring prototype scope gives each lookup a new instance, so each command execution has its own
 * commandInput and does not share test state with other runs.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleInsertErrorRetrieveZCmd")
@Scope("prototype")
public class EthernetIdleInsertErrorRetrieveZCmd extends AbstractCmd {

    private static Logger logger = LoggerFactory.getLogger(EthernetIdleInsertErrorRetrieveZCmd.class);

    @Autowired
    @Qualifier("otnNcUtil")
    private OtnNcUtil otnNcUtil;

    /**
     * Used in processResponse to load each immediate server connection by id so that its rate can
     * be read.
     */
    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;

    /**
     * Writes the errorCountResult connection parameter when processResponse finds a count outside
     * the expected value.
     */
    @Autowired
    NCBrowserJdbcDao connBrowser;

    /**
     * The request cached from the acted-upon object. It is set in processCommandBeforeStoring and
     * again in processResponse. preExecutionProcess, processTimeout,
     * processJobDetailsForTimerExpiry and processFailedResponse dereference it without a null
     * check, so processCommandBeforeStoring must have set it before any of them runs.
     */
    private ServiceTestingRequestData commandInput;

    /**
     * Called after a usable response to add a UAL entry for this command and to update the job for
     * the request.
     */
    @Autowired
    private ServiceTestingValidator stValidator;

    /**
     * Supplies the immediate server connection tuples for the connection under test.
     */
    @Autowired
    private ConnectionBrowserDAO connBrowserDao;

    @Autowired
    @Qualifier("connectionEventPublisher")
    ConnEventSubscriberPublisher subscriber;

    /**
     * Every read and write of test status, result rows and end times in this command goes through
     * this helper.
     */
    @Autowired
    private ServiceTestingHelper stHelper;

    /**
     * Creates and updates job-list task rows when the timer expires.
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
     * Caches the request and sets the target locator. If the acted-upon object is some other type,
     * the field stays as it was (null on a fresh prototype instance), the error is logged, and no
     * target locator is set.
     */
    @Override
    protected void processCommandBeforeStoring() {
        OtnObject commandMadeFor = getObjectActedUpon();

        // The instanceof check guards the cast. Any other OtnObject is ignored instead of raising
        // ClassCastException.
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) getObjectActedUpon();

        }
        logger.debug("EthernetIdleInsertErrorRetrieveZCmd:: Inside processCommandBeforeStoring{}", commandInput);

        if (commandInput == null) {
            logger.error("commandInput is null");
            return;
        }
        logger.debug("EthernetIdleInsertErrorRetrieveZCmd :: before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);
    }


    /**
     * Points the command at the adapter for the sink's EML domain. For example, sink domain id 7
     * gives adapterName "EML_7_SNA".
     */
    private void saveNetworkCommandData(ServiceTestingRequestData req) {

        TargetLocatorInfo target = new TargetLocatorInfo();

        // Formatting with a bare "%s" returns the concatenated string unchanged.
        target.adapterName = String.format("%s", ("EML_" + req.getSinkEmlDomId() + "_SNA"));

        // Makes sure additionalInfo is non-null before the locator is handed to setTargetLocator.
        // LinkedHashMap keeps entries in insertion order.
        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<>();
        }

        setTargetLocator(target);
        logger.debug("EthernetIdleInsertErrorRetrieveZCmd :: Leaving saveNetworkCommandData");
    }


    /**
     * Returns a skip code. It starts from stHelper.skipCommand; custom service tests may replace
     * that with 2 (skip) or 0 (proceed), and a timed-out request turns 0 into 2. Non-custom tests
     * keep the helper's value, apart from the timeout rule.
     */
    protected int mayIProceedForDoWrite() {
        int shouldSkip = -1;
        OtnObject commandMadeFor = getObjectActedUpon();

        shouldSkip = stHelper.skipCommand(commandMadeFor);
        // The cast is unguarded, so the acted-upon object must be a ServiceTestingRequestData
        // here. This local shadows the commandInput field for the rest of the method.
        ServiceTestingRequestData commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
        logger.debug("test isCustomSt:{}", commandInput.isCustomServiceTesting());
        logger.debug("test direction:{}", commandInput.getTestDirection());
        logger.debug("test Scope:{}", commandInput.getTestScope());

        // testStatus is dereferenced only in the fourth branch, which is reached only for a
        // unidirectional test while errorinsertionDirection is Both.
        String testStatus = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS");
        logger.debug("testStatus:{}", testStatus);

        // The first matching branch wins. Bidirectional with a scope other than "line to client"
        // gives 2. UnidirectionalAZ with Tx gives 2. UnidirectionalZA with Rx gives 2. Either
        // unidirectional direction with Both and a status other than MAINTENANCE gives 0. Any
        // other combination keeps the helper's value. For example, UnidirectionalZA, Both and
        // status RUNNING returns 0.
        if (commandInput.isCustomServiceTesting()) {
            if (commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")
                    && !commandInput.getTestScope().equalsIgnoreCase("line to client")) {
                logger.debug("Enters to skip Z end since test scope is Line to client");
                shouldSkip = 2;
            } else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")
                    && ServiceTestingHelper.errorinsertionDirection.equalsIgnoreCase("Tx")) {
                // for testdirection = uniaz and Monitoring direction = Tx
                logger.debug("Enters to skip Z end since testdirection is Uniza and Monitoring direction is Tx");
                shouldSkip = 2;
            } else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")
                    && ServiceTestingHelper.errorinsertionDirection.equalsIgnoreCase("Rx")) {
                // for testdirection = uniza and Monitoring direction = Rx
                logger.debug("Enters to skip Z end since testdirection is Uniza and Monitoring direction is Rx");
                shouldSkip = 2;
            } else if ((commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")
                    || commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA"))
                    && ServiceTestingHelper.errorinsertionDirection.equalsIgnoreCase("Both")
                    && !testStatus.equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)) {
                // for error insertion direction = Both
                logger.debug("Enters to Proceed UniAZ or UniZA and Direction BOTH");
                shouldSkip = 0;
            }

            // Both arms only log; the decision is already in shouldSkip.
            if (shouldSkip == 2) {
                logger.debug("EthernetIdle Insert Error retrieve Z end should skip is proceed by skipping");
            } else {
                logger.debug("EthernetIdle Insert Error retrieve Z end should proceed");

            }
        }
        // a timed-out test is skipped instead of proceeding

        if (shouldSkip == 0 && commandInput.isTimedOut()) {
            // Only a proceed result (0) is downgraded here. A value of 2 or any other helper value
            // passes through unchanged even when the request has timed out.
            shouldSkip = 2;
        }

        return shouldSkip;
    }


    /**
     * Runs in one read-write transaction on otnAsonTransactionManager, so the helper and DAO
     * writes below commit or roll back together. The method first sets failure state if a count is
     * off, then records success on the last retry, then writes result rows. Finally it hands the
     * response to the superclass.
     */
    @Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager")
    @ExtensionPoint
    public List<Object> processResponse(Object response) {
        // This logs through the commandInput field before the field is refreshed further down, so
        // processCommandBeforeStoring must already have set it.
        logger.debug("EthernetIdleInsertErrorRetrieveZCmd processResponse start- commandInput.getConnectionId()={}",
                commandInput.getConnectionId());

        ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
        // Each tuple's parent is taken as a server connection id and loaded through
        // otnConnBrowser. The loaded connection is dereferenced directly.
        List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(req.getConnectionId());

        List<Long> validServerConnIds = new ArrayList<>();
        for (int i = 0; i < serverIdListAll.size(); i++) {
            final ParentChildTuple parentChildTuple = serverIdListAll.get(i);

            logger.debug("Inside EthernetIdleInsertErrorRetrieveZCmd parent={} :: child{}", parentChildTuple.getParent(),
                    parentChildTuple.getChild());
            Long serverConnId = serverIdListAll.get(i).getParent();
            NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId);
            // Server connections whose rate differs from 20 are collected in validServerConnIds.
            // That list is read only by the log call that follows.
            if (serverConn.getConnRate() != 20) {
                validServerConnIds.add(serverConn.getId());
            }
        }
        logger.debug(
                "Inside EthernetIdleInsertErrorRetrieveZCmd validServerConnIds={}req:{}req.getRate():{}",
                validServerConnIds, req, req.getRate());

        // The response must be a BasicCommandResponse; its actual-response map holds the counter
        // strings keyed by name.
        BasicCommandResponse cmdResp = (BasicCommandResponse) response;

        Map<String, Object> actualResp = cmdResp.getActualResponse();

        String bbeNeRx;
        String bbeNeTx;

        // if test direction is UnidirectionalAZ or UnidirectionalZA then swap the errors
        if (req.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")
                || req.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
            // For UnidirectionalAZ and UnidirectionalZA the NE's Tx counter becomes bbeNeRx and
            // its Rx counter becomes bbeNeTx. For example, UnidirectionalAZ with Tx "12" and Rx
            // "0" gives bbeNeRx "12". A key missing from the map yields null, which the
            // null-counter branch further down relies on.
            bbeNeRx = (String) actualResp.get("DwdmCmnClientPortTestSignalResultTx");
            bbeNeTx = (String) actualResp.get("DwdmCmnClientPortTestSignalResultRx");
        } else {
            bbeNeRx = (String) actualResp.get("DwdmCmnClientPortTestSignalResultRx");
            bbeNeTx = (String) actualResp.get("DwdmCmnClientPortTestSignalResultTx");
        }

        // Stays Pass unless a comparison flag is set, in which case it becomes Fail. It is written
        // into the result rows of the usable-counter branch.
        String result = "Pass";
        Timestamp time = stHelper.getCurrentTime();
        String timeToString = stHelper.timeInString(time);

        // The numeric values are used for the threshold comparisons. The null test on missing
        // counters further down uses the raw strings, not these longs.
        long measurederrorRx = ServiceTestingHelper.parseToLongIfNotEmpty(bbeNeRx);
        long measurederrorTx = ServiceTestingHelper.parseToLongIfNotEmpty(bbeNeTx);

        // The retry limit is scaled by signal rate to match the steps in preExecutionProcess:
        // 400GbE times 4, 800GbE times 8, anything else the base value. With a base of 5, 100GbE
        // reaches 5 after five runs of +1, and 400GbE reaches 20 after five runs of +4, so every
        // rate reaches its limit after the same number of runs.
        int ethErrorMaxRetries = ServiceTestingHelper.errorinsertionMaxRetries;

        if (commandInput.getSignalType() != null && commandInput.getSignalType().equalsIgnoreCase("400GbE")) {
            ethErrorMaxRetries = ServiceTestingHelper.errorinsertionMaxRetries * 4;
        } else if (commandInput.getSignalType() != null && commandInput.getSignalType().equalsIgnoreCase("800GbE")) {
            ethErrorMaxRetries = ServiceTestingHelper.errorinsertionMaxRetries * 8;
        }

        // This is the count already raised by preExecutionProcess for this run. It is stored as
        // text in the ERROR_EXPECTED rows.
        String expectedErrorcount = String.valueOf(this.commandInput.getEthernetIdleErrorZEndCmdCount());
        logger.debug("expectedErrorcount:{}", expectedErrorcount);

        boolean errorExceedsonRx = false;
        boolean errorExceedsonTx = false;
        boolean errorExceedsonTxLess = false;
        boolean errorExceedsonRxLess = false;

        logger.debug("Z end measurederrorRx :{}", measurederrorRx);
        logger.debug("Z endmeasurederrorTx :{}", measurederrorTx);

        // This else-if chain sets at most one flag, checked in order: Rx over, Tx over, Rx under
        // (not for UnidirectionalZA), Tx under (not for UnidirectionalAZ). Each check also needs
        // the request's monitoring direction to be Both or the matching side. Example with
        // expected 8, Rx 8, Tx 6, Bidirectional and Both: the over checks fail, 8 < 8 is false,
        // and 6 < 8 sets errorExceedsonTxLess.
        if (measurederrorRx  > this.commandInput.getEthernetIdleErrorZEndCmdCount()
                && (req.getErrorInsertionMonitoringDirection().equalsIgnoreCase("Both")
                || req.getErrorInsertionMonitoringDirection().equalsIgnoreCase("Rx"))) {
            // measured error is greater than expected error
            logger.debug("measured Error Rx is greater than Expected Error");
            errorExceedsonRx = true;
        } else if (measurederrorTx  > this.commandInput.getEthernetIdleErrorZEndCmdCount()
                && (req.getErrorInsertionMonitoringDirection().equalsIgnoreCase("Both")
                || req.getErrorInsertionMonitoringDirection().equalsIgnoreCase("TX"))) {
            logger.debug("measured Error Tx is greater than Expected Error");
            errorExceedsonTx = true;
        } else if (measurederrorRx  < this.commandInput.getEthernetIdleErrorZEndCmdCount() && !req.getTestDirection().equalsIgnoreCase("UnidirectionalZA")
                && (req.getErrorInsertionMonitoringDirection().equalsIgnoreCase("Both")
                || req.getErrorInsertionMonitoringDirection().equalsIgnoreCase("Rx"))) {
            // measured error is less than expected error
            logger.debug("measured Error Rx is less than Expected Error");
            errorExceedsonRxLess = true;
        } else if (measurederrorTx  < this.commandInput.getEthernetIdleErrorZEndCmdCount() && !req.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")
                && (req.getErrorInsertionMonitoringDirection().equalsIgnoreCase("Both")
                || req.getErrorInsertionMonitoringDirection().equalsIgnoreCase("TX"))) {
            logger.debug("measured Error Tx is less than Expected Error");
            errorExceedsonTxLess = true;
        }

        logger.debug("errorExceedsonRxexceeds?:{},errorExceedsonTxexceeds?:{}",
                errorExceedsonRx, errorExceedsonTx);

        // Since at most one flag is set, exactly one of the blocks below runs. Over counts call
        // the ExceedsThreshold update and under counts call the ThresholdLess update. Each block
        // then sets errorCountResult to MAINTENANCE, which later blocks the success update on the
        // last retry.
        if (errorExceedsonRx || errorExceedsonTx || errorExceedsonRxLess || errorExceedsonTxLess) {
            result = "Fail";

            if (errorExceedsonRx) {
                // measured error is greater than expected error
                stHelper.updateTablesWhenEthernetidleErrorinsertionExceedsThreshold(req.getTestId(), req.getConnectId(),
                        req.getConnectionId(), ServiceTestingHelper.errorinsertionDirection, req, "ERRORINSERTION");
                // insertOrUpdateConnectionParamOfNC receives the connection id, the parameter name
                // and the value as map entries.
                Map<String, Object> input1 = new HashMap<String, Object>();
                input1.put("connectionid", this.commandInput.getConnectId());
                input1.put("paramName", "errorCountResult");
                input1.put("paramValue", ServiceTestingHelper.MAINTENANCE);
                connBrowser.insertOrUpdateConnectionParamOfNC(input1);
            }

            if (errorExceedsonTx) {
                // measured error is greater than expected error
                stHelper.updateTablesWhenEthernetidleErrorinsertionExceedsThreshold(req.getTestId(), req.getConnectId(),
                        req.getConnectionId(), ServiceTestingHelper.errorinsertionDirection, req, "ERRORINSERTION");
                Map<String, Object> input1 = new HashMap<String, Object>();
                input1.put("connectionid", this.commandInput.getConnectId());
                input1.put("paramName", "errorCountResult");
                input1.put("paramValue", ServiceTestingHelper.MAINTENANCE);
                connBrowser.insertOrUpdateConnectionParamOfNC(input1);
            }

            // Under-count case, same parameter write as the over-count blocks but using the
            // ThresholdLess table update.
            if (errorExceedsonRxLess) {
                // measured error is less than expected error
                stHelper.updateTablesWhenEthernetidleErrorinsertionExceedsThresholdLess(req.getTestId(), req.getConnectId(),
                        req.getConnectionId(), ServiceTestingHelper.errorinsertionDirection, req, "ERRORINSERTION");
                Map<String, Object> input1 = new HashMap<String, Object>();
                input1.put("connectionid", this.commandInput.getConnectId());
                input1.put("paramName", "errorCountResult");
                input1.put("paramValue", ServiceTestingHelper.MAINTENANCE);
                connBrowser.insertOrUpdateConnectionParamOfNC(input1);
            }

            if (errorExceedsonTxLess)  {
                // measured error is less than expected error
                stHelper.updateTablesWhenEthernetidleErrorinsertionExceedsThresholdLess(req.getTestId(), req.getConnectId(),
                        req.getConnectionId(), ServiceTestingHelper.errorinsertionDirection, req, "ERRORINSERTION");
                Map<String, Object> input1 = new HashMap<String, Object>();
                input1.put("connectionid", this.commandInput.getConnectId());
                input1.put("paramName", "errorCountResult");
                input1.put("paramValue", ServiceTestingHelper.MAINTENANCE);
                connBrowser.insertOrUpdateConnectionParamOfNC(input1);
            }

        }

        // Refreshes the field from the acted-upon object. The earlier reads of signal type and
        // command count used the field as it stood on entry.
        final OtnObject commandMadeFor = getObjectActedUpon();
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) getObjectActedUpon();

        }

        // The sink TP id must be non-zero for either result branch below to run; getSinkPTPData is
        // dereferenced without a check.
        long tpId = req.getSinkPTPData().getTpId();

        logger.debug("EthernetIdleInsertErrorRetrieveZCmd :: cmdCount= {},maxRetryCount={}",
                this.commandInput.getEthernetIdleErrorZEndCmdCount(), ethErrorMaxRetries);

        // A connection id of 0 skips the success update entirely.
        if (this.commandInput.getConnectId() != 0) {
            String bbeStatus = stHelper.getConnectionParameterValue(req.getConnectId(), "errorCountResult");

            String testType = this.commandInput.getSupportedTestSignal();
            logger.debug("EthernetIdleInsertErrorRetrieveZCmd Testtype ={}", testType);

            // Success is recorded only on the last retry, when the count equals the scaled limit,
            // and only when errorCountResult is present and neither FAILED nor MAINTENANCE. If the
            // status was never written, nothing is marked successful.
            if (bbeStatus != null && testType != null
                    && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)
                    && this.commandInput.getEthernetIdleErrorZEndCmdCount().intValue() == ethErrorMaxRetries) {

                logger.debug("update the error measurement field to success");

                if (!bbeStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED)
                        && !bbeStatus.equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)) {
                    stHelper.updateEthErrorMeasurementResult(this.commandInput.getConnectId(), ServiceTestingHelper.SUCCESS);
                    stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorCountResult",
                            ServiceTestingHelper.SUCCESS);
                    // The end-time field follows the direction: UniDirectional and
                    // UnidirectionalAZ write errorInsertionEndTimeAZ, and every other direction
                    // writes errorInsertionEndTime. The other handlers in this command use the
                    // same split.
                    if (this.commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
                            || this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
                        stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorInsertionEndTimeAZ",
                                timeToString);
                    } else {
                        stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorInsertionEndTime",
                                timeToString);
                    }
                }
            }
        }

        // if NE sent back null for both direction then put as fail.
        if (commandInput != null && bbeNeRx == null && bbeNeTx == null && tpId != 0) {
            // No counters came back. The method marks the test state for a silent NE, adds the UAL
            // entry and stamps the end time. It then writes Fail rows that pair the current
            // expected count with a measured value of "0": four rows for Both, two for Rx, two for
            // Tx, and none for any other errorinsertionDirection.
            stHelper.updateTablesWhenNENotSendingValuesOfErrorInsertion(req.getTestId(), req.getConnectId(),
                    req.getConnectionId());
            stValidator.addUAL(this);
            logger.debug("Error values are not received in the RESP");
            if (this.commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
                    || this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
                stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorInsertionEndTimeAZ", timeToString);
            } else {
                stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorInsertionEndTime", timeToString);
            }

            if ("Both".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {

                stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                        "ERROR_EXPECTED", expectedErrorcount,
                        ServiceTestingHelper.errorinsertionDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                        "ERROR_MEASURED", "0",
                        ServiceTestingHelper.errorinsertionDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                        "ERROR_EXPECTED_TX", expectedErrorcount,
                        ServiceTestingHelper.errorinsertionDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                        "ERROR_MEASURED_TX", "0",
                        ServiceTestingHelper.errorinsertionDirection, time, "Fail");
            } else if ("Rx".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                        "ERROR_EXPECTED", expectedErrorcount,
                        ServiceTestingHelper.errorinsertionDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                        "ERROR_MEASURED", "0",
                        ServiceTestingHelper.errorinsertionDirection, time, "Fail");
            } else if ("Tx".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                        "ERROR_EXPECTED_TX", expectedErrorcount,
                        ServiceTestingHelper.errorinsertionDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                        "ERROR_MEASURED_TX", "0",
                        ServiceTestingHelper.errorinsertionDirection, time, "Fail");
            }
            // The job is updated only after all rows for this response are written.
            stValidator.updateJOB(req);
        } else if (commandInput != null
                && (ServiceTestingHelper.parseToLongIfNotEmpty(bbeNeRx) >= 0
                || ServiceTestingHelper.parseToLongIfNotEmpty(bbeNeTx) >= 0) && tpId != 0) {

            // Reached when either counter parses to a non-negative value and the sink TP id is
            // non-zero. Rows written here carry the raw counter strings as measured values.
            stValidator.addUAL(this);

            logger.debug("Inside EthernetIdleMeasRetACmd Diff for Test ID = {}, bbeNeRx = {},  bbeNeTx = {}", req.getTestId(),
                    bbeNeRx, bbeNeTx);

            // Row selection is the same in both arms; only the result value (Fail here, Pass in
            // the else arm) differs. With Both, UnidirectionalAZ writes the Rx pair,
            // UnidirectionalZA writes the Tx pair, and other directions write all four rows. With
            // Rx, UnidirectionalZA writes nothing; with Tx, UnidirectionalAZ writes nothing.
            if (errorExceedsonRx || errorExceedsonTx || errorExceedsonRxLess || errorExceedsonTxLess) {
                result = "Fail";
                if ("Both".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
                    if (req.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
                        // For UnidirectionalAZ, bbeNeRx holds the NE's Tx counter because of the
                        // swap earlier.
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_EXPECTED", expectedErrorcount,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_MEASURED", bbeNeRx,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                    } else if (req.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_EXPECTED_TX", expectedErrorcount,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_MEASURED_TX", bbeNeTx,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                    } else {
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_EXPECTED", expectedErrorcount,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_MEASURED", bbeNeRx,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_EXPECTED_TX", expectedErrorcount,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_MEASURED_TX", bbeNeTx,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                    }
                } else if ("Rx".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
                    if (!req.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_EXPECTED", expectedErrorcount,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_MEASURED", bbeNeRx,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                    }
                } else if ("Tx".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
                    if (!req.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_EXPECTED_TX", expectedErrorcount,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_MEASURED_TX", bbeNeTx,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                    }
                }
            } else {
                // No flag was set, so result is still Pass. The rows are the same as in the Fail
                // arm.
                if ("Both".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
                    if (req.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_EXPECTED", expectedErrorcount,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_MEASURED", bbeNeRx,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                    } else if (req.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_EXPECTED_TX", expectedErrorcount,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_MEASURED_TX", bbeNeTx,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                    } else {
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_EXPECTED", expectedErrorcount,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_MEASURED", bbeNeRx,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_EXPECTED_TX", expectedErrorcount,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_MEASURED_TX", bbeNeTx,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                    }
                } else if ("Rx".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
                    if (!req.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_EXPECTED", expectedErrorcount,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_MEASURED", bbeNeRx,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                    }
                } else if ("Tx".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
                    if (!req.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_EXPECTED_TX", expectedErrorcount,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                        stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), tpId,
                                "ERROR_MEASURED_TX", bbeNeTx,
                                ServiceTestingHelper.errorinsertionDirection, time, result);
                    }
                }
            }

            String testType = this.commandInput.getSupportedTestSignal();
            logger.debug("EthernetIdleInsertErrorRetrieveZCmd Testtype ={}", testType);

            // The end time is stamped on the last retry of an Ethernet idle test, or at any run
            // once TESTSTATUS is MAINTENANCE. Unlike the success update, this check does not
            // consult errorCountResult.
            if ((this.commandInput.getEthernetIdleErrorZEndCmdCount().intValue() == ethErrorMaxRetries
                    && testType != null
                    && testType.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))
                    || stHelper.getConnectionParameterValue(req.getConnectId(), "TESTSTATUS")
                    .equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)) {

                logger.debug("TestId {}  and retries {}", req.getTestId(), ethErrorMaxRetries);

                if (this.commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
                        || this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
                    stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorInsertionEndTimeAZ",
                            timeToString);
                } else {
                    stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorInsertionEndTime",
                            timeToString);
                }
            }

            // Updates the job after the rows and any end time are written.
            stValidator.updateJOB(req);
        }

        return super.processResponse(response);
    }



    /**
     * Sets the delay and timeout from helper settings, then advances the expected count.
     * commandInput is read before its null check, so processCommandBeforeStoring must have set it
     * already.
     */
    @Override
    protected Object preExecutionProcess() {

        String testType = this.commandInput.getSupportedTestSignal();
        logger.debug("EthernetIdleInsertErrorRetrieveZCmd Testtype = {}", testType);

        logger.debug("EthernetIdleInsertErrorRetrieveZCmd::preExecutionProcess:: CommandCount: {}",
                this.commandInput.getEthernetIdleErrorZEndCmdCount());

        getCommandConfig().delay = ServiceTestingHelper.errorInterval;
        // The cast to int drops any fractional part of errorMeasurementFrequency.
        getCommandConfig().timeout = (int) ServiceTestingHelper.errorMeasurementFrequency;

        logger.debug("EthernetIdleInsertErrorRetrieveACmd ::preExecutionProcess : {}", getCommandConfig().timeout);
        // A connection id of 0 or a null input falls through to the superclass without changing
        // the count.
        if (commandInput != null && commandInput.getConnectId() != 0) {

            Long count = this.commandInput.getEthernetIdleErrorZEndCmdCount();
            String signalType = this.commandInput.getSignalType();

            // A count of 0 marks the first run. It sets the measurement to INPROGRESS and writes a
            // start time with an INPROGRESS end time, which processResponse later replaces with a
            // real end time.
            if (count.longValue() == 0) {
                logger.debug("Updating BBE measurement field to INPROGRESS");

                Timestamp time = stHelper.getCurrentTime();
                String timeString = stHelper.timeInString(time);
                stHelper.updateEthErrorMeasurementResult(this.commandInput.getConnectId(),
                        ServiceTestingHelper.INPROGRESS);

                // Bidirectional and other non-unidirectional tests use the field names without the
                // AZ suffix; UniDirectional and UnidirectionalAZ use the AZ fields.
                if (!this.commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
                        && !this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
                    logger.debug("kdm inserting non Uni case start and end time --> else z end {} ",
                            this.commandInput.getSinkTPData().getPtpId());
                    stHelper.updateServiceTestResult(this.commandInput.getTestId(), this.commandInput.getConnectionId(),
                            "errorInsertionStartTime", timeString);
                    stHelper.updateServiceTestResult(this.commandInput.getTestId(), this.commandInput.getConnectionId(),
                            "errorInsertionEndTime", ServiceTestingHelper.INPROGRESS);

                } else {
                    logger.debug("kdm inserting Uni case start and end time --> start z end {} ",
                            this.commandInput.getSinkTPData().getPtpId());

                    stHelper.updateServiceTestResult(this.commandInput.getTestId(), this.commandInput.getConnectionId(),
                            "errorInsertionStartTimeAZ", timeString);
                    stHelper.updateServiceTestResult(this.commandInput.getTestId(), this.commandInput.getConnectionId(),
                            "errorInsertionEndTimeAZ", ServiceTestingHelper.INPROGRESS);
                    logger.debug("kdm inserting Uni case start and end time --> end z end ");

                }
                // The step depends on signal rate: 100GbE +1, 400GbE +4, 800GbE +8. Any other
                // signal type leaves the count unchanged, so it never reaches the retry limit
                // through this path. Example: 400GbE goes 0, 4, 8 and so on across runs.
                if ("100GbE".equalsIgnoreCase(signalType)) {
                    count = this.commandInput.getEthernetIdleErrorZEndCmdCount() + 1L;
                } else if ("400GbE".equalsIgnoreCase(signalType)) {
                    count = this.commandInput.getEthernetIdleErrorZEndCmdCount() + 4L;
                } else if ("800GbE".equalsIgnoreCase(signalType)) {
                    count = this.commandInput.getEthernetIdleErrorZEndCmdCount() + 8L;
                }
                logger.debug("First occurrence for {}: expectedError={}", signalType, count);
            }

            else {
                // Later runs apply the same step as the first run, without the INPROGRESS
                // bookkeeping.
                if ("100GbE".equalsIgnoreCase(signalType)) {
                    count = this.commandInput.getEthernetIdleErrorZEndCmdCount() + 1L;
                } else if ("400GbE".equalsIgnoreCase(signalType)) {
                    count = this.commandInput.getEthernetIdleErrorZEndCmdCount() + 4L;
                } else if ("800GbE".equalsIgnoreCase(signalType)) {
                    count = this.commandInput.getEthernetIdleErrorZEndCmdCount() + 8L;
                }
                logger.debug("Second occurrence for {}: expectedError={}", signalType, count);
            }

            // Stored on the request so that processResponse compares against this run's value and
            // the next run steps from it.
            this.commandInput.setEthernetIdleErrorZEndCmdCount(count);
            logger.debug("After preExecutionProcess: expectedError={}", count);
            return super.preExecutionProcess();
        } else {
            logger.warn("Invalid command input or connectId");
            return super.preExecutionProcess();
        }
    }



    /**
     * Marks the request as timed out, so that mayIProceedForDoWrite turns a proceed into a skip
     * and processFailedResponse writes nothing. It writes Fail rows with both expected and
     * measured set to "0", stamps the end time and records the timeout message.
     */
    @Override
    protected List<Object> processTimeout(Object response) {
        logger.debug("EthernetIdleInsertErrorRetrieveZCmd: processTimeout");
        commandInput.setTimedOut(true);

        final ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();
        final Timestamp time = stHelper.getCurrentTime();
        String timeToString = stHelper.timeInString(time);

        if ("Both".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {

            // Both writes four rows, Rx and Tx write two each, and any other direction value
            // writes none.
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                    "ERROR_EXPECTED", "0",
                    ServiceTestingHelper.errorinsertionDirection, time, "Fail");
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                    "ERROR_MEASURED", "0",
                    ServiceTestingHelper.errorinsertionDirection, time, "Fail");
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                    "ERROR_EXPECTED_TX", "0",
                    ServiceTestingHelper.errorinsertionDirection, time, "Fail");
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                    "ERROR_MEASURED_TX", "0",
                    ServiceTestingHelper.errorinsertionDirection, time, "Fail");

        } else if ("Rx".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                    "ERROR_EXPECTED", "0",
                    ServiceTestingHelper.errorinsertionDirection, time, "Fail");
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                    "ERROR_MEASURED", "0",
                    ServiceTestingHelper.errorinsertionDirection, time, "Fail");
        } else if ("Tx".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                    "ERROR_EXPECTED_TX", "0",
                    ServiceTestingHelper.errorinsertionDirection, time, "Fail");
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                    "ERROR_MEASURED_TX", "0",
                    ServiceTestingHelper.errorinsertionDirection, time, "Fail");
        }

        if (this.commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
                || this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
            stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorInsertionEndTimeAZ",
                    timeToString);
        } else {
            stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorInsertionEndTime",
                    timeToString);
        }
        // This runs after the rows and end time are written, passing the error-insertion timeout
        // message with the request.
        stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectionId(),
                ServiceTestingHelper.errorinsertionDirection, "errorInsertion",
                ServiceTestingHelper.TIMEOUT_MESSAGE_ERROR_INSERTION, req);

        return super.processTimeout(response);

    }



    /**
     * Sets the timedOut flag before the task check, so the flag is set even when there is no
     * initial task. When a task exists, a timed-out subtask row is created under its handle, its
     * error reason is set and its state is set to S_TIMEOUT.
     */
    @Override
    public void processJobDetailsForTimerExpiry() {
        logger.debug("EthernetIdleInsertErrorRetrieveZCmd: processJobDetailsForTimerExpiry");
        commandInput.setTimedOut(true);
        if (getInitialTaskInfo() == null) {
            logger.error("No pre-existing task, skipping creating jobinfo at expiry");
            return;
        }

        // The initial task info is cast to TaskInfo, and its handle becomes the parent task id for
        // the new subtask row.
        long taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();
        final String prefix = "TimedOut:  ";
        String friendlyName = getFriendlyName();
        commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT,
                prefix + friendlyName, commandStatusToString(2));
        commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_ERROR_INSERTION);

        JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
        commandJobUtil.updateTaskInfo(taskId, computedStatus, null);

    }



    @Override
    public List<Object> processFailedResponse(Object response) {

        logger.debug("EthernetIdleInsertErrorRetrieveZCmd processFailedResponse");

        // After a timeout this writes nothing, so a later failure does not add a second set of
        // rows on top of those processTimeout wrote. Otherwise it stamps the end time and writes
        // Fail rows with "0" for both expected and measured.
        if (!(commandInput.isTimedOut())) {
            final Timestamp time = stHelper.getCurrentTime();
            String timeToString = stHelper.timeInString(time);

            ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();

            if (this.commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
                    || this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
                stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorInsertionEndTimeAZ",
                        timeToString);
            } else {
                stHelper.updateServiceTestResult(req.getTestId(), req.getConnectionId(), "errorInsertionEndTime",
                        timeToString);
            }

            // Same row layout as processTimeout: four rows for Both, two for Rx, two for Tx.
            if ("Both".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {

                stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                        "ERROR_EXPECTED", "0",
                        ServiceTestingHelper.errorinsertionDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                        "ERROR_MEASURED", "0",
                        ServiceTestingHelper.errorinsertionDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                        "ERROR_EXPECTED_TX", "0",
                        ServiceTestingHelper.errorinsertionDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                        "ERROR_MEASURED_TX", "0",
                        ServiceTestingHelper.errorinsertionDirection, time, "Fail");

            } else if ("Rx".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                        "ERROR_EXPECTED", "0",
                        ServiceTestingHelper.errorinsertionDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                        "ERROR_MEASURED", "0",
                        ServiceTestingHelper.errorinsertionDirection, time, "Fail");
            } else if ("Tx".equalsIgnoreCase(ServiceTestingHelper.errorinsertionDirection)) {
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                        "ERROR_EXPECTED_TX", "0",
                        ServiceTestingHelper.errorinsertionDirection, time, "Fail");
                stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSinkPTPData().getTpId(),
                        "ERROR_MEASURED_TX", "0",
                        ServiceTestingHelper.errorinsertionDirection, time, "Fail");
            }
        }
        logger.debug("EthernetIdleInsertErrorRetrieveZCmd processFailedResponse ends");
        // The superclass handles the failed response whether or not rows were written here.
        return super.processFailedResponse(response);
    }
}
