package com.belvevan.oms1350.wdm.common.RA;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;

import java.util.Collection;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * The layer-rate capabilities, read from TRAILCHANNELMAP: for a service rate (SERVICETYPE) the
 * table lists the container rate used on the server (CONNECTIONRATE) and the server trail rate
 * (TRAILRATE).
 */
@Component("capabilityManager")
public class CapabilityManagerImpl extends AbstractJdbcDao implements CapabilityManager, LRCapabilityManager, LRCapability {

	/**
	 * Both getters return this, because the one component plays all three roles.
	 */
	@Override
	public LRCapabilityManager getLrManager() {
		return this;
	}

	@Override
	public LRCapability getLRManager() {
		return this;
	}

	@Override
	public Collection<Integer> getSupportingTrailRates(int ncRate) {
		// Distinct and ascending. A rate not in the table gives an empty list, not null.
		return getNamedJdbcTemplate().queryForList(
				"select distinct TRAILRATE from TRAILCHANNELMAP where SERVICETYPE = :rate order by TRAILRATE",
				Map.of("rate", ncRate), Integer.class);
	}

	@Override
	public Collection<Integer> getUsedLinkConnectionRates(int ncRate) {
		return getNamedJdbcTemplate().queryForList(
				"select distinct CONNECTIONRATE from TRAILCHANNELMAP where SERVICETYPE = :rate order by CONNECTIONRATE",
				Map.of("rate", ncRate), Integer.class);
	}

	/** As getSupportingTrailRates, by rate name (LAYERRATEMAP). */
	public Collection<String> getSupportingTrailRateNames(String rateName) {
		// LAYERRATEVALUE is compared with to_char of the numeric columns, so LAYERRATEMAP must
		// hold the rates as decimal text. The names are sorted alphabetically, not by rate.
		return getNamedJdbcTemplate().queryForList(
				"select distinct trl.LAYERRATENAME from TRAILCHANNELMAP tcm \n"
						+ " join LAYERRATEMAP svc on (svc.LAYERRATEVALUE = to_char(tcm.SERVICETYPE)) \n"
						+ " join LAYERRATEMAP trl on (trl.LAYERRATEVALUE = to_char(tcm.TRAILRATE)) \n"
						+ " where svc.LAYERRATENAME = :rate order by trl.LAYERRATENAME",
				Map.of("rate", rateName), String.class);
	}
}
