/*
 * Drives the association and disassociation of a physical link's four OTDR ports through the
 * command framework, and starts OTDR scans when PgSyncData arrives. The two public process methods
 * open a job, a job task and an activity log, build an OtdrPortUserInput and pass it to
 * invokeOtdrPortAssociateOrDiassociate, which builds the context, stores and executes the request,
 * then commits it. On completion, requestCompleted updates the association table, closes the job
 * and logs, and reverses the table entry for each port whose Status is not Success.
 * handlePostCompletion then publishes the link's OTDR support flag, using the connection ID kept
 * in the context.
 */
package com.nokia.nfmt.wdm.darkfiber.delegator;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.ason.events.EventReceiver;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.PhyLinkOtdrAssocDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrAssociationJobService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrAssociationUserActivityService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrJobListService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.belvevan.oms1350.wdm.common.wrapper.otdr.PhyLinkOtdrAssociationData;
import com.lucent.oms.infra.idl.PgSyncData;
import com.lucent.oms.infra.jms.JmsMessageProcessor;
import com.nokia.nfmt.darkfiber.exception.DarkFiberException;
import com.nokia.nfmt.darkfiber.model.OtdrPortUserInput;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberJobService;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.Cmd;
import com.nokia.oms.cmd.CmdGroup;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.CommandRequestFactory;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.entities.DarkFiber;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.PhysicalLinkOtdrAssocEntity;
import com.nokia.oms1350.wdm.cmd.otn.otdr.OtdrPortAssociationCmmand;
import com.nokia.oms1350.wdm.cmd.otn.otdr.OtdrPortAssociationRequest;
import com.nokia.oms1350.wdm.cmd.otn.otdr.OtdrPortReqData;
import com.nokia.oms1350.wdm.cmd.otn.otdr.OtdrPortReqDataWrapper;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring bean that passes itself as the completion callback in
 * invokeOtdrPortAssociateOrDiassociate, so requests sent that way come back to requestCompleted
 * and handlePostCompletion on this same bean; as a JmsMessageProcessor it also receives PgSyncData
 * in process.
 */
@Component("otdrServiceDelegator")
public class OtdrServiceDelegator implements RequestCompletionCallback, JmsMessageProcessor<PgSyncData> {

    private static final Logger log = LoggerFactory.getLogger(OtdrServiceDelegator.class);

    /**
     * Keys under which prepareContext seeds zero counters in the context's additional info.
     */
    private final String COUNTER = "counter";

    private final String REQUESTSCOUNT = "Total Number of requests";
    private final String SUCCESSCOUNT = "Total Success count";

    /**
     * Read once when the bean is built, so a later change of the logger level does not change
     * which guarded debug branches run in handleCommandFailure,
     * handleCommandFailureForPhysicalLink and handlePostCompletion.
     */
    private final boolean DEBUG_ENABLED = log.isDebugEnabled();

    /**
     * Used only in handlePostCompletion, to publish the status attributes for a link.
     */
    @Autowired
    @Lazy
    private OtdrJobListService otdrJobListService;

    /**
     * Creates the CmdRequest from the command name, context and callback in createAndStoreRequest.
     */
    @Autowired
    @Qualifier("CommandRequestFactory")
    private CommandRequestFactory requestFactory;

    /**
     * Job-list store: createJob and createJobTask return the handles that travel in the request
     * data, and updateJobStatus or handleJobsLogsUpdationForFailure later close them.
     */
    @Autowired
    private OtdrAssociationJobService otdrAssociationJobService;

    /**
     * Activity log: createLogs returns the request ID that later updatelogs and stoplogs calls use
     * together with the HTTP session ID.
     */
    @Autowired
    private OtdrAssociationUserActivityService otdrAssociationUserActivityService;

    /**
     * Resolves node names to OtnNode in the input builders and NPR component IDs to Ason_Ne in
     * setRequestData.
     */
    @Autowired
    @Qualifier("otnNodeUtil")
    private OtnNodeUtil otnNodeUtil;

    /**
     * Association table access: updated after a successful disassociation and adjusted one port at
     * a time when a command entry fails.
     */
    @Autowired
    private PhyLinkOtdrAssocDao phyLinkOtdrAssocDao;

    @Autowired
    private NEcacheIf necacheIf;

    @Autowired
    private OtdrScanService otdrScanService;

    /**
     * Supplies the unique request ID for the OTDR profile sync in process.
     */
    @Autowired
    private MultipleRepliesFactory multipleRepliesFactory;

    @Resource(name = "EventReceiver")
    private EventReceiver eventReceiver;

    /**
     * Looks up the PhysicalConn for the stored connection ID in handlePostCompletion.
     */
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    /**
     * Command request name passed to the factory for both association and disassociation.
     */
    private final static String OTDRPORTASSOCIATION = "OtdrPortAssociationConfig";

    /**
     * Action value for association; handleCommandFailureForPhysicalLink treats any other action,
     * such as the Disassociation value the disassociation builder sets, as the reverse case.
     */
    private final static String USER_ACTION_ASSOCIATION = "Association";

    /**
     * Span names passed to the association DAO; handleCommandFailureForPhysicalLink picks aztx or
     * zarx for a port on the A-end NE and zatx or azrx for one on the Z-end NE.
     */
    private static final String SPAN_AZTX = "aztx";

    private static final String SPAN_AZRX = "azrx";

    private static final String SPAN_ZATX = "zatx";

    private static final String SPAN_ZARX = "zarx";

    /**
     * Compared case-insensitively with the job status and with the Status value of each NE request
     * entry.
     */
    private static final String SUCCESS_MSG = "Success";
    
    private static final String KEY_OTDR_SUPPORTED = "otdrSupported";

    /**
     * Context key that carries the link's dfId from prepareContext to handlePostCompletion, which
     * reads it back as a Number.
     */
    private static final String KEY_CONNECTION_ID = "connectionId";

    /**
     * Builds the context from the input, then creates, stores and executes the request with the
     * given callback; the caller must still commit it, as invokeOtdrPortAssociateOrDiassociate
     * does through sendRequest.
     */
    public CmdRequest buildRequest(String commandReq, OtdrPortUserInput portInput, RequestCompletionCallback callback) {
        log.info("OtdrServiceDelegator::buildRequest");
        CmdRequest cmdRequest = null;
        CmdRequestCallingContext context = prepareContext(portInput);
        cmdRequest = createAndStoreRequest(commandReq, context, callback);
        return cmdRequest;
    }

