/*
 * Turns completed OTDR scan beans into history rows that are saved in one batch, and sends a GUI
 * Create notification for each saved row. It also reads history rows for a connection back as
 * DTOs, working out each row's scan direction, port label and profile name. Three per-instance
 * caches are filled by the helper methods during getScanDataById and emptied in its finally block,
 * so those helpers depend on running inside that method. Physical connections take their direction
 * from the connection's A/Z port labels, chosen by connection shape. Dark fibers take theirs from
 * "node/port-OUT" labels built from the dark fiber view.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.appserver.events.DarkfiberNotificationPublisher;
import com.belvevan.oms1350.wdm.appserver.events.GuiEventTargetObject;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPhyiscalConnData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDataDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.OtdrDataDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.OtdrScanDataDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrDataUtil;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.oms1350.npr.util.NprNodeMgmtUtil;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import com.nokia.oms1350.otn.entities.OtdrScanHistory;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * Prototype scope makes Spring create a new instance for each injection or lookup, so the caches
 * below are not shared between instances.
 */
@Service
@Scope("prototype")
public class OtdrDataServiceImpl implements OtdrDataService {

    private static final Logger LOG = LoggerFactory.getLogger(OtdrDataServiceImpl.class);

    /**
     * The key is a one-entry map from NE port label to OTDR port names, so lookups rely on map
     * equality. Values are pack names and are never null, because getProfileDBorCache replaces
     * null with "OTDR".
     */
    private final Map<Map<String, String>, String> profileCache = new ConcurrentHashMap<>();
    /**
     * Maps a stored port label to its resolved direction. An entry is added only when
     * checkFromCacheOrFind gets back something other than the empty default.
     */
    private final Map<String, String> directionCache = new ConcurrentHashMap<>();

    /**
     * Not final because getPortLabel replaces the whole map with a copy of the latest non-empty
     * lookup. At any moment it holds the direction-to-label map of only one connection.
     */
    private  Map<String, String> portLabelCache = new ConcurrentHashMap<>();


    /**
     * Saves the history batch and loads history rows by id.
     */
    @Autowired
    private OtdrDataDao otdrDataDao;

    @Autowired
    private OtdrDataUtil otdrDataUtil;
    
    /**
     * Supplies connected OTDR pack names and the OTS port label map of a physical connection.
     */
    @Autowired
    private OtdrDao otdrDao;
    
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;
    
    @Autowired
    private DarkFiberService darkFiberService;

    @Autowired
    private OtdrScanService otdrScanService;
    
    /**
     * Publishes the Create events; sendAddEventForOtdrHistory checks it for null before each send.
     */
    @Autowired
    private DarkfiberNotificationPublisher dfNotificationPublisher;
    
    @Autowired
    NprNodeMgmtUtil nprNodeMgmtUtil;



