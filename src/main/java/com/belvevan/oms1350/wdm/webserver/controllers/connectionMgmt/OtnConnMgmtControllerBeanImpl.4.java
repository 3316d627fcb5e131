package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms1350.ason.common.LockState;
import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.modify.cm.ConnectionModifyRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.ConnectionObjectFactory;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResultCallBack;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.RenameConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import com.nokia.nfmt.wdm.common.impl.OtnCommonJobUtil;
import jakarta.servlet.http.HttpSession;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.context.request.async.DeferredResult;

public class OtnConnMgmtControllerBeanImpl implements OtnConnMgmtControllerBean {

    static final Logger log = LoggerFactory.getLogger(OtnConnMgmtControllerBeanImpl.class);

    @Autowired
    @Qualifier("otnCommonJobUtil")
    OtnCommonJobUtil otnCommonJobUtil;

    @Autowired
    @Qualifier("connectionInventoryHelper")
    ConnectionObjectFactory connObjectFactory;

    /**
     * Renames a connection and updates its aliases and customer name. The request goes out
     * asynchronously, and a tracking job records whether it succeeded. Only the fields that
     * actually changed go into the activity log and the job description.
     */
    public DeferredResult<OtnConnectionResponse> updateNetworkConnectionNameAndAlias(
            final long id,
            final RenameConnectionRequest req,
            OtnDeferredResultCallBack callback) {

        DeferredResult<OtnConnectionResponse> result = null;
        String serviceName = "RenameConnNameOrAlias";
        WdmOperation operation = null;

        ConnectionModifyRequest modReq = new ConnectionModifyRequest();
        modReq.setConnectionModifyType(2);
        NetworkConnection nc = new NetworkConnection();
        nc.setName(req.getNewConnName());
        nc.setAlias(req.getNewConnAlias());
        nc.setAlias2(req.getNewConnAlias2());
        nc.setCustomerName(req.getNewCustomerName());
        nc.setId(id);
        nc.setServicereservation(req.getServicereservation());
        nc.setReservationExpiryDate(req.getReservationExpiryDate());

        Map<String, String> connectionMap = connObjectFactory.getConnInfoForRenameConnection(id);
        String connectionAlias = connectionMap.get("CONNECTIONALIAS");
        String connectionAlias2 = connectionMap.get("CONNECTIONALIAS2");
        String customerName = connectionMap.get("CUSTOMERNAME");

        List<String> changedDataList = new ArrayList<>();
        // Unlike the aliases, the name is compared with the old name the caller sends, not with
        // the stored value, and a blank new name is never recorded as a change.
        if (StringUtils.isNotBlank(req.getNewConnName()) && !req.getNewConnName().equals(req.getOldConnName())) {
            changedDataList.add("NewConnName:" + req.getNewConnName());
        }
        // Because && binds tighter than ||, an alias counts as changed either when a non-blank new
        // value differs from the stored one, or when a stored alias is being cleared with a blank
        // value; a blank value over a blank stored alias is not a change.
        if (StringUtils.isNotBlank(req.getNewConnAlias()) && !req.getNewConnAlias().equals(connectionAlias)
                || (StringUtils.isNotBlank(connectionAlias) && StringUtils.isBlank(req.getNewConnAlias()))) {
            // When the alias is being cleared, getNewConnAlias() may be null, so the entry reads
            // "Alias1:null".
            changedDataList.add("Alias1:" + req.getNewConnAlias());
        }
        // Same rule as the first alias: a non-blank differing value, or clearing a stored second
        // alias, counts as a change.
        if (StringUtils.isNotBlank(req.getNewConnAlias2()) && !req.getNewConnAlias2().equals(connectionAlias2)
                || (StringUtils.isNotBlank(connectionAlias2) && StringUtils.isBlank(req.getNewConnAlias2()))) {
            changedDataList.add("Alias2:" + req.getNewConnAlias2());
        }
        // Same rule for the customer name, compared against the stored CUSTOMERNAME value rather
        // than a value supplied by the caller.
        if (StringUtils.isNotBlank(req.getNewCustomerName()) && !req.getNewCustomerName().equals(customerName)
                || (StringUtils.isNotBlank(customerName) && StringUtils.isBlank(req.getNewCustomerName()))) {
            changedDataList.add("CustomerName:" + req.getNewCustomerName());
        }
        // With a name and a second alias changed this gives, for example,
        // "NewConnName:A::Alias2:B"; with no changes it is an empty string, which still becomes
        // the job description.
        String changedDataStr = StringUtils.join(changedDataList, "::");
        String[] targetObjects = {"Connection Name : " + req.getOldConnName()};
        modReq.addAdditionalInfo("oldConnectionName", req.getOldConnName());
        operation = getWdmOperationFactory().createOperation(serviceName);
        operation.setUserLabel(req.getOldConnName());
        operation.getActivityLogProxy().setLogEnabled(true);
        operation.logActivity(serviceName, targetObjects, req);

        OtnI18nMessage otnI18Msg = getWdmI18nMessageFactory().otnI18nMessage(changedDataStr);
        operation.addOperationLogMessage(otnI18Msg);

        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
                this.getWdmI18nMessageFactory(), getLocale());
        result = otnDeferred.getDeferredResult();
        if (callback != null) {
            otnDeferred.setOnCompletionCallBack(callback);
        }
        WdmRequest wdmreq = operation.getRequest();
        // When the request has no client name, the modification is attributed to "System"; this
        // value is also the user passed to job creation below.
        if (wdmreq.getClientName() != null) {
            log.debug("setting modification user for connection as:{}", wdmreq.getClientName());
            nc.setModifiedByUser(wdmreq.getClientName());
        } else {
            nc.setModifiedByUser("System");
        }
        modReq.setNetworkConnection(nc);
        // Creation of the job tracking this modification
        Map<String, Object> objectTypeMap = new HashMap<>();
        String jobName = String.format("Modify Connection - %s", req.getOldConnName());
        // The job name is cut to 254 characters once it exceeds 255, so a stored name is never
        // longer than 254; a 300-character name ends up as 254.
        if (jobName.length() > 255) {
            jobName = jobName.substring(0, 254);
        }
        objectTypeMap.put("modifyconnnamealias", jobName);
        String jobDescTemp = changedDataStr;
        // The description is cut the same way as the job name: anything over 255 characters is cut
        // to its first 254.
        if (jobDescTemp.length() > 255) {
            jobDescTemp = jobDescTemp.substring(0, 254);
        }
        final String jobDesc = jobDescTemp;
        // The job is created before the request is sent, so a job record exists even if the
        // service call fails.
        final long jobid = otnCommonJobUtil.createOtnJob(jobName, jobDesc, 45,
                objectTypeMap, nc.getModificationUser());
        JobDAO job = otnCommonJobUtil.getJob(Long.valueOf(jobid));
        long taskId = otnCommonJobUtil.createOtnJobTasks(jobid, "Modify Connection Name/Alias", 1, job);
        long subTasKId = otnCommonJobUtil.createOtnJobSubTasks(taskId, "Modify Connection Name/Alias", jobDesc,
                10, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS);

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnConnectionResponseHandler(operation, getLocale(), otnDeferred));
        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
                .serviceRequest(ConnectionLCServiceMessage.updateNetworkConnectionNameAndAlias(operation.getRequest(), modReq, getServletRequest()));

        rx.addListener(future);
        // Job bookkeeping runs only once the deferred result completes, so the job stays in
        // progress until the response handler has finished.
        result.onCompletion(() -> {
            try {
                // The future has already completed by this point in the normal path; if it
                // completed exceptionally, get() throws and the catch below marks the task failed.
                WdmResponse response = future.get();
                // Status 11 marks the task and subtask with state 8; any other status marks them
                // with state 9 and joins the response messages with commas as the error reason.
                if (response.getReqCompletionStatus() == 11) {
                    otnCommonJobUtil.updateOtnJobSubTasks(subTasKId, jobDesc, 8);
                    otnCommonJobUtil.updateOtnJobTasks(taskId, 8, "Connection Name/Alias modified Successfully");
                } else {
                    String msg = Arrays.asList(response.getMessages()).stream().map(obj -> obj.getMessage())
                            .collect(Collectors.joining(","));
                    otnCommonJobUtil.updateOtnJobSubTasksWithErrReason(subTasKId, jobDesc, 9, msg);
                    otnCommonJobUtil.updateOtnJobTasks(taskId, 9, msg);
                }
            } catch (Exception e) {
                // This sets the interrupt flag for every exception, not only for interruption.
                Thread.currentThread().interrupt();
                log.error(e.getMessage(), e);
                otnCommonJobUtil.updateOtnJobSubTasksWithErrReason(subTasKId, jobDesc, 9, e.getMessage());
                otnCommonJobUtil.updateOtnJobTasks(taskId, 9, e.getMessage());
                return;
            } finally {
                // This runs on success, failure and after the early return, so the job is always
                // given state 4.
                otnCommonJobUtil.updateJobState(jobid, 4);
            }
        });
        return result;
    }

    /**
     * Sets a connection's lock state. The request string is matched without regard to case; a
     * value that cannot be parsed raises OtnConnectionRuntimeException before any operation is
     * created, so the operation passed to it is null.
     */
    public DeferredResult<OtnConnectionResponse> updateLockState(final OtnConnectionRequest req) {

        DeferredResult<OtnConnectionResponse> result = null;

        WdmOperation operation = null;
        String serviceName = "updateLockState";
        LockState stateValue = null;

        try {
            stateValue = LockState.valueOfIgnoreCase(req.getLockState());
        } catch (Exception e) {
            throw new OtnConnectionRuntimeException("I18N_Invalid_LockStateValues", operation);
        }

        ConnectionModifyRequest modReq = new ConnectionModifyRequest();
        modReq.setConnectionModifyType(5);
        NetworkConnection nc = new NetworkConnection();
        Long ncIdStr = req.getConnectionid();
        NamedFilter namedFilter = new NamedFilter();
        // This throws NullPointerException when the request carries no connection id.
        namedFilter.addFilter("ncidlist", ncIdStr.toString());
        modReq.setNamedFilter(namedFilter);

        // LOCK maps to 1 and UNLOCK to 0. Any other parsed LockState leaves the connection's lock
        // state unset.
        int lockMode = 0;
        if (stateValue == LockState.LOCK) {
            lockMode = 1;
            nc.setLockState(lockMode);
        } else if (stateValue == LockState.UNLOCK) {
            nc.setLockState(lockMode);
        }
        modReq.setNetworkConnection(nc);
        operation = getWdmOperationFactory().createOperation(serviceName);

        // activity log message
        String otnConnName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", Long.valueOf(req.getConnectionid()));
        String[] targetObjects = {otnConnName};
        operation.getActivityLogProxy().setLogEnabled(true);
        operation.logActivity("UpdateLockState", targetObjects, req);

        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
                this.getWdmI18nMessageFactory(), getLocale());
        result = otnDeferred.getDeferredResult();

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnConnectionResponseHandler(operation, getLocale(), otnDeferred));
        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
                .serviceRequest(ConnectionLCServiceMessage.updateLockState(operation.getRequest(), modReq, getServletRequest()));
        rx.addListener(future);
        return result;
    }


    /**
     * Releases a loopback on the given termination point. The response handler is told to update
     * the activity-log target object from the reply.
     */
    @Override
    public DeferredResult<OtnConnectionResponse> releaseLoopback(final int neId, final int tpId, final int tpRate, final String tpNativeName,
            final String loopbackType, final HttpSession httpSession, final Locale locale) {

        final String serviceName = "ReleaseLoopback";
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;

        operation = getWdmOperationFactory().createOperation(serviceName, httpSession);

        ConnFilterParams conn = new ConnFilterParams();
        conn.setNeId(neId);
        conn.setTpId(tpId);
        conn.setTpRate(tpRate);
        conn.setTpNativeName(tpNativeName);
        conn.setLoopbackType(loopbackType);

        operation.setUserLabel("connection=" + neId);
        operation.logActivity(serviceName, new String[] {tpNativeName});

        // Deferred result to get message from WDM and log activity
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
                this.getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();

        OtnConnectionResponseHandler rspHandler = new OtnConnectionResponseHandler(operation, locale, otnDeferred);
        rspHandler.setActivityLogTargetObjectUpdate(true);

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(rspHandler);
        final WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
        final WdmRequest wdmReq = operation.getRequest();
        OtnChannelListMessage message = ConnectionLCServiceMessage.releaeLoopback(wdmReq, conn);
        CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
        rx.addListener(future);

        return result;
    }

    /**
     * Acknowledges an inconsistent connection; ackType is passed through as the action type.
     */
    @Override
    public DeferredResult<OtnConnectionResponse> acknowledgeInconsistentConnection(final long connectionId,
            final String connectionName, final String connectionAlias, final long orderId, final String ackType, final String userName,
            final HttpSession httpSession, final Locale locale) {

        final String serviceName = "AcknowledgeInconsistentConnection";
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;

        operation = getWdmOperationFactory().createOperation(serviceName, httpSession);

        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(connectionId);
        conn.setConnectionname(connectionName);
        conn.setOrderid(orderId);
        conn.setConnectionAlias(connectionAlias);
        conn.setActiontype(ackType);
        conn.setUserName(userName);

        operation.setUserLabel("connection=" + connectionId);
        String[] targetObjects = {connectionName};
        operation.logActivity(serviceName, targetObjects);

        // Deferred result to get message from WDM and log activity
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
                this.getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
        final WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
        final WdmRequest wdmReq = operation.getRequest();
        OtnChannelListMessage message = ConnectionLCServiceMessage.acknowledgInconsistentConnection(wdmReq, conn);
        CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
        rx.addListener(future);

        return result;
    }

    /**
     * Restores an inconsistent connection identified only by its id.
     */
    @Override
    public DeferredResult<OtnConnectionResponse> restoreInconsistentConnection(final long connectionId, final HttpSession httpSession,
            final Locale locale) {
        final String serviceName = "RestoreInconsistentConnection";
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;

        operation = getWdmOperationFactory().createOperation(serviceName, httpSession);

        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(connectionId);

        operation.setUserLabel("connection=" + connectionId);
        String[] targetObjects = {"connectionId : " + connectionId};
        operation.logActivity(serviceName, targetObjects);

        // Deferred result to get message from WDM and log activity
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
                this.getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();

        OtnConnectionResponseHandler rspHandler = new OtnConnectionResponseHandler(operation, locale, otnDeferred);
        rspHandler.setActivityLogTargetObjectUpdate(true);

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(rspHandler);
        final WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
        final WdmRequest wdmReq = operation.getRequest();
        OtnChannelListMessage message = ConnectionLCServiceMessage.restoreInconsistentConnection(wdmReq, conn);
        CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
        rx.addListener(future);

        return result;
    }

    /**
     * Reinstates a connection for the given order. The type is sent both as the action type and as
     * the "type" parameter.
     */
    @Override
    public DeferredResult<OtnConnectionResponse> reinstateConnection(final long id, final String orderNumber, final long orderId,
            final String type, final HttpSession httpSession, final Locale locale, final String connName) {

        final String serviceName = "ReinsateConnection";
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;

        operation = getWdmOperationFactory().createOperation(serviceName, httpSession);

        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(id);
        conn.setOrdernumber(orderNumber);
        conn.setOrderid(orderId);
        conn.setActiontype(type);
        conn.setConnectionname(connName);
        conn.set("type", type);

        operation.setUserLabel(connName);
        String[] targetObjects = {connName};
        operation.logActivity(serviceName, targetObjects);

        // Deferred result to get message from WDM and log activity
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
                this.getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
        final WdmActionChannelGateway gateWay = getWdmActionChannelGateway();

        CompletableFuture<WdmResponse> future = gateWay.serviceRequest(ConnectionLCServiceMessage.reinstateConnection(operation.getRequest(), conn));
        rx.addListener(future);

        return result;
    }


    /**
     * Removes protection from a connection. The lock-state check runs first, before any operation
     * is created or any activity is logged.
     */
    @Override
    public DeferredResult<OtnConnectionResponse> removeProtection(final long id, final String orderNumber, final long orderId, final String type,
            final HttpSession httpSession, final Locale locale, final String connName) {

        final String serviceName = "RemoveProtection";
        validateLockStateOfConnection(id, serviceName);
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;

        operation = getWdmOperationFactory().createOperation(serviceName, httpSession);

        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(id);
        conn.setOrdernumber(orderNumber);
        conn.setOrderid(orderId);
        conn.setActiontype(type);
        conn.setConnectionname(connName);
        conn.set("type", type);

        operation.setUserLabel(connName);
        String[] targetObjects = {connName};
        operation.logActivity(serviceName, targetObjects);

        // Deferred result to get message from WDM and log activity
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
                this.getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
        final WdmActionChannelGateway gateWay = getWdmActionChannelGateway();

        CompletableFuture<WdmResponse> future = gateWay.serviceRequest(ConnectionLCServiceMessage.removeProtection(operation.getRequest(), conn));
        rx.addListener(future);

        return result;
    }
}
