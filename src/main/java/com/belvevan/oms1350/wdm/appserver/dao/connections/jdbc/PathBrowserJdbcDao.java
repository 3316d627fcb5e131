/*
 * Reads path records, meaning network connections with serviceconnection = 1 and a connectiontype
 * other than 4, together with their alarm state, parameters and network-element data, using
 * Oracle-dialect SQL. It extends BasicConnectionBrowserJdbcDao, whose inherited helpers do the
 * work: getNamed, the JDBC templates, the row mappers, the paging helpers and the in-list helpers.
 * Each query is either fetched by key from the named-query store or built inline by concatenating
 * caller-supplied SQL filter fragments. Listing methods come in three forms: unpaged, passed to
 * the inherited chunk helper, or paged inside the SQL with :startNum and :stopNum binds. Lookups
 * restricted to ids either bind an id string as :cidlist, or stage a Set<Long> with
 * insertInListData, run a stored InList query and then call cleanUpInListData, in that order on
 * one JdbcTemplate.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCPmStatus;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Holds no fields of its own, so each call is independent apart from the data staged by
 * insertInListData in the Set-based lookups. Queries run through the inherited
 * getNamedJdbcTemplate() or getJdbcTemplate(), and rows are mapped by the inherited basicNEMapper,
 * ncAlmStateMapper, ncParamMapper or getConnectionRowMapper().
 */
public class PathBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {


    /**
     * Returns the paths produced by the stored query getAllPathsToBeRemoved with no filter,
     * executed by the inherited getNetworkConnectionsWithPaging. getAllPaths(String) delegates
     * here when its filter is null.
     */
    protected List<NetworkConnection> getAllPaths() {

        // LogHolder.getDbLogger() may return null, so the class logger is the fallback. In every
        // method that uses this fallback, the later lg != null checks always hold.
        Logger lg = LogHolder.getDbLogger();
        if ( lg == null ) {
            lg = LoggerFactory.getLogger(getClass() );
        }   

        lg.info( "getAllPaths() with null fiter" );

        // Passes null where getAllPaths(String) passes its filter, so both overloads share the
        // same stored query key.
        String query = getNamed().getNamedQuery( "getAllPathsToBeRemoved", null );
        List<NetworkConnection> ncList = new ArrayList<>();

        // The inherited helper receives only the resolved SQL text, with no start row or chunk
        // size.
        ncList = getNetworkConnectionsWithPaging( query );

        return ncList;
    }

    /**
     * A non-null filter, including an empty string, is passed to the stored query
     * getAllPathsToBeRemoved. Only null falls back to getAllPaths(). The chunked variants below
     * treat an empty string as no filter as well.
     */
    protected List<NetworkConnection> getAllPaths( final String filter ) {

        Logger lg = LogHolder.getDbLogger();
        if ( lg == null ) {
            lg = LoggerFactory.getLogger(getClass() );
        }   
        lg.info( "getAllPaths() with filter: {}",  filter );

        List<NetworkConnection> ncList = new ArrayList<>();

        if ( filter != null ) {

            String query = getNamed().getNamedQuery( "getAllPathsToBeRemoved", filter );
            ncList = getNetworkConnectionsWithPaging( query ); 
        
        } else {
            ncList = getAllPaths();
        }
        
        return ncList;
    }

    /**
     * Chunked listing with no filter. It fetches the stored query getAllPaths and lets the
     * inherited getNcListWithPagingInChunks apply startNum and chunkSize to it. The resolved SQL
     * is logged before it runs.
     */
    protected List<NetworkConnection> getAllPathsWithPagingInChunks( final int startNum, final int chunkSize ) {

        Logger lg = LogHolder.getDbLogger();
        if ( lg == null ) {
            lg = LoggerFactory.getLogger(getClass() );
        }   
        lg.info( "getAllPathsWithPagingInChunks({}, {}) with null filter",  startNum, chunkSize );

        String query = getNamed().getNamedQuery( "getAllPaths", null );
        lg.info("getAllPathsWithPagingInChunks(), query= {}", query );

        List<NetworkConnection> ncList = new ArrayList<>();
        ncList = getNcListWithPagingInChunks( query, startNum, chunkSize ); 
            
        return ncList;
    }

