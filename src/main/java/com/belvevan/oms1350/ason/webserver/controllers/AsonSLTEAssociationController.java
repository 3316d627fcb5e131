/*
 * Serves REST endpoints that read and rewrite the repeater (SLTE) associations of a physical
 * connection. A GET loads the stored Ason_ConnectSLTE rows for a connection. It sorts each row by
 * its port and direction into keys such as aEndTx or zEndRx, and returns them as a flat JSON map
 * with a derived repeater mode. A POST parses a JSON body naming the wanted repeater nodes and
 * opens a job and a start-operation message. handleSLTEAssociation then diffs the wanted
 * associations against the stored ones, deletes the surplus, creates the new ones, updates the
 * connection's sltePresent flag and reports the outcome to the clog, the event channel and the
 * job.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.ason.common.AsonResponse;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.events.EventReceiver;
import com.belvevan.oms1350.ason.interfaces.PhysicalConnSLTEService;
import com.belvevan.oms1350.ason.service.OtnAsonGenericServiceImpl;
import com.belvevan.oms1350.ason.util.AsonJobUtil;
import com.belvevan.oms1350.ason.util.OtnAsonClogUtil;
import com.belvevan.oms1350.ason.util.OtnAsonJSONUtil;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms1350.npr.svc.NprEventUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_ConnectSLTE;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_ConnectSLTEKey;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.ason.nml.entities.Ne;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.Port;
import com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean;
import com.nokia.oms1350.otn.ason.nml.entities.enums.Shape;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TransmitDirection;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * Controller to get, add and remove the repeaters (SLTE) of a physical connection
 * 
 */
@Controller
@RequestMapping({ "/data/npr/slte", "/data/npr/slte/", "/data/asonNBI/slte", "/data/asonNBI/slte/" })
@Tag(name = "Automatically Switched Optical Network", description = "List the Repeaters of the physical connections")
public class AsonSLTEAssociationController {

	// Supplies the request id, exec info and start-operation message id that tie a POST's final
	// clog reply back to the caller's session.
	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

	// Performs the create, delete and modify writes for associations and for the connection's
	// sltePresent flag.
	@Autowired
	private PhysicalConnSLTEService physicalConnSLTEService;

	// Sends the final reply for a POST operation to the clog from notifyGui.
	@Autowired
	private OtnAsonClogUtil otnAsonClogUtil;

	private static final Logger LOG = LoggerFactory.getLogger(AsonSLTEAssociationController.class);

	// Generic read access used for every lookup in this controller, either by class and id or by
	// class and Filter.
	@Autowired
	private OtnAsonGenericServiceImpl otnAsonGenericService;

	@Resource(name = "EventReceiver")
	private EventReceiver eventReceiver;

	@Autowired
	private OtnAsonJSONUtil otnAsonJSONUtil;

	// Creates the job and its task for each POST; handleSLTEAssociation marks both finished.
	@Autowired
	@Qualifier("otnAsonJobUtil")
	private AsonJobUtil asonJobUtil;

	// Publishes the Modify event for the connection at the end of every POST, whether it succeeded
	// or failed.
	@Autowired
	@Qualifier("nprEventUtil")
	private NprEventUtil nprEventUtil;

	private static final Integer IN_PROGRESS = 0;

	// Event type passed to nprEventUtil.sendEvent by notifyGui.
	public static final String EVENT_TYPE_MODIFY = "Modify";

	/**
	 * Get the Repeater for Physical Connection
	 * 
	 * @param physicalConnId
	 * @param request
	 * @return Repeater for Physical Connection
	 * @throws Exception
	 */

