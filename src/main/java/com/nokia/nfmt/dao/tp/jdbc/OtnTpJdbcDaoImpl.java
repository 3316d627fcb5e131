package com.nokia.nfmt.dao.tp.jdbc;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import com.nokia.nfmt.dao.tp.model.PortBandDetails;

import java.util.List;
import java.util.Set;

import com.nokia.nfmt.dao.tp.model.PhotonicBoundary;
import java.util.Map;

/**
 * TP queries of the OTN database.
 */
public class OtnTpJdbcDaoImpl {

	private static final String SIGNAL_TYPE_BY_PTP_NAME = "select EFFECTIVERATE from TP where TPNATIVENAME = ? and NEID = ?";

	private JdbcTemplate jdbcTemplate;

	@Autowired
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/** The signal type (effective rate) of the named port of an NE; null when there is no such port. */
	public String getLineSignalTypeByPTPNameAndNeId(String ptpName, long neId) {
		List<String> types = jdbcTemplate.queryForList(SIGNAL_TYPE_BY_PTP_NAME, String.class, ptpName, neId);
		return types.isEmpty() ? null : types.get(0);
	}

	public PhotonicBoundary getPhotonicBoundaryAD(long arg0) {
		throw new UnsupportedOperationException("getPhotonicBoundaryAD");
	}

	public List<PortBandDetails> getBandOfTps(List<Long> arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6) {
		throw new UnsupportedOperationException("getBandOfTps");
	}

	public List<PortBandDetails> getBandOfPorts(List<Long> arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6) {
		throw new UnsupportedOperationException("getBandOfPorts");
	}

	public Long getTransponderLineOfClient(long arg0) {
		throw new UnsupportedOperationException("getTransponderLineOfClient");
	}

	public PhotonicBoundary getPhotonicBoundary(long arg0) {
		throw new UnsupportedOperationException("getPhotonicBoundary");
	}

	public Map<String, Integer> getBandCountOfNEs(Set<String> arg0, List<String> arg1) {
		throw new UnsupportedOperationException("getBandCountOfNEs");
	}

	public Map<String, Integer> getDefaultBandCountOfNEs(Set<String> arg0) {
		throw new UnsupportedOperationException("getDefaultBandCountOfNEs");
	}
}