    /**
     * Chunked listing with a raw SQL filter. A non-empty filter is ANDed into the inner where
     * clause, which selects from networkconnection alone under alias nc, so the filter can refer
     * only to that table's columns. A null or empty filter uses the stored query getAllPaths. In
     * both cases paging is left to getNcListWithPagingInChunks.
     */
    protected List<NetworkConnection> getAllPathsWithPagingInChunks( final String filter, final int startNum, final int chunkSize ) {

        Logger lg = LogHolder.getDbLogger();
        if ( lg == null ) {
            lg = LoggerFactory.getLogger(getClass() );
        }   
        lg.info( "getAllPathsWithPagingInChunks({}, {}) with filter",  startNum, chunkSize );

        String query = "";
        
        List<NetworkConnection> ncList = new ArrayList<>();

        // Empty is treated like null here, so the inline text never ends its inner where clause
        // with a bare "and".
        if ( ( filter != null ) && ( filter.length() > 0 ) ) {
            // The service-path subquery carries the caller's filter. Each row is then joined to
            // its type-1 component ncc, any other component ncc2 of the same connection, the nodes
            // and termination points at both ends, the group, service order, topological link,
            // alarm info, trail header, OLC state and link utilisation. A connection with two
            // extra components therefore yields two rows. objecttype tests serviceconnection = 1
            // first, and the subquery keeps only such rows, so it always reads 'Service' here.
            // almState and operState use the same mappings as getAllPathsAlarmState(String).
            query = "select  count(1) over () cnt, nc.connectionid, "
                    + "nc.connectionname,"
                    + "nc.connectionrate, \nnc.connectiontype,"
                    + "nc.connectionshape,"
                    + "nc.connectioncategory,"
                    + "nc.connectiondirection, \nnc.connectionstate, \nnc.customername, "
                    + "\nnc.connectionalias, \nnc.associatedsfncid, \nnc.gridtype, "
                    + "\nnc.discrepancy, "
                    + "\nnc.freqOffset, "
                    + "\nnc.lockstate, "
                    + "\nnc.invariantconnid, "
                    + "\nnc.modificationtime, "
                    + "\nncc.nccomponentid nccid1,"
                    + "\nncc.srcneid aneid, srcne.name anename, "
                    + "srcne.nprneid anodeid, srcne.nodename anodename, "
                    + "\nncc.srctpid atpid, srctp.tpnativename atpname, srctp.tpuserlabel atpuserlabel, srctp.tpdisplaylabel atpdisplaylabel, srctp.interfacename atpinterfacename, srctp.tpprimaryrate atprate, srctp.frequency atpfreq, srctp.NETWORKINTERFACETYPE atpnwInterfaceType, srctp.ptpid aptpid, srctp.tptype atptype, "
                    + "\nsrctp.tpcardname atpCardName, srcne.model aneModel, srcne.softwareversion aneSoftwareVersion, "
                    + "\nncc.sinkneid zneid, sinkne.name znename, sinkne.nprneid znodeid, sinkne.nodename znodename, "
                    + "\nncc.sinktpid ztpid, sinktp.tpnativename ztpname, sinktp.tpuserlabel ztpuserlabel, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.interfacename ztpinterfacename, sinktp.tpprimaryrate ztprate, sinktp.frequency ztpfreq, sinktp.NETWORKINTERFACETYPE ztpnwInterfaceType, sinktp.ptpid zptpid, sinktp.tptype ztptype, "
                    + "\nsinktp.tpcardname ztpCardName, sinkne.model zneModel, sinkne.softwareversion zneSoftwareVersion, "
                    + "\nncc2.nccomponentid nccid2,"
                    + "\nncc2.srcneid a2neid, srcne2.name a2nename, srcne2.nprneid a2nodeid, srcne2.nodename a2nodename, "
                    + "\nncc2.srctpid a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.interfacename a2tpinterfacename, srctp2.tpprimaryrate a2tprate, srctp2.frequency a2tpfreq, srctp2.NETWORKINTERFACETYPE a2tpnwInterfaceType, srctp2.ptpid a2ptpid, srctp2.tptype a2tptype, "
                    + "\nncc2.sinkneid z2neid, sinkne2.name z2nename, sinkne2.nprneid z2nodeid, sinkne2.nodename z2nodename, "
                    + "\nncc2.sinktpid z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.interfacename z2tpinterfacename, sinktp2.tpprimaryrate z2tprate, sinktp2.frequency z2tpfreq, sinktp2.NETWORKINTERFACETYPE z2tpnwInterfaceType, sinktp2.ptpid z2ptpid, sinktp2.tptype z2tptype, "
                    + "\nnvl(to_number(tl.nprtlid),-1)nprtlid, "
                    + "\nnvl(to_number(nc.sdhconnectionid),-1)sdhconnectionid, "
                    + "\nnvl(to_number(nc.sdhclientid),-1)sdhclientid,nc.effectiverate,nc.servicestate, "
                    + "\nnvl(to_number(nc.asapid),-1)asapid, "
                    + "\nnc.protectiontype, "
                    + "\nnc.displayprotectiontype, "
                    + "\nnc.protectionrole, "
                    + "\nnc.createdby, "
                    + "\nnc.tcmstatus, "
                    + "\nnc.omsptrailid, "
                    + "\nnc.connectionlevel, "
                    + "\nnc.containerType, "
                    + "\nnc.band, "
                    + "\nnc.reservedby, "
                    + "\nnc.spectrumwidth, "
                    + "\nnc.tscount, "
                    + "\nnc.associatednprtlid,"
                    + "\nso.orderid, "
                    + "\nso.ordertype, "
                    + "\nso.orderstate, "
                    + "\nso.ordernumber, "
                    + "\nso.orderstackid, "
                    + "\nso.receiveddate, "
                    + "\nncg.ncgroupid, "
                    + "\nncg.ncgrouptype, "
                    + "\nncg.groupentitytype, "
                    + "\nncg.groupclass, "
                    + "\nncg.ncgroupname, "
                    + "\nncg.groupstate, "
                    + "\nnc.fromospfareaid, "
                    + "\nnc.toospfareaid, "
                    + "\nnc.fromospfareaindex, "
                    + "\nnc.toospfareaindex, \n"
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
                    + " end almState, case\n"
                    + " when alarminfo.operationalstate = 1 then 'Down'\n"
                    + " when alarminfo.operationalstate = 2 then 'Degraded'\n"
                    + " when alarminfo.operationalstate = 3 then 'PartiallyDegraded'\n"
                    + " else 'Up'\n"
                    + " end operState \n "
                    + " from "
                    + " ( select * from networkconnection nc "
                    + " where "
                    + " ( nc.serviceconnection = 1 and nc.connectiontype != 4 ) "
                    + " and " + filter
                    + " ) nc "
                    + " left join nccomponent ncc on nc.connectionid=ncc.connectionid and ncc.nccomponenttype=1 \n"
                    + "left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid and ncc.nccomponentid != ncc2.nccomponentid \n "
                    + " and ncc.connectionid=ncc2.connectionid \n"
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
                    + "left join topologicallink tl on nc.connectionid=tl.ncid  "
                    + "and tl.nprtlid > 0 \n"
                    + "left join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid \n"
                    + "left outer join trail_lc_header tlh on nc.connectionid=tlh.trailid \n"
                    + "left join olcstate olc on \n"
                    + " (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid) \n"
                    + " or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n"
                    + "left join LINK_UTILIZATION lutil on (nc.connectionid = lutil.OBJECTID AND lutil.OBJECTTYPE=2) \n"
                    + "left join LINK_UTILIZATION_PROFILE lup on (lutil.UTILIZATIONPROFILEID = lup.PROFILEID) \n"
                    + "  where "
                    + " so.entitytype != 3 "
                    + " order by  nc.connectionname ";
                
        } else {
        	// A null or empty filter reuses the stored getAllPaths query, the same one the
        	// two-argument overload runs.
        	query = getNamed().getNamedQuery( "getAllPaths", null );
        }
        lg.info("getAllPathsWithPagingInChunks(), query= {}", query );
        
        // The inherited helper receives the complete statement without paging placeholders, plus
        // startNum and chunkSize. Here the SQL does no paging of its own, unlike the ncFilter and
        // no-filter branches of the five-argument overload.
        ncList = getNcListWithPagingInChunks( query, startNum, chunkSize ); 
            
        return ncList;
    }
    /**
     * Same as the five-argument form with no otherFilter.
     */
    protected List<NetworkConnection> getAllPathsWithPagingInChunks( final String ncFilter, final String neFilter, final int startNum, final int chunkSize ) {
    	return getAllPathsWithPagingInChunks(ncFilter, neFilter, startNum, chunkSize, null);
    }
    	
