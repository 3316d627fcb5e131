/*
 * Resolves which client connections are carried by a given connection, turns each into an
 * OtdrImpactedDetails row with readable labels, formats timestamps, and merges generated PDF files
 * into one document with page footers. getImpactedConnectionIds maps an id through OtdrDao to a
 * network connection id and asks the connection browser for its clients. Those ids suit
 * getImpactedConnectionDetails, which reads each connection and translates its numeric codes
 * through the private lookup switches. mergeAllGeneratedPdf writes the combined file first, then
 * addPageNumberToPdfFile reopens and rewrites it in place. Displayed times use the server zone
 * read from the shell's date command, with UTC as the fallback.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrImpactedDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.HierConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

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
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each injection point or context lookup its own instance; the instance
 * holds no state of its own beyond the injected collaborators.
 */
@Component
@Scope("prototype")
public class OtdrPdfUtils {

	@Autowired
	private OtdrDao otdrDao;

	/**
	 * Both this field and browser are wired from the bean named otnConnBrowser; this typing is
	 * used for client-hierarchy and single-connection lookups.
	 */
	@Autowired
	@Qualifier(value = "otnConnBrowser")
	NetworkConnectionBrowser otnConnBrowser;

	/**
	 * Typed as ConnectionBrowser for the NPR-to-OTN id lookup in getAsonConnectionList.
	 */
	@Autowired
	@Qualifier(value = "otnConnBrowser")
	private ConnectionBrowser browser;

	/**
	 * Supplies the OMS trail connection ids for an OTN network connection.
	 */
	@Autowired
	private ConnectionBrowserDAO connBrowserDao;

	/**
	 * Turns a list of OMS connection ids into the trail list returned by getAsonConnectionList.
	 */
	@Autowired
	NCBrowserJdbcDao ncBrowserJdbcDao;

	private static final Logger LOG = LoggerFactory.getLogger(OtdrPdfUtils.class);

	/**
	 * Formats epoch milliseconds on a 12-hour clock with an AM/PM marker in the server zone; e.g.
	 * 0 in a zone at +05:30 gives 1970-01-01 05:30:00 AM. Each call runs getSystemTimeZone, which
	 * starts a shell process.
	 */
	public String getTimeStamp(long timestamp) {
		LOG.debug("getTimeStamp Timestamp: {}", timestamp);
		Instant instant = Instant.ofEpochMilli(timestamp);
		LOG.debug("UtcToLocalFormatted Instant: {}", instant);
		// Use the server's current timezone
		ZoneId serverZoneId = getSystemTimeZone();
		// getSystemTimeZone already returns UTC when it throws, but returns null when the date
		// command prints nothing; this guard covers that case.
		if (serverZoneId == null) {
			// Fallback to UTC if getSystemTimeZone() fails to retrieve a valid time zone
			serverZoneId = ZoneId.of("UTC");
		}

		LOG.debug("UtcToLocalFormatted ServerZoneId: {}", serverZoneId);
		// withZone is required because an Instant carries no zone, and formatting its year or hour
		// fields without one throws.
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a").withZone(serverZoneId);
		String formattedDate = formatter.format(instant);
		LOG.debug("UtcToLocalFormatted FormattedDate: {}", formattedDate);
		return formattedDate;
	}

	/**
	 * Translates connId to a network connection id via OtdrDao, requests the full client hierarchy
	 * for that id, and returns the list stored under the same translated id in the client map.
	 */
	public List<Long> getImpactedConnectionIds(Long connId) {
		Long connIds = otdrDao.getNcId(connId);
		otdrDao.getOpertionalStateById(connIds);
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		req.setConnectionId(connIds);
		HierConnectionBrowserResponse hierarchy = otnConnBrowser.getAllClientConnections(req);
		return hierarchy.getClientMap().get(connIds);
	}

