/*
 * Builds a group order from a list of provisionables, submits it through a long-running CORBA
 * workflow manager call, and then answers with the route previews that were gathered for the same
 * request id. For each provisionable, helper wrappers produce connection, order, admin, routing,
 * schedule and transmission data, each stored at the same index in one of six parallel arrays.
 * Extra name/value parameters are merged into those structures. After the call, the request id
 * also serves as the client request id used to fetch preview routes from RoutePreviewHelper.
 * Failures are returned as a ProvisionableRsp with status 12 or 13 instead of the preview
 * response.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WorkFlowManager_I;
import com.belvevan.oms1350.wdm.appserver.helpers.exception.OtnTxInvalidValueException;
import com.belvevan.oms1350.wdm.appserver.helpers.routePreview.RoutePreviewHelper;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ProvisionableOperationListener;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.lucent.oms.idl.connectionDefs.CommandMode_T;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionState_T;
import com.lucent.oms.idl.connectionDefs.SecondaryTXData_T;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.GroupType_T;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.orderDefs.OrderData_T;
import com.lucent.oms.idl.routeDefs.RoutingData_T;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_T;
import com.nokia.nfmt.gre.enums.ErrorCode;
import com.nokia.umc.route.preview.model.PreviewRoutesForMultiServices;
import com.nokia.umc.route.preview.model.PreviewRoutesResponseForMultiServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * <p>
 * Helper class for creating connections order document
 * </p>
 *
 */

public class PreviewRoutesForMultiServiceHelper extends WdmCorbaBeanPropertiesImpl {
    /**
     * Source of Provision.CommandMode. It stays null until setOtnApplProperties is called, and in
     * that case getCommandMode_T keeps its default mode.
     */
    private Properties otnApplProperties = null;
    /**
     * Class-wide logger used by populateMiscConnectionParams. createConnectionGroupOrder logs
     * through the request's own logger instead.
     */
    protected static Logger logger = LoggerFactory.getLogger(PreviewRoutesForMultiServiceHelper.class);
    @Autowired
    @Qualifier("ProvisionableOperationListener")
    private ProvisionableOperationListener provisionableOperationListener;
    /**
     * Injected helper that returns the preview routes keyed by client request id, read once the
     * group order has been submitted.
     */
    @Autowired
    private RoutePreviewHelper routePreviewHelper;

