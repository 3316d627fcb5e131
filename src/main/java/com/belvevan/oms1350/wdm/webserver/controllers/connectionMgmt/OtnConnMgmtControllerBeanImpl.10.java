package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.commonweb.SessionDetails;
import com.belvevan.oms1350.commonweb.interfaces.UserSecurity;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.LineModeProfileListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.NoteListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProtectionSwitchListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RCTemplateInfoListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.WavekeyAssignmentListRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.model.NoteData;
import com.belvevan.oms1350.wdm.common.model.RCTemplateData;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.nokia.nfmt.util.XssUtil;
import com.nokia.oms1350.wdm.appserver.helpers.pse.OtnSyncSwitchResponse;
import com.nokia.oms1350.wdm.webserver.controllers.connectionMgmt.SwitchStatusResponseHandler;
import jakarta.servlet.http.HttpSession;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * Controller bean for connection-management requests. Every method follows one pattern: create a
 * WdmOperation, build the request, bind an OtnDeferredResult to a response handler, send the
 * message through the action channel gateway and return the DeferredResult at once. The servlet
 * thread never waits; the handler completes the result when the gateway future finishes.
 */
public class OtnConnMgmtControllerBeanImpl implements OtnConnMgmtControllerBean 
{
	static final Logger log = LoggerFactory.getLogger(OtnConnMgmtControllerBeanImpl.class);

	@Autowired
	private UserSecurity secBean;

	@Override
	public DeferredResult<LineModeProfileListRsp> getLineModeProfilesDetailList(
			String neversion, String profileIds, String iProfileId,String aendtpid,String zendtpid, Boolean asonRouted, HttpSession httpSession, Locale locale) {
		String serviceName = "GetLineModeProfile";
		WdmOperation operation = null;
		DeferredResult<LineModeProfileListRsp> result = null;

		// Without a factory the operation stays null. The request below is then built with a null
		// WdmRequest, and OtnDeferredResult receives a null operation.
		if (getWdmOperationFactory() != null) {
			operation = getWdmOperationFactory().createOperation(
					serviceName,
					httpSession);
		}
		ConnFilterParams conn = new ConnFilterParams();
		conn.setNeversion(neversion);
		conn.setProfileids(profileIds);
		conn.set("iprofileid", iProfileId);
		conn.set("aendtpid",aendtpid);
		conn.set("zendtpid",zendtpid);
		// A missing flag is treated as false, so the filter always carries an explicit boolean.
		if(null == asonRouted){
			asonRouted = false;
		}
		
		conn.setAsonRouted(asonRouted);

		String user;
		SessionDetails userSessionDetail;
		// The user id is added to the filter only when a security bean is injected. Otherwise the
		// request carries no "userid" entry.
		if (secBean != null) {
			userSessionDetail = secBean.getUserDetails(httpSession);
			user = userSessionDetail.getClientId();
			log.debug("userId from session :: {}", user);
			conn.set("userid", user);
		}

		// The DeferredResult returned to the caller is the one owned by otnDeferred. Only the
		// response handler completes it.
		OtnDeferredResult<LineModeProfileListRsp> otnDeferred = new OtnDeferredResult<LineModeProfileListRsp>(operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		// The callback must be set before addListener attaches the future. Otherwise a response
		// that has already completed could arrive with no handler to fill the DeferredResult.
		rx.setCallback(new OtnLineModeProfileResponseHandler(operation, locale, otnDeferred));

		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = null;
		if (operation != null) {
			wdmReq = operation.getRequest();
		}

		OtnChannelListMessage message = ConnectionLCServiceMessage
				.getLineModeProfileInfo(wdmReq, conn);
		CompletableFuture<WdmResponse> future = gateWay
				.serviceRequest(message);
		rx.addListener(future);

		return result;
	}
	
	@Override
	public DeferredResult<WavekeyAssignmentListRsp> getWavekeyList(
			String frequency,String fieldID,String id,HttpSession httpSession, Locale locale){
		String serviceName = "GetWavekey";
		WdmOperation operation = null;
		DeferredResult<WavekeyAssignmentListRsp> result = null;
		// Unlike getLineModeProfilesDetailList, this method has no null guard. The factory must be
		// present, and the operation it returns must be non-null for getRequest to work.
		operation = getWdmOperationFactory().createOperation(serviceName,
				httpSession);
		ConnFilterParams conn = new ConnFilterParams();
		conn.setFieldId(fieldID);
		conn.set("id", id);
		conn.setFrequency(frequency);
		OtnDeferredResult<WavekeyAssignmentListRsp> otnDeferred = new OtnDeferredResult<WavekeyAssignmentListRsp>(
				operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnWavekeyResponseHandler(operation, locale,
				otnDeferred));
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		OtnChannelListMessage message = ConnectionLCServiceMessage
				.getWavekeyInfo(wdmReq, conn);
		CompletableFuture<WdmResponse> future = gateWay
				.serviceRequest(message);
		rx.addListener(future);
		return result;
	}
	
	@Override
	public DeferredResult<RCTemplateInfoListRsp> getrcTemplateInfoList(HttpSession httpSession, Locale locale){
		String serviceName = "GetRCTemplateInfo";
		WdmOperation operation = null;
		DeferredResult<RCTemplateInfoListRsp> result = null;
		operation = getWdmOperationFactory().createOperation(serviceName,
				httpSession);
		ConnFilterParams conn = new ConnFilterParams();
		OtnDeferredResult<RCTemplateInfoListRsp> otnDeferred = new OtnDeferredResult<RCTemplateInfoListRsp>(
				operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnRCTemplateInfoResponseHandler(operation, locale,
				otnDeferred));
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		// The filter is sent empty; all templates are requested.
		OtnChannelListMessage message = ConnectionLCServiceMessage.getRCTemplateInfo(wdmReq, conn);
		CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
		rx.addListener(future);
		return result;
	}
	
	@Override
	public DeferredResult<OtnSyncSwitchResponse> deleterctemplate(HttpSession httpSession, Locale locale,String rctemplatename){
		String serviceName = "Deleterctemplate";
		WdmOperation operation = null;
		DeferredResult<OtnSyncSwitchResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName,
				httpSession);
		// The template name serves as the user label, the activity-log target, the filter's
		// connection name and the single request input.
		operation.setUserLabel(rctemplatename);
		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionname(rctemplatename);
		String[] targetObjects = {rctemplatename};
		operation.logActivity(serviceName, targetObjects);
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		// The handler uses getLocale(), while the deferred result above uses the locale parameter.
		rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(rctemplatename);
		// Inputs are set on the request before the message is built from it, so the message is
		// created from the request that already holds them.
		wdmReq.setInputs(inputs);
		OtnChannelListMessage message = ConnectionLCServiceMessage.deleterctemplate(wdmReq, conn);
		CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
		rx.addListener(future);
		return result;
		
	}
	
