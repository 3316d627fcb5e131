/*
 * Reads route and port data for network connections from an Oracle SQL schema with Spring JDBC,
 * turning rows into RouteDataDO objects, small info objects or plain maps.
 * getRoutesOfConnectionAndServers chooses between two queries. The _enh query is one hierarchical
 * CONNECT BY query over connserverrelation. The _original query is run once per connection and is
 * built on the get_servers_of_client_enh table function. Both pass through
 * getRoutesOfConnectionAndServers_internal and the shared routeDataMapper. When the _enh query
 * finds nothing, flags in otnAppProperties decide which connections connBrowser's records send to
 * the per-connection query. Many lookups call insertInListData, run SQL reading top_temp_num, then
 * call clearInListData, in that order.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import java.util.Properties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.model.AsonData;
import com.belvevan.oms1350.wdm.common.model.AsonServerInfo;
import com.belvevan.oms1350.wdm.common.model.AsonTrailInfo;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.ODUkLcInfo;
import com.belvevan.oms1350.wdm.common.model.OtsParams;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TpAsapProfileInfo;
import com.belvevan.oms1350.wdm.common.model.TpCardNameInfo;
import com.belvevan.oms1350.wdm.common.model.TpComponentInfo;
import com.belvevan.oms1350.wdm.common.model.TpLoopbackInfo;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.SlteLxDetails;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionType;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.stereotype.Repository;

/**
 * Registered as the bean otnRouteBrowserDao. The JDBC templates come from getNamedJdbcTemplate.
 * Apart from injected beans and row mappers built once, the class keeps no per-call state in
 * fields.
 */
@Repository("otnRouteBrowserDao")
public class RouteBrowserJdbcDao extends AbstractJdbcDao implements RouteBrowserDao {

	/**
	 * Used only for isUnitTest, which picks the text file path that test mode reads a route query
	 * from.
	 */
	@Autowired @Qualifier("OmsAppProperties") OmsAppProperties omsAppProperties;
	
    /**
     * The Properties bean qualified otnApp, read on each route lookup for the query choice and the
     * fallback flags. A missing key parses as false through Boolean.parseBoolean, so absent
     * settings select the _enh query with no per-connection retry.
     */
    @Autowired @Qualifier("otnApp")
    private Properties otnAppProperties; 
    
    /**
     * Lookups from the neighbouring connection DAO. They supply the basic connection records used
     * to explain an empty route result, and the ncc and port resolution that the broadcast paths
     * need.
     */
    @Autowired NCBrowserJdbcDao connBrowser; 
    
    /** Line separator used in the SQL text. */
    private static final String NL = "\n";
	
	// Only certain fields are needed for these routes:
	private static final String MAIN_ROUTE_COLUMNS= NL + 
			" depth, nc.connectionid, nc.connectionname, nc.connectionrate, nc.effectiverate, \n" +
			" nc.connectionstate, nc.connectionshape, nc.protectionrole, \n" +
			" ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n" +
			" ncc.direction nccdirection, \n" +
			" nvl(rc.routecomponentid,0) rcid, nvl(rc.routecomponenttype,0) routecomponenttype, rc.direction routecomponentdirection, \n" +
			" nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype, \n" +
			" nvl(rc.serverid,0) rcserverid, nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, snc.sncstate sncstate, nvl(blcc.lccomponentid,0) lccid, \n" +
			" snc.snctype snctype, snc.userlabel sncuserlabel,snc.discrepancymark sncdiscrepancymark,snc.isfixed isfixedsnc, snc.layerrate sncrate, \n" +
			" nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n" +
			" nvl(server.omsptrailid,0) omsptrailid, nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype, \n" +
			" nvl(lc.unit,-1) unitnum, nvl(lc.lcrate,-1) lcrate, nvl(lc.frequency, 0) frequency, nvl(lc.category, 0) lccategory,\n" +
			" nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, \n" +
			" srctphierarchy.roottpid srcroottpid, sinktphierarchy.roottpid sinkroottpid,srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid, \n" +
			" srcne.name srcnename, srcne.model srcmodel, srcne.softwareversion srcneversion, srcne.nprneid srcnodeid, srcne.nodename srcnodename, \n" +
			" sinkne.name sinknename, sinkne.model sinkmodel, sinkne.softwareversion sinkneversion, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename, \n" +
			" srctp.tpnativename srctpname, srctp.tpdisplaylabel srctpdisplaylabel, srctp.tpprimaryrate srctprate, srctp.tptype srctptype, srctp.ptpid srcptpid, srctp.effectiverate srctperate, \n" +
			" srcptp.tpnativename srcptpname, srcptp.tpdisplaylabel srcptpdisplaylabel, srcptp.tpprimaryrate srcptprate, srcptp.effectiverate srcptperate,  \n" +
			" sinktp.tpnativename sinktpname, sinktp.tpdisplaylabel sinktpdisplaylabel, sinktp.tpprimaryrate sinktprate, sinktp.tptype sinktptype, sinktp.ptpid sinkptpid, sinktp.effectiverate sinktperate, \n" +
			" sinkptp.tpnativename sinkptpname, sinkptp.tpdisplaylabel sinkptpdisplaylabel, sinkptp.tpprimaryrate sinkptprate, sinkptp.effectiverate sinkptperate, \n" +
			" srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname, srctp.tpcardname as srctpcardname, sinktp.tpcardname as sinktpcardname \n ";	
	
	// Only certain fields are needed for these routes:
	// depth is 0 since this query finds a single level from the specified NC
	private static final String ONE_NC_ROUTE_COLUMNS= NL + 
         " 0 as depth, nc.connectionid, nc.connectionname, nc.connectionrate, nc.effectiverate, \n" +
         " nc.connectionstate, nc.connectionshape, nc.protectionrole, \n" +
         " ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n" +
         " ncc.direction nccdirection, \n" +
		 " nvl(rc.routecomponentid,0) rcid, nvl(rc.routecomponenttype,0) routecomponenttype, rc.direction routecomponentdirection, \n" +
		 " nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype, \n" +
		 " nvl(rc.serverid,0) rcserverid, nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, snc.sncstate sncstate, nvl(blcc.lccomponentid,0) lccid, \n" +
		 " snc.snctype snctype, snc.userlabel sncuserlabel,snc.discrepancymark sncdiscrepancymark,snc.isfixed isfixedsnc, snc.layerrate sncrate, \n" +
		 " nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n" +
		 " nvl(server.omsptrailid,0) omsptrailid, nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype, \n" +
		 " nvl(lc.unit,-1) unitnum, nvl(lc.lcrate,-1) lcrate, nvl(lc.frequency, 0) frequency,nvl(lc.category, 0) lccategory,\n" +
		 " nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, \n" +
		 " srctphierarchy.roottpid srcroottpid, sinktphierarchy.roottpid sinkroottpid,srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid, \n" +
		 " srcne.name srcnename, srcne.model srcmodel, srcne.softwareversion srcneversion, srcne.nprneid srcnodeid, srcne.nodename srcnodename, \n" +
		 " sinkne.name sinknename, sinkne.model sinkmodel, sinkne.softwareversion sinkneversion, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename, \n" +
		 " srctp.tpnativename srctpname, srctp.tpdisplaylabel srctpdisplaylabel, srctp.tpprimaryrate srctprate, srctp.effectiverate srctperate, srctp.tptype srctptype, srcptp.tpid srcptpid, \n" +
		 " srcptp.tpnativename srcptpname, srcptp.tpdisplaylabel srcptpdisplaylabel, srcptp.tpprimaryrate srcptprate, srcptp.effectiverate srcptperate, \n" +
		 " sinktp.tpnativename sinktpname, sinktp.tpdisplaylabel sinktpdisplaylabel, sinktp.tpprimaryrate sinktprate, sinktp.effectiverate sinktperate, sinktp.tptype sinktptype, sinkptp.tpid sinkptpid, \n" +
		 " sinkptp.tpnativename sinkptpname, sinkptp.tpdisplaylabel sinkptpdisplaylabel, sinkptp.tpprimaryrate sinkptprate, sinkptp.effectiverate sinkptperate, \n" +
		 " srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname, srctp.tpcardname as srctpcardname, sinktp.tpcardname as sinktpcardname \n ";
	
	/**
	 * From-clause of the per-connection route query. The rows of
	 * get_servers_of_client_enh(:connectionid), read through TABLE(), give each connection of the
	 * client/server chain with its level as depth. Each connection's components are then
	 * left-joined to the route, LC, server, SNC, TP, parent TP, hierarchy, node and ASON tables,
	 * so a missing part comes back as nulls instead of dropping the row.
	 */
	private static final String ROUTE_LIST_INCL_SERVER_TABLES = 
		" (select distinct clientid connid, serverid, clienterate crate, serverrate srate, lvl depth \n" +
		 	"        from table(get_servers_of_client_enh(:connectionid))\n" +
		 " ) cs \n" +
		 " inner join networkconnection nc on (cs.connid=nc.connectionid) \n" +
		 " inner join nccomponent ncc on (nc.CONNECTIONID = ncc.CONNECTIONID) \n" +
		 " left outer join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID) \n" +
		 " left outer join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID) \n" +
		 " left outer join lc on (blcc.lcid = lc.lcid) \n" +
		 " left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n" +
		 " left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid) \n" +
		 " left outer join snc on (sncc.sncid = snc.sncid) \n" +
		 " left join tp srctp  on (rc.SRCTPID = srctp.TPID) \n" +
		 " left join tp sinktp on (rc.SINKTPID = sinktp.tpid) \n" +
		 " left join tp srcptp  on (srctp.ptpid = srcptp.tpid) \n" +
		 " left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid) \n" +
		 "left join tp_hierarchy srctphierarchy on (srcptp.tpid = srctphierarchy.tpid) \n" +
		 "left join tp_hierarchy sinktphierarchy on (sinkptp.tpid = sinktphierarchy.tpid) \n" +
		 " left join node srcne on (srctp.neid = srcne.handle) \n" +
		 " left join node sinkne on (sinktp.NEID = sinkne.handle) \n" +
		 " left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID) \n" +
		 " left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID) \n ";
	
	/** 1 Network Connection-based version of ROUTE_LIST_INCL_SERVER_TABLES
	 * 
	 */
	private static final String ONE_NC_ROUTE_LIST_INCL_SERVER_TABLES = 
		 "  networkconnection nc \n" +
		 " inner join nccomponent ncc on (nc.CONNECTIONID = ncc.CONNECTIONID) \n" +
		 " left outer join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID) \n" +
		 " left outer join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID) \n" +
		 " left outer join lc on (blcc.lcid = lc.lcid) \n" +
		 " left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n" +
		 " left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid) \n" +
		 " left outer join snc on (sncc.sncid = snc.sncid) \n" +
		 " left join tp srctp  on (rc.SRCTPID = srctp.TPID) \n" +
		 " left join tp sinktp on (rc.SINKTPID = sinktp.tpid) \n" +
		 " left join tp srcptp  on (srctp.ptpid = srcptp.tpid) \n" +
		 " left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid) \n" +
		 "left join tp_hierarchy srctphierarchy on (srcptp.tpid = srctphierarchy.tpid) \n" +
		 "left join tp_hierarchy sinktphierarchy on (sinkptp.tpid = sinktphierarchy.tpid) \n" +
		 " left join node srcne on (srctp.neid = srcne.handle) \n" +
		 " left join node sinkne on (sinktp.NEID = sinkne.handle) \n" +
		 " left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID) \n" +
		 " left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID) \n ";
	
	/** Keeps rows without a server, rows of route component type 10, 14 or 15, and rows whose
	 * route component refers to an LC, SNC or ASON TC component.
	 * 
	 */
	private static final String ROUTE_LIST_INCL_SERVER_WHERE = 
		 "  case \n" +
		 " when cs.serverid = -1 then 1 \n" +
		 " when rc.routecomponenttype = 14 then 1\n" +
		 " when rc.routecomponenttype = 10 then 1\n" +
		 " when rc.routecomponenttype = 15 then 1\n" +
		 " when (nvl(rc.lccomponentid,0) > 0 or nvl(rc.snccomponentid,0) > 0 or nvl(rc.ASONTCCOMPONENTID,0) > 0) then 1 \n" +
		 " end=1 \n ";
	
	/** 1 Network Connection-based version of ROUTE_LIST_INCL_SERVER_WHERE */
	private static final String ONE_NC_ROUTE_LIST_INCL_WHERE = 
    	"  nc.connectionid = :connectionid \n ";
	
	/** Breadth-first ordering: by depth level first, then by connection, component and position in the route.
	 * 
	 */
	private static final String ROUTE_LIST_INCL_SERVER_BREADTH_FIRST_ORDER_BY = 
		 "  depth,nc.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n ";
	
    /**
     * Same key text that getRoutesOfConnectionAndServers reads inline. true selects the
     * per-connection query and anything else the _enh query, before test mode inverts the choice.
     */
    private static final String USE_ORIGINAL_ROUTE_QUERY = "db.algorithm.routeBrowser.findRoute.useOriginalQuery";
    /**
     * Key of the retry flag for connections of type VirtualServer whose _enh query found no route.
     */
    private static final String TRY_ORIGINAL_QUERY_VS = "db.algorithm.routeBrowser.findRoute.connServerBased.notFound.virtualServer.fallBackToExhaustiveSearch";
    /**
     * Key of the retry flag for connections that are not in effect when the _enh query found no
     * route.
     */
    private static final String TRY_ORIGINAL_QUERY_NotInEffect = "db.algorithm.routeBrowser.findRoute.connServerBased.notFound.stateNotInEffect.fallBackToExhaustiveSearch";
    /**
     * Key of the catch-all retry flag for connections that fit neither of the other two reasons.
     */
    private static final String TRY_ORIGINAL_QUERY_Other = "db.algorithm.routeBrowser.findRoute.connServerBased.notFound.other.fallBackToExhaustiveSearch";

//-------------------------------------------------ORIGINAL ROUTE QUERY-------------------------------------------------------------
	/**
	 * Full route query over the client/server hierarchy of a connection, ordered breadth first.
	 * 
	 */
	private static final String ORIGINAL_ROUTE_QUERY = 
		" select distinct " + MAIN_ROUTE_COLUMNS +
		" from " + ROUTE_LIST_INCL_SERVER_TABLES +
		" where " + ROUTE_LIST_INCL_SERVER_WHERE +
		" order by " + 
        ROUTE_LIST_INCL_SERVER_BREADTH_FIRST_ORDER_BY;


  
    /**
     * Route components of an IE connection for the single nccomponent id bound as :nccid,
     * keeping only the components mapped to an snccomponent, lccomponent or ASON TC component
     * (or of route component type 10, 14 or 15).
     */
    private static final String ROUTE_QUERY_FOR_IE_CONNS_BY_NCCID = 
		"select distinct 1 depth, nc.connectionid, nc.connectionname, nc.connectionrate,\n" +
		"nc.effectiverate effectiverate, nc.connectionstate connectionState, nc.connectionshape, nc.protectionrole,\n" +
		" ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n" +
		" ncc.direction nccdirection, \n" +
		"nvl(rc.routecomponentid, '-1') rcid,\n" +
		"nvl(rc.routecomponenttype, '-1') routecomponenttype,\n" +
		" rc.direction routecomponentdirection,\n" +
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
		" sinkptp.tpnativename sinkptpname, sinkptp.tpdisplaylabel sinkptpdisplaylabel, sinkptp.tpprimaryrate sinkptprate, sinkptp.effectiverate sinkptperate, \n" +
		" srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname, srctp.tpcardname as srctpcardname, sinktp.tpcardname as sinktpcardname \n" +
		"from\n" +
		"networkconnection nc\n" +
		"inner join nccomponent ncc on (nc.CONNECTIONID = ncc.CONNECTIONID)\n" +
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
		" where \n" +
		" case  \n" +
		" when rc.routecomponenttype = 14 then 1 \n" +
		" when rc.routecomponenttype = 15 then 1 \n" +
		" when rc.routecomponenttype = 10 then 1 \n" +
		" when (nvl(rc.lccomponentid,0) > 0 or nvl(rc.snccomponentid,0) > 0 or nvl(rc.ASONTCCOMPONENTID,0) > 0) then 1 \n" +
        " end=1 \n" +		
		" and ncc.nccomponentid = :nccid \n" +
		" order by \n" +
		"depth,nc.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n";


