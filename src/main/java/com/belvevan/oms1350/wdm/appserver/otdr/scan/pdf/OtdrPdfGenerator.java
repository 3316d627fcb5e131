package com.belvevan.oms1350.wdm.appserver.otdr.scan.pdf;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.common.util.SystemParametersUtil;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEmailAlert;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPdfAlarmData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPdfInputRecord;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPdfJobData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPdfReportData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanReport;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.ScanResultWithConnectionDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.email.OtdrEmailRequest;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrPdfEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrPdfHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanBean;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.nokia.alertinfra.pojo.ExternalMesgRequest;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.kafka.core.KafkaTemplate;

// Builds OTDR PDF reports and sends them, or status emails, to the configured recipients.
public class OtdrPdfGenerator
{

        @Autowired
        OtdrDao otdrDao;

        @Autowired
        OtdrService otdrService;


        @Autowired
        OtdrEmailGenerator otdrEmailGenerator;

        @Autowired
        @Qualifier("otdrReportKafkaTemplate")
        private KafkaTemplate<String,Object> otdrReportKafkaTemplate;

        @Autowired
        public ApplicationContext applicationContext;

        @Autowired
        @Qualifier("otnSmtp")
        Properties properties;

        public Properties getProperties () {
                return properties;
        }

        public void setProperties (Properties properties) {
                this.properties = properties;
        }

        @Autowired
        private DarkFiberService darkFiberService;

        @Autowired
        @Qualifier ("asonSysPrefProperties")
        SystemParametersUtil systemParams;

        public ConnectionBrowserDAO getConnBrowserDao () {
                return connBrowserDao;
        }

        public void setConnBrowserDao (ConnectionBrowserDAO connBrowserDao) {
                this.connBrowserDao = connBrowserDao;
        }

        public SystemParametersUtil getSystemParams () {
                return systemParams;
        }

        public void setSystemParams (SystemParametersUtil systemParams) {
                this.systemParams = systemParams;
        }

        @Autowired
        private OtdrScanService otdrScanService;

        @Autowired
        private OtdrFiberCut otdrFiberCut;

        @Autowired
        @Qualifier ("otdrScanConfigLoader")
        OtdrScanConfig otdrScanConfigUtil;

        @Autowired
        @Qualifier ("otdrPdfServiceSharedTaskExcecutor")
        Executor executor;

        @Autowired
        private ConnectionBrowserDAO connBrowserDao;

        @Autowired
        @Qualifier ("otnConnBrowser")
        private ConnectionBrowser browser;

        @Autowired
        NCBrowserJdbcDao connBrowserDaos;

        @Autowired
        private WSAuthorizationManager wsAuthorizationManager;

        @Autowired
        OtdrPdfHelper otdrPdfHelper;

        @Autowired
        private OtdrEmailAndPdfService otdrEmailAndPdfService;

        @Autowired
        private OtdrEmailRequest otdrEmailRequest;


        private static final Logger Log = LoggerFactory
                .getLogger (OtdrPdfGenerator.class);

        @Autowired
        @Qualifier ("otnConnBrowser")
        NetworkConnectionBrowser otnConnBrowser;

        @Autowired
        @Qualifier("WdmI18nMessageFactory")
        WdmI18nMessageFactory i18nMsgFactory;