	@Override
	public DeferredResult<NoteListRsp> getNoteList(String type,String fieldID,HttpSession httpSession,Locale locale){
		
		String serviceName = "GetNote";
		WdmOperation operation = null;
		DeferredResult<NoteListRsp> result = null;
		
		operation = getWdmOperationFactory().createOperation(serviceName,
				httpSession);
		ConnFilterParams conn = new ConnFilterParams();
		conn.setFieldId(fieldID);
		conn.setFromType(type);
		OtnDeferredResult<NoteListRsp> otnDeferred = new OtnDeferredResult<NoteListRsp>(
				operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnNoteResponseHandler(operation, locale,
				otnDeferred));
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		OtnChannelListMessage message = ConnectionLCServiceMessage
				.getNoteInfo(wdmReq, conn);
		CompletableFuture<WdmResponse> future = gateWay
				.serviceRequest(message);
		rx.addListener(future);
		return result;
		
	}
	
	@Override
	public DeferredResult<ProtectionSwitchListRsp> getPSEdata(String connectionId, String connectionName) {
		String serviceName = "GetPSEData";
		WdmOperation operation = null;
		DeferredResult<ProtectionSwitchListRsp> result = null;

		operation = getWdmOperationFactory().createOperation(
				serviceName);
		ConnFilterParams conn = new ConnFilterParams();
		// Worked example: name "C1" with id "42" gives the label
		// "connectionName=C1&connectionId=42".
		operation.setUserLabel("connectionName=" + connectionName + "&connectionId=" + connectionId);
		OtnDeferredResult<ProtectionSwitchListRsp> otnDeferred = new OtnDeferredResult<ProtectionSwitchListRsp>(
				operation, getWdmI18nMessageFactory(), getLocale());

		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnPSEResponseHandler(operation,
				getLocale(), otnDeferred));

		// This call works without a session and uses the bean's own locale. The empty filter means
		// the operation alone identifies the target.
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
				.serviceRequest(ConnectionLCServiceMessage
						.getPSEinfo(operation.getRequest(), conn));
		rx.addListener(future);

