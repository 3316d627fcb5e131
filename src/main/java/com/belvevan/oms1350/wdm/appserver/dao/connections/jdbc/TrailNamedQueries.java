/*
 * Builds Oracle SQL text for reading trail connections and registers each statement under a string
 * key, using helpers inherited from ConnectionNamedQueries. The constructor runs initTrail. For
 * each key, initTrail calls addQuery and then chains addFixedWhere, addOrderBy, addGroupBy or
 * addPredefinedFilterString, so the base SELECT and its WHERE, GROUP BY and ORDER BY are passed as
 * separate fragments under the same key. Shared string constants decide which connections count.
 * Some do it by serviceconnection, rate and type values on networkconnection; others take the ids
 * present in TOP_TEMP_NUM. The alarm-state and parameter ':InList' queries use the TOP_TEMP_NUM
 * test, whereas among the frequency queries it is the plain getFreqOfConnections whose subquery
 * joins top_temp_num.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

/**
 * Declares no fields beyond static SQL constants; all instance behaviour comes from the inherited
 * registration methods that initTrail calls.
 */
public class TrailNamedQueries extends ConnectionNamedQueries{

    /**
     * Gives each trail connection an operstate flag and an almstate rank from pathal rows joined
     * on objid. operstate is 0 when probcause is in the listed set and 1 otherwise. A connection
     * with no pathal row has a null probcause, the IN test is not true, and it gets 1. The
     * severity CASE remaps 0..5 to 1,5,4,3,2,0, so severity 2 gives almstate 4. A missing severity
     * becomes -1 through nvl and stays -1, and a value outside -1..5 matches no WHEN and yields
     * null. Several pathal rows for one connection give several result rows.
     */
    private static final String ALM_STATE_TRAIL_SUBQUERY =
            " select  nc.connectionid,  " +
            		"case when al.probcause in (5001,5003,5004,5007,5013,5014,5027,5065,5066,5067) then 0 " +
            		" else 1 end operstate , " +
            		" case nvl(al.severity,-1) " +
            		"         when 0 then 1  " +
            		"         when 1 then 5  " +
            		"         when 2 then 4  " +
            		"         when 3 then 3  " +
            		"         when 4 then 2  " +
            		"         when 5 then 0  " +
            		"         when -1 then -1 " +
            		" end almstate " +
            		" from networkconnection nc " +
            		" left outer join pathal al on (nc.connectionid = al.objid) " +
            		" where ((nc.serviceconnection != 1) and (nc.connectionrate != 20) and (nc.connectionrate != 30) and (nc.connectiontype != 4))  ";

    /**
     * Only returning trailways for the query getNeDataForTrails
     */
    private static final String TRAIL_FILTER_FOR_NE_DATA =
            " (ncc.connectionid in ( select connectionid from networkconnection nc where ((nc.serviceconnection != 1) and (nc.connectionrate != 20) and (nc.connectionrate != 30) and (nc.connectiontype != 4)))) ";

    /**
     * Trail test for the parameter query. It matches the unqualified outer connectionid against
     * networkconnection rows that are not serviceconnection 1, not rate 20 or 30, and not
     * connection type 4. These are the cases the objecttype CASE in getAllTrails labels Service,
     * PhysicalLink and Virtual Server. Because != is never true against NULL, a connection with a
     * null in any of these four columns is also left out. The string carries no WHERE keyword, so
     * callers prepend it, as initTrail does.
     */
    private static final String TRAIL_FILTER_FOR_PARAMS = " connectionid in (select connectionid from networkconnection nc where ((nc.serviceconnection != 1) and (nc.connectionrate != 20) and (nc.connectionrate != 30) and (nc.connectiontype != 4)) ) ";
    /**
     * Select list that collapses one connection's frequency rows into a single comma-separated
     * string in ascending frequency order, so it only works with a GROUP BY on connectionid. For
     * example, subquery rows (7,'1935') and (7,'1920') become one row 7,'1920,1935'. The frequency
     * subqueries defined here all use SELECT DISTINCT, so a frequency reached through several
     * route components appears once.
     */
    public static final String NC_FREQ_COLUMN_LIST =" connectionid,listagg(frequency,',') within group (order by frequency asc) frequencies ";
    /**
     * Lists distinct (connectionid, frequency) pairs for connections whose ids are in
     * top_temp_num, walking nccomponent, routecomponent, baselccomponent and lc. The joins are
     * left joins, but the nvl test on rc.lccomponentid drops rows without a route component and
     * the nvl test on lc.frequency drops rows without a frequency, or with the literal 'X'. A
     * connection with no qualifying frequency therefore produces no row at all rather than an
     * empty list. The surrounding parentheses let the text follow FROM directly.
     */
    private static final String NC_TRAIL_FREQ_SUBQUERY="(  select distinct nc.connectionid,  lc.frequency "+
            "  from  networkconnection nc "+
            " inner join top_temp_num ttn on (ttn.id=nc.connectionid) "+
            " left join nccomponent ncc on (nc.connectionid=ncc.connectionid) "+
            " left join routecomponent rc on (ncc.nccomponentid=rc.nccomponentid) "+
            " left join baselccomponent lcc on (rc.lccomponentid = lcc.lccomponentid)  "+
            " left join lc on (lcc.lcid=lc.lcid) "+
            " where  nvl(rc.lccomponentid,-1) != -1 "+
            "  and nvl(lc.frequency, 'X') != 'X' "+
            " and ( NOT (lc.SERVERRATE=20 and lcc.SRCNEID=lcc.SINKNEID and ncc.SRCNEID != ncc.SINKNEID) ) )  "; // Filter out Non-tunable OLI to OLI frequencies
    /**
     * Same walk and filters as NC_TRAIL_FREQ_SUBQUERY, minus the inner join on top_temp_num, so it
     * yields pairs for every networkconnection row with a qualifying frequency;
     * getFreqOfConnections:InList reads from it.
     */
    private static final String NC_TRAIL_FREQ_SUBQUERY_WITHIN_NCID_TABLE="(  select distinct nc.connectionid,  lc.frequency "+
"  from  networkconnection nc "+
" left join nccomponent ncc on (nc.connectionid=ncc.connectionid) "+
" left join routecomponent rc on (ncc.nccomponentid=rc.nccomponentid) "+
" left join baselccomponent lcc on (rc.lccomponentid = lcc.lccomponentid)  "+
" left join lc on (lcc.lcid=lc.lcid) "+
" where  nvl(rc.lccomponentid,-1) != -1 "+
"  and nvl(lc.frequency, 'X') != 'X' "+
" and ( NOT (lc.SERVERRATE=20 and lcc.SRCNEID=lcc.SINKNEID and ncc.SRCNEID != ncc.SINKNEID) ) )  "; // Filter out Non-tunable OLI to OLI frequencies
	
