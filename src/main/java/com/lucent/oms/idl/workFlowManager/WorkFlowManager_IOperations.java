/*
 * Contract for connection order work flow. It creates, modifies, cancels, deletes, reinstates and
 * aborts orders, steps them between command group sets or states, and reads back an order's
 * detail. Orders are named by id plus number and usually a connection id. Every call takes a
 * MessageHeader_T and may throw GenericCorbaException. All calls but getConnectionOrderDetail and
 * pathSyncOnEntity take a performJobUpdates flag.
 */
package com.lucent.oms.idl.workFlowManager;

import com.lucent.oms.idl.connectionDefs.CommandMode_T;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_THolder;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionData_THolder;
import com.lucent.oms.idl.connectionDefs.ConnectionState_T;
import com.lucent.oms.idl.connectionDefs.CreatedBy_T;
import com.lucent.oms.idl.connectionDefs.RearrangeType_T;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.lucent.oms.idl.connectionDefs.TransmissionData_THolder;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.GroupType_T;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.orderDefs.OrderData_T;
import com.lucent.oms.idl.orderDefs.OrderData_THolder;
import com.lucent.oms.idl.orderDefs.ProvReqType_T;
import com.lucent.oms.idl.routeDefs.RoutingData_T;
import com.lucent.oms.idl.routeDefs.RoutingData_THolder;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_T;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_THolder;
import com.nokia.nfmt.CORBA.BooleanHolder;

/**
 * Operations of the work flow manager server, reached through the gateway proxy.
 */
public interface WorkFlowManager_IOperations {

	/**
	 * The parameter order is orderId, connectionId, orderNumber. Cancel, delete and
	 * moveConnectionState put orderNumber before connectionId, so check the order when moving
	 * calls between methods.
	 */
	void abortInProgressOrder(MessageHeader_T hdr, long orderId, long connectionId, String orderNumber,
			boolean performJobUpdates) throws GenericCorbaException;

	void cancelConnectionOrder(MessageHeader_T hdr, long orderId, String orderNumber, long connectionId,
			CommandMode_T commandMode, String clientRequestId,
			boolean performJobUpdates) throws GenericCorbaException;

	/**
	 * Takes one array per kind of data, with routing before schedule. modifyConnectionOrderParams
	 * takes schedule before route, so watch the position when passing the same lists to both.
	 */
	void createConnectionGroupOrder(MessageHeader_T hdr, OrderData_T[] orderDataArr,
			ConnectionData_T[] connectionDataArr, ConnectionAdminData_T[] connectionAdminDataArr,
			TransmissionData_T[] transmissionDataArr, RoutingData_T[] routingDataArr,
			ScheduleData_T[] scheduleDataArr, CommandMode_T commandMode, GroupType_T groupType,
			boolean createServerGroup, String clientRequestId, ConnectionState_T connectionState,
			boolean performJobUpdates) throws GenericCorbaException;

	/**
	 * Here commandMode comes before the order ids. The String orderNumber and newOrderNumber are
	 * separated only by connectionId.
	 */
	void createReinstateConnectionOrder(MessageHeader_T hdr, CommandMode_T commandMode, long orderId,
			String orderNumber, long connectionId, String newOrderNumber, ScheduleData_T scheduleData,
			CreatedBy_T createdBy, ConnectionState_T rollbackState, boolean performJobUpdates,
			boolean stepWiseModify, RearrangeType_T reinstateType, boolean ignoreAlarm) throws GenericCorbaException;

	/**
	 * autoGroupDeletion is a boxed Boolean and can be passed as null, unlike the primitive flags.
	 * deleteConnectionOrderWithClients has no such argument.
	 */
	void deleteConnectionOrder(MessageHeader_T hdr, String discOrderNumber, long orderId, String orderNumber,
			long connectionId, CommandMode_T commandMode, String clientRequestId, CreatedBy_T createdBy,
			Boolean autoGroupDeletion, boolean performJobUpdates) throws GenericCorbaException;

