/*
 * Exposes the Tandem Connection Monitoring REST endpoints under /data/otn, each mapped both with
 * and without a trailing slash. Every handler forwards its path, query and body values unchanged
 * to one of two Spring-injected collaborators and adds no logic of its own beyond one branch on
 * the trail id. Calls to the controller bean return a Spring DeferredResult, so the servlet thread
 * is released and the response is written only when the bean's implementation later sets a result
 * or an error. Calls to the inventory helper return their value directly, so the request thread
 * waits for them. Endpoints marked @Hidden are left out of the generated OpenAPI documentation but
 * are still served.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.tcm;

import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMConnectionRequest;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMCreateInfoRequest;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMTPListJSONResponse;
import com.belvevan.oms1350.wdm.nad.NadPost;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.tcm.data.OtnTCMCreateInfoResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.TCMInventoryResponse;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyMeasurementResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;

import jakarta.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.async.DeferredResult;

@SuppressWarnings("deprecation")
@Controller
@RequestMapping(value = "/data/otn")
public class OtnTCMController
{

    /*************************************************************************/
    /* Instance variables */
    /*************************************************************************/
    OtnTCMControllerBean _controllerBean;

    /**
     * Field-injected by Spring using the bean name TCMInventoryHelper; handlers read it through
     * getHelper, so a value set later through setHelper replaces it for all later requests.
     */
    @Autowired
    @Qualifier("TCMInventoryHelper")
    TCMInventoryHelper helper;

    /**
     * Accessor used by every asynchronous handler, so the bean injected through
     * setOtnWLTControllerBean is the one that receives each call.
     */
    public OtnTCMControllerBean getOtnTCMControllerBean() {
        return _controllerBean;
    }

    /**
     * Setter injection: Spring calls this once while building the controller and selects the
     * implementation registered under the name OtnTCMControllerBean.
     */
    @Autowired
    @Qualifier("OtnTCMControllerBean")
    public void setOtnWLTControllerBean(OtnTCMControllerBean b) {
        _controllerBean = b;
    }

    /**
     * Accessor used by the synchronous handlers (trail list, trail by id, latency) instead of
     * reading the field directly.
     */
    public TCMInventoryHelper getHelper() {
        return helper;
    }

    public void setHelper(TCMInventoryHelper helper) {
        this.helper = helper;
    }

    /*************************************************************************/
    /* Other methods */
    /*************************************************************************/

    @Hidden
    @RequestMapping(value = { "/connections/{id}/tcm/trails", "/connections/{id}/tcm/trails/" }, method = RequestMethod.GET, produces = "application/json")
    @Operation(summary = "This is called when creating a TCM connection. It creates the TCM information and retrieves it in the form of a list for the given connection ID.", description = "description:: showTCMCreatelist REST call will be called while creating TCM connection  | seeAlso ::/data/otn/connections; /data/otn/connections/{id}/tcm/createTCM")
    public @ResponseBody TCMInventoryResponse getTcmTrailList(
			@Parameter(description = "connection id can be retrieved as 'id' from the REST call '/data/otn/connections'", required = true) @PathVariable String id,
			@Parameter(description = "tcmTrailId can be obtained from'/connections/id/tcm/trails' REST call") @RequestParam(value = "tcmTrailId", required = false) String tcmTrailId) {
        // A trail id that is null or empty falls through to the per-connection list, so
        // ?tcmTrailId= behaves like no parameter at all; when a non-empty trail id is given, the
        // connection id in the path is not used in the lookup.
        if(tcmTrailId != null && !tcmTrailId.isEmpty())
            return getHelper().getTcmTrailById(tcmTrailId);
        // Lists all TCM trails of the connection named by the path id.
        return getHelper().getTcmTrails(id);
    }
    
    /**
     * GET variant of createTCMInfo, listed in the API docs; the POST variant on the same path is
     * hidden and takes a request body instead of a trail id.
     */
    @RequestMapping(value = { "/connections/{id}/tcm/createTCMInfo", "/connections/{id}/tcm/createTCMInfo/" }, method = RequestMethod.GET, produces = "application/json")
    @Operation(summary = "To get Tandem Connection Monitoring(TCM) create list for given connection id", description = "description:: showTCMCreatelist REST call will be called while creating TCM connection.  | seeAlso ::/data/otn/connections; /data/otn/connections/{id}/tcm/createTCM", 
    tags = { "Optical Transport Network" })
	@ApiResponses({@ApiResponse(responseCode = "200", description = "TCM list retrieved successfully") })

    public @ResponseBody
