package com.belvevan.oms1350.wdm.appserver.helpers.connections;
import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.AsonCurrentRouteService;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.RouteDataFormatter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AddDropPgs;
import com.belvevan.oms1350.wdm.common.model.AsonServerInfo;
import com.belvevan.oms1350.wdm.common.model.AsonTrailInfo;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TpLoopbackInfo;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionRole;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionDirection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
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
 * Helper that builds route browser responses for connections and their servers.
 */
public class RouteBrowserServiceHelper
{
	/**
	 * DAO used to retrieve the route data from the DB.
	 */
	RouteBrowserDao routeBrowserDao;

	/**
	 * Helper object with common methods.
	 */
	ConnectionBrowserHelper connBrowserHelper;

	/**
	 * The service that supports ASON calls.
	 */
	@Autowired
	@Qualifier("asonCurrentRouteService")
	AsonCurrentRouteService asonService;

	/**
	 * OTN route browser utilities used to post-process routes.
	 */
	@Autowired
	@Qualifier("otnRouteBrowserUtilities")
	RouteBrowserUtilities otnRouteBrowserUtilities;

	@Autowired
	@Qualifier("otnApp")
	private Properties otnAppProperties;

	
	/**
	 * Given the service connectionIds, this API finds the ports used by the service
	 * and the related componentTypes of the data.  
	 * @param req - RouteBrowserRequest containing the service Connection IDs.
	 * @param isCurrentRouteReq - whether the current route is requested
	 * @param isE2ERouteReq - whether the end to end route is requested
	 * @param filter - optional filter with broadcast details
	 * @return the route browser response
	 */
	public RouteBrowserResponse getRoutesOfConnectionsAndServers(RouteBrowserRequest req, Boolean isCurrentRouteReq, Boolean isE2ERouteReq,NamedFilter filter)
	{
		Logger lg = LogHolder.getTracer();
		if (lg == null)
			lg = req.getLog();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());

