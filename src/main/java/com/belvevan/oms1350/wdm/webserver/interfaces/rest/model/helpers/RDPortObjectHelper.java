/*
 * Turns routing-display port data into PortObject REST models, from either of two sources:
 * attribute maps built by WdmSonetPortDataRequestor, or TPData records. In the map path,
 * processPortData fetches one map per port and createPortObjects builds each port with
 * createPortObject. Building a port uses the NE list, the SNC list, the protection-group list, the
 * layout component manager and the coordinate and grid maps; when a port has parent details, a
 * parent port follows it in the list. Loopback capabilities come from the card capability service
 * when it supports the card, otherwise from RAGUIInfo. The many *FromMap readers and enum
 * converters replace missing or unparseable values with fixed defaults such as "", "-1", "NA" or a
 * default enum constant.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.common.RA.NECapabilityManagerImpl;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.WdmLinkConnRate;
import com.belvevan.oms1350.wdm.common.model.enums.WdmOprMode;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_AlarmSeverity;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_AsapStatus;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ChannelState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionDirection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_DisplayLinkState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LcOperationalState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LcUsage;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionProtType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionUsage;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PortDirectionality;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PortLoopbackStatus;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PortLoopbackType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PortType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionRole;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_RoleForExternalLink;
import com.belvevan.oms1350.wdm.rest.model.LoopbackObject;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.WdmSonetPortDataRequestor;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OrientationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLComponentManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.util.dataMap.RoutingDisplayDataMap;
import com.lucent.oms.idl.connectionDefs.ConnectionCategory_T;
import com.lucent.oms.xml.LayoutData.LayoutData_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionShape_T;
import com.nokia.nfmt.capability.enums.LoopbackType;

import guira.data.RAGUIInfo;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RDPortObjectHelper extends BaseObjectHelper {

	private ConnectionBrowser browser;

	/**
	 * @return the browser
	 */
	public ConnectionBrowser getBrowser() {
		return browser;
	}

	/**
	 * @param browser the browser to set
	 */
	public void setBrowser(ConnectionBrowser browser) {
		this.browser = browser;
	}

	/**
	 * Shared reader for the raw maps: port and NE ids, names, grid locations, SNC membership and
	 * active-port state all go through this one instance.
	 */
	RoutingDisplayDataMap dataMapUtils = new RoutingDisplayDataMap() ;
	Map<Long,String> portHsa = new HashMap<Long, String>();
	/**
	 * @return the portHsa
	 */
	public Map<Long, String> getPortHsa() {
		return portHsa;
	}

	/**
	 * @param portHsa the portHsa to set
	 */
	public void setPortHsa(Map<Long, String> portHsa) {
		this.portHsa = portHsa;
	}
	Logger logger = LoggerFactory.getLogger(this.getClass().getName());
	NECapabilityManagerImpl necManager = new NECapabilityManagerImpl();
	/**
	 * Replaced by the argument on every processPortData call; until then helpers see this empty
	 * instance.
	 */
	LayoutData_T layoutData = new LayoutData_T();
	/**
	 * Keys in coordMap and gridMap are a prefix plus the id, so port "1234" is "port1234" and NE
	 * "17" is "ne17". The same scheme is used when reading coordinates and when writing the
	 * parent-port entry.
	 */
	protected static final String KEYPREFIX_PORT = "port";
	protected static final String KEYPREFIX_NE = "ne";
	/**
	 * Layout offsets in pixels. getCoordinates adds the icon height plus 49 to a port's y, and the
	 * CTP/PTP gap is then added again to place a parent port.
	 */
	static final int HeightOfPortIcon = 21;
	static final int WidthOfGapBetweenCtpAndPtp = 38;
	
	/**
	 * Stores the layout in the field before delegating, so later helpers share the layout last
	 * processed. The requestor returns one attribute map per port.
	 */
	public ArrayList<HashMap> processPortData(LayoutData_T layoutData){
		WdmSonetPortDataRequestor portData= new WdmSonetPortDataRequestor();
		this.layoutData = layoutData;
		return portData.processPortData(this.layoutData);
	}


	/**
	 * The output list can be longer than the input, because a parent port is inserted right after
	 * any child whose map says "parentTpDetailsExist" = "true". Each port map must contain that
	 * key, since its value is compared with equals directly.
	 */
	public ArrayList<PortObject> createPortObjects(ArrayList<HashMap> portDataList, ArrayList<HashMap> neDataList, ArrayList<HashMap> sncDataList,
			ArrayList<HashMap> pgDataList, WdmSonetGLComponentManager componentManager, HashMap<String,Point> coordMap, HashMap<String,Point> gridMap,String connLayerRate,String currentRoute) {
		ArrayList<PortObject> ports = new ArrayList<PortObject>();
		for (int i=0; i < portDataList.size(); i++) {
			PortObject portData = createPortObject(portDataList.get(i), neDataList, sncDataList, pgDataList, componentManager, coordMap, gridMap, connLayerRate,currentRoute);
			ports.add(portData);
			// The edge is recomputed from the finished PortObject, whose isInternal is now set,
			// and is handed to createParentPort as the CTP position.
			String portPos = getNodeEdgeForPort(portData, sncDataList, componentManager, neDataList, coordMap);
			// Only the exact string "true" adds a parent; any other value, including "TRUE", adds
			// nothing.
			if(portDataList.get(i).get("parentTpDetailsExist").equals("true"))
				ports.add(createParentPort(portDataList.get(i), portPos, neDataList, sncDataList, pgDataList, componentManager, coordMap,currentRoute));
		}
		return ports;
	}

	/**
	 * TPData variant: one PortObject per record, in input order, with no layout, NE list or
	 * protection data involved.
	 */
	public List<PortObject> createPortObjects(List<TPData> tpDataList) {
		List<PortObject> ports = new ArrayList<PortObject>();
		for (TPData tpData : tpDataList) {
			ports.add(createPortObject(tpData));
		}
		return ports;
	}

	/**
	 * Fills a PortObject from one port attribute map: identity and names, PTP name, NE details
	 * from neDataList, operational and alarm state, VLAN ids, SLTE/OSC labels, internal flag, edge
	 * on the node, grid position, directionality, protection activity and loopback capabilities.
	 * Numeric fields are parsed with parseInt, so a non-numeric portRate or port id ends in a
	 * NumberFormatException.
	 */
	public PortObject createPortObject(HashMap attrMap, ArrayList<HashMap> neDataList,ArrayList<HashMap> sncDataList,ArrayList<HashMap> pgDataList,
			WdmSonetGLComponentManager componentManager, HashMap<String,Point> coordMap,HashMap<String,Point> gridMap,String connLayerRate,String currentRoute) {

		PortObject obj = PortObject.getPortObject();

		obj.setPortId(dataMapUtils.getPortIdFromMap(attrMap));
		obj.setTpDisplayLabel(dataMapUtils.getPortDisplayNameFromMap(attrMap));
		obj.setId(obj.portId);
		obj.setKey(getKey(obj));
		obj.setGuiLabel(obj.getTpDisplayLabel());
		obj.setNativeName(getPortNativeNameFromMap(attrMap));
		obj.setRelativeName(getPortRelativeNameFromMap(attrMap));
		obj.setPortLabel(obj.getNativeName());
		obj.setPortName(obj.getTpDisplayLabel());
		// A missing or non-numeric tpType falls back to PTP through getPortType.
		obj.setPortType(getPortTypeFromMap(attrMap).toString());
		obj.setCircuitPackName(getCircuitPackNameFromMap(attrMap));
		// portRate defaults to "-1" when absent; the id is then parsed and mapped to its
		// Wdm_LayerRate name.
		obj.setLayerRateId(getPortRateFromMap(attrMap));
		obj.setPortRate(Wdm_LayerRate.from_int(Integer.parseInt(obj.layerRateId)).toString());
		obj.setSignalType(getSignalTypeFromMap(attrMap));

		//the PTP Stuff starts here
		obj.setPhysicalPortId(getPhysicalPortIdFromMap(attrMap));   


		// The PTP display name is used only when the port sits under a different physical port,
		// for example portId "501" with ptpKey "500". With a missing ptpKey (read as -1), or a
		// ptpKey equal to the port id, the port is its own PTP and keeps its display label.
		if(obj.physicalPortId > 0 && obj.physicalPortId != Long.parseLong(obj.portId))
			obj.setPtpName(getPortPtpNameFromMap(attrMap));    
		else
			obj.setPtpName(obj.getTpDisplayLabel());
		//the PTP Stuff ends here

		//setting the value for tp associated ports
		obj.setTpAssociatedPorts(getTpAssociatedPortsFromMap(attrMap));

		//the NE associated with port    
		obj.setNeId(dataMapUtils.getNodeIdFromMap(attrMap));
		// The NE name is looked up in neDataList by the NE id taken from the port map, then
		// reduced to a node name.
		obj.setNeName(dataMapUtils.getNodeNameFromNeName(dataMapUtils.getNeNameFromNeObject(obj.neId, neDataList)));
		obj.setNeInterfaceName(obj.getNeName());
		obj.setNeType(dataMapUtils.getNeModelFromWdmNeObject(obj.neId, neDataList).toString());
		// Removes every "Wdm" from the NE type, so "WdmABC" becomes "ABC". getOriginalModel, by
		// contrast, strips only a leading "Wdm" or "Sonet".
		obj.setNeModel(obj.getNeType().replace("Wdm", ""));
		obj.setNeRelease(dataMapUtils.getNeVersionFromNeObject(obj.neId, neDataList));

		// Unknown or missing operational modes become WdmOprMode.NA.
		obj.setOperationalMode(getOperationMode(getOperationalModeFromMap(attrMap)).toString());
		obj.setPortAlarmState(getPortAlarmStateFromMap(attrMap).toString());
		obj.setAsapStatus(getAsapStatusFromMap(attrMap).toString());

		// Computed once and reused for the VLAN swap below and for the stored directionality
		// string.
		Wdm_PortDirectionality directionality = getDirectionalityFromMap(attrMap, Integer.parseInt(obj.portId), componentManager);

		//setting the value for vlanid
		if(directionality == Wdm_PortDirectionality.TD_SINK){
			obj.setIngressVlanId(getEgressVlanIdFromMap(attrMap));
			obj.setEgressVlanId(getIngressVlanIdFromMap(attrMap));

			obj.setIngressSVlanId(getEgressSVlanIdFromMap(attrMap));
			obj.setEgressSVlanId(getIngressSVlanIdFromMap(attrMap));

		} else {
			obj.setIngressVlanId(getIngressVlanIdFromMap(attrMap));
			obj.setIngressSVlanId(getIngressSVlanIdFromMap(attrMap));
			obj.setEgressVlanId(getEgressVlanIdFromMap(attrMap));
			obj.setEgressSVlanId(getEgressSVlanIdFromMap(attrMap));
		}

		// SLTE and OSC labels and directions default to "-1" when the map lacks them.
		obj.setSlteRxLabel(getSlteRxLabel(attrMap));
		obj.setSlteTxLabel(getSlteTxLabel(attrMap));
		obj.setOscLabel(getOscLabel(attrMap));
		obj.setSlteRxDirection(getSlteRxDirection(attrMap));
		obj.setSlteTxDirection(getSlteTxDirection(attrMap));
		obj.setOscDirection(getOscDirection(attrMap));


		//setting the value for isInternal
		obj.setIsInternal(isInternalPort(Integer.parseInt(obj.portId), componentManager, connLayerRate));

		obj.setDisplayEdgeOnNe(getNodeEdgeForPort(obj,sncDataList,componentManager,neDataList,coordMap));

		//setting the value for port position
		obj.setPosition(dataMapUtils.getGridLocation(KEYPREFIX_PORT+obj.portId, gridMap));
		
		//setting the port side
		obj.setPortSide(getPortSideFromMap(attrMap).toUpperCase());

		//setting the port directionality
		obj.setDirectionality(directionality.toString());

		//setting the port role for external link
		obj.setRoleForExternalLink(getRoleForExternalLinkForPort(Integer.parseInt(obj.portId), componentManager).toString());


		// setting the active port value on the current port
		if (isPortInAnyPG(obj.portId, pgDataList)) {
			if (dataMapUtils.isActivePort(obj.portId, pgDataList)) {
				obj.setIsActive("true");
			} else
				obj.setIsActive("false");
		} else
			obj.setIsActive("true");

		// Defaults that the loopback block below may replace: no loopback shown and a RELEASE
		// loopback type.
		obj.setHas_loopback("false");
		obj.setHas_matrixLoopbackForced(dataMapUtils.checkPortInSnc(obj.portId,sncDataList));
		obj.setPortLoopbackType(Wdm_PortLoopbackType.RELEASE.toString());

		//calculating the capabilities for port
		String portRate=RAGUIInfo.getInstance().getInternalLayerRate(Integer.parseInt(obj.layerRateId));


		// Facility loopback is forced to "false" in two cases. The first is a native name
		// containing "tma" whose layer rate id starts with "605" or "620"; indexOf(...)==0 is a
		// prefix test, so "6051" matches too. The second is an FTP port. Every other port asks the
		// capability lookup.
		if(obj.nativeName.indexOf("tma")>=0){
			if(obj.layerRateId.indexOf("605")==0 || obj.layerRateId.indexOf("620")==0){
				obj.setSupportsFacilityLoopback("false");
			} else {
				if(Wdm_PortType.from_str(obj.portType) == Wdm_PortType.FTP){
					obj.setSupportsFacilityLoopback("false");
				}else{
					obj.setSupportsFacilityLoopback(isFacilityLoopbackSupported(obj.circuitPackName, obj.nativeName, obj.neType, obj.neRelease, portRate));
				}
			}
		}else{
			if(Wdm_PortType.from_str(obj.portType) == Wdm_PortType.FTP){
				obj.setSupportsFacilityLoopback("false");
			}else {
				obj.setSupportsFacilityLoopback(isFacilityLoopbackSupported(obj.circuitPackName, obj.nativeName, obj.neType, obj.neRelease, portRate));
			}
		}
		// Each remaining capability is a "true"/"false" string. The line, matrix, forced-matrix
		// and payload checks call toLowerCase on the rate without a blank test, so portRate must
		// be non-null here.
		obj.setSupportsForcedFacilityLoopback(isForcedFacilityLoopbackSupported(obj.circuitPackName, obj.nativeName, obj.neType, obj.neRelease, portRate));
		obj.setSupportsForcedTerminalLoopback(isForcedTerminalLoopbackSupported(obj.circuitPackName, obj.nativeName, obj.neType, obj.neRelease, portRate));
		obj.setSupportsLineLoopback(isLineLoopbackSupported(obj.circuitPackName, obj.nativeName, obj.neType, obj.neRelease, portRate));
		obj.setSupportsMatrixLoopback(isMatrixLoopbackSupported(obj.circuitPackName, obj.nativeName, obj.neType, obj.neRelease, portRate));
		obj.setSupportsForcedMatrixLoopback(isForcedMatrixLoopbackSupported(obj.circuitPackName, obj.nativeName, obj.neType, obj.neRelease, portRate));
		obj.setSupportsPayloadLoopback(isPayloadLoopbackSupported(obj.circuitPackName, obj.nativeName, obj.neType, obj.neRelease, portRate));
		// For FTP ports this sets the facility flag to "false" again and skips the terminal
		// lookup, so supportsTerminalLoopback keeps whatever PortObject already holds. Other ports
		// get the terminal lookup.
		if(Wdm_PortType.from_str(obj.portType) == Wdm_PortType.FTP){
			obj.setSupportsFacilityLoopback("false");
		}else{
			obj.setSupportsTerminalLoopback(isTerminalLoopbackSupported(obj.circuitPackName, obj.nativeName, obj.neType, obj.neRelease, portRate));
		}


		// A loopback indicator is shown only when portLoopbackExists is the string "true" and the
		// status is neither NORMAL nor NOTPROVISIONED. A missing status becomes NOTPROVISIONED and
		// therefore hides it.
		if(getPortLoopbackExistsFromMap(attrMap).equals("true")){
			Wdm_PortLoopbackStatus status = getPortLoopbackStatusFromMap(attrMap);
			if(showLoopbackIndicator(status)){
				LoopbackObject loopBack = new LoopbackObject();
				obj.setHas_loopback("true");
				loopBack.setPortId(obj.getPortId());
				loopBack.setPortName(obj.getTpDisplayLabel());
				loopBack.setLoopbackType(getPortLoopbackTypeFromMap(attrMap));
				loopBack.setLoopbackStatus(getPortLoopbackStatusFromMap(attrMap));
				obj.setPortLoopbackType(loopBack.getLoopbackType().toString());
				// Produces "<status> = <type>" from the two enum names.
				loopBack.setTypeAndStatusString(loopBack.getLoopbackStatus().toString()+" = "+loopBack.getLoopbackType().toString());
			}
		}
		obj.setIsCurrentRouteRD(currentRoute);
		return obj;
	}
	/**
	 * Builds a PortObject from a TPData record. Names come from the TP name, loopback flags from
	 * the capability lookup and the record, and alarm state from the record's alarm string. No NE
	 * list, layout or protection data is consulted, so edge, position and activity are left unset.
	 */
	public PortObject createPortObject(TPData tpData) {

		PortObject obj = PortObject.getPortObject();
		obj.setPortId(Long.toString(tpData.getTpId()));
		obj.setTpDisplayLabel(tpData.getTpDisplayLabel());
		obj.setIsTcmCapablePort(tpData.isTCMSupportedPort());
		obj.setId(obj.getPortId());
		obj.setKey(getKey(obj));
		obj.setGuiLabel(obj.getTpDisplayLabel());
		obj.setNativeName(tpData.getTpName());
		obj.setRelativeName(tpData.getTpName());
		obj.setPortLabel(obj.getNativeName());
		obj.setPortName(tpData.getTpName());
		// tpType is numeric here; an unmapped value falls back to PTP.
		obj.setPortType(getPortType(Long.toString(tpData.getTpType())).toString());
		obj.setCircuitPackName(tpData.getCardName());
		obj.setIsCapableOfPmMonitoringPort(tpData.isCapableOfPmMonitoringPort());
		obj.setLayerRateId(Long.toString(tpData.getLayerRate()));
		obj.setPortRate(Wdm_LayerRate.from_int(Integer.parseInt(obj.layerRateId)).toString());
		obj.setSignalType(tpData.getSignalType());

		//calculating the capabilities for port
		String neModel = tpData.getNeModel();
		obj.setNeModel(neModel);
		String neVersion = tpData.getNeSoftwareVersion();
		int rate = tpData.getLayerRate();
		// Capabilities are computed only when NE model and version are known and the rate is
		// non-negative; otherwise the loopback flags stay at PortObject's defaults.
		if((neModel != null) && (neVersion != null) && (rate >= 0)){
			String portRate = RAGUIInfo.getInstance().getInternalLayerRate(rate);
			obj = setSupportedLoopbackTypes(obj, tpData, neModel, neVersion, portRate);
			// After the lookup, FTP ports with any rate other than 100 lose both terminal and
			// facility loopback; an FTP port at rate 100 keeps the lookup result.
			if(Wdm_PortType.from_str(obj.portType) == Wdm_PortType.FTP) {
				if(rate != 100) {
					obj.setSupportsTerminalLoopback("false");
					obj.setSupportsFacilityLoopback("false");
				}
			}
		}
		obj.setPortLoopbackSheduled(tpData.getLoopbackSheduled());
		// When the record reports a loopback, its own type string is copied; otherwise only the
		// flag is set to "false".
		if(tpData.hasLoopback){
			obj.setHas_loopback("true");
			obj.setPortLoopbackType(tpData.getLoopbackType());
		} else
			obj.setHas_loopback("false");

		//the PTP Stuff starts here
		obj.setPhysicalPortId(tpData.getPtpId());
		// The root TP id is filled only in this TPData path.
		obj.setRootPortId(tpData.getTpRootId());
		// Same rule as the map path: a positive PTP id that differs from the TP id selects the
		// record's PTP name.
		if(obj.physicalPortId > 0 && obj.physicalPortId != Long.parseLong(obj.portId))
			obj.setPtpName(tpData.getPtpName());
		else
			obj.setPtpName(obj.getTpDisplayLabel());
		//the PTP Stuff ends here

		//tp associated ports are not passed in REST
		obj.setTpAssociatedPorts(null);

		//the NE associated with port    
		obj.setNeId(Long.toString(tpData.getNeId()));
		obj.setNeName(tpData.getNeName());
		obj.setNeInterfaceName(obj.getNeName());
		obj.setNeRelease(tpData.getNeSoftwareVersion());


		// A missing alarm state reads as AS_NOALARM; a present one must parse as an integer.
		obj.setPortAlarmState(getHsaAlarmSeverity(tpData).toString());

		return obj;
	}

	/**
	 * Returns the text before the first hyphen, so "ABC-1-2" gives "ABC" and "-X" gives "". A null
	 * label or one without a hyphen is returned unchanged.
	 */
	String getCircuitPackName(String tpDisplayLabel) {
		String rtnVal = tpDisplayLabel;
		if(tpDisplayLabel != null && tpDisplayLabel.contains("-")) {
			String[] parts = tpDisplayLabel.split("-");
			rtnVal = parts[0];
		}
		return rtnVal;
	}

	/**
	 * Returns "Generic" for every label, null included.
	 */
	String getCircuitPackType(String tpDisplayLabel) {
		return "Generic";
	}

	/**
	 * Reads portId, neId and isInternal from the PortObject, so isInternal must already be set and
	 * non-null.
	 */
	protected String getNodeEdgeForPort(PortObject obj, ArrayList<HashMap> sncDataList, WdmSonetGLComponentManager componentManager,ArrayList<HashMap> neDataList,HashMap<String,Point> coordMap){
		return getNodeEdgeForPort_internal(obj.portId,obj.neId,obj.isInternal,sncDataList,componentManager,neDataList,coordMap);	
	}

	/**
	 * Decides where a port sits on its node box: "internal", "left", "right" or "bottom". Port and
	 * node x come from coordMap and are 0 when absent. The node midpoint is node x plus half the
	 * node width. Example: a node at x=100 that is 80 wide has midpoint 140, so a port at 150 is
	 * on the right (or bottom) and a port at 120 is on the left. With no coordinates both x values
	 * are 0, and the port is on the left.
	 */
	protected String getNodeEdgeForPort_internal(String portId,String neId,String isInternal, ArrayList<HashMap> sncDataList, WdmSonetGLComponentManager componentManager,ArrayList<HashMap> neDataList,HashMap<String,Point> coordMap){

		int x = 0;
		int node_x = 0;

		if(coordMap != null && coordMap.get(KEYPREFIX_PORT+portId) != null) { 
			x = coordMap.get(KEYPREFIX_PORT+portId).x;
		} 

		if(coordMap != null && coordMap.get(KEYPREFIX_NE+neId) != null) { 
			node_x = coordMap.get(KEYPREFIX_NE+neId).x;
		}

		String z1PortId = "";
		// Internal ports return before any node-size lookup.
		if(isInternal.equals("true"))
			return "internal";

		// When the component manager has no view for the node, the width is 0, so the midpoint
		// equals the node x.
		Dimension nodeDim = getNodeDimension(dataMapUtils.getNeName(neId, neDataList),componentManager);
		int neHalfWidth = nodeDim.width/2;
		neHalfWidth += node_x;

		if (x > node_x && x >= neHalfWidth) {
			//loop thru the sncdata list and determine if a particular port is on the bottom connection
			ArrayList<String> bottomPortList = bottomPortList(sncDataList);
			if(bottomPortList == null || bottomPortList.size() == 0 || !bottomPortList.contains(portId)){
				z1PortId = "right";
			} else {
				z1PortId = "bottom";
			}
		} else {
			z1PortId = "left";
		}
		return z1PortId;
	}

	/**
	 * Returns a 0x0 Dimension when the component manager knows no node of that name;
	 * componentManager itself must be non-null.
	 */
	protected Dimension getNodeDimension(String neName, WdmSonetGLComponentManager componentManager) {
		WdmSonetGLNodeView nodeView = componentManager.getNodeViewForNodeName(neName);
		Dimension nodeDim = new Dimension();
		if(nodeView != null) {
			nodeDim = nodeView.getDimensions();
		}
		return nodeDim;
	}


	/**
	 * Collects the non-empty Z1 port keys of SNCs with bottom shapes. The same key can appear more
	 * than once, and an empty SNC list gives an empty list.
	 */
	protected ArrayList<String> bottomPortList(ArrayList<HashMap> sncDataList){
		ArrayList<String> bottomPortList = new ArrayList<String>();
		String bottomPortId;
		for (int i=0; i < sncDataList.size(); i++) {
			bottomPortId = containsBottomPort(sncDataList.get(i));
			if(bottomPortId != null && bottomPortId.length() != 0 ){
				bottomPortList.add(bottomPortId); 
			}
		}
		return bottomPortList;
	}


	/**
	 * Concatenating onto "" guarantees a non-null result for the length check in bottomPortList.
	 */
	protected String containsBottomPort(HashMap attrMap){
		String z1PortId="";

		z1PortId += containsBottomPortWdm(attrMap);

		return z1PortId;
	}

	/**
	 * Shape codes 4, 11 and 12 select the Z1 port key; every other shape, or a missing key, yields
	 * "".
	 */
	protected String containsBottomPortWdm(HashMap attrMap){
		Object z1PortId = "";
		int crossConnectionShape = getCrossConnectionShape(attrMap);

		//return the Z1 port key if the cross connection has one of the bottom shapes
		if( crossConnectionShape == 4 ||
				crossConnectionShape == 11 ||
				crossConnectionShape == 12){
			z1PortId = attrMap.get("z1PortKey");
			if (z1PortId == null)
				z1PortId = "";
		}   

		return z1PortId.toString();
	}


	/**
	 * The CS_NA start value is always overwritten: a missing sncShape parses as 0, and a
	 * non-numeric one throws NumberFormatException.
	 */
	public int getCrossConnectionShape(HashMap attrMap){
		int result = OmsConnectionShape_T.CS_NA.getType();
		String sncShapeAsStr = getSncShapeFromMap(attrMap);
		//TODO: Add a try catch
		result = Integer.parseInt(sncShapeAsStr);
		return result;
	}


	//we can use HashMap<String, Object> than HashMap only. 
	public String getSncShapeFromMap(HashMap attrMap){
		// A missing shape becomes the Integer 0 and therefore the string "0".
		Object tmp = attrMap.get("sncShape");
		if(tmp == null)
			tmp = 0;
		return tmp.toString();
	}

	/**
	 * Builds the PTP shown for a CTP. Its id comes from "ptpId", defaulting to "-1", which is
	 * later parsed as an int. isInternal is fixed at "false", so the edge is never "internal". The
	 * edge is computed before getParentPortsScreenLoc adds the parent's entry to coordMap, so it
	 * uses only a coordinate already stored for the parent id.
	 */
	public PortObject createParentPort(HashMap attrMap,String ctpPos,ArrayList<HashMap> neDataList,ArrayList<HashMap> sncDataList,ArrayList<HashMap> pgDataList, WdmSonetGLComponentManager componentManager,HashMap<String,Point> coordMap,String currentRoute){
		//the parent port is placed 38 pixels below the CTP

		PortObject parentPortObj = PortObject.getPortObject();

		parentPortObj.portId = getPtpIdFromMap(attrMap);
		parentPortObj.nativeName = getParentPortNativeNameFromMap(attrMap);
		parentPortObj.relativeName = parentPortObj.nativeName;
		parentPortObj.portLabel = parentPortObj.nativeName;
		parentPortObj.tpDisplayLabel = dataMapUtils.getPortDisplayNameFromMap(attrMap);
		parentPortObj.portName = parentPortObj.tpDisplayLabel;
		parentPortObj.isInternal = "false";

		parentPortObj.neId =  dataMapUtils.getNodeIdFromMap(attrMap);
		parentPortObj.neName = dataMapUtils.getNodeNameFromNeName(dataMapUtils.getNeNameFromNeObject(parentPortObj.neId, neDataList));


		parentPortObj.displayEdgeOnNe = getNodeEdgeForPort(parentPortObj,sncDataList,componentManager,neDataList,coordMap);
		// The CTP's port id, not the parent's, locates the position, and the call also records the
		// parent in coordMap for later lookups.
		parentPortObj.position = getParentPortsScreenLoc(dataMapUtils.getPortIdFromMap(attrMap), parentPortObj.portId,ctpPos,coordMap);//getting the screen location of the parent port in grid
		parentPortObj.directionality = getDirectionalityFromMap(attrMap, Integer.parseInt(parentPortObj.portId), componentManager).toString();
		//setting the port role for external link
		parentPortObj.roleForExternalLink = getRoleForExternalLinkForPort(Integer.parseInt(parentPortObj.portId), componentManager).toString();
		//setting the  active to the parent depending on CTP 
		if(isPortInAnyPG(parentPortObj.portId, pgDataList)){
			if(isDisplayActivePort_LinkSupported()){
				if(dataMapUtils.isActivePort(parentPortObj.portId,pgDataList)){
					parentPortObj.isActive = "true";
				} else  {
					parentPortObj.isActive = "false";
				}
			} else {
				parentPortObj.isActive = "true";
			}
		} else {
			parentPortObj.isActive = "true";
		}

		//setting the value for VlanID
		if (parentPortObj.directionality.equals(Wdm_PortDirectionality.TD_SINK.toString())){
			parentPortObj.ingressVlanId = getEgressVlanIdFromMap(attrMap);
			parentPortObj.egressVlanId = getIngressVlanIdFromMap(attrMap);

			parentPortObj.ingressSVlanId = getEgressSVlanIdFromMap(attrMap);
			parentPortObj.egressSVlanId = getIngressSVlanIdFromMap(attrMap);
		} else {
			parentPortObj.ingressVlanId = getIngressVlanIdFromMap(attrMap);
			parentPortObj.ingressSVlanId = getIngressSVlanIdFromMap(attrMap);
			parentPortObj.egressVlanId = getEgressVlanIdFromMap(attrMap);
			parentPortObj.egressSVlanId = getEgressSVlanIdFromMap(attrMap);
		}
		parentPortObj.signalType=getSignalTypeFromMap(attrMap);
		parentPortObj.portSide = getPortSideFromMap(attrMap).toUpperCase();
		parentPortObj.circuitPackName = getCircuitPackNameFromMap(attrMap);
		parentPortObj.operationalMode = getOperationMode(getOperationalModeFromMap(attrMap)).toString();
		parentPortObj.isCurrentRouteRD=currentRoute;
		return parentPortObj;
	}

	/**
	 * Wraps the computed point as string values under the keys "x" and "y".
	 */
	protected HashMap<String,String> getParentPortsScreenLoc(String portId, String parentPortId,String ctpPos,HashMap<String,Point> coordMap){
		HashMap<String,String> parentScreenLoc = new HashMap<String,String>();
		Point parentCoord = new Point();
		parentCoord = getRelativeParentPortPosition(portId, parentPortId,ctpPos,coordMap);
		parentScreenLoc.put("y", String.valueOf(parentCoord.y));
		parentScreenLoc.put("x", String.valueOf(parentCoord.x));

		return parentScreenLoc;
	}


	/**
	 * Worked example: a CTP stored at (200, 300) comes back from getCoordinates as (200, 370), so
	 * the parent is placed at (200, 408). coordMap then gets "port"+parentId = (200, 370). A CTP
	 * missing from coordMap gives (0, 0), a parent at (0, 38), and a stored (0, 0). The map is
	 * shared, so later edge lookups see this entry.
	 */
	protected Point getRelativeParentPortPosition(String portId,String parentPortId,String ctpPos,HashMap<String,Point> coordMap) {
		Point parentCoord = new Point();
		//the parent port keeps the x coordinate of the CTP and is placed the CTP/PTP gap below it
		Point ptpCoord  = getCoordinates(KEYPREFIX_PORT+portId, coordMap);
		int x = ptpCoord.x;
		int y = ptpCoord.y ;
		parentCoord.x = x;
		parentCoord.y = y + WidthOfGapBetweenCtpAndPtp;
		coordMap.put(KEYPREFIX_PORT+parentPortId, new Point(x,y));
		return parentCoord;
	}

	/**
	 * Shifts y down by the 21-pixel icon height plus 49, 70 pixels in all. A missing id returns
	 * (0, 0) without the shift. coordMap must be non-null.
	 */
	protected Point getCoordinates(String objectId,HashMap<String,Point> coordMap){
		Point coordinates = new Point();		
		if(coordMap.get(objectId) != null) {
			coordinates.x = coordMap.get(objectId).x;
			coordinates.y = coordMap.get(objectId).y + HeightOfPortIcon + 49 ;
		} 
		return coordinates;

	}

	/**
	 * Falls back to EL_NA when there is no component manager or no model for the port.
	 */
	protected Wdm_RoleForExternalLink getRoleForExternalLinkForPort(int portKey, WdmSonetGLComponentManager componentManager){
		Wdm_RoleForExternalLink portRoleForExternalLink = Wdm_RoleForExternalLink.EL_NA;
		if(componentManager != null) {
			WdmSonetPortModel portModel = componentManager.getPortModel(portKey);
			if(portModel != null) {
				portRoleForExternalLink = portModel.getRoleForExternalLink();
			}
		}
		return portRoleForExternalLink;
	}

	/**
	 * A missing severity becomes "" and fails parseInt in getAlarmSeverity, so the port map must
	 * carry a numeric alarmSeverity.
	 */
	protected Wdm_AlarmSeverity getPortAlarmStateFromMap(HashMap attrMap){
		Object alarmSeverity = attrMap.get("alarmSeverity");
		
		return getAlarmSeverity(alarmSeverity);
	}

	/**
	 * The value is cast to String, so a non-string entry throws ClassCastException; a missing or
	 * non-numeric one becomes ASAPST_NONE.
	 */
	protected Wdm_AsapStatus getAsapStatusFromMap(HashMap attrMap){
		String asapValue = (String) attrMap.get("asapStatus");
		
		return getAsapStatus(asapValue);
	}
	
	/**
	 * Always true in this class; it is a protected hook that decides whether parent ports use
	 * protection-group activity.
	 */
	protected boolean isDisplayActivePort_LinkSupported(){
		return true;
	}

	/**
	 * The "-1" default keeps the later parseInt from failing when the key is absent.
	 */
	protected String getPtpIdFromMap(HashMap attrMap){
		String ptpId = (String) attrMap.get("ptpId");
		if (ptpId == null)
			ptpId = "-1";
		return ptpId;
	}

	protected String getParentPortNativeNameFromMap(HashMap attrMap){
		Object parentPortNativeName = attrMap.get("parentPortNativeName");
		if (parentPortNativeName == null)
			parentPortNativeName = "";
		return parentPortNativeName.toString();
	}

	protected Wdm_PortType getPortTypeFromMap(HashMap attrMap){
		String portType = (String) attrMap.get("tpType");
		return getPortType(portType);
	}

	/**
	 * Missing, empty or unrecognised strings give TD_BID. In this class
	 * objectContainsRelatedConnectionInfo is false, so the value is read as an enum name. For
	 * "TD_SRC" or "TD_SINK", the port model's orientation overrides the string: OE_AZ gives
	 * TD_SINK and OE_ZA gives TD_SRC. So "TD_SRC" with OE_AZ ends as TD_SINK. In the numeric
	 * branch, source and sink both collapse to TD_Unidirectional_Unknown.
	 */
	protected Wdm_PortDirectionality getDirectionalityFromMap(HashMap attrMap,int portKey, WdmSonetGLComponentManager componentManager){
		Wdm_PortDirectionality directionality = Wdm_PortDirectionality.TD_BID;
		String directionalityStr = (String) attrMap.get("directionality");
		if(directionalityStr == null || directionalityStr.length()==0){
			directionality = Wdm_PortDirectionality.TD_BID;
		}
		else{
		if(objectContainsRelatedConnectionInfo()){
			directionality = Wdm_PortDirectionality.from_int(Integer.parseInt(directionalityStr));
			if(directionality == Wdm_PortDirectionality.TD_SINK || directionality == Wdm_PortDirectionality.TD_SRC) {
				directionality = Wdm_PortDirectionality.TD_Unidirectional_Unknown;
			}
		} else {
			if(directionalityStr.equals("TD_UNKNOWN")) {
				directionality = Wdm_PortDirectionality.TD_UNKNOWN;
			} else if(directionalityStr.equals("TD_BID")) {
				directionality = Wdm_PortDirectionality.TD_BID;
			} else if(directionalityStr.equals("TD_SRC") || directionalityStr.equals("TD_SINK")) {
				if(directionalityStr.equals("TD_SRC")) {
					directionality = Wdm_PortDirectionality.TD_SRC;
				}
				if(directionalityStr.equals("TD_SINK")) {
					directionality = Wdm_PortDirectionality.TD_SINK;
				}
				if(componentManager != null) {
					WdmSonet_glEnum_OrientationEnum orientation = WdmSonet_glEnum_OrientationEnum.OE_NA;
					WdmSonetPortModel portModel = componentManager.getPortModel(portKey);
					if(portModel != null) {
						orientation = portModel.getOrientation();
					}					
					if(orientation == WdmSonet_glEnum_OrientationEnum.OE_AZ) {
						directionality = Wdm_PortDirectionality.TD_SINK;
					} else if(orientation == WdmSonet_glEnum_OrientationEnum.OE_ZA) {
						directionality = Wdm_PortDirectionality.TD_SRC;
					}
				}
			}
		}
		}
		return directionality;
	}

	/**
	 * For each SNC whose sncState is 4, adds its A1, A2, Z1 and Z2 port keys. All four keys must
	 * be present, since toString is called on each. Keys shared by several SNCs appear repeatedly.
	 */
	protected List<String> createPortInSncList(ArrayList<HashMap> sncDataList) {
		List<String> portInSnc = new ArrayList<String>();

		for (int i=0; i < sncDataList.size(); i++){
			int sncState = Integer.parseInt(sncDataList.get(i).get("sncState").toString());
			if(sncState == 4){
				portInSnc.add(sncDataList.get(i).get("a1PortKey").toString());
				portInSnc.add(sncDataList.get(i).get("a2PortKey").toString());
				portInSnc.add(sncDataList.get(i).get("z1PortKey").toString());
				portInSnc.add(sncDataList.get(i).get("z2PortKey").toString());
			}
		}
		return portInSnc;
	}

	/**
	 * Returned as Object and compared with the string "true", so only a String value can switch
	 * the loopback indicator on.
	 */
	protected Object getPortLoopbackExistsFromMap(HashMap attrMap){
		Object portLoopbackExists = attrMap.get("portLoopbackExists");
		if (portLoopbackExists == null){
			portLoopbackExists = "";
		}
		return portLoopbackExists;
	}

	/**
	 * A missing or unknown status becomes NOTPROVISIONED through getPortLoopbackStatus.
	 */
	protected Wdm_PortLoopbackStatus getPortLoopbackStatusFromMap(HashMap attrMap){
		Object portLoopbackStatusAsStr = attrMap.get("portLoopbackStatus");
		if (portLoopbackStatusAsStr == null){
			portLoopbackStatusAsStr = "";
		}
		return getPortLoopbackStatus(portLoopbackStatusAsStr.toString());
	}
	
	/**
	 * False here, which makes getDirectionalityFromMap parse enum names instead of integers.
	 */
	protected boolean objectContainsRelatedConnectionInfo(){		
		return false;		
	}

	//Checks the loopback to show the indicator 
	protected boolean showLoopbackIndicator(Wdm_PortLoopbackStatus status){
		boolean resp = true;
		if(status == Wdm_PortLoopbackStatus.NORMAL || status == Wdm_PortLoopbackStatus.NOTPROVISIONED){
			resp = false;	
		}
		return resp;
	}

	/**
	 * Stops at the first group that names the port; an empty group list gives false.
	 */
	protected boolean isPortInAnyPG(String portKey,ArrayList<HashMap> pgDataList){
		HashMap attrMap = null;
		boolean inPG = false;

		for (int i=0; i < pgDataList.size(); i++) {
			attrMap = pgDataList.get(i);
			if (isPortInPg(portKey, attrMap)) {
				inPG = true;
				break;
			}
		}
		return inPG;
	}

	/**
	 * The port counts as a member when it equals the working or the protection reference; a null
	 * reference never matches, but portKey itself must be non-null.
	 */
	protected boolean isPortInPg(String portKey,HashMap pgAttrMap){
		boolean isInPg = false;
		String workingPort = dataMapUtils.getWorkingPortRefFromMap(pgAttrMap);
		String protectionPort = dataMapUtils.getProtectionPortRefFromMap(pgAttrMap);
		if (portKey.equals(workingPort) || portKey.equals(protectionPort))
			isInPg = true;

		return isInPg;
	}


	/**
	 * A missing or unrecognised loopback type becomes NA.
	 */
	protected Wdm_PortLoopbackType getPortLoopbackTypeFromMap(HashMap attrMap){
		Object portLoopbackTypeAsStr = attrMap.get("portLoopbackType");
		if (portLoopbackTypeAsStr == null)
			portLoopbackTypeAsStr = "";
		return getPortLoopbackType(portLoopbackTypeAsStr.toString());
	}

	protected String getSignalTypeFromMap(HashMap attrMap){
		Object signalType = attrMap.get("signalType");
		if (signalType == null){
			signalType = "";
		}
		return signalType.toString();
	}

	protected String getPortPtpNameFromMap(HashMap attrMap){
		Object ptpDisplayName = attrMap.get("ptpDisplayName");
		if (ptpDisplayName == null){
			ptpDisplayName = "";
		}
		return ptpDisplayName.toString();
	}

	protected String getPortSideFromMap(HashMap attrMap){
		Object portSide = attrMap.get("portSide");
		if (portSide == null){
			portSide = "";
		}
		return portSide.toString();
	}

	protected String getCircuitPackNameFromMap(HashMap attrMap){
		Object circuitPackName = attrMap.get("circuitPackName");
		if (circuitPackName == null){
			circuitPackName = "";
		}
		return circuitPackName.toString();
	}

	protected String getOperationalModeFromMap(HashMap attrMap){
		Object operationalMode = attrMap.get("operationalMode");
		if (operationalMode == null){
			operationalMode = "";
		}
		return operationalMode.toString();
	}

	/**
	 * The SLTE and OSC readers use "-1", not "", to mark an absent value.
	 */
	protected String getSlteRxLabel(HashMap attrMap){

		Object slteRxLabel = attrMap.get("slteRxLabel");
		if (slteRxLabel == null){
			slteRxLabel = "-1";
		}
		return slteRxLabel.toString();
	}

	protected String getSlteTxLabel(HashMap attrMap){

		Object slteTxLabel = attrMap.get("slteTxLabel");
		if (slteTxLabel == null){
			slteTxLabel = "-1";
		}
		return slteTxLabel.toString();
	}

	protected String getSlteRxDirection(HashMap attrMap){

		Object slteRxDirectionality = attrMap.get("slteRxDirectionality");
		if (slteRxDirectionality == null){
			slteRxDirectionality = "-1";
		}
		return slteRxDirectionality.toString();
	}
	protected String getOscLabel(HashMap attrMap){

		Object oscLabel = attrMap.get("oscLabel");
		if (oscLabel == null){
			oscLabel = "-1";
		}
		return oscLabel.toString();
	}

	protected String getOscDirection(HashMap attrMap){

		Object oscDirectionality = attrMap.get("oscDirectionality");
		if (oscDirectionality == null){
			oscDirectionality = "-1";
		}
		return oscDirectionality.toString();
	}


	protected String getSlteTxDirection(HashMap attrMap){

		Object slteTxDirectionality = attrMap.get("slteTxDirectionality");
		if (slteTxDirectionality == null){
			slteTxDirectionality = "-1";
		}
		return slteTxDirectionality.toString();
	}

	/**
	 * The card capability service decides when one exists and supports the card; otherwise
	 * RAGUIInfo decides, using the lower-cased rate (a blank rate is passed unchanged). Any
	 * exception is logged and the initial true stands, so a failing lookup reports "true".
	 */
	protected String isFacilityLoopbackSupported(String packName,String portNameNative,String model,String version,String rate){
		boolean res = true;
		CardCapabilityGuiServices ccs = null;
		String rateValue = rate;
		if(StringUtils.isNotBlank(rate))
			rateValue = rate.toLowerCase();
		try {
			ccs = getCardCapabilityServices(getOriginalModel(model), version,packName);
			if (ccs != null && ccs.isCardCapabilitySupported()) {

				res = ccs.supportsFacilityLoopback(portNameNative);

			} else {
				res =  RAGUIInfo.getInstance().supportsFacilityLoopback(packName,portNameNative,getOriginalModel(model),version,rateValue);
			}
		}catch(Exception ee) {
			log.warn("{}.isFacilityLoopbackSupported() packName:{} portName:{} rate:{} exception: {}",new Object[]{this.getClass().getSimpleName(),String.valueOf(packName),String.valueOf(portNameNative),String.valueOf(rate), ee.getMessage(),ee});
		}
		return Boolean.toString(res);
	}
	
	/**
	 * With card capabilities, a loopback type named "Facility" or "Terminal" (case-insensitive)
	 * sets that flag to "true". Types absent from a non-empty list leave their flag untouched,
	 * while a null or empty list sets both to "false". Without card capabilities, both flags come
	 * from RAGUIInfo. On an exception the object is returned with whatever was set before it.
	 */
	protected PortObject setSupportedLoopbackTypes(PortObject obj, TPData tpData, String model,String version,String rate){
		
		CardCapabilityGuiServices ccs = null;
		String packName = tpData.getCardName();
		String portNameNative = tpData.getTpName();

		try {
			ccs = getCardCapabilityServices(getOriginalModel(model), version,packName);
			if (ccs != null && ccs.isCardCapabilitySupported()) {
				List<LoopbackType> supportedLoopbackTypes = ccs.supportedLoopbackTypes(portNameNative);
				if((supportedLoopbackTypes != null) && (!supportedLoopbackTypes.isEmpty())) {
					for (int count = 0; count < supportedLoopbackTypes.size(); count++) {
						if (supportedLoopbackTypes.get(count).name().equalsIgnoreCase("Facility")) {
							obj.setSupportsFacilityLoopback("true");							
						} else if (supportedLoopbackTypes.get(count).name().equalsIgnoreCase("Terminal")) {
							obj.setSupportsTerminalLoopback("true");						
						}
					}
				} else {
					obj.setSupportsFacilityLoopback("false");
					obj.setSupportsTerminalLoopback("false");
				}
			} else {
				String rateValue = rate;
				if(StringUtils.isNotBlank(rate)) { 
					rateValue = rate.toLowerCase();
				}
				
				boolean isFacilityLoopbackSupported = RAGUIInfo.getInstance().supportsFacilityLoopback(packName,portNameNative,getOriginalModel(model),version,rateValue);
				obj.setSupportsFacilityLoopback(Boolean.toString(isFacilityLoopbackSupported));
				
				boolean isTerminalLoopbackSupported = RAGUIInfo.getInstance().supportsTerminalLoopback(packName,portNameNative,getOriginalModel(model),version,rateValue);
				obj.setSupportsTerminalLoopback(Boolean.toString(isTerminalLoopbackSupported));
				
			}
		}catch(Exception ee) {
			log.warn("{}.isFacilityLoopbackSupported() packName:{} portName:{} rate:{} exception: {}",new Object[]{this.getClass().getSimpleName(),String.valueOf(packName),String.valueOf(portNameNative),String.valueOf(rate), ee.getMessage(),ee});
		}
		return obj;
	}

	/**
	 * Asks RAGUIInfo directly, with no card-capability step and no exception handling; rate must
	 * be non-null.
	 */
	protected String isDS3SideLoopbackSupported(String packName,String portNameNative,String model,String version,String rate){
		boolean res = true;
		res= RAGUIInfo.getInstance().supportsDS3sideLoopback(packName,portNameNative,getOriginalModel(model),version,rate.toLowerCase());
		return Boolean.toString(res);
	}

	protected String isVT1SideLoopbackSupported(String packName,String portNameNative,String model,String version,String rate){
		boolean res = true;
		res= RAGUIInfo.getInstance().supportsVT1sideLoopback(packName,portNameNative,getOriginalModel(model),version,rate.toLowerCase());
		return Boolean.toString(res);
	}

	/**
	 * Same order as the facility check: card capability service first, RAGUIInfo second, and a
	 * logged exception leaves "true".
	 */
	protected String isForcedFacilityLoopbackSupported(String packName,String portNameNative,String model,String version,String rate){
		boolean res = true;
		CardCapabilityGuiServices ccs = null;
		String rateValue = rate;
		if(StringUtils.isNotBlank(rate))
			rateValue = rate.toLowerCase();
		try {
			ccs = getCardCapabilityServices(getOriginalModel(model), version,packName);
			if (ccs != null && ccs.isCardCapabilitySupported()) {
				res = ccs.supportsForcedFacilityLoopback(portNameNative);
			} else {
				res= RAGUIInfo.getInstance().supportsForcedFacilityLoopback(packName,portNameNative,getOriginalModel(model),version,rateValue);
			}
		}catch(Exception ee) {
			log.warn("{}.isForcedFacilityLoopbackSupported() packName:{} portName:{} rate:{} exception: {}",new Object[]{this.getClass().getSimpleName(),String.valueOf(packName),String.valueOf(portNameNative),String.valueOf(rate), ee.getMessage(),ee});
		}
		return Boolean.toString(res);
	}

	/**
	 * Same card-service-then-RAGUIInfo order; an exception also yields "true".
	 */
	protected String isForcedTerminalLoopbackSupported(String packName,String portNameNative,String model,String version,String rate){  
		boolean res = true;

		CardCapabilityGuiServices ccs = null;
		String rateValue = rate;
		if(StringUtils.isNotBlank(rate))
			rateValue = rate.toLowerCase();
		try {
			ccs = getCardCapabilityServices(getOriginalModel(model), version,packName);
			if (ccs != null && ccs.isCardCapabilitySupported()) {
				res = ccs.supportsForcedTerminalLoopback(portNameNative);
			} else {
				res= RAGUIInfo.getInstance().supportsForcedTerminalLoopback(packName,portNameNative,getOriginalModel(model),version,rateValue);
			}
		}catch(Exception ee) {
			log.warn("{}.isForcedTerminalLoopbackSupported() packName:{} portName:{} rate:{} exception: {}",new Object[]{this.getClass().getSimpleName(),String.valueOf(packName),String.valueOf(portNameNative),String.valueOf(rate), ee.getMessage(),ee});
		}
		return Boolean.toString(res);
	}

	/**
	 * The line, matrix, forced-matrix and payload checks all go straight to RAGUIInfo, so any
	 * exception there propagates to the caller.
	 */
	protected String isLineLoopbackSupported(String packName,String portNameNative,String model,String version,String rate){
		boolean res = true;
		res= RAGUIInfo.getInstance().supportsLineLoopback(packName,portNameNative,getOriginalModel(model),version,rate.toLowerCase());
		return Boolean.toString(res);
	}

	protected String isMatrixLoopbackSupported(String packName,String portNameNative,String model,String version,String rate){
		boolean res = true;
		res= RAGUIInfo.getInstance().supportsMatrixLoopback(packName,portNameNative,getOriginalModel(model),version,rate.toLowerCase());
		return Boolean.toString(res);
	}

	protected String isForcedMatrixLoopbackSupported(String packName,String portNameNative,String model,String version,String rate){    
		boolean res = true;
		res= RAGUIInfo.getInstance().supportsForcedMatrixLoopback(packName,portNameNative,getOriginalModel(model),version,rate.toLowerCase());
		return Boolean.toString(res);
	}

	protected String isPayloadLoopbackSupported(String packName,String portNameNative,String model,String version,String rate){
		boolean res = true;
		res= RAGUIInfo.getInstance().supportsPayLoadLoopback(packName,portNameNative,getOriginalModel(model),version,rate.toLowerCase());
		return Boolean.toString(res);
	}

	/**
	 * Card capability service first, then RAGUIInfo; an exception is logged and the result stays
	 * "true".
	 */
	protected String isTerminalLoopbackSupported(String packName,String portNameNative,String model,String version,String rate){

		boolean res = true;
		CardCapabilityGuiServices ccs = null;
		String rateValue = rate;
		if(StringUtils.isNotBlank(rate))
			rateValue = rate.toLowerCase();

		try {
			ccs = getCardCapabilityServices(getOriginalModel(model), version,packName);
			if (ccs != null && ccs.isCardCapabilitySupported()) {
				res = ccs.supportsTerminalLoopback(portNameNative);
			} else {
				res= RAGUIInfo.getInstance().supportsTerminalLoopback(packName,portNameNative,getOriginalModel(model),version,rateValue);
			}
		}catch(Exception ee) {
			log.warn("().isTerminalLoopbackSupported() packName:{} portName:{} rate:{} exception: {}",new Object[]{this.getClass().getSimpleName(),String.valueOf(packName),String.valueOf(portNameNative),String.valueOf(rate),ee});
		}
		return Boolean.toString(res);
	}


	/**
	 * Strips one leading "Wdm" or "Sonet", so "WdmABC" and "SonetABC" both give "ABC" and other
	 * models pass unchanged. model must be non-null.
	 */
	protected String getOriginalModel(String model){
		String res = "";

		if(model.startsWith("Wdm")){
			res = model.substring("Wdm".length());
		}
		else if(model.startsWith("Sonet")){
			res = model.substring("Sonet".length());
		}
		else{
			res = model;
		}
		return res;
	}


	/**
	 * All four VLAN readers return "NA" when the id is absent.
	 */
	protected String getIngressVlanIdFromMap(HashMap attrMap){
		Object ingressVlanId = attrMap.get("ingressVlanId");
		if (ingressVlanId == null){
			ingressVlanId = "NA";
		}
		return ingressVlanId.toString();
	}
	protected String getIngressSVlanIdFromMap(HashMap attrMap){
		Object ingressSVlanId = attrMap.get("ingressSVlanId");
		if (ingressSVlanId == null){
			ingressSVlanId = "NA";
		}
		return ingressSVlanId.toString();
	}

	protected String getEgressVlanIdFromMap(HashMap attrMap){
		Object egressVlanId = attrMap.get("egressVlanId");
		if (egressVlanId == null){
			egressVlanId = "NA";
		}
		return egressVlanId.toString();
	}

	protected String getEgressSVlanIdFromMap(HashMap attrMap){
		Object egressSVlanId = attrMap.get("egressSVlanId");
		if (egressSVlanId == null){
			egressSVlanId = "NA";
		}
		return egressSVlanId.toString();
	}

	/**
	 * Returns "" when the port has no model, and "false" for non-internal ports. Internal ports
	 * give "true", except at the "Wdm_LayerRate_OTU4x2" or "232" connection rate, where native
	 * names ending in CH1 or CH2 give "false". componentManager and connLayerRate must be
	 * non-null.
	 */
	protected String isInternalPort(int portKey,WdmSonetGLComponentManager componentManager,String connLayerRate){
		WdmSonetPortModel portModel=componentManager.getPortModel(portKey);
		String intPort = "";
		if(portModel!=null){
			if(portModel.isInternal()){
				intPort = "true";
				if(connLayerRate.equalsIgnoreCase("Wdm_LayerRate_OTU4x2") || connLayerRate.equalsIgnoreCase("232")){
					String natName = portModel.getNativeName();
					if(natName.endsWith("CH1") || natName.endsWith("CH2")){
						intPort = "false";	
					}
				}
			} else {
				intPort = "false";
			}
		}
		return intPort;
	}




	protected String getPortRateFromMap(HashMap attrMap){
		Object portRate = attrMap.get("portRate");
		if (portRate == null){
			portRate = "-1";
		}
		return portRate.toString();
	}

	protected String getTpAssociatedPortsFromMap(HashMap attrMap){
		Object tpAssociatedports = attrMap.get("tpAssociatedPorts");
		if (tpAssociatedports == null){
			tpAssociatedports = "";
		}
		return tpAssociatedports.toString();
	}

	/**
	 * The value is cast to String; a missing key gives -1, which fails the positive-id test for
	 * PTP names.
	 */
	protected Long getPhysicalPortIdFromMap(HashMap attrMap){
		String ptpKeyAsStr = (String) attrMap.get("ptpKey");
		if (ptpKeyAsStr == null)
			ptpKeyAsStr = "-1";
		return Long.valueOf(ptpKeyAsStr);
	}

	protected String getPortNativeNameFromMap(HashMap attrMap){
		Object nativeName = attrMap.get("nativeName");
		if (nativeName == null){
			nativeName = "";
		}
		return nativeName.toString();
	}

	protected String getPortRelativeNameFromMap(HashMap attrMap){
		Object relativeName = attrMap.get("relativeName");
		if (relativeName == null){
			relativeName = "";
		}
		return relativeName.toString();
	}

	protected int getLinkObjectIdFromMap(HashMap attrMap){
		Object objectId = attrMap.get("objectId");
		if (objectId == null){
			objectId = "-1";
		}
		return Integer.parseInt(objectId.toString());
	}

	/**
	 * True only when the time slot value is exactly "deleteThisLcc"; comparing from the constant
	 * side also handles a null value.
	 */
	protected boolean getConditionFromMap(HashMap attrMap){
		String conditionToSkipLcc = dataMapUtils.getTimeSlotFromMap(attrMap);
		if("deleteThisLcc".equals(conditionToSkipLcc)) {
			return true;
		} else {
			return false;
		}
	}

	protected String getNode2NameFromMap(HashMap attrMap, ArrayList<HashMap> neDataList){
		return _getNeNameFromMap("node2",attrMap,neDataList);
	}

	protected String getNode1NameFromMap(HashMap attrMap, ArrayList<HashMap> neDataList){
		return _getNeNameFromMap("node1",attrMap,neDataList);
	}

	/**
	 * Returns -1 when node2 is absent; a non-numeric value throws NumberFormatException.
	 */
	protected Integer getNode2IdFromMap(HashMap attrMap){
		Integer node2Id = -1;
		Object attr = attrMap.get("node2");
		if (attr != null)
			node2Id = Integer.parseInt(attr.toString());
		return node2Id;
	}

	/**
	 * A missing or unrecognised usage becomes LCU_Idle.
	 */
	protected Wdm_LcUsage getLcUsageFromMap(HashMap attrMap){
		String attr = (String) attrMap.get("lcUsage");
		return getLcUsage(attr);
	}

	protected Integer getNode1IdFromMap(HashMap attrMap){
		Integer node1Id = -1;
		Object attr = attrMap.get("node1");
		if (attr != null){
			node1Id = Integer.parseInt(attr.toString());
		}
		return node1Id;
	}

	protected int getNtwConnIdFromMap(HashMap attrMap){
		Object ntwConnId = attrMap.get("connectionId");
		if (ntwConnId == null){
			ntwConnId = "-1";
		}
		return Integer.parseInt(ntwConnId.toString());
	}

	/**
	 * Prefers a ready name under whichNe plus "Name", such as "node1Name". Otherwise it resolves
	 * the id stored under "node1" through neDataList, and returns "" when neither key exists.
	 */
	private String _getNeNameFromMap(String whichNe, HashMap attrMap, ArrayList<HashMap> neDataList){
		Object attr = attrMap.get(whichNe + "Name");
		if(attr != null){
			return attr.toString();	
		} else {
			attr = attrMap.get(whichNe);
			if (attr == null){
				return "";
			}
			return dataMapUtils.getNeName(attr.toString(),neDataList);	
		}
	}

	/**
	 * An unrecognised request-for value falls back to PR_NA before being turned into its name.
	 */
	public String getRequestFor(OtnPSEData pseData){
		String rtnVal = "";
		String valAsStr = pseData.getRequestFor();
		Wdm_ProtectionRole valAsEnum = Wdm_ProtectionRole.from_str(valAsStr);
		if(valAsEnum == null) {
			valAsEnum = Wdm_ProtectionRole.PR_NA;
		}
		rtnVal = valAsEnum.toString();
		return rtnVal;
	}

	protected String getAPortNativeNameFromMap(HashMap attrMap){
		Object name = attrMap.get("aPortNativeName");
		if (name == null){
			name = "";
		}
		return name.toString();
	}

	protected String getZPortNativeNameFromMap(HashMap attrMap){
		Object name = attrMap.get("zPortNativeName");
		if (name == null){
			name = "";
		}
		return name.toString();
	}

	protected String getIsInternalFromMap(HashMap attrMap){
		String val = "";
		Object attr = attrMap.get("isInternal");
		if(attr != null) {
			val = attr.toString();
		}
		return val;
	}

	protected String getIsIndirectFromMap(HashMap attrMap){
		String val = "";
		Object attr = attrMap.get("isIndirect");
		if(attr != null) {
			val = attr.toString();
		}
		return val;
	}

	/**
	 * Returns -1 when lcNumber is absent.
	 */
	protected Integer getLinkChannelNumberFromMap(HashMap attrMap){
		Object attr = attrMap.get("lcNumber");
		if(attr == null){
			return -1;	
		}
		return Integer.parseInt(attr.toString());
	}

	protected WdmLinkConnRate getLinkConnectionRateFromMap(HashMap attrMap){
		String attr = (String) attrMap.get("lcRate");
		return getLinkConnectionRate(attr);
	}

	protected Wdm_ChannelState getLinkConnectionStateFromMap(HashMap attrMap){
		String attr = (String) attrMap.get("lcState");
		return getChannelState(attr);
	}

	protected Wdm_LinkConnectionUsage getLinkChannelUsageFromMap(HashMap attrMap){
		String attr = (String) attrMap.get("channelUsage");
		return getLinkConnUsage(attr);
	}

	protected Wdm_LcOperationalState getLinkChannelOperationalStateFromMap(HashMap attrMap){
		String attr = (String) attrMap.get("operationalState");
		return getLinkChannelOperationalState(attr);
	}

	/**
	 * Yields "Yes" only for the exact string "true"; anything else, including absence, yields
	 * "No".
	 */
	public String getManualFaultFromMap(HashMap attrMap){
		String result = "No";
		Object tmp = attrMap.get("manualFault");
		if(tmp == null)
			tmp = "false";
		String manualFault = tmp.toString();
		if(manualFault.equals("true"))
			result = "Yes";
		return result;
	}

	protected String getSrcActiveLinkFromMap(HashMap attrMap){
		Object srcActive = attrMap.get("srcActive");
		if (srcActive == null){
			srcActive = "NA";
		}
		return srcActive.toString();
	}

	protected String getSinkActiveLinkFromMap(HashMap attrMap){
		Object sinkActive = attrMap.get("sinkActive");
		if (sinkActive == null){
			sinkActive = "NA";
		}
		return sinkActive.toString();
	}

	/**
	 * Defaults to -1; a present value must parse as an integer.
	 */
	protected Integer getServerIdFromMap(HashMap attrMap){
		Integer serverId = -1;
		Object attr = attrMap.get("serverId");
		if (attr != null)
			serverId = Integer.parseInt(attr.toString());
		return serverId;
	}

	protected String getServerConnectionNameFromMap(HashMap attrMap){
		Object attr = attrMap.get("serverName");
		if (attr == null){
			attr = "";
		}
		return attr.toString();
	}

	/**
	 * A missing protection type reads as "0".
	 */
	protected String getLinkProtectionTypeFromMap(HashMap attrMap){
		Object protectionType = attrMap.get("protectionType");
		if (protectionType == null){
			protectionType = "0";
		}
		return protectionType.toString();
	}

	protected String getServerCommissioningStatusFromMap(HashMap attrMap) {
		String commStatus = "NA";
		String attr = (String) attrMap.get("serverCommissioningStatus");
		if (attr != null)
			commStatus = attr;
		return commStatus;
	}

	/**
	 * Upper-cased, so "otn" is returned as "OTN"; absence gives "NA".
	 */
	protected String getServerConnectionTechnologyFromMap(HashMap attrMap){
		String serverConnectionTechnology = (String) attrMap.get("serverConnectionTechnology");
		if (serverConnectionTechnology == null){
			serverConnectionTechnology = "NA";
		}
		return serverConnectionTechnology.toUpperCase();
	}

	protected String getServerIndirectPathIdFromMap(HashMap attrMap){
		Object serverIndirectPathId = attrMap.get("serverIndirectPathId");
		if (serverIndirectPathId == null){
			serverIndirectPathId = "-1";
		}
		return serverIndirectPathId.toString();
	}

	/**
	 * Returned as stored, which means null when effectiveRate is absent.
	 */
	public String getEffectiveRateStringFromMap(HashMap attrMap) {
		return (String)attrMap.get("effectiveRate");
	}



	protected String getLinkConnDirectionFromMap(HashMap attrMap){
		String linkConnDir = "CD_NA";
		Wdm_ConnectionDirection connDirection = dataMapUtils.getConnectionDirection(dataMapUtils.getDirectionFromMap(attrMap));
		linkConnDir = connDirection.toString();
		return linkConnDir;
	}


	/**
	 * With isLeft the source state picks the style, otherwise with isRight the sink state does; if
	 * both flags are set, the left side wins. "ACTIVE" gives FILLED, "INACTIVE" gives HOLLOW, and
	 * any other value, or neither flag, gives NORMAL. The state string checked must be non-null.
	 */
	protected String getArrowStyle(String srcActive, String sinkActive,boolean isLeft, boolean isRight) {
		String arrowStyle = "NORMAL";

		if (isLeft) {
			if (srcActive.equals("ACTIVE")) {
				arrowStyle = "FILLED";
			} else if (srcActive.equals("INACTIVE")) {
				arrowStyle = "HOLLOW";
			}
		} else if (isRight) {
			if (sinkActive.equals("ACTIVE")) {
				arrowStyle = "FILLED";
			} else if (sinkActive.equals("INACTIVE")) {
				arrowStyle = "HOLLOW";
			}
		}
		return arrowStyle;
	}

	protected Wdm_LinkConnectionProtType getLCPTFromMap(HashMap attrMap){
		String attr = (String) attrMap.get("lcpt");
		return getLinkConnProtType(attr);
	}

	protected int getNtwObjectIdFromMap(HashMap attrMap){
		Object ntwObjectId = attrMap.get("orderId");
		if (ntwObjectId == null){
			ntwObjectId = "-1";
		}
		return Integer.parseInt(ntwObjectId.toString());
	}

	/**
	 * True for controlled-plane and mixed-plane categories; a missing layoutCategory becomes ""
	 * and fails parseInt.
	 */
	protected boolean isONNSControlledPlane(HashMap headerAttrMap){
		boolean isONNS = false;
		ConnectionCategory_T connCate = com.lucent.oms.idl.connectionDefs.ConnectionCategory_T.from_int(Integer.parseInt(getLayoutCategoryFromMap(headerAttrMap)));
		if(connCate == com.lucent.oms.idl.connectionDefs.ConnectionCategory_T.CC_CONTROLLED_PLANE || connCate == com.lucent.oms.idl.connectionDefs.ConnectionCategory_T.CC_MIXED_PLANE){
			isONNS = true;
		}
		return isONNS;
	}

	protected String getLayoutCategoryFromMap(HashMap attrMap){
		Object layoutCategory = attrMap.get("layoutCategory");
		if (layoutCategory == null){
			layoutCategory = "";
		}
		return layoutCategory.toString();
	}

	/**
	 * Folds three severities into displayed ones: DEFERRED to MINOR, PROMPT to MAJOR and INFO to
	 * NOALARM. A null value becomes "" and fails parseInt, so callers must pass a numeric value.
	 */
	public Wdm_AlarmSeverity getAlarmSeverity(Object alarmSeverity) {
		if(alarmSeverity == null){
			alarmSeverity = "";
		}
		
		Wdm_AlarmSeverity portAlarm = Wdm_AlarmSeverity.from_int(Integer.parseInt(alarmSeverity.toString()));
		if(portAlarm == Wdm_AlarmSeverity.AS_DEFERRED) {
			portAlarm = Wdm_AlarmSeverity.AS_MINOR;
		} else if (portAlarm == Wdm_AlarmSeverity.AS_PROMPT) {
			portAlarm = Wdm_AlarmSeverity.AS_MAJOR;
		} else if (portAlarm == Wdm_AlarmSeverity.AS_INFO) {
			portAlarm = Wdm_AlarmSeverity.AS_NOALARM;
		}   
		
		return portAlarm;
	}
	
	/**
	 * Uses the TPData alarm string rather than the portHsa field; null gives AS_NOALARM, and other
	 * values go through the same folding as getAlarmSeverity.
	 */
	public Wdm_AlarmSeverity getHsaAlarmSeverity(TPData tp) {
		String portHsa = tp.getAlmState();
		if(portHsa == null) {
			return Wdm_AlarmSeverity.AS_NOALARM;
		}
		Wdm_AlarmSeverity portAlarm = Wdm_AlarmSeverity.from_int(Integer.parseInt(portHsa));
		if(portAlarm == Wdm_AlarmSeverity.AS_DEFERRED) {
			portAlarm = Wdm_AlarmSeverity.AS_MINOR;
		} else if (portAlarm == Wdm_AlarmSeverity.AS_PROMPT) {
			portAlarm = Wdm_AlarmSeverity.AS_MAJOR;
		} else if (portAlarm == Wdm_AlarmSeverity.AS_INFO) {
			portAlarm = Wdm_AlarmSeverity.AS_NOALARM;
		}
		return portAlarm;
	}

	/**
	 * Any exception from from_str is swallowed, and an unmatched name falls back to
	 * NOTPROVISIONED.
	 */
	public Wdm_PortLoopbackStatus getPortLoopbackStatus(String attr){
		Wdm_PortLoopbackStatus guiEnum = null;
		try {	
			guiEnum = Wdm_PortLoopbackStatus.from_str(attr);
		} catch(Exception e) {	
		}
		if (guiEnum == null) {
			guiEnum = Wdm_PortLoopbackStatus.NOTPROVISIONED;
		}
		return guiEnum;
	}


	/**
	 * Unmatched or failing names fall back to NA.
	 */
	public Wdm_PortLoopbackType getPortLoopbackType(String attr) {
		Wdm_PortLoopbackType guiEnum = null;
		try {	
			guiEnum = Wdm_PortLoopbackType.from_str(attr);
		} catch(Exception e) {	
		}
		if (guiEnum == null) {
			guiEnum = Wdm_PortLoopbackType.NA;
		}
		return guiEnum;
	}

	/**
	 * Unmatched or failing names fall back to WdmOprMode.NA.
	 */
	public WdmOprMode getOperationMode(String attr) {
		WdmOprMode guiEnum = null;
		try {	
			guiEnum = WdmOprMode.from_str(attr);
		} catch(Exception e) {	
		}
		if (guiEnum == null) {
			guiEnum = WdmOprMode.NA;
		}
		return guiEnum;
	}

	/**
	 * Matches by name; failure or no match gives LCU_Idle.
	 */
	public Wdm_LcUsage getLcUsage(String attr) {
		Wdm_LcUsage guiEnum = null;
		try {	
			guiEnum = Wdm_LcUsage.from_str(attr);
		} catch(Exception e) {	
		}
		if (guiEnum == null) {
			guiEnum = Wdm_LcUsage.LCU_Idle;
		}
		return guiEnum;
	}

	/**
	 * Expects a numeric string, so "3" is looked up by int. A null or non-numeric value, or an
	 * unmapped number, gives ASAPST_NONE.
	 */
	public Wdm_AsapStatus getAsapStatus(String attr) {
		Wdm_AsapStatus guiEnum = null;
		try {	
			Integer intVal = Integer.parseInt(attr);
			guiEnum = Wdm_AsapStatus.from_int(intVal);
		} catch(Exception e) {	
		}
		if (guiEnum == null) {
			guiEnum = Wdm_AsapStatus.ASAPST_NONE;			
		}
		return guiEnum;
	}
	
	/**
	 * Numeric lookup; null, non-numeric or unmapped values become PTP.
	 */
	public Wdm_PortType getPortType(String attr) {
		Wdm_PortType guiEnum = null;
		try {	
			Integer intVal = Integer.parseInt(attr);
			guiEnum = Wdm_PortType.from_int(intVal);
		} catch(Exception e) {	
		}
		if (guiEnum == null) {
			guiEnum = Wdm_PortType.PTP;
		}
		return guiEnum;
	}


	/**
	 * Numeric lookup with LCS_UNUSED as the fallback.
	 */
	public Wdm_ChannelState getChannelState(String attr) {
		Wdm_ChannelState guiEnum = null;
		try {	
			Integer intVal = Integer.parseInt(attr);
			guiEnum = Wdm_ChannelState.from_int(intVal);
		} catch(Exception e) {	
		}
		if (guiEnum == null) {
			guiEnum = Wdm_ChannelState.LCS_UNUSED;
		}
		return guiEnum;
	}

	/**
	 * Numeric lookup with LCU_NA as the fallback.
	 */
	public Wdm_LinkConnectionUsage getLinkConnUsage(String attr) {
		Wdm_LinkConnectionUsage guiEnum = null;
		try {	
			Integer intVal = Integer.parseInt(attr);
			guiEnum = Wdm_LinkConnectionUsage.from_int(intVal);
		} catch(Exception e) {	
		}
		if (guiEnum == null) {
			guiEnum = Wdm_LinkConnectionUsage.LCU_NA;
		}
		return guiEnum;
	}


	/**
	 * Numeric lookup with LCPT_NA as the fallback.
	 */
	public Wdm_LinkConnectionProtType getLinkConnProtType(String attr){
		Wdm_LinkConnectionProtType guiEnum = null;
		try {	
			Integer intVal = Integer.parseInt(attr);
			guiEnum = Wdm_LinkConnectionProtType.from_int(intVal);
		} catch(Exception e) {	
		}
		if (guiEnum == null) {
			guiEnum = Wdm_LinkConnectionProtType.LCPT_NA;
		}
		return guiEnum;
	}

	/**
	 * Numeric lookup with DLS_UNPROTECTED as the fallback.
	 */
	public Wdm_DisplayLinkState getDisplayLinkState(String attr){
		Wdm_DisplayLinkState guiEnum = null;
		try {	
			Integer intVal = Integer.parseInt(attr);
			guiEnum = Wdm_DisplayLinkState.from_int(intVal);
		} catch(Exception e) {	
		}
		if (guiEnum == null) {
			guiEnum = Wdm_DisplayLinkState.DLS_UNPROTECTED;
		}
		return guiEnum;
	}

	/**
	 * Numeric lookup with LOS_Enabled as the fallback.
	 */
	public Wdm_LcOperationalState getLinkChannelOperationalState(String attr){
		Wdm_LcOperationalState guiEnum = null;
		try {	
			Integer intVal = Integer.parseInt(attr);
			guiEnum = Wdm_LcOperationalState.from_int(intVal);
		} catch(Exception e) {	
		}
		if (guiEnum == null) {
			guiEnum = Wdm_LcOperationalState.LOS_Enabled;
		}
		return guiEnum;
	}

	/**
	 * Numeric lookup with Wdm_LayerRate_default as the fallback.
	 */
	public WdmLinkConnRate getLinkConnectionRate(String attr){
		WdmLinkConnRate guiEnum = null;
		try {	
			Integer intVal = Integer.parseInt(attr);
			guiEnum = WdmLinkConnRate.from_int(intVal);
		} catch(Exception e) {	
		}
		if (guiEnum == null) {
			guiEnum = WdmLinkConnRate.Wdm_LayerRate_default;
		}
		return guiEnum;
	}

	/**
	 * A new lookup through the factory on every call. Callers treat a null result the same as a
	 * card without capability support and fall back to RAGUIInfo.
	 */
	public CardCapabilityGuiServices getCardCapabilityServices(String neModel, String neVersion,String packName) {

		return (CardCapabilityGuiServicesFactoryImpl.getInstance().create(neModel, neVersion, packName));

	}
}
