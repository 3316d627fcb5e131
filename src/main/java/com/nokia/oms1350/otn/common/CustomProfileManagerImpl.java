/*
 * Reads, deletes and creates rows of the line mode profile table through a named-parameter JDBC
 * template. The manage method reads the requested profile, looks for an existing copy at the
 * wanted baud rate, and otherwise inserts one under the next free id before reading it back, all
 * in one transaction. Deletion runs in a transaction of its own and clears the profile's NE rows
 * once the profile row is gone.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.common.OtnFieldRowMapper;
import com.nokia.oms1350.otn.entities.LineModeProfile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The custom line mode profiles: copies of a base profile (BASEPROFILEID) that differ in baud rate.
 */
@Component("customprofilemanager")
public class CustomProfileManagerImpl implements CustomProfileManager {

	private static final Logger log = LoggerFactory.getLogger(CustomProfileManagerImpl.class);

	/**
	 * Callers append the condition; the extra ID alias exposes the key a second time under that
	 * column name for the row mapper.
	 */
	private static final String SELECT_PROFILE = "SELECT p.*, p.LINEMODEPROFILEID ID FROM LINE_MODE_PROFILES p WHERE ";
	private static final RowMapper<LineModeProfile> PROFILE_MAPPER = new OtnFieldRowMapper<>(LineModeProfile.class);

	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	/** Deletes a custom profile; runs in its own transaction so that a rollback of the caller keeps the delete. */
	@Override
	@Transactional(value = "otnAsonTransactionManager", propagation = Propagation.REQUIRES_NEW)
	public void deleteCustomProfileUsingDifferentTransaction(Object iProfileId, int profileId, Object baseProfileId, String profileType) {
		log.debug("Deleting custom profile {} (iProfileId {}, base profile {}, type {})", profileId, iProfileId, baseProfileId, profileType);
		Map<String, Object> params = new HashMap<>();
		params.put("id", profileId);
		params.put("iProfileId", iProfileId);
		params.put("baseProfileId", baseProfileId);
		// The base guard skips base rows, whose id equals their BASEPROFILEID, and rows of another
		// base; profileType is only logged.
		int deleted = jdbcTemplate.update("DELETE FROM LINE_MODE_PROFILES WHERE LINEMODEPROFILEID = :id AND BASEPROFILEID = :baseProfileId"
				+ " AND LINEMODEPROFILEID <> BASEPROFILEID", params);
		// Runs only after a profile row was deleted; keyed by iProfileId, it clears every
		// CUSTOM_PROFILES row of that id, whatever its NE.
		if (deleted > 0) {
			jdbcTemplate.update("DELETE FROM CUSTOM_PROFILES WHERE IPROFILEID = :iProfileId", params);
		}
	}

	@Override
	public LineModeProfile fetchLineProfileDetails(int value) {
		List<LineModeProfile> rows = jdbcTemplate.query(SELECT_PROFILE + "p.LINEMODEPROFILEID = :id", Map.of("id", value), PROFILE_MAPPER);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * The profile to use for a profile at a baud rate: the profile itself when the rate is its own,
	 * else its custom copy at that rate, created when there is none yet.
	 */
	@Override
	@Transactional(value = "otnAsonTransactionManager")
	public LineModeProfile manageCustomProfileDetails(int profileId, String baudRate) {
		LineModeProfile profile = fetchLineProfileDetails(profileId);
		// No copy is needed when the profile is missing, the rate is null or the rate is exactly
		// equal; the fetched value, possibly null, is returned.
		if (profile == null || baudRate == null || baudRate.equals(profile.getBaudrate())) {
			return profile;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("base", profileId);
		params.put("baudrate", baudRate);
		// Reuses an existing copy of this profile at the rate; the inequality keeps the base row
		// itself out of the match.
		List<LineModeProfile> custom = jdbcTemplate.query(SELECT_PROFILE + "p.BASEPROFILEID = :base AND p.BAUDRATE = :baudrate"
				+ " AND p.LINEMODEPROFILEID <> p.BASEPROFILEID", params, PROFILE_MAPPER);
		if (!custom.isEmpty()) {
			return custom.get(0);
		}
		// The next id is the table maximum plus one, or 1 on an empty table: with a highest id of
		// 57 the copy gets 58.
		Integer id = jdbcTemplate.queryForObject("SELECT NVL(MAX(LINEMODEPROFILEID), 0) + 1 FROM LINE_MODE_PROFILES", Map.of(), Integer.class);
		params.put("id", id);
		// Copies the given row column by column, swapping in the new id and rate and pointing
		// BASEPROFILEID at the given id, so the lookup above finds this copy next time.
		jdbcTemplate.update("INSERT INTO LINE_MODE_PROFILES (LINEMODEPROFILEID, BAUDRATE, PROFILETYPE, PAYLOADRATE, LINEMODEPROFILETYPE,"
				+ " ENCODING, FECTYPE, PHASEENCODING, CLOTUTYPE, TXSHAPE, IPROFILEID, BASEPROFILEID, ADDITIONALCONFIGURATION)"
				+ " SELECT :id, :baudrate, PROFILETYPE, PAYLOADRATE, LINEMODEPROFILETYPE, ENCODING, FECTYPE, PHASEENCODING, CLOTUTYPE,"
				+ " TXSHAPE, IPROFILEID, :base, ADDITIONALCONFIGURATION FROM LINE_MODE_PROFILES WHERE LINEMODEPROFILEID = :base", params);
		log.debug("Created custom profile {} from profile {} at baud rate {}", id, profileId, baudRate);
		// Read back so that the caller gets the row as stored, with the ID alias filled.
		return fetchLineProfileDetails(id);
	}

	@Override
	public LineModeProfile manageCustomProfileDetails(Integer profileId, String baudRate) {
		return profileId == null ? null : manageCustomProfileDetails(profileId.intValue(), baudRate);
	}
}
