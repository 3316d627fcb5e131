package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the typesafe enumerations whose constants carry an int value. Each constant registers
 * itself under its class, so getIntEnum finds the constant of a class by its value.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class IntEnum extends OmsEnum {

	/**
	 * Keyed by the runtime class from getClass(), so two subclasses may reuse the same int values.
	 */
	private static final Map<Class<?>, Map<Integer, IntEnum>> REGISTRY = new ConcurrentHashMap<Class<?>, Map<Integer, IntEnum>>();

	private final int intValue;

	protected IntEnum(int intValue) {
		this.intValue = intValue;
		// putIfAbsent keeps the first constant built with a value, so a later duplicate in the
		// same class is never returned.
		REGISTRY.computeIfAbsent(getClass(), k -> new ConcurrentHashMap<Integer, IntEnum>()).putIfAbsent(intValue, this);
	}

	public int intValue() {
		return intValue;
	}

	/**
	 * The constant of the given class with the given value, or null when the class has none.
	 */
	public static IntEnum getIntEnum(Class<?> enumClass, int value) {
		// Initializing the class registers its constants before the lookup below.
		try {
			// loading the class runs the static initializers that create its constants
			Class.forName(enumClass.getName(), true, enumClass.getClassLoader());
		} catch (ClassNotFoundException e) {
			return null;
		}
		Map<Integer, IntEnum> values = REGISTRY.get(enumClass);
		return values == null ? null : values.get(value);
	}

	@Override
	public String toString() {
		return String.valueOf(intValue);
	}
}
