/*
 * Declares a holder of assurance settings: LOPC, 15-minute and 24-hour PM collection, purge
 * policy, direction, TP monitoring and report info, NIM, link utilisation profile, protection
 * display, alarm reporting and profile, and OSNR measurement modes at six end points. Most
 * settings follow one pattern: overloaded setters that take an int, a string or the enum, a
 * containsX test, and getters with and without a dflt argument. All settings can be read back as
 * one map, or turned into NameAndValueString_T arrays for a full assurance list or a PM modify
 * list.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov;

import com.belvevan.oms1350.wdm.common.model.enums.WdmOSNRMode;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PMDataPurgePolicy;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PMDirection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PMReportInfo;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PMTpMonitoring;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import java.util.Map;

public interface AssuranceConfiguration {

	/**
	 * Returns the settings as one map from names to values.
	 */
	Map<String, Object> getAssuranceDataMap();

	/**
	 * LOPC is set as a boolean but can be read two ways: getLOPC gives a string and isLOPC a
	 * boolean.
	 */
	void setLOPC(boolean lopc);

	String getLOPC();

	boolean isLOPC();

	/**
	 * Each PM period has a boolean setter and a string setter for its enabled state, a boolean
	 * read, and a contains test plus a string getter for its collection type.
	 */
	void set15MinutePM(boolean isEnabled);

	boolean is15MinutePMEnabled();

	void set15MinutePMEnabled(String value);

	boolean contains15MinutePMCollectionType();

	String get15MinutePMCollectionType();

	void set24HourPM(boolean isEnabled);

	boolean is24HourPMEnabled();

	void set24HourPMEnabled(String value);

	boolean contains24HourPMCollectionType();

	String get24HourPMCollectionType();

	/**
	 * From here on, each PM attribute has, per period, three setters (int, String, enum), a
	 * contains test, a plain getter, and two getters that take a dflt given either as a string or
	 * as the enum.
	 */
	void set15MinutePurgePolicy(int s);

	void set15MinutePurgePolicy(String s);

	void set15MinutePurgePolicy(Wdm_PMDataPurgePolicy s);

	boolean contains15MinutePurgePolicy();

	Wdm_PMDataPurgePolicy get15MinutePurgePolicy();

	Wdm_PMDataPurgePolicy get15MinutePurgePolicy(String dflt);

	Wdm_PMDataPurgePolicy get15MinutePurgePolicy(Wdm_PMDataPurgePolicy dflt);

	void set24HourPurgePolicy(int s);

	void set24HourPurgePolicy(String s);

	void set24HourPurgePolicy(Wdm_PMDataPurgePolicy s);

	boolean contains24HourPurgePolicy();

	Wdm_PMDataPurgePolicy get24HourPurgePolicy();

	Wdm_PMDataPurgePolicy get24HourPurgePolicy(String dflt);

	Wdm_PMDataPurgePolicy get24HourPurgePolicy(Wdm_PMDataPurgePolicy dflt);

	void set15MinuteDirection(int s);

	void set15MinuteDirection(String s);

	void set15MinuteDirection(Wdm_PMDirection s);

	boolean contains15MinuteDirection();

	Wdm_PMDirection get15MinuteDirection();

	Wdm_PMDirection get15MinuteDirection(String dflt);

	Wdm_PMDirection get15MinuteDirection(Wdm_PMDirection dflt);

	void set24HourDirection(int s);

	void set24HourDirection(String s);

	void set24HourDirection(Wdm_PMDirection s);

	boolean contains24HourDirection();

	Wdm_PMDirection get24HourDirection();

	Wdm_PMDirection get24HourDirection(String dflt);

	Wdm_PMDirection get24HourDirection(Wdm_PMDirection dflt);

	/**
	 * TP monitoring follows the same seven-method pattern as purge policy and direction, with
	 * Wdm_PMTpMonitoring as the enum.
	 */
	void set15MinuteTPMonitoring(int s);

	void set15MinuteTPMonitoring(String s);

	void set15MinuteTPMonitoring(Wdm_PMTpMonitoring s);

	boolean contains15MinuteTPMonitoring();

	Wdm_PMTpMonitoring get15MinuteTPMonitoring();

	Wdm_PMTpMonitoring get15MinuteTPMonitoring(String dflt);

	Wdm_PMTpMonitoring get15MinuteTPMonitoring(Wdm_PMTpMonitoring dflt);

	void set24HourTPMonitoring(int s);

	void set24HourTPMonitoring(String s);

	void set24HourTPMonitoring(Wdm_PMTpMonitoring s);

	boolean contains24HourTPMonitoring();

	Wdm_PMTpMonitoring get24HourTPMonitoring();

	Wdm_PMTpMonitoring get24HourTPMonitoring(String dflt);

	Wdm_PMTpMonitoring get24HourTPMonitoring(Wdm_PMTpMonitoring dflt);

	/**
	 * Report info follows the same pattern with Wdm_PMReportInfo.
	 */
	void set15MinuteReportInfo(int s);

	void set15MinuteReportInfo(String s);

	void set15MinuteReportInfo(Wdm_PMReportInfo s);

	boolean contains15MinuteReportInfo();

	Wdm_PMReportInfo get15MinuteReportInfo();

	Wdm_PMReportInfo get15MinuteReportInfo(String dflt);

	Wdm_PMReportInfo get15MinuteReportInfo(Wdm_PMReportInfo dflt);

	void set24HourReportInfo(int s);

	void set24HourReportInfo(String s);

	void set24HourReportInfo(Wdm_PMReportInfo s);

	boolean contains24HourReportInfo();

	Wdm_PMReportInfo get24HourReportInfo();

	Wdm_PMReportInfo get24HourReportInfo(String dflt);

	Wdm_PMReportInfo get24HourReportInfo(Wdm_PMReportInfo dflt);

	/**
	 * NIM, link utilisation profile and display protection are passed as strings in both
	 * directions; isNimEnabled returns a String, not a boolean.
	 */
	void setNimEnabled(String isEnabled);

	String isNimEnabled();

	void setLinkUtilProfile(String value);

	String getLinkUtilProfile();

	void setDisplayProtection(String value);

	String getDisplayProtection();

	/**
	 * Alarm reporting can be set from a boolean or a string, and read as a boolean, as a contains
	 * test, or as a string.
	 */
	void setAlarmReportingEnabled(boolean isEnabled);

	void setAlarmReportingEnabled(String value);

	boolean isAlarmReportingEnabled();

	boolean containsAlarmReportingEnabled();

	String getAlarmReportingEnabled();

	/**
	 * The alarm profile flag, set from a boolean or a string, has its own enabled test, its own
	 * disabled test and a string read; the profile name has set, contains and get.
	 */
	void setAlarmProfile(boolean f);

	void setAlarmProfile(String value);

	boolean containsAlarmProfileEnabled();

	String getAlarmProfileEnabled();

	boolean isAlarmProfileEnabled();

	boolean isAlarmProfileDisabled();

	void setAlarmProfileName(String value);

	boolean containsAlarmProfileName();

	String getAlarmProfileName();

	/**
	 * The OSNR measurement mode is set per end point (A1, A2, Z1, Z2) and per signal point (A1Sig,
	 * Z1Sig). Each has int, String and WdmOSNRMode setters, a contains test and a getter, but no
	 * getters that take a dflt.
	 */
	void setA1MeasureOSNR(int s);

	void setA1MeasureOSNR(String s);

	void setA1MeasureOSNR(WdmOSNRMode s);

	boolean containsA1MeasureOSNR();

	WdmOSNRMode getA1MeasureOSNR();

	void setA2MeasureOSNR(int s);

	void setA2MeasureOSNR(String s);

	void setA2MeasureOSNR(WdmOSNRMode s);

	boolean containsA2MeasureOSNR();

	WdmOSNRMode getA2MeasureOSNR();

	void setZ1MeasureOSNR(int s);

	void setZ1MeasureOSNR(String s);

	void setZ1MeasureOSNR(WdmOSNRMode s);

	boolean containsZ1MeasureOSNR();

	WdmOSNRMode getZ1MeasureOSNR();

	void setZ2MeasureOSNR(int s);

	void setZ2MeasureOSNR(String s);

	void setZ2MeasureOSNR(WdmOSNRMode s);

	boolean containsZ2MeasureOSNR();

	WdmOSNRMode getZ2MeasureOSNR();

	void setA1SigMeasureOSNR(int s);

	void setA1SigMeasureOSNR(String s);

	void setA1SigMeasureOSNR(WdmOSNRMode s);

	boolean containsA1SigMeasureOSNR();

	WdmOSNRMode getA1SigMeasureOSNR();

	void setZ1SigMeasureOSNR(int s);

	void setZ1SigMeasureOSNR(String s);

	void setZ1SigMeasureOSNR(WdmOSNRMode s);

	boolean containsZ1SigMeasureOSNR();

	WdmOSNRMode getZ1SigMeasureOSNR();

	/**
	 * Returns the settings as NameAndValueString_T pairs and takes a boolean isAssignDefaults from
	 * the caller.
	 */
	NameAndValueString_T[] getAssuranceNVList(boolean isAssignDefaults);

	/**
	 * Returns the PM modify settings as NameAndValueString_T pairs and takes a boolean includeOSNR
	 * from the caller.
	 */
	NameAndValueString_T[] getModifyPMNVList(boolean includeOSNR);
}
