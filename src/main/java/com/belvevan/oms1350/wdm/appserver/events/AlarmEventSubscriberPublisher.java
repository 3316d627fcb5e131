/*
 * Turns incoming alarm notifications into flat string-keyed maps, serializes them to JSON and
 * pushes them to every publishing client on every configured channel. handleEvent takes three
 * paths: deserialized fault-channel events whose alarm list is walked one alarm at a time, raw
 * JSON from the NPR alarm channel parsed into a map, and acknowledgement updates forwarded as they
 * arrive. One eventData map is filled per alarm and cleared after that alarm is published, so
 * entries never carry into the next alarm. Private helpers map numeric or textual codes to display
 * labels. getClassFromChannel keeps the NPR alarm channel away from the superclass's type lookup.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.events.EventReceiver;
import com.belvevan.oms1350.ason.events.TargetObject;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.interfaces.events.PublishingClient;
import com.belvevan.oms1350.model.deser.FaultEventChannel.AlarmEvent_M;
import com.belvevan.oms1350.model.deser.FaultEventChannel.CommonEventDetails_M;
import com.belvevan.oms1350.model.deser.FaultEventChannel.Event_M;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanServiceImpl;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms1350.otn.ason.nml.entities.Trail;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AlarmStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OperationalState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Receives alarm events, converts them into JSON maps and publishes them
 * on the configured publish channels.
 */



public class AlarmEventSubscriberPublisher extends AbstractEventSubscriberPublisher {

	/** Logger. */
	private static final Logger logger = LoggerFactory.getLogger("CometLogger");

	/**
	 * Receives each elementary alarm's map before it is published; it gets the same map instance
	 * that is cleared after publishing.
	 */
	@Autowired private OtdrScanServiceImpl otdrScanServiceImpl;
	
	/**
	 * Queried only by sendAsonEvent, to find the trail whose label matches an alarm's aid.
	 */
	@Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService genericService;

	/**
	 * Exposed only through the accessors below; handleEvent does not read it.
	 */
	@Autowired
	@Qualifier("EventReceiver")
	protected EventReceiver eventReceiver;

	public static Logger getLogger() {
		return logger;
	}
	
	public EventReceiver getEventReceiver() {
		return eventReceiver;
	}

	public void setEventReceiver(EventReceiver eventReceiver) {
		this.eventReceiver = eventReceiver;
	}	

	/**
	 * Connection-type codes treated as layer 2. Checks use String.contains on the decimal text of
	 * a code, so this is a substring test against the whole string, not a split on the semicolons.
	 */
	private static final String l2CatalogueIDs = "1006;1007;1010;1011;1014;1015;1016;1017";