	/**
	 * Walks from one NPR id to its OTN network connection, then to that connection's OMS trail
	 * connections, and returns the trail list built from them. Each dead end (no map, no OTN id
	 * for this NPR id, no OMS connections) and any exception return the empty list created at the
	 * start.
	 */
	public List<Long> getAsonConnectionList(long nprId) {

		List<Long> currentRouteInfo = new ArrayList<>();

		Map<Long, Long> otnIds = null;
		Long otnId;
		List<Long> nprIds = new ArrayList<Long>();
		nprIds.add(nprId);

		try {
			// The browser takes a set of ids, so the single id is wrapped; the result maps each
			// NPR id to an OTN id.
			otnIds = browser.getOtnNcIdsByNprTlIds(new HashSet<>(nprIds));

			if (otnIds == null) {
				return currentRouteInfo;
			}

			otnId = otnIds.get(nprId);

			if (otnId == null) {
				return currentRouteInfo;
			}
			LOG.debug("getAsonConnectionList otnId: {}", otnId);
			List<Long> omsConnIds = connBrowserDao.getOmsTrailConn(otnId);
			LOG.debug("getAsonConnectionList omsConnIds: {}", omsConnIds);
			// An empty OMS list returns the empty result without querying the trail DAO.
			if (omsConnIds.isEmpty())
				return currentRouteInfo;
			currentRouteInfo = ncBrowserJdbcDao.getTrailList(omsConnIds);

			return currentRouteInfo;

		} catch (Exception e) {
			LOG.error("Unable to find route data: {} ", e);
			return currentRouteInfo;
		}
	}

	/**
	 * Builds one OtdrImpactedDetails per connection id, copying name, endpoint NE names and port
	 * labels, rate, creation time, order type, operational state and protection label. Connections
	 * at level 1 are skipped, so the result can be shorter than connId: ids [5, 6] where 6 is
	 * level 1 give one row. Every connection kept must carry A1, Z1 and A2 endpoint data.
	 */
	public List<OtdrImpactedDetails> getImpactedConnectionDetails(List<Long> connId) {
		Map<String, String> otdrImpcatedMapData = new HashMap<>();
		List<OtdrImpactedDetails> otdrImpcatedDataList = new ArrayList<>();
		for (Long cid : connId) {
			NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(cid);
			OtdrImpactedDetails otdrImpcatedData = new OtdrImpactedDetails();
			if (conn.getConnectionLevel() == 1) {
				continue;
			}
			otdrImpcatedData.setConnectionName(conn.getName());
			otdrImpcatedData.setSourceNe(conn.getA1TPData().getNeName());
			otdrImpcatedData.setDestinationNe(conn.getZ1TPData().getNeName());
			otdrImpcatedData.setSourcePortOne(conn.getA1TPData().getTpDisplayLabel());
			otdrImpcatedData.setDestinationPortOne(conn.getZ1TPData().getTpDisplayLabel());
			otdrImpcatedData.setSourcePortTwo(conn.getA2TPData().getTpDisplayLabel());
			otdrImpcatedData.setServiceRate(
					conn.getEffectiveRate().equalsIgnoreCase("OTSIGTunnel") ? "OTSig Tunnel" : conn.getEffectiveRate());
			otdrImpcatedData.setServiceRate(conn.getEffectiveRate());
			// getReceivedDate is treated as epoch seconds and shown in UTC, unlike getTimeStamp,
			// which uses the server zone.
			otdrImpcatedData.setCreationTime(convertTime(conn.getReceivedDate()));
			// An order code with no label becomes an empty string rather than null.
			otdrImpcatedData.setDeployType(convertEnumToString(conn.getOrderType()));
			otdrImpcatedData.setOperState(conn.getOperState());
			otdrImpcatedData.setDisplayProtectionType(conn.getDisplayProtectionType());

			otdrImpcatedMapData.put("Name ", conn.getName());
			if (!conn.getEffectiveRate().equals("OMS")) {
				otdrImpcatedMapData.put("Service Rate ",
						conn.getEffectiveRate().equalsIgnoreCase("OTSIGTunnel") ? "OTSig Tunnel"
								: conn.getEffectiveRate());
			}
			otdrImpcatedMapData.put("From Node #1 ", conn.getA1TPData().getNeName());
			otdrImpcatedMapData.put("To Node #1 ", conn.getZ1TPData().getNeName());
			otdrImpcatedMapData.put("From Port #1", conn.getA1TPData().getTpDisplayLabel());
			otdrImpcatedMapData.put("To Node #2 ", conn.getZ1TPData().getTpDisplayLabel());

			otdrImpcatedMapData.put("Operational State", conn.getOperState());
			otdrImpcatedMapData.put("Protection", String.valueOf(this.getProtectionValue(conn.getProtectionType())));
			otdrImpcatedDataList.add(otdrImpcatedData);
		}
		return otdrImpcatedDataList;
	}

