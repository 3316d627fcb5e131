/*
 * Accepts external OTDR SOR trace files for a connection port or for the administration area, and
 * also deletes and lists them. An upload is validated and written to the scan repository so the
 * processor can read its end-of-fiber distance. That temporary copy is then removed, older files
 * of the same kind are pruned, and the file is written again and recorded in the database. Uploads
 * and deletes open job records through the helper and clog requests through the activity service,
 * and mark them with success or failure as they finish. Listing methods map database rows to DTOs,
 * and errors leave them with empty or partial lists.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.scheduler.job.DateAndTimeZoneUtils;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrExternalSorJobData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrExternalSorDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.OtdrAdminUploadedSorDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.OtdrExtSorDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.OtdrExtSorDataDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrExternalSorEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrExternalSorHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.exceptions.OtdrSORFileEOFKeyNotFoundException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanUtil;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrSorFileProcessor;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.validator.OtdrExternalSorValidator;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.nokia.nfmt.Otdr.model.OtdrExternalSorResponse;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.otn.entities.OtdrExternalSorDetails;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * Spring service. Most methods read the repository location from the NMS_INSTANCE_DIR property at
 * call time, but the size-limit cleanup reads a fixed directory.
 */
@Service
public class OtdrExternalSorServiceImpl implements OtdrExternalSorService {
    private static final Logger LOG = LoggerFactory.getLogger(OtdrExternalSorServiceImpl.class);
    private final static int sorFileSize = 250000;//250KB
    /**
     * Byte limit of 256000 handed to the validator below.
     */
    private static final long MAX_SOR_FILE_SIZE = 256000L;
    /**
     * Stored names starting with this prefix count as baseline scans when a port upload replaces
     * earlier files of the same scan type.
     */
    private static String EXTERNAL_OTDR_BASELINESCAN_FILENAME_PREFIX = "BL-";
    /**
     * Read only by removeExternalSorFileExceedingLimit; the other methods resolve the repository
     * through getOtdrScanRepo.
     */
    private static String OTDR_SOR_PATH = "/usr/Systems/OTNE_1-22/data/otdr_scans/";
    /**
     * Built once per service instance with the size limit and shared by all uploads.
     */
    private final OtdrExternalSorValidator otdrSorValidator= new OtdrExternalSorValidator(MAX_SOR_FILE_SIZE);
   
    @Autowired
    private OmsAppProperties omsAppProperties;
    @Autowired
    private OtdrExternalSorDao otdrExternalSorDao;
    @Autowired
    private OtdrDao otdrDao;
    @Autowired
    private OtdrDataServiceImpl ordrDataServiceImpl;
    @Autowired 
    private OtdrExternalSorUserActivityServiceImpl otdrUal;
    @Autowired
    private OtdrScanService otdrScanService;
    @Autowired
    @Qualifier("otdrScanConfigLoader")
    private OtdrScanConfig otdrScanConfigUtil;
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;
    @Autowired
    private OtdrExternalSorHelper otdrExternalSorHelper;
    private String otdrScanRepo;

