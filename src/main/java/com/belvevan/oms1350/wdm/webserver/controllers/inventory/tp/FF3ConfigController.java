/*
 * Exposes GET /data/otn/ff3CardConfigList, which returns the FF3 card list as JSON. All four query
 * parameters are optional and pass unchanged to the injected FF3CardConfigHelper, which does the
 * browser call and the mapping. @Hidden keeps the endpoint out of the generated OpenAPI
 * documentation.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import com.belvevan.oms1350.wdm.webserver.interfaces.rest.BaseInventoryResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/data/otn")
@Tag(name = "/data/otn")
public class FF3ConfigController {

	@Autowired
	FF3CardConfigHelper helper;

	public FF3CardConfigHelper getHelper() {
		return helper;
	}

	public void setHelper(FF3CardConfigHelper helper) {
		this.helper = helper;
	}

	@Hidden
	@GetMapping(value = "/ff3CardConfigList", produces = { "application/json" })
	@Operation(summary = "Get cards list for specific NE ", description = "description:: Note: Provides List of cards for FF3 Card Configuration")
	@ResponseBody
	public BaseInventoryResponse getAllFF3CardsList(
			@Parameter(description = "nprNeId is the NE id. Retrieved from /data/npr/nes") @RequestParam(required = false) String nprNeId,
			@Parameter(description = "neName is the name of NE. Retrieved from /data/npr/nes") @RequestParam(required = false) String neName,
			@Parameter(description = "ff3CardMode is the card mode") @RequestParam(required = false) String ff3CardMode,
			@Parameter(description = "neIds is the list of neids. Used for navigation from provisioning failure screen") @RequestParam(required = false) String neIds) {

		// The helper takes neIds before ff3CardMode, so the arguments are reordered relative to
		// this method's parameters. When neIds is present, the helper does not use nprNeId or
		// neName.
		return helper.getFF3CardsList(nprNeId, neName, neIds, ff3CardMode);
	}

}
