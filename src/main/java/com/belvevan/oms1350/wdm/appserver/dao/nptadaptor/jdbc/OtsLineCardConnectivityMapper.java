/*
 * Maps one row of a line-card connectivity query to an OtsLineCardConnectivity. It copies the NE
 * id and name, the starting TP name, three port labels, and the location and type of the starting
 * card and of the cards one and two over.
 */
package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.nokia.nfmt.npt.model.OtsLineCardConnectivity;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class OtsLineCardConnectivityMapper implements RowMapper<OtsLineCardConnectivity> {
	private static Logger log = LoggerFactory.getLogger(OtsLineCardConnectivityMapper.class);
	@Override
	public OtsLineCardConnectivity mapRow(ResultSet rs, int i) throws SQLException {
		OtsLineCardConnectivity result = new OtsLineCardConnectivity();
		// Any exception while reading a column, such as a label missing from the query, is logged,
		// and the partly filled object is still returned.
		try{
		result.setNprNeid(rs.getLong("nprneid"));
		result.setNeName(rs.getString("nename"));
		
		result.setStartingTpName(rs.getString("atpname"));
		result.setPortLabel(rs.getString("portlabel"));
		result.setOneoverportlabel(rs.getString("oneoverportlabel"));
		result.setTwooverportlabel(rs.getString("twooverportlabel"));
		result.setStartingCardLoc(rs.getString("acard"));
		result.setStartingCardType(rs.getString("cardtype"));
		result.setOneOverCardLoc(rs.getString("oneovercard"));
		result.setOneOverCardType(rs.getString("oneovercardtype"));
		result.setTwoOverCardLoc(rs.getString("twoovercard"));
		result.setTwoOverCardType(rs.getString("twoovercardtype"));	
			
		}catch (Exception e)
		{
			log.error("Exception caught in OtsLineCardConnectivityMapper : ",e);
		}
		return result;
	}
}
