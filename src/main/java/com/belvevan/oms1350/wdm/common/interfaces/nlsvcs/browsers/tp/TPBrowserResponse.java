/*
 * Returns the results of a termination point browse: client ports, end point detection data, pack
 * types, cards, timeslot tuples and detailed TPs. Each list stays null unless it is set. Lists are
 * stored through setters or chainable add methods, and getTP searches the TP list by id.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp;

import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.PackTypesDetailedData;
import com.belvevan.oms1350.wdm.common.model.EndPointsDetectionData;
import com.belvevan.oms1350.wdm.common.model.ClientPortDetailedData;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.model.CardData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import java.util.ArrayList;
import java.util.List;

public class TPBrowserResponse extends Response {
	private List<ClientPortDetailedData> clientPorts;
	private List<EndPointsDetectionData> endPointDetectionData;
	private List<PackTypesDetailedData> packTypes;


	private List<CardData> cardData;
	private ArrayList<TimeSlotTuple> items;
	private List<TPDetailedData> tPList;

	public List<CardData> getCardData() {
		return cardData;
	}

	public ArrayList<TimeSlotTuple> getItems() {
		return items;
	}

	public List<TPDetailedData> getTPList() {
		return tPList;
	}

	public void setCardData(List<CardData> cardData) {
		this.cardData = cardData;
	}

	public void setItems(ArrayList<TimeSlotTuple> items) {
		this.items = items;
	}

	public TPBrowserResponse addClientPorts(List<ClientPortDetailedData> clientPorts) {
		this.clientPorts = clientPorts;
		return this;
	}

	public TPBrowserResponse addEndPointDetectionData(List<EndPointsDetectionData> endPointDetectionData) {
		this.endPointDetectionData = endPointDetectionData;
		return this;
	}

	public TPBrowserResponse addPackTypes(List<PackTypesDetailedData> packTypes) {
		this.packTypes = packTypes;
		return this;
	}

	/**
	 * Replaces the list that getTP searches. Like the other add methods, it returns this for
	 * chaining.
	 */
	public TPBrowserResponse addTP(List<TPDetailedData> tP) {
		this.tPList = tP;
		return this;
	}

	public List<ClientPortDetailedData> getClientPorts() {
		return clientPorts;
	}

	public List<EndPointsDetectionData> getEndPointDetectionData() {
		return endPointDetectionData;
	}

	public List<PackTypesDetailedData> getPackTypes() {
		return packTypes;
	}

	/**
	 * The termination point with the given id among those of this response, or null.
	 */
	public TPData getTP(Long tpId) {
		// A null id or a missing TP list gives null instead of an exception.
		if (tpId == null || tPList == null) {
			return null;
		}
		for (TPDetailedData tp : tPList) {
			// Skips null entries and compares unboxed longs, so an id of 42L matches a TP whose
			// getTpId is 42. When ids repeat, the first match wins.
			if (tp != null && tp.getTpId() == tpId.longValue()) {
				return tp;
			}
		}
		// A missing id also gives null, so callers cannot tell it apart from an absent list.
		return null;
	}
}
