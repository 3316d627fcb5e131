/*
 * Holds one port's description as a flat record extending BaseObject: identity and names, rate and
 * type, network-element details, states, VLAN ids, loopback support flags, labels and directions,
 * power readings, screen position and pluggable-module data. Most values, including yes/no flags
 * and enum values, are kept as text, and only a few are real booleans or longs. Every field with
 * an accessor can be changed either directly or through its getter and setter, and both routes
 * touch the same state. The constructor only sets the class name, while getPortObject returns an
 * instance with nearly every field given a default.
 */
package com.belvevan.oms1350.wdm.rest.model;

import com.belvevan.oms1350.wdm.common.model.enums.WdmNeType;
import com.belvevan.oms1350.wdm.common.model.enums.WdmOprMode;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_AlarmSeverity;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_AsapStatus;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PortDirectionality;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PortLoopbackType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PortType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_RoleForExternalLink;

import java.util.HashMap;

/**
 * The id, key and guiLabel fields and the setClassName and getDummyScreenLocation methods used
 * below are not declared here and come from the superclass chain.
 */
public class PortObject  extends BaseObject{
	
	/**
	 * getPortObject copies this value into id, and from there into key, so in that instance all
	 * three match.
	 */
	public String portId;
	/**
	 * getPortObject also copies this name into the inherited guiLabel.
	 */
	public String portName;
	public String nativeName;
	public String relativeName;
	public String portLabel;
	public String tpDisplayLabel;
	/**
	 * Holds the text of a Wdm_LayerRate value rather than the enum itself, so any reader must
	 * match the text to get the value back.
	 */
	public String portRate;
	public String layerRateId;
	public String portType;
	public String portAlarmState;
	public String nodeId;
	public String nodeName;
	public String primaryState;
	public String secondaryState;
	public String cardName;
	/**
	 * A long, so an instance made only by the constructor has 0 here, whereas getPortObject sets
	 * -1L; code that tests for -1 will not see an unset port from the constructor as empty.
	 */
	public long connId;
	private String connName;
	public long physicalPortId;
	public long rootPortId;
	/**
	 * A yes/no flag kept as text ("false" in getPortObject), so it is tested by string comparison
	 * and may be null on an instance from the constructor alone.
	 */
	public String isInternal;	
	/**
	 * Kept as text, unlike the long ids above; getPortObject uses "-1" here rather than -1L.
	 */
	public String neId;
	public String neName;
	public String neInterfaceName;
	public String neType;
	public String neModel;
	public String neRelease;
	/**
	 * getPortObject leaves this as "", which is neither "true" nor "false".
	 */
	public String isActive;
	public String asapStatus;
	public String roleForExternalLink;
	public String ingressVlanId;
	public String egressVlanId;
	public String ingressSVlanId;
	public String egressSVlanId;
	public String signalType;
	public String portSide;
	public String circuitPackName;
	public String circuitPackId;
	public String operationalMode;
	public String displayEdgeOnNe;
	public String directionality;
	/**
	 * Loopback state and capability flags from here on are text; getPortObject sets each
	 * capability to "false" and the loopback type to RELEASE.
	 */
	public String has_loopback;
	public String portLoopbackType;
	public String portLoopbackSheduled;
	public String has_matrixLoopbackForced;
	public String supportsTerminalLoopback;
	public String supportsMatrixLoopback;
	public String supportsLineLoopback;
	public String supportsFacilityLoopback;
	public String supportsForcedFacilityLoopback;
	public String supportsForcedTerminalLoopback;
	public String supportsForcedMatrixLoopback;
	public String supportsPayloadLoopback;
	public String loopbackCommandName;	
	public String ptpName;
	public String pgExists;
	public String slteTxLabel;
	public String slteRxLabel;
	public String oscLabel;
	public String slteTxDirection;
	public String slteRxDirection;
	public String oscDirection;
	public String isCurrentRouteRD;
	public String tpAssociatedPorts;
	/**
	 * The next three are real booleans, so a constructed instance starts with all three false.
	 */
	public boolean isCapableOfPmMonitoringPort;	
	/**
	 * getPortObject sets this to true, unlike the false that plain construction gives.
	 */
	public boolean ignoreGCC;
	public boolean isTcmCapablePort;
	/**
	 * The power values are text and getPortObject does not set them, so they stay null until
	 * assigned.
	 */
	public String expectedPower;
	public String measuredPower;
	public String defaultPower;
	/**
	 * Screen position as a key/value map; getPortObject fills it from the inherited
	 * getDummyScreenLocation.
	 */
	public HashMap<String,String> position;
	/**
	 * Unlike most fields, this and the two below are private, so outside code reaches them only
	 * through their accessors; getPortObject leaves all three null.
	 */
	private String frequency;
	private String serverConnectionName;
	private String serverConnectionId;
	public String pluggableModule;
	public String pluggableModuleSubtype;
	public String pluggableModuleMode;
	
