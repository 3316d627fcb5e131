/*
 * Maps an SNC state to a colour, read from user colour preferences under a fixed key for each
 * state.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_SncStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.ColorUserPreferences;

import java.awt.Color;

/**
 * Utility class to determine the color for an SNC state.
 */
public class WdmSonetSncStateColorMapper {
    /**
     * States are checked with equals on each constant, so a null state or one not listed falls
     * through to NoXcColor, the same as NA. For example, PARTIAL returns the PartialXCColor
     * preference.
     */
    public static Color getColor(WdmSonet_glEnum_SncStateEnum sncStateValue) {
        if (WdmSonet_glEnum_SncStateEnum.NA.equals(sncStateValue)) {
            return ColorUserPreferences.getColorPreference("NoXcColor");
        }
        if (WdmSonet_glEnum_SncStateEnum.LOCAL.equals(sncStateValue)) {
            return ColorUserPreferences.getColorPreference("LocalXCColor");
        }


        if (WdmSonet_glEnum_SncStateEnum.ACTIVE.equals(sncStateValue)) {
            return ColorUserPreferences.getColorPreference("ActiveXCColor");
        }
        if (WdmSonet_glEnum_SncStateEnum.PARTIAL.equals(sncStateValue)) {
            return ColorUserPreferences.getColorPreference("PartialXCColor");
        }
        if (WdmSonet_glEnum_SncStateEnum.IMPROPER_DISCONNECT
                .equals(sncStateValue)) {
            return ColorUserPreferences.getColorPreference("ImproperDiscXCColor");
        }
        return ColorUserPreferences.getColorPreference("NoXcColor");
    }
}
