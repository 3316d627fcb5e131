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
	public Object getPseDataOnNc_runLater(long arg0, String arg1, String arg2) {
		return getPseDataOnNc(arg0, arg1, arg2);
	}

	@Override
	public Object getPseDataOnNc(long arg0, String arg1, String arg2) {
		LOG.info("No network element reachable: no PSE data retrieved for NC {} (request {})", arg0, arg2);
		return new ArrayList<Object>();
	}
}
