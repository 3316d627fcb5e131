package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.interfaces.ColorUserPreferencesInterface;

import java.awt.Color;
import java.util.HashMap;

/**
 * User preferences class for colors.
 */
public class ColorUserPreferences extends UserPreferences implements ColorUserPreferencesInterface
{
	/**
	 * Every colour preference is stored under this single context key.
	 */
	private static final String _CONTEXT = "COLORS";

	/**
	 * The defaults are registered when the class is loaded, as Color objects and not as strings.
	 */
	static
	{
		setDefaultPreference(_CONTEXT, "CriticalAlarmColor", new Color(Integer.decode("0xFF0000").intValue()));
		setDefaultPreference(_CONTEXT, "MajorAlarmColor", new Color(Integer.decode("0xFFFF00").intValue()));
		setDefaultPreference(_CONTEXT, "MinorAlarmColor", new Color(Integer.decode("0xCCCCFF").intValue()));
		setDefaultPreference(_CONTEXT, "WarningAlarmColor", new Color(Integer.decode("0x666699").intValue()));
		setDefaultPreference(_CONTEXT, "IndeterminateAlarmColor", new Color(Integer.decode("0xFFFFFF")
				.intValue()));
		setDefaultPreference(_CONTEXT, "NoAlarmColor", new Color(Integer.decode("0x00FF00").intValue()));
		setDefaultPreference(_CONTEXT, "SessionUpColor", new Color(Integer.decode("0x00FF00").intValue()));
		setDefaultPreference(_CONTEXT, "SessionDownColor", new Color(Integer.decode("0xFF00EE").intValue()));
		setDefaultPreference(_CONTEXT, "SessionDeactiveColor", new Color(Integer.decode("0x999999")
				.intValue()));
		setDefaultPreference(_CONTEXT, "ServiceColor", new Color(Integer.decode("0x0033FF").intValue()));
		setDefaultPreference(_CONTEXT, "ONNSConnectionColor", new Color(Integer.decode("0xF5B60B").intValue()));
		setDefaultPreference(_CONTEXT, "ProtectionColor", new Color(Integer.decode("0xFF00EE").intValue()));
		setDefaultPreference(_CONTEXT, "NoXcColor", new Color(Integer.decode("0xFFFFFF").intValue()));
		setDefaultPreference(_CONTEXT, "LocalXCColor", new Color(Integer.decode("0x000000").intValue()));
		setDefaultPreference(_CONTEXT, "ActiveXCColor", new Color(Integer.decode("0x00FF00").intValue()));
		setDefaultPreference(_CONTEXT, "PartialXCColor", new Color(Integer.decode("0xFF0000").intValue()));
		setDefaultPreference(_CONTEXT, "ImproperDiscXCColor", new Color(Integer.decode("0xFF6633")
				.intValue()));
		setDefaultPreference(_CONTEXT, "ReArrangeColor", new Color(Integer.decode("0xFF0000").intValue()));
	}

	/**
	 * Retrieves a Color instance.
	 * 
	 * @param prefName the name the color preference
	 * @return the color preference, or cyan if the preference cannot be decoded
	 * 
	 * @see java.awt.Color
	 */
	public static Color getColorPreference(String prefName)
	{
		Color defaultColor = Color.CYAN;
		Color color = defaultColor;

		try
		{
			// Defaults are stored as Color objects and are returned as they are; other values
			// are expected to be strings.
			Object value = getPreference(_CONTEXT, prefName);
			if (value instanceof Color)
			{
				return (Color) value;
			}
			String colorString = (String) value;
			if (colorString != null)
			{
				// Integer.decode accepts forms such as "0xFF0000", "#FF0000" and decimal. Only the
				// low 24 bits are used as RGB, so the colour is always opaque.
				color = new Color(Integer.decode(colorString).intValue());
			}
			return color;
		}
		catch (NumberFormatException ex)
		{
			return defaultColor;
		}
		catch (ClassCastException ex)
		{
			return defaultColor;
		}
	}

	/**
	 * Adds preferences. Supersedes any if name and value already exists.
	 * 
	 * @param prefs the preferences to add.
	 */
	public static void setPreferences(HashMap prefs)
	{
		// Entries in prefs replace any existing values with the same name in the COLORS context.
		setPreferences(_CONTEXT, prefs);
	}

}