	/**
	 * Maps protection codes 0 to 21 to display labels, e.g. 4 gives OCHP and 8 gives Server
	 * Protected; any other code returns null, so callers must handle null.
	 */
	public String getProtectionTypeValue(int protectionType) {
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
	 * Adds, in list order, only files that exist and are non-empty; a file that disappears between
	 * the check and addSource is logged and skipped instead of aborting the merge. After
	 * mergeDocuments writes destinationFile, that file is reopened to stamp footers on every page.
	 */
	public void mergeAllGeneratedPdf(List<String> fileList, String destinationFile) throws IOException {
		PDFMergerUtility PDFmerger = new PDFMergerUtility();
		PDFmerger.setDestinationFileName(destinationFile);
		// The lambda cannot throw checked exceptions, so FileNotFoundException from addSource has
		// to be caught inside it.
		fileList.stream().forEach(pdfFile -> {
			File file = new File(pdfFile);
			if (file.exists() && file.length() > 0) {
				try {
					PDFmerger.addSource(file);
				} catch (FileNotFoundException e) {
					LOG.error("File is  not found in the filesystem = {}", e);
				}
			}
		});
		PDFmerger.mergeDocuments();
		addPageNumberToPdfFile(destinationFile);

	}

	/**
	 * Runs bash date to print the numeric offset and zone abbreviation on one line, then builds a
	 * ZoneId from them. Returns null if the command prints nothing, and UTC if anything throws,
	 * such as bash being unavailable or output with no space, which makes parts[1] out of range.
	 */
	private ZoneId getSystemTimeZone() {
		ZoneId zoneId = null;

		try {
			// Command to retrieve the current time zone offset and the short time zone name
			String[] command = { "/bin/bash", "-c", "date +'%:z %Z'" };
			Process process = Runtime.getRuntime().exec(command);

			BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));

			String output = stdInput.readLine();

			process.waitFor();

			if (output == null) {
				return zoneId;
			}

			// The output is expected to be in the format like "+05:30 IST"
			// Split the output to separate offset and short name
			String[] parts = output.split(" ");
			String offset = parts[0]; // e.g., "+05:30"
			String timeZoneAbbreviation = parts[1]; // e.g., "IST"

			// Try to create ZoneId from the abbreviated time zone name
			try {
				// ZoneId.of resolves names like UTC or GMT directly but rejects most
				// abbreviations; a rejected one falls back to a fixed offset, e.g. +05:30 becomes
				// GMT+05:30, which follows no daylight-saving rules.
				zoneId = ZoneId.of(timeZoneAbbreviation);
			} catch (Exception e) {
				// Fall back to using the offset if abbreviation does not work
				zoneId = ZoneId.ofOffset("GMT", ZoneOffset.of(offset));
			}
			LOG.debug("Parsed ZoneId = {} ", zoneId);

			// The guard skips building the current-time string when debug logging is off.
			if (LOG.isDebugEnabled()) {
				LOG.debug("Current Time in Zone = {} ", ZonedDateTime.now(zoneId)
						.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss z")));
			}
		} catch (Exception e) {
			LOG.error("Exception: {}" ,e.getStackTrace());
			zoneId = ZoneId.of("UTC");
		}

		return zoneId;
	}

