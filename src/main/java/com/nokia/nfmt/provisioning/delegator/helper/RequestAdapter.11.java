package com.nokia.nfmt.provisioning.delegator.helper;

import com.belvevan.oms1350.ason.dao.AsonOtnServerInterfaceDAO;
import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.disocvery.AsonDiscovery;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.util.AsonDiscoveryUtil;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.nokia.nfmt.capability.enums.RateType;
import com.nokia.nfmt.gre.enums.BaseRouteDataType;
import com.nokia.nfmt.gre.model.BaseRouteData;
import com.nokia.nfmt.gre.model.BaseRouteElement;
import com.nokia.nfmt.gre.model.EndPoint;
import com.nokia.nfmt.gre.model.EndPointPair;
import com.nokia.nfmt.gre.model.PathData;
import com.nokia.nfmt.gre.model.Regen;
import com.nokia.nfmt.gre.pathfinderagent.AsonRerouteData;
import com.nokia.nfmt.gre.pathfinderagent.PathFinderService;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.AsonSbnconnends;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import com.nokia.oms1350.otn.ason.nml.entities.Port;
import com.nokia.oms1350.otn.ason.nml.entities.ThreeR;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ProtectionPathType;
import com.nokia.oms1350.otn.entities.OtnTpParameter;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class RequestAdapter {
	private final Logger logger = LoggerFactory.getLogger(RequestAdapter.class);

	@Autowired
	@Qualifier("otnTpUtil")
	private OtnTpUtil otnTpUtil;

	@Autowired
	@Qualifier("asonOtnServerInterfaceDAO")
	AsonOtnServerInterfaceDAO asonOtnServerIntfc;

	@Autowired
	PathFinderService routeProxy;

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	@Autowired
	private AsonDiscovery asonDiscoveryImpl;

	@Autowired
	@Qualifier("otnAsonDiscoveryUtil")
	private AsonDiscoveryUtil asonDiscoveryUtil;

	/**
	 * Entries that are null or have an empty name are skipped. With duplicate names, the last
	 * value wins. A null array throws.
	 */
	private Map<String, String> convertNameValueListToHashMap(NameAndValueString_T[] nvList) {
		Map<String, String> ret = new HashMap<String, String>();
		for (NameAndValueString_T nv : nvList) {
			if ((nv != null) && (!StringUtils.isEmpty(nv.name))) {
				ret.put(nv.name, nv.value);
			}
		}
		return ret;
	}

	/**
	 * Both parameter maps are written into the same map keyed by rate type: ODUk for primary and
	 * OTUk for secondary. Calling one again replaces that rate's entry.
	 */
	private void populateDefaultConnectionParams(Map<RateType, Map<String, String>> connParamMap,
			Provisionable provisionable) {

		populateDefaultPrimaryConnectionParams(connParamMap);
		populateDefaultSecondaryConnectionParams(connParamMap, provisionable);
	}

	public void populateDefaultPrimaryConnectionParams(Map<RateType, Map<String, String>> connParamMap) {
		Map<String, String> defaultParams = new HashMap<String, String>();
		defaultParams.put("linkUtilProfile", "DEFAULT");
		connParamMap.put(RateType.ODUk, defaultParams);
	}

	public void populateDefaultSecondaryConnectionParams(Map<RateType, Map<String, String>> connParamMap,
			Provisionable provisionable) {
		Map<String, String> defaultParams = new HashMap<String, String>();
		defaultParams.put("wavekeyType", "Automatic");
		// Wavekey configuration is set only for non-control-plane provisioning. This call
		// dereferences provisionable before the null check below, so a null provisionable throws
		// here.
		if (!provisionable.isControlledPlane()) {
			defaultParams.put("wavekeyConfiguration", "keyed");
		}
		defaultParams.put("allowUncommissionedLink", "yes");

		// A link utilisation profile is added to the OTUk parameters only when the assurance
		// parameters carry one. Because the outer condition already excludes null, the else branch
		// below never runs.
		if ((provisionable != null) && (provisionable.getAssuranceParameters() != null)
				&& (provisionable.getAssuranceParameters().get("linkUtilProfile") != null)) {

			Object linkutil = provisionable.getAssuranceParameters().get("linkUtilProfile");
			logger.debug("linkUtilProfile {} ", linkutil);
			String linkUtilProfile;

			if (linkutil != null) {
				linkUtilProfile = String.valueOf(linkutil);
				defaultParams.put("linkUtilProfile", linkUtilProfile);
			} else {
				defaultParams.put("linkUtilProfile", "DEFAULT");
			}
		}

		connParamMap.put(RateType.OTUk, defaultParams);
		logger.debug("populateDefaultSecondaryConnectionParams:: connParamMap={}", connParamMap);
	}

	/**
	 * The requested service rate is stored as the signal type under ODUj. Any earlier ODUj entry
	 * is replaced.
	 */
	private void populateDefaultTransmissionParams(Map<RateType, Map<String, String>> txParamMap, String serviceRate) {
		Map<String, String> defaultParams = new HashMap<String, String>();
		defaultParams.put("signalType", serviceRate);
		txParamMap.put(RateType.ODUj, defaultParams);
		logger.debug("populateDefaultTransmissionParams:: serviceRate={}, defaultParams={}", serviceRate,
				defaultParams);
	}

	public Map<String, String> mapBFPdetailsasConnParams(ConnectionRate _connRate, Provisionable provisionable,
			boolean isService) {
		logger.debug("entered mapBFPdetailsasConnParams");
		Map<String, String> bfpDetails = new HashMap<String, String>();
		// Profile details are mapped only for LR_OTSIG_TUNNEL rates that have a line mode profile;
		// every other case returns an empty map.
		if (_connRate == ConnectionRate.LR_OTSIG_TUNNEL && (provisionable.getLineModeProfile() != null)) {
			logger.debug("LineModeProfile object found mappingBFPdetailsasConnParams");
			bfpDetails.put("iProfileId", String.valueOf(provisionable.getLineModeProfile().getiProfileid()));
			bfpDetails.put("ProfileId", String.valueOf(provisionable.getLineModeProfile().getId()));
			bfpDetails.put("BaseProfileId", String.valueOf(provisionable.getLineModeProfile().getBaseProfileid()));
			bfpDetails.put("BaudRate", provisionable.getLineModeProfile().getBaudrate());
			bfpDetails.put("ProfileType", provisionable.getLineModeProfile().getProfileType());
			logger.debug("BFPConnParamMap details are {}", bfpDetails.size());

		}

		return bfpDetails;
	}

	/**
	 * Builds path data for a trail that is rerouted without PCE. It takes the trail's cross-route
	 * entries, splits them into main and spare elements, adds 3R regenerators and endpoints, then
	 * transforms the result into path data. Paths are transformed as not order sensitive.
	 */
	public List<PathData> prepareRouteResponseForNonPCERerouting(final Integer trailId) {

		logger.trace("Enter prepareRouteResponseForNonPCERerouting with trailId - {}", trailId);

		AsonTrail asonTrail = otnAsonGenericService.get(AsonTrail.class, trailId);

		List<ThreeR> threeR = otnAsonGenericService.get(ThreeR.class, Filter.eq("belongTrailId", trailId));

		List<AsonRerouteData> threeRDetails = new ArrayList<AsonRerouteData>();

		// The 3R details are queried only when the trail has ThreeR rows; otherwise the list stays
		// empty and the setThreeR helpers add nothing.
		if (threeR != null && !threeR.isEmpty()) {
			threeRDetails = asonOtnServerIntfc.getThreeRDetails(trailId);
		}

		List<AsonRerouteData> asonOtneXprteList = asonOtnServerIntfc.getAsonOtneXprteDetails(trailId);

		// this route data is used for transformation directly
		BaseRouteData baseRouteDataService = new BaseRouteData();
		BaseRouteData baseRouteDataProtected = new BaseRouteData();

		List<BaseRouteElement> routeElementsMain = new ArrayList<BaseRouteElement>();
		List<BaseRouteElement> routeElementsSpare = new ArrayList<BaseRouteElement>();

		Set<Integer> threeRSet = new HashSet<Integer>();
		Set<Integer> threeRSpareSet = new HashSet<Integer>();

		EndPoint aEndPoint = new EndPoint();
		EndPoint zEndPoint = new EndPoint();
		EndPointPair primaryEndPointPair = new EndPointPair();
		Boolean orderSensitiveFlag = false;

		for (AsonRerouteData asonOtneXprte : asonOtneXprteList) {
			// Create 2 route elements one for main path another for spare
			// path
			// populate data to respective route elements. Also form 2 base
			// route data containing its route elements of
			// service
			// and protection path

			Set<Double> freqList = new HashSet<Double>();

			BaseRouteElement baseRouteElementMain = new BaseRouteElement();
			BaseRouteElement baseRouteElementSpare = new BaseRouteElement();
			// Each element carries only the single frequency used by this entry. A null or
			// non-numeric frequency throws here and aborts the whole method.
			freqList.add(Double.parseDouble(asonOtneXprte.getUsedFrequency()));
			Long otnMapperId = asonOtneXprte.getServerId();

			// Route resource type 0 goes to the main path and 3 goes to the spare path. Any other
			// value, including null, falls back to the main path so that the element is not lost.
			if (null != asonOtneXprte.getRouteResType() && asonOtneXprte.getRouteResType().intValue() == 0) {
				logger.debug("Adding data to routeElementsMain for otnMapperId - {} ", otnMapperId);
				asonDiscoveryImpl.setBaseRouteElement(baseRouteElementMain, otnMapperId.intValue(), freqList, "OMS");
				routeElementsMain.add(baseRouteElementMain);
				setThreeRMainDetails(threeRDetails, routeElementsMain, threeRSet, asonOtneXprte);
			}

			else if (null != asonOtneXprte.getRouteResType() && asonOtneXprte.getRouteResType().intValue() == 3) {
				logger.debug("Adding data to routeElementsSpare for otnMapperId - {} ", otnMapperId);
				asonDiscoveryImpl.setBaseRouteElement(baseRouteElementSpare, otnMapperId.intValue(), freqList, "OMS");
				routeElementsSpare.add(baseRouteElementSpare);
				setThreeRSpareDetails(threeRDetails, routeElementsSpare, threeRSpareSet, asonOtneXprte);
			} else {
				logger.debug("Route role is not valid, so adding data to routeElementsMain for otnMapperId - {} ",
						otnMapperId);
				asonDiscoveryImpl.setBaseRouteElement(baseRouteElementMain, otnMapperId.intValue(), freqList, "OMS");
				routeElementsMain.add(baseRouteElementMain);
				setThreeRMainDetails(threeRDetails, routeElementsMain, threeRSet, asonOtneXprte);
			}

		}

		logger.debug("routeElementsMain : {}", routeElementsMain);
		logger.debug("routeElementsSpare : {}", routeElementsSpare);

		Set<Regen> regens = new HashSet<Regen>();

		for (Integer threerid : threeRSet) {

			Regen regen = setRegenData(threerid);

			regens.add(regen);
		}

		Set<Regen> regensForSpare = new HashSet<Regen>();

		for (Integer threerid : threeRSpareSet) {

			Regen regen = setRegenData(threerid);

			regensForSpare.add(regen);
		}

		// Only the first SBNC connection end is used for the trail's A and Z ports; a trail with
		// no connection ends throws IndexOutOfBoundsException here.
		AsonSbnconnends asonSbnConnEnds = (AsonSbnconnends) asonTrail.getSbnconnends().get(0);
		// Creating EndPointPair object
		Port aPort = asonSbnConnEnds.getaPort();
		Port zPort = asonSbnConnEnds.getzPort();

		logger.debug("asonSbnConnEnds A Port : id {}, userlabel : {}", aPort.getId(), aPort.getGuiLabel());
		logger.debug("asonSbnConnEnds Z Port : id {}, userlabel : {}", zPort.getId(), zPort.getGuiLabel());

		asonDiscoveryImpl.mapEndPointForCpService(aPort, zPort, aEndPoint, zEndPoint, asonTrail.getWdmTrailLayer());

		primaryEndPointPair.setSrcEndPoint(aEndPoint);
		primaryEndPointPair.setSinkEndPoint(zEndPoint);

		// The A port is added first and the Z port last, with the third flag marking the Z end, so
		// that the endpoint elements frame the path. A failure here is logged and the route is
		// still built from the elements gathered so far.
		try {
			asonDiscoveryUtil.addBaseRouteForEndpointsInternalOS(aPort, routeElementsMain, false, false, false, false);
			asonDiscoveryUtil.addBaseRouteForEndpointsInternalOS(zPort, routeElementsMain, true, false, false, false);
			// Spare endpoint elements are added only for 1+1 end-to-end protection. That matches
			// the check further down that decides whether a protection route is sent at all.
			if (asonTrail.getProtType() == ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt) {
				asonDiscoveryUtil.addBaseRouteForEndpointsInternalOS(aPort, routeElementsSpare, false, true, false,
						false);
				asonDiscoveryUtil.addBaseRouteForEndpointsInternalOS(zPort, routeElementsSpare, true, true, false,
						false);
			}
		} catch (Exception e) {
			logger.error("Exception while populating routeData, Internal OS is not present in DB", e);
		}

		baseRouteDataService.setRouteElements(routeElementsMain);
		baseRouteDataService.setRegens(regens);
		baseRouteDataService.setPrimaryEndPointPair(primaryEndPointPair);
		baseRouteDataService.setBaseRouteDataType(BaseRouteDataType.WORKING);

		mapToJson(baseRouteDataService);
		logger.trace("baseRouteDataService - BaseRouteElement returned after mapToJson for Main Route");

		List<PathData> pathDatas = null;

		// Protected trails send the working and protection routes together, in that order; every
		// other protection type sends the working route only.
		if (asonTrail.getProtType() == ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt) {

			baseRouteDataProtected.setRouteElements(routeElementsSpare);
			baseRouteDataProtected.setRegens(regensForSpare);
			baseRouteDataProtected.setPrimaryEndPointPair(primaryEndPointPair);
			baseRouteDataProtected.setBaseRouteDataType(BaseRouteDataType.PROTECTION);

			mapToJson(baseRouteDataProtected);
			logger.trace("baseRouteDataProtected - BaseRouteElement returned after mapToJson for Spare Route");

			List<BaseRouteData> baseRouteDataList = new ArrayList<BaseRouteData>(
					Arrays.asList(baseRouteDataService, baseRouteDataProtected));

			pathDatas = routeProxy.transformPathData(baseRouteDataList, orderSensitiveFlag);
			logger.trace("PathData returned after transformPathData for Main & Spare Route");

		} else {

			List<BaseRouteData> baseRouteDataList = new ArrayList<BaseRouteData>(
					Arrays.asList(baseRouteDataService));

			pathDatas = routeProxy.transformPathData(baseRouteDataList, orderSensitiveFlag);
			logger.trace("PathData returned after transformPathData for Main Route");

		}

		logger.trace("Exit prepareRouteResponseForNonPCERerouting");

		return pathDatas;

	}

	private void setThreeRSpareDetails(List<AsonRerouteData> threeRDetails, List<BaseRouteElement> routeElementsSpare,
			Set<Integer> threeRSpareSet, AsonRerouteData asonOtneXprte) {

		if (threeRDetails != null && !threeRDetails.isEmpty()) {
			for (AsonRerouteData threeRdata : threeRDetails) {
				// A 3R belongs to this cross-route entry when its trail id matches. The set check
				// adds each 3R's ports once, even when several entries share the same trail.
				if (threeRdata.getThreeRTrailId().equals(asonOtneXprte.getTrailId().intValue())
						&& !threeRSpareSet.contains(threeRdata.getThreeRid())) {
					logger.debug("Adding 3R data to routeElementsSpare for ThreeRid - {}, ThreeRTrailId - {}",
							threeRdata.getThreeRid(), threeRdata.getThreeRTrailId());
					threeRSpareSet.add(threeRdata.getThreeRid());

					Port threeRaPort = otnAsonGenericService.get(Port.class, threeRdata.getaPortId());
					Port threeRzPort = otnAsonGenericService.get(Port.class, threeRdata.getzPortId());

					asonDiscoveryUtil.addBaseRouteForEndpointsInternalOS(threeRaPort, routeElementsSpare, false, true,
							false, true);
					asonDiscoveryUtil.addBaseRouteForEndpointsInternalOS(threeRzPort, routeElementsSpare, false, true,
							false, true);
				}
			}
		}
	}

	private void setThreeRMainDetails(List<AsonRerouteData> threeRDetails, List<BaseRouteElement> routeElementsMain,
			Set<Integer> threeRSet, AsonRerouteData asonOtneXprte) {

		if (threeRDetails != null && !threeRDetails.isEmpty()) {
			for (AsonRerouteData threeRdata : threeRDetails) {
				// A 3R belongs to this cross-route entry when its trail id matches. The set check
				// adds each 3R's ports once, even when several entries share the same trail.
				if (threeRdata.getThreeRTrailId().equals(asonOtneXprte.getTrailId().intValue())
						&& !threeRSet.contains(threeRdata.getThreeRid())) {
					logger.debug("Adding 3R data to routeElementsMain for ThreeRid - {}, ThreeRTrailId - {}",
							threeRdata.getThreeRid(), threeRdata.getThreeRTrailId());
					threeRSet.add(threeRdata.getThreeRid());

					Port threeRaPort = otnAsonGenericService.get(Port.class, threeRdata.getaPortId());
					Port threeRzPort = otnAsonGenericService.get(Port.class, threeRdata.getzPortId());

					asonDiscoveryUtil.addBaseRouteForEndpointsInternalOS(threeRaPort, routeElementsMain, false, false,
							false, true);
					asonDiscoveryUtil.addBaseRouteForEndpointsInternalOS(threeRzPort, routeElementsMain, false, false,
							false, true);
				}
			}
		}
	}

	/**
	 * The filter-to-OMS map is keyed by the OTN port id of each 3R filter port, and its value is
	 * the mapper id. Filter ports that cannot be found are skipped, and a repeated port id keeps
	 * the last mapper id.
	 */
	private Regen setRegenData(Integer threerid) {
		Regen regen = asonDiscoveryImpl.populateRegen(threerid, false);

		List<AsonRerouteData> filterToOmsList = asonOtnServerIntfc.getFilterToOmsTrailMapDetails(threerid);
		Map<Long, Long> filterToOmsTrailMap = new HashMap<Long, Long>();

		for (AsonRerouteData filterToOms : filterToOmsList) {
			Port filterPort = otnAsonGenericService.get(Port.class, filterToOms.getThreeRFilterPortId());
			if (filterPort != null) {
				logger.debug("filterPort - {}", filterPort);

				BigDecimal otnANeId = asonDiscoveryUtil.getOtnNeIdFromNprNeId(filterPort.getNeId());
				Long tp = asonDiscoveryUtil.getOtnPortIdFromAsonPrt(filterPort, String.valueOf(otnANeId), false);
				logger.debug("tp: {}", tp);

				filterToOmsTrailMap.put(tp, filterToOms.getThreeROtnMapperId().longValue());
			}
		}

		regen.setFilterToOmsTrailMap(filterToOmsTrailMap);

		return regen;
	}

	/**
	 * Marks the EndPoint as using a fixed grid frequency when its pluggable
	 * module is a ZR type, since ZR pluggables only support the fixed grid
	 * concept.
	 * 
	 * @param ep
	 *            the end point to update
	 */
	private void setFixedGridFrequencyOnEndPointForZR(EndPoint ep) {

		// A missing end point or physical port id leaves the end point unchanged.
		if (ep == null)
			return;

		if (ep.getAssociatedPhysicalPortId() == null)
			return;

		Long ptpId = ep.getAssociatedPhysicalPortId();

		ArrayList<Long> ptpIdList = new ArrayList<Long>();
		ptpIdList.add(ptpId);

		// get the pluggableModuleType for this ptpIdList
		List<OtnTpParameter> tpParamList = otnTpUtil.getTPParamsByTpIdList(ptpIdList, 1055);

		// Any matching parameter sets the flag. No entry ever clears it, so a flag that is already
		// true stays true.
		for (OtnTpParameter aParam : tpParamList) {

			String pluggableModuleType = aParam.getNetworkparametervalue();
			logger.debug("Got pluggableModuleType={}, for ptpIdList={}", pluggableModuleType, ptpIdList);
			if (!StringUtils.isEmpty(pluggableModuleType)
					&& ("Q28-DCO-100G-ZR".equalsIgnoreCase(pluggableModuleType))) {
				ep.setFixedGridFrequency(true);
				logger.debug("set FixedGridFrequency to -TRUE- for EndPoint with ptpId={}", ptpId);
			}
		}

	}
}
