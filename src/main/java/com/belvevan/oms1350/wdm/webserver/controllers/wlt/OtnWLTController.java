/*
 * Spring MVC controller under /data/otn that serves wavelength-tracing requests: power per
 * physical port, LD port lists, power adjustment, port details and bidirectional layouts. Each
 * handler checks nothing itself and hands its path, query or body values to the injected
 * OtnWLTControllerBean, returning that bean's DeferredResult, so Spring frees the request thread
 * and writes the response only when the bean completes the result. Two families of routes exist:
 * the older "/wlt/" paths, and the "wlt2" paths, where a client first fetches a Wlt2_Response
 * layout and can then POST it back to the power endpoints. Both injected collaborators must be set
 * by Spring before any request arrives.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.commonweb.stereotypes.NadSecondaryGet;
import com.belvevan.oms1350.wdm.nad.NadPost;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionRouteInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTAdjustRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTLDPortResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTOTSResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWltDetailsRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWltDetailsResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_DetailsResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_Response;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_SignalPathContainer;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * {@code OtnWLTController}
 * 
 * This is the controller class to get the Wavelength Tracing(WLT) details of a particular Connection and
 * the details of the various physical ports involved in that connection 
 */

@Tag(name = "Optical Transport Network")
@Controller
@RequestMapping("/data/otn")
public class OtnWLTController {
	
	/**
	 * Single delegate for every handler in this class, set once through the qualified setter;
	 * handlers reach it only via getOtnWLTControllerBean, so a request that arrives before
	 * injection fails with a NullPointerException.
	 */
	OtnWLTControllerBean _controllerBean;
	/**
	 * Injected by type through setConnRouteInventoryHelper and exposed again through its getter.
	 */
	ConnectionRouteInventoryHelper connRouteInventoryHelper;
	
	/**
	 * Every handler calls this getter instead of reading the field, so a subclass that overrides
	 * it redirects all delegation in one place.
	 */
	public OtnWLTControllerBean getOtnWLTControllerBean (){
		return _controllerBean;
	}
	
