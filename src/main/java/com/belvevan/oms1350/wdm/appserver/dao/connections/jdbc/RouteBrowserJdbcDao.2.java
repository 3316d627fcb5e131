package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;

public class RouteBrowserJdbcDao extends AbstractJdbcDao implements RouteBrowserDao {

  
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
}
