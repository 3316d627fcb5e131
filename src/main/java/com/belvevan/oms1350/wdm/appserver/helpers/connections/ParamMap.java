package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import java.util.HashMap;

/**
 * Lookup tables from parameter names and values to display forms, filled once when the class loads
 * and only read afterwards.
 */
public class ParamMap {

	private static HashMap<String, String> nameMap = new HashMap<String, String> ();
	private static HashMap<String, String> valMap = new HashMap<String, String> ();

	static {
		// initNameMap fills nameMap, then initValMap fills valMap.
		initNameMap();
		initValMap();
	}

	private static void initValMap() {
		final HashMap<String, String> nameMap = valMap;
		nameMap.put("OldConnectionState.1","Planned");
		nameMap.put("OldConnectionState.2","Local Design");
		nameMap.put("OldConnectionState.7","Implementation");
		nameMap.put("OldConnectionState.8","Implementation Failed");
		nameMap.put("ProvisionedBitRate.10.709","10.709 Gbps");
		nameMap.put("ProvisionedBitRate.11.096","11.096 Gbps");
		nameMap.put("RearrangeType.1","Soft Rearrange");
		nameMap.put("alarmStatus.activeReportableMajor","Active Reportable Major");
		nameMap.put("alarmStatus.cleared","Cleared");
		nameMap.put("allowUncommissionedLink.no","No");
		nameMap.put("allowUncommissionedLink.yes","Yes");
		nameMap.put("classificationModeEgress.CeVlanIDTagged","CE VlanID Tagged");
		nameMap.put("classificationModeEgress.SVlanIDTagged","SVlanID Tagged");
		nameMap.put("classificationModeIngress.CeVlanIDTagged","CE VlanID Tagged");
		nameMap.put("classificationModeIngress.SVlanIDTagged","SVlanID Tagged");
		nameMap.put("isAlarmProfileEnabled.Not applicable","Not Applicable");
		nameMap.put("isAlarmProfileEnabled.no","No");
		nameMap.put("isAlarmProfileEnabled.notset","Not Set");
		nameMap.put("isAlarmProfileEnabled.yes","Yes");
		nameMap.put("isAlarmProfileModified.false","False");
		nameMap.put("isAlarmProfileModified.true","True");
		nameMap.put("isAlarmReportingEnabled.Yes","Yes");
		// Both "Yes" and "yes" are listed because lookups match case exactly.
		nameMap.put("isAlarmReportingEnabled.yes","Yes");
		nameMap.put("isAlarmReportingModified.false","False");
		nameMap.put("operationalState.disabled","Disabled");
		nameMap.put("operationalState.enabled","Enabled");
		nameMap.put("pm15MinuteCollectionType.COLLECT","Collect");
		nameMap.put("pm15MinuteCollectionType.Disabled","Disabled");
		nameMap.put("pm15MinuteCollectionType.Enabled","Enabled");
		nameMap.put("pm15MinuteDataPurgePolicy.KeepPMDataOnConnDel","Keep PM Data On Connection Deletion");
		nameMap.put("pm15MinuteDirection.Unidirectional","Unidirectional");
		nameMap.put("pm15MinuteMonitoring.NONE","None");
		nameMap.put("pm15MinuteReportInfo.CSV2Hr","CSV 2Hr");
		nameMap.put("pm15MinuteTPMonitoring.All","All");
		nameMap.put("pm15MinuteTPMonitoring.EndpointsOnly","End Points Only");
		nameMap.put("pm15MinuteTPMonitoring.None","None");
		nameMap.put("pm24HourCollectionType.COLLECT","Collect");
		nameMap.put("pm24HourCollectionType.Disabled","Disabled");
		nameMap.put("pm24HourCollectionType.Enabled","Enabled");
		nameMap.put("pm24HourDataPurgePolicy.KeepPMDataOnConnDel","Keep PM Data On Connection Deletion");
		nameMap.put("pm24HourDirection.Unidirectional","Unidirectional");
		nameMap.put("pm24HourMonitoring.NONE","None");
		nameMap.put("pm24HourReportInfo.CSV24Hr","CSV24Hr");
		nameMap.put("pm24HourTPMonitoring.All","All");
		nameMap.put("pm24HourTPMonitoring.EndpointsOnly","End Points Only");
		nameMap.put("pm24HourTPMonitoring.None","None");
		nameMap.put("pmBiDir24HourCollectionType.COLLECT","Collect");
		nameMap.put("pmBiDir24HourMonitoring.NONE","None");
		nameMap.put("preplanReservationCheck.true","True");
		nameMap.put("reversionMode.Disabled","Disabled");
		nameMap.put("reversionMode.Enabled","Enabled");
		nameMap.put("signalType.notMeaningful","Not Meaningful");
		nameMap.put("signalType.otu1","OTU1");
		nameMap.put("signalType.otu3","OTU3");
		nameMap.put("signalType.otu3e2","OTU3e2");
		nameMap.put("signalType.unknown","Unknown");
		nameMap.put("simpleBiOverDSUniServer.yes","Yes");
		nameMap.put("tcmpm15MinuteCollectionType.Disabled","Disabled");
		nameMap.put("tcmpm15MinuteDataPurgePolicy.KeepPMDataOnConnDel","Keep PM Data On Connection Deletion");
		nameMap.put("tcmpm15MinuteDirection.Unidirectional","Unidirectional");
		nameMap.put("tcmpm15MinuteReportInfo.CSV2Hr","CSV2Hr");
		nameMap.put("tcmpm15MinuteTPMonitoring.None","None");
		nameMap.put("tcmpm24HourCollectionType.Disabled","Disabled");
		nameMap.put("tcmpm24HourDataPurgePolicy.KeepPMDataOnConnDel","Keep PM Data On Connection Deletion");
		nameMap.put("tcmpm24HourDirection.Unidirectional","Unidirectional");
		nameMap.put("tcmpm24HourReportInfo.CSV24Hr","CSV24Hr");
		nameMap.put("tcmpm24HourTPMonitoring.None","None");
		nameMap.put("wavekeyAssignment.SystemAssigned","System Assigned");
		nameMap.put("wavekeyConfiguration.keyed","Keyed");
		nameMap.put("wavekeyConfiguration.unkeyed","Unkeyed");
	}
	
	/**
	 * Maps a parameter name to a prefixed display key, for example "wtrTime" to "CM.WtrTime". The
	 * prefix before the dot differs by entry (CM, CMREQ, FM, PM, PRT, PWR, TCMPM).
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
		// Putting the same key again replaces the earlier entry. The value here is the same, so
		// the result does not change.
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
		// The hyphen belongs to the key, so callers must pass "y-cableProtected" exactly.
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
	 * Returns the input unchanged when it has no entry, so unknown names pass through as they are.
	 * Matching is exact and case-sensitive.
	 */
	public static String mapName( final String name ) {
		if( nameMap.containsKey(name))
			return nameMap.get(name);
		else 
			return name;
	}
	
	/**
	 * Looks up "<name>.<val>" in valMap, for example name "signalType" with val "otu3" gives the
	 * key "signalType.otu3". When that key is absent, val is returned unchanged.
	 */
	public static String mapVal( final String name, final String val ) {
		String combined = "%s.%s".formatted( name, val );
		if( valMap.containsKey( combined ))
			return valMap.get( combined );
		else
			return val;
	}
}
