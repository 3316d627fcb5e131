package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * get route data by different Criteria
 * */
public class RouteBrowserJdbcDao extends AbstractJdbcDao implements RouteBrowserDao {
	
	@Autowired
	NCBrowserJdbcDao connBrowser = null;
	
	/**
	 * Returns the filtered route components of one NC component, found from the first connection
	 * id and the first TP id. Rows come back ordered by connection, component, route, segment,
	 * protection type and sequence.
	 */
	public List<RouteDataDO> getRouteOfBroadcastConnection(List<Long> connIds, List<Long> tpIds) {
		Logger lg = LogHolder.getTracer();
		if(lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}
		lg.debug("getRoutesOfBroadcastConnection() entered");
		List<RouteDataDO> dataList = new ArrayList<RouteDataDO>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();

		// With no connection id or no TP id, no lookup or query runs and an empty list is
		// returned.
		if (connIds== null || connIds.size()==0 || tpIds==null || tpIds.size()==0) {
			return dataList;
		}
		
		// Only the first element of each list is used. Any further connection ids or TP ids are
		// ignored here.
		Long nccId = connBrowser.getNccIdBySinkTpId(connIds.get(0), tpIds.get(0));
		// Every selected column is constant depth 1. The CASE has no ELSE branch, so it gives null
		// for any other component and drops it from the result. The rows kept are types 14, 15 and
		// 10, plus those pointing to an lc, snc or asontc component. Because node is joined inner
		// on both TP ends, a row is dropped if its source or sink TP has no matching node.
		String query = "select distinct 1 depth, nc.connectionid, nc.connectionname, nc.connectionrate,\n"+
		"nc.effectiverate effectiverate, nc.connectionstate connectionState, nc.connectionshape, nc.protectionrole,\n" +
		" ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n" +
		" ncc.direction nccdirection, \n"+
		"nvl(rc.routecomponentid, '-1') rcid,\n"+
		"nvl(rc.routecomponenttype, '-1') routecomponenttype,\n"+
		" rc.direction routecomponentdirection,\n"+ 
		"  nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype,\n" +
		" nvl(rc.serverid,0) rcserverid, nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, snc.sncstate sncstate, nvl(blcc.lccomponentid,0) lccid,\n" +
		" snc.snctype snctype, snc.userlabel sncuserlabel,snc.discrepancymark sncdiscrepancymark,snc.isfixed isfixedsnc, snc.layerrate sncrate,\n" +
		" nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n"  +
		" nvl(server.omsptrailid,0) omsptrailid, nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype,\n"  +
		"  nvl(lc.unit,-1) unitnum, nvl(lc.frequency, 0) frequency, nvl(lc.category, 0) lccategory, nvl(lc.lcrate,-1) lcrate,\n" +
		"  nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname,\n" +
		"  srctphierarchy.roottpid srcroottpid, sinktphierarchy.roottpid sinkroottpid,srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid,\n" +
		"  srcne.name srcnename, srcne.model srcmodel, srcne.softwareversion srcneversion, srcne.nprneid srcnodeid, srcne.nodename srcnodename,\n" +
		"  sinkne.name sinknename, sinkne.model sinkmodel, sinkne.softwareversion sinkneversion, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename,\n" +
		" srctp.tpnativename srctpname, srctp.tpdisplaylabel srctpdisplaylabel, srctp.tpprimaryrate srctprate, srctp.tptype srctptype, srctp.ptpid srcptpid, srctp.effectiverate srctperate, \n" +
		" srcptp.tpnativename srcptpname, srcptp.tpdisplaylabel srcptpdisplaylabel, srcptp.tpprimaryrate srcptprate, srcptp.effectiverate srcptperate,\n" +
		" sinktp.tpnativename sinktpname, sinktp.tpdisplaylabel sinktpdisplaylabel, sinktp.tpprimaryrate sinktprate, sinktp.tptype sinktptype, sinktp.ptpid sinkptpid, sinktp.effectiverate sinktperate,\n" +
		" sinkptp.tpnativename sinkptpname, sinkptp.tpdisplaylabel sinkptpdisplaylabel, sinkptp.tpprimaryrate sinkptprate, sinkptp.effectiverate sinkptperate, \n"+
		" srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname, srctp.tpcardname as srctpcardname, sinktp.tpcardname as sinktpcardname \n" + 
	"from\n" + 
	"networkconnection nc\n"+
	"inner join nccomponent ncc on (nc.CONNECTIONID = ncc.CONNECTIONID)\n"+
	"inner join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID)\n"+
	"left join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID)\n"+
	// for lc and srv
	"left outer join lc on (blcc.lcid = lc.lcid)\n"+
	"left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n" +
	// for snc
	"left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid)\n"+
	"left outer join snc on (sncc.sncid = snc.sncid)\n"+
	// For tps
	"left join tp srctp on (rc.SRCTPID = srctp .TPID)\n"+
	"left join tp sinktp on (rc.SINKTPID = sinktp.tpid)\n"+
	"left join tp srcptp on (srctp.ptpid = srcptp.tpid)\n"+
	"left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid)\n"+
	"left join tp_hierarchy srctphierarchy on (srcptp.tpid = srctphierarchy.tpid) \n"+
	"left join tp_hierarchy sinktphierarchy on (sinkptp.tpid = sinktphierarchy.tpid) \n"+
	// for ne
	"inner join node srcne on (srctp.neid = srcne.handle)\n"+
	"inner join node sinkne on (sinktp.NEID = sinkne.handle)\n"+
	// for asontc
	"left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID)\n"+
	"left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID)\n"+
	" where \n"  +
	" case  \n" +
	" when rc.routecomponenttype = 14 then 1 \n" + // DNI
	" when rc.routecomponenttype = 15 then 1 \n" + // DNA
	" when rc.routecomponenttype = 10 then 1 \n" + // TAP 
	" when (nvl(rc.lccomponentid,0) > 0 or nvl(rc.snccomponentid,0) > 0 or nvl(rc.ASONTCCOMPONENTID,0) > 0) then 1 \n" +
	" end=1 \n" +		
	" and ncc.nccomponentid = :nccid \n" +
	" order by \n"+
	"depth,nc.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n";
		// The full SQL text is logged only at trace level.
		lg.trace("Query for route by ncc is: {}", query);
		Map<String, Object> pmap = new HashMap<String, Object>();
		// The key must match the :nccid placeholder in the query.
		pmap.put("nccid",	nccId);
		// Each row is mapped by routeDataMapper. This replaces the empty list created above.
		dataList = namedTemplate.query(query, pmap, routeDataMapper); 
		
		try {           
            // The pretty-printed JSON is only for the trace log. Any serialization exception is
            // swallowed, so the returned list does not depend on it.
            String msg = new ObjectMapper().writer().withDefaultPrettyPrinter().writeValueAsString(dataList);        
            lg.trace("getRoutesOfConnectionAndServers returns: {}", msg);  
        } catch (Exception e) {}     
		lg.trace("getRoutesOfConnectionAndServers returns: {}", dataList);
		return dataList;
	}

