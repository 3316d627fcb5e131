/*
 * Turns route-engine answers (OtnRouteRequest and OtnRouteResponse inside a RouteRequestResponse)
 * into the preview model returned to the GUI, and reads stored previews through RoutePreviewDao.
 * mapRouteResp sends protected requests to mapProtRouteResp and all others to mapUnprotRouteResp.
 * The protected branch relabels paths flagged as additional protection, then orders paths either
 * as working/protection/additional triples matched by index or as trail-disjoint
 * working/protection pairs. Both branches end in mapPathDataToPreviewRoutes, which groups
 * consecutive paths of one type; trail comparison leaves out links touching OPS payload ports.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.routePreview;

import com.belvevan.oms1350.wdm.appserver.dao.routePreview.RoutePreviewDao;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.gre.enums.PathType;
import com.nokia.nfmt.gre.model.BundledConnectionResource;
import com.nokia.nfmt.gre.model.OtnRouteRequest;
import com.nokia.nfmt.gre.model.OtnRouteResponse;
import com.nokia.nfmt.gre.model.PathData;
import com.nokia.nfmt.gre.model.TrailResource;
import com.nokia.nfmt.gre.pathfinderagent.ConnectionResource;
import com.nokia.nfmt.gre.pathfinderagent.RouteRequestResponse;
import com.nokia.nfmt.gre.pathfinderagent.Segment;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionType;
import com.nokia.umc.route.preview.model.EndPoint;
import com.nokia.umc.route.preview.model.LinkResource;
import com.nokia.umc.route.preview.model.LinkType;
import com.nokia.umc.route.preview.model.Path;
import com.nokia.umc.route.preview.model.PathsByEndPointPair;
import com.nokia.umc.route.preview.model.PreviewConnectionInfo;
import com.nokia.umc.route.preview.model.PreviewRoutes;
import com.nokia.umc.route.preview.model.PreviewRoutesForMultiServices;
import com.nokia.umc.route.preview.model.PreviewRoutesResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("routePreviewHelper")
public class RoutePreviewHelper {
	protected static Logger					logger						= LoggerFactory.getLogger(RoutePreviewHelper.class);

	/** routePreviewDao */
	@Autowired	RoutePreviewDao				routePreviewDao;

	/**  ccswrapper for checking supportOpticalProtectionSwitch card support */
	@Autowired @Qualifier("ccsWrapper") CcsWrapper ccsWrapper;

	/**
	 * Used only by isOPSAL1L0, together with ccsWrapper, to look up a port's pack name and TP.
	 */
	@Autowired @Qualifier("genericOtnTpUtil")
	private GenericOtnTpUtil genericOtnTpUtil;
	
	/**
	 * Translates GRE path types into the preview model's PathType and is read-only once the static
	 * block has run. A type with no entry maps to null; mapPathDataToPreviewRoutes treats a null
	 * group type as unset, so the next path joins that group.
	 */
	static final Map<PathType, com.nokia.umc.route.preview.model.PathType> grePathTypeMap;

	static {
		final Map<PathType, com.nokia.umc.route.preview.model.PathType> tmpGrePathTypeMap = new HashMap<>();
		tmpGrePathTypeMap.put(PathType.NA, com.nokia.umc.route.preview.model.PathType.NA);
		tmpGrePathTypeMap.put(PathType.WORKING, com.nokia.umc.route.preview.model.PathType.WORKING);
		tmpGrePathTypeMap.put(PathType.PROTECTION, com.nokia.umc.route.preview.model.PathType.PROTECTION);
		tmpGrePathTypeMap.put(PathType.ADDITIONALPROTECTION, com.nokia.umc.route.preview.model.PathType.ADDITIONALPROTECTION);
		grePathTypeMap = Collections.unmodifiableMap(tmpGrePathTypeMap);
	}

	/** getter
	 * @return the routePreviewDao */
	public RoutePreviewDao getRoutePreviewDao() {
		return routePreviewDao;}

	/** Setter
	 * @param routePreviewDao	 *            the routePreviewDao to set */
	public void setPortPreviewDao(RoutePreviewDao routePreviewDao) {
		this.routePreviewDao = routePreviewDao;}

	/**
	 * Get ConnectionRoute for Connection Preview Request
	 * 
	 * @param previewConnInfo input
	 * @return PreviewRoutes response
	 */
	public PreviewRoutes getConnectionRoute(PreviewConnectionInfo previewConnInfo) {
		PreviewRoutes connRoutes = routePreviewDao.getConnectionRoute(previewConnInfo);
		try {
			// serialization result is not used; failures are ignored
			new ObjectMapper().writeValueAsString(connRoutes);
		} catch (JsonProcessingException jpe) {
		}
		return connRoutes;}

	/**
	 * Mapper for RouteRequestResponse to PreviewRouteResponse
	 * @param routeRequestResponse routeRequestResponse
	 * return PreviewRoutesResponse previewRoutesResponse
	 */
	public PreviewRoutesResponse mapRouteResp(RouteRequestResponse routeRequestResponse, PreviewRoutesResponse prResp) {
		// The cast assumes an OTN request. Both tests must hold for the protected mapper: for
		// example, three paths requested with a protection type other than PLATINUM, or a single
		// PLATINUM path, go to the unprotected mapper.
		OtnRouteRequest rteRqst = (OtnRouteRequest) routeRequestResponse.getRouteRequest();
		//protected request
		if (rteRqst.getNumOfPathsRequested() > 1 && rteRqst.getProtType() == ProtectionType.PLATINUM) {
			return mapProtRouteResp(routeRequestResponse, prResp);
		}else { //unprotected request
			return mapUnprotRouteResp(routeRequestResponse, prResp);}
	}

	/**
	 * Mapper for Unprotected route request
	 * @param routeRequestResponse routeRequestResponse
	 * ret returns PreviewRoutesResponse 
	 */
	public PreviewRoutesResponse mapUnprotRouteResp(RouteRequestResponse routeRequestResponse, PreviewRoutesResponse prResp) {
		// Paths keep the engine's order, so consecutive paths of the same type end up in one
		// preview group.
		OtnRouteResponse rteResp = (OtnRouteResponse) routeRequestResponse.getRouteResponse();
		return (mapPathDataToPreviewRoutes(rteResp.getAllPaths(), prResp));
	}

	  /**
     * Mapper for Protected route request
     * @param routeRequestResponse routeRequestResponse
     * ret PreviewRoutesResponse
     */
	public PreviewRoutesResponse mapProtRouteResp(RouteRequestResponse routeRequestResponse, PreviewRoutesResponse prResp) {
		OtnRouteResponse rteResp = (OtnRouteResponse) routeRequestResponse.getRouteResponse();

		// Both lists are filtered before the loop below relabels paths, so a flagged PROTECTION
		// path is still in protPaths until removeIf takes it out. A path with a null type throws
		// NullPointerException in these filters.
		final List<PathData> workingPaths = rteResp.getAllPaths().stream()
				.filter(o -> o.getPathType().equals(PathType.WORKING))
				.collect(Collectors.toList());
		final List<PathData> protPaths = rteResp.getAllPaths().stream()
				.filter(o -> o.getPathType().equals(PathType.PROTECTION))
				.collect(Collectors.toList());

		//Get destination-disjoint W and P path pairs
		List<PathData> disjointPathData = new ArrayList<>();

		List<PathData> addtionalProtectionPathData = new ArrayList<>();

		// A path counts as additional protection only when its additionalData holds that key with
		// the value true. A non-Boolean value there throws ClassCastException.
		for (PathData pathData : rteResp.getAllPaths()) {
			if (pathData.getAdditionalData() != null &&
					pathData.getAdditionalData().get("additionalProtectionPath")!=null &&
					(boolean)pathData.getAdditionalData().get("additionalProtectionPath")) {
				pathData.setPathType(PathType.ADDITIONALPROTECTION);
				addtionalProtectionPathData.add(pathData);
			}
		}		
		
		if(logger.isDebugEnabled()) {
    		logger.debug("mapProtRouteResp: protPaths:{} ",protPaths.toString());
    		logger.debug("mapProtRouteResp: addtionalProtectionPathData:{} ",addtionalProtectionPathData.toString());
    	}
		
		// When any additional-protection path exists, pairing is by shared index rather than by
		// trail disjointness, and flagged paths are removed first so that getWPAPairs sees only
		// ordinary protection paths in protPaths.
		if(!addtionalProtectionPathData.isEmpty()) {
			protPaths.removeIf(pathData -> pathData.getAdditionalData() != null
					&& pathData.getAdditionalData().get("additionalProtectionPath") != null
					&& (boolean) pathData.getAdditionalData().get("additionalProtectionPath"));
			disjointPathData = getWPAPairs(workingPaths, protPaths,addtionalProtectionPathData);
		}else {
			disjointPathData = getDisjointWPpairs(workingPaths, protPaths);
		}

		//map to the Format expected by the GUI
		return mapPathDataToPreviewRoutes(disjointPathData, prResp);

}

	 /**
     * Maps a list of path data to preview routes, grouped by consecutive path type
     * @param pathDataL List of Working and Protection PathData JSONs
     * PreviewRoutesResponse previewRoutesResponse
     */
	public PreviewRoutesResponse mapPathDataToPreviewRoutes(List<PathData> pathDataL, PreviewRoutesResponse prResp) {
		PreviewRoutes routes = new PreviewRoutes();
		List<PathsByEndPointPair> PathsByEndPointPairL = new ArrayList<>();
		PathsByEndPointPair pathsByEndPointPair = new PathsByEndPointPair();
		List<Path> pathL = new ArrayList<>();
		// Paths are grouped into runs of equal mapped type. For example, types W,W,P give two
		// groups, [W: 2 paths] and [P: 1 path], while the W,P,W,P order produced by pairing gives
		// four groups of one path each.
		for (PathData pd : pathDataL) {
			// An exception while mapping one path, including a null entry from getWPAPairs, drops
			// only that path. The group type and any endpoints already set for it remain.
			try {
				// A group is closed only when its type is set and differs from the current path's
				// type, so the first path never closes one.
				if (pathsByEndPointPair.getPathType() != null &&
					pathsByEndPointPair.getPathType() != grePathTypeMap.get(pd.getPathType())) {

					pathsByEndPointPair.setAllPaths(pathL); //Update all the paths to allPaths
					PathsByEndPointPairL.add(pathsByEndPointPair); //add a new path by endpoint pairs to the PathsByEndPointPair list

					//reset the paths list
					pathsByEndPointPair = new PathsByEndPointPair();
					pathL = new ArrayList<>();
				}

				pathsByEndPointPair.setPathType(grePathTypeMap.get(pd.getPathType()));

				Path previewPath = new Path();
				// The group's source end point is taken from the first segment and its sink end
				// point from the last segment; the links of all segments are collected in one list.
				List<LinkResource> lrList = new ArrayList<LinkResource>();
				// Endpoints are overwritten by every path in the group, so a group keeps those of
				// its last path. A path without segments gets no link list and leaves the
				// endpoints as they are, but is still added.
				if (!pd.getAllSegments().isEmpty()) {
					pathsByEndPointPair.setSrcEndPoint(mapEndPoint(pd.getAllSegments().getFirst().getaEnd()));
				}
				for (Segment s : pd.getAllSegments()) {
					pathsByEndPointPair.setSinkEndPoint(mapEndPoint(s.getzEnd()));
					// Each bundle yields one LinkResource, and a bundle with no connection
					// resources adds nothing.
					for (BundledConnectionResource bcr : s.getBundledResourceList()) {
						LinkResource previewLr = new LinkResource();
						previewLr.setBundleId(bcr.getBundleId());
						for (ConnectionResource cr : bcr.getConnectionResources()) {
							previewLr.setaEnd(mapEndPoint(cr.getaEnd()));
							previewLr.setzEnd(mapEndPoint(cr.getzEnd()));
							previewLr.setLayerRate(cr.getLayerRate());
							// When the resource has no server layer rate, the LinkResource keeps
							// its default.
							if (cr.getServerLayerRate() != null) {
								previewLr.setServerLayerRate(cr.getServerLayerRate());}
							previewLr.setTrailId(cr.getTrailId());
							previewLr.setTrailName(cr.getTrailName());
							// Only trail resources get an explicit type; all others keep
							// LinkResource's default.
							if (cr instanceof TrailResource) {
								previewLr.setType(LinkType.Trail);
							}
							lrList.add(previewLr);
							// only the first connection resource of a bundle is mapped
							break;
						}
					}
					previewPath.setLinkResourceList(lrList);
				}

				pathL.add(previewPath);
			} catch (Exception e) {
			}
		}
		// The last group is always added, so an empty input still yields one group that has no
		// type and no paths.
		pathsByEndPointPair.setAllPaths(pathL);
		PathsByEndPointPairL.add(pathsByEndPointPair); // Store the previous list of paths
		routes.setConnectionId(-1L);
		routes.setPathsByEndPointPair(PathsByEndPointPairL);
		prResp.setPreviewRoutes(routes);
		return prResp;
	}

	 /**
     * Get the preview routes stored for the given request id
     * @param clientRequestId clientRequestId hashcode used as request_id in table 
     */
	public PreviewRoutesForMultiServices getRoutesForMultiServices(String clientRequestId) throws Exception {
		return routePreviewDao.getPreviewResponsePairs(clientRequestId);
	}
	
	/**
	 * Builds W, P, A triples in working-path order, matched on the Integer stored under
	 * indexOfPathData. For example, working indexes 0 and 1, protection 0 and 1, and additional
	 * only 0 give [W0, P0, A0, W1, P1, null]. Two paths with the same index in one list make toMap
	 * throw IllegalStateException, and a path without additionalData throws NullPointerException.
	 */
	private List<PathData> getWPAPairs(List<PathData> workingPaths, List<PathData> protPaths, List<PathData> additionalPaths){
		List<PathData> wpaPairs = new ArrayList<>();

		Map<Integer, PathData> pDataMap = new HashMap<>();
		Map<Integer, PathData> aDataMap = new HashMap<>();
		pDataMap.putAll(protPaths.stream()
		        .collect(Collectors.toMap(path -> (Integer) path.getAdditionalData().get("indexOfPathData"), path -> path))
		);
		aDataMap.putAll(additionalPaths.stream()
		        .collect(Collectors.toMap(path -> (Integer) path.getAdditionalData().get("indexOfPathData"), path -> path))
		);

	    for (PathData wData : workingPaths ) {
	        Integer idx = (Integer) wData.getAdditionalData().get("indexOfPathData");
	        wpaPairs.add(wData);
	        wpaPairs.add(pDataMap.get(idx));
	        wpaPairs.add(aDataMap.get(idx));
	    }
	   
	    if(logger.isDebugEnabled()) {
    		logger.debug("getWPAPairs: wpaPairs:{} ",wpaPairs.toString());
    	}
	    
	    return wpaPairs;
	}
	
	/**
	 * Pairs working and protection paths whose trail-id lists share no id and returns them
	 * flattened as W, P, W, P. There are at most five pairs (ten entries), and one working path
	 * may appear in several pairs.
	 */
	private List<PathData> getDisjointWPpairs(List<PathData> workingPaths, List<PathData> protPaths) {
		List<Long> workingPathTrails = new ArrayList<>();
		List<List<Long>> workingTrailSets = new ArrayList<>();
		List<List<Long>> protTrailSets = new ArrayList<>();
		List<Long> protPathTrails = new ArrayList<>();
		List<PathData> wpPairs = new LinkedList<>();
		int count =0;
		int i=0;
		int j=0;
		for (PathData wData : workingPaths) {
			workingPathTrails = new ArrayList<>();
			boolean currWorkingProcessed = false;
			getTrailIds(wData, workingPathTrails);
			// currWorkingProcessed becomes true when an earlier working path had the same trail
			// ids as this one, with repeats counted.
			for(List<Long> wL : workingTrailSets) {
				currWorkingProcessed = CollectionUtils.isEqualCollection(wL, workingPathTrails);
				if(currWorkingProcessed)
					break;
			}
			i++;
			workingTrailSets.add(workingPathTrails);
			if (logger.isDebugEnabled())
				logger.debug("working loop: {}, workingPathTrails:{} ", i,workingPathTrails);
			for (PathData pData : protPaths) {
				protPathTrails = new ArrayList<>();
				boolean currProtProcessed = false;
				getTrailIds(pData, protPathTrails);
				j++;
				if (logger.isDebugEnabled())
					logger.debug("prot loop: {}, protPathTrails:{} ", j,protPathTrails);
				// protTrailSets is never cleared, so a protection path whose trail ids were
				// collected in an earlier working pass counts as already seen.
				for(List<Long> pL : protTrailSets) {
					currProtProcessed = CollectionUtils.isEqualCollection(pL, protPathTrails);
					if(currProtProcessed)
						break;
				}
				protTrailSets.add(protPathTrails);
				// Once the current working path has been paired (the flag is set below) or matches
				// an earlier one, protection paths already seen are skipped. The very first pair
				// is never skipped, because wpPairs is still empty.
				if (currWorkingProcessed && currProtProcessed && !wpPairs.isEmpty()) {
					logger.debug(" W , P pair already done");
					continue;
				}

				boolean workingEqualsProt = false;
				for(List<Long> wL : workingTrailSets) {
					workingEqualsProt = CollectionUtils.isEqualCollection(wL, protPathTrails);
					if(workingEqualsProt) {
						logger.debug("working == prot ");
						continue;
					}else if(!workingEqualsProt)
						break;
						}

				if (logger.isDebugEnabled())
					logger.debug("Comparing working {} and protection path {} trails", workingPathTrails,
							protPathTrails);
				// For example, working trails [10, 11] pair with protection [12, 13] but not with
				// [11, 14].
				boolean diverse = ListUtils.intersection(workingPathTrails, protPathTrails).isEmpty();

				if (diverse) {
					if (logger.isDebugEnabled())
						logger.debug("creating W,P pair with workingData: {} and protectionData: {} ", wData, pData);
					wpPairs.add(wData);
					wpPairs.add(pData);
					currWorkingProcessed = true;
					// Reaching the cap stops the inner loop, and the check after it ends the whole
					// search.
					if (++count >= 5)
						break;
				}
			}
			if (count >= 5)
				return wpPairs;
		}

		return wpPairs;
	}

	/**
	 * Get trailIds for the given path
	 * 
	 * @param pathData
	 *            data which contains trailIds.
	 * @param trailL
	 *            list to store trail Ids.
	 */
	public void getTrailIds(PathData pathData, List<Long> trailL) {
		// Ids are appended rather than replaced, and both callers here pass a fresh list. A set
		// removes duplicates within one bundle, but an id found in two bundles appears twice,
		// which affects the isEqualCollection checks. Resources with either end on an OPS payload
		// port, or marked transitional, are left out, and each resource costs up to two isOPSAL1L0
		// lookups.
		for (Segment seg : pathData.getAllSegments()) {
			for (BundledConnectionResource bundRes : seg.getBundledResourceList()) {
				List<ConnectionResource> conRes = bundRes.getConnectionResources();
				trailL.addAll(conRes.stream()
						.filter(c -> (!isOPSAL1L0(c.getaEnd().getPortId())&& (!isOPSAL1L0(c.getzEnd().getPortId()) && !c.isTransitionalLink())))
						.map(x -> x.getTrailId()).collect(Collectors.toSet()));
			}
		}
	}

	/**
	 * Identifies if the given port is OPS payload port.
	 * 
	 * @param tpId
	 *            port id
	 * @return true if OPS payload port.
	 */
	public boolean isOPSAL1L0(Long tpId) {
		// Returns true only when the TP is found, its pack is OPSFLEX or OPSA (ignoring case) or
		// CCS reports optical-protection-switch support, and its native name contains -SIG. Any
		// exception, such as a null pack name for a found TP, is logged and yields false.
		boolean ret = false;
		try {
			String packName = genericOtnTpUtil.getPackName(tpId);
			boolean isPackSupportOPS = false;
			OtnTp otnTp = genericOtnTpUtil.getOtnTpByTpId(tpId);
			if (otnTp != null) {
				isPackSupportOPS = ccsWrapper.supportOpticalProtectionSwitch(otnTp);
				ret = (((packName.equalsIgnoreCase("OPSFLEX")) || (packName.equalsIgnoreCase("OPSA")) || (isPackSupportOPS)) && (otnTp.getTpnativename().contains("-SIG")));
			}
		} catch (Exception e) {
			logger.error("Exception happened: ",e);
		}
		return ret;
	}
	
	private EndPoint mapEndPoint(com.nokia.nfmt.gre.model.EndPoint greEp) {
		// Copies the eight listed fields onto a new preview EndPoint. A null GRE endpoint throws
		// NullPointerException, which the caller's per-path catch absorbs.
		EndPoint ep = new EndPoint();
		ep.setCardType(greEp.getCardType());
		ep.setOtnNodeHandle(greEp.getOtnNodeHandle());
		ep.setCtpLabel(greEp.getCtpLabel());
		ep.setNeLabel(greEp.getNeLabel());
		ep.setPhysPortLabel(greEp.getPhysPortLabel());
		ep.setPortId(greEp.getPortId());
		ep.setPtpId(greEp.getPtpId());
		ep.setPortRate(greEp.getPortRate());
		return ep;
	}
}
