/*
 * Retrieves a latency measurement for a connection and records the result on the measured server
 * connection and on the client connection. processCommandBeforeStoring captures the request data
 * and sets a target locator named from the source EML domain id, and preExecutionProcess raises
 * the request's command count up to LatencyMeasurementCmdHelper.maxRetries. processResponse looks
 * at the client's immediate server connections to decide whether the measured path is a protection
 * leg. It then writes status, value and timestamp through LatencyMeasurementUtil, and for a
 * PLATINUM client with two valid servers it merges their stored results onto the client. Each
 * write is followed by a connection event from the subscriber, and the commandInput field carries
 * the request between these calls.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.nokia.nfmt.event.latencyMeasurement.LatencyMeasurementUtil;
import com.nokia.nfmt.event.latencyMeasurement.LatencyMeasurementValidator;
import com.nokia.nfmt.event.latencyMeasurement.model.LatencyMeasurementRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionDirection;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionShape;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.DisplayProtectionType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionRole;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionType;
import com.nokia.util.cmd.CommandJobUtil;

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
 * This class represents the service operation command for retrieving the
 * latency parameters. It is a prototype-scoped Spring component so that its
 * dependencies are injected.
 */
@Component("com.nokia.nfmt.event.latencyMeasurement.cmd.LatencyMeasurementRetrieveCmd")
@Scope("prototype")
public class LatencyMeasurementRetrieveCmd extends AbstractCmd {

    /**
     * Request data taken from the object acted upon; it stays unset when that object is of another
     * type, and then no target locator is set before storing.
     */
    private LatencyMeasurementRequestData commandInput;

    /** Default logger. */
    public static final Logger logger = LoggerFactory.getLogger(LatencyMeasurementRetrieveCmd.class);

    /**
     * Used only by getConnectionParameter to read stored per-connection values such as dmStatus
     * and dmTimestamp.
     */
    @Autowired
    public NCBrowserJdbcDao connBrowser;

    /**
     * Publishes a connection event after every latency write and once more for the client at the
     * end of processResponse, so listeners see each update.
     */
    @Autowired
    @Qualifier("connectionEventPublisher")
    ConnEventSubscriberPublisher subscriber;

    /**
     * Used only in the DMF response branch to fail the task, record its error reason and fail the
     * parent task.
     */
    @Autowired
    CommandJobUtil commandJobUtil;

    /**
     * Resolves connection ids to network connection entities, for the client and for each of its
     * server connections.
     */
    @Autowired
    @Qualifier("otnNcUtil")
    private OtnNcUtil otnNcUtil;

    /**
     * Supplies the immediate server tuples of a connection; the parent of each tuple is taken as
     * the server connection id.
     */
    @Autowired
    private ConnectionBrowserDAO connBrowserDao;

    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;

    /**
     * Maps raw dmStatus values, decides whether a path is a protection leg and stores the latency
     * attributes.
     */
    @Autowired
    private LatencyMeasurementUtil latencyUtil;

    /**
     * addUAL is called in every outcome branch of processResponse, and updateJOB closes the job at
     * its end.
     */
    @Autowired
    private LatencyMeasurementValidator lMValidator;

    public ConnEventSubscriberPublisher getSubscriber() {
        return subscriber;
    }

    /**
     * Replaces the publisher that every later insertOrUpdateLatencyParams call and the final event
     * use.
     */
    public void setSubscriber(ConnEventSubscriberPublisher subscriber) {
        this.subscriber = subscriber;
    }

    /**
     * The instanceof check keeps a request of another type from being cast; in that case the
     * method logs an error and returns, leaving the command without a target locator.
     */
    @Override
    public void processCommandBeforeStoring() {

        OtnObject commandMadeFor = getObjectActedUpon();
        if (commandMadeFor instanceof LatencyMeasurementRequestData) {
            this.commandInput = ((LatencyMeasurementRequestData) getObjectActedUpon());
        }
        logger.debug("Inside processCommandBeforeStoring {}", (commandInput));

        if (commandInput == null) {
            logger.error("commandInput is null");
            return;
        }
        logger.debug("before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);
    }

    /**
     * Builds the adapter name by plain concatenation, so a source domain id of 7 gives
     * "EML_7_SNA". additionalInfo is given an empty LinkedHashMap when absent, so the stored
     * locator always carries a map that entries can be added to.
     */
    private void saveNetworkCommandData(LatencyMeasurementRequestData req) {
        TargetLocatorInfo target = new TargetLocatorInfo();

        if (target != null) {
            target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
        }

        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<>();
        }

        setTargetLocator(target);
        logger.debug("Leaving saveNetworkCommandData");
    }

