/*
 * Declares the main data access for OTDR scans: event annotations and fiber-type events on SOR
 * files, port, NE and connection lookups, scan details, history and summary status, job and task
 * state, NMS custom profiles, and the dashboard, histogram and fiber-cut report queries. Methods
 * group by concern rather than by order of use, and no call order is imposed by the interface.
 * Several methods declare SQLException while others declare none, so error handling differs per
 * method.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrFiberCutHistory;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrFiberCutRecord;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrHistoryData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.AnnotationModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.CustomProfileModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.FMPayloadModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.OtdrDashboardModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanBean;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OtdrSor;

import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public interface OtdrDao {
    /**
     * Declares the checked SQLException, so callers must catch or propagate it; update methods
     * such as the next one declare no checked exception.
     */
    public int addEventComment(AnnotationModel model) throws SQLException;

    int updateEventComment(AnnotationModel updateDto);

    int deleteEventComment(Integer eventId) throws SQLException;

    List<AnnotationModel> getEventCommentDetails(String fileName, String portDirection);

    public Long getPortId(String portName, String neName, Integer neId);

    public String getNeDisplayName(Integer neId);

    public Map<Integer, String>  getNEPortDisplayLabel(Integer neId);

    List<String> getPortLabels(Integer neId);


    Map<String,String> getDarkFiberPortLabels(Integer neId);

    /**
     * Overloaded: this form takes an annotation model and returns a single id, while the String
     * form further down returns a list of ids for a port name.
     */
    public Integer getNotesId(AnnotationModel annotationDto);


    int updateDistanceAndComment(AnnotationModel annotationDto) throws SQLException;

    List<AnnotationModel> getDarkFiberEventCommentDetails(String fileName, String portDirection, String scanType);

    public AnnotationModel getEventComment(Integer notesId);

    int updateOtdrScanDetailsByFileNameAndPortDirection(String fileName, int fibercutStatus, String portDirection, String scanType) throws SQLException;

    public List<String> getDiscrepancyAndSummaryByFNAndPortDirectionAndScanType(String portName,String portDirection,String scanType) throws SQLException;

    List<OtdrScanDetails> getOtdrScanDetailsById(Long connectionId);

    List<Long> getPhysicalObjectId(String restConnectionName, List<String> otdrRoutePortLabels);

    String getPortNameTPNativeName(Long aId);

    public Integer checkConnectionExistORNotByPortLabel(String portLabel);

    public List<Integer> getNotesId(String portName);

    List<Long> checkDarkFiberConnectionExistORNot(String portLabel);

    public AnnotationModel getEventDetails(Integer notesId);

    public Integer getOtdrScanSummaryStatusById(Long connectionId);

    /**
     * Returns a primitive short, so an implementation cannot report absence with null and must
     * return some value.
     */
    public short getOpertionalStateById(Long portId);

    public Long getNcId(Long networkConnectionId);

    /**
     * Returns a Boolean wrapper, so a null result is possible, and unboxing it directly into a
     * boolean would throw NullPointerException.
     */
    Boolean fiberRouteExists(Long networkConnectionId);

    public List<Long> getAllScheduledConnections(Long networkConnectionId);

    public String getConnectionName(Integer neId, String portLabel);

    Double getFiberLength(Integer id);

    String getNodeUserLabel(Long nodeId);

    Map<String,String> getOtsPortLabels(Long userLabel);

    List<Long> getPortsFromConnectionId(Long connectionId) ;

    Map<String, String> getMonOtdrPortLabels(Integer neId);

    List<AnnotationModel> getMonOtdrEventCommentDetails(String fileName, String portDirection, String scanType);

    Long getJobHistoryId(Long connectionId);

    String getEndsProfileID(Long jobHistoryId, String portDirection);

    Double getBaseLineFileFiberLength(Long connectionId, String portDirection);

    boolean is1830ONE_SingleFiberWorking(long jobHistoryId);

    String getProfileName(Long peerId, String endsProfileCategory);

    /**
     * A LinkedList is returned, so the NE ids keep the order in which the implementation adds
     * them.
     */
    LinkedList<Integer> getEmlNeId(Integer jobHistoryId);

    CustomProfileModel getNECustomProfile(Integer neId, String profileName, Integer profileId);

    /**
     * Overloaded: this form returns all scan details for a connection and direction, while adding
     * a scan type returns at most one OtdrScanDetails.
     */
    public List<OtdrScanDetails> getOtdrScanDetails(Long connectionId, String portDirection);

    public OtdrScanDetails getOtdrScanDetails(Long connectionId, String portDirection, String scanType);

    public LinkedList<Integer> getEmlNeIdForPhysicalConn(Integer neId, String peerPortLabel);

    Integer getScanCount(Long connectionId, String portDirection);

    String getJobName(Long connectionId);

    boolean isJobExits(Long jobId);

    String getScheduledDetails(Long jobId);

    int getAssociatedPhyConnId(int connectionId);

    int getTaskInfoStatus(Long jobId);

    String getJobTaskListStatus(Long jobId);

    int updateScanJobTaskList(long jobTaskListId, int success, long jobId);

    public String getConnectedOTDRPackName(String evoptASsocPort, String neName);

    String getUserLabel(String neName, String evoptAssocPort);

    Map<String,Object> getSpanProfile(Long value, String portDirection, String fiberType, String existFTCMSource);

    Date getFiberCutTime(String fileName);

    /**
     * The boolean chooses between the full job information and a reduced set; each row is a map
     * from column name to value.
     */
    List<Map<String, Object>> getJobInfo(Long jobId, boolean allJobInfo);

    void deleteSorFile(String fileName);

    String getNeNameOfDarkFiberConn(Integer neId);

    List<String> getNeUserLabelAndPortDetails(Integer neId);

    /**
     * Dashboard queries follow: most take a shelf name filter and return connection models, maps
     * or bare connection ids. The fiber-cut and discrepancy queries for OTDR connections take no
     * filter.
     */
    List<OtdrDashboardModel> fetchOtdrConnsFromDb(String shelfName) throws SQLException;

    List<Map<String, Object>> fetchOtdrConnsWithFibercut() throws SQLException;

    List<Long> fetchOtdrConnsWithDiscrepancy() throws SQLException;

    List<Long> fetchConnectionsByNoOtdrSupport(String shelfName) throws SQLException;

    List<OtdrDashboardModel> fetchDarkFiberConnsFromDb(String shelfName) throws SQLException;

    List<Map<String, Object>> fetchDarkFiberConnsWithFiberCuts(String shelfName) throws SQLException;

    List<Long> fetchDarkFiberConnsWithDiscrepancy(String shelfName) throws SQLException;

    List<Long> fetchDarkFiberConnsWithNoOtdrSupport(String shelfName) throws SQLException;

    List<Map<String, Object>> fetchNumberOfOtdrScan(String shelfName) throws SQLException;

    List<Map<String, Object>> fetchOtdrRecentConns(String shelfName) throws SQLException;

    List<OtdrFiberCutRecord> fetchOtdrRecentConnsWithFiberCut(String shelfName) throws  SQLException;

    /**
     * Start and end are passed as long values rather than Date objects, and this signature does
     * not fix their unit.
     */
    List<Map<String, Object>> fetchHistogramDataScanTriggered(long startDate, long endDate, String shelfName) throws SQLException;

    String fetchHistogramFibercutData(long startDate, long endDate, String shelfName) throws SQLException;

    /**
     * The parameter order here is end date before start date, unlike the histogram methods above,
     * so swapping them changes the range queried.
     */
    List<OtdrFiberCutHistory> fetchFibercutDataNavigation(long endDate, long startDate, String shelfName) throws  SQLException;

    List<OtdrFiberCutHistory> fetchFibercutReport(String shelfName)throws  SQLException;

    List<Map<String, Object>> fetchPhyLinkAssocId(long associationID) throws SQLException;

    int saveNMSProfileDetails(CustomProfileModel customProfileModel);

    List<CustomProfileModel> getNmsProfilesDetails(String neName, String profileName);

    int updateNmsProfileDetails(CustomProfileModel customProfileModel);

    CustomProfileModel getProfileDetails(int profileId);

    /**
     * Overloaded: one form deletes a profile by numeric id, and the other deletes by NE name and
     * profile name.
     */
    int deleteNmsProfile(Integer profileId);

    int getNmsProfileMaxId(String profileName);

    Map<String, List<String>> getProfilesName(String neName);

    int deleteNmsProfile(String neName, String profileName);

    Boolean getDCMFlag(Long dcmId);

    int addEventFiberType(AnnotationModel annotationModel) throws SQLException;

    List<AnnotationModel> getEventFiberTypeDetails(String fileName, String fiberType);

    int deleteFiberTypeEvents(String fileName) throws SQLException;

    int updateEventsUniqueFiberType(long eventId, String eventUniqueId);

    String getEventsUniqueFiberType(long eventId);

    void updateFiberTypeEventsForDelete(String notesId);

    int updateFiberTypeEvent(AnnotationModel annotationModel);

    int updateFiberTypeComment(AnnotationModel annotationDto);

    int updateFiberTypeEventComment(AnnotationModel annotationDto);

    CustomProfileModel getNmsProfileDetails(String neName, String profileName, String portDirection);

    String getCustomProfileParamValue(Long associationID, String paramName);

    Integer getDarkFiberIdForPhysicalAssociated(int networkConnectionId);

    /**
     * There are two variants: the first inserts a summary status row, and the second covers a
     * connection that may already have one.
     */
    void insertScanStatusInScanSummary(Long connectionId, int status);

    void insertOrUpdateScanStatusInScanSummary(Long connectionId, int status);

    int updateFileName(Long aId, String fileName);

    String getFileName(Long connectionIds);

    List<OtdrHistoryData> getOtdrHistoryData(Long connectionId,String jobId, String portDirection,Long jobHistoryId, boolean isInventoryDelete);

    Double getBaselineFiberLength(long connectionId,String fileName);

    int updateFibercutStatus(long portId,String status,String jobName,int errorCode, String otdrSummary);

    void updateFiberCut(long aId,boolean msg,String value);

    List<Map<String, Object>> getAllfetchPhyLinkAssocId() throws SQLException;

    /**
     * Takes the service-layer scan bean directly, so this DAO depends on that services package
     * type.
     */
    void updatePdfFile(OtdrScanBean otdrScanBean);

    void updeteInJobRunHistory(long jobId,String jobName,String status,String capacity,String message);

    Map<String, Object> getPortNeDetails(Integer nodeType);

    int getRamanReadyValue(String tpName, int neId);

    int getPortPrimaryStateStatus(String tpName, int neId);

    List<OtdrDashboardModel> fetchOtdrScanConnsFromDb(String neName) throws SQLException;

    List<Map<String, Object>> fetchDarkFiberScanConnsFromDb(String shelfName) throws SQLException;

    int updateRamanReady(long otsId, String fibreType);

    int updateOtdrSor(long jcpId, OtdrSor sorFile);

    /**
     * Criteria are passed as string key and value pairs; each result row is a map from column name
     * to value.
     */
    List<Map<String, Object>> getOtdrHistoryByNeId(long IDEN, Map<String, String> criteria);

    int isConnInvolvedInNpa(long connectionId);

    List<Long> getAllJobDetailsList(Long jobId);

    List<Long> fetchNotRamanReadyPhyConns(String shelfName) throws SQLException;

    List<Long> fetchNotRamanReadyDarkFibers(String shelfName) throws SQLException;

    String getScanJobName(long connectionId);

    FMPayloadModel getALarmDetailsFromELARM(String fileName);

    void triggerOtdrHistoryRemoval(long connectionId);

    List<OtdrScanDetails> getOtdrScanDetailsForBlRamanOff(Long connectionId, String portDirection);

    boolean isOtdrHistoryAvailable(long connectionID);

    boolean isFileMarkedAsBirthScan(String fileName);

    int deleteOldNmsProfile(String profileName);
}
