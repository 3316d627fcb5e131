/*
 * Serves the POST clear-PM-bin endpoint. It parses the JSON body into a PmBinUserInputWrapper,
 * checks that the PM components are installed, and checks the caller's NAD regions against the
 * requested connections or nodes. It then hands the wrapper to PmClearBinService. Results are
 * reported both in the returned ClearPmBinResponse and through MultipleRepliesFactory messages
 * keyed by the session id and a per-call request id. The session attribute "NadString" holds the
 * user's space-separated NAD regions and drives both NAD checks.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.pmbin;

import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
import com.belvevan.oms1350.commonweb.SessionDetails;
import com.belvevan.oms1350.commonweb.interfaces.UserSecurity;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.appserver.nad.NADMgmt;
import com.belvevan.oms1350.wdm.common.model.pm.PmBinUserInputWrapper;
import com.belvevan.oms1350.wdm.common.model.pm.exceptions.ClearPmBinGenericException;
import com.belvevan.oms1350.wdm.common.model.pm.exceptions.PmClearBinInputProcessingFailedException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.cmd.heartbeat.DiscoveryServiceListener;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller("otnPmBinController")
@RequestMapping({ "/pmbin", "/pmbin/" })
@Tag(name = "Optical Transport Network", description = "Handles request mapping related to PM Bins operation on port(s)" +
		"Clear PM Bins request for connection level (service/infra/physical)" +
		"PM TP level(360 view)" +
		"Node level")
public class PmBinController {

	private static final Logger LOGGER = LoggerFactory.getLogger(PmBinController.class);

	// Optional bean; when it is absent, isPmInstalled is false and every request is answered with
	// 400 "PM is not installed".
	@Autowired(required = false)
	DiscoveryServiceListener discoveryServiceListener;


	@Autowired
	private PmClearBinService pmClearBinService;

	@Autowired
	private MultipleRepliesFactory multipleRepliesFactory;

	private ObjectMapper objectMapper = new ObjectMapper();

	@Autowired
	@Qualifier("otnNadMgmt")
	private NADMgmt nadMgmt;

	@Autowired
	private UserSecurity secBean;

	// Used both as the start-message description and as the single target object. The
	// generic-failure catch declares a local of the same name, which hides this field inside that
	// block.
	private String clogMsg = "Clear PM Bin";

	// Returns 400 when PM is missing or the body fails to parse, and 200 with "SUCCESS" when the
	// service accepts the request. It returns status 0 with a reason when the service throws or
	// when sending a NAD rejection fails. A NAD rejection returns before the start message is
	// sent.
	@Authorizer(actions = "wdm_performanceManagementFunction")
	@RequestMapping(value = { "/clearpmbin", "/clearpmbin/" }, method = RequestMethod.POST)
	@Operation(summary = "Clear pm bin on the ports",description = "Clearing PM bins results in resetting current PM counts, \r\n"
			+ "impact historical 15m/24h data and cause any existing TCA alarms to clear \r\n"
			+ "This can be performed from two places: \r\n" + "1. Connection level(Infrastructure,Logical Link,Service,Physical) \r\n"
			+ "2. 360 tab PM Enable Points\n"
			+ "\nConnection Level:Input object will contain following details: \r\n" 
			+ "Operation Type: 0 representing Clear PM Bin operation. \r\n"
			+ "Client : 0 representing Clear PM Bin request is from Connection level. \r\n" 
			+ "pmBInUserInputList has following attributes: \r\n"
			+ "a. Connection Type: \r\n" 
			+ "i. lopc - Logical Link \r\n"
			+ "ii. trail - Infrastructure \r\n" 
			+ "iii. path - Service \r\n" 
			+ "iv. Doesnt match all the above it will be physical connection \r\n" 
			+ "b. Connection Id : \r\n"				
			+ "\tconnId can be retrieved as 'id' from the REST call '/data/otn/connections' \r\n" 
			+ "\nTP Level: \r\n"
			+ "Input object will contain following details: \r\n"			
			+ "Operation Type: 0 representing Clear PM Bin operation. \r\n" 
			+ "Client : 1 representing Clear PM Bin request is from 360 tab PMEnable Points. \r\n"
			+ "pmBInUserInputList has following attribute : \r\n"
			+ " a. neId : neId can be obtained from REST call '/data/npr/nes' \r\n" 			
			+ "b. neName :  neId can be retrieved as a guiLabel from REST call '/data/npr/nes as parameter  \r\n"
			+ "c. portLabel : can be retrieved as hookmapper from /data/cpm/monTps/{connId}/{client} \r\n" 										 
			+ "\t         i. connId can be retrieved as 'id' from the REST call '/data/otn/connections' \r\n"
			+ "\t         ii. client can be any of [WDM, NPR, OPS] \r\n"			
			+ "  To fetch portlabel from hookmappper, it has to be further split based on / and second array of string will give the protlabel. \r\n"
			+ "d. monitoredRate : OS --> 20, OTS --> 30, OCH --> 230, ODU --> 900, ODU1 --> 250, ODU2 --> 245, ODU3 --> 240, ODU4 --> 236, ODU0 --> 252, ODU2E --> 243,  \r\n"
			+ "ODU3E2 --> 238, ODUFLEX --> 248, Gbe --> 400, 10Gbe --> 403, OC768_STS768_MS_STM256 --> 800, OC192_STS192_MS_STM64 --> 805,  \r\n"
			+ "OC48_STS48_MS_STM16 --> 810, OC12_STS12_MS_STM4 --> 815, OC3_STS3_MS_STM1 --> 820, OC1_STS1_MS_STM0 --> 825, Gigabit_Ethernet --> 400,  \r\n"
			+ "10Gigabit_Ethernet--> 403, DSR_Fast_Ethernet --> 405, ODU0TCM --> 595, ODU1TCM --> 590, ODU2TCM --> 585, ODU2eTCM --> 586, ODU3TCM --> 580,  \r\n"
			+ "ODU3e2TCM --> 578, ODU4TCM --> 575, OTU2E --> 242, OTU3E2 --> 233, OTU4HalfX5 --> 231, OTU4X2 --> 232, OTU4 --> 234, OTU1F --> 246,  \r\n" 
			+ "ODU1F --> 247, OTL4_4 --> 241, OTU4Half --> 251, OTU4_OCH --> 299 and DSR --> 200 \r\n" 
			+ "e. emlMapper : Its a SNA instance where NE is managed. \r\n"
			+ "f. granularity : 1 Day or 15 Minutes \r\n"
			+ "g. pmGroup :  Ethernet, SDH/SONET, OPIN, OPT, OPR, OPOCHOUT, INF, OPOCHIN, preFECBER, OPOUT, DW, CDR, DGDR, FEC, PCS, FOFFR, E1, TCM, OTU, ODURX, ODUTX and ETHFEC \r\n\n",
			tags = "Optical Transport Network")
	@ResponseBody
	public ClearPmBinResponse clearPmBin(
			@Parameter(description = "Http Servlet Request model") HttpServletRequest req,
			@Parameter(description = "session") HttpSession session,
			@Parameter(description = "pmBinUserInputData", required = true) @RequestBody String pmBinUserInputData) {
		LOGGER.info("@Controller:clearPmBin() --start--");
		ClearPmBinResponse response = new ClearPmBinResponse();
		PmBinUserInputWrapper pmBinUserInputWrapper = null;
		String operator = null;
		// Parse errors are only logged; the wrapper then stays null, and the null check below
		// turns that into a 400. The session and operator are read only after a successful parse.
		try {
			pmBinUserInputWrapper = objectMapper.readValue(pmBinUserInputData, PmBinUserInputWrapper.class);
			session = req.getSession();
			SessionDetails userSessionDetail = secBean.getUserDetails(session);
			String clientHost;
			if (req.getRemoteHost() != null) {
				clientHost = req.getRemoteHost();
			} else {
				clientHost = "Unknown";
			}

			if (userSessionDetail != null) {
				operator = userSessionDetail.getClientId();
			} else {
				// The operator becomes the wrapper's user before the service call.
				operator = "Unknown";
			}
			LOGGER.info("CLIENTHOST AND OPERATOR:\t{}\t{}\n", clientHost, operator);
		} catch (JsonParseException e1) {
			LOGGER.error("Exception", e1);
		} catch (JsonMappingException e1) {
			LOGGER.error("Exception", e1);
		} catch (IOException e1) {
			LOGGER.error("Exception", e1);
		}

		// Checked before the parse result, so a request that also fails to parse reports "PM is
		// not installed".
		boolean isPmInstalled = discoveryServiceListener != null && discoveryServiceListener.isContainerInstalled("pm-components");
		LOGGER.info("PM Installed status = > {}", isPmInstalled);		
		if (!isPmInstalled) {
			response.setStatusCode(400);
			response.setMessage("PM is not installed");
			LOGGER.info("PM is not installed, Skipping the clear PM Bin operation ");
		}	else if (pmBinUserInputWrapper == null) {
			response.setStatusCode(400);
			response.setMessage("JSON parse failed");
		} else {
			/** Check operation type
			 *  0 - Clear Pm Bins
			 */
			int operationType = pmBinUserInputWrapper.getOperType();
			LOGGER.debug("clear Pm Bin operation type :{}", operationType);
			// Only logs the first entry; the validation below walks the whole list.
			if (operationType == 0 && pmBinUserInputWrapper.getPmBInUserInputList() != null
					&& pmBinUserInputWrapper.getPmBInUserInputList().size() > 0) {

				String connId = pmBinUserInputWrapper.getPmBInUserInputList().get(0).getConnId();

				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug("Clear pm bin for {} connection",
							pmBinUserInputWrapper.getPmBInUserInputList().get(0).getConnType());
				}
				LOGGER.debug("Connectin Id(s) : {}", connId);
			}

			List<String> nadList = new ArrayList<String>();
			// Used only by the client 1 check below.
			nadList = getNadRegionListFromSession(req);
			LOGGER.info("Client number for the PM enabled tp points is {}", pmBinUserInputWrapper.getClient());
			RequestStatus status = RequestStatus.Executing;
			//Obtain request id
			String requestId = multipleRepliesFactory.createUniqueRequestId();
			boolean isOperAllowed = true;
			LOGGER.trace("User Input ::  {}", pmBinUserInputWrapper);
			// Client 0 is the connection level: each non-null connId is checked against the
			// session NAD string, and the loop stops at the first connection that is not allowed.
			// With a blank NAD string no check runs and the operation stays allowed.
			if (pmBinUserInputWrapper.getClient() == 0) {
				LOGGER.trace("Connection Level PM BIN CLEAR operation Validating NAD  ");
				String userNadContext = (String) req.getSession().getAttribute("NadString");
				LOGGER.trace("userNadContext ::  {}", userNadContext);
				if (StringUtils.isNotBlank(userNadContext)) {
					for (int i = 0; isOperAllowed && i < pmBinUserInputWrapper.getPmBInUserInputList().size(); i++) {
						String connId = pmBinUserInputWrapper.getPmBInUserInputList().get(i).getConnId();
						if (connId != null) {
							isOperAllowed = nadMgmt.isConnMgmtOpeartionValidForGivenNAD(connId, userNadContext, null);
						}
					}
				}
			} 
			// The rejection is sent as an Error intermediate message numbered "1", followed by a
			// stop message with status Success, and the service is never called. If sending fails,
			// the response instead gets status 0 and "Nad region not ok".
			if (!isOperAllowed)
			{
				try {
					LOGGER.error("NAD validation failed here,returning here");
					response.setStatusCode(HttpStatus.OK.ordinal());
					response.setMessage("The user does not belong to the given nad region. Do not proceed with Clear PM.");
					status = RequestStatus.Success;
					multipleRepliesFactory.createIntermediateMessage(session.getId(), requestId, String.valueOf(1),
							RequestType.Error, response.getMessage(), new String[0]);
					multipleRepliesFactory.createStopOpMessage(session.getId(), requestId, status);
					return response;						
				} catch (Exception e) 
				{
					LOGGER.error("Exception while sending nad not ok response {}", e);
					response.setStatusCode(0);
					response.setMessage("Nad region not ok");
					return response;
				}
			} else if (pmBinUserInputWrapper.getClient() == 1) {
				LOGGER.info("Validating NAD for the TP");
				for (int i = 0; i < pmBinUserInputWrapper.getPmBInUserInputList().size(); i++) {
					String nodename = pmBinUserInputWrapper.getPmBInUserInputList().get(i).getNeName();
					if (nodename != null) {
						List<String> nadGrpName = pmClearBinService.getNadGroupnameFromNodeHandle(nodename);
						LOGGER.info("Nad groupname received from database: {}",nadGrpName);
						if (!nadList.isEmpty()) {
							for(String nadGrpNameValue: nadGrpName) {
								// A group name passes if it is the empty string or is in the
								// region list; null and any other name reject. Example: with
								// regions [east, west], groups [east, ""] pass, while [north] or
								// [null] reject.
								if (!(nadGrpNameValue != null && nadList.contains(nadGrpNameValue)) && !(nadGrpNameValue != null && nadGrpNameValue.equals(""))) {
									try {
										LOGGER.info("NAD validation failed here,returning here");
										response.setStatusCode(HttpStatus.OK.ordinal());
										response.setMessage("The user does not belong to the given nad region. Do not proceed with Clear PM.");
										status = RequestStatus.Success;
										multipleRepliesFactory.createIntermediateMessage(session.getId(), requestId, String.valueOf(1),
												RequestType.Error, response.getMessage(), new String[0]);
										multipleRepliesFactory.createStopOpMessage(session.getId(), requestId, status);
										return response;
									} catch (Exception e) {
										LOGGER.error("Exception while sending nad not ok response {}", e);
										response.setStatusCode(0);
										response.setMessage("Nad region not ok");
										return response;
									}
								}
							}
						}
					}
				}
			}
			// The start message goes out first. The wrapper then carries the operator, session id
			// and request id into the service call. On success this method sends no stop message.
			try {
				ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, req.getRequestURI(), "");
				ClogInfo clInfo = multipleRepliesFactory.createClogInfo("OTN", "CPM", null, null);			
				String[] targetObjects = {clogMsg};

				LOGGER.debug("Http(MultiReply) Request Id is:  {}", requestId);
				LOGGER.debug("Http Session value is:  {}", session);				

				multipleRepliesFactory.createStartOpMessage(session.getId(), requestId,
						clogMsg, targetObjects, exInfo,clInfo);
				pmBinUserInputWrapper.setUser(operator);
				pmBinUserInputWrapper.setSessionId(session.getId());
				pmBinUserInputWrapper.setRequestId(requestId);
				pmClearBinService.clearPmBin(pmBinUserInputWrapper);
				response.setStatusCode(HttpStatus.OK.value());
				response.setMessage("SUCCESS");
				status = RequestStatus.Success;				
			} catch (PmClearBinInputProcessingFailedException ex) {
				response.setStatusCode(0);
				response.setMessage("Clear bin request processing failed! Reason:" + ex.getMessage());
				status = RequestStatus.Failed;
				multipleRepliesFactory.createIntermediateMessage(session.getId(), requestId, String.valueOf(1),
						RequestType.Error, response.getMessage(), new String[0]);
				multipleRepliesFactory.createStopOpMessage(session.getId(), requestId, status);
			} catch (ClearPmBinGenericException ex) {
				response.setStatusCode(0);
				response.setMessage("GenericError:Clear bin processing failed." );
				status = RequestStatus.Failed;
				// Takes the third ':'-separated part of the exception message. Example: "E:42:No
				// PM counters" gives "No PM counters for the selected service/tp.", while a
				// message with fewer than three parts gives the fallback text.
				String clogMsg = ex.getMessage().split(":").length>=3?ex.getMessage().split(":")[2] + " for the selected service/tp.":"No data found for this request !!";

				// Two Warning messages, numbered "1" and "2", precede the Failed stop message.
				multipleRepliesFactory.createIntermediateMessage(session.getId(), requestId, String.valueOf(1),
						RequestType.Warning,clogMsg, new String[0]);
				multipleRepliesFactory.createIntermediateMessage(session.getId(), requestId, String.valueOf(2),
						RequestType.Warning, "Can Not Create ClearBin Request", new String[0]);
				multipleRepliesFactory.createStopOpMessage(session.getId(), requestId, status);
			}			
		}
		LOGGER.info("@Controller:clearPmBin() --end--{}", response.getStatusCode());
		return response;
	}

	// Reads the session attribute "NadString" and splits it on single spaces. A missing, empty or
	// single-space value becomes "unknown", giving [unknown]. "east west" gives [east, west], and
	// "east  west" keeps an empty middle token.
	public List<String> getNadRegionListFromSession(HttpServletRequest req) {
		Object o = req.getSession().getAttribute("NadString");
		String nadStr = "";
		if (o != null)
			nadStr = (String) o;
		LOGGER.info("Nad string received from session context: {}",nadStr);
		if(nadStr.equals(null)|| nadStr.equals("")||nadStr.equals(" ")) {
			LOGGER.info("Default Nad String assigned");
			nadStr = "unknown";
		}
		List<String> nadList = new ArrayList<String>();
		if (nadStr != null && !nadStr.isEmpty()) {
			nadList.addAll(Arrays.asList(nadStr.split(" ")));
		}
		return nadList;
	}
}