	/**
	 * Any exception inside the try is logged and ends processing of the whole event, so alarms
	 * after a failing one in the same list are not published.
	 */
	@Override
	public void handleEvent(String eventChannel, Object transformedObject) {

		if (getLogger().isDebugEnabled()) {
			getLogger().debug("List of publishing client {}", publishClients.size());
		}
		ObjectMapper reader;
		AlarmEvent_M alEvCa = null ;
		Event_M evCa = null ;
		// Reused for every alarm in the list and cleared at the end of each iteration. An alarm
		// whose location is neither 0 nor 1 therefore leaves it empty, and nothing is published
		// for that alarm.
		Map<String, Object> eventData = new HashMap<String, Object>();
		
		try { 
			logger.debug("Getting Event On  Channel: {} ",eventChannel) ;
			if((transformedObject instanceof Event_M) ){
				logger.debug("The type is : Event_M ");
				evCa = (Event_M)transformedObject;
				AlarmEvent_M[] alarmEventObjList = null ;
				alarmEventObjList = evCa.getAlarmEventList();
				for(int i = 0; i < alarmEventObjList.length ; i++ ){
					alEvCa = alarmEventObjList[i] ;
					CommonEventDetails_M commEve =  alEvCa.getCommonData();

					short location = alEvCa.getLocation();

					logger.debug("Location Value is : {}",location);

					// Location selects the mapping: 0 reads an elementary alarm mostly from the
					// common data, and 1 reads the correlated-alarm fields of the alarm itself.
					if(location == 0)
					{
						logger.info("Its a Elementary Alarm");
						String alarmId = "EA_"+commEve.getAlarmType();
						eventData.put("alarmId",alarmId);
						String aid = alEvCa.getNativeProbableCause();
						eventData.put("aid",aid);

						String fdnMapper = commEve.getNativeEmsName();
						if (fdnMapper != null )
						{

							if(fdnMapper.contains(","))
							{
								// For a name such as "a,b,c" this gives ne=a and node=b. The full
								// string is kept as fdnmapper either way, and a name without a
								// comma sets only fdnmapper.
								String[] fdnMapperArr = fdnMapper.split(",");
								if(fdnMapperArr[0] != null)
								{
									eventData.put("ne",fdnMapperArr[0]);
								}
								if(fdnMapperArr.length > 1 && fdnMapperArr[1] != null)
								{
									eventData.put("node",fdnMapperArr[1]);
								}
							}

							eventData.put("fdnmapper",fdnMapper);
						}
						short severity = commEve.getSeverity();
						eventData.put("severity",getSeverity(severity));

						long timeStInt = commEve.getElementTime(); 
						// Element time is scaled by 1000 to milliseconds and stored as a string;
						// for example, 5 becomes "5000".
						long timeStMod = timeStInt*1000L ;
						logger.debug("Time Stamp Received: {}",timeStInt);
						logger.debug("Time Stamp after modification is : {}",timeStMod);
						eventData.put("timestamp",Long.toString(timeStMod));
						String additionalInfo = alEvCa.getAdditionalText();
						logger.debug("Additional Text is : {}",additionalInfo);

						//Extracting additional Info Starts

						if(additionalInfo != null && additionalInfo.contains("|"))
						{
							// The pipe is escaped because split takes a regex. Text "x|y" yields
							// additionalInfo=x and nativeProbCause=y. Text without a pipe adds
							// neither key, which later keeps the alarm off the L2 and PTP
							// channels.
							String[] addInfoArray = additionalInfo.split("\\|");
							if(addInfoArray[0] != null)
							{
								eventData.put("additionalInfo",addInfoArray[0]);
							}
							if(addInfoArray.length > 1 && addInfoArray[1] != null)
							{
								eventData.put("nativeProbCause",addInfoArray[1]);
							}
						}
						// Ends
						// Additional OTDR Implementation Starts
						eventData.put("alarmType","Elementary Alarm");
						// Elementary alarms carry connection id 0 and are handed to the OTDR
						// service before any publishing happens.
						eventData.put("connectionId",0);
						logger.debug("Alarm Event is : {}",eventData);
						otdrScanServiceImpl.handleOtdrScanOnNotif(eventData);
						// Additional OTDR Implementation Ends
					}

					else if(location == 1) {	
						logger.info("Its a Co-Related Alarm");

						// Correlated alarms read different fields of the same structure: domain id
						// for the id, qualifier as aid, native probable cause as timestamp text
						// and ITU category as severity.
						String alarmId = "CA_"+alEvCa.getNnDomainId();
						eventData.put("alarmId",alarmId);
						String aid = alEvCa.getProbableCauseQualifier();
						eventData.put("aid",aid);
						String timestamp = getTimeInMilliseconds(alEvCa.getNativeProbableCause());
						eventData.put("timestamp",timestamp);
						short severity = alEvCa.getItuCategory();
						eventData.put("severity",getSeverity(severity));
						String additionalInfo = alEvCa.getAdditionalText();
						eventData.put("probCause",additionalInfo);
						int connectionType = alEvCa.getUncataloguedId();
						// For example, code 1008 gives "ASON Trail". The raw code is also stored
						// under UncataloguedId, where the L2 checks read it back.
						eventData.put("connectionType",getConnetionType(connectionType));
						eventData.put("alarmType","Correlated Alarm");
						eventData.put("ackStatus","Not Acknowledged");
						eventData.put("ackTime","NA");
						eventData.put("ackUserName","NA");
						eventData.put("UncataloguedId", connectionType);

						// Codes found in the L2 list take the current connection id; all other
						// codes take the old one.
						if(l2CatalogueIDs.contains(eventData.get("UncataloguedId").toString())){
							logger.debug("L2 correlated alarm with connection Id {}",alEvCa.getConnectionId());
							eventData.put("connectionId", alEvCa.getConnectionId());
						} else {
							eventData.put("connectionId", alEvCa.getOldConnectionId());
						} 

						logger.debug("Alarm Event is : {}",eventData);
					}
					else {
						logger.info("Unknown type Received......");
					}

					// Every client receives every channel's filtered output. The JSON is rebuilt
					// per channel from the same map.
					for (PublishingClient publishClnt:publishClients) 
					{
						List<String> publishChannels = getPublishChannels();
						for (String channel:publishChannels) 
						{							
							logger.debug("Publishing to channel {}", channel);
							if(eventData.size() > 0)
							{
								reader = new ObjectMapper();
								String jsonStr =  reader.writeValueAsString(eventData);
								// The L2 channel gets an elementary alarm only when its
								// additionalInfo holds one of the listed markers, and a correlated
								// alarm only when its code is in the L2 list. Every other alarm is
								// skipped for this channel.
								if(channel.trim().equalsIgnoreCase("/oms1350/events/otn/rest/L2Alarm")){
									logger.debug("Its a L2 Channel, so checking whether alarm is a L2 Alarm : {}",channel);
									if(eventData.containsKey("alarmType"))
									{
										//Elementary Alarm Check
										if(eventData.get("alarmType").toString().equalsIgnoreCase("Elementary Alarm"))
										{
											if(eventData.containsKey("additionalInfo") && 
													(eventData.get("additionalInfo").toString().trim().contains("L2Alm") ||
															eventData.get("additionalInfo").toString().trim().contains("L2Pack") ||
															eventData.get("additionalInfo").toString().trim().contains("PSDXA") ||
															eventData.get("additionalInfo").toString().trim().contains("PSDXD") ||
															eventData.get("additionalInfo").toString().trim().contains("tnGenericLagLosRaisedNotif") ||
															eventData.get("additionalInfo").toString().trim().contains("GBE10")  ||
															eventData.get("additionalInfo").toString().trim().contains("DSR-1-1") ||
															eventData.get("additionalInfo").toString().trim().contains("-1-1-NETWORK") ||
															eventData.get("additionalInfo").toString().trim().contains("-1-1-CLIENT") ||
															eventData.get("additionalInfo").toString().trim().contains("T12PS") ||
															eventData.get("additionalInfo").toString().trim().contains("T24PS") ))
											{
												logger.debug("Its a L2 Elementary Alarm, hench publishing to L2alarm-Channel : ");
												publishClnt.publishToChannel(channel, jsonStr);
											}
										}
										// Co-Relation Alarm
										else if(eventData.get("alarmType").toString().equalsIgnoreCase("Correlated Alarm"))
										{
											if(eventData.containsKey("UncataloguedId"))
											{
												String uncatalogueId = eventData.get("UncataloguedId").toString();
												if(l2CatalogueIDs.contains(uncatalogueId))
												{
													logger.debug("Its a L2 Co-related Alarm hench publishing to L2alarm-Channel");
													publishClnt.publishToChannel(channel, jsonStr);
												}
											}
										}									
									}
								}
								else if(channel.trim().equalsIgnoreCase("/oms1350/events/otn/rest/PTPAlarm"))
								{
									// The PTP channel gets only alarms whose additionalInfo
									// carries a clock, port, time-of-day or sync marker.
									// Correlated alarms never set additionalInfo, so only
									// elementary ones can pass.
									if(eventData.containsKey("additionalInfo") &&
												(eventData.get("additionalInfo").toString().trim().contains("PTPCLOCK") || 
														eventData.get("additionalInfo").toString().trim().contains("PTPPORT") ||
														eventData.get("additionalInfo").toString().trim().contains("TODPORT")  || 
														eventData.get("additionalInfo").toString().trim().contains("SYNCE")
														))
									{
										publishClnt.publishToChannel(channel, jsonStr);
									}
								}
								else
								{
									// Every other channel receives each non-empty alarm without
									// filtering.
									publishClnt.publishToChannel(channel, jsonStr);
								}	

								// This check only logs; it publishes nothing extra.
								if(eventData.containsKey("connectionType") && eventData.get("connectionType").toString().equalsIgnoreCase("ASON Trail")) {
									logger.debug("Send Alarm Event for ASON SNC");
								}
							}
							else
							{
								logger.info("No Data, so not publishing..............");
							}
						}
					}
					// Clearing here keeps one alarm's keys from leaking into the next alarm of the
					// list.
					eventData.clear();
				}
			}
			else {
				logger.debug("ROBIN: channel is : {}",eventChannel);
				if (eventChannel.equals("/oms1350/events/npr/Alarm")){
					ObjectMapper recvObj = new ObjectMapper();
					logger.debug("Its a NPR alarm so processing it with Object Mapper");
					logger.debug("Its a NPR alarm so processing it with Object Mapper");
					logger.debug("alarm came as npr/alarm");
					logger.debug("Object Type Before PHY {}",transformedObject.getClass().getName());
					// The NPR channel's object is parsed from its string form as JSON. The code
					// expects a top-level "type" and an "attributes" object.
					Object convertedObj = recvObj.readValue(transformedObject.toString(), LinkedHashMap.class);
					logger.debug("Object Type After PHY{}",convertedObj.getClass().getName());
					logger.debug("Object info PHY : {}",convertedObj);

					String receivedType = (String)((LinkedHashMap) convertedObj).get("type");
					logger.debug("receivedType: {}",receivedType);

					@SuppressWarnings("unchecked")
					Map<String, Object> mapAttribute = (Map<String, Object>)((LinkedHashMap) convertedObj).get("attributes");
					logger.debug("mapAttribute: {}",mapAttribute);

					// ADD fills the same keys as a correlated fault alarm, with the prefix PHY_;
					// for example, id 42 gives alarmId "PHY_42". Each optional attribute is copied
					// only when present.
					if(receivedType.trim().equalsIgnoreCase("ADD")){
						if(mapAttribute.containsKey("guiLabel")){
							eventData.put("probCause",mapAttribute.get("guiLabel"));
						}
						if(mapAttribute.containsKey("alarmDate")){
							eventData.put("timestamp",String.valueOf((Long)mapAttribute.get("alarmDate")));
						}
						if(mapAttribute.containsKey("severity")){
							String severity =  (String)mapAttribute.get("severity");
							eventData.put("severity",getPhysicalAlarmSeverity(severity));
						}
						if(mapAttribute.containsKey("objLabel")){
							eventData.put("aid",mapAttribute.get("objLabel"));
						}

						Integer physicalId = (Integer)mapAttribute.get("id");
						String alarmId = "PHY_"+physicalId.toString();
						if(mapAttribute.containsKey("id")){
							eventData.put("alarmId",alarmId);
						}
						eventData.put("connectionType","Physical Connection");
						eventData.put("alarmType","Correlated Alarm");
						eventData.put("ackStatus","Not Acknowledged");
						eventData.put("ackTime","NA");
						eventData.put("ackUserName","NA");
						if(mapAttribute.containsKey("corrObjId")){
							eventData.put("connectionId",String.valueOf((Integer)mapAttribute.get("corrObjId")));
						}
					}
					else if(receivedType.trim().equalsIgnoreCase("DELETE")){
						Integer physicalId = (Integer)mapAttribute.get("id");
						String alarmId = "PHY_"+physicalId.toString();
						if(mapAttribute.containsKey("id")){
							eventData.put("alarmId",alarmId);
						}
						eventData.put("connectionType","Physical Connection");
						eventData.put("severity","Cleared");
						eventData.put("alarmType","Correlated Alarm");
					}	
					else{
						logger.debug("Unknown Type Received , so Ignoring");
					}				

					for (PublishingClient publishClnt:publishClients) 
					{
						List<String> publishChannels = getPublishChannels();
						for (String channel:publishChannels) 
						{							
							logger.debug("Publishing to channel Physical {}", channel);
							if(eventData.size() > 0)
							{
								// Unlike the fault-event path, no channel filter applies here;
								// every non-empty map goes to every channel.
								ObjectMapper reader1 = new ObjectMapper();
								String jsonStr =  reader1.writeValueAsString(eventData);
								publishClnt.publishToChannel(channel, jsonStr);
							}
							else
							{
								logger.info("No Data, so not publishing data..............");
							}
						}
					}		
				}
				else if(eventChannel.equals("/oms1350/events/otn/rest/alarmEvent")){

					// Acknowledgement updates are cast to a map and serialized unchanged to every
					// channel, without the empty check used elsewhere.
					logger.debug("AS Ack/Unack Update event received");
					for (PublishingClient publishClnt:publishClients) 
					{
						List<String> publishChannels = getPublishChannels();
						for (String channel:publishChannels) 
						{	
							logger.debug("Publishing to channel {}", channel);
							ObjectMapper reader1 = new ObjectMapper();

							String jsonStr =  reader1.writeValueAsString((LinkedHashMap<String, Object>) transformedObject);
							logger.debug("Sending JsonString  {}", jsonStr);
							publishClnt.publishToChannel(channel, jsonStr);

						}
					}

				}

				// Reached for every object that is not Event_M, including channels that match
				// neither branch; those are only logged.
				logger.debug("Object Type is  : {}",transformedObject.getClass());
			} 
		} catch (Exception ex) {

			logger.error("Error in parsing  : ",ex);

		}		
	}