    /**
     * Restricts connections by joining the id column of table(in_numlist(:cidlist)) to
     * nc.connectionid, so a value named cidlist must be bound before any statement built from this
     * text runs. Filters and DISTINCT match the other frequency subqueries, and the parentheses
     * let it follow FROM with NC_FREQ_COLUMN_LIST and a GROUP BY on NC_TRAIL_FREQ_GROUP_BY.
     */
    public static final String TRAIL_FREQ_SUBQUERY_FOR_NC_LIST="(  select distinct nc.connectionid,  lc.frequency "+
            "  from  networkconnection nc "+
            " inner join table(in_numlist(:cidlist)) ttn on ( ttn.id= nc.connectionid ) "+
            " left join nccomponent ncc on (nc.connectionid=ncc.connectionid) "+
            " left join routecomponent rc on (ncc.nccomponentid=rc.nccomponentid) "+
            " left join baselccomponent lcc on (rc.lccomponentid = lcc.lccomponentid)  "+
            " left join lc on (lcc.lcid=lc.lcid) "+
            " where  nvl(rc.lccomponentid,-1) != -1 "+
            "  and nvl(lc.frequency, 'X') != 'X' "+
            " and ( NOT (lc.SERVERRATE=20 and lcc.SRCNEID=lcc.SINKNEID and ncc.SRCNEID != ncc.SINKNEID) ) )  "; // Filter out Non-tunable OLI to OLI frequencies
    /**
     * Bare grouping column without the GROUP BY keyword; it names the only non-aggregated column
     * in NC_FREQ_COLUMN_LIST, which must be grouped for LISTAGG to give one row per connection.
     */
    public static final String NC_TRAIL_FREQ_GROUP_BY = " connectionid ";
	
    /**
     * Bare ordering column without the ORDER BY keyword, the same column used for grouping.
     */
    private static final String NC_TRAIL_FREQ_ORDER_BY = " connectionid ";
	
	/**
	 * Keeps connectionalarminfo rows whose ids are in TOP_TEMP_NUM and applies no trail-type test,
	 * so which connections qualify depends only on what that table holds when the statement runs.
	 */
	private static final String TRAIL_FILTER_WITH_NCIDS_FOR_ALM_STATE = " connectionid  in ( select id from  TOP_TEMP_NUM  )";

	/**
	 * Same TOP_TEMP_NUM restriction, but on pm.transpid, so any query it is attached to needs a
	 * row source aliased pm.
	 */
	private static final String TRAIL_FILTER_WITH_NCIDS_FOR_PM_STATUS = " pm.transpid  in ( select id from  TOP_TEMP_NUM  )";
	
