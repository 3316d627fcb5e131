package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AsonServerInfo;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.ODUkLcInfo;
import com.belvevan.oms1350.wdm.common.model.TPData;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Helper for the route browser service. Every DAO-backed method needs routeBrowserDao set before
 * the call, or it throws a NullPointerException.
 */
public class RouteBrowserServiceHelper {
	// ## Documentation: DAO object used by this class
	RouteBrowserDao routeBrowserDao;

	// ## Documentation: Mark duplicate ASON TCC routes of the tunnel and ODUk regions
	private List<RouteDataDO> removeDuplicateASONTccForControlPlane(List<RouteDataDO> data){
		List<RouteDataDO> tunnelAsonTccRoutes = new ArrayList<RouteDataDO>();
		List<RouteDataDO> odukAsonTccRoutes = new ArrayList<RouteDataDO>();
		for (RouteDataDO rdo : data) {
			// Routes need a non-null rate and a positive ASON TCC id to count. Null entries are
			// skipped, so null-padded input is tolerated here.
			if (rdo != null && rdo.effectiveRate != null && rdo.asontccid != null && rdo.asontccid > 0)	{
				String rate = rdo.effectiveRate;
				if ("OTSIGTunnel".equalsIgnoreCase(rate)) {
					tunnelAsonTccRoutes.add(rdo);
				}
				else if (rate.startsWith("ODU")) {
					odukAsonTccRoutes.add(rdo);
				}
			}
		}

		// The tunnel pass runs only when at least two tunnel ASON TCC routes exist. The ODUk pass
		// then runs only if there are also at least two ODUk ASON TCC routes. With zero or one
		// tunnel route it always runs.
		if (tunnelAsonTccRoutes.size() > 1)	{ //Duplicate tunnel region ASON TCC routes exists
			for (RouteDataDO rdo : data){
				if (rdo != null && rdo.effectiveRate != null && rdo.effectiveRate.equalsIgnoreCase("OTSIGTunnel") && rdo.asontccid != null && rdo.asontccid > 0) {
					for (RouteDataDO tunnelRdo : tunnelAsonTccRoutes) {
						// A route is compared against every tunnel route, itself included. Only a
						// type 3 route that shares ASON TCC id and connection with a route of a
						// different type is changed. So with two type 3 copies neither is touched,
						// but a type 3 next to a type 1 becomes type 2.
						if (tunnelRdo != null && rdo.asontccid.equals(tunnelRdo.asontccid) && rdo.connectionId.equals(tunnelRdo.connectionId) &&
								rdo.routeProtectionType != tunnelRdo.routeProtectionType && rdo.routeProtectionType == 3) {
							rdo.routeProtectionType = 2; //Mark the duplicate ASON TCC route with protection type 2
						}
					}
				}
			}

			if (odukAsonTccRoutes.size() > 1)
				data = removeDuplicateASONTccForControlPlaneODUk(data);
		}
		else
			data = removeDuplicateASONTccForControlPlaneODUk(data);

		return data;
	}