	/**
	 * The qualifier selects the bean registered under the name "OtnWLTControllerBean", which keeps
	 * injection unambiguous if more than one bean of this type exists in the context.
	 */
	@Autowired
	@Qualifier("OtnWLTControllerBean")
	public void setOtnWLTControllerBean (OtnWLTControllerBean b){
		_controllerBean = b;
	}
	/**
	 * Injected by type with no qualifier, so the context must hold exactly one
	 * ConnectionRouteInventoryHelper bean or startup fails.
	 */
	@Autowired
	public void setConnRouteInventoryHelper(ConnectionRouteInventoryHelper connRouteInventoryHelper) {
		this.connRouteInventoryHelper = connRouteInventoryHelper;
	}
	/**
	 * Returns whatever the setter stored, or null if Spring never called it.
	 */
	public ConnectionRouteInventoryHelper getConnRouteInventoryHelper() {
		return this.connRouteInventoryHelper;
	}	
	/**
	 * @param id - To get connection ID, use the REST call ("/data/otn/connections") and from the response, get the attribute "id"
	 *
	 * One can retrieve the connection id from /data/otn/connections REST API. The service id can be aId or zId
	 *
	 * @return An OtnWLTResponse object (see OtnWLTResponse Java model) will be returned upon success execution of
	 * retrieval request or a specific error code or error message describing the error case.
	 */
	@NadPost(paramIndex=0, dataExtractorBeanRef="nadConnectionPostValidator", postValidatorBeanRef="nadConnectionPostValidator", additionalInfo = "WLT-RETRIVAL")
	@RequestMapping(value="/connections/{id}/wlt/{dir}", method = RequestMethod.GET)
	@Operation(summary ="Retrieves the power details for all the physical ports involved for a given connection ID and particular AZ or ZA direction.",
	description = "Retrieves the power details for all the physical ports involved for a given connection ID. This is only to get power monitoring details for an OTS connection. Doesnt work for ODUk or OTUk or DSR. |  seeAlso :: /data/otn/connections ;/data/otn/Connection/{id}")
	@ApiResponses(value = {
			@ApiResponse(responseCode = "200", description = "Power details retrieved successfully")
	})
	@ResponseBody
	public DeferredResult<OtnWLTResponse> list( @Parameter(description = "id can be retrieved from '/data/otn/connections' REST call for specified connection as 'id'",required=true)@PathVariable String id,
			@Parameter(description = "dir represents the direction of the connection in which we are retrieving power values. AllowedValues : AZ,ZA",required=true) @PathVariable String dir,
			@Parameter(description = "Not used. direction: AZ,ZA",required=false)@RequestParam(value="direction", required=false) String direction,
			@Parameter(description = "isCurrentRoute: true for trail connection | false for other type of connection ", required=false)@RequestParam(value="isCurrentRoute", required=false) String isCurrentRouteStr,
			@Parameter(description = "band: C,L",required=false)@RequestParam(value="band", required=false) String band,
			@Parameter(description = "aPortName can be retrieved from '/data/otn/Connection/{id}' REST call for specified connection as fromport1",required=false)@RequestParam(value="aPortName", required=false) String aPortName,
			@Parameter(description = "zPortName can be retrieved from '/data/otn/Connection/{id}' REST call for specified connection as toport1",required=false)@RequestParam(value="zPortName", required=false) String zPortName,
			@Parameter(description = "aNodeName can be retrieved from '/data/otn/Connection/{id}' REST call for specified connection as fromne1",required=false)@RequestParam(value="aNodeName", required=false) String aNodeName,
			@Parameter(description = "zNodeName can be retrieved from '/data/otn/Connection/{id}' REST call for specified connection as tone1",required=false)@RequestParam(value="zNodeName", required=false) String zNodeName,
			@Parameter(description = "aNodeId can be retrieved from '/data/otn/connections' REST call for specified connection as aNodeId",required=false)@RequestParam(value="aNodeId", required=false) String aNodeId,
			@Parameter(description = "zNodeId can be retrieved from '/data/otn/connections' REST call for specified connection as zNodeId",required=false)@RequestParam(value="zNodeId", required=false) String zNodeId,
			@Parameter(description = "connectionName can be retrieved from '/data/otn/Connection/{id}' REST call for specified connection as ConnectionName",required=false)@RequestParam(value="connectionName", required=false) String connectionName,
			@Parameter(description = "is3R: true-if connection contains 3R, false- if connection doesn't contain 3R",required=false)@RequestParam(value="is3R", required=false) String is3R,
			@Parameter(description = "sdhConnectionid can be retrieved from '/data/otn/Connection/{id}' REST call for specified connection as sdhConnectionId",required=false)@RequestParam(value="sdhConnectionId", required=false) String sdhConnectionId,
			@Parameter(description = "ProtectionRole can be retrieved from '/data/otn/Connection/{id}' REST call for specified connection as ProtectionRole",required=false)@RequestParam(value="protectionRole", required=false) String protectionRole )
	{

		Object[] currentData = null;
		boolean isCurrentRoute = false;

		// Boolean.parseBoolean yields true only for "true" in any letter case, so values such as
		// "1", "yes" or an absent parameter all leave isCurrentRoute false; the null check makes
		// the absent case explicit, although parseBoolean(null) also returns false.
		if(isCurrentRouteStr!=null && Boolean.parseBoolean(isCurrentRouteStr)) {
			isCurrentRoute = true;
		}

		// Only the path variables id and dir go to the bean, which builds the bar-chart power data
		// for that connection in that direction; dir is not checked here against AZ or ZA, so any
		// other text reaches the bean unchanged.
		return getOtnWLTControllerBean().retrieveWltConnectionBarChartInfo (id,dir);
	} 
	/**
	 * @param id - To get connection ID, use the REST call ("/data/otn/connections") and from the response, get the attribute "id"
	 * One can retrieve the connection id from /data/otn/connections REST API. The service id can be aId or zId
	 * @return An OtnWLTLDPortResponse object (see OtnWLTLDPortResponse Java model) will be returned upon success execution of
	 * retrieval request or a specific error code or error message describing the error case.
	 */
	@NadSecondaryGet
	@RequestMapping(value="/connections/{id}/wlt/{dir}/ldPorts", method = RequestMethod.GET)
	@Operation(description="To get port details of all LD ports for given connection and direction. LD (Line Driver) is an amplifier used to improve the strength of an analog or digital signal at its source by driving the input to the transmission line with a higher than normal signal level. ",summary="To get port details of all LD ports for given physical connection and direction")
	@ApiResponses(value = {
			@ApiResponse(responseCode = "200", description = "LD ports details retrieved successfully")
	})
	@ResponseBody
	public DeferredResult<OtnWLTLDPortResponse> ldPortsList( @Parameter(description = "id can be retrieved from '/data/otn/connection/id?name={name}' REST call where name is the specific connection name ",required=true)@PathVariable String id,
			@Parameter(description = "dir represents the direction of the connection in which we are retrieving power values. AllowedValues : AZ,ZA",required=true) @PathVariable String dir)
	{
		// Same id and dir pair as the bar-chart request, but the bean returns the LD port list
		// instead of power values; with one fewer path segment than the band-specific list, this
		// route never collides with it.
		return getOtnWLTControllerBean().getWltLDPortsList (id,dir);
	} 