		RouteBrowserResponse resp = new RouteBrowserResponse();
		List<Long> inputConnectionIds = req.getConnectionIds();
		boolean isMAPRouteReq = req.getMAPRouteRequest();		
		// An empty or null id list ends the request at once with completion status 12 and no route
		// data.
		if (inputConnectionIds == null || inputConnectionIds.size() == 0)
		{
			resp.addRequestHeader(req).addCompletionStatus(12);
			return resp;
		}
		// Only the first input id is used as the ASON trail id; for an input of 1234567L this
		// gives 1234567, but ids above Integer.MAX_VALUE wrap to a different number.
		Integer otnTrailId = inputConnectionIds.get(0).intValue(); /* used as AsonTrailId if any */
		resp.setStartingConnectionIds(inputConnectionIds);
		List<RouteDataDO> data = new ArrayList<RouteDataDO>();
		List<Long> allConnectionIds = new ArrayList<Long>();
		/*Define droptpid list and droptp for broadcast connection*/
		List<Long> dropTpIds = new ArrayList<Long>();
		Long ncc_Id = -1L;
		Long dropPortId = 0L;
		boolean isBroadcastConnection = false;
		if (filter != null && isE2ERouteReq) {
			String connType = filter.getFilterValueString("connectiontype");
			if (connType != null && !connType.isEmpty() && connType.contains("broadcast")) {
				isBroadcastConnection = true;
				resp.setBroadcast(isBroadcastConnection);
				String nccId = filter.getFilterValueString("nccid");
				String PortId = filter.getFilterValueString("portid");
				if (PortId != null && !PortId.isEmpty() && !PortId.equalsIgnoreCase("undefined")){
					// Long.parseLong throws NumberFormatException for any non-numeric port id
					// other than "undefined"; it is not caught here.
					dropPortId = Long.parseLong(PortId);
					dropTpIds.add(dropPortId);
				}
				// An empty, "-1" or "undefined" nccid means the leg is looked up from the first
				// connection; nccid must not be null here or isEmpty throws.
				if((nccId.isEmpty() || nccId.equalsIgnoreCase("-1")) || nccId.equalsIgnoreCase("undefined"))
				{
				 // A known drop port is used directly to find the leg; otherwise the sink TP of
				 // the first connection becomes the drop port, and the leg is looked up only when
				 // that port is positive.
				 if(dropPortId > 0) {
					ncc_Id = getOtnConnBrowser().getNccIdBySinkTpId(inputConnectionIds.get(0),dropPortId);
				   }else {
					dropPortId = getOtnConnBrowser().getSinkTpIdByNcId(inputConnectionIds.get(0));
					if (dropPortId > 0) {
						dropTpIds.add(dropPortId);
						ncc_Id = getOtnConnBrowser().getNccIdBySinkTpId(inputConnectionIds.get(0),dropPortId);
					}	   
				   }
				}else {
					ncc_Id = Long.parseLong(nccId);
				}
                resp.setBroadcastLegNCCID(ncc_Id);
			}
        }
		// This check runs even when no broadcast connection type was given; getFilterValueString
		// must not return null for "isWLTBroadcast" or this line throws.
		if (filter != null && filter.getFilterValueString("isWLTBroadcast").equalsIgnoreCase("true")) {
			isBroadcastConnection = true;
			String nccId = filter.getFilterValueString("nccid");
			// Only a concrete nccid drives the drop port here; when the nccid is empty, "-1" or
			// "undefined", dropTpIds may stay empty and the broadcast route path is not taken.
			if (!(nccId.isEmpty() || nccId.equalsIgnoreCase("-1") || nccId.equalsIgnoreCase("undefined"))) {
				ncc_Id = Long.parseLong(nccId);
				dropPortId = getOtnConnBrowser().getSinkTpIdByNccId(ncc_Id);
				if (dropPortId != null && dropPortId > 0L) {
					dropTpIds.add(dropPortId);
				}
			}
		}
		/* E2E CurrentRoute requests returns a constructed list of elements from DB (ASON) */
		if (isE2ERouteReq)
		{
			if (isCurrentRouteReq)
			{
				data = getAsonCurrentRouteFromDB(inputConnectionIds, resp, req.isWLTRequest);
				List<Long> AsonTrailProtectedIds = asonService.getAsonTrailProtectionInfo(otnTrailId, data, getConnBrowserHelper());
				resp.setAsonProtectedIds(AsonTrailProtectedIds);
				if (null != AsonTrailProtectedIds && AsonTrailProtectedIds.size() > 0) {
					setCommonOtsLinks(resp, data);
				}
			} else
			{

	            // The broadcast route is used only when at least one drop TP was found; otherwise
	            // the normal route query runs even for a broadcast connection.
	            if (isBroadcastConnection && dropTpIds != null && dropTpIds.size() > 0) {
					data = getRoutesOfConnectionAndServers_broadcast(inputConnectionIds,dropTpIds, filter);
	            }else {
					data = routeBrowserDao.getRoutesOfConnectionAndServers(new HashSet<Long>(inputConnectionIds));
					/* Hairpin unprotected service need to include one more OMS */
					if (isHairpinUnprotectedService(data))
					{
						/* Hairpinned service using two connections */
						Long inputHairpingConnectionId = getHairpinUnprotectedConnId(data);
						List<RouteDataDO> hairpinData = routeBrowserDao.getRoutesOfOneConnection(inputHairpingConnectionId);
						// Hairpin data is appended only when it is not an 18CE300 non-hairpin
						// service, so the extra OMS leg is not added twice for such services.
						if (hairpinData.size() > 0 && !isNonHairpin18CE300Service(hairpinData))
						{
							data.addAll(hairpinData);
						}
					}
	            }

				// asonService is checked for null here, but it is used without that check in the
				// current-route branch and in the port-list logging below.
				if (asonService != null && isCPConnection(data))
				{
					if (asonService.isAsonTrailRerouted(otnTrailId, data, getConnBrowserHelper()))
					{
						resp.setIsCurrentRoute(true);
					}
					List<Long> AsonTrailProtectedIds = asonService.getAsonTrailProtectionInfo(otnTrailId, data, getConnBrowserHelper());
					resp.setAsonProtectedIds(AsonTrailProtectedIds);
				}
			}
		} else
		{
            if (isBroadcastConnection && dropTpIds != null && dropTpIds.size() > 0) {
				data = getRoutesOfConnectionAndServers_broadcast(inputConnectionIds,dropTpIds, filter);
            }else {
				// The DAO bean is fetched from the Spring context on each call rather than from
				// the routeBrowserDao field.
				RouteBrowserDao routeBrowserDaoLocal = (RouteBrowserDao) OTNSpringWrapper.getBean("otnRouteBrowserDao", RouteBrowserDao.class);
				data = routeBrowserDaoLocal.getRoutesOfConnectionAndServers(new HashSet<Long>(inputConnectionIds));
            }
		}
		if (RouteDataFormatter.logger.isInfoEnabled())
		{
			StringBuilder dbg = new StringBuilder(5000);
			dbg.append(this.getClass().getSimpleName());
			dbg.append(".getRoutesOfConnectionsAndServers(");
			dbg.append(otnTrailId);
			dbg.append(") noRouteDataDOs(");
			dbg.append(data.size());
			dbg.append(") req.isWLTRequest(");
			dbg.append(req.isWLTRequest);
			dbg.append(") ");
			if (isE2ERouteReq && isCurrentRouteReq)
			{
				dbg.append("- CurrentRoute ");
			} else
			{
				dbg.append("- Nominal Route ");
			}
			dbg.append("\n");
			RouteDataFormatter rdf = new RouteDataFormatter();
			dbg.append(rdf.toString(data));
			RouteDataFormatter.logger.info(dbg.toString());
		}

		if (RouteDataFormatter.logger.isInfoEnabled())
		{
			StringBuilder dbg = new StringBuilder(10000);
			dbg.append(this.getClass().getSimpleName());
			dbg.append(".getRoutesOfConnectionsAndServers(");
			dbg.append(otnTrailId);
			dbg.append(") --- ports per depth:");
			dbg.append(asonService.toStringPortList(data));
			RouteDataFormatter.logger.info(dbg.toString());
		}

