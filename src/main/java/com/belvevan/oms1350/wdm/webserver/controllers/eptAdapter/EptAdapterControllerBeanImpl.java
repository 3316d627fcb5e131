/*
 * Spring service that manages network data files: `.tar.gz` archives kept under the NMS instance's
 * npt/inventory/bulkInfo directory, each tracked by a sibling flag file (in progress, success,
 * partial or failed) that holds JSON with the timestamp, scope and NAD strings. A generation
 * request runs in a fixed order: it is validated, old files are pruned to a configured count, an
 * in-progress flag is written, a job and job task are recorded, and an inventory event is handed
 * to the invoker while the operation manager starts polling. The archive itself is therefore
 * produced asynchronously. Listing, lookup by id, refresh and delete all read the flag files;
 * listing and lookup show a file only when the caller's ACD set contains all of its NAD strings.
 * NRCT settings read at generation time are kept in instance fields and reused by later listings
 * and generations.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms1350.commonweb.security.oms1350SecurityBean;
import com.belvevan.oms1350.esm.service.util.DateUtil;
import com.belvevan.oms1350.wdm.appserver.adaptor.npt.JsonFileGenerator;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.model.ept.ConnectionsResponseHeader;
import com.belvevan.oms1350.wdm.common.model.ept.EPTFlagFileData;
import com.belvevan.oms1350.wdm.common.model.ept.EPTNetworkDataFileData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTInventoryOperation;
import com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.NDFfilter.NDFListFilter;
import com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.data.EPTAdapterInventoryReq;
import com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.data.EPTAdapterInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.data.EptAdapterConnectionsResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionInventoryController;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service("EptAdapterControllerBean")
public class EptAdapterControllerBeanImpl implements EptAdapterControllerBean {
	
	/**
	 * Compared case-insensitively against both the request's and the flag file's operation type;
	 * any other operation type is handled as a full upload.
	 */
	private static final String PARTIAL_UPLOAD = "partialUpload";
	public static final String TAR_GZ = ".tar.gz";
	/**
	 * Each flag suffix is appended to a file's base name, and readers recover the base name by
	 * splitting the flag or archive name at its first dot. For that reason file names accepted by
	 * the validator cannot contain dots.
	 */
	public static final String IN_PROGRESS_FLAG = ".inprogress.flag";
	public static final String SUCCESS_FLAG = ".success.flag";
	public static final String PARTIAL_SUCCESS_FLAG = ".partial.flag";
	public static final String FAILED_FLAG = ".failed.flag";	
	/**
	 * Matches every flag suffix above, so listing by it returns in-progress, success, partial and
	 * failed flags together; the pruning pass counts files this way.
	 */
	public static final String FLAG = ".flag";
	/**
	 * Display labels for the scope column, chosen from the flag's constraint type (physical,
	 * trail, service, srg); NTW_WIDE is used whenever the flag does not describe a non-empty
	 * partial upload.
	 */
	public static final String PHYSICAL = "Physical Connections";
	public static final String TRAIL = "Infrastructure Connections";
	public static final String SERVICE = "Services";
	public static final String SRG = "Shared Risk Groups";
	public static final String NTW_WIDE = "Network Wide";
	/**
	 * Status values for entries in file listings; the response header uses separate uppercase
	 * codes such as FAILED, IN_PROGRESS and NO_DATA.
	 */
	public static final String SUCCESS = "Success";
	public static final String FAILED = "Failed";
	public static final String PARTIAL_SUCCESS = "Partial Success";
	public static final String IN_PROGRESS = "In Progress";

	public static final String IS_NRCT_INSTALLED ="isNRCTInstalled";
	private static final String JOB_NAME = "Network Data File";
	
	boolean newFlow = false;
	public static final Logger log = LoggerFactory.getLogger(EptAdapterControllerBeanImpl.class);

	OmsAppProperties omsAppProperties;
	WdmOperationFactory operationFactory;
	WdmI18nMessageFactory i18nFactory;
	/**
	 * These limits are replaced with system parameter values every time validation or pruning runs
	 * (NDF_PARTIAL_OTS_MAX with default 950, NDF_BULKFILE_MAX_COUNT with default 25), so the
	 * initial values here never decide a check.
	 */
	Long maxPhysConns = 100l;
	Long maxBulkFiles = 25l;
	String sysPropFilePath = "/opt/hpws/tomcat/webapps/oms1350/resources/common/menu/systemProperty.json";
	/**
	 * The NRCT fields are written by readSysPropJsonFile on each generateNtwkDataFile call and
	 * then read by listings, refresh and the bulk generators. Because this bean is a shared
	 * service, every caller sees the values from the most recent such call, and false before any
	 * call.
	 */
	boolean isNRCTInstalled = false;
	/**
	 * Filled from application properties in setOmsAppProperties; getResponseDirName uses the
	 * download path and host to build download URLs.
	 */
	String nptDownloadPath="";
	String otnNptHostip="";
	String nrctFilePath="";
	boolean optionalNRCTFilesEnabled = false;
	
	@Autowired
	private JsonFileGenerator jsonFileGenerator;
	
	@Autowired
	oms1350SecurityBean secBean;
	
	@Autowired
	ConnectionInventoryController connInventoryController;
	
	OmsAppSystemParameters systemParams;
	
	@Autowired
	@Qualifier ( "otnSysParamProperties" )
	public void setSystemParams (OmsAppSystemParameters systemParams)
	{
		this.systemParams = systemParams;
	}
	
	public OmsAppSystemParameters getSystemParams ()
	{
		return systemParams;
	}
	
	public WdmOperationFactory getWdmOperationFactory()
	{
		return operationFactory;
	}
	
	public void setWdmOperationFactory(WdmOperationFactory operationFactory)
	{
		this.operationFactory = operationFactory;
	}
	
	public WdmI18nMessageFactory getWdmI18nMessageFactory()
	{
		return i18nFactory;
	}
	
	public void setWdmI18nMessageFactory(WdmI18nMessageFactory i18nFactory)
	{
		this.i18nFactory = i18nFactory;
	}
	
	/**
	 * Returns the locale of the request bound to the current thread, so it is meaningful only
	 * while a servlet request is being handled.
	 */
	public Locale getLocale ()
	{
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		if ( attr != null )
			{return ( attr.getRequest().getLocale() );
			}
		return null;
	}
	
	@Autowired
	InventoryOperationInvoker invoker;
	
	@Autowired
	InventoryOperationManager operationManager;
	/**
	 * for Job status and job task db management 
	 */
	@Autowired
	@Qualifier("pathSyncJobDAO")
	private PathSyncJobDAO jobDao;
	
	/**
	 * Starts a network-wide generation without an HTTP context. The empty name makes the default
	 * timestamped name apply, and the null response means validation failures set no HTTP status.
	 * The null session reaches the session-id entry of the event map.
	 */
	@Override
	public EptAdapterConnectionsResponse generateBITfile() {
		log.debug("generateBITfile Entry ");
		EPTAdapterInventoryReq ntwFileReq = new EPTAdapterInventoryReq();
		
		ntwFileReq.setNtwkDataFileName("");
		ntwFileReq.setOperationType("fullUpload");
		return generateNtwkDataFile(ntwFileReq, null, null, null);
	}
	
	/**
	 * Same generation flow as generateNtwkDataFile, but it does not refresh the NRCT fields first,
	 * so it uses whatever the last call to readSysPropJsonFile left. It also reads the session id
	 * unconditionally in both branches, so it needs a non-null session.
	 */
	public EptAdapterConnectionsResponse generateNetworkDataFile(final EPTAdapterInventoryReq req, 
			HttpSession httpSession, Locale locale, HttpServletResponse httpRes) {
		
		String errRsn = null;
		String status = "FAILED";
		EptAdapterConnectionsResponse rsp = new EptAdapterConnectionsResponse();
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
		// Every method in this class rebuilds this same bulkInfo path from getDirName; flags and
		// archives for one file name always sit side by side here.
		String dirname = getDirName()+File.separator+"inventory"+File.separator + "bulkInfo";
		List<String> connectionsFiles = new ArrayList<String>();
		int objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.PING_SWEEP.ordinal();
		int jobType = JOB_LIST_DB_ENUMS.JOB_TYPE.ADDDATA.ordinal();
		long jobId = -1;
		long jobTaskId = -1;
		
		header.setOriginatorApp("NFMT");
		header.setResponseStatus(status);
		header.setObjectType("BulkData");
		header.setObjectScope("connections/XC/Nes/Equipments/Ports/ASONSncs/SRGs/NPAa/OptFeas/TLs/OptFeasLband/NeDetails/cepeligiblelayers/potentialctps/ftps/connectionuuid/connectivityserviceuuid/linkuuid/lowerconnectionuuid/nodeedgepointuuid/serviceinterfacepointuuid/connectionendpointuuid/nodeuuid/deviceuuid/equipmentuuid/equipmentholderuuid/accessportuuid");
		header.setErrorReason(errRsn);
		// The header is attached before validation so that validateNtwkFileReq can write its error
		// reason and status straight into the returned response.
		rsp.setHeader(header);
		rsp.setConnectionsFiles(connectionsFiles);
		File bulkFileDir = new File(dirname);
		if (!bulkFileDir.exists() && bulkFileDir.mkdirs())
			log.debug("generateNtwkDataFile directory created successfully ");
		
		WdmOperation operation  = getWdmOperationFactory().createOperation("EPTFileGen");

		// The timestamp is in seconds; for example 5000123 ms gives 5000 and the default name
		// NetworkDataFile_5000. The same value becomes the file's id through the in-progress flag.
		Long timestamp = ((new Date().getTime()) / 1000);
		String ntwDataFileName =  "NetworkDataFile_" + timestamp ;
		try{
			// On failure the response is returned as the validator left it, before any pruning,
			// flag writing or job creation has happened.
			boolean valdReq = validateNtwkFileReq(req, rsp, httpRes);
			log.debug("generateNtwkDataFile  validateNtwkFileReq :{}", valdReq);
			if(!valdReq){
				log.debug("generateNtwkDataFile  validate FAILED , hence returning :{}", rsp);
				return rsp;
			}
			// Pruning runs only after validation has rejected any pending in-progress flag, so the
			// flags it counts are all in a terminal state.
			valMaxFileCountAndDelOldest();
			log.debug("generateNtwkDataFile calling generateNtwkDataFile ");
			if (req.getNtwkDataFileName() !=null && StringUtils.isNotBlank(req.getNtwkDataFileName()))
			{
				ntwDataFileName = req.getNtwkDataFileName().trim();
			}
			String targetObjects[] = {ntwDataFileName + TAR_GZ};
			operationManager.initializeUalLogging(operation, getWdmI18nMessageFactory(), targetObjects, "Create Network Data File");
			String bulkOpType = req.getOperationType();
			String constraintType = req.getConstraintType();
			
			// Maps GUI constraint names to the internal ones, for example lopc becomes trail and
			// path becomes service; unrecognised values pass through unchanged and then select no
			// physical-connection lookup.
			if ("PhysicalConn".equalsIgnoreCase(constraintType))
				constraintType = "physical";
			else if ("lopc".equalsIgnoreCase(constraintType))
				constraintType = "trail";
			else if ("SharedRiskGroup".equalsIgnoreCase(constraintType))
				constraintType = "srg";
			else if ("path".equalsIgnoreCase(constraintType))
				constraintType = "service";
			Set<String> nadString = secBean.getACDList(null, null, httpSession);
			String userId = NADContextHolder.getNadContextKey();
			Map<String, String> ndfRequest = new HashMap<String, String>();
			
			// A partial upload needs a non-null constraint type and a non-empty id list. A
			// partialUpload request that lacks either one falls through to the else branch and is
			// carried out as a full upload.
			if (PARTIAL_UPLOAD.equalsIgnoreCase(bulkOpType) && 
					req.getConstraintType() !=null && !req.getConstraintIdList().isEmpty())
			{
				List<Long> physIdList = getPhysicalConnsList(req.getConstraintType(), req.getConstraintIdList());	
				// The in-progress flag is what blocks concurrent requests in validateNtwkFileReq
				// and what listings and refresh read for progress. It stores the ACD set so that
				// only users whose ACDs cover it can see the file later.
				jsonFileGenerator.inPrgsFlagWriter(timestamp, bulkOpType, constraintType, 
						req.getConstraintIdList(), physIdList, ntwDataFileName + IN_PROGRESS_FLAG, nadString);
				log.debug("generateNtwkDataFile  Calling generateBulkDataPartialFile ");
				if( operation != null && i18nFactory != null)
					operation.addOperationLogMessage(i18nFactory.otnI18nMessage("Partial File Generation Started"));
				
				String jobDetail = JOB_NAME + " - "+ bulkOpType;
				// The job row is created first because its returned id links the job task; both
				// ids go into the event so the worker can update them.
				jobId = jobDao.addJob(getJobDAODetails(JOB_NAME , jobDetail, objectType, jobType, userId));
				jobTaskId = jobDao.addJobTask(getJobTaskDAODetails(jobId, JOB_NAME, jobDetail));
				
				
				ndfRequest.put("operationType", bulkOpType);
				ndfRequest.put("constraintType", constraintType);
				ndfRequest.put("networkDataFileName", ntwDataFileName);
				// The constraint ids travel as one comma-joined string; ids [4, 7] become "4,7".
				ndfRequest.put("constraints", StringUtils.join(req.getConstraintIdList(), ','));
				ndfRequest.put("operation", NPTInventoryOperation.NETWORK_DATA_FILE.toString());
				ndfRequest.put("jobId", String.valueOf(jobId));
				ndfRequest.put("jobTaskId", String.valueOf(jobTaskId));
				ndfRequest.put("sessionId", httpSession.getId());
				ndfRequest.put("isWsrcInstalled", String.valueOf(isNRCTInstalled));
				ndfRequest.put("acds", StringUtils.join(nadString, ','));
				
				
				// The event is built from the string map and dispatched, and polling is started
				// afterwards with the same map. Generation therefore proceeds after this method
				// returns.
				String request = invoker.buildEvent(ndfRequest, userId, "OTN-WS");
				invoker.startInventoryOperation(request);
			}				
			else
			{
				
				bulkOpType = "fullUpload";
				jsonFileGenerator.inPrgsFlagWriter(timestamp, bulkOpType, constraintType, 
						req.getConstraintIdList(), new ArrayList<Long>(), 
						ntwDataFileName + IN_PROGRESS_FLAG, nadString);
				log.debug("generateNtwkDataFile   Calling generateBulkDataFile ");
				if( operation != null && i18nFactory != null)
					operation.addOperationLogMessage(i18nFactory.otnI18nMessage("Bulk File Generation Started"));
				
				String jobDetail = JOB_NAME + " - "+ bulkOpType;
				jobId = jobDao.addJob(getJobDAODetails(JOB_NAME , jobDetail, objectType, jobType, userId));
				jobTaskId = jobDao.addJobTask(getJobTaskDAODetails(jobId, JOB_NAME, jobDetail));
				
				ndfRequest.put("operationType", bulkOpType);
				ndfRequest.put("constraintType", constraintType);
				ndfRequest.put("networkDataFileName", ntwDataFileName);
				ndfRequest.put("operation", NPTInventoryOperation.NETWORK_DATA_FILE.toString());
				ndfRequest.put("jobId", String.valueOf(jobId));
				ndfRequest.put("jobTaskId", String.valueOf(jobTaskId));
				ndfRequest.put("sessionId", httpSession.getId());
				ndfRequest.put("isWsrcInstalled", String.valueOf(isNRCTInstalled));
				ndfRequest.put("acds", StringUtils.join(nadString, ','));
				
				String request = invoker.buildEvent(ndfRequest, userId, "OTN-WS");
				invoker.startInventoryOperation(request);
			}
			operationManager.startPollingNDFFile(ndfRequest, operation);
			
			// IN_PROGRESS reports only that generation was started; the outcome shows up later as
			// a success, partial or failed flag.
			status = "IN_PROGRESS";
		} catch (Exception e2) {
			
			errRsn = e2.getMessage();
			log.error("generateNtwkDataFile Exception: ", e2);
			if (operation != null && i18nFactory != null)
			{
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("Creation Failed")); 
				operation.setCompleted(i18nFactory.otnI18nMessage("Creation Failed"), 12);
			}
			// A failed flag is written under the requested name so the attempt shows up as failed
			// in listings, and the caller gets HTTP 500 when a response object was given.
			jsonFileGenerator.flagFilewriter(dirname, ntwDataFileName + FAILED_FLAG);
			if ( httpRes != null ) {
				httpRes.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		}
		// Overwrites the header with the final state. On success this also clears the error reason
		// to null; the early validation return skips these lines and keeps the validator's values.
		rsp.getHeader().setResponseStatus(status);
		rsp.getHeader().setErrorReason(errRsn);		
		rsp.setConnectionsFiles(connectionsFiles);
		log.debug("generateNtwkDataFile Exiting with response :{}", rsp);		
		return rsp;
	}

	/**
	 * Main entry for creating a network data file. It first refreshes the NRCT fields, then
	 * follows the same validate, prune, flag, job and event sequence as generateNetworkDataFile.
	 * In the full-upload branch it tolerates a null session, which lets generateBITfile run it.
	 */
	@Override
	public EptAdapterConnectionsResponse generateNtwkDataFile(final EPTAdapterInventoryReq req, 
			HttpSession httpSession, Locale locale, HttpServletResponse httpRes) {
		log.debug("generateNtwkDataFile Entry with req :{}", req);
		// Must run before the NRCT flag is copied into the event map below; otherwise the
		// isWsrcInstalled value would come from an earlier request.
		readSysPropJsonFile();
		log.debug("entering into new flow");
		
		String errRsn = null;
		String status = "FAILED";
		EptAdapterConnectionsResponse rsp = new EptAdapterConnectionsResponse();
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
		String dirname = getDirName()+File.separator+"inventory"+File.separator + "bulkInfo";
		List<String> connectionsFiles = new ArrayList<String>();
		int objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.PING_SWEEP.ordinal();
		int jobType = JOB_LIST_DB_ENUMS.JOB_TYPE.ADDDATA.ordinal();
		long jobId = -1;
		long jobTaskId = -1;
		
		header.setOriginatorApp("NFMT");
		header.setResponseStatus(status);
		header.setObjectType("BulkData");
		header.setObjectScope("connections/XC/Nes/Equipments/Ports/ASONSncs/SRGs/NPAa/OptFeas/TLs/OptFeasLband/NeDetails/cepeligiblelayers/potentialctps/ftps/connectionuuid/connectivityserviceuuid/linkuuid/lowerconnectionuuid/nodeedgepointuuid/serviceinterfacepointuuid/connectionendpointuuid/nodeuuid/deviceuuid/equipmentuuid/equipmentholderuuid/accessportuuid");
		header.setErrorReason(errRsn);
		rsp.setHeader(header);
		rsp.setConnectionsFiles(connectionsFiles);
		File bulkFileDir = new File(dirname);
		if (!bulkFileDir.exists() && bulkFileDir.mkdirs())
			log.debug("generateNtwkDataFile directory created successfully ");
		
		WdmOperation operation  = getWdmOperationFactory().createOperation("EPTFileGen");

		Long timestamp = ((new Date().getTime()) / 1000);
		String ntwDataFileName =  "NetworkDataFile_" + timestamp ;
		try{
			boolean valdReq = validateNtwkFileReq(req, rsp, httpRes);
			log.debug("generateNtwkDataFile  validateNtwkFileReq :{}", valdReq);
			if(!valdReq){
				log.debug("generateNtwkDataFile  validate FAILED , hence returning :{}", rsp);
				return rsp;
			}
			valMaxFileCountAndDelOldest();
			log.debug("generateNtwkDataFile calling generateNtwkDataFile ");
			if (req.getNtwkDataFileName() !=null && StringUtils.isNotBlank(req.getNtwkDataFileName()))
			{
				ntwDataFileName = req.getNtwkDataFileName().trim();
			}
			String targetObjects[] = {ntwDataFileName + TAR_GZ};
			operationManager.initializeUalLogging(operation, getWdmI18nMessageFactory(), targetObjects, "Create Network Data File");
			String bulkOpType = req.getOperationType();
			String constraintType = req.getConstraintType();
			
			if ("PhysicalConn".equalsIgnoreCase(constraintType))
				constraintType = "physical";
			else if ("lopc".equalsIgnoreCase(constraintType))
				constraintType = "trail";
			else if ("SharedRiskGroup".equalsIgnoreCase(constraintType))
				constraintType = "srg";
			else if ("path".equalsIgnoreCase(constraintType))
				constraintType = "service";
			Set<String> nadString = secBean.getACDList(null, null, httpSession);
			String userId = NADContextHolder.getNadContextKey();
			Map<String, String> ndfRequest = new HashMap<String, String>();
			
			if (PARTIAL_UPLOAD.equalsIgnoreCase(bulkOpType) && 
					req.getConstraintType() !=null && !req.getConstraintIdList().isEmpty())
			{
				List<Long> physIdList = getPhysicalConnsList(req.getConstraintType(), req.getConstraintIdList());	
				jsonFileGenerator.inPrgsFlagWriter(timestamp, bulkOpType, constraintType, 
						req.getConstraintIdList(), physIdList, ntwDataFileName + IN_PROGRESS_FLAG, nadString);
				log.debug("generateNtwkDataFile  Calling generateBulkDataPartialFile ");
				if( operation != null && i18nFactory != null)
					operation.addOperationLogMessage(i18nFactory.otnI18nMessage("Partial File Generation Started"));
				
				String jobDetail = JOB_NAME + " - "+ bulkOpType;
				jobId = jobDao.addJob(getJobDAODetails(JOB_NAME , jobDetail, objectType, jobType, userId));
				jobTaskId = jobDao.addJobTask(getJobTaskDAODetails(jobId, JOB_NAME, jobDetail));
				
				
				ndfRequest.put("operationType", bulkOpType);
				ndfRequest.put("constraintType", constraintType);
				ndfRequest.put("networkDataFileName", ntwDataFileName);
				ndfRequest.put("constraints", StringUtils.join(req.getConstraintIdList(), ','));
				ndfRequest.put("operation", NPTInventoryOperation.NETWORK_DATA_FILE.toString());
				ndfRequest.put("jobId", String.valueOf(jobId));
				ndfRequest.put("jobTaskId", String.valueOf(jobTaskId));
				ndfRequest.put("sessionId", httpSession.getId());
				ndfRequest.put("isWsrcInstalled", String.valueOf(isNRCTInstalled));
				ndfRequest.put("acds", StringUtils.join(nadString, ','));
				
				
				String request = invoker.buildEvent(ndfRequest, userId, "OTN-WS");
				invoker.startInventoryOperation(request);
			}				
			else
			{
				
				bulkOpType = "fullUpload";
				jsonFileGenerator.inPrgsFlagWriter(timestamp, bulkOpType, constraintType, 
						req.getConstraintIdList(), new ArrayList<Long>(), 
						ntwDataFileName + IN_PROGRESS_FLAG, nadString);
				log.debug("generateNtwkDataFile   Calling generateBulkDataFile ");
				if( operation != null && i18nFactory != null)
					operation.addOperationLogMessage(i18nFactory.otnI18nMessage("Bulk File Generation Started"));
				
				String jobDetail = JOB_NAME + " - "+ bulkOpType;
				jobId = jobDao.addJob(getJobDAODetails(JOB_NAME , jobDetail, objectType, jobType, userId));
				jobTaskId = jobDao.addJobTask(getJobTaskDAODetails(jobId, JOB_NAME, jobDetail));
				
				ndfRequest.put("operationType", bulkOpType);
				ndfRequest.put("constraintType", constraintType);
				ndfRequest.put("networkDataFileName", ntwDataFileName);
				ndfRequest.put("operation", NPTInventoryOperation.NETWORK_DATA_FILE.toString());
				ndfRequest.put("jobId", String.valueOf(jobId));
				ndfRequest.put("jobTaskId", String.valueOf(jobTaskId));
				// A null session puts a null session id into the map instead of failing, which is
				// the path taken by generateBITfile.
				ndfRequest.put("sessionId", httpSession != null ? httpSession.getId() : null);
				ndfRequest.put("isWsrcInstalled", String.valueOf(isNRCTInstalled));
				ndfRequest.put("acds", StringUtils.join(nadString, ','));
				
				String request = invoker.buildEvent(ndfRequest, userId, "OTN-WS");
				invoker.startInventoryOperation(request);
			}
			operationManager.startPollingNDFFile(ndfRequest, operation);
			
			status = "IN_PROGRESS";
		} catch (Exception e2) {
			
			errRsn = e2.getMessage();
			log.error("generateNtwkDataFile Exception: ", e2);
			if (operation != null && i18nFactory != null)
			{
				operation.addOperationLogMessage(i18nFactory.otnI18nMessage("Creation Failed")); 
				operation.setCompleted(i18nFactory.otnI18nMessage("Creation Failed"), 12);
			}
			jsonFileGenerator.flagFilewriter(dirname, ntwDataFileName + FAILED_FLAG);
			if ( httpRes != null ) {
				httpRes.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		}
		rsp.getHeader().setResponseStatus(status);
		rsp.getHeader().setErrorReason(errRsn);		
		rsp.setConnectionsFiles(connectionsFiles);
		log.debug("generateNtwkDataFile Exiting with response :{}", rsp);		
		return rsp;
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure, each writing a reason and status
	 * into the response header. Only an invalid name also sets HTTP 400; a bulk generation already
	 * in progress yields the distinct status AL_IN_PROGRESS, and all other failures yield FAILED.
	 */
	public boolean validateNtwkFileReq(EPTAdapterInventoryReq req, 
			EptAdapterConnectionsResponse resp, HttpServletResponse httpRes) {
		
		String dirName = getDirName()+File.separator+"inventory"+File.separator + "bulkInfo";
		if (req == null ) {
			log.debug("req is  null  ");
			resp.getHeader().setErrorReason("Request is Empty");
		    resp.getHeader().setResponseStatus("FAILED");
		    return false;
		}
		
		String networkDataFileName = req.getNtwkDataFileName();
		// A blank name skips the check and the default name is used instead. Otherwise the name
		// must consist of letters, digits, '-', '@' or '_' and must not start with '-': "ndf_01"
		// passes, while "-x" and "a.b" are rejected.
		if (networkDataFileName !=null && StringUtils.isNotBlank(networkDataFileName) 
				&& !Pattern.compile("^(?!-)[0-9a-zA-Z-@_]+$").matcher(networkDataFileName).matches())
		{
			log.debug("Network Data FileName is invalid");
			resp.getHeader().setErrorReason("Invalid file name. Only 0-9A-Za-z@_- allowed. File name cannot start with \"-\"");
			resp.getHeader().setResponseStatus("FAILED");
			if (httpRes != null) 
				httpRes.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return false;
		}
		// Any in-progress flag in bulkInfo blocks a new request, which allows only one network
		// data file generation at a time.
		File[] inProgfileList = jsonFileGenerator.listOfFilesbyExt(dirName, IN_PROGRESS_FLAG);
		if(inProgfileList != null && inProgfileList.length>0){
			log.debug("Bulk File Generation Already In Progress");
			resp.getHeader().setErrorReason("Bulk File Generation Already In Progress, Please retry after its completion");
		    resp.getHeader().setResponseStatus("AL_IN_PROGRESS");
		    return false;
		}
		// Generations of individual inventory files also block a request; those use the suffix
		// "inProgress.flag" inside each of these inventory subdirectories.
		String[] validationDir = {"connection", "alltopologicallinks", "crossconnections", "allphysicalports",
				"srgs", "npas", "opticalfeasibilty", "opticalfeasibiltyLband", "asonsncs", "nedetails"};
		for (String dir : validationDir) {
			inProgfileList = jsonFileGenerator.listOfFilesbyExt(getDirName() + File.separator
					+ "inventory" + File.separator + dir, "inProgress.flag");
			if(inProgfileList != null && inProgfileList.length > 0){
				log.debug("Individual File Generation Already In Progress : {}", dir);
				resp.getHeader().setErrorReason("File Generation In Progress by another User Operation, please retry after some time.");
			    resp.getHeader().setResponseStatus("FAILED");
			    return false;
			}
		}
		// The trimmed name must not collide with an existing archive; a failed-only attempt leaves
		// no archive, so its name can be reused.
		if (StringUtils.isNotBlank(req.getNtwkDataFileName())){
			File ntwFile = new File(dirName+File.separator + req.getNtwkDataFileName().trim() + TAR_GZ);
			if (ntwFile.exists()){
				log.debug("Name Conflict : Network Data File Name Already Exists ");
				resp.getHeader().setErrorReason("Name Conflict : Network Data File Name Already Exists ");
			    resp.getHeader().setResponseStatus("FAILED");
			    return false;
			}
		}
		
		if (PARTIAL_UPLOAD.equalsIgnoreCase(req.getOperationType()) && 
				req.getConstraintType() !=null && !req.getConstraintIdList().isEmpty()){
			List<Long> physIdList = getPhysicalConnsList(req.getConstraintType(), req.getConstraintIdList());		 
			// For example, 960 deduplicated physical connections with the default limit of 950 are
			// rejected. A null list from getPhysicalConnsList skips this size check.
			maxPhysConns = systemParams.getPropertyAsLong ("NDF_PARTIAL_OTS_MAX",950l);
			log.debug("maxPhysConns = {}",maxPhysConns);
			log.debug("physIdList = {}",physIdList);
			if((physIdList !=null) && physIdList.size() > maxPhysConns){
				log.debug("Maximum number of Physical connections Allowed in Partial Upload is :{}", maxPhysConns);
				log.debug("Physical connections present in request is: {}", physIdList.size());
				resp.getHeader().setErrorReason("Maximum number of Physical connections Allowed in Partial Upload is : " + maxPhysConns  + "\n" 
						+ " Physical connections present in the request is: " + physIdList.size());
			    resp.getHeader().setResponseStatus("FAILED");
			    return false;
			}
			// Trail and service scopes must resolve to at least one physical connection; an SRG or
			// physical scope with no result is allowed through.
			if (("trail".equalsIgnoreCase(req.getConstraintType())||"service".equalsIgnoreCase(req.getConstraintType())) 
					&& (physIdList == null || physIdList.isEmpty()))
			{
				log.debug("Partial Upload requires at least one OTS in the connection route");
				resp.getHeader().setErrorReason("Partial Upload requires at least one OTS in the connection route");
			    resp.getHeader().setResponseStatus("FAILED");
			    return false;
			}
		}
		
		return true;
	}

	@Override
	public EptAdapterConnectionsResponse deleteFile(String ntwfilename, HttpSession session) {
		log.debug("deleteFile Entry with file name :{}", ntwfilename);
		WdmOperation operation  = getWdmOperationFactory().createOperation("EPTFileDel");
		String targetObjects[] = {ntwfilename + TAR_GZ};
		jsonFileGenerator.initializeLogging(operation, 
				getWdmI18nMessageFactory(), targetObjects, "Delete Network Data File");
		log.debug("generateBulkDataFile Asynch thread starter ");
		String errRsn = null;
		String status = "FAILED";
		EptAdapterConnectionsResponse rsp = new EptAdapterConnectionsResponse();
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
		String dirname = getDirName()+File.separator+"inventory"+File.separator + "bulkInfo";
		File ntwDataFile = new File (dirname + File.separator + ntwfilename + TAR_GZ);
		File ntwDataSuccFlagFile = new File (dirname + File.separator + ntwfilename + SUCCESS_FLAG);
		File ntwDataParFlagFile = new File(dirname + File.separator + ntwfilename + PARTIAL_SUCCESS_FLAG);
		File ntwDataFailFlagFile = new File(dirname + File.separator + ntwfilename + FAILED_FLAG);
		try{
				// Every path is resolved canonically and must stay inside bulkInfo, so a name such
				// as "../x" throws before anything is deleted and comes back as FAILED with that
				// message.
				if (!isInsideDir(dirname, ntwDataFile) || !isInsideDir(dirname, ntwDataSuccFlagFile)
						|| !isInsideDir(dirname, ntwDataParFlagFile) || !isInsideDir(dirname, ntwDataFailFlagFile)) {
					throw new IllegalArgumentException("Invalid file name: " + ntwfilename);
				}
				if(ntwDataFile.exists()) {
					// When authorization is refused nothing is removed, so the existence test
					// below leaves the status FAILED and the reason set here is returned.
					if(isDeletionAllowed(session, ntwDataSuccFlagFile, ntwDataParFlagFile)) {
						if(ntwDataFile.delete()){
							log.debug("deleteFile : {} deleted successfully", ntwDataFile.getName());
							// This is an else-if: when a success flag is removed, a partial flag
							// for the same name is left in place and the final check then reports
							// FAILED.
							if(ntwDataSuccFlagFile.exists() && ntwDataSuccFlagFile.delete()) {
								log.debug("deleteFile : {} deleted successfully", ntwDataSuccFlagFile.getName());
							}
							else if(ntwDataParFlagFile.exists() && ntwDataParFlagFile.delete()) {
								log.debug("deleteFile : {} deleted successfully ", ntwDataParFlagFile.getName());
							}
						}
					} else {
						errRsn = "Authorization Failed : File contains data from NADs not assigned to requesting user.";
					}
				} else if(ntwDataFailFlagFile.exists()) {
						if(ntwDataFailFlagFile.delete())
							log.debug("deleteFile : {} deleted successfully ", ntwDataFailFlagFile.getName());
				}
				
				if ((!ntwDataFile.exists())&&(!ntwDataSuccFlagFile.exists())&&(!ntwDataParFlagFile.exists())&&(!ntwDataFailFlagFile.exists()))  {
					status ="SUCCESS";
					if( operation != null && i18nFactory != null) {
						operation.addOperationLogMessage(i18nFactory.otnI18nMessage("Deletion Successful: " + ntwfilename + TAR_GZ));
						operation.setCompleted(i18nFactory.otnI18nMessage("Deletion Successful: " + ntwfilename + TAR_GZ), 11);
					}
				} else {
					if( operation != null && i18nFactory != null) {
						operation.addOperationLogMessage(i18nFactory.otnI18nMessage("Deletion Failed: " + ntwfilename + TAR_GZ));
						operation.setCompleted(i18nFactory.otnI18nMessage("Deletion Failed: " + ntwfilename + TAR_GZ), 12);
					}
				}
				log.debug("deleteFile  operation == {}", status);
			} catch (Exception e1) {
				errRsn = e1.getMessage();
				log.error("deleteFile Exception: ", e1);
			}
		header.setOriginatorApp("OMS");
		header.setResponseStatus(status);
		header.setObjectType("deleteFile");
		header.setObjectScope("deleteFile");
		header.setErrorReason(errRsn);
		rsp.setHeader(header);
		log.debug("deleteFile Exiting with response :{}", rsp);
		return rsp;
	}
	
	/**
	 * Appending the separator keeps sibling directories that share the prefix out: with base
	 * /d/bulkInfo/, the file /d/bulkInfoX/f does not match.
	 */
	private static boolean isInsideDir(String dirname, File file) throws IOException {
		String base = new File(dirname).getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
	
	/**
	 * Returns whether the session's ACD set contains every NAD string recorded in the file's flag.
	 * The success flag is preferred over the partial one.
	 */
	private boolean isDeletionAllowed(HttpSession session, File ntwDataSuccFlagFile, File ntwDataParFlagFile) {
		// A null session means an internal caller such as pruning, so deletion is always allowed.
		if(session == null) {
			return true;
		}
		File flagFile = null;
		if(ntwDataSuccFlagFile.exists())
			flagFile = ntwDataSuccFlagFile;
		else if(ntwDataParFlagFile.exists())
			flagFile = ntwDataParFlagFile;
		if (flagFile != null) {
			ObjectMapper obj = new ObjectMapper();
		    try {
		    	Set<String> nadString = secBean.getACDList(null, null, session);
				EPTFlagFileData ss = obj.readValue(flagFile, EPTFlagFileData.class);
				log.debug("infoFile {}", ss);
				return nadString.containsAll(ss.getNadString());
			} catch (Exception e) {
				log.error("Unable to check nad association while processing {}", flagFile, e);
				return false;
			}
		}
		// With neither a success nor a partial flag there is no NAD data to compare, so deletion
		// is allowed.
		return true;
	}

	/**
	 * Keeps the number of flag files below the configured maximum before a new file is started.
	 * When the count reaches the maximum, it deletes the oldest entries by timestamp through
	 * deleteFile with a null session, so the new in-progress flag brings the total back to the
	 * limit at most.
	 */
	public void valMaxFileCountAndDelOldest() {
		
		try{
			log.debug("valMaxFileCountAndDelOldest Entry ");
			String dirname = getDirName() + File.separator + "inventory" + File.separator + "bulkInfo";
			File fileList[] = jsonFileGenerator.listOfFilesbyExt(dirname,FLAG);
			log.debug("valMaxFileCountAndDelOldest number of file   :{}", fileList.length);
			maxBulkFiles = systemParams.getPropertyAsLong ("NDF_BULKFILE_MAX_COUNT",25l);
			log.debug("maxBulkFiles = {}",maxBulkFiles);
			// For example, 27 flags with a maximum of 25 give an excess of 2, which is raised to 3
			// below. Deleting three leaves 24, and the new in-progress flag makes 25.
			if(fileList !=null && fileList.length >= maxBulkFiles){
				log.debug("valMaxFileCountAndDelOldest Starting to find oldest file and delete it, max count is :{}", maxBulkFiles);
				HashMap<Long, String> ntwFileMap = new HashMap<Long, String>();
				Long excessNdfFiles = fileList.length - maxBulkFiles;
				Long l = excessNdfFiles;
				 excessNdfFiles = excessNdfFiles + 1;
				List<Long> timestampList = new ArrayList<Long>();
				for(File f : fileList)
				{
					try {
							String flagName = f.getName();
							Long timestamp = 0l;
							// The base name before the first dot is used, so a success flag and
							// its archive resolve to the same name that deleteFile expects.
							String ntwrkFileName = flagName.split("\\.")[0];
							log.debug("valMaxFileCountAndDelOldest Validating : {}", flagName);
							ObjectMapper jsonMapper = new ObjectMapper();
							EPTFlagFileData flagData = jsonMapper.readValue(f, EPTFlagFileData.class);
							// The flag's own timestamp is preferred; when it is missing or zero,
							// the file's modification time is used, converted from milliseconds to
							// seconds.
							if(flagData != null && flagData.getTimestamp() > 0) {
								timestamp = flagData.getTimestamp();
								log.debug("Val Success flagData content :{}", flagData);
							
							} else {
								if(f.lastModified() > 0)
									timestamp = f.lastModified()/1000;
							}
							timestampList.add(timestamp);
							// The map is keyed by timestamp, so two flags with the same second map
							// to one name (the later one wins), while both timestamps stay in the
							// list.
							ntwFileMap.put(timestamp, ntwrkFileName);
					} catch (Exception e) {
						// A flag that cannot be parsed is skipped, which leaves fewer timestamps
						// than flags; an error in the deletion loop is caught by the outer handler
						// and ends the pass.
						log.error("valMaxFileCountAndDelOldest forloop Exception  ", e);
					}
				}
				log.debug("valMaxFileCountAndDelOldest ntwFileMap : {}, timestampList : {}, timestampList size {}", 
						ntwFileMap,timestampList, timestampList.size());
				// Sorting in ascending order puts the oldest seconds first, so the loop below
				// deletes from the oldest upward.
				Collections.sort(timestampList);
				
				if(!timestampList.isEmpty()){
					for(int tsListIterator = 0; tsListIterator < excessNdfFiles; tsListIterator++ )
					{
						String delFileName = ntwFileMap.get(timestampList.get(tsListIterator));
						deleteFile(delFileName, null);
					}
				}
				
			}	
		} catch (Exception e)
		{
			log.error("valMaxFileCountAndDelOldest  Exception  ", e);
		}
	}
	
	@Override
	public EPTAdapterInventoryResponse getNetworkDataFiles(final HttpSession httpSession) {
		log.debug("getNetworkDataFiles Entry ");
		Set<String> nadString = secBean.getACDList(null, null, httpSession); 
		EPTAdapterInventoryResponse rsp = new EPTAdapterInventoryResponse();
		List<EPTNetworkDataFileData> allNetworkFiles = new ArrayList<EPTNetworkDataFileData>();
		String dirname = getDirName() + File.separator + "inventory" + File.separator + "bulkInfo";
		String rspDir = getResponseDirName() + File.separator + "inventory" + File.separator + "bulkInfo";
		File tarGzfileList[] = jsonFileGenerator.listOfFilesbyExt(dirname,TAR_GZ);
		log.debug("Total number of tar.gz bulk file   :{}", tarGzfileList.length);
		for(File f : tarGzfileList)
		{
			try {
				String status = "";
				log.debug("Getting details of success/partial success bulk file :{}", f.getName());
					EPTNetworkDataFileData ntwkDataFile = new EPTNetworkDataFileData();
					File flagFile = null;
					String ntwrkFileName = f.getName();
					String ntwrkflagName = ntwrkFileName.split("\\.")[0];
					ntwkDataFile.setNetworkDataFileName(ntwrkFileName);
					// The URL joins the public download base from getResponseDirName with the
					// archive name, so it uses the request's host and port, not the local path.
					ntwkDataFile.setNetworkDataFileUrl(rspDir + File.separator + ntwrkFileName);
					// A success flag takes precedence over a partial flag when both exist for the
					// same archive.
					if(f.exists() && (new File(dirname + File.separator + ntwrkflagName + SUCCESS_FLAG)).exists()) {
						status = SUCCESS;
						flagFile = new File(dirname + File.separator + ntwrkflagName + SUCCESS_FLAG);
					} else if (f.exists() && (new File(dirname + File.separator + ntwrkflagName + PARTIAL_SUCCESS_FLAG)).exists()) {
						status = PARTIAL_SUCCESS;
						flagFile = new File(dirname + File.separator + ntwrkflagName + PARTIAL_SUCCESS_FLAG);
					}
					ntwkDataFile.setStatus(status);
					ntwkDataFile.setPercentCompleted("100%");
					ObjectMapper jsonMapper = new ObjectMapper();
					EPTFlagFileData flagData = jsonMapper.readValue(flagFile, EPTFlagFileData.class);
					if(nadString.containsAll(flagData.getNadString())) {
						ntwkDataFile.setNadString(StringUtils.join(flagData.getNadString(), ','));
						Long timestamp = 0l;
						if(flagData != null && flagData.getTimestamp() > 0) {
							timestamp = flagData.getTimestamp();
							log.debug("Success flagData content :{}", flagData);
						
						} else {
							if(f.lastModified() > 0)
								timestamp = f.lastModified()/1000;
						}
						// The id is the timestamp in seconds, which getNetworkDataFileById matches
						// against; the generation time is the same moment in milliseconds.
						ntwkDataFile.setId(timestamp);
						ntwkDataFile.setFileGenerationTime(timestamp * 1000);
						String scopeCriteria = NTW_WIDE;
						// A scoped label is used only for partialUpload flags that have a
						// non-empty constraint type and a non-empty id list; all other flags are
						// treated as network-wide.
						if (flagData != null && flagData.getOperationType() !=null && 
								flagData.getOperationType().equalsIgnoreCase(PARTIAL_UPLOAD) && flagData.getConstraintType() != null 
								&& StringUtils.isNotEmpty(flagData.getConstraintType()) && 
								!flagData.getConstraintIdList().isEmpty())
						{
							if ("physical".equalsIgnoreCase(flagData.getConstraintType()))
								scopeCriteria = PHYSICAL;
							else if ("trail".equalsIgnoreCase(flagData.getConstraintType()))
								scopeCriteria = TRAIL;
							else if ("service".equalsIgnoreCase(flagData.getConstraintType()))
								scopeCriteria = SERVICE;
							else if ("srg".equalsIgnoreCase(flagData.getConstraintType()))
								scopeCriteria = SRG;
							log.debug("success flagData.getConstraintIdList() {}", flagData.getConstraintIdList());
							ntwkDataFile.setScopingConstraintList(StringUtils.join(flagData.getConstraintIdList(),','));
							if (flagData.getPhysicalLinkIds() !=  null && !flagData.getPhysicalLinkIds().isEmpty())
								ntwkDataFile.setPhysicalConnList(StringUtils.join(flagData.getPhysicalLinkIds(), ','));
							
						}
						// Entries without physical links get the literal "0" as their physical
						// connection list.
						if((flagData.getPhysicalLinkIds() !=null && flagData.getPhysicalLinkIds().isEmpty()) || flagData.getPhysicalLinkIds() == null)
							ntwkDataFile.setPhysicalConnList("0");
						
						ntwkDataFile.setScopingConstraintCriteria(scopeCriteria);
						// Only network-wide entries from this archive pass get the class name;
						// in-progress and failed entries never carry it.
						if(scopeCriteria.equalsIgnoreCase(NTW_WIDE)) {
							ntwkDataFile.setClassName("EPT_BulkNetworkDataFiles");
						}
						allNetworkFiles.add(ntwkDataFile);
					}
			} catch (Exception e) {
				log.error("getNetworkDataFiles Exception ", e);
			}
		}
		
		File[] inPrgrsFlagFileList = jsonFileGenerator.listOfFilesbyExt(dirname, IN_PROGRESS_FLAG);
		log.debug("Total number of inProgress flag file   :{}", inPrgrsFlagFileList.length);
		for(File f : inPrgrsFlagFileList){
			try {
				log.debug("Getting details of inprogress bulk file :{}", f.getName());
				EPTNetworkDataFileData ntwkDataFile = new EPTNetworkDataFileData();
				String ntwrkIPflagName = f.getName();
				String ntwrkFileName = ntwrkIPflagName.split("\\.")[0];
				ntwkDataFile.setNetworkDataFileName(ntwrkFileName);
				// In-progress entries have no archive yet, so their URL is empty.
				ntwkDataFile.setNetworkDataFileUrl("");
				ntwkDataFile.setStatus(IN_PROGRESS);
				ObjectMapper jsonMapper = new ObjectMapper();
				EPTFlagFileData flagData = jsonMapper.readValue(f, EPTFlagFileData.class);
				if(nadString.containsAll(flagData.getNadString())) {
					ntwkDataFile.setNadString(StringUtils.join(flagData.getNadString(), ','));
					Long timestamp = 0l;
					if(flagData != null && flagData.getTimestamp() > 0) {
						timestamp = flagData.getTimestamp();
						log.debug("In Prog flagData content :{}", flagData);
					
					} else {
						if(f.lastModified() > 0)
							timestamp = f.lastModified()/1000;
					}
					ntwkDataFile.setId(timestamp);
					ntwkDataFile.setFileGenerationTime(timestamp * 1000);
					int percentCompleted = 0;
					if(flagData != null && flagData.getFilesCompleted() != null ) {
						// expected number of generated files, depending on the NRCT setup
						int filesCount = 15;
						if(isNRCTInstalled) {
							filesCount = 28;
							if(!optionalNRCTFilesEnabled) {
								filesCount = 25;
							}
						}
						
						// Progress counts completed files against the expected count for the
						// current NRCT setting, with integer division. For example, 12 completed
						// files with NRCT and optional files enabled give 12*80/28 = 34%, and 15
						// completed files without NRCT give 80%.
						percentCompleted = ((flagData.getFilesCompleted().size()*80)/filesCount);
					}
					ntwkDataFile.setPercentCompleted(String.valueOf(percentCompleted) + "%");
					String scopeCriteria = NTW_WIDE;
					if (flagData != null && flagData.getOperationType() !=null && 
							flagData.getOperationType().equalsIgnoreCase(PARTIAL_UPLOAD) && flagData.getConstraintType() != null && 
							StringUtils.isNotEmpty(flagData.getConstraintType()) && !flagData.getConstraintIdList().isEmpty())
					{
						if ("physical".equalsIgnoreCase(flagData.getConstraintType()))
							scopeCriteria = PHYSICAL;
						else if ("trail".equalsIgnoreCase(flagData.getConstraintType()))
							scopeCriteria = TRAIL;
						else if ("service".equalsIgnoreCase(flagData.getConstraintType()))
							scopeCriteria = SERVICE;
						else if ("srg".equalsIgnoreCase(flagData.getConstraintType()))
							scopeCriteria = SRG;
						ntwkDataFile.setScopingConstraintList(StringUtils.join(flagData.getConstraintIdList(),','));
						if (flagData.getPhysicalLinkIds() !=  null && !flagData.getPhysicalLinkIds().isEmpty())
							ntwkDataFile.setPhysicalConnList(StringUtils.join(flagData.getPhysicalLinkIds(), ','));
					}
					if((flagData.getPhysicalLinkIds() !=null && flagData.getPhysicalLinkIds().isEmpty()) || flagData.getPhysicalLinkIds() == null)
						ntwkDataFile.setPhysicalConnList("0");
					
					ntwkDataFile.setScopingConstraintCriteria(scopeCriteria);
					allNetworkFiles.add(ntwkDataFile);
				}	
				
			} catch (JsonParseException e) {
				log.error("getNetworkDataFiles JsonParseException ", e);
			} catch (JsonMappingException e) {
				log.error("getNetworkDataFiles JsonMappingException ", e);
			} catch (IOException e) {
				log.error("getNetworkDataFiles IOException ", e);
			} catch (Exception e) {
				log.error("getNetworkDataFiles Exception ", e);
			}
		}
		
		File[] failedFlagFileList = jsonFileGenerator.listOfFilesbyExt(dirname, FAILED_FLAG);
		log.debug("Total number of failed bulk files :{}", failedFlagFileList.length);
		for(File f : failedFlagFileList){
			try {
				log.debug("Getting details of failed bulk file :{}", f.getName());
				EPTNetworkDataFileData ntwkDataFile = new EPTNetworkDataFileData();
				String ntwrkFailFlagName = f.getName();
				String ntwrkFileName = ntwrkFailFlagName.split("\\.")[0];				
				ntwkDataFile.setNetworkDataFileName(ntwrkFileName);
				ntwkDataFile.setNetworkDataFileName(ntwrkFileName);
				ntwkDataFile.setStatus(FAILED);
				// Failed entries always show 0% and have no download URL.
				ntwkDataFile.setPercentCompleted("0%");
				ObjectMapper jsonMapper = new ObjectMapper();
				EPTFlagFileData flagData = jsonMapper.readValue(f, EPTFlagFileData.class);
				if(nadString.containsAll(flagData.getNadString())) {
					ntwkDataFile.setNadString(StringUtils.join(flagData.getNadString(), ','));
					Long timestamp = 0l;
					if(flagData != null && flagData.getTimestamp() > 0) {
						timestamp = flagData.getTimestamp();
						log.debug("Failed flagData content :{}", flagData);
					
					} else {
						if(f.lastModified() > 0)
							timestamp = f.lastModified()/1000;
					}
					ntwkDataFile.setId(timestamp);
					ntwkDataFile.setFileGenerationTime(timestamp * 1000);
					String scopeCriteria = NTW_WIDE;
					if (flagData != null && flagData.getOperationType() !=null && 
							flagData.getOperationType().equalsIgnoreCase(PARTIAL_UPLOAD) && flagData.getConstraintType() != null && 
							StringUtils.isNotEmpty(flagData.getConstraintType()) && !flagData.getConstraintIdList().isEmpty())
					{
						if ("physical".equalsIgnoreCase(flagData.getConstraintType()))
							scopeCriteria = PHYSICAL;
						else if ("trail".equalsIgnoreCase(flagData.getConstraintType()))
							scopeCriteria = TRAIL;
						else if ("service".equalsIgnoreCase(flagData.getConstraintType()))
							scopeCriteria = SERVICE;
						else if ("srg".equalsIgnoreCase(flagData.getConstraintType()))
							scopeCriteria = SRG;
						ntwkDataFile.setScopingConstraintList(StringUtils.join(flagData.getConstraintIdList(),','));
						if (flagData.getPhysicalLinkIds() !=  null && !flagData.getPhysicalLinkIds().isEmpty())
							ntwkDataFile.setPhysicalConnList(StringUtils.join(flagData.getPhysicalLinkIds(), ','));
					}
					if((flagData.getPhysicalLinkIds() !=null && flagData.getPhysicalLinkIds().isEmpty()) || flagData.getPhysicalLinkIds() == null)
						ntwkDataFile.setPhysicalConnList("0");
					
					ntwkDataFile.setScopingConstraintCriteria(scopeCriteria);
					allNetworkFiles.add(ntwkDataFile);
				}	
				
			} catch (JsonParseException e) {
				log.error("getNetworkDataFiles JsonParseException ", e);
			} catch (JsonMappingException e) {
				log.error("getNetworkDataFiles JsonMappingException ", e);
			} catch (IOException e) {
				log.error("getNetworkDataFiles IOException ", e);
			} catch (Exception e) {
				log.error("getNetworkDataFiles Exception ", e);
			}
		}
		log.debug("All Files allNetworkFiles :{}", allNetworkFiles);
		// If building the filter map, filtering or sorting throws, the list as it stood at that
		// point is returned.
		NDFListFilter ndfFilter = new NDFListFilter(allNetworkFiles);
		Map<String, String> filterMap = null;
		try{
			filterMap = constructFilters();
			allNetworkFiles =ndfFilter.filterList(filterMap);
			allNetworkFiles = ndfFilter.sortList(allNetworkFiles,filterMap);
		}catch(Exception e) {
			log.error("Exception Occured while applying advanced filter : {} ",e);
		}
		rsp.setItems(allNetworkFiles);
		log.debug("getNetworkDataFiles Exiting with response :{}", rsp);
		return rsp;
	}
	
	
	/**
	 * Asks the connection inventory controller to build the GUI filter map from an empty input
	 * map; on error it logs and returns null.
	 */
	public Map<String, String> constructFilters() {
		Map<String, String> filterMap =null;
		try {
			filterMap =connInventoryController.createGuiFilterParamMap(new HashMap<String, String>());
		} catch (Exception e) {
			log.error("Exception: {}",e);
		}
		
		return filterMap;
	}

	@Override
	public EptAdapterConnectionsResponse refresh() {
		log.debug("refresh Entry ");

		String errRsn = null;
		String status = null;
		String filesGentd = "";
		String dirname = getDirName() + File.separator + "inventory" + File.separator + "bulkInfo";
		File[] inPrgrsFlagFileList = jsonFileGenerator.listOfFilesbyExt(dirname, IN_PROGRESS_FLAG);
		
		EptAdapterConnectionsResponse rsp = new EptAdapterConnectionsResponse();
		ConnectionsResponseHeader header = new ConnectionsResponseHeader();
		List<String> connectionsFiles = new ArrayList<String>();
		
		try {
			// Only the first in-progress flag is read; validation keeps at most one bulk
			// generation running at a time.
			if(inPrgrsFlagFileList.length > 0) {
				status = "IN_PROGRESS";
				try {
					ObjectMapper jsonMapper = new ObjectMapper();
					EPTFlagFileData flagData = jsonMapper.readValue(inPrgrsFlagFileList[0], EPTFlagFileData.class);
					if(flagData != null && flagData.getFilesCompleted() != null) {
						filesGentd = (flagData.getFilesCompleted()).toString();
					}
				} catch (Exception e) {
					// An unreadable flag still reports IN_PROGRESS, with an empty list of
					// completed files.
					log.error("reading Exception ", e);					
				}
			}
			else {
				status = "NO_DATA";
				errRsn =  "No data Available";
			}
		} catch (Exception e1) {
			errRsn = e1.getMessage();
			log.error("refresh Exception: ", e1);
			status = "FAILED";
		}
		
		header.setOriginatorApp("OMS");
		header.setResponseStatus(status+"/"+isNRCTInstalled);
		header.setObjectType("refresh");
		header.setObjectScope(filesGentd);
		header.setErrorReason(errRsn);
		rsp.setConnectionsFiles(connectionsFiles);
		rsp.setHeader(header);
		log.debug("refresh Exiting with response :{}", rsp);		
		return rsp;
	}

	/**
	 * Runs every inventory generator for the whole network in sequence, passing null id lists. The
	 * NRCT-specific generators run only when NRCT was detected, and the three optional ones only
	 * when also enabled. A single catch means an exception stops all remaining generators.
	 */
	public void generateBulkDataFile(String userId) {
		try{
			log.debug("generateBulkDataFile Asynch thread starter ");
			jsonFileGenerator.initializeAllPhysicalPorts(null, userId);
			jsonFileGenerator.initializeEquipments(null, userId);
			jsonFileGenerator.initializeConnectionXC(null, userId);
			jsonFileGenerator.generateConnections(null, userId, null);
			jsonFileGenerator.initializeAllTopologicallinks(null, userId);
			jsonFileGenerator.initializeSRGs(null, userId);
			jsonFileGenerator.initializeDiversityGrps(null, userId);
			jsonFileGenerator.initializeNEs(null, userId);
			jsonFileGenerator.initializeAsonNPAs(null, userId);
			jsonFileGenerator.initializeOptiFeas(null, userId);
			jsonFileGenerator.initializeLbandOptiFeas(null, userId);
			jsonFileGenerator.initializeAsonSNCs(null, userId);
			jsonFileGenerator.initializeNeDetails(null, userId);
			if(isNRCTInstalled){
				log.debug(" NRCT Entering ");
				if(optionalNRCTFilesEnabled) {
					jsonFileGenerator.initializeCepEligibleLayers(null);
					jsonFileGenerator.initializePotentialCtps(null);
					jsonFileGenerator.initializeFtps(null);
				} else {
					log.debug("optionalNRCTFiles not Enabled ");
				}
				jsonFileGenerator.initializeUuids();
			}
		}
		catch(Exception e){
			log.error("generateBulkDataFile Exception: ", e);
		}
	}
	
	
	/**
	 * Generates inventory restricted to a partial scope. It first expands the constraint ids into
	 * OTS ids and then into physical connection ids, derives the related SRGs, NEs, connections,
	 * diversity groups, NPAs, topological links and ASON NEs from those, and passes each list to
	 * its generator. Lists start empty, so a step whose inputs are empty passes an empty list, not
	 * null.
	 */
	public void generateBulkDataPartialFile(String constraintType, 
			List<Long> constraintList, String userId) {
		try{
			log.debug("generateBulkDataPartialFile Asynch thread starter  with constraintType : {}, constraintList : {}", constraintType, constraintList);
			// Two expansion steps: the typed lookup gives OTS ids, and the generator then maps
			// those to physical connection ids; connections are derived from the OTS list, while
			// NEs and SRGs come from the physical ids.
			List<Long> otsList = getPhysicalConnsList(constraintType, constraintList);
			List<Long> physIdList = getPhysicalConnsList(otsList);
			List<Long> srgIdList = new ArrayList<Long>();
			List<Long> diversityGrpList = new ArrayList<Long>();
			List<Long> neIdList = new ArrayList<Long>();
			List<Long> connIdList = new ArrayList<Long>();
			List<Long> npaList = new ArrayList<Long>();
			List<Long> tlList = new ArrayList<Long>();
			List<Long> phyIdTlList = new ArrayList<Long>();
			List<String> neIPList =new ArrayList<String>();
			List<Long> asonNeIdList = new ArrayList<Long>();
			String neIPListAsString = "";
			log.debug("generateBulkDataPartialFile filtered output as physIdList :{}", physIdList);
			// For an SRG scope the requested ids are the SRG list itself; for any other scope the
			// SRGs are derived from the physical connections.
			if ("srg".equalsIgnoreCase(constraintType) && CollectionUtils.isNotEmpty(constraintList)) {
					srgIdList = new ArrayList<Long>();
					srgIdList.addAll(constraintList);
			}
			if (!"srg".equalsIgnoreCase(constraintType) && CollectionUtils.isNotEmpty(physIdList)) {
				srgIdList = jsonFileGenerator.getSrgListfromPhyIds(physIdList);
			}
			log.debug("generateBulkDataPartialFile filtered output as srgIdList :{}", srgIdList);
			
			if (CollectionUtils.isNotEmpty(physIdList)) {
				neIdList = jsonFileGenerator.getNesListfromPhyids(physIdList);
				connIdList = jsonFileGenerator.getAllConnsListfromPhyids(otsList);
				diversityGrpList = jsonFileGenerator.getAllDiversityGrpsForConnections(connIdList);
			}
			if (CollectionUtils.isNotEmpty(neIdList) || CollectionUtils.isNotEmpty(connIdList)) {
				npaList = jsonFileGenerator.getNPAListfromNeIdsAndConnIds(neIdList,connIdList);
			}
			if (CollectionUtils.isNotEmpty(neIdList)) {
				tlList = jsonFileGenerator.getTLListfromNeids(neIdList);
				phyIdTlList = jsonFileGenerator.getTLListfromPhysIdList(physIdList);
				log.debug("generateBulkDataPartialFile filtered output as TLlink before adding physIdlist :{}", tlList);
				log.debug("generateBulkDataPartialFile filtered output as physIdList in TLlink :{}", phyIdTlList);
				// Topological links are the union of links at the derived NEs and links on the
				// physical connections, so the same id may appear twice.
				tlList.addAll(phyIdTlList);
				asonNeIdList = jsonFileGenerator.getAsonNeIdListfromNeids(neIdList);
			}
			// The NE IP string is built with an all-zero fallback address when no NE or no IP is
			// found; in this method it is only logged.
			if (CollectionUtils.isNotEmpty(neIdList)) {
				neIPList = jsonFileGenerator.getNeIPListfromNeids(neIdList);
				if (CollectionUtils.isNotEmpty(neIPList)){
					neIPListAsString = "IPADDRESS:" + StringUtils.join(neIPList, ',');
				} else{
					neIPListAsString = "IPADDRESS:0.0.0.0";
				}
			} else {
				neIPListAsString = "IPADDRESS:0.0.0.0";
			}		
			log.debug("generateBulkDataPartialFile filtered output as srgIdList :{}", srgIdList);
			log.debug("generateBulkDataPartialFile filtered output as diversityGrpList :{}", diversityGrpList);
			log.debug("generateBulkDataPartialFile filtered output as neIdList :{}", neIdList);
			log.debug("generateBulkDataPartialFile filtered output as connIdList :{}", connIdList);
			log.debug("generateBulkDataPartialFile filtered output as npaList :{}", npaList);
			log.debug("generateBulkDataPartialFile filtered output as tlList :{}", tlList);
			log.debug("generateBulkDataPartialFile filtered output as neIPList :{}", neIPList);
			log.debug("generateBulkDataPartialFile filtered output as neIPListAsString :{}", neIPListAsString);
		
			jsonFileGenerator.generateConnections(connIdList, userId, null);
			jsonFileGenerator.initializeAllTopologicallinks(tlList, userId);
			jsonFileGenerator.initializeAllPhysicalPorts(neIdList, userId);
			jsonFileGenerator.initializeSRGs(srgIdList, userId);
			jsonFileGenerator.initializeDiversityGrps(diversityGrpList, userId);
			jsonFileGenerator.initializeNEs(neIdList, userId);
			jsonFileGenerator.initializeEquipments(neIdList, userId);
			jsonFileGenerator.initializeAsonNPAs(npaList, userId);
			jsonFileGenerator.initializeOptiFeas(physIdList, userId);
			jsonFileGenerator.initializeLbandOptiFeas(physIdList, userId);
			jsonFileGenerator.initializeAsonSNCs(connIdList, userId);
			jsonFileGenerator.initializeConnectionXC(neIdList, userId);
			jsonFileGenerator.initializeNeDetails(asonNeIdList, userId);
			if(isNRCTInstalled){
				if(optionalNRCTFilesEnabled) {
					jsonFileGenerator.initializeCepEligibleLayers(neIdList);
					jsonFileGenerator.initializePotentialCtps(neIdList);
					jsonFileGenerator.initializeFtps(neIdList);
				}
				jsonFileGenerator.initializeUuids();
			}
		}
		catch(Exception e){
			log.error("generateBulkDataPartialFile Exception: ", e);
		}
	}
	
	/**
	 * Delegates the OTS-to-physical expansion to the generator; unlike the typed overload,
	 * exceptions propagate to the caller.
	 */
	private List<Long> getPhysicalConnsList(List<Long> constraintList) throws Exception {
		return jsonFileGenerator.getPhysicalConnsList(constraintList);
	}

	/**
	 * Resolves constraint ids of any supported type to a deduplicated list of physical connection
	 * ids. It accepts both GUI names and internal names. An unrecognised type returns null, and an
	 * exception is logged and returns whatever the list held at that point.
	 */
	public List<Long> getPhysicalConnsList(String constraintType, List<Long> constraintList) {
		List<Long> physIdList = null;
		try {
			log.debug("getPhysicalConnsList with constraintType :{}, constraintList :{}", constraintType, constraintList);
			if ("PhysicalConn".equalsIgnoreCase(constraintType))
				constraintType = "physical";
			else if ("lopc".equalsIgnoreCase(constraintType))
				constraintType = "trail";
			else if ("SharedRiskGroup".equalsIgnoreCase(constraintType))
				constraintType = "srg";
			else if ("path".equalsIgnoreCase(constraintType))
				constraintType = "service";
			
			if ("trail".equalsIgnoreCase(constraintType) || 
					"service".equalsIgnoreCase(constraintType))
			{
				physIdList = jsonFileGenerator.getPhyListfromTrailOrPathIds(constraintList);
			}
			else if("srg".equalsIgnoreCase(constraintType) )
			{
				physIdList = jsonFileGenerator.getPhyListfromSRGids(constraintList);
			}
			else if("physical".equalsIgnoreCase(constraintType) )
			{
				physIdList = jsonFileGenerator.getOTNPhyListfromNPRids(constraintList);
			}
			log.debug("getPhysicalConnsList output as physIdList :{}", physIdList);
			if (physIdList != null)
			{
				// Deduplication goes through a HashSet, so the order is lost: [5, 3, 5] becomes 3
				// and 5 in unspecified order. The returned list is the generator's own list,
				// modified in place.
				Set<Long> dupsRemoved= new HashSet<Long>(physIdList);
				physIdList.clear();
				physIdList.addAll(dupsRemoved);
			}
			log.debug("getPhysicalConnsList filtered output as physIdList :{}", physIdList);
		} catch (Exception e) {
			log.error("getPhysicalConnsList Exception: ", e);
		}
		return physIdList;
	}
	
	
/**
 * Base directory for all generated files; callers append inventory plus a subdirectory name such
 * as bulkInfo.
 */
public String getDirName() {	
	return getOmsAppProperties().getProperty("NMS_INSTANCE_DIR")
		+ "/report/data_extraction/npt";
}


/**
 * Builds the public base URL for downloads from the DNSALIAS environment variable when it is set
 * and otherwise from the configured host, together with the request's port and the configured
 * download path.
 */
public String getResponseDirName() {	
	String hostAddress ="";
	String otnNptFqdn = System.getenv("DNSALIAS");
	if(StringUtils.isNotBlank(otnNptFqdn)) {
		hostAddress = otnNptFqdn.trim();
	} else {
		hostAddress = otnNptHostip;
	}
	String dirname = "https://"+hostAddress+":"+getPort()+nptDownloadPath;
	log.debug("EPTAdapterControllerBeanImpl: url_dirname: {} ", dirname);
			
	return dirname;
}

@Override
public EPTAdapterInventoryResponse getNetworkDataFileById(final String ntwfileId) {
	log.debug("getById Entry ");
	// The session is taken from the request bound to the current thread, so this method works only
	// while a request is being served.
	Set<String> nadString = secBean.getACDList(null, null,
			((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest().getSession());
	EPTAdapterInventoryResponse eptAdapterInventoryResponse = new EPTAdapterInventoryResponse();
	EPTNetworkDataFileData networkDataFile = null;
	List<EPTNetworkDataFileData> allNetworkFiles = new ArrayList<EPTNetworkDataFileData>();
	String dirname = getDirName() + File.separator + "inventory" + File.separator + "bulkInfo";
	String rspDir = getResponseDirName() + File.separator + "inventory" + File.separator + "bulkInfo";
	File tarGzfileList[] = jsonFileGenerator.listOfFilesbyExt(dirname,TAR_GZ);
	log.debug("Total number of tar.gz bulk file   :{}", tarGzfileList.length);
	for(File f : tarGzfileList)
	{
		try {
			String status = "";
			log.debug("Getting details of success/partial success bulk file :{}", f.getName());
			networkDataFile = new EPTNetworkDataFileData();
			File flagFile = null;
			String ntwrkFileName = f.getName();
			String ntwrkflagName = ntwrkFileName.split("\\.")[0];
			if(f.exists() && (new File(dirname + File.separator + ntwrkflagName + SUCCESS_FLAG)).exists()) {
				status = SUCCESS;
				flagFile = new File(dirname + File.separator + ntwrkflagName + SUCCESS_FLAG);
			} else if (f.exists() && (new File(dirname + File.separator + ntwrkflagName + PARTIAL_SUCCESS_FLAG)).exists()) {
				status = PARTIAL_SUCCESS;
				flagFile = new File(dirname + File.separator + ntwrkflagName + PARTIAL_SUCCESS_FLAG);
			}
			ObjectMapper jsonMapper = new ObjectMapper();
			EPTFlagFileData flagData = jsonMapper.readValue(flagFile, EPTFlagFileData.class);
			Long timestamp = 0l;
			log.debug("flagData content : {}, time {}, ntwfileId {}", flagData, flagData.getTimestamp(), ntwfileId);
			if(flagData != null && 	flagData.getTimestamp().longValue() == Long.valueOf(ntwfileId).longValue()
					&& nadString.containsAll(flagData.getNadString())) {
					timestamp = flagData.getTimestamp();
					log.debug("Success flagData content :{}", flagData);					
					networkDataFile.setNetworkDataFileName(ntwrkFileName);
					networkDataFile.setNetworkDataFileUrl(rspDir + File.separator + ntwrkFileName);
					networkDataFile.setStatus(status);
					networkDataFile.setPercentCompleted("100%");
					
					networkDataFile.setId(timestamp);
					networkDataFile.setFileGenerationTime(timestamp * 1000);
					String scopeCriteria = NTW_WIDE;
					if (flagData != null && flagData.getOperationType() !=null && 
							flagData.getOperationType().equalsIgnoreCase(PARTIAL_UPLOAD) && flagData.getConstraintType() != null 
							&& StringUtils.isNotEmpty(flagData.getConstraintType()) && 
							!flagData.getConstraintIdList().isEmpty())
					{
						if ("physical".equalsIgnoreCase(flagData.getConstraintType()))
							scopeCriteria = PHYSICAL;
						else if ("trail".equalsIgnoreCase(flagData.getConstraintType()))
							scopeCriteria = TRAIL;
						else if ("service".equalsIgnoreCase(flagData.getConstraintType()))
							scopeCriteria = SERVICE;
						else if ("srg".equalsIgnoreCase(flagData.getConstraintType()))
							scopeCriteria = SRG;
						log.debug("success flagData.getConstraintIdList() {}", flagData.getConstraintIdList());
						networkDataFile.setScopingConstraintList(StringUtils.join(flagData.getConstraintIdList(),','));
						if (flagData.getPhysicalLinkIds() !=  null && !flagData.getPhysicalLinkIds().isEmpty())
							networkDataFile.setPhysicalConnList(StringUtils.join(flagData.getPhysicalLinkIds(), ','));
						
					}
					if((flagData.getPhysicalLinkIds() !=null && flagData.getPhysicalLinkIds().isEmpty()) || flagData.getPhysicalLinkIds() == null)
						networkDataFile.setPhysicalConnList("0");
					
					if(scopeCriteria.equalsIgnoreCase(NTW_WIDE)) {
						networkDataFile.setClassName("EPT_BulkNetworkDataFiles");
					}
					networkDataFile.setScopingConstraintCriteria(scopeCriteria);
					allNetworkFiles.add(networkDataFile);
				}
			} catch (JsonParseException e) {
				log.error("getNetworkDataFiles JsonParseException ", e);
			} catch (JsonMappingException e) {
				log.error("getNetworkDataFiles JsonMappingException ", e);
			} catch (IOException e) {
				log.error("getNetworkDataFiles IOException ", e);
			} catch (Exception e) {
				log.error("getNetworkDataFiles Exception ", e);
			}
		}		
		log.debug("All Files allNetworkFiles :{}", networkDataFile);
		eptAdapterInventoryResponse.setItems(allNetworkFiles);
		log.debug("getById Exiting with response :{}", eptAdapterInventoryResponse);
		return eptAdapterInventoryResponse;
	}

/**
 * Supplies the port used in download URLs so that the links match what the client used to reach
 * the server.
 */
public String getPort()
{
	ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
	if ( attr != null )
	{
		String host = attr.getRequest().getHeader("host");

		// The port is taken from the Host header text after ':', or from the request's server port
		// when the header has none. The value 8443 applies only when no request attributes are present.
		String[] hostParts = host.split(":");
		return hostParts.length > 1 ? hostParts[1] : String.valueOf(attr.getRequest().getServerPort());
	}
	return "8443";
}

/**
 * Setter injection: the OTN property file is registered under the OTN key, falling back to OTNE
 * when that registration returns false, and the path, host and marker settings are then read.
 * These values replace the field defaults before any request uses them.
 */
@Autowired
@Qualifier("OmsAppProperties")
public void setOmsAppProperties (OmsAppProperties props) {
	omsAppProperties = props;
	
	try {
		if (omsAppProperties != null) {
			if (!omsAppProperties.addPropertyFile("OTN", "WDM_WEB/config/otn_wdm.properties")) {
				omsAppProperties.addPropertyFile("OTNE", "WDM_WEB/config/otn_wdm.properties");				
			}
			sysPropFilePath = getOmsAppProperties().getProperty("systemproperties.file.path");
			nptDownloadPath =  getOmsAppProperties().getProperty("npt.download.path");
			otnNptHostip = getOmsAppProperties().getProperty("otn.npt.hostip");
			nrctFilePath = getOmsAppProperties().getProperty("nrct.installed.marker.file");			
		}
	} catch (Exception ee){
		log.error ( "{}.setOmsAppProperties - exception: {}", this.getClass ().getSimpleName (), ee.getMessage (), ee );
	}
}

public OmsAppProperties getOmsAppProperties () {
	return omsAppProperties;
}

/**
 * Builds an in-progress job record whose name carries a formatted date suffix. The create and
 * modification times come from getTime, so both use the same UTC conversion.
 */
public static JobDAO getJobDAODetails(String jobName, String jobDetail, int objectType, int jobType, String userName)
{
	JobDAO jobDetails = new JobDAO();
	String newJobName = getJobNameWithDate(jobName);
	jobDetails.setName(newJobName);	
	jobDetails.setJobType(jobType);
	jobDetails.setObjectType(objectType);	
	jobDetails.setJobState(JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());	
	jobDetails.setCreateTime(getTime());
	jobDetails.setDescription(jobDetail);	
	jobDetails.setLastModificationTIme(getTime());
	jobDetails.setUserName(userName);		
	return jobDetails;
}

/**
 * Builds the first run of a job's task (run id 1), in progress, linked to the job id returned by
 * addJob.
 */
public static JobTaskDAO getJobTaskDAODetails(long jobId, String taskName, String taskDetail)
{
	JobTaskDAO jobTaskDetails = new JobTaskDAO();

	try
	{
		jobTaskDetails.setJobHandle(jobId);
		jobTaskDetails.setStartTime(getTime());
		jobTaskDetails.setTaskName(taskName);
		jobTaskDetails.setTaskStatus(JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
		jobTaskDetails.setTaskDetails(taskDetail);
		jobTaskDetails.setRunId(1L);		
	}
	catch(Exception e)
	{
		log.error("Exception is :{}", e.getMessage());
	}

	return jobTaskDetails;
}

/**
 * Converts the current server time to a UTC long through DateUtil; the job and task timestamps all
 * go through this method.
 */
public static long getTime()
{
	Date dt = new Date();
	long utcTime = DateUtil.fromServerDateToUTCLong(dt);
	log.debug("Returning currentTime = {}", utcTime);
	return utcTime;
}

public static String getJobNameWithDate(String jobName)
{
	// get current date time with Date()

	Date date = new Date();

	// Uses the default locale, with day name, month, day, time with milliseconds, zone and year. A
	// new formatter is created per call, so no formatter is shared between threads.
	SimpleDateFormat sdf = new SimpleDateFormat("E MMM dd HH:mm:ss.SSS z yyyy");
	String newJobName = jobName + " - " + sdf.format(date);

	return newJobName;
}



/**
 * Refreshes the NRCT fields: NRCT counts as installed when the configured marker file exists under
 * NMS_INSTANCE_DIR, and the optional files come from a system parameter that defaults to false.
 * Both values stay in effect for later listings and generations until the next call.
 */
public void readSysPropJsonFile() {

	log.debug("readNRCTFile execution");
	String nmsInstanceDir = getOmsAppProperties().getProperty("NMS_INSTANCE_DIR");
	String nrctPath = nmsInstanceDir + File.separator + nrctFilePath;
	log.debug("NRCT File location path {}", nrctPath);
	boolean isNrctInstalled = (new File(nrctPath)).exists();
	isNRCTInstalled = isNrctInstalled ;

	Boolean optionalNRCTFilesEnabledSysPref = systemParams.getPropertyAsBoolean ("OTN_NDF_OPTIONAL_NRCT_FILES_ENABLED",
			Boolean.FALSE);
	optionalNRCTFilesEnabled = optionalNRCTFilesEnabledSysPref != null ? optionalNRCTFilesEnabledSysPref.booleanValue() : false;
	log.debug("optionalNRCTFilesEnabled :{} ", optionalNRCTFilesEnabled);
	log.debug("isNRCTInstalled {}", isNRCTInstalled);
	log.debug("new Flow :{}", newFlow);
}


}
