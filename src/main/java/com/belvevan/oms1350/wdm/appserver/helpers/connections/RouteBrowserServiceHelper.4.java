package com.belvevan.oms1350.wdm.appserver.helpers.connections;
import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AsonServerInfo;
import com.belvevan.oms1350.wdm.common.model.AsonTrailInfo;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionRole;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionDirection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Builds route-browser responses for OMS connections from route rows, ASON tunnel data,
 * protection-group data and network-connection details.
 */
public class RouteBrowserServiceHelper {
	RouteBrowserDao routeBrowserDao;
	ConnectionBrowserHelper connBrowserHelper;
	@Autowired
	@Qualifier("otnRouteBrowserUtilities")
	RouteBrowserUtilities otnRouteBrowserUtilities;
	
	@Autowired
	@Qualifier("otnApp")
	private Properties otnAppProperties;
	

	// Builds one route response per connection id found in the route of the requested OMS connections.
	public Map<Long, RouteBrowserResponse> getRoutesOfOMSConnection(RouteBrowserRequest req) {
		// Logger fallback order is the thread tracer, then the request's own log, then a class
		// logger, so lg is never null below.
		Logger lg = LogHolder.getTracer();
		if (lg == null) lg = req.getLog();
		if (lg == null) lg = LoggerFactory.getLogger(this.getClass());

		RouteBrowserResponse resp = new RouteBrowserResponse();
		Map<Long, RouteBrowserResponse> rspMap = new HashMap<Long, RouteBrowserResponse>();
		List<Long> inputConnectionIds = req.getConnectionIds();
		boolean isMAPRouteReq = req.getMAPRouteRequest();
		// A null or empty id list yields a single entry under the null key with completion status
		// 12; callers must accept a null key in the returned map.
		if ((inputConnectionIds == null) || (inputConnectionIds.size() == 0)) {
			resp.addRequestHeader(req).addCompletionStatus(12);
			rspMap.put(null, resp);
			return rspMap;
		}
		resp.setStartingConnectionIds(inputConnectionIds);
		List<RouteDataDO> data = new ArrayList<RouteDataDO>();
		List<Long> allConnectionIds = new ArrayList<Long>();
		List<Long> OSPServerTrailIds = new ArrayList<Long>();
		Long serverTrailId = -1l;
		Long physicalConnId = 0l;
		RouteBrowserDao routeBrowserDaoLocal = (RouteBrowserDao) OTNSpringWrapper.getBean("otnRouteBrowserDao", RouteBrowserDao.class);
		data = routeBrowserDaoLocal.getRoutesOfConnectionAndServers(new HashSet<Long>(inputConnectionIds));
		// for OcH oms tunnel sort-out the routes and remove duplicate asoncc
		if (isOTSIGTunnelServer(data)) {
			data = otnRouteBrowserUtilities.postProcessRoute(data, false);
			removeDuplicateASONTccForControlPlane(data);
		}
		lg.debug("Inside getRoutesOfConnectionsAndServers for connectionids: {}", inputConnectionIds);

		boolean isRouteOfPhysicalConnection = false;
		Long connId = -1l;
		List<Long> additionalOmsConnectionIds = new ArrayList<Long>();
		// allConnectionIds is always empty here, so this fallback runs only when the combined
		// query returned no rows, and it looks up only the first input id.
		if ((data.size() == 0) && (allConnectionIds.size() == 0)) {
			connId = inputConnectionIds.get(0);
			data = routeBrowserDao.getRoutesOfOneConnection(connId);
			// A physical-rate first row marks the whole response as a physical-connection route;
			// connId then names the connection whose ports are filled in below.
			if ((data.size() >= 1) && isPhysicalConnectionRate(data.get(0).connectionRate)) {
				isRouteOfPhysicalConnection = true;
			} else if (!isMAPRouteReq) {
				// collect the OMS servers of the OMSP NCs and their routes
				additionalOmsConnectionIds = connBrowserHelper.getOmspParentNcIds(inputConnectionIds);
				lg.debug("obtained OMS servers:{} for OMSP nc:{}", additionalOmsConnectionIds, inputConnectionIds);
				Iterator<Long> iter = additionalOmsConnectionIds.iterator();
				while (iter.hasNext()) {
					List<RouteDataDO> rtData = routeBrowserDao.getRoutesOfOneConnection(iter.next());
					data.addAll(rtData);
				}
				allConnectionIds.addAll(additionalOmsConnectionIds);
			}
		}
		Set<Long> omsConnections = new HashSet<Long>();
		Set<Long> uniqueConnIdsInRoute = new HashSet<Long>();
		Set<Long> omspTrailIds = new HashSet<Long>();

		boolean isOmspTrail = false;
		boolean isOmspNestedConfig = false;
		for (RouteDataDO route : data) {
			uniqueConnIdsInRoute.add(route.connectionId);
			uniqueConnIdsInRoute.add(route.serverId);
			//for lksnc configuration - asoncc of hairpin nc will be treated as fake links
			if (route.asontccid != null && route.asontccid > 0l && route.srcNeid.equals(route.sinkNeid) && isHairpinconfigCP(route)) {
				route.asontccid = 0L;
				route.isFakeLinkForCR = true;
				route.isHairpinConfig = true;
			}
			// Route-component rows of type 17 take the component server as their server and flag
			// the nested OMSP case, which later rewrites segment ids of all other rows.
			if (route.rcType == 17 ) {
				route.serverId = route.rcServerId; //overwriting the serverId with the route component server
				//route data from multiple servers to be handled for component display - necessary for handling nested case
				route.routeProtectionType = 1;
				isOmspNestedConfig = true;
			}
			// OMSP trail ids are added only when the E2E_add_omsppg_to_service_infra property
			// parses as true; a missing property parses as false.
			if (route.omsptrailid != null && route.omsptrailid.intValue() >0) {
				//adding omsp pg to service/infra route uniqueIds when configured
				boolean addOmspPgToService = Boolean.parseBoolean(otnAppProperties.getProperty("E2E_add_omsppg_to_service_infra"));
				if (addOmspPgToService) {
					uniqueConnIdsInRoute.add(route.omsptrailid.longValue());
					omspTrailIds.add(route.omsptrailid.longValue());
					isOmspTrail=true;
				}
			}
			if (isOmsConnectionRate(route.connectionRate)) {
				omsConnections.add(route.connectionId);
			}
		}
		//Add any NC through which it gets resolved ( e.g.: OMSP->OMS)
		omsConnections.addAll(additionalOmsConnectionIds);
		uniqueConnIdsInRoute.addAll(additionalOmsConnectionIds);
		// get the server Ids of the previous OMS NCs.
		Set<Long> retrievedServerIds = new HashSet<Long>();
		// This flag is always false, so retrievedServerIds stays empty and adds nothing to the
		// combined id set.
		boolean concernedThatNotAllServersAreListedInRouteDatas = false;
		if (concernedThatNotAllServersAreListedInRouteDatas) {
			ConnectionBrowserHelper connHelper = getConnBrowserHelper();
			Map<Long, Set<Long>> servers = connHelper.getServerConnIdsOfInEffectConnections(uniqueConnIdsInRoute);
			for (Long omsId : omsConnections) {
				Set<Long> myServerIds = servers.get(omsId);
				if (myServerIds != null) {
					retrievedServerIds.addAll(myServerIds);
				}
			}
		}
		// combine allConnectionIds, the route ids, the input ids and the retrieved server ids
		HashSet<Long> temp_allConnectionIdsSet = new HashSet<Long>();
		temp_allConnectionIdsSet.addAll(allConnectionIds);
		temp_allConnectionIdsSet.addAll(uniqueConnIdsInRoute);
		temp_allConnectionIdsSet.addAll(inputConnectionIds);
		temp_allConnectionIdsSet.addAll(retrievedServerIds);
		allConnectionIds.clear();
		allConnectionIds.addAll(temp_allConnectionIdsSet);

		Map<Long, String> frequencies = getCpBrowser().getFrequenciesOfConnections(allConnectionIds);
		ConnectionBrowserRequest connBrowserRequests = getConnectionBrowserRequest(req);
		// A list such as [5, 7] becomes "5, 7" for the ncidlist filter, so the connection query
		// covers every collected id in one call.
		String formatedConnectionIds = allConnectionIds.toString().replace("[", "").replace("]", "");
		connBrowserRequests.getNamedFilter().addFilter("ncidlist",
				formatedConnectionIds);
		NetworkConnectionBrowserResponse hldr = getOtnConnBrowser().getNCs(connBrowserRequests);

		for (Long allConnId : allConnectionIds) {

			// Runs on every pass of the outer loop, but it mutates the shared data list and can
			// remove and append rows, so each later pass sees the already-rewritten rows.
			if (isRouteOfPhysicalConnection) {
				// Relies on the connection lookup returning connId; a missing entry would throw
				// here.
				NetworkConnection physicalConn = (NetworkConnection) hldr.getConnectionMap().get(connId);
				// add the port details to the route data
				RouteDataDO rdata = data.get(0);
				rdata.connectionShape = physicalConn.getShape();
				rdata.routeProtectionType = 1;
				rdata.protectionRole = Wdm_ProtectionRole.PR_NA.value();

				TPData a1Port = populatePortWithNeInfo(physicalConn.getA1TPData(), hldr.getNetworkElements());
				TPData z1Port = populatePortWithNeInfo(physicalConn.getZ1TPData(), hldr.getNetworkElements());
				TPData a2Port = populatePortWithNeInfo(physicalConn.getA2TPData(), hldr.getNetworkElements());
				TPData z2Port = populatePortWithNeInfo(physicalConn.getZ2TPData(), hldr.getNetworkElements());

				ArrayList<TPData> tpDatas = new ArrayList<TPData>();
				tpDatas.add(a1Port);
				tpDatas.add(z1Port);
				tpDatas.add(a2Port);
				tpDatas.add(z2Port);
				HashSet<Long> tpidSet = new HashSet<Long>();
				// Ports with no card name are gathered so card names can be fetched in one DAO
				// call instead of one call per port.
				for(TPData tp:tpDatas){
					if(tp.getCardName()==null){
						tpidSet.add(tp.getTpId());
					}
				}

				if(!tpidSet.isEmpty()){
					Map<Long, String> cardNameTpIdMap =routeBrowserDao.getCardNameTpIdMapList(tpidSet);
					for(TPData tpdata:tpDatas){
						// Empty card names are refilled as well as null ones, but only null names
						// put a tp id into the lookup set, so an empty name whose tp id was not
						// collected is set to null.
						if(tpdata.getCardName()==null || "".equalsIgnoreCase(tpdata.getCardName()) ){
							String crdName = cardNameTpIdMap.get(tpdata.getTpId());
							tpdata.setCardName(crdName);
						}
					}
				}

				populateRdataSrcPort(rdata, a1Port);
				populateRdataSinkPort(rdata, z1Port);

				if (rdata.nccDirection == 1) {
					// Unidirectional case
					rdata.routeComponentDirection = rdata.nccDirection;
				}
				// A second port on either end turns the route into two unidirectional legs; the
				// second leg reuses the second route row if present, otherwise a clone of the
				// first.
				if (isValidTpData(a2Port) || isValidTpData(z2Port)) {

					rdata.nccDirection = ConnectionDirection.CdUni.ordinal();
					rdata.routeComponentDirection = rdata.nccDirection;

					RouteDataDO rdata2 = (RouteDataDO) ObjectUtils.clone(rdata);
					if (data.size() >= 2) {
						// The reused second row is removed before being re-added at the end, which
						// leaves exactly one copy of it in data.
						rdata2 = data.remove(1);

						rdata2.connectionShape = rdata.connectionShape;
						rdata2.routeProtectionType = rdata.routeProtectionType;
						rdata2.protectionRole = rdata.protectionRole;
						rdata2.nccDirection = rdata.nccDirection;
						rdata2.routeComponentDirection = rdata.routeComponentDirection;

					}
					rdata2.nccomponenttype = 2;

					if (isValidTpData(a2Port)) {
						// Port pairing of the second leg: A2 to Z2 only for an OS-rate three-ended
						// layout, Z2 to A2 when both second ports exist otherwise, and Z1 to A2
						// when only A2 exists.
						if (isValidTpData(z2Port) && isPhysicalConnectionRate_OS(physicalConn.getConnRate()) && validateOPS3ended(a1Port, z1Port, a2Port, z2Port)) {
							populateRdataSrcPort(rdata2, a2Port);
							populateRdataSinkPort(rdata2, z2Port);
						} else if (isValidTpData(z2Port)) {
							populateRdataSrcPort(rdata2, z2Port);
							populateRdataSinkPort(rdata2, a2Port);
						} else {
							populateRdataSrcPort(rdata2, z1Port);
							populateRdataSinkPort(rdata2, a2Port);
						}
						data.add(rdata2);

					} else if (isValidTpData(z2Port)) {

						populateRdataSrcPort(rdata2, z2Port);
						populateRdataSinkPort(rdata2, a1Port);
						data.add(rdata2);
					}
				}
			}
			Set<Long> asonTccIdSet = new LinkedHashSet<Long>();
			List<Map<String, Object>> snccRouteList = new ArrayList<Map<String, Object>>();

			Map<Long, Long> processedSNCIds = new HashMap<Long, Long>();

			HashSet<Long> setOfOmsIds = new HashSet<Long>();
			for (int i = 0; i < data.size(); i++) {
				RouteDataDO routeData = data.get(i);
				if (routeData.asontccid != null && routeData.asontccid > 0) {
					asonTccIdSet.add(routeData.asontccid);
				} else if (routeData.sncid > 0 && isDoubleAddDropSNC(routeData) && !processedSNCIds.containsKey(routeData.sncid)) {
					processedSNCIds.put(routeData.sncid, routeData.sncid);
					snccRouteList.addAll(routeBrowserDao.getDoubleAddDropSNCRoute(routeData.sncid));
				}
				if (data.get(i).effectiveRate.equalsIgnoreCase("OMS")) {
					setOfOmsIds.add(data.get(i).connectionId);
				}
				//for nested OMSP configuration use the route id as segment id
				//of the routes that are not route components
				if (isOmspNestedConfig && (routeData.rcType != 17) ) {
					routeData.segmentid = routeData.routeid ;
				}
			}
			Set<Long> asonTrailIdSet = new LinkedHashSet<Long>();
			Set<Long> electricAsonTccIdSet = new LinkedHashSet<Long>();

			Map<Long, List<AsonServerInfo>> asonTccServerMap = routeBrowserDao
					.getAsonTccServerIdMapFromAsonTccIdList(asonTccIdSet);
			Map<Long, Long> asonTccAsonIdMap = routeBrowserDao.getAsonIdMapFromAsonTccIdList(asonTccIdSet);
			// Only tccs whose ASON trail has network type "Electric" enter electricAsonTccIdSet; a
			// trail shared by several tccs adds all of them.
			if (asonTccAsonIdMap.size() > 0) {
				asonTrailIdSet.addAll(asonTccAsonIdMap.values());
				Map<Long, AsonTrailInfo> asonTrailInfoIdMap = routeBrowserDao
						.getAsonTrailDetailsMapFromTrailIdList(asonTrailIdSet);
				for (Iterator iterator = asonTrailInfoIdMap.values().iterator(); iterator.hasNext();) {
					AsonTrailInfo asonTrailList = (AsonTrailInfo) iterator.next();
					if (isElectricSNC(asonTrailList)) {
						asonTccAsonIdMap.forEach((k, v) -> {
							if (v.equals(asonTrailList.getAsonTrailId()))
								electricAsonTccIdSet.add(k);
						});
					}
				}
			}
			// collect the OTN protection group data keyed by tp id
			MultiValueMap pseDataMap = hldr.getNcOtnPSEDataMap();
			HashSet<Long> pgTpIdSet = new HashSet<Long>();
			HashMap<Long, OtnPSEData> pgMap = new HashMap<Long, OtnPSEData>();
			Iterator<?> itr = pseDataMap.keySet().iterator();
			// The multi-value map keeps a list per key; the protection groups are flattened by tp
			// id, and a later entry with the same tp id replaces an earlier one.
			while (itr.hasNext()) {
				Object key = itr.next();
				ArrayList<OtnPSEData> pseDataList = (ArrayList<OtnPSEData>) pseDataMap.get(key);
				for (OtnPSEData pseData : pseDataList) {
					Long tpId = (Long) pseData.getId();
					pgMap.put(tpId, pseData);
					pgTpIdSet.add(tpId);
				}
			}
			resp.setPgDataMap(pgMap);
			
			if (isOmspTrail) {
				
				boolean isServiceOrInfraProtected = false;
				ArrayList<NetworkConnection> connsList = toArrayList(hldr.getConnectionMap());
				for (NetworkConnection c : connsList) {
					// Display protection types other than 1, 7 and 10 count as protected; one such
					// connection is enough.
					if (c.getDisplayProtectionType() != 1 && c.getDisplayProtectionType() != 7  && c.getDisplayProtectionType() != 10) {
						isServiceOrInfraProtected = true;
						break;
					}
				}

				//remove the  OTN PGs  from eLine vertex if OMSP service/infra trails are protected
				if(isServiceOrInfraProtected) {
				HashMap<Long, OtnPSEData> newPgMap = new HashMap<Long, OtnPSEData>();
				Iterator<Map.Entry<Long, OtnPSEData>> itr2 = pgMap.entrySet().iterator();
				while (itr2.hasNext() ) {
					Map.Entry<Long, OtnPSEData> pseDataInfo = itr2.next();
					boolean addPgs=true ;
						for (Long Pgs : omspTrailIds) {
							if( pseDataInfo.getValue().getOtnNcId().equals(Pgs) ){
								addPgs=false;
						}
					}
						if(addPgs)
							newPgMap.put(pseDataInfo.getKey(), pseDataInfo.getValue());
				}
				resp.setPgDataMap(newPgMap);
				}else {
					TPBrowserDao tpBrowserDaoLocal = (TPBrowserDao) OTNSpringWrapper.getBean("otnTpBrowserDao", TPBrowserDao.class);
					Map<Long, Long> ptpVsCtpMap = tpBrowserDaoLocal.getPtpsByCtpId(pgTpIdSet);
					resp.setValidOMSPTrailToShowPG(true);
					resp.setPgPtpMap(ptpVsCtpMap); 
					
				}
			}

			// populate the ASAP map
			resp.setAsapMap(hldr.getAsapMap());

			// add only the connection and NE details pertaining to allConnId
			Map<Long, NetworkConnection> connMap = new HashMap<Long, NetworkConnection>() {
				{
					put(allConnId, (NetworkConnection) hldr.getConnectionMap().get(allConnId));
				}
			};
			Map<Long, BasicNetworkElement> basicNE = new HashMap<Long, BasicNetworkElement>() {
				{
					// The network element is looked up by the connection id, not by an NE id.
					put(allConnId, (BasicNetworkElement) hldr.getNetworkElements().get(allConnId));
				}
			};
			resp.addConnectionDetails(connMap)
			.addNetworkElements(basicNE);

			resp.addConnectionFrequencies(frequencies);

			resp.setAsonTccServerMap(asonTccServerMap);
			resp.setAsonTccAsonIdMap(asonTccAsonIdMap);
			Map<Long, List<RouteDataDO>> AsonRouteDataList = new HashMap<Long, List<RouteDataDO>>();
			Collection<List<AsonServerInfo>> asonServerList = asonTccServerMap.values();

			List<RouteDataDO> asonSNCircuitRouteList = new ArrayList<RouteDataDO>();

			processRouteResp(req, resp, data, AsonRouteDataList, electricAsonTccIdSet);
			updateNCWithAsonConnectionDetail(req, hldr);

			long endTime = System.currentTimeMillis();
			checkIfContainOTU4x2Connection(resp);
			endTime = System.currentTimeMillis();

			// Status 11 marks a completed response. The same resp object is put under every id, so
			// all entries share one response that collects the details of every id.
			resp.addRequestHeader(req).addCompletionStatus(11);
			lg.debug("FOUND {} connections with route", resp.getRouteList().size());
			StringBuilder debugSb = new StringBuilder();
			debugSb.append("RouteResponse is \n");
			debugSb.append("Starting Connection(s) : ").append(resp.getStartingConnectionIds());
			debugSb.append(resp.toString());
			lg.debug("{}",debugSb);
			rspMap.put(allConnId, resp);
		}
		return rspMap;
	}