    /**
     * ncFilter restricts networkconnection rows. neFilter and otherFilter join so.entitytype != 3
     * in the outer where clause. A non-empty neFilter sends an unpaged query to
     * getNcListWithPagingInChunks. Otherwise rownum paging is built into the SQL, and the
     * statement runs directly with startNum and stopNum binds.
     */
    protected List<NetworkConnection> getAllPathsWithPagingInChunks( final String ncFilter, final String neFilter, final int startNum, final int chunkSize, final String otherFilter) {

        Logger lg = LogHolder.getDbLogger();
        if ( lg == null ) {
            lg = LoggerFactory.getLogger(getClass() );
        }   
        lg.info( "getAllPathsWithPagingInChunks({}, {})",  startNum, chunkSize );
        
        lg.info( " with ncFilter: {},  neFilter: {}",
                ncFilter, neFilter );

        List<NetworkConnection> ncList = new ArrayList<>();
        String query = "";
        // This base outer condition applies in every branch. so comes from a left join, so a
        // connection with no service order row has a null entitytype. The comparison is then not
        // true, and that row is dropped.
        String highLevelFilter = " so.entitytype != 3 ";

        // neFilter and otherFilter are tested after all joins, so they can use joined aliases such
        // as so, ncg, srctp or olc. For that reason this branch does no rownum paging in SQL and
        // hands chunking to the inherited helper.
        if ( ( neFilter != null ) && ( neFilter.length() > 0 ) ) 
        {
			highLevelFilter += " and " + neFilter;
			// otherFilter is also appended near the end of the method, but only one of the two
			// appends runs because this branch returns early.
			if (otherFilter != null && otherFilter.length() > 0) {
				highLevelFilter += " and " + otherFilter;
			}
			String withNcFilter = "";
			// ncFilter is optional in this branch. When it is empty, withNcFilter stays empty and
			// the inner select keeps every service path.
			if ((ncFilter != null) && (ncFilter.length() > 0)) {
				withNcFilter = " and " + ncFilter;
			}
			// Selects a narrower column set than the single-filter query. It has no node joins or
			// node names, no trail header, link utilisation, alarm-state or operational-state
			// columns, and no discrepancy, connectionlevel or OSPF area columns.
			query = "select  count(1) over () cnt, nc.connectionid,"
					+ " nc.connectionname,"
					+ "nc.connectionrate, \nnc.connectiontype,"
					+ "nc.connectionshape,"
					+ "nc.connectioncategory,"
					+ "nc.connectiondirection, \nnc.connectionstate, \nnc.customername, "
					+ "\nnc.connectionalias, \nnc.associatedsfncid, \nnc.gridtype, "
					+ "\nnc.freqOffset, "
					+ "\nnc.lockstate, "
					+ "\nnc.invariantconnid, "
					+ "\nnc.modificationtime, "
					+ "\nncc.nccomponentid nccid1,"
					+ "\nncc.srcneid aneid, "
					+ "\nncc.srctpid atpid, srctp.tpnativename atpname, srctp.tpdisplaylabel atpdisplaylabel, srctp.tpprimaryrate atprate, srctp.frequency atpfreq, srctp.ptpid aptpid, srctp.tptype atptype, "
					+ "\nncc.sinkneid zneid, "
					+ "\nncc.sinktpid ztpid, sinktp.tpnativename ztpname, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.tpprimaryrate ztprate, sinktp.frequency ztpfreq, sinktp.ptpid zptpid, sinktp.tptype ztptype, "
					+ "\nncc2.nccomponentid nccid2,"
					+ "\nncc2.srcneid a2neid, "
					+ "\nncc2.srctpid a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.tpprimaryrate a2tprate, srctp2.frequency a2tpfreq, srctp2.ptpid a2ptpid, srctp2.tptype a2tptype,  "
					+ "\nncc2.sinkneid z2neid, "
					+ "\nncc2.sinktpid z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.tpprimaryrate z2tprate, sinktp2.frequency z2tpfreq, sinktp2.ptpid z2ptpid, sinktp2.tptype z2tptype,  "
					+ "\nnvl(to_number(tl.nprtlid),-1)nprtlid, "
					+ "\nnvl(to_number(nc.sdhconnectionid),-1)sdhconnectionid, "
					+ "\nnvl(to_number(nc.sdhclientid),-1)sdhclientid,nc.effectiverate,"
					+ "nc.servicestate, "
					+ "\nnvl(to_number(nc.asapid),-1)asapid, "
					+ "\nnc.protectiontype, "
					+ "\nnc.displayprotectiontype, "
					+ "\nnc.protectionrole, "
					+ "\nnc.createdby, "
					+ "\nnc.tcmstatus, "
					+ "\nnc.omsptrailid, "
					+ "\nnc.containerType, "
					+ "\nnc.band, "
					+ "\nnc.reservedby, "
					+ "\nnc.spectrumwidth, "
					+ "\nnc.tscount, "
					+ "\nnc.associatednprtlid,"
					+ "\nso.orderid, "
					+ "\nso.ordertype, "
					+ "\nso.orderstate, "
					+ "\nso.ordernumber, "
					+ "\nso.orderstackid, "
					+ "\nso.receiveddate, "
					+ "\nncg.ncgroupid, "
					+ "\nncg.ncgrouptype, "
					+ "\nncg.groupentitytype, "
					+ "\nncg.groupclass, "
					+ "\nncg.ncgroupname, "
					+ "\nncg.groupstate, "
					+ "\n case when nc.serviceconnection = 1 then 'Service'\n"
					+ " when nc.connectionrate=20 then 'PhysicalLink'\n"
					+ " when nc.connectionrate=30 then 'PhysicalLink' \n"
					+ " when nc.connectiontype=1 then 'Indirect SNC'\n"
					+ " when nc.connectiontype=3 then 'LOPC'\n"
					+ " when nc.connectiontype=4 then 'Virtual Server'\n"
					+ " else 'Trail'\n"
					+ " end objecttype, \n"
					+ " olc.olcstate\n "
					+ " from "
					+ " ( select * from networkconnection nc "
					+ " where "
					+ " ( nc.serviceconnection = 1 and nc.connectiontype != 4 ) "
					+ withNcFilter
					+ " ) nc  "+ "\n"
					+ "left join nccomponent ncc on nc.connectionid=ncc.connectionid and ncc.nccomponenttype=1 \n"						
					+ "left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid and ncc.nccomponentid != ncc2.nccomponentid \n"
					+ "  and ncc.connectionid=ncc2.connectionid \n"
					+ "left join tp srctp on ncc.srctpid=srctp.tpid \n"
					+ "left join tp sinktp on ncc.sinktpid=sinktp.tpid \n"
					+ "left join tp srctp2 on ncc2.srctpid=srctp2.tpid \n"
					+ "left join tp sinktp2 on ncc2.sinktpid=sinktp2.tpid \n"
					+ "left join ncgroup ncg on nc.ncgroupid=ncg.ncgroupid \n"
					+ "left join serviceorder so on nc.connectionid=so.connectionid \n"
					+ "left join topologicallink tl on nc.connectionid=tl.ncid "
					+ "and tl.nprtlid > 0 \n"
					+ "left join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid \n"
					+ "left join olcstate olc on \n"
					+ " (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid) \n"
					+ " or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n"
					+ "  where "
					+ highLevelFilter
					+ " order by  nc.connectionname ";
			lg.info("getAllPathsWithPagingInChunks(), query= {}", query);

			// The helper applies startNum and chunkSize. Returning here skips the outer-where
			// append and the direct execution further down.
			ncList = getNcListWithPagingInChunks(query, startNum, chunkSize);
			return ncList;
        }

        // With no neFilter, paging is built into the SQL. The innermost select filters
        // networkconnection and orders it by connectionname. The middle select numbers those
        // ordered rows with rownum as rn, and the outer select keeps rn between :startNum and
        // :stopNum. The nesting is needed because Oracle assigns rownum before an ORDER BY at the
        // same level, and a rownum > 1 test at the level that assigns it never matches.
        if ( ( ncFilter != null ) && ( ncFilter.length() > 0 ) ) {
			// Paging picks connections before the joins. A window of N connections can therefore
			// produce more than N rows when ncc2 or serviceorder match several rows, and fewer
			// rows when the outer where drops some. count(1) over () is evaluated on the final
			// rows, so cnt counts only this window's rows.
			query = "select  count(1) over () cnt, nc.connectionid,"
					+ " nc.connectionname,"
					+ "nc.connectionrate, \nnc.connectiontype,"
					+ "nc.connectionshape,"
					+ "nc.connectioncategory,"
					+ "nc.connectiondirection, \nnc.connectionstate, \nnc.customername, "
					+ "\nnc.connectionalias, \nnc.associatedsfncid, \nnc.gridtype, "
					+ "\nnc.freqOffset, "
					+ "\nnc.lockstate, "
					+ "\nnc.invariantconnid, "
					+ "\nnc.modificationtime, "
					+ "\nncc.nccomponentid nccid1,"
					+ "\nncc.srcneid aneid, "
					+ "\nncc.srctpid atpid, srctp.tpnativename atpname, srctp.tpdisplaylabel atpdisplaylabel, srctp.tpprimaryrate atprate, srctp.frequency atpfreq, srctp.ptpid aptpid, srctp.tptype atptype, "
					+ "\nncc.sinkneid zneid, "
					+ "\nncc.sinktpid ztpid, sinktp.tpnativename ztpname, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.tpprimaryrate ztprate, sinktp.frequency ztpfreq, sinktp.ptpid zptpid, sinktp.tptype ztptype, "
					+ "\nncc2.nccomponentid nccid2,"
					+ "\nncc2.srcneid a2neid, "
					+ "\nncc2.srctpid a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.tpprimaryrate a2tprate, srctp2.frequency a2tpfreq, srctp2.ptpid a2ptpid, srctp2.tptype a2tptype,  "
					+ "\nncc2.sinkneid z2neid, "
					+ "\nncc2.sinktpid z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.tpprimaryrate z2tprate, sinktp2.frequency z2tpfreq, sinktp2.ptpid z2ptpid, sinktp2.tptype z2tptype,  "
					+ "\nnvl(to_number(tl.nprtlid),-1)nprtlid, "
					+ "\nnvl(to_number(nc.sdhconnectionid),-1)sdhconnectionid, "
					+ "\nnvl(to_number(nc.sdhclientid),-1)sdhclientid,nc.effectiverate,"
					+ "nc.servicestate, "
					+ "\nnvl(to_number(nc.asapid),-1)asapid, "
					+ "\nnc.protectiontype, "
					+ "\nnc.displayprotectiontype, "
					+ "\nnc.protectionrole, "
					+ "\nnc.createdby, "
					+ "\nnc.tcmstatus, "
					+ "\nnc.omsptrailid, "
					+ "\nnc.containerType, "
					+ "\nnc.band, "
					+ "\nnc.reservedby, "
					+ "\nnc.spectrumwidth, "
					+ "\nnc.tscount, "
					+ "\nnc.associatednprtlid,"
					+ "\nso.orderid, "
					+ "\nso.ordertype, "
					+ "\nso.orderstate, "
					+ "\nso.ordernumber, "
					+ "\nso.orderstackid, "
					+ "\nso.receiveddate, "
					+ "\nncg.ncgroupid, "
					+ "\nncg.ncgrouptype, "
					+ "\nncg.groupentitytype, "
					+ "\nncg.groupclass, "
					+ "\nncg.ncgroupname, "
					+ "\nncg.groupstate, "
					+ "\n case when nc.serviceconnection = 1 then 'Service'\n"
					+ " when nc.connectionrate=20 then 'PhysicalLink'\n"
					+ " when nc.connectionrate=30 then 'PhysicalLink' \n"
					+ " when nc.connectiontype=1 then 'Indirect SNC'\n"
					+ " when nc.connectiontype=3 then 'LOPC'\n"
					+ " when nc.connectiontype=4 then 'Virtual Server'\n"
					+ " else 'Trail'\n"
					+ " end objecttype, \n"
					+ " olc.olcstate\n "
					+ " from "
					// paging is applied on the inner connection list via rownum
					+ "( select " + " connectionid, connectionname, connectionrate, \n"
					+ " connectiontype, connectionshape, connectioncategory, connectiondirection, invariantconnid, \n"
					+ " connectionstate, customername, connectionalias, sdhconnectionid, sdhclientid, \n"
					+ " effectiverate, servicestate, asapid, protectiontype, displayprotectiontype, \n"
					+ " protectionrole, createdby, tcmstatus, omsptrailid, ncgroupid, serviceconnection, containerType, band, reservedby, spectrumwidth, tscount, associatednprtlid, associatedsfncid, gridtype, freqOffset, lockstate, modificationtime \n"
					+ " from ( select " + " connectionid, connectionname, connectionrate, \n"
					+ " connectiontype, connectionshape, connectioncategory, connectiondirection, invariantconnid, \n"
					+ " connectionstate, customername, connectionalias, sdhconnectionid, sdhclientid, \n"
					+ " effectiverate, servicestate, asapid, protectiontype, displayprotectiontype, \n"
					+ " protectionrole, createdby, tcmstatus, omsptrailid, ncgroupid, serviceconnection, containerType, band, reservedby, spectrumwidth, tscount, associatednprtlid, associatedsfncid, gridtype, freqOffset, lockstate, modificationtime \n"
					+ " , rownum rn from ( select * from networkconnection nc "
					+ "where "
					+ " ( nc.serviceconnection = 1 and nc.connectiontype != 4 ) "
					+ " and "
					+ ncFilter
					+ " order by  connectionname ) nc"
					+ " ) "
					+ " where rn between :startNum and :stopNum ) nc  "
					+ "\n"
					+ "left join nccomponent ncc on nc.connectionid=ncc.connectionid and ncc.nccomponenttype=1 \n"
					+ "left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid and ncc.nccomponentid != ncc2.nccomponentid \n"
					+ "  and ncc.connectionid=ncc2.connectionid \n"
					+ "left join tp srctp on ncc.srctpid=srctp.tpid \n"
					+ "left join tp sinktp on ncc.sinktpid=sinktp.tpid \n"
					+ "left join tp srctp2 on ncc2.srctpid=srctp2.tpid \n"
					+ "left join tp sinktp2 on ncc2.sinktpid=sinktp2.tpid \n"
					+ "left join ncgroup ncg on nc.ncgroupid=ncg.ncgroupid \n"
					+ "left join serviceorder so on nc.connectionid=so.connectionid \n"
					+ "left join topologicallink tl on nc.connectionid=tl.ncid "
					+ "and tl.nprtlid > 0 \n"
					+ "left join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid \n"
					+ "left join olcstate olc on \n"
					+ " (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid) \n"
					+ " or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n"
					+ " ";
		} else {
			// Neither filter is given, so this is the same paged statement with only the
			// service-path condition in the innermost select.
			query = "select  count(1) over () cnt, nc.connectionid,"
					+ " nc.connectionname,"
					+ "nc.connectionrate, \nnc.connectiontype,"
					+ "nc.connectionshape,"
					+ "nc.connectioncategory,"
					+ "nc.connectiondirection, \nnc.connectionstate, \nnc.customername, "
					+ "\nnc.connectionalias, \nnc.associatedsfncid, \nnc.gridtype, "
					+ "\nnc.freqOffset, "
					+ "\nnc.lockstate, "
					+ "\nnc.invariantconnid, "
					+ "\nnc.modificationtime, "
					+ "\nncc.nccomponentid nccid1,"
					+ "\nncc.srcneid aneid, "
					+ "\nncc.srctpid atpid, srctp.tpnativename atpname, srctp.tpdisplaylabel atpdisplaylabel, srctp.tpprimaryrate atprate, srctp.frequency atpfreq, srctp.ptpid aptpid, srctp.tptype atptype, "
					+ "\nncc.sinkneid zneid, "
					+ "\nncc.sinktpid ztpid, sinktp.tpnativename ztpname, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.tpprimaryrate ztprate, sinktp.frequency ztpfreq, sinktp.ptpid zptpid, sinktp.tptype ztptype, "
					+ "\nncc2.nccomponentid nccid2,"
					+ "\nncc2.srcneid a2neid, "
					+ "\nncc2.srctpid a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.tpprimaryrate a2tprate, srctp2.frequency a2tpfreq, srctp2.ptpid a2ptpid, srctp2.tptype a2tptype,  "
					+ "\nncc2.sinkneid z2neid, "
					+ "\nncc2.sinktpid z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.tpprimaryrate z2tprate, sinktp2.frequency z2tpfreq, sinktp2.ptpid z2ptpid, sinktp2.tptype z2tptype,  "
					+ "\nnvl(to_number(tl.nprtlid),-1)nprtlid, "
					+ "\nnvl(to_number(nc.sdhconnectionid),-1)sdhconnectionid, "
					+ "\nnvl(to_number(nc.sdhclientid),-1)sdhclientid,nc.effectiverate,"
					+ "nc.servicestate, "
					+ "\nnvl(to_number(nc.asapid),-1)asapid, "
					+ "\nnc.protectiontype, "
					+ "\nnc.displayprotectiontype, "
					+ "\nnc.protectionrole, "
					+ "\nnc.createdby, "
					+ "\nnc.tcmstatus, "
					+ "\nnc.omsptrailid, "
					+ "\nnc.containerType, "
					+ "\nnc.band, "
					+ "\nnc.reservedby, "
					+ "\nnc.spectrumwidth, "
					+ "\nnc.tscount, "
					+ "\nnc.associatednprtlid,"
					+ "\nso.orderid, "
					+ "\nso.ordertype, "
					+ "\nso.orderstate, "
					+ "\nso.ordernumber, "
					+ "\nso.orderstackid, "
					+ "\nso.receiveddate, "
					+ "\nncg.ncgroupid, "
					+ "\nncg.ncgrouptype, "
					+ "\nncg.groupentitytype, "
					+ "\nncg.groupclass, "
					+ "\nncg.ncgroupname, "
					+ "\nncg.groupstate, "
					+ "\n case when nc.serviceconnection = 1 then 'Service'\n"
					+ " when nc.connectionrate=20 then 'PhysicalLink'\n"
					+ " when nc.connectionrate=30 then 'PhysicalLink' \n"
					+ " when nc.connectiontype=1 then 'Indirect SNC'\n"
					+ " when nc.connectiontype=3 then 'LOPC'\n"
					+ " when nc.connectiontype=4 then 'Virtual Server'\n"
					+ " else 'Trail'\n"
					+ " end objecttype, \n"
					+ " olc.olcstate\n "
					+ " from "
					+ "( select " + " connectionid, connectionname, connectionrate, \n"
					+ " connectiontype, connectionshape, connectioncategory, connectiondirection, invariantconnid, \n"
					+ " connectionstate, customername, connectionalias, sdhconnectionid, sdhclientid, \n"
					+ " effectiverate, servicestate, asapid, protectiontype, displayprotectiontype, \n"
					+ " protectionrole, createdby, tcmstatus, omsptrailid, ncgroupid, serviceconnection, containerType, band, reservedby, spectrumwidth, tscount, associatednprtlid, associatedsfncid, gridtype, freqOffset, lockstate, modificationtime \n"
					+ " from ( select " + " connectionid, connectionname, connectionrate, \n"
					+ " connectiontype, connectionshape, connectioncategory, connectiondirection, invariantconnid, \n"
					+ " connectionstate, customername, connectionalias, sdhconnectionid, sdhclientid, \n"
					+ " effectiverate, servicestate, asapid, protectiontype, displayprotectiontype, \n"
					+ " protectionrole, createdby, tcmstatus, omsptrailid, ncgroupid, serviceconnection, containerType, band, reservedby, spectrumwidth, tscount, associatednprtlid, associatedsfncid, gridtype, freqOffset, lockstate, modificationtime \n"
					+ " , rownum rn from ( select * from networkconnection nc "
					+ "where "
					+ " ( nc.serviceconnection = 1 and nc.connectiontype != 4 ) "
					+ " order by  connectionname ) nc ) " + " where rn between :startNum and :stopNum ) nc  "
					+ "\n"
					+ "left join nccomponent ncc on nc.connectionid=ncc.connectionid and ncc.nccomponenttype=1 \n"
					+ "left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid and ncc.nccomponentid != ncc2.nccomponentid \n"
					+ "  and ncc.connectionid=ncc2.connectionid \n"
					+ "left join tp srctp on ncc.srctpid=srctp.tpid \n"
					+ "left join tp sinktp on ncc.sinktpid=sinktp.tpid \n"
					+ "left join tp srctp2 on ncc2.srctpid=srctp2.tpid \n"
					+ "left join tp sinktp2 on ncc2.sinktpid=sinktp2.tpid \n"
					+ "left join ncgroup ncg on nc.ncgroupid=ncg.ncgroupid \n"
					+ "left join serviceorder so on nc.connectionid=so.connectionid \n"
					+ "left join topologicallink tl on nc.connectionid=tl.ncid "
					+ "and tl.nprtlid > 0 \n"
					+ "left join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid \n"
					+ "left join olcstate olc on \n"
					+ " (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid) \n"
					+ " or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n"
					+ " ";
		}
            
        // Reached only when neFilter is empty. otherFilter joins the outer where after rownum
        // numbering, so it removes rows from the chosen window rather than from the list before it
        // is numbered.
        if (otherFilter != null && otherFilter.length() > 0) {
			highLevelFilter += " and " + otherFilter;
		}
        // Both paged strings end right after the olcstate join condition, so this where clause
        // applies to the outer select.
        query += " where "+ highLevelFilter;
        
        
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put ( "startNum", startNum );
        // The between test is inclusive, so stopNum is startNum + chunkSize - 1. For example,
        // startNum 1 with chunkSize 500 gives rows 1..500, and a following call with startNum 501
        // gives 501..1000. A chunkSize of 0 makes stopNum smaller than startNum and returns no
        // rows. A sum past Integer.MAX_VALUE wraps stopNum negative, with the same empty result.
        paramMap.put ( "stopNum", startNum + chunkSize - 1 ); 
            
        lg.info("getAllPathsWithPagingInChunks(), query= {}", query );
        // Runs on the named-parameter template with the startNum and stopNum binds and the
        // inherited connection row mapper. It bypasses getNcListWithPagingInChunks because the
        // window is already in the SQL.
        ncList = this.getNamedJdbcTemplate().query(query, paramMap, getConnectionRowMapper()); 
            
        return ncList;
    }

