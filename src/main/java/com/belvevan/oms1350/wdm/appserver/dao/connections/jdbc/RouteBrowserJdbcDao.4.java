package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;
import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;

/**
 * Route lookups for a connection and its server connections. Each lookup runs a hierarchical query
 * seeded from top_temp_num, and when that returns nothing, a second route search is made over a
 * selected subset of the input ids.
 */
public class RouteBrowserJdbcDao extends AbstractJdbcDao implements RouteBrowserDao {

    @Autowired
    @Qualifier("OmsAppProperties")
    OmsAppProperties omsAppProperties;

    @Autowired
    @Qualifier("otnApp")
    private Properties otnAppProperties;

    @Autowired
    NCBrowserJdbcDao connBrowser;

    // general enh query
    public List<RouteDataDO> getRoutesOfConnectionAndServers_enh(Set<Long> connIds) {
        // The prefix goes to the internal and original lookups. When the fallback path runs it is
        // extended to "improved(null)=>original".
        String logMsgPrefix = "improved";
	    // The CTE walks connserverrelation from the seeded connections (serverrelationship=0) down
	    // through their servers, and level becomes depth. The WHERE keeps rows whose cs.serverid
	    // is -1, whose route component type is 10, 14 or 15, or that reference an LC, SNC or ASON
	    // TC component. The inner joins to node drop any route component whose source or sink TP
	    // has no node. Rows are ordered by depth, connection, NC component, route, segment,
	    // protection type and sequence, so callers see each route in sequence order.
	    String query =
	            "with cs as (\n" +
	            "select distinct\n" +
	            "connserver.connectionid ,serverconnid serverid, level depth, c.effectiverate crate,s.effectiverate srate,\n" +
	            "c.connectionname, c.connectionrate,\n" +
	            "c.connectionshape, c.protectionrole, c.connectionstate,\n" +
	            "nvl(s.connectionname,'') servername,\n  "+
	            "nvl(s.connectioncategory,0) servercategory, nvl(s.connectiontype,0) serverconntype,\n "+
	            " nvl(s.connectionrate, 0) serverconnrate\n"+
	            "from\n" +
	            "connserverrelation connserver\n" +
	            "inner join networkconnection c on (connserver.connectionid=c.connectionid)\n" +
	            "inner join networkconnection s on (serverconnid=s.connectionid)\n" +
	            "start with connserver.connectionid in (select id from top_temp_num ) and serverrelationship=0\n" +
	            "connect by\n" +
	            "prior serverconnid=connserver.connectionid and\n" +
	            "prior serverrelationship=serverrelationship\n" +
	            ")\n" +
	            "select distinct depth, cs.connectionid, cs.connectionname, cs.connectionrate,\n"+
	            "cs.crate effectiverate, cs.connectionstate connectionState, cs.connectionshape, cs.protectionrole,\n " +
	            "ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n "+
	            "ncc.direction nccdirection, \n"+
	            "nvl(rc.routecomponentid, '-1') rcid,\n"+
	            "nvl(rc.routecomponenttype, '-1') routecomponenttype,\n "+
	            "rc.direction routecomponentdirection,\n  "+
	            "nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype,\n  "+
	            "nvl(rc.serverid,0) rcserverid, nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, snc.sncstate sncstate, nvl(blcc.lccomponentid,0) lccid,\n "+
	            "snc.snctype snctype, snc.userlabel sncuserlabel,snc.discrepancymark sncdiscrepancymark,snc.isfixed isfixedsnc, snc.layerrate sncrate,\n "+
	            "nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n "+
	            "nvl(server.omsptrailid,0) omsptrailid, nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype,\n  " +
	            "nvl(lc.unit,-1) unitnum, nvl(lc.frequency, 0) frequency, nvl(lc.lcrate,-1) lcrate,\n  "+
	            "nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, nvl(lc.category, 0) lccategory, \n  "+
	            "srctphierarchy.roottpid srcroottpid, sinktphierarchy.roottpid sinkroottpid, srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid,\n  " +
	            "srcne.name srcnename, srcne.model srcmodel, srcne.softwareversion srcneversion, srcne.nprneid srcnodeid, srcne.nodename srcnodename,\n  " +
	            "sinkne.name sinknename, sinkne.model sinkmodel, sinkne.softwareversion sinkneversion, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename,\n "+
	            "srctp.tpnativename srctpname, srctp.tpdisplaylabel srctpdisplaylabel, srctp.tpprimaryrate srctprate, srctp.tptype srctptype, srctp.ptpid srcptpid, srctp.effectiverate srctperate, \n " +
	            "srcptp.tpnativename srcptpname, srcptp.tpdisplaylabel srcptpdisplaylabel, srcptp.tpprimaryrate srcptprate, srcptp.effectiverate srcptperate,\n "+
	            "sinktp.tpnativename sinktpname, sinktp.tpdisplaylabel sinktpdisplaylabel, sinktp.tpprimaryrate sinktprate, sinktp.tptype sinktptype, sinktp.ptpid sinkptpid, sinktp.effectiverate sinktperate,\n "+
	            "sinkptp.tpnativename sinkptpname, sinkptp.tpdisplaylabel sinkptpdisplaylabel, sinkptp.tpprimaryrate sinkptprate, sinkptp.effectiverate sinkptperate, \n "+
	            "srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname, srctp.tpcardname as srctpcardname, sinktp.tpcardname as sinktpcardname \n"+ 
	            "from\n" +
	            "cs\n" +
	            "inner join nccomponent ncc on (cs.CONNECTIONID = ncc.CONNECTIONID)\n" +
	            "inner join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID)\n" +
	            "left join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID)\n" +
	            "left outer join lc on (blcc.lcid = lc.lcid)\n" +
	            "left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n" +
	            "left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid)\n" +
	            "left outer join snc on (sncc.sncid = snc.sncid)\n" +
	            "left join tp srctp on (rc.SRCTPID = srctp .TPID)\n" +
	            "left join tp sinktp on (rc.SINKTPID = sinktp.tpid)\n" +
	            "left join tp srcptp on (srctp.ptpid = srcptp.tpid)\n" +
	            "left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid)\n" +
	            "left join tp_hierarchy srctphierarchy on (srcptp.tpid = srctphierarchy.tpid) \n" + 
	            "left join tp_hierarchy sinktphierarchy on (sinkptp.tpid = sinktphierarchy.tpid) \n" +
	            "inner join node srcne on (srctp.neid = srcne.handle)\n" +
	            "inner join node sinkne on (sinktp.NEID = sinkne.handle)\n" +
	            "left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID)\n" +
	            "left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID)\n" +
	            " where \n "+
	            "case  \n "+
	            "when cs.serverid = -1 then 1 \n "+
	            "when rc.routecomponenttype = 14 then 1 \n "+
	            "when rc.routecomponenttype = 15 then 1 \n "+
	            "when rc.routecomponenttype = 10 then 1 \n "+
	            "when (nvl(rc.lccomponentid,0) > 0 or nvl(rc.snccomponentid,0) > 0 or nvl(rc.ASONTCCOMPONENTID,0) > 0) then 1 \n " + //ALLOW INCLUDES LC's and SNC's AND ASON ONLY
	            "end=1 \n"+
	            " order by \n"+
	            "depth,cs.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n";

        Logger lg = LogHolder.getTracer();
        // The ids are passed straight to the internal lookup, which is expected to fill
        // top_temp_num, the table the CTE seeds from.
        List<RouteDataDO> route = getRoutesOfConnectionAndServers_internal(logMsgPrefix, query,connIds);
        
        // The fallback runs only when the whole result is empty. A partial result, where some
        // connections have routes and others do not, is returned as it is.
        if (CollectionUtils.isEmpty(route)) {
        	// A null result is replaced with an empty list so callers never get null back, even if
        	// the fallback below is skipped.
        	if (route == null) {
        		route = new ArrayList<RouteDataDO>();
        	}
            
            // examine each connIds and see if we should try running the original exhaustive search query
            boolean useOriginalQueryWhenNewQueryCannotFindRoute_vs = Boolean.parseBoolean(otnAppProperties.getProperty("db.algorithm.routeBrowser.findRoute.connServerBased.notFound.virtualServer.fallBackToExhaustiveSearch"));
            boolean useOriginalQueryWhenNewQueryCannotFindRoute_notIE = Boolean.parseBoolean(otnAppProperties.getProperty("db.algorithm.routeBrowser.findRoute.connServerBased.notFound.stateNotInEffect.fallBackToExhaustiveSearch"));
            boolean useOriginalQueryWhenNewQueryCannotFindRoute_other = Boolean.parseBoolean(otnAppProperties.getProperty("db.algorithm.routeBrowser.findRoute.connServerBased.notFound.other.fallBackToExhaustiveSearch"));
        	// The set collects the ids to retry with the original query. Duplicates collapse, and
        	// if no flag matches it stays empty.
        	Set<Long> connIds_forOriginalQuery = new HashSet<Long>();
			for (Long connId : connIds) {
				List<NetworkConnection> ncs = connBrowser.getBasicNetworkConnections(connId);
				// Connections that cannot be loaded are skipped, so they are never retried.
				if (CollectionUtils.isEmpty(ncs)) {
					continue;
				}
				// The break ends the scan of this connection's list at the first entry added for
				// retry. Only one id per connId is added.
				for (NetworkConnection nc : ncs) {
					// A connection that is not in effect, with its flag off, still falls through
					// to the virtual-server check below. It can then be added under the
					// virtual-server or "other" flag instead.
					if (!isInEffect(nc)) {
						traceIt(lg, getDebugStringForMissingRoute(nc, "not InEffect", useOriginalQueryWhenNewQueryCannotFindRoute_notIE));
						if (useOriginalQueryWhenNewQueryCannotFindRoute_notIE) {
							connIds_forOriginalQuery.add(nc.getId());
							break;
							//continue to the next conn
						}
					} 
					if (isVirtualServer(nc)) {
						debugIt(lg, getDebugStringForMissingRoute(nc, "Virtual Server", useOriginalQueryWhenNewQueryCannotFindRoute_vs));
						if (useOriginalQueryWhenNewQueryCannotFindRoute_vs) {
							connIds_forOriginalQuery.add(nc.getId());
							break;
							//continue to the next conn
						}
					} else {
						debugIt(lg, getDebugStringForMissingRoute(nc, "Unknown reason.  Missing connServerRelation entry?", useOriginalQueryWhenNewQueryCannotFindRoute_other));
						if (useOriginalQueryWhenNewQueryCannotFindRoute_other) {
							connIds_forOriginalQuery.add(nc.getId());
							break;
							//continue to the next conn
						}
					}
				}
			}
			
	        // Whatever was found, the result is replaced by the original query's output for the
	        // collected ids. This happens even when that set is empty.
	        logMsgPrefix += "(null)=>original";
			route = getRoutesOfConnectionAndServers_original(connIds_forOriginalQuery, logMsgPrefix);
        }

        return route;
    }