		return result;
	}
	@Override
	public DeferredResult<OtnSyncSwitchResponse> getAllSwitchStatus(String connectionId, String name) {
		String serviceName = "GetSwitchStatus";
		WdmOperation operation = null;
		DeferredResult<OtnSyncSwitchResponse> result = null;

		operation = getWdmOperationFactory().createOperation(
				serviceName);
		ConnFilterParams conn = new ConnFilterParams();
		// The label holds the connection id, while the log target holds the name.
		operation.setUserLabel(connectionId);
		String[] targetObjects = {name};
		// Logging is switched on explicitly before logActivity so that this operation is recorded.
		operation.getActivityLogProxy().setLogEnabled(true);
		operation.logActivity(serviceName, targetObjects);
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), getLocale());

		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));

		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
				.serviceRequest(ConnectionLCServiceMessage
						.getSwitchStatus(operation.getRequest(), conn));
		rx.addListener(future);

		return result;
	}

	@Override
	public DeferredResult<OtnSyncSwitchResponse> addNewNote(NoteData note) {	
		String serviceName = "AddNote";
		WdmOperation operation = null;
		DeferredResult<OtnSyncSwitchResponse> result = null;
		
		String original = note.getNote();
		// Rejected text never reaches the gateway. The method returns an already completed
		// DeferredResult with error code "400". No WdmOperation is created, so nothing is written
		// to the activity log.
		boolean isXssvulnerable = XssUtil.shouldReject(original);
		if(isXssvulnerable){		
			result = new DeferredResult<>();	      
			OtnSyncSwitchResponse response = new OtnSyncSwitchResponse(null);
			OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage("I18N_XSS_VALIDATION_FAILED_MESSAGE");
			response.setMessage(i18nMessage.getMessage());
			response.setErrcde("400");
			result.setResult(response);
			response.setCompletionStatus_failed();
			return result;
		}
		else{
			// The note is replaced with its sanitized text before logging and before it is added
			// to the request inputs. Both the activity log and the stored note therefore see the
			// sanitized value.
			note.setNote(XssUtil.sanitizeNote(original, true));
		}
		operation = getWdmOperationFactory().createOperation(serviceName);
		String[] targetObjects = {note.getGuiLabel() + " : " + note.getNote()};
		operation.logActivity(serviceName, targetObjects);
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), getLocale());

		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));
		
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(note);
		wdmReq.setInputs(inputs);
		OtnChannelListMessage message = ConnectionLCServiceMessage
				.addNote(wdmReq);
		CompletableFuture<WdmResponse> future = gateWay
				.serviceRequest(message);
		rx.addListener(future);

		return result;
	}

	@Override
	public DeferredResult<OtnSyncSwitchResponse> editNote(NoteData note) {
		String serviceName = "EditNote";
		WdmOperation operation = null;
		DeferredResult<OtnSyncSwitchResponse> result = null;
		
		String original = note.getNote();
		// Same rejection rule as addNewNote: no operation, no log entry and no request when the
		// text is rejected.
		boolean isXssvulnerable = XssUtil.shouldReject(original);
		if(isXssvulnerable){		
			result = new DeferredResult<>();	      
			OtnSyncSwitchResponse response = new OtnSyncSwitchResponse(null);
			OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage("I18N_XSS_VALIDATION_FAILED_MESSAGE");
			response.setMessage(i18nMessage.getMessage());
			response.setErrcde("400");
			result.setResult(response);
			response.setCompletionStatus_failed();
			return result;
		}
		else{
			// Sanitizing here keeps edited notes under the same rule as newly added ones.
			note.setNote(XssUtil.sanitizeNote(original, true));
		}
		operation = getWdmOperationFactory().createOperation(serviceName);
		String[] targetObjects = {note.getGuiLabel()+ " : " +note.getNote()};
		operation.logActivity(serviceName, targetObjects);
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), getLocale());

		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));
		
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(note);
		wdmReq.setInputs(inputs);
		OtnChannelListMessage message = ConnectionLCServiceMessage
				.editNote(wdmReq);
		CompletableFuture<WdmResponse> future = gateWay
				.serviceRequest(message);
		rx.addListener(future);

		return result;
	}

	@Override
	public DeferredResult<OtnSyncSwitchResponse> deleteNote(NoteData note) {
		String serviceName = "DeleteNote";
		WdmOperation operation = null;
		DeferredResult<OtnSyncSwitchResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName);
		// Unlike add and edit, no XSS check or sanitizing runs here. The note text is logged and
		// sent as it arrives.
		String[] targetObjects = {note.getGuiLabel()+" : " +note.getNote()};
		operation.logActivity(serviceName, targetObjects);
	     
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), getLocale());

		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));
		
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(note);
		wdmReq.setInputs(inputs);
		OtnChannelListMessage message = ConnectionLCServiceMessage
				.deleteNote(wdmReq);
		CompletableFuture<WdmResponse> future = gateWay
				.serviceRequest(message);
		rx.addListener(future);

		return result;
	}

	@Override
	public DeferredResult<OtnSyncSwitchResponse> deleteAllNotesByIdandType(String objectId,String objectType) {
		String serviceName = "deleteAllNotesByIdandType";
		WdmOperation operation = null;
		DeferredResult<OtnSyncSwitchResponse> result = null;

		log.debug("OtnConnMgmtControllerBeanImpl: deleteAllNotesByIdandType OPERATION called for {}",objectId);
		operation = getWdmOperationFactory().createOperation(serviceName);
		// Only the object id is logged and placed in the inputs. The object type reaches the
		// backend only through the message builder arguments.
		String[] targetObjects = {"ObjectId : "+ objectId};
		operation.getActivityLogProxy().setLogEnabled(true);
		operation.logActivity(serviceName, targetObjects);
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), getLocale());

		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));
		
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(objectId);
		wdmReq.setInputs(inputs);
		OtnChannelListMessage message = ConnectionLCServiceMessage
				.deleteAllNotesByIdandType(wdmReq,objectId, objectType);
		CompletableFuture<WdmResponse> future = gateWay
				.serviceRequest(message);
		rx.addListener(future);

		return result;
	}
	
	@Override
	public DeferredResult<OtnSyncSwitchResponse> rearrangeGhostRet(String node_name) {
		log.debug("rearrangeGhostRet");
		log.debug("node_name={}", node_name);
		String serviceName = "RearrangeConnectionGhost";
		WdmOperation operation = null;
		DeferredResult<OtnSyncSwitchResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName);
		// The value is parsed only when splitting on ":" gives exactly two tokens. Any other
		// count, including input with no colon or with more than one, falls through to the
		// else-less branch and uses the whole input as the node name.
		String tokens[] = node_name.split(":");
		String nodeName="";
		if (tokens.length != 2)
		{
			log.error("No node name specified; invalid input format");
			// Fallback: the raw input goes on unchanged into the user label, the activity log and
			// the request inputs.
			nodeName=node_name;
		}
		else
		{
			// cut the value part without its first character and its last two
			nodeName = tokens[1].substring(1, tokens[1].length()-2);
		}
		log.debug("nodeName={}", nodeName);

		operation.setUserLabel(nodeName);

	// The activity-log target is the derived node name, so it follows the same parsing rules as
	// the label.
	String[] targetObjects = {"NE : "+ nodeName};
	operation.getActivityLogProxy().setLogEnabled(true);
	operation.logActivity(serviceName, targetObjects);
	
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
			operation, getWdmI18nMessageFactory(), getLocale());
	
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));
		
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		ArrayList<Object> inputs = new ArrayList<Object>();
		// The trimmed name, not the raw node_name, is the only input the gateway sees.
		inputs.add(nodeName);
		wdmReq.setInputs(inputs);
		OtnChannelListMessage message = ConnectionLCServiceMessage.rearrangeGhost(wdmReq);
		log.debug("invoke serviceRequest");
		CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
		rx.addListener(future);
	
		return result;
	}
	
	@Override
	public DeferredResult<OtnSyncSwitchResponse> SaveAsRCTemplate(RCTemplateData data){
		String serviceName = "SaveAsRCTemplate";
		DeferredResult<OtnSyncSwitchResponse> result = null;
		WdmOperation operation = getWdmOperationFactory().createOperation(serviceName);
		// The template name becomes the log target. The whole RCTemplateData object is the single
		// request input.
		String[] targetObjects = {data.getTemplatename()};
		operation.getActivityLogProxy().setLogEnabled(true);
		operation.logActivity(serviceName, targetObjects);
		// As in the other write operations, the result completes only through
		// SwitchStatusResponseHandler once the gateway future finishes.
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), getLocale());				
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));		
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(data);
		wdmReq.setInputs(inputs);
		OtnChannelListMessage message = ConnectionLCServiceMessage.SaveAsRCTemplate(wdmReq);
		CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
		rx.addListener(future);
		return result;
	}
}
