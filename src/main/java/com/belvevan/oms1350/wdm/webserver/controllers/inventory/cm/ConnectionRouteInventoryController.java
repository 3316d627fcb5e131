/*
 * Serves routing display data for network connections through Spring MVC endpoints, each a thin
 * wrapper that hands the request to ConnectionRouteInventoryHelper or to the connection inventory
 * helper inherited from the base class. Most handlers create a ConnectionInventoryResponse, ask
 * the route helper for data, cast the result to RoutingDisplayResponse and copy it over with
 * setResponseDataAndStatus. In those handlers any exception goes to setProcessingExceptionResponse
 * instead, so the caller still gets a response object marked failed. Endpoints for physical
 * connections first turn the NPR id into an OTN connection id. Injecting OmsAppProperties loads
 * its property files at once, so that setter has to run before getAdditionalData reads from it.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RoutingDisplayResponse;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Tag(name="Optical Transport Network")
@Controller
public class ConnectionRouteInventoryController extends BaseConnectionInventoryController
{
	/**
	 * Set only through setOmsAppProperties, which also loads the property files that
	 * initProperties and getAdditionalData depend on.
	 */
	OmsAppProperties omsAppProperties;
	final static String SECURITY_COMPLIANCE = "SECURITY_COMPLIANCE";
	/**
	 * Key of the single entry in the map that getAdditionalData returns.
	 */
	final static String ADDITIONAL_PROPERTIES="VM_additionalProperties";
	/**
	 * Filled by Spring through the setter below; every routing endpoint reaches the route helper
	 * through the getter.
	 */
	private ConnectionRouteInventoryHelper connRouteInventoryHelper;
	
	@Autowired
	public void setConnRouteInventoryHelper(ConnectionRouteInventoryHelper helper)
	{ 
		connRouteInventoryHelper = helper;
	}

	public ConnectionRouteInventoryHelper getConnRouteInventoryHelper()
	{
		return connRouteInventoryHelper;
	}

	/**
	 * The field is assigned before initProperties runs because that method dereferences
	 * omsAppProperties right away.
	 */
	@Autowired
	@Qualifier("OmsAppProperties")
	public void setOmsAppProperties(OmsAppProperties properties)
	{ 
		omsAppProperties= properties;
		initProperties();
	}
	
	public OmsAppProperties getOmsAppProperties()
	{
		return omsAppProperties;
	}
	
	@Operation(summary="Retrieves all routing details (full depth up to OTS routes) displayed on the routing display, given the connection ID.",
			description="Retrieves all routing details (full depth up to OTS routes) displayed on the routing display, given the connection ID. " +
					    "The response includes detailed information about each NE, link connections, ports, packs, connection details, and more.")
	@RequestMapping(value = { "/data/otn/connections/{id}/routingDisplay",
			                  "/data/otn/connections/{id}/routingDisplay_Amd", 
			                  "/data/otn/connection/{id}/routingDisplay", 
			                  "/data/otn/connection/{id}/routingDisplay_Amd", 
			                  "/data/otn/connections/{id}/routingDisplay/",
		                      "/data/otn/connections/{id}/routingDisplay_Amd/",
		                      "/data/otn/connection/{id}/routingDisplay/",
		                      "/data/otn/connection/{id}/routingDisplay_Amd/"}, method = RequestMethod.GET)
	@ResponseBody
	public ConnectionInventoryResponse routingDisplayById(@Parameter(description="'id' is a unique network connection ID and can be obtained as 'id' from /data/otn/connection/id?name={connection}, where connection is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name",
			                                                required = true) @PathVariable String id) throws ServletException, IOException
	{
		// The type comes from the network connection lookup and falls back to "trail" when the
		// lookup finds nothing or fails.
		String connectionType = getConnectionType(id);
		return getGraphicalRoutingData(id, connectionType);
	}
	
	@Hidden
	@Operation(summary="to get Routing Details for given physical connection ID", description="seeAlso:: /data/otn/connections")
	@RequestMapping(value = { "/data/otn/physicalConns/{id}/routingDisplay",
            "/data/otn/physicalConns/{id}/routingDisplay/"}, method = RequestMethod.GET)
	@ResponseBody
	public ConnectionInventoryResponse physicalConnRoutingDisplayByNprTlId(@PathVariable String id) throws ServletException, IOException
	{
		//Get originalNCCId from NPR ID
		String otnConnectionId = getConnInventoryHelper().getOtnConnectionIdFromNprId(id);
		// The type is fixed instead of resolved by getConnectionType, because this endpoint always
		// deals with a physical connection.
		String connectionType = "physicalLink";
		return getGraphicalRoutingData(otnConnectionId, connectionType);
	}
	
	/**
	 * Shared by both routingDisplay endpoints. A helper result that is not a
	 * RoutingDisplayResponse fails the cast, and like any other exception it becomes a failed
	 * response with code 501 instead of reaching the caller.
	 */
	public ConnectionInventoryResponse getGraphicalRoutingData(String otnConnectionId, String connectionType)
	{
		ConnectionInventoryResponse res = new ConnectionInventoryResponse();
		try
		{
			RoutingDisplayResponse wdmResponse = (RoutingDisplayResponse)getConnRouteInventoryHelper().getGraphicalRouteDisplayData(otnConnectionId, connectionType);
			setResponseDataAndStatus(res, wdmResponse); 
		}
		catch (Exception ex)
		{
			setProcessingExceptionResponse(res, ex);
		}
		return res;
	}
	
	
	/**
	 * Runs from setOmsAppProperties, so the property files are loaded once each time a properties
	 * object is injected.
	 */
	public void initProperties()
	{
		// add the OTN property file, falling back to OTNE
		if (!omsAppProperties.addPropertyFile("OTN", "Kernel/data/INDEX"))
		{
			// Reached only when adding the OTN file returns false, so the OTNE file is loaded only
			// as a fallback.
			omsAppProperties.addPropertyFile("OTNE", "Kernel/data/INDEX");
		}
		
		omsAppProperties.addPropertyFileAsAdditionalInfo("/nfmt/bench/bench_ui_services.env");
		
		String nmsInstance = omsAppProperties.getProperty("NMS_INSTANCE_NUM");
		if(nmsInstance == null)
		{
			nmsInstance = "99";
		}
	}
	
	
	@Hidden
	@RequestMapping(value = { "/data/otn/connection/additionalData",
                              "/data/otn/connection/additionalData/"}, method = RequestMethod.GET)
	@ResponseBody public Map<String, Object> getAdditionalData()
	{
		// A missing value gives the placeholder text below instead of a null entry, so the map
		// always holds exactly one entry.
		Object addinfo =  omsAppProperties.getPropertyAsObject("additionalProperties");
		Map<String, Object> maps = new HashMap<>();
		if(addinfo==null)
			addinfo="No Additional Data";
		maps.put(ADDITIONAL_PROPERTIES,addinfo);
		return maps;
	}
	
	@Hidden
	@RequestMapping(value = {"/data/otn/connections/{id}/asonRoutingDisplay",
			"/data/otn/connection/{id}/asonRoutingDisplay",
		    "/data/otn/connections/{id}/asonRoutingDisplay/",
		    "/data/otn/connection/{id}/asonRoutingDisplay/" }, method = RequestMethod.GET)
	@ResponseBody
	public Object[] getASONRoutingDisplayData(@PathVariable("id") String id,
			    							  @PathVariable(value = "connType", required = false) String connType) throws ServletException, IOException
	{
		// The helper's array goes back to the client as is, with no status wrapper, and any
		// exception propagates to Spring instead of becoming an error response.
		return getConnRouteInventoryHelper().getAsonGraphicalRouteDisplayData(id);
	}
	
	
	
	@Hidden
	@RequestMapping(value = {"/data/otn/connections/{id}/verticalRoutingDisplay",
			"/data/otn/connection/{id}/verticalRoutingDisplay",
		    "/data/otn/connections/{id}/verticalRoutingDisplay/",
		    "/data/otn/connection/{id}/verticalRoutingDisplay/" }, method = RequestMethod.GET)
	@ResponseBody
	public Object[] getRoutingDisplayDataForVerticalLayout(@PathVariable("id") String id,
			    							               @PathVariable(value = "connType", required = false) String connType) throws ServletException, IOException
	{
		// Like the ASON variant, this returns the raw array with no completion status or error
		// handling.
		return getConnRouteInventoryHelper().getVerticalGraphicalRouteDisplayData(id);
	}
	
	@Hidden
	@RequestMapping(value = {"/data/otn/connections/{id}/getPGDetails",
			"/data/otn/connection/{id}/getPGDetails",
			"/data/otn/connections/{id}/getPGDetails/",
		    "/data/otn/connection/{id}/getPGDetails/" }, method = RequestMethod.GET)
	@ResponseBody
	public ConnectionInventoryResponse getPGDetailsById(@PathVariable String id) 
	{
		ConnectionInventoryResponse res = new ConnectionInventoryResponse();
		try
		{
			// Same flow as getGraphicalRoutingData, but the lookup goes by connection id alone
			// with no connection type.
			RoutingDisplayResponse wdmResponse = (RoutingDisplayResponse)getConnRouteInventoryHelper().getPGDetailsData(id);
			setResponseDataAndStatus(res, wdmResponse); 
		}
		catch (Exception ex)
		{
			setProcessingExceptionResponse(res, ex);
		}
		return res;
	}
	
	@Hidden
	@Operation(summary="to get End-to-End physical routing details for given connection ID", description="seeAlso:: /data/otn/connections")
	@RequestMapping(value = {"/data/otn/connections/{id}/e2ePhysicalRoute",
			"/data/otn/connection/{id}/e2ePhysicalRoute",
		    "/data/otn/connections/{id}/e2ePhysicalRoute/",
		    "/data/otn/connection/{id}/e2ePhysicalRoute/" }, method = RequestMethod.GET)
	@ResponseBody
	public ConnectionInventoryResponse getE2ERouteRD(@PathVariable String id, 
			                                         @RequestParam(value = "connectionType", required = false) String connectionType, 
			                                         @RequestParam(value = "nccId", required = false) String nccId,
			                                         @RequestParam(value = "displayProtectionType", required = false) String displayProtectionType,
			                                         @RequestParam(value = "isOAM", required = false) String isOAM,
			                                         @RequestParam(value = "zPortId", required = false) String zPortId)
	{
		ConnectionInventoryResponse res = new ConnectionInventoryResponse();
		try
		{
			// The helper always receives "trail" as the type, while the optional connectionType
			// request parameter only goes into the filter under "connectiontype".
			String connType = "trail";
			NamedFilter rdFilter = new NamedFilter();
			// These three values and displayProtectionType go into the filter as received, even
			// when the request omits them.
			rdFilter.addFilter("connectiontype", connectionType);
			rdFilter.addFilter("nccid", nccId);
			rdFilter.addFilter("portid", zPortId);
			rdFilter.addFilter("displayProtectionType", displayProtectionType);
			// isOAM is the only parameter checked with notEmpty, so it is added only when the
			// request supplies a value.
			if(notEmpty(isOAM))
			rdFilter.addFilter("isOAM", isOAM);
			// The false flag is the only difference from getE2ECurrentRouteRD, which passes true
			// with an empty filter.
			RoutingDisplayResponse wdmResponse = (RoutingDisplayResponse)getConnRouteInventoryHelper().getE2EGraphicalRouteDisplayData(id, connType, false, rdFilter);
			setResponseDataAndStatus(res, wdmResponse);
		}
		catch (Exception ex)
		{
			setProcessingExceptionResponse(res, ex);
		}
		return res;
	}
	
	@Hidden
	@Operation(summary="to get Repeaters and port commissioning status for given physical connection ids")
	@RequestMapping(value = {"/data/otn/connections/getRepeaterAndCommStatus",
			"/data/otn/connections/getRepeaterAndCommStatus/" }, method = RequestMethod.POST)
	@Authorizer(actions="wdm_inventoryFunction")
	@ResponseBody
	public RouteBrowserResponse getRepeatersAndCommissioningStatus(@RequestParam(value = "ids", required = false) String ids,
			                                                       @RequestBody final Map<String, String> e2eOverlayMap)
	{
		RouteBrowserResponse res = new RouteBrowserResponse();
		try
		{
			// The helper's response replaces the empty one created above.
			res = getConnRouteInventoryHelper().getRepeatersAndCommsStatus(ids, e2eOverlayMap);
			return res;
		}
		catch (Exception e)
		{
			// On any exception the caller gets the empty RouteBrowserResponse created at the
			// start, with no error code.
			return res;
		}
		
	}	
	
	@Hidden
	@Operation(summary="to get End-to-End Routing Details for given physical connection ID", description="seeAlso:: /data/otn/connections")
	@RequestMapping(value = {"/data/otn/physicalConns/{id}/e2ePhysicalRoute",
            "/data/otn/physicalConns/{id}/e2ePhysicalRoute/"}, method = RequestMethod.GET)
	@ResponseBody
	public ConnectionInventoryResponse getE2EPhysicalConnectionRD(@PathVariable String id)
	{
		ConnectionInventoryResponse res = new ConnectionInventoryResponse();
		try
		{
			// An NPR id is converted the same way as in physicalConnRoutingDisplayByNprTlId before
			// the end-to-end lookup.
			String otnConnectionId = getConnInventoryHelper().getOtnConnectionIdFromNprId(id);
			String connectionType = "physicalLink";
			// No filter criteria are added here, unlike getE2ERouteRD.
			NamedFilter rdFilter = new NamedFilter();
			
			RoutingDisplayResponse wdmResponse = (RoutingDisplayResponse)getConnRouteInventoryHelper().getE2EGraphicalRouteDisplayData(otnConnectionId, connectionType, false, rdFilter);
			setResponseDataAndStatus(res, wdmResponse);
		}
		catch (Exception ex)
		{
			setProcessingExceptionResponse(res, ex);
		}
		return res;
	}	
	
	@Hidden
	@Operation(summary="to get End-to-End physical routing details for given connection ID", description="seeAlso:: /data/otn/connections")
	@RequestMapping(value = {"/data/otn/connections/{id}/e2eCurrentPhysicalRoute",
			"/data/otn/connection/{id}/e2eCurrentPhysicalRoute",
		    "/data/otn/connections/{id}/e2eCurrentPhysicalRoute/",
		    "/data/otn/connection/{id}/e2eCurrentPhysicalRoute/" }, method = RequestMethod.GET)
	@ResponseBody
	public ConnectionInventoryResponse getE2ECurrentRouteRD(@PathVariable String id)
	{
		ConnectionInventoryResponse res = new ConnectionInventoryResponse();
		try
		{
			String connectionType = "trail";
			NamedFilter rdFilter = new NamedFilter();
			
			// The true flag is what separates this endpoint from getE2ERouteRD, which passes
			// false.
			RoutingDisplayResponse wdmResponse = (RoutingDisplayResponse)getConnRouteInventoryHelper().getE2EGraphicalRouteDisplayData(id, connectionType, true, rdFilter);
			setResponseDataAndStatus(res, wdmResponse);
		}
		catch (Exception ex)
		{
			setProcessingExceptionResponse(res, ex);
		}
		return res;
	}	
	
	@Hidden
	@Operation(summary="Not a supported API.")
	@RequestMapping(value = {"/data/otn/test/connections/{id}/e2eRoute",
			"/data/otn/test/connection/{id}/e2eRoute",
		    "/data/otn/test/connections/{id}/e2eRoute/",
		    "/data/otn/test/connection/{id}/e2eRoute/" }, method = RequestMethod.GET)
	@ResponseBody
	public RouteBrowserResponse getE2ERoute(@PathVariable String id) throws ServletException, IOException
	{
		NamedFilter rdFilter = new NamedFilter();
		// The helper's RouteBrowserResponse is returned directly, and exceptions propagate to
		// Spring.
		return getConnRouteInventoryHelper().getE2ERoutesOfConnection(id, false, rdFilter);
	}


	/**
	 * Returns the class name of the last item in the network connection lookup. With items of
	 * class A and then B the result is "B". An empty list or any exception, such as a null
	 * response, leaves the default.
	 */
	public String getConnectionType(String id)
	{
		String connectionType = "trail";	// default when no connection type is found
		try
		{
			ConnectionInventoryResponse connObjects = getConnInventoryHelper().getNetworkConnections(id);
			
			if(connObjects.items.size() > 0)
			{
				for (Iterator<?> iter = connObjects.items.iterator(); iter.hasNext(); ) 
				{
					ConnectionObject connObj = (ConnectionObject)iter.next();
					connectionType = connObj.getClassName();				
				}
			}
		}
		catch (Exception e) 
		{
		}
		return connectionType;
	}
	
	/**
	 * Copies the helper's completion status in every case and then branches on it. A status of 0
	 * copies the result data and marks success, while 12 sets error code 500, attaches the
	 * helper's messages and marks failure.
	 */
	public void setResponseDataAndStatus(ConnectionInventoryResponse res, RoutingDisplayResponse wdmResponse) 
	{
		int reqCompletionStatus = wdmResponse.getReqCompletionStatus();
		res.setReqCompletionStatus(reqCompletionStatus);
		
		// 12 is the failed completion status
		if(reqCompletionStatus !=  12)
		{
			res.setData(wdmResponse.getResult());
			res.setCompletionStatus_successful();
		}
		else
		{
			// 500 marks a failure the helper reported, which keeps it apart from the 501 used for
			// thrown exceptions.
			res.setErrcde("500");
			OtnI18nMessage[] errMsg = wdmResponse.getMessages();
			res.setErrorParams(errMsg);
			res.setCompletionStatus_failed();
		}
	}
	
	boolean notEmpty(String value)
	{
		// Delegates so that this class checks values the same way as the inventory helper.
		return getConnInventoryHelper().notEmpty(value);
	}
	
	/**
	 * Used by every handler that catches exceptions. It fills the same response object in place,
	 * so the handler returns it unchanged afterwards.
	 */
	public void setProcessingExceptionResponse(ConnectionInventoryResponse res, Exception ex)
	{
		ex.printStackTrace();
		res.setErrcde("501");	// DEFAULT CODE (FAILED)
		// A null exception message shows up in the text as "null", because string concatenation
		// turns null into that word.
		res.setErrorParams(new String[] { "Exception thrown : " + ex.getMessage() });
		res.setCompletionStatus_failed();
	}
	
}
// EOF - ConnectionRouteInventoryController
