/*
 * Spring MVC controller exposing REST endpoints under /data/otn/diversityGroup to bind connections
 * into a diversity group, unbind or rename a group, compare its services, list the services in one
 * group and list all groups. Each handler does no work of its own: it forwards its parameters to
 * the injected DiversityControllerHelper and returns the helper's result. Every endpoint except
 * listDiversityGroup returns a DeferredResult, so the HTTP response is written only once the
 * helper sets that result. Only bind, unbind and rename carry @Authorizer with the
 * "diversity_management" action and receive the HttpServletRequest; the read endpoints take just
 * the group name or nothing.
 */
package com.nokia.nfmt.wdm.webserver.controllers.diversity;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.nokia.nfmt.wdm.diversitygroup.helper.DiversityGroupDefferedServiceResponse;
import com.nokia.oms1350.otn.entities.OtnDiversitygroup;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.async.DeferredResult;

@Controller
@Tag(name = "Optical Transport Network", description = "")
public class DiversityController {
	/**
	 * The helper is chosen by the qualifier "DiversityControllerHelper". The getter and setter let
	 * it be read or replaced outside field injection, and every endpoint fails if it is null.
	 */
	@Autowired
	@Qualifier("DiversityControllerHelper")
	DiversityControllerHelper helper;

	public DiversityControllerHelper getHelper() {
		return helper;
	}

	public void setHelper(DiversityControllerHelper helper) {
		this.helper = helper;
	}

	/**
	 * The JSON body is bound to DiversityBindRequest, while ids stays an optional raw
	 * comma-separated string. Nothing here enforces the two-id limit stated in the parameter text;
	 * both values go to the helper as they arrive.
	 */
	@PostMapping(value = "/data/otn/diversityGroup/bind", produces = { "application/json" })
	@Authorizer(actions = { "diversity_management" })
	@RequestMapping(value = "/data/otn/diversityGroup/bind", method = RequestMethod.POST, produces = { "application/json" })
	@Operation(summary = "Bind connections", description = "This api is used to bind connection id's provided with a diversity group name provided.", tags = {
			"Optical Transport Network" })
	@ResponseBody
	public DeferredResult<DiversityGroupDefferedServiceResponse> bindConns(@RequestBody DiversityBindRequest req,
			@Parameter(description = "id can be obtained from '/data/otn/connections' REST call as id. ids is a comma seperated id values. The attribute 'id' accepts maximum two id's as input at once") @RequestParam(required = false) String ids,
			@Schema(hidden = true) HttpServletRequest httpSession) throws ServletException, IOException {
		return helper.bindConns(req, ids, httpSession);
	}

	/**
	 * diversityGroupName is required, so Spring rejects a request without it with a 400 response
	 * before the helper is called. The request object is passed on with the name.
	 */
	@PostMapping(value = "/data/otn/diversityGroup/unbind", produces = { "application/json" })
	@Authorizer(actions = { "diversity_management" })
	@RequestMapping(value = "/data/otn/diversityGroup/unbind", method = RequestMethod.POST, produces = {
			"application/json" })
	@Operation(summary = "unbind or delete diversity group association", description = "This api is used to unbind/delete diversity group name provided.", tags = {
			"Optical Transport Network" })
	@ResponseBody
	public DeferredResult<DiversityGroupDefferedServiceResponse> unbindConns(
			@Parameter(description = "diversityGroupName can be obtained from '/data/otn/connections' REST call as diversityGroupName") @RequestParam(required = true) String diversityGroupName,
			@Schema(hidden = true) HttpServletRequest httpSession) throws ServletException, IOException {
		return helper.unbindConns(diversityGroupName, httpSession);
	}

	@GetMapping(value = "/data/otn/diversityGroup/compareservices", produces = { "application/json" })
	@Operation(summary = "compare two services in the diversity group and verify if they hold the same diversity rule ", description = "This api is used to compare two services in diversity group, which binds two disjoint services together. This is applicable only for Managed plane unprotected services.", tags = {
			"Optical Transport Network" })
	@ApiResponses(value = {
			@ApiResponse(responseCode = "200", description = "Retrieved compared services successfully") })
	@ResponseBody
	public DeferredResult<DiversityGroupDefferedServiceResponse> compareServices(
			@Parameter(description = "diversityGroupName can be obtained from '/data/otn/connections?guiLabel={name}' REST call, where name is the connectionname") @RequestParam(value = "diversityGroupName", required = true) String diversityGroupName)
			throws ServletException, IOException {
		return helper.compareServices(diversityGroupName);
	}

	@GetMapping(value = "/data/otn/diversityGroup/listservices", produces = { "application/json" })
	@Operation(summary = "list all the services in a diversity group", description = "This api is used to retrieve the services in a diversity group.", tags = {
			"Optical Transport Network" })
	@ApiResponses(value = {
			@ApiResponse(responseCode = "200", description = "Retrieved services in diversitygroup successfully") })
	@ResponseBody
	public DeferredResult<DiversityGroupDefferedServiceResponse> listServices(
			@Parameter(description = "diversityGroupName can be obtained from '/data/otn/connections?guiLabel={name}' REST call, where name is the connectionname") @RequestParam(value = "diversityGroupName", required = true) String diversityGroupName)
			throws ServletException, IOException {
		return helper.listServiceInDiversityServiceGroup(diversityGroupName);
	}

	/**
	 * This is the only synchronous endpoint: it takes no parameters and returns the helper's list
	 * directly instead of a DeferredResult.
	 */
	@GetMapping(value = "/data/otn/diversityGroup/list", produces = { "application/json" })
	@Operation(summary = "lists all the diversity groups(wo services grouped together through “DiversityGroup” attribute)", description = "This api is used to retrieve all the diversity groups.", tags = {
			"Optical Transport Network" })
	@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Diversity group list retrieved successfully") })
	@ResponseBody
	public List<OtnDiversitygroup> listDiversityGroup() throws ServletException, IOException {
		return helper.listDiversityGroup();
	}

	@Authorizer(actions = { "diversity_management" })
	@RequestMapping(value = "/data/otn/diversityGroup/rename", method = RequestMethod.POST, produces = {
			"application/json" })
	@Operation(summary = "rename a diversity group", description = "This api is used to rename a diversity group with a new name provided.", tags = {
			"Optical Transport Network" })
	@ResponseBody
	public DeferredResult<DiversityGroupDefferedServiceResponse> renamediversityGroup(
			@Parameter(description = "diversityGroupName can be obtained from '/data/otn/connections' REST call as diversityGroupName") @RequestParam(required = false) String diversityGroupName,
			@Parameter(description = "id can be obtained from '/data/otn/connections' REST call as id. ids is a comma seperated id values") @RequestParam(required = true) String newdiversityGroupName,
			@Schema(hidden = true) HttpServletRequest httpSession) throws ServletException, IOException {
		return helper.renameDiversityGroup(diversityGroupName, newdiversityGroupName, httpSession);
	}

}
