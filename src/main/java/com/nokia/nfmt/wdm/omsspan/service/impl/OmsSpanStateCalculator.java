/*
 * Recomputes the alarm and operational state of the span that holds the connection named in one
 * event, meant to run as a task. It finds the span ids for the connection's OTS id and then reads
 * the stored and new states of the first id. If either state differs, it writes the new states to
 * every returned span and publishes a modified notification for each, listing which attributes
 * changed.
 */
package com.nokia.nfmt.wdm.omsspan.service.impl;

import com.nokia.nfmt.wdm.omsspan.dao.OmsSpanDao;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanAlmOpStates;
import com.nokia.nfmt.wdm.omsspan.service.event.ConnEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OmsSpanStateCalculator implements Runnable {

	private static final Logger logger = LoggerFactory.getLogger(OmsSpanStateCalculator.class);
	private ConnEvent evt;
	private OmsSpanServiceHelper helper;
	private OmsSpanDao omsSpanDao;

	public OmsSpanStateCalculator(ConnEvent evt, OmsSpanServiceHelper helper, OmsSpanDao omsSpanDaoImpl) {
		this.evt = evt;
		this.helper = helper;
		this.omsSpanDao = omsSpanDaoImpl;

	}

	@Override
	public void run() {
		logger.debug("processing event {}", evt);
		List<Long> spandIds = omsSpanDao
				.getOmsSpansByOtsId(new ArrayList<>(Arrays.asList(evt.getConnectionId())));
		// A connection that belongs to no span ends the task quietly.
		if (CollectionUtils.isEmpty(spandIds)) {
			logger.debug("Connection {} not in any span", evt.getConnectionId());
			return;

		}
		// Only the first id drives the comparison, but the update and the notifications below
		// apply to all returned ids.
		Long spanId = spandIds.get(0);
		try {

			OmsSpanAlmOpStates states = omsSpanDao.getAlarmAndOperationalStates(spanId);
			int newAlarmState = omsSpanDao.getNewAlarmState(spanId);
			logger.debug("alarm states for spanId {}, alarmState = {}, oldAlrm = {}", states.getSpanId(),
					newAlarmState, states.getOldAlarmState());
			if (null != states) {
				int mark = 0;
				Map<String, Object> modAttr = new HashMap<>();
				List<String> attr = new ArrayList<>();
				// The int alarm state is narrowed to short before comparing with the stored short
				// value; for example, a stored 2 and a new 2 count as no change.
				if (states.getOldAlarmState() != (short) newAlarmState) {
					logger.debug("Inside alarm state change");
					attr.add("alarmState");
					mark++;
				}
				if (states.getOldOperationalState() != states.getNewOperationalState()) {
					logger.debug("Inside Operational state change");
					attr.add("operationalState");
					mark++;
				}

				logger.debug("mark = {}", mark);
				if (mark > 0) {
					logger.debug("new states for spanId {}, alarmState = {}, operationalState = {}",
							states.getSpanId(), states.getNewAlarmState(), states.getNewOperationalState());

					// Holds only the names that differ, for example ["alarmState"] when only the
					// alarm state moved.
					modAttr.put("changedAttribute", attr);

					omsSpanDao.updateSpanStates(spandIds, (short) newAlarmState,
							states.getNewOperationalState());
					for (long spanID : spandIds) {
						helper.publishModifiedConn(spanID, omsSpanDao, modAttr);
						logger.debug("DB updated and notif published. for changed attributes {}", attr);
					}

				} else {
					logger.debug("no state change for spanId {}", states.getSpanId());
				}

			}
		} catch (Exception e) {
			// Failures are logged with the event and swallowed, so run always returns normally and
			// the executing thread goes on.
			logger.error("Failed to calculate Span State for notif {}", evt);
			logger.error("Exception ", e);

		}
		logger.debug("done processing event {}", evt);

	}

}
