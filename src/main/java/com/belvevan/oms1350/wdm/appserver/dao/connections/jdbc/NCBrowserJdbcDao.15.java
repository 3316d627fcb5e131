package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

    protected List<NetworkConnection> getNCsWithPagingInChunks(String ncFilter, String neFilter, int startNum, int chunkSize) {
        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(getClass());
        }
        lg.info("getNCsWithPagingInChunks {}, {}", startNum, chunkSize);
        lg.info(" with ncFilter: {}; neFilter:{}", ncFilter, neFilter);
        List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
        String query = "";
        String highLevelFilter = " so.entitytype != 3 ";
        if (neFilter != null && neFilter.length() > 0) {
            highLevelFilter = highLevelFilter + " and " + neFilter;
            String withNcFilter = "";
            if (ncFilter != null && ncFilter.length() > 0) {
                withNcFilter = " and " + ncFilter;
            }
            query =
                "select  count(1) over () cnt, nc.connectionid, nc.connectionname,nc.connectionrate, \n" +
                    "nc.connectiontype,nc.connectionshape,nc.connectioncategory,nc.connectiondirection, \n" +
                    "nc.connectionstate, \n" +
                    "nc.customername, \n" +
                    "nc.connectionalias, \n" +
                    "nc.associatedsfncid, \n" +
                    "nc.gridtype, \n" +
                    "nc.freqOffset, \n" +
                    "nc.lockstate, \n" +
                    "nc.invariantconnid, \n" +
                    "nc.modificationtime, \n" +
                    "ncc.nccomponentid nccid1,\n" +
                    "ncc.srcneid aneid, \n" +
                    "ncc.srctpid atpid, srctp.tpnativename atpname, srctp.tpdisplaylabel atpdisplaylabel, srctp.tpprimaryrate atprate, srctp.frequency atpfreq, srctp.ptpid aptpid, srctp.tptype atptype, \n" +
                    "ncc.sinkneid zneid, \n" +
                    "ncc.sinktpid ztpid, sinktp.tpnativename ztpname, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.tpprimaryrate ztprate, sinktp.frequency ztpfreq, sinktp.ptpid zptpid, sinktp.tptype ztptype, \n" +
                    "ncc2.nccomponentid nccid2,\n" +
                    "ncc2.srcneid a2neid, \n" +
                    "ncc2.srctpid a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.tpprimaryrate a2tprate, srctp2.frequency a2tpfreq, srctp2.ptpid a2ptpid, srctp2.tptype a2tptype,  \n" +
                    "ncc2.sinkneid z2neid, \n" +
                    "ncc2.sinktpid z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.tpprimaryrate z2tprate, sinktp2.frequency z2tpfreq, sinktp2.ptpid z2ptpid, sinktp2.tptype z2tptype,  \n" +
                    "nvl(to_number(tl.nprtlid),-1)nprtlid, \n" +
                    "nvl(to_number(nc.sdhconnectionid),-1)sdhconnectionid, \n" +
                    "nvl(to_number(nc.sdhclientid),-1)sdhclientid,nc.effectiverate,nc.servicestate, \n" + "nvl(to_number(nc.asapid),-1)asapid, \n" +
                    "nc.protectiontype, \n" +
                    "nc.displayprotectiontype, \n" +
                    "nc.protectionrole, \n" +
                    "nc.createdby, \n" +
                    "nc.tcmstatus, \n" +
                    "nc.omsptrailid, \n" +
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
                    " case when nc.serviceconnection = 1 then 'Service'\n" + " when nc.connectionrate=20 then 'PhysicalLink'\n" + " when nc.connectionrate=30 then 'PhysicalLink' \n" +
                    " when nc.connectiontype=1 then 'Indirect SNC'\n" + " when nc.connectiontype=3 then 'LOPC'\n" +
                    " when nc.connectiontype=4 then 'Virtual Server'\n" + " else 'Trail'\n end objecttype, \n" + " olc.olcstate\n" + " ";
            query +=
                " from  ( select * from networkconnection nc  where  ( nc.connectiontype != 4 ) " + withNcFilter + " ) nc  \n" + "left join nccomponent ncc on nc.connectionid=ncc.connectionid " +
                    "and ncc.nccomponenttype=1 \n" + "left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid " +
                    "and ncc.nccomponentid != ncc2.nccomponentid \n" + "  and ncc.connectionid=ncc2.connectionid " + "\nleft join tp srctp on ncc.srctpid=srctp.tpid " +
                    "\nleft join tp sinktp on ncc.sinktpid=sinktp.tpid " + "\nleft join tp srctp2 on ncc2.srctpid=srctp2.tpid " +
                    "\nleft join tp sinktp2 on ncc2.sinktpid=sinktp2.tpid " + "\nleft join ncgroup ncg on nc.ncgroupid=ncg.ncgroupid " +
                    "\nleft join serviceorder so on nc.connectionid=so.connectionid " + "\nleft join topologicallink tl on nc.connectionid=tl.ncid " +
                    "and tl.nprtlid > 0 " + "\nleft join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid " +
                    "\nleft join olcstate olc on \n" + " (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid)" + " \n or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n ";

            query += " where " + highLevelFilter + " order by  nc.connectionname ";
            ncList = getNcListWithPagingInChunks(query, startNum, chunkSize);
        } else if (ncFilter != null && ncFilter.length() > 0) {
            query =
                "select  count(1) over () cnt, nc.connectionid, nc.connectionname,nc.connectionrate, \n" +
                    "nc.connectiontype,nc.connectionshape,nc.connectioncategory,nc.connectiondirection, \n" +
                    "nc.connectionstate, \n" +
                    "nc.customername, \n" +
                    "nc.connectionalias, \n" +
                    "nc.associatedsfncid, \n" +
                    "nc.gridtype, \n" +
                    "nc.freqOffset, \n" +
                    "nc.lockstate, \n" +
                    "nc.invariantconnid, \n" +
                    "nc.modificationtime, \n" +
                    "ncc.nccomponentid nccid1,\n" +
                    "ncc.srcneid aneid, \n" +
                    "ncc.srctpid atpid, srctp.tpnativename atpname, srctp.tpdisplaylabel atpdisplaylabel, srctp.tpprimaryrate atprate, srctp.frequency atpfreq, srctp.ptpid aptpid, srctp.tptype atptype, \n" +
                    "ncc.sinkneid zneid, \n" +
                    "ncc.sinktpid ztpid, sinktp.tpnativename ztpname, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.tpprimaryrate ztprate, sinktp.frequency ztpfreq, sinktp.ptpid zptpid, sinktp.tptype ztptype, \n" +
                    "ncc2.nccomponentid nccid2,\n" +
                    "ncc2.srcneid a2neid, \n" +
                    "ncc2.srctpid a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.tpprimaryrate a2tprate, srctp2.frequency a2tpfreq, srctp2.ptpid a2ptpid, srctp2.tptype a2tptype,  \n" +
                    "ncc2.sinkneid z2neid, \n" +
                    "ncc2.sinktpid z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.tpprimaryrate z2tprate, sinktp2.frequency z2tpfreq, sinktp2.ptpid z2ptpid, sinktp2.tptype z2tptype,  \n" +
                    "nvl(to_number(tl.nprtlid),-1)nprtlid, \n" +
                    "nvl(to_number(nc.sdhconnectionid),-1)sdhconnectionid, \n" +
                    "nvl(to_number(nc.sdhclientid),-1)sdhclientid,nc.effectiverate,nc.servicestate, \n" + "nvl(to_number(nc.asapid),-1)asapid, \n" +
                    "nc.protectiontype, \n" +
                    "nc.displayprotectiontype, \n" +
                    "nc.protectionrole, \n" +
                    "nc.createdby, \n" +
                    "nc.tcmstatus, \n" +
                    "nc.omsptrailid, \n" +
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
                    " case when nc.serviceconnection = 1 then 'Service'\n" + " when nc.connectionrate=20 then 'PhysicalLink'\n" + " when nc.connectionrate=30 then 'PhysicalLink' \n" +
                    " when nc.connectiontype=1 then 'Indirect SNC'\n" + " when nc.connectiontype=3 then 'LOPC'\n" +
                    " when nc.connectiontype=4 then 'Virtual Server'\n" + " else 'Trail'\n end objecttype, \n" + " olc.olcstate\n" + " ";
            query +=
                " from ( select  connectionid, connectionname, connectionrate, \n" +
                    " connectiontype, connectionshape, connectioncategory, connectiondirection, invariantconnid, \n" +
                    " connectionstate, customername, connectionalias, sdhconnectionid, sdhclientid, \n" +
                    " effectiverate, servicestate, asapid, protectiontype, displayprotectiontype, \n" +
                    " protectionrole, createdby, tcmstatus, omsptrailid, ncgroupid, serviceconnection, containerType, band, reservedby, spectrumwidth, tscount \n" +
                    " from ( select  connectionid, connectionname, connectionrate, \n" +
                    " connectiontype, connectionshape, connectioncategory, connectiondirection, invariantconnid, \n" +
                    " connectionstate, customername, connectionalias, sdhconnectionid, sdhclientid, \n" +
                    " effectiverate, servicestate, asapid, protectiontype, displayprotectiontype, \n" +
                    " protectionrole, createdby, tcmstatus, omsptrailid, ncgroupid, serviceconnection, containerType, band, reservedby, spectrumwidth, tscount \n" +
                    " , rownum rn from networkconnection nc where nc.connectiontype != 4 and " + ncFilter + " order by  connectionname )  where rn between :startNum and :stopNum ) nc " + " \n" +
                    "left join nccomponent ncc on nc.connectionid=ncc.connectionid " + "and ncc.nccomponenttype=1 \n" + "left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid " +
                    "and ncc.nccomponentid != ncc2.nccomponentid \n" + "  and ncc.connectionid=ncc2.connectionid " + "\nleft join tp srctp on ncc.srctpid=srctp.tpid " +
                    "\nleft join tp sinktp on ncc.sinktpid=sinktp.tpid " + "\nleft join tp srctp2 on ncc2.srctpid=srctp2.tpid " +
                    "\nleft join tp sinktp2 on ncc2.sinktpid=sinktp2.tpid " + "\nleft join ncgroup ncg on nc.ncgroupid=ncg.ncgroupid " +
                    "\nleft join serviceorder so on nc.connectionid=so.connectionid " + "\nleft join topologicallink tl on nc.connectionid=tl.ncid " +
                    "and tl.nprtlid > 0 " + "\nleft join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid " +
                    "\nleft join olcstate olc on \n" + " (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid)" + " \n or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n ";
            query += " where " + highLevelFilter;
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("startNum", startNum);
            paramMap.put("stopNum", startNum + chunkSize - 1);
            ncList = getNamedJdbcTemplate().query(query, paramMap, getConnectionRowMapper());
        } else {
            query =
                "select  count(1) over () cnt, nc.connectionid, nc.connectionname,nc.connectionrate, \n" +
                    "nc.connectiontype,nc.connectionshape,nc.connectioncategory,nc.connectiondirection, \n" +
                    "nc.connectionstate, \n" +
                    "nc.customername, \n" +
                    "nc.connectionalias, \n" +
                    "nc.associatedsfncid, \n" +
                    "nc.gridtype, \n" +
                    "nc.freqOffset, \n" +
                    "nc.lockstate, \n" +
                    "nc.invariantconnid, \n" +
                    "nc.modificationtime, \n" +
                    "ncc.nccomponentid nccid1,\n" +
                    "ncc.srcneid aneid, \n" +
                    "ncc.srctpid atpid, srctp.tpnativename atpname, srctp.tpdisplaylabel atpdisplaylabel, srctp.tpprimaryrate atprate, srctp.frequency atpfreq, srctp.ptpid aptpid, srctp.tptype atptype, \n" +
                    "ncc.sinkneid zneid, \n" +
                    "ncc.sinktpid ztpid, sinktp.tpnativename ztpname, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.tpprimaryrate ztprate, sinktp.frequency ztpfreq, sinktp.ptpid zptpid, sinktp.tptype ztptype, \n" +
                    "ncc2.nccomponentid nccid2,\n" +
                    "ncc2.srcneid a2neid, \n" +
                    "ncc2.srctpid a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.tpprimaryrate a2tprate, srctp2.frequency a2tpfreq, srctp2.ptpid a2ptpid, srctp2.tptype a2tptype,  \n" +
                    "ncc2.sinkneid z2neid, \n" +
                    "ncc2.sinktpid z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.tpprimaryrate z2tprate, sinktp2.frequency z2tpfreq, sinktp2.ptpid z2ptpid, sinktp2.tptype z2tptype,  \n" +
                    "nvl(to_number(tl.nprtlid),-1)nprtlid, \n" +
                    "nvl(to_number(nc.sdhconnectionid),-1)sdhconnectionid, \n" +
                    "nvl(to_number(nc.sdhclientid),-1)sdhclientid,nc.effectiverate,nc.servicestate, \n" + "nvl(to_number(nc.asapid),-1)asapid, \n" +
                    "nc.protectiontype, \n" +
                    "nc.displayprotectiontype, \n" +
                    "nc.protectionrole, \n" +
                    "nc.createdby, \n" +
                    "nc.tcmstatus, \n" +
                    "nc.omsptrailid, \n" +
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
                    " case when nc.serviceconnection = 1 then 'Service'\n" + " when nc.connectionrate=20 then 'PhysicalLink'\n" + " when nc.connectionrate=30 then 'PhysicalLink' \n" +
                    " when nc.connectiontype=1 then 'Indirect SNC'\n" + " when nc.connectiontype=3 then 'LOPC'\n" +
                    " when nc.connectiontype=4 then 'Virtual Server'\n" + " else 'Trail'\n end objecttype, \n" + " olc.olcstate\n" + " ";
            query +=
                " from ( select  connectionid, connectionname, connectionrate, \n" +
                    " connectiontype, connectionshape, connectioncategory, connectiondirection, invariantconnid, \n" +
                    " connectionstate, customername, connectionalias, sdhconnectionid, sdhclientid, \n" +
                    " effectiverate, servicestate, asapid, protectiontype, displayprotectiontype, \n" +
                    " protectionrole, createdby, tcmstatus, omsptrailid, ncgroupid, serviceconnection, containerType, band, reservedby, spectrumwidth, tscount \n" +
                    " from ( select  connectionid, connectionname, connectionrate, \n" +
                    " connectiontype, connectionshape, connectioncategory, connectiondirection, invariantconnid, \n" +
                    " connectionstate, customername, connectionalias, sdhconnectionid, sdhclientid, \n" +
                    " effectiverate, servicestate, asapid, protectiontype, displayprotectiontype, \n" +
                    " protectionrole, createdby, tcmstatus, omsptrailid, ncgroupid, serviceconnection, containerType, band, reservedby, spectrumwidth, tscount \n" +
                    " , rownum rn from networkconnection nc where nc.connectiontype != 4  order by  connectionname )  where rn between :startNum and :stopNum ) nc " + " \n" +
                    "left join nccomponent ncc on nc.connectionid=ncc.connectionid " + "and ncc.nccomponenttype=1 \n" + "left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid " +
                    "and ncc.nccomponentid != ncc2.nccomponentid \n" + "  and ncc.connectionid=ncc2.connectionid " + "\nleft join tp srctp on ncc.srctpid=srctp.tpid " +
                    "\nleft join tp sinktp on ncc.sinktpid=sinktp.tpid " + "\nleft join tp srctp2 on ncc2.srctpid=srctp2.tpid " +
                    "\nleft join tp sinktp2 on ncc2.sinktpid=sinktp2.tpid " + "\nleft join ncgroup ncg on nc.ncgroupid=ncg.ncgroupid " +
                    "\nleft join serviceorder so on nc.connectionid=so.connectionid " + "\nleft join topologicallink tl on nc.connectionid=tl.ncid " +
                    "and tl.nprtlid > 0 " + "\nleft join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid " +
                    "\nleft join olcstate olc on \n" + " (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid)" + " \n or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n ";
            query += " where " + highLevelFilter;

            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("startNum", startNum);
            paramMap.put("stopNum", startNum + chunkSize - 1);
            ncList = getNamedJdbcTemplate().query(query, paramMap, getConnectionRowMapper());
        }

        return ncList;
    }

    public int getCountOfNCWithFilter(String ncFilter, String neFilter) {
        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(getClass());
        }
        lg.info("getCountOfTrailWithFilter() with ncFilter: {}; neFilter: {}", ncFilter, neFilter);
        String query = "";
        String highLevelFilter = " so.entitytype != 3 ";
        if (neFilter != null && neFilter.length() > 0) {
            highLevelFilter = (highLevelFilter + " and " + neFilter);
        }
        if (ncFilter != null && ncFilter.length() > 0) {
            highLevelFilter = (" and " + highLevelFilter);
        } else {
            ncFilter = "";
        }
        query =
            "select count(*) from  ( select * from networkconnection nc  " + "left join nccomponent ncc on nc.connectionid=ncc.connectionid " + "and ncc.nccomponenttype=1 " +
                "\nleft outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid " + "and ncc.nccomponentid != ncc2.nccomponentid \n" +
                "  and ncc.connectionid=ncc2.connectionid " + "\nleft join node srcne on ncc.srcneid=srcne.handle " + "\nleft join node sinkne on ncc.sinkneid=sinkne.handle " +
                "\nleft join tp srctp on ncc.srctpid=srctp.tpid " + "\nleft join tp sinktp on ncc.sinktpid=sinktp.tpid " + "\nleft join node srcne2 on ncc2.srcneid=srcne2.handle " +
                "\nleft join node sinkne2 on ncc2.sinkneid=sinkne2.handle " + "\nleft join tp srctp2 on ncc2.srctpid=srctp2.tpid " +
                "\nleft join tp sinktp2 on ncc2.sinktpid=sinktp2.tpid " + "\nleft join ncgroup ncg on nc.ncgroupid=ncg.ncgroupid " +
                "\nleft join serviceorder so on nc.connectionid=so.connectionid " + "\nleft join topologicallink tl on nc.connectionid=tl.ncid " +
                " and tl.nprtlid > 0 " + "\nleft join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid " +
                "\nleft outer join trail_lc_header tlh on nc.connectionid=tlh.trailid " +
                "\nleft join olcstate olc on \n" + " (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid)" + " \n or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) " +
                "\nleft join LINK_UTILIZATION lutil on (nc.connectionid = lutil.OBJECTID AND lutil.OBJECTTYPE=2) " +
                "\nleft join LINK_UTILIZATION_PROFILE lup on (lutil.UTILIZATIONPROFILEID = lup.PROFILEID) \n ";
        query += " where " + ncFilter + highLevelFilter + " ) ";

        List<Integer> result = getJdbcTemplate().queryForList(query, Integer.class);
        int count = result.stream().filter(Objects::nonNull).findFirst().orElse(0);

        return count;
    }

    public int getLcCountNcid(long ncid) {
        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(getClass());
        }
        lg.info("getLcCountNcid() ncid: {}", ncid);
        String query;
        query = "SELECT COUNT(*) AS LCCOUNT FROM LC WHERE NCID = ?";
        lg.info("Final query : {}", query);

        List<Integer> result;
        result = getJdbcTemplate().queryForList(query, new Object[] {ncid}, Integer.class);
        int lcCount = result.stream()
            // to filter out the null objects
            .filter(Objects::nonNull).findFirst().orElse(0);
        lg.info("lcCount  :: {}", lcCount);

        return lcCount;
    }

    public int getUsedLcCountByNcid(long ncid) {
        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(getClass());
        }
        lg.info("getUsedLcCountByNcid() ncid: {}", ncid);
        String query;
        query = "SELECT COUNT(*) FROM BASELCCOMPONENT INNER JOIN\n" + "LC ON BASELCCOMPONENT.LCID = LC.LCID AND BITAND(AVAILABILITY,18) = 18 AND LC.NCID = ?";
        lg.info("Final query : {}", query);

        List<Integer> result;
        result = getJdbcTemplate().queryForList(query, new Object[] {ncid}, Integer.class);
        int lcCount = result.stream()
            // to filter out the null objects
            .filter(Objects::nonNull).findFirst().orElse(0);
        lg.info("lcCount  :: {}", lcCount);

        return lcCount;
    }

    public int getUsedLcCountForLOPCByNcid(long ncid) {
        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(getClass());
        }
        lg.info("getUsedLcCountForLOPCByNcid() ncid: {}", ncid);
        String query;
        query = "SELECT COUNT(*) FROM BASELCCOMPONENT INNER JOIN\n" + "LC ON BASELCCOMPONENT.LCID = LC.LCID AND (BITAND(AVAILABILITY,18) = 18 OR BITAND(AVAILABILITY,2) = 2) AND LC.NCID = ?";
        lg.info("Final query : {}", query);

        List<Integer> result;
        result = getJdbcTemplate().queryForList(query, new Object[] {ncid}, Integer.class);
        int lcCount = result.stream()
            // to filter out the null objects
            .filter(Objects::nonNull).findFirst().orElse(0);
        lg.info("lcCount  :: {}", lcCount);

        return lcCount;
    }

}
