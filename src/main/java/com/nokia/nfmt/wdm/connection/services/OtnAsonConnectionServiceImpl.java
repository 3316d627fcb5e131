/*
 * Imports fiber-route geometry from KML or KMZ files in the instance's data/gis directory, stores
 * it against optical physical connections, and serves the stored routes with OTDR scan results for
 * map display. extractKMLAndUpdateFiberAssociation drives the import: readKMLsInDirOrder finds the
 * named file, unpacks a KMZ, and hands each KML to one of two parsers, which fill the shared
 * mapFiber keyed by "A##Z" end-node names. The single-connection parser may first store every
 * LineString, MultiGeometry and Point placemark in instance maps, check that the segments chain
 * end to start, and stitch them into one coordinate string before building the route. Results are
 * written through the fiber-route DAO, announced as association-status events, and recorded as an
 * import job with one task entry per fiber. The parsing state lives in instance fields, so calls
 * made through the synchronized entry method run one at a time on this instance.
 */
package com.nokia.nfmt.wdm.connection.services;

import com.belvevan.oms.common.jobs.DateUtil;
import com.belvevan.oms.common.jobs.GenericException;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.service.SubNetworkOperations;
import com.belvevan.oms1350.common.interfaces.events.AbstractClient;
import com.belvevan.oms1350.common.scheduler.OMSJobConstant;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.nodeCache.model.Oms1350Node;
import com.belvevan.oms1350.scheduler.job.DateAndTimeZoneUtils;
import com.belvevan.oms1350.wdm.appserver.dao.mapFiberRoute.jdbc.OtnFiberHibernetDAO;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.OtnOtdrScanDbService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.nokia.nfmt.darkfiber.exception.DarkFiberException;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.oms1350.npr.svc.NprEventUtil;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WdmPortType;
import com.nokia.oms1350.otn.entities.DarkFiber;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import com.nokia.oms1350.otn.entities.mapRoute.OtnFiberRouteDetails;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * No scope is declared, so Spring keeps one instance and the working fields below are shared by
 * every caller; they are reset at the start of each import and of each single-fiber parse.
 */
@Service("OtnAsonConnectionService")
public class OtnAsonConnectionServiceImpl extends AbstractClient implements OtnAsonConnectionService {
   
   
   @Autowired
   @Qualifier("OmsAppProperties")
   OmsAppProperties omsAppProperties;
   
   @Autowired
   @Qualifier("otnOtdrScanDao")
   OtnOtdrScanDbService dbService;

   @Autowired
   @Qualifier("otnNamedJdbcTemplate")
   private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

   @Autowired
   private NEcacheIf nodecache;
   
   @Autowired
   private OtdrScanService otdrScanService;

   @Autowired
   private GenericService genericService;
   
   @Autowired
   @Qualifier("otnAsonGenericService")
   private GenericService otnAsonGenericService;
   
   @Autowired
   private SubNetworkOperations subnetService;
   
   @Autowired
   @Qualifier("otnFiberDao")
   OtnFiberHibernetDAO fiberRouteDao;
   
   @Autowired
   @Qualifier("pathSyncJobDAO")
   private PathSyncJobDAO jobDao;
   
   @Autowired
   @Qualifier("darkFiberService")
   private DarkFiberService darkFiberService;
   
    @Autowired
    @Qualifier("nprEventUtil")
    private NprEventUtil nprEventUtil;
   
   /**
    * Used as the job name, as the job-task name and as the prefix of every task-info name, for
    * example "Import Fiber Routes - NE1##NE2".
    */
   private static final String IMPORT_FIBER_JOB = "Import Fiber Routes";
   /**
    * SimpleDateFormat pattern for the job-name suffix: short weekday, short month, day of month,
    * 24-hour time, time-zone name and year.
    */
   private static final String DATE_PATTERN = "E MMM dd HH:mm:ss z yyyy";
   /**
    * Key of the single entry in the event payload built by publishFiberAscStatus.
    */
   private static final String FIBER_ROUTE_ASC_STATUS_STR = "fiberAscStatus";
   private static final String MODIFY_STR = "Modify";
   /**
    * Values placed under fiberAscStatus: the TRUE form after a route is stored, the FALSE form
    * after routes are deleted.
    */
   private static final String BOOL_ASC_VAL_TRUE = "Boolean_true";
   private static final String BOOL_ASC_VAL_FALSE = "Boolean_false";
   /**
    * Chunk size in bytes for copying each KMZ entry to disk.
    */
   private static final int BUFFER_SIZE = 4096;
   /**
    * An ascFileZA value equal to this text, ignoring case, is treated like an absent ZA file when
    * the single-connection task entries are written.
    */
   private static final String NULL_CHECK_FIB = "null";
   /**
    * Static, so one flag serves every instance and call. readKMLsInDirOrder raises it when a file
    * name needs encoding, and coordinatesExtractionFromKMLForSingleFiber reads it to pick the
    * decoded path for its second parse.
    */
   private static boolean isEncoded = false;

   private static final Logger logger = LoggerFactory.getLogger(OtnAsonConnectionServiceImpl.class);

    /**
     * Fibers found in the current import, keyed by "A##Z" end-node names; a null value marks a
     * placemark whose end nodes could not be resolved. Replaced with a new map at the start of
     * every import and filled across both the AZ and ZA files.
     */
    private Map<String, OtnFiberRouteDetails> mapFiber = new HashMap<>();
    /**
     * Extra placemark data for the segment flow: Point coordinates under name_PT or
     * name-plus-index_PT keys, and segment start coordinates under the placemark name, later
     * handed to KmlMapUtil.
     */
    HashMap<String, StartingCoordinateOfKml> additionalInfo=new HashMap<String, StartingCoordinateOfKml>();
    /**
     * Segment name to its coordinate lines as split by fetchCoordinatesAsArray; MultiGeometry
     * parts use the placemark name plus the part index.
     */
    HashMap<String, List<String>> placemarkHashMap=new HashMap<String, List<String>>();
    /**
     * Last coordinate of each segment to its segment name; a later segment with the same end
     * replaces the earlier entry.
     */
    HashMap<String, String> lastCoordinateHashMap=new HashMap<String, String>();
    /**
     * First coordinate of each segment to its segment name; segmentMerger follows the route by
     * looking up the current end coordinate here.
     */
    HashMap<String, String> startingCoordinateHashMap=new HashMap<String, String>();
    int placemarkCounter=0;
    /**
     * Stitched route text: seeded with the first stored segment in Arrays.toString form and
     * extended by segmentMerger with each following segment's list text.
     */
    StringBuilder globalCoordinate=new StringBuilder();
    /**
     * Route start and end coordinates, first set per LineString by
     * findCoordinatesForLineStringAndAppend and then overwritten by segmentMerger with the ends of
     * the stitched route.
     */
    String startingCoordinate=null;
    String lastCoordinate=null;
    String manhole="manhole";
    String pit="pit";
    String slack="slack";
    /**
     * Placemark counts made by checkIfOldFlowWillBeSufficient; they are zeroed before each
     * pre-check and read afterwards while segments are stored.
     */
    int lineStringCounter=0;
    int pointCounter=0;
    int multiGeometryStringCounter=0;

   /**
    * Method to get the list of all uploaded GIS KML files.
    * @return -KML files list.
    */
   @Override
   public List<String> getAllGISDataFileNames() {
       // Only names ending in .kml, in any letter case, are returned; KMZ archives are not listed.
       ArrayList<String> fileNames = new ArrayList<String>();
       try {
           String dirPath = omsAppProperties.getProperty("NMS_INSTANCE_DIR") + "/data" + "/gis";
           File dir = new File(dirPath);
           // A missing or unreadable directory yields an empty list; any exception while listing
           // is logged and the names gathered so far are returned.
           if (dir.exists() && dir.canRead()) {
               String[] files = dir.list();
               for (String aFile : files) {
                   if (aFile.toLowerCase().endsWith(".kml")) {
                       fileNames.add(aFile);
                   }
               }
           }
           logger.debug("GIS files found : {}", fileNames);
       } catch (Exception ex) {
           logger.error("Unable to read filesystem for existing kml files");
       }
       return fileNames;
   }
   
