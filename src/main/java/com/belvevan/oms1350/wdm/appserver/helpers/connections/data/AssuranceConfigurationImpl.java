/*
 * Keeps performance-monitoring, OSNR-measurement, alarm and a few free-text settings as named
 * entries in the inherited control map, keyed by the string constants below. Setters turn
 * booleans, ints, strings and enums into fixed text such as "Enabled"/"Disabled", "yes"/"no" or
 * the enum's toString(), and typed getters parse that text back. A getter also accepts an enum
 * object stored directly, for example one that came in through the Map constructor.
 * assignDefaultsToMissingParameterData fills absent keys in place. getAssuranceNVList and
 * getModifyPMNVList then export entries as name/value string pairs, the second filtered through
 * mapOfPMParameters.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.data;

import com.belvevan.oms1350.wdm.common.interfaces.common.ContextMap;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.AssuranceConfiguration;
import com.belvevan.oms1350.wdm.common.model.enums.WdmOSNRMode;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PMDataPurgePolicy;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PMDirection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PMReportInfo;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PMTpMonitoring;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AssuranceConfigurationImpl extends ContextMap implements AssuranceConfiguration {



	/**
	 * Fixed serialization id, so serialized instances stay compatible only while the stored fields
	 * of this class and its superclass are compatible.
	 */
	private static final long serialVersionUID = 20131102;

	final static Logger log = LoggerFactory.getLogger(AssuranceConfigurationImpl.class);

	// 24 Hr PM paramters
	public static final String PM_24HourCollectionType = "pm24HourCollectionType";
	/**
	 * Each key constant below is both the control-map key and the name written into the exported
	 * name/value pairs, so renaming one changes the exchanged parameter name.
	 */
	public static final String PM_24HourTPMonitoring = "pm24HourTPMonitoring";
	public static final String PM_24HourDataPurgePolicy = "pm24HourDataPurgePolicy";
	public static final String PM_24HourDirection = "pm24HourDirection";
	public static final String PM_24HourReportInfo = "pm24HourReportInfo";

	// 15 min pm
	public static final String PM_15MinuteCollectionType = "pm15MinuteCollectionType";
	public static final String PM_15MinuteTPMonitoring = "pm15MinuteTPMonitoring";
	public static final String PM_15MinuteDataPurgePolicy = "pm15MinuteDataPurgePolicy";
	public static final String PM_15MinuteDirection = "pm15MinuteDirection";
	public static final String PM_15MinuteReportInfo = "pm15MinuteReportInfo";

	// a wtocmaOSNR measure
	public static final String WTOCMA_a1MeasureOSNR = "a1WtocmaOsnrMeasure";
	/**
	 * The four line-port OSNR keys, together with the two signal-port keys further down, form the
	 * six entries mapOfPMParameters adds when includeOSNR is true.
	 */
	public static final String WTOCMA_a2MeasureOSNR = "a2WtocmaOsnrMeasure";
	public static final String WTOCMA_z1MeasureOSNR = "z1WtocmaOsnrMeasure";
	public static final String WTOCMA_z2MeasureOSNR = "z2WtocmaOsnrMeasure";
	/**
	 * Stored exactly as the caller passes it; unlike the PM flags, this value is not normalised.
	 */
	public static final String PM_NimEnabled = "nimEnabled";
	public static final String LINK_UTIL_PROFILE = "linkUtilProfile";
	public static final String DISPLAY_PROTECTION_TYPE = "displayProtectionType";
	public static final String SIGPort_a1MeasureOSNR="a1sigWtocmaOsnrMeasure";
	public static final String SIGPort_z1MeasureOSNR="z1sigWtocmaOsnrMeasure";

	// Alarm reporting variables
	public static final String ALM_AlarmReporting = "isAlarmReportingEnabled";
	/**
	 * Holds one of three texts, "yes", "no" or "notset", and its "yes" state gates whether
	 * setAlarmProfileName stores anything.
	 */
	public static final String ALM_AlarmProfile = "isAlarmProfileEnabled";
	public static final String ALM_AlarmProfileName = "AlarmProfileName";

	/**
	 * getAssuranceNVList drops this key, so the LOPC flag stays local and is never exported.
	 */
	public static final String DEPENDENCY_LOPC = "isConnectionLOPC";



	public AssuranceConfigurationImpl() {
		super();
	}

	/**
	 * Copies each name/value pair into the control map as a String value, in array order; a null
	 * array throws NullPointerException from the length check.
	 */
	public AssuranceConfigurationImpl(NameAndValueString_T[] nvlist){
		for(int x=0; x<nvlist.length; x++){
			this.addControl(nvlist[x].name, nvlist[x].value);
		}
	}

	/**
	 *  Creates a AssuranceConfiguration object out of an Assurance Map
	 * @param map	Map&ltString,Object&gt
	 */
	public AssuranceConfigurationImpl(Map<String,Object> map){
		// Values are stored as given, not converted to text, which is why the typed getters also
		// accept enum instances.
		Set<Entry<String,Object>> entrySet = map.entrySet();
		for (Entry<String, Object> entry:entrySet) {
			this.addControl(entry.getKey(), entry.getValue());
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public Map<String, Object> getAssuranceDataMap() {
		// Callers that iterate the controls rely on the keys being Strings.
		return this.getControls();
	}

	/**
	 * Stored as lower-case text; isLOPC compares it case-sensitively, so only this exact "true"
	 * reads back as set.
	 */
	@Override
	public void setLOPC(boolean lopc) {
		if( lopc)
			setString(AssuranceConfigurationImpl.DEPENDENCY_LOPC,"true");
		else
			setString(AssuranceConfigurationImpl.DEPENDENCY_LOPC,"false");
	}
	@Override
	public String getLOPC(){
		return getString(AssuranceConfigurationImpl.DEPENDENCY_LOPC);
	}
	@Override
	public boolean isLOPC(){
		// A missing key yields null and counts as false, as does any text other than exactly
		// "true", such as "TRUE".
		String value = getLOPC();
		if( null == value )
			return false;
		if (value.equals("true")){
			return true;
		}
		return false;
	}


	//15MinutePM

	@Override
	public void set15MinutePM(boolean isEnabled){
		// The canonical stored forms are "Enabled" and "Disabled"; is15MinutePMEnabled compares
		// them ignoring case.
		if( isEnabled )
			setString(PM_15MinuteCollectionType,"Enabled");
		else
			setString( PM_15MinuteCollectionType,"Disabled");
	}

	@Override
	public boolean is15MinutePMEnabled(){
		String s = getString( PM_15MinuteCollectionType);
		if( s!= null && s.equalsIgnoreCase("Enabled"))
			return true;
		return false;
	}

	/**
	 * Maps free text to the boolean setter: "yes", "true" or "Enabled" in any case gives Enabled,
	 * and any other non-null text, such as "no" or "off", gives Disabled. Null leaves the stored
	 * value untouched.
	 */
	@Override
	public void set15MinutePMEnabled(String value){
		if( value != null ){
			if ( value.equalsIgnoreCase("yes") ||
					value.equalsIgnoreCase("true") ||
					value.equalsIgnoreCase("Enabled") ){
				set15MinutePM(true);
				return;
			} else {
				set15MinutePM(false);
			}
		}
	}

	@Override
	public boolean contains15MinutePMCollectionType(){
		return contains( PM_15MinuteCollectionType);
	}

	/**
	 * Always answers "Enabled" or "Disabled", never null, even when no value is stored; use
	 * contains15MinutePMCollectionType to tell a missing key from Disabled.
	 */
	@Override
	public String get15MinutePMCollectionType( ){
		if( is15MinutePMEnabled())
			return "Enabled";
		else
			return "Disabled";
	}

	//24HourPM

	@Override
	public void set24HourPM(boolean isEnabled){
		if( isEnabled )
			setString( PM_24HourCollectionType,"Enabled");
		else
			setString( PM_24HourCollectionType,"Disabled");
	}

	@Override
	public boolean is24HourPMEnabled(){
		String s = getString( PM_24HourCollectionType);
		if( s!= null && s.equalsIgnoreCase("Enabled"))
			return true;
		return false;
	}

	/**
	 * Same mapping as the 15-minute variant: null changes nothing, and anything other than
	 * yes/true/Enabled disables 24-hour PM.
	 */
	@Override
	public void set24HourPMEnabled(String value){
		if( value != null ){
			if ( value.equalsIgnoreCase("yes") ||
					value.equalsIgnoreCase("true") ||
					value.equalsIgnoreCase("Enabled") ){
				set24HourPM(true);
				return;
			} else {
				set24HourPM(false);
			}
		}
	}

	@Override
	public boolean contains24HourPMCollectionType(){
		return contains( PM_24HourCollectionType);
	}

	/**
	 * Answers "Disabled" when the key is missing, so the result alone cannot show whether the
	 * value was ever set.
	 */
	@Override
	public String get24HourPMCollectionType( ){
		if( is24HourPMEnabled())
			return "Enabled";
		else
			return "Disabled";
	}






	/**
	 * The int and String overloads convert to the enum first and go through the enum setter, so a
	 * conversion that yields null stores nothing and keeps any earlier value.
	 */
	@Override
	public void set15MinutePurgePolicy(int s){
		set15MinutePurgePolicy(Wdm_PMDataPurgePolicy.from_int(s));
	}
	@Override
	public void set15MinutePurgePolicy(String s){
		set15MinutePurgePolicy(Wdm_PMDataPurgePolicy.from_str(s));
	}
	@Override
	public void set15MinutePurgePolicy(Wdm_PMDataPurgePolicy s)
	{
		// Stores the enum's toString() text, not the enum object, so the NV list export and the
		// string parsing in the getter see the same form.
		if( s != null )
		{
			addControl(PM_15MinuteDataPurgePolicy,s.toString());
		}
	}
	@Override
	public boolean contains15MinutePurgePolicy()
	{
		return contains(PM_15MinuteDataPurgePolicy);
	}

	@Override
	public Wdm_PMDataPurgePolicy get15MinutePurgePolicy()
	{
		// Handles both storage forms, an enum instance or its text. Any other stored type, and a
		// missing key, give null.
		String pname = PM_15MinuteDataPurgePolicy;
		if(contains(pname))
		{
			Object o = getControl(pname);
			if(o instanceof Wdm_PMDataPurgePolicy)
			{
				return (Wdm_PMDataPurgePolicy) o;
			}
			else if(o instanceof String)
			{
				return Wdm_PMDataPurgePolicy.from_str((String)o);
			}
		}
		return null;
	}
	@Override
	public Wdm_PMDataPurgePolicy get15MinutePurgePolicy(String dflt)
	{
		// A null fallback is replaced by the text "KeepPMDataOnConnDel", which is parsed like
		// stored text. The fallback is used only when nothing usable is stored.
		if(null == dflt) dflt = "KeepPMDataOnConnDel";
		return get15MinutePurgePolicy(Wdm_PMDataPurgePolicy.from_str(dflt));
	}
	@Override
	public Wdm_PMDataPurgePolicy get15MinutePurgePolicy(Wdm_PMDataPurgePolicy dflt)
	{
		// The fallback applies when the key is missing, when the stored text parses to null, and
		// when the stored object is neither the enum nor a String.
		Wdm_PMDataPurgePolicy pt = get15MinutePurgePolicy();
		if(null == pt) pt = dflt;
		return pt;
	}




	@Override
	public void set24HourPurgePolicy(int s){
		// Mirrors the 15-minute purge-policy setters but writes PM_24HourDataPurgePolicy; a null
		// conversion result leaves the existing entry alone.
		set24HourPurgePolicy(Wdm_PMDataPurgePolicy.from_int(s));
	}
	@Override
	public void set24HourPurgePolicy(String s){
		set24HourPurgePolicy(Wdm_PMDataPurgePolicy.from_str(s));
	}
	@Override
	public void set24HourPurgePolicy(Wdm_PMDataPurgePolicy s)
	{
		if( s != null )
		{
			addControl(PM_24HourDataPurgePolicy,s.toString());
		}
	}

	@Override
	public boolean contains24HourPurgePolicy()
	{
		return contains(PM_24HourDataPurgePolicy);
	}

	@Override
	public Wdm_PMDataPurgePolicy get24HourPurgePolicy()
	{
		// Same two-form lookup as the 15-minute purge policy: enum object returned as is, String
		// parsed with from_str, anything else null.
		String pname = PM_24HourDataPurgePolicy;
		if(contains(pname))
		{
			Object o = getControl(pname);
			if(o instanceof Wdm_PMDataPurgePolicy)
			{
				return (Wdm_PMDataPurgePolicy) o;
			}
			else if(o instanceof String)
			{
				return Wdm_PMDataPurgePolicy.from_str((String)o);
			}
		}
		return null;
	}

	@Override
	public Wdm_PMDataPurgePolicy get24HourPurgePolicy(String dflt)
	{
		// Falls back to the text "KeepPMDataOnConnDel" when the caller gives no default, matching
		// the 15-minute behaviour.
		if(null == dflt) dflt = "KeepPMDataOnConnDel";
		return get24HourPurgePolicy(Wdm_PMDataPurgePolicy.from_str(dflt));
	}
	@Override
	public Wdm_PMDataPurgePolicy get24HourPurgePolicy(Wdm_PMDataPurgePolicy dflt)
	{
		Wdm_PMDataPurgePolicy pt = get24HourPurgePolicy();
		if(null == pt) pt = dflt;
		return pt;
	}


	////////////////
	// Directions

	@Override
	public void set15MinuteDirection(int s){
		// Direction setters follow the purge-policy pattern: convert, and store the enum's text
		// only when the conversion is non-null.
		set15MinuteDirection(Wdm_PMDirection.from_int(s));
	}
	@Override
	public void set15MinuteDirection(String s){
		set15MinuteDirection(Wdm_PMDirection.from_str(s));
	}
	@Override
	public void set15MinuteDirection(Wdm_PMDirection s)
	{
		if(s != null)
		{
			addControl(PM_15MinuteDirection,s.toString());
		}
	}
	@Override
	public boolean contains15MinuteDirection()
	{
		return contains(PM_15MinuteDirection);
	}
	@Override
	public Wdm_PMDirection get15MinuteDirection()
	{
		// Returns null both when the key is absent and when the stored object has an unexpected
		// type; the overloads with a default cover both cases.
		String pname = PM_15MinuteDirection;
		if(contains(pname))
		{
			Object o = getControl(pname);
			if(o instanceof Wdm_PMDirection)
			{
				return (Wdm_PMDirection) o;
			}
			else if(o instanceof String)
			{
				return Wdm_PMDirection.from_str((String)o);
			}
		}
		return null;
	}
	@Override
	public Wdm_PMDirection get15MinuteDirection(String dflt)
	{
		// A null default becomes the text "Unidirectional", parsed through
		// Wdm_PMDirection.from_str before it is used as the fallback.
		if(null == dflt) dflt = "Unidirectional";
		return get15MinuteDirection(Wdm_PMDirection.from_str(dflt));
	}
	@Override
	public Wdm_PMDirection get15MinuteDirection(Wdm_PMDirection dflt)
	{
		Wdm_PMDirection pt = get15MinuteDirection();
		if(null == pt) pt = dflt;
		return pt;
	}












	@Override
	public void set24HourDirection(int s){
		// Same conversion path as the 15-minute direction, stored under PM_24HourDirection.
		set24HourDirection(Wdm_PMDirection.from_int(s));
	}
	@Override
	public void set24HourDirection(String s){
		set24HourDirection(Wdm_PMDirection.from_str(s));
	}
	@Override
	public void set24HourDirection(Wdm_PMDirection s)
	{
		if( s != null )
		{
			addControl(PM_24HourDirection,s.toString());
		}
	}
	@Override
	public boolean contains24HourDirection()
	{
		return contains(PM_24HourDirection);
	}
	@Override
	public Wdm_PMDirection get24HourDirection()
	{
		// Accepts an enum stored directly or its text; a value loaded through the Map constructor
		// may be either.
		String pname = PM_24HourDirection;
		if(contains(pname))
		{
			Object o = getControl(pname);
			if(o instanceof Wdm_PMDirection)
			{
				return (Wdm_PMDirection) o;
			}
			else if(o instanceof String)
			{
				return Wdm_PMDirection.from_str((String)o);
			}
		}
		return null;
	}
	@Override
	public Wdm_PMDirection get24HourDirection(String dflt)
	{
		// Uses "Unidirectional" as the fallback text when none is given, as the 15-minute
		// direction does.
		if(null == dflt) dflt = "Unidirectional";
		return get24HourDirection(Wdm_PMDirection.from_str(dflt));
	}
	@Override
	public Wdm_PMDirection get24HourDirection(Wdm_PMDirection dflt)
	{
		Wdm_PMDirection pt = get24HourDirection();
		if(null == pt) pt = dflt;
		return pt;
	}



	//// set Monitoring Values
	
	@Override
	public void set15MinuteTPMonitoring(int s){
		// Termination-point monitoring setters store the enum's toString() text, and only for a
		// non-null enum.
		set15MinuteTPMonitoring(Wdm_PMTpMonitoring.from_int(s));
	}
	@Override
	public void set15MinuteTPMonitoring(String s){
		set15MinuteTPMonitoring(Wdm_PMTpMonitoring.from_str(s));
	}
	@Override
	public void set15MinuteTPMonitoring(Wdm_PMTpMonitoring s)
	{
		if( s != null )
		{
			addControl(PM_15MinuteTPMonitoring,s.toString());
		}
	}
	@Override
	public boolean contains15MinuteTPMonitoring()
	{
		return contains(PM_15MinuteTPMonitoring);
	}
	@Override
	public Wdm_PMTpMonitoring get15MinuteTPMonitoring()
	{
		// Parses stored text with from_str on every call; nothing parsed is cached back into the
		// map.
		String pname = PM_15MinuteTPMonitoring;
		if(contains(pname))
		{
			Object o = getControl(pname);
			if(o instanceof Wdm_PMTpMonitoring)
			{
				return (Wdm_PMTpMonitoring) o;
			}
			else if(o instanceof String)
			{
				return Wdm_PMTpMonitoring.from_str((String)o);
			}
		}
		return null;
	}
	@Override
	public Wdm_PMTpMonitoring get15MinuteTPMonitoring(String dflt)
	{
		// A null default becomes "EndpointsOnly", the same value
		// assignDefaultsToMissingParameterData stores for missing monitoring keys.
		if(null == dflt) dflt = "EndpointsOnly";
		return get15MinuteTPMonitoring(Wdm_PMTpMonitoring.from_str(dflt));
	}
	@Override
	public Wdm_PMTpMonitoring get15MinuteTPMonitoring(Wdm_PMTpMonitoring dflt)
	{
		Wdm_PMTpMonitoring pt = get15MinuteTPMonitoring();
		if(null == pt) pt = dflt;
		return pt;
	}

	
	
	
	
	
	@Override
	public void set24HourTPMonitoring(int s){
		// Same conversion and null-skip as the 15-minute monitoring setters, under the 24-hour
		// key.
		set24HourTPMonitoring(Wdm_PMTpMonitoring.from_int(s));
	}
	@Override
	public void set24HourTPMonitoring(String s)
	{
		set24HourTPMonitoring(Wdm_PMTpMonitoring.from_str(s));
	}
	@Override
	public void set24HourTPMonitoring(Wdm_PMTpMonitoring s)
	{
		if( s != null )
		{
			addControl(PM_24HourTPMonitoring,s.toString());
		}
	}

	@Override
	public boolean contains24HourTPMonitoring()
	{
		return contains(PM_24HourTPMonitoring);
	}

	@Override
	public Wdm_PMTpMonitoring get24HourTPMonitoring()
	{
		// Enum instance returned directly, text parsed, other types and a missing key give null.
		String pname = PM_24HourTPMonitoring;
		if(contains(pname))
		{
			Object o = getControl(pname);
			if(o instanceof Wdm_PMTpMonitoring)
			{
				return (Wdm_PMTpMonitoring) o;
			}
			else if(o instanceof String)
			{
				return Wdm_PMTpMonitoring.from_str((String)o);
			}
		}
		return null;
	}

	@Override
	public Wdm_PMTpMonitoring get24HourTPMonitoring(String dflt) 
	{
		// Defaults to the text "EndpointsOnly" when the caller passes null.
		if(null == dflt) dflt = "EndpointsOnly";
		return get24HourTPMonitoring(Wdm_PMTpMonitoring.from_str(dflt));
	}
	@Override
	public Wdm_PMTpMonitoring get24HourTPMonitoring(Wdm_PMTpMonitoring dflt)
	{
		Wdm_PMTpMonitoring pt = get24HourTPMonitoring();
		if(null == pt) pt = dflt;
		return pt;
	}
	
	
	


	////////// Report Info


	@Override
	public void set15MinuteReportInfo(int s){
		// Report-info setters convert int or text to the enum and store its text; a null result
		// writes nothing.
		set15MinuteReportInfo(Wdm_PMReportInfo.from_int(s));
	}
	@Override
	public void set15MinuteReportInfo(String s) {
		set15MinuteReportInfo(Wdm_PMReportInfo.from_str(s));
	}
	@Override
	public void set15MinuteReportInfo(Wdm_PMReportInfo s) {
		if( s != null )
		{
			addControl(PM_15MinuteReportInfo,s.toString());
		}
	}
	@Override
	public boolean contains15MinuteReportInfo()
	{
		return contains(PM_15MinuteReportInfo);
	}

	@Override
	public Wdm_PMReportInfo get15MinuteReportInfo()
	{
		// Two-form lookup like the other enum getters; a caller that needs a non-null result
		// should use a default overload.
		String pname = PM_15MinuteReportInfo;
		if(contains(pname))
		{
			Object o = getControl(pname);
			if(o instanceof Wdm_PMReportInfo)
			{
				return (Wdm_PMReportInfo) o;
			}
			else if(o instanceof String)
			{
				return Wdm_PMReportInfo.from_str((String)o);
			}
		}
		return null;
	}

	@Override
	public Wdm_PMReportInfo get15MinuteReportInfo(String dflt) {
		// When the caller passes null, the text "CSV2Hr" is parsed and used as the fallback, but
		// only if no usable value is stored.
		if(null == dflt) dflt = "CSV2Hr";
		return get15MinuteReportInfo(Wdm_PMReportInfo.from_str(dflt));
	}
	@Override
	public Wdm_PMReportInfo get15MinuteReportInfo(Wdm_PMReportInfo dflt)
	{
		Wdm_PMReportInfo pt = get15MinuteReportInfo();
		if(null == pt) pt = dflt;
		return pt;
	}




	//////////////////

	@Override
	public void set24HourReportInfo(int s){
		// Stored under PM_24HourReportInfo through the same convert-then-store path as the
		// 15-minute report info.
		set24HourReportInfo(Wdm_PMReportInfo.from_int(s));
	}
	@Override
	public void set24HourReportInfo(String s){
		set24HourReportInfo(Wdm_PMReportInfo.from_str(s));
	}
	@Override
	public void set24HourReportInfo(Wdm_PMReportInfo s)
	{
		if( s != null )
		{
			addControl(PM_24HourReportInfo,s.toString());
		}
	}
	@Override
	public boolean contains24HourReportInfo()
	{
		return contains(PM_24HourReportInfo);
	}
	@Override
	public Wdm_PMReportInfo get24HourReportInfo()
	{
		// Returns the enum object, the parsed text, or null for a missing or unexpected value.
		String pname = PM_24HourReportInfo;
		if(contains(pname))
		{
			Object o = getControl(pname);
			if(o instanceof Wdm_PMReportInfo)
			{
				return (Wdm_PMReportInfo) o;
			}
			else if(o instanceof String)
			{
				return Wdm_PMReportInfo.from_str((String)o);
			}
		}
		return null;
	}
	@Override
	public Wdm_PMReportInfo get24HourReportInfo(String dflt) 
	{
		// A null default is replaced by the text "CSV2Hr" before parsing.
		if(null == dflt) dflt = "CSV2Hr";
		return get24HourReportInfo(Wdm_PMReportInfo.from_str(dflt));
	}
	@Override
	public Wdm_PMReportInfo get24HourReportInfo(Wdm_PMReportInfo dflt)
	{
		Wdm_PMReportInfo pt = get24HourReportInfo();
		if(null == pt) pt = dflt;
		return pt;
	}

	@Override
	public void setNimEnabled(String isEnabled) {
		// Stores the given text unchanged under nimEnabled, and isNimEnabled returns that text,
		// not a boolean.
		setString(AssuranceConfigurationImpl.PM_NimEnabled, isEnabled);                                         

	}
	@Override
	public String isNimEnabled() {
		return getString(AssuranceConfigurationImpl.PM_NimEnabled);
	}
	@Override
	public void setLinkUtilProfile(String value) {
		// Free text with no validation; the getter returns whatever was stored, or what getString
		// gives for a missing key.
		setString(AssuranceConfigurationImpl.LINK_UTIL_PROFILE, value);
	}

	@Override
	public String getLinkUtilProfile() {
		return getString(AssuranceConfigurationImpl.LINK_UTIL_PROFILE);
	}

	@Override
	public void setDisplayProtection(String value) {
		// Like the link utilisation profile, a plain text value exported unchanged in the full NV
		// list.
		setString(AssuranceConfigurationImpl.DISPLAY_PROTECTION_TYPE, value); //displayProtectionType		
	}
	@Override
	public String getDisplayProtection() {
		return getString(AssuranceConfigurationImpl.DISPLAY_PROTECTION_TYPE);
	}



	// Alarming reporting variables
	@Override
	public void setAlarmReportingEnabled(boolean isEnabled) {
		// The canonical forms are "yes" and "no"; only "no" switches reporting off on read.
		if( isEnabled)
			setString(AssuranceConfigurationImpl.ALM_AlarmReporting, "yes");
		else
			setString(AssuranceConfigurationImpl.ALM_AlarmReporting, "no");
	}

	@Override
	public void setAlarmReportingEnabled(String value) {
		// Only yes/true and no/false, ignoring case, change the value; other text such as "maybe",
		// and null, leave the stored value as it was. The PM setters behave differently and map
		// unknown text to Disabled.
		if( value != null )
		{
			if( value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true")){
				setAlarmReportingEnabled(true);
			} else
				if( value.equalsIgnoreCase("no") || value.equalsIgnoreCase("false")){
					setAlarmReportingEnabled(false);
				}
		}

	}
	@Override
	public boolean isAlarmReportingEnabled()
	{
		// Reporting counts as on by default: a missing key, or any stored text other than "no" in
		// some case, returns true.
		if( contains(AssuranceConfigurationImpl.ALM_AlarmReporting))
		{
			String value = getString( AssuranceConfigurationImpl.ALM_AlarmReporting);
			if( value.equalsIgnoreCase("no") ){
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean containsAlarmReportingEnabled() {
		return contains(AssuranceConfigurationImpl.ALM_AlarmReporting);
	}

	@Override
	public String getAlarmReportingEnabled() {
		// Normalises to "yes" or "no" through isAlarmReportingEnabled, so a missing key reads as
		// "yes".
		if( isAlarmReportingEnabled())
			return "yes";
		else 
			return "no";
	}


	@Override
	public void setAlarmProfile(boolean f)
	{
		// Routes through the String overload so both entry points store the same three canonical
		// texts.
		if( f )
			setAlarmProfile("yes");
		else
			setAlarmProfile("no");
	}

	@Override
	public void setAlarmProfile(String value)
	{
		if( value != null )
		{
			// Accepts yes/true/enable and no/false/disable ignoring case, and stores the canonical
			// "yes" or "no". "notset" is kept as a third state, and any other text is ignored.
			if( value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("enable") )
			{
				setString(AssuranceConfigurationImpl.ALM_AlarmProfile,"yes");		
			} 
			else if( value.equalsIgnoreCase("no") || value.equalsIgnoreCase("false") || value.equalsIgnoreCase("disable")  )
			{
				setString(AssuranceConfigurationImpl.ALM_AlarmProfile,"no");		
			} 
			else if( value.equalsIgnoreCase("notset") )
			{
				setString(AssuranceConfigurationImpl.ALM_AlarmProfile, "notset");
			
			}
		}
	}

	@Override
	public boolean containsAlarmProfileEnabled()
	{
		return contains(AssuranceConfigurationImpl.ALM_AlarmProfile);
	}


	@Override
	public String getAlarmProfileEnabled()
	{
		// A missing key reads as "notset", so callers see the three-state value even before
		// anything is stored.
		if( contains(ALM_AlarmProfile) )
			return getString(ALM_AlarmProfile);	
		else 
			return "notset";
	}

	@Override
	public boolean isAlarmProfileEnabled()
	{
		// Only "yes" counts as enabled; "notset" and "no" both give false.
		String e  = getAlarmProfileEnabled();		
		return( e != null && e.equalsIgnoreCase("yes")	);
	}

	@Override
	public boolean isAlarmProfileDisabled()
	{
		// True only for "no", so "notset" is neither enabled nor disabled, and both predicates can
		// be false at once.
		String e  = getAlarmProfileEnabled();		
		return( e != null && e.equalsIgnoreCase("no")	);
	}

	@Override
	public void setAlarmProfileName(String value)
	{
		// The name is stored only while the profile reads "yes", so call setAlarmProfile(true)
		// first; otherwise the name is silently dropped. Turning the profile off later does not
		// remove a stored name.
		if( isAlarmProfileEnabled() ) {
			setString(ALM_AlarmProfileName, value);
		}
	}

	@Override
	public boolean containsAlarmProfileName() {
		return contains(ALM_AlarmProfileName);
	}

	@Override
	public String getAlarmProfileName() {
		// Returns an empty string instead of null when no name is stored.
		if( contains(ALM_AlarmProfileName) )
			return getString(ALM_AlarmProfileName);
		else
			return "";
	}

	///////////////////////
	// OSNR 

	@Override
	public void setA1MeasureOSNR(int s)
	{
		// OSNR-mode setters follow the enum pattern: convert, then store the text only if
		// non-null. They have no default-taking getters, so callers get null for a missing value.
		setA1MeasureOSNR(WdmOSNRMode.from_int(s));
	}
	@Override
	public void setA1MeasureOSNR(String s)
	{
		setA1MeasureOSNR(WdmOSNRMode.from_str(s));
	}
	@Override
	public void setA1MeasureOSNR(WdmOSNRMode s)
	{
		if(s != null)
		{
			addControl(WTOCMA_a1MeasureOSNR, s.toString());
		}
	}
	@Override
	public boolean containsA1MeasureOSNR()
	{
		return contains(WTOCMA_a1MeasureOSNR);
	}
	@Override
	public WdmOSNRMode getA1MeasureOSNR()
	{
		// Returns the stored WdmOSNRMode, parses stored text, or gives null when the key is
		// missing or holds another type.
		String pname = WTOCMA_a1MeasureOSNR;
		if(contains(pname))
		{
			Object o = getControl(pname);
			if(o instanceof WdmOSNRMode)
			{
				return (WdmOSNRMode) o;
			}
			else if(o instanceof String)
			{
				return WdmOSNRMode.from_str((String)o);
			}
		}
		return null;
	}

	@Override
	public void setA2MeasureOSNR(int s)
	{
		// Stored under WTOCMA_a2MeasureOSNR by the same convert-and-skip-null path as a1.
		setA2MeasureOSNR(WdmOSNRMode.from_int(s));
	}
	@Override
	public void setA2MeasureOSNR(String s)
	{
		setA2MeasureOSNR(WdmOSNRMode.from_str(s));
	}
	@Override
	public void setA2MeasureOSNR(WdmOSNRMode s)
	{
		if(s != null)
		{
			addControl(WTOCMA_a2MeasureOSNR, s.toString());
		}
	}
	@Override
	public boolean containsA2MeasureOSNR()
	{
		return contains(WTOCMA_a2MeasureOSNR);
	}
	@Override
	public WdmOSNRMode getA2MeasureOSNR()
	{
		// Same two-form lookup as a1; there is no default overload.
		String pname = WTOCMA_a2MeasureOSNR;
		if(contains(pname))
		{
			Object o = getControl(pname);
			if(o instanceof WdmOSNRMode)
			{
				return (WdmOSNRMode) o;
			}
			else if(o instanceof String)
			{
				return WdmOSNRMode.from_str((String)o);
			}
		}
		return null;
	}


	@Override
	public void setZ1MeasureOSNR(int s)
	{
		// Writes the z1 line-port OSNR key; a null conversion result keeps the old value.
		setZ1MeasureOSNR(WdmOSNRMode.from_int(s));
	}
	@Override
	public void setZ1MeasureOSNR(String s)
	{
		setZ1MeasureOSNR(WdmOSNRMode.from_str(s));
	}
	@Override
	public void setZ1MeasureOSNR(WdmOSNRMode s)
	{
		if(s != null)
		{
			addControl(WTOCMA_z1MeasureOSNR, s.toString());
		}
	}
	@Override
	public boolean containsZ1MeasureOSNR()
	{
		return contains(WTOCMA_z1MeasureOSNR);
	}
	@Override
	public WdmOSNRMode getZ1MeasureOSNR()
	{
		// Enum, parsed text or null, as for the other OSNR keys.
		String pname = WTOCMA_z1MeasureOSNR;
		if(contains(pname))
		{
			Object o = getControl(pname);
			if(o instanceof WdmOSNRMode)
			{
				return (WdmOSNRMode) o;
			}
			else if(o instanceof String)
			{
				return WdmOSNRMode.from_str((String)o);
			}
		}
		return null;
	}

	@Override
	public void setZ2MeasureOSNR(int s)
	{
		// Writes the z2 line-port OSNR key through the enum setter.
		setZ2MeasureOSNR(WdmOSNRMode.from_int(s));
	}
	@Override
	public void setZ2MeasureOSNR(String s)
	{
		setZ2MeasureOSNR(WdmOSNRMode.from_str(s));
	}
	@Override
	public void setZ2MeasureOSNR(WdmOSNRMode s)
	{
		if(s != null)
		{
			addControl(WTOCMA_z2MeasureOSNR, s.toString());
		}
	}
	@Override
	public boolean containsZ2MeasureOSNR()
	{
		return contains(WTOCMA_z2MeasureOSNR);
	}
	@Override
	public WdmOSNRMode getZ2MeasureOSNR()
	{
		// Lookup for z2, again returning null when nothing usable is stored.
		String pname = WTOCMA_z2MeasureOSNR;
		if(contains(pname))
		{
			Object o = getControl(pname);
			if(o instanceof WdmOSNRMode)
			{
				return (WdmOSNRMode) o;
			}
			else if(o instanceof String)
			{
				return WdmOSNRMode.from_str((String)o);
			}
		}
		return null;
	}
	
	@Override
	public void setA1SigMeasureOSNR(int s)
	{
		// Signal-port a1 OSNR mode, stored under its own key; it is one of the six keys included
		// when getModifyPMNVList is asked for OSNR.
		setA1SigMeasureOSNR(WdmOSNRMode.from_int(s));
	}
	@Override
	public void setA1SigMeasureOSNR(String s)
	{
		setA1SigMeasureOSNR(WdmOSNRMode.from_str(s));
	}
	@Override
	public void setA1SigMeasureOSNR(WdmOSNRMode s)
	{
		if(s != null)
		{
			addControl(SIGPort_a1MeasureOSNR, s.toString());
		}
	}
	@Override
	public boolean containsA1SigMeasureOSNR()
	{
		return contains(SIGPort_a1MeasureOSNR);
	}
	@Override
	public WdmOSNRMode getA1SigMeasureOSNR()
	{
		// Enum, parsed text or null for the signal-port a1 key.
		String pname = SIGPort_a1MeasureOSNR;
		if(contains(pname))
		{
			Object o = getControl(pname);
			if(o instanceof WdmOSNRMode)
			{
				return (WdmOSNRMode) o;
			}
			else if(o instanceof String)
			{
				return WdmOSNRMode.from_str((String)o);
			}
		}
		return null;
	}

	@Override
	public void setZ1SigMeasureOSNR(int s)
	{
		// Signal-port z1 OSNR mode, set through the same conversion path.
		setZ1SigMeasureOSNR(WdmOSNRMode.from_int(s));
	}
	@Override
	public void setZ1SigMeasureOSNR(String s)
	{
		setZ1SigMeasureOSNR(WdmOSNRMode.from_str(s));
	}
	@Override
	public void setZ1SigMeasureOSNR(WdmOSNRMode s)
	{
		if(s != null)
		{
			addControl(SIGPort_z1MeasureOSNR, s.toString());
		}
	}
	@Override
	public boolean containsZ1SigMeasureOSNR()
	{
		return contains(SIGPort_z1MeasureOSNR);
	}
	@Override
	public WdmOSNRMode getZ1SigMeasureOSNR()
	{
		// Enum, parsed text or null for the signal-port z1 key.
		String pname = SIGPort_z1MeasureOSNR;
		if(contains(pname))
		{
			Object o = getControl(pname);
			if(o instanceof WdmOSNRMode)
			{
				return (WdmOSNRMode) o;
			}
			else if(o instanceof String)
			{
				return WdmOSNRMode.from_str((String)o);
			}
		}
		return null;
	}
	
	/**
	 *  Sets some basic default assurance parameters if they are missing.
	 *  Enumerated values are stored as Strings.
	 */
	public void assignDefaultsToMissingParameterData() {

		// Each check fills a key only when it is absent, so values already present, even
		// unparseable text, are kept. The alarm profile becomes "notset", reporting "yes", and
		// both PM collection types "Disabled". Report info becomes PM_CSV24Hr, monitoring
		// PM_EndpointsOnly, direction PM_UNIDIRECTIONAL and purge policy PM_KeepPMDataOnConnDel,
		// for both periods. OSNR, LOPC and the free-text keys get no default.
		if( ! containsAlarmProfileEnabled()){
				setAlarmProfile("notset");
		}
		if( ! containsAlarmReportingEnabled()  ) {
			setAlarmReportingEnabled(true);
		}

		if( ! contains24HourPMCollectionType() ) {
			set24HourPM(false);
		}

		if( ! contains15MinutePMCollectionType() ) {
			set15MinutePM(false);
		}

		if( !contains24HourReportInfo() ) {
			set24HourReportInfo( Wdm_PMReportInfo.PM_CSV24Hr );
		}

		if( !contains15MinuteReportInfo() ) {
			set15MinuteReportInfo( Wdm_PMReportInfo.PM_CSV24Hr );
		}

		if( !contains24HourTPMonitoring() ) {
			set24HourTPMonitoring( Wdm_PMTpMonitoring.PM_EndpointsOnly );
		}

		if( !contains15MinuteTPMonitoring() ) {
			set15MinuteTPMonitoring( Wdm_PMTpMonitoring.PM_EndpointsOnly );
		}
		if( !contains24HourDirection() ) {
			set24HourDirection( Wdm_PMDirection.PM_UNIDIRECTIONAL );
		}

		if( !contains15MinuteDirection() ) {
			set15MinuteDirection( Wdm_PMDirection.PM_UNIDIRECTIONAL );
		}
		if( !contains24HourPurgePolicy() ) {
			set24HourPurgePolicy( Wdm_PMDataPurgePolicy.PM_KeepPMDataOnConnDel );
		}
		if( !contains15MinutePurgePolicy() ) {
			set15MinutePurgePolicy( Wdm_PMDataPurgePolicy.PM_KeepPMDataOnConnDel );
		}

	}


	// all assurance parameters except the LOPC dependency flag
	@Override
	public NameAndValueString_T[] getAssuranceNVList( 
			boolean isAssignDefaults  )
	{
		// Filling defaults changes this object itself, so later reads see the defaulted entries as
		// if they had been set.
		if(isAssignDefaults)
			assignDefaultsToMissingParameterData();

		ArrayList<NameAndValueString_T> arr = new ArrayList<>();
		// Used as a set of excluded names, so the value stored for each key does not matter;
		// adding a key here removes it from the export.
		HashMap<String,String> excludedParameters = new HashMap<>();
		excludedParameters.put(DEPENDENCY_LOPC,DEPENDENCY_LOPC);
		Map<String,Object> map = getAssuranceDataMap();
		Set<Entry<String,Object>> entrySet = map.entrySet();
		// The output order follows the control map's iteration order, and a null value is exported
		// as a null string rather than skipped.
		for (Entry<String, Object> entry: entrySet) {
			String name = entry.getKey();
			// A stored value that is not a String is sent as its toString() text. The typed
			// setters store toString() of enums and literal strings as well.
			String value = (entry.getValue() == null) ? null : entry.getValue().toString();
			if( ! excludedParameters.containsKey(name))
				arr.add(new NameAndValueString_T( name,value));
		}
		return arr.toArray(new NameAndValueString_T[arr.size()]);
	}

	// only the pm parameters and not the requests etc.

	@Override
	public NameAndValueString_T[] getModifyPMNVList( 
			boolean includeOSNR  ){

		// Defaults are always filled here, whatever the caller wants, so a call both changes this
		// object and guarantees that all ten PM keys appear in the result.
		boolean isAssignDefaults = true;
		if(isAssignDefaults){
			assignDefaultsToMissingParameterData();
		}
		// Acts as a filter: only keys in this set are exported. With includeOSNR, the six OSNR
		// keys are exported only if they are actually stored, since they get no default.
		HashMap<String,String> pm = mapOfPMParameters(includeOSNR);


		ArrayList<NameAndValueString_T> arr = new ArrayList<>();
		Map<String,Object> map = getAssuranceDataMap();
		Set<Entry<String,Object>> entrySet = map.entrySet();
		for (Entry<String, Object> entry: entrySet) {
			String name = entry.getKey();
			// As in the full list, a value that is not a String is sent as its toString() text.
			String value = (entry.getValue() == null) ? null : entry.getValue().toString();
			// Alarm keys, LOPC and the free-text keys are never part of this list.
			if( pm.containsKey(name))
				arr.add(new NameAndValueString_T( name,value));
		}
		return arr.toArray(new NameAndValueString_T[arr.size()]);

	}

	/**
	 * Used as a set, with each name mapped to itself. The ten literals are the same texts as the
	 * PM_ constants, so a constant renamed without updating its literal here would no longer be
	 * exported.
	 */
	public HashMap<String,String> mapOfPMParameters(boolean includeOSNR){
		HashMap<String,String> pm = new HashMap<>();

		pm.put("pm24HourCollectionType", "pm24HourCollectionType");
		pm.put("pm24HourTPMonitoring", "pm24HourTPMonitoring");
		pm.put("pm24HourDataPurgePolicy", "pm24HourDataPurgePolicy");
		pm.put("pm24HourDirection", "pm24HourDirection");
		pm.put("pm24HourReportInfo", "pm24HourReportInfo");
		pm.put("pm15MinuteCollectionType", "pm15MinuteCollectionType");
		pm.put("pm15MinuteTPMonitoring", "pm15MinuteTPMonitoring");
		pm.put("pm15MinuteDataPurgePolicy", "pm15MinuteDataPurgePolicy");
		pm.put("pm15MinuteReportInfo", "pm15MinuteReportInfo");
		pm.put("pm15MinuteDirection", "pm15MinuteDirection");

		// Adds the four line-port and two signal-port OSNR keys, sixteen entries in total when
		// true.
		if( includeOSNR){
			pm.put(WTOCMA_a1MeasureOSNR, WTOCMA_a1MeasureOSNR);
			pm.put(WTOCMA_a2MeasureOSNR, WTOCMA_a2MeasureOSNR);
			pm.put(WTOCMA_z1MeasureOSNR, WTOCMA_z1MeasureOSNR);
			pm.put(WTOCMA_z2MeasureOSNR, WTOCMA_z2MeasureOSNR);
			pm.put(SIGPort_a1MeasureOSNR, SIGPort_a1MeasureOSNR);
			pm.put(SIGPort_z1MeasureOSNR, SIGPort_z1MeasureOSNR);}


		return pm;
	}

	/**
	 * Extends the PM set with the three alarm keys. LOPC, NIM, link utilisation and display
	 * protection are not in this set.
	 */
	public HashMap<String,String> mapOfValidAssuranceParameters(boolean includeOSNR){
		HashMap<String,String> assurance = mapOfPMParameters( includeOSNR);
		assurance.put(ALM_AlarmReporting, ALM_AlarmReporting);
		assurance.put(ALM_AlarmProfile, ALM_AlarmProfile);
		assurance.put(ALM_AlarmProfileName, ALM_AlarmProfileName);
		return assurance;
	}

}
