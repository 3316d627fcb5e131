package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;
import com.belvevan.oms1350.scheduler.entity.JobHistoryStatus;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.ISchedulerData;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Clock;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OtdrScanJob extends AbstractOMSJob {

  private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);

  @Autowired
  private OtdrScanService otdrScanService;

  /**
   * Get the final result by setting the Job history Status
   *
   * @param otdrScanBeanListIn
   * @return JobHistoryStatus
   */
  private JobHistoryStatus getFinalResults(final List<OtdrScanBean> otdrScanBeanListIn) {

    // An empty list leaves the set empty and falls through both branches, so the job reports
    // FAILURE.
    JobHistoryStatus retScanStatus = JobHistoryStatus.FAILURE;

    LOG.info("getFinalResults() --start--");

    // Only distinct statuses are kept, so the counts below are per status kind, not per scan. Ten
    // failed scans and one successful one give failureCount=1, successCount=1. Each bean must
    // carry a scan result.
    final Set<OtdrScannerJobStatusEnum> scanJobStatusSet = new HashSet<>();

    for (final OtdrScanBean otdrScanBean : otdrScanBeanListIn) {
      final OtdrScanResult otdrScanResult = otdrScanBean.getOtdrScanResult();
      scanJobStatusSet.add(otdrScanResult.getScanJobStatus());
    }

    if (scanJobStatusSet.size() > 1) {
      int successCount = 0;
      int failureCount = 0;
      int otherCount = 0;
      OtdrScannerJobStatusEnum scanJobStatus = null;
      final Iterator<OtdrScannerJobStatusEnum> jobStatusIter = scanJobStatusSet.iterator();
      while (jobStatusIter.hasNext()) {
        scanJobStatus = jobStatusIter.next();
        if (scanJobStatus.isJobCompletedSuccessfully()) {
          successCount++;
          LOG.debug("getFinalResults(): JobStatus= {} ,SuccessCount={}", scanJobStatus, successCount);
        } else if (scanJobStatus.isFailed() || scanJobStatus.isEnd()) {
          failureCount++;
          LOG.debug("getFinalResults(): JobStatus={},failureCount= {}", scanJobStatus, failureCount);
        } else {
          otherCount++;
          LOG.error("getFinalResults(): - OtdrScannerJobStaus(Other)={} ,otherCount={}", scanJobStatus, otherCount);
        }
      }
      // Statuses that are neither success nor failure do not affect the outcome. The set {success,
      // other} yields SUCCESS.
      if (failureCount == 0) {
        retScanStatus = JobHistoryStatus.SUCCESS;
      } else if (successCount > 0) {
        retScanStatus = JobHistoryStatus.PARTIALLY_FAILED;
      } else {
        retScanStatus = JobHistoryStatus.FAILURE;
      }

    } else if (scanJobStatusSet.size() == 1) {
      final OtdrScannerJobStatusEnum scanJobStatus = scanJobStatusSet.iterator().next();
      if (scanJobStatus.isJobCompletedSuccessfully()) {
        retScanStatus = JobHistoryStatus.SUCCESS;
      } else {
        retScanStatus = JobHistoryStatus.FAILURE;
      }
    }

    LOG.info("getFinalResults() --end--{}", retScanStatus);

    return retScanStatus;
  }

  /**
   * Create a file in the OTDR scan repo holding the date, job history id, port and NE name
   *
   * @param otdrScanBean
   * @param filename
   */
  private void createFile(final OtdrScanBean otdrScanBean, final StringBuilder filename) {

    // The file name is appended straight onto the repo string with no separator added, so the repo
    // value decides the directory boundary.
    final StringBuilder finalFilename = new StringBuilder(otdrScanService.getOtdrScanRepo());
    DataOutputStream outputStream = null;

    try {
      // slashes in the name would be read as directories
      finalFilename.append(StringUtils.replace(filename.toString(), "/", "_"));

      final StringBuilder text = new StringBuilder("Date").append("-").append(new Date())
          .append(OtdrScanConstants.LINE_SEPARATOR);
      text.append("JOB-HISTORY-ID").append("-").append(getJobHistoryId()).append(OtdrScanConstants.LINE_SEPARATOR);
      text.append("PORT").append("-").append(otdrScanBean.getScanPort()).append(OtdrScanConstants.LINE_SEPARATOR);
      text.append("NENAME").append("-").append(otdrScanBean.getNeName()).append(OtdrScanConstants.LINE_SEPARATOR);
      outputStream = new DataOutputStream(new FileOutputStream(finalFilename.toString()));
      // writeUTF writes a two-byte length prefix followed by modified UTF-8, so the file is not
      // plain text. The encoded text must stay within 65535 bytes.
      outputStream.writeUTF(text.toString());
    } catch (final IOException e) {
      // A write failure is only logged, so the caller carries on without the file.
      LOG.error("IOException 1 {}", e);
    } finally {
      try {
        if (outputStream != null) {
          outputStream.close();
        }
      } catch (final IOException e) {
        LOG.error("IOException Closing {}", e);
      }
    }
  }

  /**
   * @param omsJobExecutionContext
   */
  @SuppressWarnings("unchecked")
  public void processScanResult(final OMSJobExecutionContext omsJobExecutionContext) {
    LOG.info("OTDRSCAN-STATUS: processScanResult() --start--");

    try {
      final Map<String, Object> map = omsJobExecutionContext.getJobDataMap();
      LOG.info("processScanResult(): map in otdr scan job={}", map);
      // The list must be present and non-empty, because its first element is read below.
      final List<OtdrScanBean> otdrScanBeanList = (List<OtdrScanBean>) map.get("copyFileList");
      boolean isPhysicalConnection = true;

      String connId = (String) map.get("DFID");
      String phyAssocDfId=null;
      String connName = null;
      // A DFID entry marks a dark fiber job. Otherwise the physical connection keys apply, and
      // only that path can set an associated dark fiber id.
      if (connId != null) {
        connName = (String) map.get("DFNAME");
        LOG.info("DarkFiber Object: connId={}, connName={}", connId, connName);
        isPhysicalConnection = false;
      } else {
        connId = (String) map.get("OTDR-PHYSICAL-CONNECTION");
        connName = (String) map.get("OTDR-PHYSICAL-CONNECTION-NAME");
        phyAssocDfId= (String) map.get("ASSOCDFID");
        LOG.info("PhysicalConnection Object: connId={}, connName={}", connId, connName);
      }
      String triggeredBy = "Scheduler";
      final String schedMode = (String) map.get("scheduleMode");

      // The auto trigger flags take priority over the schedule mode. If either flag key is present
      // but neither is "true", the value stays "Scheduler" even when the mode is "now".
      if (map.get("triggeredOnLinkCreation") != null
          || map.get("triggeredOnAlarm") != null) {
        final String trigerOnAlarm = (String) map.get("triggeredOnAlarm");
        final String trigerOnLinkCreation = (String) map.get("triggeredOnLinkCreation");

        if ((trigerOnAlarm != null && "true".equalsIgnoreCase(trigerOnAlarm)
            || (trigerOnLinkCreation != null && "true".equalsIgnoreCase(trigerOnLinkCreation)))) {
          triggeredBy = "Auto";
        }
      } else if ("now".equals(schedMode)) {
        triggeredBy = "Manual";
      }

      LOG.debug("triggered by {}", triggeredBy);

      // Read the baseline scan attribute of the job; false if not present.

      boolean isBaselineScan = false;
      final Object scanTypeObj = map.get("baselineScan");
      String scanType = "TROUBLESHOOT";
      if (scanTypeObj != null) {
        // Any value whose string form is "true", ignoring case, turns this on. Anything else
        // counts as a troubleshoot scan.
        isBaselineScan = Boolean.valueOf(String.valueOf(scanTypeObj));
        if (isBaselineScan) {
          scanType = "BASELINE";
        }
      }
      // A FASTSCAN type on the first bean overrides both BASELINE and TROUBLESHOOT.
      if (otdrScanBeanList.get(0) != null
          && "FASTSCAN".equalsIgnoreCase(otdrScanBeanList.get(0).getScanType())) {
        scanType = otdrScanBeanList.get(0).getScanType();
      }
      if (LOG.isDebugEnabled()) {
        LOG.debug("processScanResult(): isBaselineScan={}", isBaselineScan);
      }

      OtdrScanProfile otdrScanProfile = null;
      final ISchedulerData schedulerData = omsJobExecutionContext
          .getSchedulerData();
      if (schedulerData != null) {
        // Any scheduler data attached to this job must be an OtdrScanProfile, or the cast throws.
        otdrScanProfile = (OtdrScanProfile) schedulerData;
      }

      // One UTC timestamp is taken here and shared by every scan result this run processes.
      final LocalDateTime localDateTime = LocalDateTime.now(Clock.systemUTC());

      final List<OtdrScanBean> successScansList = new ArrayList<>();
      final List<OtdrScanBean> failedScansList = new ArrayList<>();
      // Skip the low-range pass of bi-directional scans
      final List<OtdrScanBean> otdrScanBeans = otdrScanBeanList.stream()
          .filter(f -> (!f.isBidirectional() || !f.isLoweRangeScan())).collect(Collectors.toList());
      // Each bean lands in the success list, the failed list, or neither. Skipped beans are not
      // reported as failures.
      for (final OtdrScanBean scanBean : otdrScanBeans) {
        LOG.debug("scanBean:{}, scanJobStatus:{}", scanBean, scanBean.getOtdrScanResult().getScanJobStatus());
        if (scanBean.getOtdrScanResult().getScanJobStatus() == OtdrScannerJobStatusEnum.FIBER_LENGTH_DETERMINED) {
          // A determined fiber length counts as success only for a rescan or when no further scan
          // is required. Otherwise the bean is left for a later pass.
          if (scanBean.isReScan() || !scanBean.isScanRequired()) {
            successScansList.add(scanBean);
            if (LOG.isDebugEnabled()) {
              LOG.debug("Adding to successful scan (FiberLength determined) beans list Bean={}",
                  scanBean);
            }
          } else {
            continue;
          }
        }
        else if ((scanBean.getOtdrScanResult().getScanJobStatus() == OtdrScannerJobStatusEnum.MULTI_BI_DIRECTION_STATUS
            && scanBean.getOtdrScanResult().getScanJobStatus() == OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_FAIL
            || !scanBean.isReScan()) && scanBean.isScanRequired()) {
          continue;
        } else {
          failedScansList.add(scanBean);
          LOG.error(
              "OTDRSCAN-STATUS: Skipping OtdrScanBean as scan is not eligible/successful [ScanJobStatus={}],Bean={}",
              scanBean.getOtdrScanResult().getScanJobStatus(), scanBean);
        }
      }

      if (successScansList.size() > 0) {
        // Without an associated dark fiber id, the plain path is used. connId must parse as a
        // long, or a NumberFormatException is thrown.
        if (phyAssocDfId == null) {
          processSuccessfulOtdrScanData(isBaselineScan, isPhysicalConnection, phyAssocDfId, scanType, Long.parseLong(connId),
              connName, successScansList, failedScansList, otdrScanProfile, triggeredBy, localDateTime);
        } else {
          // The associated dark fiber id must fit in an int.
          int dfId=Integer.parseInt(phyAssocDfId);
          processSuccessfulOtdrScanDataForAssociatedDF(isBaselineScan, isPhysicalConnection, dfId, scanType, Long.parseLong(connId),
              connName, successScansList, failedScansList, otdrScanProfile, triggeredBy, localDateTime);
        }
      } else {
        LOG.error("OTDRSCAN-STATUS: All otdr scans failed to determine fiber length.");
      }
    } catch (Throwable te) {
      LOG.error("processScanResult():Error occured while processing OTDR SOR file(s):{} {}", te.getMessage(), te);
      // The error is logged and rethrown, so the scheduler still sees the failure.
      throw te;
    }
    LOG.info("OTDRSCAN-STATUS: processScanResult() --end--");
  }
}
