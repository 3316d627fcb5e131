/*
 * Serves a GET endpoint that returns a trail's current route together with its protection switch
 * data, as a JSON array string built by hand. The handler loads the Trail by id, then opens a
 * logged operation through multipleRepliesFactoryImpl and fetches the route from a source chosen
 * by the trail's transport network type. It expands the route through nprTrailService and closes
 * the operation with the route status. For 1+1 end-to-end protected trails only, it then syncs and
 * reads switch data. The reply has four objects (route, switch, overall status, message), and
 * every failure path also returns a JSON body rather than an error status.
 */
package com.nokia.oms1350.restnbi.webserver.controllers;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.NprTrailService;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.webserver.controllers.OtnAsonTrailControllerHelper;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms1350.otn.ason.nml.entities.Trail;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ProtectionPathType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TransportNtwType;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.context.request.ServletWebRequest;

@Controller
@RequestMapping(value = { "/data/restnbi/", "/data/restnbi" })
public class NspCurrentRouteSwitchController {

	// Used only to load the Trail entity by its id.
	@Autowired
	@Qualifier(value = "otnAsonGenericService")
	private GenericService otnAsonGenericService;

	// Creates request ids, ExecInfo and ClogInfo holders, and the start and stop operation
	// messages that wrap the route lookup.
	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

	@Autowired
	@Qualifier(value = "otnAsonTrailControllerHelper")
	private OtnAsonTrailControllerHelper otnAsonHelper;

	@Autowired
	private NprTrailService nprTrailService;

	private static final Logger LOG = LoggerFactory.getLogger(NspCurrentRouteSwitchController.class);

	private static final String emptyJson = "[ ]";

	// Matches the path with and without a trailing slash. trailId must bind to an Integer.
	@RequestMapping(value = { "{trailId}/currentRouteSwitchData", "{trailId}/currentRouteSwitchData/" }, method = {
			RequestMethod.GET })
	@Operation(summary = "Retrieves the current route along with the switch data information for a given connection id. \n ", description = "The response consists of - current Route details, switch details and the API's request status \n If there is no switching on the current route, switchdata will be empty \n Filter can be applied to the parameter 'trailId' to retrieve the current route along with the switch data information.", tags = {
			"Optical Transport Network" })
	@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Retrieved current route switch data successfully"), })
	public HttpEntity<String> inventoryTrailSwitchData(
			@Parameter(description = "Can retrieve the 'trailId' from bulk API /data/npr/trails", required = true) @PathVariable("trailId") Integer trailId,
			ServletWebRequest request, HttpSession session, HttpServletResponse resp) {
		// Any exception after the trail lookup lands in the outer catch and yields the "Internal
		// Processing Error" body. Because the return value is a plain HttpEntity, Spring sends it
		// with status 200.
		try {
			NprResponse npr = null;
			Trail trail = null;
			try {
				// Only an exception here produces the "Connection Id is invalid" reply. A null
				// return instead fails at trail.getProtType() and reaches the outer catch.
				trail = otnAsonGenericService.get(Trail.class, trailId);
			} catch (Exception e) {
				HttpHeaders headers = new HttpHeaders();
				headers.add("Content-Type", "application/json");
				return new HttpEntity(
						"[{\"currentRoute\":[ ]},{\"switchData\":[ ]}, {\"status\":\"" + RequestStatus.Failed
								+ "\"},{\"message\": \"Connection Id is invalid\"}]",
						headers);
			}

			// createStartOpMessage returns reqId. Every later helper call and the stop message use
			// reqId, not requestId.
			String requestId = this.multipleRepliesFactoryImpl.createUniqueRequestId();
			String invTag = "F_TGL_compCurrentRoute";
			String app = "RESTNBI";
			ProtectionPathType trailType = trail.getProtType();

			// The operation is recorded as a POST on the incoming URI with an empty body. Operator
			// and client host are left null in the ClogInfo.
			ExecInfo exInfo = this.multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST,
					request.getRequest().getRequestURI(), "");
			String[] targetObjects = new String[] { trail.getGuiLabel() };

			ClogInfo clogI = this.multipleRepliesFactoryImpl.createClogInfo(app, "RESTNBI", (String) null,
					(String) null);
			String reqId = this.multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, invTag,
					targetObjects, exInfo, clogI);
			LOG.info("     : NspController:inventoryTrail getCurrentRoute  {} requestId{}", reqId, requestId);
			// Any transport type other than electric takes the L0 route lookup. Electric trails
			// use getCurrentRoute, and a null message there is replaced with "[ ]" so the
			// concatenated reply still holds an empty JSON array.
			if (trail.getTransportNtw() != TransportNtwType.TransportNtwType_electric) {
				npr = this.otnAsonHelper.getAsonTrailCurrentRouteL0(trailId.intValue(), invTag, reqId, true);
			} else if (trail.getTransportNtw() == TransportNtwType.TransportNtwType_electric) {
				LOG.info("     : NspController:inventoryTrail before getCurrentRoute");
				npr = this.otnAsonHelper.getCurrentRoute(trailId, invTag, reqId);
				LOG.info(": NspController:inventoryTrail getCurrentRoute npr {}", npr.responseMessage);
				if (npr.responseMessage == null) {
					LOG.info("     : NspController:inventoryTrail getCurrentRoute npr null");
					npr.responseMessage = "[ ]";
				}
			} else {
				LOG.info("     : NspController:inventoryTrail old");
				npr = this.nprTrailService.inventory(trail, invTag, reqId, true);
			}

