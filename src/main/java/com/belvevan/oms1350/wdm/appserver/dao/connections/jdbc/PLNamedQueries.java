/*
 * Builds the SQL text for a set of physical-link queries and passes it, piece by piece, to the
 * inherited registration methods under fixed query names. Construction runs initPL, which for each
 * name first passes the base select and then its where, group-by or order-by fragment, tied to the
 * base text only by the shared name string. String constants hold the filters, and the main filter
 * keeps connections whose connectionrate is 20 or 30. Two queries return wide rows with both link
 * ends and order, group, alarm and utilisation data; the others return alarm and operational
 * labels and per-connection parameters.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

/**
 * Uses the inherited addQuery, addFixedWhere, addGroupBy and addOrderBy methods to register the
 * queries below.
 */
public class PLNamedQueries extends ConnectionNamedQueries {

	private static final String ALM_STATE_PL_SUBQUERY = " select tl.ncid connectionid, " + " operationalstate operstate, " + " alarmstatus almstate " + " from " + " NPR_TL_VIEW npr "
			+ " left join topologicallink tl on (npr.tlname = tl.nprtlid) " + " left join networkconnection nc on (tl.ncid = nc.connectionid) " + " where nc.connectionname is not null " + " ";

	/**
	 * Inner select for getAlmStateForPLList: one row per topologicallink matched from NPR_TL_VIEW
	 * by tlname = nprtlid, carrying the unqualified raw operationalstate and alarmstatus codes. It
	 * ends right after the tl join, so a join fragment such as ALM_STATE_PL_FILTER_WITH_NCIDS can
	 * be appended to it. It does not close the parenthesis that getAlmStateForPLList opens before
	 * it. Because this is a left join, a view row with no matching link gives a null connectionid.
	 */
	public static final String ALM_STATE_PL_SUBQUERY_WITH_FILTER = " select tl.ncid connectionid, " + " operationalstate, " + " alarmstatus " + " from " + " NPR_TL_VIEW npr " + " left join topologicallink tl on (npr.tlname = tl.nprtlid) ";

	/**
	 * Join fragment that keeps only rows whose tl.ncid is in the :cidlist bind, which
	 * table(in_numlist(...)) turns into rows matched on their id column. It refers to alias tl, so
	 * it only fits after text that defines that alias, such as ALM_STATE_PL_SUBQUERY_WITH_FILTER.
	 */
	public static final String ALM_STATE_PL_FILTER_WITH_NCIDS = " " + " inner join table(in_numlist(:cidlist)) ttn on (ttn.id=tl.ncid) ";

	/**
	 * Rates 20 and 30 are the two connectionrate values the objecttype CASE labels 'PhysicalLink',
	 * so each row this filter keeps is labelled either 'Service' or 'PhysicalLink'.
	 */
	private static final String PHY_LINK_FILTER = " (nc.connectionrate in (20,30)) ";

	/**
	 * Beyond rate 20 or 30, this filter needs nc.effectiverate equal to the :rate bind, A and Z
	 * nodes with different nprneid, and at least one end whose nprneid is in :nprNodes, which is
	 * bound twice. It uses the srcne and sinkne aliases of the node joins, and a missing end node
	 * makes the != test null, so such links drop out. Example: with :nprNodes = (7), A end on node
	 * 7 and Z end on node 9 passes; A and Z both on 7 fails.
	 */
	private static final String PHY_LINK_FILTER_ID_AND_RATE = " (nc.connectionrate in (20,30) and (nc.effectiverate=:rate and srcne.nprneid != sinkne.nprneid) and (srcne.nprneid in (:nprNodes) or sinkne.nprneid in (:nprNodes))) ";

	private static final String PHY_LINK_IN = " (nc.connectionid in (%s) )";

	private static final String PHY_LINK_FILTER_FOR_NE_DATA = " (ncc.connectionid in ( select connectionid from networkconnection nc where nc.connectionrate in (20,30))) ";

	/**
	 * cparams_view has no networkconnection join of its own, so the rate 20/30 test runs in a
	 * subquery on networkconnection and is matched by connectionid.
	 */
	private static final String PHY_LINK_FILTER_FOR_PARAMS = " connectionid in (select connectionid from networkconnection nc where nc.connectionrate in (20,30)) ";

