/*
 * Exposes HTTP endpoints under /data/otn for GIS fiber-route data on physical connections: listing
 * stored GIS file names, uploading KML/KMZ files in chunks, associating uploaded files with a
 * connection, reading association status and deleting associations. Admin-level bulk endpoints and
 * Construct-level individual endpoints share one private implementation per action, so each pair
 * behaves the same apart from authorization. Association and deletion each create a WdmOperation,
 * add localized log messages, write an activity entry and set response status 11 on success or 12
 * on failure. Uploads store chunk files in the GIS directory held in basePath, and the last chunk
 * merges them into the named file. Every path goes through getSafeFilePath, which reads basePath,
 * so uploadFile sets it before any helper runs.
 */
package com.nokia.nfmt.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms.common.jobs.GenericException;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.listener.OtnFileProcessManager;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.nad.NadPost;
import com.nokia.nfmt.wdm.connection.services.OtnAsonConnectionService;
import com.nokia.nfmt.wdm.darkfiber.dao.DarkFiberDao;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.entities.DarkFiberView;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Registered under an explicit bean name; the two request paths let the base mapping match with or
 * without the trailing slash.
 */
@Controller("OtnAsonPhysicalConnController")
@RequestMapping({"/data/otn","/data/otn/"})
public class OtnAsonPhysicalConnController {

	// Does the GIS file listing, KML extraction, association status and deletion; the controller
	// wraps these calls with operation logging.
	@Autowired
	@Qualifier("OtnAsonConnectionService")
	OtnAsonConnectionService otnAsonConnectionService;

	// Supplies NMS_INSTANCE_DIR, from which uploadFile derives the GIS directory.
	@Autowired
	@Qualifier("OmsAppProperties")
	OmsAppProperties omsAppProperties;

    // Creates one WdmOperation per association or deletion request; the operation collects log
    // messages and the final response status.
    @Autowired
    private WdmOperationFactory operationFactory;
    
	// Looks up PhysicalConn entities by id so their GUI label can be added to the activity-log
	// target.
	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;
	
	// Used to refuse an association when a dark fiber is already associated with the connection.
	@Autowired
	@Qualifier("darkFiberDao")
	private DarkFiberDao darkFiberDao;
	
	@Autowired
    private WdmI18nMessageFactory i18nFactory;
	
	  // Checked before both association and upload; when it reports that processing is not
	  // allowed, both requests are refused.
	  @Autowired
	    private OtnFileProcessManager otnFileProcessManager;

	private static final Logger logger = LoggerFactory.getLogger(OtnAsonPhysicalConnController.class);
	// GIS directory under the instance directory; assigned at the start of each upload and read by
	// getSafeFilePath and deleteFile, so those helpers depend on an upload having set it first.
	private String basePath;

	@Hidden
	@GetMapping(value = "/gis/files/", produces = { MediaType.APPLICATION_JSON_VALUE })
	@ResponseBody
	public List<String> getAllGISDataFileNames() {
		return otnAsonConnectionService.getAllGISDataFileNames();
	}

	// Admin-level bulk variant; it reaches the same implementation as the Construct-level
	// individual endpoint below.
	@Hidden
	@Authorizer(actions = "Admin")
	@NadPost(paramIndex = {0,2}, dataExtractorBeanRef = "nadAsonPhysicalConnPostValidator", postValidatorBeanRef = "nadAsonPhysicalConnPostValidator", additionalInfo = {"ASON", "COMMAND_PHYSICALCONN"})
	@PostMapping(value = "/gis/bulkAssoc/physconn/{physConnId}", produces = { MediaType.APPLICATION_JSON_VALUE }, consumes = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "Associate GIS data files per span on physical connection", description = "This method is used to associate the gis data/plot to the physical connection.", hidden = true)
	@ResponseBody
	public String associateBulkGisPlotFile(@PathVariable String physConnId,
			@RequestBody Map<String, String> fiberAssocInfo,final HttpSession httpSession) {
			return associateGisPlotFile(physConnId, fiberAssocInfo, httpSession);
	}

