/*
 * Reads link reports through the profile DAO and filters them in memory by profile name and
 * threshold category. It also runs named-parameter SQL directly against LINK_UTILIZATION and
 * OMS_SPAN_MAP. The profile update and the event query bind OBJECTTYPE to PHYSICAL_CONN_TYPE, so
 * only physical-connection rows are touched. linkUtilizationEvents regroups the given links by
 * their current profile and publishes one Modify event per group. Each call builds its own
 * collections, so calls share no mutable state.
 */
package com.nokia.oms1350.npr.util.linkUtilization;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.wdm.appserver.dao.linkutil.LinkUtilProfileDao;
import com.belvevan.oms1350.wdm.appserver.events.LinkUtilEventPublisher;
import com.nokia.oms1350.otn.entities.LinkUtilPhysicalConnReport;
import com.nokia.oms1350.otn.entities.LinkUtilizationProfile;
import com.nokia.oms1350.otn.entities.NprLinkUtilization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Link utilization of the physical links (LINK_UTILIZATION rows of object type 1): the links of a
 * profile, the profile of a link and its change events.
 */
@Service("otnLinkUtilizationService")
public class NprLinkUtilizationServiceImpl implements LinkUtilizationServiceImpl {

	private static final Logger LOG = LoggerFactory.getLogger(NprLinkUtilizationServiceImpl.class);
	/**
	 * OBJECTTYPE value bound in both LINK_UTILIZATION statements and put into every event's
	 * objectType. Changing it retargets the queries and the events together.
	 */
	private static final int PHYSICAL_CONN_TYPE = 1;
	/**
	 * The three category names are compared with equalsIgnoreCase in inCategory, so
	 * "OVERHIGHTHRESHOLD" also matches.
	 */
	private static final String BELOW_THRESHOLD = "belowLowThreshold";
	private static final String WITHIN_THRESHOLD_RANGE = "withinThresholdRange";
	private static final String OVER_THRESHOLD = "overHighThreshold";

	/** One comma-separated list of NPR OTS ids per OMS span that holds one of the given links. */
	private static final String GET_SPAN_OTS_IDS = "select LISTAGG(osm.NPR_OTS_ID, ',') WITHIN GROUP (ORDER BY osm.SEQUENCE_NUM)"
			+ " from OMS_SPAN_MAP osm where osm.SPANID in (select m.SPANID from OMS_SPAN_MAP m where m.NPR_OTS_ID in (:ids))"
			+ " group by osm.SPANID";
	/**
	 * Overwrites the profile id and stamps LASTUPDATED with the caller's clock.
	 * NamedParameterJdbcTemplate expands the ids list into one placeholder per element. Rows that
	 * do not exist are not inserted.
	 */
	private static final String UPDATE_PROFILE = "update LINK_UTILIZATION set UTILIZATIONPROFILEID = :profileId, LASTUPDATED = :lastUpdated"
			+ " where OBJECTTYPE = :objectType and OBJECTID in (:ids)";
	/**
	 * Supplies each link's current profile and last update time, which linkUtilizationEvents uses
	 * to group links and to pick the newest timestamp.
	 */
	private static final String GET_LINK_UTILS = "select OBJECTID, UTILIZATIONPROFILEID, LASTUPDATED from LINK_UTILIZATION"
			+ " where OBJECTTYPE = :objectType and OBJECTID in (:ids)";

	/**
	 * Source of both the full link report (ratio and thresholds per link) and the profile lookup
	 * by name.
	 */
	@Autowired
	private LinkUtilProfileDao lupdao;

	/**
	 * Receives each event map built in linkUtilizationEvents.
	 */
	@Autowired
	@Qualifier("linkUtilEventPublisher")
	private LinkUtilEventPublisher linkUtilEventPublisher;

	/**
	 * Runs every direct SQL statement here; this bean is "namedParameterJdbcTemplate", not the
	 * "otnNamedJdbcTemplate" that NprImplementionStateUtilsImpl uses.
	 */
	@Autowired
	@Qualifier("namedParameterJdbcTemplate")
	private NamedParameterJdbcTemplate namedJdbcTemplate;

	/** The physical links of the profile; the category (belowLowThreshold, withinThresholdRange, overHighThreshold) narrows them, any other takes all. */
	@Override
	public List<NprLinkUtilization> getAllPhysicalConnForProfile(String profileName, String category) {
		// The whole report is read on every call and filtered in Java. profileName must be
		// non-null, because equals is called on it.
		List<NprLinkUtilization> result = new ArrayList<>();
		for (LinkUtilPhysicalConnReport link : lupdao.getLinkUtilPhysicalConnReport()) {
			if (profileName.equals(link.getProfileName()) && inCategory(link, category)) {
				// intValue narrows the Long object id, so ids above Integer.MAX_VALUE wrap to
				// other values.
				result.add(new NprLinkUtilization(link.getObjectId().intValue()));
			}
		}
		LOG.debug("getAllPhysicalConnForProfile {} {}: {} links", profileName, category, result.size());
		return result;
	}

	@Override
	public List<NprLinkUtilization> getThresholdCrossedPhysicalConnForProfile(String profileName) {
		// Strictly above the high threshold: with high 80, a ratio of 81 counts as crossed and 80
		// does not.
		return getAllPhysicalConnForProfile(profileName, OVER_THRESHOLD);
	}