	/**
	 * Imports one SOR file and returns an HTTP-style status in the response. Success gives 200
	 * with identifier "1", an administer upload reusing a stored name gives 409 with "0", and any
	 * exception gives 500 with "0" and the exception message. uploadedOn selects the branch:
	 * "port" ties the file to the connection and port, and "administer" stores it with connection
	 * 0 and placeholder port and direction.
	 */
	@Override
	public OtdrExternalSorResponse uplaodSorOnFileSystem(Integer connectionId, MultipartFile sorfile, String portlabel, boolean isbaseline,
			String uploadedOn, HttpServletRequest httpSession) {
		String sorFileName = sorfile.getOriginalFilename();
		LOG.debug("Sorfile name {} connectionId {}", sorFileName, connectionId);
        OtdrExternalSorResponse otdrExternalSorResponse = new OtdrExternalSorResponse();
        OtdrExternalSorDetails otdrExternalSorDetails = new OtdrExternalSorDetails();
        HashMap<String, Object> fiberData = new HashMap<String, Object>();
        String unit = null;
        boolean fileAlreadyExists = false;
        HttpSession session = httpSession.getSession();
        RequestStatus clogStatus = null;
        String UserErrormessage = null;
        String portName = null;
        String direction = null;
        String requestId = null;
        String otdrStatusResult = null;
        // Numbers the messages written to the clog request, starting at 1.
        int messageIndex = 1;
        int otdrId = 0;
        double endOffiber = 0;
        long jobListHandleId = 0;
        long jobTaskListHandleId = 0;
        long jobTaskInfoHandleId = 0;
        OtdrExternalSorJobData otdrExternalSorJobData = null;
        
        if(null != sorFileName) {
            // The helper rewrites the client's name from connection, scan type and target, and
            // that rewritten name is what gets stored, checked for duplicates and recorded.
            sorFileName = otdrExternalSorHelper.getOtdrExternalSorFileName(connectionId, sorFileName, isbaseline,uploadedOn);
        }
        // The three handles chain: a list, a task list under it, then task info under that. Every
        // sub-task below hangs off the task info id, so they exist even when validation later
        // rejects the file.
        jobListHandleId = otdrExternalSorHelper.createExternalSorJobList("Import");
        jobTaskListHandleId = otdrExternalSorHelper.createExternalSorJobTaskList(jobListHandleId, "Import");
        jobTaskInfoHandleId = otdrExternalSorHelper.createExternalSorJobTaskInfo(jobTaskListHandleId, uploadedOn, portlabel, "Import");
        otdrExternalSorJobData = new OtdrExternalSorJobData(jobListHandleId, jobTaskListHandleId, jobTaskInfoHandleId);
        
        try {
           
        	// Runs before anything is written to disk. Its exception falls to the catch below as a
        	// save failure unless it is one of the two recognised invalid-file cases.
        	otdrSorValidator.validateExtSorFile(sorfile);
                
            // With a null original name the import body is skipped, so no clog request, success
            // status or job completion is written.
            if (null != sorFileName) {
                
                LOG.debug("SOR file name is fetched as {}", sorFileName);
                if(null != uploadedOn && uploadedOn.equalsIgnoreCase("port")) {
                	String connectionType = "PhysicalConnection";
                	// Strips the three-character direction suffix, so "1-4-2-RX" becomes "1-4-2".
                	// Labels without such a suffix leave portName null, and that null is then also
                	// used to look up stored files below.
                	if(portlabel.endsWith("-RX") || portlabel.endsWith("-TX")) {
                		portName = portlabel.substring(0, portlabel.length()-3);
                	}
                	LOG.debug("portName is   {} ", portName);
                	// The direction is resolved from the full label, suffix included.
                	direction = ordrDataServiceImpl.getScanDirection(portlabel, connectionId, connectionType);
                	if(null != direction) {
                		otdrExternalSorHelper.createExternalSorJobSubTaskInfo(otdrExternalSorJobData.ExternalSorTaskInfoId(), OtdrExternalSorEnum.OTDR_PORT_DIRECTION_STATUS, otdrExternalSorJobData, portName, null, direction);
                	}
                	LOG.debug("port direction is   {} ", direction);
                }
                //saving the importSOR file details in clogs
                requestId = otdrUal.createExtOtdrCLogs(otdrId, sorFileName, "Upload", httpSession, uploadedOn);
                
            // saving the ImportSorfileData to Folder
            OtdrScanUtil.storeFileOnFolder(sorfile,sorFileName,getOtdrScanRepo());
                               
            // calculate the fiberEndDistance from SOR file
            fiberData = calculateFiberLength(getOtdrScanRepo()+sorFileName,sorFileName);
            unit = (String) fiberData.get("units");
            // calculateFiberLength either puts both keys before returning or throws, so this path
            // always finds a distance entry.
            endOffiber = (double) fiberData.get("eofdistance"); 
            
            // end of fiber distance is stored in meters
            if(unit != null && (unit.equalsIgnoreCase("kilometers") || unit.equalsIgnoreCase("km"))) {
                endOffiber  = endOffiber * 1000;
            }
                 //Deleting the Validated File from repo, once the fiberlength fetched from the sor file. 
                    File filetoRemove = new File(getOtdrScanRepo()+sorFileName);
                    boolean isFileDeletedFromStorage= false;
                    if(filetoRemove.exists() && filetoRemove.isFile()) {
                    isFileDeletedFromStorage = filetoRemove.delete();
                    }
                            
            if(uploadedOn.equalsIgnoreCase("administer")) {
                ////Verifying in DB if there is a File with same name already existed
                fileAlreadyExists = otdrExternalSorDao.isSORfileAlreadyExists(sorFileName);

                // Rejects the upload before any pruning or saving. This path stops the clog as
                // failed and records the duplicate sub-task, but never marks the job successful.
                if (fileAlreadyExists) {
                    otdrStatusResult = "Sorfile " + sorFileName + " already exists";
                    otdrExternalSorResponse.setStatusCode(409);
                    otdrExternalSorResponse.setMessage("SOR file with the same name has already been uploaded.");
                    otdrExternalSorResponse.setIdentifier("0");
					otdrUal.updateExtOtdrClogs(session.getId(), requestId, String.valueOf(messageIndex++),
							RequestType.Error, otdrStatusResult, new String[] { otdrExternalSorResponse.getMessage() });
                    clogStatus = RequestStatus.Failed;
					otdrUal.stopExtOtdrClogs(session.getId(), requestId, clogStatus);
			        otdrExternalSorHelper.createExternalSorJobSubTaskInfo(otdrExternalSorJobData.ExternalSorTaskInfoId(), OtdrExternalSorEnum.OTDR_FILE_ALREADY_EXIST_STATUS_TRUE, otdrExternalSorJobData, portName, null, direction);
                    return otdrExternalSorResponse;
               }else {
                       otdrExternalSorHelper.createExternalSorJobSubTaskInfo(otdrExternalSorJobData.ExternalSorTaskInfoId(), OtdrExternalSorEnum.OTDR_FILE_ALREADY_EXIST_STATUS_FALSE, otdrExternalSorJobData, portName, null, direction);
                   }
                
            }else if(uploadedOn.equalsIgnoreCase("port")) {
                // Only files of the same scan type are replaced. A baseline upload removes earlier
                // "BL-" files for this connection and port, a non-baseline upload removes the
                // others, and files of the other kind stay.
                List<String> files = otdrExternalSorDao.getSorFileNameByConnectionAndPort(connectionId, portName);
                boolean isDeletedFromDb= false;
                for(String fileNameOnDB : files) {
                    LOG.debug("checking filenamedb {}" ,fileNameOnDB );
                    if(fileNameOnDB != null) {
                        boolean isUploadedFileBaseline = fileNameOnDB.startsWith(EXTERNAL_OTDR_BASELINESCAN_FILENAME_PREFIX);
                        if((isUploadedFileBaseline && isbaseline) || (!isUploadedFileBaseline && !isbaseline)) {                        
                        LOG.debug("inside the delete"); 
                        // The row is deleted first. Disk files are only removed when the database
                        // reports a deletion.
                        isDeletedFromDb= otdrExternalSorDao.deleteSorFilebyName(fileNameOnDB);
                        if(isDeletedFromDb) {
                            String sorFilePath = getOtdrScanRepo();
                            if(sorFilePath.endsWith(File.separator)) {
                                sorFilePath = sorFilePath+fileNameOnDB;
                            }else {
                                sorFilePath = sorFilePath+File.separator+fileNameOnDB;
                            }
                            // A stored trace may have a companion named with "-original.sor" in
                            // place of ".sor", so "BL-x.sor" pairs with "BL-x-original.sor".
                            // replace changes every ".sor" in the path.
                            String originalSorFilepath = sorFilePath.replace(".sor", "-original.sor");
                            // A stored name that resolves outside the repository, such as one
                            // containing "..", leaves the disk untouched even though its row is
                            // already deleted.
                            if(!isWithinOtdrScanRepo(sorFilePath) || !isWithinOtdrScanRepo(originalSorFilepath)) {
                                LOG.error("SOR file name {} does not denote a file in the scan repository", fileNameOnDB);
                                continue;
                            }
                            File file = new File(sorFilePath);
                            
                            
                            boolean isFileDeleted = false;
                            boolean isOriginalFileDeleted = false;
                            // The companion is only looked at when the main file existed, so a
                            // lone "-original.sor" file is left alone.
                            if(file.exists() && file.isFile()) {
                            
                                isFileDeleted = file.delete();
                                
                                File originalFile = new File(originalSorFilepath);
                                if(originalFile.exists() && originalFile.isFile()) {
                                
                                    isOriginalFileDeleted = originalFile.delete();
                                }
                                   
                            
                            }
                            
                        }
                        }
                    }
                }
                // isDeletedFromDb holds the result for the last matching name examined, and the
                // sub-task records that result.
                if(isDeletedFromDb) {
                    otdrExternalSorHelper.createExternalSorJobSubTaskInfo(otdrExternalSorJobData.ExternalSorTaskInfoId(), OtdrExternalSorEnum.OTDR_SAME_SCANTYPE_FILE_EXISTS, otdrExternalSorJobData, portName, null, null);
                }else {
                    otdrExternalSorHelper.createExternalSorJobSubTaskInfo(otdrExternalSorJobData.ExternalSorTaskInfoId(), OtdrExternalSorEnum.OTDR_SAME_SCANTYPE_FILE_NOT_EXISTS, otdrExternalSorJobData, portName, null, null);
                }
            }
            // Pruning runs before the new file is written, so a full directory loses its oldest
            // admin file first.
            removeExternalSorFileExceedingLimit();
            // Administer uploads are stored with connection 0 and type 0, which is the key
            // getSorDataUplaodedOnAdminster queries with. Port uploads use type 1.
            otdrExternalSorDetails.setConnectionId("administer".equals(uploadedOn) ? 0 : connectionId);
            otdrExternalSorDetails.setConnectionType("administer".equals(uploadedOn) ? 0 : 1);
            otdrExternalSorDetails.setPortName("administer".equals(uploadedOn) ? "-" : portName);
            otdrExternalSorDetails.setOtdrPortName("-");
            otdrExternalSorDetails.setDirection("administer".equals(uploadedOn) ? "-" : direction);
            otdrExternalSorDetails.setSorfileName(sorFileName);
            // Upload time is the current time passed through convertTzToAndFromGMT with true.
            otdrExternalSorDetails.setUploadtime(DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date(), true));
            otdrExternalSorDetails.setSorScanType(isbaseline ? "BASELINE" : "NA");
            otdrExternalSorDetails.setUploadedOn(uploadedOn);
            otdrExternalSorDetails.setFiletype("External");
            // This is the lasting copy of the uploaded file, written under the same rewritten name
            // that the record below stores.
            OtdrScanUtil.storeFileOnFolder(sorfile, sorFileName, getOtdrScanRepo());
            otdrExternalSorDetails.setEndOfFiber(endOffiber);
            LOG.trace("checking the otdrExternalSorDetails object "+ otdrExternalSorDetails); 
            boolean isFileSaved= false;
            //storing the SOR file details
            if(otdrExternalSorDetails != null) {
            // A failed save is thrown on to the catch below, which answers it as a save failure
            // with status 500.
            try {
                otdrExternalSorDao.saveExternalSorDetails(otdrExternalSorDetails);
                isFileSaved = true;
            }catch(Exception e) {
                throw e;
            }
            }
            LOG.trace("Checking whether file saved or not {}", isFileSaved);
            if(isFileSaved) {
                otdrExternalSorHelper.createExternalSorJobSubTaskInfo(otdrExternalSorJobData.ExternalSorTaskInfoId(), OtdrExternalSorEnum.OTDR_SORFILE_SAVE_SUCCESS, otdrExternalSorJobData, portName, null, null);
            }
            // Read from system preferences on each upload.
            boolean otdrAnalyzerEnabled = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_ENABLED");
            LOG.trace("checking otdrAnalyzerEnabled flag " + otdrAnalyzerEnabled);
            if(otdrAnalyzerEnabled && isFileSaved) {
                String targetFilePath = getOtdrScanRepo()+sorFileName;
                // Runs only after the record is saved. Analysis errors are logged inside
                // updateAnalyzedOriginalFile and do not change the 200 result.
                updateAnalyzedOriginalFile(targetFilePath);
                otdrExternalSorHelper.createExternalSorJobSubTaskInfo(otdrExternalSorJobData.ExternalSorTaskInfoId(), OtdrExternalSorEnum.OTDR_ANALYZER_ENABLED, otdrExternalSorJobData, portlabel, sorFileName, null);
            }else {
                otdrExternalSorHelper.createExternalSorJobSubTaskInfo(otdrExternalSorJobData.ExternalSorTaskInfoId(), OtdrExternalSorEnum.OTDR_ANALYZER_DISABLED, otdrExternalSorJobData, portlabel, sorFileName, null);
            }
            otdrExternalSorResponse.setStatusCode(200);
            otdrExternalSorResponse.setMessage("External SOR file uploaded and saved Successfully.");
            otdrExternalSorResponse.setIdentifier("1");
            // The parameter is checked rather than the stored value, so an administer upload with
            // a non-null connectionId also updates that connection's scan summary.
            if (null != connectionId) {
                LOG.debug("Set OtdrSor as OtdrSor_External_File for connectionId {}", connectionId);
                // The summary stores the enum's ordinal, so reordering OtdrScanStatusEnum would
                // change the stored value.
                otdrDao.insertOrUpdateScanStatusInScanSummary(
                        Integer.toUnsignedLong(connectionId),
                        OtdrScanStatusEnum.EXTERNAL_SOR_FILE_UPLOADED.ordinal());
            }
            LOG.debug("Update Scan Status is succesful");
            } 
          
            // Only the saved-file path reaches this with 200 and "1", because the 409 path has
            // already returned.
            if( otdrExternalSorResponse.getStatusCode() == 200 && (otdrExternalSorResponse.getIdentifier()).equals("1")) {
            otdrStatusResult = "External SOR file uploaded and saved Successfully.";
			otdrUal.updateExtOtdrClogs(session.getId(), requestId, String.valueOf(messageIndex++), RequestType.Info,
					otdrStatusResult, new String[] { otdrExternalSorResponse.getMessage() });
            clogStatus = RequestStatus.Success;
			otdrUal.stopExtOtdrClogs(session.getId(), requestId, clogStatus);
            otdrExternalSorHelper.updateFinalJobStatusWithSuccessStatus(otdrExternalSorJobData);
            }
            
        }catch (Exception e) { 
            LOG.error("Exception in uploadFile {}", e);
            OtdrExternalSorEnum errorCode ;
            // The message must match, ignoring case, the text calculateFiberLength throws for an
            // unreadable file. If either string changes, invalid files drop into the save-failure
            // branch and their parse copy is not removed.
            if(e instanceof OtdrSORFileEOFKeyNotFoundException || (e instanceof OtdrException &&  e.getMessage().equalsIgnoreCase("The SOR file user trying to import is not a valid one . Please upload a valid OTDR Sor file"))) {
            	errorCode = e instanceof OtdrSORFileEOFKeyNotFoundException ? OtdrExternalSorEnum.EOF_KEY_EVENT_NOT_FOUND : OtdrExternalSorEnum.OTDR_INVALID_SOR_FILE;
                // Removes the parse copy written before calculateFiberLength. It is still on disk
                // because parsing failed before the normal delete step.
                String sorFilePath = getOtdrScanRepo();
                sorFilePath = sorFilePath+ sorFileName;
                File file = new File(sorFilePath);
                boolean isFileDeleted = false;
                if(file.exists() && file.isFile()) {
                isFileDeleted = file.delete();
                }
            }else {
            	errorCode = OtdrExternalSorEnum.OTDR_SORFILE_SAVE_FAILURE;
            }
            otdrExternalSorHelper.createExternalSorJobSubTaskInfo(otdrExternalSorJobData.ExternalSorTaskInfoId(), errorCode, otdrExternalSorJobData, portlabel, sorFileName, null);
            otdrStatusResult = "Importing SOR file failed";
            otdrExternalSorResponse.setStatusCode(500);
            otdrExternalSorResponse.setMessage(e.getMessage());
            otdrExternalSorResponse.setIdentifier("0");
			// A fresh clog request is opened here, so failures that happen before the earlier one
			// was opened still get a request. The error message is written to this new request.
			requestId = otdrUal.createExtOtdrCLogs(otdrId, sorFileName, "Upload", httpSession, uploadedOn);
			otdrUal.updateExtOtdrClogs(session.getId(), requestId, String.valueOf(messageIndex++), RequestType.Error,
					otdrStatusResult, new String[] { otdrExternalSorResponse.getMessage() });
            clogStatus = RequestStatus.Failed;
			otdrUal.stopExtOtdrClogs(session.getId(), requestId, clogStatus);
            
        }
		return otdrExternalSorResponse;
	}


    /**
     * Returns the non-null port labels of a physical connection's endpoints. Other connection
     * types and DAO errors both give an empty list.
     */
    @Override
    public List<String> getConnEndPOintPortLabels(Integer connectionId, String connectionType) {
        List<String> PortLabelList = new ArrayList<>();
        if("PhysicalConnection".equalsIgnoreCase(connectionType)) {
        try {
        List<String> portlabel  =    otdrDao.getPortLabels(connectionId);
        List<String> validendpoints = portlabel.stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
            for(String portlabels : validendpoints) {
            PortLabelList.add(portlabels);
            }
        }catch(Exception e) {
            e.printStackTrace();  
        }
        }
        return PortLabelList;
    }

    @Override
    public String getOtdrScanRepo() {
         // Ends with a separator, so callers append file names directly.
         return omsAppProperties.getProperty("NMS_INSTANCE_DIR") + "/data/otdr_scans/";
    }

    /**
     * Normalizing both sides folds "." and ".." away before comparing. With base "/d/otdr_scans"
     * and name "../x.sor", the target becomes "/d/x.sor", which fails the check. The repository
     * directory itself is also rejected.
     */
    private boolean isWithinOtdrScanRepo(String filePath) {
        Path base = Paths.get(getOtdrScanRepo()).toAbsolutePath().normalize();
        Path target = Paths.get(filePath).toAbsolutePath().normalize();
        return target.startsWith(base) && !target.equals(base);
    }
     




	/**
	 * Deletes each named file's row and disk files independently and sorts the names into
	 * succeeded, not found in the database, or failed. The response is 200 with identifier "1"
	 * only when every name succeeded; otherwise it is 500 with "0" and a message listing each
	 * group.
	 */
	@Override
	public OtdrExternalSorResponse deleteSorfilefromFileSystem(List<String> sorFilenames, HttpServletRequest httpSession) {
        OtdrExternalSorResponse response = new OtdrExternalSorResponse();
        long jobListHandleId = 0;
        long jobTaskListHandleId = 0;
        long jobTaskInfoHandleId = 0;
        OtdrExternalSorJobData otdrExternalSorJobData = null;
        String requestId = null;
        int otdrId = 0;
        HttpSession session = httpSession.getSession();
        String otdrStatusResult = null;
        int messageIndex = 1;
        RequestStatus clogStatus = null;
        
        // The job is created before the empty-list check, so an empty request leaves job records
        // with no sub-task.
        jobListHandleId = otdrExternalSorHelper.createExternalSorJobList("delete");
        jobTaskListHandleId = otdrExternalSorHelper.createExternalSorJobTaskList(jobListHandleId, "delete");
        jobTaskInfoHandleId = otdrExternalSorHelper.createExternalSorJobTaskInfo(jobTaskListHandleId, null, null, "delete");
        otdrExternalSorJobData = new OtdrExternalSorJobData(jobListHandleId, jobTaskListHandleId, jobTaskInfoHandleId);

        // An empty or null list returns 400 without opening any clog request.
        if (sorFilenames == null || sorFilenames.isEmpty()) {
            response.setStatusCode(400);
            response.setMessage("No filenames provided");
            response.setIdentifier("0");
            return response;
        }

        LOG.info("Starting deletion for filenames: {}", sorFilenames);

        List<String> successFiles = new ArrayList<>();
        List<String> failedFiles = new ArrayList<>();
        List<String> notFoundFiles = new ArrayList<>();

        for (String sorFilename : sorFilenames) {
            try {
                //saving the deleteSOR file details in clogs
                requestId = otdrUal.createExtOtdrCLogs(otdrId, sorFilename, "delete", httpSession, null);


                // 1. Resolve the file inside the scan repository
                String sorFilePath = getOtdrScanRepo();
                if (!sorFilePath.endsWith(File.separator)) {
                    sorFilePath += File.separator;
                }
                sorFilePath += sorFilename;
                // Both the file and its "-original.sor" companion must resolve inside the
                // repository. A name like "../a.sor" is rejected before the database is touched.
                if (!isWithinOtdrScanRepo(sorFilePath)
                        || !isWithinOtdrScanRepo(sorFilePath.replace(".sor", "-original.sor"))) {
                    LOG.error("SOR file name {} does not denote a file in the scan repository", sorFilename);
                    failedFiles.add(sorFilename);
                    continue;
                }

                // 2. Delete from database
                boolean isDeletedFromDb = otdrExternalSorDao.deleteSorFilebyName(sorFilename);
                // A false result is reported as not found and skips the disk step.
                if (!isDeletedFromDb) {
                    notFoundFiles.add(sorFilename);
                    continue;
                }

                // 3. Delete physical file from filesystem
                
                              
                String originalSorFilepath = sorFilePath.replace(".sor", "-original.sor");
                File file = new File(sorFilePath);
                boolean isFileDeleted = false;
                boolean isOriginalFileDeleted = false;
                
                // The companion is removed only when the main file exists.
                if (file.exists() && file.isFile()) {
                    isFileDeleted = file.delete();
                    File originalFile = new File(originalSorFilepath);
                    if(originalFile.exists() && originalFile.isFile()) {
                        isOriginalFileDeleted =  originalFile.delete();
                    }
                }
                

                // Deleting either file counts as success. When neither file is on disk, the name
                // is reported as failed even though its row is already deleted.
                if (isFileDeleted || isOriginalFileDeleted ) {
                    successFiles.add(sorFilename);
                    // Saving Success Logs in clogs
                    otdrStatusResult = "External SOR file uploaded and saved Successfully.";
        			otdrUal.updateExtOtdrClogs(session.getId(), requestId, String.valueOf(messageIndex++), RequestType.Info,
        					otdrStatusResult, new String[] { response.getMessage() });
                    clogStatus = RequestStatus.Success;
        			otdrUal.stopExtOtdrClogs(session.getId(), requestId, clogStatus);    
                } else {
                    failedFiles.add(sorFilename);
                    
                    otdrUal.updateExtOtdrClogs(session.getId(), requestId, String.valueOf(messageIndex++),
                            RequestType.Error, otdrStatusResult, new String[] { response.getMessage() });
                    clogStatus = RequestStatus.Failed;
                    otdrUal.stopExtOtdrClogs(session.getId(), requestId, clogStatus);
                }
            } catch (OtdrException e) {
                LOG.error("Database error deleting file {}: {}", sorFilename, e.getMessage(), e);
                failedFiles.add(sorFilename);
            } catch (Exception e) {
                LOG.error("Unexpected error deleting file {}: {}", sorFilename, e.getMessage(), e);
                failedFiles.add(sorFilename);
            }
        }

        // Build response message
        StringBuilder message = new StringBuilder();
        // Groups are appended in a fixed order: succeeded, not found, failed. The trailing space
        // is trimmed below.
        if (!successFiles.isEmpty()) {
            message.append("Successfully deleted files: ").append(successFiles).append(". ");
        }
        if (!notFoundFiles.isEmpty()) {
            message.append("Files not found in DB: ").append(notFoundFiles).append(". ");
        }
        if (!failedFiles.isEmpty()) {
            message.append("Failed to delete files: ").append(failedFiles).append(". ");
        }

        response.setMessage(message.toString().trim());
        // Three names with two deleted and one missing from the database give status 500 and the
        // message "Successfully deleted files: [..]. Files not found in DB: [..]."
        if (failedFiles.isEmpty() && notFoundFiles.isEmpty()) {
            response.setStatusCode(200);
            response.setIdentifier("1");
        } else {
            response.setStatusCode(500);
            response.setIdentifier("0");
        }
        // The job's final success status is set only when every name succeeded; otherwise only a
        // failure sub-task is written.
        if(response.getStatusCode() == 200 && (response.getIdentifier()).equals("1")) {
            otdrExternalSorHelper.createExternalSorJobSubTaskInfo(otdrExternalSorJobData.ExternalSorTaskInfoId(), OtdrExternalSorEnum.OTDR_SORFILE_DELETE_SUCCESS, otdrExternalSorJobData, null, null, null);
            //Upadate the Status of Jobs.
            otdrExternalSorHelper.updateFinalJobStatusWithSuccessStatus(otdrExternalSorJobData);
            }else {
                otdrExternalSorHelper.createExternalSorJobSubTaskInfo(otdrExternalSorJobData.ExternalSorTaskInfoId(), OtdrExternalSorEnum.OTDR_SORFILE_DELETE_FAILURE, otdrExternalSorJobData, null, null, null);
            }
        return response;
	}


    @Override
    public List<OtdrExtSorDTO> getSorDataUploadedOnPort(long connectionId, String type, String uploadedOn) {
        List<OtdrExtSorDTO> otdrExtSorDTOs =new ArrayList<OtdrExtSorDTO>();
        try {
        List<OtdrExtSorDataDTO> otdrExternalSorDaos = otdrExternalSorDao.getSorDataByConnectionIdAndUploadedOn(connectionId, uploadedOn);
        for(OtdrExtSorDataDTO otdrExtSorDataDTO : otdrExternalSorDaos ) {
            OtdrExtSorDTO otdrExtSorDTO = new OtdrExtSorDTO();
            otdrExtSorDTO.setConnectionId(otdrExtSorDataDTO.getConnectionId().intValue());
            otdrExtSorDTO.setScanDirection(otdrExtSorDataDTO.getDirection());
            otdrExtSorDTO.setOtdrPorts(otdrExtSorDataDTO.getOtdrPortName());
            otdrExtSorDTO.setPortLabel(otdrExtSorDataDTO.getPortName());
            otdrExtSorDTO.setScanType(otdrExtSorDataDTO.getSorScanType());
            Timestamp uploadTime = (Timestamp)otdrExtSorDataDTO.getUploadTime();
            otdrExtSorDTO.setUploadTime(uploadTime.getTime());
            otdrExtSorDTO.setFileName(otdrExtSorDataDTO.getSorFileName());
            otdrExtSorDTOs.add(otdrExtSorDTO);
        }
        }catch(Exception e) {
            LOG.error("Exception in  getSorDataUploadedOnPort {}", e);
        }
        return otdrExtSorDTOs;
    }

    @Override
    public List<OtdrAdminUploadedSorDTO> getSorDataUplaodedOnAdminster(String uploadedOn) {
        // Administer uploads are saved with connection id 0, so querying with 0 returns them.
        long connectionId = 0;
        List<OtdrAdminUploadedSorDTO> otdrAdminUploadedSorDTOs = new ArrayList<OtdrAdminUploadedSorDTO>();
        try {
            List<OtdrExtSorDataDTO> otdrExtSorDataDTOs = otdrExternalSorDao.getSorDataByConnectionIdAndUploadedOn(connectionId, uploadedOn);
            for(OtdrExtSorDataDTO otdrExtSorDataDTO : otdrExtSorDataDTOs) {
                OtdrAdminUploadedSorDTO otdrAdminUploadedSorDTO = new OtdrAdminUploadedSorDTO();
                otdrAdminUploadedSorDTO.setFileName(otdrExtSorDataDTO.getSorFileName());
                Timestamp uploadTime = (Timestamp)otdrExtSorDataDTO.getUploadTime();
                otdrAdminUploadedSorDTO.setUploadTime(uploadTime.getTime());
                otdrAdminUploadedSorDTO.setFileType(otdrExtSorDataDTO.getFileType());
                otdrAdminUploadedSorDTO.setScanType(otdrExtSorDataDTO.getSorScanType());
                otdrAdminUploadedSorDTOs.add(otdrAdminUploadedSorDTO);
            }
        }catch(Exception e) {
            LOG.error("Exception in  getSorDataUplaodedOnAdminster {}", e);
        }
        return otdrAdminUploadedSorDTOs;
    }

    /**
     * Runs the scan service's analysis on the stored file, then parses it with a new processor.
     * Any exception is logged and swallowed, so the upload that called this still succeeds.
     */
    public void updateAnalyzedOriginalFile(String sorFilePath) {
        try {
            
            OtdrSorFileProcessor sorFileProcessor = new OtdrSorFileProcessor();
            otdrScanService.analyzeAndGenerateUpdatedSorFile(sorFilePath, false, false);
            sorFileProcessor.processFile(sorFilePath, false);
        }catch(Exception e) {
            LOG.error("excepption in updateAnalyzedOriginalFile {}", e);
        }
        
    }
    
    
    @Override
    public Double getExternalFiberlength(Integer connectionId) throws OtdrException{
        Double fiberlength = null;
        try {
            fiberlength = otdrExternalSorDao.getExternalFiberLength(connectionId);
            LOG.debug("validating fiberlength {}",fiberlength );
        } catch(Exception ex) {
            LOG.error("Exception thrown while getting fiber length for a connection: {}, {}", connectionId, ex);
            throw new OtdrException("Exception while getting fiber length from DB for connection: " + connectionId);
        }
        return fiberlength;
    }

    /**
     * Parses the SOR file from disk and returns a map with "eofdistance" and "units", read from
     * its end-of-fiber event and fixed parameters. A parse failure or missing data throws
     * OtdrException with the invalid-file message that the upload's catch matches. A missing
     * end-of-fiber event throws OtdrSORFileEOFKeyNotFoundException, and sorFileName is used only
     * in its message.
     */
    public HashMap<String, Object> calculateFiberLength(String sorfilePath, String sorFileName) throws OtdrSORFileEOFKeyNotFoundException, OtdrException {
         double eofdistance = 0;
         String unit = null;
         OtdrSorFileProcessor otdrSorFileProcessor = new OtdrSorFileProcessor();
         HashMap<String, Object> eofResult  = new HashMap<String, Object>();
         try {
              otdrSorFileProcessor.processFile(sorfilePath, false);
         }catch(Exception  e) {
             LOG.error("SOR FILE Processing failed {}", e.getMessage());
             throw new OtdrException("The SOR file user trying to import is not a valid one . Please upload a valid OTDR Sor file");
         }
             
         if(otdrSorFileProcessor.getOtdrData() != null) {
             // While a file exists at this path, every file is handled as lacking an end-of-fiber
             // event, even when the trace has one.
             File eoffile = new File("/tmp/eofkey.err");
             //check if end of fiber is provided in the file
             if (otdrSorFileProcessor.getOtdrData().endOfFiberEvent != null && !eoffile.exists()) {
                   eofResult.put("eofdistance", otdrSorFileProcessor.getOtdrData().endOfFiberEvent.distance);
                   eofResult.put("units", otdrSorFileProcessor.getOtdrData().fixedParamsData.unitOfDistance);
                   LOG.debug("validating eofdistance {}",eofdistance );
                   return eofResult;
             }else {
                 LOG.debug("EndOfFiber Key Event not found in SOR file." );
                 throw new OtdrSORFileEOFKeyNotFoundException("OTDR SOR file " +sorFileName +" does not identify 'end-of-fiber' key event ");
             }
         }else {
             LOG.debug("File has no OtdrData" );
             throw new OtdrException("The SOR file user trying to import is not a valid one . Please upload a valid OTDR Sor file");
         }  
    }   
    
    /**
     * Keeps the admin upload count in the fixed directory bounded by deleting at most one file per
     * call: the one with the oldest creation time, its database row, and its "-original.sor"
     * companion when present. A missing directory and I/O errors are logged and ignored.
     */
    private void removeExternalSorFileExceedingLimit() {
        LOG.debug("Entering removeExternalSorFileExceedingLimit...");
            Path dir = Paths.get(OTDR_SOR_PATH);

            if (!Files.isDirectory(dir)) {
                LOG.debug("Not a valid directory: {}", dir);
                return;
            }

            try {
            	List<Path> extFiles;
            	try (Stream<Path> listing = Files.list(dir)) {
            	extFiles = listing
                        .filter(Files::isRegularFile)
                        .filter(path -> path.getFileName().toString().startsWith("AdminExt"))
                        	.filter(path -> !path.getFileName().toString().endsWith("-original.sor"))
                  				.collect(Collectors.toList());
            	}

            	int fileCount = extFiles.size();
                        	
                LOG.debug("fileCount ... {}", fileCount);
                // With 99 or fewer files nothing happens. At 100 or more exactly one file is
                // removed, so 120 files leave 119, and an over-full directory shrinks by only one
                // per upload.
                if(fileCount <= 99) {
                    return;
                }

                	LOG.debug("File Limit Exceeds limit of 100.... DELETE FILE");
                	Optional<Path> oldestFile = extFiles.stream()
							.min(Comparator.comparingLong(path -> {
								try {
									// An unreadable attribute becomes a RuntimeException. The
									// catches below do not handle it, so it reaches the upload's
									// catch and answers as a save failure.
									return Files.readAttributes(path, BasicFileAttributes.class).creationTime().toMillis();
								} catch (IOException e) {
									throw new RuntimeException(e);
								}
							}));

                    if (oldestFile.isPresent()) {
						LOG.debug("Oldest file: {}", oldestFile.get().getFileName());
						LOG.debug("Full path: {}", oldestFile.get().toAbsolutePath());
						Path fileToDelete = oldestFile.get();
						// The file is removed before its row. If the row delete throws
						// OtdrException, the file is already gone and the companion is not
						// checked.
						Files.delete(oldestFile.get().toAbsolutePath());
						String oldFileName = oldestFile.get().getFileName().toString();
						otdrExternalSorDao.deleteSorFilebyName(oldFileName);
                        String possibleOriginalName = oldFileName.replace(".sor", "-original.sor");
                        Path possibleOriginalPath = dir.resolve(possibleOriginalName);
                        if(!Files.exists(possibleOriginalPath)) {
                            return;
                        }
						Files.delete(possibleOriginalPath);
						LOG.debug("Deleted corresponding file: {}", possibleOriginalName);

                    }else {
						LOG.debug("No files found in directory.");
						return;
					}
            } catch (IOException e) {
            	LOG.debug("Error while processing directory: {}", e);
                return;
            }catch (OtdrException e) {
            	LOG.debug("Error while processing directory: {}", e);
            	return;
            }
        
    }
	
}
