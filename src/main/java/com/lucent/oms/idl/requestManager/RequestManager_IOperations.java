/*
 * Declares the request manager's operations on connections, termination points, TCM, SNCs,
 * protection switching and broadcast drop points. Each of the 17 methods takes a MessageHeader_T
 * first, returns void and declares GenericCorbaException. Only getPhotonicXCData and restoreNWC
 * hand data back, and they do so through holders. The other methods report their outcome only by
 * returning normally or by throwing. Every method except getPhotonicXCData and rearrangeGhostCmd
 * takes a performJobUpdates flag.
 */
package com.lucent.oms.idl.requestManager;

import com.lucent.oms.idl.cmdDefs.CmdOriginator_T;
import com.lucent.oms.idl.connectionDefs.ASAPModifyParams_T;
import com.lucent.oms.idl.connectionDefs.BroadcastDropPoint_T;
import com.lucent.oms.idl.connectionDefs.CreatedBy_T;
import com.lucent.oms.idl.dsConnData.CrossConnect_T;
import com.lucent.oms.idl.dsConnData.TopologyDataList_THolder;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.globalDefs.ObjectReference_T;
import com.lucent.oms.idl.resourceDefs.DomainType_T;
import com.lucent.oms.idl.routeDefs.GLHeaderType_T;
import com.lucent.oms.idl.routeDefs.SwitchCommand_T;
import com.lucent.oms.idl.routeDefs.SwitchRequestType_T;
import com.lucent.oms.idl.sncDefs.SncCreationData_T;
import com.lucent.oms.idl.tcmDefs.TCMConn_Data_T;
import com.lucent.oms.idl.tcmDefs.TCMTPInfo_T;
import com.lucent.oms.idl.tpParameters.TpParameters_T;
import com.lucent.oms.idl.wltDefs.WLTNEData_T;
import com.nokia.nfmt.CORBA.IntHolder;

/**
 * Operations of the request manager server, reached through the gateway proxy.
 */
public interface RequestManager_IOperations {

	/**
	 * The TopologyData_T array for the given cross-connects comes back in topologyList.value.
	 */
	void getPhotonicXCData(MessageHeader_T hdr, CrossConnect_T[] crossConnects,
			NameAndValueString_T[] additionalInfo,
			TopologyDataList_THolder topologyList) throws GenericCorbaException;

	/**
	 * connectionId is an int here, while modifyConnLevelParameters, modifyTCMParameters and
	 * restoreNWC take long connection ids. Narrowing a long id that exceeds 2147483647 to call
	 * this method changes its value.
	 */
	void modifyWltParams(MessageHeader_T hdr, int connectionId, String connectionName, WLTNEData_T[] wltNeList,
			NameAndValueString_T[] wltParams, NameAndValueString_T[] additionalInfo,
			boolean performJobUpdates) throws GenericCorbaException;

	void createTCMTPs(MessageHeader_T hdr, TCMConn_Data_T tcmConnData, TCMTPInfo_T[] tcmTpList,
			boolean performJobUpdates) throws GenericCorbaException;

	/**
	 * Identifies the order three ways, as a long orderId, an orderNumber and a clientRequestId, in
	 * the same order as modifyConnLevelParameters.
	 */
	void modifyASAPParam(MessageHeader_T hdr, ASAPModifyParams_T asapParam, long orderId, String orderNumber,
			String clientRequestId, boolean performJobUpdates) throws GenericCorbaException;

	void modifyConnLevelParameters(MessageHeader_T aMessageHeader, long connectionId, long orderId,
			String orderNumber, String clientRequestId, NameAndValueString_T[] connectionParams,
			boolean performJobUpdates) throws GenericCorbaException;

	/**
	 * tpList and miscParams are separate arrays, one of ObjectReference_T and one of
	 * TpParameters_T, applied within the neInfo element and the given domain type.
	 */
	void modifyParamsForTpsSync(MessageHeader_T hdr, ObjectReference_T[] tpList, ObjectReference_T neInfo,
			DomainType_T domainType, TpParameters_T[] miscParams, CmdOriginator_T cmdOriginator,
			boolean performJobUpdates) throws GenericCorbaException;

