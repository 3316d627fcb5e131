/*
 * Maps one alarm row to a PhysicalLinkOtdrAlarmWrapper with NE id, port native name and probable
 * cause. Each field is read in its own try block whose exception is dropped, leaving that field
 * unset.
 */
package com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.wrapper.PhysicalLinkOtdrAlarmWrapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class OtnEAlarmsEntityRowMapper implements RowMapper<PhysicalLinkOtdrAlarmWrapper> {

    @Override
    public PhysicalLinkOtdrAlarmWrapper mapRow(ResultSet rs, int rowNum) throws SQLException {
        PhysicalLinkOtdrAlarmWrapper retObj = new PhysicalLinkOtdrAlarmWrapper();

        try {
            long neId = rs.getLong("NEID");
            // NEID is read as a long and narrowed to int; values beyond the int range keep only
            // their low 32 bits.
            retObj.setNprNeId((int) neId);
            
        } catch (Exception e) {
        }

        try {
            String nativeName = rs.getString("NATIVEEMSNAME");
            retObj.setPortNativeName(nativeName);
        } catch (Exception e) {
        }

        try {
            String nativeProbCause = rs.getString("NATIVEPROBCAUSE");
            retObj.setProbableCause(nativeProbCause);
        } catch (Exception e) {
        }

        return retObj;
    }
}
