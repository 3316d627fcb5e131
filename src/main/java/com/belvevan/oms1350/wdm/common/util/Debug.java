package com.belvevan.oms1350.wdm.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Debug helpers that print the fields of a data object for the logs.
 */
public final class Debug {

	private Debug() {
	}

	/**
	 * True for fields whose value prints as is: primitives, their wrappers and strings.
	 */
	public static boolean isPrimitive(Field f) {
		Class<?> t = f.getType();
		// Any Number subtype counts, so BigDecimal and AtomicInteger fields also print as they
		// are.
		return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t)
				|| t == Boolean.class || t == Character.class;
	}

	/**
	 * One line per non-static field, "Class.name = value"; a null object prints as "null".
	 */
	public static String print_fields(Object o) {
		StringBuilder buf = new StringBuilder(500);
		if (o == null) {
			return buf.append("null\n").toString();
		}
		// Every line carries the runtime class's simple name, even for fields declared in a
		// superclass.
		String cls = o.getClass().getSimpleName();
		// Walks up the superclasses so inherited fields print too, stopping before Object.
		for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				buf.append(cls).append('.').append(f.getName()).append(" = ");
				try {
					// If access or reading fails, the catch prints "?" for that field instead of
					// failing the whole dump.
					f.setAccessible(true);
					buf.append(f.get(o));
				} catch (Exception e) {
					buf.append('?');
				}
				buf.append('\n');
			}
		}
		return buf.toString();
	}
}
