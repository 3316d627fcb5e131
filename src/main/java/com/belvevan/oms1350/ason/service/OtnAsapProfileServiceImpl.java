/*
 * Sends ASAP profile commands to the ASON server through NprServerAdapter. Create, modify and
 * delete address the asaProfiles collection. Both correlations share correlate, which PUTs the
 * profile to one resource per id and stops at the first failure.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.OtnAsapProfileService;
import com.nokia.oms1350.otn.ason.nml.entities.ASAProfile;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** ASAP (assigned service availability) profiles and their correlation, carried out by the ASON server. */
@Service("otnAsapProfileService")
public class OtnAsapProfileServiceImpl implements OtnAsapProfileService {

	private static final Logger LOG = LoggerFactory.getLogger(OtnAsapProfileServiceImpl.class);

	private static final String ASA_PROFILES = "asaProfiles";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	/** The profile goes to each NPA with the command; the first failure ends the request. */
	@Override
	public NprResponse correlateASAPToNpa(List<Number> npaIdList, ASAProfile aSAProfile, String requestId, String commandName) {
		// NPA correlation passes the caller's command name as the tag, while physical connections
		// always use the fixed tag CorrelateASAP.
		return correlate("npas", npaIdList, aSAProfile, commandName, requestId);
	}

	@Override
	public NprResponse correlateASAPToPhysicalConn(List<Number> connIds, ASAProfile aSAProfile, String reqId) {
		return correlate("physicalConns", connIds, aSAProfile, "CorrelateASAP", reqId);
	}

	@Override
	public NprResponse createASAProfile(ASAProfile aSAProfile, String requestId) {
		// Creation posts to the bare collection, while modify and delete address the profile's own
		// resource, built from its id by OtnAsonResponses.path.
		return nprServerAdapter.send("POST", ASA_PROFILES, aSAProfile, "Create", requestId);
	}

	@Override
	public NprResponse deleteASAProfile(ASAProfile aSAProfile, String requestId) {
		return nprServerAdapter.send("DELETE", OtnAsonResponses.path(ASA_PROFILES, aSAProfile.getId()), aSAProfile, "Delete", requestId);
	}

	@Override
	public NprResponse modifyASAProfile(ASAProfile aSAProfile, String requestId) {
		return nprServerAdapter.send("PUT", OtnAsonResponses.path(ASA_PROFILES, aSAProfile.getId()), aSAProfile, "Modify", requestId);
	}

	private NprResponse correlate(String collection, List<Number> ids, ASAProfile aSAProfile, String tag, String requestId) {
		// With an empty id list the loop never runs, and this starting answer from
		// OtnAsonResponses.ok is returned.
		NprResponse npr = OtnAsonResponses.ok(requestId, new ArrayList<>());
		for (Number id : ids) {
			// Each PUT replaces npr, so the result is the last answer: either the failing one, or
			// the last success when all pass. Ids after a failure are never sent.
			npr = nprServerAdapter.send("PUT", OtnAsonResponses.path(collection, id), aSAProfile, tag, requestId);
			if (!npr.isOk()) {
				LOG.warn("ASAP {} not correlated to {} {}: {}", aSAProfile.getGuiLabel(), collection, id, npr.getResponseMessage());
				break;
			}
		}
		return npr;
	}
}
