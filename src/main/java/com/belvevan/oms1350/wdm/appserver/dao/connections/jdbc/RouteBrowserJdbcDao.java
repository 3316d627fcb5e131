package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import java.util.Properties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * JDBC access for route browsing. The SQL is built only from static string constants joined at
 * class load time. The single value bound from outside is :connectionid, which is passed as a
 * named parameter and never pasted into the text.
 */
public class RouteBrowserJdbcDao extends AbstractJdbcDao implements RouteBrowserDao {

	/**
	 * Injected by Spring by qualifier name. If a bean with that qualifier is missing or ambiguous,
	 * the context fails to start.
	 */
	@Autowired @Qualifier("OmsAppProperties") OmsAppProperties omsAppProperties;
	
    /**
     * Properties bean injected under the "otnApp" qualifier.
     */
    @Autowired @Qualifier("otnApp")
    private Properties otnAppProperties; 
    
    /**
     * Injected without a qualifier, so exactly one NCBrowserJdbcDao bean must be present.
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
	 * Client/server hierarchy of the connection bound to :connectionid, with one row per route
	 * component and its link, SNC, ASON TC and termination-point details. The join order matters:
	 * sinkptp and srcptp come off srctp/sinktp via ptpid, and tp_hierarchy then hangs off those
	 * parent points. Every join after nccomponent is a left join, so a component with no route
	 * still yields a row. Its null route columns are turned into 0 or -1 by the nvl calls in
	 * MAIN_ROUTE_COLUMNS. The alias cs must stay, because ROUTE_LIST_INCL_SERVER_WHERE refers to
	 * cs.serverid. The alias depth (from lvl) must stay as well, because the breadth-first order
	 * sorts on it.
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
     * Property keys that pick the route query strategy. They are looked up as names; their values
     * are not held in this class.
     */
    private static final String USE_ORIGINAL_ROUTE_QUERY = "db.algorithm.routeBrowser.findRoute.useOriginalQuery";
    /**
     * The keys under connServerBased.notFound name three separate cases in which a
     * connection/server-based lookup finds nothing: a virtual server, a state that is not in
     * effect, and any other cause. Each case carries its own switch for falling back to the
     * exhaustive search.
     */
    private static final String TRY_ORIGINAL_QUERY_VS = "db.algorithm.routeBrowser.findRoute.connServerBased.notFound.virtualServer.fallBackToExhaustiveSearch";
    private static final String TRY_ORIGINAL_QUERY_NotInEffect = "db.algorithm.routeBrowser.findRoute.connServerBased.notFound.stateNotInEffect.fallBackToExhaustiveSearch";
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
    	
}
