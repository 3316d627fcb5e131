/*
 * Receives batches of HSA events and splits them into ASON connection events, ASON NPA events and
 * other uncorrelated events, then publishes each group. The other uncorrelated events are handed
 * unchanged to publishToAllChannels. ASON events are rebuilt one at a time into "Modify" maps with
 * a TargetObject and translated attributes, and each is sent to the channel configured for its
 * type. The alarm-severity and operational-state lookup tables are filled in the constructor and
 * are only read after that. The two ASON channel names stay null until their setters are called.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.ason.events.EventReceiver;
import com.belvevan.oms1350.ason.events.TargetObject;
import com.belvevan.oms1350.model.deser.FaultEventChannel.Attribute_M;
import com.belvevan.oms1350.model.deser.FaultEventChannel.Event_M;
import com.belvevan.oms1350.model.deser.FaultEventChannel.HSAEvent_M;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AlarmStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OperationalState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class HSAEventSubscriberPublisher extends AbstractEventSubscriberPublisher {

	@Autowired
	@Qualifier("EventReceiver")
	protected EventReceiver eventReceiver;
	
	private String asonConnHsaChannel;
	private String asonNpaHsaChannel;
	
	private Map<String,String> almSevMapping = new HashMap<String,String>();
	private Map<String,String> operStateMapping = new HashMap<String,String>();
	
	public HSAEventSubscriberPublisher() {
		super();
		setSubscribeTransformer(new HSAEventSubscriberTransformer());
		initAlmSev();
		initOperState();
	}

	/**
	 * Each array is null rather than empty when its group has no events, which the null checks in
	 * handleEvent rely on.
	 */
	private static class EventsHolder {
		HSAEvent_M[] asonNpaHsaEvents;
		HSAEvent_M[] asonConnHsaEvents;
		HSAEvent_M[] otnHsaEvents;
	}
	
	protected static final String EVENT_TYPE_MODIFY="Modify";

	@Override
	public void handleEvent(String m_channel, Object transformedObject) {
		getLogger().debug("Entered handleEvent() for HSA Event1");
		HSAEvent_M[] nv = null;
		Event_M ev = null;
		// Any other input is dropped. The subscriber transformer passes input through unchanged,
		// so this check is the only type filter.
		if (transformedObject instanceof Event_M) {
			ev = (Event_M) transformedObject;
			getLogger().debug("list of publishing client {}", publishClients.size());
			
			nv = ev.getHsaEventList();
			
			EventsHolder evh = partitionEvents(nv);
			
			if (evh == null) 
				return;
			
			// The groups are published in a fixed order: other events first, then ASON
			// connections, then ASON NPAs.
			if (evh.otnHsaEvents != null)
				publishToAllChannels(evh.otnHsaEvents);
			
			if (evh.asonConnHsaEvents != null)
				publishToAsonChannel(evh.asonConnHsaEvents);
			
			if (evh.asonNpaHsaEvents != null)
				publishToAsonChannel(evh.asonNpaHsaEvents);
		}
	}

	/**
	 * Both ASON groups go through this method, and each event's class and channel are chosen again
	 * from getObjType(), not from the group it came in. An objType other than ASON_CONN or
	 * ASON_NPA gets an empty class name and is skipped.
	 */
	private void publishToAsonChannel(HSAEvent_M[] asonHsaEvents) {
		String className = null;
		String channelName = null;
		for (int i=0;i<asonHsaEvents.length; i++) {
			HSAEvent_M ev = asonHsaEvents[i];
			if (ev.getObjType().equals("ASON_CONN")) {
				className = "Trail";
				channelName  = getAsonConnHsaChannel();
			} else if (ev.getObjType().equals("ASON_NPA")) {
				className  = "Npa";
				channelName = getAsonNpaHsaChannel();
			} else {
				className = "";
				channelName = "/events";
			}
			if (className.length() >0)
				sendAsonHsaEvent (ev, className, channelName);
		}
		
	}

	/**
	 * Only five attribute names are recognised; all others are dropped, and propMap keeps the
	 * recognised ones in attribute order. For routingSt, reversionSt and reversionBlockedSt only
	 * "1" counts as set, and any other value, such as "0", gives the unset text. Example:
	 * highestAlmSeverity=2 and routingSt=1 give {alarmStatus: AlarmStatus_activeReportableMajor,
	 * routingSt: "rerouted"}.
	 */
	protected void sendAsonHsaEvent(HSAEvent_M ev, String className, String channelName) {
		Map<String, String> propMap = new LinkedHashMap<>();
		for (int j=0; j<ev.getAttrList().length; j++) {
			Attribute_M attr = ev.getAttrList()[j];
			if (attr.name.equals("highestAlmSeverity"))
				propMap.put("alarmStatus", transformAlarmStatusToAsonValue(attr.value));			
			else if (attr.name.equals("operationalState")) 
				propMap.put("operationalState", transformOperStateToAsonValue(attr.value));
			else if (attr.name.equals("routingSt")) { 
				getLogger().debug("attr.value={}",attr.value);
				getLogger().debug("inside routingSt");
				if (attr.value.equals("1"))
					propMap.put("routingSt", "rerouted");
				else
					propMap.put("routingSt", "normal");
				
			} else if (attr.name.equals("reversionSt")) {
				getLogger().debug("attr.value={}",attr.value);
				getLogger().debug("inside reversionSt");
				
				if (attr.value.equals("1"))
					propMap.put("reversionSt", "ready to revert");
				else
					propMap.put("reversionSt","not ready to revert");
			} else if (attr.name.equals("reversionBlockedSt")) {
				getLogger().debug("attr.value={}",attr.value);
				getLogger().debug("inside reversionBlockedSt");

				if (attr.value.equals("1"))
					propMap.put("reversionBlockedSt", "blocked");
				else
					propMap.put("reversionBlockedSt", "not blocked");
			}
		}
		Map<String, Object> principdata = new HashMap<>();
		principdata.put("type", EVENT_TYPE_MODIFY);
		TargetObject tob = new TargetObject();
		// The "%d" format needs objID to be an integral type such as int or long; otherwise
		// formatting throws IllegalFormatConversionException.
		tob.id = "%d".formatted( ev.objID);
		tob.myclass = className;
		principdata.put("targetObj", tob);
		
		if (propMap != null)
			principdata.put("attributes", propMap);
		
		// Map.of rejects null values, so a null additionalInfo throws NullPointerException here
		// and the event is not published.
		principdata.put("additionalInfo", Map.of("changedAttribute", ev.additionalInfo));
		
		super.publishToChannel(channelName, principdata);
		getLogger().debug("Sent event : on channel: {} data: {}", channelName, principdata);
	
	}
	
	/**
	 * A value with no mapping is passed through as received, so an unknown code reaches the GUI
	 * untranslated.
	 */
	private String transformOperStateToAsonValue(String value) {
		if (operStateMapping.containsKey(value))
			return operStateMapping.get(value);
		return value;
	}

	private String transformAlarmStatusToAsonValue(String value) {
		if (almSevMapping.containsKey(value))
			return almSevMapping.get(value);
		return value;	
	}

	/**
	 * Each severity is keyed both by name and by numeric code, so "2" and "Major" both map to the
	 * activeReportableMajor status. Name keys are case-sensitive, so "major" is not translated,
	 * and unlisted codes such as "5" pass through unchanged.
	 */
	protected void initAlmSev() {
        almSevMapping.put("cleared", AlarmStatus.AlarmStatus_cleared.toString());
        almSevMapping.put("Indeterminate", AlarmStatus.AlarmStatus_activeReportableIndeterminate.toString());
        
        almSevMapping.put("Warning", AlarmStatus.AlarmStatus_activeReportableWarning.toString());
        almSevMapping.put("Minor", AlarmStatus.AlarmStatus_activeReportableMinor.toString());
        almSevMapping.put("Major", AlarmStatus.AlarmStatus_activeReportableMajor.toString());
        almSevMapping.put("Critical", AlarmStatus.AlarmStatus_activeReportableCritical.toString());
        almSevMapping.put("activePending", AlarmStatus.AlarmStatus_activePending.toString());
        almSevMapping.put("9", AlarmStatus.AlarmStatus_cleared.toString());
        almSevMapping.put("8", AlarmStatus.AlarmStatus_activeReportableIndeterminate.toString());
        
        almSevMapping.put("4", AlarmStatus.AlarmStatus_activeReportableWarning.toString());
        almSevMapping.put("3", AlarmStatus.AlarmStatus_activeReportableMinor.toString());
        almSevMapping.put("2", AlarmStatus.AlarmStatus_activeReportableMajor.toString());
        almSevMapping.put("1", AlarmStatus.AlarmStatus_activeReportableCritical.toString());
        almSevMapping.put("6", AlarmStatus.AlarmStatus_activePending.toString());

	}
	
	/**
	 * The names disabled, enabled and notMeaningful, and the codes "0", "1" and "2", map in that
	 * order to the matching OperationalState values.
	 */
	protected void initOperState(){
		operStateMapping.put("disabled", OperationalState.OperationalState_disabled.toString());
        operStateMapping.put("enabled", OperationalState.OperationalState_enabled.toString());
        operStateMapping.put("notMeaningful", OperationalState.OperationalState_notMeaningful.toString());
        operStateMapping.put("0", OperationalState.OperationalState_disabled.toString());
        operStateMapping.put("1", OperationalState.OperationalState_enabled.toString());
        operStateMapping.put("2", OperationalState.OperationalState_notMeaningful.toString());
	}
	/**
	 * Each event is placed by the first test it passes: ASON connection, then ASON NPA, then
	 * uncorrelated. Correlated events that are not ASON are dropped with a debug log. A null input
	 * returns null, which makes handleEvent stop, and an empty input returns a holder whose three
	 * arrays are all null.
	 */
	private EventsHolder partitionEvents(HSAEvent_M[] nv) {
		List<HSAEvent_M> asonConnList = new ArrayList<>();
		List<HSAEvent_M> asonNpaList = new ArrayList<>();
		List<HSAEvent_M> otnList = new ArrayList<>();
		
		if (nv == null)
			return null;
		
		for (int i=0;i<nv.length;i++)
			if (nv[i].isAsonConnectionAlarm())
				asonConnList.add(nv[i]);
			else if (nv[i].isAsonNpaAlarm()) {
				asonNpaList.add(nv[i]);
			}
			else if (!nv[i].isCorrelatedAlarm())
				otnList.add(nv[i]);
			else {
				
				getLogger().debug("Filtered HSA CONN events {}", nv[i].objType);
			}
		EventsHolder evh = new EventsHolder();
		evh.asonConnHsaEvents = asonConnList.size()==0?null:asonConnList.toArray(new HSAEvent_M[0]);
		evh.asonNpaHsaEvents = asonNpaList.size()==0?null:asonNpaList.toArray(new HSAEvent_M[0]);
		evh.otnHsaEvents = otnList.size()==0?null:otnList.toArray(new HSAEvent_M[0]);
		
		return evh;
		
		
	}
	public String getAsonConnHsaChannel() {
		return asonConnHsaChannel;
	}

	public void setAsonConnHsaChannel(String asonHsaChannel) {
		this.asonConnHsaChannel = asonHsaChannel;
	}

	public EventReceiver getEventReceiver() {
		return eventReceiver;
	}

	public void setEventReceiver(EventReceiver eventReceiver) {
		this.eventReceiver = eventReceiver;
	}

	public String getAsonNpaHsaChannel() {
		return asonNpaHsaChannel;
	}

	public void setAsonNpaHsaChannel(String asonNpaHsaChannel) {
		this.asonNpaHsaChannel = asonNpaHsaChannel;
	}
}