		/* If not asonTrail - then remove the control plane odukTccs - these do not need to be seen. */
		if (isCurrentRouteReq || isOTSIGTunnelServer(data))
		{
			data = otnRouteBrowserUtilities.postProcessRoute(data, isCurrentRouteReq);
			if (!isCurrentRouteReq)
			{
				removeDuplicateASONTccForControlPlane(data);
			}
		} else
		{
			if (!isCurrentRouteReq)
			{
				removeDuplicateASONTccForControlPlaneODUk(data);
			}
		}

		lg.debug("Inside getRoutesOfConnectionsAndServers for connectionids: {}", inputConnectionIds);

		boolean isRouteOfPhysicalConnection = false;
		boolean isRouteOfPhysicalConnection_os = false;

		Long connId = -1L;

		List<Long> additionalOmsConnectionIds = new ArrayList<Long>();

		// allConnectionIds is always empty at this point, so the fallback depends only on the
		// route data being empty.
		if(data.size() == 0 && allConnectionIds.size() == 0)
		{
			connId = inputConnectionIds.get(0);

			data = routeBrowserDao.getRoutesOfOneConnection(connId);

			// For a physical-rate connection the later block builds the A/Z port rows itself;
			// otherwise, outside MAP requests, the OMSP parent OMS connections are routed in
			// instead.
			if (data.size() >= 1 && isPhysicalConnectionRate(data.get(0).connectionRate))
			{
				isRouteOfPhysicalConnection = true;
				isRouteOfPhysicalConnection_os =  isPhysicalConnectionRate_OS(data.get(0).connectionRate);
			}
			else
			{
				// OMS-PSE
				if (!isMAPRouteReq)
			    {
					additionalOmsConnectionIds = connBrowserHelper.getOmspParentNcIds(inputConnectionIds);
					lg.debug("obtained OMS servers:{} for OMSP nc:{}", additionalOmsConnectionIds,
							inputConnectionIds);

					Iterator<Long> iter = additionalOmsConnectionIds.iterator();
					while (iter.hasNext())
					{
						List<RouteDataDO> rtData = routeBrowserDao.getRoutesOfOneConnection(iter.next());
						data.addAll(rtData);
					}
					allConnectionIds.addAll(additionalOmsConnectionIds);
			    }
			}
		}
		Set<Long> omsConnections = new HashSet<Long>();
		Set<Long> uniqueConnIdsInRoute = new HashSet<Long>();
		Set<Long> omspTrailIds = new HashSet<Long>();
		/* Double add/drop cross-connection routes need special processing*/
		List<RouteDataDO> doubleAddDropXcRoutes = new ArrayList<>();
		List<Long> ptpidList = new ArrayList<Long>();
		boolean isDoubleAddDropXc = false;
		boolean isOmspTrail = false;
		boolean isOmspNestedConfig = false;
		for (RouteDataDO route : data)
		{
			// Only rate 100 routes that start or end on an NE whose model begins with "1830GX" add
			// PTP ids; the PTP id is preferred and the TP id is the fallback, and duplicates are
			// skipped.
			if (route.connectionRate > 0 && route.connectionRate == 100)
			{
				if (route.srcNeModel != null && route.srcNeModel.toUpperCase().startsWith("1830GX"))
				{
					Long srcPtpIdToAdd = (route.srcPtpid != null) ? route.srcPtpid : route.srcTpid;
					if (srcPtpIdToAdd != null && !ptpidList.contains(srcPtpIdToAdd))
					{
						ptpidList.add(srcPtpIdToAdd);
					}
				}
				if (route.sinkNeModel != null && route.sinkNeModel.toUpperCase().startsWith("1830GX"))
				{
					Long sinkPtpIdToAdd = (route.sinkPtpid != null) ? route.sinkPtpid : route.sinkTpid;
					if (sinkPtpIdToAdd != null && !ptpidList.contains(sinkPtpIdToAdd))
					{
						ptpidList.add(sinkPtpIdToAdd);
					}
				}
			}
			uniqueConnIdsInRoute.add(route.connectionId);
			uniqueConnIdsInRoute.add(route.serverId);
			// Frequencies longer than three characters are cleared to "0" only on rate 200 routes.
			if (route.frequency != null && route.frequency.length() > 3)
			{
				if (route.connectionRate == 200)
				{
					/* Suppress the frequencies of rate 200 connections */
					route.frequency = "0";
				}
			}
			if (route.sncType != null && route.sncType.intValue() == 5)
			{
				isDoubleAddDropXc = true;
				doubleAddDropXcRoutes.add(route);
			}
			// A positive ASON TCC on a route whose source and sink NE match is a hairpin; clearing
			// the TCC id keeps it out of the ASON TCC set built below.
			if (route.asontccid != null && route.asontccid > 0 && route.srcNeid.equals(route.sinkNeid) && isHairpinconfigCP(route))
			{
				/* Hairpin ASON order */
				route.asontccid = 0L;
				route.isFakeLinkForCR = true;
				route.isHairpinConfig = true;
			}
			// rcType 17 marks a nested OMSP config; its server is replaced by the rc server and,
			// once any such route is seen, the other routes later get their route id as segment
			// id.
			if (route.rcType == 17)
			{
				route.serverId = route.rcServerId;
				/* Set this identifier as link is protected for Nested Config */
				route.routeProtectionType = 1;
				isOmspNestedConfig = true;
			}
			if (route.omsptrailid != null && route.omsptrailid.intValue() > 0)
			{
				// The property is read on each matching route; OMSP trails are tracked only when
				// it parses as true, and a missing property counts as false.
				boolean addOmspPgToService = Boolean.parseBoolean(otnAppProperties.getProperty("E2E_add_omsppg_to_service_infra"));
				if (addOmspPgToService)
				{
					// add the omspTrail, this identifies a potential PG following
					uniqueConnIdsInRoute.add(route.omsptrailid.longValue());
					omspTrailIds.add(route.omsptrailid.longValue());
					isOmspTrail = true;
				}
			}
			if (isOmsConnectionRate(route.connectionRate))
			{
				/* If OMS and not removed through filtering - add to list to obtain the serverId's */
				omsConnections.add(route.connectionId);
			}
		}
		/* Add on the additional omsConnectionId */
		omsConnections.addAll(additionalOmsConnectionIds);
		uniqueConnIdsInRoute.addAll(additionalOmsConnectionIds);

