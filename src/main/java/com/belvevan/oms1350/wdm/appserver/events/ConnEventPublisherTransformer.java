/*
 * Converts connection events into GUI event objects, and then into JSON strings for publishing.
 * transform first runs convertToOutputObject, which picks a path by the incoming object's type:
 * ConnectionEvent_M, JUData_M, HSAEvent_M or a bare Long connection id. For ConnectionEvent_M it
 * also picks by the event type string. Most paths load the connection through connObjectFactory,
 * keep it only when its class name matches the class taken from the channel name, and wrap it in a
 * create, modify or delete event object. convertToJson then serialises one object or a list. The
 * toBePublished flag is rewritten by most of these methods, so it holds only the outcome of the
 * latest conversion.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.model.deser.FaultEventChannel.Attribute_M;
import com.belvevan.oms1350.model.deser.FaultEventChannel.HSAEvent_M;
import com.belvevan.oms1350.wdm.appserver.connections.utility.ConnectionUtils;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.ConnectionObjectFactory;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.events.model.ClientParam_M;
import com.nokia.nfmt.events.model.ConnectionEvent_M;
import com.nokia.nfmt.events.model.JUData_M;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/* This class is responsible for converting the OTN Connection events to Generic
* Events that could be used by Connection Publisher Application
 */
@Component
public class ConnEventPublisherTransformer extends GuiEventPublisherTransformer {
    /**
     * Resolves the end keys of a delete event to NetworkElement records; only the first element of
     * each lookup supplies a node id.
     */
    @Autowired
    @Qualifier("otnNeBrowserHelper")
    private NEBrowserHelper otnNeBrowserHelper;
    /**
     * Reads stored per-connection parameters (ModifyOperation, ProfileId, otutype) by connection
     * id narrowed to int; used by the rearrange path and isModifyInServiceOperation.
     */
    @Autowired
    @Qualifier("genericOtnNcUtil")
    GenericOtnNcUtil otnNcUtil;

    private static final Logger logger = LoggerFactory.getLogger(ConnEventPublisherTransformer.class);

    // Event log
    private static final Logger evlogger = LoggerFactory.getLogger("event.log");



    /**
     * Supplies the connections of an NC group for JUData_M events. It stays null after the
     * no-argument constructor until setConnUtils is called; until then the group lookup throws and
     * is handled like an empty group.
     */
    private ConnectionUtils connUtils;


    /**
     * Outcome flag of the latest conversion. getEventData and the multi-connection builder reset
     * it to false and set it true when they produce an event, and convertToOutputObject finally
     * sets it from whether its result is null. It holds only the value from the most recent call
     * that touched it.
     */
    private boolean toBePublished = false;

    /**
     * Defaults used by the one-argument transformToObject; with a null channel name,
     * convertToOutputObject falls back to the class name trail.
     */
    private static final String EVENT_TYPE_UNKNOWN = "";
    private static final String CHANNEL_UNKNOWN = null;

    /**
     * Wires the message factory into the parent and sets the connection utilities directly; the
     * autowired fields are left to field injection or to setters such as setConnObjectFactory.
     */
    protected ConnEventPublisherTransformer(WdmI18nMessageFactory i18nMessageFactory, ConnectionUtils connUtils) {
        setI18nMessageFactory(i18nMessageFactory);
        setConnUtils(connUtils);
    }

    /**
     * Leaves connUtils and the autowired collaborators unset; they come from injection or from the
     * setters.
     */
    public ConnEventPublisherTransformer() {

    }


    /**
     * Runs both stages. A null from the first stage reaches convertToJson, which returns null for
     * it, so a failed or unmatched conversion ends as a null result rather than an exception.
     */
    @Override
    public Object transform(Object obj) {
        Object outputAsJavaObject = transformToObject(obj);
        return convertToJson(outputAsJavaObject);
    }

    /**
     * Uses the default event type and a null channel, so the target class is trail.
     * ConnectionEvent_M inputs still choose their branch from the event type, while HSAEvent_M and
     * Long inputs do not depend on it.
     */
    public Object transformToObject(Object obj) {
        return transformToObject(obj, EVENT_TYPE_UNKNOWN, CHANNEL_UNKNOWN);
    }

    /**
     * Any exception that escapes the conversion is logged to the event log and yields null.
     */
    public Object transformToObject(Object obj, String eventType, String channelName) {
        Object outputObject = null;
        try {
            outputObject = convertToOutputObject(obj, eventType, channelName);
        } catch (Exception e) {
            evlogger.error("ConnEventPublisherTransformer.transformToObject: {}", e.getMessage(), e);
        }
        return outputObject;
    }

