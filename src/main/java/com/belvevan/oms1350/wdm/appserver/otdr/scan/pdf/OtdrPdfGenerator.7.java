package com.belvevan.oms1350.wdm.appserver.otdr.scan.pdf;

import be.quodlibet.boxable.BaseTable;
import be.quodlibet.boxable.Cell;
import be.quodlibet.boxable.Row;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrImpactedDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrPdfHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanBean;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.HierConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;

import java.awt.Color;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class OtdrPdfGenerator {

	@Autowired
	OtdrDao otdrDao;

	@Autowired
	@Qualifier("otnConnBrowser")
	NetworkConnectionBrowser otnConnBrowser;
	
	@Autowired
	OtdrPdfHelper otdrPdfHelper;
	
	private static final Logger Log = LoggerFactory.getLogger(OtdrPdfGenerator.class);

	private LinkedHashMap<String, String> getFiberGeoData(Map.Entry<String, OtdrScanData> fiber,
			Map<String, List<Float>> fiberCutCoordinates, List<String> portLabels,List<String> portLabelList, String direction) {
		Log.debug("***********getFiberGeoData Start***********");
		LinkedHashMap<String, String> fiberMap = new LinkedHashMap<>();
		Log.debug("getFiberGeoData portLabels = {}",portLabels);
		Log.debug("getFiberGeoData portLabelList = {}",portLabelList);
		String sourceNe = "";
		String destinationNe = "";
		// portLabels is read as two spans: entries 0 and 1 are the first A/Z pair, and 2 and 3 are
		// the second. The direction picks which pair to use and which end is the source. The
		// Cut-In directions swap the order that the Cut-Out directions use.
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
		// This fallback runs when the direction is unknown or the chosen labels are empty. It
		// takes the first label containing the scan's source or destination port. If no label
		// matches, it uses "Unknown".
		if(sourceNe.isEmpty()||destinationNe.isEmpty()){
			// When both second-span labels are null, the search uses portLabelList instead of
			// portLabels.
			if(portLabels.get(2)==null && portLabels.get(3)==null) {
				sourceNe = portLabelList.stream().filter(f->f.contains(fiber.getValue().getSrcPort())).findAny().orElse("Unknown");
				destinationNe = portLabelList.stream().filter(f->f.contains(fiber.getValue().getDestPort())).findAny().orElse("Unknown");
			}else {
				sourceNe = portLabels.stream().filter(f->f.contains(fiber.getValue().getSrcPort())).findAny().orElse("Unknown");
				destinationNe = portLabels.stream().filter(f->f.contains(fiber.getValue().getDestPort())).findAny().orElse("Unknown");
			}
		}
		Log.debug("getFiberGeoData sourceNe = {}",sourceNe);
		Log.debug("getFiberGeoData destinationNe = {}",destinationNe);
		//Adding data in Map
		fiberMap.put("Geo-Loc of Fiber Cut",
				fiberCutCoordinates.get(direction).get(0) + "," + fiberCutCoordinates.get(direction).get(1));
		// Source and destination are joined with an arrow, for example "NE1/1-2 -> NE2/3-4".
		fiberMap.put("Span Direction", sourceNe + " -> " + destinationNe);
		fiberMap.put("BaseLine Fiber Length", fiber.getValue().getBaselineFiberLength() +" (km)");
		fiberMap.put("Last Scan Fiber Length", fiber.getValue().getLastScanLength() +" (km)");
		fiberMap.put("Originating port of the OTDR scan", sourceNe);
		// The last scan time goes to UtcToLocalFormatted as its string form.
		fiberMap.put("Last Date and Time Scan", UtcToLocalFormatted(String.valueOf(fiber.getValue().getLastScanTime())));
		Log.debug("***********getFiberGeoData End***********");
		return fiberMap;
	}
	
	/**
	 * portLabels must hold at least four entries. Entries 2 and 3 become the second From/To pair,
	 * even if they are null.
	 */
	private Map<String, String> getConnectionData(OtdrScanBean otdrScanBean, List<String> portLabels) {
		String fromNode1 = portLabels.get(0);
		String toNode1 = portLabels.get(1);
		String fromNode2 = portLabels.get(2);
		String toNode2 = portLabels.get(3);
		String modifiedAlarmType="";
		// Reports and email scans have no alarm context, so the alarm type is shown as "-".
		if(otdrScanBean.isReport() || otdrScanBean.isEmailScan()) {
			modifiedAlarmType="-";
		}else {
			// A "Cleared" alarm is shown as "LOS Alarm Clear". Any other type passes through to
			// the spacing rewrites below.
			modifiedAlarmType = otdrScanBean.getAlarmType().equals("Cleared")?"LOS Alarm Clear":otdrScanBean.getAlarmType();
		}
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
		// Email scans get only the name and port rows, with no alarm rows.
		if(otdrScanBean.isEmailScan())
			return otdrData;
		otdrData.put("Alarm Type", modifiedAlarmType );
		otdrData.put("Alarmed NE/Port", otdrScanBean.isReport()?"-":otdrScanBean.getAlarmName());
		// Alarm time is in epoch seconds. When it is zero or negative, alarmTime stays null and
		// the time row gets a null value. For example, 3600 in UTC formats as "1970-01-01 01:00:00
		// AM", using a 12-hour clock with an AM/PM marker.
		if( otdrScanBean.getAlarmTime() > 0) {
			
			long timestamp = otdrScanBean.getAlarmTime();
	        Instant instant = Instant.ofEpochSecond(timestamp);
	        Log.debug(" instant  = {}",instant);
	        ZoneId serverZoneId = getSystemTimeZone();
	        if(serverZoneId == null) {
	             serverZoneId = ZoneId.of("UTC"); // Default to UTC if zone is unknown
	        }
	        Log.debug(" serverZoneId  = {}",serverZoneId);
	        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a")
                                                      .withZone(serverZoneId);

	        String formattedDate = formatter.format(instant);		      
		    Log.debug(" formattedDate  = {}",formattedDate);

			alarmTime = formattedDate;
		}
		// Cleared alarms, and any type containing "-" (which includes report and email scans), get
		// a ClearTime row and an outage-duration row. All other types get a RaiseTime row.
		if(!modifiedAlarmType.contains("LOS Alarm Clear") && !modifiedAlarmType.contains("-")) {
			otdrData.put("Alarm RaiseTime", alarmTime);
		}else {
			otdrData.put("Alarm ClearTime", alarmTime);
			otdrData.put("Complete Fiber Outage(HH:MM:SS)", otdrPdfHelper.getFiberDownTime(otdrScanBean));
		}

		return otdrData;
	}
	
	/**
	 * The given id is first mapped to its network connection id. The client list is looked up
	 * under that id. The result is null when the hierarchy has no entry for it.
	 */
	public List<Long> getImpactedIds(Long connId) {
		Long connIds = otdrDao.getNcId(connId);
		otdrDao.getOpertionalStateById(connIds);
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		req.setConnectionId(connIds);
		HierConnectionBrowserResponse hierarchy = otnConnBrowser.getAllClientConnections(req);
		List<Long> clients = hierarchy.getClientMap().get(connIds);
		return clients;
	}
	
	/**
	 * Converts epoch seconds to a 24-hour UTC string. For example, 86400 gives "1970-01-02
	 * 00:00:00".
	 */
	private String convertTime(long time){
	    Date date = new Date(time*1000L); 
	    SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	    String utcTime = simpleFormat.format(date);
	    return utcTime;
	}
	
	/**
	 * Maps a numeric order type to a display label. Codes outside 0 to 54 return an empty string.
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
	 * Builds one details object per connection id, in the order the ids are given.
	 */
	private List<OtdrImpactedDetails> getImpactedDetails(List<Long> connId) {
		Map<String, String> otdrImpcatedMapData = new HashMap<>();
		NetworkConnection conn;
		List<OtdrImpactedDetails> otdrImpcatedDataList = new ArrayList<>();
		for (Long cid : connId) {
			conn = otnConnBrowser.getNetworkConnectionById(cid);
			// Adding Data in otdrImpcatedData;
			OtdrImpactedDetails otdrImpcatedData = new OtdrImpactedDetails();
			otdrImpcatedData.setConnectionName(conn.getName());
			otdrImpcatedData.setSourceNe(conn.getA1TPData().getNeName());
			otdrImpcatedData.setDestinationNe(conn.getZ1TPData().getNeName());
			otdrImpcatedData.setSourcePortOne(conn.getA1TPData().getTpDisplayLabel());
			otdrImpcatedData.setDestinationPortOne(conn.getZ1TPData().getTpDisplayLabel());
			otdrImpcatedData.setSourcePortTwo(conn.getA2TPData().getTpDisplayLabel());
			// The service rate is set twice. The second call stores the raw effective rate, so
			// that value is the one kept.
			otdrImpcatedData.setServiceRate(conn.getEffectiveRate().equalsIgnoreCase("OTSIGTunnel")?"OTSig Tunnel":conn.getEffectiveRate());
			otdrImpcatedData.setServiceRate(conn.getEffectiveRate());
			otdrImpcatedData.setCreationTime(convertTime(conn.getReceivedDate()));
			otdrImpcatedData.setDeployType(convertEnumToString(conn.getOrderType()));
			otdrImpcatedData.setOperState(conn.getOperState());
			otdrImpcatedData.setDisplayProtectionType(conn.getDisplayProtectionType());
			
			// Adding Data in OtdrimpactedData;
			otdrImpcatedMapData.put("Name ", conn.getName());
			// OMS connections get no "Service Rate" entry in the map.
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
	private float createPhysicalConnectionData(BaseTable physicalConnTable, PDPage page, PDDocument doc,
			PDFont nokiaBoldFont, PDFont nokiaRegularFont, OtdrScanBean otdrScanBean, List<String> portLabels,PDFont droidSansFont)
			throws IOException {
		float tableLastRenderValue = 0;
		List<List> physicalConnectionData = new ArrayList<>();
		// A scan is treated as dark fiber if it is a dark-fiber email scan, or if it compares to a
		// baseline without being a physical connection. Dark-fiber scans take their rows from the
		// helper instead of getConnectionData.
		boolean isDfScan = otdrScanBean.isDfEmailScan()||(!otdrScanBean.isPhysicalConnection() && otdrScanBean.isCompareToBaseline());
		Map<String, String> connectionData = isDfScan 
				? otdrPdfHelper.getDFConnectionDetails(otdrScanBean)
				: getConnectionData(otdrScanBean, portLabels);
		connectionData.entrySet().stream()
				.forEach(m -> physicalConnectionData.add(new ArrayList<>(Arrays.asList(m.getKey(), m.getValue()))));
		// With boxable, a header row is repeated at the top of each page the table spills onto.
		// The title therefore stays with the rows across page breaks.
		Row<PDPage> physicalConnTableHeaderRow = physicalConnTable.createRow(15);
		// Only a dark-fiber email scan gets the "Dark Fiber" title. Other dark-fiber scans still
		// show "Physical Connection".
		Cell<PDPage> physicalConnCell = physicalConnTableHeaderRow.createCell(100, otdrScanBean.isDfEmailScan()?"Dark Fiber":"Physical Connection");
		physicalConnCell.setFont(nokiaBoldFont);
		physicalConnCell.setFontSize(12);
		physicalConnCell.setTextColor(new Color(0, 0, 0));
		physicalConnTable.addHeaderRow(physicalConnTableHeaderRow);

		/* Physical Connection table data */
		for (List physicalConnection : physicalConnectionData) {
			Row<PDPage> row = physicalConnTable.createRow(10);
			// Each row has two halves: the label at 50% width and the value at 50% width.
			physicalConnCell = row.createCell(50, (String) physicalConnection.get(0));
			for (int j = 1; j < physicalConnection.size(); j++) {
				row.getCells().get(0).setFont(nokiaBoldFont);
				row.getCells().get(0).setFontSize(10);
				row.getCells().get(0).setTextColor(new Color(115, 115, 115));
				physicalConnCell = row.createCell(50, (String) physicalConnection.get(j));
				row.getCells().get(1).setFont(droidSansFont);
				// The value colour depends on its text. The order of these checks matters:
				// anything containing ":" gets the last colour. That includes times and durations
				// in "HH:MM:SS" form, but only when none of the alarm names above matched.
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
		// draw() returns the y position below the last drawn row. Subtracting 20 leaves a gap
		// before the next table.
		tableLastRenderValue = physicalConnTable.draw();
		tableLastRenderValue -= 20;
		return tableLastRenderValue;

	}
}