		/*
		 * Add on any servers of the OMS or OCH connections.
		 */
		Set<Long> retrievedServerIds = new HashSet<Long>(); 
		// This flag is always false, so the server lookup below never runs and retrievedServerIds
		// stays empty.
		boolean concernedThatNotAllServersAreListedInRouteDatas = false;
		if (concernedThatNotAllServersAreListedInRouteDatas)
		{
			/* This call should never need to be made... so don't need to perform this overhead */
			Map<Long, Set<Long>> servers = getConnBrowserHelper().getServerConnIdsOfInEffectConnections(uniqueConnIdsInRoute);
			for (Long omsId : omsConnections)
			{
				Set<Long> myServerIds = servers.get(omsId);
				if (myServerIds != null)
				{
					retrievedServerIds.addAll(myServerIds);
				}
			}
		}

		HashSet<Long> temp_allConnectionIdsSet = new HashSet<Long>();
		temp_allConnectionIdsSet.addAll(allConnectionIds);
		temp_allConnectionIdsSet.addAll(uniqueConnIdsInRoute);
		temp_allConnectionIdsSet.addAll(inputConnectionIds);
		temp_allConnectionIdsSet.addAll(retrievedServerIds);
		allConnectionIds.clear();
		lg.trace(" allConnectionIds = {} and uniqueConnIdsInRoute = {} and inputConnectionIds = {} and retrievedServerIds = {}",new Object[] { allConnectionIds, uniqueConnIdsInRoute, inputConnectionIds, retrievedServerIds });
		for (Long e : temp_allConnectionIdsSet)
		{
			// Only positive ids are kept, which drops the -1 and 0 markers used elsewhere in this
			// method.
			if (e > 0)
			{
				allConnectionIds.add(e);
			}
		}
		Map<Long, String> frequencies = getCpBrowser().getFrequenciesOfConnections(allConnectionIds);

		/*
		 * Associating all together the NCs
		 */

		ConnectionBrowserRequest connBrowserRequests = getConnectionBrowserRequest(req);
		
		// The id list is sent as a comma-separated string; for [5, 7] this yields "5, 7".
		String formatedConnectionIds = allConnectionIds.toString().replace("[", "")
		        .replace("]", "");
			connBrowserRequests.getNamedFilter().addFilter("ncidlist",formatedConnectionIds);
		
		NetworkConnectionBrowserResponse hldr = getOtnConnBrowser().getNCsForRD(connBrowserRequests);
		ArrayList<NetworkConnection> connsList_ = toArrayList(hldr.getConnectionMap());
    	for(NetworkConnection connObj : connsList_){
    		int conn_rate = connObj.getConnRate();
            // Rate 200 connections add the PTP ids of all four of their ends for the GX CTP lookup
            // at the end of the method.
            if(conn_rate == 200){
            	checkAndAddPtpid(connObj.getA1TPData(), ptpidList);
            	checkAndAddPtpid(connObj.getA2TPData(), ptpidList);
            	checkAndAddPtpid(connObj.getZ1TPData(), ptpidList);
            	checkAndAddPtpid(connObj.getZ2TPData(), ptpidList);
            }

    	}
		
