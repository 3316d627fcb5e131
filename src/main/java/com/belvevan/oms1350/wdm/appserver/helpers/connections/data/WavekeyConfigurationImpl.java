/*
 * Holds the wavekey settings of a connection as string values in the inherited control map, keyed
 * by the WVKEY_ name constants, and turns them back into a name/value list. Values arrive either
 * in bulk through the constructors, which keep only names listed in wavekeyKeys, or one at a time
 * through the setters. Setters with a fixed set of accepted words map each spelling to one stored
 * form and ignore null or unrecognised input; pair setters split a comma-separated string into two
 * keys, and the pair getters join them back with a comma. getWavekeyNVList uses the provisioning,
 * type and assignment values to decide which entries to emit, and it writes defaults for type and
 * assignment when they are missing, so it and toString change state. The provisioning and type
 * setters share unkeyedFlag, so the order of those two calls affects the stored provisioning
 * value.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.data;

import com.belvevan.oms1350.wdm.common.interfaces.common.ContextMap;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

import java.util.ArrayList;
import java.util.Map;

/**
 * Each public WVKEY_ constant is the key under which one attribute is stored, and wavekeyKeys
 * lists all 31 of them for isWavekeyAttribute. Most attributes follow the same set/contains/get
 * pattern: contains tests only whether the key is present, while the single-value getters also
 * return null when the stored value is not a String. Values under pair, channel and frequency keys
 * must be Strings, because the pair getters and getWavekeyNVList cast them directly and a
 * ClassCastException would follow otherwise.
 */
public class WavekeyConfigurationImpl extends ContextMap implements WavekeyConfiguration {

    /**
     * Java serialization compares this id when reading an object back, so changing it makes
     * streams written with the old value unreadable.
     */
    private static final long serialVersionUID = 20131102L;


	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_Configuration
	 */
    public static final String WVKEY_Configuration                  = "wavekeyConfiguration";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_Type
	 */
    public static final String WVKEY_Type                           = "wavekeyType";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_Assignment
	 */
    public static final String WVKEY_Assignment                     = "wavekeyAssignment";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_AtoZKeyPreference
	 */
    public static final String WVKEY_AtoZKeyPreference              = "azWaveKeyingPreference";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_ZtoAKeyPreference
	 */
    public static final String WVKEY_ZtoAKeyPreference              = "zaWaveKeyingPreference";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_AZPair1
	 */
    public static final String WVKEY_AZPair1                        = "azWavekey1";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_AZPair2
	 */
    public static final String WVKEY_AZPair2                        = "azWavekey2";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_ZAPair1
	 */
    public static final String WVKEY_ZAPair1                        = "zaWavekey1";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_ZAPair2
	 */
    public static final String WVKEY_ZAPair2                        = "zaWavekey2";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_AZRekeyPair
	 */
    public static final String WVKEY_AZRekeyPair                    = "rekeyWaveKeyPair_AZ";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_ZARekeyPair
	 */
    public static final String WVKEY_ZARekeyPair                    = "rekeyWaveKeyPair_ZA";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH1AZKey1
	 */
    public static final String WVKEY_CH1AZKey1                      = "CH1_azWavekey1";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH1AZKey2
	 */
    public static final String WVKEY_CH1AZKey2                      = "CH1_azWavekey2";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH1ZAKey1
	 */
    public static final String WVKEY_CH1ZAKey1                      = "CH1_zaWavekey1";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH1ZAKey2
	 */
    public static final String WVKEY_CH1ZAKey2                      = "CH1_zaWavekey2";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH1Frequency
	 */
    public static final String WVKEY_CH1Frequency                   = "CH1_frequency";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH2AZKey1
	 */
    public static final String WVKEY_CH2AZKey1                      = "CH2_azWavekey1";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH2AZKey2
	 */
    public static final String WVKEY_CH2AZKey2                      = "CH2_azWavekey2";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH2ZAKey1
	 */
    public static final String WVKEY_CH2ZAKey1                      = "CH2_zaWavekey1";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH2ZAKey2
	 */
    public static final String WVKEY_CH2ZAKey2                      = "CH2_zaWavekey2";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH2Frequency
	 */
    public static final String WVKEY_CH2Frequency                   = "CH2_frequency";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH3AZKey1
	 */
    public static final String WVKEY_CH3AZKey1                      = "CH3_azWavekey1";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH3AZKey2
	 */
    public static final String WVKEY_CH3AZKey2                      = "CH3_azWavekey2";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH3ZAKey1
	 */
    public static final String WVKEY_CH3ZAKey1                      = "CH3_zaWavekey1";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH3ZAKey2
	 */
    public static final String WVKEY_CH3ZAKey2                      = "CH3_zaWavekey2";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH3Frequency
	 */
    public static final String WVKEY_CH3Frequency                   = "CH3_frequency";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH4AZKey1
	 */
    public static final String WVKEY_CH4AZKey1                      = "CH4_azWavekey1";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH4AZKey2
	 */
    public static final String WVKEY_CH4AZKey2                      = "CH4_azWavekey2";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH4ZAKey1
	 */
    public static final String WVKEY_CH4ZAKey1                      = "CH4_zaWavekey1";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH4ZAKey2
	 */
    public static final String WVKEY_CH4ZAKey2                      = "CH4_zaWavekey2";
    
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#WVKEY_CH4Frequency
	 */
    public static final String WVKEY_CH4Frequency                   = "CH4_frequency";
    

