package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;
import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.LineModeProfileListServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.NeTxParamsImpl_BBOX;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.BaudRatesListResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.BaudRatesListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.LineModeProfileListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RCTemplateDetailListRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.BaudRates;
import com.belvevan.oms1350.wdm.common.model.LineModeProfileData;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.rest.model.UIEnum;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionEndPointsInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.BaseInventoryResponse;
import jakarta.servlet.http.HttpSession;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.context.request.async.DeferredResult;

public class OtnConnMgmtControllerBeanImpl implements OtnConnMgmtControllerBean {
    static final Logger log = LoggerFactory.getLogger(OtnConnMgmtControllerBeanImpl.class);
    @Autowired
    @Qualifier("guiCtxCardCapabilityFactory")
    CardCapabilityGuiServicesFactoryImpl ccs;
    NEBrowser browser;
    @Autowired
    private LineModeProfileListServiceHelper lineModeProfileList;

    @Override
    public DeferredResult<BaseInventoryResponse> mismatchList(final String connectionId, final String orderNumber, final String orderId, final String nprId, String connName,
            String operationType) {
        String serviceName = "RetrieveConnection";
        WdmOperation operation = null;
        DeferredResult<BaseInventoryResponse> result = null;
        operation = getWdmOperationFactory().createOperation(serviceName);
        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(connectionId);
        conn.setNprid(nprId);
        conn.set("operationType", operationType);
        // This label is replaced below when connName is blank, so it only survives for named
        // connections.
        operation.setUserLabel(conn.toString());
        String targetObjects[] = { connName };
        // A blank or null connection name would make a useless audit target, so the activity log
        // and user label fall back to the connection id instead.
        if (connName == null || connName.trim().length() == 0) {
            operation.setUserLabel("id=" + connectionId);
            targetObjects[0] = "connId : " + connectionId;
        }
        operation.logActivity(serviceName, targetObjects);
        OtnDeferredResult<BaseInventoryResponse> otnDeferred = new OtnDeferredResult<BaseInventoryResponse>(operation, getWdmI18nMessageFactory(), getLocale());

        result = otnDeferred.getDeferredResult();
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        // The mismatch handler completes the DeferredResult; the listener must be given its
        // callback before the future is attached, or a response that arrives at once would have
        // nothing to complete.
        rx.setCallback(new OtnTxMismatchResponseHandler(operation, getLocale(), otnDeferred));
        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(
                ConnectionLCServiceMessage.retrieveConnection(operation.getRequest(), conn));
        // The HTTP thread returns here without waiting; the result is filled later by the callback
        // when the gateway future completes.
        rx.addListener(future);

        return result;
    }

    @Override
    public OtnConnectionResponse handleGenericException(Exception exception, Locale locale) {
        // Known connection exceptions each map to their own message id and error field; anything
        // else falls through to the generic response built below.
        if (exception instanceof OtnConnectionMissingDataException) {
            return handleException((OtnConnectionMissingDataException) exception, locale);
        } else if (exception instanceof OtnConnectionInvalidValueException) {
            return handleException((OtnConnectionInvalidValueException) exception, locale);
        } else if (exception instanceof OtnConnectionRuntimeException) {
            return handleException((OtnConnectionRuntimeException) exception, locale);
        } else if (exception instanceof MissingServletRequestParameterException) {
            MissingServletRequestParameterException excp = (MissingServletRequestParameterException) exception;
            log.error("{}", excp.getMessage(), excp);
            // A missing servlet parameter is turned into the module's own missing-data exception,
            // with the parameter name as the error field and no operation, so it is reported the
            // same way as other missing input.
            OtnConnectionMissingDataException missingDataException = new OtnConnectionMissingDataException(excp.getMessage(), excp.getParameterName(), null);
            // The original stack trace is copied so the converted exception still points at where
            // the parameter was found missing.
            missingDataException.setStackTrace(((MissingServletRequestParameterException) exception).getStackTrace());
            return handleException(missingDataException, locale);
        }

        StringBuilder dbg = new StringBuilder(500);
        dbg.append(getClass().getSimpleName());
        dbg.append(".handleGenericException(");
        dbg.append(exception.getClass().getSimpleName());
        dbg.append(") ** exception - returning error message: ");
        OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage(exception);
        dbg.append(i18nMessage.getMessage());
        log.error("{}", dbg, exception);

        OtnConnectionResponse rsp = new OtnConnectionResponse();
        rsp.setFailure(i18nMessage, locale);
        rsp.setErrorField("");
        rsp.setMessageId(i18nMessage.getMessageId());
        return rsp;
    }