	/**
	 * Returns route components of the server NC components behind a broadcast. broadcastType
	 * selects how those components are found: 1 looks them up directly from all TP ids, and 2 goes
	 * through OT ports. Any other type leaves the id list empty, and an empty list is returned.
	 */
	public List<RouteDataDO> getRouteOfBroadcastServer(List<Long> connIds, List<Long> tpIds, int broadcastType) {
		Logger lg = LogHolder.getTracer();
		if(lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}
		lg.debug("getRoutesOfBroadcastServer() entered");
		List<RouteDataDO> dataList = new ArrayList<RouteDataDO>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();

		// Same early exit as the connection variant: empty or null input gives an empty list
		// without touching the database.
		if (connIds== null || connIds.size()==0 || tpIds==null || tpIds.size()==0) {
			return dataList;
		}
		
		List<Long> nccIds = new ArrayList<Long>();
		if(broadcastType == 1) // flex
		{
			// All TP ids are passed here, but only the first connection id.
			nccIds = connBrowser.getServerNccIdBySinkTpIds(connIds.get(0), tpIds);
		}
		else if(broadcastType == 2) // ots
		{
			List<Long> otPorts = new ArrayList<Long>();
			// With three TP ids, only the entries at index 1 and 2 are taken as OT ports, and
			// index 0 is skipped.
			if(tpIds.size() == 3) //all three otPorts
			{
				otPorts.add(tpIds.get(1));
				otPorts.add(tpIds.get(2));
			}
			else if(tpIds.size() == 1) // only one client otPort
			{
				// With a single TP id, the OT ports are resolved through the Y cable attached to
				// that port.
				otPorts = connBrowser.getPTPIdsConnectedToYCable(connIds.get(0), tpIds.get(0));
			}
			// For any TP list size other than 1 or 3, otPorts stays empty and is passed on as is.
			nccIds = connBrowser.getServerNccIdBySinkTpIds(connIds.get(0), otPorts);
		}
		// If no NC component ids were found, neither branch runs. The query stays blank and the
		// empty list is returned.
		String query = "";
		Map<String, Object> pmap = new HashMap<String, Object>();
		// A single id is bound as a named parameter. More than one id goes through the
		// TOP_TEMP_NUM table instead.
		if(nccIds.size() == 1)
	    {
		// Same projection, joins and filter as getRouteOfBroadcastConnection, restricted to one
		// component.
		query = "select distinct 1 depth, nc.connectionid, nc.connectionname, nc.connectionrate,\n"+
				"nc.effectiverate effectiverate, nc.connectionstate connectionState, nc.connectionshape, nc.protectionrole,\n" +
				" ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n" +
				" ncc.direction nccdirection, \n"+
				"nvl(rc.routecomponentid, '-1') rcid,\n"+
				"nvl(rc.routecomponenttype, '-1') routecomponenttype,\n"+
				" rc.direction routecomponentdirection,\n"+ 
				"  nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype,\n" +
				" nvl(rc.serverid,0) rcserverid, nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, snc.sncstate sncstate, nvl(blcc.lccomponentid,0) lccid,\n" +
				" snc.snctype snctype, snc.userlabel sncuserlabel,snc.discrepancymark sncdiscrepancymark,snc.isfixed isfixedsnc, snc.layerrate sncrate,\n" +
				" nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n" +
				" nvl(server.omsptrailid,0) omsptrailid, nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype,\n" +
				"  nvl(lc.unit,-1) unitnum, nvl(lc.frequency, 0) frequency, nvl(lc.category, 0) lccategory, nvl(lc.lcrate,-1) lcrate,\n" +
				"  nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname,\n" +
				"  srctphierarchy.roottpid srcroottpid, sinktphierarchy.roottpid sinkroottpid,srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid,\n" +
				"  srcne.name srcnename, srcne.model srcmodel, srcne.softwareversion srcneversion, srcne.nprneid srcnodeid, srcne.nodename srcnodename,\n" +
				"  sinkne.name sinknename, sinkne.model sinkmodel, sinkne.softwareversion sinkneversion, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename,\n" +
				" srctp.tpnativename srctpname, srctp.tpdisplaylabel srctpdisplaylabel, srctp.tpprimaryrate srctprate, srctp.tptype srctptype, srctp.ptpid srcptpid, srctp.effectiverate srctperate, \n" +
				" srcptp.tpnativename srcptpname, srcptp.tpdisplaylabel srcptpdisplaylabel, srcptp.tpprimaryrate srcptprate, srcptp.effectiverate srcptperate,\n" +
				" sinktp.tpnativename sinktpname, sinktp.tpdisplaylabel sinktpdisplaylabel, sinktp.tpprimaryrate sinktprate, sinktp.tptype sinktptype, sinktp.ptpid sinkptpid, sinktp.effectiverate sinktperate,\n" +
				" sinkptp.tpnativename sinkptpname, sinkptp.tpdisplaylabel sinkptpdisplaylabel, sinkptp.tpprimaryrate sinkptprate, sinkptp.effectiverate sinkptperate, \n"+
				" srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname, srctp.tpcardname as srctpcardname, sinktp.tpcardname as sinktpcardname \n" + 
			"from\n" + 
			"networkconnection nc\n"+
			"inner join nccomponent ncc on (nc.CONNECTIONID = ncc.CONNECTIONID)\n"+
			"inner join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID)\n"+
			"left join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID)\n"+
			// for lc and srv
			"left outer join lc on (blcc.lcid = lc.lcid)\n"+
			"left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n" +
			// for snc
			"left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid)\n"+
			"left outer join snc on (sncc.sncid = snc.sncid)\n"+
			// For tps
			"left join tp srctp on (rc.SRCTPID = srctp .TPID)\n"+
			"left join tp sinktp on (rc.SINKTPID = sinktp.tpid)\n"+
			"left join tp srcptp on (srctp.ptpid = srcptp.tpid)\n"+
			"left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid)\n"+
			"left join tp_hierarchy srctphierarchy on (srcptp.tpid = srctphierarchy.tpid) \n"+
			"left join tp_hierarchy sinktphierarchy on (sinkptp.tpid = sinktphierarchy.tpid) \n"+
			// for ne
			"inner join node srcne on (srctp.neid = srcne.handle)\n"+
			"inner join node sinkne on (sinktp.NEID = sinkne.handle)\n"+
			// for asontc
			"left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID)\n"+
			"left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID)\n"+
			" where \n"  +
			" case  \n" +
			" when rc.routecomponenttype = 14 then 1 \n" + // DNI
			" when rc.routecomponenttype = 15 then 1 \n" + // DNA
			" when rc.routecomponenttype = 10 then 1 \n" + // TAP
			" when (nvl(rc.lccomponentid,0) > 0 or nvl(rc.snccomponentid,0) > 0 or nvl(rc.ASONTCCOMPONENTID,0) > 0) then 1 \n" +
			" end=1 \n" +		
			" and ncc.nccomponentid = :nccid \n" +
			" order by \n"+
			"depth,nc.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n";
				pmap.put("nccid",	nccIds.get(0));
				dataList = namedTemplate.query(query, pmap, routeDataMapper);
		    }
			else if(nccIds.size() > 1){
				// The plain JdbcTemplate behind the named template is used for the fill, the query
				// and the cleanup alike.
				JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
				// The ids must be inserted before the query runs, because the query reads its
				// component ids only from TOP_TEMP_NUM.
				insertInListData(nccIds, delegate);
				// Same columns and filter as the single-id query, but with no :nccid condition.
				// Rows are limited by the inner join from TOP_TEMP_NUM to nccomponent.
				query = "select distinct 1 depth, nc.connectionid, nc.connectionname, nc.connectionrate,\n" +
				"nc.effectiverate effectiverate, nc.connectionstate connectionState, nc.connectionshape, nc.protectionrole,\n" +
				" ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n" +
				" ncc.direction nccdirection, \n"+
				"nvl(rc.routecomponentid, '-1') rcid,\n"+
				"nvl(rc.routecomponenttype, '-1') routecomponenttype,\n"+
				" rc.direction routecomponentdirection,\n"+ 
				"  nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype,\n" +
				"  nvl(rc.serverid,0) rcserverid, nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, snc.sncstate sncstate, nvl(blcc.lccomponentid,0) lccid,\n" +
				" snc.snctype snctype, snc.userlabel sncuserlabel,snc.discrepancymark sncdiscrepancymark,snc.isfixed isfixedsnc, snc.layerrate sncrate,\n" +
				" nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n" +
				" nvl(server.omsptrailid,0) omsptrailid, nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype,\n" +
				"  nvl(lc.unit,-1) unitnum, nvl(lc.frequency, 0) frequency, nvl(lc.category, 0) lccategory, nvl(lc.lcrate,-1) lcrate,\n" +
				"  nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname,\n" +
				"  srctphierarchy.roottpid srcroottpid, sinktphierarchy.roottpid sinkroottpid,srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid,\n" +
				"  srcne.name srcnename, srcne.model srcmodel, srcne.softwareversion srcneversion, srcne.nprneid srcnodeid, srcne.nodename srcnodename,\n" +
				"  sinkne.name sinknename, sinkne.model sinkmodel, sinkne.softwareversion sinkneversion, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename,\n" +
				" srctp.tpnativename srctpname, srctp.tpdisplaylabel srctpdisplaylabel, srctp.tpprimaryrate srctprate, srctp.tptype srctptype, srctp.ptpid srcptpid, srctp.effectiverate srctperate, \n" +
				" srcptp.tpnativename srcptpname, srcptp.tpdisplaylabel srcptpdisplaylabel, srcptp.tpprimaryrate srcptprate, srcptp.effectiverate srcptperate,\n" +
				" sinktp.tpnativename sinktpname, sinktp.tpdisplaylabel sinktpdisplaylabel, sinktp.tpprimaryrate sinktprate, sinktp.tptype sinktptype, sinktp.ptpid sinkptpid, sinktp.effectiverate sinktperate,\n" +
				" sinkptp.tpnativename sinkptpname, sinkptp.tpdisplaylabel sinkptpdisplaylabel, sinkptp.tpprimaryrate sinkptprate, sinkptp.effectiverate sinkptperate, \n"+
				" srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname, srctp.tpcardname as srctpcardname, sinktp.tpcardname as sinktpcardname \n" +
				" from TOP_TEMP_NUM ttn\n" +
				" inner join nccomponent ncc on ( ncc.nccomponentid = ttn.id )\n" +
				" inner join networkconnection nc on ( nc.connectionid = ncc.connectionid )\n" +
				"inner join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID)\n"+
				"left join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID)\n"+
				// for lc and srv
				"left outer join lc on (blcc.lcid = lc.lcid)\n"+
				"left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n" +
				// for snc
				"left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid)\n"+
				"left outer join snc on (sncc.sncid = snc.sncid)\n"+
				// For tps
				"left join tp srctp on (rc.SRCTPID = srctp .TPID)\n"+
				"left join tp sinktp on (rc.SINKTPID = sinktp.tpid)\n"+
				"left join tp srcptp on (srctp.ptpid = srcptp.tpid)\n"+
				"left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid)\n"+
				"left join tp_hierarchy srctphierarchy on (srcptp.tpid = srctphierarchy.tpid) \n"+
				"left join tp_hierarchy sinktphierarchy on (sinkptp.tpid = sinktphierarchy.tpid) \n"+
				// for ne
				"inner join node srcne on (srctp.neid = srcne.handle)\n"+
				"inner join node sinkne on (sinktp.NEID = sinkne.handle)\n"+
				// for asontc
				"left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID)\n"+
				"left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID)\n"+
				" where \n"  +
				" case  \n" +
				" when rc.routecomponenttype = 14 then 1 \n" + // DNI
				" when rc.routecomponenttype = 15 then 1 \n" + // DNA
				" when rc.routecomponenttype = 10 then 1 \n" + // TAP
				" when (nvl(rc.lccomponentid,0) > 0 or nvl(rc.snccomponentid,0) > 0 or nvl(rc.ASONTCCOMPONENTID,0) > 0) then 1 \n" +
				" end=1 \n" +		
				" order by \n"+
				"depth,nc.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n";
				// No parameters are bound here, because the id list lives in the table.
				dataList = delegate.query(query, routeDataMapper);
				// The ids are removed after the query, once its rows have been read.
				clearInListData(delegate);
			}
			// This is logged after the query has run. In the no-id case it logs an empty string.
			lg.trace("Query for route by ncc is: {}", query);   

		// Trace-only JSON dump, with exceptions ignored, as in the connection variant.
		try {           
            String msg = new ObjectMapper().writer().withDefaultPrettyPrinter().writeValueAsString(dataList);        
            lg.trace("getRoutesOfConnectionAndServers returns: {}", msg);  
        } catch (Exception e) {}     
		lg.trace("getRoutesOfConnectionAndServers returns: {}", dataList);
		return dataList;
	}
	
	
}
