package com.nokia.nfmt.event.servicetesting;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.ason.dao.CommonDb;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.IntegProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTesting;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTestingType;
import com.nokia.nfmt.model.TpParameterNameNumEnum;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.util.cmd.CommandJobUtil;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Helper for service testing: validates network elements before a test,
 * records failed test outcomes and builds trail maps for connections.
 */
@Component("ServiceTestingHelper")
public class ServiceTestingHelper implements RequestCompletionCallback, ServiceTestingHelperInterface {
   @Autowired
   @Qualifier("otnConnBrowser")
   private NetworkConnectionBrowser otnConnBrowser;
   private CommonDb cdb = null;
   @Autowired
   CommandJobUtil commandJobUtil;
   @Autowired
   @Qualifier("otnTpBrowserHelper")
   private TPBrowserHelper otnTpBrowserHelper;
   @Autowired
   @Qualifier("genericOtnTpUtil")
   private GenericOtnTpUtil genericOtnTpUtil;
   @Autowired
   private ServiceTestingValidator serviceTestingValidator;
   @Autowired
   private ConnectionBrowserDAO connBrowserDao;
   @Autowired
   private TPBrowserDao tpBrowserDao;

   private static Logger logger = LoggerFactory.getLogger(ServiceTestingHelper.class);
   public static final String PRBS = Wdm_ServiceTestingType.Wdm_ServiceTestingType_PRBS.toString();
   public static final String FAILED = Wdm_ServiceTesting.ST_FAILED.toString();
   public static final String ETHERNETIDLE = Wdm_ServiceTestingType.Wdm_ServiceTestingType_EthernetIdle.toString();
   public static final String PSSPRBS = Wdm_ServiceTestingType.Wdm_ServiceTestingType_PSSPRBS.toString();
   public static final String NE_NOT_COMMUNICATING = Wdm_ServiceTesting.NE_NOT_COMMUNICATING.toString();
   public static final String SERVICE_AFFECTING_ALARMS = Wdm_ServiceTesting.SERVICE_AFFECTING_ALARMS.toString();
   public static final String TCA_AFFECTING_ALARMS = Wdm_ServiceTesting.TCA_AFFECTING_ALARMS.toString();
   public static final String INTERVAL_EXCEEDS_BER = Wdm_ServiceTesting.BER_INTERVAL_EXCEEDS_OBSERVATION_PERIOD.toString();
   public static final String INTERVAL_EXCEEDS_LATENCY = Wdm_ServiceTesting.LATENCY_INTERVAL_EXCEEDS_OBSERVATION_PERIOD.toString();
   public static final String INTERVAL_EXCEEDS_BBE = Wdm_ServiceTesting.BBE_INTERVAL_EXCEEDS_OBSERVATION_PERIOD.toString();
   public static final String SNA_IS_DOWN = Wdm_ServiceTesting.SNA_IS_DOWN.toString();

