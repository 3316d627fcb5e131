package com.nokia.oms.cmd.xos;

import com.nokia.oms.cmd.xos.data.CurrentPmRequestEntry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Stands in for the command channel that reads the current PM counters of a port from its network
 * element, which cannot be reached from here: the request is logged and no counters come back, so
 * the scheduled current-PM job runs to its end without data.
 */
@Component
public class RetrievePMFromNEJobHelperStandIn implements RetrievePMFromNEJobHelper {

	private static final Logger log = LoggerFactory.getLogger(RetrievePMFromNEJobHelperStandIn.class);

	@Override
	public Object getCurrentPmFromNE(CurrentPmRequestEntry entry, String requestId) {
		log.warn("no NE command channel: current PM of request {} not retrieved", requestId);
		return null;
	}
}
