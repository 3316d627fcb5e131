/*
 * Changes and reads the OLC state records kept by OLCStateService for connections and
 * FDN-addressed entities, and reports each write as an OLCStateUpdateResponse backed by an audited
 * WdmOperation. Each write method creates an operation from the operation factory and logs its
 * activity. It then calls the service inside a RuntimeException catch and fills the response from
 * the boolean result with I18N success or failure messages. Requests naming several targets are
 * handed to OLCStateControllerMultiSelect, which gets a back-reference to this bean when injected.
 * Data-integrity failures go through handleException, which also completes the optional
 * deferred-result callback itself.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.commonweb.interfaces.olcState.ObjectType;
import com.belvevan.oms1350.commonweb.interfaces.olcState.OlcState;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmInventoryChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.ConnectionObjectFactory;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.OlcStateObjectFactory;
import com.belvevan.oms1350.wdm.rest.model.OlcStateObject;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OlcStateRequestList;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OlcStateRequestObject;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResultCallBack;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.BaseInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.OlcStateObjectHelper;
import com.nokia.nfmt.util.OLCStateService;
import com.nokia.oms1350.otn.entities.OLCState;
import com.nokia.oms1350.wdm.appserver.helpers.olcState.OLCStateUpdateResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.hibernate.exception.ConstraintViolationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Registered as the Spring bean named OLCStateControllerBean. Besides the controller interface it
 * implements OlcStateObjectFactory, whose mapping methods delegate to OlcStateObjectHelper.
 */
@Service("OLCStateControllerBean")
public class OLCStateControllerBeanImpl extends BaseInventoryHelper implements OLCStateControllerBean,OlcStateObjectFactory {

	/**
	 * Uses the fixed category otn.olcState.log instead of a class-named logger, so all OLC state
	 * tracing can be enabled or routed through that one category.
	 */
	static final Logger log = LoggerFactory.getLogger("otn.olcState.log");
	/**
	 * These collaborators carry no annotation and are filled only through the public setters
	 * below, so they stay null until configuration calls those setters. Every write path
	 * dereferences the operation and I18N factories.
	 */
	WdmOperationFactory _operationFactory;
	WdmI18nMessageFactory _i18nFactory;
	WdmActionChannelGateway _actionChannelGateway;
	WdmInventoryChannelGateway _inventoryChannelGateway;
	/**
	 * Injected through the autowired setter further down; every read and write in this bean goes
	 * through it.
	 */
	OLCStateService olcStateService;
	/**
	 * Receives a back-reference to this bean in its setter, so the two objects call each other.
	 */
	OLCStateControllerMultiSelect olcStateControllerMultiSelect;
	OmsAppSystemParameters otnSysParamProperties;
	
	/**
	 * Picked by the bean name connectionInventoryHelper. Only getNprIdFromOtnNcid uses it, to
	 * translate connection ids.
	 */
	@Autowired
	@Qualifier("connectionInventoryHelper")
	ConnectionObjectFactory connObjectFactory;

	@Autowired 
	private OlcStateObjectHelper olcStateObjHelper;

	
	public WdmActionChannelGateway getWdmActionChannelGateway() {
		return _actionChannelGateway;
	}

	public WdmInventoryChannelGateway getWdmInventoryChannelGateway() {
		return _inventoryChannelGateway;
	}

	public void setWdmActionChannelGateway(WdmActionChannelGateway gateway) {
		_actionChannelGateway = gateway;
	}

	public void setWdmInventoryChannelGateway(WdmInventoryChannelGateway gateway) {
		_inventoryChannelGateway = gateway;
	}

	public WdmOperationFactory getWdmOperationFactory() {
		return _operationFactory;
	}

	public void setWdmOperationFactory(WdmOperationFactory factory) {
		_operationFactory = factory;
	}

	public WdmI18nMessageFactory getWdmI18nMessageFactory() {
		return _i18nFactory;
	}

	public void setWdmI18nMessageFactory(WdmI18nMessageFactory factory) {
		_i18nFactory = factory;
	}

	public OLCStateService getOlcStateService() {
		return olcStateService;
	}

	@Autowired
	public void setOlcStateService(OLCStateService otnOlcStateService) {
		this.olcStateService = otnOlcStateService;
	}

	public OLCStateControllerMultiSelect getOlcStateControllerMultiSelect() {
		return olcStateControllerMultiSelect;
	}

	@Autowired
	public void setOlcStateControllerMultiSelect(
			OLCStateControllerMultiSelect olcStateControllerMultiSelect) {
		this.olcStateControllerMultiSelect = olcStateControllerMultiSelect;
		// Wiring the reverse link here, at injection time, means the multi-select helper can call
		// back into this bean before any request is served.
		this.olcStateControllerMultiSelect.setOlcStateControllerBean(this);
	}

	public ConnectionObjectFactory getConnObjectFactory() {
		return connObjectFactory;
	}

	public void setConnObjectFactory(ConnectionObjectFactory connObjectFactory) {
		this.connObjectFactory = connObjectFactory;
	}

	public OlcStateObjectHelper getOlcStateObjHelper() {
		return olcStateObjHelper;
	}

	public OmsAppSystemParameters getOtnSysParamProperties() {
		return otnSysParamProperties;
	}

	@Autowired
	public void setOtnSysParamProperties(OmsAppSystemParameters otnSysParamProps) {
		this.otnSysParamProperties = otnSysParamProps;
	}

	@Deprecated
	@Override
	public  OLCStateUpdateResponse setOLCStateToMaintenanceForOtnConns(String id ,String type){
		// Keeps the interface signature by passing no callback, so the result is returned only to
		// the caller.
		return setOLCStateToMaintenanceForOtnConns(id, type, null);
	}