    /**
     * Expects the factory to return at least one command group whose first entry is an
     * AbstractCmd; get(0) throws on an empty group list or command list, and the cast fails for
     * any other command type.
     */
    private CmdRequest createAndStoreRequest(String commandReq, CmdRequestCallingContext context,
            RequestCompletionCallback callback) {

        CmdRequest request = requestFactory.create(commandReq, context, callback);

        AbstractCmd absCmd = null;
        absCmd = (AbstractCmd) request.getCommandGroups().get(0).getCommands().get(0);
        // Only the first command's timeout is set, on its command config, before the request is
        // stored and executed.
        absCmd.getCommandConfig().timeout = 0;
        log.debug("OtdrServiceDelegator::createAndStoreRequest::Time {}", absCmd.getCommandConfig().timeout);

        // The context points back to its request before the request is stored, and executeDoWrite
        // runs only after storeRequest; commitDoWrite is left to sendRequest.
        context.setWorkingRequest(request);
        request.storeRequest();
        request.executeDoWrite();
        AbstractCmdRequest req = (AbstractCmdRequest) request;
        log.info("OtdrServiceDelegator::createAndStoreRequest :: req obj = {}", req.getRequestId());
        AbstractCmdRequest req1 = req;
        // Stores the request entity once more through the request's storage manager after
        // executeDoWrite, so the stored entity is the one as it stands after that call.
        req1.getStorageMgr().store(req1.getRequestEntity());

        log.info("OtdrServiceDelegator::createAndStoreRequest s:: Returning {}", request.getRequestId());

        return request;
    }

    /**
     * The wrapper filled by setRequestData becomes the object acted upon, which requestCompleted
     * expects to get back as the associated object of the OtdrPortAssociationCmmand; the dfId
     * stored here is what handlePostCompletion later reads.
     */
    private CmdRequestCallingContext prepareContext(OtdrPortUserInput otdrPortsInfo) {

        log.info("OtdrServiceDelegator::prepareContext::start");

        CmdRequestCallingContext context = new CmdRequestCallingContext();
        OtdrPortReqDataWrapper otdrReqData = new OtdrPortReqDataWrapper();
        setRequestData(otdrReqData, otdrPortsInfo);

        int counter = 0;
        int requestCount = 0;
        int successCount = 0;
        context.getAdditionalInfo().put(COUNTER, counter);
        context.getAdditionalInfo().put(REQUESTSCOUNT, requestCount);
        context.getAdditionalInfo().put(SUCCESSCOUNT, successCount);
        context.getAdditionalInfo().put(KEY_CONNECTION_ID, otdrPortsInfo.getDfId());

        context.setObjectActedUpon(otdrReqData);
        return context;
    }

    /**
     * True when the model starts with 1830ONE or LM1 and false for null or any other model; for
     * true, setRequestData sends the user's associated physical ports, otherwise the literal
     * External.
     */
    private boolean is1830ONE(String model) {
        log.debug("is1830ONE - {}", model);
        if (model != null && (model.startsWith("1830ONE") || model.startsWith("LM1"))) {
            return true;
        }
        return false;
    }

    /**
     * Copies the A-end fields only when the A end is not a box, and the Z-end fields only when the
     * Z end is not a box, then resolves each non-box end to an Ason_Ne. Any exception is logged
     * and swallowed, so the wrapper may come back with no OtdrPortReq or with one that is only
     * partly filled.
     */
    private void setRequestData(OtdrPortReqDataWrapper otdrReqData, OtdrPortUserInput otdrPortsInfo) {

        try {
            log.info("OtdrServiceDelegator::setRequestData::start");
            OtdrPortReqData otdrPortReqData = new OtdrPortReqData();
            otdrPortReqData.setUserLabel(otdrPortsInfo.getUserLabel());
            otdrPortReqData.setConnectId(otdrPortsInfo.getDfId());
            // A box end contributes neither its NE fields nor the OTDR ports, physical ports or
            // actions of its two directions.
            if (!otdrPortsInfo.isAendBox()) {
                otdrPortReqData.setaNeId(otdrPortsInfo.getaNeId());
                otdrPortReqData.setaNemodel(otdrPortsInfo.getaNemodel());
                otdrPortReqData.setaOtdrPort(otdrPortsInfo.getaOtdrPort());
                otdrPortReqData.setOtdrazTx(otdrPortsInfo.getOtdrazTx());
                otdrPortReqData.setOtdrazRx(otdrPortsInfo.getOtdrazRx());
                otdrPortReqData.setAssphyportazTx(otdrPortsInfo.getassphyportazTx());
                otdrPortReqData.setAssphyportazRx(otdrPortsInfo.getassphyportazRx());
                otdrPortReqData.setUserActionazTx(otdrPortsInfo.getUserActionazTx());
                otdrPortReqData.setUserActionazRx(otdrPortsInfo.getUserActionazRx());
            }

            if (!otdrPortsInfo.isZendBox()) {
                otdrPortReqData.setzNeId(otdrPortsInfo.getzNeId());
                otdrPortReqData.setzNemodel(otdrPortsInfo.getzNemodel());
                otdrPortReqData.setzOtdrPort(otdrPortsInfo.getzOtdrPort());
                otdrPortReqData.setOtdrzaTx(otdrPortsInfo.getOtdrzaTx());
                otdrPortReqData.setOtdrzaRx(otdrPortsInfo.getOtdrzaRx());
                otdrPortReqData.setAssphyportzaTx(otdrPortsInfo.getassphyportzaTx());
                otdrPortReqData.setAssphyportzaRx(otdrPortsInfo.getassphyportzaRx());
                otdrPortReqData.setUserActionzaTx(otdrPortsInfo.getUserActionzaTx());
                otdrPortReqData.setUserActionzaRx(otdrPortsInfo.getUserActionzaRx());

            }
            // Job, task, request and session IDs are copied unchanged so that updateJobStatus can
            // close the same job and logs when the request completes.
            otdrPortReqData.setJobHandle(otdrPortsInfo.getJobHandle());
            otdrPortReqData.setJobId(otdrPortsInfo.getJobId());
            otdrPortReqData.setTaskId(otdrPortsInfo.getTaskId());
            otdrPortReqData.setRequestId(otdrPortsInfo.getRequestId());
            otdrPortReqData.setSessionId(otdrPortsInfo.getSessionId());
            otdrPortReqData.setSessionUser(otdrPortsInfo.getSessionUser());
            otdrPortReqData.setClogStatus(otdrPortsInfo.getClogStatus());
            otdrPortReqData.setSessionUser(otdrPortsInfo.getSessionUser());
            otdrPortReqData.setUserAction(otdrPortsInfo.getUserAction());
            otdrPortReqData.setAEndEne(otdrPortsInfo.isAendBox());
            otdrPortReqData.setZEndEne(otdrPortsInfo.isZendBox());

            // A box end gets no lookup and stays null, so the blocks below skip it for both the
            // EML IDs and the NE requests.
            Ason_Ne sourceAsonNe = otdrPortsInfo.isAendBox() ? null : otnNodeUtil.getEmlByNprcomponentId(otdrPortsInfo.getaNeId());
            Ason_Ne destAsonNe = otdrPortsInfo.isZendBox() ? null : otnNodeUtil.getEmlByNprcomponentId(otdrPortsInfo.getzNeId());

            // On a successful lookup, aNeId is replaced by the EML NE ID narrowed to int, which
            // handleCommandFailureForPhysicalLink later compares with the EML ID taken from the
            // map key; if the lookup returns null, aNeId keeps the value from the input.
            if (sourceAsonNe != null && !otdrPortsInfo.isAendBox()) {
                otdrPortReqData.setSourceEmlDomId(sourceAsonNe.getEmlDomId());
                otdrPortReqData.setaNeId(sourceAsonNe.getEmlNeId().intValue());
            }
            if (destAsonNe != null && !otdrPortsInfo.isZendBox()) {
                otdrPortReqData.setSinkEmlDomId(destAsonNe.getEmlDomId());
                otdrPortReqData.setzNeId(destAsonNe.getEmlNeId().intValue());
            }
            otdrReqData.setOtdrPortReq(otdrPortReqData);

            // Keyed by emlNeId_emlDomId, e.g. EML NE 101 in domain 3 gives "101_3", with one map
            // per OTDR port sent to that NE. The A end carries azTx and zaRx, the Z end zaTx and
            // azRx, matching the span choice in handleCommandFailureForPhysicalLink, and an end
            // gets an entry only when at least one of its two OTDR ports is non-empty.
            Map<String, List<Map<String, String>>> neReq = new HashMap<>();
            if (sourceAsonNe != null && !otdrPortsInfo.isAendBox()
                    && (!StringUtils.isEmpty(otdrPortsInfo.getOtdrazTx()) || !StringUtils.isEmpty(otdrPortsInfo.getOtdrzaRx()))) {
                // both associated and external for only 1830one & LM1
                if (is1830ONE(otdrPortsInfo.getaNemodel())) {
                    neReq.put(String.valueOf(sourceAsonNe.getEmlNeId()) + "_" + String.valueOf(sourceAsonNe.getEmlDomId()),
                            getListRequestData(otdrPortsInfo.getaNeId(), otdrPortsInfo.getOtdrazTx(), otdrPortsInfo.getOtdrzaRx(),
                                    otdrPortsInfo.getassphyportazTx(), otdrPortsInfo.getassphyportzaRx(), sourceAsonNe,
                                    otdrPortsInfo.getUserActionazTx(), otdrPortsInfo.getUserActionzaRx()));
                } else {
                    // Other models send External as the associated port for both directions
                    // instead of the user's physical ports.
                    neReq.put(String.valueOf(sourceAsonNe.getEmlNeId()) + "_" + String.valueOf(sourceAsonNe.getEmlDomId()),
                            getListRequestData(otdrPortsInfo.getaNeId(), otdrPortsInfo.getOtdrazTx(), otdrPortsInfo.getOtdrzaRx(),
                                    "External", "External", sourceAsonNe, otdrPortsInfo.getUserActionazTx(),
                                    otdrPortsInfo.getUserActionzaRx()));
                }
            }
            if (destAsonNe != null && !otdrPortsInfo.isZendBox()
                    && (!StringUtils.isEmpty(otdrPortsInfo.getOtdrzaTx()) || !StringUtils.isEmpty(otdrPortsInfo.getOtdrazRx()))) {
                // both associated and external for only 1830one & LM1
                if (is1830ONE(otdrPortsInfo.getzNemodel())) {
                    // Same key text as the A end, although the concatenation happens inside
                    // String.valueOf; if both ends resolve to the same key, this put replaces the
                    // A-end list.
                    neReq.put(String.valueOf(destAsonNe.getEmlNeId() + "_" + String.valueOf(destAsonNe.getEmlDomId())),
                            getListRequestData(otdrPortsInfo.getzNeId(), otdrPortsInfo.getOtdrzaTx(), otdrPortsInfo.getOtdrazRx(),
                                    otdrPortsInfo.getassphyportzaTx(), otdrPortsInfo.getassphyportazRx(), destAsonNe,
                                    otdrPortsInfo.getUserActionzaTx(), otdrPortsInfo.getUserActionazRx()));
                } else {
                    neReq.put(String.valueOf(destAsonNe.getEmlNeId() + "_" + String.valueOf(destAsonNe.getEmlDomId())),
                            getListRequestData(otdrPortsInfo.getzNeId(), otdrPortsInfo.getOtdrzaTx(), otdrPortsInfo.getOtdrazRx(),
                                    "External", "External", destAsonNe, otdrPortsInfo.getUserActionzaTx(),
                                    otdrPortsInfo.getUserActionazRx()));
                }
            }
            log.info("neReq {}\t", neReq);
            otdrPortReqData.setNeReqs(neReq);
            otdrReqData.setOtdrPortReq(otdrPortReqData);
        } catch (Exception e) {
            log.error("Exception in setRequestData", e);
        }
        log.info("OtdrServiceDelegator::setRequestData::end {}", otdrReqData.getOtdrPortReq());
    }