	/**
	 * The path lists id, dir, isProtection while the method signature orders them id,
	 * isProtection, dir; binding is by variable name, so the mismatch is harmless, and the bean
	 * receives them in the signature's order.
	 */
	@Hidden
	@RequestMapping(value = "/wlt/{id}/{dir}/acceptPower/{isProtection}", method = RequestMethod.POST)
	@ResponseBody
	public DeferredResult<OtnConnectionResponse> acceptPower( @PathVariable String id, @PathVariable String isProtection, @PathVariable String dir)
	{
		// isProtection stays a raw string here; turning it into a flag is left to the bean.
		return getOtnWLTControllerBean().acceptPower (id, isProtection, dir);
	}
	
	
	/**
	 * This GET pattern has the same five segments as viewDetails below; Spring prefers the pattern
	 * with the literal segment, so a request whose band is "viewDetails" goes to viewDetails, not
	 * here. Here id is a port id and dir is Egress or Ingress, not AZ or ZA.
	 */
	@RequestMapping(value="/ports/{id}/wlt/{dir}/{band}", method = RequestMethod.GET)
	@Operation(summary ="lists power details at every physical ports of a given connection ,direction and band",
	description = "Retrieves power details at every physical ports of a given connection ,direction and band |  seeAlso :: /data/otn/Connection/{id}")
	@ApiResponses(value = {
			@ApiResponse(responseCode = "200", description = "Physical ports power details retrieved successfully")
	})
	@ResponseBody
	public DeferredResult<OtnWLTOTSResponse> otsList(@Parameter(description = "id can be retrieved from '/data/otn/Connection/{id}' REST call as aPortId/zPortId for a given connection",required=true) @PathVariable String id,
			@Parameter(description = "dir represents the direction of the port for which we are retrieving power values. AllowedValues : Egress,Ingress",required=true) @PathVariable String dir,
			@Parameter(description ="Band: C/L",required=true) @PathVariable String band)
	{
		// Port id, port direction and band pass through unchanged, for example ("p7", "Ingress",
		// "C").
		return getOtnWLTControllerBean().retrieveWLTPortInfo (id, dir,band);
	}	