	@Deprecated
	public OLCStateUpdateResponse setOLCStateToMaintenanceForOtnConns(String id, String type,
			OtnDeferredResultCallBack callback) {
		String serviceName = "OLCStateMaintenance";
		OtnI18nMessage err,success;
		// Physical links arrive with an OTN connection id and are translated first. The id must be
		// a single number here, because the translation parses it as a long.
		if(type.equalsIgnoreCase("physicalLink")) {
			id = getNprIdFromOtnNcid(id);
		}
		WdmOperation operation = null;
		// The operation is created before the multi-select check because the multi-select path
		// needs it and logs under it.
		operation = getWdmOperationFactory().createOperation(serviceName);
		StringBuilder dbg = new StringBuilder(100);
		log.debug(this.getClass().getSimpleName());
		log.debug(" input : id={} and type={}",id,type);


		// Several ids in one request are handled as a batch by the multi-select helper, which
		// returns its own combined response.
		if(getOlcStateControllerMultiSelect().isMultiSelect(id)){
			log.debug(" \n isMultiSelection = {}", true);
			return getOlcStateControllerMultiSelect().updateOLCStateForOtnConnections(operation,id, type,OlcState.OlcState_Maintenance);
		}

		operation.setUserLabel(id);

		String[] targetObjects = new String[] {id};
		// The activity log entry names the id after any physicalLink translation, not the id the
		// caller sent.
		operation.logActivity(serviceName, targetObjects);

		log.debug("executing OLC State Maintenance operation for id={} and type={}",id,type);
		Boolean flag = false;
		OLCStateUpdateResponse resp = new OLCStateUpdateResponse();

		try{
			// Any RuntimeException from the service is turned into a response below instead of
			// reaching the caller.
			flag = getOlcStateService().updateOLCStateForOtnConnsToMaintenance(id,type);
		}
		catch(RuntimeException ex) {
			log.debug("runtime exception in update olcstate");
			log.debug("set to Maintenance failed");
			// The exception message is used as the message key for the operation log entry.
			err = getWdmI18nMessageFactory().otnI18nMessage(ex.getMessage());
			resp.setMessage(ex.getMessage());
			log.debug("{}",dbg);
			// Constraint violations get a dedicated message. handleException already completes the
			// callback, so this branch returns without calling it again.
			if (ex instanceof DataIntegrityViolationException) {
	 			log.debug("in DataIntegrityViolationException");
	 			resp = handleException((DataIntegrityViolationException) ex, getLocale(), callback);
	 			operation.addOperationLogMessage(resp.getOperationLogMsg());
				operation.setResponseStatus(12);
	 			return resp;
	 		}

			resp.setOperationLogMsg(err);
 			// The callback, when given, is completed with the same object that is returned, so
 			// deferred and direct callers see the same result.
 			if (callback != null) callback.onCompletion(resp);
			return resp;
		}


		// A false result from the service is reported with the I18N_OPERATION_INVALID_SAME_NE key
		// rather than as an exception.
		if(flag){
			dbg.append("operation successful for id=").append(id);
			resp.setResponseStatus(11);
			resp.setStatus("SUCCESS");
			success = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_OLCSTATE_SUCCESS");
			resp.setMessage("I18N_OPERATION_OLCSTATE_SUCCESS");
			operation.addOperationLogMessage(success);
			// Copies the completion status the response now reports into the operation, so the
			// audit record matches what the caller receives.
			operation.setResponseStatus(resp.getReqCompletionStatus());
			resp.setOperationLogMsg(success);
 			if (callback != null) callback.onCompletion(resp);
		}
		else{
			dbg.append("operation failed for id=").append(id);
			err=getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_SAME_NE");
			resp.setResponseStatus(12);
			resp.setStatus("FAILURE");
			operation.addOperationLogMessage(err);
			operation.setResponseStatus(resp.getReqCompletionStatus());
			resp.setOperationLogMsg(err);
 			if (callback != null) callback.onCompletion(resp);
			}
		 log.debug("{}",dbg);
		return resp;

	}

	@Deprecated
	@Override
	public OLCStateUpdateResponse setOLCStateToInServiceForOtnConns(String connId, String type){
		// Keeps the interface signature by passing no callback.
		return setOLCStateToInServiceForOtnConns(connId, type, null);
	}