    /**
     * Acts on the first OtdrPortAssociationCmmand of each group, since the break leaves only the
     * inner loop. A disassociation in any of the four directions first updates the association
     * table, then the job and logs are closed, and then failed entries are reverted; a request
     * that is not an OtdrPortAssociationRequest throws ClassCastException.
     */
    @Override
    public void requestCompleted(CmdRequest request, CmdRequestCallingContext ctx) {

        log.info("OtdrServiceDelegator::requestCompleted::start");
        OtdrPortAssociationRequest req = (OtdrPortAssociationRequest) request;
        for (CmdGroup grp : req.getCommandGroups()) {
            for (Cmd cmd : grp.getCommands()) {
                if (cmd instanceof OtdrPortAssociationCmmand) {
                    OtdrPortAssociationCmmand theCommand = (OtdrPortAssociationCmmand) cmd;
                    OtdrPortReqDataWrapper nec = (OtdrPortReqDataWrapper) theCommand.getAssociatedObject();
                    log.debug("OtdrServiceDelegator::requestCompleted:: {}", nec.getOtdrPortReq());
                    if (nec != null && (nec.getOtdrPortReq().getUserActionazTx().equalsIgnoreCase("Disassociation")
                            || nec.getOtdrPortReq().getUserActionazRx().equalsIgnoreCase("Disassociation")
                            || nec.getOtdrPortReq().getUserActionzaTx().equalsIgnoreCase("Disassociation")
                            || nec.getOtdrPortReq().getUserActionzaRx().equalsIgnoreCase("Disassociation"))) {
                        updatePhyLinkOtdrAssocDbForDisassociation(nec);
                    }
                    // updateJobStatus runs before handleCommandFailure, and the revert touches
                    // only the association table, so it does not change the job result already
                    // reported.
                    updateJobStatus(nec);
                    handleCommandFailure(nec.getOtdrPortReq());
                    break;
                }
            }
        }
        log.info("OtdrServiceDelegator::requestCompleted::end");
    }

    /**
     * Handles the revert of the entry in DB in case of command framework
     * failures.
     * <p/>
     * 
     * @param reqData
     */