	/**
	 * Overloads list above: Java tells them apart by parameter count, and Spring tells them apart
	 * by path length, this pattern having two more variable segments.
	 */
	@NadSecondaryGet
	@RequestMapping(value = "/connections/{id}/wlt/{dir1}/{dir2}/{band}", method = RequestMethod.GET)
	@Operation(summary = "Retrieves the power details for all the physical ports involved for a given connection ID and particular AZ or ZA direction.", description = "Retrieves the power details for all the physical ports involved for a given connection ID. This is only to get power monitoring details for an OTS connection. Doesnt work for ODUk or OTUk or DSR.")
	@ResponseBody
	public DeferredResult<OtnWLTOTSResponse> list( @Parameter(description = "id can be retrieved from '/data/otn/connection/id?name={name}' REST call where name is the specific connection name",required=true)@PathVariable String id,
			@Parameter(description = "dir1 represents the direction of the connection in which we are retrieving power values. AllowedValues : AZ,ZA",required=true)@PathVariable String dir1,
			@Parameter(description = "dir2 represents the direction of the starting LD port in the direction AZ/ZA for which we are retrieving power values. AllowedValues : Ingress/Egress",required=true)@PathVariable String dir2,
			@Parameter(description = "band is the frequency band on which OTS is configured.  AllowedValues : C, L, C+L",required=true)@PathVariable String band,
			@Parameter(description = "isExport is a flag to represent whether request is for Export operation or just for power details retrievel",required=true)@RequestParam(value = "isExport", required=false) String isExport)
	{
		// isExport is bound from an optional query parameter, so it is null when the client omits
		// it; the bean decides what null means for export versus plain retrieval.
		return getOtnWLTControllerBean().retrieveWltConnectionInfo (id, dir1, dir2,band,isExport);
	} 
	/**
	 * Port-level adjustment: id is a port id, and action comes straight from the last path
	 * segment.
	 */
	@Hidden
	@RequestMapping(value = "/ports/{id}/wlt/{dir}/adjust/{action}", method = RequestMethod.POST)
	@ResponseBody
	public DeferredResult<OtnConnectionResponse> adjustOperationTP(@PathVariable String id, @PathVariable String dir, @PathVariable String action)

	{
		// The three path values go to the bean in the order id, dir, action, with no check on
		// which actions are allowed.
		return getOtnWLTControllerBean().adjustOperationTP(id, dir, action);
	} 

	/**
	 * Shares adjustOperationConn with the two-direction form below; only the number of path
	 * segments decides which handler Spring calls.
	 */
	@Hidden
	@NadPost(paramIndex=0, dataExtractorBeanRef="nadConnectionPostValidator", postValidatorBeanRef="nadConnectionPostValidator", additionalInfo = "WLT-ADJUSTPOWER")
	@RequestMapping(value = "/connections/{id}/wlt/{dir}/adjust/{action}", method = RequestMethod.POST)
	@ResponseBody
	public DeferredResult<OtnConnectionResponse> adjustOperationConn(@PathVariable String id, @PathVariable String dir, @PathVariable String action)
	{
		// An empty string fills the first direction slot, so the bean gets the shape (id, dir1,
		// dir2, action) in both forms; for example POST /connections/42/wlt/AZ/adjust/{action}
		// becomes adjustOperationConn("42", "", "AZ", action), while the seven-segment form passes
		// a real dir1.
		return getOtnWLTControllerBean().adjustOperationConn(id, "",dir, action);
	} 