	@Deprecated
	public OLCStateUpdateResponse setOLCStateToInServiceForOtnConns(String connId, String type,
			OtnDeferredResultCallBack callback) {

		String serviceName = "OLCStateInService";
		OtnI18nMessage err, success;
		OLCStateUpdateResponse resp = new OLCStateUpdateResponse();
		WdmOperation operation = null;
		// As in the maintenance variant, physical-link ids are translated before anything else, so
		// a non-numeric id throws NumberFormatException here.
		if(type.equalsIgnoreCase("physicalLink")) {
			connId = getNprIdFromOtnNcid(connId);
		}
		operation = getWdmOperationFactory().createOperation(serviceName);
		StringBuilder dbg = new StringBuilder(100);
		dbg.append(this.getClass().getSimpleName())
			.append(" input : id=").append(connId)
			.append(" and type = ").append(type);

		// Batch requests are delegated with the in-service target state; the single-id path below
		// is skipped entirely.
		if(getOlcStateControllerMultiSelect().isMultiSelect(connId)){
			dbg.append(" \n isMultiSelection = true");
			return getOlcStateControllerMultiSelect().updateOLCStateForOtnConnections(operation,connId, type,OlcState.OlcState_InService);

		}
		operation.setUserLabel(connId);

		// The activity target is prefixed with "connName : " so the audit entry shows which
		// connection was addressed.
		String[] targetObjects = new String[] {"connName : " + connId};
		operation.logActivity(serviceName, targetObjects);

		dbg.append("executing OLC State In-Service operation for id=").append(connId)
			.append(" and type=").append(type);

		Boolean flag = false;
		try{
			// The boolean result decides between the success and I18N_OPERATION_INVALID_SAME_NE
			// branches below.
			flag = getOlcStateService().updateOLCStateForOtnConnsToInService(connId,type);
			}
		catch(RuntimeException ex) {
			dbg.append("runtime exception in update olcstate");
			dbg.append("set to In Service failed");
			err = getWdmI18nMessageFactory().otnI18nMessage(ex.getMessage());
			resp.setMessage(ex.getMessage());
			// The operation is marked failed with code 12 before the exception type is examined,
			// so both exception branches leave a failed audit entry.
			operation.addOperationLogMessage(err);
			operation.setResponseStatus(12);
			log.debug(dbg.toString());

			if (ex instanceof DataIntegrityViolationException) {
	 			log.debug("in DataIntegrityViolationException");
	 			// handleException completes the callback itself, so this branch returns without a
	 			// second onCompletion.
	 			resp = handleException((DataIntegrityViolationException) ex, getLocale(), callback);
	 			operation.addOperationLogMessage(resp.getOperationLogMsg());
				operation.setResponseStatus(12);
	 			return resp;
	 		}

			resp.setOperationLogMsg(err);
 			if (callback != null) callback.onCompletion(resp);
			return resp;
		}


		if(flag){
			dbg.append("operation successful for id=").append(connId);
			resp.setResponseStatus(11);
			resp.setStatus("SUCCESS");
			success = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_OLCSTATE_SUCCESS");
			resp.setMessage("I18N_OPERATION_OLCSTATE_SUCCESS");
			operation.addOperationLogMessage(success);
			operation.setResponseStatus(resp.getReqCompletionStatus());
			resp.setOperationLogMsg(success);
 			if (callback != null) callback.onCompletion(resp);
		}
		else{
			dbg.append("operation failed for id=").append(connId);
			err = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_SAME_NE");
			resp.setMessage("I18N_OPERATION_INVALID_SAME_NE");
			operation.addOperationLogMessage(err);
			operation.setResponseStatus(resp.getReqCompletionStatus());
			resp.setOperationLogMsg(err);
 			if (callback != null) callback.onCompletion(resp);
			}
		return resp;
	}

	@Override
	public OLCStateUpdateResponse setOLCState(String portUuid, String fdn,String objectType, String userLabel, OlcState olcState) {
		// Convenience overload: no navigation URLs, no additional info and no callback.
		return setOLCState(portUuid, fdn, objectType, userLabel, olcState, null, null, null);

	}
	
	@Override
	public OLCStateUpdateResponse setOLCState(String portUuid, String fdn,String objectType, String userLabel, OlcState olcState, 
			String targetPageUrl, String targetDataUrl, String additionalInfo) {

		// Adds the URLs and additional info but still passes no callback.
		return setOLCState(portUuid, fdn, objectType, userLabel, olcState, targetPageUrl, targetDataUrl, additionalInfo, null);
	}

	/**
	 * Full single-target form. The guards reject bad input before an operation is created, so
	 * those rejections leave no audit record and do not complete the callback.
	 */
	public OLCStateUpdateResponse setOLCState(String portUuid, String fdn,String objectType, String userLabel, OlcState olcState, 
			String targetPageUrl, String targetDataUrl, String additionalInfo,
			OtnDeferredResultCallBack callback) {

		
		String serviceName=null;
		OtnI18nMessage err, success;		
		OLCStateUpdateResponse resp = new OLCStateUpdateResponse();

		// Only Maintenance and InService map to a service name. For any other state the method
		// fails with INVALID_OLC_STATE and nothing is logged.
		if(olcState == OlcState.OlcState_Maintenance) {
			serviceName = "OLCStateMaintenance";
		}else if(olcState == OlcState.OlcState_InService) {
			serviceName = "OLCStateInService";
		}
		if (serviceName == null) {
			resp.setMessage("INVALID_OLC_STATE");
			resp.setResponseStatus(12);
			resp.setStatus("FAILURE");
			return resp;
		}
		
		// An FDN is mandatory, and for objectType "ne" it must be absolute. For example, "NE-1"
		// with type "ne" is rejected while "/NE-1" passes. objectType must be non-null whenever
		// the FDN is non-empty, because it is dereferenced here.
		if (fdn == null || fdn.isEmpty() || (objectType.equalsIgnoreCase("ne") && !fdn.startsWith("/")) ) {
			String[] params = new String[1];
			params[0] = fdn;
			// The rejected FDN is passed as the single message parameter, so the user sees which
			// value failed.
			err = getWdmI18nMessageFactory().otnI18nMessage("INVALID_OLC_STATE_FDN_REQ", params);
			resp.setMessage(err.getMessage());
			resp.setResponseStatus(12);
			resp.setStatus("FAILURE");
			return resp;	
		}
		WdmOperation operation = null;
		operation = getWdmOperationFactory().createOperation(serviceName);
		StringBuilder dbg = new StringBuilder(100);
		log.debug(this.getClass().getSimpleName());
		log.debug(" input : id={} and type = {}",portUuid,objectType);


		// A multi-select portUuid sends every argument, including the URLs, to the batch helper,
		// and its response is returned as is.
		if(getOlcStateControllerMultiSelect().isMultiSelect(portUuid)){
			log.debug(" \n isMultiSelection = {}", true);
			return getOlcStateControllerMultiSelect().updateOLCState(operation,portUuid, fdn, objectType,userLabel, olcState, targetPageUrl, targetDataUrl, additionalInfo);
		}

		operation.setUserLabel(userLabel);
		// Logging is switched on before logActivity is called, so the activity entry is written
		// with logging enabled.
		operation.getActivityLogProxy().setLogEnabled(true);

		String[] targetObjects = new String[] {"Entity : " + userLabel};
		operation.logActivity(serviceName, targetObjects);

		log.debug("executing OLC State {} operation for id={} and type={}",olcState,portUuid,objectType);
		Boolean flag = true;
		try{
			// The service receives the target state directly. Its result starts at true but is
			// always overwritten unless an exception is thrown.
			flag = getOlcStateService().updateOLCState(portUuid, fdn, objectType,userLabel, olcState, targetDataUrl, targetPageUrl, additionalInfo);
			}
		catch(RuntimeException ex) {
			log.debug("runtime exception in update olcstate");
			log.debug("set to {} failed",olcState);
			err = getWdmI18nMessageFactory().otnI18nMessage(ex.getMessage());
			resp.setMessage(err.getMessage());
			log.debug(dbg.toString());
			// Constraint violations are delegated to handleException. FAILURE is then forced on
			// its response, and the callback has already been completed inside it.
			if (ex instanceof DataIntegrityViolationException) {
	 			log.debug("in DataIntegrityViolationException");
	 			resp = handleException((DataIntegrityViolationException) ex, getLocale(), callback);
	 			operation.addOperationLogMessage(resp.getOperationLogMsg());
				operation.setResponseStatus(12);
	 			resp.setStatus("FAILURE");
	 			return resp;
	 		}

			resp.setOperationLogMsg(err);
			// Other runtime failures mark both the response and the operation with code 12 and
			// carry the exception message as the operation log entry.
			resp.setResponseStatus(12);
			operation.addOperationLogMessage(err);
			operation.setResponseStatus(12);
 			if (callback != null) callback.onCompletion(resp);
			return resp;
		}


		// Unlike the deprecated variants, the response message is the resolved text of the I18N
		// message, not its key.
		if(flag){
			log.debug("operation successful for id={}",portUuid);
			resp.setResponseStatus(11);
			resp.setStatus("SUCCESS");
			success = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_OLCSTATE_SUCCESS");
			resp.setMessage(success.getMessage());
			operation.addOperationLogMessage(success);
			operation.setResponseStatus(resp.getReqCompletionStatus());
			resp.setOperationLogMsg(success);
 			if (callback != null) callback.onCompletion(resp);
		}
		else{
			log.debug("operation failed for id={}",portUuid);
			// A false service result is reported with I18N_OPERATION_INVALID_OLCSTATE.
			err=getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_OLCSTATE");
			resp.setMessage(err.getMessage());
			operation.addOperationLogMessage(err);
			operation.setResponseStatus(resp.getReqCompletionStatus());
			resp.setOperationLogMsg(err);
 			if (callback != null) callback.onCompletion(resp);
			}
		 log.debug("{}",dbg);
		return resp;
	}