	@Hidden
	@Authorizer(actions = "Construct")
	@NadPost(paramIndex = {0,2}, dataExtractorBeanRef = "nadAsonPhysicalConnPostValidator", postValidatorBeanRef = "nadAsonPhysicalConnPostValidator", additionalInfo = {"ASON", "COMMAND_PHYSICALCONN"})
	@PostMapping(value = "/gis/assoc/physconn/{physConnId}", produces = { MediaType.APPLICATION_JSON_VALUE }, consumes = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "Associate GIS data files per span on physical connection", description = "This method is used to associate the gis data/plot to the physical connection.", hidden = true)
	@ResponseBody
	public String associateIndividualGisPlotFile(@PathVariable String physConnId,
			@RequestBody Map<String, String> fiberAssocInfo,final HttpSession httpSession) {
			return associateGisPlotFile(physConnId, fiberAssocInfo, httpSession);
	}
	
	// Decodes the file names, builds the activity-log target, refuses the request when processing
	// is blocked or a dark fiber is associated, then lets the service extract the KML and update
	// the associations. The returned string is the localized result for the caller. The finally
	// block sets the response status from toasterMsg. The service's return value counts as success
	// only when it equals "Success" ignoring case, so the service can report failure without
	// throwing.
	private String associateGisPlotFile(String physConnId,
			Map<String, String> fiberAssocInfo,final HttpSession httpSession) {
		logger.debug("GIS Association info : {} , for physical connection id : {}", fiberAssocInfo, physConnId);

		final WdmOperation operation =  operationFactory.createOperation("Import Fiber Route Associations");
		
		String target = "";
		String retResult = "";
		String toasterMsg = "Success";
		PhysicalConn pc = null;
	    DarkFiberView df = null;
		// A non-numeric id throws NumberFormatException here, before the try blocks, so no
		// activity entry is written. Id 0 means no specific connection: no PhysicalConn is looked
		// up and only the A-Z file name goes into the target.
		long physConn = Long.parseLong(physConnId);
		
		// A missing key, or the literal text "null" in any case, counts as absent. Present names
		// are URL-decoded in place, so the service receives the decoded map. isZAtrue records only
		// whether a Z-A file was given.
		String ascFileName = fiberAssocInfo.get("ascFileZA");
		boolean isZAtrue = false;
		try {
		    if (ascFileName != null && !ascFileName.equalsIgnoreCase("null")) {
		        fiberAssocInfo.put("ascFileZA", URLDecoder.decode(ascFileName, "UTF-8"));
		        isZAtrue = true;
		    }
		    
		    ascFileName = fiberAssocInfo.get("ascFileAZ");
		    if (ascFileName != null && !ascFileName.equalsIgnoreCase("null")) {
		        fiberAssocInfo.put("ascFileAZ", URLDecoder.decode(ascFileName, "UTF-8"));
		    }
		} catch (UnsupportedEncodingException e) {
			logger.trace("UnsupportedEncodingException while decoding input kml file name{}", e);
		}
		
		if(physConn != 0)
		{
			pc = otnAsonGenericService.find(PhysicalConn.class, physConn);
			// Example: ascFileAZ "a.kml" and ascFileZA "b.kml" give the target "a.kml and b.kml".
			// Without a Z-A file the target is just "a.kml", and a missing A-Z file appends the
			// text "null" through string concatenation.
			if (isZAtrue) {
			    target = target + fiberAssocInfo.get("ascFileAZ") + " and " + fiberAssocInfo.get("ascFileZA");
			}
			else {
			    target = target + fiberAssocInfo.get("ascFileAZ");
			}
		}else {
			target = target + fiberAssocInfo.get("ascFileAZ");
		}
        
		try {
		// When blocked, the catch block below replaces retResult with the I18N_GIS_ASSIGN_FAILED
		// text, and the finally block sets the status again.
		if(!otnFileProcessManager.isFileProcessingAllowed()){
                    retResult = i18nFactory.otnI18nMessage("I18N_GIS_UPLOAD_BLOCKED").getMessage();
                    operation.getActivityLogProxy().setLogEnabled(true);
                    operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_GIS_GEN_FAILED"));
                    operation.setResponseStatus(12);
                    throw new GenericException(i18nFactory.otnI18nMessage("I18N_GIS_UPLOAD_BLOCKED").getMessage());
                } 
		// The id is narrowed to int for this lookup. The exception message is an i18n key, which
		// the catch block resolves because df is then non-null.
		df = darkFiberDao.getAssociatedDarkFiber((int)physConn);
        if (df != null) {
            throw new GenericException("I18N_DARK_FIBER_ASSOCIATED");
        }
        operation.getActivityLogProxy().setLogEnabled(true);
		// The service result decides success in the finally block. Exceptions from the service,
		// such as a file holding more than one fiber, go to the catch block.
		toasterMsg = otnAsonConnectionService.extractKMLAndUpdateFiberAssociation(physConn, fiberAssocInfo);
		retResult = "Success";
		if(physConn != 0)
		{
			// Appends the connection label only when the earlier lookup found one, e.g. "a.kml
			// Associated to PhysicalConn  -> L1".
			if(pc != null)
			    target = target +" Associated to PhysicalConn  -> "+pc.getGuiLabel();
		}
		if (i18nFactory != null) {
            OtnI18nMessage i18nMessage = i18nFactory.otnI18nMessage("I18N_GIS_ASSIGN_SUCCESS");
            operation.addOperationLogMessage(i18nMessage);
        }
		
		} catch (Exception ex) {
			toasterMsg = "Failed";
			if (i18nFactory != null) {
			
			  logger.error("Unable to associate gis information : ", ex);
			
	           // Matched on the exception text, so this branch depends on the exact wording
	           // produced by the KML extraction.
	           if(ex.toString().contains("Uploaded KML/KMZ has more than one Fiber"))
	           {
	               if(physConn != 0)
	               {
	                   if(pc != null) {
	                     target = target + " "+i18nFactory.otnI18nMessage("I18N_GIS_ASC_FAILED_MULTI_ENTRY").getMessage();
	                   }
	              }
	            retResult = i18nFactory.otnI18nMessage("I18N_GIS_ASC_FAILED_MULTI_ENTRY").getMessage();
	            operation.logActivity("Import Fiber Route Associations", new String[] { target });
	            operation.getActivityLogProxy().setLogEnabled(true);
	           }else
	           {
	               String msg="";
	               if(physConn != 0)
	               {
	                   if(pc != null) {
	                     target = target + " "+i18nFactory.otnI18nMessage("I18N_GIS_ASSIGN_FAILED",
	                         new String[] { ex.getMessage() != null ?  ex.getMessage() : ""}).getMessage();
	                   }
	              }
	               
	              // msg carries the resolved dark-fiber message and, for threshold failures, the
	              // raw exception text. For any other exception it stays empty, so the caller sees
	              // I18N_GIS_ASSIGN_FAILED with an empty detail, while the operation log below
	              // records the full exception message.
	              if(df != null) msg=i18nFactory.otnI18nMessage(ex.getMessage()).getMessage();
	              if (ex.getMessage() != null && ex.getMessage().contains("System reached threshold level")) msg+=ex.getMessage();
	              retResult = i18nFactory.otnI18nMessage("I18N_GIS_ASSIGN_FAILED",
	                  new String[] { ex.getMessage() != null ? msg : ""}).getMessage();
              }
			OtnI18nMessage i18nMessage = i18nFactory.otnI18nMessage("I18N_GIS_ASSIGN_FAILED",
					new String[] { ex.getMessage() != null ? ex.getMessage() : "" });
			operation.addOperationLogMessage(i18nMessage);
			}
		} finally {
			// Runs on every path, including the blocked and dark-fiber cases. The activity entry
			// uses the target built so far, and the status is 11 only when toasterMsg is
			// "Success"; it is 12 on failure.
			int resp = 1; 
			operation.logActivity("Import Fiber Route Associations", new String[] { target });
			operation.getActivityLogProxy().setLogEnabled(true);
			if (i18nFactory != null) {
				if (toasterMsg.equalsIgnoreCase("Success")) {
					// pc is non-null only when the id was non-zero and the lookup found a
					// connection.
					if(pc != null) {
						OtnI18nMessage i18nMessage = i18nFactory.otnI18nMessage("I18N_GIS_ASSOC_SUCCESS",
								new String[]{target,pc.getGuiLabel()});
						operation.addOperationLogMessage(i18nMessage);
					}else {
						OtnI18nMessage i18nMessage = i18nFactory.otnI18nMessage("I18N_GIS_ASSIGN_SUCCESS");
						operation.addOperationLogMessage(i18nMessage);
					}
					resp = 11;
				} else {
					OtnI18nMessage i18nMessage = i18nFactory.otnI18nMessage("I18N_GIS_GEN_FAILED");
					operation.addOperationLogMessage(i18nMessage);
					resp = 12;
				}
			}
			operation.setResponseStatus(resp);
		}
		logger.debug("end of GIS association retResult : {} ",retResult);
		return retResult;
	}
	
