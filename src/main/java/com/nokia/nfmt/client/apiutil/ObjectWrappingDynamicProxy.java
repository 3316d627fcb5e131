package com.nokia.nfmt.client.apiutil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Invocation handler of the gateway proxies: each call on the service interface is handed to the
 * client adapter, which carries it to the server process.
 */
public class ObjectWrappingDynamicProxy implements InvocationHandler {
	private Class<?> serviceInterface;
	private ClientAdapterInterface adapter;

	public void setServiceInterface(Class<?> serviceInterface) {
		this.serviceInterface = serviceInterface;
	}

	public ClientAdapterInterface getAdapter() {
		return adapter;
	}

	public void setAdapter(ClientAdapterInterface adapter) {
		this.adapter = adapter;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// equals, hashCode and toString run on this handler locally and never reach the adapter.
		if (method.getDeclaringClass() == Object.class) {
			return method.invoke(this, args);
		}
		// A checked exception from the adapter that the interface method does not declare reaches
		// the caller wrapped in UndeclaredThrowableException.
		return adapter.invoke(serviceInterface, method, args);
	}
}
