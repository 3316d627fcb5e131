/*
 * Declares the equipment manager's query and update contract over NE group and NE identifiers
 * passed as strings. Lookups narrow by shelf, slot, aid or other strings, and overloads add
 * trailing parameters instead of new names. Results come back as Equipment trees, string lists,
 * maps or the card and alarm types of this package; no call order between the methods is declared.
 */
package com.nokia.eqm.eqmws.grid;

import com.nokia.eqm.eqmws.card.CardDetails;
import com.nokia.eqm.eqmws.rest.model.AdditionalInfo;
import com.nokia.eqm.eqmws.rest.model.EthIf;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Equipment and alarm queries of the equipment manager.
 */
public interface EquipmentInfo {

	/**
	 * The no-argument overload and the one taking nads both return StatsForJson.
	 */
	StatsForJson getAllElementaryAlarms();

	StatsForJson getAllElementaryAlarms(String nads);

	/**
	 * Returns a raw HashMap, as do retrieveCardTempdAttributes and validatePSdAttributes, so keys
	 * and values arrive untyped and need casts.
	 */
	HashMap validateWaveliteAttributes(String grpID, String neID, String shelf, String slot);

	Equipment getAllEquipment(String grpID, String neID);

	/**
	 * A second overload adds a start and an end Date to the same two ids.
	 */
	Equipment getAllEquipmentAlarms(String grpID, String neID);

	/**
	 * eh_name follows the two ids; getAllNodeAlarmsFromEMLBean has the same shape with unnamed
	 * arguments.
	 */
	Map<String, String> getAllNodeAlarms(String neGroupId, String neId, String eh_name);

	List<AdditionalInfo> getEqpAdditional(String arg0, String arg1, String arg2);

	Equipment getFilteredAlarms(String grpID, String neID, String shelf);

	/**
	 * The four- and five-string overloads name their parameters arg0 to arg4, so only position
	 * tells the arguments apart.
	 */
	Equipment getFilteredAlarms(String arg0, String arg1, String arg2, String arg3);

	Equipment getFilteredAlarms(String arg0, String arg1, String arg2, String arg3, String arg4);

	Equipment getAllEquipmentOlc(String arg0, String arg1, String arg2);

	Equipment getFilteredEquipDetailsOlc(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5);

	/**
	 * Further overloads append aid and then isWaveliteEqpt, which is a String rather than a
	 * boolean.
	 */
	Equipment getFilteredEquipDetails(String grpID, String neID, String shelf);

	Equipment getFilteredEquipDetails(String grpID, String neID, String shelf, String aid);

	Equipment getFilteredEquipDetails(String grpID, String neID, String shelf, String aid, String isWaveliteEqpt);

	HashMap retrieveCardTempdAttributes(String grpID, String neID, String aid);

	HashMap validatePSdAttributes(String grpID, String neID, String shelf, String aid, String blockpower);

	/**
	 * Takes neId before neGroupId, the reverse of getAllNodeAlarms and the GCC calls, so arguments
	 * must not be passed in that order.
	 */
	List<String> mvacPortDetails(String neId, String neGroupId);

	List<String> countGCCInfoForPSS(String neGroupId, String neId);

	List<String> updateGCCInfoForPSS(String neGroupId, String neId, String eh_name);

	List<String> setGCCInfoForPSS(String neGroupId, String neId, String eh_name);

	List<String> getGCCInfoForPSS(String neGroupId, String neId, String eh_name);

	List<String> getSystemInfoForPSS(String neGroupId, String neId);

	List<String> updateNEActivateState(String neGroupId, String neId, String ehname);

	Equipment getAllEquipmentSecond(String arg0, String arg1, String arg2, String arg3);

	Equipment getAllEquipmentforAdapter(String arg0, String arg1, String arg2);

	Map<String, String> getAllNodeAlarmsFromEMLBean(String arg0, String arg1, String arg2);

	List<AdditionalInfo> getEqpAdditionalFromEMLBean(String arg0, String arg1, String arg2);

	/**
	 * Also takes neId first; attributesCsv is one String, not a list.
	 */
	List<String> getMaintenancePortsforCpri(String neId, String neGroupId, String attributesCsv);

	/**
	 * Returns the concrete ArrayList of HashMap, so an implementation cannot return another List
	 * kind; getProtectionEntitiesForCpri does the same and also takes neId first.
	 */
	ArrayList<HashMap<String, String>> getMonitoredPortsforCpri(String neId, String neGroupId);

	List<String> getNEActivateState(String grpID, String neID, String ehname);

	ArrayList<HashMap<String, String>> getProtectionEntitiesForCpri(String neId, String neGroupId, String attributeCsv);

	CardDetails retrieveCardAttributes(String grpID, String neID, String aid);

	List<EthIf> getEqpEthIf(String arg0, String arg1, String arg2);

	Set<String> deleteAPIs(String grp_id, String ne_id, String aid, String eq_type, String eqtname,
			Set<String> crsOvrlapInfo);

	/**
	 * eh_name comes first here, before grpID and neID, unlike getAllNodeAlarms.
	 */
	EquipAlarmList getAllFilteredAlarmsFromOTNForPhysicalConnections(String eh_name,String grpID,String neID);

	List<String> deleteSlot(String arg0, String arg1, String arg2, String arg3);

	List<String> getMaintainanceUsedPortsCpri(String arg0, String arg1, String arg2);

	List<String> getUsedPortsforCpri(String arg0, String arg1, String arg2);

	CardDetails retrieveCardAttributesforPTP(String grpID, String neID, String aid);

	CardDetails retrieveCardAttributesforSyncE(String grpID, String neID, String aid);

	Equipment getAllEquipmentAlarms(String grpID, String neID, Date startDate, Date endDate);

	String processNads(String arg0);

	/**
	 * The trailing HashMap is passed by reference, so an implementation receives the caller's own
	 * map instance.
	 */
	HashMap<String, String> getHSAwithFdn(String arg0, String arg1, String arg2, HashMap<String, String> arg3);
}
