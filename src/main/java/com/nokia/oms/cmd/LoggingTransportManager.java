package com.nokia.oms.cmd;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A transport that sends nothing: it only logs each command with its target.
 */
public class LoggingTransportManager implements TransportManager {

	private static final Logger LOG = LoggerFactory.getLogger(LoggingTransportManager.class);

	@Override
	public void send(AbstractCmd command) {
		// Nothing leaves the process, and this method itself throws no send error.
		LOG.info("Command {} for {} to {}", command.getCommandVerb(), command.getObjectActedUpon(), command.getTargetLocator());
	}
}
