/*
 * Handles dark fiber creation, modification and listing by resolving NE ids from labels, recording
 * each operation as a job and task, saving through the DAO, raising events, storing KML route data
 * and sending OTDR port association or disassociation commands through the OTDR delegator. As the
 * command callback, requestCompleted updates the job from each command's result, rolls back the
 * database port change for NE entries that did not succeed, and may schedule a baseline scan,
 * after which handlePostCompletion publishes the change. KML parsing chooses between a direct
 * mapper and a segment-stitching path that keeps its working state in instance fields, which is
 * why extractKmlData is synchronized. Listing loads the user's fibers and filters them in memory
 * by text operators and date ranges.
 */
package com.nokia.nfmt.wdm.darkfiber.delegator;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.appserver.dao.mapFiberRoute.jdbc.OtnFiberHibernetDAO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.nokia.nfmt.darkfiber.exception.DarkFiberException;
import com.nokia.nfmt.darkfiber.model.DarkFiberResponse;
import com.nokia.nfmt.darkfiber.model.DarkFiberResponseData;
import com.nokia.nfmt.darkfiber.model.OtdrPortUserInput;
import com.nokia.nfmt.util.FilterUtility;
import com.nokia.nfmt.util.URLParser;
import com.nokia.nfmt.wdm.connection.services.KmlMapUtil;
import com.nokia.nfmt.wdm.connection.services.KmlPoint;
import com.nokia.nfmt.wdm.connection.services.MultiGeometrySegment;
import com.nokia.nfmt.wdm.connection.services.RouteSegment;
import com.nokia.nfmt.wdm.connection.services.StartingCoordinateOfKml;
import com.nokia.nfmt.wdm.darkfiber.browser.DarkfiberBrowserRequest;
import com.nokia.nfmt.wdm.darkfiber.dao.DarkFiberDao;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberEventsIntf;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberJobService;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.nfmt.wdm.darkfiber.util.DarkFiberFilter;
import com.nokia.nfmt.wdm.darkfiber.util.DarkFiberKmlUtil;
import com.nokia.nfmt.wdm.darkfiber.util.PhyLinkAssocFilter;
import com.nokia.oms.cmd.Cmd;
import com.nokia.oms.cmd.CmdGroup;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.CommandRequestFactory;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.enums.NEType;
import com.nokia.oms1350.otn.entities.DarkFiber;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import com.nokia.oms1350.otn.entities.mapRoute.OtnFiberRouteDetails;
import com.nokia.oms1350.wdm.cmd.otn.otdr.OtdrPortAssociationCmmand;
import com.nokia.oms1350.wdm.cmd.otn.otdr.OtdrPortAssociationRequest;
import com.nokia.oms1350.wdm.cmd.otn.otdr.OtdrPortReqData;
import com.nokia.oms1350.wdm.cmd.otn.otdr.OtdrPortReqDataWrapper;
import com.nokia.util.cmd.CommandJobUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A Spring singleton, so every caller shares the instance fields below; it also passes itself to
 * buildRequest as the completion callback, so requestCompleted and handlePostCompletion run on
 * this same bean.
 */
@Component("darkFiberServiceDelegator")
public class DarkFiberServiceDelegator  implements RequestCompletionCallback
{

	private static final Logger log = LoggerFactory.getLogger("com.nokia.nfmt.wdm.darkfiber");
	/**
	 * Read once when the bean is built, so later log-level changes do not affect the guards that
	 * test this field, while the other guards call log.isDebugEnabled each time.
	 */
	private final boolean DEBUG_ENABLED = log.isDebugEnabled();
	
	@Autowired
	@Qualifier("darkFiberKmlUtil")
	private DarkFiberKmlUtil dfKmlUtil;
		
	@Autowired
	@Qualifier("darkFiberDao")
	private DarkFiberDao dfDao;
	
	@Autowired
	@Qualifier("darkFiberJobService")
	private DarkFiberJobService dfJobService;
		
	@Autowired
	@Qualifier("otdrServiceDelegator")
	private OtdrServiceDelegator otdrDelegator;
	
	@Autowired
	private OtnNodeUtil otnNodeUtil;
	
	@Autowired
	@Qualifier("CommandRequestFactory")
	private CommandRequestFactory requestFactory;
	
	
	@Autowired
	@Qualifier("otnFiberDao")
	OtnFiberHibernetDAO fiberRouteDao;
	
	@Autowired
	@Qualifier("darkFiberEvents")
	private DarkFiberEventsIntf dfEvents;
	
	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;
	
	@Autowired
	@Lazy
	@Qualifier("darkFiberService")
	private DarkFiberService dfService;

	@Autowired
	@Qualifier("OmsAppProperties")
	OmsAppProperties omsAppProperties;
	
	@Autowired
	private OtdrScanService otdrScanService;
	
	@Autowired
	CommandJobUtil commandJobUtil;
	
	/**
	 * Request type given to otdrDelegator.buildRequest for both association and disassociation;
	 * the per-direction user actions in the input tell them apart.
	 */
	private static final String OTDRPORTASSOCIATION="OtdrPortAssociationConfig";
	private static final String CREATION="Created";
	private static final String MODIFY="Modified";
	/**
	 * Matched exactly in handleCommandFailureForDarkFiber but ignoring case in requestCompleted.
	 */
	private static final String USER_ACTION_ASSOCIATION ="Association";
	/**
	 * Status text checked by both updateJobStatus methods: only an exact match counts as success,
	 * and any other value, such as "Failure", marks the job and task failed.
	 */
	private static final String SUCCESS_MSG ="Success";
	/**
	 * Overwritten by each createDfService and updateDfService call on this shared bean, so it
	 * holds the id from whichever call ran last.
	 */
	private int dfId = 0;
	
	/**
	 * Working state of the KML segment path, rebuilt by coordinatesExtractionFromKMLForSingleFiber
	 * on each use. additionalInfo holds RouteSegment, MultiGeometrySegment and KmlPoint entries
	 * keyed by Placemark name, placemarkHashMap maps a segment name to its coordinate lines, and
	 * the two coordinate maps index segment names by their first and last coordinate text so
	 * segmentMerger can chain them.
	 */
	HashMap<String,StartingCoordinateOfKml> additionalInfo = new HashMap<>();
	HashMap<String,List<String>> placemarkHashMap = new HashMap<>();
	HashMap<String,String> lastCoordinateHashMap = new HashMap<>();
	HashMap<String,String> startingCoordinateHashMap = new HashMap<>();
	int placemarkCounter=0;
	/**
	 * The stitched route text. Once seeded with Arrays.toString of the first stored segment it
	 * begins with "[" and ends with "]", and segmentMerger strips both before splitting.
	 */
	StringBuilder globalCoordinate = new StringBuilder();
	/**
	 * Set for each segment while it is stored, then replaced by segmentMerger with the first and
	 * last token of the stitched route; extractKmlData passes both to the single-fiber mapper.
	 */
	String startingCoordinate = null;
	String lastCoordinate = null;
	String manhole = "manhole";
	String pit  = "pit";
	String slack = "slack";
	/**
	 * Geometry counts shared by checkIfOldFlowWillBeSufficient and countKmlGeometries, which both
	 * reset and recount them; the segment-storing methods read them to decide whether a segment's
	 * start goes into additionalInfo.
	 */
	int lineStringCounter = 0;
	int pointCounter =0;
	int multiGeometryStringCounter = 0;

	
	
