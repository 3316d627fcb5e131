package com.nokia.nfmt.jms;

import com.belvevan.oms1350.common.interfaces.events.NullTransformer;
import com.belvevan.oms1350.common.interfaces.events.SubscribingClient;
import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.belvevan.oms1350.common.util.events.comet.CometClientManager;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lucent.oms.infra.es.EventMessageWrapper;
import com.lucent.oms.infra.jms.JmsMessageProcessor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Routes an OTN application event to every comet client subscribed to the channel or to a wildcard
 * pattern that covers it.
 */
public class OtnAppJsonEventAdapter implements JmsMessageProcessor<EventMessageWrapper> {

    private static Logger LOG = LoggerFactory.getLogger(OtnAppJsonEventAdapter.class);

    ObjectMapper jsonMapper = new ObjectMapper();
   
    @Autowired
    CometClientManager cometClientManager;

    public OtnAppJsonEventAdapter() {
        jsonMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        jsonMapper.configure(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES, false);
    }
    
    /**
     * Same routing as handleOtnAppEvent, but for a JSON string that wraps channelName and
     * jsonMessage.
     */
    public void handleOtnApp_kafka_Event(String event) {
        JSONObject First_jsonObj = new JSONObject(event);
        String channelName = First_jsonObj.getString("channelName");

        HashMap<String, ArrayList<SubscribingClient>> channelClientListMap =  cometClientManager.getChannelClientListMapper();

        // Find potential clients based on channel name...
        Map<String,List<SubscribingClient>> tempMap = loadPotentialSubscribingClients(channelName, channelClientListMap);

        // Process the client list in tempMap
        processClientList_kafka_Event(event, tempMap);
    	
    }
    
    /**
     * Each matched pattern's clients are served in turn; a failure for one client is logged and
     * the loop moves on to the next.
     */
    public void processClientList_kafka_Event(String event,Map<String,List<SubscribingClient>> clientListMap) {
    	 JSONObject First_jsonObj = new JSONObject(event);
         ObjectMapper reader = this.jsonMapper;
         Class<?> clz = null;
         // The cast requires jsonMessage to be a JSON string, not a nested object.
         String data = (String)First_jsonObj.get("jsonMessage");
         String channelName = First_jsonObj.getString("channelName");
    	   
 		for (Entry<String, List<SubscribingClient>> entry : clientListMap.entrySet()) {
             String channel = entry.getKey();
             List<SubscribingClient> clientList = entry.getValue();

 			for (SubscribingClient sc : clientList) {
 		// o is declared per client, so a client whose read fails receives null and not the value
 		// parsed for the previous client of the same pattern.
 		Object o = null;

 		// We get the class served by the channel and deserialize the JSON
 		// to that class.
 		clz = sc.getClassFromChannel(channel);

 		if (clz == null) {
 			LOG.debug("Got class as null for the client {}: Using default type as String..  ", sc.getClass().getName());
 			o = data;
 		} else {
 			try {
 				o = reader.readValue(data, clz);
 				} catch (JsonParseException e) {
 					LOG.error("Got a JsonParseException... Removing client {} from the list... ", 
 						sc.getClass().getName(), e);
 				} catch (JsonMappingException e) {
 					LOG.error("Got a JsonMappingException... Removing client {} from the list... ",
 						sc.getClass().getName(), e);
 				} catch (IOException e) {
 					LOG.error("Got an IOException: ", e);
 				}
 			}
                    // 	We get the subscribeTransformer of the client.
                    try {
                          Transformer subscribeTransformer = sc.getSubscribeTransformer();
                          if (subscribeTransformer == null) {
                              subscribeTransformer = new NullTransformer();
                          }

                          Object transformedObject = subscribeTransformer.transform(o);

                          LOG.debug("OtnAppJsonAdapter: Calling callback from {}", sc.getClass().getName());
                          // Clients are given the event's real channel name, not the wildcard
                          // pattern that matched them.
                          sc.handleEvent(channelName, transformedObject);
                          // Try the next client...
                      } catch (Exception e) {
                          LOG.error("Error calling callback of transformed object ({})", sc.getClass().getName(), e);
                          e.printStackTrace();
                      }
                }
            }
    }

    /**
     * Looks up every subscription pattern matching the channel, then delivers the event to each
     * subscribed client.
     */
    public void handleOtnAppEvent(EventMessageWrapper event) {

        LOG.trace("Received {} on channel {} ", event.jsonMessage, event.channelName);
        String channelName = event.channelName;

        HashMap<String, ArrayList<SubscribingClient>> channelClientListMap = cometClientManager.getChannelClientListMapper();

        // Find potential clients based on channel name...
        Map<String,List<SubscribingClient>> tempMap = loadPotentialSubscribingClients(channelName, channelClientListMap);

        // Process the client list in tempMap
        processClientList(event, tempMap);

    }
    