DeferredResult<OtnTCMCreateInfoResponse> showTCMCreatelist(
			@Parameter(description = "'connectionId' is unique network connection id and can be obtained as 'id' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = true) @PathVariable String id,
			@Parameter(description = "tcmTrailId can be retrieved as 'tcmTrailId' from 'connections/id/tcm/trails' REST call") @RequestParam(value = "tcmTrailId", required = false) String tcmTrailId) {
        // Uses the two-argument overload; tcmTrailId is passed through as given and is null when
        // the query parameter is absent.
        return getOtnTCMControllerBean().retrieveTCMCreateInfo(id, tcmTrailId);

    }
    
    /**
     * POST on the same createTCMInfo path as the GET above; Spring tells the two apart by HTTP
     * method, so both can share one URL.
     */
    @Hidden
    @RequestMapping(value = { "/connections/{id}/tcm/createTCMInfo", "/connections/{id}/tcm/createTCMInfo/" }, method = RequestMethod.POST, produces = "application/json")
    @Operation(summary = "To get Tandem Connection Monitoring(TCM) create list for given connection id", description = "description:: showTCMCreatelist REST call will be called while creating TCM connection  | seeAlso ::/data/otn/connections; /data/otn/connections/{id}/tcm/createTCM")
    public @ResponseBody
    DeferredResult<OtnTCMCreateInfoResponse> showTCMCreate(
                @Parameter(description = "connection id can be retrieved as 'id' from the REST call '/data/otn/connections'", required = true) @PathVariable String id,
                @Parameter(description = "intermediate ports request object", required = true) @RequestBody TCMCreateInfoRequest req) {
        // The trail id is fixed to null here, so this variant never targets a single trail, and
        // the request body, described as intermediate ports, is what distinguishes it from the GET
        // call.
        return getOtnTCMControllerBean().retrieveTCMCreateInfo(id, null, req);

    }

    /**
     * The source path segment is handed on as a raw string with no check in this class; any value
     * outside the three listed in its description reaches the bean as is.
     */
    @RequestMapping(value = { "/connections/{id}/tcm/showTCMTP/{source}", "/connections/{id}/tcm/showTCMTP/{source}/" }, method = RequestMethod.GET, produces = "application/json")
    @Operation(summary = "Retrieves all details of the TCM (Tandem Connection Monitoring) TP using the particular connection ID.", description = "description::This api retrieves all the TP details of the TCM of the specified connection id. |seeAlso ::/data/otn/connections ", 
    tags = { "Optical Transport Network" })
	@ApiResponses({@ApiResponse(responseCode = "200", description = "TCM details retrieved successfully") })

	public @ResponseBody DeferredResult<TCMTPListJSONResponse> showTCMTP(
			@Parameter(description = "'connectionId' is unique network connection id and can be obtained as 'id' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = true) @PathVariable String id,
            @Parameter(description = "source: Allowable values : { TCMTPListFromDB,TCMTPList,TCMTPListFromNE}", required = true) @PathVariable String source) {
        // The result type differs from the other asynchronous calls: a TP list rather than a
        // connection response.
        return getOtnTCMControllerBean().retrieveTCMTP(id, source);
    }

    /**
     * paramIndex {0, 1, 2} refers by position to id, tcmReq and httpSession below, so reordering
     * or inserting parameters in this method changes what those indexes point at.
     */
    @NadPost(paramIndex = { 0, 1, 2 }, dataExtractorBeanRef = "nadTCMPostValidator", postValidatorBeanRef = "nadTCMPostValidator", additionalInfo = "TCMPROVISION")
    @RequestMapping(value = { "/connections/{id}/tcm/createTCM", "/connections/{id}/tcm/createTCM/" }, method = RequestMethod.POST, produces = "application/json")
    @Operation(summary = "to create Tandem Connection Monitoring(TCM) for given connection id. TCM is a technique for monitoring carrier sections in the Network", description = "description:: The default parameters can be fetched from 'showTCMCreatelist' REST call | seeAlso::/data/otn/connections ; /data/otn/connections/{id}/tcm/createTCMInfo", 
    tags = { "Optical Transport Network" })
	@ApiResponses({@ApiResponse(responseCode = "200", description = "TCM created successfully"),
			@ApiResponse(responseCode = "400", description = "Bad request"),
			@ApiResponse(responseCode = "500", description = "Internal server error")  })

	public @ResponseBody
    DeferredResult<OtnConnectionResponse> createTCM(
			@Parameter(description = "connection id is unique 'id' field and can be obtained from 'id' attribute of '/data/otn/connections' REST call", required = true) @PathVariable String id,
            @Parameter(description = "tcmReqfinal is a java model of TCMConnectionRequest for more information click on Model tab below", required = true) @RequestBody TCMConnectionRequest tcmReq,
			                                                          @Schema(hidden = true) HttpSession httpSession){

        // Only the connection id and request body go to the bean; the session parameter is not
        // forwarded.
        return getOtnTCMControllerBean().createTCM(id, tcmReq);

    }

    /**
     * Modify is a POST, not PUT, and the optional tcmTrailId is null when the query parameter is
     * missing; the three-argument bean overload receives it either way.
     */
    @RequestMapping(value = { "/connections/{id}/tcm/modifyTCM", "/connections/{id}/tcm/modifyTCM/" }, method = RequestMethod.POST, produces = "application/json")
    @Operation(summary = "to modify attributes of a  Tandem Connection Monitoring(TCM) for given connection id. TCM is a technique for monitoring carrier sections in the Network", description = "seeAlso::/data/otn/connections", 
    tags = { "Optical Transport Network" })
	@ApiResponses({@ApiResponse(responseCode = "200", description = "TCM attributes modified successfully"),
			@ApiResponse(responseCode = "400", description = "Bad request"),
			@ApiResponse(responseCode = "500", description = "Internal server error")  })

	public @ResponseBody
    DeferredResult<OtnConnectionResponse> modifyTCM(
			@Parameter(description = "connection id is unique 'id' field and can be obtained from 'id' attribute of '/data/otn/connections' REST call", required = true) @PathVariable String id,
			@Parameter(description = "tcmTrailId can be obtained from'/connections/id/tcm/trails' REST call") @RequestParam(value = "tcmTrailId", required = false) String tcmTrailId,
			@Parameter(description = "tcmReq is a java model of TCMConnectionRequest for more information click on Model tab below", required = true) @RequestBody final TCMConnectionRequest tcmReq) {

	// Delegates to the overload that takes the trail id as its last argument, after the request
	// body.
	return getOtnTCMControllerBean().modifyTCM(id, tcmReq, tcmTrailId);

	}
	/**
	 * Deletion by level is done through POST with query parameters; connectionName and level are
	 * both required, so Spring rejects a request missing either with a 400 before this method
	 * runs.
	 */
	@RequestMapping(value = { "/connections/{id}/tcm/deleteTCM", "/connections/{id}/tcm/deleteTCM/" }, method = RequestMethod.POST, produces = "application/json")
    @Operation(summary = "to delete Tandem Connection Monitoring(TCM) for given connection id. TCM is a technique for monitoring carrier sections in the Network", description = "seeAlso::/data/otn/connections", 
    tags = { "Optical Transport Network" })
	@ApiResponses({@ApiResponse(responseCode = "200", description = "TCM deleted successfully"),
			@ApiResponse(responseCode = "400", description = "Bad request"),
			@ApiResponse(responseCode = "500", description = "Internal server error")  })

	public @ResponseBody
    DeferredResult<OtnConnectionResponse> deleteTCMTP(
			@Parameter(description = "connection id is unique 'id' field and can be obtained from 'id' attribute of '/data/otn/connections' REST call", required = true) @PathVariable String id,
			@Parameter(description = "connection name can be obtained from'/data/otn/connections' REST call as guiLabel") @RequestParam(value = "connectionName", required = true) String connectionName,
			@Parameter(description = "level can be obtained from'/connections/connectionid/tcm/showTCMTP/TCMTPListFromDB' REST call") @RequestParam(value = "level", required = true) String level) {
        // The method name deleteTCMTP matches the bean call, not the deleteTCM path it serves.
        return getOtnTCMControllerBean().deleteTCMTP(id, connectionName, level);

    }

    /**
     * Unlike the level-based delete above, this one uses HTTP DELETE with the trail id in the
     * path; paramIndex {1, 2} refers by position to tcmTrailId and httpSession, skipping the
     * connection id at index 0.
     */
    @Hidden
    @NadPost(paramIndex = { 1, 2 }, dataExtractorBeanRef = "nadTCMPostValidator", postValidatorBeanRef = "nadTCMPostValidator", additionalInfo = "TCMTRAILACTION")
    @RequestMapping(value = { "/connections/{id}/tcm/deleteTCMTrail/{tcmTrailId}/",
            "/connections/{id}/tcm/deleteTCMTrail/{tcmTrailId}" }, method = RequestMethod.DELETE, produces = "application/json")
    @Operation(summary = "to delete Tandem Connection Monitoring(TCM) for given tcm trail id of an connection", description = "seeAlso::/data/otn/connections")
    public @ResponseBody
    DeferredResult<OtnConnectionResponse> deleteTCMTrail(
			@Parameter(description = "connection id can be obtained from 'id' attribute of '/data/otn/connections' REST call", required = true) @PathVariable String id,
			@Parameter(description = "tcm trail id", required = true) @PathVariable String tcmTrailId,
			@Schema(hidden = true) HttpSession httpSession,
			@Parameter(description = "tcm trail guiLabel can be retrieved as 'guiLabel' from the REST call '/connections/id/tcm/trails'", required = false) @RequestParam(value = "guiLabel", required = false) String guiLabel

	) {
        // delete the TCM for given trail id
        return getOtnTCMControllerBean().deleteTCMTrail(id, tcmTrailId, guiLabel);
    }
    
    /**
     * Overloads the earlier getTcmTrailList by parameter list but serves a different URL,
     * /tcm/computeLatency, outside the per-connection path. tcmTrailId has no required flag and
     * Spring's default makes it mandatory, so a request without it fails with 400. paramIndex {0,
     * 1} refers to tcmTrailId and httpSession.
     */
    @Hidden
    @NadPost(paramIndex = { 0, 1 }, dataExtractorBeanRef = "nadTCMPostValidator", postValidatorBeanRef = "nadTCMPostValidator", additionalInfo = "TCMTRAILACTION")
    @RequestMapping(value = {"/tcm/computeLatency","/tcm/computeLatency/" }, method = RequestMethod.GET, produces = "application/json")
    @Operation(summary = "perform latency on tcm trail endpoints", description = "description:: Perform latency on tcm ports")
    public @ResponseBody
    ComputeLatencyMeasurementResponse getTcmTrailList(
    		@Parameter(description = "tcm trail id can be retrieved as 'tcmTrailId' from the REST call '/connections/id/tcm/trails'", required = true) @RequestParam String tcmTrailId,
    		HttpSession httpSession) {
        // Returns the helper's latency response synchronously rather than through a
        // DeferredResult, so the request thread is held until the helper returns.
        return getHelper().computeLatency(tcmTrailId);
    }
}