	// ## Documentation: Remove duplicate ODUk ASON TCC routes for control plane
	private List<RouteDataDO> removeDuplicateASONTccForControlPlaneODUk (List<RouteDataDO> data){
		List<RouteDataDO> mainAsonTccRoutes = new ArrayList<RouteDataDO>();
		for (RouteDataDO rdo : data){
			if (rdo != null && rdo.effectiveRate != null && rdo.effectiveRate.startsWith("ODU") && rdo.asontccid != null && rdo.asontccid > 0) {
				mainAsonTccRoutes.add(rdo);
			}
		}

		// Grouping is by connectionId, so this lambda must not see a null connectionId.
		// Collectors.groupingBy throws on a null key.
		if (mainAsonTccRoutes.size() > 1) { //Duplicate main region ASON TCC routes exists
			Map<Long, List<RouteDataDO>> groupedByConnectionId =
					mainAsonTccRoutes.stream()
					.collect(Collectors.groupingBy(route -> route.connectionId));

			for (Map.Entry<Long, List<RouteDataDO>> entry : groupedByConnectionId.entrySet()) {
				List<RouteDataDO> asonTccRoutes = entry.getValue();
				List<RouteDataDO> finalAsonTccRoutes = new ArrayList<RouteDataDO>();
				// With two or more ODUk TCC routes on one connection, all of them are kept. This
				// applies only when the same connection also has a route of server category 10
				// somewhere in the whole list.
				if (asonTccRoutes.size() > 1) { //If there are more than 1 ODUk layers in same connection, consider all of them

					for (RouteDataDO asonRdo : asonTccRoutes){
						for (RouteDataDO rdo : data){
							// Checking for any route of server category 10 with same connectionId
							if (rdo != null && rdo.connectionId.equals(asonRdo.connectionId) && rdo.serverCategory == 10) {
								finalAsonTccRoutes.add(asonRdo);
								break;
							}
						}
					}
				}

				// Two routes with the same connection and ASON TCC are treated as duplicates
				if (finalAsonTccRoutes.size() == 0 && asonTccRoutes.size() == 2) {
					RouteDataDO asonRdoFirst = asonTccRoutes.get(0);
					RouteDataDO asonRdoSecond = asonTccRoutes.get(1);

					if ((asonRdoFirst != null && asonRdoSecond != null) &&
							(Objects.equals(asonRdoFirst.connectionId, asonRdoSecond.connectionId)) &&
							(Objects.equals(asonRdoFirst.asontccid, asonRdoSecond.asontccid))) {
						finalAsonTccRoutes = new ArrayList<RouteDataDO>(asonTccRoutes);
					}
				}

				if (finalAsonTccRoutes.size() > 1) {
					for (RouteDataDO rdo : data){
						if (rdo != null && rdo.effectiveRate != null && rdo.effectiveRate.startsWith("ODU") && rdo.asontccid != null && rdo.asontccid > 0) {

							for (RouteDataDO finalAsonRdo : finalAsonTccRoutes){
								if (finalAsonRdo != null && rdo.asontccid.equals(finalAsonRdo.asontccid) && rdo.connectionId.equals(finalAsonRdo.connectionId) &&
										rdo.routeProtectionType != finalAsonRdo.routeProtectionType && rdo.routeProtectionType == 3) {

									// The DAO is called once per matching route rather than in a
									// batch. A large list therefore costs one query per candidate.
									Set<Long> asonTccIdSet = new LinkedHashSet<Long>();
									asonTccIdSet.add(rdo.asontccid);
									Map<Long,List<AsonServerInfo>> asonTccServerMap = routeBrowserDao.getAsonTccServerIdMapFromAsonTccIdList(asonTccIdSet);
									// The map must contain the route's id. A missing key yields
									// null, and the loop below would then throw.
									List<AsonServerInfo> asonTccValues = asonTccServerMap.get(rdo.asontccid);
									boolean spareLegInAsonTccRoute = false;

									for(AsonServerInfo asoninfo: asonTccValues){
										// Any server role above zero counts as a spare leg. Only
										// then is the route downgraded from type 3 to 2. Without a
										// spare leg the route stays type 3.
										if(asoninfo.getAsonServerRole().shortValue() > 0)
											spareLegInAsonTccRoute = true; // spare leg exists in ASON_TCC
									}

									if(spareLegInAsonTccRoute)
										rdo.routeProtectionType = 2; //Mark the duplicate ASON TCC route with protection type 2
								}
							}
						}
					}
				}
			}
		}
		return data;
	}

