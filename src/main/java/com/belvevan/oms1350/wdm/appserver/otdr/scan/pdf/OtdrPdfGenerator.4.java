package com.belvevan.oms1350.wdm.appserver.otdr.scan.pdf;

import be.quodlibet.boxable.BaseTable;
import be.quodlibet.boxable.Cell;
import be.quodlibet.boxable.Row;
import be.quodlibet.boxable.datatable.DataTable;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEvents;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrHistoryData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrSorFileExtractor;

import java.awt.Color;
import java.io.IOException;
import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OtdrPdfGenerator {

	@Autowired
	OtdrDao otdrDao;
	
	@Autowired
	private OtdrScanService otdrScanService ;

	private static final Logger Log = LoggerFactory.getLogger(OtdrPdfGenerator.class);

	private Map<String, String> getScanPortData(String cardName, boolean dfScan, boolean isDarkFiberAssociated, Long connectionId,
			String portLabel, OtdrScanDetails otdrScanDetails, String scanType) {
		Map<String, String> otdrScanData = new HashMap<>();
		Log.debug(
				"getScanPortData connectionId: {} portLabel: {} scanType: {} isDarkFiberAssociated: {} dfScan: {}",
				connectionId, portLabel, scanType, isDarkFiberAssociated, dfScan);

		// Keeps only the text after the last '/', e.g. "1/2/3" gives "3". With no '/', lastIndexOf
		// returns -1 and the whole label is kept.
		String nePort = portLabel.substring(portLabel.lastIndexOf("/") + 1);
		// The key has a trailing space, and any reader of this map must use the same spelling.
		otdrScanData.put("File Name ", otdrScanDetails.getSorFileName());

		List<OtdrHistoryData> otdrHistoryDataList = new ArrayList<>();
		long timestamp = 0;
		if (!dfScan) {
			otdrHistoryDataList = otdrDao.getOtdrHistoryData(otdrScanDetails.getConnectionId(),
					otdrScanDetails.getPortDirection(), otdrScanDetails.getSorFileName(), connectionId,isDarkFiberAssociated);
			// Only the first history record is used. An empty result throws
			// IndexOutOfBoundsException, so a non-dark-fiber scan needs at least one history row.
			otdrScanData.put("Profile", otdrHistoryDataList.get(0).getProfile());
			timestamp = otdrHistoryDataList.get(0).getTimeStamp();
			Log.debug("getScanPortData timestamp: {}", timestamp);
			otdrScanData.put("Creation Date", getTimeStamp(timestamp));
		} else {
			
			// Profile id 101 means all profiles; any other id becomes "PROFILE" plus the id, e.g.
			// 3 gives "PROFILE3", before the km suffix is looked up.
			String profile = otdrScanDetails.getScanProfId() == 101 ? "AllProfiles" : "PROFILE" + otdrScanDetails.getScanProfId();
			// OTDRM cards use their own profile-to-km lookup, and every other card name uses the
			// generic one. A null cardName throws here.
			profile = cardName.equals("OTDRM") ? otdrScanService.getOTDRMProfileWithKm(profile) : otdrScanService.getProfileWithKm(profile);
			otdrScanData.put("Profile", profile);
			timestamp = otdrScanDetails.getLocalTime();
			Log.debug("getScanPortData timestamp: {}", timestamp);
			otdrScanData.put("Creation Date", getTimeStamp(timestamp));
		}

		otdrScanData.put("Scan Type", scanType);
		otdrScanData.put("Port Label", nePort);

		return otdrScanData;
	}

	/**
	 * Variant that never queries history: the profile always comes from the scan details, and the
	 * date comes from their LocalDateTime, not an epoch value.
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

	
	public String convertLocalDateTimeToStringFormat(LocalDateTime localDateTime) {
		// Day-first pattern, e.g. 5 March at 14:07:09 gives "05-03-2024 14:07:09" style output. A
		// null argument throws NullPointerException.
		DateTimeFormatter format = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
		String formatDateTime = localDateTime.format(format);
			return formatDateTime;
	}

	
	private void renderPortTableData(BaseTable baseTable, Cell<PDPage> cell, List<List> otdrData, PDFont nokiaBoldFont,
			PDFont nokiaRegularFont, PDFont droidSansFont) {

		// Every inner list must hold Strings, and its first element is the row label in grey
		// 10-point text. Cells are 33.33% wide, so three columns fill the row.
		for (List sorData : otdrData) {
			Row<PDPage> row = baseTable.createRow(10);
			cell = row.createCell(33.333332f, (String) sorData.get(0));
			row.getCells().get(0).setFontSize(10);
			row.getCells().get(0).setFont(droidSansFont);
			row.getCells().get(0).setTextColor(new Color(115, 115, 115));
			// Starts at 1 because index 0 was styled as the label. get(j) matches the cell just
			// created only because each row starts empty.
			for (int j = 1; j < sorData.size(); j++) {
				cell = row.createCell(33.333332f, (String) sorData.get(j));
				row.getCells().get(j).setFontSize(8);
				row.getCells().get(j).setFont(droidSansFont);

			}
		}
	}

	/**
	 * Same layout as renderPortTableData, but with the bold font for labels and the regular font
	 * for values.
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

	private float updateEventTableDate(BaseTable baseTable, PDPage page, PDFont nokiaBoldFont,
			PDFont nokiaRegularFont, List<OtdrEvents> eventsData, String sorFile) throws IOException {
		List<String> evenTableHeader = Arrays.asList("Number", "Distance  (km)", "Slope   (dB/km)", " Splice   (dB)",
				"Reflection Loss(dB)", "Event Type", "Fiber Type", "Event Name", "SOR Comments", "User Added Comments");
	
		final DataTable dataTable = new DataTable(baseTable, page);
		// The even and odd templates set below are configured but never used: rows are added
		// straight to baseTable, and their font is set to 8 in updateEventCel.
		baseTable.setLineSpacing(1.2f);
		dataTable.getDataCellTemplateEven().setFontSize(7);
		dataTable.getDataCellTemplateOdd().setFontSize(7);
		Row<PDPage> headerRow = baseTable.createRow(12f);
		Cell<PDPage> cell = headerRow.createCell(100f, sorFile);
		cell.setFont(nokiaBoldFont);
		cell.setFontSize(8);
		updateEventHeader(baseTable, evenTableHeader, nokiaBoldFont);
		updateEventsData(eventsData, baseTable, nokiaRegularFont);
		float tableLastRenderValue = baseTable.draw();
		// The returned y position is moved 20 points down so the next table starts below a gap.
		tableLastRenderValue -= 20f;
		return tableLastRenderValue;
	}

	private void updateEventHeader(BaseTable baseTable, List<String> eventLists, PDFont nokiaBoldFont) {
		Row<PDPage> headerRow = baseTable.createRow(12f);
		eventLists.stream().forEach(eventList -> {
			// Each header cell is 10% wide, so the ten headers fill exactly 100%; adding a header
			// overflows the row.
			Cell<PDPage> cell = headerRow.createCell(10f, eventList);
			cell.setFontSize(8);
			cell.setFont(nokiaBoldFont);
			cell.setTextColor(new Color(115, 115, 115));
		});

	}

	private void updateEventsData(List<OtdrEvents> eventsList, BaseTable baseTable, PDFont nokiaRegularFont) {
		eventsList.stream().forEach(f -> {
			// Zero and NaN both show as a blank cell, so a real 0.0 measurement also appears
			// empty.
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

	private void updateEventCel(BaseTable baseTable, PDFont nokiaRegularFont, List<String> eventsList) {
		Row<PDPage> headerRow = baseTable.createRow(12f);
		for (int i = 0; i < eventsList.size(); i++) {
			Cell<PDPage> cell = headerRow.createCell(10f, eventsList.get(i));
			cell.setFontSize(8);
			cell.setFont(nokiaRegularFont);

		}
	}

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
		// Only a non-empty map yields the comparison header row. Even then, each list read above
		// may be null if comparisonSummary omitted its key, and events is dereferenced here.
		if (disperancySummaryMap.size() > 0) {
			Double eventDouble = 0.0;
			int eventNumber = 0;
			if (events.size() > 0) {
				eventDouble = events.get(0);
				// Only the first events entry is shown, truncated to an int, e.g. 3.0 becomes 3.
				// The other values print as whole lists through List.toString.
				eventNumber = eventDouble.intValue();
			}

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

		// Rows are zipped by index, so this assumes the trace and baseline summary maps list their
		// entries in the same order and have at least as many entries as summaryKey. A shorter
		// baseline list throws IndexOutOfBoundsException.
		for (int i = 0; i < summaryKey.size(); i++) {
			summaryData.add(
					new ArrayList(Arrays.asList(summaryKey.get(i).replace("\n", "").replace("\r", ""),
							summaryTl.get(i).replace("\n", "").replace("\r", ""),
							summaryBl.get(i).replace("\n", "").replace("\r", ""))));
		}
		// The "  (After fiber outage)" marker, two leading spaces included, must match the
		// scanType text exactly; otherwise the baseline column header stays plain "BASELINE".
		String blType = scanType.contains("  (After fiber outage)") ? "BASELINE  (Before fiber outage)" : "BASELINE";

		// The header row goes in at index 0 after the data rows are built, so renderTableData
		// styles it like any other row: the first cell is empty and the next two name the trace
		// and baseline columns.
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
		// The 20-point gap is subtracted even when draw failed and tableLastRenderValue is still
		// 0, so the caller then gets -20.
		tableLastRenderValue -= 20f;
		return tableLastRenderValue;
	}
}
