/*
 * Builds the SQL text for queries over network connections flagged serviceconnection = 1 and hands
 * each piece, under a string key, to the addQuery, addFixedWhere, addOrderBy and
 * addPredefinedFilterString methods inherited from ConnectionNamedQueries. The constructor runs
 * initPath, so every instance has the full set of keys once it is built. The select text, where
 * text and order-by text of one query go in separate calls that share one key, so a key changed in
 * one call must change in the others. Several queries come in pairs: a base form, and an ':InList'
 * form with the same select list that limits rows to the ids held in the TOP_TEMP_NUM table.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

/**
 * Declares no instance fields; the only data it owns are the static SQL fragments below.
 * Everything it builds is passed to the inherited add methods, so the resulting query state lives
 * in ConnectionNamedQueries.
 */
public class PathNamedQueries extends ConnectionNamedQueries {

    private static final String ALM_STATE_PATH_SUBQUERY = " select " +
            " nc.connectionid, " +
            " case when al.probcause in (5001,5003,5004,5007,5013,5014,5027,5065,5066,5067) then 0 " +
            " else 1 end operstate , " +
            " case nvl(al.severity,-1) " +
            "         when 0 then 1 " +
            "          when 1 then 5 " +
            "          when 2 then 4 " +
            "          when 3 then 3 " +
            "          when 4 then 2 " +
            "          when 5 then 0 " +
            "          when -1 then -1 " +
            " end almstate " +
            " from networkconnection nc " +
            " left outer join pathal al on (nc.connectionid = al.objid) " +
            " where nc.serviceconnection=1  ";

    /**
     * Service-connection filter written against the alias ncc, so it only resolves inside a
     * statement that has a table or view aliased ncc. The inner select reuses the alias nc, which
     * does not clash because it is scoped to the subquery. A row passes when its ncc.connectionid
     * belongs to any networkconnection row with serviceconnection = 1.
     */
    private static final String PATH_FILTER_FOR_NE_DATA = " (ncc.connectionid in ( select connectionid from networkconnection nc where nc.serviceconnection=1)) ";
    /**
     * Same service-connection test with an unqualified connectionid, for a statement that reads
     * one source exposing that column, as the cparams_view select in getNCParamsforAllPathList
     * does. In a join where two sources both carry connectionid, the unqualified name would be
     * ambiguous.
     */
    private static final String PATH_FILTER_FOR_PARAMS = " connectionid in (select connectionid from networkconnection nc where nc.serviceconnection=1 ) ";

    /**
     * Limits connectionalarminfo rows to the connection ids stored in TOP_TEMP_NUM.id. When that
     * table is empty, the :InList alarm query returns no rows. An id listed twice still yields
     * each matching row once, because IN only tests membership.
     */
    private static final String PATH_FILTER_WITH_NCIDS_FOR_ALM_STATE = " connectionid " + " in ( select id from  TOP_TEMP_NUM  )";
    private static final String PATH_FILTER_WITH_NCIDS_FOR_PM_STATUS = " pm.transpid " + " in ( select id from  TOP_TEMP_NUM  )";
    /**
     * Same TOP_TEMP_NUM membership test as the alarm-state filter, attached to the :InList form of
     * the parameter query. With ids 7 and 9 in TOP_TEMP_NUM, only cparams_view rows whose
     * connectionid is 7 or 9 are returned.
     */
    private static final String PATH_FILTER_WITH_NCIDS_FOR_PARAMS = " connectionid " + " in ( select id from  TOP_TEMP_NUM  )";
    /**
     * Row source for getAllPaths that yields one page of service connections. The ordering sits in
     * the innermost select because Oracle assigns rownum before an ORDER BY in the same block, so
     * filtering rownum one level up keeps the first rows by connectionname rather than arbitrary
     * ones. The test is strict: binding :rownum to 101 keeps 100 connections, and binding 1 keeps
     * none. The trailing alias nc lets the joins in getAllPaths refer to this page as if it were
     * networkconnection.
     */
    private static final String STARTING_TABLE_NC_LIST_WITH_CHUNK = "(select * from (select * from networkconnection  where serviceconnection = 1 order by connectionname ) where rownum < (:rownum) ) nc ";