    @Override
    public OtnConnectionResponse handleException(OtnConnectionMissingDataException exception, Locale locale) {
        WdmOperation operation = exception.operation;
        StringBuilder dbg = new StringBuilder(500);
        dbg.append("handleException(");
        dbg.append(exception.getClass().getSimpleName());
        dbg.append(") ");
        OtnI18nMessage i18nMessage = null;
        // For this form the exception message is a space-separated list: the first token is the
        // bundle key and each later token is a parameter name. All parameters are joined into the
        // one placeholder, e.g. "KEY a b" gives key KEY with a single parameter "A ,B" after each
        // is formatted through the bundle list.
        if (exception.isMultipleParamsForSinglePlaceHolder) {
            String[] msgAttrs = exception.getMessage().split(" ");
            String msgKey = msgAttrs[0];
            // Only one slot, because the message has a single placeholder that takes every
            // parameter together; with no parameters it stays null.
            String msgParams[] = new String[1];
            if (msgAttrs.length > 1) {
                for (int i = 1; i < msgAttrs.length; i++) {
                    if (msgParams[0] == null) {
                        msgParams[0] = getWdmI18nMessageFactory().getFormattedParamFromBudleList(msgAttrs[i]);
                    } else {
                        msgParams[0] = msgParams[0] + " ," + getWdmI18nMessageFactory().getFormattedParamFromBudleList(msgAttrs[i]);
                    }
                }
            }
            i18nMessage = getWdmI18nMessageFactory().otnI18nMessage(msgKey, msgParams);
        } else
            i18nMessage = getWdmI18nMessageFactory().otnI18nMessage(exception);
        if (operation != null) {
            dbg.append(operation.getServiceName());
            dbg.append(" ");
            dbg.append(operation.getUserLabel());
            dbg.append(" ");
            // Response status 12 is set on the operation for every handled connection exception;
            // the runtime and invalid-value handlers use the same code.
            operation.setResponseStatus(12);
        }
        dbg.append(" ** missing input data - ");
        dbg.append(" userMessage:");
        dbg.append(i18nMessage.getMessage());
        log.error("{}", dbg);
        OtnConnectionResponse rsp = new OtnConnectionResponse();
        rsp.setFailure(i18nMessage, locale);
        rsp.setErrorField(exception.fieldname);
        // Clients tell the error kinds apart by the fixed message ids "MissingData",
        // "InvalidInput" and "SoftwareFailure"; the generic handler uses the id from the i18n
        // message instead.
        rsp.setMessageId("MissingData");
        return rsp;
    }

    @Override
    public OtnConnectionResponse handleException(OtnConnectionInvalidValueException exception, Locale locale) {
        WdmOperation operation = exception.operation;
        StringBuilder dbg = new StringBuilder(500);
        dbg.append("handleException(");
        dbg.append(exception.getClass().getSimpleName());
        dbg.append(") ");
        OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage(exception);
        if (operation != null) {
            dbg.append(operation.getServiceName());
            dbg.append(" ");
            dbg.append(operation.getUserLabel());
            dbg.append(" ");
            operation.setResponseStatus(12);
        }
        dbg.append(" ** invalid data value found - ");
        dbg.append(" userMessage:");
        dbg.append(i18nMessage.getMessage());
        log.error("{}", dbg);
        OtnConnectionResponse rsp = new OtnConnectionResponse();
        rsp.setFailure(i18nMessage, locale);
        rsp.setErrorField(exception.fieldname);
        // Only invalid-value failures echo back the offending field value.
        rsp.setErrorValue(exception.fieldvalue);
        rsp.setMessageId("InvalidInput");
        return rsp;
    }

