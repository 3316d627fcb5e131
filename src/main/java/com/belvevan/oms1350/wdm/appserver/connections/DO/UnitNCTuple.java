/*
 * Pairs a unit number with a rate, a frequency string and a client id. Static helpers index a list
 * of these by zero-padded unit or collect its distinct client ids. Each helper returns an empty
 * collection for a null or empty list.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UnitNCTuple {
	private int unit;
	private int lcRate;
	private String frequency;
	private Long clientId;

	// Getters and Setters
	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	public int getLcRate() {
		return lcRate;
	}

	public void setLcRate(int lcRate) {
		this.lcRate = lcRate;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public Long getClientId() {
		return clientId;
	}

	public void setClientId(Long clientId) {
		this.clientId = clientId;
	}

	// Class utility functions
	public static Map<String, Long> asUnitMap(List<UnitNCTuple> unct) {
		Map<String, Long> unitMap = new LinkedHashMap<String, Long>();
		if (unct != null && unct.size() != 0) {
			for (UnitNCTuple tup : unct) {
				// Pads the unit to at least three digits, so unit 7 becomes "007" and 1234 stays
				// "1234". A repeated unit overwrites the earlier client id but keeps its first map
				// position.
				String unit = "%03d".formatted(tup.getUnit());
				unitMap.put(unit, tup.getClientId());
			}
		}
		return unitMap;
	}

	public static Set<Long> asClientIDSet(List<UnitNCTuple> unct) {
		Set<Long> idSet = new HashSet<Long>();
		if (unct != null && unct.size() != 0) {
			for (UnitNCTuple tup : unct) {
				idSet.add(tup.getClientId());
			}
		}
		return idSet;
	}

	/* Special function to maintain uniqueness */
	public static List<Long> asClientIDList(List<UnitNCTuple> unct) {
		Set<Long> idSet = new HashSet<Long>();
		List<Long> idList = new ArrayList<Long>();
		if (unct != null && unct.size() != 0) {
			for (UnitNCTuple tup : unct) {
				// The set gives quick duplicate checks, while the list keeps first-seen order; for
				// example, clients 5,3,5 give [5,3].
				if (!idSet.contains(tup.getClientId())) {
					idSet.add(tup.getClientId());
					idList.add(tup.getClientId());
				}
			}
		}
		return idList;
	}
}
