package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNpa3rList;
import com.nokia.nfmt.npt.model.FlexGridParams;
import com.nokia.nfmt.npt.model.OtsLineCardConnectivity;
import com.nokia.nfmt.npt.model.WdmConnectionRouteInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao
{
    private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);
    /**
     * This is the row limit applied by the bulk queries while they run.
     */
    private int           maxRows   = 300000; 


    RowMapper<OtsLineCardConnectivity> lineCardMapper = new OtsLineCardConnectivityMapper();

    public List<OtsLineCardConnectivity> getLineLevelCardConnectivityOfAllNes()
    {
        // The self left join chains a second hop: the card reached from one.zcard is looked up as
        // an A card on the same NE. When no such link exists, the "twoover" columns are null.
        // Several matches give several rows for the same first link.
        final String query = "with cardtl as (\n"
                + "select tl.tlid, n.neid nprneid,n.userlabel nename,\n"
                + "atp.tpnativename atpname,ztp.tpnativename ztpname,\n"
                + "regexp_replace(atp.tpnativename,:portToCardPattern,:replacePattern) acard,\n"
                + "regexp_replace(ztp.tpnativename,:portToCardPattern,:replacePattern) zcard,\n"
                + "aeq.CARDNAME acardtype, zeq.CARDNAME zcardtype\n" + "from \n" + "topologicallink tl\n"
                + "inner join ason_ne n on (tl.aendne=n.wdmnodehandle)\n"
                + "inner join tp atp on (tl.aendtp=atp.tpid)\n" + "inner join tp ztp on (tl.zendtp=ztp.tpid)\n"
                + "where\n" + "aendne=zendne\n" + "and (regexp_like(atp.tpnativename , :lineAmpPattern)\n"
                + " or regexp_like(ztp.tpnativename , :lineAmpPattern))\n" + ")\n" + "select \n"
                + "one.tlid,one.nprneid,one.nename,one.atpname,\n" + "one.nename || '/' || one.atpname portlabel,\n"
                + "one.ztpname oneoverportlabel, two.ztpname twooverportlabel, \n"
                + "one.acard, one.zcard oneovercard, two.zcard twoovercard,\n"
                + "one.acardtype cardtype,one.zcardtype oneovercardtype,two.zcardtype twoovercardtype\n"
                + "from cardtl one\n" + "left join cardtl two on ((one.nprneid=two.nprneid) and (one.zcard=two.acard))\n"
                + "order by nprneid,one.acard"

        ;
        Map<String, Object> params = new HashMap<>();
        // This captures what lies between the first dash-separated token and the last
        // "-<letter>..." suffix, so it maps a port name to its card. The match is greedy, so
        // "AMP-1-2-LINE" becomes "1-2". Names that do not match pass through unchanged.
        params.put("portToCardPattern", "[A-Z0-9]+-(.*)-[A-Z].*$");
        // In Java source this is the backreference \1, which regexp_replace needs to keep the
        // captured group.
        params.put("replacePattern", "\\1");
        // A link qualifies when either end's port name matches one of these line or amplifier
        // prefixes. With aendne=zendne in the query, only links inside a single NE are taken.
        params.put("lineAmpPattern", "^[AR].*LINE|^A.*SIG|^IROADM.*LINE|^PORT.*LINE|^IPREAMP.*LINE" );
        return getNamedJdbcTemplate().query(query, params, lineCardMapper);
    }
    
    FlexGridParamsRowMapper flexGridParamsRowMapper = new FlexGridParamsRowMapper();
    
    public List<FlexGridParams> getFlexGridParams()
    {
        // This pivots the parameter rows with max(decode(...)), so each port gives one row and
        // each parameter code gives one column. A port that lacks a parameter gets null in that
        // column. Only TPs with tptype 0 and tpstate 1, on the listed NE models, are included.
        final String flexQuery = "select nprneid,nename,tpid, portname,\n" + 
                " max(decode(parametername,1411,networkparametervalue)) chnmonallowsoffgridout , \n" + 
                " max(decode(parametername,1412,networkparametervalue)) chnmonallowsoffgridin  ,\n" + 
                " max(decode(parametername,1413,networkparametervalue)) linewssisflexgrid  ,\n" + 
                " max(decode(parametername,1351,networkparametervalue)) linegranularitymhz  ,\n" + 
                " max(decode(parametername,1414,networkparametervalue)) linemin12500mhzslicesperxc  ,\n" + 
                " max(decode(parametername,1415,networkparametervalue)) linemax12500mhzslicesperxc  ,\n" + 
                " max(decode(parametername,1405,networkparametervalue)) bandlowestfrequencyghzin  ,\n" + 
                " max(decode(parametername,1406,networkparametervalue)) bandhighestfrequencyghzin  \n" + 
                " from (select asne.neid nprneid, asne.userlabel nename , tp.tpid tpid, tp.tpnativename \n" + 
                " portname, tpp.parametername ,tpp.networkparametervalue  from tpparameters tpp   \n" + 
                " join tp  on tpp.tpid =tp.tpid  and tpp.parametername in  (1351,1405,1406,1411,1412,1413,1414,1415)  \n" + 
                " and tp.tptype=0 and tp.tpstate = 1  and (TPNATIVENAME like 'A%LINE%'  or TPNATIVENAME like 'IROADM%LINE%' or TPNATIVENAME like 'RA%LINE%' or TPNATIVENAME like 'PORT%LINE%' or TPNATIVENAME like 'IPREAMP%LINE%')  \n" + 
                " join ason_ne asne on tp.neid = asne.wdmnodehandle and asne.model in ('1830PSS_4','1830PSS_32','1830PSS','1830PSS_1_AHP','1830PSS_1_MD4H','1830PSS_1_GBEH','1830PSS_1_MSAH')) group by nprneid,nename,tpid,portname";
        // The row limit is raised for this query and then set back to the previous value. Other
        // queries on the same template keep their own limit.
        int existingMaxRow = getJdbcTemplate().getMaxRows();
        getJdbcTemplate().setMaxRows(maxRows);
        Map<String, Object> params = new HashMap<>();
        List<FlexGridParams> flexGridParams = getNamedJdbcTemplate().query(flexQuery, params, flexGridParamsRowMapper);
        getJdbcTemplate().setMaxRows(existingMaxRow);
        return flexGridParams;
    }
    
    public List<FlexGridParams> getLBandFlexGridParams()
    {
        // This uses the same pivot with the L-band parameter codes, aliased to the same column
        // names as the C-band query. That lets the same row mapper read both results.
        final String flexQuery = "select nprneid,nename,tpid, portname,\n" + 
                " max(decode(parametername,1456,networkparametervalue)) chnmonallowsoffgridout , \n" + 
                " max(decode(parametername,1455,networkparametervalue)) chnmonallowsoffgridin  ,\n" + 
                " max(decode(parametername,1454,networkparametervalue)) linewssisflexgrid  ,\n" + 
                " max(decode(parametername,1448,networkparametervalue)) linegranularitymhz  ,\n" + 
                " max(decode(parametername,1453,networkparametervalue)) linemin12500mhzslicesperxc  ,\n" + 
                " max(decode(parametername,1452,networkparametervalue)) linemax12500mhzslicesperxc  ,\n" + 
                " max(decode(parametername,1409,networkparametervalue)) bandlowestfrequencyghzin  ,\n" + 
                " max(decode(parametername,1410,networkparametervalue)) bandhighestfrequencyghzin  \n" + 
                " from (select asne.neid nprneid, asne.userlabel nename , tp.tpid tpid, tp.tpnativename \n" + 
                " portname, tpp.parametername ,tpp.networkparametervalue  from tpparameters tpp   \n" + 
                " join tp  on tpp.tpid =tp.tpid  and tpp.parametername in  (1448,1409,1410,1455,1456,1454,1453,1452)  \n" + 
                " and tp.tptype=0 and tp.tpstate = 1  and (TPNATIVENAME like 'A%LINE%'  or TPNATIVENAME like 'IROADM%LINE%' or TPNATIVENAME like 'RA%LINE%' or TPNATIVENAME like 'PORT%LINE%' or TPNATIVENAME like 'IPREAMP%LINE%')  \n" + 
                " join ason_ne asne on tp.neid = asne.wdmnodehandle and asne.model in ('1830PSS_4','1830PSS_32','1830PSS','1830PSS_1_AHP','1830PSS_1_MD4H','1830PSS_1_GBEH','1830PSS_1_MSAH')) group by nprneid,nename,tpid,portname";
        // The row limit is raised and set back in the same way as in getFlexGridParams.
        int existingMaxRow = getJdbcTemplate().getMaxRows();
        getJdbcTemplate().setMaxRows(maxRows);
        Map<String, Object> params = new HashMap<>();
        List<FlexGridParams> flexGridParams = getNamedJdbcTemplate().query(flexQuery, params, flexGridParamsRowMapper);
        getJdbcTemplate().setMaxRows(existingMaxRow);
        return flexGridParams;
    }
    
    public List<NPTNpa3rList> getExtendedAll3RList()
    {

        // Each mux port is the other port sharing the transponder port's portConnId. A port with
        // no peer drops the 3R because the join is inner, and several peers repeat it. The trail,
        // NPA and end-to-end connection are left joins, so their columns may be null.
        final String r3Query = "SELECT R3.threerId, R3.systemLabel threername, R3.aPortId alocalportid, \n"
                + " R3.zPortId zlocalportid, \n" + " PMUXA.portId aremoteportid, PMUXZ.portId zremoteportid,\n"
                + " R3.belongTrailId, R3.nodeId, R3.confSt configurationstate,\n" + " PTRA.NEID neid,\n"
                + " asne.userlabel userlabel,\n" + " regexp_replace(PTRA.userLabel, '.*/(.*)','\\1') aendotport,\n"
                + " regexp_replace(PTRZ.userLabel, '.*/(.*)','\\1') zendotport,\n"
                + " regexp_replace(PMUXA.userLabel, '.*/(.*)','\\1') aendmuxport,\n"
                + " regexp_replace(PMUXZ.userLabel, '.*/(.*)','\\1') zendmuxport,\n"
                + " REPLACE(PTRA.nativename,'PTP:') aifindex,\n" + " REPLACE(PTRZ.nativename,'PTP:') zifindex,\n"
                + " ASONTRAIL.userLabel asonsncname, \n" + " E2ETRAIL.connectionId endtoendotntrailid, \n"
                + " E2ETRAIL.connectionName connectionname,\n" + " NPA.npaId npaid,\n" + " NPA.userLabel asonname\n"
                + " FROM ASON_THREER R3\n" + " inner join ason_ne asne on (R3.nodeid=asne.associatednodeid) \n"
                + " inner join ASON_PRT PTRA on (R3.aPortId=PTRA.portId)\n"
                + " inner join ASON_PRT PTRZ on (R3.zPortId=PTRZ.portId) \n"
                + " inner join ASON_PRT PMUXA on (PTRA.portConnId=PMUXA.portConnId AND PMUXA.portId != PTRA.portId)\n"
                + " inner join ASON_PRT PMUXZ on (PTRZ.portConnId=PMUXZ.portConnId AND PMUXZ.portId != PTRZ.portId)\n"
                + " left join ASON_TRAIL ASONTRAIL on (R3.belongTrailId=ASONTRAIL.trailId) \n"
                + " left join ASON_CTRPLANE CTRPLANE on (PTRA.controlPlaneDomId=CTRPLANE.controlPlaneDomId)\n"
                + " left join ASON_NPA NPA on (CTRPLANE.npaId=NPA.npaId) \n"
                + " left join NETWORKCONNECTION E2ETRAIL on (ASONTRAIL.endToEndOtnTrailId=E2ETRAIL.connectionid)\n"

        ;
        
        // This keeps only 3Rs where both end ports have a native name. The select strips the
        // 'PTP:' prefix from that name to form the ifindex.
        final String implementedFilter = " PTRA.NATIVENAME IS NOT NULL AND PTRZ.NATIVENAME IS NOT NULL\n";

        // The filter is appended as the only WHERE clause after all joins.
        String query = String.format("%s WHERE %s ", r3Query, implementedFilter);
        int existingMaxRow = getJdbcTemplate().getMaxRows();
        // The row limit is raised and then set back to the previous value, as in the flex-grid
        // queries.
        getJdbcTemplate().setMaxRows(maxRows);
        Map<String, Object> params = new HashMap<>();
        List<NPTNpa3rList> all3RList = getNamedJdbcTemplate().query(query, params, npa3RLinksMapper);
        getJdbcTemplate().setMaxRows(existingMaxRow);
        return all3RList;
    }
    
    public List<NPTNpa3rList> get3RListForPorts(List<Long> portIds)
    {
        // This is the same query as getExtendedAll3RList, but both the A and Z transponder ports
        // must be in the given list. A 3R with only one end listed is not returned.
        final String r3Query = "SELECT R3.threerId, R3.systemLabel threername, R3.aPortId alocalportid, \n"
                + " R3.zPortId zlocalportid, \n" + " PMUXA.portId aremoteportid, PMUXZ.portId zremoteportid,\n"
                + " R3.belongTrailId, R3.nodeId, R3.confSt configurationstate,\n" + " PTRA.NEID neid,\n"
                + " asne.userlabel userlabel,\n" + " regexp_replace(PTRA.userLabel, '.*/(.*)','\\1') aendotport,\n"
                + " regexp_replace(PTRZ.userLabel, '.*/(.*)','\\1') zendotport,\n"
                + " regexp_replace(PMUXA.userLabel, '.*/(.*)','\\1') aendmuxport,\n"
                + " regexp_replace(PMUXZ.userLabel, '.*/(.*)','\\1') zendmuxport,\n"
                + " REPLACE(PTRA.nativename,'PTP:') aifindex,\n" + " REPLACE(PTRZ.nativename,'PTP:') zifindex,\n"
                + " ASONTRAIL.userLabel asonsncname, \n" + " E2ETRAIL.connectionId endtoendotntrailid, \n"
                + " E2ETRAIL.connectionName connectionname,\n" + " NPA.npaId npaid,\n" + " NPA.userLabel asonname\n"
                + " FROM ASON_THREER R3\n" + " inner join ason_ne asne on (R3.nodeid=asne.associatednodeid) \n"
                + " inner join ASON_PRT PTRA on (R3.aPortId=PTRA.portId AND  PTRA.portId in (:portIdValues))\n"
                + " inner join ASON_PRT PTRZ on (R3.zPortId=PTRZ.portId AND  PTRZ.portId in (:portIdValues))\n"
                + " inner join ASON_PRT PMUXA on (PTRA.portConnId=PMUXA.portConnId AND PMUXA.portId != PTRA.portId)\n"
                + " inner join ASON_PRT PMUXZ on (PTRZ.portConnId=PMUXZ.portConnId AND PMUXZ.portId != PTRZ.portId)\n"
                + " left join ASON_TRAIL ASONTRAIL on (R3.belongTrailId=ASONTRAIL.trailId) \n"
                + " left join ASON_CTRPLANE CTRPLANE on (PTRA.controlPlaneDomId=CTRPLANE.controlPlaneDomId)\n"
                + " left join ASON_NPA NPA on (CTRPLANE.npaId=NPA.npaId) \n"
                + " left join NETWORKCONNECTION E2ETRAIL on (ASONTRAIL.endToEndOtnTrailId=E2ETRAIL.connectionid)\n"

        ;
        
        final String implementedFilter = " PTRA.NATIVENAME IS NOT NULL AND PTRZ.NATIVENAME IS NOT NULL\n";

        String query = String.format("%s WHERE %s ", r3Query, implementedFilter);
        // The list is expanded into the IN clause for both ends. This query does not raise the row
        // limit, so the template's current limit applies.
        Map<String, Object> params = Collections.singletonMap("portIdValues", portIds);
        return getNamedJdbcTemplate().query(query,params, npa3RLinksMapper);

    }
    
    private RowMapper<WdmConnectionRouteInfo> wdmConnectionRouteInfoMapper = new RowMapper<WdmConnectionRouteInfo>()
    {
      
        @Override
        public WdmConnectionRouteInfo mapRow(ResultSet rs, int rownum) throws SQLException
        {
            
            WdmConnectionRouteInfo wdmConnectionRouteInfo = new WdmConnectionRouteInfo();
            try {
                wdmConnectionRouteInfo.setConnectionId(rs.getLong("odukid"));
                wdmConnectionRouteInfo.setUniqueReqId(rs.getString("uniqueid"));
                // The tunnel type is always 0 for rows from this mapper. It is not read from the
                // result set.
                wdmConnectionRouteInfo.setTunnelType(0);
                wdmConnectionRouteInfo.setConnectionname(rs.getString("oduklabel"));
                wdmConnectionRouteInfo.setProttype(rs.getLong("prottype"));
                wdmConnectionRouteInfo.setRestorationMode(rs.getInt("restorationMode"));
                wdmConnectionRouteInfo.setDefaultPriority(rs.getLong("defaultpriority"));
                wdmConnectionRouteInfo.setChannel(rs.getString("channel"));
                wdmConnectionRouteInfo.setFecType(rs.getString("fectype"));
                wdmConnectionRouteInfo.setChannelSpacing(rs.getInt("channelspacing"));
                wdmConnectionRouteInfo.setOchId(rs.getLong("ochid"));
                wdmConnectionRouteInfo.setOchUserLabel(rs.getString("ochlabel"));
                wdmConnectionRouteInfo.setaOchNeId(rs.getLong("aochneid"));
                wdmConnectionRouteInfo.setaOchport(rs.getString("aochportlabel"));
                wdmConnectionRouteInfo.setaEmlaid(rs.getString("aemlaid"));
                wdmConnectionRouteInfo.setA3r(rs.getInt("a3r"));
                // The computed value is used only when the column is null and aEmlaid splits into
                // exactly three parts. Otherwise aOchportifindex is left unset. A non-null column
                // value is copied as is.
                if(rs.getString("aochportifindex") == null) {
                    if (wdmConnectionRouteInfo.getaEmlaid() != null && !wdmConnectionRouteInfo.getaEmlaid().isEmpty()) {
                        String[] toks = wdmConnectionRouteInfo.getaEmlaid().split("/");
                        if (toks.length == 3) {
                            log.error("aochportifindex is null,  aEmlaid: {}" , wdmConnectionRouteInfo.getaEmlaid());
                            // Builds a fallback ifindex from the three numeric fields of aEmlaid:
                            // a leading 1, then each field and the 3R flag as two digits. For
                            // example aEmlaid "1/5/3" with a3r 0 gives "1"+"01"+"05"+"03"+"02" =
                            // "101050302", and with a nonzero a3r the last pair is "04". A field
                            // above 99 widens the result, because %02d only pads. A non-numeric
                            // field throws NumberFormatException, which the outer catch absorbs.
                            String ifindex = String.format("%d%02d%02d%02d%02d", 1, Integer.parseInt(toks[0]), Integer.parseInt(toks[1]),
                                    Integer.parseInt(toks[2]), wdmConnectionRouteInfo.getA3r() == 0 ? 2 : 4);
                            log.error("ODUk connId: {} setting computed value to aochportifindex : {} ", wdmConnectionRouteInfo.getConnectionId() , ifindex);
                            wdmConnectionRouteInfo.setaOchportifindex(ifindex);
                        }
                    }
                } else
                    wdmConnectionRouteInfo.setaOchportifindex(rs.getString("aochportifindex"));
                wdmConnectionRouteInfo.setzOchNeId(rs.getLong("zochneid"));
                wdmConnectionRouteInfo.setzOchport(rs.getString("zochportlabel"));
                wdmConnectionRouteInfo.setzEmlaid(rs.getString("zemlaid"));
                wdmConnectionRouteInfo.setZ3r(rs.getInt("z3r"));
                // This follows the same rule as the A end, using zEmlaid and the z3r flag for the
                // last two digits.
                if (rs.getString("zochportifindex") == null) {
                    if (wdmConnectionRouteInfo.getzEmlaid() != null && !wdmConnectionRouteInfo.getzEmlaid().isEmpty()) {
                        String[] toks = wdmConnectionRouteInfo.getzEmlaid().split("/");
                        if (toks.length == 3) {
                            log.error("zochportifindex is null,  zEmlaid: {}" , wdmConnectionRouteInfo.getzEmlaid());
                            String ifindex = String.format("%d%02d%02d%02d%02d", 1, Integer.parseInt(toks[0]), Integer.parseInt(toks[1]),
                                    Integer.parseInt(toks[2]), wdmConnectionRouteInfo.getZ3r() == 0 ? 2 : 4);
                            log.error("setting computed value to zochportifindex : {}" , ifindex);
                            wdmConnectionRouteInfo.setzOchportifindex(ifindex);
                        }
                    }
                } else
                    wdmConnectionRouteInfo.setzOchportifindex(rs.getString("zochportifindex"));
                wdmConnectionRouteInfo.setConnectid(rs.getLong("connectid"));
                wdmConnectionRouteInfo.setBand(rs.getInt("band"));
                wdmConnectionRouteInfo.setTeLinkId(rs.getLong("telinkid"));
                wdmConnectionRouteInfo.setTelinkLabel(rs.getString("telinklabel"));
                wdmConnectionRouteInfo.setaNeId(rs.getLong("aneid"));
                wdmConnectionRouteInfo.setaDatalinkId(rs.getLong("adatalinkid"));
                wdmConnectionRouteInfo.setaDatalinkport(rs.getString("aportlabel"));
                wdmConnectionRouteInfo.setzNeId(rs.getLong("zneid"));
                wdmConnectionRouteInfo.setzDatalinkId(rs.getLong("zdatalinkid"));
                wdmConnectionRouteInfo.setzDatalinkport(rs.getString("zportlabel"));
                wdmConnectionRouteInfo.setIncludeColor(rs.getLong("includecolornumeric"));
                wdmConnectionRouteInfo.setExcludeColor(rs.getLong("excludecolornumeric"));
                // get the value of ODUK owner neid
                wdmConnectionRouteInfo.setAodukneid(rs.getLong("aodukneid"));
            }
            catch(Exception e){
                // Any failure while mapping is logged, and the partly filled object is still
                // returned, so the caller gets a row whose fields after the failing one are unset.
                // The getLong here can itself throw SQLException, which then leaves mapRow.
                log.error("unable to create wdmConnectionRouteInfo for the connection : {}" , rs.getLong("odukid"));
                log.error("Getting Exception while fetching the connection " , e);
            }
            return wdmConnectionRouteInfo;
        }
        
     };
    
}
