/*
 * Spring service that creates, modifies, deletes and reads dark fibers, links them to and unlinks
 * them from physical links, removes a fiber's KML route data, updates the DCM flag, and trims GUI
 * filter maps. Each method that takes an HttpServletRequest and changes data first opens a
 * user-activity log request with dfLogs.createDfCLogs. It then does the work through dfValidator,
 * darkFiberDao or dfDelegator, publishes events through dfEvents, and on its normal path posts a
 * message and closes the log keyed by session id and requestId. The batch methods, the association
 * methods and deleteKmlByDfId also create a job and task in dfJobService and mark them success or
 * failed. The only mutable state shared across calls is dbOperLock, which serialises association
 * requests made through this bean instance.
 */
package com.nokia.nfmt.wdm.darkfiber.service.impl;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.wdm.appserver.dao.mapFiberRoute.jdbc.OtnFiberHibernetDAO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanUtil;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.darkfiber.exception.DarkFiberException;
import com.nokia.nfmt.darkfiber.exception.DarkFiberValidatorException;
import com.nokia.nfmt.darkfiber.model.DarkFiberCmList;
import com.nokia.nfmt.darkfiber.model.DarkFiberInfo;
import com.nokia.nfmt.darkfiber.model.DarkFiberList;
import com.nokia.nfmt.darkfiber.model.DarkFiberResponse;
import com.nokia.nfmt.darkfiber.model.DarkFiberResponseData;
import com.nokia.nfmt.darkfiber.model.PhysicalLinkDarkFiberAssocInputWrapper;
import com.nokia.nfmt.darkfiber.model.PhysicalLinkIdsInputWrapper;
import com.nokia.nfmt.wdm.darkfiber.browser.PhyLinkAssocBrowserRequest;
import com.nokia.nfmt.wdm.darkfiber.dao.DarkFiberDao;
import com.nokia.nfmt.wdm.darkfiber.delegator.DarkFiberServiceDelegator;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberEventsIntf;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberJobService;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberJobService.ESM_JOB_TYPE_ENUM_MAPPER;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberUserActivityServiceIntf;
import com.nokia.nfmt.wdm.darkfiber.util.PhyLinkAssocFilter;
import com.nokia.nfmt.wdm.darkfiber.validator.DarkFiberValidator;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.otn.ason.nml.entities.Ne;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ImplementationState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WdmPortType;
import com.nokia.oms1350.otn.entities.DarkFiber;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import com.nokia.oms1350.otn.entities.PhyLinkDarkFiberAssocEntity;
import com.nokia.oms1350.otn.entities.mapRoute.OtnFiberRouteDetails;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.naming.LimitExceededException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * Registered under the bean name darkFiberService; every collaborator is field-injected, so an
 * instance built with new has null fields and fails on first use.
 */
@Service("darkFiberService")
public class DarkFiberServiceImpl implements DarkFiberService
{
	/**
	 * Logs under a fixed category name rather than this class name, so log configuration for that
	 * category covers this service.
	 */
	private static final Logger  logger = LoggerFactory.getLogger("com.nokia.nfmt.wdm.darkfiber");
	/**
	 * Upper bound compared with MultipartFile.getSize(), which is in bytes, in createDfService;
	 * the test is strictly greater-than, so a file of exactly this size passes.
	 */
	private static final  int kmlFileSize = 10000000;

	/**
	 * Persistence for dark fibers, their views, their physical-link associations and the DCM flag;
	 * most read paths here turn its exceptions into empty or error responses.
	 */
	@Autowired
	@Qualifier("darkFiberDao")
	private DarkFiberDao darkFiberDao;

	/**
	 * Creates and completes jobs and tasks; callers keep the returned handles and treat -1 as "no
	 * job was created", skipping job updates in that case.
	 */
	@Autowired
	@Qualifier("darkFiberJobService")
	private DarkFiberJobService dfJobService;

	/**
	 * User-activity log; createDfCLogs returns the requestId that every later updateDfClogs and
	 * stopDfClogs call pairs with the HTTP session id.
	 */
	@Autowired
	@Qualifier("dfUserActivityService")
	private DarkFiberUserActivityServiceIntf dfLogs;	

	/**
	 * Publishes change notifications; dark fiber events and physical-link events are raised
	 * separately, and the "Refresh" physical-link event is keyed by the dark fiber id.
	 */
	@Autowired
	@Qualifier("darkFiberEvents")
	private DarkFiberEventsIntf dfEvents;

	/**
	 * Parses request JSON and checks business rules; its methods report problems by throwing,
	 * which the callers catch and turn into failed log entries.
	 */
	@Autowired
	@Qualifier("darkFiberValidator")
	private DarkFiberValidator dfValidator;

	/**
	 * Used only to build the localised "already associated" message when the DAO rejects an
	 * association.
	 */
	@Autowired
	@Qualifier("WdmI18nMessageFactory")
	WdmI18nMessageFactory i18nMsgFactory;

	/**
	 * Carries out the heavier create, update, OTDR-port and filtering work; this class wraps its
	 * calls with logging and job tracking.
	 */
	@Autowired
	@Qualifier("darkFiberServiceDelegator")
	private DarkFiberServiceDelegator dfDelegator;

	/**
	 * Generic entity lookup used to load PhysicalConn and Ne records by id or by Filter.
	 */
	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	/**
	 * Fiber-route DAO; supplies spool details for getDarkFiberByID and deletes route details in
	 * deleteKmlByDfId.
	 */
	@Autowired
	@Qualifier("otnFiberDao")
	OtnFiberHibernetDAO fiberRouteDao;

	/**
	 * Node cache queried by NE user label to turn a site name into an NE id.
	 */
	@Autowired
	private NEcacheIf necacheIf;
	
	@Autowired
	private OtdrDao otdrDao;
	
	
	/**
	 * Fair-less reentrant lock owned by this bean instance; associateDarkFiberWithPhysicalLinks
	 * holds it for the whole request so concurrent associations through this instance run one
	 * after another.
	 */
	private Lock dbOperLock = new ReentrantLock();

	/**
	 * A DarkFiberException from the DAO is logged and swallowed, so the caller gets an empty list
	 * with the same status and identifier "1"; for example a failed query yields the message "0
	 * Dark Fiber(s) details retrieved".
	 */
	@Override
	public DarkFiberList getDarkFiberDetail()
	{
		DarkFiberList darkFiberList = new DarkFiberList();
		List<DarkFiber> darkFibers = new ArrayList<DarkFiber>();
		try {
			darkFibers = darkFiberDao.getDarkFiberDetail();
		}catch (DarkFiberException e) {
			logger.error("Error retrieving Dark fiber details from db");
		}
		darkFiberList.setDflist(darkFibers);
		darkFiberList.setMessage(darkFibers.size() + " Dark Fiber(s) details retrieved");
		darkFiberList.setStatus("Succcess");
		darkFiberList.setIdentifier("1");
		return darkFiberList;
	}

	/**
	 * Thin pass-through to the DAO; unlike saveDarkFiberDetails it opens no log or job and lets
	 * DarkFiberException reach the caller.
	 */
	@Override
	public void save(DarkFiber darkFiberInput) throws DarkFiberException{
		darkFiberDao.saveDarkFiberDetail(darkFiberInput);
	}

	/**
	 * Creates each fiber of a JSON DarkFiberList in order: open a log, create a job and task,
	 * validate, stamp the operator, save, publish a Create event, close the log, complete the job.
	 * The first fiber that throws ends the call with an error response; fibers saved earlier in
	 * the loop are not undone here, and later fibers are not attempted.
	 */
	@Override
	public DarkFiberResponse saveDarkFiberDetails(String fiberData, MultipartFile[] kmlFileList, HttpServletRequest httpSession) {
		String userName = httpSession.getRemoteUser();
		ObjectMapper  dfMapper = new ObjectMapper();
		DarkFiberList dfMapperList = new DarkFiberList();
		DarkFiberResponse darkFiberResponse = new DarkFiberResponse();
		DarkFiberCmList dfCmList = new DarkFiberCmList();
		// dfId carries over between iterations: createDfCLogs for the first fiber receives 0, and
		// for each later fiber the id saved for the fiber before it.
		int dfId = 0;
		Boolean dfOtdrStatus=false;
		try {
			// Jackson's parse errors are IOExceptions, so malformed JSON returns an error response
			// before any log or job exists.
			dfMapperList = dfMapper.readValue(fiberData, DarkFiberList.class);
		} catch (IOException e) {
			logger.error("Error parsing json string for darkfiber ", e);
			return new DarkFiberResponse(e);
		} 
		// Jackson returns null for the JSON literal null, which lands in the Failed branch with
		// identifier "0".
		if(dfMapperList != null) {
			String label = null;
			for (DarkFiber darkFiber : dfMapperList.getDflist()) {
				// msgIndex numbers the messages inside one log request, so it restarts at 1 for
				// every fiber.
				int msgIndex = 1;
				label = darkFiber.getUserLabel();
				// -1 marks a job or task that was not created; a job-service failure below is only
				// logged, and the fiber is still validated and saved.
				long jobTaskHandle = -1;
				long taskInfoHandle = -1;
				String dfStatusResult = null;
				RequestStatus clogStatus = null;
				// getSession() creates a session when none exists; its id keys every log update
				// for this fiber.
				HttpSession session = httpSession.getSession();
				// The log is opened before validation so that a validation failure is recorded
				// against this request in the catch block.
				String requestId = dfLogs.createDfCLogs(dfId, darkFiber.getUserLabel(), "Create",httpSession, darkFiber.toString()); 
				try {
					jobTaskHandle = dfJobService.createDFJob(userName, "Create Dark Fiber", " Creating Dark Fiber Link "+label, ESM_JOB_TYPE_ENUM_MAPPER.CREATE_JOB,darkFiber);
					taskInfoHandle = dfJobService.createDFJobTask(jobTaskHandle, "Create Dark Fiber", "Creating Dark Fiber "+label);
				} catch (Exception e) {
					logger.error("Exception while updating DarkFiberJobService ", e);
				}
				try {
					// Passes false as createDfService does; modifyDarkFiberbyID passes true.
					dfValidator.validateDarkFiber(darkFiber, false);
					logger.info("requestId = {}", requestId);
					// The predicate ignores its argument and reads the captured darkFiber; it is
					// true only when both OTDR port strings are non-empty, and a null port throws
					// NullPointerException, which the outer catch records as a failed creation.
					Predicate<DarkFiber> dfOtdrPort = (dfOtdr) ->{ return !darkFiber.getaOtdrPort().isEmpty() && !darkFiber.getzOtdrPort().isEmpty();} ; 
					dfOtdrStatus = dfOtdrPort.test(darkFiber);
					logger.info( "dfOtdrStatus = {}" , dfOtdrStatus);
					// Stamps the fiber with the same remote user that userName holds.
					Function<HttpServletRequest,String> loginName = (operatorName) -> (operatorName.getRemoteUser());
					darkFiber.setOperator(loginName.apply(httpSession)); 
					dfId = darkFiberDao.saveDarkFiberDetail(darkFiber);
					logger.info("dfId = {}", dfId);

					// Both branches publish a Create event and close the log with Success; they
					// differ in the log text, in the order of event and log closure, and in that
					// the OTDR branch records session and request ids in dfCmList.
					if(dfOtdrStatus==true)
					{
						DarkFiberInfo dfInfo= new DarkFiberInfo();
						dfInfo.setId(dfId);
						dfInfo.setSessionId(session.getId());
						dfInfo.setRequestId(requestId);
						List<DarkFiberInfo> dfFmList= new ArrayList<DarkFiberInfo>();
						dfFmList.add(dfInfo);
						// setDfInfo replaces the list with a one-element list, so dfCmList holds
						// only the most recent fiber that had both OTDR ports.
						dfCmList.setDfInfo(dfFmList);
						msgIndex = 1;
						dfStatusResult = "Dark Fiber with name "+label+" created successfully";
						dfLogs.updateDfClogs(session.getId(), requestId, String.valueOf(msgIndex++),  RequestType.Info,"Dark Fiber for  " + dfStatusResult, new String[] {"Dark Fiber created successfully with ID " +darkFiber.getId()});
						clogStatus= RequestStatus.Success;
						dfLogs.stopDfClogs(session.getId(),requestId,clogStatus);
                          dfEvents.darkFiberEvents(dfId,"Create");
					}
					else
					{
						dfEvents.darkFiberEvents(dfId,"Create");
						dfStatusResult = darkFiber.getUserLabel() + "Dark Fiber created successfully with ID " +darkFiber.getId();
						dfLogs.updateDfClogs(session.getId(), requestId, String.valueOf(msgIndex++),  RequestType.Info,dfStatusResult, new String[] {"Dark Fiber creation successful"});
						clogStatus= RequestStatus.Success;
						dfLogs.stopDfClogs(session.getId(),requestId,clogStatus);
					}
					// Job completion runs after the log is closed; a failure here is only logged
					// and does not turn the creation into a failure.
					try {
						if(jobTaskHandle != -1){
							dfJobService.updateDFJobTaskObjectHandle(jobTaskHandle,darkFiber);
							dfJobService.updateDFJobTask(jobTaskHandle, ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS);
							dfJobService.updateDFJobCompleted(jobTaskHandle);
						}
						if(taskInfoHandle != -1)
							dfJobService.updateDFJobSubTask(taskInfoHandle, ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS);
					} catch (Exception e) {
						logger.error("Exception while updating DarkFiberJobService ", e);
					}
				} catch (Exception e) {
					logger.error("Exception creating darkfiber ", e);	
					if(requestId!=null){
						clogStatus= RequestStatus.Failed;
						dfStatusResult = label + " Dark Fiber create failed.";
						dfLogs.updateDfClogs(session.getId(), requestId, String.valueOf(msgIndex++), RequestType.Error,e.getMessage(),new String[]{dfStatusResult});
						dfLogs.stopDfClogs(session.getId(),requestId,clogStatus);
					}	
					if(jobTaskHandle != -1 && taskInfoHandle != -1)
						dfJobService.updateDfJobFailed(label,jobTaskHandle,taskInfoHandle,e.getMessage());	
					return new DarkFiberResponse(e);
				}
			}
			if(!dfCmList.getDfInfo().isEmpty())
			{
			}
			// Reached only when every fiber went through without an exception; the message refers
			// the user to the jobs page.
			darkFiberResponse.setMessage("Dark Fiber creation task initiated successfully, please check job Page for further monitoring.");
			darkFiberResponse.setStatus("Success");
			darkFiberResponse.setIdentifier("1");
		}else {
			darkFiberResponse.setMessage("Dark Fiber creation task failed, please check job page for details.");	
			darkFiberResponse.setStatus("Failed");
			darkFiberResponse.setIdentifier("0");
		}
		return darkFiberResponse;
	}	

