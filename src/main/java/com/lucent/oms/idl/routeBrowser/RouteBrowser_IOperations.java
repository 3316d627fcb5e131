/*
 * Declares the route browser's read operations. Every method takes a MessageHeader_T first,
 * returns void and declares GenericCorbaException, so results reach the caller only through the
 * value fields of holder arguments, read after the call. The three ...AsXML methods each yield one
 * XML string through a StringHolder. getConnectionData yields one connection's full description
 * through a long run of holders.
 */
package com.lucent.oms.idl.routeBrowser;

import com.lucent.oms.idl.connectionDefs.ConnectionCategory_THolder;
import com.lucent.oms.idl.connectionDefs.ConnectionState_THolder;
import com.lucent.oms.idl.connectionDefs.MspApsSwitch_THolder;
import com.lucent.oms.idl.connectionDefs.ProtectionType_THolder;
import com.lucent.oms.idl.connectionDefs.RevertiveMode_THolder;
import com.lucent.oms.idl.connectionDefs.RouteSelectionMode_THolder;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NVSList_THolder;
import com.lucent.oms.idl.orderDefs.OrderState_THolder;
import com.lucent.oms.idl.orderDefs.OrderType_THolder;
import com.lucent.oms.idl.routeDefs.RouteStaleReason_THolder;
import com.lucent.oms.idl.routeDefs.RouteStateDetail_THolder;
import com.lucent.oms.idl.tpDefs.ServerPropList_THolder;
import com.nokia.nfmt.CORBA.BooleanHolder;
import com.nokia.nfmt.CORBA.IntHolder;
import com.nokia.nfmt.CORBA.ShortHolder;
import com.nokia.nfmt.CORBA.StringHolder;

/**
 * Operations of the route browser server, reached through the gateway proxy.
 */
public interface RouteBrowser_IOperations {

	/**
	 * The only input besides the header is an int TP id, and the XML comes back in xmlData.value.
	 */
	void getActiveMaintenanceOperationDataAsXML(MessageHeader_T hdr, int tpId,
			StringHolder xmlData) throws GenericCorbaException;

	/**
	 * Takes an array of GLIdInfo_T ids plus forceDataRefresh, and returns one XML string in
	 * xmlData.
	 */
	void getLayoutDataAsXML(MessageHeader_T hdr, GLIdInfo_T[] idInfoList, boolean forceDataRefresh,
			StringHolder xmlData) throws GenericCorbaException;

	/**
	 * Like getLayoutDataAsXML, but it takes a single GLIdInfo_T and has no refresh flag.
	 */
	void getPGDataWithSwitchDataAsXML(MessageHeader_T hdr, GLIdInfo_T idInfo,
			StringHolder xmlData) throws GenericCorbaException;

	/**
	 * Only hdr, connectionId and orderId are plain inputs; connectionName is a StringHolder like
	 * the outputs. Arguments are positional, and long runs of them share a type (StringHolder,
	 * ShortHolder, IntHolder, BooleanHolder), so swapping two still compiles without error. End
	 * points follow the order a1, a2, z1, z2. Only a1 and z1 carry PortDomainType and
	 * PortNetworkIntefaceType. Some holder types appear twice: ProtectionType_THolder,
	 * ConnectionState_THolder, ServerPropList_THolder and NVSList_THolder.
	 */
	void getConnectionData(MessageHeader_T hdr, StringHolder connectionName, int connectionId, int orderId,
			StringHolder connectionAlias, StringHolder connectionShapeString,
			ConnectionState_THolder connectionState, ConnectionState_THolder scheduledConnectionState,
			ShortHolder connectionRate, ShortHolder serviceType, ProtectionType_THolder protectionType,
			StringHolder protectionAssociationName, BooleanHolder ignoreAlarms, BooleanHolder loopBack,
			BooleanHolder cpeConnected, MspApsSwitch_THolder mspApsSwitchType,
			BooleanHolder fullyManualCrossConnects, StringHolder mspGroupName, ShortHolder lockedCapacity,
			StringHolder orderNumber, IntHolder orderVersionNumber, OrderType_THolder orderType,
			OrderState_THolder orderState, IntHolder dueDate, IntHolder inEffectDate, IntHolder implementationDate,
			IntHolder receivedDate, IntHolder scheduledDate, StringHolder recurrence, StringHolder customerName,
			ShortHolder customerPriority, StringHolder qualityOfService, StringHolder comments,
			StringHolder pathTraceMode, StringHolder aZPathTraceId, StringHolder zAPathTraceId, StringHolder ts0Mode,
			StringHolder isdnPriMode, StringHolder lineCoding, StringHolder frameFormat, StringHolder a1NodeModel,
			StringHolder a1NodeVersion, StringHolder a1NodeName, BooleanHolder a1IsOnnsEnabled,
			StringHolder a1PortName, StringHolder a1PortRelativeName, StringHolder a1PortDomainType,
			StringHolder a1PortNetworkIntefaceType, StringHolder a2NodeModel, StringHolder a2NodeVersion,
			StringHolder a2NodeName, BooleanHolder a2IsOnnsEnabled, StringHolder a2PortName,
			StringHolder a2PortRelativeName, StringHolder z1NodeModel, StringHolder z1NodeVersion,
			StringHolder z1NodeName, BooleanHolder z1IsOnnsEnabled, StringHolder z1PortName,
			StringHolder z1PortRelativeName, StringHolder z1PortDomainType, StringHolder z1PortNetworkIntefaceType,
			StringHolder z2NodeModel, StringHolder z2NodeVersion, StringHolder z2NodeName,
			BooleanHolder z2IsOnnsEnabled, StringHolder z2PortName, StringHolder z2PortRelativeName,
			StringHolder a1EquipNodeName, StringHolder a1EquipPortName, StringHolder a2EquipNodeName,
			StringHolder a2EquipPortName, StringHolder z1EquipNodeName, StringHolder z1EquipPortName,
			StringHolder z2EquipNodeName, StringHolder z2EquipPortName, ShortHolder xProv, ShortHolder xCap,
			ShortHolder aXMax, ShortHolder zXMax, ShortHolder aXActive, ShortHolder zXActive,
			StringHolder aPortLcasMode, StringHolder zPortLcasMode, BooleanHolder aNodeLcasCapable,
			BooleanHolder zNodeLcasCapable, BooleanHolder ethernetService, StringHolder encapsulationMode,
			ConnectionCategory_THolder connectionCategory, RouteStateDetail_THolder routeStateDetail,
			RouteStaleReason_THolder routeStaleReason, ShortHolder serverLayerRate, StringHolder centralOfficeA,
			StringHolder centralOfficeZ, StringHolder connQualifier, BooleanHolder improperDisconnect,
			ServerPropList_THolder aServerPropList, ServerPropList_THolder zServerPropList,
			RevertiveMode_THolder revertiveMode, ProtectionType_THolder astnProtectionType,
			RouteSelectionMode_THolder routingMode, StringHolder astn_a1NodeName, StringHolder astn_a1PortName,
			StringHolder astn_a1PortRelativeName, StringHolder astn_z1NodeName, StringHolder astn_z1PortName,
			StringHolder astn_z1PortRelativeName, NVSList_THolder discrepancyFlagHolder,
			NVSList_THolder miscTxParamHolder,
			ConnParamList_THolder discTransParamListHolder) throws GenericCorbaException;
}