	/**
	 * Parses GMT text of the form yyyy/MM/dd-HH:mm:ss into epoch milliseconds, returned as a
	 * string; a value one second past the epoch gives "1000". Text that fails to parse is returned
	 * as it was given.
	 */
	private String getTimeInMilliseconds(String input){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		try{
			Date d = sdf.parse(input);  
			return String.valueOf(d.getTime());
		}
		catch(Exception ex){
			return input;
		}
	}

	/**
	 * Codes 0 to 5 map to labels from Indeterminate to Cleared in the order below. Any other code,
	 * negatives included, gives "Na".
	 */
	private String getSeverity(short severity)
	{
		if(severity == 0)
		{
			return "Indeterminate";
		}
		else if(severity == 1)
		{
			return "Critical";
		}
		else if(severity == 2)
		{
			return "Major";
		}
		else if(severity == 3)
		{
			return "Minor";
		}
		else if(severity == 4)
		{
			return "Warning";
		}
		else if(severity == 5)
		{
			return "Cleared";
		}
		else
		{
			return "Na";
		}
	}

	/**
	 * Matching ignores case and surrounding spaces, so " perceivedseverity_major " gives Major.
	 * Unknown text gives "Na".
	 */
	private String getPhysicalAlarmSeverity(String severity)
	{
		if(severity.trim().equalsIgnoreCase("PerceivedSeverity_indeterminate"))
		{
			return "Indeterminate";
		}
		else if(severity.trim().equalsIgnoreCase("PerceivedSeverity_critical"))
		{
			return "Critical";
		}
		else if(severity.trim().equalsIgnoreCase("PerceivedSeverity_major"))
		{
			return "Major";
		}
		else if(severity.trim().equalsIgnoreCase("PerceivedSeverity_minor"))
		{
			return "Minor";
		}
		else if(severity.trim().equalsIgnoreCase("PerceivedSeverity_warning"))
		{
			return "Warning";
		}
		else if(severity.trim().equalsIgnoreCase("PerceivedSeverity_cleared"))
		{
			return "Cleared";
		}
		else
		{
			return "Na";
		}
	}

