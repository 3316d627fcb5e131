/*
 * Blocks changes to an OTSiG trail while any of its SNCs runs on a rerouted path. It counts those
 * SNCs in the database and throws AllocException when the count is above zero.
 */
package com.belvevan.oms1350.ason.resourcereservation;

import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RoutingSt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * An OTSiG trail can be modified only while its SNCs are on their current route: none of them may
 * be rerouted (ASON_SNC.ROUTINGST holds the RoutingSt ordinal).
 */
@Component("asonValidatorForModifyOtsig")
public class AsonValidatorForModifyOtsigImpl implements AsonValidatorForModifyOtsig {

	private static final Logger LOG = LoggerFactory.getLogger(AsonValidatorForModifyOtsigImpl.class);

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public void validationCheck(AsonTrail asonTrail, boolean modify) throws AllocException {
		// ROUTINGST is compared with the enum ordinal, so stored values must follow the
		// declaration order of RoutingSt. COUNT(*) gives 0 for a trail with no matching SNCs.
		Integer rerouted = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM ASON_SNC WHERE BELONGTRAILID = ? AND ROUTINGST = ?",
				Integer.class, asonTrail.getId(), RoutingSt.RoutingSt_rerouted.ordinal());
		LOG.debug("validationCheck trail {} (modify {}): {} rerouted SNCs", asonTrail.getId(), modify, rerouted);
		if (rerouted != null && rerouted > 0) {
			// The modify flag only changes the message. For label T1 and modify true, it reads
			// "The SNC of ASON trail T1 is rerouted: it can be modified only on its current
			// route".
			throw new AllocException("The SNC of ASON trail " + asonTrail.getGuiLabel() + " is rerouted"
					+ (modify ? ": it can be modified only on its current route" : ""));
		}
	}
}