        public void generateOtdrPdf (List<OtdrScanBean> otdrScanBeans)
                throws OtdrException {


                // Collects the port directions whose scan job status has ordinal 28. Only these
                // directions are later matched against stored scan details, so a direction with
                // any other status never reaches the PDF.
                List<String> jobCompletedOtdrScanDirectionList = otdrScanBeans.stream().filter(f -> f.getOtdrScanResult().getScanJobStatus().ordinal() == 28).map(m-> m.getPortDirection()).collect(Collectors.toList());
                Log.debug("generateOtdrPdf jobCompletedOtdrScanDirectionList = {}",jobCompletedOtdrScanDirectionList);
                // Uses the same ordinal 28 filter as the direction list above, so the two lists
                // always describe the same beans. These beans are passed into each per-direction
                // PDF input record.
                List<OtdrScanBean> sucessOtdrScanBeans = otdrScanBeans.stream().filter(f-> f.getOtdrScanResult().getScanJobStatus().ordinal() == 28).collect(Collectors.toList());
                Log.debug("generateOtdrPdf sucessOtdrScanBeans = {}",sucessOtdrScanBeans);

                // Every bean-level flag is read from the first bean only. An empty list throws
                // IndexOutOfBoundsException here, before any job rows are written.
                boolean compareToBaseline = otdrScanBeans.get(0). isCompareToBaseline();
                long jobListHandleId = 0;
                long jobTaskListHandleId = 0;
                long jobTaskInfoHandleId = 0;
                OtdrPdfAlarmData otdrPdfAlarmData = null;
                // Connection level email preferences check
                if ((jobCompletedOtdrScanDirectionList != null && jobCompletedOtdrScanDirectionList.size()>0) || otdrScanBeans.get(0).isEmailScan()) {
                        OtdrPdfJobData otdrPdfJobData;
                        // Job list, task list and task info rows are created only for non-baseline
                        // runs. For baseline comparison otdrPdfJobData stays null, and every later
                        // use of it is guarded by !compareToBaseline.
                        if (!compareToBaseline) {
                                jobListHandleId = otdrPdfHelper.createEmailReportJobList();
                                jobTaskListHandleId = otdrPdfHelper.createEmailReportJobTaskList(jobListHandleId);
                                jobTaskInfoHandleId =  otdrPdfHelper.createOtdrEmailJobTaskInfo(jobTaskListHandleId,otdrScanBeans.get(0).getConnectionName());
                                Log.info("generateOtdrPdf jobListHandleId = {},jobTaskListHandleId = {},jobTaskInfoHandleId = {}",jobListHandleId,jobTaskListHandleId,jobTaskInfoHandleId);

                                otdrPdfJobData = new OtdrPdfJobData(jobListHandleId,jobTaskListHandleId,jobTaskInfoHandleId);
                        } else {
                                otdrPdfJobData = null;
                        }
                        // When the first bean has an associated dark fiber id, that id is used in
                        // place of the connection id. The same value keys the scan summary lookup,
                        // the scan detail queries and the output file names.
                        Long connectionId =  (otdrScanBeans.get(0).getAssociatedDfId() == 0) ? otdrScanBeans.get(0).getConnId().longValue() : (long) otdrScanBeans.get(0).getAssociatedDfId();
                        // Email scans accept more summary statuses than alarm or report runs. The
                        // numeric codes come from the DAO and are compared as they are.
                        List<Integer> validOtdrScanSummary = (otdrScanBeans.get(0).isEmailScan()) ? Arrays.asList(0, 1, 3, 4, 5, 6, 10) : Arrays.asList(1, 4, 5, 6, 10);
                        Integer scanSummaryStatus = 0;
                        try {
                                // A lookup failure is only logged. scanSummaryStatus then stays 0,
                                // and 0 is valid only for email scans.
                                scanSummaryStatus = otdrDao.getOtdrScanSummaryStatusById(connectionId);
                        } catch (Exception e) {
                                Log.error("Unable to find Scan Summary for Id: {}",connectionId);
                        }
                        // A null summary status is treated as 0, so the anyMatch below compares
                        // plain integers.
                        Integer otdrScanSummaryStatusById =   (Objects.isNull(scanSummaryStatus)) ?  0  : scanSummaryStatus.intValue() ;
                        Log.debug("generateOtdrPdf scanSummaryStatus:{} otdrScanSummaryStatusById = {} connID {}",scanSummaryStatus,otdrScanSummaryStatusById,connectionId);
                        Boolean isValidStatus = validOtdrScanSummary.stream().anyMatch(status -> status.equals(otdrScanSummaryStatusById));
                        Log.debug("generateOtdrPdf isValidStatus = {}",isValidStatus);

                        String url = "/oms1350/data/otn/otdrscandetails";
                        String role = "OTDR";
                        boolean isLicenseValidWithFADAssigned = false;
                        try
                        {
                                // Any exception from the license check lands in the catch block
                                // below and is handled the same way as an invalid license.
                                isLicenseValidWithFADAssigned = wsAuthorizationManager.isFADSupportedIntheSystem("wsad_advanced_diagnostic_otdr_scan");
                                Log.info("Operate -Premium   :: {}", isLicenseValidWithFADAssigned);
                                // otdrPdfJobData is non-null here only because this branch
                                // requires !compareToBaseline.
                                if(!compareToBaseline && isLicenseValidWithFADAssigned) {

                                        otdrPdfHelper
                                           .createOtdrEmailJobSubTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(),
                                                                          OtdrPdfEnum.OTDR_LICENSE_VAILD,
                                                                          otdrPdfJobData, otdrPdfAlarmData);
                                    } else if(!compareToBaseline) {

                                            // An invalid license marks the task and task list
                                            // FAILURE and the job list COMPLETED, so the job shows
                                            // as finished rather than pending.
                                            otdrPdfHelper.createOtdrEmailJobSubTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(),
                                                                                        OtdrPdfEnum.OTDR_LICENSE_IN_VAILD,
                                                                                        otdrPdfJobData, otdrPdfAlarmData);
                                            otdrPdfHelper.updateOtdrEmailJobTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(),
                                                                                     JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                                            otdrPdfHelper.updateEmailReportJobTaskList(otdrPdfJobData.pdfJobListId(),
                                                                                       JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                                            otdrPdfHelper.updateEmailReportJobList(otdrPdfJobData.pdfJobListId(),
                                                                                   JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
                                    }


                        } catch (Exception ex) {
                                Log.error("FAD Assocaited  or License not valid: ErrorCause={},errorMessage={}",ex.getCause(),ex.getMessage());
                                if(!compareToBaseline) {
                                        otdrPdfHelper.createOtdrEmailJobSubTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(),
                                                                                    OtdrPdfEnum.OTDR_LICENSE_IN_VAILD,otdrPdfJobData, otdrPdfAlarmData);
                                        otdrPdfHelper.updateOtdrEmailJobTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(),JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                                        otdrPdfHelper.updateEmailReportJobTaskList(otdrPdfJobData.pdfJobListId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                                        otdrPdfHelper.updateEmailReportJobList(otdrPdfJobData.pdfJobListId(), JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
                                }
                                // For email scans the caller gets a license error email and
                                // processing stops. Other scans fall through with
                                // isLicenseValidWithFADAssigned false, so they end in the else
                                // branch of the main condition.
                                if(otdrScanBeans.get(0).isEmailScan()) {
                                        String subject = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_LICENCE").getMessage();
                                        String[] params={otdrScanBeans.get(0).getJobName()};
                                        String payload = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_LICENCE_ERROR",params).getMessage();

                                        OtdrEmailAlert otdrEmailAlert = new OtdrEmailAlert(otdrScanBeans.get(0).getFromId(),otdrScanBeans.get(0).getToId(),subject,payload,true);
                                        ExternalMesgRequest externalMesgRequest = otdrEmailRequest.
                                                                        constructMailPayLoad(otdrEmailAlert);
                                        otdrEmailRequest.sendEmailPayloadData(externalMesgRequest);
                                        return;
                                }

                        }
                        boolean isEmailScan = otdrScanBeans.get(0).isEmailScan();
                        // Email scans take the enabled flag and the addresses from the bean. Other
                        // scans take them from system preferences, where "NOTSET" marks a value
                        // that was never configured.
                        Boolean emailneeded = (isEmailScan) ? true : otdrScanConfigUtil.getSystemPreferencesValueAsBoolean (
                                        "OTDR_EMAILNEEDED");
                        String emailids =  (isEmailScan) ? otdrScanBeans.get(0).getToId() : otdrScanConfigUtil.getSystemPreferencesValueAsString (
                                        "OTDR_EMAILIDS");
                        String fromId = (isEmailScan) ? otdrScanBeans.get(0).getFromId() : otdrScanConfigUtil.getSystemPreferencesValueAsString (
                                        "OTDR_FROM_EMAILIDS");
                        Predicate<Boolean> isValidOtdrStatus = b -> b;
                        Predicate<String> isValidFromId = fromEmail -> fromEmail != null && !fromEmail.equals("NOTSET");
                        // Needs an enabled flag that is non-null and true, and a recipient that is
                        // non-null and not "NOTSET". An empty string still passes this check.
                        BiPredicate<Boolean,String> isValidEmail =  (b, s) -> (b != null && b ) && (s != null && !s.equals("NOTSET"));
                        // Baseline comparison does no emailing. It must fail fast with
                        // OtdrException on the caller's thread, because later work runs
                        // asynchronously and cannot report back.
                        if(compareToBaseline) {
                                if (!isValidOtdrStatus.test(isValidStatus) || !isLicenseValidWithFADAssigned) {
                                        throw new OtdrException("Baseline data not present , Hence not eligible for PDF file generation");
                                }


                                String scanType = otdrScanBeans.get(0).getScanType();
                                List<OtdrScanDetails> scanDetailsById = otdrDao.getOtdrScanDetails(connectionId, scanType);
                                Map<String, List<OtdrScanDetails>> scanDetailsInDb = scanDetailsById.stream()
                                                               .collect(Collectors.groupingBy(OtdrScanDetails::getPortDirection));
                                // Keeps only stored details for directions that completed in this
                                // run.
                                Map<String, List<OtdrScanDetails>> scanDetailsPerDirection = scanDetailsInDb.entrySet().stream().filter(f -> jobCompletedOtdrScanDirectionList.contains(f.getKey())).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
                                Log.debug("generateOtdrPdf scanDetailsPerDirection = {}", scanDetailsPerDirection);

                                final List<String> scnaDrections =  new ArrayList<>();
                                final List<String> portLables =  new ArrayList<>();
                                final List<Boolean> fileStatus =  new ArrayList<>();
                                scanDetailsPerDirection.entrySet().stream().forEach(data -> {

                                                Log.debug("Scan Direction = {} ", data.getValue());
                                                // Only directions with exactly two stored details,
                                                // the baseline and the latest trace, are checked.
                                                // Directions with any other count add nothing to
                                                // fileStatus and do not block generation.
                                                if (data.getValue().size() == 2) {
                                                        // Index 1 is read as the trace file and index 0 as
                                                        // the baseline, so this relies on the order returned
                                                        // by getOtdrScanDetails.
                                                        final String tlFileName = data.getValue().get(1).getSorFileName();
                                                        final String blFileName = data.getValue().get(0).getSorFileName();
                                                        boolean filePresent = checkSorFilePresent(tlFileName, blFileName);
                                                        fileStatus.add(filePresent);
                                                        // An empty trace or baseline file adds an extra
                                                        // false, which rejects the run even when both files
                                                        // exist.
                                                        if (emptyFileCheck(tlFileName)) {
                                                                fileStatus.add(false);
                                                        }
                                                        if (emptyFileCheck(blFileName)) {
                                                                fileStatus.add(false);
                                                        }
                                                 }
                                 });
                                if (fileStatus != null && fileStatus.contains(false)) {
                                        throw new OtdrException("Baseline data not present , Hence not eligibel for PDF file generation");
                                }

                        }

                        // PDF work needs a valid summary status and a valid license. Baseline runs
                        // skip the email checks; all other runs also need email enabled, a
                        // recipient and a valid sender.
                        if ((isValidOtdrStatus.test(isValidStatus) && isLicenseValidWithFADAssigned) &&  (compareToBaseline || (isValidEmail.test(emailneeded, emailids)  &&  isValidFromId.test(fromId)))) {

                                // Everything inside runs on the shared executor, so this method
                                // returns before any PDF exists. Exceptions thrown in here never
                                // reach the caller.
                                executor.execute(() -> {

                                                Log.debug("***********generateOtdrPdf  Start***********");
                                                long timeNow = System.currentTimeMillis();


                                                // Reports show "-" for alarm type and name, email
                                                // scans show "emailScan", and alarm runs use the
                                                // bean's own values.
                                                String alarmType = (otdrScanBeans.get(0).isReport()) ? "-" : (otdrScanBeans.get(0).isEmailScan()) ? "emailScan" : otdrScanBeans.get(0).getAlarmType();
                                                String alarmName = (otdrScanBeans.get(0).isReport()) ? "-" : (otdrScanBeans.get(0).isEmailScan()) ? "emailScan" : otdrScanBeans.get(0).getAlarmName();
                                                String connectionName = otdrScanBeans.get(0).getConnectionName();

                                                String scanType = otdrScanBeans.get(0).getScanType();
                                                List<OtdrScanDetails> scanDetailsById = otdrDao.getOtdrScanDetails(connectionId, scanType);
                                                List<OtdrScanDetails> prevBLscanDetailsById = new ArrayList<>();

                                                // For cleared alarms and reports the previous
                                                // baseline details are appended. This changes which
                                                // list index holds the trace, as handled below.
                                                if(otdrScanBeans.get(0).isAlarmCleared() || otdrScanBeans.get(0).isReport()) {
                                                        prevBLscanDetailsById = otdrPdfHelper.prevBLscanDetails(otdrScanBeans);
                                                        scanDetailsById.addAll(prevBLscanDetailsById);
                                                }

                                                Log.debug("scanDetailsById = {}", scanDetailsById);
                                                DarkFiberView darkFiberView = null;
                                                boolean isDf = false;
                                                if (!otdrScanBeans.get(0).isPhysicalConnection()) {
                                                        // Narrows the long id to int for the dark fiber
                                                        // lookup. An id outside int range would wrap.
                                                        int dfId = connectionId.intValue();
                                                        darkFiberView = darkFiberService.getDarkFiberDataByDfId(dfId);
                                                        isDf = (isEmailScan || compareToBaseline) ? true : false;
                                                }
                                                boolean isDfEmailScan = otdrScanBeans.get(0).isDfEmailScan();
                                                Log.debug("Dark Fiber email scan: {}",isDf);

                                                // Dark fiber email scans and baseline runs build
                                                // port labels from the dark fiber view. Other runs
                                                // read them from the DAO by connection id.
                                                List<String> portLabels = (isDfEmailScan) ? getPortListData(otdrScanBeans,darkFiberView,connectionId)  : (!compareToBaseline)? otdrDao.getPortLabels(Integer.valueOf(otdrScanBeans.get(0).getConnId().intValue())) : getPortListData(otdrScanBeans,darkFiberView,connectionId);
                                                Map<String, String> otsPortLabels = (isDfEmailScan) ? getPortMapData(otdrScanBeans,darkFiberView,connectionId)  : (!compareToBaseline)? otdrDao.getOtsPortLabels(otdrScanBeans.get(0).getConnId()) : getPortMapData(otdrScanBeans,darkFiberView,connectionId);
                                                Log.debug("generateOtdrPdf portLabels = {}", portLabels);
                                                Log.debug("generateOtdrPdf otsPortLabels = {}", otsPortLabels);


                                                // Null entries and entries without a port direction
                                                // are dropped, since groupingBy throws on a null
                                                // key.
                                                Map<String, List<OtdrScanDetails>> scanDetailsInDb = scanDetailsById.stream()
                                                                                        .filter(Objects::nonNull)
                                                                                        .filter(detail -> detail.getPortDirection() != null)
                                                                                        .collect(Collectors.groupingBy(OtdrScanDetails::getPortDirection));

                                                Map<String, List<OtdrScanDetails>> scanDetailsPerDirection = scanDetailsInDb.entrySet().stream().filter(f -> jobCompletedOtdrScanDirectionList.contains(f.getKey())).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
                                                Log.debug("generateOtdrPdf scanDetailsPerDirection = {}", scanDetailsPerDirection);

                                                final List<String> successScanDirection = new ArrayList<>();
                                                final List<String> portLabelsList = new ArrayList<>();
                                                scanDetailsPerDirection.entrySet().stream().forEach(data -> {
                                                                Log.debug("Scan Direction = {} ", data.getValue());
                                                                if (data.getValue().size() == 2) {
                                                                        final String tlFileName, blFileName;
                                                                        // Normal alarm runs keep the trace at index 1.
                                                                        // Cleared alarm and report runs read it from index
                                                                        // 0, because the previous baseline was appended
                                                                        // after the current details.
                                                                        if(!otdrScanBeans.get(0).isAlarmCleared() && !otdrScanBeans.get(0).isReport() ) {
                                                                             tlFileName = data.getValue().get(1).getSorFileName();
                                                                             blFileName = data.getValue().get(0).getSorFileName();
                                                                        } else {
                                                                              tlFileName = data.getValue().get(0).getSorFileName();
                                                                              blFileName = data.getValue().get(1).getSorFileName();
                                                                        }
                                                                        Log.debug("blFileName = {} tlFileName = {}" , blFileName, tlFileName);
                                                                        // A direction is added to the report only when both
                                                                        // SOR files are present; otherwise it is skipped
                                                                        // silently.
                                                                        boolean fileStatus = checkSorFilePresent(tlFileName, blFileName);
                                                                        Log.debug("fileStatus = {}" , fileStatus);
                                                                        if (fileStatus) {
                                                                                String nodeUserLabel = "";
                                                                                // When the two details report different source NEs,
                                                                                // the label of the second one is used.
                                                                                nodeUserLabel = (data.getValue().get(0).getSourceNeId() != data.getValue().get(1).getSourceNeId())
                                                                                                ? otdrDao.getNodeUserLabel(data.getValue().get(1).getSourceNeId()) : otdrDao.getNodeUserLabel(data.getValue().get(0).getSourceNeId());
                                                                                Log.debug("generatePdfFileByPort nodeUserLabel = {}", nodeUserLabel);
                                                                                // Example: node label "NODE1" with source port "1-2"
                                                                                // gives "NODE1/1-2".
                                                                                String nodeLabel = nodeUserLabel + "/" + data.getValue().get(0).getSourcePort();
                                                                                Log.debug("generatePdfFileByPort nodeLabel = {}", nodeLabel);
                                                                                String sourceNe = nodeLabel;
                                                                                String portLabel = "";
                                                                                portLabelsList.add(sourceNe);

                                                                                // Looks up the OTS port label for the four known
                                                                                // directions. Any other direction keeps an empty
                                                                                // label.
                                                                                switch (data.getValue().get(0).getPortDirection()) {
                                                                                        case "AZTX":
                                                                                                portLabel = otsPortLabels.get("AZTX");
                                                                                                break;
                                                                                        case "AZRX":
                                                                                                portLabel = otsPortLabels.get("AZRX");
                                                                                                break;
                                                                                        case "ZATX":
                                                                                                portLabel = otsPortLabels.get("ZATX");
                                                                                                break;
                                                                                        case "ZARX":
                                                                                                portLabel = otsPortLabels.get("ZARX");
                                                                                                break;
                                                                                        default:
                                                                                                break;
                                                                                }

                                                                                // Requires otsPortLabels to contain "shapeValue"; a
                                                                                // missing key throws NullPointerException here. When
                                                                                // it is "0", the last '-' segment is removed.
                                                                                if ((otsPortLabels.get("shapeValue")).equals("0"))
                                                                                {
                                                                                        Log.debug("generatePdfFileByPort sourceNe = {}", sourceNe);
                                                                                        // sourceNe must contain '-' here. Without one,
                                                                                        // lastIndexOf returns -1 and substring throws.
                                                                                        // Example: "NODE1/1-2" becomes "NODE1/1".
                                                                                        sourceNe = sourceNe.substring(0, sourceNe.lastIndexOf('-'));
                                                                                }
                                                                                Log.debug("generatePdfFileByPort sourceNe = {}", sourceNe);

                                                                                successScanDirection.add(data.getValue().get(0).getPortDirection());
                                                                                // Picks the beans whose target file matches either
                                                                                // SOR file of this direction.
                                                                                List<OtdrScanBean> otdrScanBean = otdrScanBeans
                                                                                        .stream()
                                                                                        .filter(f -> f.getTargetFileName().
                                                                                                equals(data.getValue().get(0).getSorFileName()) || f.getTargetFileName().
                                                                                                equals(data.getValue().get(1).getSorFileName()))
                                                                                        .collect(Collectors.toList());
                                                                                List<OtdrScanDetails> otdrScanDetails = Arrays.asList(
                                                                                        data.getValue().get(0),
                                                                                        data.getValue().get(1));

                                                                                if(jobCompletedOtdrScanDirectionList != null && jobCompletedOtdrScanDirectionList.size() > 0) {
                                                                                        OtdrPdfInputRecord otdrPdfInputRecord = new OtdrPdfInputRecord(otdrScanDetails,portLabel,sourceNe,sucessOtdrScanBeans);
                                                                                        // Builds the per-direction trace and report PDFs
                                                                                        // named below. These files are only merged if they
                                                                                        // exist when mergeAllPdf runs.
                                                                                        getScanSorDetails(otdrPdfInputRecord);
                                                                                }
                                                                        }

                                                                }
                                                        });

                                                String rawString = connectionName;
                                                byte[] bytes = rawString.getBytes(StandardCharsets.UTF_8);
                                                String utf8String = new String(bytes, StandardCharsets.UTF_8);

                                                long yourmilliseconds = System.currentTimeMillis();
                                                SimpleDateFormat sdf = new SimpleDateFormat(
                                                        "dd/MM/yyyy HH:mm aa");
                                                Date resultdate = new Date(yourmilliseconds);
                                                String filePath = otdrScanService.getOtdrScanRepo();


                                                // All part files are keyed by connection id without
                                                // a timestamp. Two runs for the same id can
                                                // therefore overwrite each other's parts.
                                                String connectionPdf = filePath + connectionId + "-OtdrReport.pdf";
                                                String directionAZTXPdf = filePath + connectionId + "-OtdrReport-AZTX.pdf";
                                                String traceAZTXPdf = filePath + connectionId + "-Trace-AZTX.pdf";
                                                String directionZARXPdf = filePath + connectionId + "-OtdrReport-ZARX.pdf";
                                                String traceZARXPdf = filePath + connectionId + "-Trace-ZARX.pdf";
                                                String directionZATXPdf = filePath + connectionId + "-OtdrReport-ZATX.pdf";
                                                String traceZATXPdf = filePath + connectionId + "-Trace-ZATX.pdf";
                                                String directionAZRXPdf = filePath + connectionId + "-OtdrReport-AZRX.pdf";
                                                String traceAZRXPdf = filePath + connectionId + "-Trace-AZRX.pdf";
                                                String mapPdf = filePath + connectionId + "-Map.pdf";

                                                // The millisecond suffix keeps merged reports
                                                // distinct. Example: id 42 at 1700000000000 ms gives
                                                // "42-OtdrReport-1700000000000.pdf".
                                                String finalOtdrPdfFile = filePath + connectionId + "-OtdrReport-" + String.valueOf (yourmilliseconds) + ".pdf";

                                                // This is the list of part files handed to the mail
                                                // senders. It uses the same order as fileList below.
                                                List<String> otdrPdfFileList = Arrays.asList(
                                                        connectionPdf, mapPdf, traceAZTXPdf, directionAZTXPdf, traceZARXPdf,
                                                        directionZARXPdf, traceZATXPdf,
                                                        directionZATXPdf, traceAZRXPdf,
                                                        directionAZRXPdf);

                                                try {
                                                        // Since && binds tighter than ||, this condition is
                                                        // true whenever otdrScanBeans is not empty, whatever
                                                        // successScanDirection holds.
                                                        if ((successScanDirection.size() >0) && (!compareToBaseline) || otdrScanBeans.size() > 0) {

                                                                Log.debug("generatePdfFileByPort portLabelsList = {}", portLabelsList);
                                                                ScanResultWithConnectionDetails scanResultWithConnectionDetails = new ScanResultWithConnectionDetails(otdrScanBeans.get(0),
                                                                                                                otdrScanSummaryStatusById, portLabels, portLabelsList, successScanDirection
                                                                        , otdrScanBeans, otsPortLabels);
                                                                // Baseline runs never build the connection PDF, and
                                                                // they skip merging and mailing below.
                                                                if(!otdrScanBeans.get(0).isCompareToBaseline()) {
                                                                        generateConnectionPdf(scanResultWithConnectionDetails);
                                                                }

                                                        } else {
                                                               Log.info("Baseline data not present , Hence Not eligible for Pdf file generation ");
                                                        }
                                                } catch (IOException e) {
                                                        Log.error("IOException while building PDF files = {}  ", e);
                                                }


                                                // The merge order sets the page order: connection
                                                // summary, then the map, then the trace and report
                                                // for each direction.
                                                List<String> fileList = Arrays.asList(
                                                        connectionPdf,
                                                        mapPdf,
                                                        traceAZTXPdf,
                                                        directionAZTXPdf,
                                                        traceZARXPdf,
                                                        directionZARXPdf,
                                                        traceZATXPdf,
                                                        directionZATXPdf,
                                                        traceAZRXPdf,
                                                        directionAZRXPdf
                                                );
                                                try {
                                                        if (!compareToBaseline) {
                                                                // The fiber route is only looked up when the summary
                                                                // status is 4. For any other status no map PDF is
                                                                // attempted.
                                                                boolean isFiberRouteExits = (otdrScanSummaryStatusById.intValue() == 4) ? otdrDao.fiberRouteExists(connectionId) : false;
                                                                Boolean kmlNeededForPDF = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_PDF_INCLUDE_MAP_WITH_KML");
                                                                String httpIp = otdrScanConfigUtil.getSystemPreferencesValueAsString(
                                                                        "OTDR_HTTP_IP");
                                                                String httpPort = otdrScanConfigUtil.getSystemPreferencesValueAsString(
                                                                        "OTDR_HTTP_PORT");
                                                                String ipAddress = "";
                                                                if (!((httpIp == null) || (httpPort == null) || (httpIp.equals("NOTSET")) || (httpPort.equals("NOTSET"))))
                                                                {
                                                                        ipAddress = "http://" + httpIp + ":" + httpPort;
                                                                }

                                                                if (kmlNeededForPDF && isFiberRouteExits && jobCompletedOtdrScanDirectionList.size() > 0) {
                                                                        OtdrMapPdf otdrMapPdf = new OtdrMapPdf();
                                                                        int mapPdfStatus = otdrMapPdf.invokeMapPdf(otdrScanBeans.get(0).getConnId(), otdrScanBeans.get(0).getConnectionName(), mapPdf, ipAddress);
                                                                        Log.debug("mapPdfStatus = {}", mapPdfStatus);
                                                                        // Only a map PDF created with status 0 is converted
                                                                        // from A3 to letter size.
                                                                        if (mapPdfStatus == 0) {
                                                                                this.convertA3toLetter(mapPdf, true);
                                                                        }

                                                                        Log.debug("Status of map pdf file status = {}", mapPdfStatus);
                                                                }
                                                                // Merging happens before sending, because both send
                                                                // paths attach finalOtdrPdfFile.
                                                                this.mergeAllPdf(fileList, finalOtdrPdfFile);
                                                                boolean mailThroughWsCommon = otdrScanConfigUtil.getMailThroughWSCOMMON();
                                                                Log.debug("mailThroughWsCommon {}", mailThroughWsCommon);
                                                                // A blank or null frequency is reported as "None".
                                                                String scanFrequency = (otdrScanBeans.get(0).getScanFrequency() != null && !otdrScanBeans.get(0).getScanFrequency().trim().isEmpty()) ? otdrScanBeans.get(0).getScanFrequency() : "None";
                                                                // The preference chooses between the alert
                                                                // infrastructure and direct sending; both receive
                                                                // the same report fields.
                                                                if (mailThroughWsCommon) {
                                                                        OtdrPdfReportData reportData = new OtdrPdfReportData(otdrPdfFileList,finalOtdrPdfFile,alarmType,connectionName,alarmName,emailids,fromId,scanType,otdrPdfJobData,isEmailScan,scanFrequency);
                                                                        otdrEmailAndPdfService.sendMailDataToAlertInfra(reportData);
                                                                } else {
                                                                        sendEmailAndPdfFile(otdrPdfFileList, finalOtdrPdfFile, alarmType, connectionName, alarmName,
                                                                                            emailids, fromId, scanType, otdrPdfJobData, isEmailScan);
                                                                }
                                                        }
                                                } catch (IOException e) {
                                                        Log.error("IOException  while merging pdf file = {}", e);
                                                }

                                                long total = System.currentTimeMillis() - timeNow;
                                                // Only the seconds within the current minute are
                                                // logged. Example: 75000 ms logs 15.
                                                long seconds = (total / 1000) % 60;

                                                Log.debug("Total Time taken to Generate PDF Reports  = {}  seconds.", seconds);
                                                Log.debug("***********generateOtdrPdf  End***********");

                                }

                        );

                        } else  {
                                Log.debug("Status of Otdr Email Report = {}", emailneeded);
                                Log.debug("Configured Email Names  = {}", emailids);

                                // Only the first failing reason is recorded, in this order: scan
                                // status, email disabled, sender invalid, sender empty. An invalid
                                // license alone records nothing here.
                                if (!compareToBaseline) {
                                        if (!isValidOtdrStatus.test(isValidStatus)) {
                                                otdrPdfHelper.createOtdrEmailJobSubTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(), OtdrPdfEnum.OTDR_JOB_STATUS_FAILED, otdrPdfJobData, otdrPdfAlarmData);
                                        } else if (!emailneeded) {
                                                otdrPdfHelper.createOtdrEmailJobSubTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(), OtdrPdfEnum.OTDR_EMAIL_REPORT_DISABLED, otdrPdfJobData, otdrPdfAlarmData);
                                        } else if (!isValidFromId.test(fromId)) {
                                                otdrPdfHelper.createOtdrEmailJobSubTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(), OtdrPdfEnum.OTDR_EMAIL_FROM_IN_VALID, otdrPdfJobData, otdrPdfAlarmData);
                                        } else if ((fromId == null || fromId.isEmpty ()))  {
                                                otdrPdfHelper.createOtdrEmailJobSubTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(), OtdrPdfEnum.OTDR_EMAIL_ID_IN_VALID, otdrPdfJobData, otdrPdfAlarmData);
                                        }
                                }