	/**
	 * Creates a dark fiber and returns a response whose identifier is "1" on success and "0" on
	 * any failure. The steps run in a fixed order: derive the port state and NE ids, open a job
	 * and task, save, raise a Create event, store KML, then either send an OTDR association
	 * command or close the job. When a command is sent, the job handles travel inside the request
	 * and updateJobStatus(OtdrPortReqDataWrapper) closes them from requestCompleted, so this
	 * method leaves the job open.
	 */
	public DarkFiberResponse createDfService(DarkFiber darkFiberForCreate,Map<String,String> fibAss,
											 MultipartFile afilelist,MultipartFile zfilelist,
											 String requestId,String sessionId,boolean dcmpresent)
	{
		log.info("DarkFiberServiceDelegator::createDfService");
		DarkFiberResponse dfResponse=new DarkFiberResponse();
		dfId= darkFiberForCreate.getId();
		// Derives the port state from which OTDR ports are non-empty: both ports give "1010", only
		// Z gives "0010", only A gives "1000" and neither gives "0000". The lambda also resolves
		// NE ids through the captured darkFiberForCreate, which is the same object passed to
		// accept below.
		Consumer<DarkFiber> updateOtdrstatus= (dfOtdr) -> {
			String dfAOtdr= dfOtdr.getaOtdrPort();
			String dfZOtdr= dfOtdr.getzOtdrPort();
			if(dfAOtdr!=null && !dfAOtdr.isEmpty() && dfZOtdr!=null && !dfZOtdr.isEmpty())	{
				dfOtdr.setOtdrPortState("1010");
			}
			else if(((dfAOtdr==null|| dfAOtdr.isEmpty()) && dfZOtdr!=null && !dfZOtdr.isEmpty()) ) {
				dfOtdr.setOtdrPortState("0010");
			}
			else if(dfAOtdr!=null && !dfAOtdr.isEmpty() && (dfZOtdr==null|| dfZOtdr.isEmpty())){
				dfOtdr.setOtdrPortState("1000");
			}
			else{
				dfOtdr.setOtdrPortState("0000");
			}
			// An NE id of 0 means no NE has that label, so the lookup is retried with "#OCS"
			// appended; if that also finds nothing, the fiber is saved with id 0 for that end.
			int aNeIdToStore=getNeIdToStore(darkFiberForCreate.getaNode());
			if(aNeIdToStore==0) {
				aNeIdToStore=getNeIdToStore(darkFiberForCreate.getaNode()+"#OCS");
			}
			int zNeIdToStore=getNeIdToStore(darkFiberForCreate.getzNode());
			if(zNeIdToStore==0) {
				zNeIdToStore=getNeIdToStore(darkFiberForCreate.getzNode()+"#OCS");
			}
			darkFiberForCreate.setSourceNeId(aNeIdToStore);
			darkFiberForCreate.setDestNeId(zNeIdToStore);
			darkFiberForCreate.setDcmpresent(dcmpresent);
		};
		updateOtdrstatus.accept(darkFiberForCreate);
		String label=darkFiberForCreate.getUserLabel();
		// -1 means the handle was never created, and updateJobStatus skips any handle equal to -1.
		// If createDFJob throws, both stay -1; if only createDFJobTask throws, the job handle is
		// kept and the task handle stays -1.
		long jobTaskHandle=-1, taskInfoHandle=-1;
		try	{
			// The job and task are opened before the save, so a failed save can still be recorded
			// against them.
			jobTaskHandle=dfJobService.createDFJob(darkFiberForCreate.getOperator(), "Create Dark Fiber", "Dark Fiber Creation for "+ label, DarkFiberJobService.ESM_JOB_TYPE_ENUM_MAPPER.CREATE_JOB, darkFiberForCreate);
			taskInfoHandle=dfJobService.createDFJobTask(jobTaskHandle, "Create Dark Fiber", "Creating Dark Fiber "+label);
		}
		catch (Exception e)	{
			log.error("Exception while updating DarkFiberJobService {} ",e);
		}
		// Stays 0 when the save throws. The message set in the catch is then replaced by the
		// failure branch at the end, which also marks the job failed.
		long dfServiceId=0;
		String dfName=darkFiberForCreate.getUserLabel();
		try
		{
			dfServiceId=dfDao.saveDarkFiberDetail(darkFiberForCreate);
		}
		catch (DarkFiberException e)
		{
			dfResponse.setMessage(dfName+"Dark Fiber creation failed");
			dfResponse.setIdentifier("0");
			dfResponse.setStatus("Failed");
		}
		if(dfServiceId>0){
			// Raised right after the save and before the KML and OTDR work, so the event fires
			// even if KML storage fails later.
			dfEvents.darkFiberEvents(dfServiceId,"Create");
			try {
				OtnFiberRouteDetails kmlDetails=null;
				// The A-to-Z file must come first because it builds the details object that the
				// Z-to-A file adds to. A Z file without an A file raises I18N_UPLOAD_AZ_KML_MAND,
				// and with no files nothing is stored.
				if(afilelist!=null) {
					kmlDetails=extractKmlData(kmlDetails, afilelist, darkFiberForCreate, fibAss,false);
					if(zfilelist!=null) {
						kmlDetails=extractKmlData(kmlDetails, zfilelist, darkFiberForCreate, fibAss,true);
					}
				}
				else if(zfilelist!=null){
					throw  new DarkFiberException("I18N_UPLOAD_AZ_KML_MAND");
				}
				
				if(kmlDetails!=null) {
					fiberRouteDao.updateFiberRouteDetailsUsingConnId(kmlDetails,darkFiberForCreate.getId());
				}
			}catch(DarkFiberException ex) {
				// The fiber is already saved, so the job is marked successful while the response
				// reports Failed with identifier "0".
				log.error("Exception while updating kml details",ex);
				updateJobStatus(jobTaskHandle, taskInfoHandle, SUCCESS_MSG,darkFiberForCreate, CREATION);
				dfResponse.setMessage(dfName+"Dark Fiber creation successful but failed to update with KML details because AZ KML file is mandatory");
				dfResponse.setIdentifier("0");
				dfResponse.setStatus("Failed");
				return dfResponse;
			} catch(Exception e) {
				// Catches every other failure, including the IllegalArgumentException that
				// extractKmlData throws for unreadable or unparsable XML. The saved fiber is kept
				// and no OTDR command is sent.
				log.error("Exception while updating kml details",e);
				updateJobStatus(jobTaskHandle, taskInfoHandle, SUCCESS_MSG,darkFiberForCreate, CREATION);
				dfResponse.setMessage(dfName+"Dark Fiber creation successful, but failed to store KML details due to KML format is invalid");
				dfResponse.setIdentifier("0");
				dfResponse.setStatus("Failed");
				return dfResponse;

			}
		
			// With at least one OTDR port the job is not closed here. The handles are copied into
			// the port input so requestCompleted can update them when the command finishes.
			if((darkFiberForCreate.getaOtdrPort()!=null && !darkFiberForCreate.getaOtdrPort().isEmpty()) || 
					((darkFiberForCreate.getzOtdrPort()!=null && !darkFiberForCreate.getzOtdrPort().isEmpty())))	{
				OtdrPortUserInput portInput = new OtdrPortUserInput();
				portInput.setDfId(dfServiceId);
				portInput.setRequestId(requestId);
				portInput.setSessionId(sessionId);
				portInput.setJobHandle(jobTaskHandle);
				portInput.setTaskId(taskInfoHandle);
				portInput.setaNeId(darkFiberForCreate.getSourceNeId());
				portInput.setzNeId(darkFiberForCreate.getDestNeId());
				portInput.setaNelabel(darkFiberForCreate.getaNode());
				portInput.setzNelabel(darkFiberForCreate.getzNode());
				portInput.setaOtdrPort(darkFiberForCreate.getaOtdrPort());
				portInput.setzOtdrPort(darkFiberForCreate.getzOtdrPort());
				// Both transmit directions reuse the A and Z ports, each tagged Association, so
				// requestCompleted sees an association and may schedule a baseline scan.
				portInput.setOtdrazTx(darkFiberForCreate.getaOtdrPort());
				portInput.setOtdrzaTx(darkFiberForCreate.getzOtdrPort());
				portInput.setUserAction(USER_ACTION_ASSOCIATION);
				portInput.setUserActionazTx(USER_ACTION_ASSOCIATION);
				portInput.setUserActionzaTx(USER_ACTION_ASSOCIATION);
				// True only when the NE with this label has type NEType_virtualNe, as isEneType
				// decides.
				portInput.setAendBox(isEneType(darkFiberForCreate.getaNode()));
				portInput.setZendBox(isEneType(darkFiberForCreate.getzNode()));
				portInput.setUserLabel(dfName);
				invokeOtdrPortAssociateOrDisassociate(portInput,OTDRPORTASSOCIATION);
				String dfstatus="";
				if(StringUtils.isNotEmpty(darkFiberForCreate.getaOtdrPort()) || StringUtils.isNotEmpty(darkFiberForCreate.getzOtdrPort())) {					
					dfstatus = " Dark Fiber created successfully. Please check Job details for OTDR port(s) configuration status";
				}else{
					dfstatus = " Dark Fiber created. Please check Job for further details." ; 
				}
				dfResponse.setMessage(dfName+dfstatus);
				dfResponse.setIdentifier("1");
				dfResponse.setStatus(SUCCESS_MSG);
			}else {
				// No OTDR port means no command and no callback, so the job is closed here as
				// successful.
				updateJobStatus(jobTaskHandle, taskInfoHandle, SUCCESS_MSG,darkFiberForCreate, CREATION);
				dfResponse.setMessage(dfName+" Dark Fiber created successfully, Check the Status in Job page");
				dfResponse.setIdentifier("1");
				dfResponse.setStatus(SUCCESS_MSG);
			}
		}
		else
		{
			// Reached when the save threw or returned an id of 0 or less.
			updateJobStatus(jobTaskHandle, taskInfoHandle, "Failure",darkFiberForCreate, CREATION);
			dfResponse.setMessage(dfName+" Dark Fiber creation failed");
			dfResponse.setIdentifier("0");
			dfResponse.setStatus("Failed");
		}
		return dfResponse;
	}

	/**
	 * Closes a job opened by create or modify. The job handle gets the fiber as its object handle,
	 * a task status and a completion mark, and the task handle gets a sub-task status. Exceptions
	 * from the job service are logged and swallowed so the caller can still build its response.
	 */
	public void updateJobStatus(long jobTaskHandle, long taskInfoHandle, String Status,DarkFiber darkFiberForJobUpdate,String opType){
		try {
			if (jobTaskHandle != -1){
			dfJobService.updateDFJobTaskObjectHandle(jobTaskHandle, darkFiberForJobUpdate);
				if (Status.equals(SUCCESS_MSG))
					dfJobService.updateDFJobTask(jobTaskHandle, DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS);
				else
					dfJobService.updateDFJobTask(jobTaskHandle, DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.FAILURE);

					dfJobService.updateDFJobCompleted(jobTaskHandle);
			}
				
			if (taskInfoHandle != -1){
				if (Status.equals(SUCCESS_MSG))
					dfJobService.updateDFJobSubTask(taskInfoHandle, DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS);
				else
					dfJobService.updateDFJobSubTask(taskInfoHandle, DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.FAILURE);
			}
		}
		catch (Exception e) {
			log.error("Exception while updating DarkFiberJobService ",e);
		}
	}

	/**
	 * Builds the OTDR request with this bean as the completion callback and commits it; when
	 * buildRequest returns null, nothing is committed.
	 */
	public void invokeOtdrPortAssociateOrDisassociate(OtdrPortUserInput portInput,String userReq) {
		log.info("DarkFiberServiceDelegator:AssociateOtdrPorts");
		
		CmdRequest request=this.otdrDelegator.buildRequest(userReq, portInput, this);
		if(request!=null)
		{
		  sendRequest(request);  
		}
	}

	private void sendRequest(CmdRequest request)
	{
		log.info("DarkFiberServiceDelegator::sendRequest");
		// The only place requests are committed; every OTDR entry point in this class reaches it
		// through invokeOtdrPortAssociateOrDisassociate.
		request.commitDoWrite();
	}
	
	

	@Override
	public void requestCompleted(CmdRequest request, CmdRequestCallingContext ctx) {
		log.info("DarkFiberServiceDelegator::requestCompleted ********Start********");
		log.info("DarkFiberServiceDelegator::requestCompleted MARTA ctx: {}",ctx);
		// Assumes every request completed on this callback is an OtdrPortAssociationRequest; any
		// other type throws ClassCastException here.
		OtdrPortAssociationRequest req =(OtdrPortAssociationRequest)request;
		// dfId is local to this call, as this component is shared by concurrent requests; it holds
		// the value left by the last command in this loop.
		int dfId=-1;
		long jobTaskId=-1;
		boolean association=false;
		log.info("Size = {}",req.getCommandGroups().size());
		for(CmdGroup grp: req.getCommandGroups()) {

			for(Cmd cmd:grp.getCommands()) {
				// Other command types in a group are skipped.
				if(cmd instanceof OtdrPortAssociationCmmand) {
					OtdrPortAssociationCmmand theCommand=(OtdrPortAssociationCmmand)cmd;
					OtdrPortReqDataWrapper OtdrPortData = (OtdrPortReqDataWrapper) theCommand.getAssociatedObject();
					log.debug("Data: {}",OtdrPortData.getOtdrPortReq());
					log.debug("getUserActionazTx: {}",OtdrPortData.getOtdrPortReq().getUserActionazTx());
					log.debug("getUserActionazRx: {}",OtdrPortData.getOtdrPortReq().getUserActionazRx());
					log.debug("getUserActionzaTx: {}",OtdrPortData.getOtdrPortReq().getUserActionzaTx());
					log.debug("getUserActionzaRx: {}",OtdrPortData.getOtdrPortReq().getUserActionzaRx());

					// Both ids are overwritten for every OTDR port command, so after the loop they
					// come from the last such command in the groups.
					dfId = OtdrPortData.getOtdrPortReq().getConnectId().intValue();
					jobTaskId=OtdrPortData.getOtdrPortReq().getJobHandle();
					
					// A command counts as an association if any of its four direction actions
					// equals "Association" ignoring case. A request whose actions are all
					// disassociations or null leaves association false and schedules no scan.
					if(((OtdrPortData.getOtdrPortReq().getUserActionazTx()!=null 
							&& OtdrPortData.getOtdrPortReq().getUserActionazTx().equalsIgnoreCase(USER_ACTION_ASSOCIATION))) 
							|| 
							((OtdrPortData.getOtdrPortReq().getUserActionazRx()!=null 
							&& OtdrPortData.getOtdrPortReq().getUserActionazRx().equalsIgnoreCase(USER_ACTION_ASSOCIATION)))
							|| 
							((OtdrPortData.getOtdrPortReq().getUserActionzaTx()!=null 
							&& OtdrPortData.getOtdrPortReq().getUserActionzaTx().equalsIgnoreCase(USER_ACTION_ASSOCIATION)))
							||
							((OtdrPortData.getOtdrPortReq().getUserActionzaRx()!=null 
							&& OtdrPortData.getOtdrPortReq().getUserActionzaRx().equalsIgnoreCase(USER_ACTION_ASSOCIATION)))
						){
						association=true; 
						log.info("DarkFiberServiceDelegator::requestCompleted association: {}",association);
					}
					// Each command's own result updates the job and task named in its data; then
					// any NE entries that did not succeed roll back the database port change.
					updateJobStatus(OtdrPortData);
					log.debug("Handling command framework failures for response {}", OtdrPortData.getOtdrPortReq());
					handleCommandFailures(OtdrPortData.getOtdrPortReq());
				}
			}
		}
		// The scan is scheduled once, after all commands, for the fiber and job of the last OTDR
		// port command processed.
		if(association) {
			postProcessDarkFiber(dfId,jobTaskId);
		}
		log.info("DarkFiberServiceDelegator::requestCompleted ********End********");

	}
	
	/**
	 * neReqs maps each NE key to a list of result maps read through the keys Status, OtdrPort,
	 * Action and OtnNeId. Each non-empty map whose Status is not "Success" (ignoring case) rolls
	 * back its port change, and a null or empty neReqs means there is nothing to roll back.
	 */
	private void handleCommandFailures(OtdrPortReqData reqData) 
	{
		Map<String, List<Map<String, String>>> neResponsesMap = reqData.getNeReqs();
		if (DEBUG_ENABLED)
			log.debug("In handleCmdFwkFailures({})", reqData);

		if ((neResponsesMap == null) || neResponsesMap.isEmpty()) {
			return;
		}

		log.debug("neResponsesMap.keySet() {} ", neResponsesMap.keySet());

		for (Map.Entry<String, List<Map<String, String>>> entry : neResponsesMap.entrySet()) {

			List<Map<String, String>> neResponseList = entry.getValue();
			if (log.isDebugEnabled()) {
				log.debug("neResponseList {}", neResponseList.toString());
			}

			for (Map<String, String> assocReqMap : neResponseList) {
				String otdrPort=null;
				String action=null;
				Long otnNeId=null;
				if(assocReqMap!=null && !assocReqMap.isEmpty() 
						&& !assocReqMap.get("Status").equalsIgnoreCase(SUCCESS_MSG)) {
					otdrPort=assocReqMap.get("OtdrPort");
					action=assocReqMap.get("Action");
					// OtnNeId is parsed as a decimal long; a non-numeric value throws
					// NumberFormatException, which this method does not catch.
					otnNeId=Long.valueOf(assocReqMap.get("OtnNeId"));
					log.error("Commad execution failed for {} of otdr port {} with ne [ID={}] ",action,otdrPort,otnNeId);
					if  (log.isErrorEnabled())
						log.error(action+" of OTDR port {} failed for NE [ID={}] failed for darkfiber", otdrPort, otnNeId);

					handleCommandFailureForDarkFiber(reqData.getConnectId().intValue(), 
							action, otnNeId, otdrPort);
				}

			}
		}

	}
	
