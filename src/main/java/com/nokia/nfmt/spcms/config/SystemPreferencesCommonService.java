package com.nokia.nfmt.spcms.config;

import java.util.Date;
import java.util.Map;

/**
 * Read access to the system preferences (name/value pairs shared by the application's components)
 * and to each user's preferences.
 */
public interface SystemPreferencesCommonService {
	Map<String, String> getAllProperties();

	/**
	 * Entries of one user, keyed by the name that follows the user prefix.
	 */
	Map<String, Object> getAllUserProperties(String userId);

	String getPropertyValue(String name);

	/**
	 * Without a default, an unset preference may throw; the overloads that take a default return
	 * it instead.
	 */
	Boolean getPropertyValueAsBoolean(String name);

	Boolean getPropertyValueAsBoolean(String name, Boolean defaultValue);

	Date getPropertyValueAsDate(String name);

	Integer getPropertyValueAsInteger(String name);

	Integer getPropertyValueAsInteger(String name, Integer defaultValue);

	Long getPropertyValueAsLong(String name);

	Long getPropertyValueAsLong(String name, Long defaultValue);

	/** Reloads the preferences of one group. */
	void loadAllProperties(String group);

	/** Reloads all preferences; with notify set, the watchers are told of the changed entries. */
	void loadAllProperties(boolean notify);
}
