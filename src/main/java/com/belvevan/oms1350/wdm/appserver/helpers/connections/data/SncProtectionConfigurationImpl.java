package com.belvevan.oms1350.wdm.appserver.helpers.connections.data;

import com.belvevan.oms1350.wdm.common.interfaces.common.ContextMap;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.SncProtectionConfiguration;
import com.belvevan.oms1350.wdm.common.model.enums.WdmSwitchMode;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SncProtectionHoldOffTime;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SncProtectionMethod;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SncProtectionSignalDegrade;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SncProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SncProtectionWtrTime;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SncRevertiveMode;
import com.lucent.oms.idl.connectionDefs.ConnectionShape_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extend Controls hash map so that we can easily add and access all of the various values. These fields become the
 * "Controls" for a connection, including SNC protection controls.
 */
public class SncProtectionConfigurationImpl extends ContextMap implements SncProtectionConfiguration
{
    private static final long serialVersionUID = 20131102L;
    static final Logger log = LoggerFactory.getLogger(SncProtectionConfigurationImpl.class.getName());
    /**
     * CONNECTION CONTROLS / CONNECTION ATTRIBUTES
     */
    public static final String NM_CONNSHAPE = "connshape";

    /*
     * CLIENT SIDE SNC PROTECTION CONTROLS
     */
    static final String SNCP_ClientProtectionType = "clientProtectionType";
    static final String SNCP_ClientSwitchMode = "clientSwitchMode";
    static final String SNCP_ClientHoldOffTime = "clientHoldOffTime";
    static final String SNCP_ClientProtectedMethod = "clientProtectedProtectionMethod";
    static final String SNCP_ClientProtectingMethod = "clientProtectingProtectionMethod";
    static final String SNCP_ClientSignalDegrade = "clientSignalDegrade";
    static final String SNCP_ClientWaitTime = "clientWtrTime";
    static final String SNCP_ClientRevertiveMode = "clientReversionMode";

    /*
     * NETWORK SIDE SNC PROTECTION CONTROLS
     */
    public static final String SNCP_NetworkProtectionType = "networkProtectionType";
    static final String SNCP_NetworkSwitchMode = "networkSwitchMode";
    static final String SNCP_NetworkHoldOffTime = "networkHoldOffTime";
    static final String SNCP_NetworkProtectedMethod = "networkProtectedProtectionMethod";
    static final String SNCP_NetworkProtectingMethod = "networkProtectingProtectionMethod";
    static final String SNCP_NetworkSignalDegrade = "networkSignalDegrade";
    static final String SNCP_NetworkWaitTime = "networkWtrTime";
    static final String SNCP_NetworkRevertiveMode = "networkReversionMode";

    /*
     * YCABLE SNC PROTECTION CONTROLS
     */
    static final String SNCP_SwitchMode = "SwitchMode";
    static final String SNCP_RevertiveMode = "reversionMode";
    static final String SNCP_SignalDegrade = "SignalDegrade";
    static final String SNCP_WaitTime = "wtrTime";
    static final String SNCP_HoldOffTime = "HoldOffTime";

    /**
     * The SNC Protection Keys (maps to controls)
     */
    public static final String sncProtectionKeys[] = {
            // simple fields
            SNCP_ClientProtectionType, SNCP_ClientSwitchMode, SNCP_ClientHoldOffTime, SNCP_ClientProtectedMethod,
            SNCP_ClientProtectingMethod, SNCP_ClientSignalDegrade, SNCP_ClientWaitTime, SNCP_ClientRevertiveMode,

            SNCP_NetworkProtectionType, SNCP_NetworkSwitchMode, SNCP_NetworkHoldOffTime,
            SNCP_NetworkProtectedMethod, SNCP_NetworkProtectingMethod, SNCP_NetworkSignalDegrade,
            SNCP_NetworkWaitTime, SNCP_NetworkRevertiveMode,

            // Ycable Fields.
            SNCP_SwitchMode, SNCP_RevertiveMode, SNCP_SignalDegrade, SNCP_WaitTime, SNCP_HoldOffTime,

    };

    /**
     * Create NEW/EMPTY Protection configuration
     */
    public SncProtectionConfigurationImpl()
    {
    }

    /**
     * Initialize from a connectivity Shape (rate), and a NVList of controls/attributes.
     * 
     * @param shape
     * @param nvlist
     */
    public SncProtectionConfigurationImpl(ConnectionShape_T shape, NameAndValueString_T nvlist[])
    {
        // Every setter below skips nulls, so names missing from nvlist leave no key at all. YCable
        // keys are not read here.
        super();
        // A null shape is ignored and no shape key is stored. getConnectionshape() then returns
        // null, and getSncProtectionNVList treats it as CS_SIMPLE.
        if (shape != null) setConnectionshape(shape.value());

        // we fill it from the NVList..

        // Client Side Protection Data.
        setSncProtectionClientType(getV(SNCP_ClientProtectionType, nvlist));
        // The String overload returns early on null or "", so an empty switch mode leaves no key.
        // The other String setters rely on from_str giving null.
        setSncClientSwitchMode(getV(SNCP_ClientSwitchMode, nvlist));
        setSncProtectionClientHoldOffTime(getV(SNCP_ClientHoldOffTime, nvlist));
        setSncProtectionClientProtectedMethod(getV(SNCP_ClientProtectedMethod, nvlist));
        setSncProtectionClientProtectingMethod(getV(SNCP_ClientProtectingMethod, nvlist));
        setSncProtectionClientSignalDegrade(getV(SNCP_ClientSignalDegrade, nvlist));
        setSncProtectionClientWaitTime(getV(SNCP_ClientWaitTime, nvlist));
        setSncProtectionClientRevertiveMode(getV(SNCP_ClientRevertiveMode, nvlist));

        // Network Side Protection Data
        setSncProtectionNetworkType(getV(SNCP_NetworkProtectionType, nvlist));
        setSncNetworkSwitchMode(getV(SNCP_NetworkSwitchMode, nvlist));
        setSncProtectionNetworkHoldOffTime(getV(SNCP_NetworkHoldOffTime, nvlist));
        setSncProtectionNetworkProtectedMethod(getV(SNCP_NetworkProtectedMethod, nvlist));
        setSncProtectionNetworkProtectingMethod(getV(SNCP_NetworkProtectingMethod, nvlist));
        setSncProtectionNetworkSignalDegrade(getV(SNCP_NetworkSignalDegrade, nvlist));
        setSncProtectionNetworkWaitTime(getV(SNCP_NetworkWaitTime, nvlist));
        setSncProtectionNetworkRevertiveMode(getV(SNCP_NetworkRevertiveMode, nvlist));
    }

