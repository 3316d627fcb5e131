/*
 * Implements OtnPMServices by forwarding through a JDK dynamic proxy whose invocation handler is
 * the supplied ObjectWrappingDynamicProxy. The constructor creates that proxy for the interface
 * and then registers the interface with the handler. modifyConnLevelParameters and
 * createCorbaEvent hand every argument, unchanged and in order, to the proxy, so the handler's
 * invoke carries out both calls, and Spring supplies the application context through
 * setApplicationContext.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.pm;

import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.nwc.pm.OtnPMServices;
import com.nokia.nfmt.client.apiutil.ObjectWrappingDynamicProxy;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class OtnPMServiceImpl implements OtnPMServices, ApplicationContextAware {

	OtnPMServices				delegate;
	ObjectWrappingDynamicProxy	proxy;
	ApplicationContext			context;

	public OtnPMServiceImpl (ObjectWrappingDynamicProxy serviceProxy) {
        // initialize a dynamic proxy for the service interface
        proxy = serviceProxy;
        delegate = (OtnPMServices) java.lang.reflect.Proxy.newProxyInstance(this.getClass().getClassLoader(),
                                            new Class[] {OtnPMServices.class},
                                            proxy);
        // The proxy does not call the handler until one of its methods runs, so registering the
        // interface after creating the proxy still comes before the first forwarded call.
        proxy.setServiceInterface(OtnPMServices.class);
	 }

	@Override public void modifyConnLevelParameters(MessageHeader_T aMessageHeader, String connectionId,
			String orderId, String orderNumber, String clientRequestId, NameAndValueString_T[] connectionParams, boolean performJobUpdates) {
		delegate.modifyConnLevelParameters(aMessageHeader, connectionId, orderId, orderNumber, clientRequestId,
				connectionParams, performJobUpdates);
	}

	@Override public void createCorbaEvent(MessageHeader_T aMessageHeader, long connectionId, String oldConnectionName,
			boolean performJobUpdates) {
		delegate.createCorbaEvent(aMessageHeader, connectionId, oldConnectionName, performJobUpdates);
	}

	@Override public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.context = applicationContext;
	}
}
