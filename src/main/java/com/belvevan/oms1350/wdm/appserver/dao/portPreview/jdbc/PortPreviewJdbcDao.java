/*
 * Answers port preview lookups with named-parameter SQL: getSubNodeIdDetails finds a subnode
 * linked to a termination point on an NE, and getPortPreviewData lists, for a subnode id, its
 * server TPs with their matching network connections and any client connections carried on them.
 * Each method takes its template from getNamedJdbcTemplate(), binds its parameters in a map and
 * hands the rows to one of two static row mappers, whose column names must match the query's
 * select list.
 */
package com.belvevan.oms1350.wdm.appserver.dao.portPreview.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.portPreview.PortPreviewDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.EndPointsDetectionData;
import com.belvevan.oms1350.wdm.common.model.SubNodeIdInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Provides Jdbc implementation of {@link PortPreviewDao}.
 */
@Component
public class PortPreviewJdbcDao extends AbstractJdbcDao implements PortPreviewDao {

    protected static Logger logger = LoggerFactory.getLogger(PortPreviewJdbcDao.class);

    /**
     * Set by injection, then overwritten with getNamedJdbcTemplate() at the start of each query
     * method.
     */
    @Autowired
    @Qualifier("otnNamedJdbcTemplate")
    NamedParameterJdbcTemplate namedTemplate;

    /**
     * Reads every row of DIRECT_CONNECTION_QUERY; when a server connection has no client, the left
     * joins leave the client columns NULL, so clientName is 'No Egress Infrastructure', the
     * numeric client fields become 0 and clientEffectiveRate is null.
     */
    private static RowMapper<EndPointsDetectionData> endPointDetectionMaper = new RowMapper<EndPointsDetectionData>() {
        @Override
        public EndPointsDetectionData mapRow(ResultSet rs, int rownum) throws SQLException {
            EndPointsDetectionData epd = new EndPointsDetectionData();
            epd.neId = rs.getLong("neid");
            epd.subNodeId = rs.getLong("subnodeid");
            epd.layer = rs.getString("layer");
            epd.serverTpId = rs.getLong("servertpid");
            epd.tpPrimaryRate = rs.getInt("tpprimaryrate");
            epd.tpNativeName = rs.getString("tpnativename");
            epd.connectionName = rs.getString("connectionname");
            epd.clientName = rs.getString("clientname");
            epd.clientConnectionId = rs.getLong("connectionid");
            epd.clientEffectiveRate = rs.getString("effectiverate");
            epd.clientConnectionRate = rs.getInt("connectionrate");
            epd.clientServiceConnection = rs.getInt("serviceconnection");
            return epd;
        }
    };

    /**
     * Column names match the subnode query: the six tp columns come from tpdetails.* and subneid
     * and servertpid from POTENTIALCTPIDS.
     */
    private static RowMapper<SubNodeIdInfo> subNodeIdMapper = new RowMapper<SubNodeIdInfo>() {
        @Override
        public SubNodeIdInfo mapRow(ResultSet rs, int rownum) throws SQLException {
            SubNodeIdInfo sni = new SubNodeIdInfo();
            sni.tpId = rs.getLong("tpid");
            sni.neId = rs.getLong("neid");
            sni.ptpId = rs.getLong("ptpid");
            sni.tpType = rs.getInt("tptype");
            sni.tpNativeName = rs.getString("tpnativename");
            sni.effectiveRate = rs.getString("effectiverate");
            sni.subNeId = rs.getLong("subneid");
            sni.serverTpId = rs.getLong("servertpid");
            return sni;
        }
    };