	// ## Documentation: OTU CTP port
	public void populateOTU4x2CTP(List<Long> tpids, RouteBrowserResponse resp){

		List<TPData> tpdata = routeBrowserDao.getOTUCTPPort(tpids);
		Map<Long, TPData> tpdatas = resp.getTpDataMap();

		for(TPData tps :tpdata )
		{
			// A child TP is matched to its parent PTP through the response map. Entries with tpId
			// 0 are placeholders and are not used as a source.
			TPData tpd =tpdatas.get(tps.ptpId);
			if(tpd!=null && tpd.getTpId()!=0) {
				tps.cardName=tpd.getCardName();
				tps.neName =tpd.getNeName();
				tps.nodeId =tpd.getNodeId();
				tps.neModel=tpd.getNeModel();
				tps.neSoftwareVersion=tpd.getNeSoftwareVersion();
				// An existing entry under the same tpId is overwritten. The two similar methods
				// below skip TPs already present instead.
				resp.getTpDataMap().put(tps.getTpId(), tps);
			}
		}

	}

	// ## Documentation: OCH CTP port for OS
	public void populateOCH_CTPForOS(List<Long> tpids, RouteBrowserResponse resp){

		List<TPData> tpdata = routeBrowserDao.getOCHCTPPort(tpids);
		Map<Long, TPData> tpdatas = resp.getTpDataMap();

		for(TPData tps :tpdata )
		{

			// Ports already present are kept as they are, so data gathered earlier is not replaced
			// by these CTP rows.
			TPData tpsData =tpdatas.get(tps.getTpId());
			//skip ports that are already in the map
			if(tpsData!=null) {
				continue;
			}

			TPData tpd =tpdatas.get(tps.ptpId);
			//tpd = the ptp entry the card and NE info is copied from
			if(tpd!=null && tpd.getTpId()!=0) {
				tps.cardName=tpd.getCardName();
				tps.neName =tpd.getNeName();
				tps.nodeId =tpd.getNodeId();
				tps.neModel =tpd.getNeModel();
				tps.neSoftwareVersion=tpd.getNeSoftwareVersion();
				resp.getTpDataMap().put(tps.getTpId(), tps);
			}
		}

	}

	// ## Documentation: CTP port from alarm correlation point for GX
	public void populateCTP_FromAlarmcorrelationPointForGX(List<Long> tpids, RouteBrowserResponse resp){

		List<TPData> tpdata = routeBrowserDao.getCTPPorts_FromAlarmcorrelationPointForGX(tpids);
		Map<Long, TPData> tpdatas = resp.getTpDataMap();

		for(TPData tps :tpdata )
		{

			TPData tpsData =tpdatas.get(tps.getTpId());
			//skip ports that are already in the map
			if(tpsData!=null) {
				continue;
			}

			TPData tpd =tpdatas.get(tps.ptpId);
			//tpd = the ptp entry the card and NE info is copied from
			if(tpd!=null && tpd.getTpId()!=0) {
				tps.cardName=tpd.getCardName();
				tps.neName =tpd.getNeName();
				tps.nodeId =tpd.getNodeId();
				tps.neModel =tpd.getNeModel();
				tps.neSoftwareVersion=tpd.getNeSoftwareVersion();
				resp.getTpDataMap().put(tps.getTpId(), tps);
			}
		}

	}


	// ## Documentation: Return is MONOCM Pack Involved
	public boolean isMONOCMPackInvolved(RouteBrowserResponse resp){
		/* Fetch value(TPData) of Map(TPDataMap) inside RouteBrowserResponse
		 * and check whether any port is on a mon-ocm card */

		boolean isMonOcmPack=false;
		Map<Long, TPData> tpdatas = resp.getTpDataMap();
		// values() never returns null on a Map, so in effect this only checks that the map is not
		// empty. An empty map gives false.
		if(tpdatas.values()!=null && tpdatas.values().size()>0){
			for(TPData tps :tpdatas.values()){
				// The card name is compared ignoring case. One matching port is enough.
				if(tps.getCardName()!=null && tps.getCardName().equalsIgnoreCase("mon-ocm")){
					isMonOcmPack=true;
					return isMonOcmPack;
				}
			}
		}
		return isMonOcmPack;
	}


