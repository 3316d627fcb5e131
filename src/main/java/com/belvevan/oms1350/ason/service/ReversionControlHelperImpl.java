/*
 * Each group is stored with its own request: a PUT for an updated group, a DELETE for a deleted
 * one. The lists are then narrowed to the groups the server accepted, and both are published
 * together in one message. With notifyOnly, nothing is sent and the lists are published as given.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.events.EventReceiver;
import com.nokia.oms1350.otn.ason.nml.entities.ReversionGroup;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Stores the changed and deleted reversion groups on the ASON server (unless notifyOnly) and tells the
 * web clients about them on the reversion group channel.
 */
@Service("reversionControlHelper")
public class ReversionControlHelperImpl implements ReversionControlHelper {

	private static final Logger LOG = LoggerFactory.getLogger(ReversionControlHelperImpl.class);

	private static final String GROUPS = "reversionGroups";
	private static final String CHANNEL = "/oms1350/events/npr/reversionGroups";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Autowired
	@Qualifier("EventReceiver")
	private EventReceiver eventReceiver;

	@Override
	public void updateAndNotify(List<ReversionGroup> toUpdate, List<ReversionGroup> toDelete, boolean notifyOnly) {
		if (!notifyOnly) {
			// Refused groups drop out of the notification; check has already logged them. Both
			// lists become new unmodifiable lists.
			toUpdate = toUpdate.stream().filter(group -> check(nprServerAdapter.send("PUT", NprRequests.path(GROUPS, group), group, "Update", null))).toList();
			toDelete = toDelete.stream().filter(group -> check(nprServerAdapter.send("DELETE", NprRequests.path(GROUPS, group), group, "Delete", null))).toList();
		}
		// Map.of rejects null values, so both lists must be non-null even when notifyOnly is set.
		eventReceiver.AddPieAsonMessage(CHANNEL, OtnAsonResponses.json(Map.of("updated", toUpdate, "deleted", toDelete)));
	}

	/**
	 * Logs a refusal and reports whether the response was ok, so it can serve as the stream
	 * filter.
	 */
	private static boolean check(NprResponse npr) {
		if (!npr.isOk()) {
			LOG.warn("reversion group not stored: {}", npr.getResponseMessage());
		}
		return npr.isOk();
	}
}
