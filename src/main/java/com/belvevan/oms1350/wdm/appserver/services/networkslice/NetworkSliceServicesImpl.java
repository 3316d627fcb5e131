/*
 * Validates slice assign, unassign and delete requests, delegates the change to
 * NetworkSliceHelper, then records the outcome as an activity log entry through a WdmOperation
 * created for that action. Each method starts from a FAILED response and returns it early with an
 * error message when the input is rejected; otherwise it returns the helper's response. Errors
 * while writing the activity log are caught separately, so they never replace the helper's result.
 * Any other Exception is logged and the response held at that point is returned. The class-level
 * annotation runs each public method in a transaction of otnAsonTransactionManager.
 */
package com.belvevan.oms1350.wdm.appserver.services.networkslice;

import com.belvevan.oms1350.wdm.appserver.helpers.networkslice.NetworkSliceHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.model.NetworkSliceReqResp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional("otnAsonTransactionManager")
public class NetworkSliceServicesImpl implements NetworkSliceServices {
	private static Logger mLogger = LoggerFactory.getLogger(NetworkSliceServicesImpl.class);
	
	/**
	 * Performs the slice change itself, and its return value becomes the method's response.
	 */
	@Autowired
	private NetworkSliceHelper ntwSliceHelper;
	
    /**
     * Creates the operation used for activity logging; when it returns null, logging is skipped.
     */
    @Autowired
    WdmOperationFactory _operationFactory;
    
    /**
     * Wraps log messages as i18n messages; when this is null, activity logging is skipped.
     */
    @Autowired
    WdmI18nMessageFactory _i18nFactory;

	@Override
	public NetworkSliceReqResp assignNetworkSliceToConnection(NetworkSliceReqResp req, Long connectionId) {
		mLogger.debug("Entering assignNetworkSliceToConnections  with connectionId: {}",connectionId);
		NetworkSliceReqResp resp = new NetworkSliceReqResp();
		try {
			String sliceId = "";
			resp.setStatus("FAILED");

			// A null request returns the early FAILED response. A null slice id instead throws
			// inside the try, so the outer catch returns FAILED with no error message.
			if (req == null || req.getSliceId().isEmpty()) {
				resp.setErrorMessage("Request is Not Valid or SliceId is not in expected Format");
				mLogger.debug(
						"assignNetworkSliceFromConnections : Request is Not Valid or SliceId is not in expected Format");
				return resp;
			} else {
				mLogger.debug("assignNetworkSliceFromConnections : request  : {}", req);
				sliceId = req.getSliceId();
				// The slice id is set before the connection check, so a rejected connection id
				// still echoes the slice.
				resp.setSliceId(sliceId);
			}
			// Zero and negative ids are rejected. A null connectionId fails on unboxing here and
			// ends in the outer catch.
			if (connectionId <= 0) {
				resp.setErrorMessage("Request is Not Valid or connectionId is not in expected Format");
				mLogger.debug("Request is Not Valid or connectionId is not in expected Format");
				return resp;
			}
			// This replaces the locally built response entirely, so the slice id set above is kept
			// only if the helper's response carries it.
			resp = ntwSliceHelper.assignNetworkSliceToConnection(sliceId, connectionId);

			try {
				WdmOperation operation = _operationFactory.createOperation("assignSlice");
				if (operation != null && _i18nFactory != null) {
					String logActivity = "Assign Slice";
					// Status 12 and the helper's error message are logged unless the helper
					// reports SUCCESS (case ignored), in which case 11 and a message with the
					// entity id are used.
					int ualStatus = 12;
					String ualMessage = resp.getErrorMessage();
					if (resp.getStatus().equalsIgnoreCase("SUCCESS")) {
						ualStatus = 11;
						ualMessage = "Assigned SliceId on connectionId : " + resp.getEntityId();
					}

					// Logging is switched on and the activity is recorded with the slice id as its
					// argument. The same message is then added to the operation log and used to
					// complete the operation.
					operation.getActivityLogProxy().setLogEnabled(true);
					operation.logActivity(logActivity, new String[] { sliceId });
					operation.addOperationLogMessage(_i18nFactory.otnI18nMessage(ualMessage));
					operation.setCompleted(_i18nFactory.otnI18nMessage(ualMessage), ualStatus);
				}
			} catch (Exception e) {
				mLogger.error("ussignNetworkSliceFromConnections Exception in ual : ", e);
			}

		} catch (Exception e) {
			mLogger.error("assignNetworkSliceFromConnections Exception : ", e);
		}
		mLogger.debug("Returning assignNetworkSliceFromConnections with reponse : {}", resp);
		return resp;
	}
	
	
	@Override
	public NetworkSliceReqResp unAssignNetworkSliceFromConnection(NetworkSliceReqResp req,Long connectionId) {
		mLogger.debug("Entering unAssignNetworkSliceFromConnections with connectionId: {}",connectionId);
		NetworkSliceReqResp resp = new NetworkSliceReqResp();
		try {
			String sliceId = "";
			resp.setStatus("FAILED");

			if (req == null || req.getSliceId().isEmpty()) {
				resp.setErrorMessage("Request is Not Valid or SliceId is not in expected Format");
				mLogger.debug(
						"unAssignNetworkSliceFromConnections : Request is Not Valid or SliceId is not in expected Format");
				return resp;
			} else {
				mLogger.debug("unAssignNetworkSliceFromConnections request  : {}", req);
				sliceId = req.getSliceId();
				resp.setSliceId(sliceId);
			}
			if (connectionId <= 0) {
				resp.setErrorMessage("Request is Not Valid or connectionId is not in expected Format");
				mLogger.debug("unAssignNetworkSliceFromConnections : Request is Not Valid or connectionId is not in expected Format");
				return resp;
			}
			// As in assignment, the helper's response replaces the local one that held FAILED and
			// the slice id.
			resp = ntwSliceHelper.unAssignNetworkSliceFromConnection(sliceId,connectionId);
			
			try {
				WdmOperation operation = _operationFactory.createOperation("unAssignSlice");
				if (operation != null && _i18nFactory != null) {
					String logActivity = "Unassign Slice";
					// This uses the same status choice as assignment: 12 with the helper's error
					// message, or 11 when the helper reports SUCCESS.
					int ualStatus = 12;
					String ualMessage = resp.getErrorMessage();
					if (resp.getStatus().equalsIgnoreCase("SUCCESS")) {
						ualStatus = 11;
						ualMessage = "Assigned SliceId on connectionId : " + resp.getEntityId();
					}

					operation.getActivityLogProxy().setLogEnabled(true);
					operation.logActivity(logActivity, new String[] { sliceId });
					operation.addOperationLogMessage(_i18nFactory.otnI18nMessage(ualMessage));
					operation.setCompleted(_i18nFactory.otnI18nMessage(ualMessage), ualStatus);
				}
			} catch (Exception e) {
				mLogger.error("unAssignNetworkSliceFromConnections Exception in ual : ", e);
			}


		} catch (Exception e) {
			mLogger.error("unAssignNetworkSliceFromConnections Exception : ", e);
		}

		mLogger.debug("Returning unAssignNetworkSliceFromConnections with reponse : {}", resp);
		return resp;
	}

	
	
