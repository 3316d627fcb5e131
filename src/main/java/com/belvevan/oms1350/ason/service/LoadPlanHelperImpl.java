package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.common.NprResponse;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The load plan of an OTS physical connection: the channels (frequencies) that the trails routed over
 * it use, when the connection is of the band asked for.
 */
@Service("loadPlanHelper")
public class LoadPlanHelperImpl implements LoadPlanHelper {

	private static final Logger LOG = LoggerFactory.getLogger(LoadPlanHelperImpl.class);

	/**
	 * A connection with no band (null WDMBANDIDENT) matches any band asked for. Rows without a
	 * frequency are left out. The LEFT JOIN keeps channels whose trail has no ASON_TRAIL row, with
	 * a null USERLABEL.
	 */
	private static final String CHANNELS = "SELECT DISTINCT r.WDMFREQUENCY, r.TRAILID, t.USERLABEL, r.CARRIERNUMBER FROM ASON_CURRENTROUTE_VIEW r"
			+ " JOIN ASON_CONNEC c ON c.CONNECTID = r.CONNECTID LEFT JOIN ASON_TRAIL t ON t.TRAILID = r.TRAILID"
			+ " WHERE r.CONNECTID = ? AND (c.WDMBANDIDENT = ? OR c.WDMBANDIDENT IS NULL) AND r.WDMFREQUENCY IS NOT NULL ORDER BY r.WDMFREQUENCY";

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/** Each used channel with its trail; the width (slot width asked for) is given with each channel. */
	@Override
	public NprResponse getLoadPlanOfOts(Integer connectId, Integer bandId, String applicableTo, Integer width, String requestId) {
		List<Map<String, Object>> channels = jdbcTemplate.queryForList(CHANNELS, connectId, bandId);
		// The rows of queryForList are maps that can be changed, so WIDTH is added to each; it may
		// be null.
		channels.forEach(channel -> channel.put("WIDTH", width));
		LOG.debug("load plan of OTS {} band {} ({}): {} channels", connectId, bandId, applicableTo, channels.size());
		return OtnAsonResponses.ok(requestId, channels);
	}
}
