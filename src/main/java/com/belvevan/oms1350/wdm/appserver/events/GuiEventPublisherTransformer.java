/*
 * Shared base for GUI event publisher transformers, holding an i18n message factory and the
 * "CometLogger" logger. Subclasses implement transform and can delegate to doNotTransform, which
 * passes the input through, or to doTransform. doTransform turns an MEEventObj into a "Modify" map
 * with transformObject and then into a JSON string with convertToJson.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for GUI event publisher transformers; subclasses implement transform().
 */
public abstract class GuiEventPublisherTransformer implements Transformer{

	private static final Logger logger = LoggerFactory.getLogger("CometLogger");
	WdmI18nMessageFactory i18nMessageFactory; 
		
	public WdmI18nMessageFactory getI18nMessageFactory() {
		return i18nMessageFactory;
	}
	public void setI18nMessageFactory(WdmI18nMessageFactory i18nMessageFactory) {
		this.i18nMessageFactory = i18nMessageFactory;
	}
	public static Logger getLogger() {
		return logger;
	}
	
	public String getClassName() {
		return getClass().getSimpleName();
	}

	/**
	 * Returns the JSON text, or null when serialization fails. The failure is logged only at debug
	 * level, so at higher log levels it leaves no trace. Each call creates a new ObjectMapper.
	 */
	public Object convertToJson(Object obj) {
		
		String jsonStr = null;
		
		try {
			ObjectMapper mapper = new ObjectMapper();
			jsonStr = mapper.writeValueAsString(obj);
			StringBuilder sb = new StringBuilder();
			sb.append(getClassName());
			sb.append(": JSON String formed: ");
			sb.append(jsonStr);

			if (logger.isDebugEnabled()) {
				logger.debug("{}", sb.toString());
			}
		}

		catch (Exception e) {
			String s = e.getMessage();
			logger.debug("GuiEventPublisherTransformer: ** exception {}", s);
		}
	
		return jsonStr;
	}
	
	/** Do not transform the object, place holder */
	Object doNotTransform(Object inputObj){
		Object outputObj = null;
		outputObj = inputObj;

		StringBuilder sb = new StringBuilder();
		sb.append(getClassName());
		sb.append(": doNotTransform(), returning input object");

		if (getLogger().isDebugEnabled()) {
			getLogger().debug("{}", sb.toString());
		}
		
		return outputObj;
	}


	// set the translation 
	Object doTransform(Object obj){
		// The value returned is the JSON String from convertToJson. For input that is not an
		// MEEventObj it is just {"type":"Modify"}.
		Object outputObj = null;
		// map view , use for convertToJson
		Map <String, Object> eventObj = transformObject(obj);
		outputObj = convertToJson(eventObj);
		return outputObj;
	}
	
	
	/*
	* Transform the object into a form (a map) ready for conversion to Json 
	*/
	private Map <String, Object> transformObject(Object obj){
		StringBuilder sb = new StringBuilder();
		sb.append(getClassName());
		sb.append("transformObject(): ");
		sb.append("Entered");

		if (logger.isDebugEnabled()) {
			logger.debug("{}", sb.toString());
		}
		
		
		// "type" is set before the type check, so even rejected input yields a one-entry map.
		Map <String, Object> eventData = new HashMap<>(3);
		eventData.put("type","Modify");
		 
		MEEventObj  nv = null;
		MEEventObj.class.getClass().getSimpleName();
		if (obj instanceof MEEventObj){
			sb.setLength(0);
			sb.append(getClassName());
			sb.append(": got the object ");
			sb.append("MEEventObj");
			if (logger.isDebugEnabled()) {
				logger.debug("{}", sb.toString());
			}
			nv          = (MEEventObj)obj;
			String OtnNeId = null;
			String NprNeId = null;
			Map <String, String> data = new HashMap<>(2);
			try{
				// When info is null both ids stay null, so the target object gets a null id and
				// the attributes map is empty.
				if (nv.info != null){
					// Both ids must be strings, otherwise reading them throws and the event keeps only
					// its "type".
					OtnNeId = nv.info.get("OtnNeId");
					NprNeId = nv.info.get("NprNeId");
					data.put("OtnNeId", OtnNeId);
					data.put("NprNeId", NprNeId);
				}				
				NeTargetObject tob = new NeTargetObject();
				// The target id is the NprNeId value, and className is always "Ne".
				tob.id = NprNeId;
				tob.className = "Ne";
				eventData.put("targetObj", tob);
				eventData.put("attributes", data);	
			} catch (Exception e){
				 logger.debug("",e);
			}
			sb.setLength(0);
			sb.append(getClassName());
			sb.append("transformObject(): ");
			sb.append("Exiting");
			if (logger.isDebugEnabled()) {
				logger.debug("{}", sb.toString());
			}
		}else {
			sb.setLength(0);
			sb.append(getClassName());
			sb.append(": error, object is not of type ");
			sb.append("MEEventObj");
			if (logger.isDebugEnabled()) {
				logger.debug("{}", sb.toString());
			}
		}	

		return eventData;
	}
	
}
