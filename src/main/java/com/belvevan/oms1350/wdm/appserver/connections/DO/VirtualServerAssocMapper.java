/*
 * Turns each row of a Spring JDBC query into a VirtualServerAssoc. It reads the columns
 * serverConnectionId, associatedConnectionId and associationState by name.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class VirtualServerAssocMapper implements RowMapper<VirtualServerAssoc> {
    @Override
    public VirtualServerAssoc mapRow(ResultSet rs, int rowNum) throws SQLException {
        VirtualServerAssoc vsa = new VirtualServerAssoc();
        // JDBC getLong returns 0 for SQL NULL, so ids built here are 0 rather than null.
        vsa.setServerConnectionId(rs.getLong("serverConnectionId"));
        vsa.setAssociatedConnectionId(rs.getLong("associatedConnectionId"));
        vsa.setAssociationState(rs.getInt("associationState"));
        return vsa;
    }
}
