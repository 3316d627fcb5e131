package com.belvevan.oms1350.wdm.appserver.otdr.scan.pdf;

import be.quodlibet.boxable.BaseTable;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrFiberDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrImpactedDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.ScanResultWithConnectionDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class OtdrPdfGenerator {

    @Autowired
    OtdrDao otdrDao;

    @Autowired
    private OtdrScanService otdrScanService;

    @Autowired
    private OtdrFiberCut otdrFiberCut;

    @Autowired
    @Qualifier("otdrScanConfigLoader")
    OtdrScanConfig otdrScanConfigUtil;

    private static final Logger Log = LoggerFactory.getLogger(OtdrPdfGenerator.class);

    /**
     * Generates the OTDR report PDF for a connection and saves it in the scan repository.
     *
     * @param details scan result of the connection with its scan records, port labels and fiber cut direction
     */
    private void generateConnectionPdf(
        ScanResultWithConnectionDetails details
    ) throws IOException {
        Log.debug("***********generateConnectionPdf Start***********");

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
        PDImageXObject pdImage = PDImageXObject.createFromFile("/opt/hpws/tomcat/webapps/oms1350/otnWeb/icons/Nokia.png", doc);
        contentStream.drawImage(pdImage, 30, 700, 100, 50);

        contentStream.setFont(nokiaRegularFont, fontSize);
        // Header positions are measured from the crop box: the title starts 60 points below the
        // top edge, and the rule runs between x offsets 30 points in from each side.
        float yCordinate = page.getCropBox().getUpperRightY() - 60;
        float startX = page.getCropBox().getLowerLeftX() + 30;
        float endX = page.getCropBox().getUpperRightX() - 30;

        contentStream.beginText();

        contentStream.newLineAtOffset(140, yCordinate);

        contentStream.setFont(nokiaBoldFont, 14);
        contentStream.setNonStrokingColor(0, 90, 255);
        contentStream.showText("WaveSuite - Network Operations Center");
        // yCordinate tracks the text baseline by hand, so each newLineAtOffset must be matched by
        // an equal change to it; the rule drawn below relies on that value.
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
        // With the 50 point margin on a Letter page that is 612 points wide, tables are 512 points
        // wide.
        float tableWidth = (page.getMediaBox().getWidth() - (2 * margin));
        // A table that continues on a new page restarts 40 points below that page's top edge.
        float yStartNewPage = page.getMediaBox().getHeight() - (40);
        float yStartNewPage1 = page.getMediaBox().getHeight() - (40);
        float yStart = yStartNewPage;
        float bottomMargin = 50;

        // The report file is named after the associated DF id when one is set (non-zero), and
        // otherwise after the connection id.
        Long connectionId = details.otdrScanBean().getAssociatedDfId() == 0 ? details.otdrScanBean().getConnId() : details.otdrScanBean().getAssociatedDfId();
        String connectionPdfFile = otdrScanService.getOtdrScanRepo() + connectionId + "-OtdrReport.pdf";

        // Only scan records whose job status has ordinal 28 count here; this depends on the
        // declaration order of the status enum, so adding or reordering constants in that enum
        // changes which records qualify.
        List<String> jobList = details.otdrScanBeanList().stream().filter(
            f -> f.getOtdrScanResult().getScanJobStatus().ordinal() == 28
        ).map(m -> m.getPortDirection()).collect(Collectors.toList());

        // The list from collect is never null, so the flag is true exactly when at least one
        // record matched; it gates the impacted-connections table in step 2.
        boolean scanFlag = (jobList != null && jobList.size() > 0);

        // One-element arrays let the forEach lambdas below assign a result while the variables
        // themselves stay effectively final; each slot stays null unless fiber cut data for that
        // direction is found.
        final Map<String, String>[] azCutOutMap = new Map[]{null};
        final Map<String, String>[] azCutInMap = new Map[]{null};
        final Map<String, String>[] zaCutOutMap = new Map[]{null};
        final Map<String, String>[] zaCutInMap = new Map[]{null};

        boolean isFiberRouteExits = false;
        Boolean sortImpConnByRateorUL = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean(
            "OTDR_PDF_IMP_CONN_BY_RATE_OR_USERLABEL");

        if (details.otdrScanSummaryStatusById() == 4) {
            isFiberRouteExits = otdrDao.fiberRouteExists(connectionId);
        }

        // Steps 0 to 2 always run; steps 3 to 6, the four fiber cut tables, are added only when
        // the summary status is 4 and a fiber route exists for the connection. Example: status 4
        // with a route gives 7 steps, anything else gives 3.
        int size = (details.otdrScanSummaryStatusById() == 4 && isFiberRouteExits) ? 7 : 3;
        // Constant Values For Fiber Cut
        final int FIBERCUT_AZ_TX = 3;
        final int FIBERCUT_AZ_RX = 4;
        final int FIBERCUT_ZA_TX = 5;
        final int FIBERCUT_ZA_RX = 6;

        // Failures while collecting fiber cut data are logged and swallowed, so the report is
        // still produced with the fiber cut maps left null and steps 3 to 6 drawing nothing.
        if (size > 2 && isFiberRouteExits) {
            try {
                Log.debug("***********getFiberGeoData  Characteristics Start ***********");
                Log.debug("Fiber cut Direction = {}", details.direction());
                Optional<OtdrFiberDetails> otdrFiberCutDetails = Optional.ofNullable(Optional.ofNullable(otdrFiberCut.getOtdrFiberCutDetails(connectionId, details.otdrScanBean().getConnId())).orElse(null));

                if (otdrFiberCutDetails.isPresent() && otdrFiberCutDetails.get().isFibercutStatus()) {
                    List<Map.Entry<String, OtdrScanData>> azCutOut = null;
                    List<Map.Entry<String, OtdrScanData>> azCutIn = null;
                    List<Map.Entry<String, OtdrScanData>> zaCutOut = null;
                    List<Map.Entry<String, OtdrScanData>> zaCutIn = null;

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

                    if (null != azCutOut) {
                        // If several entries share a key, each call overwrites the slot and only
                        // the last result is kept.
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
            // The switch runs the sections in a fixed order: physical connection, scan report,
            // impacted connections, then AZ TX, AZ RX, ZA TX and ZA RX fiber cuts. Each section
            // starts at the yStart returned by the one before, and any section may be skipped by
            // its own condition.
            for (int i = 0; i < size; i++) {
                switch (i) {
                    case 0:
                        // The first table starts 120 points below the page top, leaving room for
                        // the logo, title and rule drawn above.
                        BaseTable physicalConnTable = new BaseTable(page.getMediaBox().getHeight() - 120, page.getMediaBox().getHeight() - 120, bottomMargin, tableWidth, margin, doc, page, true, true);
                        yStart = createPhysicalConnectionData(physicalConnTable, page, doc, nokiaBoldFont, nokiaRegularFont, details.otdrScanBean(), details.portLabels(), droidSansFont);
                        // A table can overflow onto new pages, so the last page of the document
                        // becomes the current page for the next section; without this, later
                        // sections would draw over the first page.
                        page = doc.getPage(doc.getNumberOfPages() - 1);
                        break;
                    case 1:
                        if (details.otdrScanBean().isEmailScan()) {
                            BaseTable scanReportTable = new BaseTable(yStart, yStartNewPage, bottomMargin, tableWidth, margin, doc, page, true, true);
                            yStart = createScanReportData(scanReportTable, page, doc, nokiaBoldFont, nokiaRegularFont, details, droidSansFont);
                            page = doc.getPage(doc.getNumberOfPages() - 1);
                        }
                        break;
                    case 2:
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
                            if (impactedConnections.size() > 0) {
                                // The preference chooses the order: true sorts by connection name,
                                // false uses sortConnectionsByRate.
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
                        if (details.direction().contains("AZTX") && azCutOutMap[0] != null) {
                            Log.debug("Fiber cut Direction for AZTX - TX- azCutOut = {}", details.portLabels().get(0));
                            String azTxMapUrl = getMapLocationUrl(azCutOutMap[0]);
                            // The link text is placed 5 points above yStart, just over the table
                            // that follows it.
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
                            // When the ZA TX label is missing, the AZ RX label at index 1 is
                            // inserted at index 2. This is an insert, not a replace, so every
                            // later label shifts one index higher.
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
                            // When the ZA RX label is missing, the AZ TX label at index 0 is
                            // inserted at index 3; as above, later labels shift up by one.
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
            if (doc != null) {
                File file = new File(connectionPdfFile);
                doc.save(file);
            }
        }
        Log.debug("***********generateConnectionPdf End***********");
    }

}
