/*
 * Declares the application-server contract for OTDR scanning: scheduling scans on physical
 * connections and dark fibers, listing, checking, validating and removing scheduled jobs, reading,
 * baselining and deleting SOR scan results, associating OTDR ports with physical links, syncing
 * and setting NE profiles, and reacting to notifications that can trigger scans. Scheduling and
 * job methods report failures through OMSSchedulerException, dark-fiber ones through
 * DarkFiberException, and several web-facing ones take the servlet request or response.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.entity.JobDetails;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.JobDetailsConnectedOtdrPortsData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.CurrentRouteInfo;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPhyiscalConnData;
import com.belvevan.oms1350.wdm.common.wrapper.otdr.OtdrCustomProResponse;
import com.belvevan.oms1350.wdm.common.wrapper.otdr.PhyLinkOtdrAssociationData;
import com.nokia.nfmt.darkfiber.exception.DarkFiberException;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.entities.DarkFiber;
import com.nokia.oms1350.otn.entities.OtnOtdrScanReferenceEntity;
import com.nokia.oms1350.otn.entities.OtnOtdrScanResultEntity;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface OtdrScanService {

	
	public List<Long> scheduleExists(Map<String, String> parameterNValueMap);

	/**
	 * Two delete overloads: this one takes a schedule id and an isDeleteJob flag and returns
	 * nothing, the other takes a job details id plus a job id and returns a String.
	 */
	public void delete(Long scheduleId, boolean isDeleteJob)
			throws OMSSchedulerException;

	/**
	 * fileNames and jobIds arrive as separate arrays beside the operation name; results come back
	 * as a String-to-Boolean map.
	 */
	public Map<String, Boolean> fileOperation(String operation, String[] fileNames,Long[] jobIds);

	public void writeFileToHttpStream(HttpServletRequest request, HttpServletResponse response, String id);
	
	public boolean removeSchedule(Long scheduleId)throws OMSSchedulerException;

	public Map<Long, Long> mapJobDetailsToPhysicalConn(Long physicalConnId);

	public Long findJobDetails(Long physicalConnId);

	public String delete(Long jobDetailsId, Long jobId)throws OMSSchedulerException;

	/**
	 * The physical-connection and dark-fiber scheduling methods take the same five arguments,
	 * including a map from physical connection id to job id and a user context id, and both return
	 * an OtdrScanScheduleResponse.
	 */
	public OtdrScanScheduleResponse scheduleOtdr(List<OtdrScanInput> scanInputsIn, JobScheduleWrapper jobSchedulerIn,
												 ScheduleOption scheduleOption, Map<Long, Long> phyConnIdToJobIdListIn, Long scanUserContext)
			throws OMSSchedulerException, DarkFiberException;

	public List<OtdrJobListBean> listPhysicalConnNames(Long jobDetailsId);

	public JOB_LIST_DB_ENUMS.JOB_STATE checkJobStatus(Long jobDetailsId) throws OMSSchedulerException;

	public Date findMinFireTime(Long jobId, boolean isDetailsId);

	public String getOtdrScanRepo();

	/**
	 * Takes the Z port display name, the full SOR file paths for that port and a mirror-link flag,
	 * and reports results as a String-to-Boolean map.
	 */
	public Map<String, Boolean> baselineOtdrLastScan(final String zPortDisplayName,
                                                    List<String> sorFileNameCompletePathsForPortIn, boolean isMirrorLinkForwardRailVersion);

	public boolean checkOtdrSorFileReadable(String sorFileName);

    public OtnOtdrScanResultEntity getOtdrScanResultEntityByPhyLinkId(
			long associatedPhyLinkId);
    
    public List<OtnOtdrScanReferenceEntity> getOtdrScanReferenceEntityByPhyLinkId (long associatedPhyLinkId);

    public int deleteOtdrScanResult (String sorFileName);

    /**
     * Interface members are implicitly public, so this and the other declarations without the
     * modifier are as visible as the rest.
     */
    List<JobDetails> getInProgressJobs (List<Long> sorFilesInProgress);
    
    List<JobDetailsConnectedOtdrPortsData> getInprogressJobsAndOtdrConnectedPortsInfo(List<Long> sorFilesInProgress);
    
    public void abortOtdrJobTaskOnProcessRestart();
    
    /**
     * Declared to throw the general Exception, so callers must catch or rethrow it even though the
     * result is a scan status.
     */
    public OtdrScanStatusEnum updateOtdrScanResultTableEntry(long connId, String sorFile, boolean isBaseline, String scanStatus, boolean updatePublishedStatus) throws Exception;

    public boolean isBaselineDone(long connId) ;

    /**
     * days is a primitive long count; isBaselineDone above takes only the connection id.
     */
    public boolean isBaselineEntryOlderThan(long connId, long days);

	/**
	 * Overloaded with a form that also takes a SOR file name; both take the physical connection id
	 * as Integer while many other methods here use long.
	 */
	public void validateJob(Integer phyConnId) throws OMSSchedulerException;

	public void validateJob(Integer phyConnId, String sorFileName)  throws OMSSchedulerException;

	public void validateScan(String portName, int scanType)  throws OMSSchedulerException;
	
	public boolean removeScheduledJobs(Long jobId) throws OMSSchedulerException;

    public void publishBaselineStatus(Long connId, OtdrScanStatusEnum baselineStatus);

    public List<Map<String, Object>> getOtdrScanResultByPhysicalLinkId(long connectionId, boolean returnAttributesAsCamelCase);

    public void triggerNextJobTask(Long inputActiveMinJobDetailsId, Long successfulJobId);

    public void handleOtdrScanOnNotif(Map<String, Object> notifData);

	/**
	 * Association is declared to throw Exception and disassociation is not; both take the
	 * association data with the servlet request and return an int.
	 */
	public int processOtdrPortAssociation(PhyLinkOtdrAssociationData phyLinkOtdrAssociationBeanIn, HttpServletRequest httpServletRequestIn) throws Exception;

	public int processOtdrPortDisassociation(PhyLinkOtdrAssociationData phyLinkOtdrAssociationBeanIn, HttpServletRequest httpServletRequestIn);

	public PhyLinkOtdrAssociationData getOtdrPhyLinkAssociationById(long ptpId);

	public void syncOTDRProfile(long pNeId, HttpServletRequest httpServletRequestIn, String neVersion);

	public OtdrCustomProResponse setOTDRProfiles(OtdrProfileObj profileObj,HttpServletRequest httpServletRequestIn,String portSuffix);
	
	public OtdrScanScheduleResponse scheduleOtdrOnDarkFibers(List<OtdrScanInput> scanInputsIn, JobScheduleWrapper jobSchedulerIn,
			ScheduleOption scheduleOption, Map<Long, Long> phyConnIdToJobIdListIn, Long scanUserContext)
					throws OMSSchedulerException, DarkFiberException;

	public List<Map<String, Object>> getOtdrScanResultByDarkFiberId(long darkFiberId);

	/**
	 * Returns the scheduling response and may throw any Exception, while the NE-upgrade trigger
	 * below returns nothing and declares no checked exception.
	 */
	public OtdrScanScheduleResponse triggerScanOnNotif(long nodeId, String notifType) throws Exception;

	public void triggerScanOnNeUpgrade(long nodeId);

	public Oms1350NE getNPRComponentNeIdUsingOtnNeId(long otnNeId);

	public OtdrScanScheduleResponse triggerScanOnDarkFiber(DarkFiber darkFiberIn, String dirSrcIn)
			throws DarkFiberException;

	public PhysicalConn getPhysicalConnEntity(int associatedPhyLinkId);

    /**
     * The parameter is a raw List, so any element type compiles here.
     */
    public List<PhysicalConn> getPhysicalConnEntitiesAsList(List physicalConnectionIds);

	public List<PhysicalConn> getAllOtdrScanCapablePhysicalConnEntitiesAsList();

	public Map<String, String> updateOtdrScanConfiguration(String autoDetection, String forwardRailVersion, HttpServletRequest httpServletRequestIn);

	/**
	 * Returns the version as a double, whereas isNeVersionLessThan24_6 takes the version as a
	 * String.
	 */
	public double getNESoftwareVersionFromOtnNode(Long nodeId);

	public Map<String, String> retrieveOtdrScanConfiguration(HttpServletRequest httpServletRequestIn);

	public List<Map<String, Object>> OtdrScanDetails(String zPortName, int autoDetection);

	public List<Map<String, Object>> getOtdrScanJobHistoryByConnId(String sortBy, int limit, String orderBy,
			int offset);

	public void analyzeAndGenerateUpdatedSorFile(String sorFile, boolean isBaseline, boolean isForRealMirrorlinkB);

	public Map<String, List<Map<String, Object>>> getSorData(String sorFile);

	public List<Map<String, Object>> filterAndGetOtdrScanResultByPhysicalLinkId(long connsysid, String getEndLossScanProfile);

	public List<CurrentRouteInfo> getAsonEndtoEndTrailIdListCurrentRouteInfofromPhysicalConnectionId(long physicalConnectionId);

	public String getPtpName(String portLabel, boolean portType);

	public String getProfileWithKm(String profileName);

	public String getOTDRMProfileWithKm(String profileName);

	public void alarmClearedNotif(Map<String, Object> notifData);

	public void profileSetConfirmation(Map<String, Object> notifData);

	public void setProfileParamAfterSync(Map<String, Object> notifData);

	OtdrPhyiscalConnData getPhysicalConnectionData(PhysicalConn physicalConnection);

	String getReNamedPortDir(Long transientConnectionId, String portLabel, PhysicalConn realLink,OtdrPhyiscalConnData transDir);

	void profileSetConfirmationForTS(Map<String, Object> input);

	public boolean isNeVersionLessThan24_6(String neSwVersion);

	public boolean isCustomProfile(String connName,List<OtdrScanInput> scanInput);

	public String getDarkFiberPack(String fromPort, String portSuffix);
}