    private void handleCommandFailure(OtdrPortReqData reqData) {
        // Nothing is reverted when no NE request map was built, for example when neither end had
        // an OTDR port.
        Map<String, List<Map<String, String>>> neResponsesMap = reqData.getNeReqs();
        if (DEBUG_ENABLED) {
            log.debug("In handleCmdFwkFailures({})", neResponsesMap);
        }
        if (neResponsesMap == null || neResponsesMap.isEmpty()) {
            return;
        }

        for (Map.Entry<String, List<Map<String, String>>> entry : neResponsesMap.entrySet()) {
            String emlNeId = entry.getKey();
            List<Map<String, String>> neResponseList = entry.getValue();
            if (DEBUG_ENABLED) {
                log.debug("neResponseList {}", neResponseList);
            }
            // Entries from getListRequestData start with an empty Status, so any entry whose
            // Status was not changed to Success, in any letter case, counts as failed and is
            // reverted.
            for (Map<String, String> assocReqMap : neResponseList) {
                String otdrPort = null;
                String action = null;
                Long otnNeId = null;
                String status = null;

                if (assocReqMap != null && !assocReqMap.isEmpty()) {
                    status = assocReqMap.get("Status");
                    if (status != null && status.equalsIgnoreCase(SUCCESS_MSG)) {
                        continue;
                    }

                    otdrPort = assocReqMap.get("OtdrPort");
                    action = assocReqMap.get("Action");
                    // OtnNeId is the NE ID from the user input, while the part of the key before
                    // the underscore is the EML NE ID; e.g. key "101_3" gives 101 to match against
                    // aNeId or zNeId.
                    otnNeId = Long.valueOf(assocReqMap.get("OtnNeId"));
                    log.error("Commad execution failed for {} of otdr port {} with ne [ID={}] ", action, otdrPort, otnNeId);
                    handleCommandFailureForPhysicalLink(action, otnNeId, Long.valueOf(emlNeId.split("_")[0]), otdrPort, reqData);
                }
            }
        }
    }

    /**
     * Handles the juggling of the span in case of command framework failures
     * for
     * physical link.
     * 
     * @param reqData
     */

    private void handleCommandFailureForPhysicalLink(String action, Long otnNeId, Long emlNeId, String otdrPort, OtdrPortReqData reqData) {
        if (DEBUG_ENABLED) {
            log.debug("In handleCmdFwkFailureForPhysicalLink({},{},{},{}) ", action, otnNeId, emlNeId, otdrPort);
        }
        // On the A-end NE a port equal to azTx gives aztx and one equal to zaRx gives zarx; on the
        // Z-end NE zaTx gives zatx and azRx gives azrx. The A-end check runs first, so when both
        // ends share an EML ID only the A-end spans are tried.
        String span = null;
        if (emlNeId.equals(reqData.getaNeId())) {
            if (otdrPort.equals(reqData.getOtdrazTx())) {
                span = SPAN_AZTX;
            } else if (otdrPort.equals(reqData.getOtdrzaRx())) {
                span = SPAN_ZARX;
            }
        } else if (emlNeId.equals(reqData.getzNeId())) {
            if (otdrPort.equals(reqData.getOtdrzaTx())) {
                span = SPAN_ZATX;
            } else if (otdrPort.equals(reqData.getOtdrazRx())) {
                span = SPAN_AZRX;
            }
        }
        // No matching span means the port is in neither direction of this NE, and the table is
        // left unchanged.
        if (span == null) {
            log.error("Couldnt identify the span for otdr port {} . Skipping db revert for neId {}", otdrPort, otnNeId);
            return;
        }
        // A failed association is undone by removing the port, and any other failed action, such
        // as a disassociation, puts the port back.
        if (action.equals(USER_ACTION_ASSOCIATION)) {
            // This uses the link id carried inside reqData.
            phyLinkOtdrAssocDao.removeOtdrPortForEntity(reqData.getConnectId(), otnNeId.intValue(), otdrPort, span);
        } else {
            phyLinkOtdrAssocDao.addOtdrPortForEntity(reqData.getConnectId(), otnNeId.intValue(), otdrPort, span);
        }
    }

    /**
     * Runs only when the job status equals Success, ignoring case. The entity carries the link ID
     * and each non-blank OTDR port of the request, with count tallying them; all four present
     * deletes the whole row, otherwise the entity holding just those ports goes to
     * updatePhyLinkAssocEntity, e.g. azTx and zaRx set gives count 2 and an update. Exceptions are
     * logged and not rethrown.
     */
    private void updatePhyLinkOtdrAssocDbForDisassociation(OtdrPortReqDataWrapper otdrPortData) {
        try {
            log.debug("updatePhyLinkOtdrAssocDbForDisassociation otdrPortData: {}", otdrPortData);
            if (otdrPortData != null && otdrPortData.getOtdrPortReq() != null && !StringUtils.isEmpty(otdrPortData.getOtdrPortReq().getJobStatus())) {
                if (otdrPortData.getOtdrPortReq().getJobStatus().equalsIgnoreCase(SUCCESS_MSG)) {
                    int n = -1;
                    PhysicalLinkOtdrAssocEntity entity = new PhysicalLinkOtdrAssocEntity();
                    int count = 0;

                    entity.setNprTlId(otdrPortData.getOtdrPortReq().getConnectId());
                    if (StringUtils.isNotBlank(otdrPortData.getOtdrPortReq().getOtdrazRx())) {
                        entity.setOtdrPortAzRx(otdrPortData.getOtdrPortReq().getOtdrazRx());
                        count++;
                    }
                    if (StringUtils.isNotBlank(otdrPortData.getOtdrPortReq().getOtdrazTx())) {
                        entity.setOtdrPortAzTx(otdrPortData.getOtdrPortReq().getOtdrazTx());
                        count++;
                    }
                    if (StringUtils.isNotBlank(otdrPortData.getOtdrPortReq().getOtdrzaRx())) {
                        entity.setOtdrPortZaRx(otdrPortData.getOtdrPortReq().getOtdrzaRx());
                        count++;
                    }
                    if (StringUtils.isNotBlank(otdrPortData.getOtdrPortReq().getOtdrzaTx())) {
                        entity.setOtdrPortZaTx(otdrPortData.getOtdrPortReq().getOtdrzaTx());
                        count++;
                    }

                    log.debug("Entity to update for Phylink Otdr disassociation: {}", entity);

                    if (count == 4) {
                        phyLinkOtdrAssocDao.deletePhyLinkOtdrAssocEntity(entity.getNprTlId());
                    } else {
                        phyLinkOtdrAssocDao.updatePhyLinkAssocEntity(entity);
                    }
                }
            }
        } catch (Exception e) {
            log.error("Exception in updatePhyLinkOtdrAssocDbForDisassociation()", e);
        }
    }

