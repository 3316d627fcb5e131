/*
 * Registers default Color objects for alarm, session, cross-connect and other display color
 * preferences under one context, and reads color preferences back from it. The static block builds
 * each default once, so getColorPreference returns those Color objects as stored. Values added
 * through setPreferences are expected to be numeric strings, which are decoded on every read.
 */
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
	 * The one context key shared by the defaults, getColorPreference and setPreferences, so all
	 * three address the same set of color entries.
	 */
	private static final String _CONTEXT = "COLORS";

	/**
	 * Runs once when the class loads; if any constant cannot be parsed by Integer.decode, the
	 * NumberFormatException makes class initialization fail.
	 */
	static
	{
		setDefaultPreference(_CONTEXT, CRITICAL_ALARM_COLOR_PREF_NAME, new Color(Integer.decode(CRITICAL_ALARM_COLOR).intValue()));
		setDefaultPreference(_CONTEXT, MAJOR_ALARM_COLOR_PREF_NAME, new Color(Integer.decode(MAJOR_ALARM_COLOR).intValue()));
		setDefaultPreference(_CONTEXT, MINOR_ALARM_COLOR_PREF_NAME, new Color(Integer.decode(MINOR_ALARM_COLOR).intValue()));
		setDefaultPreference(_CONTEXT, WARNING_ALARM_COLOR_PREF_NAME, new Color(Integer.decode(WARNING_ALARM_COLOR).intValue()));
		setDefaultPreference(_CONTEXT, INDETERMINATE_ALARM_COLOR_PREF_NAME, new Color(Integer.decode(INDETERMINATE_ALARM_COLOR)
				.intValue()));
		setDefaultPreference(_CONTEXT, NO_ALARM_COLOR_PREF_NAME, new Color(Integer.decode(NO_ALARM_COLOR).intValue()));
		setDefaultPreference(_CONTEXT, SESSION_UP_COLOR_PREF_NAME, new Color(Integer.decode(SESSION_UP_COLOR).intValue()));
		setDefaultPreference(_CONTEXT, SESSION_DOWN_COLOR_PREF_NAME, new Color(Integer.decode(SESSION_DOWN_COLOR).intValue()));
		setDefaultPreference(_CONTEXT, SESSION_DEACTIVE_COLOR_PREF_NAME, new Color(Integer.decode(SESSION_DEACTIVE_COLOR)
				.intValue()));
		setDefaultPreference(_CONTEXT, SERVICE_COLOR_PREF_NAME, new Color(Integer.decode(SERVICE_COLOR).intValue()));
		setDefaultPreference(_CONTEXT, ONNS_CONNECTION_COLOR_PREF_NAME, new Color(Integer.decode(ONNS_CONNECTION_COLOR).intValue()));
		setDefaultPreference(_CONTEXT, PROTECTION_COLOR_PREF_NAME, new Color(Integer.decode(PROTECTION_COLOR).intValue()));
		setDefaultPreference(_CONTEXT, NO_XC_COLOR_PREF_NAME, new Color(Integer.decode(NO_XC_COLOR).intValue()));
		setDefaultPreference(_CONTEXT, LOCAL_XC_COLOR_PREF_NAME, new Color(Integer.decode(LOCAL_XC_COLOR).intValue()));
		setDefaultPreference(_CONTEXT, ACTIVE_XC_COLOR_PREF_NAME, new Color(Integer.decode(ACTIVE_XC_COLOR).intValue()));
		setDefaultPreference(_CONTEXT, PARTIAL_XC_COLOR_PREF_NAME, new Color(Integer.decode(PARTIAL_XC_COLOR).intValue()));
		setDefaultPreference(_CONTEXT, IMPROPERDISC_XC_COLOR_PREF_NAME, new Color(Integer.decode(IMPROPERDISC_XC_COLOR)
				.intValue()));
		setDefaultPreference(_CONTEXT, REARRANGE_COLOR_PREF_NAME, new Color(Integer.decode(REARRANGE_COLOR).intValue()));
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
		// Cyan is the result when a stored string is not a valid number or the value is neither a
		// Color nor a String.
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
			// A null value, meaning no preference and no default exists, passes the cast and
			// leaves the result as cyan.
			String colorString = (String) value;
			if (colorString != null)
			{
				// Integer.decode accepts prefixes such as "0x" or "#", so "0xFF0000" gives opaque
				// red; Color(int) ignores the top byte and always sets alpha to 255.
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
			// Reached when the stored value is an object that is neither a Color nor a String.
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
		// Values stored here are read back by getColorPreference, which expects each one to be a
		// Color or a decodable numeric string.
		setPreferences(_CONTEXT, prefs);
	}

}