	/**
	 * Codes 1000 to 1011 map to labels. Of the codes in l2CatalogueIDs, only 1006, 1007, 1010 and
	 * 1011 have labels here. Anything else gives "NA".
	 */
	private String getConnetionType(int uncataloguedId)
	{
		if(uncataloguedId == 1000)
		{
			return "Path";
		}
		else if(uncataloguedId == 1001)
		{
			return "Trail";
		}
		else if(uncataloguedId == 1002)
		{
			return "Physical Connection";
		}
		else if(uncataloguedId == 1003)
		{
			return "EML";
		}
		else if(uncataloguedId == 1004)
		{
			return "Line Regenerator";
		}
		else if(uncataloguedId == 1005)
		{
			return "NPA";
		}
		else if(uncataloguedId == 1006)
		{
			return "Ethernet ERP";
		}
		else if(uncataloguedId == 1007)
		{
			return "Ethernet Service";
		}
		else if(uncataloguedId == 1008)
		{
			return "ASON Trail";
		}
		else if(uncataloguedId == 1009)
		{
			return "External Physical Connection";
		}
		else if(uncataloguedId == 1010)
		{
			return "Ethernet TUNNEL";
		}
		else if(uncataloguedId == 1011)
		{
			return "Ethernet PacketSwitch";
		}
		else
		{
			return "NA";
		}
	}
	/**
	 * For the NPR alarm channel, returns null without consulting the superclass, which matches
	 * handleEvent parsing that channel's object as JSON itself. Every other channel defers to the
	 * superclass, and a failure there is logged and yields null.
	 */
	@Override
	public Class<?> getClassFromChannel(String channel) {
		String className = null;
		try {
			Class<?> c = null;
			int numClassNames = 0;
			// numClassNames is always 0, so this branch always runs. The final return is reached
			// only after an exception.
			if (numClassNames == 0) 
			{				
				logger.debug("channel name is : {}",channel);
				if (channel.equals("/oms1350/events/npr/Alarm"))
				{
					logger.debug("Physical Alarm parsing it differently ROBIN");
					return null;
				}
				else
				{
					logger.debug("Its not a Physical Alarm");
					c = super.getClassFromChannel(channel);
					return c;
				}

			} 


		} catch (Exception e) {
			logger.error("getClassFromChannel(): class not found for {}{}", className, e);
		}
		return null;
	}
	/**
	 * Looks up trails whose guiLabel equals the alarm's aid and takes the first match. It then
	 * publishes a Modify event on the NPR trail channel carrying that trail's alarm status and
	 * operational state. With no aid, or no matching trail, nothing is sent.
	 */
	protected void sendAsonEvent(Map<String, Object> eventData) {

		Map<String, String> propMap = new LinkedHashMap<String, String>();
		
		logger.debug("sendAsonEvent Enter");

		if (eventData.containsKey("aid")) {

			String sncUserLabel = eventData.get("aid").toString();
			logger.debug("sendAsonEvent : sncUserLabel = {}", sncUserLabel);

			List<Trail> asonTrailList = null;
			Trail asonTrail = null;
			asonTrailList = genericService.get(Trail.class,
					Filter.eq("guiLabel", sncUserLabel));

			if (asonTrailList != null && asonTrailList.size() > 0) {

				asonTrail = asonTrailList.get(0);
				logger.debug("sendAsonEvent : asonTrail = {}", asonTrail);

				AlarmStatus alarmStatus = asonTrail.getAlarmStatus();
				OperationalState opState = asonTrail.getOperationalState();

				propMap.put("alarmStatus", alarmStatus.toString());
				propMap.put("operationalState", opState.toString());

				Map<String, Object> principdata = new HashMap<String, Object>();
				principdata.put("type", "Modify");
				TargetObject tob = new TargetObject();
				// The trail id is written as decimal text; for example, 17 becomes "17".
				tob.id = ("%d").formatted(asonTrail.getId());
				tob.myclass = "Trail";
				principdata.put("targetObj", tob);
				if (propMap != null)
					principdata.put("attributes", propMap);

				String channelName = "/oms1350/events/npr/Trail";
				super.publishToChannel(channelName, principdata);
				getLogger().debug("sendAsonEvent : Sent event : on channel: {} data: {}",channelName, principdata);
			}
		}

	}

}
