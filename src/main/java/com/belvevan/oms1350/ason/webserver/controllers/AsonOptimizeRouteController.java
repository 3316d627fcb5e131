/*
 * Handles one POST endpoint that asks the OTN trail service to optimize the current or backup
 * route of a trail. The JSON body supplies the Tag that is passed on as the command, and the
 * userLabel used as the operation's target. A tracked operation is opened through the replies
 * factory before the service call, so that the service receives its request id. The service's
 * NprResponse is returned with ok set to true, or a 500 response is returned when anything throws.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.NprMapperService;
import com.belvevan.oms1350.ason.interfaces.OtnTrailService;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

//for optimize current controller pop

@Controller
@RequestMapping(value = {"/data/npr/trails","/data/npr/trails/","/data/asonNBI/trails","/data/asonNBI/trails/"})
@Tag(name = "Automatically Switched Optical Network", description = "This is used for optimizing the current/backup route of SNC.")

public class AsonOptimizeRouteController {

	
	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;
	
	@Autowired
	private NprMapperService nprMapperService;

	@Autowired
	private OtnTrailService otnTrailService;
	
	private static final Logger LOG = LoggerFactory.getLogger(AsonOptimizeRouteController.class);
	
	
	// Body Tag selects between the current and backup optimization, as the payload description
	// shows; the path trailId identifies the trail to optimize.
	@RequestMapping(value = {"/optimizeCurrentRouteCmd/{trailId}","/optimizeCurrentRouteCmd/{trailId}/"}, method = RequestMethod.POST)
	@Operation(summary = "optimizeCurrentRouteCmd",
	description = "description::" + " The optimizeCurrentRouteCmd will operate on the connection with route specified,"
			+ "from Current and Backup given in the request payload.\n"
			+ "The response contains the response status and HTTP URL where the data can be accessed.",
	tags = {"Automatically Switched Optical Network"})

	public @ResponseBody NprResponse optimizeCurrentRouteCmd( @PathVariable ("trailId") Integer trailId, @Parameter(hidden = true) ServletWebRequest request, @Parameter(hidden = true) HttpSession session, 
			@Parameter(hidden = true) HttpServletResponse resp, @Parameter(description = "'form' is the REST API payload which will have <b>Legtype</b>, where optimize route for connection needs to be performed." + 
					"<br><b>Tag</b>: F_POP_Optimize_Current or F_POP_Optimize_Backup" +
					"<br><b>userLabel</b>: GUI label of the SNC" +
					"<br>For sample payload refer section 117 of ASON Examples (OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html)", required = true)
			@RequestBody String form, @Parameter(hidden = true) BindingResult results) {

	    
		LOG.info("START: OptimizeCurrentRoute starts for {} ", trailId);			
		NprResponse npr;

		// A body that cannot be parsed is only logged, leaving orderNode and tag null, so the
		// command becomes "" and the service still gets called.
		JsonNode orderNode = null;
		JsonNode tag = null;
		String jobUserName = request.getRemoteUser();
		try {
		 orderNode = new ObjectMapper().readTree(form);
		 tag = orderNode.get("Tag");
		}catch(Exception e) {
		 LOG.error("{}",e.getMessage(),e);
		}
		String command = "";
		if (tag != null) {
			command =tag.textValue();
		}
		
		String reqId = "";
		try {
			// The userLabel from the body names the target object; without it, the remote user
			// name is used instead.
			String[] targetObjects = {orderNode != null && orderNode.has("userLabel") ? orderNode.get( "userLabel" ).textValue() : jobUserName};

			String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
			ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), form);
			ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("ASON", "ASON", jobUserName, null);

			// reqId is assigned only here, so a failure before this line produces an error
			// response whose id is "".
			reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, "Optimize Current Route", targetObjects, exInfo, clogI);
			npr = (otnTrailService.optimizeCurrentRoute(trailId, command, reqId, jobUserName));
			// ok is forced to true on whatever the trail service returned, overriding any value it
			// set.
			npr.ok = true;
		}catch(Exception ex) {
			LOG.error("{}",ex.getMessage(),ex);
			// Any exception, from message creation or from the service, becomes a 500 response
			// carrying the exception message.
			npr = createBadResponse(ex.getMessage(), reqId);
		}
		
		return npr;
	}
	
	// Builds the failure reply with HTTPResponse 500, the error text and the request id so that
	// the caller can correlate it.
	private NprResponse createBadResponse(String errMsg, String reqId) {
		NprResponse nprResponse = new NprResponse();
		nprResponse.setOk(false);
		nprResponse.HTTPResponse = 500;
		nprResponse.setResponseMessage(errMsg);
		nprResponse.setId(reqId);
		return nprResponse;
	}
	
}