	/**
	 * Treats time as epoch seconds, scales it to milliseconds and formats it as 24-hour UTC; e.g.
	 * 86400 gives 1970-01-02 00:00:00. A new formatter is built on each call, so no formatter
	 * instance is shared between calls.
	 */
	private String convertTime(long time) {
		Date date = new Date(time * 1000);
		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// Always return UTC time (hardcoded to UTC)
		simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		String utcTime = simpleFormat.format(date);

		return utcTime;
	}

	/**
	 * Same code-to-label table as getProtectionTypeValue: codes 0 to 21 have labels and any other
	 * code returns null.
	 */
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
	 * Maps order-type codes 0 to 54 to labels, e.g. 5 gives Reroute and 29 gives Fibercut Delete;
	 * any code outside that range leaves the initial empty string.
	 */
	private String convertEnumToString(int orderType) {

		String orderName = "";

		switch (orderType) {
		case 0:
			orderName = "N/A";
			break;
		case 1:
			orderName = "Add";
			break;
		case 2:
			orderName = "Discover";
			break;
		case 3:
			orderName = "Delete";
			break;
		case 4:
			orderName = "DB Delete";
			break;
		case 5:
			orderName = "Reroute";
			break;
		case 6:
			orderName = "Reroute with Reinstate";
			break;
		case 7:
			orderName = "Reinstate";
			break;
		case 8:
			orderName = "Preplan";
			break;
		case 9:
			orderName = "Bulk";
			break;
		case 10:
			orderName = "VCG";
			break;
		case 11:
			orderName = "Clone";
			break;
		case 12:
			orderName = "1By1MSP";
			break;
		case 13:
			orderName = "Bulk Delete";
			break;
		case 14:
			orderName = "Bulk Delete VCG";
			break;
		case 15:
			orderName = "Internal Server";
			break;
		case 16:
			orderName = "Flowthru Provision";
			break;
		case 17:
			orderName = "Flowthru Delete";
			break;
		case 18:
			orderName = "MbyN";
			break;
		case 19:
			orderName = "PacketRing Provision";
			break;
		case 20:
			orderName = "PacketRing Delete";
			break;
		case 21:
			orderName = "MbyN Delete";
			break;
		case 22:
			orderName = "Queue";
			break;
		case 23:
			orderName = "OT_PACKETRING_TXPARAMSONLY_MODIFY";
			break;
		case 24:
			orderName = "OT_PACKETRING_INCRCAPACITY_MODIFY";
			break;
		case 25:
			orderName = "OT_PACKETRING_DECRCAPACITY_MODIFY";
			break;
		case 26:
			orderName = "OT_PACKETRING_ADDREMOVEDROPS_MODIFY";
			break;
		case 27:
			orderName = "OT_ONE_PLUS_ONE_MSP";
			break;
		case 28:
			orderName = "OT_TRANSPARENT_SERVICES";
			break;
		case 29:
			orderName = "Fibercut Delete";
			break;
		case 30:
			orderName = "Fibercut Add";
			break;
		case 31:
			orderName = "Maintenance Delete";
			break;
		case 32:
			orderName = "Maintenance Add";
			break;
		case 33:
			orderName = "AddFail Delete";
			break;
		case 34:
			orderName = "AddFail Add";
			break;
		case 35:
			orderName = "Merge";
			break;
		case 36:
			orderName = "OT_ADD_ENNI";
			break;
		case 37:
			orderName = "OT_DELETE_ENNI";
			break;
		case 38:
			orderName = "OT_PREPLAN_PLAN_RS";
			break;
		case 39:
			orderName = "OT_PREPLAN_PLAN_RI";
			break;
		case 40:
			orderName = "OT_PREPLAN_GROUP_RS";
			break;
		case 41:
			orderName = "OT_PREPLAN_GROUP_RI";
			break;
		case 42:
			orderName = "OT_ONE_TO_MANY_CREATE";
			break;
		case 43:
			orderName = "OT_ONE_TO_MANY_DELETE";
			break;
		case 44:
			orderName = "OT_SINGLE_STEP_CREATE";
			break;
		case 45:
			orderName = "OT_SINGLE_STEP_DELETE";
			break;
		case 46:
			orderName = "OT_CLNT_AND_SERVERS_CREATE";
			break;
		case 47:
			orderName = "OT_INTERNAL_SERVER_DELETE";
			break;
		case 48:
			orderName = "OT_INTEGRATED_LAYERS_GROUP_CREATE";
			break;
		case 49:
			orderName = "OT_INTEGRATED_LAYERS_GROUP_DISCOVERED";
			break;
		case 50:
			orderName = "OT_INTEGRATED_LAYERS_GROUP_DELETE";
			break;
		case 51:
			orderName = "OT_INTEGRATED_LAYERS_GROUP_DELETE_DB";
			break;
		case 52:
			orderName = "OT_INTEGRATED_LAYERS_GROUP_REARRANGE";
			break;
		case 53:
			orderName = "OT_INTEGRATED_LAYERS_GROUP_REINSTATE";
			break;
		case 54:
			orderName = "OT_INTEGRATED_LAYERS_GROUP_RESTORE";
			break;
		default:
			break;
		}

		return orderName;
	}