    @Override
    public OtnConnectionResponse handleException(OtnConnectionRuntimeException exception, Locale locale) {
        WdmOperation operation = exception.operation;
        StringBuilder dbg = new StringBuilder(500);
        dbg.append("handleOtnConnectionRuntimeException(");
        dbg.append(exception.getClass().getSimpleName());
        dbg.append(") ");
        OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage(exception);
        if (operation != null) {
            dbg.append(operation.getServiceName());
            dbg.append(" ");
            dbg.append(operation.getUserLabel());
            dbg.append(" ");
            operation.setResponseStatus(12);
        }
        dbg.append(" ** Runtime error found - ");
        dbg.append(" userMessage:");
        dbg.append(i18nMessage.getMessage());
        log.error("{}", dbg);
        OtnConnectionResponse rsp = new OtnConnectionResponse();
        rsp.setFailure(i18nMessage, locale);
        rsp.setErrorField("");
        rsp.setErrorValue("");
        rsp.setMessageId("SoftwareFailure");
        return rsp;
    }

    @Override
    public DeferredResult<OtnConnectionResponse> insertNe(String scriptExecutedFor, String neName, String neType, String fromPortId, String toPortId, String connectionNameOfOSandOTS,
            String OCSCrossConnect, HttpSession httpSession, Locale locale) {
        String serviceName = "InsertNe";
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;
        operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
        ConnFilterParams conn = new ConnFilterParams();
        conn.setScriptExecutionFor(scriptExecutedFor);
        conn.setNeName(neName);
        conn.setNeType(neType);
        conn.setFromPortId(fromPortId);
        conn.setToPortId(toPortId);
        conn.setConnectionNameOfOSandOTS(connectionNameOfOSandOTS);
        conn.setOCSCrossConnect(OCSCrossConnect);
        operation.setUserLabel(serviceName);
        // The NE's model from the browser replaces the neType passed in, so the request carries
        // the model known to the network layer. An empty result list makes get(0) throw
        // IndexOutOfBoundsException; this is not caught here.
        if (neName != null && neName.length() > 0) {
            NEBrowserRequest browserReq = generateRequest(httpSession, operation);
            browserReq.setNeName(neName);
            NEBrowserResponse resp = browser.getNetworkElementByName(browserReq);
            List<NetworkElement> listElement = resp.getNeList();
            String neModel = listElement.get(0).getNeModel();
            conn.setNeType(neModel);
        }
        String targetObjects[] = { neName };
        operation.logActivity("InsertNe", targetObjects);
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(
                ConnectionLCServiceMessage.insertNe(operation.getRequest(), conn));
        rx.addListener(future);
        return result;
    }

    @Override
    public DeferredResult<RCTemplateDetailListRsp> getRCTemplateDetailList(String name, String fieldId, HttpSession httpSession, Locale locale) {
        String serviceName = "GetRCTemplateDetails";
        WdmOperation operation = null;
        DeferredResult<RCTemplateDetailListRsp> result = null;
        operation = getWdmOperationFactory().createOperation(serviceName, httpSession);

        ConnFilterParams conn = new ConnFilterParams();
        conn.setFieldId(fieldId);
        conn.setConnectionname(name);
        OtnDeferredResult<RCTemplateDetailListRsp> otnDeferred = new OtnDeferredResult<RCTemplateDetailListRsp>(operation, getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnRCTemplateDetailsResponseHandler(operation, locale, otnDeferred));
        WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
        WdmRequest wdmReq = operation.getRequest();
        OtnChannelListMessage message = ConnectionLCServiceMessage.getRCTemplateDetailsInfo(wdmReq, conn);
        CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
        rx.addListener(future);
        return result;

    }

