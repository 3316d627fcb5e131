/*
 * Supplies the port list for a graphics layout: it builds the request text that asks the server
 * for every port with a fixed set of attributes, and turns each returned row into a port model.
 * One instance is created and registered with the data handler store when the class loads. Rows
 * arrive either as a ListUpdate (buildComponentModel) or as a HashMap of attribute values
 * (buildComponentModel2). Both paths reject a port key of -1 and finish by applying the user's
 * display preferences. getRequest also stores the applet it receives in a field.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.handlers;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_AlarmStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_PortAliasModeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.AlarmSeverityEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.PortNetworkPositionEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.RearrangeStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataHandler;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataHandlerStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.ListResponse;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.XmlParserHelper;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLUserPreferences;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModelImpl;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmSonetPortDataHandler implements DataHandler {
	
	/**
	 * Attribute names asked for on each port; they feed _listAttrReq, and buildComponentModel
	 * reads values back under the same names.
	 */
	public static String[] PORT_PRIMITIVE_ATTR_IDS = {
		"portKey",
		"nativeName",
		"relativeName",
		"userLabel",
		"protectionGroupId",
		"nodeKey",
		"pmCapable",
		"alarmState",
		"alarmSeverity",
		"parentAlarmSeverity",
		"parentServerIds",
		"internal",
		"reliable",
		"isInControlledPlane",
		"isInDomain",
		"portNetworkPosition",
		"rearrangeState",
		"lineNumber",
		"signalStatus"
	};
	public static final String PORT_LIST_ATTR_ID  = "portList";
	public static final String PORT_LIST_REG_ID  = "glPortList";
	/**
	 * Built once during static initialization from the list id and the attribute names, then
	 * reused by every getRequest call.
	 */
	private static String _listAttrReq = XmlParserHelper.getListAttrReq(PORT_LIST_ATTR_ID, PORT_PRIMITIVE_ATTR_IDS);
	private static final String _NAME = "WdmSonetPortDataHandler"; 
	/**
	 * The constructor runs here and sets the shared logger; log has no initializer of its own, so
	 * class initialization does not reset it afterwards.
	 */
	private static WdmSonetPortDataHandler _instance = new WdmSonetPortDataHandler();
	private WdmSonetGLApplet _applet;
	protected static Logger log;
	
	static{
		// Registers the single instance with the store as soon as the class is loaded.
		DataHandlerStore.instance().registerDataHandler(_instance);
	} // end static init
	
	private WdmSonetPortDataHandler(){
		// Assigns the class-wide logger on first construction and leaves an existing one in place.
		if (log == null)
			log = LoggerFactory.getLogger(getClass());
	}
	
	public static WdmSonetPortDataHandler instance() { return _instance; }
	
	/**
	 * Records the applet as a side effect, then appends the shared request header, the port list
	 * attribute request and the closing body and message tags, in that order.
	 */
	public String getRequest(GraphicsApplet applet){
		_applet = (WdmSonetGLApplet) applet;
		StringBuilder buf = new StringBuilder();
		buf.append(WdmSonetGLBaseDataHandler.getRequestHeader((WdmSonetGLApplet)applet, false))
			.append(_listAttrReq)
			.append("</Bd></MRq>");
		return buf.toString();
	}
	
	public String getRegistrationId(){ return PORT_LIST_REG_ID; }

	/**
	 * Converts one list row into a port model, or returns null when the row has no usable port
	 * key.
	 */
	public ComponentModel buildComponentModel(ListResponse.ListUpdate update){
		int portKey = update.getIntAttr("portKey");
		String nodeKey = update.getStringAttr("nodeKey");
		
		// -1 marks a missing or invalid key; no model is built, and the node key is logged for
		// context.
		if (portKey == -1){
			log.error("{}: buildComponentModel: port key invalid (ie -1): portKey/{} nodeKey/{}", 
					_NAME, portKey, nodeKey);
			return null;
		}
		
		// A missing protection group id becomes -1.
		int protectionGroupId = update.getIntAttr("protectionGroupId", -1);
		WdmSonetPortModelImpl portModel = new WdmSonetPortModelImpl(
				portKey,
				update.getStringAttr("nativeName"),
				update.getStringAttr("relativeName"),
				update.getStringAttr("userLabel"),
				nodeKey,
				"lcasMode",
				protectionGroupId,
				update.getBooleanAttr("internal"),
				update.getBooleanAttr("pmCapable"),
				update.getBooleanAttr("reliable")
		);
	    // Absent enum attributes fall back to NONE, AS_CLEAR and RSTATE_NA; portNetworkPosition is
	    // read without an explicit default.
	    portModel.setAlarmState(
	    	update.getIntEnumAttr("alarmState", WdmSonet_glEnum_AlarmStateEnum.class, WdmSonet_glEnum_AlarmStateEnum.NONE)
	    );
		portModel.setAlarmSeverity(
			update.getIntEnumAttr("alarmSeverity", AlarmSeverityEnum.class, AlarmSeverityEnum.AS_CLEAR)
		);
		portModel.setParentAlarmSeverity(
			update.getIntEnumAttr("parentAlarmSeverity", AlarmSeverityEnum.class, AlarmSeverityEnum.AS_CLEAR)
		);
		portModel.setRearrangeState(
			update.getIntEnumAttr("rearrangeState", RearrangeStateEnum.class, RearrangeStateEnum.RSTATE_NA)
		);
		portModel.setLineNumber(update.getStringAttr("lineNumber"));
		portModel.setSignalStatus(update.getStringAttr("signalStatus"));
		portModel.setParentServerIds(update.getStringAttr("parentServerIds"));
		portModel.setPortNetworkPosition(
				update.getIntEnumAttr("portNetworkPosition", PortNetworkPositionEnum.class)
		);
		// When these flags are missing, a port counts as in the domain and as outside the
		// controlled plane.
		portModel.setIsInDomain(update.getBooleanAttr("isInDomain", true));
		portModel.setIsInControlledPlane(update.getBooleanAttr("isInControlledPlane", false));
		// Runs last because it picks the display name from the label fields set above.
		applyUserPrefs(portModel);
		return portModel;
	}
	
	/**
	 * Picks the display name by alias mode: the user label for USER_LABEL, the relative name for
	 * RELATIVE_NAME, and the native name for any other or unset mode. The label is hidden only
	 * when the "portLabelKey" preference is exactly the string "false"; null or any other value
	 * shows it.
	 */
	protected void applyUserPrefs(WdmSonetPortModel portModel) {
        if(WdmSonet_glEnum_PortAliasModeEnum.USER_LABEL.equals(WdmSonetGLUserPreferences.getPortAliasMode()))
            portModel.setName(portModel.getUserLabel());
        else if(WdmSonet_glEnum_PortAliasModeEnum.RELATIVE_NAME.equals(WdmSonetGLUserPreferences.getPortAliasMode()))
            portModel.setName(portModel.getRelativeName());
        else
            portModel.setName(portModel.getNativeName());
        if("false".equals(WdmSonetGLUserPreferences.getPreference("portLabelKey"))) 
            portModel.setIsShowLabel(false);
        else
            portModel.setIsShowLabel(true);
	}
	
	// Builds the port model from a map of attribute values; missing
	// entries fall back to defaults.
	public ComponentModel buildComponentModel2(HashMap map){

		// A missing port key becomes -1 and is rejected below; a value that is not numeric makes
		// Integer.parseInt throw NumberFormatException instead of returning null.
		int portKey = getPortKeyFromMap(map);
		String nodeKey = getNodeKeyFromMap(map);
		
		if (portKey == -1){
			log.error("{}: buildComponentModel: port key invalid (ie -1): portKey/{} nodeKey/{}", 
					_NAME, portKey, nodeKey);
			return null;
		}
		
		int protectionGroupId = getProtectionGroupIdFromMap(map);
		WdmSonetPortModelImpl portModel = new WdmSonetPortModelImpl(
				portKey,
				getNativeNameFromMap(map),
				getRelativeNameFromMap(map),
				getUserLabelFromMap(map),
				nodeKey,
				"lcasMode",
				protectionGroupId,
				Boolean.valueOf(getIsInternalFromMap(map)),
				Boolean.valueOf(getIsPmCapableFromMap(map)),
				Boolean.valueOf(getIsReliableFromMap(map))
		);
	    // Missing enum codes reach IntEnum.getIntEnum as -1, and its result is cast to the
	    // expected enum type.
	    portModel.setAlarmState(
			(WdmSonet_glEnum_AlarmStateEnum) IntEnum.getIntEnum(WdmSonet_glEnum_AlarmStateEnum.class, getAlarmStateFromMap(map))
		);
		portModel.setAlarmSeverity(
			(AlarmSeverityEnum) IntEnum.getIntEnum(AlarmSeverityEnum.class, getAlarmSeverityFromMap(map))
		);
		portModel.setParentAlarmSeverity(
			(AlarmSeverityEnum) IntEnum.getIntEnum(AlarmSeverityEnum.class, getParentAlarmSeverityFromMap(map))
		);
		portModel.setRearrangeState(
			(RearrangeStateEnum) IntEnum.getIntEnum(RearrangeStateEnum.class, getRearrangeStateFromMap(map))
		);
		portModel.setLineNumber(getLineNumberFromMap(map));
		// Associated TPs are set only on this map-based path; buildComponentModel never sets them.
		portModel.setAssociatedTps(getAssociatedTpsFromMap(map));
		portModel.setParentServerIds(getParentServerIdsFromMap(map));
		portModel.setPortNetworkPosition(
			(PortNetworkPositionEnum) IntEnum.getIntEnum(PortNetworkPositionEnum.class, getPortNetworkPositionFromMap(map))
		);
		portModel.setIsInDomain(Boolean.valueOf(getIsInDomainFromMap(map)));
		portModel.setIsInControlledPlane(Boolean.valueOf(getIsInControlledPlaneFromMap(map)));
		applyUserPrefs(portModel);
		return portModel;
	}
	
	/**
	 * Each map helper reads one key, substitutes a default when the key is absent, and returns the
	 * value's toString. For example, a Boolean true gives "true" and a missing entry gives
	 * "false".
	 */
	private String getIsInternalFromMap(HashMap map) {
		Object tmp = map.get("internal");
		if (tmp == null)
			tmp = false;
		return tmp.toString();
	}

	private String getIsPmCapableFromMap(HashMap map) {
		Object tmp = map.get("pmCapable");
		if (tmp == null)
			tmp = false;
		return tmp.toString();
	}

	private String getIsReliableFromMap(HashMap map) {
		Object tmp = map.get("reliable");
		if (tmp == null)
			tmp = false;
		return tmp.toString();
	}

	private String getIsInDomainFromMap(HashMap map) {
		Object tmp = map.get("isInDomain");			
		if (tmp == null)
			tmp = false;
		return tmp.toString();
	}

	private String getIsInControlledPlaneFromMap(HashMap map) {
		Object tmp = map.get("isInControlledPlane");			
		if (tmp == null)
			tmp = false;
		return tmp.toString();
	}

	/**
	 * Text fields default to an empty string when absent.
	 */
	private String getNodeKeyFromMap(HashMap map) {
		Object tmp = map.get("nodeKey");			
		if (tmp == null)
			tmp = "";
		return tmp.toString();
	}

	private String getNativeNameFromMap(HashMap map) {
		Object tmp = map.get("nativeName");			
		if (tmp == null)
			tmp = "";
		return tmp.toString();
	}
	
	private String getRelativeNameFromMap(HashMap map) {
		Object tmp = map.get("relativeName");			
		if (tmp == null)
			tmp = "";
		return tmp.toString();
	}
	
	private String getUserLabelFromMap(HashMap map) {
		Object tmp = map.get("userLabel");			
		if (tmp == null)
			tmp = "";
		return tmp.toString();
	}
	
	/**
	 * The line number defaults to the text "-1", not to an empty string.
	 */
	private String getLineNumberFromMap(HashMap map) {
		Object tmp = map.get("lineNumber");			
		if (tmp == null)
			tmp = "-1";
		return tmp.toString();
	}
	
	/**
	 * Parent server ids also default to the text "-1".
	 */
	private String getParentServerIdsFromMap(HashMap map) {
		Object tmp = map.get("parentServerIds");			
		if (tmp == null)
			tmp = "-1";
		return tmp.toString();
	}
	
	/**
	 * Integer helpers parse the value's text form; an Integer 42 or the String "42" both yield 42,
	 * while "42.0" or "abc" throw NumberFormatException.
	 */
	private int getPortKeyFromMap(HashMap map) {
		Object tmp = map.get("portKey");			
		if (tmp == null)
			tmp = -1;
		return Integer.parseInt(tmp.toString());
	}

	private int getProtectionGroupIdFromMap(HashMap map) {
		Object tmp = map.get("protectionGroupId");			
		if (tmp == null)
			tmp = -1;
		return Integer.parseInt(tmp.toString());
	}

	private int getAlarmStateFromMap(HashMap map) {
		Object tmp = map.get("alarmState");			
		if (tmp == null)
			tmp = -1;
		return Integer.parseInt(tmp.toString());
	}

	/**
	 * Reads the key "tpAssociatedPorts", which is not among PORT_PRIMITIVE_ATTR_IDS, and falls
	 * back to an empty string.
	 */
	private String getAssociatedTpsFromMap(HashMap map) {
		Object tmp = map.get("tpAssociatedPorts");			
		if (tmp == null)
			tmp = "";
		return tmp.toString();
	}
	
	/**
	 * Missing severity codes become -1 here, whereas the ListUpdate path uses AS_CLEAR.
	 */
	private int getAlarmSeverityFromMap(HashMap map) {
		Object tmp = map.get("alarmSeverity");			
		if (tmp == null)
			tmp = -1;
		return Integer.parseInt(tmp.toString());
	}
	
	private int getParentAlarmSeverityFromMap(HashMap map) {
		Object tmp = map.get("parentAlarmSeverity");			
		if (tmp == null)
			tmp = -1;
		return Integer.parseInt(tmp.toString());
	}
	
	private int getRearrangeStateFromMap(HashMap map) {
		Object tmp = map.get("rearrangeState");			
		if (tmp == null)
			tmp = -1;
		return Integer.parseInt(tmp.toString());
	}
	
	/**
	 * Missing position codes become -1 before the enum lookup in buildComponentModel2.
	 */
	private int getPortNetworkPositionFromMap(HashMap map) {
		Object tmp = map.get("portNetworkPosition");			
		if (tmp == null)
			tmp = -1;
		return Integer.parseInt(tmp.toString());
	}
	
}
