/*
 * Converts between REST query values and TP browser types for 3R port inventory. One direction
 * builds a TPBrowserRequest by delegating to OtnConnectionPortTPInventoryTransformer with fixed
 * flag values, then sets a multi-layer flag. The other walks the browser's TP list and turns each
 * TPDetailed3RData into an Otn3RPort. It drops ports equal to one already collected and reads the
 * rest back from a SortedAidArrayList in that list's index order. All methods are static and keep
 * no state.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailed3RData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.util.SortedAidArrayList;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.Otn3RPort;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.Otn3RPortInventoryResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Otn3RPortInventoryTransformer {

	public static TPBrowserRequest transformToOtn3RPortTpBrowserRequest(String neName, String nodeName, String nodeId,
			String rate, String isMultiLayerService, String isLBand, String frequencyBand, String portInfo,
			WdmOperation wdmOperation) {

		// a numeric node id is used as node name when no name is given
		if (nodeId != null) {
			// Any parse failure is swallowed, so a non-numeric node id leaves nodeName as given.
			// For example, nodeId "17" with an empty nodeName yields nodeName "17", while "-1"
			// leaves it empty.
			try {
				long id = Long.parseLong(nodeId);
				if (id > -1 && (nodeName == null || nodeName.length() == 0)) {
					nodeName = nodeId;
				}
			} catch (Exception e) {
			}
		}

		TPBrowserRequest f = OtnConnectionPortTPInventoryTransformer.transformToTPBrowserRequest(neName, nodeName,
				nodeId, rate, "trail", "false", "no", "no", "false", isLBand, frequencyBand, "false", "false", "false",
				"false", null, portInfo, wdmOperation);

		// Only a case-insensitive "true" sets the flag; null or any other text leaves the value
		// the delegate produced.
		if (isMultiLayerService != null && isMultiLayerService.equalsIgnoreCase("true")) {
			f.isMultiLayerService = true;
		}

		return f;
	}

	public static Otn3RPortInventoryResponse transformToOtn3RportInventoryResponse(List<TPDetailedData> tps,
			TPBrowserRequest filter) {

		// A null list is replaced by an empty one, so the response always carries an items list,
		// possibly empty.
		if (tps == null) {
			tps = new ArrayList<TPDetailedData>();
		}
		ArrayList<Otn3RPort> arr = new ArrayList<Otn3RPort>();
		SortedAidArrayList sortlist = new SortedAidArrayList();
		int count = 0;

		// loop through all the TPDetailedData objects
		// create an Otn3RPort from each TPDetailed3RData object
		// and add it to the sorted list
		Iterator<TPDetailedData> itr = tps.iterator();
		while (itr.hasNext()) {
			TPDetailedData tp = itr.next();
			// Entries that are not TPDetailed3RData are skipped, and count advances only for 3R
			// entries, so the first 3R entry gets 1 wherever it sits.
			if (tp instanceof TPDetailed3RData) {

				TPDetailed3RData tp3r = (TPDetailed3RData) tp;

				count++;
				Otn3RPort port = transformToOtn3RPort(tp3r, count);

				StringBuilder key = new StringBuilder(100);
				key.append(port.getNeName());
				key.append("/");
				key.append(port.getPort1Name());
				key.append("/");
				key.append(port.getPort2Name());

				// do not allow duplicates
				if (!isDuplicate3RPort(port, sortlist)) {
					// Each port is added under the key "neName/port1Name/port2Name" with sort
					// value 0; for example, NE "N1" with ports "A" and "B" gives "N1/A/B".
					sortlist.add(key.toString(), (short) 0, port);
				}
			}
		}

		Otn3RPortInventoryResponse rsp = new Otn3RPortInventoryResponse();

		for (int x = 0; x < sortlist.size(); x++) {
			arr.add((Otn3RPort) sortlist.get(x));
		}
		rsp.setItems(arr);
		return rsp;

	}

	public static boolean isDuplicate3RPort(Otn3RPort p, SortedAidArrayList sortlist) {

		// A null port counts as a duplicate, so the caller never adds it.
		if (p == null)
			return true;

		Otn3RPort[] ports = sortlist.toArray(new Otn3RPort[sortlist.size()]);
		for (int i = 0; i < ports.length; i++) {
			if (p.equals(ports[i]))
				return true;
		}
		return false;
	}

	/**
	 * When both ports are present, the NE name and id come from port 2 and overwrite port 1's;
	 * with neither port present, they stay "" and -1. The label is "port1, port2": ports "A" and
	 * "B" give "A, B", and a missing port 2 gives "A, ". The id and key always come from port 1,
	 * so port 1 "A" with id 5 gives key "A/5".
	 */
	public static Otn3RPort transformToOtn3RPort(TPDetailed3RData tpDetailedData, int count) {
		TPData tp1 = tpDetailedData.getPort1();
		TPData tp2 = tpDetailedData.getPort2();

		String neName = "";
		long neId = -1;
		String port1Name = "";
		String port2Name = "";
		long port1Id = -1;
		long port2Id = -1;

		if (tp1 != null) {
			neName = tp1.getNeName();
			neId = tp1.getNeId();
			port1Name = tp1.getTpName();
			port1Id = tp1.getTpId();
		}

		if (tp2 != null) {
			neName = tp2.getNeName();
			neId = tp2.getNeId();
			port2Name = tp2.getTpName();
			port2Id = tp2.getTpId();
		}

		String cardname = tpDetailedData.getCardName();
		String profileid = tpDetailedData.getProfileid();
		String port1LowerLimit = tpDetailedData.getPort1LowerLimit();
		String port1UpperLimit = tpDetailedData.getPort1UpperLimit();
		String port2LowerLimit = tpDetailedData.getPort2LowerLimit();
		String port2UpperLimit = tpDetailedData.getPort2UpperLimit();

		StringBuilder label = new StringBuilder(1000);
		label.append(port1Name);
		label.append(", ");
		label.append(port2Name);

		// create the Otn3RPort object
		Otn3RPort connPort = Otn3RPort.create();
		connPort.setClassName("Otn3RPort");
		connPort.setLabel(label.toString());

		connPort.setGuiLabel(label.toString());
		connPort.setId(port1Id);
		connPort.setKey(port1Name + "/" + port1Id);

		connPort.setPort1Name(port1Name);
		connPort.setPort1Id(port1Id);
		connPort.setPort2Name(port2Name);
		connPort.setPort2Id(port2Id);
		connPort.setRate(tpDetailedData.getRate());
		connPort.setNeId(neId);
		connPort.setNeName(neName);
		connPort.setCardName(cardname);

		// Only these three card names, matched case-insensitively, give band "L"; any other name,
		// including null, gives "C".
		if (cardname != null && (cardname.equalsIgnoreCase("D5X500L") || cardname.equalsIgnoreCase("130SLX10")
				|| cardname.equalsIgnoreCase("130SLA1"))) {
			connPort.setBand("L");
		} else {
			connPort.setBand("C");
		}
		connPort.setProfileid(profileid);
		connPort.setPort1LowerLimit(port1LowerLimit);
		connPort.setPort1UpperLimit(port1UpperLimit);
		connPort.setPort2LowerLimit(port2LowerLimit);
		connPort.setPort2UpperLimit(port2UpperLimit);
		return connPort;
	}

}