	@Override
	public OLCStateUpdateResponse updateOLCState(OlcStateRequestList req) {

		OLCStateUpdateResponse resp = new OLCStateUpdateResponse();
		List<OlcStateRequestObject> list = req.getItems();
		// an empty request cannot name a target state
		if (list.isEmpty()) {
			resp.setResponseStatus(12);
			resp.setStatus("FAILURE");
			return resp;
		}
		String serviceName = null;
		// The target state comes from the first item only; valueOf throws for a name that is not
		// an OlcState constant.
		OlcState olcState = OlcState.valueOf(list.get(0).getOlcState());
		if(olcState == OlcState.OlcState_Maintenance) {
			serviceName = "OLCStateMaintenance";
		}else if(olcState == OlcState.OlcState_InService) {
			serviceName = "OLCStateInService";
		}
		WdmOperation operation = null;
		// This operation is created even for the single-item path, where setOLCState opens a
		// second operation of its own; here it records only the item count.
		operation = getWdmOperationFactory().createOperation(serviceName);

		// The audit entry records how many items were requested, for example "Count : 3", not
		// their ids.
		String[] targetObjects = new String[] {"Count : " + req.getItems().size()};
		operation.logActivity(serviceName, targetObjects);

		StringBuilder dbg = new StringBuilder(100);
		log.debug(this.getClass().getSimpleName());
		log.debug(" input : list={}",req.getItems());
		log.debug("{}",dbg);

		// More than one item goes to the batch helper with this operation; exactly one item is
		// unpacked and sent through the eight-argument setOLCState, which has no callback.
		if(list.size() > 1){
			return getOlcStateControllerMultiSelect().updateOLCState(operation,req);
		}
		else if(list.size() == 1 ){
			OlcStateRequestObject item = list.get(0);
			return this.setOLCState(item.getId(), item.getFdn(), item.getObjectType(),item.getUserLabel(), OlcState.valueOf(item.getOlcState()),
					item.getTargetPageUrl(), item.getTargetDataUrl(), item.getAdditionalInfo());
		}
		else {
			resp.setResponseStatus(12);
			resp.setStatus("FAILURE");
		}

		return resp;
	}

	 @Override
	 public OLCStateUpdateResponse setOlcStateObjectAndDescendentsInServiceByFdn(String fdn, String objectType,
	 		OlcStateRequestList req) {
		// Interface form without a callback.
		return setOlcStateObjectAndDescendentsInServiceByFdn(fdn, objectType, req, null);
	 }