	@Hidden
	@GetMapping(value = "/gis/fiberAssocStatus/{physConnId}", produces = { MediaType.APPLICATION_JSON_VALUE })
	@Operation(summary = "Retrieve the Fiber Route Association Status of the physical connection", description = "This method is used to retrieve the fiber route association status of the physical connection.", hidden = true)
	@ResponseBody
	public boolean getFiberRouteAssocStatus(
			@PathVariable long physConnId) {
		// Reads the status straight from the service; no operation is created for this read.
		logger.debug("getFiberRouteAssocStatus for  physical connection id : {}",physConnId);
		return otnAsonConnectionService.getFiberAssocStatus(physConnId);
	}
	// Construct-level variant of the delete; it reaches the same implementation as the Admin bulk
	// endpoint, including the delete-all behaviour for id 0.
	@Hidden
	@Authorizer(actions = "Construct")
	@NadPost(paramIndex = 0, dataExtractorBeanRef = "nadAsonPhysicalConnPostValidator", postValidatorBeanRef = "nadAsonPhysicalConnPostValidator", additionalInfo = {"ASON", "DELETE_PHYSICALCONN"})
	@DeleteMapping(value = "/gis/deleteFiberAssoc/{physConnId}", produces = { MediaType.APPLICATION_JSON_VALUE }, consumes = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "Delete the Fiber Route Association against the physical connection and delete all when physical connection id provided is zero", description = "This method is used to  Delete the Fiber Route Association against the physical connection and delete all fiber associations when physical connection id provided is zero.", hidden = true)
	@ResponseBody
	public String deleteSingleFiberRouteAssociation(@PathVariable Integer physConnId) {
		return deleteFiberRouteAssociation(physConnId);
	}