    /**
     * Each bean that passes the job-status check becomes one history row. Rows are saved together,
     * and events are sent only if at least one row was built.
     */
    @Override
    public void insertScanData(List<OtdrScanBean> otdrScanBeanList) {
        List<OtdrScanHistory> otdrScanHistories = new ArrayList<>();
        for (OtdrScanBean otdrScanBean : otdrScanBeanList) {
            LOG.debug("OtdrScanHistory   otdrScanBean.getScanStatus()  {} otdrScanBean.getScanType() {} birthScan {}",
                    otdrScanBean.getScanStatus(), otdrScanBean.getScanType(), otdrScanBean.getNotes());
            // only completed scan jobs are stored in the history
            if(otdrScanBean.getOtdrScanResult().getScanJobStatus().ordinal() == 28){
                OtdrScanHistory otdrScanHistory = new OtdrScanHistory();
                // Math.toIntExact throws ArithmeticException for ids outside int range, which
                // aborts the whole batch before anything is saved.
                otdrScanHistory.setConnectionId(Math.toIntExact(otdrScanBean.getConnId()));
                otdrScanHistory.setScanType(otdrScanBean.getScanType());
                // Connection type is stored as 1 for a physical connection and 2 for anything
                // else.
                otdrScanHistory.setConnectionType(otdrScanBean.isPhysicalConnection() ? 1 : 2);
                otdrScanHistory.setDirection(otdrScanBean.getPortDirection());
                otdrScanHistory.setSorFileName(otdrScanBean.getTargetFileName());
                otdrScanHistory.setPdfFileName(otdrScanBean.getPdfFileName());
                otdrScanHistory.setStartTime(otdrScanBean.getScanStartTime());
                otdrScanHistory.setEndTime(otdrScanBean.getScanEndTime());
                otdrScanHistory.setNotes(otdrScanBean.getNotes());
                otdrScanHistory.setAssocaitedID(otdrScanBean.getAssociatedDfId());
                otdrScanHistory.setOtdrPortName(otdrScanBean.getScanPort());
                // The stored port name is the NE name, a slash, then the OTS label derived from
                // the scan port. getScanDataById later splits and matches on this value.
                otdrScanHistory.setPortName(otdrScanBean.getNeName() + "/" + otdrDataUtil.otsLabels(otdrScanBean.getPort()));
                otdrScanHistory.setProfile(otdrDataUtil.getProfileValue(otdrScanBean.getOtdrScanProfileId(), otdrScanBean.getConnectedOtdrPack(), otdrScanBean.getCardName()));
                if(LOG.isDebugEnabled()) {
                    LOG.debug("alarm Time = {}", otdrScanBean.getAlarmTime());
                }
                // A fibercut time is kept only for TROUBLESHOOT or FASTSCAN scans with a non-zero
                // alarm time, scaled by 1000 (alarm time 5 gives 5000). Every other case stores 0.
                // A null scan type throws here.
                if((otdrScanBean.getScanType().equalsIgnoreCase("TROUBLESHOOT") || otdrScanBean.getScanType().equalsIgnoreCase("FASTSCAN")) && otdrScanBean.getAlarmTime() != 0){
                    otdrScanHistory.setFibercutTime(otdrScanBean.getAlarmTime() * 1000);
                }else{
                    otdrScanHistory.setFibercutTime(0);
                }
                otdrScanHistory.setStatus("JOB_COMPLETED");
                if(LOG.isDebugEnabled()) {
                    LOG.debug("OtdrScanHistory   {}",otdrScanHistory.toString());
                }
                // A null or blank NE id stores 0. A non-numeric id throws NumberFormatException
                // and loses the whole batch.
                otdrScanHistory.setNprcomponentneid((otdrScanBean.getNeId() != null && !otdrScanBean.getNeId().trim().isEmpty()) ? Long.parseLong(otdrScanBean.getNeId()) : 0);
                otdrScanHistories.add(otdrScanHistory);
            }
        }
        if(LOG.isDebugEnabled()) {
            LOG.debug("OtdrScanHistory size = {}", otdrScanHistories.size());
        }
        if(otdrScanHistories.size() > 0){
            // Events are sent only after the save, so each event carries the id the row holds once
            // saved.
            otdrDataDao.saveScanData(otdrScanHistories);
            // Send ADD event for each OtdrScanHistory record
            sendAddEventForOtdrHistory(otdrScanHistories);
        }
    }