    /**
     * Same route query as ROUTE_QUERY_FOR_IE_CONNS_BY_NCCID, for all the nccomponent ids
     * held in the TOP_TEMP_NUM table.
     */
    private static final String ROUTE_QUERY_FOR_IE_CONNS_BY_NCCID_AND_TOP_TEMP_NUM_TABLE = 
		"select distinct 1 depth, nc.connectionid, nc.connectionname, nc.connectionrate,\n" +
		"nc.effectiverate effectiverate, nc.connectionstate connectionState, nc.connectionshape, nc.protectionrole,\n" +
		" ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n" +
		" ncc.direction nccdirection, \n" +
		"nvl(rc.routecomponentid, '-1') rcid,\n" +
		"nvl(rc.routecomponenttype, '-1') routecomponenttype,\n" +
		" rc.direction routecomponentdirection,\n" +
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
		" sinkptp.tpnativename sinkptpname, sinkptp.tpdisplaylabel sinkptpdisplaylabel, sinkptp.tpprimaryrate sinkptprate, sinkptp.effectiverate sinkptperate, \n" +
		" srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname, srctp.tpcardname as srctpcardname, sinktp.tpcardname as sinktpcardname \n" +
		" from TOP_TEMP_NUM ttn\n" +
		" inner join nccomponent ncc on ( ncc.nccomponentid = ttn.id )\n" +
		" inner join networkconnection nc on ( nc.connectionid = ncc.connectionid )\n" +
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
		" where \n" +
		" case  \n" +
		" when rc.routecomponenttype = 14 then 1 \n" +
		" when rc.routecomponenttype = 15 then 1 \n" +
		" when rc.routecomponenttype = 10 then 1 \n" +
		" when (nvl(rc.lccomponentid,0) > 0 or nvl(rc.snccomponentid,0) > 0 or nvl(rc.ASONTCCOMPONENTID,0) > 0) then 1 \n" +
        " end=1 \n" +		
        " order by \n" +
		"depth,nc.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n";

        
        /**
         * Walks the server hierarchy of the connections whose ids are held in top_temp_num
         * and returns the route components of each connection found, with its depth.
         */
        private static final String ENHANCED_ROUTE_QUERY_FOR_IE_CONNS = 
		"with cs as (\n" +
		"select distinct\n" +
		"connserver.connectionid ,serverconnid serverid, level depth, c.effectiverate crate,s.effectiverate srate,\n" +
		"c.connectionname, c.connectionrate,\n" +
		"c.connectionshape, c.protectionrole, c.connectionstate,\n" +
		"nvl(s.connectionname,'') servername,\n" +
		"  nvl(s.connectioncategory,0) servercategory, nvl(s.connectiontype,0) serverconntype,\n" +
		"  nvl(s.connectionrate, 0) serverconnrate\n" +
		"from\n" +
		"connserverrelation connserver\n" +
		"inner join networkconnection c on (connserver.connectionid=c.connectionid)\n" +
		"inner join networkconnection s on (serverconnid=s.connectionid)\n" +
		"start with connserver.connectionid in (select id from top_temp_num ) and serverrelationship=0\n" +
		"connect by\n" +
		"prior serverconnid=connserver.connectionid and\n" +
		"prior serverrelationship=serverrelationship\n" +
		")\n" +
		"select distinct depth, cs.connectionid, cs.connectionname, cs.connectionrate,\n" +
		"cs.crate effectiverate, cs.connectionstate connectionState, cs.connectionshape, cs.protectionrole,\n" +
		" ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n" +
		" ncc.direction nccdirection, \n" +
		"nvl(rc.routecomponentid, '-1') rcid,\n" +
		"nvl(rc.routecomponenttype, '-1') routecomponenttype,\n" +
		" rc.direction routecomponentdirection,\n" +
		"  nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype,\n" +
		"  nvl(rc.serverid,0) rcserverid, nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, snc.sncstate sncstate, nvl(blcc.lccomponentid,0) lccid,\n" +
		" snc.snctype snctype, snc.userlabel sncuserlabel,snc.discrepancymark sncdiscrepancymark,snc.isfixed isfixedsnc, snc.layerrate sncrate,\n" +
		" nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n" +
		" nvl(server.omsptrailid,0) omsptrailid, nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype,\n" +
		"  nvl(lc.unit,-1) unitnum, nvl(lc.frequency, 0) frequency, nvl(lc.lcrate,-1) lcrate,\n" +
		"  nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, nvl(lc.category, 0) lccategory, \n" +
		"  srctphierarchy.roottpid srcroottpid, sinktphierarchy.roottpid sinkroottpid, srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid,\n" +
		"  srcne.name srcnename, srcne.model srcmodel, srcne.softwareversion srcneversion, srcne.nprneid srcnodeid, srcne.nodename srcnodename,\n" +
		"  sinkne.name sinknename, sinkne.model sinkmodel, sinkne.softwareversion sinkneversion, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename,\n" +
		" srctp.tpnativename srctpname, srctp.tpdisplaylabel srctpdisplaylabel, srctp.tpprimaryrate srctprate, srctp.tptype srctptype, srctp.ptpid srcptpid, srctp.effectiverate srctperate, \n" +
		" srcptp.tpnativename srcptpname, srcptp.tpdisplaylabel srcptpdisplaylabel, srcptp.tpprimaryrate srcptprate, srcptp.effectiverate srcptperate,\n" +
		" sinktp.tpnativename sinktpname, sinktp.tpdisplaylabel sinktpdisplaylabel, sinktp.tpprimaryrate sinktprate, sinktp.tptype sinktptype, sinktp.ptpid sinkptpid, sinktp.effectiverate sinktperate,\n" +
		" sinkptp.tpnativename sinkptpname, sinkptp.tpdisplaylabel sinkptpdisplaylabel, sinkptp.tpprimaryrate sinkptprate, sinkptp.effectiverate sinkptperate, \n" +
		" srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname, srctp.tpcardname as srctpcardname, sinktp.tpcardname as sinktpcardname \n" +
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
		" where \n" +
		" case  \n" +
        " when cs.serverid = -1 then 1 \n" +		
		" when rc.routecomponenttype = 14 then 1 \n" +
		" when rc.routecomponenttype = 15 then 1 \n" +
		" when rc.routecomponenttype = 10 then 1 \n" +
		" when (nvl(rc.lccomponentid,0) > 0 or nvl(rc.snccomponentid,0) > 0 or nvl(rc.ASONTCCOMPONENTID,0) > 0) then 1 \n" +
        " end=1 \n" +
        " order by \n" +
		"depth,cs.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n";

    
    
    /**
     * Finds TP parameters on one NE whose value names a pack port as monitored or connected LD
     * OTDR port. Each row returns the monitoring TP and the port TP whose native name equals the
     * parameter value. packAid goes to a LIKE exactly as passed, so it matches a single value
     * unless the caller puts SQL wildcards such as % in it.
     */
    @Override
    public List<Map<String, Object>> getOTDRAndWTOCMConnectivityForPack(String packAid, Long neId){
    	// The tracer from LogHolder may be null, so the class logger stands in for it.
    	Logger lg = LogHolder.getTracer();
    	if (lg == null) {
    		lg = LoggerFactory.getLogger(getClass());
    	}
    	// lg may be reassigned above, so it is not effectively final. This final copy is what the
    	// anonymous row mapper can capture.
    	final Logger lgf = lg;
	    lg.debug("Enter: getOTDRAndWTOCMConnectivityForPack: neid: {} , Pack: {}", neId, packAid);

	    // Joins each matching TPPARAMETERS row to its own TP, its NE and a second TP, ldtp. ldtp
	    // is found by native name on the same NE and must have tptype 0. Rows whose TP is not on
	    // :neid drop out through the where clause.
	    String query = "select tp.tpid montpid, tp.neid monneid, node.name monnename, tp.tpnativename montpname, tp.tpcardname moncardname, tpparamname.paramstringname monparamname, tpparam.networkparametervalue ldtpname, ldtp.tpid ldtpid\n"+
	    		       "from TPPARAMETERS tpparam\n" +
	    			   "left join TP on (tp.tpid = tpparam.tpid)\n" +
	    			   "left join TPPARAMNAMEMAP tpparamname on (tpparam.PARAMETERNAME = tpparamname.PARAMENUMNAME)\n"+
	    			   "left join NODE on (node.handle = tp.neid)\n" + 
	    			   "inner join TP ldtp on (ldtp.tpnativename = tpparam.networkparametervalue)\n"+ 
	    			   "where \n"+ 
	    			   "  tpparam.networkparametervalue like :packAid and tp.neid = :neid and tp.neid = ldtp.neid and tpparamname.paramstringname in ('monitoredPort', 'connectedLDOTDRPort') \n"+ 
	    			   "  and ldtp.tptype = 0\n "; 
	    
	    lg.trace("Query(1) for route is: {}", query);
	    
	    // Keys match the :packAid and :neid placeholders in the SQL.
	    Map<String, Object> pmap = new HashMap<String, Object>();
	    pmap.put("packAid", packAid);
	    pmap.put("neid", neId);
	    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
	    
	    // Each row becomes a plain map keyed by the column aliases. getLong gives 0 for a null id
	    // column, and getString gives null for a null text.
	    List<Map<String, Object>> dataList = namedTemplate.query(query, pmap, new RowMapper<Map<String, Object>>() {

			@Override
			public Map<String, Object> mapRow(ResultSet rs, int rowNum)
					throws SQLException
			{
				Map<String, Object> monLinkMap = new HashMap<String, Object>();
				monLinkMap.put("montpid", rs.getLong("montpid"));
				monLinkMap.put("montpname", rs.getString("montpname"));
				monLinkMap.put("monneid", rs.getLong("monneid"));
				monLinkMap.put("monnename", rs.getString("monnename"));
				monLinkMap.put("moncardname", rs.getString("moncardname"));
				monLinkMap.put("monparamname", rs.getString("monparamname"));
				monLinkMap.put("ldtpname", rs.getString("ldtpname"));
				monLinkMap.put("ldtpid", rs.getLong("ldtpid"));
				lgf.debug("Mapped DB Data to: {}", monLinkMap);
				return monLinkMap;
			}
	    	
	    });
		return dataList;
	}

    
    /**
     * Entry point for route browsing over a set of connections and all their servers. It runs in
     * the OtnTxManager transaction, so every JdbcTemplate call reached from here uses the same
     * transaction-bound connection. That includes the top_temp_num load, query and clear done by
     * the _internal helper.
     */
    @Transactional("OtnTxManager")
	@Override
	public List<RouteDataDO> getRoutesOfConnectionAndServers(
			Set<Long> connIds
		)
	{

		// Key read inline. Null, or anything but true in any case, gives false, which leads to the
		// _enh query.
		boolean useOriginalQuery = Boolean.parseBoolean(otnAppProperties
				.getProperty("db.algorithm.routeBrowser.findRoute.useOriginalQuery"));
		
		// Comes from the current web request's test.mode attribute. It is false outside a request.
		Boolean isTestMode = isTestModeForDbQuery();
		Boolean allowReadQueryFromFile = false;
		if (isTestMode) {
			// Test mode inverts the configured choice and also lets a text file override the SQL.
			// Example: with the property false, a test request runs the per-connection query.
			useOriginalQuery = !useOriginalQuery;
			allowReadQueryFromFile = true;
		}
		
		if (allowReadQueryFromFile) {
			// Default location of the query file. The unit-test flag below swaps in a different
			// path.
			String queryAsTextFile = "/alu/DEPOT/sampleRouteQuery.txt";
		
			if (omsAppProperties.isUnitTest()) {
				queryAsTextFile = "c:/tmp/sampleRouteQuery.txt";
			}
			
			// Null comes back when the file is absent, is a directory, is empty or cannot be read,
			// and then the normal choice below applies.
			String query = getQueryFromFile(queryAsTextFile);
			if (StringUtils.isNotEmpty(query)) {
				// The prefix FromFile does not contain original, so _internal runs the file's SQL
				// once through the plain JdbcTemplate, after loading the positive ids. The file's
				// query must therefore read its ids from top_temp_num, not from a bound
				// :connectionid.
				return getRoutesOfConnectionAndServers_internal("FromFile", query, connIds);
			}
		}
		
		// Per-connection query: the table-function SQL runs once per id.
		if (useOriginalQuery)
			return getRoutesOfConnectionAndServers_original(connIds);

		// Default: a single hierarchical query over connserverrelation, with a per-connection
		// retry when it returns nothing.
		return getRoutesOfConnectionAndServers_enh(connIds);
	}

    
    /**
     * Overload that tags the log lines with original. That word in the prefix makes _internal bind
     * each id to :connectionid one at a time.
     */
    public List<RouteDataDO> getRoutesOfConnectionAndServers_original(
    		Set<Long> connIds) {
    	String logMsgPrefix = "original";
    	return getRoutesOfConnectionAndServers_original(connIds, logMsgPrefix);
    }


    
    /**
     * Runs the per-connection query for every id in connIds. The prefix must contain original.
     * Without it, _internal would send this :connectionid SQL through the plain JdbcTemplate with
     * nothing bound.
     */
    public List<RouteDataDO> getRoutesOfConnectionAndServers_original(
			Set<Long> connIds, String logMsgPrefix) {
    	// The SQL starts from get_servers_of_client_enh(:connectionid), read as a table, which
    	// gives each connection of the chain with its level as depth. Every nccomponent of those
    	// connections is left-joined to route, LC, server, SNC, TP, hierarchy, node and ASON rows.
    	// The CASE keeps rows whose cs.serverid is -1, rows of route component type 10, 14 or 15,
    	// and rows pointing at an LC, SNC or ASON TC component. Any other row makes CASE yield
    	// null, which never equals 1. Results sort breadth first by depth.
    	return getRoutesOfConnectionAndServers_internal(logMsgPrefix,
				" select distinct \n"
						+ " depth, nc.connectionid, nc.connectionname, nc.connectionrate, nc.effectiverate, \n"
						+ " nc.connectionstate, nc.connectionshape, nc.protectionrole, \n"
						+ " ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n"
						+ " ncc.direction nccdirection, \n"
						+ " nvl(rc.routecomponentid,0) rcid, nvl(rc.routecomponenttype,0) routecomponenttype, rc.direction routecomponentdirection, \n"
						+ " nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype, \n"
						+ " nvl(rc.serverid,0) rcserverid, nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, snc.sncstate sncstate, nvl(blcc.lccomponentid,0) lccid, \n"
						+ " snc.snctype snctype, snc.userlabel sncuserlabel,snc.discrepancymark sncdiscrepancymark,snc.isfixed isfixedsnc, snc.layerrate sncrate, \n"
						+ " nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n"
						+ " nvl(server.omsptrailid,0) omsptrailid, nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype, \n"
						+ " nvl(lc.unit,-1) unitnum, nvl(lc.lcrate,-1) lcrate, nvl(lc.frequency, 0) frequency, nvl(lc.category, 0) lccategory,\n"
						+ " nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, \n"
						+ " srctphierarchy.roottpid srcroottpid, sinktphierarchy.roottpid sinkroottpid,"
						+ "srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid, \n"
						+ " srcne.name srcnename, srcne.model srcmodel, srcne.softwareversion srcneversion, srcne.nprneid srcnodeid, srcne.nodename srcnodename, \n"
						+ " sinkne.name sinknename, sinkne.model sinkmodel, sinkne.softwareversion sinkneversion, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename, \n"
						+ " srctp.tpnativename srctpname, srctp.tpdisplaylabel srctpdisplaylabel, srctp.tpprimaryrate srctprate, srctp.tptype srctptype, srctp.ptpid srcptpid, srctp.effectiverate srctperate, \n"
						+ " srcptp.tpnativename srcptpname, srcptp.tpdisplaylabel srcptpdisplaylabel, srcptp.tpprimaryrate srcptprate, srcptp.effectiverate srcptperate,  \n"
						+ " sinktp.tpnativename sinktpname, sinktp.tpdisplaylabel sinktpdisplaylabel, sinktp.tpprimaryrate sinktprate, sinktp.tptype sinktptype, sinktp.ptpid sinkptpid, sinktp.effectiverate sinktperate, \n"
						+ " sinkptp.tpnativename sinkptpname, sinkptp.tpdisplaylabel sinkptpdisplaylabel, sinkptp.tpprimaryrate sinkptprate, sinkptp.effectiverate sinkptperate, \n"
						+ " srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname, srctp.tpcardname as srctpcardname, sinktp.tpcardname as sinktpcardname \n"
						+ "  from  (select distinct clientid connid, serverid, clienterate crate, serverrate srate, lvl depth \n"
						+ "        from table(get_servers_of_client_enh(:connectionid))\n"
						+ " ) cs \n"
						+ " inner join networkconnection nc on (cs.connid=nc.connectionid) \n"
						+ " inner join nccomponent ncc on (nc.CONNECTIONID = ncc.CONNECTIONID) \n"
						+ " left outer join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID) \n"
						+ " left outer join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID) \n"
						+ " left outer join lc on (blcc.lcid = lc.lcid) \n"
						+ " left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n"
						+ " left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid) \n"
						+ " left outer join snc on (sncc.sncid = snc.sncid) \n"
						+ " left join tp srctp  on (rc.SRCTPID = srctp.TPID) \n"
						+ " left join tp sinktp on (rc.SINKTPID = sinktp.tpid) \n"
						+ " left join tp srcptp  on (srctp.ptpid = srcptp.tpid) \n"
						+ " left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid) \n"
						+ "left join tp_hierarchy srctphierarchy on (srcptp.tpid = srctphierarchy.tpid) \n"
						+ "left join tp_hierarchy sinktphierarchy on (sinkptp.tpid = sinktphierarchy.tpid) \n"
						+ " left join node srcne on (srctp.neid = srcne.handle) \n"
						+ " left join node sinkne on (sinktp.NEID = sinkne.handle) \n"
						+ " left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID) \n"
						+ " left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID) \n"
						+ "  where   case \n"
						+ " when cs.serverid = -1 then 1 \n"
						+ " when rc.routecomponenttype = 14 then 1\n"
						+ " when rc.routecomponenttype = 10 then 1\n"
						+ " when rc.routecomponenttype = 15 then 1\n"
						+ " when (nvl(rc.lccomponentid,0) > 0 or nvl(rc.snccomponentid,0) > 0 or nvl(rc.ASONTCCOMPONENTID,0) > 0) then 1 \n"
						+ " end=1 \n" + "  order by "
						+ "  depth,nc.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n ",
				connIds);
    }

    

    
    /**
     * Shared mapper for every query returning RouteDataDO rows. It reads columns by alias, so each
     * such query must supply the whole alias set, including connectionState, rcserverid and
     * lccategory. A missing label makes the getter throw SQLException. The mapper is static and
     * stateless, so one instance serves all threads.
     */
    private static RowMapper<RouteDataDO> routeDataMapper = new RowMapper<RouteDataDO>() {
    	@Override
    	public RouteDataDO mapRow(ResultSet rs, int rowNum) throws SQLException {
    		RouteDataDO data = new RouteDataDO();
    		
    		// Level in the server hierarchy. It is 0 in the single-connection queries, 1 for a
    		// connection's own route in the _enh and broadcast queries, and the table function's
    		// level in the per-connection query. The broadcast code later adds offsets to it.
    		data.depth = rs.getInt("depth");
    		
    		data.connectionId = rs.getLong("connectionid");
    		data.connectionName = rs.getString("connectionname");
    		data.connectionRate = rs.getInt("connectionrate");
    		// Kept as text, unlike the integer connection rate above.
    		data.effectiveRate = rs.getString("effectiverate");
    		// Read with the label connectionState. Result-set labels match without regard to case,
    		// so the unaliased nc.connectionstate column of the per-connection queries also
    		// satisfies it.
    		data.connectionState = rs.getInt("connectionState");
    		data.connectionShape = rs.getInt("connectionshape");
    		data.protectionRole = rs.getInt("protectionrole");
    		data.nccomponentId = rs.getLong("nccomponentid");
    		data.ANeId = rs.getLong("aneid");
    		data.ZNEid = rs.getLong("zneid");
    		data.nccomponenttype = rs.getInt("nccomponenttype");
    		data.nccDirection = rs.getInt("nccdirection");
    		data.routeid = rs.getLong("routeid");
    		// The route component's own serverid column. serverId below is instead the LC's
    		// connection id. Both default to 0 through nvl.
    		data.rcServerId = rs.getLong("rcserverid");
    		data.segmentid = rs.getLong("segmentid");
    		data.segmentType = rs.getInt("segmenttype");
    		data.routeSequence = rs.getInt("routesequence");
    		data.routeProtectionType = rs.getInt("routeprotectiontype");
    		// Defaults to 0 in the left-joined queries when a component has no route component.
    		// The inner-joined _enh and broadcast queries always have one.
    		data.rcid = rs.getLong("rcid");
    		data.rcType = rs.getInt("routecomponenttype");
    		data.routeComponentDirection = rs.getInt("routecomponentdirection");
    		data.snccid = rs.getLong("snccid");
    		data.sncid = rs.getLong("sncid");
    		data.sncState = rs.getInt("sncstate");
    		data.lccid = rs.getLong("lccid");
    		// Server connection id reached through the LC. It is 0 when the route component has no
    		// LC, and _internal later skips such ids.
    		data.serverId = rs.getLong("serverid");
    		data.serverName = rs.getString("servername");
    		data.omsptrailid = rs.getInt("omsptrailid");
    		data.serverCategory = rs.getInt("servercategory");
    		data.serverConnectionType = rs.getInt("serverconntype");
    		// unitNum and lcRate default to -1 without an LC, so -1 marks the absence of an LC
    		// rather than a real unit or rate.
    		data.unitNum = rs.getInt("unitnum");
    		data.lcRate = rs.getInt("lcrate");
    		data.asontccid = rs.getLong("asontccid");
    		data.asonTcName = rs.getString("asontcname");
    		// Root TP ids come from tp_hierarchy through the parent TPs. A missing hierarchy row
    		// reads as 0, because getLong maps SQL null to 0.
    		data.srcroottpid = rs.getLong("srcroottpid");
    		data.sinkroottpid = rs.getLong("sinkroottpid");
    		data.srcNeid = rs.getLong("srcneid");
    		data.srcNeName = rs.getString("srcnename");
    		data.srcNodeId = rs.getLong("srcnodeid");
    		data.srcNodeName = rs.getString("srcnodename");
    		data.sinkNeid = rs.getLong("sinkneid");
    		data.sinkNeName = rs.getString("sinknename");
    		data.sinkNodeId = rs.getLong("sinknodeid");
    		data.sinkNodeName = rs.getString("sinknodename");
    		data.srcTpid = rs.getLong("srctpid");
    		data.srcTpName = rs.getString("srctpname");
    		data.srcTpDisplayLabel = rs.getString("srctpdisplaylabel");
    		// Rates read with getInt become 0 when the TP join found nothing.
    		data.srcTpRate = rs.getInt("srctprate");
    		data.srcTpeRate = rs.getString("srctperate");
    		// Drives the swap below. A missing TP reads as type 0, so it is treated like a TP that
    		// stands for its own port.
    		data.srcTpType = rs.getInt("srctptype");
    		data.srcPtpid = rs.getLong("srcptpid");
    		data.srcPtpName = rs.getString("srcptpname");
    		data.srcPtpDisplayLabel = rs.getString("srcptpdisplaylabel");
    		data.srcPtpRate = rs.getInt("srcptprate");
    		data.srcPtpeRate = rs.getString("srcptperate");
    		data.sinkTpid = rs.getLong("sinktpid");
    		data.sinkTpName = rs.getString("sinktpname");
    		data.sinkTpDisplayLabel = rs.getString("sinktpdisplaylabel");
    		data.sinkTpRate = rs.getInt("sinktprate");
    		data.sinkTpeRate = rs.getString("sinktperate");
    		data.sinkTpType = rs.getInt("sinktptype");
    		data.sinkPtpid = rs.getLong("sinkptpid");
    		data.sinkPtpName = rs.getString("sinkptpname");
    		data.sinkPtpDisplayLabel = rs.getString("sinkptpdisplaylabel");
    		data.sinkPtpRate = rs.getInt("sinkptprate");
    		data.sinkPtpeRate = rs.getString("sinkptperate");
    		data.srcPtpCardName = rs.getString("srcptpcardname");
    		data.sinkPtpCardName = rs.getString("sinkptpcardname");
    		data.srcTpCardName = rs.getString("srctpcardname");
    		data.sinkTpCardName = rs.getString("sinktpcardname"); 
    		data.srcNeModel = rs.getString("srcmodel");
    		data.sinkNeModel = rs.getString("sinkmodel");
    		data.srcNeVersion = rs.getString("srcneversion");
    		data.sinkNeVersion = rs.getString("sinkneversion");
    		data.sncType = rs.getInt("snctype");
    		data.sncDiscrepancyMark = rs.getInt("sncdiscrepancymark");
    		data.sncUserLabel = rs.getString("sncuserlabel");
    		data.isFixedSnc= rs.getInt("isfixedsnc");
    		data.sncRate= rs.getInt("sncrate");
    		// Frequency arrives as text, and nvl makes it 0 when there is no LC.
    		data.frequency = rs.getString("frequency");
    		data.lccategory = rs.getInt("lccategory");
    		
    		// Swap to Ptp names in case of Tp.
    		if ( data.srcTpType == 2 || data.srcTpType == 0){
    			// For types 2 and 0, overwrites the parent-TP id, card, label, name and rate with
    			// the TP's own values. srcPtpeRate is not replaced, so it keeps the parent row's
    			// effective rate, or null when no parent row matched.
    			data.srcPtpid =  data.srcTpid;
    			data.srcPtpCardName = data.srcTpCardName;
    			data.srcPtpDisplayLabel = data.srcTpDisplayLabel;
    			data.srcPtpName = data.srcTpName;
    			data.srcPtpRate = data.srcTpRate;
    		}
    		
    		// Same rule for the sink end, again leaving sinkPtpeRate as queried.
    		if ( data.sinkTpType == 2 || data.sinkTpType == 0){
    			data.sinkPtpid =  data.sinkTpid;
    			data.sinkPtpCardName = data.sinkTpCardName;
    			data.sinkPtpDisplayLabel = data.sinkTpDisplayLabel;
    			data.sinkPtpName = data.sinkTpName;
    			data.sinkPtpRate = data.sinkTpRate;
    		}
    		
    		return data;
    	}
    };