	// check if the tpdata object is valid or not
	// ## Documentation: Return is valid TP data
	public boolean isValidTpData(TPData port) {
		boolean rtnVal = false;
		// A null port or a tpId of zero or less counts as invalid.
		if (port != null && port.getTpId() > 0) {
			rtnVal = true;
		}
		return rtnVal;
	}

	// ## Documentation: This function validates OPS 3 ended types
	public boolean validateOPS3ended(TPData a1Port,TPData z1Port,TPData a2Port,TPData z2Port)
	{
		boolean rtnVal = false;
		// The ports must not be null. The check is true when the second leg starts where the first
		// one ends, for example a2=z1=7, a1=3, z2=9, and the outer ends differ.
		if(a2Port.getTpId()==z1Port.getTpId() && a1Port.getTpId() !=z2Port.getTpId()) {
			rtnVal=true;
		}
		return rtnVal;
	}

	// ## Documentation: This function validates ots 3 ended
	public boolean validateOTS3ended(TPData a1Port,TPData z1Port,TPData a2Port,TPData z2Port)
	{
		boolean rtnVal = false;
		if(a2Port.getTpId()==z1Port.getTpId() && a1Port.getTpId() !=z2Port.getTpId()) {
			rtnVal=true;
		}
		else if(a2Port.getTpId()!=z1Port.getTpId() && a1Port.getTpId()==z2Port.getTpId())
		{
			rtnVal =true;
		}
		return rtnVal;
	}

	// ## Documentation: Single route on one NE with a server id and connection rate 200
	private boolean isHairpinUnprotectedService(List<RouteDataDO> data){
		boolean isHairpinUnprotectedService = false;
		// Only a single-route list can qualify. Empty or longer lists return false. srcNeid must
		// not be null.
		if(data.size()==1){
			for(int count=0; count<data.size(); count++){
				RouteDataDO route = data.get(count);
				if(route.srcNeid.equals(route.sinkNeid) && route.serverId > 0 && route.connectionRate == 200) {
					return true;
				}
			}
		}
		return isHairpinUnprotectedService;
	}

	// ## Documentation: True when no ASON server info exists for the route's ASON TCC
	private boolean isHairpinconfigCP (RouteDataDO routeData){
		// The result is true unless some ASON TCC id maps to a non-empty server list. An empty
		// result map therefore yields true.
		boolean isHairpinconfigCP = true;
		Set<Long> asonTccIds = new LinkedHashSet<Long>();
		asonTccIds.add(routeData.asontccid);
		Map<Long,List<AsonServerInfo>> asonTccAsonIdMap = routeBrowserDao.getAsonTccServerIdMapFromAsonTccIdList(asonTccIds);
		Collection<List<AsonServerInfo>> asonTccIdList = asonTccAsonIdMap.values();
		for (Iterator iterator = asonTccIdList.iterator(); iterator.hasNext();) {
			List<AsonServerInfo> asonIdList = (List<AsonServerInfo>) iterator.next();
			if(!(asonIdList == null || asonIdList.isEmpty())){
				if(asonIdList.size() > 0)
					isHairpinconfigCP=false;
			}
		}
		return isHairpinconfigCP;
	}

	// ## Documentation: Single route with connection rate 20
	private boolean isNonHairpin18CE300Service(List<RouteDataDO> data){
		boolean isNonHairpin18CE300Service = false;
		if(data.size()==1){
			for(int count=0; count<data.size(); count++){
				RouteDataDO route = data.get(count);
				if(route.connectionRate == 20) {
					return true;
				}
			}
		}
		return isNonHairpin18CE300Service;
	}

	// returns the server id of the only route, or -1 if there is not exactly one route
	// ## Documentation: Return Hairpin Unprotected Conn id
	private Long getHairpinUnprotectedConnId(List<RouteDataDO> data){
		// With zero or several routes this returns -1. With one route it returns that route's
		// serverId, which may itself be null.
		Long connId = Long.valueOf(-1);
		if(data.size()==1){
			return data.get(0).serverId;
		}
		return connId;
	}

