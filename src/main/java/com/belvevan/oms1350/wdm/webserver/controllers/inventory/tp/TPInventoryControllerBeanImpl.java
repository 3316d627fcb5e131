/*
 * Serves termination-point inventory requests in two styles. Each asynchronous lookup (eligible
 * ports, pack types, 3R ports, timeslots, fiber characteristics, client ports) creates a
 * WdmOperation and turns its parameters into a filter. It wraps the operation in an
 * OtnDeferredResult, registers a per-request handler on a fresh OtnListenableWdmResponseHandler,
 * sends a message through the inventory channel gateway and hands the listener the future, so the
 * DeferredResult is returned before any answer arrives. The synchronous calls query
 * TPBrowserJdbcDao or GenericOtnTpUtil directly and turn exceptions into status strings, and the
 * two classification methods work out a classification for each unclassified TP, node by node, and
 * write the results in batches of 25.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.dao.tp.jdbc.TPBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.transactionless.inventory.tp.TPInventoryServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmInventoryChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TSBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.Wlt2Data;
import com.belvevan.oms1350.wdm.common.model.PortData;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.AvailableFrequencyList;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.Otn3RPortInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnAvailableFreqResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnClientLineDetail;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnClientLineMapResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnClientPortResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTPInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnPackTypesResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnPortDataResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.TPAvailableTimeSlotResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.TPInventoryResponse;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataAccessException;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * 
 * TPInventoryControllerBeanImpl
 * controller for TPs (TPs) inventory, labels, etc
 * 
 */

@Component("OtnTPInventoryControllerBean")
public class TPInventoryControllerBeanImpl implements TPInventoryControllerBean 
{
    /**
     * Class-wide logger used by handleException and by the synchronous query and classification
     * methods; logInput writes to the operation's own logger instead.
     */
    final static Logger log = LoggerFactory.getLogger(TPInventoryControllerBeanImpl.class);
	
	/**
	 * Handed to OtnConnectionPortTPInventoryHandler in getEligiblePorts; set through
	 * setOmsAppProperties, not autowired.
	 */
	Properties omsAppProperties;
	/**
	 * Creates one WdmOperation per request from a service name; set through its setter and needed
	 * before any asynchronous method runs.
	 */
	WdmOperationFactory _operationFactory;
	/**
	 * Supplies the char set for getEncoding and is passed to every OtnDeferredResult and response
	 * listener; handleException also builds its messages from it.
	 */
	WdmI18nMessageFactory _i18nFactory;
	WdmActionChannelGateway _actionChannelGateway;
	/**
	 * Every asynchronous method sends its service message here, and serviceRequest returns the
	 * future that the listener is attached to.
	 */
	WdmInventoryChannelGateway _inventoryChannelGateway;
	
	/**
	 * Autowired JDBC DAO behind the frequency and paged port-list queries; setTpBrowserDao can
	 * replace it.
	 */
	@Autowired
	TPBrowserJdbcDao tpBrowserDao;
	
	/**
	 * Autowired by the qualifier genericOtnTpUtil; does the client/line map lookup and every node,
	 * TP and classification read and write in both classification methods.
	 */
	@Autowired
	@Qualifier("genericOtnTpUtil")
	GenericOtnTpUtil otnTpUtil; 
		
	/**
	 * @return WdmActionChannelGateway object
	 */
	public WdmActionChannelGateway getWdmActionChannelGateway()
	{
		return _actionChannelGateway;
	}
	
	/**
	 * @return WdmInventoryChannelGateway object
	 */
	public WdmInventoryChannelGateway getWdmInventoryChannelGateway()
	{
		return _inventoryChannelGateway;
	}	
	
	/**
	 * @param gateway
	 */
	public void setWdmActionChannelGateway(WdmActionChannelGateway gateway)
	{
		_actionChannelGateway = gateway;
	}
	
	/**
	 * @param gateway
	 */
	public void setWdmInventoryChannelGateway(WdmInventoryChannelGateway gateway)
	{
		_inventoryChannelGateway = gateway;
	}
	
	/**
	 * @return WdmOperationFactory object
	 */
	public WdmOperationFactory getWdmOperationFactory()
	{
		return _operationFactory;
	}	
	
	/**
	 * @param factory
	 */
	public void setWdmOperationFactory(WdmOperationFactory factory)
	{
		_operationFactory = factory;
	}	
	
	/**
	 * @return WdmI18nMessageFactory object
	 */
	public WdmI18nMessageFactory getWdmI18nMessageFactory()
	{
		return _i18nFactory;
	}	
	
	/**
	 * @param factory
	 */
	public void setWdmI18nMessageFactory(WdmI18nMessageFactory factory)
	{
		_i18nFactory = factory;
	}	
	
	/**
	 * @return String char set name
	 */
	public String getEncoding()
	{
		// Delegates to the i18n factory, so it needs that factory to have been set.
		return getWdmI18nMessageFactory().getCharSet();
	}
	
	/**
	 * @param p application properties
	 */
	public void setOmsAppProperties(Properties p) 
	{
		omsAppProperties = p;
	}

	/**
	 * @return application properties
	 */
	public Properties getOmsAppProperties() 
	{
		return omsAppProperties;
	}
	
	/**
	 * @return TPBrowserJdbcDao obj
	 */
	public TPBrowserJdbcDao getTpBrowserDao() {
		return tpBrowserDao;
	}
	
	/**
	 * @param tpBrowserDao
	 */
	public void setTpBrowserDao(TPBrowserJdbcDao tpBrowserDao) {
		this.tpBrowserDao = tpBrowserDao;
	}
	
	/**
	 * createWdmResponseListener creates a new response listener instance
	 * 
	 * @return OtnListenableWdmResponseHandler object
	 */
	public OtnListenableWdmResponseHandler createWdmResponseListener()
	{
		// A new listener per call keeps the callback set on it tied to that single request.
		return new OtnListenableWdmResponseHandler(this.getWdmI18nMessageFactory());
	}
	
	/**
	 * @return the request Locale
	 */
	public Locale getLocale()
	{
		// Spring binds request attributes to the current thread, and currentRequestAttributes
		// throws IllegalStateException when none are bound, so this only works on the request
		// thread; each asynchronous method calls it before returning for that reason.
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		if (attr!=null)
		{
			return attr.getRequest().getLocale();
		}
		return null;
	}

