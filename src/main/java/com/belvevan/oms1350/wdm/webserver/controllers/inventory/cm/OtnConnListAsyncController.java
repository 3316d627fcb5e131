/*
 * Spring MVC controller under /data/otn that lists connections with a given mismatch type
 * asynchronously. All work goes to the injected OtnConnListAsyncControllerBean. The GET handler
 * returns the bean's DeferredResult, and Spring writes the response once that result is set. Three
 * exception handlers turn the OTN connection exceptions thrown by this controller into
 * ConnectionInventoryResponse bodies through the bean. The bean must be set through the qualified
 * setter before any request is handled.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.async.DeferredResult;

@Controller
@RequestMapping("/data/otn")
@Tag(name = "Optical Transport Network", description = "Maps attributes needed for connection creation to serverside service input")
public class OtnConnListAsyncController {
	
	/**
	 * Set only by the qualified setter; every handler reads it through the getter.
	 */
	OtnConnListAsyncControllerBean _controllerBean;
	
	public OtnConnListAsyncControllerBean getOtnConnListAsyncControllerBean(){
		return this._controllerBean;
	}
	/**
	 * Spring injects the bean qualified "OtnConnListAsyncControllerBean".
	 */
	@Autowired
	@Qualifier("OtnConnListAsyncControllerBean")
	public void setOtnConnListAsyncControllerBean (OtnConnListAsyncControllerBean controllerBean){
		this._controllerBean = controllerBean;
	}

	/**
	 * Handles GET requests for connections which have an attribute mismatch of the given type
	 * at URI /data/otn/connections/mismatch/{mismatchType}.
	 */
	@RequestMapping(value={"/connections/mismatch/{mismatchType}","/connections/mismatch/{mismatchType}/"}, 
			method=RequestMethod.GET,
			produces="application/json")
	@Operation(summary = "Lists all the connections when there is a particular mismatch type for certain attributes between the connections stored in the system and the values provisioned in the network.",
    description = "This api retrieves all the connections when there is a certain attribute mismatch between the system and network. The mismatch types can be as follows:SNC-crossconnect ,Params- Transmission Parameters,NEDownload-Download Disabled,ASAP - ASAP mismatches", tags= "Optical Transport Network")
	@ApiResponses(value = {
			  @ApiResponse(responseCode = "200", description = "MismatchType connections retrieved successfully")
			})
	@ResponseBody
	public DeferredResult<ConnectionInventoryResponse> inconsistentConnectionList(@Parameter(description = "mismatchType is a string which can be either of the values as:SNC,Params,NEDownload,ASAP", required = true) @PathVariable String mismatchType)
	{ 
		// Returning a DeferredResult frees the request thread; Spring writes the JSON body when
		// the bean sets a result or an error on it.
		return getOtnConnListAsyncControllerBean().inconsistentConnectionList(mismatchType);
	}
	
	/**
	 * Applies only to exceptions thrown by this controller's handlers. Each of the three overloads
	 * calls the handleException overload that matches its exception type.
	 */
	@ExceptionHandler(OtnConnectionInvalidValueException.class)
	@ResponseBody
	ConnectionInventoryResponse handleBadRequest(OtnConnectionInvalidValueException ex, Locale locale)
	{ 
		return getOtnConnListAsyncControllerBean().handleException(ex, locale);
	}
	
	@ExceptionHandler(OtnConnectionMissingDataException.class)
	@ResponseBody
	ConnectionInventoryResponse handleBadRequest(OtnConnectionMissingDataException ex, Locale locale)
	{ 
		return getOtnConnListAsyncControllerBean().handleException(ex, locale);
	}

	@ExceptionHandler(OtnConnectionRuntimeException.class)
	@ResponseBody
	ConnectionInventoryResponse handleBadRequest(OtnConnectionRuntimeException ex, Locale locale)
	{ 
		return getOtnConnListAsyncControllerBean().handleException(ex, locale);
	}
}
