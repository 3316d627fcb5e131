/*
 * Builds TSBrowserRequest objects for port timeslot lookups. It also filters the returned timeslot
 * tuples down to those at or above the number at the end of the requested port.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TSBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TimeSlotTuple;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.TPAvailableTimeSlotResponse;

import java.util.Iterator;
import java.util.List;

public class OtnPortTimeslotInventoryTransformer {

	public static TSBrowserRequest transformToOtnTimeslotPortTpBrowserRequest(String neName, String neId,
			String nodeName, String nodeId, String port, String rate, String ctpRate, String tpName, String tpRate,
			String tpPort, WdmOperation wdmOperation) {
		if (nodeId != null) {
			try {
				long id = Long.parseLong(nodeId);
				// A numeric, non-negative nodeId such as "7" replaces a null or empty nodeName.
				// Any parse failure is caught and leaves the name as given.
				if (id > -1 && (nodeName == null || nodeName.length() == 0)) {
					nodeName = nodeId;
				}
			} catch (Exception e) {

			}
		}

		return new TSBrowserRequest(nodeName, nodeId, tpPort, neName, neId, port, rate, ctpRate, tpName, tpRate);
	}

	public static TPAvailableTimeSlotResponse transformToOtnPortTimeslotInventoryResponse(List<TimeSlotTuple> tps,
			TSBrowserRequest filter) {
		TPAvailableTimeSlotResponse rsp = new TPAvailableTimeSlotResponse();
		// Get only higher than current Port
		Iterator<TimeSlotTuple> iter = tps.iterator();
		// With no port the threshold is -1, so all tuples with timeslot -1 or more stay. With port
		// "x-2-5" the last dash segment gives 5, so timeslots below 5 are removed.
		int odujnum = -1;
		if (filter.getPort() != null) {
			String[] parts = filter.getPort().split("-");
			odujnum = Integer.parseInt(parts[parts.length - 1]);

		}
		while (iter.hasNext()) {
			TimeSlotTuple data = iter.next();
			if (data.getTimeSlot() < odujnum) {
				iter.remove();
			}
		}

		// The list that was passed in is filtered in place and set as the items.
		rsp.setItems(tps);

		return rsp;
	}

}
