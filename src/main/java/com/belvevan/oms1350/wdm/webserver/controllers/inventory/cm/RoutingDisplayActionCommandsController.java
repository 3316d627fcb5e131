/*
 * Spring MVC endpoints for Optical Transport Network ports: protection group switching, loopback
 * commands, and starting or stopping current performance monitoring (PM) collection. Each handler
 * copies its request parameters into a PGObject or PortObject, or passes them straight on, to the
 * OtnPortMgmtControllerBean injected through a setter, and returns a DeferredResult. The
 * "UpdatePGStatus" protection command and the "Synchronize" loopback command take a separate path:
 * they call the bean, publish the path id on a routing display event channel, and return a result
 * that is already completed with a success message. Every other command returns the bean's own
 * DeferredResult unchanged. Stopping PM collection needs the requestId returned by a start call.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.appserver.events.LoopbackAndProtectionSwitchSynchronizeEventPublisher;
import com.belvevan.oms1350.wdm.nad.NadPost;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.OtnPortMgmtControllerBean;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.RetrievePMSchedulerResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * Registered as a Spring controller that inherits from BaseConnectionInventoryController; the Tag
 * groups all endpoints below under the same OpenAPI tag name.
 */
@Tag(name = "Optical Transport Network")
@Controller
public class RoutingDisplayActionCommandsController extends BaseConnectionInventoryController
{
	/**
	 * Every handler in this class delegates to this bean, reading it through the getter rather
	 * than the field; it is set only by the autowired setter below.
	 */
	OtnPortMgmtControllerBean _controllerBean;

	/**
	 * @return the _controllerBean
	 */
	public OtnPortMgmtControllerBean getOtnPortMgmtControllerBean()
	{
		return _controllerBean;
	}

	/**
	 * @param controllerBean
	 *            the _controllerBean to set
	 */
	@Autowired
	@Qualifier("OtnPortMgmtControllerBean")
	public void setOtnPortMgmtControllerBean(final OtnPortMgmtControllerBean controllerBean)
	{
		// The Qualifier picks the bean registered under the name "OtnPortMgmtControllerBean", so
		// the autowiring does not depend on how many beans of this type exist.
		_controllerBean = controllerBean;
	}

	// Publishes synchronize events on the routing display event channels.
	LoopbackAndProtectionSwitchSynchronizeEventPublisher loopbackAndProtectionSwitchSynchronizeEventPublisher;

	/**
	 * @return the loopbackAndProtectionSwitchSynchronizeEventPublisher
	 */
	public LoopbackAndProtectionSwitchSynchronizeEventPublisher getLoopbackAndProtectionSwitchSynchronizeEventPublisher()
	{
		// Used only on the UpdatePGStatus and Synchronize paths, which publish an event instead of
		// returning the bean's result.
		return loopbackAndProtectionSwitchSynchronizeEventPublisher;
	}

	/**
	 * @param loopbackAndProtectionSwitchSynchronizeEventPublisher
	 *            the loopbackAndProtectionSwitchSynchronizeEventPublisher to set
	 */
	@Autowired
	@Qualifier("loopbackAndProtectionSwitchSynchronizeEventPublisher")
	public void setLoopbackAndProtectionSwitchSynchronizeEventPublisher(
	        final LoopbackAndProtectionSwitchSynchronizeEventPublisher loopbackAndProtectionSwitchSynchronizeEventPublisher)
	{
		// Injected by the bean named "loopbackAndProtectionSwitchSynchronizeEventPublisher"
		// through the Qualifier, in the same way as the controller bean above.
		this.loopbackAndProtectionSwitchSynchronizeEventPublisher = loopbackAndProtectionSwitchSynchronizeEventPublisher;
	}