    /**
     * Initialize from a HashMap of fields and controls. We pass these onto the Controls hashmap in our super class.
     * 
     * @param map
     */
    public SncProtectionConfigurationImpl(Map<String, Object> map)
    {
        super();
        // Values are stored as given, with no type conversion. The getters accept either the enum
        // object or its String form, and return null for anything else. A null map throws
        // NullPointerException.
        for (Map.Entry<String, Object> entry : map.entrySet())
        {
            addControl(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Map<String, Object> getSncProtectionDataMap()
    {
        // Returns the live control map, not a copy, so writes through it change this
        // configuration.
        return getControls();
    }

    // ----Connectivity Shape----

    /**
     * Set the connectivity shape/rate (e.g. CS_OCH) in this controls.
     * 
     * @param int shape
     */
    @Override
    public void setConnectionshape(int shape)
    {
        setConnectionshape(Wdm_ConnectionShape.from_int(shape));
    }

    /**
     * Set the connectivity shape/rate (e.g. CS_OCH) in this controls.
     * 
     * @param String shape
     */
    @Override
    public void setConnectionshape(String shape)
    {
        setConnectionshape(Wdm_ConnectionShape.from_str(shape));
    }
    
    public void setConnectionshape(Wdm_ConnectionShape shape)
    {
        // Stored as toString(). getConnectionshape() parses it back with from_str, so the two must
        // round-trip.
        if (shape != null) addControl(NM_CONNSHAPE, shape.toString());
    }

    /**
     *
     * @return true if this has a ConnectionShape/rate.
     */
    public boolean containsConnectionshape()
    {
        return contains(NM_CONNSHAPE);
    }

    /**
     * @return the shape / rate of this connection (or null if not present)
     */
    public Wdm_ConnectionShape getConnectionshape()
    {
        String pname = NM_CONNSHAPE;
        if (contains(pname))
        {
            Object o = getControl(pname);
            // Values may be the enum itself, from the map constructor or a direct put, or its
            // string form. Any other type gives null, as does a missing key.
            if (o instanceof Wdm_ConnectionShape) return (Wdm_ConnectionShape) o;
            if (o instanceof String) return Wdm_ConnectionShape.from_str((String) o);
        }
        return null;
    }

    public Wdm_ConnectionShape getConnectionshape(String  dflt)
    {
        // A null default becomes CS_SIMPLE, so the result is non-null unless from_str cannot parse
        // the given string.
        if (dflt == null) dflt="CS_SIMPLE";
        return getConnectionshape(Wdm_ConnectionShape.from_str(dflt));
    }
    
    /**
     * @return the shape / rate of this connection or dflt if not present.
     */
    public Wdm_ConnectionShape getConnectionshape(Wdm_ConnectionShape dflt)
    {
        Wdm_ConnectionShape shape = getConnectionshape();
        if (shape == null) shape = dflt;
        return shape;
    }
    
    
    // ----CLIENT Side Protection Type----

    /**
     * Set the client protection type.
     * 
     * @param s
     */
    public void setSncProtectionClientType(int s)
    {
        setSncProtectionClientType(Wdm_SncProtectionType.from_int(s));
    }

    /**
     * Set the client protection type.
     * 
     * @param s
     */
    public void setSncProtectionClientType(String s)
    {
        setSncProtectionClientType(Wdm_SncProtectionType.from_str(s));
    }

    /**
     * Set the client protection type.
     * 
     * @param s
     */
    public void setSncProtectionClientType(Wdm_SncProtectionType s)
    {
        // Stored as the string form. The switch-mode and revertive-mode setters store the enum
        // object instead, and both forms are read back by the getters.
        if (s != null) addControl(SNCP_ClientProtectionType, s.toString());
    }

    /**
     * @return true if the client protection type key exists.
     */
    public boolean containSncProtectionClientType()
    {
        return contains(SNCP_ClientProtectionType);
    }

    /**
     * get the client protection type. (may be null, must call {@link #containSncProtectionClientType()})
     * 
     * @return
     */
    public Wdm_SncProtectionType getSncProtectionClientType()
    {
        String pname = SNCP_ClientProtectionType;
        if (contains(pname))
        {
            Object o = getControl(pname);
            if (o instanceof Wdm_SncProtectionType) return (Wdm_SncProtectionType) o;
            if (o instanceof String) return Wdm_SncProtectionType.from_str((String) o);
        }
        return null;
    }

    
    /**
     * get the client protection type. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is the default (e.g. "none"; used when null)
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionType getSncProtectionClientType(String dflt)
    {
        // A null default becomes "none". If from_str cannot parse the given default, the result
        // can still be null.
        if (dflt == null) dflt = "none";
        return getSncProtectionClientType(Wdm_SncProtectionType.from_str(dflt));
    }
    
    /**
     * get the client protection type. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is the default
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionType getSncProtectionClientType(Wdm_SncProtectionType dflt)
    {
        Wdm_SncProtectionType pt = getSncProtectionClientType();
        if (pt == null) pt = dflt;
        return pt;
    }

    // ----END

    // ----CLIENT Switch Mode-----

    /**
     * set the client switch mode.
     * 
     * @param int s
     */
    public void setSncClientSwitchMode(int s)
    {
        setSncClientSwitchMode(WdmSwitchMode.from_int(s));
    }

    
    

    /**
     * set the client switch mode. Null or empty strings are ignored.
     * 
     * @param String s
     */
    public void setSncClientSwitchMode(String s)
    {
        // equalsIgnoreCase("") is just an emptiness check. Case does not matter for an empty
        // string.
        if (s == null || s.equalsIgnoreCase("")) return;
        setSncClientSwitchMode(com.belvevan.oms1350.wdm.common.model.enums.WdmSwitchMode.from_str(s));
    }

    /**
     * set the client switch mode.
     * 
     * @param s
     */
    public void setSncClientSwitchMode(WdmSwitchMode switchMode)
    {
        // Stores the enum object itself, not its string. Only switch mode, revertive mode and
        // YCable switch mode are stored this way.
        if (switchMode != null) addControl(SNCP_ClientSwitchMode, switchMode);// {in all other functions, using the enum
                                                                              // 'substitutes' the .toString() method in
                                                                              // the addControls}.
    }

    /**
     * @return true if the controls HashMap contains a SwitchMode (for the client side protection).
     */
    public boolean containsSncClientSwitchMode()
    {
        return contains(SNCP_ClientSwitchMode);
    }

    /**
     * get the client switch mode (may return null if not present).
     * 
     * @return
     */
    public WdmSwitchMode getSncClientSwitchMode()
    {
        String pname = SNCP_ClientSwitchMode;
        if (containsSncClientSwitchMode())
        {
            Object o = getControl(pname);
            if (o instanceof WdmSwitchMode) return (WdmSwitchMode) o;
            if (o instanceof String) return WdmSwitchMode.from_str((String) o);
        }
        return null;
    }
    
    public boolean isSncClientSwitchModeBi() {
    	WdmSwitchMode switchmode = getSncClientSwitchMode();
    	// The null check adds nothing, because == against a constant already fails for null.
    	if(switchmode != null && switchmode == WdmSwitchMode.SwitchMode_Bidirectional)
    		return true;
    	else
    		return false;
    }

    /**
     * get the client switch mode.
     * 
     * @param dflt default to return if not found in the controls
     * @return the switchmode.
     */
    public WdmSwitchMode getSncClientSwitchMode(WdmSwitchMode dflt)
    {
        // Returns the stored value even if it is null or cannot be parsed. dflt applies only when
        // the key is missing, unlike the network variant.
        if (containsSncClientSwitchMode()) return getSncClientSwitchMode();
        return dflt;
    }

    // ----END */

    // --------Network Side Protection Type----

    /**
     * Set the network side protection type.
     * 
     * @param s
     */
    public void setSncProtectionNetworkType(int s)
    {
        setSncProtectionNetworkType(Wdm_SncProtectionType.from_int(s));
    }

    /**
     * Set the network side protection type.
     * 
     * @param s
     */
    public void setSncProtectionNetworkType(String s)
    {
        setSncProtectionNetworkType(Wdm_SncProtectionType.from_str(s));
    }

    /**
     * Set the network side protection type.
     * 
     * @param s
     */
    public void setSncProtectionNetworkType(Wdm_SncProtectionType s)
    {
        if (s != null) addControl(SNCP_NetworkProtectionType, s.toString());
    }

    /**
     * @return true if the network protection type key exists.
     */
    public boolean containSncProtectionNetworkType()
    {
        return contains(SNCP_NetworkProtectionType);
    }

    /**
     * get the network side protection type. (may be null, must call {@link #containSncProtectionNetworkType()})
     * 
     * @return
     */
    public Wdm_SncProtectionType getSncProtectionNetworkType()
    {
        String pname = SNCP_NetworkProtectionType;
        if (contains(pname))
        {
            Object o = getControl(pname);
            if (o instanceof Wdm_SncProtectionType) return (Wdm_SncProtectionType) o;
            if (o instanceof String) return Wdm_SncProtectionType.from_str((String) o);
        }
        return null;
    }
    
    /**
     * get the network side protection type. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is the default (e.g. "none"; used when null)
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionType getSncProtectionNetworkType(String dflt)
    {
        if (dflt == null) dflt = "none";
        return getSncProtectionNetworkType(Wdm_SncProtectionType.from_str(dflt));
    }
    
    /**
     * get the network side protection type. may return null if none, or dflt if that is not
     * found.
     * 
     * @param dflt is the default
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionType getSncProtectionNetworkType(Wdm_SncProtectionType dflt)
    {
        Wdm_SncProtectionType pt = getSncProtectionNetworkType();
        if (pt == null) pt = dflt;
        return pt;
    }

    // ----END Network Side Protection Type

    // ----Network Side Switch Mode

    /**
     * set the network switch mode.
     * 
     * @param int s
     */
    public void setSncNetworkSwitchMode(int s)
    {
        setSncNetworkSwitchMode(WdmSwitchMode.from_int(s));
    }

    /**
     * set the network switch mode. Null or empty strings are ignored.
     * 
     * @param String s
     */
    public void setSncNetworkSwitchMode(String s)
    {
        if (s == null || s.equalsIgnoreCase("")) return;
        setSncNetworkSwitchMode(com.belvevan.oms1350.wdm.common.model.enums.WdmSwitchMode.from_str(s));
    }

    /**
     * set the network side switch mode.
     * 
     * @param s
     */
    public void setSncNetworkSwitchMode(WdmSwitchMode switchMode)
    {
        if (switchMode != null) addControl(SNCP_NetworkSwitchMode, switchMode);// {all other functions, using the enum
                                                                               // 'substitutes' the .toString() method
                                                                               // in the addControls}.
    }

    /**
     * @return true if the control map contains the network side switch mode key.
     */
    public boolean containsSncNetworkSwitchMode()
    {
        return contains(SNCP_NetworkSwitchMode);
    }

    /**
     * get the network side switch mode (may return null if not present).
     * 
     * @return
     */
    public WdmSwitchMode getSncNetworkSwitchMode()
    {
        String pname = SNCP_NetworkSwitchMode;
        if (containsSncNetworkSwitchMode())
        {
            Object o = getControl(pname);
            if (o instanceof WdmSwitchMode) return (WdmSwitchMode) o;
            if (o instanceof String) return WdmSwitchMode.from_str((String) o);
        }
        return null;
    }
    
    public boolean isSncNetworkSwitchModeBi() {
    	WdmSwitchMode switchmode = getSncNetworkSwitchMode();
    	if (switchmode != null &&  switchmode == WdmSwitchMode.SwitchMode_Bidirectional)
    		return true;
    	else
    		return false;
    }

    /**
     * get the network side switch mode, or dflt if not present.
     * 
     * @return
     */
    public WdmSwitchMode getSncNetworkSwitchMode(WdmSwitchMode dflt)
    {
        // Unlike the client variant, dflt also applies when the key exists but holds null or an
        // unparsable value. An unparsable value can come in through updateForYCable.
        if (containsSncNetworkSwitchMode()) {
        	WdmSwitchMode switchmode =  getSncNetworkSwitchMode();
        	if(switchmode != null)
        		return switchmode;
        	else
        		return dflt;
        }
        return dflt;
    }

    // ----END

    // ----Protection Hold Off Time (Client Side)----

    /**
     * Set the client HoldOffTime.
     * 
     * @param s
     */
    public void setSncProtectionClientHoldOffTime(int s)
    {
        setSncProtectionClientHoldOffTime(Wdm_SncProtectionHoldOffTime.from_int(s));
    }

    /**
     * Set the client HoldOffTime.
     * 
     * @param s
     */
    public void setSncProtectionClientHoldOffTime(String s)
    {
        setSncProtectionClientHoldOffTime(Wdm_SncProtectionHoldOffTime.from_str(s));
    }

    /**
     * Set the client HoldOffTime.
     * 
     * @param s
     */
    public void setSncProtectionClientHoldOffTime(Wdm_SncProtectionHoldOffTime s)
    {
        if (s != null) addControl(SNCP_ClientHoldOffTime, s.toString());
    }

    /**
     * @return true if the client HoldOffTime key exists.
     */
    public boolean containSncProtectionClientHoldOffTime()
    {
        return contains(SNCP_ClientHoldOffTime);
    }

    /**
     * get the client HoldOffTime. (may be null, must call {@link #containSncProtectionClientHoldOffTime()})
     * 
     * @return
     */
    public Wdm_SncProtectionHoldOffTime getSncProtectionClientHoldOffTime()
    {
        String pname = SNCP_ClientHoldOffTime;
        if (contains(pname))
        {
            Object o = getControl(pname);
            if (o instanceof Wdm_SncProtectionHoldOffTime) return (Wdm_SncProtectionHoldOffTime) o;
            if (o instanceof String) return Wdm_SncProtectionHoldOffTime.from_str((String) o);
        }
        return null;
    }

    /**
     * get the client protection hold off time. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is the default ("0" when null)
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionHoldOffTime getSncProtectionClientHoldOffTime(String dflt)
    {

        // The "0" default is parsed by the enum's from_str. What it maps to is decided by that
        // enum.
        if (dflt == null) dflt = "0";
        return getSncProtectionClientHoldOffTime(Wdm_SncProtectionHoldOffTime.from_str(dflt));
    }

    /**
     * get the client protection hold off time. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is the default
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionHoldOffTime getSncProtectionClientHoldOffTime(Wdm_SncProtectionHoldOffTime dflt)
    {
        Wdm_SncProtectionHoldOffTime pt = getSncProtectionClientHoldOffTime();
        if (pt == null) pt = dflt;
        return pt;
    }

    // --------------END

    // ----Protection HoldOff Time (Network Side)------

    /**
     * Set the network side holdoffTime.
     * 
     * @param int s
     */
    public void setSncProtectionNetworkHoldOffTime(int s)
    {
        setSncProtectionNetworkHoldOffTime(Wdm_SncProtectionHoldOffTime.from_int(s));
    }

    /**
     * Set the network side holdoffTime.
     * 
     * @param String s
     */
    public void setSncProtectionNetworkHoldOffTime(String s)
    {
        setSncProtectionNetworkHoldOffTime(Wdm_SncProtectionHoldOffTime.from_str(s));
    }

    /**
     * Set the network side holdoffTime.
     * 
     * @param Wdm_SncProtectionHoldOffTime s
     */
    public void setSncProtectionNetworkHoldOffTime(Wdm_SncProtectionHoldOffTime s)
    {
        if (s != null) addControl(SNCP_NetworkHoldOffTime, s.toString());
    }

    /**
     * @return true if the network side holdoffTime key exists.
     */
    public boolean containSncProtectionNetworkHoldOffTime()
    {
        return contains(SNCP_NetworkHoldOffTime);
    }

    /**
     * get the network side holdoffTime. (may be null, must call {@link #containSncProtectionNetworkHoldOffTime()})
     * 
     * @return
     */
    public Wdm_SncProtectionHoldOffTime getSncProtectionNetworkHoldOffTime()
    {
        String pname = SNCP_NetworkHoldOffTime;
        if (contains(pname))
        {
            Object o = getControl(pname);
            if (o instanceof Wdm_SncProtectionHoldOffTime) return (Wdm_SncProtectionHoldOffTime) o;
            if (o instanceof String) return Wdm_SncProtectionHoldOffTime.from_str((String) o);
        }
        return null;
    }

    /**
     * get the network side protection hold off time. may return null if none, or dflt if that is not found.
     *
     * @param dflt is the default ("0" when null)
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionHoldOffTime getSncProtectionNetworkHoldOffTime(String dflt)
    {

        if (dflt == null) dflt = "0";
        return getSncProtectionNetworkHoldOffTime(Wdm_SncProtectionHoldOffTime.from_str(dflt));
    }

    /**
     * get the network side protection hold off time. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is the default
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionHoldOffTime getSncProtectionNetworkHoldOffTime(Wdm_SncProtectionHoldOffTime dflt)
    {
        Wdm_SncProtectionHoldOffTime pt = getSncProtectionNetworkHoldOffTime();
        if (pt == null) pt = dflt;
        return pt;
    }

    // --------------END

    
    
    // ----Protected Method (Client Side)----------------------

    /**
     * Set the client Protected Method.
     * 
     * @param s
     */
    public void setSncProtectionClientProtectedMethod(int s)
    {
        setSncProtectionClientProtectedMethod(Wdm_SncProtectionMethod.from_int(s));
    }

    /**
     * Set the client Protected Method.
     * 
     * @param s
     */
    public void setSncProtectionClientProtectedMethod(String s)
    {
        setSncProtectionClientProtectedMethod(Wdm_SncProtectionMethod.from_str(s));
    }

    /**
     * Set the client Protected Method.
     * 
     * @param s
     */
    public void setSncProtectionClientProtectedMethod(Wdm_SncProtectionMethod s)
    {
        if (s != null) addControl(SNCP_ClientProtectedMethod, s.toString());
    }

    /**
     * @return true if the client Protected Method key exists.
     */
    public boolean containSncProtectionClientProtectedMethod()
    {
        return contains(SNCP_ClientProtectedMethod);
    }

    /**
     * get the client Protected Method. (may be null, must call {@link #containSncProtectionClientProtectedMethod()})
     * 
     * @return
     */
    public Wdm_SncProtectionMethod getSncProtectionClientProtectedMethod()
    {
        String pname = SNCP_ClientProtectedMethod;
        if (contains(pname))
        {
            Object o = getControl(pname);
            if (o instanceof Wdm_SncProtectionMethod) return (Wdm_SncProtectionMethod) o;
            if (o instanceof String) return Wdm_SncProtectionMethod.from_str((String) o);
        }
        return null;
    }

    /**
     * get the client protection Method. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is the default ("0" when null)
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionMethod getSncProtectionClientProtectedMethod(String dflt)
    {

        if (dflt == null) dflt = "0";
        return getSncProtectionClientProtectedMethod(Wdm_SncProtectionMethod.from_str(dflt));
    }

    /**
     * get the client protection Method. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is the default
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionMethod getSncProtectionClientProtectedMethod(Wdm_SncProtectionMethod dflt)
    {
        Wdm_SncProtectionMethod pt = getSncProtectionClientProtectedMethod();
        if (pt == null) pt = dflt;
        return pt;
    }

    // --------------END
    

    // ----Protected Method (Network Side)------

    /**
     * Set the network side Protected Method.
     * 
     * @param int s
     */
    public void setSncProtectionNetworkProtectedMethod(int s)
    {
        setSncProtectionNetworkProtectedMethod(Wdm_SncProtectionMethod.from_int(s));
    }

    /**
     * Set the network side Protected Method.
     * 
     * @param String s
     */
    public void setSncProtectionNetworkProtectedMethod(String s)
    {
        setSncProtectionNetworkProtectedMethod(Wdm_SncProtectionMethod.from_str(s));
    }

    /**
     * Set the network side Protected Method.
     * 
     * @param Wdm_SncProtectionMethod s
     */
    public void setSncProtectionNetworkProtectedMethod(Wdm_SncProtectionMethod s)
    {
        if (s != null) addControl(SNCP_NetworkProtectedMethod, s.toString());
    }

    /**
     * @return true if the network side Protected Method key exists.
     */
    public boolean containSncProtectionNetworkProtectedMethod()
    {
        return contains(SNCP_NetworkProtectedMethod);
    }

    /**
     * get the network side Protected Method. (may be null, must call
     * {@link #containSncProtectionNetworkProtectedMethod()})
     * 
     * @return
     */
    public Wdm_SncProtectionMethod getSncProtectionNetworkProtectedMethod()
    {
        String pname = SNCP_NetworkProtectedMethod;
        if (contains(pname))
        {
            Object o = getControl(pname);
            if (o instanceof Wdm_SncProtectionMethod) return (Wdm_SncProtectionMethod) o;
            if (o instanceof String) return Wdm_SncProtectionMethod.from_str((String) o);
        }
        return null;
    }

    /**
     * get the network side protection Method. may return null if none, or dflt if that is not found.
     *
     * @param dflt is the default ("0" when null)
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionMethod getSncProtectionNetworkProtectedMethod(String dflt)
    {

        if (dflt == null) dflt = "0";
        return getSncProtectionNetworkProtectedMethod(Wdm_SncProtectionMethod.from_str(dflt));
    }

    /**
     * get the network side protection Method. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is the default
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionMethod getSncProtectionNetworkProtectedMethod(Wdm_SncProtectionMethod dflt)
    {
        Wdm_SncProtectionMethod pt = getSncProtectionNetworkProtectedMethod();
        if (pt == null) pt = dflt;
        return pt;
    }

    // --------------END

    
    
    // ----Protecting Method (Client Side)----------------------

    /**
     * Set the client Protecting Method.
     * 
     * @param s
     */
    public void setSncProtectionClientProtectingMethod(int s)
    {
        setSncProtectionClientProtectingMethod(Wdm_SncProtectionMethod.from_int(s));
    }

    /**
     * Set the client Protecting Method.
     * 
     * @param s
     */
    public void setSncProtectionClientProtectingMethod(String s)
    {
        setSncProtectionClientProtectingMethod(Wdm_SncProtectionMethod.from_str(s));
    }

    /**
     * Set the client Protecting Method.
     * 
     * @param s
     */
    public void setSncProtectionClientProtectingMethod(Wdm_SncProtectionMethod s)
    {
        if (s != null) addControl(SNCP_ClientProtectingMethod, s.toString());
    }

    /**
     * @return true if the client Protecting Method key exists.
     */
    public boolean containSncProtectionClientProtectingMethod()
    {
        return contains(SNCP_ClientProtectingMethod);
    }

    /**
     * get the client Protecting Method. (may be null, must call {@link #containSncProtectionClientProtectingMethod()})
     * 
     * @return
     */
    public Wdm_SncProtectionMethod getSncProtectionClientProtectingMethod()
    {
        String pname = SNCP_ClientProtectingMethod;
        if (contains(pname))
        {
            Object o = getControl(pname);
            if (o instanceof Wdm_SncProtectionMethod) return (Wdm_SncProtectionMethod) o;
            if (o instanceof String) return Wdm_SncProtectionMethod.from_str((String) o);
        }
        return null;
    }

    /**
     * get the client protection Method. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is the default ("0" when null)
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionMethod getSncProtectionClientProtectingMethod(String dflt)
    {

        if (dflt == null) dflt = "0";
        return getSncProtectionClientProtectingMethod(Wdm_SncProtectionMethod.from_str(dflt));
    }

    /**
     * get the client protection protecting Method. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is the default
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionMethod getSncProtectionClientProtectingMethod(Wdm_SncProtectionMethod dflt)
    {
        Wdm_SncProtectionMethod pt = getSncProtectionClientProtectingMethod();
        if (pt == null) pt = dflt;
        return pt;
    }

    // --------------END
    

    // ----Protecting Method (Network Side)------

    /**
     * Set the network side Protecting Method.
     * 
     * @param int s
     */
    public void setSncProtectionNetworkProtectingMethod(int s)
    {
        setSncProtectionNetworkProtectingMethod(Wdm_SncProtectionMethod.from_int(s));
    }

    /**
     * Set the network side Protecting Method.
     * 
     * @param String s
     */
    public void setSncProtectionNetworkProtectingMethod(String s)
    {
        setSncProtectionNetworkProtectingMethod(Wdm_SncProtectionMethod.from_str(s));
    }

    /**
     * Set the network side Protecting Method.
     * 
     * @param Wdm_SncProtectionMethod s
     */
    public void setSncProtectionNetworkProtectingMethod(Wdm_SncProtectionMethod s)
    {
        if (s != null) addControl(SNCP_NetworkProtectingMethod, s.toString());
    }

    /**
     * @return true if the network side Protecting Method key exists.
     */
    public boolean containSncProtectionNetworkProtectingMethod()
    {
        return contains(SNCP_NetworkProtectingMethod);
    }

    /**
     * get the network side Protecting Method. (may be null, must call
     * {@link #containSncProtectionNetworkProtectingMethod()})
     * 
     * @return
     */
    public Wdm_SncProtectionMethod getSncProtectionNetworkProtectingMethod()
    {
        String pname = SNCP_NetworkProtectingMethod;
        if (contains(pname))
        {
            Object o = getControl(pname);
            if (o instanceof Wdm_SncProtectionMethod) return (Wdm_SncProtectionMethod) o;
            if (o instanceof String) return Wdm_SncProtectionMethod.from_str((String) o);
        }
        return null;
    }

    /**
     * get the network side protection protecting Method. may return null if none, or dflt if that is not found.
     *
     * @param dflt is the default ("0" when null)
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionMethod getSncProtectionNetworkProtectingMethod(String dflt)
    {

        if (dflt == null) dflt = "0";
        return getSncProtectionNetworkProtectingMethod(Wdm_SncProtectionMethod.from_str(dflt));
    }

    /**
     * get the network side protection Method. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is the default
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionMethod getSncProtectionNetworkProtectingMethod(Wdm_SncProtectionMethod dflt)
    {
        Wdm_SncProtectionMethod pt = getSncProtectionNetworkProtectingMethod();
        if (pt == null) pt = dflt;
        return pt;
    }

    // --------------END

    
    // ----Signal Degrade (Client Side)----------------------

    /**
     * Set the client SignalDegrade.
     * 
     * @param s
     */
    public void setSncProtectionClientSignalDegrade(int s)
    {
        setSncProtectionClientSignalDegrade(Wdm_SncProtectionSignalDegrade.from_int(s));
    }

    /**
     * Set the client SignalDegrade.
     * 
     * @param s
     */
    public void setSncProtectionClientSignalDegrade(String s)
    {
        setSncProtectionClientSignalDegrade(Wdm_SncProtectionSignalDegrade.from_str(s));
    }

    /**
     * Set the client SignalDegrade.
     * 
     * @param s
     */
    public void setSncProtectionClientSignalDegrade(Wdm_SncProtectionSignalDegrade s)
    {
        if (s != null) addControl(SNCP_ClientSignalDegrade, s.toString());
    }

    /**
     * @return true if the client SignalDegrade key exists.
     */
    public boolean containSncProtectionClientSignalDegrade()
    {
        return contains(SNCP_ClientSignalDegrade);
    }

    /**
     * get the client SignalDegrade. (may be null, must call {@link #containSncProtectionClientSignalDegrade()})
     * 
     * @return
     */
    public Wdm_SncProtectionSignalDegrade getSncProtectionClientSignalDegrade()
    {
        String pname = SNCP_ClientSignalDegrade;
        if (contains(pname))
        {
            Object o = getControl(pname);
            if (o instanceof Wdm_SncProtectionSignalDegrade) return (Wdm_SncProtectionSignalDegrade) o;
            if (o instanceof String) return Wdm_SncProtectionSignalDegrade.from_str((String) o);
        }
        return null;
    }

    /**
     * get the client SignalDegrade. may return null if none, or dflt if that is not found.
     *
     * @param dflt is the default ("0" when null)
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionSignalDegrade getSncProtectionClientSignalDegrade(String dflt)
    {

        if (dflt == null) dflt = "0";
        return getSncProtectionClientSignalDegrade(Wdm_SncProtectionSignalDegrade.from_str(dflt));
    }

    /**
     * get the client SignalDegrade. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is the default
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionSignalDegrade getSncProtectionClientSignalDegrade(Wdm_SncProtectionSignalDegrade dflt)
    {
        Wdm_SncProtectionSignalDegrade pt = getSncProtectionClientSignalDegrade();
        if (pt == null) pt = dflt;
        return pt;
    }

    // --------------END

    // ----SignalDegrade (Network Side)------

    /**
     * Set the network side Signal Degrade.
     * 
     * @param int s
     */
    public void setSncProtectionNetworkSignalDegrade(int s)
    {
        setSncProtectionNetworkSignalDegrade(Wdm_SncProtectionSignalDegrade.from_int(s));
    }

    /**
     * Set the network side Signal Degrade.
     * 
     * @param String s
     */
    public void setSncProtectionNetworkSignalDegrade(String s)
    {
        setSncProtectionNetworkSignalDegrade(Wdm_SncProtectionSignalDegrade.from_str(s));
    }

    /**
     * Set the network side Signal Degrade.
     * 
     * @param Wdm_SncProtectionSignalDegrade s
     */
    public void setSncProtectionNetworkSignalDegrade(Wdm_SncProtectionSignalDegrade s)
    {
        if (s != null) addControl(SNCP_NetworkSignalDegrade, s.toString());
    }

    /**
     * @return true if the network side Signal Degrade key exists.
     */
    public boolean containSncProtectionNetworkSignalDegrade()
    {
        return contains(SNCP_NetworkSignalDegrade);
    }

    /**
     * get the network side Signal Degrade. (may be null, must call {@link #containSncProtectionNetworkSignalDegrade()}
     * )
     * 
     * @return
     */
    public Wdm_SncProtectionSignalDegrade getSncProtectionNetworkSignalDegrade()
    {
        String pname = SNCP_NetworkSignalDegrade;
        if (contains(pname))
        {
            Object o = getControl(pname);
            if (o instanceof Wdm_SncProtectionSignalDegrade) return (Wdm_SncProtectionSignalDegrade) o;
            if (o instanceof String) return Wdm_SncProtectionSignalDegrade.from_str((String) o);
        }
        return null;
    }

    /**
     * get the network side Signal Degrade. may return null if none, or dflt if that is not found.
     *
     * @param dflt is the default ("0" when null)
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionSignalDegrade getSncProtectionNetworkSignalDegrade(String dflt)
    {

        if (dflt == null) dflt = "0";
        return getSncProtectionNetworkSignalDegrade(Wdm_SncProtectionSignalDegrade.from_str(dflt));
    }

    /**
     * get the network side Signal Degrade. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is the default
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionSignalDegrade getSncProtectionNetworkSignalDegrade(Wdm_SncProtectionSignalDegrade dflt)
    {
        Wdm_SncProtectionSignalDegrade pt = getSncProtectionNetworkSignalDegrade();
        if (pt == null) pt = dflt;
        return pt;
    }

    // --------------END

    
    
    // ----Wait to Restore time (Client Side)----------------------

    /**
     * Set the client wait time.
     * 
     * @param s
     */
    public void setSncProtectionClientWaitTime(int s)
    {
        setSncProtectionClientWaitTime(Wdm_SncProtectionWtrTime.from_int(s));
    }

    /**
     * Set the client wait time.
     * 
     * @param s
     */
    public void setSncProtectionClientWaitTime(String s)
    {
        setSncProtectionClientWaitTime(Wdm_SncProtectionWtrTime.from_str(s));
    }

    /**
     * Set the client wait time.
     * 
     * @param s
     */
    public void setSncProtectionClientWaitTime(Wdm_SncProtectionWtrTime s)
    {
        if (s != null) addControl(SNCP_ClientWaitTime, s.toString());
    }

    /**
     * @return true if the client wait time key exists.
     */
    public boolean containSncProtectionClientWaitTime()
    {
        return contains(SNCP_ClientWaitTime);
    }

    /**
     * get the client wait time. (may be null, must call {@link #containSncProtectionClientWaitTime()})
     * 
     * @return
     */
    public Wdm_SncProtectionWtrTime getSncProtectionClientWaitTime()
    {
        String pname = SNCP_ClientWaitTime;
        if (contains(pname))
        {
            Object o = getControl(pname);
            if (o instanceof Wdm_SncProtectionWtrTime) return (Wdm_SncProtectionWtrTime) o;
            if (o instanceof String) return Wdm_SncProtectionWtrTime.from_str((String) o);
        }
        return null;
    }

    /**
     * get the client wait time. may return null if none, or dflt if that is not found.
     *
     * @param dflt is the default ("0" when null)
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionWtrTime getSncProtectionClientWaitTime(String dflt)
    {

        if (dflt == null) dflt = "0";
        return getSncProtectionClientWaitTime(Wdm_SncProtectionWtrTime.from_str(dflt));
    }

    /**
     * get the client wait time. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is the default
     * @return the type, or the default if the type is not found.
     */
    public Wdm_SncProtectionWtrTime getSncProtectionClientWaitTime(Wdm_SncProtectionWtrTime dflt)
    {
        Wdm_SncProtectionWtrTime pt = getSncProtectionClientWaitTime();
        if (pt == null) pt = dflt;
        return pt;
    }

    // --------------END
    
    
    // ----Wait Time (Network Side)------

    /**
     * Set the network side Wait Time.
     * 
     * @param int s
     */
    public void setSncProtectionNetworkWaitTime(int s)
    {
        setSncProtectionNetworkWaitTime(Wdm_SncProtectionWtrTime.from_int(s));
    }

    /**
     * Set the network side wait time.
     * 
     * @param String s
     */
    public void setSncProtectionNetworkWaitTime(String s)
    {
        setSncProtectionNetworkWaitTime(Wdm_SncProtectionWtrTime.from_str(s));
    }

    /**
     * Set the network side wait time.
     * 
     * @param Wdm_SncProtectionWtrTime s
     */
    public void setSncProtectionNetworkWaitTime(Wdm_SncProtectionWtrTime s)
    {
        if (s != null) addControl(SNCP_NetworkWaitTime, s.toString());
    }

    /**
     * @return true if the network side wait time key exists.
     */
    public boolean containSncProtectionNetworkWaitTime()
    {
        return contains(SNCP_NetworkWaitTime);
    }

    /**
     * get the network side wait time. (may be null, must call {@link #containSncProtectionNetworkWaitTime()})
     * 
     * @return
     */
    public Wdm_SncProtectionWtrTime getSncProtectionNetworkWaitTime()
    {
        String pname = SNCP_NetworkWaitTime;
        if (contains(pname))
        {
            Object o = getControl(pname);
            if (o instanceof Wdm_SncProtectionWtrTime) return (Wdm_SncProtectionWtrTime) o;
            if (o instanceof String) return Wdm_SncProtectionWtrTime.from_str((String) o);
        }
        return null;
    }

    /**
     * get the network side wait time. may return null if none, or dflt if that is not found.
     *
     * @param dflt is the default ("0" when null)
     * @return the wait time, or the default if the type is not found.
     */
    public Wdm_SncProtectionWtrTime getSncProtectionNetworkWaitTime(String dflt)
    {

        if (dflt == null) dflt = "0";
        return getSncProtectionNetworkWaitTime(Wdm_SncProtectionWtrTime.from_str(dflt));
    }

    /**
     * get the network side wait time. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is the default
     * @return the wait time, or the default if the wait time is not found.
     */
    public Wdm_SncProtectionWtrTime getSncProtectionNetworkWaitTime(Wdm_SncProtectionWtrTime dflt)
    {
        Wdm_SncProtectionWtrTime pt = getSncProtectionNetworkWaitTime();
        if (pt == null) pt = dflt;
        return pt;
    }

    // --------------END
    // ----Revertive Mode (Client Side)----------------------

    /**
     * Set the client revertmode.
     * 
     * @param int s
     */
    public void setSncProtectionClientRevertiveMode(int s)
    {
        setSncProtectionClientRevertiveMode(Wdm_SncRevertiveMode.from_int(s));
    }

    /**
     * Set the client revertMode
     * 
     * @param String s
     */
    public void setSncProtectionClientRevertiveMode(String s)
    {
        setSncProtectionClientRevertiveMode(Wdm_SncRevertiveMode.from_str(s));
    }

    /**
     * Set the client revertMode.
     * 
     * @param Wdm_SncRevertiveMode s
     */
    public void setSncProtectionClientRevertiveMode(Wdm_SncRevertiveMode s)
    {
        // Stored as the enum object, not toString(). The getter accepts both forms.
        if (s != null) addControl(SNCP_ClientRevertiveMode, s);
    }

    /**
     * @return true if the client Revert key exists.
     */
    public boolean containSncProtectionClientRevertiveMode()
    {
        return contains(SNCP_ClientRevertiveMode);
    }

    /**
     * get the client Revertive Mode. (may be null, must call {@link #containSncProtectionClientRevertiveMode()})
     * 
     * @return the client revertiveness control
     */
    public Wdm_SncRevertiveMode getSncProtectionClientRevertiveMode()
    {
        String pname = SNCP_ClientRevertiveMode;
        if (contains(pname))
        {
            Object o = getControl(pname);
            if (o instanceof Wdm_SncRevertiveMode) return (Wdm_SncRevertiveMode) o;
            if (o instanceof String) return Wdm_SncRevertiveMode.from_str((String) o);
        }
        return null;
    }

    /**
     * get the client revertive mode. may return null if none, or dflt if that is not found.
     *
     * @param dflt is the default ("0" when null)
     * @return the revertive mode, or the default if the revertive mode is not found.
     */
    public Wdm_SncRevertiveMode getSncProtectionClientRevertiveMode(String dflt)
    {

        if (dflt == null) dflt = "0";
        return getSncProtectionClientRevertiveMode(Wdm_SncRevertiveMode.from_str(dflt));
    }

    /**
     * get the client revertive mode. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is the default
     * @return the revertive mode, or the default if the type is not found.
     */
    public Wdm_SncRevertiveMode getSncProtectionClientRevertiveMode(Wdm_SncRevertiveMode dflt)
    {
        Wdm_SncRevertiveMode pt = getSncProtectionClientRevertiveMode();
        if (pt == null) pt = dflt;
        return pt;
    }

    // --------------END

    
    // ----Revert Mode (Network Side)------

    /**
     * Set the network side revertive mode.
     * 
     * @param int s
     */
    public void setSncProtectionNetworkRevertiveMode(int s)
    {
        setSncProtectionNetworkRevertiveMode(Wdm_SncRevertiveMode.from_int(s));
    }

    /**
     * Set the network revertive mode.
     * 
     * @param String s
     */
    public void setSncProtectionNetworkRevertiveMode(String s)
    {
        setSncProtectionNetworkRevertiveMode(Wdm_SncRevertiveMode.from_str(s));
    }

    /**
     * Set the network side revertive mode.
     * 
     * @param Wdm_SncRevertiveMode s
     */
    public void setSncProtectionNetworkRevertiveMode(Wdm_SncRevertiveMode s)
    {
        if (s != null) addControl(SNCP_NetworkRevertiveMode, s);
    }

    /**
     * @return true if the network side revertive mode  key exists.
     */
    public boolean containSncProtectionNetworkRevertiveMode()
    {
        return contains(SNCP_NetworkRevertiveMode);
    }

    /**
     * get the network side revertive mode. (may be null, must call {@link #containSncProtectionNetworkRevertiveMode()})
     * 
     * @return the network revert mode
     */
    public Wdm_SncRevertiveMode getSncProtectionNetworkRevertiveMode()
    {
        String pname = SNCP_NetworkRevertiveMode;
        if (contains(pname))
        {
            Object o = getControl(pname);
            if (o instanceof Wdm_SncRevertiveMode) return (Wdm_SncRevertiveMode) o;
            if (o instanceof String) return Wdm_SncRevertiveMode.from_str((String) o);
        }
        return null;
    }

    /**
     * get the network side revertive mode. may return null if none, or dflt if that is not found.
     *
     * @param dflt is the default ("0" when null)
     * @return the revertmode of the network if it exists, o.w. the dflt.
     */
    public Wdm_SncRevertiveMode getSncProtectionNetworkRevertiveMode(String dflt)
    {

        if (dflt == null) dflt = "0";
        return getSncProtectionNetworkRevertiveMode(Wdm_SncRevertiveMode.from_str(dflt));
    }

    /**
     * get the network side revert mode. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is returned if the revertMode is not found
     * @return the Wdm_SncRevertiveMode, or the dflt;
     */
    public Wdm_SncRevertiveMode getSncProtectionNetworkRevertiveMode(Wdm_SncRevertiveMode dflt)
    {
        Wdm_SncRevertiveMode pt = getSncProtectionNetworkRevertiveMode();
        if (pt == null) pt = dflt;
        return pt;
    }

    // --------------END

    
    // ----SwitchMode - Used by YCable Protection----

    /**
     * Set the switchmode.
     * 
     * @param int s
     */
    public void setSwitchMode(int s)
    {
        // Setter for the YCable switch mode. updateForYCable copies it onto the network switch
        // mode.
        setSwitchMode(WdmSwitchMode.from_int(s));
    }

    /**
     * Set the switchmode.
     * 
     * @param String s
     */
    public void setSwitchMode(String s)
    {
        // Unlike setSncClientSwitchMode(String), there is no empty-string guard here. It relies on
        // from_str returning null.
        setSwitchMode(WdmSwitchMode.from_str(s));
    }

    /**
     * Set the switchmode.
     * 
     * @param WdmSwitchMode s
     */
    public void setSwitchMode(WdmSwitchMode s)
    {
        if (s != null) addControl(SNCP_SwitchMode, s);
    }

    /**
     * @return true if the switch mode key exists.
     */
    public boolean containSwitchMode()
    {
        return contains(SNCP_SwitchMode);
    }

    /**
     * get the switch mode. (may be null, must call {@link #containSwitchMode()})
     * 
     * @return
     */
    public WdmSwitchMode getSwitchMode()
    {
        String pname = SNCP_SwitchMode;
        if (contains(pname))
        {
            Object o = getControl(pname);
            if (o instanceof WdmSwitchMode) return (WdmSwitchMode) o;
            if (o instanceof String) return WdmSwitchMode.from_str((String) o);
        }
        return null;
    }

    /**
     * get the switch mode. may return null if none, or dflt if that is not found.
     *
     * @param dflt is the default ("0" when null)
     * @return the type, or the default if the type is not found.
     */
    public WdmSwitchMode getSwitchMode(String dflt)
    {

        // "0" is used as a switch-mode default string. The result depends on how
        // WdmSwitchMode.from_str reads it.
        if (dflt == null) dflt = "0";
        return getSwitchMode(WdmSwitchMode.from_str(dflt));
    }

    /**
     * get the switch mode. may return null if none, or dflt if that is not found.
     * 
     * @param dflt is the default
     * @return the type, or the default if the type is not found.
     */
    public WdmSwitchMode getSwitchMode(WdmSwitchMode dflt)
    {
        WdmSwitchMode pt = getSwitchMode();
        if (pt == null) pt = dflt;
        return pt;
    }

    // --------------END

    /**
     * Copies the YCable controls onto the network side controls.
     *
     * @param protectionTypeAsStr - a string of the protection type.
     */
    @Override
    public void updateForYCable(String protectionTypeAsStr)
    {

        // Writes straight into the map returned by getControls(), so the change shows up in this
        // object. The argument is never read.
        Map<String, Object> currVals = this.getSncProtectionDataMap();

        // A missing YCable key leaves the network key as it was.
        Object value = currVals.get(SNCP_RevertiveMode);

        if (value != null) currVals.put(SNCP_NetworkRevertiveMode, value);

        value = currVals.get(SNCP_WaitTime);
        if (value != null) currVals.put(SNCP_NetworkWaitTime, value);

        value = currVals.get(SNCP_SignalDegrade);
        if (value != null) currVals.put(SNCP_NetworkSignalDegrade, value);

        value = currVals.get(SNCP_HoldOffTime);
        if (value != null) currVals.put(SNCP_NetworkHoldOffTime, value);

        // A YCable switch mode is stored as the enum object by setSwitchMode. It lands in the
        // network switch mode as an enum, which the getter accepts. A string copied in from a map
        // also works.
        value = currVals.get(SNCP_SwitchMode);
        if (value != null) currVals.put(SNCP_NetworkSwitchMode, value);
    }

    /**
     * convert the current values into a nvlist of strings (format required for CORBA).
     * 
     * @return the NV list of Strings.
     */
    @Override
    public NameAndValueString_T[] getSncProtectionNVList()
    {
        // Builds the CORBA name/value list from the stored controls. Side-level gates: CS_SIMPLE
        // shape or client type value 0 drops all client detail controls; network type value 0
        // drops all network detail controls; network type value 1 keeps only switch mode and the
        // two method controls. The type itself is always sent when present, even for value 0.
        HashMap<String, String> map = new HashMap<String, String>();
        StringBuilder dbg = new StringBuilder(500);
        dbg.append("getSNCProtectionNVList() ");
        // A missing shape falls back to CS_SIMPLE, so a bare configuration gets no client detail
        // controls.
        Wdm_ConnectionShape shape = getConnectionshape("CS_SIMPLE");
        dbg.append("shape(");
        dbg.append(shape.toString());
        dbg.append(") ");

        boolean hasClientProtection = true;
        boolean hasNetworkProtection = true;
        // Cleared only by network type value 1. Then hold-off time, signal degrade, wait time and
        // revert mode are left out, but switch mode, protected method and protecting method are
        // still sent.
        boolean hasNetworkProtection_SNCNc = true; // cleared for network type 1: hold-off, SD, WTR and revert mode are skipped
        // Only ever cleared, never read below. It ends true when the client type is missing, is
        // value 0, or is SNC_Nc.
        boolean hasProtectionTypeSNC_Nc = true;
        // Any exception, such as a stored value whose from_str gives null and so fails on
        // .value(), is logged with the debug trace so far. The entries already put in the map are
        // still returned, so the result can be partial.
        try
        {
            // ---- Filter out this section if this is Simple CS Rate
            if (shape == Wdm_ConnectionShape.CS_SIMPLE) hasClientProtection = false;

            // ---- START - Client Side Protection Type
            if (containSncProtectionClientType())
            {
                Wdm_SncProtectionType t = getSncProtectionClientType();
                String paramName = SncProtectionConfigurationImpl.SNCP_ClientProtectionType;
                String paramValue = t.toServerString();
                // Switches on the numeric value and not on the enum, so case 0 is whatever
                // Wdm_SncProtectionType maps to 0.
                switch (t.value())
                {
                    case 0: // no-protection.
                        // A value-0 type is still sent, but it is not added to the debug trace.
                        map.put(paramName, paramValue);
                        hasClientProtection = false;// means the later "client controls" are not required.
                        break;

                    default:
                        dbg.append(paramName);
                        dbg.append('=');
                        dbg.append(paramValue);
                        dbg.append(' ');
                        map.put(paramName, paramValue);
                        // The SNC_Nc check is kept apart from the switch, so any non-zero type
                        // sets it.
                        if (t != Wdm_SncProtectionType.WdmSncProtectionType_SNC_Nc) hasProtectionTypeSNC_Nc = false;
                        break;
                } // END--switch (t.value ()) {
            } // ---- END - Client Side Protection Type

            // ---- START-Client Side Hold off time, SwitchMode, ProtectedMethod, ProtectingMethod, SignalDegrade, WTR, revertMode

            if (hasClientProtection)
            {
                // ---- Holdoff time
                if (containSncProtectionClientHoldOffTime())
                {
                    Wdm_SncProtectionHoldOffTime t = getSncProtectionClientHoldOffTime();
                    String paramName = SncProtectionConfigurationImpl.SNCP_ClientHoldOffTime;
                    // Hold-off time and wait time are sent as their numeric value(). The other
                    // controls use toServerString() or toNameString().
                    String paramValue = String.valueOf(t.value());
                    dbg.append(paramName);
                    dbg.append('=');
                    dbg.append(paramValue);
                    dbg.append(' ');
                    map.put(paramName, paramValue);
                }// ------- END for HoldOffTime

                // ---- Wdm_SwitchMode
                if (containsSncClientSwitchMode())
                {
                    WdmSwitchMode t = getSncClientSwitchMode();
                    String paramName = SncProtectionConfigurationImpl.SNCP_ClientSwitchMode;
                    // Switch mode is sent with toNameString() and not toServerString(). The
                    // receiver gets the enum name form.
                    String paramValue = t.toNameString();
                    dbg.append(paramName);
                    dbg.append('=');
                    dbg.append(paramValue);
                    dbg.append(' ');
                    map.put(paramName, paramValue);
                }// ------ END Wdm_SwitchMode

                // ----- Protected Method
                if (containSncProtectionClientProtectedMethod())
                {
                    Wdm_SncProtectionMethod t = getSncProtectionClientProtectedMethod();
                    String paramName = SncProtectionConfigurationImpl.SNCP_ClientProtectedMethod;
                    String paramValue = t.toServerString();
                    dbg.append(paramName);
                    dbg.append('=');
                    dbg.append(paramValue);
                    dbg.append(' ');
                    map.put(paramName, paramValue);
                }// ------- END Protected Method

                // ---- Protecting Method
                if (containSncProtectionClientProtectingMethod())
                {
                    Wdm_SncProtectionMethod t = getSncProtectionClientProtectingMethod();
                    String paramName = SncProtectionConfigurationImpl.SNCP_ClientProtectingMethod;
                    String paramValue = t.toServerString();
                    dbg.append(paramName);
                    dbg.append('=');
                    dbg.append(paramValue);
                    dbg.append(' ');
                    map.put(paramName, paramValue);
                }// ------- END Protecting Method

                // ---- Signal degrade
                if (containSncProtectionClientSignalDegrade())
                {
                    Wdm_SncProtectionSignalDegrade t = getSncProtectionClientSignalDegrade();
                    String paramName = SncProtectionConfigurationImpl.SNCP_ClientSignalDegrade;
                    String paramValue = t.toServerString();
                    dbg.append(paramName);
                    dbg.append('=');
                    dbg.append(paramValue);
                    dbg.append(' ');
                    map.put(paramName, paramValue);
                }// ------- END Signal degrade

                // ---- Wait Time
                if (containSncProtectionClientWaitTime())
                {
                    Wdm_SncProtectionWtrTime t = getSncProtectionClientWaitTime();
                    String paramName = SncProtectionConfigurationImpl.SNCP_ClientWaitTime;
                    String paramValue = String.valueOf(t.value());
                    dbg.append(paramName);
                    dbg.append('=');
                    dbg.append(paramValue);
                    dbg.append(' ');
                    map.put(paramName, paramValue);
                }// ------- END Wait Time

                // ---- Revert mode
                if (containSncProtectionClientRevertiveMode())
                {
                    Wdm_SncRevertiveMode t = getSncProtectionClientRevertiveMode();
                    String paramName = SncProtectionConfigurationImpl.SNCP_ClientRevertiveMode;
                    String paramValue = t.toServerString();
                    dbg.append(paramName);
                    dbg.append('=');
                    dbg.append(paramValue);
                    dbg.append(' ');
                    map.put(paramName, paramValue);
                }// ------- END Revert mode

            }// ====== END-- if (hasClientProtection) {

            // ====== START - Network Side Protection type
            if (containSncProtectionNetworkType())
            {
                Wdm_SncProtectionType t = getSncProtectionNetworkType();
                String paramName = SncProtectionConfigurationImpl.SNCP_NetworkProtectionType;
                String paramValue = t.toServerString();
                // Java switch matching ignores the order of labels, so case 1 is still reached for
                // value 1 even though it follows default. Default does not fall through into case
                // 1.
                switch (t.value())
                {
                    case 0:
                        map.put(paramName, paramValue);
                        hasNetworkProtection = false;
                        break;

                    default:
                        dbg.append(paramName);
                        dbg.append('=');
                        dbg.append(paramValue);
                        dbg.append(' ');
                        map.put(paramName, paramValue);
                        break;
                    // type 1: hold-off time, signal degrade, wait time and revert mode are not sent.
                    case 1:
                        map.put(paramName, paramValue);
                        hasNetworkProtection_SNCNc = false;
                        break;

                } // END--switch (t.value ()) {
            } // ====== END- Network Side Protection type

            // ======= Start - Network Side Hold off time, SwitchMode, Protected Method, Protecting Method, SignalDegrade, WaitTime, revertMode
            if (hasNetworkProtection)
            {

                // ---- Holdoff time
                if (containSncProtectionNetworkHoldOffTime() && hasNetworkProtection_SNCNc)
                {
                    Wdm_SncProtectionHoldOffTime t = getSncProtectionNetworkHoldOffTime();
                    String paramName = SncProtectionConfigurationImpl.SNCP_NetworkHoldOffTime;
                    String paramValue = String.valueOf(t.value());
                    dbg.append(paramName);
                    dbg.append('=');
                    dbg.append(paramValue);
                    dbg.append(' ');
                    map.put(paramName, paramValue);
                }// ------- END for HoldOffTime

                // ---- Wdm_SwitchMode
                if (containsSncNetworkSwitchMode())
                {
                    WdmSwitchMode t = getSncNetworkSwitchMode();
                    String paramName = SncProtectionConfigurationImpl.SNCP_NetworkSwitchMode;
                    String paramValue = t.toNameString();
                    dbg.append(paramName);
                    dbg.append('=');
                    dbg.append(paramValue);
                    dbg.append(' ');
                    map.put(paramName, paramValue);
                }// ------ END Wdm_SwitchMode

                // ----- Protected Method
                if (containSncProtectionNetworkProtectedMethod())
                {
                    Wdm_SncProtectionMethod t = getSncProtectionNetworkProtectedMethod();
                    String paramName = SncProtectionConfigurationImpl.SNCP_NetworkProtectedMethod;
                    String paramValue = t.toServerString();
                    dbg.append(paramName);
                    dbg.append('=');
                    dbg.append(paramValue);
                    dbg.append(' ');
                    map.put(paramName, paramValue);
                }// ------- END Protected Method

                // ---- Protecting Method
                if (containSncProtectionNetworkProtectingMethod())
                {
                    Wdm_SncProtectionMethod t = getSncProtectionNetworkProtectingMethod();
                    String paramName = SncProtectionConfigurationImpl.SNCP_NetworkProtectingMethod;
                    String paramValue = t.toServerString();
                    dbg.append(paramName);
                    dbg.append('=');
                    dbg.append(paramValue);
                    dbg.append(' ');
                    map.put(paramName, paramValue);
                }// ------- END Protecting Method

                // ---- Signal degrade
                if (containSncProtectionNetworkSignalDegrade() && hasNetworkProtection_SNCNc)
                {
                    Wdm_SncProtectionSignalDegrade t = getSncProtectionNetworkSignalDegrade();
                    String paramName = SncProtectionConfigurationImpl.SNCP_NetworkSignalDegrade;
                    String paramValue = t.toServerString();
                    dbg.append(paramName);
                    dbg.append('=');
                    dbg.append(paramValue);
                    dbg.append(' ');
                    map.put(paramName, paramValue);
                }// ------- END Signal degrade

                // ---- Wait Time
                if (containSncProtectionNetworkWaitTime() && hasNetworkProtection_SNCNc)
                {
                    Wdm_SncProtectionWtrTime t = getSncProtectionNetworkWaitTime();
                    String paramName = SncProtectionConfigurationImpl.SNCP_NetworkWaitTime;
                    String paramValue = String.valueOf(t.value());
                    dbg.append(paramName);
                    dbg.append('=');
                    dbg.append(paramValue);
                    dbg.append(' ');
                    map.put(paramName, paramValue);
                }// ------- END Wait Time

                // ---- Revert mode
                if (containSncProtectionNetworkRevertiveMode() && hasNetworkProtection_SNCNc)
                {
                    Wdm_SncRevertiveMode t = getSncProtectionNetworkRevertiveMode();
                    String paramName = SncProtectionConfigurationImpl.SNCP_NetworkRevertiveMode;
                    String paramValue = t.toServerString();
                    dbg.append(paramName);
                    dbg.append('=');
                    dbg.append(paramValue);
                    dbg.append(' ');
                    map.put(paramName, paramValue);
                }// ------- END Revert mode

            } // ====== END- if (hasNetworkProtection) {
        } catch (Exception ee)
        {
            dbg.append(" ** exception ");
            log.error(dbg.toString(), ee);
        }

        // Order follows HashMap iteration, so the order of the list is not fixed. Receivers must
        // look entries up by name.
        ArrayList<NameAndValueString_T> arr = new ArrayList<NameAndValueString_T>();
        Set<Map.Entry<String, String>> itemSet = map.entrySet();
        for (Map.Entry<String, String> entry : itemSet)
        {
            arr.add(new NameAndValueString_T(entry.getKey(), entry.getValue()));
        }
        return arr.toArray(new NameAndValueString_T[arr.size()]);
    }

    /**
     * Utility function to extract value from a list of Name Value Pairs.
     * 
     * @param name
     * @param nvs
     * @return the 'value' for the provided name, or null if not found.
     */
    public String getV(String name, NameAndValueString_T[] nvs)
    {
        if (nvs == null) return null;
        if (name == null) return null;

        for (int x = 0; x < nvs.length; x++)
        {
            // Skips null entries and entries with null names instead of failing.
            if (nvs[x] == null || nvs[x].name == null) continue;
            // The first match wins. Later duplicates of the same name are ignored, and the match
            // is case-sensitive.
            if (nvs[x].name.equals(name)) return nvs[x].value;
        }
        return null;
    }

    /**
     * @param name is the name of an attribute
     * @return true if the name represents a SNCProtection attribute.
     */
    public static boolean isSNCProtectionAttribute(String name)
    {
        // Checks only the SNC keys listed in sncProtectionKeys. NM_CONNSHAPE is not included, so
        // it returns false.
        if (name == null) return false;
        int x;
        for (x = 0; x < sncProtectionKeys.length; x++)
        {
            if (name.equals(sncProtectionKeys[x])) return true;
        }
        return false;
    }

}