	@Override
	public NetworkSliceReqResp deleteNetworkSlice(String sliceId) {
		mLogger.debug("Entering deleteNetworkSlice with sliceId : {}",sliceId);
		 NetworkSliceReqResp resp = new NetworkSliceReqResp();
		resp.setStatus("FAILED");
		try {
			// There is no request object or connection id to check here. An empty id returns
			// FAILED with an error message, and a null id throws into the outer catch, which
			// returns FAILED without one.
			if (!sliceId.isEmpty()) {
				resp = ntwSliceHelper.deleteNetworkSlice(sliceId);
				
				try {
					WdmOperation operation = _operationFactory.createOperation("deleteSlice");
					if (operation != null && _i18nFactory != null) {
						String logActivity = "Delete Slice";
						int ualStatus = 12;
						String ualMessage = resp.getErrorMessage();
						// On success the logged message carries no entity id, unlike the assign
						// and unassign paths.
						if (resp.getStatus().equalsIgnoreCase("SUCCESS")) {
							ualStatus = 11;
							ualMessage = "Deleted SliceId";
						}

						operation.getActivityLogProxy().setLogEnabled(true);
						operation.logActivity(logActivity, new String[] { sliceId });
						operation.addOperationLogMessage(_i18nFactory.otnI18nMessage(ualMessage));
						operation.setCompleted(_i18nFactory.otnI18nMessage(ualMessage), ualStatus);
					}
				} catch (Exception e) {
					mLogger.error("deleteNetworkSlice Exception in ual : ", e);
				}
			} else {
				resp.setErrorMessage("Request is Not Valid or SliceId is not in expected Format");
			}

		} catch (Exception e) {
			mLogger.error("deleteNetworkSlice Exception : ", e);
		}
		return resp;
	}

	
	
}
