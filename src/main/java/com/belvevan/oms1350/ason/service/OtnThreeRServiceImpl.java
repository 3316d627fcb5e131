package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.dao.Filter;
import com.nokia.oms1350.otn.ason.nml.entities.ThreeR;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/** 3R nodes: the commands on them go to the ASON server, the nodes of an NPA are read from the database. */
@Service("otnThreeRService")
public class OtnThreeRServiceImpl implements OtnThreeRService {

	private static final Logger LOG = LoggerFactory.getLogger(OtnThreeRServiceImpl.class);

	private static final String THREE_RS = "threeRs";

	/** The nodes of the NEs at the ends of the NPA's links (ASON_TRANSOBJNPA type 0). */
	private static final String NODES_OF_NPA = "SELECT DISTINCT n.NODEID FROM ASON_TRANSOBJNPA t"
			+ " JOIN ASON_CONNEC c ON c.CONNECTID = t.TRANSOBJID JOIN ASON_PRTCON pc ON pc.PORTCONNID = c.PORTCONNID"
			+ " JOIN ASON_PRT p ON p.PORTID = pc.APORTID OR p.PORTID = pc.ZPORTID JOIN ASON_NODE n ON n.NEID = p.NEID"
			+ " WHERE t.TRANSOBJTYPE = 0 AND t.NPAID = ?";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService genericService;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/** F_POP_Implement3R, F_POP_AddToNpa or F_POP_RemoveFromNpa on the 3R. */
	@Override
	public NprResponse command(Integer number, String tag, String reqId, String jobUserName, Object jobId) {
		LOG.debug("{} on 3R {} for {} (job {})", tag, number, jobUserName, jobId);
		return nprServerAdapter.send("PUT", OtnAsonResponses.path(THREE_RS, number), null, tag, reqId);
	}

	@Override
	public ResponseEntity<String> getThreeNodesForNpa(Integer npaId) {
		// The OR join reaches both ends of each link. DISTINCT drops a node that is reached twice.
		List<Long> nodeIds = jdbcTemplate.queryForList(NODES_OF_NPA, Long.class, npaId);
		// With no nodes, the empty answer is used instead of a Node query with an empty id filter.
		HttpEntity<String> nodes = nodeIds.isEmpty() ? genericService.httpEmpty() : genericService.httpGet("Node", Filter.in("id", nodeIds));
		// The status is always 200, with the body and headers of whichever answer was built.
		return new ResponseEntity<>(nodes.getBody(), nodes.getHeaders(), HttpStatus.OK);
	}

	/** RegenDynamicYes or RegenDynamicNo on each of the 3Rs; the first failure ends the request. */
	@Override
	public NprResponse modify(ThreeR threeR, String value, String reqId, String jobUserName, List<Integer> threerIds) {
		// An empty threerIds returns null.
		NprResponse npr = null;
		for (Integer id : threerIds) {
			npr = nprServerAdapter.send("PUT", OtnAsonResponses.path(THREE_RS, id), null, value, reqId);
			if (!npr.isOk()) {
				LOG.warn("{} of {} on 3R {} failed: {}", value, jobUserName, id, npr.getResponseMessage());
				// 3Rs after the failed one are not sent. Those before it stay changed.
				break;
			}
		}
		// This is the last response: the failure, or the last success.
		return npr;
	}
}