    /**
     * Counts rows from the same join set as the single-filter chunked query, limited to service
     * paths other than connectiontype 4. count(*) counts joined rows, so a connection matching
     * several ncc2, service order or utilisation rows is counted once per row. No so.entitytype
     * condition is applied here.
     */
    protected int getCountOfPath() {

        Logger lg = LogHolder.getDbLogger();
        if ( lg == null ) {
            lg = LoggerFactory.getLogger(getClass() );
        }   
        lg.info( "getCountOfPat()" );

        String query = "select count(*) from "
                + " ( select * from networkconnection nc "
                + " left join nccomponent ncc on nc.connectionid=ncc.connectionid and ncc.nccomponenttype=1 \n"
                + "left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid and ncc.nccomponentid != ncc2.nccomponentid \n "
                + " and ncc.connectionid=ncc2.connectionid \n"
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
                + "left join topologicallink tl on nc.connectionid=tl.ncid  "
                + "and tl.nprtlid > 0 \n"
                + "left join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid \n"
                + "left outer join trail_lc_header tlh on nc.connectionid=tlh.trailid \n"
                + "left join olcstate olc on \n"
                + " (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid) \n"
                + " or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n"
                + "left join LINK_UTILIZATION lutil on (nc.connectionid = lutil.OBJECTID AND lutil.OBJECTTYPE=2) \n"
                + "left join LINK_UTILIZATION_PROFILE lup on (lutil.UTILIZATIONPROFILEID = lup.PROFILEID) \n"
                + "  where "
                + " ( nc.serviceconnection = 1 and nc.connectiontype != 4 ) "
                + " ) ";

        int result = -1;
        // queryForObject with Integer.class expects one row with one column, which a count always
        // returns. The cast unboxes that Integer and replaces the initial -1.
        result = ( int ) getJdbcTemplate().queryForObject( query, Integer.class );
        
        return result;
    }