	/**
	 * Only the class name is set here; every other field keeps Java's default of null, 0 or false
	 * until set, so use getPortObject when defaults are needed.
	 */
	public PortObject()
	{
		// Tags the instance with the CLASS_PORT constant through the inherited setter.
		setClassName(CLASS_PORT);
		setClassName(CLASS_PORT);
	}

	/**
	 * Builds a placeholder port filled with default values.
	 */
	public static PortObject getPortObject()
	{
		// Each call builds a fresh instance, but all of them share portId "PORT1", so their id and
		// key are equal too.
		PortObject tmp=new PortObject();
		// The position map comes from the superclass helper, so the default layout is decided
		// there and not in this class.
		tmp.position=getDummyScreenLocation();
		tmp.portId="PORT1";
		// Order matters: id is read after portId is set and key after id, so "PORT1" goes to
		// portId, then id, then key; moving these lines earlier would copy null.
		tmp.id=tmp.portId;
		tmp.portName="TEST PORT";
		// Likewise guiLabel is read after portName is set, giving "TEST PORT".
		tmp.guiLabel=tmp.portName;
		tmp.key=tmp.id;
		tmp.tpDisplayLabel="";
		// Enum defaults from here on are stored as each constant's toString text, so comparisons
		// elsewhere must use the same text.
		tmp.portRate=Wdm_LayerRate.Wdm_LayerRate_default.toString();
		tmp.layerRateId="";
		// The three long ids get -1L here, while a plain constructor leaves them at 0.
		tmp.connId=-1L;
		tmp.physicalPortId=-1L;
		tmp.rootPortId=-1L;
		tmp.isInternal="false";
		tmp.neId="-1";
		tmp.neName="";
		tmp.neInterfaceName="";
		tmp.neModel="";
		tmp.neRelease="";
		// The network-element type defaults to WdmBBOX_NE and not to an empty string, unlike the
		// other network-element text fields around it.
		tmp.neType=WdmNeType.WdmBBOX_NE.toString();
		tmp.nativeName="";
		tmp.relativeName="";
		tmp.portLabel="";
		tmp.displayEdgeOnNe="";
		tmp.directionality=Wdm_PortDirectionality.TD_BID.toString();
		tmp.has_loopback="false";
		tmp.portLoopbackSheduled="";
		tmp.portLoopbackType=Wdm_PortLoopbackType.RELEASE.toString();
		// The alarm state defaults to AS_CLEARED.
		tmp.portAlarmState=Wdm_AlarmSeverity.AS_CLEARED.toString();
		tmp.portType=Wdm_PortType.PTP.toString();
		tmp.asapStatus=Wdm_AsapStatus.ASAPST_NA.toString();
		tmp.roleForExternalLink=Wdm_RoleForExternalLink.EL_NA.toString();
		// Left empty rather than "false", so a reader testing for "false" will not match this
		// default.
		tmp.isActive="";
		tmp.signalType="";
		tmp.circuitPackName="";
		tmp.portSide="";
		// The operational mode defaults to the NA constant.
		tmp.operationalMode=WdmOprMode.NA.toString();

		// All loopback capability flags start as "false", so the defaults show a port with no
		// loopback support.
		tmp.has_matrixLoopbackForced="false";
		tmp.supportsTerminalLoopback="false";
		tmp.supportsMatrixLoopback="false";
		tmp.supportsLineLoopback="false";
		tmp.supportsFacilityLoopback="false";
		tmp.supportsForcedFacilityLoopback="false";
		tmp.supportsForcedTerminalLoopback="false";
		tmp.supportsForcedMatrixLoopback="false";
		tmp.supportsPayloadLoopback="false";
		
		tmp.ptpName="";
		// This and isCurrentRouteRD below are text flags that default to "false"; the VLAN, label
		// and direction fields between them default to "".
		tmp.pgExists="false";
		tmp.ingressVlanId="";
		tmp.egressVlanId="";
		tmp.ingressSVlanId="";
		tmp.egressSVlanId="";
		tmp.isCurrentRouteRD="false";
		tmp.tpAssociatedPorts="";
		tmp.slteTxLabel="";
		tmp.slteRxLabel="";
		tmp.oscLabel="";
		tmp.slteTxDirection="";
		tmp.slteRxDirection="";
		tmp.oscDirection="";
		// The real booleans are assigned explicitly; only ignoreGCC differs from the value plain
		// construction would give.
		tmp.isCapableOfPmMonitoringPort = false;
		tmp.ignoreGCC=true;
		tmp.isTcmCapablePort = false;
		tmp.pluggableModule= "";
		tmp.pluggableModuleMode ="";
		tmp.pluggableModuleSubtype="";
		// Fields not assigned above, such as nodeId, nodeName, the primary and secondary states,
		// cardName, circuitPackId, loopbackCommandName, the power values, frequency and the server
		// connection fields, are still null in the returned object.
		return tmp;
	}	
	
