/*
 * Keeps process-wide preferences in two static maps, each from a context name to a key/value map:
 * one holds current values and the other holds defaults. Reads look in the current map first and
 * fall back to the default for the same context and key, and an unknown context gives null.
 * Writers record a default either explicitly or, in the three-argument setPreference, by taking
 * the first value seen for a key. Overloads without a context use DefaultContext, which the static
 * initializer creates in both maps.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities;

import java.util.HashMap;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * UserPreferences provides basic preference storage for UI components.  This
 * is allows for various components to store and share preference info
 *
 */
public abstract class UserPreferences
{
	// Storage for current preferences
	private static HashMap _preferences;

	// Storage for default preferences
	private static HashMap _defaultPreferences;

	private static final String _CLASS_NAME = "UserPreferences";

	private static final String _DEFAULT_CONTEXT = "DefaultContext";

	protected static final Logger log = LoggerFactory.getLogger("iportal.uiclient.utilities.UserPreferences");

	/**
	 * Runs once at class load, so both maps and their DefaultContext entries exist before any
	 * static method runs.
	 */
	static
	{
		initPrefs();
	}

 	public static Object getPreference(Object key)
	{
		return getPreference(_DEFAULT_CONTEXT,key);
	}

	public static Object getPreference(String Context, Object key)
	{
		HashMap prefs = (HashMap)_preferences.get(Context);

		// A context that exists only among the defaults still returns null here, because the
		// current map is checked first.
		if (prefs == null)
		{
	    	return null;
		}

		// This uses containsKey rather than a null test, so a key stored with a null value returns
		// null instead of its default.
		if (!prefs.containsKey(key))
		{
			return getDefaultPreference(Context, key);
		}

		return prefs.get(key);
	}

	public static Object getDefaultPreference(Object key)
    {
		return getDefaultPreference(_DEFAULT_CONTEXT, key);
	}

	public static Object getDefaultPreference(String Context, Object key)
    {
		HashMap prefs = (HashMap)_defaultPreferences.get(Context);

		if (prefs == null)
		{
	    	return null;
		}

		return prefs.get(key);
	}

	public static synchronized void setPreference(Object key, Object defaultPreference, Object preference)
	{
		setPreference(_DEFAULT_CONTEXT,key, defaultPreference, preference);
	}

	/**
	 * All four arguments must be non-null, or nothing is stored. The default is always
	 * overwritten, and setDefaultPreference logs at error level when one already existed.
	 */
	public static synchronized void setPreference(String Context, Object key, Object defaultPreference, Object preference)
	{
		if (Context == null || key == null || defaultPreference == null || preference == null)
		{
	     	log.error("{}:setPreference:Unable to set preference for key: {}", _CLASS_NAME, key);
	     	return;
		}

		setDefaultPreference(Context, key, defaultPreference);
		HashMap prefs = (HashMap)_preferences.get(Context);

		if (prefs == null)
		{
	    	prefs = new HashMap();
	    	_preferences.put(Context, prefs);
		}

		if (prefs.containsKey(key))
		{
	    	if(log.isDebugEnabled())
	    		log.debug("{}:setPreference:Replacing preference for key: {}", _CLASS_NAME, key);
		}

		prefs.put(key, preference);
	}

	public static synchronized void setPreference(Object key, Object preference)
	{
		setPreference(_DEFAULT_CONTEXT,key,preference);
	}

	/**
	 * This overload has no null checks. The first value given for a key also becomes its default,
	 * and later calls change only the current value. If that first value is null,
	 * setDefaultPreference refuses it, but the null is still stored as the current value.
	 */
	public static synchronized void setPreference(String Context, Object key, Object preference)
	{
		HashMap defPrefs = (HashMap)_defaultPreferences.get(Context);

		if (defPrefs == null)
		{
			defPrefs = new HashMap();
			_defaultPreferences.put(Context,defPrefs);
		}

		if (!defPrefs.containsKey(key))
		{
			// This will take the original preference as the new default
			setDefaultPreference(Context, key, preference);
		}

		HashMap prefs = (HashMap)_preferences.get(Context);

		if (prefs == null)
		{
			prefs = new HashMap();
			_preferences.put(Context,prefs);
		}

		prefs.put(key,preference);
	}
	/**
	 * Sets the default preference for the default context.
	 *
	 * @param key
	 * @param defaultPreference
	 */
		public static void setDefaultPreference(Object key, Object defaultPreference)
	{
		setDefaultPreference(_DEFAULT_CONTEXT, key,defaultPreference);
	}

	/**
	 * Sets the default preference for the given context.
	 *
	 * @param Context
	 * @param key
	 * @param defaultPreference
	 */
	public static synchronized void setDefaultPreference(String Context, Object key, Object defaultPreference)
	{
		if (Context == null || key == null || defaultPreference == null)
		{
	    	log.error("{}:setPreference:Unable to set default preference for key: {}", _CLASS_NAME, key);
	    	return;
		}

		HashMap defPrefs = (HashMap)_defaultPreferences.get(Context);

		if (defPrefs == null)
		{
	    	defPrefs = new HashMap();
	    	_defaultPreferences.put(Context, defPrefs);
		}

		if (defPrefs.containsKey(key))
		{
			log.error("{}:setPreference:Replacing default preference for key: {}",_CLASS_NAME, key);
		}

		defPrefs.put(key, defaultPreference);
	}

	private static void initPrefs()
	{
		_preferences = new HashMap();
		_preferences.put(_DEFAULT_CONTEXT,new HashMap());
		_defaultPreferences = new HashMap();
		_defaultPreferences.put(_DEFAULT_CONTEXT,new HashMap());
	}

	/**
	 * An unknown context appends "null" for both maps rather than failing.
	 */
	public static String toString(String Context)
	{
		StringBuilder buf = new StringBuilder();

		HashMap defPrefs, prefs;

		buf.append("\n\t\tContext:");
		buf.append(Context);
		buf.append("\n\t\t\t Defaults/");
		defPrefs = (HashMap)_defaultPreferences.get(Context);
		buf.append(defPrefs);
		buf.append("\n\t\t\t Prefs/");

		prefs = (HashMap)_preferences.get(Context);
		buf.append(prefs);

		return buf.toString();
	}

	public static String printPrefs()
	{
		StringBuilder buf = new StringBuilder();
		buf.append("\n\tUserPreferences:");

		String key;
		// Lists contexts from the current-value map only, so a context that has only defaults is
		// not printed.
		for (Iterator keys = _preferences.keySet().iterator(); keys.hasNext();)
		{
	    	key = (String)keys.next();
	    	buf.append(toString(key));
		}

		return buf.toString();
	}

	public String toString()
	{
		return printPrefs();
	}

	/**
	 * Each entry goes through the three-argument setPreference, so a key with no default yet takes
	 * its value from this map as the default.
	 */
	public static void setPreferences(String Context, HashMap prefs)
	{
		Object key;

		for (Iterator iter = prefs.keySet().iterator(); iter.hasNext();)
		{
	    	key = iter.next();
			setPreference(Context,key, prefs.get(key));
		}
	}
}