    // general enh query
    public List<RouteDataDO> getRoutesOfConnectionAndServers_enh(Set<Long> connIds) {
        // improved does not contain original, so _internal loads the positive ids and runs this
        // SQL once against top_temp_num.
        String logMsgPrefix = "improved";
	    // The cs block walks connserverrelation with CONNECT BY. It starts at rows whose
	    // connectionid is in top_temp_num with serverrelationship 0, then follows serverconnid to
	    // the next row with the same relationship. LEVEL therefore gives depth 1 for the requested
	    // connections, 2 for their servers, and so on. Each walked connectionid is inner-joined to
	    // its components, route components and both nodes, so components lacking any of them are
	    // not returned. The CASE filter and the breadth-first order match the per-connection
	    // query.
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

        // May be null. debugIt and traceIt fall back to LOG in that case.
        Logger lg = LogHolder.getTracer();
        // An empty connIds gives an empty list without any database work.
        List<RouteDataDO> route = getRoutesOfConnectionAndServers_internal(logMsgPrefix, query,connIds);
        
        // An empty result starts the retry. Each requested connection is checked and, when a
        // configured reason applies, queued for the slower per-connection query.
        if (CollectionUtils.isEmpty(route)) {
        	if (route == null) {
        		route = new ArrayList<RouteDataDO>();
        	}
            
            // examine each connIds and see if we should try running the original exhaustive search query
            boolean useOriginalQueryWhenNewQueryCannotFindRoute_vs = Boolean.parseBoolean(otnAppProperties.getProperty("db.algorithm.routeBrowser.findRoute.connServerBased.notFound.virtualServer.fallBackToExhaustiveSearch"));
            // All three flags are read on each retry, and missing keys mean false. By default no
            // connection is queued, and the method returns an empty list.
            boolean useOriginalQueryWhenNewQueryCannotFindRoute_notIE = Boolean.parseBoolean(otnAppProperties.getProperty("db.algorithm.routeBrowser.findRoute.connServerBased.notFound.stateNotInEffect.fallBackToExhaustiveSearch"));
            boolean useOriginalQueryWhenNewQueryCannotFindRoute_other = Boolean.parseBoolean(otnAppProperties.getProperty("db.algorithm.routeBrowser.findRoute.connServerBased.notFound.other.fallBackToExhaustiveSearch"));
        	// A set, so a connection reached twice is queried only once.
        	Set<Long> connIds_forOriginalQuery = new HashSet<Long>();
			for (Long connId : connIds) {
				// One id can map to several connection records. A null or empty list skips the id.
				List<NetworkConnection> ncs = connBrowser.getBasicNetworkConnections(connId);
				if (CollectionUtils.isEmpty(ncs)) {
					continue;
				}
				// For each record, the first reason whose flag is on adds the record's id. It then
				// breaks out of this inner loop and moves on to the next requested id.
				for (NetworkConnection nc : ncs) {
					// A connection not in effect is logged at trace level. With its flag off the
					// checks carry on to the virtual-server test, so the record can still be
					// queued under the virtual-server or catch-all reason.
					if (!isInEffect(nc)) {
						traceIt(lg, getDebugStringForMissingRoute(nc, "not InEffect", useOriginalQueryWhenNewQueryCannotFindRoute_notIE));
						if (useOriginalQueryWhenNewQueryCannotFindRoute_notIE) {
							connIds_forOriginalQuery.add(nc.getId());
							break;
							//continue to the next conn
						}
					} 
					// Connection type VirtualServer, logged at debug level and queued only when
					// its own flag is on.
					if (isVirtualServer(nc)) {
						debugIt(lg, getDebugStringForMissingRoute(nc, "Virtual Server", useOriginalQueryWhenNewQueryCannotFindRoute_vs));
						if (useOriginalQueryWhenNewQueryCannotFindRoute_vs) {
							connIds_forOriginalQuery.add(nc.getId());
							break;
							//continue to the next conn
						}
					} else {
						// Every other type falls under the catch-all reason. Example: with the
						// virtual-server flag false and the catch-all flag true, a virtual server
						// is skipped while a plain connection in effect is queued.
						debugIt(lg, getDebugStringForMissingRoute(nc, "Unknown reason.  Missing connServerRelation entry?", useOriginalQueryWhenNewQueryCannotFindRoute_other));
						if (useOriginalQueryWhenNewQueryCannotFindRoute_other) {
							connIds_forOriginalQuery.add(nc.getId());
							break;
							//continue to the next conn
						}
					}
				}
			}
			
	        // Becomes improved(null)=>original. Because it contains original, _internal queries
	        // each queued id separately through :connectionid.
	        logMsgPrefix += "(null)=>original";
			// An empty retry set returns an empty list at once, without a query.
			route = getRoutesOfConnectionAndServers_original(connIds_forOriginalQuery, logMsgPrefix);
        }

        return route;
    }


