package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPhysicalConnFiberDetails;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRepeaterNEData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTTopologicalLink;
import com.belvevan.oms1350.wdm.common.model.npt.NPTTopologicalLinkOTDRFiberDetails;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {
    private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);
    
    private int maxRows = 300000;

    /**
     * This holds a single id row for TOP_TEMP_NUM, the table used to narrow tlQuery to the ids
     * that were asked for.
     */
    class Top_Temp_Num
    {
        long id;

        Top_Temp_Num(long nprtlid)
        {
            this.id = nprtlid;            
        }

        public long getId()
        {
            return id;
        }

        public void setId(long nprtlid)
        {
            this.id = nprtlid;            
        }

    }
    
    /**
     * Populate ncDetails with related OTDR fiber details.
     * Populate tlDetails with related OTDR fiber details.
     *
     * @param topologicalLinks - List of Network connections Or Top tlLinks
     * @param physConnTpidMap - Map of ncId vs tpIds.
     */
    private void populateOTDRFiberDetails (List<NPTTopologicalLink> topologicalLinks, Map<String, Set<String>> physConnTpidMap) {
        log.debug("populateOTDRFiberDetails - start () ");

        Map<String, NPTTopologicalLinkOTDRFiberDetails> otdrFiberDetailsMap = new HashMap<String, NPTTopologicalLinkOTDRFiberDetails>();

        String query = " SELECT objectId, associatedObjectId FROM  NOTES WHERE OBJECTID in (:tpIds)";

        for (NPTTopologicalLink topoLink : topologicalLinks) {
            String ncid = topoLink.getNcId();
            Set<String> tpIds = physConnTpidMap.get(ncid);
            log.debug("tpIds : {}", tpIds);
            MapSqlParameterSource parameters = new MapSqlParameterSource("tpIds", tpIds);
            List<NPTPhysicalConnFiberDetails> fiberDetailsList = new ArrayList<NPTPhysicalConnFiberDetails>();
            // A link with no tpIds in the map skips the query and keeps an empty fiber list, so it
            // gets an empty OTDR list instead of no list at all.
            if (tpIds != null) {
                fiberDetailsList = getNamedJdbcTemplate().query(query, parameters, new RowMapper<NPTPhysicalConnFiberDetails>() {
                    @Override
                    public NPTPhysicalConnFiberDetails mapRow(ResultSet rs, int rowNum) throws SQLException {
                        NPTPhysicalConnFiberDetails fiberDetails = new NPTPhysicalConnFiberDetails();
                        fiberDetails.setTpId(rs.getString("objectId"));
                        fiberDetails.setAssoicatedObjectId(rs.getString("associatedObjectId"));
                        return fiberDetails;
                    }
                });
                log.debug("associatedObjectIds : {}", fiberDetailsList);
            }

            //Iterate the list of fiberDetails of the link and build the OTDR fiber details per tp
            for (NPTPhysicalConnFiberDetails fiberDetails : fiberDetailsList) {

                String tpId = fiberDetails.getTpId();
                String associatedObjectId = fiberDetails.getAssoicatedObjectId();

                if (associatedObjectId != null) {
                    // A note is used only when it has exactly three colon-separated parts, read as
                    // direction, distance and fiber type; for example "X:12.5:SSMF" gives
                    // direction "X", distance "12.5" and type "SSMF", and any other shape is
                    // skipped.
                    String[] fiberDistanceDetails = associatedObjectId.split(":");
                    if (fiberDistanceDetails.length != 3) {
                        continue;
                    }
                    String direction = fiberDistanceDetails[0];
                    String distance = fiberDistanceDetails[1];
                    String fiberType = fiberDistanceDetails[2];

                    // A second note on the same tp only adds another distance and type entry, so
                    // the direction, NE name and port name always come from the first note seen
                    // for that tp.
                    if (otdrFiberDetailsMap.containsKey(tpId)) {
                        NPTTopologicalLinkOTDRFiberDetails otdrFiberDetails = otdrFiberDetailsMap.get(tpId);
                        List<Map<String, String>> fiberDistanceList = otdrFiberDetails.getFibers();
                        Map<String, String> fiberDistance = new HashMap<String, String>();
                        fiberDistance.put("distance", distance);
                        fiberDistance.put("type", fiberType);
                        fiberDistanceList.add(fiberDistance);
                        continue;
                    }

                    NPTTopologicalLinkOTDRFiberDetails otdrFiberDetails = new NPTTopologicalLinkOTDRFiberDetails();
                    otdrFiberDetails.setDirection(direction);

                    String neName = "";
                    String portName = "";

                    // The tp is matched against the A1, Z1, A2 and Z2 ends in that order; a tp
                    // that matches none of them keeps an empty NE name and port name.
                    if (tpId.equals(topoLink.getAtpid())) {
                        neName = topoLink.getA1End().getNEName();
                        portName = topoLink.getA1End().getPortName();

                    } else if (tpId.equals(topoLink.getZtpid())) {
                        neName = topoLink.getZ1End().getNEName();
                        portName = topoLink.getZ1End().getPortName();

                    } else if (tpId.equals(topoLink.getA2tpid())) { //for upper tp
                        neName = topoLink.getA2End().getNeName();
                        portName = topoLink.getA2End().getPortName();

                    } else if (tpId.equals(topoLink.getZ2tpid())) {//for upper tp
                        neName = topoLink.getZ2End().getNeName();
                        portName = topoLink.getZ2End().getPortName();

                    }

                    otdrFiberDetails.setNeName(neName);
                    otdrFiberDetails.setPortName(portName);
                    Map<String, String> fiberDistanceInfo = new HashMap<String, String>();
                    fiberDistanceInfo.put("distance", distance);
                    fiberDistanceInfo.put("type", fiberType);
                    List<Map<String, String>> fiberList = new ArrayList<Map<String, String>>();
                    fiberList.add(fiberDistanceInfo);
                    otdrFiberDetails.setFibers(fiberList);
                    otdrFiberDetailsMap.put(tpId, otdrFiberDetails);
                }
            }

            log.debug("otdrFiberDetailsMap : {}", otdrFiberDetailsMap);
            // The map is cleared after each link, so every link gets only the OTDR entries for its
            // own tps, and a tp shared by two links is reported separately on each.
            topoLink.setOtdrFiberDetails(new ArrayList<NPTTopologicalLinkOTDRFiberDetails>(otdrFiberDetailsMap.values()));
            otdrFiberDetailsMap.clear();
        }
        log.debug("populateOTDRFiberDetails - end ()");
    }
    
    /**
     * This returns untracked OTN connections together with topological links, enriched with OTDR
     * notes, port labels, fiber data and repeater data, in that order.
     */
    public List<NPTTopologicalLink> getAllTopologicallinks(final List<Long> tlIdList)
    {
        log.debug("In getAllTopologicallinks !");

        String filterCond = " ";
        // When an id list is given, duplicates are removed and the ids are written to
        // TOP_TEMP_NUM, and the join below limits tlQuery to those ids. A null list leaves the
        // filter blank, so every topological link is returned.
        if (tlIdList != null) {
            Set<Long> uniqueIdSet = new HashSet<Long> (tlIdList);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            insertIdsIntoTempTable(tempList);
            filterCond = " join TOP_TEMP_NUM ttn on (ttn.id=tl.TLID) ";
        }

        // Links that no topological link references yet come from here, limited to connection
        // rates 20 and 30, so a connection appears here or in the tlQuery results but never in
        // both.
        String connQuery = " select distinct nc.connectionname connname,"
                           + "upper (lrm.layerratename) connectionrate,ncc1.direction,nc.connectionid, null ncid, null allpathcost, null dcmpresent, connectionstate, \n "
                           + "ATP1.TPNATIVENAME atpname,ZTP1.TPNATIVENAME ztpname, ANODE1.userlabel anename, ZNODE1.userlabel znename,"
                           + "ATP2.TPNATIVENAME atp2name,   \n"
                           + " ZTP2.TPNATIVENAME ztp2name, ANODE2.userlabel ane2name, ZNODE2.userlabel zne2name,upper (lrm.layerratename) portrate,nvl(NC.SERVICESTATE ,0) servicestate,\n"
                           + " nvl(CAI.OPERATIONALSTATE ,-1) operationalstate, NC.OTNLATENCY otnLatency, tl.NPRTLID\n"
                           + " from  NETWORKCONNECTION NC  JOIN NCCOMPONENT NCC1 ON (NC.CONNECTIONID=NCC1.CONNECTIONID AND NCC1.NCCOMPONENTTYPE=1 and "
                           + " nc.connectionid not in\n (select ncid from topologicallink where ncid is not null) and (nc.connectionrate=20 or nc.connectionrate =30)  )\n"
                           + " LEFT JOIN ASON_NE ANODE1 ON (NCC1.SRCNEID=ANODE1.WDMNODEHANDLE) \n"
                           + " LEFT JOIN ASON_NE ZNODE1 ON (NCC1.SINKNEID=ZNODE1.WDMNODEHANDLE) \n"
                           + " LEFT JOIN TP ATP1 ON (NCC1.SRCTPID=ATP1.TPID) \n"
                           + " LEFT JOIN TP ZTP1 ON (NCC1.SINKTPID=ZTP1.TPID) \n"
                           + " LEFT JOIN NCCOMPONENT NCC2 ON (NC.CONNECTIONID=NCC2.CONNECTIONID AND NCC2.NCCOMPONENTTYPE != 1) \n"
                           + " LEFT JOIN ASON_NE ANODE2 ON (NCC2.SRCNEID=ANODE2.WDMNODEHANDLE) \n"
                           + " LEFT JOIN ASON_NE ZNODE2 ON (NCC2.SINKNEID=ZNODE2.WDMNODEHANDLE) \n"
                           + " LEFT JOIN TP ATP2 ON (NCC2.SRCTPID=ATP2.TPID) \n"
                           + " LEFT JOIN TP ZTP2 ON (NCC2.SINKTPID=ZTP2.TPID) \n"
                           + " left JOIN CONNECTIONALARMINFO CAI on (NC.CONNECTIONID=CAI.CONNECTIONID) \n"
                           + " left join TOPOLOGICALLINK tl on (tl.ncid = nc.connectionid)\n"
                           + " join layerratemap lrm on (lrm.layerratevalue = connectionrate)"
                           + " group by nc.connectionname ,upper (lrm.layerratename) ,ncc1.direction,nc.connectionid,"
                           + "connectionstate,  \n "
                           + "ATP1.TPNATIVENAME ,ZTP1.TPNATIVENAME , ANODE1.userlabel , ZNODE1.userlabel ,"
                           + "ATP2.TPNATIVENAME ,     \n"
                           + " ZTP2.TPNATIVENAME , ANODE2.userlabel , ZNODE2.userlabel ,lrm.layerratename,"
                           + "NC.SERVICESTATE ,CAI.OPERATIONALSTATE, NC.OTNLATENCY,tl.NPRTLID \n";

        String tlQuery = " select distinct tlname connname, "
                           + "upper (lrm.layerratename) connectionrate,directionality direction,  "
                           + "ncid, con.allpathcost, con.dcmpresent dcmPresent, state connectionstate, \n"
                           + " atp.tpnativename atpname,ztp.tpnativename ztpname,ane.userlabel anename,"
                           + " zne.userlabel znename,a2tp.tpnativename atp2name, \n"
                           + " z2tp.tpnativename ztp2name,a2ne.userlabel ane2name,"
                           + " z2ne.userlabel zne2name ,upper (lrm.layerratename) portrate,"
                           + "nvl(NC.SERVICESTATE ,0) servicestate,\n"
                           + " nvl(CAI.OPERATIONALSTATE ,-1) operationalstate, nc.OTNLATENCY otnLatency, tl.NPRTLID, atp.tpid atpid, ztp.tpid ztpid,  a2tp.tpid a2tpid, z2tp.tpid  z2tpid\n"
                           + " from topologicallink_nad_view tl "
                           + " left join tp atp on atp.tpid=aendtp and aendtp > 0\n"
                           + " left join tp ztp on ztp.tpid = zendtp and zendtp > 0 \n"
                           + " left join ason_ne ane on ane.wdmnodehandle = aendne and aendne > 0\n"
                           + " left join ason_ne zne on zne.wdmnodehandle=zendne and zendne > 0 \n"
                           + " left join tp a2tp on a2tp.tpid=a2endtp and a2endtp > 0 \n"
                           + " left join tp z2tp on z2tp.tpid = z2endtp and z2endtp > 0 \n"
                           + " left join ason_ne a2ne on a2ne.wdmnodehandle = a2endne and a2endne > 0 \n"
                           + " left join ason_ne z2ne on z2ne.wdmnodehandle=z2endne and z2endne > 0 \n"
                           + " left join ASON_CONNEC con on (con.connectid=nprtlid) \n"
                           + " left join NETWORKCONNECTION nc on (nc.connectionid = tl.ncid) \n"
                           + " left JOIN CONNECTIONALARMINFO CAI on (NC.CONNECTIONID = CAI.CONNECTIONID) \n"
                           + " join layerratemap lrm on lrm.layerratevalue = layerrate" + filterCond
                           + " group by tlname ,layerratename,directionality ,  ncid, con.allpathcost, state ,atp.tpnativename ,"
                           + "ztp.tpnativename ,ane.userlabel , "
                           + "zne.userlabel ,a2tp.tpnativename , \n"
                           + " z2tp.tpnativename ,a2ne.userlabel , "
                           + "z2ne.userlabel,  lrm.layerratename ,"
                           + "NC.SERVICESTATE ,CAI.OPERATIONALSTATE, NC.OTNLATENCY, tl.NPRTLID, con.dcmpresent, atp.tpid , ztp.tpid ,  a2tp.tpid , z2tp.tpid\n";

        // The row limit is set on the shared template and stays in place after this method
        // returns.
        getJdbcTemplate().setMaxRows(maxRows);
        log.debug("getJdbcTemplate maxRows in otnjdbctemplete after reset : {}", getJdbcTemplate().getMaxRows());
        Map<String, String> input = new HashMap<String, String>();
        Map<String, Set<String>> physConnTpidMap = new HashMap<String, Set<String>>();
        List<NPTTopologicalLink> lstNPTTopologicalLink = getNamedJdbcTemplate().query(connQuery, input, new TopologicalLinkRowMapper());
        // The connection rows go in first, then the topological link rows are appended, and only
        // the second mapper receives physConnTpidMap, so OTDR tpIds are collected for topological
        // links alone.
        lstNPTTopologicalLink.addAll(getNamedJdbcTemplate().query(tlQuery, input, new TopologicalLinkRowMapper(physConnTpidMap)));
        // This must run before the temp table is cleaned up and after both queries, because the
        // tpId map is filled while the tlQuery rows are mapped.
        populateOTDRFiberDetails(lstNPTTopologicalLink, physConnTpidMap);
        // The temp table rows are removed only when they were inserted, which happens only when an
        // id list was given.
        if (tlIdList != null) {
            cleanupIdsFromTempTable();
        }
        integratePortLabelAndFiberDetails(lstNPTTopologicalLink);
        // The cast assumes getTlProcessedRepeaterData returns a LinkedHashMap keyed by connect id,
        // and any other map type causes a ClassCastException.
        LinkedHashMap<String, HashMap <String, NPTRepeaterNEData> > repeaterData = (LinkedHashMap<String, HashMap <String, NPTRepeaterNEData> > ) getTlProcessedRepeaterData();
        lstNPTTopologicalLink = processTopoLinksForRepeater(lstNPTTopologicalLink, repeaterData);

        return lstNPTTopologicalLink;

    }

    public void integratePortLabelAndFiberDetails(List<NPTTopologicalLink> lstNPTTopologicalLink) {

        // A null list is left alone; an empty list still runs the view query and simply matches
        // nothing.
        if(lstNPTTopologicalLink == null){
            return;
        }

        log.debug(" integratePortLabelAndFiberDetails");

        String query = "select wcv.ATOZFIBERLENGTH ATOZFIBERLENGTH, wcv.ZTOAFIBERLENGTH ZTOAFIBERLENGTH, wcv.ATOZFIBERTYPE ATOZFIBERTYPE, wcv.ZTOAFIBERTYPE ZTOAFIBERTYPE, wcv.CONNECTID connectId, wcv.APORTLABEL a1PortLabel, wcv.ZPORTLABEL z1PortLabel, wcv.A2PORTLABEL a2PortLabel ,wcv.Z2PORTLABEL z2PortLabel from wdm_connec_view wcv";
        Map<String, String> fibertype=Stream.of(new String[][] {
            { "0", "NOTCONFIGURED" }, { "1", "DSF" }, { "2", "ELEAF" },{ "3", "LS" }, { "4", "SSMF" }, { "5", "TWC" },{ "6", "TWP" }, { "7", "TWRS" }, { "8", "SMFP" },{ "9", "Mixed" }, { "10", "LX1830SSMF" }, { "11", "LX1830G654" },{ "12", "G.652B" }, { "13", "G.654E" },
        }).collect(Collectors.toMap(data -> data[0], data -> data[1]));

        Map<String, NPTTopologicalLink> portLabelFiberDetails = new HashMap<String, NPTTopologicalLink>();
        Map<String, String> input = new HashMap<String, String>();
        // The per-row map that the mapper returns is thrown away; the real result is built by side
        // effect in portLabelFiberDetails, where a later row with the same connectId replaces an
        // earlier one.
        getNamedJdbcTemplate().query(query, input, new RowMapper<Map<String, NPTTopologicalLink>>() {
            @Override
            public Map<String, NPTTopologicalLink> mapRow(ResultSet rs, int rownum) throws SQLException {
                NPTTopologicalLink nptConn = new NPTTopologicalLink();
                nptConn.setConnectId(rs.getString("connectId"));
                nptConn.setA1PortLabel(rs.getString("a1PortLabel"));
                nptConn.setZ1PortLabel(rs.getString("z1PortLabel"));
                nptConn.setA2PortLabel(rs.getString("a2PortLabel"));
                nptConn.setZ2PortLabel(rs.getString("z2PortLabel"));
                nptConn.setA2zFiberLength(rs.getString("ATOZFIBERLENGTH"));
                nptConn.setZ2aFiberLength(rs.getString("ZTOAFIBERLENGTH"));
                String atozfibertype = rs.getString("ATOZFIBERTYPE");
                String ztoafibertype = rs.getString("ZTOAFIBERTYPE");
                // Fiber type codes are turned into names through the table above; a code that is
                // missing from the table or null becomes a null type.
                nptConn.setA2zFiberType(fibertype.get(atozfibertype));
                nptConn.setZ2aFiberType(fibertype.get(ztoafibertype));

               Map<String, NPTTopologicalLink> res = new HashMap<String, NPTTopologicalLink>();
               res.put(rs.getString("connectId"), nptConn);
               portLabelFiberDetails.put(rs.getString("connectId"), nptConn);
               return res;
            }
        });

        lstNPTTopologicalLink.forEach((nptConn) -> {
            // Port labels and fiber details are matched on the link's NPRTLID against the view's
            // connectId, and the matched link's connect id is then replaced with that value. Links
            // with no match keep their current values.
            NPTTopologicalLink nptTl = portLabelFiberDetails.get(nptConn.getNPRTLID());

            if(nptTl != null) {
                nptConn.setConnectId(nptTl.getConnectId());
                nptConn.setA1PortLabel(nptTl.getA1PortLabel());
                nptConn.setZ1PortLabel(nptTl.getZ1PortLabel());
                nptConn.setA2PortLabel(nptTl.getA2PortLabel());
                nptConn.setZ2PortLabel(nptTl.getZ2PortLabel());
                nptConn.setA2zFiberLength(nptTl.getA2zFiberLength());
                nptConn.setZ2aFiberLength(nptTl.getZ2aFiberLength());
                nptConn.setA2zFiberType(nptTl.getA2zFiberType());
                nptConn.setZ2aFiberType(nptTl.getZ2aFiberType());
            }
        });
    }


    // Copies repeater data of OTS links directly onto the matching link ends, looked up by port label
    List<NPTTopologicalLink> processTopoLinksForRepeater2(List<NPTTopologicalLink> lstNPTTopologicalLink, LinkedHashMap<String, HashMap <String, NPTRepeaterNEData> > repeaterData)
    {

        String connectId = "";
        String connectRate = "";
        String a1PortLabel = "";
        String z1PortLabel = "";
        String a2PortLabel = "";
        String z2PortLabel = "";

        for (NPTTopologicalLink topoLink : lstNPTTopologicalLink)
        {
            connectId = topoLink.getConnectId();
            connectRate = topoLink.getConnectionRate();
            a1PortLabel = topoLink.getA1PortLabel();
            z1PortLabel = topoLink.getZ1PortLabel();
            a2PortLabel = topoLink.getA2PortLabel();
            z2PortLabel = topoLink.getZ2PortLabel();
            // A link with no connect id, or a null repeater map, is skipped before the connection
            // rate is read. A null rate on any other link causes a NullPointerException.
            if (connectId == null || repeaterData == null) continue;

            if (connectRate.equals("OTS") && repeaterData.containsKey(connectId))
            {
                HashMap<String, NPTRepeaterNEData> repeaterNEMap = repeaterData.get(connectId);
                NPTRepeaterNEData repeaterNEData = null;

                if (repeaterNEMap.containsKey(a1PortLabel))
                {
                    repeaterNEData = repeaterNEMap.get(a1PortLabel);
                    topoLink.getA1End().setTxRepeater(repeaterNEData.getTxRepeater());
                    topoLink.getA1End().setRxRepeater(repeaterNEData.getRxRepeater());
                    topoLink.getA1End().setOscWC(repeaterNEData.getOscWC());
                }
                if (repeaterNEMap.containsKey(z1PortLabel))
                {
                    repeaterNEData = repeaterNEMap.get(z1PortLabel);
                    topoLink.getZ1End().setTxRepeater(repeaterNEData.getTxRepeater());
                    topoLink.getZ1End().setRxRepeater(repeaterNEData.getRxRepeater());
                    topoLink.getZ1End().setOscWC(repeaterNEData.getOscWC());
                }
                if (repeaterNEMap.containsKey(a2PortLabel))
                {
                    repeaterNEData = repeaterNEMap.get(a2PortLabel);
                    // On the upper ends only one direction is copied: A2 gets the transmit
                    // repeater and Z2 gets the receive repeater.
                    topoLink.getA2End().setTxRepeater(repeaterNEData.getTxRepeater());
                }
                if (repeaterNEMap.containsKey(z2PortLabel))
                {
                    repeaterNEData = repeaterNEMap.get(z2PortLabel);
                    topoLink.getZ2End().setRxRepeater(repeaterNEData.getRxRepeater());
                }
            }
        }
        return lstNPTTopologicalLink;
    }

    // Applies repeater data to every OTS link that has an entry in the repeater map
    List<NPTTopologicalLink> processTopoLinksForRepeater(List<NPTTopologicalLink> lstNPTTopologicalLink, LinkedHashMap<String, HashMap <String, NPTRepeaterNEData> > repeaterData)
    {

        String connectId = "";
        String connectRate = "";

        for (NPTTopologicalLink topoLink : lstNPTTopologicalLink)
        {
            connectId = topoLink.getConnectId();
            connectRate = topoLink.getConnectionRate();
            // The same null checks as the variant above apply, and the rate must not be null once
            // the connect id is present.
            if (connectId == null || repeaterData == null) continue;

            // Only links whose rate is exactly "OTS" and whose connect id is a key in the repeater
            // map are changed. All other links are passed through as they are.
            if (connectRate.equals("OTS") && repeaterData.containsKey(connectId))
            {
                processTopoLinkDataForRepeater(topoLink, repeaterData, connectId);
            }
        }
        return lstNPTTopologicalLink;
    }

}
