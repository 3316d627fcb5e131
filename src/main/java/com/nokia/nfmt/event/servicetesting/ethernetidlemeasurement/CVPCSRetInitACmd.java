/*
 * Runs one A-end step of an Ethernet idle service test: it sends a request for the CV PCS values
 * and records the Rx and Tx values it gets back as the baseline for the test.
 * processCommandBeforeStoring caches the request in commandInput and points the command at the
 * source domain's adapter. preExecutionProcess sets the timeout and increments a per-request
 * command count, and processResponse stores the values in a static map keyed by test ID before
 * resetting that count. processTimeout, processJobDetailsForTimerExpiry and processFailedResponse
 * share the request's timed-out flag, so a timeout changes what the later skip and failure paths
 * do.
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
import com.nokia.nfmt.event.servicetesting.AEndPcsEthernetIdleData;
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
 * Prototype scope gives each lookup its own instance, so the commandInput cached on one command is
 * not seen by another.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.CVPCSRetInitACmd")
@Scope("prototype")
public class CVPCSRetInitACmd extends AbstractCmd {

    private static Logger logger = LoggerFactory.getLogger(CVPCSRetInitACmd.class);

    @Autowired
    @Qualifier("otnNcUtil")
    private OtnNcUtil otnNcUtil;

    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;

    @Autowired
    NCBrowserJdbcDao connBrowser;

    /**
     * Set only when the acted-upon object is a ServiceTestingRequestData; preExecutionProcess,
     * processTimeout, processJobDetailsForTimerExpiry and processFailedResponse use it with no
     * null check, so they rely on processCommandBeforeStoring having set it.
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
        // The instanceof guard leaves commandInput null for any other object type, which takes the
        // early return below, so no target locator is set.
        OtnObject commandMadeFor = this.getObjectActedUpon();
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
        }
        logger.debug("CVPCSRetInitACmd:: Inside processCommandBeforeStoring {}", commandInput);

        if (null == commandInput) {
            logger.error("commandInput is null");
            return;
        }
        logger.debug("CVPCSRetInitACmd :: before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);

    }

    /**
     * Routes the command to an adapter named from the source EML domain id; for domain id 7 the
     * name becomes "EML_7_SNA".
     */
    private void saveNetworkCommandData(ServiceTestingRequestData req) {
        TargetLocatorInfo target = new TargetLocatorInfo();

        target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");

        // Makes sure additionalInfo is a non-null map that keeps insertion order before the
        // locator is attached.
        if (null == target.additionalInfo) {
            target.additionalInfo = new LinkedHashMap<>();
        }
        setTargetLocator(target);
        logger.debug("CVPCSRetInitACmd :: Leaving saveNetworkCommandData");
    }

    /**
     * Returns the skip code from stHelper.skipCommand, or 2, which the log messages treat as skip.
     * A custom test gets 2 when it is Bidirectional with scope "line to client", or
     * UnidirectionalAZ while the shared bbeDirection is "Rx". A request that has already timed out
     * gets 2 only if skipCommand returned 0.
     */
    protected int mayIProceedForDoWrite() {
        int shouldSkip = -1;
        OtnObject commandMadeFor = this.getObjectActedUpon();
        shouldSkip = stHelper.skipCommand(commandMadeFor);

        // Casts without a type check, so the acted-upon object must be a ServiceTestingRequestData
        // here.
        ServiceTestingRequestData commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
        logger.debug("test isCustomSt:{}", commandInput.isCustomServiceTesting());
        logger.debug("test direction:{}", commandInput.getTestDirection());
        logger.debug("test Scope:{}", commandInput.getTestScope());
        logger.debug("test bbeDirection cvpcsRetInitACmd:{}", ServiceTestingHelper.bbeDirection);

        if (commandInput.isCustomServiceTesting()) {
            if (commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")
                    && commandInput.getTestScope().equalsIgnoreCase("line to client")) {
                logger.debug("Enters to skip since test scope is Line to client");
                shouldSkip = 2;
            } else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")
                    && ServiceTestingHelper.bbeDirection.equalsIgnoreCase("Rx")) {
                logger.debug("Enters to skip UniAz and Direction RX");
                shouldSkip = 2;
            }
            if (shouldSkip == 2) {
                logger.debug("cvpcs retinit a end should skip is proceed by skipping");
            } else {
                logger.debug("cvpcs retinit a end should proceed");
            }
        }
        // Only a result of 0 is turned into a skip on timeout; for example, a -1 from skipCommand
        // is returned unchanged even for a timed-out request.
        if (shouldSkip == 0 && commandInput.isTimedOut()) {
            logger.debug("cvpcs retinit a end timedout");
            shouldSkip = 2;
        }
        return shouldSkip;
    }

    @Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager")
    @ExtensionPoint
    public List<Object> processResponse(Object response) {

        logger.debug("CVPCSRetInitACmd processResponse start- commandInput.getConnectionId()={}",commandInput.getConnectId());
        ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();

        // Collects the IDs of the immediate server connections of this connection whose connection
        // rate is not 20.
        List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(req.getConnectId());

        List<Long> validServerConnIds = new ArrayList<Long>();

        for (int i = 0; i < serverIdListAll.size(); i++) {
            ParentChildTuple parentChildTuple = serverIdListAll.get(i);
            logger.debug("Inside CVPCSRetInitACmd parent= {} , :: child {}", parentChildTuple.getParent(), parentChildTuple.getChild());

            Long serverConnId = serverIdListAll.get(i).getParent();
            NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId);

            if (serverConn.getConnRate() != 20) {
                validServerConnIds.add(serverConn.getId());
            }
        }

        logger.debug("Inside CVPCSRetInitACmd validServerConnIds={}, req: {}, req.getRate(): {}", validServerConnIds, req, req.getRate());

        String result = "";

        // The response must be a BasicCommandResponse; either value is null when its key is
        // missing from the actual response map.
        BasicCommandResponse cmdResp = (BasicCommandResponse) response;
        Map<String, Object> actualResp = cmdResp.getActualResponse();

        String cvPcsRx = (String) actualResp.get("serviceTestDSRRxCVPCS");
        String cvPcsTx = (String) actualResp.get("serviceTestDSRTxCVPCS");

        long cvPcsThreshold = 0;

        logger.debug("Enters into CvpcsRetInitACmd is custom service:{}", commandInput.isCustomServiceTesting());

        // On-demand tests take the threshold from the helper based on the DSR rate; custom tests
        // use the threshold supplied in the request.
        if (!commandInput.isCustomServiceTesting()) {
            cvPcsThreshold = stHelper.getFailureThresholdForPCS(req.getDsrRate());
            logger.debug("Enters for ondemand Scenarios cvpcsThreshold:{}", cvPcsThreshold);
        } else {
            cvPcsThreshold = commandInput.getCvpcsCustomThreshold();
            logger.debug("Enters for custom servicetest scenarios cvpcsThreshold:{}", cvPcsThreshold);
        }
        AEndPcsEthernetIdleData aEndPcsEthernetIdleData = new AEndPcsEthernetIdleData(cvPcsRx, cvPcsTx, cvPcsThreshold);
        // The static map is shared across commands and keyed by test ID, so a second response for
        // the same test ID replaces the stored baseline.
        ServiceTestingHelper.getAENDPCSETHERNETIDLEMAP().put(req.getTestId(), aEndPcsEthernetIdleData);
        result = "Pass";
        Timestamp time = stHelper.getCurrentTime();
        String timeToString = stHelper.timeInString(time);

        logger.debug("Inside CVPCSRetInitACmd Init Test ID = {}, cvPcsRx = {}, cvPcsTx = {}, cvPcsThreshold = {}", req.getTestId(), cvPcsRx, cvPcsTx, cvPcsThreshold);

        // Re-reads commandInput from the acted-upon object, because this instance may reach
        // processResponse with it still unset.
        OtnObject commandMadeFor = this.getObjectActedUpon();
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
        }

        long tpId = req.getSourcePTPData().getTpId();

        logger.debug("CVPCSRetInitACmd :: cmdCount= {} " , commandInput.getcvPcsACmdCount());

        // The UAL entry is added and the job updated only when at least one value came back and
        // the source termination point id is non-zero.
        if (commandInput != null) {
            if (cvPcsRx != null || cvPcsTx != null) {
                if (tpId != 0) {
                    stValidator.addUAL(this);
                    stValidator.updateJOB(req);
                }
            }
        }
        // Resets the count that preExecutionProcess increments, so the count covers only
        // executions since the last processed response.
        if (commandInput != null) {
            logger.debug("CVPCSRetInitACmd :: setCmdCount from = {} " , commandInput.getcvPcsACmdCount());
            commandInput.setcvPcsACmdCount(0L);
        }
        return super.processResponse(response);
    }

    /**
     * Sets the command timeout before each execution. On-demand tests use the helper's BBE
     * measurement frequency, and custom tests use the request's Ethernet idle measurement
     * frequency; either is cast to int, which drops any fractional part.
     */
    @Override
    protected Object preExecutionProcess() {
        logger.debug("CVPCSRetInitACmd::preExecutionProcess:: CommandCount: {}", commandInput.getcvPcsACmdCount());
        if (!commandInput.isCustomServiceTesting()) {
            getCommandConfig().timeout = (int) stHelper.getBBEMeasurementFrequency();
        } else {
            getCommandConfig().timeout = (int) commandInput.getEthernetIdleMeasurementFrequency();
        }
        logger.debug("CVPCSRetInitACmd ::preExecutionProcess : {} " , getCommandConfig().timeout);
        if (commandInput != null) {
            commandInput.setcvPcsACmdCount((commandInput.getcvPcsACmdCount()) + 1L);
        }
        return super.preExecutionProcess();
    }

    /**
     * Marks the request timed out, so a later mayIProceedForDoWrite turns a 0 into a skip and
     * processFailedResponse leaves the end time alone. It then writes "0" Fail rows for the
     * requested direction, records the end time and updates the tables as a failed test.
     */
    @Override
    protected List<Object> processTimeout(Object cmdResp) {
        logger.debug("CVPCSRetInitACmd: processTimeout");
        commandInput.setTimedOut(true);
        ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();
        Timestamp time = stHelper.getCurrentTime();
        String timeToString = stHelper.timeInString(time);
        // "Both" writes both the RX and TX rows, "Rx" and "Tx" write one row each, and any other
        // direction writes none while still recording the failure below.
        if ("Both".equalsIgnoreCase(commandInput.getDirection())) {
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(), "CVPCSAENDRX", "0",
                    ServiceTestingHelper.bbeDirection, time, "Fail");

            stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(), "CVPCSAENDTX", "0",
                    ServiceTestingHelper.bbeDirection, time, "Fail");
        } else if ("Rx".equalsIgnoreCase(commandInput.getDirection())) {
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(), "CVPCSAENDRX", "0",
                    ServiceTestingHelper.bbeDirection, time, "Fail");
        } else if ("Tx".equalsIgnoreCase(commandInput.getDirection())) {
            stHelper.insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourcePTPData().getTpId(), "CVPCSAENDTX", "0",
                    ServiceTestingHelper.bbeDirection, time, "Fail");
        }

        stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "cvPcsEndTime", timeToString);

        stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectionId(), ServiceTestingHelper.bbeDirection,
                ServiceTestingHelper.ETHERNETIDLE, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_CV_PCS, "CVPCS");

        return super.processTimeout(cmdResp);
    }

    /**
     * Marks the request timed out and, if an initial task exists, records a timed-out subtask for
     * it with the Ethernet idle CV PCS timeout message as its error reason.
     */
    @Override
    public void processJobDetailsForTimerExpiry() {
        logger.debug("CVPCSRetInitACmd: processJobDetailsForTimerExpiry");
        commandInput.setTimedOut(true);
        long taskId = 0L;

        // With no initial task, only the timed-out flag is set and no job records are written.
        if ((TaskInfo) getInitialTaskInfo() == null) {
            logger.error("No pre-existing task, skipping creating jobinfo at expiry");
            return;
        }
        taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();

        String prefix = "TimedOut:  ";
        String friendlyName = getFriendlyName();

        // The subtask name is the friendly name with the "TimedOut:  " prefix added; its task id
        // is the handle of the initial task.
        commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix + friendlyName, commandStatusToString(2));
        commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE_CV_PCS);

        JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;

        commandJobUtil.updateTaskInfo(taskId, computedStatus, null);
    }

    /**
     * Records the end time only when the request has not timed out, because processTimeout has
     * already written it in that case.
     */
    @Override
    public List<Object> processFailedResponse(Object response) {
        logger.debug("CVPCSRetInitACmd processFailedResponse");
        if (!commandInput.isTimedOut()) {
            Timestamp time = stHelper.getCurrentTime();
            String timeToString = stHelper.timeInString(time);
            ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();
            stHelper.updateServiceTestResult(req.getTestId(), req.getConnectId(), "cvPcsEndTime", timeToString);
        }
        logger.debug("CVPCSRetInitACmd processFailedResponse ends");
        return super.processFailedResponse(response);
    }

}