	/**
	 * Returns the text flag, which getPortObject sets to "false" and a plain constructor leaves
	 * null.
	 */
	public String getIsCurrentRouteRD() {
		return isCurrentRouteRD;
	}
	public void setIsCurrentRouteRD(String isCurrentRouteRD) {
		this.isCurrentRouteRD = isCurrentRouteRD;
	}
	
	
	/**
	 * Returns the real boolean, which defaults to false.
	 */
	public boolean isCapableOfPmMonitoringPort() {
		return isCapableOfPmMonitoringPort;
	}
	public void setIsCapableOfPmMonitoringPort(boolean isCapableOfPmMonitoringPort) {
		this.isCapableOfPmMonitoringPort = isCapableOfPmMonitoringPort;
	}
	
	public boolean isTcmCapablePortPort() {
		return isTcmCapablePort;
	}
	public void setIsTcmCapablePort(boolean isTcmCapablePort) {
		this.isTcmCapablePort = isTcmCapablePort;
	}
	
	
	
	/**
	 * Text flag: "false" from getPortObject, null after the constructor alone.
	 */
	public String getPgExists() {
		return pgExists;
	}
	public void setPgExists(String pgExists) {
		this.pgExists = pgExists;
	}
	public String getPortId() {
		return portId;
	}
	public void setPortId(String portId) {
		this.portId = portId;
	}
	/**
	 * A single string, not a collection; getPortObject sets it to "".
	 */
	public String getTpAssociatedPorts() {
		return tpAssociatedPorts;
	}
	public void setTpAssociatedPorts(String tpAssociatedPorts) {
		this.tpAssociatedPorts = tpAssociatedPorts;
	}

	public String getPortName() {
		return portName;
	}
	public void setPortName(String portName) {
		this.portName = portName;
	}
	public String getNativeName() {
		return nativeName;
	}
	public void setNativeName(String nativeName) {
		this.nativeName = nativeName;
	}
	public String getRelativeName() {
		return relativeName;
	}
	public void setRelativeName(String relativeName) {
		this.relativeName = relativeName;
	}
	public String getPortLabel() {
		return portLabel;
	}
	public void setPortLabel(String portLabel) {
		this.portLabel = portLabel;
	}
	public String getTpDisplayLabel() {
		return tpDisplayLabel;
	}
	public void setTpDisplayLabel(String tpDisplayLabel) {
		this.tpDisplayLabel = tpDisplayLabel;
	}
	public String getPortRate() {
		return portRate;
	}
	public void setPortRate(String portRate) {
		this.portRate = portRate;
	}
	public String getLayerRateId() {
		return layerRateId;
	}
	public void setLayerRateId(String layerRateId) {
		this.layerRateId = layerRateId;
	}
	public String getPortType() {
		return portType;
	}
	public void setPortType(String portType) {
		this.portType = portType;
	}
	public String getPortAlarmState() {
		return portAlarmState;
	}
	public void setPortAlarmState(String portAlarmState) {
		this.portAlarmState = portAlarmState;
	}
	
	/**
	 * A long id; see the field for how its unset value differs between the constructor and
	 * getPortObject.
	 */
	public long getConnId() {
		return connId;
	}
	public void setConnId(long connId) {
		this.connId = connId;
	}
	public long getPhysicalPortId() {
		return physicalPortId;
	}
	public void setPhysicalPortId(long physicalPortId) {
		this.physicalPortId = physicalPortId;
	}
	public long getRootPortId() {
		return rootPortId;
	}
	public void setRootPortId(long rootPortId) {
		this.rootPortId = rootPortId;
	}
	public String getIsInternal() {
		return isInternal;
	}
	public void setIsInternal(String isInternal) {
		this.isInternal = isInternal;
	}

