/*
 * Turns one row of an OTDR scan result query into an OtnOtdrScanResultEntity, taking the
 * connection id, a numeric scan status and the A-Z and Z-A span plot file names. Each column is
 * read in its own try block, so a missing or unconvertible column leaves only that field unset and
 * the rest of the row is still mapped.
 */
package com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc;

import com.nokia.oms1350.otn.entities.OtnOtdrScanResultEntity;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class OtnOtdrScanResultEntityRowMapper implements RowMapper<OtnOtdrScanResultEntity> {

    private static final Logger LOG = LoggerFactory.getLogger(OtnOtdrScanResultEntityRowMapper.class.getName());

    @Override
    public OtnOtdrScanResultEntity mapRow(ResultSet rs, int rowNum) throws SQLException {

        OtnOtdrScanResultEntity result = new OtnOtdrScanResultEntity();

        // Collects, for every column, its JDBC type code, label, name and Java class name into one
        // string, each entry starting with a colon.
        ResultSetMetaData rsmd = rs.getMetaData();
        String details = "";
        StringBuilder det = new StringBuilder();
        for (int i = 1; i <= rsmd.getColumnCount(); i++) {
            det.append(":ColumnType=");
            det.append(rsmd.getColumnType(i));
            det.append(",Label=");
            det.append(rsmd.getColumnLabel(i));
            det.append(",ColumnName=");
            det.append(rsmd.getColumnName(i));
            det.append(",ClassName=");
            det.append(rsmd.getColumnClassName(i));
        }
        details = det.toString();

        try {
            // getLong yields 0 for a SQL NULL, so a null CONNECTID is stored as 0.
            Long phyLinkId = rs.getLong("CONNECTID");
            result.setnprtlid(phyLinkId);
        } catch (Exception e) {
            LOG.error("Exception: {}", e.getStackTrace());
        }

        try {
            Long value = rs.getLong("OTDRSTATUS");
            // The status column holds the enum ordinal: a stored 1 gives the second constant, NULL
            // reads as 0 and gives the first, and a value past the last constant throws, is
            // logged, and leaves the status unset.
            result.setOtdrStatus(OtdrScanStatusEnum.values()[value.intValue()]);
        } catch (Exception e) {
            LOG.error("Exception: {}", e.getStackTrace());
        }

        try {
            String value = rs.getString("AZSPANPLOTFILE");
            result.setAzSpanPlotFile(value);
        } catch (Exception e) {
            LOG.error("Exception: {}", e.getStackTrace());
        }

        try {
            String value = rs.getString("ZASPANPLOTFILE");
            result.setZaSpanPlotFile(value);
        } catch (Exception e) {
            LOG.error("Exception: {}", e.getStackTrace());
        }

        return result;
    }
}
