/*
 * Implements OtnBulkPMService by forwarding through a JDK dynamic proxy. The constructor builds a
 * proxy for the interface around the supplied ObjectWrappingDynamicProxy, which serves as its
 * invocation handler, and then registers the interface with that handler.
 * modifyConnectionOrderParams passes its arguments unchanged to the proxy, so the handler's invoke
 * does the actual work, and Spring supplies the context through setApplicationContext.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.pm;

import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.nwc.pm.OtnBulkPMService;
import com.nokia.nfmt.client.apiutil.ObjectWrappingDynamicProxy;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class OtnBulkPMServiceImpl implements OtnBulkPMService, ApplicationContextAware {

	OtnBulkPMService			delegate;
	ObjectWrappingDynamicProxy	proxy;
	ApplicationContext			context;

	public OtnBulkPMServiceImpl (ObjectWrappingDynamicProxy serviceProxy) {
        // initialize a dynamic proxy for the service interface
        proxy = serviceProxy;
        delegate = (OtnBulkPMService) java.lang.reflect.Proxy.newProxyInstance(this.getClass().getClassLoader(),
                                            new Class[] {OtnBulkPMService.class},
                                            proxy);
        // The proxy does not call the handler until one of its methods runs, so registering the
        // interface here still comes before the first forwarded call.
        proxy.setServiceInterface(OtnBulkPMService.class);
	 }

	@Override public void modifyConnectionOrderParams(MessageHeader_T hdr, String connectionId,
			String orderId, String orderNumber, Map<String, Object> assuranceMap) {
		delegate.modifyConnectionOrderParams(hdr, connectionId, orderId, orderNumber, assuranceMap);
	}

	@Override public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.context = applicationContext;
	}
}
