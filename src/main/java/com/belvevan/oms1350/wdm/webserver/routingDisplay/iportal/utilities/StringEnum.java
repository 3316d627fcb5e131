package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the typesafe enumerations whose constants carry a string value. Each constant registers
 * itself under its class, so getStringEnum finds the constant of a class by its value.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class StringEnum extends OmsEnum {

	/**
	 * Keyed by the runtime class, so two subclasses may share a string without clashing.
	 */
	private static final Map<Class<?>, Map<String, StringEnum>> REGISTRY = new ConcurrentHashMap<Class<?>, Map<String, StringEnum>>();

	private final String strValue;

	protected StringEnum(String strValue) {
		this.strValue = strValue;
		// putIfAbsent keeps the first constant with a string, so a later duplicate is never found
		// by getStringEnum.
		REGISTRY.computeIfAbsent(getClass(), k -> new ConcurrentHashMap<String, StringEnum>()).putIfAbsent(strValue, this);
	}

	public String value() {
		return strValue;
	}

	/**
	 * The constant of the given class with the given value, or null when the class has none.
	 */
	public static StringEnum getStringEnum(Class<?> enumClass, String value) {
		// ConcurrentHashMap.get throws on a null key, so null answers null here first.
		if (value == null) {
			return null;
		}
		try {
			// Forces static initialization so the class's constants have registered themselves.
			Class.forName(enumClass.getName(), true, enumClass.getClassLoader());
		} catch (ClassNotFoundException e) {
			return null;
		}
		Map<String, StringEnum> values = REGISTRY.get(enumClass);
		return values == null ? null : values.get(value);
	}

	@Override
	public String toString() {
		return strValue;
	}
}
