package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.OtnTrailService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Route optimization of ASON trails, carried out by the ASON server. */
@Service("otnTrailService")
public class OtnTrailServiceImpl implements OtnTrailService {

	private static final Logger LOG = LoggerFactory.getLogger(OtnTrailServiceImpl.class);

	@Autowired
	private NprServerAdapter nprServerAdapter;

	/** The command (F_POP_Optimize_Current or F_POP_Optimize_Backup) names the route to optimize. */
	@Override
	public NprResponse optimizeCurrentRoute(Integer trailId, String command, String reqId, String jobUserName) {
		LOG.debug("{} on trail {} for {}", command, trailId, jobUserName);
		// The same call serves the current and the backup route, since the command picks which. It
		// has no body.
		return nprServerAdapter.send("PUT", OtnAsonResponses.path("trails", trailId) + "/optimize", null, command, reqId);
	}
}