    /**
     * Walks from the subnode to its potential CTP server TPs, their TP connections and the network
     * connections on them, keeping only connections with rate 20 and link type 1 ('L0-L1'). A
     * server connection with no client still passes, because each nvl turns the missing values
     * into accepted defaults; with a client, the server relationship must be absent or 1, the
     * client's effective rate absent, exactly X, or starting with OTSigTunnel or ODU, and its
     * service connection flag absent or 0.
     */
    private final static String DIRECT_CONNECTION_QUERY = "select distinct startingsn.neid,startingsn.subnodeid,startingsn.layer,  \n"
            + " pctp.servertpid, pctp.tpprimaryrate,ptp.tpnativename,  \n" + " case nc.linktype \n"
            + "     when 0 then 'default'  \n" + "     when 1 then 'L0-L1'  \n" + "     when 2 then 'L0-L0'  \n"
            + "     when 3 then 'L1-L1'  \n" + " end linktype,  \n" + " nc.connectionname,  \n"
            + " nvl(client.connectionname, 'No Egress Infrastructure') clientname,  \n"
            + " client.connectionid, client.connectionrate," + "client.effectiverate,client.serviceconnection  \n"
            + " from subnode startingsn  \n" + " inner join potentialctpids pctp on (startingsn.subnodeid=pctp.subneid) \n"
            + " inner join tp ptp on (pctp.servertpid = ptp.tpid)  \n"
            + " inner join tp_connection tpc on (ptp.tpid = tpc.tpid)  \n"
            + " inner join networkconnection nc on (tpc.ncid=nc.connectionid)  \n"
            + " left  join Connserverrelation cs on (nc.connectionid=cs.serverconnid)  \n"
            + " left join networkconnection client on (cs.connectionid=client.connectionid)  \n" + " where  \n"
            + " nc.connectionrate=20  \n" + " and nvl(Cs.Serverrelationship,1)=1  \n" + " and nc.linktype=1  \n"
            + " and regexp_like(nvl(client.effectiverate,'X'),'^(X$|OTSigTunnel|ODU)')  \n"
            + " and nvl(client.serviceconnection,0)=0  \n" + " and startingsn.subnodeid=:subNodeId";

    /**
     * Binds subNodeId and returns one object per distinct row; an unknown subnode gives an empty
     * list, not null.
     */
    @Override
    public List<EndPointsDetectionData> getPortPreviewData(long subNodeId) {

        List<EndPointsDetectionData> dataList = new ArrayList<>();
        final Map<String, Object> endPointsMap = new HashMap<>();

        namedTemplate = getNamedJdbcTemplate();
        endPointsMap.put("subNodeId", subNodeId);

        dataList = namedTemplate.query(DIRECT_CONNECTION_QUERY, endPointsMap, endPointDetectionMaper);

        return dataList;
    }

    @Override
    public SubNodeIdInfo getSubNodeIdDetails(String neName, long neId, String tpName) {

        List<SubNodeIdInfo> subNodeIdInfo = new ArrayList<>();
        Map<String, Object> subNodeMap = new HashMap<>();

        namedTemplate = getNamedJdbcTemplate();
        subNodeMap.put("neName", neName);
        subNodeMap.put("neId", neId);
        subNodeMap.put("tpName", tpName);

        // Selects TPs of type 0 or 1 with the given native name on the given NE, joined to
        // POTENTIALCTPIDS rows that use that TP as server TP, so each row names one subnode
        // reachable from it.
        String query = "SELECT DISTINCT tpdetails.*, p.subneid, p.servertpid  \n" + " FROM POTENTIALCTPIDS p  \n"
                + " JOIN (  \n" + " SELECT tpid, neid, ptpid, tptype, tpnativename, effectiverate"
                + "  \n FROM tp WHERE tptype IN (0,1)  \n ) tpdetails  \n" + " ON tpdetails.tpid = p.servertpid  \n"
                + " WHERE tpdetails.tpnativename = :tpName AND tpdetails.neid = :neId ";

        subNodeIdInfo = namedTemplate.query(query, subNodeMap, subNodeIdMapper);
        // Yields null when nothing matches; when several rows match, the first one returned is
        // used, and with no ORDER BY that order is left to the database.
        SubNodeIdInfo subNodeId = null;
        if (!subNodeIdInfo.isEmpty()) {
            subNodeId = subNodeIdInfo.get(0);
        }

        return subNodeId;
    }

}
