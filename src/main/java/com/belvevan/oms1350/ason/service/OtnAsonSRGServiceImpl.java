package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.AsonResponseAwareNprResponse;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.OtnAsonSRGService;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms1350.otn.ason.nml.entities.SharedRiskGroup;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Shared risk groups (SRG): their life on the ASON server, and the client connections that a change of
 * the SRGs of a physical connection touches.
 */
@Service("OtnAsonSRGService")
public class OtnAsonSRGServiceImpl implements OtnAsonSRGService {

	private static final Logger LOG = LoggerFactory.getLogger(OtnAsonSRGServiceImpl.class);

	/**
	 * The server collection of SRGs. A single group is addressed as "sharedRiskGroups/<id>".
	 */
	private static final String SRGS = "sharedRiskGroups";

	/** The trails routed over the physical connection or over a link that carries one of the SRGs. */
	private static final String CLIENTS_OF_LINKS = "SELECT DISTINCT r.TRAILID FROM ASON_CURRENTROUTE_VIEW r WHERE r.CONNECTID = :connectId"
			+ " OR r.CONNECTID IN (SELECT s.CONNECTID FROM ASON_PCSRG s WHERE s.SRGID IN (:srgIds))";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/** The created group is the first object of the answer; with correlateSrg the caller correlates it next. */
	@Override
	public NprResponse create(SharedRiskGroup sharedRiskGroup, String requestId, boolean correlateSrg, String userName) {
		LOG.debug("create SRG {} for {} (correlate {})", sharedRiskGroup.getGuiLabel(), userName, correlateSrg);
		// correlateSrg and userName only go to the log here and do not change the request sent.
		return nprServerAdapter.send("POST", SRGS, sharedRiskGroup, "F_POP_CreateSRG", requestId);
	}

	@Override
	public AsonResponseAwareNprResponse delete(SharedRiskGroup sharedRiskGroup, String reqId, String loggedInUser) {
		return aware(nprServerAdapter.send("DELETE", OtnAsonResponses.path(SRGS, sharedRiskGroup.getId()), sharedRiskGroup, "F_POP_RemoveSRG", reqId));
	}

	/** The merged group (sharedRiskGroup: the changes, the rest taken from the stored srgItem) replaces the stored one. */
	@Override
	public AsonResponseAwareNprResponse modify(SharedRiskGroup sharedRiskGroup, SharedRiskGroup srgItem, String reqId, String loggedInUser) {
		LOG.debug("modify SRG {} for {}", srgItem.getId(), loggedInUser);
		return aware(nprServerAdapter.send("PUT", OtnAsonResponses.path(SRGS, srgItem.getId()), sharedRiskGroup, "F_POP_ChangeSRG", reqId));
	}

	@Override
	public Set<String> modifySRGAffectedClients(String connectId, List<String> newSRGID) {
		// A non-numeric connectId throws NumberFormatException. A null or empty SRG list binds the
		// single id -1, so the IN list is never empty.
		MapSqlParameterSource params = new MapSqlParameterSource("connectId", Long.valueOf(connectId))
				.addValue("srgIds", newSRGID == null || newSRGID.isEmpty() ? List.of(-1L) : newSRGID.stream().map(OtnAsonSRGServiceImpl::srgId).toList());
		// A LinkedHashSet keeps the order of the query rows and drops any repeated trail id.
		Set<String> clients = new LinkedHashSet<>();
		namedParameterJdbcTemplate.queryForList(CLIENTS_OF_LINKS, params, Long.class).forEach(id -> clients.add(String.valueOf(id)));
		LOG.debug("clients affected by the SRGs {} of {}: {}", newSRGID, connectId, clients);
		return clients;
	}

	/** The SRG id of a list element, which may still be in its JSON form ("\"10\""). */
	private static Long srgId(String element) {
		// All quotes and surrounding blanks are removed, so "\"10\"" and " 10 " both give 10.
		// Anything still not numeric throws NumberFormatException.
		return Long.valueOf(element.replace("\"", "").trim());
	}

	private static AsonResponseAwareNprResponse aware(NprResponse npr) {
		AsonResponseAwareNprResponse response = new AsonResponseAwareNprResponse();
		// The default response is built first and the fields of npr then overwrite it, so the copy
		// carries the id, status, message and list of the server answer.
		response.buildDefaultAsonResponseAwareNprResponse(npr.getId());
		response.setOk(npr.isOk());
		response.setHTTPResponse(npr.getHTTPResponse());
		response.setResponseMessage(npr.getResponseMessage());
		response.setResponseList(npr.getResponseList());
		// The request status follows the ok flag alone, whatever the http status is.
		response.setRequestStatus(npr.isOk() ? RequestStatus.Success : RequestStatus.Failed);
		return response;
	}
}