    /**
     * Unlike the other lookups this runs synchronously and returns an empty map when neName is
     * null or empty; an unknown name throws from get(0).
     */
    @Override
    public Map<String, String> neDetails(String neName, HttpSession httpSession, Locale locale) {

        String serviceName = "neDetails";
        WdmOperation operation = null;
        Map<String, String> result = new HashMap<String, String>();
        operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
        if (neName != null && neName.length() > 0) {
            NEBrowserRequest browserReq = generateRequest(httpSession, operation);
            browserReq.setNeName(neName);
            NEBrowserResponse resp = browser.getNetworkElementByName(browserReq);
            List<NetworkElement> listElement = resp.getNeList();
            String neModel = listElement.get(0).getNeModel();
            // The NPR node id is a long and is returned as its decimal text.
            String nprNeId = Long.toString(listElement.get(0).getNprNodeId());
            result.put("nprNeId", nprNeId);
            result.put("neType", neModel);
        }
        return result;
    }

    /**
     * Builds the browser request from the operation's client data so the NE lookup is traced under
     * the same request id and logger.
     */
    private NEBrowserRequest generateRequest(HttpSession httpSession, WdmOperation operation) {

        NEBrowserRequest req = new NEBrowserRequest();
        req.setClientLocation(operation.getClientLocation());
        req.setClientName(operation.getClientLocation());
        req.setClientUser(operation.getClientName());
        req.setRequestId(operation.getRequestId());
        req.setLog(log);
        return req;
    }

    @Override
    public DeferredResult<OtnConnectionResponse> removeNe(String scriptExecutedFor, String neName, String neType, String connectionNameOfOSandOTS1, String connectionNameOfOSandOTS2,
            HttpSession httpSession, Locale locale) {
        String serviceName = "RemoveNe";
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;
        operation = getWdmOperationFactory().createOperation(serviceName, httpSession);

        ConnFilterParams conn = new ConnFilterParams();
        conn.setScriptExecutionFor(scriptExecutedFor);
        conn.setNeName(neName);
        conn.setNeType(neType);
        conn.setConnectionNameOfOSandOTS1(connectionNameOfOSandOTS1);
        conn.setConnectionNameOfOSandOTS2(connectionNameOfOSandOTS2);
        // Same model lookup as insertNe: a non-empty name overrides the neType argument, and an
        // unknown name fails on get(0).
        if (neName != null && neName.length() > 0) {
            NEBrowserRequest browserReq = generateRequest(httpSession, operation);
            browserReq.setNeName(neName);
            NEBrowserResponse resp = browser.getNetworkElementByName(browserReq);
            List<NetworkElement> listElement = resp.getNeList();
            String neModel = listElement.get(0).getNeModel();
            conn.setNeType(neModel);
        }
        operation.setUserLabel(serviceName);
        String targetObjects[] = { neName };
        operation.logActivity("RemoveNe", targetObjects);
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(
                ConnectionLCServiceMessage.removeNe(operation.getRequest(), conn));
        rx.addListener(future);
        return result;
    }

    @Override
    public DeferredResult<BaudRatesListRsp> getBaudRatesListByProfileId(OtnConnectionEndPointsInfo req, String profileId, HttpSession httpSession, Locale locale) {
        String serviceName = "GetBaudRateList";
        WdmOperation operation = null;
        DeferredResult<BaudRatesListRsp> result = null;
        // The operation is optional here; without a factory, operation and the WdmRequest stay
        // null and are passed on as null to the handler and the message.
        if (getWdmOperationFactory() != null) {
            operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
        }
        // The filter is built from the end-point info first, then the profile id is set on both
        // the filter and the request object.
        ConnFilterParams filterParams = req.getMappedFilterParams(req);
        filterParams.setProfileids(profileId);
        OtnDeferredResult<BaudRatesListRsp> otnDeferred = new OtnDeferredResult<BaudRatesListRsp>(operation, getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();
        req.setProfileId(profileId);
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnBaudRatesProfileResponseHandler(operation, locale, otnDeferred));
        WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
        WdmRequest wdmReq = null;
        if (operation != null)
            wdmReq = operation.getRequest();
        OtnChannelListMessage message = ConnectionLCServiceMessage.getBaudRatesByProfileId(wdmReq, filterParams);
        CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
        rx.addListener(future);
        return result;
    }