    /**
     * Runs in a read-write transaction on the otnAsonTransactionManager. The method classifies the
     * server topology, stores one of three kinds of result (not supported, DMF, or the measured
     * response) and then either merges two protected servers' results onto the client or simply
     * closes the job. It finishes with a client event before delegating to the base class.
     */
    @Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager")
    @ExtensionPoint
    public List<Object> processResponse(Object response) {
        LatencyMeasurementRequestData req = (LatencyMeasurementRequestData) getObjectActedUpon();

        boolean isProtectionLegValue = false;
        // Reads commandInput before it is refreshed in the response branch below, so the field
        // must already hold the request here.
        logger.debug("commandInput : {} {}", commandInput.getSourceTPData().getTpId(), commandInput.getSinkTPData().getTpId());

        OtnNetworkconnection otnNC = otnNcUtil.getNcByNcId(req.getConnId());
        List<ParentChildTuple> allServerIdList = connBrowserDao.getImmediateServerConnectionIdMap(req.getConnId());
        List<Long> validServerConnIds = new ArrayList<>();
        List<OtnNccomponent> serverNccs = new ArrayList<>();
        boolean isServer4EndedOPSB = false;

        // For each server, ids of servers whose rate is not LR_OS are collected. serverNccs is
        // replaced by the components of every server that meets the condition, so the last such
        // server wins. isServer4EndedOPSB becomes true once any server is CsDoubleAddDrop with
        // DptOpsb and is never reset.
        for (int i = 0; i < allServerIdList.size(); i++) {
            ParentChildTuple parentChildTuple = allServerIdList.get(i);
            logger.debug("parent={} :: child {}", parentChildTuple.getParent(), parentChildTuple.getChild());
            Long serverConnId = allServerIdList.get(i).getParent();
            OtnNetworkconnection serverConn = otnNcUtil.getNcByNcId(serverConnId);
            if (serverConn.getConnectionrate() != ConnectionRate.LR_OS) {
                validServerConnIds.add(serverConn.getConnectionid());
            }

            // Either the client itself is a bidirectional CsDoubleSimple, which makes every server
            // qualify, or this particular server is a four-ended OPSB.
            if ((otnNC.getConnectionshape() == ConnectionShape.CsDoubleSimple && otnNC.getConnectiondirection() == ConnectionDirection.CdBid)
                    || (serverConn.getConnectionshape() == ConnectionShape.CsDoubleAddDrop && serverConn.getDisplayprotectiontype() == DisplayProtectionType.DptOpsb)) {

                serverNccs = serverConn.getNccomponents();
            }

            logger.debug("processResponse : serverConn.getConnectionshape() : {}, serverConn.getDisplayprotectiontype() : {}", serverConn.getConnectionshape(),
                    serverConn.getDisplayprotectiontype());

            if (serverConn.getConnectionshape() == ConnectionShape.CsDoubleAddDrop && serverConn.getDisplayprotectiontype() == DisplayProtectionType.DptOpsb) {
                isServer4EndedOPSB = true;
            }

            logger.debug("isServer4EndedOPSB : {}", isServer4EndedOPSB);
        }

        // The protection-leg check runs only when there is more than one valid server or more than
        // one server component. For example, two servers neither of which is LR_OS give a size of
        // 2 and trigger the check, while a single server with one component leaves the value
        // false.
        if (validServerConnIds.size() > 1 || serverNccs.size() > 1) {
            isProtectionLegValue = latencyUtil.isProtectLeg(commandInput.getSrvConnId(), commandInput.getSourceTPData().getTpId(),
                    commandInput.getSinkTPData().getTpId());
        }
        logger.debug("Inside RetrieveCmd.processResponse() isNotSupported={}, isDMF={}", req.isNotSupported(), req.isDMF());
        logger.debug("isProtectLeg={}, connectionId {}", isProtectionLegValue, commandInput.getSrvConnId());
        // For not-supported and DMF requests a fixed status text is stored with value "0" and an
        // empty timestamp. The server connection is always written as not a protection leg, and
        // only the client gets the computed flag.
        if (req.isNotSupported()) {
            //NOT SUPPORTED BUISNESS BLOCK
            lMValidator.addUAL(this);
            insertOrUpdateLatencyParams("NOT SUPPORTED", "0", "", commandInput.getSrvConnId(), false);
            insertOrUpdateLatencyParams("NOT SUPPORTED", "0", "", commandInput.getConnId(), isProtectionLegValue);
        } else if (req.isDMF()) {
            //DMF BUISNESS BLOCK
            lMValidator.addUAL(this);
            insertOrUpdateLatencyParams("DMF", "0", "", commandInput.getSrvConnId(), false);
            insertOrUpdateLatencyParams("DMF", "0", "", commandInput.getConnId(), isProtectionLegValue);
        } else {
            logger.debug("Inside processResponse");
            // The response must be a BasicCommandResponse whose dmStatus, dmValue and dmTimestamp
            // entries are Strings, or the casts throw ClassCastException. A missing key yields
            // null.
            BasicCommandResponse cmdResp = (BasicCommandResponse) response;
            Map<String, Object> actualResp = cmdResp.getActualResponse();
            String dmStatus = (String) actualResp.get("dmStatus");
            String dmValue = (String) actualResp.get("dmValue");
            String dmTimeStamp = (String) actualResp.get("dmTimestamp");

            OtnObject commandMadeFor = getObjectActedUpon();
            if (commandMadeFor instanceof LatencyMeasurementRequestData) {
                this.commandInput = ((LatencyMeasurementRequestData) getObjectActedUpon());
            }

            logger.debug("dmStatus={}", dmStatus);
            logger.debug("dmValue={}", dmValue);
            logger.debug("dmTimeStamp={}", dmTimeStamp);
            logger.debug("commandInput.getConnectionId()={}", commandInput.getSrvConnId());

            // Only a mapped status equal to "DMF", ignoring case, is treated as a failed
            // measurement; the mapping must return non-null for the comparison.
            String mappedStatus = latencyUtil.getMappedStatus(dmStatus);

            if (mappedStatus.equalsIgnoreCase("DMF")) {
                // HANDLING DMF BUISNESS BLOCK RESPONSE
                commandInput.getConnId();
                // Marks this task S_FAILED with a fixed detail text and error reason, and the
                // parent task FAILURE, before the raw dmStatus is stored with value "0".
                TaskInfo taskInfo = (TaskInfo) getInitialTaskInfo();

                String taskDetails = "Latency retrieval failed";
                String errorReason = "Please check active alarm on servers or response from Network Element has timed-out";
                commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
                commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
                commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                lMValidator.addUAL(this);

                insertOrUpdateLatencyParams(dmStatus, "0", "", commandInput.getSrvConnId(), false);
                insertOrUpdateLatencyParams(dmStatus, "0", "", commandInput.getConnId(), isProtectionLegValue);
            } else {
                // HANDLING OTN BUISNESS BLOCK RESPONSE
                lMValidator.addUAL(this);
                logger.debug("processResponse : serverNccs.size() : {}, isServer4EndedOPSB : {}", serverNccs.size(), isServer4EndedOPSB);

                // In the four-ended OPSB case only the client connection is written, and the
                // server connection is left untouched.
                if (isServer4EndedOPSB) {
                    boolean isProtLeg = false;

                    for (OtnNccomponent ncc : serverNccs) {

                        logger.debug("processResponse : ncc.getProtectionrole() : {}, ncc.getSrctpid() : {}, commandInput.getSourceTPData().getTpId() : {} ",
                                ncc.getProtectionrole(), ncc.getSrctpid(), commandInput.getSourceTPData().getTpId());
                        // The path counts as a protection leg when some server component has the
                        // PrProtection role and starts at the request's source TP.
                        if (ncc.getProtectionrole() == ProtectionRole.PrProtection && ncc.getSrctpid() == commandInput.getSourceTPData().getTpId()) {
                            isProtLeg = true;
                        }
                        logger.debug("processResponse : isProtLeg : {}, dmValue : {}", isProtLeg, dmValue);
                    }

                    logger.debug("processResponse : trigger  insertOrUpdateLatencyParams : dmStatus : {}, dmValue : {}, isProtLeg : {}", dmStatus, dmValue, isProtLeg);
                    insertOrUpdateLatencyParams(dmStatus, dmValue, dmTimeStamp, commandInput.getConnId(), isProtLeg);

                } else {
                    // In every other case both connections receive the measured values, and only
                    // the client receives the computed protection-leg flag.
                    insertOrUpdateLatencyParams(dmStatus, dmValue, dmTimeStamp, commandInput.getSrvConnId(), false);
                    insertOrUpdateLatencyParams(dmStatus, dmValue, dmTimeStamp, commandInput.getConnId(), isProtectionLegValue);
                }
            }
        }

        // Applies only when exactly two valid servers were found. Their stored dmStatus values are
        // read back, which is why both writes above had to happen first.
        if (otnNC.getProtectiontype() == ProtectionType.PLATINUM && validServerConnIds.size() == 2) {
            logger.debug("Entered Protected case");
            Long firstServerConnId = validServerConnIds.get(0);
            Long secondServerConnId = validServerConnIds.get(1);
            logger.debug("firstServerConnId {}, secondServerConnId {}", firstServerConnId, secondServerConnId);
            String firstServerStatus = getConnectionParameter("dmStatus", firstServerConnId);
            String secondServerStatus = getConnectionParameter("dmStatus", secondServerConnId);

            logger.debug("firstServerStatus {}, secondServerStatus {}", firstServerStatus, secondServerStatus);

            // The client gets the first server's status unless it is SUCCESS or NOT COMPUTED,
            // otherwise the second's under the same rule. For example, first "SUCCESS" and second
            // "DMF" give the client "DMF". Null is passed for the value and timestamp.
            if (firstServerStatus != null && !(firstServerStatus.equalsIgnoreCase("SUCCESS"))
                    && !(firstServerStatus.equalsIgnoreCase("NOT COMPUTED"))) {
                logger.debug("updating status to first");
                insertOrUpdateLatencyParams(firstServerStatus, null, null, req.getConnId(), false);

            } else if (secondServerStatus != null && !(secondServerStatus.equalsIgnoreCase("SUCCESS"))
                    && !(secondServerStatus.equalsIgnoreCase("NOT COMPUTED"))) {
                logger.debug("updating status to second");
                insertOrUpdateLatencyParams(secondServerStatus, null, null, req.getConnId(), false);

            }

            // The timestamp is copied from the first server that reports SUCCESS, checking the
            // first before the second.
            if (firstServerStatus != null && firstServerStatus.equalsIgnoreCase("SUCCESS")) {
                logger.debug("updating time to first");
                insertOrUpdateLatencyParams(null, null, getConnectionParameter("dmTimestamp", firstServerConnId), req.getConnId(), false);
            } else if (secondServerStatus != null && secondServerStatus.equalsIgnoreCase("SUCCESS")) {
                logger.debug("updating time to second");
                insertOrUpdateLatencyParams(null, null, getConnectionParameter("dmTimestamp", secondServerConnId), req.getConnId(), false);
            }

            // In the protected case the job is closed only for a protection leg and only once both
            // servers have a stored status; otherwise it stays open.
            if (isProtectionLegValue) {
                if (firstServerStatus != null && secondServerStatus != null) {
                    LOG.debug("update job after updating ProtectionLeg{}", isProtectionLegValue);
                    lMValidator.updateJOB(req);
                }
            }
            subscriber.handleEvent(req.getConnId());
        } else {
            logger.debug("inside else of protec");
            // A client that is not PLATINUM, or that does not have exactly two valid servers,
            // always has its job closed here.
            lMValidator.updateJOB(req);
            subscriber.handleEvent(req.getConnId());
        }

        return super.processResponse(response);
    }

