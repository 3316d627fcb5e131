package com.nokia.nfmt.client.apiutil;

import com.lucent.oms.idl.globalDefs.GenericCorbaException;

import java.lang.reflect.Method;

/**
 * Stand-in for the client adapter of the gateway server processes (the remote CORBA/messaging
 * transport), which is not available here. No server process answers behind the gateway: every
 * call fails with the servers' own error, a GenericCorbaException naming the operation, which the
 * callers report as a failed request.
 */
public class GatewayClientAdapter implements ClientAdapterInterface {
	@Override
	public Object invoke(Class<?> serviceInterface, Method method, Object[] args) throws GenericCorbaException {
		throw new GenericCorbaException("no server process behind the gateway for " + serviceInterface.getSimpleName() + "."
				+ method.getName());
	}
}
