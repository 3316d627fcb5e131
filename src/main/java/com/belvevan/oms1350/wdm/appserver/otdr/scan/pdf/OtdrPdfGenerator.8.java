package com.belvevan.oms1350.wdm.appserver.otdr.scan.pdf;

import be.quodlibet.boxable.BaseTable;
import be.quodlibet.boxable.Cell;
import be.quodlibet.boxable.Row;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEmailData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrImpactedDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPdfAlarmData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPdfJobData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanReport;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.ScanResultWithConnectionDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrPdfEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrPdfHelper;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * This is the Class used for generating the PDF
 **/
public class OtdrPdfGenerator {

	@Autowired
	OtdrEmailGenerator otdrEmailGenerator;
	
	@Autowired
	private ConnectionBrowserDAO connBrowserDao;

	@Autowired
	@Qualifier("otnConnBrowser")
	private ConnectionBrowser browser;
	
	 @Autowired
	 NCBrowserJdbcDao connBrowserDaos;
	 

	@Autowired
	OtdrPdfHelper otdrPdfHelper;

	private static final Logger Log = LoggerFactory.getLogger(OtdrPdfGenerator.class);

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
		// Each inner list holds one report row in header column order: NE name, port, scan port,
		// status, failed, time. The data loop casts every value to String, so any non-String value
		// fails with ClassCastException.
		List<List> scanReportList = new ArrayList<>();
		List<OtdrScanReport> scanReportData = otdrPdfHelper.getScanReport(details);
		for (int i = 0; i < scanReportData.size(); i++) {
			// A missing scan time gives an empty cell rather than a formatted timestamp.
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

		// The first report entry supplies the connection label, so the helper must return at least
		// one entry or this throws IndexOutOfBoundsException.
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
			// Six columns share the full table width: 100 / 6 ≈ 16.666666 percent each.
			Cell<PDPage> labelCell = scanReportTableHeaderRow.createCell(16.666666f, scanReportTableColumn.get(i));
			labelCell.setFont(nokiaBoldFont);
			labelCell.setFontSize(10);
			labelCell.setTextColor(new Color(115, 115, 115));

		}

		// Create Scan Result value Table data
		for (List scanReport : scanReportList) {
			Row<PDPage> row = scanReportTable.createRow(10f);
			// The first cell is created outside the loop, and the loop starts at index 1. The cell
			// index j therefore matches the value index j.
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
		// draw() returns the y position where the table ended. Subtracting 20 leaves a gap, so the
		// caller can start the next table there (for example, 400 becomes 380).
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
		List<List> impactConnectionData = new ArrayList<>();
		// OMS-rate connections are left out of the impacted table. A null service rate would throw
		// NullPointerException here.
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
			// Eight columns share the width: 100 / 8 = 12.5 percent each.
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
		// draw() returns the y position below this table. Taking off 20 leaves a gap before the
		// next table starts.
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
		List<List> fiberCutDeatils = new ArrayList<List>();
		Map<String, String> fiberData = fiberCutData;
		// Rows appear in the map's iteration order. Each row is a key/value pair.
		fiberData.entrySet().stream().forEach(m -> {
			fiberCutDeatils.add(new ArrayList(Arrays.asList(m.getKey(), m.getValue())));
		});

		Log.debug("fiberCutDeatils = {}", fiberCutDeatils);
		List<List> fiberCutList = fiberCutDeatils;
		for (List fibersData : fiberCutList) {
			Row<PDPage> row = fiberCutTable.createRow(10f);
			row.createCell(50f, (String) fibersData.get(0));
			for (int j = 1; j < fibersData.size(); j++) {
				// Styling happens inside the loop, so it applies only when a row has a value. A
				// row holding only a key would keep the default cell style.
				row.getCells().get(0).setFont(nokiaBoldFont);
				row.getCells().get(0).setFontSize(10);
				row.getCells().get(0).setTextColor(new Color(115, 115, 115));
				row.createCell(50f, (String) fibersData.get(j));
				row.getCells().get(1).setFont(droidSansFont);
				row.getCells().get(1).setFontSize(8);
			}
		}
		float tableLastRenderValue = fiberCutTable.draw();
		// draw() returns the y position below this table. Taking off 20 leaves a gap before the
		// next table starts.
		tableLastRenderValue -= 20;

		return tableLastRenderValue;
	}