    /**
     * Builds the route tree of a broadcast connection in up to three layers. First comes the route
     * of one ncc of the first connection. Next, when that route's connection rate is 200 and
     * broadcastType is 1 or 2, a server layer. Last, the routes of the collected server
     * connections from the hierarchical query. Each later layer's depth is shifted so the combined
     * list stays ordered by level.
     */
    @Transactional(value="OtnTxManager")
    @Override
    public List<RouteDataDO> getRoutesOfConnectionAndServers_broadcast(List<Long> connIds,List<Long> tpIds, int broadcastType) {
        Properties browserProps = otnAppProperties;      
        
        boolean useOriginalQuery = Boolean.parseBoolean(browserProps.getProperty("db.algorithm.routeBrowser.findRoute.useOriginalQuery"));
         
        // used when testMode is true, read the query from a text file instead of the hard coded one
        Boolean isTestMode = isTestModeForDbQuery();
        Boolean allowReadQueryFromFile = false;
        if (isTestMode) {
        	// switch it if isTestMode is true...
			useOriginalQuery = !useOriginalQuery;
			allowReadQueryFromFile = true;
        } 
        
        // In test mode a text file can replace the whole broadcast flow. A non-empty file query
        // runs over all connIds and is returned without the layering below.
        if (allowReadQueryFromFile) {
        	String queryAsTextFile = "/alu/DEPOT/sampleRouteQuery.txt";
        	if (omsAppProperties.isUnitTest()) {
        		queryAsTextFile = "c:/tmp/sampleRouteQuery.txt";
        	}
        	String query = getQueryFromFile(queryAsTextFile);
        	
        	if (StringUtils.isNotEmpty(query)) {
        		// Copying the list into a set drops duplicate ids. The FromFile prefix makes
        		// _internal read the ids through top_temp_num.
        		return getRoutesOfConnectionAndServers_internal("FromFile", query, new HashSet<Long>(connIds));
        	}
        }
        
        // The prefix sends the query below through top_temp_num in _internal.
        String logMsgPrefix = "improved";
	    // Same hierarchical SQL as the _enh query, here started from the collected server ids
	    // rather than from connIds.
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
        // Every early return hands back this list, holding whatever layers were added so far.
        List<RouteDataDO> route = new ArrayList<>();
        
        // pre-check mandatory parameters
        if (connIds == null || connIds.size() == 0 || tpIds == null || tpIds.size() == 0) {
            // Logged at error level, and the empty list is returned without any lookup.
            lg.error(" connIds or tpIds must be set for Broadcast connections.");
            return route;
        }
        
        // lookup routes of 1st Level
        int depth=0;
        // Set when the first route row's connection rate equals 200.
        boolean is1StDepthRouteDSR=false;
        // Server connection ids collected from the layers; the final hierarchical query starts
        // from them. Ids of 0, from routes without an LC, are dropped later by _internal.
        Set<Long> serverIds = new HashSet<>();

        // Depth 1 rows for the single ncc that connBrowser resolves from the first connection and
        // the first TP.
        List<RouteDataDO> routeDepth1 = getRouteOfBroadcastConnection(connIds, tpIds);

    	if (CollectionUtils.isEmpty(routeDepth1)) {
            lg.error(" No Route found for Broadcast Connection = {}", connIds.get(0));
            return route;
    	}

        // check connectionRate of the 1st route to see does it go thru the DSR server.
        RouteDataDO rd = routeDepth1.get(0);
        // Only the first row is checked, and the flag then governs the rest of the call.
        if (rd.connectionRate==200) {
            is1StDepthRouteDSR=true;
        }
        
        // Type 3 takes its servers straight from the first layer, whether or not the rate is 200.
        if (broadcastType==3) {
        	// create broadcast relationship
			routeDepth1.forEach(r -> serverIds.add(r.serverId));       	
        }

        // First-layer rows keep their depth of 1.
        route.addAll(routeDepth1);
        depth++;  // we have already retrieved initial depth 1, plus possible DSR layer 2

        // for a DSR connection with broadcast type 1 or 2, also look up the route of the broadcast server
        if (is1StDepthRouteDSR && (broadcastType == 1 || broadcastType == 2)) {
			// Server layer found through the ports that broadcastType selects from tpIds.
			List<RouteDataDO> routeDepth2 = getRouteOfBroadcastServer(connIds, tpIds,broadcastType);
			if (CollectionUtils.isEmpty(routeDepth2)) {
				// A missing server layer ends the call with only the first layer.
				lg.error(" No Route found for Server Broadcast! ");
				return route;
			}
			// Add proper depth for 2nd route
			routeDepth2.forEach(r -> {
				// Servers of this layer feed the final query.
				serverIds.add(r.serverId);
				// Raises depth 1 to 2, so this layer sorts after the first.
				r.depth = r.depth + 1;
			});
			route.addAll(routeDepth2);
			// depth becomes 2, so the final layer will be shifted by 2.
			depth++;
        }

        // For type 1 without rate 200, the first layer's servers are used. Type 2 without rate 200
        // leaves serverIds empty.
        if (!is1StDepthRouteDSR && broadcastType==1) {
			routeDepth1.forEach(r -> serverIds.add(r.serverId));
        }

        // With serverIds empty, _internal returns an empty list without a query, which leads into
        // the retry below.
        List<RouteDataDO> routeServers = getRoutesOfConnectionAndServers_internal(logMsgPrefix, query,serverIds);
        
        // The retry examines connIds, the broadcast connections themselves, not the server ids the
        // hierarchical query started from. Queued connections are queried on the per-connection
        // path.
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
			for (Long connId : connIds) {
				List<NetworkConnection> ncs = connBrowser.getBasicNetworkConnections(connId);
				if (CollectionUtils.isEmpty(ncs)) {
					continue;
				}
				for (NetworkConnection nc : ncs) {
					// Same reason order and the same flags as in
					// getRoutesOfConnectionAndServers_enh.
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
			// Per-connection rows start at the table function's own levels and receive the same
			// depth shift below as hierarchical rows.
			routeServers = getRoutesOfConnectionAndServers_original(connIds_forOriginalQuery, logMsgPrefix);
        }
        
        if (!CollectionUtils.isEmpty(routeServers)) {
	        //  depending on how many depth previous lookups have incremented, shall append result with proper depth
	        if (depth==1) {
	        	// Example: with only the first layer, a server route at level 1 becomes depth 2.
	        	// With the server layer also present, depth is 2 and the same route becomes depth
	        	// 3.
	        	routeServers.forEach((r) -> { r.depth = r.depth + 1;}); 
	        } else if (depth==2) {
	        	routeServers.forEach((r) -> { r.depth = r.depth + 2;}); 
	        }
	
	        route.addAll(routeServers);
        }

        return route;
    }

	
	/**
	 * Returns the depth 1 route of the one ncc that connBrowser resolves from the first connection
	 * id and the first TP id. The other list entries are not used here.
	 */
	public List<RouteDataDO> getRouteOfBroadcastConnection(List<Long> connIds, List<Long> tpIds) {
		Logger lg = LogHolder.getTracer();
		if(lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}
		lg.debug("getRoutesOfBroadcastConnection() entered");
		List<RouteDataDO> dataList = new ArrayList<RouteDataDO>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();

		// Guards the ncc lookup below, which reads element 0 of each list.
		if (connIds== null || connIds.size()==0 || tpIds==null || tpIds.size()==0) {
			return dataList;
		}
		
		Long nccId = connBrowser.getNccIdBySinkTpId(connIds.get(0), tpIds.get(0));
		// Same columns and filter as the other route queries, bound to a single nccomponent with
		// depth fixed at 1. The inner joins on routecomponent and both nodes mean a component
		// lacking any of them returns no rows.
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
		lg.trace("Query for route by ncc is: {}", query);
		// Only :nccid is bound. If the lookup gave null, the equality matches no row and the list
		// is empty.
		Map<String, Object> pmap = new HashMap<String, Object>();
		pmap.put("nccid",	nccId);
		// routeDataMapper also copies TP values into the parent-TP fields for TP types 2 and 0.
		dataList = namedTemplate.query(query, pmap, routeDataMapper); 
		
		// Pretty-printed JSON of the rows, built for tracing. Serialization errors are swallowed,
		// so logging cannot fail the lookup.
		try {           
            String msg = new ObjectMapper().writer().withDefaultPrettyPrinter().writeValueAsString(dataList);        
            lg.trace("getRoutesOfConnectionAndServers returns: {}", msg);  
        } catch (Exception e) {}     
		lg.trace("getRoutesOfConnectionAndServers returns: {}", dataList);
		return dataList;
	}


	/**
	 * Returns the route of the server nccomponents that broadcastType leads to. Type 1 resolves
	 * them from all tpIds and type 2 from the OT ports. Any other type gives an empty list.
	 */
	public List<RouteDataDO> getRouteOfBroadcastServer(List<Long> connIds, List<Long> tpIds, int broadcastType) {
		Logger lg = LogHolder.getTracer();
		if(lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}
		lg.debug("getRoutesOfBroadcastServer() entered");
		List<RouteDataDO> dataList = new ArrayList<RouteDataDO>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();

		if (connIds== null || connIds.size()==0 || tpIds==null || tpIds.size()==0) {
			return dataList;
		}
		
		// Stays empty for a broadcastType other than 1 or 2, so no query runs.
		List<Long> nccIds = new ArrayList<Long>();
		if(broadcastType == 1) // flex
		{
			nccIds = connBrowser.getServerNccIdBySinkTpIds(connIds.get(0), tpIds);
		}
		else if(broadcastType == 2) // ots
		{
			List<Long> otPorts = new ArrayList<Long>();
			// With three TPs, the second and third are the ports used. With one, connBrowser
			// supplies the ports through getPTPIdsConnectedToYCable. Any other count leaves
			// otPorts empty.
			if(tpIds.size() == 3) //all three otPorts
			{
				otPorts.add(tpIds.get(1));
				otPorts.add(tpIds.get(2));
			}
			else if(tpIds.size() == 1) // only one client otPort
			{
				otPorts = connBrowser.getPTPIdsConnectedToYCable(connIds.get(0), tpIds.get(0));
			}
			// otPorts is passed on even when empty; the result then depends on connBrowser.
			nccIds = connBrowser.getServerNccIdBySinkTpIds(connIds.get(0), otPorts);
		}
		// Stays empty when no ncc is found, and then only the log line below sees it.
		String query = "";
		Map<String, Object> pmap = new HashMap<String, Object>();
		// One ncc is bound as :nccid. Several are loaded for a join on TOP_TEMP_NUM. None gives an
		// empty list.
		if(nccIds.size() == 1)
	    {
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
				// Unwraps the plain JdbcTemplate behind the named template. The TOP_TEMP_NUM query
				// has no named parameters, and this insertInListData overload takes the
				// JdbcTemplate.
				JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
				// Must come before the query, which joins TOP_TEMP_NUM on nccomponentid.
				// clearInListData follows the query.
				insertInListData(nccIds, delegate);
				// Same SQL as the single-ncc case, driven by the TOP_TEMP_NUM join instead of
				// :nccid.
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
				dataList = delegate.query(query, routeDataMapper);
				clearInListData(delegate);
			}
			// Logs whichever query text was chosen, or the empty string when no ncc was found.
			lg.trace("Query for route by ncc is: {}", query);   

		try {           
            String msg = new ObjectMapper().writer().withDefaultPrettyPrinter().writeValueAsString(dataList);        
            lg.trace("getRoutesOfConnectionAndServers returns: {}", msg);  
        } catch (Exception e) {}     
		lg.trace("getRoutesOfConnectionAndServers returns: {}", dataList);
		return dataList;
	}


	/**
	 * Runs a route query over connIds and returns the mapped rows. The prefix decides how ids
	 * reach the SQL. If it contains original, each id is bound to :connectionid in turn and the
	 * rows are concatenated in set iteration order. Otherwise the positive ids are loaded for
	 * top_temp_num and the SQL runs once. Example: prefix improved with {12, 0, -3} queries only
	 * 12; with {0}, nothing runs and the list is empty.
	 */
	public List<RouteDataDO> getRoutesOfConnectionAndServers_internal(String logMsgPrefix, String query, Set<Long> connIds)
	{
		Logger lg = LogHolder.getTracer();
		if (lg == null)	lg = LoggerFactory.getLogger(getClass());
		lg.debug("getRoutesOfConnectionAndServers() entered with: {}", connIds);
		List<RouteDataDO> dataList = new ArrayList<RouteDataDO>();

		// An empty set returns before any query logging or database work.
		if (connIds.isEmpty()) {
			return dataList;
		}

		if (! logMsgPrefix.contains("original"))
		{
			Set<Long> serverIds = new HashSet<Long>();
			for (Long ncId : connIds)
			{
				// Non-positive ids are left out, such as the 0 that nvl gives a route without an
				// LC.
				if(ncId > 0)
					serverIds.add(ncId);
			}

			// If no id was positive, no query runs and the empty list is returned.
			if (!serverIds.isEmpty()) {
				JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
				lg.trace("Query(3) for route is: [{}]: {}", logMsgPrefix, query);
				// The ids are loaded before the query, which reads them from top_temp_num, and
				// cleared right after it.
				insertInListData(serverIds, delegate);
				dataList = delegate.query(query, routeDataMapper);
				clearInListData(delegate);
			}
		} else {
			NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
			lg.trace("Query(2) for route is: [{}]: {}", logMsgPrefix, query);
			// The query takes a single :connectionid, so each id is bound and queried in turn.
			for (Long connId : connIds) {
				Map<String,Object> pmap = new HashMap<>();
				pmap.put("connectionid", connId);
				// Each id's rows are appended, so a connection reachable from two requested ids
				// appears once per id.
				dataList.addAll(namedTemplate.query(query, pmap, routeDataMapper));
			}
		}
		
		// Serialization failures are ignored; the toString trace below still logs the list.
		try {
			String msg = (new ObjectMapper()).writer().withDefaultPrettyPrinter().writeValueAsString(dataList);
			lg.trace("getRoutesOfConnectionAndServers(1:{}) returns: {}", logMsgPrefix, msg);
		}
		catch (Exception e) {}
		lg.trace("getRoutesOfConnectionAndServers(2:{}) returns: {}", logMsgPrefix, dataList);
		return dataList;
	}


	/**
	 * Reads one connection's components at depth 0, with no server walk. Route components are
	 * left-joined and no type filter applies. A component without route components therefore still
	 * gives one row, with rcid, routeid and segmentid 0.
	 */
	@Override
	public List<RouteDataDO> getRoutesOfOneConnection(Long ncId) {
		// Uses the database logger rather than the tracer used by the hierarchy queries.
		Logger lg = LogHolder.getDbLogger();
		if (lg == null)	lg = LoggerFactory.getLogger(getClass());
		lg.debug("getRoutesOfOneConnection() entered with: {}", ncId);

		List<RouteDataDO> dataList = new ArrayList<RouteDataDO>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();

		// Ids of 0 or less return an empty list without a query.
		if(ncId <= 0) return dataList;
				
		// The parent TP id comes from srcptp.tpid here rather than srctp.ptpid, so it reads 0 when
		// the parent row is missing.
		String query = 
				"select distinct \n"
				+ " 0 as depth, nc.connectionid, nc.connectionname, nc.connectionrate, nc.effectiverate, \n"
				+ " nc.connectionstate, nc.connectionshape, nc.protectionrole, \n"
				+ " ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n"
				+ " ncc.direction nccdirection, \n"
				+ " nvl(rc.routecomponentid,0) rcid, nvl(rc.routecomponenttype,0) routecomponenttype, rc.direction routecomponentdirection, \n"
				+ " nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype, \n"
				+ " nvl(rc.serverid,0) rcserverid, nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, snc.sncstate sncstate, nvl(blcc.lccomponentid,0) lccid, \n"
				+ " snc.snctype snctype, snc.userlabel sncuserlabel,snc.discrepancymark sncdiscrepancymark,snc.isfixed isfixedsnc, snc.layerrate sncrate, \n"					
				+ " nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n"
				+ " nvl(server.omsptrailid,0) omsptrailid, nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype, \n"
				+ " nvl(lc.unit,-1) unitnum, nvl(lc.lcrate,-1) lcrate, nvl(lc.frequency, 0) frequency,nvl(lc.category, 0) lccategory,\n"
				+ " nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, \n"
				+ " srctphierarchy.roottpid srcroottpid, sinktphierarchy.roottpid sinkroottpid,srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid, \n"
				+ " srcne.name srcnename, srcne.model srcmodel, srcne.softwareversion srcneversion, srcne.nprneid srcnodeid, srcne.nodename srcnodename, \n"
				+ " sinkne.name sinknename, sinkne.model sinkmodel, sinkne.softwareversion sinkneversion, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename, \n"
				+ " srctp.tpnativename srctpname, srctp.tpdisplaylabel srctpdisplaylabel, srctp.tpprimaryrate srctprate, srctp.effectiverate srctperate, srctp.tptype srctptype, srcptp.tpid srcptpid, \n"
				+ " srcptp.tpnativename srcptpname, srcptp.tpdisplaylabel srcptpdisplaylabel, srcptp.tpprimaryrate srcptprate, srcptp.effectiverate srcptperate, \n"
				+ " sinktp.tpnativename sinktpname, sinktp.tpdisplaylabel sinktpdisplaylabel, sinktp.tpprimaryrate sinktprate, sinktp.effectiverate sinktperate, sinktp.tptype sinktptype, sinkptp.tpid sinkptpid, \n"
				+ " sinkptp.tpnativename sinkptpname, sinkptp.tpdisplaylabel sinkptpdisplaylabel, sinkptp.tpprimaryrate sinkptprate, sinkptp.effectiverate sinkptperate, \n"
				+ " srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname, srctp.tpcardname as srctpcardname, sinktp.tpcardname as sinktpcardname"
				+ " \n  from   networkconnection nc \n"
				+ " inner join nccomponent ncc on (nc.CONNECTIONID = ncc.CONNECTIONID) \n"
				+ " left outer join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID) \n"
				+ " left outer join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID) \n"
				+ " left outer join lc on (blcc.lcid = lc.lcid) \n"
				+ " left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n"
				+ " left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid) \n"
				+ " left outer join snc on (sncc.sncid = snc.sncid) \n"
				+ " left join tp srctp  on (rc.SRCTPID = srctp.TPID) \n"
				+ " left join tp sinktp on (rc.SINKTPID = sinktp.tpid) \n"
				+ " left join tp srcptp  on (srctp.ptpid = srcptp.tpid) \n"
				+ " left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid) \n"
				+ "left join tp_hierarchy srctphierarchy on (srcptp.tpid = srctphierarchy.tpid) \n"
				+ "left join tp_hierarchy sinktphierarchy on (sinkptp.tpid = sinktphierarchy.tpid) \n"
				+ " left join node srcne on (srctp.neid = srcne.handle) \n"
				+ " left join node sinkne on (sinktp.NEID = sinkne.handle) \n"
				+ " left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID) \n"
				+ " left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID) \n"
				+ " "
				+ " where   nc.connectionid = :connectionid \n"
				+ "  order by   depth,nc.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n"
				+ " ";
		Map<String,Object> pmap = new HashMap<>();
		pmap.put("connectionid", ncId);
		dataList = namedTemplate.query(query, pmap, routeDataMapper);
		lg.debug("getRoutesOfOneConnection() returns: {}", dataList);
		return dataList;
	}


	/**
	 * Reads the direct components of one or more connections, each at depth 0, with the same joins
	 * and no filter, as in getRoutesOfOneConnection.
	 */
	@Override
	public List<RouteDataDO> getRoutesOfOMSConnection(List<Long> ncIds) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null)	lg = LoggerFactory.getLogger(getClass());
		lg.debug("getRoutesOfOMSConnection() entered with: {}", ncIds);

		List<RouteDataDO> dataList = new ArrayList<RouteDataDO>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();

		// An empty list returns at once.
		if(ncIds.size() <= 0) return dataList;
				
		// With more than one id, the ids are matched through top_temp_num after insertInListData;
		// a single id is bound directly.
		String startingString = " in (select id from top_temp_num) ";
		// For one id the list itself is bound to :connectionid. NamedParameterJdbcTemplate expands
		// a one-element collection into a single placeholder, so the = comparison stays valid.
		if(ncIds.size()==1) startingString = " = :connectionid ";
		else insertInListData(ncIds);
		