	/**
	 * tcmTxParams and tcmAsapParams share a type and sit next to each other, so swapping them
	 * still compiles.
	 */
	void modifyTCMParameters(MessageHeader_T hdr, long connectionId, NameAndValueString_T[] tcmTxParams,
			NameAndValueString_T[] tcmAsapParams, long[] tcmTrailIds,
			boolean performJobUpdates) throws GenericCorbaException;

	/**
	 * orderId is an int paired with a GLHeaderType_T idType, the same pairing that GLIdInfo_T
	 * holds. The other order ids in this interface are longs.
	 */
	void performConnProtectionSwitch(MessageHeader_T hdr, SwitchCommand_T switchCommand,
			SwitchRequestType_T switchRequestType, int orderId, GLHeaderType_T idType, CmdOriginator_T cmdOriginator,
			boolean performJobUpdates) throws GenericCorbaException;

	/**
	 * ignoreGCC follows performJobUpdates, and both are booleans, so swapping them still compiles
	 * without error.
	 */
	void performMaintenanceOperationRequest(MessageHeader_T messageHeader, ObjectReference_T[] reqTp,
			ObjectReference_T me, TpParameters_T[] tpparams, CmdOriginator_T cmdOriginator,
			boolean performJobUpdates, boolean ignoreGCC) throws GenericCorbaException;

	/**
	 * fromTP, toTP, reliableTP and protGroup are four adjacent ObjectReference_T arrays matched
	 * only by position, so their order must be kept exactly.
	 */
	void performProtectionSwitch(MessageHeader_T messageHeader, SwitchCommand_T switchCommand,
			ObjectReference_T[] fromTP, ObjectReference_T[] toTP, ObjectReference_T[] reliableTP,
			ObjectReference_T[] protGroup, SwitchRequestType_T switchRequest, ObjectReference_T managedElement,
			CmdOriginator_T cmdOriginator, boolean performJobUpdates) throws GenericCorbaException;

	void rearrangeGhostCmd(MessageHeader_T hdr, String nodeId,
			CmdOriginator_T cmdOriginator) throws GenericCorbaException;

	/**
	 * The only method here that returns a count, which arrives through the IntHolder
	 * noXcRestoredHolder.
	 */
	void restoreNWC(MessageHeader_T hdr, long connectionId, CreatedBy_T createdBy, boolean performJobUpdates,
			IntHolder noXcRestoredHolder) throws GenericCorbaException;

	/**
	 * Takes full SncCreationData_T entries, while deleteSncs takes ObjectReference_T references.
	 * Both share cmdOriginator, createdBy and forceExecution, but the SNC list sits in a different
	 * position in each signature.
	 */
	void createSncs(MessageHeader_T hdr, CmdOriginator_T cmdOriginator, CreatedBy_T createdBy,
			SncCreationData_T[] sncList, boolean forceExecution,
			boolean performJobUpdates) throws GenericCorbaException;

	void deleteSncs(MessageHeader_T hdr, ObjectReference_T[] sncList, CmdOriginator_T cmdOriginator,
			CreatedBy_T createdBy, boolean forceExecution, boolean performJobUpdates) throws GenericCorbaException;

	/**
	 * Takes a whole list of drop points for one long ncId. The two methods below each name a
	 * single drop point instead.
	 */
	void addBroadcastDropPoints(MessageHeader_T messageHeader, long ncId, BroadcastDropPoint_T[] dropPointList,
			boolean performJobUpdates) throws GenericCorbaException;

	/**
	 * nename and portname are adjacent Strings, as they are in removeBroadcastDropPoint, so
	 * swapping them still compiles without error.
	 */
	void implementBroadcastDropPoint(MessageHeader_T messageHeader, long inputncid, String nename, String portname,
			boolean performJobUpdates) throws GenericCorbaException;

	void removeBroadcastDropPoint(MessageHeader_T messageHeader, long inputncid, String nename, String portname,
			boolean performJobUpdates) throws GenericCorbaException;
}
