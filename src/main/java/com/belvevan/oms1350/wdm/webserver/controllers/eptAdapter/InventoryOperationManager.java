/*
 * Tracks network data file (NDF) generation through flag files on disk, the UAL activity log and
 * the job tables. Events come in through the handle methods: intermediate events record a finished
 * file in the in-progress flag JSON and log a UAL message, process-status events update
 * InventoryProcessManager, and completion events delete the matching in-progress flag.
 * startPollingNDFFile runs on an executor thread, waits while the NDF's in-progress flag exists
 * and the process is up, then reads which outcome flag was written, completes the activity
 * operation and updates the job and job task through the DAO. Because operation and i18nFactory
 * are shared fields that start null, initializeUalLogging must run first for any UAL message to
 * appear.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter;

import org.springframework.stereotype.Component;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.wdm.appserver.adaptor.npt.JsonFileGenerator;
import com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.model.ept.EPTFlagFileData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTInventoryEvent;
import com.belvevan.oms1350.wdm.common.model.npt.NPTInventoryOperation;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.annotation.Async;

@Component
public class InventoryOperationManager {

	private static final Logger log = LoggerFactory.getLogger(InventoryOperationManager.class);

	@Autowired
	OmsAppProperties omsAppProperties;

	@Autowired
	JsonFileGenerator jsonFileGenerator;

	@Autowired
	InventoryProcessManager processManager;

	@Autowired
	@Qualifier("otnSysParamProperties")
	private OmsAppSystemParameters systemParams;

	@Autowired
	@Qualifier("pathSyncJobDAO")
	private PathSyncJobDAO jobDao;

	/**
	 * Null until initializeUalLogging assigns operation and i18nFactory; updateIntermediateUAL and
	 * the completion messages in startPollingNDFFile check them before logging.
	 */
	WdmOperation operation;
	WdmOperationFactory operationFactory;
	WdmI18nMessageFactory i18nFactory;

	/**
	 * In bulkInfo, <name>.inprogress.flag is polled while work runs, and <name>.success, .partial
	 * or .failed.flag decides the outcome; JSON exports instead use one fixed inProgress.flag name
	 * per directory.
	 */
	private static final String NDF_IN_PROGRESS_FLAG = ".inprogress.flag";
	private static final String JSON_INPROGRESS_FLAG = "inProgress.flag";
	
	private static final String TAR_GZ = ".tar.gz";
	private static final String SUCCESS_FLAG = ".success.flag";
	private static final String PARTIAL_SUCCESS_FLAG = ".partial.flag";
	private static final String FAILED_FLAG = ".failed.flag";

	private static final String I18N_NDF_FAILURE = "I18N_NDF_Failure";

	/**
	 * Stores the operation and message factory in shared fields. Later UAL updates use them, and
	 * skip logging while they are null. The final completion message goes to the operation that
	 * startPollingNDFFile is given.
	 */
	public void initializeUalLogging(WdmOperation opr, WdmI18nMessageFactory i18, String[] targetObjects, String logActivity) {

		try {
			operation = opr;
			i18nFactory = i18;
			// Any failure here, including a null opr, is only logged, and the fields assigned
			// above keep the values just given.
			operation.getActivityLogProxy().setLogEnabled(true);
			operation.logActivity(logActivity, targetObjects);

		} catch (Exception e) {
			log.error("intializeLogging Exception", e);
		}

	}

	/**
	 * @param dirName
	 * @param extension
	 */
	private File[] listOfFilesbyExt(String dirName, String extension) {

		File dir = new File(dirName);

		// Returns an empty array rather than null when the path is missing or not a directory;
		// listFiles itself can still return null on an I/O error.
		if ((dir.exists()) && (dir.isDirectory())) {
			File[] files = dir.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, final String filename) {
					return filename.endsWith(extension);
				}
			});

			return files;
		} else {
			return new File[0];
		}
	}

	private void updateNDFInpogressFile(String networkDataFileName) {

		String baseDir = omsAppProperties.getProperty("otn.npt.dir");
		try {
			log.debug("inPrgsFlagUpdater: Entered  with task  :{} ", networkDataFileName);
			ObjectMapper jsonMapper = new ObjectMapper();

			// Uses the first *.inprogress.flag that listFiles returns in bulkInfo, whatever NDF
			// name it carries; listFiles gives no ordering guarantee.
			File[] ipFlfileList = listOfFilesbyExt(baseDir + File.separator + "bulkInfo", NDF_IN_PROGRESS_FLAG);
			File ipFlagfile = null;
			if (ipFlfileList.length > 0) {
				ipFlagfile = ipFlfileList[0];	
						}
			if (ipFlagfile != null && ipFlagfile.exists()) {
				// The flag file holds EPTFlagFileData JSON; the name is appended to filesCompleted
				// only if absent, so a repeated Success event leaves the file's content unchanged,
				// and nothing is written when that list is null.
				EPTFlagFileData ipFlagData = jsonMapper.readValue(ipFlagfile, EPTFlagFileData.class);

				log.debug("inPrgsFlagUpdater: Existing IP Flag Data  :{} ", ipFlagData);

				if (ipFlagData != null && ipFlagData.getFilesCompleted() != null) {

					if (!ipFlagData.getFilesCompleted().contains(networkDataFileName)) {
						ipFlagData.getFilesCompleted().add(networkDataFileName);
					}

					log.debug("inPrgsFlagUpdater: New IP Flag Data  :{} ", ipFlagData);

					jsonMapper.writeValue(ipFlagfile, ipFlagData);
				}

			}
		} catch (JsonParseException e) {
			log.error("inPrgsFlagUpdater : JsonParseException", e);
		} catch (JsonMappingException e) {
			log.error("inPrgsFlagUpdater : JsonMappingException", e);
		} catch (JsonGenerationException e) {
			log.error("inPrgsFlagUpdater : JsonGenerationException", e);
		} catch (IOException e) {
			log.error("inPrgsFlagUpdater : IOException", e);
		} catch (Exception e) {
			// Every failure is logged and swallowed, so a bad or missing flag file never makes an
			// intermediate event fail.
			log.error("inPrgsFlagUpdater : Exception", e);
		}

	}

	public void updateIntermediateUAL(String ualLogName, String status) {

		log.debug("updating UAL Log");

		// Status selects the message key, e.g. NDF_Step with Success becomes NDF_Step_Success,
		// with Failed NDF_Step_Failure, and any other status keeps the key unchanged.
		if ("Success".equals(status)) {
			ualLogName = ualLogName + "_Success";
		} else if ("Failed".equals(status)) {
			ualLogName = ualLogName + "_Failure";
		}

		if (operation != null && i18nFactory != null) {
			operation.addOperationLogMessage(i18nFactory.otnI18nMessage(ualLogName));
		}

	}

	/**
	 * Synchronized so two events cannot interleave the read-modify-write of the flag file; Success
	 * updates that file and logs, Failed only logs, and any other status is ignored.
	 */
	public synchronized void handleIntermediateEvent(NPTInventoryEvent event) {
	    	
 	    log.debug ("handleIntermediateEvent"); 
	    event.getFileName();
	    
	    if ("Success".equals(event.getStatus())) {
		
		updateNDFInpogressFile(event.getFileName());		
		updateIntermediateUAL(event.getUalLogName(),event.getStatus());
		
	    }
            else if ("Failed".equals(event.getStatus())) {
		updateIntermediateUAL(event.getUalLogName(),event.getStatus());
    	    }
	}
	
	public void handleProcessStatusEvent(NPTInventoryEvent event) {

		processManager.updateProcessStatus(event.getProcessStatus(), event.getLastRequestCompletionTime());

	}

	public void handleCompletionEvent(NPTInventoryEvent event) {
		log.debug("Handle File Completion Event");
		String fileName = event.getFileName();
		String filePath = event.getFilePath();

		File inProgressfl = null;

		// NDF completion deletes <name>.inprogress.flag in the event's path, while any other
		// operation deletes the fixed inProgress.flag there regardless of file name; when that
		// path is the bulkInfo directory polled below, this deletion lets the polling loop exit
		// early.
		if (NPTInventoryOperation.NETWORK_DATA_FILE.toString().equals(event.getOperation())) {
			inProgressfl = new File(filePath + File.separator + fileName + NDF_IN_PROGRESS_FLAG);
			log.error("NDF IN progress delete");
		} else {
			inProgressfl = new File(filePath + File.separator + JSON_INPROGRESS_FLAG);
			log.error("JSON IN progress delete");
		}
		log.error("path :{}",inProgressfl.getAbsolutePath());
		jsonFileGenerator.deleteFile(inProgressfl);

	}

	/**
	 * Runs on the named executor, so the caller returns at once while polling lasts up to the
	 * computed timeout.
	 */
	@Async("oms1350AsyncResponseExecutor")
	public void startPollingNDFFile(Map<String, String> requestContext, WdmOperation operation) {

		log.debug("NDF polling starts..");
		String nptInvBaseDir = omsAppProperties.getProperty("otn.npt.dir");

		try {

			String ntwFileName = requestContext.get("networkDataFileName");

			// Missing ids default to -1; a non-numeric id throws NumberFormatException, which the
			// catch below logs, and no job update happens.
			long jobId = Long.valueOf(requestContext.getOrDefault("jobId", "-1"));
			int jobState = -1;
			int jobTaskState = -1;
			long jobTaskId = Long.valueOf(requestContext.getOrDefault("jobTaskId", "-1"));

			long timeoutMilliSec = 10 * 60 * 1000; // default 10 minutes
			// Timeout is NDF_OTN_TIMEOUT minutes (default 120) plus 10: 120 becomes 130, and 130 *
			// 60 * 1000 = 7,800,000 ms; the 10-minute initial value is always overwritten.
			Integer timeoutTime = systemParams.getPropertyAsInteger("NDF_OTN_TIMEOUT", 120); // minutes
			timeoutTime = timeoutTime + 10;
			log.debug("timeoutTime = {}", timeoutTime);
			timeoutMilliSec = timeoutTime * 60 * 1000; // min to milli

			log.debug("Overall pollingT Time Set (milliSec) {}", timeoutMilliSec);
			// A fixed 5-second pause before anything is checked, not counted toward the timeout.
			Thread.sleep(5000);

			String baseDir = nptInvBaseDir + File.separator + "bulkInfo";
			File networkInvFile = new File(baseDir + File.separator + ntwFileName + TAR_GZ);
			File inProgressfl = new File(baseDir + File.separator + ntwFileName + NDF_IN_PROGRESS_FLAG);
			File successFlag = new File(baseDir + File.separator + ntwFileName + SUCCESS_FLAG);
			File partialFlag = new File(baseDir + File.separator + ntwFileName + PARTIAL_SUCCESS_FLAG);
			File failedFlag = new File(baseDir + File.separator + ntwFileName + FAILED_FLAG);

			int time = 0;

			log.debug("in progress file : {}", inProgressfl.exists());
			log.debug("in progress File Name :{} ", inProgressfl.getName());
			log.debug("time : {} ", (time <= timeoutMilliSec));

			// Waits for the inventory process before polling; the loop below then stops as soon as
			// isProcessUp turns false.
			processManager.waitForProcessToComeUp();
			// Keeps polling while elapsed time is at most the timeout, the flag exists and the
			// process is up; counting only the sleeps, 7,800,000 ms allows at most 781 ten-second
			// rounds, the last bringing time to 7,810,000.
			while (!(time > timeoutMilliSec) && inProgressfl.exists() && processManager.isProcessUp()) {
				Thread.sleep(10 * 1000);
				time += 10 * 1000;

				log.debug(" pollingT Time (milliSec) {}", time);

			}

			// Outcome flags are checked in the order success, partial, failed, then a leftover
			// in-progress flag; success and partial complete the operation with 11, failure with
			// 12.
			if (successFlag.exists() == true) {
				jobTaskState = JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal();
				if (operation != null && i18nFactory != null) {
					log.debug("completing NDF Operation");
					operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_Success"));
					operation.setCompleted(i18nFactory.otnI18nMessage("I18N_NDF_Success"), 11);
				}

			} else if (partialFlag.exists() == true) {
				jobTaskState = JOB_LIST_DB_ENUMS.TASK_STATUS.PARTIAL.ordinal();
				if (operation != null && i18nFactory != null) {
					operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_PartialSuccess"));
					operation.setCompleted(i18nFactory.otnI18nMessage("I18N_NDF_PartialSuccess"), 11);
				}

			} else if (failedFlag.exists() == true) {
				jobTaskState = JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal();
				if (operation != null && i18nFactory != null) {
					operation.addOperationLogMessage(i18nFactory.otnI18nMessage(I18N_NDF_FAILURE));
					operation.setCompleted(i18nFactory.otnI18nMessage(I18N_NDF_FAILURE), 12);
				}
			} else if (inProgressfl.exists() == true) {
				// polling ended while the NDF was still in progress
				jobTaskState = JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal();

				// Removing the stale flag keeps updateNDFInpogressFile, which takes the first
				// in-progress flag in bulkInfo, from updating it later.
				jsonFileGenerator.deleteFile(inProgressfl);

				if (operation != null && i18nFactory != null) {
					operation.addOperationLogMessage(i18nFactory.otnI18nMessage(I18N_NDF_FAILURE));
					operation.setCompleted(i18nFactory.otnI18nMessage(I18N_NDF_FAILURE), 12);
				}
			}

			// The job is marked COMPLETED in every case that reaches here; if no flag file exists
			// at all, the task state stays -1.
			jobState = JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal();
			jobDao.updateJobWithStatus(jobId, jobState, System.currentTimeMillis(), 0l);
			jobDao.updateJobTaskWithStatus(jobTaskId, jobTaskState, System.currentTimeMillis());

			log.debug("job state :{} ", jobState);
			log.debug("job id :{} ", jobId);

		} catch (Exception e) {
			// Any exception, including an interrupt during a sleep, is only logged; if it happens
			// before the DAO calls, the job and task are not updated.
			log.error("Exception in polling NDF File :{} ", e);
		}

		log.debug("NDF polling exit!..");
	}

}