    /**
     * Returns a PreviewRoutesResponseForMultiServices on success, or the ProvisionableRsp marked
     * failed on any exception. req.getInputs() must hold at least two entries, the second being
     * the request type, while additionalParams may be null. An empty provisionable list gives
     * zero-length arrays that are still submitted.
     */
    public WdmResponse createConnectionGroupOrder(WdmRequest req, List<Provisionable> provisionables,
            Map<String, String> additionalParams) {
        Logger log = req.getLogger();
        // Returned only on the failure paths; the success path returns a different response
        // object.
        ProvisionableRsp rsp = new ProvisionableRsp(req);

        HelperConnectionData_T connectionData_hlpr = null;
        HelperOrderData_T orderData_hlpr = null;
        HelperConnectionAdminData_T connAdminData_hlpr = null;
        HelperRoutingData_T routeData_hlpr = null;
        HelperScheduleData_T scheduleData_hlpr = null;
        HelperTransmissionData_T txData_hlpr = null;
        ConnectionData_T connectionData = null;

        // Trace text built up through the method. It is logged at debug level on success and at
        // error level, with the exception, on failure.
        StringBuilder dbg = new StringBuilder(100);
        dbg.append(this.getClass().getSimpleName()).append("::createConnectionGroupOrder()");

        try {

            // For every connection create the required data (connection, order, connection admin, routing, schedule and transmission data)
            int connSize = provisionables.size();
            dbg.append("::Connection Size:").append(connSize);

            // The six arrays are filled in step, so element i of each one describes the same
            // provisionable, and the list order decides that pairing for the workflow manager.
            ConnectionData_T[] connectionDataArr = new ConnectionData_T[connSize];
            OrderData_T[] orderDataArr = new OrderData_T[connSize];
            ConnectionAdminData_T[] connectionAdminDataArr = new ConnectionAdminData_T[connSize];
            RoutingData_T[] routingDataArr = new RoutingData_T[connSize];
            ScheduleData_T[] scheduleDataArr = new ScheduleData_T[connSize];
            TransmissionData_T[] transmissionDataArr = new TransmissionData_T[connSize];

            int index = 0;

            for (Iterator<Provisionable> iter = provisionables.iterator(); iter.hasNext();) {
                Provisionable conn = iter.next();
                connectionData_hlpr = new HelperConnectionData_T(conn);
                connectionData = connectionData_hlpr.getConnectionData_T();

                // The loop index is passed so that per-connection keys such as aEndPorts_0 or
                // zEndPorts_1 in additionalParams are applied to this provisionable only.
                List<NameAndValueString_T> miscConnParams = populateMiscConnectionParams(additionalParams, connectionData.miscConnectionParameters, conn, index);
                // Each populate method returns a new list made of the helper's array plus the
                // added entries. Writing it back as an array replaces the field on the CORBA
                // struct.
                connectionData.miscConnectionParameters = miscConnParams.toArray(new NameAndValueString_T[0]);
                List<NameAndValueString_T> sbnConnParams = populateSbnConnParams(connectionData.sbnConnParams, conn);
                connectionData.sbnConnParams = sbnConnParams.toArray(new NameAndValueString_T[0]);

                connectionDataArr[index] = connectionData;

                orderData_hlpr = new HelperOrderData_T(conn);
                orderDataArr[index] = orderData_hlpr.getOrderData_T();

                connAdminData_hlpr = new HelperConnectionAdminData_T(conn);
                connectionAdminDataArr[index] = connAdminData_hlpr.getConnectionAdminData();

                routeData_hlpr = new HelperRoutingData_T(conn);
                routingDataArr[index] = routeData_hlpr.getRoutingData(false);

                scheduleData_hlpr = new HelperScheduleData_T(conn);
                scheduleDataArr[index] = scheduleData_hlpr.getScheduleData();

                txData_hlpr = new HelperTransmissionData_T(conn);
                TransmissionData_T transmissionData = txData_hlpr.getTransmissionData_T();

                List<NameAndValueString_T> miscTransParams = populateMiscTransmissionParams(
                        transmissionData.miscTransmissionParameters, conn);
                transmissionData.miscTransmissionParameters = miscTransParams.toArray(new NameAndValueString_T[0]);

                List<SecondaryTXData_T> secondaryTXData_Ts = new ArrayList<SecondaryTXData_T>(
                        Arrays.asList(transmissionData.secondaryTxDataList));
                transmissionData.secondaryTxDataList = secondaryTXData_Ts.toArray(new SecondaryTXData_T[0]);
                transmissionDataArr[index] = transmissionData;

                index++;
            }

            // Wraps the CORBA interface. Its module name goes into the message header, and its
            // long-running manager carries the group order.
            Wdm_WorkFlowManager_I wfm = new Wdm_WorkFlowManager_I(getWdmCorbaInterface());

            // get the message header data
            String hostip = getWdmCorbaInterface().getLocalHostname();
            MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(), req.getClientName(),
                    "createConnectionGroupOrder", req.getNadString());
            // The request id becomes the header reference number and, as text, the client request
            // id. The preview lookup further down uses that same string, so both must come from
            // this value. Example: request id 57 gives refNum 57 and clientRequestId "57".
            hdr.refNum = req.getRequestId();
            dbg.append("::refNum:").append(hdr.refNum);

            String clientRequestId = Long.toString(hdr.refNum);
            // The second input is cast to String, so a value of another type throws
            // ClassCastException and ends in the Throwable handler with status 12.
            String requestType = (String) req.getInputs().get(1);
            dbg.append("::clientRequestId:").append(clientRequestId);
            dbg.append("::requestType:").append(requestType);

            GroupType_T groupType = null;

            // Only these two values, matched regardless of case, give a single-service group; any
            // other value, null included, gives a diverse pair. Example: "SINGLESERVICE" maps to
            // GTYPE_SINGLESERVICE, while "diversePair" or null maps to GTYPE_DIVERSEPAIR.
            if ("singleService".equalsIgnoreCase(requestType)
                    || "singleServiceWithDiverseConstraint".equalsIgnoreCase(requestType)) {
                groupType = GroupType_T.GTYPE_SINGLESERVICE;
            }
            else {
                groupType = GroupType_T.GTYPE_DIVERSEPAIR;
            }

            dbg.append("::groupType:").append(groupType.value());

            CommandMode_T commandMode = getCommandMode_T();
            dbg.append("::commandMode:").append(commandMode.value());

            // Connections ordered through this method are always created in the local-design
            // state.
            ConnectionState_T connectionState = ConnectionState_T.CST_LOCAL_DESIGN;
            dbg.append("::connectionState:").append(connectionState.value());

            // create connections
            long errorCode = 0L;
            // errorCode keeps its value of 0 unless the call throws a GenericCorbaException whose
            // error text is numeric.
            try {
                dbg.append("::DELETEME in getLongRunningWorkFlowManager_I()");
                // A GenericCorbaException with a numeric error text is not treated as a failure: the
                // call's outcome is carried back only as a numeric error code in an otherwise successful response.
                // Any other exception propagates to the Throwable handler below.
                wfm.getLongRunningWorkFlowManager_I().createConnectionGroupOrder(hdr, orderDataArr, connectionDataArr, connectionAdminDataArr,
                        transmissionDataArr, routingDataArr, scheduleDataArr, commandMode, groupType, false,
                        clientRequestId, connectionState, false);
            }
            catch (GenericCorbaException gce) {
                try {
                    // errorString is parsed as a long, so "4012" becomes error code 4012. Text
                    // that is not a number is passed on to the Throwable handler below as a failure.
                    errorCode = Long.parseLong(gce.errorString);
                }
                catch (NumberFormatException nfe) {
                    // Rethrowing the original exception keeps its text, which the Throwable
                    // handler turns into the i18n failure message.
                    throw gce;
                }
            }
            if (log.isDebugEnabled()) {
                dbg.append("::corba request successful.");
                // send informational message to debug log
                log.debug(dbg.toString());
            }
            PreviewRoutesResponseForMultiServices routesResponseForMultiServices = new PreviewRoutesResponseForMultiServices();
            // The numeric code is sent as text, with its message looked up from ErrorCode. The
            // completion status is set to successful even when errorCode is not 0, so callers must
            // read errcde to see a reported error.
            routesResponseForMultiServices.setErrcde(errorCode + "");
            routesResponseForMultiServices.setMessage(ErrorCode.getErrorMessageFromValue(errorCode));
            routesResponseForMultiServices.setCompletionStatus_successful();
            routesResponseForMultiServices.clientUser = req.getUserLabel();
            routesResponseForMultiServices.requestId = req.getRequestId();
            routesResponseForMultiServices.setNadString(req.getNadString());

            // The previews are fetched after the order call, keyed by the same clientRequestId.
            // They are attached only when there is at least one preview response pair. A null
            // result here throws and ends in the Throwable handler.
            PreviewRoutesForMultiServices previewRoutes = routePreviewHelper.getRoutesForMultiServices(clientRequestId);
            if (!previewRoutes.getPreviewResponsePairs().isEmpty()) {
                routesResponseForMultiServices.setPreviewRoutes(previewRoutes);
            }

            // The JSON output feeds only the debug log, yet serialization runs even when debug is
            // off. A JsonProcessingException is logged and the response is still returned.
            try {
                ObjectMapper mapper = new ObjectMapper();
                mapper.enable(SerializationFeature.INDENT_OUTPUT);
                String respStr = mapper.writeValueAsString(routesResponseForMultiServices);
                log.debug("PreviewRoutesResponseForMultiServices returning PreviewResponse: {}", respStr);
            }
            catch (JsonProcessingException e) {
                log.error("PreviewRoutesResponseForMultiServices : JsonProcessingException {}", e.getMessage());
                log.error("Exception: {}", e.getStackTrace());
            }
            return routesResponseForMultiServices;
        }
        catch (OtnTxInvalidValueException tav) {
            // set this response up to be a bad response
            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(tav.getMessage(), tav.getParams());
            // An invalid input value gives status 12, with a message built from the exception's
            // message and parameters. No error log entry is written on this path.
            rsp.setResponseFailed(err);
            rsp.setResponseStatus(12);
        }
        catch (Throwable t) {
            // get the message for the response
            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
            rsp.setResponseFailed(err);
            dbg.append("**exception failed:").append(err.getMessage());
            log.error(dbg.toString(), t);
            // A TimeoutException maps to status 13. Every other Throwable, including a rethrown
            // GenericCorbaException, maps to 12.
            if (t instanceof TimeoutException) {
                rsp.setResponseStatus(13);
            }
            else {
                rsp.setResponseStatus(12);
            }
        }
        return rsp;
    }

    /**
     * Returns a new list holding the helper's existing parameters, followed by signalType when a
     * service rate is set. signalType is taken from the rate's external string form. The array
     * must not be null, since Arrays.asList is applied to it.
     */
    private List<NameAndValueString_T> populateMiscTransmissionParams(
            NameAndValueString_T[] miscTransmissionParameters, Provisionable conn) {
        List<NameAndValueString_T> miscTransParams = new ArrayList<NameAndValueString_T>();
        miscTransParams.addAll(Arrays.asList(miscTransmissionParameters));

        if (conn.getServicerate() != null) {
            miscTransParams.add(getNameValue("signalType", conn.getServicerate().toExternalString()));
        }

        return miscTransParams;
    }

    /**
     * Follows the same pattern for the sbn parameters: the existing entries come first, then
     * asonPreferred is added only when the provisionable has a value for it.
     */
    private List<NameAndValueString_T> populateSbnConnParams(NameAndValueString_T[] sbnConnectionParams,
            Provisionable conn) {
        List<NameAndValueString_T> sbnConnParams = new ArrayList<NameAndValueString_T>();
        sbnConnParams.addAll(Arrays.asList(sbnConnectionParams));

        if (conn.getAsonPreferred() != null) {
            sbnConnParams.add(getNameValue("asonPreferred", conn.getAsonPreferred()));
        }

        return sbnConnParams;
    }

    /**
     * Builds the parameters in a fixed order: the existing entries, then six entries added without
     * a null check, then the optional entries, then additionalParams. Duplicate names are not
     * removed, so a name found both in the helper's array and in additionalParams appears twice.
     */
    private List<NameAndValueString_T> populateMiscConnectionParams(Map<String, String> additionalParams,
            NameAndValueString_T[] miscConnectionParameters, Provisionable conn, int connectionIndex) {
        List<NameAndValueString_T> miscConnParams = new ArrayList<NameAndValueString_T>();
        miscConnParams.addAll(Arrays.asList(miscConnectionParameters));

        miscConnParams.add(getNameValue("fromPortSelectionLabel", conn.getFromPortSelectionLabel()));
        miscConnParams.add(getNameValue("toPortSelectionLabel", conn.getToPortSelectionLabel()));
        miscConnParams.add(getNameValue("fromPortSelectionNameSpace", conn.getFromPortSelectionNameSpace()));
        miscConnParams.add(getNameValue("toPortSelectionNameSpace", conn.getToPortSelectionNameSpace()));
        miscConnParams.add(getNameValue("numOfPaths", conn.getNumberOfPaths()));
        // String.valueOf turns the flag into the text "true" or "false".
        miscConnParams.add(getNameValue("L1DM", String.valueOf(conn.isL1DM())));
        if (conn.getServerProtectionType() != null) {
            miscConnParams.add(getNameValue("serverProtectionType", conn.getServerProtectionType()));
        }

        // add the path selection rules only if it exists.
        List<String> pathSelectionRules = conn.getPreferedPathSelectionRules();
        if (pathSelectionRules != null && !pathSelectionRules.isEmpty()) {
            // The rules are joined with semicolons, so ["A", "B"] becomes "A;B". A null or empty
            // list adds nothing.
            String formattedRules = pathSelectionRules.stream().collect(Collectors.joining(";"));
            miscConnParams.add(getNameValue("preferedPathSelectionRules", formattedRules));
        }
        if (conn.getServerProtectionPreferred() != null) {
            miscConnParams.add(getNameValue("serverProtectionPreferred", conn.getServerProtectionPreferred()));
        }
        // One mapper serves the two exclusion lists and the reserved-capacity map, each written as
        // JSON text. A value that fails to serialize is only logged and left out, and the other
        // values are still added.
        ObjectMapper objMapper = new ObjectMapper();
        String jsonString = null;
        if (conn.getPrimaryClientPortExclusionList() != null) {
            try {
                jsonString = objMapper.writeValueAsString(conn.getPrimaryClientPortExclusionList());
                miscConnParams.add(getNameValue("primaryClientPortExclusionList", jsonString));
            }
            catch (JsonProcessingException ex) {
                logger.error("PreviewRoutesResponseForMultiServices : JsonProcessingException {}", ex.getMessage());
            }
        }
        if (conn.getSecondaryClientPortExclusionList() != null) {

            try {
                jsonString = objMapper.writeValueAsString(conn.getSecondaryClientPortExclusionList());
                miscConnParams.add(getNameValue("secondaryClientPortExclusionList", jsonString));
            }
            catch (JsonProcessingException ex) {
                logger.error("PreviewRoutesResponseForMultiServices : JsonProcessingException {}", ex.getMessage());
            }
        }

        if (conn.getServerIdMapWithReservedCapacity() != null) {
            try {
                jsonString = objMapper.writeValueAsString(conn.getServerIdMapWithReservedCapacity());
                miscConnParams.add(getNameValue("serverIdMapWithReservedCapacity", jsonString));
            }
            catch (JsonProcessingException ex) {
                logger.error("PreviewRoutesResponseForMultiServices : JsonProcessingException {}", ex.getMessage());
            }
        }

        if (additionalParams != null) {
            logger.debug("DELETEME! {}", additionalParams);
            // Each key carries the connection's position in the list as a suffix. For the third
            // provisionable, aEndPorts_2 is read and stored under the plain name aEndPorts.
            String aEndPortsKey = "aEndPorts_" + connectionIndex;
            if (additionalParams.containsKey(aEndPortsKey)) {
                miscConnParams.add(getNameValue("aEndPorts", additionalParams.get(aEndPortsKey)));
            }

            String zEndPortsKey = "zEndPorts_" + connectionIndex;
            if (additionalParams.containsKey(zEndPortsKey)) {
                miscConnParams.add(getNameValue("zEndPorts", additionalParams.get(zEndPortsKey)));
            }

            String endPortFormatTypeKey = "endPortFormatType_" + connectionIndex;
            if (additionalParams.containsKey(endPortFormatTypeKey)) {
                miscConnParams.add(getNameValue("endPortFormatType", additionalParams.get(endPortFormatTypeKey)));
            }
            // add the remaining additional NVPs (not the per-connection end port ones) to MISC Params
            additionalParams.forEach((key, value) -> {
                if (!key.startsWith("aEndPorts_") && !key.startsWith("zEndPorts_") && !key.startsWith("endPortFormatType_")) {
                    miscConnParams.add(getNameValue(key, value));
                }
            });
        }

        return miscConnParams;
    }
    
    
    private NameAndValueString_T getNameValue(String name, String value) {
        return new NameAndValueString_T(name, value);
    }
    
    /**
     * Starts from the mode whose integer value is 0 and overrides it from Provision.CommandMode.
     * "1" or SKIP_COMMANDS, in any case, selects skip commands, and "2" or FORCE_COMPLETE selects
     * force complete. Any other value, a missing key or absent properties keeps the default, and
     * no single value can match both checks.
     */
    private CommandMode_T getCommandMode_T() {
        CommandMode_T result = CommandMode_T.from_int(0);

        if (getOtnApplProperties() != null) {
            String value = (String) getOtnApplProperties().get("Provision.CommandMode");
            if ((value != null) && ((value.equals("1")) || (value.equalsIgnoreCase("SKIP_COMMANDS")))) {
                result = CommandMode_T.CM_SKIP_COMMANDS;
            }
            if ((value != null) && ((value.equals("2")) || (value.equalsIgnoreCase("FORCE_COMPLETE")))) {
                result = CommandMode_T.CM_FORCE_COMPLETE;
            }
        }
        return result;
    }

    /**
     * This must be called before createConnectionGroupOrder for the configured command mode to
     * take effect; otherwise the default mode is used.
     */
    public void setOtnApplProperties(Properties p) {
        otnApplProperties = p;
    }

    public Properties getOtnApplProperties() {
        return otnApplProperties;
    }

    
}
