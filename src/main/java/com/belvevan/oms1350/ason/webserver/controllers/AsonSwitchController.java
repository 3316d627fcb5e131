/*
 * A Spring MVC controller that runs an SNCP switch command. The POST body is JSON whose "Tag"
 * names a GUI switch command, and the path carries comma-separated switch ids. The handler maps
 * the tag to a command name and loads the switches and their trails. It records a start-operation
 * message and hands the ids and the raw tag to the trail service. A lone id of -1 takes a separate
 * path: the trail is fetched by trailId and a failed "no switch present" response is returned.
 * Most input errors are logged and answered with null.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.AsonResponseAwareNprResponse;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.interfaces.NprAsonSwitchService;
import com.belvevan.oms1350.ason.interfaces.OtnAsonTrailPRCService;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.otn.ason.nml.entities.AsonSwitch;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

@Controller
@RequestMapping(value= {"/data/npr/asonSwitchs","/data/npr/asonSwitchs/"})
@Tag(name="Automatically Switched Optical Network", description = "This is used for ASON switching related activity.")
public class AsonSwitchController {
	
	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;
	
    @Autowired
    private NprAsonSwitchService  nprAsonSwitchService;
    
    @Autowired
    private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;
	
	@Autowired
	private OtnAsonTrailPRCService otnAsonTrailPRCService;

	private static final Logger LOG = LoggerFactory.getLogger(AsonSwitchController.class);
	// Maps each accepted GUI tag to the command name written into the start-operation message. The
	// All, AZ and ZA variants of one action share a command; for example, F_POP_swMngForcedSpareZA
	// maps to F_POP_swForcedSpare. Keys must match the tag exactly, and switchCmd rejects any tag
	// missing here. The map is filled once in the static block and only read afterwards.
	private static final HashMap<String, String> switchCommandMapper = new HashMap<String, String>(); 
	
	static {
		switchCommandMapper.put ("F_POP_swSynchro", "F_POP_swSynchro");
		switchCommandMapper.put ("F_POP_swMngForcedMainAll", "F_POP_swMngForcedMain");
		switchCommandMapper.put ("F_POP_swForcedSpareAll", "F_POP_swForcedSpare");
		switchCommandMapper.put ("F_POP_swMngForcedMainAZ", "F_POP_swMngForcedMain");
		switchCommandMapper.put ("F_POP_swMngForcedMainZA", "F_POP_swMngForcedMain");
		switchCommandMapper.put ("F_POP_swMngForcedSpareAZ", "F_POP_swForcedSpare");
		switchCommandMapper.put ("F_POP_swMngForcedSpareZA", "F_POP_swForcedSpare");
		switchCommandMapper.put ("F_POP_swMngManualMainAll", "F_POP_swMngManualMain");
		switchCommandMapper.put ("F_POP_swMngManualSpareAll", "F_POP_swMngManualSpare");
		switchCommandMapper.put ("F_POP_swMngManualMainAZ", "F_POP_swMngManualMain");
		switchCommandMapper.put ("F_POP_swMngManualMainZA", "F_POP_swMngManualMain");
		switchCommandMapper.put ("F_POP_swMngManualSpareAZ", "F_POP_swMngManualSpare");
		switchCommandMapper.put ("F_POP_swMngManualSpareZA", "F_POP_swMngManualSpare");
		switchCommandMapper.put ("F_POP_swMngReleaseAll", "F_POP_swMngRelease");
		switchCommandMapper.put ("F_POP_swMngReleaseAZ", "F_POP_swMngRelease");
		switchCommandMapper.put ("F_POP_swMngReleaseZA", "F_POP_swMngRelease");
		switchCommandMapper.put ("F_POP_swMngRelease", "F_POP_swMngRelease");
	}

	/**
	 * Maps the GUI switch tag of the payload to a switch command and runs it on the given cointo ids.
	 */
	@RequestMapping(value= {"/{cointoIdList}/switchCmd","/{cointoIdList}/switchCmd/"},method=RequestMethod.POST)
	@Operation(summary = "switchCmd", description = "description:: the switchcmd will operate on the attributes of force main,force spare, manual main, manual spare and release."
			+ "Maximum  of two cointoIdList can be given in the request payload.\n"
			+ "The response contains the response status and HTTP URL where the data can be accessed.", tags = {"Automatically Switched Optical Network" })
	@ResponseBody
	public NprResponse switchCmd(
			@Parameter( description = "'cointoIdList' can be retrieved as 'switchIdAZ','switchIdZA' from the REST call 'data/npr/trails/{trailId}/switchTab' where 'trailId' can be retrived using the REST call /data/npr/trails. In case of 'Manual Main', 'Manual Spare', 'Force Main', 'Force Spare' and 'Release' switching we need to pass 'switchIdAZ','switchIdZA' in cointoIdList, However in case of direction based switching like Force Main AZ, Force Spare ZA, etc only one ID is passed in cointoIdList based on direction (switchIdAZ or switchIdZA).", required = true ) @PathVariable("cointoIdList") String cointoIdList,
			@Parameter(description = "Optional 'trailId' is used to identify the trail when no switch is present and cointoIdList contains only -1.", required = false) @RequestParam(required = false, defaultValue = "") Long trailId,
			@Parameter(hidden= true) ServletWebRequest  request, @Parameter(hidden= true) HttpSession session, @Parameter(hidden= true) HttpServletResponse resp, 
			@Parameter( description = "'form' is the REST Api payload which will have Tag\n <br>"
					+ "<b>1. F_POP_swSynchro</b> - is the command to perform 'Synchronize' SNCP operation on the SNC<br><br>"
					+ "<b>2. F_POP_SUB_swForceActive</b><br>"
					+ "2.1. F_POP_swMngForcedMainAll - is the command to perform 'Force Main' SNCP operation on SNC<br>"
					+ "2.2. F_POP_swForcedSpareAll - is the command to perform 'Force Spare' SNCP operation on SNC<br>"
					+ "2.3. F_POP_SUB_switchDirection<br>"
					+ "2.3.1 F_POP_swMngForcedMainAZ - is the command to perform to change the direction of Main to 'A to Z'<br>"
					+ "2.3.2 F_POP_swMngForcedMainZA - is the command to perform to change the direction of Main to 'Z to A'<br>"
					+ "2.3.3 F_POP_swMngForcedSpareAZ - is the command to perform to change the direction of Spare to 'A to Z'<br>"
					+ "2.3.4 F_POP_swMngForcedSpareZA - is the command to perform to change the direction of Spare to 'Z to A'<br><br>"
					+ "<b>3.F_POP_SUB_swManualActive</b><br>"
					+ "3.1. F_POP_swMngManualMainAll - is the command to perform 'Manual Main' SNCP operation on SNC<br>"
					+ "3.2. F_POP_swMngManualSpareAll - is the command to perform 'Manual Spare' SNCP operation on SNC<br>"
					+ "3.3. F_POP_SUB_switchDirection<br>"
					+ "3.3.1 F_POP_swMngManualMainAZ - is the command to perform to change the direction of Main to 'A to Z'<br>"
					+ "3.3.2 F_POP_swMngManualMainZA - is the command to perform to change the direction of Main to 'Z to A'<br>"
					+ "3.3.3 F_POP_swMngManualSpareAZ - is the command to perform to change the direction of Spare to 'A to Z'<br>"
					+ "3.3.4 F_POP_swMngManualSpareZA - is the command to perform to change the direction of Spare to 'Z to A'<br><br>"
					+ "<b>4. F_POP_swMngRelease</b><br>"
					+ "4.1. F_POP_swMngReleaseAll - is the command to perform 'Release' SNCP operation on SNC<br>"
					+ "4.2. F_POP_SUB_switchDirection<br>"
					+ "4.2.1. F_POP_swMngReleaseAZ - is the command to perform to change the direction of Release to 'A to Z'<br>"
					+ "4.2.2. F_POP_swMngReleaseZA - is the command to perform to change the direction of Release to 'Z to A'<br>"
					+ "For sample payload refer section 21 of ASON Examples (OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html", required = true) @RequestBody String form,
			@Parameter(hidden= true) BindingResult results) {
		LOG.info("START: AsonSwitchController: switchCmd, cointoIdList {}", cointoIdList);
		
        // The servlet API returns null here for an unauthenticated request; the value is passed on
        // as the job user name.
        String jobUserName = request.getRemoteUser();
		
		JsonNode tag;
		try {
			// Any parse failure is logged and ends the request with a null body, not an error
			// status.
			JsonNode orderNode = new ObjectMapper().readTree(form);
			tag = orderNode.get("Tag");
		} catch (Exception e) {
			LOG.error("{}", e.getMessage(), e);
			return null;
		}
		// get returns null when the JSON object has no "Tag" field.
		if (tag == null) {
			LOG.error("Tag not found");
			return null;
		}
		// guiCommand keeps the raw tag, which is what the trail service receives. The mapped
		// command is used only for the request message. A non-text Tag gives a null textValue,
		// which finds no entry and is rejected below.
		String guiCommand = tag.textValue();
		String command = switchCommandMapper.get(tag.textValue());
		if (command == null){
			String tagValue=tag.textValue();
			LOG.error("Not foreseen {} request",tagValue);
			return null;
		}
		
		// String.split drops trailing empty strings, so "12," yields one id. A path of only commas
		// yields no elements. Integer.parseInt throws NumberFormatException, which is not caught
		// here, for a blank or non-numeric piece such as " 13" in "12, 13".
		String idStrList[] = cointoIdList.split(",");
		int idList[] = new int[idStrList.length];
		int i = 0;
		String property = "id";
		Filter filter = null;
		// Builds one OR filter on "id". For "12,13" it becomes or(eq(id,12), eq(id,13)). The first
		// element starts the chain, so filter stays null only when there are no ids.
		for(String idStrElem:idStrList) {
			idList[i] = Integer.parseInt(idStrElem);
			if (i==0){
				filter = Filter.eq(property, idList[i]);
			}	else {
				Filter tmpFilter = Filter.eq(property, idList[i]);
				filter = Filter.or(filter, tmpFilter);
			}
			i++;
		}
		
		// -1 as the only id marks a trail with no switch, so the switch lookup is skipped. The
		// trail label, or "" if the trail is not found, becomes the single target object.
		if (idList.length==1 && idList[0]==-1) {
			LOG.trace("No switch present, cointoIdList contains only -1, trailId={}", trailId);
			AsonTrail trail = otnAsonGenericService.get(AsonTrail.class, trailId);
			String[] targetObjects = new String[] {trail == null ? "" : trail.getGuiLabel()};
			if (LOG.isTraceEnabled()) {
				LOG.trace("No switch present, targetObjects: {}", Arrays.toString(targetObjects));
			}
			return buildNoSwitchPresentResponse(command, form, session, request, targetObjects);
		}
		
		// Reached only when the split gave no elements; i is then 0 and filter is still null, so
		// the query must not run.
		if (i<1){
			LOG.error("Wrong cointo list {}",cointoIdList);
			return null;
		}


		// Every id must match a switch. A shorter result is treated as an error and null is
		// returned before any message is created.
		List<AsonSwitch> asonSwitchList = otnAsonGenericService.get(AsonSwitch.class, filter);
		// Labels are packed from index 0 because i advances only when a trail is found. Slots for
		// switches whose trail is missing stay null at the end of the array.
		String targetObjects[] = new String[idStrList.length];
		if (asonSwitchList.size() != idStrList.length) {
			LOG.error("Not all cointo found {}",cointoIdList);
			return  null;
		}
			
		i = 0;
		for (AsonSwitch asonSwitch: asonSwitchList) {
			AsonTrail trail = otnAsonGenericService.get(AsonTrail.class, asonSwitch.getBelongTrailId());
			if (trail != null) {
				targetObjects[i++] = trail.getGuiLabel();
			}
		}

		// The start message is created before the command runs, and the request id it returns is
		// handed to the trail service along with the numeric ids.
		String reqId = buildReqId(command, form, session, request, targetObjects);
		NprResponse npr = otnAsonTrailPRCService.switchCommandFrmTab(idList, guiCommand, reqId, jobUserName);
		LOG.info("END: AsonSwitchController: switchCmd");

		return npr;
	}

	/**
	 * @param command e.g. "F_POP_swMngRelease"
	 * @param form request payload
	 * @param targetObject gui labels of the affected trails
	 * @return the request id of the started operation
	 */
	private String buildReqId(String command, String form, HttpSession session,
			ServletWebRequest request, String[] targetObject) {

		// The message user is the HTTP session id, not the remote user that switchCmd passes as
		// job user name.
		String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
		String user = session.getId();
		// Records the POST method, the request URI and the raw payload for the operation.
		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), form);
		ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("ASON", "ASON", null, null);
		
		// The returned string serves as the request id for this operation and for any later
		// messages about it.
		return multipleRepliesFactoryImpl.createStartOpMessage(user, requestId, command, targetObject, exInfo, clogI);

	}

	/**
	 * @param command e.g. "F_POP_swMngRelease"
	 * @param form request payload
	 * @param targetObject gui labels of the affected trails
	 * @return a failed response telling that no switch is present
	 */
	private AsonResponseAwareNprResponse buildNoSwitchPresentResponse(String command, String form, 
			HttpSession session, ServletWebRequest request, String[] targetObject) {
		// Still creates a start message so the failure has a request id. That id is then closed
		// with an error message and a stop message, giving a complete failed operation for the id
		// passed in.
		if (LOG.isTraceEnabled()) {
			LOG.trace("No switch present response being built, command={}, targetObjects={}", command, Arrays.toString(targetObject));
		}
		String reqId = buildReqId(command, form, session, request, targetObject);

		// The single text serves both as the response message and as the data of the intermediate
		// error message.
		String[] msgData = new String[] {"No switch present in current route"};
                
        AsonResponseAwareNprResponse nprResponse = new AsonResponseAwareNprResponse();
        // The default build runs first; the setters below then override its fields with the
        // failure values.
        nprResponse.buildDefaultAsonResponseAwareNprResponse(reqId);
        nprResponse.setOk(false);
        nprResponse.setId(reqId);
        nprResponse.setResponseMessage(msgData[0]);     
        nprResponse.setRequestStatus(RequestStatus.Failed);
        // The HTTP code stays 200. The failure is carried by ok=false and RequestStatus.Failed,
        // with empty reply lists and no eventable objects.
        nprResponse.setHTTPResponse(200);
        nprResponse.setResponseList(Collections.emptyList());
        nprResponse.setAsonResponseList(Collections.emptyList());
        nprResponse.setEventableObjects(new HashMap<>());

		// Build Error Message
		
		multipleRepliesFactoryImpl.createIntermediateMessage(null, reqId, "1", RequestType.Error, msgData[0], msgData);
		// The intermediate message uses sequence "1" and a null user, and the stop message closes
		// the request as Failed. Both are issued after the response object is built.
		multipleRepliesFactoryImpl.createStopOpMessage(null, reqId, RequestStatus.Failed);

		LOG.trace("No switch present response built, reqId={}", reqId);
		
		return nprResponse;
	}
}