	/**
	 * Seven-segment variant carrying both the connection direction and the starting port
	 * direction, otherwise identical in validation and delegation to the form above.
	 */
	@Hidden
	@NadPost(paramIndex=0, dataExtractorBeanRef="nadConnectionPostValidator", postValidatorBeanRef="nadConnectionPostValidator", additionalInfo = "WLT-ADJUSTPOWER")
	@RequestMapping(value = "/connections/{id}/wlt/{dir1}/{dir2}/adjust/{action}", method = RequestMethod.POST)
	@ResponseBody
	public DeferredResult<OtnConnectionResponse> adjustOperationConn(@PathVariable String id, @PathVariable String dir1, @PathVariable String dir2,@PathVariable String action)
	{
		// dir1 and dir2 keep their path order in the bean call, so swapping them in the URL swaps
		// them in the bean.
		return getOtnWLTControllerBean().adjustOperationConn(id, dir1,dir2, action);
	} 
	/**
	 * Uses GET with a required wltKey query parameter; if the key is absent, Spring rejects the
	 * request with a 400 before this method runs.
	 */
	@Hidden
	@RequestMapping(value = "/wlt/pageClose", method = RequestMethod.GET)
	@ResponseBody
	public DeferredResult<OtnConnectionResponse> closePage(@RequestParam("wltKey")String wltKey )
	{
		// The key is passed as received; matching it to any state the bean holds happens in the
		// bean.
		return getOtnWLTControllerBean().closePage(wltKey);
	} 

	/**
	 * Adjusts power from a JSON body that must carry both A-end and Z-end details, and requires
	 * the "power_display" action through the Authorizer annotation.
	 */
	@Authorizer(actions = "power_display")
	@RequestMapping(value = "/ports/wlt/autoPowerAdjust", method = RequestMethod.POST)
	@Operation(summary="to adjust power for a given connection id(Both A-end and Z-end details should be sent in Request)",	description="Used to adjust power for a given connection id both A and Z end details that needs to be sent in request ")
	@ResponseBody
	public DeferredResult<OtnConnectionResponse> autoAdjust(@Parameter(description = "req is an instance of OtnWLTAdjustRequest Java model. For more information click on Model tab below") @RequestBody final OtnWLTAdjustRequest req){
		// @RequestBody defaults to required, so an empty body is rejected by Spring before the
		// bean is called.
		return getOtnWLTControllerBean().autoAdjust (req);
	}
	/**
	 * Authorized under the same "power_display" action as autoAdjust; note that the Java parameter
	 * is named dir while its description mentions dir1.
	 */
	@Authorizer(actions = "power_display")
	@Operation(summary="Retrieves all optical power information given the connection ID and the given direction of connection (either AZ or ZA)",
	description="This API retrieves all optical power information given the connection ID and given direction of connection either AZ or ZA seeAlso::/data/otn/connections")
	
	@RequestMapping(value = "/ports/{id}/wlt/{dir}/viewDetails", method = RequestMethod.GET)
	@ResponseBody
	public DeferredResult<OtnWltDetailsResponse> viewDetails(@Parameter(description = "id can be retrieved from '/data/otn/connection/id?name={name}' REST call where name is the specific connection name",required=true)@PathVariable String id,
			@Parameter(description = "dir1 represents the direction of the connection in which we are retrieving power values. AllowedValues : AZ,ZA",required=true)@PathVariable String dir)
	{
		// Returns the details view for the given port and direction, where id is placed first and
		// dir second.
		return getOtnWLTControllerBean().viewDetails(id,dir);
	}

	/**
	 * Accepts the same OtnWltDetailsRequest type as wlt2modifyPortDetails, but routes to a
	 * different bean method, so changes to that model affect both endpoints.
	 */
	@Hidden
	@RequestMapping(value = "/ports/wlt/modifyDetails", method = RequestMethod.POST)
	@ResponseBody
	public DeferredResult<OtnConnectionResponse> modifyDetails(@RequestBody final OtnWltDetailsRequest req){
		// The body is final and passed through without checks.
		return getOtnWLTControllerBean().modifyDetails(req);
	}
	
	
	/**
	 * The single optional parameters oduNcId and currentRouteIdList arrive as null when absent;
	 * currentRouteIdList is one string, and any splitting into a list happens in the bean.
	 */
	@Hidden
	@RequestMapping(value = "/connection/{id}/wlt/details", method = RequestMethod.GET)
	@ResponseBody
	public DeferredResult<Wlt2_DetailsResponse> retrieveDetails( @PathVariable String id,@Parameter(description = "",required=false)@RequestParam(value="oduNcId", required=false) String oduNcId, @Parameter(description = "",required=false)@RequestParam(value="currentRouteIdList", required=false) String currentRouteIdList )
	{
		// Arguments reach the bean in the order id, oduNcId, currentRouteIdList.
		return getOtnWLTControllerBean().wlt2_retrievelDetails(id, oduNcId, currentRouteIdList);
	}
	
