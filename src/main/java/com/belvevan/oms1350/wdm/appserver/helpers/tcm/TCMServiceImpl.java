/*
 * A Spring service that dispatches TCM service names arriving in channel messages to create,
 * modify, delete and show operations. The constructor registers the six supported names. `handle`
 * matches them ignoring case and calls an envelope method. That method unpacks the request from
 * slot 0, the filter from slot 1 and an optional create-info request from slot 2, then calls the
 * typed overload. The overload configures a worker with this bean's CORBA interface and message
 * factory and delegates to it. Create and modify first resolve the network connection through a
 * fresh TCMHelper, and they throw before any worker is built if that lookup fails.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import org.springframework.stereotype.Service;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.wdm.appserver.channel.WdmServiceProvider;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tcm.TCMBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyMeasurementResponse;

import jakarta.servlet.http.HttpServletRequest;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

@Service("tcmServices")
public class TCMServiceImpl extends WdmCorbaBeanPropertiesImpl implements TCMServices, WdmServiceProvider  {

	final static Logger log = LoggerFactory.getLogger(TCMServiceImpl.class);
	
	/**
	 * Only the keys are read, through `containsKey`; the empty-string values carry nothing.
	 */
	HashMap<String, String> map = null;
    NetworkConnectionBrowser otnConnBrowser = null;
    TCMEventService tcmEventPublisher = null;
	@Autowired private NEBrowser neBrowser;
	@Autowired private TPBrowserService tpBrowser;
	@Autowired private WdmTCMDelete wdmTCMDelete;
	@Autowired @Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService ;
	@Autowired @Qualifier("guiCtxCardCapabilityFactory") CardCapabilityGuiServicesFactoryImpl ccs;
	@Autowired TCMBrowser browser ;
	@Autowired TCMHelper tcmHelper ;

	public CardCapabilityGuiServicesFactoryImpl getCcs() {
		return ccs;
	}

	public void setCcs(CardCapabilityGuiServicesFactoryImpl ccs) {
		this.ccs = ccs;
	}

	public TCMBrowser getBrowser() {
		return browser;
	}

	public void setBrowser(TCMBrowser browser) {
		this.browser = browser;
	}

	public TCMHelper getTcmHelper() {
		return tcmHelper;
	}

	public void setTcmHelper(TCMHelper tcmHelper) {
		this.tcmHelper = tcmHelper;
	}

	/**
	 * A new service name needs an entry here and a matching branch in `handle`, or
	 * `isSupportedServiceName` and `handle` disagree.
	 */
	public TCMServiceImpl() {
		map = new HashMap<String, String>();
		map.put("TCMCreateInfo", "");
		map.put("TCMCreateSubmit", "");
		map.put("RemoveTCM", "");
		map.put("TCMModify", "");
		
		map.put("TCMShowTPFromDB", ""); 
		map.put("TCMShowTPFromNE", "");
	}
	
    @Autowired
    public void setOtnConnBrowser(NetworkConnectionBrowser c) {
    	otnConnBrowser = c;
    }
    
    public NetworkConnectionBrowser getOtnConnBrowser() {
    	return otnConnBrowser;
    }
    
    /**
     * Replaces the field-injected NE browser, which then flows into the connection-create worker.
     */
    public void setOtnNEBrowser(NEBrowser c) {
    	neBrowser = c;
    }
    
    public NEBrowser getOtnNEBrowser() {
    	return neBrowser;
    }
    
    public TPBrowserService getTpBrowser() {
		return tpBrowser;
	}

	public void setTpBrowser(TPBrowserService tpBrowser) {
		this.tpBrowser = tpBrowser;
	}

	public TCMEventService getTcmEventPublisher() {
        return tcmEventPublisher;
    }
    
    @Autowired
    public void setTcmEventPublisher(TCMEventService tcmEventPublisher) {
        this.tcmEventPublisher = tcmEventPublisher; 
    }

    @Override
	public boolean isSupportedServiceName(String serviceName) {
		return map.containsKey(serviceName);
	}

    @Override
	public WdmResponse handle(String serviceName, OtnChannelListMessage envelope) {

		// Every branch tests for null first, so a null name reaches the exception at the end
		// instead of throwing NullPointerException.
		if( serviceName != null && serviceName.equalsIgnoreCase("TCMCreateInfo") ) {
			return createTCMInfo(envelope);
		}

		if (serviceName != null && serviceName.equalsIgnoreCase("TCMCreateSubmit")) {
			return createTCMSubmit(envelope);
		}
		
		// Modify has no path of its own; it runs exactly the same submit flow as create.
		if (serviceName != null && serviceName.equalsIgnoreCase("TCMModify")) {
			return createTCMSubmit(envelope);
		}

		if (serviceName != null && serviceName.equalsIgnoreCase("RemoveTCM")) {
			return deleteTCMTP(envelope);
		}

		if (serviceName != null && serviceName.equalsIgnoreCase("TCMShowTPFromNE")) {
			return showTCMTP(envelope);
		}

		// Both show services read the list named by the filter's list command.
		if (serviceName != null && serviceName.equalsIgnoreCase("TCMShowTPFromDB")) {
			return showTCMTP(envelope);
		}

		// If not handled, whine about it
		log.error("TCMServiceImpl: serviceName({}) not implemented", serviceName);
		// The message names the unhandled service, or shows "null" when no name was given.
		throw new RuntimeException("service(" + serviceName + ") not implemented");
	}

	public WdmResponse createTCMInfo(OtnChannelListMessage envelope) {
		WdmRequest request = (WdmRequest)envelope.get(0);
		TCMFilterParams filter = (TCMFilterParams) envelope.get(1);
		TCMCreateInfoRequest req = null;
		// The create-info request is optional; with only two envelope elements, null is passed on.
		if ( envelope.size() > 2 )  {
			req = (TCMCreateInfoRequest)envelope.get(2);
		}
		return createTCMInfo(request, filter, req);
	}

	public WdmResponse createTCMSubmit(OtnChannelListMessage envelope) {
		WdmRequest request = (WdmRequest)envelope.get(0);
		TCMFilterParams filter = (TCMFilterParams) envelope.get(1);
		return createTCMSubmit(request, filter);
	}
	
	public WdmResponse deleteTCMTP(OtnChannelListMessage envelope) {
		WdmRequest request = (WdmRequest)envelope.get(0);
		TCMFilterParams filter = (TCMFilterParams) envelope.get(1);
		return deleteTCMTP(request, filter);
	}
	
	public WdmResponse showTCMTP(OtnChannelListMessage envelope) {
		WdmRequest request = (WdmRequest)envelope.get(0);
		TCMFilterParams filter = (TCMFilterParams) envelope.get(1);
		return showTCMTP(request, filter);
	}

	@Override
	public WdmResponse showTCMTP(WdmRequest request, TCMFilterParams filter){
		// A new list worker is built and configured for each call.
		WdmTCMTPList tpList = new WdmTCMTPList();	
		tpList.setWdmCorbaInterface(getWdmCorbaInterface());
		tpList.setI18nMessageFactory(getI18nMessageFactory());

		return tpList.showTCMTPList(request, filter);
	}

	@Override
	public WdmResponse createTCMInfo(WdmRequest hdr, TCMFilterParams ctx) {
		// Equivalent to an envelope that carries no create-info request.
		return createTCMInfo(hdr, ctx, null);
	}

	@Override
	public WdmResponse createTCMInfo(WdmRequest hdr, TCMFilterParams ctx, TCMCreateInfoRequest req) {
		// A fresh helper with only the connection browser set, which is all the lookup needs. It
		// throws RuntimeException when the connection id cannot be resolved.
		TCMHelper tcmHelper = new TCMHelper();
		tcmHelper.setConnectionBrowser(getOtnConnBrowser());
		NetworkConnection nw = tcmHelper.getNetworkConnectionsByNcIds(ctx.getConnectionId());
		String tcmTrailId = ctx.getTcmTrailId();
		WdmTCMCreate tcmCreate = new WdmTCMCreate();
		tcmCreate.setWdmCorbaInterface(getWdmCorbaInterface());
		tcmCreate.setI18nMessageFactory(getI18nMessageFactory());
		tcmCreate.setConnBrowserDao(getOtnConnBrowser());
		tcmCreate.setBrowser(getBrowser());

		return tcmCreate.createTCMTPs(hdr, nw, tcmTrailId, req);

	}

	@Override
	public WdmResponse createTCMSubmit(WdmRequest req, TCMFilterParams params) {
		// The same lookup as `createTCMInfo`, so an unresolved connection id aborts the submit
		// before the worker is created.
		TCMHelper tcmHelper = new TCMHelper();
		tcmHelper.setConnectionBrowser(getOtnConnBrowser());
		NetworkConnection conn = tcmHelper.getNetworkConnectionsByNcIds(params.getConnectionId());
		WdmTCMConnectionCreate tcmCreate = new WdmTCMConnectionCreate();
		tcmCreate.setWdmCorbaInterface(getWdmCorbaInterface());
		tcmCreate.setI18nMessageFactory(getI18nMessageFactory());
		tcmCreate.setOtnNEBrowser(getOtnNEBrowser());
		tcmCreate.setTpBrowser(getTpBrowser());
		tcmCreate.setTcmBrowser(getBrowser());
		tcmCreate.setOtnAsonGenericService(otnAsonGenericService);
		tcmCreate.setCcs(getCcs());
		// Besides the resolved connection and the filter, the worker receives the event publisher
		// held by this service.
		return tcmCreate.tcmConnCreate(req, params, conn, getTcmEventPublisher());
	}
		
	@Override
	public WdmResponse deleteTCMTP(WdmRequest req, TCMFilterParams ctx){
		// Delete uses the single injected worker rather than a new one, so it is re-pointed at
		// this bean's interface and message factory on every call.
		wdmTCMDelete.setWdmCorbaInterface(getWdmCorbaInterface());
		wdmTCMDelete.setI18nMessageFactory(getI18nMessageFactory());
		return wdmTCMDelete.deleteTCMTPs(req, ctx,  getTcmEventPublisher());
	}

	/**
	 * Uses the injected helper rather than a new instance, because latency measurement needs its
	 * Spring-wired DAO, service helper and measurement manager.
	 */
	public ComputeLatencyMeasurementResponse ComputeLatencyValue(WdmRequest req, HttpServletRequest servletReq) {
		return getTcmHelper().computeLatencyMeasurement(req, servletReq);
	}

}
