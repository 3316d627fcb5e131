package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.NprNodeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/** Commands on the ASON nodes, carried out by the ASON server, and whether a node can go. */
@Service("nprNodeService")
public class NprNodeServiceImpl implements NprNodeService {

	private static final String NODES = "nodes";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public NprResponse command(Object target, String tagValue, String reqId, String jobUserName) {
		return nprServerAdapter.send("PUT", NprRequests.path(NODES, target), target, tagValue, reqId);
	}

	/** A command of a job: the job's user and id go with it. */
	@Override
	public NprResponse command(Object target, String tag, String reqId, String jobUserName, long jobId) {
		return nprServerAdapter.send("PUT", NprRequests.path(NODES, target) + "?jobId=" + jobId + "&user=" + jobUserName, target, tag, reqId);
	}

	@Override
	public NprResponse delete(Object target, String reqId, boolean asynch) {
		// Asynchronous deletion is sent as the tag "asynch"; otherwise there is no tag.
		return nprServerAdapter.send("DELETE", NprRequests.path(NODES, target), target, asynch ? "asynch" : null, reqId);
	}

	@Override
	public boolean isDeletable(Integer neId) {
		// True exactly when isRemovable gives empty text.
		return isRemovable(neId).isEmpty();
	}

	/** Empty when the node of the NE holds no 3R; else why it can't be removed. */
	@Override
	public String isRemovable(Integer neId) {
		// The 3Rs are reached through the nodes of the NE; a zero or null count means removable.
		Integer threeRs = jdbcTemplate.queryForObject(
				"SELECT COUNT(*) FROM ASON_THREER r JOIN ASON_NODE n ON n.NODEID = r.NODEID WHERE n.NEID = ?", Integer.class, neId);
		return threeRs == null || threeRs == 0 ? "" : "The node holds " + threeRs + " 3R(s)";
	}
}
