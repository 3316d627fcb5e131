package com.nokia.nfmt.provisioning.delegator.helper;

import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.connectionDefs.PathTraceIdMode_T;
import com.lucent.oms.idl.connectionDefs.SecondaryTXData_T;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.nokia.nfmt.capability.enums.RateType;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.oms1350.otn.common.CustomProfileManager;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.common.OtuTypeFindHelper;
import com.nokia.oms1350.otn.entities.LineModeProfile;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Builds and adjusts connection parameter maps for provisioning requests: maps connection data,
 * endpoint card modes, line profiles, route settings and transmission data into per-rate maps.
 */
@Component
public class RequestAdapter {

	private final Logger logger = LoggerFactory.getLogger(RequestAdapter.class);

	@Autowired
	@Qualifier("genericOtnTpUtil")
	private GenericOtnTpUtil genericOtnTpUtil;

	@Autowired
	@Qualifier("ccsWrapper")
	CcsWrapper ccsWrapper;

	@Autowired
	@Qualifier("customprofilemanager")
	CustomProfileManager customprofilemanager;
	
	@Autowired
    @Qualifier("otuTypeFindHelper")
    private OtuTypeFindHelper otuTypeFindHelper;


	

	/**
	 * Builds the per-rate parameter maps for one connection request. The order matters: misc and
	 * assurance parameters go in first, then admin data, BFP details and the profile and endpoint
	 * flags overwrite keys of the same name, and only after that are the layers filtered, merged
	 * and adjusted for the route.
	 */
	private Map<RateType, Map<String, String>> mapConnectionParameters(ConnectionData_T connData,
			ConnectionAdminData_T connAdminData, OtnRouteRequestResponse routeReqRes,
			ConnectionRate connRate, boolean isService, Provisionable provisionable)
			throws Exception {

		logger.debug("Entering mapConnectionParameters");

		Map<RateType, Map<String, String>> connParamMap = new EnumMap<>(RateType.class);

		populateDefaultConnectionParams(connParamMap, provisionable);

		RateType rateType = RateType.fromConnectionRate(connRate.getId(), isService);

		NameAndValueString_T[] connParameters = connData.miscConnectionParameters;
		for (NameAndValueString_T connParam : connParameters) {
			logger.debug("connParam name {}, value {}", connParam.name, connParam.value);
		}

		// Both the misc and the assurance parameters land in the primary rate's map. An assurance
		// parameter with the same name as a misc parameter replaces it, because it is added
		// second.
		connParamMap.computeIfAbsent(rateType, k -> new HashMap<>()).putAll(convertNameValueListToHashMap(connParameters));

		NameAndValueString_T[] assuranceParameters = connData.assuranceParameters;

		connParamMap.computeIfAbsent(rateType, k -> new HashMap<>()).putAll(
				convertNameValueListToHashMap(assuranceParameters));

		// connParamMap.get(rateType) cannot be null here, because the map for rateType was created
		// on line 81.
		mapConnectionParametersFromConnAdminData(connAdminData, connParamMap.get(rateType));

		logger.debug("before adding BFP details into connection parameters size is {}",connParamMap.get(rateType).size());
		connParamMap.get(rateType).putAll(mapBFPdetailsasConnParams(connRate,provisionable, isService));
		logger.debug("after adding BFP details into connection parameters size is {}",connParamMap.get(rateType).size());

		populateAlienProfileIdConnParam(connRate, isService,connParamMap.get(rateType),provisionable);
		populateSncUsagelabelConnParam(connRate, isService,connParamMap.get(rateType));
		populateConnParameterFromEndPoints(connRate, connParamMap.get(rateType),provisionable,connData);

		if("modifyOtsigProfile".equalsIgnoreCase(provisionable.getOperation())
				|| "modifyOtuStructure".equalsIgnoreCase(provisionable.getOperation()) ){
			populateModifyProfileIdConnParam(connRate, connParamMap.get(rateType),provisionable,connData);
		}


		// This filter must run before the layer copy. Otherwise "sbnConnParam_" entries would
		// spread to OTUk and ODUj along with the other parameters.
		filterConnectionParams(connParamMap);

		copyPrimaryLayerParamsToSecondaryLayers(connParamMap, routeReqRes);

		addSecondaryConnParamsFromRoute(routeReqRes, connParamMap);

		addAlienConnParamsFromRoute(connRate, isService, routeReqRes, connParamMap);

		logger.debug("Infinera Default param wavekeytype {}", NEResolver.is1830GX(provisionable.getTP_A1()));
		
		// On 1830GX A-ends an automatic wavekey becomes manual. Note that containsValue matches
		// "Automatic" under any key, not only wavekeyType. The replace calls then act only when
		// the current value is exactly the old value, so for example "unkeyAuto" becomes
		// "unkeyManual" and any other configuration is left alone.
		if(NEResolver.is1830GX(provisionable.getTP_A1())){
			 
			Map<String, String> connParams = connParamMap.computeIfAbsent(RateType.OTUk, k -> new HashMap<>());
			 
			if(connParams.containsKey("wavekeyType")&&connParams.containsValue("Automatic")) {
				connParams.replace("wavekeyConfiguration", "unkeyAuto", "unkeyManual");
				connParams.replace("wavekeyType", "Automatic", "Manual");
			}
			 logger.debug("Infinera Default param wavekeytype");
		 }
		
		 logger.debug("Leaving mapConnectionParameters with: {}", connParamMap);
		 
		return connParamMap;
	}

