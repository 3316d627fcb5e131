/*
 * Implements OtnTCMTPService by forwarding both delete calls to a JDK dynamic proxy of that same
 * interface. The proxy's invocation handler is the ObjectWrappingDynamicProxy passed to the
 * constructor, and that handler decides how each call reaches a real service. The Spring
 * application context handed in by setApplicationContext is only stored.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.nwc.tpm.OtnTCMTPService;
import com.nokia.nfmt.client.apiutil.ObjectWrappingDynamicProxy;

import java.lang.reflect.Proxy;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class OtnTCMTPServiceImpl implements  OtnTCMTPService,ApplicationContextAware{

	OtnTCMTPService delegate ; 

	ObjectWrappingDynamicProxy proxy;
	ApplicationContext context;

	public OtnTCMTPServiceImpl(ObjectWrappingDynamicProxy proxy1){ 

		proxy = proxy1;

		// Every call made on delegate is passed to proxy's invoke method, along with the called
		// method and its arguments.
		delegate = (OtnTCMTPService)
		Proxy.newProxyInstance (
				getClass().getClassLoader(), 
				new Class[] {OtnTCMTPService.class}, proxy);

		proxy.setServiceInterface (OtnTCMTPService.class);

	}


	@Override
	public void deleteTCM(MessageHeader_T hdr,
			long connectionId, String connectionName,
			boolean performJobUpdates, String level)
	{
		delegate.deleteTCM(hdr,connectionId,connectionName,performJobUpdates,level);
	}


	@Override
	public void deleteTCMTrails(MessageHeader_T messageHeader,
			long[] tcmTrailIds, boolean performJobUpdates)
	{
		delegate.deleteTCMTrails(messageHeader,tcmTrailIds,performJobUpdates);
	}


	@Override
	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		context = applicationContext;
	}

	
}
