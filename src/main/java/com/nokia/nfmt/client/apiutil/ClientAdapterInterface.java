package com.nokia.nfmt.client.apiutil;

import java.lang.reflect.Method;

/**
 * Transport of gateway calls to a server process.
 */
public interface ClientAdapterInterface {
	/**
	 * Receives the proxied interface, method and arguments. args is null for a method with no
	 * parameters.
	 */
	Object invoke(Class<?> serviceInterface, Method method, Object[] args) throws Throwable;
}