    /**
     * The method runs inside the OtnTxManager transaction. This is presumably so the
     * temporary-table seeding and the query share one connection.
     */
    @Transactional(value="OtnTxManager")
    @Override
    public List<RouteDataDO> getRoutesOfConnectionAndServers_broadcast(List<Long> connIds,List<Long> tpIds, int broadcastType) {
        Properties browserProps = otnAppProperties;      
        
        // In test mode this flag is flipped, but the flipped value is not read again in the code
        // shown here.
        boolean useOriginalQuery = Boolean.parseBoolean(browserProps.getProperty("db.algorithm.routeBrowser.findRoute.useOriginalQuery"));
         
        // used when testMode is true, read the query from a text file instead of the hard coded one
        Boolean isTestMode = isTestModeForDbQuery();
        Boolean allowReadQueryFromFile = false;
        // Test mode enables reading the query from a file. If the file yields an empty string, the
        // hard-coded query below is used.
        if (isTestMode) {
        	// switch it if isTestMode is true...
			useOriginalQuery = !useOriginalQuery;
			allowReadQueryFromFile = true;
        } 
        
        if (allowReadQueryFromFile) {
        	String queryAsTextFile = "/alu/DEPOT/sampleRouteQuery.txt";
        	if (omsAppProperties.isUnitTest()) {
        		// When running as a unit test, a local path replaces the server path.
        		queryAsTextFile = "c:/tmp/sampleRouteQuery.txt";
        	}
        	String query = getQueryFromFile(queryAsTextFile);
        	
        	if (StringUtils.isNotEmpty(query)) {
        		// The file-based query is seeded with connIds themselves. The normal path instead
        		// seeds the lookup with the server ids collected below.
        		return getRoutesOfConnectionAndServers_internal("FromFile", query, new HashSet<Long>(connIds));
        	}
        }
        
        String logMsgPrefix = "improved";
	    // This is the same hierarchical route query as the one in
	    // getRoutesOfConnectionAndServers_enh. The two copies must be changed together.
	    String query =
	            "with cs as (\n" +
	            "select distinct\n" +
	            "connserver.connectionid ,serverconnid serverid, level depth, c.effectiverate crate,s.effectiverate srate,\n" +
	            "c.connectionname, c.connectionrate,\n" +
	            "c.connectionshape, c.protectionrole, c.connectionstate,\n" +
	            "nvl(s.connectionname,'') servername,\n  "+
	            "nvl(s.connectioncategory,0) servercategory, nvl(s.connectiontype,0) serverconntype,\n "+
	            " nvl(s.connectionrate, 0) serverconnrate\n"+
	            "from\n" +
	            "connserverrelation connserver\n" +
	            "inner join networkconnection c on (connserver.connectionid=c.connectionid)\n" +
	            "inner join networkconnection s on (serverconnid=s.connectionid)\n" +
	            "start with connserver.connectionid in (select id from top_temp_num ) and serverrelationship=0\n" +
	            "connect by\n" +
	            "prior serverconnid=connserver.connectionid and\n" +
	            "prior serverrelationship=serverrelationship\n" +
	            ")\n" +
	            "select distinct depth, cs.connectionid, cs.connectionname, cs.connectionrate,\n"+
	            "cs.crate effectiverate, cs.connectionstate connectionState, cs.connectionshape, cs.protectionrole,\n " +
	            "ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n "+
	            "ncc.direction nccdirection, \n"+
	            "nvl(rc.routecomponentid, '-1') rcid,\n"+
	            "nvl(rc.routecomponenttype, '-1') routecomponenttype,\n "+
	            "rc.direction routecomponentdirection,\n  "+
	            "nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype,\n  "+
	            "nvl(rc.serverid,0) rcserverid, nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, snc.sncstate sncstate, nvl(blcc.lccomponentid,0) lccid,\n "+
	            "snc.snctype snctype, snc.userlabel sncuserlabel,snc.discrepancymark sncdiscrepancymark,snc.isfixed isfixedsnc, snc.layerrate sncrate,\n "+
	            "nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n "+
	            "nvl(server.omsptrailid,0) omsptrailid, nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype,\n  " +
	            "nvl(lc.unit,-1) unitnum, nvl(lc.frequency, 0) frequency, nvl(lc.lcrate,-1) lcrate,\n  "+
	            "nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, nvl(lc.category, 0) lccategory, \n  "+
	            "srctphierarchy.roottpid srcroottpid, sinktphierarchy.roottpid sinkroottpid, srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid,\n  " +
	            "srcne.name srcnename, srcne.model srcmodel, srcne.softwareversion srcneversion, srcne.nprneid srcnodeid, srcne.nodename srcnodename,\n  " +
	            "sinkne.name sinknename, sinkne.model sinkmodel, sinkne.softwareversion sinkneversion, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename,\n "+
	            "srctp.tpnativename srctpname, srctp.tpdisplaylabel srctpdisplaylabel, srctp.tpprimaryrate srctprate, srctp.tptype srctptype, srctp.ptpid srcptpid, srctp.effectiverate srctperate, \n " +
	            "srcptp.tpnativename srcptpname, srcptp.tpdisplaylabel srcptpdisplaylabel, srcptp.tpprimaryrate srcptprate, srcptp.effectiverate srcptperate,\n "+
	            "sinktp.tpnativename sinktpname, sinktp.tpdisplaylabel sinktpdisplaylabel, sinktp.tpprimaryrate sinktprate, sinktp.tptype sinktptype, sinktp.ptpid sinkptpid, sinktp.effectiverate sinktperate,\n "+
	            "sinkptp.tpnativename sinkptpname, sinkptp.tpdisplaylabel sinkptpdisplaylabel, sinkptp.tpprimaryrate sinkptprate, sinkptp.effectiverate sinkptperate, \n "+
	            "srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname, srctp.tpcardname as srctpcardname, sinktp.tpcardname as sinktpcardname \n"+ 
	            "from\n" +
	            "cs\n" +
	            "inner join nccomponent ncc on (cs.CONNECTIONID = ncc.CONNECTIONID)\n" +
	            "inner join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID)\n" +
	            "left join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID)\n" +
	            "left outer join lc on (blcc.lcid = lc.lcid)\n" +
	            "left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n" +
	            "left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid)\n" +
	            "left outer join snc on (sncc.sncid = snc.sncid)\n" +
	            "left join tp srctp on (rc.SRCTPID = srctp .TPID)\n" +
	            "left join tp sinktp on (rc.SINKTPID = sinktp.tpid)\n" +
	            "left join tp srcptp on (srctp.ptpid = srcptp.tpid)\n" +
	            "left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid)\n" +
	            "left join tp_hierarchy srctphierarchy on (srcptp.tpid = srctphierarchy.tpid) \n" + 
	            "left join tp_hierarchy sinktphierarchy on (sinkptp.tpid = sinktphierarchy.tpid) \n" +
	            "inner join node srcne on (srctp.neid = srcne.handle)\n" +
	            "inner join node sinkne on (sinktp.NEID = sinkne.handle)\n" +
	            "left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID)\n" +
	            "left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID)\n" +
	            " where \n "+
	            "case  \n "+
	            "when cs.serverid = -1 then 1 \n "+
	            "when rc.routecomponenttype = 14 then 1 \n "+
	            "when rc.routecomponenttype = 15 then 1 \n "+
	            "when rc.routecomponenttype = 10 then 1 \n "+
	            "when (nvl(rc.lccomponentid,0) > 0 or nvl(rc.snccomponentid,0) > 0 or nvl(rc.ASONTCCOMPONENTID,0) > 0) then 1 \n " + //ALLOW INCLUDES LC's and SNC's AND ASON ONLY
	            "end=1 \n"+
	            " order by \n"+
	            "depth,cs.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n";
        Logger lg = LogHolder.getTracer();
        List<RouteDataDO> route = new ArrayList<>();
        
        // pre-check mandatory parameters
        if (connIds == null || connIds.size() == 0 || tpIds == null || tpIds.size() == 0) {
            lg.error(" connIds or tpIds must be set for Broadcast connections.");
            return route;
        }
        
        // lookup routes of 1st Level
        int depth=0;
        boolean is1StDepthRouteDSR=false;
        Set<Long> serverIds = new HashSet<>();

        List<RouteDataDO> routeDepth1 = getRouteOfBroadcastConnection(connIds, tpIds);

    	if (CollectionUtils.isEmpty(routeDepth1)) {
            // Only the first connection id is logged, even when several are given.
            lg.error(" No Route found for Broadcast Connection = {}", connIds.get(0));
            return route;
    	}

        // check connectionRate of the 1st route to see does it go thru the DSR server.
        RouteDataDO rd = routeDepth1.get(0);
        // The connection rate of the first row alone decides whether the route is treated as going
        // through the DSR server. A rate of 200 marks it as DSR.
        if (rd.connectionRate==200) {
            is1StDepthRouteDSR=true;
        }
        
        // For broadcast type 3, the servers of the first-level route seed the server lookup.
        if (broadcastType==3) {
        	// create broadcast relationship
			routeDepth1.forEach(r -> serverIds.add(r.serverId));       	
        }

        route.addAll(routeDepth1);
        depth++;  // we have already retrieved initial depth 1, plus possible DSR layer 2

        // for a DSR connection with broadcast type 1 or 2, also look up the route of the broadcast server
        if (is1StDepthRouteDSR && (broadcastType == 1 || broadcastType == 2)) {
			List<RouteDataDO> routeDepth2 = getRouteOfBroadcastServer(connIds, tpIds,broadcastType);
			if (CollectionUtils.isEmpty(routeDepth2)) {
				lg.error(" No Route found for Server Broadcast! ");
				return route;
			}
			// Add proper depth for 2nd route
			routeDepth2.forEach(r -> {
				serverIds.add(r.serverId);
				// Second-level rows are pushed one level deeper so they sit below the first-level
				// route.
				r.depth = r.depth + 1;
			});
			route.addAll(routeDepth2);
			depth++;
        }

        // For a non-DSR route of type 1, the first-level servers seed the lookup. For a non-DSR
        // route of type 2, serverIds stays empty here.
        if (!is1StDepthRouteDSR && broadcastType==1) {
			routeDepth1.forEach(r -> serverIds.add(r.serverId));
        }

        // This lookup is seeded with the collected server ids, not with the broadcast connection
        // ids.
        List<RouteDataDO> routeServers = getRoutesOfConnectionAndServers_internal(logMsgPrefix, query,serverIds);
        
        if (CollectionUtils.isEmpty(routeServers)) {
        	if (routeServers == null) {
        		routeServers = new ArrayList<RouteDataDO>();
        	}
        	
			// examine each connIds and see if we should try running the original exhaustive search query
			boolean useOriginalQueryWhenNewQueryCannotFindRoute_vs = Boolean
					.parseBoolean(otnAppProperties.getProperty(
							"db.algorithm.routeBrowser.findRoute.connServerBased.notFound.virtualServer.fallBackToExhaustiveSearch"));
			boolean useOriginalQueryWhenNewQueryCannotFindRoute_notIE = Boolean
					.parseBoolean(otnAppProperties.getProperty(
							"db.algorithm.routeBrowser.findRoute.connServerBased.notFound.stateNotInEffect.fallBackToExhaustiveSearch"));
			boolean useOriginalQueryWhenNewQueryCannotFindRoute_other = Boolean
					.parseBoolean(otnAppProperties.getProperty(
							"db.algorithm.routeBrowser.findRoute.connServerBased.notFound.other.fallBackToExhaustiveSearch"));
			Set<Long> connIds_forOriginalQuery = new HashSet<Long>();
			// The fallback inspects the broadcast connIds, not serverIds. A retry therefore
			// returns routes for the broadcast connections themselves in place of their servers.
			for (Long connId : connIds) {
				List<NetworkConnection> ncs = connBrowser.getBasicNetworkConnections(connId);
				if (CollectionUtils.isEmpty(ncs)) {
					continue;
				}
				for (NetworkConnection nc : ncs) {
					if (!isInEffect(nc)) {
						traceIt(lg, getDebugStringForMissingRoute(nc, "not InEffect",
								useOriginalQueryWhenNewQueryCannotFindRoute_notIE));
						if (useOriginalQueryWhenNewQueryCannotFindRoute_notIE) {
							connIds_forOriginalQuery.add(nc.getId());
							break;
							// continue to the next conn
						}
					}
					if (isVirtualServer(nc)) {
						debugIt(lg, getDebugStringForMissingRoute(nc, "Virtual Server",
								useOriginalQueryWhenNewQueryCannotFindRoute_vs));
						if (useOriginalQueryWhenNewQueryCannotFindRoute_vs) {
							connIds_forOriginalQuery.add(nc.getId());
							break;
							// continue to the next conn
						}
					} else {
						debugIt(lg, getDebugStringForMissingRoute(nc,
								"Unknown reason.  Missing connServerRelation entry?",
								useOriginalQueryWhenNewQueryCannotFindRoute_other));
						if (useOriginalQueryWhenNewQueryCannotFindRoute_other) {
							connIds_forOriginalQuery.add(nc.getId());
							break;
							// continue to the next conn
						}
					}
				}
			}

			logMsgPrefix += "(null)=>original";
			routeServers = getRoutesOfConnectionAndServers_original(connIds_forOriginalQuery, logMsgPrefix);
        }
        
        // Server rows are shifted by the number of levels already gathered. For example, with a
        // DSR second level, depth is 2, so a server row at depth 1 becomes depth 3. Any other
        // depth value leaves the rows unshifted.
        if (!CollectionUtils.isEmpty(routeServers)) {
	        //  depending on how many depth previous lookups have incremented, shall append result with proper depth
	        if (depth==1) {
	        	routeServers.forEach((r) -> { r.depth = r.depth + 1;}); 
	        } else if (depth==2) {
	        	routeServers.forEach((r) -> { r.depth = r.depth + 2;}); 
	        }
	
	        route.addAll(routeServers);
        }

        return route;
    }
}