	/**
	 * Returns false when another row of the next connection with the same OTU rate ends on the
	 * previous row's end port, taking the reversed direction into account, so no extra
	 * cross-connect link is needed there.
	 */
	private boolean isASONXcLinkRequired(RouteDataDO previousRoutedata, RouteDataDO nextRoutedata, List<RouteDataDO> data) {
		boolean isASONXcLinkRequired = true;
		Long endTpId = previousRoutedata.sinkTpid;

		if (previousRoutedata.isRouteReversed) {
			endTpId = previousRoutedata.srcTpid;
		}

		String effectiveRate = previousRoutedata.effectiveRate;
		Long connectionId = previousRoutedata.connectionId;
		Long routeConnectionId = nextRoutedata.connectionId;

		for(int count=0; count<data.size(); count++) {
			Long nextRouteSrcTpid = data.get(count).sinkTpid;
			Long nextRouteSinkTpid = data.get(count).srcTpid;
			String nextRouteEffectiveRate = data.get(count).effectiveRate;
			Long nextRouteConnectionId = data.get(count).connectionId;

			// Only rows of a different connection count; rows of the previous connection itself
			// are skipped.
			if((routeConnectionId.equals(nextRouteConnectionId)) && (!connectionId.equals(nextRouteConnectionId)) && (nextRouteEffectiveRate.startsWith("OTU")) && (nextRouteEffectiveRate.equalsIgnoreCase(effectiveRate))){
				if (endTpId.equals(nextRouteSrcTpid) || endTpId.equals(nextRouteSinkTpid)) {
					isASONXcLinkRequired = false;
				}
			}
		}
		return isASONXcLinkRequired;
	}
	
