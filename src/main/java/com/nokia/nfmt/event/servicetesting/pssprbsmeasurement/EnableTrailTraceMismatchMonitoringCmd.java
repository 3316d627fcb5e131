/*
 * Runs one device command per service-testing request to turn on trail trace mismatch monitoring,
 * routed to an EML adapter derived from the request's source domain. processCommandBeforeStoring
 * must run first: it captures the request into commandInput, which every later hook reads. The
 * write is skipped when the request carries no per-TP trail trace data. On success, timeout or
 * failure, the command finds the entry whose value is the response's request ID in the static map
 * from ServiceTestingHelper.getTrailIdReqMap() and removes it. After a handled response, a
 * connection-level abort flag switches the test status to aborted.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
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

@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.EnableTrailTraceMismatchMonitoringCmd")
@Scope("prototype")
public class EnableTrailTraceMismatchMonitoringCmd extends AbstractCmd {
    private static Logger logger = LoggerFactory.getLogger(EnableTrailTraceMismatchMonitoringCmd.class);

    /**
     * Request captured in processCommandBeforeStoring; stays null if the acted-upon object is not
     * a ServiceTestingRequestData, and later hooks dereference it directly. Prototype scope gives
     * each command instance its own copy.
     */
    private ServiceTestingRequestData commandInput;

    @Autowired
    private ServiceTestingHelper stHelper;

    @Autowired
    private ServiceTestingValidator stValidator;

    @Autowired
    @Qualifier("otnNcUtil")
    private OtnNcUtil otnNcUtil;

    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;

    @Autowired
    NCBrowserJdbcDao connBrowser;

    @Autowired
    private ConnectionBrowserDAO connBrowserDao;

    @Autowired
    @Qualifier("CommandJobUtil")
    public CommandJobUtil commandJobUtil;

    public EnableTrailTraceMismatchMonitoringCmd() {
    }

    /**
     * Captures the command input and sets the target locator. This method is
     * called before command execution.
     */
    @Override
    protected void processCommandBeforeStoring() {

        // The instanceof guard means any other object type leaves commandInput null, so the method
        // returns early and no target locator is set.
        OtnObject commandMadeFor = getObjectActedUpon();
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) getObjectActedUpon();
        }
        logger.debug("EnableTrailTraceMismatchMonitoringCmd:: Inside processCommandBeforeStoring {}", this.commandInput);

        if (this.commandInput == null) {
            logger.error("commandInput is null");
            return;
        }

        // set the target locator for the command
        logger.debug("before saveNetworkCommandData");
        saveNetworkCommandData(this.commandInput);
    }

    private void saveNetworkCommandData(ServiceTestingRequestData req) {

        TargetLocatorInfo target = new TargetLocatorInfo();
        // For a source EML domain id of 5, the adapter name becomes "EML_5_SNA"; the format call
        // with a single %s only passes the concatenated string through.
        target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() +"_SNA");

        // A fresh TargetLocatorInfo may have no additionalInfo map, so an empty insertion-ordered
        // map is created before the locator is stored.
        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<>();
        }
        setTargetLocator(target);

        logger.debug("Leaving saveNetworkCommandData");
    }

    /**
     * called after command creation but before executing command
     *
     * @return 2 if the operation needs to be skipped, 0 if it needs to be performed
     */
    protected int mayIProceedForDoWrite() {
        int mayProceed = -1;
        OtnObject commandMadeFor = this.getObjectActedUpon();
        mayProceed = stHelper.skipCommand(commandMadeFor);

        // The returned decision depends only on the per-TP trail trace data: null gives 2 (skip
        // the write), anything else gives 0 (perform it).
        boolean trailTrace = true;
        if (this.commandInput.getTrailTracePerTp() == null)
            trailTrace = false;

        logger.debug("trailTrace:{}", trailTrace);
        if (!trailTrace)
            mayProceed = 2;
        else
            mayProceed = 0;

        return mayProceed;
    }

    @Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager")
    @ExtensionPoint
    public List<Object> processResponse(Object response)
    {
        logger.debug("EnableTrailTraceMismatchMonitoringCmd processResponse start- commandInput.getConnectionId()={}",this.commandInput.getConnectionId());
        ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();
        BasicCommandResponse cmdResp = (BasicCommandResponse) response;
        String respId = cmdResp.getRequestId();
        logger.debug("respId:{}",respId);
        cmdResp.getActualResponse();

        logger.debug("Inside EnableTrailTraceMismatchMonitoringCmd processResponse getTrailIdReqMap for requestid: {}, connectionid: {}, Trail Trace First Map: {}", new Object[] { respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap() });
        // The map is keyed by some identifier with request IDs as values, so the lookup is a
        // reverse search by value. For {"k1"->"r7"} and a response ID "r7", key "k1" is found and
        // removed. If several keys hold the same request ID, only the first one the stream yields
        // is removed.
        if (ServiceTestingHelper.getTrailIdReqMap().containsValue(respId)) {
            String key = ServiceTestingHelper.getTrailIdReqMap().entrySet().stream().filter(entry -> (respId.equals(entry.getValue()))).map(Map.Entry::getKey).findFirst().orElse(null);
            if (key != null) {
                logger.debug("Found the key for respId:{} ",key);
                // Refreshes commandInput from the acted-upon object before the entry is removed.
                OtnObject commandMadeFor = this.getObjectActedUpon();
                if (commandMadeFor instanceof ServiceTestingRequestData) {
                    commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
                }
                ServiceTestingHelper.getTrailIdReqMap().remove(key);
                logger.debug("EnableTrailTraceMismatchMonitoringCmd :: processResponse key removed:{}, getTrailIdReqMap for requestid: {}, connectionid: {}, Trail Trace First Map: {}", new Object[] { key, respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap() });
            }
        } else {
            logger.debug("Response id not found in first map. Inside EnableTrailTraceMismatchMonitoringCmd processResponse getTrailIdReqMap for requestid: {}, connectionid: {}, Trail Trace First Map: {}", new Object[] { respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap() });
        }
        // Cleanup of the shared map happens before the base class processes the response, whether
        // or not the ID was found.
        return super.processResponse(response);
    }

    @Override
    protected List<Object> processTimeout(Object response){
        logger.debug("EnableTrailTraceMismatchMonitoringCmd: processTimeout");

        // Marks the request as timed out before cleanup, so a later processFailedResponse for the
        // same request skips its own map removal.
        commandInput.setTimedOut(true);
        ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();
        Timestamp time = stHelper.getCurrentTime();
        stHelper.timeInString(time);

        BasicCommandResponse cmdResp = (BasicCommandResponse) response;
        String respId = cmdResp.getRequestId();

        logger.debug("Inside EnableTrailTraceMismatchMonitoringCmd processTimeout getTrailIdReqMap for requestid: {}, connectionid: {}, Trail TraceFirst Map: {}", new Object[] { respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap() });
        // Same reverse lookup and removal as in processResponse, so a timed-out request does not
        // leave its request ID in the shared map.
        if (ServiceTestingHelper.getTrailIdReqMap().containsValue(respId)) {
            String key = ServiceTestingHelper.getTrailIdReqMap().entrySet().stream().filter(entry -> (respId.equals(entry.getValue()))).map(Map.Entry::getKey).findFirst().orElse(null);
            if (key != null) {
                logger.debug("Found the key for respId:{} ",key);
                ServiceTestingHelper.getTrailIdReqMap().remove(key);
                logger.debug("EnableTrailTraceMismatchMonitoringCmd :: processTimeout key removed:{}, getTrailIdReqMap for requestid: {}, connectionid: {}, Trail TraceFirst Map: {}", new Object[] { key, respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap() });
            }
        } else {
            logger.debug("Response id not found in first map. Inside EnableTrailTraceMismatchMonitoringCmd processTimeout getTrailIdReqMap for requestid: {}, connectionid: {}, Trail TraceFirst Map: {}", new Object[] { respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap() });
        }
        return super.processTimeout(response);
    }

    @Override
    public void processJobDetailsForTimerExpiry()
    {
        logger.debug("EnableTrailTraceMismatchMonitoringCmd: processJobDetailsForTimerExpiry");

        commandInput.setTimedOut(true);
        long taskId;
        // Without an initial task there is no handle to attach a subtask to, so no timeout job
        // entry is written.
        TaskInfo taskInfo = (TaskInfo) this.getInitialTaskInfo();

        if (taskInfo == null) {
            logger.error("No pre-existing task, skipping creating jobinfo at expiry");
            return;
        }

        taskId = taskInfo.getHandle();
        String prefix = "TimedOut:  ";
        String friendlyName = this.getFriendlyName();
        // The subtask is created in S_TIMEOUT with a name such as "TimedOut:  X" for friendly name
        // "X"; the error reason is then attached and the state written again through
        // updateTaskInfo.
        commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix + friendlyName, this.commandStatusToString(2));
        commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_PRBS);

        JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
        commandJobUtil.updateTaskInfo(taskId, computedStatus, null);
    }

    @Override
    public List<Object> processFailedResponse(Object response)
    {
        logger.debug("EnableTrailTraceMismatchMonitoringCmd processFailedResponse");
        // Cmd response failure
        if (!commandInput.isTimedOut()) {
            Timestamp time = stHelper.getCurrentTime();
            stHelper.timeInString(time);
            ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();

            BasicCommandResponse cmdResp = (BasicCommandResponse) response;

            String respId = cmdResp.getRequestId();
            logger.debug("respId:{}",respId);

            logger.debug("Inside EnableTrailTraceMismatchMonitoringCmd processFailedResponse getTrailIdReqMap for requestid: {}, connectionid: {}, Trail TraceFirst Map: {}", new Object[] { respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap() });
            // Removes the first key whose value equals the failed response's request ID, so the
            // shared map does not keep entries for failed requests.
            if (ServiceTestingHelper.getTrailIdReqMap().containsValue(respId)) {
                String key = ServiceTestingHelper.getTrailIdReqMap().entrySet().stream().filter(entry -> (respId.equals(entry.getValue()))).map(Map.Entry::getKey).findFirst().orElse(null);
                if (key != null) {
                    ServiceTestingHelper.getTrailIdReqMap().remove(key);
                    logger.debug("EnableTrailTraceMismatchMonitoringCmd :: processFailedResponse key removed:{}, getTrailIdReqMap for requestid: {}, connectionid: {}, Trail TraceFirst Map: {}", new Object[] { key, respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap() });
                }
            }
        }
        logger.debug("EnableTrailTraceMismatchMonitoringCmd processFailedResponse ends");
        return super.processFailedResponse(response);
    }



    @Override
    public void handleResponse(Object response) {
        logger.debug("EnableTrailTraceMismatchMonitoringCmd:: Inside handleResponse");
        super.handleResponse(response);

        // Checked after the base handling has finished. Any case of "true" in the TESTSTATUS_ABORT
        // connection parameter sets TESTSTATUS to aborted and updates the test tables for this
        // connection and test with the PSSPRBS type and "Both".
        String testStatus_abort = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS_ABORT");
        if( testStatus_abort != null && testStatus_abort.equalsIgnoreCase("true")){
            // if we received abort, update the test status to "aborted"
            stHelper.updateConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS", ServiceTestingHelper.ABORTED);
            stHelper.updateTablesWhenTestAborts(commandInput.getConnectId(), commandInput.getConnectionId(), commandInput.getTestId(), ServiceTestingHelper.PSSPRBS, "Both");
        }
    }

    @Override
    protected Object preExecutionProcess(){
        // Only logs when a request with a non-zero connect id is present; the actual pre-execution
        // work is left to the base class.
        if (commandInput != null && commandInput.getConnectId() != 0) {
            logger.debug("EnableTrailTraceMismatchMonitoringCmd::preExecutionProcess-updated test status");
        }
        return super.preExecutionProcess();
    }

}
