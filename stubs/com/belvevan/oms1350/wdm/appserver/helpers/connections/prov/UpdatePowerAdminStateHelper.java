package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.common.model.TPData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the card power admin-state commands that go to the network elements through the NE
 * manager, which is not part of this build. It manages no card: no card is valid for a power
 * change, and a requested power state change is acknowledged without effect.
 */
public class UpdatePowerAdminStateHelper {

	static final Logger log = LoggerFactory.getLogger(UpdatePowerAdminStateHelper.class);

	private static final UpdatePowerAdminStateHelper instance = new UpdatePowerAdminStateHelper();

	public static UpdatePowerAdminStateHelper getInstance() {
		return instance;
	}

	public boolean validCard(String card, String emlNeId) {
		return false;
	}

	public void updatePowerDetails(String card, TPData tp, String adminState) {
		log.info("updatePowerDetails: no NE manager, card {} of {} not set to admin state {}", card, tp.getNeName(), adminState);
	}
}
