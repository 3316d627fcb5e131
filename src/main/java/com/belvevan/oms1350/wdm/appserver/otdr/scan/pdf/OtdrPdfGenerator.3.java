package com.belvevan.oms1350.wdm.appserver.otdr.scan.pdf;

import be.quodlibet.boxable.BaseTable;
import be.quodlibet.boxable.Cell;
import be.quodlibet.boxable.Row;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEvents;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPdfPortDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrTraceData;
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

public class OtdrPdfGenerator {

	@Autowired
	OtdrService otdrService;
	
	@Autowired
	private OtdrScanService otdrScanService;
	
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig otdrScanConfigUtil;
	

	private static final Logger Log = LoggerFactory.getLogger(OtdrPdfGenerator.class);

	private void generatePdfFileByPortForCompareToBL(List<OtdrScanDetails> otdrScanDetails, String portLabels, String sourceNe, OtdrScanBean otdrScanBean,
			String pdfFileName) throws Exception {
		Log.debug("***********generatePdfFileByPortForCompareToBL  Start***********");
		Log.debug("generatePdfFileByPortForCompareToBL portLabels = {},sourceNe = {}", portLabels, sourceNe);
		String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
		Boolean eventBarForPDF = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_PDF_INCLUDE_EVENT_BAR");
		// A nonzero associated dark fiber id takes precedence over the connection id. Both the
		// event lookup and the trace PDF file name use this id.
		Long connectionId = otdrScanBean.getAssociatedDfId() == 0 ? otdrScanBean.getConnId().longValue()
				: (long) otdrScanBean.getAssociatedDfId();
		String cardName = otdrScanBean.getCardName();
		String blFileName = "";
		String tlFileName = "";
		OtdrScanDetails tlOtdrScanDetails = new OtdrScanDetails();
		OtdrScanDetails blOtdrScanDetails = new OtdrScanDetails();
		String scanType = "";
		// The first scan's direction names the trace PDF and selects fiber parameters, so both
		// scans are expected to share one port direction.
		String direction = otdrScanDetails.get(0).getPortDirection();

		// Any type other than BASELINE counts as the scan under test. When several entries share a
		// role, the last one wins; if a role is missing, its file name stays "" and its details
		// stay an empty OtdrScanDetails.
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
		// Letter width is 612 points, so with 50-point side margins each table is 512 points wide.
		// New pages start 40 points below the top edge, at y = 752.
		float tableWidth = page.getMediaBox().getWidth() - (2 * margin);
		float yStartNewPage = page.getMediaBox().getHeight() - (2 * 20);
		float yTopMargin = 20;
		float bottomMargin = 50;
		float startPointTable = yTopMargin;

		List<String> tlSorFileName = Arrays.asList(tlFileName);
		// substring(2) drops the first two characters of the port direction; a direction shorter
		// than two characters throws StringIndexOutOfBoundsException.
		String tlDirection = otdrScanDetails.get(0).getPortDirection().substring(2);
		String connectionType = otdrScanBean.isPhysicalConnection() ? "PhysicalConnection" : "DarkFiber";
		// Math.toIntExact throws ArithmeticException when the id does not fit in an int.
		Map<String, List<AnnotationDTO>> tlFileEvent = otdrService.getEventDetailsWithComment(Math.toIntExact(connectionId),
				connectionType, portLabels, tlSorFileName, tlDirection);
		// Only the first entry of the returned map is read; if the map comes back empty,
		// iterator().next() throws NoSuchElementException and no PDF is written.
		List<AnnotationDTO> tlFileEvents = tlFileEvent.entrySet().iterator().next().getValue();
		Log.debug("tlFileEvents = {} ", tlFileEvents);
		Log.debug("tlFileEvents size = {} ", tlFileEvents.size());

		List<OtdrEvents> otdrTlEvents = new ArrayList<>();
		List<OtdrEvents> otdrBlEvents = new ArrayList<>();

		// Missing event fields become "" or 0.0, so every table cell has a value. Only baseline
		// events carry the fiber type.
		for (AnnotationDTO e : tlFileEvents) {
			OtdrEvents otdrEvents = new OtdrEvents();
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
		// The baseline direction is taken from the element at index 1, not from blOtdrScanDetails,
		// so the list must hold at least two scans and the baseline one is expected second; a
		// single-scan list throws IndexOutOfBoundsException here.
		String blDirection = otdrScanDetails.get(1).getPortDirection().substring(2);
		Map<String, List<AnnotationDTO>> blFileEvent = otdrService.getEventDetailsWithComment(Math.toIntExact(connectionId),
				connectionType, portLabels, blSorFileName, blDirection);
		List<AnnotationDTO> bFileEvents = blFileEvent.entrySet().iterator().next().getValue();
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
						startPointTable = updateScanPortTableDate(scanPortBaseTable, page, nokiaBoldFont, nokiaRegularFont, tlOtdrScanDetails,
								blOtdrScanDetails, sourceNe, cardName, droidSansFont, portLabels );

						// Drawing may spill onto new pages, so the next table has to be anchored
						// on the document's last page rather than the page it began on.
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
			// The document is not closed here.
			if (doc != null) {
				File file = new File(pdfFileName);
				doc.save(file);
			}
		}

		String sorFilePath = otdrScanService.getOtdrScanRepo();
		// The trace PDF name depends only on the connection id and direction, so a later run for
		// the same port overwrites it.
		String otdrTracePdf = sorFilePath + connectionId + "-Trace-" + direction + ".pdf";
		OtdrTraceData otdrTraceData = new OtdrTraceData(otdrScanBean.getConnId(),otdrScanBean.getConnectionName(), blFileName, tlFileName, otdrTracePdf, connectionType, portLabels, eventBarForPDF);
		OtdrTraceViewerPdf otdrTraceViewerPdf = new OtdrTraceViewerPdf();
		int tracePdfStatus = otdrTraceViewerPdf.invokeTraceViewerPdf(otdrTraceData);
		Log.debug("tracePdfStatus = {}", tracePdfStatus);

		// The trace PDF is converted to Letter size only when the viewer reports status 0. The
		// merge runs whatever the status.
		if(tracePdfStatus == 0) {
			convertA3toLetter(otdrTracePdf, false);
		}

		mergeTraceAndEventFile(otdrTracePdf, pdfFileName);

		Log.debug("***********generatePdfFileByPortForCompareToBL  End*********** {}", pdfFileName);

	}