    /**
     * Send ADD event for OTDR history records
     * This method sends create events for newly added OTDR scan history records
     */
    private void sendAddEventForOtdrHistory(List<OtdrScanHistory> otdrScanHistories) {
        // Declared outside the try so the catch can log the id of the row being processed when the
        // failure happened.
        Object otdrIdObj = null;
        try {
            // Prepare GUI event response for ADD operation
            final Map<String, Object> otdrHistoryResponse = new HashMap<>();
            // One response map is reused for every row. targetObj and attributes are overwritten
            // on each pass, so every send gets the same map instance filled with the current row.
            otdrHistoryResponse.put("type", "Create");
            for (OtdrScanHistory otdrScanHistory : otdrScanHistories) {
                GuiEventTargetObject otdrHistoryTarget = new GuiEventTargetObject();
                otdrHistoryTarget.setClassName("otdrScanHistory");
                otdrIdObj = otdrScanHistory.getId();
                otdrHistoryTarget.setId(String.valueOf(otdrIdObj));
                otdrHistoryResponse.put("targetObj", otdrHistoryTarget);

                // Convert OtdrScanHistory to Map
                Map<String, Object> attributes = convertOtdrScanHistoryToMap(otdrScanHistory);
                otdrHistoryResponse.put("attributes", attributes);

                // Send the CREATE notification
                if (dfNotificationPublisher != null) {
                    dfNotificationPublisher.sendNotification(otdrHistoryResponse, "/oms1350/events/otn/annotations");
                    LOG.info("ADD event sent successfully for OTDR history record ID: {}", otdrIdObj);
                } else {
                    LOG.warn("dfNotificationPublisher is null, cannot send ADD event");
                }
            }
        } catch (Exception e) {
            // An exception ends the loop, so later rows get no event. It is not rethrown, so the
            // rows already saved stay saved.
            LOG.error("Error sending ADD event for OTDR history record: {}", otdrIdObj, e);
        }
    }

    /**
     * Convert OtdrScanHistory to Map for GUI event
     */
    private Map<String, Object> convertOtdrScanHistoryToMap(OtdrScanHistory otdrScanHistory) {
        // The GUI receives only the id, start time and status, not the full row.
        Map<String, Object> attributes = new HashMap<>();

        attributes.put("otdr_id", otdrScanHistory.getId());
        attributes.put("StartTime",otdrScanHistory.getStartTime());
        attributes.put("status", otdrScanHistory.getStatus());

        return attributes;
    }

    /**
     * Rows with a null start or end time are skipped. A type of exactly "PhysicalConnection"
     * selects physical-connection handling; any other value is treated as a dark fiber. On an
     * exception the error is logged and the DTOs built so far are returned.
     */
    @Override
    public List<OtdrDataDTO> getScanDataById(long id, String type) {
        LOG.debug("getScanDataById Id  = {}, type =  {}",id,type);
        List<OtdrDataDTO> otdrDataDTOList = new ArrayList<OtdrDataDTO>();
        try {
            List<OtdrScanDataDTO> scanDataById = otdrDataDao.getScanDataById(id);
            for (OtdrScanDataDTO otdrScanData: scanDataById){
                OtdrDataDTO otdrDataDTO = new OtdrDataDTO();
                // Math.toIntExact throws for an id outside int range, which ends processing
                // through the catch below.
                otdrDataDTO.setConnectionId(Math.toIntExact(otdrScanData.getConnectionId()));

                String portLabel = otdrScanData.getPortName();
                String otdrPorts = otdrScanData.getOtdrPortName();
                otdrDataDTO.setOtdrPorts(otdrPorts);
                otdrDataDTO.setScanType(otdrScanData.getScanType());
                if(otdrScanData.getStarTime() != null && otdrScanData.getEndTime() !=null){
                    // The DAO values are cast to Timestamp, and getTime gives epoch milliseconds.
                    Timestamp starTime = (Timestamp)otdrScanData.getStarTime();
                    Timestamp endTime = (Timestamp)otdrScanData.getEndTime();
                    otdrDataDTO.setStartTime(starTime.getTime());
                    otdrDataDTO.setEndTime(endTime.getTime());
                    String direction =  otdrScanData.getDirection();
                    // A direction stored on the row is used as-is. Without one, the direction is
                    // derived from the stored port label and then cached.
                    if(direction != null){
                        otdrDataDTO.setScanDirection(direction);
                        // This type match is case-sensitive, unlike getScanDirection. Dark-fiber
                        // rows rebuild their label from the dark fiber view instead of going
                        // through the label cache.
                        if (type.equals("PhysicalConnection")){
                            otdrDataDTO.setPortLabel(getPortLabel(direction, Math.toIntExact(otdrScanData.getConnectionId()), type));
                        } else {
                            otdrDataDTO.setPortLabel(getDFPorts(otdrScanData.getConnectionId(), direction));
                        }
                    } else {
                        String scanDirection = checkFromCacheOrFind(portLabel, Math.toIntExact(otdrScanData.getConnectionId()),type);
                        otdrDataDTO.setScanDirection(scanDirection);
                        otdrDataDTO.setPortLabel(getPortLabel(scanDirection, Math.toIntExact(otdrScanData.getConnectionId()),type));
                    }
                    otdrDataDTO.setFileName(otdrScanData.getSorFileName());
                    String scanProfile = otdrScanData.getProfile();
                    // Profiles containing "Km scan" are passed through unchanged. All others are
                    // translated through the pack-dependent profile value.
                    if(scanProfile.contains("Km scan")){
                        otdrDataDTO.setProfileId(scanProfile);
                    }else{
                        String otdrPackName = getProfileDBorCache( portLabel, otdrPorts);
                        // Any pack name other than OMDCL is treated as an OTDR card. A null pack
                        // name is also treated as an OTDR card.
                        String cardName = "OMDCL".equals(otdrPackName) ? "OMDCL" : "OTDR";
                        // Only the first space-separated token is kept, so a stored profile "ABC
                        // 10" is looked up as "ABC".
                        if(scanProfile.contains(" ")){
                            scanProfile = scanProfile.split(" ")[0];
                        }
                        LOG.debug("getScanDataById scanProfile = {} otdrPackName = {} cardName = {}",scanProfile, otdrPackName, cardName);
                        String scanedProfile = otdrDataUtil.getProfileValue(scanProfile, otdrPackName, cardName);
                        otdrDataDTO.setProfileId(scanedProfile);
                    }
                    otdrDataDTOList.add(otdrDataDTO);

                }
            }

        } catch (Exception e) {
            LOG.error("Error while fetching otd scan  data by id", e);
        } finally {
            // Clearing runs even after an error, so the next call on this instance starts with
            // empty caches. This matters most for portLabelCache, which is keyed by direction
            // alone.
            profileCache.clear();
            directionCache.clear();
            portLabelCache.clear();
            LOG.debug("Otdr scan  data fetched and processed  {} and Size of profileCache = {}  directionCache = {}  before clear cache", otdrDataDTOList.size(),  profileCache.size(), directionCache.size());
        }

        return otdrDataDTOList;
    }

