/*
 * Exposes create, command and delete of ethernet physical connections over REST. Each endpoint
 * asks isNBIRequest whether the call is an NBI call. NBI calls log under the "NBI" application,
 * run the service synchronously and copy the service's HTTP status onto the servlet response.
 * Other calls log under "NPR" and run asynchronously. Each endpoint builds exec and log info,
 * writes a start-operation message naming a target label, and passes the id returned by that
 * message to the connection service, whose response is returned as the body.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.EthPhysicalConnService;
import com.belvevan.oms1350.ason.interfaces.NprMapperService;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms1350.otn.ason.nml.entities.EthPhysicalConn;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

@Hidden
@Controller
@RequestMapping({ "/data/asonNBI/ethPhysicalConns", "/data/asonNBI/ethPhysicalConns/" })
@Tag(name = "ason-physical-conn-controller", description = "This is used for the physical link related activities")
public class EthPhysicalConnController {

	
	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService genericService;
	@Autowired
	private NprMapperService nprMapperService;
	@Autowired
	private EthPhysicalConnService ethPhysicalConnService;
	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

	// Substring searched for anywhere in the request URI to detect NBI calls.
	private static final String NBI_REQUEST_URI = "asonNBI";
	private static final String DEFAULT_APPLICATION_NAME = "NPR";
	private static final String NBI_APPLICATION_NAME = "NBI";

	private static final Logger LOG = LoggerFactory.getLogger(EthPhysicalConnController.class);

	
	@DeleteMapping(value = { "/{connectId}", "/{connectId}/" }, headers = "Accept=application/json")
	@Operation(summary = "deleteEthPhysicalConn", description = "description:: This is used to delete the ethernet physical connection")
	@ResponseBody
	public NprResponse deleteEthPhysicalConn(@Parameter(description ="\'connectId\' can be retrieved from the REST call ' /data/npr/ethPhysicalConns \'" ,
			required = true)
	@PathVariable Integer connectId,
	ServletWebRequest request,HttpSession session,  HttpServletResponse resp) {
		LOG.info("START: EthhysicalConnController:deleteEthPhysicalConn () {}", connectId);
		// Only the delete endpoint adds CORS headers.
		resp.addHeader("Access-Control-Allow-Origin", "*");
		resp.addHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE");
		resp.addHeader("Access-Control-Allow-Headers", "Content-Type");

		boolean asynch = true;
		String app = DEFAULT_APPLICATION_NAME;
		boolean asonNBI = isNBIRequest(request);
		if(asonNBI) {
			app = NBI_APPLICATION_NAME;
			asynch = false;
		}

		String[] targetObjects = new String[1];
		// The service gets an entity holding only the id; the stored entity is read just for its
		// label.
		EthPhysicalConn physicalConn = new EthPhysicalConn();
		physicalConn.setId(connectId);
		try {
			EthPhysicalConn physicalConnGet = genericService.get(EthPhysicalConn.class, connectId);
			targetObjects[0] = physicalConnGet.getGuiLabel();
		} catch (Exception e) {
			// Any lookup failure falls back to the id as text, e.g. 42 gives "42", so the log
			// entry still names a target.
			targetObjects[0] = String.valueOf(connectId);
		}
		String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.DELETE,
				(null != request) ? request.getRequest().getRequestURI() : "", "");
		ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo(app, app, null, null);

		// F_POP_RemoveConn is the fixed action name written to the operation log for deletes.
		String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId,
				"F_POP_RemoveConn", targetObjects, exInfo, clogI);
		NprResponse npr = new NprResponse();
		// The returned reqId rather than requestId is handed to the service, linking its work to
		// the start message.
		npr = ethPhysicalConnService.delete(physicalConn , reqId, asynch);
		if(asonNBI) {
			LOG.trace("npr.HTTPResponse : {}",npr.HTTPResponse);
			// For NBI calls the client sees the HTTP status set by the service rather than one
			// chosen here.
			resp.setStatus(npr.HTTPResponse);
		}
		return npr;
	}


	@PostMapping(value = { "/{connectId}", "/{connectId}/" }, headers = "Accept=text/xml, application/json")

	@Operation(summary = "commandEthPhysicalConn", description = "description:: Perform the following transitions on a ethernet physical connection - Implement/De-Implement/Modify Label") 
	@ResponseBody
	public NprResponse commandEthPhysicalConn(@Parameter(description = "\'connectId\' can be retrieved from the REST call ' /data/npr/ethPhysicalConns \' ",
			required = true)
	@PathVariable Integer connectId, 
	ServletWebRequest request, HttpSession session, HttpServletResponse resp,
	@RequestBody String form, BindingResult results) {
		LOG.info("START: EthPhysicalConnController:commandEthPhysicalConn() - connectId: {}",connectId);


		LOG.trace("Body Message : {}", form);
		boolean asynch = true;
		String app = DEFAULT_APPLICATION_NAME;
		boolean asonNBI = isNBIRequest(request);
		if(asonNBI) {
			app = NBI_APPLICATION_NAME;
			asynch = false;
		}
		JsonNode tag = null;
		JsonNode orderNode = null;

		try {
			// On a parse failure orderNode and tag stay null, so the action name and label are
			// empty and an id-only entity is commanded.
			orderNode = new ObjectMapper().readTree(form);
			tag = orderNode.get("Tag");
			LOG.trace("Tag : {}", tag);
		} catch (Exception e) {
			LOG.error("{}", e.getMessage(), e);
		}

		String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST,
				(null != request) ? request.getRequest().getRequestURI() : "", form);
		ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo(app, app, null, null);
		// A null tag gives an empty action name in the log, as it does for the service call below.
		String logCommand = (null!=tag) ? tag.textValue():"";

		EthPhysicalConn physicalConn = new EthPhysicalConn();

		String label = "";

		// The action is matched case-insensitively. Tag is non-null only after a successful parse,
		// so orderNode is non-null in this branch.
		if(null!=tag && tag.textValue().equalsIgnoreCase("modifyLabels")) {
			if (orderNode.has("guiLabel"))
				label = orderNode.get("guiLabel").textValue();

			// The mapper builds the full entity from the body and the path id, so changed labels
			// reach the service; the log label comes from guiLabel.
			Object phConn = nprMapperService.getEthPhysicalConnFromJSon(connectId, orderNode);

			physicalConn = (EthPhysicalConn)phConn;

		} else {
			// Other actions need only the id; the log label comes from userLabel, or stays empty.
			physicalConn.setId(connectId);
			if(null!=orderNode && orderNode.has("userLabel")) { 
				label = orderNode.get("userLabel").textValue();
			}
		}

		String[] targetObjects = { label };

		String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId,
				logCommand, targetObjects, exInfo, clogI);

		NprResponse npr = ethPhysicalConnService.command(physicalConn, (null!=tag)?tag.textValue():"", reqId, asynch);
		if(asonNBI) {
			LOG.trace("npr.HTTPResponse : {}",npr.HTTPResponse);
			resp.setStatus(npr.HTTPResponse);
		}
		return npr;
	}


	@PostMapping( headers = "Accept=text/xml, application/json")
	@Operation(summary = "create ethernet physical connection",
	description = "description:: This is used to create ethernet physical connection")
	@ResponseBody
	public NprResponse createEthPhysicalConn(
			ServletWebRequest request, HttpSession session,  HttpServletResponse resp,
			@RequestBody String form, BindingResult results) {
		LOG.info("START: EthPhysicalConnController:createEthPhysicalConn () ");

		LOG.trace("Body Message : {}", form);
		JsonNode tag = null;
		JsonNode orderNode = null;
		boolean asynch = true;
		String app = DEFAULT_APPLICATION_NAME;

		boolean asonNBI = isNBIRequest(request);
		if(asonNBI) {
			app = NBI_APPLICATION_NAME;
			asynch = false;
		}
		try {
			orderNode = new ObjectMapper().readTree(form);
			tag = orderNode.get("Tag");
			LOG.trace("Tag : {}", tag);
		} catch (Exception e) {
			LOG.error("{}", e.getMessage(), e);
		}
		// The mapper gets no id for a new connection, and it gets a null node when the body did
		// not parse.
		Object obj = nprMapperService.getEthPhysicalConnFromJSon(null, orderNode);

		String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST,
				(null != request) ? request.getRequest().getRequestURI() : "", form);
		ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo(app, app, null, null);

		// A parsed body without "userLabel" gives an empty label, as an unparsed body does.
		String targetLabel = (null!=orderNode && orderNode.has("userLabel"))? orderNode.get("userLabel").textValue() : "";

		String[] targetObjects = { targetLabel };

		String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId,
				null != tag ? tag.textValue() : "", targetObjects, exInfo, clogI);

		// The parsed JSON node is passed alongside the mapped object.
		NprResponse npr = ethPhysicalConnService.create(obj, orderNode, reqId, asynch);
		if(asonNBI) {
			LOG.trace("npr.HTTPResponse : {}",npr.HTTPResponse);
			resp.setStatus(npr.HTTPResponse);
		}
		return npr;
	}

	/**
	 * Checks if the request comes from NBI
	 * @param request
	 * @return boolean
	 */
	private boolean isNBIRequest(ServletWebRequest request) {
		// A null request counts as a non-NBI call, so the asynchronous mode and the NPR
		// application name stay in effect.
		boolean isNBIRequest = false;

		if(request != null && request.getRequest().getRequestURI().contains(NBI_REQUEST_URI)) {
			isNBIRequest = true;
		}		
		LOG.debug("isNBIRequest : {}",isNBIRequest);
		return isNBIRequest;
	}
}