	/**
	 * Counting the method's parameters from zero, indexes 2 and 17 fall on neId and httpSession,
	 * so adding, removing or reordering parameters shifts what these indexes point at; the
	 * loopback handler's {4, 8} falls on the same two parameters.
	 */
	@NadPost(paramIndex =
	{ 2, 17 }, dataExtractorBeanRef = "nadNodePostValidator", postValidatorBeanRef = "nadNodePostValidator", additionalInfo = "RD-PGACTION")
	// currently support MSP/SNCP
	@Operation(summary = "Manage Multiplex Section Protection (MSP)/Simple Network Management Protocol (SNCP) protection switching. ",
          description = "Please Note: This may disrupt traffic. | seeAlso::/data/otn/connections;/data/npr/nes;/data/otn/networkElement/;",
          tags = "Optical Transport Network")
	@RequestMapping(value = "/data/otn/ports/{id}/protectionSwitch", method = RequestMethod.POST)
	@ResponseBody
	public DeferredResult<OtnConnectionResponse> protectionSwitchingAction(
	        @Parameter(description = "id can be retrieved from 'data/otn/connections/{id}/protectionGroupsWithoutProtectingRouteDetails' REST call as protectionGroupId", required = true) @PathVariable String id,
	        @Parameter(description = "pgCommandName: updatePGStatus, PGSNCPForceSpare, PGSNCPForceMain, PGSNCPManualMain, PGSNCPManualSpare, PGSNCPRelease, PGSNCPLockout, PGSNCPExercise", required = true) @RequestParam(value = "pgCommandName", required = true) String pgCommandName,
	        @Parameter(description = "neId can be retrieved from '/data/otn/networkElement/' as 'id'") @RequestParam("neId") String neId,
	        @Parameter(description = "neName can be retrieved from '/data/npr/nes' as 'guiLabel'") @RequestParam("neName") String neName,
	        @Parameter(description = "connectionId can be retrieved from '/data/otn/connections' REST call as id") @RequestParam("connectionId") String connectionId,
	        @Parameter(description = "switchReason: SR_NA, SR_RESTORED, SR_SIGNAL_FAIL, SR_SIGNAL_MISMATCH, SR_SIGNAL_DEGRADE, SR_AUTOMATIC_SWITCH,SR_MANUAL_SWITCH, SR_FORCED_SWITCH,SR_LOCKOUT, SR_NO_REQUEST, SR_WAIT_TO_RESTORE, SR_RPR_MANUAL_SWITCH, SR_RPR_FORCED_SWITCH, SR_FAILURE_OF_PROTOCOL, SR_DO_NOT_REVERT, SR_REVERSE, SR_EXERCISE, SR_LOCKOUT_OF_PROTECTION, SR_LOCKOUT_OF_PROTECTION_SPAN, SR_LOCKOUT_OF_WORKING_CHANNELS_RING, SR_FORCED_SWITCH_SPAN, SR_FORCED_SWITCH_RING, SR_SIGNAL_FAIL_SPAN, SR_SIGNAL_FAIL_RING, SR_SIGNAL_DEGRADE_PROTECTION, SR_SIGNAL_DEGRADE_SPAN, SR_SIGNAL_DEGRADE_RING, SR_MANUAL_SWITCH_SPAN, SR_MANUAL_SWITCH_RING, SR_REVERSE_REQUEST_SPAN,SR_REVERSE_REQUEST_RING, SR_IDLE, SR_FULL_PASS_THROUGH, SR_K_BYTE_PASS_THROUGH, SR_SSF") @RequestParam("switchReason") String switchReason,
	        @Parameter(description = "protectionGroupType: PGT_NA, PGT_MSP_1_PLUS_1, PGT_MSP_1_BY_1, PGT_BLSR_2F, PGT_BLSR_4F, PGT_SNCP_TYPE") @RequestParam("protectionGroupType") String protectionGroupType,
	        @Parameter(description = "protectionGroupRef: A/Z End Port Name(on the slected port/node) on which Operation is triggered") @RequestParam("protectionGroupRef") String protectionGroupRef,
	        @Parameter(description = "protectionGroupId: A/Z End Port ID(on the slected port/node) on which Operation is triggered") @RequestParam("protectionGroupId") String protectionGroupId,
	        @Parameter(description = "protectionPortId: TP ID of the protection port") @RequestParam("protectionPortId") String protectionPortId,
	        @Parameter(description = "workingPortId: TP ID of the working port") @RequestParam("workingPortId") String workingPortId,
	        @Parameter(description = "activePortId: TP ID of the currently active port through which traffic is flowing") @RequestParam("activePortId") String activePortId,
	        @Parameter(description = "activePortRef: Working,Protection") @RequestParam("activePortRef") String activePortRef,
	        @Parameter(description = "westWorkingPortId:Not Used(give value as NA)") @RequestParam("westWorkingPortId") String westWorkingPortId,
	        @Parameter(description = "eastWorkingPortId:Not Used (give value as NA)") @RequestParam("eastWorkingPortId") String eastWorkingPortId,
	        @Parameter(description = "westWorkingPortNativeName:Not Used(give value as NA)") @RequestParam("westWorkingPortNativeName") String westWorkingPortNativeName,
	        @Parameter(description = "eastWorkingPortNativeName:Not Used(give value as NA)") @RequestParam("eastWorkingPortNativeName") String eastWorkingPortNativeName,
	        @Parameter(hidden = true) HttpSession httpSession, Locale locale) throws ServletException, IOException {
		// Obtained from PGObject's static factory and then filled field by field from the request;
		// nothing here reads it back before it is handed to the bean.
		final PGObject pg = PGObject.getPGObject();

		// The path variable is stored first as the protection group id; the path id is also the
		// event payload and the messageId on the UpdatePGStatus path.
		pg.setProtectionGroupId(id);
		pg.setNeId(neId);
		pg.setNeName(neName);
		pg.setConnectionId(connectionId);
		pg.setSwitchReason(switchReason);
		// This second call replaces the value set from the path id, so the object passed to the
		// bean carries the protectionGroupId request parameter. For example, path id "PG1" with
		// protectionGroupId "PG2" leaves "PG2" in the object, while the response still uses "PG1".
		pg.setProtectionGroupId(protectionGroupId);
		pg.setProtectionGroupType(protectionGroupType);
		pg.setProtectionGroupRef(protectionGroupRef);
		pg.setActivePortRef(activePortRef);
		pg.setActivePortId(activePortId);
		pg.setWorkingPortId(workingPortId);
		pg.setProtectionPortId(protectionPortId);
		pg.setWestWorkingPortId(westWorkingPortId);
		pg.setEastWorkingPortId(eastWorkingPortId);
		pg.setWestWorkingPortNativeName(westWorkingPortNativeName);
		pg.setEastWorkingPortNativeName(eastWorkingPortNativeName);
		// The command name is stored on the object as well, so the bean receives it even though
		// this method already branches on it.
		pg.setPgCommandName(pgCommandName);

		// Created up front and filled only on the UpdatePGStatus path; on the other path it is
		// replaced by the bean's own DeferredResult.
		DeferredResult<OtnConnectionResponse> result = new DeferredResult<OtnConnectionResponse>();
		// The comparison ignores case, so the documented spelling "updatePGStatus" selects this
		// branch. Spring rejects a request that lacks the required pgCommandName before this
		// method runs, so the value is never null here; an empty value goes to the else branch.
		if (pgCommandName.equalsIgnoreCase("UpdatePGStatus"))
		{
			// The bean's return value is not used on this path; the response is built locally
			// below.
			getOtnPortMgmtControllerBean().protectionSwitchingAction(pg, httpSession, locale);
			// The path id, not the protectionGroupId parameter, is published on the protection
			// switch channel after the bean call returns.
			getLoopbackAndProtectionSwitchSynchronizeEventPublisher().publishToChannel(
			        "/oms1350/events/otn/routingDisplay/protSwitchEvent", id);
			// These fields are assigned directly; messageId echoes the path id so the caller can
			// match the reply to the port it sent.
			final OtnConnectionResponse resp = new OtnConnectionResponse();
			resp.message = "Update all Ports' Protection switch Successfully done";
			resp.messageId = id;
			resp.status = "Success";
			// Completing the DeferredResult before returning lets Spring write the response at
			// once instead of waiting for the result to be set later.
			result.setResult(resp);
			return result;
		}
		else
			result = getOtnPortMgmtControllerBean().protectionSwitchingAction(pg, httpSession, locale);
		// Holds either the bean's DeferredResult or, for UpdatePGStatus, the completed one above,
		// which returns early.
		return result;
	}