	/**
	 * Builds the wlt2 layout, and its Wlt2_Response is the same type the POST power endpoints
	 * below take back as their request body.
	 */
	@Authorizer(actions = "power_display")
	@Operation(description="Retrieves the layout for the bidirectional connection given the connection ID. The response returns the connection information as well the detailed AZ and ZA ports layout  and details for the particular connection.",
	summary = "Retrieves the layout for the bidirectional connection given the connection ID seeAlso::/data/otn/connections") 
	
	@RequestMapping(value = "/connection/{id}/wlt2/layout", method = RequestMethod.GET)
	@ApiResponses(value = {
			@ApiResponse(responseCode = "200", description = "Retrieved layout for bidirectional connection successfully"),
	})
	@ResponseBody
	public DeferredResult<Wlt2_Response> wlt2retrieveLayout( 
			@Parameter(description = "id is a unique id for connection and can be retrieved from '/data/otn/connection/id?name={name}' REST call where name is the specific connection name",required=true)@PathVariable String id,
			@Parameter(description = "startingNe is the first NE in the layout of connection and can be retrieved as 'a1NeName' from '/data/otn/connections/networkConnections?guiLabel={name}' REST call where name is the specific connection name ",required=false)@RequestParam(value="startingNe", required=false) String startingNe, 
			@Parameter(description = "oduNcId is the connection id of the ODUk client. Required for CP OTUK or OTSig WLT. Can be retrieved from response of /connection/{id}/wlt2/layout for ODUK or OTSig Tunnel and this is bulk API that returns complete layout of the connection",required = false)@RequestParam(value="oduNcId", required=false) String oduNcId, 
			@Parameter(description = "currentRouteIdList is the list of unique ids in ason current route data. Required for CP OTUK or OTSig WLT. Can be retrieved from response of /connection/{id}/wlt2/layout for ODUK or OTSig Tunnel and this is bulk API that returns complete layout of the connection",required = false)@RequestParam(value="currentRouteIdList", required=false) String currentRouteIdList,
			@Parameter(description="nccId is the specific connection's component id. Required for Broadcast connections and can be retrieved as 'nccId'from '/data/otn/connection/id?name={name}' REST call where name is the specific connection name",required = false) @RequestParam(value="nccId", required = false) String nccId,
			@Parameter(description="frequency can be retrieved as 'frequency' from '/data/otn/connection/id?name={name}' REST call where name is the specific connection name",required = false) @RequestParam(value="frequency", required = false)String frequency)
	{				
		// All four optional query parameters are forwarded as null when omitted, so for example a
		// request carrying only id becomes (id, null, null, null, null, null).
		return getOtnWLTControllerBean().wlt2_retrieveLayout_currentRouteViews(id, startingNe, oduNcId, currentRouteIdList, nccId, frequency);		
	}

	/**
	 * The path variable is bound by explicit name to otuObjString, so renaming this Java parameter
	 * does not break the binding.
	 */
	@Hidden
	@Operation(summary = "get layout for bidirection connection WLT display",description = "seeAlso::/data/otn/connections")
	@RequestMapping(value = "/connection/{id}/wlt2/currRouteLayout", method = RequestMethod.GET)
	@ResponseBody
	public DeferredResult<Wlt2_Response> wlt2retrieveCurrentRouteLayout(
			@Parameter(description = "id can be retrieved from '/data/otn/connections' REST call for specified connection as 'id'",required=true)@PathVariable("id") String otuObjString,
			@Parameter(description = "",required=false)@RequestParam(value="startingNe", required=false) String startingNe) {


		// startingNe is null when not given; the bean gets the raw id string and the starting NE.
		return getOtnWLTControllerBean().wlt2_retrieveCurrentRouteLayout(otuObjString, startingNe);

	}