	 /**
	  * Puts the object at fdn and its descendants into service in one service call. An optional
	  * request list only supplies a display label or, when it has several items, diverts to the
	  * batch helper.
	  */
	 public OLCStateUpdateResponse setOlcStateObjectAndDescendentsInServiceByFdn(String fdn, String objectType,
				OlcStateRequestList req, OtnDeferredResultCallBack callback) {

		 OLCStateUpdateResponse resp = new OLCStateUpdateResponse();
		 String logEntry = null;
			WdmOperation operation = null;
			String serviceName = "setOlcStateObjectAndDescendentsByFdn";
			operation = getWdmOperationFactory().createOperation(serviceName);
			log.debug(this.getClass().getSimpleName());
			log.debug(" input : fdn={} and type = null",fdn);
			// The audit label defaults to the FDN and is replaced by the first item's user label
			// when the request has items.
			logEntry = fdn;
			operation.setUserLabel(fdn);
			operation.getActivityLogProxy().setLogEnabled(true);
			
			if (req!=null ) {
				List<OlcStateRequestObject> list = req.getItems();
				if (list != null && !list.isEmpty()) {
					operation.setUserLabel(list.get(0).getUserLabel());
					logEntry = list.get(0).getUserLabel();
				}

				// A null item list is logged as size 0 and then treated like an absent request.
				if(list == null) {
					log.debug("list size is {}",0);
				} else {
					log.debug("list size is {}",list.size());
				}				
				
				// Two or more items go to the batch helper, which handles them with its own logic;
				// the fdn and objectType arguments are then not used here.
				if((list != null) && (list.size() > 1)) {
					return getOlcStateControllerMultiSelect().updateOLCState(operation,req);
				}
			}

			String[] targetObjects = new String[] {"Entity : " + logEntry};
			operation.logActivity(serviceName, targetObjects);

		 boolean flag = false;
		 try{
			 // The service call covers the object and every descendant under the given FDN; the
			 // single request item, if any, is not passed on.
			 flag = getOlcStateService().setOlcStateInServiceForObjectAndDescendentsByFdn(fdn, objectType);
			 }
		 catch(RuntimeException ex) {
			 if (ex instanceof DataIntegrityViolationException) {
	 			log.debug("setOlcStateObjectAndHierarchyByFdnInService : in DataIntegrityViolationException ");
	 			// handleException gets no callback here, so the callback is completed once, on the
	 			// next lines, instead of twice.
	 			resp = handleException((DataIntegrityViolationException) ex, getLocale(), null);
				operation.addOperationLogMessage(resp.getOperationLogMsg());
				operation.setResponseStatus(12);
	 			if (callback != null) callback.onCompletion(resp);
	 			return resp;
	 		}
			 resp.setResponseStatus(12);
			 resp.setStatus("FAILURE");
			 // Other runtime failures build the message from the exception itself, not from its
			 // message string used as a key.
			 OtnI18nMessage err=getWdmI18nMessageFactory().otnI18nMessage(ex);
			 resp.setMessage(err.getMessage());
 			if (callback != null) callback.onCompletion(resp);
			 return resp;
		 }
		 OtnI18nMessage err;
		 OtnI18nMessage success;

		if(flag){
			log.debug("operation successful for id={}",fdn);
			resp.setResponseStatus(11);
			// Failure below is reported with both code 12 and FAILURE, matching the exception
			// branches of this method.
			resp.setStatus("SUCCESS");
			success = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_OLCSTATE_SUCCESS");
			resp.setMessage("I18N_OPERATION_OLCSTATE_SUCCESS");
			operation.addOperationLogMessage(success);
			operation.setResponseStatus(resp.getReqCompletionStatus());
			resp.setOperationLogMsg(success);
		}
		else{
			log.debug("operation failed for id={}",fdn);
			err = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_OLCSTATE");
			resp.setMessage("I18N_OPERATION_INVALID_OLCSTATE");
			operation.addOperationLogMessage(err);
			operation.setResponseStatus(resp.getReqCompletionStatus());
			resp.setOperationLogMsg(err);
			resp.setResponseStatus(12);
			resp.setStatus("FAILURE");
			}

		return resp;
	 }

	 
	 @Override
	 public OLCStateUpdateResponse updateFdn(String oldFdn, String objectType, String newFdn) {
		 
		 OLCStateUpdateResponse resp = new OLCStateUpdateResponse();
		 WdmOperation operation = null;
		 String serviceName = "Cmd_UpdateOlcStateFdn";
		 operation = getWdmOperationFactory().createOperation(serviceName);
		 StringBuilder dbg = new StringBuilder(100);
		 log.debug(this.getClass().getSimpleName());
		 log.debug(" input : fdn={} and type = null",oldFdn);
		 // The audit entry is labelled with the old FDN, the value the record is found by.
		 operation.setUserLabel(oldFdn);
		 operation.getActivityLogProxy().setLogEnabled(true);
		 String[] targetObjects = new String[] {"Entity : " + oldFdn};
		 operation.logActivity(serviceName, targetObjects);
		 boolean flag = false;
		 try{
			 flag = getOlcStateService().updateFdn(oldFdn, objectType, newFdn);
			 }
		 catch(RuntimeException ex) {
			 if (ex instanceof DataIntegrityViolationException) {
		 			log.debug("setOlcStateObjectAndHierarchyByFdnInService : in DataIntegrityViolationException ");
		 			// No callback exists in this method, so handleException is given null.
		 			resp = handleException((DataIntegrityViolationException) ex, getLocale(), null);
					operation.addOperationLogMessage(resp.getOperationLogMsg());
					operation.setResponseStatus(12);
		 			return resp;
		 	}		
			 resp.setResponseStatus(12);
			 resp.setStatus("FAILURE");
			 // The I18N factory builds the message from the exception object, so the text depends
			 // on the exception type and content.
			 OtnI18nMessage err=getWdmI18nMessageFactory().otnI18nMessage(ex);
			 resp.setMessage(err.getMessage());
			 return resp;
		 }
		 OtnI18nMessage err;
		 OtnI18nMessage success;
		
		if(flag){
			log.debug("operation successful for id={}",oldFdn);
			resp.setResponseStatus(11);
			resp.setStatus("SUCCESS");
			success = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_OLCSTATE_SUCCESS");
			resp.setMessage("I18N_OPERATION_OLCSTATE_SUCCESS");
			operation.addOperationLogMessage(success);
			operation.setResponseStatus(resp.getReqCompletionStatus());
			resp.setOperationLogMsg(success);
		}
		else{
			log.debug("operation failed for id={}",oldFdn);
			err = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_OLCSTATE");
			resp.setMessage("I18N_OPERATION_INVALID_OLCSTATE");
			operation.addOperationLogMessage(err);
			operation.setResponseStatus(resp.getReqCompletionStatus());
			resp.setOperationLogMsg(err);
			resp.setResponseStatus(12);
			resp.setStatus("FAILURE");
		}
		
		return resp;
	}


