package com.nokia.oms1350.otn.common;

import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * The custom line mode profiles on the NEs (CUSTOM_PROFILES, by the IPROFILEID of the profile).
 */
@Component("customProfileUtil")
public class CustomProfileUtilImpl implements CustomProfileUtil {

	/** The line parameters that two profiles share when one end of a CEP connection can take the other. */
	private static final String LINE_PARAMETERS = "BAUDRATE, PAYLOADRATE, ENCODING, FECTYPE, PHASEENCODING, CLOTUTYPE";

	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	@Override
	public List<Integer> getNeIdsByProfileId(int value) {
		return jdbcTemplate.queryForList("SELECT DISTINCT c.NEID FROM CUSTOM_PROFILES c JOIN LINE_MODE_PROFILES p ON p.IPROFILEID = c.IPROFILEID"
				+ " WHERE p.LINEMODEPROFILEID = :profileId", Map.of("profileId", value), Integer.class);
	}

	/** The custom profiles that every given NE holds. */
	@Override
	public List<Integer> getValidCustomProfiles(List<Long> list) {
		// The bar is the number of distinct NE ids: [5, 5, 7] needs the profile on two NEs.
		return jdbcTemplate.queryForList("SELECT p.LINEMODEPROFILEID FROM LINE_MODE_PROFILES p JOIN CUSTOM_PROFILES c ON c.IPROFILEID = p.IPROFILEID"
				+ " WHERE c.NEID IN (:neIds) GROUP BY p.LINEMODEPROFILEID HAVING COUNT(DISTINCT c.NEID) = :neCount",
				Map.of("neIds", list, "neCount", new HashSet<>(list).size()), Integer.class);
	}

	/** Whether two profiles have the same line parameters. */
	@Override
	public boolean isCepCompatibleProfiles(String aProfileId, String zProfileId) {
		// One distinct row means equal parameters, but a missing id also yields one row, so the
		// count below checks that both ids exist. Integer.valueOf throws NumberFormatException on
		// a non-numeric id.
		List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT DISTINCT " + LINE_PARAMETERS
				+ " FROM LINE_MODE_PROFILES WHERE LINEMODEPROFILEID IN (:a, :z)", Map.of("a", Integer.valueOf(aProfileId), "z", Integer.valueOf(zProfileId)));
		Integer found = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM LINE_MODE_PROFILES WHERE LINEMODEPROFILEID IN (:a, :z)",
				Map.of("a", Integer.valueOf(aProfileId), "z", Integer.valueOf(zProfileId)), Integer.class);
		// The same id given twice is a single row, so 1 is expected then.
		return rows.size() == 1 && found != null && found == (aProfileId.equals(zProfileId) ? 1 : 2);
	}

	/** Whether every given NE holds custom profiles. */
	@Override
	public boolean isValidNes(List<Long> list) {
		Integer count = jdbcTemplate.queryForObject("SELECT COUNT(DISTINCT NEID) FROM CUSTOM_PROFILES WHERE NEID IN (:neIds)",
				Map.of("neIds", list), Integer.class);
		// Duplicate NE ids count once, as in getValidCustomProfiles.
		return count != null && count == new HashSet<>(list).size();
	}

	/** The baud rates that the card supports for the base profile; the caller checks the requested one against them. */
	@Override
	public List<String> validateBaudRateFromDeviceCapability(Object baseProfileId, String baudRate, CardStaticCapability cardCapability) {
		// Any object whose text is an integer works; null becomes "null" and throws
		// NumberFormatException.
		return cardCapability.getBaudRateList(Integer.parseInt(String.valueOf(baseProfileId)));
	}
}