	/**
	 * Names the three actions given to the Authorizer stereotype for this endpoint; the protection
	 * switch handler above carries no Authorizer annotation.
	 */
	@Authorizer(actions =
	{ "path_loopback", "common_schedule_mgmt", "wdm_provisionFunction" })
	@NadPost(paramIndex =
	{ 4, 8 }, dataExtractorBeanRef = "nadNodePostValidator", postValidatorBeanRef = "nadNodePostValidator", additionalInfo = "RD-LOOPBACKACTION")
	@Operation(summary = "Loopbacks are tests that users can initiate to evaluate a circuit or isolate a failure.",
          description = "Loopbacks are tests that users initiate to assess a circuit or isolate a failure by connecting test equipment to the system interface and creating the loopback at various points along the transmission path",
          tags = "Optical Transport Network")
	@RequestMapping(value = "/data/otn/ports/{id}/loopback", method =
	{ RequestMethod.POST, RequestMethod.GET })
	@ApiResponses(value =
	{ @ApiResponse(responseCode = "200", description = "Loopbacks tests and created succesfully at different points in the transmission path "), @ApiResponse(responseCode = "400", description = "Bad request"),
	        @ApiResponse(responseCode = "500", description = "Internal server error") })
	@ResponseBody
	public DeferredResult<OtnConnectionResponse> loopbackAction(
	        @Parameter(description = "id refers to the port ID, which can be retrieved as portId from the REST call /data/otn/connection/{id}/routingDisplay where id refers to connection id and can be retrieved as 'id' from the REST call '/data/otn/connection/id?name={conneciton}' where connection is the connection name.", required = true) @PathVariable String id,
	        @Parameter(description = "portLoopbackType refers to the type of loopback that is currently set or released on the port and can be retrieved as 'portLoopbackType' from '/data/otn/connection/{id}/routingDisplay' where id refers to connection id and can be retrieved as 'id' from the REST call '/data/otn/connection/id?name={conneciton}' where connection is the connection name.") @RequestParam("portLoopbackType") String portLoopbackType,
	        @Parameter(description = "loopbackCommandName: refers to the type of loopback that are allowed to set on the port, allowedValues= 'PerformTerminalLoopback', 'PerformRelease', and 'PerformFacilityLoopback'", required = true) @RequestParam("loopbackCommandName") String loopbackCommandName,
	        @Parameter(description = "layerRateId refers to the rate supported by the port and can be retrieved as 'layerRateId' from '/data/otn/connection/{id}/routingDisplay' where id refers to connection id and can be retrieved as 'id' from the REST call '/data/otn/connection/id?name={conneciton}' where connection is the connection name.") @RequestParam("layerRateId") String layerRateId,
	        @Parameter(description = "neId represents the Network Element ID and can be retrieved from '/data/otn/networkElement/' as the 'id'", required = true) @RequestParam("neId") String neId,
	        @Parameter(description = "tpDisplayLabel represents the port name and can be retrieved from '/data/otn/connection/{id}/routingDisplay' as tpDisplayLabel") @RequestParam("tpDisplayLabel") String tpDisplayLabel,
	        @Parameter(description = "neName represents Network Element name and can be retrieved from '/data/otn/networkElement/' as the 'neName'", required = false) @RequestParam(value = "neName", required = false) String neName,
	        @Parameter(description = "ignoreGCC is the flag to tell the system to send the fake data along with the actual response. this is only for debugging purpose, allowedValues='true', 'false'", required = false) @RequestParam(value = "ignoreGCC", required = false, defaultValue = "true") String ignoreGCC,
	        @Parameter(hidden = true) HttpSession httpSession, Locale locale) throws ServletException, IOException {

		// Built from PortObject's static factory and filled from the request in the same way as
		// the protection group object above.
		final PortObject tp = PortObject.getPortObject();

		tp.setPortId(id);
		tp.setPortLoopbackType(portLoopbackType);
		tp.setNeId(neId);
		tp.setLoopbackCommandName(loopbackCommandName);
		tp.setLayerRateId(layerRateId);
		tp.setTpDisplayLabel(tpDisplayLabel);
		tp.setNeName(neName);
		// ignoreGCC defaults to "true" when the parameter is missing. Only the value "false", in
		// any case, calls setIgnoreGCC(false); "true", "no" or an empty string all leave the
		// PortObject's own initial setting untouched.
		if (ignoreGCC.equalsIgnoreCase("false"))
			tp.setIgnoreGCC(false);

		// Filled only on the Synchronize path; on the other path it is replaced by the bean's
		// result, as in the protection switch handler.
		DeferredResult<OtnConnectionResponse> result = new DeferredResult<OtnConnectionResponse>();
		// "Synchronize" is not among the allowed values in the parameter's API description but is
		// handled here; the comparison ignores case, and any other command, including the
		// documented PerformTerminalLoopback, PerformRelease and PerformFacilityLoopback, goes to
		// the else branch.
		if (loopbackCommandName.equalsIgnoreCase("Synchronize"))
		{
			// As on the protection path, the bean's return value is not used here and the reply is
			// built locally.
			getOtnPortMgmtControllerBean().performLoopbackAction(tp, httpSession, locale);
			// Publishes the port id from the path on the loopback channel, which is separate from
			// the protection switch channel used above.
			getLoopbackAndProtectionSwitchSynchronizeEventPublisher().publishToChannel(
			        "/oms1350/events/otn/routingDisplay/loopbackEvent", id);
			// messageId is the port id from the path, so a caller sending several Synchronize
			// requests can tell the replies apart.
			final OtnConnectionResponse resp = new OtnConnectionResponse();
			resp.message = "Synchronize Loopback Successfully done";
			resp.messageId = id;
			resp.status = "Success";
			// Completed before returning, so the client receives this success reply without
			// waiting on the bean.
			result.setResult(resp);
			return result;
		}
		else
			result = getOtnPortMgmtControllerBean().performLoopbackAction(tp, httpSession, locale);
		// Either the bean's pending result for a real loopback command or, for Synchronize, the
		// completed one above.
		return result;
	}

