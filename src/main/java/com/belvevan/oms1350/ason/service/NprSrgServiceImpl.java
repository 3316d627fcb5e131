/*
 * Sends a shared risk group command to the ASON server as a PUT on the path NprRequests.path
 * builds, for example "sharedRiskGroups/12" when the object's getId() gives 12, and passes the tag
 * value and request id through unchanged.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.NprSrgService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Commands on the shared risk groups, carried out by the ASON server. */
@Service("nprSrgService")
public class NprSrgServiceImpl implements NprSrgService {

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Override
	public NprResponse command(Object nprNe, String tagValue, String requestId) {
		return nprServerAdapter.send("PUT", NprRequests.path("sharedRiskGroups", nprNe), nprNe, tagValue, requestId);
	}
}