		/* If the route is of a physical connection */
		if (isRouteOfPhysicalConnection)
		{
			// The physical connection must be present in the browser response, or the shape lookup
			// below throws.
			NetworkConnection physicalConn = (NetworkConnection) hldr.getConnectionMap().get(connId);
			RouteDataDO rdata = data.get(0);
			rdata.connectionShape = physicalConn.getShape(); /* Set the shape of the connection */
			rdata.routeProtectionType = 1; /* Service */
			rdata.protectionRole = Wdm_ProtectionRole.PR_NA.value();
			/* Look up the 2 A or Z ports - we need to determine which one is 1 or 2 of each side */
			/* Example could be A1 is OPS1, Z1 is OPS2, A2 is OMS1 and Z2 is OSC */
			TPData a1Port = populatePortWithNeInfo(physicalConn.getA1TPData(), hldr.getNetworkElements());
			TPData z1Port = populatePortWithNeInfo(physicalConn.getZ1TPData(), hldr.getNetworkElements());
			TPData a2Port = populatePortWithNeInfo(physicalConn.getA2TPData(), hldr.getNetworkElements());
			TPData z2Port = populatePortWithNeInfo(physicalConn.getZ2TPData(), hldr.getNetworkElements());

			ArrayList<TPData> tpDatas = new ArrayList<TPData>();
			tpDatas.add(a1Port);
			tpDatas.add(z1Port);
			tpDatas.add(a2Port);
			tpDatas.add(z2Port);  	

			// To check if the Card name is null in the (A1/A2/Z1/Z2) TP details to retrieve it from the 1350OMS DB.
			HashSet<Long> tpidSet = new HashSet<Long>();

			for (TPData tp : tpDatas) 
			{
				if (tp.getCardName() == null) 
				{
					tpidSet.add(tp.getTpId());
				}
			}

			if (!tpidSet.isEmpty()) 
			{
				Map<Long, String> cardNameTpIdMap = routeBrowserDao.getCardNameTpIdMapList(tpidSet);

				for (TPData tpdata : tpDatas) 
				{
					// Card names that are null or empty are filled from the DB map; an id missing
					// from that map leaves the name null.
					if ((tpdata.getCardName() == null) || "".equalsIgnoreCase(tpdata.getCardName())) 
					{
						String crdName = cardNameTpIdMap.get(tpdata.getTpId());
						tpdata.setCardName(crdName);
					}
				}
			}  
			
			/*
			 * Populate the ports and direction the first data - and add another blended
			 * object for the second A Z
			 */
			populateRdataSrcPort(rdata, a1Port);
			populateRdataSinkPort(rdata, z1Port);
			// A bidirectional NCC keeps its direction for the route component; a protected
			// connection below forces unidirectional instead.
			if (rdata.nccDirection == 1)
			{
				rdata.routeComponentDirection = rdata.nccDirection;
			}
			/* If there are route details of a protected connection */
			if (isValidTpData(a2Port) || isValidTpData(z2Port))
			{
				rdata.nccDirection = ConnectionDirection.CdUni.ordinal();
				rdata.routeComponentDirection = rdata.nccDirection;
				/* Create the Protected data */
				RouteDataDO rdata2 = (RouteDataDO) ObjectUtils.clone(rdata);
				if (data.size() >= 2)
				{
					rdata2 = data.remove(1);
					rdata2.connectionShape = rdata.connectionShape; /* Set the shape of the connection */
					rdata2.routeProtectionType = rdata.routeProtectionType; /* Service */
					rdata2.protectionRole = rdata.protectionRole;
					rdata2.nccDirection = rdata.nccDirection;
					rdata2.routeComponentDirection = rdata.routeComponentDirection;
				}
				rdata2.nccomponenttype = 2;
				if (isValidTpData(a2Port))
				{
					// A2 to Z2 is kept in order only for a three-ended OPS on an OS rate, or on a
					// physical rate whose A1/Z1 hold MON/OCM packs on internal OTS links;
					// otherwise the second row runs reversed from Z to A.
					if (isValidTpData(z2Port) && validateOPS3ended(a1Port, z1Port, a2Port, z2Port) && (isPhysicalConnectionRate_OS(physicalConn.getConnRate()) || isPhysicalConnectionRate(physicalConn.getConnRate()) && isConnContainsMON_OCMPack(a1Port, z1Port) && isInternalOTSLinks(a1Port, z1Port)))
					{
						// populate OPS 3 ports
						populateRdataSrcPort(rdata2, a2Port);
						populateRdataSinkPort(rdata2, z2Port);
					} else if (isValidTpData(z2Port))
					{
						populateRdataSrcPort(rdata2, z2Port);
						populateRdataSinkPort(rdata2, a2Port);
					} else
					{
						populateRdataSrcPort(rdata2, z1Port);
						populateRdataSinkPort(rdata2, a2Port);
					}
					data.add(rdata2);
				} else if (isValidTpData(z2Port))
				{
					populateRdataSrcPort(rdata2, z2Port);
					populateRdataSinkPort(rdata2, a1Port);
					data.add(rdata2);
				}
			}
		} // If that was a single connection. Now performing postProcess of ASON

