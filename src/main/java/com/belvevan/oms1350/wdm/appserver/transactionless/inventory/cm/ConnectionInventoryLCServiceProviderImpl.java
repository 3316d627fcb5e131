/*
 * Exposes the inconsistent-connection lookups as a Spring service. handle accepts four service
 * names, unpacks the request and context from the message, and passes them to a new
 * InconsistentConnServiceHelper on each call. The helper gets the CORBA interface and the i18n
 * factory from the inherited WdmCorbaBeanPropertiesImpl, and the connection browser that Spring
 * injects. All four names lead to the same helper call, which tells them apart by the request's
 * own service name.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.inventory.cm;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.wdm.appserver.channel.WdmServiceProvider;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.InconsistentConnServiceHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionInventoryLCService;

import java.util.HashMap;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Service("connectionInventoryLCService")
public class ConnectionInventoryLCServiceProviderImpl extends
WdmCorbaBeanPropertiesImpl implements WdmServiceProvider, ConnectionInventoryLCService {
	static final Logger log = LoggerFactory.getLogger(ConnectionInventoryLCServiceProviderImpl.class);
	/**
	 * Keys are the accepted service names. isSupportedServiceName matches them exactly, while
	 * handle ignores case, so a name that differs only in case is rejected by the first and
	 * accepted by the second.
	 */
	HashMap<String, String> map = null;

	NetworkConnectionBrowser otnConnBrowser=null;
	Properties  otnApplProperties=null;
	public NetworkConnectionBrowser getOtnConnBrowser() {
		return otnConnBrowser;
	}

	@Autowired
	public void setOtnConnBrowser(NetworkConnectionBrowser otnConnBrowser) {
		this.otnConnBrowser = otnConnBrowser;
	}

	@Autowired
	public void setOtnApplProperties(@Qualifier("otnApp") Properties otnApplProperties) {
		this.otnApplProperties = otnApplProperties;
	}

	public Properties getOtnApplProperties() {
		return this.otnApplProperties;
	}

	public ConnectionInventoryLCServiceProviderImpl(){
		map = new HashMap<String, String>();
		map.put("ASAPInconsistentConnection", "");
		map.put("SNCInconsistentConnection", "");
		map.put("ParamInconsistentConnection", "");
		map.put("NeDownloadInconsistentConnection", "");
	}

	@Override
    public boolean isSupportedServiceName(String serviceName) {
		return map.containsKey(serviceName);
	}
	@Override
    public WdmResponse handle(String serviceName, OtnChannelListMessage msg) {

		// A null name skips every comparison and reaches the error branch.
		if (serviceName != null && (serviceName.equalsIgnoreCase("ASAPInconsistentConnection")
									||serviceName.equalsIgnoreCase("SNCInconsistentConnection")
									||serviceName.equalsIgnoreCase("ParamInconsistentConnection")
									||serviceName.equalsIgnoreCase("NeDownloadInconsistentConnection"))
											) {
			return getInconsistentConnections(msg);
		}else {
			log.error("{}: serviceName({}) not implemented",this.getClass().getSimpleName(), serviceName);
			// An unknown name ends in a RuntimeException after the error is logged; no failed
			// response is returned.
			throw new RuntimeException("service("+serviceName+") not implemented");
		}
	}
	//method called by wdm msg handler
	public WdmResponse getInconsistentConnections(OtnChannelListMessage msg) {
		// The message must hold the request at index 0 and the context at index 1, the order that
		// ConnectionInventoryLCServiceMessage.inconsistentConnection builds.
		WdmRequest request = (WdmRequest)msg.get(0);
		RequestContext context = (RequestContext)msg.get(1);

		return getInconsistentConnections(request,context);
	}
	//method called by wdm msg handler or directly
	public WdmResponse getInconsistentConnections(WdmRequest request,
			RequestContext context) {
		// A new helper is made for each call, so no helper state is shared between requests; its
		// dependencies are copied in from this bean each time.
		InconsistentConnServiceHelper service = new InconsistentConnServiceHelper();
		service.setWdmCorbaInterface(getWdmCorbaInterface());
		service.setI18nMessageFactory(getI18nMessageFactory());
		service.setOtnConnBrowser(getOtnConnBrowser());
		request.setNadString(request.getNadString());
		// The helper receives the request's service name, not the name that handle was called
		// with.
		return service.getInconsistentConnList(request,request.getServiceName(), context);
	}

}