    /**
     * Logs the two filters and returns -1 without querying the database, whatever filters are
     * passed.
     */
    protected int getCountOfPathWithFilter( final String ncFilter, final String neFilter ) {
    	Logger lg = LogHolder.getDbLogger();
        if ( lg == null ) {
            lg = LoggerFactory.getLogger(getClass() );
        }   
        lg.info( "Deprecated: getCountOfPathWithFilter() with ncFilter: {}, neFilter: {}",  ncFilter, neFilter );
        
        return -1;
    }
    /**
     * Loads network-element rows from the stored query getNEdataforConnections with an empty
     * parameter map, mapped by the inherited basicNEMapper.
     */
    protected List<BasicNetworkElement> getNEDataForAllPaths() {
        return this.getNamedJdbcTemplate().query( getNamed().getNamedQuery( "getNEdataforConnections", null ), new HashMap(), basicNEMapper);
    }

    /**
     * Returns network-element rows from the stored query getNEdataforConnections, mapped by
     * basicNEMapper.
     */
    protected List<BasicNetworkElement> getNEDataForAllPaths( final String filter ) {

        List<BasicNetworkElement> neSet = new ArrayList<>();

        if ( filter != null ) {
            neSet = this.getNamedJdbcTemplate().query( getNamed().getNamedQuery( "getNEdataforConnections", null ), new HashMap(), basicNEMapper);
        } else {
            neSet = this.getNamedJdbcTemplate().query( getNamed().getNamedQuery( "getNEdataforConnections", null ), new HashMap(), basicNEMapper);
        }

        return neSet;
    }

