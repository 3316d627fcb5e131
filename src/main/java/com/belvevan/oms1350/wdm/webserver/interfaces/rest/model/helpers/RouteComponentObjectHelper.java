/*
 * Converts one route component's detail map and its route browser response into a
 * RouteComponentObject for the REST layer. mapRouteComponentData reads fixed keys from the detail
 * map and copies the endpoint fields, using getNodeName, getNodeId and mapNeType to fall back to
 * the response's network element map when the map lacks a value. It then sorts the link by whether
 * a server connection name is present. Rate, protection type and direction codes are turned into
 * strings through the Wdm enum lookups, and each lookup has its own fallback for unknown values.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.enums.WdmNeType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ChannelProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionDirection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.rest.model.RouteComponentObject;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class RouteComponentObjectHelper extends ConnectionObjectHelper {
    /**
     * Shared by every instance and handed to the ConnectionObjectHelper base class through
     * getLogger.
     */
    final static Logger log = LoggerFactory.getLogger(RouteComponentObjectHelper.class);

    @Override
    Logger getLogger() {
        return log;
    }

    /**
     * Connection type labels written to the object; which one is chosen depends on the server
     * connection name and on whether both ends share the same NE.
     */
    static final String RCLink_InternalServer = "RCLink_InternalServer";
    static final String RCLink_ExternalServer = "RCLink_ExternalServer";
    static final String RCLink_CrossConnection = "RCLink_CrossConnection";

    /**
     * Needs "routeComponent" plus Long values under fromNeId, fromPortId, toNeId and toPortId,
     * because each of these is unboxed with toString and a missing one throws
     * NullPointerException. The only return is a RouteComponentObject.
     */
    public Object mapRouteComponentData(HashMap<String, Object> compDetails, RouteBrowserResponse rsp) {
        Map<Long, BasicNetworkElement> basicNetworkElements = rsp.getNetworkElements();

        RouteComponent rc = (RouteComponent) compDetails.get("routeComponent");
        RouteComponentObject textRoute = new RouteComponentObject();

        Long idAsLong = rc.getLccid();
        String id = idAsLong.toString();
        String guiLabel = (String) compDetails.get("fromNode") + "/" + (String) compDetails.get("fromPort") + " ==> "
                + (String) compDetails.get("toNode") + "/" + (String) compDetails.get("toPort");
        // Null out the gui label.

        textRoute.setGuiLabel(null);
        textRoute.setId(id);
        // The key is built by the inherited getKey from the component's lccid string and the
        // object's class name.
        textRoute.setKey(getKey(id, textRoute.getClassName()));
        textRoute.setFromNe((String) compDetails.get("fromNe"));
        textRoute.setFromNeId(((Long) compDetails.get("fromNeId")).toString());

        textRoute.setFromNode(getNodeName(compDetails, "fromNode", "fromNeId", basicNetworkElements));
        textRoute.setFromNodeId(getNodeId(compDetails, "fromNodeId", "fromNeId", basicNetworkElements));
        textRoute.setFromNeType(mapNeType(compDetails, "fromNeType", "fromNeId", basicNetworkElements));

        String subNeId = (String) compDetails.get("fromSubNeId");
        // A sub-NE id is only set when it is non-empty and not "0", so a value of "0" leaves the
        // field unset.
        if (subNeId != null && subNeId.length() > 0 && !"0".equals(subNeId)) {
            textRoute.setFromSubNeId(subNeId);
        }
        textRoute.setFromPort((String) compDetails.get("fromPort"));
        textRoute.setFromPortId(((Long) compDetails.get("fromPortId")).toString());

        textRoute.setToNe((String) compDetails.get("toNe"));
        textRoute.setToNeId(((Long) compDetails.get("toNeId")).toString());
        textRoute.setToNode(getNodeName(compDetails, "toNode", "toNeId", basicNetworkElements));
        textRoute.setToNodeId(getNodeId(compDetails, "toNodeId", "toNeId", basicNetworkElements));
        textRoute.setToNeType(mapNeType(compDetails, "toNeType", "toNeId", basicNetworkElements));

        subNeId = (String) compDetails.get("toSubNeId");
        if (subNeId != null && subNeId.length() > 0 && !"0".equals(subNeId)) {
            textRoute.setToSubNeId(subNeId);
        }
        textRoute.setToPort((String) compDetails.get("toPort"));
        textRoute.setToPortId(((Long) compDetails.get("toPortId")).toString());

        if ((String) compDetails.get("serverConnectionName") != null) {
            textRoute.setServerConnectionName((String) compDetails.get("serverConnectionName"));

            // When the NE names match the link is internal to one NE, and otherwise it runs
            // between NEs; both cases apply only when a server connection name exists.
            if (((String) compDetails.get("fromNe")).equals(compDetails.get("toNe"))) {
                textRoute.setConnectiontype(RCLink_InternalServer);
            } else if ((String) compDetails.get("fromNe") != (String) compDetails.get("toNe")) {
                textRoute.setConnectiontype(RCLink_ExternalServer);
            }

            // Prefer the rate of the server connection itself when it is known.
            textRoute.setServerConnectionRate(mapEffectiveRate((String) compDetails.get("serverConnectionRate")));
            // The rate string from the detail map is set first and then replaced when serverId
            // resolves to a connection in the response. PhysicalLink objects, matched without
            // regard to case, use the numeric connRate, and any other type uses its effective rate
            // string.
            if (rsp.getConnDetails().get(compDetails.get("serverId")) != null) {
                NetworkConnection connection = rsp.getConnDetails().get(compDetails.get("serverId"));

                if (connection.getObjectType().equalsIgnoreCase("PhysicalLink")) {
                    textRoute.setServerConnectionRate(mapConnectionRate(connection.getConnRate()));
                } else {
                    textRoute.setServerConnectionRate(mapEffectiveRate(connection.getEffectiveRate()));
                }
            }

        } else {
            // With no server connection this is a plain cross connection, and the rate and name
            // both read "NA".
            textRoute.setServerConnectionRate("NA");
            textRoute.setServerConnectionName("NA");
            textRoute.setConnectiontype(RCLink_CrossConnection);
        }

        textRoute.setLinkProtectionType(mapLinkProtectionType(compDetails));

        // The direction comes from the route component itself, not from the detail map.
        textRoute.setDirectionality(mapDirectionality(rc.getNccDirection()));

        return textRoute;
    }

    /**
     * When the key is absent the result is the toString of CPT_NA. When an integer is present but
     * from_int finds no match, the method returns null instead of CPT_NA.
     */
    public String mapLinkProtectionType(HashMap<String, Object> compDetails) {
        Wdm_ChannelProtectionType rtnVal = Wdm_ChannelProtectionType.CPT_NA;

        Integer linkProtectionType = (Integer) compDetails.get("linkProtectionType");
        if (linkProtectionType != null) {
            rtnVal = Wdm_ChannelProtectionType.from_int(linkProtectionType);
        }

        if (rtnVal == null) {
            rtnVal = Wdm_ChannelProtectionType.CPT_NA;
            // Handle unmapped values.
            String s = "*** TRH:  ERROR: linkProtectionType = [" + linkProtectionType
                    + "].  Either null, or not a valid value";
            return null;
        }

        return rtnVal.toString();
    }

    /**
     * Builds "Wdm" plus the NE model, so model "Foo" is looked up as "WdmFoo". A model with no
     * matching enum gives "WdmNeType_NA". A null map, a null id or an NE that is not found gives
     * an empty string. Only the NE map is consulted; nothing is read under neTypeKey.
     */
    public String mapNeType(HashMap<String, Object> compDetails, String neTypeKey, String neIdKey,
            Map<Long, BasicNetworkElement> basicNetworkElements) {

        Long neId = (Long) compDetails.get(neIdKey);
        String rtnVal = "";

        if (basicNetworkElements != null) {
            BasicNetworkElement bNe = basicNetworkElements.get(neId);

            if (neId != null && bNe != null) {
                String neTypeStr = "Wdm" + bNe.getNeModel();

                WdmNeType neTypeEnum = WdmNeType.from_str(neTypeStr);

                if (neTypeEnum == null) {
                    rtnVal = "WdmNeType_NA";
                } else {
                    rtnVal = neTypeEnum.toString();
                }
            }
        }

        return rtnVal;
    }

    /**
     * Determine name of node.
     * 
     * Uses the node name from the component details when provided; otherwise
     * looks up the network element by its id in the provided network element
     * details and takes its NPR node name.
     * 
     * @param compDetails
     * @param nodeNameKey
     * @param neIdKey
     * @param basicNetworkElements Map of network elements. Retrieved from the browser.
     * @return String of node name. If unable to retrieve, it will return a blank string.
     */
    protected String getNodeName(HashMap<String, Object> compDetails, String nodeNameKey, String neIdKey,
            Map<Long, BasicNetworkElement> basicNetworkElements) {
        String rtnVal = "";

        String nodeName = (String) compDetails.get(nodeNameKey);

        // An empty string counts as not provided, so "" falls through to the NE lookup.
        if (nodeName != null && nodeName.length() != 0) {
            rtnVal = nodeName;
        } else {
            // node name was not provided. Let's look through our provided elements.
            // If one can't be looked up, return a default empty string.
            Long neId = (Long) compDetails.get(neIdKey);

            if (basicNetworkElements != null) {
                BasicNetworkElement bNe = basicNetworkElements.get(neId);
                if (bNe != null) {
                    rtnVal = bNe.getNprNodeName();
                }
            }
        }

        return rtnVal;
    }

    /**
     * Get node id.
     * 
     * Refer to getNodeName javadoc for more details.
     * NprNodeId is set for NPR network elements.
     * 
     * @param compDetails
     * @param nodeIdKey
     * @param neIdKey
     * @param basicNetworkElements
     * @return string containing the node id. otherwise "-1"
     */
    protected String getNodeId(HashMap<String, Object> compDetails, String nodeIdKey, String neIdKey,
            Map<Long, BasicNetworkElement> basicNetworkElements) {
        // "-1" is what the caller receives when neither the detail map nor the NE map yields an
        // id.
        String rtnVal = "-1";

        String nodeId = (String) compDetails.get(nodeIdKey);

        if (nodeId != null && nodeId.length() != 0) {
            rtnVal = nodeId;
        } else {
            // node id was not provided. Let's look through our provided elements.
            // If one can't be looked up, return the default "-1".
            Long neId = (Long) compDetails.get(neIdKey);

            if (basicNetworkElements != null) {
                BasicNetworkElement bNe = basicNetworkElements.get(neId);
                if (bNe != null) {
                    // The NPR node id is a primitive long rendered in decimal, so 42 becomes "42".
                    long val = bNe.getNprNodeId();
                    rtnVal = Long.toString(val);
                }
            }
        }

        return rtnVal;
    }

    /**
     * An int that from_int does not recognise falls back to Wdm_LayerRate_default, so the result
     * is the default's external string and not null.
     */
    String mapConnectionRate(int rate) {
        String rtnVal = null;

        Wdm_LayerRate rateEnum = Wdm_LayerRate.from_int(rate);
        if (rateEnum == null) {
            rateEnum = Wdm_LayerRate.Wdm_LayerRate_default;
        }

        rtnVal = rateEnum.toExternalString();

        return rtnVal;
    }

    /**
     * Any exception from the lookup or conversion, including a null enum from from_str, leaves the
     * input unchanged. An unrecognised string is therefore returned exactly as given.
     */
    public String mapEffectiveRate(String rate) {
        String rtnVal = rate;
        try {
            Wdm_LayerRate rateEnum = Wdm_LayerRate.from_str(rate);

            rtnVal = rateEnum.toExternalString();
        } catch (Exception e) {
            // Keep the given rate.
        }

        return rtnVal;
    }

    /**
     * Unknown direction codes map to CD_NA instead of null.
     */
    String mapDirectionality(int direction) {
        String rtnVal = null;

        Wdm_ConnectionDirection dirEnum = Wdm_ConnectionDirection.from_int(direction);
        if (dirEnum == null) {
            dirEnum = Wdm_ConnectionDirection.CD_NA;
        }

        rtnVal = dirEnum.toString();

        return rtnVal;
    }
}