	@Hidden
	@Authorizer(actions = "Admin")
	@NadPost(paramIndex = 0, dataExtractorBeanRef = "nadAsonPhysicalConnPostValidator", postValidatorBeanRef = "nadAsonPhysicalConnPostValidator", additionalInfo = {"ASON", "DELETE_PHYSICALCONN"})
	@DeleteMapping(value = "/gis/deleteBulkFiberAssoc/{physConnId}", produces = { MediaType.APPLICATION_JSON_VALUE }, consumes = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "Delete the Fiber Route Association against the physical connection and delete all when physical connection id provided is zero", description = "This method is used to  Delete the Fiber Route Association against the physical connection and delete all fiber associations when physical connection id provided is zero.", hidden = true)
	@ResponseBody
	public String deleteBulkFiberRouteAssociation(@PathVariable Integer physConnId) {
		return deleteFiberRouteAssociation(physConnId);
	}
	
	// The id is widened to long for lookup and deletion. An id of 0 deletes every association in
	// the system, and the target text records which case applied. A false result from the service
	// is turned into an exception so both kinds of failure take the catch path, which returns
	// "Failed"; the finally block still runs and records status 12.
	private String deleteFiberRouteAssociation(Integer physConnId) {
		final WdmOperation operation =  operationFactory.createOperation("Delete Fiber Route Associations");
		String target = "";
		PhysicalConn pc = null;
		boolean success = true;
		long physId = physConnId.intValue();
		try { 
			if (null != operation) {
				// Activity entries for deletions are recorded under the user label "System".
				operation.setUserLabel("System");
				if(physId != 0) {
					pc = otnAsonGenericService.find(PhysicalConn.class, physId);
					if(pc != null)
						target = target +" ["+pc.getGuiLabel()+"]";
					else
						target = target + " [ Single Association against the physicalConnection ]";
				}else {
						target = target + " [ Bulk - All Association Present in the System ]";
				}
				logger.debug("deleteFiberRouteAssociation for  physical connection id : {}", physId);
				if (!otnAsonConnectionService.deleteFiberAssociations(physId)) {
					throw new IllegalStateException("Fiber route associations were not deleted");
				}
				operation.getActivityLogProxy().setLogEnabled(true);
				if (i18nFactory != null) {
					OtnI18nMessage i18nMessage = i18nFactory.otnI18nMessage("I18N_GIS_DELETE_SUCCESS");
					operation.addOperationLogMessage(i18nMessage);
				}
				
			}
		} catch (Exception ex) {
			success = false;
			logger.error("Unable to delete gis association info : ", ex);
			if (i18nFactory != null) {
				OtnI18nMessage i18nMessage = i18nFactory.otnI18nMessage("I18N_GIS_DELETE_FAILED",
						new String[] {ex.getMessage() != null ? ex.getMessage() : "" });
				operation.addOperationLogMessage(i18nMessage);
			}
			// The failure is recorded in the operation log and reported to the caller.
			return "Failed";
		} finally {
			if(null != operation) { 
				operation.logActivity("Delete Fiber Route Associations", new String[] { target });
				operation.setResponseStatus(success ? 11 : 12 );
			}
		}
		return "Success";
	}