	/**
	 * Undoes in the database what the failed command tried on the NE. A failed "Association"
	 * (exact, case-sensitive match) removes the port from the fiber, and any other action adds it
	 * back. A Modify event follows; a DarkFiberException from the DAO is logged and skips the
	 * event.
	 */
	private void handleCommandFailureForDarkFiber(int dfId,String action,Long otnNeId,String otdrPort)	{
		if (DEBUG_ENABLED)
			log.debug("In handleCmdFwkFailureForDarkFiber({},{},{}) ", action, otnNeId, otdrPort);
		
		try {
			if(action.equals(USER_ACTION_ASSOCIATION)) {
				this.dfDao.removeOtdrFromDarkFiber(dfId,otnNeId.intValue(),otdrPort);
			}else {
				this.dfDao.addOtdrForDarkFiber(dfId,otnNeId.intValue(),otdrPort);
			}
			long id=dfId;
			this.dfEvents.darkFiberEvents(id,"Modify");
			
		} catch (DarkFiberException e) {
			
			log.error("Exception in updating otdr dissociation in Darkfiber DB .");
		}
	}
	
	/**
	 * Schedules a baseline scan when the fiber's view reports OtdrSupported as Boolean_true. It
	 * adds a sub-task to the given job, triggers the scan on the full fiber record and marks the
	 * sub-task successful. A DarkFiberException marks the sub-task failed, using handle -1 if the
	 * sub-task was never created.
	 */
	public void postProcessDarkFiber(int dfId,long jobTaksId) {
		log.info("DarkFiberServiceDelegator::postProcessDarkFiber Df id: {} JobTask Id: {}",dfId,jobTaksId);
		long taskHandle=-1;
		try {
			DarkFiberView dfConn= dfDao.getDarkfiberviewDetailsById(dfId);
			log.info("DarkFiberServiceDelegator::postProcessDarkFiber OtdrSupported: {}",dfConn.getOtdrSupported());
			if(dfConn!=null) {
				if(dfConn.getOtdrSupported().equals(com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_true)) {
					// The sub-task is added to the create or modify job carried in the command
					// data, not to a new job.
					taskHandle=dfJobService.createDFJobTask(jobTaksId, "Schedule OTDR Baseline Scan", "Schedule OTDR Baseline Scan on Dark Fiber: "+dfConn.getGuiLabel()+". Check Scan job for details");
					log.info("DarkFiberServiceDelegator::postProcessDarkFiber taskHandle: {}",taskHandle);
					this.otdrDelegator.triggerScanOnDarkFiber(this.dfDao.getDarkFiberBasedOnId(dfId));
					dfJobService.updateDFJobSubTask(taskHandle,DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS);
				}	
				
			}
		}catch (DarkFiberException e) {
			dfJobService.updateDFJobSubTask(taskHandle,DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.FAILURE);
			log.error("Exception in triggerScanOnDF()",e);
		}
	}

	/**
	 * Takes the fiber id from the OtdrPortReqDataWrapper the context acted upon; any other object
	 * type throws ClassCastException.
	 */
	@Override
	public void handlePostCompletion(CmdRequestCallingContext ctx)
	{
		log.info("DarkFiberServiceDelegator::handlePostCompletion");
		int dfId = ((OtdrPortReqDataWrapper) ctx.getObjectActedUpon()).getOtdrPortReq().getConnectId().intValue();
		
		if(DEBUG_ENABLED)
			log.debug("Publishing changes to dark fiber {} and associated physical links",dfId);
		
		this.dfService.publishChangesForDarkFiberAndAssociatedPhysicalLinks(dfId);
	}
	
	/**
	 * The per-command version of the other updateJobStatus, driven by the command's own jobStatus.
	 * With a job handle it first links the fiber's connection id to the job, then sets the task
	 * status and completes the job; with a task id it sets the sub-task status and treats a null
	 * jobStatus as failure. A null jobStatus in the job branch throws, is logged, and skips the
	 * remaining updates.
	 */
	public void updateJobStatus(OtdrPortReqDataWrapper OtdrPortData){
		try {

			if (OtdrPortData.getOtdrPortReq().getJobHandle() != -1){

				dfJobService.updateDFJobByConnectionId(OtdrPortData.getOtdrPortReq().getJobHandle(),OtdrPortData.getOtdrPortReq().getConnectId());

				if (OtdrPortData.getOtdrPortReq().getJobStatus().equals(SUCCESS_MSG))
					dfJobService.updateDFJobTask(OtdrPortData.getOtdrPortReq().getJobHandle(), DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS);
				else
					dfJobService.updateDFJobTask(OtdrPortData.getOtdrPortReq().getJobHandle(), DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.FAILURE);

				dfJobService.updateDFJobCompleted(OtdrPortData.getOtdrPortReq().getJobHandle());
			}

			if (OtdrPortData.getOtdrPortReq().getTaskId() != -1){
				if ((OtdrPortData.getOtdrPortReq().getJobStatus() != null) && OtdrPortData.getOtdrPortReq().getJobStatus().equals(SUCCESS_MSG))
					dfJobService.updateDFJobSubTask(OtdrPortData.getOtdrPortReq().getTaskId(), DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS);
				else
					dfJobService.updateDFJobSubTask(OtdrPortData.getOtdrPortReq().getTaskId(), DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.FAILURE);
			}
		}
		catch (Exception e) {
			log.error("Exception while updating DarkFiberJobService ",e);
		}
	}
	
	/**
	 * Returns the user's dark fibers that pass filterDarkFiberList. With no GUI parameters the
	 * filter stays a new, empty DarkFiberFilter. A DarkFiberException from the DAO returns
	 * identifier "0" with the list still empty.
	 */
	public DarkFiberResponseData<?> getAllDfServiceList(Map<String, String> guiFilterParams,String userId){
		DarkFiberResponseData resDt=new DarkFiberResponseData();
		log.info("DarkFiberServiceDelegator::getAllDfServiceList ");
		List<DarkFiberView> darkFibers=new ArrayList<>();
		List<DarkFiberView> darkFibersList=new ArrayList<>();
		DarkFiberFilter filter = new DarkFiberFilter();
		
		if(guiFilterParams != null && guiFilterParams.size() > 0) {
			filter=setDarkFiberFilterMap(guiFilterParams);
		}
		
		try
		{
			DarkfiberBrowserRequest req= new DarkfiberBrowserRequest();
			req.setDarkFiberFilter(filter);
			
			darkFibers=dfDao.getDarkFiberConnectionList(userId);
			
			// filter is reassigned above, so it is not effectively final and cannot be captured by
			// the lambda below; this separate variable is captured instead.
			DarkFiberFilter filters=req.getDarkFiberFilter();
			log.debug("getAllDfServiceList filters:{}, filter:{}",filters,filter);
			darkFibersList=darkFibers.stream().filter(df -> filterDarkFiberList(df, filters)).collect(Collectors.toList());
			resDt.setIdentifier("1");
			resDt.setStatus(SUCCESS_MSG);
			resDt.setItems(darkFibersList);
			resDt.setMessage("Dark Fiber details retrieved successfully");
		}
		catch (DarkFiberException e)
		{
			resDt.setIdentifier("0");
			resDt.setStatus("Failed");
			resDt.setItems(darkFibers);
			resDt.setMessage("Error occured while retrieving Dark Fiber details from System. Check System Database.");
			log.error("Error retrieving Dark fiber details from db");
		}
		return resDt;
	}
	
