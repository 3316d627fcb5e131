package com.nokia.nfmt.client.apiutil;

import com.nokia.nfmt.admin.ProcessLiveness;

public class ObjectWrappingDynamicProxy {
	private Class<ProcessLiveness> serviceInterface;

	public void setServiceInterface(Class<ProcessLiveness> serviceInterface) {
		this.serviceInterface = serviceInterface;
	}
	private ClientAdapterInterface adapter;

	public void setAdapter(ClientAdapterInterface adapter) {
		this.adapter = adapter;
	}
}
