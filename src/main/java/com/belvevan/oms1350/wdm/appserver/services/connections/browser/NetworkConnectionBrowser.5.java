package com.belvevan.oms1350.wdm.appserver.services.connections.browser;

import com.belvevan.oms1350.wdm.appserver.connections.DO.NcUnitNCTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.UnitNCTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.filters.LinkConnectionInvalidCenterChannel;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.filters.LinkConnectionRateContainerFilter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LinkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.RouteComponentData;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkConnectionBrowser implements ConnectionBrowser {
	
	 private ConnectionBrowserDAO connBrowserDao;


	private Logger loggerForPerformanceOfPayloadStructure;

    /**
     * The performance logger is created on first use and then reused.
     */
    public Logger getPerformanceLoggerForPayloadStructure() {
        if (loggerForPerformanceOfPayloadStructure == null) {
            loggerForPerformanceOfPayloadStructure = LoggerFactory
					.getLogger("Performance.PayloadStructure");
        }
        return loggerForPerformanceOfPayloadStructure;
    }
	
	public LinkConnectionBrowserResponse getLCStructure(ConnectionBrowserRequest req, boolean lcOnly) {
		// The logger falls back in order: the tracer, then the request's logger, then the class
		// logger. This way lg is never null below.
		Logger lg = LogHolder.getTracer();

		if (lg == null) {
			lg = req.getLog();
		}

		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}

		Logger perfLg = getPerformanceLoggerForPayloadStructure();

		lg.trace("getLCStructure() called with req:  {}, lcOnly: {}", req, lcOnly);
		long endTime = System.currentTimeMillis();

		// Parameter requires a long value, so the connection id is converted
		Long id = (req.getConnectionId() != null) ? req.getConnectionId().longValue() : -1L;
		NetworkConnection ncObject = connBrowserDao.getNetworkConnectionByConnId(id);
		lg.trace("ncObject:{}", ncObject);
		LinkConnectionBrowserResponse resp = new LinkConnectionBrowserResponse();

		if (id == -1) {
			resp.errcde = "CM_INVALID_INPUT";
			resp.reqCompletionStatus = 12;
			return resp;
		}
		List<Long> ncIdList = new ArrayList<>();
		List<Long> associatedNcIds = new ArrayList<>();

		if (ncObject.getConnRate() == 40 && ncObject.getNcGroupId() > 0
				&& ncObject.getNcGroupType() == 25) {
			associatedNcIds = connBrowserDao.getIdsFromNcParamByNcIdAndParamName(id,
					"associatedInterleavingNcId");

			lg.debug("get NcIds from ncParam.associatedInterleavingNcId: {}", associatedNcIds);
		}
		
		// For an OTS check whether it has client OMS as immediate children.
		if (ncObject.getConnRate() == 30) {
			//i.e. immediate children clients
			Boolean immediateServer = true;
			associatedNcIds = connBrowserDao.getClientConnIds(id, immediateServer);
			lg.debug("get immediate OMS Ids from connserverrelation by the given ots : {}", associatedNcIds);
		}

		// Payload structure
		if (!lcOnly) {
			long startTime = System.currentTimeMillis();
			if (associatedNcIds != null && !associatedNcIds.isEmpty()) {
				// The own id joins the associated ids so a single query covers the server and all
				// its associated connections.
				associatedNcIds.add(id);
				ncIdList.addAll(connBrowserDao.getAllUsedNcIdListFromLccUsingServerIds(associatedNcIds));
				ncIdList.addAll(associatedNcIds);
			} else {
				ncIdList.addAll(connBrowserDao.getAllUsedNcIdListFromLccUsingServerId(id));
				ncIdList.add(id);
			}

			perfLg.debug("Called getAllUsedNcIdListFromLccUsingServerId({}), duration = {}ms", id,
					(System.currentTimeMillis() - startTime));

			startTime = System.currentTimeMillis();
			List<Long> ncIdlistFromAson = connBrowserDao.getAsonEndtoEndTrailIdFromOtnMapperForOMS(ncIdList);
			perfLg.debug("Called getAsonEndtoEndTrailIdFromOtnMapperForOMS({}), duration = {}ms", ncIdList,
					(System.currentTimeMillis() - startTime));
			if (ncIdlistFromAson != null) {
				ncIdList.addAll(ncIdlistFromAson);
			}

			lg.debug("ncIdList::({})", ncIdList);

			startTime = System.currentTimeMillis();
			// Expands the set once more using the ASON trail ids just added, so connections
			// carried on those trails are included too.
			ncIdList.addAll(connBrowserDao.getAllUsedNcIdListFromLccUsingServerIds(ncIdList));
			// Remove duplicate ids from the ncId list
			ncIdList = ncIdList.stream().distinct().collect(Collectors.toList());
			perfLg.debug("Called  getAllUsedNcIdListFromLccUsingServerIds({}), duration = {}ms", ncIdList,
					(System.currentTimeMillis() - startTime));
		} else {
			ncIdList.add(id);
		}

		long startTime = System.currentTimeMillis();
		List<ParentChildTuple> serverNcIdVsNcIdList = connBrowserDao.getAllUsedVsNcIdByServerNcIds(ncIdList);
		lg.trace("serverNcIdVsNcIdList:{}", serverNcIdVsNcIdList);
		perfLg.debug("Called getAllUsedVsNcIdByServerNcIds({}), duration = {}ms", ncIdList,
				(System.currentTimeMillis() - startTime));

		lg.trace("get list of ordered VS ids for ncList");
		List<Long> ncAndVsList = new ArrayList<>();
		// The server id stays first so the ordered list always starts with the requested
		// connection, followed by its VS ids.
		ncAndVsList.add(id);
		List<Long> vsNcIds_tmp = ParentChildTuple.getChildList(serverNcIdVsNcIdList);
		lg.trace("before filtering with container rate -- no. VS={}", vsNcIds_tmp.size());
		List<Long> vsNcIds = filterVsWithContainerFilter(vsNcIds_tmp, req);
		ncIdList.addAll(vsNcIds);
		ncAndVsList.addAll(vsNcIds);
		lg.trace("ncIdList={},ncAndVsList={}", ncIdList, ncAndVsList);

		ParentChildTuple.asMap(true, serverNcIdVsNcIdList);

		// Add the ncIds used on the VS connections
		if (!lcOnly) {
			startTime = System.currentTimeMillis();
			ncIdList.addAll(connBrowserDao.getAllUsedNcIdListFromLccUsingServerIds(vsNcIds));
			perfLg.debug("Called getAllUsedNcIdListFromLccUsingServerIds({}), duration = {}ms", vsNcIds,
					(System.currentTimeMillis() - startTime));
		}

		resp.setServerNcId(id);
		List<LinkConnection> flcList = new ArrayList<>();
		List<LinkConnection> tList = new ArrayList<>();
		List<LinkConnection> lcList = new ArrayList<>();
		// VS ids and their used ids can repeat earlier entries, so the list is deduplicated once
		// more before the LC query.
		ncIdList = ncIdList.stream().distinct().collect(Collectors.toList());
		startTime = System.currentTimeMillis();
        lcList = connBrowserDao.getLinkConnections(ncIdList);
		perfLg.debug("Called getLinkConnections({}), duration = {}ms", ncIdList,
				(System.currentTimeMillis() - startTime));

		// Without LCs there is nothing to group, so the response returns holding only the server
		// id.
		if (CollectionUtils.isEmpty(lcList)) {
			perfLg.error("getLCStructure : lcList is empty.");
			return resp;
		}

		// Fetch RouteComponentData records in one go
		Set<Long> lccIdSet = new HashSet<Long>();
		for (LinkConnection lc : lcList) {
			if (lc.getComponentId1() > 0) {
				lccIdSet.add(lc.getComponentId1());
			}

			if (lc.getComponentId2() > 0) {
				lccIdSet.add(lc.getComponentId2());
			}
		}

		List<Long> lccIdList = new ArrayList<Long>();
		lccIdList.addAll(lccIdSet);

		Map<String, List<Long>> filters = new HashMap<String, List<Long>>();
		filters.put("lcComponentId", lccIdList);

		List<RouteComponentData> rcds = connBrowserDao.getRouteComponentDataWithFilters(filters);
		Map<Long, RouteComponentData> rcdMap = new HashMap<Long, RouteComponentData>();
		rcds.forEach(rcd -> rcdMap.put(rcd.getLcComponentId(), rcd));

		Map<Long, Long> vsNcId_lcUnit = new HashMap<>();
		Map<Long, Long> vsNcId_lcId = new HashMap<>();
		for (LinkConnection lc : lcList) {
			if (lc.getComponentId1() > 0) {
				RouteComponentData rcd = rcdMap.get(lc.getComponentId1());
				if (rcd != null) {
					if (rcd.getRouteProtectionType() == LinkConnection.PROTECTIONROLE_WORKING) {
						lc.setProtectionRole("WORKING");
					}
					if (rcd.getRouteProtectionType() == LinkConnection.PROTECTIONROLE_PROTECTION) {
						lc.setProtectionRole("PROTECTION");
					}
					// Records, for each VS riding on this LC, the unit number and LC id. Later LCs
					// served by that VS use these as their group number and parent.
					if (vsNcIds != null && vsNcIds.contains(rcd.getConnectionId())
							&& lc.getUnitNum() > 0) {
						vsNcId_lcUnit.put(rcd.getConnectionId(), lc.getUnitNum());
						vsNcId_lcId.put(rcd.getConnectionId(), lc.getId());
						lc.setGroupNumber(Long.toString(lc.getUnitNum()));
					}
				}
			}
			// The second component's role is appended to the first, giving values such as
			// "WORKING/PROTECTION". If only the second component matches, the prefix is whatever
			// the LC held before.
			if (lc.getComponentId2() > 0) {
				RouteComponentData rcd = rcdMap.get(lc.getComponentId2());
				if (rcd != null) {
					if (rcd.getRouteProtectionType() == LinkConnection.PROTECTIONROLE_WORKING) {
						lc.setProtectionRole(lc.getProtectionRole() + "/WORKING");
					}
					if (rcd.getRouteProtectionType() == LinkConnection.PROTECTIONROLE_PROTECTION) {
						lc.setProtectionRole(lc.getProtectionRole() + "/PROTECTION");
					}
					if (vsNcIds != null && vsNcIds.contains(rcd.getConnectionId())
							&& lc.getUnitNum() > 0) {
						vsNcId_lcUnit.put(rcd.getConnectionId(), lc.getUnitNum());
						vsNcId_lcId.put(rcd.getConnectionId(), lc.getId());
						lc.setGroupNumber(Long.toString(lc.getUnitNum()));
					}
				}
			}
		}
		// Identify any VS that cannot be removed since it has no corresponding lc entry
		if (vsNcIds != null && !vsNcIds.isEmpty()
				&& (MapUtils.isEmpty(vsNcId_lcUnit) || vsNcIds.size() > vsNcId_lcUnit.size())) {
			lg.debug(
					"Potentially unable to remove a VS: Some vsNcIds missing lc match (not residing on a server LC).  vsNcIds={}, vsNcId_lcUnit={}",
					vsNcIds, vsNcId_lcUnit);
		}
		Long unit = -1L;
		String unitStr = "";
		Long lcId = -1L;
		// Client LCs of a VS inherit the unit number and parent LC id of the server LC carrying
		// that VS. Only a positive unit is applied.
		for (LinkConnection lc : lcList) {
			if (vsNcIds != null && vsNcIds.contains(lc.getServerId())) {
				unit = vsNcId_lcUnit.get(lc.getServerId());
				lcId = vsNcId_lcId.get(lc.getServerId());
				if (unit != null && unit > 0) {
					unitStr = Long.toString(unit);
					lc.setGroupNumber(unitStr);
					lc.setParentId(lcId);
				} else if (unit == null) {
					if (lg.isTraceEnabled()) {
						lg.trace("Unable to remove VS {}: No vsNcId_lcUnit for lc.getServerId() = {}, vsNcIds={}, vsNcId_lcUnit={}",
								lc.getServerId(), lc.getServerId(), vsNcIds, vsNcId_lcUnit);
					}
				}
			}
		}
		resp.setLinkConnections(lcList);
		Set<Long> clientIds = new HashSet<>();
		// LCs whose server is a VS are left out here. They are attached to the VS's parent server
		// in the loop over serverNcIdVsNcIdList.
		lcList.forEach(lc -> {
			if (!vsNcIds.contains(lc.getServerId())) {
				clientIds.add(lc.getServerId());
			}
		});
		lg.trace("clientIds={}", clientIds);
		// LinkedHashMap keeps connections in insertion order: direct clients first, then entries
		// added through VS parents.
		Map<Long, List<LinkConnection>> ncLcRelationMap = new LinkedHashMap<>();
		// LCs with either of these availability bits set are kept out of the grouping.
		tList = lcList.stream()
				.filter((p -> (p.getAvailabilityDbInt() & 0x200) != 512
						&& (p.getAvailabilityDbInt() & 0x2000) != 8192))
				.collect(Collectors.toList());
		flcList.addAll(tList);
		List<LinkConnection> clientLcListOfEachNc = new ArrayList<>();
		List<LinkConnection> clientLcList = new ArrayList<>();
		List<Long> removedVsLcIds = new ArrayList<>();
		for(long ncId:clientIds) {

			// LCs flagged in the filter below go into removedVsLcIds. Their children are then
			// re-marked as parents further down.
			clientLcListOfEachNc = flcList.stream().filter((p -> p.getServerId() == ncId)).collect(Collectors.toList());
			clientLcList = clientLcListOfEachNc.stream().filter((clc -> {
				if(vsNcIds.contains(clc.getUsedConnectionId()) && (vsNcIds.contains(clc.getUsedConnectionId()) == false
						|| clc.getAvailStr().equalsIgnoreCase("Available") == false)) {
					if(removedVsLcIds.contains(clc.getId()) == false) {
						removedVsLcIds.add(clc.getId());
					}
					return false;
				}

				return true;
			})).collect(Collectors.toList());
			lg.trace("removedVsLcIds:{}",removedVsLcIds);
			// Connections left with no LCs after filtering get no map entry.
			if(clientLcList.isEmpty() == false) {
			ncLcRelationMap.put(ncId, clientLcList);
			}

		}
		serverNcIdVsNcIdList.forEach(sv -> {
			List<LinkConnection> cclientLcList = new ArrayList<>();
			cclientLcList = flcList.stream().filter((p -> p.getServerId() == sv.getChild())).collect(Collectors.toList());
			if (cclientLcList.isEmpty() == false) {
				cclientLcList.forEach(clientLc -> {
					// A client whose parent LC was removed would point at a missing entry, so it
					// becomes a parent itself.
					if (removedVsLcIds.contains(clientLc.getParentId()) == true) {
						clientLc.setParentId(LinkConnection.I_AM_PARENT_TRUE);
					}
				});
				// LCs of a VS are merged into the list of the VS's parent server, so clients see
				// them under the real server id.
				if (ncLcRelationMap.get(sv.getParent()) != null) {
					ncLcRelationMap.get(sv.getParent()).addAll(cclientLcList);
				} else {
					ncLcRelationMap.put(sv.getParent(), cclientLcList);
				}
			}
		});


		Set<Long> idsFromNcLc = ncLcRelationMap.keySet();
		idsFromNcLc.forEach(ncId -> {
			List<LinkConnection> tempLcList = ncLcRelationMap.get(ncId);
			updateLcsWithFrequencyWidth(tempLcList);
		});
		resp.addNcLcRelationMap(ncLcRelationMap);
		
		if(!lcOnly) {
			populateCurrentRouteData(ncObject, resp, ncIdList);
		 }
		 List<NcUnitNCTuple> ncUnctList;
			startTime = System.currentTimeMillis();
			ncUnctList = connBrowserDao.getClientConnectionLocation(ncIdList);
			perfLg.debug("Called getClientConnectionLocation({}), duration = {}ms", ncIdList,
					(System.currentTimeMillis() - startTime));
	
			Set<Long> svncIds = new HashSet<>();
			List<UnitNCTuple> unctList = new ArrayList<>();
			ncUnctList.forEach(ncu -> {
				svncIds.add(ncu.getNcId());
				unctList.add(ncu.getUnitNcTuple());
			});
			Map<Long, UnitNCTuple> ncSlotMap = new HashMap<>();
	
			Map<Long, Map<String, Long>> ncClientSlotMap = new HashMap<>();
			svncIds.forEach(ncid -> {
				List<UnitNCTuple> tempList = new ArrayList<>();
				ncUnctList.forEach(ncu -> {
					// Groups unit tuples per connection id. The flat list from all connections
					// also goes into the overall client slot map.
					if (ncid == ncu.getNcId()) {
						tempList.add(ncu.getUnitNcTuple());
					}
				});
				ncClientSlotMap.put(ncid, UnitNCTuple.asUnitMap(tempList));
			});
			resp.addClientSlotMap(UnitNCTuple.asUnitMap(unctList));
			resp.addNcClientSlotMap(ncClientSlotMap);
		
			NetworkConnectionBrowserResponse ncResp = new NetworkConnectionBrowserResponse();
			ConnectionBrowserRequest ncReq = new ConnectionBrowserRequest();
			if(populateNcDetails(ncResp, ncReq, ncIdList)>0) {
			resp.setNetworkElements(ncResp.getNetworkElements());
			// The server connection is set separately and then taken out of the map, so the client
			// map holds only clients.
			resp.setServerNetworkConnection((NetworkConnection) ncResp.getConnectionMap().get(id));
			ncResp.getConnectionMap().remove(id);
			List<Long> vsIds = new ArrayList<>();
			ncResp.getConnections().forEach(nc ->{
				// Connections of this type are dropped from the client map as well.
				if(nc.getConnectionType() == 4)
					vsIds.add(nc.getId());
			});
			vsIds.forEach(vsId-> {
					ncResp.getConnectionMap().remove(vsId);
			});
			
			resp.setClientMap(ncResp.getConnectionMap());
			
			}
			updateAvailabilityBasedOnLCMUXTimeslotMap(resp);
			LinkConnectionRateContainerFilter.filterUpdateByRateContainer(req, resp,this.getOtnApplProperties());
			// Applied after the rate-container filter, so that filter still sees reserved LCs.
			resp.dropLinkConnectionsReservedBy(8192);
			resp.dropLinkConnectionsReservedBy(512);
			resp.dropHiddenLcs();
			// hide lcs with group number.
			resp.hideLinkConnectionGroupNumber();
			LinkConnectionInvalidCenterChannel.updateAvailability(req, resp);
			// Setting all the possible containers under a server in ServerLinkConnectionsId field
			List<Long> serverPluVsId = new ArrayList<Long>();
			serverPluVsId.add(id);
			serverNcIdVsNcIdList.forEach(sv -> {
				if (sv.getParent().equals(id)) {
					serverPluVsId.add(sv.getChild());
				}
			});
			
			resp.setLinkConnectionsOfServer(serverPluVsId);
			Map<Long, List<LinkConnection>> tempMap = resp.getNcLcRelationMap();
			Set<Long> keys = tempMap.keySet();
			// The same LC can reach a list both directly and through a VS, so each list is rebuilt
			// without repeats. The lists are changed in place, so the response keeps the same list
			// objects.
			for (Long key : keys) {
				List<LinkConnection> clientLcLists = new ArrayList<LinkConnection>();

				for (LinkConnection lc : tempMap.get(key)) {
					if (!clientLcLists.contains(lc)) {
						clientLcLists.add(lc);
					}
				}

				((List) resp.getNcLcRelationMap().get(key)).clear();
				((List) resp.getNcLcRelationMap().get(key)).addAll(clientLcLists);
			}
			
			if (resp.getNcLcRelationMap() != null) 
			{
				List<Long> ncIds = new ArrayList<Long>();
				// Only LCs under the requested server are checked for resource restriction. The
				// server ids are collected without repeats for one DAO query.
				List<LinkConnection> lcs = (List<LinkConnection>) resp.getNcLcRelationMap().get(resp.getServerNcId());
				if (lcs != null && lcs.size() > 0) 
				{
					for (LinkConnection lc: lcs) 
					{
						if (!ncIds.contains(lc.getServerId())) 
						{
							ncIds.add(lc.getServerId());
						}
					}
					
					if(ncIds != null && ncIds.size() > 0)
					{
						List<Long> resourceRestrictedNcIds = connBrowserDao.getResourceRestrictedNcIdsFromNcIds(ncIds);
						if (resourceRestrictedNcIds != null && resourceRestrictedNcIds.size() > 0) 
						{ 
							for (LinkConnection lc: lcs) 
							{
								if(resourceRestrictedNcIds.contains(lc.getServerId()))
								{
									lc.setResourceRestricted("True");
								}	
							}
							
							resp.getNcLcRelationMap().remove(resp.getServerNcId());
							resp.getNcLcRelationMap().put(resp.getServerNcId(), lcs);
						}
						
					}
				}
			}
			
			
			lg.trace("getLCStructure() returns lc-records resp: {}", resp);

			return resp;
		}

	/**
	 * Sets one shared frequency width on every LC of a connection, derived from the spacing of its
	 * first two entries.
	 */
	private void updateLcsWithFrequencyWidth(List<LinkConnection> tempLcList) {
		// At least two LCs are needed to form a difference, so null, empty or single-entry lists
		// return unchanged.
		if(CollectionUtils.isEmpty(tempLcList) || tempLcList.size() < 2) {
			//no lcs or only one Lc is there do nothing.
			return;
		}else {
			float freq0 = tempLcList.get(0).getFrequencyAsFloat();
			float freq1 = tempLcList.get(1).getFrequencyAsFloat();
			// A non-positive frequency on either of the first two LCs leaves every width in the
			// list unchanged.
			if(freq0 > 0 && freq1 > 0) {
				float freqWidth = (freq0 - freq1);
				// The width comes only from the first two entries, so list order matters. For
				// example, 196.10 and 196.05 differ by 0.05, which gives a width of 0.5 on every
				// LC in the list. The absolute value keeps the result positive in either order.
				tempLcList.forEach((lc)->{lc.setFrequencyWidth(10*Math.abs(freqWidth));});	
			}
			return;
		}
	}
}