		/* Query on the asonTccIds */
		Set<Long> asonTccIdSet = new LinkedHashSet<Long>();
		List<Map<String, Object>> snccRouteList = new ArrayList<Map<String, Object>>();
		Map<Long, Long> processedSNCIds = new HashMap<Long, Long>();
		 HashSet<Long> setOfOmsIds = new HashSet<>();
		for (int i = 0; i < data.size(); i++)
		{
			RouteDataDO routeData = (RouteDataDO) data.get(i);
				// Routes with an ASON TCC go to the TCC set; other double add/drop SNCs are
				// queried once per SNC id.
				if (routeData.asontccid != null && routeData.asontccid > 0) {
					asonTccIdSet.add(routeData.asontccid);
				} else if (routeData.sncid > 0 && isDoubleAddDropSNC(routeData)) {
					if (!processedSNCIds.containsKey(routeData.sncid)) {						
						processedSNCIds.put(routeData.sncid, routeData.sncid);
						snccRouteList.addAll(routeBrowserDao.getDoubleAddDropSNCRoute(routeData.sncid));
					}
				}
           // effectiveRate must not be null for any route or this comparison throws.
           if(data.get(i).effectiveRate.equalsIgnoreCase("OMS")){
			   setOfOmsIds.add(data.get(i).connectionId);
		   }
           if (isOmspNestedConfig && routeData.rcType != 17) {
				/* Set segId for PSE-OMS Nested, It is associated with OMS */
				routeData.segmentid = routeData.routeid;
			}
		}

		Set<Long> asonTrailIdSet = new LinkedHashSet<Long>();
		Set<Long> electricAsonTccIdSet = new LinkedHashSet<Long>();
		Map<Long, List<AsonServerInfo>> asonTccServerMap = routeBrowserDao.getAsonTccServerIdMapFromAsonTccIdList(asonTccIdSet);
		Map<Long, Long> asonTccAsonIdMap = routeBrowserDao.getAsonIdMapFromAsonTccIdList(asonTccIdSet);
	if (asonTccAsonIdMap.size() > 0) 
	{
		asonTrailIdSet.addAll(asonTccAsonIdMap.values());
		Map<Long, AsonTrailInfo> asonTrailInfoIdMap = routeBrowserDao.getAsonTrailDetailsMapFromTrailIdList(asonTrailIdSet);
		for (Iterator iterator = asonTrailInfoIdMap.values().iterator(); iterator.hasNext();) 
		{
			AsonTrailInfo asonTrailList = (AsonTrailInfo) iterator.next();			
			if(isElectricSNC(asonTrailList)) 
			{
				// Every TCC that maps to an electric ASON trail is collected, since several TCCs
				// can share one trail.
				asonTccAsonIdMap.forEach((k,v)->{if (v.equals(asonTrailList.getAsonTrailId())) {electricAsonTccIdSet.add(k);}});
			}
		}
	}
		MultiValueMap pseDataMap = hldr.getNcOtnPSEDataMap();
		Set<Long> pgTpIdSet = new HashSet<Long>();   
		HashMap<Long, OtnPSEData> pgMap = new HashMap<Long, OtnPSEData>();

		Iterator<?> itr = pseDataMap.keySet().iterator();
		while (itr.hasNext())
		{
			Object key = itr.next();
			@SuppressWarnings("unchecked")
			ArrayList<OtnPSEData> pseDataList = (ArrayList<OtnPSEData>) pseDataMap.get(key);
			for (OtnPSEData pseData : pseDataList)
			{
				Long tpId = (Long) pseData.getId();
				// When two PSE entries share a TP, the one whose connection lies at the same or a
				// greater route depth wins; a connection not in the route counts as depth 0.
				if (pgMap.containsKey(tpId)) {
					// check the depth
					// if depth given to PG is greater or equal then set new PG Data.
					OtnPSEData alreadyAvailble = pgMap.get(tpId);
					int oldDepth = 0;
					int newDepth = 0;
					for (int i = 0; i < data.size(); i++) {
						RouteDataDO _routeData = (RouteDataDO) data.get(i);
						if (_routeData.connectionId.equals(pseData.getOtnNcId())) {
							newDepth = _routeData.depth;
						} else if(_routeData.connectionId.equals(alreadyAvailble.getOtnNcId())) {
							oldDepth = _routeData.depth;
						}
					}
					if (newDepth >= oldDepth ) {
						pgMap.put(tpId, pseData);
					}
				} else {
					pgMap.put(tpId, pseData);
				}
				pgTpIdSet.add(tpId);
			}
		}
		List<AddDropPgs> workingPgOrder = new ArrayList<AddDropPgs>();
		List<AddDropPgs> protectionPgOrder = new ArrayList<AddDropPgs>();
		boolean isAddDropMultiPgsSupported = false;
		