	 @Override
		public OLCStateUpdateResponse updateFdnAndUserLabel(String oldFdn, String objectType, String newFdn,
				String newUserLabel) {
			
			OLCStateUpdateResponse resp = new OLCStateUpdateResponse();
			WdmOperation operation = null;
			String serviceName = "Cmd_UpdateOlcStateFdnAndUserLabel";
			operation = getWdmOperationFactory().createOperation(serviceName);
			StringBuilder dbg = new StringBuilder(100);
			log.debug(this.getClass().getSimpleName());
			log.debug(" input : fdn={} and type = null",oldFdn);
			operation.setUserLabel(oldFdn);
			operation.getActivityLogProxy().setLogEnabled(true);
			String[] targetObjects = new String[] {"Entity : " +  oldFdn};
			operation.logActivity(serviceName, targetObjects);
			boolean flag = false;
			try{
				// A true result means the service applied both changes; false is reported with
				// I18N_OPERATION_INVALID_OLCSTATE and code 12.
				flag = getOlcStateService().updateFdnAndUserLabel(oldFdn, objectType, newFdn, newUserLabel);
				}
			catch(RuntimeException ex) {
				if (ex instanceof DataIntegrityViolationException) {
			 			log.debug("setOlcStateObjectAndHierarchyByFdnInService : in DataIntegrityViolationException ");
			 			resp = handleException((DataIntegrityViolationException) ex, getLocale(), null);
						operation.addOperationLogMessage(resp.getOperationLogMsg());
						operation.setResponseStatus(12);
			 			return resp;
			 	}
				resp.setResponseStatus(12);
				resp.setStatus("FAILURE");
				OtnI18nMessage err=getWdmI18nMessageFactory().otnI18nMessage(ex);
				resp.setMessage(err.getMessage());
				return resp;
			}
			OtnI18nMessage err;
			OtnI18nMessage success;
			
			if(flag){
				log.debug("operation successful for id={}", oldFdn);
				resp.setResponseStatus(11);
				resp.setStatus("SUCCESS");
				success = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_OLCSTATE_SUCCESS");
				resp.setMessage("I18N_OPERATION_OLCSTATE_SUCCESS");
				operation.addOperationLogMessage(success);
				operation.setResponseStatus(resp.getReqCompletionStatus());
				resp.setOperationLogMsg(success);
			}
			else{
				log.debug("operation failed for id={}",oldFdn);
				err = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_OLCSTATE");
				resp.setMessage("I18N_OPERATION_INVALID_OLCSTATE");
				operation.addOperationLogMessage(err);
				operation.setResponseStatus(resp.getReqCompletionStatus());
				resp.setOperationLogMsg(err);
				resp.setResponseStatus(12);
				resp.setStatus("FAILURE");
			}
			
			return resp;
		}
	 
	 @Override
		public OLCStateUpdateResponse updateUserLabel(String oldFdn, String objectType,
				String newUserLabel) {
			OLCStateUpdateResponse resp = new OLCStateUpdateResponse();
			WdmOperation operation = null;
			String serviceName = "Cmd_UpdateOlcStateUserLabel";
			operation = getWdmOperationFactory().createOperation(serviceName);
			StringBuilder dbg = new StringBuilder(100);
			log.debug(this.getClass().getSimpleName());
			log.debug(" input : fdn={} and type = null",oldFdn);
			operation.setUserLabel(oldFdn);
			operation.getActivityLogProxy().setLogEnabled(true);
			String[] targetObjects = new String[] {"Entity : {}" , oldFdn};
			operation.logActivity(serviceName, targetObjects);
			boolean flag = false;
			try{
				// Constraint violations from this call go through the same mapping as the other
				// updates, so a label clash surfaces as an I18N_CONSTRAINT_INVALID message.
				flag = getOlcStateService().updateUserLabel(oldFdn, objectType, newUserLabel);
				}
			catch(RuntimeException ex) {
				if (ex instanceof DataIntegrityViolationException) {
			 			log.debug("setOlcStateObjectAndHierarchyByFdnInService : in DataIntegrityViolationException ");
			 			resp = handleException((DataIntegrityViolationException) ex, getLocale(), null);
						operation.addOperationLogMessage(resp.getOperationLogMsg());
						operation.setResponseStatus(12);
			 			return resp;
			 	}				
				resp.setResponseStatus(12);
				resp.setStatus("FAILURE");
				OtnI18nMessage err=getWdmI18nMessageFactory().otnI18nMessage(ex);
				resp.setMessage(err.getMessage());
				return resp;
			}
			OtnI18nMessage err;
			OtnI18nMessage success;
			
			if(flag){
				log.debug("operation successful for id={}",oldFdn);
				resp.setResponseStatus(11);
				resp.setStatus("SUCCESS");
				success = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_OLCSTATE_SUCCESS");
				resp.setMessage("I18N_OPERATION_OLCSTATE_SUCCESS");
				operation.addOperationLogMessage(success);
				operation.setResponseStatus(resp.getReqCompletionStatus());
				resp.setOperationLogMsg(success);
			}
			else{
				log.debug("operation failed for id={}",oldFdn);
				err = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_OLCSTATE");
				resp.setMessage("I18N_OPERATION_INVALID_OLCSTATE");
				operation.addOperationLogMessage(err);
				operation.setResponseStatus(resp.getReqCompletionStatus());
				resp.setOperationLogMsg(err);
				resp.setResponseStatus(12);
				resp.setStatus("FAILURE");
			}
			
			return resp;
		}