    /**
     * Builds a new ObjectMapper per call. A List input is serialised element by element and
     * returned as a List of JSON strings; anything else becomes a single String or null.
     */
    @Override
    public Object convertToJson(Object obj) {
        ObjectMapper mapper = new ObjectMapper();
        String jsonEvent = null;
        List<String> listofObjTobePublished = new ArrayList<String>();
        Object outputObject = obj;
        try {
            if (outputObject instanceof java.util.List) {
                // Every element is cast to BaseGuiEventObject. An element of another type throws
                // ClassCastException, which the catch below logs, and the method then returns null
                // instead of the partial list.
                for (BaseGuiEventObject object : ((List<BaseGuiEventObject>) outputObject)) {
                    listofObjTobePublished.add(mapper.writeValueAsString(object));
                }
                evlogger.debug("ConnEventPublisherTransformer.convertToJson: JSON String formed: {}", listofObjTobePublished);
                return listofObjTobePublished;
            }
            jsonEvent = mapper.writeValueAsString(outputObject);
            // Jackson writes a null input as the text null; that case is mapped back to a Java
            // null so callers see no event.
            if ((jsonEvent != null) && (!jsonEvent.equalsIgnoreCase("null"))) {
                evlogger.debug("ConnEventPublisherTransformer.convertToJson: JSON String formed: {}", jsonEvent);
            } else {
                jsonEvent = null;
            }
        } catch (Exception e) {
            evlogger.error("ConnEventPublisherTransformer.convertToJson: {}", e.getMessage(), e);
        }

        return jsonEvent;
    }