    /**
     * Registers every query in a fixed sequence, passing each query key's select text before its
     * fixed where and order-by pieces. It is called from the constructor. Calling it again on the
     * same instance passes each key to the add methods a second time, and the outcome depends on
     * how ConnectionNamedQueries handles repeated keys.
     */
    public void initPath() {
        // Full-detail select with node, TP, card and utilization columns for both ends. count(1)
        // over () puts the number of result rows left after the where clause on every row. It
        // counts rows rather than connections, since ncc (the type-1 component) is paired with
        // every other component ncc2 of that connection; components 11 (type 1), 12 and 13 give
        // two rows. Without a type-1 component, ncc and ncc2 columns are null. nprtlid,
        // sdhconnectionid, sdhclientid and asapid read -1 when missing. almState maps 1-4 and 8 to
        // names and anything else, null included, to 'Cleared'.
        addQuery("getAllPathsToBeRemoved", "select "
                + " count(1) over () cnt, "
                + "nc.connectionid, "
                + "nc.connectionname,"
                + "nc.connectionrate, \n"
                + "nc.connectiontype," +
                "nc.connectionshape," +
                "nc.connectioncategory," +
                "nc.connectiondirection, \n"
                + "nc.connectionstate, \n"
                + "nc.customername, \n"
                + "nc.connectionalias, \n"
                + "nc.associatedsfncid, \n"
                + "nc.gridtype, \n"
                + "nc.discrepancy, \n"
                + "nc.freqOffset, \n"
                + "nc.lockstate, \n"
                + "nc.invariantconnid, \n"
                + "nc.modificationtime, \n"
                + "ncc.nccomponentid nccid1,\n"
                + "ncc.srcneid aneid, srcne.name anename, srcne.nprneid anodeid, srcne.nodename anodename, \n"
                + "ncc.srctpid atpid, srctp.tpnativename atpname, srctp.tpuserlabel atpuserlabel, srctp.tpdisplaylabel atpdisplaylabel, srctp.interfacename atpinterfacename, srctp.tpprimaryrate atprate, srctp.frequency atpfreq, srctp.NETWORKINTERFACETYPE atpnwInterfaceType, srctp.ptpid aptpid, srctp.tptype atptype, \n"
                + "srctp.tpcardname atpCardName, srcne.model aneModel, srcne.softwareversion aneSoftwareVersion, \n"
                + "ncc.sinkneid zneid, sinkne.name znename, sinkne.nprneid znodeid, sinkne.nodename znodename, \n"
                + "ncc.sinktpid ztpid, sinktp.tpnativename ztpname, sinktp.tpuserlabel ztpuserlabel, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.interfacename ztpinterfacename, sinktp.tpprimaryrate ztprate, sinktp.frequency ztpfreq, sinktp.NETWORKINTERFACETYPE ztpnwInterfaceType, sinktp.ptpid zptpid, sinktp.tptype ztptype, \n"
                + "sinktp.tpcardname ztpCardName, sinkne.model zneModel, sinkne.softwareversion zneSoftwareVersion, \n"
                + "ncc2.nccomponentid nccid2,\n"
                + "ncc2.srcneid a2neid, srcne2.name a2nename, srcne2.nprneid a2nodeid, srcne2.nodename a2nodename, \n"
                + "ncc2.srctpid a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.interfacename a2tpinterfacename, srctp2.tpprimaryrate a2tprate, srctp2.frequency a2tpfreq, srctp2.NETWORKINTERFACETYPE a2tpnwInterfaceType, srctp2.ptpid a2ptpid, srctp2.tptype a2tptype, \n"
                + "ncc2.sinkneid z2neid, sinkne2.name z2nename, sinkne2.nprneid z2nodeid, sinkne2.nodename z2nodename, \n"
                + "ncc2.sinktpid z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.interfacename z2tpinterfacename, sinktp2.tpprimaryrate z2tprate, sinktp2.frequency z2tpfreq, sinktp2.NETWORKINTERFACETYPE z2tpnwInterfaceType, sinktp2.ptpid z2ptpid, sinktp2.tptype z2tptype, \n"
                + "nvl(to_number(tl.nprtlid),-1)nprtlid, \n"
                + "nvl(to_number(nc.sdhconnectionid),-1)sdhconnectionid, \n"
                + "nvl(to_number(nc.sdhclientid),-1)sdhclientid,nc.effectiverate,nc.servicestate, \n"
                + "nvl(to_number(nc.asapid),-1)asapid, \n"
                + "nc.protectiontype, \n"
                + "nc.displayprotectiontype, \n"
                + "nc.protectionrole, \n"
                + "nc.createdby, \n"
                + "nc.tcmstatus, \n"
                + "nc.omsptrailid, \n"
                + "nc.connectionlevel, \n"
                + "nc.containerType, \n"
                + "nc.band, \n"
                + "nc.reservedby, \n"
                + "nc.spectrumwidth, \n"
                + "nc.tscount, \n"
                + "nc.associatednprtlid,\n"
                + "so.orderid, \n"
                + "so.ordertype, \n"
                + "so.orderstate, \n"
                + "so.ordernumber, \n"
                + "so.orderstackid, \n"
                + "so.receiveddate, \n"
                + "ncg.ncgroupid, \n"
                + "ncg.ncgrouptype, \n"
                + "ncg.groupentitytype, \n"
                + "ncg.groupclass, \n"
                + "ncg.ncgroupname, \n"
                + "ncg.groupstate, \n"
                + "nc.fromospfareaid, \n"
                + "nc.toospfareaid, \n"
                + "nc.fromospfareaindex, \n"
                + "nc.toospfareaindex, \n"
                + " case when nc.serviceconnection = 1 then 'Service'\n"
                + " when nc.connectionrate=20 then 'PhysicalLink'\n"
                + " when nc.connectionrate=30 then 'PhysicalLink' \n"
                + " when nc.connectiontype=1 then 'Indirect SNC'\n"
                + " when nc.connectiontype=3 then 'LOPC'\n"
                + " when nc.connectiontype=4 then 'Virtual Server'\n"
                + " else 'Trail'\n"
                + " end objecttype, \n"
                + " tlh.linegranularity, \n"
                + " olc.olcstate, \n"
                + " lutil.UTILIZATIONRATIO, \n"
                + " lup.HIGHUTILIZATIONTHRESHOLD, \n"
                + " case \n"
                + " when alarminfo.alarmstatus is null then 'Cleared'\n"
                + " when alarminfo.alarmstatus = 1 then 'Critical'\n"
                + " when alarminfo.alarmstatus = 2 then 'Major'\n"
                + " when alarminfo.alarmstatus = 3 then 'Minor'\n"
                + " when alarminfo.alarmstatus = 4 then 'Warning'\n"
                + " when alarminfo.alarmstatus = 8 then 'Indeterminate'\n"
                + " when alarminfo.alarmstatus = 9 then 'Cleared'\n"
                + " when alarminfo.alarmstatus = 0 then 'Cleared'\n"
                + " else 'Cleared'\n"
                + " end almState, "
                + "case\n"
                + " when alarminfo.operationalstate = 1 then 'Down'\n"
                + " when alarminfo.operationalstate = 2 then 'Degraded'\n"
                + " when alarminfo.operationalstate = 3 then 'PartiallyDegraded'\n"
                + " else 'Up'\n"
                + " end operState \n"
                + "  from "
                + " networkconnection nc \n"
                + " left join nccomponent ncc on nc.connectionid=ncc.connectionid and ncc.nccomponenttype=1 \n"
                + "left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid and ncc.nccomponentid != ncc2.nccomponentid \n"
                + "  and ncc.connectionid=ncc2.connectionid \n"
                + "left join node srcne on ncc.srcneid=srcne.handle \n"
                + "left join node sinkne on ncc.sinkneid=sinkne.handle \n"
                + "left join tp srctp on ncc.srctpid=srctp.tpid \n"
                + "left join tp sinktp on ncc.sinktpid=sinktp.tpid \n"
                + "left join node srcne2 on ncc2.srcneid=srcne2.handle \n"
                + "left join node sinkne2 on ncc2.sinkneid=sinkne2.handle \n"
                + "left join tp srctp2 on ncc2.srctpid=srctp2.tpid \n"
                + "left join tp sinktp2 on ncc2.sinktpid=sinktp2.tpid \n"
                + "left join ncgroup ncg on nc.ncgroupid=ncg.ncgroupid \n"
                + "left join serviceorder so on nc.connectionid=so.connectionid \n"
                + "left join topologicallink tl on nc.connectionid=tl.ncid " +
                " and tl.nprtlid > 0 \n"
                + "left join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid \n"
                + "left outer join trail_lc_header tlh on nc.connectionid=tlh.trailid \n"
                + "left join olcstate olc on \n"
                + " (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid) \n"
                + " or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n"
                + "left join LINK_UTILIZATION lutil on (nc.connectionid = lutil.OBJECTID AND lutil.OBJECTTYPE=2) \n"
                + "left join LINK_UTILIZATION_PROFILE lup on (lutil.UTILIZATIONPROFILEID = lup.PROFILEID) \n"
                + "  ");

        // The entitytype test applies to the left-joined serviceorder row. A connection with no
        // service order has a null entitytype, the comparison is not true, and that connection is
        // dropped along with those whose order has entitytype 3. The second condition keeps only
        // service connections whose connectiontype is not 4. Because serviceconnection = 1 is
        // required, the first-match objecttype case in the select always resolves to 'Service' for
        // the rows this where admits.
        addFixedWhere("getAllPathsToBeRemoved", " where   so.entitytype != 3 " +
                " and  ( nc.serviceconnection = 1 and nc.connectiontype != 4 ) "); //skip the Virtual Server connections
        // Sorting by connectionname alone leaves to the database the order of rows that share a
        // name, including the several rows that one connection can produce through the ncc2 join.
        addOrderBy("getAllPathsToBeRemoved", "order by  nc.connectionname ");

        // The statement run under getNeDataForPaths must expose a source aliased ncc for this
        // filter to resolve.
        addPredefinedFilterString("getNeDataForPaths", PATH_FILTER_FOR_NE_DATA);


        // Lighter form of the path list. It keeps the TP columns but drops node names, card names,
        // discrepancy, connectionlevel, line granularity, OSPF area columns, alarm text and link
        // utilization. It reads from the chunked row source, so the :rownum bind must be supplied.
        // The page limit is applied to networkconnection before the joins, so a page of 100
        // connections can still return more than 100 rows when connections have several
        // components, and cnt counts those joined rows. Since the chunk holds only
        // serviceconnection = 1 rows, objecttype is always 'Service'.
        addQuery("getAllPaths", "select "
                + " count(1) over () cnt, "
                + "nc.connectionid, "
                + "nc.connectionname,"
                + "nc.connectionrate, \n"
                + "nc.connectiontype," +
                "nc.connectionshape," +
                "nc.connectioncategory," +
                "nc.connectiondirection, \n"
                + "nc.connectionstate, \n"
                + "nc.customername, \n"
                + "nc.connectionalias, \n"
                + "nc.associatedsfncid, \n"
                + "nc.gridtype, \n"
                + "nc.freqOffset, \n"
                + "nc.lockstate, \n"
                + "nc.invariantconnid, \n"
                + "nc.modificationtime, \n"
                + "ncc.nccomponentid nccid1,\n"
                + "ncc.srcneid aneid, \n"
                + "ncc.srctpid atpid, srctp.tpnativename atpname, srctp.tpdisplaylabel atpdisplaylabel, srctp.tpprimaryrate atprate, srctp.frequency atpfreq, srctp.ptpid aptpid, srctp.tptype atptype, \n"
                + "ncc.sinkneid zneid, \n"
                + "ncc.sinktpid ztpid, sinktp.tpnativename ztpname, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.tpprimaryrate ztprate, sinktp.frequency ztpfreq, sinktp.ptpid zptpid, sinktp.tptype ztptype, \n"
                + "ncc2.nccomponentid nccid2,\n"
                + "ncc2.srcneid a2neid, \n"
                + "ncc2.srctpid a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.tpprimaryrate a2tprate, srctp2.frequency a2tpfreq, srctp2.ptpid a2ptpid, srctp2.tptype a2tptype,  \n"
                + "ncc2.sinkneid z2neid, \n"
                + "ncc2.sinktpid z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.tpprimaryrate z2tprate, sinktp2.frequency z2tpfreq, sinktp2.ptpid z2ptpid, sinktp2.tptype z2tptype,  \n"
                + "nvl(to_number(tl.nprtlid),-1)nprtlid, \n"
                + "nvl(to_number(nc.sdhconnectionid),-1)sdhconnectionid, \n"
                + "nvl(to_number(nc.sdhclientid),-1)sdhclientid,nc.effectiverate,nc.servicestate, \n"
                + "nvl(to_number(nc.asapid),-1)asapid, \n"
                + "nc.protectiontype, \n"
                + "nc.displayprotectiontype, \n"
                + "nc.protectionrole, \n"
                + "nc.createdby, \n"
                + "nc.tcmstatus, \n"
                + "nc.omsptrailid, \n"
                + "nc.containerType, \n"
                + "nc.band, \n"
                + "nc.reservedby, \n"
                + "nc.spectrumwidth, \n"
                + "nc.tscount, \n"
                + "nc.associatednprtlid,\n"
                + "so.orderid, \n"
                + "so.ordertype, \n"
                + "so.orderstate, \n"
                + "so.ordernumber, \n"
                + "so.orderstackid, \n"
                + "so.receiveddate, \n"
                + "ncg.ncgroupid, \n"
                + "ncg.ncgrouptype, \n"
                + "ncg.groupentitytype, \n"
                + "ncg.groupclass, \n"
                + "ncg.ncgroupname, \n"
                + "ncg.groupstate, \n"
                + " case when nc.serviceconnection = 1 then 'Service'\n"
                + " when nc.connectionrate=20 then 'PhysicalLink'\n"
                + " when nc.connectionrate=30 then 'PhysicalLink' \n"
                + " when nc.connectiontype=1 then 'Indirect SNC'\n"
                + " when nc.connectiontype=3 then 'LOPC'\n"
                + " when nc.connectiontype=4 then 'Virtual Server'\n"
                + " else 'Trail'\n"
                + " end objecttype, \n"
                + " olc.olcstate\n"
                + "  from " + STARTING_TABLE_NC_LIST_WITH_CHUNK + " \n"
                + "left join nccomponent ncc on nc.connectionid=ncc.connectionid and ncc.nccomponenttype=1 \n"
                + "left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid and ncc.nccomponentid != ncc2.nccomponentid \n"
                + "  and ncc.connectionid=ncc2.connectionid \n"
                + "left join tp srctp on ncc.srctpid=srctp.tpid \n"
                + "left join tp sinktp on ncc.sinktpid=sinktp.tpid \n"
                + "left join tp srctp2 on ncc2.srctpid=srctp2.tpid \n"
                + "left join tp sinktp2 on ncc2.sinktpid=sinktp2.tpid \n"
                + "left join ncgroup ncg on nc.ncgroupid=ncg.ncgroupid \n"
                + "left join serviceorder so on nc.connectionid=so.connectionid \n"
                + "left join topologicallink tl on nc.connectionid=tl.ncid and tl.nprtlid > 0 \n"
                + "left join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid \n"
                + "left join olcstate olc on \n"
                + " (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid) \n"
                + " or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n"
                + "  ");

        // Same entitytype filter as the removal query. It removes rows with no service order, or
        // with entitytype 3, after the page of connections has been cut. As a result, a page bound
        // to 100 connections may return rows for fewer than 100 of them.
        addFixedWhere("getAllPaths", " where   so.entitytype != 3 ");

        // The outer sort repeats the chunk's connectionname order, because the joins applied after
        // the chunk do not guarantee any output order.
        addOrderBy("getAllPaths", "order by  nc.connectionname ");

        addPredefinedFilterString("getNeDataForPaths", PATH_FILTER_FOR_NE_DATA);

        // Regular Query for AllPaths - Alarm State 
        addQuery("getAlmStateForPaths",
                "select " + " connectionid, \n" +
                        " case \n" +
                        " \twhen alarmstatus is null then 'Cleared'\n" +
                        " \twhen alarmstatus = 1 then 'Critical'\n" +
                        "\t\twhen alarmstatus = 2 then 'Major'\n" +
                        "\t\twhen alarmstatus = 3 then 'Minor'\n" +
                        "\t\twhen alarmstatus = 4 then 'Warning'\n" +
                        "\t\twhen alarmstatus = 8 then 'Indeterminate'\n" +
                        "\t\twhen alarmstatus = 9 then 'Cleared'\n" +
                        "\t\twhen alarmstatus = 0 then 'Cleared'\n" +
                        "\t\telse 'Cleared'\n" +
                        " end almState, " +
                        "case \n" +
                        " \twhen serveralarmstatus is null then 'Cleared'\n" +
                        "   when serveralarmstatus = 1 then 'Critical'\n" +
                        "   when serveralarmstatus = 2 then 'Major'\n" +
                        "   when serveralarmstatus = 3 then 'Minor'\n" +
                        "   when serveralarmstatus = 4 then 'Warning'\n" +
                        "   when serveralarmstatus = 8 then 'Indeterminate'\n" +
                        "   when serveralarmstatus = 9 then 'Cleared'\n" +
                        "   when serveralarmstatus = 0 then 'Cleared'\n" +
                        "   else 'Cleared'\n" +
                        " end serverAlmState, "
                        + "case\n"
                        + "  when operationalstate = 1 then 'Down'\n"
                        + "  when operationalstate = 2 then 'Degraded'\n"
                        + "  when operationalstate = 3 then 'PartiallyDegraded'\n"
                        + " else 'Up'\n"
                        + " end operState \n"
                        + "  from "
                        + " connectionalarminfo ");

        // This key gets no addFixedWhere call, so its select reads every connectionalarminfo row,
        // not only service connections. alarmstatus and serveralarmstatus map the same way: 1
        // Critical, 2 Major, 3 Minor, 4 Warning, 8 Indeterminate. A null, 0, 9 or any unlisted
        // value such as 5 gives 'Cleared'. operState gives 'Down', 'Degraded' or
        // 'PartiallyDegraded' for 1, 2 and 3, and 'Up' otherwise, including null.
        addOrderBy("getAlmStateForPaths", " order by  connectionid");

        // SQL Query for All Paths - Alarm State with INLIST
        addQuery("getAlmStateForPaths:InList",
                "select " + " connectionid, \n" +
                        " case \n" +
                        " \twhen alarmstatus is null then 'Cleared'\n" +
                        " \twhen alarmstatus = 1 then 'Critical'\n" +
                        "\t\twhen alarmstatus = 2 then 'Major'\n" +
                        "\t\twhen alarmstatus = 3 then 'Minor'\n" +
                        "\t\twhen alarmstatus = 4 then 'Warning'\n" +
                        "\t\twhen alarmstatus = 8 then 'Indeterminate'\n" +
                        "\t\twhen alarmstatus = 9 then 'Cleared'\n" +
                        "\t\twhen alarmstatus = 0 then 'Cleared'\n" +
                        "\t\telse 'Cleared'\n" +
                        " end almState, " +
                        "case \n" +
                        " \twhen serveralarmstatus is null then 'Cleared'\n" +
                        "   when serveralarmstatus = 1 then 'Critical'\n" +
                        "   when serveralarmstatus = 2 then 'Major'\n" +
                        "   when serveralarmstatus = 3 then 'Minor'\n" +
                        "   when serveralarmstatus = 4 then 'Warning'\n" +
                        "   when serveralarmstatus = 8 then 'Indeterminate'\n" +
                        "   when serveralarmstatus = 9 then 'Cleared'\n" +
                        "   when serveralarmstatus = 0 then 'Cleared'\n" +
                        "   else 'Cleared'\n" +
                        " end serverAlmState, "
                        + "case\n"
                        + "  when operationalstate = 1 then 'Down'\n"
                        + "  when operationalstate = 2 then 'Degraded'\n"
                        + "  when operationalstate = 3 then 'PartiallyDegraded'\n"
                        + " else 'Up'\n"
                        + " end operState \n"
                        + "  from "
                        + " connectionalarminfo ");

        // Attaches the TOP_TEMP_NUM filter to the :InList alarm select. That select text is a copy
        // of getAlmStateForPaths, so a change to the status mapping has to be made in both strings
        // to keep both forms returning the same labels.
        addFixedWhere("getAlmStateForPaths:InList", " where " + PATH_FILTER_WITH_NCIDS_FOR_ALM_STATE);

        // Ordering matches the base alarm query, so both forms return rows in ascending
        // connectionid order.
        addOrderBy("getAlmStateForPaths:InList", " order by  connectionid");

        // Reads configuration parameters per connection from cparams_view and replaces missing
        // values with per-column defaults such as 'N/A', 'no', 'false', '0' or '-1'.
        // alarmprofileenabled has no else branch, so null or any almprofenabled value other than
        // 'yes', 'no' or 'notset' comes out null. select distinct removes only rows identical in
        // every output column, so two view rows for one connection that differ anywhere both
        // appear. Several aliases differ from the source names (AINS becomes autoInService, pm15m
        // becomes pm15min), and readers of the result must use the aliases.
        addQuery("getNCParamsforAllPathList",
                "select distinct "
                        + " connectionid, "
                        + "nvl(wktype, 'N/A') wktype, \n"
                        + " wkconfig, \n"
                        + " nvl(ycblprot,'N/A') ycblprot, \n"
                        + " case almprofenabled when 'yes' then 'Enabled'\n"
                        + " when 'no' then 'Disabled' \n"
                        + " when 'notset' then 'Not Set'\n"
                        + " end alarmprofileenabled, \n"
                        + " wtocm, \n"
                        + " signaltype, \n"
                        + " timeslotl1, \n"
                        + " nvl(Encoding, 'N/A') encoding, \n"
                        + " nvl(servicereservation, 'N/A') servicereservation, \n"
                        + " nvl(reservationExpiryDate, '') reservationExpiryDate, \n"
                        + " nvl(sbnconnparam_openSNCP, 'N/A') sbnconnparam_openSNCP, \n"
                        + " nvl(sbnconnparamscid, 'N/A') sbnConnParamScId, \n"
                        + " nvl(AINS, 'N/A') autoInService, \n"
                        + " nvl(autoinservicetimer , 'N/A') autoInServiceTimer, \n"
                        + " nvl(nimEnabled , 'N/A') nimEnabled, \n"
                        + " nvl(allowAsonResources , 'false') allowAsonResources, \n"
                        + " nvl(hasAsonResources , 'no') hasAsonResources, \n"
                        + " nvl(SwitchCapability , '0') SwitchCapability, \n"
                        + " nvl(opsawaittorestore , 'N/A') opsawaittorestore, \n"
                        + " nvl(opsarevertivemode , 'N/A') opsarevertivemode, \n"
                        + " nvl(externalEML  , '') externalEML, \n"
                        + " nvl(singleFiberChannelPlan  , 'N/A') singleFiberChannelPlan,  \n"
                        + " nvl(bandwidth  , '') bandwidth, \n"
                        + " nvl(dmValue  , '-1') dmValue, \n"
                        + " nvl(dmValueProtection  , '0') dmValueProtection, \n"
                        + " nvl(dmTimestamp  , '0') dmTimestamp, \n"
                        + " nvl(dmStatus  , '') dmStatus, \n"
                        + " nvl(dmScheme  , '') dmScheme, \n"
                        + " nvl(Latency  , '') Latency, \n"
                        + " nvl(Rvrsnmode  , 'N/A') Rvrsnmode, \n"
                        + " nvl(clientReversionmode  , 'N/A') clientReversionmode, \n"
                        + " nvl(networkreversionmode  , 'N/A') networkreversionmode, \n"
                        + " nvl(sbnconnparam_reversionmode  , 'N/A') sbnconnparam_reversionmode, \n"
                        + " nvl(isEline , 'no') isEline, \n"
                        + " nvl(scheduledJobs , '') scheduledJobs, \n"
                        + " nvl(profileId , '') profileId, \n"
                        + " nvl(BaseProfileId , '') baseProfileId, \n"
                        + " nvl(iprofileid , '') iprofileid, \n"
                        + " nvl(BaudRate , '') baudRate, \n"
                        + " nvl(testStatus , 'ST_NA') testStatus, \n"
                        + " nvl(serviceTesting , '') serviceTesting, \n"
                        + " nvl(berMeasurementResult , '') berMeasurementResult, " +
                        " nvl(bbeMeasurementResult , '') bbeMeasurementResult, " +
                        " nvl(hasMultipleSncps, '') hasMultipleSncps, \n"
                        + " nvl(clearBin , '') clearBin, \n"
                        + " nvl(linkspan , '') linkspan, \n"
                        + " nvl(reversionGroupName , '') reversionGroupName, \n"
                        + " nvl(connectionalias2, '') connectionalias2, \n"
                        + " nvl(resourceRestricted, '') resourceRestricted, \n"
                        + " nvl(noofcarrier, '') noofcarrier, \n"
                        + " nvl(otutype, '') otutype, \n"
                        + " nvl(alienWaveBank, '') alienWaveBank, \n"
                        + " nvl(ASEControlMode, '') ASEControlMode,\n"
                        + " nvl(is5gtributarysize, '') is5gtributarysize, \n"
                        + " nvl(diversityRule, '') diversityRule, \n"
                        + " nvl(guardBand, '') guardBand, \n"
                        + " nvl(pm15m , '') pm15min, \n"
                        + " nvl(pm24h , '') pm24hr, \n"
                        + " nvl(SpectrumType , '') spectrumType, \n"
                        + " nvl(gridlessFrequency , '') gridlessFrequency, \n"
                        + " nvl(FrequencyFineOffset , '') FrequencyFineOffset, \n"
                        + " nvl(hasCascadeLinkToFixedSwitch , '') hasCascadeLinkToFixedSwitch, \n"
                        + " nvl(wtrTime , '') wtrTime, \n"
                        + " nvl(associatedInterleavingNcId, '') associatedInterleavingNcId, \n"
                        + " nvl(importedFromPT, '') importedFromPT, \n"
                        + " nvl(PM15MINUTETCAPROFILENAME, '') PM15MINUTETCAPROFILENAME, \n"
                        + " nvl(PM24HOURTCAPROFILENAME, '') PM24HOURTCAPROFILENAME, \n"
                        + " nvl(multipleOSPFArea,'') multipleOSPFArea, \n"
                        + " nvl(wavekeyOpaqueLSADistribution,'') wavekeyOpaqueLSADistribution, \n"
                        + " nvl(azBitRateTx,'') azBitRateTx, \n"
                        + " nvl(zaBitRateTx,'') zaBitRateTx, \n"
                        + " nvl(azEncodingTx,'') azEncodingTx, \n"
                        + " nvl(zaEncodingTx,'') zaEncodingTx, \n"
                        + " nvl(designInfoId, '-1') designInfoId, \n"
                        + " nvl(demandId, '-1') demandId, \n"
                        + " nvl(fiberSensing, '') fiberSensing, \n"
                        + " nvl(fiberSensingWLBy, '') fiberSensingWLBy, \n"
                        + " nvl(fiberSensingWLTime, '') fiberSensingWLTime, \n"
                        + " nvl(payloadRate, '') payloadRate, \n"
                        + " nvl(fecType, '') fecType, \n"
                        + " nvl(phaseEncoding, '') phaseEncoding, \n"
                        + " nvl(clOtuType, '') clOtuType, \n"
                        + " nvl(txShape, '') txShape,\n"
                        + " nvl(additionalConfiguration, '') additionalConfiguration, \n"
                        + " nvl(zaProfileId, '') zaProfileId, \n"
                        + " nvl(zaTxShape, '') zaTxShape, \n"
                        + " nvl(zaAdditionalConfiguration, '') zaAdditionalConfiguration \n"
                        + "  from "
                        + " cparams_view  ");

        // Attaches the unqualified service-connection filter, so only cparams_view rows for
        // connections with serviceconnection = 1 are returned.
        addFixedWhere("getNCParamsforAllPathList", " where " + PATH_FILTER_FOR_PARAMS);

        // Sorting by connectionid keeps any several rows of one connection next to each other.
        addOrderBy("getNCParamsforAllPathList", " order by  connectionid ");

        // Same select list as the base parameter query, repeated as a separate string. A column
        // added to one string must also be added to the other, or the two forms return different
        // columns for the same connection.
        addQuery("getNCParamsforAllPathList:InList",
                "select distinct "
                        + " connectionid, "
                        + "nvl(wktype, 'N/A') wktype, \n"
                        + " wkconfig, \n"
                        + " nvl(ycblprot,'N/A') ycblprot, \n"
                        + " case almprofenabled when 'yes' then 'Enabled'\n"
                        + " when 'no' then 'Disabled' \n"
                        + " when 'notset' then 'Not Set'\n"
                        + " end alarmprofileenabled, \n"
                        + " wtocm, \n"
                        + " signaltype, \n"
                        + " timeslotl1, \n"
                        + " nvl(Encoding, 'N/A') encoding, \n"
                        + " nvl(servicereservation, 'N/A') servicereservation, \n"
                        + " nvl(reservationExpiryDate, '') reservationExpiryDate, \n"
                        + " nvl(sbnconnparam_openSNCP, 'N/A') sbnconnparam_openSNCP, \n"
                        + " nvl(sbnconnparamscid, 'N/A') sbnConnParamScId, \n"
                        + " nvl(AINS, 'N/A') autoInService, \n"
                        + " nvl(autoinservicetimer , 'N/A') autoInServiceTimer, \n"
                        + " nvl(nimEnabled , 'N/A') nimEnabled, \n"
                        + " nvl(allowAsonResources , 'false') allowAsonResources, \n"
                        + " nvl(hasAsonResources , 'no') hasAsonResources, \n"
                        + " nvl(SwitchCapability , '0') SwitchCapability, \n"
                        + " nvl(opsawaittorestore , 'N/A') opsawaittorestore, \n"
                        + " nvl(opsarevertivemode , 'N/A') opsarevertivemode, \n"
                        + " nvl(externalEML  , '') externalEML, \n"
                        + " nvl(singleFiberChannelPlan  , 'N/A') singleFiberChannelPlan,  \n"
                        + " nvl(bandwidth  , '') bandwidth, \n"
                        + " nvl(dmValue  , '-1') dmValue, \n"
                        + " nvl(dmValueProtection  , '0') dmValueProtection, \n"
                        + " nvl(dmTimestamp  , '0') dmTimestamp, \n"
                        + " nvl(dmStatus  , '') dmStatus, \n"
                        + " nvl(dmScheme  , '') dmScheme, \n"
                        + " nvl(Latency  , '') Latency, \n"
                        + " nvl(Rvrsnmode  , 'N/A') Rvrsnmode, \n"
                        + " nvl(clientReversionmode  , 'N/A') clientReversionmode, \n"
                        + " nvl(networkreversionmode  , 'N/A') networkreversionmode, \n"
                        + " nvl(sbnconnparam_reversionmode  , 'N/A') sbnconnparam_reversionmode, \n"
                        + " nvl(isEline , 'no') isEline, \n"
                        + " nvl(scheduledJobs , '') scheduledJobs, \n"
                        + " nvl(profileId , '') profileId, \n"
                        + " nvl(BaseProfileId , '') baseProfileId, \n"
                        + " nvl(iprofileid , '') iprofileid, \n"
                        + " nvl(BaudRate , '') baudRate, \n"
                        + " nvl(testStatus , 'ST_NA') testStatus, \n"
                        + " nvl(serviceTesting , '') serviceTesting, \n"
                        + " nvl(berMeasurementResult , '') berMeasurementResult, " +
                        " nvl(bbeMeasurementResult , '') bbeMeasurementResult, " +
                        " nvl(hasMultipleSncps, '') hasMultipleSncps, \n"
                        + " nvl(clearBin , '') clearBin, \n"
                        + " nvl(linkspan , '') linkspan, \n"
                        + " nvl(reversionGroupName , '') reversionGroupName, \n"
                        + " nvl(connectionalias2, '') connectionalias2, \n"
                        + " nvl(resourceRestricted, '') resourceRestricted, \n"
                        + " nvl(noofcarrier, '') noofcarrier, \n"
                        + " nvl(otutype, '') otutype, \n"
                        + " nvl(alienWaveBank, '') alienWaveBank, \n"
                        + " nvl(ASEControlMode, '') ASEControlMode,\n"
                        + " nvl(is5gtributarysize, '') is5gtributarysize, \n"
                        + " nvl(diversityRule, '') diversityRule, \n"
                        + " nvl(guardBand, '') guardBand, \n"
                        + " nvl(pm15m , '') pm15min, \n"
                        + " nvl(pm24h , '') pm24hr, \n"
                        + " nvl(SpectrumType , '') spectrumType, \n"
                        + " nvl(gridlessFrequency , '') gridlessFrequency, \n"
                        + " nvl(FrequencyFineOffset , '') FrequencyFineOffset, \n"
                        + " nvl(hasCascadeLinkToFixedSwitch , '') hasCascadeLinkToFixedSwitch, \n"
                        + " nvl(wtrTime , '') wtrTime, \n"
                        + " nvl(associatedInterleavingNcId, '') associatedInterleavingNcId, \n"
                        + " nvl(importedFromPT, '') importedFromPT, \n"
                        + " nvl(PM15MINUTETCAPROFILENAME, '') PM15MINUTETCAPROFILENAME, \n"
                        + " nvl(PM24HOURTCAPROFILENAME, '') PM24HOURTCAPROFILENAME, \n"
                        + " nvl(multipleOSPFArea,'') multipleOSPFArea, \n"
                        + " nvl(wavekeyOpaqueLSADistribution,'') wavekeyOpaqueLSADistribution, \n"
                        + " nvl(azBitRateTx,'') azBitRateTx, \n"
                        + " nvl(zaBitRateTx,'') zaBitRateTx, \n"
                        + " nvl(azEncodingTx,'') azEncodingTx, \n"
                        + " nvl(zaEncodingTx,'') zaEncodingTx, \n"
                        + " nvl(designInfoId, '-1') designInfoId, \n"
                        + " nvl(demandId, '-1') demandId, \n"
                        + " nvl(fiberSensing, '') fiberSensing, \n"
                        + " nvl(fiberSensingWLBy, '') fiberSensingWLBy, \n"
                        + " nvl(fiberSensingWLTime, '') fiberSensingWLTime, \n"
                        + " nvl(payloadRate, '') payloadRate, \n"
                        + " nvl(fecType, '') fecType, \n"
                        + " nvl(phaseEncoding, '') phaseEncoding, \n"
                        + " nvl(clOtuType, '') clOtuType, \n"
                        + " nvl(txShape, '') txShape,\n"
                        + " nvl(additionalConfiguration, '') additionalConfiguration, \n"
                        + " nvl(zaProfileId, '') zaProfileId, \n"
                        + " nvl(zaTxShape, '') zaTxShape, \n"
                        + " nvl(zaAdditionalConfiguration, '') zaAdditionalConfiguration \n"
                        + "  from "
                        + " cparams_view  ");

        // Replaces the service-connection test with the TOP_TEMP_NUM membership test, so this form
        // does not itself require serviceconnection = 1. Which connections appear depends entirely
        // on the ids placed in that table.
        addFixedWhere("getNCParamsforAllPathList:InList", " where " + PATH_FILTER_WITH_NCIDS_FOR_PARAMS);

        // Same ascending connectionid order as the base form, so results from either form line up
        // the same way.
        addOrderBy("getNCParamsforAllPathList:InList", " order by  connectionid ");

    }

    /**
     * Every new instance runs initPath once, so all the query keys have been passed to the add
     * methods by the time construction returns.
     */
    public PathNamedQueries() {
        initPath();
    }
}
