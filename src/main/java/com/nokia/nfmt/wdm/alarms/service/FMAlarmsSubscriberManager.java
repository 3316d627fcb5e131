/*
 * Routes incoming Spring messages by payload. Generic filtered alarm JSON is parsed into an
 * FmAlarmDataWrapper and, when its isLosNotif flag is set, delivered to every registered
 * subscriber. HSA and PSE event payloads go straight to the shared JSON event adapter. Subscribers
 * live in a concurrent map keyed by subscriber key. Parse failures are logged, not thrown, and
 * still yield a wrapper.
 */
package com.nokia.nfmt.wdm.alarms.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.alarms.service.intfc.FMAlarmsSubscriberIfc;
import com.nokia.nfmt.alarms.service.intfc.FMAlarmsSubscriberServiceIfc;
import com.nokia.nfmt.alarms.service.model.FmAlarmDataWrapper;
import com.nokia.nfmt.alarms.service.model.FmAlarmEvent;
import com.nokia.nfmt.alarms.service.model.FmAlarmEventMessage;
import com.nokia.nfmt.alarms.service.model.FmAlarmEventMessageData;
import com.nokia.nfmt.jms.OtnAppJsonEventAdapter;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.Message;
import org.springframework.stereotype.Service;

@Service("fmAlarmsSubscriberManager")
public class FMAlarmsSubscriberManager implements FMAlarmsSubscriberServiceIfc {
    @Autowired
    OtnAppJsonEventAdapter otnAppJsonEventAdapterobj;
    private static final Logger FALM_LOGGER = LoggerFactory.getLogger("fmFilteredAlarmsLog");

    /**
     * Subscribers keyed by their subscriber key; the concurrent map lets registration run while an
     * alarm is being fanned out.
     */
    private ConcurrentHashMap<String, FMAlarmsSubscriberIfc> filteredAlarmsSubscribersMap = new ConcurrentHashMap<String, FMAlarmsSubscriberIfc>();

    @Override
    public void registerForFilteredAlarms(FMAlarmsSubscriberIfc subscriber) {
        // A second subscriber with the same key replaces the first, so each key gets at most one
        // delivery per alarm.
        filteredAlarmsSubscribersMap.put(subscriber.getSubscriberKey(), subscriber);
    }

    /*
     * Receive Generic Alarm from FM-services Alarm-Filter.
     */
    public void receiveGenericFilteredAlarms(Message<String> message) {
        FALM_LOGGER.info("receiveGenericFilteredAlarms --start-- Message:{}", message);

        //Handle the alarms
        String alarmInfoJsonStr = message.getPayload();
        FALM_LOGGER.info("Message Payload={}", alarmInfoJsonStr);

        // constructAlarmInfo never returns null, so a payload that fails to parse still yields a
        // wrapper to test here.
        FmAlarmDataWrapper alarmInfo = constructAlarmInfo(alarmInfoJsonStr);
        if (alarmInfo.isLosNotif()) {
            // values() is a live view, and the parallel stream below delivers to subscribers
            // concurrently in no fixed order, so alarmReceived implementations may run on several
            // threads at once.
            Collection<FMAlarmsSubscriberIfc> collection = filteredAlarmsSubscribersMap.values();
            FALM_LOGGER.info("Number Of subscribers={}", collection.size());
            //Send to all subscribers
            collection.parallelStream().forEach((subscribers) -> subscribers.alarmReceived(alarmInfo));
        }
        FALM_LOGGER.info("receiveGenericFilteredAlarms --end--");
    }

    /*
     * Receive Hsa-events 
     */
    public void receiveHsaEvents(Message<String> message) {
        String hsaEventInfo = message.getPayload();
        // The payload is forwarded as-is with no parsing here; PSE events below use the same
        // adapter method.
        otnAppJsonEventAdapterobj.handleOtnApp_kafka_Event(hsaEventInfo);

    }

    /**
     * Receive Pse-events
     */
    public void receivePseEvents(Message<String> message) {
        String pseEventInfo = message.getPayload();
        otnAppJsonEventAdapterobj.handleOtnApp_kafka_Event(pseEventInfo);

    }

    private FmAlarmDataWrapper constructAlarmInfo(String alarmInfoJsonStr) {
        FmAlarmDataWrapper alarmInfo = new FmAlarmDataWrapper();
        FALM_LOGGER.info("CHECKPOINT-LOS: constructAlarmInfo --start--:{}", alarmInfoJsonStr);

        if (StringUtils.isNotBlank(alarmInfoJsonStr)) {
            try {
                ObjectMapper objectMapper = new ObjectMapper();
                // Unknown JSON fields are ignored, so extra properties in the message do not fail
                // parsing.
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                // Parsing is two-stage: the outer message holds the alarm data as a JSON string in
                // jsonMessage, which is parsed again below.
                FmAlarmEventMessage alarmsMessage = objectMapper.readValue(alarmInfoJsonStr, FmAlarmEventMessage.class);
                if (alarmsMessage != null) {
                    FALM_LOGGER.info("CHECKPOINT-LOS: Processing alarm event={}", alarmsMessage.getJsonMessage());
                    if (StringUtils.isNotBlank(alarmInfoJsonStr)) {
                        
                        FmAlarmEventMessageData messageData = objectMapper.readValue(alarmsMessage.getJsonMessage(), FmAlarmEventMessageData.class);
                        alarmsMessage.setMessageData(messageData);
                        // The wrapper only gets the message after the inner parse succeeds; if the
                        // event-list loop below throws, the message stays attached.
                        alarmInfo.setFmAlarmsMessage(alarmsMessage);

                        FALM_LOGGER.info("CHECKPOINT-LOS: AlarmInfo={}", messageData);
                        //one message may carry multiple alarms, log each of them
                        List<FmAlarmEvent> alarmInfoList = messageData.getAlarmEventList();
                        // A null event list throws here; the catch logs it and the wrapper is
                        // still returned.
                        for (FmAlarmEvent event : alarmInfoList) {
                            FALM_LOGGER.info("AlarmEvent={}", event);
                        }
                    }
                } else {
                    FALM_LOGGER.error("Data-Error in parsing alarmsMessage:{}", alarmInfoJsonStr);
                }
            } catch (Exception e) {
                // Every exception is caught so a bad payload never escapes; the wrapper then lacks
                // a message if parsing failed before it was set.
                FALM_LOGGER.error("Processing-Error={}", e.getMessage(), e);
            }
        }
        FALM_LOGGER.info("constructAlarmInfo --end--:{}", alarmInfo.isLosNotif());
        return alarmInfo;
    }
}