	/**
	 * Gets the trail list for the OMS connections on the route of the given NPR id
	 * @param nprId
	 * @return the trail ids, or an empty list if none are found
	 */
	public List<Long> getAsonData(long nprId) {
		// This empty list is returned whenever the lookup yields nothing or fails.
		List<Long> currentRouteInfo = new ArrayList<Long>();
		Map<Long, Long> otnIds = null;
		List<Long> nprIds = new ArrayList<Long>();
		nprIds.add(nprId);
		try {
			otnIds = browser.getOtnNcIdsByNprTlIds(new HashSet<Long>(nprIds));
			// A null map or a missing entry for this NPR id means no route, not an error.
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
			// The DAO result is returned as-is. Only the early exits above use the empty list.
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
		PDFMergerUtility PDFmerger = new PDFMergerUtility();
		PDFmerger.setDestinationFileName(destinationFile);
		fileList.stream().forEach(pdfFile -> {
			File file = new File(pdfFile);
			// Missing or zero-length files are skipped, so the merge contains only the parts that
			// exist. A file that vanishes before addSource is logged and skipped.
			if (file.exists() && file.length() > 0) {
				try {

					PDFmerger.addSource(file);
				} catch (FileNotFoundException e) {

					Log.error("File is  not found in the filesystem = {}", e);
				}
			}
		});
		PDFmerger.mergeDocuments();
		// Numbering runs after the merge so that "of N" counts the pages of the whole merged
		// document.
		addPageNumber(destinationFile);
	}

	/**
	 * Adds the page numbers to the pdf file
	 * @param pdfPath
	 * @throws IOException
	 */
	public void addPageNumber(String pdfPath) throws IOException {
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
				// APPEND keeps the existing page content. Resetting the graphics context stops
				// transforms left by earlier content from moving the footer. Compression is off.
				PDPageContentStream stream = new PDPageContentStream(document, page,
						PDPageContentStream.AppendMode.APPEND, isCompress, isContextReset);
				stream.setFont(nokiaBoldFont, 8);
				stream.beginText();
				// Offsets are measured from the bottom-left corner of the page, so this puts the
				// page number near the bottom right.
				stream.newLineAtOffset(500f, 20f);
				// For example, the third page of ten reads "Page 3 of 10".
				stream.showText("Page " + (i + 1) + " of " + totalPage);
				stream.endText();

				stream.beginText();
				// Font and colour are set again for the second text block, which is drawn at 12 pt
				// in blue at the bottom left.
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
			// The document is saved in the finally block, so it is written even if stamping
			// stopped part-way. Pages already stamped keep their footer.
			if (document != null) {
				document.save(pdfPath);
				document.close();
			}
		}
	}

	/**
	 * Emails the merged report, then records job sub-tasks and final job state. The part files and
	 * the merged file are always deleted afterwards, whether or not sending succeeded.
	 */
	private void sendEmailAndPdfFile(List<String> otdrPdfFileList, String finalOtdrPdfFile, String alarmType,
			String connectionName, String alarmName, String name, String fromId, String scanType, OtdrPdfJobData otdrPdfJobData, boolean isEmailScan) {
		Log.debug("Pdf file to sent Operator  = {}", finalOtdrPdfFile);
		OtdrEmailData otdrEmailData = new OtdrEmailData(finalOtdrPdfFile, alarmType, connectionName, alarmName, name,
				fromId, scanType, isEmailScan,"None");
		Log.debug("otdr email data:{}", otdrEmailData);
		OtdrPdfAlarmData otdrPdfAlarmData = null;
		try {
			otdrEmailGenerator.generateEmail(otdrEmailData, getSmtpProperties());
			Log.debug("After generating the email:{}", getSmtpProperties());
			otdrPdfAlarmData = new OtdrPdfAlarmData(alarmName, alarmType, System.currentTimeMillis());
			// Fast scans record the fast-scan comparison sub-task. Other scans record the baseline
			// sub-task for a cleared alarm, or the threshold sub-task otherwise.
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
			// The mail status sub-task and the job state updates run only after generateEmail
			// returns without throwing.
			otdrPdfHelper.createOtdrEmailJobSubTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(), OtdrPdfEnum.OTDR_MAIL_REPORT_STATUS,
					otdrPdfJobData, otdrPdfAlarmData);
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
			// If generateEmail threw, otdrPdfAlarmData is still null when passed here.
			otdrPdfHelper.createOtdrEmailJobSubTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(), OtdrPdfEnum.OTDR_SMTP_MAIL_IN_VALID,
					otdrPdfJobData, otdrPdfAlarmData);

		} finally {
			// Part files are removed first, then the merged file. A failed delete is only logged.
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
	 * Removes the merged PDF from local disk. A missing file is ignored, and a failed delete is
	 * only logged.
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
	
	
}