	/**
	 * The flag is set only when "Subsea 1.25GHZ" is "yes", ignoring case, and a missing key counts
	 * as "no". An OCH service gets "alien" and everything else gets "payload".
	 */
	private void populateSncUsagelabelConnParam(ConnectionRate connRate, boolean isService,Map<String, String> connParamMap) {
		if(connParamMap.getOrDefault("Subsea 1.25GHZ", "no").equalsIgnoreCase("yes")){
			String usageLabel = (connRate == ConnectionRate.OCH && isService) ? "alien" : "payload";
			connParamMap.put("sncUsageLabel", usageLabel);

		}
	}

	/**
	 * This runs only for LR_OTSIG and LR_OTSIG_TUNNEL. It compares each end's stored cardMode,
	 * uppercased, with the card modes that the card's static capability lists. Both capabilities
	 * must be found, or no flag is written at all.
	 */
	public void populateConnParameterFromEndPoints(ConnectionRate connRate, Map<String, String> connParamMap,Provisionable p,
			ConnectionData_T connData) throws Exception {
		logger.debug("Enter  ADM populateConnParameterFromEndPoints  = {} and Z-END tpidZEndCardMode = {}" , connRate,p.getTP_Z1().getPtpId());
		if (connRate == ConnectionRate.LR_OTSIG_TUNNEL || connRate == ConnectionRate.LR_OTSIG ) {
			logger.debug("A-END ADM populateConnParameterFromEndPoints = {} and Z-END tpidZEndCardMode = {}" , p.getTP_A1().getPtpId(),p.getTP_Z1().getPtpId());


			// toUpperCase is called on the lookup result directly, so a null cardMode here throws
			// a NullPointerException. The later null checks on aEndCardMode never see a null.
			String aEndCardMode = genericOtnTpUtil.getOtnTpParamByTpIdParamNameStr(p.getTP_A1().getPtpId(),"cardMode").toUpperCase();
			String zEndCardMode = genericOtnTpUtil.getOtnTpParamByTpIdParamNameStr(p.getTP_Z1().getPtpId(),"cardMode").toUpperCase();
			logger.debug("aEndCardMode , zEndCardMode  = {} and Z-END tpidZEndCardMode = {}" , aEndCardMode,zEndCardMode);
			
			CardStaticCapability aEndCardCap = ccsWrapper.getCardStaticCapability(p.getTP_A1().neModel ,p.getTP_A1().neSoftwareVersion,p.getTP_A1().cardName);
			CardStaticCapability zEndCardCap	= ccsWrapper.getCardStaticCapability(p.getTP_Z1().neModel, p.getTP_Z1().neSoftwareVersion,p.getTP_Z1().cardName);
			List<String> cardModeListAend = new ArrayList<String>();
			List<String> cardModeListZend = new ArrayList<String>();
			Map<String,HashMap<String,String>> aendList = new HashMap<>();
			Map<String,HashMap<String,String>> zendList = new HashMap<>();
			if(aEndCardCap != null && zEndCardCap != null) {
				cardModeListAend = aEndCardCap.getCardDescription().getCardModeForConfFile();
				cardModeListZend = zEndCardCap.getCardDescription().getCardModeForConfFile();
				logger.debug("New cardModeList , cardModeListAend  = {} and Z-END cardModeListZend = {}" , cardModeListAend,cardModeListZend);

				if (( cardModeListAend  != null && !cardModeListAend.isEmpty()) || (cardModeListZend!= null && !cardModeListZend.isEmpty())) {
					boolean Amatch = false;
					if (aEndCardMode != null && (cardModeListAend  != null && !cardModeListAend.isEmpty())) {

						Amatch = (aEndCardMode != null && cardModeListAend.stream().anyMatch(card -> card.equalsIgnoreCase(aEndCardMode)));
					}
					boolean Zmatch = false;
					if (zEndCardMode != null&& (cardModeListZend!= null && !cardModeListZend.isEmpty())) {
						Zmatch = (zEndCardMode != null && cardModeListZend.stream().anyMatch(card -> card.equalsIgnoreCase(zEndCardMode)));

					}
					// isAdmSupported needs at least one end whose mode is both listed and contains
					// "adm", but the two conditions may come from different ends. For example, a
					// listed A-end mode "ADM2" with an unlisted Z-end mode still qualifies.
					if((Amatch || Zmatch) && ((aEndCardMode != null && aEndCardMode.toLowerCase().contains("adm")) || (zEndCardMode != null && zEndCardMode.toLowerCase().contains("adm")))){
						connParamMap.put("isAdmSupported", String.valueOf("true"));
					}
					// Check if ADM is allowed on both endpoints
					boolean isAdmAllowed = Amatch && Zmatch && ((String)Optional.ofNullable(aEndCardMode).map(String::toLowerCase).orElse("")).contains("adm") && ((String)Optional.ofNullable(zEndCardMode).map(String::toLowerCase).orElse("")).contains("adm");
					// This is written whenever either list is non-empty, so "false" is stored
					// explicitly when ADM cannot run at both ends.
					connParamMap.put("isAdmSupportedOnBothEnds", String.valueOf(isAdmAllowed));
				}
			}


		}
	}