	/**
	 * Returns the text form of the id ("-1" from getPortObject), not a number.
	 */
	public String getNeId() {
		return neId;
	}
	public void setNeId(String neId) {
		this.neId = neId;
	}
	public String getNeName() {
		return neName;
	}
	public void setNeName(String neName) {
		this.neName = neName;
	}	
	
	public String getNeInterfaceName() {
		return neInterfaceName;
	}

	public void setNeInterfaceName(String neInterfaceName) {
		this.neInterfaceName = neInterfaceName;
	}

	public String getNeType() {
		return neType;
	}

	public void setNeType(String neType) {
		this.neType = neType;
	}
	
	
	public String getNodeId() {
		return nodeId;
	}

	
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	
	public String getNodeName() {
		return nodeName;
	}

	
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	
	public String getPrimaryState() {
		return primaryState;
	}

	
	public void setPrimaryState(String primaryState) {
		this.primaryState = primaryState;
	}

	
	public String getSecondaryState() {
		return secondaryState;
	}

	
	public void setSecondaryState(String secondaryState) {
		this.secondaryState = secondaryState;
	}
	
	public String getNeModel() {
		return neModel;
	}

	public void setNeModel(String neModel) {
		this.neModel = neModel;
	}

	public String getNeRelease() {
		return neRelease;
	}