	// ## Documentation: Returns all existence ODUk timeslot layer
	public List<ODUkLcInfo> getODUkLcInfoForTimeslot(List<RouteDataDO> data){
		List<ODUkLcInfo> odukLcList = new ArrayList<ODUkLcInfo>();
		ODUkLcInfo info = null;
		RouteDataDO routeDo = null;
		for(int i=0;i<data.size();i++){
			routeDo = data.get(i);
			// ODU4 and hairpin routes (source equal to sink NE) are excluded, as are routes with
			// lccid 0. effectiveRate, lccid and srcNeid must not be null.
			if(routeDo.effectiveRate.startsWith("ODU") && !routeDo.effectiveRate.startsWith("ODU4") && !routeDo.lccid.equals(0L) && !routeDo.srcNeid.equals(routeDo.sinkNeid)){
				info = new ODUkLcInfo();
				info.connectionId = routeDo.connectionId;
				info.serverId = routeDo.serverId;
				info.srcNeid = routeDo.srcNeid;
				info.sinkNeid = routeDo.sinkNeid;
				info.lccid = routeDo.lccid;
				info.lcRate = routeDo.lcRate;

				info.srcTpid = routeDo.srcTpid;
				info.sinkTpid = routeDo.sinkTpid;
				info.unitNum = routeDo.unitNum;
				odukLcList.add(info);
			}
		}
		return odukLcList;
	}

	// ## Documentation: Return connection browser request
	public ConnectionBrowserRequest getConnectionBrowserRequest(RouteBrowserRequest req){
		// Only the client identity and the request id are carried over. Connection ids are not
		// copied.
		ConnectionBrowserRequest connBrowserReq = new ConnectionBrowserRequest();
		connBrowserReq.setClientName(req.getClientName());
		connBrowserReq.setClientUser(req.getClientUser());
		connBrowserReq.setClientLocation(req.getClientLocation());
		connBrowserReq.setRequestId(req.getRequestId());
		return connBrowserReq;
	}


	/**
	 * populate the tp model with ne info
	 */
	// ## Documentation: This function populates port with ne info
	public TPData populatePortWithNeInfo(TPData tpData, Map<Long, BasicNetworkElement> neMap) {
		BasicNetworkElement neInfo = neMap.get(tpData.neId);
		// If the NE is unknown, the TP is returned unchanged.
		if (neInfo != null) {
			tpData.setNeModel(neInfo.getNeModel());
			tpData.setNeSoftwareVersion(neInfo.getNeSoftwareVersion());
		}
		return tpData;
	}


	// ## Documentation: Check Double AddDrop is SNC by route data object
	public boolean isDoubleAddDropSNC(RouteDataDO routes) {
		Integer sncType = routes.sncType;
		if (sncType == null)
			return false;

		boolean isDoubleAddDropSNC = false;
		if (sncType.intValue() == 5 || sncType.intValue() == 16)
			isDoubleAddDropSNC = true;

		return isDoubleAddDropSNC;
	}

	//## Documentation: This function populates rdata src port
	public void populateRdataSrcPort(RouteDataDO rdata, TPData tp) {
		rdata.srcNeid = tp.getNeId();
		rdata.srcNeName = tp.getNeName();
		rdata.srcNodeId = tp.getNodeId();
		rdata.srcNodeName = tp.getNodeName();
		rdata.srcTpType = tp.getTpType();
		rdata.srcTpid = tp.getTpId();
		rdata.srcPtpid = tp.getPtpId();
		rdata.srcTpCardName = tp.getCardName();
		// The PTP card name and display label reuse the TP's values, not separate PTP fields.
		rdata.srcPtpCardName = tp.getCardName();
		rdata.srcTpRate = tp.getLayerRate();
		rdata.srcPtpRate = tp.getPtpLayerRate();
		rdata.srcTpName =  tp.getTpName();
		rdata.srcNeModel = tp.getNeModel();
		rdata.srcNeVersion = tp.getNeSoftwareVersion();
		rdata.srcPtpName = tp.getPtpName();
		rdata.srcTpDisplayLabel = tp.getTpDisplayLabel();
		rdata.srcPtpDisplayLabel = tp.getTpDisplayLabel();
		// For tpType 0 the TP is its own PTP, so the ptpid overrides the value copied above. The
		// same rule holds in the sink method.
		if(tp.getTpType() == 0) {
			rdata.srcPtpid = rdata.srcTpid;// setting ptpid as same for TP
		}
	}

