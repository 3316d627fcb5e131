/*
 * Resolves a single SDH connection id to its mapped connection id through the injected
 * NetworkConnectionBrowser, and turns JSON text into a tree or into an array of
 * OchASONTrailObject. It also picks a link id from the main or spare trail entries according to a
 * connection's protection role, and filters trail entries into a map ordered by progressive
 * number. getFilteredLinkId returns -1 when nothing applies, and getFilteredLinks treats -1 as no
 * link filter. The browser must be set before getOtnNcIdsBySdhConnectionIds is called. The JSON
 * methods log parse failures instead of throwing, returning null or an empty array.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.rest.model.OchASONTrailObject;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CurrentRouteRDServiceHelper extends WdmCorbaBeanPropertiesImpl {

  static final Logger DEFAULT_LOG = LoggerFactory
      .getLogger(CurrentRouteRDServiceHelper.class);

  static final Logger INTERFACE_LOG = LoggerFactory
      .getLogger("interface.log");

  NetworkConnectionBrowser connectionBrowser = null;

  public void setConnectionBrowser(NetworkConnectionBrowser browser) {
    this.connectionBrowser = browser;
  }

  public NetworkConnectionBrowser getConnectionBrowser() {
    return connectionBrowser;
  }

  // purpose of this method : To get OtnNc ids related to a sdh connection id
  public long getOtnNcIdsBySdhConnectionIds(long sdhId, Logger log) {

    // The browser takes a set, so the single id goes into a one-element set, and the result is
    // read back with the same key.
    Long key = sdhId;
    Long longConnectionId = null;
    Set<Long> connIds = new HashSet<Long>();
    connIds.add(key);

    StringBuilder dud = new StringBuilder(200);
    dud.append("RtrvProvisionable:  getOtnNcIdsBySdhConnectionIds(");
    dud.append(sdhId);
    dud.append(") ");

    Map<Long, Long> idMap = null;

    try {

      idMap = getConnectionBrowser().getOtnNcIdsBySdhConnectionIds(connIds);
    } catch (Exception ee) {
      // A failed browser call is logged and handled like a missing mapping, so it also ends in the
      // RuntimeException below.
      log.error("{} ** exception", dud.toString(), ee);
      idMap = null;
    }

    if (idMap != null) {
      dud.append("no of ConnectionsFound(");
      dud.append(idMap.size());
      dud.append(") ");

      // This is null when the browser returned a map that holds no entry for this id, including an
      // empty map.
      longConnectionId = idMap.get(key);

      if (longConnectionId != null) {
        dud.append(" - mapped connection id=");
        dud.append(longConnectionId);

        if (log.isDebugEnabled()) {
          log.debug("{}", dud.toString());
        }
        return longConnectionId;
      }
    }
    dud.append(" ** failed to find SDH connection id");
    if (log.isErrorEnabled()) {
      log.error("{}", dud.toString());
    }
    // The message is an i18n key, and this is thrown both for a failed lookup and for an id with
    // no mapping.
    throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");
  }

  // purpose of this method : To Parse a json string
  public JsonNode parseJsonString(String json, boolean decodeFlag) {

    // Stays null when parsing or reading fails, so callers must check the result; only the stack
    // trace elements are logged.
    JsonNode jn = null;
    try {

      String s = json;
      ObjectMapper mapper = new ObjectMapper();
      JsonFactory factory = mapper.getJsonFactory();
      JsonParser jp = factory.createJsonParser(s);

      jn = (JsonNode) mapper.readTree(jp);

    } catch (JsonParseException e) {
      DEFAULT_LOG.error("Exception: {}", (Object[]) e.getStackTrace());
    } catch (IOException e) {
      DEFAULT_LOG.error("Exception: {}", (Object[]) e.getStackTrace());
    }
    return jn;
  }

  /**
   * Keeps entries with a positive otnMapper, or else a positive connectId. When linkId is not
   * negative, childParentId must also equal linkId, and the connectId branch further needs type
   * "RouteComponentType_physicalLink", ignoring case. For example, with linkId 7, an entry with
   * otnMapper 0, connectId 3, childParentId 7 and that type is kept. The TreeMap is keyed by
   * progressive number, so iteration follows that order, and a later entry with the same number
   * replaces an earlier one.
   */
  public Map<Integer, OchASONTrailObject> getFilteredLinks(
      OchASONTrailObject[] ochASONObjects, int linkId) {

    Map<Integer, OchASONTrailObject> filteredOchASONObjects = new TreeMap<Integer, OchASONTrailObject>();
    for (int i = 0; i < ochASONObjects.length; i++) {
      // A negative linkId, such as the -1 from getFilteredLinkId, drops both the parent check and
      // the type check.
      if (linkId > -1) {
        if ((ochASONObjects[i].getOtnMapper() > 0)
            && (ochASONObjects[i].getChildParentId() == linkId)) {
          filteredOchASONObjects.put(ochASONObjects[i].getProgressiveNum(),
              ochASONObjects[i]);
        } else if ((ochASONObjects[i].getConnectId() > 0)
            && (ochASONObjects[i].getChildParentId() == linkId)
            && (ochASONObjects[i].getType().equalsIgnoreCase(
                "RouteComponentType_physicalLink"))) {
          filteredOchASONObjects.put(ochASONObjects[i].getProgressiveNum(),
              ochASONObjects[i]);
        }
      } else {
        if (ochASONObjects[i].getOtnMapper() > 0) {
          filteredOchASONObjects.put(ochASONObjects[i].getProgressiveNum(),
              ochASONObjects[i]);
        } else if (ochASONObjects[i].getConnectId() > 0) {
          filteredOchASONObjects.put(ochASONObjects[i].getProgressiveNum(),
              ochASONObjects[i]);
        }
      }
    }

    return filteredOchASONObjects;
  }

  // purpose of this method : To get the filtered LinkId

  public int getFilteredLinkId(OchASONTrailObject[] ochASONObjects,
      NetworkConnection conn) {

    int filteredLinkId = -1;
    // identify filtered link id from the parent Id of the last main/spare
    // link.

    int protectionRole = conn.getProtectionRole(); // eg:0,1,2

    // Role 1 reads main entries, role 2 reads spare entries, and any other role returns -1. Each
    // match overwrites the last, so the last match in array order wins: mains with parentIds 4
    // then 9 give 9.
    if (protectionRole == 1) {
      for (int i = 0; i < ochASONObjects.length; i++) {
        if ((ochASONObjects[i].getResType() != null)
            && (ochASONObjects[i].getResType().equalsIgnoreCase(
                "ResourceType_main"))) {
          filteredLinkId = ochASONObjects[i].getParentId();
        }
      }
    } else if (protectionRole == 2) {
      for (int i = 0; i < ochASONObjects.length; i++) {
        if ((ochASONObjects[i].getResType() != null)
            && (ochASONObjects[i].getResType().equalsIgnoreCase(
                "ResourceType_spare"))) {
          filteredLinkId = ochASONObjects[i].getParentId();
        }
      }
    }
    return filteredLinkId;
  }

  /**
   * StringUtils.substringAfter returns the text after the first "TS=", so "x/TS=5" gives "5".
   * Input without the separator gives "", and null input gives null.
   */
  public String extractTimeslot(String timeSlotStr) {

    String timeSlotFinalVal = "";
    String separator = "TS=";

    String after = StringUtils.substringAfter(timeSlotStr, separator);

    timeSlotFinalVal = after;

    return timeSlotFinalVal;
  }

  public OchASONTrailObject[] getOchASONTrailObjList(String jsonarray) {

    OchASONTrailObject[] ochTrails = new OchASONTrailObject[0];
    try {
      ObjectMapper mapper = new ObjectMapper();
      // Jackson maps each element of the JSON array onto an OchASONTrailObject.
      ochTrails = mapper.readValue(jsonarray, OchASONTrailObject[].class);

    } catch (Exception e) {
      // On any failure the empty array from above is returned, so callers get zero entries rather
      // than null.
      DEFAULT_LOG.error("Exception: {}", (Object[]) e.getStackTrace());
    }

    return ochTrails;
  }

  public String toStringService(WdmRequest req, NetworkConnection c) {
    StringBuilder dud = new StringBuilder(500);
    // getClass() is the runtime class, so a subclass puts its own simple name in this log prefix.
    dud.append(this.getClass().getSimpleName());
    dud.append(": ");
    dud.append(" ConnId(");
    dud.append(req.getRequestId());
    dud.append(") ");
    dud.append(" ConnName=");
    dud.append(req.getUserLabel());
    dud.append(" ");

    return dud.toString();
  }
}