	/**
	 * Reads every file in order and returns the bytes of the last one read; an empty array returns
	 * null, and a getBytes failure leaves the bytes of the previous file in place. Stream opening
	 * and metadata are used only for logging.
	 */
	public byte[] getKmlFileContent(String kmlFileName, MultipartFile[] files)
	{
		byte[] kmlFileByte = null;

		for(int i=0;i<files.length;i++)
		{
			InputStream inputStream= null;
			String originalName = null;
			String name = null;
			String contentType = null;
			long size = 0;
			try {
				inputStream = files[i].getInputStream();
			} catch (IOException e) {
				logger.error("error {}",e);
			}
			originalName = files[i].getOriginalFilename();
			name = files[i].getName();
			contentType = files[i].getContentType();
			size = files[i].getSize();

			logger.info("inputStream {}",inputStream);
			logger.info("originalName {}",originalName);
			logger.info("name {}",name);
			logger.info("contentType {}",contentType);
			logger.info("size {}",size);
			try {
				kmlFileByte=files[i].getBytes();
			} catch (IOException e) {
				logger.error("error {}",e);
			}
		}
		return kmlFileByte;
	}

	/**
	 * Deletes each id in turn; a failure on one id is logged and recorded in its log and job, and
	 * the loop moves on. An id with no stored fiber is skipped without any log or job. A null or
	 * empty list returns a failure response without touching the DAO.
	 */
	@Override
	public DarkFiberResponse deleteDarkFibers(List<Integer> darkFiberIds,HttpServletRequest session) {
		DarkFiberResponse darkFiberResponse = new DarkFiberResponse();
		boolean deleteStatus = false;
		String userName = session.getRemoteUser();
		// Collects the labels of fibers whose DAO delete returned true; the overall status depends
		// only on whether it ends up non-empty.
		StringBuilder bld = new StringBuilder();
		String deletedDfs = "" ;
		logger.info("deleteDarkFibers : delete message recieved for darkFiberIds :- {}",darkFiberIds);

		if(darkFiberIds != null && !darkFiberIds.isEmpty() ) {
			for (Integer darkFiberId : darkFiberIds) {
				long jobTaskHandle = -1;
				long taskInfoHandle = -1;
				String dfLabel = null;
				String requestId = null;
				HttpSession httpSession = session.getSession();
				int msgIndex = 1;
				String dfStatusResult = null;
				RequestStatus clogStatus = null;
				DarkFiber darkFiber = null;
				try {
					// A null result means no fiber with this id; nothing is recorded for it.
					darkFiber = darkFiberDao.getDarkFiberBasedOnId(darkFiberId);
					if(darkFiber != null) {
						dfLabel = darkFiber.getUserLabel();
						try {
							jobTaskHandle = dfJobService.createDFJob(userName, "Delete Dark Fiber "+dfLabel, " Deleting Dark Fiber Link "+dfLabel, ESM_JOB_TYPE_ENUM_MAPPER.DELETE_JOB,darkFiber);
							taskInfoHandle = dfJobService.createDFJobTask(jobTaskHandle, "Delete Dark Fiber", "Deleting Dark Fiber "+dfLabel+" [Id="+darkFiberId+"]");
						}catch (Exception e) {
							logger.error("Exception while updating DarkFiberJobService ", e);
						}
						// Unlike creation, the job is created before the log, so a job-service
						// failure still leaves the log to be opened.
						requestId = dfLogs.createDfCLogs(darkFiberId, darkFiber.getUserLabel(), "Delete",session,darkFiber.toString());
						logger.info("requestId = {}", requestId);
						// validateDelete throws to stop the delete; its returned fiber replaces
						// the one read above for all later steps.
						darkFiber=dfValidator.validateDelete(darkFiberId);
						boolean dfOtdrStatus=false;
						// Receives the log ids and job handles so the OTDR port removal can write
						// into the same log request and job.
						dfDelegator.deleteOtdrPort(darkFiber,requestId,httpSession.getId(),jobTaskHandle,taskInfoHandle);
                    	logger.info( "dfOtdrStatus = {}" , dfOtdrStatus);	

						deleteStatus = darkFiberDao.deleteDarkFiber(darkFiberId);
						if(deleteStatus == true) {
							logger.debug( "delete status = {}" , deleteStatus);
							// deletedDfs starts as "" and is not null here, so each deleted label
							// is appended with a leading comma, giving for example ",DF1,DF2".
							if(deletedDfs == null) deletedDfs = dfLabel;
							else
							{
								bld.append(",").append(dfLabel);
							}
						}else {
							logger.error("Delete failed: DarkFiber  {} not found in DB", dfLabel);
						}
							// The Delete event and the Success log entry are written whether or
							// not deleteDarkFiber returned true.
							dfEvents.darkFiberEvents(darkFiberId.longValue(), "Delete");
							dfStatusResult = " Dark Fiber " +dfLabel+ " deleted successfully";
							dfLogs.updateDfClogs(httpSession.getId(), requestId, String.valueOf(msgIndex++), RequestType.Info, dfStatusResult, new String[] {"Dark Fiber deletion successful"});
							clogStatus= RequestStatus.Success;
							dfLogs.stopDfClogs(httpSession.getId(),requestId,clogStatus);
						try {
							if(jobTaskHandle != -1){
								dfJobService.updateDFJobTaskObjectHandle(jobTaskHandle, darkFiber);
								dfJobService.updateDFJobTask(jobTaskHandle, ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS);
								dfJobService.updateDFJobCompleted(jobTaskHandle);
							}
							if(taskInfoHandle != -1)
								dfJobService.updateDFJobSubTask(taskInfoHandle, ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS);
						}catch (Exception e) {
							logger.error("Exception while updating DarkFiberJobService ", e);
						}
					}
				} catch (DarkFiberException dfe) {
					logger.error("DarkFiberException while deleting darkfiber ", dfe);
					if(requestId!=null){
						clogStatus= RequestStatus.Failed;
						dfStatusResult = "Dark Fiber "+dfLabel + " deletion failed.";
						dfLogs.updateDfClogs(httpSession.getId(), requestId, String.valueOf(msgIndex++), RequestType.Error,dfe.getMessage(),new String[]{dfe.getMessage()});
						dfLogs.stopDfClogs(httpSession.getId(),requestId,clogStatus);
					}	
					if(jobTaskHandle != -1 && taskInfoHandle != -1)
						dfJobService.updateDfJobFailed(dfLabel,jobTaskHandle,taskInfoHandle,dfe.getMessage());
				}catch (Exception e) {
					logger.error("Exception deleting darkfiber ", e);
					if(requestId!=null){
						clogStatus= RequestStatus.Failed;
						dfStatusResult = "Failed to delete Dark Fiber "+dfLabel;
						dfLogs.updateDfClogs(httpSession.getId(), requestId, String.valueOf(msgIndex++), RequestType.Error,e.getMessage(),new String[]{dfStatusResult});
						dfLogs.stopDfClogs(httpSession.getId(),requestId,clogStatus);
					}	
					if(jobTaskHandle != -1 && taskInfoHandle != -1)
						dfJobService.updateDfJobFailed(dfLabel,jobTaskHandle,taskInfoHandle,e.getMessage());
				}
			}

			// At least one successful DAO delete makes the response "success" with identifier "1",
			// even if other ids failed.
			deletedDfs = bld.toString();
			logger.info("DarkFiber deletion attempted for {}",deletedDfs);
			if(deletedDfs.isEmpty() != true ) {
				darkFiberResponse.setStatus("success");
				darkFiberResponse.setIdentifier("1");
				darkFiberResponse.setMessage("Dark Fiber(s) deleted.");
			}
			else {
				darkFiberResponse.setStatus("failure");
				darkFiberResponse.setIdentifier("0");
				darkFiberResponse.setMessage("Not able to delete Dark Fiber(s). Please check jobs page for details");
			}
			return darkFiberResponse;
		}else {
			darkFiberResponse.setStatus("failure");
			darkFiberResponse.setIdentifier("0");
			darkFiberResponse.setMessage("Dark Fiber deletion failed. Dark Fiber ID(s) not present in request");
			return darkFiberResponse;
		}
	}