    /**
     * Persists before publishing, so listeners that handle the event can read the new values for
     * that connection.
     */
    public void insertOrUpdateLatencyParams(String dmStatus, String dmValue, String dmTimeStamp, Long connectionId, boolean isProtectionLegValue) {

        latencyUtil.updateLatencyAttributes(dmStatus, dmValue, dmTimeStamp, connectionId, isProtectionLegValue);
        subscriber.handleEvent(connectionId);
    }

    /**
     * Queries with the keys "connectionid" and "paramName" and returns the value of the first row,
     * or null when no row is found.
     */
    private String getConnectionParameter(String paramName, Long connId) {
        Map<String, Object> input = new HashMap<>();
        input.put("connectionid", connId);
        input.put("paramName", paramName);
        List<NameStrVal> params = connBrowser.getConnectionParameter(input);
        String paramValue = null;
        if (params != null && !params.isEmpty()) {
            paramValue = params.get(0).getVal();
            logger.debug("Returning paramValue={} For Input {}:: connId {}", paramValue, paramName, connId);
        }
        return paramValue;
    }

    /**
     * Raises psdCmdCount by one while it is below maxRetries. With maxRetries 3, the counts go
     * 0→1, 1→2 and 2→3, and the count then stays at 3. Nothing changes when commandInput is unset.
     */
    @Override
    protected Object preExecutionProcess() {
        LOG.debug("LatencyMeasurementRetreieveCmd::preExecutionProcess:: CommandCount: {}",
                commandInput != null ? commandInput.getPsdCmdCount() : null);
        if (commandInput != null && commandInput.getPsdCmdCount().intValue() < LatencyMeasurementCmdHelper.maxRetries) {
            commandInput.setPsdCmdCount(commandInput.getPsdCmdCount() + 1L);
        }

        return super.preExecutionProcess();
    }

}