	/**
	 * Parses a string in the English pattern day-name, month, day, time, zone, year and re-renders
	 * it through getTimeStamp in the server zone; any parse failure returns the input text
	 * unchanged.
	 */
	private String UtcToLocalFormattedDate(String timeStamp) {
		LOG.debug("UtcToLocalFormatted Timestamp: {}", timeStamp);
		String input = timeStamp;
		String formatted = null;
		try {
			// Define the DateTimeFormatter for the input string
			DateTimeFormatter inputFormatter = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
	
			// Parse the input string into ZonedDateTime
			ZonedDateTime zonedDateTime = ZonedDateTime.parse(input, inputFormatter);
	
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
	
			// Parse again and convert to an Instant
			zonedDateTime = ZonedDateTime.parse(input, formatter);
			Instant instant = zonedDateTime.toInstant();
			long epochMillis = instant.toEpochMilli();
			formatted = this.getTimeStamp(epochMillis);
		} catch (Exception e) {
			formatted = input;
		}
		LOG.debug("UtcToLocalFormatted Formatted : {}", formatted);
		return formatted;
	}

	/**
	 * Reopens the merged PDF and embeds the TrueType font read from a fixed path. On each page it
	 * draws "Page n of total" at (500, 20) in 8 pt and a notice at (50, 20) in 12 pt blue. The
	 * finally block saves back to the same path and closes, so pages stamped before an IOException
	 * keep their footer.
	 */
	private void addPageNumberToPdfFile(String pdfPath) throws IOException {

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
				
				// APPEND keeps the page's existing content beneath the footer, false turns off
				// compression, and the final true resets the graphics state so transforms left by
				// earlier page content do not move the footer.
				PDPageContentStream stream = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, false, true);

				// Right Side Page Number in Footer
				stream.setFont(nokiaBoldFont, 8);
				stream.beginText();
				stream.newLineAtOffset(500, 20);
				// Page numbers are 1-based: i = 0 in a 3-page file prints Page 1 of 3.
				stream.showText("Page " + (i + 1) + " of " + totalPage);
				stream.endText();

				
				// Left side corner copyright notice in Footer
				stream.beginText();
				stream.setFont(nokiaBoldFont, 12);
				// The colour is set after the page number is drawn, so only the notice is blue;
				// each page gets a fresh stream, so the next page number starts with the default
				// colour again.
				stream.setNonStrokingColor(new Color(0x00, 0x5A, 0xFF));
				stream.newLineAtOffset(50, 20);
				stream.showText("© Example Vendor");
				stream.endText();

				
				
				// Each page's stream must be closed before moving on or saving, or its drawing is
				// not written into the page.
				stream.close();
			}

		} catch (IOException e) {
			LOG.error("Error During  adding page number = {} " ,e);
			return;
		} finally {
			if (document != null) {
				document.save(pdfPath);
				document.close();

			}

		}

	}

}
