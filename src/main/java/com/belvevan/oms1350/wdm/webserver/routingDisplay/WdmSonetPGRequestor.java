/*
 * Flattens each protection group in a layout document into a map of string values keyed by field
 * name, with one map per group in the order the groups appear. processProtectionGroups stores the
 * layout data on the inherited field and replaces pgList on each call. processPG then builds each
 * map, and for types whose text contains BLSR, updateBLSRDetails adds east and west details to the
 * same map.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay;

import com.lucent.oms.xml.LayoutData.LayoutData_T;
import com.lucent.oms.xml.LayoutData.ProtectionGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class WdmSonetPGRequestor extends WdmSonetBaseAdaptor {

	// attributes
	private ProtectionGroup[] pgList = null;

	/**
	 * Fixed short name this adaptor reports through the base class hook.
	 */
	protected String getMyName() {
		return "PGDR";
	}

	/**
	 * Builds a new list on each call, so an empty protection group array gives an empty list.
	 */
	public ArrayList<HashMap> processProtectionGroups(LayoutData_T layoutData) {
		ArrayList updates = new ArrayList();
		this.layoutData = layoutData;
		pgList = this.layoutData.getProtectionGroup();
		for (int i = 0; i < pgList.length; i++)
			updates.add(processPG(pgList[i]));
		return updates;
	}

	private HashMap<String, String> processPG(ProtectionGroup pgGroup) {
		HashMap map = new HashMap();
		// Object ids and port references are longs written as decimal strings, so object id 42 is
		// stored as "42".
		map.put("pgKey", Long.toString(pgGroup.getPProtectionGroupRef().getObjectId()));
		map.put("name", pgGroup.getPProtectionGroupRef().getDisplayName());

		// Convert type to its numeric value
		map.put("pgType", Integer.toString(pgGroup.getProtectionGroupType().getType()));
		map.put("switchReason", pgGroup.getSwitchReason().getType());
		map.put("workingPortKey", Long.toString(pgGroup.getWorkingPortRef()));
		map.put("protectionPortKey", Long.toString(pgGroup.getProtectionPortRef()));
		map.put("activePortKey", Long.toString(pgGroup.getActivePortRef()));
		map.put("workingPortNativeName", pgGroup.getWorkingPortNativeName());
		map.put("protectionPortNativeName", pgGroup.getProtectionPortNativeName());
		map.put("activePortNativeName", pgGroup.getActivePortNativeName());
		map.put("nodeKey", Long.toString(pgGroup.getMeRef()));
		map.put("pgRate", Long.toString(pgGroup.getPgRate()));

		// A missing display label becomes an empty string rather than null, so every map carries
		// all three label keys.
		String activePortDisplayLabel = pgGroup.getActivePortDisplayLabel();
		if (activePortDisplayLabel != null)
			map.put("activePortDisplayLabel", activePortDisplayLabel);
		else
			map.put("activePortDisplayLabel", "");

		String workingPortDisplayLabel = pgGroup.getWorkingPortDisplayLabel();
		if (workingPortDisplayLabel != null)
			map.put("workingPortDisplayLabel", workingPortDisplayLabel);
		else
			map.put("workingPortDisplayLabel", "");

		String protectionPortDisplayLabel = pgGroup.getProtectionPortDisplayLabel();
		if (protectionPortDisplayLabel != null)
			map.put("protectionPortDisplayLabel", protectionPortDisplayLabel);
		else
			map.put("protectionPortDisplayLabel", "");

		// The match is on the type's text, so any type whose name contains BLSR, such as
		// PGT_2F_BLSR or PGT_4F_BLSR, gets the extra ring details.
		if (pgGroup.getProtectionGroupType().toString().indexOf("BLSR") >= 0)
			updateBLSRDetails(map, pgGroup);

		return map;
	}

	private void updateBLSRDetails(HashMap map, ProtectionGroup pgGroup) {
		map.put("eastSwitchReason", pgGroup.getEastSwitchReason().getType());
		map.put("westSwitchReason", pgGroup.getWestSwitchReason().getType());
		// Only four-fiber ring types add per-side working, protection and active port keys and
		// names; a two-fiber ring gets the two switch reasons alone.
		if (pgGroup.getProtectionGroupType().toString().indexOf("4F_BLSR") >= 0) {
			map.put("eastWorkingPortKey", Long.toString(pgGroup.getEastWorkingPortRef()));
			map.put("eastWorkingPortNativeName", pgGroup.getEastWorkingPortNativeName());
			map.put("eastProtectionPortKey", Long.toString(pgGroup.getEastProtectionPortRef()));
			map.put("eastProtectionPortNativeName", pgGroup.getEastProtectionPortNativeName());
			map.put("westWorkingPortKey", Long.toString(pgGroup.getWestWorkingPortRef()));
			map.put("westWorkingPortNativeName", pgGroup.getWestWorkingPortNativeName());
			map.put("westProtectionPortKey", Long.toString(pgGroup.getWestProtectionPortRef()));
			map.put("westProtectionPortNativeName", pgGroup.getWestProtectionPortNativeName());
			map.put("eastActiveUnitKey", pgGroup.getEastActivePortRef());
			map.put("eastActiveUnitNativeName", pgGroup.getEastActivePortNativeName());
			map.put("westActiveUnitKey", pgGroup.getWestActivePortRef());
			map.put("westActiveUnitNativeName", pgGroup.getWestActivePortNativeName());
		}
	}
}
