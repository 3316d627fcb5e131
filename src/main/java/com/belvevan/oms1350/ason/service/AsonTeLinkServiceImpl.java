/*
 * Sends a TE link assignment to the ASON server as one PUT on the ASON link's teLink resource and
 * returns the server's response unchanged.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.AsonTeLinkService;
import com.nokia.oms1350.otn.ason.nml.entities.LinkAson;
import com.nokia.oms1350.otn.ason.nml.entities.SharedRiskGroup;
import com.nokia.oms1350.otn.ason.nml.entities.TeLink;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Assigns TE links to ASON links, done by the ASON server. */
@Service("asonTeLinkService")
public class AsonTeLinkServiceImpl implements AsonTeLinkService {

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Override
	public NprResponse assignTeLink(Integer npaId, TeLink teLink, LinkAson linkAson, List<SharedRiskGroup> sharedRiskGroups, String tag,
			String requestId, String userName) {
		// The body is a HashMap, so null values such as a missing sharedRiskGroups list are kept;
		// Map.of would reject them.
		Map<String, Object> body = new HashMap<>();
		body.put("npaId", npaId);
		body.put("teLink", teLink);
		body.put("sharedRiskGroups", sharedRiskGroups);
		body.put("userName", userName);
		// The tag and requestId pass through to the adapter untouched.
		return nprServerAdapter.send("PUT", NprRequests.path("linkAsons", linkAson) + "/teLink", body, tag, requestId);
	}
}