	/**
	 * Validates the KML size limit, the fiber JSON and optional spool data, stamps operators, and
	 * hands creation to the delegator; the log outcome follows the delegator's status. Any
	 * exception becomes an error response, and a failed log entry only when the log had already
	 * been opened.
	 */
	@Override
	public DarkFiberResponse createDfService(String darkfiberdata,String spoolData,MultipartFile afileList,MultipartFile zfileList, HttpServletRequest httpSession, boolean dcmpresent)
	{

		DarkFiberResponse dfResponse = new DarkFiberResponse();
		HttpSession session = httpSession.getSession();
		DarkFiber dfList = new DarkFiber();
		RequestStatus clogStatus = null;
		int dfId = 0;
		int msgIndex = 1;
		String dfStatusResult = null;
		String requestId = null;
		String dfLabel = null;
		
		try {
			// The size check runs only when both files are present; for example a 12,000,000-byte
			// A-end file with a Z-end file throws before any log exists, while the same file with
			// a null Z-end file is not checked.
			if(afileList != null && zfileList != null && (afileList.getSize() > kmlFileSize || zfileList.getSize() > kmlFileSize)) {
				throw new LimitExceededException("KML file size is greater than 10 mb. Please upload KML file within 10mb size");
			}
			dfList = dfValidator.validateDarkFiberJSON(darkfiberdata);
			// Re-reads the label's characters as ISO-8859-1 bytes and decodes them as UTF-8,
			// turning UTF-8 text that was read as Latin-1 back into proper characters: "Ã©"
			// becomes "é". A label already holding "é" becomes an invalid UTF-8 byte and decodes
			// to the replacement character; a null label throws before the log is opened.
			dfList.setUserLabel(new String(dfList.getUserLabel().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));

			dfLabel = dfList.getUserLabel();
			// Opened with dfId 0 because the fiber has no id yet; the raw JSON is recorded as the
			// request detail.
			requestId = dfLogs.createDfCLogs(dfId, dfLabel, "Create",httpSession, darkfiberdata); 
			logger.info("requestId = {}", requestId);
			logger.info("dfList = {}", dfList); 

			dfValidator.validateDarkFiber(dfList, false);
			
			// Stays empty when no spool text is sent; validateSpoolData checks the spool text
			// against the A and Z fiber lengths.
			Map<String, String> spoolMap= new HashMap<String,String>();
			if(spoolData != null && !spoolData.isEmpty())
			{
				spoolMap =dfValidator.validateSpoolData(spoolData,dfList.getaFiberLength(),dfList.getzFiberLength(), false);
				logger.debug("Spool Data {}  present for darkfiber {}",spoolMap,dfLabel);
			}
            logger.debug("httpSession.getRemoteUser()) = {}",httpSession.getRemoteUser());
			// Operator fields are overwritten only when the request has an authenticated user;
			// otherwise the values from the JSON are kept.
			if( httpSession.getRemoteUser() != null) {
				dfList.setOperator(httpSession.getRemoteUser());
			}
			if(httpSession.getRemoteUser() != null) {
				dfList.setModifiedOpertor(httpSession.getRemoteUser());
			}
			logger.debug("httpSession.getRemoteUser()) = {}",dfList.getOperator());
			logger.debug("httpSession.getRemoteUser()) = {}",dfList.getModifiedOpertor());		
			dfResponse=dfDelegator.createDfService(dfList,spoolMap,afileList,zfileList,requestId,session.getId(),dcmpresent);		
			// Success means the delegator status is exactly "OK" or "success" in any case; any
			// other status, including null, is logged as an error carrying the delegator's
			// message.
			if(dfResponse.getStatus() != null && (dfResponse.getStatus().equals("OK") || dfResponse.getStatus().equalsIgnoreCase("SUCCESS")))
			{
				dfStatusResult = dfList.getUserLabel() +" Dark Fiber created successfully";
				dfLogs.updateDfClogs(session.getId(), requestId, String.valueOf(msgIndex++),  RequestType.Info,dfStatusResult,new String[]{"Dark Fiber creation successful"});
				clogStatus= RequestStatus.Success;
				dfLogs.stopDfClogs(session.getId(),requestId,clogStatus);
			}
			else {
				dfStatusResult =  dfList.getUserLabel(); 
				dfLogs.updateDfClogs(session.getId(), requestId, String.valueOf(msgIndex++),  RequestType.Error, dfStatusResult,new String[]{dfResponse.getMessage()});
				clogStatus= RequestStatus.Failed;
				dfLogs.stopDfClogs(session.getId(),requestId,clogStatus);
			}   
		}catch(Exception e)
		{	
			logger.error("Exception in createDfService", e);	
			if(requestId!=null){
				clogStatus= RequestStatus.Failed;
				dfStatusResult = dfLabel +" Dark Fiber create failed.";
				dfLogs.updateDfClogs(session.getId(), requestId, String.valueOf(msgIndex++), RequestType.Error,e.getMessage(),  new String[]{dfStatusResult});
				dfLogs.stopDfClogs(session.getId(),requestId,clogStatus);
			}	
			dfResponse = new DarkFiberResponse(e);
		}	
		return dfResponse  ;
	}


	@Override
	public DarkFiberResponseData<?> getDfServiceList(Map<String, String> guiFilterParams, String userId) {
		return dfDelegator.getAllDfServiceList(guiFilterParams, userId);
	}