	/**
	 * Modifies a fiber and compares its OTDR ports with the stored record. Unlike createDfService,
	 * the job is closed here even after an OTDR command is sent, and a KML failure marks the job
	 * failed. A DarkFiberException from the first read or from modifyDarkFiberDetail propagates to
	 * the caller.
	 */
	public DarkFiberResponse updateDfService(DarkFiber darkFiberForModify,MultipartFile afilelist,MultipartFile zfilelist, Map<String,String> spoolData,int id,String requestId,String sessionId) throws DarkFiberException
	{
		log.info("DarkFiberServiceDelegator::updateDfService");
		DarkFiberResponse dfResponse=new DarkFiberResponse();
		String label=darkFiberForModify.getUserLabel();
		// Read before anything is saved, so the old ports and NE ids are still the stored values
		// when the diff runs below.
		DarkFiber oldDfData=dfDao.getDarkFiberBasedOnId(id);
		dfId=id;
		long jobTaskHandle=-1, taskInfoHandle=-1;
		// The current UTC wall-clock time is read as a time in the system default zone. For
		// example, at 10:00 UTC on a host set to UTC+2 the stored instant is 08:00 UTC, while on a
		// UTC host it is 10:00 UTC.
		LocalDateTime lDT=LocalDateTime.now(Clock.systemUTC());
		log.debug("ModifyTime={}",lDT);
		darkFiberForModify.setModifyDate(Date.from(lDT.atZone(ZoneId.systemDefault()).toInstant()));
		try	{
			jobTaskHandle=dfJobService.createDFJob(darkFiberForModify.getOperator(), "Modify Dark Fiber", "Modifying Dark Fiber "+label+" [Id="+darkFiberForModify.getId()+"]", DarkFiberJobService.ESM_JOB_TYPE_ENUM_MAPPER.MODIFY_JOB,darkFiberForModify);
			taskInfoHandle=dfJobService.createDFJobTask(jobTaskHandle, "Modify Dark Fiber", "Dark Fiber modification for "+label);
		}
		catch (Exception e)	{
			log.error("Exception while updating DarkFiberJobService {} ",e);
		}
		int aNeIdToStore=getNeIdToStore(darkFiberForModify.getaNode());
		if(aNeIdToStore==0) {
			aNeIdToStore=getNeIdToStore(darkFiberForModify.getaNode()+"#OCS");
		}
		int zNeIdToStore=getNeIdToStore(darkFiberForModify.getzNode());
		if(zNeIdToStore==0) {
			zNeIdToStore=getNeIdToStore(darkFiberForModify.getzNode()+"#OCS");
		}
		darkFiberForModify.setSourceNeId(aNeIdToStore);
		darkFiberForModify.setDestNeId(zNeIdToStore);
		// Set to "1111" on every modify, whatever the ports; createDfService instead derives it
		// from the ports.
		darkFiberForModify.setOtdrPortState("1111");
		long dfServiceId = this.dfDao.modifyDarkFiberDetail(darkFiberForModify,id);
		String dfName=darkFiberForModify.getUserLabel();
		
		if(dfServiceId > 0)
		{
			// Fires before the KML and OTDR handling, so it is sent even if those steps fail.
			dfEvents.darkFiberEvents(id,"Modify");
			try {
				// Existing route details, if any, decide below between overwriting their
				// coordinates and inserting new route details.
				OtnFiberRouteDetails kmlDetails=fiberRouteDao.getFiberRouteDetailsbyId(id);
				boolean isKmlAss=kmlDetails!=null;
				// The A and Z files are handled independently, each applied to the details present
				// at that point. A new A file replaces the details with a fresh object, and a Z
				// file adds ZA coordinates to the current one.
				if(afilelist!=null) {
					log.info("KMLProcessing: afilelist present.");
					kmlDetails=extractKmlData(kmlDetails, afilelist, darkFiberForModify, spoolData,false);
				}
				if(zfilelist!=null) {
					log.info("KMLProcessing: zfilelist present.");
					kmlDetails=extractKmlData(kmlDetails, zfilelist, darkFiberForModify, spoolData,true);
				}else if(zfilelist!=null &&!isKmlAss) {
					throw new DarkFiberException("I18N_UPLOAD_AZ_KML_MAND");
				}

				if(kmlDetails!=null) {
					if(isKmlAss) {
						fiberRouteDao.overWriteCoOrdByConnId(kmlDetails, id);
					}else {
						fiberRouteDao.updateFiberRouteDetailsUsingConnId(kmlDetails, id);
					}
				}else {
					if(log.isDebugEnabled()) {
						log.debug("KML Data not present in request....");
					}
				}

			}catch(DarkFiberException ex) {
				// Here a KML failure marks the job failed, whereas createDfService marks it
				// successful.
				log.error("Exception while updating kml details",ex);
				updateJobStatus(jobTaskHandle, taskInfoHandle, "Failure",darkFiberForModify, MODIFY);
				dfResponse.setMessage(dfName+"Dark Fiber modification successful but failed to update with KML details because AZ KML file is mandatory");
				dfResponse.setIdentifier("0");
				dfResponse.setStatus("Failed");
				return dfResponse;
			} catch(Exception e) {
				log.error("Exception while updating kml details",e);
				updateJobStatus(jobTaskHandle, taskInfoHandle, "Failure",darkFiberForModify, MODIFY);
				dfResponse.setMessage(dfName+"Dark Fiber modification successful but failed to update with KML details due to invalid KML format. Please check KML file content.");
				dfResponse.setIdentifier("0");
				dfResponse.setStatus("Failed");
				return dfResponse;

			}
			
			log.debug("OldData: oldDfData.getaOtdrPort()={},oldDfData.getzOtdrPort()={}",oldDfData.getaOtdrPort(),oldDfData.getzOtdrPort());
			log.debug("NewData: newDfData.getaOtdrPort()={},newDfData.getzOtdrPort()={}",darkFiberForModify.getaOtdrPort(),darkFiberForModify.getzOtdrPort());
			
			// Entered when either the new or the stored record has an OTDR port; each end is then
			// compared on its own.
			if(StringUtils.isNotEmpty(darkFiberForModify.getaOtdrPort()) || StringUtils.isNotEmpty(darkFiberForModify.getzOtdrPort())
					|| StringUtils.isNotEmpty(oldDfData.getaOtdrPort()) || StringUtils.isNotEmpty(oldDfData.getzOtdrPort())) {
				
				OtdrPortUserInput portInput=new OtdrPortUserInput();
				boolean sendCmd=false;
				
				// For each end, a port that was set and is now empty is disassociated from the old
				// NE, and a port that was empty and is now set is associated on the new NE; both
				// cases need a non-zero NE id. A port changed from one value to another matches
				// neither case, so old "P1" to new "P2" sends nothing for that end.
				if(StringUtils.isNotEmpty(oldDfData.getaOtdrPort()) && StringUtils.isEmpty(darkFiberForModify.getaOtdrPort()) 
						&& oldDfData.getSourceNeId()!=0) {
					portInput.setUserActionazTx("Disassociation");
					portInput.setOtdrazTx(oldDfData.getaOtdrPort());
					portInput.setaNeId(oldDfData.getSourceNeId());
					portInput.setAendBox(isEneType(darkFiberForModify.getaNode()));
					sendCmd=true;
				}else if(StringUtils.isEmpty(oldDfData.getaOtdrPort()) && StringUtils.isNotEmpty(darkFiberForModify.getaOtdrPort())
						&& darkFiberForModify.getSourceNeId()!=0) {
					portInput.setUserActionazTx(USER_ACTION_ASSOCIATION);
					portInput.setOtdrazTx(darkFiberForModify.getaOtdrPort());
					portInput.setaNeId(darkFiberForModify.getSourceNeId());
					portInput.setAendBox(isEneType(darkFiberForModify.getaNode()));
					sendCmd=true;			
				}
				
				if(StringUtils.isNotEmpty(oldDfData.getzOtdrPort()) && StringUtils.isEmpty(darkFiberForModify.getzOtdrPort()) 
						 && oldDfData.getDestNeId()!=0) {
					portInput.setUserActionzaTx("Disassociation");
					portInput.setOtdrzaTx(oldDfData.getzOtdrPort());
					portInput.setzNeId(oldDfData.getDestNeId());
					portInput.setZendBox(isEneType(darkFiberForModify.getzNode()));
					sendCmd=true;
				}else if(StringUtils.isEmpty(oldDfData.getzOtdrPort()) && StringUtils.isNotEmpty(darkFiberForModify.getzOtdrPort())
						 && darkFiberForModify.getDestNeId()!=0) {
					portInput.setUserActionzaTx(USER_ACTION_ASSOCIATION);
					portInput.setOtdrzaTx(darkFiberForModify.getzOtdrPort());
					portInput.setzNeId(darkFiberForModify.getDestNeId());
					portInput.setZendBox(isEneType(darkFiberForModify.getzNode()));
					sendCmd=true;
				}
				
				// Only the changed ends carry an action and a port; the NE labels and the
				// aOtdrPort/zOtdrPort fields filled in createDfService are not set here.
				if(sendCmd) {
					portInput.setDfId((long)id);
					portInput.setRequestId(requestId);
					portInput.setSessionId(sessionId);
					portInput.setJobHandle(jobTaskHandle);
					portInput.setTaskId(taskInfoHandle);
					portInput.setUserLabel(dfName);
					log.info("DarkFiberModify: Preparing data for Command:{}",portInput);
					invokeOtdrPortAssociateOrDisassociate(portInput,OTDRPORTASSOCIATION);
				}
				
			}
			
			// Closed as successful at once, before any OTDR result arrives; requestCompleted later
			// updates the same handles from the command's result.
			updateJobStatus(jobTaskHandle, taskInfoHandle, "Success",darkFiberForModify, MODIFY);
			String dfstatus="";
			if(StringUtils.isNotEmpty(darkFiberForModify.getaOtdrPort()) || StringUtils.isNotEmpty(darkFiberForModify.getzOtdrPort())){
				dfstatus = " Dark Fiber modified successfully. Please check Job details for OTDR port(s) configuration status";
			}else{
				dfstatus = " Dark Fiber modified. Please check Job for further details." ; 
			}
			dfResponse.setMessage(dfName+dfstatus);
			dfResponse.setIdentifier("1");
			dfResponse.setStatus(SUCCESS_MSG);
		}
		else
		{
			updateJobStatus(jobTaskHandle, taskInfoHandle, "Failure",darkFiberForModify, MODIFY);
			dfResponse.setMessage(dfName+"Dark Fiber and KML modification failed");
			dfResponse.setIdentifier("0");
			dfResponse.setStatus("Failed");
		}
		return dfResponse;
	}
	
	/**
	 * Builds a disassociation request for both ends from the stored fiber, using the caller's job
	 * handles. An end gets the "DisAssociation" action whenever its port is non-null, even if it
	 * is empty, and the request is sent only if at least one port is non-empty.
	 */
	public void deleteOtdrPort(DarkFiber darkFiber,String requestId,String sessionId,long jobTaskHandle,long taskInfoHandle) {
				
		OtdrPortUserInput portInput=new OtdrPortUserInput();
		portInput.setDfId((long)darkFiber.getId());
		portInput.setRequestId(requestId);
		portInput.setSessionId(sessionId);
		portInput.setJobHandle(jobTaskHandle);
		portInput.setTaskId(taskInfoHandle);
		portInput.setaNeId(darkFiber.getSourceNeId());
		portInput.setzNeId(darkFiber.getDestNeId());
		portInput.setaNelabel(darkFiber.getaNode());
		portInput.setzNelabel(darkFiber.getzNode());
		portInput.setaOtdrPort(darkFiber.getaOtdrPort());
		portInput.setzOtdrPort(darkFiber.getzOtdrPort());
		portInput.setOtdrazTx(darkFiber.getaOtdrPort());
		portInput.setOtdrzaTx(darkFiber.getzOtdrPort());
		portInput.setAendBox(isEneType(darkFiber.getaNode()));
		portInput.setZendBox(isEneType(darkFiber.getzNode()));
		portInput.setUserAction(USER_ACTION_ASSOCIATION);
		if(darkFiber.getaOtdrPort()!=null) {
			portInput.setUserActionazTx("DisAssociation");
		}
		if(darkFiber.getzOtdrPort()!=null) {
			portInput.setUserActionzaTx("DisAssociation");
		}
		portInput.setUserLabel(darkFiber.getUserLabel());
		log.info("PortInput={}",portInput);
		if(StringUtils.isNotEmpty(darkFiber.getaOtdrPort()) || StringUtils.isNotEmpty(darkFiber.getzOtdrPort()))
		{
			invokeOtdrPortAssociateOrDisassociate(portInput,OTDRPORTASSOCIATION);
		}
		
	}
	
	/**
	 * Builds the same request as deleteOtdrPort, with both ends tagged "DisAssociation" from the
	 * fiber's current ports.
	 */
	public void modifyOtdrPort(DarkFiber darkFiber,String requestId,String sessionId,long jobTaskHandle,long taskInfoHandle) {
		
		OtdrPortUserInput portInput=new OtdrPortUserInput();
		portInput.setDfId((long)darkFiber.getId());
		portInput.setRequestId(requestId);
		portInput.setSessionId(sessionId);
		portInput.setJobHandle(jobTaskHandle);
		portInput.setTaskId(taskInfoHandle);
		portInput.setaNeId(darkFiber.getSourceNeId());
		portInput.setzNeId(darkFiber.getDestNeId());
		portInput.setaNelabel(darkFiber.getaNode());
		portInput.setzNelabel(darkFiber.getzNode());
		portInput.setaOtdrPort(darkFiber.getaOtdrPort());
		portInput.setzOtdrPort(darkFiber.getzOtdrPort());
		portInput.setOtdrazTx(darkFiber.getaOtdrPort());
		portInput.setOtdrzaTx(darkFiber.getzOtdrPort());
		portInput.setAendBox(isEneType(darkFiber.getaNode()));
		portInput.setZendBox(isEneType(darkFiber.getzNode()));
		portInput.setUserAction(USER_ACTION_ASSOCIATION);
		if(darkFiber.getaOtdrPort()!=null) {
			portInput.setUserActionazTx("DisAssociation");
		}
		if(darkFiber.getzOtdrPort()!=null) {
			portInput.setUserActionzaTx("DisAssociation");
		}
		portInput.setUserLabel(darkFiber.getUserLabel());
		log.info("PortInput={}",portInput);
		if(StringUtils.isNotEmpty(darkFiber.getaOtdrPort()) || StringUtils.isNotEmpty(darkFiber.getzOtdrPort()))
		{
			invokeOtdrPortAssociateOrDisassociate(portInput,OTDRPORTASSOCIATION);
		}
		
	}
	
	// Uploaded KML must not resolve external entities or load external DTDs
	private static DocumentBuilderFactory newKmlDocumentBuilderFactory() {
		// The three features turn off external general entities, external parameter entities and
		// external DTD loading. setFeature throws at the first unsupported feature, so the rest
		// are not set, and the factory is still returned after the error is logged.
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		try {
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			log.error("Unable to restrict external entities for KML parsing", e);
		}
		return dbFactory;
	}
	
