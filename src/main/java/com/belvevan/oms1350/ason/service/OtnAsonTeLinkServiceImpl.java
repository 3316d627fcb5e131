package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.SharedRiskGroup;
import com.nokia.oms1350.otn.ason.nml.entities.TeLink;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Changes of TE links, carried out by the ASON server. */
@Service("otnAsonTeLinkService")
public class OtnAsonTeLinkServiceImpl implements OtnAsonTeLinkService {

	private static final Logger LOG = LoggerFactory.getLogger(OtnAsonTeLinkServiceImpl.class);

	private static final String TE_LINKS = "teLinks";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	/** The TE link goes to the server with the SRGs of the list as its shared risk groups. */
	@Override
	public NprResponse modifyTeLink(TeLink teLink, String value, List<Object> srgList, String reqId, String jobUserName) {
		// Duplicate groups collapse as their equals decides. An element that is not a
		// SharedRiskGroup throws ClassCastException before anything is sent.
		Set<SharedRiskGroup> srgs = new HashSet<>();
		srgList.forEach(srg -> srgs.add((SharedRiskGroup) srg));
		// The caller's teLink is changed in place and keeps these SRGs after the call.
		teLink.setSharedRiskGroups(srgs);
		LOG.debug("{} on TE link {} for {}", value, teLink.getId(), jobUserName);
		return nprServerAdapter.send("PUT", OtnAsonResponses.path(TE_LINKS, teLink.getId()), teLink, value, reqId);
	}

	/**
	 * Realigns the latency of each TE link. The NBI request id, when given, is the one the answer carries;
	 * the links that failed are listed in the answer.
	 */
	@Override
	public NprResponse realignLatencyInBulk(List<Integer> teLinkIdList, String userReqId, String requestId, String command, String jobUserName,
			String currentNpaId) {
		List<Object> failed = new ArrayList<>();
		// Every link is tried even after a failure. An empty list sends nothing and gives an ok
		// answer with an empty list.
		for (Integer teLinkId : teLinkIdList) {
			NprResponse npr = nprServerAdapter.send("PUT", OtnAsonResponses.path(TE_LINKS, teLinkId), null, command, userReqId);
			if (!npr.isOk()) {
				LOG.warn("{} of TE link {} (NPA {}) for {} failed: {}", command, teLinkId, currentNpaId, jobUserName, npr.getResponseMessage());
				failed.add(teLinkId);
			}
		}
		// Any failure makes the whole answer 500. For example, with links [3, 5, 7] where only 5
		// fails, the message is "Latency not realigned on TE links [5]".
		NprResponse response = failed.isEmpty() ? OtnAsonResponses.ok(userReqId, teLinkIdList)
				: OtnAsonResponses.failed(userReqId, 500, "Latency not realigned on TE links " + failed);
		// A null or empty requestId leaves userReqId as the answer's id.
		if (requestId != null && !requestId.isEmpty()) {
			response.setId(requestId);
		}
		return response;
	}
}
