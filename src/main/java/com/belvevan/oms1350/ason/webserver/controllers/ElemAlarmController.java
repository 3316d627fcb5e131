/*
 * A hidden GET endpoint that returns the elementary alarms of one physical connection as a JSON
 * string. The optional elemAlrDate query parameter is read from the request and passed with the
 * connection id to the alarm service. The service returns a list, and the generic service converts
 * it into the HTTP entity sent back.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.interfaces.ElemAlarmService;
import com.belvevan.oms1350.ason.service.GenericService;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

@Hidden
@Controller
@RequestMapping(value= {"/data/npr/elemAlarms","/data/npr/elemAlarms/"})
@Tag(name="elem-alarm-controller", description = "This controller is used for physicalconnection activity")
public class ElemAlarmController {
	
	@Autowired
	private ElemAlarmService elemAlarmService;
	
	@Autowired
	@Qualifier("otnAsonGenericService")
    private GenericService  genericService;
	
	private static final Logger LOG = LoggerFactory.getLogger(ElemAlarmController.class);
	
	// The mapping applies only to requests whose Accept header lists XML or JSON.
	@GetMapping(value = { "/physicalConns/{connectId}", "/physicalConns/{connectId}/" }, headers = "Accept=text/xml, application/json")
	@Operation(summary = "getElemAlarm", description = "description::This is used to get the elementary alarms of the physical connection")
	@ResponseBody
    public HttpEntity<String> getElemAlarm(ServletWebRequest request,
			@Parameter(description = "Can retrieve the 'connectId' from /data/npr/physicalConns", required = true) @PathVariable java.lang.Integer connectId,
			HttpSession session, HttpServletResponse resp) {

		LOG.info("START: ElemAlarmController:getElemAlarm () physicalConn -> {}", connectId);
		// Null when the query has no elemAlrDate parameter; it is passed on unchanged and not
		// parsed here.
		String queryPrmtr = request.getParameter("elemAlrDate");	
		if (LOG.isTraceEnabled()) {
			LOG.trace("queryparams {}", queryPrmtr);
		}
		// The date filter is interpreted entirely by the service; the list elements are untyped
		// objects.
		List<Object> elemAlarmList = elemAlarmService.getPhysicalConnAlarms(connectId, queryPrmtr);
		// Serialises the list as returned; an empty list still goes through the same conversion.
		return genericService.convertPojoToJson(elemAlarmList);
	}
}
