/*
 * Turns one row of a physical link to OTDR port association query into a
 * PhysicalLinkOtdrAssocEntity: the link id, the source and destination NE ids, and, for each
 * direction (A-Z, Z-A) and side (TX, RX), the associated physical port and the OTDR port. Every
 * column has its own try block, so a failure on one column is logged and only that field stays
 * unset.
 */
package com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc;

import com.nokia.oms1350.otn.entities.PhysicalLinkOtdrAssocEntity;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class PhysicalLinkOtdrPortAssocRowMapper implements RowMapper<PhysicalLinkOtdrAssocEntity> {

    private static final Logger LOG = LoggerFactory.getLogger(PhysicalLinkOtdrPortAssocRowMapper.class.getName());

    @Override
    public PhysicalLinkOtdrAssocEntity mapRow(ResultSet rs, int rowNum) throws SQLException {

        PhysicalLinkOtdrAssocEntity result = new PhysicalLinkOtdrAssocEntity();

        // Describes every result column by JDBC type code, label, name and Java class name, one
        // colon-prefixed entry per column.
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
            // The link id comes from the NPRTLID column; getLong turns SQL NULL into 0 rather than
            // null.
            Long connecId = rs.getLong("NPRTLID");
            result.setNprTlId(connecId);
        } catch (Exception e) {
            // Only the stack trace array is passed to the logger and the exception is not
            // rethrown, so mapRow still goes on and returns a partly filled entity.
            LOG.error("Exception: {}", e.getStackTrace());
        }

        try {
            Long srcNeId = rs.getLong("SRCNEID");
            result.setSrcNeId(srcNeId);
        } catch (Exception e) {
            LOG.error("Exception: {}", e.getStackTrace());
        }
        try {
            // Source and destination NE ids follow the same NULL-to-0 rule, so a stored 0 and a
            // missing NE look the same in the entity.
            Long destNeId = rs.getLong("DESTNEID");
            result.setDestNeId(destNeId);
        } catch (Exception e) {
            LOG.error("Exception: {}", e.getStackTrace());
        }

        try {
            // String columns are copied as read: a SQL NULL stays null in the entity.
            String value = rs.getString("ASSOCPHYPORTAZTX");
            result.setAssocPhyPortAzTx(value);
        } catch (Exception e) {
            LOG.error("Exception: {}", e.getStackTrace());
        }
        try {
            String value = rs.getString("ASSOCPHYPORTAZRX");
            result.setAssocPhyPortAzRx(value);
        } catch (Exception e) {
            LOG.error("Exception: {}", e.getStackTrace());
        }
        try {
            String value = rs.getString("ASSOCPHYPORTZATX");
            result.setAssocPhyPortZaTx(value);
        } catch (Exception e) {
            LOG.error("Exception: {}", e.getStackTrace());
        }
        try {
            String value = rs.getString("ASSOCPHYPORTZARX");
            result.setAssocPhyPortZaRx(value);
        } catch (Exception e) {
            LOG.error("Exception: {}", e.getStackTrace());
        }
        try {
            // The four OTDR port columns mirror the four associated physical port columns, one per
            // direction and side.
            String value = rs.getString("OTDRPORTAZTX");
            result.setOtdrPortAzTx(value);
        } catch (Exception e) {
            LOG.error("Exception: {}", e.getStackTrace());
        }
        try {
            String value = rs.getString("OTDRPORTAZRX");
            result.setOtdrPortAzRx(value);
        } catch (Exception e) {
            LOG.error("Exception: {}", e.getStackTrace());
        }
        try {
            String portName = rs.getString("OTDRPORTZATX");
            result.setOtdrPortZaTx(portName);
        } catch (Exception e) {
            LOG.error("Exception: {}", e.getStackTrace());
        }
        try {
            String portName = rs.getString("OTDRPORTZARX");
            result.setOtdrPortZaRx(portName);
        } catch (Exception e) {
            LOG.error("Exception: {}", e.getStackTrace());
        }
        // The entity is returned even if every column failed, in which case its fields keep
        // whatever values the new entity started with.
        return result;
    }
}
