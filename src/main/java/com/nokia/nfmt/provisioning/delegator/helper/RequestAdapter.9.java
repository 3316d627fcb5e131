package com.nokia.nfmt.provisioning.delegator.helper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.google.common.collect.Maps;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.connectionDefs.SecondaryTXData_T;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.capability.enums.RateType;
import com.nokia.nfmt.gre.model.LambdaConstraintEntity;
import com.nokia.nfmt.gre.model.LinkConnectionConstraintEntity;
import com.nokia.nfmt.gre.model.OtnRouteRequest;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.gre.model.TrailConstraintEntity;
import com.nokia.nfmt.gre.pathfinderagent.ConstraintEntity;
import com.nokia.nfmt.gre.pathfinderagent.RouteConstraint;
import com.nokia.nfmt.model.ConnectionCreationRequest;
import com.nokia.nfmt.model.ProvisionableRequest;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class RequestAdapter {

    private final Logger logger = LoggerFactory.getLogger(RequestAdapter.class);

    public ProvisionableRequest constructRequestForLayerProcessing(Provisionable provisionable,
                                                                   OtnRouteRequestResponse routeReqRes,
                                                                   Map<String, Object> additionalInfo) throws Exception {
        ProvisionableRequest provisionableRequest = new ProvisionableRequest();
        TransmissionData_T txData = (TransmissionData_T) additionalInfo.get("txData");
        ConnectionData_T connData = (ConnectionData_T) additionalInfo.get("connData");
        ConnectionAdminData_T connAdminData = (ConnectionAdminData_T) additionalInfo.get("connAdminData");
        // The connection rate must be non-null, and fromValue must accept its value. Otherwise
        // this method throws before any request field is set.
        int _connRateInt = provisionable.getConnectionrate().value();
        logger.debug("_connRateInt is {}", _connRateInt);
        ConnectionRate _connRate = ConnectionRate.fromValue(_connRateInt);
        logger.debug("_connRate is {}", _connRate);

        // without an explicit service rate, derive it from the connection rate (ODU -> OTU)
        Wdm_SignalType serviceRate = provisionable.getServicerate();
        String serviceRateStr;
        if (serviceRate != null) {
            serviceRateStr = provisionable.getServicerate().toTransmissionParameterValue();
        } else {
            // For example, a layer rate whose name is "odu4" yields "OTU4". Only the "ODU"
            // substring changes, and the rest of the name is kept upper-cased.
            serviceRateStr = LayerRate.fromValue(_connRateInt).toString().toUpperCase().replace("ODU", "OTU");
        }
        provisionableRequest.setServiceRate(serviceRateStr);

        boolean isService = true;
        Wdm_LayerRate serviceType = provisionable.getServicetype();
        // Only Not_Applicable marks a non-service request. A null service type still counts as a
        // service.
        if (serviceType == Wdm_LayerRate.Wdm_LayerRate_Not_Applicable) {
            isService = false;
        }
        provisionableRequest.setServiceType(isService);
        provisionableRequest.setMultiLayerRequest(routeReqRes.getRouteRequest().isMultiLayerRequest());

        provisionableRequest.setTxDatas(mapTransmissionParameters(txData, routeReqRes, _connRate, serviceRateStr,
                isService, provisionable));
        provisionableRequest.setTxDataFromServerConnectionConstraints(mapTransmissionParametersFromUserConstraints(routeReqRes));
        provisionableRequest.setConnParams(mapConnectionParameters(connData, connAdminData, routeReqRes, _connRate,
                isService, provisionable));
        provisionableRequest.setConnParamsFromServerConnectionConstraints(mapConnectionParametersFromUserConstraints(routeReqRes));
        provisionableRequest.setSbnConnParams(mapSbnConnParameters(connData, routeReqRes, _connRate, isService));

        provisionableRequest.setAdditionalInfoMap(additionalInfo);
        // The caller's additionalInfo map is changed in place, because the same map object is
        // stored. txData and connData are consumed above and are not carried forward, while
        // connAdminData stays in the map.
        provisionableRequest.getAdditionalInfoMap().remove("txData");
        provisionableRequest.getAdditionalInfoMap().remove("connData");

        provisionableRequest.setConnectionRate(ConnectionRate.fromValue(provisionable.getConnectionrate().value()));
        provisionableRequest.setConnectionName(provisionable.getConnectionname());

        // The ASON flags come from the provisionable's own parameters, not from the route request.
        // The sbn rate choice, by contrast, uses the route request flags.
        AsonConfigurationImpl ason = new AsonConfigurationImpl(provisionable.getAsonParameters());
        provisionableRequest.setAsonRouted(ason.isAsonRouted());
        provisionableRequest.setServerAsonRouted(ason.isServerAsonRouted());
        return provisionableRequest;
    }

    public void buildConnParamsFromServerConnectionConstraints(ConnectionCreationRequest connCreateReq) {
        connCreateReq.getProvisionableRequest().setConnParamsFromServerConnectionConstraints(
                mapConnectionParametersFromUserConstraints(connCreateReq.getOtnRouteRequestResponse()));
    }

    private Map<String, Map<String, String>> mapConnectionParametersFromUserConstraints(
            OtnRouteRequestResponse routeReqRes) {
        Map<String, Map<String, String>> connParams = new HashMap<>();
        // Any failure in the constraint chain, such as a missing route constraint or a null list,
        // is logged. The caller then gets whatever was collected so far instead of an exception.
        try {
            RouteConstraint routeConstraints = routeReqRes.getRouteRequest().getRteConstraint().getRouteConstraints();
            List<ConstraintEntity> workingConstraints = routeConstraints.getWorkingConstraints();
            // Working constraints are read before protection constraints. When both share an
            // object description, the protection values overwrite the working ones in the same
            // inner map.
            workingConstraints.forEach(constraintEntity -> extractConnectionParamsFromUserConstraints(connParams, constraintEntity));

            List<ConstraintEntity> protectionConstraints = routeConstraints.getProtectionConstraints();
            protectionConstraints.forEach(constraintEntity -> extractConnectionParamsFromUserConstraints(connParams, constraintEntity));
        } catch (Exception ex) {
            logger.error("Exception caught while mapping from user constraints ", ex);
        }
        return connParams;
    }

    private void extractConnectionParamsFromUserConstraints(Map<String, Map<String, String>> connParams,
                                                            ConstraintEntity constraintEntity) {

        if (constraintEntity instanceof LinkConnectionConstraintEntity) {
            extractConnectionParamsFromLinkConnectionConstraints(connParams, (LinkConnectionConstraintEntity) constraintEntity);
        } else if (constraintEntity instanceof TrailConstraintEntity) {
            extractConnectionParamsFromTrailConstraints(connParams, (TrailConstraintEntity) constraintEntity);
        }
    }

    private void extractConnectionParamsFromTrailConstraints(Map<String, Map<String, String>> connParams,
                                                             TrailConstraintEntity trailConstraintEntity) {
        // An entry is created for every trail, even when no frequency is set. Callers can
        // therefore see an empty map for a described object.
        Map<String, String> connParamMap = connParams.computeIfAbsent(trailConstraintEntity.getObjectDesc(), k -> new HashMap<>());
        String effectiveFrequency = trailConstraintEntity.getEffectiveFrequency();
        if (effectiveFrequency != null) // it might not have been set
            connParamMap.put("gridlessFrequency", effectiveFrequency);
    }

    private void extractConnectionParamsFromLinkConnectionConstraints(Map<String, Map<String, String>> connParams,
                                                                      LinkConnectionConstraintEntity lcConstraintEntity) {
        Map<String, String> connParamMap = connParams.computeIfAbsent(lcConstraintEntity.getObjectDesc(), k -> new HashMap<>());
        String effectiveFrequency = lcConstraintEntity.getEffectiveFrequency();
        if (effectiveFrequency != null) // it might not have been set
            connParamMap.put("gridlessFrequency", effectiveFrequency);
    }

    public void updateTransmissionParametersFromDiscoveredConnection(ConnectionCreationRequest connCreationRequest) {
        logger.debug("Entering {}", "updateTransmissionParametersFromDiscoveredConnection");
        ProvisionableRequest provisionableRequest = connCreationRequest.getProvisionableRequest();
        if (provisionableRequest != null) {
            Map<String, Map<String, String>> txDataFromServerConnectionConstraints =
                    mapTransmissionParametersFromUserConstraints(connCreationRequest.getOtnRouteRequestResponse());
            provisionableRequest.setTxDataFromServerConnectionConstraints(txDataFromServerConnectionConstraints);
            logger.debug("txDataFromServerConnectionConstraints keys: {} values: {}",
                    txDataFromServerConnectionConstraints.keySet(), txDataFromServerConnectionConstraints.values());
        } else {
            logger.warn("provisionableRequest  is null");
        }
    }

    private Map<String, Map<String, String>> mapTransmissionParametersFromUserConstraints(
            OtnRouteRequestResponse routeReqRes) {
        Map<String, Map<String, String>> txParams = new HashMap<>();
        // Failures are swallowed here just as in the connection-parameter mapping, so an empty or
        // partial map means nothing was mapped. It does not signal an error.
        try {
            RouteConstraint routeConstraints = routeReqRes.getRouteRequest().getRteConstraint().getRouteConstraints();
            List<ConstraintEntity> workingConstraints = routeConstraints.getWorkingConstraints();
            workingConstraints.forEach(constraintEntity -> extractTransmissionParamsFromUserConstraints(txParams, constraintEntity));

            List<ConstraintEntity> protectionConstraints = routeConstraints.getProtectionConstraints();
            protectionConstraints.forEach(constraintEntity -> extractTransmissionParamsFromUserConstraints(txParams, constraintEntity));
        } catch (Exception ex) {
            logger.error("Exception caught while mapping from user constraints ", ex);
        }
        return txParams;
    }

    private void extractTransmissionParamsFromUserConstraints(Map<String, Map<String, String>> txParams, ConstraintEntity constraintEntity) {

        if (constraintEntity instanceof LinkConnectionConstraintEntity) {
            extractTransmissionParamsFromLinkConnectionConstraints(txParams, (LinkConnectionConstraintEntity) constraintEntity);
        } else if (constraintEntity instanceof TrailConstraintEntity) {
            extractTransmissionParamsFromTrailConstraints(txParams, (TrailConstraintEntity) constraintEntity);
        }

    }

    private void extractTransmissionParamsFromTrailConstraints(Map<String, Map<String, String>> txParams,
                                                               TrailConstraintEntity trailConstraintEntity) {
        // The key is the object description, so a trail and a link connection with the same
        // description share one map.
        Map<String, String> txParamMap = txParams.computeIfAbsent(trailConstraintEntity.getObjectDesc(), k -> new HashMap<>());
        Integer frequencyOffSet = trailConstraintEntity.getFrequencyOffSet();
        if (frequencyOffSet != null) // it might not have been set
            txParamMap.put("FrequencyOffset", frequencyOffSet.toString());
        Integer frequencyFineOffSet = trailConstraintEntity.getFrequencyFineOffSet();
        if (frequencyFineOffSet != null) // it might not have been set
            txParamMap.put("FrequencyFineOffset", frequencyFineOffSet.toString());
    }

    private void extractTransmissionParamsFromLinkConnectionConstraints(Map<String, Map<String, String>> txParams,
                                                                        LinkConnectionConstraintEntity lcConstraintEntity) {
        Map<String, String> txParamMap = txParams.computeIfAbsent(lcConstraintEntity.getObjectDesc(), k -> new HashMap<>());
        Integer frequencyOffSet = lcConstraintEntity.getFrequencyOffSet();
        if (frequencyOffSet != null) // it might not have been set
            txParamMap.put("FrequencyOffset", frequencyOffSet.toString());
        Integer frequencyFineOffSet = lcConstraintEntity.getFrequencyFineOffset();
        if (frequencyFineOffSet != null) // it might not have been set
            txParamMap.put("FrequencyFineOffset", frequencyFineOffSet.toString());
    }

    private Map<RateType, Map<String, String>> mapTransmissionParameters(TransmissionData_T txData,
                                                                         OtnRouteRequestResponse routeReqRes,
                                                                         ConnectionRate connRate,
                                                                         String serviceRate,
                                                                         boolean isService,
                                                                         Provisionable provisionable) {
        logger.debug("Entering {}", "mapTransmissionParameters");
        Map<RateType, Map<String, String>> txParamMap = new EnumMap<>(RateType.class);
        logger.debug("miscTransmissionParamters:");
        // txData must be non-null with non-null arrays, or the debug loops throw before any
        // mapping happens.
        for (NameAndValueString_T tx : txData.miscTransmissionParameters) {
            logger.debug("name is {}, value is {}", tx.name, tx.value);
        }
        logger.debug("secondaryTransmissionParamters:");
        for (SecondaryTXData_T secTx : txData.secondaryTxDataList) {
            logger.debug("txRate={}", secTx.txRate);
            for (NameAndValueString_T tx : secTx.txParameters) {
                logger.debug("name is {}, value is {}", tx.name, tx.value);
            }
        }

        RateType primaryRateType = RateType.fromConnectionRate(connRate.getId(), isService);

        // creating default Tx parameter block
        populateDefaultTransmissionParams(txParamMap, serviceRate);

        // populating primary Tx data
        addPrimaryTxData(primaryRateType, txData, txParamMap);

        // populating secondary Tx data
        addSecondaryTxData(txData, txParamMap);

        // populating secondary Tx data from Route
        addSecondaryTxDataFromRoute(routeReqRes, txParamMap);

        // This must run after addSecondaryTxDataFromRoute so that the route values placed on OTUk
        // also reach ODUk. Because of the drop rule in outerJoin, a key already on ODUk is not
        // overwritten by OTUk.
        consolidatePrimaryAndSecondaryLayerParams(txParamMap);

        // for an OTSiG Tunnel add the profileId to the ODUk and OTUk
        if (connRate == ConnectionRate.LR_OTSIG_TUNNEL &&
                provisionable.getLineModeProfile() != null) {
            // getOrDefault does not store the new map. The put calls below are what add it to the
            // map when the layer is missing.
            Map<String, String> odukTxParamMap = txParamMap.getOrDefault(RateType.ODUk, new HashMap<>());
            Map<String, String> otukTxParamMap = txParamMap.getOrDefault(RateType.OTUk, new HashMap<>());

            odukTxParamMap.put("ProfileId", String.valueOf(provisionable.getLineModeProfile().getId()));
            otukTxParamMap.put("ProfileId", String.valueOf(provisionable.getLineModeProfile().getId()));
            txParamMap.put(RateType.ODUk, odukTxParamMap);
            txParamMap.put(RateType.OTUk, otukTxParamMap);
        }

        logger.debug("Leaving {} with: {}", "mapTransmissionParameters", txParamMap);
        return txParamMap;
    }

    /**
     * to populate the additional transmission parameters:
     * Encoding, waveShape, spectrumWidth, PortManagementMode, Frequency, receiveFrequency
     */
    private void addSecondaryTxDataFromRoute(OtnRouteRequestResponse routeReqRes,
                                             Map<RateType, Map<String, String>> txParamMap) {
        // Route-level parameters always go on OTUk, creating that layer if needed. Null route
        // values are stored as null entries.
        Map<String, String> primaryTxMap = txParamMap.computeIfAbsent(RateType.OTUk, k -> new HashMap<>());
        primaryTxMap.put("Encoding", routeReqRes.getRouteRequest().getEncoding());
        primaryTxMap.put("waveShape", routeReqRes.getRouteRequest().getWaveShape());
        primaryTxMap.put("spectrumWidth", routeReqRes.getRouteRequest().getSpectrumWidth());

        // If the route request is not an OtnRouteRequest, this cast throws. The value defaults to
        // "OTU" when the key is absent.
        String portMgtMode = (String) ((OtnRouteRequest) routeReqRes.getRouteRequest()).getAdditionalInfo().getOrDefault(
                "PortManagementMode", "OTU");
        primaryTxMap.put("PortManagementMode", portMgtMode);

        // that code is used to map Frequency and receive frequency to Transmission parameters
        mapFrequencyTransmissionParameters(routeReqRes, primaryTxMap);
        logger.debug("addSecondaryTxDataFromRoute:: primaryTxMap={}", primaryTxMap);
    }

    private void mapFrequencyTransmissionParameters(OtnRouteRequestResponse routeReqRes, Map<String, String> txParamMap) {
        try {

            RouteConstraint routeConstraints = routeReqRes.getRouteRequest().getRteConstraint().getRouteConstraints();
            // Each lambda constraint overwrites the previous one, so the last non-empty
            // description wins, with protection after working.
            routeConstraints.getWorkingConstraints().stream()
                    .filter(LambdaConstraintEntity.class::isInstance)
                    .forEach(constraintEntity -> updateFreqTxParam(txParamMap, ((LambdaConstraintEntity) constraintEntity)));

            routeConstraints.getProtectionConstraints().stream()
                    .filter(LambdaConstraintEntity.class::isInstance)
                    .forEach(constraintEntity -> updateFreqTxParam(txParamMap, ((LambdaConstraintEntity) constraintEntity)));
        } catch (Exception ex) {
            logger.error("Exception caught while mapping frequency transmission parameters", ex);
        }
    }

    private void updateFreqTxParam(Map<String, String> txParamMap, LambdaConstraintEntity lambdaConstraintEntity) {
        String frequency = lambdaConstraintEntity.getObjectDesc();
        logger.info("updateFreqTxParam() frequency : {}", frequency);
        if (frequency == null || frequency.isEmpty())
            return;

        logger.debug("Storing frequency and receiveFrequency in txParamMap: {}", frequency);
        // Transmit and receive are both set to the same value taken from the constraint
        // description.
        txParamMap.put("Frequency", frequency);
        txParamMap.put("receiveFrequency", frequency);
    }

    /**
     * Symmetric difference of two maps, not a union. Keys shared by both inputs never appear in
     * the result, whatever their values.
     */
    public static <T> Map<T, T> outerJoin(Map<T, T> left, Map<T, T> right) {
        Map<T, T> result = new HashMap<>();
        // Maps.difference keeps only the keys on exactly one side. A key present in both maps is
        // dropped from the result, even when both values are equal. For example, left {a=1,b=2}
        // and right {b=2,c=3} give {a=1,c=3}.
        result.putAll(Maps.difference(left, right).entriesOnlyOnLeft());
        result.putAll(Maps.difference(left, right).entriesOnlyOnRight());
        return result;
    }

    public void consolidateLayerParams(Map<RateType, Map<String, String>> paramMap, List<RateType> rates, List<String> excludedParams) {
        logger.debug("ENTER consolidateLayerParams: excludedParams={}, rates={}, paramMap={}", excludedParams, rates, paramMap);
        Map<String, String> outerJoinedParams = new HashMap<>();
        // Because outerJoin drops shared keys, the running result flips with each rate. A
        // parameter set in an even number of the listed layers is removed, and one set in an odd
        // number survives. For example, with OTUk and ODUk both holding FEC, FEC is not spread.
        for (RateType rate : rates) {
            Map<String, String> params = paramMap.getOrDefault(rate, new HashMap<>());
            outerJoinedParams = outerJoin(outerJoinedParams, params);
        }

        // Excluded names are removed after joining, so they are never copied across layers, but
        // each layer keeps its own value for them.
        excludedParams.forEach(outerJoinedParams::remove);

        // Layers that already have parameters keep them. Surviving joined entries overwrite any
        // same-named key they hold.
        for (RateType rate : rates) {
            if (paramMap.containsKey(rate)) {
                paramMap.get(rate).putAll(outerJoinedParams);
            } else {
                // Every missing layer gets the same outerJoinedParams instance. Later edits to one
                // of those layers are therefore seen by the others and by any later putAll source.
                paramMap.put(rate, outerJoinedParams);
            }
        }

        logger.debug("EXIT consolidateLayerParams: paramMap={}", paramMap);
    }

    public void consolidatePrimaryAndSecondaryLayerParams(Map<RateType, Map<String, String>> paramMap) {
        logger.debug("ENTER {}: {}", "consolidatePrimaryAndSecondaryLayerParams", paramMap);
        List<String> exclude = new ArrayList<>();
        // exclude the following trail trace parameters
        exclude.add("TrailTraceActualTx");
        exclude.add("TrailTraceExpectedRx");
        exclude.add("TrailTraceActualRx");
        exclude.add("TrailTraceExpectedRxMode");
        exclude.add("TrailTraceActualDestTx");
        exclude.add("TrailTraceExpectedDestRx");
        exclude.add("TrailTraceActualTxMode");
        exclude.add("TrailTraceActualRxMode");
        exclude.add("TrailTraceMonitor");

        exclude.add("tagProtocolId");

        // consolidate primary and secondary parameters into each layer
        consolidateLayerParams(paramMap,
                Arrays.asList(RateType.OTUk, RateType.ODUk),
                exclude);

        // The DSR and ODUj layers swap their unique parameters with nothing excluded. This also
        // adds empty-or-shared maps for these rates when they were absent.
        consolidateLayerParams(paramMap,
                Arrays.asList(RateType.DSR, RateType.ODUj),
                new ArrayList<>());

        logger.debug("EXIT {}: {}", "consolidatePrimaryAndSecondaryLayerParams", paramMap);
    }

    private Map<RateType, Map<String, String>> mapSbnConnParameters(ConnectionData_T connData,
                                                                    OtnRouteRequestResponse routeReqRes,
                                                                    ConnectionRate connRate,
                                                                    boolean isService) {
        logger.debug("Entering {}", "mapSbnConnParams");
        Map<RateType, Map<String, String>> sbnConnParamMap = new EnumMap<>(RateType.class);
        // The sbn parameters always go under exactly one rate type. The result has one entry even
        // when the array is empty.
        NameAndValueString_T[] sbnConnParameters = connData.sbnConnParams;
        RateType rateType = getRateTypeForSbnConnParams(routeReqRes, connRate, isService);
        sbnConnParamMap.put(rateType, convertNameValueListToHashMap(sbnConnParameters));
        logger.debug("Leaving {} with: {}", "mapSbnConnParams", sbnConnParamMap);
        return sbnConnParamMap;
    }

    private RateType getRateTypeForSbnConnParams(OtnRouteRequestResponse routeReqRes, ConnectionRate connRate, boolean isService) {
        RateType rateType = RateType.fromConnectionRate(connRate.getId(), isService);

        // ASON routing moves these parameters to ODUk. Server ASON routing does this for any
        // request, and plain ASON routing does it only for non-service requests.
        if (routeReqRes.getRouteRequest().isServerAsonRouted() || (!isService && routeReqRes.getRouteRequest().isAsonRouted())) {
            rateType = RateType.ODUk;
        }
        logger.debug("getRateTypeForSbnConnParams returning {}", rateType);
        return rateType;
    }

}