    /** List of all keys for wavekeying. */
    public static final String[] wavekeyKeys = {
        WVKEY_Configuration,
        WVKEY_Type,
        WVKEY_Assignment,
        WVKEY_AtoZKeyPreference,
        WVKEY_ZtoAKeyPreference,
        WVKEY_AZPair1, WVKEY_AZPair2,
        WVKEY_ZAPair1, WVKEY_ZAPair2,
        WVKEY_AZRekeyPair, 
        WVKEY_ZARekeyPair,
        WVKEY_CH1AZKey1, WVKEY_CH1AZKey2,
        WVKEY_CH1ZAKey1, WVKEY_CH1ZAKey2,
        WVKEY_CH1Frequency,
        WVKEY_CH2AZKey1, WVKEY_CH2AZKey2,
        WVKEY_CH2ZAKey1, WVKEY_CH2ZAKey2,
        WVKEY_CH2Frequency,
        WVKEY_CH3AZKey1, WVKEY_CH3AZKey2,
        WVKEY_CH3ZAKey1, WVKEY_CH3ZAKey2,
        WVKEY_CH3Frequency,
        WVKEY_CH4AZKey1, WVKEY_CH4AZKey2,
        WVKEY_CH4ZAKey1, WVKEY_CH4ZAKey2,
        WVKEY_CH4Frequency
    };

    /**
     * Default constructor.
     */
    public WavekeyConfigurationImpl() {
        // NO-OP
    }

    /**
     * Construct a WavekeyConfiguration object from a list of name/value pairs.
     * Only wavekey attributes are kept; their values are taken as-is.
     *
     * @param nvlist
     */
    public WavekeyConfigurationImpl(final NameAndValueString_T[] nvlist) {
        // A null list gives an empty configuration rather than an exception, but each element of a
        // non-null list must itself be non-null, because its name field is read directly.
        if (nvlist == null) {
            return;
        }

        // Names are matched exactly, so "WavekeyType" is dropped while "wavekeyType" with value
        // "auto" is kept as "auto" without the mapping setWavekeyType applies; isManualWavekeyType
        // and isKeyedProvisioning compare ignoring case, so raw values such as "manual" or "KEYED"
        // still count.
        for (int x = 0; x < nvlist.length; x++) {
            // See if this name is for wavekeys only
            String name = nvlist[x].name;
            if (isWavekeyAttribute(name)) {
                // unkeyedFlag stays false even when this stores "unkeyed" as the provisioning, so
                // a later setWavekeyType call will not rewrite it to unkeyAuto or unkeyManual.
                addControl(name, nvlist[x].value);
            }
        }
    }

