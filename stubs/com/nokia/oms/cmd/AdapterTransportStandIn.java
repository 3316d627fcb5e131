package com.nokia.oms.cmd;

import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;

/**
 * Stands in for the asynchronous interface that carries commands to the adapters (the EML SNAs and
 * the network elements behind them), which cannot be reached from here: every command is refused,
 * naming the adapter of its target, so nothing is reported as done on an NE that was not.
 */
@Component
@Profile("!uiUnitTest")
public class AdapterTransportStandIn implements TransportManager {

	@Override
	public void send(AbstractCmd command) {
		TargetLocatorInfo target = command.getTargetLocator();
		throw new IllegalStateException("The adapter " + (target == null ? null : target.adapterName) + " cannot be reached for "
				+ command.getCommandVerb());
	}
}