	/**
	 * Only an OCH service carries the line-mode profile fields. Each value is stored through
	 * String.valueOf, so a null field becomes the text "null".
	 */
	private void populateAlienProfileIdConnParam(ConnectionRate connRate, boolean isService,Map<String, String> connParamMap,Provisionable provisionable){
		if(connRate == ConnectionRate.OCH && isService) {
			if(provisionable.getLineModeProfile() != null){
				connParamMap.put("iProfileId", String.valueOf(provisionable.getLineModeProfile().getiProfileid()));
				connParamMap.put("ProfileId", String.valueOf(provisionable.getLineModeProfile().getId()));
				connParamMap.put("BaseProfileId", String.valueOf(provisionable.getLineModeProfile().getBaseProfileid()));
				connParamMap.put("BaudRate", String.valueOf(provisionable.getLineModeProfile().getBaudrate()));
				connParamMap.put("ProfileType", String.valueOf(provisionable.getLineModeProfile().getProfileType()));
			}
		}
	}

	/**
	 * This handles modifyOtsigProfile and modifyOtuStructure. It records the operation and copies
	 * oldProfileId from the request; if oldProfileId appears more than once, the last one wins.
	 */
	private void populateModifyProfileIdConnParam(ConnectionRate connRate, Map<String, String> connParamMap,Provisionable provisionable, ConnectionData_T connData){
		connParamMap.put("ModifyOperation", provisionable.getOperation());
		NameAndValueString_T[] connParameters = connData.miscConnectionParameters;
		for (NameAndValueString_T connParam: connParameters) {
			if ("oldProfileId".equals(connParam.name)){
				connParamMap.put("oldProfileId", connParam.value);
			}
		}
		// isNotBlank already implies isNotEmpty. getProfileIds must parse as an int, or
		// Integer.parseInt throws NumberFormatException.
		if (connRate == ConnectionRate.LR_OTSIG_TUNNEL &&
				StringUtils.isNotBlank(provisionable.getProfileIds()) && StringUtils.isNotEmpty(provisionable.getProfileIds())) {
			logger.debug("Entering populateModifyProfileIdConnParam");
			
				LineModeProfile lmp = customprofilemanager.fetchLineProfileDetails(Integer.parseInt(provisionable.getProfileIds()));
				connParamMap.put("iProfileId", String.valueOf(lmp.getiProfileid()));
				connParamMap.put("ProfileId", String.valueOf(lmp.getId()));
				connParamMap.put("BaseProfileId", String.valueOf(lmp.getBaseProfileid()));
				connParamMap.put("BaudRate", String.valueOf(lmp.getBaudrate()));
				connParamMap.put("ProfileType", String.valueOf(lmp.getProfileType()));
				connParamMap.put("Encoding", String.valueOf(lmp.getEncoding()));
				connParamMap.put("clOtuType",String.valueOf(lmp.getClOtuType()));
				connParamMap.put("fecType",String.valueOf(lmp.getFectype()));
				connParamMap.put("payloadRate",String.valueOf(lmp.getPayloadRate()));
				connParamMap.put("phaseEncoding",String.valueOf(lmp.getPhaseEncoding()));
				connParamMap.put("txShape",String.valueOf(lmp.getTxshape()));


				// An explicit payloadtype1 takes precedence. Otherwise the target OTU type is
				// derived from the current connection's OTU type and the old and new payload
				// rates, and those rates must also parse as ints.
				if (StringUtils.isNotBlank(provisionable.getPayloadtype1())) {
					connParamMap.put("payloadtype1", provisionable.getPayloadtype1());
				} else {
					LineModeProfile lmpExisting = customprofilemanager.fetchLineProfileDetails(Integer.parseInt(provisionable.getCurrentNc().getProfileId()));
					logger.debug("Originalprofiledetails >> for ConnectionId= {}, payloadRate is {}, otutype is {}", provisionable.getCurrentNc().getId(), lmpExisting.getPayloadRate(), provisionable.getCurrentNc().getOtutype());
					String targetOtuType = otuTypeFindHelper.getAddedOtuType(provisionable.getCurrentNc().getOtutype(), Integer.parseInt(lmpExisting.getPayloadRate()), Integer.parseInt(lmp.getPayloadRate()));

					logger.debug("Targetprofiledetails >> best suitable OtuType is {}", targetOtuType);
					if (StringUtils.isNotBlank(targetOtuType)) {
						List<String> otuType = otuTypeFindHelper.getOtuType(Integer.valueOf(provisionable.getProfileIds()));
						logger.debug("OtuTypes from otutype.conf is {}", otuType);
						if (otuType != null && !otuType.isEmpty()) {
							// With several configured OTU types, the one that matches the target,
							// ignoring case, is used, and the first entry is the fallback. With a
							// single configured type, that type is used even if it does not match
							// the target.
							if (otuType.size() != 1) {
								boolean found = false;
								for (int i = 0; i < otuType.size(); i++) {
									if (otuType.get(i).equalsIgnoreCase(targetOtuType)) {
										connParamMap.put("payloadtype1", otuType.get(i));
										logger.debug("Searching otutype found in otutype.conf, so update {} to payloadtype1 parameter", otuType.get(i));
										found = true;
										break;
									}
								}
								if (!found) {
									connParamMap.put("payloadtype1", otuType.get(0));
									logger.debug("Searching otutype not found in otutype.conf, so update default otutype, {} to payloadtype1", otuType.get(0));
								}
							} else {
								connParamMap.put("payloadtype1", otuType.get(0));
								logger.debug("OtuType as only one value so update {} to payloadtype1 parameter", otuType.get(0));
							}
						}
					}
				}
			
		} else if("modifyOtuStructure".equalsIgnoreCase(provisionable.getOperation())
				&& StringUtils.isNotBlank(provisionable.getPayloadtype1())){
			logger.debug("modifyOtuStructure payloadtype1{}",provisionable.getPayloadtype1());
			connParamMap.put("payloadtype1", provisionable.getPayloadtype1());
		}
		
		// This runs for every modify operation. A blank pack category is stored as "category-1",
		// so the key is always present afterwards.
		String inservice_conn_packcategory = provisionable.getPackCategory();
		logger.debug("modifyOtuStructure inservice_conn_packcategory={}",inservice_conn_packcategory);
		if (StringUtils.isNotBlank(inservice_conn_packcategory)) {
			connParamMap.put("inserviceconnpackcategory", inservice_conn_packcategory);
		} else {
			connParamMap.put("inserviceconnpackcategory", "category-1");
		}
	}

	

