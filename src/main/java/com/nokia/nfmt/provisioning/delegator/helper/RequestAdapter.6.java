package com.nokia.nfmt.provisioning.delegator.helper;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.lucent.oms.util.GenericException;
import com.nokia.nfmt.capability.enums.CardClass;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.capability.enums.RateType;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.gre.model.BaseRouteData;
import com.nokia.nfmt.gre.model.EndPoint;
import com.nokia.nfmt.gre.model.EndPointPair;
import com.nokia.nfmt.gre.model.OtnRouteRequest;
import com.nokia.nfmt.gre.model.PathData;
import com.nokia.nfmt.gre.pathfinderagent.PathFinderService;
import com.nokia.nfmt.model.ConnectionCreationRequest;
import com.nokia.nfmt.model.ProvisionableRequest;
import com.nokia.nfmt.model.ReRouteConnectionRequest;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.nfmt.tp.intf.TPGenService;
import com.nokia.nfmt.tp.svc.TpChainHelper;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.ason.nml.entities.OtnRoutingData;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnNodeUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.RoutingDataEntity;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class RequestAdapter {

    private final Logger logger = LoggerFactory.getLogger(RequestAdapter.class);
    
    @Autowired
    @Qualifier("genericOtnTpUtil")
    private GenericOtnTpUtil genericOtnTpUtil;

    @Autowired
    @Qualifier("genericOtnNodeUtil")
    protected GenericOtnNodeUtil otnNodeGenUtil;
    
    @Autowired
    private GenericOtnNcUtil otnNcUtil;
    
    @Autowired
    TpChainHelper tpChainHelper;
    
    @Autowired
    @Qualifier("tpGenService")
    TPGenService tpGenService;	
    
    @Autowired
    @Qualifier("ccsWrapper")
    CcsWrapper ccsWrapper;

    @Autowired
    PathFinderService routeProxy;
    
    ObjectMapper objectMapper = new ObjectMapper();

    private ReRouteConnectionRequest getReRouteConnectionRequestFromOriginalConnection(OtnNetworkconnection originalNc) throws Exception{

        logger.debug("Entering getReRouteConnectionRequestFromOriginalConnection: {}",originalNc.getConnectionid());
        ReRouteConnectionRequest req;
        try{
            // Configures the shared mapper on every call; unknown properties in stored JSON are
            // ignored so older or extra fields do not fail the read.
            objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            OtnRoutingData routingData = otnNcUtil.getRoutingDataByNcIdAndEntityType(originalNc.getConnectionid(),RoutingDataEntity.TransformedConnectionRequestInputJson);
            // Stored transformed requests are preferred; their path data is rebuilt from the base
            // route data carried in additionalInfo.
            if(routingData != null){
                String routingDataStr = routingData.getRoutingData();
                ConnectionCreationRequest creq = objectMapper.readValue(routingDataStr,ConnectionCreationRequest.class);
                buildPathData(creq);
                req = new ReRouteConnectionRequest(creq);
            }else {

                // Without a transformed request, a stored reroute request is used next, and the
                // original creation request last.
                routingData = otnNcUtil.getRoutingDataByNcIdAndEntityType(originalNc.getConnectionid(),RoutingDataEntity.ReRouteConnectionRequestInputJson);
                if (routingData == null) {
                    routingData = otnNcUtil.getRoutingDataByNcIdAndEntityType(originalNc.getConnectionid(),RoutingDataEntity.ConnectionRequestInputJson);//Generating ReRouteConnectionRequest from original ConnectionCreationRequest
                    // If no creation request is stored either, routingData is null here and this
                    // throws, which the catch logs and rethrows.
                    String routingDataStr = routingData.getRoutingData();
                    ConnectionCreationRequest creq = objectMapper.readValue(routingDataStr, ConnectionCreationRequest.class);
                    req = new ReRouteConnectionRequest(creq);
                }else{
                    String routingDataStr = routingData.getRoutingData();
                    req = objectMapper.readValue(routingDataStr, ReRouteConnectionRequest.class);
                }
            }
           
            req.setOriginalConnectionId(originalNc.getConnectionid());
            // The reroute request is marked valid whichever stored form it came from.
            req.getOtnRouteRequestResponse().setValidRequest(true);

        }catch (Exception e) {
            logger.error("Unable to fetch routing data of connection", e);
            throw e;
        }

        logger.debug("Leaving getReRouteConnectionRequestFromOriginalConnection {}",req);
        return req;
    }

    /**
     * Removes regen markers from every rate so a reroute recomputes them; a null request or null
     * param map is ignored.
     */
    public void resetConnParamsForReroute(ProvisionableRequest req) {
        if (req != null) {
            Map<RateType, Map<String, String>> connParams = req.getConnParams();
            if (connParams != null) {
                for (RateType rateType : connParams.keySet()) {
                    Map<String, String> params = connParams.get(rateType);
                    // Assumes every rate's entry is a non-null map; a null value throws
                    // NullPointerException.
                    params.remove("involvesRegen");
                    params.remove("involvesRegenMode");
                }
            }
        }
    }


    public void buildPathData(ConnectionCreationRequest connCreationRequest){
        logger.trace("entering buildPathData with {}",connCreationRequest.getOtnRouteRequestResponse().getRouteResponse().getAllPaths());
        List<PathData> pathDatas = new LinkedList<>();
        Map<String, String> additionalInfo =new HashMap<>();
        additionalInfo=connCreationRequest.getAdditionalInfo();
        List<BaseRouteData> baseRouteDataList = new ArrayList<>();
        // Reads "baseRouteDataList" from additionalInfo; this map must be non-null, and a missing
        // key or bad JSON yields a null list from the mapper.
        baseRouteDataList=mapBaseRouteDataListFromJson(additionalInfo.get("baseRouteDataList"));
        // pass the request's order sensitivity on so that the path data sets its end points accordingly
        boolean orderSensitive = connCreationRequest.getProvisionableRequest().isOrderSensitive();
        pathDatas=routeProxy.transformPathData(baseRouteDataList, orderSensitive);
        connCreationRequest.getOtnRouteRequestResponse().getRouteResponse().setAllPaths(pathDatas);
        // A fresh empty map rather than null, so later readers of additionalInfo do not have to
        // check for null.
        connCreationRequest.setAdditionalInfo(new HashMap<>()); // clearing it so that it doesn't get stored.
        logger.trace("exiting buildPathData with {}",connCreationRequest.getOtnRouteRequestResponse().getRouteResponse().getAllPaths());
    }

    /**
     * Returns null when the JSON cannot be parsed; parse errors are only logged at trace level and
     * never reach the caller.
     */
    public List<BaseRouteData> mapBaseRouteDataListFromJson(String baseRouteDataStr)
    {
        logger.trace("entering mapBaseRouteDataFromJson with {}",baseRouteDataStr);
        BaseRouteData baseRouteData = new BaseRouteData();
        List<BaseRouteData> baseRouteDataList = null;
        ObjectMapper objectMapper = new ObjectMapper();
        try
        {
            objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

            TypeReference<List<BaseRouteData>> mapType = new TypeReference<List<BaseRouteData>>(){};
            baseRouteDataList = objectMapper.readValue(baseRouteDataStr, mapType);
        }
        catch(JsonMappingException ex)
        {
            logger.trace("catch jsonMappingException, ex is ", ex);

        }
        catch(Exception ex)
        {
            logger.trace("cath exception, ex is ", ex);

        }
        logger.trace("exiting mapBaseRouteDataFromJson with {}",baseRouteData);
        return baseRouteDataList;
    }

    /**
     * Unlike the list variant, a parse failure returns an empty BaseRouteData rather than null.
     */
    public BaseRouteData mapBaseRouteDataFromJson(String baseRouteDataStr)
    {
        logger.trace("entering mapBaseRouteDataFromJson with {}",baseRouteDataStr);
        BaseRouteData baseRouteData = new BaseRouteData();
        ObjectMapper objectMapper = new ObjectMapper();
        try
        {
            objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
            baseRouteData = objectMapper.readValue(baseRouteDataStr, BaseRouteData.class);
        }
        catch(JsonMappingException ex)
        {
           logger.trace("catch jsonMappingException, ex is ", ex);

        }
        catch(Exception ex)
        {
           logger.trace("cath exception, ex is ", ex);

        }
       logger.trace("exiting mapBaseRouteDataFromJson with {}",baseRouteData);
        return baseRouteData;
    }

    private String getConnectionName(OtnRouteRequest rteRequest, String userConnectionName) {
        // a given name is used as it is
        if(!StringUtils.isEmpty(userConnectionName)) {
           return userConnectionName;
        }

        EndPointPair epPair = rteRequest.getEndPtPair1();
        EndPoint srcep = epPair.getSrcEndPoint();
        EndPoint sinkep = epPair.getSinkEndPoint();

        // The CTP label is preferred for the name; the physical port label is used only when the
        // CTP label is empty.
        String srcPortName = StringUtils.isEmpty(srcep.getCtpLabel())?srcep.getPhysPortLabel(): srcep.getCtpLabel();
        String sinkPortName = StringUtils.isEmpty(sinkep.getCtpLabel())?sinkep.getPhysPortLabel() : sinkep.getCtpLabel();

        return otnNcUtil.generateConnectionName(srcep.getNeLabel(),srcPortName,
                sinkep.getNeLabel(), sinkPortName,
                ConnectionRate.fromValue(rteRequest.getLayerRate().getOtnDbValue()).getName(),
                userConnectionName,
                getSystemParams());
    }


    private Map<String, String> mapAdditionalInfo(Provisionable provisionableRequest) {

        logger.debug("entering mapAdditionalInfo");
        Map<String, String> addInfo = new HashMap<>();
        addInfo.put("ConnectionAlias", provisionableRequest.getConnectionalias());

        String connectionType = (provisionableRequest.isLOPC()) ? "Lopc" : "Regular";
        addInfo.put("ConnectionType", connectionType);
        logger.debug("leaving mapAdditionalInfo");
        // Revertive mode is recorded only for protected connections; unprotected and
        // not-applicable ones get no entry.
        if (provisionableRequest.getProtectiontype() != Wdm_ProtectionType.PT_UN_PROTECTED && provisionableRequest.getProtectiontype() != Wdm_ProtectionType.PT_NA) {
            if (provisionableRequest.isRevertivemodeEnabled()) {
                addInfo.put("RevertiveMode", "Revertive");
            } else {
                addInfo.put("RevertiveMode", "NonRevertive");
            }
        }
        // OTSIG tunnels are port-managed as OTSIG, every other rate as OTU.
        if(provisionableRequest.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel){
        	addInfo.put("PortManagementMode", "OTSIG");
        } else {
        	addInfo.put("PortManagementMode", "OTU");
        }
        
        // profileId and guard band are carried in additionalInfo
        TransmissionParamConfigurationImpl impl = new TransmissionParamConfigurationImpl(provisionableRequest.getTransmissionParameters());
        String profileId = impl.getProfileId();
        logger.debug("profiled is {}",profileId);
        // Empty profile id and guard band are left out so only set values reach the map.
        if(profileId != null && !profileId.isEmpty()){
            addInfo.put("profileId", profileId);
        }
        String guardBand = impl.getGuardBand();
        logger.debug("guardBand is {}",guardBand);
        if(guardBand != null && !guardBand.isEmpty()){
            addInfo.put("guardBand", guardBand);
        }

        TPData aTpData = provisionableRequest.getTP_A1();
        // A PTP id of 0 or less means there is no physical end point to check for fixed
        // cross-connect connectivity.
        if(aTpData != null && aTpData.getPtpId() > 0L) {
            if(otnNcUtil.isFixedXcConnectivityConnByEndPoint(aTpData.getPtpId())){
                addInfo.put("isFixedXcConnectivity", "true");
            }
        }

        return addInfo;
    }
    
	private void mapEndPointForOTSIGTunnel (Provisionable provisionableRequest, OtnRouteRequest rteRequest) throws GenericException {
		logger.debug("entering mapEndPointForOTSIGTunnel");
		TPData aTpData = provisionableRequest.getTP_A1();
		TPData zTpData = provisionableRequest.getTP_Z1();

		EndPoint otsigAEnd = null;
		// Black-box NEs have no OTN TPs to look up, so their end is left for derivation from the
		// managed end.
		if (!otnNodeGenUtil.isBBoxNe(aTpData.getNeId())) {
			OtnTp epA = genericOtnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(aTpData.getTpName(), aTpData.getNeId(), aTpData.getLayerRate());
			logger.debug("epA is {}", epA);

			OtnTp epA2 = null;
			// TP_A5 is the optional second A-end TP; when present it joins the candidate list used
			// to find the OTSIG port.
			if (provisionableRequest.getTP_A5() != null) {
				TPData a2TpData = provisionableRequest.getTP_A5();
				epA2 = genericOtnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(a2TpData.getTpName(), a2TpData.getNeId(), a2TpData.getLayerRate());
			}

			otsigAEnd = getOTSIGEndPoint(aTpData, epA, epA2);
		}

		EndPoint otsigZEnd = null;
		if (!otnNodeGenUtil.isBBoxNe(zTpData.getNeId())) {
			OtnTp epZ = genericOtnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(zTpData.getTpName(), zTpData.getNeId(), zTpData.getLayerRate());
			logger.debug("epZ is {}", epZ);

			OtnTp epZ2 = null;
			if (provisionableRequest.getTP_Z5() != null) {
				TPData z2TpData = provisionableRequest.getTP_Z5();
				epZ2 = genericOtnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(z2TpData.getTpName(), z2TpData.getNeId(), z2TpData.getLayerRate());
			}

			otsigZEnd = getOTSIGEndPoint(zTpData, epZ, epZ2);
		}
		
		// a black box end gets its OTSIG end point derived from the managed end
		if (otnNodeGenUtil.isBBoxNe(aTpData.getNeId()) && otsigZEnd != null) {
			otsigAEnd = getOTSIGEndPointForENE(aTpData, otsigZEnd);
		}
		// This uses otsigAEnd after the check above may have just derived it, so the order of
		// these two checks matters.
		if (otnNodeGenUtil.isBBoxNe(zTpData.getNeId()) && otsigAEnd != null) {
			otsigZEnd = getOTSIGEndPointForENE(zTpData, otsigAEnd);
		}

		EndPointPair tpPair = new EndPointPair();

		// Support setting frequency on ZR endpoint
		setFixedGridFrequencyOnEndPointForZR(otsigAEnd);
		setFixedGridFrequencyOnEndPointForZR(otsigZEnd);

		tpPair.setSrcEndPoint(otsigAEnd);
		tpPair.setSinkEndPoint(otsigZEnd);
		rteRequest.setEndPtPair1(tpPair);

		logger.debug("Leaving mapEndPointForOTSIGTunnel");
	}
	
	private EndPoint getOTSIGEndPointForENE (TPData aTpData, EndPoint managedOtsigTp) {
		logger.debug("Entering getOTSIGEndPointForENE, aTpData is {}, managedOtsigTp is {}", aTpData, managedOtsigTp);
		EndPoint otsigAEnd = null;
		
		String managedOtsigTpNativeName = managedOtsigTp.getPhysPortLabel();
		// the OTSIG id is the last '-' separated field of the native name
		int otsigId = Integer.parseInt(managedOtsigTpNativeName.substring(managedOtsigTpNativeName.lastIndexOf("-") + 1));
		logger.debug("otsigId is {}", otsigId);
		
		// Port, PTP and physical port ids are -1 because a black-box end has no database TP behind
		// it.
		otsigAEnd = new EndPoint();
		otsigAEnd.setPortId(-1L);
		otsigAEnd.setPtpId(-1L);
		// Math.toIntExact throws ArithmeticException if the NE id does not fit in an int.
		otsigAEnd.setOtnNodeHandle(Math.toIntExact(aTpData.getNeId()));
		otsigAEnd.setNeLabel(aTpData.getNeName());
		String tpNativeName = CcsWrapper.Instance().getTpNameByOsPtpNameAndLayerRateForENE(aTpData.getTpName(), LayerRate.otsig, otsigId, -1);
		otsigAEnd.setPhysPortLabel(tpNativeName);
		otsigAEnd.setPortRate(LayerRate.otsig_tunnel);
		otsigAEnd.setAssociatedPhysicalPortId(-1L);
		logger.debug("Leaving getOTSIGEndPointForENE, returning {}", otsigAEnd);
		return otsigAEnd;
	}

	@NotNull
	private EndPoint getOTSIGEndPoint(TPData aTpData, OtnTp epA, OtnTp epA2) throws GenericException {
		logger.debug("Entering getOTSIGEndPoint, aTpData is {}, epA is {}, epA2 is {}", aTpData, epA, epA2);
		EndPoint otsigAEnd = null;
		OtnTp otsigA = null;
		List<OtnTp> aTpList = new ArrayList<>();
		aTpList.add(epA);
		if (epA2 != null) {
			aTpList.add(epA2);
		}

        otsigA = genericOtnTpUtil.getInverseFocalTpByOtnTp(epA);
        logger.debug("otsigA is {}", otsigA);

		// No inverse focal TP exists yet, so the OTSIG end is looked up among the FTPs or a new
		// one is prepared.
		if (otsigA == null) {
			// use the OTSIG tp directly when exactly one is found
			List<OtnTp> tpList = tpGenService.getFTPs((int) aTpData.getNeId(), LayerRate.otsig, aTpList);
			// Only a single match is taken as-is; zero or several matches fall through to
			// allocating the next free port id.
			if (tpList != null && tpList.size() == 1) {
				otsigA = tpList.get(0);
				otsigAEnd = mapOtnTpToEndPoint(otsigA, epA.getPtpid());
			} else {
				// check the availability of an OTSIG port without checking OTUC availability
				long otsigId = tpGenService.getNextAvilablePortId((int) aTpData.getNeId(), LayerRate.otsig, aTpList);
				logger.debug("otsigId is {}", otsigId);
				// -1 means no free OTSIG port on the NE, and the request is rejected instead of
				// building a half-filled end point.
				if (otsigId != -1L) {
					otsigAEnd = new EndPoint();
					otsigAEnd.setPortId(-1L);
					otsigAEnd.setPtpId(-1L);
					otsigAEnd.setEquipId(epA.getEquipid());
					otsigAEnd.setOtnNodeHandle(Math.toIntExact(aTpData.getNeId()));
					otsigAEnd.setNeLabel(aTpData.getNeName());
					String otsiPortName = aTpData.getTpName().toUpperCase();
					logger.debug("otsiPortName is {}", otsiPortName);
					// The OTSIG name is built from the OTSI name; the upper-cased otsiPortName
					// above is only logged.
					String tpNativeName = aTpData.getTpName().replace("OTSI", "OTSIG");
					if(ccsWrapper.isSwitchRouter(epA)) {
						String ptpPortDesignator = epA.getPtp().getPortdesignator();
						// port designator like L1_P1: the client port is the number between the first character and '_'
						Long clientPort = Long.parseLong(ptpPortDesignator.substring(1,ptpPortDesignator.indexOf("_")));
						logger.debug("clientPort obtained from ptpPortDesignator: {}", clientPort);
						// Keeps the name up to where the designator first appears and appends the
						// client port; if the designator is not in the name, indexOf is -1 and
						// substring throws.
						tpNativeName = tpNativeName.substring(0, tpNativeName.indexOf(ptpPortDesignator)) + clientPort;
					} else {
						// Replaces the last '-' field with the free OTSIG id, so "A-B-3" with id
						// 12 becomes "A-B-12"; a name with no '-' gets the id appended to an empty
						// prefix.
						tpNativeName = tpNativeName.substring(0, tpNativeName.lastIndexOf("-") + 1) + String.valueOf(otsigId);
					}
					logger.debug("OTSIG tpNativeName formed using OTSI tp name: {}", tpNativeName);
					otsigAEnd.setPhysPortLabel(tpNativeName);
					otsigAEnd.setPortRate(LayerRate.otsig_tunnel);
					otsigAEnd.setAssociatedPhysicalPortId(epA.getPtpid());
				} else {
					throw new ValidationException("OTSIG port not available for" + aTpData.getTpName());
				}
			}
		} else {
			// The found TP's own rate is overridden so the end point is always carried as an OTSIG
			// tunnel.
			otsigAEnd = mapOtnTpToEndPoint(otsigA, epA.getPtpid());
			otsigAEnd.setPortRate(LayerRate.otsig_tunnel);
			logger.debug("otsigAEnd is {}", otsigAEnd);
		}

		logger.debug("Leaving getOTSIGEndPoint, returning {}", otsigAEnd);
		return otsigAEnd;
	}
    
    private EndPoint mapOtnTpToEndPoint(OtnTp tp, long associatedPhysicalPortId) {

        if (logger.isDebugEnabled())
            logger.debug("ENTER mapOtnTpToEndPoint().  tp={}, associatedPhysicalPortId={}", tp.toStringShort(), associatedPhysicalPortId);

        EndPoint endPt = new EndPoint();

        endPt.setPortId(tp.getTpid());
        endPt.setPtpId(tp.getPtpid());
        endPt.setEquipId(tp.getEquipid());
        // tp.getNeid() must be non-null; intValue already narrows, so toIntExact cannot fail here.
        endPt.setOtnNodeHandle(Math.toIntExact(tp.getNeid().intValue()));
        endPt.setNeLabel(tp.getNode().getName());
        // The OTN where logic uses the OPTICAL PTP endpoint TPN!
        if (endPt.getPtpId() != null && endPt.getPtpId() > 0L)
            endPt.setPhysPortLabel(tp.getPtp().getTpnativename());
        else
            endPt.setPhysPortLabel(tp.getTpnativename());
        endPt.setFrequency(tp.getFrequency());
        endPt.setEffectiveRate(LayerRate.fromEffectiveRate(tp.getEffectiverate()));
        CardClass cClazz = CardClass.GenericCard;
        try {
            // Chained CTPs take the card from their PTP's equipment; otherwise the TP's own
            // equipment is used.
            if (tp.getTptype() == TPType.TptCtp && tp.getPtp().getEqpt() != null)
                cClazz = tpChainHelper.determineCardDescription(tp.getPtp().getEqpt().getCardName()).getCardClass();
            else if (tp.getEqpt() != null)	// Non-chained card
                cClazz = tpChainHelper.determineCardDescription(tp.getEqpt().getCardName()).getCardClass();
        } catch(Exception ignore) {
            // No Such card in the Capability Info! It is totally possible if the Capability was not registered for the Chained Cards
        }
        // Falls back to GenericCard when no equipment is found or the capability lookup throws.
        endPt.setCardClass(cClazz);

        endPt.setAssociatedPhysicalPortId(associatedPhysicalPortId);
        if (logger.isDebugEnabled())
            logger.debug("EXIT mapOtnTpToEndPoint().  endPt={}", endPt.toStringConcise());
        return endPt;
    }

    private void populateAdditionalDetailsForRouteRequest(ProvisioningRequestResponse requestResponse, OtnRouteRequest routeRequest) {
        // Only control-plane or mixed-plane requests are filled from the database; others are left
        // unchanged.
        if (requestResponse.getProvisionableRequest().isControlledPlane() 
            || requestResponse.getProvisionableRequest().isMixedPlane()) {
            // control or mixed plane: fill the route request from the database
            populateOtnRouteReqFromDB(routeRequest);
        }
    }

}