	/**
	 * Registers four named queries in sequence; each addQuery is followed by the clause calls that
	 * repeat the same name, so renaming a query means changing every string that carries its name.
	 */
	public void initPL() {

		// ncc takes the component of type 1 and ncc2 any other component of the same connection. A
		// link with components C1 (type 1) and C2 gives one row pairing them, three components
		// give two rows, and a single component gives null A2/Z2 columns. count(1) over () puts
		// that row total, not the link count, on every row. All joins are left joins, so missing
		// order, group, alarm or utilisation data leaves nulls. The olcstate join matches either
		// by positive nprtlid for non-service rate 20/30 links or directly by connectionid.
		addQuery(
				"getAllPhysicalLinks",
				"select  count(1) over () cnt, " + 
						"nc.connectionid, " + 
						"nc.connectionname," + 
						"nc.connectionrate, \n" + 
						"nc.connectiontype," + 
						"nc.connectionshape," + 
						"nc.connectioncategory," + 
						"nc.connectiondirection, \n" + 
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
						"ncc.srctpid atpid, srctp.tpnativename atpname, srctp.tpuserlabel atpuserlabel, srctp.tpdisplaylabel atpdisplaylabel, srctp.interfacename atpinterfacename, srctp.tpprimaryrate atprate, srctp.frequency atpfreq, srctp.NETWORKINTERFACETYPE atpnwInterfaceType, srctp.ptpid aptpid, srctp.tptype atptype, \n" +																																												//NE and TP details of A End
						"srctp.tpcardname atpCardName, srcne.model aneModel, srcne.softwareversion aneSoftwareVersion, \n" +																																											
						"ncc.sinkneid zneid, sinkne.name znename, sinkne.nprneid znodeid, sinkne.nodename znodename, \n" + 
						"ncc.sinktpid ztpid, sinktp.tpnativename ztpname, sinktp.tpuserlabel ztpuserlabel, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.interfacename ztpinterfacename, sinktp.tpprimaryrate ztprate, sinktp.frequency ztpfreq, sinktp.NETWORKINTERFACETYPE ztpnwInterfaceType, sinktp.ptpid zptpid, sinktp.tptype ztptype, \n" +	//NE and TP details of Z End
						"sinktp.tpcardname ztpCardName, sinkne.model zneModel, sinkne.softwareversion zneSoftwareVersion, \n" +																																									
						"ncc2.nccomponentid nccid2,\n" + 
						"ncc2.srcneid a2neid, srcne2.name a2nename, srcne2.nprneid a2nodeid, srcne2.nodename a2nodename, \n" +
						"ncc2.srctpid a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.interfacename a2tpinterfacename, srctp2.tpprimaryrate a2tprate, srctp2.frequency a2tpfreq, srctp2.NETWORKINTERFACETYPE a2tpnwInterfaceType, srctp2.ptpid a2ptpid, srctp2.tptype a2tptype, \n" +	//NE and TP details of A2 End																																												
						"ncc2.sinkneid z2neid, sinkne2.name z2nename, sinkne2.nprneid z2nodeid, sinkne2.nodename z2nodename, \n" + 
						"ncc2.sinktpid z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.interfacename z2tpinterfacename, sinktp2.tpprimaryrate z2tprate, sinktp2.frequency z2tpfreq, sinktp2.NETWORKINTERFACETYPE z2tpnwInterfaceType, sinktp2.ptpid z2ptpid, sinktp2.tptype z2tptype, \n" +	//NE and TP details of Z2 End					
						"nvl(to_number(tl.nprtlid),-1)nprtlid, \n" + 
						"nvl(to_number(nc.sdhconnectionid),-1)sdhconnectionid, \n" + 
						"nvl(to_number(nc.sdhclientid),-1)sdhclientid,nc.effectiverate,nc.servicestate, \n" + "nvl(to_number(nc.asapid),-1)asapid, \n" + 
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
						"nc.tscount, \nnc.associatednprtlid,\n" + 
						"so.orderid, \n" + 
						"so.ordertype, \n" + 
						"so.orderstate, \n" + 
						"so.ordernumber, \n" + 
						"so.orderstackid, \n" + "so.receiveddate, \n" + 
						"ncg.ncgroupid, \n" + 
						"ncg.ncgrouptype, \n" + "ncg.groupentitytype, \n" + "ncg.groupclass, \n" + "ncg.ncgroupname, \n" + "ncg.groupstate, \n" + "nc.fromospfareaid, \n" + 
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
                        " lutil.UTILIZATIONRATIO, \n" + 
                        " lup.HIGHUTILIZATIONTHRESHOLD, \n" +
                        " case \n" +
                        " when alarminfo.alarmstatus is null then 'Cleared'\n" + 
                        " when alarminfo.alarmstatus = 1 then 'Critical'\n" + 
                        " when alarminfo.alarmstatus = 2 then 'Major'\n" + 
						" when alarminfo.alarmstatus = 3 then 'Minor'\n" + 
						" when alarminfo.alarmstatus = 4 then 'Warning'\n" +
						" when alarminfo.alarmstatus = 8 then 'Indeterminate'\n" +
						" when alarminfo.alarmstatus = 9 then 'Cleared'\n" +
						" when alarminfo.alarmstatus = 0 then 'Cleared'\n" + 
                        " else 'Cleared'\n" + 
                        " end almState, " +
                        "case\n" + 
                        " when alarminfo.operationalstate = 1 then 'Down'\n" + 
                        " when alarminfo.operationalstate = 2 then 'Degraded'\n" + 
                        " when alarminfo.operationalstate = 3 then 'PartiallyDegraded'\n" + 
                        " else 'Up'\n" + 
                        " end operState \n" +
						" " + " from  networkconnection nc \n" + 
						" left join nccomponent ncc on nc.connectionid=ncc.connectionid and ncc.nccomponenttype=1 \n" +
						"left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid and ncc.nccomponentid != ncc2.nccomponentid \n" +
						"  and ncc.connectionid=ncc2.connectionid \n" +								//Joins to get A and Z end details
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
								" (olc.objectType in ('PhysicalConn') and nvl(nc.serviceconnection, 0) != 1 and nc.connectionrate in (20, 30) and tl.nprtlid > 0 and tl.nprtlid=olc.objectid) \n"+
								" or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n"+ 
						"left join LINK_UTILIZATION lutil on (nc.connectionid = lutil.OBJECTID AND lutil.OBJECTTYPE=2) \n" +
						"left join LINK_UTILIZATION_PROFILE lup on (lutil.UTILIZATIONPROFILEID = lup.PROFILEID) \n" +
						"  ");
		// The objecttype CASE tests serviceconnection = 1 before the rate, so a kept row is
		// labelled 'Service' when it is a service connection and 'PhysicalLink' otherwise.
		// nprtlid, sdhconnectionid, sdhclientid and asapid read -1 when null. For example, a link
		// with no topologicallink row of positive nprtlid reports nprtlid -1.
		addFixedWhere("getAllPhysicalLinks", " where  " + PHY_LINK_FILTER + ""); 		
		// Rows come back sorted by connection name; the order among rows with the same name is not
		// fixed by this clause.
		addOrderBy("getAllPhysicalLinks", "order by  nc.connectionname "); 

		// Same select list and joins as getAllPhysicalLinks, with only the fixed where differing,
		// so a column or join change has to be made in both texts. Alarm labels: null, 0, 9 and
		// any unlisted code give 'Cleared', 1 'Critical', 2 'Major', 3 'Minor', 4 'Warning', 8
		// 'Indeterminate'. operationalstate 1, 2 and 3 give 'Down', 'Degraded' and
		// 'PartiallyDegraded', and anything else, including no alarm row, gives 'Up'.
		addQuery(
				"getPhysicalLinksFromIDAndRate",
				"select  count(1) over () cnt, " + 
						"nc.connectionid, " + 
						"nc.connectionname," + 
						"nc.connectionrate, \n" + 
						"nc.connectiontype," + 
						"nc.connectionshape," + 
						"nc.connectioncategory," + 
						"nc.connectiondirection, \n" + 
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
						"ncc.srctpid atpid, srctp.tpnativename atpname, srctp.tpuserlabel atpuserlabel, srctp.tpdisplaylabel atpdisplaylabel, srctp.interfacename atpinterfacename, srctp.tpprimaryrate atprate, srctp.frequency atpfreq, srctp.NETWORKINTERFACETYPE atpnwInterfaceType, srctp.ptpid aptpid, srctp.tptype atptype, \n" +																																												//NE and TP details of A End
						"srctp.tpcardname atpCardName, srcne.model aneModel, srcne.softwareversion aneSoftwareVersion, \n" +																																											
						"ncc.sinkneid zneid, sinkne.name znename, sinkne.nprneid znodeid, sinkne.nodename znodename, \n" + 
						"ncc.sinktpid ztpid, sinktp.tpnativename ztpname, sinktp.tpuserlabel ztpuserlabel, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.interfacename ztpinterfacename, sinktp.tpprimaryrate ztprate, sinktp.frequency ztpfreq, sinktp.NETWORKINTERFACETYPE ztpnwInterfaceType, sinktp.ptpid zptpid, sinktp.tptype ztptype, \n" +	//NE and TP details of Z End
						"sinktp.tpcardname ztpCardName, sinkne.model zneModel, sinkne.softwareversion zneSoftwareVersion, \n" +																																									
						"ncc2.nccomponentid nccid2,\n" + 
						"ncc2.srcneid a2neid, srcne2.name a2nename, srcne2.nprneid a2nodeid, srcne2.nodename a2nodename, \n" +
						"ncc2.srctpid a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.interfacename a2tpinterfacename, srctp2.tpprimaryrate a2tprate, srctp2.frequency a2tpfreq, srctp2.NETWORKINTERFACETYPE a2tpnwInterfaceType, srctp2.ptpid a2ptpid, srctp2.tptype a2tptype, \n" +	//NE and TP details of A2 End																																												
						"ncc2.sinkneid z2neid, sinkne2.name z2nename, sinkne2.nprneid z2nodeid, sinkne2.nodename z2nodename, \n" + 
						"ncc2.sinktpid z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.interfacename z2tpinterfacename, sinktp2.tpprimaryrate z2tprate, sinktp2.frequency z2tpfreq, sinktp2.NETWORKINTERFACETYPE z2tpnwInterfaceType, sinktp2.ptpid z2ptpid, sinktp2.tptype z2tptype, \n" +	//NE and TP details of Z2 End					
						"nvl(to_number(tl.nprtlid),-1)nprtlid, \n" + 
						"nvl(to_number(nc.sdhconnectionid),-1)sdhconnectionid, \n" + 
						"nvl(to_number(nc.sdhclientid),-1)sdhclientid,nc.effectiverate,nc.servicestate, \n" + "nvl(to_number(nc.asapid),-1)asapid, \n" + 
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
						"nc.tscount, \nnc.associatednprtlid,\n" + 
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
						" lutil.UTILIZATIONRATIO, \n" + 
						" lup.HIGHUTILIZATIONTHRESHOLD, \n" +
						" case \n" +
						" when alarminfo.alarmstatus is null then 'Cleared'\n" + 
						" when alarminfo.alarmstatus = 1 then 'Critical'\n" + 
						" when alarminfo.alarmstatus = 2 then 'Major'\n" + 
						" when alarminfo.alarmstatus = 3 then 'Minor'\n" + 
						" when alarminfo.alarmstatus = 4 then 'Warning'\n" +
						" when alarminfo.alarmstatus = 8 then 'Indeterminate'\n" +
						" when alarminfo.alarmstatus = 9 then 'Cleared'\n" +
						" when alarminfo.alarmstatus = 0 then 'Cleared'\n" + 
						" else 'Cleared'\n" + 
						" end almState, " +
						"case\n" + 
						" when alarminfo.operationalstate = 1 then 'Down'\n" + 
						" when alarminfo.operationalstate = 2 then 'Degraded'\n" + 
						" when alarminfo.operationalstate = 3 then 'PartiallyDegraded'\n" + 
						" else 'Up'\n" + 
						" end operState \n" +
						" " + " from  networkconnection nc \n" + 
						" left join nccomponent ncc on nc.connectionid=ncc.connectionid and ncc.nccomponenttype=1 \n" +
						"left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid and ncc.nccomponentid != ncc2.nccomponentid \n" +
						"  and ncc.connectionid=ncc2.connectionid \n" +								//Joins to get A and Z end details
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
								" (olc.objectType in ('PhysicalConn') and nvl(nc.serviceconnection, 0) != 1 and nc.connectionrate in (20, 30) and tl.nprtlid > 0 and tl.nprtlid=olc.objectid) \n"+
								" or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n"+ 
						"left join LINK_UTILIZATION lutil on (nc.connectionid = lutil.OBJECTID AND lutil.OBJECTTYPE=2) \n" +
						"left join LINK_UTILIZATION_PROFILE lup on (lutil.UTILIZATIONPROFILEID = lup.PROFILEID) \n" +
						"  ");
		
		// Unlike getAllPhysicalLinks, this where carries named binds, :rate and the :nprNodes
		// list, which the caller must supply.
		addFixedWhere("getPhysicalLinksFromIDAndRate", " where  " + PHY_LINK_FILTER_ID_AND_RATE + ""); 		
		addOrderBy("getPhysicalLinksFromIDAndRate", "order by  nc.connectionname "); 

		// Uses its own code table: 0 or null gives 'Cleared', 1 'Indeterminate', 2 'Warning', 3
		// 'Minor', 4 'Major' and 5 'Critical'. There is no else, so any other code gives a null
		// almState. operationalstate 0 gives 'Down', 2 gives 'Degraded', and everything else,
		// including 1, gives 'Up'. The text ends inside "from (", leaving the subquery open.
		addQuery(
				"getAlmStateForPLList",
				"select  connectionid, \n" +
				" case \n" +
				" \twhen alarmstatus is null then 'Cleared'\n" +
				" \twhen alarmstatus = 0 then 'Cleared'\n" +
				" \twhen alarmstatus = 1 then 'Indeterminate'\n" +
				"\t\twhen alarmstatus = 2 then 'Warning'\n" +
				"\t\twhen alarmstatus = 3 then 'Minor'\n" +
				"\t\twhen alarmstatus = 4 then 'Major'\n" +
				"\t\twhen alarmstatus = 5 then 'Critical'\n" +
				" end almState, " +
				"case\n" +
				"\t\twhen operationalstate = 0 then 'Down'\n" +
				"  when operationalstate = 2 then 'Degraded'\n" +
				" else 'Up'\n" +
				" end operState \n" +
				" " + " from  ("+ALM_STATE_PL_SUBQUERY_WITH_FILTER);
		// Starts with the ")" that closes the subquery opened in the base text, then groups by
		// connectionid and both raw codes. Repeated rows with the same codes collapse into one,
		// while a connection with two different code pairs still yields two rows.
		addGroupBy("getAlmStateForPLList", " ) group by  connectionid,alarmstatus,operationalstate  "); 
		addOrderBy("getAlmStateForPLList", " order by  connectionid"); 
		
		// distinct drops rows that repeat every column. Most columns go through nvl so a null
		// reads as a placeholder, for example a null wktype reads 'N/A', a null dmValue '-1' and a
		// null allowAsonResources 'false'. The almprofenabled CASE has no else, so a value other
		// than 'yes', 'no' or 'notset' gives a null alarmprofileenabled. Some columns are renamed,
		// for example pm15m to pm15min.
		addQuery(
				"getNCParamsforAllPlList",
				"select distinct  connectionid, "+
						"nvl(wktype, 'N/A') wktype, \n" +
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
						 " nvl(berMeasurementResult , '') berMeasurementResult, " +
						 " nvl(bbeMeasurementResult , '') bbeMeasurementResult, " +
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
                         " nvl(designInfoId, '-1') designInfoId, \n"+
                         " nvl(demandId, '-1') demandId, \n" +
          			     " nvl(fiberSensing, '') fiberSensing, \n"+
            		     " nvl(fiberSensingWLBy, '') fiberSensingWLBy, \n"+
            		     " nvl(fiberSensingWLTime, '') fiberSensingWLTime, \n"+
                         " nvl(payloadRate, '') payloadRate, \n" +
                         " nvl(fecType, '') fecType, \n" +
                         " nvl(phaseEncoding, '') phaseEncoding, \n" +
                         " nvl(clOtuType, '') clOtuType, \n" +
                		 " nvl(txShape, '') txShape,\n"+ 
                         " nvl(additionalConfiguration, '') additionalConfiguration, \n" +
						 " nvl(zaProfileId, '') zaProfileId, \n" +
						 " nvl(zaTxShape, '') zaTxShape, \n" +
                         " nvl(zaAdditionalConfiguration, '') zaAdditionalConfiguration \n" + 
						 " " + 
						 " from  cparams_view "+
						" ");
		
		// cparams_view has no alias, so the leading connectionid in PHY_LINK_FILTER_FOR_PARAMS
		// refers to the view's own column, and the subquery's nc alias stays local to it.
		addFixedWhere("getNCParamsforAllPlList", " where " + PHY_LINK_FILTER_FOR_PARAMS  + ""); 		
		addOrderBy("getNCParamsforAllPlList", " order by  connectionid "); 
		
	}

	/**
	 * Every instance registers its queries at construction: super() runs the parent constructor
	 * first, then initPL adds the physical-link queries.
	 */
	public PLNamedQueries() {
		super();
		initPL();
	}

}