    /**
     * Chooses Disassociate if any of the four actions is Disassociation, else Associate, and uses
     * that word in every message. Logs get one Info entry with index 1 and are stopped as Success
     * or Failed, but only when a job status is present. Exceptions are logged, so requestCompleted
     * still goes on to handleCommandFailure.
     */
    private void updateJobStatus(OtdrPortReqDataWrapper otdrPortData) {

        String assocType = "Associate";

        try {
            log.debug("OtdrServiceDelegator: updateJobStatus:{}", otdrPortData);
            // Logging parameters
            int msgIndex = 1;
            if (otdrPortData.getOtdrPortReq() != null) {

                if (otdrPortData.getOtdrPortReq().getUserActionazTx().equalsIgnoreCase("Disassociation")
                        || otdrPortData.getOtdrPortReq().getUserActionzaRx().equalsIgnoreCase("Disassociation")
                        || otdrPortData.getOtdrPortReq().getUserActionzaTx().equalsIgnoreCase("Disassociation")
                        || otdrPortData.getOtdrPortReq().getUserActionazRx().equalsIgnoreCase("Disassociation")) {
                    assocType = "Disassociate";
                }

                if (!StringUtils.isEmpty(otdrPortData.getOtdrPortReq().getJobStatus())) {
                    // E.g. a disassociation of the link labelled L1 gives: Disassociate physical
                    // link 'L1' to OTDR ports.
                    String statusResult = assocType + " physical link '" + otdrPortData.getOtdrPortReq().getUserLabel() + "' to OTDR ports";
                    if (otdrPortData.getOtdrPortReq().getJobStatus().equalsIgnoreCase(SUCCESS_MSG)) {
                        log.debug("OtdrServiceDelegator: otdrPortData.getOtdrPortReq().getJobStatus() Success");
                        otdrAssociationUserActivityService.updatelogs(otdrPortData.getOtdrPortReq().getSessionId(),
                                otdrPortData.getOtdrPortReq().getRequestId(), String.valueOf(msgIndex++), RequestType.Info, statusResult,
                                new String[] { statusResult });
                        otdrAssociationUserActivityService.stoplogs(otdrPortData.getOtdrPortReq().getSessionId(),
                                otdrPortData.getOtdrPortReq().getRequestId(), RequestStatus.Success);
                    } else {
                        log.debug("OtdrServiceDelegator: otdrPortData.getOtdrPortReq().getJobStatus() Fail");
                        otdrAssociationUserActivityService.updatelogs(otdrPortData.getOtdrPortReq().getSessionId(),
                                otdrPortData.getOtdrPortReq().getRequestId(), String.valueOf(msgIndex++), RequestType.Info, statusResult,
                                new String[] { statusResult });
                        otdrAssociationUserActivityService.stoplogs(otdrPortData.getOtdrPortReq().getSessionId(),
                                otdrPortData.getOtdrPortReq().getRequestId(), RequestStatus.Failed);
                    }
                }

                // A null or -1 handle skips the job update; -1 is the starting value in the
                // process methods.
                if (otdrPortData.getOtdrPortReq().getJobHandle() != null && otdrPortData.getOtdrPortReq().getJobHandle() != -1) {
                    otdrAssociationJobService.updateJobTaskObjectHandle(otdrPortData.getOtdrPortReq().getJobHandle(),
                            otdrPortData.getOtdrPortReq().getConnectId());
                    // Because the comparison ignores case, this matches the same values as
                    // SUCCESS_MSG; a null or empty status marks the task FAILURE.
                    if ("SUCCESS".equalsIgnoreCase(otdrPortData.getOtdrPortReq().getJobStatus())) {
                        otdrAssociationJobService.updateJobTask(otdrPortData.getOtdrPortReq().getJobHandle(),
                                assocType + " physical link '" + otdrPortData.getOtdrPortReq().getUserLabel() + "' to OTDR",
                                DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS);
                    } else {
                        otdrAssociationJobService.updateJobTask(otdrPortData.getOtdrPortReq().getJobHandle(),
                                assocType + " physical link '" + otdrPortData.getOtdrPortReq().getUserLabel() + "' to OTDR",
                                DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.FAILURE);
                    }

                    otdrAssociationJobService.updateJobCompleted(otdrPortData.getOtdrPortReq().getJobHandle());
                }
                if (otdrPortData.getOtdrPortReq().getTaskId() != null && otdrPortData.getOtdrPortReq().getTaskId() != -1) {
                    log.debug("OtdrServiceDelegator: taskId {}", otdrPortData.getOtdrPortReq().getTaskId());
                    if (!StringUtils.isEmpty(otdrPortData.getOtdrPortReq().getJobStatus())) {
                        if (otdrPortData.getOtdrPortReq().getJobStatus().equalsIgnoreCase(SUCCESS_MSG)) {
                            otdrAssociationJobService.updateJobSubTask(otdrPortData.getOtdrPortReq().getTaskId(),
                                    assocType + " physical link '" + otdrPortData.getOtdrPortReq().getUserLabel() + "' to OTDR",
                                    DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS);
                        } else {
                            otdrAssociationJobService.updateJobSubTask(otdrPortData.getOtdrPortReq().getTaskId(),
                                    assocType + " physical link '" + otdrPortData.getOtdrPortReq().getUserLabel() + "' to OTDR",
                                    DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.FAILURE);
                        }

                    }
                }
            }
        } catch (Exception e) {
            log.error("Exception while updating updateJobStatus ", e);
        }
    }

    /**
     * Reads back the connection ID stored by prepareContext as a Number, so any numeric type
     * works, while a null value there throws NullPointerException. Publishes otdrSupported as the
     * string of the link's flag, or of Boolean_false when no PhysicalConn exists for that ID.
     */
    @Override
    public void handlePostCompletion(CmdRequestCallingContext ctx) {
        log.info("OtdrServiceDelegator::handlePostCompletion");
        Map<String, Object> attributes = new HashMap<String, Object>();
        long linkId = ((Number) ctx.getAdditionalInfo().get(KEY_CONNECTION_ID)).longValue();
        PhysicalConn phyConn = otnAsonGenericService.get(PhysicalConn.class, linkId);
        String otdrSupported = com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_false.toString();
        if(phyConn != null) {
            otdrSupported = phyConn.getOtdrSupported().toString();
        }
        attributes.put(KEY_OTDR_SUPPORTED, otdrSupported);
        if(DEBUG_ENABLED) {
            log.debug("Publishing OtdrSupported {} for physical link {}" , otdrSupported , linkId );
        }
        otdrJobListService.publishJobStatus(linkId, attributes);
    }

    /**
     * Sends with this bean as the completion callback; buildRequest has already executed the
     * write, and sendRequest commits it.
     */
    public void invokeOtdrPortAssociateOrDiassociate(OtdrPortUserInput portInput, String userReq) {

        log.info("OtdrServiceDelegator: invokeOtdrPortAssociateOrDiassociate");
        CmdRequest request = buildRequest(userReq, portInput, this);
        if (request != null) {
            sendRequest(request);
        }
    }

    private void sendRequest(CmdRequest request) {
        log.debug("OtdrServiceDelegator::sendRequest");
        log.debug("OtdrServiceDelegator::sendRequest:request.commitDoWrite()");
        request.commitDoWrite();
    }