	@RequestMapping(value = { "/{physicalConnId}", "/{physicalConnId}/" }, method = RequestMethod.GET, produces = "application/json")
	@Operation(summary = "Retrieves all the repeaters associated to physical connection for given connection id", description = "This function is used to get all the Repeaters in the physical connection for given id", tags = "Automatically Switched Optical Network")
	@ApiResponses(value = {
			@ApiResponse(responseCode = "200", description = "The response contains the response status and HTTP URL where the data can be accessed.\n\n"
					+ "IdClass\t:\tIdentifier for the class of the associated repeaters.\n\n" + "connectId\t:\tUnique indentifier of the connection.\n\n"
					+ "direction\t:   Direction of the port.Possible values are: Direction_bidirectional,Direction_sink,Direction_source,Direction_notMeaningful and Direction_unidirectional.\n\n"
					+ "id\t\t\t:\tUnique identifier of the AssocSlte.\n\n" + "key\t\t: \tReference key for tracking. Possible value is AssocSlte/2 \n\n"
					+ "className\t:  \tClass designation of the NE.\n\n" + "nodeId \t:  \tUnique identifier of the Transmitter/Receiver node.\n\n"
					+ "nodeType\t:  \tType of Transmitter/Receiver node.\n\n" + "prtUserLabel\t:  User label of the prot which involved in the connection.n\n"
					+ "slteUserLabel \t:  UserLabel of Associated Repeater.\n\n"
					+ "-------------------------------------------------------------------------------------------------- \n\n") })
	public @ResponseBody HttpEntity<String> get(@Parameter(description = "'physicalConnId' is the unique identifier for each physical connection,it can be retrieved from the rest call '/data/npr/physicalConns?guiLabel={physicalConLabel}'", required = true) @PathVariable String physicalConnId, @Parameter(hidden = true) HttpServletRequest request) throws Exception {

		HttpEntity<String> rHttp = null;
		String s = "";
		HttpHeaders headers = new HttpHeaders();
		// Holds the response keys; a key appears only when a matching row was found, so a
		// connection with no associations serialises as an empty object.
		Map<String, String> slteVal = new HashMap<String, String>();
		// The NE types of the four ends start as empty strings so the mode checks below can call
		// equals on each of them before any row sets it.
		String netypeaEndTx = "";
		String netypeaEndRx = "";
		String netypezEndRx = "";
		String netypezEndTx = "";

		// Default mode, but the RepeaterModeSelected key is written only inside the row loop, so
		// it is absent from the response when there are no rows.
		String RepeaterModeSelected = "1830LX";
		try {
			LOG.debug("AsonSLTEAssociationController: get: {}?{}", request.getRequestURI(), request.getQueryString());

			List<Ason_ConnectSLTE> slteList = null;

			// A non-numeric id throws NumberFormatException here; the catch below swallows it, and
			// the response is then an empty JSON object rather than the invalid-id message.
			slteList = otnAsonGenericService.get(Ason_ConnectSLTE.class, Filter.eq("physicalConnId", Integer.parseInt(physicalConnId)));

			List<PhysicalConn> physicalConnList = null;

			physicalConnList = otnAsonGenericService.get(PhysicalConn.class, Filter.eq("id", Integer.parseInt(physicalConnId)));

			List<Port> aPortList = null;
			List<Port> a2PortList = null;
			List<Port> z2PortList = null;

			// An unknown connection id returns a fixed error array in the body; HttpEntity carries
			// no status code, so the "500" exists only inside the JSON text.
			if ((physicalConnList == null) || (physicalConnList.isEmpty())) {
				headers.add("Content-Type", "application/json");
				return new HttpEntity("[{\"status\":\"500\"},{\"message\": \"physicalConnId is invalid\"}]", headers);
			}
			String aPortLabel = physicalConnList.get(0).getaPortLabel();
			String a2PortLabel = physicalConnList.get(0).getz2PortLabel();
			String z2PortLabel = physicalConnList.get(0).geta2PortLabel();
			// Only the first port returned for this label is used when rows are matched below.
			aPortList = otnAsonGenericService.get(Port.class, Filter.eq("guiLabel", aPortLabel));

			// Blank second-port labels skip the lookup and leave the list null, and the null
			// checks in the loop then bypass that branch.
			if ((a2PortLabel != null) && (!a2PortLabel.isEmpty())) {
				a2PortList = otnAsonGenericService.get(Port.class, Filter.eq("guiLabel", a2PortLabel));
			}

			if ((z2PortLabel != null) && (!z2PortLabel.isEmpty())) {
				z2PortList = otnAsonGenericService.get(Port.class, Filter.eq("guiLabel", z2PortLabel));
			}

			if (slteList != null) {

				// Each row is routed first by which looked-up port its port id equals, then by
				// direction: 0 goes to the Tx key, 2 to the third-node key, and any other value to
				// the Rx key. A later row with the same key overwrites an earlier one.
				for (Ason_ConnectSLTE slte : slteList) {
					String SLTELabel = getSLTELabel(slte.getNodeId());

					if (slte.getCompositeKey().getPortConnId().equals(aPortList.get(0).getId())) {
						if (slte.getCompositeKey().getDirection().intValue() == 0) {
							slteVal.put("aEndTx", SLTELabel);
							if(LOG.isDebugEnabled()){
								LOG.debug("AsonSLTEAssociationController: value of aEndTx {}", SLTELabel);
								LOG.debug("neId aEndTx= {}", slte.getNodeId());
							}
							netypeaEndTx = getSLTEType(slte.getNodeId());
							LOG.debug(" neType  = {}", netypeaEndTx);
						}
						else if (slte.getCompositeKey().getDirection().intValue() == 2) {
							slteVal.put("a3Node", SLTELabel);
							LOG.debug("AsonSLTEAssociationController: value of a3Node {}", SLTELabel);
						}

						else {
							slteVal.put("aEndRx", SLTELabel);
							LOG.debug("AsonSLTEAssociationController: value of aEndRx {}", SLTELabel);
							Ason_Ne ne = otnAsonGenericService.get(Ason_Ne.class, slte.getNodeId());
							LOG.debug(" neId aEndRx= {}", slte.getNodeId());
							netypeaEndRx = getSLTEType(slte.getNodeId());
							LOG.debug(" aEndRx neType  = {}", netypeaEndRx);
						}
					}

					else if ((a2PortList != null) && (slte.getCompositeKey().getPortConnId().equals(a2PortList.get(0).getId()))) {
						slteVal.put("aEndRx", SLTELabel);
						LOG.debug("AsonSLTEAssociationController: value of aEndRx {}", SLTELabel);
						Ason_Ne ne = otnAsonGenericService.get(Ason_Ne.class, slte.getNodeId());
						LOG.debug(" neId aEndRx= {}", slte.getNodeId());
						netypeaEndRx = getSLTEType(slte.getNodeId());
						LOG.debug("aEndRx aEndRx neType  = {}", netypeaEndRx);
					}

					else if ((z2PortList != null) && (slte.getCompositeKey().getPortConnId().equals(z2PortList.get(0).getId()))) {
						if (slte.getCompositeKey().getDirection().intValue() == 0) {
							slteVal.put("zEndTx", SLTELabel);
							LOG.debug("AsonSLTEAssociationController: value of zEndTx {}", SLTELabel);
							Ason_Ne ne = otnAsonGenericService.get(Ason_Ne.class, slte.getNodeId());
							LOG.debug(" neId zEndTx= {}", slte.getNodeId());
							netypezEndTx = getSLTEType(slte.getNodeId());
							LOG.debug(" zEndTx neType  = {}", netypezEndTx);
						} else if (slte.getCompositeKey().getDirection().intValue() == 2) {
							slteVal.put("z3Node", SLTELabel);
							LOG.debug("AsonSLTEAssociationController: value of z3Node {}", SLTELabel);
						}

						else {
							slteVal.put("zEndRx", getSLTELabel(slte.getNodeId()));
							LOG.debug("AsonSLTEAssociationController: value of  zEndRx {}", SLTELabel);
							Ason_Ne ne = otnAsonGenericService.get(Ason_Ne.class, slte.getNodeId());
							LOG.debug(" neId zEndRx= {}", slte.getNodeId());
							netypezEndRx = getSLTEType(slte.getNodeId());
							LOG.debug(" zEndRx neType  = {}", netypezEndRx);
						}
					}

					else {
						LOG.debug("Entered to last else block");
						if (slte.getCompositeKey().getDirection().intValue() == 0) {
							slteVal.put("zEndTx", SLTELabel);
							LOG.debug("AsonSLTEAssociationController: value of zEndTx {}", SLTELabel);
							Ason_Ne ne = otnAsonGenericService.get(Ason_Ne.class, slte.getNodeId());
							LOG.debug(" neId zEndTx= {}", slte.getNodeId());
							netypezEndTx = getSLTEType(slte.getNodeId());
							LOG.debug(" zEndTx neType  = {}", netypezEndTx);
						} else if (slte.getCompositeKey().getDirection().intValue() == 2) {
							slteVal.put("z3Node", SLTELabel);
							LOG.debug("AsonSLTEAssociationController: value of z3Node {}", SLTELabel);
						} else {
							slteVal.put("zEndRx", SLTELabel);
							LOG.debug("AsonSLTEAssociationController: value of  zEndRx {}", SLTELabel);
							Ason_Ne ne = otnAsonGenericService.get(Ason_Ne.class, slte.getNodeId());
							LOG.debug(" neId zEndRx= {}", slte.getNodeId());
							netypezEndRx = getSLTEType(slte.getNodeId());
							LOG.debug(" zEndRx neType  = {}", netypezEndRx);
						}
					}

					// The mode is recomputed after each row from the types gathered so far, so the
					// last write reflects all rows. Any end of type NEType_ne1830slte wins, then
					// NEType_genericNe on either Rx end, otherwise 1830LX. Example: aEndTx of type
					// NEType_ne1830slte and zEndRx of type NEType_genericNe give 1830SLTE.
					if (netypeaEndTx.equals("NEType_ne1830slte") || netypeaEndRx.equals("NEType_ne1830slte") || netypezEndRx.equals("NEType_ne1830slte")
							|| netypezEndTx.equals("NEType_ne1830slte")) {

						RepeaterModeSelected = "1830SLTE";
					} else if (netypeaEndRx.equals("NEType_genericNe") || netypezEndRx.equals("NEType_genericNe")) {
						RepeaterModeSelected = "GenericNE_RedC";
					} else
						RepeaterModeSelected = "1830LX";

					LOG.debug("The RepeaterModeSelected = {}", RepeaterModeSelected);
					slteVal.put("RepeaterModeSelected", RepeaterModeSelected);

				}
			}

			LOG.debug("FINAL  RepeaterModeSelected = {}", RepeaterModeSelected);

		} catch (Exception e) {
			LOG.error("AsonSLTEAssociationController: get: Error getting Tx/Rx details {}", e.toString());
		}
		headers.add("Content-Type", "application/json");
		// A fresh mapper with annotation handling turned off renders the map as a flat JSON object
		// of string keys and values.
		ObjectMapper mapObj = new ObjectMapper();
		mapObj.disable(MapperFeature.USE_ANNOTATIONS);
		s = mapObj.writeValueAsString(slteVal);
		LOG.trace("list objects managed : {}", s);
		rHttp = new HttpEntity<>(s, headers);
		return rHttp;
	}