    /**
     * Returns alarm state for every path from the stored query getAlmStateForPaths, mapped by
     * ncAlmStateMapper. The id-based overloads fall back to this method when given no ids.
     */
    protected List<NCAlarmState> getAllPathsAlarmState() {

        Logger lg = LogHolder.getDbLogger();
        if ( lg == null ) {
            lg = LoggerFactory.getLogger(getClass() );
        }   

        List<NCAlarmState> ncAlms = new ArrayList<>();
        
        String query = getNamed().getNamedQuery( "getAlmStateForPaths", null );
        
        if ( lg != null ) lg.info( "getAllPathsAlarmState(), query = {}", query );
        ncAlms = this.getNamedJdbcTemplate().query(query, new HashMap(), ncAlmStateMapper );

        if ( lg != null ) lg.info( "Finished path AlarmState : {} ", ncAlms.size() );

        return ncAlms;
    }

    /**
     * Handles an id list passed as a single string. A non-empty idList is bound whole as :cidlist
     * and joined to connectionalarminfo through the database function in_numlist on its id column.
     * A null or empty idList returns the state of every path instead.
     */
    protected List<NCAlarmState> getAllPathsAlarmState( final String idList ) {
        Logger lg = LogHolder.getDbLogger();
        if ( lg == null ) {
            lg = LoggerFactory.getLogger(getClass() );
        }   

        List<NCAlarmState> ncAlms = new ArrayList<>();

        if ( ( idList != null ) && ( idList.length() > 0 ) ) {

            // almState and serverAlmState map status 1 to Critical, 2 to Major, 3 to Minor, 4 to
            // Warning and 8 to Indeterminate. The values 0, 9, null and any other value all read
            // Cleared, so 5, for example, shows Cleared. operState maps 1 to Down, 2 to Degraded,
            // 3 to PartiallyDegraded, and everything else, null included, to Up. String.format
            // only inserts the column list and the from clause, so :cidlist remains a named bind.
            String query = String.format(" select %s from %s ", 
                "connectionid, \n case \n \twhen alarmstatus is null then 'Cleared'\n \twhen alarmstatus = 1 then 'Critical'\n"
                    + "\t\twhen alarmstatus = 2 then 'Major'\n"
                    + "\t\twhen alarmstatus = 3 then 'Minor'\n"
                    + "\t\twhen alarmstatus = 4 then 'Warning'\n"
                    + "\t\twhen alarmstatus = 8 then 'Indeterminate'\n"
                    + "\t\twhen alarmstatus = 9 then 'Cleared'\n"
                    + "\t\twhen alarmstatus = 0 then 'Cleared'\n"
                    + "\t\telse 'Cleared'\n"
                    + " end almState, case \n \twhen serveralarmstatus is null then 'Cleared'\n"
                    + "   when serveralarmstatus = 1 then 'Critical'\n"
                    + "   when serveralarmstatus = 2 then 'Major'\n"
                    + "   when serveralarmstatus = 3 then 'Minor'\n"
                    + "   when serveralarmstatus = 4 then 'Warning'\n"
                    + "   when serveralarmstatus = 8 then 'Indeterminate'\n"
                    + "   when serveralarmstatus = 9 then 'Cleared'\n"
                    + "   when serveralarmstatus = 0 then 'Cleared'\n"
                    + "   else 'Cleared'\n"
                    + " end serverAlmState, case\n "
                    + " when operationalstate = 1 then 'Down'\n"
                    + "  when operationalstate = 2 then 'Degraded'\n"
                    + "  when operationalstate = 3 then 'PartiallyDegraded'\n"
                    + " else 'Up'\n"
                    + " end operState \n ",
                    " connectionalarminfo inner join table(in_numlist(:cidlist)) ttn \n on ( ttn.id=connectionid ) " );
            if ( lg != null ) lg.info( "getAllPathsAlarmState(idList), query = {}", query );

            Map<String, String> valueMap = new HashMap<String, String>();
            // The map key is the placeholder name without its colon, as the named-parameter
            // template expects.
            valueMap.put( "cidlist", idList );

            ncAlms = this.getNamedJdbcTemplate().query( query, valueMap, ncAlmStateMapper );
        } else {
            ncAlms = getAllPathsAlarmState();
        }

        if ( lg != null ) lg.info( "Finished path AlarmState : {} ", ncAlms.size() );

        return ncAlms;
    }