	/**
	 * logInput
	 * log the incoming request
	 * @param wdmOperation
	 * @param inputObject
	 */
	protected void logInput(WdmOperation wdmOperation, Object inputObject)
	{
		// Capacity 500 only presizes the builder; the text is the class name, the operation and
		// the input's toString.
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(" ");
		// Without an operation there is no logger to write to, so nothing is logged at all.
		if (wdmOperation == null)
			return;
		dbg.append(wdmOperation.toString());
		dbg.append(" ");
		if (inputObject != null)
		{
			dbg.append(inputObject.toString());
		}
		// Logged only when the operation's logger has debug enabled.
		if (wdmOperation.getLogger().isDebugEnabled())
			wdmOperation.getLogger().debug(dbg.toString());
	}
	
	//=========================================================================================
	// TP Inventory services
	//	getAllEligibleConnectionEndTPs
	//		OCS, GNE, PSS
	//-----------------------------------------------------------------------------------------

	/** 
	 * getAllEligibleConnectionEndTPs
	 * 		To retrieve TPs of required types
	 * 
    - NeId
    - NodeId
    - ShowAllPorts 
    - IsOPSB
    - IsYCable 
    - ISLBand
    - frequencyBand
    - rate
    - supportingRates (optional)
    - Container
    - Unterminated
    - Channelized
    - Broadcast
    - portLabel
    *
	 * @param neName name of the NE
	 * @param nodeName of the node
	 * @param rate
	 * @return deferred eligible ports response
	 * @throws IOException
	 * @throws ServletException
	 */
	@Override
    public DeferredResult<OtnConnectionPortTPInventoryResponse> getEligiblePorts(String neName, String nodeName, String nodeId, 
    		String showallports, String isOPSB, String isYcable, String isLBand, String frequencyBand, String rate, 
    		String objectType, String supportingRates, String container, String unterminated, String channelized,
    		String broadcast, String portLabel) throws ServletException, IOException
	{
		// The service name also names the WdmOperation created below.
		String serviceName = "getAllEligibleConnectionEndTPs";
		// These five flags default to "false" only when null; an empty string passes through
		// unchanged to the transformer.
		if(supportingRates == null) {
			supportingRates = "false";
		}
		if(showallports == null) {
			showallports = "false";
		}
		if(isOPSB == null) {
			isOPSB = "false";
		}
		if(isYcable == null) {
			isYcable = "false";
		}
		if(isLBand == null) {
			isLBand = "false";
		}
		// These three use isBlank, so null, "" and whitespace-only values all become "false".
		if(StringUtils.isBlank(unterminated)) {
			unterminated = "false";
		}
		if(StringUtils.isBlank(channelized)) {
			channelized = "false";
		}
		if(StringUtils.isBlank(container)) {
			container = "false";
		}
		
		WdmOperation wdmOperation = null;
		DeferredResult<OtnConnectionPortTPInventoryResponse> result = null;
		wdmOperation = getWdmOperationFactory().createOperation(serviceName);
		
		// The filter is built after the operation exists because the transformer is given the
		// operation; the argument after broadcast is always null from this method.
		TPBrowserRequest filter = OtnConnectionPortTPInventoryTransformer.transformToTPBrowserRequest(neName, nodeName, nodeId, rate,
				objectType, supportingRates, showallports, isOPSB, isYcable, isLBand, frequencyBand, container, unterminated,
				channelized, portLabel, broadcast, null, wdmOperation);
		
		// The label prefers a non-blank node name, then a non-blank NE name: nodeName "N1" with
		// rate "100G" gives "N1(100G)". When both are blank the bracket form concatenates neName
		// as is, so a null neName gives "null[100G]".
		if ( nodeName!=null && nodeName.trim().length() > 0 ) 
			wdmOperation.setUserLabel(nodeName + "(" + rate + ")");
		else if( neName!=null && neName.trim().length() > 0 )
			wdmOperation.setUserLabel(neName + "("+rate+")");
		else
			wdmOperation.setUserLabel(neName + "[" + rate + "]");
		// Binds the operation, message factory and request locale to the DeferredResult that is
		// returned to the caller before the WDM answers.
		OtnDeferredResult<OtnConnectionPortTPInventoryResponse> otnDeferred = new OtnDeferredResult<OtnConnectionPortTPInventoryResponse>(wdmOperation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
	    // Send the request to the WDM
		OtnConnectionPortTPInventoryHandler handler = new OtnConnectionPortTPInventoryHandler(wdmOperation,getLocale(), otnDeferred, filter);
		// Only this handler type is given the application properties.
		handler.setOmsAppProperties(this.getOmsAppProperties());
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		// The callback is set before the future is attached, so the handler is in place as soon as
		// the listener starts watching.
		rx.setCallback(handler);
		
		// serviceRequest hands back a future at once; the method does not wait on it and returns
		// the still-open DeferredResult.
		CompletableFuture<WdmResponse> future = this.getWdmInventoryChannelGateway().serviceRequest(TPInventoryServiceMessage.getAllEligibleConnectionEndTPs(wdmOperation.getRequest(), filter));
		
		rx.addListener(future);
		
		return result;

	}
	
	/** 
	 * getPackTypesOnNode
	 * 		To retrieve Pack Types of required types
	 * 
	 * @param neName name of the NE
	 * @param nodeName of the node
	 * @param rate
	 * @return deferred pack types response
	 * @throws IOException
	 * @throws ServletException
	 */
	@Override
    public DeferredResult<OtnPackTypesResponse> getPackTypesOnNode(String neName, String nodeName, String nodeId, 
    		String rate, String condition) throws ServletException, IOException
	{
		String serviceName = "GetPackTypesOnNode";
		
		WdmOperation wdmOperation = null;
		DeferredResult<OtnPackTypesResponse> result = null;
		wdmOperation = getWdmOperationFactory().createOperation(serviceName);
		
		// Node keys, rate and condition go to the pack-type transformer with no defaulting here.
		TPBrowserRequest filter = OtnPackTypeInventoryTransformer.transformToOtnPackTypeTpBrowserRequest(neName, nodeName, nodeId, rate, condition, wdmOperation);
		
		// Same label rule as getEligiblePorts.
		if ( nodeName!=null && nodeName.trim().length() > 0 ) 
			wdmOperation.setUserLabel(nodeName + "(" + rate + ")");
		else if( neName!=null && neName.trim().length() > 0 )
			wdmOperation.setUserLabel(neName + "("+rate+")");
		else
			wdmOperation.setUserLabel(neName + "[" + rate + "]");
		OtnDeferredResult<OtnPackTypesResponse> otnDeferred = new OtnDeferredResult<OtnPackTypesResponse>(wdmOperation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
	    // Send the request to the WDM
		
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		// Unlike getEligiblePorts, no application properties are passed to this handler.
		rx.setCallback(new OtnPackTypeInventoryHandler(wdmOperation,getLocale(), otnDeferred, filter));
		
		// Sends the same getAllEligibleConnectionEndTPs message as getEligiblePorts; the pack-type
		// filter and OtnPackTypeInventoryHandler are what make the answer differ.
		CompletableFuture<WdmResponse> future = this.getWdmInventoryChannelGateway().serviceRequest(TPInventoryServiceMessage.getAllEligibleConnectionEndTPs(wdmOperation.getRequest(), filter));
		
		rx.addListener(future);
		
		return result;

	}
	
	/** 
	 * get3RPorts
	 * 		To retrieve 3R or Conditioner Ports
	 * 
	 * @param neName name of the NE
	 * @param nodeName of the node
	 * @param rate
	 * @return deferred 3R ports response
	 * @throws IOException
	 * @throws ServletException
	 */
	@Override
    public DeferredResult<Otn3RPortInventoryResponse> get3RPorts(String neName, String nodeName, String nodeId, 
    		String rate, String isMultiLayerService, String isLBand, String frequencyBand, String portInfo) 
    		   throws ServletException, IOException
	{
		String serviceName = "get3RPorts";
		
		WdmOperation wdmOperation = null;
		DeferredResult<Otn3RPortInventoryResponse> result = null;
		wdmOperation = getWdmOperationFactory().createOperation(serviceName);
		
		// isMultiLayerService, band settings and portInfo reach the 3R transformer without any
		// null defaulting.
		TPBrowserRequest filter = Otn3RPortInventoryTransformer.transformToOtn3RPortTpBrowserRequest(neName, 
				nodeName, nodeId, rate, isMultiLayerService, isLBand, frequencyBand, portInfo, wdmOperation);
		
		if ( nodeName!=null && nodeName.trim().length() > 0 ) 
			wdmOperation.setUserLabel(nodeName + "(" + rate + ")");
		else if( neName!=null && neName.trim().length() > 0 )
			wdmOperation.setUserLabel(neName + "("+rate+")");
		else
			wdmOperation.setUserLabel(neName + "[" + rate + "]");
		OtnDeferredResult<Otn3RPortInventoryResponse> otnDeferred = new OtnDeferredResult<Otn3RPortInventoryResponse>(wdmOperation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
	    // Send the request to the WDM
		
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		// Otn3RPortInventoryHandler reads the answer to the same eligible-end-TP message, filtered
		// by the 3R filter.
		rx.setCallback(new Otn3RPortInventoryHandler(wdmOperation,getLocale(), otnDeferred, filter));
		
		CompletableFuture<WdmResponse> future = this.getWdmInventoryChannelGateway().serviceRequest(TPInventoryServiceMessage.getAllEligibleConnectionEndTPs(wdmOperation.getRequest(), filter));
		
		rx.addListener(future);
		
		return result;

	}	
	
	/** 
	 * getPortTimeslots
	 * 		To retrieve available timeslots
	 * 
	 * @return deferred available timeslots response
	 * @throws IOException
	 * @throws ServletException
	 */
	@Override
	public DeferredResult<TPAvailableTimeSlotResponse> getPortTimeslots(String neName, String neId, String nodeName, 
			String nodeId, String port, String rate, String containerRate, String tpName, String ptpRate,
			String showAllTimeslots, boolean isTimeSlot) throws ServletException, IOException
	{
		String serviceName = "getPortAvailableTimeslots";
		
		WdmOperation wdmOperation = null;
		DeferredResult<TPAvailableTimeSlotResponse> result = null;
		wdmOperation = getWdmOperationFactory().createOperation(serviceName);
		
		// Builds a TSBrowserRequest, the filter type that the getAllTimeSlots message below is
		// given.
		TSBrowserRequest filter = OtnPortTimeslotInventoryTransformer.transformToOtnTimeslotPortTpBrowserRequest(neName, neId, 
				nodeName, nodeId, port, rate, containerRate, tpName, ptpRate, showAllTimeslots, wdmOperation);
		
		// isTimeSlot travels as the only entry of the request's inputs list, which must be set
		// before the request is sent below.
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(isTimeSlot);
		wdmOperation.getRequest().setInputs(inputs);
		
		if ( nodeName!=null && nodeName.trim().length() > 0 ) 
			wdmOperation.setUserLabel(nodeName + "(" + rate + ")");
		else if( neName!=null && neName.trim().length() > 0 )
			wdmOperation.setUserLabel(neName + "("+rate+")");
		else
			wdmOperation.setUserLabel(neName + "[" + rate + "]");
		OtnDeferredResult<TPAvailableTimeSlotResponse> otnDeferred = new OtnDeferredResult<TPAvailableTimeSlotResponse>(wdmOperation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
	    // Send the request to the WDM
		
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnPortTimeslotInventoryHandler(wdmOperation,getLocale(), otnDeferred, filter));
		
		// The only method here that sends getAllTimeSlots.
		CompletableFuture<WdmResponse> future = this.getWdmInventoryChannelGateway().serviceRequest(TPInventoryServiceMessage.getAllTimeSlots(wdmOperation.getRequest(), filter));
		
		rx.addListener(future);
		
		return result;

	}	
	
	
	/**
	 * handleException
	 * 		handle the incoming exception and format the WDM I18n message
	 * @param exception
	 * @param locale for message translation
	 * @return RuntimeException object translated into proper locale
	 */
	@Override
	public RuntimeException handleException(OtnConnectionMissingDataException exception, Locale locale)
	{
		// The exception carries the operation it failed on; when that is null only the log text
		// and the returned exception are produced.
		WdmOperation operation = exception.operation;
		StringBuilder dbg = new StringBuilder(500);
		dbg.append("handleException(");
		dbg.append(exception.getClass().getSimpleName());
		dbg.append(") ");
		// Built before the null check so the message serves both the log line and the returned
		// exception.
		OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage(exception);
		if (operation!=null)
		{
			dbg.append(operation.getServiceName());
			dbg.append(" ");
			dbg.append(operation.getUserLabel());
			dbg.append(" ");
			// Status 12 is written onto the operation for both exception types.
			operation.setResponseStatus(12);
		}
		dbg.append(" ** missing input data - ");
		dbg.append(" userMessage:");
		dbg.append(i18nMessage.getMessage());
		if (log.isErrorEnabled())
			log.error(dbg.toString());
		// Returned rather than thrown, so the caller decides what to do with it; the text is
		// localized with getLocale(), which needs a bound request.
		return new RuntimeException(i18nMessage.getMessage(getLocale()));
	}
	
	/**
	 * handleException
	 * 		handle the incoming exception and format the WDM I18n message
	 * @param exception
	 * @param locale for message translation
	 * @return RuntimeException object translated into proper locale
	 */
	@Override
	public RuntimeException handleException(OtnConnectionInvalidValueException exception, Locale locale)
	{
		// Mirrors the missing-data overload; only the exception type and the log wording differ.
		WdmOperation operation = exception.operation;
		StringBuilder dbg = new StringBuilder(500);
		dbg.append("handleException(");
		dbg.append(exception.getClass().getSimpleName());
		dbg.append(") ");
		OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage(exception);
		if (operation!=null)
		{
			dbg.append(operation.getServiceName());
			dbg.append(" ");
			dbg.append(operation.getUserLabel());
			dbg.append(" ");
			operation.setResponseStatus(12);
		}
		dbg.append(" ** invalid data value found - ");
		dbg.append(" userMessage:");
		dbg.append(i18nMessage.getMessage());
		if (log.isErrorEnabled())
			log.error(dbg.toString());
		return new RuntimeException(i18nMessage.getMessage(getLocale()));
	}
	
	/**
	 * @return deferred port loss data response
	 */
	@Override
	public DeferredResult<TPInventoryResponse> getFiberChars(String portIds, String connId,  String direction, String connType, String band) {
		// Delegates with a null currentRouteIdList, which then adds a null Wlt2Data, so all three
		// forms share one code path.
		return getFiberChars(portIds, connId, direction, connType, band, null);
	}
	
	/**
	 * @return deferred port loss data response
	 */
	@Override
	public DeferredResult<TPInventoryResponse> getFiberChars(String portIds, String connId,  String direction, String connType, String band, String currentRouteIdList) {
		// Adds a null Wlt2Data and reaches the full overload.
		return getFiberChars(portIds, connId, direction, connType, band, currentRouteIdList, null);
	}
	
	/**
	 * @return deferred port loss data response
	 */
	@Override
	public DeferredResult<TPInventoryResponse> getFiberChars(String portIds, String connId,  String direction, String connType, String band, String currentRouteIdList, Wlt2Data data) {
		String serviceName = "getPortLossData";
		
		DeferredResult<TPInventoryResponse> result = null;
		WdmOperation wdmOperation = null;

		wdmOperation = getWdmOperationFactory().createOperation(serviceName);
		
		// requestId is taken from the new operation, so the filter must be built after
		// createOperation; tpIds carries the raw portIds string as given.
		ConnFilterParams filter = new ConnFilterParams();
	    filter.set("tpIds", portIds);
	    filter.set("connId", connId);
	    filter.set("requestId", String.valueOf(wdmOperation.getRequestId()));
	    filter.set("direction", direction);
	    filter.set("connType", connType);
	    filter.set("band", band);
	    filter.set("currentRouteIdList", currentRouteIdList);
	    
	    // Prepare the response
	 	OtnDeferredResult<TPInventoryResponse> otnDeferred = new OtnDeferredResult<TPInventoryResponse>(wdmOperation, getWdmI18nMessageFactory(), getLocale());
	 	result = otnDeferred.getDeferredResult();

	    // Send the request to the WDM
	    OtnListenableWdmResponseHandler rx = createWdmResponseListener();
	    rx.setCallback(new TPResponseHandler(wdmOperation,getLocale(), otnDeferred, filter)); //Listener adds this callback

	    // The only message here that also carries Wlt2Data, which is null when reached through the
	    // shorter overloads.
	    CompletableFuture<WdmResponse> future = this.getWdmInventoryChannelGateway().serviceRequest(TPInventoryServiceMessage.getPortLossData(wdmOperation.getRequest(), filter, data));
	    rx.addListener(future);
	    
	    return result;
	}
 
	/**
	 * Looks up a node's client ports asynchronously; unlike the other lookups it checks and packs
	 * three filter flags into filter.condition and hands the servlet response to the handler.
	 */
	@Override
	public DeferredResult<OtnClientPortResponse> getClientPorts(String neName, String nodeName, String nodeId, HttpServletResponse response,String portAssigned,String involvedInService,String receivePowerPresent) {
		
		String serviceName = "GetClientPorts";
		
		WdmOperation wdmOperation = null;
		DeferredResult<OtnClientPortResponse> result = null;
		wdmOperation = getWdmOperationFactory().createOperation(serviceName);
		
		// The deferred result exists before the filter is built, so if the transformer or
		// validateFilter throws, the exception leaves this method and the result is never
		// returned.
		OtnDeferredResult<OtnClientPortResponse> otnDeferred = new OtnDeferredResult<OtnClientPortResponse>(wdmOperation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
	    // Send the request to the WDM	
		TPBrowserRequest filter = OtnClientInventoryTransformer.transformToOtnClientTpBrowserRequest(neName, nodeName, nodeId, wdmOperation);
		// Any return value is ignored here, so it can only stop the request by throwing.
		OtnClientInventoryTransformer.validateFilter(portAssigned,  involvedInService,receivePowerPresent);
		// Joined with "|", and null flags become the text "null": "true", "false" and null give
		// "true|false|null".
		String condition = portAssigned+"|"+involvedInService+"|"+receivePowerPresent;
		filter.condition = condition;
		
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		// The handler is the only one here that also receives the HttpServletResponse.
		rx.setCallback(new OtnClientInventoryHandler(wdmOperation,getLocale(), otnDeferred, filter,response));
		
		CompletableFuture<WdmResponse> future = this.getWdmInventoryChannelGateway().serviceRequest(TPInventoryServiceMessage.getAllEligibleConnectionEndTPs(wdmOperation.getRequest(), filter));
		
		rx.addListener(future);
		return result;
	}
	
	@Override
	public OtnAvailableFreqResponse getAvailableFreqByNeId(Long neId, String neName) {
		// Builds the full frequency grid, removes the values the DAO reports for the NE and
		// returns the rest as formatted labels.
		OtnAvailableFreqResponse freqList = new OtnAvailableFreqResponse();
	    try {
	    	// Stepping 0.625 from 9130.000 to 9605.000 inclusive yields 761 values; both bounds
	    	// and the step are exact binary floats, so the running sum stays exact and the last
	    	// value equals the end bound.
	    	Float delta = 0.625f;
	    	List<Float> frequencyList = new ArrayList<>(); 
	    	Float cbandStartFrequency = 9130.000f;
	    	Float cbandEndFrequency = 9605.000f;
	    	for (Float i = cbandStartFrequency; i <= cbandEndFrequency; i = i+delta) {
	    		frequencyList.add(i);
	    	}
	    	// removeAll compares with Float.equals, so a reported value disappears only if it
	    	// matches a grid value exactly, and every occurrence is removed; a null list leaves
	    	// the whole grid.
	    	List<Float> usedFreq = tpBrowserDao.getAvailableFrequency(neId, neName); 
	    	if(usedFreq!= null)
	    		frequencyList.removeAll(usedFreq);
	    	List<AvailableFrequencyList> afList = new ArrayList<>();
	    	for (Float freq : frequencyList) {
	    		AvailableFrequencyList f = new AvailableFrequencyList();
	    		// Three decimals, so 9130.625 becomes "9130.625"; String.formatted uses the
	    		// default format locale, so the decimal separator follows the JVM locale.
	    		f.setGuiLabel("%.3f".formatted(freq));
	    		afList.add(f);
	    	}
	    	freqList.setStatus("SUCCESS");
	    	freqList.setItems(afList);
	    } catch (Exception ex) {
	      log.debug("exception while fetching data{}", ex.getMessage(), ex);
	      freqList.setStatus("FAILURE");
	    }
	    return freqList;
	}
	
	/**
	 * Returns a one-item list holding the line TP id that otnTpUtil maps the given client TP to;
	 * any exception gives FAILURE with no items.
	 */
	@Override
	public OtnClientLineMapResponse getClientLineMap(long tpId) {
		OtnClientLineMapResponse clientLineListResp = new OtnClientLineMapResponse();
		try {
			  log.debug("Inside getClientLineMap:: ");
		      List<OtnClientLineDetail> afList = new ArrayList<>();
		      OtnClientLineDetail f = new OtnClientLineDetail();
		      long lineTpId = otnTpUtil.getClientLineMapFromCCS(tpId);
		      f.setTpId(lineTpId);
		      afList.add(f);
		      clientLineListResp.setStatus("SUCCESS");
		      clientLineListResp.setItems(afList);
		    } catch (Exception ex) {
		      log.debug("exception while fetching data{}", ex.getMessage(), ex);
		      clientLineListResp.setStatus("FAILURE");
		    }
		    log.debug("Returning getClientLineMap:: {}", clientLineListResp);
		    return clientLineListResp;
	}
	
	@Override
	public ResponseEntity<OtnPortDataResponse> getPortData(int pageNum, int chunkSize,Map<String, String> guiFilterParams) {
		OtnPortDataResponse portDataList = new OtnPortDataResponse();
		long totalRecords = 0;
		try{
			// The TP type codes 0 and 2 are passed to the DAO as given.
			List<Integer> tpType = Arrays.asList(0,2);
			List<PortData> ptpData = tpBrowserDao.getPortListData(tpType, pageNum, chunkSize, guiFilterParams);
			if(ptpData != null && !ptpData.isEmpty()) {
				log.debug("Port Data List Size is {}", ptpData.size());
				portDataList.setItems(ptpData);
				portDataList.setStatus("SUCCESS");
				portDataList.setCurrentPage(pageNum);
				portDataList.setChunkSize(chunkSize);
				// The total for the whole query is read from the first row only.
				totalRecords = ptpData.get(0).getTotalRecords();
				portDataList.setTotalRecords(totalRecords);
			}
		    else {
		          portDataList.setStatus("No data is present in database related to FTP");
		    }
		} catch (DataAccessException ex) {	      
			log.error("Database error while fetching port data: {}", ex.getMessage(), ex);
			portDataList.setStatus("FAILURE - Database error");
	    } catch (Exception ex) {
	        log.error("Unexpected error occurred: {}", ex.getMessage(), ex);
	        portDataList.setStatus("FAILURE - Unexpected error");
	    }
		// The header and status 206 are set for every outcome, including empty or failed queries
		// where totalRecords stays 0; page 2, chunk 50, total 120 gives "items 2-50/120".
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Range", "items " + pageNum + "-" + chunkSize + "/" + totalRecords);
		return ResponseEntity.status(HttpStatus.PARTIAL_CONTENT).headers(headers).body(portDataList);
	}
	
	@Override
	public ResponseEntity<OtnPortDataResponse> getCtpPortData(long id, int tptype, int pageNum, int chunkSize,Map<String, String> guiFilterParams) {
		OtnPortDataResponse portDataList = new OtnPortDataResponse();
		long totalRecords = 0;
		try{
			// Same paging contract as getPortData, but for the given id and type code.
			List<PortData> ctpData = tpBrowserDao.getCtpPortListData(id,tptype,pageNum,chunkSize,guiFilterParams);
			if(ctpData != null && !ctpData.isEmpty()) {
				log.debug("Port Data List Size is {}", ctpData.size());
				totalRecords = ctpData.get(0).getTotalRecords();
				portDataList.setItems(ctpData);
				portDataList.setStatus("SUCCESS");
				portDataList.setCurrentPage(pageNum);
				portDataList.setChunkSize(chunkSize);
				portDataList.setTotalRecords(totalRecords);
			} else {
		          portDataList.setStatus("No data is present in database related to CTP");
			}
		} catch (DataAccessException ex) {	      
			log.error("Database error occurred: {}", ex.getMessage(), ex);
			portDataList.setStatus("FAILURE - Database error occurred");
	    } catch (Exception ex) {
	        // Non-database errors are logged at debug here, not at error as in getPortData.
	        log.debug("exception while fetching data{}", ex.getMessage(), ex);
	        portDataList.setStatus("FAILURE");
	    }
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Range", "items " + pageNum + "-" + chunkSize + "/" + totalRecords);
		return ResponseEntity.status(HttpStatus.PARTIAL_CONTENT).headers(headers).body(portDataList);
	}
	

	@Override
	public ResponseEntity<OtnPortDataResponse> getPtpPortDatatp(long tpId, int pageNum, int chunkSize) {
		OtnPortDataResponse portDataList = new OtnPortDataResponse();
		long totalRecords = 0;
		try{
			// No GUI filters apply to this lookup by TP id.
			List<PortData> ctpData = tpBrowserDao.getCtpPortListDataByTpid(tpId,pageNum,chunkSize);
			if(ctpData != null && !ctpData.isEmpty()) {
				totalRecords = ctpData.get(0).getTotalRecords();
				portDataList.setItems(ctpData);
				portDataList.setStatus("SUCCESS");
				portDataList.setCurrentPage(pageNum);
				portDataList.setChunkSize(chunkSize);
				portDataList.setTotalRecords(totalRecords);
			} 
		    else {
		          portDataList.setStatus("No data is present in database related to CTP");
		    }
		} catch (DataAccessException ex) {	      
			log.error("Database error occurred: {}", ex.getMessage(), ex);
			portDataList.setStatus("FAILURE - Database error occurred");
	    } catch (Exception ex) {
	        log.debug("exception while fetching data{}", ex.getMessage(), ex);
	        portDataList.setStatus("FAILURE");
	    }
		// Returns 200 with an empty header set and no Content-Range, unlike the other two paged
		// queries.
		HttpHeaders headers = new HttpHeaders();
		return ResponseEntity.status(HttpStatus.OK).headers(headers).body(portDataList);
	}

	/**
	 * Classifies unclassified PTP, FTP and pool TPs on each node returned by
	 * getNonBboxAndNon1830PssNodes. PTPs and pool TPs use the port classifier. FTPs work their
	 * value out from pool membership, rate, name and their PTP. Results are written per node in
	 * batches of 25 and the counts are summed for the reply.
	 */
	@Override
	public ResponseEntity<String> classifyAndUpdateUnclassifiedPorts() {
		// Accumulates over all nodes, so the per-node log at the end of each iteration prints the
		// running total so far.
		int totalUpdated = 0;
		try {
		    List<OtnNode> nodes = otnTpUtil.getNonBboxAndNon1830PssNodes();

		    // No nodes gives a 200 with an explanatory text, not an error status.
		    if (nodes == null || nodes.isEmpty()) {
		        log.warn("No eligible OTN nodes found for classification (excluding BBOX_NE and 1830PSS).");
		        return ResponseEntity.ok(
		            "No eligible nodes found for port classification. Please ensure nodes are added before retrying."
		        );
		    }

		    log.info("Starting port classification for {} eligible OTN nodes.", nodes.size());
		    for (OtnNode node : nodes) {
		        Long nodeId = node.getHandle();
		        String neName = node.getName();
		        String neVersion = node.getSoftwareversion();
		        String neModel = node.getModel();
		        log.debug("Processing node: nodeId={}, neName={}, neVersion={}, neModel={}", nodeId, neName, neVersion,
		                neModel);
		        log.debug("checking any unclassified tps are present for nodes");
		        // CTPs are not fetched here, unlike the OCS variant.
		        List<TPType> types = List.of(TPType.TptPtp, TPType.TptFtp, TPType.TptTppool);
		        List<OtnTp> tps = otnTpUtil.getUnclassifiedPtpAndFtpByNeId(nodeId, types);
		        log.debug("Unclassified tps count = {}", tps == null ? 0 : tps.size());
		        log.debug("After checking any unclassified tps are present for nodes");

		        // Nodes with nothing unclassified are skipped before any map is built.
		        if (tps == null || tps.isEmpty()) {
		            log.debug("No unclassified PTP/FTP found for nodeId={}", nodeId);
		            continue;
		        }

		        // Keyed by TP id and read back during the loop, so an FTP can take a
		        // classification its PTP was given earlier in this same pass.
		        Map<Long, OtnTp> updateParams = new HashMap<>(tps.size());

		        log.debug("Entering into tps of every node = {}", node);
		        for (OtnTp tp : tps) {
		            log.debug("Entering into the every tp of that node tp = {}", tp);
		            Long tpid = tp.getTpid();
		            TPType tptype = tp.getTptype();
		            String tpName = tp.getTpnativename();
		            String cardName = tp.getTpcardname();
		            ConnectionRate tpRate = tp.getTpprimaryrate();
		            String classification = null;

		            // Classified from name, NE version, model and card; a null result leaves the
		            // TP out of the update.
		            if (tptype == TPType.TptPtp || tptype == TPType.TptTppool) {
		                classification = otnTpUtil.getPortClassifier(tpName, neVersion, neModel, cardName);
		            } else if (tptype == TPType.TptFtp) {
		                // Each check overwrites the previous one, so the last match wins: POOL,
		                // then LINE for rate id 234, then CLIENT for names containing ODU1PTF,
		                // then the PTP's classification if one is found. A pool-pack FTP with rate
		                // 234 ends as LINE unless its PTP supplies a value.
		                try {
		                    if (otnTpUtil.isTpPartOfOduPoolPack(tpName)) {
		                        classification = "POOL";
		                    }
		                    if (tpRate != null) {
		                        if (tpRate.getId() == 234) {
		                            log.debug("TpPrimaryRate is = {}", tpRate);
		                            classification = "LINE";
		                        }
		                    }
		                    if (tpName != null) {
		                        if (tpName.contains("ODU1PTF")) {
		                            classification = "CLIENT";
		                        }
		                    }
		                    // The PTP lookup tries three routes in turn, each only when the
		                    // earlier ones found nothing: the client-port ODUk mapping, then for
		                    // OTSIG names the first associated physical port or the
		                    // port-designator lookup, then the aggregating TP id.
		                    OtnTp ptp = otnTpUtil.getPTPForODUkFTPOnClientPort(tp, node);
		                    if (ptp == null) {
		                        if (tpName.contains("OTSIG")) {
		                            List<OtnTp> ptpList = otnTpUtil.getAssociatedPhysicalPorts(tp);
		
		                            ptp = (ptpList != null && !ptpList.isEmpty()) ? ptpList.get(0)
		                                    : otnTpUtil.getFtpIdByPortDesignatorandOTSIGList(tp);
		
		                        }
		                    }
		                    if (ptp == null) {
		                        if (tp.getAggregatingtpid() != null) {
		                            ptp = otnTpUtil.getPTPBasedOnAggregatingTpid(tp);
		                        }
		                    }
		                    if (ptp != null) {
		                        if (ptp.getClassification() != null) {
		                            classification = ptp.getClassification();
		                        } else {
		                            // fall back to a classification already computed for the PTP in this pass
		                            OtnTp classifiedTp = updateParams.get(ptp.getTpid());
		                            // Found only if that PTP came earlier in tps, so the order the
		                            // util returns decides whether this applies.
		                            if (classifiedTp != null) {
		                                classification = classifiedTp.getClassification();
		                            }
		                        }
		                    }
		
		                } catch (Exception e) {
		                    // classification is declared outside the try, so a value set before
		                    // the exception still reaches the update below.
		                    log.error(
		                            "Unexpected exception processing TP (tpid={}, tpName={}) for nodeId={}. Skipping this TP.",
		                            tp.getTpid(), tp.getTpnativename(), nodeId, e);
		                }
		
		            }
		            // The TP object itself is mutated before being queued; TPs with no
		            // classification are never queued.
		            if (classification != null) {
		                tp.setClassification(classification);
		                updateParams.put(tpid, tp);
		                log.debug("Classified TP: tpid={}, tpName={}, classification={}", tpid, tpName, classification);
		            }
		        }

		        if (updateParams.isEmpty()) {
		            log.debug("No TPs required classification update for nodeId={}", nodeId);
		            continue;
		        }

		        log.info("Updating classification for {} TPs for nodeId={}", updateParams.size(), nodeId);
		        // 60 queued TPs run as chunks of 25, 25 and a final 10; HashMap iteration order
		        // decides which TPs share a chunk.
		        final int batchSize = 25;

		        List<Long> chunkTpIds = new ArrayList<>(batchSize);
		        List<OtnTp> chunkTps = new ArrayList<>(batchSize);

		        for (Map.Entry<Long, OtnTp> entry : updateParams.entrySet()) {

		            chunkTpIds.add(entry.getKey());
		            chunkTps.add(entry.getValue());

		            if (chunkTpIds.size() == batchSize) {
		                // For each chunk, selectForUpdateByTpIdsOrPtpIds runs on the ids before
		                // the same TPs are updated; keep this pairing and order when changing the
		                // batching.
		                otnTpUtil.selectForUpdateByTpIdsOrPtpIds(chunkTpIds);
		                int updated = otnTpUtil.updateTpClassificationByTpList(chunkTps);
		                totalUpdated += updated;
		                log.debug("Updated {} TPs in chunk for nodeId={}", updated, nodeId);
		                // New lists are made rather than clearing, leaving the lists already
		                // passed to the util untouched.
		                chunkTpIds = new ArrayList<Long>(batchSize);
		                chunkTps = new ArrayList<OtnTp>(batchSize);
		            }
		        }

		        // Writes the remainder smaller than a full chunk.
		        if (!chunkTpIds.isEmpty()) {
		            otnTpUtil.selectForUpdateByTpIdsOrPtpIds(chunkTpIds);
		            int updated = otnTpUtil.updateTpClassificationByTpList(chunkTps);
		            totalUpdated += updated;
		            log.debug("Updated {} TPs in final chunk for nodeId={}", updated, nodeId);
		        }

		        log.info("Total {} TPs updated for nodeId={}", totalUpdated, nodeId);

		    }

		    // Counts come from the util's return values, not from queue sizes, so zero means
		    // nothing was reported as written across all nodes.
		    if (totalUpdated == 0) {
		        log.info("Classification completed, but no updates were necessary.");
		        return ResponseEntity
		                .ok("No unclassified ports available for classification. All ports are up to date.");
		    }

		    log.info("Port classification completed. Total ports updated: {}", totalUpdated);

		    return ResponseEntity
		            .ok("Port classification completed successfully. Total ports updated: " + totalUpdated + ".");

		} catch (Exception e) {
		    // Any exception outside the per-FTP try ends the whole run here with status 500, even
		    // if earlier chunks were already written.
		    log.error("Error occurred during port classification and update process.", e);
		    return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(
		            "An error occurred during port classification. No ports were updated. Please try again later or contact support.");
		}
	}
	
	 /**
	  * Same node loop, batching and replies as classifyAndUpdateUnclassifiedPorts, but over
	  * getOcs1830PssNodes, with CTPs included, deciding by pool membership, layer rate or card
	  * name.
	  */
	 @Override
	  public ResponseEntity<String> classifyAndUpdateUnclassifiedPortsOCS() {
		 int totalUpdated = 0;
		 try {
		        List<OtnNode> nodes = otnTpUtil.getOcs1830PssNodes();
		        if (nodes == null || nodes.isEmpty()) {
		            log.warn("No eligible OTN nodes found for classification for 1830PSS.");
		            return ResponseEntity.ok(
		                    "No eligible nodes found for port classification. Please ensure OCS nodes are added before retrying."
		            );
		        }
		        log.info("Starting port classification for {} eligible OTN nodes.", nodes.size());
		        for (OtnNode node : nodes) {

		            Long nodeId = node.getHandle();
		            String neName = node.getName();
		            String neVersion = node.getSoftwareversion();
		            String neModel = node.getModel();

		            log.debug(
		                    "Processing node: nodeId={}, neName={}, neVersion={}, neModel={}",
		                    nodeId, neName, neVersion, neModel
		            );
		            log.debug("checking any unclassified tps are present for nodes");
		            // Adds CTPs to the TP types fetched.
		            List<TPType> types = List.of(TPType.TptPtp, TPType.TptFtp, TPType.TptTppool, TPType.TptCtp);
		            List<OtnTp> tps = otnTpUtil.getUnclassifiedPtpAndFtpByNeId(nodeId, types);
		            log.debug("Unclassified tps count = {}", tps == null ? 0 : tps.size());
		            log.debug("After checking any unclassified tps are present for nodes");
		            if (tps == null || tps.isEmpty()) {
		                log.debug("No unclassified PTP/FTP found for nodeId={}", nodeId);
		                continue;
		            }

		            Map<Long, OtnTp> updateParams = new HashMap<>(tps.size());
		            log.debug("Entering into tps of every node = {}", node);
		            for (OtnTp tp : tps) {
		            	log.debug("Entering into the every tp of that node tp = {}", tp);
		                Long tpid = tp.getTpid();
		                tp.getTptype();
		                String tpName = tp.getTpnativename();
		                String cardName = tp.getTpcardname();
		                String classification  = null;
		                // Both sets are rebuilt for every TP and tested with contains against the
		                // whole card name, so an entry matches only an identical card name.
		                Set<String> NETWORK_TP_PREFIXES = new HashSet<>(Arrays.asList(
		                        "10XANY10G", "10XANY10GC", "4XANY10G", "10XOTH10G",
		                        "10XETH10G", "10XETH10GC", "2XANY40G", "MT960C",
		                        "MT1T9", "MT3T8", "43SCUP", "11QCUP", "11OCUP",
		                        "MT1T9C", "130SCUP", "130SCUPB", "11QCUPC",
		                        "130SCUPC", "130SCUPH", "1XANY100G", "2XANYQ40G", "24XANYMRB"
		                ));
		                Set<String> CLIENT_TP_PREFIXES = new HashSet<>(Arrays.asList(
		                        "24XANYMR", "24XETH1G", "8XETH1G", "10XANY10G",
		                        "10XANY10GC", "4XANY10G", "10XOTH10G",
		                        "10XETH10G", "10XETH10GC", "2XANY40G",
		                        "24XANYMRB", "24XETH1GB", "8XETH1GB",
		                        "1XANY100G", "2XANYQ40G", "103SCEC", "11OCEC"
		                ));
		                // Decision order: pool pack gives POOL; otherwise a known layer rate
		                // decides; only when the rate is null does the card name decide.
		                if (otnTpUtil.isTpPartOfOduPoolPack(tpName)) {
		                    classification = "POOL";
		                } else {
		                	Integer layerrate = otnTpUtil.getLayerRateByTpId(tpid);
		                	log.info("Layerrate for tpid = {} and layerrate = {}", tpid, layerrate);
		                	if(layerrate != null) {
			                	 int rate = layerrate;
			                    // Rate ids 235, 2230 and 230 give LINE; any other non-null rate
			                    // gives CLIENT.
			                    switch (rate) {
			                        case 235: case 2230: case 230: {
			                            log.debug("Entered into och case setting classification as LINE");
			                            classification = "LINE";
			                            break;
			                        }
			                        default: {
			                            log.debug("Entered into oduk case setting classification as CLIENT");
			                            classification = "CLIENT";
			                            break;
			                        }
			                    }
		                	}
		                	else {
		                		// Card 10XANY10G is in both sets and gives DUAL, MT960C is only in
		                		// the network set and gives LINE, 24XANYMR is only in the client
		                		// set and gives CLIENT, and an unknown card stays unclassified.
		                		if (NETWORK_TP_PREFIXES.contains(cardName) && CLIENT_TP_PREFIXES.contains(cardName)) {
		                		    classification = "DUAL";
		                		} else if (NETWORK_TP_PREFIXES.contains(cardName)) {
		                		    classification = "LINE";
		                		} else if (CLIENT_TP_PREFIXES.contains(cardName)) {
		                		    classification = "CLIENT";
		                		} else {
		                		    classification = null;
		                		}

		                    }
		                }
		                if (classification != null) {
		                    tp.setClassification(classification);
		                    // A CTP classified LINE or CLIENT also pushes that value onto its PTP
		                    // and queues the PTP under the PTP's id; POOL and DUAL are not passed
		                    // on. If the PTP is in tps as well, whichever entry is put later for
		                    // that id wins.
		                    if((tp.getTptype() == TPType.TptCtp) && (classification.equalsIgnoreCase("LINE") || classification.equalsIgnoreCase("CLIENT"))) {
		                       OtnTp ptp = tp.getPtp();
		                       ptp.setClassification(classification);
		                       updateParams.put(ptp.getTpid(), ptp);
		                    }
		                    updateParams.put(tpid, tp);
		                    log.debug(
		                            "Classified TP: tpid={}, tpName={}, classification={}",
		                            tpid, tpName, classification
		                    );
		                }
		            }

		            if (updateParams.isEmpty()) {
		                log.debug("No TPs required classification update for nodeId={}", nodeId);
		                continue;
		            }
		            log.info("Updating classification for {} TPs for nodeId={}",
		                    updateParams.size(), nodeId);
		            // Batching as in classifyAndUpdateUnclassifiedPorts: chunks of 25, each
		            // preceded by selectForUpdateByTpIdsOrPtpIds on its ids.
		            final int batchSize = 25;

		            List<Long> chunkTpIds = new ArrayList<>(batchSize);
		            List<OtnTp> chunkTps  = new ArrayList<>(batchSize);

		            for (Map.Entry<Long, OtnTp> entry : updateParams.entrySet()) {

		                chunkTpIds.add(entry.getKey());
		                chunkTps.add(entry.getValue());

		                if (chunkTpIds.size() == batchSize) {
		                    otnTpUtil.selectForUpdateByTpIdsOrPtpIds(chunkTpIds);
		                    int updated = otnTpUtil.updateTpClassificationByTpList(chunkTps);
		                    totalUpdated += updated;

		                    log.debug("Updated {} TPs in chunk for nodeId={}", updated, nodeId);

		                    chunkTpIds = new ArrayList<>(batchSize);
		                    chunkTps  = new ArrayList<>(batchSize);
		                }
		            }
		            if (!chunkTpIds.isEmpty()) {
		                otnTpUtil.selectForUpdateByTpIdsOrPtpIds(chunkTpIds);
		                int updated = otnTpUtil.updateTpClassificationByTpList(chunkTps);
		                totalUpdated += updated;

		                log.debug("Updated {} TPs in final chunk for nodeId={}", updated, nodeId);
		            }
		            // totalUpdated is cumulative across nodes here too.
		            log.info("Total {} TPs updated for nodeId={}", totalUpdated, nodeId);
		        }

		        if (totalUpdated == 0) {
		            log.info("Classification completed, but no updates were necessary.");
		            return ResponseEntity.ok(
		                    "No unclassified ports available for classification. All ports are up to date."
		            );
		        }

		        log.info("Port classification completed. Total ports updated: {}", totalUpdated);

		        return ResponseEntity.ok(
		                "Port classification completed successfully. Total ports updated: " + totalUpdated + "."
		        );
	
		    } catch (Exception e) {
		        // Any exception ends the run with status 500, whatever earlier nodes already
		        // wrote.
		        log.error("Error occurred during port classification and update process.", e);
		        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(
		                "An error occurred during port classification. No ports were updated. Please try again later or contact support."
		        );
		    }
	  }
 
}
