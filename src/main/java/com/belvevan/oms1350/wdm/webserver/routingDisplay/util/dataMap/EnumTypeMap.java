package com.belvevan.oms1350.wdm.webserver.routingDisplay.util.dataMap;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class encapsulates the mapping between enum attributes and English string values.<br>
 * The map is separated into two directions:
 * 1. key -> value to get the enum values for a given choice
 * 2. value -> key to get the String for a given enum value
 *
 *
 */
public class EnumTypeMap {
    protected static final Logger log = LoggerFactory.getLogger(EnumTypeMap.class.getName());
    
    /**
     * Marker key name "USE_NE_VALUES".
     */
    protected static String USE_NE_VALUES = "USE_NE_VALUES";

    /** The base map we are using */
    protected Map<String, Object> _dataMap = new HashMap<>();

    /** The REVERSE map that we are using */
    protected Map<Object, String> _mapData = new HashMap<>();

    /**
     * Creates the reverse value/key mapping.
     */
    protected void reverse() {
        try {
            // Every value is mapped back to its key; if two keys share a value, the reverse map
            // keeps only the last key seen in the hash map's order.
            Enumeration<String> e = Collections.enumeration(_dataMap.keySet());
            while (e.hasMoreElements()) {
                final String choiceKey = e.nextElement();
                // Calls to reverse are additive, so an entry that was later removed from the data
                // map stays in the reverse map until cleared.
                _mapData.put(_dataMap.get(choiceKey), choiceKey);
            }
        } catch (Exception e) {
            StringBuilder err = new StringBuilder(200);
            err.append(this.getClass().getName());
            err.append(".reverse() ");
            err.append("** failed to create value/key table");
            log.error(err.toString(), e);
        }
    }

    /**
     * Get the enum value for a given String token.
     *
     * @param key
     * @return the Enum value for <code>key</code>
     */
    public Object value(String key) {
        return valueWithDefault(key, null);
    }

    /**
     * Get the value for the given key. The specified default value is
     * returned if the key is null or the lookup fails.
     *
     * @param key
     * @param defaultValue
     * @return value or default value
     */
    public Object valueWithDefault(String key, Object defaultValue) {
        if (key != null) {
            try {
                // An absent key returns null, not defaultValue; the default is returned only for a
                // null key or a thrown exception.
                return _dataMap.get(key);
            } catch (Exception e) {
                StringBuilder err = new StringBuilder(200);
                err.append(this.getClass().getName());
                err.append(".value() ");
                err.append("** failed to get value for key(");
                err.append(key);
                err.append(")");
                log.error(err.toString(), e);
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Get the String token for a given enum value
     *
     * @param value The enum value
     * @return The String token that represents <code>value</code>
     */
    public String key(Object value) {
        return keyWithDefault(value, null);
    }

    /**
     * Get the key for a given value. The specified default value is returned
     * if the value is null or the lookup fails.
     * 
     * @param value
     * @param defaultValue
     * @return a key for the given value considering the default value
     */
    public String keyWithDefault(Object value, String defaultValue) {
        if (value != null) {
            try {
                // As with valueWithDefault, an unmapped value gives null rather than defaultValue,
                // and the result depends on reverse having been called after the data map was
                // filled.
                return _mapData.get(value);
            } catch (Exception e) {
                StringBuilder err = new StringBuilder(200);
                err.append(this.getClass().getName());
                err.append(".key() ");
                err.append("** failed to get key for value(");
                err.append(value);
                err.append(")");
                log.error(err.toString(), e);
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Print the keys assigned to this enum data (for debug purposes)
     *
     * @return A string containing the keys (whitespace separated)
     */
    public String print() {
        StringBuilder toPrint = new StringBuilder(500);
        // Keys come out in hash map order, each followed by a space, so the string has a trailing
        // space when not empty.
        Enumeration<String> e = Collections.enumeration(_dataMap.keySet());
        while (e.hasMoreElements()) {
            toPrint.append(e.nextElement());
            toPrint.append(" ");
        }

        return toPrint.toString();
    }

    /**
     * @return The Keys of the data map
     */
    public Set<String> keySet() {
        // This is the live key view, so removing a key through it also changes the data map, but
        // not the reverse map.
        return _dataMap.keySet();
    }
    
    /**
     * returns a value collection 
     * @return a Collection of values
     */
    public Collection<Object> values() {
        return _dataMap.values();
    }

}