    /**
     * The cache key is the port label alone. Within one getScanDataById call, rows with the same
     * stored label share the direction found for the first of them.
     */
    private String checkFromCacheOrFind(String portLabel , Integer connectionID, String type) {
        LOG.debug("checkFromCacheOrFind  portLabel = {} directionCache = {}",portLabel, directionCache);
        if (directionCache.containsKey(portLabel)) {
            LOG.debug("Data from cache = {} ", directionCache.get(portLabel));
            return directionCache.get(portLabel);
        } else {
            String direction = getScanDirection(portLabel,connectionID, type);
            if(direction !=""){
                directionCache.put(portLabel, direction);
            }
            LOG.debug("Data from  finding  = {} ", direction);
            return direction;
        }
    }

    /**
     * Wraps the label pair in a one-entry map so both values form the cache key. A repeated pair
     * then costs no second DAO query.
     */
    private String getProfileDBorCache(String portLabel, String otdrPorts) {
        Map<String, String> key = new HashMap<>();
        key.put(portLabel, otdrPorts);
        if (profileCache.containsKey(key)) {
            return profileCache.get(key);
        } else {
            // The arguments are passed in swapped order to match performDatabaseQuery, which takes
            // the OTDR port first and the NE labels second.
            String otdrPackName = performDatabaseQuery(otdrPorts, portLabel);
            // A card without a name counts as an OTDR pack, as when no card is found; the cache
            // takes no null value.
            if (otdrPackName == null) {
                otdrPackName = "OTDR";
            }
            profileCache.put(key, otdrPackName);
            LOG.debug("getProfileDBorCache  key = {} otdrPackName = {} cache = {} ", key, otdrPackName, profileCache);
            return otdrPackName;
        }
    }

