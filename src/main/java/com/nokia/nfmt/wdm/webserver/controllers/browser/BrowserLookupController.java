/*
 * Exposes two GET endpoints that look up OTDR ports for a node or NE id by sending a lookup
 * request to the injected lookup service. Each handler builds a request with the same key and
 * request name and puts the path id, as a decimal string, into the input map. The two handlers
 * differ only in the map key they use. The service's DeferredResult is returned as is, so the JSON
 * body is written whenever that result is completed.
 */
package com.nokia.nfmt.wdm.webserver.controllers.browser;

import com.nokia.nfmt.wdm.browser.request.BrowserLookupRequest;
import com.nokia.nfmt.wdm.browser.response.BrowserLookupResponse;
import com.nokia.nfmt.wdm.browser.service.BrowserLookupService;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.async.DeferredResult;

@Controller
@RequestMapping(value = "/data/otn/browser/lookup/")
public class BrowserLookupController {

	private static final Logger log = LoggerFactory.getLogger(BrowserLookupController.class);

	/**
	 * The qualifier selects the bean named browserLookupService, and both handlers share this one
	 * instance.
	 */
	@Autowired
	@Qualifier("browserLookupService")
	private BrowserLookupService browserService;

	@Hidden
	@GetMapping(value = "port/getotdrportspernode/{id}", produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "Fetches  otdr ports ", description = "This method returns all otdr ports based on the Node Id")
	@ResponseBody
	public DeferredResult<BrowserLookupResponse> getOtdrPortsBasedOnNodeId(
			@Parameter(description = "Node Id (incase of filtering)") @PathVariable long id) {
		log.info("getOtdrPortsBasedOnNodeId() --start-- Node Id = {}", id);

		BrowserLookupRequest browserReq = new BrowserLookupRequest();
		// This key and request name match the NE handler, so the service tells the two calls apart
		// only by the input map key.
		browserReq.setKey("OTDRLOOKUP");
		browserReq.setBrowserRequest("getFreeOtdrPortsForAssociationByNeId");

		HashMap<Object, String> browserInput = new HashMap<>();
		// The long id becomes its decimal text, so id 1057 is sent as "1057" under "nodeid".
		browserInput.put("nodeid", Long.toString(id));

		browserReq.setBrowserInput(browserInput);
		DeferredResult deferredResult = null;
		// The method returns without waiting, and Spring keeps the request open until the service
		// sets the result.
		deferredResult = browserService.getData(browserReq);
		return deferredResult;
	}

	@Hidden
	@GetMapping(value = "port/getotdrportsperne/{id}", produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "Fetches  otdr ports ", description = "This method returns all otdr ports based on the NE Id")
	@ResponseBody
	public DeferredResult<BrowserLookupResponse> getOtdrPortsBasedOnNeId(
			@Parameter(description = "Ne Id (incase of filtering)") @PathVariable long id) {
		log.info("getOtdrPortsBasedOnNeId() --start-- Ne Id = {}", id);

		BrowserLookupRequest browserReq = new BrowserLookupRequest();
		browserReq.setKey("OTDRLOOKUP");
		browserReq.setBrowserRequest("getFreeOtdrPortsForAssociationByNeId");

		HashMap<Object, String> browserInput = new HashMap<>();
		// The input key is "neid" rather than "nodeid", and this is the only difference from the
		// node handler.
		browserInput.put("neid", Long.toString(id));

		browserReq.setBrowserInput(browserInput);
		DeferredResult deferredResult = null;
		deferredResult = browserService.getData(browserReq);
		return deferredResult;
	}
}
