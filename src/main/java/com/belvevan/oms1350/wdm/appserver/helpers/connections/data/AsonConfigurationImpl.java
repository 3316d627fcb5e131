/*
 * Holds the ASON routing settings of one connection as named entries in the inherited control map.
 * It converts them between the text exchanged with the network layer and typed enum values. Each
 * setting follows one pattern: the setter drops null input and stores text through addControl, a
 * contains method tests the key, a plain getter returns the stored String or parses it into an
 * enum, and an overload taking a default falls back when nothing usable is stored. The getSbn
 * methods turn enum codes into wire text. getAsonNVList builds a filtered, translated name/value
 * array from the whole map, and createSbnConnParams builds a raw one.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.data;

import com.belvevan.oms1350.wdm.common.interfaces.common.ContextMap;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.AsonConfiguration;
import com.belvevan.oms1350.wdm.common.model.enums.ASONConnectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_Restoration;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ReversionMode;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SoftRevertiveSncpMode;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_TCMLevel;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_Wait4Restore;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AsonConfigurationImpl extends ContextMap
	implements AsonConfiguration

{
	
	/**
	 * Serialized together with the inherited map contents; changing this value stops instances
	 * written with the old value from being read back.
	 */
	private static final long serialVersionUID = 20131102L;
     final static Logger log = LoggerFactory.getLogger (AsonConfigurationImpl.class);
     
     /**
      * Each constant below is the literal entry name in the control map, and getAsonNVList and
      * createSbnConnParams send these names unchanged as the names of the outgoing pairs, so
      * renaming a constant changes what goes downstream.
      */
     final static String ASON_ROUTED = "isAsonRouted";
     final static String SERVER_ASON_ROUTED = "isServerAsonRouted";
     final static String MRN_TUNNEL  = "enableMRNTunnel";
     final static String ASON_ConnectionType = "ASONConnectionType";
     final static String ASON_TCMLevel = "tcmLevel";
     final static String ASON_Wait4Restoration = "waitForServerRestoration";
     final static String ASON_PreferredRestoration = "preferredRestorationMode";
     final static String ASON_Restoration = "restoration";
     final static String ASON_Reversion = "reversionMode";
     final static String ASON_AutoReversionWithSRGViolation = "autoReversionWithSRGViolation";
     final static String ASON_SncpDiversityMode = "sncpDiversityMode";
     final static String ASON_MaxLatency = "maxLatency";
     final static String ASON_MaxHops = "maxhops";
     final static String ASON_PathAlarmMoveMaxAttempt = "pathAlarmMoveMaxAttempt";
     final static String ASON_PathAlarmMoveHoldOffTime = "pathAlarmMoveHoldOffTime";
     final static String ASON_MaxRestorationAttempts = "maxRestorationAttempts";
     final static String ASON_MaxSpareRestorationAttempts = "maxSpareRestorationAttempts";
	 final static String ASON_DisableGmreOpticalFeasibility = "disableGmreOpticalFeasibility";
     final static String ASON_SetupPriority = "defaultsetuppriority";
     final static String ASON_Priority = "defaultpriority";
     final static String ASON_IncludeColorProfile = "includeAnyColorProfile";
     final static String ASON_ExcludeColorProfile = "excludeAnyColorProfile";
	 /**
	  * Same text as the name the NameAndValueString_T constructor leaves out (that check ignores
	  * case), so this setting only enters through setSubnetworkProtectionType or the Map
	  * constructor.
	  */
	 final static String ASON_SubnetworkProtectionType = "ASONprotection";
	 final static String ASON_OpenSNCP = "OpenSNCP";
	 final static String ASON_SwitchConnectionId = "scId";
	 final static String ASON_SoftRevertiveSncpMode = "softRevertiveSncpMode";
	 final static String ASON_SoftRevertiveSncpTimeout = "softRevertiveSncpTimeout";
	 final static String ASON_CreationRule = "creationRule";
	 /**
	  * This entry, the tunnel TE link id and both base route data entries below are written by
	  * setaddInfo from a discovery map rather than by setters of their own.
	  */
	 final static String ASON_Temp_SNC_ID = "tempSncId";
	 final static String ASON_TUNNEL_TELINKID = "tunnelTelinkId";
	 /**
	  * The two base route data keys are dropped by getAsonNVList, which compares them ignoring
	  * case, but createSbnConnParams keeps them.
	  */
	 final static String ASON_WorkingBaseRouteData = "workingBaseRouteData";
	 final static String ASON_ProtectionBaseRouteData = "protectionBaseRouteData";
	 final static String ASON_BrstPeriod="brstperiod";
	 final static String ASON_BrstIntvl="brstintvl";
	 final static String ASON_BrstThr="brstthr";
	 final static String ASON_OptimizeTimer="optimizeTimerTotalSeconds";
	 final static String ASON_OptimizeMode="optimizeMode";
	 final static String ASON_DiversityMode="diversityMode";
	 
	
	 /* Brst options
	  * */
	 
	    public void setAsonBrstperiod (String s)
	    {
	    	// The debug line is written even when s is null and nothing is stored.
	    	log.debug("In AsonConfigurationImpl - brstperod");
	        // Null input stores nothing, so whatever the key already holds is left untouched; s is
	        // already a String, so toString gives back the same text.
	        if (s != null)
	        {
	            addControl (ASON_BrstPeriod, s.toString());
	        }
	    }
	    
	    public boolean containsAsonBrstperiod ()
	    {
	        return contains (ASON_BrstPeriod);
	    }
	    	    
	    public String getAsonBrstperiod ()
	    {
	        String pname = ASON_BrstPeriod;

	        // Returns null both when the key is absent and when the stored value is not a String,
	        // for example an Integer put in through the Map constructor, so a caller cannot tell
	        // these two cases apart.
	        if (contains (pname))
	        {
	            Object o = getControl (pname);
	            
	            if (o instanceof String)
	            {
	                return (String)o;
	            }
	            else 
	            {
	                return null;
	            }
	        }
	        return null;
	    }

	    public String getAsonBrstperiod (String dflt)
	    {
	        // A null default becomes "1000". With nothing stored, getAsonBrstperiod(null) returns
	        // "1000", while a stored "500" wins over any default passed in.
	        if (dflt == null)
	        {
	            dflt = "1000";
	        }
	        String pt = getAsonBrstperiod ();
	
	        if (pt == null)
	        {
	            pt = dflt;
	        }
	        return pt;
	    }

	    // Brstintvl options

	    public void setAsonBrstintvl (String s)
	    {
	    	log.debug("---------In AsonConfigurationImpl - brstintvl");
	        if (s != null)
	        {
	            addControl (ASON_BrstIntvl, s.toString());
	        }
	    }
	    
	    public boolean containsAsonBrstintvl()
	    {
	        return contains (ASON_BrstIntvl);
	    }

	    public String getAsonBrstintvl()
	    {
	        String pname = ASON_BrstIntvl;

	        // Same lookup as getAsonBrstperiod: an absent key or a non-String value both give
	        // null.
	        if (contains (pname))
	        {
	            Object o = getControl (pname);
	            
	            if (o instanceof String)
	            {
	                return (String)o;
	            }
	            else 
	            {
	                return null;
	            }
	        }
	        return null;
	    }

	    public String getAsonBrstintvl (String dflt)
	    {
	        if (dflt == null)
	        {
	            // A null default becomes "7"; a stored String always takes precedence over it.
	            dflt = "7";
	        }
	        String pt = getAsonBrstintvl();
	
	        if (pt == null)
	        {
	            pt = dflt;
	        }
	        return pt;
	    }

	    // Brstthr options
	    
	    public void setAsonBrstthr (String s)
	    {
	    	log.debug("---------In AsonConfigurationImpl - brstthr");
	        if (s != null)
	        {
	            addControl (ASON_BrstThr, s.toString());
	        }
	    }
	    
	    public boolean containsAsonBrstthr ()
	    {
	        return contains (ASON_BrstThr);
	    }
	    	    
	    public String getAsonBrstthr ()
	    {
	        String pname = ASON_BrstThr;

	        // Absent key or non-String value gives null, which the default overload below
	        // replaces.
	        if (contains (pname))
	        {
	            Object o = getControl (pname);
	            
	            if (o instanceof String)
	            {
	                return (String)o;
	            }
	            else 
	            {
	                return null;
	            }
	        }
	        return null;
	    }
	    
	    public String getAsonOptimizeMode()
	    {
	    	
	    	 // Reads the entry written by setOptimizeParams. There is no default overload, so an
	    	 // absent or non-String value reaches the caller as null.
	    	 String pname = ASON_OptimizeMode;

	         if (contains (pname))
	         {
	             Object o = getControl (pname);
	             
	             if (o instanceof String)
	             {
	                 return (String)o;
	             }
	             else 
	             {
	                 return null;
	             }
	         }
	         return null;
	    }
	    
	    public String getAsonOptimizeTimer()
	    {
	    	
	    	 // Counterpart of getAsonOptimizeMode for the timer entry written by
	    	 // setOptimizeParams. The value stays text; no conversion to a number of seconds
	    	 // happens here.
	    	 String pname = ASON_OptimizeTimer;

	         if (contains (pname))
	         {
	             Object o = getControl (pname);
	             if (o instanceof String)
	             {
	                 return (String)o;
	             }
	             else 
	             {
	                 return null;
	             }
	         }
	         return null;
	    }
	    
	    /**
	     * @return null or Diversity mode string
	     */
	    public String getAsonDiversityMode()
	    {
	    	// Filled by setDiversityMode, which skips blank input, so a stored value is non-blank
	    	// unless it came in through one of the constructors.
	    	String pname = ASON_DiversityMode;

	         if (contains (pname))
	         {
	             Object o = getControl (pname);
	             if (o instanceof String)
	             {
	                 return (String)o;
	             }
	             else 
	             {
	                 return null;
	             }
	         }
	         return null;
	    }

	    public String getAsonBrstthr (String dflt)
	    {
	        if (dflt == null)
	        {
	            // A null default becomes the empty string, so with nothing stored this overload
	            // returns "" rather than null, unlike the other brst getters, whose defaults are
	            // numbers.
	            dflt = "";
	        }
	        String pt = getAsonBrstthr ();
	
	        if (pt == null)
	        {
	            pt = dflt;
	        }
	        return pt;
	    }
	       
	 boolean isAsonRouted=false;
	 
	 /**
		 * Empty constructor
		 */
		public AsonConfigurationImpl()
		{
		}
		
		/**
		 * Copies each pair in array order, skipping any whose name is ASONprotection in any letter
		 * case. A name that appears twice is passed to addControl once for each occurrence, the
		 * later one last.
		 */
		public AsonConfigurationImpl(NameAndValueString_T [] nvlist)
		{
			for (int x=0; x < nvlist.length; x++)
			{
				 if (!nvlist[x].name.equalsIgnoreCase("ASONprotection"))
					 addControl (nvlist[x].name, nvlist[x].value);
			}
		}
		/**
		 * Instantiates a new ason configuration impl.
		 *
		 * @param map the map
		 */
		public AsonConfigurationImpl(Map<String, Object> map)
		{
			// Unlike the array constructor, every entry is copied, ASONprotection included, and
			// values keep their original type. This is why the enum getters also check for enum
			// instances and the String getters can meet non-String values.
			Iterator<Map.Entry<String,Object>> it = map.entrySet().iterator();
			while(it.hasNext())
			{
				Map.Entry<String,Object> entry = it.next();
				addControl(entry.getKey(), entry.getValue());
			}
			
		}
		/**
		 * Gets the ason data map.
		 *
		 * @return the ason data map
		 */
		public Map<String, Object> getAsonDataMap()
		{
			// getAsonNVList and createSbnConnParams iterate this map directly, so the order of
			// their output follows the map's iteration order.
			return this.getControls();
		}
	 
	 /**
	     * Set this value to true for ASON enabled SNCPs.
	     */
	 @Override
	    public void setAsonRouted (boolean f)
	    {
		 // Delegates to the String overload, which stores the lowercase text "true" or "false".
		 if (f == true )
	       	setAsonRouted("true");
		 else
			 setAsonRouted("false");
	       
	    }
	 
		/**
		 * Set as ason routed.
		 *
		 * @param value the new as ason routed
		 */
	 public void setAsonRouted (String value)
	    {
	    	
	    	// Accepts yes/true or no/false in any letter case and normalises them to "true" or
	    	// "false". Any other text, such as "maybe", stores nothing, and null is ignored as
	    	// well.
	    	if (value != null)
	    	{
	    		if (value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true"))
	    			setString(ASON_ROUTED, "true");
	    		else if (value.equalsIgnoreCase("no") || value.equalsIgnoreCase("false"))
	    			setString(ASON_ROUTED, "false");
	    	}
	    }
	 
	 
	 public boolean containsASONRouted ()
	    {
	    	return contains(ASON_ROUTED);
	    }
	    
	    public boolean isAsonRouted()
	    {
	    	
	    	// Boolean.parseBoolean yields true only for "true" in any case. An absent key, a null
	    	// from getString and any other text all give false, so "no flag" and "flag false" look
	    	// the same here; containsASONRouted tells them apart.
	    	if (contains(ASON_ROUTED))
	    	{
	    		String value = getString(ASON_ROUTED);
	    		if (value !=  null)
	    			return Boolean.parseBoolean(value);
	    		else
	    			return false;
	    	}
	    	else
	    		return false;
	    }
	
	    public void setServerAsonRouted (boolean f)
	    {
		 // Delegates to the String overload so that both entry points store the same normalised
		 // text.
		 if (f == true )
			 setServerAsonRouted("true");
		 else
			 setServerAsonRouted("false");
	       
	    }
	 
	public void setServerAsonRouted (String value)
	    {
	    	
	    	// Same normalisation as setAsonRouted, applied to the server flag. Unrecognised text
	    	// stores nothing.
	    	if (value != null)
	    	{
	    		if (value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true"))
	    			setString(SERVER_ASON_ROUTED, "true");
	    		else if (value.equalsIgnoreCase("no") || value.equalsIgnoreCase("false"))
	    			setString(SERVER_ASON_ROUTED, "false");
	    	}
	    }
	 
	 
	 public boolean containsServerASONRouted ()
	 {
	    	return contains(SERVER_ASON_ROUTED);
	 }
	    
	 public boolean isServerAsonRouted()
	 {
	    	
	    	// Same rule as isAsonRouted. getAsonNVList sends its list when either this flag or the
	    	// ASON routed flag is true.
	    	if (contains(SERVER_ASON_ROUTED))
	    	{
	    		String value = getString(SERVER_ASON_ROUTED);
	    		if (value !=  null)
	    			return Boolean.parseBoolean(value);
	    		else
	    			return false;
	    	}
	    	else
	    		return false;
	 }
	 
	
	 public void setMRNTunnel(boolean b)
	 {
		 // Delegates to the String overload, which writes the normalised "true" or "false".
		 if (b == true )
			 setMRNTunnel("true");
		 else
			 setMRNTunnel("false");
	 }
	    
	 public void setMRNTunnel(String value)
	 {
	    	// Unlike setAsonRouted, any non-null text other than yes or true, such as "maybe" or
	    	// "", stores "false" instead of being ignored.
	    	if (value != null)
	    	{
	    		if (value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true"))
	    			setString(MRN_TUNNEL, "true");
	    		else
	    			setString(MRN_TUNNEL, "false");
	    	}
	 }
	    
	 public boolean enableMRNTunnel()
	 {		    	
	    	// An absent key or null text gives false. getAsonNVList never sends this entry, but
	    	// createSbnConnParams does.
	    	if (contains(MRN_TUNNEL))
	    	{
	    		String value = getString(MRN_TUNNEL);
	    		if (value !=  null)
	    			return Boolean.parseBoolean(value);
	    		else
	    			return false;
	    	}
	    	else
	    		return false;
		 
	 }

	 //------------------------------------------------------------------------------------------------------
	 //   getSetASONConnectionType
	 //------------------------------------------------------------------------------------------------------


public void setASONConnectionType (int s)
   {
       // The int and String overloads convert through the enum's factory and end in the enum
       // overload, whose null check drops a null result without storing anything.
       setASONConnectionType (ASONConnectionType.from_int (s));
   }

   
   public void setASONConnectionType (String s)
   {
       setASONConnectionType (ASONConnectionType.from_str (s));
   }

   
   public void setASONConnectionType (ASONConnectionType s)
   {
       if (s != null)
       {
           // Stores the enum's toString text, not the enum itself, so getASONConnectionType parses
           // it back with from_str on every read.
           addControl (ASON_ConnectionType, s.toString());
       }
   }

   
   public boolean containsASONConnectionType ()
   {
       return contains (ASON_ConnectionType);
   }

   
   public ASONConnectionType getASONConnectionType ()
   {
       String pname = ASON_ConnectionType;

       // Handles both an enum object, which can arrive through the Map constructor, and text. A
       // value of any other type falls through to null.
       if (contains (pname))
       {
           Object o = getControl (pname);

           if (o instanceof ASONConnectionType)
           {
               return (ASONConnectionType)o;
           }
           else if (o instanceof String)
           {
               return ASONConnectionType.from_str ((String)o);
           }
       }

       return null;
   }

   
   public ASONConnectionType getASONConnectionType (String dflt)
   {
       if (dflt == null)
       {
           // A null default becomes ASONConnection_NO_TUNNEL. It is parsed with from_str and used
           // only when the stored value resolves to null.
           dflt = "ASONConnection_NO_TUNNEL";
       }
       return getASONConnectionType (ASONConnectionType.from_str (dflt));
   }

   
   public ASONConnectionType getASONConnectionType (ASONConnectionType dflt)
   {
       ASONConnectionType pt = getASONConnectionType ();

       if (pt == null)
       {
           pt = dflt;
       }
       return pt;
   }

   
   public String getSbnASONConnectionType (String dflt)
   {
       // The String default is parsed before the fallback, so pt is null only when neither the
       // stored value nor the default text resolves.
       ASONConnectionType pt = getASONConnectionType (dflt);
       
       // Caller did not want a default...
       if (pt == null)
       {
           return "";
       }

       // Turns the enum code into wire text: 1 gives UNTERM_TUNNEL, 2 gives TERM_TUNNEL, 3 gives
       // L0-L1_OVERLAY_TUNNEL, and every other code gives ASON_TC. For example, a stored type with
       // code 2 is sent as "TERM_TUNNEL".
       switch (pt.value())
       {
        case 1:
           return "UNTERM_TUNNEL";
        case 2:
           return "TERM_TUNNEL";
        case 3:
           return "L0-L1_OVERLAY_TUNNEL";
        default:
           return "ASON_TC";
       }
    }
   // Returns true for a terminated tunnel
   public boolean isTerminatedTunnel()
   {
   	
   	// Reads the stored type without a default, so an unset type counts as not a tunnel. Code 2 is
   	// the one getSbnASONConnectionType renders as TERM_TUNNEL.
   	ASONConnectionType pt = getASONConnectionType ();
   	
       if (pt == null)
       {
           return false;
       }
       
       if(pt.value() == 2)
       {
   			
   		return true;
   		
       }
       return false;
       
  	
   }
   
   public boolean isUnTerminatedTunnel()
   {
   	// Code 1 is the one rendered as UNTERM_TUNNEL. An unset type gives false here as well.
   	ASONConnectionType pt = getASONConnectionType ();
   	
       if (pt == null)
       {
           return false;
       }
       
       if(pt.value() == 1)
       {
   			
   		return true;
   		
       }
       return false;
  	
   }

   // Returns true for an L0-L1 overlay tunnel
   public boolean isL0L1Overlay()
   {
   	
   	// Code 3 is the one rendered as L0-L1_OVERLAY_TUNNEL. isMrnTunnel does not include this type.
   	ASONConnectionType pt = getASONConnectionType ();
   	
       if (pt == null)
       {
           return false;
       }
       
       if(pt.value() == 3)
       {
   			
   		return true;
   		
       }
       return false;
   }
   
   /**
    * Check if SNC is a Tunnel. Returns false if ASON routing is explicitly disabled.
    * @return True if connection is tunnel.
    */
   public boolean isMrnTunnel()
   {
       
       // The routing flag vetoes only when it is present and false. With no isAsonRouted entry, a
       // type of code 1 or 2 still counts as a tunnel; an overlay of code 3 never does.
       if ((containsASONRouted()) && (!isAsonRouted()))
       {
           return false;
       }
       
       return isUnTerminatedTunnel() || isTerminatedTunnel();
       
   }
    
    

//------------------------------------------------------------------------------------------------------
//getSetTCMLevel
//------------------------------------------------------------------------------------------------------


public void setTCMLevel (int s)
{
   // The int and String overloads end in the enum overload below, which drops a null conversion
   // result.
   setTCMLevel (Wdm_TCMLevel.from_int (s));
}


public void setTCMLevel (String s)
{
   setTCMLevel (Wdm_TCMLevel.from_str (s));
}


public void setTCMLevel (Wdm_TCMLevel s)
{
   if (s != null)
   {
       // Stored as toString text, so getTCMLevel parses it with from_str on each read.
       addControl (ASON_TCMLevel, s.toString());
   }
}


public boolean containsTCMLevel ()
{
   return contains (ASON_TCMLevel);
}


public Wdm_TCMLevel getTCMLevel ()
{
   String pname = ASON_TCMLevel;

   // Accepts an enum object or text; any other stored type gives null.
   if (contains (pname))
   {
       Object o = getControl (pname);

       if (o instanceof Wdm_TCMLevel)
       {
           return (Wdm_TCMLevel)o;
       }
       else if (o instanceof String)
       {
    	   return Wdm_TCMLevel.from_str ((String)o);
       }
   }

   return null;
}


public Wdm_TCMLevel getTCMLevel (String dflt)
{
   if (dflt == null)
   {
       // A null default becomes "5", parsed with from_str and used only when no level resolves
       // from the map.
       dflt = "5";
   }
   return getTCMLevel (Wdm_TCMLevel.from_str (dflt));
}


public Wdm_TCMLevel getTCMLevel (Wdm_TCMLevel dflt)
{
   Wdm_TCMLevel tcm = getTCMLevel ();

   if (tcm == null)
   {
       tcm = dflt;
   }
   return tcm;
}


public String getSbnTCMLevel (String dflt)
{
   // Reads without a default. When no level resolves, dflt is returned exactly as passed and is
   // not parsed; getAsonNVList passes "none".
   Wdm_TCMLevel tcm = getTCMLevel ();
   
   if (tcm == null)
   {
       return dflt;
   }

   // A stored level is rendered by the enum's own toSBNString, not by a switch in this class as
   // the other getSbn methods do.
   return tcm.toSBNString();
}


//------------------------------------------------------------------------------------------------------
//setWaitForRestoration
//------------------------------------------------------------------------------------------------------


public void setWaitForRestoration (int s)
{
   // The int and String overloads convert and reach the enum overload, which ignores a null
   // result.
   setWaitForRestoration (Wdm_Wait4Restore.from_int (s));
}


public void setWaitForRestoration (String s)
{
   setWaitForRestoration (Wdm_Wait4Restore.from_str (s));
}


public void setWaitForRestoration (Wdm_Wait4Restore s)
{
   if (s != null)
   {
       // Stores toString text; the getters below parse it back with from_str.
       addControl (ASON_Wait4Restoration, s.toString());
   }
}


public boolean containsWaitForRestoration ()
{
   return contains (ASON_Wait4Restoration);
}


public Wdm_Wait4Restore getWaitForRestoration ()
{
   String pname = ASON_Wait4Restoration;

   if (contains (pname))
   {
       Object o = getControl (pname);
       // Accepts an enum object or text; any other stored type gives null.
       if (o instanceof Wdm_Wait4Restore)
       {
    	   return (Wdm_Wait4Restore)o;
       }
       else if (o instanceof String)
       {
    	   return Wdm_Wait4Restore.from_str ((String)o);
       }
   }

   return null;
}


public Wdm_Wait4Restore getWaitForRestoration (String dflt)
{
   if (dflt == null)
   {
       // A null default becomes "false", parsed with from_str.
       dflt = "false";
   }
   return getWaitForRestoration (Wdm_Wait4Restore.from_str (dflt));
}


public Wdm_Wait4Restore getWaitForRestoration (Wdm_Wait4Restore dflt)
{
   Wdm_Wait4Restore pt = getWaitForRestoration ();

   if (pt == null)
   {
       pt = dflt;
   }
   return pt;
}


public String getSbnWaitForRestoration (String dflt)
{
   Wdm_Wait4Restore pt = getWaitForRestoration (dflt);
   
   // Caller did not want a default...
   if (pt == null)
   {
       return "";
   }

   // Code 1 renders as "True", code 2 as "False", and every other code as "NA".
   switch (pt.value())
   {
        case 1:
           return "True";
        case 2:
           return "False";
        default:
           return "NA";
   }
}


//------------------------------------------------------------------------------------------------------
//setPreferredRestorationMode
//------------------------------------------------------------------------------------------------------


public void setPreferredRestorationMode (int s)
{
   // The int and String overloads reach the enum overload, which ignores a null conversion.
   setPreferredRestorationMode (Wdm_Restoration.from_int (s));
}


public void setPreferredRestorationMode (String s)
{
   setPreferredRestorationMode (Wdm_Restoration.from_str (s));
}


public void setPreferredRestorationMode (Wdm_Restoration s)
{
   if (s != null)
   {
       // Stored as toString text of Wdm_Restoration, the same enum used by the restoration mode
       // entry, under a separate key.
       addControl (ASON_PreferredRestoration, s.toString());
   }
}


public boolean containsPreferredRestorationMode ()
{
   return contains (ASON_PreferredRestoration);
}


public Wdm_Restoration getPreferredRestorationMode ()
{
   String pname = ASON_PreferredRestoration;

   if (contains (pname))
   {
       Object o = getControl (pname);

       // Accepts an enum object or text; any other stored type gives null.
       if (o instanceof Wdm_Restoration)
       {
           return (Wdm_Restoration)o;
       }
       else if (o instanceof String)
       {
           return Wdm_Restoration.from_str ((String)o);
       }
   }

   return null;
}


public Wdm_Restoration getPreferredRestorationMode (String dflt)
{
   if (dflt == null)
   {
       // A null default becomes "norestore", parsed with from_str.
       dflt = "norestore";
   }
   return getPreferredRestorationMode (Wdm_Restoration.from_str (dflt));
}


public Wdm_Restoration getPreferredRestorationMode (Wdm_Restoration dflt)
{
   Wdm_Restoration pt = getPreferredRestorationMode ();

   if (pt == null)
   {
       pt = dflt;
   }
   return pt;
}


public String getSbnPreferredRestorationMode (String dflt)
{
   Wdm_Restoration pt = getPreferredRestorationMode (dflt);
   
   // Caller did not want a default...
   if (pt == null)
   {
       return "";
   }

   // Code 1 renders as SBRprotected, codes 2 and 3 both as Guaranteed, and everything else as
   // Unprotected. Two distinct modes therefore share one wire value here, while
   // getSbnRestorationMode keeps them apart.
   switch (pt.value())
   {
        case 1:
           return "SBRprotected";
        case 2:
        case 3:
           return "Guaranteed";
        default:
           return "Unprotected";
   }
}

//------------------------------------------------------------------------------------------------------
//getSetRestorationMode
//------------------------------------------------------------------------------------------------------


public void setRestorationMode (int s)
{
   // The int and String overloads reach the enum overload, which ignores a null conversion.
   setRestorationMode (Wdm_Restoration.from_int (s));
}


public void setRestorationMode (String s)
{
   setRestorationMode (Wdm_Restoration.from_str (s));
}


public void setRestorationMode (Wdm_Restoration s)
{
   if (s != null)
   {
       addControl (ASON_Restoration, s.toString());
   }
}


public boolean containsRestorationMode ()
{
   return contains (ASON_Restoration);
}


public Wdm_Restoration getRestorationMode ()
{
   String pname = ASON_Restoration;

   if (contains (pname))
   {
       Object o = getControl (pname);

       // Accepts an enum object or text; any other stored type gives null.
       if (o instanceof Wdm_Restoration)
       {
           return (Wdm_Restoration)o;
       }
       else if (o instanceof String)
       {
           return Wdm_Restoration.from_str ((String)o);
       }
   }

   return null;
}


public Wdm_Restoration getRestorationMode (String dflt)
{
   if (dflt == null)
   {
       // A null default becomes "norestore", parsed with from_str.
       dflt = "norestore";
   }
   return getRestorationMode (Wdm_Restoration.from_str (dflt));
}


public Wdm_Restoration getRestorationMode (Wdm_Restoration dflt)
{
   Wdm_Restoration pt = getRestorationMode ();

   if (pt == null)
   {
       pt = dflt;
   }
   return pt;
}


public String getSbnRestorationMode (String dflt)
{
   Wdm_Restoration pt = getRestorationMode (dflt);
   
   // Caller did not want a default...
   if (pt == null)
   {
       return "";
   }

   // Code 1 gives "sbr", 2 gives "gr", 3 gives "prc", and all others "norestore". For example, a
   // stored mode with code 3 is sent as "prc", while the preferred restoration entry with the same
   // code is sent as "Guaranteed".
   switch (pt.value())
   {
        case 1:
           return "sbr";
        case 2:
           return "gr";
        case 3:
           return "prc";
        default:
           return "norestore";
   }
}

//------------------------------------------------------------------------------------------------------
//getSetReversionMode
//------------------------------------------------------------------------------------------------------


public void setReversionMode (int s)
{
   // The int and String overloads reach the enum overload, which ignores a null conversion.
   setReversionMode (Wdm_ReversionMode.from_int (s));
}


public void setReversionMode (String s)
{
   setReversionMode (Wdm_ReversionMode.from_str (s));
}


public void setReversionMode (Wdm_ReversionMode s)
{
   if (s != null)
   {
       // No getSbn conversion exists for this entry, so getAsonNVList sends this toString text
       // unchanged.
       addControl (ASON_Reversion, s.toString());
   }
}


public boolean containsReversionMode ()
{
   return contains (ASON_Reversion);
}


public Wdm_ReversionMode getReversionMode ()
{
   String pname = ASON_Reversion;

   if (contains (pname))
   {
       Object o = getControl (pname);

       // Accepts an enum object or text; any other stored type gives null.
       if (o instanceof Wdm_ReversionMode)
       {
           return (Wdm_ReversionMode)o;
       }
       else if (o instanceof String)
       {
           return Wdm_ReversionMode.from_str ((String)o);
       }
   }

   return null;
}


public Wdm_ReversionMode getReversionMode (String dflt)
{
   if (dflt == null)
   {
       // A null default becomes "Manual", parsed with from_str.
       dflt = "Manual";
   }
   return getReversionMode (Wdm_ReversionMode.from_str (dflt));
}


public Wdm_ReversionMode getReversionMode (Wdm_ReversionMode dflt)
{
   Wdm_ReversionMode pt = getReversionMode ();

   if (pt == null)
   {
       pt = dflt;
   }
   return pt;
}


//------------------------------------------------------------------------------------------------------
//getSetMaxLatency
//------------------------------------------------------------------------------------------------------


public void setMaxLatency (String s)
{
   if (s != null)
   {
       // Stored as given, with no numeric check; the getters return the same text.
       addControl (ASON_MaxLatency, s);
   }
}


public boolean containsMaxLatency ()
{
   return contains (ASON_MaxLatency);
}


public String getMaxLatency ()
{
   String pname = ASON_MaxLatency;

   if (contains (pname))
   {
       Object o = getControl (pname);
       
       if (o instanceof String)
       {
           return (String)o;
       }
       else 
       {
           return null;
       }
   }
   return null;
}


public String getMaxLatency (String dflt)
{
   if (dflt == null)
   {
       // A null default becomes "0"; a stored String such as "25" is returned in preference to it.
       dflt = "0";
   }
   String pt = getMaxLatency ();

   if (pt == null)
   {
       pt = dflt;
   }
   return pt;
}


//------------------------------------------------------------------------------------------------------
//getSetPathAlarmMoveMaxAttempt
//------------------------------------------------------------------------------------------------------


public void setPathAlarmMoveMaxAttempt (String s)
{   
	log.debug ("In AsonConfigurationImpl - setPathAlarmMoveMaxAttempt");
	// The debug line is written before the null check, so it appears even when nothing is stored.
	if (s != null)
	{
	    addControl (ASON_PathAlarmMoveMaxAttempt, s);
	}
}


public boolean containsPathAlarmMoveMaxAttempt ()
{
   return contains (ASON_PathAlarmMoveMaxAttempt);
}


public String getPathAlarmMoveMaxAttempt ()
{
   String pname = ASON_PathAlarmMoveMaxAttempt;

   if (contains (pname))
   {
       Object o = getControl (pname);
       
       if (o instanceof String)
       {
           return (String)o;
       }
       else 
       {
           return null;
       }
   }
   return null;
}


public String getPathAlarmMoveMaxAttempt (String dflt)
{
   if (dflt == null)
   {
       // A null default becomes "0".
       dflt = "0";
   }
   String pt = getPathAlarmMoveMaxAttempt ();

   if (pt == null)
   {
       pt = dflt;
   }
   return pt;
}


//------------------------------------------------------------------------------------------------------
//getSetPathAlarmMoveHoldOffTime
//------------------------------------------------------------------------------------------------------


public void setPathAlarmMoveHoldOffTime (String s)
{
	// The debug line is written even when s is null.
	log.debug("---------In AsonConfigurationImpl - setPathAlarmMoveHoldOffTime");
    if (s != null)
    {
        addControl (ASON_PathAlarmMoveHoldOffTime, s);
    }
}


public boolean containsPathAlarmMoveHoldOffTime ()
{
   return contains (ASON_PathAlarmMoveHoldOffTime);
}


public String getPathAlarmMoveHoldOffTime ()
{
   String pname = ASON_PathAlarmMoveHoldOffTime;

   if (contains (pname))
   {
       Object o = getControl (pname);
       
       if (o instanceof String)
       {
           return (String)o;
       }
       else 
       {
           return null;
       }
   }
   return null;
}


public String getPathAlarmMoveHoldOffTime (String dflt)
{
   if (dflt == null)
   {
       // A null default becomes "300"; a stored String always wins.
       dflt = "300";
   }
   String pt = getPathAlarmMoveHoldOffTime ();

   if (pt == null)
   {
       pt = dflt;
   }
   return pt;
}


//------------------------------------------------------------------------------------------------------
//getSetMaxRestorationAttempts
//------------------------------------------------------------------------------------------------------


public void setMaxRestorationAttempts (String s)
{
   // Null input is logged but not stored.
   log.debug ("In AsonConfigurationImpl - setMaxRestorationAttempts");
   if (s != null)
   {
       addControl (ASON_MaxRestorationAttempts, s);
   }
}

/**
 * Stores the optimize mode and timer when they are not blank.
 */
public void setOptimizeParams (String optimizeMode,String optimizeTimerTotalSeconds)
{
	   // The isDebugEnabled guard avoids building the concatenated message when debug logging is
	   // off.
	   if (log.isDebugEnabled())
	      log.debug ("In AsonConfigurationImpl - setOptimizeParams : " +optimizeMode+", "+optimizeTimerTotalSeconds);
	   // Each parameter is stored independently, so a blank mode alongside a valid timer still
	   // stores the timer. StringUtils.isNotBlank already rejects null, "" and whitespace such as
	   // "  ".
	   if (optimizeMode != null && StringUtils.isNotBlank(optimizeMode))
	   {
	       addControl (ASON_OptimizeMode, optimizeMode);
	   }
	   if (optimizeTimerTotalSeconds!= null && StringUtils.isNotBlank(optimizeTimerTotalSeconds))
	   {
	       addControl (ASON_OptimizeTimer, optimizeTimerTotalSeconds);
	   }
}
/**
@param diversityMode
*/
public void setDiversityMode (String diversityMode)
{
   if (log.isDebugEnabled())
      log.debug ("In AsonConfigurationImpl - setDiversityMode(), diversityMode={}", diversityMode);
   // Blank or whitespace-only text stores nothing, leaving any earlier value under the key in
   // place.
   if (diversityMode != null && StringUtils.isNotBlank(diversityMode))
   {
       addControl (ASON_DiversityMode, diversityMode);
   }
}



public boolean containsMaxRestorationAttempts ()
{
   return contains (ASON_MaxRestorationAttempts);
}


public String getMaxRestorationAttempts ()
{
   String pname = ASON_MaxRestorationAttempts;

   if (contains (pname))
   {
       Object o = getControl (pname);

       if (o instanceof String)
       {
           return (String)o;
       }
       else 
       {
           return null;
       }
   }
   return null;
}


public String getMaxRestorationAttempts (String dflt)
{
   if (dflt == null)
   {
       // A null default becomes "0".
       dflt = "0";
   }
   String pt = getMaxRestorationAttempts ();

   if (pt == null)
   {
       pt = dflt;
   }
   return pt;
}


//------------------------------------------------------------------------------------------------------
//getSetMaxSpareRestorationAttempts
//------------------------------------------------------------------------------------------------------


public void setMaxSpareRestorationAttempts (String s)
{
	// Null input is logged but not stored.
	log.debug ("---------In AsonConfigurationImpl - setMaxSpareRestorationAttempts");
	if (s != null)
	{
	    addControl (ASON_MaxSpareRestorationAttempts, s);
	}
}



public boolean containsMaxSpareRestorationAttempts ()
{
   return contains (ASON_MaxSpareRestorationAttempts);
}


public String getMaxSpareRestorationAttempts ()
{
   String pname = ASON_MaxSpareRestorationAttempts;

   if (contains (pname))
   {
       Object o = getControl (pname);

       if (o instanceof String)
       {
           return (String)o;
       }
       else 
       {
           return null;
       }
   }
   return null;
}


public String getMaxSpareRestorationAttempts (String dflt)
{
   if (dflt == null)
   {
       // A null default becomes "0".
       dflt = "0";
   }
   String pt = getMaxSpareRestorationAttempts ();

   if (pt == null)
   {
       pt = dflt;
   }
   return pt;
}


//------------------------------------------------------------------------------------------------------
//setDisableGmreOpticalFeasibility
//------------------------------------------------------------------------------------------------------


public void setDisableGmreOpticalFeasibility (String s)
{
	// Kept as raw text; there is no typed getter or default overload, so an absent value reads as
	// null.
	log.debug ("---------In AsonConfigurationImpl - setDisableGmreOpticalFeasibility");
	if (s != null)
	{
	    addControl (ASON_DisableGmreOpticalFeasibility, s);
	}
}


public boolean containsDisableGmreOpticalFeasibility ()
{
   return contains (ASON_DisableGmreOpticalFeasibility);
}


public String getDisableGmreOpticalFeasibility ()
{
   String pname = ASON_DisableGmreOpticalFeasibility;

   if (contains (pname))
   {
       Object o = getControl (pname);

       if (o instanceof String)
       {
           return (String)o;
       }
       else 
       {
           return null;
       }
   }
   return null;
}



//------------------------------------------------------------------------------------------------------
//setAutoReversionWithSRGViolation
//------------------------------------------------------------------------------------------------------


public void setAutoReversionWithSRGViolation (String s)
{
	// Kept as raw text; getAsonNVList sends it unchanged.
	log.debug ("---------In AsonConfigurationImpl - setAutoReversionWithSRGViolation");
	if (s != null)
	{
	    addControl (ASON_AutoReversionWithSRGViolation, s);
	}
}


public boolean containsAutoReversionWithSRGViolation ()
{
   return contains (ASON_AutoReversionWithSRGViolation);
}


public String getAutoReversionWithSRGViolation ()
{
   String pname = ASON_AutoReversionWithSRGViolation;

   if (contains (pname))
   {
       Object o = getControl (pname);

       if (o instanceof String)
       {
           return (String)o;
       }
       else 
       {
           return null;
       }
   }
   return null;
}



//------------------------------------------------------------------------------------------------------
//setASON_SncpDiversityMode
//------------------------------------------------------------------------------------------------------


public void setASON_SncpDiversityMode (String s)
{
	// Kept as raw text under sncpDiversityMode, which is a separate key from the diversityMode
	// entry written by setDiversityMode.
	log.debug ("---------In AsonConfigurationImpl - setASON_SncpDiversityMode");
	if (s != null)
	{
	    addControl (ASON_SncpDiversityMode, s);
	}
}


public boolean containsASON_SncpDiversityMode ()
{
   return contains (ASON_SncpDiversityMode);
}


public String getASON_SncpDiversityMode ()
{
   String pname = ASON_SncpDiversityMode;

   if (contains (pname))
   {
       Object o = getControl (pname);
       
       if (o instanceof String)
       {
           return (String)o;
       }
       else 
       {
           return null;
       }
   }
   return null;
}

//------------------------------------------------------------------------------------------------------
//getSetSetupPriority
//------------------------------------------------------------------------------------------------------


public void setSetupPriority (String s)
{	
    // Stored as given; the getters below return the text unchanged.
    if (s != null)
    {
        addControl (ASON_SetupPriority, s);
    }
}


public boolean containSetupPriority ()
{
   return contains (ASON_SetupPriority);
}


public String getSetupPriority ()
{
   String pname = ASON_SetupPriority;

   if (contains (pname))
   {
       Object o = getControl (pname);
       
       if (o instanceof String)
       {
           return (String)o;
       }
       else 
       {
           return null;
       }
   }
   return null;
}


public String getSetupPriority (String dflt)
{
   if (dflt == null)
   {
       // A null default becomes "0".
       dflt = "0";
   }
   String pt = getSetupPriority ();

   if (pt == null)
   {
       pt = dflt;
   }
   return pt;
}


//------------------------------------------------------------------------------------------------------
//getSetPriority
//------------------------------------------------------------------------------------------------------


public void setPriority (String s)
{
   // Stored as given, under a separate key from the setup priority.
   if (s != null)
   {
       addControl (ASON_Priority, s);
   }
}


public boolean containPriority ()
{
   return contains (ASON_Priority);
}


public String getPriority ()
{
   String pname = ASON_Priority;

   if (contains (pname))
   {
       Object o = getControl (pname);

       if (o instanceof String)
       {
           return (String)o;
       }
       else 
       {
           return null;
       }
   }
   return null;
}


public String getPriority (String dflt)
{
   if (dflt == null)
   {
       // A null default becomes "0".
       dflt = "0";
   }
   String pt = getPriority ();

   if (pt == null)
   {
       pt = dflt;
   }
   return pt;
}


//------------------------------------------------------------------------------------------------------
//setIncludeColorProfile 
//------------------------------------------------------------------------------------------------------


public void setIncludeColorProfile (String s)
{
   if (s != null)
   {
       // Stored as given; there is no default overload, so an absent value reads as null.
       addControl (ASON_IncludeColorProfile, s);
   }
}


public boolean containIncludeColorProfile ()
{
   return contains (ASON_IncludeColorProfile);
}


public String getIncludeColorProfile ()
{
   String pname = ASON_IncludeColorProfile;

   if (contains (pname))
   {
       Object o = getControl (pname);

       if (o instanceof String)
       {
           return (String)o;
       }
       else 
       {
           return null;
       }
   }
   return null;
}


//------------------------------------------------------------------------------------------------------
//getSetSoftRevertiveSncpMode
//------------------------------------------------------------------------------------------------------

public void setSoftRevertiveSncpMode (String s)
{
   // Unlike the other enum settings, this one has no int overload; the String goes through
   // from_str, and a null result is dropped by the enum overload.
   setSoftRevertiveSncpMode (Wdm_SoftRevertiveSncpMode.from_str (s));
}


public void setSoftRevertiveSncpMode (Wdm_SoftRevertiveSncpMode s)
{
   if (s != null)
   {
       addControl (ASON_SoftRevertiveSncpMode, s.toString());
   }
}


public boolean containsSoftRevertiveSncpMode ()
{
   return contains (ASON_SoftRevertiveSncpMode);
}


public Wdm_SoftRevertiveSncpMode getSoftRevertiveSncpMode ()
{
   String pname = ASON_SoftRevertiveSncpMode;

   if (contains (pname))
   {
       Object o = getControl (pname);

       // Accepts an enum object or text; any other stored type gives null.
       if (o instanceof Wdm_SoftRevertiveSncpMode)
       {
           return (Wdm_SoftRevertiveSncpMode)o;
       }
       else if (o instanceof String)
       {
           return Wdm_SoftRevertiveSncpMode.from_str ((String)o);
       }
   }
   return null;
}


public Wdm_SoftRevertiveSncpMode getSoftRevertiveSncpMode (String dflt)
{
   if (dflt == null)
   {
       // A null default becomes "off", parsed with from_str.
       dflt = "off";
   }
   return getSoftRevertiveSncpMode (Wdm_SoftRevertiveSncpMode.from_str (dflt));
}


public Wdm_SoftRevertiveSncpMode getSoftRevertiveSncpMode (Wdm_SoftRevertiveSncpMode dflt)
{
   Wdm_SoftRevertiveSncpMode pt = getSoftRevertiveSncpMode ();

   if (pt == null)
   {
       pt = dflt;
   }
   return pt;
}


public String getSbnSoftRevertiveSncpMode (String dflt)
{
	log.debug("getSbnSoftRevertiveSncpMode dflt contains{}:",dflt);
   Wdm_SoftRevertiveSncpMode pt = getSoftRevertiveSncpMode (dflt);
   
   // Caller did not want a default...
   if (pt == null)
   {
       return "";
   }

   // Code 0 has its own text, NodeDefault, unlike the other enums here. Code 1 and any unlisted
   // code both render as "Off".
   switch (pt.value())
   {
        case 0:
           return "NodeDefault";
        case 1:
           return "Off";
        case 2:
           return "MainNominal";
        case 3:
           return "AnyNominal";
        default:
           return "Off";
   }
}

//------------------------------------------------------------------------------------------------------
//getsetsoftRevertiveSncpTimeout
//------------------------------------------------------------------------------------------------------


public void setSoftRevertiveSncpTimeout (String s)
{
       addControl (ASON_SoftRevertiveSncpTimeout, s);
}


public boolean containssoftRevertiveSncpTimeout ()
{
   return contains (ASON_SoftRevertiveSncpTimeout);
}


public String getsoftRevertiveSncpTimeout ()
{
   String pname = ASON_SoftRevertiveSncpTimeout;

   if (contains (pname))
   {
       Object o = getControl (pname);
       
       if (o instanceof String)
       {
           return (String)o;
       }
       else 
       {
           return null;
       }
   }
   return null;
}


public String getsoftRevertiveSncpTimeout (String dflt)
{
   if (dflt == null)
   {
       dflt = "0";
   }
   // A null default becomes "0".
   String pt = getsoftRevertiveSncpTimeout ();

   if (pt == null)
   {
       pt = dflt;
   }
   return pt;
}

public String getSbnsoftRevertiveSncpTimeout(String dflt)
{
		// Returns the stored text or the default unchanged; unlike the other getSbn methods, no
		// code mapping is applied.
		return getsoftRevertiveSncpTimeout (dflt);
}


//------------------------------------------------------------------------------------------------------
//getSetExcludeColorProfile
//------------------------------------------------------------------------------------------------------


public void setExcludeColorProfile (String s)
{
   if (s != null)
   {
       // Stored as given; there is no default overload, so an absent value reads as null.
       addControl (ASON_ExcludeColorProfile, s);
   }
}


public boolean containsEccludeColorProfile ()
{
   return contains (ASON_ExcludeColorProfile);
}


public String getExcludeColorProfile ()
{
   String pname = ASON_ExcludeColorProfile;

   if (contains (pname))
   {
       Object o = getControl (pname);
       
       if (o instanceof String)
       {
           return (String)o;
       }
       else 
       {
           return null;
       }
   }
   return null;
}


//------------------------------------------------------------------------------------------------------
//getSetOpenSNCP
//------------------------------------------------------------------------------------------------------


public void setOpenSNCP (String s)
{
   if (s != null)
   {
       // Stored as given; read back only as text.
       addControl (ASON_OpenSNCP, s);
   }
}


public boolean containOpenSNCP ()
{
   return contains (ASON_OpenSNCP);
}


public String getOpenSNCP ()
{
   String pname = ASON_OpenSNCP;

   if (contains (pname))
   {
       Object o = getControl (pname);
       
       if (o instanceof String)
       {
           return (String)o;
       }
       else 
       {
           return null;
       }
   }
   return null;
}


//------------------------------------------------------------------------------------------------------
//getSetSubnetworkProtectionType
//------------------------------------------------------------------------------------------------------


public void  setSubnetworkProtectionType (String s)
{
   if (s != null)
   {
       // Stored under the ASONprotection key, which the NameAndValueString_T constructor filters
       // out of its input.
       addControl (ASON_SubnetworkProtectionType, s);
   }
}


public boolean containSubnetworkProtectionType  ()
{
   return contains (ASON_SubnetworkProtectionType);
}


public String getSubnetworkProtectionType ()
{
   String pname = ASON_SubnetworkProtectionType;

   if (contains (pname))
   {
       Object o = getControl (pname);
       
       if (o instanceof String)
       {
           return (String)o;
       }
       else 
       {
           return null;
       }
   }
   return null;
}

//------------------------------------------------------------------------------------------------------
//getSetLBandFrequency
//------------------------------------------------------------------------------------------------------

	public void setLBandFrequency (String s) {
		//Ignore this attribute
	}
	
	/**
	 * Returns empty text whatever was passed to setLBandFrequency, which stores nothing, so this
	 * setting never reaches the control map or either outgoing array.
	 */
	public String getLBandFrequency () {
		//Ignore this attribute
		return "";
	}
	
	//------------------------------------------------------------------------------------------------------
	//getSetswitchConnectionId
	//------------------------------------------------------------------------------------------------------


	public void  setSwitchConnectionId (String s)
	{
	   if (s != null)
	   {
	       // Stored as given under scId; null input is ignored.
	       addControl (ASON_SwitchConnectionId, s);
	   }
	}


	public boolean containsSwitchConnectionId  ()
	{
	   return contains (ASON_SwitchConnectionId);
	}


	public String getSwitchConnectionId ()
	{
	   String pname = ASON_SwitchConnectionId;

	   if (contains (pname))
	   {
	       Object o = getControl (pname);
	       
	       if (o instanceof String)
	       {
	           return (String)o;
	       }
	       else 
	       {
	           return null;
	       }
	   }
	   return null;
		}
	

		public void assignDefaultsToMissingParameterData()
		{
	     
		}

		/**
		 * 
		 * @param isAssignDefaults
		 * @return - empty array if the connection is not ASON routed
		 */
		public NameAndValueString_T[] getAsonNVList(boolean isAssignDefaults)
		{

		    // Not ASON routed: return empty array
		   if (!isAsonRouted() && !isServerAsonRouted())
		       return new NameAndValueString_T[0];
		    
			if (isAssignDefaults)
				assignDefaultsToMissingParameterData();
			
			// Builds the list sent downstream. Only entries with a non-null name are considered.
			// The ASON routed flag, the MRN tunnel flag and both base route data entries are left
			// out, while the server routed flag is kept.
			ArrayList<NameAndValueString_T> arr = new ArrayList<NameAndValueString_T>();
			Map<String, Object> map = getAsonDataMap();
	
			Iterator<Entry<String, Object>> it = map.entrySet().iterator();
			while (it.hasNext())
			{
			    Entry<String, Object> entry = it.next();
			    String name = entry.getKey();
			    // A stored value that is not a String is sent as its toString() text. The enum setters
			    // store toString() text as well, not the enum itself.
			    String value = (entry.getValue() == null) ? null : entry.getValue().toString();
			    
				if (name != null
				    && !name.equals(ASON_ROUTED)
				    && !name.equals(MRN_TUNNEL)
				    && !name.equalsIgnoreCase(ASON_WorkingBaseRouteData)
				    && !name.equalsIgnoreCase(ASON_ProtectionBaseRouteData))
				{
					// The seven translated keys replace the raw text with their getSbn rendering.
					// For example, a restoration entry whose code is 2 goes out as "gr", and a
					// connection type of code 1 goes out as "UNTERM_TUNNEL". The default passed in
					// is used only when the stored value does not resolve.
					if(name.equals(ASON_Wait4Restoration)){
						
						value = getSbnWaitForRestoration("false");
						
					}
					if(name.equals(ASON_PreferredRestoration)){
						
						value = getSbnPreferredRestorationMode("norestore");
						
					}
					if(name.equals(ASON_Restoration)){
						
						value = getSbnRestorationMode("noRestoration");
						
					}
					if(name.equals(ASON_TCMLevel)){
						
						value = getSbnTCMLevel("none");
						
					}
					if(name.equals(ASON_SoftRevertiveSncpMode)){
						
						value = getSbnSoftRevertiveSncpMode("Off");
						
					}
					if(name.equals(ASON_SoftRevertiveSncpTimeout)){
						
						value = getSbnsoftRevertiveSncpTimeout("0");
						
					}
					
					if(name.equals(ASON_ConnectionType)){
						
						value = getSbnASONConnectionType("ASONConnection_NO_TUNNEL");
						
					}
					// A stored null, or a null returned by a conversion, is logged at warn level
					// and skipped rather than sent as a pair with a null value.
					if (value == null)
					{
					    log.warn("{}: ason parameter {}: has null value - skipping", this.getClass().getSimpleName(), name);
					    continue;
					}

				    arr.add(new NameAndValueString_T(name, value));
				}
			}
			// The array is sized to the filtered list. With routing enabled but no eligible
			// entries it is empty, which looks the same as the not-routed case.
			return arr.toArray(new NameAndValueString_T[arr.size()]);
	
					
		}

		public NameAndValueString_T[] createSbnConnParams ()
		{

					
				// Unlike getAsonNVList, there is no routing check and no name filter: every entry
				// with a non-null name and value goes out. This includes both routing flags, the
				// MRN tunnel flag and the base route data.
				ArrayList<NameAndValueString_T> arr = new ArrayList<NameAndValueString_T>();
				Map<String, Object> map = getAsonDataMap();
		
				Iterator<Entry<String, Object>> it = map.entrySet().iterator();
				while (it.hasNext())
				{
				    Entry<String, Object> entry = it.next();
				    String name = entry.getKey();
				    // No getSbn translation is applied, so enum settings go out as their stored
				    // toString text, and a value put in through the Map constructor goes out as
				    // its toString text.
				    String value = (entry.getValue() == null) ? null : entry.getValue().toString();
				    
					if (name != null && value!= null)
					{
						
						// Create NameAndValue according to what is currently in there, no default assignments
					    arr.add(new NameAndValueString_T(name, value));
					}
				}
				
				
				return arr.toArray(new NameAndValueString_T[arr.size()]);
		
						
			}
		
		@Override
		public void setaddInfo(Map<String, String> additionalInfo) {
			// Marks the connection as discovered, then copies the temp SNC id, the tunnel TE link
			// id and both base route data values from additionalInfo, looked up under the same key
			// names used here.
			addControl(ASON_CreationRule, "Discovered");
			addControl(ASON_Temp_SNC_ID, additionalInfo.get(ASON_Temp_SNC_ID));
			addControl(ASON_TUNNEL_TELINKID, additionalInfo.get(ASON_TUNNEL_TELINKID));
			addControl(ASON_WorkingBaseRouteData, additionalInfo.get(ASON_WorkingBaseRouteData));
			addControl(ASON_ProtectionBaseRouteData, additionalInfo.get(ASON_ProtectionBaseRouteData));
			
		}


}