    /**
     * The class, and so the parsed object, is chosen per client, because clients on the same
     * pattern may expect different types.
     */
    public void processClientList(EventMessageWrapper event,Map<String,List<SubscribingClient>> clientListMap) {
    	LOG.debug("OtnAppJsonAdapter:Size of clientListMap formed{}",clientListMap.size());
            String data = event.jsonMessage;
        ObjectMapper reader = this.jsonMapper;

        Class<?> clz = null;

        // For each entry in clientListMap map...
        for (Entry<String, List<SubscribingClient>> entry : clientListMap.entrySet()) {
            String channel = entry.getKey();
            List<SubscribingClient> clientList = entry.getValue();

            // For each client listed...
            for (SubscribingClient sc : clientList) {
                // Reset for each client; a client whose read fails gets null, not the object
                // parsed for the previous client under the same pattern.
                Object o = null;

                // We get the class served by the channel and deserialize the JSON
                // to that class.
                clz = sc.getClassFromChannel(channel);

                if (clz == null) {
                    LOG.debug("Got class as null for the client {}: Using default type as String..  ", sc.getClass().getName());
                    o = data;
                } else {
                    try {
                        o = reader.readValue(data, clz);
                    } catch (JsonParseException e) {
                    	LOG.error("Got a JsonParseException... Removing client {} from the list... ", 
                    				sc.getClass().getName(), e);
                    } catch (JsonMappingException e) {
                    	LOG.error("Got a JsonMappingException... Removing client {} from the list... ",
                    		sc.getClass().getName(), e);
                    } catch (IOException e) {
                    	LOG.error("Got an IOException: ", e);
                    }
                }
                // We get the subscribeTransformer of the client.
                try {
                    Transformer subscribeTransformer = sc.getSubscribeTransformer();
                    if (subscribeTransformer == null) {
                        subscribeTransformer = new NullTransformer();
                    }

                    Object transformedObject = subscribeTransformer.transform(o);

                    LOG.debug("OtnAppJsonAdapter: Calling callback from {}", sc.getClass().getName());
                    // Clients see the event's channel, not the pattern key they were found under.
                    sc.handleEvent(event.channelName,transformedObject);
                    // Try the next client...
                } catch (Exception e) {
                    LOG.error("Error calling callback of transformed object ({})", sc.getClass().getName(), e);
                    e.printStackTrace();
                }
            }
        }

    }
    
    /**
     * loadPotentialSubscribingClients: loads the potential matching clients by the channel name.
     * The channel itself, the channel without a trailing slash, its parent followed by "*"
     * and each further ancestor followed by "**" are looked up.
     */
    private Map<String, List<SubscribingClient>> loadPotentialSubscribingClients(String channelName,
            HashMap<String, ArrayList<SubscribingClient>> channelClientListMap) {

        LOG.debug("loadPotentialSubscribingClients:channelName={}", channelName);
        
    	// Create an empty map...
        Map<String, List<SubscribingClient>> localCopyOfMap = new HashMap<String, List<SubscribingClient>>();

        // Tokenize channel...
        String[] tempArr = channelName.split("/");
        String tempChannel = channelName;

        // /defaultNamespace/topicName
        addClientIfMatchesChannel(channelClientListMap, localCopyOfMap, tempChannel);

        // A trailing slash also tries the channel without it, so /ns/ matches a subscription on
        // /ns.
        if (channelName.endsWith("/")) {
            // /defaultNamespace
            tempChannel = channelName;
            tempChannel = tempChannel.substring(0, tempChannel.length() - 1);
            addClientIfMatchesChannel(channelClientListMap, localCopyOfMap, tempChannel);

        }

        // The direct parent gets a single "*", which matches only its immediate children.
        tempChannel = trimFromEnd(channelName);

        // /defaultNamespace/*
        tempChannel += "*";
        addClientIfMatchesChannel(channelClientListMap, localCopyOfMap, tempChannel);

        StringBuilder bld = new StringBuilder();
        // Walks up the channel one level at a time.
        // If channel is /a/b/c/d, the following channels are picked up...
        // /a/b/c/**
        // /a/b/**
        // /a/**
        for (int i = 1; i < (tempArr.length - 1); i++) {
            bld.setLength(0);
            bld.append(trimFromEnd(tempChannel)).append("**");
            tempChannel = bld.toString();
            addClientIfMatchesChannel(channelClientListMap, localCopyOfMap, tempChannel);

            // Drops the "**" so the next pass trims one more real level.
            tempChannel = trimFromEnd(tempChannel);
        }
        return localCopyOfMap;
    }

    // Adds a client if the client map contains the channelClient
    public void addClientIfMatchesChannel(HashMap<String, ArrayList<SubscribingClient>> channelClientListMap,
            Map<String, List<SubscribingClient>> localCopyOfMap, String tempChannel) {
    	LOG.debug("OtnAppJsonAdapter:checking for channel{}",tempChannel);
        // Only exact keys match; the wildcards were already spelled out by the caller.
        if (channelClientListMap.containsKey(tempChannel)) {
        	 LOG.debug("OtnAppJsonAdapter:Got channel in the map/n adding entry for channel {}",tempChannel);
            // The subscriber list itself is put into the result, not a copy of it.
            localCopyOfMap.put(tempChannel, (List<SubscribingClient>) channelClientListMap.get(tempChannel));
        }

    }

    // Removes the last entry from a channel. /a/b/c/ turns into /a/b/
    // Used by loadPotentialSubscribingClients to create potential channels from which to
    // grab subscribed clients...
    public String trimFromEnd(String channel) {
        // Tokenize channel...
        String[] tempArr = channel.split("/");
        StringBuilder bld = new StringBuilder();
        bld.append("/");
        // String.split drops trailing empty tokens, so /a/b/c and /a/b/c/ both give /a/b/, and a
        // channel with one level gives just "/".
        for (int i = 1; i < (tempArr.length - 1); i++) {
            bld.append(tempArr[i]).append("/");
        }
        return bld.toString();
    }

	public void process(Object event) {
		LOG.debug("Inside process: Object");
		if (event instanceof EventMessageWrapper) {
			handleOtnAppEvent((EventMessageWrapper)event);
		}
		else {
			LOG.error("Unknown class {} received for Processing ", event.getClass());
		}
	}

	/**
	 * Wraps the untyped process so that no exception from routing reaches the JMS caller.
	 */
	public void process(EventMessageWrapper event) {
		LOG.debug("Inside process: event");
		try {
			process((Object)event);
		} catch (Exception e) {
			LOG.error("Process threw exception, ", e);
		}
	}
}