	/**
	 * This POST variant is hidden from the generated API docs, and it is the only start endpoint
	 * that reads a JSON body, a list of PmCounterRequest objects.
	 */
	@Hidden
	@PostMapping("/data/otn/port/{id}/currentPm/start")
	@Operation(summary = "To start current pm collection operation", description = "id is the port id and can be obtained from 'id' present in the port list of the route display response for the call /data/otn/connection/{id}/routingDisplay")
	@ResponseBody
	public DeferredResult<RetrievePMSchedulerResponse> getPmTpsStartPost(
	        @Parameter(description = "portId is the id of the particular and can be obtained from 'id' present in the port list of the route display response for the /data/otn/connection/{id}/routingDisplay REST call") @PathVariable String id,
	        @Parameter(description = "frequency is the interval at which current pm collection has to happen. If no value is specified, default value is 10sec", required = false) @RequestParam(required = false) String frequency,
	        @Parameter(description = "duration is the time period for which current pm collection has to happen. If no value is specified, default value is 5min", required = false) @RequestParam(required = false) String duration,
	        @Parameter(description = "counters is the set of counters for which current pm collection has to happen. right now filtering is done at GUI instead of webapp", required = false) @RequestParam(required = false) String counters,
	        @Parameter(description = "connectionid is the id of the connection trying to perform current pm operation and can be obtained from 'connid' in the route display response for the /data/otn/connection/{id}/routingDisplay REST call. this value is used to get the connection rate of the connection. If no value is specified, by default OS layer rate will be used", required = false) @RequestParam(required = false) String connectionid,
	        @Parameter(description = "granularity (either 24H or 15M) to tell webapp what is the granularity for Current PM required.If no input from user, 24H will be considered for granularity", required = false) @RequestParam(required = false) String granularity,
	        @Parameter(description = "location (either NEAR-END or FAR-END) to tell webapp what is the location from which Current PM has to be collected. If no input from user, NEAR-END will be considered for location", required = false) @RequestParam(required = false) String location,
	        @Parameter(description = "direction (either TRANSMIT or RECEIVE) to tell webapp what is the granularity for Current PM required.If no input from user, RECEIVE will be considered for direction", required = false) @RequestParam(required = false) String direction,
	        @Parameter(description = "isSimulateData is the flag(either true or false) to tell webapp to send the fake data along with the actual response. this is only for debugging purpose", required = false) @RequestParam(required = false) String isSimulateData,
	        @RequestBody final ArrayList<PmCounterRequest> portBasedConnectionId)
	        throws ServletException, IOException
	{
		// Every optional parameter is passed through unchanged and is null when omitted; the
		// request body list is the last argument, and no value is checked or defaulted in this
		// method.
		return getOtnPortMgmtControllerBean().getPmTpsActionStart(id, frequency, duration, counters, connectionid,
		        granularity, location, direction, isSimulateData, portBasedConnectionId);
	}