    /**
     * Handles a set of ids. A null set delegates to the all-paths query. Otherwise the ids are
     * staged with insertInListData, the stored getAlmStateForPaths:InList query reads them, and
     * cleanUpInListData runs afterwards, all on the same JdbcTemplate. An empty set is passed to
     * insertInListData unchanged.
     */
    protected List<NCAlarmState> getAllPathsAlarmState( final Set<Long> ncIdSet ) {
        // There is no class-logger fallback here, so each log line runs only when LogHolder
        // supplies a logger.
        Logger lg = LogHolder.getDbLogger();

        if ( ncIdSet == null ) {
            return getAllPathsAlarmState();
        } 

        // The underlying JdbcOperations is cast to JdbcTemplate so that staging, query and cleanup
        // share one template. If the named template wraps another JdbcOperations type, this cast
        // throws ClassCastException.
        JdbcTemplate delegate = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();
        String query = null;
        if ( lg != null ) lg.info( "Size of input = {}: {}", ncIdSet.size(), ncIdSet );
        insertInListData( ncIdSet, delegate );
        query = getNamed().getNamedQuery( "getAlmStateForPaths:InList", null );
        if ( lg != null ) lg.info( "getAllPathsAlarmState(idList), query = {}", query );

        // The query takes no parameters. The id restriction comes entirely from the data staged by
        // insertInListData, which is why staging must run before this call.
        List<NCAlarmState> result = delegate.query( query, ncAlmStateMapper );
        if ( lg != null ) lg.info( "results size = {}", result.size() );

        // Cleanup follows the query with no finally block. If the query throws, cleanUpInListData
        // is not reached and the exception propagates to the caller.
        cleanUpInListData( delegate );
            
        return result;
    }

