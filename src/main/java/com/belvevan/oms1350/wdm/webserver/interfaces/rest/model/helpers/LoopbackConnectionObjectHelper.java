/*
 * Converts loopback network connections into string maps for the REST layer. The list form of
 * mapConnectionData numbers the rows from 1 and hands each connection to the private
 * per-connection form. That form fills the identity, endpoint, rate and type fields. It derives
 * the GUI connection type with mapConnTypes and the protection label with
 * getDisplayProtectionType. It adds nmsName only when the mom_setup environment variable is "true"
 * and a name map is supplied.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.wdm.common.model.LoopBackNetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_DisplayProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoopbackConnectionObjectHelper extends BaseObjectHelper {

	static final Logger log = LoggerFactory.getLogger(LoopbackConnectionObjectHelper.class);

	@Override
	Logger getLogger() {
		return log;
	}

	/**
	 * connIds is only tested against null; its content is never read. The rows come out in the
	 * list's order, and the whole result is logged at info level.
	 */
	public ArrayList<Map<String, String>> mapConnectionData(List<LoopBackNetworkConnection> conns, String connIds,
			Map<Long, String> nmsNamelist) {
		ArrayList<Map<String, String>> mappedData = new ArrayList<>();

		Iterator<LoopBackNetworkConnection> iter = conns.iterator();
		// The next uniqueId we can allocate
		long uniqueId = 1;
		while (iter.hasNext()) {
			LoopBackNetworkConnection conn = iter.next();
			// the uniqueID is just { 1, 2, 3, }
			Map<String, String> map = mapConnectionData(conn, uniqueId++, connIds, nmsNamelist);
			mappedData.add(map);
		}
		log.info("Loopback connection objects.. {}", mappedData);
		return mappedData;
	}

	private Map<String, String> mapConnectionData(LoopBackNetworkConnection conn, long uniqueId, String connIds,
			Map<Long, String> nmsNamelist) {
		HashMap<String, String> map = new HashMap<String, String>();

		String className = "loopbackConnection";
		String connectionId = Long.toString(conn.getNcId());

		// A non-null connIds gives the plain NC id as "id", for example "7". A null connIds
		// appends the TP id, so NC id 7 and TP id 3 give "7_3".
		if (connIds != null) {
			map.put("id", Long.toString(conn.getNcId()));
		} else {
			map.put("id", Long.toString(conn.getNcId()) + "_" + Long.toString(conn.getTpId()));
		}

		map.put("className", className);
		// The key pairs the row number with the class name, for example "2/loopbackConnection" for
		// the second connection.
		map.put("key", uniqueId + "/" + className);
		map.put("guiLabel", conn.getConnectionName());
		map.put("nodeName", conn.getNodeName());
		map.put("portAddress", conn.getTpDisplayLabel());
		map.put("loopBackType", conn.getLoopBackType());
		map.put("connectionName", conn.getConnectionName());
		map.put("connectionAlias", conn.getConnectionAlias());
		map.put("connectionAlias2", conn.getConnectionAlias2());
		// connectionRate uses the enum's external string form, while tpRate below uses its plain
		// toString.
		map.put("connectionRate", Wdm_LayerRate.from_int(conn.getConnectionRate()).toExternalString());

		map.put("portId", Long.toString(conn.getTpId()));
		map.put("connectionId", Long.toString(conn.getNcId()));
		map.put("neId", Long.toString(conn.getNeId()));
		map.put("tpId", Long.toString(conn.getTpId()));
		map.put("tpRate", Wdm_LayerRate.from_int(conn.getTpRate()).toString());
		map.put("objectType", conn.getObjectType());
		map.put("connectionType", mapConnTypes(conn.getObjectType(), conn));
		map.put("displayProtectionType", getDisplayProtectionType(conn.getDisplayProtectionType()));

		// The environment is read once per connection. nmsName is null when the map has no entry
		// for the NC id.
		String momServer = System.getenv("mom_setup");
		if (momServer != null && momServer.equalsIgnoreCase("true")) {
			if (nmsNamelist != null) {
				map.put("nmsName", nmsNamelist.get(conn.getNcId()));
			}
		}

		return map;
	}

	/**
	 * If from_int throws for the given code, the error is logged and the label for code 0 is
	 * returned instead.
	 */
	protected String getDisplayProtectionType(int protectionType) {
		try {
			return Wdm_DisplayProtectionType.from_int(protectionType).toString();
		} catch (Exception ee) {
			log.error("getDisplayProtectionType", ee);
			return Wdm_DisplayProtectionType.from_int(0).toString();
		}
	}

	/**
	 * A null type gives the trail class. Known names are matched ignoring case, and an unknown
	 * name is returned lowercased. A connection type of 1 then overrides everything with the
	 * tandem class. Type 5 turns Trail and Service into their broadcast classes. For example,
	 * "Service" with type 5 gives the broadcast service class, and "LOPC" with type 1 gives
	 * tandem.
	 */
	protected String mapConnTypes(String connTypeIn, LoopBackNetworkConnection conn) {
		if (connTypeIn == null) {
			return GUI_CLASSNAME_TRAIL;
		}
		connTypeIn = connTypeIn.toLowerCase();
		String rtnStr = connTypeIn;
		int tandomConnType = conn.getConnectionType();

		if (connTypeIn.equalsIgnoreCase("Trail")) {
			rtnStr = GUI_CLASSNAME_TRAIL;
		} else if (connTypeIn.equalsIgnoreCase("Service")) {
			rtnStr = GUI_CLASSNAME_PATH;
		} else if (connTypeIn.equalsIgnoreCase("PhysicalLink")) {
			rtnStr = GUI_CLASSNAME_PHYLINK;
		} else if (connTypeIn.equalsIgnoreCase("Indirect SNC")) {
			rtnStr = GUI_CLASSNAME_TRAIL;
		} else if (connTypeIn.equalsIgnoreCase("Virtual Server")) {
			rtnStr = GUI_CLASSNAME_TRAIL;
		}
		else if (connTypeIn.equalsIgnoreCase("LOPC")) {
			rtnStr = GUI_CLASSNAME_LOPC;
		}

		if (tandomConnType == 1)// is tandom
		{
			rtnStr = GUI_CLASSNAME_TANDEM;
		}

		if ((tandomConnType == 5) && connTypeIn.equalsIgnoreCase("Trail")) // is Broadcast
		{
			rtnStr = GUI_CLASSNAME_BROADCAST_TRAIL;
		}

		if ((tandomConnType == 5) && connTypeIn.equalsIgnoreCase("Service")) // is Broadcast
		{
			rtnStr = GUI_CLASSNAME_BROADCAST_SERVICE;
		}
		return rtnStr;
	}

}
