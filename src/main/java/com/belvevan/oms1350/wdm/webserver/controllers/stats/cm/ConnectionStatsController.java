/*
 * Spring MVC controller, hidden from the generated API docs, that serves bandwidth-utilization
 * statistics for connections as JSON. All three endpoints require the "bandwidth_utilization"
 * action through @Authorizer. Each passes the id string unchanged to
 * ConnectionStatsHelper.getBandwidthUseStats and returns that result. They differ only in where
 * the id is read from: a path segment, a query parameter, or a POST body.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.stats.cm;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.BaseConnectionInventoryController;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionStatsResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Hidden
@Controller
public class ConnectionStatsController extends BaseConnectionInventoryController {

	/**
	 * Injected by Spring through the setter below; every endpoint reaches it through
	 * getConnStatsHelper.
	 */
	private ConnectionStatsHelper connStatsHelper;
	
	@Autowired
	public void setConnStatsHelper(ConnectionStatsHelper helper) {
		this.connStatsHelper = helper;
	}
	
	public ConnectionStatsHelper getConnStatsHelper() {
		return connStatsHelper;
	}
	
	protected static Logger logger = LoggerFactory.getLogger("ConnectionStats");
	
	/**
	 * The id comes from the single path segment between "connections/" and "/stats".
	 */
	@Authorizer(actions="bandwidth_utilization")
	@GetMapping(value="/data/otn/connections/{id}/stats/bandwidthUtilization", produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "get bandwidth use stats for given ots connection Id(s)",
		description="description:: returns bandwidth use data for given ots connection ID(s) | seeAlso:: /data/otn/connections")
	@ResponseBody
	public ConnectionStatsResponse getBandwidthUseById(
			@Parameter(description = "ids can be retrieved as 'id' from the REST call '/data/otn/connections/' ", 
					required = true) @PathVariable String id) {
		
		return getConnStatsHelper().getBandwidthUseStats(id);
	}
	

	/**
	 * GET form that reads the id from the "id" query parameter; because the parameter is required,
	 * Spring rejects a request without it with 400 before this method runs.
	 */
	@Authorizer(actions="bandwidth_utilization")
	@RequestMapping(value="/data/otn/connections/stats/bandwidthUtilization", method= {RequestMethod.GET}, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "get bandwidth use stats for given ots connection Id(s)",
		description="description:: returns bandwidth use data for given ots connection ID(s) | seeAlso:: /data/otn/connections")
	@ResponseBody
	public ConnectionStatsResponse getBandwidthUseByIdAsQueryParam(
			@Parameter(description = "ids can be retrieved as 'id' from the REST call '/data/otn/connections/' ", 
					required = true) @RequestParam(required=true) String id) {
		
		return getConnStatsHelper().getBandwidthUseStats(id);
	}
	
	@Authorizer(actions="bandwidth_utilization")
	@RequestMapping(value="/data/otn/connections/stats/bandwidthUtilization", method= {RequestMethod.POST}, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "get bandwidth use stats for given ots connection Id(s)",
		description="description:: returns bandwidth use data for given ots connection ID(s) | seeAlso:: /data/otn/connections")
	@ResponseBody
	public ConnectionStatsResponse getBandwidthUseByIdAsRequestBody(
			@Parameter(description = "ids can be retrieved as 'id' from the REST call '/data/otn/connections/' ", 
					required = true) @RequestBody String id) {
		
		return getConnStatsHelper().getBandwidthUseStats(id);
	}	

}