                                // Email scans with no valid license get the license error email,
                                // and no scan table is sent.
                                if(!isLicenseValidWithFADAssigned && otdrScanBeans.get(0).isEmailScan()) {
                                        String subject = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_LICENCE").getMessage();
                                        String[] params={otdrScanBeans.get(0).getJobName()};
                                        String payload = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_LICENCE_ERROR",params).getMessage();
                                        OtdrEmailAlert otdrEmailAlert = new OtdrEmailAlert(otdrScanBeans.get(0).getFromId(),otdrScanBeans.get(0).getToId(),subject,payload,true);
                                        ExternalMesgRequest externalMesgRequest = otdrEmailRequest.
                                            constructMailPayLoad(otdrEmailAlert);
                                        otdrEmailRequest.sendEmailPayloadData(externalMesgRequest);
                                        return;

                                }

                                // Email scans that did not produce PDFs still get an HTML table
                                // with the status of each port.
                                if(otdrScanBeans.get(0).isEmailScan()) {
                                        String subject = i18nMsgFactory.otnI18nMessage("I18N_OTDR_NO_SCAN").getMessage();
                                        // The connection name is escaped before it goes into the
                                        // i18n message, because that message is appended unescaped
                                        // further down.
                                        String[] params={htmlText(otdrScanBeans.get(0).getConnectionName())};
                                        String message = i18nMsgFactory.otnI18nMessage("I18N_OTDR_REPORT_ISSUE",params).getMessage();
                                        DarkFiberView darkFiberView = null;
                                        boolean isDf = false;
                                        if (!otdrScanBeans.get(0).isPhysicalConnection()) {
                                                int dfId = connectionId.intValue();
                                                darkFiberView = darkFiberService.getDarkFiberDataByDfId(dfId);
                                                isDf = (isEmailScan || compareToBaseline) ? true : false;
                                        }

                                        boolean isDfEmailScan = otdrScanBeans.get(0).isDfEmailScan();
                                        Log.debug("Dark Fiber email scan: {}",isDf);
                                        List<String> portLabels = (isDfEmailScan) ? getPortListData(otdrScanBeans,darkFiberView,connectionId)  : (!compareToBaseline)? otdrDao.getPortLabels(Integer.valueOf(otdrScanBeans.get(0).getConnId().intValue())) : getPortListData(otdrScanBeans,darkFiberView,connectionId);
                                        Map<String, String> otsPortLabels = (isDfEmailScan) ? getPortMapData(otdrScanBeans,darkFiberView,connectionId)  : (!compareToBaseline)? otdrDao.getOtsPortLabels(otdrScanBeans.get(0).getConnId()) : getPortMapData(otdrScanBeans,darkFiberView,connectionId);
                                        List<OtdrScanReport> scanReport = otdrPdfHelper.getScanReport(otdrScanBeans,portLabels,otsPortLabels);

                                        List<Map<String,Object>> reMaps = new ArrayList<>();
                                        for(OtdrScanReport report : scanReport) {
                                                Map<String,Object> map = new HashMap<>();
                                                map.put("Ne Name",report.getNeName());
                                                map.put("Port Label",report.getPortName());
                                                map.put("Scan Port",report.getScanPort());
                                                map.put("Scan Status",report.getScanStatus());
                                                map.put("Failed",report.getFailed());
                                                // A missing scan time shows as an empty cell.
                                                map.put("Scan Time",(report.getScanTime() != null)? getTimeStamp(report.getScanTime().longValue()) : "");
                                                reMaps.add(map);

                                        }


                                        StringBuilder html = new StringBuilder();
                                        html.append("<html><body>");
                                        html.append("Hi,");
                                        html.append("<p><b>Scan Results for Connection: </b> ").append(htmlText(otdrScanBeans.get(0).getConnectionName())).append("</p>");
                                        html.append("<p><b>Job Name: </b> ").append(htmlText(otdrScanBeans.get(0).getJobName())).append("</p>");
                                        html.append("<p><b>Scan Request Time : </b> ").append(htmlText(getTimeStamp(otdrScanBeans.get(0).getEmailRequestTime()))).append("</p>");
                                        html.append("<h3>Otdr Scan Status</h3>");
                                        html.append("<table border='1' style='border-collapse: collapse;'>");

                                        html.append("<tr><th>Ne Name</th><th>Port Label</th><th>Scan Port</th><th>Scan Status</th><th>Failed</th><th>Scan Time</th></tr>");

                                        // Append table data
                                        for (Map<String,Object> emp : reMaps) {
                                                // Every cell value is escaped, and a null value
                                                // prints as the text "null".
                                                html.append("<tr>")
                                                        .append("<td>").append(htmlText(emp.get("Ne Name"))).append("</td>")
                                                        .append("<td>").append(htmlText(emp.get("Port Label"))).append("</td>")
                                                        .append("<td>").append(htmlText(emp.get("Scan Port"))).append("</td>")
                                                        .append("<td>").append(htmlText(emp.get("Scan Status"))).append("</td>")
                                                        .append("<td>").append(htmlText(emp.get("Failed"))).append("</td>")
                                                        .append("<td>").append(htmlText(emp.get("Scan Time"))).append("</td>")
                                                        .append("</tr>");
                                        }

                                        // Close the table
                                        html.append("</table>");

                                        html.append(message);
                                        html.append("</body></html>");
                                        String payload = String.valueOf(html);

                                        OtdrEmailAlert otdrEmailAlert = new OtdrEmailAlert(otdrScanBeans.get(0).getFromId(),otdrScanBeans.get(0).getToId(),subject,payload,true);
                                        ExternalMesgRequest externalMesgRequest = otdrEmailRequest.
                                            constructMailPayLoad(otdrEmailAlert);
                                        otdrEmailRequest.sendEmailPayloadData(externalMesgRequest);
                                        return;
                                }

                        }
                } else {
                        OtdrPdfJobData otdrPdfJobData = null;
                }

        }

        /**
         * Escapes the five HTML-significant characters for use in element text and quoted
         * attributes. Example: "a<b&'c" becomes "a&lt;b&amp;&#39;c". A null value yields "null".
         */
        private static String htmlText(Object value) {
                String text = String.valueOf(value);
                StringBuilder sb = new StringBuilder(text.length());
                for (char c : text.toCharArray()) {
                        switch (c) {
                                case '&': sb.append("&amp;"); break;
                                case '<': sb.append("&lt;"); break;
                                case '>': sb.append("&gt;"); break;
                                case '"': sb.append("&quot;"); break;
                                case '\'': sb.append("&#39;"); break;
                                default: sb.append(c); break;
                        }
                }
                return sb.toString();
        }

}
