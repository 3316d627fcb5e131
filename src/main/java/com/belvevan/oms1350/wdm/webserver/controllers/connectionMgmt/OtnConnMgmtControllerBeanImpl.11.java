package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.wdm.appserver.common.WdmOperationImpl;
import com.belvevan.oms1350.wdm.appserver.common.WdmRequestImpl;
import com.belvevan.oms1350.wdm.appserver.nad.NADMgmt;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RetrieveCSVResponseList;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.ConnectionObjectFactory;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiModifyParamReq;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiProvisionableResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiSwitchDataResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.CSVResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResultCallBack;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnDestinationLegs;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.OpsaParametersResponse;
import jakarta.servlet.http.HttpSession;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.context.request.async.DeferredResult;

public class OtnConnMgmtControllerBeanImpl
        implements OtnConnMgmtControllerBean {

    static final Logger log = LoggerFactory.getLogger(OtnConnMgmtControllerBeanImpl.class);
    @Autowired
    ConnectionLCService service;

    @Autowired
    @Qualifier("otnNadMgmt")
    private NADMgmt nadMgmt;

    @Autowired
    @Qualifier("connectionInventoryHelper")
    ConnectionObjectFactory connObjectFactory;

    /**
     * Deletes a drop port from the connection.
     *
     * @param ncid
     * @param nename
     * @param portname
     * @return DeferredResult<OtnConnectionResponse>
     */
    @Override
    public DeferredResult<OtnConnectionResponse> deleteDropPort(String ncid, String nename, String portname) {

        String serviceName = "DeleteDropPort";
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;

        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(ncid);// setting Connection ID
        conn.setNeName(nename); // setting NE name
        conn.setTpNativeName(portname); // setting DropPort Name

        operation = getWdmOperationFactory().createOperation(serviceName);
        String connName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", Long.valueOf(ncid));

        operation.setUserLabel("connName: " + connName);
        String targetObjects[] = { connName };
        operation.logActivity(serviceName, targetObjects);
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation,
                getWdmI18nMessageFactory(), getLocale());
        result = otnDeferred.getDeferredResult();

        Locale locale = getLocale();
        OtnConnectionResponseHandler responseHandler = new OtnConnectionResponseHandler(operation, locale, otnDeferred);
        responseHandler.setActivityLogTargetObjectUpdate(true);

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(responseHandler);

        OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(operation,
                getWdmI18nMessageFactory(), getLocale(), otnDeferred);
        handler.setActivityLogTargetObjectUpdate(true);
        rx.setCallback(handler);

        getWdmActionChannelGateway();
        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
                .serviceRequest(ConnectionLCServiceMessage.deleteDropPort(operation.getRequest(), conn));
        rx.addListener(future);
        return result;
    }

    /**
     * Implements a drop port of the connection.
     *
     * @param ncid
     * @param nename
     * @param portname
     * @return
     */
    @Override
    public DeferredResult<OtnConnectionResponse> implementDropPort(String ncid, String nename, String portname) {
        String serviceName = "implementDropPort";
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;

        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(ncid);// here connection id is setting
        conn.setNeName(nename); // here NE name is
        conn.setTpNativeName(portname);// here portname is

        operation = getWdmOperationFactory().createOperation(serviceName);
        String connName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME",Long.valueOf(ncid));
        operation.setUserLabel("connName: " + connName);
        String targetObjects[] = { connName };
        operation.logActivity(serviceName, targetObjects);

        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation,
                getWdmI18nMessageFactory(), getLocale());
        result = otnDeferred.getDeferredResult();
        Locale locale = getLocale();
        OtnConnectionResponseHandler responseHandler = new OtnConnectionResponseHandler(operation, locale, otnDeferred);
        responseHandler.setActivityLogTargetObjectUpdate(true);

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(responseHandler);

        OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(operation,
                getWdmI18nMessageFactory(), getLocale(), otnDeferred);
        handler.setActivityLogTargetObjectUpdate(true);

        rx.setCallback(handler);
        getWdmActionChannelGateway();
        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
                .serviceRequest(ConnectionLCServiceMessage.implementDropPort(operation.getRequest(), conn));
        rx.addListener(future);
        return result;
    }

    /**
     * Adds destination legs with drop ports to a connection.
     *
     * @param dest
     */
    @Override
    public DeferredResult<OtnConnectionResponse> addLegDropPort(List<OtnDestinationLegs> dest) {
        String serviceName = "AddLegDropPort";
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;
        operation = getWdmOperationFactory().createOperation(serviceName);
        int ncid = -1;
        for (OtnDestinationLegs odl : dest) {
            OtnDestinationLegs otndesLeg = (OtnDestinationLegs) odl;
            ncid = otndesLeg.getNcid();

        }
        ArrayList<HashMap> ahash = new ArrayList<>(dest.size());
        for (OtnDestinationLegs temp : dest) {
            HashMap<String, String> maptemp = new HashMap<>();
            maptemp.put("toneid", String.valueOf(temp.toneid));
            maptemp.put("toNeName", temp.tonename);
            maptemp.put("toportId", temp.toportid);
            maptemp.put("toportName", temp.toportname);
            maptemp.put("toWkPortId", temp.towkportid);
            maptemp.put("toWkPortName", temp.towkportname);
            maptemp.put("toProtPortId", temp.toprotportid);
            maptemp.put("toProtPortName", temp.toprotportname);
            maptemp.put("ncId", String.valueOf(temp.ncId));
            ahash.add(maptemp);

        }
        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(ncid);
        String connName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME",Long.valueOf(ncid));
        operation.setUserLabel("connName: " + connName);
        String targetObjects[] = { connName };
        operation.logActivity(serviceName, targetObjects);

        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation,
                getWdmI18nMessageFactory(), getLocale());
        result = otnDeferred.getDeferredResult();

        Locale locale = getLocale();
        OtnConnectionResponseHandler responseHandler = new OtnConnectionResponseHandler(operation, locale, otnDeferred);
        responseHandler.setActivityLogTargetObjectUpdate(true);

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(responseHandler);

        WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
        WdmRequest wdmReq = operation.getRequest();
        ArrayList<Object> inputs = new ArrayList<>();

        inputs.add(ahash);
        wdmReq.setInputs(inputs);
        OtnChannelListMessage message = ConnectionLCServiceMessage.addLegDropPort(wdmReq);
        CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
        rx.addListener(future);
        return result;

    }

    /**
     * Requests the CSV data of a connection.
     *
     * @param connectionId
     * @param connectionName
     * @return
     */

    @Override
    public DeferredResult<RetrieveCSVResponseList> getCSVList(String connectionId, String connectionName) {
        String serviceName = "GetCSVData";
        WdmOperation operation = null;
        DeferredResult<RetrieveCSVResponseList> result = null;
        operation = getWdmOperationFactory().createOperation(serviceName);
        ConnFilterParams conn = new ConnFilterParams();

        operation.setUserLabel("connectionName=" + connectionName + "&connectionId=" + connectionId);

        OtnDeferredResult<RetrieveCSVResponseList> otnDeferred = new OtnDeferredResult<>(operation,
                getWdmI18nMessageFactory(), getLocale());
        result = otnDeferred.getDeferredResult();
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new CSVResponseHandler(operation, getLocale(), otnDeferred));

        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
                .serviceRequest(ConnectionLCServiceMessage.getCSVinfo(operation.getRequest(), conn));
        rx.addListener(future);
        return result;
    }

    /***
     * This method will return int value of Wdm_LayerRate enum input string
     *
     * @param rateStr
     * @return int
     */

    public static int getConnectionRateAsInt(String rateStr) {
        // changes for Replacing LayerRate to Wdm_LayerRate
        if (rateStr.startsWith("LayerRate")) {
            rateStr = rateStr.replaceFirst("LayerRate", "Wdm_LayerRate");
        }

        int rateInt = 0;
        Wdm_LayerRate rateEnum = Wdm_LayerRate.from_str(rateStr);

        if (rateEnum == null) {
            // changes for Replacing Wdm_LayerRate to Wdm_LayerRate_DSR
            if (rateStr.startsWith("Wdm_LayerRate") && !rateStr.startsWith("Wdm_LayerRate_DSR")) {
                rateStr = rateStr.replaceFirst("Wdm_LayerRate", "Wdm_LayerRate_DSR");
                rateEnum = Wdm_LayerRate.from_str(rateStr);
            }
        }

        if (rateEnum == null) {
            // unknown rate defaults to DSR
            rateEnum = Wdm_LayerRate.Wdm_LayerRate_DSR;
        } else { // these rates are treated as the equivalent DSR rate
            switch (rateEnum.value()) {
                case 400:
                    // fall-through
                case 403:
                    // fall-through
                case 405:
                    // fall-through
                case 406:
                    rateEnum = Wdm_LayerRate.Wdm_LayerRate_DSR;
                    break;
            }
        }

        rateInt = rateEnum.value();

        return rateInt;
    }

    /**
     * Sends the request to modify the parameters of a connection, given by
     * its id or its name.
     *
     * @param connIdStr
     * @param data
     * @return
     */

    @Override
    public DeferredResult<OtnConnectionResponse> modifyConnectionParameters(String connIdStr,
            Map<String, Map<String, String>> data) {

        String serviceName = "ModifyConnectionParameters";
        WdmOperation operation = null;
        Provisionable provisionable = null;
        NetworkConnection netConn = new NetworkConnection();
        NbiProvisionableResponse netConnResp = new NbiProvisionableResponse();
        DeferredResult<OtnConnectionResponse> result = null;
        operation = getWdmOperationFactory().createOperation(serviceName);
        long connId = 0;
        boolean validateConnName = false; // flag to indicate the resolution of ConnName
        String connName = "";
        String connAlias = "";
        Map<String, String> empty = new HashMap<String, String>();
        empty.put("", "");

        NbiModifyParamReq req = new NbiModifyParamReq();

        log.debug(" entering modify connection parameters");

        req.setRequestId("23456");
        req.setUserId("");
        try {
            connId = Long.parseLong(connIdStr);
            netConnResp = service.getNetConnByConnId(connId);
            if ("FAILURE".equals(netConnResp.getStatus())) // no response for a connId, connIdStr, may be
                                                           // a conn name
            {
                log.debug("No response with ConnID as input ");
                validateConnName = true;
            }
        } catch (final Exception e) {
            // if not number, a conn name must be.
            log.debug("ConnID not parsed , hence checking if connName");
            validateConnName = true;
        }

        if (validateConnName) {
            // ConnName is set, resolve ConnId
            netConnResp = service.getNetConnByConnName(connIdStr);
            if ((netConnResp == null) || (netConnResp.getNetConn() == null)) {
                log.debug("new exception handling");
                DeferredResult<OtnConnectionResponse> res = new DeferredResult<>();
                OtnConnectionResponse response = new OtnConnectionResponse();
                response.setStatus("FAILURE");
                response.setMessage("I18N_INPUT_PARAMETER_MISSING_1 ConnId/ConnName");
                res.setResult(response);
                return res;
            } else {
                connIdStr = Long.toString(netConnResp.getNetConn().getId());
                log.debug("connIdStr after re-setting {}", connIdStr);
                validateConnName = false;
            }
        }

        if (null != data.get("transmissionParameters")) {
            req.setTransmissionParameters(data.get("transmissionParameters"));
        } else {
            req.setTransmissionParameters(empty);
        }

        if (null != data.get("assuranceParameters")) {
            req.setAssuranceParameters(data.get("assuranceParameters"));
        } else {
            req.setAssuranceParameters(empty);
        }

        if (null != data.get("connectionParameters")) {
            req.setConnectionParameters(data.get("connectionParameters"));
        } else {
            req.setConnectionParameters(empty);
        }

        if (null != data.get("miscConnectionParameters")) {
            req.setMiscConnectionParameters(data.get("miscConnectionParameters"));
        } else {
            req.setMiscConnectionParameters(empty);
        }

        if (null != netConnResp) {
            netConn = netConnResp.getNetConn();
            if (null != netConn) {
                connName = netConn.getName();
                connAlias = netConn.getAlias();
            }
        } // validation for the connName ends.
        if ((connName == null) || (connName.isEmpty())) {
            if ((connAlias == null) || (connAlias.isEmpty())) {
                DeferredResult<OtnConnectionResponse> res = new DeferredResult<>();
                OtnConnectionResponse response = new OtnConnectionResponse();
                response.setStatus("FAILURE");
                response.setMessage("I18N_INPUT_PARAMETER_MISSING_1 ConnId");
                res.setResult(response);
                return res;
            } else {
                connName = connAlias;
            }
        }

        log.debug("ConnName for Name: {}", connName);
        log.debug("ConnName for Alias: {}", connAlias);

        String targetObjects[] = { connName };

        operation.getActivityLogProxy().setLogEnabled(true);
        operation.logActivity("Modify Connection", targetObjects, null);
        String requestId = req.getRequestId();
        String clientName = req.getUserId();
        operation.setUserLabel(clientName);
        if (null != requestId) {
            ((WdmOperationImpl) operation).setRequestId(requestId);
        }
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation,
                getWdmI18nMessageFactory(), getLocale());
        result = otnDeferred.getDeferredResult();

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnConnectionResponseHandler(operation, getLocale(), otnDeferred));

        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
                .serviceRequest(ConnectionLCServiceMessage.modifyConnectionParameters(operation.getRequest(), connIdStr,
                        req, netConn));
        rx.addListener(future);
        return result;
    }

    @Override
    public NbiSwitchDataResponse retrieveConnectionSwitchData(String connIdStr) {
        ArrayList<Object> inputs = new ArrayList<>();
        inputs.add(connIdStr);
        NbiSwitchDataResponse response = new NbiSwitchDataResponse();
        WdmRequest req = new WdmRequestImpl();
        req.setInputs(inputs);
        try {
            response = service.retrieveConnectionSwitchData(req, connIdStr);
        } catch (NullPointerException nex) {
            response.setStatus("FAILURE");
            nex.printStackTrace();
        } catch (Exception ex) {
            response.setStatus("FAILURE");
            ex.printStackTrace();

        }
        return response;

    }

    public DeferredResult<OtnConnectionResponse> deleteConnection(final String id, final String type,
            OtnDeferredResultCallBack callback, String requestId) {

        String serviceName = "DeleteConnection";

        if (type != null && type.contains("NtwConnDeleteWithClients"))
            serviceName = "DeleteConnectionWithClients";
        else if (type != null && type.contains("NtwConnDBDeleteWithClients"))
            serviceName = "DBRemoveWithClients";
        else if (type != null && type.contains("NtwConnDBDelete"))
            serviceName = "DBRemove";

        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;
        operation = getWdmOperationFactory().createOperation(serviceName);

        if (getOtnConnMgmtControllerMultiSelect().isMultiSelect(id)) {
            return getOtnConnMgmtControllerMultiSelect().deleteConnection(operation, id, type);
        }

        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(id); // setting connectionID aka ConnId
        conn.setActiontype(type);
        conn.set("type", type);
        String connName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME",Long.valueOf(id));
        operation.setUserLabel("connName: " + connName);
        log.info("Connection name displayed {}",connName);
        log.debug("Connection name displayed {}",connName);
        String targetObjects[] = { connName };
        log.info("target objects displayed {}",targetObjects);
        log.debug("target objects displayed {}",targetObjects);
        operation.logActivity(serviceName, targetObjects);
        // Use the request id supplied by the caller, so that the response is
        // published on the job event channel the caller listens to.
        ((WdmOperationImpl) operation).setRequestId(requestId);
        log.info("RequestId for {} is changed to {} and response channel should be /oms1350/events/otn/prov/jobEvent/{}", serviceName, requestId, operation.getRequestId());
        Locale locale = getLocale();
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation,
                getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();

        if (callback != null) {
            otnDeferred.setOnCompletionCallBack(callback);
        }

        OtnConnectionResponseHandler responseHandler = new OtnConnectionResponseHandler(operation, locale, otnDeferred);
        responseHandler.setActivityLogTargetObjectUpdate(true);

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(responseHandler);
        log.info("While delete connection status is updating on Notification channel");
        OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(operation,
                getWdmI18nMessageFactory(), getLocale(), otnDeferred);
        handler.setActivityLogTargetObjectUpdate(true);

        rx.setCallback(handler);
        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
                .serviceRequest(ConnectionLCServiceMessage.deleteConnection(operation.getRequest(), conn));

        rx.addListener(future);
        return result;
    }

    /**
     * Checks whether the NC is part of the user's NAD before an action.
     */
    @Override
    public boolean isNCPartOfUserNAD(String connectionId, HttpSession httpSession) {

        try {
            String userNad = (String) httpSession.getAttribute("NadString");
            if (!StringUtils.isNotBlank(connectionId) || !StringUtils.isNotBlank(userNad) || nadMgmt == null) {
                return true;
            }
            return nadMgmt.isConnMgmtOpeartionValidForGivenNAD(connectionId, userNad, null);
        } catch (final Exception e) {
            // returning true here. No need to return any exception.
            // let code flow not get into exception state.
            return true;
        }

    }

    @Override
    public OpsaParametersResponse retrieveOpsaAttributes(String connIdStr) {

        OpsaParametersResponse opsaParamResponse = new OpsaParametersResponse();
        ArrayList<Map<String, String>> listObjs = new ArrayList<>();
        try {
            final Map<String,String> opsaMap = service.getOpsaDetails(connIdStr);
            opsaMap.put("className", "opsaConnection");
            opsaMap.put("id", connIdStr);
            listObjs.add(opsaMap);
            opsaParamResponse.setItems(listObjs);
        } catch (Exception ex) {
            log.error("Generic Exception occured while retrieving the OPSA Param values :", ex);
        }
        return opsaParamResponse;
    }
}
