package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;
import com.belvevan.oms1350.ason.interfaces.AsonTrailManager;
import com.belvevan.oms1350.wdm.appserver.common.WdmActivityLogProxyImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.ConnectionObjectFactory;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.InternalConnectionReq;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.InternalConnectionRsp;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnTxParams;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.template.TemplateBrowserBaseSvc;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateGroups;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateParameter;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateParameterGroup;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.cmd.AsyncLocalRequest;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.context.request.async.DeferredResult;

public class OtnConnMgmtControllerBeanImpl implements OtnConnMgmtControllerBean{
	static final Logger log = LoggerFactory.getLogger(OtnConnMgmtControllerBeanImpl.class);
	
	private static final Map<String, String> CONN_REQ_FIELD_NAME_MAPPING = new HashMap<>();
	
	@Autowired
	@Qualifier("connectionInventoryHelper")
	ConnectionObjectFactory connObjectFactory;
    @Autowired
    private AsonTrailManager asonTrailManager;

	@Autowired
	TemplateBrowserBaseSvc templateBrowserBaseSvc;
	
	@Override
	public DeferredResult<OtnConnectionResponse> convertCurrentToNorminalRoute(final long id, final long asonId, String connName, HttpSession httpSession, Locale locale,Object ayncCallback) {
		String serviceName="ConvertCurrentToNominalRoute";
		log.info("id= {} and asonId={} and connName={}",id,asonId,connName);
		log.debug(" {} convertCurentToNominalRoute entered with {}", getClass().getName(),httpSession);
		if(ayncCallback != null){
			log.info("ayncCallback= {}",ayncCallback);	
		}
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = null;
		if(ayncCallback != null && ayncCallback instanceof HashMap<?, ?>){
			HashMap<String, Object> addInfo = (HashMap<String, Object>)ayncCallback;
			if(addInfo.get("otnDeferred")!= null){
				otnDeferred = (OtnDeferredResult<OtnConnectionResponse>)addInfo.get("otnDeferred");
				log.debug("Reusing the otnDeferred result from previous getRoute operation");
			}
			if(addInfo.get("operation")!=null){
				operation = (WdmOperation)addInfo.get("operation");		
				log.debug("Reusing the operation result from previous getRoute operation");
			}
		}
		if(operation == null){
			operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
			log.debug("Creating new Operation for {}",serviceName);
		}

		if(ayncCallback != null && ayncCallback instanceof AsyncLocalRequest){
			operation.setCacheSesssion(httpSession);
		}

		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionid(id);
		conn.setAsonid(asonId);
		conn.setActiontype("ConvertCurrentToNorminalRoute");
		operation.setUserLabel(connName);

		String[] targetObjects = { connName };
		if(ayncCallback instanceof HashMap<?, ?>){
			HashMap<String, Object> addInfo = (HashMap<String, Object>)ayncCallback;
			Object optimizedRoute = addInfo.get("AutomaticSuggestedRoute");	
			if(optimizedRoute !=null){
				conn.addParam("AutomaticSuggestedRoute",optimizedRoute);			
				ayncCallback = addInfo.get("callBack");
			}
		}
		if(ayncCallback instanceof HashMap<?, ?>){
			log.debug("Activity logging already begun in getRoute");
		}else{
			log.debug("Starting log activity for direct call");
			operation.logActivity(serviceName, targetObjects);
		}
		if(otnDeferred == null){
			log.debug("Creating new otnDefeered for direct Call");
			otnDeferred = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), locale);
		}
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(operation, getWdmI18nMessageFactory(), locale, otnDeferred); 
		if(ayncCallback != null){
			handler.setCallbackObj(ayncCallback);
		}
		handler.getOtnConnectionJobUpdateResponseListener().acceptAdditionalRequestIdBasedOnConnectionName(connName);
		rx.setCallback(handler);
		
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.modifyConnection(operation.getRequest(), conn));
		rx.addListener(future);
		
		return result;
		
	}
	
	@Override
	public DeferredResult<OtnConnectionResponse> asonGetRoute(final long id, final long asonId, String connName, HttpSession httpSession, Locale locale) {
		String serviceName="ConvertCurrentToNominalRoute";
		log.info("asonGetRoute id={} and asonId={} and connName={}",id,asonId,connName);
		log.debug("{} asonGetRoute entered with {}", getClass().getName(),httpSession.getId());
		log.debug("Setting serviceName to = {}",serviceName);

		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;
		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
		operation.setUserLabel(connName);
		String[] targetObjects = { connName };
		operation.logActivity(serviceName, targetObjects);
		log.info("OtnConnMgmtBeanImpl asonGetRoute..print operation details.. {}",operation);
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		HashMap<String, Object> addInfoMap = new HashMap<String, Object>();
		addInfoMap.put("otnDeferred", otnDeferred);
		addInfoMap.put("operation", operation);
		String reqId = ((WdmActivityLogProxyImpl)operation.getActivityLogProxy()).getLogRequestId();
		addInfoMap.put("logRequestId", reqId);
		log.debug("logRequestId for id {} is {} and opReqId is {}",id,reqId,operation.getRequestId());

		asonTrailManager.getRouteAndConvCurrentToNominal(asonId, id, connName, httpSession, locale,(Object)addInfoMap);
		
		return result;
		
	}
	
	@Override
	public DeferredResult<OtnConnectionResponse> autoaddprotection(final long id, final String orderNumber, final long orderId, final String type, final String actiontype, final String menuAction, HttpSession httpSession, Locale locale,String connName) {
		String serviceName = "AutoAddProtection";
		validateLockStateOfConnection(id,serviceName);
		String cmdName = serviceName;
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;

		if ("hard".equalsIgnoreCase(type)) {
			cmdName = "AsonAutoAddProtection";
		} else if ("OpenSNCP".equalsIgnoreCase(menuAction)) {
			cmdName = "OpenSncpAutoAddProtection";
		}
		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionid(id);
		conn.setOrdernumber(orderNumber);
		conn.setOrderid(orderId);
		conn.setActiontype(actiontype);
		conn.setConnectionname(connName);
		conn.set("type", type);
		conn.set("menuAction", menuAction);
		
		operation.setUserLabel(connName);

		String[] targetObjects = { connName };
		operation.logActivity(cmdName, targetObjects);
		
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.modifyConnection(operation.getRequest(), conn));
		rx.addListener(future);
		
		return result;
		
	}

	@Override
	public DeferredResult<OtnConnectionResponse> autoremoveprotection(final long id, final String orderNumber, final long orderId, final String type, final String actiontype, final String menuAction, HttpSession httpSession, Locale locale,String connName) {
		String serviceName = "AutoRemoveProtection";
		validateLockStateOfConnection(id,serviceName);
		String cmdName = serviceName;
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;
		if (type == null || "service".equalsIgnoreCase(type)) {
			serviceName = "AutoRemoveProtectionRetainProtection";
			if ("ason".equalsIgnoreCase(menuAction))
				cmdName = "AsonAutoRemoveProtectionRetainProtection";
			
		}else if ("protection".equalsIgnoreCase(type)) {
			serviceName="AutoRemoveProtectionRetainWorking";
			if ("ason".equalsIgnoreCase(menuAction))
				cmdName = "AsonAutoRemoveProtectionRetainWorking";
		}
		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);

		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionid(id);
		conn.setOrdernumber(orderNumber);
		conn.setOrderid(orderId);
		conn.setActiontype(actiontype);
		conn.setConnectionname(connName);
		conn.set("type", type);
		conn.set("menuAction", menuAction);
		operation.setUserLabel(connName);
		
		String[] targetObjects = { connName };
		if("ason".equalsIgnoreCase(menuAction))
			operation.logActivity(cmdName, targetObjects);
		else
			operation.logActivity(serviceName, targetObjects);
		
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.removeProtection(operation.getRequest(), conn));
		rx.addListener(future);
		
		return result;
		
	}

	@Override
	public DeferredResult<OtnConnectionResponse> autodetachclients(final long id, HttpSession httpSession, Locale locale) {
		String serviceName = "DetachClients";
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);

		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionid(id);
		String connName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", id);
		conn.setConnectionname(connName);
		operation.setUserLabel(connName);
		
		String[] targetObjects = { connName };
		operation.getActivityLogProxy().setLogEnabled(true);
		operation.logActivity(serviceName, targetObjects);
		
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.detachClients(operation.getRequest(), conn));
		rx.addListener(future);
		
		return result;
		
	}

	@Override
	public DeferredResult<OtnConnectionResponse> autoreattachclients(final long id, HttpSession httpSession, Locale locale) {
		String serviceName = "ReattachClients";
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);

		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionid(id);
		String connName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", id);
		conn.setConnectionname(connName);
		operation.setUserLabel(connName);
		
		String[] targetObjects = { connName };
		operation.getActivityLogProxy().setLogEnabled(true);
		operation.logActivity(serviceName, targetObjects);
		
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.reattachClients(operation.getRequest(), conn));
		rx.addListener(future);
		
		return result;
		
	}

	@Override
	public DeferredResult<InternalConnectionRsp> createInternalConnection(final InternalConnectionReq req, HttpSession httpSession, Locale locale) {
		String serviceName = "CreateInternalConnection";
		WdmOperation operation = null;
		Provisionable provisionable = null;
		DeferredResult<InternalConnectionRsp> result = null;
		
		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
		logInput(operation, req);
		provisionable = InternalConnectionTransformer.transformToProvisionable(req, operation);
		operation.setUserLabel(provisionable.getUserlabel());
		
		String[] targetObjects = { provisionable.getUserlabel() };
		operation.logActivity(serviceName, targetObjects);
		
		OtnDeferredResult<InternalConnectionRsp> otnDeferred = new OtnDeferredResult<InternalConnectionRsp>(operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new InternalConnectionResponseHandler(operation, locale, otnDeferred));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.createConnection(operation.getRequest(), provisionable));
		rx.addListener(future);
		
		return result;
	}

	@Override
	public DeferredResult<OtnConnectionResponse> createModifyConnectionBasedOnTemplate (OtnConnectionRequest req) {
		setSuggestedPollingData();
		long templateId = req.getTemplateId();
		String templatePath = req.getTemplatePathwithName();
		if(templateId == 0 && StringUtils.isBlank(templatePath)) {
			String errorMsg = "Template Id or Path can not be null or blank";
			return getFailureOtnConnectionResponse(errorMsg);
		}
		if (templateId == 0) {
			String templateIdStr = templateBrowserBaseSvc.getTemplateIdByName(templatePath);
			if (StringUtils.isBlank(templateIdStr) || "{}".equals(templateIdStr)) {
				String errorMsg = String.format("Template Id not found for given template path - %s", templatePath);
				return getFailureOtnConnectionResponse(errorMsg);
			}
			templateId= Long.valueOf(templateIdStr);
		}
		
			String templateResp = templateBrowserBaseSvc.getTemplateData(templateId);
			if(StringUtils.isBlank(templateResp) || "{}".equals(templateResp)) {
				String errorMsg = "Invalid template Id";
				return getFailureOtnConnectionResponse(errorMsg);
			}else {
				try {
					log.debug("Connection template Str: {}",templateResp);
					ObjectMapper jsonMapper = new ObjectMapper();
					OtnTemplateGroups inputMap = jsonMapper.readValue(templateResp, OtnTemplateGroups.class);
					setTemplateGroupsInConnRequest(req,inputMap);
					if(req.getTxParamData() == null || req.getTxParamData().isEmpty())
						setTxParamsInConnRequest(req);
				} catch (IOException jpe) {
					log.error(jpe.getMessage(),jpe);
				}
			}
		
		
		return createModifyConnection(req);
	}


	private void setTemplateGroupsInConnRequest(OtnConnectionRequest request, OtnTemplateGroups inputMap) {
		log.warn("Skipped list:Starts");

	    // Reflected fields of the request, mapped by name
	    Map<String, Field> REQUEST_FIELDS =
	            Arrays.stream(OtnConnectionRequest.class.getDeclaredFields())
	                  .peek(f -> f.setAccessible(true))
	                  .collect(Collectors.toMap(Field::getName, f -> f));

	   for (OtnTemplateParameterGroup group : inputMap.getGroups()) {
	        if (group.getParamList() == null) continue;

	        for (OtnTemplateParameter param : group.getParamList()) {
	            String fieldName = CONN_REQ_FIELD_NAME_MAPPING.getOrDefault(param.getName(), param.getName());
	            Field field = REQUEST_FIELDS.get(fieldName);
	            if (field == null) {
	                log.warn("Field Not Found: {} in OtnConnectionRequest", fieldName);
	                continue;
	            }

	            try {
	                Object currentValue = field.get(request);

	                if (isDefaultValue(field, currentValue)) {
	                    if("noOfCarrier".equalsIgnoreCase(fieldName))
	                    	field.set(request, Integer.valueOf(param.getValue()));
	                    else
	                    field.set(request, param.getValue());
	                } else {
	                    log.warn("\"{}\":\"{}\",", fieldName, currentValue);
	                }
	            }catch (IllegalAccessException e) {
	                log.error("Access error: {}", fieldName, e);
	            }catch (Exception e) {
	                log.error("Exception setting field: {}", fieldName, e);
	            }
	        }
	    }
	   log.warn("Skipped list:Ends");
	}

	private boolean isDefaultValue(Field field, Object value) {
		return (field.getType().isPrimitive())?Objects.equals(value, getDefaultValue(field.getType())):(value == null);
	}

	private void setTxParamsInConnRequest(OtnConnectionRequest req) throws IOException {

		if(req.getTxTemplateId() == 0 && StringUtils.isBlank(req.getTxTemplatePathwithName())) {
			log.warn("Tx Template Id or Path cannot be null or blank. Request: {}",req);
			return;
		}

		if(req.getTxTemplateId() == 0) {
			String txTemplateIdStr = templateBrowserBaseSvc.getTemplateIdByName(req.getTxTemplatePathwithName());
			if (StringUtils.isBlank(txTemplateIdStr) || "{}".equals(txTemplateIdStr)) {
				log.warn("Invalid Tx Template Path: {}",req.getTxTemplatePathwithName());
				return;
			}
			req.setTxTemplateId(Long.parseLong(txTemplateIdStr));
		}
		String dataStr = templateBrowserBaseSvc.getTemplateData(req.getTxTemplateId());
		log.debug("Tx template Str: {}",dataStr);	

		if(StringUtils.isBlank(dataStr) || "{}".equals(dataStr)) {
			log.warn("Invalid Tx Template Id: {}",req.getTxTemplateId());
			return;
		}
		ObjectMapper mapper = new ObjectMapper();
		// Parse JSON into a tree
		JsonNode root = mapper.readTree(dataStr);

		// Extract the txParamData value
		JsonNode txParamDataNode = root.get("txParamData");

		if (txParamDataNode != null && !txParamDataNode.isNull()) {
			// Convert txParamData node into List<OtnConnTxParams>
			List<OtnConnTxParams> paramList =  
					mapper.readerForListOf(OtnConnTxParams.class).readValue(txParamDataNode);

			req.setTxParamData(paramList);
		}else {
			log.warn("No txParamData found for Template Id: {}",req.getTxTemplateId());
		}


	}
	
	
	private static Object getDefaultValue(Class<?> type) {
		return  switch (type.getName()) {
		case "boolean" -> false;
		case "char" -> '\u0000';
		case "byte" -> (byte) 0;
		case "short" -> (short) 0;
		case "int" -> 0;
		case "long" -> 0L;
		case "float" -> 0.0f;
		case "double" -> 0.0d;
		default -> null; // object types
		};
	}

}