	// Resolves an NE id to its GUI label; when no Ne exists for the id it returns an empty string,
	// which is still stored under the row's key.
	private String getSLTELabel(Integer nodeId) {
		String nodeLabel = "";
		LOG.trace("getSLTELabel: nodeId : {}", nodeId);
		Ne ne = otnAsonGenericService.get(Ne.class, nodeId);
		LOG.trace("getSLTELabel: NeObj : {}", ne);
		if (ne != null) {
			nodeLabel = ne.getGuiLabel();
		}
		return nodeLabel;
	}

	// Returns the name of the Ne's type constant, such as NEType_ne1830slte, which is the form the
	// mode checks in get compare against. It returns an empty string when no Ne is found.
	private String getSLTEType(Integer nodeId) {
		String nodeType = "";
		LOG.trace("getSLTEType: alex nodeId : {}", nodeId);
		Ne ne = otnAsonGenericService.get(Ne.class, nodeId);
		LOG.trace("getSLTEType: NeObj : {}", ne);
		if (ne != null) {

			nodeType = ne.getNeType().name();

			LOG.trace("getSLTEType: alex new function value : {}", nodeType);

		}
		return nodeType;
	}

	/**
	 * To create repeater for the selected physical connection
	 * 
	 * @param connectIdsStr
	 * @param request
	 * @param session
	 * @param resp
	 * @param form
	 * @param results
	 * @return NPRResponse for repeater creation
	 */

