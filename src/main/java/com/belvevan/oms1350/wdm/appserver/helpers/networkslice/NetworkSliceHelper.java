/*
 * Assigns a slice id to a connection, removes it again, or deletes a slice id from every object
 * that holds it, and reports each outcome in a NetworkSliceReqResp. Slice records are read and
 * written through NetworkSliceDao. Connection details and client ids come from
 * ConnectionBrowserDAO. Each method logs and swallows its exceptions, so the caller gets a
 * response object instead of an exception.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.networkslice;

import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.networkslice.NetworkSliceDao;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkSliceReqResp;
import com.nokia.oms1350.otn.entities.OtnSliceIdAssignedObjects;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NetworkSliceHelper {

	private static Logger mLogger = LoggerFactory.getLogger(NetworkSliceHelper.class);

	/**
	 * Entity type codes passed to the DAO to say what kind of object a slice record refers to;
	 * only CONNECTIONS is used in this class.
	 */
	public static final int UNKNOWN = 0;
	public static final int CONNECTIONS = 1;
	public static final int TP = 2;
	public static final int NE = 3;

	@Autowired
	private NetworkSliceDao ntwSliceDao;

	@Autowired
	private ConnectionBrowserDAO connBrowserDao;

	/**
	 * Runs four checks in order, and the first one that fails sets the error message: this exact
	 * pair already exists, the connection already holds some other slice, the connection does not
	 * exist, or its rate, state or category is unsupported. Only when all four pass does it save,
	 * so a connection carries at most one slice id.
	 */
	public NetworkSliceReqResp assignNetworkSliceToConnection(String sliceId, Long connectionId) {
		mLogger.debug("Entering assignNetworkSliceToConnections  with sliceId : {}  connectionId: {} {}", sliceId,
				connectionId);
		NetworkSliceReqResp resp = new NetworkSliceReqResp();
		try {
			boolean status = false;
			// FAILED is set first so that any rejected check, or an exception thrown later, leaves
			// the response marked as failed.
			resp.setStatus("FAILED");
			resp.setSliceId(sliceId);
			resp.setEntityId(connectionId);
			resp.setEntityType(CONNECTIONS);
			// Returns records that match both this slice id and this connection, which is the
			// duplicate check.
			List<OtnSliceIdAssignedObjects> ntwSlices = ntwSliceDao.getSliceIdObject(sliceId, CONNECTIONS, connectionId);
			mLogger.debug("assignNetworkSliceToConnections ntwSlices : {} ", ntwSlices);
			mLogger.debug("assignNetworkSliceToConnections ntwSlices size : {} ", ntwSlices.size());
			// Returns records for this connection under any slice id, which enforces the
			// one-slice-per-connection rule.
			List<OtnSliceIdAssignedObjects> ntwSlicesForConnection = ntwSliceDao
					.getSliceIdObjectByObjectDetails(CONNECTIONS, connectionId);
			mLogger.debug("assignNetworkSliceToConnections ntwSlicesForConnection : {} ", ntwSlicesForConnection);
			mLogger.debug("assignNetworkSliceToConnections ntwSlicesForConnection size : {} ", ntwSlicesForConnection.size());
			NetworkConnection netConn = connBrowserDao.getNetworkConnectionById(connectionId);
			if (netConn != null && mLogger.isDebugEnabled()) {
				mLogger.debug("assignNetworkSliceToConnections NetworkConnection : {} ", netConn.toString());
			}
			// The exact-pair check comes first, so assigning the same slice twice reports "already
			// assigned" rather than "assigned to another Slice Id", even though both lists would
			// be non-empty.
			if (ntwSlices.size() > 0) {
				resp.setErrorMessage("SliceId : " + sliceId + " is already assigned to this connection : " + connectionId);
				mLogger.debug("SliceId : {} is already assigned to this connection : {}", sliceId, connectionId);
			} else if (ntwSlicesForConnection.size() > 0) {
				resp.setErrorMessage("connectionId : " + connectionId + " is already assigned to another Slice Id,Cannot assign more than one SliceId to a connection");
				mLogger.debug("connectionId : {} is already assigned to another Slice Id,Cannot assign more than SliceID one to a connection", connectionId);
			} else if (netConn == null) {
				resp.setErrorMessage("There is no connection with connectionId : " + connectionId + " in the System");
				mLogger.debug("There is no connection with connectionId : {} in the System ", connectionId);
			} else if (netConn.getConnRate() == 30 || netConn.getConnRate() == 40 || netConn.getEffectiveRate().toLowerCase().startsWith("otu")
					|| netConn.getConnRate() == 20
					|| netConn.getConnectionState() != 9 || netConn.getConnectionCategory() != 1) {
				// rates 20/30/40, OTU connections, other states or categories cannot take a slice
				resp.setErrorMessage("Connection Rate or Connection Type or Connection State is not valid/supported for SliceId Assignment");
				mLogger.debug("Connection Rate or Connection Type or Connection State is not valid/supported for SliceId Assignment");
			} else {
				// Reached only when every check passed; the DAO's boolean result alone decides
				// whether the status becomes SUCCESS.
				status = ntwSliceDao.saveSliceIdAssignedObject(sliceId, CONNECTIONS, connectionId);
				mLogger.debug("assignNetworkSliceToConnections status : {} ", status);
			}
			if (status) {
				resp.setStatus("SUCCESS");
			}
		} catch (Exception e) {
			// An exception here, for example from a DAO call, leaves the status FAILED with
			// whatever error message was already set, if any.
			mLogger.error("assignNetworkSliceToConnections Exception : ", e);
		}
		mLogger.debug(" Returning assignNetworkSliceFromConnections with reponse : {} ", resp);
		return resp;
	}

	/**
	 * If the pair is assigned, the slice is first removed from each client id returned for this
	 * connection, and then from the connection itself.
	 */
	public NetworkSliceReqResp unAssignNetworkSliceFromConnection(String sliceId, Long connectionId) {
		mLogger.debug("Entering unAssignNetworkSliceFromConnections  with sliceId : {} connectionId: {}", sliceId,connectionId);
		NetworkSliceReqResp resp = new NetworkSliceReqResp();
		try {
			boolean status = false;
			resp.setStatus("FAILED");
			resp.setSliceId(sliceId);
			resp.setEntityId(connectionId);
			resp.setEntityType(CONNECTIONS);
			// Client ids are looked up before the assignment check, but they are only used once
			// that check passes.
			List<Long> clientIdList = connBrowserDao.getClientIdListUsingServerId(connectionId);
			List<OtnSliceIdAssignedObjects> ntwSlices = ntwSliceDao.getSliceIdObject(sliceId, CONNECTIONS, connectionId);
			if (mLogger.isDebugEnabled()) {
				mLogger.debug("unAssignNetworkSliceFromConnections ntwSlices : {} ", ntwSlices.toString());
				mLogger.debug("unAssignNetworkSliceFromConnections ntwSlices size : {} ", ntwSlices.size());
			}
			// Nothing is deleted, not even from clients, unless this slice is actually assigned to
			// this connection.
			if(ntwSlices.size() == 0){
				resp.setErrorMessage("SliceId : " + sliceId + " is not assigned to this connection : " + connectionId);
				mLogger.debug("SliceId :  {} is not assigned to this connection : {} ", sliceId, connectionId);
				return resp;
			}
			if (clientIdList != null && clientIdList.size() > 0) {
				mLogger.debug(" Unassigning clientIds : {} ", clientIdList);
				// Each client deletion has its own try block, so one failing client does not stop
				// the others or the server's own deletion; client results never affect the
				// response status.
				for (Iterator cliendIdItr = clientIdList.iterator(); cliendIdItr.hasNext();) {
					try {
						Long clientId = (Long) cliendIdItr.next();
						mLogger.debug(" Unassign client Id : {} ", clientId);
						boolean update = ntwSliceDao.deleteSliceIdAssignedObject(sliceId, CONNECTIONS, clientId);
						mLogger.debug(" Unassign client Id : {} update : {}", clientId, update);
					} catch (Exception e) {
						mLogger.error("unAssignNetworkSliceFromConnections Exception in removing clients: ", e);
					}
				}
			}
			// The response status depends only on deleting the record for the connection itself.
			status = ntwSliceDao.deleteSliceIdAssignedObject(sliceId, CONNECTIONS, connectionId);
			mLogger.debug("unAssignNetworkSliceFromConnections status : {} ", status);
			if (status) {
				resp.setStatus("SUCCESS");
			}
		} catch (Exception e) {
			mLogger.error("unAssignNetworkSliceFromConnections Exception : ", e);
		}
		mLogger.debug(" Returning unAssignNetworkSliceFromConnections with reponse : {} ", resp);
		return resp;
	}

	/**
	 * Removes every record carrying this slice id, whatever the entity type. A count of zero is
	 * reported as "not found". If the DAO throws, the response goes back with no status set,
	 * because the status is only assigned after the call returns.
	 */
	public NetworkSliceReqResp deleteNetworkSlice(String sliceId) {
		NetworkSliceReqResp resp = new NetworkSliceReqResp();
		try {
			int count = ntwSliceDao.removeAllSliceIdObjectsBySliceId(sliceId);
			resp.setSliceId(sliceId);
			mLogger.debug("deleteNetworkSlice count : {} ", count);
			if (count > 0) {
				resp.setStatus("SUCCESS");
			} else {
				resp.setStatus("FAILED");
				resp.setErrorMessage("SliceId : " + sliceId + " was not found in the System");
				mLogger.debug("SliceId : {} was not found in the System", sliceId);
			}
		} catch (Exception e) {
			mLogger.error("deleteNetworkSlice Exception : ", e);
		}
		mLogger.debug(" Returning deleteNetworkSlice with reponse : {} ", resp);
		return resp;
	}
}
