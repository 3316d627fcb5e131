/*
 * Exposes one hidden POST endpoint that reads an OtnConnectionRequest from the request body and
 * returns the end point context asynchronously. The controller does no work itself: it hands the
 * request to the injected OtnProvSupportControllerBean and returns the DeferredResult that bean
 * produces. The response body is written only when that result is later completed.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.prov;

import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.prov.data.OtnEndPointContextResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.async.DeferredResult;

@Hidden
@Controller
@Tag(name = "Optical Transport Network", description = "to get end point context")
public class OtnProvSupportController {

	private OtnProvSupportControllerBean _controllerBean;

	@Autowired
	@Qualifier("OtnProvSupportControllerBean")
	public void setOtnProvSupportControllerBean(OtnProvSupportControllerBean controllerBean) {
		_controllerBean = controllerBean;
	}

	public OtnProvSupportControllerBean getOtnProvSupportControllerBean() {
		return _controllerBean;
	}

	@PostMapping("/data/otn/Connection/Params1")
	@Operation(summary = "to get end point context", tags = { "Optical Transport Network" })
	@ResponseBody
	public DeferredResult<OtnEndPointContextResponse> getEndPointContext(
			@Parameter(description = "req", required = true) @RequestBody OtnConnectionRequest req)
			throws ServletException, IOException {
		// Returning the DeferredResult frees the servlet thread, and Spring writes the body once a
		// result or error is set on it.
		return getOtnProvSupportControllerBean()
				.getEndPointContext(req);
	}

}
