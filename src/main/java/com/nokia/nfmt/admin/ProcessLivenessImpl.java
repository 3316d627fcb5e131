/*
 * Implements ProcessLiveness by forwarding every call to a JDK dynamic proxy. The proxy is built
 * in the constructor around the supplied ObjectWrappingDynamicProxy handler, so that handler alone
 * decides what ping returns. The Spring context is only stored.
 */
package com.nokia.nfmt.admin;

import com.nokia.nfmt.client.apiutil.ObjectWrappingDynamicProxy;

import java.lang.reflect.Proxy;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class ProcessLivenessImpl implements ProcessLiveness, ApplicationContextAware {

	ProcessLiveness delegate;
	ObjectWrappingDynamicProxy proxy;
	ApplicationContext context;

	public ProcessLivenessImpl(ObjectWrappingDynamicProxy wrappingProxy) {
		proxy = wrappingProxy;
		// The proxy implements only ProcessLiveness, so every call made through delegate goes to
		// the handler's invoke method.
		delegate = (ProcessLiveness) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ProcessLiveness.class }, proxy);
		// The handler learns its service interface after the proxy is built; this is still early
		// enough because no call reaches the handler before ping.
		proxy.setServiceInterface(ProcessLiveness.class);
	}

	@Override
	public HealthResponse ping() {
		return delegate.ping();
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.context = applicationContext;
	}
}