    /**
     * The job, job task and logs are created first, and the handles stay -1 and the request ID
     * empty until each call succeeds, so the catch block hands handleJobsLogsUpdationForFailure
     * exactly what is still missing. A node name that resolves to null fails at the debug call,
     * whose arguments are always evaluated, and also ends in the failure path.
     */
    public void processPhyLinkOtdrAssociation(PhyLinkOtdrAssociationData phyLinkOtdrAssociationData, HttpServletRequest httpSession) {

        log.debug("OtdrServiceDelegator: processPhyLinkOtdrAssociation ");
        long jobTaskHandle = -1;
        long taskInfoHandle = -1;
        String requestId = "";
        try {
            log.debug("OtdrServiceDelegator: processPhyLinkOtdrAssociation() Create Job and Job task");
            // Create job and sub task info
            jobTaskHandle = otdrAssociationJobService.createJob(httpSession.getRemoteUser(),
                    "Associating Physical Link " + phyLinkOtdrAssociationData.getPhyLinkLabel() + " to OTDR ports",
                    JOB_LIST_DB_ENUMS.JOB_TYPE.ASSOCIATE, phyLinkOtdrAssociationData.getPhyLinkId());

            taskInfoHandle = otdrAssociationJobService.createJobTask(jobTaskHandle, "Associate PhyLink to OTDR ports",
                    "Create task for associating physical link " + phyLinkOtdrAssociationData.getPhyLinkLabel() + " to OTDR ports");

            log.debug("jobtaskhandle: {} taskinfohandle: {}", jobTaskHandle, taskInfoHandle);

            // Create logs in db for associating
            log.debug("OtdrServiceDelegator: processPhyLinkOtdrAssociation() Create Logs");
            // The returned request ID keys the log entries written later by updateJobStatus,
            // paired with the session ID.
            requestId = otdrAssociationUserActivityService.createLogs(phyLinkOtdrAssociationData.getPhyLinkId(),
                    phyLinkOtdrAssociationData.getPhyLinkLabel(), httpSession.getSession().getId(), httpSession.getRemoteHost(),
                    httpSession.getRemoteUser(), "Associate");
            // Node names are Java-escaped before lookup, so a name containing quotes or
            // backslashes is searched for in its escaped form.
            String srcName = StringEscapeUtils.escapeJava(phyLinkOtdrAssociationData.getSrcNeName());
            String destName = StringEscapeUtils.escapeJava(phyLinkOtdrAssociationData.getDestNeName());
            OtnNode srcNode = otnNodeUtil.getOtnNodeByName(srcName);
            OtnNode destNode = otnNodeUtil.getOtnNodeByName(destName);
            log.debug("Src node: {} srcID {} destNode: {} destId: {}", srcNode.getNodename(), srcNode.getHandle(), destNode.getNodename(),
                    destNode.getHandle());

            OtdrPortUserInput portInput = new OtdrPortUserInput();

            portInput.setDfId(phyLinkOtdrAssociationData.getPhyLinkId());
            portInput.setRequestId(requestId);
            portInput.setSessionId(httpSession.getSession().getId());
            portInput.setSessionUser(httpSession.getRemoteUser());
            portInput.setJobHandle(jobTaskHandle);
            portInput.setTaskId(taskInfoHandle);
            // The NE IDs are the nodes' NPR component IDs, the same IDs that setRequestData passes
            // to getEmlByNprcomponentId.
            portInput.setaNeId(srcNode.getNprcomponentneid().intValue());
            portInput.setzNeId(destNode.getNprcomponentneid().intValue());
            portInput.setaNelabel(srcNode.getNodename());
            portInput.setaNemodel(srcNode.getModel());
            portInput.setzNelabel(destNode.getNodename());
            portInput.setzNemodel(destNode.getModel());
            portInput.setOtdrazTx(phyLinkOtdrAssociationData.getAzTx().getOtdrScanPort());
            portInput.setOtdrzaTx(phyLinkOtdrAssociationData.getZaTx().getOtdrScanPort());
            portInput.setOtdrazRx(phyLinkOtdrAssociationData.getAzRx().getOtdrScanPort());
            portInput.setOtdrzaRx(phyLinkOtdrAssociationData.getZaRx().getOtdrScanPort());
            portInput.setassphyportazTx(phyLinkOtdrAssociationData.getAzTx().getPhyLinkPort());
            portInput.setassphyportzaTx(phyLinkOtdrAssociationData.getZaTx().getPhyLinkPort());
            portInput.setassphyportazRx(phyLinkOtdrAssociationData.getAzRx().getPhyLinkPort());
            portInput.setassphyportzaRx(phyLinkOtdrAssociationData.getZaRx().getPhyLinkPort());
            portInput.setUserAction(USER_ACTION_ASSOCIATION);
            portInput.setUserActionazTx(USER_ACTION_ASSOCIATION);
            portInput.setUserActionazRx(USER_ACTION_ASSOCIATION);
            portInput.setUserActionzaTx(USER_ACTION_ASSOCIATION);
            portInput.setUserActionzaRx(USER_ACTION_ASSOCIATION);
            portInput.setUserLabel(phyLinkOtdrAssociationData.getPhyLinkLabel());
            portInput.setAendBox(false);
            // Both ends count as non-box, so setRequestData resolves both NEs and may build
            // requests for all four directions.
            portInput.setZendBox(false);

            log.debug("portInput: {}", portInput);
            invokeOtdrPortAssociateOrDiassociate(portInput, OTDRPORTASSOCIATION);
        } catch (Exception e) {
            log.error("Exception while updating OtdrAssociation ", e);
            handleJobsLogsUpdationForFailure(phyLinkOtdrAssociationData, httpSession, "Associate", jobTaskHandle, taskInfoHandle,
                    requestId, e.getMessage());
        }

    }

    /**
     * Returns up to two maps, Tx first then Rx, each skipped when its OTDR port is empty;
     * setRequestData calls it only when one of the two is non-empty, so the list holds one or two
     * entries. EmlNeId is narrowed to int before conversion, and Status starts as the empty string
     * that handleCommandFailure treats as not Success.
     */
    private List<Map<String, String>> getListRequestData(long neId, String otdrPortTx, String otdrPortRx, String associatedPortTx,
            String associatedPortRx, Ason_Ne neInfo, String userActionTx, String userActionRx) {

        List<Map<String, String>> neListInputData = new ArrayList<>();
        Map<String, String> mTX = new HashMap<>();
        Map<String, String> mRX = new HashMap<>();

        if (!StringUtils.isEmpty(otdrPortTx)) {

            mTX.put("OtnNeId", Long.toString(neId));
            mTX.put("EmlNeId", Long.toString(neInfo.getEmlNeId().intValue()));
            mTX.put("EmlDomain", Integer.toString(neInfo.getEmlDomId()));
            mTX.put("OtdrPort", otdrPortTx);
            mTX.put("AssociatedPort", associatedPortTx);
            mTX.put("Status", "");
            mTX.put("Action", userActionTx);

            neListInputData.add(mTX);
        }
        if (!StringUtils.isEmpty(otdrPortRx)) {

            mRX.put("OtnNeId", Long.toString(neId));
            mRX.put("EmlNeId", Long.toString(neInfo.getEmlNeId().intValue()));
            mRX.put("EmlDomain", Integer.toString(neInfo.getEmlDomId()));
            mRX.put("OtdrPort", otdrPortRx);
            mRX.put("AssociatedPort", associatedPortRx);
            mRX.put("Status", "");
            mRX.put("Action", userActionRx);

            neListInputData.add(mRX);
        }

        log.debug("neReqData: {} ", neListInputData);

        return neListInputData;
    }

