/*
 * Turns one row of a connection query into a PhysicalLink for Spring's JdbcTemplate, copying
 * connection fields, four endpoint records and order details by column name. Each endpoint is a
 * fresh TPData filled through its chained add calls.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.PhysicalLink;
import com.belvevan.oms1350.wdm.common.model.TPData;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class PhysicalLinkMapper implements RowMapper<PhysicalLink> {

    @Override
    public PhysicalLink mapRow(ResultSet rs, int rowNum) throws SQLException {

        // Numeric columns are read with getLong/getInt, so a SQL NULL arrives as 0, while
        // getString leaves NULL as null. The query feeding this mapper must supply every column
        // named here, or rs throws SQLException.
        PhysicalLink nc = new PhysicalLink();

        nc.setId(rs.getLong("connectionid"));
        nc.setName(rs.getString("connectionName"));
        nc.setConnRate(rs.getInt("connectionRate"));
        nc.setShape(rs.getInt("connectionshape"));
        nc.setDir(rs.getInt("connectiondirection"));
        nc.setConnectionCategory(rs.getInt("connectioncategory"));

        TPData tpdata = new TPData();
        tpdata
                .addNEId(rs.getLong("aneid"))
                .addTpId(rs.getLong("atpid"))
                .addNEName(rs.getString("anename"))
                .addTpName(rs.getString("atpname"));
        nc.setA1TPData(tpdata);

        tpdata = new TPData();
        tpdata
                .addNEId(rs.getLong("zneid"))
                .addTpId(rs.getLong("ztpid"))
                .addNEName(rs.getString("znename"))
                .addTpName(rs.getString("ztpname"));
        nc.setZ1TPData(tpdata);

        tpdata = new TPData();
        tpdata
                .addNEId(rs.getLong("a2neid"))
                .addTpId(rs.getLong("a2tpid"))
                .addNEName(rs.getString("a2nename"))
                .addTpName(rs.getString("a2tpname"));
        nc.setA2TPData(tpdata);

        tpdata = new TPData();
        tpdata
                .addNEId(rs.getLong("z2neid"))
                .addTpId(rs.getLong("z2tpid"))
                .addNEName(rs.getString("z2nename"))
                .addTpName(rs.getString("z2tpname"));
        nc.setZ2TPData(tpdata);

        nc.setEffectiveRate(rs.getString("effectiverate"));
        nc.setProtectionType(rs.getInt("protectiontype"));
        nc.setSdhClientId(rs.getLong("sdhclientid"));
        nc.setSdhConnectionId(rs.getLong("sdhconnectionid"));
        nc.setSvcState(rs.getInt("servicestate"));
        nc.setTcmStatus(rs.getInt("tcmstatus"));
        nc.setCreatedBy(rs.getInt("createdby"));

        // Order fields come from the same row; receiveddate is read as a long, not as a SQL date
        // or timestamp.
        nc.setCustomerName(rs.getString("customername"));
        nc.setOrderId(rs.getLong("orderid"));
        nc.setOrderNumber(rs.getString("ordernumber"));
        nc.setOrderState(rs.getInt("orderstate"));
        nc.setOrderType(rs.getInt("orderType"));
        nc.setOrderStackId(rs.getLong("orderstackid"));
        nc.setReceivedDate(rs.getLong("receiveddate"));

        return nc;
    }
}
