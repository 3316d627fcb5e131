package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTAsonNPAs;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNpa3rList;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNpaAsonlinks;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNpaTeLinkSrgs;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNpaTelinks;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSrgTelinks;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSrglinks;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSrgs;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

    private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);

    /**
     * This class holds one id for each row to be written to TOP_TEMP_NUM.
     */
    class Top_Temp_Num {
        long id;

        Top_Temp_Num(long connId) {
            id = connId;
        }

        public long getId() {
            return id;
        }

        public void setId(long connId) {
            id = connId;
        }
    }

    public List<NPTSrgs> getSRGs(final List<Long> constraintList) throws Exception {

        String querySrg = null;
        String querySrgTeLink = null;

        String filter = "JOIN TOP_TEMP_NUM ttn on ttn.id = ason_srg.srgid ";
        String physQuery = "SELECT con.userlabel connectioname,nc.connectionrate connectionrate, \n"
            + "substr(con.aportlabel, 1, instr(con.aportlabel, '/')-1) ane1name, substr(con.zportlabel, 1, instr(con.zportlabel, '/')-1) zne1name, \n"
            + "substr(con.aportlabel, instr(con.aportlabel, '/')+1) atp1name, substr(con.zportlabel, instr(con.zportlabel, '/')+1) ztp1name, \n"
            + "substr(con.a2portlabel, 1, instr(con.a2portlabel, '/')-1) ane2name, substr(con.z2portlabel, 1, instr(con.z2portlabel, '/')-1) zne2name, \n"
            + "substr(con.a2portlabel, instr(con.a2portlabel, '/')+1) atp2name, substr(con.z2portlabel, instr(con.z2portlabel, '/')+1) ztp2name, \n"
            + "ason_srg.Srgid srgid, ason_srg.userlabel srgname, ason_srg.srgtype risktype, ason_srg.srgprobability probability, 'PHYSICAL' connectionType \n"
            + "FROM ason_pcsrg  srg \n"
            + "JOIN ason_wdm_connec_view con on srg.connectid = con.connectid \n"
            + "LEFT JOIN networkconnection nc ON (nc.connectionid=con.otnmapper OR nc.connectionname=con.userlabel) \n"
            + "JOIN ASON_SRG on Srg.Srgid = Ason_Srg.Srgid ";
        String asonQuery = "SELECT con.userlabel connectioname,nc.connectionrate connectionrate , \n"
            + "ane.userlabel ane1name ,zne.userlabel zne1name,atp.tpnativename atp1name,ztp.tpnativename ztp1name, \n"
            + "a2ne.userlabel ane2name ,z2ne.userlabel zne2name,a2tp.tpnativename atp2name,z2tp.tpnativename ztp2name, \n"
            + "ason_srg.Srgid srgid, ason_srg.userlabel srgname, ason_srg.srgtype risktype, ason_srg.srgprobability probability, 'ASON' connectionType \n"
            + "FROM ason_pcsrg  srg \n"
            + "JOIN ason_connec con on srg.connectid = con.connectid \n"
            + "JOIN ASON_SRG on Srg.Srgid = Ason_Srg.Srgid \n"
            + "LEFT JOIN networkconnection nc ON (nc.connectionid=con.otnmapper OR nc.connectionname=con.userlabel) \n"
            + "LEFT JOIN nccomponent ncc1 ON (ncc1.connectionid=nc.connectionid AND ncc1.nccomponenttype=1) \n"
            + "LEFT JOIN ason_ne ane ON ane.wdmnodehandle = ncc1.srcneid \n"
            + "LEFT JOIN ason_ne zne ON zne.wdmnodehandle=ncc1.sinkneid \n"
            + "LEFT JOIN tp atp ON atp.tpid=ncc1.srctpid \n"
            + "LEFT JOIN tp ztp ON ztp.tpid = ncc1.sinktpid \n"
            + "LEFT JOIN nccomponent ncc2 ON (ncc2.connectionid=nc.connectionid AND ncc2.nccomponenttype=2) \n"
            + "LEFT JOIN ason_ne a2ne ON a2ne.wdmnodehandle = ncc2.srcneid \n"
            + "LEFT JOIN ason_ne z2ne ON z2ne.wdmnodehandle=ncc2.sinkneid \n"
            + "LEFT JOIN tp a2tp ON a2tp.tpid=ncc2.srctpid \n"
            + "LEFT JOIN tp z2tp ON z2tp.tpid = ncc2.sinktpid";

        String teLinkQuery = "SELECT distinct ason_srg.srgid srgid,ason_srg.userlabel srgname,ason_srg.srgtype risktype, \n"
            + "ason_srg.srgprobability probability,av.telinkid telinkid,av.userlabel telinkname, \n"
            + "av.linkmetric linkmetric,av.latency latency,av.colorprofilename colorprofilename, \n"
            + "av.colorprofileid colorprofileid,av.colorstring colorbits,av.linktype linktype, \n"
            + "av.linkprotectiontype linkprotectiontype,av.bundlingrule bundlingrule, \n"
            + "av.gmplsospfadjacency ospfAdjacency,av.tunnelType mrnTunnelType FROM ason_telink_view av  \n"
            + "LEFT JOIN ason_objsrg_view aov ON (av.telinkid = aov.telinkid) \n"
            + "JOIN ason_srg  ON (ason_srg.srgid = aov.srgid) ";

        if (constraintList != null) {
            // Duplicate ids are dropped before the insert so each id appears once in TOP_TEMP_NUM
            // and the join does not repeat rows.
            Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            insertIdsIntoTempTable(tempList);
            // The join filter is added to both halves of the UNION, because it binds only to the
            // SELECT it follows; leaving it off the ASON half would return every ASON SRG row.
            querySrg = physQuery + "\n" + filter + "\n" + "UNION" + "\n" + asonQuery + "\n" + filter;
            querySrgTeLink = teLinkQuery + "\n" + filter;
        } else {
            // A null list means no filter, so every SRG with a physical or ASON connection is
            // returned and no temp table rows are written.
            querySrg = physQuery + "\n" + "UNION" + "\n" + asonQuery;
            querySrgTeLink = teLinkQuery;
        }


        log.debug("PhyAndAsonConnForSRGquery : {}", querySrg);
        Map<String, String> input = new HashMap<String, String>();
        List<NPTSrglinks> allSRGsLinks =
            getNamedJdbcTemplate().query(querySrg, input, srgAsonPhyRowMapper);
        Map<String, String> inputTeLinks = new HashMap<String, String>();
        List<NPTSrgTelinks> allSRGsTeLinks = getNamedJdbcTemplate().query(querySrgTeLink, inputTeLinks,
            srgTeLinksRowMapper);

        HashMap<Long, NPTSrgs> srgsMap = new HashMap<Long, NPTSrgs>();

        // SRG rows are grouped by id: the first row for an id creates the NPTSrgs entry with its
        // name, type and probability, and later rows only add links. For example, three rows for
        // SRG 7 (two PHYSICAL, one ASON) give one entry with two physical connections and one ASON
        // link.
        for (NPTSrglinks srgsLink : allSRGsLinks) {
            if (srgsMap.containsKey(srgsLink.getSrgId())) {
                NPTSrgs srg = srgsMap.get(srgsLink.getSrgId());
                // Any connection type other than PHYSICAL, including ASON, is filed as an ASON
                // link. A null type would throw here.
                if (srgsLink.getConnectionType().equals("PHYSICAL")) {
                    srg.getPhysicalConnections().add(srgsLink);
                } else {
                    srg.getAsonLinks().add(srgsLink);
                }
            } else {
                // All three lists are set on a new entry, even empty ones, so the later add calls
                // on any list never hit an unset list.
                NPTSrgs srg = new NPTSrgs();
                srg.setSrgId(srgsLink.getSrgId());
                srg.setSrgName(srgsLink.getSrgName());
                srg.setRiskType(srgsLink.getRiskType());
                srg.setProbability(srgsLink.getProbability());
                List<NPTSrglinks> physSrgLinks = new ArrayList<NPTSrglinks>();
                List<NPTSrglinks> asonSrgLinks = new ArrayList<NPTSrglinks>();
                List<NPTSrgTelinks> teLinks = new ArrayList<NPTSrgTelinks>();
                if (srgsLink.getConnectionType().equals("PHYSICAL")) {
                    physSrgLinks.add(srgsLink);
                } else {
                    asonSrgLinks.add(srgsLink);
                }
                srg.setPhysicalConnections(physSrgLinks);
                srg.setAsonLinks(asonSrgLinks);
                srg.setTeLinks(teLinks);
                srgsMap.put(srgsLink.getSrgId(), srg);
            }
        }

        // TE link rows go through a second pass so an SRG that has TE links but no connections
        // still appears, with empty physical and ASON lists.
        for (NPTSrgTelinks srgsTeLink : allSRGsTeLinks) {
            if (srgsMap.containsKey(srgsTeLink.getSrgId())) {
                NPTSrgs srg = srgsMap.get(srgsTeLink.getSrgId());
                srg.getTeLinks().add(srgsTeLink);
            } else {
                NPTSrgs srg = new NPTSrgs();
                srg.setSrgId(srgsTeLink.getSrgId());
                srg.setSrgName(srgsTeLink.getSrgName());
                srg.setRiskType(srgsTeLink.getRiskType());
                srg.setProbability(srgsTeLink.getProbability());
                List<NPTSrglinks> physSrgLinks = new ArrayList<NPTSrglinks>();
                List<NPTSrglinks> asonSrgLinks = new ArrayList<NPTSrglinks>();
                List<NPTSrgTelinks> teLinks = new ArrayList<NPTSrgTelinks>();
                teLinks.add(srgsTeLink);
                srg.setPhysicalConnections(physSrgLinks);
                srg.setAsonLinks(asonSrgLinks);
                srg.setTeLinks(teLinks);
                srgsMap.put(srgsTeLink.getSrgId(), srg);
            }
        }

        // Clean up TOP_TEMP_NUM only when constraintList has values

        if (constraintList != null && !constraintList.isEmpty()) {
            cleanupIdsFromTempTable();
        }
        // Order of the result follows the HashMap and is not sorted by SRG id.
        return new ArrayList<NPTSrgs>(srgsMap.values());
    }

    /**
     * Builds each NPA with its TE links and their SRG names, its ASON links and its 3R list. A
     * null list returns all NPAs; otherwise only the ids placed in TOP_TEMP_NUM are returned.
     */
    public List<NPTAsonNPAs> getAsonNPAs(final List<Long> npaList) {

        String filterCond = " ";
        if (npaList != null) {
            Set<Long> uniqueIdSet = new HashSet<Long>(npaList);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            // The temp table rows inserted here are not cleared in this method.
            insertIdsIntoTempTable(tempList);
            filterCond = " join TOP_TEMP_NUM ttn on (ttn.id=Ason_Npa.npaid) ";
        }
        String npalistquery =
            "SELECT npaid, userlabel npaName, npawrkst npaWrkState, operationalstate npaoprstate FROM Ason_Npa "
                + filterCond;
        String teLinksNPAquery =
            "SELECT telinkid,userlabel telinkname,linkmetric,latency,colorprofilename,colorprofileid,colorstring colorbits,linktype,linkprotectiontype,bundlingrule,gmplsospfadjacency \n"
                + "FROM ason_telink_view \n" + "WHERE npaid = :npaid";
        String teLinksSrgNPAquery =
            " SELECT asr.userlabel srgname FROM ason_telink_view av \n" +
                "LEFT JOIN ason_objsrg_view aov ON (av.telinkid = aov.telinkid)\n" +
                "JOIN ason_srg asr ON (asr.srgid = aov.srgid)\n" +
                "WHERE av.telinkid = :telinkid";
        String asonLinksNPAquery =
            "SELECT wav.userlabel connectionname,nc.connectionrate,wav.telinkname, \n"
                + "wav.aportlabel aportlabel, wav.zportlabel zportlabel, \n"
                + "wav.a2portlabel a2portlabel, wav.z2portlabel z2portlabel, \n"
                + "wav.linktype \n" + "FROM wdm_asonconnec_view wav \n"
                + "LEFT JOIN networkconnection nc ON ( nc.connectionid=wav.otnmapper) WHERE npaid = :npaid ";
        String threeRLinksNPAquery = " SELECT R3.systemlabel threername, R3.npalabel asonname,R3.asonsnclabel asonsncname,R3.endtoendotntraillabel connectionname,asnd.userlabel, \n "
            +
            "R3.atrprtlabel aendotport,R3.ztrprtlabel zendotport, R3.amuxprtlabel aendmuxport,R3.zmuxprtlabel zendmuxport,R3.confst configurationstate, \n "
            +
            "R3.aMuxNeLabel, asnd.nodeid neid, \n " +
            "REPLACE(PTRA.nativename,'PTP:') aifindex,  \n " +
            "REPLACE(PTRZ.nativename,'PTP:') zifindex  \n " +
            "FROM ason_r3_view R3 \n " +
            "inner join ASON_PRT PTRA on (R3.alocalPortId=PTRA.portId ) \n " +
            "inner join ASON_PRT PTRZ on (R3.zlocalPortId=PTRZ.portId ) \n " +
            "inner join ason_node asnd on (R3.nodeid=asnd.nodeid)  \n " +
            "WHERE npaid = :npaid ";


        Map<String, String> input = new HashMap<String, String>();
        List<NPTAsonNPAs> allNPAsList =
            getNamedJdbcTemplate().query(npalistquery, input, npaListMapper);

        // Each NPA runs three or more further queries, one per NPA and one per TE link for its
        // SRGs, so the cost grows with the number of NPAs and links.
        for (NPTAsonNPAs npa : allNPAsList) {
            Long npaid = npa.getNpaId();
            // A failure for one NPA is logged and the loop goes on with the next. That NPA keeps
            // whatever was set before the failure, and is still returned.
            try {
                log.debug("setting started for NPA Links for NPAID : {}", npaid);
                // The same npaid map is reused for the TE link, ASON link and 3R queries.
                Map<String, Long> input1 = new HashMap<String, Long>();
                input1.put("npaid", npaid);
                log.debug("input1 : {}", input1.get("npaid"));
                log.debug("teLinksNPAquery : {}", teLinksNPAquery);
                List<NPTNpaTelinks> telinkConnInNpa =
                    getNamedJdbcTemplate().query(teLinksNPAquery, input1, npaTeLinksMapper);
                for (NPTNpaTelinks teLink : telinkConnInNpa) {
                    String telinkid = teLink.getTeLinkId();
                    // A failure loading one TE link's SRGs is logged, and that link is left
                    // without shared risk groups while the rest go on.
                    try {
                        log.debug("setting started for SRGs of NPA Links for teLinkId : {}", telinkid);
                        Map<String, String> input2 = new HashMap<String, String>();
                        // The TE link id is bound as a string, and a null id becomes the text
                        // "null".
                        input2.put("telinkid", String.valueOf(telinkid));
                        log.debug("input2 : {}", input2.get("telinkid"));
                        log.debug("teLinksSrgNPAquery : {}", teLinksSrgNPAquery);
                        List<NPTNpaTeLinkSrgs> telinkSrgConnInNpa =
                            getNamedJdbcTemplate().query(teLinksSrgNPAquery, input2, npaTeLinksSrgMapper);
                        teLink.setSharedRiskGroups(telinkSrgConnInNpa);
                    } catch (Exception e) {
                        log.error("NPA List Exception for teLinkId : {}", telinkid, e);
                    }
                }
                npa.setTeLinks(telinkConnInNpa);
                log.debug("ASON links for NPA query result {}", asonLinksNPAquery);
                List<NPTNpaAsonlinks> asonLinksInNpa =
                    getNamedJdbcTemplate().query(asonLinksNPAquery, input1, npaAsonLinksMapper);
                npa.setAsonLinks(asonLinksInNpa);
                log.debug("3R list for NPA query result {}", threeRLinksNPAquery);
                List<NPTNpa3rList> threeRLinksInNpa =
                    getNamedJdbcTemplate().query(threeRLinksNPAquery, input1, npa3RLinksMapper);
                npa.setThreeRList(threeRLinksInNpa);
            } catch (Exception e) {
                log.error("NPA List Exception for NPAID : {}", npaid, e);
            }
        }

        return allNPAsList;
    }

}