    /**
     * Fills in whatever the caller could not create: a job when jobTaskHandle is -1 (ASSOCIATE for
     * Associate, otherwise DISSOCIATE), a task when taskInfoHandle is -1, and logs when requestId
     * is blank. The job task and sub task are marked FAILURE, the error is stored, the job is
     * completed, and the logs get one Info entry before stopping as Failed; exceptions are only
     * logged.
     */
    public void handleJobsLogsUpdationForFailure(PhyLinkOtdrAssociationData phyLinkOtdrAssociationData, HttpServletRequest httpSession,
            String assocType, long jobTaskHandle, long taskInfoHandle, String requestId, String statusResult) {
        log.debug("Entered OtdrServiceDelegator: handleJobsLogsUpdationForFailure()");

        try {

            // E.g. createJob throwing in processPhyLinkOtdrAssociation leaves both handles at -1
            // and requestId empty, so all three are created here.
            if (jobTaskHandle == -1) {
                log.debug("Create task to {} PhysicalLink: {}", assocType, phyLinkOtdrAssociationData.getPhyLinkLabel());
                jobTaskHandle = otdrAssociationJobService.createJob(httpSession.getRemoteUser(),
                        assocType + " physical link '" + phyLinkOtdrAssociationData.getPhyLinkLabel() + "' to OTDR ports",
                        assocType.equalsIgnoreCase("Associate") ? JOB_LIST_DB_ENUMS.JOB_TYPE.ASSOCIATE
                                : JOB_LIST_DB_ENUMS.JOB_TYPE.DISSOCIATE,
                        phyLinkOtdrAssociationData.getPhyLinkId());
            }
            if (taskInfoHandle == -1) {
                taskInfoHandle = otdrAssociationJobService.createJobTask(jobTaskHandle, assocType + " physical link to OTDR ports",
                        "Create task to " + assocType + " PhysicalLink " + phyLinkOtdrAssociationData.getPhyLinkLabel() + " to OTDR ports");
            }
            log.debug("jobtaskhandle: {} taskinfohandle: {}", jobTaskHandle, taskInfoHandle);

            log.debug("Update jobTask and jobSubTask");
            otdrAssociationJobService.updateJobTaskObjectHandle(jobTaskHandle, phyLinkOtdrAssociationData.getPhyLinkId());
            otdrAssociationJobService.updateJobTask(jobTaskHandle, "Failed to process the request to externally " + assocType + " '"
                    + phyLinkOtdrAssociationData.getPhyLinkLabel() + "' to OTDR ports", DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.FAILURE);
            otdrAssociationJobService.updateJobSubTask(taskInfoHandle,
                    assocType + " physical link '" + phyLinkOtdrAssociationData.getPhyLinkLabel() + "' to" + " OTDR",
                    DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.FAILURE);
            otdrAssociationJobService.updateJobError(taskInfoHandle, statusResult);
            otdrAssociationJobService.updateJobCompleted(jobTaskHandle);
            log.debug("Job Completed");
            otdrAssociationJobService.updateJobSubTask(taskInfoHandle,
                    assocType + " physical link '" + phyLinkOtdrAssociationData.getPhyLinkLabel() + "' to OTDR",
                    DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.FAILURE);
            log.debug("JobSubTask updated");

            // Logging parameters
            int msgIndex = 1;

            log.debug("Create logs");
            if (StringUtils.isBlank(requestId)) {
                requestId = otdrAssociationUserActivityService.createLogs(phyLinkOtdrAssociationData.getPhyLinkId(),
                        assocType + " physical link to OTDR ports externally", httpSession.getSession().getId(), httpSession.getRemoteHost(),
                        httpSession.getRemoteUser(), assocType);
            }
            // An exception with a null message arrives here as a blank statusResult and is
            // replaced by this default text.
            if (StringUtils.isBlank(statusResult)) {
                statusResult = "Failed to process the request to externally " + assocType + " '"
                        + phyLinkOtdrAssociationData.getPhyLinkLabel() + "' to OTDR ports";
            }
            otdrAssociationUserActivityService.updatelogs(httpSession.getSession().getId(), requestId, String.valueOf(msgIndex++),
                    RequestType.Info, statusResult, new String[] { statusResult });
            otdrAssociationUserActivityService.stoplogs(httpSession.getSession().getId(), requestId, RequestStatus.Failed);
            log.debug("Stop logs");
        } catch (Exception e) {
            log.error("Exception in handleJobsLogsUpdationForFailure()  ", e);
        }

    }

    /**
     * Returns -1 only when no association row exists for the link; it returns 0 after the request
     * is sent, and also after an exception that went through the failure path. The input sets no
     * NE models and carries only the ports chosen by buildOtdrPortReqDataForDisassociation.
     */
    public int processPhyLinkOtdrDisassociation(PhyLinkOtdrAssociationData phyLinkOtdrAssociationData, HttpServletRequest httpSession) {
        log.debug("OtdrServiceDelegator: processPhyLinkOtdrDisassociation ");
        long jobTaskHandle = -1;
        long taskInfoHandle = -1;
        String requestId = "";
        try {
            // Create job and sub task info
            jobTaskHandle = otdrAssociationJobService.createJob(httpSession.getRemoteUser(),
                    "Disassociating PhysicalLink " + phyLinkOtdrAssociationData.getPhyLinkLabel() + " to OTDR ports",
                    JOB_LIST_DB_ENUMS.JOB_TYPE.DISSOCIATE, phyLinkOtdrAssociationData.getPhyLinkId());

            taskInfoHandle = otdrAssociationJobService.createJobTask(jobTaskHandle, "Disassociate PhyLink to OTDR ports",
                    "Create task for disassociating PhysicalLink " + phyLinkOtdrAssociationData.getPhyLinkLabel() + " to OTDR ports");
            log.debug("jobtaskhandle: {} taskinfohandle: {}", jobTaskHandle, taskInfoHandle);

            // Create logs in db for disassociating
            requestId = otdrAssociationUserActivityService.createLogs(phyLinkOtdrAssociationData.getPhyLinkId(),
                    phyLinkOtdrAssociationData.getPhyLinkLabel(), httpSession.getSession().getId(), httpSession.getRemoteHost(),
                    httpSession.getRemoteUser(), "Disassociate");

            // Session, job and log IDs are added after the build, because the builder knows only
            // the link and its stored association.
            OtdrPortUserInput portInput = buildOtdrPortReqDataForDisassociation(phyLinkOtdrAssociationData);
            if (portInput == null) {
                handleJobsLogsUpdationForFailure(phyLinkOtdrAssociationData, httpSession, "Disassociate", jobTaskHandle, taskInfoHandle,
                        requestId, "No OTDR ports externally associated in " + phyLinkOtdrAssociationData.getPhyLinkLabel() + " to disassociate.");
                return -1;
            }
            portInput.setRequestId(requestId);
            portInput.setSessionId(httpSession.getSession().getId());
            portInput.setSessionUser(httpSession.getRemoteUser());
            portInput.setJobHandle(jobTaskHandle);
            portInput.setTaskId(taskInfoHandle);
            log.debug("portInput: {}", portInput);
            invokeOtdrPortAssociateOrDiassociate(portInput, OTDRPORTASSOCIATION);
        } catch (Exception e) {
            log.error("Exception in OtdrServiceDelegator:processPhyLinkOtdrDisassociation ", e);
            handleJobsLogsUpdationForFailure(phyLinkOtdrAssociationData, httpSession, "Disassociate", jobTaskHandle, taskInfoHandle, requestId,
                    e.getMessage());
        }
        return 0;

    }

