/*
 * Builds one OpticalConnectivityMtx per result row. It copies the NE id, then the from and to
 * sides of a connection (each with port id or label, card and interface index), plus two interface
 * groups.
 */
package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.nokia.nfmt.npt.model.OpticalConnectivityMtx;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class OpticalConnectivityRowMapper implements RowMapper<OpticalConnectivityMtx> {

  private static Logger log = LoggerFactory.getLogger(OpticalConnectivityRowMapper.class);

  /**
   * Maps one result row to an OpticalConnectivityMtx object.
   *
   */
  @Override
  public OpticalConnectivityMtx mapRow(ResultSet rs, int rowNum) throws SQLException {
    OpticalConnectivityMtx result = new OpticalConnectivityMtx();
    // Errors are logged and swallowed, so the object comes back filled only up to the failing
    // column. getLong gives 0 for SQL NULL ids.
    try {
      result.setNprNeId(rs.getLong("neid"));
      result.setPortId(rs.getLong("prt1id"));
      result.setFromPortLabel(rs.getString("fromlabel"));
      result.setFromCardLoc(rs.getString("fromcard"));
      result.setFromPortIfIndex(rs.getString("fromportifindex"));
      result.setToPortId(rs.getLong("toportid"));
      result.setTpPortLabel(rs.getString("tolabel"));
      result.setToCard(rs.getString("tocard"));
      result.setToPortIfIndex(rs.getString("toportifindex"));
      result.setIfGroup1(rs.getString("ifgroup1"));
      result.setIfGroup2(rs.getString("ifgroup2"));
    } catch (Exception e) {
      log.error("Exception caught in OpticalConnectivityRowMapper : ", e);
    }

    return result;
  }
}