    @Override
    public BaudRatesListResponse getBaudRatesByProfileId(ConnFilterParams filter, HttpSession httpSession, Locale locale) {
        WdmRequest request = null;
        // The helper is called with a null request, so this lookup runs outside any WDM operation
        // and is not logged as an activity.
        BaudRatesListRsp baudRateRsp = (BaudRatesListRsp) lineModeProfileList.retrieveBaudRatesByProfileId(request, filter);
        BaudRatesListResponse rsp = new BaudRatesListResponse(request);
        // When the helper returns nothing, the response is sent without items set.
        if (baudRateRsp != null && baudRateRsp.getItems() != null) {
            List<String> items = baudRateRsp.getItems();
            // Now get REST object for exposing in controller
            List<BaudRates> baudRateList = new ArrayList<>();
            // The check against null repeats the outer one; an empty list still yields an empty
            // item list in the response rather than none.
            if (items != null && items.size() > 0) {
                for (int ii = 0; ii < items.size(); ii++) {
                    BaudRates bRates = new BaudRates();
                    bRates.setGuiLabel(items.get(ii));
                    // Ids are just the list positions as text, e.g. the third rate gets "2"; they
                    // are unique within one response only and not stable across calls.
                    bRates.setId("" + ii);// Any unique id for baud rates
                    baudRateList.add(bRates);
                }
            }
            rsp.setItems(baudRateList);
        }

        return rsp;
    }

    @Override
    public DeferredResult<LineModeProfileListRsp> getLineModeProfilesDetailList(String neversion, String profileIds, String aendtpid, String zendtpid, HttpSession httpSession,
            Locale locale) {
        // Convenience overload: the two extra parameters of the full version are passed as null.
        return getLineModeProfilesDetailList(neversion, profileIds, null, aendtpid, zendtpid, null, httpSession, locale);
    }

    @Override
    public ArrayList<UIEnum> getSupportedProfileidbyPayloadRate(String payLoadRate, HttpSession httpSession, Locale locale) {

        ConnFilterParams filter = new ConnFilterParams();
        // The profile id "-1" is the filter value used here to read the line mode profiles from
        // the database before narrowing by payload rate.
        filter.setProfileids("-1");
        List<LineModeProfileData> lineModeProfiles = ccs.getLineModeHelper().getDBLineModeProfiles(filter);
        log.debug("LineModeProfileDetails size: {}", lineModeProfiles.size());
        log.debug("LineModeProfileDetails: {}", lineModeProfiles);

        // A throwaway instance with empty Provisionable and TPData is made only to reach the
        // payload-rate filtering method.
        NeTxParamsImpl_BBOX neTx = new NeTxParamsImpl_BBOX(new Provisionable(), new TPData());

        List<String> supportedProfileIds = neTx.getSupportedProfileidsbyPayloadrate(payLoadRate, lineModeProfiles);
        log.info("Profile IDs retrieved: {}", supportedProfileIds.size());

        // Copied into a new ArrayList because Stream.toList returns an unmodifiable list.
        List<String> resultIds = new ArrayList<>(supportedProfileIds.stream().toList());

        // No match is only logged; the caller then gets an empty list, not an error.
        if (resultIds.isEmpty()) {
            log.warn("No matching LineMode profiles found for payloadRate: {}", payLoadRate);
        }

        log.info("Result IDs: {}", resultIds);

        ArrayList<UIEnum> uiEnums = new ArrayList<>();

        // Each profile id is used as id, label, name and value of its UI entry, so the UI shows
        // the raw id.
        uiEnums = resultIds.stream().map(id -> {
            UIEnum uiEnum = new UIEnum();
            uiEnum.setId(id);
            uiEnum.setLabel(id);
            uiEnum.setName(id);
            uiEnum.setValue(id);
            return uiEnum;
        }).collect(Collectors.toCollection(ArrayList::new));

        return uiEnums;
    }
}
