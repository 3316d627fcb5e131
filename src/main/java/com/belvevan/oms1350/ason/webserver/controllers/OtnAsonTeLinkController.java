/*
 * Exposes two POST endpoints under /data/npr/teLinks that change TE links: a bulk latency realign
 * for a list of link ids, and a single-link modify driven by a JSON form. Each handler first
 * records a start-of-operation message through the inherited multipleRepliesFactoryImpl and gets
 * back a generated request id. It then passes that id to OtnAsonTeLinkService and returns the
 * service's NprResponse as JSON. Bad input is not thrown to the caller; both handlers return an
 * NprResponse with ok false or a bad-request status instead.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.service.OtnAsonTeLinkService;
import com.belvevan.oms1350.ason.util.OtnAsonGeneralUtil;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.nad.NadPost;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms1350.otn.ason.nml.entities.SharedRiskGroup;
import com.nokia.oms1350.otn.ason.nml.entities.TeLink;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

@Controller
@RequestMapping({ "/data/npr/teLinks", "/data/npr/teLinks/" })
@Tag(name = "Automatically Switched Optical Network", 
description = "API allows to perform TeLink modification")
public class OtnAsonTeLinkController extends OtnAsonController{

	@Autowired
	private OtnAsonTeLinkService otnAsonTeLinkService;
	
	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;
	
	@Autowired
	@Qualifier("OtnAsonGeneralUtil")
	private OtnAsonGeneralUtil otnAsoGeneralUtil;

	private static final Logger LOG = LoggerFactory.getLogger(OtnAsonTeLinkController.class);
	
	private static final String JSON_OBJECT_READ_ERR_MSG = "Failed to read the Modify TeLink data";
	
	private static final String DEFAULT_APPLICATION_NAME = "ASON";

	private static final String REALIGN_LATENCY_COMMAND = "realignLatency";

	// Builds and sends the start-of-operation message for a bulk command and returns the generated
	// unique request id, which the service uses to tie later replies to this operation. The list
	// must be non-empty because element 0 is read; the only caller checks this. Only the first
	// link is looked up, and only to get its label for the target text.
	private String sendClog(final ServletWebRequest request, final String commandName, List<Integer> telinkIdList, final HttpSession session, final String app) {
		final TeLink teLinkObj = otnAsonGenericService.get(TeLink.class, telinkIdList.get(0));
		final String userReqId = multipleRepliesFactoryImpl.createUniqueRequestId(); 
		final ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), "");
		final ClogInfo clInfo = multipleRepliesFactoryImpl.createClogInfo(app, DEFAULT_APPLICATION_NAME, null, null);
		// With ids [7, 9, 12], the target text is the label of link 7 followed by " & 2 other
		// TElink(s)"; a single id gives just its label.
		String clogObj = (telinkIdList.size() > 1) ? teLinkObj.getGuiLabel() + " & " + (telinkIdList.size() -1 )+ " other TElink(s)" : teLinkObj.getGuiLabel();
		LOG.info("clogObj framed - {} & telinkIdList - {}", clogObj,telinkIdList);
		// The message takes an array of targets, but the whole bulk operation is described by this
		// single entry.
		String targetObjects[] =  new String[]{clogObj}; //NOSONAR
		multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), userReqId, commandName, targetObjects, exInfo, clInfo); 
		return userReqId;
	}

	@PostMapping(value = { "/realignLatency", "/realignLatency/" }, produces = { MediaType.APPLICATION_JSON_VALUE })
	@Authorizer(actions = "ason_npa_manage")
	@Operation(summary = "Bulk Realign Latency", 
		description = "Description: This API is used to realign latency of multiple TElinks simultaneously. This REST call supports Bulk operation.\n\n"
				+ "The response contains the response status and HTTP URL where the data can be accessed.\n\n", tags = {"Automatically Switched Optical Network"})
	@ResponseBody
	public NprResponse realignLatencyInBulk(@Parameter(hidden = true) final ServletWebRequest request, @Parameter(hidden = true) final HttpSession session,
			@Parameter(hidden = true) final HttpServletResponse resp,
			@Parameter(description = "List of teLinkids. <br>For sample payload refer section 20 of ASON Examples (OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html)", required = true)
			@RequestBody List<Integer> teLinkIdList,
			@Parameter(description = "'requestId' is the Id which is sent as a part of request", required = false)
			@RequestParam(value = "requestId", required = false) String requestId,
			@Parameter(description = "The 'currentNpaId' represents the ID of the NPA on which the operation is triggered. NpaId can be retrieved from /data/npr/npas?guiLabel={npaUserLabel}", required = false)
			@RequestParam(value = "currentNpaId", required = false) String currentNpaId) {
		NprResponse nprResponse = new NprResponse();
		LOG.info(":: START ");
		// Calls without a requestId are attributed to ASON; any non-blank requestId switches the
		// application to NBI.
		String app = DEFAULT_APPLICATION_NAME;
		final String jobUserName = request.getRemoteUser();
		
		// A numeric requestId such as "42" is kept and marks the call as NBI. A non-numeric one
		// such as "abc" is logged and reset to empty, yet app still becomes NBI. A null or blank
		// requestId becomes empty and app stays ASON.
		if (null != requestId && !requestId.trim().isEmpty()) {
			try {
				Integer.parseInt(requestId);
			} catch (Exception ex) {
				LOG.error("requestId sent in request-param is not proper. treating request as normal call from UI", ex);
				requestId = "";
			}
			app = "NBI";
		} else {
			requestId = "";
		}
				
		// The start message is sent only when there are ids, which also keeps sendClog from
		// reading index 0 of an empty list.
		if (null != teLinkIdList && !teLinkIdList.isEmpty()) {
			// The localized label, falling back to "Realign Latency", is the command name shown in
			// the start message, while REALIGN_LATENCY_COMMAND is the fixed command name passed to
			// the service.
			String clogLabel = otnAsoGeneralUtil.getI18nValue("RealignLatency", "Realign Latency");
			LOG.info(":: clogLabel is {} ", clogLabel);
			String userReqId = sendClog(request, clogLabel, teLinkIdList, session, app);
			LOG.info("OtnAsonTelinkController:realignLatencyInBulk(): userReqId - {} & requestId - {} & teLinkIdList - {}", userReqId,requestId, teLinkIdList);
			nprResponse = otnAsonTeLinkService.realignLatencyInBulk(teLinkIdList, userReqId, requestId,REALIGN_LATENCY_COMMAND, jobUserName, currentNpaId);
			return nprResponse;
		} else {
			LOG.info(":: teLinkIdList is null or empty ");
			// A missing or empty body returns ok false with the normalized requestId, without
			// sending a start message or calling the service.
			nprResponse.ok = false;
			nprResponse.id = requestId;
			nprResponse.setResponseMessage("Didn't receive TElink-ids in the request payload!!");
			return nprResponse;
		}
	}

	// Parses the form into a TeLink built from the path id and a separate list of SRGs, sends a
	// start message labelled with the link's label and the Tag value, and calls modifyTeLink only
	// when Tag equals "updateTelink", ignoring case.
	@NadPost(paramIndex={4,2}, 
			dataExtractorBeanRef="nadAsonNpaPostValidator", 
			postValidatorBeanRef="nadAsonNpaPostValidator", 
			additionalInfo = { "ASON", "OPERATEONTELINK" })
	@RequestMapping(value = { "/{teLinkId}", "/{teLinkId}/" }, method = RequestMethod.POST, headers = "Accept=application/json")
	@Authorizer(actions = "ason_npa_manage")
	@Operation(summary = "commandTeLink", description = "description:: Modify TE-Link parameters, namely - Costs/Metric (Mandatory), Color Profile and Shared Risk Groups (SRGs).\n\n"
			+ "The response contains the response status and HTTP URL where the data can be accessed. | seeAlso :: /data/npr/teLinks", tags = {"Automatically Switched Optical Network"})
	@ResponseBody
	public NprResponse commandTeLink(@Parameter(description="teLinkId is the unique id for each Te-Link, which can be retrieved from the attribute 'id' of the"
			+ " rest call 'data/npr/teLinks?guiLabel={userLabel}'", required = true)
						@PathVariable("teLinkId") Integer teLinkId,
			@Parameter(hidden = true) final ServletWebRequest request, @Parameter(hidden = true) final HttpSession session, @Parameter(hidden = true) final HttpServletResponse resp,
			@Parameter(description = "'form' is the REST API Payload which will have, <br> "
					+ "<b>Tag -</b> 'updateTelink' is tag to modify TELink <br> "
					+ "<b>teLinkId -</b> Unique id of the TELink <br> "
					+ "<b>bundlingRule -</b> which can be BundlingRule_withSameRisks,BundlingRule_allTogether,BundlingRule_oneToOne<br> "
					+ "<b>prefixCol -</b> ColorProfiles <br> "
					+ "<b>npaId -</b>  Unique id of the npa, which can be retrieved from the attribute 'id' of the REST call '/data/npr/npas' <br> "
					+ "<b>Userlabel -</b> Gui label of the TELink <br> "
					+ "<b>linkMetric -</b> Value of link metric <br> "
					+ "<b>ColorProfile attribute and values -</b>  can be retrived using REST api call :'/data/npr/colorProfiles' <br> "
					+ "<b>SharedRiskGroup attribute and values -</b>  can be retrieved using REST api call :'/data/npr/sharedRiskGroups'<br>"
					+ "<br>"
					+ " Sample Payload can be retrieved from section number '54' of ASON example('OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html')", required = true) @RequestBody final String form,
			final BindingResult results) {
		LOG.info("START: OtnAsonTelinkController:commandTeLinkPost () ");
		LOG.trace("Body Message : {}",form);
		JsonNode tag = null;
		JsonNode orderNode = null;
		NprResponse nprResponse = new NprResponse();
		final String jobUserName = request.getRemoteUser();
		try {
			final ObjectMapper mapper = new ObjectMapper();
			// readTree throws on malformed JSON. The catch below then logs it and returns an
			// NprResponse with the error set.
			orderNode = mapper.readTree(form);
			if (orderNode != null) {
				// Tag drives both the start message command name and the branch below. If the body
				// has no Tag, tag is null and the textValue call throws, which the catch turns
				// into the bad-request response.
				tag = orderNode.get("Tag");
				LOG.trace("Tag : {}",tag);
				List<Object> srgList = getSrgListFromJSon("srg_",orderNode);
				// The TeLink is built by the inherited mapper service from the path id and the
				// parsed form; SRGs are read separately on the line above.
				TeLink teLink = (TeLink)nprMapperService.getAsonTeLinkFromJSon("",teLinkId,orderNode);
				LOG.trace("telink id: {} npa id: {} ",teLink.getId(),teLink.getNpaId());
				// The start message is sent before the Tag check. A form with any other Tag
				// therefore still records a start message but returns the default NprResponse
				// created above.
				final String reqId = sendClogRequest(request, form, teLink.getGuiLabel(), session.getId(), tag.textValue(), DEFAULT_APPLICATION_NAME, RequestMethod.POST);
				if("updateTelink".equalsIgnoreCase(tag.textValue())){
					nprResponse = otnAsonTeLinkService.modifyTeLink(teLink, tag.textValue(), srgList, reqId, jobUserName);
				}
			} else {
				nprResponse = createNprResponse(HttpStatus.BAD_REQUEST.value(), JSON_OBJECT_READ_ERR_MSG, Boolean.FALSE);
				}
		} catch(Exception e) {
			LOG.error("OtnAsonTeLinkController caught exception..",e);
			nprResponse = createNprResponse(HttpStatus.BAD_REQUEST.value(), JSON_OBJECT_READ_ERR_MSG, Boolean.FALSE);
		}
		return nprResponse;
	}
	
	// Reads SRG ids from flat keys: prefix+"length" gives the count, and prefix+index+"_id" gives
	// each id. With prefix "srg_" and {"srg_length":2,"srg_0_id":5,"srg_1_id":8}, it returns two
	// SharedRiskGroup objects with ids 5 and 8. An index whose id key is absent is skipped, and a
	// body with no length key yields an empty list. Only the id is set on each group.
	private List<Object> getSrgListFromJSon(final String prefix, final JsonNode body) {
		final ArrayList<Object> retList = new ArrayList<>();
		if (body.has(prefix+"length")) {
			//Size of the array
			int numLink = body.get(prefix+"length").intValue();
			LOG.trace("Srg {}",numLink);
			for (int link =  0; link < numLink; link++) {
				LOG.trace("Num srg: {}",link);
				if (body.has(prefix+link+"_id")) {
					int id = body.get(prefix+link+"_id").intValue();
					LOG.trace("Srg id {}",id);
					SharedRiskGroup srg = new SharedRiskGroup();
					srg.setId(id);
					retList.add(srg);
				}
			}
		}
		return  retList;
	}
	
	public OtnAsonTeLinkService getOtnAsonTeLinkService() {
		return otnAsonTeLinkService;
	}

	public void setOtnAsonTeLinkService(OtnAsonTeLinkService otnAsonTeLinkService) {
		this.otnAsonTeLinkService = otnAsonTeLinkService;
	}
}
