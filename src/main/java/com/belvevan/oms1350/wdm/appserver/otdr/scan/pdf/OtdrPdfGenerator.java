/*
 * Turns the results of one connection's OTDR scan run into PDF reports and delivers them by email.
 * When no report can be made, it records why, and for email scans it also mails the reason.
 * generateOtdrPdf checks scan summary status, license and mail settings on the calling thread,
 * then queues the build on the shared executor. There, each completed direction's scan and
 * baseline SOR files become an event-and-trace PDF through generatePdfFileByPort, or through
 * generatePdfFileByPortForCompareToBL for compare-to-baseline requests, which stop at that point.
 * Other runs also get a connection summary PDF and an optional map page, which mergeAllPdf joins
 * in a fixed order before one of two mail paths sends the result. The steps pass work through
 * repository files named from the connection id and direction, and job list, task list and task
 * info records created at the start collect sub-task outcomes along each path.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.pdf;

import org.springframework.stereotype.Component;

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
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Optional;
import java.util.TimeZone;
import javax.imageio.ImageIO;
import be.quodlibet.boxable.BaseTable;
import be.quodlibet.boxable.Cell;
import be.quodlibet.boxable.Row;
import be.quodlibet.boxable.datatable.DataTable;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEmailData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEvents;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrFiberDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrHistoryData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrImpactedDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPdfPortDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrTraceData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrSorFileExtractor;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.HierConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.nokia.common.vault.api.SecretVaultUtil;
import jakarta.annotation.PostConstruct;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.kafka.core.DefaultKafkaProducerFactory;
import org.springframework.kafka.core.ProducerFactory;

// Builds OTDR PDF reports and sends them, or status emails, to the configured recipients.
@Component
public class OtdrPdfGenerator
{

        /**
         * Data access for scan summary status, scan detail records, port and node labels, scan
         * history, fiber route checks and the stored PDF file name of a scan.
         */
        @Autowired
        OtdrDao otdrDao;

        @Autowired
        OtdrService otdrService;


        @Autowired
        OtdrEmailGenerator otdrEmailGenerator;

        @Autowired
        @Qualifier("otdrReportKafkaTemplate")
        private KafkaTemplate<String,Object> otdrReportKafkaTemplate;

        /**
         * Used once, after injection, to look up the OTDR report Kafka producer factory bean by
         * name so that its SSL passwords can be filled in.
         */
        @Autowired
        public ApplicationContext applicationContext;

        /**
         * SMTP settings injected from configuration; getSmtpProperties falls back to them when no
         * MAIL_SMTP_HOST system parameter is defined.
         */
        @Autowired
        @Qualifier("otnSmtp")
        Properties properties;

        public Properties getProperties () {
                return properties;
        }

        public void setProperties (Properties properties) {
                this.properties = properties;
        }

        /**
         * Loads the dark fiber view whose A and Z port labels stand in for database port labels
         * when the connection is not physical.
         */
        @Autowired
        private DarkFiberService darkFiberService;

        /**
         * System parameter source for getSystemProperty and getSmtpProperties; a value spelled
         * DEFAULT, in any letter case, is read back as an empty string.
         */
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

        /**
         * Supplies fiber cut status, cut coordinates and per-direction scan data, which become the
         * fiber cut tables of the connection report.
         */
        @Autowired
        private OtdrFiberCut otdrFiberCut;

        /**
         * System preference reader for these settings: the mail switches and addresses, the map
         * and event bar options, the http address passed to the map renderer, and the four
         * comparison thresholds.
         */
        @Autowired
        @Qualifier ("otdrScanConfigLoader")
        OtdrScanConfig otdrScanConfigUtil;

        /**
         * Runs the PDF build task, so generateOtdrPdf returns as soon as the task is queued and
         * the caller does not see failures that happen inside it.
         */
        @Autowired
        @Qualifier ("otdrPdfServiceSharedTaskExcecutor")
        Executor executor;

        /**
         * Resolves an OTN connection to its OMS trail connections in getAsonData.
         */
        @Autowired
        private ConnectionBrowserDAO connBrowserDao;

        /**
         * Maps NPR trail ids to OTN connection ids in getAsonData.
         */
        @Autowired
        @Qualifier ("otnConnBrowser")
        private ConnectionBrowser browser;

        /**
         * Turns OMS connection ids into the trail ids that are added to the impacted connections.
         */
        @Autowired
        NCBrowserJdbcDao connBrowserDaos;

        /**
         * Answers whether the advanced OTDR diagnostic feature is assigned; without it no PDF is
         * built for the run.
         */
        @Autowired
        private WSAuthorizationManager wsAuthorizationManager;

        /**
         * Creates and updates the job list, task list, task info and sub-task records of an email
         * report. It also builds scan report rows, previous baseline lookups, dark fiber details
         * and the fiber down time.
         */
        @Autowired
        OtdrPdfHelper otdrPdfHelper;

        /**
         * Delivery path used when getMailThroughWSCOMMON is true; it receives the whole report
         * description instead of mail being sent from this class.
         */
        @Autowired
        private OtdrEmailAndPdfService otdrEmailAndPdfService;

        /**
         * Builds and sends the HTML alert emails for an invalid license and for email scans that
         * could not produce a PDF.
         */
        @Autowired
        private OtdrEmailRequest otdrEmailRequest;


        private static final Logger Log = LoggerFactory
                .getLogger (OtdrPdfGenerator.class);

        /**
         * Injected under the same qualifier as browser, but typed for the client-connection
         * hierarchy and the single connection lookups used by the impacted connections table.
         */
        @Autowired
        @Qualifier ("otnConnBrowser")
        NetworkConnectionBrowser otnConnBrowser;

        /**
         * Supplies the localized subjects and bodies of the alert emails.
         */
        @Autowired
        @Qualifier("WdmI18nMessageFactory")
        WdmI18nMessageFactory i18nMsgFactory;



        /**
         * Entry point for a finished scan run on one connection. The first bean carries the
         * run-wide flags (compare to baseline, email scan, report, alarm cleared, dark fiber email
         * scan, physical) and the connection ids, so the list must not be empty. Checks and
         * job-record creation run on the caller's thread. The PDF build and the mailing run later
         * on the executor.
         */
        public void generateOtdrPdf (List<OtdrScanBean> otdrScanBeans)
                throws OtdrException {


                // A direction counts as completed when its scan job status has ordinal 28; only
                // these directions are turned into per-direction PDFs.
                List<String> jobCompletedOtdrScanDirectionList = otdrScanBeans.stream().filter(f -> f.getOtdrScanResult().getScanJobStatus().ordinal() == 28).map(m-> m.getPortDirection()).collect(Collectors.toList());
                Log.debug("generateOtdrPdf jobCompletedOtdrScanDirectionList = {}",jobCompletedOtdrScanDirectionList);
                // Same filter, keeping the whole beans; they become the bean pool that
                // getScanSorDetails searches by direction.
                List<OtdrScanBean> sucessOtdrScanBeans = otdrScanBeans.stream().filter(f-> f.getOtdrScanResult().getScanJobStatus().ordinal() == 28).collect(Collectors.toList());
                Log.debug("generateOtdrPdf sucessOtdrScanBeans = {}",sucessOtdrScanBeans);

                // This flag decides most branches below. Compare-to-baseline runs get no job
                // records and a strict file precheck that throws, and they build no connection
                // PDF, merge nothing and send no mail.
                boolean compareToBaseline = otdrScanBeans.get(0). isCompareToBaseline();
                // The job handles stay 0 for compare-to-baseline runs, which create no job
                // records.
                long jobListHandleId = 0;
                long jobTaskListHandleId = 0;
                long jobTaskInfoHandleId = 0;
                OtdrPdfAlarmData otdrPdfAlarmData = null;
                // Connection level email preferences check
                if ((jobCompletedOtdrScanDirectionList != null && jobCompletedOtdrScanDirectionList.size()>0) || otdrScanBeans.get(0).isEmailScan()) {
                        OtdrPdfJobData otdrPdfJobData;
                        // Compare-to-baseline runs create no job records, so otdrPdfJobData stays
                        // null and each later use of it sits behind a !compareToBaseline check.
                        if (!compareToBaseline) {
                                // The three records form a chain: the task list is created under
                                // the job list id, and the task info under the task list id,
                                // labelled with the connection name.
                                jobListHandleId = otdrPdfHelper.createEmailReportJobList();
                                jobTaskListHandleId = otdrPdfHelper.createEmailReportJobTaskList(jobListHandleId);
                                jobTaskInfoHandleId =  otdrPdfHelper.createOtdrEmailJobTaskInfo(jobTaskListHandleId,otdrScanBeans.get(0).getConnectionName());
                                Log.info("generateOtdrPdf jobListHandleId = {},jobTaskListHandleId = {},jobTaskInfoHandleId = {}",jobListHandleId,jobTaskListHandleId,jobTaskInfoHandleId);

                                // Holds the job list, task list and task info ids together for the
                                // later sub-task and status updates.
                                otdrPdfJobData = new OtdrPdfJobData(jobListHandleId,jobTaskListHandleId,jobTaskInfoHandleId);
                        } else {
                                otdrPdfJobData = null;
                        }
                        // Summary status and scan details are looked up by the associated dark
                        // fiber id when one is set, otherwise by the connection id. For example,
                        // associatedDfId 0 with connId 812 gives 812, while associatedDfId 45
                        // gives 45.
                        Long connectionId =  (otdrScanBeans.get(0).getAssociatedDfId() == 0) ? otdrScanBeans.get(0).getConnId().longValue() : (long) otdrScanBeans.get(0).getAssociatedDfId();
                        // Summary statuses that allow a report. Email scans also accept 0 and 3,
                        // so an email scan whose summary is missing can still qualify.
                        List<Integer> validOtdrScanSummary = (otdrScanBeans.get(0).isEmailScan()) ? Arrays.asList(0, 1, 3, 4, 5, 6, 10) : Arrays.asList(1, 4, 5, 6, 10);
                        Integer scanSummaryStatus = 0;
                        try {
                                // A lookup error is logged and leaves the status at 0 instead of
                                // stopping the run.
                                scanSummaryStatus = otdrDao.getOtdrScanSummaryStatusById(connectionId);
                        } catch (Exception e) {
                                Log.error("Unable to find Scan Summary for Id: {}",connectionId);
                        }
                        // A null status is also read as 0. With the lists above, 0 blocks alarm
                        // and report runs but passes for email scans.
                        Integer otdrScanSummaryStatusById =   (Objects.isNull(scanSummaryStatus)) ?  0  : scanSummaryStatus.intValue() ;
                        Log.debug("generateOtdrPdf scanSummaryStatus:{} otdrScanSummaryStatusById = {} connID {}",scanSummaryStatus,otdrScanSummaryStatusById,connectionId);
                        Boolean isValidStatus = validOtdrScanSummary.stream().anyMatch(status -> status.equals(otdrScanSummaryStatusById));
                        Log.debug("generateOtdrPdf isValidStatus = {}",isValidStatus);

                        String url = "/oms1350/data/otn/otdrscandetails";
                        String role = "OTDR";
                        boolean isLicenseValidWithFADAssigned = false;
                        try
                        {
                                // Any exception from the feature check is handled like a missing
                                // license by the catch block below.
                                isLicenseValidWithFADAssigned = wsAuthorizationManager.isFADSupportedIntheSystem("wsad_advanced_diagnostic_otdr_scan");
                                Log.info("Operate -Premium   :: {}", isLicenseValidWithFADAssigned);
                                // The license result is recorded as a sub-task. On an invalid
                                // license the task info and task list are closed as failed and the
                                // job list as completed. Execution still continues to the
                                // eligibility check, which then refuses to build the PDF.
                                if(!compareToBaseline && isLicenseValidWithFADAssigned) {

                                        otdrPdfHelper
                                           .createOtdrEmailJobSubTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(),
                                                                          OtdrPdfEnum.OTDR_LICENSE_VAILD,
                                                                          otdrPdfJobData, otdrPdfAlarmData);
                                    } else if(!compareToBaseline) {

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
                                // When the check throws, non-compare runs record the same failure
                                // as an invalid license. Email scans also get the invalid-license
                                // mail and return at once. Other runs continue with the license
                                // flag false.
                                Log.error("FAD Assocaited  or License not valid: ErrorCause={},errorMessage={}",ex.getCause(),ex.getMessage());
                                if(!compareToBaseline) {
                                        otdrPdfHelper.createOtdrEmailJobSubTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(),
                                                                                    OtdrPdfEnum.OTDR_LICENSE_IN_VAILD,otdrPdfJobData, otdrPdfAlarmData);
                                        otdrPdfHelper.updateOtdrEmailJobTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(),JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                                        otdrPdfHelper.updateEmailReportJobTaskList(otdrPdfJobData.pdfJobListId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                                        otdrPdfHelper.updateEmailReportJobList(otdrPdfJobData.pdfJobListId(), JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
                                }
                                if(otdrScanBeans.get(0).isEmailScan()) {
                                        // Subject and body are localized; the body takes the job
                                        // name as its only parameter.
                                        String subject = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_LICENCE").getMessage();
                                        String[] params={otdrScanBeans.get(0).getJobName()};
                                        String payload = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_LICENCE_ERROR",params).getMessage();

                                        // The alert is addressed from and to the addresses carried
                                        // on the first bean.
                                        OtdrEmailAlert otdrEmailAlert = new OtdrEmailAlert(otdrScanBeans.get(0).getFromId(),otdrScanBeans.get(0).getToId(),subject,payload,true);
                                        ExternalMesgRequest externalMesgRequest = otdrEmailRequest.
                                                                        constructMailPayLoad(otdrEmailAlert);
                                        otdrEmailRequest.sendEmailPayloadData(externalMesgRequest);
                                        return;
                                }

                        }
                        // Email scans carry their own switch, recipients and sender on the bean.
                        // Other runs read them from the OTDR_EMAILNEEDED, OTDR_EMAILIDS and
                        // OTDR_FROM_EMAILIDS preferences.
                        boolean isEmailScan = otdrScanBeans.get(0).isEmailScan();
                        Boolean emailneeded = (isEmailScan) ? true : otdrScanConfigUtil.getSystemPreferencesValueAsBoolean (
                                        "OTDR_EMAILNEEDED");
                        String emailids =  (isEmailScan) ? otdrScanBeans.get(0).getToId() : otdrScanConfigUtil.getSystemPreferencesValueAsString (
                                        "OTDR_EMAILIDS");
                        String fromId = (isEmailScan) ? otdrScanBeans.get(0).getFromId() : otdrScanConfigUtil.getSystemPreferencesValueAsString (
                                        "OTDR_FROM_EMAILIDS");
                        // A sender or recipient setting counts as configured when it is non-null
                        // and not the literal NOTSET, so an empty string passes. The mail switch
                        // must be non-null and true.
                        Predicate<Boolean> isValidOtdrStatus = b -> b;
                        Predicate<String> isValidFromId = fromEmail -> fromEmail != null && !fromEmail.equals("NOTSET");
                        BiPredicate<Boolean,String> isValidEmail =  (b, s) -> (b != null && b ) && (s != null && !s.equals("NOTSET"));
                        // Compare-to-baseline requests fail fast with OtdrException on the
                        // caller's thread in three cases: the status is invalid, the license is
                        // invalid, or a completed direction has a missing or empty SOR file.
                        if(compareToBaseline) {
                                if (!isValidOtdrStatus.test(isValidStatus) || !isLicenseValidWithFADAssigned) {
                                        throw new OtdrException("Baseline data not present , Hence not eligible for PDF file generation");
                                }


                                String scanType = otdrScanBeans.get(0).getScanType();
                                // Scan details are grouped by port direction. Within a group the
                                // records keep the order the lookup returned them in.
                                List<OtdrScanDetails> scanDetailsById = otdrDao.getOtdrScanDetails(connectionId, scanType);
                                Map<String, List<OtdrScanDetails>> scanDetailsInDb = scanDetailsById.stream()
                                                               .collect(Collectors.groupingBy(OtdrScanDetails::getPortDirection));
                                // Keeps only the groups whose direction completed, so directions
                                // that failed to scan are not checked.
                                Map<String, List<OtdrScanDetails>> scanDetailsPerDirection = scanDetailsInDb.entrySet().stream().filter(f -> jobCompletedOtdrScanDirectionList.contains(f.getKey())).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
                                Log.debug("generateOtdrPdf scanDetailsPerDirection = {}", scanDetailsPerDirection);

                                final List<String> scnaDrections =  new ArrayList<>();
                                final List<String> portLables =  new ArrayList<>();
                                final List<Boolean> fileStatus =  new ArrayList<>();
                                // Only directions with exactly two records are checked; the second
                                // is taken as the scan file and the first as the baseline. A
                                // direction with one or three records adds no entry and so cannot
                                // block the request.
                                scanDetailsPerDirection.entrySet().stream().forEach(data -> {

                                                Log.debug("Scan Direction = {} ", data.getValue());
                                                if (data.getValue().size() == 2) {
                                                        final String tlFileName = data.getValue().get(1).getSorFileName();
                                                        final String blFileName = data.getValue().get(0).getSorFileName();
                                                        // checkSorFilePresent gives false when either file
                                                        // is missing or zero length. emptyFileCheck then
                                                        // adds a false entry for a file with no first line
                                                        // or one that cannot be read.
                                                        boolean filePresent = checkSorFilePresent(tlFileName, blFileName);
                                                        fileStatus.add(filePresent);
                                                        if (emptyFileCheck(tlFileName)) {
                                                                fileStatus.add(false);
                                                        }
                                                        if (emptyFileCheck(blFileName)) {
                                                                fileStatus.add(false);
                                                        }
                                                 }
                                 });
                                // A single false entry blocks the whole request, even when other
                                // directions are complete.
                                if (fileStatus != null && fileStatus.contains(false)) {
                                        throw new OtdrException("Baseline data not present , Hence not eligibel for PDF file generation");
                                }

                        }

                        // The build runs when the status and license are valid, and then in one of
                        // two cases: a compare-to-baseline run, which needs no mail settings, or
                        // mail switched on with both recipients and sender set. For example,
                        // status 4, a valid license, mail on and sender NOTSET goes to the else
                        // branch and records OTDR_EMAIL_FROM_IN_VALID.
                        if ((isValidOtdrStatus.test(isValidStatus) && isLicenseValidWithFADAssigned) &&  (compareToBaseline || (isValidEmail.test(emailneeded, emailids)  &&  isValidFromId.test(fromId)))) {

                                // Everything in this lambda runs later on the executor thread and
                                // uses only locals captured above; the only exceptions caught
                                // inside it are IOExceptions.
                                executor.execute(() -> {

                                                Log.debug("***********generateOtdrPdf  Start***********");
                                                long timeNow = System.currentTimeMillis();


                                                // Reports show "-" and email scans show "emailScan"
                                                // for the alarm fields; only alarm-triggered runs
                                                // carry the bean's own alarm type and name into the
                                                // mail.
                                                String alarmType = (otdrScanBeans.get(0).isReport()) ? "-" : (otdrScanBeans.get(0).isEmailScan()) ? "emailScan" : otdrScanBeans.get(0).getAlarmType();
                                                String alarmName = (otdrScanBeans.get(0).isReport()) ? "-" : (otdrScanBeans.get(0).isEmailScan()) ? "emailScan" : otdrScanBeans.get(0).getAlarmName();
                                                String connectionName = otdrScanBeans.get(0).getConnectionName();

                                                String scanType = otdrScanBeans.get(0).getScanType();
                                                List<OtdrScanDetails> scanDetailsById = otdrDao.getOtdrScanDetails(connectionId, scanType);
                                                List<OtdrScanDetails> prevBLscanDetailsById = new ArrayList<>();

                                                // For alarm-clear and report runs the earlier
                                                // baseline records are appended after the queried
                                                // ones. Each direction group then holds the queried
                                                // record first and the appended baseline second, and
                                                // the file roles below are swapped to match.
                                                if(otdrScanBeans.get(0).isAlarmCleared() || otdrScanBeans.get(0).isReport()) {
                                                        prevBLscanDetailsById = otdrPdfHelper.prevBLscanDetails(otdrScanBeans);
                                                        scanDetailsById.addAll(prevBLscanDetailsById);
                                                }

                                                Log.debug("scanDetailsById = {}", scanDetailsById);
                                                DarkFiberView darkFiberView = null;
                                                boolean isDf = false;
                                                // For a connection that is not physical, the dark
                                                // fiber view is loaded by the resolved id; isDf is
                                                // only used in the log line.
                                                if (!otdrScanBeans.get(0).isPhysicalConnection()) {
                                                        int dfId = connectionId.intValue();
                                                        darkFiberView = darkFiberService.getDarkFiberDataByDfId(dfId);
                                                        isDf = (isEmailScan || compareToBaseline) ? true : false;
                                                }
                                                boolean isDfEmailScan = otdrScanBeans.get(0).isDfEmailScan();
                                                Log.debug("Dark Fiber email scan: {}",isDf);

                                                // Dark fiber email scans and compare runs take
                                                // labels from the dark fiber view. Other runs read
                                                // them from the database by the bean's connection
                                                // id, not by the dark fiber id. getPortListData and
                                                // getPortMapData fall back to the database when no
                                                // view was loaded.
                                                List<String> portLabels = (isDfEmailScan) ? getPortListData(otdrScanBeans,darkFiberView,connectionId)  : (!compareToBaseline)? otdrDao.getPortLabels(Integer.valueOf(otdrScanBeans.get(0).getConnId().intValue())) : getPortListData(otdrScanBeans,darkFiberView,connectionId);
                                                Map<String, String> otsPortLabels = (isDfEmailScan) ? getPortMapData(otdrScanBeans,darkFiberView,connectionId)  : (!compareToBaseline)? otdrDao.getOtsPortLabels(otdrScanBeans.get(0).getConnId()) : getPortMapData(otdrScanBeans,darkFiberView,connectionId);
                                                Log.debug("generateOtdrPdf portLabels = {}", portLabels);
                                                Log.debug("generateOtdrPdf otsPortLabels = {}", otsPortLabels);


                                                // Null records and records without a direction are
                                                // dropped first, because Collectors.groupingBy
                                                // rejects a null key.
                                                Map<String, List<OtdrScanDetails>> scanDetailsInDb = scanDetailsById.stream()
                                                                                        .filter(Objects::nonNull)
                                                                                        .filter(detail -> detail.getPortDirection() != null)
                                                                                        .collect(Collectors.groupingBy(OtdrScanDetails::getPortDirection));

                                                Map<String, List<OtdrScanDetails>> scanDetailsPerDirection = scanDetailsInDb.entrySet().stream().filter(f -> jobCompletedOtdrScanDirectionList.contains(f.getKey())).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
                                                Log.debug("generateOtdrPdf scanDetailsPerDirection = {}", scanDetailsPerDirection);

                                                final List<String> successScanDirection = new ArrayList<>();
                                                final List<String> portLabelsList = new ArrayList<>();
                                                // Each direction with exactly two records gets a
                                                // per-direction PDF; groups of any other size are
                                                // skipped without logging a reason.
                                                scanDetailsPerDirection.entrySet().stream().forEach(data -> {
                                                                Log.debug("Scan Direction = {} ", data.getValue());
                                                                if (data.getValue().size() == 2) {
                                                                        final String tlFileName, blFileName;
                                                                        // Ordinary alarm runs treat the second record as the
                                                                        // scan and the first as the baseline, as in the
                                                                        // precheck. Alarm-clear and report runs use the
                                                                        // reverse, following the order created by the
                                                                        // appended baseline.
                                                                        if(!otdrScanBeans.get(0).isAlarmCleared() && !otdrScanBeans.get(0).isReport() ) {
                                                                             tlFileName = data.getValue().get(1).getSorFileName();
                                                                             blFileName = data.getValue().get(0).getSorFileName();
                                                                        } else {
                                                                              tlFileName = data.getValue().get(0).getSorFileName();
                                                                              blFileName = data.getValue().get(1).getSorFileName();
                                                                        }
                                                                        Log.debug("blFileName = {} tlFileName = {}" , blFileName, tlFileName);
                                                                        // A missing or empty SOR file skips the direction,
                                                                        // so it is neither listed as successful nor given a
                                                                        // node label.
                                                                        boolean fileStatus = checkSorFilePresent(tlFileName, blFileName);
                                                                        Log.debug("fileStatus = {}" , fileStatus);
                                                                        if (fileStatus) {
                                                                                String nodeUserLabel = "";
                                                                                // The second record's source NE label is used when
                                                                                // the two records report different source NE ids,
                                                                                // otherwise the first record's. The label is read
                                                                                // from the database each time.
                                                                                nodeUserLabel = (data.getValue().get(0).getSourceNeId() != data.getValue().get(1).getSourceNeId())
                                                                                                ? otdrDao.getNodeUserLabel(data.getValue().get(1).getSourceNeId()) : otdrDao.getNodeUserLabel(data.getValue().get(0).getSourceNeId());
                                                                                Log.debug("generatePdfFileByPort nodeUserLabel = {}", nodeUserLabel);
                                                                                // The node label joins the NE label and the source
                                                                                // port with a slash, e.g. "NE-7" and "1-2-3" give
                                                                                // "NE-7/1-2-3". It is collected for the fiber cut
                                                                                // tables and used as sourceNe.
                                                                                String nodeLabel = nodeUserLabel + "/" + data.getValue().get(0).getSourcePort();
                                                                                Log.debug("generatePdfFileByPort nodeLabel = {}", nodeLabel);
                                                                                String sourceNe = nodeLabel;
                                                                                String portLabel = "";
                                                                                portLabelsList.add(sourceNe);

                                                                                // The OTS label for the record's direction; any
                                                                                // other direction value keeps the empty string.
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

                                                                                // A shapeValue of "0", which getPortMapData sets for
                                                                                // dark fibers, drops everything from the last hyphen
                                                                                // on, e.g. "NE-7/1-2-3" becomes "NE-7/1-2". A label
                                                                                // without a hyphen makes substring throw
                                                                                // StringIndexOutOfBoundsException.
                                                                                if ((otsPortLabels.get("shapeValue")).equals("0"))
                                                                                {
                                                                                        Log.debug("generatePdfFileByPort sourceNe = {}", sourceNe);
                                                                                        sourceNe = sourceNe.substring(0, sourceNe.lastIndexOf('-'));
                                                                                }
                                                                                Log.debug("generatePdfFileByPort sourceNe = {}", sourceNe);

                                                                                // The direction is listed as successful before its
                                                                                // PDF is built, so a direction whose build later
                                                                                // fails still appears among the successful
                                                                                // directions of the connection report.
                                                                                successScanDirection.add(data.getValue().get(0).getPortDirection());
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
                                                                                        // The per-direction PDF is written synchronously
                                                                                        // here, so it is on disk before the merge further
                                                                                        // down reads it. The record carries both detail
                                                                                        // records, the OTS port label, the source label and
                                                                                        // all completed beans.
                                                                                        OtdrPdfInputRecord otdrPdfInputRecord = new OtdrPdfInputRecord(otdrScanDetails,portLabel,sourceNe,sucessOtdrScanBeans);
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
                                                // Repository path prefix; file names are appended to
                                                // it without adding a separator.
                                                String filePath = otdrScanService.getOtdrScanRepo();


                                                // Fixed names let the per-direction builders and
                                                // this task agree on files without passing them
                                                // around. For example, connection 812 uses
                                                // 812-OtdrReport-AZTX.pdf and 812-Trace-AZTX.pdf
                                                // under the repository.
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

                                                // The merged report takes the current milliseconds
                                                // as a suffix, so runs for the same connection do
                                                // not overwrite one another's final file.
                                                String finalOtdrPdfFile = filePath + connectionId + "-OtdrReport-" + String.valueOf (yourmilliseconds) + ".pdf";

                                                // Intermediate files handed to the mail paths;
                                                // sendEmailAndPdfFile deletes them after sending.
                                                // The order matches the merge list below.
                                                List<String> otdrPdfFileList = Arrays.asList(
                                                        connectionPdf, mapPdf, traceAZTXPdf, directionAZTXPdf, traceZARXPdf,
                                                        directionZARXPdf, traceZATXPdf,
                                                        directionZATXPdf, traceAZRXPdf,
                                                        directionAZRXPdf);

                                                try {
                                                        if ((successScanDirection.size() >0) && (!compareToBaseline) || otdrScanBeans.size() > 0) {

                                                                Log.debug("generatePdfFileByPort portLabelsList = {}", portLabelsList);
                                                                // Bundles the first bean, summary status, database
                                                                // port labels, collected node labels, successful
                                                                // directions, all beans and OTS labels for the
                                                                // connection report.
                                                                ScanResultWithConnectionDetails scanResultWithConnectionDetails = new ScanResultWithConnectionDetails(otdrScanBeans.get(0),
                                                                                                                otdrScanSummaryStatusById, portLabels, portLabelsList, successScanDirection
                                                                        , otdrScanBeans, otsPortLabels);
                                                                // Compare-to-baseline output is the per-direction
                                                                // file alone; the connection summary PDF is built
                                                                // only for other runs.
                                                                if(!otdrScanBeans.get(0).isCompareToBaseline()) {
                                                                        generateConnectionPdf(scanResultWithConnectionDetails);
                                                                }

                                                        } else {
                                                               Log.info("Baseline data not present , Hence Not eligible for Pdf file generation ");
                                                        }
                                                } catch (IOException e) {
                                                        Log.error("IOException while building PDF files = {}  ", e);
                                                }


                                                // List order is page order: connection summary, map,
                                                // then trace and event file for AZTX, ZARX, ZATX and
                                                // AZRX. Trace files are usually gone by now, because
                                                // mergeTraceAndEventFile folds each one into its
                                                // event file and deletes it.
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
                                                                // The fiber route is checked only for summary status
                                                                // 4, so other statuses get no map page.
                                                                boolean isFiberRouteExits = (otdrScanSummaryStatusById.intValue() == 4) ? otdrDao.fiberRouteExists(connectionId) : false;
                                                                Boolean kmlNeededForPDF = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_PDF_INCLUDE_MAP_WITH_KML");
                                                                String httpIp = otdrScanConfigUtil.getSystemPreferencesValueAsString(
                                                                        "OTDR_HTTP_IP");
                                                                String httpPort = otdrScanConfigUtil.getSystemPreferencesValueAsString(
                                                                        "OTDR_HTTP_PORT");
                                                                String ipAddress = "";
                                                                // The map renderer gets a base address only when
                                                                // both preferences are set and not NOTSET; otherwise
                                                                // it receives an empty string.
                                                                if (!((httpIp == null) || (httpPort == null) || (httpIp.equals("NOTSET")) || (httpPort.equals("NOTSET"))))
                                                                {
                                                                        ipAddress = "http://" + httpIp + ":" + httpPort;
                                                                }

                                                                // The map page is added when the preference asks for
                                                                // it, a fiber route exists and a direction
                                                                // completed. A renderer status of 0 means the file
                                                                // was written, and only then is the page refitted to
                                                                // Letter size and aligned to the top.
                                                                if (kmlNeededForPDF && isFiberRouteExits && jobCompletedOtdrScanDirectionList.size() > 0) {
                                                                        OtdrMapPdf otdrMapPdf = new OtdrMapPdf();
                                                                        int mapPdfStatus = otdrMapPdf.invokeMapPdf(otdrScanBeans.get(0).getConnId(), otdrScanBeans.get(0).getConnectionName(), mapPdf, ipAddress);
                                                                        Log.debug("mapPdfStatus = {}", mapPdfStatus);
                                                                        if (mapPdfStatus == 0) {
                                                                                this.convertA3toLetter(mapPdf, true);
                                                                        }

                                                                        Log.debug("Status of map pdf file status = {}", mapPdfStatus);
                                                                }
                                                                // The merge skips missing and empty inputs, so
                                                                // absent parts such as the map or a failed direction
                                                                // leave no gap; page numbers are then stamped onto
                                                                // the result.
                                                                this.mergeAllPdf(fileList, finalOtdrPdfFile);
                                                                // Two delivery paths: the alert service receives the
                                                                // whole report description, including scan
                                                                // frequency, while the local SMTP path sends the
                                                                // mail here, updates the job records and deletes the
                                                                // files.
                                                                boolean mailThroughWsCommon = otdrScanConfigUtil.getMailThroughWSCOMMON();
                                                                Log.debug("mailThroughWsCommon {}", mailThroughWsCommon);
                                                                // A missing or blank scan frequency is sent as
                                                                // "None".
                                                                String scanFrequency = (otdrScanBeans.get(0).getScanFrequency() != null && !otdrScanBeans.get(0).getScanFrequency().trim().isEmpty()) ? otdrScanBeans.get(0).getScanFrequency() : "None";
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

                                                // seconds is the remainder within a minute, so a run
                                                // of 75000 ms logs 15.
                                                long total = System.currentTimeMillis() - timeNow;
                                                long seconds = (total / 1000) % 60;

                                                Log.debug("Total Time taken to Generate PDF Reports  = {}  seconds.", seconds);
                                                Log.debug("***********generateOtdrPdf  End***********");

                                }

                        );

                        } else  {
                                // Reached when no PDF may be built. For non-compare runs, the
                                // first failing check is recorded as a sub-task, tested in the
                                // order status, mail switch, sender. Compare runs never arrive
                                // here, because their precheck throws first.
                                Log.debug("Status of Otdr Email Report = {}", emailneeded);
                                Log.debug("Configured Email Names  = {}", emailids);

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

                                // An unlicensed email scan gets the invalid-license mail and
                                // stops. When the check threw, that mail was already sent and the
                                // method returned earlier, so this branch covers the case where
                                // the check answered false.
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

                                // A licensed email scan that could not build a PDF, because of its
                                // status or its addresses, instead gets an HTML status table built
                                // from the scan report.
                                if(otdrScanBeans.get(0).isEmailScan()) {
                                        String subject = i18nMsgFactory.otnI18nMessage("I18N_OTDR_NO_SCAN").getMessage();
                                        // The connection name is escaped before it becomes a
                                        // message parameter, because the message is placed
                                        // straight into the HTML body.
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
                                        // Labels are resolved the same way as in the build task
                                        // above.
                                        List<String> portLabels = (isDfEmailScan) ? getPortListData(otdrScanBeans,darkFiberView,connectionId)  : (!compareToBaseline)? otdrDao.getPortLabels(Integer.valueOf(otdrScanBeans.get(0).getConnId().intValue())) : getPortListData(otdrScanBeans,darkFiberView,connectionId);
                                        Map<String, String> otsPortLabels = (isDfEmailScan) ? getPortMapData(otdrScanBeans,darkFiberView,connectionId)  : (!compareToBaseline)? otdrDao.getOtsPortLabels(otdrScanBeans.get(0).getConnId()) : getPortMapData(otdrScanBeans,darkFiberView,connectionId);
                                        List<OtdrScanReport> scanReport = otdrPdfHelper.getScanReport(otdrScanBeans,portLabels,otsPortLabels);

                                        // Rows are kept as maps keyed by column title. A missing
                                        // scan time becomes an empty string; otherwise it is
                                        // formatted in the server's time zone from epoch
                                        // milliseconds.
                                        List<Map<String,Object>> reMaps = new ArrayList<>();
                                        for(OtdrScanReport report : scanReport) {
                                                Map<String,Object> map = new HashMap<>();
                                                map.put("Ne Name",report.getNeName());
                                                map.put("Port Label",report.getPortName());
                                                map.put("Scan Port",report.getScanPort());
                                                map.put("Scan Status",report.getScanStatus());
                                                map.put("Failed",report.getFailed());
                                                map.put("Scan Time",(report.getScanTime() != null)? getTimeStamp(report.getScanTime().longValue()) : "");
                                                reMaps.add(map);

                                        }


                                        // Values taken from beans and reports pass through
                                        // htmlText before entering the markup; the localized
                                        // message appended after the table is added unchanged.
                                        StringBuilder html = new StringBuilder();
                                        html.append("<html><body>");
                                        html.append("Hi,");
                                        html.append("<p><b>Scan Results for Connection: </b> ").append(htmlText(otdrScanBeans.get(0).getConnectionName())).append("</p>");
                                        html.append("<p><b>Job Name: </b> ").append(htmlText(otdrScanBeans.get(0).getJobName())).append("</p>");
                                        // The request time is read as epoch milliseconds.
                                        html.append("<p><b>Scan Request Time : </b> ").append(htmlText(getTimeStamp(otdrScanBeans.get(0).getEmailRequestTime()))).append("</p>");
                                        html.append("<h3>Otdr Scan Status</h3>");
                                        html.append("<table border='1' style='border-collapse: collapse;'>");

                                        html.append("<tr><th>Ne Name</th><th>Port Label</th><th>Scan Port</th><th>Scan Status</th><th>Failed</th><th>Scan Time</th></tr>");

                                        // Append table data
                                        for (Map<String,Object> emp : reMaps) {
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


    /**
     * Sends one direction's pair of records to the matching PDF builder. On any failure the partly
     * written direction file is deleted, so a later merge does not pick it up.
     */
    private void getScanSorDetails(OtdrPdfInputRecord otdrPdfInputRecord) {
        List<OtdrScanDetails> scanDetails = otdrPdfInputRecord.otdrScanDetails();
        List<String> dirList = scanDetails.stream().map(m -> {
            return m.getPortDirection();
        }).collect(Collectors.toList());
        Log.debug("getScanSorDetails dirList: {}", dirList);
        // The first record's direction selects the beans. They are matched case-insensitively on
        // port direction, and the first match supplies NE, card, file names and job data.
        String scanDirection = dirList.get(0);
        List<OtdrScanBean> otdrScanBeans = otdrPdfInputRecord.otdrScanBeans();
        otdrScanBeans = otdrScanBeans.stream().
                filter(f -> f.getPortDirection().equalsIgnoreCase(scanDirection)).
                collect(Collectors.toList());
        Log.debug("getScanSorDetails otdrScanBeans: {}", otdrScanBeans);
        try {
            // The compare flag is read from the unfiltered bean list, while the builder gets the
            // first filtered bean. If no bean matches, get(0) throws and the catch below handles
            // it.
            if (otdrPdfInputRecord.otdrScanBeans().get(0).isCompareToBaseline()) {
                // Compare runs write to the bean's own PDF file name rather than the
                // direction-based name.
                generatePdfFileByPortForCompareToBL(otdrPdfInputRecord.otdrScanDetails(), otdrPdfInputRecord.portLabel(), otdrPdfInputRecord.sourceNe(), otdrScanBeans.get(0), otdrScanBeans.get(0).getPdfFileName());
            } else {
                generatePdfFileByPort(otdrPdfInputRecord.otdrScanDetails(), otdrPdfInputRecord.portLabel(), otdrPdfInputRecord.sourceNe(), otdrScanBeans.get(0));
            }

        } catch (Exception e) {
            Log.error("Exception During Generating PDF file = {}", e);
            try {
                // The cleanup target is the direction-based report name built from the bean's
                // connection id.
                String pdfFileName = otdrScanService.getOtdrScanRepo() + otdrScanBeans.get(0).getConnId() + "-OtdrReport-" + otdrPdfInputRecord.otdrScanDetails().get(0).getPortDirection() +
                        ".pdf";
                File file = new File(pdfFileName);
                if (file.exists()) {
                    boolean deleteFile = file.delete();
                    if (deleteFile) {
                        Log.error("Deleted Corrupted  File = {}", file);
                    }
                }
            } catch (Exception ex) {
                Log.error("Error During deleting file = {} ", ex);

            }
        }

    }


    /**
     * Builds one direction's report. The event PDF holds port, event, summary and property tables
     * that compare the scan file with its baseline. An external renderer draws the trace, which is
     * merged in front of the event pages. The result is copied under a name derived from the SOR
     * file, stored on the bean and written to the job run history.
     */
    private void generatePdfFileByPort(List<OtdrScanDetails> otdrScanDetails, String portLabels, String sourceNe, OtdrScanBean otdrScanBean) throws Exception {
        Log.debug("***********generatePdfFileByPort  Start***********");
        Log.debug("generatePdfFileByPort portLabels = {},sourceNe = {}", portLabels, sourceNe);
        boolean isDfReport = false;
        boolean isDfScan = false;
        // Passed to the trace renderer to show or hide the event bar.
        Boolean eventBarForPDF = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_PDF_INCLUDE_EVENT_BAR");
        String cardName = otdrScanBean.getCardName();
        // Dark fiber email scans and dark fiber reports replace the port label with the text after
        // the last slash of sourceNe, e.g. "NE-7/1-2" gives "1-2". No slash, or a trailing slash,
        // gives an empty label.
        if (otdrScanBean.isDfEmailScan() || (otdrScanBean.isReport() && !otdrScanBean.isPhysicalConnection())) {
            int index = sourceNe.lastIndexOf('/');
            portLabels = index != -1 && index < sourceNe.length() - 1 ? sourceNe.substring(index + 1) : "";
            isDfReport = true;
        }
        String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
        // Same id rule as generateOtdrPdf: the associated dark fiber id wins when it is non-zero.
        Long connectionId = otdrScanBean.getAssociatedDfId() == 0 ? otdrScanBean.getConnId().longValue() : (long) otdrScanBean.getAssociatedDfId();
        boolean isDarkFiberAssociated = otdrScanBean.getAssociatedDfId() != 0;
        // This reduces to "not physical and no associated dark fiber", because the inner
        // expression is only evaluated when the associated flag is false. When true,
        // getScanPortData uses the stored profile id and the record time instead of scan history.
        isDfScan = !otdrScanBean.isPhysicalConnection() && !isDarkFiberAssociated ? !isDfReport || !isDarkFiberAssociated : false;
        Log.debug("generatePdfFileByPort portLabels: {},sourceNe: {}, isDfScan: {}", portLabels, sourceNe, isDfScan);
        String blFileName = "";
        String tlFileName = "";
        OtdrScanDetails tlOtdrScanDetails = new OtdrScanDetails();
        OtdrScanDetails blOtdrScanDetails = new OtdrScanDetails();
        String scanType = "";
        String direction = otdrScanDetails.get(0).getPortDirection();
        // Alarm-clear and report runs take the first record as the post-outage scan and the second
        // as the earlier baseline, matching the order built in generateOtdrPdf. The scan column is
        // then titled as a baseline after the outage.
        if (otdrScanBean.isAlarmCleared() || otdrScanBean.isReport()) {
            blFileName = otdrScanDetails.get(1).getSorFileName();
            blOtdrScanDetails = otdrScanDetails.get(1);
            tlFileName = otdrScanDetails.get(0).getSorFileName();
            tlOtdrScanDetails = otdrScanDetails.get(0);
            scanType = "BASELINE" + "   " + "(After fiber outage)";
        } else {
            // Other runs assign roles by scan type: BASELINE is the reference and anything else is
            // the scan. The scan is titled FASTSCAN on a case-insensitive match and TROUBLESHOOT
            // otherwise. If both records were BASELINE, the scan file name would stay empty.
            for (OtdrScanDetails otdrScanList : otdrScanDetails) {
                Log.debug("scanType:{}", otdrScanList.getScanType());
                if (otdrScanList.getScanType().equals("BASELINE")) {
                    blFileName = otdrScanList.getSorFileName();
                    blOtdrScanDetails = otdrScanList;
                } else {
                    if ("FASTSCAN".equalsIgnoreCase(otdrScanList.getScanType())) {
                        scanType = "FASTSCAN";
                    } else {
                        scanType = "TROUBLESHOOT";
                    }
                    tlFileName = otdrScanList.getSorFileName();
                    tlOtdrScanDetails = otdrScanList;
                }
            }
        }
        Log.debug("generatePdfFileByPort blOtdrScanDetails = {}", blOtdrScanDetails);
        Log.debug("generatePdfFileByPort tlOtdrScanDetails = {}", tlOtdrScanDetails);
        // The baseline column is marked as before the outage only for alarm-clear runs; reports
        // keep plain BASELINE.
        String blType = otdrScanBean.isAlarmCleared() ? "BASELINE" + "  " + "(Before fiber outage)" : "BASELINE";
        // Both SOR files are parsed up front; their summary, parameter, data point and checksum
        // sections feed the summary and properties tables.
        OtdrSorFileExtractor tlFile = new OtdrSorFileExtractor(otdrScanRepoPath + tlFileName);
        tlFile.processFile();
        OtdrSorFileExtractor blFile = new OtdrSorFileExtractor(otdrScanRepoPath + blFileName);
        blFile.processFile();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm-ss");
        LocalDateTime now = LocalDateTime.now();
        // The event PDF name depends only on the id and direction, so each run overwrites it; the
        // kept copy is made later under the SOR-based name.
        String pdfFileName = otdrScanRepoPath + connectionId + "-OtdrReport-" + otdrScanDetails.get(0).getPortDirection() + ".pdf";
        Log.debug("pdfFileName = {} ", pdfFileName);
        PDDocument doc = new PDDocument();
        PDPage page = new PDPage();
        page.setMediaBox(new PDRectangle(PDRectangle.LETTER.getWidth(), PDRectangle.LETTER.getHeight()));
        // Fonts are embedded per document, so each new PDDocument loads them again from the web
        // application's font files; a missing font file stops the build with an IOException.
        PDFont nokiaBoldFont = PDType0Font.load(doc, new File("/opt/hpws/tomcat/webapps/oms1350/otnWeb/css/common/fonts/NokiaPureHeadline_Bold.ttf"));
        PDFont nokiaRegularFont = PDType0Font.load(doc, new File("/opt/hpws/tomcat/webapps/oms1350/otnWeb/css/common/fonts/NokiaPureText-Regular.ttf"));
        PDFont droidFont=PDType0Font.load(doc, new File("/opt/hpws/tomcat/webapps/oms1350/otnWeb/css/common/fonts/DroidSansFallback.ttf"));
        // Letter is 612 by 792 points, so 50-point side margins give a 512-point table width, and
        // tables on new pages start at 792 − 40 = 752.
        final float margin = 50;
        final float tableWidth = page.getMediaBox().getWidth() - (2 * margin);
        final float yStartNewPage = page.getMediaBox().getHeight() - (2 * 20);
        float bottomMargin = 50;
        float startPointTable = 20;
        List<String> tlSorFileName = Arrays.asList(new String[]{tlFileName});
        // substring(2) keeps the second half of the direction code, e.g. "AZTX" gives "TX", which
        // selects the events stored for that side.
        String tlDirection = otdrScanDetails.get(0).getPortDirection().substring(2);
        String connectionType = otdrScanBean.isPhysicalConnection() ? "PhysicalConnection" : "DarkFiber";
        // Only one file name is passed, so only the first map entry is read; an empty map makes
        // next() throw NoSuchElementException.
        Map<String, List<AnnotationDTO>> tlFileEvent = otdrService.getEventDetailsWithComment(Math.toIntExact(connectionId), connectionType, portLabels, tlSorFileName, tlDirection);
        List<AnnotationDTO> tlFileEvents = tlFileEvent.entrySet().iterator().next().getValue();
        Log.debug("tlFileEvents = {} ", tlFileEvents);
        Log.debug("tlFileEvents size = {} ", tlFileEvents.size());
        List<OtdrEvents> otdrTlEvents = new ArrayList<OtdrEvents>();
        List<OtdrEvents> otdrBlEvents = new ArrayList<OtdrEvents>();
        int tlCounter = 1, blCounter = 1;
        // Events stored with number 0 are numbered from 1 in list order, while numbered events
        // keep their own number; stored numbers 0, 0, 5 show as 1, 2, 5. Missing numeric fields
        // become 0.0, which updateEventsData prints as blank for slope, splice and reflection
        // loss.
        for (AnnotationDTO e : tlFileEvents) {
            Log.debug("Events of BL/TS or FS: {}  ", e);
            OtdrEvents otdrEvents = new OtdrEvents();
            if (e.getNumber() == 0) {
                otdrEvents.setNumber((short) tlCounter);
                tlCounter++;
            } else {
                otdrEvents.setNumber((short) e.getNumber());
            }
            otdrEvents.setComments(e.getSorComment() != null ? e.getSorComment() : "");
            otdrEvents.setDistances(e.getDistance() != null ? e.getDistance().doubleValue() : Double.parseDouble(String.valueOf(0)));
            otdrEvents.setEventName(e.getEventName() != null ? e.getEventName() : "");
            otdrEvents.setEventType(e.getEventType() != null ? e.getEventType() : "");
            // Fiber type is filled for scan events only in alarm-clear and report runs, where the
            // scan record is itself a baseline; the baseline events below always get it.
            if (otdrScanBean.isAlarmCleared() || otdrScanBean.isReport()) {
                otdrEvents.setEventFiberType(e.getFiberType() != null ? e.getFiberType() : "");
            }
            otdrEvents.setSlope(e.getSlope() != null ? e.getSlope().doubleValue() : Double.parseDouble(String.valueOf(0)));
            otdrEvents.setReflloss((e.getReflectionLoss() != null ? e.getReflectionLoss().doubleValue() : Double.parseDouble(String.valueOf(0))));
            otdrEvents.setSplice(e.getSplice() != null ? e.getSplice().doubleValue() : Double.parseDouble(String.valueOf(0)));
            otdrEvents.setUserComment(e.getComments() != null ? e.getComments() : "");
            otdrTlEvents.add(otdrEvents);
        }
        Log.debug("otdrTlEvents = {} ", otdrTlEvents);
        List<String> blSorFileName = Arrays.asList(new String[]{blFileName});
        // The baseline side is taken from the second record's direction.
        String blDirection = otdrScanDetails.get(1).getPortDirection().substring(2);
        Map<String, List<AnnotationDTO>> blFileEvent = otdrService.getEventDetailsWithComment(Math.toIntExact(connectionId), connectionType, portLabels, blSorFileName, blDirection);
        List<AnnotationDTO> bFileEvents = blFileEvent.entrySet().iterator().next().getValue();
        Log.debug("blFileEvent = {} ", blFileEvent);
        Log.debug("blFileEvent size = {} ", blFileEvent.size());
        for (AnnotationDTO e : bFileEvents) {
            Log.debug("Events of BL: {}   ", e);
            OtdrEvents otdrEvents = new OtdrEvents();
            if (e.getNumber() == 0) {
                otdrEvents.setNumber((short) blCounter);
                blCounter++;
            } else {
                otdrEvents.setNumber((short) e.getNumber());
            }
            otdrEvents.setComments(e.getSorComment() != null ? e.getSorComment() : "");
            otdrEvents.setDistances(e.getDistance() != null ? e.getDistance().doubleValue() : Double.parseDouble(String.valueOf(0)));
            otdrEvents.setEventName(e.getEventName() != null ? e.getEventName() : "");
            otdrEvents.setEventType(e.getEventType() != null ? e.getEventType() : "");
            otdrEvents.setEventFiberType(e.getFiberType() != null ? e.getFiberType() : "");
            otdrEvents.setSlope(e.getSlope() != null ? e.getSlope().doubleValue() : Double.parseDouble(String.valueOf(0)));
            otdrEvents.setReflloss((e.getReflectionLoss() != null ? e.getReflectionLoss().doubleValue() : Double.parseDouble(String.valueOf(0))));
            otdrEvents.setSplice(e.getSplice() != null ? e.getSplice().doubleValue() : Double.parseDouble(String.valueOf(0)));
            otdrEvents.setUserComment(e.getComments() != null ? e.getComments() : "");
            otdrBlEvents.add(otdrEvents);
        }
        Log.debug("otdrBlEvents = {} ", otdrBlEvents);
        tlCounter=1;
        blCounter=1;
        // Baseline and last-scan fiber distances for this direction, shown at the end of the
        // properties table.
        Map<String, String> fiberParamMap = getFiberParamsFromConnectionId(connectionId, direction);
        try {
            // Tables are drawn in a fixed order. A draw may add pages, so after each step the
            // document's last page becomes the page for the next table, and the returned y becomes
            // its start.
            for (int i = 0; i <= 4; i++) {
                switch (i) {
                    case 0: {
                        BaseTable scanPortBaseTable = new BaseTable(startPointTable, yStartNewPage, bottomMargin, tableWidth, margin, doc, page, true, true);
                        // Carries everything the scan-port table needs, including the flags that
                        // decide whether profile and time come from history.
                        OtdrPdfPortDetails pdfPortDetails = new OtdrPdfPortDetails(scanPortBaseTable, page, nokiaBoldFont, nokiaRegularFont, tlOtdrScanDetails, blOtdrScanDetails, sourceNe,droidFont, portLabels, connectionId, isDarkFiberAssociated, isDfScan, cardName);
                        startPointTable = updateScanPortTableDate(pdfPortDetails);
                        page = doc.getPage(doc.getNumberOfPages() - 1);
                        break;
                    }
                    case 1: {
                        BaseTable tlEventTable = new BaseTable(startPointTable, yStartNewPage, bottomMargin, tableWidth, margin, doc, page, true, true);
                        startPointTable = updateEventTableDate(tlEventTable, page, nokiaBoldFont, nokiaRegularFont, otdrTlEvents,"Events - " + scanType);
                        page = doc.getPage(doc.getNumberOfPages() - 1);
                        break;
                    }
                    case 2: {
                        BaseTable blEventTable = new BaseTable(startPointTable, yStartNewPage, bottomMargin, tableWidth, margin, doc, page, true, true);
                        startPointTable = updateEventTableDate(blEventTable, page, nokiaBoldFont, nokiaRegularFont, otdrBlEvents,"Events - " + blType);
                        page = doc.getPage(doc.getNumberOfPages() - 1);
                        break;
                    }
                    case 3: {
                        BaseTable summaryTable = new BaseTable(startPointTable, yStartNewPage, bottomMargin, tableWidth, margin, doc, page, true, true);
                        startPointTable = updateSummaryTableData(summaryTable, page, nokiaBoldFont, nokiaRegularFont, tlFile, blFile, otdrTlEvents, otdrBlEvents, scanType);
                        page = doc.getPage(doc.getNumberOfPages() - 1);
                        break;
                    }
                    case 4: {
                        BaseTable propertiesTable = new BaseTable(startPointTable, yStartNewPage, bottomMargin, tableWidth, margin, doc, page, true, true);
                        startPointTable = updatePropertiesTableDate(propertiesTable, page, nokiaBoldFont, nokiaRegularFont, tlFile, blFile, scanType, otdrBlEvents.size(), otdrTlEvents.size(), fiberParamMap);
                        page = doc.getPage(doc.getNumberOfPages() - 1);
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            // A drawing error is only logged and skips the remaining tables; the finally block
            // still saves what was drawn and closes the document.
            Log.error("Error During Generating PDF file = {}", e);
        } finally {
            if (doc != null) {
                File file = new File(pdfFileName);
                doc.save(file);
                doc.close();
            }
        }
        String sorFilePath = otdrScanService.getOtdrScanRepo();
        // The trace file name mirrors the event file name, e.g. 812-Trace-AZTX.pdf.
        String tracePdfFileName = otdrScanRepoPath + connectionId + "-Trace-" + otdrScanDetails.get(0).getPortDirection() + ".pdf";
        Log.debug("Trace PDF file name = {} for direction = {} ", tracePdfFileName, otdrScanDetails.get(0).getPortDirection());
        OtdrTraceData otdrTraceData = new OtdrTraceData(otdrScanBean.getConnId(), otdrScanBean.getConnectionName(), blFileName, tlFileName, tracePdfFileName, connectionType, portLabels, eventBarForPDF);
        OtdrTraceViewerPdf otdrTraceViewerPdf = new OtdrTraceViewerPdf();
        // A status of 0 from the renderer means the trace PDF was written; only then is it
        // refitted to Letter size and centred vertically.
        int tracePdfStatus = otdrTraceViewerPdf.invokeTraceViewerPdf(otdrTraceData);
        Log.debug("tracePdfStatus = {}", tracePdfStatus);
        if (tracePdfStatus == 0) {
            convertA3toLetter(tracePdfFileName, false);
        }
        String fileName = otdrScanBean.getTargetFileName();
        // An NE name ending in "/" is cut at its first slash, e.g. "NE-7/" gives "NE-7".
        String neName = otdrScanBean.getNeName().endsWith("/") ? otdrScanBean.getNeName().substring(0, otdrScanBean.getNeName().indexOf("/")) : otdrScanBean.getNeName();
        // The kept PDF name runs from the NE name up to ".sor" in the target file name, e.g.
        // "NE-7_AZTX_01.sor" with NE "NE-7" gives "NE-7_AZTX_01.pdf". Without ".sor" the name is
        // null and no database update follows.
        String pdfFile = fileName != null && fileName.contains(".sor") ? fileName.substring(fileName.indexOf(neName), fileName.indexOf(".sor")) + ".pdf" : null;
        // The trace comes first in the merged event file, and the trace file is deleted after a
        // successful merge; the copy below takes the merged result.
        mergeTraceAndEventFile(tracePdfFileName, pdfFileName);
        otdrPdfHelper.copyPdfFile(sorFilePath, pdfFileName, pdfFile);
        otdrScanBean.setPdfFileName(pdfFile);
        // The bean's PDF column and the job run history are updated only when a name was derived.
        // The history text names the port, scan port, profile, PDF file and SOR file.
        if (otdrScanBean.getPdfFileName() != null) {
            otdrDao.updatePdfFile(otdrScanBean);
            String output = String.format("PDF file generated successfully for %s:%s using profile %s with name PDFFile=%s,SORFile=%s", otdrScanBean.getPort(), otdrScanBean.getScanPort(), otdrScanBean.getOtdrScanProfileId(), otdrScanBean.getPdfFileName(), otdrScanBean.getTargetFileName());
            String srcName = otdrScanBean.getNeName();
            String srcPort = otdrScanBean.getPort();
            long jobId = otdrScanBean.getJobId();
            String sorFile = otdrScanBean.getTargetFileName();
            otdrDao.updeteInJobRunHistory(jobId, srcName, srcPort, sorFile, output);
        }
        Log.debug("***********generatePdfFileByPort  End***********");
    }


	/**
	 * Compare-to-baseline variant. Roles always come from the records' scan types, and stored
	 * event numbers are kept as they are. The event PDF is written under the caller-given name in
	 * the repository, and nothing is copied or written to the database afterwards.
	 */
	private void generatePdfFileByPortForCompareToBL(List<OtdrScanDetails> otdrScanDetails, String portLabels, String sourceNe, OtdrScanBean otdrScanBean,
			String pdfFileName) throws Exception {
		Log.debug("***********generatePdfFileByPortForCompareToBL  Start***********");
		Log.debug("generatePdfFileByPortForCompareToBL portLabels = {},sourceNe = {}", portLabels, sourceNe);
		String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
		Boolean eventBarForPDF = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_PDF_INCLUDE_EVENT_BAR");
		Long connectionId = otdrScanBean.getAssociatedDfId() == 0 ? otdrScanBean.getConnId().longValue()
				: (long) otdrScanBean.getAssociatedDfId();
		String cardName = otdrScanBean.getCardName();
		String blFileName = "";
		String tlFileName = "";
		OtdrScanDetails tlOtdrScanDetails = new OtdrScanDetails();
		OtdrScanDetails blOtdrScanDetails = new OtdrScanDetails();
		String scanType = "";
		String direction = otdrScanDetails.get(0).getPortDirection();

		for (OtdrScanDetails otdrScanList : otdrScanDetails) {
			Log.debug("scanType:{}", otdrScanList.getScanType());
			if (otdrScanList.getScanType().equals("BASELINE")) {
				blFileName = otdrScanList.getSorFileName();
				blOtdrScanDetails = otdrScanList;
			} else {
				scanType = "FASTSCAN".equalsIgnoreCase(otdrScanList.getScanType()) ? "FASTSCAN" : "TROUBLESHOOT";
				tlFileName = otdrScanList.getSorFileName();
				tlOtdrScanDetails = otdrScanList;
			}
		}

		Log.debug("generatePdfFileByPortForCompareToBL blOtdrScanDetails = {}", blOtdrScanDetails);
		Log.debug("generatePdfFileByPortForCompareToBL tlOtdrScanDetails = {}", tlOtdrScanDetails);

		OtdrSorFileExtractor tlFile = new OtdrSorFileExtractor(otdrScanRepoPath + tlFileName);
		tlFile.processFile();

		OtdrSorFileExtractor blFile = new OtdrSorFileExtractor(otdrScanRepoPath + blFileName);
		blFile.processFile();

		DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm-ss");
		LocalDateTime.now();
		// The given name is relative to the scan repository.
		pdfFileName = otdrScanRepoPath + pdfFileName;
		Log.debug("pdfFileName = {} ", pdfFileName);

		PDDocument doc = new PDDocument();
		PDPage page = new PDPage();
		page.setMediaBox(new PDRectangle(PDRectangle.LETTER.getWidth(), PDRectangle.LETTER.getHeight()));

		PDFont nokiaBoldFont = PDType0Font.load(doc,
				new File("/opt/hpws/tomcat/webapps/oms1350/otnWeb/css/common/fonts/NokiaPureHeadline_Bold.ttf"));
		PDFont nokiaRegularFont = PDType0Font.load(doc,
				new File("/opt/hpws/tomcat/webapps/oms1350/otnWeb/css/common/fonts/NokiaPureText-Regular.ttf"));
		PDFont droidSansFont = PDType0Font.load(doc,
				new File("/opt/hpws/tomcat/webapps/oms1350/otnWeb/css/common/fonts/DroidSansFallback.ttf"));
		float margin = 50;
		float tableWidth = page.getMediaBox().getWidth() - (2 * margin);
		float yStartNewPage = page.getMediaBox().getHeight() - (2 * 20);
		float yTopMargin = 20;
		float bottomMargin = 50;
		float startPointTable = yTopMargin;

		List<String> tlSorFileName = Arrays.asList(tlFileName);
		String tlDirection = otdrScanDetails.get(0).getPortDirection().substring(2);
		String connectionType = otdrScanBean.isPhysicalConnection() ? "PhysicalConnection" : "DarkFiber";
		Map<String, List<AnnotationDTO>> tlFileEvent = otdrService.getEventDetailsWithComment(Math.toIntExact(connectionId),
				connectionType, portLabels, tlSorFileName, tlDirection);
		List<AnnotationDTO> tlFileEvents = tlFileEvent.entrySet().iterator().next().getValue();
		Log.debug("tlFileEvents = {} ", tlFileEvents);
		Log.debug("tlFileEvents size = {} ", tlFileEvents.size());

		List<OtdrEvents> otdrTlEvents = new ArrayList<>();
		List<OtdrEvents> otdrBlEvents = new ArrayList<>();

		for (AnnotationDTO e : tlFileEvents) {
			OtdrEvents otdrEvents = new OtdrEvents();
			// Unlike the other builder, a stored number of 0 is shown as 0 rather than renumbered.
			otdrEvents.setNumber((short) e.getNumber());
			otdrEvents.setComments(e.getSorComment() != null ? e.getSorComment() : "");
			otdrEvents.setDistances(e.getDistance() != null ? e.getDistance() : Double.parseDouble(String.valueOf("0")));
			otdrEvents.setEventName(e.getEventName() != null ? e.getEventName() : "");
			otdrEvents.setEventType(e.getEventType() != null ? e.getEventType() : "");
			otdrEvents.setSlope(e.getSlope() != null ? e.getSlope() : Double.parseDouble(String.valueOf("0")));
			otdrEvents.setReflloss(
					e.getReflectionLoss() != null ? e.getReflectionLoss() : Double.parseDouble(String.valueOf("0")));
			otdrEvents.setSplice(e.getSplice() != null ? e.getSplice() : Double.parseDouble(String.valueOf("0")));
			otdrEvents.setUserComment(e.getComments() != null ? e.getComments() : "");
			otdrTlEvents.add(otdrEvents);
		}

		Log.debug("otdrTlEvents = {} ", otdrTlEvents);

		List<String> blSorFileName = Arrays.asList(blFileName);
		String blDirection = otdrScanDetails.get(1).getPortDirection().substring(2);
		Map<String, List<AnnotationDTO>> blFileEvent = otdrService.getEventDetailsWithComment(Math.toIntExact(connectionId),
				connectionType, portLabels, blSorFileName, blDirection);
		List<AnnotationDTO> bFileEvents = blFileEvent.entrySet().iterator().next().getValue();
		// As in the other builder, only alarm-clear runs mark the baseline as before the outage.
		String blType = otdrScanBean.isAlarmCleared() ? "BASELINE  (Before fiber outage)" : "BASELINE";
		Log.debug("blFileEvent = {} ", blFileEvent);
		Log.debug("blFileEvent size = {} ", blFileEvent.size());

		for (AnnotationDTO e : bFileEvents) {
			OtdrEvents otdrEvents = new OtdrEvents();
			otdrEvents.setNumber((short) e.getNumber());
			otdrEvents.setComments(e.getSorComment() != null ? e.getSorComment() : "");
			otdrEvents.setDistances(e.getDistance() != null ? e.getDistance() : Double.parseDouble(String.valueOf("0")));
			otdrEvents.setEventName((e.getEventName() != null ? e.getEventName() : ""));
			otdrEvents.setEventType((e.getEventType() != null ? e.getEventType() : ""));
			otdrEvents.setEventFiberType((e.getFiberType() != null ? e.getFiberType() : ""));
			otdrEvents.setSlope(e.getSlope() != null ? e.getSlope() : Double.parseDouble(String.valueOf("0")));
			otdrEvents.setReflloss(
					e.getReflectionLoss() != null ? e.getReflectionLoss() : Double.parseDouble(String.valueOf("0")));
			otdrEvents.setSplice(e.getSplice() != null ? e.getSplice() : Double.parseDouble(String.valueOf("0")));
			otdrEvents.setUserComment(e.getComments() != null ? e.getComments() : "");
			otdrBlEvents.add(otdrEvents);
		}
		Log.debug("otdrBlEvents = {} ", otdrBlEvents);
		
		Map<String, String> fiberParamMap = getFiberParamsFromConnectionId(connectionId, direction);

		try {

			// Tables in order: scan port, scan events, baseline events, summary, properties
			for (int i = 0; i <= 4; i++) {
				BaseTable scanPortBaseTable;
				switch (i) {
					case 0:
						scanPortBaseTable = new BaseTable(startPointTable, yStartNewPage, bottomMargin, tableWidth,
								margin, doc, page, true, true);
						// This overload builds profile and date from the records themselves and
						// titles the table with the port label instead of the source NE label.
						startPointTable = updateScanPortTableDate(scanPortBaseTable, page, nokiaBoldFont, nokiaRegularFont, tlOtdrScanDetails,
								blOtdrScanDetails, sourceNe, cardName, droidSansFont, portLabels );

						page = doc.getPage(doc.getNumberOfPages() - 1);
						break;
					case 1:
						BaseTable tlEventTable = new BaseTable(startPointTable, yStartNewPage, bottomMargin, tableWidth,
								margin, doc, page, true, true);
						startPointTable = updateEventTableDate(tlEventTable, page, nokiaBoldFont, nokiaRegularFont,
								otdrTlEvents, "Events - " + scanType);
						page = doc.getPage(doc.getNumberOfPages() - 1);
						break;
					case 2:
						BaseTable blEventTable = new BaseTable(startPointTable, yStartNewPage, bottomMargin, tableWidth,
								margin, doc, page, true, true);
						startPointTable = updateEventTableDate(blEventTable, page, nokiaBoldFont, nokiaRegularFont,
								otdrBlEvents, "Events - " + blType);
						page = doc.getPage(doc.getNumberOfPages() - 1);
						break;

					case 3:
						BaseTable summaryTable = new BaseTable(startPointTable, yStartNewPage, bottomMargin, tableWidth,
								margin, doc, page, true, true);
						startPointTable = updateSummaryTableData(summaryTable, page, nokiaBoldFont, nokiaRegularFont,
								tlFile, blFile, otdrTlEvents, otdrBlEvents, scanType);
						page = doc.getPage(doc.getNumberOfPages() - 1);

						break;

					case 4:
						BaseTable propertiesTable = new BaseTable(startPointTable, yStartNewPage, bottomMargin,
								tableWidth, margin, doc, page, true, true);
						startPointTable = updatePropertiesTableDate(propertiesTable, page, nokiaBoldFont,
								nokiaRegularFont, tlFile, blFile, scanType, otdrBlEvents.size(), otdrTlEvents.size(), fiberParamMap);
						page = doc.getPage(doc.getNumberOfPages() - 1);
						break;

					default:
						break;
				}

			}

		}catch (IOException e) {
			Log.error("Error During Generating PDF file = {}", e);

		}finally {
			// doc is never null at this point, so the file is always saved, even after a failure.
			// The document is closed after saving.
			if (doc != null) {
				File file = new File(pdfFileName);
				doc.save(file);
				doc.close();
			}
		}

		String sorFilePath = otdrScanService.getOtdrScanRepo();
		// Uses the first record's direction, like the event file; the trace is deleted once
		// merged.
		String otdrTracePdf = sorFilePath + connectionId + "-Trace-" + direction + ".pdf";
		OtdrTraceData otdrTraceData = new OtdrTraceData(otdrScanBean.getConnId(),otdrScanBean.getConnectionName(), blFileName, tlFileName, otdrTracePdf, connectionType, portLabels, eventBarForPDF);
		OtdrTraceViewerPdf otdrTraceViewerPdf = new OtdrTraceViewerPdf();
		int tracePdfStatus = otdrTraceViewerPdf.invokeTraceViewerPdf(otdrTraceData);
		Log.debug("tracePdfStatus = {}", tracePdfStatus);

		if(tracePdfStatus == 0) {
			convertA3toLetter(otdrTracePdf, false);
		}

		mergeTraceAndEventFile(otdrTracePdf, pdfFileName);

		Log.debug("***********generatePdfFileByPortForCompareToBL  End*********** {}", pdfFileName);

	}


	/**
	 * Builds a key, scan, baseline table from getScanPortData maps. Keys come from the baseline
	 * map and values are paired by position, which lines up because both HashMaps receive the same
	 * five keys the same way. Returns the y reached after drawing, minus a 20-point gap.
	 */
	private float updateScanPortTableDate(BaseTable baseTable, PDPage page, PDFont nokiaBoldFont,
			PDFont nokiaRegularFont, OtdrScanDetails tlSorFile, OtdrScanDetails blSorFile, String sourceNe,
			String cardName, PDFont droidSansFont, String portLabel) {
		float tableLastRenderValue = 0;
		String tlType = tlSorFile.getScanType();
		String blType = blSorFile.getScanType();

		// When the scan record is itself a baseline, as in alarm-clear and report runs, the two
		// columns are relabelled as after and before the outage.
		if (tlType.equals("BASELINE")) {
			tlType = "BASELINE   (After fiber outage)";
			blType = "BASELINE  (Before fiber outage)";

		}
		List<String> otdrKey = getScanPortData(portLabel, blSorFile, cardName, blType).entrySet().stream()
				.map(m -> m.getKey()).collect(Collectors.toList());
		List<String> otdrTl = getScanPortData(portLabel, tlSorFile, cardName, tlType).entrySet().stream()
				.map(m -> m.getValue()).collect(Collectors.toList());
		List<String> otdrblBl = getScanPortData(portLabel, blSorFile, cardName, blType).entrySet().stream()
				.map(m -> m.getValue()).collect(Collectors.toList());

		List<List> scanPortData = new ArrayList<>();

		// One row per key, pairing the scan and baseline values found at the same position.
		for (int i = 0; i < otdrKey.size(); i++) {

			scanPortData.add(new ArrayList<String>(Arrays.asList(otdrKey.get(i), otdrTl.get(i), otdrblBl.get(i))));
		}

		Row<PDPage> headerRow = baseTable.createRow(12f);
		// substring(2, 4) keeps the second half of the direction code, e.g. "ZARX" gives "RX", so
		// the header reads like "Scan Port - 1-2-RX".
		String scanPortName = "Scan Port - " + portLabel + "-" + tlSorFile.getPortDirection().substring(2, 4);
		Cell<PDPage> cell = headerRow.createCell(100, scanPortName);

		cell.setFontSize(12);
		cell.setFont(droidSansFont);

		renderPortTableData(baseTable, cell, scanPortData, nokiaBoldFont, nokiaRegularFont, droidSansFont);
		try {
			// A draw error leaves the value at 0, so the next table is told to start at −20.
			tableLastRenderValue = baseTable.draw();
		} catch (IOException e) {
			Log.error("Exception while writing scan port data in pdf file = {}", e);
		}
		tableLastRenderValue -= 20;
		return tableLastRenderValue;
	}


	/**
	 * Variant used by generatePdfFileByPort. The header names the source NE label, and the rows
	 * come from the seven-argument getScanPortData, which can read profile and creation time from
	 * scan history.
	 */
	private float updateScanPortTableDate(OtdrPdfPortDetails pdfPortDetails) {

		float tableLastRenderValue = 0;
		String tlType = pdfPortDetails.tlOtdrScanDetails().getScanType();
		String blType = pdfPortDetails.blOtdrScanDetails().getScanType();

		if (tlType.equals("BASELINE")) {
			tlType = "BASELINE   (After fiber outage)";
			blType = "BASELINE  (Before fiber outage)";

		}
		// Three lookups that differ only in record and type; for non-dark-fiber scans, each lookup
		// queries scan history again.
		List<String> otdrKey = getScanPortData(pdfPortDetails.cardName(), pdfPortDetails.isDfScan(), pdfPortDetails.isDarkFiberAssociated(), pdfPortDetails.connectionId(), pdfPortDetails.portLabels(), pdfPortDetails.blOtdrScanDetails(), blType).entrySet().stream()
				.map(m -> m.getKey()).collect(Collectors.toList());
		List<String> otdrTl = getScanPortData(pdfPortDetails.cardName(), pdfPortDetails.isDfScan(), pdfPortDetails.isDarkFiberAssociated(), pdfPortDetails.connectionId(), pdfPortDetails.portLabels(), pdfPortDetails.tlOtdrScanDetails(), tlType).entrySet().stream()
				.map(m -> m.getValue()).collect(Collectors.toList());
		List<String> otdrblBl = getScanPortData(pdfPortDetails.cardName(), pdfPortDetails.isDfScan(), pdfPortDetails.isDarkFiberAssociated(), pdfPortDetails.connectionId(), pdfPortDetails.portLabels(), pdfPortDetails.blOtdrScanDetails(), blType).entrySet().stream()
				.map(m -> m.getValue()).collect(Collectors.toList());

		List<List> scanPortData = new ArrayList<>();

		for (int i = 0; i < otdrKey.size(); i++) {

			scanPortData.add(new ArrayList<String>(Arrays.asList(otdrKey.get(i), otdrTl.get(i), otdrblBl.get(i))));
		}

		Row<PDPage> headerRow = pdfPortDetails.scanPortBaseTable().createRow(12f);
		// Header example: source label "NE-7/1-2" with direction "AZTX" gives "Scan Port -
		// NE-7/1-2-TX".
		String scaPortName = "Scan Port - " + pdfPortDetails.sourceNe() + "-" + pdfPortDetails.tlOtdrScanDetails().getPortDirection().substring(2, 4);
		Cell<PDPage> cell = headerRow.createCell(100, scaPortName);

		cell.setFontSize(12);
		cell.setFont(pdfPortDetails.droidFont());

		renderPortTableData(pdfPortDetails.scanPortBaseTable(), cell, scanPortData, pdfPortDetails.nokiaBoldFont(),
				pdfPortDetails.nokiaRegularFont(), pdfPortDetails.droidFont());
		try {
			tableLastRenderValue = pdfPortDetails.scanPortBaseTable().draw();
		} catch (IOException e) {
			Log.error("Exception while writing scan port data in pdf file = {}", e);
		}
		tableLastRenderValue -= 20;
		return tableLastRenderValue;
	}


	/**
	 * Returns the five rows of the scan-port table for one record: file name, profile, creation
	 * date, scan type and port label. Non-dark-fiber scans read profile and timestamp from the
	 * first scan history row. Dark fiber scans derive the profile from the stored id and take the
	 * record's local time.
	 */
	private Map<String, String> getScanPortData(String cardName, boolean dfScan, boolean isDarkFiberAssociated, Long connectionId,
			String portLabel, OtdrScanDetails otdrScanDetails, String scanType) {
		Map<String, String> otdrScanData = new HashMap<>();
		Log.debug(
				"getScanPortData connectionId: {} portLabel: {} scanType: {} isDarkFiberAssociated: {} dfScan: {}",
				connectionId, portLabel, scanType, isDarkFiberAssociated, dfScan);

		// The port shown is the text after the last slash, or the whole label when it has none,
		// e.g. "NE-7/1-2" gives "1-2".
		String nePort = portLabel.substring(portLabel.lastIndexOf("/") + 1);
		otdrScanData.put("File Name ", otdrScanDetails.getSorFileName());

		List<OtdrHistoryData> otdrHistoryDataList = new ArrayList<>();
		long timestamp = 0;
		if (!dfScan) {
			// An empty history list makes get(0) throw. The exception leaves generatePdfFileByPort
			// after its finally block saves the document, and getScanSorDetails then deletes the
			// direction file.
			otdrHistoryDataList = otdrDao.getOtdrHistoryData(otdrScanDetails.getConnectionId(),
					otdrScanDetails.getPortDirection(), otdrScanDetails.getSorFileName(), connectionId,isDarkFiberAssociated);
			otdrScanData.put("Profile", otdrHistoryDataList.get(0).getProfile());
			timestamp = otdrHistoryDataList.get(0).getTimeStamp();
			Log.debug("getScanPortData timestamp: {}", timestamp);
			otdrScanData.put("Creation Date", getTimeStamp(timestamp));
		} else {
			
			// Profile id 101 is shown as AllProfiles and any other id as PROFILE plus the id, e.g.
			// 3 gives PROFILE3. OTDRM cards then resolve the km-aware name through
			// getOTDRMProfileWithKm, and other cards through getProfileWithKm.
			String profile = otdrScanDetails.getScanProfId() == 101 ? "AllProfiles" : "PROFILE" + otdrScanDetails.getScanProfId();
			profile = cardName.equals("OTDRM") ? otdrScanService.getOTDRMProfileWithKm(profile) : otdrScanService.getProfileWithKm(profile);
			otdrScanData.put("Profile", profile);
			// Dark fiber records carry their own local time, which getTimeStamp formats as epoch
			// milliseconds.
			timestamp = otdrScanDetails.getLocalTime();
			Log.debug("getScanPortData timestamp: {}", timestamp);
			otdrScanData.put("Creation Date", getTimeStamp(timestamp));
		}

		otdrScanData.put("Scan Type", scanType);
		otdrScanData.put("Port Label", nePort);

		return otdrScanData;
	}


	/**
	 * Variant used for compare-to-baseline: the profile comes from the record, and the creation
	 * date from the record's LocalDateTime.
	 */
	private Map<String, String> getScanPortData(String portLabel, OtdrScanDetails otdrScanDetails,
			String cardName, String scanType) {
		Map<String, String> otdrScanData = new HashMap<>();

		String nePort = portLabel.substring(portLabel.lastIndexOf("/") + 1);
		otdrScanData.put("File Name ", otdrScanDetails.getSorFileName());

		String profile = otdrScanDetails.getScanProfId() == 101 ? "AllProfiles" : "PROFILE" + otdrScanDetails.getScanProfId();
		profile = cardName.equals("OTDRM") ? otdrScanService.getOTDRMProfileWithKm(profile) : otdrScanService.getProfileWithKm(profile);
		otdrScanData.put("Profile", profile);
		otdrScanData.put("Scan Type", scanType);
		otdrScanData.put("Port Label", nePort);
		otdrScanData.put("Creation Date", convertLocalDateTimeToStringFormat(otdrScanDetails.getTimeStamp()));
		return otdrScanData;
	}


	
	/**
	 * Formats as day-month-year with a 24-hour time; a null argument throws NullPointerException.
	 */
	public String convertLocalDateTimeToStringFormat(LocalDateTime localDateTime) {
		DateTimeFormatter format = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
		return localDateTime.format(format);
	}


	
	/**
	 * Each inner list becomes one row: the first value is a grey 10-point label and the rest are
	 * 8-point values, all in droidSansFont. Cell widths of 33.33 percent fit the key, scan,
	 * baseline triples passed in.
	 */
	private void renderPortTableData(BaseTable baseTable, Cell<PDPage> cell, List<List> otdrData, PDFont nokiaBoldFont,
			PDFont nokiaRegularFont, PDFont droidSansFont) {

		for (List sorData : otdrData) {
			Row<PDPage> row = baseTable.createRow(10);
			cell = row.createCell(33.333332f, (String) sorData.get(0));
			row.getCells().get(0).setFontSize(10);
			row.getCells().get(0).setFont(droidSansFont);
			row.getCells().get(0).setTextColor(new Color(115, 115, 115));
			for (int j = 1; j < sorData.size(); j++) {
				cell = row.createCell(33.333332f, (String) sorData.get(j));
				row.getCells().get(j).setFontSize(8);
				row.getCells().get(j).setFont(droidSansFont);

			}
		}
	}


	/**
	 * Same layout as renderPortTableData, but labels use the bold font and values the regular
	 * font.
	 */
	private void renderTableData(BaseTable baseTable, Cell<PDPage> cell, List<List> otdrData, PDFont nokiaBoldFont,
			PDFont nokiaRegularFont) {

		for (List sorData : otdrData) {
			Row<PDPage> row = baseTable.createRow(10);
			cell = row.createCell(33.333332f, (String) sorData.get(0));
			row.getCells().get(0).setFontSize(10);
			row.getCells().get(0).setFont(nokiaBoldFont);
			row.getCells().get(0).setTextColor(new Color(115, 115, 115));
			for (int j = 1; j < sorData.size(); j++) {
				cell = row.createCell(33.333332f, (String) sorData.get(j));
				row.getCells().get(j).setFontSize(8);
				row.getCells().get(j).setFont(nokiaRegularFont);

			}
		}
	}


	/**
	 * Draws a titled table: one header row of ten column names at 10 percent each, then one row
	 * per event. An empty event list still draws the title and the header. Returns the y after
	 * drawing, minus 20 points.
	 */
	private float updateEventTableDate(BaseTable baseTable, PDPage page, PDFont nokiaBoldFont,
			PDFont nokiaRegularFont, List<OtdrEvents> eventsData, String sorFile) throws IOException {
		List<String> evenTableHeader = Arrays.asList("Number", "Distance  (km)", "Slope   (dB/km)", " Splice   (dB)",
				"Reflection Loss(dB)", "Event Type", "Fiber Type", "Event Name", "SOR Comments", "User Added Comments");
	
		final DataTable dataTable = new DataTable(baseTable, page);
		// The 1.2 line spacing applies to wrapped text in this table's cells.
		baseTable.setLineSpacing(1.2f);
		dataTable.getDataCellTemplateEven().setFontSize(7);
		dataTable.getDataCellTemplateOdd().setFontSize(7);
		Row<PDPage> headerRow = baseTable.createRow(12f);
		Cell<PDPage> cell = headerRow.createCell(100f, sorFile);
		cell.setFont(nokiaBoldFont);
		cell.setFontSize(8);
		// The header row goes in first, so it sits directly under the title and above the event
		// rows.
		updateEventHeader(baseTable, evenTableHeader, nokiaBoldFont);
		updateEventsData(eventsData, baseTable, nokiaRegularFont);
		float tableLastRenderValue = baseTable.draw();
		tableLastRenderValue -= 20f;
		return tableLastRenderValue;
	}


	private void updateEventHeader(BaseTable baseTable, List<String> eventLists, PDFont nokiaBoldFont) {
		Row<PDPage> headerRow = baseTable.createRow(12f);
		eventLists.stream().forEach(eventList -> {
			Cell<PDPage> cell = headerRow.createCell(10f, eventList);
			cell.setFontSize(8);
			cell.setFont(nokiaBoldFont);
			cell.setTextColor(new Color(115, 115, 115));
		});

	}


	/**
	 * Slope, splice and reflection loss print blank when 0 or NaN, so values missing from the
	 * annotations show as empty cells; distance is printed even when 0. A null user comment would
	 * print as "null".
	 */
	private void updateEventsData(List<OtdrEvents> eventsList, BaseTable baseTable, PDFont nokiaRegularFont) {
		eventsList.stream().forEach(f -> {
			String slopeStr = (f.slope != 0.0 && !Double.isNaN(f.slope)) ? String.valueOf(f.slope) : "";
			String spliceStr = (f.splice != 0.0 && !Double.isNaN(f.splice)) ? String.valueOf(f.splice) : "";
			String refllossStr = (f.reflloss != 0.0 && !Double.isNaN(f.reflloss)) ? String.valueOf(f.reflloss) : "";
			List<? extends Serializable> eventData = Arrays.asList(String.valueOf(f.number),
					String.valueOf(f.distances), slopeStr, spliceStr, refllossStr,
					f.eventType == null ? "" : f.eventType, f.eventFiberType == null ? "" : f.eventFiberType,
					f.eventName == null ? "" : f.eventName, f.comments == null ? "" : f.comments,
					String.valueOf(f.userComment));
			updateEventCel(baseTable, nokiaRegularFont, (List<String>) eventData);
		});
	}


	/**
	 * One 8-point row with a 10-percent cell per value, matching the ten headers.
	 */
	private void updateEventCel(BaseTable baseTable, PDFont nokiaRegularFont, List<String> eventsList) {
		Row<PDPage> headerRow = baseTable.createRow(12f);
		for (int i = 0; i < eventsList.size(); i++) {
			Cell<PDPage> cell = headerRow.createCell(10f, eventsList.get(i));
			cell.setFontSize(8);
			cell.setFont(nokiaRegularFont);

		}
	}


	/**
	 * Builds the comparison line and the summary table from the two parsed SOR files. Keys come
	 * from the scan file's summary map and baseline values are paired by position, so both files
	 * must yield the same keys in the same order. comparisonSummary takes the first value of each
	 * event map as that file's event count.
	 */
	private float updateSummaryTableData(BaseTable baseTable, PDPage page, PDFont nokiaBoldFont,
			PDFont nokiaRegularFont, OtdrSorFileExtractor tlFile, OtdrSorFileExtractor blFile,
			List<OtdrEvents> tlFileEvents, List<OtdrEvents> blFileEvents, String scanType) {
		List<String> summaryKey = tlFile.getOtdrData().keyEvents.toSummaryMap().entrySet().stream()
				.map(m -> m.getKey()).collect(Collectors.toList());

		List<String> summaryTl = tlFile.getOtdrData().keyEvents.toSummaryMap().entrySet().stream()
				.map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());

		List<String> summaryBl = blFile.getOtdrData().keyEvents.toSummaryMap().entrySet().stream()
				.map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());

		List<String> eventTl = tlFile.getOtdrData().keyEvents.toEventMap().entrySet().stream()
				.map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());

		List<String> eventBl = blFile.getOtdrData().keyEvents.toEventMap().entrySet().stream()
				.map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());

		// The map is raw and its lists are cast back below; a key the map lacks gives null.
		Map disperancySummaryMap = comparisonSummary(tlFileEvents, blFileEvents, eventTl, eventBl, summaryTl, summaryBl,
				summaryKey);
		List<Double> distance = (List<Double>) disperancySummaryMap.get("Distance");
		List<Double> reflectionLoss = (List<Double>) disperancySummaryMap.get("Reflection Loss");
		List<Double> events = (List<Double>) disperancySummaryMap.get("Events");
		List<Double> splice = (List<Double>) disperancySummaryMap.get("Splice");
		List<Double> totalLoss = (List<Double>) disperancySummaryMap.get("Total Loss");
		Log.debug(":Distance = {}, Relection = {}, Events = {}, Splice = {}, Total Loss = {}", distance,
				reflectionLoss, events, splice, totalLoss);

		String comparisonSummary = "";
		// The differences map always holds the Events key, so this branch always runs; the event
		// count shows 0 when both files have the same count.
		if (disperancySummaryMap.size() > 0) {
			Double eventDouble = 0.0;
			int eventNumber = 0;
			if (events.size() > 0) {
				eventDouble = events.get(0);
				eventNumber = eventDouble.intValue();
			}

			// Lists print through toString with one value per paired event, e.g. "[0.0, 1.25]". A
			// key absent from the map, such as Distance when one side has no events, prints as
			// null.
			comparisonSummary = "Automatic Comparison Summary - Events :  " + eventNumber + "  Distance(Km) :   "
					+ distance + "    Reflection Loss(db)  :  " + reflectionLoss + "    Splice(db)  :  " + splice
					+ "    Total Loss(db)  :  " + totalLoss;
			Log.debug("Automatic Comparison Summary =  {}", comparisonSummary);
			
			Row<PDPage> comparsionHeaderRow = baseTable.createRow(12f);
			Cell<PDPage> cell = comparsionHeaderRow.createCell(100f, comparisonSummary);
			cell.setFontSize(12);
			cell.setFont(nokiaBoldFont);

		}
		String summary = "Summary";

		float tableLastRenderValue = 0;

		List<List> summaryData = new ArrayList<>();

		for (int i = 0; i < summaryKey.size(); i++) {
			// Line breaks inside SOR values are removed, so each value stays on one line of its
			// cell.
			summaryData.add(
					new ArrayList(Arrays.asList(summaryKey.get(i).replace("\n", "").replace("\r", ""),
							summaryTl.get(i).replace("\n", "").replace("\r", ""),
							summaryBl.get(i).replace("\n", "").replace("\r", ""))));
		}
		// Alarm-clear and report scans carry "(After fiber outage)" in scanType, so in that case
		// the baseline column is titled as before the outage.
		String blType = scanType.contains("  (After fiber outage)") ? "BASELINE  (Before fiber outage)" : "BASELINE";

		// The column title row goes first, with an empty key cell.
		summaryData.add(0, Arrays.asList("", scanType, blType));

		Row<PDPage> headerRow = baseTable.createRow(12f);
		Cell<PDPage> cell = headerRow.createCell(100f, summary);
		cell.setFontSize(12);
		cell.setFont(nokiaBoldFont);
		renderTableData(baseTable, cell, summaryData, nokiaBoldFont, nokiaRegularFont);
		try {
			tableLastRenderValue = baseTable.draw();
		} catch (IOException e) {
			Log.error("Exception during  writing Summary data in pdf file  ={}", e);
		}
		tableLastRenderValue -= 20f;
		return tableLastRenderValue;
	}


    /**
     * Renders the Properties section from the two parsed SOR files. It shows general, supplier and
     * fixed parameters, key events, data points and checksum, each as a titled block of key, scan,
     * baseline rows, followed by the fiber distances. As in the summary, baseline values are
     * paired with the scan file's keys by position.
     */
    private float updatePropertiesTableDate(BaseTable baseTable, PDPage page, PDFont nokiaBoldFont, PDFont nokiaRegularFont, OtdrSorFileExtractor tlFile, OtdrSorFileExtractor blFile, String scanType, int blEvent, int tlEvent, Map<String, String> fiberParamMap) throws IOException
    {

        List<String> genKey = tlFile.getOtdrData().genParamsData.toMap().entrySet().stream().map(m -> m.getKey()).collect(Collectors.toList());
        List<String> genTl = tlFile.getOtdrData().genParamsData.toMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());
        List<String> genBl = blFile.getOtdrData().genParamsData.toMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());

        List<String> supKey = tlFile.getOtdrData().supplierParamsData.toMap().entrySet().stream().map(m -> m.getKey()).collect(Collectors.toList());
        List<String> supTl = tlFile.getOtdrData().supplierParamsData.toMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());
        List<String> supBl = blFile.getOtdrData().supplierParamsData.toMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());

        List<String> fixKey = tlFile.getOtdrData().fixedParamsData.toMap().entrySet().stream().map(m -> m.getKey()).collect(Collectors.toList());
        List<String> fixTl = tlFile.getOtdrData().fixedParamsData.toMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());
        List<String> fixBl = blFile.getOtdrData().fixedParamsData.toMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());

        // The key events block shows the counts of the mapped event lists rather than values from
        // the SOR map; each count is a one-element list.
        List<String> eventKey = tlFile.getOtdrData().keyEvents.toEventMap().entrySet().stream().map(m -> String.valueOf(m.getKey())).collect(Collectors.toList());
        List<String> eventTl = Arrays.asList(String.valueOf(tlEvent));
        List<String> eventBl = Arrays.asList(String.valueOf(blEvent));

        // Data point and checksum blocks follow the same key, scan, baseline pattern.
        List<String> cdataPtsKey = tlFile.getOtdrData().dataPts.toListOfDataMap().entrySet().stream().map(m -> m.getKey()).collect(Collectors.toList());
        List<String> cdataPtsTl = tlFile.getOtdrData().dataPts.toListOfDataMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());
        List<String> cdataPtsBl = blFile.getOtdrData().dataPts.toListOfDataMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());

        List<String> cksumKey = tlFile.getOtdrData().cksum.toListOfChecksumMap().entrySet().stream().map(m -> String.valueOf(m.getKey())).collect(Collectors.toList());
        List<String> cksumTl = tlFile.getOtdrData().cksum.toListOfChecksumMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());
        List<String> cksumBl = blFile.getOtdrData().cksum.toListOfChecksumMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());

        //////////////// New table For properties row
        baseTable.setLineSpacing(1.2F);
        Row<PDPage> propertiesHeaderRow = baseTable.createRow(12f);
        Cell<PDPage> cellGen1 = propertiesHeaderRow.createCell(100, "Properties");
        cellGen1.setFontSize(14f);
        cellGen1.setFont(nokiaBoldFont);

        List<List> genParamsData = new ArrayList<>();
        // Same baseline column title rule as in the summary table.
        String blType = scanType.contains("  (After fiber outage)") ? "BASELINE  (Before fiber outage)" : "BASELINE";
        for (int i = 0; i < genKey.size(); i++)
        {
            genParamsData.add(new ArrayList<>(Arrays.asList(genKey.get(i).replace("\n", "").replace("\r", ""), genTl.get(i).replace("\n", "").replace("\r", ""), genBl.get(i).replace("\n", "").replace("\r", ""))));
        }
        genParamsData.add(0, Arrays.asList("", scanType, blType));

        Row<PDPage> headerRow = baseTable.createRow(12f);
        Cell<PDPage> cellGen = headerRow.createCell(100, "General Params");
        cellGen.setFontSize(12f);
        cellGen.setFont(nokiaBoldFont);
        cellGen.setTextColor(new Color(0, 0, 0));

        renderTableData(baseTable, cellGen, genParamsData, nokiaBoldFont, nokiaRegularFont);

        List<List> supParamsData = new ArrayList<>();
        for (int i = 0; i < supKey.size(); i++)
        {
            supParamsData.add(new ArrayList<>(Arrays.asList(supKey.get(i).replace("\n", "").replace("\r", ""), supTl.get(i).replace("\n", "").replace("\r", ""), supBl.get(i).replace("\n", "").replace("\r", ""))));
        }
        supParamsData.add(0, Arrays.asList("", scanType, blType));

        Row<PDPage> headerRowSup = baseTable.createRow(12f);
        Cell<PDPage> cellSup = headerRowSup.createCell(100, "Supplier Params");
        cellSup.setFontSize(12f);
        cellSup.setFont(nokiaBoldFont);

        renderTableData(baseTable, cellGen, supParamsData, nokiaBoldFont, nokiaRegularFont);

        List<List> fxdParamsData = new ArrayList<>();
        for (int i = 0; i < fixKey.size(); i++)
        {
            fxdParamsData.add(new ArrayList<>(Arrays.asList(fixKey.get(i).replace("\n", "").replace("\r", ""), fixTl.get(i).replace("\n", "").replace("\r", ""), fixBl.get(i).replace("\n", "").replace("\r", ""))));
        }

        Row<PDPage> fxdParamsDataHeader = baseTable.createRow(12f);
        Cell<PDPage> fxdParamsDataCell = fxdParamsDataHeader.createCell(100, "Fixed Params");
        fxdParamsDataCell.setFontSize(12f);
        fxdParamsDataCell.setFont(nokiaBoldFont);

        fxdParamsData.add(0, Arrays.asList("", scanType, blType));

        renderTableData(baseTable, fxdParamsDataCell, fxdParamsData, nokiaBoldFont, nokiaRegularFont);

        List<List> eventKeyData = new ArrayList<>();
        for (int i = 0; i < eventKey.size(); i++)
        {
            eventKeyData.add(new ArrayList<>(Arrays.asList(eventKey.get(i).replace("\n", "").replace("\r", ""), eventTl.get(i).replace("\n", "").replace("\r", ""), eventBl.get(i).replace("\n", "").replace("\r", ""))));
        }

        Row<PDPage> eventKeyDataHeader = baseTable.createRow(12f);
        Cell<PDPage> eventKeyDataCell = eventKeyDataHeader.createCell(100, "key Events");
        eventKeyDataCell.setFontSize(12f);
        eventKeyDataCell.setFont(nokiaBoldFont);

        eventKeyData.add(0, Arrays.asList("", scanType, blType));

        renderTableData(baseTable, eventKeyDataCell, eventKeyData, nokiaBoldFont, nokiaRegularFont);

        List<List> dataPtsData = new ArrayList<>();
        for (int i = 0; i < cdataPtsKey.size(); i++)
        {
            dataPtsData.add(new ArrayList<>(Arrays.asList(cdataPtsKey.get(i).replace("\n", "").replace("\r", ""), cdataPtsTl.get(i).replace("\n", "").replace("\r", ""), cdataPtsBl.get(i).replace("\n", "").replace("\r", ""))));
        }

        Row<PDPage> dataPtsDataHeader = baseTable.createRow(12f);
        Cell<PDPage> dataPtsDataCell = dataPtsDataHeader.createCell(100, "Data Points");
        dataPtsDataCell.setFontSize(12f);
        dataPtsDataCell.setFont(nokiaBoldFont);

        dataPtsData.add(0, Arrays.asList("", scanType, blType));
        renderTableData(baseTable, dataPtsDataCell, dataPtsData, nokiaBoldFont, nokiaRegularFont);

        List<List> cksumData = new ArrayList<>();
        for (int i = 0; i < cksumKey.size(); i++)
        {
            cksumData.add(new ArrayList<>(Arrays.asList(cksumKey.get(i).replace("\n", "").replace("\r", ""), cksumTl.get(i).replace("\n", "").replace("\r", ""), cksumBl.get(i).replace("\n", "").replace("\r", ""))));
        }

        Row<PDPage> cksumDataHeader = baseTable.createRow(12f);
        Cell<PDPage> cksumDataCell = cksumDataHeader.createCell(100, "File Checksum");
        cksumDataCell.setFontSize(12f);
        cksumDataCell.setFont(nokiaBoldFont);
        cksumData.add(0, Arrays.asList("", scanType, blType));
        renderTableData(baseTable, cksumDataCell, cksumData, nokiaBoldFont, nokiaRegularFont);

        List<List> fiberParamData = new ArrayList<>();
        // Fiber distances are not split per file: the same value fills both columns, and an empty
        // map leaves only the title row.
        fiberParamData.add(Arrays.asList("", scanType, blType));
        for (Map.Entry<String, String> entry : fiberParamMap.entrySet())
        {
            String key = entry.getKey();
            String value = entry.getValue();
            fiberParamData.add(Arrays.asList(key, value, value));
        }

        Row<PDPage> fiberParamHeaderRow = baseTable.createRow(12f);
        Cell<PDPage> fiberParamCell = fiberParamHeaderRow.createCell(100, "Fiber Params");
        fiberParamCell.setFontSize(12f);
        fiberParamCell.setFont(nokiaBoldFont);

        renderTableData(baseTable, fiberParamCell, fiberParamData, nokiaBoldFont, nokiaRegularFont);

        float tableLastRenderValue = baseTable.draw();

        // Only 2 points are taken off here, against 20 for the other tables.
        tableLastRenderValue -= 2f;

        return tableLastRenderValue;
    }


    /**
     * Builds an ordered map of differences between baseline and scan. Events holds the absolute
     * count difference, or nothing when the counts are equal. Distance, Reflection Loss and Splice
     * hold one value per event pair up to the shorter list, and Total Loss holds one value. A
     * difference at or under its threshold is stored as 0; otherwise it is rounded to two
     * decimals.
     */
    private Map comparisonSummary(List<OtdrEvents> tlEventsList, List<OtdrEvents> blEventsList, List<String> eventTl, List<String> eventBl,
            List<String> summaryTl, List<String> summaryBl, List<String> summaryKey)
    {
        // Both counts must parse as integers; a NumberFormatException here is not caught and
        // leaves the method.
        Integer tl = Integer.valueOf(eventTl.get(0));
        Integer bl = Integer.valueOf(eventBl.get(0));

        List<Double> events = new ArrayList<>();
        Map<String, List<Double>> differeance = new LinkedHashMap<>();
        if (!bl.equals(tl))
        {
            Log.debug("No.of.Events  = {}{}", Math.abs(bl - tl));

            events.add((double) (Math.abs(bl - tl)));
        }
        differeance.put("Events", events);

        // Thresholds are read as strings and parsed on each call. Total loss uses
        // OTDR_EVENT_LOSS_THRESHOLD_VALUE, and splice uses OTDR_SPAN_LOSS_THRESHOLD_VALUE.
        double otdrDistanceThreshold = Double.parseDouble(otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_DISTANCE_THRESHOLD_VALUE"));
        double otdrReflectionLossThreshold = Double.parseDouble(otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_REFLECTION_LOSS_THRESHOLD_VALUE"));
        double otdrTotalLossThreshold = Double.parseDouble(otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_EVENT_LOSS_THRESHOLD_VALUE"));
        double otdrSpliceThreshold = Double.parseDouble(otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_SPAN_LOSS_THRESHOLD_VALUE"));

        List<Double> tlDistance = tlEventsList.stream().map(p -> p.getDistances()).collect(Collectors.toList());
        List<Double> blDistance = blEventsList.stream().map(p -> p.getDistances()).collect(Collectors.toList());

        List<Double> distance = new ArrayList<>();
        // Events are compared by position, so one extra event early in a file shifts every later
        // pair.
        for (int i = 0; i < Math.min(blDistance.size(), tlDistance.size()); i++)
        {
            double d1 = Double.parseDouble(String.valueOf(blDistance.get(i)));
            double d2 = Double.parseDouble(String.valueOf(tlDistance.get(i)));
            double differenceInDistances = d1 - d2;

            // Example: with threshold 0.5, baseline 12.40 km and scan 13.654 km differ by 1.254
            // and store 1.25, while a scan of 12.70 km stores 0.
            if (Math.abs(differenceInDistances) <= otdrDistanceThreshold)
            {
                distance.add((double) (0));
                differeance.put("Distance", distance);
            }
            else
            {
                distance.add((Double.valueOf(String.format("%.2f", Math.abs(differenceInDistances)))));
                differeance.put("Distance", distance);
            }
        }

        List<Double> tlReflloss = tlEventsList.stream().map(p -> p.getReflloss()).collect(Collectors.toList());
        List<Double> blReflloss = blEventsList.stream().map(p -> p.getReflloss()).collect(Collectors.toList());

        List<Double> reflection = new ArrayList<>();
        for (int i = 0; i < Math.min(blReflloss.size(), tlReflloss.size()); i++)
        {
            double r1 = Double.parseDouble(String.valueOf(blReflloss.get(i)));
            double r2 = Double.parseDouble(String.valueOf(tlReflloss.get(i)));
            double differenceInReflections = Math.abs(r1 - r2);

            if (Math.abs(differenceInReflections) <= otdrReflectionLossThreshold)
            {
                reflection.add((double) (0));
                differeance.put("Reflection Loss", reflection);
            }
            else
            {
                reflection.add((Double.valueOf(String.format("%.2f", Math.abs(differenceInReflections)))));
                differeance.put("Reflection Loss", reflection);
            }
        }

        try
        {
            Log.debug("Total Loss");
            // Total loss comes from the summary row whose key is exactly "Total Loss". When that
            // row is absent, getSummaryData returns null, parsing "null" throws
            // NumberFormatException, and both Total Loss and Splice are left out of the map.
            int index = summaryKey.indexOf("Total Loss");
            String summaryTlvalue = getSummaryData(index, summaryTl);
            String summaryBlvalue = getSummaryData(index, summaryBl);
            List<Double> totalLoss = new ArrayList<>();

            // String.valueOf turns a null value into the text "null", which is what makes the
            // parse fail when the key is missing.
            double tlr1 = Double.parseDouble(String.valueOf(summaryTlvalue));
            double blr1 = Double.parseDouble(String.valueOf(summaryBlvalue));
            double differenceInTotalLoss = Math.abs(tlr1 - blr1);

            if (Math.abs(differenceInTotalLoss) <= otdrTotalLossThreshold)
            {
                totalLoss.add((double) (0));
                differeance.put("Total Loss", totalLoss);
            }
            else
            {
                totalLoss.add((Double.valueOf(String.format("%.2f", Math.abs(differenceInTotalLoss)))));
                differeance.put("Total Loss", totalLoss);
            }

            Log.debug("Splice");
            // Splice is compared like distance, by position up to the shorter list, against the
            // span loss threshold.
            List<Double> tlSpliceloss = tlEventsList.stream().map(p -> p.getSplice()).collect(Collectors.toList());
            List<Double> blSplicelloss = blEventsList.stream().map(p -> p.getSplice()).collect(Collectors.toList());
            List<Double> splice = new ArrayList<>();

            for (int i = 0; i < Math.min(blSplicelloss.size(), tlSpliceloss.size()); i++)
            {
                double r1 = Double.parseDouble(String.valueOf(blSplicelloss.get(i)));
                double r2 = Double.parseDouble(String.valueOf(tlSpliceloss.get(i)));
                double differenceInSplices = Math.abs(r1 - r2);

                if (Math.abs(differenceInSplices) <= otdrSpliceThreshold)
                {
                    splice.add((double) (0));
                    differeance.put("Splice", splice);
                }
                else
                {
                    splice.add((Double.valueOf(String.format("%.2f", Math.abs(differenceInSplices)))));
                    differeance.put("Splice", splice);
                }
            }
        }
        catch (NumberFormatException e)
        {
            Log.debug("::Exception {}", e);
            Log.error("Exception: {}", e.getStackTrace());
        }

        return differeance;
    }


    /**
     * Returns the entry at index, or null for −1. An index past the end throws
     * IndexOutOfBoundsException, which the NumberFormatException handler does not catch.
     */
    public String getSummaryData(int index, List<String> summary)
    {

        String summaryValue = null;

        try
        {
            if (index != -1)
            {
                summaryValue = summary.get(index);
                Log.debug("No.of.Summary  = {}{}", summaryValue);
            }
            else
            {
                Log.debug("No.of.Summary not found = {}");
            }
        }
        catch (NumberFormatException e)
        {
            Log.debug("getSummaryData {}", e);
            Log.error("Exception: {}", e.getStackTrace());
        }

        return summaryValue;
    }


    /**
     * Generates the OTDR report PDF for a connection and saves it in the scan repository.
     *
     * @param details scan result of the connection with its scan records, port labels and fiber cut direction
     */
    private void generateConnectionPdf(
        ScanResultWithConnectionDetails details
    ) throws IOException {
        Log.debug("***********generateConnectionPdf Start***********");

        // The first page is added at once, unlike in the per-direction builders, because the logo
        // and title are drawn directly on it before any table.
        PDDocument doc = new PDDocument();
        float fontSize = 14;
        float fontHeight = fontSize;
        float leading = 20;

        PDPage page = new PDPage();
        doc.addPage(page);
        page.setMediaBox(new PDRectangle(PDRectangle.LETTER.getWidth(), PDRectangle.LETTER.getHeight()));

        PDFont nokiaBoldFont = PDType0Font.load(doc, new File("/opt/hpws/tomcat/webapps/oms1350/otnWeb/css/common/fonts/NokiaPureHeadline_Bold.ttf"));
        PDFont nokiaRegularFont = PDType0Font.load(doc, new File("/opt/hpws/tomcat/webapps/oms1350/otnWeb/css/common/fonts/NokiaPureText-Regular.ttf"));
        PDFont droidSansFont = PDType0Font.load(doc, new File("/opt/hpws/tomcat/webapps/oms1350/otnWeb/css/common/fonts/DroidSansFallback.ttf"));

        PDPageContentStream contentStream
            = new PDPageContentStream(doc, page);
        // The logo is placed at x 30, y 700 and scaled to 100 by 50 points, near the top of the
        // 792-point page.
        PDImageXObject pdImage = PDImageXObject.createFromFile("/opt/hpws/tomcat/webapps/oms1350/otnWeb/icons/Nokia.png", doc);
        contentStream.drawImage(pdImage, 30, 700, 100, 50);

        contentStream.setFont(nokiaRegularFont, fontSize);
        // The title starts at x 140, y 792 − 60 = 732. yCordinate then follows the text down by
        // 14, 20 and 14 points to 684, where the rule is drawn from x 30 to x 582.
        float yCordinate = page.getCropBox().getUpperRightY() - 60;
        float startX = page.getCropBox().getLowerLeftX() + 30;
        float endX = page.getCropBox().getUpperRightX() - 30;

        contentStream.beginText();

        contentStream.newLineAtOffset(140, yCordinate);

        contentStream.setFont(nokiaBoldFont, 14);
        contentStream.setNonStrokingColor(0, 90, 255);
        contentStream.showText("WaveSuite - Network Operations Center");
        yCordinate -= (fontHeight);
        contentStream.newLineAtOffset(0, -leading);
        yCordinate -= leading;

        contentStream.setFont(nokiaBoldFont, 12);
        contentStream.showText("OTDR Closed Loop Report");
        yCordinate = yCordinate - (fontHeight);
        contentStream.endText();

        contentStream.moveTo(startX, yCordinate);
        contentStream.lineTo(endX, yCordinate);
        contentStream.closeAndStroke();

        yCordinate = yCordinate - (leading);

        contentStream.beginText();
        contentStream.newLineAtOffset(startX, yCordinate);
        contentStream.endText();
        contentStream.close();
        float margin = 50;
        float tableWidth = (page.getMediaBox().getWidth() - (2 * margin));
        // New pages start tables 40 points below the top, at 752.
        float yStartNewPage = page.getMediaBox().getHeight() - (40);
        float yStartNewPage1 = page.getMediaBox().getHeight() - (40);
        float yStart = yStartNewPage;
        float bottomMargin = 50;

        // Same file-name id rule as the other builders, so this name matches connectionPdf in
        // generateOtdrPdf.
        Long connectionId = details.otdrScanBean().getAssociatedDfId() == 0 ? details.otdrScanBean().getConnId() : details.otdrScanBean().getAssociatedDfId();
        String connectionPdfFile = otdrScanService.getOtdrScanRepo() + connectionId + "-OtdrReport.pdf";

        List<String> jobList = details.otdrScanBeanList().stream().filter(
            f -> f.getOtdrScanResult().getScanJobStatus().ordinal() == 28
        ).map(m -> m.getPortDirection()).collect(Collectors.toList());

        // Same completed-direction test as in generateOtdrPdf; impacted connections are listed
        // only when it holds.
        boolean scanFlag = (jobList != null && jobList.size() > 0);

        // One-element arrays let the forEach lambdas below store a result while the array
        // references stay effectively final; a null entry means no cut data for that direction.
        final Map<String, String>[] azCutOutMap = new Map[]{null};
        final Map<String, String>[] azCutInMap = new Map[]{null};
        final Map<String, String>[] zaCutOutMap = new Map[]{null};
        final Map<String, String>[] zaCutInMap = new Map[]{null};

        boolean isFiberRouteExits = false;
        // True sorts impacted connections by name; false orders them by the rate ranking read from
        // rates.properties.
        Boolean sortImpConnByRateorUL = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean(
            "OTDR_PDF_IMP_CONN_BY_RATE_OR_USERLABEL");

        if (details.otdrScanSummaryStatusById() == 4) {
            isFiberRouteExits = otdrDao.fiberRouteExists(connectionId);
        }

        // Steps 3 to 6 are the four fiber-cut tables, so they run only for summary status 4 with a
        // fiber route; otherwise only steps 0 to 2 run.
        int size = (details.otdrScanSummaryStatusById() == 4 && isFiberRouteExits) ? 7 : 3;
        // Constant Values For Fiber Cut
        final int FIBERCUT_AZ_TX = 3;
        final int FIBERCUT_AZ_RX = 4;
        final int FIBERCUT_ZA_TX = 5;
        final int FIBERCUT_ZA_RX = 6;

        // Fiber cut data is fetched only when a route exists. A failure here is logged and leaves
        // all four maps null, which skips the fiber-cut steps.
        if (size > 2 && isFiberRouteExits) {
            try {
                Log.debug("***********getFiberGeoData  Characteristics Start ***********");
                Log.debug("Fiber cut Direction = {}", details.direction());
                // A null result becomes an empty Optional.
                Optional<OtdrFiberDetails> otdrFiberCutDetails = Optional.ofNullable(Optional.ofNullable(otdrFiberCut.getOtdrFiberCutDetails(connectionId, details.otdrScanBean().getConnId())).orElse(null));

                // Cut directions are read only when the cut status flag is set. Each key present
                // in the coordinates map selects the scan entries with the same key.
                if (otdrFiberCutDetails.isPresent() && otdrFiberCutDetails.get().isFibercutStatus()) {
                    List<Map.Entry<String, OtdrScanData>> azCutOut = null;
                    List<Map.Entry<String, OtdrScanData>> azCutIn = null;
                    List<Map.Entry<String, OtdrScanData>> zaCutOut = null;
                    List<Map.Entry<String, OtdrScanData>> zaCutIn = null;

                    // A key is read from the scan data only when the coordinates map also holds
                    // it, because the coordinates fill the first row of the table.
                    if (otdrFiberCutDetails.get().getFiberCutCoordinates().containsKey("azCutOut")) {
                        azCutOut = otdrFiberCutDetails.get().getOtdrScanDetails().entrySet().stream().filter(f -> f.getKey().equals("azCutOut")).collect(Collectors.toList());
                    }

                    if (otdrFiberCutDetails.get().getFiberCutCoordinates().containsKey("azCutIn")) {
                        azCutIn = otdrFiberCutDetails.get().getOtdrScanDetails().entrySet().stream().filter(f -> f.getKey().equals("azCutIn")).collect(Collectors.toList());
                    }

                    if (otdrFiberCutDetails.get().getFiberCutCoordinates().containsKey("zaCutOut")) {
                        zaCutOut = otdrFiberCutDetails.get().getOtdrScanDetails().entrySet().stream().filter(f -> f.getKey().equals("zaCutOut")).collect(Collectors.toList());
                    }

                    if (otdrFiberCutDetails.get().getFiberCutCoordinates().containsKey("zaCutIn")) {
                        zaCutIn = otdrFiberCutDetails.get().getOtdrScanDetails().entrySet().stream().filter(f -> f.getKey().equals("zaCutIn")).collect(Collectors.toList());
                    }

                    // If several entries matched a key, the last one processed replaces the
                    // earlier maps.
                    if (null != azCutOut) {
                        azCutOut.stream().forEach(fiberData -> azCutOutMap[0] = getFiberGeoData(fiberData, otdrFiberCutDetails.get().getFiberCutCoordinates(), details.portLabels(), details.portLabelsList(), "azCutOut"));
                    }

                    if (null != azCutIn) {
                        azCutIn.stream().forEach(fiberData -> azCutInMap[0] = getFiberGeoData(fiberData, otdrFiberCutDetails.get().getFiberCutCoordinates(), details.portLabels(), details.portLabelsList(), "azCutIn"));
                    }

                    if (null != zaCutOut) {
                        zaCutOut.stream().forEach(fiberData -> zaCutOutMap[0] = getFiberGeoData(fiberData, otdrFiberCutDetails.get().getFiberCutCoordinates(), details.portLabels(), details.portLabelsList(), "zaCutOut"));
                    }

                    if (null != zaCutIn) {
                        zaCutIn.stream().forEach(fiberData -> zaCutInMap[0] = getFiberGeoData(fiberData, otdrFiberCutDetails.get().getFiberCutCoordinates(), details.portLabels(), details.portLabelsList(), "zaCutIn"));
                    }
                    Log.debug("azCutOutMap: {} azCutInMap: {} zaCutOutMap: {} zaCutInMap: {}", azCutOutMap[0], azCutInMap[0], zaCutOutMap[0], zaCutInMap[0]);
                }
                Log.debug("***********getFiberGeoData  Characteristics End***********");
            } catch (Exception e) {
                Log.error("Unable to Fetch Fiber cut Details = {}", e);
            }
        }

        try {
            for (int i = 0; i < size; i++) {
                switch (i) {
                    case 0:
                        // The first table starts 120 points below the top, at 672, to clear the
                        // header; later tables start at the y returned by the previous one.
                        BaseTable physicalConnTable = new BaseTable(page.getMediaBox().getHeight() - 120, page.getMediaBox().getHeight() - 120, bottomMargin, tableWidth, margin, doc, page, true, true);
                        yStart = createPhysicalConnectionData(physicalConnTable, page, doc, nokiaBoldFont, nokiaRegularFont, details.otdrScanBean(), details.portLabels(), droidSansFont);
                        page = doc.getPage(doc.getNumberOfPages() - 1);
                        break;
                    case 1:
                        // The scan results table appears only for email scans.
                        if (details.otdrScanBean().isEmailScan()) {
                            BaseTable scanReportTable = new BaseTable(yStart, yStartNewPage, bottomMargin, tableWidth, margin, doc, page, true, true);
                            yStart = createScanReportData(scanReportTable, page, doc, nokiaBoldFont, nokiaRegularFont, details, droidSansFont);
                            page = doc.getPage(doc.getNumberOfPages() - 1);
                        }
                        break;
                    case 2:
                        // Impacted connections are listed for alarm-triggered scans with a
                        // completed direction, and not for alarm clears, reports or dark fiber
                        // email scans. Client connections and route trail ids are joined into one
                        // list; a null from either source adds nothing.
                        if (scanFlag && !details.otdrScanBean().isAlarmCleared() && !details.otdrScanBean().isReport() && !details.otdrScanBean().isDfEmailScan()) {
                            List<Long> mpList = getImpactedIds(details.otdrScanBean().getConnId());
                            List<Long> cpList = getAsonData(details.otdrScanBean().getConnId());
                            List<Long> totalList = new ArrayList<>();
                            if (mpList != null) {
                                totalList.addAll(mpList);
                            }
                            if (cpList != null) {
                                totalList.addAll(cpList);
                            }
                            List<OtdrImpactedDetails> impactedConnections = getImpactedDetails(totalList);
                            // The table is omitted when no connection was found.
                            if (impactedConnections.size() > 0) {
                                if (sortImpConnByRateorUL) {
                                    impactedConnections.sort(Comparator.comparing(OtdrImpactedDetails::getConnectionName));
                                } else {
                                    impactedConnections = sortConnectionsByRate(impactedConnections);
                                }
                                BaseTable impactedConnectionTable = new BaseTable(yStart, yStartNewPage, bottomMargin, tableWidth, margin, doc, page, true, true);
                                yStart = createImpactedConnectionData(impactedConnectionTable, page, doc, nokiaBoldFont, nokiaRegularFont, impactedConnections, droidSansFont);
                                page = doc.getPage(doc.getNumberOfPages() - 1);
                            }
                        }
                        break;
                    case FIBERCUT_AZ_TX:
                        // Each fiber-cut step needs its direction among the successful ones and a
                        // resolved map. The heading is drawn as a red link to the map location, 5
                        // points above the table start. AZTX, AZRX, ZATX and ZARX use port labels
                        // 0, 1, 2 and 3 respectively.
                        if (details.direction().contains("AZTX") && azCutOutMap[0] != null) {
                            Log.debug("Fiber cut Direction for AZTX - TX- azCutOut = {}", details.portLabels().get(0));
                            String azTxMapUrl = getMapLocationUrl(azCutOutMap[0]);
                            // The link text goes onto the page where the previous table ended, at
                            // x 50.
                            addLinkWithText(doc, page, "Fiber Cut Location -  " + details.portLabels().get(0) + " - TX", 50, yStart + 5, Color.RED, azTxMapUrl);
                            BaseTable aztxFibeCutTable = new BaseTable(yStart, yStartNewPage, bottomMargin, tableWidth, margin, doc, page, true, true);
                            yStart = fiberCutTableData(aztxFibeCutTable, page, doc, azCutOutMap[0], nokiaBoldFont, nokiaRegularFont, "Fiber Cut Location -  " + details.portLabels().get(0) + " - TX", droidSansFont);
                            page = doc.getPage(doc.getNumberOfPages() - 1);
                        }
                        break;
                    case FIBERCUT_AZ_RX:
                        if (details.direction().contains("AZRX") && azCutInMap[0] != null) {
                            Log.debug("Fiber cut Direction for AZRX - RX- azCutInMap = {}", details.portLabels().get(1));
                            String azRxMapUrl = getMapLocationUrl(azCutInMap[0]);
                            addLinkWithText(doc, page, "Fiber Cut Location -  " + details.portLabels().get(1) + " - RX", 50, yStart + 5, Color.RED, azRxMapUrl);
                            BaseTable azrxFibeCutTable = new BaseTable(yStart, yStartNewPage, bottomMargin, tableWidth, margin, doc, page, true, true);
                            yStart = fiberCutTableData(azrxFibeCutTable, page, doc, azCutInMap[0], nokiaBoldFont, nokiaRegularFont, "Fiber Cut Location -  " + details.portLabels().get(1) + " - RX", droidSansFont);
                            page = doc.getPage(doc.getNumberOfPages() - 1);
                        }
                        break;
                    case FIBERCUT_ZA_TX:
                        if (details.direction().contains("ZATX") && zaCutOutMap[0] != null) {
                            // A null third label is filled by inserting the second label at index
                            // 2; add shifts later entries, so the null moves to index 3. For [A,
                            // B, null, null] this gives [A, B, B, null, null], and the ZARX step
                            // then gives [A, B, B, A, null, null]. The list must be mutable.
                            if (details.portLabels().get(2) == null) {
                                details.portLabels().add(2, details.portLabels().get(1));
                            }
                            Log.debug("Fiber cut Direction for ZATX - TX- zaCutOutMap = {}", details.portLabels().get(2));
                            String zaTxMapUrl = getMapLocationUrl(zaCutOutMap[0]);
                            addLinkWithText(doc, page, "Fiber Cut Location -  " + details.portLabels().get(2) + " - TX", 50, yStart + 5, Color.RED, zaTxMapUrl);
                            BaseTable zaTxFibeCutTable = new BaseTable(yStart, yStartNewPage, bottomMargin, tableWidth, margin, doc, page, true, true);
                            yStart = fiberCutTableData(zaTxFibeCutTable, page, doc, zaCutOutMap[0], nokiaBoldFont, nokiaRegularFont, "Fiber Cut Location -  " + details.portLabels().get(2) + " - TX", droidSansFont);
                            page = doc.getPage(doc.getNumberOfPages() - 1);
                        }
                        break;
                    case FIBERCUT_ZA_RX:
                        if (details.direction().contains("ZARX") && zaCutInMap[0] != null) {
                            if (details.portLabels().get(3) == null) {
                                details.portLabels().add(3, details.portLabels().get(0));
                            }
                            Log.debug("Fiber cut Direction for ZARX - RX- zaCutInMap = {}", details.portLabels().get(3));
                            String zaRxMapUrl = getMapLocationUrl(zaCutInMap[0]);
                            addLinkWithText(doc, page, "Fiber Cut Location -  " + details.portLabels().get(3) + " - RX", 50, yStart + 5, Color.RED, zaRxMapUrl);
                            BaseTable zrTxFibeCutTable = new BaseTable(yStart, yStartNewPage1, bottomMargin, tableWidth, margin, doc, page, true, true);
                            yStart = fiberCutTableData(zrTxFibeCutTable, page, doc, zaCutInMap[0], nokiaBoldFont, nokiaRegularFont, "Fiber Cut Location -  " + details.portLabels().get(3) + " - RX", droidSansFont);
                            page = doc.getPage(doc.getNumberOfPages() - 1);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            Log.error("Error During Writing Physical/Impacted/Fiber cut Table data  into pdf file ={}  ", e);
        } finally {
            // Also reached after a drawing error; the file is saved and closed either way.
            if (doc != null) {
                File file = new File(connectionPdfFile);
                doc.save(file);
                doc.close();
            }
        }
        Log.debug("***********generateConnectionPdf End***********");
    }


	/**
	 * Builds the rows of one fiber-cut table, in this order: coordinates, span direction, baseline
	 * and last scan lengths, originating port and last scan time. With at least four port labels,
	 * the direction picks an ordered pair, e.g. zaCutIn goes from label 3 to label 2.
	 */
	private LinkedHashMap<String, String> getFiberGeoData(Map.Entry<String, OtdrScanData> fiber,
			Map<String, List<Float>> fiberCutCoordinates, List<String> portLabels,List<String> portLabelList, String direction) {
		Log.debug("***********getFiberGeoData Start***********");
		LinkedHashMap<String, String> fiberMap = new LinkedHashMap<>();
		Log.debug("getFiberGeoData portLabels = {}",portLabels);
		Log.debug("getFiberGeoData portLabelList = {}",portLabelList);
		String sourceNe = "";
		String destinationNe = "";
		// A null direction or fewer than four labels leaves both ends empty, which sends control
		// to the substring matching below.
		if (portLabels != null && portLabels.size() >= 4 && direction != null) {
			switch (direction) {
			case "azCutOut":
				sourceNe = portLabels.get(0);
				destinationNe = portLabels.get(1);
				break;

			case "azCutIn":
				sourceNe = portLabels.get(1);
				destinationNe = portLabels.get(0);
				break;

			case "zaCutOut":
				sourceNe = portLabels.get(2);
				destinationNe = portLabels.get(3);
				break;

			case "zaCutIn":
				sourceNe = portLabels.get(3);
				destinationNe = portLabels.get(2);
				break;

			default:
				Log.warn("Unknown direction: {}", direction);
				break;
		}
	}
		// Without a pair from the labels, the ends are found by matching the cut's source and
		// destination ports as substrings. The match runs against the collected node labels when
		// labels 2 and 3 are both null, otherwise against the port labels. "Unknown" is used when
		// nothing matches.
		if(sourceNe.isEmpty()||destinationNe.isEmpty()){
			if(portLabels.get(2)==null && portLabels.get(3)==null) {
				sourceNe = portLabelList.stream().filter(f->f.contains(fiber.getValue().getSrcPort())).findAny().orElse("Unknown");
				destinationNe = portLabelList.stream().filter(f->f.contains(fiber.getValue().getDestPort())).findAny().orElse("Unknown");
			}else {
				sourceNe = portLabels.stream().filter(f->f.contains(fiber.getValue().getSrcPort())).findAny().orElse("Unknown");
				destinationNe = portLabels.stream().filter(f->f.contains(fiber.getValue().getDestPort())).findAny().orElse("Unknown");
			}
		}
		// The coordinates are written as the first and second floats joined by a comma;
		// getMapLocationUrl swaps them when building the link.
		Log.debug("getFiberGeoData sourceNe = {}",sourceNe);
		Log.debug("getFiberGeoData destinationNe = {}",destinationNe);
		//Adding data in Map
		fiberMap.put("Geo-Loc of Fiber Cut",
				fiberCutCoordinates.get(direction).get(0) + "," + fiberCutCoordinates.get(direction).get(1));
		fiberMap.put("Span Direction", sourceNe + " -> " + destinationNe);
		fiberMap.put("BaseLine Fiber Length", fiber.getValue().getBaselineFiberLength() +" (km)");
		fiberMap.put("Last Scan Fiber Length", fiber.getValue().getLastScanLength() +" (km)");
		fiberMap.put("Originating port of the OTDR scan", sourceNe);
		// The last scan time is reformatted from its toString text; if that text does not parse,
		// it is shown unchanged.
		fiberMap.put("Last Date and Time Scan", UtcToLocalFormatted(String.valueOf(fiber.getValue().getLastScanTime())));
		Log.debug("***********getFiberGeoData End***********");
		return fiberMap;
	}

	
	/**
	 * Returns the rows for the connection header table in insertion order; at least four port
	 * labels are required. Email scans stop after the port rows. Other runs add alarm rows with
	 * display names, e.g. SPANLOSS becomes SPAN LOSS and Cleared becomes LOS Alarm Clear.
	 */
	private Map<String, String> getConnectionData(OtdrScanBean otdrScanBean, List<String> portLabels) {
		String fromNode1 = portLabels.get(0);
		String toNode1 = portLabels.get(1);
		String fromNode2 = portLabels.get(2);
		String toNode2 = portLabels.get(3);
		String modifiedAlarmType="";
		// Reports and email scans show "-" as the alarm type.
		if(otdrScanBean.isReport() || otdrScanBean.isEmailScan()) {
			modifiedAlarmType="-";
		}else {
			modifiedAlarmType = otdrScanBean.getAlarmType().equals("Cleared")?"LOS Alarm Clear":otdrScanBean.getAlarmType();
		}
		// Type names from the alarm are turned into display text; any other type is shown as
		// received.
		if(modifiedAlarmType.equals("SPANLOSS")) {
			modifiedAlarmType = "SPAN LOSS";
		}
		if(modifiedAlarmType.equals("OPTICALINTRUSION")) {
			modifiedAlarmType = "OPTICAL INTRUSION";
		}
		if(modifiedAlarmType.equals("TCAOPTICALPOWERLOW")) {
			modifiedAlarmType="TCA OPTICAL POWER RECEIVED LOW";
		}
		String alarmTime=null;
		//Adding Data in OtdrData;
		Map<String, String> otdrData = new LinkedHashMap<>();
		otdrData.put("Name", otdrScanBean.getConnectionName());
		otdrData.put("From NE/Port #1", fromNode1);
		otdrData.put("To NE/Port #1", toNode1);
		otdrData.put("From NE/Port #2", fromNode2);
		otdrData.put("To NE/Port #2", toNode2);
		// Email scans carry no alarm, so their table ends after the port rows.
		if(otdrScanBean.isEmailScan())
			return otdrData;
		otdrData.put("Alarm Type", modifiedAlarmType );
		otdrData.put("Alarmed NE/Port", otdrScanBean.isReport()?"-":otdrScanBean.getAlarmName());
		// Alarm time is in epoch seconds and is shown in the server zone with a 12-hour clock; 0
		// or less leaves the time null.
		if( otdrScanBean.getAlarmTime() > 0) {
			
			long timestamp = otdrScanBean.getAlarmTime();
	        Instant instant = Instant.ofEpochSecond(timestamp);
	        Log.debug(" instant  = {}",instant);
	        ZoneId serverZoneId = getSystemTimeZone();
	        if(serverZoneId == null) {
	             serverZoneId = ZoneId.of("UTC"); // Default to UTC if zone is unknown
	        }
	        Log.debug(" serverZoneId  = {}",serverZoneId);
	        // hh with a gives a 12-hour clock, e.g. 13:05:00 shows as 01:05:00 PM.
	        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a")
                                                      .withZone(serverZoneId);

	        String formattedDate = formatter.format(instant);		      
		    Log.debug(" formattedDate  = {}",formattedDate);

			alarmTime = formattedDate;
		}
		// Raised alarms show a raise time. Alarm clears, and reports whose type is "-", show a
		// clear time and the fiber down time instead.
		if(!modifiedAlarmType.contains("LOS Alarm Clear") && !modifiedAlarmType.contains("-")) {
			otdrData.put("Alarm RaiseTime", alarmTime);
		}else {
			otdrData.put("Alarm ClearTime", alarmTime);
			otdrData.put("Complete Fiber Outage(HH:MM:SS)", otdrPdfHelper.getFiberDownTime(otdrScanBean));
		}

		return otdrData;
	}

	
	/**
	 * Maps the connection to its NC id and returns the ids of that NC's client connections from
	 * the hierarchy browser. The result is null when the NC has no entry, which
	 * generateConnectionPdf accepts.
	 */
	public List<Long> getImpactedIds(Long connId) {
		Long connIds = otdrDao.getNcId(connId);
		otdrDao.getOpertionalStateById(connIds);
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		req.setConnectionId(connIds);
		HierConnectionBrowserResponse hierarchy = otnConnBrowser.getAllClientConnections(req);
		// The client map is keyed by the NC id sent in the request.
		return hierarchy.getClientMap().get(connIds);
	}

	
	/**
	 * Input is epoch seconds, shown in UTC as year-month-day with a 24-hour time.
	 */
	private String convertTime(long time){
	    Date date = new Date(time*1000L); 
	    SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	    return simpleFormat.format(date);
	}

	
	/**
	 * Maps order type codes 0 to 54 to display names; any other code gives an empty string.
	 */
	private String convertEnumToString(int orderType) {
		String orderName = "";
		switch(orderType) {
		case 0:
			orderName = "N/A" ;
		break;
		case 1:
			orderName = "Add" ;
		break;
		case 2:
			orderName = "Discover" ;
		break;
		case 3:
			orderName = "Delete" ;
		break;
		case 4:
			orderName = "DB Delete" ;
		break;
		case 5:
			orderName = "Reroute" ;
		break;
		case 6:
			orderName = "Reroute with Reinstate" ;
		break;
		case 7:
			orderName = "Reinstate" ;
		break;
		case 8:
			orderName = "Preplan" ;
		break;
		case 9:
			orderName = "Bulk" ;
		break;
		case 10:
			orderName = "VCG" ;
		break;
		case 11:
			orderName = "Clone" ;
		break;
		case 12:
			orderName = "1By1MSP" ;
		break;
		case 13:
			orderName = "Bulk Delete" ;
		break;
		case 14:
			orderName = "Bulk Delete VCG" ;
		break;
		case 15:
			orderName = "Internal Server" ;
		break;
		case 16:
			orderName = "Flowthru Provision" ;
		break;
		case 17:
			orderName = "Flowthru Delete" ;
		break;
		case 18:
			orderName = "MbyN" ;
		break;
		case 19:
			orderName = "PacketRing Provision" ;
		break;
		case 20:
			orderName = "PacketRing Delete" ;
		break;
		case 21:
			orderName = "MbyN Delete" ;
		break;
		case 22:
			orderName = "Queue" ;
		break;
		case 23:
			orderName = "OT_PACKETRING_TXPARAMSONLY_MODIFY" ;
		break;
		case 24:
			orderName = "OT_PACKETRING_INCRCAPACITY_MODIFY" ;
		break;
		case 25:
			orderName = "OT_PACKETRING_DECRCAPACITY_MODIFY" ;
		break;
		case 26:
			orderName = "OT_PACKETRING_ADDREMOVEDROPS_MODIFY" ;
		break;
		case 27:
			orderName = "OT_ONE_PLUS_ONE_MSP" ;
		break;
		case 28:
			orderName = "OT_TRANSPARENT_SERVICES" ;
		break;
		case 29:
			orderName = "Fibercut Delete" ;
		break;
		case 30:
			orderName = "Fibercut Add" ;
		break;
		case 31:
			orderName = "Maintenance Delete" ;
		break;
		case 32:
			orderName = "Maintenance Add" ;
		break;
		case 33:
			orderName = "AddFail Delete" ;
		break;
		case 34:
			orderName = "AddFail Add" ;
		break;
		case 35:
			orderName = "Merge" ;
		break;
		case 36:
			orderName = "OT_ADD_ENNI" ;
		break;
		case 37:
			orderName = "OT_DELETE_ENNI" ;
		break;
		case 38:
			orderName = "OT_PREPLAN_PLAN_RS" ;
		break;
		case 39:
			orderName = "OT_PREPLAN_PLAN_RI" ;
		break;
		case 40:
			orderName = "OT_PREPLAN_GROUP_RS" ;
		break;
		case 41:
			orderName = "OT_PREPLAN_GROUP_RI" ;
		break;
		case 42:
			orderName = "OT_ONE_TO_MANY_CREATE" ;
		break;
		case 43:
			orderName = "OT_ONE_TO_MANY_DELETE" ;
		break;
		case 44:
			orderName = "OT_SINGLE_STEP_CREATE" ;
		break;
		case 45:
			orderName = "OT_SINGLE_STEP_DELETE" ;
		break;
		case 46:
			orderName = "OT_CLNT_AND_SERVERS_CREATE" ;
		break;
		case 47:
			orderName = "OT_INTERNAL_SERVER_DELETE" ;
		break;
		case 48:
			orderName = "OT_INTEGRATED_LAYERS_GROUP_CREATE" ;
		break;
		case 49:
			orderName = "OT_INTEGRATED_LAYERS_GROUP_DISCOVERED" ;
		break;
		case 50:
			orderName = "OT_INTEGRATED_LAYERS_GROUP_DELETE" ;
		break;
		case 51:
			orderName = "OT_INTEGRATED_LAYERS_GROUP_DELETE_DB" ;
		break;
		case 52:
			orderName = "OT_INTEGRATED_LAYERS_GROUP_REARRANGE" ;
		break;
		case 53:
			orderName = "OT_INTEGRATED_LAYERS_GROUP_REINSTATE" ;
		break;
		case 54:
			orderName = "OT_INTEGRATED_LAYERS_GROUP_RESTORE" ;
		break;

		}
		return orderName;
	
	}

	
	/**
	 * Resolves each id to its network connection and copies these fields into a detail bean: name,
	 * A and Z NE names and port labels, rate, creation time, deploy type, operational state and
	 * display protection type. A null list throws.
	 */
	private List<OtdrImpactedDetails> getImpactedDetails(List<Long> connId) {
		Map<String, String> otdrImpcatedMapData = new HashMap<>();
		NetworkConnection conn;
		List<OtdrImpactedDetails> otdrImpcatedDataList = new ArrayList<>();
		for (Long cid : connId) {
			// Connections are fetched one by one from the browser, so each id costs one lookup.
			conn = otnConnBrowser.getNetworkConnectionById(cid);
			// Adding Data in otdrImpcatedData;
			OtdrImpactedDetails otdrImpcatedData = new OtdrImpactedDetails();
			otdrImpcatedData.setConnectionName(conn.getName());
			otdrImpcatedData.setSourceNe(conn.getA1TPData().getNeName());
			otdrImpcatedData.setDestinationNe(conn.getZ1TPData().getNeName());
			otdrImpcatedData.setSourcePortOne(conn.getA1TPData().getTpDisplayLabel());
			otdrImpcatedData.setDestinationPortOne(conn.getZ1TPData().getTpDisplayLabel());
			otdrImpcatedData.setSourcePortTwo(conn.getA2TPData().getTpDisplayLabel());
			otdrImpcatedData.setServiceRate(conn.getEffectiveRate().equalsIgnoreCase("OTSIGTunnel")?"OTSig Tunnel":conn.getEffectiveRate());
			otdrImpcatedData.setServiceRate(conn.getEffectiveRate());
			// The received date is treated as epoch seconds by convertTime.
			otdrImpcatedData.setCreationTime(convertTime(conn.getReceivedDate()));
			// Order type codes are shown through convertEnumToString.
			otdrImpcatedData.setDeployType(convertEnumToString(conn.getOrderType()));
			otdrImpcatedData.setOperState(conn.getOperState());
			otdrImpcatedData.setDisplayProtectionType(conn.getDisplayProtectionType());
			
			// Adding Data in OtdrimpactedData;
			otdrImpcatedMapData.put("Name ", conn.getName());
			if (!conn.getEffectiveRate().equals("OMS"))
				otdrImpcatedMapData.put("Service Rate ", conn.getEffectiveRate().equalsIgnoreCase("OTSIGTunnel")?"OTSig Tunnel":conn.getEffectiveRate());
			otdrImpcatedMapData.put("From Node #1 ", conn.getA1TPData().getNeName());
			otdrImpcatedMapData.put("To Node #1 ", conn.getZ1TPData().getNeName());
			otdrImpcatedMapData.put("From Port #1", conn.getA1TPData().getTpDisplayLabel());
			otdrImpcatedMapData.put("To Node #2 ", conn.getZ1TPData().getTpDisplayLabel());
			otdrImpcatedMapData.put("Operational State",conn.getOperState() );
			otdrImpcatedMapData.put("Protection", String.valueOf(getProtectionValue(conn.getProtectionType())));
			otdrImpcatedDataList.add(otdrImpcatedData);
			
		}
		return otdrImpcatedDataList;
	}

	/**
	 * Draws the connection header table and returns the y reached, minus 20 points.
	 */
	private float createPhysicalConnectionData(BaseTable physicalConnTable, PDPage page, PDDocument doc,
			PDFont nokiaBoldFont, PDFont nokiaRegularFont, OtdrScanBean otdrScanBean, List<String> portLabels,PDFont droidSansFont)
			throws IOException {
		float tableLastRenderValue = 0;
		List<List> physicalConnectionData = new ArrayList<>();
		// A dark fiber email scan, or a compare run on a connection that is not physical, counts
		// as a dark fiber report here; its rows come from the helper's dark fiber details instead
		// of getConnectionData.
		boolean isDfScan = otdrScanBean.isDfEmailScan()||(!otdrScanBean.isPhysicalConnection() && otdrScanBean.isCompareToBaseline());
		Map<String, String> connectionData = isDfScan 
				? otdrPdfHelper.getDFConnectionDetails(otdrScanBean)
				: getConnectionData(otdrScanBean, portLabels);
		connectionData.entrySet().stream()
				.forEach(m -> physicalConnectionData.add(new ArrayList<>(Arrays.asList(m.getKey(), m.getValue()))));
		Row<PDPage> physicalConnTableHeaderRow = physicalConnTable.createRow(15);
		Cell<PDPage> physicalConnCell = physicalConnTableHeaderRow.createCell(100, otdrScanBean.isDfEmailScan()?"Dark Fiber":"Physical Connection");
		physicalConnCell.setFont(nokiaBoldFont);
		physicalConnCell.setFontSize(12);
		physicalConnCell.setTextColor(new Color(0, 0, 0));
		physicalConnTable.addHeaderRow(physicalConnTableHeaderRow);

		/* Physical Connection table data */
		for (List physicalConnection : physicalConnectionData) {
			Row<PDPage> row = physicalConnTable.createRow(10);
			physicalConnCell = row.createCell(50, (String) physicalConnection.get(0));
			for (int j = 1; j < physicalConnection.size(); j++) {
				row.getCells().get(0).setFont(nokiaBoldFont);
				row.getCells().get(0).setFontSize(10);
				row.getCells().get(0).setTextColor(new Color(115, 115, 115));
				physicalConnCell = row.createCell(50, (String) physicalConnection.get(j));
				row.getCells().get(1).setFont(droidSansFont);
				// Values are coloured by their text: LOS red, SPAN LOSS orange, OPTICAL INTRUSION
				// yellow-green, LOS Alarm Clear green, and anything else containing a colon, such
				// as a formatted time, dark red.
				if (row.getCells().get(j).getText().equals("LOS")) {
					row.getCells().get(j).setTextColor(new Color(255, 0, 0));
				}else if(row.getCells().get(j).getText().equals("SPAN LOSS")) {
					row.getCells().get(j).setTextColor(new Color(255, 165, 0));
				}else if(row.getCells().get(j).getText().equals("OPTICAL INTRUSION")) {
					row.getCells().get(j).setTextColor(new Color(173, 216, 0));
				}else if(row.getCells().get(j).getText().contains("LOS Alarm Clear")) {
					row.getCells().get(j).setTextColor(new Color(0, 131, 81));
				}else if(row.getCells().get(j).getText().contains(":")) {
					row.getCells().get(j).setTextColor(new Color(210, 4, 45));
				}
				row.getCells().get(1).setFontSize(8);
			}
		}
		tableLastRenderValue = physicalConnTable.draw();
		tableLastRenderValue -= 20;
		return tableLastRenderValue;

	}


	/**
	 * Creates the scan report data table
	 * @param scanReportTable
	 * @param page
	 * @param doc
	 * @param nokiaBoldFont
	 * @param nokiaRegularFont
	 * @param details
	 * @param droidSansFont
	 * @return float
	 * @throws IOException
	 */
	private float createScanReportData(BaseTable scanReportTable, PDPage page, PDDocument doc, PDFont nokiaBoldFont,
			PDFont nokiaRegularFont, ScanResultWithConnectionDetails details, PDFont droidSansFont) throws IOException {
		// Each scan report becomes a six-column row at 16.67 percent per cell, which fills the
		// table width; a missing scan time becomes an empty string.
		List<List> scanReportList = new ArrayList<>();
		List<OtdrScanReport> scanReportData = otdrPdfHelper.getScanReport(details);
		for (int i = 0; i < scanReportData.size(); i++) {
			String timestamp = scanReportData.get(i).getScanTime() != null
					? getTimeStamp(scanReportData.get(i).getScanTime().longValue())
					: "";
			scanReportList.add(Arrays.asList(scanReportData.get(i).getNeName(), scanReportData.get(i).getPortName(),
					scanReportData.get(i).getScanPort(), scanReportData.get(i).getScanStatus(),
					scanReportData.get(i).getFailed(), timestamp));
		}

		// Create Scan Result report heading once
		Row<PDPage> scanReportTableRow = scanReportTable.createRow(15f);
		Cell<PDPage> scanReportLabel = scanReportTableRow.createCell(50f, "Scan Results for Connection");
		scanReportLabel.setFont(nokiaBoldFont);
		scanReportLabel.setFontSize(10);
		scanReportLabel.setTextColor(new Color(115, 115, 115));

		// The heading uses the first report's user label, so an empty report list throws here.
		Cell<PDPage> scanReportValue = scanReportTableRow.createCell(50f, scanReportData.get(0).getUserLabel());
		scanReportValue.setFont(droidSansFont);
		scanReportValue.setFontSize(8);
		scanReportValue.setTextColor(new Color(115, 115, 115));

		Row<PDPage> scanReportTableRow_JobName = scanReportTable.createRow(15f);
		Cell<PDPage> scanReportJobNameLabel = scanReportTableRow_JobName.createCell(50f, "Job Name");
		scanReportJobNameLabel.setFont(nokiaBoldFont);
		scanReportJobNameLabel.setFontSize(10);
		scanReportJobNameLabel.setTextColor(new Color(115, 115, 115));

		Cell<PDPage> scanReportJobNameValue = scanReportTableRow_JobName.createCell(50f,
				details.otdrScanBean().getJobName());
		scanReportJobNameValue.setFont(droidSansFont);
		scanReportJobNameValue.setFontSize(8);
		scanReportJobNameValue.setTextColor(new Color(115, 115, 115));
		Row<PDPage> scanTimeRow = scanReportTable.createRow(15f);
		Cell<PDPage> scanReportTimeLabel = scanTimeRow.createCell(50f, "Scan Request Time");
		scanReportTimeLabel.setFont(nokiaBoldFont);
		scanReportTimeLabel.setFontSize(10);
		scanReportTimeLabel.setTextColor(new Color(115, 115, 115));

		// The request time is read as epoch milliseconds.
		Cell<PDPage> scanReportTimeValue = scanTimeRow.createCell(50f,
				getTimeStamp(details.otdrScanBean().getEmailRequestTime()));
		scanReportTimeValue.setFont(droidSansFont);
		scanReportTimeValue.setFontSize(8);
		scanReportTimeValue.setTextColor(new Color(115, 115, 115));

		// Create Scan Result value Table Header
		Row<PDPage> scanReportTableHeaderRow = scanReportTable.createRow(15f);
		List<String> scanReportTableColumn = Arrays.asList("NE Name", "Port Label", "Scan Port", "Scan Status", "Failed",
				"Scan Time");
		for (int i = 0; i < scanReportTableColumn.size(); i++) {
			// Six header cells at 16.67 percent each match the six data columns.
			Cell<PDPage> labelCell = scanReportTableHeaderRow.createCell(16.666666f, scanReportTableColumn.get(i));
			labelCell.setFont(nokiaBoldFont);
			labelCell.setFontSize(10);
			labelCell.setTextColor(new Color(115, 115, 115));

		}

		// Create Scan Result value Table data
		for (List scanReport : scanReportList) {
			Row<PDPage> row = scanReportTable.createRow(10f);
			scanReportLabel = row.createCell(16.666666f, (String) scanReport.get(0));
			row.getCells().get(0).setFontSize(8);
			row.getCells().get(0).setFont(droidSansFont);
			for (int j = 1; j < scanReport.size(); j++) {
				scanReportLabel = row.createCell(16.666666f, (String) scanReport.get(j));
				row.getCells().get(j).setFontSize(8);
				row.getCells().get(j).setFont(droidSansFont);
			}
		}
		float tableLastRenderValue = scanReportTable.draw();
		tableLastRenderValue -= 20;
		return tableLastRenderValue;
	}


	/**
	 * createImpactedConnectionData method is used to create the impacted connection data details
	 * @param impactedConnectionTable
	 * @param page
	 * @param doc
	 * @param nokiaBoldFont
	 * @param nokiaRegularFont
	 * @param impactedConnections
	 * @param droidSansFont
	 * @return float
	 * @throws IOException
	 */
	private float createImpactedConnectionData(BaseTable impactedConnectionTable, PDPage page, PDDocument doc,
			PDFont nokiaBoldFont, PDFont nokiaRegularFont, List<OtdrImpactedDetails> impactedConnections,
			PDFont droidSansFont) throws IOException {
		// Connections with rate OMS are left out of the table, and OTSIGTunnel is shown as OTSig
		// Tunnel.
		List<List> impactConnectionData = new ArrayList<>();
		List<OtdrImpactedDetails> impactedDetails = impactedConnections.stream()
				.filter(f -> !f.getServiceRate().equals("OMS")).collect(Collectors.toList());
		for (int i = 0; i < impactedDetails.size(); i++) {
			impactConnectionData.add(
					Arrays.asList(impactedDetails.get(i).getConnectionName(),
							impactedDetails.get(i).getServiceRate().equalsIgnoreCase("OTSIGTunnel") ? "OTSig Tunnel"
									: impactedDetails.get(i).getServiceRate(),
							impactedDetails.get(i).getSourceNe(), impactedDetails.get(i).getSourcePortOne(),
							impactedDetails.get(i).getDestinationNe(), impactedDetails.get(i).getDestinationPortOne(),
							impactedDetails.get(i).getOperState(),
							getProtectionValue(impactedDetails.get(i).getDisplayProtectionType())));
		}
		Row<PDPage> impConnTableHeaderRow = impactedConnectionTable.createRow(15f);
		Cell<PDPage> mpConnConnCell = impConnTableHeaderRow.createCell(100f, "Impacted Connections");
		mpConnConnCell.setFont(nokiaBoldFont);
		mpConnConnCell.setFontSize(12);
		mpConnConnCell.setTextColor(new Color(0, 0, 0));

		Row<PDPage> impConnTableHeaderRow1 = impactedConnectionTable.createRow(15f);
		List<String> impactedLabelColumn = Arrays.asList("Name", "Service Rate", "From Node #1", "From Port #1",
				"To Node #1", "To Port #1", "Operational State", "Protection Type");
		for (int i = 0; i < impactedLabelColumn.size(); i++) {
			// Eight columns at 12.5 percent fill the row. The protection column goes through
			// getProtectionValue, which yields null for unknown codes.
			Cell<PDPage> labelCell = impConnTableHeaderRow1.createCell(12.5f, impactedLabelColumn.get(i));
			labelCell.setFont(nokiaBoldFont);
			labelCell.setFontSize(10);
			labelCell.setTextColor(new Color(115, 115, 115));
		}

		for (List impactedConnection : impactConnectionData) {
			Row<PDPage> row = impactedConnectionTable.createRow(10f);
			mpConnConnCell = row.createCell(12.5f, (String) impactedConnection.get(0));
			row.getCells().get(0).setFontSize(8);
			row.getCells().get(0).setFont(droidSansFont);
			for (int j = 1; j < impactedConnection.size(); j++) {
				mpConnConnCell = row.createCell(12.5f, (String) impactedConnection.get(j));
				row.getCells().get(j).setFontSize(8);
				row.getCells().get(j).setFont(droidSansFont);
			}
		}
		float tableLastRenderValue = impactedConnectionTable.draw();
		tableLastRenderValue -= 20;

		return tableLastRenderValue;
	}


	/**
	 * fiberCutTableData method is used to create the fibercutdata
	 * @param fiberCutTable
	 * @param page
	 * @param doc
	 * @param fiberCutData
	 * @param nokiaBoldFont
	 * @param nokiaRegularFont
	 * @param header
	 * @param droidSansFont
	 * @return float
	 * @throws IOException
	 */
	private float fiberCutTableData(BaseTable fiberCutTable, PDPage page, PDDocument doc,
			Map<String, String> fiberCutData, PDFont nokiaBoldFont, PDFont nokiaRegularFont, String header,
			PDFont droidSansFont) throws IOException {
		// Each map entry becomes a row of two 50-percent cells, in the map's insertion order.
		List<List> fiberCutDeatils = new ArrayList<List>();
		Map<String, String> fiberData = fiberCutData;
		fiberData.entrySet().stream().forEach(m -> {
			fiberCutDeatils.add(new ArrayList(Arrays.asList(m.getKey(), m.getValue())));
		});

		Log.debug("fiberCutDeatils = {}", fiberCutDeatils);
		List<List> fiberCutList = fiberCutDeatils;
		for (List fibersData : fiberCutList) {
			Row<PDPage> row = fiberCutTable.createRow(10f);
			row.createCell(50f, (String) fibersData.get(0));
			for (int j = 1; j < fibersData.size(); j++) {
				row.getCells().get(0).setFont(nokiaBoldFont);
				row.getCells().get(0).setFontSize(10);
				row.getCells().get(0).setTextColor(new Color(115, 115, 115));
				row.createCell(50f, (String) fibersData.get(j));
				row.getCells().get(1).setFont(droidSansFont);
				row.getCells().get(1).setFontSize(8);
			}
		}
		float tableLastRenderValue = fiberCutTable.draw();
		tableLastRenderValue -= 20;

		return tableLastRenderValue;
	}



	/**
	 * Gets the trail list for the OMS connections on the route of the given NPR id
	 * @param nprId
	 * @return the trail ids, or an empty list if none are found
	 */
	public List<Long> getAsonData(long nprId) {
		List<Long> currentRouteInfo = new ArrayList<Long>();
		Map<Long, Long> otnIds = null;
		List<Long> nprIds = new ArrayList<Long>();
		nprIds.add(nprId);
		try {
			// The browser is asked with a one-element set. A missing mapping, an empty OMS list or
			// any exception yields an empty list.
			otnIds = browser.getOtnNcIdsByNprTlIds(new HashSet<Long>(nprIds));
			if (otnIds == null)
				return currentRouteInfo;

			Long otnId = otnIds.get(nprId);
			if (otnId == null)
				return currentRouteInfo;

			Log.debug("Inside Service::{}", otnId);
			List<Long> omsConnIds = connBrowserDao.getOmsTrailConn(otnId);
			Log.debug("Inside Service::omsConnIds::{}", omsConnIds);
			if (omsConnIds.isEmpty())
				return currentRouteInfo;
			
			Log.debug("Inside Service::omsConnIds1::{}", omsConnIds);
			return connBrowserDaos.getTrailList(omsConnIds);
			
			
		} catch (Exception e) {
			Log.error("Unable to find Route data {} ", e);
		}

		return currentRouteInfo;

	}


	/**
	 * Merges all the PDF contents
	 * @param fileList
	 * @param destinationFile
	 * @throws IOException
	 */
	public void mergeAllPdf(List<String> fileList, String destinationFile) throws IOException {
		// Files that are missing or zero length are skipped, so optional parts leave no gap in the
		// merged report. mergeDocuments then writes the destination, and page numbers are stamped
		// over it.
		PDFMergerUtility PDFmerger = new PDFMergerUtility();
		PDFmerger.setDestinationFileName(destinationFile);
		fileList.stream().forEach(pdfFile -> {
			File file = new File(pdfFile);
			if (file.exists() && file.length() > 0) {
				try {

					PDFmerger.addSource(file);
				} catch (FileNotFoundException e) {

					Log.error("File is  not found in the filesystem = {}", e);
				}
			}
		});
		PDFmerger.mergeDocuments();
		addPageNumber(destinationFile);
	}


	/**
	 * Adds the page numbers to the pdf file
	 * @param pdfPath
	 * @throws IOException
	 */
	public void addPageNumber(String pdfPath) throws IOException {
		// Each page gets an appended content stream with the graphics state reset, so earlier
		// drawing state does not shift the footer.
		boolean isCompress = false;
		boolean isContextReset = true;
		File mergePpdfFile = new File(pdfPath);
		PDDocument document = PDDocument.load(mergePpdfFile);
		PDFont nokiaBoldFont = PDType0Font.load(document, new File(
				"/opt/hpws/tomcat/webapps/oms1350/otnWeb/css/common/fonts/NokiaPureHeadline_Bold.ttf"));

		int totalPage = document.getNumberOfPages();
		try {
			for (int i = 0; i < totalPage; i++) {
				PDPage page = document.getPage(i);
				// APPEND adds to the existing page content instead of replacing it; compression is
				// off.
				PDPageContentStream stream = new PDPageContentStream(document, page,
						PDPageContentStream.AppendMode.APPEND, isCompress, isContextReset);
				stream.setFont(nokiaBoldFont, 8);
				stream.beginText();
				// "Page n of total" sits at x 500, y 20 in 8-point type, and a fixed footer line
				// at x 50, y 20 in blue 12-point type.
				stream.newLineAtOffset(500f, 20f);
				stream.showText("Page " + (i + 1) + " of " + totalPage);
				stream.endText();

				stream.beginText();
				stream.setFont(nokiaBoldFont, 12);
				stream.setNonStrokingColor(new Color(0, 90, 255));
				stream.newLineAtOffset(50f, 20f);
				stream.showText("\u00a9 Example Corp");
				stream.endText();

				stream.close();
			}
		} catch (IOException e) {
			Log.error("Error During  adding page number = {} ", e);
		} finally {
			// The file is saved over the same path even if stamping failed part way through.
			if (document != null) {
				document.save(pdfPath);
				document.close();
			}
		}
	}


	/**
	 * Local SMTP delivery. Sends the merged PDF with the settings from getSmtpProperties, then
	 * records the comparison kind and mail status as sub-tasks and closes the job records. Any
	 * failure records OTDR_SMTP_MAIL_IN_VALID instead. In every case the listed intermediate files
	 * and the merged file are deleted afterwards.
	 */
	private void sendEmailAndPdfFile(List<String> otdrPdfFileList, String finalOtdrPdfFile, String alarmType,
			String connectionName, String alarmName, String name, String fromId, String scanType, OtdrPdfJobData otdrPdfJobData, boolean isEmailScan) {
		Log.debug("Pdf file to sent Operator  = {}", finalOtdrPdfFile);
		OtdrEmailData otdrEmailData = new OtdrEmailData(finalOtdrPdfFile, alarmType, connectionName, alarmName, name,
				fromId, scanType, isEmailScan,"None");
		Log.debug("otdr email data:{}", otdrEmailData);
		OtdrPdfAlarmData otdrPdfAlarmData = null;
		try {
			// generateEmail receives the merged file path, alarm and connection details,
			// recipients, sender and scan type.
			otdrEmailGenerator.generateEmail(otdrEmailData, getSmtpProperties());
			Log.debug("After generating the email:{}", getSmtpProperties());
			// Alarm data carries the send time; if sending throws before this line, it stays null
			// for the failure sub-task.
			otdrPdfAlarmData = new OtdrPdfAlarmData(alarmName, alarmType, System.currentTimeMillis());
			// FASTSCAN scans are recorded as a comparison with the fast scan, cleared alarms as
			// baseline against baseline, and the rest as troubleshoot.
			if ("FASTSCAN".equalsIgnoreCase(scanType)) {
				otdrPdfHelper.createOtdrEmailJobSubTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(), OtdrPdfEnum.OTDR_CMP_BL_FS,
						otdrPdfJobData, otdrPdfAlarmData);
			} else {
				if (alarmType.equalsIgnoreCase("cleared"))
					otdrPdfHelper.createOtdrEmailJobSubTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(), OtdrPdfEnum.OTDR_CMP_BL_BL,
							otdrPdfJobData, otdrPdfAlarmData);
				else
					otdrPdfHelper.createOtdrEmailJobSubTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(), OtdrPdfEnum.OTDR_CMP_BL_TS,
							otdrPdfJobData, otdrPdfAlarmData);
			}
			otdrPdfHelper.createOtdrEmailJobSubTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(), OtdrPdfEnum.OTDR_MAIL_REPORT_STATUS,
					otdrPdfJobData, otdrPdfAlarmData);
			// Task info is set to status 8 here, while the task list and job list take their enum
			// ordinals.
			otdrPdfHelper.updateOtdrEmailJobTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(), 8);
			otdrPdfHelper.updateEmailReportJobTaskList(otdrPdfJobData.pdfJobListId(),
					JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());
			otdrPdfHelper.updateEmailReportJobList(otdrPdfJobData.pdfJobListId(),
					JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
		} catch (Exception e) {
			Log.error("Exception during generating email = {}  ", e);
			Log.info(
					"sendEmailAndPdfFile pdfJobTaskInfoId = {}, pdfJobTaskInfoId = {}, pdfJobTaskListId  = {}",
					otdrPdfJobData.pdfJobTaskInfoId(), otdrPdfJobData.pdfJobTaskInfoId(),
					otdrPdfJobData.pdfJobTaskInfoId());
			otdrPdfHelper.createOtdrEmailJobSubTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(), OtdrPdfEnum.OTDR_SMTP_MAIL_IN_VALID,
					otdrPdfJobData, otdrPdfAlarmData);

		} finally {
			// Runs whether or not sending worked, so the listed files and the merged report are
			// removed in both cases; a failed delete is only logged.
			otdrPdfFileList.stream().forEach(pdfFile -> {
				File pdfFileToDelete = new File(pdfFile);
				Log.debug("File  = {}  is exists tomcat server = {}", pdfFileToDelete, pdfFileToDelete.exists());
				if (pdfFileToDelete.exists()) {

					boolean deleted = pdfFileToDelete.delete();
					String message;
					if (deleted)
						message = "File Deleted Successfully";
					else
						message = "Failed Delete";
					Log.debug("File = {}  {}", pdfFileToDelete, message);
				}
			});
			File file = new File(finalOtdrPdfFile);
			if (file.exists()) {
				boolean deleteFile = file.delete();
				String msg;
				if (deleteFile)
					msg = "File Deleted Successfully";
				else
					msg = "Failed Delete";
				Log.debug("File = {}  {}", file, msg);
			}

		}

	}


	/**
	 * Deletes the file if it exists; a failed delete is only logged.
	 */
	private void deleteLocalPdfCopy(String finalOtdrPdfFile) {
		Log.debug("Pdf file to be deleted  = {}", finalOtdrPdfFile);
		File file = new File(finalOtdrPdfFile);
		if (file.exists()) {
			boolean deleteFile = file.delete();
			String msg;
			if (deleteFile)
				msg = "File Deleted Successfully";
			else
				msg = "Failed Delete";
			Log.debug("File = {}  {}", file, msg);
		}

	}

    
    // Maps the numeric protection type to its display label
    private String getProtectionValue(int protectionType) {
    	switch (protectionType) {
    		case 0:
    			return "N/A";
    		case 1:
    			return "Unprotected";
    		case 2:
    			return "Protected";
    		case 3:
    			return "Y Cable";
    		case 4:
    			return "OCHP";
    		case 5:
    			return "OPSB";
    		case 6:
    			return "SNCP";
    		case 7:
    			return "OMSP";
    		case 8:
    			return "Server Protected";
    		case 9:
    			return "OCHP Server Protected";
    		case 10:
    			return "OMSP Server Protected";
    		case 11:
    			return "SNC-N Server Protected";
    		case 12:
    			return "SNC-I Server Protected";
    		case 13:
    			return "SNC-Nc Server Protected";
    		case 14:
    			return "SNCP-N Server Protected";
    		case 15:
    			return "ESNCP";
    		case 16:
    			return "SNC-I";
    		case 17:
    			return "SNC-N";
    		case 18:
    			return "SNC-Nc";
    		case 19:
    			return "SNCP-N";
    		case 20:
    			return "OLP";
    		case 21:
    			return "OLP Server Protected";
    		default:
    			return null;
    	}
    }

    
    /**
     * Returns the parameter or the given default, and maps the literal DEFAULT, in any letter
     * case, to an empty string.
     */
    public String getSystemProperty(String tokenid,String defaultVal){
    	String value=systemParams.getPropertyAsString(tokenid, defaultVal);
    	if(value !=null && value.equalsIgnoreCase("DEFAULT")){
    		return "";
    	}
		return value;

    }

    
    /**
     * When a MAIL_SMTP_HOST parameter exists, builds a new Properties from the MAIL_SMTP_*
     * parameters, with user name and password under plain keys and missing values as empty
     * strings. Otherwise returns the injected SMTP properties.
     */
    public Properties getSmtpProperties(){
        Properties propsfromfile = getProperties();
        // A null systemParams also falls back to the injected properties.
        if(systemParams!=null && systemParams.getPropertyAsString("MAIL_SMTP_HOST",null)!=null){
        	Properties props = new Properties();
        	props.setProperty("mail.smtp.host", getSystemProperty("MAIL_SMTP_HOST",""));
    		props.setProperty("mail.smtp.port", getSystemProperty("MAIL_SMTP_PORT",""));
    		props.setProperty("mail.smtp.auth", getSystemProperty("MAIL_SMTP_AUTH",""));
    		props.setProperty("mail.smtp.starttls.enable", getSystemProperty("MAIL_SMTP_STARTTLS_ENABLE",""));
    		props.setProperty("userName", getSystemProperty("MAIL_SMTP_USER_NAME",""));
    		props.setProperty("password", getSystemProperty("MAIL_SMTP_PASSWORD",""));
    		return props;
        }
        return propsfromfile;
    }

    
    
    private boolean checkSorFilePresent(String tlFileName, String blFileName) {

    	// Getting the fully qualified path of TL and BL sor files
    	String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
    	// File names are appended to the repository path without a separator.
    	String tlFilePath = otdrScanRepoPath + tlFileName;
    	String blFilePath = otdrScanRepoPath + blFileName;

    	File tlfile = new File(tlFilePath);
    	File blfile = new File(blFilePath);

    	Log.debug("checkSorFilePresent tlfile = {}", tlfile);
    	Log.debug("checkSorFilePresent blfile = {}", blfile);

    	// Both TL and BL files must exist and be non-empty
    	if (tlfile.exists() && tlfile.length() > 0 && blfile.exists() && blfile.length() > 0) {
    		return true;
    	}
    	return false;
    }

    
    /**
     * Returns true for a file with no first line, a missing file or a read error. A file whose
     * first line exists counts as non-empty even when that line is blank, e.g. a file holding just
     * a newline.
     */
    private boolean emptyFileCheck(String fileName){
    	String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
    	boolean isEmptyFile =false;
    	BufferedReader br = null;
    	try {
    		br=new BufferedReader(new FileReader(otdrScanRepoPath + fileName));
    		// readLine returns null only at end of file, so this detects no content at all rather
    		// than blank lines.
    		if (br.readLine() == null) {
    			return true;
    		}else{
    			return isEmptyFile;
    		}
    	}catch(FileNotFoundException e){
    		Log.error("File is  not found in the filesystem = {}", e);
    		return true;
    	}
    	catch(IOException e){
    		Log.error("IOException while building PDF files = {}  "  , e);
    		return true;
    	}
    	finally {
    		if (br != null) {
    			try {
    				br.close();
    			} catch (IOException e) {
    				Log.error("IOException in finally block => {}", e.getMessage(), e);
    			}
    		}
    	}
    }


    /**
     * With a dark fiber view the result is its A and Z port labels, two entries; otherwise it is
     * the database labels for the given id.
     */
    private List<String> getPortListData(List<OtdrScanBean> otdrScanBean,DarkFiberView darkFiberView,Long connectionId ) {
    	List<String> port = new ArrayList<>();
    	if (darkFiberView != null) {
    		//darkfiber
    		port.add(darkFiberView.getaPortLabel());
    		port.add(darkFiberView.getzPortLabel());
    		return port;
    	}else{
    		return otdrDao.getPortLabels(connectionId.intValue());
    	}
    }

    /**
     * The dark fiber map holds only AZTX, ZARX and shapeValue "0", so ZATX and AZRX lookups give
     * null.
     */
    private Map<String, String> getPortMapData(List<OtdrScanBean> otdrScanBeans,DarkFiberView darkFiberView,Long connectionId ) {
    	Map<String, String> ports = new HashMap<>();
    	if (darkFiberView != null) {
    		//dark fiber
    		ports.put("AZTX",darkFiberView.getaPortLabel());
    		ports.put("ZARX",darkFiberView.getzPortLabel());
    		ports.put("shapeValue", "0");
    		return ports;
    	}else{
    		return otdrDao.getOtsPortLabels(connectionId);
    	}
    }

    
    /**
     * Draws the text underlined in the standard Helvetica Bold font at 12 points and lays a URI
     * link annotation over it. The link box starts 10 points below the baseline and is 21 points
     * tall.
     */
    private void addLinkWithText(PDDocument document, PDPage page, String text, float x, float y, Color color, String url) throws IOException {
        float textWidth;
        // Begin a new PDPageContentStream in append mode
        try (PDPageContentStream contentStream = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true)) {
            // Add the text in the given color
            contentStream.beginText();
            contentStream.setFont(PDType1Font.HELVETICA_BOLD, 12); // Bold font for links
            contentStream.setNonStrokingColor(color);
            contentStream.newLineAtOffset(x, y);
            contentStream.showText(text);
            contentStream.endText();

            // Calculate the text width and position for the underline
            textWidth = (PDType1Font.HELVETICA_BOLD.getStringWidth(text) / 1000) * 12; // Font size is 12
            // The underline spans the text width, computed as glyph units divided by 1000 times
            // 12, e.g. 2000 units give 24 points. It sits 2 points below the baseline.
            float underlineY = y - 2; // Offset the underline slightly below the text
            contentStream.setLineWidth(0.5f);
            contentStream.moveTo(x, underlineY);
            contentStream.lineTo(x + textWidth, underlineY);
            contentStream.stroke();
        }

        // Add an invisible link annotation matching the text area
        PDRectangle position = new PDRectangle(x, y - 10, textWidth, 21); // Adjust y positioning for the link area
        PDAnnotationLink linkAnnotation = new PDAnnotationLink();
        linkAnnotation.setRectangle(position);

        PDActionURI action = new PDActionURI();
        action.setURI(url);
        linkAnnotation.setAction(action);

        // Add the link annotation to the page
        page.getAnnotations().add(linkAnnotation);
    }


    /**
     * Splits the stored coordinates at the comma and puts them into the map search query in
     * reverse order, e.g. "12.5,48.1" gives 48.1,12.5. A value without a comma throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getMapLocationUrl(Map<String, String> fiberCutData){
        Map<String,String> fiberData  = fiberCutData;
        String geoLocation = fiberData.get("Geo-Loc of Fiber Cut");
        String[] latAndLan = geoLocation.split(",");
        Log.info("geoLocation = {}  latAndLan = {}",geoLocation,latAndLan);
        return "https://www.google.com/maps/search/?api=1&query=" + latAndLan[1] + "," + latAndLan[0];
    }

    
    /**
     * Runs date through bash to read the host offset and zone abbreviation, e.g. "+05:30 IST". The
     * abbreviation is tried as a zone id; when ZoneId.of rejects it, as it does IST, a fixed GMT
     * offset is built instead. No output gives null, which callers turn into UTC. A process is
     * started on each call.
     */
    private ZoneId getSystemTimeZone() {
        ZoneId zoneId = null;
        try {
            // The format prints the offset with a colon and the zone abbreviation, separated by
            // one space.
            String[] command = {"/bin/bash", "-c", "date +'%:z %Z'"};

            // Execute the command
            Process process = Runtime.getRuntime().exec(command);

            // Read the output
            BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String output = stdInput.readLine();
            process.waitFor();

            if (output!=null) {
                // Parse the output
                String[] parts = output.split(" ");
                // A single-field output makes parts[1] throw, and the outer catch turns that into
                // UTC.
                String offset = parts[0];
                String timeZoneAbbreviation = parts[1];

                // Use try-catch to handle possible exceptions
                try {
                    // Try to create the ZoneId from the abbreviation
                    zoneId = ZoneId.of(timeZoneAbbreviation);
                } catch (Exception e) {
                    // Handle the exception (invalid abbreviation)
                    zoneId = ZoneId.ofOffset("GMT", ZoneOffset.of(offset));
                }
                Log.debug("Parsed ZoneId = {} ", zoneId);
                if(Log.isDebugEnabled()){
                    Log.debug("Current Time in Zone = {} ", ZonedDateTime.now(zoneId).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss z")));
                }
            }

        } catch (Exception e) {
            Log.error("Exception: {}", e.getStackTrace());
            // Any failure while running or parsing the command falls back to UTC.
            zoneId = ZoneId.of("UTC");
        }
        return zoneId;
    }

    /**
     * Runs once after injection. Reads the truststore and keystore passwords from the secret vault
     * and writes them into a copy of the report producer factory's configuration, which
     * updateConfigs then applies. Only a DefaultKafkaProducerFactory is changed; any failure is
     * logged and the factory keeps its settings.
     */
    @PostConstruct
    public void updateOTDRReportKafkaProducerFactoryConfig() {
        try{
            Log.debug("applicationContext:{}", applicationContext);
            // The secrets are read before the bean lookup, so a vault failure skips the update as
            // well.
            final String sslTrustStorePassword = SecretVaultUtil.getInstance().getSecret(SecretVaultUtil.SecretKeys.truststore_external_password.getKey());
            final String sslKeyStorePassword = SecretVaultUtil.getInstance().getSecret(SecretVaultUtil.SecretKeys.keystore_external_password.getKey());
            ProducerFactory producerFactory = (ProducerFactory) applicationContext.getBean("OTDRReportKafkaProducerFactory");
            Log.debug("producerFactory:{}", producerFactory);
            if (producerFactory instanceof DefaultKafkaProducerFactory) {
                // The existing settings are copied, so the update changes nothing except the two
                // passwords.
                Map<String, Object> configs = ((DefaultKafkaProducerFactory<?, ?>) producerFactory).getConfigurationProperties();
                final Map<String, Object> kafkaConfigMap = new HashMap<>(configs);
                kafkaConfigMap.put("ssl.truststore.password", sslTrustStorePassword);
                kafkaConfigMap.put("ssl.keystore.password", sslKeyStorePassword);
                producerFactory.updateConfigs(kafkaConfigMap);
            }
        } catch(Exception ex) {
            Log.error("Exception thrown while updating the truststore password in kafkaProducerFactory ", ex);
        }
    }

    
    /**
     * Rasterises each page at 300 DPI through a temporary PNG onto a new Letter page, scaled to
     * fit, and saves the result over the input file. An A3 page at 300 DPI is about 3508 by 4961
     * pixels, so the scale is min(612/3508, 792/4961) ≈ 0.160. That gives about 560 by 792 points,
     * centred with 26 points at each side.
     */
    private void convertA3toLetter(String pdfFile, boolean isMap) throws IOException {

        int topMargin= 20;

        try (PDDocument inputDocument = PDDocument.load(new File(pdfFile));
                PDDocument outputDocument = new PDDocument()) {

            PDFRenderer pdfRenderer = new PDFRenderer(inputDocument);
            int pageCount = inputDocument.getNumberOfPages();


            for (int i = 0; i < pageCount; i++) {
                // Render the page to an image at A3 size
                BufferedImage image = pdfRenderer.renderImageWithDPI(i, 300, ImageType.RGB);
                // Create a new page with Letter size
                PDPage page = new PDPage(PDRectangle.LETTER);
                outputDocument.addPage(page);

                // Convert image to PDImageXObject
                File tempImageFile = File.createTempFile("tempImage", ".png");
                ImageIO.write(image, "png", tempImageFile);
                // The temporary image is deleted after its page is drawn.
                PDImageXObject pdImage = PDImageXObject.createFromFile(tempImageFile.getAbsolutePath(), outputDocument);


                // Calculate scale factor to fit the image within Letter size
                float scale = Math.min(page.getMediaBox().getWidth() / pdImage.getWidth(), page.getMediaBox().getHeight() / pdImage.getHeight());
                // Center the image horizontally; maps are placed at the top, other pages centered vertically
                float offsetX = (page.getMediaBox().getWidth() - pdImage.getWidth() * scale) / 2;
                // Map pages sit 20 points below the top edge: in the example above the offset is
                // 792 − 792 − 20 = −20, putting the image top at 772. Other pages are centred
                // vertically.
                float offsetY=isMap ? (page.getMediaBox().getHeight() - pdImage.getHeight() * scale)-topMargin:(page.getMediaBox().getHeight() - pdImage.getHeight() * scale) / 2;

                try (PDPageContentStream contentStream = new PDPageContentStream(outputDocument, page)) {
                    // Draw the image
                    contentStream.drawImage(pdImage, offsetX, offsetY, pdImage.getWidth() * scale, pdImage.getHeight() * scale);
                }catch (Exception e) {
                    Log.error("Error during converting A3 to letter {}",e.getMessage());
                }

                // Delete the temporary image file
                tempImageFile.delete();
            }

            // Save the output document
            outputDocument.save(pdfFile);
            Log.debug("PDF converted to Letter size successfully {} " , pdfFile);
        }
    }

    
    /**
     * Merges the trace and then the event PDF into the event file's path, so the trace pages come
     * first, and deletes the trace file once the merge succeeds. Errors are only logged.
     */
    private void mergeTraceAndEventFile(String tracePdf, String evnetPdf){
        String tracePdfPath = tracePdf;
        String eventPdfPath = evnetPdf;
        // The destination is the event file itself, so the merge replaces it with the combined
        // document.
        String mergedPdfPath = evnetPdf;
        PDFMergerUtility pdfMerger = new PDFMergerUtility();
        pdfMerger.setDestinationFileName(mergedPdfPath);
        try {
            pdfMerger.addSource(new File(tracePdfPath));
            pdfMerger.addSource(new File(eventPdfPath));
        } catch (FileNotFoundException e) {
            Log.error("Exception  {}", e.getMessage());
        }
        try {
            pdfMerger.mergeDocuments();
            Log.debug("PDFs merged successfully into {} ", mergedPdfPath);
            if(tracePdf != null) {
                deleteLocalPdfCopy(tracePdf);
             }
        } catch (IOException e) {
            Log.error("Exception: {}", e.getStackTrace());
        }
    }

   
   /**
    * Formats epoch milliseconds in the server zone as year-month-day with a 12-hour time and an
    * AM/PM marker. Each call asks getSystemTimeZone, which starts a process.
    */
   private String getTimeStamp(long timestamp) {
       Log.debug("UtcToLocalFormatted Timestamp: {}",timestamp);
       // Create Instant from Unix timestamp
       Instant instant = Instant.ofEpochMilli(timestamp);
       Log.debug("UtcToLocalFormatted Instant: {}",instant);
       // Get the server's time zone
       ZoneId serverZoneId = getSystemTimeZone();
       if(serverZoneId == null){
           // Set the default zone to UTC
           serverZoneId = ZoneId.of("UTC");
       }
       Log.debug("UtcToLocalFormatted ServerZoneId: {}",serverZoneId);
       // Define the desired date-time format
       DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a").withZone(serverZoneId);

       // Convert Instant to a formatted date string
       String formattedDate = formatter.format(instant);
       Log.debug("UtcToLocalFormatted FormattedDate: {}",formattedDate);
       return formattedDate;
   }

   /**
    * Parses text in the java.util.Date toString layout, with English day and month names, and
    * reformats it in the server zone through getTimeStamp. Text that does not parse is returned
    * unchanged.
    */
   private String UtcToLocalFormatted(String timeStamp){
       Log.debug("UtcToLocalFormatted Timestamp: {}",timeStamp);
       String input = timeStamp;
       String formatted = null;
       try {
            // English is fixed so that day and month names parse regardless of the server locale.
            DateTimeFormatter inputFormatter = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
            ZonedDateTime.parse(input, inputFormatter);
          
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
            ZonedDateTime zonedDateTime = ZonedDateTime.parse(input, formatter);
          
            // Convert ZonedDateTime to Instant
            Instant instant = zonedDateTime.toInstant();
          
            // Get the Unix timestamp (epoch milliseconds)
            long epochMillis = instant.toEpochMilli();

             formatted = getTimeStamp(epochMillis);
            
        } catch (Exception e) {
            formatted = input;
        }
       Log.debug("UtcToLocalFormatted Formatted : {}",formatted);
       return formatted;
    }

   
   /**
    * From the link's scan results, keeps the first baseline distance and the first last-scan
    * distance found for this direction, each with " (km)" appended; a null value leaves " (km)"
    * alone. An error is logged, and whatever was collected so far is returned.
    */
   private Map<String, String> getFiberParamsFromConnectionId(Long connectionId, String direction){
       Map<String,String> fiberParamMap = new LinkedHashMap<>();
       try{
           List<Map<String,Object>> retListMap = otdrScanService.getOtdrScanResultByPhysicalLinkId(connectionId, true);
           for(Map<String,Object> map: retListMap){
               // The first matching map wins for each value, because the containsKey checks on
               // fiberParamMap stop later overwrites.
               if(map.containsKey("baselineFiberDistance") && !fiberParamMap.containsKey("Baseline Fiber Distance") && map.containsKey("portDirection") && map.get("portDirection").equals(direction)){
                   String baselineFiberDistance = map.get("baselineFiberDistance") !=null ? map.get("baselineFiberDistance").toString() : "";
                   fiberParamMap.put("Baseline Fiber Distance",baselineFiberDistance + " (km)");
                   Log.debug("getFiberParamsFromConnectionId baselineFiberDistance = {}", baselineFiberDistance);
               }
               if(map.containsKey("lastScanDistance")&& !fiberParamMap.containsKey("Effective Fiber Distance") && map.containsKey("portDirection") && map.get("portDirection").equals(direction)){
                   String lastScanDistance = map.get("lastScanDistance") !=null ? map.get("lastScanDistance").toString() : "";
                   fiberParamMap.put("Effective Fiber Distance", lastScanDistance  + " (km)");
                   Log.debug("getFiberParamsFromConnectionId lastScanDistance = {}", lastScanDistance);
               }
           }
       }catch (Exception e){
           Log.error("Exception during BL and TS fiber distance: {}",e.getMessage());
       }
       
       return fiberParamMap;
   }

   
   
   /**
    * Reads the comma-separated RateHierarachy entry of rates.properties from the classpath into a
    * list with surrounding spaces trimmed; a read error gives an empty list.
    */
   private List<String>  loadRates() {
       try {
           Resource resource = new ClassPathResource("/rates.properties");
           Properties ratesProp = PropertiesLoaderUtils.loadProperties(resource);
           if (ratesProp != null) {
               String rateString = ratesProp.get("RateHierarachy").toString();
               return Arrays.stream(rateString.split(","))
                       .map(String::trim) // Trim whitespace around each item
                       .collect(Collectors.toList());
           }
       } catch (IOException e1) {
           Log.error("Exception while reading the file rates.properties : ",e1);
       }
       return new ArrayList<>(); // Return an empty list in case of an IOException
   }


    /**
     * Orders connections by the position of their rate in that list. Rates not listed get index −1
     * and come first. The stream sort is stable, so equal rates keep their input order; e.g. for
     * the list 100G,10G, a 10G connection sorts after a 100G one.
     */
    private List<OtdrImpactedDetails> sortConnectionsByRate(List<OtdrImpactedDetails> connections) {
        List<String> rateList = loadRates();
        Log.debug("rateList maintained based on available sources {} connection list {}", rateList, connections);
        // Sorting the ArrayList based on "ServiceRate" using custom comparator
        Comparator<OtdrImpactedDetails> comparator = Comparator.comparingInt(conn -> rateList.indexOf(conn.getServiceRate()));
        // Sort the list based on the predefined rates order using the comparator
        return connections.stream()
                .sorted(comparator)
                .collect(Collectors.toList());
    }
}
