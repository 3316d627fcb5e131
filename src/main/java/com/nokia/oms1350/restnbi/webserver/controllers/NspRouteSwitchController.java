/*
 * Serves a GET endpoint that returns a connection's text route inventory and its switch data in
 * one RestNbiConnectionRouteSwitchDataResp, which @ResponseBody serializes. The handler parses the
 * id as a long and asks the connection browser for the connection, treating any exception there as
 * an invalid id. It then fetches the route through TextRouteHelper and the switch data through the
 * controller bean, both with the original string id. Other exceptions become an "Internal
 * Processing Error" reply. Collaborators are injected but can be swapped through the setters,
 * because the handler reads them only through the getters.
 */
package com.nokia.oms1350.restnbi.webserver.controllers;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiSwitchDataResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.OtnNbiConnMgmtControllerBean;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.route.TextRouteHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Tag(name = "Optical Transport Network", description = "get Topo route by connection IDto get route data for connection id , to get the switch data for the connection")

public class NspRouteSwitchController {

	private static final Logger LOG = LoggerFactory.getLogger(NspRouteSwitchController.class);
	private static final String emptyJson = "[ ]";

	@Autowired
	private TextRouteHelper textRouteHelper;

	@Autowired
	@Qualifier(value = "OtnNbiConnMgmtControllerBean")
	OtnNbiConnMgmtControllerBean _controllerBean;

	@Autowired
	@Qualifier(value = "otnConnBrowser")
	private ConnectionBrowser browser;

	/**
	 * The setter replaces the injected browser. The handler calls getConnectionBrowser(), so a
	 * browser set here is the one used.
	 */
	public void setConnectionBrowser(ConnectionBrowser bro) {
		this.browser = bro;
	}

	public ConnectionBrowser getBrowser() {
		return browser;
	}

	/**
	 * Alias of getBrowser() that the handler goes through.
	 */
	public ConnectionBrowser getConnectionBrowser() {
		return getBrowser();
	}

	public TextRouteHelper getTextRouteHelper() {
		return textRouteHelper;
	}

	public void setTextRouteHelper(TextRouteHelper textRouteHeler) {
		textRouteHelper = textRouteHeler;
	}

	public OtnNbiConnMgmtControllerBean getOtnNbiConnMgmtControllerBean() {
		return _controllerBean;
	}

	public void setOtnNbiConnMgmtControllerBean(OtnNbiConnMgmtControllerBean bro) {
		_controllerBean = bro;
	}

	@GetMapping(value = "/data/restnbi/connection/{id}/routeSwitchData")
	@Operation(summary = "To retrieve routedata and switchdata by connection id", description = " Retrieves the route data along with the switch data for a given connection id.\n The response consists of - Connection Inventory details, switch data for the given connection id, API's request status and error message\n Connection Id can be retrieved from id field of bulk API /data/otn/connections", tags = {
			"Optical Transport Network" })

	@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Retrieved route and switch data successfully"), })
	public @ResponseBody RestNbiConnectionRouteSwitchDataResp routeSwitchDataById(
			@Parameter(description = "id can be obtained from the bulk API '/data/otn/connections' REST call with attribute name as 'id'", required = true) @PathVariable String id)
			throws ServletException, IOException {
		// The failure replies are built on this same object: "Failure" for an invalid id and
		// "FAILURE" for an internal error, each with a message.
		RestNbiConnectionRouteSwitchDataResp restNbiRouteSwitchResp = new RestNbiConnectionRouteSwitchDataResp();
		try {
			NetworkConnection nc = null;
			NetworkConnectionBrowserResponse resp = null;
			// Parsing happens outside the inner try, so a non-numeric id throws
			// NumberFormatException into the outer catch. It is reported as "Internal Processing
			// Error", not as an invalid id. For example, "12a" takes this path.
			long connId = Long.parseLong(id);
			try {
				// The lookup works only as an existence check: a thrown exception triggers the
				// invalid-id reply, and the returned value is not read.
				resp = getConnectionBrowser().getNetworkConnectionByConnId(connId);
			} catch (Exception e) {
				restNbiRouteSwitchResp.setStatus("Failure");
				restNbiRouteSwitchResp.setMessage("Connection Id is invalid");
				return restNbiRouteSwitchResp;
			}
			LOG.info("     : Before  NspFullRouteController: routeSwitchDataById   ");

			// If this returns null, the log call below fails on isFailedCompletion() and the
			// request ends in the outer catch.
			ConnectionInventoryResponse connInventoryRsp = getTextRouteHelper().getTextRouteById(id, false);
			LOG.info(
					"     : After NspFullRouteController: routeSwitchDataById    {} status : {} issucess : {} Req status: {}",
					connInventoryRsp, connInventoryRsp.isFailedCompletion(), connInventoryRsp.isSuccessfulCompletion(),
					connInventoryRsp.getReqCompletionStatus());

			NbiSwitchDataResponse nbiSwitchDatResp = new NbiSwitchDataResponse();
			// Switch data is fetched before either payload is stored, so an exception here leaves
			// both the route and the switch fields unset in the failure reply.
			nbiSwitchDatResp = getOtnNbiConnMgmtControllerBean().retrieveConnectionSwitchData(id);
			LOG.info(": NspFullRouteController: routeSwitchDataById  {}", nbiSwitchDatResp);
			restNbiRouteSwitchResp.setRouteConnInventoryResp(connInventoryRsp);

			restNbiRouteSwitchResp.setSwitchDataResp(nbiSwitchDatResp);
			// "SUCCESS" is set only after both payloads are attached. It does not reflect the
			// route response's own completion status, which is only logged.
			restNbiRouteSwitchResp.setStatus("SUCCESS");

		} catch (Exception e) {
			LOG.error(" : NspFullRouteController: routeSwitchDataById exception :{}", e.getStackTrace());
			e.printStackTrace();
			restNbiRouteSwitchResp.setStatus("FAILURE");
			restNbiRouteSwitchResp.setMessage("Internal Processing Error");

		}

		return restNbiRouteSwitchResp;
	}

}