	@RequestMapping(value = { "/{connectIds}", "/{connectIds}/" }, method = RequestMethod.POST)
	@Operation(summary = "Used to create repeaters on physical connection", description = "This post call is used to create the Repeaters on the individual physical link", tags = "Automatically Switched Optical Network")
	public @ResponseBody NprResponse commandPhysicalConn(@Parameter(description = "connectIds is the unique identification number for selected connection. 'connectId' can be retrieved from the attribute 'id' of REST call '/data/npr/physicalConns?guiLabel=<guiLabel>'", required = true) @PathVariable("connectIds") String connectIdsStr,
			ServletWebRequest request, HttpSession session, HttpServletResponse resp, @RequestBody String form, BindingResult results) {

		LOG.info("START: AsonPhysicalConnController:commandPhysicalConn() - connectIds: {}", connectIdsStr);
		LOG.trace("Body Message : {}", form);
		JsonNode tag = null;
		JsonNode orderNode = null;
		try {
			// A body that is not valid JSON is logged and rejected before any job or reply
			// message is created.
			orderNode = new ObjectMapper().readTree(form);
			// Tag is optional; when it is absent, tagValue stays empty for the start message.
			tag = orderNode.get("Tag");
			LOG.trace("Tag : {}", tag);
		} catch (Exception e) {
			LOG.error("{}", e.getMessage(), e);
			NprResponse errResponse = new NprResponse();
			errResponse.setOk(false);
			errResponse.setResponseMessage("Add/Remove Repeater operation failed");
			errResponse.setHTTPResponse(500);
			return errResponse;
		}
		String tagValue = "";
		if (tag != null) {
			// textValue yields null when Tag is present but is not a JSON string.
			tagValue = tag.textValue();
		}

		// The path value must be a single integer id; a non-numeric value throws here, before any
		// reply message or job exists.
		PhysicalConn physicalConn = otnAsonGenericService.get(PhysicalConn.class, Integer.parseInt(connectIdsStr));

		// create a unique request id
		String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), form);
		String label = physicalConn.getGuiLabel();
		String targetObjects[] = new String[] { label };
		// The returned reqId, not requestId, identifies the operation from here on. It becomes the
		// response id and is passed to every create, delete and modify call and to the final clog
		// reply.
		String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, tagValue, targetObjects, exInfo);

		int action = 40; // job action for managing repeaters
		// The job name joins the label and the id, so label "OTS-1" with id 42 gives "OTS-1 42".
		String jobName = physicalConn.getGuiLabel() + " " + physicalConn.getId();
		String jobDesc = "Manage Repeaters for OTS Physical Connection";

		// The job and its task are created before any change is made; handleSLTEAssociation sets
		// their final state on both the success path and the failure path.
		long jobHandle = asonJobUtil.createAsonJob(jobName, jobDesc, action, physicalConn, request.getRemoteUser());
		long taskId = asonJobUtil.createAsonJobTasks(jobHandle, jobName, action, physicalConn);

		LOG.info("Create job {}", jobHandle);

		return handleSLTEAssociation(physicalConn, orderNode, reqId, jobHandle, taskId);
	}

	/**
	 * handle the creation/updation operation based on requested parameter
	 * 
	 * @param physicalConn
	 * @param orderNode
	 * @param reqId
	 * @param jobHandle
	 * @param taskId
	 * @return NprResponse of the repeater operation
	 */
	private NprResponse handleSLTEAssociation(PhysicalConn physicalConn, JsonNode orderNode, String reqId, long jobHandle, long taskId) {
		NprResponse nprResponse = new NprResponse();
		nprResponse.id = reqId;
		// A slot counts as requested only when its key exists and its text is non-blank after
		// trimming; a missing or blank slot means no repeater there, so any stored row for it is
		// deleted later.
		boolean aNodePresent = false;
		boolean zNodePresent = false;
		boolean a2NodePresent = false;
		boolean z2NodePresent = false;
		if (orderNode.has("aNode")) {
			aNodePresent = !"".equals(orderNode.get("aNode").asText().trim());
		}
		if (orderNode.has("zNode")) {
			zNodePresent = !"".equals(orderNode.get("zNode").asText().trim());
		}
		if (orderNode.has("a2Node")) {
			a2NodePresent = !"".equals(orderNode.get("a2Node").asText().trim());
		}
		if (orderNode.has("z2Node")) {
			z2NodePresent = !"".equals(orderNode.get("z2Node").asText().trim());
		}

		List<Ason_ConnectSLTE> createSlteList = new ArrayList<Ason_ConnectSLTE>();
		List<Ason_ConnectSLTE> deleteSlteList = new ArrayList<Ason_ConnectSLTE>();
		boolean a3NodePresent = false;
		boolean z3NodePresent = false;
		if (orderNode.has("a3Node")) {
			a3NodePresent = !"".equals(orderNode.get("a3Node").asText().trim());
		}
		if (orderNode.has("z3Node")) {
			z3NodePresent = !"".equals(orderNode.get("z3Node").asText().trim());
		}
		// Only the a, z, a2 and z2 slots set this flag, so a request carrying only a3Node or
		// z3Node leads updatePhysicalConn to treat the connection as having no repeater.
		boolean sltePresent = false;
		try {
			// A requested slot whose port label or node id key is missing makes orderNode.get
			// return null, and the call then throws into the failure branch below.
			if (aNodePresent) {
				createSlteList.add(createSLTEAssociation(physicalConn, orderNode.get("aPortLbl").textValue(), orderNode.get("aNode_id").intValue(), TransmitDirection.TransmitDirection_tx, reqId));

				sltePresent = true;
			}

			if (zNodePresent) {

				createSlteList.add(createSLTEAssociation(physicalConn, orderNode.get("zPortLbl").textValue(), orderNode.get("zNode_id").intValue(), TransmitDirection.TransmitDirection_rx, reqId));
				sltePresent = true;
			}

			if (a2NodePresent) {
				// On four-ended connections the second nodes use their own a2PrtLbl and z2PrtLbl
				// ports; otherwise they share the a or z port in the opposite direction. Example:
				// a two-ended connection with aNode and a2Node gives a Tx row and an Rx row on the
				// same aPortLbl port.
				if (physicalConn.getShape() == Shape.Shape_fourEnded) {
					createSlteList.add(createSLTEAssociation(physicalConn, orderNode.get("a2PrtLbl").textValue(), orderNode.get("a2Node_id").intValue(), TransmitDirection.TransmitDirection_rx, reqId));
					sltePresent = true;
				} else {
					createSlteList.add(createSLTEAssociation(physicalConn, orderNode.get("aPortLbl").textValue(), orderNode.get("a2Node_id").intValue(), TransmitDirection.TransmitDirection_rx, reqId));
					sltePresent = true;
				}
			}
			if (z2NodePresent) {

				if (physicalConn.getShape() == Shape.Shape_fourEnded) {

					createSlteList.add(createSLTEAssociation(physicalConn, orderNode.get("z2PrtLbl").textValue(), orderNode.get("z2Node_id").intValue(), TransmitDirection.TransmitDirection_tx, reqId));
					sltePresent = true;
				} else {
					createSlteList.add(createSLTEAssociation(physicalConn, orderNode.get("zPortLbl").textValue(), orderNode.get("z2Node_id").intValue(), TransmitDirection.TransmitDirection_tx, reqId));
					sltePresent = true;
				}
			}
			if (a3NodePresent) {

				// Third nodes are attached bidirectionally to the a or z port.
				createSlteList.add(createSLTEAssociation(physicalConn, orderNode.get("aPortLbl").textValue(), orderNode.get("a3Node_id").intValue(), TransmitDirection.TransmitDirection_bi, reqId));

			}
			if (z3NodePresent) {

				createSlteList.add(createSLTEAssociation(physicalConn, orderNode.get("zPortLbl").textValue(), orderNode.get("z3Node_id").intValue(), TransmitDirection.TransmitDirection_bi, reqId));

			}

			// After this call createSlteList holds only associations not yet stored, and
			// deleteSlteList holds only stored ones the request no longer names.
			segregateSlte(createSlteList, deleteSlteList, physicalConn);

			// Deletions run first, then creations, then the flag update. An exception in any step
			// skips the remaining steps and goes to the failure branch, and writes already made
			// stay in place.
			performSlteDeletion(deleteSlteList, reqId);

			performSlteCreation(createSlteList, reqId);

			updatePhysicalConn(physicalConn, sltePresent, reqId);

			nprResponse.setOk(true);
			nprResponse.setResponseMessage("Add/Remove Repeater operation was successfull");
			nprResponse.setHTTPResponse(201);
			// When the diff is empty, the success reply carries the "No changes found" tag;
			// updatePhysicalConn has still run by this point.
			if (createSlteList != null && deleteSlteList != null && createSlteList.size() == 0 && deleteSlteList.size() == 0) {
				notifyGui(reqId, nprResponse, physicalConn, RequestStatus.Success, "No changes found");
			} else {
				notifyGui(reqId, nprResponse, physicalConn, RequestStatus.Success, null);
			}
			// The job is set to COMPLETED in both branches; only the task status differs, 8 here
			// and 9 in the failure branch.
			int jobStatus = 8;
			asonJobUtil.updateJobState(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
			asonJobUtil.updateAsonJobTasks(taskId, jobStatus);

		} catch (Exception e) {
			nprResponse.setOk(false);
			nprResponse.setResponseMessage("Add/Remove Repeater operation failed");
			nprResponse.setHTTPResponse(500);
			notifyGui(reqId, nprResponse, physicalConn, RequestStatus.Failed, "Add/Remove Repeater operation failed");
			int jobStatus = 9;
			asonJobUtil.updateJobState(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
			asonJobUtil.updateAsonJobTasks(taskId, jobStatus);
		}
		return nprResponse;
	}

	/**
	 * Create the SLTE pojo based on the requested parameters
	 * 
	 * @param phy
	 * @param prtLabel
	 * @param slteId
	 * @param dir
	 * @param reqId
	 * @return Ason_ConnectSLTE pojo
	 * @throws Exception
	 */

	private Ason_ConnectSLTE createSLTEAssociation(PhysicalConn phy, String prtLabel, int slteId, TransmitDirection dir, String reqId) throws Exception {
		// Builds an unsaved association. The node id and connection id go on the entity, while the
		// direction value and port id form its composite key.
		Ason_ConnectSLTE slteAssociation = new Ason_ConnectSLTE();
		Ason_ConnectSLTEKey slteKey = new Ason_ConnectSLTEKey();
		slteAssociation.setNodeId(slteId);
		slteAssociation.setPhysicalConnId(phy.getId());
		slteKey.setDirection(dir.getValue());
		List<Port> portList = null;

		portList = otnAsonGenericService.get(Port.class, Filter.eq("guiLabel", prtLabel));
		// The port id is left unset when the lookup returns null; the first matching port is used
		// otherwise.
		if (portList != null && portList.get(0) != null) {
			slteKey.setPortConnId(portList.get(0).getId());
		}
		slteAssociation.setCompositeKey(slteKey);
		// The port label is kept on the entity because performSlteCreation passes it to the create
		// call.
		slteAssociation.setPortLabel(prtLabel);

		return slteAssociation;

	}

	/**
	 * update the sltePresent flag in physical connection
	 * 
	 * @param physicalConn
	 * @param sltePresent
	 * @param reqId
	 * @throws Exception
	 */

	private void updatePhysicalConn(PhysicalConn physicalConn, boolean sltePresent, String reqId) throws Exception {
		LOG.info("START: updatePhysicalConn ");
		// Writes only when the flag actually changes: true becomes false when no slot was
		// requested, and false becomes true when one was; a matching value causes no modify call.
		if (physicalConn.getSltePresent().equals(Boolean.Boolean_true) && !sltePresent) {
			physicalConn.setSltePresent(Boolean.Boolean_false);
			physicalConnSLTEService.modify(physicalConn, reqId);

		} else if (physicalConn.getSltePresent().equals(Boolean.Boolean_false) && sltePresent) {
			physicalConn.setSltePresent(Boolean.Boolean_true);
			physicalConnSLTEService.modify(physicalConn, reqId);

		}
	}

	/**
	 * notify the clog and gui for the repeater operation
	 * 
	 * @param reqId
	 * @param nprResp
	 * @param phy
	 * @param status
	 * @param msg
	 */

	public void notifyGui(String reqId, NprResponse nprResp, PhysicalConn phy, RequestStatus status, String msg) {

		
		// Starts from the default response object; msg replaces its message tag only when it is
		// non-null, so a successful change keeps the default tag.
		AsonResponse asonResponse = new AsonResponse();
		asonResponse = asonResponse.buildDefaultObject();
		List<String> attrIndicators = Arrays.asList(new String[] { "sltePresent" });
		if (msg != null) {
			asonResponse.setMessagetag(msg);
		}
		List<AsonResponse> asonResponseList = new ArrayList<AsonResponse>();
		asonResponseList.add(asonResponse);
		RequestStatus requestStatus = status;

		// The final clog reply goes out first, then a Modify event for the connection naming only
		// the sltePresent attribute, on success, failure and no-change alike.
		otnAsonClogUtil.sendFinalReplyToClog(asonResponseList, reqId, requestStatus);
		
		nprEventUtil.sendEvent(phy, EVENT_TYPE_MODIFY, attrIndicators);

	}

	/**
	 * segregate the create and delete list base on the existing Tx/Rx ids for physical connection
	 * 
	 * @param createSlteList
	 * @param deleteSlteList
	 * @param phyConn
	 */
	private void segregateSlte(List<Ason_ConnectSLTE> createSlteList, List<Ason_ConnectSLTE> deleteSlteList, PhysicalConn phyConn) {

		LOG.info("START: segregateSlte ");
		List<Ason_ConnectSLTE> slteList = null;

		// Set difference in both directions, relying on Ason_ConnectSLTE equality. Example: stored
		// {A,B} and requested {B,C} give deletions {A} and creations {C}.
		slteList = otnAsonGenericService.get(Ason_ConnectSLTE.class, Filter.eq("physicalConnId", phyConn.getId()));
		List<Ason_ConnectSLTE> tempList = new ArrayList<Ason_ConnectSLTE>();
		// When the stored lookup returns null, both lists stay as passed in, so every requested
		// association is created and nothing is deleted.
		if (slteList != null) {
			tempList.addAll(slteList);
			tempList.removeAll(createSlteList);
			deleteSlteList.addAll(tempList);
			createSlteList.removeAll(slteList);
		}

	}

	/**
	 * perform the SLTE creation operation
	 * 
	 * @param createList
	 * @param reqId
	 * @throws Exception
	 */
	private void performSlteCreation(List<Ason_ConnectSLTE> createList, String reqId) throws Exception {

		LOG.info("START: performSlteCreation ");
		// Each association is created with the port label recorded by createSLTEAssociation; an
		// exception stops the loop and leaves earlier creations in place.
		for (Ason_ConnectSLTE slte : createList) {

			physicalConnSLTEService.create(slte, reqId, slte.getPortLabel());
		}

	}

	/**
	 * perform the SLTE deletion operation
	 * 
	 * @param deleteList
	 * @param reqId
	 * @throws Exception
	 */
	private void performSlteDeletion(List<Ason_ConnectSLTE> deleteList, String reqId) throws Exception {
		LOG.info("START: performSlteDeletion ");
		// Each surplus stored association is deleted under the same reqId; an exception stops the
		// loop, and creation is then never reached.
		for (Ason_ConnectSLTE slte : deleteList) {

			physicalConnSLTEService.delete(slte, reqId);
		}

	}

}