	/**
	 * Power for both directions at once, served through the same bean method as the per-direction
	 * service power calls.
	 */
	@Authorizer(actions = "power_display")
	@Operation(summary = "get power data for both AZ and ZA service connection of WLT display",description = "Retrieves power data for both AZ and ZA service connection of WLT display. This retrieves data based on cached information and /connection/{id}/wlt2/layout need to be executed before this operation")
	@RequestMapping(value = "/connection/{id}/wlt2/power", method = RequestMethod.GET)
	@ApiResponses(value = {
			@ApiResponse(responseCode = "200", description = "Power data for both AZ and ZA retrieved successfully"),
	})
	@ResponseBody
	public DeferredResult<Wlt2_Response> wlt2retrievePower( 
			@Parameter(description = "id can be retrieved from '/data/otn/connection/id?name={name}' REST call where name is the specific connection name",required=true)@PathVariable String id)
	{
		// "NA" fills the direction slot and null fills the layout slot, which is how the bean is
		// asked for both directions using its cached layout rather than one supplied by the
		// client.
		return getOtnWLTControllerBean().wlt2_retrieveServicePower(id, "NA", null);
	} 


	/**
	 * Two handlers share this POST path: the layout variant declares consumes application/json, so
	 * Spring sends JSON requests there and requests with any other content type here.
	 */
	@Deprecated
	@Authorizer(actions = "power_display")
	@Operation(summary = "Deprecated: Please use POST: /connection/{id}/wlt2/service/power/{direction} to fetch power with Wlt2_Response layout data.", description = "Deprecated: Retrieves power data given the service id and service direction specified as AZ or ZA. This relies on cached information and may not be accurate. Please use POST with layout data to fetch power details")
	@RequestMapping(value = "/connection/{id}/wlt2/service/power/{direction}", method = RequestMethod.POST)
	@ApiResponses(value = {
			@ApiResponse(responseCode = "200", description = "Retrieved power data successfully"),
	})
	@ResponseBody
	public DeferredResult<Wlt2_Response> wlt2retrieveServicePower( 
			@Parameter(description = "id can be retrieved from '/data/otn/connections' REST call for specified connection as 'id'",required=true)@PathVariable String id, 
			@Parameter(description = "Direction: AZ, ZA",required=true)@PathVariable String direction)
	{
		// null in the layout slot makes the bean work without a client-supplied layout for this
		// direction.
		return getOtnWLTControllerBean().wlt2_retrieveServicePower(id,direction, null);
	} 

	/**
	 * This deprecated route answers GET, while the newer route on the same path answers POST with
	 * JSON, so the HTTP method alone separates them.
	 */
	@Deprecated
	@Authorizer(actions = "power_display")
	@Operation(summary = "Deprecated: Please use POST: /connection/{id}/wlt2/protected/power/{direction} to fetch power with Wlt2_Response layout data.", description = "Deprecated: Retrieves power data given the protected connection id and direction specificed as AZ or ZA This relies on cached information and may not be accurate. Please use POST with layout data to fetch power details")
	@RequestMapping(value = "/connection/{id}/wlt2/protected/power/{direction}", method = RequestMethod.GET)
	@ApiResponses(value = {
			@ApiResponse(responseCode = "200", description = "Power data for protected connection retrieved successfully"),
	})
	@ResponseBody
	public DeferredResult<Wlt2_Response> wlt2retrieveProtectedPower( 
			@Parameter(description = "id can be retrieved from '/data/otn/connection/id?name={name}' REST call where name is the specific connection name",required=true)@PathVariable String id, 
			@Parameter(description = "direction represents the direction of the connection in which we are retrieving power values. AllowedValues : AZ,ZA",required=true)@PathVariable String direction) 
	{
		// Uses the three-argument bean overload, which takes no additionalProtection value, with a
		// null layout.
		return getOtnWLTControllerBean().wlt2_retrieveProtectedPower(id, direction, null);
	} 

