package com.nokia.oms1350.pse.svc;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Stands in for the retrieval of protection switch (PSE) data from the network elements of a
 * connection, which cannot be reached from here: no NE answers, so no switch data is retrieved.
 */
@Component("pseService")
public class PSEServiceStandIn implements PSEServiceImpl {

	private static final Logger LOG = LoggerFactory.getLogger(PSEServiceStandIn.class);

	@Override
	public Object getPseDataOnNc_runLater(long ncId, String commandName, String requestId) {
		return getPseDataOnNc(ncId, commandName, requestId);
	}

	@Override
	public Object getPseDataOnNc(long ncId, String commandName, String requestId) {
		LOG.info("No network element reachable: no PSE data retrieved for NC {} (request {})", ncId, requestId);
		return new ArrayList<Object>();
	}
}
