/*
 * Maps an alarm severity to a display colour by picking a colour preference name and reading that
 * colour from ColorUserPreferences. The class keeps no state and has one static method, so callers
 * need no instance and no call order.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.AlarmSeverityEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.ColorUserPreferences;

import java.awt.Color;

/**
 *
 * AlarmSeverityColorMapper Class is used to map an {@link AlarmSeverityEnum}
 * to a color
 *
 */
public class AlarmSeverityColorMapper
{
    /**
     *
     * Return the specific color to be used
     *
     * @param alarmSevValue : AlarmSeverityEnum.
     * @return the color associated to the given alarm severity.
     */
    public static Color getColor(AlarmSeverityEnum alarmSevValue)
    {
        // The tests run in order and the first match wins. Each enum constant is the receiver of
        // equals, so a null severity matches nothing and falls through to the final lookup of the
        // key "0x00FF00". Several severities share a key: NA, NONE and CLEAR all use the no-alarm
        // colour, INFO reuses the warning colour, DEFERRED the minor colour and PROMPT the
        // critical colour, so changing one of those preferences recolours both severities. For
        // example, AS_DEFERRED fails the first seven tests and returns the MinorAlarmColor
        // preference.
        if (AlarmSeverityEnum.AS_NA.equals(alarmSevValue))
            return ColorUserPreferences.getColorPreference("NoAlarmColor");
        else if (AlarmSeverityEnum.AS_NONE.equals(alarmSevValue))
            return ColorUserPreferences.getColorPreference("NoAlarmColor");
        else if (AlarmSeverityEnum.AS_CLEAR.equals(alarmSevValue))
            return ColorUserPreferences.getColorPreference("NoAlarmColor");
        else if (AlarmSeverityEnum.AS_INDETERMINATE.equals(alarmSevValue))
            return ColorUserPreferences
                    .getColorPreference("IndeterminateAlarmColor");
        else if (AlarmSeverityEnum.AS_WARNING.equals(alarmSevValue))
            return ColorUserPreferences.getColorPreference("WarningAlarmColor");
        else if (AlarmSeverityEnum.AS_MINOR.equals(alarmSevValue))
            return ColorUserPreferences.getColorPreference("MinorAlarmColor");
        else if (AlarmSeverityEnum.AS_MAJOR.equals(alarmSevValue))
            return ColorUserPreferences.getColorPreference("MajorAlarmColor");
        else if (AlarmSeverityEnum.AS_CRITICAL.equals(alarmSevValue))
            return ColorUserPreferences.getColorPreference("CriticalAlarmColor");
        else if (AlarmSeverityEnum.AS_INFO.equals(alarmSevValue))
            return ColorUserPreferences.getColorPreference("WarningAlarmColor");
        else if (AlarmSeverityEnum.AS_DEFERRED.equals(alarmSevValue))
            return ColorUserPreferences.getColorPreference("MinorAlarmColor");
        else if (AlarmSeverityEnum.AS_PROMPT.equals(alarmSevValue))
            return ColorUserPreferences.getColorPreference("CriticalAlarmColor");

        // none of the given alarm severity mapped so return the default color.
        return ColorUserPreferences.getColorPreference("0x00FF00");

    }

}
