/*
 * Maps one JDBC result row to a GpcOtsLineTp. It fills in the local NE, the OTS/OMS ports and the
 * interface indexes, then the remote node, interface, label and port of the same link.
 */
package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.nokia.nfmt.npt.model.GpcOtsLineTp;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class GpcToOtsLineTpRowMapper implements RowMapper<GpcOtsLineTp> {
    private static Logger log = LoggerFactory.getLogger(GpcToOtsLineTpRowMapper.class);

    /**
     * Maps one result row to a GpcOtsLineTp object.
     *
     */
    @Override
    public GpcOtsLineTp mapRow(ResultSet rs, int rowNum) throws SQLException {
	GpcOtsLineTp tp = new GpcOtsLineTp();
	// Exceptions are logged and swallowed, so a bad or missing column gives a partly filled object
	// instead of failing the whole query. Setters already called keep their values.
	try {
	    tp.setNprNeId(rs.getLong("localnodeidx"));
	    tp.setLogicalNeId(rs.getLong("locallogicalnodeidx"));
	    tp.setNeName(rs.getString("neName"));
	    tp.setPtpid(rs.getLong("tpid"));
	    tp.setOtsPortName(rs.getString("otsportname"));
	    tp.setUserLabel(rs.getString("userlabel"));
	    tp.setOtsPortid(rs.getLong("otsportid"));
	    tp.setOmsPortId(rs.getLong("omsportid"));
	    tp.setLocalIfIndex(rs.getLong("localifindex"));
	    tp.setSnppLinkIndex(rs.getString("snpplinkindex"));
	    // JDBC matches column labels without regard to case, so the mixed-case name still finds
	    // the column.
	    tp.setRemoteNodeId(rs.getLong("remotenodeIdx"));
	    tp.setRemoteLogicalNodeid(rs.getLong("remotelogicalnodeidx"));
	    tp.setRemoteIfIndex(rs.getLong("remoteifindex"));
	    tp.setRemoteLabel(rs.getString("remotelabel"));
	    tp.setRemoteOmsPortId(rs.getLong("remoteportid"));
	} catch (Exception e) {
	    log.error("Exception caught in physicalports : ", e);
	}

	return tp;
    }
}
