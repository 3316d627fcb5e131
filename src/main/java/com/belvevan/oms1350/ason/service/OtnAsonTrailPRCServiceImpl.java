package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.OtnAsonTrailPRCService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Commands on the switches (cointos) of ASON trail routes, carried out by the ASON server. */
@Service("otnAsonTrailPRCService")
public class OtnAsonTrailPRCServiceImpl implements OtnAsonTrailPRCService {

	private static final Logger LOG = LoggerFactory.getLogger(OtnAsonTrailPRCServiceImpl.class);

	@Autowired
	private NprServerAdapter nprServerAdapter;

	/** The command goes to each switch in turn; the first failure ends the request. */
	@Override
	public NprResponse switchCommandFrmTab(int[] ints, String guiCommand, String reqId, String jobUserName) {
		// An empty ints array sends nothing and returns null, so callers must allow for a null
		// answer.
		NprResponse npr = null;
		for (int switchId : ints) {
			npr = nprServerAdapter.send("PUT", OtnAsonResponses.path("asonSwitches", switchId), null, guiCommand, reqId);
			if (!npr.isOk()) {
				LOG.warn("{} of {} on switch {} failed: {}", guiCommand, jobUserName, switchId, npr.getResponseMessage());
				break;
			}
		}
		// This is the answer of the last switch sent: the failure that stopped the loop, or the
		// last success.
		return npr;
	}
}