	/**
	 * Reads one KML upload into route details. Pass isZA=false for the A-to-Z file, which builds a
	 * new details object, and true for the Z-to-A file, which adds to the given one. If the file
	 * cannot be read or parsed, the error is logged and an IllegalArgumentException is thrown.
	 */
	public synchronized OtnFiberRouteDetails extractKmlData(OtnFiberRouteDetails kmlDetails,MultipartFile filelist,DarkFiber darkFiberForKML, Map<String, String> fibAss, boolean isZA) {
		DocumentBuilderFactory dbFactory = newKmlDocumentBuilderFactory();
		DocumentBuilder dBuilder;
		Document doc;
		try {
			log.info("inside try");
			dBuilder = dbFactory.newDocumentBuilder();
			// The upload is decoded as UTF-8 once, and checkIfOldFlowWillBeSufficient and the
			// segment path each parse the same text again.
			ByteArrayInputStream stream1 = new ByteArrayInputStream(filelist.getBytes());
			String fileData = IOUtils.toString(stream1, "UTF-8");
			InputSource is = new InputSource(new StringReader(fileData));
			doc = dBuilder.parse(is);
			doc.getDocumentElement().normalize();
			doc.getDocumentElement().getNodeName();
			// Collects Placemark elements at any depth in the document, not only top-level ones.
			NodeList placemarkList = doc.getElementsByTagName("Placemark");
			log.info("inside try{}",placemarkList);
			for (int i = 0; i < placemarkList.getLength(); i++) {
				Node pNode = placemarkList.item(i);
				if (pNode.getNodeType() == Node.ELEMENT_NODE) {
					Element pElement = (Element) pNode;
			 // For the A-to-Z file, each Placemark with exactly one LineString replaces kmlDetails
			 // with a fresh object, so the last such Placemark in document order decides the
			 // result; Placemarks without a LineString leave it unchanged.
			 if (pElement.getElementsByTagName("LineString").getLength() == 1 && !isZA) {
							kmlDetails= new OtnFiberRouteDetails();
							// The decision depends only on the file text and the two node labels,
							// so it is the same for every Placemark.
							boolean status=checkIfOldFlowWillBeSufficient(fileData,darkFiberForKML.getaNode(),darkFiberForKML.getzNode());
							if (status) {
								// Direct path: KmlMapUtil maps the details from the Placemark list
								// and the node labels, and the shared segment state is not
								// touched.
								kmlDetails = KmlMapUtil.mapKmlDataToOfrDetails(kmlDetails, darkFiberForKML.getaNode(), darkFiberForKML.getzNode(), placemarkList, pElement, fibAss);
							} else {
								// The shared parsing state is filled first because the mapper
								// reads globalCoordinate, additionalInfo and the start and end
								// coordinates it leaves behind.
								coordinatesExtractionFromKMLForSingleFiber(fileData, fibAss);
								kmlDetails = KmlMapUtil.mapKmlDataToOfrDetailsForSingleFiber(kmlDetails, darkFiberForKML.getaNode(), darkFiberForKML.getzNode(), placemarkList, pElement, globalCoordinate, fibAss ,additionalInfo, startingCoordinate, lastCoordinate);
							}
							if(log.isInfoEnabled()) {
								log.info("kmlDetails{}",kmlDetails);
							}
					} 

					// For the Z-to-A file, each single-LineString Placemark overwrites the ZA
					// coordinates with its first coordinates text, so the last one wins;
					// kmlDetails must already exist from the A pass or the stored route.
					if (pElement.getElementsByTagName("LineString").getLength() == 1 && isZA) {
						kmlDetails.setZaTmpFiberCoordinates(pElement.getElementsByTagName("coordinates").item(0).getTextContent());
						boolean status=checkIfOldFlowWillBeSufficient(fileData,darkFiberForKML.getaNode(),darkFiberForKML.getzNode());
						if(!status)
						{
							// Only on the segment path are the Z file's extra points and
							// multi-segment starts merged into the details.
							coordinatesExtractionFromKMLForSingleFiber(fileData,fibAss);
							KmlMapUtil.concatenateAdditionalInfoForFiber(kmlDetails, additionalInfo);
						}
					log.debug("ZA FiberRouteCoordinates--{}", kmlDetails.getZaTmpFiberCoordinates());
					}
					}
				}
			}catch (ParserConfigurationException e1) {
			// A parser configuration failure is only logged, and the details are returned as they
			// were passed in; read and parse failures become an IllegalArgumentException for the
			// callers' generic catch.
			log.error("Error{}", e1.getMessage(), e1);
			log.error("Exception: {}", e1.getStackTrace());
		} catch (SAXException | IOException e) {
			log.error("Error{}", e.getMessage(), e);
			log.error("Exception: {}", e.getStackTrace());
			throw new IllegalArgumentException("Invalid KML file", e);
		}
		return kmlDetails;
		}
	/**
	 * Returns the id of the first Ason_Ne whose guiLabel equals neLabel, or 0 when the service
	 * returns null or an empty list.
	 */
	private int getNeIdToStore(String neLabel) {
		List<Ason_Ne> asonNEs = otnAsonGenericService.get(Ason_Ne.class,Filter.eq("guiLabel", neLabel));
		Ason_Ne asonNE = null;
		int neId = 0;
		log.debug("Ason NEs retrieved : {}",asonNEs);
		if((asonNEs != null) && (!(asonNEs.isEmpty())))
			asonNE = asonNEs.get(0);
	
		if(asonNE != null)	{
			log.debug("getNeidToStore({}) returning ne id {} for managed NE {}",neLabel,neId,neLabel);
			neId = asonNE.getId();
		}
		
		log.info("getNeidToStore({}) returning ne id {} for NE {}",neLabel,neId,neLabel);
		
		return neId;
	}
	
	/**
	 * Resets every piece of shared parsing state before it stores and stitches the segments. Its
	 * results are left in the instance fields, not returned, so it runs only inside the
	 * synchronized extractKmlData.
	 */
	private void coordinatesExtractionFromKMLForSingleFiber(String kmlData, Map<String, String> fiberAssocInfo) {
		log.debug("coordinatesExtractionFromKMLForSingleFiber");
		OtnFiberRouteDetails fiberRouteDetails = null;
		InputSource is = new InputSource(new StringReader(kmlData));
		DocumentBuilderFactory.newInstance();
		lineStringCounter=0;
		pointCounter=0;
		multiGeometryStringCounter=0;
		additionalInfo = new HashMap<>();
		placemarkHashMap = new HashMap<>();
		lastCoordinateHashMap = new HashMap<>();
		startingCoordinateHashMap = new HashMap<>();
		placemarkCounter = 0;
		globalCoordinate = new StringBuilder();
		// The order matters: segmentStorer counts geometries, stores every segment and point and
		// seeds globalCoordinate with the first segment; justPrint logs the result; segmentMerger
		// then chains the remaining segments onto it.
		segmentStorer(is);
		justPrint();
		segmentMerger();
	}
	
	/**
	 * Classifies each Placemark element once: a LineString without a MultiGeometry is a plain
	 * segment, a Point with no LineString is a point, and a LineString inside a MultiGeometry is a
	 * multi-geometry. A Placemark with a MultiGeometry but no LineString is counted as a point if
	 * it has one.
	 */
	private void countKmlGeometries(NodeList placemarkList) {
		for (int i = 0; i < placemarkList.getLength(); i++) {
			if (placemarkList.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element pElement = (Element) placemarkList.item(i);
				boolean hasLine = pElement.getElementsByTagName("LineString").getLength() > 0;
				boolean hasMulti = pElement.getElementsByTagName("MultiGeometry").getLength() > 0;
				if (hasLine && !hasMulti) {
					lineStringCounter++;
				} else if (!hasLine) {
					if (pElement.getElementsByTagName("Point").getLength() > 0) {
						pointCounter++;
					}
				} else if (hasMulti) {
					multiGeometryStringCounter++;
				}
			}
		}
	}
	
	/**
	 * Parses the KML again and sends each Placemark to the matching store method, counting
	 * geometries first because the store methods read those counts. Any exception, including one
	 * from a Placemark without a name element, is logged at debug level and ends the loop, leaving
	 * the state filled up to that Placemark.
	 */
	private void segmentStorer(InputSource kmlFile) {
		log.debug("enter segmentMerging");
		try{
			DocumentBuilderFactory dbFactory = newKmlDocumentBuilderFactory();
			log.debug("here");
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			log.debug("here1: {}",kmlFile);
			Document doc = dBuilder.parse(kmlFile);
			log.debug("her8");
			doc.getDocumentElement().normalize();
			log.debug("here9");
			NodeList placemarkList = doc.getElementsByTagName("Placemark");
			countKmlGeometries(placemarkList);
			log.debug("Looping through placemark tags");
			for (int i = 0; i < placemarkList.getLength(); i++) {
				Node pNode = placemarkList.item(i);
				if (pNode.getNodeType() == Node.ELEMENT_NODE) {
					Element pElement = (Element) pNode;
					NodeList tmpName = pElement.getElementsByTagName("name");
					NodeList tmpLineString = pElement.getElementsByTagName("LineString");
					NodeList multiString = pElement.getElementsByTagName("MultiGeometry");
					log.debug("{} ------- {}    {}",tmpName.item(0).getTextContent(),tmpLineString.getLength(),multiString.getLength());
					if(tmpLineString.getLength() > 0 && multiString.getLength()==0 ) {
						findCoordinatesForLineStringAndAppend(tmpLineString, tmpName.item(0).getTextContent());
					}else if(tmpLineString.getLength()==0) {
						NodeList tmpPoint = pElement.getElementsByTagName("Point");
							if(tmpPoint!=null && tmpPoint.getLength() > 0) {
								// Point Placemarks whose name reads as a dotted IPv4 address are
								// not stored.
								if(!isValidIP(tmpName.item(0).getTextContent())){
									findCoordinatesForPointAndAppend(tmpPoint, tmpName.item(0).getTextContent());
								}
							}
					}else if(multiString.getLength()> 0) {
						// Reached only when the Placemark has both a LineString and a
						// MultiGeometry, since the branch above handles the no-LineString case;
						// each LineString inside becomes its own segment.
						log.debug("yeah there are some multigeometries");
						if(tmpLineString.getLength()==0) {
							NodeList tmpPoint = pElement.getElementsByTagName("Point");
							if(tmpPoint!=null && tmpPoint.getLength() > 0) {
								findCoordinatesForPointAndAppend(tmpPoint, tmpName.item(0).getTextContent());
							}
						}else if(tmpLineString.getLength() > 0) {
							findCoordinatesForEachSegmentInMultiGeometryAndAppend(tmpLineString, tmpName.item(0).getTextContent());
						}
					}
				}
			}
		}catch(Exception e) {
			log.debug("Error at {}",e);
		}
		log.debug("exit segmentMerging");
	}

	/**
	 * Debug dump of the parsing state between storing and merging; it changes nothing.
	 */
	public void justPrint() {
		log.debug("additionalInfo {}" ,additionalInfo);
		log.debug("placemarkHashMap {}" , placemarkHashMap);
		log.debug("lastCoordinateHashMap {}" , lastCoordinateHashMap);
		log.debug("startingCoordinateHashMap {}" , startingCoordinateHashMap);
		log.debug("globalCoordinate {}" , globalCoordinate);
	}
	/**
	 * Chains segments by text. Each pass strips the outer brackets of globalCoordinate, takes its
	 * last space-separated token as the current end and appends the segment that starts there. It
	 * runs once per start key, so the route can grow by at most that many segments; a pass with no
	 * match appends nothing, and the next pass repeats the same lookup.
	 */
	public String segmentMerger() {
			for(int i=0;i<startingCoordinateHashMap.size();i++) {
				// Example: "[10.1,50.2,0, 10.3,50.4,0]" becomes "10.1,50.2,0, 10.3,50.4,0" and
				// splits into "10.1,50.2,0," and "10.3,50.4,0", the last being the key. Appending
				// the list stored for the next segment adds "[10.3,50.4,0, 10.5,50.6,0]", and the
				// next pass reads "10.5,50.6,0".
				String[] coordinatesArray = globalCoordinate.toString().substring(1,globalCoordinate.toString().length() - 1).split(" ");
				log.debug("{}",(Object) coordinatesArray);
				// The current end coordinate is looked up in startingCoordinateHashMap to find
				// the segment that begins there.
				String lastCoordinate = coordinatesArray[coordinatesArray.length - 1].trim();
				if(startingCoordinateHashMap.containsKey(lastCoordinate)) {
					String firstCoordinateSegmentName = startingCoordinateHashMap.get(lastCoordinate);
					log.debug("Segment stiching with Last Coordinate: {}, First Coordinate: {}",lastCoordinate,firstCoordinateSegmentName);
					globalCoordinate.append(placemarkHashMap.get(firstCoordinateSegmentName));
				}
				log.debug("lastCoordinate {}" , lastCoordinate);
			}
		// After stitching, the route's first and last tokens replace the per-segment start and end
		// fields that extractKmlData hands to the mapper. If no segment was stored,
		// globalCoordinate is empty and substring throws here.
		String formattedCoordinate = globalCoordinate.substring(1, globalCoordinate.length() - 1);
		String[] coordinatesArray = formattedCoordinate.split(" ");
		startingCoordinate = coordinatesArray[0];
		lastCoordinate = coordinatesArray[coordinatesArray.length - 1];
		log.debug(" impl startCoordinate {} lastCoordinate {} formatted " , startingCoordinate, lastCoordinate);
		if(log.isDebugEnabled()) {
			log.debug("globalCoordinate {}" , globalCoordinate);
		}
		return globalCoordinate.toString();
	}
	