    private String performDatabaseQuery(String otdrScanPort, String neLabels) {
        // The stored "NE/port" label is reduced by splitString before the pack-name query.
        String neLabel = otdrDataUtil.splitString((neLabels));
        LOG.debug("performDatabaseQuery  otdrScanPort = {} neLabel = {} neLabels = {}", otdrDataUtil, neLabel, neLabels);
        String otdrPackName = otdrDao.getConnectedOTDRPackName(otdrScanPort, neLabel);
        LOG.debug("performDatabaseQuery  otdrPackName = {}", otdrPackName);
        return otdrPackName;
    }

    /**
     * Returns "" when nothing matches, when the connection cannot be loaded, or when type is
     * neither "PhysicalConnection" nor "Darkfiber" (matched ignoring case).
     */
    public String getScanDirection(String portLabel, Integer connectionId, String type) {
    	String otdrScanDirection = "";
    	 if (type.equalsIgnoreCase("PhysicalConnection")) {
    	PhysicalConn physicalConn = ((type.equalsIgnoreCase("PhysicalConnection"))
                ? getPhysicalConnEntity((int)connectionId) : null);
	        OtdrPhyiscalConnData phyiscalConnData =  new OtdrPhyiscalConnData();
	    	// The freshly built data object is immediately replaced by the scan service's result
	    	// for the loaded connection.
	    	phyiscalConnData = otdrScanService.getPhysicalConnectionData(physicalConn);
	        // Shape is taken from the enum ordinal. A missing connection gives -1, which matches
	        // neither branch, so "" is returned.
	        int shape = (physicalConn != null ? physicalConn.getShape().ordinal(): -1);
            if (shape == 1) {
               String aztxPort = "";
               String zarxPort = "";
               String azrxPort = "";
               String zatxPort = "";
               if (physicalConn != null) {
                   aztxPort = physicalConn.getaPortLabel();
                   zarxPort = physicalConn.getz2PortLabel();
                   azrxPort = physicalConn.getzPortLabel();
                   zatxPort = physicalConn.geta2PortLabel();
               }
               LOG.debug("aztxPort = {} zatxPort = {} azrxPort = {} zarxPort = {} portLabel = {}", aztxPort, zatxPort, azrxPort, zatxPort, portLabel);
               // Checks run in a fixed order and the first match wins: a label gives AZTX, z2
               // gives ZARX, a2 gives ZATX, z gives AZRX. Each comparison uses the OTS label
               // derived from the stored port label.
               if (aztxPort.equals(otdrDataUtil.otsLabels(portLabel))) {
                    otdrScanDirection = "AZTX";
                } else if (zarxPort.equals(otdrDataUtil.otsLabels(portLabel))) {
                    otdrScanDirection = "ZARX";
                } else if (zatxPort.equals(otdrDataUtil.otsLabels(portLabel))) {
                    otdrScanDirection = "ZATX";
                } else if (azrxPort.equals(otdrDataUtil.otsLabels(portLabel))) {
                    otdrScanDirection = "AZRX";
                }else {
                    // If no label matches, getNamedPortDir decides. If that also returns empty, a
                    // z label containing "-LINEIN" gives AZRX, otherwise such a z2 label gives
                    // ZARX.
                    String nePortLabel = otdrDataUtil.otsLabels(portLabel);
                    otdrScanDirection = otdrDataUtil.getNamedPortDir(nePortLabel, physicalConn, phyiscalConnData);
                   if(otdrScanDirection.isEmpty()){
                       if(null != physicalConn && physicalConn.getzPortLabel().contains("-LINEIN")) {
                           otdrScanDirection = "AZRX";
                           LOG.debug("portLabel = {} direction = {} ", physicalConn.getzPortLabel(), otdrScanDirection);
                       } else  if(null != physicalConn && physicalConn.getz2PortLabel().contains("-LINEIN")) {
                           otdrScanDirection = "ZARX";
                           LOG.debug("portLabel = {} direction = {} ", physicalConn.getz2PortLabel(), otdrScanDirection);
                       }
                   }
               }
            } else if (shape == 0) {
            	String aztxPort = "";
                String azrxPort = "";
                if (physicalConn != null) {
                    aztxPort = physicalConn.getaPortLabel();
                    azrxPort = physicalConn.getzPortLabel();
                }
                LOG.debug("aztxPort = {} azrxPort = {}  {} portLabel = {}", aztxPort, azrxPort, portLabel);
                // With only a and z labels, the raw label's suffix breaks the tie. For example,
                // "-LINE-OUT" matching the a label gives AZTX, and "-LINE-IN" matching the same a
                // label gives ZARX.
                if (portLabel.contains("-LINE-OUT") && aztxPort.equals(otdrDataUtil.otsLabels(portLabel))) {
                    otdrScanDirection = "AZTX";
                } else if (portLabel.contains("-LINE-IN") && aztxPort.equals(otdrDataUtil.otsLabels(portLabel)) ) {
                    otdrScanDirection = "ZARX";
                } else if (portLabel.contains("-LINE-IN") &&  azrxPort.equals(otdrDataUtil.otsLabels(portLabel))) {
                    otdrScanDirection = "AZRX";
                } else if (portLabel.contains("-LINE-OUT") && azrxPort.equals(otdrDataUtil.otsLabels(portLabel))) {
                    otdrScanDirection = "ZATX";
                } else {
                    String nePortLabel = otdrDataUtil.otsLabels(portLabel);
                    otdrScanDirection = otdrDataUtil.getNamedPortDir(nePortLabel, physicalConn, phyiscalConnData);
                   if(otdrScanDirection.isEmpty()){
                       // Any a label containing "-LINE", which includes every "-LINEIN" label,
                       // gives AZRX before the z label is checked.
                       if(null != physicalConn && ((physicalConn.getaPortLabel().contains("-LINEIN") || physicalConn.getaPortLabel().contains("-LINE")))) {
                           otdrScanDirection = "AZRX";
                           LOG.debug("portLabel = {} direction = {} ", physicalConn.getzPortLabel(), otdrScanDirection);
                       } else  if(null != physicalConn && (physicalConn.getzPortLabel().contains("-LINEIN")  || physicalConn.getzPortLabel().contains("-LINE"))) {
                           otdrScanDirection = "ZARX";
                           LOG.debug("portLabel = {} direction = {} ", physicalConn.getz2PortLabel(), otdrScanDirection);

                       }
                   }
                }
            }
        }else if(type.equalsIgnoreCase("Darkfiber")){
        	// The stored label must equal "aNode/aPortLabel-OUT" for AZTX or
        	// "zNode/zPortLabel-OUT" for ZATX. For example, "N1/P1-OUT" gives AZTX when the view's
        	// a side is node N1, port P1.
        	DarkFiberView dfView = ((type.equalsIgnoreCase("Darkfiber"))
                    ? darkFiberService.getDarkFiberDataByDfId((int)connectionId) : null);
        	LOG.info("scanDirectionforDF  portLabel = {}", portLabel);

	        String aPortLabel = (dfView != null) ? dfView.getaNode() + "/" + dfView.getaPortLabel()+"-OUT" : "";
	        String zPortLabel = (dfView != null) ? dfView.getzNode() + "/" + dfView.getzPortLabel()+"-OUT" : "";
	        LOG.info("scanDirectionforDF  portLabel = {} aPortLabel = {} zPortLabel = {}", portLabel, aPortLabel, zPortLabel);

	        otdrScanDirection = portLabel.equals(aPortLabel) ? "AZTX" : portLabel.equals(zPortLabel)? "ZATX":"";

	        LOG.info("scanDirectionforDF otdrScanDirection = {} ", otdrScanDirection);
        }
    	 LOG.debug("otdrScanDirection  = {}", otdrScanDirection);
        return otdrScanDirection;
    }
    /**
     * Loads the physical connection entity by id through the generic service; getScanDirection
     * casts this null-tolerantly in its own checks.
     */
    public PhysicalConn getPhysicalConnEntity(int phyConnId) {
        return otnAsonGenericService.find(PhysicalConn.class, phyConnId);
    }
    
    
    /**
     * May return null when a fresh lookup's map lacks the direction. When the lookup is empty, the
     * old cache is left untouched and only a matching entry from it is used.
     */
    private String getPortLabel(String direction, int connectionId,String type) {
    	
    	String portLabel = "";
    	// The lookup runs only when the cache has no entry for the direction. Otherwise rows
    	// reuse the cached map, even for other connections, until getScanDataById clears it.
    	if (!portLabelCache.containsKey(direction)) {
            // Physical connections fetch their whole OTS label map by connection id. Dark fibers
            // get a one-entry map for the requested direction only.
            Map<String, String> otsPortLabels = (type.equalsIgnoreCase("PhysicalConnection")) ? otdrDao.getOtsPortLabels(Long.valueOf(connectionId)): getDFPortLabel(direction, connectionId);
            LOG.debug("getPortLabel otsPortLabels = {} ", otsPortLabels);
            if(otsPortLabels.size()>0) {
            	portLabelCache = otsPortLabels.entrySet().stream()
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
            	LOG.debug("getPortLabel portLabelCache = {} ", portLabelCache);

            }
            LOG.debug("getPortLabel direction = {}", direction);
            portLabel = portLabelCache.get(direction);
    	}
    	if(portLabelCache.size()>0 && (portLabelCache.containsKey(direction))) {
    		portLabel =  portLabelCache.get(direction);
    		// Labels containing AHPHG or AHPLG gain "-OUT" for AZTX or ZATX and "-IN" for AZRX or
    		// ZARX. For example, "X-AHPHG-1" with AZRX becomes "X-AHPHG-1-IN".
    		if (("AZTX".equalsIgnoreCase(direction)|| "ZATX".equalsIgnoreCase(direction)) &&  (portLabel!=null && (("AHPHG" !=null && portLabel.contains("AHPHG")) || ("AHPLG" !=null && portLabel.contains("AHPLG"))))) {
    			portLabel = portLabel + "-OUT";
    		} else if(("AZRX".equalsIgnoreCase(direction)|| "ZARX".equalsIgnoreCase(direction))&& (portLabel!=null && (("AHPHG" !=null && portLabel.contains("AHPHG")) || ("AHPLG" !=null && portLabel.contains("AHPLG"))))) {
    			portLabel = portLabel + "-IN";

    		}
    		LOG.debug("getPortLabel  portLabelCache = {}, direction ={} ", portLabel, direction);

    	}

        return portLabel;
    }
    
