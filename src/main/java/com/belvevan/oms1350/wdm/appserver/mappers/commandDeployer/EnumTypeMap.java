package com.belvevan.oms1350.wdm.appserver.mappers.commandDeployer;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: The Class EnumTypeMap.
 * 
 */
public class EnumTypeMap {

	/** The log. */
	protected static final Logger log = LoggerFactory.getLogger(EnumTypeMap.class.getName());

	/** The Constant USE_NE_VALUES. */
	protected static String USE_NE_VALUES = "USE_NE_VALUES";

	/** The map which contains USE EMS string key as key and USE NE values. */
	protected Map<String, Object> _dataMap = new HashMap<>();

	/** The map which contains USE NE values as key and USE EMS string key as value. */
	protected Map<Object, String> _mapData = new HashMap<>();

	/**
	 * Creates the value/key table.
	 */
	protected void reverse() {
		// The reverse table is only as good as its uniqueness. If two keys share a value, the key
		// seen last in HashMap iteration order wins, and that order is not fixed.
		try {
			final Enumeration<String> e = Collections.enumeration(this._dataMap.keySet());
			while (e.hasMoreElements()) {
				final String choiceKey = e.nextElement();
				// Boxed Integer values are the reverse keys, so key(5) finds an entry but key(5L)
				// or key("5") does not.
				this._mapData.put(this._dataMap.get(choiceKey), choiceKey);
			}
		} catch (final Exception e) {
			final StringBuilder err = new StringBuilder(200);
			err.append(this.getClass().getName());
			err.append(".reverse() ** failed to create value/key table");
			// The exception is swallowed, so construction still completes with a partial or empty
			// reverse table.
			EnumTypeMap.log.error(err.toString(), e);
		}
	}

	/**
	 * get the value of the key looked up in the table.
	 * 
	 * @param key
	 *            the key
	 * @return the value
	 */
	public Object value(final String key) {
		return this.valueWithDefault(key, null);
	}

	/**
	 * get the value of the key looked up in the table with default.
	 * 
	 * @param key
	 *            the key
	 * @param defaultValue
	 *            the default value
	 * @return the value
	 */
	public Object valueWithDefault(final String key, final Object defaultValue) {
		// A null key skips the lookup and returns the default.
		if (key != null) {
			try {
				// An unknown key returns null, not defaultValue; the default applies only to a
				// null key or an exception.
				return this._dataMap.get(key);
			} catch (final Exception e) {
				final StringBuilder err = new StringBuilder(200);
				err.append(this.getClass().getName());
				err.append(".value() ** failed to get value for key(");
				err.append(key);
				err.append(")");
				EnumTypeMap.log.error(err.toString(), e);
			}
		}
		// Reached only for a null key or when the lookup threw.
		return defaultValue;
	}

	/**
	 * get the key of the value looked up in the table.
	 * 
	 * @param value
	 *            the value
	 * @return the key
	 */
	public String key(final Object value) {
		return this.keyWithDefault(value, null);
	}

	/**
	 * get the key of the value looked up in the table with default.
	 * 
	 * @param value
	 *            the value
	 * @param defaultValue
	 *            the default value
	 * @return the key
	 */
	public String keyWithDefault(final Object value, final String defaultValue) {
		// Same rule as valueWithDefault: a null value returns the default, an unmapped value
		// returns null.
		if (value != null) {
			try {
				return this._mapData.get(value);
			} catch (final Exception e) {
				final StringBuilder err = new StringBuilder(200);
				err.append(this.getClass().getName());
				err.append(".key() ** failed to get key for value(");
				err.append(value);
				err.append(")");
				EnumTypeMap.log.error(err.toString(), e);
			}
		}
		return defaultValue;
	}

	/**
	 * Prints the table.
	 * 
	 * @return the string
	 */
	public String print() {
		final StringBuilder toPrint = new StringBuilder(500);
		// Order follows HashMap iteration, not insertion; the output ends with a trailing space.
		final Enumeration<String> e = Collections.enumeration(this._dataMap.keySet());
		while (e.hasMoreElements()) {
			toPrint.append(e.nextElement());
			toPrint.append(" ");
		}
		return toPrint.toString();
	}

	/**
	 * to get the USE EMS keys.
	 * 
	 * @return the keys
	 */
	public Set<String> keySet() {
		// This is the live backing key set, so removing from it changes the map but leaves
		// _mapData unchanged.
		return this._dataMap.keySet();
	}

	/**
	 * To get the USE NE values.
	 * 
	 * @return the values
	 */
	public Collection<Object> values() {
		// Live view of the backing map's values, in HashMap order.
		return this._dataMap.values();
	}
}