		String query = 
				"select distinct \n"
				+ " 0 as depth, nc.connectionid, nc.connectionname, nc.connectionrate, nc.effectiverate, \n"
				+ " nc.connectionstate, nc.connectionshape, nc.protectionrole, \n"
				+ " ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n"
				+ " ncc.direction nccdirection, \n"
				+ " nvl(rc.routecomponentid,0) rcid, nvl(rc.routecomponenttype,0) routecomponenttype, rc.direction routecomponentdirection, \n"
				+ " nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype, \n"
				+ " nvl(rc.serverid,0) rcserverid, nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, snc.sncstate sncstate, nvl(blcc.lccomponentid,0) lccid, \n"
				+ " snc.snctype snctype, snc.userlabel sncuserlabel,snc.discrepancymark sncdiscrepancymark,snc.isfixed isfixedsnc, snc.layerrate sncrate, \n"					
				+ " nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n"
				+ " nvl(server.omsptrailid,0) omsptrailid, nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype, \n"
				+ " nvl(lc.unit,-1) unitnum, nvl(lc.lcrate,-1) lcrate, nvl(lc.frequency, 0) frequency,nvl(lc.category, 0) lccategory,\n"
				+ " nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, \n"
				+ " srctphierarchy.roottpid srcroottpid, sinktphierarchy.roottpid sinkroottpid,srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid, \n"
				+ " srcne.name srcnename, srcne.model srcmodel, srcne.softwareversion srcneversion, srcne.nprneid srcnodeid, srcne.nodename srcnodename, \n"
				+ " sinkne.name sinknename, sinkne.model sinkmodel, sinkne.softwareversion sinkneversion, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename, \n"
				+ " srctp.tpnativename srctpname, srctp.tpdisplaylabel srctpdisplaylabel, srctp.tpprimaryrate srctprate, srctp.effectiverate srctperate, srctp.tptype srctptype, srcptp.tpid srcptpid, \n"
				+ " srcptp.tpnativename srcptpname, srcptp.tpdisplaylabel srcptpdisplaylabel, srcptp.tpprimaryrate srcptprate, srcptp.effectiverate srcptperate, \n"
				+ " sinktp.tpnativename sinktpname, sinktp.tpdisplaylabel sinktpdisplaylabel, sinktp.tpprimaryrate sinktprate, sinktp.effectiverate sinktperate, sinktp.tptype sinktptype, sinkptp.tpid sinkptpid, \n"
				+ " sinkptp.tpnativename sinkptpname, sinkptp.tpdisplaylabel sinkptpdisplaylabel, sinkptp.tpprimaryrate sinkptprate, sinkptp.effectiverate sinkptperate, \n"
				+ " srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname, srctp.tpcardname as srctpcardname, sinktp.tpcardname as sinktpcardname"
				+ " \n  from   networkconnection nc \n"
				+ " inner join nccomponent ncc on (nc.CONNECTIONID = ncc.CONNECTIONID) \n"
				+ " left outer join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID) \n"
				+ " left outer join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID) \n"
				+ " left outer join lc on (blcc.lcid = lc.lcid) \n"
				+ " left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n"
				+ " left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid) \n"
				+ " left outer join snc on (sncc.sncid = snc.sncid) \n"
				+ " left join tp srctp  on (rc.SRCTPID = srctp.TPID) \n"
				+ " left join tp sinktp on (rc.SINKTPID = sinktp.tpid) \n"
				+ " left join tp srcptp  on (srctp.ptpid = srcptp.tpid) \n"
				+ " left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid) \n"
				+ "left join tp_hierarchy srctphierarchy on (srcptp.tpid = srctphierarchy.tpid) \n"
				+ "left join tp_hierarchy sinktphierarchy on (sinkptp.tpid = sinktphierarchy.tpid) \n"
				+ " left join node srcne on (srctp.neid = srcne.handle) \n"
				+ " left join node sinkne on (sinktp.NEID = sinkne.handle) \n"
				+ " left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID) \n"
				+ " left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID) \n"
				+ " "
				+ " where nc.connectionid " + startingString +"\n"
				+ "  order by   depth,nc.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n"
				+ " ";
		Map<String,Object> pmap = new HashMap<>();
		// Bound in both cases. The top_temp_num form has no placeholder, so the value is not used
		// there.
		pmap.put("connectionid", ncIds);
		dataList = namedTemplate.query(query, pmap, routeDataMapper);
		lg.debug("getRoutesOfOMSConnection() returns: {}", dataList);
		return dataList;
	}

	
	/**
	 * Maps each ASON TCC id to its server list. Rows with asonservertype 3 give the server NC id
	 * directly. Rows with type 2 map asonserverid to an ASONTC row and take its ASSOCIATEDOTNNCID.
	 * The union is ordered by TCC id, then route row id, so one pass can cut it into per-TCC
	 * groups.
	 */
	@Override
	public Map<Long, List<AsonServerInfo>> getAsonTccServerIdMapFromAsonTccIdList(Set<Long> asonTccIds)
	{
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) lg = LoggerFactory.getLogger(getClass());
		Map<Long, List<AsonServerInfo>> allTccServerIdMap = new HashMap<Long, List<AsonServerInfo>>();
		if(asonTccIds == null || asonTccIds.size() == 0) { return allTccServerIdMap; }
		
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		
		// The ids go into the SQL text as a comma list and appear in both halves of the UNION.
		// Example: {5, 7} gives 5,7.
		String asonTccIdsStr = StringUtils.join(asonTccIds, ",");

	    String queryStr = "select distinct RTE.asontccid, RTE.asonusedtimeslots asonusedtimeslots, RTE.asonserverid otnasonserverncid, RTE.asonrterole, RTE.ASONTCCRTEID\n"
				+" from ASONTCCRTE RTE\n"
				+" where RTE.asonservertype=3\n"
				+" and RTE.asontccid IN ("+ asonTccIdsStr +")\n"
				+" UNION \n"
				+" select distinct RTE.asontccid, RTE.asonusedtimeslots, ATC.ASSOCIATEDOTNNCID otnasonserverncid, RTE.asonrterole, RTE.ASONTCCRTEID\n"
				+" from ASONTCCRTE RTE, ASONTC ATC\n"
				+" where ATC.asonid=RTE.asonserverid\n"
				+" and RTE.asonservertype=2\n"
				+" and RTE.asontccid IN ("+ asonTccIdsStr +")\n"
				+" order by asontccid, ASONTCCRTEID ";

	    // No parameters are bound, because the ids are already in the text.
	    List<AsonServerInfo> asiList = namedTemplate.query(queryStr, asMapper);
	    lg.debug("got asonTccId and it's associated OTN NC serverIds. {}", asiList);
	    
	    Long id_i;
	    AsonServerInfo si_i;
	    
	    // Starts at 0 and takes the first row's id at i == 0, so the first group is not closed
	    // early.
	    Long asonTccId_prev = 0L;
	    List<AsonServerInfo> oneTccServerInfoList = new ArrayList<AsonServerInfo>();
	    
	    // rows are ordered by asontccid, so each run of equal ids forms one group
	    for(int i = 0; i < asiList.size(); i++)
	    {
	    	si_i = asiList.get(i);
	    	id_i = si_i.getAsonTccId();
	    	if(i==0)
	    		asonTccId_prev = id_i;
	    	// A change of TCC id closes the previous group. Its rows are copied into a new list
	    	// under the old id, and the working list is reset. Example: ids 5, 5, 7 put map[5] =
	    	// [r0, r1] at i = 2, then map[7] = [r2] after the loop.
	    	if(id_i.longValue() != asonTccId_prev.longValue())
	    	{
	    		List<AsonServerInfo> svIdList = new ArrayList<AsonServerInfo>();
    			svIdList.addAll(oneTccServerInfoList);
	    		allTccServerIdMap.put(asonTccId_prev, svIdList);
	    		asonTccId_prev = id_i;
	    		oneTccServerInfoList.clear();
	    	}
	    	oneTccServerInfoList.add(si_i);
	    }
	    // Stores the last group. With no rows at all, it still puts key 0 with an empty list.
	    allTccServerIdMap.put(asonTccId_prev, oneTccServerInfoList);
	    
	    return allTccServerIdMap;
	}

	
	/**
	 * Maps each ASON TCC id to its ASON id through ASONTC. pcMapper puts asontccid in child and
	 * asonid in parent, so the map goes from child to parent. If a TCC had several ASON ids, the
	 * ordering by asonid leaves the largest in the map.
	 */
	@Override
	public Map<Long, Long> getAsonIdMapFromAsonTccIdList(Set<Long> asonTccIds)
	{
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) lg = LoggerFactory.getLogger(getClass());
		Map<Long, Long> allTccAsonIdMap = new HashMap<Long, Long>();
		if(asonTccIds == null || asonTccIds.size() == 0) { return allTccAsonIdMap; }
		
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		
		// The ids are inlined into the IN list, as in the TCC server lookup.
		String asonTccIdsStr = StringUtils.join(asonTccIds, ",");

	    String queryStr = "select distinct TCC.asontccid, TC.asonid\n"
				+" from ASONTC TC, ASONTCC TCC\n"
				+" where TC.asontcid=TCC.asontcid\n"
				+" and asontccid IN ("+ asonTccIdsStr +")\n"
				+" order by TCC.asontccid, TC.asonid ";

	    List<ParentChildTuple> asiList = namedTemplate.query(queryStr, pcMapper);
	    lg.debug("got asonTccId and it's associated asonIds. {}", asiList);
	    
	    ParentChildTuple id_i;
	    
	    for(int i = 0; i < asiList.size(); i++)
	    {
	    	id_i = asiList.get(i);
	    	allTccAsonIdMap.put(id_i.getChild(), id_i.getParent());
	    }
	    
	    return allTccAsonIdMap;
	}

	
	/**
	 * Maps each requested TP id to a card name. The WITH block turns a TP of tptype 0 into itself
	 * and one of tptype 1 into its parent ptpid. Other types give NULL, which matches no TP, so
	 * those ids are absent from the map. Example: TP 40 of type 1 with ptpid 900 maps to the card
	 * name of TP 900.
	 */
	@Override
	public Map<Long, String> getCardNameTpIdMapList(Set<Long> tpIds)
	{
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) lg = LoggerFactory.getLogger(getClass());
		Map<Long, String> allCardNameTpIdMap = new HashMap<Long, String>();
		if(tpIds == null || tpIds.size() == 0) { return allCardNameTpIdMap; }
		
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		
		String tpIdsStr = StringUtils.join(tpIds, ",");

	    String queryStr = "with TEMP as (select case when tptype=0 then tpid\n"
						+"when tptype=1 then ptpid\n"
						+"END AS TPIDD,tpid portId from TP tpp where tpid IN ("+ tpIdsStr +"))\n"
						+"select TEMP.portId,tp.tpcardname cardname from tp join temp on(tp.tpid IN (TEMP.TPIDD))";
	    List<TpCardNameInfo> cardNameTpList = namedTemplate.query(queryStr, cardMapper);
	    lg.debug("got cardName and it's associated Tp ids. {}", cardNameTpList);
	    
	    TpCardNameInfo id_i;
	    
	    for(int i = 0; i < cardNameTpList.size(); i++)
	    {
	    	id_i = cardNameTpList.get(i);
	    	// A TP id returned twice keeps the last card name read.
	    	allCardNameTpIdMap.put(id_i.getTpId(), id_i.getCardName());
	    }
	    
	    return allCardNameTpIdMap;
	}

	
	/**
	 * Returns the non-null values of the four listed parameter codes for each TP. A TP can give up
	 * to one row per code.
	 */
	@Override
	public List<OtsParams> getTpsWithParameterValues(List<Long> ids)
	{
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) lg = LoggerFactory.getLogger(getClass());
		List<OtsParams> params = new ArrayList<>();
		if(ids == null || ids.size() == 0) { return params; }
		
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		
		// The query reads the ids from top_temp_num, so they are loaded first and cleared after.
		insertInListData(ids);
		
		String queryStr = "SELECT TPID,"
				+" NETWORKPARAMETERVALUE"
				+" FROM TPPARAMETERS"
				+" WHERE PARAMETERNAME in (1695,1696,1697,1698)"
				+" AND TPID IN (select id from top_temp_num)"
				+" AND NETWORKPARAMETERVALUE IS NOT NULL";

	    params = namedTemplate.query(queryStr, otnParamsMapper);
	    lg.debug("got Asap profile for ids. {}", params);
	    
	    clearInListData();
	    
	    lg.debug("got Asap profile for ids. {}", params);
	    return params;
	}


	/**
	 * Lists TPs in tpstate 1 that have a loopback set or a scheduled loopback. One TP can yield
	 * several rows, one per matching parameter.
	 */
	@Override
	public List<TpLoopbackInfo> getLoopbackSupportedTpIdMapList(Set<Long> tpIds) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}

		if ((tpIds == null) || (tpIds.size() == 0)) {
			return new ArrayList<>();
		}

		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		insertInListData(tpIds);

		// loopbacktype is Terminal for a LOOPBACKSET value on parameter 55, Facility for
		// LOOPBACKSET on any other parameter, and null for the scheduled row (value yes on 1798).
		// Parameter 1057 is excluded. scheduledloopback carries userparametervalue for every row.
		String queryStr = 
	"SELECT DISTINCT " +
	"tpp.tpid, tpp.userparametervalue AS scheduledloopback, CASE WHEN upper(tpp.networkparametervalue) = 'LOOPBACKSET' THEN CASE WHEN tpp.parametername = '55' THEN 'Terminal' ELSE 'Facility' END ELSE NULL END AS loopbacktype FROM tp "
				+ "JOIN\n" + 
					"tpparameters tpp" + 
				" ON tp.tpid = tpp.tpid "
	  + "WHERE tp.tpstate = 1 " + 
				"AND tp.tpid IN (select id from top_temp_num) "  + 
				"AND tpp.parametername != '1057' " + 
				"AND (upper(tpp.networkparametervalue) = 'LOOPBACKSET'" + 
				" OR (tpp.userparametervalue = 'yes' AND tpp.parametername = '1798'))";
		List<TpLoopbackInfo> loopbackTpList = namedTemplate.query(queryStr, loopbackTypeMapper);
		if (tpIds.size() > 1)	{
			clearInListData();
		}

		lg.debug("got loopback type and it's associated Tp ids. {}", loopbackTpList);

		return loopbackTpList;
	}


	/**
	 * Fetches the SLTE rows of the topological links whose NCID is in ids and groups them by NC
	 * id. Every requested id gets an entry, with an empty list when it has no rows.
	 */
	@Override
	public Map<Long, List<SlteLxDetails>> getSlteDetialsOfNprConnection(List<Long> ids) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}

		Map<Long, List<SlteLxDetails>> allSlteSupportedIdMapList = new HashMap<Long, List<SlteLxDetails>>();

		if ((ids == null) || (ids.size() == 0)) {
			return allSlteSupportedIdMapList;
		}

		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		insertInListData(ids);

		// Joins the view to TOPOLOGICALLINK on CONNECTID = NPRTLID, bringing the link's A, Z, A2
		// and Z2 end TPs and its NC id with each SLTE row.
		String queryStr = 
	"SELECT " +
	"ASV.PRTUSERLABEL portUserLabel, ASV.DIRECTION direction, ASV.SLTEUSERLABEL slteUserLabel, ASV.NODEID nodeId,\n" + 
	"TL.AENDTP aportId,TL.ZENDTP zportId, TL.A2ENDTP a2portId, TL.Z2ENDTP z2portId, TL.NCID ncId FROM ASSOCIATESLTE_VIEW ASV, TOPOLOGICALLINK TL WHERE TL.NCID in (select id from top_temp_num) AND ASV.CONNECTID = TL.NPRTLID"
	;

		List<SlteLxDetails> slteDetailsList = namedTemplate.query(queryStr, slteMapper);
		if (ids.size() > 1)	{
			clearInListData();
		}

		lg.debug("got slte and it's associated details for npr ids. {}", slteDetailsList);
		
		// All rows are scanned for each requested id, so the cost is ids times rows. A repeated id
		// just rewrites the same entry.
		for (int ncid = 0; ncid < ids.size(); ncid++) {
			long nprid = ids.get(ncid);
			List<SlteLxDetails> slteListForNprid = new ArrayList<>();
			for (int i=0; i < slteDetailsList.size(); i++) {
				SlteLxDetails pc = slteDetailsList.get(i);
				// nprid is a primitive long, so this compares values, not object references.
				if (nprid == pc.getConnectionId()) {
					slteListForNprid.add(pc);
				}
			}
			allSlteSupportedIdMapList.put(nprid, slteListForNprid);
		}
		return allSlteSupportedIdMapList;
	}


	/**
	 * Handles each map entry whose key starts with timeSlot. The value is parsed as five
	 * comma-separated numbers: lcc id, server id, unit, LC rate, connection id. The LC's resource
	 * timeslots are then looked up. Example: 17,900,2,21,55 queries server 900, unit 2, rate 21,
	 * and slots [3, 4] become the text 3, 4. Values of another length, and lookups with no rows,
	 * are skipped.
	 */
	@Override
	public List<ODUkLcInfo> getTimeSlotFromLc(Map<String, String> lcDetails) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}
		
		List<ODUkLcInfo> timeSlots = new ArrayList<>();

		for (Map.Entry<String, String> entry : lcDetails.entrySet()) {
			if (entry.getKey().startsWith("timeSlot")) {
				List<Long> timeSlotIds = UsefulUtil.StringToLongList(entry.getValue(), ",");
				if (timeSlotIds != null && !timeSlotIds.isEmpty() && timeSlotIds.size() == 5) {
					ODUkLcInfo lcTimeSlotsInfo = new ODUkLcInfo();
					long lccId = timeSlotIds.get(0);
					long serverId = timeSlotIds.get(1);
					long unitNum = timeSlotIds.get(2);
					long lcRate = timeSlotIds.get(3);
					long connectionId = timeSlotIds.get(4);
					
					NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
					// The three parsed numbers are joined into the SQL text. Sorting ascending
					// fixes the order of the timeslot string.
					String queryStr = "SELECT LCRESOURCETS FROM LCMUXTIMESLOTMAP WHERE SERVERID=" + serverId +
							" AND LCNMLUSEDTS=" + unitNum + " AND LCNMLUSEDLR=" + lcRate + " ORDER BY LCRESOURCETS ASC"
							;

					// queryForList with Long.class maps the single LCRESOURCETS column of each
					// row.
					List<Long> timeSlot = namedTemplate.queryForList(queryStr, new HashMap<String, Object>(), Long.class);
					
					if (!timeSlot.isEmpty()) {
						// List.toString gives [3, 4]; removing the brackets leaves 3, 4 with a
						// comma and space.
						lcTimeSlotsInfo.setTimeSlot(timeSlot.toString().replace("[", "").replace("]", ""));
						lcTimeSlotsInfo.setServerId(serverId);
						lcTimeSlotsInfo.setConnectionId(connectionId);
						// Unit and rate are narrowed from long to int.
						lcTimeSlotsInfo.setUnitNum((int) unitNum);
						lcTimeSlotsInfo.setLcRate((int) lcRate);
						lcTimeSlotsInfo.setLccid(lccId);
						timeSlots.add(lcTimeSlotsInfo);
					}
				}
			}
			// Logged once per map entry, inside the loop.
			lg.debug("got time slots for lcs  {}", timeSlots);
		}
		return timeSlots;
	}


	/**
	 * Returns the ids, among the given TPs, whose parameter 1051 reads FALSE in any case, on rows
	 * where ENTITYTYPE and CONNECTIONID are both -1.
	 */
	@Override
	public List<Long> getTpsWithCommissioningStatus(List<Long> ids) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}

		List<Long> allUncommissionedTpIdList = new ArrayList<Long>();

		if ((ids == null) || (ids.size() == 0)) {
			return allUncommissionedTpIdList;
		}

		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		insertInListData(ids);

		String queryStr = 
	"SELECT DISTINCT TPID tpid FROM TPPARAMETERS WHERE PARAMETERNAME = 1051 AND UPPER(NETWORKPARAMETERVALUE) = 'FALSE' AND TPID in (select id from top_temp_num)" +
	" AND ENTITYTYPE = -1 AND CONNECTIONID = -1";

		allUncommissionedTpIdList = namedTemplate.queryForList(queryStr, new HashMap<String, Object>(), Long.class);
		if (ids.size() > 1)	{
			clearInListData();
		}

		lg.debug("got not commissioned status for physical port ids. {}", allUncommissionedTpIdList);

		return allUncommissionedTpIdList;
	}


	/**
	 * Returns the parameter 298 values of the given TPs, one object per distinct TP and value
	 * pair.
	 */
	@Override
	public List<TpAsapProfileInfo> getTpsWithAsapProfile(List<Long> ids) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}

		List<TpAsapProfileInfo> asapProfileTpDataList = new ArrayList<TpAsapProfileInfo>();

		if ((ids == null) || (ids.size() == 0)) {
			return asapProfileTpDataList;
		}

		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		insertInListData(ids);

		String queryStr = 
	"SELECT DISTINCT TPID TPID, NETWORKPARAMETERVALUE FROM TPPARAMETERS WHERE PARAMETERNAME=298 AND TPID in (select id from top_temp_num)";
		asapProfileTpDataList = namedTemplate.query(queryStr, asapProfileMapper);
		
		lg.debug("got Asap profile for ids. {}", asapProfileTpDataList);
		
		clearInListData();

		lg.debug("got Asap profile for ids. {}", asapProfileTpDataList);

		return asapProfileTpDataList;
	}


	/**
	 * Joins the id list to tp and basetpcomponent. A TP with several components gives several
	 * entries, and a TP with none gives none.
	 */
	@Override
	public List<TpComponentInfo> getTpComponentInfo(List<Long> ids) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}

		List<TpComponentInfo> tpComponentInfo = new ArrayList<>();

		if ((ids == null) || (ids.size() == 0)) {
			return tpComponentInfo;
		}

		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		insertInListData(ids);

		String queryStr = "Select tp.tpid,tpc.availabilitystate,tp.effectiverate,tpc.componentrate from top_temp_num tmptable inner join tp on (tmptable.id=tp.tpid) inner join basetpcomponent tpc on (tp.tpid=tpc.tpid)";		
		
		tpComponentInfo = namedTemplate.query(queryStr, tpComponentInfoMapper);
		
		lg.debug("got Asap profile for ids. {}", tpComponentInfo);
		
		clearInListData();

		lg.debug("got Asap profile for ids. {}", tpComponentInfo);

		return tpComponentInfo;
	}


	/**
	 * Maps the asontccid and asonid pair for getAsonIdMapFromAsonTccIdList.
	 */
	private RowMapper<ParentChildTuple> pcMapper = new RowMapper<ParentChildTuple>() {
		@Override
		public ParentChildTuple mapRow(ResultSet rs, int rowNum) throws SQLException {
			ParentChildTuple pct = new ParentChildTuple();
			pct.setChild(rs.getLong("asontccid"));
			pct.setParent(rs.getLong("asonid"));
			return pct;
		}
	};

	/**
	 * Maps one server row of the ASON TCC union. ASONTCCRTEID is only used for ordering and is not
	 * read.
	 */
	private RowMapper<AsonServerInfo> asMapper = new RowMapper<AsonServerInfo>() {
		@Override
		public AsonServerInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			AsonServerInfo ast = new AsonServerInfo();
			ast.setAsonTccId(rs.getLong("asontccid"));
			ast.setAsonServerNcId(rs.getLong("otnasonserverncid"));
			// The role is read as a short, and the used timeslots stay as text.
			ast.setAsonServerRole(rs.getShort("asonrterole"));
			ast.setAsonUsedTimeslots(rs.getString("asonusedtimeslots"));
			return ast;
		}
	};


	/**
	 * Maps the portid and cardname aliases of the card-name query.
	 */
	private RowMapper<TpCardNameInfo> cardMapper = new RowMapper<TpCardNameInfo>() {
		@Override
		public TpCardNameInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			TpCardNameInfo ast = new TpCardNameInfo();
			ast.setTpId(rs.getLong("portid"));
			ast.setCardName(rs.getString("cardname"));
			return ast;
		}
	};


	/**
	 * Maps TPID and NETWORKPARAMETERVALUE of the four-code parameter query.
	 */
	private RowMapper<OtsParams> otnParamsMapper = new RowMapper<OtsParams>() {
		@Override
		public OtsParams mapRow(ResultSet rs, int rowNum) throws SQLException {
			OtsParams param = new OtsParams();
			param.setTpId(rs.getLong("tpid"));
			param.setParamValue(rs.getString("NETWORKPARAMETERVALUE"));
			return param;
		}
	};


	/**
	 * Maps tpid, loopbacktype and scheduledloopback; loopbacktype may be null.
	 */
	private RowMapper<TpLoopbackInfo> loopbackTypeMapper = new RowMapper<TpLoopbackInfo>() {
		@Override
		public TpLoopbackInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			TpLoopbackInfo ast = new TpLoopbackInfo();
			ast.setTpId(rs.getLong("tpid"));
			ast.setLoopbackType(rs.getString("loopbacktype"));
			ast.setLoopbackSheduled(rs.getString("scheduledloopback"));
			return ast;
		}
	};


	/**
	 * Maps one SLTE row. The connection id comes from the link's NCID, which the grouping in
	 * getSlteDetialsOfNprConnection compares against.
	 */
	private RowMapper<SlteLxDetails> slteMapper = new RowMapper<SlteLxDetails>() {
		@Override
		public SlteLxDetails mapRow(ResultSet rs, int rowNum) throws SQLException {
			SlteLxDetails slte = new SlteLxDetails();
			slte.setConnectionId(rs.getLong("ncid"));
			slte.setNodeId(rs.getLong("nodeId"));
			slte.setAportId(rs.getLong("aportId"));
			slte.setZportId(rs.getLong("zportId"));
			slte.setA2portId(rs.getLong("a2portId"));
			slte.setZ2portId(rs.getLong("z2portId"));
			slte.setDirection(rs.getLong("direction"));
			slte.setSlteUserLabel(rs.getString("slteUserLabel"));
			slte.setPortUserlabel(rs.getString("portUserlabel"));
			return slte;
		}
	};


	/**
	 * Maps TPID and NETWORKPARAMETERVALUE of the parameter 298 query.
	 */
	private RowMapper<TpAsapProfileInfo> asapProfileMapper = new RowMapper<TpAsapProfileInfo>() {
		@Override
		public TpAsapProfileInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			TpAsapProfileInfo asapInfo = new TpAsapProfileInfo();
			asapInfo.setTpId(rs.getLong("tpid"));
			asapInfo.setAsapType(rs.getString("NETWORKPARAMETERVALUE"));
			return asapInfo;
		}
	};


	/**
	 * Maps one TP component row, reading componentrate as a short.
	 */
	private RowMapper<TpComponentInfo> tpComponentInfoMapper = new RowMapper<TpComponentInfo>() {
		@Override
		public TpComponentInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			TpComponentInfo tpComponentInfo = new TpComponentInfo();
			tpComponentInfo.setTpId(rs.getLong("tpid"));
			tpComponentInfo.setAvailabilityState(rs.getInt("availabilitystate"));
			tpComponentInfo.setEffectiveRate(rs.getString("effectiverate"));			
			tpComponentInfo.setTpComponentRate(rs.getShort("componentrate"));
			return tpComponentInfo;
		}
	};


	/**
	 * Maps the eight TP columns shared by getOTUCTPPort, getOCHCTPPort and the correlation-point
	 * lookup, so each of those queries must use these aliases.
	 */
	private RowMapper<TPData> tpdatainfo = new RowMapper<TPData>() {
		@Override
		public TPData mapRow(ResultSet rs, int rowNum) throws SQLException {
			TPData tpData = new TPData();
			tpData.setTpId(rs.getLong("tpid"));
			tpData.setPtpId(rs.getLong("ptpid"));
			tpData.setNeId(rs.getLong("neid"));
			tpData.setTpType(rs.getInt("tptype"));
			tpData.setLayerRate(rs.getInt("tpprimaryrate"));
			tpData.setTpDisplayLabel(rs.getString("tpdisplaylabel"));
			tpData.setTpName(rs.getString("tpNativeName"));
			tpData.setCardName(rs.getString("tpcardname"));
			return tpData;
		}
	};


	/**
	 * Returns the compound SNC route steps stored in csnccrte for one CSNCCID, in rteseq order.
	 * Each step is a map of TP, parent TP, root TP and NE fields.
	 */
	@Override
	public List<Map<String, Object>> getCompoundSNCRoute(Long snccid) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}
		// Final copy of the logger so the anonymous mapper can capture it.
		final Logger lgf = lg;

		lg.debug("Enter: getCompoundSNCRoute for SNCCid: {}", snccid);

		// Left joins keep a step even when its TPs, parents, hierarchy rows or NEs are missing.
		// Missing numbers then read as 0 and missing texts as null.
		String query = 
