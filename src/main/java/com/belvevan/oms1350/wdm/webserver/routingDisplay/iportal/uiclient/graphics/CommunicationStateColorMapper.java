/*
 * Maps a communication state to a session colour read from ColorUserPreferences, through one
 * stateless static method.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums.CommunicationStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.ColorUserPreferences;

import java.awt.Color;

/**
 *
 * CommunicationStateColorMapper Class is used to map a {@link CommunicationStateEnum}
 * to a color
 *
 */
public class CommunicationStateColorMapper
{
    /**
     *
     * Return the specific color to be used
     *
     * @param commStateValue
     *            : CommunicationStateEnum.
     * @return color.
     */
    public static Color getColor(CommunicationStateEnum commStateValue)
    {
        // Every branch assigns stateColor exactly once, so the single return always gives the
        // result of a preference lookup.
        Color stateColor;
        // UP gets the up colour, DOWN and FAILED share the down colour, and DEACTIVATED shares the
        // deactivated colour with every other value. That includes null, since the constant is the
        // receiver of equals.
        if (CommunicationStateEnum.CS_UP.equals(commStateValue))
            stateColor = ColorUserPreferences.getColorPreference("SessionUpColor");
        else if (CommunicationStateEnum.CS_DOWN.equals(commStateValue) ||
                 CommunicationStateEnum.CS_FAILED.equals(commStateValue))
            stateColor = ColorUserPreferences.getColorPreference("SessionDownColor");
        else if (CommunicationStateEnum.CS_DEACTIVATED.equals(commStateValue))
              stateColor = ColorUserPreferences.getColorPreference("SessionDeactiveColor");
        else
              stateColor = ColorUserPreferences.getColorPreference("SessionDeactiveColor");

        return stateColor;
    }
}