		// Split working and protection PG order only when all double add/drop checks agree; the
		// working route uses roles 1 and 2 and the protection route uses role 3.
		if (isDoubleAddDropXc && checkIfSameOtnNcid(pgMap) && checkForSameConnIds(doubleAddDropXcRoutes) && checkIfAddDropTpmatchesPgs(pgMap, doubleAddDropXcRoutes)) {
			Long protectedNcId =  getProtectedNcId(doubleAddDropXcRoutes);
			List<RouteDataDO> workingRouteData = filterRouteDataByConnectionId(data, protectedNcId,1,2);
			List<RouteDataDO> protectionRouteData = filterRouteDataByConnectionId(data, protectedNcId,3);

			Set<Long> alreadyProcessed = new HashSet<Long>();
			Set<Long> aEndPgsset = new HashSet<Long>();
			Set<Long> zEndPgsset = new HashSet<Long>();
			Set<Long> serverList = new HashSet<Long>();
			/* Need to process working Pgs */
			processRouteData(workingRouteData,aEndPgsset,zEndPgsset,serverList,alreadyProcessed,workingPgOrder,pgMap,doubleAddDropXcRoutes);
			// The sets are reset between the working and protection passes so that the A and Z PGs
			// of one do not leak into the other.
			resetSets(aEndPgsset, zEndPgsset, serverList);
			/* Need to process protection Pgs */
			alreadyProcessed.clear();
			processRouteData(protectionRouteData,aEndPgsset,zEndPgsset,serverList,alreadyProcessed,protectionPgOrder,pgMap,doubleAddDropXcRoutes);
		}
		
		pgMap = setCorrectSwitchPosition(pgMap, pseDataMap);
        resp.setPgDataMap(pgMap);
        // Multiple PG order is reported only when both the main and the spare route produced PGs.
        if (protectionPgOrder.size() >0 &&  workingPgOrder.size() >0){
        	Map<String, List<AddDropPgs>> addDropMultiPgs = new HashMap<String, List<AddDropPgs>>();
        	addDropMultiPgs.put("MainRoute", workingPgOrder);
        	addDropMultiPgs.put("SpareRoute", protectionPgOrder);
        	resp.setAddDropMultiPgs(addDropMultiPgs);
        }
         
        if (isOmspTrail) {
            boolean isServiceOrInfraProtected = false;
            ArrayList<NetworkConnection> connsList = toArrayList(hldr.getConnectionMap());
            for (NetworkConnection c : connsList) {
                // Any connection whose display protection type is not 1, 7 or 10 counts as
                // protected, and then PGs coming from OMSP trails are hidden.
                if (c.getDisplayProtectionType() != 1 && c.getDisplayProtectionType() != 7 && c.getDisplayProtectionType() != 10) {
                    isServiceOrInfraProtected = true;
                    break;
                }
            }
        	if (isServiceOrInfraProtected) {
            	//remove all pg mapping which is found due to PSE trail
    			HashMap<Long, OtnPSEData> newPgMap = new HashMap<Long, OtnPSEData>();
    			Iterator<Map.Entry<Long, OtnPSEData>> itr2 = pgMap.entrySet().iterator();
    			while (itr2.hasNext()) {
    				Map.Entry<Long, OtnPSEData> pseDataInfo = itr2.next();
    				boolean addPgs = true;
    				// A PG entry is dropped when its connection is any of the OMSP trails seen in
    				// the route.
    				for(Long Pgs:omspTrailIds) {
    					if (pseDataInfo.getValue().getOtnNcId().equals(Pgs)) {
    						addPgs = false;
    					}
    				}  
    				if (addPgs) {
    					newPgMap.put(pseDataInfo.getKey(), pseDataInfo.getValue());
    				}
    			}
    			resp.setPgDataMap(newPgMap);
        	} else {
        		TPBrowserDao tpBrowserDaoLocal = (TPBrowserDao) OTNSpringWrapper.getBean("otnTpBrowserDao", TPBrowserDao.class);
        		Map<Long, Long> ptpVsCtpMap = tpBrowserDaoLocal.getPtpsByCtpId(pgTpIdSet);
        		resp.setValidOMSPTrailToShowPG(true);
        		resp.setPgPtpMap(ptpVsCtpMap);
        	}
          }
		/* Insert in the response the retrieved data */
		resp.setAsapMap(hldr.getAsapMap());
		resp.addConnectionDetails(hldr.getConnectionMap()).addNetworkElements(hldr.getNetworkElements());
		resp.setAdditionalConnectionDataContainer(hldr.getAdditionalConnectionDataContainer());

		// Frequencies are attached only for nominal, non-E2E requests.
		if (!isE2ERouteReq)
		{
			resp.addConnectionFrequencies(frequencies);
		}

		resp.setAsonTccServerMap(asonTccServerMap);
		resp.setAsonTccAsonIdMap(asonTccAsonIdMap);
		
