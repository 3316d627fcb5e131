package com.belvevan.oms1350.ason.interfaces;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Stands in for the command log (CLOG) service of the platform, which keeps the central record of
 * the operations that users and the system ran and cannot be reached from here: a record is only
 * written to this program's log.
 */
@Service("clogService")
public class ClogServiceStandIn implements ClogService {

	private static final Logger log = LoggerFactory.getLogger(ClogServiceStandIn.class);

	@Override
	public void addCLOGRecord(String reqId, HashMap<String, String> hashMap) {
		log.info("CLOG record {}: {}", reqId, hashMap);
	}
}