	/**
	 * Decides whether the KML is simple enough for the direct mapper. It returns true when exactly
	 * two Point Placemarks are named after the A and Z nodes. It returns false on a second plain
	 * LineString, a third Point, any MultiGeometry, or a parse error. The counters are instance
	 * fields and are reset at the start of each call.
	 */
	private boolean checkIfOldFlowWillBeSufficient(String kmlData,String AnodeName, String ZnodeName) {
		lineStringCounter=0;
		pointCounter=0;
		multiGeometryStringCounter=0;
		DocumentBuilderFactory dbFactory = newKmlDocumentBuilderFactory();
		DocumentBuilder dBuilder = null;
		InputSource is = new InputSource(new StringReader(kmlData));
		try {
			dBuilder = dbFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		try {
		// A builder that could not be created sends the file to the segment path.
		if(dBuilder == null)
		{
			return false;
		}
		Document doc = dBuilder.parse(is);
		doc.getDocumentElement().normalize();
		NodeList placemarkList = doc.getElementsByTagName("Placemark");
		log.debug("Looping through placemark tags");
		int nodePoint=0;
		for (int i = 0; i < placemarkList.getLength(); i++) {
			Node pNode = placemarkList.item(i);
			if (pNode.getNodeType() == Node.ELEMENT_NODE) {
				Element pElement = (Element) pNode;
				NodeList tmpName = pElement.getElementsByTagName("name");
				NodeList tmpLineString = pElement.getElementsByTagName("LineString");
				NodeList tmpMultiString = pElement.getElementsByTagName("MultiGeometry");
				
				log.debug(" tmpMultiString {} tmpLineString {} " , tmpMultiString.getLength(), tmpLineString.getLength());
					// A second plain LineString returns false at once; the first one alone does
					// not decide the outcome.
					if(tmpLineString.getLength() > 0&&tmpMultiString.getLength()==0) {
						lineStringCounter++;
						if(lineStringCounter>1) {
							log.debug("there is more than 1 segment");
							return false;
						}
					}else if(tmpLineString.getLength()==0) {
						NodeList tmpPoint = pElement.getElementsByTagName("Point");
						if(tmpPoint!=null && tmpPoint.getLength() > 0) {
							pointCounter++;
							if(pointCounter>2) {
								log.debug("there are more than 2 points");
								return false;
							}
						}
						// A Point Placemark whose name matches the A or Z label, ignoring case,
						// counts as a node point, and the second one returns true at once without
						// checking later Placemarks. Example: Points named A, Z, X return true at
						// Z, while X, A, Z return false at the third Point before Z can match.
						String nodeName=tmpName!=null && tmpName.item(0)!=null?tmpName.item(0).getTextContent():null;
						if(nodeName!=null && (nodeName.equalsIgnoreCase(AnodeName)|| nodeName.equalsIgnoreCase(ZnodeName))) {
							if(tmpPoint!=null && tmpPoint.getLength() > 0) {
								nodePoint++;
								log.debug("To check for old flow where point tag given for two end nodes");
								if(nodePoint==2)
									return true;
							}
						}			
					}else if(tmpMultiString.getLength()>0) {
						// Any Placemark with both a MultiGeometry and a LineString returns false
						// at once.
						log.debug("multigeometryFound return to the new flow ");
						multiGeometryStringCounter++;
						return false;
					}
				}
			}
		// Reached with fewer than two node points, and true only when the file has no Point, plain
		// LineString or MultiGeometry at all. extractKmlData calls this only after finding a
		// LineString Placemark, so for those calls this fallback always returns false.
		if (pointCounter != 0 || multiGeometryStringCounter != 0 || lineStringCounter >= 1){
			return false;
		}else {
			log.debug("proceed with the old flow ");
			return true;
		}
		}catch(SAXException e) {
			log.error("SAXException {}",e.getMessage());
		}
		catch(Exception e) {
			log.error("Exception {}",e.getMessage(),e);
		}
		return false;
	}
	
	/**
	 * Stores one plain segment under its Placemark name: its coordinate lines go in
	 * placemarkHashMap, and its name is indexed under its start and end keys. A repeated start or
	 * end key is logged and then overwritten, so the later segment wins; the first segment stored
	 * also seeds globalCoordinate.
	 */
	private void findCoordinatesForLineStringAndAppend(NodeList tmpLineString,String segmentName) {
		if(tmpLineString.getLength() > 0) {
			log.debug("{}{}",segmentName,tmpLineString);
			Element lineStringElement = (Element) tmpLineString.item(0);
			NodeList coordinatesList = lineStringElement.getElementsByTagName("coordinates");
			if(coordinatesList.getLength() > 0) {
				Element coordinatesElement = (Element)coordinatesList.item(0);
				String coordinates = coordinatesElement.getTextContent().trim();
				String[] coordinatesArray = fetchCoordinatesAsArray(coordinates);
				// The start key is the text before the first space of the first line, and the end
				// key is the text after the last space of the last line. For example, the line
				// "10.1,50.2,0" becomes the key "10.1,50.2,0".
				startingCoordinate = coordinatesArray[0].split(" ")[0];
				String[] lastLineTuples = coordinatesArray[coordinatesArray.length - 1].split(" ");
				lastCoordinate = lastLineTuples[lastLineTuples.length - 1];
				log.debug("coordinatesArray length {}" , coordinatesArray.length);
				log.debug("startingCoordinate {}" , startingCoordinate);
				if(startingCoordinateHashMap.containsKey(startingCoordinate)) {
					log.error(" starting coordinate has been repeated in another segment {} " , startingCoordinate);
				}
				if(lastCoordinateHashMap.containsKey(lastCoordinate)) {
					log.error(" last coordinate has been repeated in another segment {} " , lastCoordinate);
				}
				// lineStringCounter is set by countKmlGeometries. When it is above 1,
				// each plain segment's start is also saved as a RouteSegment under its name.
				if(lineStringCounter>1) {
					log.debug("appending the segment to additionalInfo ");
					additionalInfo.put(segmentName, new RouteSegment(new ArrayList<String>(Arrays.asList(startingCoordinate))));
				}
				lastCoordinateHashMap.put(lastCoordinate, segmentName);
				placemarkHashMap.put(segmentName, new ArrayList<String>(Arrays.asList(coordinatesArray)));
				startingCoordinateHashMap.put(startingCoordinate, segmentName);
				if(globalCoordinate.isEmpty()) {
					globalCoordinate.append(Arrays.toString(coordinatesArray));
				}
				
			}
		}
	}
	
	/**
	 * Accepts text with four dot-separated decimal parts, each from 0 to 255. Three parts, a
	 * non-numeric part or a part above 255 fails, as does null or empty input.
	 */
	public static boolean isValidIP(String ipAddress) {
		log.debug("ipAddress check {}",ipAddress);
        if (ipAddress == null || ipAddress.isEmpty()) {
            return false;
        }

        String[] parts = ipAddress.split("\\.");
        if (parts.length != 4) {
            return false;
        }

        for (String part : parts) {
            try {
                int value = Integer.parseInt(part);
                if (value < 0 || value > 255) {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }

        return true;
    }
	
	/**
	 * Stores each Point's first coordinate line as a KmlPoint. A Placemark with one Point uses
	 * name + "_PT"; with several, the Point's index goes before the suffix, so Points 0 and 1 of
	 * "Pole" become "Pole0_PT" and "Pole1_PT". A Point without coordinates throws and ends
	 * segmentStorer's loop.
	 */
	private void findCoordinatesForPointAndAppend(NodeList tmpPoint,String tmpName) {
			for(int i =0;i<tmpPoint.getLength();i++) {
				Element pointElement = (Element) tmpPoint.item(i);
				NodeList coordinatesList = pointElement.getElementsByTagName("coordinates");
				Element coordinatesElement = (Element)coordinatesList.item(0);
				String coordinates = coordinatesElement.getTextContent().trim();
				String[] coordinatesArray = fetchCoordinatesAsArray(coordinates);
				String startingCoordinate = coordinatesArray[0];
				if(tmpPoint.getLength()==1) {
					additionalInfo.put(tmpName+"_PT", new KmlPoint(new ArrayList<String>(Arrays.asList(startingCoordinate))));
				}else {
					additionalInfo.put(tmpName+i+"_PT", new KmlPoint(new ArrayList<String>(Arrays.asList(startingCoordinate))));
				}
			}
	}
	
	/**
	 * Splits a MultiGeometry Placemark into segments named by the Placemark name plus an index,
	 * such as "Duct0" and "Duct1", and collects their start keys in one MultiGeometrySegment.
	 */
	private void findCoordinatesForEachSegmentInMultiGeometryAndAppend(NodeList tmpLineString,String segmentName) {
		MultiGeometrySegment multiGeometrySegments = new MultiGeometrySegment(new ArrayList<>());
		int i = 0;
		for(i=0;i<tmpLineString.getLength();i++) {
			Element lineStringElement = (Element) tmpLineString.item(i);
			NodeList coordinatesList = lineStringElement.getElementsByTagName("coordinates");
			Element coordinatesElement = (Element)coordinatesList.item(0);
			String coordinates = coordinatesElement.getTextContent().trim();
			log.debug("multigeometry Segment {}{}" , coordinates,segmentName);
			String[] coordinatesArray = fetchCoordinatesAsArray(coordinates);
			// Keys are derived as for plain segments: the first token of the first line and the
			// last token of the last line.
			String startingCoordinate = coordinatesArray[0].split(" ")[0];
			String[] lastLineTuples = coordinatesArray[coordinatesArray.length - 1].split(" ");
			String lastCoordinate = lastLineTuples[lastLineTuples.length - 1];
			if(startingCoordinateHashMap.containsKey(startingCoordinate)) {
				log.error(" starting coordinate has been repeated in another segment {} " , startingCoordinate);
			}
			if(lastCoordinateHashMap.containsKey(lastCoordinate)) {
				log.error(" last coordinate has been repeated in another segment {} " , lastCoordinate);
			}
			log.debug("length: {}" , coordinatesArray.length);
			multiGeometrySegments.addSegment(new ArrayList<String>(Arrays.asList(startingCoordinate)));
			// Each piece is indexed under its suffixed name, so segmentMerger chains the pieces of
			// one MultiGeometry like separate segments.
			lastCoordinateHashMap.put(lastCoordinate, segmentName+i);
			placemarkHashMap.put(segmentName+i, new ArrayList<String>(Arrays.asList(coordinatesArray)));
			startingCoordinateHashMap.put(startingCoordinate, segmentName+i);
			if(globalCoordinate.isEmpty()) {
				globalCoordinate.append(Arrays.toString(coordinatesArray));
			}
		}
		// The group goes into additionalInfo only when plain segments exist and this Placemark has
		// more than one LineString, or when the file has more than one MultiGeometry Placemark; a
		// single-LineString MultiGeometry in a file without plain segments is used only for
		// stitching.
		if(((lineStringCounter > 0&&i>1)||multiGeometryStringCounter > 1)) {
			log.debug("appending the segment to additionalInfo ");
			additionalInfo.put(segmentName, multiGeometrySegments);
		}
	}
	
	/**
	 * Splits on newline characters only and trims each line, so a carriage return before a newline
	 * is dropped and a blank line becomes an empty string. Spaces inside a line are kept, which is
	 * why callers split each line again on spaces.
	 */
	public static String[] fetchCoordinatesAsArray(String coordinates) {
			String[] coordinatesArray = coordinates.split("\n");
			String[] returnable = new String[coordinatesArray.length];
			for(int i=0;i<coordinatesArray.length;i++) {
				String coordinatesString=coordinatesArray[i].trim().stripTrailing().stripLeading();
				returnable[i] = coordinatesString;
			}
		return returnable;
	}

	/**
	 * Passes the NE id and new label to the DAO. A positive return is used as the fiber id for a
	 * Refresh event, and 0 or less raises no event.
	 */
	public void updateDrakFiberNeDetails(int neId, String guiLabel) {
		int id= this.dfDao.modifyDarkFiberNeLable(neId, guiLabel);
		if(id>0) {
			this.dfEvents.darkFiberEvents(id,"Refresh");
		}
		
		
	}
	
	/**
	 * Applies the createdDate and modifyDate range filters and then the per-field text filters,
	 * and all must pass. A date filter is URL-decoded and read as ";end" (strictly before end),
	 * "start;" (strictly after start) or "start;end" (strictly between), each bound being an
	 * ISO-8601 instant for Instant.parse, so a date equal to a bound fails. A bound that does not
	 * parse throws DateTimeParseException, which the UnsupportedEncodingException catch does not
	 * cover.
	 */
	public boolean filterDarkFiberList(DarkFiberView df,DarkFiberFilter filter){
		boolean createdDateFlag = true;		
		boolean modifyDateFlag = true;

		try {
			long createdDateValue = (df != null ) ? df.getCreatedDate().getTimeInMillis() : 0;
			String createdDateFilters = (filter != null) ? filter.getFilterValueString("createdDate") : ""; 
			
			 
	        if(createdDateFilters != null && !createdDateFilters.isEmpty()) {  	
	        String dynamicTimestamp = filter.getFilterValueString("createdDate");
	        String decodedTimestamp = URLDecoder.decode(dynamicTimestamp,"UTF-8");
	        
	        decodedTimestamp = decodedTimestamp != null ? decodedTimestamp : ""; 
	        if(decodedTimestamp != null||!decodedTimestamp.isEmpty()){
		        if (decodedTimestamp.startsWith(";")) 
		        {
		        		// replace removes every ";", leaving the single bound to parse.
		        		decodedTimestamp = decodedTimestamp.replace(";","");
		        		/*Strip the ";" separator, leaving only the end date*/
		        		
		        		Instant timestamp = Instant.parse(decodedTimestamp); // Convert the string timestamp to an Instant object
		        		long millisSinceEpoch = timestamp.toEpochMilli();
				        log.debug("End Date (Milliseconds since epoch) = {} ",millisSinceEpoch);
		        		if(createdDateValue < millisSinceEpoch) {
		        			log.debug("Within Range");
		        			createdDateFlag = true;
		        		}
		        		else {
		        			log.debug("Outside Range");
		        			createdDateFlag = false;
		        		}
		        	}
		        else if (decodedTimestamp.endsWith(";")) 
		        {
		        		decodedTimestamp = decodedTimestamp.replace(";","");
		        		/*Strip the ";" separator, leaving only the start date*/
		        		
		        	 	Instant timestamp = Instant.parse(decodedTimestamp); // Convert the string timestamp to an Instant object
		        		long millisSinceEpoch = timestamp.toEpochMilli();
				        log.debug("Start Date (Milliseconds since epoch) = {}",millisSinceEpoch);
		        		if(createdDateValue > millisSinceEpoch) {
		        			log.debug("Within Range");
		        			createdDateFlag = true;
		        		}
		        		else {
		        			log.debug("Outside Range");
		        			createdDateFlag = false;
		        		}
		        }
		        else
				        {
					     // Only the first two pieces are read: for "a;b", timestamps[0] is a and
					     // timestamps[1] is b.
					     String[] timestamps = decodedTimestamp.split(";"); //Split the Date with ;
				         Instant fromDate = Instant.parse(timestamps[0]); // Convert the string timestamp to an Instant object
				         Instant toDate = Instant.parse(timestamps[1]);   // Convert the string timestamp to an Instant object	
				         long fromMillis = fromDate.toEpochMilli();
				         long toMillis = toDate.toEpochMilli();
				         log.debug("Timestamp Range: \nFrom (Start Date) (Milliseconds) = {} \nTo (End Date) (Milliseconds) = {}", fromMillis, toMillis);
				         if((createdDateValue > fromMillis) && (createdDateValue < toMillis))
				         {
							log.debug("Within Range");
				        	 	createdDateFlag = true;
				        }
				         else
				         {
				        	 	log.debug("Outside Range");
				        	 	createdDateFlag = false;
				         }
			}
			}
	        }
	        else {
	        	createdDateFlag = true;
	        }
		}catch (UnsupportedEncodingException e) {
			log.error("Error{}", e.getMessage(), e); 
			e.printStackTrace();
		}

		try {
			log.debug("filterDarkFiberList filter: {}",filter);			
			// The modify date comes from a Date through getTime, while the created date above
			// comes from a Calendar through getTimeInMillis; both are epoch milliseconds.
			long modifyDateValue = (df != null) ? df.getModifyDate().getTime() : 0;
			String modifyDateFilters = (filter != null) ? filter.getFilterValueString("modifyDate") : ""; 
			
			 
	        if(modifyDateFilters != null && !modifyDateFilters.isEmpty()) {  	
	        String dynamicTimestamp = filter.getFilterValueString("modifyDate");
	        String decodedTimestamp = URLDecoder.decode(dynamicTimestamp,"UTF-8");
	        
	        decodedTimestamp = decodedTimestamp != null ? decodedTimestamp : ""; 
	        if(decodedTimestamp != null||!decodedTimestamp.isEmpty()){
		        if (decodedTimestamp.startsWith(";")) 
		        {
		        		decodedTimestamp = decodedTimestamp.replace(";","");
		        		/*Strip the ";" separator, leaving only the end date*/
		        		
		        		Instant timestamp = Instant.parse(decodedTimestamp); // Convert the string timestamp to an Instant object
		        		long millisSinceEpoch = timestamp.toEpochMilli();
				        log.debug("End Date (Milliseconds since epoch) = {} ",millisSinceEpoch);
		        		if(modifyDateValue < millisSinceEpoch) {
		        			log.debug("Within Range");
		        			modifyDateFlag = true;
		        		}
		        		else {
		        			log.debug("Outside Range");
		        			modifyDateFlag = false;
		        		}
		        	}
		        else if (decodedTimestamp.endsWith(";")) 
		        {
		        		decodedTimestamp = decodedTimestamp.replace(";","");
		        		/*Strip the ";" separator, leaving only the start date*/
		        		
		        		Instant timestamp = Instant.parse(decodedTimestamp); // Convert the string timestamp to an Instant object
		        		long millisSinceEpoch = timestamp.toEpochMilli();
				        log.debug("Start Date (Milliseconds since epoch) = {} ",millisSinceEpoch);
		        		if(modifyDateValue > millisSinceEpoch) {
		        			log.debug("Within Range");
		        			modifyDateFlag = true;
		        		}
		        		else {
		        			log.debug("Outside Range");
		        			modifyDateFlag = false;
		        		}
		        }
		        else
				        {
					     String[] timestamps = decodedTimestamp.split(";"); //Split the Date with ;
				         Instant fromDate = Instant.parse(timestamps[0]); // Convert the string timestamp to an Instant object
				         Instant toDate = Instant.parse(timestamps[1]);   // Convert the string timestamp to an Instant object	
				         long fromMillis = fromDate.toEpochMilli();
				         long toMillis = toDate.toEpochMilli();
				         log.debug("Timestamp Range: \nFrom (Start Date) (Milliseconds) = {} \nTo (End Date) (Milliseconds) = {}", fromMillis, toMillis);
				         if((modifyDateValue > fromMillis) && (modifyDateValue < toMillis))
				         {
							log.debug("Within Range");
							modifyDateFlag = true;
				         }
				         else
				         {
				        	 	log.debug("Outside Range");
				        	 	modifyDateFlag = false;
				         }
			}
			}
	        }
	        else {
	        	modifyDateFlag = true;
	        }
		}catch (UnsupportedEncodingException e) {
			log.error("Error{}", e.getMessage(), e); 
			log.error("Exception: {}", e.getStackTrace());
		}
		// A short-circuit AND in field order. Each field is turned into text with toString where
		// needed and checked by isDfFilterCheckOk, which passes when that field has no filter
		// value.
		boolean isDfFilterCheckOk=
				isDfFilterCheckOk(df.getId().toString(), filter.getFilterValueString("id"))
				&& isDfFilterCheckOk(df.getGuiLabel(), filter.getFilterValueString("guiLabel"))
				&& isDfFilterCheckOk(df.getOtdrScanStatus().toString(), filter.getFilterValueString("otdrScanStatus"))
				&& isDfFilterCheckOk(df.getOtdrSummary().toString(), filter.getFilterValueString("otdrSummary"))
				&& isDfFilterCheckOk(df.getOtdrSupported().toString(), filter.getFilterValueString("otdrSupported"))
				&& isDfFilterCheckOk(df.getPhysLinkAss().toString(), filter.getFilterValueString("physLinkAss"))
				&& isDfFilterCheckOk(df.getKmlLinked().toString(), filter.getFilterValueString("kmlLinked"))
				&& isDfFilterCheckOk(df.getOperator(), filter.getFilterValueString("operator"))
				&& isDfFilterCheckOk(df.getaNode(), filter.getFilterValueString("aNode"))
				&& isDfFilterCheckOk(df.getzNode(), filter.getFilterValueString("zNode"))
				&& isDfFilterCheckOk(df.getaPortLabel(), filter.getFilterValueString("aPortLabel"))
				&& isDfFilterCheckOk(df.getzPortLabel(), filter.getFilterValueString("zPortLabel"))
				&& isDfFilterCheckOk(df.getaOtdrPort(), filter.getFilterValueString("aOtdrPort"))
				&& isDfFilterCheckOk(df.getzOtdrPort(), filter.getFilterValueString("zOtdrPort"))
				&& isDfFilterCheckOk(df.getModifiedOpertor(), filter.getFilterValueString("modifiedOpertor"))
				&& isDfFilterCheckOk(df.getDcmpresent().toString(), filter.getFilterValueString("dcmpresent"))
				&& isDfFilterCheckOk(df.getRamanReady(), filter.getFilterValueString("ramanReady"))
				&& createdDateFlag && modifyDateFlag;
				log.debug("isDfFilterCheckOk :{}",isDfFilterCheckOk);
		return isDfFilterCheckOk;
	}
	
	/**
	 * Returns true when the filter is null or empty, and false on any exception. A filter without
	 * ÷, | or Ø is a comma list of alternatives; any other filter is a two-term expression handled
	 * below.
	 */
	private boolean isDfFilterCheckOk(String value,String filter) {
		boolean flag=true;
		int filterCheckCount = 0;
		try {
			if(filter!=null&& !filter.isEmpty()) {
				value=value!=null?value.trim():"";
				log.debug("isDfFilterCheckOk value:{}, filter:{}",value,filter);
				
				if(!(filter.contains("\u00f7") || filter.contains("|")
						|| filter.contains("\u00d8"))) {
				
					 // Example: "abc,def" passes when the value satisfies either "abc" or "def".
					 // flag keeps the last result, so no match gives false.
					 String[] filterSpVal=filter.split(",");  
					 for(int i=0;i<filterSpVal.length;i++) {
						  flag = FilterUtility.isFilterConditionSatisfied(value.trim(),filterSpVal[i].trim());
						 if(flag) {
							 break;
						 }
					 }
				}
				 else {  
					 String[] ncNameValues  = null; 
					
					//Remove quoted parts so only the operator characters are left to check
		            String stringWithoutQuotedParts = filter.replaceAll("'[^']*'|\"[^\"]*\"", "");
		            log.debug("stringWithoutQuotedParts :{}",stringWithoutQuotedParts);
		                	if(stringWithoutQuotedParts.equals("\u00d8")) {
		                		log.debug("if OR filter apply and \u00d8 char used for OR condition, isDfFilterCheckOk stringWithoutQuotedParts:{}, filter:{}",stringWithoutQuotedParts,filter);
		                		// The lookbehind split keeps the operator at the end of the left
		                		// piece: "'x'Ø'y'" gives "'x'Ø" and "'y'".
		                		ncNameValues = filter.split("(?<=[\u00d8])");
		                	}else if(stringWithoutQuotedParts.equals("|")) {
		                		log.debug(" if OR filter apply and | char used for OR condition, : isDfFilterCheckOk stringWithoutQuotedParts:{}, filter:{}",stringWithoutQuotedParts,filter);
		                		ncNameValues = filter.split("(?<=[|])");
		                	}else if(stringWithoutQuotedParts.equals("\u00f7")) {
		                		log.debug(" and filter has applied : isDfFilterCheckOk stringWithoutQuotedParts:{}, filter:{}",stringWithoutQuotedParts,filter);
		                		ncNameValues = filter.split("(?<=[\u00f7])");
		                	}
			          
					for(String filterStVal : ncNameValues){
						log.debug("filterStVal :{}",filterStVal);
						
						//Remove quoted parts so only the operator characters are left to check
			            String stringWithoutQuotedPart = filterStVal.replaceAll("'[^']*'|\"[^\"]*\"", "");
			            log.debug("stringWithoutQuotedPart :{}",stringWithoutQuotedPart);
			            	if(stringWithoutQuotedPart.equals("\u00d8")) {
			            		log.debug("if | has replace with \u00d8 then filterStVal :{}",filterStVal);
			            		// A piece whose unquoted text is only Ø has Ø rewritten to "|" and
			            		// any ÷ to "&"; other pieces have only ÷ rewritten. A trailing
			            		// and/or operator, as URLParser detects it, is then chopped off
			            		// before matching.
			            		filterStVal = filterStVal.replace('\u00f7', '&').replace('\u00d8', '|');
			            	}else {
			            		filterStVal = filterStVal.replace('\u00f7', '&');
			            	}
			            
						
						log.debug("final filterStVal :{}",filterStVal);
						filterStVal = URLParser.endsWithAndOrOperator(filterStVal) ? StringUtils.chop(filterStVal) : filterStVal;
				
						log.debug("DarkFiber filterString value = {}, filterStVal:{}",value,filterStVal);
						if(FilterUtility.isFilterConditionSatisfied(value.trim(),filterStVal.trim())) {
							filterCheckCount++;
						}
					 }
					
					 log.debug("DarkFiber filterCheckCount value = {}, stringWithoutQuotedParts:{}",filterCheckCount,stringWithoutQuotedParts);
					 // ÷ acts as AND and needs both pieces to match, while Ø and | act as OR and
					 // need one or two matches.
					 if((filterCheckCount == 2 && (stringWithoutQuotedParts.equals("\u00f7")))) {
						 return true;
					 }else if((filterCheckCount == 2 || filterCheckCount == 1 ) && 
							 (stringWithoutQuotedParts.equals("\u00d8") || stringWithoutQuotedParts.equals("|"))) {
						 return true;
					 }
					 return false;
				}
			}
			
		
		}catch (Exception ex) {
			log.error("Exception thrown while checking filter :{}",ex);
			return false;
		}
		return flag;
	}
	
	/**
	 * Copies only the recognised keys into a new DarkFiberFilter; null values are skipped and any
	 * other key is logged as unknown. ramanReady is rewritten before it is stored: Boolean_false
	 * becomes "no", Boolean_true becomes "yes" and anything else a single space. A null or empty
	 * map returns null, although getAllDfServiceList only calls it with a non-empty map.
	 */
	private DarkFiberFilter setDarkFiberFilterMap(Map<String, String> filterMap) {
		if (filterMap != null && !filterMap.isEmpty()) {
			DarkFiberFilter darkFiberFilter = new DarkFiberFilter();
			
			for (Map.Entry<String, String> entry : filterMap.entrySet()) {
				String name = entry.getKey();
				String value = entry.getValue();
				
				if(value == null)
				{
					continue;
				}
				if (name.equals("id")) {
					darkFiberFilter.addFilter("id", value);
				} else if (name.equals("guiLabel")) {
					darkFiberFilter.addFilter("guiLabel", value);
				} else if (name.equals("otdrScanStatus")) {
					darkFiberFilter.addFilter("otdrScanStatus", value);
				} else if (name.equals("otdrSupported")) {
					darkFiberFilter.addFilter("otdrSupported", value);
				} else if (name.equals("otdrSummary")) {
					darkFiberFilter.addFilter("otdrSummary", value);
				} else if (name.equals("physLinkAss")) {
					darkFiberFilter.addFilter("physLinkAss", value);
				} else if (name.equals("kmlLinked")) {
					darkFiberFilter.addFilter("kmlLinked", value);
				} else if (name.equals("operator")) {
					darkFiberFilter.addFilter("operator", value);
				} else if (name.equals("createdDate")) {
					darkFiberFilter.addFilter("createdDate", value);
				} else if (name.equals("modifyDate")) {
					darkFiberFilter.addFilter("modifyDate", value);
				} else if (name.equals("aNode")) {
					darkFiberFilter.addFilter("aNode", value);
				} else if (name.equals("zNode")) {
					darkFiberFilter.addFilter("zNode", value);
				} else if (name.equals("aPortLabel")) {
					darkFiberFilter.addFilter("aPortLabel", value);
				} else if (name.equals("zPortLabel")) {
					darkFiberFilter.addFilter("zPortLabel", value);
				} else if (name.equals("aOtdrPort")) {
					darkFiberFilter.addFilter("aOtdrPort", value);
				} else if (name.equals("zOtdrPort")) {
					darkFiberFilter.addFilter("zOtdrPort", value);
				} else if (name.equals("modifiedOpertor")) {
					darkFiberFilter.addFilter("modifiedOpertor", value);
				} else if (name.equals("ramanReady")) {
					if (value.equalsIgnoreCase("Boolean_false"))
					{
						value = "no";
					} else if (value.equalsIgnoreCase("Boolean_true")) 
					{
						value = "yes";
					}
					else
					{
						value = " ";
					}
					log.debug("setDarkFiberFilterMap modified ramanReady value:{}",value);
					darkFiberFilter.addFilter("ramanReady", value);
				} else
					log.error("unknown key: Key : {} and Value: {}", entry.getKey(), entry.getValue());
			}
			log.debug("darkFiberFilter darkFiberFilter = {} ",darkFiberFilter);
			return darkFiberFilter;
		}
		return null;
	}
	
	/**
	 * Same copying rule for the physical link columns; returns null for a null or empty map.
	 */
	public PhyLinkAssocFilter setPhyLinkAssocFilterMap(Map<String, String> filterMap) {
		if (filterMap != null && !filterMap.isEmpty()) {
			PhyLinkAssocFilter phyLinkAssocFilter = new PhyLinkAssocFilter();
			for (Map.Entry<String, String> entry : filterMap.entrySet()) {
				String name = entry.getKey();
				String value = entry.getValue();
				if(value == null)
				{
					continue;
				}
				switch (name)
				{
				case "id":
					phyLinkAssocFilter.addFilter("id", value);
					break;
				case "operationalState":
					phyLinkAssocFilter.addFilter("operationalState", value);
					break;
				case "wdmConnectionType":
					phyLinkAssocFilter.addFilter("wdmConnectionType", value);
					break;
				case "guiLabel":
					phyLinkAssocFilter.addFilter("guiLabel", value);
					break;
				case "labelName":
					phyLinkAssocFilter.addFilter("labelName", value);
					break;
				case "shape":
					phyLinkAssocFilter.addFilter("shape", value);
					break;
				case "implSt":
					phyLinkAssocFilter.addFilter("implSt", value);
					break;
				case "wrkSt":
					phyLinkAssocFilter.addFilter("wrkSt", value);
					break;
				case "aPortLabel":
					phyLinkAssocFilter.addFilter("aPortLabel", value);
					break;
				case "zPortLabel":
					phyLinkAssocFilter.addFilter("zPortLabel", value);
					break;
				case "linkUtilProfileName":
					phyLinkAssocFilter.addFilter("linkUtilProfileName", value);
					break;
				case "allPathCost":
					phyLinkAssocFilter.addFilter("allPathCost", value);
					break;
				default:
					log.error("unknown key: Key : {} and Value: {}", entry.getKey(), entry.getValue());
				}
			}
			log.debug("PhyLinkAssocFilter PhyLinkAssocFilter = {} ",phyLinkAssocFilter);
			return phyLinkAssocFilter;
		}
		return null;
	}
	
	/**
	 * allPathCost accepts "ge=N" (cost above N), "le=N" (cost below N) and a three-part form split
	 * on "="; all comparisons are strict. Example: "ge=10,le=50" splits into "ge", "10,le" and
	 * "50", giving 10 from before the comma and 50, so only costs 11 to 49 pass. A missing filter
	 * or a non-numeric value throws, is logged, and leaves allPathCostFlag true.
	 */
	public boolean filterPhyLinkAssocList(PhysicalConn pc,PhyLinkAssocFilter filter) {
		boolean allPathCostFlag = true;
		boolean filterFlag = true;
		try {
		   String allPathCostString = pc.getAllPathCost().toString();   
		   String allPathCostFilter = filter.getFilterValueString("allPathCost");
		   
		   int allPathCostValue = Integer.parseInt(allPathCostString);

			String[] parts = allPathCostFilter.split("=");
			if (parts.length == 2 && parts[0].equals("ge")) {
				int geFilterValue = Integer.parseInt(parts[1]);
				if(allPathCostValue > geFilterValue) {
					allPathCostFlag = true;
				}
				else
					allPathCostFlag = false;
			}
			else if (parts.length == 2 && parts[0].equals("le")) {
				int leFilterValue = Integer.parseInt(parts[1]);
				if(allPathCostValue < leFilterValue) {
					allPathCostFlag = true;
				}
				else
					allPathCostFlag = false;	
			}
			else if (parts.length == 3)	{
				int leFilterValue = Integer.parseInt(parts[2]);
				int geFilterValue = Integer.parseInt((parts[1].split(","))[0]);
				if((allPathCostValue > geFilterValue) && (allPathCostValue < leFilterValue)) {
					allPathCostFlag = true;
				}
				else
					allPathCostFlag = false;
			}
		}
		catch(Exception e) {
			log.error("allPathCost filter error = {}",e);
		}
		
		log.debug("Value of the allCostPath Flag = {}",allPathCostFlag);
		// If any getter or toString throws, the exception is logged and filterFlag keeps its
		// initial true.
		try {
		filterFlag = isDfFilterCheckOk(pc.getId().toString(),filter.getFilterValueString("id"))
					&& isDfFilterCheckOk(pc.getOperationalState().toString(),filter.getFilterValueString("operationalState")) 
					&& isDfFilterCheckOk(pc.getWdmConnectionType().toString(),filter.getFilterValueString("wdmConnectionType")) 
					&& isDfFilterCheckOk(pc.getGuiLabel().toString(),filter.getFilterValueString("guiLabel")) 
					&& isDfFilterCheckOk(pc.getLabelName(),filter.getFilterValueString("labelName")) 
					&& isDfFilterCheckOk(pc.getShape().toString(),filter.getFilterValueString("shape")) 
					&& isDfFilterCheckOk(pc.getImplSt().toString(),filter.getFilterValueString("implSt")) 
					&& isDfFilterCheckOk(pc.getWrkSt().toString(),filter.getFilterValueString("wrkSt")) 
					&& isDfFilterCheckOk(pc.getaPortLabel().toString(),filter.getFilterValueString("aPortLabel")) 
					&& isDfFilterCheckOk(pc.getzPortLabel().toString(),filter.getFilterValueString("zPortLabel")) 
					&& isDfFilterCheckOk(pc.getLinkUtilProfileName().toString(),filter.getFilterValueString("linkUtilProfileName"));
		}catch (Exception e) {
			log.error("filterPhyLinkAssocList failed to filter = {}",e);
		}

			return filterFlag && allPathCostFlag;
	}
	
	/**
	 * Looks up the NE by label as getNeIdToStore does, and returns true only when the first
	 * match's type is NEType_virtualNe; no match gives false.
	 */
	private boolean isEneType(String neLabel){
		log.debug("isEneType Ne Label: {}",neLabel);
		boolean isEneType=false;
		List<Ason_Ne> asonNEs = otnAsonGenericService.get(Ason_Ne.class,Filter.eq("guiLabel", neLabel));
		Ason_Ne asonNE = null;
		int neId = 0;
		log.debug("isEneType Ason NEs retrieved : {}",asonNEs);
		if((asonNEs != null) && (!(asonNEs.isEmpty())))
			asonNE = asonNEs.get(0);
	
		if(asonNE != null)	{
			if(asonNE.getNeType().equals(NEType.NEType_virtualNe)) {
				isEneType=true;
			}
		}
		
		log.info("Is this NE: {} ENE type: {} ",neLabel, isEneType);
		return isEneType;
	}
	
}
