package com.belvevan.oms1350.wdm.appserver.services.connections.browser;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LinkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AsapData;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.Connection;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_DisplayProtectionType;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class NetworkConnectionBrowser implements ConnectionBrowser 
{
	private ConnectionBrowserDAO connBrowserDao;
	@Autowired
	NCBrowserJdbcDao connBrowser;

	// This function to update link connection lists with N:1 timeslot occupation usage
	public void updateAvailabilityBasedOnLCMUXTimeslotMap(LinkConnectionBrowserResponse resp)
	{
		Logger lg = LoggerFactory.getLogger(getClass());		
		List<LinkConnection> lcList = new ArrayList<LinkConnection>();
		lcList = resp.getLinkConnections();

		Collection<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
		ncList = resp.getClientMap().values();

		NetworkConnection srvConn = resp.getServerNetworkConnection ();
		
		boolean asonEdgeDroplink = false;
		// Category 13 with a BBOX_NE endpoint on the server connection counts as an ASON edge drop
		// link, and the timeslot update then always proceeds. Otherwise, the client connections
		// are checked for a Long Logical Link first.
		if(srvConn != null && 13 == srvConn.getConnectionCategory() &&
				(srvConn.getA1TPData().getNeModel().equalsIgnoreCase("BBOX_NE") || srvConn.getZ1TPData().getNeModel().equalsIgnoreCase("BBOX_NE")))
		{
			asonEdgeDroplink = true;
			lg.debug("asonEdgeDroplink is true");
		}
		else 
		{
			//Long Logical link case, we need to drop for getting results from getLcMuxTimeSlotMapByServerId
			List<Long> targetNcIds = ncList.stream()
					.filter(nc -> 13 == nc.getConnectionCategory()  &&
					(nc.getA1TPData().getNeModel().equalsIgnoreCase("BBOX_NE") || 
							nc.getZ1TPData().getNeModel().equalsIgnoreCase("BBOX_NE")))
					.map(Connection::getId)
					.collect(Collectors.toList());		
			
			lg.debug("targetNcIds:{}", targetNcIds);

			// Without any category-13 BBOX_NE client connection there is nothing to update, so the
			// method returns and the response is left unchanged.
			if(targetNcIds == null || targetNcIds.size() <= 0)
			{
				lg.info("No ASON_LOGICAL_EDGE_DROP_LIST found, just return.");
				return;					
			}
			
			if(targetNcIds != null && targetNcIds.size() > 0)
			{
				try
				{
					boolean isLongLLcase = false;

					for(Long ncid:targetNcIds) 
					{
						lg.debug("targetNcid:{}", ncid);
						// Only the first immediate server of each target connection is examined.
						List<Long> serverIds = connBrowser.getImmediateServerConnIds(ncid);
						if(serverIds == null || serverIds.size() <= 0)
						{
							continue;
						}
						else
						{
							lg.debug("serverId:{}", serverIds.get(0));
							NetworkConnection serverNcObject = connBrowserDao.getNetworkConnectionByConnId(serverIds.get(0));
							lg.debug("serverNcObject:{}", serverNcObject);	
							if(serverNcObject == null) continue;
								
							lg.debug("server connectiontype:{}, " + "server associated nprtlid:{}", serverNcObject.getConnectionType(),
							                                                                            serverNcObject.getAssociatednprtlid());
							// Connection type 3 with no associated nprtlid (value zero or below)
							// identifies a Long Logical Link. A single such server stops the whole
							// timeslot update.
							if(serverNcObject.getConnectionType() == 3 && serverNcObject.getAssociatednprtlid() <= 0)
							{
								isLongLLcase = true;
								break;
							}							
						}
					}
				  
					//found Long Logical Link case, don't do timeslot logics for it.
					if(isLongLLcase)
					{
						lg.info("CAT_ASON_LOGICAL_EDGE_DROP_LINK " + "Long Logical link case. Do not proceed for timeslot logic. Return.");
						return;
					}
						
				} catch (Exception e)
				{
					// A lookup failure is logged and then swallowed, so processing falls through
					// to the timeslot update as if no Long Logical Link had been found.
					lg.error("Exception in finding LLL:", e);
				}
			}			
		}
		
		List<LinkConnection> usedLcList = resp.getAllUsedLcs();

		Map<Long , String> tsConnIdMap = new HashMap<Long , String>();
		long usedlcrate = 0;

		for(LinkConnection usedlc:usedLcList)
		{
			long unitInUse = usedlc.getUnitNum();
			long ncidInUse = usedlc.getServerId();

			// Each used LC rate is mapped to the numeric rate code that
			// getLcMuxTimeSlotMapByServerId expects, for example ODU2 to 245 and ODUFLEX to 248.
			// Any other rate is skipped, so its timeslots never mark an ODU0 LC as used.
			if(usedlc.getEffectiveRate().equals("ODU0"))
			{
				usedlcrate = 252;
			}
			else if(usedlc.getEffectiveRate().equals("ODU1"))
			{
				usedlcrate = 250;
			}
			else if(usedlc.getEffectiveRate().equals("ODU2"))
			{
				usedlcrate = 245;
			}
			else if(usedlc.getEffectiveRate().equals("ODU2E"))
			{
				usedlcrate = 243;
			}
			else if(usedlc.getEffectiveRate().equals("ODU3"))
			{
				usedlcrate = 240;
			}	
			// to support odu flex link.
			else if(usedlc.getEffectiveRate().equals("ODUFLEX"))
			{
				usedlcrate = 248;
			}
			else
			{
				continue;
			}

			List<Long> tsList = connBrowserDao.getLcMuxTimeSlotMapByServerId(ncidInUse, unitInUse, usedlcrate);

			for(Long ts:tsList)
			{
				// The key is a timeslot number and the value is "connId|connName". When two used
				// LCs share a timeslot, the one processed later overwrites the earlier entry.
				tsConnIdMap.put(ts,  usedlc.getUsedConnectionId()+"|"+usedlc.getUsedConnectionName());
			}
		}

		lg.debug("tsConnIdMap:{}", tsConnIdMap);

		for(LinkConnection lc:lcList)
		{
			// Only ODU0 link connections are re-evaluated, by matching the LC unit number against
			// the occupied timeslots. For example, unit 5 with map entry 5 -> "77|trailA" becomes
			// used by connection 77 named trailA.
			if(lc.getEffectiveRate().equals("ODU0"))
			{
				for (Map.Entry<Long, String> entry : tsConnIdMap.entrySet())
				{
					Long key = entry.getKey();
					String lcval = entry.getValue();

					// lc.getUnitNum() is compared with the Long key by unboxing, so this compares
					// values rather than references.
					if(lc.getUnitNum() == key)
					{
						String connName = "";
						long inuseConnid = 0;
						if(lcval.contains("|"))
						{
							// When the stored value has no '|', the id stays 0 and the name stays
							// empty, but the LC is still marked used.
							inuseConnid = Long.parseLong(lcval.substring(0, lcval.indexOf("|")));
							connName = lcval.substring(lcval.indexOf("|")+1, lcval.length());
						}
						lc.setAvailability(2);
						lc.setUsedConnectionId(inuseConnid);
						lc.setAvailStr("Used-In-IE-IMP");
						lc.setUsedConnectionName(connName);
						lc.setState(LinkConnection.LCS_RSV_BY_IMPL);
					}

					// This reset runs once per map entry but depends only on whether the unit is
					// present in the map. An ODU0 LC whose unit is in no timeslot is therefore
					// forced back to Available, overriding whatever availability the DAO returned.
					// When tsConnIdMap is empty, the inner loop never runs and no LC is reset.
					if(tsConnIdMap.containsKey(lc.getUnitNum()) == false)
					{
						lc.setAvailability(0);
						lc.setUsedConnectionId(-1L);
						lc.setAvailStr("Available");
						lc.setUsedConnectionName(null);						
						lc.setState(LinkConnection.LCS_AVAILABLE);
					}
				}
			}
		}

		resp.setLinkConnections(lcList);		
	}
	
	public NetworkConnection getNetworkConnectionById(Long id) 
	{
		ConnectionBrowserRequest ncReq = new ConnectionBrowserRequest();
		ncReq.setConnectionId(id);
		NetworkConnectionBrowserResponse ncResp = getNetworkConnectionWithTransaction(ncReq);

		Map<Long, NetworkConnection> sevNcMap = ncResp.getConnectionMap();
		// This returns null when the selection holds no connection with this id.
		NetworkConnection sevNc = sevNcMap.get(id);

		return sevNc;
	}

	@Override
	public LinkConnectionBrowserResponse getLinkConnectionSelection(ConnectionBrowserRequest req)
	{
		Logger lg = getGenericServiceLogger();
		Long id = ((req.getConnectionId() != null) ? req.getConnectionId() : -1);
		LinkConnectionBrowserResponse resp = new LinkConnectionBrowserResponse();
		
		if((id == -1)) 
		{
			resp.errcde = "CM_INVALID_INPUT";
			resp.reqCompletionStatus = 12;
			return resp;
		}
		
		NamedFilter filter = req.getNamedFilter();
		String ncId = filter.getFilterValueString("ncid");
		String ncRateStr = filter.getFilterValueString("ncrate");
		// Integer.parseInt throws NumberFormatException when the "ncrate" filter value is null or
		// not numeric, and nothing here catches it, so the caller sees the exception instead of an
		// error response.
		String lcRateList = getUsedLcRateListFromNcRate(Integer.parseInt(ncRateStr));
		lg.debug("got used LinkConnection rates ({}) for nc rate: {}", lcRateList, ncRateStr);

		// only a numeric id is put into the query
		Long ncIdValue = null;
		try
		{
			ncIdValue = Long.valueOf(ncId);
		}
		catch (NumberFormatException e)
		{
			lg.debug("ncid is not numeric: {}", ncId);
		}

		// When ncid is not numeric, ncIdValue stays null and is concatenated as the text "null",
		// so the query compares lc.ncid with SQL NULL and matches no rows. The same null is then
		// passed to getVsNcIdByServerNcId.
		String additionalFilterStr = " lc.ncid = " + ncIdValue + "\n";
		additionalFilterStr += "AND lc.lcrate IN (" + lcRateList + ") \n";

		List<LinkConnection> lcList = connBrowserDao.getLinkConnectionSelection(additionalFilterStr);
		List<Long> vsNcIdList = connBrowserDao.getVsNcIdByServerNcId(ncIdValue);

		if(vsNcIdList.size() > 0)
		{
			lg.info("calling getLinkConnectionSelection() for Virtual Server: {}", vsNcIdList);

			String additionalFilterStr_vs = " lc.ncid = " + vsNcIdList.get(0) + "\n";
			// Virtual-server link connections are fetched at rate 252 only, the ODU0 code used for
			// the timeslot map below, whatever ncrate the request asked for. Only the first
			// virtual server id in the list is used.
			additionalFilterStr_vs += "AND lc.lcrate IN (" + 252 + ") \n"; //odu0
			List<LinkConnection> lcList_vs = connBrowserDao.getLinkConnectionSelection(additionalFilterStr_vs);
			lcList.addAll(lcList_vs);
		}
		resp.setLinkConnections(lcList);

		List<BasicNetworkElement> neList = new ArrayList<>(); // for now no NE Data
		List<NCAlarmState> ncAlmList = new ArrayList<>();
		List<NCParams> ncpList = new ArrayList<>();
		Map<Long,NetworkConnection> ncMap = new HashMap<Long, NetworkConnection>();

		// Completion status 11 marks success and 12 marks the failure path, matching the codes
		// used elsewhere in this class.
		getConnHelper().populateLinkConnectionResp(resp, req, ncMap, neList, ncAlmList, ncpList, (lcList==null)?12:11);

		return resp;
	}

	@Override
	public NetworkConnectionBrowserResponse getNetworkConnectionSelection(ConnectionBrowserRequest req) 
	{
		StringBuilder dbg = new StringBuilder(500);
		dbg.append("getNetworkConnectionSelection: ");

		Logger lg = LogHolder.getTracer();
		if (lg == null)
		{
			lg = LoggerFactory.getLogger("Service");
		}
		lg.debug("getNetworkConnectionSelection() begin. Req= {}" , req);
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();

		List<NetworkConnection> dbNcList = null; // initialize with null
		List<NetworkConnection> retNcList = new ArrayList<>();
		LinkedHashMap<Long, NetworkConnection> ncMap = null;
		LinkedHashMap<Long, BasicNetworkElement> neMap = null;

		try
		{
			NamedFilter filter = req.getNamedFilter();
			String neId = filter.getFilterValueString("neid");
			String nprNeId = filter.getFilterValueString("nprneid");
			String nprNodeId = filter.getFilterValueString("nprnodeid");
			String nprNodeIdList = filter.getFilterValueString("nprnodeidlist");
			String ncRateStr = filter.getFilterValueString("ncrate"); 
			String isLBand   = filter.getFilterValueString("isLBand");  //true, false, none
			String coRoute   = filter.getFilterValueString("coRoute");  //true, false
			String ncRateList = null;

			if((ncRateStr != null) && (ncRateStr.length() > 0))
			{
				// coRoute must be non-null whenever ncrate is given, otherwise equals throws. That
				// exception is caught below and yields an empty success response.
				if (coRoute.equals("true"))
				{
					lg.debug("getNetworkConnectionSelection: coRoute=true - using exact rate instead of supporting rates", ncRateStr);
					ncRateList = String.valueOf(Integer.parseInt(ncRateStr));
				}
				else
				{
					ncRateList = getSupportingNcRateListFromNcRate(Integer.parseInt(ncRateStr));
				}
			}

			dbg.append("neId(").append(neId).append(") ");
			dbg.append("nprNeId(").append(nprNeId).append(") ");
			dbg.append("nprNodeId(").append(nprNodeId).append(") ");
			dbg.append("nprNodeidList(").append(nprNodeIdList).append(") ");
			dbg.append("ncRateStr(").append(ncRateStr).append(") ");
			dbg.append("ncRateList/supportingRates(").append(ncRateList).append(") ");

			lg.debug("got supported trail rates ({}) for nc rate: {} ", ncRateList, ncRateStr);

			String additionalFilterStr = "";
			if(neId != null && neId.length() > 0)
			{
				// Long.parseLong ensures only numeric ids reach the SQL text. A non-numeric id
				// throws and is handled by the catch block.
				additionalFilterStr = " ( srcne.handle = " + Long.parseLong(neId) + " OR sinkne.handle = " + Long.parseLong(neId) + " )\n";
			}
			else if(nprNeId != null && nprNeId.length() > 0)
			{
				additionalFilterStr = " ( srcne.nprcomponentneid = " + Long.parseLong(nprNeId) + " OR sinkne.nprcomponentneid = " + Long.parseLong(nprNeId) + " )\n";
			}
			else if(nprNodeId != null && nprNodeId.length() > 0)
			{
				additionalFilterStr = " ( srcne.nprneid = " + Long.parseLong(nprNodeId) + " OR sinkne.nprneid = " + Long.parseLong(nprNodeId) + " )\n";
			}
			else if(nprNodeIdList != null && nprNodeIdList.length() > 0)
			{
				// only a comma-separated list of numeric ids is put into the query
				if (!nprNodeIdList.matches("\\s*-?\\d+(\\s*,\\s*-?\\d+)*\\s*"))
					throw new IllegalArgumentException("invalid nprnodeidlist: " + nprNodeIdList);
				additionalFilterStr = " ( srcne.nprneid IN (" + nprNodeIdList +")"
						+ " AND sinkne.nprneid IN (" + nprNodeIdList + ") )\n";
			}
			if(ncRateList != null && ncRateList.length() > 0)
			{
				if(additionalFilterStr.length() > 0)
					additionalFilterStr += "    AND ";
				additionalFilterStr += "    nc.connectionrate IN (" + ncRateList + ") \n";
			}

			String ncDisplayProtectionTypeFilter = filter.getFilterValueString("displayProtectionType");

			if(ncDisplayProtectionTypeFilter != null && ncDisplayProtectionTypeFilter.length() > 0)
			{
				String filterStr = ncDisplayProtectionTypeFilter;
				// A leading '!' negates the filter, for example "!X,Y" becomes NOT IN with the
				// values of X and Y.
				if (ncDisplayProtectionTypeFilter.startsWith("!")) filterStr = ncDisplayProtectionTypeFilter.substring(1);
				String[] ncDisplayProtectionType = filterStr.split(",");
				List<Integer> ncDisplayProtectionTypeInt = new ArrayList<Integer>();

				for (int i=0; i < ncDisplayProtectionType.length; i++)
					ncDisplayProtectionTypeInt.add(Wdm_DisplayProtectionType.from_str(ncDisplayProtectionType[i]).value());

				String filterStrValue = StringUtils.join(ncDisplayProtectionTypeInt, ',');

				if(additionalFilterStr.length() > 0)
					additionalFilterStr += " AND ";

				if (ncDisplayProtectionTypeFilter.startsWith("!"))
					additionalFilterStr += " nc.displayprotectiontype NOT IN (" + filterStrValue + ") \n";
				else
					additionalFilterStr += " nc.displayprotectiontype IN (" + filterStrValue + ") \n";
			}

			// isLBand must be non-null here, otherwise equalsIgnoreCase throws. The appended text
			// always starts with AND, so the resulting SQL is valid only when an earlier condition
			// is present.
			if (!"".equalsIgnoreCase(isLBand) && !"none".equalsIgnoreCase(isLBand))
			{
				if ((Boolean.valueOf(isLBand)))
				{
					// Rates 20, 200 and 230 with no band stored are also treated as L-band.
					additionalFilterStr += "    AND ((nc.connectionrate IN (20,200,230) AND nc.band is null) OR nc.band = 'L')";
				}
				else
				{
					additionalFilterStr += "    AND ( nc.band is null OR nc.band != 'L' )";
				}
			}

			dbg.append(" additionalFilterStr(").append(additionalFilterStr).append(") ");

			long startTime = System.currentTimeMillis();
			dbNcList = connBrowserDao.getNetworkConnectionSelection(additionalFilterStr);
			if (dbNcList == null)
			{
				resp.addRequestHeader(req).addCompletionStatus(12);
				lg.debug("getNetworkConnectionSelection() end. No NC found!!!");
				return resp;
			}
			long execTime = System.currentTimeMillis() - startTime;
			dbg.append(" sizeConnList(").append(dbNcList.size()).append("/").append(execTime).append("ms) ");

			for (int i = 0; i < dbNcList.size(); i++)
			{
				NetworkConnection nc = dbNcList.get(i);
				// A virtual server is replaced by its server network connections.
				// isNcIdInNetworkConnectionList keeps each id in the result only once.
				if (nc.getObjectType().equals ("Virtual Server"))
				{
					List<Long> vsSvNcIdList = connBrowserDao.getServerNcIdByVsNcId (nc.getId());
					for (Long vsSvNcId : vsSvNcIdList)
					{
						if (!isNcIdInNetworkConnectionList (vsSvNcId, retNcList))
						{
							NetworkConnection vsSvNc =
									connBrowserDao.getNetworkConnectionById (vsSvNcId);
							if (vsSvNc != null)
							{
								dbg.append("Replace Virtual Server ( ")
								.append(nc.getId()).append(") with server NC (")
								.append(vsSvNcId).append(")\n");
								retNcList.add(vsSvNc);
							}
						}
						else
						{
							dbg.append("server Nc (").append(vsSvNcId)
							.append(") of vsNc (").append(nc.getId())
							.append(") already in returned NcList.\n");
						}
					}
				}
				else if (!isNcIdInNetworkConnectionList (nc.getId(), retNcList))
				{
					retNcList.add(nc);
				}
			}
			dbg.append("ncIdSet(");
			Set<Long> ncIdSet = new HashSet<Long>();
			for (int i = 0; i < retNcList.size(); i++)
			{
				dbg.append(" ").append(retNcList.get(i).getId());
				ncIdSet.add(retNcList.get(i).getId());
			}
			dbg.append(") ");

			startTime = System.currentTimeMillis();
			List<BasicNetworkElement> neList = connBrowserDao.getNEDataForAllNCs(ncIdSet);
			execTime = System.currentTimeMillis() - startTime;
			dbg.append(" sizeNeList(");
			if (neList == null) dbg.append("null");
			else dbg.append(neList.size());
			dbg.append("/").append(execTime).append("ms) ");

			ncMap = generateMapFromListOfNC(retNcList);
			neMap = generateMapFromListOfNE(neList);

			String dbgStr = dbg.toString();
			lg.info("dbgStr: {}", dbgStr);
		}
		catch (Exception ee)
		{
			dbg.append(" ** exception ");
			lg.error("Exception: {} -- {}" , dbg.toString(), ee);
		}

		// This block runs even after an exception. ncMap and neMap may then still be null while
		// the response is reported as successful with status 11.
		List<AsapData> asapDataList = connBrowserDao.getAllAsapData();
		LinkedHashMap<Long, String> asapMap = generateMapFromListOfAsap(asapDataList);

		connBrowserDao.populateNCParams(ncMap);

		resp.addConnections(retNcList);
		resp.addConnectionMap(ncMap);
		resp.addNetworkElements(neMap);
		resp.addAsapMap(asapMap);

		resp.addRequestHeader(req).addCompletionStatus(11);
		updateNetworkConnectionsWithLatestNotes(resp);
		updateNetworkConnectionsWithPlannedDesignInfo(resp);

		lg.debug("getNetworkConnectionSelection() end. resp= {}" , resp);
		return resp;
	}
}
