/*
 * REST controller under /data/gpc/network that passes path computation, restoration, path
 * deletion, snapshot and impairment requests to the injected GPC service. Path computation and
 * restoration return the service's result as JSON. Deletion returns an empty body. The snapshot
 * and impairment calls return a default AsonResponse built locally, whatever the service does. A
 * private helper builds a callback that logs a result message and status on a WdmOperation and
 * releases the controller's one-permit semaphore, the only state shared across requests. @Hidden
 * keeps these endpoints out of the generated OpenAPI docs.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.gpc;

import com.belvevan.oms1350.ason.common.AsonResponse;
import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.nokia.gpcint.tpce.core.model.api.ConnectionL0;
import com.nokia.gpcint.tpce.core.model.impl.ConnectionL0Impl;
import com.nokia.gpcint.tpce.core.model.impl.PathImpairmentsImpl;
import com.nokia.nfmt.gpc.OtnGpcServices;
import com.nokia.nfmt.npt.model.GpcConnectionInfo;
import com.nokia.nfmt.npt.model.GpcRestorationRequest;
import com.nokia.nfmt.npt.model.GpcRestorationResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Hidden
@Controller
@RequestMapping("/data/gpc/network")
@Tag(name = "/data/gpc/network/", description = "All required Operations for GPC Data like synchronize with network or upload to GPC ")
public class OtnGpcController {

	/**
	 * Injected by Spring; every endpoint delegates to this service.
	 */
	@Autowired
	OtnGpcServices gpcService;

	@Autowired
	WdmOperationFactory operationFactory;

	@Autowired
	WdmI18nMessageFactory i18nFactory;

	/**
	 * One permit, shared by all requests to this singleton controller; the callback from
	 * constructBasicCallback gives a permit back each time update finishes.
	 */
	Semaphore invocationSemaphore = new Semaphore(1);

	private static Logger LOG = LoggerFactory.getLogger(OtnGpcController.class);

	/**
	 * Hands the posted ConnectionL0Impl to the service and returns whatever ConnectionL0 it
	 * produces.
	 */
	@PostMapping(value = "/computePath", produces = { MediaType.APPLICATION_JSON_VALUE })
	@Operation(summary = "ask GPC to compute a path")
	public @ResponseBody ConnectionL0 computePath(@RequestBody final ConnectionL0Impl connectionRequestResponse) {
		return gpcService.computePath(connectionRequestResponse);

	}

	/**
	 * The restoration request goes to the service unchanged, and its GpcRestorationResponse is the
	 * HTTP body.
	 */
	@PostMapping(value = "/triggerNetworkRestoration", produces = { MediaType.APPLICATION_JSON_VALUE })
	@Operation(summary = "ask GPC to perform network restoration")
	public @ResponseBody GpcRestorationResponse triggerRestoration(@RequestBody final GpcRestorationRequest connectionRequestResponse) {
		return gpcService.triggerNetworkRestoration(connectionRequestResponse);
	}

	/**
	 * With a void return, the response body is empty even though JSON is declared.
	 */
	@PostMapping(value = "/deletePath", produces = { MediaType.APPLICATION_JSON_VALUE })
	@Operation(summary = "ask GPC to delete a path")
	public @ResponseBody void deletePath(@RequestBody final GpcConnectionInfo connection) {
		gpcService.deletePath(connection);
	}

	/**
	 * The posted connection body is accepted but never read; the service is called with no
	 * arguments and the reply is the default response.
	 */
	@PostMapping(value = "/getSnapshot", produces = { MediaType.APPLICATION_JSON_VALUE })
	@Operation(summary = "ask for a snapshot of gpc config data")
	public @ResponseBody AsonResponse getSnapshot(@RequestBody final ConnectionL0Impl connectionRequestResponse) {
		gpcService.getSnapshot();
		return constructBaseResponse();
	}

	/**
	 * The path id is wrapped in a fresh PathImpairmentsImpl with only serviceId set; the service's
	 * own result is not passed back to the caller.
	 */
	@GetMapping(value = "/getServiceImpairmentData/{serviceId}", produces = { MediaType.APPLICATION_JSON_VALUE })
	@Operation(summary = "ask for Service Impairment data for a given serviceId")
	public @ResponseBody AsonResponse getServiceImpairmentData(@PathVariable("serviceId") final String serviceId) {
		PathImpairmentsImpl pathImpairmentsReq = new PathImpairmentsImpl();
		pathImpairmentsReq.setServiceId(serviceId);
		gpcService.getServiceImpairmentData(pathImpairmentsReq);
		return constructBaseResponse();
	}

	/**
	 * Constructs the base callback to be returned to the invoker
	 * 
	 * @param scope
	 *            - the scope of the request
	 * @param currentOperation
	 *            - the operation updated by the callback
	 * @return OtnAsonServiceCallback - the service callback
	 */
	private OtnAsonServiceCallback constructBasicCallback(final String scope, final WdmOperation currentOperation) {
		// create callback instance; update logs the result and releases the invocation semaphore
		OtnAsonServiceCallback callback = new OtnAsonServiceCallback() {

			// Holds the same WdmOperation reference; update itself writes through the captured
			// parameter.
			WdmOperation operation = currentOperation;

			@Override
			public void update(final Map<String, Object> responseData) {
				// The status is read from the "requestCompletionStatus" key; if that key is
				// missing or not an Integer, the cast or unboxing below throws before the
				// semaphore is released.
				LOG.debug("GPC BEGIN: Inside Client Callback: Result = {}", responseData.get("requestCompletionStatus"));

				// Status Code as 0 is "Success", all other status codes consider it as failure
				if (((Integer) (responseData.get("requestCompletionStatus"))) == 0) {

					// Success adds the "GpcUploadSuccess" message with no parameters and then sets
					// status 11; failure sets 12.
					OtnI18nMessage message = i18nFactory.otnI18nMessage("GpcUploadSuccess", null);
					currentOperation.addOperationLogMessage(message);

					currentOperation.setResponseStatus(11);
				}

				else {

					// On failure the message key and its parameters come from "ErrorCode" and
					// "ErrorParams" in the same map.
					String msgKey = (String) responseData.get("ErrorCode");
					List<String> msgParams = (List<String>) responseData.get("ErrorParams");
					String[] paramArr = null;
					// A null or empty list leaves paramArr null; a list of two strings gives a new
					// array of length 2, since toArray allocates when the one-slot array is too
					// small.
					if (CollectionUtils.isNotEmpty(msgParams))
						paramArr = msgParams.toArray(new String[1]);

					OtnI18nMessage message = i18nFactory.otnI18nMessage(msgKey, paramArr);
					currentOperation.addOperationLogMessage(message);

					currentOperation.setResponseStatus(12);
				}
				// Reached on both branches, so each completed update returns exactly one permit.
				invocationSemaphore.release();

				LOG.debug("GPC END: Inside Client Callback: ");
			}
		};
		return callback;
	}

	/**
	 * Returns a new AsonResponse filled by buildDefaultObject, with no request-specific data.
	 */
	private AsonResponse constructBaseResponse() {

		AsonResponse resp = new AsonResponse();
		resp.buildDefaultObject();

		return resp;
	}

}
