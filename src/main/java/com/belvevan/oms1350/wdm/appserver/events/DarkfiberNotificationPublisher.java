/*
 * Sends dark-fiber notification maps to a named channel, running every published object through a
 * PublisherTransformer before the inherited publish. Channels are supplied through the setter.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.AbstractClient;
import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.belvevan.oms1350.testClients.PublisherTransformer;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DarkfiberNotificationPublisher extends AbstractClient {

  private static Logger logger = LoggerFactory.getLogger(DarkfiberNotificationPublisher.class);
  
  List<String> publishChannels;
  PublisherTransformer publisherTransformer = new PublisherTransformer();
  
  @Override
  public List<String> getPublishChannels() {
    return publishChannels;
  }
  public void setPublishChannels(List<String> publishChannels) {
    this.publishChannels = publishChannels;
  }

  /* 
   * override to apply a transformer upon publish
   */
  @Override
  public void publishToChannel(String channel, Object o) {
    // Every publish through this override is transformed first, including the one from
    // sendNotification.
    Object transformedObject = getPublisherTransformer().transform(o);
    super.publishToChannel(channel, transformedObject);
  }
  /* 
   * the transformer applied upon publish.
   */
  public Transformer getPublisherTransformer()  {
    return this.publisherTransformer;
  }

  public void sendNotification(Map response, String channel) {
    // A null response sends nothing.
    if (response != null) {  
      try {
        // Changes the caller's map in place and overwrites any existing msg entry.
        response.put("msg", "Sending Darkfiber events....");
        publishToChannel(channel, response);
      }catch(Exception e) {
        // Publish failures are logged and not rethrown.
        logger.error("Error Message = {}", e);
      }      
    }
  }
}