"select csnccrte.srctpid srctpid, csnccrte.sinktpid sinktpid, \n" + 
"srctphierarchy.roottpid srcroottpid, sinktphierarchy.roottpid sinkroottpid, \n" + 
"  srctp.tpnativename srctpname, srctp.TPTYPE srctptype, \n" + 
"  sinktp.tpnativename sinktpname, sinktp.tptype sinktptype, \n" +
"  srctp.neid srcneid, srcne.name srcnename, \n" + 
"  sinktp.neid sinkneid, sinkne.name sinknename, \n" +
"  srctp.tpprimaryrate srctprate, sinktp.tpprimaryrate sinktprate,\n" +
"  srcptp.tpprimaryrate srcptprate, sinkptp.tpprimaryrate sinkptprate,\n" +
"  srcptp.tpid srcptpid, srcptp.tpnativename srcptpname, srcptp.tptype srcptptype, \n" + 
"  sinkptp.tpid sinkptpid, sinkptp.tpnativename sinkptpname, sinkptp.tptype sinkptptype,\n" +
"  srctp.tpcardname srctpcardname, sinktp.tpcardname sinktpcardname,\n" +
"  srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname\n" +
"from csnccrte \n" +
"left join tp srctp on (csnccrte.srctpid = srctp.tpid)\n" +
"left join tp sinktp on (csnccrte.sinktpid = sinktp.tpid)\n" +
"left join tp srcptp  on (srctp.ptpid = srcptp.tpid)\n" +
"left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid)\n" +
"left join tp_hierarchy srctphierarchy on (srcptp.tpid = srctphierarchy.tpid)\n" +
"left join tp_hierarchy sinktphierarchy on (sinkptp.tpid = sinktphierarchy.tpid)\n" +
"left join node srcne on (srctp.neid = srcne.handle)\n" + 
"left join node sinkne on (sinktp.NEID = sinkne.handle)\n" +
"where csnccrte.CSNCCID = :csnccid\n" +
"order by csnccrte.rteseq";

	lg.trace("Query(3) for route is: {}", query);
	Map<String, Object> pmap = new HashMap<String, Object>();
	pmap.put("csnccid", snccid);
	NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
	List<Map<String,Object>> dataList = namedTemplate.query(query, pmap, new RowMapper<Map<String,Object>> () {

		@Override
		public Map<String, Object> mapRow(ResultSet rs, int rowNum) throws SQLException {
			Map<String,Object> csncRteData = new HashMap<String,Object>();

			csncRteData.put("srctpid", rs.getLong("srctpid"));
			csncRteData.put("sinktpid", rs.getLong("sinktpid"));

			csncRteData.put("srcroottpid", rs.getLong("srcroottpid"));
			csncRteData.put("sinkroottpid", rs.getLong("sinkroottpid"));

			csncRteData.put("srctpname", rs.getString("srctpname"));
			csncRteData.put("sinktpname", rs.getString("sinktpname"));
			csncRteData.put("srctptype", rs.getInt("srctptype"));
			csncRteData.put("sinktptype", rs.getInt("sinktptype"));
			csncRteData.put("srctpcardname", rs.getString("srctpcardname"));
			csncRteData.put("sinktpcardname", rs.getString("sinktpcardname"));

			csncRteData.put("srcneid", rs.getLong("srcneid"));
			csncRteData.put("srcnename", rs.getString("srcnename"));
			csncRteData.put("sinkneid", rs.getLong("sinkneid"));
			csncRteData.put("sinknename", rs.getString("sinknename"));

			csncRteData.put("srctprate", rs.getInt("srctprate"));
			// Put for every row, then replaced below by the TP's own rate for types 2 and 0.
			csncRteData.put("srcptprate", rs.getInt("srcptprate"));
			csncRteData.put("sinktprate", rs.getInt("sinktprate"));
			csncRteData.put("sinkptprate", rs.getInt("sinkptprate"));

			// Boxed Integers put above. A missing TP reads as 0 and so takes the TP-itself branch.
			Integer srcTpType = (Integer) csncRteData.get("srctptype");
			Integer sinkTpType = (Integer) csncRteData.get("sinktptype");
			// Types other than 2 and 0 take the parent TP's columns from the row.
			if (srcTpType != 2 && srcTpType != 0) {
			  // Source is a regular TP, record its parent PTP.
			  csncRteData.put("srcptpid", rs.getLong("srcptpid"));
			  csncRteData.put("srcptpname", rs.getString("srcptpname"));
			  csncRteData.put("srcptptype", rs.getInt("srcptptype"));
			  csncRteData.put("srcptpcardname", rs.getString("srcptpcardname"));
			  csncRteData.put("srcptprate", rs.getInt("srcptprate"));
			} else {
				// Types 2 and 0 reuse the TP's own id, name, card, type and rate as the parent
				// values.
				csncRteData.put("srcptpid", csncRteData.get("srctpid"));
				csncRteData.put("srcptpname", csncRteData.get("srctpname"));
				csncRteData.put("srcptpcardname", csncRteData.get("srctpcardname"));
				csncRteData.put("srcptptype", csncRteData.get("srctptype"));
				csncRteData.put("srcptprate", csncRteData.get("srctprate"));
			}
			// Same rule for the sink end.
			if (sinkTpType != 2 && sinkTpType != 0) {
				csncRteData.put("sinkptpid", rs.getLong("sinkptpid"));
				csncRteData.put("sinkptpname", rs.getString("sinkptpname"));
				csncRteData.put("sinkptptype", rs.getInt("sinkptptype"));
				csncRteData.put("sinkptpcardname", rs.getString("sinkptpcardname"));
				csncRteData.put("sinkptprate", rs.getInt("sinkptprate"));
			} else {
				csncRteData.put("sinkptpid", csncRteData.get("sinktpid"));
				csncRteData.put("sinkptpname", csncRteData.get("sinktpname"));
				csncRteData.put("sinkptptype", csncRteData.get("sinktptype"));
				csncRteData.put("sinkptpcardname", csncRteData.get("sinktpcardname"));
				csncRteData.put("sinkptprate", csncRteData.get("sinktprate"));
			}

			lgf.debug("Mapped CSNCRTE DB Data to: {}", csncRteData);
			return csncRteData;
		}
		
	});

	return dataList;
	}


	/**
	 * Returns the route rows of one LC from crcrte with rctype 1, in rteseq order. The SNC is
	 * added when crcrte.rcid names an snccomponent. Without one, the SNC ids read 0 and the other
	 * SNC fields read null or 0.
	 */
	@Override
	public List<Map<String, Object>> getCompoundLCCRoute(final Long lccid) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());
		final Logger lgf = lg;
		lg.debug("Enter: getCompoundLCCRoute for CCid: {}", lccid);

		// The SNC joins are left outer, so rows without an SNC are still returned.
		final String query = "select crcrte.srctpid srctpid, crcrte.sinktpid sinktpid, \n"
				+ "  srctphierarchy.roottpid srcroottpid, sinktphierarchy.roottpid sinkroottpid,"
				+ "srctp.tpnativename srctpname, srctp.TPTYPE srctptype, \n"
				+ "  sinktp.tpnativename sinktpname, sinktp.tptype sinktptype, \n"
				+ "  srctp.neid srcneid, srcne.name srcnename, srcne.nprneid srcnodeid,\n"
				+ "  sinktp.neid sinkneid, sinkne.name sinknename, sinkne.nprneid sinknodeid, \n"
				+ "  srctp.tpprimaryrate srctprate, sinktp.tpprimaryrate sinktprate,\n"
				+ "  srcptp.tpprimaryrate srcptprate, sinkptp.tpprimaryrate sinkptprate,\n"
				+ "  srcptp.tpid srcptpid, srcptp.tpnativename srcptpname, srcptp.tptype srcptptype, \n"
				+ "  sinkptp.tpid sinkptpid, sinkptp.tpnativename sinkptpname, sinkptp.tptype sinkptptype,\n"
				+ "  srctp.tpcardname srctpcardname, sinktp.tpcardname sinktpcardname,\n"
				+ "  srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname,"
				+ "snc.sncstate sncstate, nvl(sncc.sncid,0) sncid, nvl(sncc.snccomponentid,0) snccid, nvl(sncc.sncgroupid,0) sncgroupid, \n"
				+ "  snc.snctype snctype, snc.userlabel sncuserlabel,snc.discrepancymark sncdiscrepancymark,snc.isfixed isfixedsnc, snc.layerrate sncrate \n" + "from crcrte \n"
				+ "left outer join snccomponent sncc on (crcrte.rcid = sncc.snccomponentid) \n" + "left outer join snc on (sncc.sncid = snc.sncid) \n"
				+ "left join tp srctp on (crcrte.srctpid = srctp.tpid)\n" + "left join tp sinktp on (crcrte.sinktpid = sinktp.tpid)\n"
				+ "left join tp srcptp  on (srctp.ptpid = srcptp.tpid)\n" + "left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid)\n"
				+ "left join tp_hierarchy srctphierarchy on (srcptp.tpid = srctphierarchy.tpid) \n"
				+ "left join tp_hierarchy sinktphierarchy on (sinkptp.tpid = sinktphierarchy.tpid) \n"
				+ "left join node srcne on (srctp.neid = srcne.handle)\n" + "left join node sinkne on (sinktp.neid = sinkne.handle)\n"
				+ "where crcrte.crcid = :lccid and crcrte.rctype = 1\n" + "order by crcrte.rteseq";

		lg.trace("Query(3) for route is: {}", query);
		final Map<String, Object> pmap = new HashMap<String, Object>();
		pmap.put("lccid", lccid);
		final NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
		final List<Map<String, Object>> dataList = namedTemplate.query(query, pmap, new RowMapper<Map<String, Object>>() {
			@Override
			public Map<String, Object> mapRow(final ResultSet rs, final int rowNum) throws SQLException {
				final Map<String, Object> cslcRteData = new HashMap<>();
				cslcRteData.put("srctpid", rs.getLong("srctpid"));
				cslcRteData.put("sinktpid", rs.getLong("sinktpid"));
				cslcRteData.put("srcroottpid", rs.getLong("srcroottpid"));
				cslcRteData.put("sinkroottpid", rs.getLong("sinkroottpid"));
				cslcRteData.put("srctpname", rs.getString("srctpname"));
				cslcRteData.put("sinktpname", rs.getString("sinktpname"));
				cslcRteData.put("srctptype", rs.getInt("srctptype"));
				cslcRteData.put("sinktptype", rs.getInt("sinktptype"));
				cslcRteData.put("srctpcardname", rs.getString("srctpcardname"));
				cslcRteData.put("sinktpcardname", rs.getString("sinktpcardname"));
				cslcRteData.put("srcneid", rs.getLong("srcneid"));
				cslcRteData.put("srcnename", rs.getString("srcnename"));
				cslcRteData.put("sinkneid", rs.getLong("sinkneid"));
				cslcRteData.put("srcnodeid", rs.getLong("srcnodeid"));
				cslcRteData.put("sinknodeid", rs.getLong("sinknodeid"));
				cslcRteData.put("sinknename", rs.getString("sinknename"));
				cslcRteData.put("srctprate", rs.getInt("srctprate"));
				cslcRteData.put("srcptprate", rs.getInt("srcptprate"));
				cslcRteData.put("sinktprate", rs.getInt("sinktprate"));
				cslcRteData.put("sinkptprate", rs.getInt("sinkptprate"));
				cslcRteData.put("sncstate", rs.getInt("sncstate"));
				cslcRteData.put("snctype", rs.getInt("snctype"));
				cslcRteData.put("sncdiscrepancymark", rs.getInt("sncdiscrepancymark"));
				cslcRteData.put("sncuserlabel", rs.getString("sncuserlabel"));
				cslcRteData.put("isfixedsnc", rs.getInt("isfixedsnc"));
				cslcRteData.put("sncrate", rs.getInt("sncrate"));
				cslcRteData.put("sncid", rs.getLong("sncid"));
				cslcRteData.put("snccid", rs.getLong("snccid"));
				cslcRteData.put("sncgroupid", rs.getLong("sncgroupid"));
				// The Integers put above; a missing TP has type 0.
				final Integer srcTpType = (Integer) cslcRteData.get("srctptype");
				final Integer sinkTpType = (Integer) cslcRteData.get("sinktptype");
				// for TP types 2 and 0 the TP itself stands in for its PTP
				if (srcTpType.intValue() == 2 || srcTpType.intValue() == 0) {
					cslcRteData.put("srcptpid", cslcRteData.get("srctpid"));
					cslcRteData.put("srcptpname", cslcRteData.get("srctpname"));
					cslcRteData.put("srcptpcardname", cslcRteData.get("srctpcardname"));
					cslcRteData.put("srcptptype", cslcRteData.get("srctptype"));
					cslcRteData.put("srcptprate", cslcRteData.get("srctprate"));
				} else {
					// Regular TPs take the parent TP's own columns from the row.
					cslcRteData.put("srcptpid", rs.getLong("srcptpid"));
					cslcRteData.put("srcptpname", rs.getString("srcptpname"));
					cslcRteData.put("srcptptype", rs.getInt("srcptptype"));
					cslcRteData.put("srcptpcardname", rs.getString("srcptpcardname"));
					cslcRteData.put("srcptprate", rs.getInt("srcptprate"));
				}
				if (sinkTpType.intValue() == 2 || sinkTpType.intValue() == 0) {
					cslcRteData.put("sinkptpid", cslcRteData.get("sinktpid"));
					cslcRteData.put("sinkptpname", cslcRteData.get("sinktpname"));
					cslcRteData.put("sinkptptype", cslcRteData.get("sinktptype"));
					cslcRteData.put("sinkptpcardname", cslcRteData.get("sinktpcardname"));
					cslcRteData.put("sinkptprate", cslcRteData.get("sinktprate"));
				} else {
					cslcRteData.put("sinkptpid", rs.getLong("sinkptpid"));
					cslcRteData.put("sinkptpname", rs.getString("sinkptpname"));
					cslcRteData.put("sinkptptype", rs.getInt("sinkptptype"));
					cslcRteData.put("sinkptpcardname", rs.getString("sinkptpcardname"));
					cslcRteData.put("sinkptprate", rs.getInt("sinkptprate"));
				}
				lgf.debug("Mapped CRCRRTE DB Data to: {}", cslcRteData);
				return cslcRteData;
			}
		});
		return dataList;
	}


	/**
	 * Returns every snccomponent of one SNC with its source and sink TPs, parent TPs and NEs.
	 * There is no ORDER BY, so the database decides the row order, and no rate fields are read.
	 */
	@Override
	public List<Map<String, Object>> getDoubleAddDropSNCRoute(final Long sncid) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());
		final Logger lgf = lg;
		lg.debug("Enter: getDoubleAddDropSNCRoute for SNCCid: {}", sncid);

		// The placeholder is named csncid in the SQL and bound from sncid.
		final String query = "select sncc.snccomponentid snccid, sncc.sncid sncid, sncc.srctp srctpid, sncc.sinktp sinktpid, \n"
				+ "  srctp.tpnativename srctpname, srctp.TPTYPE srctptype, \n" + "  sinktp.tpnativename sinktpname, sinktp.tptype sinktptype, \n"
				+ "  srctp.neid srcneid, srcne.name srcnename, \n" + "  sinktp.neid sinkneid, sinkne.name sinknename, \n"
				+ "  srcptp.tpid srcptpid, srcptp.tpnativename srcptpname, srcptp.tptype srcptptype, \n"
				+ "  sinkptp.tpid sinkptpid, sinkptp.tpnativename sinkptpname, sinkptp.tptype sinkptptype,\n"
				+ "  srctp.tpcardname srctpcardname, sinktp.tpcardname sinktpcardname,\n"
				+ "  srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname\n" + "from snccomponent sncc \n"
				+ "left join tp srctp on (sncc.srctp = srctp.tpid)\n" + "left join tp sinktp on (sncc.sinktp = sinktp.tpid)\n"
				+ "left join tp srcptp  on (srctp.ptpid = srcptp.tpid)\n" + "left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid)\n"
				+ "left join node srcne on (srctp.neid = srcne.handle)\n" + "left join node sinkne on (sinktp.NEID = sinkne.handle)\n"
				+ "where sncc.sncid = :csncid\n";

		lg.trace("Query(4) for route is: {}", query);
		final Map<String, Object> pmap = new HashMap<String, Object>();
		pmap.put("csncid", sncid);
		final NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
		final List<Map<String, Object>> dataList = namedTemplate.query(query, pmap, new RowMapper<Map<String, Object>>() {
			@Override
			public Map<String, Object> mapRow(final ResultSet rs, final int rowNum) throws SQLException {
				final Map<String, Object> sncRteData = new HashMap<>();
				sncRteData.put("sncid", rs.getLong("sncid"));
				sncRteData.put("snccid", rs.getLong("snccid"));
				sncRteData.put("srctpid", rs.getLong("srctpid"));
				sncRteData.put("sinktpid", rs.getLong("sinktpid"));
				sncRteData.put("srctpname", rs.getString("srctpname"));
				sncRteData.put("sinktpname", rs.getString("sinktpname"));
				sncRteData.put("srctptype", rs.getInt("srctptype"));
				sncRteData.put("sinktptype", rs.getInt("sinktptype"));
				sncRteData.put("srctpcardname", rs.getString("srctpcardname"));
				sncRteData.put("sinktpcardname", rs.getString("sinktpcardname"));
				sncRteData.put("srcneid", rs.getLong("srcneid"));
				sncRteData.put("srcnename", rs.getString("srcnename"));
				sncRteData.put("sinkneid", rs.getLong("sinkneid"));
				sncRteData.put("sinknename", rs.getString("sinknename"));
				final Integer srcTpType = (Integer) sncRteData.get("srctptype");
				final Integer sinkTpType = (Integer) sncRteData.get("sinktptype");
				// for TP types 2 and 0 the TP itself stands in for its PTP
				if (srcTpType.intValue() == 2 || srcTpType.intValue() == 0) {
					// Types 2 and 0 copy the TP's own id, name, card and type; no rate is copied
					// in this route.
					sncRteData.put("srcptpid", sncRteData.get("srctpid"));
					sncRteData.put("srcptpname", sncRteData.get("srctpname"));
					sncRteData.put("srcptpcardname", sncRteData.get("srctpcardname"));
					sncRteData.put("srcptptype", sncRteData.get("srctptype"));
				} else {
					sncRteData.put("srcptpid", rs.getLong("srcptpid"));
					sncRteData.put("srcptpname", rs.getString("srcptpname"));
					sncRteData.put("srcptptype", rs.getInt("srcptptype"));
					sncRteData.put("srcptpcardname", rs.getString("srcptpcardname"));
				}
				if (sinkTpType.intValue() == 2 || sinkTpType.intValue() == 0) {
					sncRteData.put("sinkptpid", sncRteData.get("sinktpid"));
					sncRteData.put("sinkptpname", sncRteData.get("sinktpname"));
					sncRteData.put("sinkptptype", sncRteData.get("sinktptype"));
					sncRteData.put("sinkptpcardname", sncRteData.get("sinktpcardname"));
				} else {
					sncRteData.put("sinkptpid", rs.getLong("sinkptpid"));
					sncRteData.put("sinkptpname", rs.getString("sinkptpname"));
					sncRteData.put("sinkptptype", rs.getInt("sinkptptype"));
					sncRteData.put("sinkptpcardname", rs.getString("sinkptpcardname"));
				}
				lgf.debug("Mapped CSNCRTE DB Data to: {}", sncRteData);
				return sncRteData;
			}
		});
		return dataList;
	}


	/**
	 * Compares by enum ordinal, so the stored integer type must follow the declaration order of
	 * ConnectionType. Reordering that enum changes the result.
	 */
	public boolean isVirtualServer(final NetworkConnection nc) {
		boolean rtnVal = false;
		if (ConnectionType.VirtualServer.ordinal() == nc.getConnectionType()) {
			rtnVal = true;
		}
		return rtnVal;
	}


	/**
	 * True only for the ordinal of ConnectionState.CstInEffect. The same ordinal rule as in
	 * isVirtualServer applies.
	 */
	public boolean isInEffect(final NetworkConnection nc) {
		boolean rtnVal = false;
		if (ConnectionState.CstInEffect.ordinal() == nc.getConnectionState()) {
			rtnVal = true;
		} else {
			final int i = 1;
		}
		return rtnVal;
	}


	/**
	 * True when connserverrelation has no row for the connection. Any query failure, or a missing
	 * template, gives false.
	 */
	public boolean isMissingEntryInConnServerRelation(final NetworkConnection nc) {
		boolean rtnVal = false;
		try {
			final NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
			final String query = "select count(*) from connserverrelation where connectionid = :connId";
			final Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("connId", nc.getId());
			if (namedTemplate != null) {
				final Integer result = namedTemplate.queryForObject(query, paramMap, Integer.class);
				if (result.intValue() <= 0) {
					rtnVal = true;
				}
			}
		} catch (final Exception ex) {
		}

		return rtnVal;
	}


	/**
	 * Maps the short aliases of the ASON TCC query. tccid, tcid, aid and zid are read with getInt.
	 */
	private static RowMapper<AsonData> AsonDataIdTccMapper = new RowMapper<AsonData>() {
		public AsonData mapRow(final ResultSet rs, final int rowNum) throws SQLException {
			final AsonData data = new AsonData();
			data.setAsonTccId(rs.getInt("tccid"));
			data.setAsonTcId(rs.getInt("tcid"));
			data.setAsonId(rs.getLong("asonid"));
			data.setAsonLabel(rs.getString("label"));
			data.setAsonTechnology(rs.getInt("tech"));
			data.setDirectionality(rs.getInt("dir"));
			data.setAendTpId(rs.getInt("aid"));
			data.setZendTpId(rs.getInt("zid"));
			data.setRouteProtectionType(rs.getInt("role"));
			return data;
		}

	};


	/**
	 * Reads ASON TC and TCC details for the given TCC ids. The set is bound to :ids, which
	 * NamedParameterJdbcTemplate expands into one placeholder per element.
	 */
	@Override
	public List<AsonData> getAsonIdFromAsonTcc(final Set<Long> asonTccIds) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());

		if ((asonTccIds == null) || asonTccIds.isEmpty()) {
			return new ArrayList<>();
		}

		final NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
		final String query = "select asontccid tccid, AENDTPID aid, ZENDTPID zid, ASONTCCROLE role, \n" + "asontc.ASONTCID tcid, ASONID asonid, ASONLABEL label, "
				+ "ASONTSPTECHNOLOGY tech, \n" + "DIRECTIONALITY dir from asontc, asontcc where \n"
				+ "asontc.asontcid = asontcc.asontcid and asontccid in ( :ids ) ";
		// The joined id text is built only when trace is on.
		if (lg.isTraceEnabled()) {
			final String asonTccIdsStr = StringUtils.join(asonTccIds, ",");
			lg.trace("{}.getAsonIdFromAsonTCC({}) query: {}", getClass().getSimpleName(), asonTccIdsStr, query);
		}

		final Map<String, Object> pmap = new HashMap<String, Object>();
		pmap.put("ids", asonTccIds);

		return namedTemplate.query(query, pmap, AsonDataIdTccMapper);
	}


	/**
	 * Maps a route segment row to AsonData with the TCC and TC ids fixed at -1 and technology at
	 * 2. A and Z port objects carry the TP and NE details.
	 */
	private static RowMapper<AsonData> AsonDataIdSegmentMapper = new RowMapper<AsonData>() {
		public AsonData mapRow(final ResultSet rs, final int rowNum) throws SQLException {
			final AsonData data = new AsonData();
			data.setAsonTccId(-1L);
			data.setAsonTcId(-1L);
			data.setAsonTechnology(2);
			data.setAsonId(rs.getLong("asonid"));
			data.setAsonLabel(rs.getString("label"));
			data.setDirectionality(rs.getInt("dir"));
			data.setRouteProtectionType(rs.getInt("role"));
			data.setRteSegmentId(rs.getInt("routesegmentid"));
			data.setAendTpId(rs.getInt("atpid"));
			data.setZendTpId(rs.getInt("ztpid"));
			// A-end port built from the a-prefixed aliases. The Z end reuses the variable with a
			// new object.
			TPData tpdata = new TPData();
			tpdata.setTpId(data.getAendTpId());
			tpdata.setTpName(rs.getString("atpname"));
			tpdata.setNeId(rs.getInt("aneid"));
			tpdata.setNeName(rs.getString("anename"));
			tpdata.setNeModel(rs.getString("amodel"));
			tpdata.setNeSoftwareVersion(rs.getString("asw"));
			data.setaPort(tpdata);
			tpdata = new TPData();
			tpdata.setTpId(data.getZendTpId());
			tpdata.setTpName(rs.getString("ztpname"));
			tpdata.setNeId(rs.getInt("zneid"));
			tpdata.setNeName(rs.getString("znename"));
			tpdata.setNeModel(rs.getString("zmodel"));
			tpdata.setNeSoftwareVersion(rs.getString("zsw"));
			data.setzPort(tpdata);
			return data;
		}

	};


	/**
	 * Returns the ASON data of the given route segments. The comma joins require both TPs and both
	 * NEs, so a segment lacking any of them is not returned.
	 */
	@Override
	public List<AsonData> getAsonIdFromRouteSegments(final Set<Long> rteSegmentIds) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());

		if ((rteSegmentIds == null) || rteSegmentIds.isEmpty()) {
			return new ArrayList<>();
		}

		final NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
		final String query = "select routesegmentid, asonid, segmenttype, seg.direction dir, seg.userlabel label, PROTECTIONTYPE role, \n"
				+ "atp.tpid atpid, atp.tpnativename atpname, ane.handle aneid, ane.name anename, ane.model amodel, ane.SOFTWAREVERSION asw, \n"
				+ "ztp.tpid ztpid, ztp.tpnativename ztpname, zne.handle zneid, zne.name znename, zne.model zmodel, zne.SOFTWAREVERSION zsw  \n"
				+ "from routesegment seg, tp atp, tp ztp, node ane, node zne \n" + "where seg.srctpid  = atp.tpid \n" + "and seg.sinktpid = ztp.tpid   \n"
				+ "and seg.srcneid = ane.handle  \n" + "and seg.sinkneid = zne.handle \n" + "and ROUTESEGMENTID in ( :ids )";
		if (lg.isTraceEnabled()) {
			final String sids = StringUtils.join(rteSegmentIds, ",");
			lg.trace("{}.getAsonIdFromRouteSegments({}) query: {}", getClass().getSimpleName(), sids, query);
		}

		final Map<String, Object> pmap = new HashMap<String, Object>();
		pmap.put("ids", rteSegmentIds);

		return namedTemplate.query(query, pmap, AsonDataIdSegmentMapper);
	}


	/**
	 * Returns the TPs whose parent is one of the given ids and whose effective rate is OTU4.
	 */
	@Override
	public List<TPData> getOTUCTPPort(final List<Long> tpid) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());
		List<TPData> data = new ArrayList<>();
		if ((tpid == null) || (tpid.size() == 0)) {
			return data;
		}

		final NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
		insertInListData(tpid);
		final String query = "select tpid,ptpid,neid,tptype,tpprimaryrate,tpdisplaylabel,tpNativeName,tpcardname from tp where ptpid in (select id from top_temp_num) and effectiverate = 'OTU4'";
		data = namedTemplate.query(query, tpdatainfo);
		this.clearInListData();
		return data;
	}


	/**
	 * Same lookup as getOTUCTPPort, filtered on TPPRIMARYRATE 230 instead.
	 */
	@Override
	public List<TPData> getOCHCTPPort(final List<Long> tpid) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());
		List<TPData> data = new ArrayList<>();
		if ((tpid == null) || (tpid.size() == 0)) {
			return data;
		}

		final NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
		insertInListData(tpid);
		final String query = "select tpid,ptpid,neid,tptype,tpprimaryrate,tpdisplaylabel,tpNativeName,tpcardname from tp where ptpid in (select id from top_temp_num) and TPPRIMARYRATE=230";
		data = namedTemplate.query(query, tpdatainfo);
		this.clearInListData();
		return data;
	}


	/**
	 * Fallback logger for debugIt and traceIt when no logger is passed.
	 */
	private static final Logger LOG = LoggerFactory.getLogger("RouteBrowserJdbcDao");


	/**
	 * Name of the request attribute read by isTestModeForDbQuery; its string value is parsed as a
	 * boolean.
	 */
	public static final String TEST_MODE = "test.mode";


    /**
     * Returns the CTP ports correlated with the given PTP ids through fm_correlation_point.
     * 
     * @param tpids PTP ids.
     * @return list of correlated CTPs.
     */
	@Override
	public List<TPData> getCTPPorts_FromAlarmcorrelationPointForGX(List<Long> tpids) {
		Logger lg = LogHolder.getTracer();
		if(lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}
		List<TPData> data = new ArrayList<TPData>();
		
		if(tpids == null || tpids.size() == 0) {
			return data;
		}
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		// the ids are matched through the top_temp_num temporary table
		insertInListData(tpids);
		// ptpid comes from the correlation point rather than from the tp row; tp supplies the
		// other columns.
		final String ctpQueryFmCorrelation_SQL_FOR_GX = "SELECT fmcp.tpid, " 
				+ "       fmcp.ptpid AS ptpid, "
				+ "       tp.neid AS neid, " + "       tp.tptype AS tptype, "
				+ "       tp.tpprimaryrate AS tpprimaryrate, "
				+ "       tp.tpdisplaylabel AS tpdisplaylabel, "
				+ "       tp.tpNativeName AS tpNativeName, "
				+ "       tp.tpcardname AS tpcardname " 
				+ "FROM fm_correlation_point fmcp " 
				+ "JOIN tp ON fmcp.tpid = tp.tpid "
				+ "JOIN top_temp_num ttn ON fmcp.ptpid = ttn.id";

		data = namedTemplate.query(ctpQueryFmCorrelation_SQL_FOR_GX, tpdatainfo);
		clearInListData();
		return data;
	}


    /**
     * Writes a debug line to the given logger, or to LOG when it is null.
     */
    public void debugIt(Logger lg,String str){
        if(lg != null){
            lg.debug(str);
        }else{
            LOG.debug(str);
        }
    }

    /**
     * Trace counterpart of debugIt, with the same null fallback.
     */
    public void traceIt(Logger lg,String str){
        if(lg != null){
            lg.trace(str);
        }else{
            LOG.trace(str);
        }
    }

    /**
     * 
     * @param nc - network connection
     * @param reasonStr - reason the route was not found
     * @param tryingOriginalQuery - whether the original query is tried next
     * @return debug message
     */
    public String getDebugStringForMissingRoute(NetworkConnection nc, String reasonStr, boolean tryingOriginalQuery) {
        // Example: connection 42 named X, reason Virtual Server, retry on, gives: Browsing failed
        // to find route for connId = 42 (Virtual Server), name = X.  Trying original(slower)
        // query.
        StringBuilder sb = new StringBuilder();
        sb.append("Browsing failed to find route for");
        sb.append(" connId = ").append(nc.getId());
        sb.append(" (").append(reasonStr).append(")");
        sb.append(", name = ").append(nc.getName());
        if (tryingOriginalQuery) {
            sb.append(".  Trying original(slower) query.");
        }
        return sb.toString();
    }


    
    /**
     * This method is used to read sql query from text file.
     * Java string literal syntax (quotes, concatenation, line breaks) is stripped
     * from the lines; lines containing "//" are skipped.
     * 
     * @param queryAsTextFile
     * @return the query, or null if the file is missing, empty or unreadable
     */
    public String getQueryFromFile(String queryAsTextFile) {
        Logger lg = LogHolder.getTracer();
        String query = null;

        File txtFile = new File(queryAsTextFile);
        // A missing path or a directory returns null without logging.
        if (!txtFile.exists() || txtFile.isDirectory()) {
            return query;
        }

        try {
            StringBuilder query1 = new StringBuilder();
            // FileUtils.readLines(File) reads with the platform default charset.
            List<String> lines = FileUtils.readLines(txtFile);
            if (lines != null) {
                for (String line : lines) {
                    if (line.contains("//")) {
                        continue;
                    }
                    // The clean-up turns a pasted Java string expression back into SQL. Example:
                    // the line " nvl(a,0) x, \n" + becomes nvl(a,0) x, followed by spaces and a
                    // newline.
                    line = line.replace("*\"", "");
                    line = line.replace("\"", "");
                    line = line.replace("\t", "");
                    line = line.replace("\\n", "");
                    line = line.replace("\n", "");
                    // Removes every occurrence of the letters NL, which drops references to the NL
                    // constant.
                    line = line.replace("NL", "");
                    // Each kept line ends with a space and a newline so adjacent lines do not run
                    // together.
                    line = line + " \n";
                    // A plus before nvl is an SQL operator, so it is shielded as _PLUS_ while
                    // every other plus, the Java concatenation, is removed. The shielded plus is
                    // then restored. Example: x + nvl(y,0) keeps its plus.
                    line = line.replace(" + nvl", " _PLUS_ nvl");
                    line = line.replace("+", "");
                    line = line.replace("_PLUS_", "+");
                    query1 = query1.append(line);
                }
            }

            String debugStr = "query from file {}\n: {}\n";
            lg.debug(debugStr, queryAsTextFile, query1);
            // An empty file gives null rather than an empty string.
            if (query1.length() > 0) {
                query = query1.toString();
            }
        } catch (Exception e) {
            String debugStr = "Error reading file {}, {}";
            lg.error(debugStr, queryAsTextFile, e);
        }
        return query;
    }

    /**
     * True only when the current request carries test.mode with the text true, in any case. No
     * request context, no attribute, a non-string value or any exception gives false.
     */
    public Boolean isTestModeForDbQuery() {
      Boolean testMode = false;      
      try {
          // RequestContextHolder returns null when the thread is not bound to a web request, as in
          // background jobs.
          RequestAttributes attrs = RequestContextHolder.getRequestAttributes();
          if (attrs != null) {
              // A non-String attribute throws ClassCastException here, which the catch turns into
              // false.
              String tmpMode = (String)attrs.getAttribute(TEST_MODE, RequestAttributes.SCOPE_REQUEST);
              if (tmpMode != null) {
                  testMode = Boolean.valueOf(tmpMode);
                  if (testMode == null)
                      testMode = false;     // just in case
              }
          }
          return testMode;
      }catch (Exception ex) {
          return false;
      }
  }

    
    
	/**
	 * Maps ASON trail rows; routestate goes into the isRerouted field.
	 */
	private RowMapper<AsonTrailInfo> trailMapper = new RowMapper<AsonTrailInfo>() {

		@Override
		public AsonTrailInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			AsonTrailInfo trailInfo = new AsonTrailInfo();
			trailInfo.setAsonTrailId(rs.getLong("asontrailid"));
			trailInfo.setOperationalState(rs.getInt("operationalstate"));
			trailInfo.setIsRerouted(rs.getInt("routestate"));
			trailInfo.setNetworkType(rs.getInt("transportnetworktype"));
			return trailInfo;
		}

	};


    /**
     * Maps ASON trail ids to their operational state, rerouting state and network type from
     * ASON_ASONTRAIL_VIEW.
     */
    @Override
    public Map<Long, AsonTrailInfo> getAsonTrailDetailsMapFromTrailIdList(Set<Long> asonTrailIds) {
        Logger lg = LogHolder.getDbLogger();
        if(lg == null){
            lg = LoggerFactory.getLogger(getClass());
        }
        
        Map<Long, AsonTrailInfo> allTrailAsonIdMap = new HashMap<Long, AsonTrailInfo>(); 
        
        if (asonTrailIds == null || asonTrailIds.size() == 0) {
            return allTrailAsonIdMap;
        }
        
        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
        // The ids are inlined as a comma list.
        String asonTccIdsStr = StringUtils.join(asonTrailIds, ",");

        String queryStr = "select trailid asontrailid,"
            + "operationalstate operationalstate,"
            + "transportntw transportnetworktype,"
            + "routingst routestate\n"
            + " from ASON_ASONTRAIL_VIEW \n"
            + " where TRAILID in (" + asonTccIdsStr + ")";

        List<AsonTrailInfo> trailInfoList = namedTemplate.query(queryStr, trailMapper);
        lg.debug("got asonTrailId and it's associated information. {}", trailInfoList);
        for (int i = 0; i < trailInfoList.size(); i++) {
            AsonTrailInfo info = trailInfoList.get(i);
            // A trail id returned twice keeps its last row.
            allTrailAsonIdMap.put(info.getAsonTrailId(), info);
        }
        return allTrailAsonIdMap;
    }

    



	 /**
	  * Finds the connection owning an LC that has any of the given LC component ids. The result is
	  * -1 for null, empty or unmatched input.
	  */
	 @Override
	    public Long getConnectionIdFromLccId(String lccId) {		
	        Logger lg = LogHolder.getDbLogger();
	        if(lg == null){
	            lg = LoggerFactory.getLogger(getClass());
	        }
			        
	        // lccId may hold a comma separated list of ids
	        List<Long> lccIds = new ArrayList<Long>();
	        if (lccId != null) {
	            // StringUtils.split drops empty tokens, so 12,,15 gives 12 and 15. A token that is
	            // not a number throws NumberFormatException to the caller.
	            for (String id : StringUtils.split(lccId, ',')) {
	                lccIds.add(Long.valueOf(id.trim()));
	            }
	        }
	        // Empty or null text returns -1 without a query.
	        if (lccIds.isEmpty()) {
	            return -1L;
	        }

	        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
	        // The where clause on lcc keeps only connections that have a matching component. With
	        // no ORDER BY, the database decides which match comes first.
	        String queryStr = "Select nc.connectionid from networkconnection nc \n"
			  +"LEFT join lc lc on nc.connectionid=lc.ncid \n"
			  +"LEFT join lccomponent lcc on lc.lcid=lcc.lcid \n"
			  +"where lcc.lccomponentid in (:lccIds)";
	        
	        Map<String, Object> params = new HashMap<String, Object>();
	        // The list is expanded into one placeholder per id.
	        params.put("lccIds", lccIds);
	        List<Long> connectionIdList = namedTemplate.queryForList(queryStr, params, Long.class);
	        lg.debug("got getConnectionIdFromLccId. {}", connectionIdList );
	        if(connectionIdList.size() >0)
	        {
	        	return connectionIdList.get(0);
	        }
	        else
	        	return -1L;
	        
	    }

	 

	 /**
	  * Returns the LCs of one connection whose frequency text contains the given frequency. Each
	  * comes with its LC component id, its unit as timeslot and the connection name.
	  */
	 @Override
	    public List<Map<String, Object>> getConstraintDataForOMSNcId(final Long ncId, final String frequency) {		
	        String methodName = "getDoubleAddDropSNCRoute";
	        Logger lg = LogHolder.getTracer();
	        if(lg == null){
	            lg = LoggerFactory.getLogger(getClass());
	        }
	        final Logger lgf = lg;
	        
	        lg.debug("Enter: " + methodName + " for Ncid: {} ---Frequency:{}", ncId,frequency);
	        // ncId is written into the SQL text as a number; only the frequency is bound.
	        String query = "Select lc.lcid lcid, baselcc.lccomponentid lccid, lc.frequency frequency ,lc.unit timeslot,nc.connectionname connname from networkconnection nc \n"
	        		  +"inner join lc on nc.connectionid=lc.ncid\n"
	        		  +"inner join baselccomponent baselcc on baselcc.lcid=lc.lcid\n"
	        		  +"where lc.frequency like :frequency and nc.connectionid=("+ncId+")";
	        		  
	        
	        Map<String, Object> pmap = new HashMap<String, Object>();
	        // Wrapped in % so the LIKE matches anywhere in the text. Example: 193.1 becomes
	        // %193.1%, which also matches 193.10.
	        pmap.put("frequency", "%" + frequency + "%");
	        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
	        // One map per LC component row, so an LC with several components gives several maps.
	        List<Map<String, Object>> dataList = namedTemplate.query(query, pmap, new RowMapper<Map<String,Object>>() {
	            
	            @Override
	            public Map<String, Object> mapRow(ResultSet rs, int rowNum) throws SQLException {
	                Map<String,Object> sncRteData = new HashMap<String, Object>();
	                sncRteData.put("frequency", rs.getString("frequency"));
	                sncRteData.put("timeslot", rs.getInt("timeslot"));
	                sncRteData.put("lcid", rs.getLong("lcid"));
	                sncRteData.put("lccomponentid", rs.getLong("lccid"));
	                sncRteData.put("connname", rs.getString("connname"));
	                lgf.debug("Mapped CSNCRTE DB Data to: {}", sncRteData);
	                
	                return sncRteData;
	            }
	        });
	        
	        return dataList;
	    }
}
