/*
 * Turns one row of an OTDR scan query result into an OtdrScanDetails bean by reading named
 * columns, for Spring JdbcTemplate queries that call mapRow once per row. The query feeding it
 * must select every column named here, or the driver throws SQLException.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.mapper;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanDetails;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class OtdrScanDetailsMapper implements RowMapper<OtdrScanDetails> {
    @Override
    public OtdrScanDetails mapRow(ResultSet rs, int rowNum) throws SQLException {
        OtdrScanDetails otdrScanDetails = new OtdrScanDetails();
        // getLong and getDouble return 0 for SQL NULL, so a missing id or fiber length arrives as
        // 0 rather than null.
        otdrScanDetails.setConnectionId(rs.getLong("CONNECTID"));
        otdrScanDetails.setScanProfId(rs.getLong("PROFILEID"));
        otdrScanDetails.setScanRef(rs.getString("SCANREF"));
        otdrScanDetails.setScanType(rs.getString("SCANTYPE"));
        otdrScanDetails.setSourceNeId(rs.getLong("SRCNEID"));
        otdrScanDetails.setSourcePort(rs.getString("SRCTP"));
        otdrScanDetails.setDestNeId(rs.getLong("SINKNEID"));
        otdrScanDetails.setDestPort(rs.getString("SINKTP"));
        otdrScanDetails.setFiberLength(rs.getDouble("ENDOFFIBER"));
        // A NULL PROFCREATIONTIME makes this throw NullPointerException, since getTimestamp
        // returns null for it.
        otdrScanDetails.setTimeStamp(rs.getTimestamp("PROFCREATIONTIME").toLocalDateTime());
        otdrScanDetails.setPortDirection(rs.getString("PORTDIRECTION"));
        otdrScanDetails.setSorFileName(rs.getString("FILENAME"));
        otdrScanDetails.setTriggeredBy(rs.getString("TRIGGEREDBY"));
        otdrScanDetails.setDiscrepancy(rs.getString("DISCREPANCY"));
        otdrScanDetails.setAutomaticComparisionSummary(rs.getString("AUTOMATICCOMPARISIONSUMMARY"));
        otdrScanDetails.setCustomProfileParamsValue(rs.getString("CUSTOMPROFILEPARAMSVALUE"));
        // Reads the same column again as epoch milliseconds, so timeStamp and localTime describe
        // one instant in two forms.
        otdrScanDetails.setLocalTime(rs.getTimestamp("PROFCREATIONTIME").getTime());
        return otdrScanDetails;
    }
}