   /**
    * Records a test that failed its initial conditions: stores a FAILED result, marks the
    * connection and any OPSB server connections FAILED, then fails the task and aborts the job.
    * supportedTestSignal, failureReason and conn must be non-null, since each is dereferenced.
    */
   public void updateTestDataWhenInitialConditionsFails(Long connectionId, Long serverConnId, Long invarientConnId, String failureReason, String taskName, Long taskId, Long jobId, String taskDetail, String supportedTestSignal, NetworkConnection conn, ServiceTestingOPSBData serviceTestingOPSBData) {
      // Stays 0 if the sequence lookup throws; the exception is only logged and the failed result
      // is still inserted with this id.
      Long testId = 0L;

      try {
         // The CommonDb handle is created lazily on first use and then reused.
         if(this.cdb == null) {
            this.initCommonDb();
         }

         testId = this.cdb.getSequence("SERVICETESTING_TESTID_SEQ");
      } catch (Exception e) {
         logger.error("", e);
      }

      String berStatus = "-";
      String bbeStatus = "NA";
      // Only ETHERNETIDLE records a BBE failure, and only PRBS or PSSPRBS records a BER failure;
      // any other signal updates neither measurement.
      if(supportedTestSignal.equalsIgnoreCase(ETHERNETIDLE)) {
         bbeStatus = FAILED;
         this.updateBBEMeasurementResult(connectionId, FAILED);
      }

      if(supportedTestSignal.equalsIgnoreCase(PRBS) || supportedTestSignal.equalsIgnoreCase(PSSPRBS)) {
         berStatus = FAILED;
         this.updateBERMeasurementResult(connectionId, FAILED);
      }

      this.insertServiceTestResult(testId, supportedTestSignal, connectionId, invarientConnId, FAILED, failureReason, "UNLOCKED");
      this.deleteServiceTestResults(connectionId, this.NoOfDataSets());
      this.updateTestStatus(connectionId, serverConnId, FAILED);
      // Every connection in the connection's NC group gets the TESTSTATUS update below, but only
      // when OPSB data is present.
      List<Long> serverConnIdList = this.getAllConnectionIdsByNcGroupId(conn.getNcGroupId());
      this.updateConnParamForOPSB(serverConnIdList, serviceTestingOPSBData, FAILED);
      // The unmodified failure reason is kept as the task's error text; only taskDetail gets the
      // suffix.
      String errorReason = failureReason;
      // Matching ignores case. A reason outside these cases leaves taskDetail exactly as the
      // caller passed it.
      if(failureReason.equalsIgnoreCase(SERVICE_AFFECTING_ALARMS)) {
         taskDetail = taskDetail + "Service Affecting Alarms validation";
      } else if(failureReason.equalsIgnoreCase(TCA_AFFECTING_ALARMS)) {
         taskDetail = taskDetail + "TCA Affecting Alarms validation";
      } else if(failureReason.equalsIgnoreCase("External Fiber Jumper is not valid for a selected port.")) {
         taskDetail = taskDetail + "External Fiber Jumpers validation";
      } else if(failureReason.equalsIgnoreCase(INTERVAL_EXCEEDS_BER) || failureReason.equalsIgnoreCase(INTERVAL_EXCEEDS_BBE) || failureReason.equalsIgnoreCase(INTERVAL_EXCEEDS_LATENCY)) {
         taskDetail = taskDetail + "Observation period and Frequency validation";
      }

      // The task record is created as completed and then moved to failed, so it ends up in the
      // failed state.
      TaskInfo taskInfo = this.commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskName, taskDetail, errorReason);
      this.commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetail);
      // Task and job status are stored as enum ordinals, so reordering those enums changes the
      // stored values.
      this.commandJobUtil.updateTaskWithStatus(taskId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
      this.commandJobUtil.updateJobWithStatus(jobId, JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
   }

   /**
    * Returns true only when every NE checked is reachable and has a reachable associated EML
    * instance. Otherwise it records the failure and closes the clog event as Failed. NE names come
    * from both endpoints, the OPSB DSR ports and the tunnel trail ports.
    */
   public boolean checkNEStatus(NetworkConnection conn, NetworkConnection serverConn, Long taskId, Long jobId, ServiceTestingInfo measurementInfo, String supportedTestSignal) {
      boolean areNEandEmlimsReachable = false;
      String failureReason = "-";
      String taskDetailNE = "NE Validation : ";
      String taskDetailSNA = "EML Validation : ";
      String taskDetail = null;
      int msgIndex = 1;
      RequestStatus clogStatus = null;
      TPData aTPData = this.otnTpBrowserHelper.getTPDataByTpId(conn.getA1TPData().getTpId());
      TPData zTPData = this.otnTpBrowserHelper.getTPDataByTpId(conn.getZ1TPData().getTpId());
      // Sets collapse an NE that appears at several ports into one entry. The joined message
      // therefore lists each name once, in no defined order.
      HashSet<String> neNotReachableList = new HashSet<>();
      HashSet<String> neSnaDownList = new HashSet<>();
      Set<String> neNamesSet = new HashSet<>();
      String aNeName = aTPData.getNeName();
      String zNeName = zTPData.getNeName();
      IntegProvisioningHelper helper = new IntegProvisioningHelper();
      helper.setOtnNodeUtil(this.getOtnNodeUtil());
      boolean aNeState = helper.isNeReachable(aNeName);
      boolean zNeState = helper.isNeReachable(zNeName);
      boolean aNeSnaReachable = helper.isAssociatedEmlimReachable(aTPData);
      boolean zNeSnaReachable = helper.isAssociatedEmlimReachable(zTPData);
      logger.debug("status:: {} {} {} {}", new Object[]{Boolean.valueOf(aNeState), Boolean.valueOf(zNeState), Boolean.valueOf(aNeSnaReachable), Boolean.valueOf(zNeSnaReachable)});
      if(measurementInfo.getServiceTestingOPSBData() != null) {
         ServiceTestingOPSBData data = measurementInfo.getServiceTestingOPSBData();
         if(logger.isDebugEnabled()) {
            logger.debug("opsbDataNE:{}", data.toString());
         }

         // Up to four DSR port nodes are added, and any port or node that is null is skipped.
         List<String> neNames = new ArrayList<>();
         if(data.getFromWorkingPortDSR() != null && data.getFromWorkingPortDSR().getNode() != null) {
            neNames.add(data.getFromWorkingPortDSR().getNode().getName());
         }

         if(data.getFromProtectionPortDSR() != null && data.getFromProtectionPortDSR().getNode() != null) {
            neNames.add(data.getFromProtectionPortDSR().getNode().getName());
         }

         if(data.getToWorkingPortDSR() != null && data.getToWorkingPortDSR().getNode() != null) {
            neNames.add(data.getToWorkingPortDSR().getNode().getName());
         }

         if(data.getToProtectionPortDSR() != null && data.getToProtectionPortDSR().getNode() != null) {
            neNames.add(data.getToProtectionPortDSR().getNode().getName());
         }

         for(String neName : neNames) {
            logger.debug("entering for loop nename");
            boolean neState = helper.isNeReachable(neName);
            boolean snaState = helper.isAssociatedEmlimReachable(neName);
            if(!neState) {
               neNotReachableList.add(neName);
            }

            if(!snaState) {
               neSnaDownList.add(neName);
            }
         }
      }

      logger.debug("entering in get3Rendpoints");
      // Yields an empty map when the connection has no tunnel, which adds no trail NEs.
      Map<Long, List<TPData>> get3RendPoints = this.getAllTrailDetailsByDsrConnId(conn.getId());

      for(Map.Entry<Long, List<TPData>> entry : get3RendPoints.entrySet()) {
         for(TPData tpkey : entry.getValue()) {
            neNamesSet.add(tpkey.getNeName());
         }
      }

      logger.debug("exiting in get3Rendpoints");
      if(!aNeState) {
         neNotReachableList.add(aNeName);
      }

      if(!zNeState) {
         neNotReachableList.add(zNeName);
      }

      if(!aNeSnaReachable) {
         neSnaDownList.add(aNeName);
      }

      if(!zNeSnaReachable) {
         neSnaDownList.add(zNeName);
      }

      // Names already known to be down are not queried again.
      for(String neName : neNamesSet) {
         logger.debug("adding in nenotreachable list");
         if(!neNotReachableList.contains(neName)) {
            boolean neState = helper.isNeReachable(neName);
            if(!neState) {
               neNotReachableList.add(neName);
            }
         }

         if(!neSnaDownList.contains(neName)) {
            logger.debug("adding in neSnaDownList list");
            boolean snaState = helper.isAssociatedEmlimReachable(neName);
            if(!snaState) {
               neSnaDownList.add(neName);
            }
         }
      }

      logger.debug("neList down: {}", neNotReachableList);
      logger.debug("neList sna down: {}", neSnaDownList);
      // An unreachable NE takes precedence: when both lists are non-empty, only
      // NE_NOT_COMMUNICATING is reported and the EML list is dropped.
      if(neNotReachableList.isEmpty() && neSnaDownList.isEmpty()) {
         areNEandEmlimsReachable = true;
      } else if(!neNotReachableList.isEmpty()) {
         failureReason = NE_NOT_COMMUNICATING;
         if(neNotReachableList.size() == 1) {
            taskDetail = taskDetailNE + " " + String.join(", ", neNotReachableList) + " NE is not reachable";
         } else {
            taskDetail = taskDetailNE + " " + String.join(", ", neNotReachableList) + " NE's are not reachable";
         }

         areNEandEmlimsReachable = false;
      } else {
         failureReason = SNA_IS_DOWN;
         if(neSnaDownList.size() == 1) {
            taskDetail = taskDetailSNA + " " + String.join(", ", neSnaDownList) + " SNA instance is not reachable";
         } else {
            taskDetail = taskDetailSNA + " " + String.join(", ", neSnaDownList) + " SNA instances are not reachable";
         }

         areNEandEmlimsReachable = false;
      }

      // taskDetail is set only on the failure branches, so a fully reachable connection writes
      // nothing.
      if(taskDetail != null) {
         this.updateTestDataWhenInitialConditionsFails(conn.getId(), serverConn.getId(), conn.getInvariantConnID(), failureReason, conn.getName(), taskId, jobId, taskDetail, supportedTestSignal, conn, measurementInfo.getServiceTestingOPSBData());
         // A single error message is sent, so it uses index "1".
         this.serviceTestingValidator.updateClogEvent(measurementInfo.getSessionId(), measurementInfo.getRequestId(), String.valueOf(msgIndex++), RequestType.Error, failureReason + " in connection:" + conn.getName(), new String[]{"Service Testing validation failed"}, measurementInfo.getIsUser());
         clogStatus = RequestStatus.Failed;
         this.serviceTestingValidator.stopClogEvent(measurementInfo.getSessionId(), measurementInfo.getRequestId(), clogStatus, measurementInfo.getIsUser());
      }

      logger.debug("areNEandEmlimsReachable : {}", Boolean.valueOf(areNEandEmlimsReachable));
      return areNEandEmlimsReachable;
   }

   /**
    * Does nothing unless OPSB data with a "to" working port is present. In that case
    * serverConnIdList must be non-null.
    */
   public void updateConnParamForOPSB(List<Long> serverConnIdList, ServiceTestingOPSBData serviceTestingOPSBData, String testStatus) {
      if(serviceTestingOPSBData != null && serviceTestingOPSBData.getToWorkingPortDSR() != null) {
         logger.debug("Enter updateConnParamForOPSB");

         for(Long connid : serverConnIdList) {
            this.updateConnectionParameterValue(connid, "TESTSTATUS", testStatus);
         }
      }

   }

   /**
    * Never returns null. The map is empty when the connection has no server connections or none of
    * them has rate 101.
    */
   @Override
   public Map<Long, List<TPData>> getAllTrailDetailsByDsrConnId(Long connId) {
      logger.debug("Entered in getAllTrailDetailsByDsrConnId with connId: {}", connId);
      Long tunnelId = null;
      Map<Long, List<TPData>> trailMap = new LinkedHashMap<>();
      List<Long> allServers = this.connBrowserDao.getServerConnectionIdListUsingConnServer(connId);
      if(allServers != null && !allServers.isEmpty()) {
         logger.debug("Server IDs for connId {}: {}", connId, allServers);

         // the tunnel is the first server connection with rate 101
         for(Long serverId : allServers) {
            logger.debug("Processing serverId: {}", serverId);
            NetworkConnection serverConn = this.otnConnBrowser.getNetworkConnectionById(serverId);
            int serverConnRate = serverConn.getConnRate();
            logger.debug("Connection rate for serverId {}: {}", serverId, Integer.valueOf(serverConnRate));
            if(serverConnRate == 101) {
               tunnelId = serverId;
               break;
            }
         }

         logger.debug("tunnelId: {}", tunnelId);
         if(tunnelId == null) {
            logger.error("No tunnel found for connId: {}", connId);
            return trailMap;
         } else {
            trailMap = this.getAllTrailsListByTunnelId(tunnelId);
            logger.debug("Exiting getAllTrailDetailsByDsrConnId with connId: {},trailMap: {}", connId, trailMap);
            return trailMap;
         }
      } else {
         logger.debug("No servers found for connId: {}", connId);
         return trailMap;
      }
   }

   /**
    * Turns a raw Q-margin into display text. Reserved values: -32768 and 0 give "N/A", -32767
    * gives "< -5.00", and 32767 gives "+INF". Any other value is divided by 100, e.g. 250 gives
    * "2.5" and -123 gives "-1.23".
    */
   public String convertQMarginValues(long qMarginNeValue) {
      logger.debug("Entered convertQMarginValues with qMarginNeValue:{}", Long.valueOf(qMarginNeValue));
      String retValue = String.valueOf(qMarginNeValue);

      try {
         switch((int)qMarginNeValue) {
         case -32768:
            retValue = "N/A";
            break;
         case -32767:
            retValue = "< -5.00";
            break;
         case 0:
            retValue = "N/A";
            break;
         case 32767:
            retValue = "+INF";
            break;
         // String.valueOf(float) drops trailing zeros, so 300 gives "3.0" rather than "3.00".
         default:
            retValue = String.valueOf((float)qMarginNeValue / 100.0F);
         }
      } catch (Exception e) {
         logger.error("Exception in convertQMarginValues:", e);
      }

      logger.debug("Exiting convertQMarginValues with qMarginNeValue:{}, retValue:{}", Long.valueOf(qMarginNeValue), retValue);
      return retValue;
   }

   /**
    * Maps each trail under the tunnel to its OTSi ports, keyed by the trail id in the order the
    * DAO returns them. A repeated parent id overwrites the earlier entry.
    */
   public Map<Long, List<TPData>> getAllTrailsListByTunnelId(Long tunnelId) {
      logger.debug("Entering getAllTrailsListByTunnelId with tunnelId: {}", tunnelId);
      Map<Long, List<TPData>> trailMap = new LinkedHashMap<>();
      List<ParentChildTuple> trailIdList = this.connBrowserDao.getImmediateServerConnectionIdMap(tunnelId);

      for(ParentChildTuple trail : trailIdList) {
         Long trailId = trail.getParent();
         logger.debug("trailId: {}", trailId);
         NetworkConnection conn = this.otnConnBrowser.getNetworkConnectionById(trailId);
         List<TPData> tpid = new ArrayList<>();
         List<Long> tpids = new ArrayList<>();
         long aTpId = conn.getA1TPData().getTpId();
         long zTpId = conn.getZ1TPData().getTpId();
         logger.debug("All Tpids a1Tp:{},Z1Tp:{},a2Tp:{},z2Tp:{}", new Object[]{Long.valueOf(aTpId), Long.valueOf(zTpId), Long.valueOf(conn.getA2TPData().getTpId()), Long.valueOf(conn.getZ2TPData().getTpId())});
         TPData atpData = this.tpBrowserDao.getTPDataByTpId(aTpId);
         TPData ztpData = this.tpBrowserDao.getTPDataByTpId(zTpId);

         try {
            logger.debug("tpName: {},NeId: {}, primaryRate: {}", new Object[]{atpData.getTpName(), Long.valueOf(atpData.getNeId()), Integer.valueOf(100)});
            // The A-end TP is looked up again at primary rate 100, so that its physical ports can
            // be found.
            OtnTp aOtsigTp = this.genericOtnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(atpData.getTpName(), atpData.getNeId(), 100);
            logger.debug("aOtsigTp:{}", aOtsigTp);
            List<OtnTp> aPtpList = this.genericOtnTpUtil.getAssociatedPhysicalPorts(aOtsigTp);
            logger.debug("aPtpList: {},size:{}", aPtpList, Integer.valueOf(aPtpList.size()));
            // Only the first physical port's designated port mode is read. An empty port list
            // throws, and that trail is then stored with an empty list.
            String aEnd_DesignPortMode = this.genericOtnTpUtil.getOtnTpParamByTpIdParamName(aPtpList.get(0).getTpid(), TpParameterNameNumEnum.designatedPortMode.getParamNumValue());
            logger.debug("aEnd_DesignPortMode:{}", aEnd_DesignPortMode);
            // For a REGEN A-end, the trail's Z2 group is used in place of the A1 group together
            // with the Z1 group.
            if(aEnd_DesignPortMode != null && aEnd_DesignPortMode.toUpperCase().equalsIgnoreCase("REGEN")) {
               logger.debug("Enters into If block Since aEnd is REGEN");
               long z2TpId = conn.getZ2TPData().getTpId();
               logger.debug("z2TpId: {}", Long.valueOf(z2TpId));
               TPData z2tpData = this.tpBrowserDao.getTPDataByTpId(z2TpId);
               logger.debug("GroupIds of z2tpData:{}, Ztpdata:{}", Long.valueOf(z2tpData.getTpGroupId()), Long.valueOf(ztpData.getTpGroupId()));
               tpids.add(Long.valueOf(z2tpData.getTpGroupId()));
               tpids.add(Long.valueOf(ztpData.getTpGroupId()));
            } else {
               logger.debug("Enters into Else block Since aEnd is not REGEN");
               logger.debug("GroupIds of atpData:{}, Ztpdata:{}", Long.valueOf(atpData.getTpGroupId()), Long.valueOf(ztpData.getTpGroupId()));
               tpids.add(Long.valueOf(atpData.getTpGroupId()));
               tpids.add(Long.valueOf(ztpData.getTpGroupId()));
            }

            boolean isDualCarrierTrail = false;
            String noOfCarrierString = this.genericOtnTpUtil.getConnectionParameterValue(conn.getId().intValue(), "noOfCarrier");
            // A blank parameter counts as one carrier. A non-numeric value throws, and the trail
            // is then stored with an empty list.
            int noOfCarrier = StringUtils.isNotBlank(noOfCarrierString)?Integer.parseInt(noOfCarrierString):1;
            logger.debug("ConnectionId:{}, noOfCarrier:{}", conn.getId(), Integer.valueOf(noOfCarrier));
            if(noOfCarrier > 1) {
               isDualCarrierTrail = true;
            }

            List<TPData> allOtsiTpids = this.connBrowserDao.getOtsiPortUsingTpGroupId(tpids);
            if(logger.isDebugEnabled()) {
               logger.debug("size allOtsiTpids size : {} allOtsiTpids: {}", Integer.valueOf(allOtsiTpids.size()), allOtsiTpids);
            }

            if(!allOtsiTpids.isEmpty() && allOtsiTpids.size() > 0) {
               if(isDualCarrierTrail) {
                  // keep only the ports on the first port's frequency
                  OtnTp otnTpId = this.genericOtnTpUtil.getOtnTpByTpId(allOtsiTpids.get(0).tpId);
                  String frequency = otnTpId.getFrequency();
                  logger.debug("First tpid:{}, First frequency:{}", otnTpId, frequency);

                  for(TPData newtpid : allOtsiTpids) {
                     OtnTp otnTp = this.genericOtnTpUtil.getOtnTpByTpId(newtpid.tpId);
                     logger.debug("tpid:{}, frequency:{}", otnTpId, otnTp.getFrequency());
                     if(frequency != null && otnTp.getFrequency() != null && frequency.equalsIgnoreCase(otnTp.getFrequency())) {
                        tpid.add(newtpid);
                     }
                  }
               } else {
                  for(TPData newtpid : allOtsiTpids) {
                     tpid.add(newtpid);
                  }
               }
            }
         } catch (Exception e) {
            logger.debug("exception: " + e.getMessage());
            e.printStackTrace();
         }

         logger.debug("tpid List: {}", tpid);
         trailMap.put(trailId, tpid);
         logger.debug("trailMap:{}", trailMap);
      }

      logger.debug("Exiting getAllTrailsListByTunnelId with trailMap: {}", trailMap);
      return trailMap;
   }
}