    /**
     * Only AZTX and ZATX produce an entry. Any other direction returns an empty map, which leaves
     * the existing portLabelCache in place.
     */
    private  Map<String, String> getDFPortLabel(String direction, int connectionId) {
    	Map<String, String> dfLabel = new HashMap<String, String>();
    	DarkFiberView dfView = darkFiberService.getDarkFiberDataByDfId(connectionId);
        String aPortLabel = (dfView != null) ? dfView.getaNode() + "/" + dfView.getaPortLabel()+"-OUT" : "";
        String zPortLabel = (dfView != null) ? dfView.getzNode() + "/" + dfView.getzPortLabel()+"-OUT" : "";
        
        if (direction.equals("AZTX")) {
        	dfLabel.put("AZTX", aPortLabel);
        }else if(direction.equals("ZATX")) {
        	dfLabel.put("ZATX", zPortLabel);
        }
        return dfLabel;
    }

    /**
     * Builds the same "node/port-OUT" labels as the dark-fiber branch of getScanDirection.
     * Directions other than AZTX and ZATX, or a missing view, yield "".
     */
    private  String getDFPorts(Long connectionId, String  direction) {
    	String portLabel = "";
        DarkFiberView dfView = darkFiberService.getDarkFiberDataByDfId(Math.toIntExact(connectionId));
        String aPortLabel = (dfView != null) ? dfView.getaNode() + "/" + dfView.getaPortLabel()+"-OUT" : "";
        String zPortLabel = (dfView != null) ? dfView.getzNode() + "/" + dfView.getzPortLabel()+"-OUT" : "";
        if (direction.equals("AZTX")) {
            portLabel =  aPortLabel;
        }else if(direction.equals("ZATX")) {
        	portLabel = zPortLabel;
        }
        return portLabel;
    }

}