	private void mapConnectionParametersFromConnAdminData(ConnectionAdminData_T connAdminData,
			Map<String,String> paramMap) {

		logger.debug("Entering mapConnectionParametersFromConnAdminData");

		// Admin data is optional. When it is null, none of the four customer keys is added. When
		// it is not null, each key is written even if its field is null, since HashMap accepts
		// null values.
		if (connAdminData == null) {
			logger.debug("input connAdminData is null, Leaving mapConnectionParametersFromConnAdminData");
			return;
		}
		paramMap.put("customerName", connAdminData.customerName);
		paramMap.put("customerPriority", connAdminData.customerPriority);
		paramMap.put("quality", connAdminData.quality);
		paramMap.put("vpnId", connAdminData.vpnId);

		logger.debug("Leaving mapConnectionParametersFromConnAdminData");

	}


	private void addSecondaryConnParamsFromRoute(
			OtnRouteRequestResponse routeReqRes,
			Map<RateType, Map<String, String>> connParamMap) {

		// The OTUk map is created if it is missing, so the route's protection type is set from it
		// even when it holds no "enhancedprotectiontype" key, in which case null is passed.
		Map<String, String> connParams = connParamMap.computeIfAbsent(RateType.OTUk, k -> new HashMap<>());

		if (routeReqRes.getRouteRequest().isSingleFiber()) {
			connParams.put("isUniOverBi", "yes");
			// On single-fiber routes a manually unkeyed wavekey also gets a manual type.
			// containsValue checks all values, not only the named keys.
			if(connParams.containsKey("wavekeyConfiguration") && connParams.containsValue("unkeyManual") && connParams.containsKey("wavekeyType") && connParams.containsValue("Automatic")){
				connParams.replace("wavekeyType", "Automatic", "Manual");
				}
		}

		routeReqRes.getRouteRequest().setEnhProtectionType(connParams.get("enhancedprotectiontype"));
	}


