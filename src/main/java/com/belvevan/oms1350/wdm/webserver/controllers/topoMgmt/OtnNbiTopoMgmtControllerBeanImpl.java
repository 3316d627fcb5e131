/*
 * Implements the controller bean by wrapping the main argument in the inputs list of a new
 * WdmRequestImpl, calling the autowired TopologyService, and returning its NbiTopoResponse. If the
 * service throws, the stack trace is printed to standard error and the caller gets a freshly
 * created response with status FAILURE instead. The detail lookup dispatches on tlType: 'external'
 * goes to the NPR-id lookup, 'internal' goes to the link-details lookup, and any other value fails
 * without calling the service. The gateway and factory fields are filled only through setters and
 * are not read by the three lookup methods.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.topoMgmt;

import com.belvevan.oms1350.wdm.appserver.common.WdmRequestImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmInventoryChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.topology.TopologyService;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiTopoResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service("OtnNbiTopoMgmtControllerBean")
public class OtnNbiTopoMgmtControllerBeanImpl implements OtnNbiTopoMgmtControllerBean{
	

	static final Logger log = LoggerFactory.getLogger(OtnNbiTopoMgmtControllerBeanImpl.class);
	
	/**
	 * The only collaborator the lookups call. Spring injects it by field, unlike the
	 * setter-populated fields below.
	 */
	@Autowired
	TopologyService  service;
	WdmOperationFactory _operationFactory;
	WdmI18nMessageFactory _i18nFactory;
	WdmActionChannelGateway _actionChannelGateway;
	WdmInventoryChannelGateway _inventoryChannelGateway;
	
	
	public WdmActionChannelGateway getWdmActionChannelGateway () {
		return _actionChannelGateway;
	}
	public WdmInventoryChannelGateway getWdmInventoryChannelGateway () {
		return _inventoryChannelGateway;
	}
	
	public void setWdmActionChannelGateway(WdmActionChannelGateway gateway ) {
		_actionChannelGateway= gateway;
	} 
	
	public void setWdmInventoryChannelGateway(WdmInventoryChannelGateway gateway ) {
		_inventoryChannelGateway= gateway;
	}
	
	
	public WdmOperationFactory getWdmOperationFactory() {
		return _operationFactory;
	}
	
	public void setWdmOperationFactory(WdmOperationFactory factory) {
		_operationFactory=factory;
	}
	public WdmI18nMessageFactory getWdmI18nMessageFactory() {
		return _i18nFactory;
	}
	public void setWdmI18nMessageFactory(WdmI18nMessageFactory factory) {
		_i18nFactory = factory;
	}
	/**
	 * Reads the charset from the i18n factory, which must have been set through its setter first;
	 * otherwise this throws a NullPointerException.
	 */
	public String getEncoding() {
		return this.getWdmI18nMessageFactory().getCharSet();
	}
	
	public OtnListenableWdmResponseHandler createWdmResponseListener() {
		return new OtnListenableWdmResponseHandler(this.getWdmI18nMessageFactory());
	}
	
	/**
	 * Builds "ClassName operation input" and logs it at debug level through the operation's own
	 * logger; nothing is logged when wdmOperation is null.
	 */
	protected void logInput(WdmOperation wdmOperation, Object inputObject) {
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(this.getClass().getSimpleName()).append(" ");
		if (wdmOperation == null) return;
		dbg.append(wdmOperation.toString()).append(" ");
		if (inputObject != null) dbg.append(inputObject.toString());
		wdmOperation.getLogger().debug("{}", dbg);
	}
	
	/**
	 * Takes the locale from the HTTP request bound to the current thread.
	 * RequestContextHolder.currentRequestAttributes throws IllegalStateException when called
	 * outside request handling.
	 */
	public Locale getLocale() {
		ServletRequestAttributes attr = (ServletRequestAttributes)
		        RequestContextHolder.currentRequestAttributes();
		if (attr != null) 
			return attr.getRequest().getLocale();
		else 
			return null;
	}
	
	@Override
	public NbiTopoResponse getAllTopologicalLinks(String includeInternalLinks, Map<String, String> filterParams ) {

		log.info("--- getAllTopologicalLinks from NBI----");
		// The inputs list carries only includeInternalLinks; the filter map reaches the service as
		// a separate argument, not through the request.
		ArrayList<Object>inputs=new ArrayList<Object>();
		inputs.add(includeInternalLinks);
		// Created before the call so that, if the service throws, the assignment below never
		// completes and FAILURE can still be set on this object.
		NbiTopoResponse response=  new NbiTopoResponse();
		WdmRequest req=new WdmRequestImpl();
		req.setInputs(inputs);
		try {
		response= service.getAllTopologicalLinks(req,includeInternalLinks, filterParams);
		}
		catch(NullPointerException nex) {
			response.setStatus("FAILURE");
			nex.printStackTrace();
		}
		catch(Exception ex) {
			response.setStatus("FAILURE");
			ex.printStackTrace();
		}
		return response;
	}

	@Override
	public NbiTopoResponse getTopologicalLinkDetails(String tlType,String tlId) {
		NbiTopoResponse response=  new NbiTopoResponse();
		
		// Matching ignores case. An external link is looked up by its NPR id, through the same
		// service call that getTopologicalLinkbyNprTlid uses.
		if(tlType.equalsIgnoreCase("external")) {
		log.info("--- getTopologicalLinkbyNprTlid from NBI----");
		ArrayList<Object>inputs=new ArrayList<Object>();
		inputs.add(tlId);
		WdmRequest req=new WdmRequestImpl();
		req.setInputs(inputs);
		try {
		response= service.getTopologicalLinkbyNprTlid(req, tlId);
		}
		catch(NullPointerException nex) {
			response.setStatus("FAILURE");
			nex.printStackTrace();
		}
		catch(Exception ex) {
			response.setStatus("FAILURE");
			ex.printStackTrace();
		}
		}
		
		else if(tlType.equalsIgnoreCase("internal")) {
			log.info("--- getTopologicalLinkDetails from NBI----");
			ArrayList<Object>inputs=new ArrayList<Object>();
			inputs.add(tlId);
			WdmRequest req=new WdmRequestImpl();
			req.setInputs(inputs);
			try {
			response= service.getTopologicalLinkDetails(req, tlId);
			}
			catch(NullPointerException nex) {
				response.setStatus("FAILURE");
				nex.printStackTrace();
			}
			catch(Exception ex) {
				response.setStatus("FAILURE");
				ex.printStackTrace();
			}
			}
		else {
			// No service call is made here; the response carries both FAILURE and an explanatory
			// message, whereas the exception paths set only the status.
			response.setStatus("FAILURE");
			response.setMessage("Invalid tlType.. It should be either internal or external");
		}
		return response;
	}

	@Override
	public NbiTopoResponse getTopologicalLinkbyNprTlid(String nprTlId) {
		// Same wrap, call and catch sequence as the 'external' branch of
		// getTopologicalLinkDetails, but without the tlType dispatch.
		log.info("--- getTopologicalLinkbyNprTlid from NBI----");
		ArrayList<Object>inputs=new ArrayList<Object>();
		inputs.add(nprTlId);
		NbiTopoResponse response=  new NbiTopoResponse();
		WdmRequest req=new WdmRequestImpl();
		req.setInputs(inputs);
		try {
		response= service.getTopologicalLinkbyNprTlid(req, nprTlId);
		}
		catch(NullPointerException nex) {
			response.setStatus("FAILURE");
			nex.printStackTrace();
		}
		catch(Exception ex) {
			response.setStatus("FAILURE");
			ex.printStackTrace();
		}
		return response;
	}
	

}