	//## Documentation: This function populates rdata sink port
	public void populateRdataSinkPort(RouteDataDO rdata, TPData tp) {
		rdata.sinkNeid = tp.getNeId();
		rdata.sinkNeName = tp.getNeName();
		rdata.sinkNodeId = tp.getNodeId();
		rdata.sinkNodeName = tp.getNodeName();
		rdata.sinkTpType = tp.getTpType();
		rdata.sinkTpid = tp.getTpId();
		rdata.sinkPtpid = tp.getPtpId();
		rdata.sinkTpCardName = tp.getCardName();
		rdata.sinkPtpCardName = tp.getCardName();
		rdata.sinkTpRate = tp.getLayerRate();
		rdata.sinkPtpRate = tp.getPtpLayerRate();
		rdata.sinkTpName = tp.getTpName();
		rdata.sinkPtpName = tp.getPtpName();
		rdata.sinkNeModel = tp.getNeModel();
		rdata.sinkNeVersion = tp.getNeSoftwareVersion();
		rdata.sinkTpDisplayLabel = tp.getTpDisplayLabel();
		rdata.sinkPtpDisplayLabel = tp.getTpDisplayLabel();
		if(tp.getTpType() == 0) {
			rdata.sinkPtpid = rdata.sinkTpid;// setting ptpid as same for TP
		}
	}


	/**
	 * Update the port data with HSA alarms
	 */
	// ## Documentation: This function updates resp with hsa alarms
	private void updateRespWithHsaAlarms(RouteBrowserRequest request,
			RouteBrowserResponse resp) {
		getPortIdSetAsString(resp.getTpDataMap());
		Map<Long, TPData> tpDetails = resp.getTpDataMap();

		// Only the first requested connection id is used. An empty list throws.
		Long connId = (Long) request.getConnectionIds().get(0);
		HashMap<Long, String> tpMap = (HashMap<Long, String>) getTpBrowser().getHsaAlarmsForPortsById(tpDetails, connId);

		Iterator<Long> iter = tpDetails.keySet().iterator();
		while(iter.hasNext())
		{
			Long id = iter.next();
			TPData data = resp.getTpDataMap().get(id);
			// Ports that have no HSA entry get a null alarm state.
			data.almState= tpMap.get(id);
			tpDetails.put(id, data);
		}
	}

	//## Documentation: Check is CP connection
	private boolean isCPConnection(List<RouteDataDO> data){
		boolean isCPConnection = false;
		if(data.size()!=0){
			for(int count=0; count<data.size(); count++){

				RouteDataDO route = data.get(count);

				// Only the first route's rate decides the OTU early exit, and effectiveRate must
				// be non-null there. After that, any route with a server category other than 1
				// marks the connection as CP.
				if(count == 0){
					if(route.effectiveRate.startsWith("OTU")) // first record with an OTU rate: not a CP connection
						return isCPConnection;
				}

				if( route.serverCategory != 1 ){
					isCPConnection = true;
				}
			}
		}
		return isCPConnection;
	}