		Map<Long,List<RouteDataDO>> AsonRouteDataList = new HashMap<Long,List<RouteDataDO>>(); 
		LinkedList<RouteDataDO> AsonRouteData;
		Collection<List<AsonServerInfo>> asonTccIdList=asonTccServerMap.values();
		Iterator iterator;
		ArrayList<Long> asonCommonNCs = new ArrayList<>();;
		if(isE2ERouteReq){
		if(!snccRouteList.isEmpty()){
		  data =  processRouteForDoubleAddDrop(snccRouteList,data,resp);
		}
		int asonNcCount;
		Map<Long,String> asonOdukTimeslotMap = new HashMap();
        Set<Long> asonMainNCs = new HashSet<>();
         Set<Long> asonSpareNCs = new HashSet<>();
         
		for (iterator=asonTccIdList.iterator();iterator.hasNext();)
		{
			List<AsonServerInfo> asonIdList = (List<AsonServerInfo>)iterator.next();
			AsonRouteData = new LinkedList<RouteDataDO>(); 
			processRouteRespForAson(req,resp,data,asonIdList,AsonRouteData ,isCurrentRouteReq);
            
			 // A TCC's route list is keyed by the TCC id of its first server; role 0 means the
			 // main route and any other role means the spare route.
			 if(asonIdList != null && !asonIdList.isEmpty()){
				AsonRouteDataList.put(asonIdList.get(0).getAsonTccId(), AsonRouteData);
                
                for(asonNcCount = 0; asonNcCount<asonIdList.size(); asonNcCount++){
                    if(asonIdList.get(asonNcCount).getAsonServerRole().shortValue() == 0){
                          asonMainNCs.add((asonIdList.get(asonNcCount).getAsonServerNcId()));
                        
                    }else{
                        asonSpareNCs.add((asonIdList.get(asonNcCount).getAsonServerNcId()));

                    }
                    asonOdukTimeslotMap.put(asonIdList.get(asonNcCount).getAsonServerNcId(), asonIdList.get(asonNcCount).getAsonUsedTimeslots());
                }
			 }
		}
        // NCs used by both the main and the spare ASON route are reported as common.
        if(!(asonSpareNCs.isEmpty())){
            for(Long ncs :asonSpareNCs){
                for(Long mainNcs : asonMainNCs){
                    if(ncs.equals(mainNcs))
                    asonCommonNCs.add(ncs);
                }
            }
        }
        resp.setAsonOdukTimeslotMap(asonOdukTimeslotMap); 
        resp.setCommonAsonNcs(asonCommonNCs);
		}
		/*
		 * Build the route response from the route data and the ASON route data
		 */
		processRouteResp(req, resp, data, AsonRouteDataList, electricAsonTccIdSet);

		/*
		 * Update the network connections with the ASON connection details.
		 */
		updateNCWithAsonConnectionDetail(req, hldr);
		System.currentTimeMillis();
		/*
		 * Check whether the response contains OTU4x2 connections.
		 */
		checkIfContainOTU4x2Connection(resp);
		System.currentTimeMillis();
		if (isE2ERouteReq)
		{
			resp.setODUkLcInfo(getODUkLcInfoForTimeslot(data));
			/* Add the loopback information of the ports*/
		    List<TpLoopbackInfo> loopbackSetTps = routeBrowserDao.getLoopbackSupportedTpIdMapList(resp.getTpDataMap().keySet());
		    updateTpDataWithLoopbackType(resp, loopbackSetTps);
	
				for (Iterator omsConnectionId=setOfOmsIds.iterator();omsConnectionId.hasNext();) {
					Long omsValue=(Long)omsConnectionId.next();
					HashSet<String> frqValues = new HashSet<>(); 
						for (int dataCount=0;dataCount<data.size(); dataCount++) {
							// The frequencies of the routes served by each OMS are merged into one
							// comma-separated list on that OMS connection; a null serverId would
							// throw here.
							if (data.get(dataCount).serverId.equals(omsValue)) {
							frqValues.add(data.get(dataCount).frequency);
							}
						}
					if (resp.getConnDetails().get(omsValue) != null) {
						((NetworkConnection) resp.getConnDetails().get(omsValue)).setFrequencies(frqValues.toString().replace("[", "").replace("]", ""));
					}	
				}
		}
		
		// Status 11 is set after all processing; only the empty-input path returns status 12.
		resp.addRequestHeader(req).addCompletionStatus(11);
		// OS physical connections fill OCH CTPs for every TP in the response; otherwise CTPs from
		// the GX PTP list are filled only when that list is non-empty.
		if (isRouteOfPhysicalConnection_os)
		{
			Map<Long, TPData> tpdatas = resp.getTpDataMap();
			List<Long> keyList = new ArrayList<Long>(tpdatas.keySet());
			populateOCH_CTPForOS(keyList,resp);
		} else if (ptpidList.size() > 0)
		{
			Map<Long, TPData> tpdatas = resp.getTpDataMap();
			populateCTP_FromAlarmcorrelationPointForGX(ptpidList,resp);
		}

		lg.debug("FOUND {} connections with route ", resp.getRouteList().size());
		{
			StringBuilder debugSb = new StringBuilder(); 
			debugSb.append("RouteResponse is \n");
			debugSb.append("Starting Connection(s) : ").append(resp.getStartingConnectionIds());
			debugSb.append(resp.toString());
			lg.debug("{}", debugSb);
		}
		return resp;
	}
	
}
