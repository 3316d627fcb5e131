/*
 * Copies one row of reliable, working and protection TP details, ASON trail data and switch state
 * into a new OtnPSEData, reading every field by column label.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.OtnPSEData;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class OtnPSEDataMapper implements RowMapper<OtnPSEData> {

    @Override
    public OtnPSEData mapRow(ResultSet rs, int rowNum) throws SQLException {
        // A missing column label makes the getter throw SQLException. For a SQL NULL, the numeric
        // getters return 0 and getString returns null.
        OtnPSEData pse = new OtnPSEData();

        pse.setOtnReliableTpId(rs.getLong("otnReliableTpId"));
        pse.setNprComponentNeId(rs.getLong("nprComponentNeId"));
        pse.setReliableTpInterfaceName(rs.getString("reliableTpInterfaceName"));
        pse.setReliablePtpName(rs.getString("reliablePtpName"));
        pse.setXosNeName(rs.getString("xosNeName"));
        
        // Native name, PTP name and interface name are read for each of the reliable, working and
        // protection TPs.
        pse.setReliableTpNativeName(rs.getString("reliableTpNativeName"));
        pse.setWorkingTpNativeName(rs.getString("workingTpNativeName"));
        pse.setWorkingPtpName(rs.getString("workingPtpName"));
        pse.setWorkingTpInterfaceName(rs.getString("workingTpInterfaceName"));
        
        pse.setProtectionTpNativeName(rs.getString("protectionTpNativeName"));
        pse.setProtectionPtpName(rs.getString("protectionPtpName"));
        pse.setProtectionTpInterfaceName(rs.getString("protectionTpInterfaceName"));
        pse.setActiveUnit(rs.getString("activeUnit"));
        pse.setActiveRoute(rs.getString("activeRoute"));
        
        pse.setAsonTrailId(rs.getLong("asonTrailId"));
        pse.setAsonTrailUserLabel(rs.getString("asonTrailUserLabel"));
        pse.setOtnNcId(rs.getLong("otnNcId"));
        // Event and update times are kept as raw long values, with no unit conversion or
        // formatting.
        pse.setEventTime(rs.getLong("eventTime"));
        
        pse.setSwitchReason(rs.getString("switchReason"));
        pse.setRequestFor(rs.getString("requestFor"));
        pse.setActiveCondition(rs.getString("activeCondition"));
        // A NULL mark arrives as 0.
        pse.setDiscrepancyMark(rs.getInt("discrepancyMark"));
        pse.setPosition(rs.getString("position"));
        
        pse.setLastUpdateTime(rs.getLong("lastUpdateTime"));
        
        return pse;
    }    
}