    /**
     * Copies the wavekey entries out of a general attribute map. There is no null check, so map
     * must be non-null because entrySet is called on it directly.
     */
    public WavekeyConfigurationImpl(final Map<String, Object> map) {
        // Walk the passed in map and pick out all of the wavekey related attributes
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String name = entry.getKey();
            // Keys that are not wavekey names are skipped, so a mixed parameter map can be passed
            // in whole.
            if (isWavekeyAttribute(name)) {
                // The value is kept whatever its type; a non-String under a single-value key makes
                // its getter return null, and under a pair or channel key it breaks the String
                // casts used elsewhere.
                addControl(name, entry.getValue());
            }
        }
    }

    /**
     * Return the internal wavekey data map.
     *
     * @return
     */
    public Map<String, Object> getWavekeyDataMap() {
        // The result reflects the defaults for type and assignment once getWavekeyNVList or
        // toString has added them.
        return getControls();
    }

    /**
     * This function takes a parameter name and determines if the name is
     * specific to wavekeying. If so, it returns true. Otherwise, false is
     * returned.
     *
     * @param name is param name
     * @return boolean true if parameter is related to wavekeying.
     */
    public static boolean isWavekeyAttribute(final String name) {
        // A null name counts as not a wavekey name, so both constructors skip such entries instead
        // of failing inside equals.
        if (name == null) {
            return false;
        }

        // Linear scan over the 31 names using exact, case-sensitive equals. A WVKEY_ constant that
        // is not listed in wavekeyKeys would be dropped by both constructors.
        for (int x = 0; x < wavekeyKeys.length; x++) {
            if (name.equals(wavekeyKeys[x])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Set by setWavekeyProvisioning("unkeyed") and cleared by setWavekeyProvisioning("keyed"). It
     * affects only later setWavekeyType calls, so the order matters: provisioning must be set
     * before type for the configuration to become "unkeyAuto" or "unkeyManual". A later "keyed"
     * call clears the flag, so a following type call leaves "keyed" in place.
     */
    boolean unkeyedFlag = false;

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setWavekeyProvisioning(java.lang.String)
     */
    public void setWavekeyProvisioning(final String s) {
        // Null, and any value other than keyed or unkeyed in some letter case, leaves both the
        // stored provisioning and unkeyedFlag unchanged.
        if (s == null) {
            return;
        }

        if (s.equalsIgnoreCase("keyed")) {
            // The stored form is lower case whatever case was passed, so "KEYED" is stored as
            // "keyed".
            addControl(WVKEY_Configuration, "keyed");
            unkeyedFlag = false;
            return;
        }
        if (s.equalsIgnoreCase("unkeyed")) {
            // The value stays "unkeyed" only until a recognised type is set; a type stored before
            // this call is not revisited.
            addControl(WVKEY_Configuration, "unkeyed");
            unkeyedFlag = true; 
            return;
        }

    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsWavekeyProvisioning()
     */
    public boolean containsWavekeyProvisioning() {
        // True for any value under the key, including the unkeyAuto and unkeyManual forms written
        // by setWavekeyType, and non-String values from the map constructor.
        return contains(WVKEY_Configuration);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getWavekeyProvisioning()
     */
    public String getWavekeyProvisioning() {
        String pname = WVKEY_Configuration;
        // The instanceof test also covers a key that is present with a null or non-String value;
        // both give null, the same as an absent key.
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof String) {
                return (String) o;
            }
        }
        return null;
    }


    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#isKeyedProvisioning()
     */
    public boolean isKeyedProvisioning() {
        String value = getWavekeyProvisioning();
        // Case-insensitive, so a raw "KEYED" from a constructor counts. "unkeyed", "unkeyAuto" and
        // "unkeyManual" all give false, which is why getWavekeyNVList emits only the provisioning
        // entry for them.
        if (value != null && value.equalsIgnoreCase("keyed")) {
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setWavekeyType(java.lang.String)
     */
    public void setWavekeyType(final String s) {
        // Null and unrecognised values change neither the type nor the provisioning.
        if (s == null) {
            return;
        }

        // Auto and Automatic, in any case, are both stored as "Automatic"; Manual is stored as
        // "Manual".
        if (s.equalsIgnoreCase("Auto") ||
                s.equalsIgnoreCase("Automatic")) {
            addControl(WVKEY_Type, "Automatic");
            // For example, setWavekeyProvisioning("unkeyed") followed by setWavekeyType("auto")
            // leaves wavekeyType=Automatic and wavekeyConfiguration=unkeyAuto. getWavekeyNVList
            // then returns only the configuration entry, because isKeyedProvisioning is false.
            if (unkeyedFlag) addControl(WVKEY_Configuration, "unkeyAuto");
            return;
        }
        if (s.equalsIgnoreCase("Manual")) {
            addControl(WVKEY_Type, "Manual");
            // The flag is not cleared here, so a later setWavekeyType("Auto") can switch
            // unkeyManual to unkeyAuto.
            if (unkeyedFlag) addControl(WVKEY_Configuration, "unkeyManual");
            return;
        }


    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsWavekeyType()
     */
    public boolean containsWavekeyType() {
        // A type stored by getWavekeyNVList as a default also makes this true.
        return contains(WVKEY_Type);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getWavekeyType()
     */
    public String getWavekeyType() {
        String pname = WVKEY_Type;
        // Returns "Automatic" or "Manual" when the setter stored it, or a raw value stored by a
        // constructor.
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof String) {
                return (String) o;
            }
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#isManualWavekeyType()
     */
    public boolean isManualWavekeyType() {
        String value = getWavekeyType();
        // getWavekeyNVList uses this to decide whether an assignment entry is emitted and,
        // together with a user assignment, whether the channel entries are.
        if (value != null && value.equalsIgnoreCase("Manual")) {
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setAZWavekeyPref(java.lang.String)
     */
    public void setAZWavekeyPref(final String s) {
        // Accepted inputs in any case are none, duplicate and noduplicate, stored as "None",
        // "DupsOK" and "NoDups". The stored forms are not accepted as input, so
        // setAZWavekeyPref("DupsOK") changes nothing. Null leaves any earlier preference in place.
        if (s == null) {
            return;
        }

        // No wavekeys explicitly specified 
        if (s.equalsIgnoreCase("none")) {
            addControl(WVKEY_AtoZKeyPreference, "None");
            return;
        }
        // Look for duplicates okay
        if (s.equalsIgnoreCase("duplicate")) {
            addControl(WVKEY_AtoZKeyPreference, "DupsOK");
            return;
        }
        // Look for no duplicates
        if (s.equalsIgnoreCase("noduplicate")) {
            addControl(WVKEY_AtoZKeyPreference, "NoDups");
            return;
        }

    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsAZWavekeyPref()
     */
    public boolean containsAZWavekeyPref() {
        return contains(WVKEY_AtoZKeyPreference);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getAZWavekeyPref()
     */
    public String getAZWavekeyPref() {
        String pname = WVKEY_AtoZKeyPreference;
        // Returns None, DupsOK or NoDups when the setter stored it, or the raw value when a
        // constructor did.
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof String) {
                return (String) o;
            }
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setZAWavekeyPref(java.lang.String)
     */
    public void setZAWavekeyPref(final String s) {
        // Uses the same three accepted inputs and stored forms as setAZWavekeyPref, under the
        // separate Z-to-A key, so the two directions are set independently.
        if (s == null) {
            return;
        }

        // No wavekeys explicitly specified 
        if (s.equalsIgnoreCase("none")) {
            addControl(WVKEY_ZtoAKeyPreference, "None");
            return;
        }
        // Look for duplicates okay
        if (s.equalsIgnoreCase("duplicate")) {
            addControl(WVKEY_ZtoAKeyPreference, "DupsOK");
            return;
        }
        // Look for no duplicates
        if (s.equalsIgnoreCase("noduplicate")) {
            addControl(WVKEY_ZtoAKeyPreference, "NoDups");
            return;
        }

    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsZAWavekeyPref()
     */
    public boolean containsZAWavekeyPref() {
        return contains(WVKEY_ZtoAKeyPreference);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getZAWavekeyPref()
     */
    public String getZAWavekeyPref() {
        String pname = WVKEY_ZtoAKeyPreference;
        // A non-String value gives null here, which getWavekeyNVList treats as absent.
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof String) {
                return (String) o;
            }
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setWavekeyAssignment(java.lang.String)
     */
    public void setWavekeyAssignment(final String s) {
        // Null and unrecognised input leave the assignment unchanged.
        if (s == null) {
            return;
        }

        // user or UserSelected becomes "UserSelected", and system or SystemAssigned becomes
        // "SystemAssigned", in any case. Because the stored forms are also valid input, a value
        // read back can be set again unchanged.
        if (s.equalsIgnoreCase("user") ||
                s.equalsIgnoreCase("UserSelected")) {
            addControl(WVKEY_Assignment, "UserSelected");
            return;
        }
        // Look for default
        if (s.equalsIgnoreCase("system") ||
                s.equalsIgnoreCase("SystemAssigned")) {
            addControl(WVKEY_Assignment, "SystemAssigned");
            return;
        }

    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsWavekeyAssignment()
     */
    public boolean containsWavekeyAssignment() {
        return contains(WVKEY_Assignment);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getWavekeyAssignment()
     */
    public String getWavekeyAssignment() {
        // Returns the stored assignment, including the SystemAssigned default that
        // getWavekeyNVList writes for a Manual type.
        String pname = WVKEY_Assignment;
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof String) {
                return (String) o;
            }
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#isUserSpecifiedAssignment()
     */
    public boolean isUserSpecifiedAssignment() {
        String value = getWavekeyAssignment();
        // Only UserSelected, ignoring case, counts. An absent assignment gives false.
        if (value != null && value.equalsIgnoreCase("UserSelected")) {
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setAZWavekeyPair(java.lang.String)
     */
    public void setAZWavekeyPair(final String s) {
        // Null leaves both halves of the pair unchanged.
        if (s == null) {
            return;
        }

        // Input is split on commas. "k1,k2" sets both keys. "k1" sets only the first and leaves
        // any earlier second value in place, so "a,b" followed by "c" reads back as "c,b". ",k2"
        // sets the first key to an empty string, and fields after the second are ignored.
        String[] v = s.split(",");
        // String.split drops trailing empty strings, so "," yields no elements and changes
        // nothing, and "k1," yields only "k1". An empty string splits into one empty element and
        // stores "" as the first key.
        if (v.length == 0) {
            return;
        }
        if (v.length > 0 && v[0] != null) {
            addControl(WVKEY_AZPair1, v[0]);
        }
        if (v.length > 1 && v[1] != null) {
            addControl(WVKEY_AZPair2, v[1]);
        }
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsAZWavekeyPair()
     */
    public boolean containsAZWavekeyPair() {
        // True when either half is present, so a pair with only its second key still counts as
        // set.
        return contains(WVKEY_AZPair1) || contains(WVKEY_AZPair2);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getAZWavekeyPair()
     */
    public String getAZWavekeyPair() {
        // An absent pair gives an empty string rather than the null returned by the single-value
        // getters.
        if (!containsAZWavekeyPair()) {
            return "";
        }
        // 500 is only the initial capacity; longer values still fit.
        StringBuilder dd = new StringBuilder(500);
        String one = (String) getControl(WVKEY_AZPair1);
        String two = (String) getControl(WVKEY_AZPair2);
        if (one != null) {
            dd.append(one);
        }
        // The comma is always written, so a missing half shows as "k1," or ",k2". If "k1," is fed
        // back to the setter, only the first key is set, because split drops the trailing empty
        // field.
        dd.append(",");
        if (two != null) {
            dd.append(two);
        }
        return dd.toString();
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setZAWavekeyPair(java.lang.String)
     */
    public void setZAWavekeyPair(final String s) {
        // Uses the same splitting rules as setAZWavekeyPair, but writes the Z-to-A keys, leaving
        // the A-to-Z pair untouched.
        if (s == null) {
            return;
        }

        String[] v = s.split(",");
        if (v.length == 0) {
            return;
        }
        if (v.length > 0 && v[0] != null) {
            addControl(WVKEY_ZAPair1, v[0]);
        }
        if (v.length > 1 && v[1] != null) {
            addControl(WVKEY_ZAPair2, v[1]);
        }
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsZAWavekeyPair()
     */
    public boolean containsZAWavekeyPair() {
        // Either Z-to-A half on its own makes this true.
        return contains(WVKEY_ZAPair1) || contains(WVKEY_ZAPair2);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getZAWavekeyPair()
     */
    public String getZAWavekeyPair() {
        // An empty string, not null, means that neither Z-to-A key is stored.
        if (!containsZAWavekeyPair()) {
            return "";
        }
        StringBuilder dd = new StringBuilder(500);
        String one = (String) getControl(WVKEY_ZAPair1);
        String two = (String) getControl(WVKEY_ZAPair2);
        if (one != null) {
            dd.append(one);
        }
        // For example, a first key "a" with no second key gives "a,", and no first key with a
        // second key "b" gives ",b".
        dd.append(",");
        if (two != null) {
            dd.append(two);
        }
        return dd.toString();
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setCH1AZWavekeyPair(java.lang.String)
     */
    public void setCH1AZWavekeyPair(final String s) {
        // Channel pairs use the same comma split. Each of CH1 to CH4 has separate A-to-Z and
        // Z-to-A pairs plus a frequency, and getWavekeyNVList emits them only for a Manual type
        // with a UserSelected assignment.
        if (s == null) {
            return;
        }

        String[] v = s.split(",");
        if (v.length == 0) {
            return;
        }
        if (v.length > 0 && v[0] != null) {
            addControl(WVKEY_CH1AZKey1, v[0]);
        }
        if (v.length > 1 && v[1] != null) {
            addControl(WVKEY_CH1AZKey2, v[1]);
        }
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsCH1AZWavekeyPair()
     */
    public boolean containsCH1AZWavekeyPair() {
        // Either CH1 A-to-Z key alone makes the channel pair count as present.
        return contains(WVKEY_CH1AZKey1) || contains(WVKEY_CH1AZKey2);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getCH1AZWavekeyPair()
     */
    public String getCH1AZWavekeyPair() {
        // Joins the two CH1 A-to-Z keys with the same always-present comma as the main pair
        // getters.
        if (!containsCH1AZWavekeyPair()) {
            return "";
        }
        StringBuilder dd = new StringBuilder(500);
        String one = (String) getControl(WVKEY_CH1AZKey1);
        String two = (String) getControl(WVKEY_CH1AZKey2);
        if (one != null) {
            dd.append(one);
        }
        dd.append(",");
        if (two != null) {
            dd.append(two);
        }
        return dd.toString();
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setCH1ZAWavekeyPair(java.lang.String)
     */
    public void setCH1ZAWavekeyPair(final String s) {
        // Writes the CH1 Z-to-A keys. A single value updates only the first key.
        if (s == null) {
            return;
        }

        String[] v = s.split(",");
        if (v.length == 0) {
            return;
        }
        if (v.length > 0 && v[0] != null) {
            addControl(WVKEY_CH1ZAKey1, v[0]);
        }
        if (v.length > 1 && v[1] != null) {
            addControl(WVKEY_CH1ZAKey2, v[1]);
        }
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsCH1ZAWavekeyPair()
     */
    public boolean containsCH1ZAWavekeyPair() {
        return contains(WVKEY_CH1ZAKey1) || contains(WVKEY_CH1ZAKey2);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getCH1ZAWavekeyPair()
     */
    public String getCH1ZAWavekeyPair() {
        // An empty string means that neither CH1 Z-to-A key is stored.
        if (!containsCH1ZAWavekeyPair()) {
            return "";
        }
        StringBuilder dd = new StringBuilder(500);
        String one = (String) getControl(WVKEY_CH1ZAKey1);
        String two = (String) getControl(WVKEY_CH1ZAKey2);
        if (one != null) {
            dd.append(one);
        }
        dd.append(",");
        if (two != null) {
            dd.append(two);
        }
        return dd.toString();
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setCH1Frequency(java.lang.String)
     */
    public void setCH1Frequency(final String s) {
        // The frequency is stored exactly as given, with no check of format or range; only null is
        // refused.
        if (s == null) {
            return;
        }

        addControl(WVKEY_CH1Frequency, s);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsCH1Frequency()
     */
    public boolean containsCH1Frequency() {
        return contains(WVKEY_CH1Frequency);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getCH1Frequency()
     */
    public String getCH1Frequency() {
        // An empty string set earlier comes back as "", not null, and so is still emitted by
        // getWavekeyNVList.
        String pname = WVKEY_CH1Frequency;
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof String) {
                return (String) o;
            }
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setCH2AZWavekeyPair(java.lang.String)
     */
    public void setCH2AZWavekeyPair(final String s) {
        // Writes the CH2 A-to-Z keys. The channel methods differ only in the constants they pass
        // to addControl.
        if (s == null) {
            return;
        }

        String[] v = s.split(",");
        if (v.length == 0) {
            return;
        }
        if (v.length > 0 && v[0] != null) {
            addControl(WVKEY_CH2AZKey1, v[0]);
        }
        if (v.length > 1 && v[1] != null) {
            addControl(WVKEY_CH2AZKey2, v[1]);
        }
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsCH2AZWavekeyPair()
     */
    public boolean containsCH2AZWavekeyPair() {
        return contains(WVKEY_CH2AZKey1) || contains(WVKEY_CH2AZKey2);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getCH2AZWavekeyPair()
     */
    public String getCH2AZWavekeyPair() {
        // Gives "" when neither CH2 A-to-Z key is stored.
        if (!containsCH2AZWavekeyPair()) {
            return "";
        }
        StringBuilder dd = new StringBuilder(500);
        String one = (String) getControl(WVKEY_CH2AZKey1);
        String two = (String) getControl(WVKEY_CH2AZKey2);
        if (one != null) {
            dd.append(one);
        }
        dd.append(",");
        if (two != null) {
            dd.append(two);
        }
        return dd.toString();
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setCH2ZAWavekeyPair(java.lang.String)
     */
    public void setCH2ZAWavekeyPair(final String s) {
        // Writes the CH2 Z-to-A keys with the same split, so "x" alone leaves any earlier second
        // key in place.
        if (s == null) {
            return;
        }

        String[] v = s.split(",");
        if (v.length == 0) {
            return;
        }
        if (v.length > 0 && v[0] != null) {
            addControl(WVKEY_CH2ZAKey1, v[0]);
        }
        if (v.length > 1 && v[1] != null) {
            addControl(WVKEY_CH2ZAKey2, v[1]);
        }
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsCH2ZAWavekeyPair()
     */
    public boolean containsCH2ZAWavekeyPair() {
        return contains(WVKEY_CH2ZAKey1) || contains(WVKEY_CH2ZAKey2);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getCH2ZAWavekeyPair()
     */
    public String getCH2ZAWavekeyPair() {
        if (!containsCH2ZAWavekeyPair()) {
            return "";
        }
        StringBuilder dd = new StringBuilder(500);
        String one = (String) getControl(WVKEY_CH2ZAKey1);
        String two = (String) getControl(WVKEY_CH2ZAKey2);
        if (one != null) {
            dd.append(one);
        }
        dd.append(",");
        if (two != null) {
            dd.append(two);
        }
        return dd.toString();
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setCH2Frequency(java.lang.String)
     */
    public void setCH2Frequency(final String s) {
        // The CH2 frequency is stored unchecked, like every channel frequency.
        if (s == null) {
            return;
        }

        addControl(WVKEY_CH2Frequency, s);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsCH2Frequency()
     */
    public boolean containsCH2Frequency() {
        return contains(WVKEY_CH2Frequency);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getCH2Frequency()
     */
    public String getCH2Frequency() {
        String pname = WVKEY_CH2Frequency;
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof String) {
                return (String) o;
            }
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setCH3AZWavekeyPair(java.lang.String)
     */
    public void setCH3AZWavekeyPair(final String s) {
        // Writes the CH3 A-to-Z keys, with the same rules for short or extra comma fields.
        if (s == null) {
            return;
        }

        String[] v = s.split(",");
        if (v.length == 0) {
            return;
        }
        if (v.length > 0 && v[0] != null) {
            addControl(WVKEY_CH3AZKey1, v[0]);
        }
        if (v.length > 1 && v[1] != null) {
            addControl(WVKEY_CH3AZKey2, v[1]);
        }
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsCH3AZWavekeyPair()
     */
    public boolean containsCH3AZWavekeyPair() {
        return contains(WVKEY_CH3AZKey1) || contains(WVKEY_CH3AZKey2);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getCH3AZWavekeyPair()
     */
    public String getCH3AZWavekeyPair() {
        // Gives "" when neither CH3 A-to-Z key is stored, otherwise first, comma, second.
        if (!containsCH3AZWavekeyPair()) {
            return "";
        }
        StringBuilder dd = new StringBuilder(500);
        String one = (String) getControl(WVKEY_CH3AZKey1);
        String two = (String) getControl(WVKEY_CH3AZKey2);
        if (one != null) {
            dd.append(one);
        }
        dd.append(",");
        if (two != null) {
            dd.append(two);
        }
        return dd.toString();
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setCH3ZAWavekeyPair(java.lang.String)
     */
    public void setCH3ZAWavekeyPair(final String s) {
        // Writes the CH3 Z-to-A keys. "," alone changes nothing, because split returns no
        // elements.
        if (s == null) {
            return;
        }

        String[] v = s.split(",");
        if (v.length == 0) {
            return;
        }
        if (v.length > 0 && v[0] != null) {
            addControl(WVKEY_CH3ZAKey1, v[0]);
        }
        if (v.length > 1 && v[1] != null) {
            addControl(WVKEY_CH3ZAKey2, v[1]);
        }
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsCH3ZAWavekeyPair()
     */
    public boolean containsCH3ZAWavekeyPair() {
        return contains(WVKEY_CH3ZAKey1) || contains(WVKEY_CH3ZAKey2);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getCH3ZAWavekeyPair()
     */
    public String getCH3ZAWavekeyPair() {
        if (!containsCH3ZAWavekeyPair()) {
            return "";
        }
        StringBuilder dd = new StringBuilder(500);
        String one = (String) getControl(WVKEY_CH3ZAKey1);
        String two = (String) getControl(WVKEY_CH3ZAKey2);
        if (one != null) {
            dd.append(one);
        }
        dd.append(",");
        if (two != null) {
            dd.append(two);
        }
        return dd.toString();
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setCH3Frequency(java.lang.String)
     */
    public void setCH3Frequency(final String s) {
        // The CH3 frequency is stored unchecked; only null is refused.
        if (s == null) {
            return;
        }

        addControl(WVKEY_CH3Frequency, s);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsCH3Frequency()
     */
    public boolean containsCH3Frequency() {
        return contains(WVKEY_CH3Frequency);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getCH3Frequency()
     */
    public String getCH3Frequency() {
        String pname = WVKEY_CH3Frequency;
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof String) {
                return (String) o;
            }
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setCH4AZWavekeyPair(java.lang.String)
     */
    public void setCH4AZWavekeyPair(final String s) {
        // Writes the CH4 A-to-Z keys with the shared splitting rules.
        if (s == null) {
            return;
        }

        String[] v = s.split(",");
        if (v.length == 0) {
            return;
        }
        if (v.length > 0 && v[0] != null) {
            addControl(WVKEY_CH4AZKey1, v[0]);
        }
        if (v.length > 1 && v[1] != null) {
            addControl(WVKEY_CH4AZKey2, v[1]);
        }
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsCH4AZWavekeyPair()
     */
    public boolean containsCH4AZWavekeyPair() {
        return contains(WVKEY_CH4AZKey1) || contains(WVKEY_CH4AZKey2);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getCH4AZWavekeyPair()
     */
    public String getCH4AZWavekeyPair() {
        // Gives "" when neither CH4 A-to-Z key is stored.
        if (!containsCH4AZWavekeyPair()) {
            return "";
        }
        StringBuilder dd = new StringBuilder(500);
        String one = (String) getControl(WVKEY_CH4AZKey1);
        String two = (String) getControl(WVKEY_CH4AZKey2);
        if (one != null) {
            dd.append(one);
        }
        dd.append(",");
        if (two != null) {
            dd.append(two);
        }
        return dd.toString();
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setCH4ZAWavekeyPair(java.lang.String)
     */
    public void setCH4ZAWavekeyPair(final String s) {
        // Writes the CH4 Z-to-A keys. Fields past the second comma-separated value are ignored.
        if (s == null) {
            return;
        }

        String[] v = s.split(",");
        if (v.length == 0) {
            return;
        }
        if (v.length > 0 && v[0] != null) {
            addControl(WVKEY_CH4ZAKey1, v[0]);
        }
        if (v.length > 1 && v[1] != null) {
            addControl(WVKEY_CH4ZAKey2, v[1]);
        }
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsCH4ZAWavekeyPair()
     */
    public boolean containsCH4ZAWavekeyPair() {
        return contains(WVKEY_CH4ZAKey1) || contains(WVKEY_CH4ZAKey2);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getCH4ZAWavekeyPair()
     */
    public String getCH4ZAWavekeyPair() {
        if (!containsCH4ZAWavekeyPair()) {
            return "";
        }
        StringBuilder dd = new StringBuilder(500);
        String one = (String) getControl(WVKEY_CH4ZAKey1);
        String two = (String) getControl(WVKEY_CH4ZAKey2);
        if (one != null) {
            dd.append(one);
        }
        dd.append(",");
        if (two != null) {
            dd.append(two);
        }
        return dd.toString();
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setCH4Frequency(java.lang.String)
     */
    public void setCH4Frequency(final String s) {
        // The CH4 frequency is stored unchecked, like the other three channels.
        if (s == null) {
            return;
        }

        addControl(WVKEY_CH4Frequency, s);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsCH4Frequency()
     */
    public boolean containsCH4Frequency() {
        return contains(WVKEY_CH4Frequency);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getCH4Frequency()
     */
    public String getCH4Frequency() {
        String pname = WVKEY_CH4Frequency;
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof String) {
                return (String) o;
            }
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setAZwavekeyrekey(java.lang.String)
     */
    public void setAZwavekeyrekey(final String value) {
        // Null and unrecognised values leave any earlier A-to-Z rekey setting in place.
        if (value == null) {
            return;
        }

        String name = WVKEY_AZRekeyPair;
        // Accepted in any case: NORekey or None become "NoRekey", RekeywithDup or DupsOK become
        // "RekeyDupsOK", and RekeyNoDup or NoDups become "RekeyNoDups". The preference forms
        // DupsOK and NoDups are accepted here, so "DupsOK" gives "RekeyDupsOK". Among the stored
        // forms, only "NoRekey" is accepted as input again.
        if (value.equalsIgnoreCase("NORekey") ||
                value.equalsIgnoreCase("None")) {
            addControl(name, "NoRekey");
            return;
        }

        if (value.equalsIgnoreCase("RekeywithDup") ||
                value.equalsIgnoreCase("DupsOK")) {
            addControl(name, "RekeyDupsOK");
            return;
        }

        if (value.equalsIgnoreCase("RekeyNoDup") ||
                value.equalsIgnoreCase("NoDups")) {
            addControl(name, "RekeyNoDups");
            return;
        }
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsAZwavekeyrekey()
     */
    public boolean containsAZwavekeyrekey() {
        // Presence alone counts, whatever the value type.
        return contains(WVKEY_AZRekeyPair);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getAZwavekeyrekey()
     */
    public String getAZwavekeyrekey() {
        // Returns NoRekey, RekeyDupsOK or RekeyNoDups when the setter stored it, or a raw
        // constructor value.
        String pname = WVKEY_AZRekeyPair;
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof String) {
                return (String) o;
            }
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#setZAwavekeyrekey(java.lang.String)
     */
    public void setZAwavekeyrekey(final String value) {
        // Uses the same mapping as setAZwavekeyrekey, under the Z-to-A key.
        if (value == null) {
            return;
        }

        String name = WVKEY_ZARekeyPair;
        if (value.equalsIgnoreCase("NORekey") ||
                value.equalsIgnoreCase("None")) {
            addControl(name, "NoRekey");
            return;
        }

        if (value.equalsIgnoreCase("RekeywithDup") ||
                value.equalsIgnoreCase("DupsOK")) {
            addControl(name, "RekeyDupsOK");
            return;
        }

        if (value.equalsIgnoreCase("RekeyNoDup") ||
                value.equalsIgnoreCase("NoDups")) {
            addControl(name, "RekeyNoDups");
            return;
        }
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#containsZAwavekeyrekey()
     */
    public boolean containsZAwavekeyrekey() {
        // True for any value under the Z-to-A rekey key.
        return contains(WVKEY_ZARekeyPair);
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getZAwavekeyrekey()
     */
    public String getZAwavekeyrekey() {
        // A non-String value gives null, and getWavekeyNVList then leaves the entry out.
        String pname = WVKEY_ZARekeyPair;
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof String) {
                return (String) o;
            }
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.WavekeyConfiguration#getWavekeyNVList()
     */
    public NameAndValueString_T[] getWavekeyNVList() {
        // Builds a new list in a fixed order: provisioning, type, assignment, channel keys, pair
        // keys, the A-to-Z and then Z-to-A preferences, and then the Z-to-A rekey before the
        // A-to-Z rekey.
        ArrayList<NameAndValueString_T> arr = new ArrayList<NameAndValueString_T>();
        // With no provisioning stored, the result is an empty array whatever else is set, so
        // pairs, preferences or rekey settings alone are never emitted.
        if (!containsWavekeyProvisioning()) {
            return new NameAndValueString_T[0];
        }

        String pname = WVKEY_Configuration;
        // The provisioning entry comes first. For any value other than keyed, ignoring case, it is
        // the only entry; for example, unkeyManual gives a one-element array.
        arr.add(new NameAndValueString_T(pname, getWavekeyProvisioning()));

        if (isKeyedProvisioning()) {

            pname = WVKEY_Type;
            // Writes "Automatic" into the object when no type is stored, so afterwards
            // containsWavekeyType is true. For example, provisioning keyed and nothing else gives
            // [wavekeyConfiguration=keyed, wavekeyType=Automatic].
            if (!containsWavekeyType()) setWavekeyType("Automatic");
            arr.add(new NameAndValueString_T(pname, getWavekeyType()));

            // An assignment is emitted only for a Manual type. It defaults to SystemAssigned,
            // which is written into the object in the same way.
            if (isManualWavekeyType()) {
                pname = WVKEY_Assignment;
                if (!containsWavekeyAssignment()) setWavekeyAssignment("SystemAssigned");
                arr.add(new NameAndValueString_T(pname, getWavekeyAssignment()));
            }

            // Channel keys need both a Manual type and a UserSelected assignment, so they appear
            // only when the assignment was set to user explicitly or by a constructor. Each key is
            // emitted only if present, CH1 to CH4, in the order A-to-Z 1 and 2, Z-to-A 1 and 2,
            // then frequency.
            if (isManualWavekeyType() && isUserSpecifiedAssignment()) {
                pname = WVKEY_CH1AZKey1;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH1AZKey2;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH1ZAKey1;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH1ZAKey2;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH1Frequency;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH2AZKey1;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH2AZKey2;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH2ZAKey1;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH2ZAKey2;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH2Frequency;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH3AZKey1;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH3AZKey2;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH3ZAKey1;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH3ZAKey2;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH3Frequency;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH4AZKey1;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH4AZKey2;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH4ZAKey1;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH4ZAKey2;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
                pname = WVKEY_CH4Frequency;
                if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
            }

            // Pair keys are emitted for every keyed configuration, Automatic or Manual, and each
            // half is emitted on its own if present.
            pname = WVKEY_AZPair1;
            if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
            pname = WVKEY_AZPair2;
            if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
            pname = WVKEY_ZAPair1;
            if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));
            pname = WVKEY_ZAPair2;
            if (contains(pname)) arr.add(new NameAndValueString_T(pname, (String) getControl(pname)));

            pname = WVKEY_AtoZKeyPreference;
            // The null test skips a preference that is present with a non-String value, which the
            // getter reports as null.
            if (containsAZWavekeyPref() && getAZWavekeyPref() != null) arr.add(new NameAndValueString_T(pname, getAZWavekeyPref()));
            pname = WVKEY_ZtoAKeyPreference;
            if (containsZAWavekeyPref() && getZAWavekeyPref() != null) arr.add(new NameAndValueString_T(pname, getZAWavekeyPref()));

            // The Z-to-A rekey entry comes before the A-to-Z one, the reverse of the preference
            // order, so code that reads entries by position must follow this order.
            pname = WVKEY_ZARekeyPair;
            if (containsZAwavekeyrekey() && getZAwavekeyrekey() != null) arr.add(new NameAndValueString_T(pname, getZAwavekeyrekey()));
            pname = WVKEY_AZRekeyPair;
            if (containsAZwavekeyrekey() && getAZwavekeyrekey() != null) arr.add(new NameAndValueString_T(pname, getAZwavekeyrekey()));

        }

        // The array keeps the insertion order of the list and is sized to it exactly.
        return arr.toArray(new NameAndValueString_T[arr.size()]);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Produces "Wavekeys:" followed by " name=value" for each entry, for example "Wavekeys:
        // wavekeyConfiguration=keyed wavekeyType=Automatic". With no provisioning stored, it is
        // just "Wavekeys:".
        StringBuilder dud = new StringBuilder(500);
        // Goes through getWavekeyNVList, so printing the object can store the type and assignment
        // defaults. Entries that method leaves out, such as pairs under unkeyed provisioning, are
        // not shown.
        NameAndValueString_T[] nvlist = getWavekeyNVList();
        if (nvlist == null) nvlist = new NameAndValueString_T[0];

        dud.append("Wavekeys:");
        for (int x = 0; x < nvlist.length; x++) {
            dud.append(" ");
            dud.append(nvlist[x].name);
            dud.append("=");
            // A null value is appended as the text "null".
            dud.append(nvlist[x].value);
        }
        return dud.toString();
    }

    
}
