/*
 * Most operations send one request to the NPR server adapter: POST on "npas" to create, PUT on the
 * NPA's path (plain, or with "/links" or "/implement") for changes, and DELETE to delete.
 * Unassigning links first checks the ids against ASON_TRANSOBJNPA through JDBC. It calls the
 * server only when the NPA holds every listed link.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.AdditionalInfoData;
import com.belvevan.oms1350.ason.common.AsonResponseAwareNprResponse;
import com.belvevan.oms1350.ason.common.NpaAssignedLinks;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.NpaWorkFlowService;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Npa;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The NPA (network partition) work flows: creation, change, deletion, the assignment of links and
 * their implementation on the NEs, carried out by the ASON server.
 */
@Service("npaWorkFlowService")
public class NpaWorkFlowServiceImpl implements NpaWorkFlowService {

	private static final Logger LOG = LoggerFactory.getLogger(NpaWorkFlowServiceImpl.class);

	private static final String NPAS = "npas";
	/** The transport object type of the links in ASON_TRANSOBJNPA. */
	private static final int LINK_OBJECT = 0;

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public NprResponse assignLinksToNpa(NpaAssignedLinks npaAssignedLinks, String requestId, String tag, String jobUserName) {
		// The body is the whole NpaAssignedLinks object, and the path is built from the NPA it
		// holds.
		return nprServerAdapter.send("PUT", NprRequests.path(NPAS, npaAssignedLinks.getNpa()) + "/links", npaAssignedLinks, tag, requestId);
	}

	@Override
	public NprResponse commandNpa(NpaAssignedLinks npaAssignedLinks, String requestId, String commandName, String loggedUser) {
		// The command name goes in the tag slot. The path is the same as the one modifyNpa uses,
		// so the tag is what marks the request as a command.
		return nprServerAdapter.send("PUT", NprRequests.path(NPAS, npaAssignedLinks.getNpa()), npaAssignedLinks, commandName, requestId);
	}

	@Override
	public NprResponse create(Ason_Npa ason_Npa, String requestId, String jobUserName) {
		// Creation posts to the collection with no tag.
		return nprServerAdapter.send("POST", NPAS, ason_Npa, null, requestId);
	}

	@Override
	public NprResponse delete(Integer npaId, String reqId, String jobUserName) {
		// Deletion sends neither a body nor a tag.
		return nprServerAdapter.send("DELETE", NprRequests.path(NPAS, npaId), null, null, reqId);
	}

	@Override
	public NprResponse implementNpa(NpaAssignedLinks npaAssignedLinks, String requestId, String commandName, String loggedUser) {
		return nprServerAdapter.send("PUT", NprRequests.path(NPAS, npaAssignedLinks.getNpa()) + "/implement", npaAssignedLinks, commandName, requestId);
	}

	@Override
	public NprResponse modifyNpa(Ason_Npa ason_Npa, String requestId, String jobUserName) {
		return nprServerAdapter.send("PUT", NprRequests.path(NPAS, ason_Npa), ason_Npa, null, requestId);
	}

	/**
	 * Takes the links (ids separated by commas) out of the NPA. Links that the NPA does not hold
	 * fail the request; the others go to the server with the action that asked for it.
	 */
	@Override
	public NprResponse unAssignLinksFromNpa(Integer npaId, String linkIdsStr, String reqId, String nbiRequestIdStr, AdditionalInfoData additionalInfoData,
			String jobUserName) {
		// Only rows of type LINK_OBJECT count, so another kind of transport object with the same
		// id does not let a link id pass.
		List<Integer> held = jdbcTemplate.queryForList("SELECT TRANSOBJID FROM ASON_TRANSOBJNPA WHERE NPAID = ? AND TRANSOBJTYPE = ?", Integer.class,
				npaId, LINK_OBJECT);
		List<String> unknown = new ArrayList<>();
		// Blank entries are skipped, so "3,,4" or a trailing comma is accepted. An id that is not
		// a number makes Integer.valueOf throw. Example: held [3, 4] with input "3, 5" gives
		// unknown ["5"].
		for (String id : linkIdsStr.split(",")) {
			if (!id.isBlank() && !held.contains(Integer.valueOf(id.trim()))) {
				unknown.add(id.trim());
			}
		}
		// If any link is unknown, nothing goes to the server, and the whole request fails with 400
		// and status Failed.
		if (!unknown.isEmpty()) {
			AsonResponseAwareNprResponse response = new AsonResponseAwareNprResponse();
			response.setId(reqId);
			response.setOk(false);
			response.setHTTPResponse(400);
			response.setResponseMessage("Links " + unknown + " are not in NPA " + npaId);
			response.setRequestStatus(RequestStatus.Failed);
			return response;
		}
		// Null additional info gives a null action, and so a null tag.
		String action = additionalInfoData == null ? null : additionalInfoData.getAction();
		LOG.debug("unassign links {} from NPA {} ({}), NBI request {}", linkIdsStr, npaId, action, nbiRequestIdStr);
		// The path carries linkIdsStr exactly as given, spaces included, not the trimmed ids that
		// were checked.
		return NprRequests.aware(nprServerAdapter.send("DELETE", NPAS + "/" + npaId + "/links?ids=" + linkIdsStr, additionalInfoData, action, reqId));
	}
}