    private OtdrPortUserInput buildOtdrPortReqDataForDisassociation(PhyLinkOtdrAssociationData phyLinkOtdrAssociationData) {

        // The input is created before the try. An exception while filling it is rethrown so the
        // caller fails the job instead of sending a partly filled input.
        OtdrPortUserInput portInput = new OtdrPortUserInput();

        try {
            log.debug("Entered buildOtdrPortReqDataForDisassociation()");
            String srcName = StringEscapeUtils.escapeJava(phyLinkOtdrAssociationData.getSrcNeName());
            String destName = StringEscapeUtils.escapeJava(phyLinkOtdrAssociationData.getDestNeName());
            OtnNode srcNode = otnNodeUtil.getOtnNodeByName(srcName);
            OtnNode destNode = otnNodeUtil.getOtnNodeByName(destName);
            log.debug("Src node: {} srcID {} destNode: {} destId: {}", srcNode.getNodename(), srcNode.getHandle(), destNode.getNodename(),
                    destNode.getHandle());

            portInput.setDfId(phyLinkOtdrAssociationData.getPhyLinkId());
            portInput.setaNeId(srcNode.getNprcomponentneid().intValue());
            portInput.setzNeId(destNode.getNprcomponentneid().intValue());
            portInput.setaNelabel(srcNode.getNodename());
            portInput.setzNelabel(destNode.getNodename());

            // The only null return is for a link with no stored association row; if no direction
            // qualifies below, the input is still returned without OTDR ports, and setRequestData
            // then builds no NE requests.
            PhysicalLinkOtdrAssocEntity entity = phyLinkOtdrAssocDao.getPhylinkOtdrAssocEntityById(phyLinkOtdrAssociationData.getPhyLinkId());
            log.debug("Entry from DB: {}", entity);
            if (entity == null) {
                log.debug("No Association found in DB for phylink: {} !!", phyLinkOtdrAssociationData.getPhyLinkId());
                return null;
            }

            // A direction is picked when it has a physical port, the caller sent an empty scan
            // port for it and the table holds an OTDR port for it; e.g. azTx with a physical port,
            // scan port "" and stored port P gives otdrazTx = P, so the stored port is the one
            // disassociated.
            if (phyLinkOtdrAssociationData.getAzTx() != null && StringUtils.isNotBlank(phyLinkOtdrAssociationData.getAzTx().getPhyLinkPort())) {
                if (phyLinkOtdrAssociationData.getAzTx().getOtdrScanPort().isEmpty() && StringUtils.isNotBlank(entity.getOtdrPortAzTx())) {
                    portInput.setOtdrazTx(entity.getOtdrPortAzTx());
                }
            }
            if (phyLinkOtdrAssociationData.getAzRx() != null && StringUtils.isNotBlank(phyLinkOtdrAssociationData.getAzRx().getPhyLinkPort())) {
                if (phyLinkOtdrAssociationData.getAzRx().getOtdrScanPort().isEmpty() && StringUtils.isNotBlank(entity.getOtdrPortAzRx())) {
                    portInput.setOtdrazRx(entity.getOtdrPortAzRx());
                }
            }
            if (phyLinkOtdrAssociationData.getZaTx() != null && StringUtils.isNotBlank(phyLinkOtdrAssociationData.getZaTx().getPhyLinkPort())) {
                if (phyLinkOtdrAssociationData.getZaTx().getOtdrScanPort().isEmpty() && StringUtils.isNotBlank(entity.getOtdrPortZaTx())) {
                    portInput.setOtdrzaTx(entity.getOtdrPortZaTx());
                }
            }
            if (phyLinkOtdrAssociationData.getZaRx() != null && StringUtils.isNotBlank(phyLinkOtdrAssociationData.getZaRx().getPhyLinkPort())) {
                if (phyLinkOtdrAssociationData.getZaRx().getOtdrScanPort().isEmpty() && StringUtils.isNotBlank(entity.getOtdrPortZaRx())) {
                    portInput.setOtdrzaRx(entity.getOtdrPortZaRx());
                }
            }

            // All four actions are set to Disassociation, even for directions that were not
            // picked, so requestCompleted and updateJobStatus treat the whole request as a
            // disassociation.
            portInput.setUserAction("Disassociation");
            portInput.setUserActionazTx("Disassociation");
            portInput.setUserActionazRx("Disassociation");
            portInput.setUserActionzaTx("Disassociation");
            portInput.setUserActionzaRx("Disassociation");

            portInput.setUserLabel(phyLinkOtdrAssociationData.getPhyLinkLabel());
            log.debug("PortInput: {}", portInput);

        } catch (Exception e) {
            log.error("Exception in buildOtdrPortReqDataForDisassociation", e);
            throw new IllegalStateException("Failed to build OTDR disassociation input", e);
        }
        return portInput;
    }

    /**
     * Acts only on PgSyncData that is not a node sync: its ID is the OTN NE ID that gets an OTDR
     * scan, and then the matching NPR NE gets a profile sync under a fresh unique request ID. Node
     * syncs are only logged, other data types are ignored, and any exception is logged rather than
     * thrown.
     */
    @Override
    public void process(Object data) {
        try {
            log.debug("entering OtdrServiceDelegator.process");
            if (data instanceof PgSyncData) {
                PgSyncData pgSyncData = (PgSyncData) data;
                if (pgSyncData.isNodeSync()) {
                    log.debug("node based synch");
                } else {
                    long id = pgSyncData.getId();
                    log.debug("Triggering OTDR Scan on NE :{}", id);
                    otdrScanService.triggerScanOnNeUpgrade(id);

                    // The scan has already been started even when no NPR NE is returned; only the
                    // profile sync needs the NPR NE ID.
                    Oms1350NE nelist = otdrScanService.getNPRComponentNeIdUsingOtnNeId(id);
                    if (nelist != null) {
                        String requestId = multipleRepliesFactory.createUniqueRequestId();
                        log.debug("Triggering OTDR Profile Scan on NE :{}   OTN NeId :{}", nelist.getNprNeId(), id);
                        otdrScanService.syncOTDRProfile(nelist.getNprNeId(), null, requestId);
                    } else {
                        log.debug("NPR NE details are not present in NeCache");
                    }
                }
            }
        } catch (final Exception e) {
            log.error("Failed to Process Successful Response: ", e);
        }
    }

    /**
     * Starts a baseline scan for the dark fiber; nothing is caught here, so any exception from the
     * scan service reaches the caller.
     */
    public void triggerScanOnDarkFiber(DarkFiber dfConn) throws DarkFiberException {
        log.info("DarkFiberServiceDelegator::triggerScanOnDarkFiber Baseline triggered for ConnectionName: {}", dfConn.getUserLabel());
        otdrScanService.triggerScanOnDarkFiber(dfConn, "baseline");
    }
}