	public void setNeRelease(String neRelease) {
		this.neRelease = neRelease;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public String getAsapStatus() {
		return asapStatus;
	}

	public void setAsapStatus(String asapStatus) {
		this.asapStatus = asapStatus;
	}

	public String getRoleForExternalLink() {
		return roleForExternalLink;
	}

	public void setRoleForExternalLink(String roleForExternalLink) {
		this.roleForExternalLink = roleForExternalLink;
	}

	public String getIngressVlanId() {
		return ingressVlanId;
	}

	public void setIngressVlanId(String ingressVlanId) {
		this.ingressVlanId = ingressVlanId;
	}

	public String getEgressVlanId() {
		return egressVlanId;
	}

	public void setEgressVlanId(String egressVlanId) {
		this.egressVlanId = egressVlanId;
	}
	
	
	public String getIngressSVlanId() {
		return ingressSVlanId;
	}

	public void setIngressSVlanId(String ingressSVlanId) {
		this.ingressSVlanId = ingressSVlanId;
	}

	public String getEgressSVlanId() {
		return egressSVlanId;
	}

	public void setEgressSVlanId(String egressSVlanId) {
		this.egressSVlanId = egressSVlanId;
	}

	public String getSignalType() {
		return signalType;
	}

	public void setSignalType(String signalType) {
		this.signalType = signalType;
	}
	
	

	public String getCardName() {
		return cardName;
	}

	
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	
	public String getPortSide() {
		return portSide;
	}

	
	public void setPortSide(String portSide) {
		this.portSide = portSide;
	}

	public String getCircuitPackName() {
		return circuitPackName;
	}
	public void setCircuitPackName(String circuitPackName) {
		this.circuitPackName = circuitPackName;
	}	
	
	public String getCircuitPackId() {
		return circuitPackId;
	}
	public void setCircuitPackId(String circuitPackId) {
		this.circuitPackId = circuitPackId;
	}
		
	public String getOperationalMode() {
		return operationalMode;
	}
	public void setOperationalMode(String operationalMode) {
		this.operationalMode = operationalMode;
	}
	
	public String getDisplayEdgeOnNe() {
		return displayEdgeOnNe;
	}
	public void setDisplayEdgeOnNe(String displayEdgeOnNe) {
		this.displayEdgeOnNe = displayEdgeOnNe;
	}
	
	public String getDirectionality() {
		return directionality;
	}
	public void setDirectionality(String directionality) {
		this.directionality = directionality;
	}
	
	/**
	 * Text flag, "false" from getPortObject.
	 */
	public String getHas_loopback() {
		return has_loopback;
	}
	public void setHas_loopback(String has_loopback) {
		this.has_loopback = has_loopback;
	}
	
	/**
	 * Returns the text of a Wdm_PortLoopbackType value, RELEASE by default.
	 */
	public String getPortLoopbackType() {
		return portLoopbackType;
	}
	public void setPortLoopbackType(String portLoopbackType) {
		this.portLoopbackType = portLoopbackType;
	}
	

	/**
	 * getPortObject sets this to "".
	 */
	public String getPortLoopbackSheduled() {
		return portLoopbackSheduled;
	}
	public void setPortLoopbackSheduled(String portLoopbackSheduled) {
		this.portLoopbackSheduled = portLoopbackSheduled;
	}
	
	public String getHas_matrixLoopbackForced() {
		return has_matrixLoopbackForced;
	}
	public void setHas_matrixLoopbackForced(String has_matrixLoopbackForced) {
		this.has_matrixLoopbackForced = has_matrixLoopbackForced;
	}
	
	public String getSupportsTerminalLoopback() {
		return supportsTerminalLoopback;
	}
	public void setSupportsTerminalLoopback(String supportsTerminalLoopback) {
		this.supportsTerminalLoopback = supportsTerminalLoopback;
	}
	
	public String getSupportsMatrixLoopback() {
		return supportsMatrixLoopback;
	}
	public void setSupportsMatrixLoopback(String supportsMatrixLoopback) {
		this.supportsMatrixLoopback = supportsMatrixLoopback;
	}
	
	public String getSupportsLineLoopback() {
		return supportsLineLoopback;
	}
	public void setSupportsLineLoopback(String supportsLineLoopback) {
		this.supportsLineLoopback = supportsLineLoopback;
	}
	
	public String getSupportsFacilityLoopback() {
		return supportsFacilityLoopback;
	}
	public void setSupportsFacilityLoopback(String supportsFacilityLoopback) {
		this.supportsFacilityLoopback = supportsFacilityLoopback;
	}
	
	public String getSupportsForcedFacilityLoopback() {
		return supportsForcedFacilityLoopback;
	}
	public void setSupportsForcedFacilityLoopback(
			String supportsForcedFacilityLoopback) {
		this.supportsForcedFacilityLoopback = supportsForcedFacilityLoopback;
	}
	
	public String getSupportsForcedTerminalLoopback() {
		return supportsForcedTerminalLoopback;
	}
	public void setSupportsForcedTerminalLoopback(
			String supportsForcedTerminalLoopback) {
		this.supportsForcedTerminalLoopback = supportsForcedTerminalLoopback;
	}
	
	public String getSupportsForcedMatrixLoopback() {
		return supportsForcedMatrixLoopback;
	}
	public void setSupportsForcedMatrixLoopback(String supportsForcedMatrixLoopback) {
		this.supportsForcedMatrixLoopback = supportsForcedMatrixLoopback;
	}
	
	public String getSupportsPayloadLoopback() {
		return supportsPayloadLoopback;
	}
	public void setSupportsPayloadLoopback(String supportsPayloadLoopback) {
		this.supportsPayloadLoopback = supportsPayloadLoopback;
	}
	

	
	/**
	 * Returns the stored map itself, so changes made by the caller alter this port's position
	 * directly.
	 */
	public HashMap<String,String> getPosition() {
		return position;
	}
	/**
	 * Stores the caller's map reference, so later changes to that map show up in this port.
	 */
	public void setPosition(HashMap<String,String> position) {
		this.position = position;
	}
	
	public String getLoopbackCommandName() {
		return loopbackCommandName;
	}
	public void setLoopbackCommandName(String loopbackCommandName) {
		this.loopbackCommandName = loopbackCommandName;
	}	
	
	
	public String getPtpName() {
		return ptpName;
	}
	public void setPtpName(String ptpName) {
		this.ptpName = ptpName;
	}
	
	public void setSlteTxLabel(String slteTxLabel) {
		this.slteTxLabel = slteTxLabel;
	}
	
	public String getSlteTxLabel() {
		return slteTxLabel;
	}
	public String getSlteRxLabel() {
		return slteRxLabel;
	}
	public void setSlteRxLabel(String slteRxLabel) {
		this.slteRxLabel = slteRxLabel;
	}
	
	public String getSlteTxDirection() {
		return slteTxDirection;
	}
	public void setSlteTxDirection(String slteTxDirection) {
		this.slteTxDirection = slteTxDirection;
	}
	
	public String getOscLabel() {
		return oscLabel;
	}
	public void setOscLabel(String oscLabel) {
		this.oscLabel = oscLabel;
	}
	
	public String getOscDirection() {
		return oscDirection;
	}
	public void setOscDirection(String oscDirection) {
		this.oscDirection = oscDirection;
	}
	
	
	
	public String getSlteRxDirection() {
		return slteRxDirection;
	}
	public void setSlteRxDirection(String slteRxDirection) {
		this.slteRxDirection = slteRxDirection;
	}
	
	/**
	 * Reads the real boolean; getPortObject makes it true, the constructor leaves it false.
	 */
	public boolean isIgnoreGCC() {
		return ignoreGCC;
	}

	public void setIgnoreGCC(boolean ignoreGCC) {
		this.ignoreGCC = ignoreGCC;
	}
	/**
	 * The power getters return text as stored; they are null unless a setter or direct assignment
	 * has given a value.
	 */
	public String getExpectedPower() {
		return expectedPower;
	}
	public void setExpectedPower(String expectedPower) {
		this.expectedPower = expectedPower;
	}
	public String getMeasuredPower() {
		return measuredPower;
	}
	public void setMeasuredPower(String measuredPower) {
		this.measuredPower = measuredPower;
	}
	public String getDefaultPower() {
		return defaultPower;
	}
	public void setDefaultPower(String defaultPower) {
		this.defaultPower = defaultPower;
	}
	

	/**
	 * The pluggable-module fields default to "" in getPortObject and to null after the constructor
	 * alone.
	 */
	public String getPluggableModule() {
		return pluggableModule;
	}

	public void setPluggableModule(String pluggableModule) {
		this.pluggableModule = pluggableModule;
	}

	public String getPluggableModuleSubtype() {
		return pluggableModuleSubtype;
	}

	public void setPluggableModuleSubtype(String pluggableModuleSubtype) {
		this.pluggableModuleSubtype = pluggableModuleSubtype;
	}

	public String getPluggableModuleMode() {
		return pluggableModuleMode;
	}

	public void setPluggableModuleMode(String pluggableModuleMode) {
		this.pluggableModuleMode = pluggableModuleMode;
	}

	/**
	 * Lists a fixed set of fields in the order written here, followed by the runtime class, hash
	 * code and the superclass's string form.
	 */
	@Override
	public String toString() {
		// Null fields print as "null"; for getPortObject's instance the text starts "PortObject
		// [portId=PORT1, portName=TEST PORT, nativeName=, ...". Fields not named here, such as
		// nodeId, cardName, the power values or frequency, do not appear, so a new field must be
		// added to this expression to show up in the output.
		return "PortObject [portId=" + portId + ", portName=" + portName + ", nativeName=" + nativeName
				+ ", relativeName=" + relativeName + ", portLabel=" + portLabel + ", portRate=" + portRate
				+ ", layerRateId=" + layerRateId + ", portType=" + portType + ", portAlarmState=" + portAlarmState
				+ ", connId=" + connId + ", physicalPortId=" + physicalPortId + ", rootPortId=" + rootPortId
				+ ", isInternal=" + isInternal + ", neId=" + neId + ", neName=" + neName + ", neInterfaceName="
				+ neInterfaceName + ", neType=" + neType + ", neModel=" + neModel + ", neRelease=" + neRelease
				+ ", isActive=" + isActive + ", asapStatus=" + asapStatus + ",  pluggableModule="+ pluggableModule+ "" + ", pluggableModuleSubtype=" + pluggableModuleSubtype + ""+",  pluggableModuleMode=" + pluggableModuleMode + ""
				+ ", roleForExternalLink=" + roleForExternalLink + ", ingressVlanId=" + ingressVlanId
				+ ", egressVlanId=" + egressVlanId + ", ingressSVlanId=" + ingressSVlanId + ", egressSVlanId="
				+ egressSVlanId + ", signalType=" + signalType + ", portSide=" + portSide + ", circuitPackName="
				+ circuitPackName + ", operationalMode=" + operationalMode + ", displayEdgeOnNe=" + displayEdgeOnNe
				+ ", directionality=" + directionality + ", has_loopback=" + has_loopback + ", portLoopbackSheduled="
				+ portLoopbackSheduled + ", tpAssociatedPorts=" + tpAssociatedPorts + ", isCapableOfPmMonitoringPort="
				+ isCapableOfPmMonitoringPort + ", ignoreGCC=" + ignoreGCC + ", portLoopbackType=" + portLoopbackType
				+ ", position=" + position + ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}

	/**
	 * Private field with no default from getPortObject, so this returns null until the setter is
	 * called.
	 */
	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getServerConnectionName() {
		return serverConnectionName;
	}

	public void setServerConnectionName(String serverConnectionName) {
		this.serverConnectionName = serverConnectionName;
	}

	/**
	 * The server connection id is kept as text, unlike connId, which is a long.
	 */
	public String getServerConnectionId() {
		return serverConnectionId;
	}

	public void setServerConnectionId(String serverConnectionId) {
		this.serverConnectionId = serverConnectionId;
	}



}