	private void addAlienConnParamsFromRoute(ConnectionRate connRate,boolean isService,
			OtnRouteRequestResponse routeReqRes,
			Map<RateType, Map<String, String>> connParamMap) {

		logger.debug("Enter addAlienConnParamsFromRoute isServcie {}, connRate {} " , isService , connRate);

		// Alien OCH services are handled like OTUk in addSecondaryConnParamsFromRoute, but using
		// the OCH layer. When both run, this call sets the protection type last, so it overrides
		// the one set from OTUk.
		if(isService && connRate == ConnectionRate.OCH) {
			Map<String, String> connParams = connParamMap.computeIfAbsent(RateType.OCH, k -> new HashMap<>());
			if (routeReqRes.getRouteRequest().isSingleFiber()) {
				connParams.put("isUniOverBi", "yes");
				if(connParams.containsKey("wavekeyConfiguration") && connParams.containsValue("unkeyManual") && connParams.containsKey("wavekeyType") && connParams.containsValue("Automatic")){
					connParams.replace("wavekeyType", "Automatic", "Manual");
				}
			}

			logger.debug("retrieved enhancedprotectiontype = {}", connParams.get("enhancedprotectiontype"));
			routeReqRes.getRouteRequest().setEnhProtectionType(connParams.get("enhancedprotectiontype"));
		}

		logger.debug("Exit addAlienConnParamsFromRoute.");
	}



	/**
	 * Removes every parameter whose name starts with "sbnConnParam_" from all rate layers.
	 *
	 * @param connParamMap
	 */
	private void filterConnectionParams(Map<RateType, Map<String, String>> connParamMap) {
		connParamMap.forEach((rateType, connParams) ->
				connParams.keySet().removeIf(paramName -> paramName.startsWith("sbnConnParam_")));
	}