	/**
	 * fill in the missing tp info(tp not returned by routebrowser).
	 */
	@SuppressWarnings("hiding")
	// ## Documentation: This function updates tp map for main conn tps
	private void updateTpMapForMainConnTps(RouteBrowserResponse resp,
			long connId) {
		NetworkConnection mainConn = (NetworkConnection) resp.getConnDetails().get(connId);
		Map<Long, TPData> respTpDataMap = resp.getTpDataMap();
		Collection<TPData> tpdatas=respTpDataMap.values();
		HashSet<Long> tpidSet=new HashSet<Long>();

		// Card names are fetched in one batch for every TP that lacks one. This has to run before
		// the main-connection fill below, because that fill reads card names from PTP entries.
		for( TPData tpdata:tpdatas){
			if ( tpdata.cardName == null ) {
				tpidSet.add(tpdata.getTpId());
			}
		}

		// do batch operation to get card names for all tpids
		if (tpidSet.size() > 0) {
			Map<Long, String> cardNameTpIdMap = routeBrowserDao.getCardNameTpIdMapList(tpidSet);

			for( TPData tpdata:tpdatas){
				if ( tpdata.cardName == null ) {
					String crdName = cardNameTpIdMap.get(tpdata.getTpId());
					tpdata.setCardName(crdName);
				}
			}
		}
		// If the connection is missing, only a warning is logged. The card names above have still
		// been filled in.
		if ( mainConn == null)
		{
			StringBuilder warn = new StringBuilder(500);
			warn.append(getClass().getSimpleName()).append(".updateTpMapForMainConnTps() ");
			warn.append("noConns(");

			if (resp.getConnDetails() == null) {
				warn.append("null");
			} else {
				warn.append(resp.getConnDetails().size());
			}

			warn.append(") ").append(" ** warning ** no connection found for id(")
			.append(connId).append(") - skipping  update!!");

			if (getLogger() != null) {
				getLogger().warn("{}", warn);
			}
			return;
		}


		//fill in the missing port info, using CTP data
		if(mainConn.getA1TPData()!= null && respTpDataMap.get(mainConn.getA1TPData().tpId) == null){
			if(respTpDataMap.get(mainConn.getA1TPData().ptpId) != null){
				String cardName = respTpDataMap.get(mainConn.getA1TPData().ptpId).cardName;
				mainConn.getA1TPData().setCardName(cardName);
			}
			respTpDataMap.put(mainConn.getA1TPData().tpId, mainConn.getA1TPData());
		}

		if(mainConn.getZ1TPData() != null && respTpDataMap.get(mainConn.getZ1TPData().tpId) == null){
			if(respTpDataMap.get(mainConn.getZ1TPData().ptpId) != null){
				String cardName = respTpDataMap.get(mainConn.getZ1TPData().ptpId).cardName;
				mainConn.getZ1TPData().setCardName(cardName);
			}
			respTpDataMap.put(mainConn.getZ1TPData().tpId, mainConn.getZ1TPData());
		}

		if(mainConn.getA2TPData()!=null && mainConn.getA2TPData().tpId != 0 && respTpDataMap.get(mainConn.getA2TPData().tpId) == null){
			if(respTpDataMap.get(mainConn.getA2TPData().ptpId) != null){
				String cardName = respTpDataMap.get(mainConn.getA2TPData().ptpId).cardName;
				mainConn.getA2TPData().setCardName(cardName);
			}
			respTpDataMap.put(mainConn.getA2TPData().tpId, mainConn.getA2TPData());
		}

		if(mainConn.getZ2TPData()!=null && mainConn.getZ2TPData().tpId != 0 && respTpDataMap.get(mainConn.getZ2TPData().tpId) == null){
			if(respTpDataMap.get(mainConn.getZ2TPData().ptpId) != null){
				String cardName = respTpDataMap.get(mainConn.getZ2TPData().ptpId).cardName;
				mainConn.getZ2TPData().setCardName(cardName);
			}
			respTpDataMap.put(mainConn.getZ2TPData().tpId, mainConn.getZ2TPData());
		}

	}



}