	/**
	 * Same path as the POST variant above but bound to GET, so it cannot take a request body.
	 */
	@Hidden
	@GetMapping("/data/otn/port/{id}/currentPm/start")
	@Operation(summary = "To start current pm collection operation", description = "id is the port id and can be obtained from 'id' present in the port list of the route display response for the call /data/otn/connection/{id}/routingDisplay")
	@ResponseBody
	public DeferredResult<RetrievePMSchedulerResponse> getPmTpsStart(
	        @Parameter(description = "portId is the id of the particular and can be obtained from 'id' present in the port list of the route display response for the /data/otn/connection/{id}/routingDisplay REST call") @PathVariable String id,
	        @Parameter(description = "frequency is the interval at which current pm collection has to happen. If no value is specified, default value is 10sec", required = false) @RequestParam(required = false) String frequency,
	        @Parameter(description = "duration is the time period for which current pm collection has to happen. If no value is specified, default value is 5min", required = false) @RequestParam(required = false) String duration,
	        @Parameter(description = "counters is the set of counters for which current pm collection has to happen. right now filtering is done at GUI instead of webapp", required = false) @RequestParam(required = false) String counters,
	        @Parameter(description = "connectionid is the id of the connection trying to perform current pm operation and can be obtained from 'connid' in the route display response for the /data/otn/connection/{id}/routingDisplay REST call. this value is used to get the connection rate of the connection. If no value is specified, by default OS layer rate will be used", required = false) @RequestParam(required = false) String connectionid,
	        @Parameter(description = "granularity (either 24H or 15M) to tell webapp what is the granularity for Current PM required.If no input from user, 24H will be considered for granularity", required = false) @RequestParam(required = false) String granularity,
	        @Parameter(description = "location (either NEAR-END or FAR-END) to tell webapp what is the location from which Current PM has to be collected. If no input from user, NEAR-END will be considered for location", required = false) @RequestParam(required = false) String location,
	        @Parameter(description = "direction (either TRANSMIT or RECEIVE) to tell webapp what is the granularity for Current PM required.If no input from user, RECEIVE will be considered for direction", required = false) @RequestParam(required = false) String direction,
	        @Parameter(description = "isSimulateData is the flag(either true or false) to tell webapp to send the fake data along with the actual response. this is only for debugging purpose", required = false) @RequestParam(required = false) String isSimulateData)
	        throws ServletException, IOException
	{
		// The parameters match the POST variant above, except that null takes the place of the
		// PmCounterRequest list.
		return getOtnPortMgmtControllerBean().getPmTpsActionStart(id, frequency, duration, counters, connectionid,
		        granularity, location, direction, isSimulateData, null);
	}

	/**
	 * The stop endpoint names its path variable portId, whereas the start endpoints call theirs
	 * id; both bind the same path segment.
	 */
	@Hidden
	@GetMapping("/data/otn/port/{portId}/currentPm/stop")
	@Operation(summary = "To stop current pm collection operation")
	@ResponseBody
	public DeferredResult<RetrievePMSchedulerResponse> getPmTpsStop(
	        @Parameter(description = "portId is the id of the particular and can be obtained from 'id' present in the port list of the route display response for the /data/otn/connection/{id}/routingDisplay REST call") @PathVariable String portId,
	        @Parameter(description = "requestId can be obtained from response of '/data/otn/port/{id}/currentPm/start' REST call as requestId", required = true) @RequestParam(required = true) String requestId)
	        throws ServletException, IOException
	{
		// The requestId must come from an earlier start response; Spring rejects the request
		// before this point if the parameter is missing.
		return getOtnPortMgmtControllerBean().getPmTpsActionEnd(portId, requestId);
	}
}
