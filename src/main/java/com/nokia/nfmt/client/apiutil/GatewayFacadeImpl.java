package com.nokia.nfmt.client.apiutil;

import java.lang.reflect.Proxy;

/**
 * Builds the gateway proxies with java.lang.reflect.Proxy: each proxy has its own handler, bound to
 * the service interface and to the client adapter of the facade's handler.
 */
public class GatewayFacadeImpl implements GatewayFacade {
	private ObjectWrappingDynamicProxy proxy;

	@Override
	public ObjectWrappingDynamicProxy getProxy() {
		return proxy;
	}

	@Override
	public void setProxy(ObjectWrappingDynamicProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public <T> T newProxyInstance(ClassLoader loader, Class<T> serviceInterface) {
		// Throws NullPointerException if setProxy was never called. The cast cannot fail, because
		// the proxy implements serviceInterface.
		return serviceInterface.cast(newProxyInstanceFromPreviousProxy(loader, proxy, serviceInterface));
	}

	@Override
	public Object newProxyInstanceFromPreviousProxy(ClassLoader loader, ObjectWrappingDynamicProxy previous,
			Class<?> serviceInterface) {
		// A new handler per proxy, so each carries its own service interface. Only the adapter is
		// shared with previous.
		ObjectWrappingDynamicProxy handler = new ObjectWrappingDynamicProxy();
		handler.setAdapter(previous.getAdapter());
		handler.setServiceInterface(serviceInterface);
		// The proxy implements serviceInterface alone, and loader must be able to see that
		// interface.
		return Proxy.newProxyInstance(loader, new Class<?>[] { serviceInterface }, handler);
	}
}
