package com.belvevan.oms1350.commonweb.ha;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Told when this server's high availability role or database role changes; subclasses act on the
 * change and call these methods to have it logged.
 */
public abstract class Oms1350HASwitchEventSubscriber {

	private static final Logger LOG = LoggerFactory.getLogger(Oms1350HASwitchEventSubscriber.class);

	public void hasSwitched(HASwitchEvent event) {
		// getClass gives the subclass, so the log names the subscriber that was told, not this
		// base class.
		LOG.info("{}: application role is now {}", getClass().getSimpleName(), event.getTargetState());
	}

	public void hasDBRoleChanged(Oms1350DBRole event) {
		LOG.info("{}: database role is now {}", getClass().getSimpleName(), event.getNewDbRole());
	}
}
