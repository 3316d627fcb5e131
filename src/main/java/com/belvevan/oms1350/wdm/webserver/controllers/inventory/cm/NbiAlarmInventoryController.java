/*
 * Serves GET endpoints under /otn that return alarm inventories as JSON. Each handler takes the
 * current HTTP request and a new request id from the base controller and passes them to the base
 * controller's alarm inventory helper. The helper is asked for elementary, correlated or all
 * alarms. The bulk routes pass the base controller's getId() as the id, while the {id} routes pass
 * the path variable, which the API text says may be one alarm id or a range such as EA_46-EA_56.
 * Each route is mapped both with and without a trailing slash.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryController;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.AlarmInventoryResponse;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/otn")
@Tag(name = "Optical Transport Network", description = "to get alarms for NBI" +
		"to retrieve all Elementary alarms" +
		"to retrieve an  Elementary alarm when Elementary ID is passed" + 
		"eg /otn/alarms/elementary/EA_46" + 
		"to retrieve all Elementary alarms when a range Elementary Alarm ID's are passed" +
		"eg /otn/alarms/elementary/EA_46-EA_56" + 
		"to retrieve all Correlated alarms" +
		"to retrieve a Correlated alarm when Correlated ID is passed" +
		"eg /otn/alarms/elementary/CA_46" + 
		"to retrieve all Correlated alarms when a range Correlated Alarm ID's are passed" +
		"eg /otn/alarms/elementary/PHY_46-PHY_66" + 
		"to retrieve all alarms")
public class NbiAlarmInventoryController extends BaseInventoryController{
	
	protected static final Logger logger = LoggerFactory.getLogger(NbiAlarmInventoryController.class);
	
	
	
	/**
	 * The literal /all paths are more specific than the {id} patterns below, so Spring routes
	 * "all" here and never as an id.
	 */
	@GetMapping( value = { "/alarms/elementary/all" ,"/alarms/elementary/all/"},
			     produces="application/json")
	@Operation(	summary = "Bulk Operation API : To get all elementary alarms ", tags= "Optical Transport Network")
	@ResponseBody
	public AlarmInventoryResponse listElementaryAlarms() throws ServletException, IOException
	{
		HttpServletRequest servletReq = getHttpRequest();
		long newReqId = getNewRequestId();
		String otherId = getId();
		// The bulk call passes getId() from the base controller in the id position instead of a
		// path value.
		return getAlarmInventoryHelper().findAllElementaryAlarms(servletReq,newReqId,otherId);	
	}
	
	/**
	 * {id} matches one path segment, so a range such as EA_46-EA_56 reaches the handler as a
	 * single string.
	 */
	@GetMapping(value = {"/alarms/elementary/{id}","/alarms/elementary/{id}/"}, 
			produces="application/json" )
	@Operation(	summary = "Individual Operation API : To get an elementary alarm with the passed Elementary Alarm ID/ID Range ",tags= "Optical Transport Network")
	@ResponseBody
	public AlarmInventoryResponse listElementaryAlarm(@Parameter(description= "This is the 'alarmId' field which can be retrieved from /alarms/elementary/all", required = true) @PathVariable String id) throws ServletException, IOException
	{
		HttpServletRequest servletReq = getHttpRequest();
		long newReqId = getNewRequestId();
		String otherId = getId();
		// The path id is passed unchanged in the same argument position that listElementaryAlarms
		// fills with getId().
		return getAlarmInventoryHelper().findAllElementaryAlarms(servletReq,newReqId,id);	
	}

	/**
	 * The literal /all paths take precedence over the correlated {id} patterns below.
	 */
	@GetMapping( value = { "/alarms/correlated/all" ,"/alarms/correlated/all/"},
		     produces="application/json")
	@Operation(	summary = "Bulk Operation API : To get all Correlated alarms", 
	description = "returns all transmission and Physical Correlated Alarms",
	tags= "Optical Transport Network")
	@ResponseBody
	public AlarmInventoryResponse listCorrelatedAlarms() throws ServletException, IOException
	{
		HttpServletRequest servletReq = getHttpRequest();
		long newReqId = getNewRequestId();
		String otherId = getId();
		// Same call shape as the elementary bulk call, but the helper's correlated lookup is used.
		return getAlarmInventoryHelper().findAllCorrelatedAlarms(servletReq,newReqId,otherId);	
	}
	
	@GetMapping(value = {"/alarms/correlated/{id}","/alarms/correlated/{id}/"}, 
	produces="application/json" )
	@Operation(	summary = "Individual Operation API : To get correlated alarm with the passed Correlated Alarm ID/ID Range ",tags= "Optical Transport Network")
	@ResponseBody
	public AlarmInventoryResponse listCorrelatedAlarm(@Parameter(description= "This is the 'alarmId' field which can be retrieved from /alarms/correlated/all", required = true)@PathVariable String id) throws ServletException, IOException
	{
		HttpServletRequest servletReq = getHttpRequest();
		long newReqId = getNewRequestId();
		String otherId = getId();
		// The path id, a single id or a range, is passed unchanged to the correlated lookup.
		return getAlarmInventoryHelper().findAllCorrelatedAlarms(servletReq,newReqId,id);	
	}
	
	/**
	 * The one route that asks the helper for elementary and correlated alarms together, with
	 * getId() in the id position.
	 */
	@GetMapping( value = { "/alarms/all" ,"/alarms/all/"},
		     produces="application/json")
	@Operation(	summary = "Bulk Operation API : To get all Correlated and elementary alarms", 
	description = "Returns all elementary ,Transmission and Physical Correlated Alarms",
	tags= "Optical Transport Network")
	@ResponseBody
	public AlarmInventoryResponse listAllAlarms() throws ServletException, IOException
	{
		HttpServletRequest servletReq = getHttpRequest();
		long newReqId = getNewRequestId();
		String otherId = getId();
		return getAlarmInventoryHelper().findAllAlarms(servletReq,newReqId,otherId);	
	}

}
