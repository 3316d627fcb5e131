/*
 * Turns each trail admin command into one request to the ASON server. State changes are PUTs on
 * the trail, carrying force and skipGmre in the body and the command name as tag. Removals are
 * DELETEs, either on one trail or on the trail collection filtered by end-to-end OTN trail id or
 * user label. Refusals are only logged, so callers get no signal of failure.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The admin commands on ASON trails (allocate, implement, deimplement, deallocate, remove), carried out by the
 * ASON server: force makes it act whatever the trail's state, skipGmre leaves the GMRE control plane of the NEs alone.
 */
@Service("asonDeleteConnectionManagerImpl")
public class AsonDeleteConnectionManagerImpl implements AsonDeleteConnectionManager {

	private static final Logger LOG = LoggerFactory.getLogger(AsonDeleteConnectionManagerImpl.class);

	private static final String TRAILS = "trails";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Override
	public void allocateTrail(Integer trailId, boolean force) {
		// Allocation and deallocation always send skipGmre false.
		command(trailId, "allocate", force, false);
	}

	@Override
	public void deallocateTrail(Integer trailId, boolean force) {
		command(trailId, "deallocate", force, false);
	}

	@Override
	public void deimplementTrail(Integer trailId, boolean force, boolean skipGmre) {
		command(trailId, "deimplement", force, skipGmre);
	}

	@Override
	public void implementTrail(Integer trailId, boolean force, boolean skipGmre) {
		command(trailId, "implement", force, skipGmre);
	}

	@Override
	public void removeTrail(Integer trailId, boolean force) {
		remove(NprRequests.path(TRAILS, trailId) + "?force=" + force, "trail " + trailId);
	}

	@Override
	public void removeTrailEndToEndOtnTrailId(Integer endToEndOtnTrailId, boolean force) {
		// For id 12 and force true, the resource is trails?endToEndOtnTrailId=12&force=true.
		remove(TRAILS + "?endToEndOtnTrailId=" + endToEndOtnTrailId + "&force=" + force, "end-to-end OTN trail " + endToEndOtnTrailId);
	}

	@Override
	public void removeTrailUserLabel(String asonUserlabel, boolean force) {
		// The label is form-encoded as UTF-8 so spaces and reserved characters survive the query;
		// for example, "A B" becomes A+B.
		remove(TRAILS + "?userLabel=" + URLEncoder.encode(asonUserlabel, StandardCharsets.UTF_8) + "&force=" + force, "trail " + asonUserlabel);
	}

	private void command(Integer trailId, String command, boolean force, boolean skipGmre) {
		// Map.of rejects nulls, but both flags are primitives, so the body can always be built.
		NprResponse npr = nprServerAdapter.send("PUT", NprRequests.path(TRAILS, trailId), Map.of("force", force, "skipGmre", skipGmre), command, null);
		if (!npr.isOk()) {
			LOG.error("{} of trail {} failed: {}", command, trailId, npr.getResponseMessage());
		}
	}

	private void remove(String resource, String what) {
		NprResponse npr = nprServerAdapter.send("DELETE", resource, null, "remove", null);
		if (!npr.isOk()) {
			LOG.error("Removal of {} failed: {}", what, npr.getResponseMessage());
		}
	}
}
