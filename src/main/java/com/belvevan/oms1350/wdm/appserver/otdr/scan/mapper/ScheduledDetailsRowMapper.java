/*
 * Reads the Scheduled_details CLOB of each row as one whole String, and returns null when the
 * column is SQL NULL.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.mapper;

import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class ScheduledDetailsRowMapper implements RowMapper<String> {
    @Override
    public String mapRow(ResultSet rs, int rowNum) throws SQLException {
        Clob clob = rs.getClob("Scheduled_details");
        String details = null;
        if (clob != null) {
            // Clob positions start at 1, and the length is cast to int.
            details = clob.getSubString(1, (int) clob.length());
        }
        return details;
    }
}