	void deleteConnectionOrderWithClients(MessageHeader_T hdr, String discOrderNumber, long orderId,
			String orderNumber, long connectionId, CommandMode_T commandMode, String clientRequestId,
			CreatedBy_T createdBy, boolean performJobUpdates) throws GenericCorbaException;

	/**
	 * The inputs come last: id_order, id_conn, orderNo and provReqType. The six data holders and
	 * the BooleanHolder before them are the slots that carry results back.
	 */
	void getConnectionOrderDetail(MessageHeader_T hdr, OrderData_THolder oDataHolder,
			ConnectionData_THolder cDataHolder, ConnectionAdminData_THolder cAdminDataHolder,
			TransmissionData_THolder tDataHolder, RoutingData_THolder rDataHolder, ScheduleData_THolder sDataHolder,
			BooleanHolder createServerGroup, long id_order, long id_conn, String orderNo,
			ProvReqType_T provReqType) throws GenericCorbaException;

	/**
	 * Single-connection counterpart of modifyConnectionOrderParams. It takes one object per kind
	 * of data plus modifyServers and a rollbackState, with routeData before scheduleData.
	 */
	void modifyConnectionOrder(MessageHeader_T hdr, OrderData_T orderData, ConnectionData_T connectionData,
			ConnectionAdminData_T connAdminData, TransmissionData_T txData, RoutingData_T routeData,
			ScheduleData_T scheduleData, CommandMode_T commandMode, long orderId, long connectionId,
			String orderNumber, boolean modifyServers, String clientRequestId, boolean performJobUpdates,
			ConnectionState_T rollbackState) throws GenericCorbaException;

	/**
	 * moveBackwardOneCmdGroupSet and moveForwardOneCmdGroupSet share one signature, so calling the
	 * wrong one compiles; only the name sets the direction.
	 */
	void moveBackwardOneCmdGroupSet(MessageHeader_T hdr, long orderId, long connectionId, String orderNumber,
			boolean performJobUpdates) throws GenericCorbaException;

	void moveForwardOneCmdGroupSet(MessageHeader_T hdr, long orderId, long connectionId, String orderNumber,
			boolean performJobUpdates) throws GenericCorbaException;

	/**
	 * Keyed only by a String sncId, with no order or connection ids and no performJobUpdates flag.
	 */
	void pathSyncOnEntity(MessageHeader_T hdr, String sncId) throws GenericCorbaException;

	/**
	 * Single-order form of createConnectionGroupOrder, with no GroupType_T argument and with a
	 * rollbackState added.
	 */
	void createConnectionOrder(MessageHeader_T hdr, OrderData_T orderData, ConnectionData_T connectionData,
			ConnectionAdminData_T connAdminData, TransmissionData_T txData, RoutingData_T routingData,
			ScheduleData_T scheduleData, CommandMode_T commandMode, String clientRequestId,
			ConnectionState_T rollbackState, boolean createServerGroup,
			boolean performJobUpdates) throws GenericCorbaException;

	/**
	 * Takes a target stopState of type ConnectionState_T, where the create and modify calls take a
	 * rollbackState of the same type.
	 */
	void moveConnectionState(MessageHeader_T hdr, long orderId, String orderNumber, long connectionId,
			ConnectionState_T stopState, CommandMode_T commandMode, String clientRequestId,
			boolean performJobUpdates) throws GenericCorbaException;

	/**
	 * Takes parallel lists like createConnectionGroupOrder, but puts schedule before route, has no
	 * CommandMode_T and identifies the current order by id, connection id and number.
	 */
	void modifyConnectionOrderParams(MessageHeader_T hdr, OrderData_T[] orderDataList,
			ConnectionData_T[] connectionDataList, ConnectionAdminData_T[] connAdminDataList,
			TransmissionData_T[] txDataList, ScheduleData_T[] scheduleDataList, RoutingData_T[] routeDataList,
			long currentOrderId, long currentConnectionId, String currentOrderNumber, boolean modifyServers,
			String clientRequestId, boolean performJobUpdates) throws GenericCorbaException;
}
