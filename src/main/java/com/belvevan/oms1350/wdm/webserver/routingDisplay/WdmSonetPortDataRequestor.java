/*
 * Turns every termination point in a layout document into a map of string values for display, with
 * one map per port appended to the public ports list. processPortData first prepares the inherited
 * rate utilities, stores the layout data and fetches the layout helper, because processPort and
 * its helpers read all three. Each map gathers the port's ids, names and states, with missing
 * values replaced by defaults. It also holds values derived from parent alarms, protection groups
 * and parent TP details, and for ports on the first or last node, a network position.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.PortNetworkPositionEnum;
import com.lucent.oms.xml.LayoutData.AssociatedTps;
import com.lucent.oms.xml.LayoutData.LayoutData_T;
import com.lucent.oms.xml.LayoutData.LoopBackTypeWithStatus;
import com.lucent.oms.xml.LayoutData.ManagedElement;
import com.lucent.oms.xml.LayoutData.ParentAlarms;
import com.lucent.oms.xml.LayoutData.ParentTpDetails;
import com.lucent.oms.xml.LayoutData.ProtectionGroup;
import com.lucent.oms.xml.LayoutData.Tp;
import com.lucent.oms.xml.LayoutData.types.GLHeaderType_T;
import com.lucent.oms.xml.LayoutData.types.OmsAlarmSeverity_T;
import com.lucent.oms.xml.LayoutData.types.OmsAsapStatus_T;
import com.lucent.oms.xml.LayoutData.types.OmsPortSignalStatus_T;
import com.lucent.oms.xml.LayoutData.types.OmsProtectionGroupType_T;
import com.lucent.oms.xml.LayoutData.types.OmsTpDirectionality_T;

import guira.data.RAPortNetworkPositionEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public class WdmSonetPortDataRequestor extends WdmSonetBaseAdaptor {

	// attributes
	private Tp[] portList = null;

	/**
	 * Filled by processPortList and returned by processPortData; it is never cleared, so a second
	 * call on one instance appends the new maps after the earlier ones.
	 */
	public ArrayList<HashMap> ports = new ArrayList<HashMap>();

	protected String getMyName() {
		return "PortListDR";
	}

	public ArrayList<HashMap> processPortData(LayoutData_T layoutData) {
		initializeRAUtils();
		this.layoutData = layoutData;
		_layoutDataHelper = getLayoutDataHelper();
		processPortList();
		return ports;
	}

	private void processPortList() {
		portList = layoutData.getTp();
		for (int i = 0; i < portList.length; i++) {
			ports.add(processPort(portList[i]));
		}
	}

	private HashMap processPort(Tp port) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("portKey", Long.toString(port.getObjectId()));
		map.put("nativeName", port.getNativeName());
		map.put("relativeName", port.getRelativeName());
		map.put("userLabel", port.getUserLabel());
		map.put("alarmState", Integer.toString(port.getAlarmState().getType()));
		// Associated TP ids are joined by commas with no leading or trailing separator: ids 5 and
		// 9 give "5,9", and a port with none gives an empty string.
		int associatedTpcount = port.getAssociatedTpsCount();
		if (associatedTpcount > 0) {
			AssociatedTps[] tps = port.getAssociatedTps();
			StringBuilder associatedTps = new StringBuilder();
			String tpIdSplit = "";
			for (int j = 0; j < tps.length; j++) {
				AssociatedTps tp = port.getAssociatedTps(j);
				associatedTps.append(tpIdSplit).append(tp.getObjectId());
				tpIdSplit = ",";
			}
			map.put("tpAssociatedPorts", associatedTps.toString());
		} else {
			map.put("tpAssociatedPorts", "");
		}
		map.put("alarmSeverity", Integer.toString(port.getAlarmSeverity().getType()));
		// Holds the code of the highest severity among parent alarms, or AS_NA's code when the
		// port has no parent alarms.
		map.put("parentAlarmSeverity", Integer.toString(getMaxSeverity(port.getParentAlarms()).getType()));
		map.put("parentServerIds", getParentServerId(port.getParentAlarms()));
		map.put("reliable", Boolean.toString(isReliablePort(port).booleanValue()));
		map.put("internal", Boolean.toString(port.getInternal()));
		// The long group and object ids are narrowed to int before the lookup, and a group id of
		// zero or less falls back to searching by port id.
		map.put("protectionGroupId", getTpGroupId((int) port.getTpGroupId(), (int) port.getObjectId()).toString());
		// Always written as "false"; nothing in this class derives it from the port.
		map.put("pmCapable", "false");
		map.put("nodeKey", Long.toString(port.getMeId()));
		map.put("portNetworkPosition", getPortNetworkPosition(port));
		// Written as the inverse of the port's managed-plane flag.
		map.put("isInControlledPlane", Boolean.toString(!port.getIsManagedPlane()));
		map.put("isInDomain", Boolean.toString(port.getIsInDomain()));
		map.put("rearrangeState", Integer.toString(port.getRearrangeState().getType()));
		map.put("tpType", Long.toString(port.getTpType()));
		// Defaults for two parent loopback slots; updateParentTpDetails writes different keys
		// (parentLoopbackType, parentLoopBackStatus), so these four values stay as set here.
		map.put("parentLoopbackType1", "NA");
		map.put("parentLoopBackStatus1", "NOTPROVISIONED");
		map.put("parentLoopbackType2", "NA");
		map.put("parentLoopBackStatus2", "NOTPROVISIONED");
		map.put("portRate", Long.toString(port.getPortRate()));

		String parentPort = "-1";
		// A port whose PTP id equals its own object id takes the TP id of its first parent alarm
		// when one exists. For example, object 7 with PTP 7 and a first parent alarm on TP 3 gives
		// ptpKey "3", while with no parent alarms it stays "7"; the initial -1 is always replaced.
		if (port.getPtpId() == port.getObjectId()) {
			if (port.getParentAlarms().length >= 1) {
				parentPort = Long.toString(port.getParentAlarms()[0].getTpId());
			} else {
				parentPort = Long.toString(port.getPtpId());
			}
			map.put("ptpKey", parentPort);
		}
		else {
			// Set it to the PTPID value of the port
			map.put("ptpKey", Long.toString(port.getPtpId()));
		}
		String lineNumber = port.getLineNumber();
		if (lineNumber != null) {
			map.put("lineNumber", lineNumber);
		} else {
			map.put("lineNumber", "");
		}
		String services = port.getServices();
		if (services != null) {
			map.put("services", services);
		} else {
			map.put("services", "");
		}
		//Asap Status code of the port
		OmsAsapStatus_T asapStatus = port.getAsapStatus();
		int asapStatusInt = asapStatus.getType();
		String asapStatusStringVal = Integer.toString(asapStatusInt);
		map.put("asapStatus", asapStatusStringVal);	
		
		//Added to display the Duplicated Port Key
		long duplicatedPortKey = getDuplicatedPortKey(port);
		map.put("duplicatedPortKey",Long.toString(duplicatedPortKey));
		
		//added to display the SlteTx and SlteRx Labels on Port
		map.put("slteRxLabel", port.getSlteRxLabel());
		map.put("slteTxLabel", port.getSlteTxLabel());
		map.put("oscLabel" , port.getOscLabel());
		
		//added to display the Direction of SLTE Tx,SLTE Rx and OSC on Port
		OmsTpDirectionality_T slteRxDirectionality = port.getSlteRxDirection();
		String slteRxDirectionalityStringVal = "";
		if(slteRxDirectionality == null){
			slteRxDirectionalityStringVal = "";
		}else{
			slteRxDirectionalityStringVal = slteRxDirectionality.toString();
		}
		map.put("slteRxDirectionality", slteRxDirectionalityStringVal);
		OmsTpDirectionality_T slteTxDirectionality = port.getSlteTxDirection();
		String slteTxDirectionalityStringVal = "";
		if(slteTxDirectionality == null){
			slteTxDirectionalityStringVal = "";
		}else{
			slteTxDirectionalityStringVal = slteTxDirectionality.toString();
		}
		map.put("slteTxDirectionality", slteTxDirectionalityStringVal);
		OmsTpDirectionality_T oscDirectionality = port.getOscDirection();
		String oscDirectionalityStringVal = "";
		if(oscDirectionality == null){
			oscDirectionalityStringVal = "";
		}else{
			oscDirectionalityStringVal = oscDirectionality.toString();
		}
		map.put("oscDirectionality", oscDirectionalityStringVal);
		//directionality
		OmsTpDirectionality_T directionality = port.getDirectionality();
		String directionalityStringVal;
		if(directionality == null){
			directionalityStringVal = "";
		}else{
			directionalityStringVal = directionality.toString();
		}
		map.put("directionality", directionalityStringVal);
		
	    
		OmsPortSignalStatus_T signalStatus = port.getSignalStatus();
		// A missing signal status is reported as UNKNOWN rather than left out of the map.
		if (signalStatus == null) {
			signalStatus = OmsPortSignalStatus_T.UNKNOWN;
		}
		map.put("signalStatus", signalStatus.toString());
		
		
		//sets parentTpDetails
		if (port.getParentTpDetailsCount() != 0) {
			map.put("parentTpDetailsExist", "true");
			updateParentTpDetails(port.getParentTpDetails(), map);
		} else {
			map.put("parentTpDetailsExist", "false");
		}
		// With several loopback entries, each one overwrites the same two keys, so only the last
		// entry's type and status remain.
		if (port.getLoopBackTypeWithStatusCount() != 0) {
			map.put("portLoopbackExists", "true");
			LoopBackTypeWithStatus[] loopBack = port.getLoopBackTypeWithStatus();
			for (int i = 0; i < loopBack.length; i++) {
				map.put("portLoopbackType", loopBack[i].getLoopBackType().toString());
				map.put("portLoopbackStatus", loopBack[i].getLoopBackStatus().toString());
			}
		} else {
			map.put("portLoopbackExists", "false");
		}
		
		//added to display IngressVlanId
		String ingressVlanId = port.getIngressVlanId();
		// Missing VLAN ids are shown as "NA", while the other optional text fields below use an
		// empty string.
		if(ingressVlanId != null){
			map.put("ingressVlanId", ingressVlanId);
		}else{
			map.put("ingressVlanId", "NA");
		}

		//added to display EgressVlanId
		String egressVlanId = port.getEgressVlanId();
		if(egressVlanId != null){
			map.put("egressVlanId", egressVlanId);
		}else{
			map.put("egressVlanId", "NA");
		}

		//added to display IngressSVlanId   
		String ingressSVlanId = port.getIngressSVlanId();
		if(ingressSVlanId != null){
			map.put("ingressSVlanId", ingressSVlanId);
		}else{
			map.put("ingressSVlanId", "NA");
		}

		//added to display EgressSVlanId
		String egressSVlanId = port.getEgressSVlanId();
		if(egressSVlanId != null){
			map.put("egressSVlanId", egressSVlanId);
		}else{
			map.put("egressSVlanId", "NA");
		}
		
		//added to display SignalType e.g. Ethernet
		String signalType = port.getSignalType();
		if(signalType != null) {
			map.put("signalType", signalType);
		}else{
			map.put("signalType", "");
		}
		
		//added to display PortSide e.g. WR,NE etc....
		String portSide = port.getPortSide();
		if(portSide != null) {
			map.put("portSide", portSide);
		}else{
			map.put("portSide", "");
		}
		
		String circuitPackName = port.getCircuitPackName();
		if(circuitPackName != null)
			map.put("circuitPackName", circuitPackName);
		else
			map.put("circuitPackName", "");
			
		String operationalMode = port.getOprMode();
		if (operationalMode != null)
			map.put("operationalMode", operationalMode);
		else
			map.put("operationalMode", "");
		
		String displayName = port.getDisplayName();
		if(displayName != null)
			map.put("displayName", displayName);
		else
			map.put("displayName", "");
		
		String ptpDisplayName = port.getPtpDisplayName();
		if(ptpDisplayName != null)
			map.put("ptpDisplayName", ptpDisplayName);
		else
			map.put("ptpDisplayName", "");
		
		String ptpNativeName = port.getPtpNativeName();
		if (ptpNativeName != null)
			map.put("ptpNativeName", ptpNativeName);
		else
			map.put("ptpNativeName", "");
		
		return map;
	}
	
	
	/**
	 * The result comes entirely from the layout helper's lookup by this port's object id.
	 */
	private long getDuplicatedPortKey(Tp port){
		long portId = port.getObjectId();
		return _layoutDataHelper.getTpIdFromDuplicatedTp(portId);
	}
	
	/**
	 * updates the ParentTpDetails
	 * 
	 * @param ptpDetails
	 * @param map
	 */
	public void updateParentTpDetails(ParentTpDetails[] ptpDetails, HashMap map) {
		// Every detail writes the same keys, so with several parent TPs the map keeps only the
		// last one's id, name, rate and loopback flag.
		for (int i = 0; i < ptpDetails.length; i++) {
			map.put("ptpId", Long.toString(ptpDetails[i].getPtpId()));
			map.put("parentPortNativeName", ptpDetails[i].getPtpNativeName());
			map.put("parentPrimaryRate", Long.toString(ptpDetails[i].getPtpPrimaryRate()));
			if (ptpDetails[i].getLoopBackTypeWithStatusCount() != 0) {
				map.put("parentloopbackExists", "true");
				LoopBackTypeWithStatus[] loopBack = ptpDetails[i].getLoopBackTypeWithStatus();
				for (int j = 0; j < loopBack.length; j++) {
					map.put("parentLoopbackType", loopBack[j].getLoopBackType().toString());
					map.put("parentLoopBackStatus", loopBack[j].getLoopBackStatus().toString());
				}
			} else {
				map.put("parentloopbackExists", "false");
			}
		}
	}

	/**
	 * Translates the rate utilities' position values to the display enum; only NA, client and
	 * network are mapped, so any other value looks up null.
	 */
	static EnumMap<RAPortNetworkPositionEnum, PortNetworkPositionEnum> pnpMap
			= new EnumMap<RAPortNetworkPositionEnum, PortNetworkPositionEnum>
				(RAPortNetworkPositionEnum.class);

	static {
		pnpMap.put(RAPortNetworkPositionEnum.PNP_NA, PortNetworkPositionEnum.PNP_NA);
		pnpMap.put(RAPortNetworkPositionEnum.PNP_CLIENT, PortNetworkPositionEnum.PNP_CLIENT);
		pnpMap.put(RAPortNetworkPositionEnum.PNP_NETWORK, PortNetworkPositionEnum.PNP_NETWORK);
	}

	//Calculates the network position of a port on the first or last node
	public String getPortNetworkPosition(Tp port) {
        long intRate=0;

		// The layer rate is read before the crossconnect check. Other header types take it from
		// the first connection order, and a crossconnect takes it from its SNC header.
		if (layoutData.getHeaderData().getHeaderType() != GLHeaderType_T.GL_CROSSCONNECT) {
			intRate = layoutData.getHeaderData().getConnectionOrderData(0)
			.getConnectionData().getLayerRate();
		} else {
			intRate = layoutData.getHeaderData().getSncHeaderData().getSncRate();
		}
		String internalLayerRate = raUtils.getInternalLayerRate((int)intRate);
		
		// if is this a crossconnect then this is related to source or sink port.
        if(layoutData.getHeaderData().getHeaderType() == GLHeaderType_T.GL_CROSSCONNECT) {
            return Integer.toString(PortNetworkPositionEnum.PNP_NA.intValue());
        }

        // if is this a untermniated crossconnect
        if (isPhysical()) {
            return   Integer.toString(PortNetworkPositionEnum.PNP_NA.intValue());
        }

        // get the parent node and the first and last nodes
        ManagedElement node = _layoutDataHelper.getParentNode(port.getObjectId());
        ManagedElement firstNode = _layoutDataHelper.getFirstNode();
        ManagedElement lastNode = _layoutDataHelper.getLastNode();

		// Only ports whose parent node matches the first or last node by object id get a position
		// from raUtils. An unmapped result gives "0", and every other case gives PNP_NA's code.
		if (node != null && (
				(firstNode != null	&& firstNode.getObjectId() == node.getObjectId())
					||
				(lastNode != null && lastNode.getObjectId() == node.getObjectId()))) {
          RAPortNetworkPositionEnum rapnp = raUtils.getPortNetworkPosition(node.getMeModel(), node.getMeVersion(), port.getNativeName(), internalLayerRate);
		  PortNetworkPositionEnum pnp = pnpMap.get(rapnp);
          if (pnp != null)
			return Integer.toString(pnp.intValue());
		  else
			return "0";
        }
        else
                return   Integer.toString(PortNetworkPositionEnum.PNP_NA.intValue());
	}

	private OmsAlarmSeverity_T getMaxSeverity(ParentAlarms[] parentAlarms) {

	// With no parent alarms the result is AS_NA, and Collections.max is never reached, which would
	// throw on an empty list.
	if(parentAlarms == null || parentAlarms.length == 0) {
		return OmsAlarmSeverity_T.AS_NA;
		}
	/*Get the largest element from parentAlarms based on its severity */
	WdmSonetAlarmsComparator alarmsComparator = new WdmSonetAlarmsComparator();

	List l = (List) Arrays.asList(parentAlarms);

	// Which alarm counts as largest is decided entirely by WdmSonetAlarmsComparator.
	ParentAlarms maxAlarm = (ParentAlarms) Collections.max(l, alarmsComparator);

	OmsAlarmSeverity_T maxSeverity = maxAlarm.getSeverity();

	return maxSeverity;
	}

	private String getParentServerId(ParentAlarms[] parentAlarms) {

		if(parentAlarms == null || parentAlarms.length == 0) {
			return "";
		}

		// TP names of the parent alarms are joined with "|" in array order, so alarms on A, B and
		// C give "A|B|C".
		StringBuilder buff= new StringBuilder(512);
		List l = (List) Arrays.asList(parentAlarms);
		ListIterator li = l.listIterator();
		ParentAlarms alarm=null;
		if(li.hasNext()) {
			/*Get the first element*/
			alarm = (ParentAlarms)li.next();
			buff.append(alarm.getTpName());

			while(li.hasNext()) {
				alarm = (ParentAlarms)li.next();
				buff.append("|").append(alarm.getTpName());
			}
			return buff.toString();
		}

		return "";
	}

    protected Boolean isReliablePort(Tp port) {
        // Uses the group named by the port's own group id, with no fallback to a lookup by port id
        // as getTpGroupId does. A port with no matching group is not reliable.
        ProtectionGroup pg = _layoutDataHelper.getGroupById(port.getTpGroupId());
        if(pg == null) {
            return Boolean.FALSE;
        }
        OmsProtectionGroupType_T pgType = pg.getProtectionGroupType();
        // Members of MSP 1+1, MSP 1:1, 2F BLSR and 4F BLSR groups are always reliable, while an
        // SNCP member counts only when its object id equals the group id.
        if(OmsProtectionGroupType_T.PGT_MSP_1_PLUS_1 == pgType ||
           OmsProtectionGroupType_T.PGT_MSP_1_BY_1 == pgType ||
           OmsProtectionGroupType_T.PGT_2F_BLSR == pgType ||
           OmsProtectionGroupType_T.PGT_4F_BLSR == pgType) {
        	return Boolean.TRUE;
        } else if( OmsProtectionGroupType_T.PGT_SNCP == pgType && port.getObjectId() == port.getTpGroupId()) {
                    /* unless port is working port this does not mean anything*/
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

	/**
	* returns the given group id, or looks it up by port id when it is not set
	* @param tpGroupId
	* @param portId
	*
	* @return the groupId
	*/
	protected Integer getTpGroupId(int tpGroupId, int portId) {

		// Only a positive id is used as given. Zero or a negative id, for example 0 for port 12,
		// triggers a lookup by port id 12, whose long result is narrowed to int and boxed.
		if(tpGroupId >0) {
			return tpGroupId;

		}
			int grpId =(int) _layoutDataHelper.getGroupIdByPortId(portId);
			return grpId;

	}
	/**
	 * Fixed answer for this class: it always reports true.
	 */
	boolean isWdmServer() {
		return true;
	}
}