	/**
	 * Builds the scan port table: a header cell, then one row per scan port attribute, with
	 * columns for the label, the scan under test and the baseline. Returns the y position for the
	 * next table, 20 points below where this one ended.
	 */
	private float updateScanPortTableDate(BaseTable baseTable, PDPage page, PDFont nokiaBoldFont,
			PDFont nokiaRegularFont, OtdrScanDetails tlSorFile, OtdrScanDetails blSorFile, String sourceNe,
			String cardName, PDFont droidSansFont, String portLabel) {
		// If draw fails, the value stays 0, and the result is -20 even though nothing was drawn.
		float tableLastRenderValue = 0;
		String tlType = tlSorFile.getScanType();
		String blType = blSorFile.getScanType();

		// When both scans are baselines, the labels are changed to tell the post-outage baseline
		// apart from the pre-outage one.
		if (tlType.equals("BASELINE")) {
			tlType = "BASELINE   (After fiber outage)";
			blType = "BASELINE  (Before fiber outage)";

		}
		// The keys come from one call and the values from separate calls. Row i lines up only if
		// getScanPortData returns the same key order every time, and the value lists must be at
		// least as long as the key list.
		List<String> otdrKey = getScanPortData(portLabel, blSorFile, cardName, blType).entrySet().stream()
				.map(m -> m.getKey()).collect(Collectors.toList());
		List<String> otdrTl = getScanPortData(portLabel, tlSorFile, cardName, tlType).entrySet().stream()
				.map(m -> m.getValue()).collect(Collectors.toList());
		List<String> otdrblBl = getScanPortData(portLabel, blSorFile, cardName, blType).entrySet().stream()
				.map(m -> m.getValue()).collect(Collectors.toList());

		List<List> scanPortData = new ArrayList<>();

		for (int i = 0; i < otdrKey.size(); i++) {

			scanPortData.add(new ArrayList<String>(Arrays.asList(otdrKey.get(i), otdrTl.get(i), otdrblBl.get(i))));
		}

		Row<PDPage> headerRow = baseTable.createRow(12f);
		// substring(2, 4) needs a port direction at least four characters long, or it throws
		// StringIndexOutOfBoundsException.
		String scanPortName = "Scan Port - " + portLabel + "-" + tlSorFile.getPortDirection().substring(2, 4);
		Cell<PDPage> cell = headerRow.createCell(100, scanPortName);

		cell.setFontSize(12);
		cell.setFont(droidSansFont);

		renderPortTableData(baseTable, cell, scanPortData, nokiaBoldFont, nokiaRegularFont, droidSansFont);
		try {
			tableLastRenderValue = baseTable.draw();
		} catch (IOException e) {
			Log.error("Exception while writing scan port data in pdf file = {}", e);
		}
		tableLastRenderValue -= 20;
		return tableLastRenderValue;
	}

	/**
	 * Does the same as the overload above, but reads its inputs from OtdrPdfPortDetails and passes
	 * the dark fiber flags and connection id on to getScanPortData. Its header uses sourceNe where
	 * the other overload uses the port label.
	 */
	private float updateScanPortTableDate(OtdrPdfPortDetails pdfPortDetails) {

		float tableLastRenderValue = 0;
		String tlType = pdfPortDetails.tlOtdrScanDetails().getScanType();
		String blType = pdfPortDetails.blOtdrScanDetails().getScanType();

		if (tlType.equals("BASELINE")) {
			tlType = "BASELINE   (After fiber outage)";
			blType = "BASELINE  (Before fiber outage)";

		}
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

}
