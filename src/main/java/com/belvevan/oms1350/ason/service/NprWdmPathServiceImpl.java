package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.interfaces.NprWdmPathService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/** The SNCs (fragments) of a WDM path, the ASON trail they belong to, and the OTN paths it carries. */
@Service("nprWdmPathService")
public class NprWdmPathServiceImpl implements NprWdmPathService {

	private static final Logger LOG = LoggerFactory.getLogger(NprWdmPathServiceImpl.class);

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/** Logs the end-to-end OTN trails of the WDM path. */
	@Override
	public void getOtnPathIds(Integer wdmPathId) {
		// The ids are only logged, and nothing is returned. Rows with a null id are left out by
		// the query.
		List<Long> otnPathIds = jdbcTemplate.queryForList(
				"SELECT ENDTOENDOTNTRAILID FROM ASON_TRAIL WHERE TRAILID = ? AND ENDTOENDOTNTRAILID IS NOT NULL", Long.class, wdmPathId);
		LOG.debug("OTN paths of WDM path {}: {}", wdmPathId, otnPathIds);
	}

	@Override
	public List<Integer> getSncIds(Integer wdmPathId) {
		// The ids come in ascending SNCID order, or as an empty list when the path has no SNCs.
		return jdbcTemplate.queryForList("SELECT SNCID FROM ASON_SNC WHERE BELONGTRAILID = ? ORDER BY SNCID", Integer.class, wdmPathId);
	}
}
