/*
 * Maps one JDBC result row into a JobDetailsConnectedOtdrPortsData. The row gives a job detail id
 * and a connection id, then an id and an OTDR port string for each of the prefixes aztx, azrx,
 * zatx and zarx. Column labels come from the constants on the data class, so the query must alias
 * its columns to exactly those names. Each column is read in its own try block, so one unreadable
 * column is logged and skipped while the others are still copied. A skipped field keeps its
 * default of 0 or null.
 */
package com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class JobDetailsConnectedOtdrPortRowMapper implements RowMapper<JobDetailsConnectedOtdrPortsData> {

    private static final Logger LOG = LoggerFactory.getLogger(JobDetailsConnectedOtdrPortRowMapper.class.getName());


    @Override
    public JobDetailsConnectedOtdrPortsData mapRow(ResultSet rs, int rowNum) throws SQLException {

        JobDetailsConnectedOtdrPortsData result = new JobDetailsConnectedOtdrPortsData();

        rs.getMetaData();

        try {
            // getLong yields 0 when the column is SQL NULL, so a missing id arrives as 0 and not
            // null; the boxed value is unboxed again by the long setter.
            Long value = rs.getLong(JobDetailsConnectedOtdrPortsData.COLUMN_JOBID);
            result.setJobDetId(value);
        } catch (Exception e) {
            LOG.error("Exception: {}", e);
        }

        try {
            Long value = rs.getLong(JobDetailsConnectedOtdrPortsData.COLUMN_CONNECTID);
            result.setConnectId(value);
        } catch (Exception e) {
            LOG.error("Exception: {}", e);
        }

        try {
            Long value = rs.getLong(JobDetailsConnectedOtdrPortsData.COLUMN_AZTXOTNNEID);
            result.setAztxOtnNeId(value);
        } catch (Exception e) {
            LOG.error("Exception: {}", e);
        }

        try {
            Long value = rs.getLong(JobDetailsConnectedOtdrPortsData.COLUMN_AZRXOTNNEID);
            result.setAzrxOtnNeId(value);
        } catch (Exception e) {
            LOG.error("Exception: {}", e);
        }

        try {
            Long value = rs.getLong(JobDetailsConnectedOtdrPortsData.COLUMN_ZATXOTNNEID);
            result.setZatxOtnNeId(value);
        } catch (Exception e) {
            LOG.error("Exception: {}", e);
        }

        try {
            Long value = rs.getLong(JobDetailsConnectedOtdrPortsData.COLUMN_ZARXOTNNEID);
            result.setZarxOtnNeId(value);
        } catch (Exception e) {
            LOG.error("Exception: {}", e);
        }

        try {
            // getString returns null for a SQL NULL column, and that null is stored as is.
            String value = rs.getString(JobDetailsConnectedOtdrPortsData.COLUMN_AZTXOTDRPORT);
            result.setAztxConnOtdrPort(value);
        } catch (Exception e) {
            LOG.error("Exception: {}", e);
        }

        try {
            String value = rs.getString(JobDetailsConnectedOtdrPortsData.COLUMN_AZRXOTDRPORT);
            result.setAzrxConnOtdrPort(value);
        } catch (Exception e) {
            LOG.error("Exception: {}", e);
        }
        try {
            String value = rs.getString(JobDetailsConnectedOtdrPortsData.COLUMN_ZATXOTDRPORT);
            result.setZatxConnOtdrPort(value);
        } catch (Exception e) {
            LOG.error("Exception: {}", e);
        }
        try {
            String value = rs.getString(JobDetailsConnectedOtdrPortsData.COLUMN_ZARXOTDRPORT);
            result.setZarxConnOtdrPort(value);
        } catch (Exception e) {
            LOG.error("Exception: {}", e);
        }

        return result;
    }
}
