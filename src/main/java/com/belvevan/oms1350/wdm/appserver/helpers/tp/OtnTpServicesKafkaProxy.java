/*
 * Implements OtnTPServices by sending each method it overrides, with the same arguments and return
 * value, through a JDK dynamic proxy. The proxy's invocation handler is the
 * ObjectWrappingDynamicProxy given to the constructor, so every OtnTPServices call on this object
 * ends up in that handler's invoke logic. setApplicationContext is not forwarded and does nothing
 * with the context it receives.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp;

import com.lucent.oms.nwc.tpm.OtnTPServices;
import com.nokia.nfmt.client.apiutil.ObjectWrappingDynamicProxy;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 *
 * Kafka proxy for OtnTPServices that forwards every call to a dynamic proxy
 */
public class OtnTpServicesKafkaProxy implements OtnTPServices, ApplicationContextAware {

    OtnTPServices delegate;

    ObjectWrappingDynamicProxy proxy;

    public OtnTpServicesKafkaProxy(ObjectWrappingDynamicProxy handler) {
        proxy = handler;
        // The proxy implements only OtnTPServices and uses this class's loader, so the cast cannot
        // fail; every call on delegate becomes an invoke on the handler.
        delegate = (OtnTPServices) Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class[] {
                OtnTPServices.class }, proxy);
        // The handler is told which interface it serves; this runs inside the constructor, so it
        // is set before any forwarded call can reach the handler.
        proxy.setServiceInterface(OtnTPServices.class);
    }

    @Override
    public Long insertTPForMDLPort(long neId, int tpType, short layerRate, String signalType, String nativeName,
            String tpDisplayLabel, String cardName) {
        return delegate.insertTPForMDLPort(neId, tpType, layerRate, signalType, nativeName, tpDisplayLabel, cardName);
    }

    @Override
    public void removeTP(List<Long> tpIdList) {
        delegate.removeTP(tpIdList);
    }
    @Override
    public void updateTpStateToActive(List<Long> tpIdList) {
        delegate.updateTpStateToActive(tpIdList);
    }
    @Override
	public Map<String, Map<String, String>> unprovisionPorts(Map<String, List<String>> reqData) {
    	return delegate.unprovisionPorts(reqData);
	}

    @Override
    public String unprovision103SCECPorts(String neGroupId, String neId,
			String portName) {
		return delegate.unprovision103SCECPorts(neGroupId, neId, portName);
	}

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
    }
}