   /**
    * Method to read the respective KML/KMZ file and update the fiber association details into DB.
    * @return - {Success, Failed & Partial - meta data info whether the association was success or failed}
    */
   @Override
   public synchronized String extractKMLAndUpdateFiberAssociation(long physConnId, Map<String, String> fiberAssocInfo) {
       logger.debug("Begin extractKMLAndUpdateFiberAssociation");
       // One state per recorded task; both updateJobStatus and the returned text are derived from
       // this list.
       ArrayList<OMSJobConstant.JobTaskInfoState> jobStatus = new ArrayList<OMSJobConstant.JobTaskInfoState>();
       String retVal = "Success";
       long jobId = -1;
       JOB_LIST_DB_ENUMS.JOB_STATE jdState = JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED;
       // Loaded before the id is checked; with id 0 (bulk import) it is not used on the success
       // path, and the error handler guards it against null.
       PhysicalConn connectionDetails = otnAsonGenericService.get(PhysicalConn.class, physConnId);
       // Bulk import creates its job before parsing, so parse failures are recorded against it; a
       // single-connection import creates its job only after the route is stored, or in the error
       // handler.
       if (physConnId == 0) {
           jobId = createImportFiberRoutesJob(fiberAssocInfo.get("ascFileAZ"));
       }
       try {
           // A new map for every call, so fibers from a previous import cannot carry over into
           // this one.
           mapFiber = new HashMap<String, OtnFiberRouteDetails>();
           readKMLsInDirOrder(physConnId, fiberAssocInfo.get("ascFileAZ"), fiberAssocInfo);

           // The ZA file is read only for a single connection; its placemarks are merged into the
           // entry created from the AZ file as the other-direction coordinates.
           if (physConnId != 0 && StringUtils.isNotBlank(fiberAssocInfo.get("ascFileZA"))) {
               readKMLsInDirOrder(physConnId, fiberAssocInfo.get("ascFileZA"), fiberAssocInfo);
           }
           //Delete the Unzipped KMZ and KML files once completed with the association
           deleteImportFiles(new File(omsAppProperties.getProperty("NMS_INSTANCE_DIR") + "/data/gis"));
        
           // Only the literal "true" enables node repositioning from the KML node locations; any
           // other value, including null, skips it.
           String nodePosCorrection = fiberAssocInfo.get("nodeAdjustment");
           if (physConnId != 0) {
               // A single connection accepts exactly one fiber. More than one key throws here, and
               // zero keys make the iterator's next() throw NoSuchElementException; both are
               // RuntimeExceptions handled by the first catch below, which aborts the job.
               if (mapFiber.size() > 1) {
                   logger.error("mapFiber size {} has keys {} ", mapFiber, mapFiber.keySet());
                   throw new RuntimeException("Uploaded KML/KMZ has more than one Fiber for association against the physical connection");
               }
               // End-node labels come from the first NE listed for each NPR node id; if either
               // list is empty the labels set by the KML parse are kept.
               List<Oms1350NE> aEndNe = nodecache.getNprNodeIdToNEList(String.valueOf(connectionDetails.getaNodeId()));
               List<Oms1350NE> zEndNe = nodecache.getNprNodeIdToNEList(String.valueOf(connectionDetails.getzNodeId()));
               OtnFiberRouteDetails otnFiberDetails = mapFiber.get(mapFiber.keySet().iterator().next());
               if (CollectionUtils.isNotEmpty(aEndNe) && CollectionUtils.isNotEmpty(zEndNe)) {
                   otnFiberDetails.setaEndNode(aEndNe.get(0).getNeLabel());
                   otnFiberDetails.setzEndNode(zEndNe.get(0).getNeLabel());
               } else {
                   logger.error("Not able to fetch Node Name");
               }
               // Single-connection writes pass isBulk false, so a null ZA direction keeps the ZA
               // coordinates already stored; see updateOrInsertBasedOnAssStatus.
               updateOrInsertBasedOnAssStatus(otnFiberDetails, physConnId, false);
               if ("true".equals(nodePosCorrection)) {
                   nodePositioningAdjustment(connectionDetails.getaNodeId(), otnFiberDetails.getaEndNodeLoc());
                   nodePositioningAdjustment(connectionDetails.getzNodeId(), otnFiberDetails.getzEndNodeLoc());
               }
               // Announces the association before the job record for it is written.
               publishFiberAscStatus(physConnId, BOOL_ASC_VAL_TRUE);
               jobId = createImportFiberRoutesJob(fiberAssocInfo.get("ascFileAZ"));
               String jobTaskStatusMsg = fiberAssocInfo.get("ascFileAZ") + " Associated to Physical Connection " + connectionDetails.getGuiLabel();
               String errReason = "";
               OMSJobConstant.JobTaskInfoState jobTaskInfoState = OMSJobConstant.JobTaskInfoState.S_SUCCESS;
               jobStatus.add(jobTaskInfoState);
               createImportFiberTaskInfo(fiberAssocInfo.get("ascFileAZ"), jobId, jobTaskStatusMsg, jobTaskInfoState, errReason);
               // A ZA task is recorded only when a ZA file name was given and is not the text
               // "null".
               if (!StringUtils.equalsIgnoreCase(NULL_CHECK_FIB, (fiberAssocInfo.get("ascFileZA"))) && !StringUtils.isBlank(fiberAssocInfo.get("ascFileZA"))) {
                   jobTaskStatusMsg = fiberAssocInfo.get("ascFileZA") + " Associated to Physical Connection " + connectionDetails.getGuiLabel();
                   jobTaskInfoState = OMSJobConstant.JobTaskInfoState.S_SUCCESS;
                   jobStatus.add(jobTaskInfoState);
                   createImportFiberTaskInfo(fiberAssocInfo.get("ascFileZA"), jobId, jobTaskStatusMsg, jobTaskInfoState, errReason);
               }
               // A failure updating the job is only logged, so the association already stored
               // still returns its result.
               try {
                   updateJobStatus(jobId, jdState.ordinal(), 0L, jobStatus);
               } catch (Exception e) {
                   logger.error("Error while updating Job status", e);
               }
               // Partial when both states were recorded, Failed when only failures were, otherwise
               // the initial Success.
               if (jobStatus.contains(OMSJobConstant.JobTaskInfoState.S_SUCCESS) && jobStatus.contains(OMSJobConstant.JobTaskInfoState.S_FAILED)) {
                   retVal = "Partial";
               } else if (jobStatus.contains(OMSJobConstant.JobTaskInfoState.S_FAILED)) {
                   retVal = "Failed";
               }
           } else {
               // Bulk import: each fiber key is matched against every physical connection in turn,
               // and each key produces one task entry.
               logger.debug("Trace-> log 1 association, Iterate through each map and ");
               Set<String> keyset = mapFiber.keySet();
               Iterator<String> iterator = keyset.iterator();
               
               while (iterator.hasNext()) {
                   OtnFiberRouteDetails otnFiberRouteDetails = null;
                   String fiberKey =  iterator.next();
                   otnFiberRouteDetails = mapFiber.get(fiberKey);
                   
                   // A null entry comes from a placemark whose name did not split into two node
                   // names; it is recorded as a failed task and no lookup is made.
                   if (otnFiberRouteDetails == null) {
                      String jobTaskStatusMsg = "Node placemark tags of Fiber " + fiberKey + " didnt match the requirement";
                      String errReason = "Association Not Found";
                      OMSJobConstant.JobTaskInfoState jobTaskInfoState = OMSJobConstant.JobTaskInfoState.S_FAILED;
                      jobStatus.add(jobTaskInfoState);
                      createImportFiberTaskInfo(fiberKey, jobId, jobTaskStatusMsg, jobTaskInfoState, errReason);
                      continue;
                   }
                   // Node names from the placemark are resolved through the node cache; if either
                   // is unknown no connection can match and the fiber falls to the not-found
                   // branch.
                   Oms1350Node aNeCache = nodecache.getNode(otnFiberRouteDetails.getaEndNode());
                   Oms1350Node zNeCache = nodecache.getNode(otnFiberRouteDetails.getzEndNode());
                   // All physical connections are fetched again for every fiber key.
                   List<PhysicalConn> physicalConnList = otnAsonGenericService.get(PhysicalConn.class);
                   List<PhysicalConn> matchedPhysicalConnList = new ArrayList<>();
                   for (PhysicalConn physicalConn : physicalConnList) {
                      logger.info("aEndNodeId-{}, zendNodeId-{}", physicalConn.getaNodeId(), physicalConn.getzNodeId());
                      // A match needs both cached nodes, the same node pair in either direction,
                      // and an OTS connection type; for nodes 5 and 9, OTS connections 5-9 and 9-5
                      // both match.
                      if ((aNeCache != null && zNeCache != null) && ((aNeCache.getNodeId() == physicalConn.getaNodeId() && zNeCache.getNodeId() == physicalConn.getzNodeId())
                              || (aNeCache.getNodeId() == physicalConn.getzNodeId() && zNeCache.getNodeId() == physicalConn.getaNodeId())) && physicalConn.getWdmConnectionType() == WdmPortType.WdmPortType_ots) {
                          logger.info("Match Found for phy conn-> {}", physicalConn.getGuiLabel());
                         matchedPhysicalConnList.add(physicalConn);
                                                
                      }
                   }
                   String fiberConnectivityNodes =  otnFiberRouteDetails.getaEndNode() +"##"+otnFiberRouteDetails.getzEndNode();
                   logger.debug("fiberConnectivityNodes->{}", fiberConnectivityNodes);
                   StringBuilder jobTaskStatusMsg = new StringBuilder();
                   String errReason = "";
                   OMSJobConstant.JobTaskInfoState jobTaskInfoState = OMSJobConstant.JobTaskInfoState.S_SUCCESS;
                   logger.debug("otnFiberRouteDetails toString--->{}", otnFiberRouteDetails);
                   
                   try {
                       // Without AZ coordinates no association is attempted and no state is added
                       // to jobStatus for this fiber.
                       if (otnFiberRouteDetails.getAzTmpFiberCoordinates() != null) {
                           logger.info("otnFiberRouteDetails  getAzTmpFiberCoordinates is not null\n {}{}", otnFiberRouteDetails.getAzTmpFiberCoordinates(), matchedPhysicalConnList.size());
                           // With several matching connections only the last one in list order
                           // receives the route; the others are named in the task message as
                           // un-associated.
                           if (matchedPhysicalConnList.size() > 1) {
                               logger.debug("Found many physical connections {}", matchedPhysicalConnList.size());
                               // physConnId is reused here to hold the chosen connection's id for
                               // the event that follows.
                               physConnId = matchedPhysicalConnList.get(matchedPhysicalConnList.size() -1).getId();
                               updateOrInsertBasedOnAssStatus(otnFiberRouteDetails, matchedPhysicalConnList.get(matchedPhysicalConnList.size() -1).getId(), true);
                               if ("true".equals(nodePosCorrection)) {
                                   PhysicalConn matchedPhysicalConn = matchedPhysicalConnList.get(matchedPhysicalConnList.size() -1);
                                   nodePositioningAdjustment(matchedPhysicalConn.getaNodeId(), otnFiberRouteDetails.getaEndNodeLoc());
                                   nodePositioningAdjustment(matchedPhysicalConn.getzNodeId(), otnFiberRouteDetails.getzEndNodeLoc());
                               }
                               publishFiberAscStatus(physConnId, BOOL_ASC_VAL_TRUE);
                               jobTaskStatusMsg.append(fiberConnectivityNodes);
                               jobTaskStatusMsg.append(" Associated to Physical Connection ");
                               jobTaskStatusMsg.append(matchedPhysicalConnList.get(matchedPhysicalConnList.size()-1).getGuiLabel());
                               jobTaskStatusMsg.append(" And Following are the un-associated physical connections ");
                               // Labels are written for every index but the last, commas only
                               // between them: with three matches P0, P1, P2 the route goes to P2
                               // and the message ends with "P0,P1".
                               for (int i = 0; i < matchedPhysicalConnList.size(); i++) {
                                   PhysicalConn phyCon = matchedPhysicalConnList.get(i);
                                   if (i < matchedPhysicalConnList.size() -1) {
                                       jobTaskStatusMsg.append(phyCon.getGuiLabel());
                                   }
                                   
                                   if (i < matchedPhysicalConnList.size() -2) {
                                     jobTaskStatusMsg.append(",");
                                  }   
                               }
                               jobTaskInfoState = OMSJobConstant.JobTaskInfoState.S_SUCCESS;
                               jobStatus.add(jobTaskInfoState);
                           } else if (matchedPhysicalConnList.size() == 1) {
                              updateOrInsertBasedOnAssStatus(otnFiberRouteDetails, matchedPhysicalConnList.get(0).getId(), true);
                              logger.debug("updated Fiber Route details for connection ID{}", matchedPhysicalConnList.get(0).getId());
                              physConnId = matchedPhysicalConnList.get(0).getId();
                              if ("true".equals(nodePosCorrection)) {
                                  PhysicalConn matchedPhysicalConn = matchedPhysicalConnList.get(0);
                                  nodePositioningAdjustment(matchedPhysicalConn.getaNodeId(), otnFiberRouteDetails.getaEndNodeLoc());
                                  nodePositioningAdjustment(matchedPhysicalConn.getzNodeId(), otnFiberRouteDetails.getzEndNodeLoc());
                              }
                              publishFiberAscStatus(physConnId, BOOL_ASC_VAL_TRUE);
                              jobTaskStatusMsg.append("Fiber ");
                              jobTaskStatusMsg.append(fiberConnectivityNodes);
                              jobTaskStatusMsg.append(" Associated to Physical Connection ");
                              jobTaskStatusMsg.append(matchedPhysicalConnList.get(0).getGuiLabel());
                              jobTaskInfoState = OMSJobConstant.JobTaskInfoState.S_SUCCESS;
                              jobStatus.add(jobTaskInfoState);
                           } else {
                              jobTaskStatusMsg.append("Node placemark tags of Fiber ");
                              jobTaskStatusMsg.append(fiberConnectivityNodes);
                              jobTaskStatusMsg.append(" didnt match the NFMT node names");
                              errReason = "Association Not Found";
                              jobTaskInfoState = OMSJobConstant.JobTaskInfoState.S_FAILED;
                              jobStatus.add(jobTaskInfoState);                              
                           }
                       }
                    
                   } catch (Exception e) {
                       logger.error("Error Updating DB", e);
                       errReason = "Association Failed";
                       jobTaskInfoState = OMSJobConstant.JobTaskInfoState.S_FAILED;
                       jobStatus.add(jobTaskInfoState);
                   }
                   logger.debug("Calling createImportFiberTaskInfo with-{}, {} , {}, {}", fiberConnectivityNodes, jobId, jobTaskStatusMsg, jobTaskInfoState);
                   // An exception during association leaves the message empty, so a generic
                   // failure text is recorded instead, with the failed state.
                   if (StringUtils.isBlank(jobTaskStatusMsg)) {
                       jobTaskStatusMsg.append("Assocaitaion failed for fiberConnectivityNodes  ");
                       jobTaskStatusMsg.append(fiberConnectivityNodes);
                       
                   }
                   // Task info is keyed by the A##Z text, which populateParentTaskInfo upper-cases
                   // into the task name.
                   createImportFiberTaskInfo(fiberConnectivityNodes, jobId, jobTaskStatusMsg.toString(), jobTaskInfoState, errReason);
               }
               
               try {
                   updateJobStatus(jobId, jdState.ordinal(), 0L, jobStatus);
               } catch (Exception e) {
                   logger.error("Error while updating Job status", e);
               }
               if (jobStatus.contains(OMSJobConstant.JobTaskInfoState.S_SUCCESS) && jobStatus.contains(OMSJobConstant.JobTaskInfoState.S_FAILED)) {
                   retVal = "Partial";
               } else if (jobStatus.contains(OMSJobConstant.JobTaskInfoState.S_FAILED)) {
                   retVal = "Failed";
               }
           }
           logger.debug("End extractKMLAndUpdateFiberAssociation");
           return retVal;      
       } catch (RuntimeException ex) {
           logger.error("Uploaded KML/KMZ has more than one Fiber for association against the physical connection", ex);
           jdState = JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED;
           
           // For a single connection the job may not exist yet, so one is created to hold the
           // failure.
           if (jobId == -1) {
               jobId = createImportFiberRoutesJob(fiberAssocInfo.get("ascFileAZ"));
           }
           String jobTaskStatusMsg = fiberAssocInfo.get("ascFileAZ") + " Associated to Physical Connection " + (connectionDetails != null ? connectionDetails.getGuiLabel() : "");
           OMSJobConstant.JobTaskInfoState jobTaskInfoState = OMSJobConstant.JobTaskInfoState.S_FAILED;
           createImportFiberTaskInfo(fiberAssocInfo.get("ascFileAZ"), jobId, jobTaskStatusMsg, jobTaskInfoState, ex.getMessage());
           // Unlike on the success path, a failure while updating the job here propagates out of
           // the handler.
           updateJobStatus(jobId, jdState.ordinal(), 0L, jobStatus);
           // Only the message is carried over; the original exception is not attached as the
           // cause.
           throw new RuntimeException(ex.getMessage());
       } catch (Exception ex) {
           logger.error("Unable to update Fiber Details into the DB", ex);
           jdState = JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED;
           updateJobStatus(jobId, jdState.ordinal(), 0L, jobStatus);
           throw new RuntimeException("Unable Extract KML/KMZ and Associate the GIS data");
           
       }
       
   }