    /**
     * Returns a single BaseGuiEventObject, a List of them for JUData_M, or null when the input is
     * null, of an unknown type, or matches nothing. Every exception is logged and becomes null,
     * and the publish flag is set to match the result.
     */
    private Object convertToOutputObject(Object obj, String eventType, String channelName) {
        Object rtnVal = null;

        try {
            if (obj != null) {
                // The target class is the last path segment of the channel name, e.g. "/conn/path"
                // gives "path". A name with no slash is used whole, because lastIndexOf returns -1
                // and the substring then starts at 0.
                String className = "trail"; // default to trail
                if (channelName != null) {
                    className = channelName.substring(channelName.lastIndexOf("/") + 1);
                }

                // The type checks are done once and reused for both the logging and the dispatch
                // below.
                boolean isObjConnectionEvent_M = obj instanceof ConnectionEvent_M;
                boolean isObjJUData_M = obj instanceof JUData_M;
                boolean isObjHSAEvent_M = obj instanceof HSAEvent_M;
                boolean isObjLong = obj instanceof Long;

                if (isObjConnectionEvent_M)
                    evlogger.info("obj instanceof ConnectionEvent_M :{}",true);
                else if (isObjJUData_M)
                    evlogger.info("obj instanceof JUData_M : {}",true);
                else if (isObjHSAEvent_M)
                    evlogger.info("obj instanceof HSAEvent_M : {}",true);
                else if (isObjLong)
                    evlogger.info("obj instanceof Long : {}/n",true);
                evlogger.info("channelName : {} className {}",channelName,className);
                if (isObjConnectionEvent_M) {
                    //handle single connection request
                    ConnectionEvent_M connEvent = (ConnectionEvent_M) obj;
                    // Delete and cancel events are built from the event's own fields rather than a
                    // stored connection. They are kept only if the event's object type, mapped by
                    // mapConnType, equals the channel class ignoring case; otherwise rtnVal stays
                    // null. A null object type makes mapConnType throw, which the outer catch
                    // turns into null.
                    if (eventType.equalsIgnoreCase("CET_DELETE") || eventType.equalsIgnoreCase("CET_CANCEL")) {
                        ConnEventDeleteObject eventData = new ConnEventDeleteObject();
                        GuiEventTargetObject targetObj = new GuiEventTargetObject();
                        setToBePublished(true);
                        // The new connection id becomes the target id, while the old connection id
                        // is reported separately as connectionId below.
                        targetObj.setId(String.valueOf(connEvent.getNewConnectionId()));
                        String classNameToBePublished = mapConnType(connEvent.objectType);
                        logger.debug("classNameToBePublished for CET_DELETE {} {}",classNameToBePublished,className);
                        if (className.equalsIgnoreCase(classNameToBePublished)) { //obtained valid conn name so assign it and return
                            targetObj.setClassName(classNameToBePublished);
                            eventData.setTargetObj(targetObj);
                            eventData.setEventType(eventType);
                            Map<String, String> attributes = new HashMap<String, String>();// for CET_DELETE the additional attributes use Map<String,String>
                            attributes.put("invariantConnId", connEvent.getOldVpnId());
                            attributes.put("a1NeName", connEvent.getA1NeName());
                            attributes.put("a2NeName", connEvent.getA2NeName());
                            attributes.put("z1NeName", connEvent.getZ1NeName());
                            attributes.put("z2NeName", connEvent.getZ2NeName());
                            // Node ids default to empty strings, so an end key that finds no
                            // network element still produces its attribute, with an empty value.
                            String aNodeId = "";
                            String zNodeId = "";
                            String a1NodeId = "";
                            String z1NodeId = "";
                            // Four lookups, one per end key; only the first element of each
                            // non-empty list is used.
                            List<NetworkElement> aNeList = otnNeBrowserHelper.getNetworkElementsByNeId(connEvent.getaEndKey());
                            List<NetworkElement> zNeList = otnNeBrowserHelper.getNetworkElementsByNeId(connEvent.getzEndKey());
                            List<NetworkElement> a1NeList = otnNeBrowserHelper.getNetworkElementsByNeId(connEvent.getA1EndKey());
                            List<NetworkElement> z1NeList = otnNeBrowserHelper.getNetworkElementsByNeId(connEvent.getZ1EndKey());
                            if (aNeList != null && !aNeList.isEmpty()) {
                                aNodeId = String.valueOf(aNeList.get(0).getNprNodeId());
                            }

                            if (zNeList != null && !zNeList.isEmpty()) {
                                zNodeId = String.valueOf(zNeList.get(0).getNprNodeId());
                            }

                            if (a1NeList != null && !a1NeList.isEmpty()) {
                                a1NodeId = String.valueOf(a1NeList.get(0).getNprNodeId());
                            }

                            if (z1NeList != null && !z1NeList.isEmpty()) {
                                z1NodeId = String.valueOf(z1NeList.get(0).getNprNodeId());
                            }
                            attributes.put("aNodeId", aNodeId);
                            attributes.put("zNodeId", zNodeId);
                            attributes.put("a1NodeId", a1NodeId);
                            attributes.put("z1NodeId", z1NodeId);
                            attributes.put("a1PortName", connEvent.getA1PortName());
                            attributes.put("a2PortName", connEvent.getA2PortName());
                            attributes.put("z1PortName", connEvent.getZ1PortName());
                            attributes.put("z2PortName", connEvent.getZ2PortName());
                            // Numeric fields are turned into text with String.valueOf, because
                            // this map holds only Strings.
                            attributes.put("Connectionlevel", String.valueOf(connEvent.getConnectionlevel()));

                            attributes.put("NcGroupId", String.valueOf(connEvent.getNcgroupid()));
                            attributes.put("connectionId", String.valueOf(connEvent.getOldConnectionId()));
                            eventData.setAttributes(attributes);
                            logger.debug("Connection Event(Create/Delete):: {}", eventData);
                            rtnVal = eventData;
                        }
                    } else if (eventType.equalsIgnoreCase("CET_REARRANGE")) {
                        long connId = connEvent.getNewConnectionId();
                        ConnEventModifyObject eventData = new ConnEventModifyObject();
                        eventData.setEventType(eventType);
                        eventData = (ConnEventModifyObject) setEventWithFullConnectionObjectIfMatchesExpectedClass(eventData, connId, className);

                        evlogger.info("Rearrange for MP and CP connections");
                        // LinkedHashMap keeps insertion order, so the serialised additional info
                        // lists the id pairs first, then bandwidth, changed attributes, profile
                        // and OTU values.
                        Map<String, Object> addnAttributes = new LinkedHashMap<String, Object>();
                        addnAttributes.put("oldInvariantConnId", connEvent.getNewVpnId());
                        addnAttributes.put("newInvariantConnId", connEvent.getOldVpnId());
                        addnAttributes.put("oldConnectionID", String.valueOf(connEvent.getOldConnectionId()));
                        addnAttributes.put("newConnectionID", String.valueOf(connEvent.getNewConnectionId()));

                        // Bandwidth, profile and OTU values are added only as pairs, when both the
                        // old and the new value are non-empty; a pair with one blank side is left
                        // out entirely.
                        if (!StringUtils.isEmpty(connEvent.getOldBandwidth()) && !StringUtils.isEmpty(connEvent.getNewBandwidth())) {
                            addnAttributes.put("oldBandwidth", String.valueOf(connEvent.getOldBandwidth()));
                            addnAttributes.put("newBandwidth", String.valueOf(connEvent.getNewBandwidth()));
                        }

                        // The array is stored as it is, so it serialises as a JSON array under
                        // changedAttribute.
                        if (connEvent.getModifiedAttributeName() != null && connEvent.getModifiedAttributeName().length > 0) {
                            addnAttributes.put("changedAttribute", connEvent.getModifiedAttributeName());
                        }

                        // Failures while reading the in-service modify parameters are logged and
                        // swallowed, so the rearrange event is still produced with whatever
                        // attributes were gathered.
                        try {
                            boolean isModifyInServiceOperation = isModifyInServiceOperation(connId);
                            evlogger.info("CET_REARRANGE>>isModifyInServiceOperation::{}",isModifyInServiceOperation);
                            if (isModifyInServiceOperation) {
                                // New values come from the new connection id and old values from
                                // the old connection id, each narrowed to int for the lookup.
                                String newProfileId = otnNcUtil.getConnectionParameterValue(Long.valueOf(connId).intValue(), "ProfileId");
                                String newOtuType =  otnNcUtil.getConnectionParameterValue(Long.valueOf(connId).intValue(), "otutype");
                                long oldConnId = connEvent.getOldConnectionId();
                                String oldProfileId = otnNcUtil.getConnectionParameterValue(Long.valueOf(oldConnId).intValue(), "ProfileId");
                                String oldOtuType =  otnNcUtil.getConnectionParameterValue(Long.valueOf(oldConnId).intValue(), "otutype");
                                evlogger.info("oldProfileId:: {}, newProfileId:: {}", oldProfileId, newProfileId);
                                evlogger.info("oldOtuType:: {}, newOtuType:: {}" , oldOtuType, newOtuType);

                                //accounting for blank values
                                if (StringUtils.isNotEmpty(oldProfileId) && StringUtils.isNotEmpty(newProfileId)) {
                                    addnAttributes.put("oldProfileId", String.valueOf(oldProfileId));
                                    addnAttributes.put("newProfileId", String.valueOf(newProfileId));
                                }
                                if (StringUtils.isNotEmpty(oldOtuType) && StringUtils.isNotEmpty(newOtuType)) {
                                    addnAttributes.put("oldOtuType", String.valueOf(oldOtuType));
                                    addnAttributes.put("newOtuType", String.valueOf(newOtuType));
                                }
                            }
                        } catch (Exception e) {
                            evlogger.error("Exception in CET_REARRANGE, while setting ModifyInService parameters::{}",e);
                        }
                        if (eventData != null)
                            eventData.setAdditionalInfo(addnAttributes);
                        rtnVal = eventData;
                    } else if (eventType.equalsIgnoreCase("CET_MODIFY") || eventType.equalsIgnoreCase("CET_ATTRIBUTE_VALUE_CHANGE")) {
                        long connId = connEvent.getNewConnectionId();
                        ConnEventModifyObject eventData = new ConnEventModifyObject();
                        eventData = (ConnEventModifyObject) setEventWithFullConnectionObjectIfMatchesExpectedClass(eventData, connId, className);
                        // For attribute changes with at least one changed name, the connection
                        // object is flattened to a Map. The new connection name is added to it as
                        // guiLabel, and that map replaces the ConnectionObject as the attributes.
                        if (eventType.equalsIgnoreCase("CET_ATTRIBUTE_VALUE_CHANGE")) {
                            if (connEvent.getModifiedAttributeName() != null && connEvent.getModifiedAttributeName().length > 0) {
                                Map<String, String[]> attributesChanged = new HashMap<String, String[]>();
                                attributesChanged.put("changedAttribute", connEvent.getModifiedAttributeName());
                                if (eventData != null) {
                                    eventData.setAdditionalInfo(attributesChanged);
                                }
                                if (eventData != null) {
                                    Map<String, Object> attributes = new HashMap<String, Object>();
                                    ObjectMapper oMapper = new ObjectMapper();
                                    // convertValue maps the ConnectionObject's serialisable
                                    // properties to map entries, so guiLabel can be added without
                                    // touching ConnectionObject.
                                    Map<String, Object> eventDataAttributes = oMapper.convertValue(eventData.getAttributes(), Map.class);
                                    attributes.putAll(eventDataAttributes);
                                    attributes.put("guiLabel", connEvent.getNewConnectionName());
                                    eventData.setAttributes(attributes);
                                }
                            }
                        }
                        rtnVal = eventData;
                    } else if (eventType.equalsIgnoreCase("CET_ADD") || eventType.equalsIgnoreCase("CET_CREATE") || eventType.equalsIgnoreCase("CET_STATE_CHANGE")||eventType.equalsIgnoreCase("CET_VIRTUAL_TO_REAL") || eventType.equalsIgnoreCase("CET_PHOTONICXC")) {
                        long connId = connEvent.getNewConnectionId();
                        evlogger.info("Event type{}recieved for connection{}", eventType, connId);

                        ConnEventCreateObject eventData = new ConnEventCreateObject();
                        eventData.setEventType(eventType);
                        eventData = (ConnEventCreateObject) setEventWithFullConnectionObjectIfMatchesExpectedClass(eventData, connId, className);
                        Object attributes = null;

                        // eventData is null when the lookup or the class check failed; the
                        // instanceof test also skips attributes that are not a ConnectionObject.
                        if (eventData != null) {
                            attributes = eventData.getAttributes();
                        }
                        if (   attributes != null && attributes instanceof ConnectionObject ) {
                            ConnectionObject c = (ConnectionObject) attributes;
                            logger.debug("ConnectionObject " + c);
                            if(eventType.equalsIgnoreCase("CET_CREATE")){
                                // For CET_CREATE only, a stored invariant id of "0" is replaced by
                                // the event's old VPN id. A null invariant id throws here, and the
                                // outer catch then returns null.
                                if (c.invariantConnID.equalsIgnoreCase("0")) {
                                    logger.debug("InvariantConnectionid is overidden from EventData {}", connEvent.getOldVpnId());
                                    c.setInvariantConnID(connEvent.getOldVpnId());
                                    eventData.setAttributes(c);
                                }
                            }
                        }

                        // For photonic cross-connect events with changed names, the full
                        // connection attributes are replaced by an empty map and only the changed
                        // names are sent.
                        if (eventType.equalsIgnoreCase("CET_PHOTONICXC")) {
                            if (connEvent.getModifiedAttributeName() != null && connEvent.getModifiedAttributeName().length > 0) {
                                Map<String, String[]> attributesChanged = new HashMap<String, String[]>();
                                attributesChanged.put("changedAttribute", connEvent.getModifiedAttributeName());
                                if (eventData != null) {
                                    eventData.setAdditionalInfo(attributesChanged);
                                    eventData.setEventType(eventType);
                                    Map<String, String> attributesList = new HashMap<String, String>();
                                    eventData.setAttributes(attributesList);

                                }
                            }
                        }
                        rtnVal = eventData;
                    } else if (eventType.equalsIgnoreCase("CET_LINK_UTIL_DELETE")) {
                        evlogger.info("Event when link util entry is deleted");
                        ConnEventModifyObject eventData = new ConnEventModifyObject();
                        evlogger.info("eventData::{}", eventData);
                        try {
                            long connId = connEvent.getNewConnectionId();
                            evlogger.info("connId::{}", connId);
                            eventData.setEventType(eventType);
                            eventData = (ConnEventModifyObject) setEventWithFullConnectionObjectIfMatchesExpectedClass(eventData, connId, className);

                            evlogger.info("before eventData::{}", eventData);
                            evlogger.info("connEvent::{}", connEvent);
                            if (connEvent.getModifiedAttributeName().length > 0) {
                                evlogger.info("Modified Attribute Size:{}", connEvent.getModifiedAttributeName().length);
                                Map<String, String> attributesChanged = new HashMap<>();
                                for (String attributeName : connEvent.getModifiedAttributeName()) {  // iterate through attributeNames[]
                                    evlogger.info("attributeName::{}", attributeName);
                                    // Only the availablecapacity name is reported, with the
                                    // constant value Full; the same map is stored again on each
                                    // match.
                                    if ("availablecapacity".equals(attributeName)) {
                                        evlogger.debug("Connection Event(Link Util Delete) modified " +
                                                        "attributename:: {}",
                                                attributeName);
                                        attributesChanged.put("availablecapacity", "Full");
                                        eventData.setAdditionalInfo(attributesChanged);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            evlogger.error("Exception in sending link util delete event::{}", ex.getMessage(), ex);
                        }

                        evlogger.info("After eventData::{}", eventData);
                        rtnVal = eventData;
                        evlogger.info("rtnVal::{}", rtnVal);
                    }
                } else if (isObjJUData_M) {
                    // Starts at 0, so a job without a CONNECTION_ID parameter queries group 0.
                    // With several such parameters the last one wins, and a non-numeric value
                    // throws NumberFormatException, handled by the outer catch.
                    long connGroupId = 0;
                    //handle multiconnection request
                    JUData_M jobEvent = (JUData_M) obj;
                    for (ClientParam_M clientParam : jobEvent.getClientParamList()) {
                        if (clientParam.getParamName().equals("CONNECTION_ID")) {
                            connGroupId = Long.parseLong(clientParam.getParamValue().trim());
                        }
                    }

                    // Only the concrete type of this template matters, plus the event type for
                    // CONN_EVENT_ADD. Modify yields modify objects and any other type yields
                    // create objects; the builder makes a fresh object of the same type for each
                    // connection.
                    BaseGuiEventObject eventDataInput;
                    if (eventType.equalsIgnoreCase("Modify")) {
                        eventDataInput = new ConnEventModifyObject();
                    }
                    else {
                        eventDataInput = new ConnEventCreateObject();
                        evlogger.debug("event received here is {}",eventType);
                        if(eventType.equalsIgnoreCase("CONN_EVENT_ADD")){
                            eventDataInput.setEventType(eventType);
                        }
                    }
                    // Null when no connection in the group matched the channel class. A non-null
                    // empty list is possible when every match was dropped as a virtual-server
                    // connection, and it still counts as publishable below.
                    List<BaseGuiEventObject> eventData = setEventWithFullConnectionObjectIfMatchesExpectedClassMultipleConn(eventDataInput, connGroupId, className);
                    rtnVal = eventData;
                } else if (isObjHSAEvent_M) {
                    HSAEvent_M hsaEvent = (HSAEvent_M) obj;
                    long connId = hsaEvent.getObjID();
                    ConnEventModifyObject eventData = new ConnEventModifyObject();
                    // When the event names a connection type, the connection is assembled from the
                    // event's own fields plus alarm data; otherwise it is loaded by object id,
                    // like the other paths.
                    if (StringUtils.isNotBlank(hsaEvent.getConnectionType()) ) {
                        eventData = (ConnEventModifyObject) setEventWithBasicConnectionObjectWithAlarmDataIfMatchesExpectedClass(eventData, obj, className);
                    } else {
                        eventData = (ConnEventModifyObject) setEventWithFullConnectionObjectIfMatchesExpectedClass(eventData, connId, className);
                    }
                    // Map.of builds an immutable single-entry map holding the event's
                    // additionalInfo under changedAttribute.
                    eventData.setAdditionalInfo(Map.of("changedAttribute", ((HSAEvent_M) obj).additionalInfo));
                    rtnVal = eventData;
                } else if (isObjLong) {
                    // A bare Long is treated as a connection id and produces a modify event
                    // carrying the full connection.
                    long connId = (Long) obj;
                    ConnEventModifyObject eventData = new ConnEventModifyObject();
                    eventData = (ConnEventModifyObject) setEventWithFullConnectionObjectIfMatchesExpectedClass(eventData, connId, className);
                    rtnVal = eventData;
                } else {
                    rtnVal = null;
                    logger.error("ConnEventPublisherTransformer: returning as object is not of type ConnEvent_M or" +
                            " JUData_M or HSAEvent_M or Long");
                }

                // The publish flag is finally derived from the result alone, overriding what the
                // helpers set; for example, a matched CET_DELETE ends true and an unmatched one
                // ends false.
                if (rtnVal == null) {
                    setToBePublished(false);
                    return null;
                } else {
                    setToBePublished(true);
                    return rtnVal;
                }
            } else {
                logger.error("ConnEventPublisherTransformer: returning as object is null");
                return null;
            }
        } catch (Exception e) {
            logger.error("Exception caught ", e);
        }
        return null;
    }

    /**
     * True only when the connection's ModifyOperation parameter is modifyOtsigProfile or
     * modifyOtuStructure, compared ignoring case. Negative ids, lookup errors and any other value
     * give false. The id is narrowed to int for the lookup.
     */
    private boolean isModifyInServiceOperation(long connId ){

        logger.debug("Entering isModifyInServiceOperation for connId:: {}",connId);

        boolean isModifyInServiceOperation = false;

        try {
            if(connId > -1){
                String modifyOperation =  otnNcUtil.getConnectionParameterValue(Long.valueOf(connId).intValue(),
                        "ModifyOperation");

                if("modifyOtsigProfile".equalsIgnoreCase(modifyOperation)
                        || "modifyOtuStructure".equalsIgnoreCase(modifyOperation)){
                    isModifyInServiceOperation = true;
                }
            }
        } catch (Exception e) {
            logger.error("Exception while checking isModifyInServiceOperation::{}",e);
        }

        logger.debug("Leaving isModifyInServiceOperation, ret is {}",isModifyInServiceOperation);
        return isModifyInServiceOperation;
    }

    /**
     * Looks the connection up, filters it by class and wraps it through getEventData, returning
     * null when any step fails. The boxed id is unboxed for the lookup, so a null id throws.
     */
    public BaseGuiEventObject setEventWithFullConnectionObjectIfMatchesExpectedClass(BaseGuiEventObject eventData, Long connId, String expectedClassName) {
        ConnectionObject connObject = getFullConnectionObjectIfMatchesExpectedClass(connId, expectedClassName);
        return getEventData(eventData, connObject);

    }

    /**
     * Resets the publish flag first and sets it true only when an event is returned. The
     * virtual-server check runs before any field is written, so a dropped event is left
     * unmodified. Otherwise the same eventData instance is returned, with target id and class
     * taken from the connection and the connection itself as attributes.
     */
    public BaseGuiEventObject getEventData(BaseGuiEventObject eventData, ConnectionObject connObject) {
        setToBePublished(false);
        if (connObject != null) {
            // Do some virtual server changes
            eventData = adjustForVirtualServerEvent(eventData, connObject);
            if (eventData == null) {
                logger.warn("eventData is null after adjust for Virtual Server event");
                return null;
            }
            setToBePublished(true);
            GuiEventTargetObject targetObj = new GuiEventTargetObject();
            targetObj.setId(connObject.getId());
            targetObj.setClassName(connObject.getClassName());
            eventData.setTargetObj(targetObj);
            eventData.setAttributes(connObject);
            logger.debug("Connection Event(Create/Delete):: {}", eventData);
        } else {
            logger.warn("connObject is null");
            return null;
        }

        return eventData;
    }

    /**
     * A failed group lookup is treated as an empty group, which then returns null because nothing
     * matched.
     */
    private List<BaseGuiEventObject> setEventWithFullConnectionObjectIfMatchesExpectedClassMultipleConn(BaseGuiEventObject eventDataIn, Long connId, String expectedClassName) {
        List<NetworkConnection> listNC;
        try {
             listNC = getConnUtils().getNetworkConnectionsByNcGroupIds(connId);
        } catch (Exception e) {
            listNC = new ArrayList<NetworkConnection>();
        }
        List<BaseGuiEventObject> listofObjects = new ArrayList<BaseGuiEventObject>();
        setToBePublished(false);
        boolean anyMatched = false;
        // Each matching connection gets its own event object of the template's concrete type, so
        // targets and attributes are not shared. Only a template of another type is reused
        // directly, and it is then shared by every entry.
        for (NetworkConnection nc : listNC) {
            ConnectionObject connObject = getConnAttributes(nc.getId());
            if (connObject != null) {
                if (expectedClassName.equalsIgnoreCase(connObject.getClassName())) {
                    setToBePublished(true);
                    anyMatched = true;
                    GuiEventTargetObject targetObj = new GuiEventTargetObject();
                    targetObj.setId(connObject.getId());
                    targetObj.setClassName(connObject.getClassName());
                    BaseGuiEventObject eventData;
                    if (eventDataIn instanceof ConnEventModifyObject) {
                        eventData = new ConnEventModifyObject();
                    } else if (eventDataIn instanceof ConnEventCreateObject) {
                        eventData = new ConnEventCreateObject();
                        // Only CONN_EVENT_ADD is copied to the new create object; otherwise the
                        // type stays unset, which adjustForVirtualServerEvent treats as not
                        // CET_ADD.
                        if ((eventDataIn.eventType != null)&&(eventDataIn.eventType.equalsIgnoreCase("CONN_EVENT_ADD")))
                            eventData.setEventType(eventDataIn.eventType);
                    } else if( eventDataIn instanceof ConnEventDeleteObject) {
                        eventData = new ConnEventDeleteObject();
                    } else
                        eventData = eventDataIn;

                    eventData.setTargetObj(targetObj);
                    eventData.setAttributes(connObject);
                    // Here the virtual-server check runs after target and attributes are set,
                    // unlike in getEventData; a dropped connection is skipped but still counts as
                    // matched.
                    eventData = adjustForVirtualServerEvent(eventData, connObject);
                    if (eventData != null) {
                        listofObjects.add(eventData);
                    }
                }
            }
        }
        // anyMatched, not the list size, decides between null and a list.
        if (!anyMatched)
            return null;
        else
            return listofObjects;
    }

    /**
     * Returns the stored connection only if its class name equals expectedClassName ignoring case,
     * e.g. a stored "Path" matches an expected "path". A missing connection and a mismatch both
     * give null, but only the missing case is logged.
     */
    public ConnectionObject getFullConnectionObjectIfMatchesExpectedClass(long connId, String expectedClassName) {
        ConnectionObject connObject = getConnAttributes(connId);
        if (connObject != null) {
            if (!expectedClassName.equalsIgnoreCase(connObject.getClassName())) {
                connObject = null;
            }
        } else {
            evlogger.debug("connection not found in DB, id = {}", connId);
        }
        return connObject;
    }

    /**
     * Accepts one HSAEvent_M or an array of them, and returns null for any other input. Only a
     * ConnEventModifyObject template produces entries. Each event overwrites the publish flag,
     * which is not reset on entry, so the result follows the last event: events that resolve as
     * match then miss return null.
     */
    public List<BaseGuiEventObject> setEventWithBasicConnectionObjectWithAlarmDataIfMatchesExpectedClassMultipleConn(BaseGuiEventObject eventDataIn, Object incomingEvent, String expectedClassName) {

        List<BaseGuiEventObject> listofObjects = new ArrayList<BaseGuiEventObject>();
        HSAEvent_M hsaEventList[];
        if (incomingEvent instanceof HSAEvent_M[]) {
            hsaEventList = (HSAEvent_M[]) incomingEvent;
        } else if (incomingEvent instanceof HSAEvent_M) {
            hsaEventList = new HSAEvent_M[1];
            hsaEventList[0] = (HSAEvent_M) incomingEvent;
        } else
            return (null);

        for (HSAEvent_M hsaEvent : hsaEventList) {
            ConnectionObject connObject = getBasicConnectionObjectWithAlarmDataIfMatchesExpectedClass(hsaEvent, eventDataIn, expectedClassName);
            if (connObject != null) {
                // The lookup already applied this class check, so a non-null connObject always
                // passes here.
                if (expectedClassName.equalsIgnoreCase(connObject.getClassName())) {
                    setToBePublished(true);
                    GuiEventTargetObject targetObj = new GuiEventTargetObject();
                    targetObj.setId(connObject.getId());
                    targetObj.setClassName(connObject.getClassName());
                    if (eventDataIn instanceof ConnEventModifyObject) {
                        BaseGuiEventObject eventData = new ConnEventModifyObject();
                        eventData.setTargetObj(targetObj);
                        eventData.setAttributes(connObject);
                        listofObjects.add(eventData);
                    }
                }

            } else {
                setToBePublished(false);
            }
        }
        if (!isToBePublished())
            return null;
        else
            return listofObjects;
    }

    /**
     * Single-event form: builds the connection from the HSAEvent_M fields and alarm data, filters
     * it by class and wraps it through getEventData.
     */
    public BaseGuiEventObject setEventWithBasicConnectionObjectWithAlarmDataIfMatchesExpectedClass(BaseGuiEventObject eventData, Object incomingEvent, String expectedClassName) {
        ConnectionObject connObject = getBasicConnectionObjectWithAlarmDataIfMatchesExpectedClass(incomingEvent, eventData, expectedClassName);
        return getEventData(eventData, connObject);
    }

    /**
     * Returns null for anything other than a single HSAEvent_M, when the factory yields no
     * ConnectionObject, or when the class differs ignoring case.
     */
    public ConnectionObject getBasicConnectionObjectWithAlarmDataIfMatchesExpectedClass(Object incomingEvent, BaseGuiEventObject eventData, String expectedClassName) {
        // Get the interim object representing connection and its associated alarms
        if (!(incomingEvent instanceof HSAEvent_M))
            return (null);

        ConnectionObject connObject = getConnAttributes((HSAEvent_M) incomingEvent);
        if (connObject != null) {
            if (!expectedClassName.equalsIgnoreCase(connObject.getClassName())) {
                connObject = null;
            }
        }
        return connObject;
    }

    public boolean isToBePublished() {
        return toBePublished;
    }

    public void setToBePublished(boolean toBePublished) {
        this.toBePublished = toBePublished;
    }


    public ConnectionUtils getConnUtils() {
        return connUtils;
    }

    public void setConnUtils(ConnectionUtils connUtils) {
        this.connUtils = connUtils;
    }

    /**
     * FullData is computed once, at class initialisation, as the negation of AlarmDataOnly, so it
     * starts false. Neither field is final, so FullData does not follow later changes to
     * AlarmDataOnly.
     */
    static boolean AlarmDataOnly = true;
    static boolean FullData = !AlarmDataOnly;

    /**
     * Source of every ConnectionObject built in this class, both for id lookups and for alarm-data
     * objects built from HSAEvent_M; setConnObjectFactory replaces it.
     */
    @Autowired
    @Qualifier("connectionInventoryHelper")
    ConnectionObjectFactory connObjectFactory;


    /**
     * These values match the class names that mapConnType returns, which are compared with the
     * channel-derived class ignoring case.
     */
    static final String GUI_CLASSNAME_PATH = "path";
    static final String GUI_CLASSNAME_TRAIL = "trail";
    static final String GUI_CLASSNAME_PHYLINK = "physicalLink";
    static final String GUI_CLASSNAME_LOPC = "lopc";



    /*
       The getConnAttributes method is a facade for the more lengthy method, getGuiConnectionObject.
     */
    private ConnectionObject getConnAttributes(Long connId) {
        return getGuiConnectionObject(connId);
    }

    private ConnectionObject getConnAttributes(HSAEvent_M incomingEvent) {
        return getGuiConnectionObject(incomingEvent);

    }


    public void setConnObjectFactory(ConnectionObjectFactory c) {
        connObjectFactory = c;
    }

    /*
    Retrieves the essential connection object attributes needed for display or streaming
    Basic overloading allows additional types of queries that have different retrieval needs
     */
    public ConnectionObject getGuiConnectionObject(Long id) {
        return getGuiConnectionObject(id, null);
    }

    public ConnectionObject getGuiConnectionObject(Long id, String eventType) {
        ConnectionObject c = null;
        // The factory result is kept only if it is a ConnectionObject; a null or any other type
        // gives null.
        Object o = connObjectFactory.getConnectionObject(id);
        if (o instanceof ConnectionObject) {
            c = (ConnectionObject) o;
        }
        return c;

    }

    /**
     * Non-virtual-server connections pass unchanged, and null arguments are returned as given. A
     * virtual-server connection is kept only for CET_ADD, which is renamed CET_VS_ADD; any other
     * or missing type returns null so callers drop the event. isTrue treats a null isVirtualServer
     * flag as false.
     */
    private BaseGuiEventObject adjustForVirtualServerEvent(BaseGuiEventObject eventData, ConnectionObject c) {
        if ((c == null) || (eventData == null))
            return eventData;
        if (BooleanUtils.isTrue(c.isVirtualServer)) {
            String eventType = eventData.getEventType();
            if ((eventType == null) || (!eventType.equals("CET_ADD"))) {
                if (evlogger.isDebugEnabled()) {
                    evlogger.debug("Returning null connection object for virtual server connection for eventType {}  and connection event {}", eventType, c);
                }
                return null;
            }
            evlogger.debug("Recieved a virtual server add event {}", eventType);
            eventData.setEventType("CET_VS_ADD");
        }
        return eventData;
    }

    /**
     * Builds a NetworkConnection from the event's fields and asks the factory for a basic
     * connection object with alarm data; a result of another type gives null.
     */
    public ConnectionObject getGuiConnectionObject(HSAEvent_M incomingEvent) {

        NetworkConnection nc = getNetworkConnection(incomingEvent);
        ConnectionObject c = null;
        Object o = connObjectFactory.getBasicConnectionObjectWithAlarmData(nc);
        if (o instanceof ConnectionObject) {
            c = (ConnectionObject) o;
        }
        return c;
    }

    private NetworkConnection getNetworkConnection(HSAEvent_M incomingEvent) {
        // Identity and states come straight from the event header; the four named attributes come
        // from the attribute list.
        NetworkConnection nc = new NetworkConnection();
        nc.setName(incomingEvent.getObjName());
        nc.setId(incomingEvent.getObjID());
        nc.setSvcState(incomingEvent.getObjServiceState());
        nc.setInvariantConnID(incomingEvent.getObjInvariantId());

        // Attributes absent from the list stay empty strings, and a name that appears more than
        // once keeps its last value.
        String alarmState = "";
        String serverAlarmState = "";
        String operationalState = "";
        String connectionType ="";
        for (Attribute_M attr : incomingEvent.getAttrList()) {
            if (attr.getName().equals("highestAlmSeverity")) {
                alarmState = attr.getValue();
            }
            if (attr.getName().equals("serverAlarmStatus")) {
                serverAlarmState = attr.getValue();
            }
            if (attr.getName().equals("operationalState")) {
                operationalState = attr.getValue();
            }
            if (attr.getName().equals("connectionType")) {
                connectionType = attr.getValue();
            }

        }
        nc.setAlmState(alarmState);
        nc.setServerAlmState(serverAlarmState);
        nc.setOperState(operationalState);
        // The connectionType attribute becomes the object type of the built connection.
        nc.setObjectType(connectionType);
        return nc;
    }
    /**
     * Maps a connection type to a GUI class name, ignoring case. Trail, Indirect SNC and Virtual
     * Server give trail, Service gives path, PhysicalLink gives physicalLink and LOPC gives lopc.
     * Any other type is returned lowercased, e.g. "Xyz" becomes "xyz", and a null input throws.
     */
    private String mapConnType(String connTypeIn) {
        // Lowercasing first does not change the matches, which ignore case, but it decides the
        // fallback value.
        connTypeIn = connTypeIn.toLowerCase();
        String rtnStr = connTypeIn;

        if (connTypeIn.equalsIgnoreCase("Trail")) {
            rtnStr = "trail";
        } else if (connTypeIn.equalsIgnoreCase("Service")) {
            rtnStr = "path";
        } else if (connTypeIn.equalsIgnoreCase("PhysicalLink")) {
            rtnStr = "physicalLink";
        } else if (connTypeIn.equalsIgnoreCase("Indirect SNC")) {
            rtnStr = "trail";
        } else if (connTypeIn.equalsIgnoreCase("Virtual Server")) {
            rtnStr = "trail";
        }else if (connTypeIn.equalsIgnoreCase("LOPC")) {
            rtnStr = "lopc";
        }
        return rtnStr;
    }

}