	/**
	 * A linkUtilProfile other than DEFAULT is shared between OTUk and ODUk, and OTUk's value wins
	 * if both have one. When neither has a non-DEFAULT value and ODUk has none, ODUk gets
	 * "DEFAULT".
	 */
	private void copyPrimaryLayerParamsToSecondaryLayers(
			Map<RateType, Map<String, String>> paramMap, OtnRouteRequestResponse routeReqRes) {

		Map<String, String> otukParams = paramMap.computeIfAbsent(RateType.OTUk, k -> new HashMap<>());
		// If no ODUk layer exists, getOrDefault returns a detached map. Values put into it reach
		// OTUk through putAll but are never stored under ODUk.
		Map<String, String> odukParams = paramMap.getOrDefault(RateType.ODUk,new HashMap<>());
		logger.debug(" before odukParams {}",odukParams);
		logger.debug(" before otukParams {}",otukParams);
		String otukLinkUtilProfile = otukParams.get("linkUtilProfile");
		String odukLinkUtilProfile = odukParams.get("linkUtilProfile");
		if(!"DEFAULT".equals(otukLinkUtilProfile) && otukLinkUtilProfile != null) {
			odukParams.put("linkUtilProfile", otukLinkUtilProfile);
		}else if(!"DEFAULT".equals(odukLinkUtilProfile) && odukLinkUtilProfile != null){
			otukParams.put("linkUtilProfile", odukLinkUtilProfile);
		}else if(odukLinkUtilProfile == null){
			odukParams.put("linkUtilProfile", "DEFAULT");
		}
		// All ODUk parameters overwrite OTUk entries with the same name.
		otukParams.putAll(odukParams);
		paramMap.computeIfAbsent(RateType.ODUj, j -> new HashMap<>()).putAll(paramMap.getOrDefault(RateType.DSR, new HashMap<>()));
		// For single-layer routes, the ODUj parameters, which now include DSR, are folded into
		// OTUk as well. A null route request skips this step.
		if(routeReqRes.getRouteRequest() != null && !routeReqRes.getRouteRequest().isMultiLayerRequest()) {
			paramMap.computeIfAbsent(RateType.OTUk, k -> new HashMap<>()).putAll(
					paramMap.getOrDefault(RateType.ODUj, new HashMap<>()));
		}
	}

	private void addSecondaryTxData(TransmissionData_T txData,
			Map<RateType, Map<String, String>> txParamMap) {
		// Each secondary entry is merged into the layer for its transmission rate. When two
		// entries map to the same rate, the later entry's values win.
		for(SecondaryTXData_T secTxData : txData.secondaryTxDataList) {
			short txRate = secTxData.txRate;
			logger.debug("txRate is {}",txRate);
			RateType secondaryRateType = RateType.fromTransmissionRate(secTxData.txRate);
			Map<String, String> secondaryTxParamMap = convertNameValueListToHashMap(secTxData.txParameters);
			txParamMap.computeIfAbsent(secondaryRateType, k -> new HashMap<>()).putAll(secondaryTxParamMap);

		}
		logger.debug("addSecondaryTxData:: txParamMap={}", txParamMap);
	}

	private void addPrimaryTxData(RateType rateType, TransmissionData_T txData,
			Map<RateType, Map<String, String>> txParamMap) {

		// Trail-trace values are set first. The merge function keeps the existing value, so a misc
		// parameter can add new keys but can never override these three.
		Map<String, String> primaryTxData = txParamMap.computeIfAbsent(rateType, p -> new HashMap<>());

		primaryTxData.put("TrailTraceMonitor", mapTtiMode(txData.pathTraceIdMode));
		primaryTxData.put("TrailTraceActualTx", txData.aToZPathTraceId);
		primaryTxData.put("TrailTraceExpectedRx", txData.zToAPathTraceId);

		Map<String, String> miscTxData = convertNameValueListToHashMap(
				txData.miscTransmissionParameters);

		miscTxData.forEach((k,v) -> primaryTxData.merge(k, v, (v1,v2) -> v1));

		logger.debug("addPrimaryTxData:: primaryTxData={}", primaryTxData);
	}

	/**
	 * An unknown or null mode gives "UNKNOWN". Note the casing difference: PTIM_ENABLE yields
	 * "ENABLED", while PTIM_SRC_AND_SINK_ENABLE yields lowercase "enabled".
	 */
	private String mapTtiMode(PathTraceIdMode_T pathTraceIdModeT) {
		String ttiMode = "UNKNOWN";
		if (pathTraceIdModeT == PathTraceIdMode_T.PTIM_ENABLE) {
			ttiMode = "ENABLED";
		}

		if (pathTraceIdModeT == PathTraceIdMode_T.PTIM_DISABLE) {
			ttiMode = "DISABLED";
		}

		if (pathTraceIdModeT == PathTraceIdMode_T.PTIM_NONE) {
			ttiMode = "UNKNOWN";
		}

		if (pathTraceIdModeT == PathTraceIdMode_T.PTIM_SRC_ENABLE) {
			ttiMode = "sourceEnabled";
		}

		if (pathTraceIdModeT == PathTraceIdMode_T.PTIM_SINK_ENABLE) {
			ttiMode = "destinationEnabled";
		}

		if (pathTraceIdModeT == PathTraceIdMode_T.PTIM_SRC_AND_SINK_ENABLE) {
			ttiMode = "enabled";
		}

		return ttiMode;
	}
}