   /**
    * Method to read the selected KML/KMZ file from the GIS directory and extract its fiber route details.
    * @param physConnId
    * @param ascFile
    * @param fiberAssocInfo
    */

   private void readKMLsInDirOrder(long physConnId, String ascFile, Map<String, String> fiberAssocInfo) {
       try {
           String dirPath = omsAppProperties.getProperty("NMS_INSTANCE_DIR") + "/data/gis";
           File dir = new File(dirPath);
           // If the directory is missing or unreadable nothing is parsed and no error is raised;
           // the caller then finds mapFiber empty.
           if (dir.exists() && dir.canRead()) {
               File[] files = dir.listFiles();
               for (File file : files) {
                   String fileName = file.getName();
                   // The file name must match ascFile ignoring case, and files over 10,000,000
                   // bytes are skipped without error. A null ascFile throws NullPointerException
                   // here when the directory has files, which ends up as a RuntimeException.
                   if (ascFile.equalsIgnoreCase(fileName) && file.length()<=10000000) {
                       String filePath = "";
                       // Names containing characters flagged by KmlMapUtil are parsed from the
                       // path it returns for the encoded form, and the static isEncoded flag is
                       // raised for the single-fiber parser.
                       if (KmlMapUtil.containsSpecialCharacters(fileName)) 
                       {
                           filePath = KmlMapUtil.getProcessedDecodedEncodedKMLFilePath(file.getAbsolutePath(), fileName,"encode");
                           isEncoded = true;
                       }
                       else
                       {
                           filePath = file.getAbsolutePath();
                       }
                       if (fileName.toLowerCase().endsWith(".kml")) {
                           logger.debug("aFile---{}", fileName);
                           // Id 0 selects the bulk parser, which takes node names from placemark
                           // names; any other id selects the single-fiber parser, which takes them
                           // from the connection's port labels.
                           if(physConnId == 0){
                               logger.debug("Bulk Flow");
                               coordinatesExtractionFromKML(physConnId, filePath, fiberAssocInfo);
                           } else{
                               logger.debug("Single Fiber Flow To Extract");
                               coordinatesExtractionFromKMLForSingleFiber(physConnId, filePath, fiberAssocInfo);
                           }
                                                  
                       } else if (fileName.toLowerCase().endsWith(".kmz")) {
                           logger.debug("aFile is kmz---{}", fileName);
                           // A KMZ is unpacked into ExtractedKMZFiles under the GIS directory,
                           // which deleteImportFiles removes together with the rest after parsing.
                           String destDirPath = dirPath + File.separator + "ExtractedKMZFiles";
                           logger.debug("destDirPath--{}", destDirPath);
                           File directory = new File(destDirPath);
                       
                           if (!directory.exists()) {
                               directory.mkdirs();
                           }
                           
                           try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(file))) {
                               ZipEntry entry = zipIn.getNextEntry();                               
                               // An archive with no readable first entry is rejected as invalid
                               // contents.
                               if(entry==null)
                               {
                                   throw new IOException("Error reading KMZ or Input file has invalid contents");
                               }
                               // Counts bytes across all entries of the archive, so the
                               // 10,000,000-byte cap applies to the total unpacked size, not to
                               // each entry.
                               long extractedBytes = 0;
                               while (entry != null) {
                                   String entryName = entry.getName();
                                   // Entry names are resolved inside the extraction directory; a
                                   // name such as ../x.kml throws SecurityException, which the
                                   // outer handler rethrows as RuntimeException.
                                   Path safePath = getValidDestinationPath(destDirPath, entryName);
                                   File destFile = safePath.toFile();
                                   logger.debug("Unzip file {}, to {}", entryName, destFile.getAbsolutePath());
                                   if (entry.isDirectory()) {
                                       if (!destFile.exists()) {
                                           boolean success = destFile.mkdirs();
                                           if (!success) {
                                               logger.debug("Problem creating folder");
                                           }
                                       }
                                   } else {
                                       File parentDir = destFile.getParentFile();
                                       if (!parentDir.exists()) {
                                           parentDir.mkdirs();
                                       }
                                       FileOutputStream output = null;
                                       try {
                                           output = new FileOutputStream(destFile);
                                           int read = 0;
                                           byte[] bytesIn = new byte[BUFFER_SIZE];
                                           // Copying stops with an IOException as soon as the
                                           // running total passes the cap, before that chunk is
                                           // written.
                                           while ((read = zipIn.read(bytesIn)) != -1) {
                                               extractedBytes += read;
                                               if (extractedBytes > 10000000) {
                                                   throw new IOException("Error reading KMZ or Input file has invalid contents");
                                               }
                                               output.write(bytesIn, 0, read);
                                           }
                                           // Every file entry, whatever its extension, is parsed
                                           // as KML right after it is written, so each entry must
                                           // be well-formed XML.
                                           if(physConnId == 0)
                                           {
                                               logger.debug("Bulk Flow");
                                               coordinatesExtractionFromKML(physConnId, destFile.getAbsolutePath(), fiberAssocInfo);
                                           } 
                                           else
                                           {
                                               logger.debug("Single Fiber Flow To Extract");
                                               coordinatesExtractionFromKMLForSingleFiber(physConnId, destFile.getAbsolutePath(), fiberAssocInfo);
                                           }
                                       } finally {
                                           if (output != null) {
                                               output.close();
                                           }
                                       }
                                   }
                                   zipIn.closeEntry();
                                   entry = zipIn.getNextEntry();
                               }
                           }catch (IOException e) {
                               logger.error("File not found or error reading the input file", e);
                               throw new RuntimeException(e.getMessage());
                           }
                       }
                   }
               }
           }
       } catch (RuntimeException ex) {
           logger.error("Uploaded KML/KMZ has more than one Fiber for association against the physical connection", ex);
           throw new RuntimeException(ex.getMessage());
       } catch (Exception e) {
           logger.error("Error In readKMLsInDirOrder: Error extracting and parsing the KML/KMZ file ", e);
           throw new RuntimeException(e.getMessage());
       }
   }

   // Parser factory with external entity and external DTD resolution disabled
   private static DocumentBuilderFactory newSecureDocumentBuilderFactory() {
       // The three features are set inside one try, so if one is unsupported the ones after it
       // keep their defaults and only a warning is logged.
       DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
       try {
           dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
           dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
           dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
       } catch (ParserConfigurationException e) {
           logger.warn("Unable to disable external entities on the XML parser", e);
       }
       // XInclude processing is turned off for every parser this factory builds.
       dbFactory.setXIncludeAware(false);
       return dbFactory;
   }
   
   /**
    * Parses one KML file and adds fiber entries to mapFiber for placemarks that carry a LineString
    * and, in bulk mode, a name; a later LineString placemark for the same node pair supplies the
    * ZA coordinates of the existing entry.
    */
   private void coordinatesExtractionFromKML(long physConnId, String kmlFile, Map<String, String> fiberAssocInfo) {
       logger.debug("Begin coordinatesExtractionFromKML");
       OtnFiberRouteDetails fiberRouteDetails = null;
       File xmlFile = new File(kmlFile);
       xmlFile = xmlFile.getAbsoluteFile();
      
       DocumentBuilderFactory dbFactory = newSecureDocumentBuilderFactory();
       try {
           DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
           Document doc = dBuilder.parse(xmlFile);
           doc.getDocumentElement().normalize();
           doc.getDocumentElement().getNodeName();
           // getElementsByTagName searches all descendants, so each placemark's name, LineString
           // and coordinates lists also include those of nested elements.
           NodeList placemarkList = doc.getElementsByTagName("Placemark");
           NodeList tmpName = null;
           NodeList tmpLineString = null;
           NodeList tmpPolygon = null;
           logger.debug("Looping through placemark tags inside coordinatesExtractionFromKML");
           for (int i = 0; i < placemarkList.getLength(); i++) {
              Node pNode = placemarkList.item(i);
              fiberRouteDetails = new OtnFiberRouteDetails();
              if (pNode.getNodeType() == Node.ELEMENT_NODE) {
                  Element pElement = (Element) pNode;
                  tmpName = pElement.getElementsByTagName("name");
                  logger.debug("tmpName--{}", tmpName);
                  tmpLineString = pElement.getElementsByTagName("LineString");
                  tmpPolygon = pElement.getElementsByTagName("Polygon");
                  String text = "";
                  String AnodeName = "";
                  String ZnodeName = "";
                  // A Polygon is rejected for a single connection, or for a named placemark in
                  // bulk mode; unnamed Polygon placemarks in bulk mode are ignored.
                  if ((physConnId != 0 && tmpPolygon.getLength() > 0) || (tmpName.getLength() > 0 && tmpPolygon.getLength() > 0)) {
                      throw new GenericException("Unsupported placemark (Polygon)");
                  }
                  
                  if ((physConnId != 0 && tmpLineString.getLength() > 0) || (tmpName.getLength() > 0 && tmpLineString.getLength() > 0)) {
                      // Bulk names must read A##Z: "NE1##NE2" gives A NE1 and Z NE2, while a name
                      // with no separator or with extra ## parts leaves both names empty.
                      if (physConnId == 0) {
                         logger.debug("Name tag Exists--->{}", pElement.getElementsByTagName("name").item(0).getTextContent());
                         logger.debug("LineString tag Exists--> {}", pElement.getElementsByTagName("LineString").item(0).getTextContent());
                         text = tmpName.item(0).getTextContent();
                         String[] endPoint = text.split("##");
                         if (endPoint.length == 2) {
                            AnodeName = endPoint[0];
                            ZnodeName = endPoint[1];
                         }
                      } else {
                          // For a single connection a placemark holding more than one LineString
                          // is rejected before any coordinates are read.
                          if (physConnId != 0 && tmpLineString.getLength() > 1) {
                              throw new RuntimeException("Uploaded KML/KMZ has more than one Fiber for association against the physical connection");
                          }
                          logger.debug("Trace phyConn is not zero");
                          PhysicalConn phyCon = otnAsonGenericService.get(PhysicalConn.class, physConnId);
                          if (phyCon != null) {
                              if (phyCon.getaPortLabel() != null) {
                                  // The node name is the text before the first slash of the port
                                  // label, so "NE1/1-2-3" gives "NE1"; a missing connection or
                                  // null label leaves the name empty.
                                  AnodeName = phyCon.getaPortLabel().split("/")[0];
                              }
                              if (phyCon.getzPortLabel() != null) {
                                  ZnodeName = phyCon.getzPortLabel().split("/")[0];
                              }
                          }
                          text = AnodeName + "##" + ZnodeName;
                          
                      }
                      logger.debug("AnodeName--{}, ZnodeName-- {}, From Connections", AnodeName, ZnodeName);
                      logger.debug("AnodeName--{}, ZnodeName--{}", AnodeName, ZnodeName);
                      //Fibers whose end node names could not be resolved are recorded with a null entry
                      if (AnodeName != "" && ZnodeName != "") {
                          // Keys are checked in both orders, so a second placemark between the
                          // same nodes, in either direction, updates the first entry instead of
                          // creating another.
                          if (mapFiber.containsKey(AnodeName + "##" + ZnodeName)) {
                              logger.debug("Fiber exists between same end nodes hence look for the other direction coordinates only");
                              OtnFiberRouteDetails tmpfiberRouteDetails = mapFiber.get(AnodeName + "##" + ZnodeName);
                              if (tmpLineString.getLength() > 0) {
                                    // Only the first coordinates element under the placemark is
                                    // taken as the other direction's path.
                                    tmpfiberRouteDetails.setZaTmpFiberCoordinates(pElement.getElementsByTagName("coordinates").item(0).getTextContent());
                                    logger.debug("ZA FiberRouteCoordinates-- {}", tmpfiberRouteDetails.getZaTmpFiberCoordinates());
                              } 
                              mapFiber.put(AnodeName + "##" + ZnodeName, tmpfiberRouteDetails);
                              logger.debug("mapFiber after adding other direction fiber coordiante details --{}", mapFiber);
                          } 
                          else if (mapFiber.containsKey(ZnodeName + "##" + AnodeName)) {
                              logger.debug("Fiber exists between same end nodes hence look for the other direction coordinates only");
                              OtnFiberRouteDetails tmpfiberRouteDetails = mapFiber.get(ZnodeName + "##" + AnodeName);
                              if (tmpLineString.getLength() > 0) {
                                    tmpfiberRouteDetails.setZaTmpFiberCoordinates(pElement.getElementsByTagName("coordinates").item(0).getTextContent());
                                    logger.debug("ZA FiberRouteCoordinates--{}", tmpfiberRouteDetails.getZaTmpFiberCoordinates());
                              }
                              mapFiber.put(ZnodeName + "##" + AnodeName, tmpfiberRouteDetails);
                              logger.debug("mapFiber after adding other direction fiber coordiante details --{}", mapFiber);
                          } else{
                              // New fibers are built by KmlMapUtil from this placemark together
                              // with the whole placemark list and fiberAssocInfo.
                              mapFiber.put(text, KmlMapUtil.mapKmlDataToOfrDetails(fiberRouteDetails, AnodeName, ZnodeName, placemarkList, pElement, fiberAssocInfo));
                          }  
                      } else{
                         // An empty node name stores the unresolved key with a null value, which
                         // the bulk loop reports as a failed task.
                         mapFiber.put(text, null);
                      }
                      
                  } 
             }
              
           }
        } catch (GenericException ex) {
            throw new RuntimeException(ex.getMessage());
        } catch (RuntimeException ex) {
            logger.error("Uploaded KML/KMZ has more than one Fiber for association against the physical connection", ex);
            throw new RuntimeException(ex.getMessage());
        } catch (SAXException | ParserConfigurationException | IOException e1) {
            logger.error("Exception while Parsing the KML/KMZ file contents", e1);
            throw new RuntimeException(e1.getMessage());
        }
        logger.debug("End of coordinatesExtractionFromKML");
   }
   
   /**
    * Parses one KML for a single connection. When the pre-check allows, it delegates to
    * coordinatesExtractionFromKML; otherwise it stores and stitches all segments first, then
    * creates one fiber entry from the first LineString placemark using the stitched route and the
    * collected point data.
    */
   private void coordinatesExtractionFromKMLForSingleFiber(long physConnId, String kmlFile, Map<String, String> fiberAssocInfo) 
   {
       logger.debug("coordinatesExtractionFromKMLForSingleFiber");
       OtnFiberRouteDetails fiberRouteDetails = null;
       DocumentBuilderFactory dbFactory = newSecureDocumentBuilderFactory();
       // The pre-check counters are instance fields, so they are zeroed before
       // checkIfOldFlowWillBeSufficient counts this file.
       lineStringCounter=0;
       pointCounter=0;
       multiGeometryStringCounter=0;
               
       boolean status = checkIfOldFlowWillBeSufficient(kmlFile, physConnId);
       if(status)
       {
           logger.debug("proceeding with the old flow only");
           coordinatesExtractionFromKML(physConnId, kmlFile, fiberAssocInfo);
           return;
       }
       
       // Fresh maps for this file; when both AZ and ZA files are read, the ZA file's segments
       // replace those of the AZ file.
       additionalInfo = new HashMap<String, StartingCoordinateOfKml>();
       placemarkHashMap = new HashMap<String, List<String>>();
       lastCoordinateHashMap = new HashMap<String, String>();
       startingCoordinateHashMap = new HashMap<String, String>();
       placemarkCounter = 0;
       globalCoordinate = new StringBuilder();

      
       // Order matters: segmentStorer fills the maps, then segmentMerger validates the chain,
       // stitches it and sets startingCoordinate and lastCoordinate used below. Both run outside
       // the try below, so their exceptions propagate unwrapped and mapFiber is left untouched.
       segmentStorer(kmlFile);
       justPrint();
       //Merge all segments
       segmentMerger();
       try 
       {
           // The text after the last forward slash is taken as the file name.
           String filename = kmlFile.substring(kmlFile.lastIndexOf('/') + 1);
           String filePath="";
           // When readKMLsInDirOrder encoded the file name, the decoded path from KmlMapUtil is
           // parsed here, while segmentStorer above parsed kmlFile itself.
           if(isEncoded)
           {
               filePath = KmlMapUtil.getProcessedDecodedEncodedKMLFilePath(kmlFile, filename,"decode");
           }
           else
           {
               filePath=kmlFile;
           }
           File xmlFile = new File(filePath);        
           xmlFile = xmlFile.getAbsoluteFile();
           DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
           Document doc = dBuilder.parse(xmlFile);
           doc.getDocumentElement().normalize();
           doc.getDocumentElement().getNodeName();
           NodeList placemarkList = doc.getElementsByTagName("Placemark");
           NodeList tmpName = null;
           NodeList tmpLineString = null;
           logger.debug("Looping through placemark tags");
           
           for (int i = 0; i < placemarkList.getLength(); i++) {
              Node pNode = placemarkList.item(i);
              
              fiberRouteDetails = new OtnFiberRouteDetails();
              if (pNode.getNodeType() == Node.ELEMENT_NODE) 
              {              
                  Element pElement = (Element) pNode;
                  tmpName = pElement.getElementsByTagName("name");
                  logger.debug("tmpName--{}", tmpName);
                  tmpLineString = pElement.getElementsByTagName("LineString");
                  logger.debug("tmpLineString {} length of the linestring  {}", tmpLineString, tmpLineString.getLength());
                  String text = "";
                  String AnodeName = "";
                  String ZnodeName = "";
                  
                  // This parser is reached only with a non-zero id, so any placemark with a
                  // LineString qualifies, named or not, and the node names always come from the
                  // connection's port labels.
                  if ((physConnId != 0 && tmpLineString.getLength() > 0) || (tmpName.getLength() > 0 && tmpLineString.getLength() > 0)) 
                  {
                      logger.debug("phyConn is not zero");
                      PhysicalConn phyCon = otnAsonGenericService.get(PhysicalConn.class, physConnId);
                      if (phyCon != null) {
                          if (phyCon.getaPortLabel() != null) {
                              AnodeName = phyCon.getaPortLabel().split("/")[0];
                          }
                          if (phyCon.getzPortLabel() != null) {
                              ZnodeName = phyCon.getzPortLabel().split("/")[0];
                          }
                      }
                      text = AnodeName + "##" + ZnodeName;                      
                      logger.debug("AnodeName--{}, ZnodeName-- {}, From Connections", AnodeName, ZnodeName);                      
                      logger.debug("AnodeName--{}, ZnodeName--{}", AnodeName, ZnodeName);
                      //Fibers whose end node names could not be resolved are recorded with a null entry
                      if (AnodeName != "" && ZnodeName != "") {
                          // An existing entry for the pair, in either order, takes this
                          // placemark's first coordinates as its ZA path and merges additionalInfo
                          // into it; there is no break here, so each later LineString placemark
                          // overwrites the ZA path again.
                          if (mapFiber.containsKey(AnodeName + "##" + ZnodeName)) {
                              logger.debug("Fiber exists between same end nodes hence look for the other direction coordinates only");
                              OtnFiberRouteDetails tmpfiberRouteDetails = mapFiber.get(AnodeName + "##" + ZnodeName);
                              if (tmpLineString.getLength() > 0) { 
                                  tmpfiberRouteDetails.setZaTmpFiberCoordinates(pElement.getElementsByTagName("coordinates").item(0).getTextContent());
                                  logger.debug("ZA FiberRouteCoordinates-- {}", tmpfiberRouteDetails.getZaTmpFiberCoordinates());
                                  KmlMapUtil.concatenateAdditionalInfoForFiber(tmpfiberRouteDetails, additionalInfo);
                              }
                              mapFiber.put(AnodeName + "##" + ZnodeName, tmpfiberRouteDetails);
                              logger.debug("mapFiber after adding other direction fiber coordiante details --{}", mapFiber);
                          } 
                          else if (mapFiber.containsKey(ZnodeName + "##" + AnodeName)) 
                          {
                              logger.debug("Fiber exists between same end nodes hence look for the other direction coordinates only");
                              OtnFiberRouteDetails  tmpfiberRouteDetails= mapFiber.get(ZnodeName + "##" + AnodeName);
                              if (tmpLineString.getLength() > 0) {
                                  tmpfiberRouteDetails.setZaTmpFiberCoordinates(pElement.getElementsByTagName("coordinates").item(0).getTextContent());
                                  logger.debug("AZ FiberRouteCoordinates--{}", tmpfiberRouteDetails.getZaTmpFiberCoordinates());
                                  KmlMapUtil.concatenateAdditionalInfoForFiber(tmpfiberRouteDetails, additionalInfo);
                              }
                              mapFiber.put(ZnodeName + "##" + AnodeName, tmpfiberRouteDetails);
                              logger.debug("mapFiber after adding other direction fiber coordiante details --{}", mapFiber);
                          } 
                          else
                          {        
                              
                              logger.debug("mapFiber before the very process {}", mapFiber);
                              // The first qualifying placemark creates the entry from the stitched
                              // globalCoordinate and its end points, and the loop stops, so later
                              // placemarks in this file are not visited.
                              mapFiber.put(text, KmlMapUtil.mapKmlDataToOfrDetailsForSingleFiber(fiberRouteDetails, AnodeName, ZnodeName, placemarkList, pElement,globalCoordinate, fiberAssocInfo, additionalInfo, this.startingCoordinate, this.lastCoordinate));
                              logger.debug("mapFiber after the very process {}", mapFiber);
                              break;
                          }
                      } 
                      else
                      {
                         mapFiber.put(text, null);
                      }
                      
                  }
                  
                  
             }
              
           }
        } catch (RuntimeException ex) {
            logger.error("Uploaded KML/KMZ has more than one Fiber for association against the physical connection", ex);
            throw new RuntimeException(ex.getMessage());
        } catch (SAXException | ParserConfigurationException | IOException e1) {
            logger.error("Exception while Parsing the KML/KMZ file contents", e1);
            throw new RuntimeException(e1.getMessage());
        }
       
        logger.debug("End of coordinatesExtractionFromKML");
   }

   /**
    * Decides whether a file is simple enough for coordinatesExtractionFromKML. It returns true as
    * soon as two Point placemarks named after the connection's end nodes are seen, or at the end
    * when no Point, MultiGeometry or plain LineString placemark was found. It returns false on a
    * second plain LineString, a third Point, any MultiGeometry, or any failure.
    */
   private boolean checkIfOldFlowWillBeSufficient(String kmlFile, long physConnId) 
   {           
       DocumentBuilderFactory dbFactory = newSecureDocumentBuilderFactory();
       
       //Decides whether the KML can be handled by the simple extraction flow instead of segment merging
       DocumentBuilder dBuilder = null;
       try {
           dBuilder = dbFactory.newDocumentBuilder();
       } catch (ParserConfigurationException e) {
           e.printStackTrace();
       }
       try
       {   
           if (dBuilder == null) {
               return false;
           }
           Document doc = dBuilder.parse(kmlFile);

           doc.getDocumentElement().normalize();
           NodeList placemarkList = doc.getElementsByTagName("Placemark");
           String AnodeName = null;
           String ZnodeName = null;
           // Node names are known only for a positive id; otherwise they stay null and no
           // placemark name can match them.
           if(physConnId>0){
               PhysicalConn phyCon = otnAsonGenericService.get(PhysicalConn.class, physConnId);
               if (phyCon != null) {
                   if (phyCon.getaPortLabel() != null) {
                       AnodeName = phyCon.getaPortLabel().split("/")[0];
                   }
                   if (phyCon.getzPortLabel() != null) {
                       ZnodeName = phyCon.getzPortLabel().split("/")[0];
                   }
               }
           }

           logger.debug("Looping through placemark tags inside checkIfOldFlowWillBeSufficient");
           int nodePoint=0;
           for (int i = 0; i < placemarkList.getLength(); i++) 
           {
               Node pNode = placemarkList.item(i);
               

               if (pNode.getNodeType() == Node.ELEMENT_NODE) 
               {
                   Element pElement = (Element) pNode;
                   NodeList tmpName = pElement.getElementsByTagName("name");
                   NodeList tmpLineString = pElement.getElementsByTagName("LineString");
                   NodeList tmpMultiString = pElement.getElementsByTagName("MultiGeometry");
               
                   logger.debug(" tmpMultiString {} tmpLineString {} ", tmpMultiString.getLength(), tmpLineString.getLength() );
                   // A LineString outside a MultiGeometry counts toward lineStringCounter; the
                   // second such placemark sends the file to segment merging.
                   if (tmpLineString.getLength()>0 && tmpMultiString.getLength()==0) {
                       lineStringCounter++;
                       if(lineStringCounter>1){
                         logger.debug("there is more than 1 segment");

                         return false;
                     }
                   }
                   else if(tmpLineString.getLength()==0) 
                   {
                       NodeList tmpPoint = pElement.getElementsByTagName("Point");
                       
                       if (tmpPoint != null && tmpPoint.getLength()>0){
                           pointCounter++;
                           // The Point limit is checked before the node-name match, so a third
                           // Point returns false even if it names an end node.
                           if(pointCounter > 2)
                           {  
                               logger.debug("there are more than 2 points");
                               return false;
                           }
                       }

                       // Names are compared ignoring case with the text before the first slash of
                       // each port label; a placemark without a name element gives null and never
                       // matches.
                       String nodeName = tmpName != null && tmpName.item(0) != null ? tmpName.item(0).getTextContent() : null;
                       if(nodeName != null && (nodeName.equalsIgnoreCase(AnodeName) || nodeName.equalsIgnoreCase(ZnodeName)))
                       {
                            if (tmpPoint != null && tmpPoint.getLength()>0)
                            {
                               nodePoint++;      
                               logger.debug("To check for old flow where point tag given for two end nodes");
                   
                               // Two matching end-node Points end the scan with true whatever
                               // placemarks follow, so a file with Points for NE1 and NE2 followed
                               // by several LineStrings still uses the simple flow.
                               if(nodePoint==2){  
                                   return true;
                               }
                            }
                       }
                   }
                   else if(tmpMultiString.getLength()>0)
                   {
                       logger.debug("multigeometryFound return to the new flow ");
                       multiGeometryStringCounter++;
                       return false;
                   }
               }
           }
           // Reached only when no early return fired; a file whose only geometry is one plain
           // LineString gives false here and goes to segment merging.
           if(pointCounter==0 && multiGeometryStringCounter==0 && lineStringCounter <1){
               
               logger.debug("proceed with the old flow ");
            
               return true;
           }
           else{
               
           return false;
           }
           
       }
       catch(SAXException e)
       {
           logger.error("SAXException {}", e.getMessage());
       }
       catch(Exception e)
       {
           logger.error("Exception {}", e.getMessage(), e);
       }
       
       return false;
   }

   /**
    * Walks every placemark once and files its geometry into the instance maps: plain LineStrings
    * as single segments, MultiGeometry LineStrings as numbered segments, and Points as point
    * entries in additionalInfo. Each placemark must carry a non-empty name and a non-empty first
    * coordinates element.
    */
   private void segmentStorer(String kmlFile)
   {
       logger.debug("enter segmentMerging");
       try
       {
           DocumentBuilderFactory dbFactory = newSecureDocumentBuilderFactory();
           logger.debug("here");
           DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
           logger.debug("here1: {}",kmlFile);
           Document doc = dBuilder.parse(kmlFile);
           logger.debug("her8");
           doc.getDocumentElement().normalize();
           logger.debug("here9");
           logger.debug("Root element: {}", doc.getDocumentElement().getNodeName());

           NodeList placemarkList = doc.getElementsByTagName("Placemark");
           logger.debug("Looping through placemark tags inside segmentStorer");
           for (int i = 0; i < placemarkList.getLength(); i++) 
           {
               Node pNode = placemarkList.item(i);
            
               if (pNode.getNodeType() == Node.ELEMENT_NODE) 
               {
                   Element pElement = (Element) pNode;
                   NodeList tmpName = pElement.getElementsByTagName("name");
                   NodeList tmpLineString = pElement.getElementsByTagName("LineString");
                   NodeList multiString = pElement.getElementsByTagName("MultiGeometry");
                   // getElementsByTagName never returns null; a placemark with no name element
                   // fails on item(0) with NullPointerException, caught below as invalid placemark
                   // contents, while an empty name gets the specific GenericException.
                   if(tmpName == null || tmpName.item(0).getTextContent() == null || "".equals(tmpName.item(0).getTextContent())) 
                   {
                       logger.error("Uploaded KML/KMZ has no name. Please add a name.");
                       throw new GenericException("Uploaded KML/KMZ has has no name tags. Please add a name tag");
                   }
                   logger.debug("{} ------- {}    {}",tmpName.item(0).getTextContent(), tmpLineString.getLength(), multiString.getLength());

                   // Only the first branch that fits runs: a LineString with a MultiGeometry goes
                   // to the last branch, and a placemark with no LineString goes to the Point
                   // branch even inside a MultiGeometry.
                   if(tmpLineString.getLength()>0 && multiString.getLength()==0)
                   {
                      findCoordinatesForLineStringAndAppend(tmpLineString, tmpName.item(0).getTextContent());
                   }
                   else if(tmpLineString.getLength()==0)
                   {
                      NodeList tmpPoint = pElement.getElementsByTagName("Point");
                      if (tmpPoint != null && tmpPoint.getLength()>0 && !isValidIP(tmpName.item(0).getTextContent())) {
                          findCoordinatesForPointAndAppend(tmpPoint, tmpName.item(0).getTextContent());
                      }
                   }
                   else if(multiString.getLength()>0)
                   {
                       logger.debug("yeah there are some multigeometries");
                       if(tmpLineString.getLength()==0)
                       {
                           NodeList tmpPoint = pElement.getElementsByTagName("Point");
                           if (tmpPoint != null && tmpPoint.getLength()>0)
                           {
                               findCoordinatesForPointAndAppend(tmpPoint, tmpName.item(0).getTextContent());
                           }
                       }
                       else if(tmpLineString.getLength()>0)
                       {
                           findCoordinatesForEachSegmentInMultiGeometryAndAppend(tmpLineString, tmpName.item(0).getTextContent());
                       }
                   }

                   NodeList tmpcoordinates = pElement.getElementsByTagName("coordinates");

                   // Checked after the geometry is stored, using the first coordinates element
                   // anywhere under the placemark; a placemark with none fails with
                   // NullPointerException through the general handler.
                   if(tmpcoordinates == null || tmpcoordinates.item(0).getTextContent() == null || "".equals(tmpcoordinates.item(0).getTextContent()))
                   {
                       logger.error("Uploaded KML/KMZ has no coordinates in point tag. Please add coordinates");
                       throw new GenericException("Uploaded KML/KMZ has no coordinates in point tag. Please add coordinates");
                   }

               }
           }
       } catch (GenericException ex) {
          // A GenericException is converted to a RuntimeException so it reaches the caller. Any
          // other failure is logged and also rethrown, so merging does not run.
          throw new RuntimeException(ex.getMessage());
       } catch (Exception e)
       {
           // The original message is replaced by a fixed one; the cause appears only in the log.
           logger.error("Error at {}",e);
           throw new RuntimeException("Uploaded KML/KMZ has invalid placemark contents");
       }
       logger.debug("exit segmentMerging");

   }

   /**
    * Logs the five working structures at debug level and changes nothing.
    */
   public void justPrint(){
       
       logger.debug("additionalInfo {}",additionalInfo);
       logger.debug("placemarkHashMap {}",placemarkHashMap);
       logger.debug("lastCoordinateHashMap {}",lastCoordinateHashMap);
       logger.debug("startingCoordinateHashMap {}",startingCoordinateHashMap);
       logger.debug("globalCoordinate {}",globalCoordinate);
    }
   /**
    * Registers one plain LineString placemark as a segment, reading only its first LineString and
    * that element's first coordinates. The lines go to placemarkHashMap under the placemark name,
    * and the first and last coordinates are indexed in the two coordinate maps.
    */
   private void findCoordinatesForLineStringAndAppend(NodeList tmpLineString, String segmentName)
   {

       if (tmpLineString.getLength()>0) 
       {
           logger.debug("{}{}",segmentName,tmpLineString);
           Element lineStringElement = (Element) tmpLineString.item(0);
           NodeList coordinatesList = lineStringElement.getElementsByTagName("coordinates");
           
           if(coordinatesList.getLength()>0)
           {
               Element coordinatesElement = (Element) coordinatesList.item(0);
               String coordinates = coordinatesElement.getTextContent().trim();
               String[] coordinatesArray = fetchCoordinatesAsArray(coordinates);
               // The first space-separated token of the first line and the last token of the last
               // line are kept as the segment's start and end key. These keys must match exactly
               // between segments for stitching to work.
               this.startingCoordinate=coordinatesArray[0].split(" ")[0];
               // For coordinates "1,1,0 2,2,0\n3,3,0" the lines are "1,1,0 2,2,0" and "3,3,0", so
               // the start is "1,1,0" and the end "3,3,0".
               String[] lastTuples=coordinatesArray[coordinatesArray.length-1].split(" ");
               this.lastCoordinate=lastTuples[lastTuples.length-1];
               logger.debug("coordinatesArray length {}" , coordinatesArray.length);
               logger.debug("startingCoordinate {}" , this.startingCoordinate);
               // A repeated start or end is only logged; the puts below then point that coordinate
               // at this segment instead of the earlier one.
               if(startingCoordinateHashMap.containsKey(startingCoordinate)){
                   logger.error(" starting coordinate has been repeated in another segment {} ",this.startingCoordinate);
               }
               if (lastCoordinateHashMap.containsKey(lastCoordinate)){
                   logger.error(" last coordinate has been repeated in another segment {} ",this.lastCoordinate);
               }
               // lineStringCounter is left by checkIfOldFlowWillBeSufficient, which returns as
               // soon as it reaches two, so this entry is added only when that check saw at least
               // two plain LineString placemarks.
               if (lineStringCounter>1){
                   logger.debug("appending the segment to additionalInfo ");
                   additionalInfo.put(segmentName, new RouteSegment(new ArrayList<>(Arrays.asList(startingCoordinate))));
               }
       
           
               this.lastCoordinateHashMap.put(this.lastCoordinate, segmentName);
               this.placemarkHashMap.put(segmentName, new ArrayList<>(Arrays.asList(coordinatesArray)));
               this.startingCoordinateHashMap.put(this.startingCoordinate, segmentName);
       
               // Only the first segment stored seeds globalCoordinate, in Arrays.toString form
               // such as "[1,1,0 2,2,0, 3,3,0]"; segmentMerger grows the route from this segment's
               // end.
               if(this.globalCoordinate.isEmpty())
               {
                   this.globalCoordinate.append(Arrays.toString(coordinatesArray));
               }
           }
       }
   }
    /**
     * Adds each Point of a placemark to additionalInfo as a KmlPoint holding the first line of its
     * coordinates; a placemark MH with two Points gives keys MH0_PT and MH1_PT. A Point without a
     * coordinates element throws NullPointerException.
     */
    private void findCoordinatesForPointAndAppend(NodeList tmpPoint, String tmpName) {
        for (int i = 0; i < tmpPoint.getLength(); i++) {
            Element pointElement = (Element) tmpPoint.item(i);
            NodeList coordinatesList = pointElement.getElementsByTagName("coordinates");
            Element coordinatesElement = (Element) coordinatesList.item(0);
            String coordinates = coordinatesElement.getTextContent().trim();
            String[] coordinatesArray = fetchCoordinatesAsArray(coordinates);
            String startingCoordinate = coordinatesArray[0];
            if(tmpPoint.getLength()==1){ //a single point is keyed without an index
                additionalInfo.put(tmpName + "_PT", new KmlPoint(new ArrayList<>(Arrays.asList(startingCoordinate))));
            }else {
                additionalInfo.put(tmpName + i + "_PT", new KmlPoint(new ArrayList<>(Arrays.asList(startingCoordinate))));
            }
        }
    }

    /**
     * Registers each LineString inside a MultiGeometry placemark as its own segment named after
     * the placemark plus its index, so a placemark Route with two parts gives Route0 and Route1.
     * Local start and end variables are used, so the startingCoordinate and lastCoordinate fields
     * keep their values.
     */
    private void findCoordinatesForEachSegmentInMultiGeometryAndAppend(NodeList tmpLineString, String segmentName)
   {
       MultiGeometrySegment multiGeometrySegments = new MultiGeometrySegment(new ArrayList<List<String>>());
       int i=0;
       for( i=0; i<tmpLineString.getLength(); i++) 
       {
           Element lineStringElement = (Element) tmpLineString.item(i);
           NodeList coordinatesList = lineStringElement.getElementsByTagName("coordinates");
           Element coordinatesElement = (Element) coordinatesList.item(0);
           String coordinates = coordinatesElement.getTextContent().trim();
           logger.debug("multigeometry Segment {}{}",coordinates,segmentName);
           String[] coordinatesArray = fetchCoordinatesAsArray(coordinates);

           String startingCoordinate=coordinatesArray[0].split(" ")[0];
           String[] lastTuples=coordinatesArray[coordinatesArray.length-1].split(" ");
           String lastCoordinate=lastTuples[lastTuples.length-1];
           if(startingCoordinateHashMap.containsKey(startingCoordinate)){
               logger.error(" starting coordinate has been repeated in another segment {} ",startingCoordinate);
           }
           if (lastCoordinateHashMap.containsKey(lastCoordinate)){
               logger.error(" last coordinate has been repeated in another segment {} ",lastCoordinate);
           }
           logger.debug("length: {}" , coordinatesArray.length);

           // Each part's start is collected so the whole group can be filed in additionalInfo
           // under the plain placemark name.
           multiGeometrySegments.addSegment(new ArrayList<>(Arrays.asList(startingCoordinate)));
           this.lastCoordinateHashMap.put(lastCoordinate, segmentName+i);
           this.placemarkHashMap.put(segmentName+i, new ArrayList<>(Arrays.asList(coordinatesArray)));
           this.startingCoordinateHashMap.put(startingCoordinate, segmentName+i);

           if(this.globalCoordinate.isEmpty())
           {
               this.globalCoordinate.append(Arrays.toString(coordinatesArray));
           }
       }
       
       // After the loop i equals the number of parts; the group is filed only when the pre-check
       // counted a plain LineString and this placemark has at least two parts, or when more than
       // one MultiGeometry was counted.
       if((lineStringCounter>0 && i>1) || (multiGeometryStringCounter>1))
       {
           logger.debug("appending the segment to additionalInfo ");
           additionalInfo.put(segmentName, multiGeometrySegments);
       }

   }
   /**
    * Splits a coordinates text on newline only, so tuples on one line stay together in one
    * element. Each line is trimmed, which also drops a carriage return, and blank lines between
    * tuples remain as empty strings.
    */
   public static String[] fetchCoordinatesAsArray(String coordinates)
   {
       String[] coordinatesArray = coordinates.split("\n");
      
       String[] returnable = new String[coordinatesArray.length];
       for (int i = 0; i < coordinatesArray.length; i++)
       {
           String coordinatesString = coordinatesArray[i].trim().stripTrailing().stripLeading();
           returnable[i] = coordinatesString;
       }
       return returnable;
   }

  /**
   * Checks that the stored segments chain together: each segment's first and last lines contribute
   * start and end coordinates, and every end must appear among the starts except for at most one,
   * the end of the route.
   */
  public boolean isImportedKMLValid() {
     logger.debug("isImportedKMLValid start");
     boolean validKML = true;
     try {

         HashSet<String> stListSet = new HashSet<String>();
         HashSet<String> endListSet = new HashSet<String>();
         List<String> placeMarkerList = new ArrayList<String>();
         for (Map.Entry<String, List<String>> entry : placemarkHashMap.entrySet()) {
             
             logger.debug("placemarkHashMap first Key: {}  Value: {}", entry.getKey(), entry.getValue());
             placeMarkerList.clear();
             placeMarkerList.addAll(entry.getValue());
             if(!placeMarkerList.isEmpty())
             {
                 // From a line with several tuples the first token goes to the starts and the last
                 // token to the ends; a single-tuple line goes in unchanged. Segment A "p q" and B
                 // "q r" give starts {p, q} and ends {q, r}, so only r is unmatched and the file
                 // passes.
                 String  firstElement = placeMarkerList.get(0);
                 String  lastElement = placeMarkerList.get(placeMarkerList.size() - 1); 
                 logger.debug("firstElement : {} lastElement : {}",firstElement,lastElement);
                 Pattern pattern = Pattern.compile(" ");
                 Matcher matcher = pattern.matcher(firstElement);
                 if (matcher.find()) {
                    String[] placeMakerArray = firstElement.split(" "); 
                    int placeMakerArrayLength = placeMakerArray.length;                    
                    stListSet.add(placeMakerArray[0]);
                    endListSet.add(placeMakerArray[placeMakerArrayLength - 1]);
                 }
                 else {
                     stListSet.add(firstElement);
                     endListSet.add(lastElement);
                 } 
                 
                 matcher = pattern.matcher(lastElement);
                 if (matcher.find()) {
                     String[] placeMakerArray = lastElement.split(" "); 
                     int placeMakerArrayLength = placeMakerArray.length;

                     stListSet.add(placeMakerArray[0]);
                     endListSet.add(placeMakerArray[placeMakerArrayLength - 1]);
                 } else {
                     stListSet.add(firstElement);
                     endListSet.add(lastElement);
                 }
             }
             else{
                logger.debug("placeMarkerList is empty.");
                // A segment with no lines makes the file invalid, though the remaining segments
                // are still collected.
                validKML = false;
             } 
         }
         logger.debug("stListSet  : {}  EndList {}",stListSet,endListSet);
         int failureCnt = 0;
         for (String endListStr : endListSet) {
             logger.debug("endListStr : {} ",endListStr);
             if(!stListSet.contains(endListStr)){                 
                 failureCnt++;
             }                          
         }
         logger.debug("failureCnt : {} ",failureCnt);
         // More than one unmatched end means the segments form at least two chains: adding a
         // disconnected segment "s t" to the example above leaves r and t unmatched and fails.
         if(failureCnt>1){
             validKML = false;
         } 

     } catch (Exception e) {
         // Any exception during the check counts as invalid.
         logger.error("Error in isImportedKMLValid",e);
         validKML = false;
     }
     logger.debug("isImportedKMLValid End");
     return validKML;
 }

   /**
    * Validates the segment chain, then extends globalCoordinate by following end-to-start links:
    * each pass takes the last token of the text so far, finds the segment starting there and
    * appends its list text. It makes as many passes as there are distinct starts, then stores the
    * route's first and last tokens in startingCoordinate and lastCoordinate and returns the text.
    */
   public String segmentMerger(){

       try {
           // isImportedKMLValid reads placemarkHashMap, so segmentStorer must have filled it
           // first.
           if(!isImportedKMLValid()) {
               logger.error("The last coordinate of a segment does not match with the starting coordinate of any segment. Please correct it");
               throw new GenericException("The last coordinate of a segment does not match with the starting coordinate of any segment. Please correct it");
           } 
       } catch (GenericException ex) {
           throw new RuntimeException(ex.getMessage());
       }
       for(int i=0; i<startingCoordinateHashMap.size(); i++)
       {  
           // Dropping the outer bracket characters and splitting on spaces leaves the route's last
           // coordinate as the final token; "[1,1,0 2,2,0][2,2,0 3,3,0]" gives inner text ending
           // in "3,3,0".
           String[] coordinatesArray = globalCoordinate.toString().substring(1, globalCoordinate.toString().length() - 1).split(" ");
           logger.debug("{}", (Object)coordinatesArray);
           String lastCoordinate = coordinatesArray[coordinatesArray.length - 1].trim();
           // A pass that finds no segment starting at the current end appends nothing, so any
           // remaining passes repeat the same lookup.
           if (startingCoordinateHashMap.containsKey(lastCoordinate)) {
               // The lookup goes through startingCoordinateHashMap and not lastCoordinateHashMap:
               // the route's current end must be the start of the next segment. The containsKey
               // check above confirms that some segment starts at this coordinate.
               String firstCoordinateSegmentName = startingCoordinateHashMap.get(lastCoordinate);
               logger.debug("Segment stiching with Last Coordinate: {}, First Coordinate: {}", lastCoordinate, firstCoordinateSegmentName);
               // The next segment's list text is appended with its brackets; its first coordinate
               // repeats the previous segment's last one.
               globalCoordinate.append(placemarkHashMap.get(firstCoordinateSegmentName));
           }
           logger.debug("lastCoordinate {}",lastCoordinate);
       }
       
       // With segments "1,1,0 2,2,0" and "2,2,0 3,3,0" the route text is "[1,1,0 2,2,0][2,2,0
       // 3,3,0]", giving start "1,1,0" and end "3,3,0". When no segment was stored,
       // globalCoordinate is empty and substring throws StringIndexOutOfBoundsException.
       String formattedCoordinate = globalCoordinate.substring(1, globalCoordinate.length() - 1);
       String[] coordinatesArray = formattedCoordinate.split(" ");
       this.startingCoordinate=coordinatesArray[0];
       this.lastCoordinate=coordinatesArray[coordinatesArray.length-1];
       logger.debug(" impl startCoordinate {} lastCoordinate {} formatted ", this.startingCoordinate, this.lastCoordinate);
       if(logger.isDebugEnabled())
       {
           logger.debug("globalCoordinate {}",globalCoordinate);
       }  
       return globalCoordinate.toString();
   }

   
   /**
    * Creates an in-progress import job named with the current date and one in-progress task under
    * it, both describing the AZ file, and returns the job id that task entries and status updates
    * use.
    */
   private long createImportFiberRoutesJob(String azKMLFile) {
       logger.debug("Begin createImportFiberRoutesJob");
       String taskDetails = "Imported KML File -> "+azKMLFile;
       long jobId = -1;
       long taskId = -1;
       jobId = jobDao.addJob(getJobDAODetails(IMPORT_FIBER_JOB, taskDetails));
       long jobHandle = jobId;
       taskId = jobDao.addJobTask(getJobTaskDAODetails(IMPORT_FIBER_JOB, jobHandle, taskDetails));
       logger.debug("Done etting context JobId : {}, and TaskId : {}", jobId, taskId);
       logger.debug("Clog target object successfully updated");
       logger.debug("end createImportFiberRoutesJob");
       return jobId;
  }
   
   /**
    * Adds one task-info row under the job's task, whose handle is read back from the job id. Any
    * failure, including a missing task, is logged and swallowed so the import continues; a null
    * message adds nothing.
    */
   private void createImportFiberTaskInfo(String fiberConnectivityNodes, long jobId, String jobTaskStatusMsg, OMSJobConstant.JobTaskInfoState jobTaskInfoState, String errReason) {
       logger.debug("Begin createImportFiberTaskInfo");
       try{
           Long retJobTaskHandle = null;
           JobTaskDAO jobTaskDao = jobDao.getPathSyncJobTaskList(jobId);
           Long jobHandle = jobTaskDao.getHandle();
           // Locks this service instance, the same monitor as the synchronized import method.
           synchronized (this) {
               logger.debug("jobTaskStatus Message->{}", jobTaskStatusMsg);
               Date timeNow = new Date();
              if(jobTaskStatusMsg!=null)
               {
                   TaskInfo parentTaskInfo = populateParentTaskInfo(jobHandle, fiberConnectivityNodes, timeNow, jobTaskInfoState, jobTaskStatusMsg, errReason);
                   retJobTaskHandle = jobDao.addJobTaskInfo(parentTaskInfo);
                   logger.debug("JobId={}, jobTaskHandle={}, jobTaskInfoHandle={}, fiberConnectivityNodes={}, jobTaskStatusMsg={}", jobId, jobHandle, retJobTaskHandle, fiberConnectivityNodes, jobTaskStatusMsg);

               }
            
        }
       }catch(Exception e){
           logger.error("Error in creating taskInfo creation", e);
       }
       
       logger.debug("End createImportFiberTaskInfo");
   }

  private JobDAO getJobDAODetails(String jobName, String jobDetail) {
      JobDAO jobDetails = new JobDAO();
      String newJobName = jobNameWithDate(jobName);
      jobDetails.setName(newJobName);
      // Job type, object type and states are stored as enum ordinal positions, so reordering those
      // enums changes the stored numbers.
      int ordinal = JOB_LIST_DB_ENUMS.JOB_TYPE.IMPORT_FIBER.ordinal();
      jobDetails.setJobType(ordinal);
      jobDetails.setObjectType(JOB_LIST_DB_ENUMS.OBJECT_TYPE.IMPORT_FIBER.ordinal());
      jobDetails.setJobState(JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
      jobDetails.setCreateTime(getTime());
      jobDetails.setDescription(jobDetail);
      jobDetails.setLastModificationTIme(getTime());
      // Defaults to "otn" when there is no request context, as on threads outside a web request,
      // or when the session has no userId attribute.
      String loggedUser = "otn";
      RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
      if (null != attributes && null != attributes.getAttribute("userId", RequestAttributes.SCOPE_SESSION) ) {
          loggedUser = (String) attributes.getAttribute("userId", RequestAttributes.SCOPE_SESSION);
      }
      jobDetails.setUserName(loggedUser);
      logger.debug("================jobDetails Username========================================{}", loggedUser);
      return jobDetails;
  }

  private JobTaskDAO getJobTaskDAODetails(String job, long jobHandle, String taskDeatil) {
      JobTaskDAO jobTaskDetails = new JobTaskDAO();
      try {
          jobTaskDetails.setJobHandle(jobHandle);
          jobTaskDetails.setStartTime(getTime());
          jobTaskDetails.setTaskName(job);
          jobTaskDetails.setTaskStatus(JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
          jobTaskDetails.setTaskDetails(taskDeatil);
          // Every task is created with run id 1.
          jobTaskDetails.setRunId(1L);
      } catch (Exception e) {
          logger.error("Exception is :", e);
      }
      return jobTaskDetails;
  }
  
  private String jobNameWithDate(String jobName) {
      Date date = new Date();
      // A new SimpleDateFormat per call, using the server's default zone and locale.
      SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
      return jobName + " - " + sdf.format(date);
  }

  private long getTime() {
      Date dt = new Date();
        long utcTime = DateUtil.fromServerDateToUTCLong(dt);
        logger.debug("Returning currentTime = {}", utcTime);
        return utcTime;
  }
  
  private TaskInfo populateParentTaskInfo(long jobTaskHandle, String fiberRoute, Date startDate, OMSJobConstant.JobTaskInfoState jobTaskInfoStateIn, String taskDetailIn, String errReason) {
      TaskInfo ti = new TaskInfo();
      // The start time is the given date converted through DateAndTimeZoneUtils with the flag
      // true; status uses the state's getValue rather than its ordinal.
      long currentTime = DateAndTimeZoneUtils.convertTzToAndFromGMT(startDate, true).getTime();
      ti.setParentId(jobTaskHandle);
      ti.setStartTime(currentTime);
      ti.setStatus(jobTaskInfoStateIn.getValue());
      // Fiber key "ne1##ne2" becomes task name "Import Fiber Routes - NE1##NE2"; a null key throws
      // here and is swallowed by createImportFiberTaskInfo.
      ti.setTaskName(IMPORT_FIBER_JOB + " - " + fiberRoute.toUpperCase());
      ti.setTaskDetail(taskDetailIn);
      ti.setTaskType(JOB_LIST_DB_ENUMS.TASK_TYPE.TASK.getValue());
      ti.setErrorReason(errReason);
      return ti;
  }

  /**
   * Sets the job's task status from the collected states and the job itself to the given state:
   * both success and failure give PARTIAL, only successes give SUCCESS, and anything else,
   * including an empty list, gives FAILURE.
   */
  private void updateJobStatus(Long jobHandleId, int status, long nextFireTime, ArrayList jobStatus) {
     Date currentTime = DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date(), true);
     if (jobStatus.contains(OMSJobConstant.JobTaskInfoState.S_SUCCESS) && jobStatus.contains(OMSJobConstant.JobTaskInfoState.S_FAILED)) {
        jobDao.updateJobTaskWithStatusByJobId(jobHandleId, JOB_LIST_DB_ENUMS.TASK_STATUS.PARTIAL.ordinal(), currentTime.getTime());    
     } else if (jobStatus.contains(OMSJobConstant.JobTaskInfoState.S_SUCCESS)) {
        jobDao.updateJobTaskWithStatusByJobId(jobHandleId, JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal(), currentTime.getTime());                
     } else {
        jobDao.updateJobTaskWithStatusByJobId(jobHandleId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(), currentTime.getTime());     
     }
     jobDao.updateJobWithStatus(jobHandleId, status, currentTime.getTime(), nextFireTime);
  }
  
  /**
   * Sends a Modify event for the connection carrying fiberAscStatus; the id is narrowed to int for
   * the event call.
   */
  private void publishFiberAscStatus(Long physConnId, String BOOL_ASC_VAL) {
      logger.debug("Begin publishFiberAscStatus for {}", physConnId);
      Map<String, String> dataMap = new HashMap<String, String>();
      dataMap.put(FIBER_ROUTE_ASC_STATUS_STR, BOOL_ASC_VAL);
      nprEventUtil.sendEvent(physConnId.intValue(), dataMap, MODIFY_STR);
      logger.debug("End publishFiberAscStatus");

  }

  /**
   * Deletes the directory's contents depth-first and then the directory itself, so data/gis is
   * removed too when every deletion succeeds. The first child that cannot be deleted stops the
   * walk with false; an exception is logged and the delete of dir is still attempted.
   */
  private boolean deleteImportFiles(File dir) {
       logger.debug("Begin deleteImportFiles");
       try {
           if (dir.isDirectory()) {
               String[] children = dir.list();
               for (int i = 0; i < children.length; i++) {
                   boolean success = deleteImportFiles(new File(dir, children[i]));
                   if (!success) {
                       logger.debug("Failed to delete import files {}", success);
                       return false;
                   }
               }
           }
       } catch (Exception e) {
           logger.error("Exception in deletion", e);
       }
       logger.debug("Successfully deleted import files");
       return dir.delete();
  }
    
  @Override
  public boolean getFiberAssocStatus(long physConnId) {
      logger.debug("Begin getFiberAssocStatus");
      boolean assocStatus = false;
      try {
              // True only when a stored record has association status 1; when the lookup returns
              // null the dereference throws, is logged, and false is returned.
              if (fiberRouteDao.getFiberRouteDetailsbyId(physConnId).getFiberAssociationStatus() == 1) {
                  assocStatus = true;
              }
      } catch (Exception ex) {
          logger.error("Exception in Hibernate service", ex);
      }
      return assocStatus;
  } 
  
   @Override
   public boolean deleteFiberAssociations(long physConnId) {
      logger.debug("Begin deleteFiberAssociation");
      boolean deleteStatus = false;
      try {
              if (physConnId != 0) {
                  fiberRouteDao.deleteFiberRouteDetailsbyId(physConnId);
                  publishFiberAscStatus(physConnId, BOOL_ASC_VAL_FALSE);
                  deleteStatus = true;
              } else {
                  fiberRouteDao.deleteAllRouteDetails();
                  List<PhysicalConn> physicalConnList = otnAsonGenericService.get(PhysicalConn.class);
                  for (PhysicalConn connDetails : physicalConnList) {
                      publishFiberAscStatus((long) connDetails.getId().intValue(), BOOL_ASC_VAL_FALSE);
                       
                  }
                  deleteStatus = true;
              }
      } catch (Exception ex) {
          logger.error("Exception in hibernate Service", ex);
      }
      return deleteStatus;
   }
   /**
    * Method to get the GIS map details (fiber route and OTDR scan data) of a physical connection or dark fiber.
    * @return GIS map details, or null when no fiber route data is available
    */
   public GisWebMapDetails getGisMapData(long connId) throws DarkFiberException
   {
       // The id is tried as a physical connection first; if none exists it is treated as a dark
       // fiber id.
       PhysicalConn connectionDetails = otnAsonGenericService.get(PhysicalConn.class, connId);
       logger.info("getGisMapData() --start-- ConnId={}", connId);
       boolean isDarkFiberConn = false;  //Set when the id refers to a DarkFiber instead of a PhysicalLink
       boolean isDFAssocWithPhyLink = false;
       DarkFiberView darkFiberView = null;
       DarkFiber darkFiber = null;
       GisWebMapDetails gisDetails = null;
       try {
           if (connectionDetails == null) {
               logger.info("getGisMapData(): PhysicalLink2DarkFiberAssocCheck: Check if DarkFiber associated Connection...");
               darkFiberView = darkFiberService.getDarkFiberDataByDfId((int) connId); 
               darkFiber = darkFiberService.getDarkFiberEntityByDfId((int)connId);
               isDarkFiberConn = darkFiber != null;
           } else {
               logger.info("getGisMapData() PhysicalLink/DarkFiber");
               // For a physical link, an associated dark fiber takes over and the route is looked
               // up under the dark fiber's id.
               darkFiberView = darkFiberService.getAssociatedDarkFiberDataForPhysicalLink((int)connId);
               //A DarkFiber associated with the PhysicalLink must carry the KML/KMZ data, otherwise nothing is returned.
               if(darkFiberView != null)
               {
                   logger.info("getGisMapData() DarkFiber");
                   if(!darkFiberView.hasKmlLinked()) 
                   {
                       logger.error("FIBERROUTEERROR1: KML file not uploaded on Darkfiber[id {}] associated with PhyLinkId [id={}]", darkFiberView.getId(), connId);
                       return null;
                   }                     
                   isDFAssocWithPhyLink = true;
               }
           }
           
           // The lookup id is the dark fiber's id when one is associated with the link, otherwise
           // the input id, which also covers a standalone dark fiber.
           long fiberRouteMapConnId = connId;
           if (isDFAssocWithPhyLink) {
               fiberRouteMapConnId = darkFiberView.getId();
           }
           logger.info("getGisMapData() LOOKUP ConnectionId={}, Input ConnectionId={}", fiberRouteMapConnId, connId);
           OtnFiberRouteDetails fiberRouteData = fiberRouteDao.getFiberRouteDetailsbyId(fiberRouteMapConnId);
           if (fiberRouteData == null) {
               logger.error("FIBERROUTEERROR2: KML data not present for connection:{}]",connId);
               return null;
           }
           
           logger.info("getGisMapData() FiberRoute Data found for connId {}, isDarkFiberConn={}", fiberRouteMapConnId, isDarkFiberConn);
           gisDetails = new GisWebMapDetails();
           List<Map<String, Object>> rst = new ArrayList<Map<String,Object>>();
           
           
           // Dark fiber view: port labels come from the dark fiber's A OTDR port and Z port, and
           // node ids from the node cache by node name; an unknown node throws, and the handler
           // returns the partly filled details.
           if (isDarkFiberConn) {
               Oms1350Node aNeCache = nodecache.getNode(darkFiber.getaNode());
               Oms1350Node zNeCache = nodecache.getNode(darkFiber.getzNode());
               gisDetails.setaPortLabel(darkFiber.getaOtdrPort());
               gisDetails.setzPortLabel(darkFiber.getzPort());
               gisDetails.setGuiLabel(darkFiber.getUserLabel());
               gisDetails.setaNodeId(aNeCache.getNodeId());
               gisDetails.setzNodeId(zNeCache.getNodeId());
               logger.info("Fetch otdr scan result based on darkfiber id:{}", darkFiber.getId());
               rst =  otdrScanService.getOtdrScanResultByDarkFiberId(darkFiber.getId());
           } else {                
                   // An id that matched neither a connection nor a dark fiber reaches here and
                   // returns null after the route lookup.
                   if (connectionDetails == null) {  
                       logger.error("OTDR-FIBERROUTEERROR5: Connection details not present for connId {}",connId);      
                       return null;                     
                   }
                   // The route record is tagged with the input connection id before it is
                   // returned.
                   fiberRouteData.setNprTlId((int)connId);
                   gisDetails.setA2PortLabel(connectionDetails.geta2PortLabel());
                   gisDetails.setaPortLabel(connectionDetails.getaPortLabel());
                   gisDetails.setzPortLabel(connectionDetails.getzPortLabel());
                   gisDetails.setZ2PortLabel(connectionDetails.getz2PortLabel());
                   gisDetails.setGuiLabel(connectionDetails.getGuiLabel());
                   gisDetails.setaNodeId(connectionDetails.getaNodeId());
                   gisDetails.setzNodeId(connectionDetails.getzNodeId());
                   if (logger.isDebugEnabled()) {
                      logger.debug("[OTDRSCANRESULT-FETCH]: Is OTDR Supported={}, dfOtdrSupported={}", connectionDetails.getOtdrSupported(),connectionDetails.getOtdrDfSupported());
                   }
                   // OTDR results are requested only when the associated dark fiber, or otherwise
                   // the connection itself, has OTDR support; in other cases rst stays the empty
                   // list and the details carry no scan rows.
                   if (isDFAssocWithPhyLink) {
                       if (darkFiberView.hasOtdrSupported()) {
                           rst =  otdrScanService.getOtdrScanResultByPhysicalLinkId(connId, true);
                       } else if (logger.isDebugEnabled()){
                           logger.debug("OTDR-FIBERROUTEERROR3: Darkfiber[{}] doesn't have otdr configured.", connId);
                       }
                   } else {
                       if (com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_true.equals(connectionDetails.getOtdrSupported())) {
                           rst =  otdrScanService.getOtdrScanResultByPhysicalLinkId(connId, true);
                       } else if (logger.isDebugEnabled()) {
                           logger.debug("OTDR-FIBERROUTEERROR4: Otdr not configured on connId {}", connId);
                       }
                   }

           }
           if (rst != null) {
               if (logger.isDebugEnabled())
                   logger.debug("OTDR-FIBERROUTEDETAILS: OTDR Data [connId {}]= {}", connId, rst);
               gisDetails.setOtdrScan(rst);
           } else if (logger.isDebugEnabled()) {
               logger.debug("OTDR-FIBERROUTEDETAILS: OTDR Data not present for connId {}", connId);
           }
           gisDetails.setFiberRouteDetails(fiberRouteData);

       } catch (Exception e) {
           logger.error("FIBERROUTEERROR6:Exception fecthing the OTDR sumamry for connection id-{}",connId,e);
       }
       logger.info("getGisMapData() --end-- ConnId={}", connId);
       return gisDetails;
   }
   
   @Override
   public Map<String, GisWebMapDetails> getGisMapDataBulk(List<String> connIds){
       Map<String, GisWebMapDetails> gisBulk = new HashMap<String, GisWebMapDetails>();
       for(String connId : connIds){
           logger.debug("getGisMapData for connId {}",connId);
           long conId = Long.parseLong(connId);
           try {
               GisWebMapDetails gisDetails = getGisMapData(conId);
               if(gisDetails != null){
                   gisBulk.put(connId, gisDetails);
               }
           } catch (DarkFiberException e) {
               logger.error("getGisMapData failed due to exception in fetching dark fiber details: {}",connId,e);
           }catch (Exception e) {
               logger.error("getGisMapData failed get fiber route details:{}",conId, e);
           }
       }
       return gisBulk;
   }


   /**
    * Writes a parsed route for a connection. An existing record with association status 1 is
    * overwritten; in single-connection mode a null ZA path is first replaced by the stored one, so
    * re-importing only the AZ file keeps the other direction. A missing record or one with another
    * status goes through updateFiberRouteDetailsUsingConnId.
    */
   public void updateOrInsertBasedOnAssStatus(OtnFiberRouteDetails fiberDetails, long physConnId, boolean isBulk) {
      logger.debug("fiberDetails {}", fiberDetails);
      OtnFiberRouteDetails dbDetails = fiberRouteDao.getFiberRouteDetailsbyId(physConnId);
      if (dbDetails != null) {
          if (dbDetails.getFiberAssociationStatus() == 1) {
              // Precedence groups this as (ZA != null && !isBulk) || isBulk: bulk always
              // overwrites, and a single connection overwrites directly only when it has a ZA
              // path.
              if (fiberDetails.getZaTmpFiberCoordinates() != null && !isBulk || isBulk) {
                  fiberRouteDao.overWriteCoOrdByConnId(fiberDetails, physConnId);
              } else if (!isBulk && (StringUtils.isBlank(fiberDetails.getZaTmpFiberCoordinates()))) {
                  fiberDetails.setZaTmpFiberCoordinates(dbDetails.getZaTmpFiberCoordinates());
                  fiberRouteDao.overWriteCoOrdByConnId(fiberDetails, physConnId);
              }
          } else {
              fiberRouteDao.updateFiberRouteDetailsUsingConnId(fiberDetails, physConnId);
          }
      } else {
          fiberRouteDao.updateFiberRouteDetailsUsingConnId(fiberDetails, physConnId);
      }
  }

    private void nodePositioningAdjustment(int nodeId, String nodeLocation) {
        try {
            if (StringUtils.isNotBlank(nodeLocation)) {
            }
        } catch (Exception e) {
            logger.error("Error Saving Node on MAP As per Input KML File for nodeId: {} Failure Reason ", nodeId, e);
        }
    }
    
    /**
     * 
     * @param ipAddress
     * @return true valid IP, false otherwise
     */
    public static boolean isValidIP(String ipAddress) 
    {
        logger.debug("ipAddress check {}", ipAddress);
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
        * Resolves a zip entry name under the destination directory and rejects any result outside
        * it: "doc.kml" gives dest/doc.kml, while "../doc.kml" normalizes to the parent directory
        * and throws SecurityException.
        */
       public Path getValidDestinationPath(String destDirPath, String entryName) throws SecurityException{
            Path destDir = Paths.get(destDirPath).toAbsolutePath().normalize();
            Path resolvedPath = destDir.resolve(entryName).normalize();

            if (!resolvedPath.startsWith(destDir)) {
                throw new SecurityException("Exception in getValidDestinationPath: Blocked zip entry with path traversal: " + entryName);
            }
         return resolvedPath;
       }
       
}
