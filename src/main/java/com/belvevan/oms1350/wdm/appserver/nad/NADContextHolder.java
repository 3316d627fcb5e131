/*
 * Keeps three independent per-thread values, a NAD string, a Boolean flag and a NAD key, in static
 * ThreadLocal fields, each with a getter, a setter and an unset that removes the calling thread's
 * value. A value set on one thread is not seen by other threads and stays until it is unset.
 */
package com.belvevan.oms1350.wdm.appserver.nad;

public class NADContextHolder {
	private static final ThreadLocal<String> nadContext = new ThreadLocal<String>();
	private static final ThreadLocal<Boolean> hasBeenSet = new ThreadLocal<Boolean>();
	private static final ThreadLocal<String> nadContextKey = new ThreadLocal<String>();

	public static String getNadContext() {
		return nadContext.get();
	}

	public static void setNadContext(String nad) {
		nadContext.set(nad);
	}

	public static void unsetNadContext() {
		nadContext.remove();
	}

	public static Boolean getHasBeenSet() {
		return hasBeenSet.get();
	}

	public static void setHasBeenSet(Boolean nad) {
		hasBeenSet.set(nad);
	}

	public static void unsetHasBeenSet() {
		hasBeenSet.remove();
	}
	
	public static String getNadContextKey() {
		return nadContextKey.get();
	}

	public static void setNadContextKey(String nadKey) {
		nadContextKey.set(nadKey);
	}

	public static void unsetNadContextKey() {
		nadContextKey.remove();
	}
}