			LOG.info(": NspController:inventoryTrail after getCurrent  {}", npr.responseMessage);
			String respons = npr.responseMessage;
			LOG.info("inventoryTrail CURRENT response:  {}", respons);
			LOG.info(": NspController:inventoryTrail expandRoute  {}", invTag);
			LOG.info(": NspController:inventoryTrail before response  {}", respons);
			// expandRoute receives the raw route string and the response list and returns the
			// string placed under "currentRoute".
			respons = this.nprTrailService.expandRoute(respons, trail, true, invTag, npr.getResponseList());
			LOG.info(": NspController:inventoryTrail  Final response  {}", respons);
			String reqFailMessage = null;
			RequestStatus reqStats = RequestStatus.Success;
			// reqFailMessage already carries its JSON quotes. When the route is ok it stays null,
			// and string concatenation writes the literal null into "routeStatusMessage".
			if (!npr.isOk()) {
				reqStats = RequestStatus.Failed;
				LOG.info(": NspController:inventoryTrail  {}", reqStats);
				reqFailMessage = "\"Current Route not found\"";
			}

			LOG.info("     : NspController:inventoryTrail {} reqStatus {}", invTag, reqStats);
			// The stop message carries only the route status, so the switch-data outcome below is
			// not part of the logged operation.
			this.multipleRepliesFactoryImpl.createStopOpMessage((String) null, reqId, reqStats);
			LOG.info("START: switchTab () ");
			String command = "F_POP_TranspswSynchro";
			String userLabel = trail.getGuiLabel();
			String jsonSwitchInfo = null;
			RequestStatus switchStatus = RequestStatus.Success;
			String switchErrMsg = null;
			LOG.info("UserLabel {}", userLabel);

			// Only sh1Plus1EToEProt trails get switch data. Every other trail is marked Failed,
			// and because jsonSwitchInfo stays null the reply holds "switchData":null.
			if (trailType != ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt) {
				switchStatus = RequestStatus.Failed;
				switchErrMsg = "Switch data not available for unprotected connection";
			} else {
				// The sync command runs before switchInfo is read. It is sent under the same reqId
				// and the remote user.
				this.nprTrailService.synchCommand(trail, command, reqId, request.getRemoteUser());
				jsonSwitchInfo = this.nprTrailService.switchInfo(trail, reqId, false);
				LOG.info("switchInfo {}", jsonSwitchInfo);
			}

			// Adds quotes so a present message becomes a JSON string, while an absent one remains
			// the bare null.
			switchErrMsg = switchErrMsg == null ? null : "\"" + switchErrMsg + "\"";
			HttpHeaders headers = new HttpHeaders();
			headers.add("Content-Type", "application/json");
			RequestStatus status = reqStats;
			// The overall "status" object is always the Success constant, even when routeStatus or
			// switchStatus is Failed. For example, an unprotected trail whose route is found gives
			// {"switchData":null,"switchStatus":"<Failed>","switchStatusmessage":"Switch data not
			// available for unprotected connection"} as its second object.
			return new HttpEntity(
					"[{\"currentRoute\":" + respons + ",\"routeStatus\":\"" + reqStats + "\",\"routeStatusMessage\":"
							+ reqFailMessage + "},{\"switchData\":" + jsonSwitchInfo + ",\"switchStatus\":\""
							+ switchStatus + "\",\"switchStatusmessage\":" + switchErrMsg + "},{\"status\":\""
							+ RequestStatus.Success + "\"},{\"message\":null}]",
					headers);
		} catch (Exception e) {
			// Passing getStackTrace() logs the array object. The full trace goes to standard error
			// via printStackTrace.
			LOG.error(" : NspController:inventoryTrail exception :{}", e.getStackTrace());
			e.printStackTrace();
			HttpHeaders headers = new HttpHeaders();
			headers.add("Content-Type", "application/json");
			return new HttpEntity(
					"[{\"currentRoute\":[ ]},{\"switchData\":[ ]}, {\"status\":\"" + RequestStatus.Failed
							+ "\"},{\"message\": \"Internal Processing Error\"}]",
					headers);
		}
	}

}
