/*
 * Turns each JDBC result row into an NcUnitNCTuple. It reads ncid into the outer object and reads
 * unit, lcrate, frequency and inuseconnectionid into a fresh UnitNCTuple.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class NcUnitNCTupleMapper implements RowMapper<NcUnitNCTuple> {

    @Override
    public NcUnitNCTuple mapRow(ResultSet rs, int rowNum) throws SQLException {
        NcUnitNCTuple nunct = new NcUnitNCTuple();
        // Must run before the getUnitNcTuple() writes below, which would otherwise throw
        // NullPointerException. A SQL NULL in a numeric column comes back from getLong or getInt
        // as 0.
        nunct.setUnitNcTuple(new UnitNCTuple());
        nunct.setNcId(rs.getLong("ncid"));
        // Every unit column is written through getUnitNcTuple(), into the tuple set above.
        nunct.getUnitNcTuple().setUnit(rs.getInt("unit"));
        nunct.getUnitNcTuple().setLcRate(rs.getInt("lcrate"));
        nunct.getUnitNcTuple().setFrequency(rs.getString("frequency"));
        nunct.getUnitNcTuple().setClientId(rs.getLong("inuseconnectionid"));
        return nunct;
    }
}
