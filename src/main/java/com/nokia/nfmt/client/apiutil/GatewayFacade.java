package com.nokia.nfmt.client.apiutil;

/**
 * Gives client-side proxies of the interfaces that the gateway servers serve; each call on a proxy
 * goes through the facade's ObjectWrappingDynamicProxy to its client adapter.
 */
public interface GatewayFacade {
	ObjectWrappingDynamicProxy getProxy();

	/**
	 * New proxies copy this handler's adapter, so it must be set before newProxyInstance is
	 * called.
	 */
	void setProxy(ObjectWrappingDynamicProxy proxy);

	<T> T newProxyInstance(ClassLoader loader, Class<T> serviceInterface);

	/** A proxy of another interface that uses the adapter of an already configured handler. */
	Object newProxyInstanceFromPreviousProxy(ClassLoader loader, ObjectWrappingDynamicProxy previous, Class<?> serviceInterface);
}
