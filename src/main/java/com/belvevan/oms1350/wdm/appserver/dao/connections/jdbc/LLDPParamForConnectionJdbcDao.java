/*
 * Builds the LLDP neighbour table for one network connection. It loads the connection through the
 * connection browser DAO and resolves the A and Z end nodes to NEs through the node cache. It then
 * runs one query per end and turns the merged rows into numbered display rows, with "-" for absent
 * values. Both collaborators are injected by Spring (one through a field, one through the setter)
 * and must be set before getLLDPParambyID is called.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.wdm.appserver.dao.connections.LLDPParamDAO;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.LLDPDataDO;
import com.belvevan.oms1350.wdm.common.model.LLDPParamInfo;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class LLDPParamForConnectionJdbcDao extends AbstractJdbcDao implements LLDPParamDAO
{
    static final Logger DEFAULT_LOG = LoggerFactory.getLogger(LLDPParamForConnectionJdbcDao.class);
    /**
     * Set through the autowired setter below; supplies the connection whose endpoints drive both
     * LLDP queries.
     */
    private GenericConnectionBrowserJdbcDao connBrowserDao;

    /**
     * Maps a node id, passed as a decimal string, to the list of NEs on that node; only the first
     * entry of each list is read.
     */
    @Autowired
    private NEcacheIf nodecache;

    /**
     * @return the connBrowserDao
     */
    public GenericConnectionBrowserJdbcDao getConnBrowserDao()
    {
        return connBrowserDao;
    }

    /**
     * @param connBrowserDao the connBrowserDao to set
     */
    @Autowired
    public void setConnBrowserDao(GenericConnectionBrowserJdbcDao connBrowserDao)
    {
        this.connBrowserDao = connBrowserDao;
    }

    /**
     * Stateless, so one static instance is shared by every query; it copies each LLDP column into
     * LLDPDataDO, reading port id and system name with getNString.
     */
    private static RowMapper<LLDPDataDO> lldpParamMapper = new RowMapper<LLDPDataDO>()
    {
        @Override
        public LLDPDataDO mapRow(ResultSet rs, int rownum) throws SQLException
        {

            LLDPDataDO  lLDPDao = new LLDPDataDO();
            lLDPDao.setPortName(rs.getString("AID"));
            lLDPDao.setNeId(rs.getString("NEID"));
            lLDPDao.setTpId(rs.getString("TPID"));
            lLDPDao.setNB_destMACAddress(rs.getString("DESTINATIONMAC"));
            lLDPDao.setNB_chassisID(rs.getString("LLDPCHASISID"));
            lLDPDao.setNB_portId(rs.getNString("LLDPPORTID"));
            lLDPDao.setNB_systemName(rs.getNString("LLDPSYSNAME"));
            lLDPDao.setLldpRemIndex(rs.getString("LLDPREMINDEX"));
            return lLDPDao;

        }
    };

    @Override
    public List<LLDPParamInfo> getLLDPParambyID(Long connId)
    {
        // The connection supplies the TP names used as the LIKE pattern and the node ids used to
        // find each end's NE.
        NetworkConnection nc = connBrowserDao.getNetworkConnectionByConnId(connId);
        Set<Long> tpIdSet = new HashSet<Long>();
        String aEndTpName = nc.getA1TPData().tpName;
        String zEndTpName = nc.getZ1TPData().tpName;
        List<Oms1350NE>  aEndNe = nodecache.getNprNodeIdToNEList(String.valueOf(nc.getA1TPData().nodeId));
        List<Oms1350NE> zEndNe = nodecache.getNprNodeIdToNEList(String.valueOf(nc.getZ1TPData().nodeId));
        // An empty NE list for either node makes get(0) throw IndexOutOfBoundsException before any
        // query runs.
        String aNeId = String.valueOf(aEndNe.get(0).getEmlNeId());
        String zNeId = String.valueOf(zEndNe.get(0).getEmlNeId());

        String tpIds = StringUtils.join(tpIdSet,",");
        List<LLDPParamInfo> lLdpInfoList = new ArrayList<LLDPParamInfo>();

        DEFAULT_LOG.info("tpIds {} connId{}", aEndTpName, zEndTpName);
        List<LLDPDataDO>   paramList = new ArrayList<LLDPDataDO>();
        // A-end rows are added before Z-end rows, so keys are numbered in that order.
        paramList.addAll(lldpQuery(aEndTpName,aNeId,connId));
        paramList.addAll(lldpQuery(zEndTpName,zNeId,connId));
        // Keys start at 1 and run across both ends; for example, 2 A-end rows and 3 Z-end rows get
        // keys 1 to 5.
        int key=0;
        for(LLDPDataDO  list : paramList)
        {
            String portName = "";
            // Only a row with a non-null port name whose NE id equals the A-end NE id gets the
            // A-end label. Any other row takes the Z-end label, including one with a null port
            // name.
            if(list.getPortName()!=null && (list.getNeId().equals(aNeId)))
            {
                portName = aEndNe.get(0).getNeLabel() + "/" + list.getPortName();
            }
            else
            {
                portName = zEndNe.get(0).getNeLabel() + "/" + list.getPortName();
            }

            LLDPParamInfo  lldpNBInfo = new LLDPParamInfo();
            key++;
            lldpNBInfo.setKey(key);
            lldpNBInfo.setTpId((list.getTpId()));
            lldpNBInfo.setNeId((list.getNeId()));
            lldpNBInfo.setPortName(portName);

            String lldpRemIndex = list.getLldpRemIndex();
            // A remote index of null, or of "0" after trimming (for example " 0 "), is shown as
            // "-".
            if(null != lldpRemIndex && !"0".equals(lldpRemIndex.trim()))
                lldpNBInfo.setLlpRemIndex(lldpRemIndex);
            else
                lldpNBInfo.setLlpRemIndex("-");

            // Missing neighbour chassis id, port id and system name are each shown as "-".
            lldpNBInfo.setChassisID((null!=list.getNB_chassisID() ? list.getNB_chassisID() : "-"));
            lldpNBInfo.setPortId(null!=list.getNB_portId() ? list.getNB_portId():"-");
            lldpNBInfo.setSystemName(null!=list.getNB_systemName() ? list.getNB_systemName() : "-");

            // Ingress/egress placeholders are not real MAC addresses
            String destMac = list.getNB_destMACAddress();
            // The check runs on the trimmed value, so "egress" and " Ingress " are both replaced
            // by "-".
            if(null != destMac && !destMac.trim().contains("gress"))
                lldpNBInfo.setDestMACAddress(destMac);
            else
                lldpNBInfo.setDestMACAddress("-");

            lLdpInfoList.add(lldpNBInfo);
        }
        return lLdpInfoList;
    }

    /**
     * Returns the LLDP rows for TPs on one NE whose AID matches tpName; the result list is never
     * null.
     */
    private List<LLDPDataDO>  lldpQuery(String tpName, String neID, Long connId)
    {
        // Restricts AIDs to one of the listed prefixes followed by two dash-separated numbers,
        // with an optional C or T before the last number. It is pasted into the SQL text as a
        // literal, not bound as a parameter.
        String regEx = "(D5X500|LCI2000|S2AD200|DA2C4|PORT|S13X100|DSR)-\\d+-\\d+-[CT]?\\d+[_1]*?";
        Map<String, Object> input = new HashMap<String, Object>();
        input.put("connId", connId);
        // Bound to a LIKE comparison, so any % or _ in the TP name acts as a wildcard.
        input.put("tpName", tpName);
        input.put("neId", neID);

        // The query keeps LLDP rows whose TP has either the admin-status parameter equal to '2' or
        // lldpadminstatus set to 'rx-only', and whose chassis id is present. One row comes back
        // per matching TP parameter row.
        String query = "select lldp.NEID, lldp.AID, lldp.TPID, lldp.LLDPPORTID, lldp.DESTINATIONMAC , lldp.LLDPREMINDEX , " +
                "lldp.LLDPCHASISID , lldp.LLDPSYSNAME  from LLDP_PARAMETERS lldp " +
                "right outer join sna_tp tp " +
                "on lldp.tpid =tp.tpid " +
                "inner join sna_tpparameters t " +
                "on tp.tpid=t.tpid " +
                "where lldp.tpid in (" +
                "select tp.tpid from sna_tp tp " +
                "where tp.aid like :tpName" +
                " and tp.neid =:neId)" +
                " AND REGEXP_LIKE (lldp.AID,(" +
                "'" + regEx + "'" + "))" +
                " and ((t.parametervalue = '2' AND t.parametername LIKE '%tnLldpPortCfgAdminStatus%')" +
                " OR (t.parametername = 'lldpadminstatus' AND t.parametervalue = 'rx-only'))" +
                " AND lldp.LLDPCHASISID IS NOT NULL";

        DEFAULT_LOG.info("query: {}", query);

        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
        List<LLDPDataDO> paramList = namedTemplate.query(query, input, lldpParamMapper);
        DEFAULT_LOG.info("Query size {}", paramList.size());

        return   paramList;
    }


}