	/**
	 * Same TOP_TEMP_NUM restriction on cparams_view for getNCParamsforAllTrailsList:InList, in
	 * place of the networkconnection-based test in TRAIL_FILTER_FOR_PARAMS.
	 */
	private static final String TRAIL_FILTER_WITH_NCIDS_FOR_PARAMS = " connectionid  in ( select id from  TOP_TEMP_NUM  )";

    
    /**
     * Registers seven queries, each started by addQuery and completed by calls chained on its
     * return value. Every chained call names its key again instead of taking it from the chain.
     * The getNeDataForTrails filter rides on the getAllTrails chain but under its own key. Its
     * text refers to alias ncc, so whatever query it is applied to must expose that alias.
     */
    public void initTrail() {
        // Pairs the connection's type-1 component (ncc) with each other component of the same
        // connection (ncc2), with node and tp details for both ends of each. Components 10 (type
        // 1) and 11 give one row with nccid1 10 and nccid2 11, and a lone component 10 leaves the
        // ncc2 columns null. A type-1 component plus two others gives two rows. cnt, a COUNT over
        // an empty window, puts the total row count on every row. The fixed WHERE compares
        // so.entitytype, so connections without a serviceorder row drop out, and its trail test
        // leaves only the 'Indirect SNC', 'LOPC' and 'Trail' objecttype branches reachable.
        addQuery("getAllTrails",
                        "select  count(1) over () cnt, nc.connectionid, nc.connectionname,nc.connectionrate, \n" +
                        "nc.connectiontype,nc.connectionshape,nc.connectioncategory,nc.connectiondirection, \n" +
                        "nc.connectionstate, \n" + 
                        "nc.customername, \n" +
                        "nc.connectionalias, \n" +
                        "nc.associatedsfncid, \n" + 
                        "nc.gridtype, \n" +
                        "nc.discrepancy, \n" +
                        "nc.freqOffset, \n" +
                        "nc.lockstate, \n" +
                        "nc.invariantconnid, \n" +
                        "nc.modificationtime, \n" +
                        "ncc.nccomponentid nccid1,\n" +
                        "ncc.srcneid aneid, srcne.name anename, srcne.nprneid anodeid, srcne.nodename anodename, \n" +
                        "ncc.srctpid atpid, srctp.tpnativename atpname, srctp.tpuserlabel atpuserlabel, srctp.tpdisplaylabel atpdisplaylabel, srctp.interfacename atpinterfacename, srctp.tpprimaryrate atprate, srctp.frequency atpfreq, srctp.NETWORKINTERFACETYPE atpnwInterfaceType, srctp.ptpid aptpid, srctp.tptype atptype, \n" +
						"srctp.tpcardname atpCardName, srcne.model aneModel, srcne.softwareversion aneSoftwareVersion, \n" +
                        "ncc.sinkneid zneid, sinkne.name znename, sinkne.nprneid znodeid, sinkne.nodename znodename, \n" +
                        "ncc.sinktpid ztpid, sinktp.tpnativename ztpname, sinktp.tpuserlabel ztpuserlabel, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.interfacename ztpinterfacename, sinktp.tpprimaryrate ztprate, sinktp.frequency ztpfreq, sinktp.NETWORKINTERFACETYPE ztpnwInterfaceType, sinktp.ptpid zptpid, sinktp.tptype ztptype, \n" +
						"sinktp.tpcardname ztpCardName, sinkne.model zneModel, sinkne.softwareversion zneSoftwareVersion, \n" +
                        "ncc2.nccomponentid nccid2,\n" +
                        "ncc2.srcneid a2neid, srcne2.name a2nename, srcne2.nprneid a2nodeid, srcne2.nodename a2nodename, \n" +
                        "ncc2.srctpid a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.interfacename a2tpinterfacename, srctp2.tpprimaryrate a2tprate, srctp2.frequency a2tpfreq, srctp2.NETWORKINTERFACETYPE a2tpnwInterfaceType, srctp2.ptpid a2ptpid, srctp2.tptype a2tptype, \n" +
                        "ncc2.sinkneid z2neid, sinkne2.name z2nename, sinkne2.nprneid z2nodeid, sinkne2.nodename z2nodename, \n" +
                        "ncc2.sinktpid z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.interfacename z2tpinterfacename, sinktp2.tpprimaryrate z2tprate, sinktp2.frequency z2tpfreq, sinktp2.NETWORKINTERFACETYPE z2tpnwInterfaceType, sinktp2.ptpid z2ptpid, sinktp2.tptype z2tptype, \n" +
                        "nvl(to_number(tl.nprtlid),-1)nprtlid, \n" +
                        "nvl(to_number(nc.sdhconnectionid),-1)sdhconnectionid, \n" +
                        "nvl(to_number(nc.sdhclientid),-1)sdhclientid,nc.effectiverate,nc.servicestate, \n" +
                        "nvl(to_number(nc.asapid),-1)asapid, \n" +
                        "nc.protectiontype, \n" +
                        "nc.displayprotectiontype, \n" +
                        "nc.protectionrole, \n" +
                        "nc.createdby, \n" +
                        "nc.tcmstatus, \n" +
                        "nc.omsptrailid, \n" +
                        "nc.connectionlevel, \n" +
                        "nc.containerType, \n" +
                        "nc.band, \n" +
                        "nc.reservedby, \n" +
                        "nc.spectrumwidth, \n" +
                        "nc.tscount, \n" +
         				"nc.associatednprtlid,\n" +		
                        "so.orderid, \n" +
                        "so.ordertype, \n" +
                        "so.orderstate, \n" +
                        "so.ordernumber, \n" +
                        "so.orderstackid, \n" +
                        "so.receiveddate, \n" +
                        "ncg.ncgroupid, \n" +
                        "ncg.ncgrouptype, \n" +
                        "ncg.groupentitytype, \n" +
                        "ncg.groupclass, \n" +
                        "ncg.ncgroupname, \n" +
                        "ncg.groupstate, \n" +
                        "nc.fromospfareaid, \n" +
                        "nc.toospfareaid, \n" +
                        "nc.fromospfareaindex, \n" +
                        "nc.toospfareaindex, \n" +
                        " case when nc.serviceconnection = 1 then 'Service'\n" +
                        " when nc.connectionrate=20 then 'PhysicalLink'\n" +
                        " when nc.connectionrate=30 then 'PhysicalLink' \n" +
                        " when nc.connectiontype=1 then 'Indirect SNC'\n" +
                        " when nc.connectiontype=3 then 'LOPC'\n" +
                        " when nc.connectiontype=4 then 'Virtual Server'\n" +
                        " else 'Trail'\n" + 
                        " end objecttype, \n" +
                        " tlh.linegranularity, \n" +
                        " olc.olcstate, \n" +
                        " lutil.UTILIZATIONRATIO, \n"+
                        " lup.HIGHUTILIZATIONTHRESHOLD, \n"+
                        " case \n" + 
                        " when alarminfo.alarmstatus is null then 'Cleared'\n" + 
                        " when alarminfo.alarmstatus = 1 then 'Critical'\n" + 
                        " when alarminfo.alarmstatus = 2 then 'Major'\n" + 
                        " when alarminfo.alarmstatus = 3 then 'Minor'\n" +
                        " when alarminfo.alarmstatus = 4 then 'Warning'\n" +
                        " when alarminfo.alarmstatus = 8 then 'Indeterminate'\n" +
                        " when alarminfo.alarmstatus = 9 then 'Cleared'\n" +
                        " when alarminfo.alarmstatus = 0 then 'Cleared'\n"+
                        " else 'Cleared'\n" +
                        " end almState, case\n" +
                        " when alarminfo.operationalstate = 1 then 'Down'\n" + 
                        " when alarminfo.operationalstate = 2 then 'Degraded'\n" +
                        " when alarminfo.operationalstate = 3 then 'PartiallyDegraded'\n"+
                        " else 'Up'\n" +
                        " end operState \n" + 
                        "  from  networkconnection nc \n" +
                        " left join nccomponent ncc on nc.connectionid=ncc.connectionid and ncc.nccomponenttype=1 \n"+
                        "left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid and ncc.nccomponentid != ncc2.nccomponentid \n"+
                        "  and ncc.connectionid=ncc2.connectionid \n"+
                        "left join node srcne on ncc.srcneid=srcne.handle \n" +
                        "left join node sinkne on ncc.sinkneid=sinkne.handle \n" +
                        "left join tp srctp on ncc.srctpid=srctp.tpid \n" +
                        "left join tp sinktp on ncc.sinktpid=sinktp.tpid \n" +
                        "left join node srcne2 on ncc2.srcneid=srcne2.handle \n" +
                        "left join node sinkne2 on ncc2.sinkneid=sinkne2.handle \n" +
                        "left join tp srctp2 on ncc2.srctpid=srctp2.tpid \n" +
                        "left join tp sinktp2 on ncc2.sinktpid=sinktp2.tpid \n" +
                        "left join ncgroup ncg on nc.ncgroupid=ncg.ncgroupid \n" +
                        "left join serviceorder so on nc.connectionid=so.connectionid \n" +
                        "left join topologicallink tl on nc.connectionid=tl.ncid  and tl.nprtlid > 0 \n" +
                        "left join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid \n" +
                        "left outer join trail_lc_header tlh on nc.connectionid=tlh.trailid \n" + 
                        "left join olcstate olc on \n" +
                        " (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid) \n" +
                        " or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n" + 
                        "left join LINK_UTILIZATION lutil on (nc.connectionid = lutil.OBJECTID AND lutil.OBJECTTYPE=2) \n" +
                        "left join LINK_UTILIZATION_PROFILE lup on (lutil.UTILIZATIONPROFILEID = lup.PROFILEID) \n" +
                        "  ")
                         .addFixedWhere("getAllTrails",
                                 " where   so.entitytype != 3  and  ((nc.serviceconnection != 1) and (nc.connectionrate != 20) and (nc.connectionrate != 30) and (nc.connectiontype != 4)) ")
                         .addOrderBy("getAllTrails", "order by  nc.connectionname ")
         
                        .addPredefinedFilterString("getNeDataForTrails", TRAIL_FILTER_FOR_NE_DATA);

    	// Reads every row of connectionalarminfo with no WHERE, so it is not limited to trails.
    	// alarmstatus and serveralarmstatus share one mapping: 1 Critical, 2 Major, 3 Minor, 4
    	// Warning, 8 Indeterminate, and null, 0, 9 or any other value Cleared. For example, 5
    	// falls to the ELSE. operationalstate 1, 2 and 3 map to Down, Degraded and
    	// PartiallyDegraded; any other value, null included, gives Up. These labels match the
    	// almState and operState that getAllTrails computes, so a change to one mapping belongs in
    	// both.
    	addQuery("getAlmStateForTrails", 
        		"select  connectionid, \n" +
                " case \n "+
                " \twhen alarmstatus is null then 'Cleared'\n" + 
                " \twhen alarmstatus = 1 then 'Critical'\n" + 
                "\t\twhen alarmstatus = 2 then 'Major'\n" + 
                "\t\twhen alarmstatus = 3 then 'Minor'\n" +
                "\t\twhen alarmstatus = 4 then 'Warning'\n" +
                "\t\twhen alarmstatus = 8 then 'Indeterminate'\n" +
                "\t\twhen alarmstatus = 9 then 'Cleared'\n" +
                "\t\twhen alarmstatus = 0 then 'Cleared'\n"+
                "\t\telse 'Cleared'\n" +
                " end almState, case \n " +
                "\twhen serveralarmstatus is null then 'Cleared'\n" +
                "   when serveralarmstatus = 1 then 'Critical'\n" +
                "   when serveralarmstatus = 2 then 'Major'\n" +
                "   when serveralarmstatus = 3 then 'Minor'\n" +
                "   when serveralarmstatus = 4 then 'Warning'\n" +
                "   when serveralarmstatus = 8 then 'Indeterminate'\n" +
                "   when serveralarmstatus = 9 then 'Cleared'\n" +
                "   when serveralarmstatus = 0 then 'Cleared'\n" +
                "   else 'Cleared'\n" + 
                " end serverAlmState, case\n" + 
                "  when operationalstate = 1 then 'Down'\n" + 
                "  when operationalstate = 2 then 'Degraded'\n" + 
                "  when operationalstate = 3 then 'PartiallyDegraded'\n" + 
                " else 'Up'\n" + 
                " end operState \n" + 
                "  from  connectionalarminfo"+
                " ")        
                .addOrderBy("getAlmStateForTrails", " order by  connectionid");

    	// Same SELECT text as getAlmStateForTrails, with a fixed WHERE built from
    	// TRAIL_FILTER_WITH_NCIDS_FOR_ALM_STATE. Only connections whose ids are in TOP_TEMP_NUM
    	// when the statement executes are returned, so an empty table yields no rows.
    	addQuery("getAlmStateForTrails:InList", 
        		"select  connectionid, \n" +
                " case \n "+
                " \twhen alarmstatus is null then 'Cleared'\n" + 
                " \twhen alarmstatus = 1 then 'Critical'\n" + 
                "\t\twhen alarmstatus = 2 then 'Major'\n" + 
                "\t\twhen alarmstatus = 3 then 'Minor'\n" +
                "\t\twhen alarmstatus = 4 then 'Warning'\n" +
                "\t\twhen alarmstatus = 8 then 'Indeterminate'\n" +
                "\t\twhen alarmstatus = 9 then 'Cleared'\n" +
                "\t\twhen alarmstatus = 0 then 'Cleared'\n"+
                "\t\telse 'Cleared'\n" +
                " end almState, case \n " +
                "\twhen serveralarmstatus is null then 'Cleared'\n" +
                "   when serveralarmstatus = 1 then 'Critical'\n" +
                "   when serveralarmstatus = 2 then 'Major'\n" +
                "   when serveralarmstatus = 3 then 'Minor'\n" +
                "   when serveralarmstatus = 4 then 'Warning'\n" +
                "   when serveralarmstatus = 8 then 'Indeterminate'\n" +
                "   when serveralarmstatus = 9 then 'Cleared'\n" +
                "   when serveralarmstatus = 0 then 'Cleared'\n" +
                "   else 'Cleared'\n" + 
                " end serverAlmState, case\n" + 
                "  when operationalstate = 1 then 'Down'\n" + 
                "  when operationalstate = 2 then 'Degraded'\n" + 
                "  when operationalstate = 3 then 'PartiallyDegraded'\n" + 
                " else 'Up'\n" + 
                " end operState \n" + 
                "  from  connectionalarminfo"+
                " ")    	
    			 .addFixedWhere("getAlmStateForTrails:InList", " where "+TRAIL_FILTER_WITH_NCIDS_FOR_ALM_STATE+"")        
                .addOrderBy("getAlmStateForTrails:Inlist", " order by  connectionid");

    	// Reads configuration columns of cparams_view for trail connections. SELECT DISTINCT
    	// merges only identical rows, so a connection whose view rows differ in any column still
    	// returns several rows. Most columns pass through nvl with a fixed default such as 'N/A',
    	// 'no', 'false', '0', '-1' or 'ST_NA', while wkconfig, wtocm, signaltype and timeslotl1
    	// can come back null. alarmprofileenabled maps 'yes', 'no' and 'notset' to 'Enabled',
    	// 'Disabled' and 'Not Set' and has no ELSE, so any other value gives null. Some columns
    	// are renamed, for example AINS to autoInService and pm15m to pm15min, and readers of the
    	// result see only the alias.
    	addQuery("getNCParamsforAllTrailsList",
        		"select distinct  connectionid, nvl(wktype, 'N/A') wktype, \n" + 
                " wkconfig, \n" + 
                " nvl(ycblprot,'N/A') ycblprot, \n" + 
                " case almprofenabled when 'yes' then 'Enabled'\n" +  
                " when 'no' then 'Disabled' \n" +  
                " when 'notset' then 'Not Set'\n" + 
                " end alarmprofileenabled, \n" + 
                " wtocm, \n" + 
                " signaltype, \n" + 
                " timeslotl1, \n" + 
                " nvl(Encoding, 'N/A') encoding, \n" + 
                " nvl(servicereservation, 'N/A') servicereservation, \n" + 
                " nvl(reservationExpiryDate, '') reservationExpiryDate, \n" + 
                " nvl(sbnconnparam_openSNCP, 'N/A') sbnconnparam_openSNCP, \n" + 
                " nvl(sbnconnparamscid, 'N/A') sbnConnParamScId, \n" + 
                " nvl(AINS, 'N/A') autoInService, \n" + 
                " nvl(autoinservicetimer , 'N/A') autoInServiceTimer, \n" + 
                " nvl(nimEnabled , 'N/A') nimEnabled, \n" + 
                " nvl(allowAsonResources , 'false') allowAsonResources, \n" + 
                " nvl(hasAsonResources , 'no') hasAsonResources, \n" + 
                " nvl(SwitchCapability , '0') SwitchCapability, \n" + 
                " nvl(opsawaittorestore , 'N/A') opsawaittorestore, \n" + 
                " nvl(opsarevertivemode , 'N/A') opsarevertivemode, \n" +
                " nvl(externalEML  , '') externalEML, \n" + 
                " nvl(singleFiberChannelPlan  , 'N/A') singleFiberChannelPlan,  \n" +
                " nvl(bandwidth  , '') bandwidth, \n" + 
                " nvl(dmValue  , '-1') dmValue, \n" + 
                " nvl(dmValueProtection  , '0') dmValueProtection, \n" + 
                " nvl(dmTimestamp  , '0') dmTimestamp, \n" + 
                " nvl(dmStatus  , '') dmStatus, \n" + 
                " nvl(dmScheme  , '') dmScheme, \n" + 
                " nvl(Latency  , '') Latency, \n" + 
                " nvl(Rvrsnmode  , 'N/A') Rvrsnmode, \n" + 
                " nvl(clientReversionmode  , 'N/A') clientReversionmode, \n" + 
                " nvl(networkreversionmode  , 'N/A') networkreversionmode, \n" + 
                " nvl(sbnconnparam_reversionmode  , 'N/A') sbnconnparam_reversionmode, \n" + 
                " nvl(isEline , 'no') isEline, \n" + 
                " nvl(scheduledJobs , '') scheduledJobs, \n" + 
                " nvl(profileId , '') profileId, \n" + 
                " nvl(BaseProfileId , '') baseProfileId, \n" + 
                 " nvl(iprofileid , '') iprofileid, \n" +
                " nvl(BaudRate , '') baudRate, \n" + 
                " nvl(testStatus , 'ST_NA') testStatus, \n" +
                " nvl(serviceTesting , '') serviceTesting, \n" +
                " nvl(berMeasurementResult , '') berMeasurementResult, " + //BER
	  			" nvl(bbeMeasurementResult , '') bbeMeasurementResult, "+ //BER
                " nvl(hasMultipleSncps, '') hasMultipleSncps, \n" + 
                " nvl(clearBin , '') clearBin, \n" + 
                " nvl(linkspan , '') linkspan, \n" + 
                " nvl(reversionGroupName , '') reversionGroupName, \n" + 
                " nvl(connectionalias2, '') connectionalias2, \n" +
                " nvl(resourceRestricted, '') resourceRestricted, \n" +
                " nvl(noofcarrier, '') noofcarrier, \n" +
                " nvl(otutype, '') otutype, \n" +
                " nvl(alienWaveBank, '') alienWaveBank, \n" + 
                " nvl(ASEControlMode, '') ASEControlMode,\n" +
				" nvl(is5gtributarysize, '') is5gtributarysize, \n" +
                " nvl(diversityRule, '') diversityRule, \n" +
                " nvl(guardBand, '') guardBand, \n" +
                " nvl(pm15m , '') pm15min, \n" +  
                " nvl(pm24h , '') pm24hr, \n" +
                " nvl(SpectrumType , '') spectrumType, \n" +  
                " nvl(gridlessFrequency , '') gridlessFrequency, \n" +
                " nvl(FrequencyFineOffset , '') FrequencyFineOffset, \n" +
                " nvl(hasCascadeLinkToFixedSwitch , '') hasCascadeLinkToFixedSwitch, \n" +   
                " nvl(wtrTime , '') wtrTime, \n" +  
                " nvl(associatedInterleavingNcId, '') associatedInterleavingNcId, \n" +  
                " nvl(importedFromPT, '') importedFromPT, \n" +
                " nvl(PM15MINUTETCAPROFILENAME, '') PM15MINUTETCAPROFILENAME, \n" +
                " nvl(PM24HOURTCAPROFILENAME, '') PM24HOURTCAPROFILENAME, \n" +
                " nvl(multipleOSPFArea,'') multipleOSPFArea, \n" +
                " nvl(wavekeyOpaqueLSADistribution,'') wavekeyOpaqueLSADistribution, \n" +
                " nvl(azBitRateTx,'') azBitRateTx, \n" + 
                " nvl(zaBitRateTx,'') zaBitRateTx, \n" +
                " nvl(azEncodingTx,'') azEncodingTx, \n" +
                " nvl(zaEncodingTx,'') zaEncodingTx, \n" +
                " nvl(designInfoId, '-1') designInfoId, \n" +
                " nvl(demandId, '-1') demandId, \n" +
                 " nvl(fiberSensing, '') fiberSensing, \n" + 
                 " nvl(fiberSensingWLBy, '') fiberSensingWLBy, \n" + 
                 " nvl(fiberSensingWLTime, '') fiberSensingWLTime, \n" + 
                " nvl(payloadRate, '') payloadRate, \n" +
                " nvl(fecType, '') fecType, \n" + 
                " nvl(phaseEncoding, '') phaseEncoding, \n" + 
                " nvl(clOtuType, '') clOtuType, \n" + 
                " nvl(txShape, '') txShape,\n" +
                " nvl(additionalConfiguration, '') additionalConfiguration, \n" +
                " nvl(zaProfileId, '') zaProfileId, \n" +
                " nvl(zaTxShape, '') zaTxShape, \n" +
                " nvl(zaAdditionalConfiguration, '') zaAdditionalConfiguration \n" + 
                "  from " + " cparams_view "+
                " ")
    .addFixedWhere("getNCParamsforAllTrailsList", " where "+TRAIL_FILTER_FOR_PARAMS)
                .addOrderBy("getNCParamsforAllTrailsList", " order by  connectionid ");

    	// Same column list and defaults as getNCParamsforAllTrailsList, but its fixed WHERE uses
    	// TRAIL_FILTER_WITH_NCIDS_FOR_PARAMS. Rows are chosen only by membership in TOP_TEMP_NUM,
    	// without the serviceconnection, rate and type tests. The two SELECT texts are separate
    	// literals, so a column added to one must be added to the other for both to return the
    	// same shape.
    	addQuery("getNCParamsforAllTrailsList:InList",
        		"select distinct  connectionid, nvl(wktype, 'N/A') wktype, \n" + 
                " wkconfig, \n" + 
                " nvl(ycblprot,'N/A') ycblprot, \n" + 
                " case almprofenabled when 'yes' then 'Enabled'\n" +  
                " when 'no' then 'Disabled' \n" +  
                " when 'notset' then 'Not Set'\n" + 
                " end alarmprofileenabled, \n" + 
                " wtocm, \n" + 
                " signaltype, \n" + 
                " timeslotl1, \n" + 
                " nvl(Encoding, 'N/A') encoding, \n" + 
                " nvl(servicereservation, 'N/A') servicereservation, \n" + 
                " nvl(reservationExpiryDate, '') reservationExpiryDate, \n" + 
                " nvl(sbnconnparam_openSNCP, 'N/A') sbnconnparam_openSNCP, \n" + 
                " nvl(sbnconnparamscid, 'N/A') sbnConnParamScId, \n" + 
                " nvl(AINS, 'N/A') autoInService, \n" + 
                " nvl(autoinservicetimer , 'N/A') autoInServiceTimer, \n" + 
                " nvl(nimEnabled , 'N/A') nimEnabled, \n" + 
                " nvl(allowAsonResources , 'false') allowAsonResources, \n" + 
                " nvl(hasAsonResources , 'no') hasAsonResources, \n" + 
                " nvl(SwitchCapability , '0') SwitchCapability, \n" + 
                " nvl(opsawaittorestore , 'N/A') opsawaittorestore, \n" + 
                " nvl(opsarevertivemode , 'N/A') opsarevertivemode, \n" +
                " nvl(externalEML  , '') externalEML, \n" + 
                " nvl(singleFiberChannelPlan  , 'N/A') singleFiberChannelPlan,  \n" + 
                " nvl(bandwidth  , '') bandwidth, \n" + 
                " nvl(dmValue  , '-1') dmValue, \n" + 
                " nvl(dmValueProtection  , '0') dmValueProtection, \n" + 
                " nvl(dmTimestamp  , '0') dmTimestamp, \n" + 
                " nvl(dmStatus  , '') dmStatus, \n" + 
                " nvl(dmScheme  , '') dmScheme, \n" + 
                " nvl(Latency  , '') Latency, \n" + 
                " nvl(Rvrsnmode  , 'N/A') Rvrsnmode, \n" + 
                " nvl(clientReversionmode  , 'N/A') clientReversionmode, \n" + 
                " nvl(networkreversionmode  , 'N/A') networkreversionmode, \n" + 
                " nvl(sbnconnparam_reversionmode  , 'N/A') sbnconnparam_reversionmode, \n" + 
                " nvl(isEline , 'no') isEline, \n" + 
                " nvl(scheduledJobs , '') scheduledJobs, \n" + 
                " nvl(profileId , '') profileId, \n" + 
                " nvl(BaseProfileId , '') baseProfileId, \n" + 
                " nvl(iprofileid , '') iprofileid, \n" +
                " nvl(BaudRate , '') baudRate, \n" + 
                " nvl(testStatus , 'ST_NA') testStatus, \n" +
                " nvl(serviceTesting , '') serviceTesting, \n" +
                " nvl(berMeasurementResult , '') berMeasurementResult, " +//BER
	  			" nvl(bbeMeasurementResult , '') bbeMeasurementResult, "+ //BER
                " nvl(hasMultipleSncps, '') hasMultipleSncps, \n" + 
                " nvl(clearBin , '') clearBin, \n" + 
                " nvl(linkspan , '') linkspan, \n" + 
                " nvl(reversionGroupName , '') reversionGroupName, \n" + 
                " nvl(connectionalias2, '') connectionalias2, \n" +
                " nvl(resourceRestricted, '') resourceRestricted, \n" +
                " nvl(noofcarrier, '') noofcarrier, \n" +
                " nvl(otutype, '') otutype, \n" +
                " nvl(alienWaveBank, '') alienWaveBank, \n" + 
                " nvl(ASEControlMode, '') ASEControlMode,\n" +
				" nvl(is5gtributarysize, '') is5gtributarysize, \n" +
                " nvl(diversityRule, '') diversityRule, \n" +
                " nvl(guardBand, '') guardBand, \n" +
                " nvl(pm15m , '') pm15min, \n" + 
                " nvl(pm24h , '') pm24hr, \n" +
                " nvl(SpectrumType , '') spectrumType, \n" +  
                " nvl(gridlessFrequency , '') gridlessFrequency, \n" +  
                " nvl(FrequencyFineOffset , '') FrequencyFineOffset, \n" +
                " nvl(hasCascadeLinkToFixedSwitch , '') hasCascadeLinkToFixedSwitch, \n" +   
                " nvl(wtrTime , '') wtrTime, \n" +  
                " nvl(associatedInterleavingNcId, '') associatedInterleavingNcId, \n" + 
                " nvl(importedFromPT, '') importedFromPT, \n" +
                " nvl(PM15MINUTETCAPROFILENAME, '') PM15MINUTETCAPROFILENAME, \n" +
                " nvl(PM24HOURTCAPROFILENAME, '') PM24HOURTCAPROFILENAME, \n" +
                " nvl(multipleOSPFArea,'') multipleOSPFArea, \n" +
                " nvl(wavekeyOpaqueLSADistribution,'') wavekeyOpaqueLSADistribution, \n" +
                " nvl(azBitRateTx,'') azBitRateTx, \n" + 
                " nvl(zaBitRateTx,'') zaBitRateTx, \n" +
                " nvl(azEncodingTx,'') azEncodingTx, \n" +
                " nvl(zaEncodingTx,'') zaEncodingTx, \n" +
                " nvl(designInfoId, '-1') designInfoId, \n" +
                " nvl(demandId, '-1') demandId, \n" +
                 " nvl(fiberSensing, '') fiberSensing, \n" + 
                 " nvl(fiberSensingWLBy, '') fiberSensingWLBy, \n" + 
                 " nvl(fiberSensingWLTime, '') fiberSensingWLTime, \n" + 
                " nvl(payloadRate, '') payloadRate, \n" +
                " nvl(fecType, '') fecType, \n" +
                " nvl(phaseEncoding, '') phaseEncoding, \n" +
                " nvl(clOtuType, '') clOtuType, \n" + 
                " nvl(txShape, '') txShape,\n" +
                " nvl(additionalConfiguration, '') additionalConfiguration, \n" +
                " nvl(zaProfileId, '') zaProfileId, \n" +
                " nvl(zaTxShape, '') zaTxShape, \n" +
                " nvl(zaAdditionalConfiguration, '') zaAdditionalConfiguration \n" + 
   		 			"  from " + " cparams_view "+
                " ")
    .addFixedWhere("getNCParamsforAllTrailsList:InList", " where "+TRAIL_FILTER_WITH_NCIDS_FOR_PARAMS+"")
                .addOrderBy("getNCParamsforAllTrailsList:InList", " order by  connectionid ");
    	    	        
    	// Builds one comma-separated frequency list per connection listed in top_temp_num by
    	// grouping NC_TRAIL_FREQ_SUBQUERY on connectionid; the GROUP BY fragment is what makes the
    	// LISTAGG in NC_FREQ_COLUMN_LIST legal. Connections without a qualifying frequency produce
    	// no row.
    	addQuery("getFreqOfConnections",									
    	        "select "+NC_FREQ_COLUMN_LIST+" from "+NC_TRAIL_FREQ_SUBQUERY+"")
                .addGroupBy("getFreqOfConnections",									
                        " group by  connectionid ")
                  	    .addOrderBy("getFreqOfConnections",   " order by  connectionid ");
    	
    	// Same aggregation over NC_TRAIL_FREQ_SUBQUERY_WITHIN_NCID_TABLE, which lacks the
    	// top_temp_num join, and no fixed WHERE is registered for this key here, so as built in
    	// this class it covers every connection with a qualifying frequency.
    	addQuery("getFreqOfConnections:InList",									
    	        "select "+NC_FREQ_COLUMN_LIST+" from "+NC_TRAIL_FREQ_SUBQUERY_WITHIN_NCID_TABLE+"")
                .addGroupBy("getFreqOfConnections:InList",									
                        " group by  connectionid ")
                  	    .addOrderBy("getFreqOfConnections:InList",   " order by  connectionid ");
    		
    }
    
    /**
     * Each instance registers all trail queries during construction by calling initTrail once; the
     * superclass constructor has already run, so whatever it prepares exists before these addQuery
     * calls.
     */
    public TrailNamedQueries() {
        initTrail();
    }
    
}
