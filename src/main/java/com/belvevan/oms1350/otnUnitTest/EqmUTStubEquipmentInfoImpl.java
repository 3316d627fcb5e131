/*
 * Serves a fixed equipment tree. The constructor builds three levels, a root holding one shelf
 * that holds one card, with the shelf and card tagged with the tid field under neName.
 * getAllEquipment returns that same root for any group and NE. Each getFilteredEquipDetails
 * overload returns a new default node of type PORT with no children. The remaining queries return
 * null, so callers that read alarms, ports or attributes get nothing back.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.nokia.eqm.eqmws.card.CardDetails;
import com.nokia.eqm.eqmws.grid.EquipAlarmList;
import com.nokia.eqm.eqmws.grid.Equipment;
import com.nokia.eqm.eqmws.grid.EquipmentInfo;
import com.nokia.eqm.eqmws.grid.StatsForJson;
import com.nokia.eqm.eqmws.rest.model.AdditionalInfo;
import com.nokia.eqm.eqmws.rest.model.EthIf;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EqmUTStubEquipmentInfoImpl implements EquipmentInfo {
	Equipment thisEquipment;
	/**
	 * Public, so a caller can read the value. It is copied into the shelf and card attribute maps
	 * once, in the constructor, so changing it afterwards does not relabel them.
	 */
	public String tid = "test tid";


	/**
	 * Builds bottom-up because each parent takes its child list at construction: the card first,
	 * then the shelf wrapping the card list, then the root wrapping the shelf list. Example:
	 * getAllEquipment(...).getEqList().get(0) is the SHELF node with aid Shelf-1, and its
	 * getEqList().get(0) is the CARD node with aid 11DPM12-1-1.
	 */
	public EqmUTStubEquipmentInfoImpl() {
		List<Equipment> cardlist = new ArrayList<>();
		EqmUTStubEquipmentImpl card1 = new EqmUTStubEquipmentImpl();
		card1.setEquipmentType("CARD");
		card1.setEqptStub(tid, "11DPM12-1-1");
		cardlist.add(card1);

		List<Equipment> shelflist = new ArrayList<>();
		EqmUTStubEquipmentImpl shelf1 = new EqmUTStubEquipmentImpl(cardlist);
		shelf1.setEquipmentType("SHELF");
		shelf1.setEqptStub(tid, "Shelf-1");
		shelflist.add(shelf1);

		// The root keeps the default type PORT and an empty attribute map, since setEqptStub is
		// not called on it.
		thisEquipment = new EqmUTStubEquipmentImpl(shelflist);
		shelf1.setEquipmentType("SHELF");
	}

	@Override
	public StatsForJson getAllElementaryAlarms() {
		return null;
	}

	@Override
	public StatsForJson getAllElementaryAlarms(String nads) {
		return null;
	}

	@Override
	public HashMap validateWaveliteAttributes(String grpID, String neID, String shelf, String slot) {
		return null;
	}

	/**
	 * Ignores both ids and returns the shared root, so every caller sees the same instance. Any
	 * change one caller makes through the setters or the child lists is visible to later calls.
	 */
	@Override
	public Equipment getAllEquipment(String grpID, String neID) {
		return thisEquipment;
	}

	@Override
	public Equipment getAllEquipmentAlarms(String grpID, String neID) {
		return null;
	}

	@Override
	public Map<String, String> getAllNodeAlarms(String neGroupId, String neId, String eh_name) {
		return null;
	}

	@Override
	public List<AdditionalInfo> getEqpAdditional(String arg0, String arg1, String arg2) {
		return null;
	}

	@Override
	public Equipment getFilteredAlarms(String grpID, String neID, String shelf) {
		return null;
	}

	@Override
	public Equipment getFilteredAlarms(String arg0, String arg1, String arg2, String arg3) {
		return null;
	}

	@Override
	public Equipment getFilteredAlarms(String arg0, String arg1, String arg2, String arg3, String arg4) {
		return null;
	}

	@Override
	public Equipment getAllEquipmentOlc(String arg0, String arg1, String arg2) {
		return null;
	}

	@Override
	public Equipment getFilteredEquipDetailsOlc(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5) {
		return null;
	}

	/**
	 * Each call creates a fresh node with type PORT, shelf type universal32 and no children, so
	 * changes to it do not reach the shared tree.
	 */
	@Override
	public Equipment getFilteredEquipDetails(String grpID, String neID, String shelf) {
		return new EqmUTStubEquipmentImpl();
	}

	@Override
	public Equipment getFilteredEquipDetails(String grpID, String neID, String shelf, String aid) {
		return new EqmUTStubEquipmentImpl();
	}

	@Override
	public Equipment getFilteredEquipDetails(String grpID, String neID, String shelf, String aid, String isWaveliteEqpt) {
		return new EqmUTStubEquipmentImpl();
	}

	@Override
	public HashMap retrieveCardTempdAttributes(String grpID, String neID, String aid) {
		return null;
	}

	@Override
	public HashMap validatePSdAttributes(String grpID, String neID, String shelf, String aid, String blockpower) {
		return null;
	}

	/**
	 * This query and the GCC, system info and NE-state queries through updateNEActivateState each
	 * return null rather than an empty list, so iterating the result without a check throws
	 * NullPointerException.
	 */
	@Override
	public List<String> mvacPortDetails(String neId, String neGroupId) {
		return null;
	}

	@Override
	public List<String> countGCCInfoForPSS(String neGroupId, String neId) {
		return null;
	}

	@Override
	public List<String> updateGCCInfoForPSS(String neGroupId, String neId, String eh_name) {
		return null;
	}

	@Override
	public List<String> setGCCInfoForPSS(String neGroupId, String neId, String eh_name) {
		return null;
	}

	@Override
	public List<String> getGCCInfoForPSS(String neGroupId, String neId, String eh_name) {
		return null;
	}

	@Override
	public List<String> getSystemInfoForPSS(String neGroupId, String neId) {
		return null;
	}

	@Override
	public List<String> updateNEActivateState(String neGroupId, String neId, String ehname) {
		return null;
	}

	@Override
	public Equipment getAllEquipmentSecond(String arg0, String arg1, String arg2, String arg3) {
		return null;
	}
	
	@Override
	public Equipment getAllEquipmentforAdapter(String arg0, String arg1, String arg2) {
		return null;
	}

	@Override
	public Map<String, String> getAllNodeAlarmsFromEMLBean(String arg0, String arg1, String arg2) {
		return null;
	}

	@Override
	public List<AdditionalInfo> getEqpAdditionalFromEMLBean(String arg0, String arg1, String arg2) {
		return null;
	}

	/**
	 * The CPRI port and protection queries return null, not empty collections.
	 */
	@Override
	public List<String> getMaintenancePortsforCpri(String neId, String neGroupId, String attributesCsv) {
		return null;
	}

	@Override
	public ArrayList<HashMap<String, String>> getMonitoredPortsforCpri(String neId, String neGroupId) {
		return null;
	}

	@Override
	public List<String> getNEActivateState(String grpID, String neID, String ehname) {
		return null;
	}

	@Override
	public ArrayList<HashMap<String, String>> getProtectionEntitiesForCpri(String neId, String neGroupId, String attributeCsv) {
		return null;
	}

	@Override
	public CardDetails retrieveCardAttributes(String grpID, String neID, String aid) {
		return null;
	}
	
	@Override
	public List<EthIf> getEqpEthIf(String arg0, String arg1, String arg2) {
		return null;
	}

	/**
	 * Returns null rather than a set, whatever ids and overlap info are passed.
	 */
	@Override
	public Set<String> deleteAPIs(String grp_id, String ne_id, String aid, String eq_type, String eqtname,
			Set<String> crsOvrlapInfo) {
		return null;
	}

	@Override
	public EquipAlarmList getAllFilteredAlarmsFromOTNForPhysicalConnections(String eh_name,String grpID,String neID){
		return null;
	}

	@Override
	public List<String> deleteSlot(String arg0, String arg1, String arg2, String arg3) {
		return null;
	}

	@Override
	public List<String> getMaintainanceUsedPortsCpri(String arg0, String arg1, String arg2) {
		return null;
	}

	@Override
	public List<String> getUsedPortsforCpri(String arg0, String arg1, String arg2) {
		return null;
	}
	
	@Override
	public CardDetails retrieveCardAttributesforPTP(String grpID, String neID, String aid) {
		return null;
	}
	
	@Override
	public CardDetails retrieveCardAttributesforSyncE(String grpID, String neID, String aid) {
		return null;
	}

	/**
	 * Ignores the date range and returns null, like the other alarm lookups.
	 */
	@Override
	public Equipment getAllEquipmentAlarms(String arg0, String arg1, Date arg2, Date arg3) {
		return null;
	}

	/**
	 * Returns null for any input string.
	 */
	@Override
	public String processNads(String arg0) {
		return null;
	}

	/**
	 * Returns null and leaves the passed map unchanged.
	 */
	@Override
	public HashMap<String, String> getHSAwithFdn(String arg0, String arg1, String arg2, HashMap<String, String> arg3) {
		return null;
	}
}