	/**
	 * Shares its path with the deprecated service power handler, but wins whenever the request
	 * content type is JSON because of its consumes condition.
	 */
	@Operation(summary="Retrieves power data for service/working path of a specific connection in specific direction",description = "Retrieves power data given the connection id, layout data and service direction specified as AZ or ZA. Layout can be retrieved using /connection/{id}/wlt2/layout and passed as layout data to this request. id is the specific connection id")
	@RequestMapping(value = "/connection/{id}/wlt2/service/power/{direction}", method = RequestMethod.POST, consumes = {MediaType.APPLICATION_JSON_VALUE})
	@Authorizer(actions = "power_display")
	@ResponseBody
	public DeferredResult<Wlt2_Response> wlt2retrieveServicePower( @PathVariable String id, @PathVariable String direction, @RequestBody Wlt2_Response layout) 
	{
		// The layout is deserialized from the required JSON body, typically the response of
		// /connection/{id}/wlt2/layout, and passed with id and direction.
		return getOtnWLTControllerBean().wlt2_retrieveServicePower(id, direction, layout);
	} 

	/**
	 * additionalProtection is an optional query parameter, so it is null when absent, while the
	 * layout still comes from the required JSON body.
	 */
	@Operation(summary="Retrieves power data for protected path of specific connection in specific direction",description = "Retrieves power data given the connection id, layout data and protection direction specified as AZ or ZA. Layout can be retrieved using /connection/{id}/wlt2/layout and passed as layout data to this request. id is the specific connection id")
	@RequestMapping(value = "/connection/{id}/wlt2/protected/power/{direction}", method = RequestMethod.POST, consumes = {MediaType.APPLICATION_JSON_VALUE})
	@Authorizer(actions = "power_display")
	@ResponseBody
	public DeferredResult<Wlt2_Response> wlt2retrieveProtectedPower(@PathVariable String id, @PathVariable String direction, @Parameter(description = "additionalProtection",required=false)@RequestParam(value="additionalProtection", required=false) String additionalProtection, @RequestBody Wlt2_Response layout) 
	{
		// Calls the four-argument bean overload, unlike the deprecated GET, which uses the
		// three-argument one.
		return getOtnWLTControllerBean().wlt2_retrieveProtectedPower(id, direction, additionalProtection, layout);
	} 
	
	
	/**
	 * The body is a Wlt2_SignalPathContainer rather than a full layout, and the request must be
	 * JSON because of the consumes condition.
	 */
	@Hidden
	@RequestMapping(value = "/port/{id}/wlt2/viewDetails", method = RequestMethod.POST, consumes = {MediaType.APPLICATION_JSON_VALUE})
	@Authorizer(actions = "power_display")
	@ResponseBody
	public DeferredResult<OtnWltDetailsResponse> wlt2retrievePortDetails(@PathVariable String id, @RequestBody Wlt2_SignalPathContainer ne)
	{
		// id and the deserialized container go to the bean unchanged.
		return getOtnWLTControllerBean().wlt2_retrievePortDetails(id, ne);
	}
	
	/**
	 * No consumes condition, so Spring picks the message converter from the request content type
	 * before binding OtnWltDetailsRequest.
	 */
	@Hidden
	@RequestMapping(value = "/port/wlt2/modifyDetails", method = RequestMethod.POST)
	@ResponseBody
	public DeferredResult<OtnConnectionResponse> wlt2modifyPortDetails(@RequestBody final OtnWltDetailsRequest req){
		// The body is final and handed to the wlt2 modify method, separate from the older
		// modifyDetails path that takes the same request type.
		return getOtnWLTControllerBean().wlt2_modifyPortDetails(req);
	}
}