	@Override
	public BaseInventoryResponse getOlcStateObjects() {
		BaseInventoryResponse result = new BaseInventoryResponse();
		List<OLCState> svcObjs  = getOlcStateService().getOLCStateObjects();
		// Goes through the OlcStateObjectFactory mapping method, so this listing and callers of
		// that method get the same representation.
		List<Object> list = getOlcStateObjects(svcObjs);
		result.setItems(list);
		return result;
	}

	@Override
	public BaseInventoryResponse getOlcStateObjectsByObjectType(String objectType) {
		
		// The type passes through ObjectType.valueOf, and the query uses the resolved constant's
		// toString.
		ObjectType checkObjType = ObjectType.valueOf(objectType);
		
		if(checkObjType != null) {
			objectType = checkObjType.toString(); 
		}else {
			objectType = null;
		}
		
		BaseInventoryResponse result = new BaseInventoryResponse();
		List<OLCState> list = getOlcStateService().getOLCStateObjectsByObjectType(objectType);
		result.setItems(list);
		return result;
	}
	
	@Override
	public BaseInventoryResponse getOlcStateObjectsForConns() {
		// Returns the stored OLCState entities as they are, without the REST mapping used by
		// getOlcStateObjects.
		BaseInventoryResponse result = new BaseInventoryResponse();
		List<OLCState> list = getOlcStateService().getOLCStateObjectsForConns();
		result.setItems(list);
		return result;
	}
	
	@Override
	public BaseInventoryResponse getOlcStateObjectByFdnAndObjectType(String fdn, String objectType) {
		BaseInventoryResponse result = new BaseInventoryResponse();
		List<OLCState> list = getOlcStateService().getOLCStateObjectByFdnAndObjectType(fdn, objectType);
		result.setItems(list);
		return result;
	}
	
	
	@Override
	public BaseInventoryResponse getOlcStateObjectAndDescendentsByFdn(String fdn, String objectType) {
		BaseInventoryResponse result = new BaseInventoryResponse();
		// The result includes the object at fdn itself as well as its descendants; the next method
		// returns descendants only.
		List<OLCState> list = getOlcStateService().getOlcStateObjectAndDescendentsByFdn(fdn, objectType);
		result.setItems(list);
		return result;
	}
	@Override
	public BaseInventoryResponse getOlcStateObjectDescendentsByFdn(String fdn, String objectType) {
		BaseInventoryResponse result = new BaseInventoryResponse();
		List<OLCState> list = getOlcStateService().getOlcStateObjectDescendentsByFdn(fdn, objectType);
		result.setItems(list);
		return result;
	}

	@Override
	public BaseInventoryResponse getOlcStateObjectAndAncestorsByFdn(String fdn, String objectType) {
		BaseInventoryResponse result = new BaseInventoryResponse();
		// The result includes the object itself as well as its ancestors; the next method returns
		// ancestors only.
		List<OLCState> list = getOlcStateService().getOlcStateObjectAndAncestorsByFdn(fdn, objectType);
		result.setItems(list);
		return result;
	}
	@Override
	public BaseInventoryResponse getOlcStateObjectAncestorsByFdn(String fdn, String objectType) {
		BaseInventoryResponse result = new BaseInventoryResponse();
		List<OLCState> list = getOlcStateService().getOlcStateObjectAncestorsByFdn(fdn, objectType);
		result.setItems(list);
		return result;
	}

	/**
	 * Looks up the id paired with one OTN connection id through a one-element batch query. For
	 * example "42" with a returned map {42=7} gives "7". An id missing from the map gives the
	 * string "null", and a non-numeric id throws NumberFormatException.
	 */
	public String  getNprIdFromOtnNcid(String ncId){
		Set<Long> ncIdSet = new HashSet<>();
		ncIdSet.add(Long.parseLong(ncId));
		Map<Long, Long> nprIdMap = getConnObjectFactory().getNprTlIdsByOtnNcIds(ncIdSet);
		Long nprId = nprIdMap.get(Long.parseLong(ncId));
		return String.valueOf(nprId);
	}

	@Override
	public OLCStateUpdateResponse handleGenericException(Exception exception, Locale locale) {
		// Interface form; no callback is completed.
		return handleGenericException(exception, locale, null);
	}

	/**
	 * Routes an exception to the most specific handler: invalid-value exceptions first, then
	 * data-integrity violations, and any other type gets a generic FAILURE response built from the
	 * exception.
	 */
	public OLCStateUpdateResponse handleGenericException(Exception exception, Locale locale, OtnDeferredResultCallBack callback){

		if (exception instanceof OtnConnectionInvalidValueException)
			return handleException((OtnConnectionInvalidValueException) exception, locale, callback);

		if (exception instanceof DataIntegrityViolationException)
			return handleException((DataIntegrityViolationException) exception, locale, callback);

		StringBuilder dbg = new StringBuilder(500);
		dbg.append(this.getClass().getSimpleName())
			.append(".handleGenericException(").append(exception.getClass().getSimpleName()).append(") ")
			.append("** exception - returning error message: ");
		// The message and its id both come from the factory's reading of the exception and are
		// copied into the response below.
		OtnI18nMessage i18nMessage = this.getWdmI18nMessageFactory().otnI18nMessage(exception);
		dbg.append(i18nMessage.getMessage());
		log.error("{} {}", dbg, exception);

		OLCStateUpdateResponse rsp = new OLCStateUpdateResponse();
		rsp.setMessage(i18nMessage.getMessage());
		rsp.setResponseStatus(12);
		rsp.setStatus("FAILURE");
		rsp.setMessageId(i18nMessage.getMessageId());
		rsp.setOperationLogMsg(i18nMessage);
		if (callback != null) callback.onCompletion(rsp);

		return rsp;
	}

