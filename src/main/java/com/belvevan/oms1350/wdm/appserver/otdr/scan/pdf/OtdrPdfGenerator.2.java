package com.belvevan.oms1350.wdm.appserver.otdr.scan.pdf;

import be.quodlibet.boxable.BaseTable;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEvents;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPdfInputRecord;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPdfPortDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrTraceData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrPdfHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanBean;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrSorFileExtractor;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Builds the OTDR PDF report for one port direction. The report has a port header, event tables, a
 * summary and a properties section, with the trace viewer output merged in.
 */
public class OtdrPdfGenerator {

    @Autowired
    OtdrDao otdrDao;

    @Autowired
    OtdrService otdrService;

    @Autowired
    private OtdrScanService otdrScanService;

    @Autowired
    @Qualifier("otdrScanConfigLoader")
    OtdrScanConfig otdrScanConfigUtil;

    @Autowired
    OtdrPdfHelper otdrPdfHelper;

    private static final Logger Log = LoggerFactory.getLogger(OtdrPdfGenerator.class);

    /**
     * Builds the report for one port direction. The direction comes from the first scan-detail
     * entry, and only the scan beans for that direction are used. An empty detail list, or no bean
     * for that direction, throws before the try block. Any failure inside the try is logged and
     * never rethrown.
     */
    private void getScanSorDetails(OtdrPdfInputRecord otdrPdfInputRecord) {
        List<OtdrScanDetails> scanDetails = otdrPdfInputRecord.otdrScanDetails();
        List<String> dirList = scanDetails.stream().map(m -> {
            return m.getPortDirection();
        }).collect(Collectors.toList());
        Log.debug("getScanSorDetails dirList: {}", dirList);
        // The first entry decides the direction. The direction is matched ignoring case.
        String scanDirection = dirList.get(0);
        List<OtdrScanBean> otdrScanBeans = otdrPdfInputRecord.otdrScanBeans();
        otdrScanBeans = otdrScanBeans.stream().
                filter(f -> f.getPortDirection().equalsIgnoreCase(scanDirection)).
                collect(Collectors.toList());
        Log.debug("getScanSorDetails otdrScanBeans: {}", otdrScanBeans);
        try {
            // The compare-to-baseline choice is read from the first unfiltered bean. The bean
            // passed on is the first one after filtering by direction.
            if (otdrPdfInputRecord.otdrScanBeans().get(0).isCompareToBaseline()) {
                generatePdfFileByPortForCompareToBL(otdrPdfInputRecord.otdrScanDetails(), otdrPdfInputRecord.portLabel(), otdrPdfInputRecord.sourceNe(), otdrScanBeans.get(0), otdrScanBeans.get(0).getPdfFileName());
            } else {
                generatePdfFileByPort(otdrPdfInputRecord.otdrScanDetails(), otdrPdfInputRecord.portLabel(), otdrPdfInputRecord.sourceNe(), otdrScanBeans.get(0));
            }

        } catch (Exception e) {
            Log.error("Exception During Generating PDF file = {}", e);
            try {
                // On failure, any report left at this path is removed so a half-written file does
                // not stay in the repository. The name is built from getConnId plus the first
                // entry's direction, for example repo + "42-OtdrReport-" + dir + ".pdf".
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
     * Writes the event report PDF, builds the trace PDF, merges the two and copies the result
     * under a name taken from the target SOR file. When that name exists, it also records it in
     * the database and in the job run history.
     */
    private void generatePdfFileByPort(List<OtdrScanDetails> otdrScanDetails, String portLabels, String sourceNe, OtdrScanBean otdrScanBean) throws Exception {
        Log.debug("***********generatePdfFileByPort  Start***********");
        Log.debug("generatePdfFileByPort portLabels = {},sourceNe = {}", portLabels, sourceNe);
        boolean isDfReport = false;
        boolean isDfScan = false;
        Boolean eventBarForPDF = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_PDF_INCLUDE_EVENT_BAR");
        String cardName = otdrScanBean.getCardName();
        // For dark-fiber email scans, and for reports on non-physical connections, the port label
        // is replaced by the text after the last '/' in sourceNe. For example, "a/b/c" gives "c".
        // A trailing '/' or an empty segment gives "".
        if (otdrScanBean.isDfEmailScan() || (otdrScanBean.isReport() && !otdrScanBean.isPhysicalConnection())) {
            int index = sourceNe.lastIndexOf('/');
            portLabels = index != -1 && index < sourceNe.length() - 1 ? sourceNe.substring(index + 1) : "";
            isDfReport = true;
        }
        String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
        // A nonzero associated dark-fiber id takes precedence over the connection id. The chosen
        // id names the output files and is used in the event lookups.
        Long connectionId = otdrScanBean.getAssociatedDfId() == 0 ? otdrScanBean.getConnId().longValue() : (long) otdrScanBean.getAssociatedDfId();
        boolean isDarkFiberAssociated = otdrScanBean.getAssociatedDfId() != 0;
        // In effect this is true only for a non-physical connection with no associated dark fiber.
        // When the outer condition holds, the inner expression is always true.
        isDfScan = !otdrScanBean.isPhysicalConnection() && !isDarkFiberAssociated ? !isDfReport || !isDarkFiberAssociated : false;
        Log.debug("generatePdfFileByPort portLabels: {},sourceNe: {}, isDfScan: {}", portLabels, sourceNe, isDfScan);
        String blFileName = "";
        String tlFileName = "";
        OtdrScanDetails tlOtdrScanDetails = new OtdrScanDetails();
        OtdrScanDetails blOtdrScanDetails = new OtdrScanDetails();
        String scanType = "";
        String direction = otdrScanDetails.get(0).getPortDirection();
        // Alarm-cleared scans and reports rely on position: index 0 is the current trace and index
        // 1 is the baseline. The list must hold at least two entries.
        if (otdrScanBean.isAlarmCleared() || otdrScanBean.isReport()) {
            blFileName = otdrScanDetails.get(1).getSorFileName();
            blOtdrScanDetails = otdrScanDetails.get(1);
            tlFileName = otdrScanDetails.get(0).getSorFileName();
            tlOtdrScanDetails = otdrScanDetails.get(0);
            scanType = "BASELINE" + "   " + "(After fiber outage)";
        } else {
            // Otherwise entries are sorted by scan type. If there are several baseline or
            // non-baseline entries, the last one wins. Any non-baseline type other than FASTSCAN
            // is labelled TROUBLESHOOT.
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
        String blType = otdrScanBean.isAlarmCleared() ? "BASELINE" + "  " + "(Before fiber outage)" : "BASELINE";
        OtdrSorFileExtractor tlFile = new OtdrSorFileExtractor(otdrScanRepoPath + tlFileName);
        tlFile.processFile();
        OtdrSorFileExtractor blFile = new OtdrSorFileExtractor(otdrScanRepoPath + blFileName);
        blFile.processFile();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm-ss");
        LocalDateTime now = LocalDateTime.now();
        // Both report paths use a fixed name per connection and direction. A second run for the
        // same pair overwrites the earlier file.
        String pdfFileName = otdrScanRepoPath + connectionId + "-OtdrReport-" + otdrScanDetails.get(0).getPortDirection() + ".pdf";
        Log.debug("pdfFileName = {} ", pdfFileName);
        PDDocument doc = new PDDocument();
        PDPage page = new PDPage();
        // The page uses Letter size. Each table below derives its width and start height from this
        // media box.
        page.setMediaBox(new PDRectangle(PDRectangle.LETTER.getWidth(), PDRectangle.LETTER.getHeight()));
        PDFont nokiaBoldFont = PDType0Font.load(doc, new File("/opt/hpws/tomcat/webapps/oms1350/otnWeb/css/common/fonts/NokiaPureHeadline_Bold.ttf"));
        PDFont nokiaRegularFont = PDType0Font.load(doc, new File("/opt/hpws/tomcat/webapps/oms1350/otnWeb/css/common/fonts/NokiaPureText-Regular.ttf"));
        PDFont droidFont=PDType0Font.load(doc, new File("/opt/hpws/tomcat/webapps/oms1350/otnWeb/css/common/fonts/DroidSansFallback.ttf"));
        final float margin = 50;
        final float tableWidth = page.getMediaBox().getWidth() - (2 * margin);
        // New pages start 40 points below the top edge.
        final float yStartNewPage = page.getMediaBox().getHeight() - (2 * 20);
        float bottomMargin = 50;
        float startPointTable = 20;
        List<String> tlSorFileName = Arrays.asList(new String[]{tlFileName});
        // The first two characters of the direction are dropped for the event lookup. The
        // direction must have at least two characters.
        String tlDirection = otdrScanDetails.get(0).getPortDirection().substring(2);
        String connectionType = otdrScanBean.isPhysicalConnection() ? "PhysicalConnection" : "DarkFiber";
        Map<String, List<AnnotationDTO>> tlFileEvent = otdrService.getEventDetailsWithComment(Math.toIntExact(connectionId), connectionType, portLabels, tlSorFileName, tlDirection);
        // Only the first entry of the returned map is read. An empty map throws here.
        List<AnnotationDTO> tlFileEvents = tlFileEvent.entrySet().iterator().next().getValue();
        Log.debug("tlFileEvents = {} ", tlFileEvents);
        Log.debug("tlFileEvents size = {} ", tlFileEvents.size());
        List<OtdrEvents> otdrTlEvents = new ArrayList<OtdrEvents>();
        List<OtdrEvents> otdrBlEvents = new ArrayList<OtdrEvents>();
        int tlCounter = 1, blCounter = 1;
        for (AnnotationDTO e : tlFileEvents) {
            Log.debug("Events of BL/TS or FS: {}  ", e);
            OtdrEvents otdrEvents = new OtdrEvents();
            // An event number of 0 means the event has no number, so it gets the next value of a
            // per-list counter starting at 1. Nonzero numbers are kept and narrowed to short.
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
            // The current-trace events carry a fiber type only in the alarm-cleared or report
            // case. The baseline events below always carry it.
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
        // The baseline lookup always takes its direction from index 1. The list therefore needs
        // two entries in both branches.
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
        Map<String, String> fiberParamMap = getFiberParamsFromConnectionId(connectionId, direction);
        try {
            // The sections are drawn in a fixed order: port details, current events, baseline
            // events, summary, properties. Each table starts where the previous one ended. Tables
            // can add pages, so the page is switched to the last page of the document after each
            // step.
            for (int i = 0; i <= 4; i++) {
                switch (i) {
                    case 0: {
                        BaseTable scanPortBaseTable = new BaseTable(startPointTable, yStartNewPage, bottomMargin, tableWidth, margin, doc, page, true, true);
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
            Log.error("Error During Generating PDF file = {}", e);
        } finally {
            if (doc != null) {
                File file = new File(pdfFileName);
                doc.save(file);
            }
        }
        String sorFilePath = otdrScanService.getOtdrScanRepo();
        String tracePdfFileName = otdrScanRepoPath + connectionId + "-Trace-" + otdrScanDetails.get(0).getPortDirection() + ".pdf";
        Log.debug("Trace PDF file name = {} for direction = {} ", tracePdfFileName, otdrScanDetails.get(0).getPortDirection());
        OtdrTraceData otdrTraceData = new OtdrTraceData(otdrScanBean.getConnId(), otdrScanBean.getConnectionName(), blFileName, tlFileName, tracePdfFileName, connectionType, portLabels, eventBarForPDF);
        OtdrTraceViewerPdf otdrTraceViewerPdf = new OtdrTraceViewerPdf();
        int tracePdfStatus = otdrTraceViewerPdf.invokeTraceViewerPdf(otdrTraceData);
        Log.debug("tracePdfStatus = {}", tracePdfStatus);
        // The trace PDF is converted to Letter only when the viewer returns status 0. The merge
        // below still runs for any status.
        if (tracePdfStatus == 0) {
            convertA3toLetter(tracePdfFileName, false);
        }
        String fileName = otdrScanBean.getTargetFileName();
        // A name ending in '/' is cut at its first '/'. For example, "NE1/" gives "NE1" and "a/b/"
        // gives "a".
        String neName = otdrScanBean.getNeName().endsWith("/") ? otdrScanBean.getNeName().substring(0, otdrScanBean.getNeName().indexOf("/")) : otdrScanBean.getNeName();
        // The copied file name runs from the NE name to ".sor" in the target name, with ".pdf"
        // appended. For example, "/repo/NE1_x.sor" gives "NE1_x.pdf". If the target name has no
        // ".sor", the name is null and no database update is made.
        String pdfFile = fileName != null && fileName.contains(".sor") ? fileName.substring(fileName.indexOf(neName), fileName.indexOf(".sor")) + ".pdf" : null;
        mergeTraceAndEventFile(tracePdfFileName, pdfFileName);
        otdrPdfHelper.copyPdfFile(sorFilePath, pdfFileName, pdfFile);
        otdrScanBean.setPdfFileName(pdfFile);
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
}
