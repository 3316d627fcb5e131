/*
 * Translates connection parameter names and values into qualified names and readable labels, using
 * two static lookup tables filled once when the class loads and only read afterwards. mapName
 * swaps a short name such as "alarmStatus" for its group-prefixed form "FM.AlarmStatus". mapVal
 * joins a short name and a raw value into a "name.value" key and returns the matching label. Both
 * methods return their input unchanged when no entry matches, so unknown parameters still pass
 * through. The value table is keyed by the short names, so mapVal must get the name before it goes
 * through mapName.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import java.util.HashMap;

public class ParamMap {

	/**
	 * Short parameter name to qualified name, where the qualified name is a group tag, a dot, then
	 * the field name (e.g. "PM.15MinuteInterval"); keys are matched exactly and case-sensitively.
	 */
	private static HashMap<String, String> nameMap = new HashMap<String, String> ();
	/**
	 * Keyed by "shortName.rawValue" composites exactly as mapVal builds them, giving the text to
	 * display for that value.
	 */
	private static HashMap<String, String> valMap = new HashMap<String, String> ();

	static {
		// initNameMap fills nameMap, then initValMap fills valMap.
		initNameMap();
		// Neither initializer reads the other's map, so each table is complete once the static
		// block ends and before any caller can reach mapName or mapVal.
		initValMap();
	}

	/**
	 * Keys must match the raw value character for character, so spelling, case and spaces all
	 * count; a value absent here is shown unchanged by mapVal.
	 */
	private static void initValMap() {
		valMap.put("OldConnectionState.1","Planned");
		valMap.put("OldConnectionState.2","Local Design");
		valMap.put("OldConnectionState.7","Implementation");
		valMap.put("OldConnectionState.8","Implementation Failed");
		// The raw value itself has a dot, so the key holds two dots; mapVal("ProvisionedBitRate",
		// "10.709") builds "ProvisionedBitRate.10.709" and gets "10.709 Gbps".
		valMap.put("ProvisionedBitRate.10.709","10.709 Gbps");
		valMap.put("ProvisionedBitRate.11.096","11.096 Gbps");
		valMap.put("RearrangeType.1","Soft Rearrange");
		valMap.put("alarmStatus.activeReportableMajor","Active Reportable Major");
		valMap.put("alarmStatus.cleared","Cleared");
		valMap.put("allowUncommissionedLink.no","No");
		valMap.put("allowUncommissionedLink.yes","Yes");
		valMap.put("classificationModeEgress.CeVlanIDTagged","CE VlanID Tagged");
		valMap.put("classificationModeEgress.SVlanIDTagged","SVlanID Tagged");
		valMap.put("classificationModeIngress.CeVlanIDTagged","CE VlanID Tagged");
		valMap.put("classificationModeIngress.SVlanIDTagged","SVlanID Tagged");
		// The raw value holds a space and a capital, so only the exact string "Not applicable"
		// maps to "Not Applicable".
		valMap.put("isAlarmProfileEnabled.Not applicable","Not Applicable");
		valMap.put("isAlarmProfileEnabled.no","No");
		valMap.put("isAlarmProfileEnabled.notset","Not Set");
		valMap.put("isAlarmProfileEnabled.yes","Yes");
		valMap.put("isAlarmProfileModified.false","False");
		valMap.put("isAlarmProfileModified.true","True");
		// Lookup is case-sensitive, so "Yes" and "yes" each need their own entry to map to the
		// same label.
		valMap.put("isAlarmReportingEnabled.Yes","Yes");
		valMap.put("isAlarmReportingEnabled.yes","Yes");
		valMap.put("isAlarmReportingModified.false","False");
		valMap.put("operationalState.disabled","Disabled");
		valMap.put("operationalState.enabled","Enabled");
		valMap.put("pm15MinuteCollectionType.COLLECT","Collect");
		valMap.put("pm15MinuteCollectionType.Disabled","Disabled");
		valMap.put("pm15MinuteCollectionType.Enabled","Enabled");
		valMap.put("pm15MinuteDataPurgePolicy.KeepPMDataOnConnDel","Keep PM Data On Connection Deletion");
		valMap.put("pm15MinuteDirection.Unidirectional","Unidirectional");
		valMap.put("pm15MinuteMonitoring.NONE","None");
		valMap.put("pm15MinuteReportInfo.CSV2Hr","CSV 2Hr");
		valMap.put("pm15MinuteTPMonitoring.All","All");
		valMap.put("pm15MinuteTPMonitoring.EndpointsOnly","End Points Only");
		valMap.put("pm15MinuteTPMonitoring.None","None");
		valMap.put("pm24HourCollectionType.COLLECT","Collect");
		valMap.put("pm24HourCollectionType.Disabled","Disabled");
		valMap.put("pm24HourCollectionType.Enabled","Enabled");
		valMap.put("pm24HourDataPurgePolicy.KeepPMDataOnConnDel","Keep PM Data On Connection Deletion");
		valMap.put("pm24HourDirection.Unidirectional","Unidirectional");
		valMap.put("pm24HourMonitoring.NONE","None");
		valMap.put("pm24HourReportInfo.CSV24Hr","CSV24Hr");
		valMap.put("pm24HourTPMonitoring.All","All");
		valMap.put("pm24HourTPMonitoring.EndpointsOnly","End Points Only");
		valMap.put("pm24HourTPMonitoring.None","None");
		valMap.put("pmBiDir24HourCollectionType.COLLECT","Collect");
		valMap.put("pmBiDir24HourMonitoring.NONE","None");
		valMap.put("preplanReservationCheck.true","True");
		valMap.put("reversionMode.Disabled","Disabled");
		valMap.put("reversionMode.Enabled","Enabled");
		valMap.put("signalType.notMeaningful","Not Meaningful");
		valMap.put("signalType.otu1","OTU1");
		valMap.put("signalType.otu3","OTU3");
		valMap.put("signalType.otu3e2","OTU3e2");
		valMap.put("signalType.unknown","Unknown");
		valMap.put("simpleBiOverDSUniServer.yes","Yes");
		valMap.put("tcmpm15MinuteCollectionType.Disabled","Disabled");
		valMap.put("tcmpm15MinuteDataPurgePolicy.KeepPMDataOnConnDel","Keep PM Data On Connection Deletion");
		valMap.put("tcmpm15MinuteDirection.Unidirectional","Unidirectional");
		valMap.put("tcmpm15MinuteReportInfo.CSV2Hr","CSV2Hr");
		valMap.put("tcmpm15MinuteTPMonitoring.None","None");
		valMap.put("tcmpm24HourCollectionType.Disabled","Disabled");
		valMap.put("tcmpm24HourDataPurgePolicy.KeepPMDataOnConnDel","Keep PM Data On Connection Deletion");
		valMap.put("tcmpm24HourDirection.Unidirectional","Unidirectional");
		valMap.put("tcmpm24HourReportInfo.CSV24Hr","CSV24Hr");
		valMap.put("tcmpm24HourTPMonitoring.None","None");
		valMap.put("wavekeyAssignment.SystemAssigned","System Assigned");
		valMap.put("wavekeyConfiguration.keyed","Keyed");
		valMap.put("wavekeyConfiguration.unkeyed","Unkeyed");
	}
	
	/**
	 * Keys are the short names callers pass in; the prefix before the dot in each value (CM,
	 * CMREQ, FM, PM, PRT, PWR, TCMPM) groups the parameter, and the rest is the field name, whose
	 * case may differ from the key's.
	 */
	private static void initNameMap() {
		nameMap.put("AlarmProfileName","FM.AlarmProfileName");
		nameMap.put("AutoInService","CM.AutoInService");
		nameMap.put("AutoInServiceTimer","CM.AutoInServiceTimer");
		nameMap.put("EdgeTimeSlot","CMREQ.EdgeTimeSlot");
		nameMap.put("OMSPAEndWorkingPort","CM.OMSPAEndWorkingPort");
		nameMap.put("OMSPZEndWorkingPort","CM.OMSPZEndWorkingPort");
		nameMap.put("OMSPAEndProtectionPort","CM.OMSPAEndProtectionPort");
		nameMap.put("OMSPZEndProtectionPort","CM.OMSPZEndProtectionPort");
		nameMap.put("OldConnectionState","CM.OldConnectionState");
		nameMap.put("PowerMgmtWTDUsageConfig","PWR.PowerManagementWTDUsageConfig");
		nameMap.put("ProvisionedBitRate","CM.ProvisionedBitRate");
		nameMap.put("RearrangeType","CM.RearrangeType");
		nameMap.put("SwitchMode","PRT.SwitchMode");
		nameMap.put("TrailTraceEnablePoints","CMREQ.TrailTraceEnablePoints");
		
		nameMap.put("alarmStatus","FM.AlarmStatus");
		// Putting a key that is already present replaces its value, here with identical text, so
		// "SwitchMode" stays one entry mapping to "PRT.SwitchMode".
		nameMap.put("SwitchMode","PRT.SwitchMode");
		nameMap.put("allowUncommissionedLink","CMREQ.AllowUncommissionedLink");
		nameMap.put("azWavekey1","CM.AZWavekey1");
		nameMap.put("azWavekey2","CM.AZWavekey2");
		nameMap.put("cwrmuxport","CM.CWRMuxPort");
		nameMap.put("ClassificationModeEgress","CM.ClassificationModeEgress");
		nameMap.put("ClassificationModeIngress","CM.ClassificationModeIngress");
		nameMap.put("crossRegenPartnerPort","CM.CrossRegenPartnerPort");
		nameMap.put("egressSVlanID","CM.EgressSVlanId");
		nameMap.put("egressVlanID","CM.EgressVlanId");
		nameMap.put("ingressSVlanID","CM.IngressSVlanId");
		nameMap.put("ingressVlanID","CM.IngressVlanId");
		
		nameMap.put("SwitchMode","PRT.SwitchMode");
		nameMap.put("operationalState","CM.OperationalState");
		
		nameMap.put("fromProtectionPort","PRT.FromProtectionPort");
		nameMap.put("fromWorkingPort","PRT.FromWorkingPort");
		nameMap.put("isAlarmProfileEnabled","FM.AlarmProfileEnabled");
		nameMap.put("isAlarmProfileModified","FM.AlarmProfileModified");
		nameMap.put("isAlarmReportingEnabled","FM.AlarmReportingEnabled");
		nameMap.put("isAlarmReportingModified","FM.AlarmReportingModified");
		nameMap.put("mvacport","CM.MVACPort");
		nameMap.put("pm15MinuteCollectionType","PM.15MinuteCollectionType");
		nameMap.put("pm15MinuteDataPurgePolicy","PM.15MinuteDataPurgePolicy");
		nameMap.put("pm15MinuteDirection","PM.15MinuteDirection");
		nameMap.put("pm15MinuteInterval","PM.15MinuteInterval");
		nameMap.put("pm15MinuteMonitoring","PM.15MinuteMonitoring");
		nameMap.put("pm15MinuteReportInfo","PM.15MinuteReportInfo");
		nameMap.put("pm15MinuteTPMonitoring","PM.15MinuteTPMonitoring");
		nameMap.put("pm24HourCollectionType","PM.24HourCollectionType");
		nameMap.put("pm24HourDataPurgePolicy","PM.24HourDataPurgePolicy");
		nameMap.put("pm24HourDirection","PM.24HourDirection");
		nameMap.put("pm24HourInterval","PM.24HourInterval");
		nameMap.put("pm24HourMonitoring","PM.24HourMonitoring");
		nameMap.put("pm24HourReportInfo","PM.24HourReportInfo");
		nameMap.put("pm24HourTPMonitoring","PM.24HourTPMonitoring");
		nameMap.put("pmBiDir24HourCollectionType","PM.BiDir24HourCollectionType");
		nameMap.put("pmBiDir24HourInterval","PM.BiDir24HourInterval");
		nameMap.put("pmBiDir24HourMonitoring","PM.BiDir24HourMonitoring");
		nameMap.put("preplanReservationCheck","CM.PreplanReservationCheck");
		nameMap.put("protectionPort","PRT.ProtectionPort");
		nameMap.put("reversionMode","PRT.ReversionMode");
		nameMap.put("signalType","CM.SignalType");
		nameMap.put("simpleBiOverDSUniServer","CM.SimpleBiOverDSUniServer");
		nameMap.put("timeSlotL1","CM.TimeSlotL1");
		nameMap.put("toProtectionPort","CM.ToProtectionPort");
		nameMap.put("toWorkingPort","CM.ToWorkingPort");
		nameMap.put("updateAssuranceParameters","CM.UpdateAssuranceParameters");
		nameMap.put("vawltport","CM.VAWltPort");
		nameMap.put("wavekeyAssignment","CM.WavekeyAssignment");
		nameMap.put("wavekeyConfiguration","CM.WavekeyConfiguration");
		nameMap.put("wavekeyType","CM.WavekeyType");
		nameMap.put("wtrTime","CM.WtrTime");
		nameMap.put("y-cableProtected","PRT.Y-CableProtected");
		nameMap.put("zaWavekey1","CM.ZAWavekey1");
		nameMap.put("zaWavekey2","CM.ZAWavekey2");
		
		nameMap.put("tcmpm15MinuteCollectionType", "TCMPM.15MinuteCollectionType");
		nameMap.put("tcmpm15MinuteDataPurgePolicy", "TCMPM.15MinuteDataPurgePolicy");
		nameMap.put("tcmpm15MinuteDirection", "TCMPM.15MinuteDirection");
		nameMap.put("tcmpm15MinuteReportInfo", "TCMPM.15MinuteReportInfo");
		nameMap.put("tcmpm15MinuteTPMonitoring", "TCMPM.15MinuteTPMonitoring");
		
		nameMap.put("tcmpm24HourCollectionType", "TCMPM.24HourCollectionType");
		nameMap.put("tcmpm24HourDataPurgePolicy", "TCMPM.24HourDataPurgePolicy");
		nameMap.put("tcmpm24HourDirection", "TCMPM.24HourDirection");
		nameMap.put("tcmpm24HourReportInfo", "TCMPM.24HourReportInfo");
		nameMap.put("tcmpm24HourTPMonitoring", "TCMPM.24HourTPMonitoring");
	}
	
	/**
	 * Returns the qualified name for a known short name, else the argument itself: "wtrTime" gives
	 * "CM.WtrTime", while "foo" gives "foo". A null name finds no entry in HashMap and comes back
	 * as null.
	 */
	public static String mapName( final String name ) {
		if( nameMap.containsKey(name))
			return nameMap.get(name);
		else 
			return name;
	}
	
	/**
	 * Looks up the label for a raw value under its short (unmapped) name: mapVal("signalType",
	 * "otu3") builds "signalType.otu3" and returns "OTU3"; mapVal("signalType", "otu2") finds
	 * nothing and returns "otu2". A null value is formatted as "null", finds no key, and null is
	 * returned.
	 */
	public static String mapVal( final String name, final String val ) {
		String combined = "%s.%s".formatted( name, val );
		if( valMap.containsKey( combined ))
			return valMap.get( combined );
		else
			return val;
	}
}