	private boolean isElectricSNC(AsonTrailInfo asonTrailList) {
		boolean isElectricSNC = false;
		// Throws if the trail has no network type; the match ignores case.
		if(asonTrailList.getNetworkType().equalsIgnoreCase("Electric")) {
			isElectricSNC = true;
		}
		return isElectricSNC;
	}
	
	/**
	 * Collects the nonzero tp ids of type 0 from the four ports of every OTU4x2 connection; the
	 * lookup runs only when at least one is found.
	 */
	public void checkIfContainOTU4x2Connection(RouteBrowserResponse resp) {
		
		List<Long> tpids = new ArrayList<>();
	    for (Map.Entry<Long, NetworkConnection> entry : resp.getConnDetails().entrySet()) {
	         NetworkConnection nConnection = entry.getValue();
	         if(nConnection.getEffectiveRate().equals("OTU4x2")){
	        	 if(nConnection.getA1TPData()!= null && nConnection.getA1TPData().tpId != 0 && nConnection.getA1TPData().tpType==0)
	        	 tpids.add(nConnection.getA1TPData().tpId);
	        	 if(nConnection.getA2TPData()!= null && nConnection.getA2TPData().tpId != 0 && nConnection.getA2TPData().tpType==0)
	        	 tpids.add(nConnection.getA2TPData().tpId);
	        	 if(nConnection.getZ1TPData()!= null && nConnection.getZ1TPData().tpId != 0 && nConnection.getZ1TPData().tpType==0)
	        	 tpids.add(nConnection.getZ1TPData().tpId);
	        	 if(nConnection.getZ2TPData()!= null && nConnection.getZ2TPData().tpId != 0 && nConnection.getZ2TPData().tpType==0)
	        	 tpids.add(nConnection.getZ2TPData().tpId);
	        	   
	         }
	    }
	    if(!tpids.isEmpty())
	    populateOTU4x2CTP(tpids,resp);
	}
	
	
	

}