    /**
     * Logs nothing and returns a new empty list. Both other PM-status overloads delegate here, so
     * they return empty lists too.
     */
    protected List<NCPmStatus> getAllPathsPmStatus() {
        Logger lg = LogHolder.getDbLogger();
        if ( lg == null ) {
            lg = LoggerFactory.getLogger(getClass() );
        }   

        return new ArrayList<>();
    }
    /**
     * Ignores idList, returns the result of getAllPathsPmStatus() and logs its size, which is
     * zero.
     */
    protected List<NCPmStatus> getAllPathsPmStatus( final String idList ) {
        Logger lg = LogHolder.getDbLogger();
        if ( lg == null ) {
            lg = LoggerFactory.getLogger(getClass() );
        }   

        List<NCPmStatus> ncPms = new ArrayList<>();
        ncPms = getAllPathsPmStatus();
        if ( lg != null ) lg.info( "Finished path PmStatus : {} ", ncPms.size() );

        return ncPms;
    }

    /**
     * Ignores ncIdSet and returns getAllPathsPmStatus(). The logger returned by LogHolder is
     * discarded.
     */
    protected List<NCPmStatus> getAllPathsPmStatus( final Set<Long> ncIdSet ) {
        LogHolder.getDbLogger();
        return getAllPathsPmStatus();
    }

    /**
     * Handles parameters for an id list given as a single string. A non-empty idList is bound as
     * :cidlist against cparams_view through in_numlist, and distinct collapses identical result
     * rows. A null or empty idList uses the stored getNCParamsforAllPathList query instead.
     */
    protected List<NCParams> getAllPathsParameters( final String idList ) {
        // There is no fallback logger, so the lg != null checks alone decide whether anything is
        // logged.
        Logger lg = LogHolder.getDbLogger();
        List<NCParams> ncpList = new ArrayList<>();

        if ( ( idList != null ) && ( idList.length() > 0 ) ) {


            // Many columns are wrapped in nvl so that a null becomes a fixed default. Most flags
            // default to 'N/A', isEline and hasAsonResources to 'no', allowAsonResources to
            // 'false', dmValue, designInfoId and demandId to '-1', and SwitchCapability,
            // dmValueProtection and dmTimestamp to '0'. alarmprofileenabled maps yes to Enabled,
            // no to Disabled and notset to Not Set. Because that CASE has no else branch, any
            // other value gives null.
            String query = String.format(" select distinct %s from %s ",
                    " connectionid, nvl(wktype, 'N/A') wktype, \n wkconfig, \n nvl(ycblprot,'N/A') ycblprot, \n"
                + " case almprofenabled when 'yes' then 'Enabled'\n when 'no' then 'Disabled' \n when 'notset' then 'Not Set'\n"
                + " end alarmprofileenabled, \n wtocm, \n signaltype, \n timeslotl1, \n nvl(Encoding, 'N/A') encoding, \n"
                + " nvl(servicereservation, 'N/A') servicereservation, \n nvl(reservationExpiryDate, '') reservationExpiryDate, \n"
    			+ " nvl(sbnconnparam_openSNCP, 'N/A') sbnconnparam_openSNCP, \n nvl(sbnconnparamscid, 'N/A') sbnConnParamScId, \n"
                + " nvl(AINS, 'N/A') autoInService, \n nvl(autoinservicetimer , 'N/A') autoInServiceTimer, \n nvl(nimEnabled , 'N/A') nimEnabled, \n"
                + " nvl(allowAsonResources , 'false') allowAsonResources, \n nvl(hasAsonResources , 'no') hasAsonResources, \n"
                + " nvl(SwitchCapability , '0') SwitchCapability, \n nvl(opsawaittorestore , 'N/A') opsawaittorestore, \n"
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
                + " nvl(berMeasurementResult , '') berMeasurementResult, "
                + " nvl(bbeMeasurementResult , '') bbeMeasurementResult, "
                + " nvl(hasMultipleSncps, '') hasMultipleSncps, \n"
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
                + " nvl(zaAdditionalConfiguration, '') zaAdditionalConfiguration \n ",
                    " cparams_view inner join table(in_numlist(:cidlist)) ttn \n on ( ttn.id=connectionid ) " );
            if ( lg != null ) lg.info( "getAllPathsParameters(idList), query = {}", query );

            Map<String, String> valueMap = new HashMap<String, String>();
            valueMap.put( "cidlist", idList );

            ncpList = this.getNamedJdbcTemplate().query( query, valueMap, ncParamMapper );
        } else {

            // A null or empty idList returns every path's parameters from the stored query, run
            // with an empty parameter map.
            final String query = getNamed().getNamedQuery( "getNCParamsforAllPathList", null );
            if ( lg != null ) lg.info( "getAllPathsParameters(idList), query = {}", query );
            ncpList = this.getNamedJdbcTemplate().query( query, new HashMap(), ncParamMapper);
        }

        if ( lg != null ) lg.info( "Finished Path Nc Parameters : {} ", ncpList.size() );

        return ncpList;
    }

    /**
     * Uses the same stored query as the empty-list branch above. The query name is resolved once
     * for the log line and again for execution.
     */
    protected List<NCParams> getAllPathsParameters() {
        Logger lg = LogHolder.getDbLogger();
        List<NCParams> ncpList = new ArrayList<>();
        String query = getNamed().getNamedQuery( "getNCParamsforAllPathList", null );
        if ( lg != null ) lg.info( "getAllPathsParameters(), query = {}", query );
        ncpList = this.getNamedJdbcTemplate().query( getNamed().getNamedQuery( "getNCParamsforAllPathList", null ), new HashMap(), ncParamMapper);

        if ( lg != null ) lg.info( "Finished Path Nc Parameters : {} ", ncpList.size() );

        return ncpList;
    }


    /**
     * Public variant for a set of ids. The ids are staged with insertInListData, read by the
     * stored getNCParamsforNCList query and cleared with cleanUpInListData, all on the same
     * JdbcTemplate obtained from the named template.
     */
    public List<NCParams> getAllPathsParameters(final Set<Long> ncIdSet ) {
        Logger lg = LogHolder.getDbLogger();
        JdbcTemplate delegate = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();
        String query = null;
        if ( lg != null ) lg.info( "Size of input = {} : {}", ncIdSet.size(), ncIdSet );
        insertInListData( ncIdSet, delegate );
        query = getNamed().getNamedQuery( "getNCParamsforNCList", null );
        if ( lg != null ) lg.info( "getAllPathsParameters(ncIdSet), query = {}", query );

        // Runs without bind parameters. The id restriction comes from the staged data, so
        // insertInListData must already have run.
        List<NCParams> result = delegate.query( query, ncParamMapper );
        if ( lg != null ) lg.info( "results size = {}" , result.size() );
        // As in the alarm-state set overload, cleanup is reached only after the query returns. An
        // exception from the query leaves it uncalled.
        cleanUpInListData( delegate );
        return result; 
    }
}