	// Same ranges as the dashboard: below low, low to high inclusive, above high.
	private static boolean inCategory(LinkUtilPhysicalConnReport link, String category) {
		// Example with low 20 and high 80: ratio 19 is below, 20 through 80 are within, 81 is
		// over. Each link falls in exactly one of the three ranges.
		int ratio = link.getUtilizationRatio();
		if (BELOW_THRESHOLD.equalsIgnoreCase(category)) {
			return ratio < link.getLowUtilizationThreshold();
		} else if (WITHIN_THRESHOLD_RANGE.equalsIgnoreCase(category)) {
			return link.getLowUtilizationThreshold() <= ratio && ratio <= link.getHighUtilizationThreshold();
		} else if (OVER_THRESHOLD.equalsIgnoreCase(category)) {
			return ratio > link.getHighUtilizationThreshold();
		}
		// Reached for a null or unrecognized category, so every link of the profile passes.
		return true;
	}

	@Override
	public List<String> getAssociatedOTSIdsForProfileUpdate(List<Long> phyConnIds) {
		// Returns a new empty list without touching the database.
		if (phyConnIds == null || phyConnIds.isEmpty()) {
			return new ArrayList<>();
		}
		// One string per OMS span that contains any given id. Each string lists all of that span's
		// NPR OTS ids in SEQUENCE_NUM order, not only the given ones: id 7 in a span of 5, 7 and 9
		// yields "5,7,9". The order of spans is not fixed, because the groups are not sorted.
		return namedJdbcTemplate.queryForList(GET_SPAN_OTS_IDS, new MapSqlParameterSource("ids", phyConnIds), String.class);
	}

	/** Gives the links the profile named by linkUtilProfile. */
	@Override
	public NprResponse updateLinkUtilThreshold(List<Long> phyConnIds, String linkUtilProfile, String reqId) {
		NprResponse npr = new NprResponse();
		// The request id is set first, so the response carries it in every outcome.
		npr.setId(reqId);
		LinkUtilizationProfile profile = lupdao.getLinkUtilizationProfileByName(linkUtilProfile);
		// An unknown profile name ends with 400 before any update is run.
		if (profile == null) {
			LOG.error("updateLinkUtilThreshold: no link utilization profile {}", linkUtilProfile);
			npr.setHTTPResponse(400);
			npr.setResponseMessage("Unknown link utilization profile " + linkUtilProfile);
			return npr;
		}
		try {
			// The count can be less than phyConnIds.size() when some ids have no type-1 row. The
			// result is still marked ok with 200.
			int count = namedJdbcTemplate.update(UPDATE_PROFILE, new MapSqlParameterSource("profileId", profile.getId())
					.addValue("lastUpdated", System.currentTimeMillis()).addValue("objectType", PHYSICAL_CONN_TYPE)
					.addValue("ids", phyConnIds));
			LOG.debug("updateLinkUtilThreshold profile {} set on {} links", linkUtilProfile, count);
			npr.setOk(true);
			npr.setHTTPResponse(200);
		} catch (Exception e) {
			LOG.error("updateLinkUtilThreshold failed for {}", phyConnIds, e);
			npr.setHTTPResponse(500);
			npr.setResponseMessage(e.getMessage());
		}
		return npr;
	}

	/** Publishes one Modify event per profile with the named attributes of the links. */
	@Override
	public void linkUtilizationEvents(List<Long> phyConnIds, List<String> attrIndicators) {
		// No ids means no query and no events.
		if (phyConnIds == null || phyConnIds.isEmpty()) {
			return;
		}
		// LinkedHashMap keeps profiles in the order their first row arrives, which is the order in
		// which events are published.
		Map<Long, Map<String, Object>> byProfile = new LinkedHashMap<>();
		namedJdbcTemplate.query(GET_LINK_UTILS,
				new MapSqlParameterSource("objectType", PHYSICAL_CONN_TYPE).addValue("ids", phyConnIds), rs -> {
					// getLong returns 0 for a NULL profile id, so links without a profile are
					// grouped under id 0. Each group is seeded with exactly four keys
					// (linkUtilProfileId, objectType, objectIds and lastUpdated).
					Map<String, Object> values = byProfile.computeIfAbsent(rs.getLong("UTILIZATIONPROFILEID"), id -> {
						Map<String, Object> v = new HashMap<>();
						v.put("linkUtilProfileId", id);
						v.put("objectType", PHYSICAL_CONN_TYPE);
						v.put("objectIds", new ArrayList<Long>());
						v.put("lastUpdated", 0L);
						return v;
					});
					((List<Long>) values.get("objectIds")).add(rs.getLong("OBJECTID"));
					// Keeps the newest timestamp in the group: rows with 100 and 250 leave 250.
					values.put("lastUpdated", Math.max((Long) values.get("lastUpdated"), rs.getLong("LASTUPDATED")));
				});
		for (Map<String, Object> values : byProfile.values()) {
			Map<String, Object> attributes = new HashMap<>();
			// attrIndicators must be non-null once any row is found. A name other than the four
			// seeded keys is put with a null value.
			for (String attr : attrIndicators) {
				attributes.put(attr, values.get(attr));
			}
			// The target carries no object ids; they reach the event only when "objectIds" is
			// among the requested attributes.
			Map<String, Object> targetObj = new HashMap<>();
			targetObj.put("className", "LinkUtilization");
			targetObj.put("objectType", PHYSICAL_CONN_TYPE);
			Map<String, Object> dataMap = new HashMap<>();
			dataMap.put("targetObj", targetObj);
			dataMap.put("attributes", attributes);
			dataMap.put("type", "Modify");
			linkUtilEventPublisher.publishToChannel(dataMap);
		}
	}
}
