/*
 * Turns a deserialized free-form event into a list of GUI "Modify" maps, one per data entry, and
 * can serialize each map to JSON. transformToObjectList walks the entries and builds each map with
 * getUIObject. getUIObject combines getTransformedData, whose attributes depend on the event
 * class, with getTargetObj, which holds the id and class name. The caller then runs convertToJson
 * on each map separately. transform itself returns its input unchanged.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.belvevan.oms1350.model.deser.freeFormEventChannel.FreeFormEvent;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Transformer for generic freeform events. Each data entry of a freeform event is mapped
 * to a "Modify" GUI event object.
 */
public class FreeFormEventPublisherTransformer  implements Transformer{
	private static final Logger logger = LoggerFactory.getLogger(FreeFormEventPublisherTransformer.class);

	public Object transform(final Object nv) {
		return nv;
	}

	/**
	 * The result follows the order of ffe.getData(), one map per entry, so an event with no
	 * entries yields an empty list. Every entry is tagged with the same event class.
	 */
	public List<Object> transformToObjectList(FreeFormEvent ffe) {
		List<Object> objList = new ArrayList<>();
		for(Map<Object,Object> data : ffe.getData()) {
			Object obj = getUIObject(ffe.getEventClass(),data);
			objList.add(obj);
		}
		return objList;
	}
	
	/**
	 * The result is a plain HashMap that Jackson writes as a JSON object. For example, a Trail
	 * entry {id:"7", alarmState:"major"} gives
	 * {"type":"Modify","targetObj":{"id":"7","className":"Trail"},"attributes":{"alarmStatus":"AlarmStatus_activeReportableMajor"}}.
	 */
	private Object getUIObject(String eventClass,Map<Object,Object> data) {
		HashMap<String, Object> entry = new HashMap<>();
		entry.put("attributes", getTransformedData(eventClass,data));
		entry.put("type","Modify");
		entry.put("targetObj",getTargetObj(data,eventClass));
		return entry;
	}

	private Object getTransformedData(String eventClass,Map<Object,Object> data) {
		HashMap<String, Object> attributes = new HashMap<>();
		// A null eventClass makes the switch throw NullPointerException. Any class other than
		// Trail, PhysicalConn or Npa yields an empty attributes map, and only PhysicalConn also
		// copies its class name into the attributes. Values are cast to String, so a non-string
		// state value throws ClassCastException.
		switch(eventClass)
		{
			case "Trail" : {
				if(data.get("alarmState") != null) {
					attributes.put("alarmStatus",getAlarmStatus((String)data.get("alarmState")));
				}
				if(data.get("operationalState") != null) {
					attributes.put("operationalState",getOperationalState((String)data.get("operationalState")));
				}
			}break;
			case "PhysicalConn" : {
				attributes.put("className",eventClass);
				if(data.get("alarmState") != null) {
					attributes.put("alarmStatus",getAlarmStatus((String)data.get("alarmState")));
				}
				if(data.get("operationalState") != null) {
					attributes.put("operationalState",getOperationalState((String)data.get("operationalState")));
				}
			}break;
			case "Npa" : {
				// As for Trail, a missing alarmState leaves alarmStatus out of the attributes.
				if(data.get("alarmState") != null) {
					attributes.put("alarmStatus", getAlarmStatus((String)data.get("alarmState")));
				}
			}break;
			default : break;
		}
		return attributes;
	}

	/**
	 * Only the exact lowercase "up" and "down" are recognised; anything else, including "Up", maps
	 * to notMeaningful.
	 */
	private Object getOperationalState(String operationalState) {
		switch(operationalState) {
			case "up" : return "OperationalState_enabled";
			case "down" : return "OperationalState_disabled";
			default : return "OperationalState_notMeaningful";
		}
	}

	/**
	 * Matching is case-sensitive, so any unlisted value, such as "Major" or "cleared", becomes
	 * AlarmStatus_cleared.
	 */
	private Object getAlarmStatus(String alarmState) {
		switch(alarmState) {
			case "critical" : return "AlarmStatus_activeReportableCritical";
			case "major" : return "AlarmStatus_activeReportableMajor";
			case "minor" : return "AlarmStatus_activeReportableMinor";
			case "warning" : return "AlarmStatus_activeReportableWarning";
			case "indeterminate" : return "AlarmStatus_activeReportableIndeterminate";
			default : return "AlarmStatus_cleared";
		}
	}

	private Object getTargetObj(Map<Object,Object> data, String eventClass) {
		HashMap<String, Object> targetObj = new HashMap<>();
		// A missing id key gives the string "0". A key that is present with a null value keeps
		// null, because getOrDefault falls back only when the key is absent.
		targetObj.put("id", data.getOrDefault("id", "0"));
		targetObj.put("className",eventClass);
		return targetObj;
	}

	/**
	 * Each call creates a new ObjectMapper. Jackson writes a null input as the text "null", which
	 * is turned into a Java null here. A serialization failure is logged at error level and also
	 * returns null, so callers must handle a null result.
	 */
	public String convertToJson(Object outputEventAsJavaObject) {
		ObjectMapper mapper = new ObjectMapper();
		String jsonEvent = null;

		try {
			jsonEvent = mapper.writeValueAsString(outputEventAsJavaObject);
			if (jsonEvent !=null && !jsonEvent.equalsIgnoreCase("null"))
				logger.trace("JSON String formed: {}", jsonEvent);
			else
				jsonEvent = null;
		}
		catch (Exception e) {
			logger.error("Exception in ConvertToJson: {}",e.getMessage(),e);
		}
	
		return jsonEvent;
	}
}