	@Hidden
	@Authorizer(actions = "Admin")
	@PostMapping(value = "/gis/bulkUpload")
	@io.swagger.v3.oas.annotations.Operation(summary = "Upload KML/KMZ files", description = "This method is used to upload the KML/KMZ files to the server.")
	@ResponseBody
	public String bulkUploadFile(@RequestBody byte[] bFile, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return uploadFile(bFile, request, response);
	}
	
	@Hidden
	@Authorizer(actions = "Construct")
	@PostMapping(value = "/gis/upload")
	@io.swagger.v3.oas.annotations.Operation(summary = "Upload KML/KMZ files", description = "This method is used to upload the KML/KMZ files to the server.")
	@ResponseBody
	public String individualUploadFile(@RequestBody byte[] bFile, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return uploadFile(bFile, request, response);
	}
	
	// Each request carries one chunk of a file as the raw body, described by the headers
	// file_name, file_key, file_index, no_of_blobs and is_last_chunk. Chunks before the last are
	// stored as <file_key>_<file_index> in the GIS directory, and the call returns "false". The
	// last chunk triggers the merge and returns "SUCCESS".
	private String uploadFile(byte[] bFile, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		boolean isLastChunk = false;
		String responseStr = "";
		basePath = omsAppProperties.getProperty("NMS_INSTANCE_DIR") + "/data/gis";
		Map<String, String> headerMap = new HashMap<String, String>();		
		FileOutputStream fileOutputStream = null;
		logger.debug("otnFileProcessManager.isFileProcessingAllowed() :: {}", otnFileProcessManager.isFileProcessingAllowed() );
		// The blocked check throws GenericException only when i18nFactory is available.
		if(!otnFileProcessManager.isFileProcessingAllowed() && i18nFactory != null){
		    logger.debug("Upload otnFileProcessManager Err Msg: {}", i18nFactory.otnI18nMessage("I18N_GIS_UPLOAD_BLOCKED").getMessage());
	        throw new GenericException("I18N_GIS_UPLOAD_BLOCKED");
	    }
		try {
			Enumeration<String> headerNames = request.getHeaderNames();
			while (headerNames.hasMoreElements()) {
				String key = headerNames.nextElement();
				String value = request.getHeader(key);
				headerMap.put(key, value);
			}
			// Header values are looked up by these exact names; file_index and is_last_chunk must
			// be present for the chunk logic below to run.
			String fileIndex = headerMap.get("file_index");
			String fileName = headerMap.get("file_name");
			String fileKey = headerMap.get("file_key");
			String noOfBlobs = headerMap.get("no_of_blobs");
			try {
				// Decoding with a charset name throws UnsupportedEncodingException only for an
				// unknown charset; in that case the raw name is kept.
				fileName = URLDecoder.decode(fileName, "UTF-8");
				logger.debug("fileName after decoding  {}", fileName);
			} catch (UnsupportedEncodingException e1) {
				logger.error("Failed in decoding a fileName: {}", fileName);
			}
			logger.debug("File Name : {} , File Key : {} & Chunk No : {}",fileName, fileKey, fileIndex);
			
			// Reject names that are empty, end in a separator or dot, contain a
            // path separator, or do not have a .kml/.kmz extension
            int len;
            char ch;
            
            // Examples: "route.KML" passes because the extension check is lowercased, while
            // "dir/route.kml", "route." and "route.txt" are rejected with status 406 and the
            // localized message.
            if (fileName == null ||
                    (len = fileName.length()) == 0 ||
                    (ch = fileName.charAt(len - 1)) == '/' || ch == '\\' || ch == '.' ||
                    (fileName.lastIndexOf('/') != -1) ||
                    (fileName.lastIndexOf('\\') != -1) ||
                    (!(fileName.toLowerCase().endsWith(".kml") ||
                            fileName.toLowerCase().endsWith(".kmz")))) {
                logger.debug("File Type or File Name is invalid");
                OtnI18nMessage i18nMessage = null;
                if (i18nFactory != null) {
                    i18nMessage = i18nFactory.otnI18nMessage("I18N_GIS_FILE_FORMAT_VALIDATION");
                    response.sendError(HttpServletResponse.SC_NOT_ACCEPTABLE, i18nMessage.getMessage());
                    return i18nMessage.getMessage();
                }
                
            }

			// Non-final chunks are only stored; nothing is merged until the chunk marked as last
			// arrives.
			isLastChunk = isLastChunk(headerMap);
			if (!isLastChunk) {
				putChunks(headerMap, bFile);
				responseStr = "" + isLastChunk;
				return responseStr;
			}
			logger.debug("Last Chunk : {}  out of {}", fileIndex, noOfBlobs);

			// Creates the GIS directory if needed, so the merge also works on the very first
			// upload.
			File dir = new File(basePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String filePath = dir.getAbsolutePath() + File.separator + fileName;
			long usableSpace = dir.getUsableSpace();
			logger.debug("Available space = {}", usableSpace);

			    // The final file is written under the base directory by name only and replaces any
			    // existing file with that name.
			    Path safePath = getSafeFilePath(fileName);
                
			    try {
					fileOutputStream = new FileOutputStream(safePath.toFile());
					// The last chunk's index tells how many earlier chunks exist. Example:
					// file_index 3 reads and deletes <file_key>_1 and <file_key>_2 in that order,
					// then appends this request's body. Chunks must therefore be numbered from 1
					// without gaps, and every earlier chunk must already be stored.
					int idx = Integer.parseInt(fileIndex);
					if (idx != 1) {
						for (int i = 1; i < idx; i++) {
							String chunksPath = basePath + File.separator + fileKey + "_" + i;
							byte[] bytes = getByteArrFromFile(chunksPath);
							fileOutputStream.write(bytes);
							deleteFile(chunksPath);
							logger.debug("Read and deleted chunks file : {}", chunksPath);
						}
					}
					fileOutputStream.write(bFile);
					fileOutputStream.close();
					logger.debug("Merging Done : {}", fileName);
					responseStr = "SUCCESS";
				} catch (Exception e) {	
					logger.error("uploadFile:Error writing into fileOutputStream");
				}
		} catch (Exception e) {
			e.printStackTrace();
			responseStr = "Error : " + e.getMessage();
			logger.error("Error : {}", responseStr, e);
			throw e;
		} finally {
		    // Closes the stream if the merge failed before its own close; closing an already
		    // closed FileOutputStream has no effect.
		    try {
                if (null != fileOutputStream) {
                    fileOutputStream.close();
                }
            } catch (Exception ee) {
                logger.error("Unexpected error occurred while closing the file output stream", ee);
            }
		}
		return responseStr;
	}

	// Only the exact lowercase value "true" marks the last chunk; any other value is treated as an
	// intermediate chunk.
	private boolean isLastChunk(Map<String, String> headerMap) {
		if (headerMap.get("is_last_chunk").equals("true"))
			return true;
		else
			return false;
	}

	// Nothing is reported back to the caller. A path outside the GIS directory, a missing file and
	// an IOException all leave the file in place and add a log entry. Canonical paths resolve ".."
	// and symbolic links before the comparison.
	private void deleteFile(String filePath) {
	    
        try {
            // Canonicalize the base directory
            File safeDir = new File(basePath).getCanonicalFile();
            logger.debug("deleteFile: with getCononicalFile safeDir:{}", safeDir);
            File targetFile = new File(filePath).getCanonicalFile();
            // Only files inside the base directory may be deleted
            if (!targetFile.toPath().startsWith(safeDir.toPath())) {
                logger.error("Attempt to delete file outside the allowed directory.");
                return;
            }
            if (targetFile.exists()) {
                targetFile.delete();
                logger.debug("deleteFile: file deleted successfully:{}", filePath);
            }
        } catch (IOException e) {
            logger.error("Unexpected error occurred while deleting the file:{}", filePath);
            e.printStackTrace();
        }
      
	}

	// The buffer is sized from the given path, while the bytes are read from the same file name
	// resolved under the GIS directory. For chunk paths built by uploadFile, both refer to the
	// same file. A missing file gives a zero-length buffer and then a FileNotFoundException on
	// open, which is rethrown.
	private byte[] getByteArrFromFile(String filePath) throws Exception {
		File file = new File(filePath);
		byte[] byteArr = new byte[(int) file.length()];
        Path safePath = getSafeFilePath(Paths.get(filePath).getFileName().toString());
		try (FileInputStream fileInputStream = new FileInputStream(safePath.toFile())){
			fileInputStream.read(byteArr);
		} catch (Exception e) {
			logger.error("Exception- {}",e.getMessage(),e);
			throw e;
		} 
		return byteArr;

	}

	// Creates or truncates the file; putChunks passes a path already resolved by getSafeFilePath.
	private void writeByteArrToFile(byte[] byteArr, String filePath) throws Exception {
		try (FileOutputStream fileOutputStream = new FileOutputStream(filePath);) {
			fileOutputStream.write(byteArr);
			logger.debug("Writing chunks to path : {}", filePath);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	// Example: file_key "abc" and file_index "2" store the body as abc_2 in the GIS directory, the
	// same name uploadFile later reads back when merging.
	private void putChunks(Map<String, String> headerMap, byte[] bFile) throws Exception {
		String fileKey = headerMap.get("file_key");
		String idx = headerMap.get("file_index");
		String filePath = getSafeFilePath(fileKey + "_" + idx).toString();
		writeByteArrToFile(bFile, filePath);
		logger.debug("Written chunks to path : {}", filePath);
	}
	
	 // Only the last element of the trimmed name is kept, so directory parts are dropped rather
	 // than rejected. Example: "../x/route.kml" becomes route.kml under the base directory. The
	 // base directory is created if missing, and the final prefix check throws SecurityException
	 // for anything that still resolves outside it.
	 public Path getSafeFilePath(String fileName) throws IOException {
	       
		 String transformed = fileName.trim();
		 // Keep only the file name part and resolve it under the base directory
		 Path normalizedInput  = Paths.get(transformed).normalize();
		 String sanitizedFileName = normalizedInput.getFileName().toString();
		 Path baseDir = Paths.get(basePath).toAbsolutePath().normalize();
		 Files.createDirectories(baseDir);
		 Path safePath = baseDir.resolve(sanitizedFileName).normalize();

         if (!safePath.startsWith(baseDir)) {
                 throw new SecurityException("Exception getSafeFilePath Invalid file path potential path traversal");
         }

         return safePath;
     }

}
