package com.nokia.oms.cmd;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Stands in for the command framework's store of requests and commands (kept for recovery after a
 * restart, in tables that are not here): each entity is logged and not kept.
 */
@Component
public class CmdStorageManagerStandIn implements CmdStorageManager {

	private static final Logger LOG = LoggerFactory.getLogger(CmdStorageManagerStandIn.class);

	@Override
	public void store(Object entity) {
		LOG.debug("Command entity not kept: {}", entity);
	}
}