	/**
	 * Builds a FAILURE response for a rejected input value that names the offending field and
	 * value and uses the fixed message id InvalidInput.
	 */
	public OLCStateUpdateResponse handleException(OtnConnectionInvalidValueException exception, Locale locale, OtnDeferredResultCallBack callback) {

		// The exception may carry the operation it interrupted; when present, that operation is
		// marked with code 12 so its audit record shows the failure.
		WdmOperation operation = exception.operation;

		StringBuilder dbg = new StringBuilder(500);
		dbg.append("handleException(").append(exception.getClass().getSimpleName()).append(") ");
		OtnI18nMessage i18nMessage = this.getWdmI18nMessageFactory().otnI18nMessage(exception);

		if (operation != null) {
			dbg.append(operation.getServiceName()).append(" ").append(operation.getUserLabel()).append(" ");
			operation.setResponseStatus(12);
		}
		dbg.append(" ** invalid data value found - ");
		dbg.append(" userMessage:").append(i18nMessage.getMessage());

		log.error("{}", dbg);

		OLCStateUpdateResponse rsp = new OLCStateUpdateResponse();
		rsp.setResponseStatus(12);
		rsp.setStatus("FAILURE");
		rsp.setMessage(i18nMessage.getMessage());
		// The field name and value from the exception let the client point at the rejected input.
		rsp.setErrorField(exception.fieldname);
		rsp.setErrorValue(exception.fieldvalue);
		rsp.setMessageId("InvalidInput");
		rsp.setOperationLogMsg(i18nMessage);
		if (callback != null) callback.onCompletion(rsp);

		return rsp;
	}

	/**
	 * Turns a data-integrity violation into an I18N_CONSTRAINT_INVALID response. It completes the
	 * given callback itself, so callers that pass one must not complete it again.
	 */
	public OLCStateUpdateResponse handleException(DataIntegrityViolationException exception, Locale locale,
			OtnDeferredResultCallBack callback) {

	 	// Only a Hibernate ConstraintViolationException cause yields a constraint name; with any
	 	// other cause the message parameter stays null.
	 	Throwable exc = exception.getCause();
	 	String constraint = null;
	 	if (exc instanceof ConstraintViolationException) {
	 		ConstraintViolationException ce = (ConstraintViolationException) exc;
	 		constraint = ce.getConstraintName();
	 	}
	 	StringBuilder dbg = new StringBuilder(500);
	 	dbg.append("handleException(").append(exception.getClass().getSimpleName()).append(") ");

	 	String messageId = "I18N_CONSTRAINT_INVALID";
 		// Constraint names are matched in order OLCSTATE, FDN, OBJECTTYPE and the first match
 		// wins. For example "OLCSTATE_FDN_UK" becomes "Invalid State". A name matching none is
 		// shown raw.
 		if (constraint!= null && constraint.contains("OLCSTATE")) {
 			constraint = "Invalid State";
 		}else if(constraint!= null && constraint.contains("FDN")) {
 			constraint = "Invalid FDN";
 		}else if(constraint!= null && constraint.contains("OBJECTTYPE")) {
 			constraint = "Invalid Object Type";
 		}
	 	String[] array = new String[1];
	 	array[0] = constraint;
	 	// The readable label, or the raw name, becomes the single parameter of the constraint
	 	// message.
	 	OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage(messageId, array);

	 	dbg.append(" ** invalid data value found - ");
 		dbg.append(" userMessage:").append(i18nMessage.getMessage());

		log.error("{}", dbg);

		OLCStateUpdateResponse rsp = new OLCStateUpdateResponse();
 		rsp.setResponseStatus(12);
 		rsp.setStatus("FAILURE");
 		if( constraint != null && constraint.contains("OLCSTATE") ){
 			rsp.setResponseStatus(11);
 			rsp.setStatus("SUCCESS");
 			log.debug("invalid olcstate hence mark as success assuming already in target state");
 		}
		rsp.setMessage(i18nMessage.getMessage());
		rsp.setMessageId(messageId);
		rsp.setOperationLogMsg(i18nMessage);
 		if (callback != null) callback.onCompletion(rsp);

		return rsp;
	}
	@Override
	public boolean isOlcsEnabled(){
		String olcs= this.getOtnSysParamProperties().getProperty("FM_OLCS");
		if(olcs != null && olcs.equalsIgnoreCase("ENABLED")){
			return true;
		}
		return false;
	}
	
	@Override
	public List<Object> getOlcStateObjects(List<OLCState> svcObjs){
		// The helper's list is copied into a List<Object> so it can be used as generic inventory
		// items.
		List<OlcStateObject> olcObjs = getOlcStateObjHelper().mapData(svcObjs);
		return new ArrayList<Object>(olcObjs);
	}
	
	@Override
	public OlcStateObject getOlcStateObject(OLCState svcObj){
		return getOlcStateObjHelper().mapData(svcObj);
	}
	@Override
	public OlcStateObject getOlcStateObject(Long id) {
		return null;
	}
	
	/**
	 * Returns the locale of the HTTP request bound to the current thread, or null when there is
	 * none. Spring's currentRequestAttributes throws IllegalStateException outside a request, and
	 * that exception is caught here.
	 */
	public Locale getLocale() {
		try {
			ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
			if (attr == null) return null;
			return attr.getRequest().getLocale();
		} catch (Exception e) {
			log.info("Ignoring the exception {}", e.getMessage(), e);
			log.info("And proceeding futher...");
			return null;
		}
	}

	/**
	 * Each call returns a new handler built on this bean's I18N factory, so its messages are
	 * resolved the same way as the responses above.
	 */
	public OtnListenableWdmResponseHandler createWdmResponseListener() {
		return new OtnListenableWdmResponseHandler(this.getWdmI18nMessageFactory());
	}

}
