/*
 * Maps one row of a physical-connection query into an NbiPhysicalConnFromConnec for the northbound
 * interface. It copies the connection's state, cost and latency columns, then four port groups: A,
 * Z, A pair and Z pair. Each port group holds an id, a label, an FDN mapper and a display label.
 * Last come the A and Z NE ids and labels. The class keeps no fields, so one instance can map rows
 * for any number of queries.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.nbi.NbiPhysicalConnFromConnec;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class NbiPhysicalConnFromConnecMapper implements RowMapper<NbiPhysicalConnFromConnec>
{

    @Override
    public NbiPhysicalConnFromConnec mapRow(ResultSet rs, int rowNum) throws SQLException
    {
        NbiPhysicalConnFromConnec tLink = new NbiPhysicalConnFromConnec();
        // The CONNECTID column fills the NPR id of the result.
        tLink.setNprId(rs.getLong("CONNECTID"));
        tLink.setUserLabel(rs.getString("USERLABEL"));
        // getDate returns a java.sql.Date, or null for a SQL NULL.
        tLink.setDefTime(rs.getDate("DEFTIME"));
        tLink.setShape(rs.getInt("SHAPE"));
        tLink.setDirection(rs.getLong("DIRECTION"));
        tLink.setWdmConnectionType(rs.getLong("WDMCONNECTIONTYPE"));
        tLink.setImplSt(rs.getInt("IMPLST"));
        tLink.setAlarmStatus(rs.getInt("ALARMSTATUS"));
        tLink.setServiceState(rs.getInt("SERVICESTATE"));
        tLink.setOperationalState(rs.getLong("OPERATIONALSTATE"));

        tLink.setAllPathCost(rs.getLong("ALLPATHCOST"));
        tLink.setAsonAdmState(rs.getInt("ASONADMSTATE"));
        tLink.setAsonWTR(rs.getLong("ASONWTR"));
        tLink.setLinkType(rs.getInt("LINKTYPE"));
        tLink.setLatency(rs.getLong("LATENCY"));

        // Port ids are read as long and turned into strings, so a SQL NULL id becomes "0" rather
        // than null.
        tLink.setaPortId(String.valueOf(rs.getLong("APORTID")));
        tLink.setAPortLabel(rs.getString("APORTLABEL"));
        tLink.setaPortFdnMapper(rs.getString("APORTFDNMAPPER"));
        tLink.setaPortDisplayLabel(rs.getString("APORTDISPLAYLABEL"));

        tLink.setzPortId(String.valueOf(rs.getLong("ZPORTID")));
        tLink.setZPortLabel(rs.getString("ZPORTLABEL"));
        tLink.setzPortFdnMapper(rs.getString("ZPORTFDNMAPPER"));
        tLink.setzPortDisplayLabel(rs.getString("ZPORTDISPLAYLABEL"));

        // The A-end pair port columns fill the A2 fields, and the Z-end pair columns below fill
        // the Z2 fields.
        tLink.setA2PortId(String.valueOf(rs.getLong("APAIRPORTID")));
        tLink.setA2PortLabel(rs.getString("APAIRPORTLABEL"));
        tLink.setA2PortFdnMapper(rs.getString("APAIRPORTFDNMAPPER"));
        tLink.setA2PortDisplayLabel(rs.getString("APAIRPORTDISPLAYLABEL"));

        tLink.setZ2PortId(String.valueOf(rs.getLong("ZPAIRPORTID")));
        tLink.setZ2PortLabel(rs.getString("ZPAIRPORTLABEL"));
        tLink.setZ2PortFdnMapper(rs.getString("ZPAIRPORTFDNMAPPER"));
        tLink.setZ2PortDisplayLabel(rs.getString("ZPAIRPORTDISPLAYLABEL"));

        // NE ids read through getLong likewise come back as 0 when the column is NULL.
        tLink.setaNeId(rs.getLong("ANEID"));
        tLink.setaNeLabel(rs.getString("ANELABEL"));
        tLink.setzNeId(rs.getLong("ZNEID"));
        tLink.setzNeLabel(rs.getString("ZNELABEL"));
        return tLink;
    }

}