	/**
	 * Parses and validates the modified fiber, forces its id to dfIdToModify, and asks the
	 * delegator to update it. The separate id argument goes to the delegator and to the Modify
	 * event. Unlike createDfService there is no KML size check here.
	 */
	@Override
	public DarkFiberResponse modifyDarkFiberbyID( int dfIdToModify,String darkfiberdata,	String spooldata,MultipartFile afilelist,MultipartFile zfilelist,	int id, HttpServletRequest httpSession)
	{

		DarkFiberResponse dfResponse = new DarkFiberResponse();
		HttpSession session = httpSession.getSession();
		DarkFiber darkFiberForModify = new DarkFiber();
		RequestStatus clogStatus = null;
		// Stays 0; it is only the id passed to createDfCLogs.
		int dfId = 0;
		int msgIndex = 1;
		String dfStatusResult = null;
		String requestId = null;
		String dfLabel = null;
		
		try {

			darkFiberForModify= dfValidator.validateDarkFiberJSON(darkfiberdata);
			logger.info("darkFiberForModify = {}", darkFiberForModify);
			// The id argument overrides any id in the JSON and is set before validateDarkFiber
			// runs with true.
			darkFiberForModify.setId(dfIdToModify);
			// Same Latin-1 to UTF-8 repair of the label as in createDfService.
			darkFiberForModify.setUserLabel(new String(darkFiberForModify.getUserLabel().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			dfLabel = darkFiberForModify.getUserLabel();
			requestId = dfLogs.createDfCLogs(dfId, dfLabel, "Modify",httpSession, darkfiberdata); 
			logger.info("requestId = {}", requestId);
			dfValidator.validateDarkFiber(darkFiberForModify, true);    	  
			Map<String, String> spoolData= new HashMap<String,String>();  
			if(spooldata != null && !spooldata.isEmpty())
			{
				spoolData =dfValidator.validateSpoolData(spooldata,darkFiberForModify.getaFiberLength(),darkFiberForModify.getzFiberLength(), true);
			}

			// With no authenticated user, an operator missing or blank in the JSON becomes
			// "System"; a non-blank JSON value is kept. The modifying operator follows the same
			// rule below.
			if(httpSession.getRemoteUser() != null) {
				darkFiberForModify.setOperator(httpSession.getRemoteUser());
			}else if(darkFiberForModify.getOperator() == null || darkFiberForModify.getOperator().isBlank() ){
				darkFiberForModify.setOperator("System");
			}
			if(httpSession.getRemoteUser() != null) {
				darkFiberForModify.setModifiedOpertor(httpSession.getRemoteUser());
			}else if (darkFiberForModify.getModifiedOpertor() == null || darkFiberForModify.getModifiedOpertor().isBlank()) {
				darkFiberForModify.setModifiedOpertor("System");
			}

			dfResponse=dfDelegator.updateDfService(darkFiberForModify,afilelist,zfilelist,spoolData,id,requestId,session.getId());
			// Same success rule as creation; only the success branch publishes a Modify event,
			// keyed by id rather than dfIdToModify.
			if(dfResponse.getStatus() != null && (dfResponse.getStatus().equals("OK") || dfResponse.getStatus().equalsIgnoreCase("SUCCESS")) )
			{
				dfStatusResult =  "Dark Fiber " +darkFiberForModify.getUserLabel()+" Modified Successfully";
				dfLogs.updateDfClogs(session.getId(), requestId, String.valueOf(msgIndex++),  RequestType.Info,dfStatusResult,new String[]{"Dark Fiber modified successfully"});
				clogStatus= RequestStatus.Success;
				dfEvents.darkFiberEvents(Long.valueOf(id),"Modify");
				dfLogs.stopDfClogs(session.getId(),requestId,clogStatus);
			}
			else {
				dfStatusResult = darkFiberForModify.getUserLabel();
				dfLogs.updateDfClogs(session.getId(), requestId, String.valueOf(msgIndex++), RequestType.Error,dfStatusResult,new String[]{dfResponse.getMessage()});
				clogStatus= RequestStatus.Failed;
				dfLogs.stopDfClogs(session.getId(),requestId,clogStatus);
			}

		}catch(Exception e)
		{	
			logger.error("Exception in modifyDfService", e);	
			if(requestId!=null){
				clogStatus= RequestStatus.Failed;
				dfStatusResult = "Dark Fiber "+dfLabel +" modified failed.";
				dfLogs.updateDfClogs(session.getId(), requestId, String.valueOf(msgIndex++), RequestType.Error,e.getMessage(),  new String[]{dfStatusResult});
				dfLogs.stopDfClogs(session.getId(),requestId,clogStatus);
			}	
			dfResponse = new DarkFiberResponse(e);
		}	
		return dfResponse  ;
	}


	/**
	 * Copies the stored entity first and the view second, so where both set a field the view wins:
	 * operator and modifyDate come from the view, and kmlLinked, physLinkAss and otdrSupported end
	 * with the has... values. Spool fields are set only when route details exist.
	 */
	private DarkFiberDataWrapper buildDarkFiberDataWrapper(DarkFiber darkFiberEntity, DarkFiberView darkFiber,
			OtnFiberRouteDetails fiberDetails)
	{
		DarkFiberDataWrapper darkfiberEntityView = new DarkFiberDataWrapper();

		darkfiberEntityView.setId(darkFiberEntity.getId());
		darkfiberEntityView.setUserLabel(darkFiberEntity.getUserLabel());
		darkfiberEntityView.setaNode(darkFiberEntity.getaNode());
		darkfiberEntityView.setzNode(darkFiberEntity.getzNode());
		darkfiberEntityView.setaPort(darkFiberEntity.getaPort());  		
		darkfiberEntityView.setzPort(darkFiberEntity.getzPort());
		darkfiberEntityView.setaOtdrPort(darkFiberEntity.getaOtdrPort());
		darkfiberEntityView.setzOtdrPort(darkFiberEntity.getzOtdrPort());
		darkfiberEntityView.setaFiberLength(darkFiberEntity.getaFiberLength());
		darkfiberEntityView.setzFiberLength(darkFiberEntity.getzFiberLength());
		darkfiberEntityView.setaFiberType(darkFiberEntity.getaFiberType());
		darkfiberEntityView.setzFiberType(darkFiberEntity.getzFiberType());
		darkfiberEntityView.setCreatedDate(darkFiberEntity.getCreatedDate());
		darkfiberEntityView.setModifyDate(darkFiberEntity.getModifyDate());
		darkfiberEntityView.setOperator(darkFiberEntity.getOperator());
		darkfiberEntityView.setModifiedOpertor(darkFiberEntity.getModifiedOpertor());
		darkfiberEntityView.setOtdrPortState(darkFiberEntity.getOtdrPortState());
		darkfiberEntityView.setSourceNeId(darkFiberEntity.getSourceNeId());
		darkfiberEntityView.setDestNeId(darkFiberEntity.getDestNeId());
		darkfiberEntityView.setKey(darkFiberEntity.getKey());
		darkfiberEntityView.setUseOpertion(darkFiberEntity.getUseOpertion());
		darkfiberEntityView.setClassName(darkFiber.getClassName());
		darkfiberEntityView.setGuiLabel(darkFiber.getGuiLabel());
		darkfiberEntityView.setKmlLinked(darkFiber.getKmlLinked());
		darkfiberEntityView.setOperator(darkFiber.getOperator());
		darkfiberEntityView.setPhysLinkAss(darkFiber.getPhysLinkAss());
		darkfiberEntityView.setOtdrSupported(darkFiber.getOtdrSupported());
		darkfiberEntityView.setOtdrScanStatus(darkFiber.getOtdrScanStatus());
		darkfiberEntityView.setOtdrSummary(darkFiber.getOtdrSummary());
		darkfiberEntityView.setModifyDate(darkFiber.getModifyDate());
		darkfiberEntityView.setSync(darkFiber.isSync());
		darkfiberEntityView.setKmlLinked(darkFiber.hasKmlLinked());
		darkfiberEntityView.setPhysLinkAss(darkFiber.hasPhysLinkAss());
		darkfiberEntityView.setOtdrSupported(darkFiber.hasOtdrSupported());
		darkfiberEntityView.setZEndManagedNE(darkFiber.isZEndManagedNE());
		darkfiberEntityView.setAEndManagedNE(darkFiber.isAEndManagedNE());
		darkfiberEntityView.setaEndNeId(darkFiber.getaEndNeId());
		darkfiberEntityView.setzEndNeId(darkFiber.getzEndNeId());
		darkfiberEntityView.setaPortLabel(darkFiber.getaPortLabel());
		darkfiberEntityView.setzPortLabel(darkFiber.getzPortLabel());
		if (fiberDetails != null)
		{
			darkfiberEntityView.setSpoolANode(fiberDetails.getSpoolANode());
			darkfiberEntityView.setSpoolZNode(fiberDetails.getSpoolZNode());
			darkfiberEntityView.setSpoolANodeZA(fiberDetails.getSpoolANodeZA());
			darkfiberEntityView.setSpoolZNodeZA(fiberDetails.getSpoolZNodeZA());
		}
		 
		return darkfiberEntityView;
	}


	/**
	 * Combines the entity, its view and its fiber-route details into one wrapper item. When no
	 * entity exists the returned response has no identifier, status or items set. Only
	 * DarkFiberException is turned into a Failed response; other exceptions reach the caller.
	 */
	@Override
	public DarkFiberResponseData<?> getDarkFiberByID(int id) {

		DarkFiberResponseData<DarkFiber> resDt =  new DarkFiberResponseData<DarkFiber>();
		List<Object> dfResponseData = new ArrayList<Object>();
		try {{
			DarkFiber darkFiberEntity = darkFiberDao.getDarkFiberBasedOnId(id);
			if(darkFiberEntity != null) {
				DarkFiberView darkFiber = darkFiberDao.getDarkfiberviewDetailsById(id);
				OtnFiberRouteDetails fiberDetails = fiberRouteDao.getFiberRouteDetailsbyId(id);
				DarkFiberDataWrapper darkfiberEntityView = buildDarkFiberDataWrapper(darkFiberEntity, darkFiber, fiberDetails);
				dfResponseData.add(0, darkfiberEntityView);

				if(!dfResponseData.isEmpty()) {
					resDt.setIdentifier("1");
					resDt.setStatus("Success");
					resDt.setItems(dfResponseData);
					resDt.setMessage("Dark Fiber info retrieved successfully");
				}
				else {
					resDt.setIdentifier("0");
					resDt.setStatus("Failed");
					resDt.setItems(dfResponseData);
					resDt.setMessage("Dark Fiber with id " + id + " not fo db");
					logger.error("Error retrieving Dark Fiber details from db");
				}
			}
		}}catch (DarkFiberException e) {
			resDt.setIdentifier("0");
			resDt.setStatus("Failed");
			resDt.setItems(dfResponseData);
			resDt.setMessage("Error retrieving Dark Fiber details from db");
			logger.error("Error retrieving Dark Fiber details from db");
		}
		return resDt;
	}


	/**
	 * Parses a list of physical link ids and removes each link's dark fiber association, with its
	 * own log and job per link; a failure on one link is recorded and the loop continues. The
	 * response is Success when at least one link was disassociated.
	 */
	@Override
	public DarkFiberResponse disassociatePhysicalLinksFromDarkFibers(String physicalLinkIdsString, HttpServletRequest httpSession)
	{
		String userName = httpSession.getRemoteUser();
		String sessionId = httpSession.getSession().getId();
		DarkFiberResponse darkFiberResponse = new DarkFiberResponse();
		PhysicalLinkIdsInputWrapper physicalLinkIdsInputWrapper = new PhysicalLinkIdsInputWrapper();
		String disociatedPhyLinks = "";
		StringBuilder bld = new StringBuilder();

		try {
			physicalLinkIdsInputWrapper = dfValidator.validatePhysicalLinkIdsInputWrapperJSON(physicalLinkIdsString);
		}catch (Exception e) {
			// A JSON or validation failure returns before any log or job is created.
			return new DarkFiberResponse(e);
		}

		// The list is cast without checking element types; each element is unboxed in the loop
		// header, outside the per-link try, so a non-Integer element throws out of the method.
		for (int physicalLinkID: (List<Integer>) (List<?>) physicalLinkIdsInputWrapper.getPhyLinkIds())
		{
			long jobTaskHandle = -1;
			long taskInfoHandle = -1;
			String phyLinkGuiLabel = null;
			String requestId = null;
			int msgIndex = 1;
			String dfStatusResult = null;
			RequestStatus clogStatus = null;
			int darkFiberId = 0;
			String dfLabel = null;
			try {
				// When the link has no associated fiber, darkFiberId stays 0 and dfLabel null, and
				// the run still goes on to validatePhysicalLinkDfDissoc.
				DarkFiberView df = darkFiberDao.getAssociatedDarkFiber(physicalLinkID);
				if(df != null) {
					darkFiberId = df.getId();
					dfLabel = df.getGuiLabel();
				}
				phyLinkGuiLabel = getPhyLinkLabelForId(physicalLinkID);
				try {
					jobTaskHandle = dfJobService.createDFJob(userName,"Disassociate Dark Fiber from Physical Link ", " Disassociating Dark Fiber "+dfLabel+" from Physical Link "+phyLinkGuiLabel, ESM_JOB_TYPE_ENUM_MAPPER.DISASSOCIATE_JOB,df);
					taskInfoHandle=dfJobService.createDFJobTask(jobTaskHandle, "Disassociate Dark Fiber with Physical Link ", " Disassociating Dark Fiber "+dfLabel+" from Physical Link "+phyLinkGuiLabel);
				}catch (Exception e) {
					logger.error("Exception while updating DarkFiberJobService ", e);
				}
				// Logged under the physical link id and label, not the dark fiber.
				requestId = dfLogs.createDfCLogs(physicalLinkID, phyLinkGuiLabel, "Disassociate",httpSession,""); 
				dfValidator.validatePhysicalLinkDfDissoc(physicalLinkID);
				darkFiberDao.removePhyLinkDfAssociation(physicalLinkID);
				// Three events follow a removal: the link is modified, the fiber is modified, and
				// a Refresh is raised on the physical-link channel keyed by the fiber id.
				dfEvents.phylinkEvents(physicalLinkID,"Modify");
				// Builds a comma-separated list without a leading comma, for example "PL1,PL2".
				if(bld.length() == 0)
				{
					bld.append(phyLinkGuiLabel);
				}
				else
				{
					bld.append(",").append(phyLinkGuiLabel);
				}
				dfEvents.darkFiberEvents(darkFiberId, "Modify");
				dfEvents.phylinkEvents(darkFiberId, "Refresh");
				dfStatusResult = "Disassociated Dark Fiber "+dfLabel +" from Physical Link " + phyLinkGuiLabel;
				dfLogs.updateDfClogs(sessionId, requestId, String.valueOf(msgIndex), RequestType.Info, dfStatusResult ,new String[] {"Dark Fiber Disassociation from Physical Link successful"});
				clogStatus= RequestStatus.Success;
				dfLogs.stopDfClogs(sessionId,requestId,clogStatus);
				try {
					if(jobTaskHandle != -1){
						dfJobService.updateDFJobTaskObjectHandle(jobTaskHandle, df);
						dfJobService.updateDFJobTask(jobTaskHandle, ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS);
						dfJobService.updateDFJobCompleted(jobTaskHandle);
					}
					if(taskInfoHandle != -1)
						dfJobService.updateDFJobSubTask(taskInfoHandle, ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS);
				}catch (Exception e) {
					logger.error("Exception while updating DarkFiberJobService ", e);
				}
			}catch(Exception e)
			{	
				logger.error("Exception in createDfService", e);	
				if(requestId!=null){
					// The second assignment to dfStatusResult replaces the first, so the detail
					// carries the numeric link id while errorReason carries the GUI label.
					String dfLabelToPrint = "";
					if(dfLabel != null){
						dfLabelToPrint = dfLabel+" ";
					}
					clogStatus= RequestStatus.Failed;
					dfStatusResult = "Dark Fiber " + dfLabelToPrint + "disassociation from Physical Link" + phyLinkGuiLabel + " failed." ;
					String errorReason = "Failed to disassociate Dark Fiber " + dfLabelToPrint + "from Physical Link " + phyLinkGuiLabel + " : " + e.getMessage();
					dfStatusResult =  dfLabel +" Dark Fiber disassociation from Physical Link"+physicalLinkID + " failed." ;
					dfLogs.updateDfClogs(sessionId, requestId, String.valueOf(msgIndex++), RequestType.Error, errorReason ,  new String[]{dfStatusResult});
					dfLogs.stopDfClogs(sessionId,requestId,clogStatus);
				}	
				if(jobTaskHandle != -1 && taskInfoHandle != -1)
					dfJobService.updateDfJobFailed(dfLabel,jobTaskHandle,taskInfoHandle,e.getMessage());
			}	
		}
		disociatedPhyLinks =  bld.toString();

		logger.info("disociatedPhyLinks = {}",disociatedPhyLinks);
		// Partial success still gives identifier "1"; the failure message echoes the raw JSON
		// input.
		if(disociatedPhyLinks != null && !disociatedPhyLinks.isEmpty())
		{
			darkFiberResponse.setIdentifier("1");
			darkFiberResponse.setStatus("Success");
			darkFiberResponse.setMessage("Disassociated physical link "+disociatedPhyLinks + " from Dark Fiber. Please check Jobs page for more details");
		}else {
			darkFiberResponse.setIdentifier("0");
			darkFiberResponse.setStatus("failure");
			darkFiberResponse.setMessage("Disassociate physical link id "+physicalLinkIdsString +" from Dark Fiber failed. Please check Jobs page for more details");
		}
		return darkFiberResponse;
	}

	/**
	 * Looks the NE up by user label; with several matches the first one the set's iterator returns
	 * is used, and with none the result is 0.
	 */
	private long getNprNeIdFromNodeCache(String neNameIn)
	{
		long retValue=0;
		
		Map<String,String> params = new HashMap<String,String>(1);
		params.put("userLabel", neNameIn);
		Set<Oms1350NE> neSet=  necacheIf.getNEsbyParams(params);
		if (neSet.size() > 0)
		{
			Oms1350NE oms1350Ne=neSet.iterator().next();
			retValue=oms1350Ne.getNprNeId();
		}
		return(retValue);
	}
	
	/**
	 * Lists dark fibers that could be associated with a physical link, matched on NE ids. The
	 * link's port labels give the two site names, the node cache turns them into NE ids, and the
	 * DAO returns fibers touching those NEs. Each fiber is then kept or dropped by which of its
	 * ends are managed.
	 */
	@Override
	public DarkFiberResponseData<DarkFiber> getDarkFibersToAssociateForPhyLink(int phyLinkId, HttpServletRequest httpSession) {
		logger.info("getDarkFibersToAssociateForPhyLink({}) --start--",phyLinkId);		
		DarkFiberResponseData<DarkFiber> response = new DarkFiberResponseData<DarkFiber>();		
		PhysicalConn phyConn=otnAsonGenericService.find(PhysicalConn.class, phyLinkId);

		// -1 means unresolved; both are replaced whenever the link exists, with 0 when a site name
		// is not in the node cache.
		int phyANeId=-1;
		int phyZNeId=-1;

		if (phyConn != null)
		{
			logger.info("Determine NEID using PhysicalConn object...");
			String aPortLabel=phyConn.getaPortLabel();
		    String zPortLabel=phyConn.getzPortLabel();
		    String srcNE=OtdrScanUtil.getSiteNameFromPortLabel(aPortLabel);
		    String destNE=OtdrScanUtil.getSiteNameFromPortLabel(zPortLabel);
		    logger.info("PhysicalConn object: SrcNE={}, destNE={}",srcNE,destNE);
		    // getNprNeIdFromNodeCache returns a long; the cast keeps only the low 32 bits.
		    phyANeId=(int) getNprNeIdFromNodeCache(srcNE);
		    phyZNeId=(int) getNprNeIdFromNodeCache(destNE);
		    logger.info("AEnd NEID={}, ZEnd NEID={}",phyANeId,phyZNeId);

		    List<DarkFiber> darkFibersWithNEs =  new ArrayList<DarkFiber>();
			List<Object> darkFibersToAssociate = new ArrayList<Object>();
			if(phyConn != null)
			{
				try {
					// A failed lookup check or DAO call returns an error response built from the
					// exception.
					dfValidator.validateDFlookup(phyLinkId);
					darkFibersWithNEs =  darkFiberDao.getAllDarkFibersWithNEs(phyANeId,phyZNeId);
				}catch (Exception e) {
					logger.error("Exception in getDarkFibersToAssociateForPhyLink", e);
					return new DarkFiberResponseData<DarkFiber>(e);
				}
				if(!darkFibersWithNEs.isEmpty())
				{
					for (DarkFiber df:darkFibersWithNEs) {
						int dfANeId =  df.getSourceNeId();
						int dfZNeId =  df.getDestNeId();
						// With both ends managed, the fiber must join the same two NEs in either
						// direction: for link A=5, Z=9, a fiber 9 to 5 is kept. With one end
						// managed, that end must be either link NE. A fiber with neither end
						// managed is never added.
						if(dfValidator.isNeManaged(df.getaNode()) &&  dfValidator.isNeManaged(df.getzNode())) 
						{
							if((dfANeId==phyANeId && dfZNeId==phyZNeId) || ((dfANeId==phyZNeId && dfZNeId==phyANeId)))
							{
								darkFibersToAssociate.add(df);
							}
						} else if(dfValidator.isNeManaged(df.getaNode()))
						{
							if(dfANeId==phyANeId || dfANeId==phyZNeId)
							{
								darkFibersToAssociate.add(df);
							}
						}else if(dfValidator.isNeManaged(df.getzNode()))
						{
							if(dfZNeId==phyANeId || dfZNeId==phyZNeId)
							{
								darkFibersToAssociate.add(df);
							}
						}
					}			
				}

			}
			else {
				response.setIdentifier("0");
				response.setMessage("Physical connection with [ID="+phyLinkId+"] not found in system");
				response.setStatus("Failure");
				return response;
			}

			if(!darkFibersToAssociate.isEmpty()) {
				response.setItems(darkFibersToAssociate);
				response.setIdentifier("1");
				response.setMessage("Successfully retrieved Dark Fibers list to associate.");
				response.setStatus("Success");
			}else {
				response.setIdentifier("0");
				// The message names the link by GUI label.
				response.setMessage("No Dark Fiber eligible for association with physical connection : "+phyConn.getGuiLabel());
				response.setStatus("Failure");
			}
		} else
		{
			response.setIdentifier("0");
			response.setMessage("Physical connection with [ID="+phyLinkId+"] not found in system");
			response.setStatus("Failure");
			return response;
		}
		return response;
	}


	/**
	 * Lists physical links that could be associated with a dark fiber. The fiber view's end NE ids
	 * are mapped to node ids, and a Filter query finds links whose end nodes match. The match rule
	 * and the extra filters depend on which fiber ends are managed, and no query runs when neither
	 * end is.
	 */
	@Override
	public DarkFiberResponseData<PhysicalConn> getPhyLinksToAssociateForDarkFiber(int dfId, HttpServletRequest httpSession)
	{
		DarkFiberView dfView = null;
		DarkFiberResponseData<PhysicalConn> response = new DarkFiberResponseData<PhysicalConn>();
		List<Object> physicalConnsToAssociate = new ArrayList<Object>();
		try {
			dfView = darkFiberDao.getDarkfiberviewDetailsById(dfId);		    			    
		} catch (Exception e) {
			logger.error("Exception in getDarkFibersToAssociateForPhyLink", e);
			return new DarkFiberResponseData<PhysicalConn>(e);
		}

		if(dfView != null)
		{
			int dfANeId = dfView.getaEndNeId();
			int dfZNeId =  dfView.getzEndNeId();
			String dfANode = dfView.getaNode();
			String dfZNode = dfView.getzNode();

			// -1 stays in place when the NE is not found, and the filters below then look for node
			// id -1.
			int dfANodeId = -1;
			int dfZNodeId =  -1;

			Ne aNe= otnAsonGenericService.get(Ne.class, dfANeId);
			if(aNe != null) {
				dfANodeId = aNe.getNode().getId();
			}else {
				logger.error("AEndNE: Unable to get NE details for NeId={}",dfANeId);
			}
			Ne zNe= otnAsonGenericService.get(Ne.class, dfZNeId);
			if(zNe != null) {
				dfZNodeId = zNe.getNode().getId();
			}else {
				logger.error("ZEndNE: Unable to get NE details for NeId={}",dfZNeId);
			}
			logger.debug("Node IDs for DF {} dfANodeId {} dfZNodeId {}" ,  dfView.getGuiLabel(), dfANodeId,dfZNodeId);

			// Filter names give the link end and the fiber end: nodeAzFilter is link aNodeId equal
			// to the fiber's Z node. For fiber nodes 3 and 7, both-managed matching accepts links
			// (3,7) and (7,3).
			Filter nodeAaFilter = Filter.eq("aNodeId", dfANodeId);		    	
			Filter nodeZzFilter = Filter.eq("zNodeId", dfZNodeId);
			Filter nodeAzFilter = Filter.eq("aNodeId", dfZNodeId);
			Filter nodeZaFilter = Filter.eq("zNodeId", dfANodeId);
			// Besides the node match, candidates must not support OTDR, not already carry a dark
			// fiber, be implemented, and not be of the ops0 WDM type; the both-managed query also
			// requires the DF-OTDR and external-association flags to be false.
			Filter otdrNotSupportedFilter = Filter.eq("otdrSupported", com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_false);		
			Filter otdrDfNotSupportedFilter = Filter.eq("otdrDfSupported", com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_false);	
			Filter otdrExtAssocNotSupportedFilter = Filter.eq("otdrExtAssocSupported", com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_false);	
			Filter darkFiberNotAssociatedFilter = Filter.eq("isDarkFiberAssociated", com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_false);	
			Filter physicalLinkImplementedFilter = Filter.eq("implSt", ImplementationState.ImplementationState_implemented);
			Filter phyLinkWdmConnTypeOpsRemoveFilter = Filter.ne("wdmConnectionType",WdmPortType.WdmPortType_ops0);
			if( dfValidator.isNeManaged(dfANode) &&  dfValidator.isNeManaged(dfZNode)) 
			{
				logger.debug("dfANode {} and dfZNode {} is managed searching for physical link/s with matching endpoints" , dfANode, dfZNode);
				Filter bothNodesManagedFilter = Filter.and(Filter.or(Filter.and(nodeAaFilter, nodeZzFilter),Filter.and(nodeAzFilter, nodeZaFilter)),otdrNotSupportedFilter, otdrDfNotSupportedFilter, otdrExtAssocNotSupportedFilter, darkFiberNotAssociatedFilter, physicalLinkImplementedFilter, phyLinkWdmConnTypeOpsRemoveFilter);
				logger.debug("bothNodesManagedFilter {}" , bothNodesManagedFilter);

				List<PhysicalConn> conns = otnAsonGenericService.get(PhysicalConn.class, bothNodesManagedFilter);
				if(conns != null && !conns.isEmpty())
				{
					physicalConnsToAssociate.addAll(conns);
					logger.debug("Adding physicalConnIdsToAssociate {}", conns);
				}
			}else if(dfValidator.isNeManaged(dfANode))
			{
				logger.debug("dfANode {} is managed searching for physical link/s with matching endpoint" ,dfANode);
				// Only the A end is managed: a link qualifies when the fiber's A node is at either
				// of its ends, and the DF-OTDR and external-association filters are not applied.
				Filter aNodeManagedFilter = Filter.and(Filter.or(nodeAaFilter, nodeZaFilter), otdrNotSupportedFilter,darkFiberNotAssociatedFilter, physicalLinkImplementedFilter, phyLinkWdmConnTypeOpsRemoveFilter);
				logger.debug("aNodeManagedFilter {}" ,aNodeManagedFilter);
				List<PhysicalConn> conns = otnAsonGenericService.get(PhysicalConn.class,aNodeManagedFilter );
				if(conns != null && !conns.isEmpty()) {
					physicalConnsToAssociate.addAll(conns);	
					logger.debug("Adding physicalConnIdsToAssociate {}" , conns);
				}			
			}else if(dfValidator.isNeManaged(dfZNode))
			{
				logger.debug("dfZNode {} is managed searching for physical link/s with matching endpoint" ,dfZNode);
				// Mirror of the A-end case, matching the fiber's Z node at either end.
				Filter zNodeManagedFilter =Filter.and(Filter.or(nodeAzFilter, nodeZzFilter),otdrNotSupportedFilter,darkFiberNotAssociatedFilter, physicalLinkImplementedFilter, phyLinkWdmConnTypeOpsRemoveFilter);
				logger.debug("zNodeManagedFilter {}" ,zNodeManagedFilter);
				List<PhysicalConn> conns = otnAsonGenericService.get(PhysicalConn.class,  zNodeManagedFilter);
				if(conns != null && !conns.isEmpty()) {
					physicalConnsToAssociate.addAll(conns);	
					logger.debug("Adding physicalConnIdsToAssociate {}" , conns);
				}				
			}
			if(!physicalConnsToAssociate.isEmpty()) {
				logger.debug("physicalConnsToAssociate to Dark Fiber :- {}", physicalConnsToAssociate);
				response.setItems(physicalConnsToAssociate);
				response.setIdentifier("1");
				response.setMessage("Successfully retrieved physical connections to associate.");
				response.setStatus("Success");
			}else {
				response.setIdentifier("0");
				response.setMessage("No eligible physical link found for association with Dark Fiber " + dfView.getGuiLabel());
				response.setStatus("Failure");
			}
			return response;

		}else {
			logger.error("Dark fiber with [ID={} not found in system",dfId);
			response.setIdentifier("0");
			response.setMessage("Dark Fiber with [ID="+dfId+"] not present in system.");
			response.setStatus("Failure");
			return response;
		}
	}

	/**
	 * Associates one dark fiber with each listed physical link, holding dbOperLock so that
	 * concurrent associations through this bean run one at a time. Each link has its own log and
	 * job, and a failure on one link does not stop the others.
	 */
	@Override
	public DarkFiberResponse associateDarkFiberWithPhysicalLinks(String pLDFAssocString, HttpServletRequest httpSession) {
		String userName = httpSession.getRemoteUser();
		String sessionId = httpSession.getSession().getId();
		String physicalLinkGuiLabel = null;
		int darkFiberId = 0;
		DarkFiber darkFiber = null;
		DarkFiberResponse darkFiberResponse = new DarkFiberResponse();
		PhysicalLinkDarkFiberAssocInputWrapper pLDFAssoc = null;
		String dfLabel = null;
		StringBuilder associatedPhysicalLinks = new StringBuilder();
		boolean isLockAquired=false; //to see whether lock is successfully aquired or not
		
		try{
			logger.info("+100: Trying to aquire Lock (max 20sec wait time) on {}:{}",Thread.currentThread().getId(),Thread.currentThread().getName());
			// Waits up to 20 seconds; on timeout or interrupt the method proceeds without the
			// lock, and the finally block unlocks only when isLockAquired is true.
			isLockAquired = dbOperLock.tryLock(20, TimeUnit.SECONDS);
		} catch(InterruptedException ie)
		{
			logger.error("+100: [IGNORE] Not able to aquire lock for sequencing DbOperation, let DB to handle duplicate insertion..LockState={},Exception={}",isLockAquired,ie.getMessage(),ie);
		}
		logger.info("+100: isLockAquired={}, Thread={}:{}",isLockAquired,Thread.currentThread().getId(),Thread.currentThread().getName());
		
		try {
		// This early return sits inside the outer try, so the finally block still releases the
		// lock.
		try {
			logger.info("+100: validatePhysicalLinkDfAssocJSON={}",pLDFAssocString);
			pLDFAssoc = dfValidator.validatePhysicalLinkDfAssocJSON(pLDFAssocString);
			darkFiberId = pLDFAssoc.getDarkFiberId();
			// A missing fiber leaves dfLabel null; later messages and the job carry that null.
			darkFiber= darkFiberDao.getDarkFiberBasedOnId(darkFiberId);
			if(darkFiber != null){
				dfLabel = darkFiber.getUserLabel();
			}
			
		}catch(Exception e){
			logger.error("+100: associateDarkFiberWithPhysicalLinks: exception validating json ",e);
			return new DarkFiberResponse(e);
		}

		int[] physicalLinkIds = pLDFAssoc.getPhyLinkIds();
		logger.debug("Recieved associatePhysicalLinkWithDarkFibers physical link ID : {} " + "with dark fiber Ids : {}",darkFiberId,physicalLinkIds);
		for (int physicalLinkID: physicalLinkIds)
		{
			long jobTaskHandle = -1;
			long taskInfoHandle = -1;
			String requestId = null;
			int msgIndex = 1;
			String dfStatusResult = null;
			RequestStatus clogStatus = null;
			// Looked up before validation so the log can be opened with a label; validation then
			// supplies the label used afterwards.
			physicalLinkGuiLabel = getPhyLinkLabelForId(physicalLinkID);

			try{
            requestId = dfLogs.createDfCLogs(physicalLinkID,physicalLinkGuiLabel,"Associate",httpSession,"");
            if(logger.isDebugEnabled()){
            	logger.debug("validatePhysicalLinkDfAssoc:DfId={},PhyLinkId={}",darkFiberId,physicalLinkID);
            }
            // Runs before job creation, so a link that fails validation gets a failed log entry
            // but no job.
            physicalLinkGuiLabel = dfValidator.validatePhysicalLinkDfAssoc(darkFiberId,physicalLinkID);
            if(logger.isDebugEnabled()){
            	logger.debug("Validation passed for PhyLinkDfAssoc: Physical Link {} with DarkFiber {}",physicalLinkGuiLabel,dfLabel);
            }
            try {
            	jobTaskHandle = dfJobService.createDFJob(userName,"Associate Dark Fiber with physical link ", " Associating Dark Fiber "+ dfLabel + " with physical link "+physicalLinkGuiLabel, ESM_JOB_TYPE_ENUM_MAPPER.ASSOCIATE_JOB,darkFiber);
    		    taskInfoHandle=dfJobService.createDFJobTask(jobTaskHandle, "Associate Dark Fiber with physical link ", " Associating Dark Fiber "+dfLabel+" with physical link " +physicalLinkGuiLabel);
            }catch (Exception e) {
            	logger.error("Exception while updating DarkFiberJobService ", e);
            }
         try	{
          	if(logger.isDebugEnabled()){
          		logger.debug("Trying to associate Physical Link {} with DarkFiber {}",physicalLinkGuiLabel,dfLabel);
          	}
            // A DAO failure is reported as a DarkFiberValidatorException with the localised
            // "already associated" text, which the handlers below record like any other failure.
            darkFiberDao.associatePhysicalLinkWithDarkFibers(darkFiberId, physicalLinkID);
         	if(associatedPhysicalLinks.isEmpty())
           		associatedPhysicalLinks.append(physicalLinkGuiLabel);
           	else
           		associatedPhysicalLinks.append(",").append(physicalLinkGuiLabel);

        }catch(Exception e){
            logger.error("DarkFiber association failed with exception {}, probably physical link {} is already associated with DarkFiber {}",e.getMessage(),physicalLinkGuiLabel,dfLabel,e);
            String [] params= {physicalLinkGuiLabel,dfLabel};
            OtnI18nMessage errMsg=i18nMsgFactory.otnI18nMessage("I18N_PHYLINK_ALREADY_ASSOCIATED", params);
            throw new DarkFiberValidatorException(errMsg.getMessage());
         }
            dfEvents.phylinkEvents(physicalLinkID,"Modify");
            dfStatusResult ="Associated Dark Fiber "+dfLabel + " with physical link "+physicalLinkGuiLabel;
            // msgIndex is not incremented on success, so the entry is numbered "1".
            dfLogs.updateDfClogs(sessionId,requestId,String.valueOf(msgIndex),RequestType.Info,dfStatusResult,new String[] { "Dark Fiber association with physical link successful"});
            clogStatus = RequestStatus.Success;
            dfLogs.stopDfClogs(sessionId,requestId,clogStatus);
            try {
            	if(jobTaskHandle != -1){
            		dfJobService.updateDFJobTaskObjectHandle(jobTaskHandle, darkFiber);
            		dfJobService.updateDFJobTask(jobTaskHandle, ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS);
            		dfJobService.updateDFJobCompleted(jobTaskHandle);
            	}
            	if(taskInfoHandle != -1)
            		dfJobService.updateDFJobSubTask(taskInfoHandle, ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS);
            }catch (Exception e) {
            	logger.error("Exception while updating DarkFiberJobService ", e);
            }
        }catch(DarkFiberException de){
        	logger.error("DarkFiberException in associateDarkFiberWithPhysicalLinks",de);
        	if(requestId!=null){
        		clogStatus = RequestStatus.Failed;
        		dfStatusResult = dfLabel +" Dark Fiber Association failed.";
        		dfLogs.updateDfClogs(sessionId, requestId, String.valueOf(msgIndex++),  RequestType.Error,de.getMessage(),new String[]{dfStatusResult});
        		dfLogs.stopDfClogs(sessionId,requestId,clogStatus);
        	}	
        	if(jobTaskHandle != -1 && taskInfoHandle != -1)
        		dfJobService.updateDfJobFailed(dfLabel,jobTaskHandle,taskInfoHandle,de.getMessage());
        }catch(Exception e){
            logger.error("Exception in associateDarkFiberWithPhysicalLinks", e);
            if(requestId!=null){
            	clogStatus = RequestStatus.Failed;
            	dfStatusResult = dfLabel +" Dark Fiber associateDarkFiberWithPhysicalLinks failed.";
                dfLogs.updateDfClogs(sessionId,requestId,String.valueOf(msgIndex++),  RequestType.Error,"Failed to associate Dark Fiber "+dfLabel+" with physical link id " + physicalLinkGuiLabel +" : "+e.getMessage(),new String[]{dfStatusResult});
                dfLogs.stopDfClogs(sessionId,requestId,clogStatus);
            }
            if(jobTaskHandle != -1 && taskInfoHandle != -1)
            	dfJobService.updateDfJobFailed(dfLabel,jobTaskHandle,taskInfoHandle,e.getMessage());
        }
    }
        logger.debug("associatedPhysicalLinks :{}",associatedPhysicalLinks);
        // The fiber-level Modify and Refresh events are published once, after the loop, and only
        // if at least one link was associated.
        if(!associatedPhysicalLinks.isEmpty())
        {
        		logger.debug("Succesfully associated dark fiber {} with darkfiber id/s {}",dfLabel,associatedPhysicalLinks);
        		darkFiberResponse.setIdentifier("1");
    			darkFiberResponse.setStatus("Success");
    			darkFiberResponse.setMessage("Succesfully associated Dark Fiber "+dfLabel+" with physical link(s) "+associatedPhysicalLinks.toString()+". Please check User Activity Log/Jobs page for more details.");
                dfEvents.darkFiberEvents(darkFiberId, "Modify");
                dfEvents.phylinkEvents(darkFiberId, "Refresh");
        }
        else {
        	logger.debug("Failed  associated darkfiber {} with physical link Id(s) {}",dfLabel,physicalLinkIds);
        	darkFiberResponse.setIdentifier("0");
        	darkFiberResponse.setStatus("failure");
        	darkFiberResponse.setMessage("Failed to associate Dark Fiber with physical link(s). Please check User Activity Log/Jobs page for details.");
        }
        }finally {
        	if(isLockAquired)
        	{
        		try{
        		   dbOperLock.unlock();
        		} catch(Exception imEx)
        		{
        			String message="+100: Exception occured:"+imEx.getMessage()+"Thread="+Thread.currentThread().getId()+Thread.currentThread().getName();
        			logger.error(message,imEx);
        		}
        	}
        }
        logger.debug(" darkfiberresponse :{}" ,darkFiberResponse);
        return darkFiberResponse;
    }


	/**
	 * Returns the ids of links associated with the fiber. On an exception it returns the ids
	 * collected so far, which is an empty list when the DAO call itself fails.
	 */
	@Override
	public List<Integer> getAssociatedPhyLinkIdsForDarkFiber(int dfId) {

		List<Integer> associatedPhyLinkIdsList = new ArrayList<> ();
		List<PhyLinkDarkFiberAssocEntity> entities = null;
		try {
			entities = darkFiberDao.getAssociatedPhyLinksForDarkFiber(dfId);
			logger.info("Total {} records found which are associated with DarkFiber {}", entities.size(), dfId);
			if(logger.isDebugEnabled()){
				logger.debug("retriever Associations={} " , entities);
			}
			for(PhyLinkDarkFiberAssocEntity phyLinkDarkFiberAssoc: entities) {
				associatedPhyLinkIdsList.add(phyLinkDarkFiberAssoc.getPhyLinkId());
			}
		}catch(Exception e) {
			logger.error("1204: Exception in getAssociatedPhyLinkIdsForDarkFiber for DfId:{}",dfId,e);
			return associatedPhyLinkIdsList;
		}
		return associatedPhyLinkIdsList;
	}
	
	/**
	 * Resolves each association to its PhysicalConn; a DAO failure yields an empty list, and a
	 * lookup that finds nothing adds null to the list.
	 */
	@Override
	public List<PhysicalConn> getAssociatedPhyLinksForDarkFiber(int dfId) {

		List<PhysicalConn> associatedPhyLinks = new ArrayList<> ();
		List<PhyLinkDarkFiberAssocEntity> entities = null;
		try {
			entities = darkFiberDao.getAssociatedPhyLinksForDarkFiber(dfId);
			logger.debug("retriever Associations={} " , entities);
		}catch(Exception e) {
			logger.error("1220: Exception in getAssociatedPhyLinksForDarkFiber for DfId:{}",dfId,e);
			return associatedPhyLinks;
		}
		
		for(PhyLinkDarkFiberAssocEntity phyLinkDarkFiberAssoc: entities) {
			associatedPhyLinks.add(otnAsonGenericService.find(PhysicalConn.class, phyLinkDarkFiberAssoc.getPhyLinkId()));
		}
		return associatedPhyLinks;
	}


	/**
	 * Same lookup wrapped in a response: an empty association list gives "Failure", otherwise the
	 * resolved links go into items with "Success". A DAO exception becomes an error response.
	 */
	@Override
	public DarkFiberResponseData<?> getAssociatedPhyLinksForDarkFiber(int dfId, HttpServletRequest httpSession) {
		DarkFiberResponseData<PhysicalConn> response = new DarkFiberResponseData<PhysicalConn>();
		List<Object> associatedPhyLinks = new ArrayList<Object> ();
		List<PhyLinkDarkFiberAssocEntity> entities = null;
		try {
			entities = darkFiberDao.getAssociatedPhyLinksForDarkFiber(dfId);
			logger.debug("retriever Associations{} " , entities);
		}catch(Exception e) {
			logger.error("Exception in getAssociatedPhyLinksForDarkFiber. DfId={}",dfId, e);
			return new DarkFiberResponseData<PhysicalConn>(e);
		}
		if(!entities.isEmpty()) {
			for(PhyLinkDarkFiberAssocEntity phyLinkDarkFiberAssoc: entities) {
				associatedPhyLinks.add(otnAsonGenericService.find(PhysicalConn.class, phyLinkDarkFiberAssoc.getPhyLinkId()));
				logger.debug("getAssociatedPhyLinksForDarkFiber = {}" , associatedPhyLinks);
			}
		}
		else {
			response.setIdentifier("0");
			response.setMessage("No eligible Physical Link found for association with Dark Fiber.");
			response.setStatus("Failure");
		}
		if(!associatedPhyLinks.isEmpty()) {
			response.setItems(associatedPhyLinks);
			response.setIdentifier("1");
			response.setMessage("Successfully retrieved associated physical connections.");
			response.setStatus("Success");
		}else {
			response.setIdentifier("0");
			response.setMessage("No eligible Physical Link found for association with Dark Fiber.");
			response.setStatus("Failure");
		}
		return response;			
	}


	/**
	 * Like the overload above, but keeps only links that dfDelegator.filterPhyLinkAssocList
	 * accepts under the GUI filter. With no filter parameters, a default PhyLinkAssocFilter is
	 * used. For example, three associated links with one passing the filter give one item and
	 * "Success".
	 */
	@Override
	public DarkFiberResponseData<?> getAssociatedPhyLinksForDarkFiber(Map<String, String> guiFilterParams, int dfId, HttpServletRequest httpSession) {
		DarkFiberResponseData<PhysicalConn> response = new DarkFiberResponseData<PhysicalConn>();
		List<Object> associatedPhyLinks = new ArrayList<Object> ();
		List<Object> associatedPhyLinksList = new ArrayList<Object> ();
		List<PhyLinkDarkFiberAssocEntity> entities = null;
		PhyLinkAssocFilter filter = new PhyLinkAssocFilter();
		if(guiFilterParams != null && guiFilterParams.size() > 0) {
			filter = dfDelegator.setPhyLinkAssocFilterMap(guiFilterParams);
		}
		try {
			entities = darkFiberDao.getAssociatedPhyLinksForDarkFiber(dfId);
			logger.debug("retriever Associations{} " , entities);
		}catch(Exception e) {
			logger.error("Exception in getAssociatedPhyLinksForDarkFiber. DfId={}",dfId, e);
			return new DarkFiberResponseData<PhysicalConn>(e);
		}
		if(!entities.isEmpty()) {
			PhyLinkAssocBrowserRequest req = new PhyLinkAssocBrowserRequest();
			req.setPhyLinkAssocFilter(filter);
			for(PhyLinkDarkFiberAssocEntity phyLinkDarkFiberAssoc: entities) {
				associatedPhyLinks.add(otnAsonGenericService.find(PhysicalConn.class, phyLinkDarkFiberAssoc.getPhyLinkId()));
				logger.debug("getAssociatedPhyLinksForDarkFiber = {}" , associatedPhyLinks);
			}
			PhyLinkAssocFilter filters = req.getPhyLinkAssocFilter();
			// An exception while filtering is logged and leaves the filtered list empty, so the
			// response reports "Failure".
			try {
			 associatedPhyLinksList= associatedPhyLinks.stream().map(obj -> (PhysicalConn) obj).filter(pc -> dfDelegator.filterPhyLinkAssocList(pc, filters)).collect(Collectors.toList());
			}catch(Exception e) {
				logger.error("Exception in filtering assoc phy links = {}",e);
			}
			logger.debug("associatedPhyLinksList = {}" , associatedPhyLinksList);
		}
		else {
			response.setIdentifier("0");
			response.setMessage("No eligible Physical Link found for association with Dark Fiber.");
			response.setStatus("Failure");
		}
		if(!associatedPhyLinksList.isEmpty()) {
			response.setItems(associatedPhyLinksList);
			response.setIdentifier("1");
			response.setMessage("Successfully retrieved associated physical connections.");
			response.setStatus("Success");
		}else {
			response.setIdentifier("0");
			response.setMessage("No eligible Physical Link found for association with Dark Fiber.");
			response.setStatus("Failure");
		}
		return response;
	}

	/**
	 * A link has at most one associated fiber here, so items holds zero or one entry; a DAO
	 * exception becomes an error response.
	 */
	@Override
	public DarkFiberResponseData<?> getAssociatedDarkFiberForPhysicalLink(int physicalLinkId, HttpServletRequest httpSession) {
		DarkFiberView df = null;
		List<Object> dfList =new ArrayList<>();
		DarkFiberResponseData<DarkFiber> response = new DarkFiberResponseData<DarkFiber>();
		try {
			df = darkFiberDao.getAssociatedDarkFiber(physicalLinkId);
		} catch (Exception e) {
			return new DarkFiberResponseData<DarkFiber>(e);
		}
		if(df != null)
		{
			dfList.add(df);
		}
		if(dfList.isEmpty()) {
			response.setIdentifier("0");
			response.setMessage("Physical link [ID="+physicalLinkId+"] not associated with any Dark Fiber.");
			response.setStatus("Failure");
			return response;
		}
		response.setItems(dfList);
		response.setIdentifier("1");
		response.setMessage("Successfully retrieved "+dfList.size()+" associated Dark Fiber(s).");
		response.setStatus("Success");
		return response;
	}
	
	/**
	 * Returns null both when no fiber is linked and when the DAO throws.
	 */
	@Override
	public DarkFiberView getAssociatedDarkFiberDataForPhysicalLink(int phyLinkId) {
		logger.info("getAssociatedDarkFiberDataForPhysicalLink for {}",phyLinkId);
		DarkFiberView dfData = null;
		
		try {
			dfData = darkFiberDao.getDarkFiberviewDetailsByAssociatedPhyLink(phyLinkId);
		} catch (Exception e) {
			logger.error("getDarkFiberByDfId: Exception occured while trying to fetch DarkFiber", e);
		}

		logger.debug("getAssociatedDarkFiberDataForPhysicalLink: Returning {}",dfData);
		return dfData;
	}
	
	/**
	 * Returns the link's GUI label, or null when no PhysicalConn has that id; callers embed the
	 * result directly in log and job text.
	 */
	private String getPhyLinkLabelForId(int phyLinkId) {
		PhysicalConn conn = otnAsonGenericService.find(PhysicalConn.class, 
				phyLinkId);

		conn =  otnAsonGenericService.find(PhysicalConn.class, phyLinkId);
		if (conn != null) return conn.getGuiLabel();
		return null;
	}

	/**
	 * Returns null on a DAO exception as well as when nothing is found; deleteKmlByDfId and
	 * updateDCMFlagbyDfId read the label from the result straight away.
	 */
	@Override
	public DarkFiberView getDarkFiberDataByDfId(int dfId) {
		logger.info("getDarkFiberDataByDfId for id {}",dfId);
		DarkFiberView dfData = null;
		
		try {
			dfData = darkFiberDao.getDarkfiberviewDetailsById(dfId);
		} catch (Exception e) {
			logger.error("getDarkFiberByDfId: Exception occured while trying to fetch DarkFiber", e);
		}

		logger.debug("getAssociatedDarkFiberDataForPhysicalLink: Returning {}",dfData);
		return dfData;
	}
	
	@Override
    public DarkFiber getDarkFiberEntityByDfId(int dfId) {
		logger.info("getDarkFiberEntityByDfId for id {}",dfId);
		DarkFiber dfData = null;
		
		try {
			dfData = darkFiberDao.getDarkFiberBasedOnId(dfId);
		} catch (Exception e) {
			logger.error("getDarkFiberEntityByDfId: Exception occured while trying to fetch DarkFiber", e);
		}

		logger.debug("getDarkFiberEntityByDfId: Returning {}",dfData);
		return dfData;
	}
	
	/**
	 * Deletes the fiber's route details, publishes a Modify event and records the outcome in the
	 * log and job. The return value is "Success" in every case that reaches the end, so failures
	 * are visible only in the log and job. A null view makes the call throw at the log step,
	 * before any job exists.
	 */
	@Override
	public String deleteKmlByDfId(int dfId, HttpServletRequest httpSession)
	{
		logger.info("deleteKmlByDfId for id {}",dfId);
		DarkFiberView dfData = null;
		// Widened to long for deleteFiberRouteDetailsbyId and the event.
		long darkFId = dfId;
		HttpSession session = httpSession.getSession();
		 dfData = getDarkFiberDataByDfId(dfId);
		 String dfStatusResult = null;
		 long jobTaskHandle = -1;
		 long taskInfoHandle = -1;
		 RequestStatus clogStatus = null;		 
		 String requestId = dfLogs.createDfCLogs(dfId, dfData.getGuiLabel(), "Delete KML",httpSession, "");
			try {
				jobTaskHandle = dfJobService.createDFJob(httpSession.getRemoteUser(), "Delete KML Association for Dark Fiber "+dfData.getGuiLabel(), " Deleting KML file for  "+dfData.getGuiLabel(), ESM_JOB_TYPE_ENUM_MAPPER.DELETE_JOB,dfData);
				taskInfoHandle = dfJobService.createDFJobTask(jobTaskHandle, "Delete KML Association for Dark Fiber " +dfData.getGuiLabel(), "Delete KML file for " +dfData.getGuiLabel());
			}catch (Exception e) {
				logger.error("Exception while updating DarkFiberJobService ", e);
			}
		try {
				fiberRouteDao.deleteFiberRouteDetailsbyId(darkFId);
			    dfEvents.darkFiberEvents(Long.valueOf(darkFId),"Modify");
			    dfStatusResult = "Successfully removed KML file from Dark Fiber " + dfData.getGuiLabel();
				clogStatus= RequestStatus.Success;
				dfLogs.updateDfClogs(session.getId(),requestId,"1",RequestType.Info,dfStatusResult ,new String[] { "KML disassociation successful"});
				logger.info("deleteKmlByDfId for  connection id : {}", dfId);
				try {
					if(jobTaskHandle != -1){
						dfJobService.updateDFJobTaskObjectHandle(jobTaskHandle, dfData);
						dfJobService.updateDFJobTask(jobTaskHandle, ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS);
						dfJobService.updateDFJobCompleted(jobTaskHandle);
					}
					if(taskInfoHandle != -1)
						dfJobService.updateDFJobSubTask(taskInfoHandle, ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS);
				}catch (Exception e) {
					logger.error("Exception while updating DarkFiberJobService ", e);
				}	
			} catch (Exception ex) {
				logger.error("Unable to delete gis association info : ", ex);
				// clogStatus is set on both paths, so the stopDfClogs call after the try receives
				// a status either way.
				clogStatus= RequestStatus.Failed;
				dfStatusResult = "Failed to remove KML file(s) from Dark Fiber " + dfData.getGuiLabel();
				dfLogs.updateDfClogs(session.getId(),requestId,"1",RequestType.Error,dfStatusResult ,new String[] {"KML disassociation failed"});
				if(jobTaskHandle != -1 && taskInfoHandle != -1)
					dfJobService.updateDfJobFailed(dfData.getGuiLabel(),jobTaskHandle,taskInfoHandle,ex.getMessage());
			}
		dfLogs.stopDfClogs(session.getId(),requestId,clogStatus);
		return "Success";
	}
	
	/**
	 * Publishes the same pair of events that association changes raise: Modify for the fiber and
	 * Refresh on the physical-link channel keyed by the fiber id.
	 */
	@Override
	public void publishChangesForDarkFiberAndAssociatedPhysicalLinks(int dfId)
	{
		logger.info("Publishing changes for darkfiber [ID={}] and associated physical links",dfId);
        dfEvents.darkFiberEvents(dfId,"Modify");
        dfEvents.phylinkEvents(dfId,"Refresh");
	}
	
	/**
	 * Copies only the 18 known dark-fiber filter keys whose values are non-empty; other keys are
	 * dropped. For example {guiLabel=DF, sort=asc, aNode=""} becomes {guiLabel=DF}.
	 */
	@Override
	public Map<String, String> combineGuiFilterParams(Map<String, String> filterParams) {
		
		HashMap<String, String> guiFilterParams = new HashMap<String, String>();
		
		if(notEmpty(filterParams.get("id"))) {
			guiFilterParams.put("id", filterParams.get("id"));
		}
		if(notEmpty(filterParams.get("guiLabel"))) {
			guiFilterParams.put("guiLabel", filterParams.get("guiLabel"));
		}
		if(notEmpty(filterParams.get("otdrScanStatus"))) {
			guiFilterParams.put("otdrScanStatus", filterParams.get("otdrScanStatus"));
		}
		if(notEmpty(filterParams.get("otdrSupported"))) {
			guiFilterParams.put("otdrSupported", filterParams.get("otdrSupported"));
		}
		if(notEmpty(filterParams.get("otdrSummary"))) {
			guiFilterParams.put("otdrSummary", filterParams.get("otdrSummary"));
		}
		if(notEmpty(filterParams.get("physLinkAss"))) {
			guiFilterParams.put("physLinkAss", filterParams.get("physLinkAss"));
		}
		if(notEmpty(filterParams.get("kmlLinked"))) {
			guiFilterParams.put("kmlLinked", filterParams.get("kmlLinked"));
		}
		if(notEmpty(filterParams.get("operator"))) {
			guiFilterParams.put("operator", filterParams.get("operator"));
		}
		if(notEmpty(filterParams.get("createdDate"))) {
			guiFilterParams.put("createdDate", filterParams.get("createdDate"));
		}
		if(notEmpty(filterParams.get("modifyDate"))) {
			guiFilterParams.put("modifyDate", filterParams.get("modifyDate"));
		}
		if(notEmpty(filterParams.get("aNode"))) {
			guiFilterParams.put("aNode", filterParams.get("aNode"));
		}
		if(notEmpty(filterParams.get("zNode"))) {
			guiFilterParams.put("zNode", filterParams.get("zNode"));
		}
		if(notEmpty(filterParams.get("aPortLabel"))) {
			guiFilterParams.put("aPortLabel", filterParams.get("aPortLabel"));
		}
		if(notEmpty(filterParams.get("zPortLabel"))) {
			guiFilterParams.put("zPortLabel", filterParams.get("zPortLabel"));
		}
		if(notEmpty(filterParams.get("aOtdrPort"))) {
			guiFilterParams.put("aOtdrPort", filterParams.get("aOtdrPort"));
		}
		if(notEmpty(filterParams.get("zOtdrPort"))) {
			guiFilterParams.put("zOtdrPort", filterParams.get("zOtdrPort"));
		}
		if(notEmpty(filterParams.get("modifiedOpertor"))) {
			guiFilterParams.put("modifiedOpertor", filterParams.get("modifiedOpertor"));
		}
		
		if(notEmpty(filterParams.get("ramanReady"))) {
			guiFilterParams.put("ramanReady", filterParams.get("ramanReady"));
		}
		
		logger.debug("combineGuiFilterParams = {}",guiFilterParams);
		return guiFilterParams;
		
	}
	
	/**
	 * Only null and "" count as empty; a value of spaces passes through.
	 */
	private boolean notEmpty(String str) {
		return str!=null && str.length() >0;
	}

	/**
	 * The DAO clears the OTDR port on the affected fiber and returns that fiber's id, which gets a
	 * Modify event. A DAO exception is logged and swallowed, and no event is sent.
	 */
	@Override
	public void updateDarkFibersAfterOtdrPortRemoval(int neId, String otdrPort)
	{		
	    logger.debug("updateDarkFibersAfterOtdrPortRemoval start from DarkFiberServiceImpl for neId:{}, otdrPort:{}",neId,otdrPort);
        
		try {
			int dfId= darkFiberDao.updateDarkFibersAfterOtdrPortRemoval(neId, otdrPort);
	          dfEvents.darkFiberEvents(dfId,"Modify");
		} catch(Exception ex)
		{
			logger.error("Exception thrown while updating DarkFiber OTDRPORT columns :{}",ex.getMessage(),ex);
		}
		
	
	}

	/**
	 * Loads the fiber view for its label, opens a log, and sets the DCM flag. More than zero
	 * updated rows means success; the identifier holds the fiber id instead of "1" or "0". Any
	 * exception, including a missing view, returns an error response.
	 */
	@Override
	public DarkFiberResponse updateDCMFlagbyDfId(Integer dfId, boolean dcmpresent, HttpServletRequest httpSession) {
	    logger.info("updateDCMFlagbyDfId for dfId {}", dfId);

	    HttpSession session = httpSession.getSession();
	    DarkFiberResponse darkFiberResponse = new DarkFiberResponse();
	    int msgIndex = 1;

	    try {
	        String userName = (String) httpSession.getAttribute("userName");
	        DarkFiberView dfData = getDarkFiberDataByDfId(dfId);
	        String label = dfData.getGuiLabel();

	        String requestId = dfLogs.createDfCLogs(dfId, label, "Modify", httpSession, "");

	        int updatedRecords = darkFiberDao.updateDCMFlagbyDfId(dfId, dcmpresent);
	        if (updatedRecords > 0) {
	            logger.info("DCM flag successfully updated for dfId: {}", dfId);
	            darkFiberResponse.setIdentifier(dfId.toString());
	            darkFiberResponse.setStatus("Success");
	            darkFiberResponse.setMessage("DCM flag updated successfully.");
	        } else {
	            logger.warn("DfId not found: {}", dfId);
	            darkFiberResponse.setIdentifier(dfId.toString());
	            darkFiberResponse.setStatus("Failed");
	            darkFiberResponse.setMessage("DfId not found.");
	        }

	        // For example, a success for id 12 gives "DCM flag successfully updated for dfId: 12".
	        String logMessage = darkFiberResponse.getStatus().equalsIgnoreCase("Success")
	                ? "DCM flag successfully updated for dfId: " + dfId
	                : "Failed to update DCM flag. Reason: " + darkFiberResponse.getMessage();
                    // The Modify event is sent for both outcomes.
                    dfEvents.darkFiberEvents(dfId.intValue(),"Modify");
	        dfLogs.updateDfClogs(session.getId(), requestId, "" + msgIndex++,darkFiberResponse.getStatus()
	        .equalsIgnoreCase("Success") ? RequestType.Info : RequestType.Error,logMessage,
	        new String[] {"Dark Fiber DCM Flag Update: Status = " + darkFiberResponse.getStatus() + " for connection : " + label });

	        RequestStatus clogStatus = darkFiberResponse.getStatus().equalsIgnoreCase("Success")
	                ? RequestStatus.Success : RequestStatus.Failed;
	        dfLogs.stopDfClogs(session.getId(), requestId, clogStatus);
	        return darkFiberResponse;

	    } catch (Exception e) {
	        logger.error("Exception while updating DCM flag for dfId: {}", dfId, e);
	        return new DarkFiberResponse(e);
	    }
	}

	/**
	 * Sets the DCM flag on all listed fibers in one DAO call and records one log request named
	 * "Bulk DCM Flag Update", keyed by the first id. An empty list throws at dfIds.get(0) before
	 * the try. A DAO exception returns an error response.
	 */
	@Override
	public DarkFiberResponse bulkupdateDCMFlagbyDfIds(List<Integer> dfIds, boolean dcmpresent, HttpServletRequest httpSession) {
	    logger.info("bulkupdateDCMFlagbyDfIds initiated for dfIds: {}", dfIds);

	    DarkFiberResponse darkFiberResponse = new DarkFiberResponse();
	    HttpSession session = httpSession.getSession();

	    String label = "Bulk DCM Flag Update";
	    Integer msgIndex = 1;

	    String requestId = dfLogs.createDfCLogs(dfIds.get(0), label, "Modify", httpSession, "");
	    
	    try {
	        int updatedRecords = darkFiberDao.bulkupdateDCMFlagbyDfIds(dfIds, dcmpresent);

	        // Any positive row count is success: for ids [4, 7, 9] with 2 rows updated the status
	        // is "Success", and the identifier is the list text "[4, 7, 9]".
	        if (updatedRecords > 0) {
	            logger.info("DCM flag successfully updated for dfIds: {}", dfIds);
	            darkFiberResponse.setIdentifier(dfIds.toString());
	            darkFiberResponse.setStatus("Success");
	            darkFiberResponse.setMessage("DCM flag updated successfully.");
	        } else {
	            logger.warn("No matching DfIds found for update: {}", dfIds);
	            darkFiberResponse.setIdentifier(dfIds.toString());
	            darkFiberResponse.setStatus("Failed");
	            darkFiberResponse.setMessage("DfIds not found.");
	        }
	    } catch (Exception e) {
	        logger.error("Exception while updating DCM flag for dfIds: {}", dfIds, e);
	        return new DarkFiberResponse(e);
	    }

	    String logMessage = darkFiberResponse.getStatus()
	            .equalsIgnoreCase("Success")
	                    ? "DCM flags successfully updated for dfIds: " + dfIds
	                    : "Failed to update DCM flags for dfIds: " + dfIds + ". Reason: " + darkFiberResponse.getMessage();
	                    
						// A Modify event is sent for every listed id, whatever the outcome.
						dfIds.stream().forEach(id -> dfEvents.darkFiberEvents((int) id,"Modify"));

	    dfLogs.updateDfClogs(session.getId(), requestId, "" + msgIndex, darkFiberResponse.getStatus()
	            .equalsIgnoreCase("Success") ? RequestType.Info : RequestType.Error, logMessage,
	            new String[] {"Bulk DCM Flag Update Status: " + darkFiberResponse.getStatus() });

	    RequestStatus clogStatus = darkFiberResponse.getStatus()
	            .equalsIgnoreCase("Success") ? RequestStatus.Success : RequestStatus.Failed;
	    dfLogs.stopDfClogs(session.getId(), requestId, clogStatus);

	    return darkFiberResponse;
	}

	@Override
	public boolean getDCMFlagFromDarkFiber(int dfId) {
		return darkFiberDao.getDCMFlagFromDarkFiber(dfId);
	}

	/**
	 * Same whitelisting as combineGuiFilterParams, for the 12 physical-link filter keys; empty
	 * values are dropped.
	 */
	@Override
	public Map<String, String> combineAssocPhyLinkFilterParams(Map<String, String> filterParams) {

		HashMap<String, String> guiFilterParams = new HashMap<String, String>();

		if (notEmpty(filterParams.get("id"))) {
			guiFilterParams.put("id", filterParams.get("id"));
		}
		if (notEmpty(filterParams.get("operationalState"))) {
			guiFilterParams.put("operationalState", filterParams.get("operationalState"));
		}
		if (notEmpty(filterParams.get("wdmConnectionType"))) {
			guiFilterParams.put("wdmConnectionType", filterParams.get("wdmConnectionType"));
		}
		if (notEmpty(filterParams.get("guiLabel"))) {
			guiFilterParams.put("guiLabel", filterParams.get("guiLabel"));
		}
		if (notEmpty(filterParams.get("labelName"))) {
			guiFilterParams.put("labelName", filterParams.get("labelName"));
		}
		if (notEmpty(filterParams.get("shape"))) {
			guiFilterParams.put("shape", filterParams.get("shape"));
		}
		if (notEmpty(filterParams.get("implSt"))) {
			guiFilterParams.put("implSt", filterParams.get("implSt"));
		}
		if (notEmpty(filterParams.get("wrkSt"))) {
			guiFilterParams.put("wrkSt", filterParams.get("wrkSt"));
		}
		if (notEmpty(filterParams.get("aPortLabel"))) {
			guiFilterParams.put("aPortLabel", filterParams.get("aPortLabel"));
		}
		if (notEmpty(filterParams.get("zPortLabel"))) {
			guiFilterParams.put("zPortLabel", filterParams.get("zPortLabel"));
		}
		if (notEmpty(filterParams.get("linkUtilProfileName"))) {
			guiFilterParams.put("linkUtilProfileName", filterParams.get("linkUtilProfileName"));
		}
		if (notEmpty(filterParams.get("allPathCost"))) {
			guiFilterParams.put("allPathCost", filterParams.get("allPathCost"));
		}

		logger.debug("combineAssocPhyLinkFilterParams = {}", guiFilterParams);
		return guiFilterParams;
	}

}
