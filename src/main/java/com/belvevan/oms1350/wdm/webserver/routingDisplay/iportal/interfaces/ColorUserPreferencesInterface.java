/*
 * Holds color settings as three groups of constants: preference names, default color strings and
 * integer color codes. Each name constant has a default with the same prefix, such as
 * CRITICAL_ALARM_COLOR_PREF_NAME and CRITICAL_ALARM_COLOR. When a colored state is added or
 * renamed, keep both in step.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.interfaces;

public interface ColorUserPreferencesInterface
{
   /**
    * Any lookup must match these preference-name strings exactly, including mixed casing such as
    * ReArrangeColor and LocalXCColor.
    */
   public static final String CRITICAL_ALARM_COLOR_PREF_NAME = "CriticalAlarmColor";
   public static final String MAJOR_ALARM_COLOR_PREF_NAME = "MajorAlarmColor";
   public static final String MINOR_ALARM_COLOR_PREF_NAME =  "MinorAlarmColor";
   public static final String WARNING_ALARM_COLOR_PREF_NAME = "WarningAlarmColor";
   public static final String  INDETERMINATE_ALARM_COLOR_PREF_NAME =     "IndeterminateAlarmColor";
   public static final String CLEARED_ALARM_COLOR_PREF_NAME =           "ClearedAlarmColor";
   public static final String NO_ALARM_COLOR_PREF_NAME =                "NoAlarmColor";
   public static final String SESSION_UP_COLOR_PREF_NAME =              "SessionUpColor";
   public static final String SESSION_DOWN_COLOR_PREF_NAME =            "SessionDownColor";
   public static final String SESSION_DEACTIVE_COLOR_PREF_NAME =        "SessionDeactiveColor";
   public static final String SERVICE_COLOR_PREF_NAME =       "ServiceColor";
   public static final String PROTECTION_COLOR_PREF_NAME =       "ProtectionColor";
   public static final String ONNS_CONNECTION_COLOR_PREF_NAME = "ONNSConnectionColor";
   public static final String UNKNOWN_VSN_COLOR_PREF_NAME =     "UnknownVSNColor";
   public static final String NONFORWARD_VSN_COLOR_PREF_NAME =  "NonforwardVSNColor";
   public static final String NO_XC_COLOR_PREF_NAME =           "NoXcColor";
   public static final String LOCAL_XC_COLOR_PREF_NAME =        "LocalXCColor";
   public static final String ACTIVE_XC_COLOR_PREF_NAME =       "ActiveXCColor";
   public static final String PARTIAL_XC_COLOR_PREF_NAME =      "PartialXCColor";
   public static final String IMPROPERDISC_XC_COLOR_PREF_NAME = "ImproperDiscXCColor";
   public static final String REARRANGE_COLOR_PREF_NAME =       "ReArrangeColor";

   /**
    * Each default is "0x" followed by six hex digits. Several values repeat: SESSION_DOWN,
    * PROTECTION and UNKNOWN_VSN all use 0xFF00EE, so a color alone cannot tell those states apart.
    */
   public static final String CRITICAL_ALARM_COLOR = "0xFF0000";
   public static final String MAJOR_ALARM_COLOR = "0xFFFF00";
   public static final String MINOR_ALARM_COLOR = "0xCCCCFF";
   public static final String WARNING_ALARM_COLOR = "0x666699";
   public static final String INDETERMINATE_ALARM_COLOR = "0xFFFFFF";
   public static final String CLEARED_ALARM_COLOR = "0x999999";
   public static final String NO_ALARM_COLOR = "0x00FF00";
   public static final String SESSION_UP_COLOR = "0x00FF00";
   public static final String SESSION_DOWN_COLOR = "0xFF00EE";
   public static final String SESSION_DEACTIVE_COLOR = "0x999999";
   public static final String SERVICE_COLOR = "0x0033FF";
   public static final String PROTECTION_COLOR="0xFF00EE";

   public static final String ONNS_CONNECTION_COLOR = "0xF5B60B";
   public static final String UNKNOWN_VSN_COLOR = "0xFF00EE";
   public static final String NONFORWARD_VSN_COLOR = "0x663399";  
   
   /**
    * NO_XC_COLOR is declared last in this group, although its name constant comes before LOCAL_XC.
    * Names and defaults pair by prefix, not by position.
    */
   public static final String LOCAL_XC_COLOR = "0x000000";
   public static final String ACTIVE_XC_COLOR = "0x00FF00";
   public static final String PARTIAL_XC_COLOR = "0xFF0000";
   public static final String IMPROPERDISC_XC_COLOR = "0xFF6633";
   public static final String NO_XC_COLOR = "0xFFFFFF";
   
   public static final String REARRANGE_COLOR = "0xFF0000";
   
   /**
    * The codes run from 0 to 6, so a plain integer comparison ranks session down (6) above
    * critical (5), and no alarm (0) lowest. Cleared, service and the cross-connect states have no
    * code. The numbers also differ from AlarmSeverityEnum, where critical is 10, so neither can
    * stand for the other without a mapping.
    */
   public static final int SESSION_DOWN_COLOR_CODE            = 6;
   public static final int CRITICAL_ALARM_COLOR_CODE          = 5;
   public static final int MAJOR_ALARM_COLOR_CODE             = 4;
   public static final int MINOR_ALARM_COLOR_CODE             = 3;
   public static final int WARNING_ALARM_COLOR_CODE           = 2;
   public static final int INDETERMINATE_ALARM_COLOR_CODE     = 1;
   public static final int NO_ALARM_COLOR_CODE                = 0;
}
