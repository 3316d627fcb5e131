/*
 * Turns one JDBC result row into a FlexGridParams object by copying the NE and port identity and
 * then the flex-grid, channel-monitoring and band settings, column by column. Most settings are
 * kept as strings exactly as read.
 */
package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.nokia.nfmt.npt.model.FlexGridParams;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class FlexGridParamsRowMapper implements RowMapper<FlexGridParams> {

  private static Logger log = LoggerFactory.getLogger(FlexGridParamsRowMapper.class);

  /**
   * Maps one result row to a FlexGridParams object.
   *
   */
  @Override
  public FlexGridParams mapRow(ResultSet rs, int rowNum) throws SQLException {
    FlexGridParams result = new FlexGridParams();

    // Any exception while reading columns is logged and swallowed. The caller still gets the
    // object, with every setter before the failing column applied and the rest left at their
    // defaults.
    try {
      // getLong returns 0 when the column is SQL NULL, so a missing NE id shows up as 0 rather
      // than null.
      result.setNprNeid(rs.getLong("nprneid"));
      result.setNeName(rs.getString("nename"));

      result.setTpId(rs.getLong("tpid"));
      result.setPortName(rs.getString("portname"));
      result.setChannelMonitoringAllowsOffGridOut(rs.getString("chnmonallowsoffgridout"));
      result.setChannelMonitoringAllowsOffGridIn(rs.getString("chnmonallowsoffgridin"));

      result.setLineWssIsFlexgrid(rs.getString("linewssisflexgrid"));
      result.setLineGranularityMHz(rs.getString("linegranularitymhz"));
      result.setLineMin12500MHzSlicesPerXc(rs.getString("linemin12500mhzslicesperxc"));
      result.setLineMax12500MHzSlicesPerXc(rs.getString("linemax12500mhzslicesperxc"));

      result.setBandLowestFrequencyGHzIn(rs.getString("bandlowestfrequencyghzin"));
      result.setBandHighestFrequencyGHzIn(rs.getString("bandhighestfrequencyghzin"));

    } catch (Exception e) {
      log.error("Exception caught in GpcToOtsLineTpRowMapper : ", e);
    }

    return result;
  }
}
