/*
 * Turns link connections into flat string maps for the REST layer. The list form of mapLcData can
 * reorder the caller's list by relative time slot, depending on a system property. It then hands
 * each connection, in turn, to the single-connection mapLcData. That method copies the
 * connection's fields into string values. Node names come from the supplied network-element map,
 * and ordered time slots come from the client network-connection map through getTimeSlots.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class LinkConnectionObjectHelper extends BaseObjectHelper {

	/**
	 * Injected by the qualifier name shown; read only by the list form of mapLcData to decide
	 * whether to sort.
	 */
	@Autowired
	@Qualifier("otnSysParamProperties")
	OmsAppSystemParameters systemParams;

	static final Logger log = LoggerFactory.getLogger(LinkConnectionObjectHelper.class);

	@Override
	Logger getLogger() {
		return log;
	}

	/**
	 * Returns a list of 100 LinkConnection objects built with the no-argument constructor and
	 * nothing else set on them.
	 */
	public List<LinkConnection> createFakeData() {
		ArrayList<LinkConnection> conns = new ArrayList<>();

		for (int i = 0; i < 100; i++) {
			LinkConnection conn = new LinkConnection();
			conns.add(conn);
		}
		return conns;
	}

	/**
	 * Returns the NPR node name of the TP's network element, looked up by its NE id. It returns an
	 * empty string when data or the map is null, the NE id is zero or negative, or the map has no
	 * entry for that id.
	 */
	protected String getNodeName(TPData data, Map<Long, BasicNetworkElement> basicNetworkElements) {
		String rtnVal = "";
		if (data != null && data.getNeId() > 0 && basicNetworkElements != null) {
			BasicNetworkElement bNe = basicNetworkElements.get(data.getNeId());
			if (bNe != null) {
				rtnVal = bNe.getNprNodeName();
			}
		}
		return rtnVal;
	}

	/**
	 * Maps "true", in any letter case, to the key "Resource_Restricted" and every other value to
	 * "NA". The connection's value must be non-null, because equalsIgnoreCase is called on it.
	 */
	protected String getResourceRestricted(LinkConnection conn) {
		String resRestricted = conn.getResourceRestricted();
		if (resRestricted.equalsIgnoreCase("true")) {
			return "Resource_Restricted";
		} else {
			return "NA";
		}
	}

	/**
	 * When the property is on, the sort happens in place, so the caller's own list comes back
	 * reordered and must be modifiable. Rows are emitted in the list's final order.
	 */
	public ArrayList<Map<String, String>> mapLcData(List<LinkConnection> conns,
			Map<Long, BasicNetworkElement> basicNetworkElements, String trailName,
			Map<Long, NetworkConnection> clientTimeSlot, Wdm_LayerRate containerRate) {
		ArrayList<Map<String, String>> mappedData = new ArrayList<>();
		
		// Sort the LC's in ascending order based on the relative time slot.
		Boolean relativeTimeSlotEnabled  = systemParams.getPropertyAsBoolean("SysPref_LC_Reorder_Based_On_Relative_TimeSlot");
		log.debug("relativeTimeSlotEnabled {}", relativeTimeSlotEnabled);
		if (relativeTimeSlotEnabled){ //special changes with the relative timeslot atrribute
			 // By length first, then by the String's own order; a null time slot throws here.
			 Collections.sort(conns, LinkConnection.BY_RELATIVE_TIME_SLOT);
		}
		
		
		log.debug("conns {} ", conns);
		Iterator<LinkConnection> iter = conns.iterator();
		// The next ID we can allocate
		long id_row = 1;
		// The row counter starts at 1 and goes up by one per connection, so the third connection
		// is passed 3.
		while (iter.hasNext()) {
			LinkConnection conn = iter.next();
			Map<String, String> map = mapLcData(conn, basicNetworkElements, trailName, clientTimeSlot, id_row++);
			mappedData.add(map);
		}
		return mappedData;
	}

	/**
	 * Builds one connection's map under a fixed set of keys. A value stays null wherever its
	 * getter returns null, and HashMap accepts that.
	 */
	public Map<String, String> mapLcData(LinkConnection conn, Map<Long, BasicNetworkElement> basicNetworkElements,
			String trailName, Map<Long, NetworkConnection> clientTimeSlot, long id_row) {
		HashMap<String, String> map = new HashMap<String, String>();

		String className = GUI_CLASSNAME_LINK_CONNECTION;
		String id = Long.toString(conn.getId());
		map.put("id", id);
		map.put("guiLabel", conn.getServerConnectionName());
		// Joins the id and the server connection name with a dash, so id 42 and name "OCH-1" give
		// "42-OCH-1".
		map.put("linkConnectioName", id + "-" + conn.getServerConnectionName());
		map.put("className", className);
		map.put("key", getKey(id, className));
		map.put("lccid1", Long.toString(conn.getComponentId1()));
		map.put("lccid2", Long.toString(conn.getComponentId2()));
		map.put("serverId", Long.toString(conn.getServerId()));
		map.put("unitNum", Long.toString(conn.getUnitNum()));
		// sequenceNumber carries the same unit number as unitNum.
		map.put("sequenceNumber", Long.toString(conn.getUnitNum()));
		// GUI should show the time slots in ascending order
		map.put("timeslotklm", getTimeSlots(conn.getUsedConnectionId(), clientTimeSlot));
		map.put("dct1", Integer.toString(conn.getDirectionComponentType1()));
		map.put("dct2", Integer.toString(conn.getDirectionComponentType2()));
		map.put("effectiveRate", conn.getEffectiveRate());
		map.put("myMask", Long.toString(conn.getMyMask()));
		map.put("channelGroup", Long.toString(conn.getChannelGroup()));
		if (conn.getFrequency() != null) {
			map.put("frequency", conn.getFrequency());
		} else {
			map.put("frequency", "NA");
		}
		map.put("usedMask", Long.toString(conn.getUsedMask()));
		map.put("usedConnectionId", Long.toString(conn.getUsedConnectionId()));
		// The used connection name is shown only when it is non-null and the availability is none
		// of the four listed codes; otherwise the value is an empty string.
		if ((conn.getUsedConnectionName() != null) && (conn.getAvailability() != 0x102)
				&& (conn.getAvailability() != 0x100) && (conn.getAvailability() != 0x900) && (conn.getAvailability() != 0x902)) {
			map.put("usedConnectionName", conn.getUsedConnectionName());
		} else {
			map.put("usedConnectionName","" );
		}
		map.put("state", getLcState(conn));
		map.put("availability", Long.toString(conn.getAvailability()));
		map.put("availStr", conn.getAvailStr());
		// The A1 and Z1 TP data are dereferenced directly, so the connection must carry both.
		map.put("a1NeName", conn.getA1TPData().getNeName());
		map.put("z1NeName", conn.getZ1TPData().getNeName());
		map.put("a1NodeName", getNodeName(conn.getA1TPData(), basicNetworkElements));
		map.put("z1NodeName", getNodeName(conn.getZ1TPData(), basicNetworkElements));
		map.put("a1NeId", Long.toString(conn.getA1TPData().getNeId()));
		map.put("a1PortName", conn.getA1TPData().getTpDisplayLabel());
		map.put("z1NeId", Long.toString(conn.getZ1TPData().getNeId()));
		map.put("z1PortName", conn.getZ1TPData().getTpDisplayLabel());
		map.put("protectionType", conn.getLcProtectionType());
		map.put("layerRate", Integer.toString(conn.getConnRate()));
		map.put("serverName", conn.getServerConnectionName());
		// "Yes", in any case, is replaced by a display key, and any other value is passed through
		// as is. The value must be non-null for equalsIgnoreCase.
		if (conn.getIsCenterFrequencyForFlexGrid().equalsIgnoreCase("Yes")) {
			map.put("isCenterFrequencyForFlexGrid", "ConnStructure_CenterFrequency_Value_Display");
		} else {
			map.put("isCenterFrequencyForFlexGrid", conn.getIsCenterFrequencyForFlexGrid());
		}
		map.put("gridtype", conn.getServerGridtype());
		map.put("groupNumber", conn.getGroupNumber());
		map.put("resourceRestricted", getResourceRestricted(conn));
		map.put("sncUsageLabel", conn.getSncUsageLabel());
		map.put("relativeTimeSlot", conn.getRelativeTimeSlot());
		map.put("a1CardName", conn.getA1TPData().getCardName());
		map.put("z1CardName", conn.getZ1TPData().getCardName());
		// A2 and Z2 TP data must also be present, because their card names are read without a null
		// check.
		map.put("a2CardName", conn.getA2TPData().getCardName());
		map.put("z2CardName", conn.getZ2TPData().getCardName());
		log.debug("resp {}", map);
		return map;
	}
	
	/**
	 * Scans the map for a key equal to usedConnId. It returns "0" when the map is null or empty,
	 * the id is not positive, no key matches, or the matching connection's slot string is null or
	 * empty. Otherwise it splits the string on '&', parses each piece as an int and sorts the
	 * numbers. A piece that is not a number throws NumberFormatException.
	 */
	protected String getTimeSlots(Long usedConnId, Map<Long, NetworkConnection> clientTimeSlot) {
		if (clientTimeSlot != null && clientTimeSlot.size() > 0 && usedConnId > 0){
			
			for (Map.Entry<Long, NetworkConnection> entry : clientTimeSlot.entrySet()) {
				if (entry.getKey().longValue() == usedConnId.longValue()) {
      				NetworkConnection networkConnection = entry.getValue();
      				String timeSlots = networkConnection.getUsedTimeSlot();
      				if(timeSlots == null || timeSlots.length() == 0) {
      					return "0";
      				} else {
      					String [] strArray = timeSlots.split("&");
      					int size = strArray.length;
      					Integer [] intarray = new Integer[size];
      					for (int count = 0; count < strArray.length; count++) {
      						intarray[count] = Integer.parseInt(strArray[count]);
      					}
      					// Sorting Integers rather than Strings gives numeric order. "5&12&1"
      					// becomes "[1, 5, 12]", where a text sort would put "12" before "5".
      					Arrays.sort(intarray);
      					return(Arrays.toString(intarray));
      				}
				}
			}
		}
		return "0";
	}
}
